/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the dialogs of its two NPCs
 * and the one task they give, kept per role in Role.task, answered by these rules alone.
 *
 * The task "今天的口令": 村长 (map 1001) asks the role to fetch the day's watchword from 守卫 on the
 * wild map (1002) and tell it to him. States: NONE (村长 offers it), TAKEN (accepted: go to 守卫),
 * HEARD (守卫 told the word: back to 村长), DONE (村长 heard the right word; the reward is given).
 * The mark over an NPC (2030 [10], Npc.s_taskNpcFlag) follows the state: 1 a task to take, 3 under
 * way, 5 to hand in here, 0 nothing.
 *
 *   2405 b 1, i npc id, ...         -> the NPC's dialog, 2032 messages {s 0, s 0, i npc id, s input
 *                                      limit, b option id, b action, str text}: action 1 the words,
 *                                      2 an option, 3 the input line, 100 the end (id 0: the right
 *                                      soft key only closes)
 * 守卫 also offers 分解装备: it opens the decomposition window 51 (1608 51000, i 1: var 6), Items.decompose;
 * and 学习技能: the skill learning window 66 (1608 66000, Roles.skillList).
 *   2032 ..., b option id, b 101, str input -> the task moves on, the NPC's next words, and the NPC
 *                                      (2030) and on a reward the user (1006) again
 *
 * The reward tasks (悬赏, window 159), for a role of level REWARD_LEVEL or more: four, each done on
 * the wild map; states 1 to take, 2 taken, 3 to hand in (asked about on the wild map), 4 handed in.
 * One at a time is taken. 完成 hands a task of state 3 in for REWARD_MONEY; 直接完成 hands a taken
 * one in at once for REWARD_PRICE less; 刷新 offers the handed-in ones again.
 *   2406 s 2 / s 8 (刷新)           -> 2406 s 2, i seconds to the refresh, b 4, 4 x {i id, str name,
 *                                      b state, b colour}
 *   2406 s 3..7, i id (查看, 接受, 完成, 放弃, 直接完成) -> the task moves on; 2406 s same, i id,
 *                                      str name, b state, b colour; on a hand-in the user (1006)
 */
package standin;

import java.io.IOException;

class Tasks
{
	static final int NONE = 0, TAKEN = 1, HEARD = 2, DONE = 3;
	static final int ACCEPT = 1, LATER = 2, ANSWER = 3, NOTE = 4, DECOMPOSE = 5, LEARN = 6;
	static final String WORD = "平安";
	static final int MONEY = 500, EXP = 50;
	static final int REWARD_LEVEL = 30, REWARD_ID = 7001, REWARD_MONEY = 200, REWARD_PRICE = 100;
	static final String[] REWARD_NAME = { "巡逻野外", "给守卫送信", "野外采药", "寻找走失的羊" };

	/** The mark of the role's task over the NPC of map m. */
	static int mark(StandInServer.Role r, int m)
	{
		if (m == 0)
			return r.task == NONE ? 1 : r.task == TAKEN ? 3 : r.task == HEARD ? 5 : 0;
		return r.task == TAKEN ? 5 : 0;
	}

	/** 2405: the NPC the role talks to answers from the task's state. */
	static void talk(StandInServer s, StandInServer.Conn c, int npc) throws IOException
	{
		StandInServer.Role r = c.role;
		if (npc != 2000001 + r.map)
			return;
		c.npc = npc;
		if (r.map == 1)
		{
			if (r.task == TAKEN)
				say(s, c, "村长让你来的？今天的口令是「" + WORD + "」，记好了。", new int[] { NOTE }, new String[] { "记下口令" }, null);
			else
				say(s, c, "野外不太平，小心行事。用不上的装备，我可以帮你分解成矿石。", new int[] { DECOMPOSE, LEARN }, new String[] { "分解装备", "学习技能" }, null);
		}
		else if (r.task == NONE)
			say(s, c, "村外的守卫每天都换口令。我老了，走不动了，你能去野外问问守卫今天的口令，回来告诉我吗？",
					new int[] { ACCEPT, LATER }, new String[] { "接受任务", "以后再说" }, null);
		else if (r.task == TAKEN)
			say(s, c, "守卫就在野外，从村子东南角的传送点出去就到了。", null, null, null);
		else if (r.task == HEARD)
			say(s, c, "守卫告诉你口令了吗？今天的口令是什么？", new int[] { ANSWER }, new String[] { "回答" }, "口令");
		else
			say(s, c, "多谢你跑这一趟。", null, null, null);
	}

