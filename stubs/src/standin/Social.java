/*
 * Part of the STAND-IN game server (StandInServer), not the real one: chat and trade between the
 * roles in the game and the other player of each map (路人甲 on the first), who is played here by
 * the rules below. Messages as work/twmain/CmdProcessor reads them and the client's senders write
 * them (BusinessOne.sendChatMag, Business.lockBusinessMoey / businessLeftCtrl, GameScreen).
 *
 *  1004 chat   <- s channel, i id, str text, str name, str dest, i, i, i level
 *     2010 world, 2000 general: to every role in the game; 2003 team, 2004 guild, 2006 family: the
 *     stand-in keeps none of these, so the sender is the only player of the channel and gets it back;
 *     2001 private, 2009 couple: to the role named dest, or the other player answers.
 *  1056 trade  <- b 1 request {i id, b kind}, b 2 accept {i id, b kind}, b 3 refuse, b 6 money {i},
 *                 b 9 items {6 x i id}, b 8 pet {i id}, b 10 confirm {i id}, b 4 quit {i id}
 *              -> b 1 request {i id, b kind, str text}, b 5 start {i id, b kind}, b 6 money {i id, i},
 *                 b 9 items {i id, b n, n x item as 1008}, b 10 confirmed {i id}, b 11 done, b 12 failed,
 *                 b 4 quit {i id}, b 3 refused {i id}, b 32 lock refused
 *  After a trade the bags change by 1008 items (amount 0 takes one away) and the money by 1006.
 *  1023 team   <- s 0 create, s 2 invite {i id}, s 3 accept his invitation {i data}, s 6 apply {i id},
 *                 s 34 promote {i id}, s 12 kick {i id}, s 1 leave {i id}, s 11 disband, s 55 归队 / s 56 暂离
 *                 of a member, s 50 the teams near {i id} (s 4 his invitation refused, s 9, 17 noted only)
 *              -> s 2 invitation {i data, 3 x str}, s 34 new leader {i id}, s 11 the team is gone, s 55 / s 56 back,
 *                 s 50 {n x {i leader id, str his name, s level, i 0, b sect, b members}}
 *  1026 members -> b 2, b n, n x {str name, i id, i max HP, i HP, s sect, s level, i MP, i max MP, i flags},
 *                 the leader first
 *  1009 gift  <- s 81 {i member, i id, b n} (Business.GiftMenuCommand) -> 1008 of the item given
 *  1019 friends <- b 10 ask {i id (0: by the name), str name}, b 11 / 20 accept / refuse a request {i id, str name},
 *                 b 14 break {i id, str name}, b 29 / 30 blacklist / off it {i id, str name}
 *              -> b 10 request {i id, str name, str text}, b 21 friend {record}, b 22 deleted {i id},
 *                 b 14 broken by the other {i id}, b 29 blacklisted {record}, b 30 off it {i id} (also when befriended),
 *                 b 31 the blacklist {b n, n x record}, b 12 / 13 a friend on / offline {i id},
 *                 b 32 a blacklisted one's record; record = i id, str name, b online, s level, i degree, b group
 *  Friends are kept both ways by name; the role's lists come when it enters the game.
 *
 * The other player's rules: he answers a private line with the same line, and a couple line with
 * a couple line. A private line naming an act makes him act first: "交易" he asks to trade items,
 * "夫妻" he sends a couple line. He trades items only (another kind he refuses); when the role has
 * locked an offer he pays the price of its items in money, or gives his first item for money alone,
 * locks and confirms; an empty offer he quits. He accepts a friend request, and "好友" in a private
 * line makes him ask the role to be its friend. He joins the role's team when invited, takes it in
 * when it applies to him, leads it when made leader and leaves it with the role; "组队" in a private
 * line makes him invite the role to his team. A gift to him, in the role's team, goes to his bag
 * (n of a stack, any other item whole); a bound one is not given.
 * Items: the role's are its items and money in Items (r.items); the other player's goods are kept here.
 */
package standin;

import java.io.IOException;
import java.util.Vector;

