/*
 * Central singleton of the game client. It holds the game-state bit set, owns the account and
 * game-server connections, queues incoming server data for CmdProcessor, and drives NPC and player
 * movement, popup menus, chat dispatch, mount and wing sprites and the startup logo animation.
 * initialize sets up the posters, exec and exec_A send bytes, and receiveSocketMsg or receiveMsg
 * add replies to m_RevMsgVec, which processorrevmsg drains oldest first. returnMainMenu and close
 * tear a session down and reset shared state. Much of that state is static here or in MapEx,
 * EntityManager, CtrlManager and MyGameCanvas, so call order across them matters.
 */
package work.twmain;

import base.draw.ISpriteEx;
import base.utils.HttpPoster;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.OFileReader;
import base.utils.Packet;
import base.utils.TCPBase;
import base.utils.TCPHandler;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.ApiEventListener;
import work.api.Const;
import work.api.ImagePointer;
import work.api.ObjectDatabase;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.Npc;
import work.gameobj.OtherPlayer;
import work.gameobj.User;
import work.highwnd.InputForm;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;

/**
 * initialize passes this object as listener to both posters, so received data comes back through
 * the receive methods below.
 */
public class Engine implements ApiEventListener
{
	/**
	 * Created on the first getInstance call; static methods such as returnMainMenu reach the
	 * posters and message queue through it.
	 */
	private static Engine engine;

	// ---handle http request
	public TCPBase tcpAccountPoster = null;// 请求account对象
	/**
	 * Static, and initialize only creates a TCPHandler when none exists, so an existing game
	 * connection object is reused across initialize calls; in WAP mode it is an HttpPoster
	 * instead.
	 */
	public static TCPBase tcpPoster = null;// 请求的server对象
	public String gameServerIP = "";
	public int gameServerPort;
	public static boolean isCmNet = false;
	public static boolean bIsWap = false;

	/**
	 * Together with bIsWap, decides whether receiveMsg(DataInputStream) treats incoming data as a
	 * bundle of length-prefixed messages.
	 */
	public static boolean bIsAccount = true;
	public static byte ConnectStatus = 0;
	public static boolean bSendWapFlag = false;

	public boolean beBorn = false;
	public boolean ischeckColligate = true;
	public boolean ischeckWorld = true;
	public boolean ischeckFacation = true;
	public boolean ischeckTeam = true;
	public boolean ischeckChat = true;
	public boolean isSendWalkMsg = false;
	public static short curNpcMapx = -1, curNpcMapy = -1;
	public static boolean isCurNpc = false;
	public boolean isMapExist = false;
	public byte characterAdd = 0;
	public boolean displayName = true;
	public boolean displayAni = true;
	public int num_add = 4;
	public boolean displaySys = true;
	public static StringBuffer sMapName = new StringBuffer();

	public CmdProcessor cmdProcessor;
	// -- when receive messages from server ,put them in Vector
	public Vector m_RevMsgVec;

	public byte playerPKType = -1;
	public int keepMapIndex = 0;
	public int keepMapid = 0;
	public int bMapID = 0;

	public int m_placeT = 1500;
	public int m_placeT_2;
	public byte isMusicFlag;
	public static boolean isShowFindRoadTip;
	public boolean ison_off;
	public int checkCode;
	public byte m_ucMaxLineMap;
	public byte m_ucServerLineMap;

	public static int info;
	public static long m_WalkTime;
	/**
	 * Bit set of GAME_STATE_* flags, starting as BEGIN (4); read it with isCurrentState and change
	 * it with enterState so that other bits are kept.
	 */
	private int gameState = GAME_STATE_BEGIN;

	/**************************************************************************
	 * current game running state
	 **************************************************************************/
	public static final byte GAME_STATE_RUNNING = 1;
	public static final byte GAME_STATE_PAUSE = 2;
	public static final byte GAME_STATE_END = 16;
	public static final byte GAME_STATE_BEGIN = 4;
	public static final byte GAME_STATE_MAP_LOADING = 8;
	public static final short GAME_STATE_SWTICHMAPING = 0x100;
	public static final short GAME_STATE_FASTFIGHT = 0x200;
	public static final short GAME_STATE_BATTLE_PK = 0x400;
	public static final short GAME_STATE_BATTLE_INTERCHANAGE = 0x800;//交易状态
	public static final int GAME_STATE_BATTLE_FIND_ROAD = 0x1000;//寻路状态

	public static final short GAME_STATE_BATTLE = 0x80;
	public static final int GAME_STATE_INATEAM = 0x2000;
	public static final short GAME_STATE_AUTO_MOVE = 0x40;

	public static final byte GAME_STATE_CHOOSE_MARRY = 0x20;
	public static final int GAME_STATE_IS_SWITCHMAPING = 0x4000;
	/**
	 * Each flag above is a distinct single bit, so flags can be combined; IS_ALL sets all 32 bits
	 * and equals -1 as an int.
	 */
	public static final int GAME_STATE_IS_ALL = 0xffffffff;
	/**
	 * Combined mask 0x261: RUNNING (0x1), CHOOSE_MARRY (0x20), AUTO_MOVE (0x40) and FASTFIGHT
	 * (0x200).
	 */
	public static final int GAME_STATE_MASK_SYNDATA = GAME_STATE_RUNNING
			| GAME_STATE_CHOOSE_MARRY | GAME_STATE_AUTO_MOVE
			| GAME_STATE_FASTFIGHT;

	public static boolean logoKey = true;
	/**
	 * Frame counter for drawLogo; it is incremented before drawing, so starting at -10 gives nine
	 * all-black frames (-9 to -1) before the logo appears at 0.
	 */
	public static int logoIndex = -10;

	public static ImagePointer logoImage = null;
	public static Image uclogoImage = null;
	public static int rectW = -1, rectH = -1;
	public static int Left_Top_X = -1, Left_Top_Y = -1;
	public static int StringHeight = -1;
	public static int String_Left_Top_X = -1;
	public static int String_Left_Top_Y = -1, Str_Left_Top_X = -1;
	/**
	 * Ten overlay tiles built on the first logo frame; drawLogo indexes them 0 to 9 and freeLogo
	 * drops them.
	 */
	public static Image[] darkImage = null;

	public static final byte QUEST_MODE = 1;
	public static final byte ACTIVITIES_MODE = 2;
	public static byte m_ucQuestMode = 0;

	public static final byte ShowDistance = 18;
	public static final byte GAME_MUSIC_OFF = 1;
	public static final byte GAME_MUSIC_ON = 2;
	public static final byte GAME_MUSIC_RUN = 4;

	public Engine()
	{
		// Called for its side effects of loading MINI_MAP_WIDTH_CURRENTMAP, MS_KEY_SPEED and
		// landingConfig into Const; the returned client name is not kept.
		getClientStr();
		m_RevMsgVec = new Vector();
	}

	public void close(boolean isChangeLogin)
	{
		// Resets chat channel filters, NPC focus and map flags for a new session; cmdProcessor is
		// dropped, so initialize must run again to create a new one.
		MapEx.getInstance();
		MapEx.sNearSwitchPoint = -1;
		isShowFindRoadTip = false;
		istradePress = false;
		ischeckColligate = true;
		ischeckWorld = true;
		ischeckFacation = true;
		ischeckTeam = true;
		ischeckChat = true;
		ison_off = false;

		isMapExist = false;

		isMusicFlag = 0;
		curNpcMapx = -1;
		curNpcMapy = -1;
		isCurNpc = false;

		cmdProcessor = null;
		MapEx.clean();
	}

