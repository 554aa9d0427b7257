/*
 * Part of the STAND-IN game server (StandInServer), not the real one: one fight of a role against a
 * monster, kept while it lasts, with the messages that work/twmain/CmdProcessor and
 * work/wnds/BattleScreen read and send.
 *  start (2031 or 2405 on a monster, or a walk on the wild map)  -> 1048 i 0, b n, n x fighter (BattleScreen.ATTR_*),
 *                            then 1039 b seconds
 *  1041 i action, b turn, i actor, i type, i target, i type, i object, i data, ...   one a fighter of the
 *                            role's side; once each has acted -> 1059 s row, b 1, {i target, i 0, i status,
 *                            i kind, i value, str, i 1} a row, then 1044 b n, n x 12 fields
 *  1040 (the turn played)  -> 1039 b seconds (and the turn, the side's acts being auto ones), or when a side is down or the role fled or caught the
 *                            monster: 1043 the result lines, 1006 the user, 1130 a caught pet (Roles)
 *  a watched fight (观战): the watcher sends no 1040; each turn is played WATCH_TURN ms after the last,
 *                            to the end (1043 观战结束), unless the watcher leaves (1041 i 10)
 * Rules: a hit takes the attacker's attack less the target's defence (at least 1), halved on a
 * defending target and taken by a protector in the target's stead; a potion from the bag restores
 * POTION_LIFE of a fighter of the role's side and is spent, a skill (1041 i 99) on one of the side
 * restores as much and on a foe hits as an attack does; the monster hits the role (or
 * its pet, the role being down); fleeing succeeds; a catchable monster (type 4, sort 99 or less, as
 * BattleScreen's 捕捉 takes it; the wild one's sort 0, as BattlePlayer draws 离线 over a sort 2) is caught
 * once it is wounded; the role's pet set to fight (Roles) and a summoned one join the fight; an act sent as auto (last field b 1) is played again each
 * turn, and in the connection's next fights (their first turn AUTO_WAIT on; the client, its auto battle kept on,
 * sends no act in them), until 1041 i 201 or a lost fight. A won fight gives the monster's experience and money.
 */
package standin;

import java.io.IOException;
import java.util.Vector;

import standin.StandInServer.Msg;

class Battle implements Runnable
{
	static final int SECONDS = 30;
	/** A watched turn's time: the watcher sends no 1040, the watched player's side plays it this long. */
	static final int WATCH_TURN = 6000;
	/** A fight opened in auto battle plays its first turn this long on: the client opens its auto panel (108) meanwhile. */
	static final int AUTO_WAIT = 1500;
	/** The bag's potion (金创药, Items): used in a fight (1041 i 4) it restores this much life. */
	static final int POTION = 1001, POTION_LIFE = 50;

	/** A fighter. */
	static class Fighter
	{
		int id, owner, look, type, camp, pos, level, sort, life, maxLife, mana, maxMana, attack, defence, exp, money, item;
		String name;
		boolean acted, defending;
		int[] auto;
		Fighter guard;

		Fighter(int id, int owner, int look, int type, String name, int level, int life, int attack, int defence)
		{
			this.id = id;
			this.owner = owner;
			this.look = look;
			this.type = type;
			this.name = name;
			this.level = level;
			this.life = maxLife = life;
			mana = maxMana = 50;
			this.attack = attack;
			this.defence = defence;
		}
	}

	StandInServer server;
	StandInServer.Conn conn;
	StandInServer.Role role;
	Fighter self, monster;
	Vector fighters = new Vector();
	Msg effects;
	Vector rows = new Vector();
	int turn, row;
	boolean waiting, fled, caught, watch, arena;
	String lost;

	/** A monster of the wild map: catchable, of sort 0 (Const.MONSTERSORT_NORMAL). */
	static Fighter monster(int id)
	{
		Fighter m = new Fighter(id, id, 100003, 4, "野猪", 1, 60, 12, 4);
		m.exp = 30;
		m.money = 20;
		return m;
	}

	/** The other player (路人甲) of map m, as a fighter. */
	static Fighter other(int m)
	{
		return new Fighter(3000001 + m, 3000001 + m, StandInServer.OTHER_LOOK[m], 1, StandInServer.OTHER_NAME[m], 1, 100, 15, 5);
	}

