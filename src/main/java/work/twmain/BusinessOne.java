/*
 * Third shared business singleton, wired to Business and BusinessTwo by MyGameCanvas.businessInit.
 * It keeps the bag views (window 5 and the bag grids of the shop, storage, gift and trade windows,
 * built from EntityManager.itemDB), the pick bag window 93 that createBag opens for another window,
 * the chat log of window 21 (one line list per channel tab, fed by Engine.receiveChatMsg), the
 * couple messages of window 22, the role list of the role screen and the saved system settings.
 *
 * Chat tabs follow the labels Const.chat_str[0..5]: 0 world, 1 private, 2 general, 3 guild, 4 team,
 * 5 family. m_ChatType is both the tab shown and the channel a line is sent on; every received line
 * also lands in the general tab. Lines are kept in the markup TextEx shows (see chatEncode).
 */
package work.twmain;

import base.draw.ISpriteEx;
import base.utils.MyBoolean;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.OtherPlayer;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

public class BusinessOne {
	private static BusinessOne bs;

	public Business m_Business;
	public BusinessTwo m_BusinessTwo;

	/**
	 * Channel sent and received for each chat tab; a channel of no tab (GM, system and the like)
	 * shows in the general tab only.
	 */
	private static final short[] CHAT_CHANNEL = { 2010, 2001, 2000, 2004, 2003, 2006 };
	/** Couple messages (window 22) travel on this channel. */
	private static final short MONOGAMY_CHANNEL = 2009;
	/** Lines kept per tab; the oldest goes first. */
	private static final int CHAT_MAX_LINE = 30;

	/** 1, 2 or 3 picks the packet Business.itemBinding sends for the item picked in the bag. */
	public int m_unBinding;
	/** Items shown in grid 93001 of the pick bag window 93. */
	public Vector m_bagItemVec;
	/** The item a bag grid selection last handed to a caller that acts on it. */
	private ItemEx m_ItemEx;

	public int m_ChatType = 2;
	/** Private chat lines; the private tab and the chat of trade window 20 show them. */
	public Vector m_PrivateMsg = new Vector();
	public int m_worldTime;
	private Vector[] m_ChatMsg = new Vector[CHAT_CHANNEL.length];
	/** Player that private lines are sent to. */
	private String m_PrivateName = "";
	/** Couple messages not read yet. */
	private Vector m_MonogamyMsg = new Vector();
	private String m_MonogamyName = "";

	/** Three role slots of the role screen, each a MyDataType[] as CmdProcessor stores them. */
	public Vector m_LoginRole;
	public MyDataType[] m_SmsData;
	public Vector m_packetSeach;
	public Vector m_packetSell;
	public int m_unMail;
	public boolean m_exitTime;
	public Object m_Animation;

	public BusinessOne() {
		for (int i = 0; i < m_ChatMsg.length; i++) {
			m_ChatMsg[i] = new Vector();
		}
		m_ChatMsg[1] = m_PrivateMsg;
	}

	public static BusinessOne getBusiness() {
		if (bs == null) {
			bs = new BusinessOne();
		}
		return bs;
	}

