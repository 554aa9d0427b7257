package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.StringList;
import work.ui.TextEx;

/**
 * The jobs on other players and the task windows, played through the program from its start with
 * the stand-in servers: the nearby players (window 15) and an entry run on one of them.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = ScreenSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerJobTest {

	StandInServer server;

	@Before
	public void start() throws Exception {
		server = StandInServer.start(5911, 0);
		Play.start();
		Play.waitMs(1000);
		Play.step("tap 240,400"); // ends the logo: start menu 109
	}

	@After
	public void stop() {
		Play.stop();
		server.stop();
	}

	int received(String prefix) throws Exception {
		String[] r = server.received();
		int n = 0;
		for (int i = 0; i < r.length; i++)
			if (r[i].startsWith(prefix))
				n++;
		return n;
	}

	/** Picks the entry of the pop-up menu wnd (28, its sub-menus 29...). */
	static void menu(int wnd, String label) throws Exception {
		StringList l = (StringList) CtrlManager.getInstance().QueryCustomScreen(wnd).getCtrl(wnd == 372 ? 372001 : 28001);
		String[] a = l.getStringArray();
		for (int i = 0; i < a.length; i++)
			if (a[i].equals(label)) {
				Play.step("tap " + (l.getCurGridPosX(i) + l.listWidth / 2) + "," + (l.getCurGridPosY(i) + l.listHeight / 2));
				return;
			}
		throw new AssertionError("no menu entry " + label);
	}

	@Test
	public void theNearbyPlayersListTheOtherPlayerAndAnEntryRunsOnHim() throws Exception {
		GameJobTest.enterAsGuest();
		GuildJobTest.social();
		menu(28, "交友");
		Play.waitTop(29, 2000);
		Play.waitMs(300);
		menu(29, "加为好友"); // Business.openAroundUser(-1)
		Play.waitTop(15, 2000);
		Play.waitMs(300);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(15);
		assertEquals("路人甲", GameJobTest.cell(cs, 15004, 1));
		Play.step("tap 200,142"); // his row: the entries 15005
		ItemJobTest.menu("查看信息"); // 1608 18000: the stand-in's record of him
		Play.waitTop(18, 4000);
		assertEquals(1, received("tcp 1608 2 18000 3000001"));
		TextEx t = (TextEx) CtrlManager.getInstance().QueryCustomScreen(18).getCtrl(18003);
		assertTrue(t.getVectorSize() >= 3);
	}

	/** 快捷 (grid 3015) → 7任务: 1608 190000 2, the taken tasks. */
	static void takenTasks() throws Exception {
		Play.step("tap 440,775");
		Play.step("tap 160,430");
		Play.waitTop(190, 4000);
	}

	@Test
	public void theTakenTasksWindowListsTheTaskOnceTaken() throws Exception {
		GameJobTest.enterAsGuest();
		takenTasks();
		assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(190), 190003).contains("没有已接的任务"));
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		Play.waitMs(500);
		NpcJobTest.tapRow(NpcJobTest.talk(), 0); // 村长's 接受任务
		NpcJobTest.dialog();
		NpcJobTest.close();
		takenTasks();
		assertEquals(2, received("tcp 1608 2 190000 2"));
		assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(190), 190003).contains("去野外问守卫口令"));
	}

	/** The row of task id in the reward tasks 159005: its menu. */
	static void rewardRow(int row) throws Exception {
		Play.step("tap 150," + (164 + row * 44 + 22));
		Play.waitTop(28, 2000);
		Play.waitMs(300);
	}

	@Test
	public void aRewardTaskIsTakenAndAbandoned() throws Exception {
		Play.step("tap 240,606"); // LOGIN: the stand-in's veteran, whose role is of level 30
		Play.waitTop(2, 1000);
		AccountJobTest.logIn("veteran", "veteran");
		Play.step("tap 170,100");
		Play.waitShown(10024);
		GameJobTest.firstSlotFirstEntry();
		Play.waitTop(3, 8000);
		Play.waitMs(500);
		Play.step("tap 24,770");
		for (int t = 0; t < 2000 && GuildJobTest.top() != 28 && GuildJobTest.top() != 372; t += 100)
			Play.waitMs(100);
		if (GuildJobTest.top() == 28)
			menu(28, "主菜单"); // a map object is near: its menu
		Play.waitTop(372, 2000);
		Play.waitMs(500);
		Play.step("tap 340,286");
		Play.waitMs(800);
		StringList l3=(StringList) CtrlManager.getInstance().QueryCustomScreen(372) .getCtrl(372001);
		System.out.println("TOP " + GuildJobTest.top() + " sel " + l3.getSel()+" "+l3.getCurGridPosX(2)+","+l3.getCurGridPosY(2)+" "+l3.offest_height+" "+l3.listWidth+"x"+l3.listHeight+" "+l3.px+","+l3.py);
		Play.waitTop(28, 2000);
		Play.waitMs(500);
		menu(28, "特殊玩法");
		Play.waitTop(29, 2000);
		Play.waitMs(500);
		menu(29, "悬赏任务"); // 2406 s2
		Play.waitTop(159, 4000);
		Play.waitMs(300);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(159);
		assertEquals("可接", GameJobTest.cell(cs, 159005, 1));
		rewardRow(0);
		menu(28, "接受"); // 2406 s4
		for (int t = 0; t < 3000 && !"未完".equals(GameJobTest.cell(cs, 159005, 1)); t += 100)
			Play.waitMs(100);
		assertEquals(1, received("tcp 2406 4 7001"));
		assertEquals("未完", GameJobTest.cell(cs, 159005, 1));
		Play.waitMs(500);
		rewardRow(0);
		menu(28, "放弃"); // confirmed in the edit box: 2406 s6
		ItemJobTest.ok();
		for (int t = 0; t < 3000 && !"可接".equals(GameJobTest.cell(cs, 159005, 1)); t += 100)
			Play.waitMs(100);
		assertEquals(1, received("tcp 2406 6 7001"));
		assertEquals("可接", GameJobTest.cell(cs, 159005, 1));
	}
}
