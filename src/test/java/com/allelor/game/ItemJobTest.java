package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import base.utils.MyByte;
import base.utils.MyInteger;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.twmain.Business;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

/**
 * The item jobs from the game screen, played through the program with the stand-in servers: use
 * an item and equip one in the bag; split a stack; read an item's text; buy, split, drop, bind and sell at the shop
 * NPC; buy in the mall (仙晶商店) for 仙晶; a top-up by SMS, which the device's messaging refuses: unpaid.
 */
public class ItemJobTest extends JobTest {

	boolean received(String prefix) {
		return count(prefix) > 0;
	}

	/** Guest log in (TRY until the account server hears it: the first presses set the network up), then 登入. */
	void enter() throws Exception {
		for (int t = 0; t < 30 && !received("http 1068 "); t++) {
			if (CtrlManager.getInstance().getTopWnd() == 109)
				Play.step("tap 240,582");
			Play.waitMs(1500);
		}
		Play.waitShown(10024);
		GameJobTest.firstSlotFirstEntry();
		Play.waitGame();
	}

	/** The bag, from the bottom bar's first cell. */
	static CustomScreen openBag() throws Exception {
		Play.step("tap 90,766");
		Play.waitTop(5, 3000);
		return CtrlManager.getInstance().QueryCustomScreen(5);
	}

	static void tapCell(CustomScreen cs, int grid, int i) throws Exception {
		Grid g = (Grid) cs.getCtrl(grid);
		Play.step("tap " + g.getGridPosX(i, true) + "," + g.getGridPosY(i, true));
	}

	/** The image id a cell's button shows, 0 for none. */
	static int icon(Button b) throws Exception {
		java.lang.reflect.Field f = Button.class.getDeclaredField("m_image");
		f.setAccessible(true);
		ImagePointer p = (ImagePointer) f.get(b);
		return p == null ? 0 : p.getID();
	}

	static Button cell(CustomScreen cs, int grid, int i) {
		return (Button) ((Grid) cs.getCtrl(grid)).getGridObj(i);
	}

	/** Picks the entry of the open pop-up menu. */
	static void menu(String label) throws Exception {
		Play.waitTop(28, 3000);
		StringList l = (StringList) CtrlManager.getInstance().QueryCustomScreen(28).getCtrl(28001);
		String[] a = l.getStringArray();
		for (int i = 0; i < a.length; i++)
			if (a[i].equals(label)) {
				Play.step("tap " + (l.getCurGridPosX(i) + l.listWidth / 2) + "," + (l.getCurGridPosY(i) + l.listHeight / 2));
				return;
			}
		throw new AssertionError("no menu entry " + label);
	}

	/** The edit box's OK. */
	static void ok() throws Exception {
		Play.waitTop(1, 3000);
		Play.step("tap 150,527");
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
		for (int t = 0; t < 5000 && !c.call().booleanValue(); t += 100)
			Play.waitMs(100);
		assertTrue(c.call().booleanValue());
	}

	static int money() {
		return ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
	}

	@Test
	public void useAnItemAndEquipOneTheStandInsAnswerShowsInTheBag() throws Exception {
		enter();
		final CustomScreen cs = openBag();
		assertTrue(((TextEx) cs.getCtrl(5007)).getVectorSize() > 0); // the money
		assertEquals(5, ((Grid) cs.getCtrl(5008)).getAmount(0)); // 金创药 x5
		assertEquals(5101616, icon(cell(cs, 5008, 0)));
		assertEquals(5041602, icon(cell(cs, 5001, 2))); // the sword worn

		tapCell(cs, 5008, 0);
		menu("使用");
		waitFor(() -> ((Grid) cs.getCtrl(5008)).getAmount(0) == 4);
		assertTrue(received("tcp 1009 4 "));

		tapCell(cs, 5008, 2); // 布帽
		menu("使用");
		waitFor(() -> cell(cs, 5008, 2) == null && icon(cell(cs, 5001, 1)) == 5001601); // worn on the head
		assertEquals(1, ((ItemEx) EntityManager.equipUserDB.elementAt(1)).ucPosition);
	}

	@Test
	public void splitAStack() throws Exception {
		enter();
		SocialJobTest.split(openBag(), 5008, 0, 10); // where the two go
		assertTrue(received("tcp 1009 135 "));
	}

