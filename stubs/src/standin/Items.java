/*
 * Part of the STAND-IN game server (StandInServer), not the real one: a role's items and money, and
 * the shop NPC's goods. It answers the item requests of the client's bag (1009 from
 * CmdProcessor.sendItemCmdPacket and Business), the item text (1032) and the NPC shop (1033) from
 * the items it keeps, with 1008 item records and the 1006 user record (money [15]).
 *  1008 item  i id, i type, s amount (0 removes), s place, b position (>0 worn), b level, str name,
 *             s use rule (the potion's 3140: in and out of fights, on the side's fighters), i binding, s monopoly (0x80 stacks, 0x40 asks before a drop), i lock,
 *             i custom equip, i money, s ident
 *  1009 <- s 3 drop {i id, i amount}; s 4 use {i id, i user}; s 5 equip {i id, i 0, b slot};
 *          s 6 take off {i id}; s 28 move {i id, i other id, b 0, s its place, s the other's};
 *          s 56 tidy {b bag type}; s 59 out of the temporary bag {i id};
 *          s 75 / 77 bind / unbind {i id, i scroll type, b 1}; s 135 split {i id, b amount, s place}
 *          s 81 gift {i member, i id, b n} (Social.gift) -> 1008 of the item given
 *          s 4 of a food -> 1009 s 4, its targets (Roles.foodTargets); s 96 feed {i food, i target}
 *          (Roles.feed) -> 1008 of the food spent, 1009 s 4 again, 1006
 *          s 99 of a pet equipment -> 1009 s 99, i item, b n, n x {i pet, i look, 3 x (i value*10+attribute,
 *          i difference to what it wears)}; s 97 {b 1, i item, i pet, i slot, i place}: the pet wears it
 *          (1008 amount 0 takes it out of the bag; what it wore comes back to that cell)
 *          s 68 of a hole stone -> 1009 s 68, i stone, b n, n x {i item, i type, str, b holes open,
 *          6 x (i 0 open / the gem's type / the stone's type closed, i 0)}; s 70 {i item}: a stone spent opens its next
 *          hole -> 1009 s 69, i item, 1008 of the stone; s 73 {i item} 镶嵌 -> window 17 (宝石镶嵌, shipped): 1608 i 17000,
 *          buf empty, i item, b 0 (gems, not wings), 6 x {i the hole's icon type (0 open, the stone closed, the gem),
 *          i the gem's type (0 none), str}, b n, n x {i item, str} a line a gem (17006); no open hole: a notice
 *          (1004 channel 2005) 请先开孔; s 71 {i item, i gem, b hole 1-6}: the gem (GEM, else a notice) into the
 *          open empty hole (then shown as its type in s 68) -> 1008 of the gem spent, window 17 again;
 *          s 155 {i item, i hole} 摘取: the 萃石炎 of the gem's level (CUI) spent, the gem back into the bag ->
 *          1008 of both, window 17 again; none: a notice
 *          s 86 an appraisal book's list {i book} -> 1009 s 86, i book, b n, n x item (the bag's
 *          unidentified equipment); s 89 appraise {i item, i book} -> 1009 s 90 (CmdProcessor's
 *          layout; its lock 0, as in the item's record: none is locked), 1008 of the item identified and
 *          of the book spent, the list again
 *  1103 <- b 24, i item (a line of window 17's 17006) -> 1032 b 24, i item, i type, b n, n x str (name, the holes)
 *  1520 <- b 7, i item, i amount (decompose a material) -> 1008 of the material spent and of the 铁屑
 *          got, 1520 b 7, i item, i amount, b success, b n, n x {i type, str name, i amount} (Business.setDisArrt)
 *  1032 <- b 1, i id / b 16, i type   -> 1032 b 1 / 16, i id, i type, b n, n x str (name, then lines)
 *          s 29 / 30 store / take {i npc, i id}; s 10 / 11 store / take money {i npc, i sum}
 *  storage (the storage NPC 仓库管理员's dialog opens it): 1608 i 4000, buf empty (window 4 shipped),
 *          i level, b n, n x stored item record (place = its cell); sent again on each change
 *  1519 <- b 2 {i n} n 仙晶 for n*100 money (window 96 as 兑换银两), b 1 {i n} n*100 money for n 仙晶 (兑换仙晶)
 *          -> 1006 with both moved; else a notice (1533): too few 仙晶, too little money, or no 仙晶 on sale
 *          (the stand-in's players have none paid), and nothing changes
 *  1033 <- b 7, i npc (open)          -> 1033 b 7, i npc, b n, n x goods (item records, place = cell)
 *       <- b 1, i npc, i goods id, s amount (buy) / b 2, i npc, i item id, s amount (sell)
 *                                     -> 1008 of the item, 1006 with the money moved (a sale pays
 *                                        (price * 13 + 5) / 10 / 2 an item, as Business.salePrice)
 *       <- b 4, i npc, i goods id, s amount (buy in the mall, priced in 仙晶: the role's emoney, 1006 [17])
 *  1508 <- b 5 (the mall, 仙晶商店)     -> 1508 b 5, b tab, b n, n x {goods as 1008, i money the price in
 *                                        仙晶, str 说明}, tab 1 the goods that stack, tab 2 the others
 *  mail (交流 → 邮件, 快捷 #收信; server windows, Windows): 1608 237000 提取物品 takes the first mail's item
 *          into the bag, 301097 全部提取 every mail's, 301098 全部删除 deletes the mail; 1008 of each item
 *          taken, then the mailbox's lines. A new role's first mail, from 路人甲, brings a 皮帽.
 * Bags by place: 0-79 bag, 80-139 material, 140-199 task, 200-229 temporary (Business.getBagTypeBegin);
 * a bag level of 3 (the 1006 record's [9] 30) gives 27 cells.
 */
