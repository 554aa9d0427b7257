/*
 * A STAND-IN for the game's account server (HTTP) and game server (TCP), for runs and tests on this
 * machine. It is not the real server and rebuilds none of it: it keeps a few accounts, their roles,
 * two small maps with a switch point between them, and one NPC and one other player on each map in
 * memory, and answers each request from that request's fields. It listens on 127.0.0.1 only.
 *
 * Framing as base/utils/HttpPoster and base/utils/TCPHandler write and read it. A message is
 * s16 id, then tagged fields (b byte, s short, i int, str string, buf bytes) as base/utils/Packet
 * writes them and work/twmain/PacketProcess reads them; the layouts sent are those that
 * work/twmain/CmdProcessor reads.
 *  Account server, HTTP POST: s16 length, i usID, i rand, u8 count, count x (u16 length, message).
 *  Reply: s16 length, i usID (the account once logged in), i rand, then the same bundle.
 *   1073 server list      <- i version, str client      -> 1073 b n, n x {str name, str key, b state, b lines}
 *   1090 log in           <- str account, str password, str server key, i, b, i, str
 *   1067 saved log in     <- str account, str password, str server key, i, str, b
 *                            -> 1058 str "127.0.0.1", i game port; refused: 1004 chat 2101 from SYSTEM
 *   1068/1080/1081 guest  <- i, str, b, i, i           -> a new account "游客n" with one role, then 1058
 *   1055/1085/1086 register <- b 4, str account, str password, str password again, str, i, i, b
 *                            -> 1004 chat 2101 "ACCOK", or "注册失败：..."; from a guest in the game
 *                            (its usID) the guest's account takes the name and password
 *   1504 update           <- b 0, str client, i version -> 1504 b 0, str "已是最新版本", str ""; or, older
 *                            than the field version, b 1, str text, str the newer version's address
 *  Over CMWAP the same requests come through the gateway (WapGateway, port gatewayPort, 5910).
 *  Game server, TCP: the client's 2 bytes 00 00, then frames u16 length (with itself) + message.
 *   (connect)                                          -> 1080 role list of the account just logged in
 *   1080 role list / 1617 s 3 after a new role          -> 1080 b 21, 3 x {i id, i level, i look (0 empty),
 *                            b sex, s class*10+race, str name, b hair, 14 x i equipment}
 *   1602 b 1, i class                                   -> 1602 b 1, i class, str class text
 *   1602 b 4 / b 1, i 9 and up, 1511 b 50   the top-up window's texts and SMS amounts: TopUp.java (always unpaid)
 *   1001 new role         <- str name, i look, b class*10+race, b hair, i usID, i pet, str pet, b slot
 *                            -> 1004 chat 2101 from SYSTEM "NEW_ROLE", or "注册失败：..."
 *   1081 i role id (enter the game)                     -> 1523 the shortcut lists (Shortcuts.java), 1179 b the
 *                            safety lock (0 none, 1 locked, 2 unlocked), the map: 1110 map info, 1407 map data kinds
 *                            0, 3, 7, 4 and 9, 1006 user, 2030 NPC (and the monster), 1130 the role's
 *                            pets, 1014 other player, 1126 switch
 *                            point (b 1, b portal, s x, s y), 1141 the map's NPCs and 1144 its road
 *                            (自动寻路, 当前地图), 1407 b 10
 *                            (user [21] b 1: blessed, trains offline)
 *   1081 i role id, b 2 (log out)                       role left
 *   1081 i role id, b 3, str password (删除人物)  the account's password: the role removed, -> 1080 the
 *                            role list; another password -> a notice (1004 channel 2005) 密码错误
 *   1063 b 0 training info                              -> 1063 s used, s left (10-minute units), str text, s 0
 *   1005 walk             <- i id, b dir, b, s x, s y, i map id            position kept
 *   1702 s 1, b line      (切换线路) a line of the server logged in to -> the role's map again on that line
 *                            (1110's map index: the role's line, 0 at first)
 *   1010 action           <- s action, i id, s x, s y, s dir, s portal (130 = switch map)
 *                            position kept; the map's portal within one cell -> the other map;
 *                            on the second map, every WILD_STEPS cells walked out of a fight -> a fight (Battle.java)
 *   1608 window           <- s 2, i window*1000+n, ...  -> 1608 i window*1000+n, buf packed window, records
 *                            (stubs/src/standin/Windows.java; 210001 回城 sends the town map; 243000 locks the
 *                            safety lock, 243009 ... str password unlocks it with the account's password,
 *                            each with 1179 b state; the same 1608 back is the close; a map sent closes it)
 *   1609 s 1, i role id    (人物成就) -> window 399, the stand-in has no such function (Windows)
 *   1145 b 3              a route's leg that switched the map ended -> the rest of the route (WorldMap.java)
 *   1006, 1103, 1127, 1128, 1130, 1506  the role's attributes, skills (1103 b 5 learns one, or 银两不足; b 12 sets one's flag) and pets (1506 s 3 fuses two): Roles.java (its skills
 *                            and pets are also sent with the map, before 1407 b 10)
 *   2031 i 6, i npc id, ...  focus on the second map's monster (NPC type 200) -> a fight (Battle.java); its
 *                            entry in the menu (选择目标 picked it), 2405 b 1, i npc id, ...: the same
 *   (the wild map)                               -> also 路人丁 (1014, effect 0x4000: married to 路人乙), then
 *                            1038: he walks two cells, she follows him
 *   1608 193099 (帮派宣战)  -> window 134, the declaration on 侠客盟 (Windows)
 *   1608 194000 (战事查看) -> 1176 b 4 i 1, the guild war's battle against 侠客盟; 1176 b 4 i 1 back: a fight
 *                            against 路人甲
 *   1041 / 1040              a fighter's command / the turn played -> the fight's next messages
 *   1157 b 2 / 1158 b 3, b 2, b 6 on 路人甲   切磋 (he accepts: a fight against him), 观战 (his fight
 *                            watched), 组队切磋 (his team's invitation 1158 b 2; b 6 accepts: the fight)
 *   1610 武神坛, 1530 the arena challenge's answer: Arena.java (windows 65 and 91; an accepted
 *                            challenge: a fight against 路人甲)
 *   1520 b 7 decompose an item: Items.java
 *   2405 talk to an NPC, 2032 a dialog's option   -> the NPC's dialog and task (Tasks.java); 1006 [15]
 *                            money and [18] experience, 2030 [10] the task mark are the role's
 *   2406 s 2..8              the reward tasks (悬赏, Tasks.java) of a role of level 30 (account veteran)
 *   1107 / 1604 / 1136 / 1137 / 1140 / 1175 / 1177 guild, 1030 marriage, 1178 oath, 1004 channel 2009 couple line:
 *                            stubs/src/standin/Guilds.java answers them (and 路人甲's approaches on walks)
 *   1009 item, 1032 item text (1103 b 24 an item's holes), 1033 NPC shop, 1508 the mall (仙晶), the storage and 1519 the money exchange
 *                            (仓库管理员's dialog, which also opens pet fusion, window 105 shipped): the role's items (Items.java), which the map sends
 *                            after 1006 as 1008 records; the shop NPC (type 1) stands on the first map
 *   1004 chat, 1056 trade, 1023 team, 1019 friends (1019 b 10 with id 0: by the name): Social.java (with the other player's rules)
 *   1523 b 3, i id, b key / b 4 / b 2   bind a key (a function or a skill), reset, ask -> 1523 the lists (Shortcuts.java)
 *   1523 b 7, i id, b key / b 9   the battle list: bind a key (a battle function or a skill), reset -> 1523 the lists
 *   1531 b 0 help, 1527 b 4 i version b page, 1533 b 6   -> the same id, str the help, the version
 *                            notes (against the field version), the notice (the field notice)
 * Every message received is kept as text (received()). dropGame() drops the game connections.
 *
 * Build: javac -encoding UTF-8 -d target/stubs $(find stubs -name '*.java')
 * Run:   java -cp target/stubs standin.StandInServer [httpPort [tcpPort [account:password ...]]]
 *        (defaults 5911, the port of the account address, and 5912; port 0 picks a free one; the
 *        WAP gateway on 5910)
 * Client: -Djdk.net.hosts.file=stubs/hosts points the account host name at 127.0.0.1.
 * In a test: StandInServer s = StandInServer.start(5911, 0); ... s.stop();
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer implements HttpHandler, Runnable
{
	static final String[] SERVER_NAME = { "本机一区", "本机二区" };
	static final String[] SERVER_KEY = { "s1", "s2" };
	static final int[] SERVER_STATE = { 1, 2 };
	static final int[] SERVER_LINES = { 1, 2 };

	static final String[] CLASS_NAME = { "无双城", "影舞门", "碧云宫", "蜀山派", "昆仑派", "蓬莱派", "星魂殿", "天玄宗" };

	/* The maps: square, cells 64x32; the switch point of map m leads to map 1-m, portal m+1. */
	static final int[] MAP_ID = { 1001, 1002 };
	static final String[] MAP_NAME = { "本机村", "本机野外" };
	static final int[] MAP_SIZE = { 20, 16 };
	static final int[] MAP_COLOUR = { 0x3C8C3C, 0x4A6A9A };
	static final int SWITCH_COLOUR = 0x7050E0;
	static final int[] SWITCH_X = { 17, 2 }, SWITCH_Y = { 17, 2 };
	static final int[] ARRIVE_X = { 15, 5 }, ARRIVE_Y = { 15, 5 };
	static final int START_X = 10, START_Y = 10;
	static final String[] NPC_NAME = { "村长", "守卫" };
	static final int[] NPC_X = { 8, 8 }, NPC_Y = { 12, 6 };
	static final int NPC_LOOK = 430000;
	static final String[] OTHER_NAME = { "路人甲", "路人乙" };
	static final int[] OTHER_X = { 12, 11 }, OTHER_Y = { 8, 9 }, OTHER_LOOK = { 100002, 200006 };
	/** An account whose role starts at the level that opens the reward tasks (Tasks). */
	static final String VETERAN = "veteran";
	static final int WIFE_ID = 3000012;
	static final String WIFE_NAME = "路人丁";
	static final int TRAINING_DAY = 48; // offline training a day, 10-minute units
	/* The wild map's monster (NPC type 200; focused, it fights), and its own fights: one a number of cells walked. */
	static final int MONSTER_ID = 2100001, MONSTER_X = 8, MONSTER_Y = 8, WILD_STEPS = 12;
	/** The shop NPC (type 1) of the first map; its goods are Items.GOODS. */
	static final int SHOP_ID = 2000011, SHOP_X = 7, SHOP_Y = 9;
	static final String SHOP_NAME = "杂货商";
	/** The storage NPC (仓库管理员) of the first map: its dialog opens the role's storage (Items). */
	static final int STORE_ID = 2000012, STORE_X = 6, STORE_Y = 6;

	class Account
	{
		int id;
		String name, password;
		boolean guest;
		int server; // the server (SERVER_KEY) of its last log in
		Role[] roles = new Role[3];
	}

	class Role
	{
		int id, look, sex, classRace, hair, map, x, y, trained;
		int line; // the line (0 一线 ...) of its server it is on: 1110's map index
		String name;
		int level = 1, life = 100, maxLife = 100, mana = 50, maxMana = 50, exp, wildSteps;
		Battle battle;
		Items items;
		Roles rules;
		int task; // the state of its task (Tasks)
		Social.Trade trade;
		int[] rewards = { 1, 1, 1, 1 }; // the states of its reward tasks (Tasks.reward)
		int arenaWins; // arena fights won (Arena)
		int[] shortcuts = Shortcuts.defaults(); // the function of each key (Shortcuts)
		int[] battleShortcuts = Shortcuts.battleDefaults(); // the same in a fight (Shortcuts)
		int safeKey; // the safety lock (Windows): 0 none, 1 locked, 2 unlocked
		Vector team; // Social: the ids of its team, the leader first
		Vector friends = new Vector(), black = new Vector(), asked = new Vector(); // Social: names of its friends, its blacklist, who asked it
	}

	/** One game connection: its account, and its role once in the game. */
	class Conn implements Runnable
	{
		Socket socket;
		OutputStream out;
		Account account;
		Role role;
		int window; // the callback id of the server window open on the client (Windows)
		int npc; // the NPC whose dialog is open (Tasks)
		int routeTo = -1; // the map of the world map's city a route (寻路) leads to (WorldMap)
		Hashtable autos = new Hashtable(); // Battle: the auto act (int[]) of each fighter of the role's side by id, kept for the next fights until 停止

		public void run()
		{
			try
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				out = socket.getOutputStream();
				in.readShort();
				game(this, null);
				while (true)
				{
					byte[] body = new byte[in.readUnsignedShort() - 2];
					in.readFully(body);
					game(this, body);
				}
			} catch (IOException e)
			{
			}
			close(this);
		}
	}

	int httpPort, tcpPort;
	HttpServer http;
	/** The CMWAP gateway in front of the account server (WapGateway), on port gatewayPort. */
	WapGateway gateway;
	public int gatewayPort = 5910;
	/** The newest client version: a 1504 with an older one is offered the update. */
	public int version = 330;
	/** The system notice (1533). */
	public String notice = "欢迎来到本机服务器。";
	ServerSocket tcp;
	Hashtable accounts = new Hashtable();
	Vector pending = new Vector();
	Vector conns = new Vector();
	Guilds guilds = new Guilds();
	Vector received = new Vector();
	byte[][][] maps = new byte[2][][];
	int nextAccount = 1, nextRole = 1000001, guests = 0;
	Random random = new Random();
	Social social = new Social(this);

	public StandInServer(int httpPort, int tcpPort)
	{
		this.httpPort = httpPort;
		this.tcpPort = tcpPort;
		for (int m = 0; m < 2; m++)
			maps[m] = buildMap(m);
		Role veteran = newAccount(VETERAN, VETERAN, false).roles[0] = newRole("老侠客", 1, 11, 11);
		veteran.level = Tasks.REWARD_LEVEL;
	}

	public static StandInServer start(int httpPort, int tcpPort) throws IOException
	{
		StandInServer s = new StandInServer(httpPort, tcpPort);
		s.start();
		return s;
	}

	public void start() throws IOException
	{
		InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		tcp = new ServerSocket(tcpPort, 50, loopback);
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/", this);
		http.start();
		gateway = new WapGateway(this, loopback, gatewayPort);
		new Thread(this).start();
	}

	public void stop()
	{
		http.stop(0);
		gateway.http.stop(0);
		try
		{
			tcp.close();
		} catch (IOException e)
		{
		}
		synchronized (this)
		{
			for (int i = conns.size() - 1; i >= 0; i--)
				close((Conn) conns.elementAt(i));
		}
	}

	public int getHttpPort()
	{
		return http.getAddress().getPort();
	}

	public int getTcpPort()
	{
		return tcp.getLocalPort();
	}

	public synchronized void addAccount(String name, String password)
	{
		newAccount(name, password, false);
	}

	/** Every message received so far, as "http|tcp id field field ...". */
	public synchronized String[] received()
	{
		String[] r = new String[received.size()];
		received.copyInto(r);
		return r;
	}

	public static void main(String[] args) throws IOException
	{
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 5911,
				args.length > 1 ? Integer.parseInt(args[1]) : 5912);
		for (int i = 2; i < args.length; i++)
		{
			int k = args[i].indexOf(':');
			s.addAccount(args[i].substring(0, k), args[i].substring(k + 1));
		}
		s.start();
		System.out.println("Stand-in servers on 127.0.0.1: account (HTTP) " + s.getHttpPort() + ", game (TCP) "
				+ s.getTcpPort() + ", WAP gateway " + s.gatewayPort);
	}

	// ------------------------------------------------------------------ account server (HTTP)

	public void handle(HttpExchange ex) throws IOException
	{
		DataInputStream in = new DataInputStream(ex.getRequestBody());
		Vector replies = new Vector();
		int usID = 0;
		try
		{
			in.readShort();
			usID = in.readInt();
			in.readInt();
			int n = in.readUnsignedByte();
			if (n == 0xFE) // poll
				n = 0;
			for (int i = 0; i < n; i++)
			{
				byte[] body = new byte[in.readUnsignedShort() - 2];
				in.readFully(body);
				int id = account(decode(body), replies, usID);
				if (id != 0)
					usID = id;
			}
		} catch (EOFException e)
		{
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] bundle = bundle(replies);
		writeShort(b, 8 + bundle.length);
		writeInt(b, usID);
		writeInt(b, random.nextInt() | 1);
		b.write(bundle, 0, bundle.length);
		byte[] reply = b.toByteArray();
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(200, reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	/**
	 * Answers one account message of account usID (0 before a log in) into replies; gives the
	 * account id of a log in, else 0.
	 */
	synchronized int account(Vector f, Vector replies, int usID)
	{
		log("http", f);
		switch (num(f, 0))
		{
		case 1073:
		{
			Msg m = new Msg(1073).b(SERVER_NAME.length);
			for (int i = 0; i < SERVER_NAME.length; i++)
				m.str(SERVER_NAME[i]).str(SERVER_KEY[i]).b(SERVER_STATE[i]).b(SERVER_LINES[i]);
			replies.addElement(m.bytes());
			break;
		}
		case 1090:
		case 1067:
		{
			Account a = (Account) accounts.get(str(f, 1));
			String refusal = null;
			if (a == null)
				refusal = "帐号不存在";
			else if (!a.password.equals(str(f, 2)))
				refusal = "密码错误";
			else if (server(str(f, 3)) < 0)
				refusal = "服务器不存在";
			if (refusal == null)
			{
				a.server = server(str(f, 3));
				return admit(a, replies);
			}
			replies.addElement(chat(refusal));
			break;
		}
		case 1068:
		case 1080:
		case 1081:
		{
			do
				guests++;
			while (accounts.get("游客" + guests) != null || roleByName("游客" + guests) != null);
			Account a = newAccount("游客" + guests, "" + (100000 + random.nextInt(900000)), true);
			a.roles[0] = newRole(a.name, 1, 11, 11);
			return admit(a, replies);
		}
		case 1504: // update: b 0, str client, i version
			if (num(f, 3) >= version)
				replies.addElement(new Msg(1504).b(0).str("已是最新版本").str("").bytes());
			else
				replies.addElement(new Msg(1504).b(1).str("发现新版本" + version + "，是否更新？")
						.str("http://account.server.example:" + getHttpPort() + "/" + str(f, 2) + version + ".apk").bytes());
			break;
		case 1055:
		case 1085:
		case 1086:
		{
			String name = str(f, 2).trim(), password = str(f, 3), again = str(f, 4);
			String answer = "ACCOK";
			if (name.length() == 0 || password.length() == 0)
				answer = "注册失败：帐号和密码不能为空";
			else if (accounts.get(name) != null)
				answer = "注册失败：帐号已存在";
			else if (again.length() > 0 && !again.equals(password))
				answer = "注册失败：两次输入的密码不一致";
			else if (accountById(usID) != null && accountById(usID).guest)
			{
				// a guest registers in the game: its account, roles and all, takes the name
				Account a = accountById(usID);
				accounts.remove(a.name);
				a.name = name;
				a.password = password;
				a.guest = false;
				accounts.put(name, a);
			} else
				newAccount(name, password, false);
			replies.addElement(chat(answer));
			break;
		}
		}
		return 0;
	}

	/** The account may now connect to the game server, whose address goes back. */
	int admit(Account a, Vector replies)
	{
		pending.removeElement(a);
		pending.addElement(a);
		replies.addElement(new Msg(1058).str("127.0.0.1").i(getTcpPort()).bytes());
		return a.id;
	}

	// ------------------------------------------------------------------ game server (TCP)

	public void run()
	{
		while (true)
		{
			Conn c = new Conn();
			try
			{
				c.socket = tcp.accept();
			} catch (IOException e)
			{
				return;
			}
			synchronized (this)
			{
				conns.addElement(c);
			}
			new Thread(c).start();
		}
	}

	synchronized void close(Conn c)
	{
		conns.removeElement(c);
		try
		{
			c.socket.close();
			if (c.role != null)
				social.online(c.role);
		} catch (IOException e)
		{
		}
	}

	/** One game message; null when the connection has just opened. */
	synchronized void game(Conn c, byte[] body) throws IOException
	{
		if (body == null)
		{
			// The connection belongs to the account that logged in last.
			if (pending.size() > 0)
			{
				c.account = (Account) pending.lastElement();
				pending.removeElement(c.account);
				sendRoles(c);
			}
			return;
		}
		Vector f = decode(body);
		log("tcp", f);
		switch (num(f, 0))
		{
		case 1080:
			if (c.account != null)
				sendRoles(c);
			break;
		case 1617:
			if (num(f, 1) == 3 && c.account != null)
				sendRoles(c);
			break;
		case 1602:
			if (num(f, 1) == 4 || num(f, 2) >= 9)
				TopUp.request(this, c, f);
			else if (num(f, 1) == 1)
			{
				int k = num(f, 2);
				String text = k >= 1 && k <= CLASS_NAME.length ? "门派：" + CLASS_NAME[k - 1] : "";
				send(c, new Msg(1602).b(1).i(k).str(text).bytes());
			}
			break;
		case 1511:
			TopUp.request(this, c, f);
			break;
		case 1001:
			createRole(c, f);
			break;
		case 1081:
			if (f.size() == 2 && c.account != null)
				for (int i = 0; i < 3; i++)
					if (c.account.roles[i] != null && c.account.roles[i].id == num(f, 1))
					{
						c.role = c.account.roles[i];
						Shortcuts.send(this, c);
						send(c, new Msg(1179).b(c.role.safeKey).bytes());
						sendMap(c);
						social.enter(c);
					}
			if (f.size() == 3 && num(f, 2) == 2 && c.role != null && c.role.id == num(f, 1))
			{
				Role r = c.role;
				c.role = null; // log out
				social.online(r);
			}
			if (f.size() == 4 && num(f, 2) == 3 && c.account != null) // 删除人物
			{
				if (!c.account.password.equals(str(f, 3)))
				{
					send(c, info("密码错误"));
					break;
				}
				for (int i = 0; i < 3; i++)
					if (c.account.roles[i] != null && c.account.roles[i].id == num(f, 1))
						c.account.roles[i] = null;
				sendRoles(c);
			}
			break;
		case 1063: // training info: 10-minute units used and left today, the text, no pets
			if (c.role != null)
				send(c, new Msg(1063).s(c.role.trained).s(TRAINING_DAY - c.role.trained).str("下线后角色自动修炼，获得经验。")
						.s(0).bytes());
			break;
		case 1005:
			walk(c, num(f, 6), num(f, 4), num(f, 5), 0);
			break;
		case 1702: // s 1, b line (切换线路): the role enters its map again on that line of its server
			if (c.role != null && num(f, 1) == 1 && num(f, 2) >= 0 && num(f, 2) < SERVER_LINES[c.account.server])
			{
				c.role.line = num(f, 2);
				sendMap(c);
			}
			break;
		case 1608:
			Windows.request(this, c, f);
			break;
		case 1609: // 人物成就 (s 1, i role id): the window (399) of the windows the stand-in has not (Windows)
			if (c.role != null)
				send(c, Windows.answer(this, c, 1609, f).bytes());
			break;
		case 1145: // b 3: a route's leg that switched the map has ended
			WorldMap.legEnded(this, c);
			break;
		case 1006:
			if (num(f, 1) == 14 && c.account != null)
			{
				sendRoles(c); // 切换角色: the account's role list
				break;
			}
		case 1103:
		case 1127:
		case 1128:
		case 1130:
		case 1506:
			if (c.role != null && num(f, 0) == 1103 && num(f, 1) == 24) // window 17's 17006: the item's holes
				c.role.items.text(this, c, f);
			else if (c.role != null)
				c.role.rules.answer(this, c, f);
			break;
		case 1004: // a spouse's couple line goes to the marriage (Guilds), every other line to Social
			if (num(f, 1) == 2009 && c.role != null && guilds.bond(c.role.id)[2] == 1)
				guilds.game(this, c, f);
			else
				social.chat(c, f);
			break;
		case 1107:
		case 1030:
		case 1178:
		case 1604:
		case 1137:
		case 1140:
		case 1177:
		case 1136:
		case 1175:
			guilds.game(this, c, f);
			break;
		case 1010:
			if (c.role != null && num(f, 1) == 130)
				walk(c, MAP_ID[c.role.map], num(f, 3), num(f, 4), num(f, 6));
			break;
		case 2031: // focus on a monster
			if (c.role != null && c.role.battle == null && c.role.map == 1 && num(f, 2) == MONSTER_ID)
				new Battle(this, c, Battle.monster(MONSTER_ID));
			break;
		case 1157: // 切磋 with 路人甲: he accepts, being on the role's map and neither fighting
			if (c.role != null && c.role.battle == null && num(f, 1) == 2 && num(f, 3) == 3000001 + c.role.map)
				new Battle(this, c, Battle.other(c.role.map));
			break;
		case 1158: // 观战: 路人甲 fights the wild map's monster, watched; 组队切磋: his team (he alone,
			// leading it) sends its own invitation, b 2; the role's acceptance (b 6) starts the fight
			if (c.role == null || c.role.battle != null || num(f, 3) != 3000001 + c.role.map)
				break;
			if (num(f, 1) == 3)
				new Battle(this, c, Battle.monster(MONSTER_ID + 2), Battle.other(c.role.map));
			else if (num(f, 1) == 2) // his level and sect (1, 无双城) as his record (1014) gives them
				send(c, new Msg(1158).b(2).i(3000001 + c.role.map).b(1).str(OTHER_NAME[c.role.map]).s(1).s(1).bytes());
			else if (num(f, 1) == 6)
				new Battle(this, c, Battle.other(c.role.map));
			break;
		case 1610: // 竞技 → 武神坛, and the arena challenge's answer
		case 1530:
			Arena.request(this, c, f);
			break;
		case 1176: // b 4, i war: the guild war's battle accepted, 路人甲 (侠客盟's leader) fights on the role's map
			if (c.role != null && c.role.battle == null && num(f, 1) == 4 && num(f, 2) == 1 && guilds.of(c.role.id) != null)
				new Battle(this, c, Battle.other(c.role.map));
			break;
		case 1041:
			if (c.role != null && c.role.battle != null)
				c.role.battle.act(f);
			break;
		case 1040:
			if (c.role != null && c.role.battle != null)
				c.role.battle.played();
			break;
		case 1009:
			if (c.role != null)
				c.role.items.item(this, c, f);
			break;
		case 1032:
			if (c.role != null)
				c.role.items.text(this, c, f);
			break;
		case 1033:
			if (c.role != null && (num(f, 2) == SHOP_ID || num(f, 1) == 4))
				c.role.items.shop(this, c, f);
			break;
		case 1508: // 仙晶商店
			if (c.role != null && num(f, 1) == 5)
				c.role.items.mall(this, c);
			break;
		case 1520:
			if (c.role != null && num(f, 1) == 7)
				c.role.items.decompose(this, c, f);
			break;
		case 2405:
			if (c.role != null && c.role.battle == null && c.role.map == 1 && num(f, 2) == MONSTER_ID) // the monster's entry (选择目标): as a focus
				new Battle(this, c, Battle.monster(MONSTER_ID));
			else if (c.role != null && num(f, 2) == STORE_ID && c.role.map == 0)
			{
				c.npc = STORE_ID;
				Tasks.say(this, c, "要存取物品，兑换银两、仙晶，还是合成幻兽？", new int[] { 1, 2, 3, 4 }, new String[] { "打开仓库", "兑换银两", "兑换仙晶", "幻兽合成" }, null);
			}
			else if (c.role != null)
				Tasks.talk(this, c, num(f, 2));
			break;
		case 2032:
			if (c.role != null && c.npc == STORE_ID && num(f, 5) == 1)
				c.role.items.storage(this, c);
			else if (c.role != null && c.npc == STORE_ID && (num(f, 5) == 2 || num(f, 5) == 3))
			{
				// 兑换银两 / 兑换仙晶: window 96, var 0 the NPC's function 2840 / 2841 (Items.exchange)
				c.window = 96000;
				send(c, Windows.packed(96000, Windows.WINDOW_96).i(2838 + num(f, 5)).bytes());
			}
			else if (c.role != null && c.npc == STORE_ID && num(f, 5) == 4) // 幻兽合成: window 105, shipped (Roles: 1506 s 3)
			{
				c.window = 105000;
				send(c, Windows.shipped(105000).bytes());
			}
			else if (c.role != null)
				Tasks.choose(this, c, num(f, 5), str(f, 7));
			break;
		case 1519:
			if (c.role != null)
				c.role.items.exchange(this, c, num(f, 1), num(f, 2));
			break;
		case 1056:
			social.trade(c, f);
			break;
		case 2406:
			if (c.role != null)
				Tasks.reward(this, c, num(f, 1), num(f, 2));
			break;
		case 1523:
			Shortcuts.request(this, c, f);
			break;
		case 1531: // 帮助
			send(c, new Msg(1531).str("点地图行走，点人物或NPC打开菜单；底栏：背包、聊天、任务、显示、快捷；返回键打开退出菜单。").bytes());
			break;
		case 1527: // 版本更新: b 4, i the client's version, b page
			send(c, new Msg(1527).str(num(f, 2) >= version ? "当前版本" + num(f, 2) + "已是最新版本。"
					: "新版本" + version + "已发布，请在登录界面选择版本更新。").bytes());
			break;
		case 1533: // 系统公告
			send(c, new Msg(1533).str(notice).bytes());
			break;
		case 1023:
			social.team(c, f);
			break;
		case 1019:
			social.friends(c, f);
			break;
		}
	}

	/** The game server drops every connection (as a server that goes down does). */
	public synchronized void dropGame()
	{
		for (int i = conns.size() - 1; i >= 0; i--)
			close((Conn) conns.elementAt(i));
	}

	void createRole(Conn c, Vector f) throws IOException
	{
		Account a = accountById(num(f, 5));
		if (a == null)
			a = c.account;
		if (a == null)
			return;
		c.account = a;
		String name = str(f, 1).trim();
		int slot = num(f, 8);
		String refusal = null;
		if (name.length() == 0)
			refusal = "注册失败：名字不能为空";
		else if (roleByName(name) != null)
			refusal = "注册失败：名字已被使用";
		else if (slot < 0 || slot > 2 || a.roles[slot] != null)
			refusal = "注册失败：该位置已有角色";
		if (refusal != null)
		{
			send(c, chat(refusal));
			return;
		}
		a.roles[slot] = newRole(name, num(f, 2), num(f, 3), num(f, 4));
		send(c, chat("NEW_ROLE"));
	}

	/** A position report: kept, and with the map's portal on its switch point the other map is sent. */
	void walk(Conn c, int mapId, int x, int y, int portal) throws IOException
	{
		Role r = c.role;
		if (r == null || mapId != MAP_ID[r.map])
			return;
		if (r.map == 1 && r.battle == null) // only steps walked out of a fight count
			r.wildSteps += Math.max(Math.abs(x - r.x), Math.abs(y - r.y));
		r.x = x;
		r.y = y;
		guilds.walked(this, c);
		int m = r.map;
		if (m == 1 && r.battle == null && r.wildSteps >= WILD_STEPS)
		{
			r.wildSteps = 0;
			new Battle(this, c, Battle.monster(MONSTER_ID + 1));
		}
		if (Math.abs(x - SWITCH_X[m]) <= 1 && Math.abs(y - SWITCH_Y[m]) <= 1 && portal == m + 1)
		{
			r.map = 1 - m;
			r.x = ARRIVE_X[r.map];
			r.y = ARRIVE_Y[r.map];
			sendMap(c);
			WorldMap.legEnded(this, c);
		}
	}

	void sendRoles(Conn c) throws IOException
	{
		Msg m = new Msg(1080).b(21);
		for (int i = 0; i < 3; i++)
		{
			Role r = c.account.roles[i];
			if (r == null)
				m.i(0).i(0).i(0).b(0).s(11).str("").b(0);
			else
				m.i(r.id).i(r.level).i(r.look).b(r.sex).s(r.classRace).str(r.name).b(r.hair);
			for (int k = 0; k < 14; k++)
				m.i(0);
		}
		send(c, m.bytes());
	}

	/** Map info, map data, the user, the NPC, the other player, loading end. */
	void sendMap(Conn c) throws IOException
	{
		Role r = c.role;
		int m = r.map;
		c.window = 0; // the map switch closes the client's windows (MapEx.readySwitchMap)
		send(c, new Msg(1110).i(0).i(MAP_ID[m]).i(r.line).str(MAP_NAME[m]).bytes());
		int[] kinds = { 0, 3, 7, 4 };
		for (int k = 0; k < 4; k++)
			send(c, new Msg(1407).b(kinds[k]).buf(maps[m][k]).bytes());
		send(c, new Msg(1407).b(9).bytes());
		sendUser(c);
		r.items.sendAll(this, c);
		sendNpc(c);
		if (m == 1)
			send(c, new Msg(2030).i(MONSTER_ID).s(MONSTER_X).s(MONSTER_Y).i(NPC_LOOK).s(200).s(0).str("野猪").i(0).i(0)
					.i(0).b(0).i(0).i(0).s(2).bytes());
		if (m == 0)
		{
			send(c, new Msg(2030).i(SHOP_ID).s(SHOP_X).s(SHOP_Y).i(NPC_LOOK).s(1).s(0).str(SHOP_NAME).i(0).i(0).i(0).b(0)
					.i(0).i(0).s(2).bytes());
			send(c, new Msg(2030).i(STORE_ID).s(STORE_X).s(STORE_Y).i(NPC_LOOK).s(2).s(0).str("仓库管理员").i(0).i(0).i(0).b(0)
					.i(0).i(0).s(2).bytes());
		}
		send(c, other(c, m).bytes());
		if (m == 1) // 路人乙's wife 路人丁 (effect 0x4000, a married follower) beside him
			send(c, new Msg(1014).i(WIFE_ID).i(OTHER_LOOK[0]).i(0x4000).i(0).i(0).s(100).s(1).s(OTHER_X[1] + 3).s(OTHER_Y[1]).s(OTHER_LOOK[0] % 100)
					.b(0).b(0).b(0).b(0).i(0).s(0).i(0).s(0).str(WIFE_NAME).i(0).b(1).b(OTHER_LOOK[0] % 100).b(0).i(0).str("").i(0).b(0).b(0)
					.str("").b(0).bytes());
		send(c, new Msg(1126).b(1).b(m + 1).s(SWITCH_X[m]).s(SWITCH_Y[m]).bytes());
		sendMapNpcsAndRoads(c);
		r.rules.enter(this, c);
		send(c, new Msg(1407).b(10).bytes());
		if (m == 1) // the couple strolls: he walks two cells down, she follows him (team walk 1038)
			send(c, new Msg(1038).i(3000001 + m).b(0).s(OTHER_X[1]).s(OTHER_Y[1] + 2).b(1).i(WIFE_ID).bytes());
	}

	/**
	 * The map's NPCs (1141, for 自动寻路 and 当前地图): b n, n x {i id, str name, b type, b x, b y,
	 * b 1 (not talked to on arrival), b 0, i 0 (this map), str place}; its road (1144): b 1, from its
	 * NPC to its switch point.
	 */
	void sendMapNpcsAndRoads(Conn c) throws IOException
	{
		int m = c.role.map;
		Msg n = new Msg(1141).b(m == 0 ? 3 : 1);
		n.i(2000001 + m).str(NPC_NAME[m]).b(2).b(NPC_X[m]).b(NPC_Y[m]).b(1).b(0).i(0).str("(" + NPC_X[m] + "," + NPC_Y[m] + ")");
		if (m == 0)
		{
			n.i(SHOP_ID).str(SHOP_NAME).b(1).b(SHOP_X).b(SHOP_Y).b(1).b(0).i(0).str("(" + SHOP_X + "," + SHOP_Y + ")");
			n.i(STORE_ID).str("仓库管理员").b(2).b(STORE_X).b(STORE_Y).b(1).b(0).i(0).str("(" + STORE_X + "," + STORE_Y + ")");
		}
		send(c, n.bytes());
		send(c, new Msg(1144).b(1).b(NPC_X[m]).b(NPC_Y[m]).b(SWITCH_X[m]).b(SWITCH_Y[m]).bytes());
	}

	/** The record (1014) of the other player of map m, 路人甲 with the married effect 0x4000 once he is c's role's spouse. */
	Msg other(Conn c, int m)
	{
		return new Msg(1014).i(3000001 + m).i(OTHER_LOOK[m]).i(m == 0 && guilds.bond(c.role.id)[2] == 1 ? 0x4000 : 0).i(0).i(0).s(100)
				.s(1).s(OTHER_X[m]).s(OTHER_Y[m]).s(OTHER_LOOK[m] % 100).b(0).b(0).b(0).b(0).i(0).s(0).i(0).s(0).str(OTHER_NAME[m]).i(0)
				.b(1).b(OTHER_LOOK[m] % 100).b(0).i(0).str("").i(0).b(0).b(0).str("").b(0);
	}

	/** The user record 1006. */
	void sendUser(Conn c) throws IOException
	{
		send(c, user(c).bytes());
	}

	/** The NPC of the role's map, [10] the mark of the role's task there: also sent when it changes. */
	void sendNpc(Conn c) throws IOException
	{
		int m = c.role.map;
		send(c, new Msg(2030).i(2000001 + m).s(NPC_X[m]).s(NPC_Y[m]).i(NPC_LOOK).s(2).s(0).str(NPC_NAME[m]).i(0).i(0)
				.i(0).b(Tasks.mark(c.role, m)).i(0).i(0).s(2).bytes());
	}

	/**
	 * The user record 1006 of c's role: its life, mana, money and experience, its place; [21] 1:
	 * blessed, trains offline; [22] guild rank, [37] guild id, [38] guild name (Guilds), [40] 储备金 (Roles).
	 */
	Msg user(Conn c)
	{
		Role r = c.role;
		Guilds.Guild g = guilds.of(r.id);
		Msg u = new Msg(1006).b(0).s(r.hair).i(r.id).i(r.look).str(r.name).b(r.level).b(r.classRace / 10).b(0).s(0).s(30);
		u.i(r.life).i(r.maxLife).i(r.mana).i(r.maxMana).s(0).i(r.items.money).i(r.items.storedMoney).i(r.items.emoney).i(r.exp).i(100).str("").b(1).b(guilds.rank(r.id));
		for (int k = 23; k <= 34; k++)
			u.i(k == 33 && guilds.bond(r.id)[2] == 1 ? 0x4000 : 0); // [33] effect: married to 路人甲
		u.i(r.x).i(r.y).i(g == null ? 0 : g.id).str(g == null ? "" : g.name).b(0).i(r.rules.reserve).b(c.account.guest ? 1 : 0).str("").s(100);
		u.b(0).b(0).b(0).b(1).i(0).i(0).b(0).i(1);
		return u;
	}

	void send(Conn c, byte[] body) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writeShort(b, body.length + 2);
		b.write(body, 0, body.length);
		c.out.write(b.toByteArray());
		c.out.flush();
	}

	// ------------------------------------------------------------------ accounts and roles

	Account newAccount(String name, String password, boolean guest)
	{
		Account a = new Account();
		a.id = nextAccount++;
		a.name = name;
		a.password = password;
		a.guest = guest;
		accounts.put(name, a);
		return a;
	}

	/** look: 1-4 male, 5-8 female (the client's race + 1 or + 5). */
	Role newRole(String name, int look, int classRace, int hair)
	{
		Role r = new Role();
		r.id = nextRole++;
		r.name = name;
		r.sex = look <= 4 ? 1 : 0;
		r.look = (r.sex == 1 ? 100000 : 200000) + look;
		r.classRace = classRace;
		r.hair = hair;
		r.map = 0;
		r.x = START_X;
		r.y = START_Y;
		r.items = new Items(r.id);
		r.rules = new Roles(r.id, name);
		return r;
	}

	Account accountById(int id)
	{
		for (Enumeration e = accounts.elements(); e.hasMoreElements();)
		{
			Account a = (Account) e.nextElement();
			if (a.id == id)
				return a;
		}
		return null;
	}

	Role roleByName(String name)
	{
		for (Enumeration e = accounts.elements(); e.hasMoreElements();)
		{
			Account a = (Account) e.nextElement();
			for (int i = 0; i < 3; i++)
				if (a.roles[i] != null && a.roles[i].name.equals(name))
					return a.roles[i];
		}
		return null;
	}

	static int server(String key)
	{
		for (int i = 0; i < SERVER_KEY.length; i++)
			if (SERVER_KEY[i].equals(key))
				return i;
		return -1;
	}

	/** A line of the system channel 2101 that the client answers with its login and role steps. */
	static byte[] chat(String text)
	{
		return new Msg(1004).s(2101).i(0).str(text).str("SYSTEM").str("").i(0).i(0).i(0).bytes();
	}

	/** A line of channel 2005, which the client shows in a message box. */
	static byte[] info(String text)
	{
		return new Msg(1004).s(2005).i(0).str(text).str("SYSTEM").str("").i(0).i(0).i(0).bytes();
	}

	// ------------------------------------------------------------------ map data

	/**
	 * The four buffers of map m as the client's MapEx and ImagePointer read them: 0 the image pack
	 * (two diamond tiles, images 610 and 611), 3 the tile records, 7 the image index, 4 the cells.
	 */
	static byte[][] buildMap(int m)
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		ByteArrayOutputStream ref = new ByteArrayOutputStream();
		writeShort(index, 2);
		writeShort(ref, 2);
		writeShort(ref, 612);
		int[] colour = { MAP_COLOUR[m], SWITCH_COLOUR };
		for (int t = 0; t < 2; t++)
		{
			writeInt(index, 610 + t);
			index.write(0);
			writeShort(index, png.size());
			byte[] p = diamond(64, 32, colour[t]);
			png.write(p, 0, p.length);
			// static tile, flat, footprint 1x1, one image drawn from the cell's top corner
			ref.write(0);
			ref.write(0);
			ref.write(1);
			ref.write(1);
			ref.write(1);
			writeShort(ref, 610 + t);
			ref.write(-32);
			ref.write(-32);
			ref.write(0);
		}
		int n = MAP_SIZE[m];
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(2);
		writeShort(data, 0);
		writeShort(data, 1);
		byte[] head = { 0, (byte) n, (byte) n, 64, 32 };
		data.write(head, 0, 5);
		for (int y = 0; y < n; y++)
			for (int x = 0; x < n; x++)
				data.write(x == SWITCH_X[m] && y == SWITCH_Y[m] ? 1 : 0);
		byte[] bits = new byte[(n * n + 7) / 8 * 2]; // nothing blocked, nothing turned
		data.write(bits, 0, bits.length);
		return new byte[][] { png.toByteArray(), zip(ref.toByteArray()), zip(index.toByteArray()), zip(data.toByteArray()) };
	}

	/**
	 * A w x h diamond in colour with a darker rim on a clear ground, packed as ImagePointer rebuilds
	 * a PNG: s16 w, s16 h, b bit depth 8, b clear index, i PLTE, tRNS and IHDR CRCs, s16 palette
	 * length P, s16 data length D, then the RGB565 palette, the zlib pixels and the IDAT CRC.
	 */
	static byte[] diamond(int w, int h, int colour)
	{
		int[] pal = { 0, colour, colour >> 1 & 0x7F7F7F };
		byte[] raw = new byte[(w + 1) * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
			{
				int d = Math.abs(2 * x + 1 - w) * h + Math.abs(2 * y + 1 - h) * w;
				raw[y * (w + 1) + 1 + x] = (byte) (d > w * h ? 0 : d > w * h - 2 * w ? 2 : 1);
			}
		ByteArrayOutputStream p565 = new ByteArrayOutputStream();
		byte[] plte = new byte[pal.length * 3];
		byte[] trns = new byte[pal.length];
		for (int i = 0; i < pal.length; i++)
		{
			int c = pal[i];
			short v = (short) ((c >> 19 & 0x1f) << 11 | (c >> 10 & 0x3f) << 5 | (c >> 3 & 0x1f));
			writeShort(p565, v);
			plte[i * 3] = (byte) (((v >> 11) * 255) / 31);
			plte[i * 3 + 1] = (byte) ((v >> 5 & 0x3F) * 255 / 63);
			plte[i * 3 + 2] = (byte) ((v & 0x1F) * 255 / 31);
			trns[i] = (byte) (i == 0 ? 0 : 255);
		}
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		writeInt(ihdr, w);
		writeInt(ihdr, h);
		byte[] mode = { 8, 3, 0, 0, 0 };
		ihdr.write(mode, 0, 5);
		byte[] z = zip(raw);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writeShort(b, w);
		writeShort(b, h);
		b.write(8);
		b.write(0);
		writeInt(b, crc("PLTE", plte));
		writeInt(b, crc("tRNS", trns));
		writeInt(b, crc("IHDR", ihdr.toByteArray()));
		writeShort(b, p565.size());
		writeShort(b, p565.size() + z.length + 4);
		b.write(p565.toByteArray(), 0, p565.size());
		b.write(z, 0, z.length);
		writeInt(b, crc("IDAT", z));
		return b.toByteArray();
	}

	static int crc(String type, byte[] data)
	{
		CRC32 c = new CRC32();
		c.update(type.getBytes(StandardCharsets.US_ASCII));
		c.update(data);
		return (int) c.getValue();
	}

	/** zlib, as the client's ZipMe unpacks it. */
	static byte[] zip(byte[] data)
	{
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished())
			b.write(buf, 0, d.deflate(buf));
		d.end();
		return b.toByteArray();
	}

	// ------------------------------------------------------------------ messages

	/** An outgoing message: s16 id, then tagged fields as base/utils/Packet writes them. */
	static class Msg
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		Msg(int id)
		{
			writeShort(out, id);
		}

		Msg b(int v)
		{
			out.write(2);
			out.write(v);
			return this;
		}

		Msg s(int v)
		{
			out.write(3);
			writeShort(out, v);
			return this;
		}

		Msg i(int v)
		{
			out.write(4);
			writeInt(out, v);
			return this;
		}

		Msg str(String v)
		{
			byte[] u = v.getBytes(StandardCharsets.UTF_8);
			out.write(6);
			writeShort(out, u.length);
			out.write(u, 0, u.length);
			return this;
		}

		Msg buf(byte[] v)
		{
			out.write(7);
			writeShort(out, v.length);
			out.write(v, 0, v.length);
			return this;
		}

		byte[] bytes()
		{
			return out.toByteArray();
		}
	}

	/** Message id, then its fields (Integer or String), as PacketProcess reads the client's tags. */
	static Vector decode(byte[] body) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		Vector f = new Vector();
		f.addElement(Integer.valueOf(in.readShort()));
		while (true)
		{
			switch (in.read())
			{
			case 2:
				f.addElement(Integer.valueOf(in.readByte()));
				break;
			case 3:
				f.addElement(Integer.valueOf(in.readShort()));
				break;
			case 4:
				f.addElement(Integer.valueOf(in.readInt()));
				break;
			case 5:
				f.addElement(Integer.valueOf((int) in.readLong()));
				break;
			case 6:
				byte[] s = new byte[in.readUnsignedShort()];
				in.readFully(s);
				f.addElement(new String(s, StandardCharsets.UTF_8));
				break;
			default:
				return f;
			}
		}
	}

	static int num(Vector f, int i)
	{
		return i < f.size() && f.elementAt(i) instanceof Integer ? ((Integer) f.elementAt(i)).intValue() : 0;
	}

	static String str(Vector f, int i)
	{
		return i < f.size() && f.elementAt(i) instanceof String ? (String) f.elementAt(i) : "";
	}

	/** Keeps the message as text; prints it unless it is the client's once-a-second 1074. */
	void log(String from, Vector f)
	{
		StringBuffer sb = new StringBuffer(from);
		for (int i = 0; i < f.size(); i++)
			sb.append(' ').append(f.elementAt(i));
		received.addElement(sb.toString());
		if (num(f, 0) != 1074)
			System.out.println("StandIn <- " + sb);
	}

	static byte[] bundle(Vector messages)
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(messages.size());
		for (int i = 0; i < messages.size(); i++)
		{
			byte[] m = (byte[]) messages.elementAt(i);
			writeShort(b, m.length + 2);
			b.write(m, 0, m.length);
		}
		return b.toByteArray();
	}

	static void writeShort(ByteArrayOutputStream b, int v)
	{
		b.write(v >> 8);
		b.write(v);
	}

	static void writeInt(ByteArrayOutputStream b, int v)
	{
		b.write(v >> 24);
		b.write(v >> 16);
		b.write(v >> 8);
		b.write(v);
	}
}
