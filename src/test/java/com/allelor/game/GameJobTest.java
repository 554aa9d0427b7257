package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;

import base.math.Node;
import base.utils.MyDataType;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.User;
import work.twmain.BusinessOne;
import work.twmain.GameScreen;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;

/**
 * The game jobs from the start menu, played through the program with the stand-in servers:
 * create a role and enter the game with it; enter the game (map, user, NPC, other player, HUD);
 * walk by a tapped cell and the direction keys, and onto the switch point to the other map.
 */
public class GameJobTest extends JobTest {

	@Before
	public void account() throws Exception {
		server.addAccount("hero", "pw123");
	}

	static String cell(CustomScreen cs, int grid, int i) {
		return ((Button) ((Grid) cs.getCtrl(grid)).getGridObj(i)).getText();
	}

	static User user() {
		return EntityManager.s_pUser;
	}

	/** Lets the program run until the user stands on cell x,y, at most ms. */
	static void waitCell(int x, int y, long ms) throws Exception {
		for (long t = 0; t < ms && (user().m_ucmapX != x || user().m_ucmapY != y); t += 100)
			Play.waitMs(100);
		assertEquals(x + "," + y, user().m_ucmapX + "," + user().m_ucmapY);
	}

	boolean received(String prefix) {
		return count(prefix) > 0;
	}

	/** The first role slot's menu, its first entry: 登入 (or 创建人物 on an empty slot). */
	static void firstSlotFirstEntry() throws Exception {
		Play.step("tap 140,130");
		Play.waitMs(300);
		Play.step("tap 190,155");
	}

	/** The second role slot's menu, its entry at y (155 the first, 197 the second). */
	static void secondSlot(int y) throws Exception {
		Play.step("tap 240,130");
		Play.waitMs(300);
		Play.step("tap 290," + y);
	}

	/** 删除人物 on the second slot: the password typed into its box, 确定. */
	static void deleteSecondSlot(String password) throws Exception {
		secondSlot(197);
		Play.waitTop(1, 1000);
		Play.step("tap 240,330");
		Play.step("text " + password);
		Play.step("tap 150,526");
	}

	/** Guest log in of a first start (TRY twice: the first press sets the network up), then 登入. */
	static void enterAsGuest() throws Exception {
		Play.step("tap 240,582");
		Play.waitTop(50, 2000);
		Play.waitTop(109, 8000);
		// On a loaded machine a tap in the frame that closes the box can be lost: TRY again while
		// the start menu stays on top.
		for (int i = 0; i < 3 && CtrlManager.getInstance().getTopWnd() == 109; i++) {
			Play.step("tap 240,582");
			for (int t = 0; t < 6000 && CtrlManager.getInstance().getTopWnd() == 109; t += 100)
				Play.waitMs(100);
		}
		Play.waitShown(10024);
		firstSlotFirstEntry();
		Play.waitGame();
	}

