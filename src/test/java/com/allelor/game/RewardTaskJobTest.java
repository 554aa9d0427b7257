package com.allelor.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import work.twmain.PacketProcess;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.StringList;

/**
 * The reward tasks (悬赏, window 159), played through the program from its start with the stand-in
 * servers, by the stand-in's veteran, whose role is of the level they need: one is taken and given up, one taken and handed in at once and
 * offered again on 刷新, one taken, done on the wild map and handed in.
 */
public class RewardTaskJobTest extends JobTest {

	/** The state of the reward task in row r, once it is the one given (a few seconds at most). */
	static void waitState(CustomScreen cs, int r, String state) throws Exception {
		for (int t = 0; t < 3000 && !state.equals(GameJobTest.cell(cs, 159005, r * 2 + 1)); t += 100)
			Play.waitMs(100);
		assertEquals(state, GameJobTest.cell(cs, 159005, r * 2 + 1));
		Play.waitMs(300);
	}

	/** Pop-up menu wnd once on top and standing still (it is placed after it opens). */
	static void still(int wnd) throws Exception {
		Play.waitTop(wnd, 3000);
		StringList l = (StringList) CtrlManager.getInstance().QueryCustomScreen(wnd).getCtrl(28001);
		for (int t = 0, y = -1; t < 2000 && l.getCurGridPosY(0) != y; t += 100) {
			y = l.getCurGridPosY(0);
			Play.waitMs(100);
		}
	}

	/** A tap on row r of the tasks (159005), then its menu's entry. */
	static void pick(int r, String label) throws Exception {
		Play.step("tap 150," + (186 + r * 44));
		still(28);
		ItemJobTest.menu(label);
	}

	static int money() {
		return GameJobTest.user().getIntParamAt(PacketProcess._USERINFO_MONEY_INT);
	}

	static void waitMoney(int money) throws Exception {
		for (int t = 0; t < 3000 && money() != money; t += 100)
			Play.waitMs(100);
		assertEquals(money, money());
	}

	/** 3043 → 主菜单 → 任务 → 特殊玩法 → 悬赏任务: 2406 s2 and its answer, window 159. */
	static CustomScreen rewardTasks() throws Exception {
		Play.step("tap 24,770");
		for (int t = 0; t < 2000 && GuildJobTest.top() != 28 && GuildJobTest.top() != 372; t += 100)
			Play.waitMs(100);
		if (GuildJobTest.top() == 28) {
			still(28);
			Play.step("tap 247,433"); // a map object is near: its menu, 主菜单 last
		}
		Play.waitTop(372, 2000);
		Play.step("tap 340,270"); // 任务
		still(28);
		PlayerJobTest.menu(28, "特殊玩法");
		still(29);
		PlayerJobTest.menu(29, "悬赏任务");
		Play.waitTop(159, 4000);
		return CtrlManager.getInstance().QueryCustomScreen(159);
	}

	/** Log in as the account veteran (a role of level 30) and enter the game with its role. */
	static void enterAsVeteran() throws Exception {
		Play.step("tap 240,606"); // LOGIN
		Play.waitTop(2, 1000);
		AccountJobTest.logIn("veteran", "veteran");
		Play.step("tap 170,100");
		CustomScreen cs = Play.waitShown(10024);
		for (int t = 0; t < 2000 && !"30".equals(GameJobTest.cell(cs, 10026, 3)); t += 100)
			Play.waitMs(100);
		assertEquals("30", GameJobTest.cell(cs, 10026, 3)); // the slot's 等级: the role's own (1080)
		GameJobTest.firstSlotFirstEntry();
		Play.waitGame();
	}

	@Test
	public void rewardTasksAreTakenGivenUpAndHandedIn() throws Exception {
		enterAsVeteran();
		CustomScreen cs = rewardTasks();
		waitState(cs, 0, "可接");
		assertEquals("野外采药", GameJobTest.cell(cs, 159005, 4));
		pick(0, "接受"); // 2406 s4
		waitState(cs, 0, "未完");
		assertEquals(1, count("tcp 2406 4 7001"));
		pick(0, "放弃");
		ItemJobTest.ok(); // confirmed: 2406 s6
		waitState(cs, 0, "可接");
		assertEquals(1, count("tcp 2406 6 7001"));

		int money = money();
		pick(1, "接受");
		waitState(cs, 1, "未完");
		pick(1, "直接完成"); // 2406 s7: handed in at once, for less
		waitState(cs, 1, "已交还");
		waitMoney(money + 100);
		Play.shot("reward");
		Play.step("tap 395,84"); // 刷新: 2406 s8, the task offered again
		waitState(cs, 1, "可接");

		pick(0, "接受");
		waitState(cs, 0, "未完");
		NpcJobTest.close();
		NpcJobTest.walk(17, 17, 1002); // on the wild map the taken task is done
		cs = rewardTasks();
		waitState(cs, 0, "可交还");
		pick(0, "完成"); // 2406 s5
		waitState(cs, 0, "已交还");
		waitMoney(money + 300);
	}
}
