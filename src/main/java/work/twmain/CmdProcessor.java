package work.twmain;

import base.utils.MyBoolean;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapWorld;
import work.gameobj.Npc;
import work.gameobj.OtherPlayer;
import work.gameobj.Pet;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;
import work.wnds.BattleScreen;

/**
 * Dispatcher of incoming messages and the item, shop, action and task-NPC senders.
 *
 * A message is s16 id, then tagged fields (PacketProcess); [n] is the n-th field after the id.
 * b byte, s short, i int, str string, buf raw bytes. Handled ids and their fields:
 *  1073 server list     b n, n x {str name, str key (sent in 1090), b state 0-3, b lines}
 *  1077 server list     2 fields (1 over WAP), b n, n x {as 1073}
 *  1058 game server     str host, i port (account server's answer to 1090 / 1067)
 *  1080 role list       b k, 3 x {k fields: i id, i level, i look (0 empty), b sex, s class*10+race,
 *                       str name, any, 14 x i equipment [7..20] (17 mount, 18 wing), [21] i magic weapon};
 *                       also the answer to 删除人物's 1081 {i role id, b 3, str password} (Business.deleteRole;
 *                       1081 {i role id} enters, {i id, b 2} logs out), a wrong password a 1004 channel 2005 box
 *  1602 class text      b 1, i class, str text; keys 9 and up (b 1 or b 4): n x {i key, str text}, the top-up
 *                       window's (78) texts
 *  1511 SMS top-up      b 50, b n, n x {str amount, str text, str number, str message} (window 78)
 *  1004 chat            s channel, i sender id, str text, str sender, str receiver, i type, i colour, i level
 *  1110 map info        i type (MAPTYPE_ bits), i map id, i map index (the line, Business.ServerLineIndex), str name
 *  1407 map data        b kind, buf: kind 0 png, 1 battle dat, 2 battle png, 3 ref, 4 map data, 5/6 world
 *                       map (appended), 7 map images, 8 battle images (zipped, whole); without buf:
 *                       kind 9 map complete (unpack), 10 loading end (open the game screen)
 *  1126 switch points   b n, n x {b portal (sent back in 1010 action 130), s x, s y}
 *  1006 user            User record [0..51] (PacketProcess _USERINFO_*, [1] s hair, [35]/[36] i cell)
 *  1017 user attributes User.m_UserInfoData [0..22] ([3..13] s, [14] i, [15..20] s), 4 x str window 8's page texts
 *  1014 other player    OtherPlayer record [0..29]; i id alone removes the player
 *  1038 team walk       i player id, b dir, s x, s y, b n, n x i follower id
 *  2030 NPC             Npc record [0..13] (_NPCINFO_*)
 *  1130 pet             Pet record: i id, i look, i owner, str name, s level (i star score for other
 *                       players' pets), b fight, any, b shown, i brand, i score, s type (1 a mount: the
 *                       mounts list), any, i binding, b n, n x i
 *  1506 fusion         s 5 (EUDEMONGRADE_COMPOSE_SUCCESS), i the fused pet, i the pet taken in: the wait
 *                       screen 106 closes, window 105 shows the first's slot anew and the second leaves it
 *  1127 pet attributes  Eudemon.m_eudemonInfoVec (_EUDEMONINFO_*), then 4 x str window 8's page texts
 *  1103 skill           str name, i type, b level, b max level, s photo, b consume type, i spend, b sort,
 *                       b target type, b active type, b aura flag (_MAGICINFO_*), i flags (bit 0 barred),
 *                       i magic weapon (BusinessTwo.loadBattleSkill, BattleScreen) -> EntityManager.m_skillLearnLook
 *  1008 item            i id, i type, s amount (0 removes), s place, b position (>0 worn), b level,
 *                       str name, s use rule, i binding, s monopoly, i lock, i custom equip, i money, s ident
 *                       (amountLimit, which the record lacks, is the amount)
 *  1032 item text       b kind (1 an item, 16 goods), i id, i type, b n, n x str (caption, then the
 *                       lines of window 9)
 *  1033 shop goods      b 7, i npc id, b n, n x {item as 1008}
 *  1508 mall goods      b 5, b tab 1-8 (7018-7025), b n, n x {item as 1008 (i money the price in 仙晶), str its
 *                       说明} -> Business.vipShopItem[tab - 1] {items, 说明s} (window 7 in shopState 1)
 *  1009 appraisal       s 90 (ITEMACT_IDENT_SUCCESS), i item id, b lock (1 已锁定), s, s durability, 3 x i attribute
 *                       (value*10+index), 3 x s suffix, 6 x str (Business.seeAppraisal; window 11)
 *  1009 appraisal list  s 86, i book, b n, n x item record as in 1008 (the items the book can
 *                       appraise -> Business.appraisalBookItemDB; window 11)
 *  1009 food targets   s 4, i food, b n, n x {b kind (0 role, 1 pet), i id, str name, i look, then a
 *                       role: 10 x i value/max pairs, 5 x s flags; a pet: 5 x i, 3 x s flags}
 *                       (Business.m_foodTargetVec, useFoodScreenInit; window 47)
 *  1009 holes         s 68 (ITEMACT_HOLD_QUERY), i stone, b n, n x {i item, i type, str, b next slot,
 *                       6 x (i type in the slot, 0 empty; i)} (Business.s_itemsRecess, itemDBRecess,
 *                       setrRecessArrt; window 13); s 69 (ITEMACT_HOLD_SUCCESS), i item: the slot done
 *  1009 pet equipment  s 99 (s 100 a mount), i item, b n, n x {i pet id, i look, 3 x (i value*10+attribute,
 *                       i difference)} (Eudemon.m_item_eudemon_queryVec, eudemonEquipQueryInit; window 47)
 *  1520 material reply  b 7, any, any, b success, b n, n x {i type, str name, i amount}
 *  2032 NPC dialog      s, s, i, s input limit, b option id, b action (1 text, 2 option, 3 input, 100 end), str
 *  1023 team            s action: 2 invite {any invite data, 3 x str names}; 6 application {6 fields from
 *                       [1], i applicant id first}; 34 new leader {i id}; 12 kicked {i id}; 1 left {i id, str name};
 *                       11 the team is gone
 *  1026 team members    b action (0 added, 2 the list), b n, n x {str name, i id, i max HP, i HP, s profession, s level, i MP, i max MP, i flags},
 *                       leader first
 *  1107 guild           s action: 29 invitation {i guild id, str inviter, str guild}; 39 alliance {str guild};
 *                       4 member removed {i id}; 19 bulletin {b status, i guild id, str text}; 21 own rank {b rank}
 *  1019 friends         b action: 10 application {i id, str name, str text}; 21 added {i id, str name,
 *                       b online, s level, i degree, b group}; 12 online / 13 offline {i id}; 22 deleted /
 *                       14 broken {i id}; 29 blacklisted / 32 a blacklisted one's record {as 21}; 30 off
 *                       the blacklist {i id}; 31 the blacklist {b n, n x record as 21} (window 12 reloaded)
 *  1056 trade           b 1, i requester id, b kind, str text; b 5 start {i id, b kind}; b 6/7 money {i id, i};
 *                       b 8 pet {i id, i pet id, str name}; b 9 items {i id, b n, n x item as 1008};
 *                       b 10 confirmed, b 11 done, b 12 failed, b 4 quit, b 3 refused, b 32 lock refused
 *  1158 team PK         b 2, i leader id, b n, n x {str name, s level, s clan}
 *  1063 training        s used, s left, str text, s n, n x {str, str}
 *  1504 update          b newer (0 none), str text, str address of the newer version
 *  1179 safety lock     b state (Business.m_safeKey: 0 none, 1 locked, 2 unlocked)
 *  1531 / 1527 / 1533   str text: the help (1531 b 0), the version notes (1527 b 4), the system
 *                       notice (1533 b 6) the 系统 menu asks for, shown in a box
 *  2406 reward tasks    s 2, i seconds, b n, n x {i id, str name, b state 1-4, b colour 1-5};
 *                       s 3..7, i id, str name, b state, b colour (one task)
 *  1048 fighters        i bout, b n, n x BattlePlayer record [0..19] (BattleScreen.ATTR_*; key [14])
 *  1039 command phase   b seconds
 *  1059 turn effects    s row id, b n, n x 7 fields
 *  1044 turn            b n, n x 12 fields ([0] turn, [1] actor, [2] target, [5] action, [7] result,
 *                       [8]/[9] effects, [10] effect row)
 *  1043 battle result   the lines shown after the battle (last one as footer)
 *  1030 marriage       b action: 2 proposal / 5 divorce {i group id (Marry_Group_ID), str name, str text};
 *                       12 wedding / 13 its end / 14 a notice {str text}
 *  1178 oath            b 1, b invite data (sent back in the answer), str name, str text
 *  1176 guild war      b 4 (ACTION_WAR_QUERYBATTLE), i war, str name, str text: the prompt 55 / 56; b 6, str tip
 *  1604 guild ranking  s 27, b pages, b n, n x {i id, str name, str leader, s members} (window 92's page)
 *  1177 cities         s 1, b pages, b n, n x {i id, str city, str its guild, s 0} (window 92's page); s 2, str text (134003)
 *  1136 guild list     b action, b pages, b n, n x {i id, str name, str leader, s members} (window 82's page)
 *  1137/1140 members    b 1, b pages, b n, n x {i id, str name, b rank 1-9, b online} (window 54's page)
 *  1523 shortcuts      b list (3 normal, 7 battle: the kinds 1523 binds with), b n, n x {i id (the
 *                       function, Business.useShortCutAction), b key 0-11, str text, i window}
 *  1608 server window   i callback id (window*1000+n, the request's), buf the window packed as ZipMe
 *                       unpacks it (the .ui format of CtrlManager.loadData; empty for a window the
 *                       client ships), then the records the window's initialiser reads (serverWindow).
 *                       The window opens; closing it sends 1608 {s 2, i callback id} (CtrlManager.closeCtrl).
 */