	@Test
	public void createARoleSeeItInTheRoleListAndEnterTheGameWithIt() throws Exception {
		Play.step("tap 240,606"); // LOGIN
		Play.waitTop(2, 1000);
		Play.step("tap 240,170");
		Play.step("text hero");
		Play.step("tap 240,226");
		Play.step("text pw123");
		Play.step("tap 240,284");
		CustomScreen cs = Play.waitShown(10016);
		for (int t = 0; t < 8000 && ((Grid) cs.getCtrl(10016)).getGridObj(0) == null; t += 100)
			Play.waitMs(100); // the server list
		Play.step("tap 170,100"); // the first server line: the account's empty role slots
		Play.waitShown(10024);
		firstSlotFirstEntry(); // 创建人物
		cs = Play.waitShown(10006);
		assertTrue(cs.getCtrl(10007).isVisible());
		Object preview = ((Button) cs.getCtrl(10022)).getSprite();
		assertTrue(preview != null);

		Play.step("tap 360,532"); // the sect row's right cell, twice: 碧云宫
		Play.step("tap 360,532");
		assertEquals("碧云宫", cell(cs, 10007, 1));
		assertTrue(((Button) cs.getCtrl(10022)).getSprite() != preview); // the preview follows
		Play.step("tap 30,775"); // 选择 with no name: the refusal stays over the role list it asks for
		Play.waitShown(10024);
		assertEquals(50, CtrlManager.getInstance().getTopWnd());
		assertEquals("注册失败：名字不能为空", AccountJobTest.message());
		Play.step("tap 240,400");
		firstSlotFirstEntry(); // 创建人物 again: the cells show the values reset
		cs = Play.waitShown(10006);
		assertEquals("无双城", cell(cs, 10007, 1));
		Play.step("tap 360,532");
		Play.step("tap 360,532");
		assertEquals("碧云宫 人族 男", cell(cs, 10007, 1) + " " + cell(cs, 10007, 4) + " " + cell(cs, 10007, 7));
		Play.step("tap 240,440"); // the name
		Play.step("text 勇者");
		Play.step("tap 30,775"); // 选择: the new role
		for (int t = 0; t < 8000 && !"勇者".equals(cell(cs, 10026, 1)); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1001 勇者 1 31 "));
		assertEquals("勇者", cell(cs, 10026, 1));
		assertEquals("碧云宫", cell(cs, 10026, 5));
		assertTrue(cs.getCtrl(10024).isVisible());
		assertTrue(!cs.getCtrl(10006).isVisible());

		secondSlot(155); // 创建人物 on the second slot: the name starts empty
		cs = Play.waitShown(10006);
		assertEquals("", ((Edit) cs.getCtrl(10006)).getString().toString());
		int sects = count("tcp 1602 ");
		Play.step("tap 440,775"); // 返回: the role list, the sect cell not stepped
		Play.waitShown(10024);
		assertEquals(sects, count("tcp 1602 "));
		secondSlot(155);
		Play.waitShown(10006);
		Play.step("tap 240,440");
		Play.step("text 侠客");
		Play.step("tap 30,775");
		for (int t = 0; t < 8000 && !"侠客".equals(cell(cs, 10026, 1)); t += 100)
			Play.waitMs(100);
		int id = ((MyDataType[]) BusinessOne.getBusiness().m_LoginRole.elementAt(1))[0].getData();
		deleteSecondSlot("wrong"); // 删除人物: a wrong password is refused, the role stays
		Play.waitTop(50, 3000);
		assertEquals("密码错误", AccountJobTest.message());
		Play.step("tap 240,400");
		assertEquals("侠客", cell(cs, 10026, 1));
		deleteSecondSlot("pw123"); // the account's password: the role goes
		for (int t = 0; t < 8000 && !"无".equals(cell(cs, 10026, 1)); t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1081 " + id + " 3 pw123"));
		assertEquals(0, ((MyDataType[]) BusinessOne.getBusiness().m_LoginRole.elementAt(1))[2].getData()); // an empty slot

		Play.step("tap 140,130"); // the slot's menu, 返回: nothing sent, 登入 then enters
		Play.waitMs(300);
		Play.step("tap 190,235");
		assertEquals(1, count("http 1090 "));
		firstSlotFirstEntry(); // 登入
		Play.waitGame();
		assertTrue(received("tcp 1081 "));
		assertEquals("勇者", user().getName());
		assertTrue(user().pBody.s_ActionIndex != null); // the body's actions, though the creation form loaded it without them
	}

	@Test
	public void enterTheGameShowsTheMapTheUserAnNpcAnotherPlayerAndTheHud() throws Exception {
		enterAsGuest();
		assertEquals(100, MyGameCanvas.loadPercent); // the loading window filled
		assertEquals(1001, MapEx.getInstance().m_ID);
		waitCell(10, 10, 0);
		assertEquals("村长", ((MapObject) EntityManager.s_NpcDB.elementAt(0)).getName());
		assertEquals("路人甲", ((MapObject) EntityManager.s_OtherPlayerDB.elementAt(0)).getName());
		assertTrue(GameScreen.getInstance().getCtrl(3006).isVisible()); // map name | position

		Bitmap b = ScreenSurface.posted;
		Node p = MapEx.getInstance().index2Point(10, 10);
		int ground = b.getPixel(p.x, p.y + MapEx.cellHeight - 4);
		assertNotEquals(ground, b.getPixel(MapEx.getInstance().worldtoscreenPosX(user().m_Left),
				MapEx.getInstance().worldtoscreenPosY(user().m_Top) - 20)); // the user
		int life = b.getPixel(60, 5), mana = b.getPixel(60, 14);
		assertTrue(((life >> 16) & 0xff) > 150 && (life & 0xff) < 100); // red life bar
		assertTrue((mana & 0xff) > 150 && ((mana >> 16) & 0xff) < 100); // blue mana bar
	}

	@Test
	public void walkByATappedCellByTheKeysAndOntoTheSwitchPoint() throws Exception {
		enterAsGuest();
		Play.step("tap 440,775"); // the shortcut grid 3015 over the map, shown and hidden again
		Play.step("tap 440,775");
		Node p = MapEx.getInstance().index2Point(12, 12);
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
		waitCell(12, 12, 8000);
		Play.waitMs(1200);
		assertTrue(received("tcp 1005 " + user().getID() + " 0 0 12 12 1001"));

		// A key press leaves touch mode on a device, which gives the view the focus.
		Play.midlet.findViewById(R.id.MyGameCanvas).requestFocusFromTouch();
		for (int i = 0; i < 12 && user().m_ucmapY == 12; i++)
			Play.step("key 20"); // down
		waitCell(13, 13, 0);
		p = MapEx.getInstance().index2Point(9, 9); // back and on: more cells walked in the village than a wild fight's
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
		waitCell(9, 9, 8000);

		p = MapEx.getInstance().index2Point(17, 17); // the switch point
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
		for (int t = 0; t < 8000 && MapEx.getInstance().m_ID != 1002; t += 100)
			Play.waitMs(100);
		assertTrue(received("tcp 1010 130 " + user().getID() + " 16 16 0 1"));
		assertEquals(1002, MapEx.getInstance().m_ID);
		Play.waitTop(3, 2000);
		waitCell(5, 5, 0);
		Play.waitMs(1500);
		assertEquals(3, CtrlManager.getInstance().getTopWnd()); // no fight: only the wild map's steps count
		assertEquals("路人乙", ((MapObject) EntityManager.s_OtherPlayerDB.elementAt(0)).getName());
	}
}
