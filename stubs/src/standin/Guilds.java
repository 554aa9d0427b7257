/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the guilds (帮派) it keeps and
 * the guild messages it answers. 路人甲 leads 侠客盟; 本机帮 has members but no leader, and takes
 * the first role that applies to it as its leader (as do ten new guilds, 新秀帮1-10, which fill the
 * ranking's second page), and has an applicant, 路人乙 (of 侠客盟). 路人甲 accepts every application
 * and invitation.
 *
 * A guild: id, name, leader, members {id, name, rank 1 帮主 .. 9 见习帮众, online}, bulletin,
 * funds, points (its ranking), the tax rate of the cities it holds (本机帮 holds 野外's). A role's
 * guild, rank, guild id and name go out in its 1006 record ([22], [37], [38]).
 *  1608 179000 (帮派, no guild)  -> 1608 i 92000, buf empty (u92 shipped), records none
 *  1604 s 27, b page, b per page -> 1604 s 27, b pages, b n, n x {i id, str name, str leader, s members}
 *  1107 s 27, i guild id (join)  -> the role joins (leader of a leaderless guild, else 见习帮众):
 *                                   1107 s 21 b rank, 1006 user
 *  1107 s 46 (进入帮派)            -> 1608 i 52046, buf window 52, i 0
 *  1608 166000 (成员管理)          -> 1608 i 54000, buf window 54, b 1 (its status); then 1140 rows
 *  1140 b 1 / 1137 b 1, b page, b per page -> the same id, b pages, b n, n x {i id, str name, b rank, b online}
 *  1107 s 21, i member id, b rank -> the rank kept; the member list again (1140)
 *  1107 s 4, i member id          -> the member leaves; 1107 s 4 i id back
 *  1608 52000 (本帮信息) / 52097 (帮派捐献) -> 1107 s 19, b 1 (bulletin) / 3 (donation), i guild id, str bulletin
 *  1107 s 20, str text (发布)       -> the bulletin (ranks 1-4, 6)
 *  1107 s 10, i amount (捐献)       -> the guild's funds grow by it
 *  1107 s 3 (退帮, not its leader)  -> the role leaves: 1107 s 21 b 0, 1006 user
 *  1608 179000 (其他帮派, a member) -> 1608 i 82000 (u82 shipped), b 1 (1136's list), b 1 (status 帮派列表)
 *  1136 b 1, b page, b per page  -> 1136 b 1, b pages, b n, n x {i id, str name, str leader, s members}
 *  1608 173002 (帮派信息), [i 0,] i guild id -> a window of its name, leader, members, funds, tax rate, bulletin
 *  1608 54000 + status (window 52's 申请 0 / 管理 1 / 禅让 2 / 权限 4) -> window 54 in that status, then
 *                                   its rows: 1137 b 1 the applicants, else the members (1140 / 1137);
 *                                   the window open till its close (the same 1608 back)
 *  1137 b 1 (申请, the applicants)  -> 1137 b 1, b 1, b n, n x {i id, str name, b 0, b online}
 *  1107 s 28 / s 26, i id (批准 / 拒绝, ranks 1-3) -> the applicant joins (见习帮众, leaving her guild) / is
 *                                   refused: the applicants again (1137)
 *  1107 s 16, i member id (禅让, the leader) -> the two swap ranks: 1107 s 21 b rank, 1006 user, the members (1137)
 *  1107 s 48, i member id (权限, the leader) -> the member's right given or taken back: a box (1004 2005)
 *  1175 b 8, i guild id, i x 7 terms (时数, 赌金, ...: 宣战) -> 路人甲 takes one on 侠客盟 whose stake
 *                                   (赌金) its funds cover: 1176 b 6 str tip
 *  1608 193000 (城市信息)          -> 1608 i 92000 (u92 shipped), b 4: the cities' list
 *  1177 s 1, page, per page        -> 1177 s 1, b pages, b n, n x {i city, str city (its map's name), str its guild, s 0}
 *  1177 s 2, i city                -> 1177 s 2, str its text (window 134 status 3); to the leader of the
 *                                   guild that holds it also 1107 s 19, b 5 (设置税率, window 53), i MAX_TAX
 *  1107 s 7, i rate (设置税率, a city holder's leader) -> the guild's tax rate kept (0 to MAX_TAX, in
 *                                   thousandths; the city's text and 帮派信息 show it); out of range: a box (1004 2005)
 *  1608 181001 (帮派活动)          -> 1608 i 15006, window 15 shipped, b 6: the nearby players to invite
 *  1107 s 29, i player id (邀请入帮) -> a member of another guild (路人甲, 路人乙) declines: a box (1004 2005)
 *
 * 路人甲 approaches a role that comes within one cell of him (map 0; a walk report, 1005), once
 * each time, with the first of these he has not made to it yet:
 *  no guild: an invitation to 侠客盟   1107 s 29, i 1, str 路人甲, str 侠客盟   <- 1107 s 30 i 1 (joins,
 *                                     见习帮众) / s 25 i 1
 *  leads another guild: an alliance   1107 s 39, str 侠客盟                   <- 1107 s 40 / s 41 str
 *  unmarried: a proposal              1030 b 2, i 路人甲's id, str 路人甲, str text
 *                                     <- 1030 b 3 i id (married: 1030 b 12 str text, his 1014 and the
 *                                     user 1006 with the married effect 0x4000, then a couple line,
 *                                     1004 channel 2009, from him) / b 4 i id
 *  not sworn: an oath                 1178 b 1, b 1, str 路人甲, str text      <- 1178 b 1, b 1 / 0, b 1
 *                                     (sworn: a box, 1004 channel 2005)
 * A couple line (1004 channel 2009) from his spouse he answers on the same channel.
 *
 * Families (家族): 1608 160000 / 160099 (社交 → 家族 without one) -> the families' window (text),
 * one line a family: name, head, members.
 */
package standin;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

class Guilds
{
	static class Member
	{
		int id, rank;
		String name;
		boolean online, right; // right: 权限 given by its leader (1107 s 48)

		Member(int id, String name, int rank, boolean online)
		{
			this.id = id;
			this.name = name;
			this.rank = rank;
			this.online = online;
		}
	}

	static class Guild
	{
		int id, funds, points, tax; // tax: its cities' rate, in thousandths
		String name, bulletin = "";
		Vector members = new Vector(), applicants = new Vector();

		String leader()
		{
			for (int i = 0; i < members.size(); i++)
				if (((Member) members.elementAt(i)).rank == 1)
					return ((Member) members.elementAt(i)).name;
			return "无";
		}

		Member member(int id)
		{
			for (int i = 0; i < members.size(); i++)
				if (((Member) members.elementAt(i)).id == id)
					return (Member) members.elementAt(i);
			return null;
		}
	}

	Vector guilds = new Vector();
	/** The families (家族): name, head, members (names). */
	String[][] families = { { "路人家族", StandInServer.OTHER_NAME[0], StandInServer.OTHER_NAME[0] + "、" + StandInServer.OTHER_NAME[1] } };
	/** The guild (id) that holds the city of each map, 0 none. */
	int[] cityGuild = { 1, 2 };
	/** The highest tax rate (thousandths: the whole), the cap window 53 keeps in var 1. */
	static final int MAX_TAX = 1000;
	/** Role id -> {approaches made (1 invitation, 2 alliance, 4 proposal, 8 oath), by him, married, sworn}. */
	Hashtable bonds = new Hashtable();

	Guilds()
	{
		Guild g = guild(1, "侠客盟", 5000, 320, "行侠仗义，共闯江湖。");
		g.members.addElement(new Member(3000001, StandInServer.OTHER_NAME[0], 1, true));
		g.members.addElement(new Member(3000002, StandInServer.OTHER_NAME[1], 8, true));
		g = guild(2, "本机帮", 800, 150, "本机帮欢迎你。");
		g.members.addElement(new Member(3000101, "帮众甲", 9, false));
		g.members.addElement(new Member(3000102, "帮众乙", 9, true));
		g.members.addElement(new Member(3000103, "帮众丙", 9, false));
		g.applicants.addElement(new Member(3000002, StandInServer.OTHER_NAME[1], 0, true)); // 路人乙 applies to leave 侠客盟 for it
		for (int i = 3; i <= 12; i++) // new guilds, no members yet: the ranking's second page
			guild(i, "新秀帮" + (i - 2), 0, 140 - i, "");
	}

	Guild guild(int id, String name, int funds, int points, String bulletin)
	{
		Guild g = new Guild();
		g.id = id;
		g.name = name;
		g.funds = funds;
		g.points = points;
		g.bulletin = bulletin;
		guilds.addElement(g);
		return g;
	}

	/** The guild of player id, or null. */
	Guild of(int id)
	{
		for (int i = 0; i < guilds.size(); i++)
			if (((Guild) guilds.elementAt(i)).member(id) != null)
				return (Guild) guilds.elementAt(i);
		return null;
	}

	Guild byId(int id)
	{
		for (int i = 0; i < guilds.size(); i++)
			if (((Guild) guilds.elementAt(i)).id == id)
				return (Guild) guilds.elementAt(i);
		return null;
	}

	int rank(int id)
	{
		Guild g = of(id);
		return g == null ? 0 : g.member(id).rank;
	}

	/** A guild message (1107, 1604, 1137, 1140) of connection c, fields f. */
	void game(StandInServer s, StandInServer.Conn c, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		if (r == null)
			return;
		Guild g = of(r.id);
		int id = StandInServer.num(f, 0), action = StandInServer.num(f, 1);
		if (id == 1604 && action == 27)
			sendRanking(s, c, new StandInServer.Msg(1604).s(27), StandInServer.num(f, 2), StandInServer.num(f, 3));
		else if (id == 1136 && action == 1) // 其他帮派's page (window 82)
			sendRanking(s, c, new StandInServer.Msg(1136).b(1), StandInServer.num(f, 2), StandInServer.num(f, 3));
		else if (id == 1175 && action == 8 && g != null && byId(StandInServer.num(f, 2)) != null) // a declaration (window 134's 134001)
		{
			Guild on = byId(StandInServer.num(f, 2));
			boolean taken = on.id == 1 && StandInServer.num(f, 4) <= on.funds; // 路人甲 takes one whose stake his funds cover
			s.send(c, new StandInServer.Msg(1176).b(6).str(on.name + (taken ? "接受了宣战，帮战约定。" : "拒绝了宣战。")).bytes());
		}
		else if (id == 1177 && action == 1) // the cities: one page, the city of each map and its guild
		{
			StandInServer.Msg m = new StandInServer.Msg(1177).s(1).b(1).b(cityGuild.length);
			for (int i = 0; i < cityGuild.length; i++)
				m.i(i + 1).str(StandInServer.MAP_NAME[i]).str(byId(cityGuild[i]) == null ? "无" : byId(cityGuild[i]).name).s(0);
			s.send(c, m.bytes());
		} else if (id == 1177 && action == 2 && StandInServer.num(f, 2) >= 1 && StandInServer.num(f, 2) <= cityGuild.length)
		{
			Guild holds = byId(cityGuild[StandInServer.num(f, 2) - 1]);
			s.send(c, new StandInServer.Msg(1177).s(2).str(StandInServer.MAP_NAME[StandInServer.num(f, 2) - 1] + "：" + (holds == null ? "无帮派占领"
					: holds.name + "占领，帮主" + holds.leader() + "，" + taxText(holds))).bytes());
			if (holds != null && holds == g && rank(r.id) == 1) // its leader sets the city's tax rate
				s.send(c, new StandInServer.Msg(1107).s(19).b(5).i(MAX_TAX).str("").bytes());
		}
		else if (id == 1137 && action == 1 && g != null) // the applicants
			sendMembers(s, c, id, g.applicants);
		else if ((id == 1140 || id == 1137) && g != null)
			sendMembers(s, c, id, g.members);
		else if (id == 1030 && action == 3 && StandInServer.num(f, 2) == 3000001)
		{
			bond(r.id)[2] = 1;
			s.send(c, new StandInServer.Msg(1030).b(12).str(r.name + "与" + StandInServer.OTHER_NAME[0] + "喜结连理！").bytes());
			if (r.map == 0)
				s.send(c, s.other(c, 0).bytes()); // both spouses with the married effect 0x4000 (in a team of the two he follows)
			s.sendUser(c);
			coupleLine(s, c, "以后请多关照。");
		} else if (id == 1178 && action == 1 && StandInServer.num(f, 2) == 1)
		{
			bond(r.id)[3] = 1;
			s.send(c, StandInServer.info(r.name + "与" + StandInServer.OTHER_NAME[0] + "义结金兰！"));
		}
		else if (id == 1004 && action == 2009 && bond(r.id)[2] == 1)
			coupleLine(s, c, "收到：" + StandInServer.str(f, 3));
		else if (id != 1107)
			return;
		else if (action == 30 && g == null && byId(StandInServer.num(f, 2)) != null)
		{
			byId(StandInServer.num(f, 2)).members.addElement(new Member(r.id, r.name, 9, true));
			joined(s, c);
		}
		else if (action == 27 && g == null && byId(StandInServer.num(f, 2)) != null)
		{
			Guild join = byId(StandInServer.num(f, 2));
			join.members.addElement(new Member(r.id, r.name, join.leader().equals("无") ? 1 : 9, true));
			joined(s, c);
		} else if (action == 46 && g != null)
		{
			c.window = 52046;
			s.send(c, Windows.packed(52046, Windows.WINDOW_52).i(0).bytes());
		}
		else if (action == 21 && g != null && g.member(StandInServer.num(f, 2)) != null && rank(r.id) < StandInServer.num(f, 3))
		{
			g.member(StandInServer.num(f, 2)).rank = StandInServer.num(f, 3);
			sendMembers(s, c, 1140, g.members);
		} else if (action == 29 && g != null && of(StandInServer.num(f, 2)) != null) // 邀请入帮: one of another guild declines
			s.send(c, StandInServer.info(name(StandInServer.num(f, 2)) + "已是" + of(StandInServer.num(f, 2)).name + "的成员，谢绝了邀请。"));
		else if (action == 7 && g != null && rank(r.id) == 1 && holdsCity(g)) // 设置税率
		{
			int rate = StandInServer.num(f, 2);
			if (rate < 0 || rate > MAX_TAX)
				s.send(c, StandInServer.info("税率须在0到" + MAX_TAX + "（千分之一）之间，未设置。"));
			else
				g.tax = rate;
		}
		else if (action == 20 && g != null && (rank(r.id) <= 4 || rank(r.id) == 6))
			g.bulletin = StandInServer.str(f, 2);
		else if (action == 3 && g != null && rank(r.id) != 1) // 退帮 (window 52): a member leaves
		{
			g.members.removeElement(g.member(r.id));
			joined(s, c);
		} else if (action == 10 && g != null && StandInServer.num(f, 2) > 0)
			g.funds += StandInServer.num(f, 2);
		else if (action == 4 && g != null && g.member(StandInServer.num(f, 2)) != null && rank(r.id) < g.member(StandInServer.num(f, 2)).rank)
		{
			g.members.removeElement(g.member(StandInServer.num(f, 2)));
			s.send(c, new StandInServer.Msg(1107).s(4).i(StandInServer.num(f, 2)).bytes());
		} else if ((action == 28 || action == 26) && g != null && rank(r.id) <= 3 && applicant(g, StandInServer.num(f, 2)) != null)
		{
			Member m = applicant(g, StandInServer.num(f, 2)); // 批准 / 拒绝: approved, she leaves her guild for this one
			g.applicants.removeElement(m);
			if (action == 28 && of(m.id) != null)
				of(m.id).members.removeElement(of(m.id).member(m.id));
			if (action == 28)
				g.members.addElement(new Member(m.id, m.name, 9, m.online));
			sendMembers(s, c, 1137, g.applicants);
		} else if (action == 16 && g != null && rank(r.id) == 1 && g.member(StandInServer.num(f, 2)) != null && StandInServer.num(f, 2) != r.id)
		{
			g.member(r.id).rank = g.member(StandInServer.num(f, 2)).rank; // 禅让: the two swap ranks
			g.member(StandInServer.num(f, 2)).rank = 1;
			joined(s, c);
			sendMembers(s, c, 1137, g.members);
		} else if (action == 48 && g != null && rank(r.id) == 1 && g.member(StandInServer.num(f, 2)) != null)
		{
			Member m = g.member(StandInServer.num(f, 2)); // 权限: the leader gives or takes back a member's right
			m.right = !m.right;
			s.send(c, StandInServer.info(m.name + (m.right ? "获得了帮派权限。" : "的帮派权限已收回。")));
		}
	}

	boolean holdsCity(Guild g)
	{
		for (int i = 0; i < cityGuild.length; i++)
			if (cityGuild[i] == g.id)
				return true;
		return false;
	}

	/** The tax rate of guild g as its texts show it, e.g. 税率5.0%. */
	static String taxText(Guild g)
	{
		return "税率" + g.tax / 10 + "." + g.tax % 10 + "%";
	}

	Member applicant(Guild g, int id)
	{
		for (int i = 0; i < g.applicants.size(); i++)
			if (((Member) g.applicants.elementAt(i)).id == id)
				return (Member) g.applicants.elementAt(i);
		return null;
	}

	/** The families, a line each (Windows: 160000, 160099). */
	String[] familyLines()
	{
		String[] l = new String[families.length];
		for (int i = 0; i < families.length; i++)
			l[i] = families[i][0] + "  族长：" + families[i][1] + "  成员：" + families[i][2];
		return l;
	}

	/** The name of member id of a guild. */
	String name(int id)
	{
		return of(id).member(id).name;
	}

	int[] bond(int id)
	{
		if (bonds.get(Integer.valueOf(id)) == null)
			bonds.put(Integer.valueOf(id), new int[4]);
		return (int[]) bonds.get(Integer.valueOf(id));
	}

	/** A walk report of c's role: coming within one cell of 路人甲, his next approach. */
	void walked(StandInServer s, StandInServer.Conn c) throws IOException
	{
		StandInServer.Role r = c.role;
		int[] b = bond(r.id);
		boolean by = r.map == 0 && Math.abs(r.x - StandInServer.OTHER_X[0]) <= 1 && Math.abs(r.y - StandInServer.OTHER_Y[0]) <= 1;
		String him = StandInServer.OTHER_NAME[0];
		Guild g = of(r.id), his = byId(1);
		boolean came = by && b[1] == 0;
		b[1] = by ? 1 : 0;
		if (!came)
			return;
		if (g == null && (b[0] & 1) == 0)
		{
			b[0] |= 1;
			s.send(c, new StandInServer.Msg(1107).s(29).i(his.id).str(him).str(his.name).bytes());
		} else if (g != null && g != his && rank(r.id) == 1 && (b[0] & 2) == 0)
		{
			b[0] |= 2;
			s.send(c, new StandInServer.Msg(1107).s(39).str(his.name).bytes());
		} else if (b[2] == 0 && (b[0] & 4) == 0)
		{
			b[0] |= 4;
			s.send(c, new StandInServer.Msg(1030).b(2).i(3000001).str(him).str("向你求婚，愿与你结为夫妻。").bytes());
		} else if (b[3] == 0 && (b[0] & 8) == 0)
		{
			b[0] |= 8;
			s.send(c, new StandInServer.Msg(1178).b(1).b(1).str(him).str("愿与你义结金兰。").bytes());
		}
	}

	/** A couple line (channel 2009) from 路人甲 to c's role. */
	void coupleLine(StandInServer s, StandInServer.Conn c, String text) throws IOException
	{
		s.send(c, new StandInServer.Msg(1004).s(2009).i(3000001).str(text).str(StandInServer.OTHER_NAME[0]).str(c.role.name).i(0).i(0)
				.i(1).bytes());
	}

	/** The role's guild changed: its rank, then its user record. */
	void joined(StandInServer s, StandInServer.Conn c) throws IOException
	{
		s.send(c, new StandInServer.Msg(1107).s(21).b(rank(c.role.id)).bytes());
		s.send(c, s.user(c).bytes());
	}

	/** Page (from 1) of the guilds by points, per rows a page, after m's header (1604 s 27, 1136 b 1). */
	void sendRanking(StandInServer s, StandInServer.Conn c, StandInServer.Msg m, int page, int per) throws IOException
	{
		Vector v = new Vector();
		for (int i = 0; i < guilds.size(); i++)
		{
			int k = 0;
			while (k < v.size() && ((Guild) v.elementAt(k)).points >= ((Guild) guilds.elementAt(i)).points)
				k++;
			v.insertElementAt(guilds.elementAt(i), k);
		}
		per = Math.max(per, 1);
		int pages = Math.max(1, (v.size() + per - 1) / per);
		page = Math.min(Math.max(page, 1), pages);
		int from = (page - 1) * per, n = Math.min(per, v.size() - from);
		m.b(pages).b(n);
		for (int i = from; i < from + n; i++)
		{
			Guild g = (Guild) v.elementAt(i);
			m.i(g.id).str(g.name).str(g.leader()).s(g.members.size());
		}
		s.send(c, m.bytes());
	}

	/** The rows of window 54 (1137 / 1140): the members or the applicants v. */
	void sendMembers(StandInServer s, StandInServer.Conn c, int id, Vector v) throws IOException
	{
		StandInServer.Msg m = new StandInServer.Msg(id).b(1).b(1).b(v.size());
		for (int i = 0; i < v.size(); i++)
		{
			Member p = (Member) v.elementAt(i);
			m.i(p.id).str(p.name).b(p.rank).b(p.online ? 1 : 0);
		}
		s.send(c, m.bytes());
	}
}
