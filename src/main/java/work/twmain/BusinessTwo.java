/*
 * Singleton helper that carries the screen logic for many windows of a MIDP (lcdui) game client.
 * It covers the money exchange window, NPC buy lists, level-up and message popups, the team PK
 * clock, role creation and the login menu, auto-battle settings kept in RMS records, battle skill
 * lists and tips, other players' name colours, guild (SYN) lists, ranks and wars, the arena and
 * account top-up. Windows are CustomScreen objects addressed by numeric ids, and per-window state
 * lives in their vars (getVarAt/setVarAt); businessTwoOnInit seeds those vars by window id and
 * destroyBusinessTwo drops the matching fields held here. Input handlers read the vars and send
 * requests through PacketProcess.createPacket, and the row methods (sYN_listRows, sYN_ctrlRows,
 * synRankRows) turn reply packets into grid rows and page counters. Paging goes through
 * isFlushPage, which moves a window's page var and tells the caller whether a new page must be
 * requested.
 */
package work.twmain;

import base.draw.ISpriteEx;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Packet;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;
import base.utils.MyBoolean;
import base.utils.MyLong;
import base.utils.MyString;
import base.utils.RMS;
import com.allelor.game.MyMidlet;
import javax.microedition.lcdui.Font;
import work.gameobj.BattlePlayer;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.MapWorld;
import work.gameobj.OtherPlayer;
import work.gameobj.Skill;
import work.gameobj.User;
import work.ui.ScreenBase;
import work.wnds.BattleScreen;

public class BusinessTwo {
	/**
	 * The one shared instance, created by the first getBusiness call and returned to every later
	 * caller.
	 */
	private static BusinessTwo bs;
	public static boolean battleWith = false;
	public static MyDataType[] m_screenTempData;
	/**
	 * Rows for the SMS top-up amounts; accReInitText19 reads field 1 of the row picked in window
	 * 78's var 4, and accountReLeftCtrl only requests the list (1511) while this is still null.
	 * Closing window 78 sets it back to null.
	 */
	public static Vector m_screenTempVec;
	public int cont;
	public static boolean m_show_bn;
	/**
	 * Menu labels for the SMS top-up amounts; element 0 becomes the default amount in
	 * setPosition16To18, so it must hold at least one entry before state 5 is shown.
	 */
	public static String[] m_tempStringArray;
	/**
	 * Set by flushLoginTempo the first time the map finishes loading without a pending animation,
	 * so request 1529 goes out only once; nothing in this class sets it back to false.
	 */
	public static boolean haveLoginEX = false;

	public static Vector m_arenaDesBackUp = null;

	/**
	 * Lazily creates the singleton on first use; every method that calls getBusiness() works on
	 * this same object and its fields.
	 */
	public static BusinessTwo getBusiness() {
		if (bs == null) {
			bs = new BusinessTwo();
		}
		return bs;
	}

	/**
	 * The first call for an index only loads the sprite and sets action 0, so nothing is painted
	 * on that frame; every later call paints it at (px, py) and advances its frame by 100. Index
	 * must be 0 to 2, the size of both the cache and the resource-name table.
	 */
	public void drawGuideImage(Graphics g, int px, int py, int index) {
		if (m_Helpguidance[index] == null) {
			String[] str = { "7484", "7486", "7487" };
			m_Helpguidance[index] = ISpriteEx.readSpriteEx(str[index],
					Const.pathsStr[3], 0);
			m_Helpguidance[index].setAction(0, 0);

		} else {
			
			m_Helpguidance[index].paint(px, py, g);
			m_Helpguidance[index].nextActionFrame(100);
		}

	}

	/**
	 * Looks up the friend whose MyInteger field 0 equals index in EntityManager.s_Friend. With in
	 * == false it writes bvar into the MyByte field indexB of the first match; with in == true it
	 * is a pure membership test. Only a match with in == true returns true, so the write path
	 * returns false whether or not a friend was found.
	 */
	public boolean setFriendInfo(int index, int indexB, byte bvar, boolean in) {
		int count = EntityManager.s_Friend.size();
		for (int i = 0; i < count; i++) {

			MyDataType temp[] = (MyDataType[]) EntityManager.s_Friend
					.elementAt(i);

			if (((MyInteger) temp[0]).nData == index && in == false) {
				((MyByte) temp[indexB]).bData = bvar;
				return false;
			}

			if (((MyInteger) temp[0]).nData == index && in == true) {
				
				return true;
			}

		}
		return false;
	}

	/**
	 * Fills the exchange window 96 for the direction held in var 0 (2840 or 2841): builds the top
	 * and bottom texts into grid 96011, appends a line to 96006 and sets the title. Because the
	 * grid rows are sized to their text, the controls below may overlap the grid, so they are
	 * pushed down by the amount the grid grew.
	 */
	public void moneyBusinessInit(CustomScreen screen) {

		moneyBuLoadImage(screen);
		Grid sg = null;
		String topStr0 = null;
		String bottomStr0 = null;
		String bottomStr1 = null;
		String titleStr = null;
		// Only 2840 and 2841 are handled; any other value leaves all four strings null and the
		// TextEx and title calls get null.
		switch (screen.getVarAt(0).getData()) {
		case 2840:
			topStr0 = Const.other_str[602];
			bottomStr0 = Utils.appendString(new String[] { "*0", Const.other_str[604], "*2",
					Const.other_str[619], "*0", Const.other_str[120], "的", Const.other_str[620] });
			bottomStr1 = Utils.appendString(new String[] { "*0", Const.other_str[604], "*2",
					Const.other_str[618], "*0", Const.other_str[608] });
			titleStr = Const.other_str[619] + Const.other_str[120];
			break;
		case 2841:
			topStr0 = Const.other_str[603];
			bottomStr0 = Utils.appendString(new String[] { "*0", Const.other_str[604], "*2",
					Const.other_str[618], "*0", Const.other_str[120], "的", Const.other_str[620] });
			bottomStr1 = Utils.appendString(new String[] { "*0", Const.other_str[604], "*2",
					Const.other_str[619], "*0", Const.other_str[608] });
			titleStr = Const.other_str[619] + Const.other_str[613];
			break;
		}
		// The grid's height is kept before the rows are resized, so that the later difference is
		// exactly how much the two text rows made it grow.
		int grid5Height = 0;
		sg = (Grid) (screen.getCtrl(96011));
		grid5Height = sg.height;
		TextEx topStr = new TextEx(sg.getGridArryWidth(0), 40, 1000, 0, 0);
		topStr.addContent(topStr0);
		topStr.setWH(0, topStr.getTotalHeight());
		sg.setGridObj(topStr, 0);
		sg.setGridH(0, topStr.height);

		topStr = new TextEx(sg.getGridArryWidth(0), 40, 1000, 0, 0);
		topStr.addContent(bottomStr0);
		topStr.setWH(0, topStr.getTotalHeight());
		sg.setGridObj(topStr, 1);
		sg.setGridH(1, topStr.height);

		TextEx topTx = (TextEx) (screen.getCtrl(96006));
		topTx.addString(bottomStr1);

		screen.titleCtrl(titleStr, Const.button_str[6],
				Const.button_str[1]);

		// Controls are moved only when 96007 now starts above the grid's new bottom edge;
		// otherwise the layout is left as loaded.
		if (screen.getCtrl(96007).py < (sg.py + sg.height)) {
			grid5Height = sg.height - grid5Height;
			// With the jump inside the loop, the controls moved are 96004, 96005, 96006, 96012,
			// 96008, 96009 and 96010; for example, a grid that grew from 60 to 85 px moves each of
			// them 25 px down, while 96007 and the grid 96011 stay where they are.
			for (int i = 0; i < 7; i++) {
				// the fourth control to shift is 96012 (96004 + 8), not 96007
				if (i == 3) {
					i = i + 5;
					screen.getCtrl(96004 + i).py = (short) (screen
							.getCtrl(96004 + i).py + grid5Height);
					i = 3;
					continue;
				} else

				screen.getCtrl(96004 + i).py = (short) (screen
						.getCtrl(96004 + i).py + grid5Height);
			}
			
		}

	}

	/**
	 * Two currency icons built on first use by getMoneyImg and shared by the exchange grids;
	 * closing window 96 sets the array back to null so the next opening rebuilds it.
	 */
	public ImagePointer[] moneyImg;

	public ImagePointer[] getMoneyImg() {

		if (moneyImg == null) {
			moneyImg = new ImagePointer[] {
					new ImagePointer(5690000),
					new ImagePointer(5680000),

			};
		}
		return moneyImg;
	}

	/**
	 * Returns the MyDataType[] row at index, or null when v is null or index is at or past the
	 * end.
	 */
	public static MyDataType[] getMyDataType(Vector v, int index) {
		MyDataType[] mt = null;
		if (v != null && index < v.size()) {
			mt = (MyDataType[]) v.elementAt(index);
		}
		return mt;
	}

	/**
	 * Builds five cells: images at positions 0, 2 and 4, captions "= 100" and "X 100" at 1 and 3.
	 * Cells 0–2 go into grid 96005 and cells 3–4 into grid 96008 at positions 0 and 1, so the rows
	 * read [icon0, "= 100", icon1] and ["X 100", icon1].
	 */
	private void moneyBuLoadImage(CustomScreen screen) {
		Grid sg1 = (Grid) screen.getCtrl(96005);
		Grid sg2 = (Grid) screen.getCtrl(96008);

		ImagePointer[] img = getMoneyImg();
		String topStr[] = new String[] { "", "= 100", "", "X 100", "" };
		ImagePointer[] imageObj = new ImagePointer[5];
		imageObj[0] = img[0];
		imageObj[2] = img[1];
		imageObj[4] = img[1];
		for (int i = 0; i < imageObj.length; i++) {
			Button bm = new Button(topStr[i], Const.colorValArray[9], 0);
			bm.setImage(imageObj[i]);
			if (i < 3) {
				sg1.setGridObj(bm, i);
			} else {
				sg2.setGridObj(bm, i - 3);
			}

		}

	}

	/**
	 * Clamps the amount typed into edit 96012 to what may still be exchanged and chooses the left
	 * soft-key label by focus: button_str[66] while 96010 has focus, button_str[6] otherwise.
	 */
	public void reflushMoneyBuEdit(CustomScreen screen) {
		if (screen == null) {
			return;
		}
		if (screen.getCtrl(96012) == null) {
			return;
		}
		int focusID = screen.getfocusedID();
		Edit edit = (Edit) screen.getCtrl(96012);
		int currentCount = 0;
		int cont = edit.getNumString();
		// A zero or empty amount is left as typed; only positive amounts are clamped and written
		// back.
		if (cont > 0) {
			currentCount = getEmoneyExchangeCurrentCount(cont);
			edit.setEditString(currentCount + "");
		}

		if (focusID == 96010) {
			screen.m_ScreenStr[0] = Const.button_str[66];
		} else {
			screen.m_ScreenStr[0] = Const.button_str[6];
		}

	}

	/** 计算当前可以兑换的数量 */
	private int getEmoneyExchangeCurrentCount(int cont) {
		int count = 0;

		if (m_moneyBuVec != null) {
			count = m_moneyBuVec.size();
		}
		int cuurentCount = cont;
		// At most 10 entries may exist in m_moneyBuVec. Examples: 7 entries and a request of 5
		// give 10 − 7 = 3; 2 entries and 4 give 4; 10 or more entries give 0.
		if (count >= 10) {
			cuurentCount = 0;
		} else if ((count + cont) >= 10) {
			cuurentCount = 10 - count;
		}
		return cuurentCount;
	}

	/**
	 * Maps the window action to the exchange direction byte sent with 1519: 2840 and 2843 give 2,
	 * every other value gives 1.
	 */
	public byte getMoneyBuType(int index) {
		byte type = 1;
		switch (index) {
		case 2840:
		case 2843:
			type = 2;
			break;
		}
		return type;
	}

	/** 兑换: the amount of 96012, clamped, sent in 1519 with the window's action (var 0). */
	public void moneyBuExchange(CustomScreen screen) {
		// The edit is clamped first, so the amount read back and sent is never above the remaining
		// allowance; nothing is sent when the clamped amount is 0.
		reflushMoneyBuEdit(screen);
		int count = ((Edit) screen.getCtrl(96012)).getNumString();
		if (count > 0) {
			PacketProcess.getInstance().createPacket(Const._MSG_EMONEYEXCHANGE,
					new MyByte(getMoneyBuType(screen.getVarAt(0).getData())), new MyInteger(count));
		}
	}

	/**
	 * Opens the buy-list window 72 when none is given and stores wndType in var 3, which
	 * buyListWndCreatePacket switches on. Ordinary shop types keep the NPC id in var 4; the two
	 * money types 2842/2843 instead widen the list's first column and then send the first page
	 * request.
	 */
	public void openBuyListWnd(CustomScreen screen, int wndType, int npcid,
			MyDataType[] mtArry) {
		if (screen == null) {
			screen = CtrlManager.getInstance().openCtrl(72);
		}

		screen.getVarAt(3).setType(wndType);
		Grid grid1 = (Grid) screen.getCtrl(72013);
		// 2842 and 2843 are the money-trade lists; they use no NPC id, so var 4 is left untouched
		// for them.
		if (wndType != 2842
				&& wndType != 2843) {
			screen.getVarAt(4).setType(npcid);
			if (wndType == 2902
					|| wndType == 2834
					|| wndType == 2917
					|| wndType == 2918) {
				// These four types need var 5 set, because buyListWndCreatePacket casts it to
				// MyDataType[] and writes its entries into the request.
				screen.setVarAt(5, mtArry);
			}

		} else {
			// For 2843 the widths of columns 0 and 3 of grid 72021 are swapped, mirroring the
			// layout used for 2842.
			if (wndType == 2843) {
				Grid grid2 = (Grid) screen.getCtrl(72021);
				int w0 = grid2.getGridArryWidth(0);
				int w3 = grid2.getGridArryWidth(3);
				grid2.setGridW(0, w3);
				grid2.setGridW(3, w0);

			}
			// Column 1's width is added to column 0, so for example widths 60 and 40 become a
			// single 100 px first column.
			int w0 = grid1.getGridArryWidth(0);
			int w1 = grid1.getGridArryWidth(1);
			w0 += w1;
			grid1.setGridW(0, w0);
		}

		// Sends the first request with whatever page vars 0 and 2 hold at this point.
		buyListWndCreatePacket(screen);
	}

	/**
	 * Builds the list request for the window type in var 3, using var 0 (the current page set by
	 * buyListWndLeftCtrl and isFlushBuyListPage), var 2 and the NPC id in var 4. Types not listed
	 * send nothing, though the connection time is still marked.
	 */
	public void buyListWndCreatePacket(CustomScreen screen) {
		MyGameCanvas.setConnectNowTime(true, false);
		switch (screen.getVarAt(3).getData()) {
		case 2809:
		case 2832:
		case 2835:
			PacketProcess.getInstance().createPacket(
					1138,
					new MyShort((short) 3),
					new MyInteger(GameScreen.focusedMapObjId),
					screen.getVarAt(4), screen.getVarAt(0),
					screen.getVarAt(2));
			break;
		case 2834:
		case 2917: {
			byte var = 0;
			if (screen.getVarAt(3).getData() == 2917) {
				var = 1;
			}
			// Only the first two entries of the stored array are sent for these types, so var 5
			// must hold at least two.
			MyDataType mt[] = (MyDataType[]) screen._getVarAt(5);
			PacketProcess.getInstance().createPacket(
					1138,
					screen.getVarAt(4),
					screen.getVarAt(0),
					screen.getVarAt(2),
					new MyInteger(GameScreen.focusedMapObjId),

					mt[0], mt[1],

					new MyByte(var));
			break;
		}
		case 2842:
		case 2843:
			PacketProcess.getInstance().createPacket(
					1519, new MyByte((byte) 4),
					(MyShort) screen.getVarAt(0), screen.getVarAt(2),
					new MyByte(getMoneyBuType(screen.getVarAt(3).getData())));
			break;
		case 2902:
		case 2918: {
			byte var = 0;
			if (screen.getVarAt(3).getData() == 2918) {
				var = 1;
			}
			MyDataType mt[] = (MyDataType[]) screen._getVarAt(5);
			// every entry of the stored array is written, so the packet is built by hand
			Packet packet = new Packet();
			// Layout of this request: action 26 as a short, page var 0, var 2, the focused object
			// id, every entry of var 5 in order, and a final byte that is 1 only for type 2918.
			packet.init(1138);
			packet.writeShort(26);
			packet.writeMyData(screen.getVarAt(0));
			packet.writeMyData(screen.getVarAt(2));
			packet.writeInt(GameScreen.focusedMapObjId);
			for (int i = 0; i < mt.length; i++) {
				packet.writeMyData(mt[i]);
			}
			packet.writeByte(var);
			CmdProcessor.engine.exec(packet.toByteArray());
			break;
		}
		case 2913:
		case 2915:
			PacketProcess.getInstance().createPacket(
					1138, new MyShort((short) 3),
					new MyInteger(GameScreen.focusedMapObjId),
					screen.getVarAt(4), screen.getVarAt(0),
					screen.getVarAt(2), new MyByte((byte) 1));
			break;
		}

	}

	public void buyListWndLeftCtrl(CustomScreen screen) {
		int focID = screen.getfocusedID();
		// Each focused control does its own thing: 72012 opens the page-number input, 72007 jumps
		// to the typed page, 72008 opens the item menu, and 72021 opens the edit box from
		// Const.other_str[612].
		if (focID == 72012) {
			if (MyGameCanvas.numberKeyCode != Const.KEY_VALUE[14]) {
				InputForm.displayable("请输入页数", (((Edit) screen.getCtrl(focID))
						.getChartLimit()), 2, (((Edit) screen.getCtrl(focID))
						.getString()).toString(), screen);

			}
		} else if (focID == 72007) {
			String amount = ((Edit) screen.getCtrl(72012))
					.getString().toString();
			if (amount.equals("")) {
				amount = "1";
			}
			int index = Integer.parseInt(amount);
			// The typed page is clamped to 1..var 1, the page count; for example, with 5 pages, 9
			// becomes 5 and 0 becomes 1. The clamped value is written back into both var 0 and the
			// edit before the request.
			if (index <= 1) {
				index = 1;
			} else if (index > screen.getVarAt(1).getData()) {
				index = screen.getVarAt(1).getData();
			}
			screen.getVarAt(0).setType(index);
			((Edit) screen.getCtrl(72012))
					.setEditString(index + "");
			buyListWndCreatePacket(screen);

		} else if (focID == 72008) {
			int ty = screen.getVarAt(3).getData();
			String[] desMenu = null;
			// Type 2832 gets a six-entry menu with "查看法术" third; the four pet-type lists (2834,
			// 2902, 2917, 2918) get the two-entry menu; every other type gets the five standard
			// entries.
			if (ty == 2832) {
				desMenu = new String[] { Const.button_str[42],
						Const.button_str[43], "查看法术", Const.button_str[44],
						Const.button_str[45] ,Const.button_str[57]};
				
			} else if (ty != 2834
					&& ty != 2902
					&& ty != 2918
					&& ty != 2917
					) {
				desMenu = new String[] { Const.button_str[42],
						Const.button_str[43], Const.button_str[44],
						Const.button_str[45], Const.button_str[57] };
			} else {
				desMenu = new String[] { Const.other_str[519],
						Const.other_str[349] };
			}
			Engine.getInstance().createMenu(-1, -1, 1, 72, 0,
					desMenu, 67108864, screen);
		} else if (focID == 72021) {
			CtrlManager.getInstance().EditBox(Const.other_str[612], "",
					CtrlManager.getInstance().idWndtoidCtrl(
							72) + 7, -1, false, screen, null);
		}

	}

	public void isFlushBuyListPage(CustomScreen screen, int cmd) {
		// Page keys only act while var 3 exists and the list grid 72008 or 72021 has focus; cmd is
		// the page step passed to isFlushPage, with var 0 as the page and var 1 as the page count,
		// bounded below by 1.
		if (screen.getVarAt(3) == null) {
			return;
		}
		if (!(screen.getfocusedID() == 72008)
				&& !(screen.getfocusedID() == 72021)) {
			return;
		}
		if (isFlushPage(screen, cmd, 0,// 当前页变量
				1,// 最大页变量
				0, 0, 1)) {
			buyListWndCreatePacket(screen);
		}

	}

	public StringList listBack;
	public TextEx textBack;

	/**
	 * Builds the bottom message box only when none exists, so while listBack is set, later
	 * messages are ignored. The text is centred in the box: x = (width − min(width, text length))
	 * / 2 + 7; for example, width 162 and length 100 give 31 + 7 = 38.
	 */
	public void messageBox(String message) {
		if (listBack == null) {
			listBack = new StringList(MyGameCanvas.cw - 14, 25,
					MyGameCanvas.cw - 4, 40, 0, -1);
			textBack = new TextEx(MyGameCanvas.cw - 14, 80, 1000, 0, 0);
			textBack.addContent(message);
			textBack.setWH(0, textBack.getTotalHeight());
			listBack.setWH(0, textBack.getTotalHeight() + 16);
			listBack.setPospx(2, MyGameCanvas.ch - listBack.height - 30);
			int x = 0;
			int strlen = textBack.getStringLen();
			if (textBack.width < strlen) {
				x = textBack.width;
			} else {
				x = strlen;
			}
			x = ((textBack.width - x) >> 1) + 7;
			textBack.setPospx(x, listBack.py + 8);
			listBack.setFocus(false);
			textBack.setFocus(false);
		}
	}

	public void drawMessage(Graphics g) {
		// Draws nothing until messageBox has built the box, so callers may call this every frame.
		if (listBack != null) {
			listBack.draw(g, false);
			textBack.draw(g, false);
		}
	}

	public void levelUpMessage(MyDataType[] data, byte ty) {
		// A new popup is built only when none is showing; leveltime stamps its start so
		// drawLevelMessage can remove it after two seconds. ty 1 shows six stat lines from data
		// indices 5, 6, 10, 11, 3 and 7 (data needs at least 12 entries); ty 2 and 3 show data
		// items as buttons plus one closing text line.
		if (leveluptextBack == null) {
			leveltime = System.currentTimeMillis();
			if (ty == 1) {
				String strUp[] = { Const.other_str[431], Const.other_str[432],
						Const.other_str[433], Const.other_str[434],
						Const.other_str[435], Const.other_str[436], };
				int strup[] = { 5, 6, 10, 11, 3, 7 };
				// Flags 4 and 5 lay the popup out across the screen width cw; all other flags fit
				// it between MyGameCanvas.offx1 and offx2, replacing the grid created just above.
				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5) {
					leveluptextBack = new TextEx(160, 20, 1000, 0, 0);
					leveluptextBack
							.setPospx((MyGameCanvas.cw >> 1) - 25, 7);
				} else {
					leveluptextBack = new TextEx(MyGameCanvas.offx2
							- MyGameCanvas.offx1, 20, 1000, 0, 0);
					leveluptextBack.setPospx(MyGameCanvas.offx1, 7);
				}
				leveluptextBack.addContent("*" + 0 + Const.other_str[523]);
				leveluptextBack.setWH(0, leveluptextBack.getTotalHeight());
				levelGridBack = new Grid(MyGameCanvas.cw - 16, 40, 0, -1);
				int wdrow[] = { ((((MyGameCanvas.cw - 16)) / 2)),
						((((MyGameCanvas.cw - 16)) / 2)) };
				int hclum[] = { 20, 20, 20 };
				int cell[] = { (MyGameCanvas.cw - 16), 60 };
				Button bt = null;
				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5) {
					levelGridBack.setWL(wdrow, hclum, cell);
					levelGridBack.setPospx((MyGameCanvas.cw >> 1)
							- ((((MyGameCanvas.cw - 16)) / 2)),
							leveluptextBack.height + 7);
				} else {
					levelGridBack = new Grid(MyGameCanvas.offx2
							- MyGameCanvas.offx1, 40, 0, -1);
					int tep01[] = {
							((MyGameCanvas.offx2 - MyGameCanvas.offx1) >> 1),
							((MyGameCanvas.offx2 - MyGameCanvas.offx1) >> 1) };
					int tep03[] = { (MyGameCanvas.offx2 - MyGameCanvas.offx1),
							60 };
					levelGridBack.setWL(tep01, hclum, tep03);
					levelGridBack.setPospx(
							MyGameCanvas.offx1,
							leveluptextBack.height + 7);

				}
				levelGridBack.setMode(256, true);
				for (int i = 0; i < 6; i++) {
					bt = new Button((strUp[i] + Integer.toString(data[strup[i]]
							.getData())), 80, 20, 0, 0);
					bt.txtColor = Const.colorValArray[3];
					bt.setMode(67108864, false);
					levelGridBack.setGridObj(bt, i);
				}
			} else if (ty == 2 || ty == 3) {
				levelGridBack = new Grid(MyGameCanvas.cw - 16, 96, 0, -1);
				int num = 0;
				int wdrow[] = { ((((MyGameCanvas.cw - 16)) / 2)) - 10,
						((((MyGameCanvas.cw - 16)) / 2)) + 10 };
				// For ty 2 every entry but the last becomes a grid button and the last becomes the
				// text; for ty 3 num stays 0, so there are no buttons and data[0] is the text.
				if (ty == 2) {
					num = data.length - 1;
				}
				int hclum[] = { 24 };
				int cell[] = { MyGameCanvas.cw - 16, 24 };
				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5) {
					leveluptextBack = new TextEx(MyGameCanvas.offx2
							- MyGameCanvas.offx1, 48, 1000, 0, 0);
					levelGridBack.setWL(wdrow, hclum, cell);
					levelGridBack.setPospx(8, 7);
					levelGridBack.setMode(256, true);
					// Rounds the cell count up to an even number for the two-column grid, with at
					// least 2: num 5 gives 6, num 4 gives 4, num 0 gives 2.
					levelGridBack.tensileGridAmount((num < 1 ? 2 : (num % 2)
							+ num));
					leveluptextBack.setPospx((MyGameCanvas.cw >> 1)
							- ((((MyGameCanvas.cw - 16)) / 2)),
							levelGridBack.height + 7);
				} else {
					leveluptextBack = new TextEx(MyGameCanvas.offx2
							- MyGameCanvas.offx1, 48, 1000, 0, 0);
					levelGridBack = new Grid(MyGameCanvas.offx2
							- MyGameCanvas.offx1, 96, 0, -1);
					int tep01[] = {
							((MyGameCanvas.offx2 - MyGameCanvas.offx1) >> 1),
							((MyGameCanvas.offx2 - MyGameCanvas.offx1) >> 1) };
					int tep03[] = { (MyGameCanvas.offx2 - MyGameCanvas.offx1),
							24 };
					levelGridBack.setWL(tep01, hclum, tep03);
					levelGridBack.setPospx(MyGameCanvas.offx1, 7);
					levelGridBack.setMode(256, true);
					levelGridBack.tensileGridAmount((num < 1 ? 2 : (num % 2)
							+ num));
					leveluptextBack.setPospx(MyGameCanvas.offx1, levelGridBack.height + 7);
				}
				Button bt = null;
				for (int i = 0; i < num; i++) {

					if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5) {
						bt = new Button((data[i].toString()), 80, 20, 0, 0);
					} else {
						bt = new Button(
								(data[i].toString()),
								((MyGameCanvas.offx2 - MyGameCanvas.offx1) >> 1),
								20, 0, 0);
					}