class Social
{
	static final int TRADE_ITEM = 1;

	/** One trade of a role with the other player: each side's money and items, [0] the role's. */
	static class Trade
	{
		int other;
		int[] money = new int[2];
		Vector[] items = { new Vector(), new Vector() };
		boolean locked, confirmed;
	}

	StandInServer s;
	int nextItem = 4000001;
	/** The other players' money and bags, by map. */
	int[] otherMoney = { 5000, 5000 };
	Vector[] otherBag = { new Vector(), new Vector() };

	Social(StandInServer s)
	{
		this.s = s;
		for (int m = 0; m < 2; m++)
		{
			Items.Item it = new Items.Item();
			it.id = nextItem++;
			it.type = 2000000002;
			it.name = "金疮药";
			it.amount = 1;
			it.money = 80;
			otherBag[m].addElement(it);
		}
	}

	int otherId(StandInServer.Role r)
	{
		return 3000001 + r.map;
	}

	String otherName(StandInServer.Role r)
	{
		return StandInServer.OTHER_NAME[r.map];
	}

	static byte[] line(int channel, int id, String text, String name, String dest)
	{
		return new StandInServer.Msg(1004).s(channel).i(id).str(text).str(name).str(dest).i(0).i(0).i(1).bytes();
	}

	// ------------------------------------------------------------------ chat

	void chat(StandInServer.Conn c, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		if (r == null)
			return;
		int channel = StandInServer.num(f, 1);
		String text = StandInServer.str(f, 3), dest = StandInServer.str(f, 5);
		byte[] line = line(channel, r.id, text, r.name, dest);
		if (channel == 2010 || channel == 2000)
		{
			for (int i = 0; i < s.conns.size(); i++)
			{
				StandInServer.Conn o = (StandInServer.Conn) s.conns.elementAt(i);
				if (o.role != null)
					s.send(o, line);
			}
		} else if (channel == 2003 || channel == 2004 || channel == 2006)
			s.send(c, line);
		else if (channel == 2001 || channel == 2009)
		{
			StandInServer.Conn to = conn(dest);
			if (to != null)
				s.send(to, line);
			else if (dest.equals(otherName(r)))
				answer(c, channel, text);
		}
	}

	StandInServer.Conn conn(String name)
	{
		for (int i = 0; i < s.conns.size(); i++)
		{
			StandInServer.Conn o = (StandInServer.Conn) s.conns.elementAt(i);
			if (o.role != null && o.role.name.equals(name))
				return o;
		}
		return null;
	}

	/** The other player's answer to a private or couple line, and the acts a private line names. */
	void answer(StandInServer.Conn c, int channel, String text) throws IOException
	{
		StandInServer.Role r = c.role;
		int id = otherId(r);
		String name = otherName(r);
		s.send(c, line(channel, id, text, name, r.name));
		if (channel != 2001)
			return;
		if (text.indexOf("交易") >= 0)
			s.send(c, new StandInServer.Msg(1056).b(1).i(id).b(TRADE_ITEM).str("想和你交易物品").bytes());
		if (text.indexOf("组队") >= 0 && r.team == null)
			s.send(c, new StandInServer.Msg(1023).s(2).i(id).str(name).str("等级1").str("队伍1人").bytes());
		if (text.indexOf("夫妻") >= 0)
			s.send(c, line(2009, id, "娘子，我在这里", name, r.name));
		if (text.indexOf("好友") >= 0 && !r.friends.contains(name) && !r.asked.contains(name))
		{
			r.asked.addElement(name);
			s.send(c, new StandInServer.Msg(1019).b(10).i(id).str(name).str("想加你为好友").bytes());
		}
	}

	// ------------------------------------------------------------------ friends

	/** The id of a role or other player by name, 0 for none. */
	int id(String name)
	{
		StandInServer.Role o = s.roleByName(name);
		for (int m = 0; o == null && m < StandInServer.OTHER_NAME.length; m++)
			if (StandInServer.OTHER_NAME[m].equals(name))
				return 3000001 + m;
		return o == null ? 0 : o.id;
	}

