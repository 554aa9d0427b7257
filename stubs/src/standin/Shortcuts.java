/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the shortcut list every role
 * has, sent as the client's CmdProcessor reads 1523: b 3 (the normal list), b n, n x {i id (the
 * function Business.useShortCutAction runs), b key 0-11, str text, i window (0: none; a skill's photo)}.
 * The role keeps a function or one of its skills a key (Role.shortcuts, the first twelve of ID at
 * first; a skill's id is 9 before its type, times 10, as 快捷键设置's 技能 tab sends it, its text the
 * skill's name). Requests: 1523 b 3, i id, b key binds the function or skill to the key; b 4 resets
 * the list; b 2 asks for it. Each is answered with the list.
 * The battle list (Role.battleShortcuts), sent after the normal one as 1523 b 7 with the same entries:
 * twelve keys, key 5 the battle's 自动 cell (100, none: BattleScreen toggles auto on it,
 * the client lists and binds no row for it), at first 攻击 防御 保护 捕捉 物品 on 0-4 and 召唤 逃跑 on
 * 6-7 (ids 20-26, Business.addSetIconAndInfo's mode 0), 100 on the rest. 1523 b 7, i id, b key binds
 * a battle function or a skill to the key; b 9 resets the list. Each request
 * here is answered with both lists.
 */
package standin;

import java.io.IOException;

class Shortcuts
{
	/** The functions of the client's list (Business.addSetIconAndInfo, tab 121003), their texts and windows. */
	static final int[] ID = { 1, 5, 4, 30, 6, 8, 7, 11, 31, 16, 34, 32, 9, 10, 12, 13, 14, 15, 17, 27, 28, 29, 33 };
	static final String[] TEXT = { "背包", "聊天", "已接任务", "可接任务", "当前地图", "寻路", "显示", "选择目标", "副本进度",
			"夫妻聊天", "挂机", "世界地图", "交友", "聊天", "向左", "向右", "向上", "向下", "临时背包", "宠物", "属性", "坐骑", "留言板" };
	static final int[] WINDOW = { 5, 21, 0, 0, 0, 45, 0, 0, 0, 0, 0, 0, 15, 21, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/** The battle functions (Business.addSetIconAndInfo, mode 0), ids 20-26, their texts. */
	static final String[] BATTLE_TEXT = { "攻击", "防御", "保护", "捕捉", "物品", "召唤", "逃跑" };

	static int[] defaults()
	{
		int[] keys = new int[12];
		System.arraycopy(ID, 0, keys, 0, 12);
		return keys;
	}

	static int[] battleDefaults()
	{
		return new int[] { 20, 21, 22, 23, 24, 100, 25, 26, 100, 100, 100, 100 };
	}

	/** 1523 of connection c, fields f. */
	static void request(StandInServer s, StandInServer.Conn c, java.util.Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		if (r == null)
			return;
		int kind = StandInServer.num(f, 1);
		if (kind == 3 && f.size() == 4 && StandInServer.num(f, 3) >= 0 && StandInServer.num(f, 3) < 12
				&& text(StandInServer.num(f, 2)) != null)
			r.shortcuts[StandInServer.num(f, 3)] = StandInServer.num(f, 2);
		else if (kind == 7 && f.size() == 4 && StandInServer.num(f, 3) >= 0 && StandInServer.num(f, 3) < 12
				&& StandInServer.num(f, 3) != 5 && battleText(StandInServer.num(f, 2)) != null)
			r.battleShortcuts[StandInServer.num(f, 3)] = StandInServer.num(f, 2);
		else if (kind == 4)
			r.shortcuts = defaults();
		else if (kind == 9)
			r.battleShortcuts = battleDefaults();
		else if (kind != 2)
			return;
		send(s, c);
	}

	static int find(int id)
	{
		for (int k = 0; k < ID.length; k++)
			if (ID[k] == id)
				return k;
		return -1;
	}

	/** The role's skill of key id, -1 for none. */
	static int skill(int id)
	{
		for (int k = 0; k < Roles.SKILL_TYPE.length; k++)
			if (Integer.parseInt("9" + Roles.SKILL_TYPE[k]) * 10 == id)
				return k;
		return -1;
	}

	/** The text of key id: its function's, or the role's skill's name; null for neither. */
	static String text(int id)
	{
		if (skill(id) >= 0)
			return Roles.SKILL_NAME[skill(id)];
		return find(id) < 0 ? null : TEXT[find(id)];
	}

	/** The last field of key id: a skill's photo (the client's icon of a 9 id), a function's window. */
	static int window(int id)
	{
		if (skill(id) >= 0)
			return Roles.SKILL_TYPE[skill(id)] / 1000;
		return find(id) < 0 ? 0 : WINDOW[find(id)];
	}

	static void send(StandInServer s, StandInServer.Conn c) throws IOException
	{
		int[] keys = c.role.shortcuts;
		StandInServer.Msg m = new StandInServer.Msg(1523).b(3).b(keys.length);
		for (int k = 0; k < keys.length; k++)
			m.i(keys[k]).b(k).str(text(keys[k])).i(window(keys[k]));
		s.send(c, m.bytes());
		keys = c.role.battleShortcuts;
		m = new StandInServer.Msg(1523).b(7).b(keys.length);
		for (int k = 0; k < keys.length; k++)
			m.i(keys[k]).b(k).str(battleText(keys[k])).i(window(keys[k]));
		s.send(c, m.bytes());
	}

	/** The text of battle key id: its battle function's, none's (100: ""), or the role's skill's name; null for neither. */
	static String battleText(int id)
	{
		if (id == 100)
			return "";
		return id >= 20 && id <= 26 ? BATTLE_TEXT[id - 20] : find(id) < 0 ? text(id) : null;
	}
}
