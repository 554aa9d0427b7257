/*
 * Part of the STAND-IN game server (see StandInServer), not the real one: a role's attributes and
 * free points, its skills, its pets (a monster caught in a fight joins them; the one whose fight
 * flag is 1 or 3 fights, Battle.java) and its mount (type 1, the mounts list; fight flag 1 ridden),
 * kept in memory and answered from these rules:
 *  1006 (any)              -> 1017 the role's attributes
 *  1006 b 36, b set        (window 332) set 1 made active once opened; set 0 made active, or, when
 *                             it is already, the second set opened
 *  1128 i id, s action, 5 x s points   action 1 or 3 (the role's first or second set), 2 (a pet):
 *                             the points are spent if the free points cover them, each raising its
 *                             attribute; the role's answer is 1017 (the client asks 1127 for a pet)
 *  1127 s 9, i pet         -> 1127 the pet's attributes
 *  1506 s 3, i pet, i pet  (window 105, 幻兽合成) the first (level FUSE_LEVEL or more) takes in the second,
 *                             another of the role's: its attributes and free points added to the first's,
 *                             the second gone -> 1130 the first's record, then 1506 s 5 (fused), i the
 *                             first, i the second; else a box (1004 2005)
 *  1130 s 10, i pet, b flag   fight flag (1 front, 3 back: the only fighting pet, or the only ridden
 *                             mount; 0 rest, 4 掠阵)
 *       s 48, i pet, b shown  shown flag;  s 15, i pet, str name  renamed;  s 1, i pet  released
 *                          -> 1130 the pet's record (nothing for a released one)
 *  1103 b 15               -> 1103 each skill
 *  1103 b 12, i skill, b flag   (a skill of sort 6 on a shortcut key, Business.useShortCutAction) the
 *                             skill's flag kept -> 1103 the skill (its aura flag the new one)
 *  1103 b 5, i skill, i npc  学习 (window 66, 守卫's 学习技能): the skill a level up, below level 10, for
 *                             100 x its level, taken from the 储备金 first for a skill of cost kind 2,
 *                             then from the money -> 1103 the skill, 1006 the user ([40] 储备金), window 66
 *                             again (its new level shown at once); not covered: a box (1004 2005) 银两不足
 *  window 66 (技能学习, Tasks) b n, n x {str name, i skill, b level, b 10, b cost kind (2 储备金 first,
 *                             1 money), i photo} (CmdProcessor.serverWindow)
 *  1009 s 4 (a food, Items) -> 1009 s 4, i food, b n, n x target: b kind (0 the role, 1 a pet), i id,
 *       str name, i look, then the role: 5 x i value, i max (生命 法力 怒气 体力 活力), 5 x s what the
 *       food raises; a pet: 2 x i value, i max (生命 法力), i 寿命, 3 x s what the food raises
 *       (Business.useFoodScreenInit); a food raises 生命 by FOOD, up to its max (feed)
 *  1608 187000 (人物称号, 快捷 9技能) -> a window of the role's titles and skills (Windows.java)
 *  1608 377000 (window 8's 属性) -> window 332: the active set, the second set opened (Windows.java)
 * On entering a map the role's skills (1103) and pets (1130) are sent.
 * Window 8's page texts: the overview, 基本, 攻防, then 抗性 (a role) or 资质 (a pet).
 * Layouts as work/twmain/CmdProcessor reads them:
 *  1017 b 0, i id, s 0, 5 x s attributes, s free, 5 x s added, i strength, 5 x s second set,
 *       s free (second set), b active set, b second set open, 4 x str window 8's page texts
 *  1127 i id, i look, b race, 5 x s attributes, s free, i score, b 0 (no equipment), 4 x str texts
 *  1130 i id, i look, i owner, str name, s level, b fight, s 0, b shown, i 0, i score, s type (0 a
 *       pet, 1 a mount), i 0,
 *       i 0, b 0
 *  1103 str name, i type, b level, b max level, s photo, b consume type, i spend, b sort,
 *       b target type, b active type, b aura flag, i flags (bit 0 barred), i magic weapon (the battle
 *       skill list and BattleScreen read the last two)
 */
package standin;

import java.io.IOException;
import java.util.Vector;

import standin.StandInServer.Msg;