	Battle(StandInServer server, StandInServer.Conn conn, Fighter monster) throws IOException
	{
		this(server, conn, monster, null);
	}

	/** A fight of the role against monster; or, watched given, one of watched that the role watches. */
	Battle(StandInServer server, StandInServer.Conn conn, Fighter monster, Fighter watched) throws IOException
	{
		this.server = server;
		this.conn = conn;
		role = conn.role;
		role.battle = this;
		watch = watched != null;
		self = watch ? watched : new Fighter(role.id, role.id, role.look, 1, role.name, role.level, role.maxLife, 30, 5);
		if (!watch)
		{
			self.life = role.life;
			self.mana = role.mana;
		}
		join(self, 1, 3);
		for (int i = 0; !watch && i < role.rules.pets.size(); i++)
			if (((Roles.Pet) role.rules.pets.elementAt(i)).fight % 2 == 1)
				join(pet((Roles.Pet) role.rules.pets.elementAt(i)), 1, 8);
		this.monster = monster;
		join(monster, 2, 3);
		send(fighters);
		server.send(conn, new Msg(1039).b(SECONDS).bytes());
		if (watch) // the watched player fights on his own: an attack each turn
		{
			self.auto = new int[] { 1, monster.id };
			act(self, 1, monster.id);
		}
		else if (!conn.autos.isEmpty()) // opened in auto battle: its first turn a moment on
			new Thread(this).start();
	}

	/** A pet of the role as a fighter, with the numbers its attributes give (Roles.texts). */
	Fighter pet(Roles.Pet p)
	{
		Fighter f = new Fighter(p.id, role.id, p.look, 2, p.name, p.level, p.attr[2] * 10, p.attr[0] * 2, p.attr[1] * 2);
		f.mana = f.maxMana = p.attr[3] * 10;
		return f;
	}

	void join(Fighter f, int camp, int pos)
	{
		f.camp = camp;
		f.pos = pos;
		f.acted = false;
		f.defending = false;
		f.guard = null;
		f.auto = watch ? null : (int[]) conn.autos.get(Integer.valueOf(f.id));
		fighters.addElement(f);
	}

	/** 1048 with the fighters given. */
	void send(Vector v) throws IOException
	{
		Msg m = new Msg(1048).i(watch ? 1 : 0).b(v.size()); // a watched fight: the camp watched
		for (int i = 0; i < v.size(); i++)
		{
			Fighter f = (Fighter) v.elementAt(i);
			m.i(f.type == 2 ? f.owner : f.id).i(f.look).i(0).i(0).i(f.life).b(f.level)
					.s(f == self && !watch ? role.hair : f.type == 1 ? f.look % 100 : 0);
			m.s(f.camp).i(f.owner).s(0).str(f.name).s(0).s(f.type).s(f.pos).i(f.id).i(f.mana).i(f.maxLife).i(f.maxMana);
			m.b(f.sort).i(0);
		}
		server.send(conn, m.bytes());
	}

	Fighter fighter(int id)
	{
		for (int i = 0; i < fighters.size(); i++)
			if (((Fighter) fighters.elementAt(i)).id == id)
				return (Fighter) fighters.elementAt(i);
		return null;
	}

	/** The first fighter alive of the camp, the one with the given id first. */
	Fighter alive(int camp, int id)
	{
		Fighter f = fighter(id);
		if (f != null && f.camp == camp && f.life > 0)
			return f;
		for (int i = 0; i < fighters.size(); i++)
		{
			f = (Fighter) fighters.elementAt(i);
			if (f.camp == camp && f.life > 0)
				return f;
		}
		return null;
	}