	@Test
	public void viewShowsTheItemsTextInWindow9() throws Exception {
		enter();
		CustomScreen cs = openBag();
		tapCell(cs, 5008, 0);
		menu("查看");
		Play.waitTop(9, 5000);
		CustomScreen see = CtrlManager.getInstance().QueryCustomScreen(9);
		assertEquals("金创药", ((Button) see.getCtrl(9002)).getText());
		assertTrue(((TextEx) see.getCtrl(9003)).getVectorSize() >= 3);
		assertEquals("返回", see.m_ScreenStr[1]); // its right soft key's word, as window 102's
		Play.step("key 4"); // BACK closes it at the first press
		Play.waitTop(5, 3000);
	}

	/** A tap on the NPC named name where it stands, then its entry in the pop-up. */
	static void talkTo(String name) throws Exception {
		MapObject npc = null;
		for (int i = 0; i < EntityManager.s_NpcDB.size(); i++)
			if (((MapObject) EntityManager.s_NpcDB.elementAt(i)).getName().equals(name))
				npc = (MapObject) EntityManager.s_NpcDB.elementAt(i);
		MapEx map = MapEx.getInstance();
		Play.step("tap " + map.worldtoscreenPosX(npc.m_Left) + "," + (map.worldtoscreenPosY(npc.m_Top) - 20));
		menu(name);
	}

	@Test
	public void buyAndSellAtTheShopNpc() throws Exception {
		enter();
		talkTo("杂货商");
		Play.waitTop(7, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(7);
		waitFor(() -> cell(cs, 7001, 2) != null); // the goods
		assertEquals(cs.getCtrl(7033).py, cs.getCtrl(7036).py); // 全选 beside 出售时可全选背包物品 at the opening
		assertEquals(1000, money());

		tapCell(cs, 7001, 0); // 金创药, 20 a piece
		menu("购买");
		ok();
		waitFor(() -> money() == 980);
		waitFor(() -> SystemJobTest.text(cs, 7002).contains("剩余银两:980")); // the money left, as the bag has it
		assertTrue(received("tcp 1033 1 "));
		assertEquals(6, ((Grid) cs.getCtrl(7004)).getAmount(0));

		tapCell(cs, 7004, 1); // 回城符 x3: one split off (the box's 1) into cell 10
		menu("拆分");
		ok();
		Play.waitTop(7, 3000);
		tapCell(cs, 7004, 10);
		waitFor(() -> ((Grid) cs.getCtrl(7004)).getAmount(1) == 2 && cell(cs, 7004, 10) != null);
		tapCell(cs, 7004, 10); // dropped after its question's 确定
		menu("丢弃");
		ok();
		waitFor(() -> cell(cs, 7004, 10) == null);
		assertTrue(received("tcp 1009 3 "));

		tapCell(cs, 7004, 4); // 绑定符 x2: 使用 binds the item picked in bag 93 (布帽), one spent
		menu("使用");
		Play.waitTop(93, 3000);
		tapCell(CtrlManager.getInstance().QueryCustomScreen(93), 93001, 2);
		waitFor(() -> received("tcp 1009 75 ") && ((Grid) cs.getCtrl(7004)).getAmount(4) == 0 && cell(cs, 7004, 4) != null);

		tapCell(cs, 7004, 1); // 回城符 x2 at 40: 26 a piece back, the price the box shows (Business.salePrice)
		menu("出售");
		ok();
		waitFor(() -> cell(cs, 7004, 1) == null);
		assertTrue(received("tcp 1033 2 "));
		Play.waitMs(500);
		assertEquals(1032, money()); // the stand-in's 1006 agrees
		waitFor(() -> SystemJobTest.text(cs, 7002).contains("剩余银两:1032"));
		assertNull(cell(cs, 7004, 1));

		ScreenBase all = cs.getCtrl(7036); // 全选: the sellable items picked, their cells marked
		Play.step("tap " + (all.px + all.width / 2) + "," + (all.py + all.height / 2));
		final Grid bag = (Grid) cs.getCtrl(7004);
		waitFor(() -> Business.ItemVector.size() > 2 && bag.bagType == ((int[]) bag.m_gridattrVect.elementAt(0))[3]);
		final int n = Business.ItemVector.size();
		int sum = 0;
		for (int i = 0; i < n; i++)
			sum += Business.getBusiness().salePrice((ItemEx) Business.ItemVector.elementAt(i));
		tapCell(cs, 7004, 0);
		menu("出售"); // one question for them all, 确定 sells each
		ok();
		final int total = 1032 + sum;
		waitFor(() -> count("tcp 1033 2 ") == 1 + n && Business.ItemVector.size() == 0 && cell(cs, 7004, 0) == null);
		waitFor(() -> money() == total); // the stand-in's 1006 agrees

		ItemEx tenth = new ItemEx(0, 1001, 5); // flagged 0x800, without the user record's [21] 1: a tenth of the price a piece, as the sale box has it
		tenth.money = 20;
		tenth.ucMonopoly = 0x880;
		((MyByte) EntityManager.s_pUser.m_InfoData.elementAt(21)).bData = 0;
		assertEquals(10, Business.getBusiness().salePrice(tenth));
	}

	@Test
	public void storeAnItemAndTakeItBack() throws Exception {
		enter();
		talkTo("仓库管理员");
		NpcJobTest.tapRow(NpcJobTest.dialog(), 0); // 打开仓库
		Play.waitTop(4, 5000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(4);
		waitFor(() -> cell(cs, 4003, 2) != null); // the bag's 布帽
		assertNull(cell(cs, 4001, 0));

		tapCell(cs, 4003, 2);
		menu("存入");
		waitFor(() -> cell(cs, 4001, 0) != null && cell(cs, 4003, 2) == null);
		assertTrue(received("tcp 1009 29 "));

		tapCell(cs, 4001, 0);
		menu("取出");
		waitFor(() -> cell(cs, 4001, 0) == null && cell(cs, 4003, 2) != null);
		assertTrue(received("tcp 1009 30 "));

		cs.getVarAt(1).setType(8); // a storage at its last level (the stand-in's is 0): 扩充 says so
		Play.step("tap 72,306");
		Play.waitTop(50, 2000);
		assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(50), 50001).contains("仓库已扩充到最大"));
	}

