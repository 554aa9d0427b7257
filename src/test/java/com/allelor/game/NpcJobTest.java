package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import base.math.Node;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.Npc;
import work.twmain.PacketProcess;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.StringList;

/**
 * The NPC jobs, played through the program from its start with the stand-in servers: talk to an
 * NPC (its dialog, window 6), choose an option and do its task to the reward; the task mark over
 * the NPC follows the task.
 */
public class NpcJobTest extends JobTest {

	@Before
	public void enter() throws Exception {
		GameJobTest.enterAsGuest();
	}

	static Npc npc() {
		return (Npc) EntityManager.s_NpcDB.elementAt(0);
	}

	static void tapRow(StringList list, int i) throws Exception {
		Play.step("tap " + (list.getCurGridPosX(i) + 20) + ","
				+ (list.getCurGridPosY(i) + list.offest_height + list.listHeight / 2));
	}

	/** A tap on the map's NPC, then on its row in the pop-up: its dialog. */
	static StringList talk() throws Exception {
		MapEx map = MapEx.getInstance();
		Play.step("tap " + map.worldtoscreenPosX(npc().m_Left) + "," + (map.worldtoscreenPosY(npc().m_Top) - 20));
		Play.waitTop(28, 2000);
		tapRow((StringList) CtrlManager.getInstance().QueryCustomScreen(28).getCtrl(28001), 0);
		return dialog();
	}

	/** The NPC's dialog (window 6) once shown: its options. */
	static StringList dialog() throws Exception {
		for (int t = 0; t < 4000; t += 100) {
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(6);
			if (cs != null && cs.isVisible() && CtrlManager.getInstance().getTopWnd() == 6)
				return (StringList) cs.getCtrl(6006);
			Play.waitMs(100);
		}
		throw new AssertionError("no dialog");
	}

	static int count(StringList options) {
		return options.getStringArray() == null ? 0 : options.getStringArray().length;
	}

	/** The right soft key (a tap at the bottom right) closes the dialog. */
	static void close() throws Exception {
		Play.step("tap 440,780");
		Play.waitTop(3, 2000);
		Play.waitMs(500); // the frame that took the tap ends before the next touch
	}

	/** Taps cell x,y and lets the user walk there, or onto the other map. */
	static void walk(int x, int y, int map) throws Exception {
		int from = MapEx.getInstance().m_ID;
		Node p = MapEx.getInstance().index2Point(x, y);
		Play.step("tap " + p.x + "," + (p.y + MapEx.cellHeight / 2));
		for (int t = 0; t < 10000; t += 100) {
			if (MapEx.getInstance().m_ID == map && (map != from
					|| GameJobTest.user().m_ucmapX == x && GameJobTest.user().m_ucmapY == y))
				break;
			Play.waitMs(100);
		}
		assertEquals(map, MapEx.getInstance().m_ID);
		Play.waitTop(3, 3000);
		Play.waitMs(500);
	}

	boolean received(String prefix) throws Exception {
		for (int t = 0; t < 3000; t += 100) {
			String[] r = server.received();
			for (int i = 0; i < r.length; i++)
				if (r[i].startsWith(prefix))
					return true;
			Play.waitMs(100);
		}
		return false;
	}

	@Test
	public void talkToTheNpcTakeItsTaskDoItAndGetTheReward() throws Exception {
		StringList options = talk();
		assertTrue(received("tcp 2405 1 2000001 "));
		assertEquals("村长", CtrlManager.getInstance().QueryCustomScreen(6).m_ScreenStr[2]);
		assertEquals("接受任务", options.getStringArray()[0]);
		assertTrue(!CtrlManager.getInstance().QueryCustomScreen(6).getCtrl(6005).isVisible());
		tapRow(options, 0);
		assertTrue(received("tcp 2032 0 0 0 0 1 101 "));
		assertEquals(0, count(dialog())); // his answer: the way to the guard
		close();
		walk(17, 17, 1002); // the switch point
		options = talk(); // 守卫 tells the word
		assertEquals("记下口令", options.getStringArray()[0]);
		tapRow(options, 0);
		assertTrue(received("tcp 2032 0 0 0 0 4 101 "));
		dialog();
		close();
		walk(2, 2, 1001);
		walk(10, 13, 1001);

		options = talk(); // 村长 asks for it: the input line, then 回答
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(6);
		assertTrue(cs.getCtrl(6005).isVisible());
		Play.step("tap " + (cs.getCtrl(6005).px + 20) + "," + (cs.getCtrl(6005).py + 10));
		Play.step("text 平安");
		tapRow(options, 0);
		assertTrue(received("tcp 2032 0 0 0 0 3 101 平安"));
		for (int t = 0; t < 3000 && GameJobTest.user().getIntParamAt(PacketProcess._USERINFO_MONEY_INT) == 1000; t += 100)
			Play.waitMs(100);
		assertEquals(1500, GameJobTest.user().getIntParamAt(PacketProcess._USERINFO_MONEY_INT));
		assertEquals(50, GameJobTest.user().getIntParamAt(PacketProcess._USERINFO_EXP_INT));
		dialog();
	}

	/** The colour at the left edge of the mark over the NPC (Npc.draw: 5 left of it, 50 to 72 up). */
	static int mark() {
		MapEx map = MapEx.getInstance();
		return ScreenSurface.posted.getPixel(map.worldtoscreenPosX(npc().m_Left) - 4,
				map.worldtoscreenPosY(npc().m_Top) - 56);
	}

	@Test
	public void theTaskMarkOverTheNpcFollowsTheTask() throws Exception {
		assertEquals(1, npc().s_taskNpcFlag); // a task to take
		int c = mark();
		assertTrue(Math.abs(((c >> 16) & 0xff) - (c & 0xff)) < 16 && (c & 0xff) > 100); // grey
		tapRow(talk(), 0); // 接受任务
		dialog();
		close();
		assertEquals(3, npc().s_taskNpcFlag); // under way
		Play.shot("mark");
		c = mark();
		assertTrue(((c >> 16) & 0xff) > 200 && (c & 0xff) < 80); // gold
	}
}