public class CmdProcessor
{
	static Engine engine;
	public static boolean isAddItem = false;
	public static int idTeamLeader;

	private static PacketProcess pp;

	public CmdProcessor(Engine engine)
	{
		CmdProcessor.engine = engine;
	}

	public static void processHttpResponse(DataInputStream din) throws IOException
	{
		int cmd = din.readShort();
		pp = PacketProcess.getInstance();
		pp.clear();
		pp.processDataInputStream(din);
		int size = pp.m_vecPacket.size();
		Business bs = Business.getBusiness();
		CtrlManager cm = CtrlManager.getInstance();
		BattleScreen battle = (BattleScreen) cm.QueryCustomScreen(24);
		User user = EntityManager.s_pUser;
		switch (cmd)
		{
		case Const._MSG_LOGIN_SERVERLIST:
			bs.processLoginServerList(pp, cm.openCtrl(10));
			break;
		case Const._MSG_LOGIN_SERVERLISTNEW:
			bs.processLoginServerListCmd(pp, cm.openCtrl(10));
			break;
		case Const._MSG_CONNECT_ANSWER:
			engine.gameServerIP = pp.getStringParamAt(0);
			engine.gameServerPort = pp.getIntParamAt(1);
			Engine.tcpPoster.url = "socket://" + engine.gameServerIP + ":" + engine.gameServerPort;
			Engine.bIsAccount = false;
			Engine.tcpPoster.start();
			break;
		case Const._MSG_LOGIN_ROLE:
			BusinessOne.getBusiness().m_LoginRole = new Vector();
			Utils.insertArrayToVector((byte) 3, pp.getByteParamAt(0), 1, pp.m_vecPacket, BusinessOne.getBusiness().m_LoginRole);
			bs.hideRoleCtrl((byte) 2, cm.openCtrl(10));
			if (cm.QueryCustomScreen(CtrlManager.CTRL_MESSAGEBOX_WND) != null) {
				// a refusal's box (Engine, 2101, which asked for this list) stays on top until pressed
				cm.openCtrl(CtrlManager.CTRL_MESSAGEBOX_WND);
				Engine.ConnectStatus = 0; // as window 10 set it
			}
			break;
		case Const._MSG_CLIENTSTRING:
			if (pp.getIntParamAt(1) < 9) {
				bs.setRaceInfo(cm.QueryCustomScreen(10), pp.getStringParamAt(2));
				break;
			}
			// keys 9 and up are the top-up window's texts, key and text pairs (BusinessTwo.openAccountRe
			// asks for 9-12 and 14): vars 1, 2, 3, 5 and 6, read by accReInitText19
			CustomScreen acc = cm.QueryCustomScreen(CtrlManager.CTRL_ACCOUNTRESULT_WND);
			for (int i = 1; acc != null && i + 1 < pp.m_vecPacket.size(); i += 2)
				acc.setVarAt(new int[] { 1, 2, 3, 5, 0, 6 }[pp.getIntParamAt(i) - 9], new MyString(pp.getStringParamAt(i + 1)));
			BusinessTwo.getBusiness().accReInitText19(acc);
			break;
		case Const._MSG_REMITRMB: // the SMS top-up's amounts: b 50, b n, n x {str amount, str text, str number, str message}
			BusinessTwo.m_screenTempVec = new Vector();
			Utils.insertArrayToVector(pp.getByteParamAt(1), 4, 2, pp.m_vecPacket, BusinessTwo.m_screenTempVec);
			BusinessTwo.m_tempStringArray = new String[BusinessTwo.m_screenTempVec.size()];
			for (int i = 0; i < BusinessTwo.m_tempStringArray.length; i++)
				BusinessTwo.m_tempStringArray[i] = pp.getStringParamAt(2 + i * 4);
			com.allelor.game.MyGameCanvas.setConnectNowTime(false, false);
			BusinessTwo.getBusiness().accountReInit(cm.QueryCustomScreen(CtrlManager.CTRL_ACCOUNTRESULT_WND), 5);
			break;
		case Const._MSG_TALK:
			Engine.receiveChatMsg(pp.getShortParamAt(0), pp.getIntParamAt(1), pp.getStringParamAt(2), pp.getStringParamAt(3),
					pp.getStringParamAt(4), pp.getIntParamAt(5), pp.getIntParamAt(6), pp.getIntParamAt(7));
			break;
		case Const._MSG_MAPINFO:
			if (user != null)
				MapEx.getInstance().readySwitchMap();
			else
				cm.openCtrl(61);
			MapEx.getInstance().setMap(pp.getIntParamAt(0), pp.getIntParamAt(1), pp.getIntParamAt(2), pp.getStringParamAt(3));
			break;
		case Const._MSG_MAPDATA:
		{
			byte kind = pp.getByteParamAt(0);
			MapEx map = MapEx.getInstance();
			if (kind < 7)
				map.dataArrrayCopy(pp.getBufParamAt(1), kind);
			else if (kind < 9)
				map.updateArrayBoosImages(pp.getBufParamAt(1), null, kind - 6);
			else if (kind == 9)
				map.loadZipData();
			else
			{
				BusinessTwo.getBusiness().setLoginTempo();
				BusinessTwo.getBusiness().flushLoginTempo(cm.QueryCustomScreen(61));
				engine.enterState(Engine.GAME_STATE_IS_SWITCHMAPING, true);
			}
			break;
		}
		case Const._MSG_AUTOFINDROAD:
		{
			// a route (the answer to 1145 b 0 or the world map's 寻路): b n, n x {i map, s x, s y,
			// b 1 = its end sends 1145 b 3}; the world map windows close, Business.autoFindRoadCtrl walks it
			com.allelor.game.MyGameCanvas.setConnectNowTime(false, false);
			cm.closeCtrl(CtrlManager.CTRL_WORLD_MAP_WND);
			cm.closeCtrl(CtrlManager.CTRL_WORLDMAPLIST_WND);
			Business b = Business.getBusiness();
			b.m_autoFindRoad = new Vector();
			Utils.insertArrayToVector(pp.getByteParamAt(0), 4, 1, pp.m_vecPacket, b.m_autoFindRoad);
			b.autoFindRoadCtrl();
			break;
		}
		case Const._MSG_MAPPORTAL:
			Utils.insertArrayToVector(pp.getByteParamAt(0), 3, 1, pp.m_vecPacket, MapEx.switchPointsList);
			break;
		case Const._MSG_MAPFINDROAD: // the map's NPCs (自动寻路 45, 当前地图 46): b n, n x {i id, str name, b type,
			// b x, b y, b 0 = walked to it is talked to, b, i map (0 this one), str place}
			Utils.insertArrayToVector(pp.getByteParamAt(0), 9, 1, pp.m_vecPacket, EntityManager.m_mapFindRoadVec);
			break;
		case Const._MSG_MAPROAD: // the map's roads (当前地图 46): b n, n x {b from x, b from y, b to x, b to y}
			EntityManager.m_curMapRoadVec = fields(0, size);
			break;
		case Const._MSG_USERINFO:
			if (user == null || user.getID() != pp.getIntParamAt(2))
			{
				user = new User(pp.getIntParamAt(35), pp.getIntParamAt(36), (byte) 0, pp.getIntParamAt(3),
						pp.getShortParamAt(1), pp.getIntParamAt(34), pp.getIntParamAt(2), pp.getStringParamAt(4));
				EntityManager.s_pUser = user;
				com.allelor.game.MyGameCanvas.onLineStartTime = com.allelor.game.MyGameCanvas.onResetLineTime = System.currentTimeMillis(); // the role enters the game
			}
			user.m_InfoData = fields(0, size);
			user.setMapPosition(pp.getIntParamAt(35), pp.getIntParamAt(36));
			if (cm.QueryCustomScreen(5) != null)
				bs.setMoney(cm.QueryCustomScreen(5));
			if (cm.QueryCustomScreen(7) != null)
				bs.flushShop(cm.QueryCustomScreen(7), false); // the shop's money left
			break;
		case Const._MSG_USERATTRIB:
			User.m_UserInfoData = fields(0, size);
			if (cm.QueryCustomScreen(8) != null)
			{
				pageTexts(cm.QueryCustomScreen(8), size);
				cm.QueryCustomScreen(8).getVarAt(3).setType(pp.getByteParamAt(21)); // the set shown: the active one
				bs.setUserAttr(cm.QueryCustomScreen(8));
			}
			if (cm.QueryCustomScreen(CtrlManager.CTRL_PLATWERATTRSWICHT_WND) != null)
			{
				// 属性切换 332: [21] the active set (var 3), [22] the second set opened (var 4); the set shown again
				CustomScreen sets = cm.QueryCustomScreen(CtrlManager.CTRL_PLATWERATTRSWICHT_WND);
				sets.getVarAt(3).setType(pp.getByteParamAt(21));
				sets.getVarAt(4).setType(pp.getByteParamAt(22));
				((work.ui.Button) sets.getCtrl(332001)).setText(sets.getVarAt(2).getData() == 1 && pp.getByteParamAt(22) == 0 ? "未开启" : "已开启");
				bs.useraddNew = new short[5];
				bs.loadPlayerAttrValue(sets, 0, (byte) sets.getVarAt(2).getData());
			}
			break;
		case Const._MSG_PLAYER:
			if (size == 1)
				EntityManager.delOtherPlayer(pp.getIntParamAt(0));
			else
				EntityManager.addOtherPlayer(pp.getIntParamAt(0), pp.getStringParamAt(18), 0, pp.getShortParamAt(7),
						pp.getShortParamAt(8), pp.getIntParamAt(1), pp.getShortParamAt(9), pp.getIntParamAt(3)).m_InfoData = fields(0, size);
			break;
		case Const._MSG_TEAMWALK:
		{
			int n = pp.getByteParamAt(4);
			MyInteger[] ids = new MyInteger[n];
			for (int i = 0; i < n; i++)
				ids[i] = (MyInteger) pp.m_vecPacket.elementAt(5 + i);
			bs._transferToTeamLeader(pp.getIntParamAt(0), pp.getByteParamAt(1), pp.getShortParamAt(2), pp.getShortParamAt(3), ids, n);
			break;
		}
		case Const._MSG_NPCINFO:
		{
			Npc npc = EntityManager.addNPC(pp.getIntParamAt(0), pp.getIntParamAt(3));
			npc.m_InfoData = fields(0, size);
			npc.s_taskNpcFlag = pp.getByteParamAt(PacketProcess._NPCINFO_ucQuestStatus);
			npc.updatePosition();
			npc.updateLook();
			break;
		}
		case Const._MSG_EUDEMON:
		{
			int id = pp.getIntParamAt(0), owner = pp.getIntParamAt(2);
			Pet pet = new Pet(id, owner, pp.getIntParamAt(1), pp.getIntParamAt(9));
			pet.m_InfoData = fields(0, size);
			Pet shown = EntityManager.getShowPet(id, owner);
			if (shown != null && shown.getID() == id && pp.getByteParamAt(7) == 0)
				EntityManager.deleteShowPet(id, owner);
			if (owner == user.getID())
			{
				// a mount (type 1, as the trade reads it) to the mounts list
				Vector list = pet.getEudemonType() == 1 ? EntityManager.m_HorseVec : EntityManager.m_eudemonVec;
				list.removeElement(EntityManager.getEud(id));
				list.addElement(pet);
				if (pp.getByteParamAt(7) == 1)
					EntityManager.addShowPetForUser();
				Eudemon.getInstance().eudemonScreenInit(cm.QueryCustomScreen(47),
						Eudemon.getInstance().isHorseWnd() ? EntityManager.m_HorseVec : EntityManager.m_eudemonVec);
			}
			else
			{
				OtherPlayer other = EntityManager.getOtherPlayer(owner);
				if (other != null && pp.getByteParamAt(7) == 1)
				{
					pet.followPosition_SetTo(other.m_ucmapX, other.m_ucmapY, other.direct, other);
					other.m_showPet = pet;
				}
			}
			break;
		}
		case Const._MSG_EUDEMONGRADE:
			if (pp.getShortParamAt(0) == Const.EUDEMONGRADE_COMPOSE_SUCCESS)
			{
				cm.closeCtrl(106); // the wait screen (BusinessTwo.eudemonUp)
				com.allelor.game.MyGameCanvas.setConnectNowTime(false, false);
				// the second is taken in: it leaves the pets and its slot, as a released pet leaves (Eudemon.petEditBoxAnswer)
				EntityManager.m_eudemonVec.removeElement(EntityManager.getPet(pp.getIntParamAt(2)));
				CustomScreen up = cm.QueryCustomScreen(105);
				if (up != null)
				{
					((Grid) up.getCtrl(105004)).setGridObj(null, 0);
					((Grid) up.getCtrl(105007)).setGridObj(null, 0);
					((Button) up.getCtrl(105005)).setText("");
					Eudemon.getInstance().eudemonUpAddPet(up, EntityManager.getPet(pp.getIntParamAt(1)), (byte) 0, false);
				}
			}
			break;
		case Const._MSG_EUDEMONINFO:
			Eudemon.getInstance().m_eudemonInfoVec = fields(0, size);
			if (cm.QueryCustomScreen(8) != null)
				pageTexts(cm.QueryCustomScreen(8), size);
			Eudemon.getInstance().setEudemonAttr(cm.QueryCustomScreen(8));
			break;
		case Const._MSG_MAGICINFO:
			// A skill of the role (PacketProcess _MAGICINFO_*), once by its type.
			EntityManager.m_skillLearnLook.removeElement(EntityManager.getSkll(pp.getIntParamAt(1)));
			EntityManager.m_skillLearnLook.addElement(Utils.dtatVector(size, 0, pp));
			break;
		case Const._MSG_ITEMINFO:
		{
			int id = pp.getIntParamAt(0);
			EntityManager.delItem(id);
			EntityManager.delItem(id, EntityManager.equipUserDB);
			if (pp.getShortParamAt(2) != 0)
			{
				ItemEx it = item(0);
				if (it.ucPosition > 0)
					EntityManager.equipUserDB.addElement(it);
				else
					EntityManager.addItem(it);
				if (engine.isCurrentState(Engine.GAME_STATE_BATTLE))
					isAddItem = true;
			}
			bs.flushItemWnds();
			break;
		}
		case Const._MSG_ITEMTYPEINFO:
		{
			String[] lines = new String[pp.getByteParamAt(3)];
			for (int i = 0; i < lines.length; i++)
				lines[i] = pp.getStringParamAt(4 + i);
			com.allelor.game.MyGameCanvas.setConnectNowTime(false, false); // the text came: keys again (BACK)
			CustomScreen cs = cm.openCtrl(9);
			cs.setVarAt(0, new MyInteger(pp.getIntParamAt(2)));
			bs.setSeeScreenString(pp.getIntParamAt(2), lines, cs, 9000);
			break;
		}
		case Const._MSG_SHOP:
		{
			Vector goods = new Vector();
			for (int i = 0; i < pp.getByteParamAt(2); i++)
				goods.addElement(item(3 + i * 14));
			bs.m_ItemShop = goods;
			if (cm.QueryCustomScreen(7) != null)
				bs.ShopLoad(cm.QueryCustomScreen(7));
			break;
		}
		case Const._MSG_VIPSHOP:
			com.allelor.game.MyGameCanvas.setConnectNowTime(false, false);
			if (cm.QueryCustomScreen(7) != null)
			{
				Vector[] tab = bs.getShopItemVec(pp.getByteParamAt(1), 0);
				tab[0].removeAllElements();
				tab[1].removeAllElements();
				for (int i = 0; i < pp.getByteParamAt(2); i++)
				{
					tab[0].addElement(item(3 + i * 15));
					tab[1].addElement(pp.getStringParamAt(17 + i * 15));
				}
				bs.ShopLoad(cm.QueryCustomScreen(7));
			}
			break;
		case Const._MSG_ITEM:
			if (pp.getShortParamAt(0) == Const.ITEMACT_IDENT_SUCCESS)
				bs.seeAppraisal(pp, cm.QueryCustomScreen(11));
			else if (pp.getShortParamAt(0) == 86 && cm.QueryCustomScreen(11) != null)
			{
				bs.appraisalBookItemDB = new Vector();
				for (int i = 0; i < pp.getByteParamAt(2); i++)
					bs.appraisalBookItemDB.addElement(item(3 + i * 14));
				bs.itemDBLoadAppraisal(11001, cm.QueryCustomScreen(11));
				bs.setAppraisalStr(cm.QueryCustomScreen(11));
			}
			else if (pp.getShortParamAt(0) == 4 && cm.QueryCustomScreen(47) != null)
			{
				bs.m_foodTargetVec = new Vector();
				for (int i = 0, k = 3; i < pp.getByteParamAt(2); i++)
				{
					Vector row = new Vector();
					for (int n = pp.getByteParamAt(k) == 0 ? 19 : 12; n > 0; n--)
						row.addElement(pp.getVector().elementAt(k++));
					bs.m_foodTargetVec.addElement(row);
				}
				bs.useFoodScreenInit(cm.QueryCustomScreen(47));
			}
			else if (pp.getShortParamAt(0) == Const.ITEMACT_HOLD_QUERY && cm.QueryCustomScreen(13) != null)
			{
				bs.s_itemsRecess = new Vector();
				for (int i = 0, k = 3; i < pp.getByteParamAt(2); i++)
				{
					String[] row = new String[16];
					for (int j = 0; j < 16; j++)
						row[j] = pp.getVector().elementAt(k++).toString();
					bs.s_itemsRecess.addElement(row);
				}
				bs.itemDBRecess(13001, cm.QueryCustomScreen(13));
				bs.setrRecessArrt(true, cm.QueryCustomScreen(13));
			}
			else if (pp.getShortParamAt(0) == Const.ITEMACT_HOLD_SUCCESS && cm.QueryCustomScreen(13) != null)
				bs.setrRecessArrt(false, cm.QueryCustomScreen(13));
			else if (pp.getShortParamAt(0) == 99 || pp.getShortParamAt(0) == 100)
			{
				Vector v = new Vector();
				v.addElement(new MyByte(pp.getByteParamAt(2)));
				for (int i = 0, k = 3; i < pp.getByteParamAt(2); i++)
				{
					Vector row = new Vector();
					for (int n = 0; n < 8; n++)
						row.addElement(pp.getVector().elementAt(k++));
					v.addElement(row);
				}
				Eudemon.getInstance().m_item_eudemon_queryVec = v;
				Eudemon.getInstance().eudemonEquipQueryInit(cm.QueryCustomScreen(47));
			}
			break;
		case Const._MSG_MATERIALUP:
			if (pp.getByteParamAt(0) == 7)
				bs.setDisArrt(Utils.dtatVector(size, 0, pp), cm.openCtrl(16));
			break;
		case Const._MSG_TASKDIALOG:
			GameScreen.getInstance().makeNPCDialog(pp);
			break;
		case Const._MSG_TEAM:
			switch (pp.getShortParamAt(0))
			{
			case 2:
				EntityManager.m_invite_data = (MyDataType) pp.m_vecPacket.elementAt(1);
				if (User.refuseOtherAskJoinTeam)
					bs.rejectOtherAskJoinTeam(); // 拒绝组队 on: refused without the box
				else
					GameScreen.getInstance().showTeamDlg(new String[] { pp.getStringParamAt(2), pp.getStringParamAt(3), pp.getStringParamAt(4) });
				break;
			case 6:
				bs.receiveOtherApplyJoinTeam(pp);
				break;
			case 34:
				bs.promoteLeader(pp);
				break;
			case 12:
				bs.clientReceiveKickout(pp.getIntParamAt(1));
				break;
			case 1:
				bs.resolveTeamLeave(pp.getIntParamAt(1), pp.getStringParamAt(2));
				break;
			case Const.MSG_TEAM_QUIT:
				bs.teamQuit();
				break;
			case Const.MSG_TEAM_NEAR_TEAMS: // the teams near, records of PacketProcess._MSG_TEAM_*: window 82's rows
			{
				CustomScreen cs = cm.QueryCustomScreen(CtrlManager.CTRL_TEAM_TEAMSLIST_WND);
				if (cs == null)
					break;
				Grid g = (Grid) cs.getCtrl(82006);
				int n = (size - PacketProcess._MSG_TEAM_OFFSET) / PacketProcess._MSG_TEAM_INDEX_COUNT;
				g.tensileGridAmount((n == 0 ? 1 : n) * 4, true);
				for (int i = 0; i < n; i++)
				{
					int k = PacketProcess._MSG_TEAM_OFFSET + i * PacketProcess._MSG_TEAM_INDEX_COUNT;
					g.addGridStrObj(Const.player_attr[pp.getByteParamAt(k + PacketProcess._MSG_TEAM_PAI_BYTE) + 3], Const.colorValArray[0], i * 4);
					g.addGridStrObj(pp.getStringParamAt(k + PacketProcess._MSG_TEAM_NAME_STRING), Const.colorValArray[0], i * 4 + 1);
					g.getGridObj(i * 4 + 1).upID = pp.getIntParamAt(k + PacketProcess._MSG_TEAM_ID_INT);
					g.addGridStrObj(String.valueOf(pp.getShortParamAt(k + PacketProcess._MSG_TEAM_LEVEL_SHORT)), Const.colorValArray[0], i * 4 + 2);
					g.addGridStrObj(pp.getByteParamAt(k + PacketProcess._MSG_TEAM_MEMBER_COUNT_BYTE) + "人", Const.colorValArray[0], i * 4 + 3);
				}
				break;
			}
			case Const.MSG_TEAM_BACK_TO_TEAM: // 归队 / 暂离 answered: the member walks with the leader again, or alone
			case Const.MSG_TEAM_TEMP_LEAVE:
				User.followLeaderFlag = pp.getShortParamAt(0) == Const.MSG_TEAM_BACK_TO_TEAM;
				break;
			}
			break;
		case Const._MSG_TEAMMEMBER:
			EntityManager.s_teamMembers.removeAllElements();
			Utils.insertArrayToVector(pp.getByteParamAt(1), PacketProcess._MSG_TEAMMEMBERS_INDEX_COUNT, PacketProcess._MSG_TEAMMEMBERS_OFFSET,
					pp.m_vecPacket, EntityManager.s_teamMembers);
			EntityManager.teamLeader = null;
			if (EntityManager.s_teamMembers.size() > 0)
			{
				EntityManager.teamLeader = (MyDataType[]) EntityManager.s_teamMembers.elementAt(0);
				bs.resortTeamMemberInOtherPlayerVector();
			}
			break;
		case Const._MSG_SYNDICATE:
			switch (pp.getShortParamAt(0))
			{
			case Const.MSG_SYN_INVITE_BY_ID:
				BusinessTwo.getBusiness().set_SYN_invite_dlg(pp);
				break;
			case Const.MSG_SYN_ALLY_REQUEST:
				BusinessTwo.getBusiness().set_SYN_ally_dlg(pp);
				break;
			case Const.MSG_SYN_KICKOUT:
				BusinessTwo.getBusiness().del_SYN_ctrl_join_member(cm.QueryCustomScreen(54), pp.getIntParamAt(1));
				break;
			case Const.MSG_SYN_QUERY_ANNOUNCE:
				BusinessTwo.getBusiness().open_SYN_bulletin(pp.getByteParamAt(1), pp.getIntParamAt(2));
				if (size > 3)
				{
					CustomScreen cs = cm.QueryCustomScreen(53);
					cs.setVarAt(2, pp.m_vecPacket.elementAt(3));
					BusinessTwo.getBusiness().sYN_bulletinTenetInit(cs);
				}
				break;
			case Const.MSG_SYN_SET_RANK:
				user.m_InfoData.setElementAt(pp.m_vecPacket.elementAt(1), PacketProcess._USERINFO_SYN_RANK_BYTE);
				BusinessTwo.getBusiness().resolve_user_SYN_rank();
				BusinessTwo.getBusiness().flushOtherNmaeColor();
				break;
			}
			break;
		case Const._MSG_MARRIAGE:
			switch (pp.getByteParamAt(0))
			{
			case Const.MSG_MARRIAGE_COURT:
				GameScreen.Marry_Group_ID = pp.getIntParamAt(1);
				GameScreen.getInstance().showApplyDlg(pp.getStringParamAt(2), pp.getStringParamAt(3), GameScreen.GAMESCREEN_MARRY_OK,
						GameScreen.GAMESCREEN_MARRY_NO);
				break;
			case Const.MSG_MARRIAGE_DIVORCE:
				GameScreen.Marry_Group_ID = pp.getIntParamAt(1);
				GameScreen.getInstance().showApplyDlg(pp.getStringParamAt(2), pp.getStringParamAt(3), GameScreen.GAMESCREEN_MARRY_DIS,
						GameScreen.GAMESCREEN_MARRY_DIS);
				break;
			case Const.MSG_MARRIAGE_MARRIED:
			case Const.MSG_MARRIAGE_MARRIED_END:
			case Const.MSG_MARRIAGE_MARRIED_SHOWTEXT:
				cm.closeCtrl(1); // the proposal's box, kept open after 接受
				cm.MessageBox(pp.getStringParamAt(1), 2000L);
				break;
			}
			break;
		case Const._MSG_SWORN:
			EntityManager.m_invite_data = (MyDataType) pp.m_vecPacket.elementAt(1);
			GameScreen.getInstance().showApplyDlg(pp.getStringParamAt(2), pp.getStringParamAt(3), GameScreen.GAMESCREEN_SWORN_ACCEPT,
					GameScreen.GAMESCREEN_SWORN_REJECT);
			break;
		case Const._MSG_SYNWAR: // b 4: i war, str name, str text (the prompt 55 / 56); b 6: str tip
			if (pp.getByteParamAt(0) == Const.ACTION_WAR_QUERYBATTLE) {
				EntityManager.m_invite_data = (MyDataType) pp.m_vecPacket.elementAt(1);
				GameScreen.getInstance().showApplyDlg(pp.getStringParamAt(2), pp.getStringParamAt(3),
						GameScreen.GAMESCREEN_SYNWAR_QUERYBATTLE_ACCEPT, GameScreen.GAMESCREEN_SYNWAR_QUERYBATTLE_REJECT);
			} else if (pp.getByteParamAt(0) == Const.ACTION_WAR_STRING_TIP)
				cm.MessageBox(pp.getStringParamAt(1), 2000L);
			break;
		case Const._MSG_SYNBUILD:
			if (pp.getShortParamAt(0) == 27)
				BusinessTwo.getBusiness().synRankRows(pp);
			break;
		case Const._MSG_SYNCITY: // s 1: the cities as the ranking's rows; s 2: str a city's text (window 134)
			if (pp.getShortParamAt(0) == 1)
				BusinessTwo.getBusiness().synRankRows(pp);
			else if (pp.getShortParamAt(0) == 2 && cm.QueryCustomScreen(134) != null)
				((TextEx) cm.QueryCustomScreen(134).getCtrl(134003)).addString(pp.getStringParamAt(1));
			break;
		case Const._MSG_SYNNAMELIST:
			BusinessTwo.getBusiness().sYN_listRows(pp);
			break;
		case Const._MSG_SYNMEMBERLIST:
		case Const._MSG_SYNJOINMEMBERLIST:
			BusinessTwo.getBusiness().sYN_ctrlRows(pp);
			break;
		case Const._MSG_FRIEND:
			switch (pp.getByteParamAt(0))
			{
			case Const.MSG_FRIEND_APPLY:
				GameScreen.m_vpacketProcess = new String[] { "" + pp.getIntParamAt(1), pp.getStringParamAt(2) };
				GameScreen.getInstance().showApplyDlg(pp.getStringParamAt(2), pp.getStringParamAt(3), GameScreen.GAMESCREEN_MODE_ADMSG_ACCEPT,
						GameScreen.GAMESCREEN_MODE_ADMSG_FRIEND);
				break;
			case Const.MSG_FRIEND_ADD:
			{
				MyDataType[] friend = Utils.dtatVector(6, 1, pp);
				if (bs.sortFriend(friend, EntityManager.s_Friend.size()))
					EntityManager.s_Friend.addElement(friend);
				break;
			}
			case Const.MSG_FRIEND_ONLINE:
			case Const.MSG_FRIEND_OFFLINE:
				BusinessTwo.getBusiness().setFriendInfo(pp.getIntParamAt(1), 2,
						(byte) (pp.getByteParamAt(0) == Const.MSG_FRIEND_ONLINE ? 1 : 0), false);
				bs.friednsCompositor();
				break;
			case Const.MSG_FRIEND_DEL:
			case Const.MSG_FRIEND_BREAK:
				removeFriend(EntityManager.s_Friend, pp.getIntParamAt(1));
				break;
			case Const.MSG_FRIEND_Add_BLACKNAME:
			case Const.MSG_BLACKNAME_GETINFO:
				removeFriend(EntityManager.s_FriendsBlack, pp.getIntParamAt(1));
				EntityManager.s_FriendsBlack.addElement(Utils.dtatVector(6, 1, pp));
				break;
			case Const.MSG_FRIEND_DEL_BLACKNAME:
				removeFriend(EntityManager.s_FriendsBlack, pp.getIntParamAt(1));
				break;
			case Const.MSG_FRIEND_QUERY_BLACKNAME:
				EntityManager.s_FriendsBlack.removeAllElements();
				for (int i = 0; i < pp.getByteParamAt(1); i++)
					EntityManager.s_FriendsBlack.addElement(Utils.dtatVector(6, 2 + i * 6, pp));
				break;
			}
			if (cm.QueryCustomScreen(CtrlManager.CTRL_FRIENDS_WND) != null)
				bs.loadFriends(cm.QueryCustomScreen(CtrlManager.CTRL_FRIENDS_WND), 1);
			break;
		case Const._MSG_TRADE:
		{
			OtherPlayer other = EntityManager.getOtherPlayer(pp.getIntParamAt(1));
			if (pp.getByteParamAt(0) == 1 && other != null)
			{
				EntityManager.curOther = other;
				BusinessTwo.getBusiness().m_Bus = pp.getByteParamAt(2);
				GameScreen.getInstance().showApplyDlg(other.getName(), pp.getStringParamAt(3), GameScreen.GAMESCREEN_MSG_TRADE_ACCEPT,
						GameScreen.GAMESCREEN_MSG_TRADE_REFUSE);
			}
			else
				trade(bs, cm, other);
			break;
		}
		case Const._MSG_BATTLEMODE:
			if (pp.getByteParamAt(0) == 2)
			{
				idTeamLeader = pp.getIntParamAt(1);
				bs.inviterInfoVec = new Vector();
				bs.inviterInfoVec.addElement(Utils.dtatVector(3, 0, pp));
				Utils.insertArrayToVector(pp.getByteParamAt(2), 3, 3, pp.m_vecPacket, bs.inviterInfoVec);
				bs.addPkPlayerInfo(cm.openCtrl(128));
			}
			break;
		case Const._MSG_TRAINING_INFO:
			bs.trainingInfoInit(cm.openCtrl(58), pp.m_vecPacket);
			break;
		case Const._MSG_SAFEKEY:
			Business.m_safeKey = pp.getByteParamAt(0);
			break;
		case Const._MSG_HELP_MANUAL:
			cm.HelpMessageBox(pp.getStringParamAt(0));
			break;
		case Const._MSG_SHOWUPDATE:
		case Const._MSG_SYSTEM_NOTICE:
			cm.MessageBox(pp.getStringParamAt(0), 0L);
			break;
		case Const._MSG_UPDATECLIENT:
			// the answer to the start menu's UPDATE: the wait ends; a newer version is offered
			// with its address (BusinessTwo.updateInfo, MyMidlet.update)
			com.allelor.game.MyGameCanvas.setConnectNowTime(false, false);
			if (pp.getByteParamAt(0) == 0)
				cm.MessageBox(pp.getStringParamAt(1), 3000L);
			else
			{
				com.allelor.game.MyMidlet.m_Midlet.UpdateAddr = pp.getStringParamAt(2);
				cm.EditBox(pp.getStringParamAt(1), "", cm.idWndtoidCtrl(CtrlManager.CTRL_LOGININ_WND) + 5, -1, false,
						cm.QueryCustomScreen(CtrlManager.CTRL_LOGININ_WND), new String[] { "自动更新", "以后再说" });
			}
			break;
		case Const._MSG_PVESYS:
		{
			CustomScreen cs = cm.QueryCustomScreen(159);
			if (pp.getShortParamAt(0) == 2)
			{
				cs = cm.openCtrl(159);
				bs.m_OfferRewardTask.removeAllElements();
				bs.m_OfferRewardTask.addElement(Utils.dtatVector(size - 3, 3, pp));
				bs.m_OfferRewardTaskTime = pp.getIntParamAt(1);
				cs.setVarAt(0, new MyLong(System.currentTimeMillis()));
			}
			else
				bs.reFeshOfferRewardTask(pp.getIntParamAt(1), pp.getStringParamAt(2), pp.getByteParamAt(3), pp.getByteParamAt(4));
			if (cs != null)
				bs.loadOfferRewardTask(cs);
			break;
		}
		case Const._MSG_FIGHTERINFO:
			for (int i = 0; i < pp.getByteParamAt(1); i++)
			{
				Vector rec = fields(2 + i * 20, 20);
				BattlePlayer fighter = new BattlePlayer(0, 0, (byte) 0, pp.getIntParamAt(3 + i * 20), pp.getShortParamAt(8 + i * 20),
						pp.getShortParamAt(14 + i * 20), pp.getIntParamAt(5 + i * 20), pp.getIntParamAt(16 + i * 20),
						pp.getStringParamAt(12 + i * 20));
				fighter.m_InfoData = rec;
				EntityManager.fighterDB.add(fighter.getIntParamAt(BattleScreen.ATTR_PLAYER_ID_INT), fighter);
			}
			if (battle == null)
			{
				engine.enterState(Engine.GAME_STATE_BATTLE, false);
				cm.HideorActAllCtrl(true);
				battle = (BattleScreen) cm.openCtrl(24, CtrlManager.OPEN_FOLD_AND_SHOW, new BattleScreen());
				BusinessTwo.getBusiness().intoBattleCloseArenaCh(cm.QueryCustomScreen(CtrlManager.CTRL_ARENACHALLENGER_WND));
			}
			battle.setVarAt(0, new MyInteger(pp.getIntParamAt(0)));
			battle.setbattlemode(-1);
			break;
		case Const._MSG_BATTLE_FLAG:
			if (battle != null)
				battle.startSel(pp.getByteParamAt(0));
			break;
		case Const._MSG_BATTLEACKEFFECT:
			if (battle != null)
				battle.setBattleDatam_Effect(pp.getShortParamAt(0), Utils.dtatVector(size - 1, 1, pp));
			break;
		case Const._MSG_BATTLEMSG:
			if (battle != null)
			{
				Vector rows = new Vector();
				Utils.insertArrayToVector(pp.getByteParamAt(0), 12, 1, pp.m_vecPacket, rows);
				battle.setBattleData(rows);
			}
			break;
		case Const._MSG_SHORTCUT:
		{
			Vector list = pp.getByteParamAt(0) == 7 ? EntityManager.m_shortCutDB_battle : EntityManager.m_shortCutDB;
			list.removeAllElements();
			Utils.insertArrayToVector(pp.getByteParamAt(1), 4, 2, pp.m_vecPacket, list);
			com.allelor.game.MyGameCanvas.setConnectNowTime(false, false);
			if (cm.QueryCustomScreen(3) != null)
				GameScreen.getInstance().setGridImg();
			if (cm.QueryCustomScreen(120) != null)
				Business.getBusiness().addShortCutItem(cm.QueryCustomScreen(120), cm.QueryCustomScreen(120).getVarAt(0).getData());
			break;
		}
		case Const._MSG_CLIENTUI:
		{
			byte[] ui = pp.getBufParamAt(1);
			CtrlManager.m_DataUi = ui.length > 0 ? ui : null;
			GameScreen.callbackCtrl = pp.getIntParamAt(0);
			CustomScreen cs = cm.openCtrl(GameScreen.callbackCtrl / 1000);
			if (cs != null)
				serverWindow(GameScreen.callbackCtrl / 1000, cs, fields(2, size - 2));
			break;
		}
		case Const._MSG_BATTLERESULT:
			BusinessTwo.getBusiness().BattleInfo = Utils.dtatVector(size, 0, pp);
			if (battle != null)
				battle.exitBattle(true);
			break;
		default:
			break;
		}
	}