package standin;

import java.util.Vector;

class Items
{
	/** The hole stone's type (开孔魔石): each one spent opens the next of an equipment's 6 holes. */
	static final int STONE = (int) 2352810001L;
	/** The gem's type (红宝石, a material of level 1, the type's ten-thousands): 镶嵌 puts one into an open hole. */
	static final int GEM = (int) 2400010001L;
	/** 一等萃石炎: 摘取 spends one of the gem's level (its type + 10000 a level above 1). */
	static final int CUI = (int) 2401010001L;

	/** Items a new role starts with: type, amount, place, position, name, monopoly, money (, 0 unidentified, use rule). */
	static final Object[][] START = {
		{ Integer.valueOf(1001), Integer.valueOf(5), Integer.valueOf(0), Integer.valueOf(0), "金创药", Integer.valueOf(0x80), Integer.valueOf(20) },
		{ Integer.valueOf(1102), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(0), "回城符", Integer.valueOf(0xC0), Integer.valueOf(40) },
		{ Integer.valueOf(100011), Integer.valueOf(100), Integer.valueOf(2), Integer.valueOf(0), "布帽", Integer.valueOf(0), Integer.valueOf(200) },
		{ Integer.valueOf(1600000021), Integer.valueOf(100), Integer.valueOf(3), Integer.valueOf(13), "木剑", Integer.valueOf(0), Integer.valueOf(300) },
		{ Integer.valueOf((int) 2400000101L), Integer.valueOf(8), Integer.valueOf(80), Integer.valueOf(0), "铁矿石", Integer.valueOf(0x80), Integer.valueOf(10) },
		{ Integer.valueOf(1203), Integer.valueOf(1), Integer.valueOf(200), Integer.valueOf(0), "礼包", Integer.valueOf(0), Integer.valueOf(0) },
		{ Integer.valueOf((int) 2343110001L), Integer.valueOf(2), Integer.valueOf(4), Integer.valueOf(0), "绑定符", Integer.valueOf(0x80), Integer.valueOf(50) },
		{ Integer.valueOf((int) 2309017414L), Integer.valueOf(1), Integer.valueOf(5), Integer.valueOf(0), "鉴定书", Integer.valueOf(0), Integer.valueOf(60) },
		{ Integer.valueOf(1600000031), Integer.valueOf(100), Integer.valueOf(6), Integer.valueOf(0), "青锋剑", Integer.valueOf(0), Integer.valueOf(500), Integer.valueOf(0) },
		{ Integer.valueOf(2000000011), Integer.valueOf(3), Integer.valueOf(7), Integer.valueOf(0), "肉骨头", Integer.valueOf(0x80), Integer.valueOf(30), Integer.valueOf(1), Integer.valueOf(1000) },
		{ Integer.valueOf(1110000011), Integer.valueOf(100), Integer.valueOf(8), Integer.valueOf(0), "兽角护符", Integer.valueOf(0), Integer.valueOf(120) },
		{ Integer.valueOf(STONE), Integer.valueOf(2), Integer.valueOf(9), Integer.valueOf(0), "开孔魔石", Integer.valueOf(0x80), Integer.valueOf(80) },
		{ Integer.valueOf(GEM), Integer.valueOf(2), Integer.valueOf(81), Integer.valueOf(0), "红宝石", Integer.valueOf(0x80), Integer.valueOf(100) },
		{ Integer.valueOf(CUI), Integer.valueOf(1), Integer.valueOf(82), Integer.valueOf(0), "一等萃石炎", Integer.valueOf(0x80), Integer.valueOf(100) } };