	/** A 1041: the action of one fighter of the role's side; the turn is played once all have acted. */
	void act(Vector f) throws IOException
	{
		int action = StandInServer.num(f, 1);
		Fighter actor = fighter(StandInServer.num(f, 3));
		if (action == 10 && watch) // the watcher leaves
		{
			role.battle = null;
			server.send(conn, new Msg(1043).str("观战结束").bytes());
			return;
		}
		if (action == 201) // auto battle off: the side waits for its commands again, in this fight and the next
		{
			conn.autos.clear();
			for (int i = 0; i < fighters.size(); i++)
				((Fighter) fighters.elementAt(i)).auto = null;
		}
		if (waiting || actor == null || actor.camp != 1 || actor.life <= 0 || actor.acted
				|| action == 201 || action == 10)
			return;
		int target = StandInServer.num(f, 5);
		// The auto form ends in b 1 (BattleScreen.saveAoutDataSendBattleInfo): the act is kept and
		// played again each turn, and in the next fights, until auto battle goes off.
		actor.auto = f.size() == 10 && StandInServer.num(f, 9) == 1 ? new int[] { action, target } : null;
		if (actor.auto != null)
			conn.autos.put(Integer.valueOf(actor.id), actor.auto);
		actor.item = StandInServer.num(f, 7);
		act(actor, action, target);
	}

	void act(Fighter actor, int action, int target) throws IOException
	{
		actor.acted = true;
		switch (action)
		{
		case 2:
			actor.defending = true;
			break;
		case 9:
		{
			Fighter t = alive(1, target);
			if (t != null && t != actor)
				t.guard = actor;
			break;
		}
		case 7:
			summon(actor, target);
			break;
		}
		// The acts are played in the order given, after all of the side have acted.
		rows.addElement(new int[] { actor.id, action, target });
		for (int i = 0; i < fighters.size(); i++)
		{
			Fighter g = (Fighter) fighters.elementAt(i);
			if (g.camp == 1 && g.life > 0 && !g.acted && action != 6)
				return;
		}
		play();
	}

	void summon(Fighter actor, int petId) throws IOException
	{
		Roles.Pet p = role.rules.pet(petId);
		if (p != null && fighter(petId) == null)
		{
			Fighter f = pet(p);
			join(f, 1, 8);
			f.acted = true;
			Vector v = new Vector();
			v.addElement(f);
			send(v);
		}
	}

	/** Plays the acts of the role's side, then the monster's, into 1059 rows and one 1044. */
	void play() throws IOException
	{
		Vector acts = rows;
		rows = new Vector();
		turn++;
		Msg turnRows = new Msg(1044);
		Vector lines = new Vector();
		for (int i = 0; i < acts.size(); i++)
		{
			int[] a = (int[]) acts.elementAt(i);
			Fighter actor = fighter(a[0]);
			Fighter t;
			switch (a[1])
			{
			case 6:
				fled = true;
				effect(lines, actor, actor, 6, actor, 0, 0, 1);
				break;
			case 3:
				t = alive(2, a[2]);
				if (t != null && t.type == 4 && t.sort <= 99 && t.life < t.maxLife)
				{
					caught = true;
					t.life = 0;
					effect(lines, actor, t, 3, t, 10, 1, 1);
				}
				else if (t != null)
					effect(lines, actor, t, 3, t, 0, 1, 0);
				break;
			case 4: // an item of the role's bag on a fighter of its side: a potion is spent, restoring life
			{
				Items.Item it = role.items.byId(actor.item);
				t = alive(1, a[2]);
				if (it == null || it.position != 0 || it.type != POTION || t == null)
					break;
				server.send(conn, role.items.take(it, 1));
				heal(lines, actor, t, 4);
				break;
			}
			case 2:
			case 9:
			case 7:
			case 8:
				effect(lines, actor, actor, a[1], fighter(a[2]) != null ? fighter(a[2]) : actor, 0, 0, 0);
				break;
			case 99: // a skill: on one of the role's side (回春术) it restores life, on a foe it hits
				t = fighter(a[2]);
				if (t != null && t.camp == 1 && t.life > 0)
				{
					heal(lines, actor, t, 99);
					break;
				}
			default: // 1 attack, 0 and the auto actions: a hit
				t = alive(2, a[2]);
				if (t != null)
					hit(lines, actor, t);
			}
		}
		if (!fled && !caught && monster.life > 0)
		{
			Fighter t = alive(1, role.id);
			if (t != null)
				hit(lines, monster, t.guard != null && t.guard.life > 0 ? t.guard : t);
		}
		turnRows.b(lines.size());
		for (int i = 0; i < lines.size(); i++)
		{
			int[] l = (int[]) lines.elementAt(i);
			turnRows.i(turn).i(l[0]).i(l[1]).i(0).i(0).i(l[2]).i(0).i(1).i(0).i(0).i(l[3]).str("");
		}
		for (int i = 0; i < fighters.size(); i++)
		{
			Fighter g = (Fighter) fighters.elementAt(i);
			g.acted = false;
			g.defending = false;
			g.guard = null;
		}
		waiting = true;
		server.send(conn, turnRows.bytes());
		if (watch)
			new Thread(this).start();
	}