	/** The record of name (a role or the other player, who is always on line) appended to m. */
	StandInServer.Msg record(StandInServer.Msg m, String name)
	{
		StandInServer.Role o = s.roleByName(name);
		return m.i(id(name)).str(name).b(o == null || conn(name) != null ? 1 : 0).s(o == null ? 1 : o.level).i(0).b(0);
	}

	void friends(StandInServer.Conn c, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		String name = StandInServer.str(f, 3);
		if (r == null || id(name) != StandInServer.num(f, 2) && StandInServer.num(f, 2) != 0 || name.equals(r.name))
			return;
		StandInServer.Role o = s.roleByName(name);
		StandInServer.Conn to = conn(name);
		switch (StandInServer.num(f, 1))
		{
		case 10: // the other player accepts; a role on line is asked
			if (r.friends.contains(name) || o != null && to == null)
				return;
			if (o == null)
				befriend(r, name);
			else if (!o.asked.contains(r.name))
			{
				o.asked.addElement(r.name);
				s.send(to, new StandInServer.Msg(1019).b(10).i(r.id).str(r.name).str("想加你为好友").bytes());
			}
			break;
		case 11:
			if (!r.asked.removeElement(name) || r.friends.contains(name))
				return;
			befriend(r, name);
			if (o != null)
				befriend(o, r.name);
			break;
		case 20:
			r.asked.removeElement(name);
			break;
		case 14:
			if (!r.friends.removeElement(name))
				return;
			s.send(c, new StandInServer.Msg(1019).b(22).i(id(name)).bytes());
			if (o != null && o.friends.removeElement(r.name) && to != null)
				s.send(to, new StandInServer.Msg(1019).b(14).i(r.id).bytes());
			break;
		case 29:
			if (r.black.contains(name))
				return;
			if (r.friends.removeElement(name))
				s.send(c, new StandInServer.Msg(1019).b(22).i(id(name)).bytes());
			r.black.addElement(name);
			s.send(c, record(new StandInServer.Msg(1019).b(29), name).bytes());
			break;
		case 30:
			if (r.black.removeElement(name))
				s.send(c, new StandInServer.Msg(1019).b(30).i(id(name)).bytes());
			break;
		}
	}

	/** name becomes r's friend, off its blacklist; r, on line, is told both. */
	void befriend(StandInServer.Role r, String name) throws IOException
	{
		if (r.black.removeElement(name) && conn(r.name) != null)
			s.send(conn(r.name), new StandInServer.Msg(1019).b(30).i(id(name)).bytes());
		r.friends.addElement(name);
		if (conn(r.name) != null)
			s.send(conn(r.name), record(new StandInServer.Msg(1019).b(21), name).bytes());
	}

	/** The role has entered the game: its friends and blacklist; the roles that know it are told. */
	void enter(StandInServer.Conn c) throws IOException
	{
		StandInServer.Role r = c.role;
		for (int i = 0; i < r.friends.size(); i++)
			s.send(c, record(new StandInServer.Msg(1019).b(21), (String) r.friends.elementAt(i)).bytes());
		StandInServer.Msg m = new StandInServer.Msg(1019).b(31).b(r.black.size());
		for (int i = 0; i < r.black.size(); i++)
			record(m, (String) r.black.elementAt(i));
		s.send(c, m.bytes());
		online(r);
	}

	/** r has come on or gone off line: the roles on line that have it as a friend or blacklisted are told. */
	void online(StandInServer.Role r) throws IOException
	{
		for (int i = 0; i < s.conns.size(); i++)
		{
			StandInServer.Conn o = (StandInServer.Conn) s.conns.elementAt(i);
			if (o.role != null && o.role.friends.contains(r.name))
				s.send(o, new StandInServer.Msg(1019).b(conn(r.name) != null ? 12 : 13).i(r.id).bytes());
			if (o.role != null && o.role.black.contains(r.name))
				s.send(o, record(new StandInServer.Msg(1019).b(32), r.name).bytes());
		}
	}

	// ------------------------------------------------------------------ team