	public static Engine getInstance()
	{
		if (engine == null)
			engine = new Engine();
		return engine;
	}

	public int getCurGameState()
	{
		return gameState;
	}

	/**
	 * True when any bit of state is set: with gameState 5 (RUNNING and BEGIN),
	 * isCurrentState(RUNNING | PAUSE) is true because bit 1 matches.
	 */
	public boolean isCurrentState(int state)
	{
		return (gameState & state) != 0;
	}

	/**
	 * off clears the given bits and otherwise sets them: from 4, enterState(RUNNING, false) gives
	 * 5 and enterState(BEGIN, true) then gives 1.
	 */
	public void enterState(int state, boolean off)
	{
		if (off)
			gameState &= ~state;
		else
			gameState |= state;
	}

	public boolean initialize()
	{
		// WAP mode uses one HttpPoster as the game connection and no account poster; otherwise the
		// account server gets an HttpPoster and the game server a TCPHandler.
		if (bIsWap)
		{
			tcpPoster = new HttpPoster("");
			tcpPoster.setListener(this);
		} else
		{
			tcpAccountPoster = new HttpPoster("");
			tcpAccountPoster.setListener(this);
			if (tcpPoster == null)
				tcpPoster = new TCPHandler("");
			tcpPoster.setListener(this);
		}
		// Created after the posters; the method returns true in both branches.
		cmdProcessor = new CmdProcessor(this);
		return true;
	}

	public void uninitialize()
	{
		// The canvas loop is stopped before the posters, and the posters are nulled so that
		// initialize builds fresh ones.
		stopMainThread();
		if (tcpAccountPoster != null)
		{
			tcpAccountPoster.stops();
			tcpAccountPoster = null;
		}
		if (tcpPoster != null)
		{
			tcpPoster.stops();
			tcpPoster = null;
		}
	}

	public void startMainThread()
	{
		MyGameCanvas.getInstance().start();
	}

	public void stopMainThread()
	{
		MyGameCanvas.getInstance().stop();
	}

	// **************************************************************************
	// Handle Socket Connection
	// **************************************************************************

	public void resetHttpPoster() throws IOException
	{
		// Both posters are stopped and their pending messages cleared; the game poster also gets
		// bit 0x04 set in ucCmdDate and ison_off is set, which close clears again.
		if (tcpAccountPoster != null)
		{
			tcpAccountPoster.stops();
			tcpAccountPoster.clearAllMsg();
		}
		if (tcpPoster != null)
		{
			tcpPoster.stops();
			tcpPoster.clearAllMsg();
			tcpPoster.ucCmdDate = (byte) (tcpPoster.ucCmdDate | 0x04);
			ison_off = true;
		}
	}