	/**
	 * A window the game server sent (1608) has opened: its initialiser gets the window and the
	 * answer's records (rec, MyDataType fields after the packed window). One case a window id.
	 */
	static void serverWindow(int wnd, CustomScreen cs, Vector rec)
	{
		switch (wnd)
		{
		case 15: // 周围玩家: b mode (6 邀请入帮 ...), as Business.openAroundUser opens it
			Business.getBusiness().setMenuUser(((MyDataType) rec.elementAt(0)).getData(), cs);
			Business.getBusiness().loadAroundPlayer(cs, cs.getVarAt(0).getData(), true);
			break;
		case CtrlManager.CTRL_STORAGECTRL_WND: // 仓库: i level (var 1), b n, n x item as 1008 (place: its cell, 18 a page)
		{
			Business bs = Business.getBusiness();
			cs.getVarAt(1).setType(((MyDataType) rec.elementAt(0)).getData());
			bs.storageItemDB = new Vector();
			for (int i = 0; i < ((MyDataType) rec.elementAt(1)).getData(); i++)
				bs.storageItemDB.addElement(item(4 + i * 14));
			bs.storageCtrlInit(cs, 0);
			BusinessOne.getBusiness().reFlushBagScreen(cs, 4003, 0, false);
			bs.StorageLoad(cs, 0);
			break;
		}
		case 52: // 帮派主界面: i var 1
			cs.setVarAt(1, rec.elementAt(0));
			BusinessTwo.getBusiness().sYN_lookActiveInit(cs);
			break;
		case 82: // 帮派列表: b the list's request (1136), b status (var 0: 1 帮派列表 ...); its rows come in 1136
			BusinessTwo.getBusiness().find_syn_relation(((MyByte) rec.elementAt(0)).bData, ((MyByte) rec.elementAt(1)).bData);
			break;
		case 54: // 帮派成员: b status; its rows come in 1137 / 1140
			cs.getVarAt(0).setType(((MyDataType) rec.elementAt(0)).getData());
			BusinessTwo.getBusiness().sYN_ctrlInit(cs);
			break;
		case CtrlManager.CTRL_ARENADES_WND: // 竞技场信息: i player id, b status, then [2]-[19] as openArenaDes reads them, [19]'s n records of 3
		{
			Vector v = new Vector();
			for (int i = 0; i < 20; i++)
				v.addElement(rec.elementAt(i));
			Utils.insertArrayToVector(((MyByte) rec.elementAt(19)).bData, 3, 20, rec, v);
			BusinessTwo.getBusiness().m_arenaDesVec = v;
			BusinessTwo.getBusiness().openArenaDes(((MyDataType) rec.elementAt(0)).getData(), ((MyByte) rec.elementAt(1)).bData);
			break;
		}
		case CtrlManager.CTRL_ARENACHALLENGER_WND: // 竞技场挑战者: i type, i id, then type 1 the challenger (name, class, level, score), type 2 n x {id, name, level}
		{
			BusinessTwo b = BusinessTwo.getBusiness();
			int type = ((MyDataType) rec.elementAt(0)).getData();
			b.m_arenaChDB = null;
			b.m_arenaemulan = null;
			if (type == 1)
			{
				b.m_arenaChDB = new MyDataType[4];
				for (int i = 0; i < 4; i++)
					b.m_arenaChDB[i] = (MyDataType) rec.elementAt(2 + i);
			} else
			{
				b.m_arenaemulan = new Vector();
				Utils.insertArrayToVector((byte) ((rec.size() - 2) / 3), 3, 2, rec, b.m_arenaemulan);
			}
			b.openArenaCh(type, ((MyDataType) rec.elementAt(1)).getData());
			break;
		}
		case CtrlManager.CTRL_ADDMATERIAL_WND: // 分解 (var 6 1, decomposition) or 合成 (0): i var 6
			cs.setVarAt(6, new MyInteger(((MyDataType) rec.elementAt(0)).getData()));
			break;
		case CtrlManager.CTRL_PLATWERATTRSWICHT_WND: // 属性切换 (window 8's 属性, 1608 377000): b the active set (vars 2 shown, 3 active), b the second set opened (var 4)
			cs.getVarAt(2).setType(((MyDataType) rec.elementAt(0)).getData());
			cs.getVarAt(3).setType(((MyDataType) rec.elementAt(0)).getData());
			cs.getVarAt(4).setType(((MyDataType) rec.elementAt(1)).getData());
			Business.getBusiness().loadPlayerAttrValue(cs, 0, (byte) cs.getVarAt(3).getData());
			break;
		case 92: // 帮派排行 (城市列表: b 4): its rows come in 1604 s27 (1177 s1)
			BusinessTwo.getBusiness().synRankInit(cs, rec.size() > 0 ? ((MyDataType) rec.elementAt(0)).getData() : 0);
			break;
		case 134: // 帮战: b status, str the other guild, i its id (vars 0-2, Const.SYNWAR_*), str the text 134003
			for (int i = 0; i < 3; i++)
				cs.setVarAt(i, rec.elementAt(i));
			((TextEx) cs.getCtrl(134003)).addString(((MyString) rec.elementAt(3)).getString());
			BusinessTwo.getBusiness().synWarInit(cs, cs.getVarAt(0).getData(), cs.getVarAt(1).toString(), cs.getVarAt(2).getData());
			break;
		case 96: // 兑换: i the NPC's function (var 0: 2840 兑换银两, 2841 兑换仙晶)
			cs.getVarAt(0).setType(((MyDataType) rec.elementAt(0)).getData());
			BusinessTwo.getBusiness().moneyBusinessInit(cs);
			break;
		case 66: // 技能学习 (学习 its type 0, var 5): b n, n x {str name, i skill, b level, b max, b cost kind (2 储备金 first), i photo}
			for (int i = 0; i < 8; i++)
				cs.setVarAt(i, new MyByte((byte) (i < 2 ? 1 : 0))); // page 1 of 1
			Business.getBusiness().s_skillLearn = new Vector();
			Utils.insertArrayToVector(((MyByte) rec.elementAt(0)).bData, 6, 1, rec, Business.getBusiness().s_skillLearn);
			Business.getBusiness().skillLeanrList(cs);
			break;
		case CtrlManager.CTRL_DIJOU_WND: // 宝石镶嵌: i the item (var 0), b mode (var 1, 1 wings), 6 x {i the hole's icon type (0 open), i the gem (0 none), str}
			// as the pairs of 17003, b n, n x {i id (1103 b 24), str} the lines of 17006
		{
			cs.setVarAt(Const.DIJOUID_INTEGER, rec.elementAt(0));
			cs.setVarAt(Const.DIJOU_TYPE, rec.elementAt(1));
			Grid g = (Grid) cs.getCtrl(17003), lines = (Grid) cs.getCtrl(17006);
			for (int i = 0; i < 6; i++)
			{
				int type = ((MyDataType) rec.elementAt(2 + i * 3)).getData();
				Button b = new Button("", 0, 0);
				b.setImage(type == 0 ? new ImagePointer(5610000) : ItemEx.getItemTypeImageIndex(type, true));
				b.upID = ((MyDataType) rec.elementAt(3 + i * 3)).getData();
				g.setGridObj(b, i * 2);
				g.addGridStrObj(rec.elementAt(4 + i * 3).toString(), Const.colorValArray[9], i * 2 + 1);
			}
			int n = ((MyDataType) rec.elementAt(20)).getData();
			lines.tensileGridAmount(Math.max(n, 1), true);
			for (int i = 0; i < n; i++)
			{
				lines.addGridStrObj(rec.elementAt(22 + i * 2).toString(), Const.colorValArray[9], i);
				lines.getGridObj(i).upID = ((MyDataType) rec.elementAt(21 + i * 2)).getData();
			}
			break;
		}
		case 102: // 特殊服装: one "_"-joined string
			BusinessTwo.getBusiness().specialClothes(((MyString) rec.elementAt(0)).getString(), cs);
			break;
		case CtrlManager.CTRL_WORLD_MAP_WND: // 世界地图: its tiles came in 1407 kinds 5 and 6; 210001 answers a city's tip "col_row_text"
			if (GameScreen.callbackCtrl % 1000 == 0)
			{
				// the request's wait (GameScreen: 世界地图) ends with the map
				com.allelor.game.MyGameCanvas.setConnectNowTime(false, false);
				MapWorld.getInstance().load(cs);
			}
			for (int i = 0; i < rec.size(); i++)
				MapWorld.getInstance().addMsg(((MyString) rec.elementAt(i)).getString());
			break;
		case CtrlManager.CTRL_WORLDMAPLIST_WND: // 世界地图列表: a cell a map of MapWorld, cell i at its mapPos[i]
		{
			Grid g = (Grid) cs.getCtrl(386001);
			String[] names = MapWorld.getInstance().mapName;
			g.tensileGridAmount(names.length, true);
			for (int i = 0; i < names.length; i++)
				g.addGridStrObj(names[i], Const.colorValArray[9], i);
			break;
		}
		default:
			break;
		}
	}