	void team(StandInServer.Conn c, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		if (r == null)
			return;
		Integer other = new Integer(otherId(r)), self = new Integer(r.id);
		int id = StandInServer.num(f, 2);
		boolean leads = r.team != null && r.team.elementAt(0).equals(self);
		switch (StandInServer.num(f, 1))
		{
		case 0:
			if (r.team == null)
			{
				r.team = new Vector();
				r.team.addElement(self);
			}
			break;
		case 2: // he accepts
			if (!leads || id != other.intValue() || r.team.contains(other))
				return;
			r.team.addElement(other);
			break;
		case 3: // his invitation accepted
		case 6: // he takes the role in
			if (r.team != null || id != other.intValue())
				return;
			r.team = new Vector();
			r.team.addElement(other);
			r.team.addElement(self);
			break;
		case 34:
			if (!leads || !r.team.contains(new Integer(id)))
				return;
			r.team.removeElement(new Integer(id));
			r.team.insertElementAt(new Integer(id), 0);
			s.send(c, new StandInServer.Msg(1023).s(34).i(id).bytes());
			break;
		case 12:
			if (!leads || id == r.id)
				return;
			r.team.removeElement(new Integer(id));
			break;
		case 50: // the teams near: his own (of one) while he is not in the role's
			StandInServer.Msg near = new StandInServer.Msg(1023).s(50);
			if (r.team == null)
				near.i(other.intValue()).str(otherName(r)).s(1).i(0).b(1).b(1);
			s.send(c, near.bytes());
			return;
		case 55: // 归队 / 暂离 of a member: the role follows the leader again, or walks alone
		case 56:
			if (r.team != null && !leads)
				s.send(c, new StandInServer.Msg(1023).s(StandInServer.num(f, 1)).bytes());
			return;
		case 1: // the role leaves: a team of two is gone
		case 11:
			if (r.team == null)
				return;
			r.team = null;
			s.send(c, new StandInServer.Msg(1023).s(11).bytes());
			return;
		default:
			return;
		}
		StandInServer.Msg m = new StandInServer.Msg(1026).b(2).b(r.team.size());
		for (int i = 0; i < r.team.size(); i++)
		{
			boolean role = r.team.elementAt(i).equals(self);
			m.str(role ? r.name : otherName(r)).i(((Integer) r.team.elementAt(i)).intValue()).i(r.maxLife).i(r.life)
					.s(role ? r.classRace / 10 : 1).s(role ? r.level : 1).i(r.mana).i(r.maxMana).i(0);
		}
		s.send(c, m.bytes());
	}

	// ------------------------------------------------------------------ trade

	void trade(StandInServer.Conn c, Vector f) throws IOException
	{
		StandInServer.Role r = c.role;
		if (r == null)
			return;
		int id = otherId(r);
		Trade t = r.trade;
		switch (StandInServer.num(f, 1))
		{
		case 1: // the role asks the other player
		case 2: // the role accepts his request
			if (StandInServer.num(f, 2) != id)
				break;
			if (StandInServer.num(f, 3) != TRADE_ITEM)
			{
				s.send(c, new StandInServer.Msg(1056).b(3).i(id).bytes());
				break;
			}
			r.trade = new Trade();
			r.trade.other = id;
			s.send(c, new StandInServer.Msg(1056).b(5).i(id).b(TRADE_ITEM).bytes());
			break;
		case 6:
			if (t != null && !t.locked)
				t.money[0] = StandInServer.num(f, 2);
			break;
		case 9:
			if (t == null || t.locked)
				break;
			t.items[0].removeAllElements();
			boolean held = t.money[0] <= r.items.money;
			for (int k = 2; k < 8; k++)
			{
				Items.Item it = r.items.byId(StandInServer.num(f, k));
				if (it != null && t.items[0].indexOf(it) < 0)
					t.items[0].addElement(it);
				else if (StandInServer.num(f, k) != 0)
					held = false;
			}
			if (!held)
			{
				s.send(c, new StandInServer.Msg(1056).b(0x20).bytes());
				break;
			}
			t.locked = true;
			offer(c, t);
			break;
		case 10:
			if (t != null && t.locked && t.confirmed)
				swap(c, t);
			break;
		case 4:
		case 3:
			r.trade = null;
			break;
		}
	}