					bt.txtColor = Const.colorValArray[0];
					bt.setMode(67108864, false);
					levelGridBack.setGridObj(bt, i);

				}
				leveluptextBack.addContent((data[num]).toString());
				leveluptextBack.setWH(0, leveluptextBack.getTotalHeight() + 6);
			}
		}
	}

	/**
	 * Lines that updataRaceInfo scrolls upward inside the race window.
	 */
	public Vector draw_SYN_About_StrArry = new Vector();

	public int PetID = -1;

	/**
	 * Time the current tip started; 0 means not started, and wndTipDraw stamps it on its first
	 * draw and shows the tip 1500 ms later.
	 */
	public long TipTime;
	public String team_pk_str;

	public StringBuffer sb = null;

	public Vector m_taskMap;

	public Vector m_taskTask;

	public MyDataType[] m_canReceiveTaskDescribe;

	public Vector m_proTaskItemVec = null;

	public MyDataType[] m_synWarData;

	public Vector m_synBulEventVec = null;
	public Vector m_arenaDesVec = null;

	public MyDataType[] m_arenaChDB = null;

	public Vector m_arenaemulan = null;

	/**
	 * Pending exchange entries; their count is checked against the limit of 10 in
	 * getEmoneyExchangeCurrentCount.
	 */
	public Vector m_moneyBuVec = null;

	/**
	 * On/off flags (1 = lit) for the four role auto-battle rows; the cell for row 3 follows
	 * GameScreen.m_AountBatt_CAPTURE. Together with the pet flags they are saved to RMS record 1
	 * and read back by readAutoAttackFormRms.
	 */
	public int[] AutoButtonRole = { 1, 0, 0, 0 };
	/**
	 * On/off flags for the three pet auto-battle rows, saved and restored with the role flags.
	 */
	public int[] AutoButtonPet = { 1, 0, 0 };
	public String SystemHelptext;
	public int[] m_petAuto_skill;
	/**
	 * Triples written only through setAutoSkill; the third value is the mode: 1 and 2 for the
	 * plain rows, 99 when a saved skill is used (role in m_Auto_skill, pet in m_petAuto_skill).
	 */
	public int[] m_Auto_skill;
	public byte m_autoIndex;
	/**
	 * Last time the team PK clock text was rebuilt; drawTeamPKMainTip rebuilds at most once per
	 * 1000 ms.
	 */
	public long m_TeamPK_HeartTime;
	public int m_TeamPK_Time;
	public String SystemHelpStr = null;
	public String attRoleAuto;
	public String attPetAuto;
	public ImagePointer imRoleAuto;
	public ImagePointer imPetAuto;
	/**
	 * Millisecond reference from which drawTeamPKMainTip counts elapsed whole seconds.
	 */
	public static long m_offset_time;
	public long leveltime;
	public ImagePointer img = null;
	public ImagePointer img1 = null;

	public MyDataType[] BattleInfo;
	public static MyDataType[] m_screenTempData2;
	public int m_TipVisbleId;

	/**
	 * 0 hides the team PK clock, 8 counts up from m_TeamPK_Time, any other positive mode counts
	 * down to 0.
	 */
	public int m_teamPK_mode = 0;
	public int m_str_index = 0;

	public ISpriteEx[] m_Helpguidance = new ISpriteEx[3];
	public String changeColorString;

	public int eudemonLook_index;

	/**
	 * Selects the skill source in loadBattleSkill and getSkill: 0 for the role's own lists, 1 for
	 * the pet's skills.
	 */
	public byte m_skill;
	public short[] eudemonUp;
	public MyDataType[] levelUpdata;
	public String m_tempskillName;
	public String m_businessPetName;
	public TextEx PKLIstCont;
	public StringList leveluplistBack;
	public Grid levelGridBack;

	public TextEx leveluptextBack;
	public String[] m_skillName;
	public Vector m_skillequipmagic;
	public Vector m_skillWeaponmagic;
	public Vector m_skillGrid;
	public byte m_Bus;

	/**
	 * The other business helpers this class delegates to; they must be set before any method that
	 * calls through them (role creation, login, shop, team and shortcut handling) runs.
	 */
	public Business m_Business;

	public BusinessOne m_BusinessOne;
	public byte m_CountAttr;
	public boolean m_TeamPK_Bln;
	public MyDataType[] PetScore;

	/**
	 * Vertical offset of the scrolling race text; updataRaceInfo resets it whenever window var 6
	 * is 0 and decreases it while the text scrolls.
	 */
	public int CreateStrPy = 70;
	
	public Vector tempChat = new Vector();

	/**
	 * The single tip box shared by getTipInFo, tipWndAddStr, setTipXY, setTipVisble and
	 * wndTipDraw; every tip replaces the previous content.
	 */
	public TextEx textexWndTip;

	/**
	 * The tip box exists from construction, so the tip methods never need a null check on it.
	 */
	public BusinessTwo() {
		textexWndTip = new TextEx(100, 0, 1000, 0, 0);
	}


//升级备份
	