	/** Takes the record of the friend or blacklisted id out of list (s_Friend, s_FriendsBlack). */
	private static void removeFriend(Vector list, int id)
	{
		for (int i = list.size() - 1; i >= 0; i--)
			if (((MyDataType[]) list.elementAt(i))[0].getData() == id)
				list.removeElementAt(i);
	}

	/** Window 8's page texts (its var 2): the last four fields of a 1017 or 1127 record. */
	private static void pageTexts(CustomScreen cs, int size)
	{
		for (int i = 0; i < 4; i++)
			((MyDataType[]) cs._getVarAt(2))[i] = (MyDataType) pp.m_vecPacket.elementAt(size - 4 + i);
	}

	/** The trade (1056 after the request): window 20 opens on its start and shows the partner's offer. */
	private static void trade(Business bs, CtrlManager cm, OtherPlayer other)
	{
		byte code = pp.getByteParamAt(0);
		CustomScreen cs = cm.QueryCustomScreen(CtrlManager.CTRL_BUSINESS_WND);
		if (code == Const.MSG_TRADE_START)
		{
			if (other != null)
				EntityManager.curOther = other;
			bs.businessattr = 1 << pp.getByteParamAt(2);
			bs.businessItem = new ItemEx[12];
			bs.businessPet = null;
			bs.businesslock = 0;
			cs = cm.openCtrl(CtrlManager.CTRL_BUSINESS_WND);
			cs.setVarAt(0, new MyBoolean(true));
			BusinessOne.getBusiness().reFlushBagScreen(cs, 20013, 20012, false);
			bs.reflushBusinessScreen(cs);
			bs.setBusinessItemName(cs);
			bs.setBusinessMoey(20021, "0", cs);
			return;
		}
		if (cs == null || bs.businessItem == null)
		{
			if (code == Const.MSG_TRADE_REFUSE && other != null)
				cm.MessageBox(other.getName() + "拒绝了" + bs.getBusinessTypeName(), 0L);
			return;
		}
		switch (code)
		{
		case Const.MSG_TRADE_ADDMONEY: // the partner's money: no control shows it but the log
		case Const.MSG_TRADE_MONEYALL:
			((TextEx) cs.getCtrl(20016)).addContent("对方银两：" + pp.getIntParamAt(2));
			break;
		case Const.MSG_TRADE_ADDEUDEMON: // {i id, i pet id, str name}
			cs.setVarAt(1, new MyInteger(pp.getIntParamAt(2)));
			BusinessTwo.getBusiness().m_businessPetName = pp.getStringParamAt(3);
			break;
		case Const.MSG_TRADE_LOCK_ITEM: // {i id, b n, n x item as 1008}
			for (int i = 0; i < 6; i++)
				bs.businessItem[i] = i < pp.getByteParamAt(2) ? item(3 + i * 14) : null;
			bs.reflushBusinessScreen(cs);
			break;
		case Const.MSG_TRADE_OK:
			cs.getCtrl(20018).txtColor = Const.colorValArray[3];
			((TextEx) cs.getCtrl(20016)).addContent("对方已确认");
			break;
		case Const.MSG_TRADE_LOCKFAIL:
			bs.businesslock = 0;
			cs.getCtrl(20017).txtColor = Const.colorValArray[0];
			cm.MessageBox("锁定失败", 0L);
			break;
		case Const.MSG_TRADE_SUCCESS: // the bags change by 1008 and 1006; the offer is gone
			bs.businessItem = null;
		case Const.MSG_TRADE_FAIL:
		case Const.MSG_TRADE_QUIT:
		case Const.MSG_TRADE_REFUSE:
			// the offer goes back to the bag (destroyBusinessTwo), nothing is sent back
			if (bs.businessItem != null)
				bs.quickBusiness(cs);
			cs.setVarAt(0, new MyBoolean(false));
			cm.closeCtrl(CtrlManager.CTRL_BUSINESS_WND);
			cm.MessageBox(code == Const.MSG_TRADE_SUCCESS ? "交易成功" : bs.getBusinessTypeName() + "结束", 0L);
			break;
		}
	}

