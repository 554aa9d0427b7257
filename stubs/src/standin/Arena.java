/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the arena (竞技 → 武神坛)
 * with 路人甲 as the other contestant, its windows sent as server windows (Windows, 1608).
 *  1610 s 3 查询积分 / s 5 历史战绩 -> 1608 {i 65000, buf window 65 (packed here), then the record
 *            CmdProcessor.serverWindow hands BusinessTwo.openArenaDes: i player id, b status (0, or
 *            1 the history), str name, i look, i rank, i score, i wins, i seconds to the next auto
 *            PK, i season, 10 x i the season's numbers, b n, n x {i season, i rank, i score}}
 *  1610 s 4 查询配对 -> 1608 {i 91000, buf empty (u91 shipped), i type 1, i challenger id, str name,
 *            i class, i level, i score} (BusinessTwo.openArenaCh): 路人甲 challenges the role
 *  1530 b 3 i id   the challenge accepted -> a fight against him (Battle)
 *  1530 b 6 i id   refused (its count ran out); the window closed unanswered refuses it too
 * The arena's numbers are the role's: its wins against 路人甲 (fights won by accepting).
 */
package standin;

import java.io.IOException;
import java.util.Vector;

class Arena
{
	/** Window 65 (BusinessTwo.arenaDesInit): tabs 65003, look 65004, lines 65005, 65006 and 65008-65009 the auto PK (group 1, hidden in the history), 65007 (none to show) and 65010 the season. */
	static final String[] WINDOW_65 = { "window 65000 0 0 480 800 -1 -1 -1 -1 8 0 0",
			"list 65003 40 60 400 40 -1 -1 -1 -1 12 - 200 40 本赛季_历史战绩",
			"button 65004 40 110 60 80 -1 -1 -1 -1 8 - -",
			"text 65005 120 110 320 120 -1 -1 -1 -1 8 - -",
			"text 65006 40 240 400 30 -1 -1 -1 -1 8:1 - 自动PK",
			"text 65007 40 320 400 1 -1 -1 -1 -1 8 - -",
			"button 65008 40 280 260 36 -1 -1 -1 -1 8:1 - -",
			"button 65009 320 280 120 36 -1 -1 -1 -1 8:1 - -",
			"text 65010 40 370 400 360 -1 -1 -1 -1 8 - -" };

	static void request(StandInServer s, StandInServer.Conn c, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		if (r == null)
			return;
		int code = StandInServer.num(f, 1);
		if (StandInServer.num(f, 0) == 1530)
		{
			if (code == 3 && r.battle == null && StandInServer.num(f, 2) == 3000001)
				new Battle(s, c, Battle.other(0)).arena = true;
			return;
		}
		if (code == 3 || code == 5)
		{
			c.window = 65000;
			StandInServer.Msg m = Windows.packed(65000, WINDOW_65).i(r.id).b(code == 5 ? 1 : 0).str(r.name).i(r.look)
					.i(0).i(r.arenaWins * 10).i(r.arenaWins).i(-1).i(101);
			int[] season = { r.arenaWins, r.arenaWins, 0, 0, r.arenaWins, r.arenaWins, r.arenaWins * 10, 0, 0, 10 - r.arenaWins };
			for (int i = 0; i < season.length; i++)
				m.i(season[i]);
			s.send(c, m.b(1).i(100).i(0).i(0).bytes());
		} else if (code == 4)
		{
			c.window = 91000;
			s.send(c, Windows.shipped(91000).i(1).i(3000001).str(StandInServer.OTHER_NAME[0]).i(1).i(1).i(0).bytes());
		}
	}
}