	/** 2032: the option chosen in the open dialog (with the input line's text). */
	static void choose(StandInServer s, StandInServer.Conn c, int option, String input) throws IOException
	{
		StandInServer.Role r = c.role;
		if (c.npc != 2000001 + r.map)
			return;
		if (r.map == 1 && option == DECOMPOSE) // 分解: window 51 (decomposition, var 6 1), Items.decompose
		{
			c.window = 51000;
			s.send(c, Windows.shipped(51000).i(1).bytes());
		}
		else if (r.map == 1 && option == LEARN) // 学习技能: window 66, the role's skills (Roles)
		{
			c.window = 66000;
			s.send(c, r.rules.skillList().bytes());
		}
		else if (r.map == 1 && r.task == TAKEN && option == NOTE)
		{
			r.task = HEARD;
			say(s, c, "快回去告诉村长吧。", null, null, null);
			s.sendNpc(c);
		}
		else if (r.map == 0 && r.task == NONE && option == ACCEPT)
		{
			r.task = TAKEN;
			say(s, c, "好，守卫就在野外，从村子东南角的传送点出去就到了。", null, null, null);
			s.sendNpc(c);
		}
		else if (r.map == 0 && r.task == HEARD && option == ANSWER && input.trim().equals(WORD))
		{
			r.task = DONE;
			r.items.money += MONEY;
			r.exp += EXP;
			say(s, c, "没错！这是给你的酬劳：" + MONEY + "金钱，" + EXP + "经验。", null, null, null);
			s.sendUser(c);
			s.sendNpc(c);
		}
		else if (r.map == 0 && r.task == HEARD && option == ANSWER)
			say(s, c, "口令不对。再去问问守卫吧。", null, null, null);
		else
			say(s, c, "那好吧，有空再来。", null, null, null);
	}

	/** The task windows (1608 190000 / 261000): kind 1 the tasks to take, 2 those taken, 0 all with their state. */
	static String[] list(StandInServer.Role r, int kind)
	{
		String name = "今天的口令（本机村 村长）";
		String[] state = { "可接：找村长", "已接：去野外问守卫口令", "已接：回去告诉村长口令", "已完成" };
		if (kind == 1 ? r.task == NONE : kind == 2 ? r.task == TAKEN || r.task == HEARD : true)
			return new String[] { name, kind == 1 ? "村长请你去野外问守卫今天的口令。" : state[r.task] };
		return new String[] { kind == 1 ? "现在没有可接的任务。" : "现在没有已接的任务。" };
	}

	/** 2406: the reward tasks, sub-message k on task id. */
	static void reward(StandInServer s, StandInServer.Conn c, int k, int id) throws IOException
	{
		StandInServer.Role r = c.role;
		int[] t = r.rewards;
		int i = id - REWARD_ID;
		boolean busy = false;
		if (r.level < REWARD_LEVEL)
			return;
		for (int j = 0; j < t.length; j++)
		{
			if (t[j] == 2 && r.map == 1)
				t[j] = 3;
			if (k == 8 && t[j] == 4)
				t[j] = 1;
			busy |= t[j] == 2 || t[j] == 3;
		}
		if (k == 2 || k == 8)
		{
			StandInServer.Msg m = new StandInServer.Msg(2406).s(2).i(3600).b(t.length);
			for (i = 0; i < t.length; i++)
				m.i(REWARD_ID + i).str(REWARD_NAME[i]).b(t[i]).b(i + 1);
			s.send(c, m.bytes());
			return;
		}
		if (i < 0 || i >= t.length)
			return;
		if (k == 4 && t[i] == 1 && !busy)
			t[i] = 2;
		else if (k == 6 && (t[i] == 2 || t[i] == 3))
			t[i] = 1;
		else if (k == 5 && t[i] == 3 || k == 7 && (t[i] == 2 || t[i] == 3) && r.items.money >= REWARD_PRICE)
		{
			r.items.money += REWARD_MONEY - (k == 7 ? REWARD_PRICE : 0);
			t[i] = 4;
			s.sendUser(c);
		}
		s.send(c, new StandInServer.Msg(2406).s(k).i(id).str(REWARD_NAME[i]).b(t[i]).b(i + 1).bytes());
	}

	/** One dialog: the words, the options, the input line (prompt, or null), the end. */
	static void say(StandInServer s, StandInServer.Conn c, String text, int[] ids, String[] options, String prompt)
			throws IOException
	{
		s.send(c, line(c, 0, 0, 1, text));
		for (int i = 0; ids != null && i < ids.length; i++)
			s.send(c, line(c, 0, ids[i], 2, options[i]));
		if (prompt != null)
			s.send(c, line(c, 8, 0, 3, prompt));
		s.send(c, line(c, 0, 0, 100, ""));
	}

	static byte[] line(StandInServer.Conn c, int limit, int id, int action, String text)
	{
		return new StandInServer.Msg(2032).s(0).s(0).i(c.npc).s(limit).b(id).b(action).str(text).bytes();
	}
}