	/** Fields [start, start+n) of the current message, in a new Vector. */
	private static Vector fields(int start, int n)
	{
		Vector v = new Vector(n);
		for (int i = 0; i < n; i++)
			v.addElement(pp.m_vecPacket.elementAt(start + i));
		return v;
	}

	/** An item from the 14 fields at k (layout of 1008). */
	private static ItemEx item(int k)
	{
		ItemEx it = new ItemEx(pp.getIntParamAt(k), pp.getIntParamAt(k + 1), pp.getShortParamAt(k + 2));
		it.place = pp.getShortParamAt(k + 3);
		it.ucPosition = pp.getByteParamAt(k + 4);
		it.level = pp.getByteParamAt(k + 5);
		it.name = pp.getStringParamAt(k + 6);
		it.userRule = pp.getShortParamAt(k + 7);
		it.ucBinding = pp.getIntParamAt(k + 8);
		it.ucMonopoly = pp.getShortParamAt(k + 9);
		it.lock_sign = pp.getIntParamAt(k + 10);
		it.idEquipCustom = pp.getIntParamAt(k + 11);
		it.money = pp.getIntParamAt(k + 12);
		it.setIdent(pp.getShortParamAt(k + 13));
		// The record has no limit of the amount: an item comes whole (the price and durability
		// texts divide by it).
		it.amountLimit = it.amount;
		return it;
	}

	public static void sendItemCmdPacket(short action, int id, int data, byte pos, short x, short y, int extra)
	{
		PacketProcess.getInstance().createPacket(Const._MSG_ITEM, new MyShort(action), new MyInteger(id),
				new MyInteger(data), new MyByte(pos), new MyShort(x), new MyShort(y), new MyInteger(extra));
	}

	public static void sendShopCmdPacket(byte action, int npcId, int itemId, short amount, byte b)
	{
		PacketProcess.getInstance().createPacket(Const._MSG_SHOP, new MyByte(action), new MyInteger(npcId),
				new MyInteger(itemId), new MyShort(amount), new MyByte(b));
	}

	public static void sendActionPacket(short action, int userId, short x, short y, short dir, short data)
	{
		PacketProcess.getInstance().createPacket(Const._MSG_ACTION, new MyShort(action), new MyInteger(userId),
				new MyShort(x), new MyShort(y), new MyShort(dir), new MyShort(data));
	}

	public static void sendTaskNPCPacket(int action, int npcId, short x, short y, short v)
	{
		PacketProcess.getInstance().createPacket(Const._MSG_TASKNPC, new MyInteger(action), new MyInteger(npcId),
				new MyShort(x), new MyShort(y), new MyShort(v));
	}
}