class Roles
{
	static final String[] ATTR = { "力量", "防御", "体力", "智力", "敏捷" };
	static final String[] SKILL_NAME = { "烈焰斩", "回春术" };
	/** Types of six digits, as a shortcut id (Shortcuts) gives them back (id % 90000000 / 10); photos type / 1000. */
	static final int[] SKILL_TYPE = { 110100, 120100 }, SKILL_SORT = { 1, 6 };
	/** Their targets (BattleScreen.TO_MAGIC_*): 烈焰斩 a foe (21), 回春术 one of the role's side (11). */
	static final int[] SKILL_TARGET = { 21, 11 };
	static final String[] PET_NAME = { "小火狐", "石灵" };
	/** Looks 3101xx: the client's pet sprite r1010000 (its look digits 2-4), a placeholder. */
	static final int PET_LOOK = 310100;
	static final String MOUNT_NAME = "踏雪马";
	/** The level a pet needs to take another in (window 105's first slot, as the client asks): 小火狐 has it. */
	static final int FUSE_LEVEL = 20;

	static class Pet
	{
		int id, look, level = 1, fight, shown, free = 5, life = 40, type; // life: fed up to 体力 x 10; type 1 a mount
		String name;
		int[] attr = { 8, 8, 8, 8, 8 };
	}

	int id, free = 10, free2 = 10, active, open2; // open2: the second set opened
	String name;
	int[] attr = { 10, 10, 10, 10, 10 }, attr2 = { 10, 10, 10, 10, 10 };
	int[] skillLevel = { 1, 1 }, skillFlag = { 0, 0 }; // skillFlag: the aura flag 1103 b 12 sets
	static final int[] SKILL_COST = { 2, 1 };
	int reserve = 300; // 储备金 (1006 [40])
	Vector titles = new Vector(); // the role's titles, the one worn first
	Vector pets = new Vector();
	Vector mounts = new Vector();
	int made; // pets made so far, each id from EUDEMONID_FIRST

	Roles(int id, String name)
	{
		this.id = id;
		this.name = name;
		titles.addElement("初出茅庐");
		for (int i = 0; i < PET_NAME.length; i++)
			add(PET_LOOK + i, PET_NAME[i]);
		((Pet) pets.elementAt(0)).level = FUSE_LEVEL;
		Pet m = add(PET_LOOK + PET_NAME.length, MOUNT_NAME);
		pets.removeElement(m);
		m.type = 1;
		mounts.addElement(m);
	}

	/** A new pet of the role (one caught in a fight too). */
	Pet add(int look, String name)
	{
		Pet p = new Pet();
		p.id = 1000000000 + id * 10 + made++; // pet ids from EUDEMONID_FIRST
		p.look = look;
		p.name = name;
		pets.addElement(p);
		return p;
	}

	/** The lines of the title window: the titles, then the skills with their levels. */
	String[] titleLines()
	{
		String[] l = new String[titles.size() + SKILL_NAME.length];
		for (int i = 0; i < titles.size(); i++)
			l[i] = "称号：" + titles.elementAt(i) + (i == 0 ? "（佩戴中）" : "");
		for (int i = 0; i < SKILL_NAME.length; i++)
			l[titles.size() + i] = "技能：" + SKILL_NAME[i] + " " + skillLevel[i] + "级";
		return l;
	}

	static final int FOOD = 30;

	/** 1009 s 4: the targets of food: the role, then its pets. */
	byte[] foodTargets(StandInServer.Role r, int food)
	{
		Msg m = new Msg(1009).s(4).i(food).b(1 + pets.size());
		m.b(0).i(r.id).str(r.name).i(r.look).i(r.life).i(r.maxLife).i(r.mana).i(r.maxMana).i(0).i(100).i(100).i(100).i(100).i(100)
				.s(1).s(0).s(0).s(0).s(0);
		for (int i = 0; i < pets.size(); i++)
		{
			Pet p = (Pet) pets.elementAt(i);
			m.b(1).i(p.id).str(p.name).i(p.look).i(p.life).i(p.attr[2] * 10).i(p.attr[3] * 10).i(p.attr[3] * 10).i(1000).s(1).s(0).s(0);
		}
		return m.bytes();
	}

	/** Food for the role or pet id: its 生命 raised by FOOD, up to its max; false for no such target. */
	boolean feed(StandInServer.Role r, int id)
	{
		Pet p = pet(id);
		if (p != null)
			p.life = Math.min(p.attr[2] * 10, p.life + FOOD);
		else if (id == r.id)
			r.life = Math.min(r.maxLife, r.life + FOOD);
		return p != null || id == r.id;
	}