// 状态消失
//组队PK模式 8:计时模式 0:none
   
	
	public void drawTeamPKMainTip(Graphics g)
	{
		// Draws only while a PK mode is set; PKLIstCont must already exist (team_pk_tip_init),
		// since it is drawn without a null check. Example with base 600 s after 125 s: mode 8
		// shows 725 s as 00:12:05; the other modes show 475 s as 00:07:55 and stop updating once
		// the value would be negative.
		if(m_teamPK_mode > 0)
		{
			if(System.currentTimeMillis() - m_TeamPK_HeartTime >= 1000)
			{
				if(m_teamPK_mode == 8){
					long temp = m_TeamPK_Time + (System.currentTimeMillis() - m_offset_time)/1000;
					PKsetString(temp);
				}else{
					long temp = m_TeamPK_Time - (System.currentTimeMillis() - m_offset_time)/1000;
					if(temp >= 0) PKsetString(temp);
				}
				m_TeamPK_HeartTime = System.currentTimeMillis();
			}
			Utils.drawSEMITransBK(g, PKLIstCont.px - 1, PKLIstCont.py, PKLIstCont.width + 2, PKLIstCont.height + 1, PKLIstCont.width + 2, 0);
			PKLIstCont.draw(g, false);
		}
	}
	
	/**
	 * Rebuilds the clock text as the optional prefix team_pk_str followed by HH:MM:SS from offTime
	 * seconds, each part padded to two digits. For example, 3725 gives 1 hour, 125 s left, 2
	 * minutes and 5 seconds: "01:02:05". Hours above 99 are printed in full.
	 */
	public void PKsetString(long offTime)
	{
		if(PKLIstCont == null)
			return;
		PKLIstCont.clean();
		StringBuffer temp = Utils.AppendStr(null, "");
		
		if(team_pk_str != null)
			Utils.AppendStr(temp, team_pk_str);
		
		// 格式 时:分:秒
		int hour =(int)offTime/3600;
		offTime= offTime%3600;
		if(hour<10) Utils.AppendStr(temp, "0");
		Utils.AppendStr(temp, hour);
		Utils.AppendStr(temp, ":");
		hour =(int)offTime/60;
		offTime= offTime%60;
		if(hour<10) Utils.AppendStr(temp, "0");
		Utils.AppendStr(temp, hour);
		Utils.AppendStr(temp, ":");
		if(offTime<10) Utils.AppendStr(temp, "0");
		Utils.AppendStr(temp, offTime);
		
		PKLIstCont.addContent(temp.toString());
		
		PKLIstCont.setWH(0, PKLIstCont.getTotalHeight() + 5);
	}
	
	/**
	 * A negative newMode keeps the current mode and prefix; any other value sets the mode and
	 * drops the prefix. The text box is created once, six wide glyphs plus 5 px wide, placed
	 * against the right screen edge at one eighth of the screen height plus 8.
	 */
	public void team_pk_tip_init(int newMode)
	{
		if(newMode >= 0)
		{
			m_teamPK_mode = newMode;
			team_pk_str = null;
		}
		
		if(PKLIstCont == null){
			PKLIstCont = new TextEx (Const.fontSmall.stringWidth("国")*6+5,100,1000,0,0);
			PKLIstCont.setPospx(MyGameCanvas.cw - PKLIstCont.width, (MyGameCanvas.ch >> 3) + 8);
		}
	}
	
	public void free_team_pk_tip()
	{
		m_teamPK_mode = 0;
		PKLIstCont = null;
		team_pk_str = null;
		m_TeamPK_Time = 0;
	}
	
	public void addShowMsg(String str, int chatType)
	{
		// Only private chat (type 1) is handled, and only while chat window 20 is open; its log
		// 20016 is reloaded from BusinessOne's private messages with one more row than it holds
		// now.
		if(chatType == 1)
		{
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(20);
			if(cs != null)
			{
				tempChat = BusinessOne.getBusiness().m_PrivateMsg;
				int size = ((TextEx)cs.getCtrl(20016)).getVectorSize() + 1;
				BusinessOne.getBusiness().chatLoad(20016, size, tempChat, cs);
			}
		}
	}
	
	public void drawLevelMessage(Graphics g){//升级动态信息
		// Nothing is drawn while window 24 is on top, and the two-second timeout is only checked
		// here, so the popup outlives 2000 ms if that window covers it.
		if(levelGridBack!=null&&	CtrlManager.getInstance().getTopWnd()!=24 ){
			
			if(MyGameCanvas.flag==4||MyGameCanvas.flag==5)
				Utils.drawFillRect(g, (MyGameCanvas.cw>>1)-(MyGameCanvas.cw-6)/2, 5, MyGameCanvas.cw-6, leveluptextBack.height+levelGridBack.height, 0, Const.COLOR_WNDBK, Const.COLOR_Button_Focuse_OutTwo);
				else
					Utils.drawFillRect(g, MyGameCanvas.offx1+2, 5, MyGameCanvas.offx2- MyGameCanvas.offx1-4, leveluptextBack.height+levelGridBack.height, 0, Const.COLOR_WNDBK, Const.COLOR_Button_Focuse_OutTwo);
			
				
				levelGridBack.draw(g, false);
				leveluptextBack.draw(g, false);
				
				// After 2000 ms from levelUpMessage's stamp the popup is dropped, which also lets
				// the next levelUpMessage build a new one.
				if(System.currentTimeMillis()-leveltime>2000)
				{	cleanBattleData();
					
				}
				}

	}
	public void cleanBattleData()
	{
		// Clearing the text and grid is what hides the popup; drawLevelMessage tests levelGridBack
		// before drawing anything.
		levelGridBack=null;
		leveluptextBack=null;
		levelUpdata=null;
		
		BattleInfo=null;
	}
	public void setDrawPerson()
	{
		// Only in show type 4: other players are shown only while their number does not exceed
		// MapObject.maxVisibalePlayers.
		if(GameScreen.m_ShowType==4){
			if(EntityManager.s_OtherPlayerDB.size()>MapObject.maxVisibalePlayers){
				GameScreen.m_ShowIndex=false;
			}
			else{
				GameScreen.m_ShowIndex=true;
			}
		}
		}
	public void setAutoSkillName(){
		// Shows m_skillName[1] (at least two names are needed) centred near y = font height + 320;
		// the width is measured including the two-character "*6" prefix.
		textexWndTip.clean();
		int length=Const.fontSmall.stringWidth("*6"+getBusiness().m_skillName[1]);
		textexWndTip.setWH(length, Const.fontSmall.getHeight());
		textexWndTip.setPospx((MyGameCanvas.cw>>1)-(length>>1), Const.fontSmall.getHeight()+320);
		textexWndTip.addString("*6"+getBusiness().m_skillName[1]);
	}
	public void updataRaceInfo(Graphics g,CustomScreen race){//种族Race信息
		// Scrolls the lines of draw_SYN_About_StrArry upward in a clipped box. Var 5 equal to 3
		// picks the small layout (clip 24..82, offset 50), anything else the large one (44..168,
		// offset 100). Var 6 holds the start time, and 0 restarts the text at y 82 on screens
		// narrower than 200 px, 180 otherwise.
		if(race!=null){
			g.setColor(0x000000);
			if(race.getCtrl(10006).isVisible()){
				int maxY=(((MyInteger)race.getVarAt(5)).nData==3?82:168);
				int minY=((((MyInteger)race.getVarAt(5)).nData==3?24:44));
				int offesty=(((MyInteger)race.getVarAt(5)).nData==3?50:100);

				int StrPx=18;
				MyLong creatTime=((MyLong)race.getVarAt(6));
				if(creatTime.lData==0){
					creatTime.lData=System.currentTimeMillis();
					CreateStrPy=(MyGameCanvas.cw<200?82:180);
				}
				
				g.setClip(race.px+StrPx, race.py-race.wnd_move+minY, 150, maxY-minY)	;
				
				// Lines are spaced by the width of '国' rather than the font height, and each is
				// shifted by the window's slide offset wnd_move.
				for(int i=0;i<draw_SYN_About_StrArry.size();i++)
					g.drawString((String)draw_SYN_About_StrArry.elementAt(i), race.px+StrPx+10, race.py+CreateStrPy-offesty+i*Const.fontSmall.charWidth('国')-race.wnd_move, 0);
				// After the first 500 ms the text moves up one pixel per drawn frame.
				if(System.currentTimeMillis()-creatTime.lData>500)
					CreateStrPy--;
				
				// When the last line has passed above the clip top, the text restarts from the
				// bottom; for example, 5 lines of 16 px wrap once the offset drops below minY −
				// 80.
				if(CreateStrPy+draw_SYN_About_StrArry.size()*Const.fontSmall.getHeight()<minY)
				CreateStrPy=maxY;
			}
		}
	}
	
	/**
	 * Acts only while grid 10007 has focus; the row (selection / 3) decides what is rebuilt. Rows
	 * 0–2 rebuild the character preview 10022: var 2 picks the look table (0 or not), var 1 (0..3)
	 * the look, and var 0 (0..7) the frame from race_man and the maximum arm var 0 + 1; row 0 also
	 * resets var 4. Row 3 rebuilds the pet preview 10023 from var 3 (0..2).
	 */
	public void setRaceInfo(CustomScreen race,int clickKey){
		Grid grid=(Grid) race.getCtrl(10007);//种族Race 职业选择格子
		final int curSel =grid.getSel();
		int[] race_man={30,34,32,36,38,40,44,42};
		
		if(race.getfocusedID()==10007){
		switch(curSel/3){
		case 0:
		case 1:	
		case 2:	
		{
			int[] lookface;
			if((((MyInteger)race.getVarAt(2)).nData)==0){
				 lookface=new int[]{100411,100414,100413,100412};	
			}else{
				 lookface=new int[]{200421,200424,200423,200422};	
			}

			if(curSel/3==0)
				(((MyInteger)race.getVarAt(4))).nData=0;

			((Button)race.getCtrl(10022)).removeSpriteImage();
			((Button)race.getCtrl(10022)).createSpriteImage(lookface[(((MyInteger)race.getVarAt(1)).nData)], 0, 0, 0);
			if(((((MyInteger)race.getVarAt(2)).nData))!=0)
				Business.getBusiness().maxSprite(race,2);
			else
				Business.getBusiness().maxSprite(race,1);

			Button m_idResSpriteCtrl=	(Button)race.getCtrl(10022);
			m_idResSpriteCtrl.setFrame(race_man[(((MyInteger)race.getVarAt(0)).nData)]);
			m_idResSpriteCtrl.getSprite().setMaxArm(((MyInteger)race.getVarAt(0)).nData+1);
		}
		break;
		case 3:	{
			((Button)race.getCtrl(10023)).removeSpriteImage();
			Button m_pet=(Button)race.getCtrl(10023);
			int[] pization={310501,310701,310601};
			m_pet.createSpriteImage(pization[(((MyInteger)race.getVarAt(3)).nData)], 0, 0, 0);
		}	
		}
		}
	}
	/**
	 * Key handler for the role-creation window 10. Vars 0–3 hold clan (0..7), race (0..3), sex
	 * (0..1) and pet (0..2); grid 10007 has one row of three cells per var (left arrow, label,
	 * right arrow), 10016 lists servers and 10024 lists roles. The first matching branch acts, and
	 * a few return early.
	 */
	public void setCreatRole(CustomScreen creatrole,int clickKey){
		int[] clan=new int[]{4,5,6,7,8,9,10,11};
		int[] race={0,1,2,3};
		int[] sex={17,19};
		int[] pet={18,20,21};

		final int curSel =((Grid) creatrole.getCtrl(10007)).getSel();
		final int i;
		i = curSel / 3;
		
		if(creatrole.getfocusedID()==10016){
			if (creatrole.getCtrl(10016).isVisible()&&(clickKey==Const.KEY_VALUE[6] ||clickKey==Const.KEY_VALUE[1])) {
				Vector currentVector =(Vector)creatrole._getVarAt(9);
			
				// The server grid has two cells per row, so selection / 2 is the row in var 9's
				// list.
				int index=((Grid) creatrole.getCtrl(10016)).getSel()/2;
				MyDataType[] login=(MyDataType[])currentVector.elementAt(index);
					
				// Field 3 is the line count: with 1 or fewer, login starts at once; with more, a
				// menu "一线", "二线"… is built, which the name table limits to nine lines.
				if(login[3].getData()<=1){
					m_Business.longinGame(creatrole);
					Engine.getInstance().tcpAccountPoster.start();
				}
				else if(login[3].getData()>1){
					Business.getBusiness().MaxLine=(byte) login[3].getData();
					String[] meun=new String[login[3].getData()];
					String[] str={"一","二","三","四","五","六","七","八","九"};
					
					for(int j=0;j<login[3].getData();j++){
						meun[j]=str[j]+"线";
					}
					Engine.getInstance().createMenu(-1, -1, 1, 34, 0, meun, 67108864, creatrole);
					
				}
				
				}
		}
		else if(creatrole.getfocusedID()==10006&&(clickKey==Const.KEY_VALUE[6] )){
			InputForm.displayable(Const.other_str[375], 10, 1, ((Edit)creatrole.getCtrl(10006)).getString().toString(),creatrole);
			
		}
		else if (clickKey==Const.KEY_VALUE[6] ||clickKey==Const.KEY_VALUE[1]){
			if(creatrole.getCtrl(10006)!=null&& creatrole.getCtrl(10006).isVisible() ){
				
			 if(creatrole.getfocusedID()!=10024){
				String str= ((Edit)creatrole.getCtrl(10006)).getString().toString();
				
				// Focus 10032 asks for a random name for the current sex (byte from sex[] by var
				// 2) and moves focus back to the name edit 10006; names containing "+" are refused
				// with a message.
				if(creatrole.getfocusedID()==10032){//随机名称
					MyDataType[] dataTypes={new MyShort((short)1083),new MyByte((byte)0),new MyByte((byte)(sex[creatrole.getVarAt(2).getData()]))};
					m_Business.sendRandNameAction(dataTypes);
					creatrole.setFocusedId(10006);
				}
				else if(str.indexOf("+")!=-1){
					CtrlManager.getInstance().MessageBox("名字不能含加号", 2000);
				}
				else{
					// An empty name with focus on the edit opens the edit box; with a non-empty
					// name, only KEY_VALUE[1] registers the role and ends the handler.
					if(str.equals("")&&creatrole.getfocusedID()==10006)
						CtrlManager.getInstance().EditBox(Const.other_str[188], "", CtrlManager.getInstance().idWndtoidCtrl(10)+1, ( CtrlManager.getInstance().idWndtoidCtrl(10)+101) , false, creatrole,null);
					else if(clickKey==Const.KEY_VALUE[1]){
						m_Business.reguster(creatrole);
						return;
					}
				}
			}
			}
			else if(creatrole.getfocusedID()==10024){
				// Selection % 3 is the slot in m_LoginRole; field 2 equal to 0 means an empty
				// slot, which gets a create menu, while a used slot gets login and delete entries.
				m_Business.setLoginRole(creatrole);
				
				int index=((Grid) creatrole.getCtrl(10024)).getSel()%3;
				MyDataType[] login=	((MyDataType[])m_BusinessOne.m_LoginRole.elementAt(index));
				String[] meun=(login[2].getData()==0?new String[]{"创建人物",Const.button_str[1]}:new String[]{"登入","删除人物",Const.button_str[1]});
				Engine.getInstance().createMenu(-1, -1, 1, 34, 0, meun, 67108864, creatrole);
				return;
			}
		}
		// Moving with KEY_VALUE[2] or [3] over the role grid re-reads the highlighted role.
		if(creatrole.getfocusedID()==10024 &&(clickKey==Const.KEY_VALUE[2] ||clickKey==Const.KEY_VALUE[3])){
			m_Business.setLoginRole(creatrole);
		}
			
		if(creatrole.getfocusedID()==10007){
			// KEY_VALUE[2], or a press on a row's left cell (column 0) with any key but
			// KEY_VALUE[4] and [5], decreases that row's var and wraps under 0 to its maximum; for
			// example, clan 0 becomes 7.
			if(clickKey==Const.KEY_VALUE[2]||(curSel%3==0&&clickKey!=Const.KEY_VALUE[4]&&clickKey!=Const.KEY_VALUE[5])){
				(((MyInteger)creatrole.getVarAt(i))).nData--;
				if((((MyInteger)creatrole.getVarAt(i))).nData<0){
					if(i==0)
						creatrole.setVarAt(0, new MyInteger(7));
					else if(i==1)
						creatrole.setVarAt(1, new MyInteger(3));
					else if(i==2)
						creatrole.setVarAt(2, new MyInteger(1));
					else if(i==3)
						creatrole.setVarAt(3, new MyInteger(2));
				}
				// A clan change resets var 6, which restarts the race text scroll in
				// updataRaceInfo, and requests 1602 with the 1-based clan number.
				if(i==0){
					creatrole.setVarAt(6, new MyLong(0));
					PacketProcess.getInstance().createPacket(1602,new MyByte((byte)1),new MyInteger((creatrole.getVarAt(0)).getData()+1));
				}
			}else 
			if(clickKey==Const.KEY_VALUE[3]||(curSel%3==2&&clickKey!=Const.KEY_VALUE[4]&&clickKey!=Const.KEY_VALUE[5])){
				(((MyInteger)creatrole.getVarAt(i))).nData++;
				// Increments wrap past the top back to 0: clan above 7, race above 3, sex above 1,
				// pet above 2; the clan case also resets the scroll and sends 1602 like the
				// decrement path.
				switch (i) {
				case 0:
					creatrole.setVarAt(6, new MyLong(0));
					if((((MyInteger)creatrole.getVarAt(0))).nData>7)
						creatrole.setVarAt(0, new MyInteger(0));
					PacketProcess.getInstance().createPacket(1602,new MyByte((byte)1),new MyInteger((creatrole.getVarAt(0)).getData()+1));
					break;
				case 1:
					if((((MyInteger)creatrole.getVarAt(1))).nData>3)
						creatrole.setVarAt(1, new MyInteger(0));
					break;
				case 2:
					if((((MyInteger)creatrole.getVarAt(2))).nData>1)
						creatrole.setVarAt(2, new MyInteger(0));
					break;
				case 3:
					if((((MyInteger)creatrole.getVarAt(3))).nData>2)
						creatrole.setVarAt(3, new MyInteger(0));
					break;
				default:
					break;
				}
			}
		
			// Rewrites only the label cell (i * 3 + 1) of the changed row; the four values map
			// through clan (4..11), race (0..3), sex (17, 19) and pet (18, 20, 21) to indices of
			// Const.player_attr.
			Button btn = new Button(Const.player_attr[ new int[]{clan[(((MyInteger)creatrole.getVarAt(0)).nData)],race[(((MyInteger)creatrole.getVarAt(1)).nData)],sex[(((MyInteger)creatrole.getVarAt(2)).nData)],pet[(((MyInteger)creatrole.getVarAt(3)).nData)]} [i]], Const.colorValArray[4], 0);
			((Grid) creatrole.getCtrl(10007)).setGridObj(btn, i * 3 + 1);
		}
	}
	
	/**
	 * Restores auto-battle settings from three records of "PET_OL_AutoAttackSet": 1 holds the row
	 * flags, 2 the role skill, 3 the pet skill. Records missing or empty are skipped and the
	 * defaults stay.
	 */
	public void readAutoAttackFormRms(){//读取自动打怪信息
		String RoleRms=RMS.loadRms("PET_OL_AutoAttackSet", 1);
		String RoleSkillRms=RMS.loadRms("PET_OL_AutoAttackSet", 2);
		String PetSkillRms=RMS.loadRms("PET_OL_AutoAttackSet", 3);
		  
		if(RoleRms!=null&&!RoleRms.equals("")){
			
			String[] role=Utils.splitString(RoleRms, "|");
			// Record 1 starts with the owner's user id; a record written by another account
			// deletes the whole store and skips both skill records.
			if(Integer.parseInt(role[0])!= EntityManager.s_pUser.getID()){
				RMS.deleteData("PET_OL_AutoAttackSet");
				return ;
			}
			int counter=1;
			// Fields 1–4 are the role flags, 5–7 the pet flags and field 8 the capture switch,
			// matching the nine fields saveAutoAttackToRms writes.
			AutoButtonRole[0]=Integer.parseInt(role[counter++]);
			AutoButtonRole[1]=Integer.parseInt(role[counter++]);
			AutoButtonRole[2]=Integer.parseInt(role[counter++]);
			AutoButtonRole[3]=Integer.parseInt(role[counter++]);
			
			AutoButtonPet[0]=Integer.parseInt(role[counter++]);
			AutoButtonPet[1]=Integer.parseInt(role[counter++]);
			AutoButtonPet[2]=Integer.parseInt(role[counter++]);
			
			if(role[counter++].equals("false"))
				GameScreen.m_AountBatt_CAPTURE=false;
			else
				GameScreen.m_AountBatt_CAPTURE=true;
			
			// Row 0 wins over row 2: a lit row 0 selects mode 1, otherwise a lit row 2 selects
			// mode 2; row 1 is taken from record 2 below.
			if(AutoButtonRole[0]==1)
				setAutoSkill(0, 0, 1, true);
			else 
				if(AutoButtonRole[2]==1)
					setAutoSkill(0, 0, 2, true);
		
			if(AutoButtonPet[0]==1)
				setAutoSkill(0, 0, 1, false);
			else 
				if(AutoButtonPet[2]==1)
					setAutoSkill(0, 0, 2, false);
			
			}
		
		// Record 2 fields: name | skill0 | skill1 | image type | skill type. The image is loaded
		// even when row 1 is off, but the name, image, skill type and mode 99 are applied only
		// while role row 1 is lit.
		if(RoleSkillRms!=null&&!RoleSkillRms.equals("")){
			String[]roleSkill=Utils.splitString(RoleSkillRms, "|");
		
			img=Skill.getSkillTypeImageIndex(Integer.parseInt(roleSkill[3]));
			if(AutoButtonRole[1]==1){
				attRoleAuto=roleSkill[0];
				imRoleAuto=img;
				GameScreen.m_AountBattSkillTyep=Integer.parseInt(roleSkill[4]);
				setAutoSkill(Integer.parseInt(roleSkill[1]),Integer.parseInt(roleSkill[2]), 99, true);
				m_Auto_skill[2]=(99);
			}
		}
		// The pet record has the same first four fields; its name and image are applied only while
		// pet row 1 is lit.
		if(PetSkillRms!=null&&!PetSkillRms.equals("")){
			String[]PetSkill=Utils.splitString(PetSkillRms, "|");
			img1=Skill.getSkillTypeImageIndex(Integer.parseInt(PetSkill[3]));
				if(AutoButtonPet[1]==1){
					attPetAuto=PetSkill[0];
					imPetAuto=img1;
			setAutoSkill(Integer.parseInt(PetSkill[1]),Integer.parseInt(PetSkill[2]), 99, false);
		}}
	}


	//保存战斗自动施放的配置
	//flag 不为 null 时直接写入 flag
	//flag 为 null 且 type = 1 时，按当前自动按钮状态生成记录：uid|角色按钮状态|...|宠物按钮状态|...|是否自动捕捉
	public void saveAutoAttackToRms(int type,String flag){
		String str = flag;
		// Example with user 123, role flags {1,0,0,0}, pet flags {1,0,0} and capture off:
		// "123|1|0|0|0|1|0|0|false", the nine fields readAutoAttackFormRms expects. With flag null
		// and any type other than 1, str stays null and null is what gets saved.
		if(flag == null){
			if(type ==1){
				for(int i=0;i<AutoButtonRole.length;i++){
					if(i==0){
						str = new StringBuilder().append(EntityManager.s_pUser.getID()).append("|").
						append(AutoButtonRole[i]).append("|").toString();
					}else{
						str +=new StringBuilder().append(AutoButtonRole[i]).append("|").toString();
					}
				}
				
				for(int i=0;i<AutoButtonPet.length;i++){
					if(i<AutoButtonPet.length-1){
						str +=new StringBuilder().append(AutoButtonPet[i]).append("|").toString();
					}else{
						str +=new StringBuilder().append(AutoButtonPet[i]).append("|").append(GameScreen.m_AountBatt_CAPTURE).toString();
					}
				}
			}
		}
		// A failed save is only printed; the settings held in memory are kept either way.
		try {
			RMS.saveRms("PET_OL_AutoAttackSet",type,str);
		} catch (Exception e) {
			System.out.println("写入RMS失败");
		}
	}
	//初始化自动战斗按钮
	public void setInitAutoButtonWnd(CustomScreen cs){
		// Serves both the option window 120 (grids 120011 and 120014) and the auto-battle window
		// 107 (107003 and 107006). The role grid has four rows of three cells and the pet grid
		// three rows; column 0 is the on/off mark, column 1 the label from button_str 92, 93, 36
		// and 94, and column 2 button_str[95]. The window height ends 20 px above the pet grid's
		// bottom.
		Grid grid = (Grid)cs.getCtrl(cs.id / 1000 == 120 ? 120011: 107003);
		Grid grid_t = (Grid)cs.getCtrl(cs.id / 1000 == 120 ? 120014: 107006);
		cs.wnd_height = grid_t.py+grid_t.height - 20;
		int[] str = { 92, 93, 36, 94
		};
		// Cells 0–11 belong to the role grid and 12–20 to the pet grid; cells 4 and 16 (row 1,
		// column 1) show the chosen skill's name and icon when one is stored.
		for (int i = 0; i < 21; i++) {
			Button b = new Button("--", work.api.Const.colorValArray[9], 0);
			if (i < 12) {
				grid.setGridObj(b, i);
				if(i%3==1){
					b.setText(work.api.Const.button_str[str[i / 3]]);
					if(attRoleAuto!=null&& i == 4){
						b.setImage(imRoleAuto);
						b.setText(attRoleAuto);
					}
				}
			} else {
				grid_t.setGridObj(b, i - 12);
				if((i-12)%3==1){
					b.setText(work.api.Const.button_str[str[(i-12) / 3]]);
					if(i==16 && attPetAuto!=null){
						b.setImage(imPetAuto);
						b.setText(attPetAuto);
					}
				}
			}
			if (i % 3 == 2) {
				b.setText(work.api.Const.button_str[95]);
				b.txtColor = work.api.Const.colorValArray[4];
			}
		}
		ImagePointer img = new ImagePointer(5650000);
		for (int j = 0; j < AutoButtonRole.length; j++) {
			// Role row 3 is lit from the capture switch even when AutoButtonRole[3] is 0; the
			// other rows follow their flags.
			if (AutoButtonRole[j] == 1 || j == 3 && GameScreen.m_AountBatt_CAPTURE) {
				Button b = new Button("", 0, 0);
				b.setImage(img);
				grid.setGridObj(b, j * 3);
			}
		}
		for (int j = 0; j < AutoButtonPet.length; j++) {
			if (AutoButtonPet[j] == 1) {
				Button b = new Button("", 0, 0);
				b.setImage(img);
				grid_t.setGridObj(b, j * 3);
			}
		}
	}
	//添加技能
	//uiId是需要添加技能的表格UI Id,type是技能类型(0主动技能,1装备魔法技能,2武器魔法技能)，bp是对应的单位
	public void loadBattleSkill(CustomScreen cs,int uiId,byte type,BattlePlayer bp){
		// Two passes over the same source: the first counts skills that pass the filter, the
		// second builds their names and colours. The source is the role's active, equipment-magic
		// or weapon-magic list by type while m_skill is 0, and the pet skills otherwise.
		int cont = 0;
		if(m_skill == 0){
			if (type == 0){//主动技能
				cont = EntityManager.m_skillLearnLook.size();
			}else if (type == 1){//装备魔法技能
				cont = m_skillequipmagic.size();
			}else if(type == 2){//武器魔法技能
				cont = m_skillWeaponmagic.size();
			}
		}else {
			cont = EntityManager.m_eudemonSkillVec.size();
		}
		Grid strList = (Grid)cs.getCtrl(uiId);
		strList.clear();
		int indexCont=0;
		MyDataType[] skill = null;
		for(int i = 0;i<cont;i++){
			if(m_skill == 0){
				if (type == 0){//主动技能
					skill = (MyDataType[])EntityManager.m_skillLearnLook.elementAt(i);
				}else if (type == 1){//装备魔法技能
					skill = (MyDataType[])m_skillequipmagic.elementAt(i);
				}else if(type == 2){//武器魔法技能
					skill = (MyDataType[])m_skillWeaponmagic.elementAt(i);
				}
			}else{
				skill = (MyDataType[])EntityManager.m_eudemonSkillVec.elementAt(i);
			}		
			// A skill is listed only when field 7 is positive and not 20 and field 9 is 0;
			// getSkill applies the same filter, so a grid index maps back to the same skill.
			if(skill[7].getData()>0&&skill[7].getData()!=20&&skill[9].getData()==0){
				indexCont++;
			}
		}
		// With no listable skill the grid is only cleared and nothing else changes.
		if(indexCont>0){
		String[] skillList = new String[indexCont];	
		ImagePointer[] listImg = new ImagePointer[indexCont];
		int[] coloe = new int[indexCont];
		ImagePointer [] listImg2 =  new ImagePointer[indexCont];
		int index = 0;
		boolean bpcol = false;
		// Without a battle unit, the state-100 check counts as false, so every skill with flag
		// 0x01 gets colorValArray[10].
		if(bp!=null){
			bpcol = bp.getState(100);
		}
		for(int i = 0;i<cont;i++){
			if(m_skill == 0){
				if (type == 0){//主动技能
					skill = (MyDataType[])EntityManager.m_skillLearnLook.elementAt(i);
				}else if (type == 1){//装备魔法技能
					skill = (MyDataType[])m_skillequipmagic.elementAt(i);
				}else if(type == 2){//武器魔法技能
					skill = (MyDataType[])m_skillWeaponmagic.elementAt(i);
				}
			}else{
				skill = (MyDataType[])EntityManager.m_eudemonSkillVec.elementAt(i);
			}			
			if(EntityManager.m_shortCutDB_battle.size() > 0){
				int SkillID = m_Business.addHightNum(skill[1].getData(), 9)*10;
				for(int j=0; j<EntityManager.m_shortCutDB_battle.size(); ++j)
				{
					if((((MyDataType[])(EntityManager.m_shortCutDB_battle.elementAt(j)))[0]).getData()
							== SkillID)
					{
						listImg2[index] = new ImagePointer(5880912, j);
						
						break;
					}
				}
			}
			if(skill[7].getData()>0&&skill[7].getData()!=20&&skill[9].getData()==0){
				skillList[index] = skill[0].toString();
				coloe[index] = strList.txtColor;
				// Field 6 packs amount × 10 + kind: kind 2 is a flat cost, kind 4 is per mille of
				// the maximum. For example, 1004 gives 100 per mille, so with 800 max MP the skill
				// needs 80 MP and gets colour 11053224 when current MP is lower.
				int num = skill[6].getData()/10;
				int Dtype = skill[6].getData()%10;
				int uncont = BattleScreen.getMagicPopedom(skill[1].getData());
				// Field 5 is the paid resource: 0 MP (user params 12 current, 13 max), 1 HP (10
				// current, 11 max), 2 SP (short param 14, with 150 as the maximum for per-mille
				// costs).
				if(skill[5].getData()==0){//消耗MP
					if(Dtype==2&&num>EntityManager.s_pUser.getIntParamAt(12)||
							Dtype==4&&EntityManager.s_pUser.getIntParamAt(13)*num/1000>EntityManager.s_pUser.getIntParamAt(12)){
						coloe[index] = 11053224;
					}
				}else if(skill[5].getData()==1){//消耗HP
					if(Dtype==4&&EntityManager.s_pUser.getIntParamAt(11)*num/1000>EntityManager.s_pUser.getIntParamAt(10)){
						coloe[index] = 11053224;
					}else if(Dtype==2&&num>EntityManager.s_pUser.getIntParamAt(10)){
						coloe[index] = 11053224;
					}
					// Skill 111081 is also marked when current HP is below half of the maximum.
					if(skill[1].getData()==111081){
						if(EntityManager.s_pUser.getIntParamAt(10)<EntityManager.s_pUser.getIntParamAt(11)/2){
							coloe[index] = 11053224;
						}
					}
				}else if(skill[5].getData()==2){//消耗SP
					if(Dtype==2&&num>EntityManager.s_pUser.getShortParamAt(14)||
							Dtype==4&&num*150/1000>EntityManager.s_pUser.getShortParamAt(14)){
						coloe[index] = 11053224;
					}					
				}
				// A skill still on cooldown (positive getMagicPopedom) is marked whatever its
				// cost.
				if(uncont>0){
					coloe[index] = 11053224;
				}
				listImg[index] = work.gameobj.Skill.getSkillTypeImageIndex(skill[4].getData());
				if((skill[11].getData()&0x01)!=0 && !bpcol){
					coloe[index] = work.api.Const.colorValArray[10];
				}
				index++;				
			}
		}
		// Rounds the cell count up to whole rows of three: 7 skills give 9 cells, 6 give 6.
		if(skillList.length%3!=0)//三列
			strList.tensileGridAmount((skillList.length/3+1)*3  );		
		else
			strList.tensileGridAmount((skillList.length/3)*3);
		// Weapon magic always gets nine cells and puts one skill per row in column 0 (cell i * 3).
		if(type==2)
			strList.tensileGridAmount(9)  ;	
		strList.setPospx((MyGameCanvas.cw>>1)-(MyGameCanvas.cw-16)/2, MyGameCanvas.ch-strList.height-50);
		
		for(int i = 0;i<skillList.length;i++){
			// A colour left at 0 falls back to the normal text colour.
			if(coloe[i]== 0 ){
				coloe[i] = work.api.Const.colorValArray[0];
			}
			Button bt =new Button(skillList[i],coloe[i],0);
			if(type!=2)
				strList.setGridObj(bt, i);
			else 
				strList.setGridObj(bt, i*3);
		}
		
		// When the battle window is open, its message text 24004 is moved so it ends 5 px above
		// control 24050.
		BattleScreen bs =  (BattleScreen)CtrlManager.getInstance().QueryCustomScreen(24);
		if(bs!=null){
			bs.getCtrl(24004).setPospx(5,
					bs.getCtrl(24050).py-
					((TextEx)bs.getCtrl(24004)).getTotalHeight()-5);
		}
		}
	}


	//设置技能文本
	public void setSkillAttr(CustomScreen cs,byte type){
		// Copies the skill's field 6 text without '-' characters and passes it on with the skill
		// returned by getSkill; nothing happens when no skill is selected.
		MyDataType [] md = getSkill(cs, type);
		if(md!=null){
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<md[6].toString().length();i++){
			char chr = md[6].toString().charAt(i);
			if(chr!='-')
				sb.append(chr);
		}
		setSkillInfo(cs,md,sb);
		}
	}
	
	//设置需要显示的技能属性，在setSkillAttr()方法中调用
	public void setSkillInfo(CustomScreen cs,MyDataType[] data,StringBuffer sb){
		// Writes the selected skill's details into text 24055 of the battle window, and only while
		// that window is open.
		int NowSp=0;
		int MaxSp=0;
		BattleScreen bs = (BattleScreen)CtrlManager.getInstance().QueryCustomScreen(24);
		if(bs!=null){
			bs.activeCtrl(24055);
			TextEx text = ((TextEx)bs.getCtrl(24055));
			text.setMode(2, true);
			text.clean();
			text.addContent("技能:"+data[0].toString()+"_");

			int type = data[5].getData();
			int num = data[6].getData()/10;
			int Dtype = data[6].getData()%10;
			String[] str1 = {"回复　  ","消耗　  ","回复总","消耗总"};
			String[] str2 ={"MP","HP","SP"};
			int NowMP,MaxMp,NowHp,MaxHp;
			// The role's values come from the user params; for a pet, HP and MP come from
			// m_fightEudemonInfo and SP stays 0/0.
			if(getBusiness().m_skill==0){
				NowMP = EntityManager.s_pUser.getIntParamAt(12);
				MaxMp = EntityManager.s_pUser.getIntParamAt(13);
				NowHp = EntityManager.s_pUser.getIntParamAt(10);
				MaxHp = EntityManager.s_pUser.getIntParamAt(11);
				NowSp = EntityManager.s_pUser.getShortParamAt(14);
				MaxSp = 150;
			}else{
				NowHp = EntityManager.m_fightEudemonInfo[0].getData();
				MaxHp = EntityManager.m_fightEudemonInfo[1].getData();
				NowMP = EntityManager.m_fightEudemonInfo[2].getData();
				MaxMp = EntityManager.m_fightEudemonInfo[3].getData();
			}
			
				
			String[] str3 = {"当前MP   "+NowMP +"/"+MaxMp,"当前HP   "+NowHp +"/"+MaxHp,"当前SP   "+NowSp +"/"+MaxSp};

			// Field 6 again packs amount × 10 + kind: kinds 1 and 2 show the flat amount, 3 and 4
			// a percentage of amount / 10; for example, 1504 shows "消耗总" + type + "的15%". Any
			// other kind is shown as a flat cost. Field 5 (0..2) picks MP, HP or SP.
			if(Dtype==3||Dtype==4){//按百分比
				text.addContent(str1[Dtype-1]+str2[type]+"的"+num/10+"%_"+str3[type]);
			}else if(Dtype==1||Dtype==2){
				text.addContent(str1[Dtype-1]+num+str2[type]+"_"+str3[type]);
			}else{
				text.addContent(str1[1]+num+str2[type]+"_"+str3[type]);
			}	
			// The cooldown line is added only while getMagicPopedom reports a positive count.
			int cont = BattleScreen.getMagicPopedom(data[1].getData());
			if(cont>0){
				text.addContent("冷却："+cont);
			}

			text.setWH(MyGameCanvas.cw,text.getTotalHeight()+10);
		}
	}
	public void setAutoSkill(int skill0,int skill1,int skill2,boolean isplayer){
		// Each call stores a new array, so a caller holding the old array keeps the old values.
		if(isplayer){
			m_Auto_skill = new int[3];
			m_Auto_skill[0] = skill0;
			m_Auto_skill[1] = skill1;
			m_Auto_skill[2] = skill2;
		}else{
			m_petAuto_skill = new int[3];
			m_petAuto_skill[0] = skill0;
			m_petAuto_skill[1] = skill1;
			m_petAuto_skill[2] = skill2;
		}
	}
	//根据选中的格子更新自动战斗按钮的状态，并保存配置
	/*
	 * cs			:自动战斗按钮所在的窗口
	 * bid0，bid1	：此cs中角色和宠物按钮表格的id
	 */
	public void updateAutoButton(CustomScreen cs,int bid0,int bid1){
		// Handles a press on the role grid (bid0) or the pet grid (bid1). Row 1 opens the skill
		// picker window 26 without touching the flags, rows 0 and 2 pick exclusive modes, and role
		// row 3 toggles capture; the result is saved at the end.
		if(cs.focusedCtrl.id == bid0){
			m_skill = 0;
			// With no saved record and no current settings, the role starts in mode 1 ({0, 0, 1}).
			if(RMS.loadRms("PET_OL_AutoAttackSet", 1)==null){
				if(m_Auto_skill == null){
					int[] is = new int[3];
					is[2] = 1;
					m_Auto_skill = is;
				}
			}
			// The grid has three cells per row, so selection / 3 is the row whatever cell of it
			// was pressed.
			int index = ((Grid)cs.getCtrl(bid0)).getSel();
			if(index/3==1){
				setTipVisble(0);
				CustomScreen uncs = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(uncs,26006,(byte)0, null);
			}else if(index/3==0){
				setAutoSkill(0, 0, 1,true);
				getBusiness().m_skillName = null;
			}else if(index/3==2){
				setAutoSkill(0, 0, 2,true);
			} else if (index / 3 == 3)
			{
				GameScreen.m_AountBatt_CAPTURE = !GameScreen.m_AountBatt_CAPTURE;
			}
			for(int i=0;i<AutoButtonRole.length;i++){
				//选中第1或第3行时，熄灭其余亮着的按钮（捕捉按钮除外）；
				//捕捉关闭时，熄灭第4个按钮
				if(AutoButtonRole[i]==1&&(index/3==0||index/3==2)&&i!=3||i == 3 && !GameScreen.m_AountBatt_CAPTURE){
					AutoButtonRole[i] = 0;
					
					Button b = new Button("--", work.api.Const.colorValArray[9], 0);
					((Grid)cs.getCtrl(bid0)).setGridObj(b, i*3);
				}
			}
			//选中的按钮原本是灭的（第1或第3行），或捕捉已打开时，点亮选中的按钮
			if((AutoButtonRole[index/3]==0&&index/3!=1&&(index/3==0||index/3==2))||index / 3 == 3 && GameScreen.m_AountBatt_CAPTURE){
				AutoButtonRole[index/3] = 1;
				Button b = new Button("", 0, 0);
				b.setImage(new ImagePointer(5650000));
				((Grid)cs.getCtrl(bid0)).setGridObj(b, index/3*3);
			}
		
		}else if(cs.focusedCtrl.id == bid1){
			int index = ((Grid)cs.getCtrl(bid1)).getSel();
			// The pet grid has no capture row; only rows 0 and 2 change its flags.
			m_skill = 1;//宠物
			if(index/3==1){
				setTipVisble(0);
				CustomScreen uncs = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(uncs,26006,(byte)0, null);
			}else if(index/3==0){
				setAutoSkill(0, 0, 1,false);
			}else if(index/3==2){
				setAutoSkill(0, 0, 2,false);
			} 
			for(int i=0;i<AutoButtonPet.length;i++){
				//选中第1或第3行时，熄灭宠物亮着的按钮
				if(AutoButtonPet[i]==1&&index/3!=1&&(index/3==0||index/3==2)){
					AutoButtonPet[i] = 0;
					Button b = new Button("--", work.api.Const.colorValArray[9], 0);
					((Grid)cs.getCtrl(bid1)).setGridObj(b, i*3);
				}
			}
			//选中的按钮原本是灭的（第1或第3行）时，点亮选中的按钮
			if((AutoButtonPet[index/3]==0&&index/3!=1&&(index/3==0||index/3==2))){
				AutoButtonPet[index/3] = 1;
				Button b = new Button("", 0, 0);
				b.setImage(new ImagePointer(5650000));
				((Grid)cs.getCtrl(bid1)).setGridObj(b, index/3*3);
			}
		}
		
		// Every press is saved, even one that only opened the skill picker.
		saveAutoAttackToRms(1,null);
	}
	public static void setOtherPlayerNameColor(OtherPlayer oPlayer) {
		// Picks the name and guild-text colours of another player. t_color holds indices into
		// Const.colorValArray for the name and guild text, starting at {0, 6}; a -1 name index
		// means the colours were set directly and the final step is skipped. SYN_Type becomes 1
		// for an allied guild and 2 for an enemy guild.
		if (oPlayer != null) {
			int otherSYN_ID = oPlayer.getIntParamAt(23);

			int[] t_color = new int[2];
			t_color[1] = 6;

			User user = EntityManager.s_pUser;
			oPlayer.SYN_Type = 0;
			// Same guild: when resetNameColor sets no battle colours, the pair becomes {6, 3}. The
			// &= 0x40 on SYN_Type turns its 0, 1 or 2 into 0.
			if (otherSYN_ID != 0 && otherSYN_ID == user.get_SYN_ID()) {

				if (resetNameColor(oPlayer, user, t_color, true)) {
					t_color[0] = 6;
					t_color[1] = 3;
				} else {
					oPlayer.SYN_Type &= 0x40;
				}
			} else {
				// Relations are checked only when both players are in guilds: first against the
				// user's five allyID params (28–32), then the five enemyID params (23–27).
				if (otherSYN_ID != 0 && user.get_SYN_ID() != 0) {
					int []  enemyID = {user.getIntParamAt(23),
							user.getIntParamAt(24),
							user.getIntParamAt(25),
							user.getIntParamAt(26),
							user.getIntParamAt(27)};

					int []  allyID = {user.getIntParamAt(28),
							user.getIntParamAt(29),
							user.getIntParamAt(30),
							user.getIntParamAt(31),
							user.getIntParamAt(32)};
					
					boolean isTrue = false;
					
					// Example: the other guild is in allyID and the map has no special flag and
					// the user no battle group, so resetNameColor returns true and the colours
					// become {0, 3} with SYN_Type 1.
					for(int j = allyID.length - 1; j >= 0; --j)
					{
						if(allyID[j] != otherSYN_ID)
							continue;
						
						oPlayer.SYN_Type = 1;
						isTrue = true;
						if (resetNameColor(oPlayer, user, t_color, false)) {
							t_color[0] = 0;
							t_color[1] = 3;
						} else {
							oPlayer.SYN_Type &= 0x40;
						}
						break;
					}
					
					if(!isTrue)
					{
						for(int j = enemyID.length - 1; j >= 0; --j)
						{
							if(enemyID[j] != otherSYN_ID)
								continue;
							
							oPlayer.SYN_Type = 2;
							isTrue = true;
							if (resetNameColor(oPlayer, user, t_color, false)) {
								oPlayer.setNameColor(work.api.Const.colorValArray[0],
										work.api.Const.colorValArray[2]);
								oPlayer.set_SYN_Color(work.api.Const.colorValArray[0],
										work.api.Const.colorValArray[2]);
								
								t_color[0] = -1;
							} else {
								oPlayer.SYN_Type &= 0x40;
							}
							break;
						}
						
						if(!isTrue)
						{
							resetNameColor(oPlayer, user, t_color, false);
						}
					}				
				} else {
					resetNameColor(oPlayer, user, t_color, false);
				}
			}

			// Applied unless the enemy branch already set the colours; the PK colour update runs
			// in both cases.
			if (t_color[0] > -1) {
				oPlayer.setNameColor(
						work.api.Const.colorValArray[t_color[0]], 0);
				oPlayer.set_SYN_Color(
						work.api.Const.colorValArray[t_color[1]], 0);
			}
			MapObject.set_PK_nameColor(oPlayer);
		}
	}
	
	private static boolean resetNameColor(OtherPlayer oPlayer, User user, int[] t_color, boolean isSYN) {
		// Returns true only when no battle rule applies. On maps whose type has bit 0x04000000,
		// same-guild players get pair {4, 4} and others {2, 2}; otherwise, while the user is in a
		// battle group, the same group gets {4, 4} and a different one {2, 2}.
		boolean unknow = false;

		if( (MapEx.getInstance().m_Type&0x04000000) != 0 )
		{
			if(isSYN)
			{
				t_color[0] = 4;
				t_color[1] = 4;
			}
			else
			{
				t_color[0] = 2;
				t_color[1] = 2;
			}			
		}
		else
		{
			if (user.getBattleGroupFlag() > 0) {
				if (user.getBattleGroupFlag() != oPlayer.getBattleGroupFlag()) {
					t_color[0] = 2;
					t_color[1] = 2;
				} else {
					t_color[0] = 4;
					t_color[1] = 4;
				}
			} else {
				unknow = true;
			}
		}
		

		return unknow;
	}

	public void flushOtherNmaeColor() {
		int cont = EntityManager.s_OtherPlayerDB.size();
		// Applies setOtherPlayerNameColor to every player in EntityManager.s_OtherPlayerDB, for
		// example after the user's guild relations change.
		for (int k = 0; k < cont; k++) {
			setOtherPlayerNameColor((OtherPlayer) EntityManager.s_OtherPlayerDB
					.elementAt(k));
		}
	}
	
	/**
	 * 处理玩家自身的仙盟等级称号
	 */
	public void resolve_user_SYN_rank()
	{
		CustomScreen syncs = CtrlManager.getInstance().QueryCustomScreen(92);
		if(syncs != null){
			// Only the ranking window's own statuses 0 and 1 depend on the user's rank, so only
			// those titles are refreshed.
			if(syncs.getVarAt(0).getData() < 2){
				setSynRankTitle(syncs, 0);
			}
		}
	}
	
	public void setLoginTempo(){

		// Marks loading complete while the loading window 61 is open, which lets flushLoginTempo
		// proceed.
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(61);
		if(cs!=null){
			MyGameCanvas.loadPercent = 100;
		}
	}




	// 职员加载地图，对话框显示部分 start
	/**
	 * 加载地图，进入地图部分
	 */
	public void flushLoginTempo(CustomScreen cs) {
		try {
			// Runs once loading reaches 100%: drops the loading images, closes every screen, makes
			// sure the game screen 3 exists and resets it at the map position, then opens the
			// follow-up windows and sends the entry requests. Any exception is printed and the
			// remaining steps are skipped.
			if (cs != null && MyGameCanvas.loadPercent >= 100) {
				MyGameCanvas.getInstance().renderPercent(100);
				MyGameCanvas.getInstance();
				MyGameCanvas.loadUseImage = null;
				MyGameCanvas.getInstance();
				MyGameCanvas.Backimage = null;
				CtrlManager.STATUS_USER_STOP = true;
				// closeAllScreen runs before the game screen is queried, so the screen is reopened
				// if it was closed here.
				CtrlManager.getInstance().closeAllScreen(0);

				GameScreen gs = (GameScreen) CtrlManager.getInstance()
						.QueryCustomScreen(3);
				if (gs == null) {
					CtrlManager.getInstance().openCtrl(3, (byte) 3,
							GameScreen.getInstance());
				}
				GameScreen.getInstance().reOnInit(
						m_Business.getVirtual_map_screenPosition());
				MyGameCanvas.needResetMapObject = true;

				// A pending BusinessOne animation opens window 116; without one, 1529 is
				// requested, only once per run.
				if (BusinessOne.getBusiness().m_Animation != null) {
					CustomScreen uncs = (CustomScreen) CtrlManager.getInstance()
							.openCtrl(116);
					uncs.setVarAt(1, new MyByte((byte) 1));
				}
				else {
						if (!haveLoginEX) {
							haveLoginEX = true;
							PacketProcess.getInstance().createPacket(1529);
						}

				}

				// Pending help text is shown in window 117 sized to the text plus 30 px and then
				// cleared, so it appears once.
				if (BusinessTwo.getBusiness().SystemHelptext != null) {
					CustomScreen uncs = (CustomScreen) CtrlManager.getInstance().openCtrl(117);
					TextEx text1 = (TextEx) uncs.getCtrl(117001);
					text1.clean();
					text1.setMode(8, true);
					text1.addContent(BusinessTwo.getBusiness().SystemHelptext);
					int textExH = text1.getTotalHeight();
					uncs.wnd_height = textExH + 30;
					BusinessTwo.getBusiness().SystemHelptext = null;
				}
				// The shown pet with id 999 is dropped together with its follower when the user's
				// effect bit 0x4000 is clear.
				if ((EntityManager.s_pUser.getEffect() & 0x4000) == 0
						&& EntityManager.s_pUser.m_showPet != null
						&& EntityManager.s_pUser.m_showPet.followPet != null
						&& EntityManager.s_pUser.m_showPet.getID() == 999) {
					EntityManager.s_pUser.m_showPet.followPet = null;
					EntityManager.s_pUser.m_showPet = null;
				}
				PacketProcess.getInstance().createPacket(
						1303, new MyByte((byte) 7));

				// With the auto-walk team query flag set and isInATeam returning 3, request 1145
				// goes out with the team leader's id.
				if (User.autoWalk_QueryTeamFlag == true) {
					if (Business.isInATeam() == 3) {
						int teamId = m_Business.getTeamLeaderID();
						PacketProcess.getInstance().createPacket(
								1145,
								new MyByte((byte) 7),
								new MyByte((byte) 1),
								new MyInteger(teamId));
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 加载地图，登陆过度信息显示
	 */
	public void setLoginTempoTextInit(String txt) {
		CustomScreen cs = (CustomScreen) CtrlManager.getInstance().QueryCustomScreen(61);
		// Only updates the loading text while window 61 and its text 61001 exist.
		if (cs != null && cs.getCtrl(61001) != null) {
			TextEx text = (TextEx) cs.getCtrl(61001);
			text.clean();
			text.addContent(txt);
			text.setWH(0, text.getTotalHeight());
		}
	}

	// 加载地图，对话框显示部分 end
	// 职业，加载宠物评分 start
	/**
	 * 职业，加载宠物评分
	 * 
	 * @param petId
	 * @param type 1=返回评分 2=返回百分比
	 */
	public String getPetScore(int petId, byte type) {
		// PetScore is a flat list of triples {pet id, score, percent}. For example, {501, 88, 40}
		// gives "88" for type 1 and "40%" for type 2; an unknown id, another type or no list gives
		// null.
		String petScores = null;
		if (PetScore != null) {
			for (int i = 0; i < PetScore.length; i += 3) {
				if (petId == PetScore[i].getData()) {
					if (type == 1) {
						petScores = PetScore[i + 1].toString();
						break;
					} else if (type == 2) {
						petScores = Integer.toString(PetScore[i + 2].getData()) + "%";
						break;
					}
				}
			}
		}
		return petScores;
	}

	// 职业，加载宠物评分 end
	/**
	 * 获取Vector里的技能数据
	 */
	public MyDataType[] getSkill(Vector vect, int SkillId) {
		MyDataType[] skill = null;
		// When no entry matches, or the vector is empty, null is returned.
		for (int i = 0; i < vect.size(); i++) {
			skill = (MyDataType[]) vect.elementAt(i);
			// Entries store the id divided by 1000, so for example SkillId 111081005 matches an
			// entry whose field 1 is 111081.
			if (skill[1].getData() == SkillId / 1000) {
				return skill;
			}
		}
		return null;
	}

	public MyDataType[] getSkill(CustomScreen cs, byte type) {
		// Maps the selection in grid 26006 back to a skill by walking the same source and filter
		// as loadBattleSkill. Returns null when there is no list, the list is empty or the window
		// has no 26006.
		Vector vec = null;
		// The role's lists are used when m_skill is 0, or when the battle's forced target has
		// object type 1 while m_skill is not 1; otherwise the pet skills are used whenever m_skill
		// is 1 or a forced target exists.
		if (this.m_skill == 0 || (BattleScreen.m_ForceObj != null && BattleScreen.m_ForceObj.m_ObjType == 1 && this.m_skill != 1)) {
			if (type == 0) {
				vec = EntityManager.m_skillLearnLook;
			} else if (type == 1) {
				vec = this.m_skillequipmagic;
			} else if (type == 2) {
				vec = this.m_skillWeaponmagic;
			}
		} else if (this.m_skill == 1 || BattleScreen.m_ForceObj != null) {
			vec = EntityManager.m_eudemonSkillVec;
		}

		if (vec != null && vec.size() > 0) {
			if (cs.getCtrl(26006) != null) {

				int cont = vec.size();
				int sel = ((Grid) cs.getCtrl(26006)).getSel();
				int indexCont = 0;
				for (int i = 0; i < cont; i++) {
					/* 过滤逻辑 */
					MyDataType[] skill = (MyDataType[]) vec.elementAt(i);

					if (skill[7].getData() <= 0 || skill[7].getData() == 20) {
						continue;
					}
					if (skill[9].getData() != 0) {
						continue;
					}

					// Weapon magic has one skill per row, so its row is selection / 3; for the
					// others, selection 4 means the fifth listed skill.
					if (type == 2) {
						if (sel / 3 == indexCont) {
							return skill;
						}
					} else if (sel == indexCont) {
						return skill;
					}
					indexCont++;
				}
			}
		}
		return null;
	}

	/**
	 * 设置自动战斗界面
	 */
	public void setAutobattle(CustomScreen cs) {

		// Handles the auto-battle window 108, and only while auto battle is on. 108003 opens the
		// settings window 107 and resets the battle skill index, 108004 ends auto battle and gives
		// the battle menu back, and 108005 pauses.
		if (cs != null && GameScreen.m_AountBatt) {
			// While the paused text 108007 is showing, a press resumes, as key 5 does in battle.
			if (cs.getCtrl(108007)
					.isVisible()) {
				m_autoIndex = 1;
				setActiveOrDis(cs, m_autoIndex);
				return;
			}
			if (cs.focusedCtrl.id == 108003) {
				CtrlManager.getInstance().openCtrl(107);
				BattleScreen.battleSkillIndex = 0;
			} else if (cs.focusedCtrl.id == 108004) {
				GameScreen.m_AountBatt = false;
				GameScreen.isSendData = false;
				CtrlManager.getInstance().closeCtrl(108);
				BattleScreen battle = (BattleScreen) CtrlManager.getInstance()
						.QueryCustomScreen(24);
				if (battle != null) {
					// 打开战斗菜单
					battle.activeBattleMenu();
					battle.exitAoutBattleInfo();
				}
			} else if (cs.focusedCtrl.id == 108005) {
				// 暂停
				m_autoIndex = 2;
				this.setActiveOrDis(cs, m_autoIndex);
				cs.setWndCtrlActOnDis(108007, 1);
			}
		}
	}

	public void setActiveOrDis(CustomScreen cs, byte index) {
		// Switches window 108 between running (1) and paused (2); any other value changes nothing.
		// Running hides the paused text, shows 108001, focuses 108003 and rewrites the
		// remaining-count text when 108006 is visible.
		switch (index) {
			case 1 :
				cs.setWndCtrlActOnDis(108007, 0);
				cs.setWndCtrlActOnDis(108001, 1);
				cs.setFocusedId(108003);
				if (((TextEx) cs.getCtrl(108006))
						.isVisible()) {
					((TextEx) cs.getCtrl(108006))
							.clean();
					((TextEx) cs.getCtrl(108006))
							.addContent("*9" + Const.other_str[525] + "*2"
									+ Integer.toString(this.m_CountAttr) + "*9"
									+ Const.other_str[526]);
				}
				break;
			case 2 :
				cs.setWndCtrlActOnDis(108001, 0);
				cs.disactiveCtrl(108008);
				cs.setWndCtrlActOnDis(108007, 1);
				cs.setFocusedId(108007); // a touch on the paused window reaches it (Engine.screenCtrlTouch)
				((TextEx) cs.getCtrl(108007))
						.clean();
				TextEx text = (TextEx) cs.getCtrl(108009);
				String str = "*9" + "剩 *2" + Integer.toString(this.m_CountAttr)
						+ Const.other_str[551];
				text.clean();
				// The width is measured on a plain string of similar content, then the box is
				// aligned to the right edge at offx2.
				text.setWH(text.txtFont.stringWidth(" 剩 "
						+ Integer.toString(this.m_CountAttr) + " [5]键恢复 "), 0);
				text.setPospx(MyGameCanvas.offx2 - text.width, 0);
				text.addString(str);
				break;
		}
	}

	public void setTipVisble(int visbleid) {
		// An id below 1 empties the tip and shrinks it to 1 × 1, which wndTipDraw's height test
		// treats as hidden. Ids above 1000 carry the target window as the remainder, so 1007 shows
		// the tip on window 7.
		m_TipVisbleId = visbleid;
		if (visbleid < 1) {
			textexWndTip.clean();
			textexWndTip.setWH(1, 1);
		}
	}

	public void getTipInFo(int wndID, int x, int y, String[] str) {
		// Resets TipTime so the display delay starts again; null empties the tip, otherwise the
		// lines are laid out 120 px wide at (x, y).
		TipTime = 0;
		if (str == null) {
			textexWndTip.clean();
			textexWndTip.setWH(0, 1);
		}
		else {
			int w = 120;
			this.textexWndTip.setPospx(x, y);
			tipWndAddStr(str, w);
		}
	}

	public void getTipInFo(int wndID, int x, int y, ItemEx it) {
		TipTime = 0;
		// The line count depends on the item type: types 100, 110 and 67 get six lines (name,
		// level, grade, durability, identification, binding), 21 two, 20 and 24 three, and all
		// others only the name. One more line for the shop text is added while the shop is open
		// (shopState 1) with focus 7001 in window 7.
		int ItemIndexMax = 1;
		String[] str;
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(7);

		if (it != null) {
			if (ItemEx.TestType(100, it.itemTypeID)
					|| ItemEx.TestType(110, it.itemTypeID)
					|| ItemEx.TestType(67, it.itemTypeID))
			{
				ItemIndexMax = 6;
			}
			else if (ItemEx.TestType(50, it.itemTypeID)
					|| ItemEx.TestType(51, it.itemTypeID))
			{
				ItemIndexMax = 1;
			}
			else if (ItemEx.TestType(21, it.itemTypeID))
			{
				ItemIndexMax = 2;
			}
			else if (ItemEx.TestType(20, it.itemTypeID)
					|| ItemEx.TestType(24, it.itemTypeID))
			{
				ItemIndexMax = 3;
			}
			if (Business.shopState == 1 && cs != null && cs.getfocusedID() == 7001)
			{
				ItemIndexMax++;
			}
			this.textexWndTip.setPospx(x, y);
			str = new String[ItemIndexMax];
			StringBuffer sb = new StringBuffer();
			Utils.AppendStr(sb, "*9" + Const.PETSTR[0] + Utils.colorStr(it.itemTypeID));
			Utils.AppendStr(sb, it.name);
			str[0] = sb.toString();
			sb = null;
			sb = Utils.AppendStr(sb, "*9" + Const.text_str[155] + "：");
			// The level gets the *2 marker when it is above the user's level (byte param 5); level
			// 0 shows other_str[477] for types 100, 110 and 20 and nothing for the rest.
			if (Utils.byteConvertInt(it.level) > EntityManager.s_pUser.getByteParamAt(5))
			{
				sb = Utils.AppendStr(sb, "*2");
			}
			if (it.level != 0)
			{
				Utils.AppendStr(sb, Utils.byteConvertInt(it.level));
				Utils.AppendStr(sb, Const.text_str[150]);
			}
			else
			{
				if (ItemEx.TestType(100, it.itemTypeID)
						|| ItemEx.TestType(110, it.itemTypeID)
						|| ItemEx.TestType(20, it.itemTypeID))
				{
					Utils.AppendStr(sb, Const.other_str[477]);
				}
			}
			if (ItemEx.TestType(100, it.itemTypeID)
					|| ItemEx.TestType(110, it.itemTypeID)
					|| ItemEx.TestType(67, it.itemTypeID))
			{
				str[1] = sb.toString();
				StringBuffer gradeStr = new StringBuffer();
				gradeStr = Utils.AppendStr(null, "*9" + Const.other_str[478]);

				String[] t = {Const.other_str[177],
						Const.other_str[178],
						Const.other_str[179],
						Const.other_str[180],
						Const.other_str[181],
						Const.other_str[662]};
				if (ItemEx.TestType(64, it.itemTypeID))
				{
					t = new String[]{Const.other_str[657],
							Const.other_str[658],
							Const.other_str[659],
							Const.other_str[660],
							Const.other_str[661],
							Const.other_str[662]};
				}

				// 由类型编号的万位数字取名称下标
				long itemType = ItemEx.convertInt(it.itemTypeID);
				int j;
				// Example: type 1560023 has ten-thousands digit 6, so j = 1 and the second name is
				// used; digit 4 gives the last name (index 5), and digits below 4 give a negative
				// j, which falls back to 0.
				if (itemType / 10000 % 10 == 4)
				{
					j = 5;
				}
				else
				{
					j = (int) (itemType / 10000 % 10 - 5);
				}
				if (j < 0 || j > t.length)
				{
					j = 0;
				}

				Utils.AppendStr(gradeStr, Utils.colorStr(it.itemTypeID) + t[j]);

				str[2] = gradeStr.toString();

				gradeStr = Utils.AppendStr(null, "*9" + Const.other_str[479]);
				// The *2 marker is added when durability is below a tenth of its limit; for
				// example, 90/1000 is marked because 90 < 100.
				if (it.amount < it.amountLimit / 10)
				{
					Utils.AppendStr(gradeStr, "*2");
				}
				Utils.AppendStr(gradeStr, it.amount + "*9/" + it.amountLimit);
				str[3] = gradeStr.toString();

				gradeStr = Utils.AppendStr(null, "*9" + Const.button_str[11] + "：");
				if (it.ucIdent == 0)
				{
					Utils.AppendStr(gradeStr, Const.other_str[470]);
				}
				else
				{
					Utils.AppendStr(gradeStr, "*3" + Const.other_str[471]);
				}
				str[4] = gradeStr.toString();

				gradeStr = Utils.AppendStr(null, "*9" + Const.other_str[255] + "：");
				// Binding 0 and 4 show other_str[361], 1 shows 360, 3 shows "*2已绑定", and any other
				// value shows 362.
				if (it.ucBinding != 0 && it.ucBinding != 4)
				{
					if (it.ucBinding == 1)
					{
						Utils.AppendStr(gradeStr, "*3" + Const.other_str[360]);
					}
					else if (it.ucBinding != 3)
					{
						Utils.AppendStr(gradeStr, "*3" + Const.other_str[362]);
					}
					else
					{
						Utils.AppendStr(gradeStr, "*2已绑定");
					}
				}
				else
				{
					Utils.AppendStr(gradeStr, Const.other_str[361]);
				}
				str[5] = gradeStr.toString();
			}
			else if (ItemEx.TestType(20, it.itemTypeID))
			{
				str[1] = sb.toString();
				StringBuffer sb1 = new StringBuffer();
				String[] strType = {Const.other_str[464],
						Const.other_str[465],
						Const.other_str[466],
						"只能在打怪战斗中使用",
						"只能在pk战斗中使用",
						"只能在切磋战斗中使用",
						"只能在比武战斗中使用"};
				// The thousands digit of userRule (1..7) picks the rule text at digit − 1; for
				// example, 4000 gives "只能在打怪战斗中使用". Digit 0 leaves the line empty.
				if (it.userRule / 1000 % 10 - 1 >= 0)
				{
					sb1 = Utils.AppendStr(sb1, "*9" + Const.other_str[467] + strType[(it.userRule / 1000) % 10 - 1]);
				}
				str[2] = sb1.toString();
			}
			else if (ItemEx.TestType(24, it.itemTypeID))
			{
				str[1] = "*9" + Const.other_str[467] + Const.other_str[468];
				if (it.ucBinding != 0
						&& it.ucBinding != 4)
				{
					if (it.ucBinding != 3)
					{
						str[2] = "*9" + Const.other_str[255] + "：" + Const.other_str[360];
					}
					else
					{
						str[2] = "*9" + Const.other_str[255] + "：*2已绑定";
					}
				}
				else
				{
					str[2] = "*9" + Const.other_str[255] + "：" + Const.other_str[361];
				}
			}
			else if (ItemEx.TestType(21, it.itemTypeID))
			{
				str[1] = "*9" + Const.other_str[467] + Const.other_str[469];
			}

			if (Business.shopState == 1 && cs != null && cs.getfocusedID() == 7001)
			{
				String itemName = "";
				// The shop text is found by position: the last shop item with the same place
				// supplies the entry at the same index of vipShopIteninfo, so the two vectors must
				// stay aligned.
				for (int i = m_Business.m_ItemShop.size() - 1; i >= 0; i--)
				{
					ItemEx item = (ItemEx) m_Business.m_ItemShop.elementAt(i);
					if (item.place == it.place)
					{
						itemName = (String) m_Business.vipShopIteninfo.elementAt(i);
						break;
					}
				}
				sb = Utils.AppendStr(null, "*9" + Const.other_str[467] + "" + itemName);
				str[ItemIndexMax - 1] = sb.toString();
			}

			Font txtFont = Const.fontSmall;
			int w = txtFont.stringWidth(str[0]);
			// Any line longer than 8 characters (marker codes included) widens the tip to 110 px;
			// otherwise the first line's width is used.
			for (int i = 0; i < str.length; i++)
			{
				if (str[i].length() > 8)
				{
					w = 110;
					break;
				}
			}
			tipWndAddStr(str, w);
		}
		else
		{
			this.textexWndTip.clean();
			this.textexWndTip.setWH(0, 1);
		}
	}

	public void setTipXY(int x, int y, int addY) {
		// Keeps the tip on screen: past the right edge it flips to the left of x; past ch − 36 it
		// flips above y and then moves down by addY; finally both coordinates are kept at 1 or
		// more. For example, with cw 240, x 200 and width 100, x becomes 100.
		if (this.textexWndTip != null) {
			this.textexWndTip.px = (short) x;
			this.textexWndTip.py = (short) y;

			if (this.textexWndTip.px + this.textexWndTip.width > MyGameCanvas.cw) {
				this.textexWndTip.px = (short) (this.textexWndTip.px - this.textexWndTip.width);
			}

			if (this.textexWndTip.py + this.textexWndTip.height > MyGameCanvas.ch - 36) {

				this.textexWndTip.py = (short) (this.textexWndTip.py - this.textexWndTip.height);
				this.textexWndTip.py += addY;
			}
			this.textexWndTip.px = (short) (this.textexWndTip.px > 0 ? this.textexWndTip.px : 1);
			this.textexWndTip.py = (short) (this.textexWndTip.py > 0 ? this.textexWndTip.py : 1);
		}
	}

	public void wndTipDraw(Graphics g, int wndId, boolean drawKey) {
		// Drawn only when the tip belongs to this window (id % 1000), holds text, and either the
		// focused control has name flag 12 and has been focused 1500 ms without window 28, or
		// window 26 is open, or drawKey forces it.
		if (m_TipVisbleId > 1000 && m_TipVisbleId % 1000 == wndId
				&& this.textexWndTip.height > 1) {
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(wndId);
			if (cs != null) {
				if (TipTime == 0) {
					TipTime = System.currentTimeMillis();
				}
				if ((System.currentTimeMillis() - TipTime > 1500 && cs.focusedCtrl != null
						&& cs.focusedCtrl.getNameflag() == 12 && CtrlManager
						.getInstance().QueryCustomScreen(28) == null)
						|| CtrlManager.getInstance().QueryCustomScreen(26) != null
						|| drawKey) {
					Utils.drawSEMITransBK(g, this.textexWndTip.px - 1,
							this.textexWndTip.py, this.textexWndTip.width + 2,
							this.textexWndTip.height + 1,
							this.textexWndTip.width + 2, 0);
					g.setColor(Const.COLOR_Button_Focuse_BK);
					g.drawRect(this.textexWndTip.px - 1, this.textexWndTip.py,
							this.textexWndTip.width + 2,
							this.textexWndTip.height + 2);
					this.textexWndTip.draw(g, false);
				}
			}
		}
	}

	public void tipWndAddStr(String[] str, int w) {
		// The width is set first so the text wraps at w; then the height is set to the wrapped
		// text, the width is narrowed to the longest line, and the box is moved back inside the
		// screen.
		this.textexWndTip.clean();
		this.textexWndTip.setWH(w, 1);// 先定义宽度，先确定长度
		if (str != null) {
			int cont = str.length;
			for (int i = 0; i < cont; i++) {
				this.textexWndTip.addString(str[i]);
			}
			this.textexWndTip.setWH(0, this.textexWndTip.getTotalHeight());
			int maxWidth = this.textexWndTip.getStringLen();
			// 重新设定完全长度，清空数值。
			this.textexWndTip.setWH(maxWidth, 0);
			this.setTipXY(this.textexWndTip.px, this.textexWndTip.py, 0);
		}
	}

	public int getValNum(int valNum) {
		// Counts decimal digits by growing a power of ten until the quotient is 0: 0 to 9 give 1,
		// 12345 gives 5.
		int count = 1;
		int i;
		for (i = 0; i < 32; i++) {
			count *= 10;
			if (valNum / count == 0) {
				break;
			}
		}
		return i + 1;
	}

	public void petSkillAndTalenLookList(CustomScreen cs) {
		// Shows one row per entry of m_Business.s_skillLearn, writing cells i * 3 to i * 3 + 2, so
		// the grid is laid out with three columns. The page text comes from vars 0 and 1, and with
		// no entries the grid is disabled.
		resetPageString(cs, cs.getVarAt(0).getData(), cs.getVarAt(1).getData());
		if (m_Business.s_skillLearn.size() > 0) {
			cs.activeCtrl(66007, true);
			int size = m_Business.s_skillLearn.size();
			Grid grid = (Grid) cs.getCtrl(66007);
			grid.tensileGridAmount(size * grid.getSelMaxCol(), false);
			int action = cs.getVarAt(5).getData();
			MyDataType[] my;
			for (int i = 0; i < size; i++) {
				int canStudy = 1;
				my = (MyDataType[]) m_Business.s_skillLearn.elementAt(i);
				// For actions other than 1, 2 and 4 the entry's field 6 decides whether the name
				// uses colorValArray[2] (0) or [9]; those three actions always use [9].
				if (action != 1 && action != 2
						&& action != 4) {
					canStudy = my[6].getData();
				}
				// The icon button carries entry fields 0, 2, 3 and 4 in upID, downID, leftID and
				// rightID; the third cell shows fields 2 and 3 as "a/b".
				Button b_img = new Button("", 18, 18, 0, 0);
				b_img.upID = my[0].getData();
				b_img.downID = my[2].getData();
				b_img.leftID = my[3].getData();
				b_img.rightID = my[4].getData();
				b_img.setImage(Skill.getSkillTypeImageIndex(my[1].getData()));
				grid.setGridObj(b_img, i * 3);
				grid.setGridObj(new Button(my[5].toString(), Const.colorValArray[canStudy == 0
						? 2
						: 9], 0), i * 3 + 1);
				StringBuffer sb = null;
				sb = Utils.AppendStr(sb, my[2].getData());
				sb = Utils.AppendStr(sb, "/");
				sb = Utils.AppendStr(sb, my[3].getData());
				grid.setGridObj(new Button(sb.toString(), Const.colorValArray[9], 0), i * 3 + 2);
			}
		}
		else {
			cs.disactiveCtrl(66007);
		}
	}

	public MyDataType[] getSelectPetData(int petID) {
		// Returns the first entry of m_skillGrid whose field 0 is petID, or null when none matches
		// or the vector is empty.
		if (this.m_skillGrid == null || this.m_skillGrid.size() == 0)
		{
			return null;
		}
		int size = this.m_skillGrid.size();
		MyDataType[] data;
		for (int i = 0; i < size; i++)
		{
			data = (MyDataType[]) this.getBusiness().m_skillGrid.elementAt(i);
			if (data[0].getData() == petID)
			{
				return data;
			}
		}
		return null;
	}


	
	// -------------------------------TeamPK判断-------------------------------//
		public void updataTeamPK() {
			// The pending PK request stays set until the game screen (window 3) is on top; only
			// then is the answer box opened and the flag cleared.
			if (m_TeamPK_Bln) {
				int idSource = 3;
				CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(
						idSource);
				if (CtrlManager.getInstance().getTopWnd() == idSource) {
					// 出现输入框答应切磋
					m_TeamPK_Bln = false;
					CtrlManager
							.getInstance()
							.EditBox(
									Const.other_str[370],
									"",
									CtrlManager.getInstance().idWndtoidCtrl(
											idSource) + 41,
									CtrlManager.getInstance().idWndtoidCtrl(
											idSource) + 42, false, cs, null);
				}
			}
		}

	public boolean isCanFuse(MyDataType[] tempData,int itemID){//道具是否可以合成吗
		// True as soon as any entry of tempData has the value itemID; null data gives false.
		boolean isCanFuse=false;
		
		if(tempData!=null){
			for(int i=tempData.length-1;i>=0;i--){
				if(itemID==tempData[i].getData()){
					isCanFuse=true;
					return isCanFuse;
				}
			}
		}
		
		return isCanFuse;
	}
	/**
	 * 绘制云彩
	 * @param g
	 */
	public void drawCloud(Graphics g,CustomScreen cs){
		// Three clouds keep x in window vars 0–2 and y in vars 3–5 (seeded by businessTwoOnInit
		// for window 109). Each draw moves a cloud 1 px left.
		for(int i=0;i<3;i++){
			int tx = cs.getVarAt(i+0).getData();
			int ty = cs.getVarAt(i+3).getData();
			Utils.drawImage(g, ImagePointer.getImageStoreEx(5790000), tx, ty);
			((MyInteger) cs.getVarAt(i + 0)).nData--;
			if(((MyInteger) cs.getVarAt(i + 0)).nData<-50){
				// A cloud more than 50 px past the left edge comes back on the right: with cw 240,
				// cloud 1 restarts at 270 plus up to 99 and at y 50 plus up to 29.
				cs.setVarAt(i + 0, new MyInteger(MyGameCanvas.cw+(i%2)*30+Utils.RandGet(100)));
				cs.setVarAt(i + 3,new MyInteger(Utils.RandGet(30)+i*50));
			}
		}
	}
	
	public boolean isFirstGame(){
		// The first game is detected by the absence of both the new "PET_OL_Login_NEW" and the old
		// "PET_OL_Login" records. When only the old one exists, its records 1 and 2 are copied
		// under the new key; copy errors are ignored.
		boolean isFirstGame=false;
		
		/****** 第一次进入游戏标示符 *********/
		String[] s=Utils.getRmsStrArr("PET_OL_Login_NEW",1,0);//登陆选人菜单不同存一下
		if(s==null){
			s=Utils.getRmsStrArr("PET_OL_Login",1,0);
			try {
				//存一下，以后免得读取旧rms失败
				String strRms=RMS.loadRms("PET_OL_Login", 1);
				RMS.saveRms("PET_OL_Login_NEW", 1, strRms);
				
				strRms=RMS.loadRms("PET_OL_Login", 2);
				RMS.saveRms("PET_OL_Login_NEW",2, strRms);
			} catch (Exception e) {
			}
		}
		if(s==null){
			isFirstGame=true;			
		}
		return isFirstGame;
	}
	
	public void load_LoginWnd(CustomScreen cs) {
		// Seven menu rows (21 cells) normally; on a first game an eighth row is added, with image
		// frame 7 first. Each row shows its image in the middle cell and clears both side cells,
		// which removes any earlier highlight.
		boolean isFirstGame=isFirstGame();
		
		Grid grid = (Grid) cs.getCtrl(109002);
		int[] menuIndex=new int[]{0, 8, 1, 6, 9, 4, 5};
		grid.tensileGridAmount(21);
		if(isFirstGame){
			grid.tensileGridAmount(24);
			menuIndex = new int[] { 7, 0, 8, 1, 6, 9, 4, 5 };
		}
		
		for (int i = 0; i < grid.getGridZize() / 3; i++) {			
			Button b = new Button("", 0, 0);

			ImagePointer im2 = new ImagePointer(5755013, menuIndex[i]);
			b.setImage(im2);
			
			grid.setGridObj(b, i * 3 + 1);
			grid.setGridObj(null, i * 3);
			grid.setGridObj(null, i * 3 + 2);
		}
		
	}
	public void LoginWnd_SetMenu(CustomScreen cs,int index) {
		// Highlights the middle cell at index with the second image set and places arrow images on
		// both sides, the right one flipped; index must be a row's middle cell so the arrows stay
		// in that row.
		boolean isFirstGame=isFirstGame();
		
		Grid grid = (Grid) cs.getCtrl(109002);
		int[] menuIndex = new int[] { 0, 8, 1, 6, 9, 4, 5 };
		if(isFirstGame){
			menuIndex = new int[] { 7, 0, 8, 1, 6, 9, 4, 5 };
		}
		Button b1 = new Button("", 0, 0);
		Button b2 = new Button("", 0, 0);
		Button b3 = new Button("", 0, 0);

		// Row index = index / 3, matching the frame order used by load_LoginWnd.
		int IndeX = index / 3;
		b3.setImage(new ImagePointer(5765013, menuIndex[IndeX]));
		b1.setImage(new ImagePointer(5590000));
		b2.setImage(new ImagePointer(5590000));
		b2.setBKImageFlip(2);

		grid.setGridObj(b3, index);
		grid.setGridObj(b1, index - 1);
		grid.setGridObj(b2, index + 1);		
	}
	/***************快速登陆界面菜单替换*****************/
	public  void loginMenu(CustomScreen cs,int clickKey){
		// Confirm keys run the row's action, KEY_VALUE[0] exits the MIDlet, and any other key
		// redraws the highlight.
		int index=((Grid)
				cs.getCtrl(109002)).getSel();
		
		if(clickKey==Const.KEY_VALUE[6]||
				clickKey==Const.KEY_VALUE[1]){
			boolean isFirstGame=isFirstGame();
			// Without the first-game row, the action number is shifted by one so both menus share
			// the same numbers: row 0 (frame 0) gives 1, the register action, while on a first
			// game row 0 (frame 7) gives 0, the trial game.
			int IndeX=(index / 3) + 1;
			
			if(isFirstGame){
				IndeX=(index / 3);
			}

			if(IndeX==0){
				if(isFirstGame){
					m_Business.SendPlayerTryGame();
				}else{
					//删除人物,进入创建人物界面
					CtrlManager.getInstance().closeCtrl(109);
					CtrlManager.getInstance().openCtrl(2);
				}

			}else if(IndeX==1){
				//注册新人物
				CtrlManager.getInstance()
				.closeCtrl(109);
				CtrlManager.getInstance().openCtrl(2);
			}else if(IndeX==3){
				//存在key
				//后台下载
				CtrlManager.getInstance().EditBox(
						Const.other_str[400],
						"",
						CtrlManager.getInstance().idWndtoidCtrl(109) + 3,
						-1, false, cs,null);
			}else if(IndeX==7){
				//退出游戏
				GameScreen.midletExit(EntityManager.m_exitGame_address);
			}else if(IndeX==4){
				m_Business.openRegisterWnd(0);
				
			}else if(IndeX==6){
				CtrlManager.getInstance()
				.openCtrl(110);
			}else if(IndeX==2){
				Utils.getRms_NetSet();
				m_Business.LoginServer(false, null);
				m_Business.sendUpdate_A();
				
				
				System.out.println("版本更新");
			}else if(IndeX==5){
				//存在key
				//后台下载
				CtrlManager.getInstance().EditBox(
						Const.other_str[400],
						"",
						CtrlManager.getInstance().idWndtoidCtrl(109) + 4,
						-1, false, cs,null);
				System.out.println("游戏社区");
			}

		}else if(clickKey==Const.KEY_VALUE[0]){
			//退出游戏
			MyMidlet.m_Midlet.exit(true);
		}else{
			//切换显示
			load_LoginWnd(cs);
			// The plain menu is drawn first so that only the current row carries the highlight.
			LoginWnd_SetMenu(cs, index);
		}
	}

	/*
	 * 自动更新
	 */
	public void updateInfo() {
		// Starts the online update only when the entry chosen in list 1006 of window 1 reads
		// "自动更新"; window 1 is closed in every case.
		CustomScreen editBox_cs = CtrlManager.getInstance().QueryCustomScreen(1);
		StringList sl = ((StringList) editBox_cs.getCtrl(1006));
		if(editBox_cs != null && sl.getStringArray()[sl.getSel()].equals("自动更新")){
			// 在线自动更新
			MyMidlet.m_Midlet.update();
		}
		CtrlManager.getInstance().closeCtrl(1);
	}
	
	/************************端游界面更改*****************************/
	public void addMenuQuality(CustomScreen cs, int Wnd_Type) {
		// Centres grid 71003 on the screen and keeps its y in var 0; for types 2835, 2832 and 2915
		// button 71006 gets another caption and 71007 is disabled.
		Grid m_Grid_Player;
		m_Grid_Player = (Grid) cs.getCtrl(71003);

		int a1 = m_Grid_Player.width;
		int b1 = m_Grid_Player.height;
		int x1 = (MyGameCanvas.cw - a1) >> 1;
		int y1 = (MyGameCanvas.ch - b1) >> 1;
		m_Grid_Player.setPospx(x1, y1);
		
		cs.getVarAt(0).setType(m_Grid_Player.py);
		
		if (Wnd_Type == 2835
				|| Wnd_Type == 2832 || Wnd_Type == 2915) {
			int strIndex = 537;
			if (Wnd_Type == 2832 || Wnd_Type == 2915) {
				strIndex = 535;
			}
			((Button) cs.getCtrl(71006)).setText(Const.other_str[strIndex]);
			cs.disactiveCtrl(71007);
		}
	}
	
	public void loginHelpLeftCtrl(CustomScreen cs){
		// Only focus 110001 opens the edit box, whose ids are window 110's control base plus 2 and
		// 102.
		if (cs != null && null != cs.getCtrl(110001)) {
			if (cs.getfocusedID() == 110001) {
				CtrlManager.getInstance().EditBox("", Const.other_str[400],
						CtrlManager.getInstance().idWndtoidCtrl(110) + 2,
						CtrlManager.getInstance().idWndtoidCtrl(110) + 102, false, cs,null);
			}
		}
	}
	
	public void specialClothes(String sb, CustomScreen cs){
		// Each "_"-separated part of sb becomes a line of text 102001; null leaves the text empty.
		// The window is then sized to the text plus 40 px.
		TextEx special=(TextEx)cs.getCtrl(102001);
		special.clean();
	    if(sb!=null){ 
	    	
		     String[]	 st_clothes=Utils.splitString(sb, "_");
		    
		     
		     for(int i=0; i<st_clothes.length; i++){
		    	 special.addContent(st_clothes[i]);
		     }
		}
		
	    cs.wnd_height=((TextEx)cs.getCtrl(102001)).getTotalHeight()+40;
	}
	
	
	public void openEudemonScreen(CustomScreen cs){
		// Opens the pet window 47 with var 1 set to 1; the horse flag is set when the press came
		// from slot 105003.
		CustomScreen uncs = CtrlManager.getInstance().openCtrl(47);
		uncs.titleCtrl(Const.text_str[52],
				Const.button_str[0], Const.button_str[1]);
		uncs
				.setVarAt(1,
						new MyByte((byte) 1));
		boolean haveHorse = false;
		if (cs.getfocusedID() == 105003)
			haveHorse = true;
		Eudemon.getInstance().openEudemonScreen(uncs,
				true, haveHorse);
	}
	
	public void eudemonUp(CustomScreen cs,int clickKey){
		// Handles the two-slot merge window 105. The slots are 105003 and 105004; 105007 (or the
		// confirmation code 105002) sends the merge, and 105008 asks for confirmation or shows an
		// error.
		int focusedID = cs.getfocusedID();
		if (focusedID != 105003 && focusedID != 105004) {
			// 合成确认：两个挂点上的兽配对 (105007, or 105008's box confirmed: 105002)
			if (focusedID == 105007 || clickKey == 105002) {
				if (((Grid) cs.getCtrl(105007))
						.getGridObj(0) != null) {
					// The pets' ids come from the upID of the first cell of each slot grid.
					int petID_1 = ((Grid) cs
							.getCtrl(105003))
							.getGridObj(0).upID;
					int petID_2 = ((Grid) cs
							.getCtrl(105004))
							.getGridObj(0).upID;
					
					PacketProcess
							.getInstance()
							.createPacket(
									1506,
									new MyShort((short) 3),
									new MyInteger(petID_1), new MyInteger(petID_2));
					CtrlManager.getInstance().openCtrl(106);
					MyGameCanvas.setConnectNowTime(true, false);
				}
				return;
			}
			// 合成监听 生成合成提示框
			if (focusedID == 105008) {
				if (((Grid) cs.getCtrl(105007))
						.getGridObj(0) != null) {
					CtrlManager
							.getInstance()
							.EditBox(
									"",
									Const.other_str[538],
									CtrlManager.getInstance().idWndtoidCtrl(105) + 2,
									CtrlManager.getInstance().idWndtoidCtrl(105) + 101, false,
									cs,null);
					return;
				}
				// 合成监听 弹出错误提示框
				CtrlManager
						.getInstance()
						.MessageBox(
								Const.other_str[539],
								0L);
			}
			return;
		}

		// 挂点 弹出提示框
		if (focusedID == 105003 && cs.getVarAt(0).getData() == 1) {
			// Slot 105003 takes only one kind of pet while var 0 is 1; otherwise an empty slot
			// opens the pet picker and a filled one opens its menu.
			CtrlManager
					.getInstance()
					.MessageBox(
							"该位置只能放入帮派守护兽！",
							1000L);
		}
		// 挂点空位-弹出UnifyPop
		else if (((Grid) cs.getCtrl(cs.getfocusedID()))
				.getGridObj(0) == null) {
			openEudemonScreen(cs);
		}
		// 挂点已有兽-弹出菜单
		else {
			Engine
					.getInstance()
					.createMenu(
							-1,
							-1,
							1,
							68,
							0,
							new String[] {
									Const.button_str[2],
									Const.button_str[141] },
							67108864, cs);
		}
	}
	
	
	
	/**
	 * 打开帮派相关查找列表界面
	 */
	public void find_syn_relation(byte msgAction, byte status) {
		// Relation lists open only when the user already has a guild in the matching slots: status
		// 4 needs a non-zero value in params 28–32, status 5 in 23–27. Otherwise a message built
		// from other_str[315] and text_str[143] or [144] is shown.
		if (EntityManager.s_pUser != null) {
			int rIndex = 0;
			switch (status) {
			case 4:
				if (EntityManager.s_pUser.getIntParamAt(28) == 0 && EntityManager.s_pUser.getIntParamAt(29) == 0
						&& EntityManager.s_pUser.getIntParamAt(30) == 0 && EntityManager.s_pUser.getIntParamAt(31) == 0
						&& EntityManager.s_pUser.getIntParamAt(32) == 0) {
					rIndex = 143;// 列表中没有可以结盟的帮派！
				}
				break;
			case 5:
				if (EntityManager.s_pUser.getIntParamAt(23) == 0 && EntityManager.s_pUser.getIntParamAt(24) == 0
						&& EntityManager.s_pUser.getIntParamAt(25) == 0 && EntityManager.s_pUser.getIntParamAt(26) == 0
						&& EntityManager.s_pUser.getIntParamAt(27) == 0) {
					rIndex = 144;// 列表中没有可以敌对的帮派！
				}
				break;
			default:
				break;
			}

			if (rIndex != 0) {
				StringBuffer sb = Utils.AppendStr(null, Const.other_str[315]);
				Utils.AppendStr(sb, Const.text_str[rIndex]);
				CtrlManager.getInstance().MessageBox(sb.toString(), 1000L);
			} else {
				open_SYN_list(msgAction, status);
			}
		}
	}

	public void open_SYN_list(byte msgAction, byte status) {
		// Opens list window 82 and requests its page (var 1, seeded to 1); the status is stored in
		// var 0 before the window is set up.
		CustomScreen syncs = CtrlManager.getInstance().openCtrl(82);
		PacketProcess.getInstance().createPacket(1136, new MyByte(msgAction), (MyByte) syncs.getVarAt(1),
				new MyByte(Const.TEAMLIST_PER_PAGE_AMOUNT));
		syncs.setVarAt(0, new MyByte(status));

		sYN_listInit(syncs);
	}

	public void sYN_listInit(CustomScreen cs) {
		sYN_listTextInit(cs);
		sYN_listStringListInit(cs);
		// With a step of 0, isFlushPage only recolours the page arrows; the first request was
		// already sent by open_SYN_list.
		sYN_listFlushPage(cs,0);
	}

	public void sYN_listTextInit(CustomScreen cs) {
		// Titles and button captions by status: 1 (list for the user), 2, 3 and 7 (nearby guilds,
		// with the apply button), 4 (alliance) and 5 (hostility).
		if (null != cs) {
			switch (cs.getVarAt(0).getData()) {
			case 1:
				cs.m_ScreenStr[2] = Const.text_str[94];
				cs.disactiveCtrl(82008);
				((Button) cs.getCtrl(82002)).setText(Const.syn_rank_str[0]);
				// 取消
				((Button) cs.getCtrl(82003)).setText(Const.other_str[212]);
				break;
			case 2:
			case 3:
			case 7:// 周围帮派
				cs.m_ScreenStr[2] = "周围帮派";
				cs.getCtrl(82006).setMode(131328, true);
				// 申请入盟
				((Button) cs.getCtrl(82002)).setText(Const.text_str[145]);
				// 返回
				cs.setWndCtrlActOnDis(82003, 0);
				break;
			case 4:
				cs.m_ScreenStr[2] = Const.text_str[143];// "帮派结盟"
				cs.disactiveCtrl(82008);
				((Button) cs.getCtrl(82002)).setText(Const.syn_rank_str[0]);
				// 取消
				((Button) cs.getCtrl(82003)).setText(Const.other_str[212]);
				break;
			case 5:
				cs.m_ScreenStr[2] = Const.text_str[144];// "帮派敌对"
				cs.disactiveCtrl(82008);
				((Button) cs.getCtrl(82002)).setText(Const.syn_rank_str[0]);
				// 取消
				((Button) cs.getCtrl(82003)).setText(Const.other_str[212]);
				break;
			default:
				break;
			}
		}
	}

	public void sYN_listStringListInit(CustomScreen cs) {
		if (null != cs) {
			switch (cs.getVarAt(0).getData()) {
			case 1:
				StringList stringList = (StringList) cs.getCtrl(82007);
				String[] stringArrayTmp = stringList.getStringArray();
				String stringArray[] = new String[stringArrayTmp.length + 1];

				// Rank 0 keeps all options and adds text_str[94] at the end; any other rank drops
				// the first option and puts text_str[94] last. For example, [a, b, c] becomes [a,
				// b, c, X] or [b, c, X].
				if (EntityManager.s_pUser.get_SYN_rank() == 0) {
					stringArray = new String[stringArrayTmp.length + 1];
					System.arraycopy(stringArrayTmp, 0, stringArray, 0, stringArrayTmp.length);
				} else {
					stringArray = new String[stringArrayTmp.length];
					System.arraycopy(stringArrayTmp, 1, stringArray, 0, stringArrayTmp.length - 1);
				}

				stringArray[stringArray.length - 1] = Const.text_str[94];
				stringList.setWH(0, stringList.getTotalHeight() + stringList.getFontHeigh());
				stringList.addStringArray(stringArray);
				break;
			default:
				break;
			}
		}
	}

	// ----------------------------------------------------------关系列表翻页
	public void sYN_listFlushPage(CustomScreen cs, int index) {
		// Statuses 1, 2, 3, 6, 7 and 8 page with var 1 as the page and var 2 as the total, but
		// only 1 and 6 (1136) and 8 (1700) request a new page.
		if (cs == null || cs.getCtrl(82006) == null) {
			return;
		}
		int action= cs.getVarAt(0).getData();
		if(action==8||action==1||
				action==2||action==3||
				action==6||action==7){
			boolean isFlushPage=BusinessTwo.isFlushPage(cs, index, 1, 2,
					0, 0, 1);
			resetPageString(cs, cs.getVarAt(1).getData(),cs.getVarAt(2).getData());
			
			if(isFlushPage){	
				switch (action) {
				case 1:
				case 6:
					PacketProcess.getInstance().createPacket(1136, new MyByte((byte) 1), (MyByte) cs.getVarAt(1),
							new MyByte(Const.TEAMLIST_PER_PAGE_AMOUNT));
					break;
				case 8:
					PacketProcess.getInstance().createPacket(1700, new MyByte(Const.MSG_SYNRELATIONLIST_QUERY),
							new MyShort(Const.TEAMLIST_PER_PAGE_AMOUNT), new MyShort((short)cs.getVarAt(1).getData()));
					break;
				default:
					break;
				}
			}			
		}
	}

	/** A page of the guild list (1136: b action, b pages, b n, n x {i id, str name, str leader, s members}) into 82006, a cell's upID the guild's id. */
	public void sYN_listRows(PacketProcess pp)
	{
		// Stores the page count in var 2. Row i starts at field 3 + i * 4 with id, name, leader
		// and members; every cell of a row carries the guild id in upID, so any selected cell
		// identifies the guild.
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(82);
		if (cs != null) {
			cs.getVarAt(2).setType(pp.getByteParamAt(1));
			resetPageString(cs, cs.getVarAt(1).getData(), cs.getVarAt(2).getData());
			Grid grid = (Grid) cs.getCtrl(82006);
			int n = pp.getByteParamAt(2), col = grid.getSelMaxCol();
			grid.tensileGridAmount(n * col);
			for (int i = 0; i < n; i++) {
				String[] cell = {pp.getStringParamAt(4 + i * 4), pp.getStringParamAt(5 + i * 4), String.valueOf(pp.getShortParamAt(6 + i * 4))};
				for (int k = 0; k < 3; k++) {
					Button b = new Button(cell[k], grid.getGridArryWidth(k), 0, 0, 0);
					b.upID = pp.getIntParamAt(3 + i * 4);
					grid.setGridObj(b, i * col + k);
				}
			}
		}
	}

	// ---------------------------------重设单元个数控件字符串
	public void resetPageString( CustomScreen cs,int curPage, int totalPage) {
		// Writes "current/total" into the window's page string, for example "2/5"; a total below 1
		// leaves the old string.
		if (totalPage >= 1) {
			StringBuffer sb = Utils.AppendStr(null, curPage);
			Utils.AppendStr(sb, "/");
			Utils.AppendStr(sb, totalPage);
			cs.m_pageString=sb.toString();
		}
	}
	public static boolean isFlushPage(CustomScreen cs,int index,int m_vecVar_page_index,int m_vecVar_page_amount,int uid_last,int uid_next,int minPage){	
		// Moves page var m_vecVar_page_index by index within minPage..page count; a step that
		// would leave the range is undone. Returns true only when index is non-zero and the page
		// was not already at the edge in that direction. Example: page 3 of 5 with +1 becomes 4
		// and returns true; page 5 with +1 stays and returns false.
		int maxIndex = cs.getVarAt(m_vecVar_page_amount).getData();
		int nowIndex = cs.getVarAt(m_vecVar_page_index).getData() + index;
		if (nowIndex < minPage || nowIndex > maxIndex) {
			nowIndex -= index;
		}

		// When uid_last names a control, both arrows get colorValArray[4], and the arrow at the
		// reached end gets colorValArray[10].
		if (cs.getCtrl(uid_last) != null) {
			cs.getCtrl(uid_last).txtColor = Const.colorValArray[4];
			cs.getCtrl(uid_next).txtColor = Const.colorValArray[4];

			if (nowIndex == minPage) {
				cs.getCtrl(uid_last).txtColor = Const.colorValArray[10];
			}
			if (nowIndex == maxIndex) {
				cs.getCtrl(uid_next).txtColor = Const.colorValArray[10];
			}
		}
		
		if (index == 0 || (index < 0 && cs.getVarAt(m_vecVar_page_index).getData() == minPage)
				|| (index > 0 && cs.getVarAt(m_vecVar_page_index).getData() == maxIndex)) {
			return false;
		} else {
			cs.getVarAt(m_vecVar_page_index).setType(nowIndex);
			return true;
		}
	}
	// ---------------------表框输入监听
	public void openSYN_listEditBox(CustomScreen cs, String synName, String action,
			String relation, byte editMode) {
		// The guild name is kept in var 3 for send_SYN_relation_action; the confirmation box id is
		// window 82's base plus editMode.
		cs.setVarAt(3, new MyString(synName));

		StringBuffer sb = Utils.AppendStr(null, Const.other_str[310]);
		Utils.AppendStr(sb, synName);
		Utils.AppendStr(sb, action);
		Utils.AppendStr(sb, relation);
		Utils.AppendStr(sb, Const.other_str[314]);
		Utils.AppendStr(sb, "？");

		CtrlManager.getInstance().EditBox(sb.toString(), "",
				CtrlManager.getInstance().idWndtoidCtrl(82) + editMode, 0, false, cs,null);
	}

	// ---------------------------发出关系请求
	public void send_SYN_relation_action(short action, CustomScreen cs) {
		// Sends the relation action with the name stored by openSYN_listEditBox, then clears it
		// and closes the list.
		PacketProcess.getInstance().createPacket(1107, new MyShort(action),
				(MyString) cs.getVarAt(3));
		cs.setVarAt(3, new MyString(""));
		// 关闭关系列表界面
		CtrlManager.getInstance().closeCtrl(82);
	}
	/************************帮派主界面*****************************/
	public void sYN_lookActiveInit(CustomScreen cs){
		// Var 1 equal to 1 shows a single entry; otherwise rank 1 gets seven entries (with "权限")
		// and other ranks six. Four entries fit a row, so 7 entries take 2 rows.
		StringList list = (StringList) cs.getCtrl(52003);
		String[] menuStr;
		if (cs.getVarAt(1).getData() == 1) {
			cs.m_ScreenStr[0] = "";
			m_BusinessOne.correctChatWnd(cs,true);
			menuStr = new String[] {Const.text_str[5] };
			list.listWidth = list.txtFont.stringWidth(menuStr[0]) + 4;
		
		} else{
			if (1 == EntityManager.s_pUser.get_SYN_rank()) {
				menuStr = new String[] { Const.syn_text_str[31], Const.syn_text_str[32],
						Const.syn_text_str[21], Const.syn_text_str[33],
						Const.syn_text_str[30], "权限", Const.other_str[476] };
			} else {
				menuStr = new String[] { Const.syn_text_str[31], Const.syn_text_str[32],
						Const.syn_text_str[21], Const.syn_text_str[29],
						Const.syn_text_str[33], Const.other_str[476] };
			}
		}
		
		list.height = (
				(menuStr.length % 4 == 0) ? 
						(menuStr.length / 4) : (menuStr.length / 4 + 1)
				)
				* list.listHeight;
		
		list.addStringArray(menuStr);
		cs.setWndCtrlPos(52003);	
	}
	/** An entry of 52003: 申请 / 管理 / 禅让 / 权限 ask for the members' window 54 in status 0 / 1 / 2 / 4 (1608 54000 + status), 公告 and 贡献 as 本帮信息 and 帮派捐献, 关系 the allied guilds (82), 退帮 1107 s3, 帮派活动 as its own entry. */
	public void sYN_lookActiveLeftCtrl(CustomScreen cs)
	{
		StringList list = (StringList) cs.getCtrl(52003);
		String menu = list.getStringArray()[list.getSel()];
		String[] ctrl = {Const.syn_text_str[21], Const.syn_text_str[31], Const.syn_text_str[30], "", "权限"}; // status 3 (工资查看) has no entry
		// The index of the matching text is the window-54 status requested, 54000 + index.
		for (int i = 0; i < ctrl.length; i++) {
			if (menu.equals(ctrl[i])) {
				PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(54000 + i));
			}
		}
		if (menu.equals(Const.syn_text_str[32])) {
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(52000));
		} else if (menu.equals(Const.other_str[476])) {
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(52097));
		} else if (menu.equals(Const.syn_text_str[33])) {
			find_syn_relation((byte) 4, (byte) 4);
		} else if (menu.equals(Const.syn_text_str[29])) {
			send_MSG_SYNDICATE(Const.MSG_SYN_LEAVE);
		} else if (menu.equals(Const.text_str[5])) {
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(181001), new MyInteger(0));
		}
	}

	public void send_MSG_SYNDICATE(byte _msg_syndicate_action ){
		PacketProcess.getInstance().createPacket(1107, new MyShort(_msg_syndicate_action));
	}


	// 联盟／帮派
	public void sYN_ctrlInit(CustomScreen cs)
	{
		// Order matters: the status in var 0 decides the title, the page string, the menus and the
		// paging. With step 0 the last call only recolours the arrows and sends no request.
		sYN_ctrlTextInit(cs);
		sYN_ctrlButton3Init(cs);
		sYN_ctrlMenuInit(cs);
		sYN_ctrlFlushPage(cs, 0);
	}

	public void sYN_ctrlTextInit(CustomScreen cs)
	{
		// Status 0 lists members, 1 applicants, 2 the successor choice, 3 the display from
		// syn_text_str[28], and 4 permissions; other values keep the old title.
		switch (cs.getVarAt(0).getData()) {
			case 0:
				cs.titleCtrl(Const.syn_text_str[21], Const.button_str[0], Const.button_str[1]);
				break;
			case 1: {
				cs.titleCtrl(Const.text_str[129], Const.button_str[0], Const.button_str[1]);
				((Button) cs.getCtrl(54004)).setText(Const.other_str[214]);
				StringBuffer sb = Utils.AppendStr(null, Const.button_str[56]);
				Utils.AppendStr(sb, "/");
				Utils.AppendStr(sb, Const.button_str[39]);
				((Button) cs.getCtrl(54005)).setText(sb.toString());
				cs.getCtrl(54007).upID = -1;
				break;
			}
			case 2:
				cs.titleCtrl(Const.syn_text_str[30], Const.button_str[64], Const.button_str[1]);
				break;
			case 3:
				cs.titleCtrl(Const.syn_text_str[28], "", Const.button_str[1]);
				((Button) cs.getCtrl(54006)).setText(Const.text_str[130]);
				break;
			case 4:
				cs.titleCtrl("权限设置", Const.button_str[6], Const.button_str[1]);
				break;
		}
	}

	public void sYN_ctrlButton3Init(CustomScreen cs)
	{
		if (cs != null && cs.getVarAt(0).getData() != 1) {
			resetPageString(cs, cs.getVarAt(4).getData(), cs.getVarAt(5).getData());
		}
	}

	public void sYN_ctrlMenuInit(CustomScreen cs)
	{
		// Status 0 (members): ranks 1–3 get five commands (accept, reject, view, friend, chat),
		// higher ranks three. Ranks 1–6 also get a rank list 54010 with the last 6, 5, 4 or 3
		// titles of synRankIndex. Status 1 (applicants): ranks 1–6 get appoint, kick, view, friend
		// and chat; others the last three.
		byte rank = EntityManager.s_pUser.get_SYN_rank();
		StringList stringList8 = ((StringList) cs.getCtrl(54008));
		StringList stringList10 = ((StringList) cs.getCtrl(54010));
		stringList8.clear();
		stringList10.clear();
		stringList8.reset();
		stringList10.reset();
		String[] textStr8 = new String[0];
		String[] textStr10 = null;
		byte[] buttonIndex =
				{52, 53, 54, 55, 2, 23, 12};
		byte[] synRankIndex =
				{2, 4, 5, 6, 7, 8};
		byte size;
		int min;
		if (cs.getVarAt(0).getData() == 0) {
			if (rank > 0 && rank < 4) {
				textStr8 = new String[]{Const.button_str[buttonIndex[0]], Const.button_str[buttonIndex[1]],
						Const.button_str[buttonIndex[4]], Const.button_str[buttonIndex[5]],
						Const.button_str[buttonIndex[6]]};
			} else if (rank > 3 && rank < 7) {
				textStr8 = new String[]{Const.button_str[buttonIndex[4]], Const.button_str[buttonIndex[5]],
						Const.button_str[buttonIndex[6]]};
			} else if (rank > 6) {
				textStr8 = new String[]{Const.button_str[buttonIndex[4]], Const.button_str[buttonIndex[5]],
						Const.button_str[buttonIndex[6]]};
			}
			size = 0;
			if (rank == 1) {
				size = 6;
			} else if (rank > 1 && rank < 5) {
				size = 5;
			} else if (rank == 5) {
				size = 4;
			} else if (rank == 6) {
				size = 3;
			}
			if (size > 0) {
				textStr10 = new String[size];
				// Example with rank 5: size 4 and min 2, so the list is syn_rank_str[5], [6], [7]
				// and [8], filled back to front.
				min = synRankIndex.length - size;
				for (int i = synRankIndex.length - 1; i >= min; --i) {
					textStr10[--size] = Const.syn_rank_str[synRankIndex[i]];
				}
				stringList10.addStringArray(textStr10);
				stringList10.setWH(0, stringList10.getTotalHeight() + 12);
			}
		} else if (cs.getVarAt(0).getData() == 1) {
			if (rank > 0 && rank < 7) {
				textStr8 = new String[]{Const.button_str[buttonIndex[2]], Const.button_str[buttonIndex[3]],
						Const.button_str[buttonIndex[4]], Const.button_str[buttonIndex[5]],
						Const.button_str[buttonIndex[6]]};
			} else {
				textStr8 = new String[]{Const.button_str[buttonIndex[4]], Const.button_str[buttonIndex[5]],
						Const.button_str[buttonIndex[6]]};
			}
		}

		stringList8.addStringArray(textStr8);
		stringList8.setWH(0, stringList8.getTotalHeight() + 12);
	}

	public void sYN_ctrlFlushPage(CustomScreen cs, int index)
	{
		// Status 1 has no paging; the others use var 4 as the page and var 5 as the total, and
		// request a page only when it changed.
		if (cs != null && cs.getCtrl(54007) != null
				&& cs.getVarAt(0).getData() != 1) {
			if (isFlushPage(cs, index, 4, 5, 0, 0, 1)) {
				synCtrl_create_pack(cs);
			}
		}
	}

	/** A member row picked: its menu, 54008's entries; in 禅让 (status 2) and 权限 (status 4) the soft key's own request, 1107 s16 / s48 i id. */
	public void sYN_ctrlLeftCtrl(CustomScreen cs)
	{
		ScreenBase sb = CustomScreen.getScreenBase(cs, 54007, 1000);
		int status = cs.getVarAt(0).getData();
		// Acts only on a row whose first cell has a positive id.
		if (cs.getfocusedID() == 54007 && sb != null && sb.upID > 0) {
			if (status == Const.SYN_CTRL_STATUS_DEMISE || status == Const.SYN_CTRL_STATUS_SYNSET_SPECIAL) {
				PacketProcess.getInstance().createPacket(1107, new MyShort(status == Const.SYN_CTRL_STATUS_DEMISE ? Const.MSG_SYN_QUERY_DEMISE
						: Const.MSG_SYN_SPECIAL_SET), new MyInteger(sb.upID));
				return;
			}
			Engine.getInstance().createMenu(-1, -1, 1, 200, 0, ((StringList) cs.getCtrl(54008)).getStringArray(), 0x4000000, cs);
		}
	}

	/** A member's menu: 批准 / 拒绝 (1107 s28 / s26), 开除 (s4), 任命 then a rank below one's own (s21 i id b rank), 查看 / 加为好友 / 私聊 as the nearby players'. */
	public void sYN_ctrlMenuCommand(CustomScreen cs)
	{
		String menu = Engine.getInstance().getMenuSelStr(10);
		int id = CustomScreen.getScreenBase(cs, 54007, 1000).upID;
		short action = -1;
		if (menu.equals(Const.button_str[52])) {
			action = Const.MSG_SYN_JOIN_ACCEPT;
		} else if (menu.equals(Const.button_str[53])) {
			action = Const.MSG_SYN_JOIN_REJECT;
		} else if (menu.equals(Const.button_str[55])) {
			action = Const.MSG_SYN_KICKOUT;
		} else if (menu.equals(Const.button_str[2])) {
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(18000), new MyInteger(id));
		} else if (menu.equals(Const.button_str[23]) || menu.equals(Const.button_str[12])) {
			Grid grid = (Grid) cs.getCtrl(54007);
			// The name is read from the row's first cell: with three columns, selection 7 gives
			// cell 6.
			String name = ((Button) grid.getGridObj(grid.getSel() / grid.getSelMaxCol() * grid.getSelMaxCol())).getText();
			if (menu.equals(Const.button_str[23])) {
				Engine.getInstance().applyFriend(id, name);
			} else {
				BusinessOne.getBusiness().chatPrivate(name, CtrlManager.getInstance().openCtrl(21), 1);
			}
		} else if (menu.equals(Const.button_str[54])) {
			int rank = EntityManager.s_pUser.get_SYN_rank();
			// Appointing offers only the 9 − rank titles from the user's own index upward; for
			// example, rank 3 lists syn_rank_str[3..8], and choosing syn_rank_str[3] sends rank 4
			// in the loop below.
			String[] ranks = new String[Math.max(0, 9 - rank)];
			for (int i = 0; i < ranks.length; i++) {
				ranks[i] = Const.syn_rank_str[rank + i];
			}
			Engine.getInstance().createMenu(-1, -1, 1, 200, 0, ranks, 0x4000000, cs);
		}
		for (int i = 0; i < 9; i++) {
			if (menu.equals(Const.syn_rank_str[i])) {
				PacketProcess.getInstance().createPacket(1107, new MyShort(Const.MSG_SYN_SET_RANK), new MyInteger(id), new MyByte((byte) (i + 1)));
			}
		}
		// Only the accept, reject and kick entries set an action; the others have sent their own
		// requests or none.
		if (action > 0) {
			PacketProcess.getInstance().createPacket(1107, new MyShort(action), new MyInteger(id));
		}
	}

	/** A page of rows (1137, 1140: b pages, b n, n x {i id, str name, b rank, b online}) into 54007. */
	public void sYN_ctrlRows(PacketProcess pp)
	{
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(54);
		if (cs != null) {
			// The page count goes into var 5 and the page string is refreshed before the rows are
			// rebuilt.
			cs.getVarAt(5).setType(pp.getByteParamAt(1));
			sYN_ctrlButton3Init(cs);
			Grid grid = (Grid) cs.getCtrl(54007);
			int n = pp.getByteParamAt(2);
			grid.tensileGridAmount((n == 0 ? 1 : n) * 3); // an empty row for none: no cell, and its focus threw
			for (int i = 0; i < n; i++) {
				int rank = pp.getByteParamAt(5 + i * 4);
				// Row i's fields start at 3 + i * 4: id, name, rank and online byte. Ranks 1–9
				// show syn_rank_str[rank − 1], other values nothing, and online byte 1 shows "在线".
				String[] cell = {pp.getStringParamAt(4 + i * 4), rank > 0 && rank < 10 ? Const.syn_rank_str[rank - 1] : "",
						pp.getByteParamAt(6 + i * 4) == 1 ? "在线" : "离线"};
				for (int k = 0; k < 3; k++) {
					Button b = new Button(cell[k], grid.getGridArryWidth(k), 0, 0, 0);
					b.upID = pp.getIntParamAt(3 + i * 4);
					grid.setGridObj(b, i * 3 + k);
				}
			}
		}
	}

	public void del_SYN_ctrl_join_member(CustomScreen cs, int memberId)
	{
		ScreenBase sb;
		String str;
		if (cs != null) {
			Grid grid7 = ((Grid) cs.getCtrl(54007));
			int amount = grid7.getGridZize();
			int col = grid7.getSelMaxCol();
			// Only the first cell of each row is checked; the row whose id matches is removed, and
			// the string returned by Grid.deleteGridObjOfRow is stored back into var 6.
			for (int i = 0; i < amount; i += col) {
				sb = CustomScreen.getScreenBase(cs, 54007, i);
				if (sb != null && sb.upID == memberId) {
					str = Grid.deleteGridObjOfRow(cs, 54007, i, cs.getVarAt(6).toString());
					((MyString) cs.getVarAt(6)).setString(str);
				}
			}
		}
	}

	public static String timeToString(int time)
	{
		// Splits the number into three two-digit parts: 10203 gives "01-02-03"; 0 gives null.
		String s = null;
		if (time != 0) {
			StringBuffer sb = Utils.AppendStr(null, "");
			if (time / 10000 < 10) {
				Utils.AppendStr(sb, "0");
			}
			Utils.AppendStr(sb, time / 10000);
			Utils.AppendStr(sb, "-");
			int i = time % 10000;
			if (i / 100 < 10) {
				Utils.AppendStr(sb, "0");
			}
			Utils.AppendStr(sb, i / 100);
			Utils.AppendStr(sb, "-");
			int i1 = i % 100;
			if (i1 < 10) {
				Utils.AppendStr(sb, "0");
			}
			Utils.AppendStr(sb, i1);
			s = sb.toString();
		}
		return s;
	}

	private void synCtrl_create_pack(CustomScreen cs)
	{
		// Status 0, 2 and 3 request 1137 with actions 1, 4 and 3, page var 4 and the page size;
		// status 1 requests 1140 without paging; status 4 requests 1137 action 5 with var 7 added.
		byte msgAction = -1;
		switch (cs.getVarAt(0).getData()) {
			case 0:
				msgAction = 1;
				break;
			case 1:
				PacketProcess.getInstance().createPacket(1140, new MyByte((byte) 1));
				break;
			case 2:
				msgAction = 4;
				break;
			case 3:
				msgAction = 3;
				break;
			case 4:
				PacketProcess.getInstance()
						.createPacket(1137, new MyByte((byte) 5), cs.getVarAt(4), new MyByte(Const.SYNCTRL_PER_PAGE_AMOUNT), cs.getVarAt(7));
				break;
		}
		if (msgAction > -1) {
			PacketProcess.getInstance()
					.createPacket(1137, new MyByte(msgAction), cs.getVarAt(4), new MyByte(Const.SYNCTRL_PER_PAGE_AMOUNT));
		}
		MyGameCanvas.setConnectNowTime(true, false);
	}

	public void open_SYN_bulletin(byte status, int synID)
	{
		// Opens bulletin window 53 with the status in var 0 and the guild id in var 1, then sets
		// it up.
		CustomScreen uncs = CtrlManager.getInstance().openCtrl(53);
		uncs.setVarAt(0, new MyByte(status));
		uncs.setVarAt(1, new MyInteger(synID));
		sYN_bulletinInit(uncs);
	}

	public void sYN_bulletinInit(CustomScreen cs)
	{
		sYN_bulletinActiveCtrl(cs, ((MyByte) cs.getVarAt(0)).bData);
		sYN_bulletinTenetInit(cs);
		setSYN_bulletinCtrlPos(cs, ((MyByte) cs.getVarAt(0)).bData);
	}

	public void sYN_bulletinActiveCtrl(CustomScreen cs, byte status)
	{
		// Status 1 has no break: case 2 replaces its title and keys, and both then reach the
		// default case, which activates 53004. Ranks 1–4 and 6 also get the action list 53003.
		cs.activeCtrl(53005);
		switch (status) {
			case 1:
				cs.titleCtrl(Const.syn_text_str[24], Const.button_str[6], Const.button_str[1]);
				int rank = EntityManager.s_pUser.get_SYN_rank();
				if (rank >= 1 && rank <= 4 || rank == 6) {
					cs.activeCtrl(53003, true);
				}
			case 2:
				cs.titleCtrl(Const.syn_text_str[25], "", Const.button_str[1]);
			default:
				cs.activeCtrl(53004);
				break;
			// Status 3 is the donation form: an empty amount edit 53006 and a prompt line in
			// 53005.
			case 3:
				cs.titleCtrl(Const.syn_text_str[26], Const.button_str[6], Const.button_str[1]);
				cs.activeCtrl(53006, true);
				((Edit) cs.getCtrl(53006)).setEditString("");
				StringBuffer sb = Utils.AppendStr(null, "*4");
				Utils.AppendStr(sb, Const.other_str[217]);
				Utils.AppendStr(sb, "：");
				((TextEx) cs.getCtrl(53005)).addString(sb.toString());
				break;
			// Status 4 shows 53007 and 53008 instead of the text entry.
			case 4:
				cs.titleCtrl(Const.syn_text_str[27], "", Const.button_str[1]);
				cs.activeCtrl(53007);
				cs.activeCtrl(53008);
				break;
			case 5:
				cs.titleCtrl("设置税率", Const.button_str[6], Const.button_str[1]);
				cs.activeCtrl(53006, true);
				((Edit) cs.getCtrl(53006)).setEditString("");
				break;
		}
	}

	public void sYN_bulletinTenetInit(CustomScreen cs)
	{
		// Only statuses 0 and 1 show the stored guild text in var 2, indented by six spaces.
		if (cs != null && (cs.getVarAt(0).getData() == 0 || cs.getVarAt(0).getData() == 1)) {
			TextEx text5 = ((TextEx) cs.getCtrl(53005));
			text5.clean();
			text5.addString("      " + ((MyString) cs.getVarAt(2)).toString());
			text5.setWH(0, text5.getTotalHeight());
		}
	}

	public void setSYN_bulletinCtrlPos(CustomScreen cs, int status)
	{
		int i;
		if (status == 4) {
			i = 53007;
		} else {
			i = 53003;
		}
		cs.setWndCtrlPos(i);
	}

	public void sYN_bulletinLeftCtrl(CustomScreen cs, int m_clickKeyCode)
	{
		// Status 1: list entry 0 edits var 2 through the input form and entry 1 sends it (1107
		// s20). Status 3 donates the amount (1107 s10). Status 5 asks to confirm a tax rate.
		if (cs != null) {
			byte status = ((MyByte) cs.getVarAt(0)).bData;
			int focusedID = cs.getfocusedID();
			switch (status) {
				case 1:
					if (focusedID == 53003) {
						switch (((StringList) cs.getCtrl(53003)).getSel()) {
							case 0:
								InputForm.displayable(Const.other_str[375], 50, 1, ((MyString) cs.getVarAt(2)).toString(), cs.listener);
								break;
							case 1:
								PacketProcess.getInstance()
										.createPacket(1107, new MyShort((short) 20), (MyString) cs.getVarAt(2));
								break;
						}
					}
					break;
				case 3:
					// When numberKeyCode equals KEY_VALUE[14] nothing happens; KEY_VALUE[6] on the
					// edit opens the numeric input instead of sending.
					if (MyGameCanvas.numberKeyCode != Const.KEY_VALUE[14]) {
						if (cs.getfocusedID() == 53006 && m_clickKeyCode == Const.KEY_VALUE[6]) {
							InputForm.displayable("请输入金钱", 9, 2, ((Edit) cs.getCtrl(53006)).getString()
									.toString(), cs);
							break;
						}
						int num = ((Edit) cs.getCtrl(53006)).getNumString();
						if (num <= 0) {
							CtrlManager.getInstance()
									.MessageBox(String.valueOf(Const.other_str[217]) + "！", "");
							break;
						}
						PacketProcess.getInstance().createPacket(1107, new MyShort((short) 10), new MyInteger(num));
						((Edit) cs.getCtrl(53006)).setEditString("");
					}
					break;
				case 5:
					if (MyGameCanvas.numberKeyCode != Const.KEY_VALUE[14]) {
						if (cs.getfocusedID() == 53006) {
							if (m_clickKeyCode == Const.KEY_VALUE[6]) {
								InputForm.displayable("新税率(单位:千分之一)：",
										4, 2, ((Edit) cs.getCtrl(53006)).getString().toString(), cs);
								break;
							}
							int tariff = ((Edit) cs.getCtrl(53006)).getNumString();
							if (tariff < 0) {
								CtrlManager.getInstance().MessageBox("请输入正确的税率！", "");
								break;
							}

							StringBuffer sb = Utils.AppendStr(null, "你确定要设置新的税率为*2");
							// The rate is typed in tenths of a percent: 125 is shown as "12.5%".
							Utils.AppendStr(sb, tariff / 10);
							Utils.AppendStr(sb, ".");
							Utils.AppendStr(sb, tariff % 10);
							Utils.AppendStr(sb, "%*0吗");
							CtrlManager.getInstance()
									.EditBox(sb.toString(), "", CtrlManager.getInstance()
											.idWndtoidCtrl(53) + 2, -1, false, cs, null);
						}
					}
					break;
			}
		}
	}


	public void sYN_bulletinRightCtrl(int status)
	{
		// Closes window 53 whatever the status.
		CtrlManager.getInstance().closeCtrl(53);
	}

	public void upDateDonet_money(CustomScreen cs)
	{
		// Caps the typed amount: status 3 at the sum of user info entries 15 and 16, status 5 at
		// var 1. For example, a cap of 500 turns 800 into 500.
		if (cs != null && cs.getCtrl(53006) != null) {
			int status = cs.getVarAt(0).getData();
			if (status == 3 || status == 5) {
				int m = ((Edit) cs.getCtrl(53006)).getNumString();
				int s;
				if (status == 3) {
					s = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData + ((MyInteger) EntityManager.s_pUser.m_InfoData
							.elementAt(16)).nData;
				} else {
					s = cs.getVarAt(1).getData();
				}
				if (m > s) {
					((Edit) cs.getCtrl(53006)).setEditString(Integer.toString(s));
				}
			}

		}
	}

	public  void set_SYN_invite_dlg(PacketProcess pPacketProcess)
	{
		// Element 1 of the packet becomes the pending invite; fields 2 and 3 fill the dialog,
		// which answers with codes 25 and 26.
		EntityManager.m_invite_data =  (MyInteger)pPacketProcess.m_vecPacket.elementAt(1);
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[302]);
		Utils.AppendStr(sb, pPacketProcess.getStringParamAt(3));
		Utils.AppendStr(sb, Const.other_str[303]);
		GameScreen.getInstance().showApplyDlg(pPacketProcess.getStringParamAt(2),sb.toString(),(byte)25,(byte)26);
	}
	public  void set_SYN_ally_dlg(PacketProcess pPacketProcess)
	{
		// Here element 1 is a string, and the dialog answers with codes 27 and 28.
		EntityManager.m_invite_data = (MyString)pPacketProcess.m_vecPacket.elementAt(1);
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[304]);
		Utils.AppendStr(sb, Const.other_str[303]);
		GameScreen.getInstance().showApplyDlg(pPacketProcess.getStringParamAt(1),sb.toString(),(byte)27,(byte)28);
	
	}
