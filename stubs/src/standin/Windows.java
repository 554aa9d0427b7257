/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the windows it sends for
 * the client's window requests, built from the stand-in's own state.
 *
 * Request: 1608 {s 2, i window*1000+n, parameters...}.
 * Answer:  1608 {i callback id (the request's window*1000+n), buf the window, records...}
 *   buf    the window in the client's .ui format (CtrlManager.loadData: the window record, a
 *          control count, the controls, as data/MakeData.java writes them), zlib-packed as the
 *          client's ZipMe unpacks it; empty for a window the client ships (res/raw/u<N>.ui).
 *   records the fields the window's initialiser reads (CmdProcessor.serverWindow).
 * When the client closes the window it sends 1608 {s 2, i callback id} again: that is only noted
 * (the connection's open window), never answered. A map sent (StandInServer.sendMap, as after 传送)
 * closes the client's windows: then none is open.
 *
 * To add a window: a case for its request id in answer(), returning text(...) (a window of lines
 * built here) or shipped(...) (the client's own window), with .str/.i/... records appended; a
 * request that sends something else (a map, ...) sends it and returns null. A request with no
 * case gets a window (399) that says the stand-in has nothing for it. A case may answer with another
 * window than the one asked for: it sets c.window to the callback id it answers with (as does one that
 * sends its window itself and returns null).
 * packed(...) builds a window from lines written as data/windows.txt writes them.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

class Windows
{
	/** A 1608 of connection c, fields f: the close of the open window, or a request answered. */
	static void request(StandInServer s, StandInServer.Conn c, Vector f) throws IOException
	{
		int id = StandInServer.num(f, 2);
		if (StandInServer.num(f, 1) != 2 || c.role == null)
			return;
		if (id == c.window && f.size() == 3)
		{
			c.window = 0;
			return;
		}
		int was = c.window;
		c.window = -1;
		StandInServer.Msg m = answer(s, c, id, f);
		if (m != null && c.window == -1)
			c.window = id;
		if (m != null)
			s.send(c, m.bytes());
		else if (c.window == -1)
			c.window = was;
	}

	/** The answer to request id (window*1000+n); f[3] on are the request's parameters. */
	static StandInServer.Msg answer(StandInServer s, StandInServer.Conn c, int id, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		switch (id)
		{
		case 180000: // 状态
			return text(id, "人物状态", new String[] { "名字：" + r.name, "门派：" + StandInServer.CLASS_NAME[(r.classRace / 10 + 7) % 8],
					"等级：1", "地图：" + StandInServer.MAP_NAME[r.map] + " (" + r.x + "," + r.y + ")" });
		case 187000: // 人物称号, 快捷 9技能: the role's titles and skills
			return text(id, "人物称号", r.rules.titleLines());
		case 18000: // 查看 (pop-up 3009, nearby players 15): the record of the other player f[3] (or 路人丁); f[3] 0 (82's 查看信息): of the one named f[8]
			int m = StandInServer.num(f, 3) - 3000001;
			for (int k = 0; StandInServer.num(f, 3) == 0 && k < StandInServer.OTHER_NAME.length; k++)
				if (StandInServer.OTHER_NAME[k].equals(StandInServer.str(f, 8)))
					m = k;
			Guilds.Guild of = s.guilds.of(StandInServer.num(f, 3));
			if ((m < 0 || m >= StandInServer.OTHER_NAME.length) && of != null) // a guild member (54's 查看)
				return text(id, "人物信息", new String[] { "名字：" + of.member(StandInServer.num(f, 3)).name, "帮派：" + of.name,
						of.member(StandInServer.num(f, 3)).online ? "在线" : "离线" });
			if (StandInServer.num(f, 3) == StandInServer.WIFE_ID) // 路人丁, as the wild map (1014) places her beside 路人乙
				return text(id, "人物信息", new String[] { "名字：" + StandInServer.WIFE_NAME, "等级：1",
						"地图：" + StandInServer.MAP_NAME[1] + " (" + (StandInServer.OTHER_X[1] + 3) + "," + StandInServer.OTHER_Y[1] + ")" });
			if (m < 0 || m >= StandInServer.OTHER_NAME.length)
				break;
			return text(id, "人物信息", new String[] { "名字：" + StandInServer.OTHER_NAME[m], "等级：1",
					"地图：" + StandInServer.MAP_NAME[m] + " (" + StandInServer.OTHER_X[m] + "," + StandInServer.OTHER_Y[m] + ")" });
		case 190000: // 任务 → 可接任务 (1) / 已接任务 (2), the shortcut 7任务 (2): the role's task from its state
			return text(id, StandInServer.num(f, 3) == 1 ? "可接任务" : "已接任务", Tasks.list(r, StandInServer.num(f, 3)));
		case 261000: // 任务 → 任务列表
			return text(id, "任务列表", Tasks.list(r, 0));
		case 237000: // 邮件: 提取物品 (快捷 #收信), 全部提取, 全部删除: the role's mail (Items)
		case 301097:
		case 301098:
			return text(id, "邮件", r.items.mail(s, c, id));
		case 160000: // 社交 → 家族 without a family: the families
		case 160099:
			return text(id, "家族", s.guilds.familyLines());
		case 243000: // 安全锁 → 加锁
			r.safeKey = 1;
			s.send(c, new StandInServer.Msg(1179).b(1).bytes());
			return text(id, "安全锁", new String[] { "安全锁已加上：交易、商店等操作已锁定。", "解锁：系统 → 安全锁 → 解锁，输入帐号密码。" });
		case 243009: // 解锁: i 0 x 5, str the password
			if (r.safeKey != 1 || !c.account.password.equals(StandInServer.str(f, 8)))
				return text(id, "安全锁", new String[] { r.safeKey != 1 ? "你还未加锁！" : "密码错误，未能解锁。" });
			r.safeKey = 2;
			s.send(c, new StandInServer.Msg(1179).b(2).bytes());
			return text(id, "安全锁", new String[] { "已解锁。" });
		case 243010: // 安全锁 → 功能说明
			return text(id, "安全锁", new String[] { "加锁后不能交易、出售、丢弃物品，也不能进入商城。", "解锁需输入帐号密码。" });
		case 377000: // window 8's 属性 (i the free points): the attribute sets, window 332 (u332 shipped): b the active set, b the second set opened
			c.window = 332000;
			return shipped(332000).b(r.rules.active).b(r.rules.open2);
		case 386000: // the world map list (the client's own names)
			return shipped(id);
		case 210000: // 世界地图 and a city's tip or 传送
		case 210001:
			if (id == 210001 && StandInServer.num(f, 3) == 1
					&& WorldMap.city(StandInServer.num(f, 4), StandInServer.num(f, 5)) < 0)
			{
				// 回城 (传送 to its own cell, no city of the world map): the town's start, as a switch point sends a map
				r.map = 0;
				r.x = StandInServer.START_X;
				r.y = StandInServer.START_Y;
				s.sendMap(c);
				return null;
			}
			return WorldMap.answer(s, c, id, f);
		case 179000: // 帮派 (no guild): the ranking; 其他帮派 (a member): the guild list 82, its rows 1136 b 1
			c.window = s.guilds.of(r.id) == null ? 92000 : 82000;
			return s.guilds.of(r.id) == null ? shipped(92000) : shipped(82000).b(1).b(1);
		case 173002: // 帮派信息: i 0, i guild id (92's 查看), or i guild id (82's menu)
			Guilds.Guild info = s.guilds.byId(StandInServer.num(f, f.size() > 4 ? 4 : 3));
			if (info == null)
				break;
			return text(id, "帮派信息", new String[] { "帮派：" + info.name, "帮主：" + info.leader(), "人数：" + info.members.size(),
					"资金：" + info.funds, Guilds.taxText(info), "公告：" + info.bulletin });
		case 181001: // 帮派活动: the stand-in's guild has one, recruiting: the nearby players, mode 6 (邀请入帮)
			if (s.guilds.of(r.id) == null)
				break;
			c.window = 15006;
			return shipped(15006).b(6);
		case 193099: // 帮派宣战 (i 1, i role id): the declaration on 侠客盟, window 134 status 0 (u134 shipped)
			if (s.guilds.of(r.id) == null || s.guilds.of(r.id).id == 1)
				break;
			c.window = 134000;
			return shipped(134000).b(0).str(s.guilds.byId(1).name).i(1).str("向" + s.guilds.byId(1).name + "宣战，填写约战条件：");
		case 194000: // 战事查看: 侠客盟's war against the role's guild is ready, its battle offered (1176 b 4)
			if (s.guilds.of(r.id) == null || s.guilds.of(r.id).id == 1)
				break;
			s.send(c, new StandInServer.Msg(1176).b(4).i(1).str(s.guilds.byId(1).name).str("向本帮发起帮战，是否应战？").bytes());
			return null;
		case 193000: // 城市信息 (i 2): the cities, window 92 in status 4 (城市列表); its rows come in 1177 s 1
			c.window = 92000;
			return shipped(92000).b(4);
		case 166000: // 成员管理: the members, status 1, then its rows (1140)
			if (s.guilds.of(r.id) == null)
				break;
			c.window = 54000;
			s.send(c, packed(54000, WINDOW_54).b(1).bytes());
			s.guilds.sendMembers(s, c, 1140, s.guilds.of(r.id).members);
			return null;
		case 54000: // window 52's 申请 / 管理 / 禅让 / 权限: window 54 in status id - 54000, then its rows (the applicants; the members)
		case 54001:
		case 54002:
		case 54004:
			if (s.guilds.of(r.id) == null)
				break;
			c.window = id;
			s.send(c, packed(id, WINDOW_54).b(id - 54000).bytes());
			s.guilds.sendMembers(s, c, id == 54001 ? 1140 : 1137, id == 54000 ? s.guilds.of(r.id).applicants : s.guilds.of(r.id).members);
			return null;
		case 52000: // 本帮信息: the bulletin (1107 s19 b 1), its editing for ranks 1-4 and 6
		case 52097: // 帮派捐献: the donation (1107 s19 b 3)
			if (s.guilds.of(r.id) == null)
				break;
			Guilds.Guild g = s.guilds.of(r.id);
			s.send(c, new StandInServer.Msg(1107).s(19).b(id == 52000 ? 1 : 3).i(g.id).str(g.bulletin).bytes());
			return null;
		}
		switch (id)
		{
		default: // a window of the stand-in's own (399, which the client has not), so no initialiser of the client's window id/1000 reads records it lacks
			c.window = 399000;
			return text(399000, "提示", new String[] { "本机服务器没有这项功能（" + id + "）。" });
		}
	}

	/** The guild's main window (BusinessTwo.sYN_lookActiveInit): its menu 52003. */
	static final String[] WINDOW_52 = { "window 52000 0 0 480 800 -1 -1 -1 -1 8 0 0",
			"list 52003 40 80 400 40 -1 -1 -1 -1 12 - 100 40 -" };

	/** Members (BusinessTwo.sYN_ctrlInit): heads 54004-54006, rows 54007, its menu 54008, ranks 54010. */
	static final String[] WINDOW_54 = { "window 54000 0 0 480 800 -1 -1 -1 -1 8 0 0",
			"button 54004 20 62 160 36 -1 -1 -1 -1 8 - 名字",
			"button 54005 180 62 160 36 -1 -1 -1 -1 8 - 职位",
			"button 54006 340 62 120 36 -1 -1 -1 -1 8 - 在线",
			"grid 54007 20 104 440 40 -1 -1 -1 -1 12 - 160,160,120 40",
			"list 54008 140 480 200 40 -1 -1 -1 -1 4 - 200 40 -",
			"list 54010 140 480 200 40 -1 -1 -1 -1 4 - 200 40 -" };

	/**
	 * 兑换 (BusinessTwo.moneyBusinessInit, its var 0 the NPC's function 2840 / 2841, reflushMoneyBuEdit):
	 * 96011 the intro and the amount's prompt, 96005 the rate, 96006 the payment's prompt, 96012 the
	 * amount, 96008 its ×100, 96010 兑换; 96004, 96007 and 96009 are only moved down with the others.
	 */
	static final String[] WINDOW_96 = { "window 96000 0 0 480 800 -1 -1 -1 -1 8 0 0",
			"grid 96011 20 60 440 80 -1 -1 -1 -1 8 - 440 40,40",
			"text 96004 20 150 440 30 -1 -1 -1 -1 8 - 兑换比例：",
			"grid 96005 20 185 216 48 -1 -1 -1 -1 8 - 48,120,48 48",
			"text 96006 20 245 440 36 -1 -1 -1 -1 8 - -",
			"text 96007 20 290 80 44 -1 -1 -1 -1 8 - 数量：",
			"edit 96012 100 290 140 44 -1 -1 -1 -1 12 - 2 8",
			"grid 96008 250 290 128 44 -1 -1 -1 -1 8 - 80,48 44",
			"text 96009 20 345 440 30 -1 -1 -1 -1 8 - -",
			"button 96010 180 400 120 48 -1 -1 -1 -1 12 - 兑换" };

	/** A window given as lines of data/windows.txt (window, button, text, edit, list, grid), packed. */
	static StandInServer.Msg packed(int id, String[] lines) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		String[] w = lines[0].split(" +");
		d.writeInt(Integer.parseInt(w[1]));
		d.writeByte(1);
		header(d, w, 2);
		d.writeShort(Integer.parseInt(w[11]));
		d.writeShort(Integer.parseInt(w[12]));
		d.writeByte(lines.length - 1);
		for (int k = 1; k < lines.length; k++)
		{
			String[] t = lines[k].split(" +", 14);
			d.writeInt(Integer.parseInt(t[1]));
			if (t[0].equals("list"))
			{
				d.writeByte(4);
				header(d, t, 2);
				String[] u = t[13].split(" ", 2);
				d.writeByte(0);
				d.writeUTF(u[1].equals("-") ? "" : u[1]);
				d.writeByte(2);
				d.writeByte(Integer.parseInt(t[12]));
				d.writeByte(Integer.parseInt(u[0]));
				d.writeInt(0);
			} else if (t[0].equals("grid"))
			{
				d.writeByte(12);
				header(d, t, 2);
				String[] cols = t[12].split(",");
				d.writeByte(cols.length);
				for (int i = 0; i < cols.length; i++)
					d.writeShort(Integer.parseInt(cols[i]));
				String[] rows = t[13].trim().split(",");
				d.writeByte(rows.length);
				for (int i = 0; i < rows.length; i++)
					d.writeByte(Integer.parseInt(rows[i]));
				d.writeByte(0);
			} else if (t[0].equals("edit"))
			{
				d.writeByte(7);
				header(d, t, 2);
				d.writeByte(Integer.parseInt(t[12]));
				d.writeUTF("");
				d.writeByte(Integer.parseInt(t[13].trim()));
			} else
			{
				d.writeByte(t[0].equals("button") ? 2 : 11);
				header(d, t, 2);
				d.writeUTF(t.length < 13 || t[12].equals("-") ? "" : t[12] + (t.length > 13 ? " " + t[13] : ""));
			}
		}
		return new StandInServer.Msg(1608).i(id).buf(StandInServer.zip(b.toByteArray()));
	}

	/** The header of a windows.txt line from field k on: X Y W H LEFT RIGHT UP DOWN FLAGS (or FLAGS:G). */
	static void header(DataOutputStream d, String[] t, int k) throws IOException
	{
		for (int n = 4; n < 8; n++)
			d.writeByte(Integer.parseInt(t[k + n]));
		for (int n = 0; n < 4; n++)
			d.writeShort(Integer.parseInt(t[k + n]));
		d.writeInt(0);
		d.writeInt(0);
		String[] g = t[k + 8].split(":"); // FLAGS:G, G its show/hide group (mod_acti_dis)
		d.writeShort(g.length > 1 ? Integer.parseInt(g[1]) : 0);
		d.writeByte(Integer.parseInt(g[0]));
	}

	/** The answer for a window the client ships: no window bytes; records follow. */
	static StandInServer.Msg shipped(int id)
	{
		return new StandInServer.Msg(1608).i(id).buf(new byte[0]);
	}

	/** A whole-screen window id/1000: title, the lines, and 返回 (its right soft key, n 2). */
	static StandInServer.Msg text(int id, String title, String[] lines) throws IOException
	{
		int wnd = id / 1000 * 1000;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
			sb.append(i > 0 ? "_" : "").append(lines[i]);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(wnd);
		d.writeByte(1);
		header(d, -1, 2, 0, 0, 480, 800, 8);
		d.writeShort(0);
		d.writeShort(0);
		d.writeByte(3);
		d.writeInt(wnd + 1);
		d.writeByte(11);
		header(d, -1, -1, 20, 16, 440, 36, 8);
		d.writeUTF(title);
		d.writeInt(wnd + 3);
		d.writeByte(11);
		header(d, -1, -1, 20, 60, 440, 640, 8);
		d.writeUTF(sb.toString());
		d.writeInt(wnd + 2);
		d.writeByte(2);
		header(d, -1, -1, 404, 752, 72, 44, 12);
		d.writeUTF("返回");
		return new StandInServer.Msg(1608).i(id).buf(StandInServer.zip(b.toByteArray()));
	}

	/** The 23-byte control header: neighbours left, right (up, down none), place, size, flags (8 shown, 4 focusable). */
	static void header(DataOutputStream d, int left, int right, int x, int y, int w, int h, int flags) throws IOException
	{
		d.writeByte(left);
		d.writeByte(right);
		d.writeByte(-1);
		d.writeByte(-1);
		d.writeShort(x);
		d.writeShort(y);
		d.writeShort(w);
		d.writeShort(h);
		d.writeInt(0);
		d.writeInt(0);
		d.writeShort(0);
		d.writeByte(flags);
	}
}
