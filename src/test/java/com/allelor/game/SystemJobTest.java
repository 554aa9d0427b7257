package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.Permission;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import base.utils.HttpPoster;
import base.utils.Utils;
import base.utils.MyDataType;
import work.gameobj.EntityManager;
import work.twmain.Business;
import work.twmain.BusinessOne;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;

/**
 * The system jobs, played through the program with the stand-in servers: the start menu's UPDATE,
 * HELP and EXIT; a log in over CMWAP through the gateway; a dropped game server; the exit menu
 * that BACK opens on the game screen, its rows back to the login window, 切换线路 (after a dropped
 * server, on 本机二区) and training info; the
 * system menu's settings, shortcut keys and role switch.
 */
public class SystemJobTest extends JobTest {

	@Before
	public void account() throws Exception {
		server.addAccount("hero", "pw123");
	}

	static CtrlManager cm() {
		return CtrlManager.getInstance();
	}

	/** The lines of text control id of window cs, joined. */
	static String text(CustomScreen cs, int id) throws Exception {
		StringBuffer sb = new StringBuffer();
		Vector lines = (Vector) AccountJobTest.field(cs.getCtrl(id), "stringVector");
		for (int i = 0; i < lines.size(); i++) {
			Vector parts = (Vector) AccountJobTest.field(lines.elementAt(i), "contentVector");
			for (int k = 0; k < parts.size(); k++)
				if (AccountJobTest.field(parts.elementAt(k), "str") != null)
					sb.append(AccountJobTest.field(parts.elementAt(k), "str"));
		}
		return sb.toString();
	}

	boolean received(String prefix) {
		return count(prefix) > 0;
	}

	/** Lets the program run until the stand-in has received prefix, at most ms. */
	void waitReceived(String prefix, long ms) throws Exception {
		for (long t = 0; t < ms && !received(prefix); t += 100)
			Play.waitMs(100);
		assertTrue(prefix, received(prefix));
	}

	/** The exit menu: BACK on the game screen, then a row of its list. */
	static void exitMenuRow(int row) throws Exception {
		Play.step("key 4");
		Play.waitTop(1, 2000);
		Play.step("tap 240," + (295 + row * 28));
	}

	/** 3043 → 主菜单 → 系统 (main menu 372), then the entry of its sub-menu. */
	static void system(String entry) throws Exception {
		Play.step("tap 24,770");
		for (int t = 0; t < 2000 && cm().getTopWnd() != 28 && cm().getTopWnd() != 372; t += 100)
			Play.waitMs(100);
		if (cm().getTopWnd() == 28)
			Play.step("tap 247,433"); // a map object is near: its menu, 主菜单 last
		Play.waitTop(372, 2000);
		Play.step("tap 340,315"); // 系统
		Play.waitMs(500);
		ItemJobTest.menu(entry);
	}

	@Test
	public void aChangedSettingIsSavedAndReadBackOnANewStart() throws Exception {
		GameJobTest.enterAsGuest();
		system("系统设置");
		Play.waitTop(23, 2000);
		StringList l = (StringList) cm().QueryCustomScreen(23).getCtrl(23001);
		assertEquals("显示NPC名字：已关闭", l.getStringArray()[11]);
		NpcJobTest.tapRow(l, 11); // 显示NPC名字
		assertTrue(GameScreen.m_isShowNpcName); // the NPCs' names are drawn
		assertEquals("显示NPC名字：已开启", l.getStringArray()[11]);
		assertEquals("true", Utils.getRmsStrArr("PET_OL_SystemSet", 1, 0)[11]);
		Play.stop();
		GameScreen.m_isShowNpcName = false;
		MyGameCanvas.bool = false; // a new process: the canvas initialises the game again
		Play.start();
		Play.waitMs(1000);
		assertTrue(GameScreen.m_isShowNpcName);
		GameScreen.m_isShowNpcName = false;
	}

	@Test
	public void switchRoleBringsBackTheRoleList() throws Exception {
		GameJobTest.enterAsGuest();
		system("切换角色");
		Play.waitTop(10, 3000);
		assertTrue(received("tcp 1006 14"));
		assertEquals(3, BusinessOne.getBusiness().m_LoginRole.size());
		Play.waitShown(10024);
		GameJobTest.firstSlotFirstEntry(); // the role again: back in the game
		Play.waitGame();
		assertEquals(3, cm().getTopWnd());
	}