	/** The role's skills and pets, on entering a map. */
	void enter(StandInServer s, StandInServer.Conn c) throws IOException
	{
		for (int i = 0; i < SKILL_NAME.length; i++)
			s.send(c, skill(i));
		for (int i = 0; i < pets.size(); i++)
			s.send(c, pet((Pet) pets.elementAt(i)));
		for (int i = 0; i < mounts.size(); i++)
			s.send(c, pet((Pet) mounts.elementAt(i)));
	}

	void answer(StandInServer s, StandInServer.Conn c, Vector f) throws IOException
	{
		int action = StandInServer.num(f, 2);
		switch (StandInServer.num(f, 0))
		{
		case 1006:
			if (StandInServer.num(f, 1) == 36 && action == 1 && open2 == 1)
				active = 1;
			else if (StandInServer.num(f, 1) == 36 && action == 0 && active == 1)
				active = 0;
			else if (StandInServer.num(f, 1) == 36 && action == 0)
				open2 = 1;
			s.send(c, attributes(c.role.level));
			break;
		case 1128:
		{
			int[] add = new int[5];
			int sum = 0;
			for (int i = 0; i < 5; i++)
			{
				add[i] = Math.max(0, StandInServer.num(f, 3 + i));
				sum += add[i];
			}
			Pet p = pet(StandInServer.num(f, 1));
			int[] to = action == 2 ? (p == null ? null : p.attr) : action == 3 ? attr2 : attr;
			int left = action == 2 ? (p == null ? 0 : p.free) : action == 3 ? free2 : free;
			if (to != null && sum <= left)
			{
				for (int i = 0; i < 5; i++)
					to[i] += add[i];
				if (action == 2)
					p.free -= sum;
				else if (action == 3)
					free2 -= sum;
				else
					free -= sum;
			}
			if (action != 2)
				s.send(c, attributes(c.role.level));
			break;
		}
		case 1127:
			if (StandInServer.num(f, 1) == 9 && pet(action) != null)
				s.send(c, petAttributes(pet(action)));
			break;
		case 1130:
		{
			Pet p = pet(action);
			int kind = StandInServer.num(f, 1);
			if (p == null)
				break;
			Vector of = p.type == 1 ? mounts : pets;
			if (kind == 1)
			{
				of.removeElement(p);
				break;
			}
			if (kind == 10)
			{
				int flag = StandInServer.num(f, 3);
				if (flag == 1 || flag == 3)
					for (int i = 0; i < of.size(); i++)
					{
						Pet o = (Pet) of.elementAt(i);
						if (o != p && (o.fight == 1 || o.fight == 3))
						{
							o.fight = 0;
							s.send(c, pet(o));
						}
					}
				p.fight = flag;
			} else if (kind == 48)
				p.shown = StandInServer.num(f, 3);
			else if (kind == 15 && StandInServer.str(f, 3).trim().length() > 0)
				p.name = StandInServer.str(f, 3).trim();
			s.send(c, pet(p));
			break;
		}
		case 1506:
		{
			Pet p = pet(StandInServer.num(f, 2)), o = pet(StandInServer.num(f, 3));
			if (StandInServer.num(f, 1) != 3)
				break;
			if (p == null || o == null || p == o || p.level < FUSE_LEVEL)
			{
				s.send(c, StandInServer.info("合成失败：需要两只不同的幻兽，第一只" + FUSE_LEVEL + "级以上。"));
				break;
			}
			for (int i = 0; i < 5; i++)
				p.attr[i] += o.attr[i];
			p.free += o.free;
			pets.removeElement(o);
			mounts.removeElement(o);
			s.send(c, pet(p));
			s.send(c, new Msg(1506).s(5).i(p.id).i(o.id).bytes());
			break;
		}
		case 1103:
			if (StandInServer.num(f, 1) == 15)
				for (int i = 0; i < SKILL_NAME.length; i++)
					s.send(c, skill(i));
			for (int i = 0; i < SKILL_NAME.length; i++)
			{
				int price = 100 * skillLevel[i], fromReserve = SKILL_COST[i] == 2 ? Math.min(reserve, price) : 0;
				if (StandInServer.num(f, 1) == 12 && action == SKILL_TYPE[i])
				{
					skillFlag[i] = StandInServer.num(f, 3);
					s.send(c, skill(i));
				} else if (StandInServer.num(f, 1) == 5 && action == SKILL_TYPE[i] && skillLevel[i] < 10
						&& c.role.items.money < price - fromReserve)
					s.send(c, StandInServer.info("银两不足"));
				else if (StandInServer.num(f, 1) == 5 && action == SKILL_TYPE[i] && skillLevel[i] < 10)
				{
					reserve -= fromReserve;
					c.role.items.money -= price - fromReserve;
					skillLevel[i]++;
					s.send(c, skill(i));
					s.send(c, s.user(c).bytes());
					s.send(c, skillList().bytes());
				}
			}
			break;
		}
	}

