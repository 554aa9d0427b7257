package com.allelor.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import work.twmain.PacketProcess;
import work.ui.CtrlManager;
import work.ui.CustomScreen;

/**
 * The reward tasks (悬赏, window 159), played through the program from its start with the stand-in
 * servers, by the stand-in's veteran, whose role is of the level they need: one is taken and given up, taken and handed in at once, and offered again on 刷新.
 */
public class RewardTaskJobTest extends JobTest {

	int received(String prefix) {
		String[] r = server.received();
		int n = 0;
		for (int i = 0; i < r.length; i++)
			if (r[i].startsWith(prefix))
				n++;
		return n;
	}

	/** The state of the reward task in row 0, once it is the one given (a few seconds at most). */
	static void waitState(CustomScreen cs, String state) throws Exception {
		for (int t = 0; t < 3000 && !state.equals(GameJobTest.cell(cs, 159005, 1)); t += 100)
			Play.waitMs(100);
		assertEquals(state, GameJobTest.cell(cs, 159005, 1));
		Play.waitMs(300);
	}

	@Test
	public void aRewardTaskIsTakenGivenUpAndHandedIn() throws Exception {
		Play.step("tap 240,606"); // LOGIN
		Play.waitTop(2, 1000);
		AccountJobTest.logIn("veteran", "veteran");
		Play.step("tap 170,100");
		Play.waitShown(10024);
		GameJobTest.firstSlotFirstEntry();
		Play.waitTop(3, 8000);
		Play.waitMs(500);
		Play.step("tap 24,770"); // 3043
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		Play.step("tap 247,433"); // 主菜单
		Play.waitTop(372, 2000);
		Play.step("tap 340,270"); // 任务
		Play.waitTop(28, 2000);
		Play.waitMs(300);
		PlayerJobTest.menu(28, "特殊玩法");
		Play.waitTop(29, 2000);
		Play.waitMs(300);
		PlayerJobTest.menu(29, "悬赏任务"); // 2406 s2
		Play.waitTop(159, 4000);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(159);
		waitState(cs, "可接");
		assertEquals("野外采药", GameJobTest.cell(cs, 159005, 4));
		Play.step("tap 150,186"); // row 0: its menu
		ItemJobTest.menu("接受"); // 2406 s4
		waitState(cs, "未完");
		assertEquals(1, received("tcp 2406 4 7001"));
		Play.step("tap 150,186");
		ItemJobTest.menu("放弃");
		ItemJobTest.ok(); // confirmed: 2406 s6
		waitState(cs, "可接");
		assertEquals(1, received("tcp 2406 6 7001"));
		Play.step("tap 150,186");
		ItemJobTest.menu("接受");
		waitState(cs, "未完");
		int money = GameJobTest.user().getIntParamAt(PacketProcess._USERINFO_MONEY_INT);
		Play.step("tap 150,186");
		ItemJobTest.menu("直接完成"); // 2406 s7: handed in at once, for less
		waitState(cs, "已交还");
		for (int t = 0; t < 3000 && GameJobTest.user().getIntParamAt(PacketProcess._USERINFO_MONEY_INT) == money; t += 100)
			Play.waitMs(100);
		assertEquals(money + 100, GameJobTest.user().getIntParamAt(PacketProcess._USERINFO_MONEY_INT));
		Play.shot("reward");
		Play.step("tap 395,84"); // 刷新: 2406 s8, the task offered again
		waitState(cs, "可接");
		assertEquals(1, received("tcp 2406 8"));
	}
}