	@Test
	public void updateAsksTheStandInAndOffersItsNewerVersion() throws Exception {
		server.version = 331;
		Play.step("tap 240,630"); // UPDATE: the first press sets the network up
		Play.waitTop(50, 2000);
		Play.waitTop(109, 8000);
		Play.step("tap 240,630");
		Play.waitTop(1, 5000);
		assertTrue(received("http 1504 0 ANDROID 330"));
		assertTrue(text(cm().QueryCustomScreen(1), 1001).startsWith("发现新版本331"));
		assertEquals("http://account.server.example:5911/ANDROID331.apk", MyMidlet.m_Midlet.UpdateAddr);
		assertTrue(!MyGameCanvas.isConnectNowTime); // the wait ended
		Play.step("tap 440,775"); // the right soft key: not now
		Play.waitTop(109, 1000);
	}

	@Test
	public void helpOpensTheLoginHelpWindow() throws Exception {
		Play.step("tap 240,726"); // HELP
		Play.waitTop(110, 1000);
		assertTrue(cm().QueryCustomScreen(110).getCtrl(110003).isVisible());
		Play.step("tap 240,682"); // 更多帮助: not open yet
		Play.waitTop(1, 1000);
		assertEquals("该功能暂未开放", ((Button) cm().QueryCustomScreen(1).getCtrl(1002)).getText());
		Play.step("tap 150,527");
		Play.waitTop(110, 1000);
		Play.step("tap 440,775"); // 返回
		Play.waitTop(109, 1000);
	}

	static int exitStatus;