	/**
	 * Seeds the windows this class owns; Business.businessOnInit calls it for every window after
	 * its own slots are set.
	 */
	public void businessOneOnInit(int wndId, CustomScreen cs) {
		switch (wndId) {
		case 5:
			reFlushBagScreen(cs, 5008, 5012, false);
			break;
		case 21:
			// The tab list shows the channel labels, the edit of the channel is shown and the
			// tab's lines fill the log. Calling this again after m_ChatType changed switches tab.
			cs.setVarAt(Const.CHATSCREEN_VECTOR_STR, m_ChatMsg[m_ChatType]);
			StringList tab = (StringList) cs.getCtrl(21003);
			tab.clear();
			String[] label = new String[CHAT_CHANNEL.length];
			System.arraycopy(Const.chat_str, 0, label, 0, label.length);
			tab.addStringArray(label);
			tab.setCurListIndex(m_ChatType);
			if (m_ChatType == 1 || m_ChatType == 5) {
				cs.activeCtrl(21010);
				cs.disactiveCtrl(21001);
			} else {
				cs.activeCtrl(21001);
				cs.disactiveCtrl(21010);
			}
			chatLoad(21002, m_ChatMsg[m_ChatType], cs);
			break;
		case 22:
			cs.setVarAt(Const.MONIGAMYCHAT_VECTOR_STR, new Vector());
			break;
		case 93:
			cs.setVarAt(Const.BAGSCREEN_BOOLEAN_INTURN, new MyBoolean(false));
			cs.setVarAt(Const.BAGSCREEN_BOOLEAN_LOADITEM, new MyBoolean(false));
			cs.setVarAt(Const.BAGSCREEN_MyInteger_nWndType, new MyInteger(0));
			break;
		default:
			break;
		}
	}

	public void destroyBusinessOne(int wndId) {
		switch (wndId) {
		case 93:
			m_bagItemVec = null;
			break;
		default:
			break;
		}
	}

	/** A closing window gives back the images loaded while it was open. */
	public void clearImg(CustomScreen cs) {
		if (cs != null) {
			ImagePointer.freeWndImage();
		}
	}

	// ------------------------------------------------------------------ bag

	/** Stores the item list a bag grid shows in its owner's field, by grid id. */
	private void setBagVector(int gridId, Vector vec) {
		switch (gridId) {
		case 7004:
			m_Business.m_shopCtrlItemVec = vec;
			break;
		case 4003:
			m_Business.m_storageItemVec = vec;
			break;
		case 19002:
			m_Business.m_giftItemVec = vec;
			break;
		case 20013:
			m_Business.m_businessItemVec = vec;
			break;
		case 93001:
			m_bagItemVec = vec;
			break;
		default:
			m_Business.m_itemCtrlBagVec = vec;
			break;
		}
	}

	/**
	 * Rebuilds the bag view of a window: as many cells as the chosen bag holds, then its items and
	 * the name of the selected one.
	 */
	public void reFlushBagScreen(CustomScreen cs, int gridId, int nameId, boolean b) {
		byte bagType = m_Business.getBagType(cs);
		((Grid) cs.getCtrl(gridId)).tensileGridAmount(Business.getBagAmount(bagType));
		reLoadBagItem(cs, gridId, nameId, b, bagType);
	}

	/**
	 * Reloads the window's item list from the user's items of the bag type (-1: the one the
	 * window's bag list shows) and redraws the grid.
	 */
	public void reLoadBagItem(CustomScreen cs, int gridId, int nameId, boolean b, byte bagType) {
		if (bagType == -1) {
			bagType = m_Business.getBagType(cs);
		}
		Vector vec = EntityManager.getItemByteBagType(bagType);
		setBagVector(gridId, vec);
		loadItem(cs, bagType, gridId, vec, false);
		if (nameId > 0) {
			setBagItemName(cs, vec, gridId, nameId, false, false);
		}
	}