	public void exec_A(byte[] data)
	{
		// Nothing is sent when there is no account poster, as in WAP mode; send exceptions are
		// printed and not passed to the caller.
		if (tcpAccountPoster != null)
			try
			{
				tcpAccountPoster.sendRequest(data);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
	}

	public void exec(byte[] data)
	{
		if (tcpPoster == null)
		{
			System.out.println("TCP Error!");
			return;
		}
		try
		{
			// Outgoing byte count is added to MyGameCanvas.sendByteDataClent before sending, so
			// bytes from a failed send are still counted.
			if (data != null)
				MyGameCanvas.sendByteDataClent += data.length;
			tcpPoster.sendRequest(data);

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	// ========================================================================================
	public void receiveSocketMsg(byte[] pszMsg) throws IOException
	{
		// Counts received bytes, then wraps the raw buffer as one stream at the end of the queue
		// without splitting it.
		if (pszMsg != null)
		{
			MyGameCanvas.receiveByteDataClent += pszMsg.length;
		}
		m_RevMsgVec.addElement(HttpPoster.bufferToDataInputStream(pszMsg));
	}

	public void receiveMsg(DataInputStream din) throws IOException
	{
		// In WAP or account mode the stream is split as a bundle; otherwise it is queued whole.
		receiveMsg(din, bIsWap || bIsAccount);
	}

	/** bundle: an HTTP answer (HttpPoster: account server, WAP), also one the game's account requests get. */
	public void receiveMsg(DataInputStream din, boolean bundle) throws IOException
	{
		// Bundle layout: one count byte, then per message a two-byte big-endian length that
		// includes those two bytes, followed by the payload; if the stream is already at its end,
		// read returns -1 and no messages are read.
		if (bundle)
		{
			int tmp = 0;
			int nCmd_counter = din.read();
			for (int i = 0; i < nCmd_counter; i++)
			{
				tmp = din.read();
				int low = din.read();
				if (tmp < 0 || low < 0)
					throw new EOFException();
				// Example: length bytes 0x00 and 0x0A give 10, so an 8-byte payload follows; a
				// length field of 0 or 1 becomes negative and is rejected.
				int length = (tmp << 8) | low;
				length -= 2;
				if (length < 0)
					throw new IOException("Invalid message length: " + length);
				byte[] buf = new byte[length];
				HttpPoster.readBuffer(din, buf);
				m_RevMsgVec.addElement(HttpPoster.bufferToDataInputStream(buf));
			}
		} else
			m_RevMsgVec.addElement(din);
	}

	/**
	 * 处理io
	 */
	public boolean processorrevmsg()
	{
		boolean isExec = false;
		try
		{
			// Drains the queue from the head, passing each stream to the static
			// CmdProcessor.processHttpResponse and closing it afterwards. It returns true only
			// when the queue was non-empty and every message was handled; after an exception the
			// rest stay queued and the result is false.
			if (m_RevMsgVec.size() > 0)
			{
				while (m_RevMsgVec.size() != 0)
				{
					if (m_RevMsgVec.elementAt(0) != null)
					{
						DataInputStream pDataInputStream = (DataInputStream) m_RevMsgVec
								.elementAt(0);
						m_RevMsgVec.removeElementAt(0);
						CmdProcessor.processHttpResponse(pDataInputStream);

						pDataInputStream.close();
					}
				}
				isExec = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return isExec;
	}

	/**
	 * Errors passed to this listener method are ignored.
	 */
	public void receiveError(String errorStr)
	{

	}

	public boolean triggerPlayerAction()
	{
		// Only a focused map object of type 8 is handled as an Npc; its name and id are stored in
		// GameScreen first because processNpcAction's shop case reads the id from there.
		if (MapObject.focuseTempObj != null
				&& MapObject.focuseTempObj.m_ObjType == 8)
		{
			GameScreen.getInstance();
			GameScreen.focusedMapObjName = MapObject.focuseTempObj
					.getName();
			GameScreen.focusedMapObjId = MapObject.focuseTempObj
					.getID();
			Npc pNpc = (Npc) MapObject.focuseTempObj;

			return processNpcAction(pNpc);
		}
		return false;
	}

	@Override
	public void notifyEventScreen(int event, ApiEventListener pScreen)
	{

	}

	public boolean processNpcAction(Npc pNpc)
	{
		// setConnectNowTime is called for every NPC type before the switch, including types that
		// send nothing.
		int npcType = pNpc.getNpcType();
		MyGameCanvas.setConnectNowTime(true, false);
		switch (npcType)
		{
		// 商店
		case 1:
		{
			// Shop NPC: opens control 7, fills it through Business and requests the item list
			// using GameScreen.focusedMapObjId rather than pNpc's own id.
			CustomScreen cs = CtrlManager.getInstance().openCtrl(7);
			Business.getBusiness().shopScreenInit(cs);
			CmdProcessor.sendShopCmdPacket((byte) 7,
					GameScreen.focusedMapObjId, 0, (short) 0, (byte) 0);
			break;
		}
		// 点击后交给服务器处理
		case 2:
		case 3:
		case 9:
		case 10:
		case 38:
		case 200:
		case 201:
			// Packet 2405 carries a byte 1, the NPC id, a zero int, the NPC's map cell and two
			// zero shorts; the server decides what happens next.
			PacketProcess
					.getInstance()
					.createPacket(
							2405,
							new MyByte((byte) 1),
							new MyInteger(pNpc.getID()),
							new MyInteger(0),
							new MyShort(pNpc.m_ucmapX),
							new MyShort(pNpc.m_ucmapY),
							new MyShort((short) 0),
							new MyShort((short) 0));
			break;
		default:
			break;
		}
		// Returns true for every NPC type, including those with no action.
		return true;
	}

	/**
	 * First picks new wander targets for types 200 and 201, then advances every NPC in
	 * s_OtherNPCWalk by one movement step.
	 */
	public void updateNPC()
	{
		Npc pNPC;
		// Walks downward through every element of s_NpcDB, down to and including element 0.
		for (int k = EntityManager.s_NpcDB.size() - 1; k >= 0; k--)
		{
			pNPC = (Npc) EntityManager.s_NpcDB.elementAt(k);
			if (pNPC != null
					&& (pNPC.getNpcType() == 200 || pNPC
							.getNpcType() == 201))
			{
				// NPCs standing on a blocked cell get no new target.
				if (!MapEx.getInstance().isBlock(pNPC.m_ucmapX, pNPC.m_ucmapY))
				{
					// Int parameter 7 is the wander radius; 0 keeps the NPC in place.
					int dis = pNPC.getIntParamAt(7);
					if (dis != 0)
					{
						// A target is chosen when the NPC has no path vector, or when the vector
						// is empty and Utils.RandGet(20) returns 0, since && binds tighter than
						// ||.
						if (pNPC.vecFindRoad == null
								|| pNPC.vecFindRoad.size() == 0
								&& Utils.RandGet(20) == 0)
						{
							// Short parameters 1 and 2 give the wander centre, cut to bytes like
							// the targets passed to setTarget.
							byte centerX = (byte) pNPC.getShortParamAt(1);
							byte centerY = (byte) pNPC.getShortParamAt(2);
							int bTargetMapX = 0;
							int bTargetMapY = 0;
							// The candidate is the current cell plus RandGet(2 * dis) minus dis on
							// each axis.
							bTargetMapX = pNPC.m_ucmapX + Utils.RandGet(dis * 2)
									- dis;
							bTargetMapY = pNPC.m_ucmapY + Utils.RandGet(dis * 2)
									- dis;
							int ii = 0;
							// Candidates are drawn again while they are more than dis from the
							// centre on either axis or blocked; after 10 extra draws the centre is
							// used. Example: dis 3, centre (20,20), NPC at (23,20): candidate
							// (25,21) is 5 from the centre in x, so another is drawn.
							while ((Math.abs(centerY - bTargetMapY) > dis)
									|| (Math.abs(centerX - bTargetMapX) > dis)
									|| MapEx.getInstance().isBlock(bTargetMapX,
											bTargetMapY))
							{
								bTargetMapX = pNPC.m_ucmapX
										+ Utils.RandGet(dis * 2) - dis;
								bTargetMapY = pNPC.m_ucmapY
										+ Utils.RandGet(dis * 2) - dis;
								ii++;
								if (ii >= 10)
								{
									bTargetMapX = centerX;
									bTargetMapY = centerY;
									break;
								}
							}
							pNPC.setTarget((byte) bTargetMapX,
									(byte) bTargetMapY, (byte) -1, false);
						}
					}
				}
			}
		}
		// Moving NPCs continue their step; idle ones call autoMove to pick direction and idle
		// action.
		for (int i = 0; i < EntityManager.s_OtherNPCWalk.size(); i++)
		{
			pNPC = (Npc) EntityManager.s_OtherNPCWalk.elementAt(i);
			if (pNPC != null)
			{
				if (pNPC.bIsMoving)
				{
					pNPC.processOnMove(false);
				} else
				{
					pNPC.autoMove(); // 设置行走目标和方向 &闲置动作
				}
			}
		}
	}

	public void updatePlayer()
	{
		// Same per-tick step as the second loop of updateNPC, for other players in
		// s_OtherPlayerWalk.
		for (int i = 0; i < EntityManager.s_OtherPlayerWalk.size(); i++)
		{
			OtherPlayer pOtherPlayer = (OtherPlayer) EntityManager.s_OtherPlayerWalk
					.elementAt(i);
			if (pOtherPlayer != null)
			{
				if (pOtherPlayer.bIsMoving)
				{
					pOtherPlayer.processOnMove(false);
				} else
				{
					pOtherPlayer.autoMove(); // 设置行走目标和方向 & 闲置动作
				}
			}
		}
	}

	/**
	 * Cleared by close.
	 */
	public boolean istradePress;

	public void dropItem(ItemEx item, int amount)
	{
		// Sends item command 3 with the item's ID, the amount and target byte -2; the local item
		// is not changed here.
		MyGameCanvas.setConnectNowTime(true, false);
		CmdProcessor.sendItemCmdPacket((short) 3, item.ID,
				amount, (byte) -2,
				(short) 0, (short) 0, 0);
	}

	public void notifySynchData()
	{
		// Only matters in WAP mode, where notifySynWalkPos sends nothing until this flag is set.
		isSendWalkMsg = true;
	}

	public void notifySynWalkPos()
	{
		// Outside WAP mode every call sends; in WAP mode only the first call after
		// notifySynchData, because the flag is cleared below.
		if (!bIsWap || isSendWalkMsg)
		{
			User player = EntityManager.s_pUser;
			if (player != null)
			{
				bSendWapFlag = true;
				Packet packet = new Packet();
				// Packet 1074 with HttpPoster.connPlace is sent on every call that passes the
				// check, before any position packet.
				packet.init(1074);
				packet.writeByte(HttpPoster.connPlace);
				exec(packet.toByteArray());
				// The position packet 1005 goes out when the user moved and is not following a
				// leader, or when auto-walk is on and the battle state bit is clear.
				if ((player.isMove(true) && !User.followLeaderFlag)
						|| (Const.WALK_AUTO && !isCurrentState(Engine.GAME_STATE_BATTLE)))// 自动行走
				{
					PacketProcess
							.getInstance()
							.createPacket(
									1005,
									new MyInteger(player.getID()),
									new MyByte(player.direct),
									new MyByte((byte) 0),
									new MyShort(player.m_ucmapX),
									new MyShort(player.m_ucmapY),
									new MyInteger(MapEx.getInstance()
											.getMapID()));
					// 走动中，把不可见的消息给移走
					removePlayerOrNpc(player.m_ucmapX, player.m_ucmapY);

				}
			}
			// Cleared even when there is no user, so a WAP sync request is used up either way.
			isSendWalkMsg = false;
		}
	}

	public void removePlayerOrNpc(int mapX, int mapY)
	{

		OtherPlayer pMapObject;
		int Distance;
		// Removes entries of s_OtherPlayerDB that are too far from (mapX, mapY) on either axis and
		// tells MapEx to drop them from drawing.
		int nAmountplayer = EntityManager.s_OtherPlayerDB.size();
		for (int i = 0; i < nAmountplayer; i++)
		{

			pMapObject = (OtherPlayer) EntityManager.s_OtherPlayerDB
					.elementAt(i);

			// Effect bit 0x4000 widens the limit from ShowDistance (18) to 30 cells. Example: user
			// at (50,50), player at (69,50): 19 > 18, so it is removed unless that bit is set.
			if ((pMapObject.getEffect() & 0x4000) != 0)
			{
				Distance = 30;
			} else
			{
				Distance = ShowDistance;
			}

			if (Math.abs(mapX - pMapObject.m_ucmapX) > Distance
					|| Math.abs(mapY - pMapObject.m_ucmapY) > Distance)
			{
				EntityManager.s_OtherPlayerDB.removeElementAt(i);
				MapEx.getInstance().updateMapObjectDraw(pMapObject, true);
				// After removeElementAt the next entry has moved into slot i, so the index and the
				// count are both stepped back to avoid skipping it.
				i--;
				nAmountplayer--;
			}
		}
	}

	// *******************************************************************************
	// Handle Chat Message
	// *******************************************************************************

	public static void receiveChatMsg(short channelID, int senderID,
			String strMsg, String szSendName, String szDestName, int nType,
			int nTextColor, int nLevel)
	{
		MyGameCanvas.setConnectNowTime(false, false);
		// Chat channels go to BusinessOne.inceptChatMag, notice channels to a timed message box,
		// and 2100 and 2101 handle account results.
		switch (channelID)
		{
		case 1010:
		case 2000:
		case 2001:
		case 2003:
		case 2004:
		case 2006:
		case 2009:
		case 2010:
		case 2021:
		case 2022:
		case 2026:
		{
			BusinessOne.getBusiness().inceptChatMag(szSendName, senderID,
					strMsg, channelID, szDestName, nLevel);
		}
			break;
		case 2005:
		case 2018:
		case 2104:
			CtrlManager.getInstance().MessageBox("", strMsg, 1, 0, MyGameCanvas.ch / 3 * 2, 3000);
			break;
		case 2011:
		{
			// GM messages are stored in Message_GM with a "[GM]" prefix and also shown as chat.
			EntityManager.Message_GM.addElement("[GM]：" + strMsg);
			BusinessOne.getBusiness().inceptChatMag(szSendName, senderID,
					strMsg, channelID, szDestName, nLevel);
		}
			break;
		case 2023:
			// nType 50 uses the short message box overload with 1000; other types use the same box
			// as the notice channels.
			if (nType == 50)
			{
                   CtrlManager.getInstance().MessageBox(strMsg, 1000);

			}
			else
				CtrlManager.getInstance().MessageBox("", strMsg, 1, 0, MyGameCanvas.ch / 3 * 2, 3000);
			break;
		case 2024:
		case 2025:
			EntityManager.Message_GM.addElement(strMsg);
			break;
		case 2027:
			BusinessTwo.getBusiness().levelUpMessage(new MyDataType[]
			{ new MyString(strMsg) }, (byte) 3);
			break;
		case 2100:
			// After a password change the saved login record is rewritten with the new password,
			// keeping its line, server name, title and access point if a record exists.
			if (strMsg.equals("REREG_OK"))// 密码修改成功
			{
				String s[] = Utils.getRmsStrArr("PET_OL_Login_NEW", 1, 0);
				int line = 0;
				String svname = "";
				String TitleName = "";
				if (s != null)
				{
					// Slots 3, 6 and 7 of the record give line, server name and title; slot 8, the
					// access point, is read only when the record has at least 9 slots.
					line = Integer.parseInt(s[3]);
					svname = s[6];
					TitleName = s[7];
				}
				int nConnetMode = Utils.getRms_NetSet();// 记录上一次连接模式
				String nConnetName = " ";// 记录上一次接入点
				if (s != null && s.length >= 9)
					nConnetName = s[8];
				String accName = Business.getBusiness().accName;
				String passWord = Business.getBusiness().passWord;
				int saveAutoLogin = 2;
				Utils.saveMyCharacterRms(accName, passWord, line, nConnetMode,
						Business.ServerLineIndex, saveAutoLogin, svname,
						TitleName, nConnetName);
				CustomScreen cs = CtrlManager.getInstance()
						.QueryCustomScreen(2);
				// Fills the account and password edits of login screen 2 if it is open.
				if (cs != null)
				{
					((Edit) cs.getCtrl(2015))
							.setEditString(Business.getBusiness().accName);
					((Edit) cs.getCtrl(2016))
							.setEditString(Business.getBusiness().passWord);
				}
				returnMainMenu("密码修改成功", false);
			} else
			{
				CtrlManager.getInstance().MessageBox("", strMsg, 1, 0, MyGameCanvas.ch / 3 * 2, 3000);
			}
			break;
			case 2101:
			{
				CustomScreen pLogoScreen = null;
				// A SYSTEM NEW_ROLE message closes control 61, hides the role controls and sends
				// packet 1617 with 3 and the value in info.
				if (szSendName.compareTo("SYSTEM") == 0
						&& strMsg.compareTo("NEW_ROLE") == 0)
				{
					CtrlManager.getInstance().closeCtrl(61);
					pLogoScreen = CtrlManager.getInstance().QueryCustomScreen(10);
					if (pLogoScreen != null)
					{
						Business.getBusiness().hideRoleCtrl((byte) 2,
						pLogoScreen);
					}
					PacketProcess
							.getInstance()
							.createPacekt(
							new MyDataType[]
							{
							new MyShort((short) 1617),
							new MyShort((short) 3),
							new MyShort((short) info) });
				} else if (!strMsg.equals("ACCOK")
						&& !(strMsg.length() >= 4 && strMsg.substring(0, 4)
								.equals("注册失败")))
				{
					// Any text other than ACCOK or one starting with the four-character
					// registration-failure prefix ends the session through returnMainMenu.
					returnMainMenu("连接失败！！", false);
				}
				if (strMsg.compareTo("ACCOK") == 0)
				{
					CtrlManager.getInstance().MessageBox("注册成功", 3000);
					// On successful registration the account and password from m_loginStr are
					// saved with default line and mode values, and m_loginStr is released.
					Utils.saveMyCharacterRms(Business.m_loginStr[0],
							Business.m_loginStr[1], 0, -1, -1, 2, "  ", "  ",
							"  ");
					Business.m_loginStr = null;
				} else if (strMsg.compareTo("PASSWDOK") == 0)
				{
					CtrlManager.getInstance().MessageBox("密码修改成功", 3000);
				} else if (strMsg.compareTo("NEW_ROLE") == 0)
				{
					BusinessOne.getBusiness().correctChatWnd(pLogoScreen, true);
				} else
				{
					// Failure texts are shown, m_loginStr is dropped and packet 1080 is sent with
					// info and three zero shorts.
					CtrlManager.getInstance().MessageBox(strMsg, 0);
					Business.m_loginStr = null;
					PacketProcess
							.getInstance()
							.createPacekt(
									new MyDataType[]
									{
											new MyShort((short) 1080),
											new MyShort((short) info),
											new MyShort((short) 0),
											new MyShort((short) 0),
											new MyShort((short) 0) });
				}
				break;
			}
			default:
				break;
		}
	}

	/*
	 * 初始化准备返回主菜单
	 */
	public static synchronized void returnMainMenu(String error, boolean isFocus)
	{
		// Does nothing when error is exactly the no-network text. Otherwise it closes screens,
		// clears the map, entities, vehicle skills and the receive queue, stops the game poster,
		// opens login screen 2 and shows error there.
		if (!error.equals("无网络连接！"))
		{
			MyGameCanvas.loadPercent = 100;
			CtrlManager.getInstance().closeCtrl(3);
			if (InputForm.inputForm != null)
				InputForm.inputForm.commandOK(false);
			CtrlManager.getInstance().closeAllScreen(0);
			BusinessTwo.haveLoginEX = false;
			MapEx.clean();
			MyGameCanvas.setConnectNowTime(false, false);
			EntityManager.m_vehicleSkill.removeAllElements();

			// tcpPoster must exist here; it is stopped and emptied but not nulled, so it can be
			// used again.
			getInstance().tcpPoster.clearAllMsg();
			getInstance().tcpPoster.stops();

			CtrlManager.getInstance().closeAllScreen(0);
			MapEx.getInstance().m_DrawObjVec.removeAllElements();
			getInstance().m_RevMsgVec.removeAllElements();
			CtrlManager.getInstance().closeCtrl(3);

			CustomScreen cs = CtrlManager.getInstance().openCtrl(2,
					(byte) 2, new CustomScreen(0, 0, 0,
							-1));
			String[] textStr =
			{ Const.other_str[351], Const.other_str[352], Const.pathsStr[4] };
			// With isFocus the error appears in an edit box tied to login screen 2's controls 4
			// and 101; otherwise in a timed message box.
			if (isFocus)
				CtrlManager
						.getInstance()
						.EditBox(error,
								"",
								CtrlManager.getInstance().idWndtoidCtrl(2) + 4,
								CtrlManager.getInstance().idWndtoidCtrl(2)
										+ 101,
								false, cs, textStr);
			else
				CtrlManager.getInstance().MessageBox("", error, 1, 0,
						MyGameCanvas.ch / 2, 3000);
			EntityManager.clearEntity(true);
			// close runs last, after the entities are cleared, resetting flags and dropping
			// cmdProcessor.
			getInstance().close(false);
		}
	}

	/*
	 * 申请好友
	 */
	public void applyFriend(int min, String curName)
	{

		MyGameCanvas.setConnectNowTime(true, false);
		// Friend request packet 1019 with sub-command 10, the given id and the target's name.
		PacketProcess.getInstance().createPacket(1019,
				new MyByte((byte) 10), new MyInteger(min),
				new MyString(curName));

	}

	/**
	 * Holds the NPC list passed to the menu overload that takes one; the other overload replaces
	 * it with an empty vector.
	 */
	public Vector NpcFouseID;

	public void createMenu(int x, int y, int row, int w, int level,
			String[] text, int mod, CustomScreen custom, Vector npcVec)
	{
		// The other overload resets NpcFouseID, so the given list is stored after it returns.
		createMenu(x, y, row, w, level, text, mod, custom);
		NpcFouseID = npcVec;
	}

	public void createMenu(int x, int y, int row, int w, int level,
			String[] text, int mod, CustomScreen custom)
	{
		// row is the number of items per line; the menu opens as screen 28 + level (levels 0 to 2)
		// with its list control 28001.
		NpcFouseID = new Vector();
		for (int i = 0; i < text.length; i++)
		{
			// Item width grows so that every text fits with 20 pixels to spare.
			if (w - 20 < custom.txtFont.stringWidth(text[i]))
				w = custom.txtFont.stringWidth(text[i]) + 20;
		}
		// Row height is font height plus 9 when MyGameCanvas.flag is 3 or 4, else plus 20.
		int h = custom.txtFont.getHeight()
				+ (MyGameCanvas.flag == 3 || MyGameCanvas.flag == 4 ? 9 : 20);
		int px = 0, py = 0;
		// Remembers the owning window (screen id / 1000) so currentMenuLeftCtrl can notify it.
		Const.CREATE_MENU_WNDID = custom.getID() / 1000;
		// A submenu opens 25 pixels right of the parent list's current entry; otherwise explicit x
		// and y are used, else the selected cell of the focused Grid, else (0,0).
		if (level > 0)
		{
			CustomScreen lastMenu = CtrlManager.getInstance()
					.QueryCustomScreen(28 + level - 1);
			px = ((StringList) lastMenu.focusedCtrl).getCurGridPosX(-1) + 25;
			py = ((StringList) lastMenu.focusedCtrl).getCurGridPosY(-1);
		} else if (x != -1 && y != -1)
		{
			px = x;
			py = y;
		} else
		{
			if (custom.focusedCtrl != null)
			{
				px = ((Grid) custom.focusedCtrl).getGridPosX(
						((Grid) custom.focusedCtrl).getSel(), true);
				py = ((Grid) custom.focusedCtrl).getGridPosY(
						((Grid) custom.focusedCtrl).getSel(), true);
			}
		}
		CustomScreen menuCs = CtrlManager.getInstance().openCtrl(28 + level);
		if (menuCs != null)
		{
			// Level 1 adds 1000 to the menu's id and level 2 adds 2000.
			menuCs.id += level * 1000;
			// Line count rounds up: 7 items with row 3 give 3 lines, so the list is 3 * w + 10
			// wide and 3 * h + 12 high.
			int cont = (text.length / row)
					+ (text.length % row > 0 ? 1 : 0);
			StringList strList2 = ((StringList) menuCs.getCtrl(28001));
			strList2.setMode(mod | 2, true);
			strList2.width = (row * w) + 10;
			strList2.height = (cont * h) + 12;
			strList2.setListWH(w, h);
			strList2.addStringArray(text);
			BusinessOne.getBusiness().addStringListNumImg(strList2, null, true);
			// 超出屏幕时移回屏幕内
			if (strList2.width + px > MyGameCanvas.cw)
			{
				// A menu past the right edge flips to the left of px, and is centred if that goes
				// below 0.
				px -= strList2.width;
				if (px < 0)
				{
					px = (MyGameCanvas.cw >> 1) - (strList2.width >> 1);
				}
			}
			// The bottom limit is screen height minus 20; a menu still above the top after
			// shifting is centred vertically.
			if (strList2.height + py > MyGameCanvas.ch - 20)
			{
				int off = strList2.height + py - (MyGameCanvas.ch - 20);
				py -= off;
				if (py < 0)
				{
					py = (MyGameCanvas.ch >> 1) - (strList2.height >> 1);
				}
			}
			// py 0 is moved to 1.
			if (py == 0)
				py = 1;
			strList2.reset();
			strList2.setPospx(px, py);
			menuCs.setFocusedId(28001);
		}
	}

	public String getMenuSelStr(int level)
	{
		CustomScreen menuCs = null;
		// Reads the entry from the deepest open menu, searching levels 2, 1, 0; it returns "" when
		// none is open.
		for (int lev = 2; lev > -1; lev--)
			if ((menuCs = CtrlManager.getInstance().QueryCustomScreen(
					lev + 28)) != null)
				break;
		String menuStr = "";
		if (menuCs != null)
			menuStr = ((StringList) menuCs
					.getCtrl(28001))
					.getVaildPosIndex(-1);
		// level 10 or more also closes all three menu levels after reading.
		if (level >= 10)
			for (int i = 0; i < 3; i++)
				CtrlManager.getInstance().closeCtrl(i + 28);
		return menuStr;
	}

	public int getMenuSelIndex(int level)
	{
		// Only level % 10 selects the menu, so 11 reads screen 29 and then closes all menus; -1
		// means no such menu.
		CustomScreen menuCs = CtrlManager.getInstance().QueryCustomScreen(
				level % 10 + 28);
		int IndexSel = -1;
		if (menuCs != null)
			IndexSel = ((StringList) menuCs
					.getCtrl(28001)).getSel();
		if (level >= 10)
			for (int i = 0; i < 3; i++)
				CtrlManager.getInstance().closeCtrl(i + 28);
		return IndexSel;
	}

	public void currentMenuNotifyEvent(CustomScreen cs, int keyNum)
	{
		if (cs != null)
		{
			StringList str = ((StringList) cs
					.getCtrl(28001));
			int keySelNum = -1;
			// Key 27 picks entry 10, keys 28 to 36 pick 1 to 9, and 37 and 38 pick 11 and 12.
			// Example: key 30 gives 3, selecting list index 2.
			if (keyNum == 27)
				keySelNum = 10;
			else if (keyNum == 37 || keyNum == 38)
				keySelNum = keyNum - 27 + 1;
			else if (keyNum > 27 && keyNum < 37)
				keySelNum = keyNum - 27;

			// Keys past the list's length are ignored.
			if (keySelNum != -1 && str.getListAmount() >= keySelNum)
			{
				str.setCurListIndex(keySelNum - 1);
				currentMenuLeftCtrl(cs);
			}
		}
	}

	public void currentMenuLeftCtrl(CustomScreen cs)
	{
		// If the window that opened the menu is still open and the menu has a listener, that
		// window gets event 1789450000; otherwise the menu closes itself.
		CustomScreen prcs = CtrlManager.getInstance().QueryCustomScreen(
				Const.CREATE_MENU_WNDID);
		if (prcs != null && cs.listener != null)
		{
			if (Const.CREATE_MENU_WNDID == 3)
				((GameScreen) prcs).notifyEvent(
						1789450000, cs);
			else
				prcs.notifyEvent(1789450000, cs);
		} else
			CtrlManager.getInstance().closeCtrl(cs.id / 1000);
	}

	public boolean screenCtrlTouch(CustomScreen cs, int nKeyx, int nKeyy)
	{
		Vector displayList = cs.getDisplayList();
		ScreenBase ctrlsd;
		// Searches from the top of the display list down, so the frontmost shown touchable control
		// (mode bit 0x40000, which focus sets for good) wins.
		for (int i = displayList.size() - 1; i >= 0; i--)
		{
			ctrlsd = (ScreenBase) displayList.elementAt(i);
			// The control's vertical scroll offset is subtracted from py, so hit tests match where
			// it is drawn.
			int movep = ScreenBase.getCtrlMovePy(ctrlsd.id);
			if ((ctrlsd.mode & 0x40000) != 0 && ctrlsd.isVisible())
			{
				if (Utils.IsInRect(nKeyx, nKeyy, ctrlsd.px, ctrlsd.px
						+ ctrlsd.width, ctrlsd.py - movep, ctrlsd.py - movep
						+ ctrlsd.height))
				{
					// A second update with KEY_VALUE[1] follows only when the focus change is
					// accepted; a hit returns true either way.
					if (cs.Event_ChangeFocused(cs.focusedCtrl, ctrlsd, nKeyx,
							nKeyy))
						cs.update(Const.KEY_VALUE[1],
								Const.KEY_VALUE[1], nKeyx,
								nKeyy);
					return true;
				}
			}
		}
		// A miss on screen 108 with control 108007 visible sends KEY_VALUE[6] to that screen.
		if (cs.id / 1000 == 108
				&& cs.getCtrl(108007).isVisible())
			cs.update(0, Const.KEY_VALUE[6], -1, -1);
		return false;

	}

	public boolean timeMillis(long ptime, long place)
	{
		// True once more than place milliseconds have passed since ptime.
		return ((System.currentTimeMillis() - ptime) > place) ? true : false;
	}

	public static int ActionFrameIndex(int nLookface, int Action, int dir,
			ObjectDatabase pActionIndex, int isUser)
	{
		// Result 3 is kept only when isUser is 10 and no lookup matched.
		int nFrameIndex = 3;
		StringBuffer pAction = null;
		String nAction = "";
		int nKeyIndex = 0;

		// 设置Action
		if (Action < 10)
		{
			// Actions below 10 are padded to two digits, so action 3 becomes "03".
			nAction = nAction + "0" + Action;
		} else
		{
			nAction += Action;
		}
		// 玩家共用一套动作，动作3和4按门派区分
		if (nLookface / 100000 <= 2)
		{
			// Look faces below 300000 are players sharing body 100000; the middle digits (lookface
			// % 100000 / 100) are added back only for actions 3 and 4.
			int nmenpai = nLookface % 100000 / 100;
			nLookface = 100000;

			if (Action == 3 || Action == 4)
			{
				nLookface += nmenpai * 100;
			}
		}

		// The key joins look face, two-digit action and direction. Example: look face 100305,
		// action 3, direction 2 gives 100300 and the key 100300032.
		pAction = Utils.AppendStr(pAction, nLookface);
		Utils.AppendStr(pAction, nAction);
		Utils.AppendStr(pAction, dir);
		nKeyIndex = Integer.parseInt(pAction.toString());
		// When the key has no entry, action "01" is tried instead, except for isUser 1, which
		// looks up key 0.
		if (pActionIndex == null || pActionIndex.get(nKeyIndex) == null)
		{
			nAction = "01";
			nKeyIndex = 0;
			if (isUser != 1)
			{
				pAction = null;
				pAction = Utils.AppendStr(pAction, nLookface);
				Utils.AppendStr(pAction, nAction);
				Utils.AppendStr(pAction, dir);
				nKeyIndex = Integer.parseInt(pAction.toString());
			}
			// Without an entry the result is 3 for isUser 10, 2 for 11 and 0 otherwise.
			if (pActionIndex != null && pActionIndex.get(nKeyIndex) != null)
			{
				nFrameIndex = Integer.parseInt((String) pActionIndex
						.get(nKeyIndex));
			} else if (isUser == 10)
			{
			} else if (isUser == 11)
			{
				nFrameIndex = 2;
			} else
			{
				nFrameIndex = 0;
			}

		} else
		{
			nFrameIndex = Integer
					.parseInt((String) pActionIndex.get(nKeyIndex));
		}

		return nFrameIndex;
	}

	public static String[] convertStreamToString(InputStream paramInputStream)
			throws IOException
	{
		// Returns the first two lines read as UTF-8; either slot is null when the stream has fewer
		// lines.
		String[] info = new String[2];
		if (paramInputStream != null)
		{
			StringWriter localStringWriter = new StringWriter();
			int isz = 1024;
			char[] arrayOfChar = new char[isz];
		}

		InputStreamReader localInputStreamReader = new InputStreamReader(
				paramInputStream, "UTF-8");
		BufferedReader localBufferedReader = new BufferedReader(
				localInputStreamReader, 1024);
		info[0] = localBufferedReader.readLine();
		info[1] = localBufferedReader.readLine();
		return info;
	}

	public String getInfoStr()
	{
		String str = "";
		InputStream inStream = null;
		try
		{
			// Reads META-INF/MANIFESTINFO.MF from the class loader; any failure, including a
			// missing resource, leaves the result "".
			inStream = MyMidlet.context.getClassLoader()
					.getResourceAsStream("META-INF/MANIFESTINFO.MF");
			String[] tinfo = convertStreamToString(inStream);
			// The value is everything after the first '=' of the first line: "key=abc" gives
			// "abc".
			int indexx = tinfo[0].indexOf("=");
			tinfo[0] = tinfo[0].substring(indexx + 1, tinfo[0].length());
			str = tinfo[0];
		} catch (Exception e)
		{} finally
		{
			if (inStream != null)
				try
				{
					inStream.close();
				} catch (IOException e)
				{}
		}
		return str;
	}

	public String getHttpStr(String dafaultstr, boolean isA)
	{
		String str = "", ssr = "";
		try
		{
			// Integers from connect_b.o are joined with '.' after the first three, ':' after the
			// fourth and nothing after later ones, so values a, b, c, d, p give "a.b.c.d:p".
			OFileReader fr = new OFileReader(Const.pathsStr[0]
					+ "connect_b.o");
			int index = 0;
			while (fr != null)
			{
				if (!fr.hasMoreLine())
					break;
				str += Integer.toString(fr.readInteger());
				if (index == 3)
					str += ":";
				else if (index < 3)
					str += ".";
				index++;
			}
		} catch (Exception e)
		{}
		if (!str.equals(""))
		{
			// With isA the file value is appended to dafaultstr.
			if (isA)
				ssr = dafaultstr + str;
			else
				ssr = str;
		} else
		{
			// Without a file value, META-INF/CONNECTA.MF or CONNECTB.MF is used, then a built-in
			// default address, with the http prefix only for isA.
			if (isA)
			{
				ssr = Business.getBusiness().getFenbaoIdStr(
						"META-INF/CONNECTA.MF");
				if (ssr == null || ssr.equals(""))
					ssr = "http://account.server.example:5911";
			} else
			{
				ssr = Business.getBusiness().getFenbaoIdStr(
						"META-INF/CONNECTB.MF");
				if (ssr == null || ssr.equals(""))
					ssr = "account.server.example:5911";
			}
		}
		return ssr;
	}

	public String getClientStr()
	{
		String a = "";
		int index = 0;
		try
		{
			OFileReader fr;
			if (MyGameCanvas.flag == 4)
				fr = new OFileReader(Const.pathsStr[0]
						+ "sclient.o");
			else
				fr = new OFileReader(Const.pathsStr[0] + "client.o");
			while (fr != null)
			{
				if (!fr.hasMoreLine())
					break;
				index++;
				if (index == 1)
					a += fr.read();
				else if (index == 2)
					Const.MINI_MAP_WIDTH_CURRENTMAP = fr.readInteger();
				else if (index == 3)
					Const.MS_KEY_SPEED = fr.readInteger();
				else if (index == 4)
					Const.landingConfig = fr.readInteger();
			}
		} catch (Exception e)
		{}
		// A missing or empty name falls back to a built-in default.
		if (a.equals(""))
			a = "NOKIA_7610";
		return a;
	}

	public static void resetSprite(MapObject mop, int menpai)
	{
		if (mop != null)
		{
			// The object's body is reloaded from the shared sprite 100000 and its images set from
			// its look face.
			mop.pBody = ISpriteEx.readSpriteEx(Integer
					.toString(100000), Const.pathsStr[3], (byte) 1);

			ISpriteEx.nullImg(mop.pBody, mop.getLookFace()
					/ 100000, mop.getLookFace());
			// menpai 0 leaves the arm as loaded.
			if (menpai != 0)
				mop.pBody.setArm(menpai);
			mop.normalaction();
		}
	}

	/**
	 * 变坐骑
	 */
	public static ISpriteEx createMounts(int mount, boolean rem, int menpai, MapObject mop)
	{
		// mount holds the sprite file in its thousands and the image in its last three digits:
		// 803005 gives file "8030000" and image 50000.
		String dat = Integer.toString(((mount / 1000) * 10000));
		int ucMount = (mount % 1000) * 10000;
		ISpriteEx pBody;
		// With no object, mount 0 yields null.
		if (mount == 0 && mop == null)
		{
			pBody = null;
		} else if (mop != null && rem)
		{
			// Removing a mount restores the plain body and returns null.
			resetSprite(mop, 0);
			pBody = null;
		} else
		{
			// The previous body is captured before mop.pBody is replaced, so its image flags can
			// be copied below.
			ISpriteEx oldBody = (mop != null) ? mop.pBody : null;
			pBody = ISpriteEx.readSpriteEx(dat, Const.pathsStr[3], (byte) 0);
			if (mop != null)
			{
				// An unreadable mount file falls back to sprite 8030000.
				if (pBody == null)
					pBody = ISpriteEx.readSpriteEx("8030000", Const.pathsStr[3],
							(byte) 0);
				mop.pBody = pBody;
				mop.pBody.setActionCoutiune(4, true);
				ISpriteEx.nullImg(mop.pBody, mop.getLookFace()
						/ 100000, mop
						.getLookFace());
				ISpriteEx.setImg(pBody, ucMount, false);
				mop.normalaction();
			} else
			{
				// Without an object, rem sets only the mount image; otherwise menpai is used like
				// a look face to set images.
				if (rem)
					ISpriteEx.setImg(pBody, ucMount, true);
				else
				{
					pBody.setActionCoutiune(4, true);
					ISpriteEx.nullImg(pBody, menpai
							/ 100000, menpai);
					ISpriteEx.setImg(pBody, ucMount, false);
					pBody.setAction(0, 0);
				}
			}
			if (pBody == null && mop != null)
				pBody = ISpriteEx.readSpriteEx("8030000", Const.pathsStr[3],
						(byte) 0);
			// Image flags 1-8 are copied from the object's previous body so the mount keeps those
			// layers. The previous body is captured before mop.pBody is replaced.
			byte pngindex[] = new byte[]
			{ 1, 2, 3, 4, 5, 6, 7, 8 };
			if (mop != null)
			{
				for (int i = 0; i < pngindex.length; i++)
				{
					if (oldBody != null)
						pBody.m_pImgFlag[pngindex[i]] = oldBody.m_pImgFlag[pngindex[i]];
				}

			}
		}
		return pBody;
	}

	/**
	 * 添加或删除翅膀
	 * 
	 * @param WingPng
	 *            人物翅膀的png
	 */
	public static ISpriteEx createWing(int WingPng, MapObject mop, boolean rem,
			int lookFace, ISpriteEx pBody, int menpai)
	{
		ISpriteEx nBody;
		// A given pBody is first installed as the object's body.
		if (pBody != null && mop != null)
		{
			mop.pBody = pBody;
		}
		// The wing sprite 9060000 is built when there is no object or rem is set, with images from
		// lookFace and WingPng, and flags 1 to 8 copied from pBody if given.
		if (mop == null || rem)
		{
			nBody = ISpriteEx.readSpriteEx(Integer.toString(9060000),
					Const.pathsStr[3], (byte) 0);
			nBody.setActionCoutiune(4, true);
			ISpriteEx.nullImg(nBody, lookFace / 100000,
					lookFace);
			ISpriteEx.setImg2(nBody, WingPng);
			byte pngindex[] = new byte[]
			{ 1, 2, 3, 4, 5, 6, 7, 8 };
			for (int i = 0; i < pngindex.length; i++)
			{
				if (pBody != null)
					nBody.m_pImgFlag[pngindex[i]] = pBody.m_pImgFlag[pngindex[i]];
			}

			nBody.setAction(0, 0);
		} else
		{// 主角真身
			// Otherwise the object returns to its plain body with menpai, and that body is
			// returned.
			resetSprite(mop, menpai);
			nBody = mop.pBody;

		}
		return nBody;
	}

	public static void drawLogo(Graphics g)
	{
		if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5)
			g.translate(0, 0);
		// Runs one frame per call while logoIndex is below 200 and logoKey is set; afterwards the
		// logo resources are released.
		if (logoIndex < 200 && logoKey)
		{
			try
			{
				if (logoImage == null)
				{
					// Layout, ten fade tiles and text positions are built once, on the first
					// frame; each tile covers one third of the logo's width and height.
					logoImage = new ImagePointer(
							5890000);
					rectW = logoImage.getImageWidth() / 3;
					rectH = logoImage.getImageHeight() / 3;
					Left_Top_X = (MyGameCanvas.cw >> 1)
							- (logoImage.getImageWidth() >> 1);
					Left_Top_Y = (MyGameCanvas.ch >> 1)
							- (logoImage.getImageHeight() >> 1) - 20;
					darkImage = new Image[10];
					for (int i = 0; i < 10; i++)
						darkImage[i] = Utils.transImage(rectW, rectH, i + 1, 0);
					StringHeight = g.getFont().getHeight();
					String_Left_Top_X = (MyGameCanvas.cw >> 1)
							- (g.getFont().stringWidth(Const.other_str[0]) >> 1);
					String_Left_Top_Y = Left_Top_Y + logoImage.getImageHeight() + 5;
					Str_Left_Top_X = (MyGameCanvas.cw >> 1)
							- (g.getFont().stringWidth(Const.other_str[1]) >> 1);
				}
				// Timeline: -9 to -1 black, 0 to 64 logo with fading tiles, 65 nothing, 66 to 94
				// and 95 to 129 typed text lines, 130 to 199 full-screen tiles.
				logoIndex++;
				if (logoIndex < 0)
				{
					g.setColor(0);
					if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)
						g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
					g.fillRect(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
				} else if (logoIndex >= 0 && logoIndex < 65)
				{
					logoImage
							.draw(g, Left_Top_X, Left_Top_Y, 0);
					// The logo is split into a 3 by 3 grid; cell (8 - index) sits at column (8 -
					// index) % 3 and row (8 - index) / 3, and a cell stops being covered once
					// logoIndex / 6 exceeds 9 - index.
					for (int index = 0; index < 9; index++)
					{
						if (logoIndex / 6 <= (9 - index))
						{
							// Tile choice: logoIndex 12, index 8 gives 9 - 4 = 5, lowered by (9 -
							// 5) * 5 / 3 = 6 to -1, so nothing is drawn; index 0 gives 5 + 16,
							// clamped to 9.
							int d = (logoIndex / 3), e = 9 - d;
							int colorPercent = e + ((8 - index) * 2);
							if (colorPercent < 0)
								colorPercent = 0;
							if (colorPercent > 9)
								colorPercent = 9;
							if (colorPercent == 9)
								colorPercent = 9;
							else
								colorPercent -= (9 - colorPercent) * 5 / 3;
							if (darkImage != null && colorPercent >= 0
									&& darkImage.length > colorPercent)
							{
								if (darkImage[colorPercent] != null)
								{
									g.drawImage(
											darkImage[colorPercent],
											(Left_Top_X + ((8 - index) % 3)
													* rectW), Left_Top_Y
													+ ((8 - index) / 3)
													* rectH, 0);
								}
							}
						}
					}
				} else if (logoIndex == 65)
				{}
				else if (logoIndex >= 66 && logoIndex < 95)
				{
					// The first string grows one character per two frames: at logoIndex 70 it
					// shows (70 - 66) / 2 = 2 characters, capped at its length.
					g.setColor(255, 255, 255);
					String NewString = Const.other_str[0].substring(0,
							(logoIndex - 66) / 2 > Const.other_str[0]
									.length() ? Const.other_str[0].length()
									: (logoIndex - 66) / 2);
					g.drawString(NewString, String_Left_Top_X,
							String_Left_Top_Y, 0);
				} else if (logoIndex >= 95 && logoIndex < 130)
				{
					// The second string grows one character per three frames, one font height
					// below the first.
					g.setColor(255, 255, 255);
					String NewString = Const.other_str[1].substring(0,
							(logoIndex - 95) / 3 > Const.other_str[1]
									.length() ? Const.other_str[1].length()
									: (logoIndex - 95) / 3);
					g.drawString(NewString, Str_Left_Top_X,
							String_Left_Top_Y + StringHeight, 0);
				} else
				{
					int colorPercent = 0;
					if (logoIndex >= 130 && logoIndex < 170)
					{
						// Frames 130 to 169 use tiles 0 to 2, since (169 - 130) / 14 is 2.
						colorPercent = (logoIndex - 130) / 14;
						if (colorPercent > 9)
							colorPercent = 9;
					} else if (logoIndex >= 170 && logoIndex < 200)
					{
						CustomScreen cs = CtrlManager.getInstance()
								.QueryCustomScreen(109);
						cs.draw(g);
						// From 170 screen 109 is drawn under the tiles, which step from 9 down to
						// 0 at two frames per step and stay at 0 from frame 188.
						colorPercent = 9 - (logoIndex - 170) / 2;
						if (colorPercent < 0)
							colorPercent = 0;
					}
					// 用渐变块铺满整个屏幕
					for (int i = 0; i < (MyGameCanvas.cw); i += rectW)
					{
						for (int j = 0; j < (MyGameCanvas.ch); j += rectH)
						{
							if (darkImage == null)
								return;
							g.drawImage(darkImage[colorPercent], i,
									j, 0);
						}
					}
				}
				// Each frame blocks the drawing thread for 65 ms.
				Thread.sleep(65);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		} else
		{
			freeLogo();
		}
		if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5)
			g.translate(0, 0);
	}

	public boolean timeMillis_2(long ptime, long place)
	{
		// True while fewer than place milliseconds have passed since ptime, the opposite test to
		// timeMillis.
		return ((System.currentTimeMillis() - ptime) < place);
	}

	public static void freeLogo()
	{

		// logoKey false keeps drawLogo from replaying the logo; image 5890000 is released before
		// System.gc is requested.
		logoIndex = -10;
		darkImage = null;
		logoImage = null;
		logoKey = false;
		ImagePointer.freeImage(5890000);
		System.gc();
	}

	// *****************************************************************************
	// 以下是处理回调方法
	// *****************************************************************************
	public void processInput(String inputstr, String datan)
	{}

	/**
	 * Returns false, so this listener never reports numeric input as handled.
	 */
	public boolean processInput(String inputstr, int dataint)
	{
		return false;
	}

	public void notifySwitchFocus(byte switchDirection, ScreenBase ctrl)
	{}

	@Override
	public void actionNotify(BattlePlayer c, int actionType, boolean isActionEnd)
	{

	}

	@Override
	public void notifyEvent(int eventType, ScreenBase obj)
	{

	}
}
