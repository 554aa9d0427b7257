package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.StringList;
import work.ui.TextEx;

/**
 * The jobs on other players and the task windows, played through the program from its start with
 * the stand-in servers: the nearby players (window 15) and an entry run on one of them.
 */
public class PlayerJobTest extends JobTest {

	@Before
	public void enter() throws Exception {
		GameJobTest.enterAsGuest();
	}

	/** Picks the entry of the pop-up menu wnd (28, its sub-menus 29...). */
	static void menu(int wnd, String label) throws Exception {
		StringList l = (StringList) CtrlManager.getInstance().QueryCustomScreen(wnd).getCtrl(28001);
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
		assertEquals(1, count("tcp 1608 2 18000 3000001"));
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
		takenTasks();
		assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(190), 190003).contains("没有已接的任务"));
		Play.step("tap 440,775"); // 返回
		Play.waitTop(3, 2000);
		Play.waitMs(500);
		NpcJobTest.tapRow(NpcJobTest.talk(), 0); // 村长's 接受任务
		NpcJobTest.dialog();
		NpcJobTest.close();
		takenTasks();
		assertEquals(2, count("tcp 1608 2 190000 2"));
		assertTrue(SystemJobTest.text(CtrlManager.getInstance().QueryCustomScreen(190), 190003).contains("去野外问守卫口令"));
	}
}
