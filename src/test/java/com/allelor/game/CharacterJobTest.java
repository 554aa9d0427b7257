package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import base.utils.MyDataType;
import base.utils.MyInteger;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.Pet;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

/**
 * The character jobs from the game screen, played through the program with the stand-in: the
 * status window 8 with its pages and a point spent and saved, and its attribute sets (332); the
 * role's skills (one learned with 储备金 at 守卫); the pet list with a pet set to fight; the mounts list with a mount ridden.
 */
public class CharacterJobTest extends JobTest {

	@Before
	public void enter() throws Exception {
		GameJobTest.enterAsGuest();
	}

	boolean received(String prefix) {
		return count(prefix) > 0;
	}

	static String cell(CustomScreen cs, int grid, int i) {
		ScreenBase b = ((Grid) cs.getCtrl(grid)).getGridObj(i);
		return b == null ? null : ((Button) b).getText();
	}

	static void waitCell(CustomScreen cs, int grid, int i, String text) throws Exception {
		for (int t = 0; t < 5000 && !text.equals(cell(cs, grid, i)); t += 100)
			Play.waitMs(100);
		assertEquals(text, cell(cs, grid, i));
	}

	/** Taps entry i of a list, wherever its window put it. */
	static void tapList(CustomScreen cs, int list, int i) throws Exception {
		StringList l = (StringList) cs.getCtrl(list);
		Play.step("tap " + (l.getCurGridPosX(i) + 10) + "," + (l.getCurGridPosY(i) + l.listHeight / 2));
	}