//////////////////////////////////////////////////////////////
	// 帮派排行，城市列表，帮战列表

	public void synRankInit(CustomScreen cs, int status)
	{
		// Opens window 92 when needed, sets its status and title, reshapes the grids for statuses
		// 2, 4 and 5, and requests the first page.
		if (cs == null) {
			cs = CtrlManager.getInstance().openCtrl(92);
		}
		setSynRankTitle(cs, status);
		if (status == 2 || status == 4 || status == 5) {
			setSynRankGridW((Grid) cs.getCtrl(92003));
			setSynRankGridW((Grid) cs.getCtrl(92004));
		}
		synRankCreatePacket(cs);
	}

	private void setSynRankGridW(Grid grid)
	{
		// Drops column 0 by giving half its width to each of the next two and moving them left;
		// column 2 gets width 0. For example, 40, 80 and 60 become 100, 80 and 0.
		int offW = grid.getGridArryWidth(0) / 2;
		int[] newW = new int[3];
		newW[0] = grid.getGridArryWidth(1) + offW;
		newW[1] = grid.getGridArryWidth(2) + offW;
		for (int i = 0; i < newW.length; ++i) {
			grid.setGridW(i, newW[i]);
		}
	}

	private void setSynRankTitle(CustomScreen cs, int newStatus)
	{
		String str;
		int status = 0;
		// Statuses 0 and 1 both mean the ranking: a user with no guild (rank 0) is stored as
		// status 1 with button_str[0], others as status 0 with button_str[2]. Statuses 2–5 are
		// stored as given; any other value stores 0 and leaves the title.
		switch (newStatus) {
			case 0:
			case 1:
				int button_str_index = 2;
				if (EntityManager.s_pUser.get_SYN_rank() == 0) {
					button_str_index = 0;
					status = 1;
				}
				cs.titleCtrl(Const.text_str[194], Const.button_str[button_str_index], Const.button_str[1]);
				break;
			case 2:
				status = newStatus;
				cs.titleCtrl("帮派列表", Const.button_str[0], Const.button_str[1]);
				break;
			case 3:
			case 4:
				status = newStatus;
				if (newStatus == 4) {
					str = "城市列表";
				} else {
					str = "帮战列表";
				}
				cs.titleCtrl(str, Const.button_str[2], Const.button_str[1]);
				break;
			case 5:
				status = newStatus;
				cs.titleCtrl("城市战争", Const.button_str[0], Const.button_str[1]);
				break;
		}
		cs.getVarAt(0).setType(status);

	}

	public  void synRankFlushPage(int totalPage)
	{
		// Stores the page count in var 1 and shows "page/total" from var 2.
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(92);
		if (cs != null) {
			cs.getVarAt(1).setType(totalPage);
			resetPageString(cs, cs.getVarAt(2).getData(), totalPage);
		}
	}

	/** A page of the ranking (1604 s27: b pages, b n, n x {i id, str name, str leader, s members}; the cities, 1177 s1: the city, its guild) into 92004. */
	public void synRankRows(PacketProcess pp)
	{
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(92);
		if (cs != null) {
			Grid grid = (Grid) cs.getCtrl(92004);
			// Status 4 lists cities with their guild; the others list guild, leader and member
			// count.
			String[] head = cs.getVarAt(0).getData() == 4 ? new String[] {"城市", "占领帮派", ""} : new String[] {Const.text_str[92], Const.syn_rank_str[0], "人数"};
			int n = pp.getByteParamAt(2);
			grid.tensileGridAmount(n * 3);
			for (int k = 0; k < 3; k++) {
				((Grid) cs.getCtrl(92003)).addGridStrObj(head[k], Const.colorValArray[4], k);
			}
			for (int i = 0; i < n; i++) {
				String[] cell = {pp.getStringParamAt(4 + i * 4), pp.getStringParamAt(5 + i * 4), String.valueOf(pp.getShortParamAt(6 + i * 4))};
				for (int k = 0; k < 3; k++) {
					Button b = new Button(cell[k], grid.getGridArryWidth(k), 0, 0, 0);
					b.upID = pp.getIntParamAt(3 + i * 4);
					grid.setGridObj(b, i * 3 + k);
				}
			}
			// The page count comes last, after the rows, as field 1 of the reply.
			synRankFlushPage(pp.getByteParamAt(1));
		}
	}

	public void synRankLeftCtrl(CustomScreen cs)
	{
		if (cs != null && cs.getCtrl(92004) != null) {
			if (cs.getfocusedID() == 92004) {
				// Acts on the selected row's id by status: 0 views it (1608 173002), 1 opens a
				// menu, 3 asks for the war list (1175 b5), 4 opens the city-war window, 5 opens
				// the sign-up menu.
				switch (cs.getVarAt(0).getData())
				{
					case 0: {
						PacketProcess.getInstance()
								.createPacket(1608, new MyShort((short) 2), new MyInteger(173002), new MyInteger(0),
										new MyInteger(CustomScreen.getScreenBase(cs, 92004, 1000).upID));
						break;
					}
					case 1: {
						Engine.getInstance().createMenu(-1, -1, 1, 72, 0, new String[]{Const.text_str[196],
								Const.button_str[2]}, 0x4000000, cs);
						break;
					}
					case 3: {
						PacketProcess.getInstance().createPacket(1175, new MyByte((byte) 5),
								new MyInteger(CustomScreen.getScreenBase(cs, 92004, 1000).upID));
						MyGameCanvas.setConnectNowTime(true, false);
						break;
					}
					case 4: {
						openSynWar(cs, 3, (short) 2);
						break;
					}
					case 5: {
						Engine.getInstance().createMenu(-1, -1, 1, 72, 0, new String[]{"报名", Const.button_str[2]},
								0x4000000, cs);
						break;
					}
				}
			}
		}
	}

	private void openSynWar(CustomScreen cs, int status, short msgAction)
	{
		// The request carries the selected row's id, then window 134 opens with the given status,
		// no name and id 0.
		PacketProcess.getInstance().createPacket(1177, new MyShort(msgAction),
				new MyInteger(CustomScreen.getScreenBase(cs, 92004, 1000).upID));
		synWarInit(null, status, "", 0);
		MyGameCanvas.setConnectNowTime(true, false);
	}

	public void synRankMenuCommand(CustomScreen cs)
	{
		// The view entry opens the city war for status 5 and the guild view otherwise; "宣战" does
		// nothing here, and "报名" signs up (1177 s7).
		String menu = Engine.getInstance().getMenuSelStr(10);
		ScreenBase sb = CustomScreen.getScreenBase(cs, 92004, 1000);
		if (menu.equals(Const.text_str[196])) {
			PacketProcess.getInstance().createPacket(1107, new MyShort((short) 27), new MyInteger(sb.upID));
		} else if (menu.equals(Const.button_str[2])) {
			if (cs.getVarAt(0).getData() == 5) {
				openSynWar(cs, 4, (short) 4);
			} else {
				PacketProcess.getInstance()
						.createPacket(1608, new MyShort((short) 2), new MyInteger(173002), new MyInteger(0),
								new MyInteger(sb.upID));
			}
		} else if (menu.equals("宣战")) {
		} else if (menu.equals("报名")) {
			// 报名
			PacketProcess.getInstance().createPacket(1177, new MyShort((short) 7),
					new MyInteger(CustomScreen.getScreenBase(cs, 92004, 1000).upID));
			MyGameCanvas.setConnectNowTime(true, false);
		}
	}

	public void synRankFlushPage(CustomScreen cs, int index)
	{
		if (cs != null && cs.getCtrl(92004) != null) {
			if (isFlushPage(cs, index, 2, 1, 0, 0, 1)) {
				synRankCreatePacket(cs);
			}
		}
	}


	private void synRankCreatePacket(CustomScreen cs)
	{
		// Each status has its own list request; all of them send page var 2 and page size var 3 (9
		// at window setup).
		MyGameCanvas.setConnectNowTime(true, false);
		switch(cs.getVarAt(0).getData())
		{
		case 0:
		case 1:
			PacketProcess.getInstance().createPacket(1604, new MyShort((short)27), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 2:
			PacketProcess.getInstance().createPacket(1136, new MyByte((byte)5), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 3:
			PacketProcess.getInstance().createPacket(1175, new MyByte((byte)4), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 4:
			PacketProcess.getInstance().createPacket(1177, new MyShort((short)1), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 5:
			PacketProcess.getInstance().createPacket(1177, new MyShort((short)3), cs.getVarAt(2), cs.getVarAt(3));
			break;
		}
	}
	//设置联盟战的查询
	public void synWarInit(CustomScreen cs, int status, String synName, int synID)
	{
		// Statuses 1 and 5 hide controls 134004–134013 and show list 134014; status 5 also keeps
		// synID in var 2. Statuses 2–4 hide 134004–134014 and remove focus. Status 0 keeps every
		// control.
		if(cs == null)
			cs = CtrlManager.getInstance().openCtrl(134);
		cs.getVarAt(0).setType(status);
		String title = "";
		switch(status)
		{
		case 1:
		case 5:
			if(status == 5)
			{
				title = "\u57ce\u5e02\u6218\u4e89";
				cs.getVarAt(2).setType(synID);
			}
			else
				title = "\u5e94\u6218\u63d0\u793a";
			for(int i=134004; i<134014; i++)
				cs.disactiveCtrl(i);
			cs.activeCtrl(134014, true);
			cs.getCtrl(134014).setMode(67108896, true);
			break;
		case 2:
		case 3:
		case 4:
			if(status == 3)
				title = "\u57ce\u5e02\u4fe1\u606f";
			else if(status == 4)
				title = "\u57ce\u5e02\u6218\u4e89";
			else
				title = "\u5e2e\u6218\u4fe1\u606f";
			for(int i=134004; i<=134014; i++)
				cs.disactiveCtrl(i);
			cs.setFocusedId(-1);
			break;
		}
		cs.titleCtrl(title, Const.button_str[6], Const.button_str[1]);
		synWarInitText3(cs,status);
	}
	//控件重新排列
	public void synWarInitText3(CustomScreen cs, int status)
	{
		// Status 0 pushes controls 134004–134013 down by how much the text grew; the window then
		// ends 10 px above the bottom of an anchor control chosen by status.
		TextEx infoText = (TextEx)cs.getCtrl(134003);
		int offID;
		switch(status)
		{
		case 1:
		case 5:
			offID = 134014;
			break;

		case 2:
		case 3:
		case 4:
			offID = 134003;
			break;

		default:
			cs.getCtrl(134004).setMode(262144, false);
			offID = 134013;
			break;
		}
		if(status == 0)
		{
			int off  = infoText.getTotalHeight()-infoText.height;
			for(int i=134004; i<134014; i++)
				cs.getCtrl(i).py += off;
		}
		infoText.setWH(0, infoText.getTotalHeight());
		ScreenBase ctrl = cs.getCtrl(offID);
		// For statuses 1 and 5 the list is placed right under the text.
		if(status == 1 || status == 5)
			ctrl.setPospx(0, infoText.py+infoText.height);
		cs.wnd_height=ctrl.py+ctrl.height-10;
	}
	//窗体左键处理
	public void synWarLeftCtrl(CustomScreen cs)
	{
		StringBuffer sb;
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			// Status 0 checks the seven amounts in 134007–134013: the first must be 0..24, none
			// negative, and the second at least 100, each failure showing its own message and
			// stopping.
			for(int i=0; i<7; i++)
			{
				int data = ((Edit )cs.getCtrl(i+134007)).getNumString();
				if(i == 0 && (data<0 || data>24))
				{
					CtrlManager.getInstance().MessageBox("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u65f6\u6570\uff01", 1000L);
					return;
				}
				if(data < 0)
				{
					CtrlManager.getInstance().MessageBox("\u8bf7\u8f93\u5165\u6b63\u786e\u7684"+Const.button_str[i+133], 1000L);
					return;
				}
				if(i == 1 && data < 100)
				{
					CtrlManager.getInstance().MessageBox("\u5e2e\u6d3e\u5ba3\u6218\u6700\u5c0f\u8d4c\u91d1\u4e3a100\u4e07\uff01", 1000L);
					return;
				}
			}
			// The confirmation names the guild in var 1, and its answer id is window 134's base +
			// 1; synWarAnswer handles it.
			sb = Utils.AppendStr(null, "*0\u4f60\u786e\u5b9a\u5411*2");
			Utils.AppendStr(sb, (cs.getVarAt(1)).toString());
			Utils.AppendStr(sb, "*0\u5e2e\u53d1\u9001\u5ba3\u6218\u4e66\u5417?");
			CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(134)+1, -1, false, cs, null);
			break;

		case 1:
			// Statuses 1 and 2 ask for confirmation with answer ids base + 2 and + 3; status 2
			// without a guild name just closes. Status 5 sends 1177 s8 with var 2.
			if(cs.getfocusedID() == 134014)
				CtrlManager.getInstance().EditBox("\u4f60\u662f\u5426\u786e\u5b9a*2"+((StringList)cs.getCtrl(134014)).getVaildPosIndex(0) + " *0?", "", CtrlManager.getInstance().idWndtoidCtrl(134) + 2 , -1, false, cs,null);
			break;

		case 2:
			if(!(cs.getVarAt(1)).toString().equals(""))
				CtrlManager.getInstance().EditBox("\u4f60\u662f\u5426\u786e\u5b9a\u63a5\u53d7*2"+(cs.getVarAt(1)).toString()+"*0\u5e2e\u7684\u6311\u6218?", "", CtrlManager.getInstance().idWndtoidCtrl(134) + 3 , -1, false, cs, null);
			else
				CtrlManager.getInstance().closeCtrl(134);
			break;

		case 5:
			PacketProcess.getInstance().createPacket(1177, new MyShort((short)8), cs.getVarAt(2));
			CtrlManager.getInstance().closeCtrl(134);
			break;
		}
	}
	/** The answer to synWarLeftCtrl's confirmation n: 1 the declaration (1175 b8, the guild's id, the seven terms), 2 and 3 the war accepted (1176 b4, the guild's id). */
	public void synWarAnswer(CustomScreen cs, int n)
	{
		if (n == 1) {
			MyDataType[] terms = new MyDataType[7];
			for (int i = 0; i < 7; i++)
				terms[i] = new MyInteger(((Edit) cs.getCtrl(i + 134007)).getNumString());
			PacketProcess.getInstance().createPacket(1175, new MyByte(Const.ACTION_WARINVITE_OPEN), cs.getVarAt(2), terms);
		} else {
			PacketProcess.getInstance().createPacket(1176, new MyByte(Const.ACTION_WAR_QUERYBATTLE), cs.getVarAt(2));
		}
		CtrlManager.getInstance().closeCtrl(134);
	}
	//设置新手教程的状态
	public static int saveTutorMode(int newMode, int mode)
	{
		// Clears the bits of mode in the stored tutorial mode and sets newMode. For example,
		// stored 1011b, mode 0011b and newMode 0100b give 1100b.
		return (~mode&GameScreen.m_tutor_mode)|newMode;
	}
	//整形的金币换成字符串的金币
	private String intToString(int data)
	{
		// Treats the value as hundredths: 1234 gives "12.34" and 1205 gives "12.05", followed by
		// other_str[281].
		StringBuffer sb = Utils.AppendStr(null, data/100);
		Utils.AppendStr(sb, ".");
		if(data%100 < 10)
			Utils.AppendStr(sb, "0");
		Utils.AppendStr(sb, data%100);
		Utils.AppendStr(sb, Const.other_str[281]);
		return sb.toString();
	}
	//任务初始化
	public void profressionTaskInit(CustomScreen cs)
	{
		// Sizes grid 64005 to the bag size, loads the reward items, names them through 64004 and
		// places the window.
		if(cs == null)
			return;
		((Grid)cs.getCtrl(64005)).tensileGridAmount(Business.getBagAmount(1));//设置格子数量
		profressionTaskLoadItem(64005, cs);//任务物品赋值
		m_BusinessOne.setBagItemName(cs, m_proTaskItemVec, 64005, 64004, false,true);
		setProTaskWndPosY(cs);//窗体位置设置
	}
	//任务物品增加
	private void profressionTaskLoadItem(int ctrlid, CustomScreen cs)
	{
		// Var 0 is the dropped item's type and var 1 the equipped one's; with both 0 the grid is
		// left as it is.
		int itTypeID = cs.getVarAt(0).getData();//掉落物品ID
		int itTypeID_six = cs.getVarAt(1).getData();//装备中物品ID 
		if(itTypeID == 0 && itTypeID_six == 0)
			return;
		((Grid)cs.getCtrl(ctrlid)).clear();
		int cont = EntityManager.itemDB.size();//获取装备表大小
		if(cont > 0)
		{
			ItemEx it = null;
			for (int i = 0; i < cont; i++)
			{
				it = (ItemEx)EntityManager.itemDB.elementAt(i);
				if(it != null)
				{
					// The dropped item goes first and the equipped item after it; the vector must
					// exist, which window 64's setup ensures.
					if(it.itemTypeID == itTypeID)//掉落物品在第一个
						m_proTaskItemVec.insertElementAt(it,0);
					else if(it.itemTypeID == itTypeID_six)//装备中物品在第二个
						m_proTaskItemVec.addElement(it);
				}
			}
			cont = m_proTaskItemVec.size();
			Button b = null;
			for (int i = 0; i < cont; i++)
			{
				it = (ItemEx)m_proTaskItemVec.elementAt(i);
				b =new Button("", 0,0);
				b.setItemQuality(it);
				((Grid)cs.getCtrl(ctrlid)).setGridObj(b,i);
			}
		}
	}
	private void setProTaskWndPosY(CustomScreen cs)
	{
		// Height = grid + text + 54 px; the window is centred vertically when it fits, for example
		// py 60 for 200 px on a 320 px screen, and placed at the top otherwise.
		cs.setWH(0,cs.getCtrl(64005).height+cs.getCtrl(64003).height+54);
		if(cs.height < MyGameCanvas.ch)
			cs.py = (short)(MyGameCanvas.ch - cs.height>>1);
		else
			cs.py = 0;
		cs.getCtrl(64003).setPospx(0, cs.py+26);
		cs.getCtrl(64004).setPospx(0, cs.py+26);
		cs.getCtrl(64005).setPospx(0, cs.getCtrl(64003).py+cs.getCtrl(64003).height);
		cs.wnd_height=cs.height-56;
	}
	
	//左键处理
	public void profressionLeftCtrl(CustomScreen cs)
	{
		if(cs == null || cs.getCtrl(64005) == null)
			return;
		if(cs.getfocusedID() == 64005)
		{
			// The menu opens only when a reward item is selected.
			ItemEx it = m_BusinessOne.setBagItemName(cs, m_proTaskItemVec, 64005, 64004, true,true);
			if(it != null)
			{
				String[] menu = {Const.button_str[2], Const.button_str[112]};
				int sel = -1;
				Engine.getInstance().createMenu(sel, -1, 1, 40, 0, menu,67108864,cs);
			}
		}	
	}
	//菜单回调
	public void pTaskMenuCommand(CustomScreen cs)
	{
		// View sends 1032 b1 with the item id; the other entry sends 1403 s17 with the item and
		// fields 1 and 4–8 of m_SmsData, then clears m_SmsData and closes the window. An item must
		// be selected.
		String menuStr = Engine.getInstance().getMenuSelStr(10);
		ItemEx it = m_BusinessOne.setBagItemName(cs, m_proTaskItemVec, 64005, 64004, true,true);
		if(menuStr.equals(Const.button_str[2]))
			PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(it.ID));
		else if(menuStr.equals(Const.button_str[112]))
		{
			PacketProcess.getInstance().createPacket(1403, new MyShort((short)17), new MyInteger(m_BusinessOne.m_SmsData[1].getData()), 
					new MyInteger(it.ID), new MyInteger (it.itemTypeID), new MyInteger(m_BusinessOne.m_SmsData[4].getData()),
					new MyByte((byte)m_BusinessOne.m_SmsData[5].getData()), new MyInteger(m_BusinessOne.m_SmsData[6].getData()), 
					new MyByte((byte)m_BusinessOne.m_SmsData[7].getData()), new MyByte((byte)m_BusinessOne.m_SmsData[8].getData()));
			m_BusinessOne.m_SmsData = null;
			CtrlManager.getInstance().closeCtrl(64);
		}
	}
	//竞技场信息
	public void openArenaDes(int playerId, byte status)
	{
		// Opens arena window 65 with its status in var 0 and fills it.
		CustomScreen cs = CtrlManager.getInstance().openCtrl(65);
		cs.setVarAt(0, new MyByte(status));
		arenaDesInit(cs);
	}
	//竞技场信息界面初始化
	public void arenaDesInit(CustomScreen cs)
	{
		// Order matters: controls are switched first, then the base info and record text are
		// written, then the height is fitted to the text.
		arenaDesActiveCtrl(cs);	
		arenaDesLoadBaseInfo(cs); //赋值			
		arenaDesInitText10(cs);
		arenaDesWndHeight(cs); //重新设置窗体的高度
	}
	//根据情况（是否显示详细信息）打开控件
	public void arenaDesActiveCtrl(CustomScreen cs)
	{
		if(cs == null|| cs.getCtrl(65003)==null)
			return;
		// Status 0 shows detail control 65007 only while list entry 0 is selected; status 1 hides
		// 65006 and focuses the list.
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			if(cs.getfocusedID()==65003)
			{
				switch(((StringList )cs.getCtrl(65003)).getSel())
				{
				case 0:
					cs.setWndCtrlActOnDis(65007,1);
					break;
				case 1:
					cs.setWndCtrlActOnDis(65007,0);
					break;
				default:
					break;
				}
			}
			break;
		case 1:
			cs.setWndCtrlActOnDis(65006,0);
			cs.setFocusedId(65003);
			break;
		default:
			break;
		}
	}
	//赋值自己自身的信息
	public void arenaDesLoadBaseInfo(CustomScreen cs)
	{	
		// Reads fixed positions of m_arenaDesVec: 2 name, 3 portrait, 4 rank, 5 and 6 the two
		// values, 7 seconds until the next match (status 0 only).
		if(cs == null || m_arenaDesVec.size() == 0)
			return;
		Button imageBtn = (Button) cs.getCtrl(65004);
		int touXiangHei = 0;
		if(cs.getVarAt(0).getData() == 0)
		{
			int time = ((MyDataType)m_arenaDesVec.elementAt(7)).getData(); //距下一次PK时间			
			arenaDesReSetButton8(cs,time); //设置自己头像下方的单秒	
			touXiangHei = 1;
		}
		imageBtn.createSpriteImage(((MyDataType)m_arenaDesVec.elementAt(3)).getData(), 0, touXiangHei, 0);
		imageBtn.px+=10;
		String sep = "\uff1a*0";
		TextEx infoText = (TextEx) cs.getCtrl(65005);
		infoText.clean();
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[6]);
		Utils.AppendStr(sb, "*0");
		Utils.AppendStr(sb, ((MyString)m_arenaDesVec.elementAt(2)).getString()); //名字
		infoText.addString(sb.toString());
		sb = Utils.AppendStr(null, "*9");
		Utils.AppendStr(sb, Const.text_str[172]);
		Utils.AppendStr(sb, sep);
		Utils.AppendStr(sb, ((MyDataType)m_arenaDesVec.elementAt(5)).getData());
		infoText.addString(sb.toString());
		sb = Utils.AppendStr(null, "*9");
		Utils.AppendStr(sb, Const.text_str[173]);
		Utils.AppendStr(sb, sep);
		Utils.AppendStr(sb, ((MyDataType)m_arenaDesVec.elementAt(6)).getData());
		infoText.addString(sb.toString());
		//排名
		int rank = ((MyDataType)m_arenaDesVec.elementAt(4)).getData();
		String strRank = Integer.toString(rank);
		// Ranks outside 1..1000 are shown as other_str[380].
		if(rank < 1 || rank > 1000)
			strRank = Const.other_str[380];
		sb = Utils.AppendStr(null, "*9");
		Utils.AppendStr(sb, Const.text_str[174]);
		Utils.AppendStr(sb, sep);
		Utils.AppendStr(sb, strRank);
		infoText.addString(sb.toString()); 
			
		infoText.setWH(0, infoText.getTotalHeight());//重新设置高度
		cs.setWndCtrlPos(infoText.id);//这个控件的坐标重新设置
	}
	/**
	 * 自动pk单秒更新
	 * @param cs
	 * @param time
	 */
	public void arenaDesReSetButton8(CustomScreen cs,int time)
	{
		String text8,text9;
		// -1 stops the counter and is kept in var 1; any other value starts it from now.
		if(time == -1)
		{
			cs.setVarAt(1, new MyLong(-1L));
			text8 = Const.other_str[381] + Const.text_str[176];
			text9 = Const.text_str[176];	
		}
		else
		{
			cs.setVarAt(1, new MyLong(System.currentTimeMillis()));
			text8 = Const.other_str[382] + time + Const.other_str[383];
			text9 = Const.text_str[177];
		}
		((Button)cs.getCtrl(65008)).setText(text8);
		((Button)cs.getCtrl(65008)).txtColor = Const.colorValArray[0];
		((Button)cs.getCtrl(65008)).m_SaveAs = time; // the count updateArenaButton8 goes on from (-1 stops it)
		((Button)cs.getCtrl(65009)).setText(text9);
		((Button)cs.getCtrl(65009)).txtColor = Const.colorValArray[9];
	}
	//赛季赛的信息赋值
	public void arenaDesInitText10(CustomScreen cs)
	{
		// Entry 0 shows the current season (position 8) and its ten values (9–18); entry 1 shows
		// the records counted at 19, each a MyDataType[] from position 20 on.
		if(cs == null || cs.getCtrl(65010)==null || m_arenaDesVec.size() ==0)
				return;
		TextEx rankText = (TextEx) cs.getCtrl(65010);		
		rankText.clean();			
		switch(((StringList )cs.getCtrl(65003)).getSel())
		{
			case 0:
				int curSeaSon = ((MyDataType)m_arenaDesVec.elementAt(8)).getData();
				// The season number splits as value / 100 and value % 100: 1203 gives "12" and "3"
				// around other_str[384] and [385].
				StringBuffer sb = Utils.AppendStr(null, curSeaSon/100);
				Utils.AppendStr(sb, Const.other_str[384]); 
				Utils.AppendStr(sb, curSeaSon%100);
				Utils.AppendStr(sb, Const.other_str[385]);
				rankText.addString(sb.toString()); 
				//赛季赛信息
				byte size = 10;
				for(int i=0; i<size; i++)
				{
					sb = Utils.AppendStr(null, "*9");
					Utils.AppendStr(sb, Const.text_str[i+178]);
					Utils.AppendStr(sb, "："+"*0");
					Utils.AppendStr(sb, ((MyDataType)m_arenaDesVec.elementAt(i+9)).getData());
					rankText.addString(sb.toString()); 
				}
				break;
			case 1:
				int recordSize = ((MyByte)m_arenaDesVec.elementAt(19)).bData;
				MyDataType[] tempDB;
				for(int i=0; i<recordSize; i++)
				{
					tempDB= ((MyDataType[])m_arenaDesVec.elementAt(20+i));
					int season = tempDB[0].getData();
					sb = Utils.AppendStr(null, season/100);
					Utils.AppendStr(sb, Const.other_str[384]); 
					Utils.AppendStr(sb, season%100);
					Utils.AppendStr(sb, Const.other_str[385]);
					rankText.addString(sb.toString()); 
					//赛季赛
					sb = Utils.AppendStr(null, "*9");
					Utils.AppendStr(sb, Const.text_str[188]);
					Utils.AppendStr(sb, "："+"*0");
					Utils.AppendStr(sb, tempDB[1].getData());
					rankText.addString(sb.toString()); 
					sb = Utils.AppendStr(null, "*9");
					Utils.AppendStr(sb, Const.text_str[189]);
					Utils.AppendStr(sb, "："+"*0");
					Utils.AppendStr(sb, tempDB[2].getData());
					rankText.addString(sb.toString()); 
				}
				break;
		}	
		rankText.setWH(0, rankText.getTotalHeight());//重新设置高度
	}
	public void arenaDesWndHeight(CustomScreen cs)
	{
		// The detail text goes below 65009 for status 0 or below 65005 for status 1, and the
		// window ends 10 px above its bottom.
		if(cs == null || cs.getCtrl(65010)==null)
		return;
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			cs.getCtrl(65010).setPospx(0, cs.getCtrl(65009).py+cs.getCtrl(65009).height+5);
			break;
		case 1:
			cs.getCtrl(65010).setPospx(0, cs.getCtrl(65005).py+cs.getCtrl(65005).height+10);
			break;
		}			
		cs.wnd_height = cs.getCtrl(65010).py+cs.getCtrl(65010).height-10;
	}
	//自动pk时间
	public void updateArenaButton8(CustomScreen cs)
	{
		// Stops while the button's count is -1; otherwise the count goes up by one each second.
		if(cs == null || cs.getCtrl(65008)==null || ((Button )cs.getCtrl(65008)).m_SaveAs==-1)
			return;
		long curTime = ((MyLong)cs.getVarAt(1)).lData;//上次更新时间
		if(System.currentTimeMillis() - curTime>1000) //每一秒更新一次
		{
			cs.setVarAt(1, new MyLong(System.currentTimeMillis()));
			((Button )cs.getCtrl(65008)).m_SaveAs++; 
			StringBuffer sb = Utils.AppendStr(null, Const.other_str[382]);
			Utils.AppendStr(sb,((Button )cs.getCtrl(65008)).m_SaveAs);
			Utils.AppendStr(sb, Const.other_str[383]);
			((Button)cs.getCtrl(65008)).setText(sb.toString());
		}
	}
	//左键响应
	public void arenaListLeftCtrl(CustomScreen cs)
	{
	}
	//竞技场PK次数
	public void openArenaCh(int nType, int nId)
	{
		// Opens challenge window 91 with the type in var 2 and the other side's id in var 3.
		CustomScreen cs = CtrlManager.getInstance().openCtrl(91);
		cs.setVarAt(2, new MyInteger(nType));
		cs.setVarAt(3, new MyInteger(nId));
		arenaChInit(cs,nType);
	}


	
	/*pvp挑战的逻辑函数*/

	public void arenaChInit(CustomScreen cs, int nType)
	{
		((Button)cs.getCtrl(91003)).setText(Const.other_str[444]);
		((Button)cs.getCtrl(91004)).setText(Const.other_str[445]);
		((Button)cs.getCtrl(91001)).setText(Const.other_str[446]);
		((Button)cs.getCtrl(91002)).setText(Const.other_str[447]);
		// Nothing more happens, and the countdown does not start, when neither data set exists.
		if (m_arenaChDB == null &&m_arenaemulan==null)
		{
			return;
		}
		
		String[] str = {Const.other_str[214],Const.button_str[39],Const.text_str[139],Const.text_str[191]};
		//显示左边数据
		Grid grid = (Grid)cs.getCtrl(91005);
		StringBuffer sb;
		// Type 1 shows four labelled values from m_arenaChDB, entry 1 as a name from
		// Const.player_attr at value + 3; type 2 shows two cells per m_arenaemulan entry (fields 1
		// and 2).
		if(nType==1)
		{
		for(int i =0;i<4;i++) 
		{
			sb = Utils.AppendStr(null, str[i]);
			if(i!=1)
				Utils.AppendStr(sb, m_arenaChDB[i].toString());
			else
			{
				int data = m_arenaChDB[i].getData();
				Utils.AppendStr(sb, Const.player_attr[data+3]);
			}
			Button labelBtn = new Button(sb.toString(), grid.getGridArryWidth(0), 0, 0, 0);
			labelBtn.txtColor = Const.colorValArray[0];
			grid.setGridObj(labelBtn, i);
		}
		}else if(nType==2)
		{
			String[] emulanLabels = {Const.other_str[214],Const.text_str[139]};
			Button frontBtn, tailBtn;
			StringBuffer sbText;
			MyDataType[] nData;
			
			sb = new StringBuffer();
			grid.tensileGridAmount(m_arenaemulan.size()*2);
			for (int i = 0; i < m_arenaemulan.size(); ++i) {
				nData = (MyDataType[])m_arenaemulan.elementAt(i);
				sbText = Utils.AppendStr(null, emulanLabels[0]);
				Utils.AppendStr(sbText, nData[1].toString());
				
				frontBtn = new Button(sbText.toString(), 0, 0);
				grid.setGridObj(frontBtn, i*2);

				sbText = Utils.AppendStr(null, emulanLabels[1]);
				Utils.AppendStr(sbText, nData[2].toString());
				
				tailBtn = new Button(sbText.toString(), 0, 0);
				grid.setGridObj(tailBtn, i*2+1);
				
				frontBtn.txtColor = Const.colorValArray[0];
				tailBtn.txtColor = Const.colorValArray[0];
			}
		}

		
		
		// Starts a 30-second countdown: var 1 holds the seconds left and var 0 the time of the
		// last tick.
		reSetButton4Text(cs, 30, System.currentTimeMillis());
		cs.setVarAt(0, new MyLong(System.currentTimeMillis()));
		cs.setVarAt(1, new MyInteger(30));
		
		sb = Utils.AppendStr(null, Const.other_str[448]);
		Utils.AppendStr(sb, cs.getVarAt(1).getData());
		Utils.AppendStr(sb, Const.other_str[383]);
		
		((Button)cs.getCtrl(91004)).setText(sb.toString());
	}
	
	public void updateAreanChButton4(CustomScreen cs){
		// Ticks once per second while var 0 is positive; type 1 declines when the count reaches 0,
		// type 2 stays at 0.
		if (cs == null || cs.getVarAt(0) == null || cs.getCtrl(91004) == null)
			return;
		
		MyLong time = (MyLong) cs.getVarAt(0);
		if (time.lData > 0) {
			long lD = System.currentTimeMillis() - time.lData;
			if (lD > 1000) {
				int i = cs.getVarAt(1).getData();
				int nType = cs.getVarAt(2).getData();
				if (i == 0 && nType != 2) {
					arenaChRightCtrl(cs, 0);
				} else {
					reSetButton4Text(cs, i - 1, System.currentTimeMillis());
				}
			}
		}
	}
	private void reSetButton4Text(CustomScreen cs, int time, long sysTime) {
		// Counts below 0 are shown as 0; the tick time is stored with the value.
		int i = time < 0 ? 0 : time;
		cs.setVarAt(1, new MyInteger(i));
		cs.setVarAt(0, new MyLong(sysTime));
		StringBuffer sb;
		String[] str = { Const.other_str[214], Const.button_str[39], Const.text_str[139], Const.text_str[191], Const.other_str[448]};
		sb = Utils.AppendStr(null, str[4]);
		Utils.AppendStr(sb, cs.getVarAt(1).getData());
		Utils.AppendStr(sb, Const.other_str[383]);
		((Button) cs.getCtrl(91004)).setText(sb.toString());
	}
	public void arenaChLeftCtrl(CustomScreen cs)
	{
		int nType = cs.getVarAt(2).getData();
		// Accepting works while the countdown runs, or at any time for type 2: type 1 sends 1530
		// b3, type 2 b12. Var 0 then gets -1, so the countdown check no longer passes.
		if(((MyLong)cs.getVarAt(0)).lData>0||nType==2)
		{
			int i=3;
			if(nType==1)
				i=3;
			else
				i=12;
			PacketProcess.getInstance().createPacket(1530, new MyByte((byte)i),new MyInteger(cs.getVarAt(3).getData()));
			cs.getVarAt(0).setType(-1);
			((Button)cs.getCtrl(91004)).setText(Const.other_str[577]);
			
			// A type-1 accept also leaves the current team and clears the list of team applicants.
			if (Business.isInATeam() > 0 && nType == 1) {
				m_Business.leaveTeam(EntityManager.s_pUser.getID());
				EntityManager.s_teamAppliedMembers.removeAllElements();
			}
		}
		
	}
	public void arenaChRightCtrl(CustomScreen cs,int nKey)
	{
		// Type 1 sends b6 only when the countdown ran out (nKey 0); type 2 sends b13 only on a
		// real key; the window closes in every case.
		byte action;
		int nType = cs.getVarAt(2).getData();
		if(nKey==0&&nType==1)
		{
			action = 6;
			PacketProcess.getInstance().createPacket(1530, new MyByte(action),new MyInteger(cs.getVarAt(3).getData()));
		}else if(nType==2&&nKey!=0)
		{
			action = 13;
			PacketProcess.getInstance().createPacket(1530, new MyByte(action),new MyInteger(cs.getVarAt(3).getData()));
		}
		CtrlManager.getInstance().closeCtrl(91);

	}
	/*********************************************************************************************
	 * 开始打架的时候，需要关闭的窗口
	 * @param cs 竞技场窗口
	 */
	public void intoBattleCloseArenaCh(CustomScreen cs)
	{
		// When the countdown is still running, b6 is sent first so the open challenge is declined.
		if(cs!=null)
		{
			if(((MyLong)cs.getVarAt(0)).lData>0)
				PacketProcess.getInstance().createPacket(1530, new MyByte((byte)6));
			CtrlManager.getInstance().closeCtrl(91);
		}
	}

	/**********************************************窗口选项设置*************************************************************/
	public void OptionLeftCtrl(CustomScreen cs)
	{
		// Option window 120. Focus 120001, 120003 and 120004 add shortcuts, 120002 acts on the
		// mode in var 0, 120005 opens the shortcut setting, and 120011 / 120014 are the
		// auto-battle grids.
		int focID = cs.getfocusedID();
		if(focID==120003||focID==120004||focID==120001)
		{
			if(focID == 120001) {
				BattleScreen.battleSkillIndex = 0;
			}
			m_Business.addShortCutItem(cs, focID);
		}else if (focID==120002)
		{
			switch(cs.getVarAt(0).getData())
			{
			case 120003:
				//进入主城
				PacketProcess.getInstance().createPacket(1523, new MyByte((byte)4));
				break;
			case 120004://选择角色
				PacketProcess.getInstance().createPacket(1523, new MyByte((byte)9));
				break;
			default:
				break;
			}
			
		}else if (focID==120005)
		{
			int status = 0;
			Grid grid = (Grid)cs.getCtrl(120005);
			// The shortcut grid has four cells per row; outside mode 120003, rows from 5 on are
			// shifted by one, so selection 22 gives position 6.
			int pos = grid.getSel()/4;	
			
			if(cs.getVarAt(0).getData()==120003) {
				//快速游戏
				PacketProcess.getInstance().createPacket(1523, new MyByte((byte)2));
				MyGameCanvas.setConnectNowTime(true, false);
				status = 1;
			}
			else if (pos>=5)
				pos=pos+1;
			m_Business.openShortCutSetWnd(null, status,pos);
		} else if (focID == 120011) {
			// Cell 5 opens the role skill picker and pet row 1 opens the pet skill picker; every
			// other press goes to updateAutoButton.
			if (((Grid) cs.getCtrl(120011)).getSel() == 5) {
				m_skill = (byte) 0;
				setTipVisble(0);
				CustomScreen cs1 = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(cs1, 26006, (byte) 0, null);
			}else {
				updateAutoButton(cs, 120011, 120014);
			}
		} else if (cs.getfocusedID() == 120014) {
			int index = ((Grid) cs.getCtrl(120014)).getSel();
			if (index / 3 == 1) {
				m_skill = (byte) 1;
				setTipVisble(0);
				CustomScreen cs1 = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(cs1, 26006, (byte) 0, null);
			}else {
				updateAutoButton(cs, 120011, 120014);
			}
		}
		
	}
	
	/********************************************************************************************
	 * 账户充值打开界面
	 */
 
	public void openAccountRe()
	{
		// Asks for the user values before the window is built, then fills the six-method list, the
		// user name and the state-0 layout.
		PacketProcess.getInstance().createPacket(1602, new MyByte((byte)4), new MyInteger(9),new MyInteger(10),new MyInteger(11),new MyInteger(12));
		PacketProcess.getInstance().createPacket(1602, new MyByte((byte)1), new MyInteger(14));
		
		CustomScreen cs = CtrlManager.getInstance().openCtrl(78);
		cs.getCtrl(78004).setMode(544, true);
		StringList list4 = (StringList)cs.getCtrl(78004);
		String[] menu={"神州行卡充值(推荐)","联通卡充值(推荐)","电信卡充值(推荐)","短信充值","wap充值","银行卡充值(推荐)"};
		list4.setWH(0,list4.getFontHeigh()*menu.length);
		list4.addStringArray(menu);
		list4.setWH(0,list4.getTotalHeight());
		
		cs.getCtrl(78010).setMode(67108864, false);
		cs.getCtrl(78017).setMode(67108864, false);
		Button labelBtn = (Button)cs.getCtrl(78011);
		
		labelBtn.setMode(67108864, false);
		labelBtn.txtColor = Const.colorValArray[3];
		labelBtn.setText(EntityManager.s_pUser.getName());
		
		accountReActive(cs);
		accReInitText19(cs);
	}
	
	public void accountReInit(CustomScreen cs,int nStatus)
	{
		// Switches the top-up window to state nStatus and redoes the layout and help text for it.
		if(cs==null||cs.getVarAt(0)==null)
			return;
		cs.getVarAt(0).setType(nStatus);
		m_BusinessOne.correctChatWnd(cs,true);
		accountReActive(cs);
		accReInitText19(cs);
	}
	private void accountReActive(CustomScreen cs)
	{
		if(cs==null||cs.getVarAt(0)==null)
			return;
		ScreenBase sBase;
		String wndTitle = "账号充值";
		String[] temp ;
		int py = 30;
		// States: 0 method list, 1 / 3 / 6 card forms, 2 and 4 text only, 5 SMS amounts. py is
		// where the help text 78019 is placed.
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			cs.activeCtrl(78004, true);
			cs.activeCtrl(78010);
			for(int i =0;i<8;i++)
				cs.disactiveCtrl(78011+i);
			py=cs.getCtrl(78004).py+cs.getCtrl(78004).height+4;
			((Button)cs.getCtrl(78010)).setText(Const.other_str[617]+"："
					);
			break;
		// The three card states share the form; only the title and the two prompts differ, and
		// focus starts on the card number edit 78013.
		case 6:
		case 3:
		case 1:
			if(cs.getVarAt(0).getData() == 3)
			{
				wndTitle = "联通卡充值";
				temp = new String[]{"请输入联通卡序列号:","请输入联通卡密码:"};
			}else if(cs.getVarAt(0).getData()==1)
			{
				wndTitle = "神州行卡充值";
				temp = new String[]{"请输入神州行卡序列号:","请输入神州行卡密码:"};
			}else{
				wndTitle = "电信卡充值";
				temp = new String[]{"请输入电信卡序列号:","请输入电信卡密码:"};
			}
			((Button)cs.getCtrl(78012)).setText(temp[0]);
			((Button)cs.getCtrl(78014)).setText(temp[1]);
			cs.disactiveCtrl(78004);
			for(int i =0;i<9;i++)
				cs.activeCtrl(78010+i);
			cs.setFocusedId(78013);
			py = cs.getCtrl(78018).py+cs.getCtrl(78018).height+4;
			((Button)cs.getCtrl(78010)).setText(Const.other_str[616]);
			break;
		case 2:
		case 4:
			if(cs.getVarAt(0).getData()==2)
			{
				wndTitle = "银行卡充值";
			}else
			{
				wndTitle = "wap充值";
			}
			cs.setFocusedId(-1);
			cs.disactiveCtrl(78004);
			for(int i =0;i<8;i++)
				cs.disactiveCtrl(78010+i);
			break;
		// The SMS state shows the amount picker under 78011 and hides the method list.
		case 5:
			cs.setWndCtrlActOnDis(78011, 1);
			cs.setWndCtrlActOnDis(78004, 0);
			py = setPosition16To18(cs,cs.getCtrl(78011),5);
			((Button)cs.getCtrl(78010)).setText(Const.other_str[616]);
			break;
		}
		cs.titleCtrl(wndTitle, Const.button_str[6], Const.button_str[1]);
		sBase = cs.getCtrl(78019);
		sBase.setPospx(0, py);

	}
	public int setPosition16To18(CustomScreen cs,ScreenBase sBaseUp,int status)
	{
		// Places the label 78016 and the value 78017 under sBaseUp and 78018 under them, and
		// returns the y for the next control. State 5 resets var 4 and shows the first SMS amount;
		// the others default to 50.
		Button abtn = (Button)cs.getCtrl(78016);

		Button btn = (Button)cs.getCtrl(78017);
		abtn.setPospx(0, sBaseUp.py+sBaseUp.height+4);
		if(status==5)
		{
			cs.getVarAt(4).setType(0);
			abtn.setText("选择充值金额");
			btn.setText(m_tempStringArray[0]);
		}else{
			abtn.setText("选择卡面额");	
			btn.setText(50+Const.other_str[512]);
		}
		btn.setPospx(0, abtn.py);
		
		ScreenBase sBase = cs.getCtrl(78018);
		sBase.setPospx(0, abtn.py+abtn.height+4);
		return sBase.py+sBase.height+4;
	}
	public int getAccMoney(CustomScreen cs)
	{
		// Maps the chosen text back to its amount; only 0, 10, 20, 30, 50, 100, 300 and 500 with
		// the unit are known, anything else gives 0.
		String str=null;int num=0;
		if(cs==null||cs.getCtrl(78017)==null )
			return 0;
		str = ((Button)cs.getCtrl(78017)).getText();
		if (str.equals("") || str.equals(0+Const.other_str[512])) {
			num = 0;
		} else if (str.equals(10 + Const.other_str[512])) {
			num = 10;
		} else if (str.equals(20 + Const.other_str[512])) {
			num = 20;
		} else if (str.equals(30 + Const.other_str[512])) {
			num = 30;
		} else if (str.equals(50 + Const.other_str[512])) {
			num = 50;
		} else if (str.equals(100 + Const.other_str[512])) {
			num = 100;
		} else if (str.equals(500 + Const.other_str[512])) {
			num = 500;
		} else if (str.equals(300 + Const.other_str[512])) {
			num = 300;
		} 
		return num;
	}
	public void accReMenuCtrl(CustomScreen cs)
	{
		if(cs==null||cs.getCtrl(78017)==null)
			return;
		
		// In the SMS state the menu index is kept in var 4 and the help text follows it.
		if(cs.getVarAt(0).getData()==5)
		{
			cs.getVarAt(4).setType(Engine.getInstance().getMenuSelIndex(0));
			accReInitText19(cs);
		}
		String str = Engine.getInstance().getMenuSelStr(10);
		if(cs.getfocusedID()==78016)
			((Button)cs.getCtrl(78017)).setText(str);

	}
	
	public void accReInitText19(CustomScreen cs)
	{
		if(cs==null||cs.getVarAt(0)==null)
			return ;
		
		TextEx list3 = (TextEx)cs.getCtrl(78019);
		list3.clean();
		String text ="*0"+"请选择适合您的充值方式";
		// Help text source by state: 1 var 1, 2 var 2, 3 var 6, 4 var 3, 5 the picked SMS row's
		// field 1, 6 var 5; state 0 keeps the default prompt.
		switch(cs.getVarAt(0).getData())
		{
		case 1:
			text = cs.getVarAt(1).toString();
			break;
		case 2:
			text = cs.getVarAt(2).toString();
			break;
		case 3:
			text = cs.getVarAt(6).toString();
			break;
		case 4:
			text = cs.getVarAt(3).toString();
			break;
		case 5:
			MyDataType[] arr = (MyDataType[])m_screenTempVec.elementAt(cs.getVarAt(4).getData());
			text = arr[1].toString();
			break;
		case 6:
			text = cs.getVarAt(5).toString();
			break;
		}
		list3.addContent(text);
		list3.setWH(0,list3.getTotalHeight());
		 cs.wnd_height = list3.py+list3.height-10;
		 
	}


  public void accountReLeftCtrl(CustomScreen cs) {
    int id = cs.getfocusedID();
    // The method list opens states 1, 3, 6, 5, 4 and 2 for rows 0 to 5.
    switch (cs.getVarAt(0).getData()) {
      case 0: //充值卡类型选择详细
        if (id == 78004) {
          switch (((StringList) cs.getCtrl(78004)).getSel()) {
            case 0: //神州行充值号码
              accountReInit(cs, 1);
              break;
            case 1: //联通充值号码
              accountReInit(cs, 3);
              break;
            case 2: //电信充值号码
              accountReInit(cs, 6);
              break;
            case 3: //短信
              // SMS top-up needs the denomination list from the server first. While
              // m_screenTempVec is still null, only the request is sent and the screen stays on
              // the type list; the reply (1511, CmdProcessor) opens state 5.
              if (m_screenTempVec == null) {
                //先向服务器请求短信充值的面额列表
                PacketProcess.getInstance().createPacket(1511, new MyByte((byte) 50));
                MyGameCanvas.setConnectNowTime(true, false);
                break;
              }
              accountReInit(cs, 5);
              break;
            case 4: //骏网一卡通
              accountReInit(cs, 4);
              break;
            case 5: //盛大一卡通
              accountReInit(cs, 2);
              break;
            default:
              break;
          }
        }
        break;
      case 1: //神州行
      case 3: //联通
      case 6: //电信
        if (id == 78013 || id == 78015) {
          if (MyGameCanvas.numberKeyCode != Const.KEY_VALUE[14]) {
            InputForm.displayable(Const.other_str[375], ((Edit) cs.getCtrl(id)).getChartLimit(), 2, ((Edit) cs.getCtrl(id)).getString().toString(), cs);
          }
        } else if (id == 78018) {
          // The checks run in order and each failure overwrites the message, so the last failing
          // one is shown: a missing amount beats a missing password, which beats a missing card
          // number.
          String str = null;
          String card = ((Edit) cs.getCtrl(78013)).getString().toString();
          if (card == null || card.equals(""))
            str = "账号不能为空！";
          card = ((Edit) cs.getCtrl(78015)).getString().toString();
          if (card == null || card.equals(""))
            str = "密码不能为空！";
          int money = getAccMoney(cs);
          if (money <= 0)
            str = "金额不能为空！";
          if (str != null)
            CtrlManager.getInstance().MessageBox(str, 1000L);
          else
          {
            StringBuffer sb = Utils.AppendStr(null, Const.other_str[616]);
            Utils.AppendStr(sb, EntityManager.s_pUser.getName());
            Utils.AppendStr(sb, "_充值类型：");
            if (cs.getVarAt(0).getData() == 1)
              Utils.AppendStr(sb, "神州行充值卡");
            else if (cs.getVarAt(0).getData() == 3)
              Utils.AppendStr(sb, "联通充值卡");
            else if (cs.getVarAt(0).getData() == 6)
              Utils.AppendStr(sb, "电信充值卡");
            Utils.AppendStr(sb, "_充值卡面额：");
            Utils.AppendStr(sb, money);
            Utils.AppendStr(sb, "元_*2选择卡面额要和购买的卡金额一致，否则导致卡作废或充值失败，您确定充值？");
            CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(78) + 2, CtrlManager.getInstance().idWndtoidCtrl(78) + 102, false, cs, null);
          }
        } else if (id == 78016) {
          Button bm = (Button) cs.getCtrl(78016);
          // The amounts 10, 20, 30, 50, 100, 300 and 500 are the same texts getAccMoney
          // recognises.
          Engine.getInstance().createMenu(bm.px + 40, bm.py + 15 - ScreenBase.getCtrlMovePy(78017), 1, 40, 0, new String[]{10 * 1 + Const.other_str[512], 10 * 2 + Const.other_str[512], 10 * 3 + Const.other_str[512], 10 * 5 + Const.other_str[512], 10 * 10 + Const.other_str[512], 10 * 30 + Const.other_str[512], 10 * 50 + Const.other_str[512]}
              , 67108864, cs);
        }
        break;
      case 2: //盛大一卡通
        // Any press in state 2 returns to the method list.
        accountReInit(cs, 0);
        break;
      case 4: //骏网一卡通
        CtrlManager.getInstance().EditBox("", Const.other_str[400], CtrlManager.getInstance().
            idWndtoidCtrl(78) + 2, -1, false, cs, null);
        break;
      case 5: //短信充值
        if (id == 78016) {
          Button bm = (Button) cs.getCtrl(78016);
          Engine.getInstance().createMenu(bm.px + 40, bm.py + 15 - ScreenBase.getCtrlMovePy(78017), 1, 40, 0, m_tempStringArray
              , 67108864, cs);
        }
        else if (id == 78018)
        {
          // The confirmation uses answer id base + 3, while the card form uses base + 2.
          StringBuffer sb = Utils.AppendStr(null, Const.other_str[616]);
          Utils.AppendStr(sb, EntityManager.s_pUser.getName());
          Utils.AppendStr(sb, "_充值类型：短信充值_*2充值金额：");
          Utils.AppendStr(sb, ((Button) cs.getCtrl(78017)).getText());
          Utils.AppendStr(sb, "，是否确定？");
          CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(78) + 3, -1, false, cs, null);
        }
        break;
      default:
        break;
    }
  }

  public void eudSelectInit(CustomScreen cs, int id) {
    // Stores the window type in var 0; for 2902 and 2918 grid 138004 gets seven PETSTR labels at
    // even cells, and 2903 hides 138003 and shows a message.
    cs.getVarAt(0).setType(id);
    if (id == 2902 || id == 2918) {
      int[] petStrIndex = new int[] {17, 19, 18, 20, 21, 22, 5};
      Grid eud_sel_grid = (Grid) cs.getCtrl(138004);
      for (int i = petStrIndex.length - 1; i >= 0; i--) {
        eud_sel_grid.setGridObj(new Button(Const.PETSTR[petStrIndex[i]],
                                           Const.colorValArray[9],
                                           0), i * 2);
      }
      cs.titleCtrl("资质搜索", Const.button_str[0],
                   Const.button_str[1]);
    }
    else if (id == 2903)
    {
      cs.getCtrl(138004).posyIndex = 13800504;
      cs.setWndCtrlActOnDis(138003, 0);
      CtrlManager.getInstance().MessageBox("宠物生成中...", 2000L);
    }
  }

  public void eudSelectLeftCtrl(CustomScreen cs) {
    if (cs.getfocusedID() == 138005) {
      MyGameCanvas.setConnectNowTime(true, false);
      // The search sends the upID and downID of grid 138004's first cell.
      ScreenBase sb = CustomScreen.getScreenBase(cs, 138004, 0);
      PacketProcess.getInstance().createPacket(1127,
          new MyShort((short) 29), new MyByte((byte) 0),
          new MyInteger(sb.upID), new MyInteger(sb.downID));
    }
  }

  public void wndAddCtrl(CustomScreen cs, int idFather, int idChild, int dx,
                         int dy, String str) {
    // Places an existing child under its parent, shifted by dx and dy; when missing, creates a
    // button of the parent's size with upID pointing to the parent and adds it.
    if (cs.getCtrl(idChild) != null) {
      cs.getCtrl(idChild).setPospx(cs.getCtrl(idFather).px + dx,
                                 cs.getCtrl(idFather).py +
                                 cs.getCtrl(idFather).height + dy);
    }
    else {
      Button btButton = new Button(str, Const.colorValArray[9], 0);
      btButton.setWH(cs.getCtrl(idFather).width, cs.getCtrl(idFather).height);
      btButton.setPospx(cs.getCtrl(idFather).px + dx,
                                 cs.getCtrl(idFather).py +
                                 cs.getCtrl(idFather).height + dy);
      btButton.id = idChild;
      btButton.upID = idFather;
      btButton.setActive(true);
      btButton.setMode(262144, true);
      cs.addCtrl(btButton);
    }
  }

  /***
   * 增加商店详细显示窗
   * @param cs : CustomScreen
   * @param nFID: int 底部ID
   * @param nCID: int cont层ID
   */
  public void wndAddCtrlGrid(CustomScreen cs, int nFID, int nCID, int px, int py) {
    //tablegrid
    Grid grid = new Grid(MyGameCanvas.cw - 16, 60, 0, -1);
    // The new grid is 3 × 3 cells of 40 px and sits 100 px above the screen's bottom; it carries
    // nFID as its id and nCID as its downID.
    grid.id = nFID;
    grid.downID = nCID;
    int[] row = {(MyGameCanvas.cw - 16) / 3, (MyGameCanvas.cw - 16) / 3, (MyGameCanvas.cw - 16) / 3};
    int[] line = {40, 40, 40};
    int[] wh = {MyGameCanvas.cw - 16, 120};
    grid.setWL(row, line, wh);
    grid.setPospx((MyGameCanvas.cw >> 1) - (MyGameCanvas.cw - 16) / 2, MyGameCanvas.ch - grid.height - 100);
    grid.setMode(4608, true);
    grid.setActive(true);
    cs.addCtrl(grid);
  }

  /**初始化businesstwo中的var变量*/
  public void businessTwoOnInit(int id, CustomScreen cs)
  {
    // Seeds each window's vars by id before its handlers read them; the comments show what each
    // holds.
    switch (id)
    {
      case 10:
        cs.setVarAt(0, new MyInteger(0));
        cs.setVarAt(1, new MyInteger(0));
        cs.setVarAt(2, new MyInteger(0));
        cs.setVarAt(3, new MyInteger(0));
        cs.setVarAt(4, new MyInteger(0));
        if (MyGameCanvas.cw == 176)
        {
          cs.setVarAt(5, new MyInteger(3));
        }
        else if (MyGameCanvas.cw >= 240)
        {
          cs.setVarAt(5, new MyInteger(6));
        }
        cs.setVarAt(5, new MyInteger(6));
        cs.setVarAt(6, new MyLong(0L));
        cs.setVarAt(7, new MyByte((byte) 0));
        cs.setVarAt(8, new MyInteger(0));
        break;

      case 13: //仓库
        // The storage window gets a fresh item vector each time.
        m_Business.s_itemsRecess = new Vector(5);
        cs.setVarAt(0, new MyInteger(0)); //当前界面个数
        cs.setVarAt(1, new MyInteger(0)); //当前页码
        break;

      case 20: //商店
        cs.setVarAt(1, new MyInteger(0)); //用于判断是购入还是输入
        break;

      case 52: //帮派主界面
        cs.setVarAt(1, new MyInteger(0));
        break;

      case 53:
        cs.setVarAt(0, new MyByte((byte) 0));
        cs.setVarAt(1, new MyInteger(0));
        cs.setVarAt(2, new MyString(""));
        break;

      case 54: //帮派成员
        cs.setVarAt(0, new MyByte((byte) 0)); //状态
        cs.setVarAt(4, new MyByte((byte) 1)); //当前页码
        cs.setVarAt(5, new MyByte((byte) 1)); //总页码
        cs.setVarAt(6, new MyString(""));
        cs.setVarAt(7, new MyByte((byte) 0));
        break;

      case 64: //任务显示栏
        cs.setVarAt(0, new MyInteger(0));
        cs.setVarAt(1, new MyInteger(0)); //任务属性
        // The task window's reward vector is created here and dropped again by destroyBusinessTwo.
        m_proTaskItemVec = new Vector(5); //存放奖品个数
        break;

      case 65:
        cs.setVarAt(0, new MyByte((byte) 0));
        cs.setVarAt(1, new MyLong(-1L));
        break;

      case 78: //充值
        cs.setVarAt(0, new MyByte((byte) 0)); //充值界面状态
        cs.setVarAt(1, new MyString(""));
        cs.setVarAt(2, new MyString(""));
        cs.setVarAt(3, new MyString(""));
        cs.setVarAt(4, new MyInteger(0));
        cs.setVarAt(5, new MyString(""));
        cs.setVarAt(6, new MyString(""));
        break;

      case 82: //队伍一览
        // Var 0 is the status, 1 and 2 the page and total (both 1), 3 the selected name; the page
        // size comes from the grid's line count.
        cs.setVarAt(0, new MyByte((byte) 0)); //Update回调参数
        cs.setVarAt(1, new MyByte((byte) 1)); //当前页码
        cs.setVarAt(2, new MyByte((byte) 1)); // 总页码
        cs.setVarAt(3, new MyString("")); //选中队伍的username
        cs.setVarAt(4, new MyInteger(0));
        cs.setVarAt(5, new MyString(""));
        //每页显示的队伍数
        Const.TEAMLIST_PER_PAGE_AMOUNT = (byte) (((Grid) cs.getCtrl(82006)).getSelMaxLine());
        break;

      case 91:
        cs.setVarAt(0, new MyLong(-1L)); //roleId
        cs.setVarAt(1, new MyInteger(0)); //显示第几页
        cs.setVarAt(2, new MyInteger(0)); //总页数
        cs.setVarAt(3, new MyInteger(0)); //是挑战记录还是被挑战记录
        break;

      case 92:
        cs.setVarAt(0, new MyByte((byte) 0)); //记录类别
        cs.setVarAt(1, new MyByte((byte) 1)); //当前页码
        cs.setVarAt(2, new MyByte((byte) 1)); //总页码
        cs.setVarAt(3, new MyByte((byte) 9)); //每页最大条数
        break;

      case 96: //银币购买
        cs.setVarAt(0, new MyInteger(0)); //页数
        break;

      case 105:
        cs.setVarAt(0, new MyByte((byte) 0));
        break;

      case 106:
        cs.setVarAt(0, new MyInteger(0));
        break;

      case 107:
        setInitAutoButtonWnd(cs);
        break;

      case 109:
      {
        int i;
        // Starting cloud positions for drawCloud: x in vars 0–2 and y in vars 3–5, each spread by
        // its index.
        for (i = 0; i < 3; i++)
        {
          cs.setVarAt(i + 0, new MyInteger(Utils.RandGet(50) + i * 30));
        }
        for (i = 0; i < 3; i++)
        {
          cs.setVarAt(i + 3, new MyInteger(Utils.RandGet(30) + i * 50));
        }
        break;
      }

      case 134:
        cs.setVarAt(0, new MyByte((byte) 0));
        cs.setVarAt(1, new MyString(""));
        cs.setVarAt(2, new MyInteger(0));
        break;

      case 138:
        cs.setVarAt(0, new MyShort((short) 0)); //index
        break;

      default:
        break;
    }
  }

  public void destroyBusinessTwo(int id)
  {
    CustomScreen cs;
    // Releases per-window data when a window closes.
    switch (id)
    {
      case 20: //商店
        cs = CtrlManager.getInstance().QueryCustomScreen(20);
        // Closing the shop with var 0 true (a MyBoolean) finishes the trade and sends 1056 b4 with
        // the other player's id.
        if (((MyBoolean) cs.getVarAt(0)).bData)
        {
          m_Business.quickBusiness(cs);
          PacketProcess.getInstance().createPacket(1056,
                                                   new MyByte((byte) 4),
                                                   new MyInteger(EntityManager.curOther.
              getID()));
        }
        // The shop's item, pet and lock fields are reset whatever var 0 held.
        m_Business.m_businessItemVec = null;
        m_Business.businessItem = null;
        m_Business.businessPet = null;
        m_Business.businesslock = 0;
        break;

      case 53:
        m_synBulEventVec = null;
        break;

      case 64:
        m_proTaskItemVec = null; //销毁任务奖品的整个窗口
        break;

      case 65:
        m_arenaDesVec = null;
        break;

      case 78:
        // The SMS amount rows and labels are dropped, so the next SMS choice requests them again.
        m_screenTempVec = null;
        m_tempStringArray = null;
        break;

      case 91:
        m_arenaChDB = null; //删除底部窗口暂存的份数
        break;

      case 96: //银币购买
      {
        moneyImg = null;
        m_moneyBuVec = null;
        break;
      }

      case 105:
        PetScore = null;
        break;

      case 210:
        MapWorld.getInstance().clear();
        break;

      default:
        break;
    }
  }
}