	/** The other player answers a locked offer: he pays for items, gives an item for money, or quits. */
	void offer(StandInServer.Conn c, Trade t) throws IOException
	{
		StandInServer.Role r = c.role;
		int m = r.map;
		if (t.items[0].size() > 0)
		{
			for (int i = 0; i < t.items[0].size(); i++)
				t.money[1] += ((Items.Item) t.items[0].elementAt(i)).money;
			t.money[1] = Math.min(t.money[1], otherMoney[m]);
		} else if (t.money[0] > 0 && otherBag[m].size() > 0)
			t.items[1].addElement(otherBag[m].elementAt(0));
		else
		{
			r.trade = null;
			s.send(c, new StandInServer.Msg(1056).b(4).i(t.other).bytes());
			return;
		}
		s.send(c, new StandInServer.Msg(1056).b(6).i(t.other).i(t.money[1]).bytes());
		StandInServer.Msg items = new StandInServer.Msg(1056).b(9).i(t.other).b(t.items[1].size());
		for (int i = 0; i < t.items[1].size(); i++)
			Items.fields(items, (Items.Item) t.items[1].elementAt(i));
		s.send(c, items.bytes());
		t.confirmed = true;
		s.send(c, new StandInServer.Msg(1056).b(10).i(t.other).bytes());
	}

	/** 1009 s 81: the role's item (n of a stack) goes to the other player when he is the member in its team. */
	void gift(StandInServer.Conn c, int member, Items.Item it, int n) throws IOException
	{
		StandInServer.Role r = c.role;
		if (it == null || it.position != 0 || member != otherId(r) || r.team == null || !r.team.contains(new Integer(member))
				|| it.binding != 0 && it.binding != 4)
			return;
		Items.Item his = it;
		if ((it.monopoly & 0x80) != 0 && n > 0 && n < it.amount)
		{
			his = new Items.Item();
			his.id = nextItem++;
			his.type = it.type;
			his.name = it.name;
			his.monopoly = it.monopoly;
			his.money = it.money;
			his.amount = n;
			s.send(c, r.items.take(it, n));
		} else
		{
			int amount = it.amount;
			s.send(c, r.items.take(it, 0));
			it.amount = amount;
		}
		his.place = freePlace(otherBag[r.map]);
		otherBag[r.map].addElement(his);
	}

	/** Both confirmed: the items and money change sides, the client is told each change. */
	void swap(StandInServer.Conn c, Trade t) throws IOException
	{
		StandInServer.Role r = c.role;
		int m = r.map;
		r.trade = null;
		if (t.money[1] > otherMoney[m])
		{
			s.send(c, new StandInServer.Msg(1056).b(12).bytes());
			return;
		}
		for (int i = 0; i < t.items[0].size(); i++)
		{
			Items.Item it = (Items.Item) t.items[0].elementAt(i);
			int amount = it.amount;
			s.send(c, r.items.take(it, 0));
			it.amount = amount;
			it.place = freePlace(otherBag[m]);
			otherBag[m].addElement(it);
		}
		for (int i = 0; i < t.items[1].size(); i++)
		{
			Items.Item it = (Items.Item) t.items[1].elementAt(i);
			otherBag[m].removeElement(it);
			it.place = r.items.free();
			r.items.items.addElement(it);
			s.send(c, Items.record(it));
		}
		r.items.money += t.money[1] - t.money[0];
		otherMoney[m] += t.money[0] - t.money[1];
		s.sendUser(c);
		s.send(c, new StandInServer.Msg(1056).b(11).i(t.other).bytes());
	}

	static int freePlace(Vector bag)
	{
		int p = 0;
		while (true)
		{
			boolean used = false;
			for (int i = 0; i < bag.size(); i++)
				used |= ((Items.Item) bag.elementAt(i)).place == p;
			if (!used)
				return p;
			p++;
		}
	}
}