	@Test
	public void exitEndsTheProgram() throws Exception {
		exitStatus = -1;
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Play.step("tap 240,750"); // EXIT
			for (int t = 0; t < 3000 && exitStatus < 0; t += 100)
				Play.waitMs(100);
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, exitStatus);
	}

	@Test
	public void aCmwapLogInGoesThroughTheGateway() throws Exception {
		Play.step("tap 240,606"); // LOGIN
		Play.waitTop(2, 1000);
		Play.step("tap 355,388"); // 接入方式
		Play.waitTop(1, 1000);
		Play.step("tap 240,333"); // CMWAP
		Play.waitTop(2, 1000);
		assertEquals("CMWAP", ((Button) cm().QueryCustomScreen(2).getCtrl(2020)).getText());
		AccountJobTest.logIn("hero", "pw123");
		Play.step("tap 170,100"); // the first server line
		Play.waitShown(10024);
		assertTrue(received("wap account.example:5911"));
		assertTrue(received("http 1090 hero pw123 s1 1 0"));
		assertEquals(HttpPoster.gateway, Engine.getInstance().tcpAccountPoster.url);
	}

	@Test
	public void aDroppedGameServerReturnsToTheLoginWindowAndLoggingInAgainWorks() throws Exception {
		GameJobTest.enterAsGuest();
		server.dropGame();
		Play.waitTop(50, 3000);
		assertEquals("断开连接！！", AccountJobTest.message());
		assertTrue(cm().QueryCustomScreen(2) != null);
		assertTrue(cm().QueryCustomScreen(3) == null);
		Play.waitTop(2, 5000);
		AccountJobTest.logIn("veteran", "veteran");
		tapCell(10, 10016, 2); // 本机二区, two lines: their menu
		ItemJobTest.menu("一线");
		Play.waitShown(10024);
		assertTrue(received("http 1090 veteran veteran"));
		Play.waitMs(2000);
		assertEquals(10, cm().getTopWnd()); // connected: the roles stay

		GameJobTest.firstSlotFirstEntry();
		Play.waitGame();
		exitMenuRow(1); // 切换线路: the other lines
		ItemJobTest.menu("二线"); // 1702 s1 b1: the map again, on line 二
		waitReceived("tcp 1702 1 1", 3000);
		for (int t = 0; t < 3000 && Business.ServerLineIndex != 1; t += 100)
			Play.waitMs(100);
		Play.waitGame();
		assertEquals(1, Business.ServerLineIndex);
	}

	@Test
	public void theExitMenusFirstRowLogsOutToTheLoginWindow() throws Exception {
		GameJobTest.enterAsGuest();
		int id = GameJobTest.user().getID();
		exitMenuRow(0); // 返回登录
		waitReceived("tcp 1081 " + id + " 2", 3000);
		Play.waitTop(50, 6000);
		Play.waitMs(500);
		assertEquals("退出游戏 ！！", AccountJobTest.message());
		assertTrue(cm().QueryCustomScreen(2) != null);
		assertTrue(cm().QueryCustomScreen(3) == null);
	}

	@Test
	public void theExitMenusTrainingRowShowsTheTrainingInfo() throws Exception {
		GameJobTest.enterAsGuest();
		Play.step("key 4");
		Play.waitTop(1, 2000);
		Play.step("tap 350," + (295 + 2 * 28)); // 修炼信息 by the right end of its row, drawn centred in the menu
		Play.waitTop(58, 3000);
		assertTrue(received("tcp 1063 0"));
		CustomScreen cs = cm().QueryCustomScreen(58);
		assertEquals("0小时0分钟", ((Button) cs.getCtrl(58004)).getText());
		assertEquals("8小时0分钟", ((Button) cs.getCtrl(58009)).getText());
		assertTrue(text(cs, 58005).indexOf("下线后角色自动修炼") > 0);
	}

	/** Taps cell i of grid id of window wnd. */
	static void tapCell(int wnd, int id, int i) throws Exception {
		Grid g = (Grid) cm().QueryCustomScreen(wnd).getCtrl(id);
		Play.step("tap " + g.getGridPosX(i, true) + "," + g.getGridPosY(i, true));
	}

	/** Window 120's cell i (a key's 设置), then window 121's 技能 tab: the grid of the role's skills, shown. */
	static Grid skills(int i) throws Exception {
		tapCell(120, 120005, i);
		Play.waitTop(121, 3000);
		Play.waitMs(500);
		Play.step("tap 90,56");
		Grid sk = (Grid) cm().QueryCustomScreen(121).getCtrl(121004);
		for (int t = 0; t < 2000 && !sk.isVisible(); t += 100)
			Play.waitMs(100);
		return sk;
	}

	@Test
	public void aFunctionBoundToAKeyInTheShortcutWindowsRunsFromTheBar() throws Exception {
		GameJobTest.enterAsGuest();
		system("按键设置");
		Play.waitTop(120, 2000);
		Play.waitMs(300);
		skills(3); // key 0's 设置, 技能: the role's skills; 回春术 to key 0 (1523 3 91201000 0)
		tapCell(121, 121004, 1);
		for (int t = 0; t < 3000 && ((MyDataType[]) EntityManager.m_shortCutDB.elementAt(0))[0].getData() != 91201000; t += 100)
			Play.waitMs(100);
		assertEquals("回春术", ((MyDataType[]) EntityManager.m_shortCutDB.elementAt(0))[2].toString());
		Play.step("tap 390,56"); // 功能: the functions' list
		Grid g = (Grid) cm().QueryCustomScreen(121).getCtrl(121005);
		for (int t = 0; t < 2000 && !g.isVisible(); t += 100)
			Play.waitMs(100);
		int row = 0;
		while (!"地图".equals(((Button) g.getGridObj(row * 3 + 1)).getText()))
			row++;
		tapCell(121, 121005, row * 3 + 1); // 地图 to key 0
		waitReceived("tcp 1523 3 6 0", 3000);
		for (int t = 0; t < 3000 && ((MyDataType[]) EntityManager.m_shortCutDB.elementAt(0))[0].getData() != 6; t += 100)
			Play.waitMs(100);
		assertEquals("当前地图", ((MyDataType[]) EntityManager.m_shortCutDB.elementAt(0))[2].toString());
		Play.step("tap 440,775"); // 返回: window 120, its list the new one
		Play.waitTop(120, 2000);
		assertEquals("当前地图", ((Button) ((Grid) cm().QueryCustomScreen(120).getCtrl(120005)).getGridObj(2)).getText());
		Play.step("tap 240,40"); // 战斗快捷键: the battle list (1523 7), a row a key, none for key 5 (自动)
		Grid b = (Grid) cm().QueryCustomScreen(120).getCtrl(120005);
		for (int t = 0; t < 2000 && !"逃跑".equals(((Button) b.getGridObj(6 * 4 + 2)).getText()); t += 100)
			Play.waitMs(100);
		assertEquals("[7]键", ((Button) b.getGridObj(6 * 4)).getText());
		assertEquals("逃跑", ((Button) b.getGridObj(6 * 4 + 2)).getText());
		Grid sk = skills(3); // key 0's 设置: 回春术 from the 技能 tab to it (1523 7)
		row = 0;
		while (!"回春术".equals(((Button) sk.getGridObj(row * 4 + 1)).getText()))
			row++;
		tapCell(121, 121004, row * 4 + 1);
		for (int t = 0; t < 3000 && !"回春术".equals(((MyDataType[]) EntityManager.m_shortCutDB_battle.elementAt(0))[2].toString()); t += 100)
			Play.waitMs(100);
		Play.step("tap 440,775"); // 返回: window 120, its battle list the new one
		Play.waitTop(120, 2000);
		assertEquals("回春术", ((Button) b.getGridObj(2)).getText());
		Play.step("tap 440,775");
		Play.waitTop(3, 2000);
		Play.waitMs(300);
		if (GameScreen.getInstance().getCtrl(3015).isVisible())
			Play.step("tap 440,775"); // a loaded machine's tap that also reached the game screen: 快捷 again
		Play.step("tap 465,225"); // the bar's key 0
		Play.waitTop(46, 3000); // the current map

		Play.step("tap 440,775"); // 返回; then 回春术 to key 3 (1523 3 91201000 3), its cell on the bar tapped
		Play.waitTop(3, 2000);
		system("按键设置");
		Play.waitTop(120, 2000);
		Play.waitMs(300);
		skills(15); // key 3's 设置, 技能
		tapCell(121, 121004, 1);
		for (int t = 0; t < 3000 && ((MyDataType[]) EntityManager.m_shortCutDB.elementAt(3))[0].getData() != 91201000; t += 100)
			Play.waitMs(100);
		Play.step("tap 440,775");
		Play.waitTop(120, 2000);
		Play.step("tap 440,775");
		Play.waitTop(3, 2000);
		Play.waitMs(300);
		if (GameScreen.getInstance().getCtrl(3015).isVisible())
			Play.step("tap 440,775");
		Play.step("tap 465,345"); // the bar's key 3: 回春术's flag switched on, the stand-in's 1103 keeps it
		waitReceived("tcp 1103 12 120100 1", 3000);
		ItemJobTest.waitFor(() -> EntityManager.getSkll(120100)[10].getData() == 1);
		Play.waitTop(3, 3000); // its box gone
		Play.step("tap 465,345"); // again: switched back off
		waitReceived("tcp 1103 12 120100 0", 3000);
		ItemJobTest.waitFor(() -> EntityManager.getSkll(120100)[10].getData() == 0);
	}

	@Test
	public void helpAndTheSystemNoticeShowTheStandInsTexts() throws Exception {
		server.notice = "今晚维护";
		GameJobTest.enterAsGuest();
		system("帮助");
		waitReceived("tcp 1531 0", 3000);
		Play.waitTop(50, 3000);
		assertTrue(AccountJobTest.message().startsWith("点地图行走"));
		assertTrue(GameScreen.m_help); // the question mark shows
		Play.step("tap 240,400");
		Play.waitTop(3, 2000);
		system("系统公告");
		Play.waitTop(50, 3000);
		assertEquals("今晚维护", AccountJobTest.message());
	}

	/** hero logs in, makes a role (not a guest's: the full 系统 menu) and enters the game with it. */
	static void enterWithANewRole() throws Exception {
		Play.step("tap 240,606"); // LOGIN
		Play.waitTop(2, 1000);
		AccountJobTest.logIn("hero", "pw123");
		Play.step("tap 170,100"); // the first server line
		Play.waitShown(10024);
		GameJobTest.firstSlotFirstEntry(); // 创建人物
		CustomScreen cs = Play.waitShown(10006);
		Play.step("tap 240,440"); // the name
		Play.step("text 勇者");
		Play.step("tap 30,775"); // 选择
		for (int t = 0; t < 8000 && !cs.getCtrl(10024).isVisible(); t += 100)
			Play.waitMs(100);
		Play.waitMs(500);
		GameJobTest.firstSlotFirstEntry(); // 登入
		Play.waitGame();
	}

	@Test
	public void theSafetyLockSetBlocksATradeAndTheAccountsPasswordUnlocksIt() throws Exception {
		enterWithANewRole();
		system("安全锁");
		Play.waitTop(29, 2000);
		PlayerJobTest.menu(29, "加锁");
		Play.waitTop(243, 3000);
		for (int t = 0; t < 2000 && Business.m_safeKey != 1; t += 100)
			Play.waitMs(100);
		assertEquals(1, Business.m_safeKey);
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		SocialJobTest.otherPlayerMenu(4); // 交易
		ItemJobTest.menu("物品交易");
		Play.waitTop(50, 2000); // refused
		assertTrue(!received("tcp 1056 1"));
		Play.waitTop(3, 5000);
		system("安全锁");
		Play.waitTop(29, 2000);
		PlayerJobTest.menu(29, "解锁");
		Play.waitTop(1, 3000);
		ScreenBase edit = cm().QueryCustomScreen(1).getCtrl(1003);
		Play.step("tap " + (edit.px + edit.width / 2) + "," + (edit.py + edit.height / 2));
		Play.step("text pw123");
		ItemJobTest.ok();
		waitReceived("tcp 1608 2 243009 0 0 0 0 0 pw123", 3000);
		for (int t = 0; t < 3000 && Business.m_safeKey != 2; t += 100)
			Play.waitMs(100);
		assertEquals(2, Business.m_safeKey);
	}

	@Test
	public void theTrafficQueryShowsTheTrafficTheClientCounts() throws Exception {
		enterWithANewRole();
		system("流量查询");
		Play.waitTop(102, 2000);
		assertTrue(MyGameCanvas.receiveByteDataClent > 0);
		String t = text(cm().QueryCustomScreen(102), 102001);
		assertTrue(t, t.indexOf("接收数据：") >= 0 && t.indexOf("发送数据：") >= 0);
		assertTrue(t, t.indexOf("在线时长：0分钟") >= 0 || t.indexOf("在线时长：1分钟") >= 0); // minutes since entering
		assertTrue(t, Integer.parseInt(t.substring(t.indexOf("总时长：") + 4, t.indexOf("小时"))) < 24); // under a day
		assertEquals("", ((Button) cm().QueryCustomScreen(102).getCtrl(102002)).getText()); // the window draws 返回
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
	}

	/** Taps control id of window wnd at its middle. */
	static void tap(int wnd, int id) throws Exception {
		ScreenBase c = cm().QueryCustomScreen(wnd).getCtrl(id);
		Play.step("tap " + (c.px + c.width / 2) + "," + (c.py + c.height / 2));
	}

	@Test
	public void aGuestRegisteredInTheGameLogsInWithItsNewNameToItsRole() throws Exception {
		GameJobTest.enterAsGuest();
		String guest = GameJobTest.user().getName();
		system("帐号绑定");
		waitReceived("tcp 1055 7", 3000);
		Play.waitTop(139, 2000);
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		system("注册");
		Play.waitTop(114, 2000);
		assertTrue(cm().QueryCustomScreen(114).getCtrl(114004).isVisible()); // for a guest
		Play.waitMs(500);
		if (Play.midlet.findViewById(R.id.EditText01) != null)
			Play.step("text "); // the menu's tap also reached a field under it (a loaded machine): left empty
		tap(114, 114007);
		Play.step("text newbie");
		tap(114, 114008);
		Play.step("text pass1");
		tap(114, 114009);
		Play.step("text pass1");
		tap(114, 114002); // 注册
		waitReceived("http 1055 4 newbie pass1 pass1", 3000);
		Play.waitTop(50, 3000);
		assertEquals("注册成功", AccountJobTest.message());
		Play.waitTop(114, 5000);
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		exitMenuRow(0); // 返回登录
		Play.waitTop(2, 10000);
		AccountJobTest.logIn("newbie", "pass1");
		Play.step("tap 170,100");
		Play.waitShown(10024);
		GameJobTest.firstSlotFirstEntry(); // the guest's role
		Play.waitGame();
		assertEquals(guest, GameJobTest.user().getName());
	}
}