	/** The shop NPC's goods, by cell: type, name, monopoly, price; in the mall: price in 仙晶, 说明. */
	static final Object[][] GOODS = {
		{ Integer.valueOf(1001), "金创药", Integer.valueOf(0x80), Integer.valueOf(20), Integer.valueOf(2), "恢复生命" },
		{ Integer.valueOf(1102), "回城符", Integer.valueOf(0xC0), Integer.valueOf(40), Integer.valueOf(4), "回到城中" },
		{ Integer.valueOf(100021), "皮帽", Integer.valueOf(0), Integer.valueOf(150), Integer.valueOf(15), "头部装备" } };

	static final int BAG_CELLS = 27;

	static class Item
	{
		int id, type, amount, place, position, binding, monopoly, money, ident = 1, rule, pet, holes; // pet: worn by it (position -1); holes opened
		int[] gems = new int[6]; // the gem's type in each hole, 0 none
		String name;
	}

	Vector items = new Vector();
	int money = 1000;
	/** The role's 仙晶 (1006 [17]): spent in the mall and the exchange; only a paid top-up would add any, and none is ever paid here. */
	int emoney = 100;
	/** The storage's items and money. */
	Vector stored = new Vector();
	int storedMoney;
	/** The mail: each { str from, str text, the Item it brings or null }. */
	Vector mail = new Vector();
	int nextId;

	Items(int roleId)
	{
		nextId = roleId * 100;
		for (int i = 0; i < START.length; i++)
		{
			Item it = add(num(START[i][0]), num(START[i][1]), num(START[i][2]), num(START[i][3]), (String) START[i][4],
					num(START[i][5]), num(START[i][6]));
			it.ident = START[i].length > 7 ? num(START[i][7]) : 1;
			it.rule = START[i].length > 8 ? num(START[i][8]) : 0;
		}
		Item gift = add(100021, 1, -1, 0, "皮帽", 0, 150);
		items.removeElement(gift);
		mail.addElement(new Object[] { "路人甲", "送你一顶帽子。", gift });
	}

	/** The mail window's request id (237000 take one, 301097 take all, 301098 delete all): the lines it shows. */
	String[] mail(StandInServer s, StandInServer.Conn c, int id) throws java.io.IOException
	{
		Vector lines = new Vector();
		if (id == 301098)
			mail.removeAllElements();
		for (int i = 0; i < mail.size(); i++)
		{
			Object[] m = (Object[]) mail.elementAt(i);
			Item it = (Item) m[2];
			if (it == null || free() < 0 || id == 237000 && lines.size() > 0)
				continue;
			it.place = free();
			items.addElement(it);
			s.send(c, record(it));
			m[2] = null;
			lines.addElement("已提取" + m[0] + "的" + it.name);
		}
		for (int i = 0; i < mail.size(); i++)
		{
			Object[] m = (Object[]) mail.elementAt(i);
			lines.addElement(m[0] + "：" + m[1] + (m[2] != null ? "（附件：" + ((Item) m[2]).name + "）" : ""));
		}
		if (lines.size() == 0)
			lines.addElement("没有邮件。");
		String[] a = new String[lines.size()];
		lines.copyInto(a);
		return a;
	}

	static int num(Object o)
	{
		return ((Integer) o).intValue();
	}

	Item add(int type, int amount, int place, int position, String name, int monopoly, int money)
	{
		Item it = new Item();
		it.id = ++nextId;
		it.type = type;
		it.amount = amount;
		it.place = place;
		it.position = position;
		it.name = name;
		it.monopoly = monopoly;
		it.money = money;
		items.addElement(it);
		return it;
	}

	Item byId(int id)
	{
		for (int i = 0; i < items.size(); i++)
			if (((Item) items.elementAt(i)).id == id)
				return (Item) items.elementAt(i);
		return null;
	}