	Pet pet(int petId)
	{
		for (int i = 0; i < pets.size(); i++)
			if (((Pet) pets.elementAt(i)).id == petId)
				return (Pet) pets.elementAt(i);
		for (int i = 0; i < mounts.size(); i++)
			if (((Pet) mounts.elementAt(i)).id == petId)
				return (Pet) mounts.elementAt(i);
		return null;
	}

	byte[] attributes(int level)
	{
		Msg m = new Msg(1017).b(0).i(id).s(0);
		for (int i = 0; i < 5; i++)
			m.s(attr[i]);
		m.s(free);
		for (int i = 0; i < 5; i++)
			m.s(0);
		m.i(0);
		for (int i = 0; i < 5; i++)
			m.s(attr2[i]);
		m.s(free2).b(active).b(open2);
		int[] a = active == 0 ? attr : attr2;
		return texts(m, "*9名称：*0" + name + "_*9等级：*0" + level + "_*9潜能：*0" + (active == 0 ? free : free2), a)
				.str("*9风抗：*00_*9雷抗：*00_*9水抗：*00_*9火抗：*00_*9土抗：*00").bytes();
	}

	byte[] petAttributes(Pet p)
	{
		Msg m = new Msg(1127).i(p.id).i(p.look).b(0);
		for (int i = 0; i < 5; i++)
			m.s(p.attr[i]);
		m.s(p.free).i(score(p)).b(0);
		return texts(m, "*9名称：*0" + p.name + "_*9等级：*0" + p.level + "_*9潜能：*0" + p.free, p.attr)
				.str("*9耐力资质：*01000_*9敏捷资质：*01000_*9成长率：*01.0").bytes();
	}

	/** Window 8's first three page texts: the overview, then the basic and attack/defence pages. */
	static Msg texts(Msg m, String overview, int[] a)
	{
		StringBuffer basic = new StringBuffer();
		for (int i = 0; i < 5; i++)
			basic.append(i > 0 ? "_" : "").append("*9").append(ATTR[i]).append("：*0").append(a[i]);
		return m.str(overview).str(basic.toString())
				.str("*9攻击：*0" + a[0] * 2 + "_*9防御：*0" + a[1] * 2 + "_*9生命：*0" + a[2] * 10 + "_*9法力：*0" + a[3] * 10
						+ "_*9速度：*0" + a[4]);
	}

	static int score(Pet p)
	{
		int s = 0;
		for (int i = 0; i < 5; i++)
			s += p.attr[i];
		return s;
	}

	byte[] pet(Pet p)
	{
		return new Msg(1130).i(p.id).i(p.look).i(id).str(p.name).s(p.level).b(p.fight).s(0).b(p.shown).i(0).i(score(p))
				.s(p.type).i(0).i(0).b(0).bytes();
	}

	static final String[] WINDOW_66 = { "window 66000 0 0 480 800 -1 -1 -1 -1 8 0 0",
			"grid 66007 20 80 440 48 -1 -1 -1 -1 12 - 60,260,120 48" };

	/** Window 66 (技能学习): the role's skills, their levels and cost kinds. */
	StandInServer.Msg skillList() throws IOException
	{
		StandInServer.Msg m = Windows.packed(66000, WINDOW_66).b(SKILL_NAME.length);
		for (int i = 0; i < SKILL_NAME.length; i++)
			m.str(SKILL_NAME[i]).i(SKILL_TYPE[i]).b(skillLevel[i]).b(10).b(SKILL_COST[i]).i(SKILL_TYPE[i] / 1000);
		return m;
	}

	byte[] skill(int i)
	{
		return new Msg(1103).str(SKILL_NAME[i]).i(SKILL_TYPE[i]).b(skillLevel[i]).b(10).s(SKILL_TYPE[i] / 1000).b(0)
				.i(10 * skillLevel[i]).b(SKILL_SORT[i]).b(SKILL_TARGET[i]).b(0).b(skillFlag[i]).i(0).i(0).bytes();
	}
}