	@Test
	public void theMallOpensWithPricesInXianjingAndABuySpendsThem() throws Exception {
		RewardTaskJobTest.enterAsVeteran(); // the veteran's role is of level 30
		xianjingShop("仙晶商店");
		Play.waitTop(7, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(7);
		waitFor(() -> cell(cs, 7001, 1) != null); // the mall's goods, tab 一: those that stack
		assertTrue(received("tcp 1508 5"));

		tapCell(cs, 7001, 0); // 金创药, 2 仙晶
		Play.waitTop(28, 3000);
		assertTrue(SystemJobTest.text(cs, 7002), SystemJobTest.text(cs, 7002).contains("2 仙晶"));
		menu("购买");
		ok();
		waitFor(() -> ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(17)).nData == 98);
		waitFor(() -> SystemJobTest.text(cs, 7002).contains("剩余仙晶:98"));
		assertTrue(received("tcp 1033 4 "));
		assertEquals(1000, money());

		Play.step("tap 101,80"); // tab 二 (Business.flushShop): the other goods
		waitFor(() -> cell(cs, 7001, 0) != null && cell(cs, 7001, 1) == null);
		assertEquals("皮帽", ((ItemEx) work.twmain.Business.getBusiness().m_ItemShop.elementAt(0)).name);
	}

	/** The main menu (3043) → 仙晶商店, then its entry. */
	static void xianjingShop(String entry) throws Exception {
		Play.step("tap 24,770"); // 3043
		for (int t = 0; t < 2000 && GuildJobTest.top() != 28 && GuildJobTest.top() != 372; t += 100)
			Play.waitMs(100);
		if (GuildJobTest.top() == 28) {
			RewardTaskJobTest.still(28);
			Play.step("tap 247,433"); // a map object is near: its menu, 主菜单 last
		}
		Play.waitTop(372, 2000);
		Play.step("tap 140,390"); // 仙晶商店
		RewardTaskJobTest.still(28);
		menu(entry);
	}

	@Test
	public void aTopUpBySmsEndsUnpaidWithTheXianjingUnchanged() throws Exception {
		GameJobTest.enterAsGuest();
		int xianjing = GameJobTest.user().getIntParamAt(17);
		xianjingShop("充值");
		Play.waitTop(78, 3000);
		final CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(78);
		waitFor(() -> cs.getVarAt(1).toString().length() > 0); // the stand-in's texts
		NpcJobTest.tapRow((StringList) cs.getCtrl(78004), 3); // 短信充值: 1511 b 50, the amounts
		waitFor(() -> cs.getVarAt(0).getData() == 5);
		ScreenBase confirm = cs.getCtrl(78018);
		Play.step("tap " + (confirm.px + confirm.width / 2) + "," + (confirm.py + confirm.height / 2));
		ok();
		Play.waitTop(50, 5000); // the device refused the message
		assertTrue(AccountJobTest.message().startsWith("短信发送失败"));
		Play.waitMs(500);
		assertEquals(xianjing, GameJobTest.user().getIntParamAt(17));
		assertEquals(1, count("tcp 1511 50"));
	}
}