	/** A turn's start: the fighters of the role's side with an auto act kept play it. */
	void autoActs() throws IOException
	{
		for (int i = 0; i < fighters.size(); i++)
		{
			Fighter f = (Fighter) fighters.elementAt(i);
			if (f.camp == 1 && f.life > 0 && f.auto != null && !waiting)
				act(f, f.auto[0], f.auto[1]);
		}
	}

	/** A watched turn played: the next one, or the end (the watcher having left, nothing); or the first turn of one opened in auto battle. */
	public void run()
	{
		try
		{
			Thread.sleep(watch ? WATCH_TURN : AUTO_WAIT);
			synchronized (server)
			{
				if (role.battle == this && watch)
					played();
				else if (role.battle == this)
					autoActs();
			}
		} catch (Exception e)
		{
		}
	}

	/** POTION_LIFE restored to t, at most its full life. */
	void heal(Vector lines, Fighter actor, Fighter t, int action)
	{
		int life = Math.min(t.maxLife - t.life, POTION_LIFE);
		t.life += life;
		effect(lines, actor, t, action, t, 0, 22, life);
	}

	void hit(Vector lines, Fighter actor, Fighter t)
	{
		int damage = Math.max(1, actor.attack - t.defence);
		if (t.defending)
			damage = Math.max(1, damage / 2);
		damage = Math.min(damage, t.life);
		t.life -= damage;
		effect(lines, actor, t, 1, t, t.life <= 0 ? 2 : 0, 22, -damage);
	}

	/** One 1059 row on fighter on, sent now; its 1044 row kept in lines. */
	void effect(Vector lines, Fighter actor, Fighter target, int action, Fighter on, int status, int kind, int value)
	{
		row++;
		lines.addElement(new int[] { actor.id, target.id, action, row });
		try
		{
			server.send(conn, new Msg(1059).s(row).b(1).i(on.id).i(0).i(status).i(kind).i(value).str("").i(1).bytes());
		} catch (IOException e)
		{
		}
	}

	/** 1040: the turn was played; the next turn, or the result. */
	void played() throws IOException
	{
		if (!waiting)
			return;
		waiting = false;
		boolean won = monster.life <= 0 && !caught;
		boolean down = alive(1, role.id) == null;
		if (!fled && !caught && !won && !down)
		{
			server.send(conn, new Msg(1039).b(SECONDS).bytes());
			autoActs();
			return;
		}
		role.battle = null;
		if (watch)
		{
			server.send(conn, new Msg(1043).str("观战结束").bytes());
			return;
		}
		if (down) // the client's auto battle goes off with the role's fall (BattlePlayer)
			conn.autos.clear();
		role.life = Math.max(1, self.life);
		role.mana = self.mana;
		Msg m = new Msg(1043);
		Roles.Pet p = null;
		if (won)
		{
			if (arena)
				role.arenaWins++;
			role.exp += monster.exp;
			role.items.money += monster.money;
			m.str("战斗胜利").str("经验 +" + monster.exp).str("金钱 +" + monster.money);
		}
		else if (caught)
		{
			p = role.rules.add(monster.look, monster.name);
			m.str("捕捉成功").str("获得宠物 " + p.name);
		}
		else if (fled)
			m.str("逃跑成功");
		else
			m.str("战斗失败");
		m.str("生命 " + role.life + "/" + role.maxLife);
		server.send(conn, m.bytes());
		server.sendUser(conn);
		if (p != null)
			server.send(conn, role.rules.pet(p));
	}
}