	/**
	 * Fills the grid with the items: by list order when inOrder, otherwise each in the cell of its
	 * place within the bag (bagType -1: the window's). A stack shows its count.
	 */
	public void loadItem(CustomScreen cs, byte bagType, int gridId, Vector items, boolean inOrder) {
		Grid grid = (Grid) cs.getCtrl(gridId);
		grid.clear();
		if (items == null) {
			return;
		}
		int begin = 0;
		if (!inOrder) {
			if (bagType == -1) {
				bagType = m_Business.getBagType(cs);
			}
			begin = Business.getBagTypeBegin(bagType);
		}
		for (int i = 0; i < items.size(); i++) {
			ItemEx it = (ItemEx) items.elementAt(i);
			int cell = inOrder ? i : it.place - begin;
			Button b = new Button("", 0, 0);
			b.setItemQuality(it);
			grid.setGridObj(b, cell);
			if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0) {
				grid.setAmount(cell, it.amount);
			}
		}
	}

	/**
	 * Returns the item in the selected cell of the grid (null for an empty cell) and shows its
	 * name, count and bind mark in the name button (nameId 0 or -1: none). items are in cell order
	 * when inOrder, otherwise placed by bag place. With take set the item also becomes the one
	 * getItemEx returns.
	 */
	public ItemEx setBagItemName(CustomScreen cs, Vector items, int gridId, int nameId, boolean take,
			boolean inOrder) {
		ItemEx it = null;
		int sel = ((Grid) cs.getCtrl(gridId)).getSel();
		if (items != null) {
			if (inOrder) {
				if (sel < items.size()) {
					it = (ItemEx) items.elementAt(sel);
				}
			} else {
				int place = sel + Business.getBagTypeBegin(m_Business.getBagType(cs));
				for (int i = 0; i < items.size(); i++) {
					if (((ItemEx) items.elementAt(i)).place == place) {
						it = (ItemEx) items.elementAt(i);
						break;
					}
				}
			}
		}
		if (nameId > 0) {
			Button name = (Button) cs.getCtrl(nameId);
			name.setText("");
			if (it != null) {
				StringBuffer sb = Utils.AppendStr(null, it.name);
				if (it.amount > 1) {
					Utils.AppendStr(sb, "×");
					Utils.AppendStr(sb, it.amount);
				}
				if (it.ucBinding != 0 && it.ucBinding != 4) {
					Utils.AppendStr(sb, "(绑)");
				}
				name.txtColor = Utils.color(ItemEx.convertInt(it.itemTypeID));
				name.setText(sb.toString());
			}
		}
		if (take) {
			m_ItemEx = it;
		}
		return it;
	}

	/** The item picked in the bag that createBag opened. */
	public ItemEx getItemEx() {
		return m_ItemEx;
	}

	/**
	 * Opens the pick bag window 93 for the owner window (bag list on bagType when that is a bag
	 * type, 1 2 4 or 8). The owner is kept in Const.CREATE_BAG_WNDID; the pick is handed to it
	 * as event Const.CREATE_BAG_ENVET and read with getItemEx. inTurn hides the owner while the
	 * bag is shown, loadItem fills the bag.
	 */
	public void createBag(int bagType, CustomScreen owner, boolean inTurn, Object x, boolean loadItem) {
		int ownerWnd = owner.id / 1000;
		Const.CREATE_BAG_WNDID = ownerWnd;
		m_ItemEx = null;
		CustomScreen cs = CtrlManager.getInstance().openCtrl(93);
		cs.getVarAt(Const.BAGSCREEN_BOOLEAN_INTURN).setType(inTurn ? 1 : 0);
		cs.getVarAt(Const.BAGSCREEN_BOOLEAN_LOADITEM).setType(loadItem ? 1 : 0);
		cs.getVarAt(Const.BAGSCREEN_MyInteger_nWndType).setType(ownerWnd);
		int[] types = { 1, 2, 4, 8 };
		for (int i = 0; i < types.length; i++) {
			if (types[i] == bagType) {
				((StringList) cs.getCtrl(93006)).setCurListIndex(i);
			}
		}
		if (inTurn) {
			CtrlManager.getInstance().HideCtrl(ownerWnd);
			cs.setShowWnd(ownerWnd);
		}
		if (loadItem) {
			reFlushBagScreen(cs, 93001, 93002, false);
		}
	}

	/** Shows or hides the control; callers give up on the window when it has no data. */
	public boolean isActiveCtrl(CustomScreen cs, int ctrlId, boolean hasData) {
		if (hasData) {
			cs.activeCtrl(ctrlId);
		} else {
			cs.disactiveCtrl(ctrlId);
		}
		return hasData;
	}

	// ------------------------------------------------------------------ chat

	/** Tab of a channel, or -1 for a channel without its own tab. */
	private int getChatTab(short channel) {
		for (int i = 0; i < CHAT_CHANNEL.length; i++) {
			if (CHAT_CHANNEL[i] == channel) {
				return i;
			}
		}
		return -1;
	}

	private void addChatLine(int tab, String line) {
		Vector v = m_ChatMsg[tab];
		v.addElement(line);
		if (v.size() > CHAT_MAX_LINE) {
			v.removeElementAt(0);
		}
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(21);
		if (cs != null && cs._getVarAt(Const.CHATSCREEN_VECTOR_STR) == v) {
			chatLoad(21002, v, cs);
		}
	}

	/**
	 * One received chat line: into its tab and the general tab, and onto the game screen. A couple
	 * message shows in an open window 22, or waits for it. A private line is also shown in an open
	 * trade window; otherwise it opens the chat window on a private talk with the sender.
	 */
	public void inceptChatMag(String sendName, int senderId, String msg, short channel, String destName,
			int level) {
		if (channel == MONOGAMY_CHANNEL) {
			m_MonogamyName = sendName;
			m_MonogamyMsg.addElement(chatEncode(Const.chat_str[28] + sendName + "：", msg));
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(22);
			if (cs != null) {
				loadMonogamMsg("", cs);
			}
			return;
		}
		int tab = getChatTab(channel);
		String prefix;
		if (tab >= 0) {
			prefix = Const.chat_str[21 + tab];
		} else if (channel == 2011 || channel == Const._TXTATR_CHATGM) {
			prefix = Const.chat_str[27];
		} else {
			prefix = Const.chat_str[23];
		}
		String line = chatEncode(prefix + sendName + "：", msg);
		if (tab >= 0 && tab != 2) {
			addChatLine(tab, line);
		}
		addChatLine(2, line);
		GameScreen.getInstance().addShowMsg(line, false);
		if (tab == 1) {
			m_PrivateName = sendName;
			if (CtrlManager.getInstance().QueryCustomScreen(20) != null) {
				m_BusinessTwo.addShowMsg(line, 1);
			} else {
				chatPrivate(sendName, CtrlManager.getInstance().openCtrl(21), 1);
			}
		}
	}

	/** Shows the chat window on a private talk (type 1) with the player. */
	public void chatPrivate(String name, CustomScreen chatWnd, int type) {
		m_ChatType = type;
		m_PrivateName = name;
		businessOneOnInit(21, chatWnd);
		chatWnd.m_ScreenStr[2] = Const.chat_str[22] + name;
	}

	/**
	 * Sends the text of the open chat input on the channel of chatType (trade window 20: to the
	 * trade partner; couple window 22: to the spouse) as packet _MSG_TALK, with the fields in the
	 * order Engine.receiveChatMsg takes them. The server does not echo a private line, so it is
	 * logged here.
	 */
	public void sendChatMag(int chatType) {
		CtrlManager cm = CtrlManager.getInstance();
		int top = cm.getTopWnd();
		Edit edit;
		String dest;
		short channel = CHAT_CHANNEL[chatType];
		if (top == 20) {
			edit = (Edit) cm.QueryCustomScreen(20).getCtrl(20014);
			dest = EntityManager.curOther.getName();
		} else if (top == 22) {
			edit = (Edit) cm.QueryCustomScreen(22).getCtrl(22002);
			dest = m_MonogamyName;
			channel = MONOGAMY_CHANNEL;
		} else {
			edit = (Edit) cm.QueryCustomScreen(21).getCtrl(chatType == 1 || chatType == 5 ? 21010 : 21001);
			dest = m_PrivateName;
		}
		String msg = edit.getString().toString();
		if (msg.length() == 0) {
			return;
		}
		edit.setEditString("");
		User user = EntityManager.s_pUser;
		PacketProcess.getInstance().createPacekt(Const._MSG_TALK, new MyDataType[] { new MyShort(channel),
				new MyInteger(user.getID()), new MyString(msg), new MyString(user.getName()), new MyString(dest),
				new MyInteger(0), new MyInteger(0), new MyInteger(user.getLevel()) });
		if (channel == CHAT_CHANNEL[1]) {
			addChatLine(1, chatEncode(Const.chat_str[22] + user.getName() + "：", msg));
		} else if (channel == MONOGAMY_CHANNEL) {
			CustomScreen cs = cm.QueryCustomScreen(22);
			Vector v = (Vector) cs._getVarAt(Const.MONIGAMYCHAT_VECTOR_STR);
			v.addElement(chatEncode(Const.chat_str[28] + user.getName() + "：", msg));
			chatLoad(22001, v, cs);
		}
	}

	public void chatLoad(int textCtrlId, Vector lines, CustomScreen cs) {
		chatLoad(textCtrlId, lines.size(), lines, cs);
	}

	/** Shows the last lineCount lines in the TextEx. */
	public void chatLoad(int textCtrlId, int lineCount, Vector lines, CustomScreen cs) {
		TextEx text = (TextEx) cs.getCtrl(textCtrlId);
		text.clean();
		int i = lines.size() - lineCount;
		if (i < 0) {
			i = 0;
		}
		for (; i < lines.size(); i++) {
			text.addContent((String) lines.elementAt(i));
		}
	}

	/**
	 * Text in the markup TextEx.addContent takes: the prefix, then the text with each line break
	 * turned into the '_' that starts a new line.
	 */
	public String chatEncode(String prefix, String text) {
		StringBuffer sb = Utils.AppendStr(null, prefix);
		Utils.AppendStr(sb, text.replace('\n', '_'));
		return sb.toString();
	}

	/** Keeps an open chat window, couple chat or edit box above a window just (re)opened. */
	public void correctChatWnd(CustomScreen cs, boolean opened) {
		if (opened) {
			CtrlManager.getInstance().setMainScreen();
		}
	}

	/** Logout: every chat log and the chat partners are dropped. */
	public void onInitChat() {
		for (int i = 0; i < m_ChatMsg.length; i++) {
			m_ChatMsg[i].removeAllElements();
		}
		m_MonogamyMsg.removeAllElements();
		m_PrivateName = "";
		m_MonogamyName = "";
		m_ChatType = 2;
	}

	public int getMonogmyMsgCont() {
		return m_MonogamyMsg.size();
	}

	/** Opening window 22: its title names the spouse, who is also made the private chat partner. */
	public void setMonogamyTitl(CustomScreen cs, String s) {
		cs.m_ScreenStr[2] = s + Const.chat_str[28] + m_MonogamyName;
		m_PrivateName = m_MonogamyName;
	}

	/** Moves the waiting couple messages into window 22; a reply goes to their sender. */
	public void loadMonogamMsg(String s, CustomScreen cs) {
		Vector v = (Vector) cs._getVarAt(Const.MONIGAMYCHAT_VECTOR_STR);
		for (int i = 0; i < m_MonogamyMsg.size(); i++) {
			v.addElement(chatEncode(s, (String) m_MonogamyMsg.elementAt(i)));
		}
		m_MonogamyMsg.removeAllElements();
		chatLoad(22001, v, cs);
	}

	// ------------------------------------------------------------------ the rest

	/** Restores what Utils.saveSystemSetRms stored; without a record the defaults stay. */
	public void loadSystemSetData() {
		String[] s = Utils.getRmsStrArr("PET_OL_SystemSet", 1, 0);
		if (s == null) {
			return;
		}
		GameScreen.m_MagAmount = Integer.parseInt(s[0]);
		Business.isaskPkOPpen = "true".equals(s[1]);
		BattlePlayer.ShowBattleName = "true".equals(s[2]);
		GameScreen.m_showHelp = "true".equals(s[3]);
		GameScreen.m_ShowType = Integer.parseInt(s[4]);
		User.walk_dir_change = "true".equals(s[5]);
		GameScreen.m_showstateword = "true".equals(s[6]);
		GameScreen.Color_Index = Integer.parseInt(s[7]);
		GameScreen.serverColorIndex = Integer.parseInt(s[8]);
		GameScreen.m_showOwnName = "true".equals(s[9]);
		GameScreen.m_AutoWalk = "true".equals(s[10]);
		GameScreen.m_isShowNpcName = "true".equals(s[11]);
	}

	/** Window 23: the twelve settings of Utils.saveSystemSetRms, each with its value. */
	public void systemSetInit(CustomScreen cs) {
		String[] show = new String[]{Const.other_str[425], Const.other_str[426], Const.other_str[427], "全部屏蔽", "自动屏蔽"};
		boolean[] on = new boolean[]{false, Business.isaskPkOPpen, BattlePlayer.ShowBattleName, GameScreen.m_showHelp, false,
				User.walk_dir_change, GameScreen.m_showstateword, false, false, GameScreen.m_showOwnName, GameScreen.m_AutoWalk,
				GameScreen.m_isShowNpcName};
		String[] rows = new String[]{"留言数量：" + GameScreen.m_MagAmount, "PK确认：", "战斗显名：", "系统公告：",
				"显示模式：" + show[GameScreen.m_ShowType], "斜向行走：", "状态文字：", "界面颜色：" + (GameScreen.Color_Index + 1),
				"服务器颜色：" + (GameScreen.serverColorIndex + 1), "显示自己名字：", "自动行走：", "显示NPC名字："};
		for (int i = 0; i < rows.length; i++) {
			if (i != 0 && i != 4 && i != 7 && i != 8) {
				rows[i] += on[i] ? Const.other_str[482] : Const.other_str[481];
			}
		}
		((StringList) cs.getCtrl(23001)).addStringArray(rows);
	}

	/** A tap on row i of window 23 changes that setting, which takes effect and is saved at once. */
	public void systemSetPick(CustomScreen cs, int i) {
		switch (i) {
		case 0:
			GameScreen.m_MagAmount = GameScreen.m_MagAmount % 8 + 1;
			break;
		case 1:
			Business.isaskPkOPpen = !Business.isaskPkOPpen;
			break;
		case 2:
			BattlePlayer.ShowBattleName = !BattlePlayer.ShowBattleName;
			break;
		case 3:
			GameScreen.m_showHelp = !GameScreen.m_showHelp;
			break;
		case 4:
			GameScreen.m_ShowType = (GameScreen.m_ShowType + 1) % 5;
			MyGameCanvas.needResetMapObject = true;
			break;
		case 5:
			User.walk_dir_change = !User.walk_dir_change;
			break;
		case 6:
			GameScreen.m_showstateword = !GameScreen.m_showstateword;
			break;
		case 7:
			GameScreen.Color_Index = (GameScreen.Color_Index + 1) % Const.Color_Type.length;
			GameScreen.getInstance().initColor();
			break;
		case 8:
			GameScreen.serverColorIndex = (GameScreen.serverColorIndex + 2) % (Const.Color_Type.length + 1) - 1;
			break;
		case 9:
			GameScreen.m_showOwnName = !GameScreen.m_showOwnName;
			break;
		case 10:
			GameScreen.m_AutoWalk = !GameScreen.m_AutoWalk;
			break;
		case 11:
			GameScreen.m_isShowNpcName = !GameScreen.m_isShowNpcName;
			break;
		default:
			return;
		}
		Utils.saveSystemSetRms(GameScreen.m_MagAmount, Business.isaskPkOPpen, BattlePlayer.ShowBattleName, GameScreen.m_showHelp,
				GameScreen.m_ShowType, User.walk_dir_change, GameScreen.m_showstateword, GameScreen.Color_Index,
				GameScreen.serverColorIndex, GameScreen.m_showOwnName, GameScreen.m_AutoWalk, GameScreen.m_isShowNpcName);
		systemSetInit(cs);
	}

	/**
	 * Number images for the list entries that number keys pick (1..9, then 0 for the tenth):
	 * for the entries the list holds now, or for all ten when countNow is false (filled later).
	 */
	public void addStringListNumImg(StringList list, ImagePointer[] imgs, boolean countNow) {
		if (imgs == null) {
			int cont = countNow ? list.getListAmount() : 10;
			if (cont > 10) {
				cont = 10;
			}
			imgs = new ImagePointer[cont];
			for (int i = 0; i < cont; i++) {
				imgs[i] = new ImagePointer(5570708, (i + 1) % 10);
			}
		}
		list.addListImg(imgs);
	}

	/**
	 * Paging of the friends window's server list: the page goes into var 2 and is asked for
	 * (list kind, page, rows a page).
	 */
	public void SetPacketInfo(CustomScreen wnd, int rows, int newPage, int kind) {
		wnd.setVarAt(2, new MyInteger(newPage));
		m_BusinessTwo.resetPageString(wnd, newPage, wnd.getVarAt(3).getData());
		PacketProcess.getInstance().createPacket(Const._MSG_FRIEND, new MyByte((byte) kind),
				new MyByte((byte) newPage), new MyByte((byte) rows));
	}

	/** Menu entry "battlefield info": asks the server for the battlefield view. */
	public void openWfInfoWnd(CustomScreen cs, int index) {
		PacketProcess.getInstance().createPacket(Const._MSG_BATTLEGROUND, new MyByte(Const.BATTLEGROUND_INFOVIEW));
	}

	/**
	 * The cast bar while EntityManager.progress_of_time (seconds) runs, counted from the first
	 * frame it is drawn; it ends by itself.
	 */
	public void drawProgress_bar(Graphics g) {
		if (EntityManager.progress_of_time == 0) {
			EntityManager.Drawing_time = 0;
			return;
		}
		long now = System.currentTimeMillis();
		if (EntityManager.Drawing_time == 0) {
			EntityManager.Drawing_time = now;
		}
		long total = EntityManager.progress_of_time * 1000L;
		long used = now - EntityManager.Drawing_time;
		if (used >= total) {
			EntityManager.progress_of_time = 0;
			EntityManager.Drawing_time = 0;
			return;
		}
		int w = MyGameCanvas.cw >> 1;
		int x = (MyGameCanvas.cw - w) >> 1;
		int y = MyGameCanvas.ch * 2 / 3;
		Utils.drawRect(g, x, y, w, 8, Const.colorValArray[6]);
		g.setColor(Const.colorValArray[3]);
		Utils.fillRect(g, x + 1, y + 1, (int) ((w - 2) * used / total), 7);
	}

	/** While the auto-play flag is on, text may draw over the whole screen. */
	public static void setOldClip(Graphics g, boolean autoPlay) {
		if (autoPlay) {
			g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
		}
	}

	/**
	 * The callers load the effect sprite and start its action themselves; nothing in the code
	 * says how the score changes the effect, so it is left as loaded.
	 */
	public void setPetEffects(int petScore, ISpriteEx sprite) {
	}

	/**
	 * A teammate in marriage-follow mode (effect 0x4000): the leader of the pair leads, the other
	 * steps beside them.
	 */
	public void MarryPetFollowPlayer(OtherPlayer p) {
		User user = EntityManager.s_pUser;
		if (user == null || !Business.isInATeam(p.getID())) {
			return;
		}
		if (Business.isAClientTeamLeader()) {
			p.marryFollow(user.m_ucmapX, user.m_ucmapY, 3);
		} else {
			user.marry_UserFollowOther(p.m_ucmapX, p.m_ucmapY, 3);
		}
	}
}