	@Test
	public void thePortraitShowsTheAttributesAndAPointSpentIsSaved() throws Exception {
		Play.step("tap 18,15"); // the portrait
		Play.waitTop(8, 3000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(8);
		waitCell(cs, 8016, 0, "10"); // 力量 from the stand-in's 1017
		assertEquals("力量：", cell(cs, 8008, 0));
		assertEquals("潜能：10", ((Button) cs.getCtrl(8015)).getText());
		assertTrue(((TextEx) cs.getCtrl(8005)).getTotalHeight() > 0);
		assertTrue(cs.getCtrl(8019).isVisible()); // the overview, with 升级

		Play.step("tap 182,80"); // page 8003: its text
		assertEquals(8003, cs.getfocusedID());
		assertTrue(!cs.getCtrl(8019).isVisible());
		assertTrue(((MyDataType[]) cs._getVarAt(2))[2].toString().startsWith("*9攻击：*020"));

		Play.step("tap 385,125"); // + on 力量
		assertEquals("(1)", cell(cs, 8013, 0));
		assertEquals("潜能：9", ((Button) cs.getCtrl(8015)).getText());
		Play.step("tap 385,155"); // + on 防御, then - on it again
		Play.step("tap 435,155");
		assertEquals("(0)", cell(cs, 8013, 1));
		Play.step("tap 390,283"); // 保存
		for (int t = 0; t < 3000 && !received("tcp 1128 "); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1128 " + EntityManager.s_pUser.getID() + " 1 1 0 0 0 0"));
		Button free = (Button) cs.getCtrl(8015); // the stand-in's answer
		for (int t = 0; t < 3000 && !"潜能：9".equals(free.getText()); t += 100)
			Play.waitMs(100);
		assertEquals("潜能：9", free.getText());
		assertEquals("11", cell(cs, 8016, 0));
		assertEquals("(0)", cell(cs, 8013, 0));
		assertTrue(cs.getCtrl(8019).isVisible()); // the overview again

		Play.step("tap 440,775"); // closed, and opened again by 快捷 → 2属性
		Play.waitTop(3, 2000);
		Play.waitMs(500);
		Play.step("tap 440,775");
		Play.step("tap 240,310");
		Play.waitTop(8, 3000);
		waitCell(CtrlManager.getInstance().QueryCustomScreen(8), 8016, 0, "11");

		Play.step("tap 410,367"); // 升级, then 确定: the level-up request
		Play.waitTop(1, 2000);
		SocialJobTest.tap(CtrlManager.getInstance().QueryCustomScreen(1), 1004);
		for (int t = 0; t < 3000 && !received("tcp 1006 16"); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1006 16"));
	}

	@Test
	public void theAttributeSetsWindowSavesAPoint() throws Exception {
		Play.step("tap 18,15"); // the portrait, then 属性: window 332 from the stand-in
		Play.waitTop(8, 3000);
		waitCell(CtrlManager.getInstance().QueryCustomScreen(8), 8016, 0, "10");
		Play.step("tap 410,407");
		Play.waitTop(332, 3000);
		assertTrue(received("tcp 1608 2 377000 10"));
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(332);
		assertEquals("10", cell(cs, 332004, 1));
		assertEquals("点数:10", cell(cs, 332012, 0));

		Play.step("tap 355,135"); // + on 力量, saved
		assertEquals("(1)", cell(cs, 332004, 2));
		assertEquals("点数:9", cell(cs, 332012, 0));
		java.util.Vector was = User.m_UserInfoData;
		Play.step("tap 240,352");
		for (int t = 0; t < 3000 && User.m_UserInfoData == was; t += 100) // the stand-in's 1017
			Play.waitMs(100);
		assertTrue(received("tcp 1128 " + EntityManager.s_pUser.getID() + " 1 1 0 0 0 0"));
		assertEquals(11, ((MyDataType) User.m_UserInfoData.elementAt(3)).getData());
		assertEquals(9, ((MyDataType) User.m_UserInfoData.elementAt(8)).getData());
		assertEquals("11", cell(cs, 332004, 1));
		assertEquals("点数:9", cell(cs, 332012, 0));

		Play.step("tap 440,775"); // closed and opened again: the second set opened, a point, made active
		Play.waitTop(8, 2000);
		Play.step("tap 410,407");
		Play.waitTop(332, 3000);
		cs = CtrlManager.getInstance().QueryCustomScreen(332);
		Play.step("tap 360,82"); // 属性切换
		Button open = (Button) cs.getCtrl(332001);
		assertEquals("未开启", open.getText());
		Play.step("tap 120,82"); // 开启: 1006 b 36 b 0, the stand-in's 1017
		for (int t = 0; t < 3000 && !"已开启".equals(open.getText()); t += 100)
			Play.waitMs(100);
		assertEquals("已开启", open.getText());
		Play.step("tap 355,165"); // + on 防御, saved
		assertEquals("(1)", cell(cs, 332004, 5));
		Play.step("tap 240,352");
		for (int t = 0; t < 3000 && !received("tcp 1128 " + EntityManager.s_pUser.getID() + " 3 0 1 0 0 0"); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1128 " + EntityManager.s_pUser.getID() + " 3 0 1 0 0 0"));
		Play.step("tap 385,352"); // 生效: the second set active
		for (int t = 0; t < 3000 && cs.getVarAt(3).getData() != 1; t += 100)
			Play.waitMs(100);
		assertEquals(1, cs.getVarAt(3).getData());
		Play.step("tap 440,775"); // window 8 under it shows the second set (力量 10, 防御 11), not the first
		Play.waitTop(8, 2000);
		CustomScreen attr = CtrlManager.getInstance().QueryCustomScreen(8);
		waitCell(attr, 8033, 1, "11");
		assertEquals("10", cell(attr, 8033, 0));
		assertTrue(attr.getCtrl(8033).isVisible() && !attr.getCtrl(8016).isVisible());
	}

	@Test
	public void theRoleHasTheStandInsSkills() throws Exception {
		Play.waitMs(500);
		MyDataType[] fire = EntityManager.getSkll(110100);
		assertEquals("烈焰斩", fire[0].toString());
		assertEquals(1, fire[2].getData()); // level
		assertEquals(6, EntityManager.getSkll(120100)[7].getData()); // sort
		assertEquals(2, EntityManager.m_skillLearnLook.size());

		NpcJobTest.walk(17, 17, 1002); // 守卫's 学习技能 (window 66): 烈焰斩 学习, its 储备金 box 确定
		NpcJobTest.tapRow(NpcJobTest.talk(), 1);
		Play.waitTop(66, 3000);
		ItemJobTest.tapCell(CtrlManager.getInstance().QueryCustomScreen(66), 66007, 0);
		ItemJobTest.menu("学习");
		ItemJobTest.ok();
		ItemJobTest.waitFor(() -> EntityManager.getSkll(110100)[2].getData() == 2);
		waitCell(CtrlManager.getInstance().QueryCustomScreen(66), 66007, 2, "2/10"); // the open window shows it at once
		assertEquals("返回", CtrlManager.getInstance().QueryCustomScreen(66).m_ScreenStr[1]); // its right soft key's word
		assertEquals(200, ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(40)).nData); // 300 less 100
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 3000);
		Play.step("tap 440,775"); // 快捷 → 9技能 asks for the skill window (a server window)
		Play.step("tap 320,430");
		Play.waitMs(500);
		assertTrue(received("tcp 1608 2 187000"));
	}

	@Test
	public void theTitleWindowShowsTheRolesTitleAndSkills() throws Exception {
		Play.step("tap 24,770"); // 3043 → 主菜单 → 人物 → 人物称号
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 247,433");
		Play.waitTop(372, 2000);
		Play.step("tap 240,270");
		ItemJobTest.menu("人物称号");
		Play.waitTop(187, 3000);
		assertTrue(received("tcp 1608 2 187000"));
		String t = SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(187), 187003);
		assertTrue(t, t.contains("初出茅庐") && t.contains("烈焰斩"));
	}

	@Test
	public void thePetListShowsAPetSetToFightItsAttributesAPointAndANewName() throws Exception {
		Play.step("tap 440,775"); // 快捷 → 4宠物
		Play.step("tap 160,370");
		Play.waitTop(47, 3000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(47);
		Grid list = (Grid) cs.getCtrl(47003);
		assertTrue(list.isVisible());
		int first = list.getGridObj(0).upID, second = list.getGridObj(2).upID;
		assertEquals("小火狐", EntityManager.getPet(first).getName());

		Play.step("tap 60,90"); // the first row: its menu
		Play.waitTop(28, 2000);
		tapList(CtrlManager.getInstance().QueryCustomScreen(28), 28001, 1); // 出战 (the pet rests)
		Play.waitTop(1, 2000);
		tapList(CtrlManager.getInstance().QueryCustomScreen(1), 1006, 0); // 前方
		for (int t = 0; t < 3000 && EntityManager.getPet(first).getFightFlag() != 1; t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1130 10 " + first + " 1"));
		Play.waitTop(47, 2000);
		assertEquals(first, list.getGridObj(2).upID); // the list follows the new record

		Play.step("tap 60,90"); // 石灵: 属性
		Play.waitTop(28, 2000);
		tapList(CtrlManager.getInstance().QueryCustomScreen(28), 28001, 0);
		Play.waitTop(8, 3000);
		CustomScreen attr = CtrlManager.getInstance().QueryCustomScreen(8);
		waitCell(attr, 8016, 0, "8"); // the stand-in's 1127
		assertTrue(received("tcp 1127 9 " + second));
		Play.step("tap 385,125"); // + on 力量, saved
		Play.step("tap 390,283");
		waitCell(attr, 8016, 0, "9");
		assertTrue(received("tcp 1128 " + second + " 2 1 0 0 0 0"));

		Play.step("tap 410,447"); // 操作 → 改名
		Play.waitTop(28, 2000);
		tapList(CtrlManager.getInstance().QueryCustomScreen(28), 28001, 1);
		Play.waitTop(1, 2000);
		CustomScreen box = CtrlManager.getInstance().QueryCustomScreen(1);
		ScreenBase edit = box.getCtrl(1003);
		Play.step("tap " + (edit.px + edit.width / 2) + "," + (edit.py + edit.height / 2));
		Play.step("text 岩岩");
		ScreenBase ok = box.getCtrl(1004);
		Play.step("tap " + (ok.px + ok.width / 2) + "," + (ok.py + ok.height / 2));
		for (int t = 0; t < 3000 && !"岩岩".equals(EntityManager.getPet(second).getName()); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1130 15 " + second + " 岩岩"));
		assertEquals("岩岩", EntityManager.getPet(second).getName());

		Play.step("tap 440,775"); // back to the list: 小火狐 first again, released
		Play.waitTop(47, 2000);
		Play.waitMs(500);
		if (CtrlManager.getInstance().getTopWnd() != 47) { // a loaded machine's frames took the tap twice: the list again
			Play.step("tap 440,775");
			Play.step("tap 160,370");
			Play.waitTop(47, 3000);
			cs = CtrlManager.getInstance().QueryCustomScreen(47);
			list = (Grid) cs.getCtrl(47003);
		}
		assertEquals(first, list.getGridObj(0).upID);
		Play.waitMs(300); // the list redrawn
		Play.step("tap 60,90");
		Play.waitTop(28, 5000);
		tapList(CtrlManager.getInstance().QueryCustomScreen(28), 28001, 4); // 放生
		Play.waitTop(1, 2000);
		ok = CtrlManager.getInstance().QueryCustomScreen(1).getCtrl(1004);
		Play.step("tap " + (ok.px + ok.width / 2) + "," + (ok.py + ok.height / 2));
		Play.waitTop(47, 2000);
		assertTrue(received("tcp 1130 1 " + first));
		assertEquals(1, EntityManager.m_eudemonVec.size());
		assertEquals(second, list.getGridObj(0).upID);
	}

	/** The words of a text in a grid's cell. */
	static String cellText(CustomScreen cs, int grid, int i) throws Exception {
		StringBuffer sb = new StringBuffer();
		java.util.Vector lines = (java.util.Vector) AccountJobTest.field(((Grid) cs.getCtrl(grid)).getGridObj(i), "stringVector");
		for (int l = 0; l < lines.size(); l++) {
			java.util.Vector parts = (java.util.Vector) AccountJobTest.field(lines.elementAt(l), "contentVector");
			for (int k = 0; k < parts.size(); k++)
				if (AccountJobTest.field(parts.elementAt(k), "str") != null)
					sb.append(AccountJobTest.field(parts.elementAt(k), "str"));
		}
		return sb.toString();
	}

	@Test
	public void theMountsListShowsAMountRidden() throws Exception {
		Play.step("tap 24,770"); // 3043 → 主菜单 → 宠物 → 坐骑列表
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 247,433");
		Play.waitTop(372, 2000);
		Play.step("tap 140,310");
		ItemJobTest.menu("坐骑列表");
		Play.waitTop(47, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(47);
		assertTrue(cellText(cs, 47003, 1), cellText(cs, 47003, 1).contains("踏雪马") && cellText(cs, 47003, 1).contains("休息"));
		int mount = ((Grid) cs.getCtrl(47003)).getGridObj(0).upID;
		assertEquals(null, EntityManager.getPet(mount)); // not among the pets

		Play.step("tap 60,90"); // its menu: 骑乘
		ItemJobTest.menu("骑乘");
		ItemJobTest.waitFor(() -> cellText(cs, 47003, 1).contains("骑乘")); // the stand-in's 1130
		assertTrue(received("tcp 1130 10 " + mount + " 1"));
		assertEquals(1, EntityManager.getHorse(mount).getFightFlag());
	}

	@Test
	public void aPetIsFed() throws Exception {
		CustomScreen bag = ItemJobTest.openBag();
		ItemJobTest.tapCell(bag, 5008, 7); // 肉骨头
		ItemJobTest.menu("使用");
		Play.waitTop(47, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(47);
		ItemJobTest.waitFor(() -> ((Grid) cs.getCtrl(47003)).getGridObj(3) != null); // the stand-in's 1009 s 4: the role, then the pets
		assertTrue(cellText(cs, 47003, 3), cellText(cs, 47003, 3).contains("小火狐") && cellText(cs, 47003, 3).contains("40/80"));

		ItemJobTest.tapCell(cs, 47003, 3); // fed: one bone spent, its 生命 raised
		ItemJobTest.waitFor(() -> cellText(cs, 47003, 3).contains("70/80"));
		assertTrue(received("tcp 1009 96 "));
		assertEquals(2, ((Grid) bag.getCtrl(5008)).getAmount(7));

		Play.step("key 4"); // back to the map: two pets fused at 仓库管理员
		Play.waitTop(5, 3000);
		Play.step("key 4");
		Play.waitGame();
		ItemJobTest.talkTo("仓库管理员");
		NpcJobTest.tapRow(NpcJobTest.dialog(), 3); // 幻兽合成: window 105, shipped (u105)
		Play.waitTop(105, 5000);
		CustomScreen up = CtrlManager.getInstance().QueryCustomScreen(105);
		int[] ids = new int[2];
		for (int k = 0; k < 2; k++) { // a slot: the pets (47); 小火狐 (level 20) to the first, 石灵 to the second
			ItemJobTest.tapCell(up, 105003 + k, 0);
			Play.waitTop(47, 3000);
			final Grid pets = (Grid) CtrlManager.getInstance().QueryCustomScreen(47).getCtrl(47003);
			final int row = 2 * k;
			ItemJobTest.waitFor(() -> pets.getGridObj(row) != null);
			ids[k] = pets.getGridObj(row).upID;
			ItemJobTest.tapCell(CtrlManager.getInstance().QueryCustomScreen(47), 47003, row + 1);
			Play.waitTop(105, 3000);
		}
		assertEquals(ids[0], ((Grid) up.getCtrl(105007)).getGridObj(0).upID); // both in: the result
		ScreenBase b = up.getCtrl(105008); // 合成: its box 105002, confirmed
		Play.step("tap " + (b.px + b.width / 2) + "," + (b.py + b.height / 2));
		Play.waitTop(1, 3000);
		b = CtrlManager.getInstance().QueryCustomScreen(1).getCtrl(1004);
		Play.step("tap " + (b.px + b.width / 2) + "," + (b.py + b.height / 2));
		ItemJobTest.waitFor(() -> EntityManager.getPet(ids[0]).getPetEffectsScore() == 80); // the stand-in's 1130: 石灵 taken in
		assertTrue(received("tcp 1506 3 " + ids[0] + " " + ids[1]));
		Play.waitTop(105, 3000); // the answer (1506 s 5) closes the wait screen (u106)
		assertEquals(null, CtrlManager.getInstance().QueryCustomScreen(106));
		assertEquals("返回", up.m_ScreenStr[1]); // its right soft key's word
		assertTrue(((Grid) up.getCtrl(105004)).getGridObj(0) == null); // 石灵 left its slot and the pets (47, the slot's): 小火狐 alone
		ItemJobTest.tapCell(up, 105004, 0);
		Play.waitTop(47, 3000);
		final CustomScreen list = CtrlManager.getInstance().QueryCustomScreen(47);
		ItemJobTest.waitFor(() -> ((Grid) list.getCtrl(47003)).getGridObj(1) != null);
		assertTrue(cellText(list, 47003, 1).contains("小火狐"));
		for (int i = 3; i < ((Grid) list.getCtrl(47003)).getGridZize(); i += 2)
			assertTrue(((Grid) list.getCtrl(47003)).getGridObj(i) == null);
	}

	@Test
	public void aPetWearsAnEquipment() throws Exception {
		final CustomScreen bag = ItemJobTest.openBag();
		ItemJobTest.tapCell(bag, 5008, 8); // 兽角护符
		ItemJobTest.menu("使用");
		Play.waitTop(47, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(47);
		ItemJobTest.waitFor(() -> ((Grid) cs.getCtrl(47003)).getGridObj(1) != null); // the stand-in's 1009 s 99: each pet
		assertTrue(cellText(cs, 47003, 1), cellText(cs, 47003, 1).contains("防御：12  +  12"));
		int pet = ((Grid) cs.getCtrl(47003)).getGridObj(0).upID, charm = 0;
		for (int i = 0; i < EntityManager.itemDB.size(); i++)
			if ("兽角护符".equals(((ItemEx) EntityManager.itemDB.elementAt(i)).name))
				charm = ((ItemEx) EntityManager.itemDB.elementAt(i)).ID;

		ItemJobTest.tapCell(cs, 47003, 1); // worn: out of the bag
		ItemJobTest.waitFor(() -> ItemJobTest.cell(bag, 5008, 8) == null);
		assertTrue(received("tcp 1009 97 1 " + charm + " " + pet + " "));
		assertEquals(null, CtrlManager.getInstance().QueryCustomScreen(47));
	}

	@Test
	public void aHoleStoneOpensAHoleInAnEquipment() throws Exception {
		final CustomScreen bag = ItemJobTest.openBag();
		ItemJobTest.tapCell(bag, 5008, 9); // 开孔魔石 x2
		ItemJobTest.menu("使用");
		Play.waitTop(13, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(13);
		ItemJobTest.waitFor(() -> ((Grid) cs.getCtrl(13001)).getGridObj(3) != null); // the stand-in's 1009 s 68: the equipment
		Button cap = ItemJobTest.cell(cs, 13001, 0); // 布帽, its holes all closed
		assertEquals(5001601, ItemJobTest.icon(cap));

		ItemJobTest.tapCell(cs, 13001, 0);
		ItemJobTest.menu("采集");
		ItemJobTest.waitFor(() -> cs.getCtrl(13004).isVisible()); // the stand-in's s 69: the first hole open
		assertTrue(received("tcp 1009 70 "));
		assertEquals(5620000, ItemJobTest.icon(ItemJobTest.cell(cs, 13002, 1)));
		assertTrue(ItemJobTest.icon(ItemJobTest.cell(cs, 13002, 2)) != 5620000);
		ItemJobTest.waitFor(() -> { // a stone spent
			for (int i = 0; i < EntityManager.itemDB.size(); i++)
				if ("开孔魔石".equals(((ItemEx) EntityManager.itemDB.elementAt(i)).name))
					return ((ItemEx) EntityManager.itemDB.elementAt(i)).amount == 1;
			return false;
		});

		Play.step("tap 440,780"); // 镶嵌 on the 布帽 (1009 s 73): window 17 with its holes
		Play.waitTop(5, 3000);
		ItemJobTest.tapCell(bag, 5008, 2);
		ItemJobTest.menu("镶嵌");
		Play.waitTop(17, 3000);
		final CustomScreen dijou = CtrlManager.getInstance().QueryCustomScreen(17);
		final int gem = ItemEx.getItemTypeImageIndex((int) 2400010001L, true).getID();
		assertEquals(5610000, ItemJobTest.icon(ItemJobTest.cell(dijou, 17003, 0))); // the open hole, then a closed one
		assertEquals(ItemEx.getItemTypeImageIndex((int) 2352810001L, true).getID(), ItemJobTest.icon(ItemJobTest.cell(dijou, 17003, 2)));
		ItemJobTest.tapCell(dijou, 17003, 0);
		ItemJobTest.menu("镶嵌"); // the bag: 红宝石 from the material bag into the hole (1009 s 71)
		Play.waitTop(93, 3000);
		tapList(CtrlManager.getInstance().QueryCustomScreen(93), 93006, 1);
		ItemJobTest.tapCell(CtrlManager.getInstance().QueryCustomScreen(93), 93001, 1);
		ItemJobTest.waitFor(() -> ItemJobTest.icon(ItemJobTest.cell(dijou, 17003, 0)) == gem);
		assertEquals("红宝石 攻击+5", cell(dijou, 17003, 1));
		assertEquals(1, amountOf("红宝石")); // one of the two gems spent
		ItemJobTest.tapCell(dijou, 17003, 0);
		ItemJobTest.menu("摘取"); // confirmed (1009 s 155): the 一等萃石炎 spent, the gem back, the hole open
		ItemJobTest.ok();
		ItemJobTest.waitFor(() -> ItemJobTest.icon(ItemJobTest.cell(dijou, 17003, 0)) == 5610000);
		assertTrue(received("tcp 1009 155 "));
		assertEquals(2, amountOf("红宝石"));
		assertEquals(0, amountOf("一等萃石炎"));
		assertEquals("返回", dijou.m_ScreenStr[1]); // its way back: the bag again
		Play.step("tap 440,775");
		Play.waitTop(5, 3000);
	}

	/** How many of the named item the bag holds. */
	static int amountOf(String name) {
		for (int i = 0; i < EntityManager.itemDB.size(); i++)
			if (name.equals(((ItemEx) EntityManager.itemDB.elementAt(i)).name))
				return ((ItemEx) EntityManager.itemDB.elementAt(i)).amount;
		return 0;
	}

	@Test
	public void aMaterialIsDecomposedWithItsResultWindow() throws Exception {
		NpcJobTest.walk(17, 17, 1002); // 守卫 on the wild map: 分解装备
		StringList options = NpcJobTest.talk();
		assertEquals("分解装备", options.getStringArray()[0]);
		NpcJobTest.tapRow(options, 0);
		Play.waitTop(51, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(51);
		assertEquals(1, cs.getVarAt(6).getData());

		ItemJobTest.tapCell(cs, 51002, 0); // the material bag: 铁矿石 x8
		Play.waitTop(93, 3000);
		ItemJobTest.tapCell(CtrlManager.getInstance().QueryCustomScreen(93), 93001, 0);
		ItemJobTest.waitFor(() -> "铁矿石".equals(((Button) cs.getCtrl(51004)).getText())); // the pick, handed to 51
		Play.waitTop(51, 3000);
		ScreenBase go = cs.getCtrl(51013); // 分解
		Play.step("tap " + (go.px + go.width / 2) + "," + (go.py + go.height / 2));
		Play.waitTop(16, 3000);
		assertTrue(received("tcp 1520 7 "));
		CustomScreen result = CtrlManager.getInstance().QueryCustomScreen(16);
		assertEquals("分解成功！获得：", ((Button) result.getCtrl(16004)).getText());
		assertEquals("铁屑 X 16", cell(result, 16002, 1));
	}

	@Test
	public void anItemIsAppraisedWithTheBook() throws Exception {
		CustomScreen bag = ItemJobTest.openBag();
		ItemJobTest.tapCell(bag, 5008, 5); // 鉴定书
		ItemJobTest.menu("使用");
		Play.waitTop(11, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(11);
		ItemJobTest.waitFor(() -> ((Grid) cs.getCtrl(11001)).getGridObj(0) != null); // the stand-in's 1009 s 86
		ItemEx sword = null;
		for (int i = 0; i < EntityManager.itemDB.size(); i++)
			if ("青锋剑".equals(((ItemEx) EntityManager.itemDB.elementAt(i)).name))
				sword = (ItemEx) EntityManager.itemDB.elementAt(i);
		assertEquals(0, sword.ucIdent);
		assertEquals(ItemEx.getItemTypeImageIndex(sword.getitemtypeid(), true).getID(), ItemJobTest.icon(ItemJobTest.cell(cs, 11001, 0)));
		assertEquals(null, ((Grid) cs.getCtrl(11001)).getGridObj(1));

		ItemJobTest.tapCell(cs, 11001, 0); // appraised: the result in window 9
		Play.waitTop(9, 3000);
		assertTrue(received("tcp 1009 89 " + sword.ID + " "));
		final int id = sword.ID;
		ItemJobTest.waitFor(() -> EntityManager.getItem(id, EntityManager.itemDB).ucIdent == 1);
		assertTrue(((TextEx) CtrlManager.getInstance().QueryCustomScreen(9).getCtrl(9003)).getTotalHeight() > 0);
		String text = SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(9), 9003);
		assertTrue(text, text.contains("正常") && !text.contains("已锁定")); // the sword's own lock: none
		ItemJobTest.waitFor(() -> ((Grid) cs.getCtrl(11001)).getGridObj(0) == null); // nothing left to appraise
	}
}