	Item at(int place)
	{
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item) items.elementAt(i);
			if (it.position == 0 && it.place == place)
				return it;
		}
		return null;
	}

	/** The first free cell of the bag, -1 when it is full. */
	int free()
	{
		for (int p = 0; p < BAG_CELLS; p++)
			if (at(p) == null)
				return p;
		return -1;
	}

	static byte[] record(Item it)
	{
		return fields(new StandInServer.Msg(1008), it).bytes();
	}

	static StandInServer.Msg fields(StandInServer.Msg m, Item it)
	{
		return m.i(it.id).i(it.type).s(it.amount).s(it.place).b(it.position).b(1).str(it.name)
				.s(it.type == Battle.POTION ? 3140 : it.rule).i(it.binding)
				.s(it.monopoly).i(0).i(0).i(it.money).s(it.ident);
	}

	/** Sends every item of the role. */
	void sendAll(StandInServer s, StandInServer.Conn c) throws java.io.IOException
	{
		for (int i = 0; i < items.size(); i++)
			if (((Item) items.elementAt(i)).position >= 0)
				s.send(c, record((Item) items.elementAt(i)));
	}

	/** Takes amount off the item (all of it when amount is 0 or more than it has); gives the record sent. */
	byte[] take(Item it, int amount)
	{
		it.amount = amount <= 0 || amount >= it.amount ? 0 : it.amount - amount;
		if (it.amount == 0)
			items.removeElement(it);
		return record(it);
	}

	/** A 1009 item request; answers go out through s. */
	void item(StandInServer s, StandInServer.Conn c, Vector f) throws java.io.IOException
	{
		int action = StandInServer.num(f, 1);
		Item it = byId(StandInServer.num(f, 2));
		switch (action)
		{
		case 3: // drop
			if (it != null)
				s.send(c, take(it, StandInServer.num(f, 3)));
			break;
		case 4: // use: one of the stack is spent; a food (use rule 1xxx / 3xxx) asks whom it feeds
			if (it != null && it.position == 0 && it.type >= 2000000000 && (it.rule / 1000 == 1 || it.rule / 1000 == 3))
				s.send(c, c.role.rules.foodTargets(c.role, it.id));
			else if (it != null && it.position == 0)
				s.send(c, take(it, 1));
			break;
		case 81: // a gift {i member, i id, b n}: Social gives it to the other player
			s.social.gift(c, StandInServer.num(f, 2), byId(StandInServer.num(f, 3)), StandInServer.num(f, 4));
			break;
		case 96: // feed the role or a pet: one food spent, the targets again
			if (it == null || !c.role.rules.feed(c.role, StandInServer.num(f, 3)))
				break;
			s.send(c, take(it, 1));
			s.send(c, c.role.rules.foodTargets(c.role, it.id));
			s.sendUser(c);
			break;
		case 5: // equip: what is worn on the slot goes to the item's place
		{
			int slot = StandInServer.num(f, 4);
			if (it == null || it.position != 0 || slot <= 0)
				break;
			for (int i = 0; i < items.size(); i++)
			{
				Item worn = (Item) items.elementAt(i);
				if (worn.position == slot)
				{
					worn.position = 0;
					worn.place = it.place;
					s.send(c, record(worn));
				}
			}
			it.position = slot;
			s.send(c, record(it));
			break;
		}
		case 6: // take off into the first free cell
			if (it != null && it.position > 0 && free() >= 0)
			{
				it.place = free();
				it.position = 0;
				s.send(c, record(it));
			}
			break;
		case 28: // move: the client has swapped the two already
		{
			Item other = byId(StandInServer.num(f, 3));
			if (it != null)
			{
				it.place = StandInServer.num(f, 5);
				s.send(c, record(it));
			}
			if (other != null)
			{
				other.place = StandInServer.num(f, 6);
				s.send(c, record(other));
			}
			break;
		}
		case 56: // tidy: the bag's items close up from its first cell, in their order
		{
			int begin = new int[] { 0, 0, 80, 0, 140, 0, 0, 0, 200 }[StandInServer.num(f, 2) & 15];
			int next = begin;
			for (int p = begin; p < begin + 60; p++)
			{
				Item at = at(p);
				if (at != null)
				{
					at.place = next++;
					s.send(c, record(at));
				}
			}
			break;
		}
		case 59: // out of the temporary bag
			if (it != null && it.place >= 200 && free() >= 0)
			{
				it.place = free();
				s.send(c, record(it));
			}
			break;
		case 75: // bind, or unbind, with a scroll of the type given
		case 77:
		{
			Item scroll = null;
			for (int i = 0; i < items.size(); i++)
				if (((Item) items.elementAt(i)).type == StandInServer.num(f, 3))
					scroll = (Item) items.elementAt(i);
			if (it != null && scroll != null)
			{
				it.binding = action == 75 ? 1 : 0;
				s.send(c, record(it));
				s.send(c, take(scroll, 1));
			}
			break;
		}
		case 86: // the book's list: the bag's unidentified equipment
			appraisable(s, c, StandInServer.num(f, 2));
			break;
		case 89: // appraise with the book: its attribute and durability follow from its price
		{
			Item book = byId(StandInServer.num(f, 3));
			if (it == null || it.ident != 0 || book == null)
				break;
			it.ident = 1;
			s.send(c, new StandInServer.Msg(1009).s(90).i(it.id).b(0).s(100).s(100).i(it.money / 10 * 10 + 1).i(0).i(0)
					.s(0).s(0).s(0).str("").str("").str("").str("").str("").str("").bytes());
			s.send(c, record(it));
			s.send(c, take(book, 1));
			appraisable(s, c, book.id);
			break;
		}
		case 99: // a pet equipment's comparison with what each pet wears
			if (it != null && it.position == 0 && it.type >= 1110000000 && it.type <= 1199999999)
				petEquip(s, c, it);
			break;
		case 97: // worn by the pet: out of the bag
		{
			it = byId(StandInServer.num(f, 3));
			int pet = StandInServer.num(f, 4);
			if (it == null || it.position != 0 || c.role.rules.pet(pet) == null)
				break;
			Item old = worn(pet);
			if (old != null) // what it wore goes to the item's cell
			{
				old.pet = 0;
				old.position = 0;
				old.place = it.place;
				s.send(c, record(old));
			}
			it.pet = pet;
			it.position = -1;
			s.send(c, new StandInServer.Msg(1008).i(it.id).i(it.type).s(0).bytes());
			break;
		}
		case 68: // a hole stone's list: the equipment with holes to open
			holes(s, c, StandInServer.num(f, 2));
			break;
		case 70: // a hole opened in the item with the first stone of the bag
		{
			Item stone = null;
			for (int i = items.size() - 1; i >= 0; i--)
				if (((Item) items.elementAt(i)).type == STONE && ((Item) items.elementAt(i)).position == 0)
					stone = (Item) items.elementAt(i);
			if (it == null || stone == null || it.type < 32768 || it.type > 1999999999 || it.holes >= 6)
				break;
			it.holes++;
			s.send(c, new StandInServer.Msg(1009).s(69).i(it.id).bytes());
			s.send(c, take(stone, 1));
			break;
		}
		case 73: // 镶嵌: window 17 for the item
			if (it == null || it.holes == 0)
				s.send(c, StandInServer.info("没有可镶嵌的孔，请先开孔。"));
			else
				sockets(s, c, it);
			break;
		case 71: // the gem picked in window 17 into the hole
		{
			Item gem = byId(StandInServer.num(f, 3));
			int h = StandInServer.num(f, 4) - 1;
			String no = it == null || h < 0 || h >= it.holes ? "没有可镶嵌的孔，请先开孔。" : it.gems[h] != 0 ? "这个孔已有宝石，请先摘取。"
					: gem == null || gem.type != GEM || gem.position != 0 ? "请选择宝石。" : null;
			if (no != null)
			{
				s.send(c, StandInServer.info(no));
				break;
			}
			it.gems[h] = gem.type;
			s.send(c, take(gem, 1));
			sockets(s, c, it);
			break;
		}
		case 155: // 摘取: the gem back into the bag for a 萃石炎 of its level
		{
			int h = StandInServer.num(f, 3) - 1;
			Item cui = null, back = null;
			for (int i = 0; it != null && h >= 0 && h < 6 && it.gems[h] != 0 && i < items.size(); i++)
			{
				Item at = (Item) items.elementAt(i);
				if (at.position == 0 && at.type == CUI + (int) ((it.gems[h] & 0xFFFFFFFFL) % 100000 / 10000 - 1) * 10000)
					cui = at;
				if (at.position == 0 && at.type == it.gems[h])
					back = at;
			}
			if (cui == null)
			{
				s.send(c, StandInServer.info("背包里没有这个宝石等级的萃石炎。"));
				break;
			}
			for (int p = 80; back == null && p < 140; p++)
				if (at(p) == null)
					back = add(GEM, 0, p, 0, "红宝石", 0x80, 100);
			it.gems[h] = 0;
			back.amount++;
			s.send(c, take(cui, 1));
			s.send(c, record(back));
			sockets(s, c, it);
			break;
		}
		case 29: // store: the bag's item goes to the storage's first free cell
		case 30: // take: the stored item goes to the bag's first free cell
		{
			Vector from = action == 29 ? items : stored, to = action == 29 ? stored : items;
			it = null;
			for (int i = 0; i < from.size(); i++)
				if (((Item) from.elementAt(i)).id == StandInServer.num(f, 3))
					it = (Item) from.elementAt(i);
			int place = action == 29 ? storeFree() : free();
			if (it == null || it.position != 0 || place < 0)
				break;
			from.removeElement(it);
			to.addElement(it);
			it.place = place;
			int amount = it.amount;
			it.amount = action == 30 ? amount : 0; // out of the bag: a record of none
			s.send(c, record(it));
			it.amount = amount;
			storage(s, c);
			break;
		}
		case 10: // money into the storage, or out (11)
		case 11:
		{
			int sum = StandInServer.num(f, 3);
			if (sum <= 0 || sum > (action == 10 ? money : storedMoney))
			{
				s.send(c, StandInServer.info("请输入正确的数值！"));
				break;
			}
			money += action == 10 ? -sum : sum;
			storedMoney += action == 10 ? sum : -sum;
			s.sendUser(c);
			storage(s, c);
			break;
		}
		case 135: // split: amount of the stack into an empty place
		{
			int amount = StandInServer.num(f, 3), place = StandInServer.num(f, 4);
			if (it != null && amount > 0 && amount < it.amount && at(place) == null)
			{
				it.amount -= amount;
				s.send(c, record(it));
				s.send(c, record(add(it.type, amount, place, 0, it.name, it.monopoly, it.money)));
			}
			break;
		}
		}
	}

	/** 1520 b 7 {i item, i amount}: a material of the material bag (places 80-139) becomes 铁屑, two for each one. */
	void decompose(StandInServer s, StandInServer.Conn c, Vector f) throws java.io.IOException
	{
		Item it = byId(StandInServer.num(f, 2));
		int amount = it == null ? 0 : Math.min(it.amount, StandInServer.num(f, 3)), type = (int) 2400000102L;
		if (it == null || it.position != 0 || it.place < 80 || it.place >= 140 || it.type == type || amount <= 0)
		{
			s.send(c, new StandInServer.Msg(1520).b(7).i(StandInServer.num(f, 2)).i(0).b(0).b(0).bytes());
			return;
		}
		s.send(c, take(it, amount));
		Item got = null;
		for (int i = 0; i < items.size(); i++)
			if (((Item) items.elementAt(i)).type == type)
				got = (Item) items.elementAt(i);
		for (int p = 80; got == null && p < 140; p++)
			if (at(p) == null)
				got = add(type, 0, p, 0, "铁屑", 0x80, 5);
		got.amount += amount * 2;
		s.send(c, record(got));
		s.send(c, new StandInServer.Msg(1520).b(7).i(it.id).i(amount).b(1).b(1).i(type).str("铁屑").i(amount * 2).bytes());
	}

	/** 1009 s 68: the bag's and the worn equipment with a hole to open: slots open (0) or closed (the stone). */
	void holes(StandInServer s, StandInServer.Conn c, int stone) throws java.io.IOException
	{
		Vector v = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item) items.elementAt(i);
			if (it.position >= 0 && it.type >= 32768 && it.type <= 1999999999 && it.holes < 6)
				v.addElement(it);
		}
		StandInServer.Msg m = new StandInServer.Msg(1009).s(68).i(stone).b(v.size());
		for (int i = 0; i < v.size(); i++)
		{
			Item it = (Item) v.elementAt(i);
			m.i(it.id).i(it.type).str("孔需开孔魔石").b(it.holes);
			for (int h = 0; h < 6; h++)
				m.i(h < it.holes ? it.gems[h] : STONE).i(0);
		}
		s.send(c, m.bytes());
	}

	/** Hole h of the item as window 17 and its text show it. */
	static String socket(Item it, int h)
	{
		return h >= it.holes ? "未开孔" : it.gems[h] == 0 ? "可镶嵌" : "红宝石 攻击+5";
	}

	/** Window 17 (宝石镶嵌) for the item: its holes, and a line for each gem in them (17006). */
	void sockets(StandInServer s, StandInServer.Conn c, Item it) throws java.io.IOException
	{
		StandInServer.Msg m = Windows.shipped(17000).i(it.id).b(0);
		int n = 0;
		for (int h = 0; h < 6; h++)
		{
			m.i(h < it.holes ? it.gems[h] : STONE).i(h < it.holes ? it.gems[h] : 0).str(socket(it, h));
			n += h < it.holes && it.gems[h] != 0 ? 1 : 0;
		}
		m.b(n);
		for (int h = 0; h < 6; h++)
			if (h < it.holes && it.gems[h] != 0)
				m.i(it.id).str("第" + (h + 1) + "孔：" + socket(it, h));
		c.window = 17000;
		s.send(c, m.bytes());
	}

	/** The item pet wears, null for none. */
	Item worn(int pet)
	{
		for (int i = 0; i < items.size(); i++)
			if (((Item) items.elementAt(i)).pet == pet)
				return (Item) items.elementAt(i);
		return null;
	}

	/** 1009 s 99: each pet with the 防御 the item gives (a tenth of its price) and its difference to what it wears. */
	void petEquip(StandInServer s, StandInServer.Conn c, Item it) throws java.io.IOException
	{
		Vector pets = c.role.rules.pets;
		StandInServer.Msg m = new StandInServer.Msg(1009).s(99).i(it.id).b(pets.size());
		for (int i = 0; i < pets.size(); i++)
		{
			Roles.Pet p = (Roles.Pet) pets.elementAt(i);
			Item old = worn(p.id);
			m.i(p.id).i(p.look).i(it.money / 10 * 10 + 3).i(it.money / 10 - (old == null ? 0 : old.money / 10)).i(0).i(0).i(0).i(0);
		}
		s.send(c, m.bytes());
	}

	/** 1009 s 86: the items the book can appraise, the bag's unidentified equipment. */
	void appraisable(StandInServer s, StandInServer.Conn c, int book) throws java.io.IOException
	{
		Vector v = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item) items.elementAt(i);
			if (it.ident == 0 && it.position == 0 && it.type >= 32768 && it.type <= 1999999999)
				v.addElement(it);
		}
		StandInServer.Msg m = new StandInServer.Msg(1009).s(86).i(book).b(v.size());
		for (int i = 0; i < v.size(); i++)
			fields(m, (Item) v.elementAt(i));
		s.send(c, m.bytes());
	}

	/** 1519: the money exchange of window 96 (the storage NPC's 兑换银两 / 兑换仙晶), action b on n 仙晶. */
	void exchange(StandInServer s, StandInServer.Conn c, int b, int n) throws java.io.IOException
	{
		String no = n <= 0 ? "数量不对。" : b == 2 && n > emoney ? "仙晶不足。" : b == 1 && n * 100 > money ? "银两不足。"
				: b == 1 ? "现在没有玩家出售仙晶。" : b != 2 ? "不能这样兑换。" : null;
		if (no != null)
		{
			s.send(c, new StandInServer.Msg(1533).str(no).bytes());
			return;
		}
		emoney -= n;
		money += n * 100;
		s.sendUser(c);
	}

	/** The storage's first free cell (18 of them), -1 when it is full. */
	int storeFree()
	{
		for (int p = 0; p < 18; p++)
		{
			boolean used = false;
			for (int i = 0; i < stored.size(); i++)
				used |= ((Item) stored.elementAt(i)).place == p;
			if (!used)
				return p;
		}
		return -1;
	}

	/** The storage window (4) with the stored items. */
	void storage(StandInServer s, StandInServer.Conn c) throws java.io.IOException
	{
		StandInServer.Msg m = Windows.shipped(4000).i(0).b(stored.size());
		for (int i = 0; i < stored.size(); i++)
			fields(m, (Item) stored.elementAt(i));
		c.window = 4000;
		s.send(c, m.bytes());
	}

	/** 1032 b 1, i id (an item) or b 16, i type (goods): its text; 1103 b 24, i id: the item's holes. */
	void text(StandInServer s, StandInServer.Conn c, Vector f) throws java.io.IOException
	{
		int kind = StandInServer.num(f, 1);
		Item it = kind == 1 || kind == 24 ? byId(StandInServer.num(f, 2)) : null;
		for (int k = 0; k < GOODS.length && kind == 16; k++)
			if (num(GOODS[k][0]) == StandInServer.num(f, 2))
				it = goods(k);
		if (it == null)
			return;
		String[] lines = kind == 24 ? new String[] { it.name, socket(it, 0), socket(it, 1), socket(it, 2), socket(it, 3), socket(it, 4),
				socket(it, 5) } : new String[] { it.name, "数量：" + it.amount, "价格：" + it.money + " 银两",
				it.position > 0 ? "已装备" : it.binding != 0 ? "已绑定" : "未绑定" };
		StandInServer.Msg m = new StandInServer.Msg(1032).b(kind).i(it.id).i(it.type).b(lines.length);
		for (int i = 0; i < lines.length; i++)
			m.str(lines[i]);
		s.send(c, m.bytes());
	}

	/** 1033: open the shop (b 7), buy (b 1), sell (b 2). */
	void shop(StandInServer s, StandInServer.Conn c, Vector f) throws java.io.IOException
	{
		int npc = StandInServer.num(f, 2), amount = StandInServer.num(f, 4);
		switch (StandInServer.num(f, 1))
		{
		case 7:
		{
			StandInServer.Msg m = new StandInServer.Msg(1033).b(7).i(npc).b(GOODS.length);
			for (int i = 0; i < GOODS.length; i++)
				fields(m, goods(i));
			s.send(c, m.bytes());
			break;
		}
		case 1:
		case 4: // in the mall, for 仙晶
		{
			int k = StandInServer.num(f, 3) - 1;
			if (k < 0 || k >= GOODS.length || amount <= 0)
				break;
			Item g = goods(k);
			boolean mall = StandInServer.num(f, 1) == 4;
			int cost = (mall ? num(GOODS[k][4]) : g.money) * amount, place = free(), purse = mall ? emoney : money;
			if (cost > purse || place < 0)
			{
				s.send(c, StandInServer.info(cost > purse ? (mall ? "仙晶不足" : "银两不足") : "背包已满"));
				break;
			}
			if (mall)
				emoney -= cost;
			else
				money -= cost;
			Item it = null;
			for (int i = 0; i < items.size() && (g.monopoly & 0x80) != 0; i++)
			{
				Item own = (Item) items.elementAt(i);
				if (own.type == g.type && own.position == 0 && own.place < 80)
					it = own;
			}
			if (it != null)
				it.amount += amount;
			else
				it = add(g.type, (g.monopoly & 0x80) != 0 ? amount : g.amount, place, 0, g.name, g.monopoly, g.money);
			s.send(c, record(it));
			s.sendUser(c);
			break;
		}
		case 2:
		{
			Item it = byId(StandInServer.num(f, 3));
			if (it == null || it.position != 0)
				break;
			int n = (it.monopoly & 0x80) != 0 ? Math.min(Math.max(amount, 1), it.amount) : it.amount;
			// half the price raised by 1.3, as Business.salePrice reckons it with the user record's [21] 1
			money += Math.max(1, (it.money * 13 + 5) / 10 / 2 * ((it.monopoly & 0x80) != 0 ? n : 1));
			s.send(c, take(it, n));
			s.sendUser(c);
			break;
		}
		}
	}

	/** 1508 b 5: the mall's goods priced in 仙晶, a message a tab: those that stack on the first, the others on the second. */
	void mall(StandInServer s, StandInServer.Conn c) throws java.io.IOException
	{
		for (int tab = 1; tab <= 2; tab++)
		{
			Vector v = new Vector();
			for (int i = 0; i < GOODS.length; i++)
				if (((num(GOODS[i][2]) & 0x80) != 0) == (tab == 1))
					v.addElement(goods(i));
			StandInServer.Msg m = new StandInServer.Msg(1508).b(5).b(tab).b(v.size());
			for (int k = 0; k < v.size(); k++)
			{
				Item g = (Item) v.elementAt(k);
				g.money = num(GOODS[g.id - 1][4]);
				g.place = k;
				fields(m, g).str((String) GOODS[g.id - 1][5]);
			}
			s.send(c, m.bytes());
		}
	}

	/** Goods k of the shop as an item: id k + 1, place k. */
	static Item goods(int k)
	{
		Item g = new Item();
		g.id = k + 1;
		g.type = num(GOODS[k][0]);
		g.name = (String) GOODS[k][1];
		g.monopoly = num(GOODS[k][2]);
		g.money = num(GOODS[k][3]);
		g.amount = (g.monopoly & 0x80) != 0 ? 1 : 100;
		g.place = k;
		return g;
	}
}
