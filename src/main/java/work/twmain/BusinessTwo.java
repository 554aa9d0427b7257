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

/**
 * Singleton holder for screen helpers: layout, packet building and message boxes for the trade,
 * buy-list, exchange and level-up windows. Most state lives in public fields and is set and read
 * by other screens.
 */
public class BusinessTwo {
	private static BusinessTwo bs;
	public static boolean battleWith = false;
	public static MyDataType[] m_screenTempData;
	public static Vector m_screenTempVec;
	public int cont;
	public static boolean m_show_bn;
	public static String[] m_tempStringArray;
	public static boolean haveLoginEX = false;

	public static Vector m_arenaDesBackUp = null;

	/**
	 * Lazily creates the one shared instance. There is no locking, so it assumes calls come from a
	 * single thread.
	 */
	public static BusinessTwo getBusiness() {
		if (bs == null) {
			bs = new BusinessTwo();
		}
		return bs;
	}

	/**
	 * The first call for an index only loads the sprite and draws nothing. Painting starts on the
	 * next call. The index must be 0..2 to match the three sprite names and the size of
	 * m_Helpguidance.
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
	 * Looks up a friend by the int id in column 0. With in == false the byte at column indexB is
	 * overwritten and the method returns false. With in == true it only reports that the friend
	 * exists. It returns false when no friend has that id.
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
	 * Fills the exchange screen for window variable 2840 or 2841. Any other value leaves the
	 * strings null. Once the top grid is resized to fit its text, every control below it is pushed
	 * down by the same amount.
	 */
	public void moneyBusinessInit(CustomScreen screen) {

		moneyBuLoadImage(screen);
		Grid sg = null;
		String topStr0 = null;
		String bottomStr0 = null;
		String bottomStr1 = null;
		String titleStr = null;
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

		// The shift happens only when control 96007 now overlaps the grounded grid. The offset is
		// the grid's height gain, e.g. 60 before and 84 after gives 24.
		if (screen.getCtrl(96007).py < (sg.py + sg.height)) {
			grid5Height = sg.height - grid5Height;
			// Shifts ids 96004-96006, then 96012 in place of 96007, then 96008-96010. The loop
			// runs seven times, so 96011 (the grid itself) is never moved.
			for (int i = 0; i < 7; i++) {
				// the fourth control to shift is 96012 (96004 + 8), not 96007
				if (i == 3) {
					// i is restored to 3 before continue, so the loop's ++ resumes at 4 (id
					// 96008).
					i = i + 5;
					screen.getCtrl(96004 + i).py = screen
							.getCtrl(96004 + i).py + grid5Height;
					i = 3;
					continue;
				} else

				screen.getCtrl(96004 + i).py = screen
						.getCtrl(96004 + i).py + grid5Height;
			}
			
		}

	}

	public ImagePointer[] moneyImg;

	/**
	 * Built once and cached. Index 0 and index 1 are the two currency icons used by
	 * moneyBuLoadImage.
	 */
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
	 * Returns null when the vector is null or the index is past the end. A negative index is not
	 * checked.
	 */
	public static MyDataType[] getMyDataType(Vector v, int index) {
		MyDataType[] mt = null;
		if (v != null && index < v.size()) {
			mt = (MyDataType[]) v.elementAt(index);
		}
		return mt;
	}

	/**
	 * Lays out five buttons, labels and icons paired by position. Cells 0-2 go into grid 96005 and
	 * cells 3-4 into grid 96008, at cells 0 and 1. Cells 1 and 3 are text-only, with their icons
	 * left null.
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
	 * Clamps the typed amount in edit 96012 to what may still be exchanged. It also switches the
	 * left soft-key label depending on whether control 96010 has focus. An empty or zero amount is
	 * left unchanged.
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
		if (count >= 10) {
			cuurentCount = 0;
		} else if ((count + cont) >= 10) {
			cuurentCount = 10 - count;
		}
		return cuurentCount;
	}

	/**
	 * Exchange direction byte sent in packet 1519: 2 for window types 2840 and 2843, 1 for
	 * everything else.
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

	/**
	 * Opens window 72 when no screen is given. It then records the window type in var 3. For the
	 * exchange types 2842 and 2843, grid columns 0 and 1 are merged, and 2843 also swaps the
	 * widths of columns 0 and 3 of grid 72021. Other types store the npc id in var 4. Only some
	 * types keep the extra data array in var 5. The request is always sent at the end.
	 */
	public void openBuyListWnd(CustomScreen screen, int wndType, int npcid,
			MyDataType[] mtArry) {
		if (screen == null) {
			screen = CtrlManager.getInstance().openCtrl(72);
		}

		screen.getVarAt(3).setType(wndType);
		Grid grid1 = (Grid) screen.getCtrl(72013);
		if (wndType != 2842
				&& wndType != 2843) {
			screen.getVarAt(4).setType(npcid);
			if (wndType == 2902
					|| wndType == 2834
					|| wndType == 2917
					|| wndType == 2918) {
				screen.setVarAt(5, mtArry);
			}

		} else {
			if (wndType == 2843) {
				Grid grid2 = (Grid) screen.getCtrl(72021);
				int w0 = grid2.getGridArryWidth(0);
				int w3 = grid2.getGridArryWidth(3);
				grid2.setGridW(0, w3);
				grid2.setGridW(3, w0);

			}
			int w0 = grid1.getGridArryWidth(0);
			int w1 = grid1.getGridArryWidth(1);
			w0 += w1;
			grid1.setGridW(0, w0);
		}

		buyListWndCreatePacket(screen);
	}

	/**
	 * Sends the page request that matches the window type in var 3. Var 0 holds the current page
	 * and var 2 holds a further request field. Types with no case send nothing, though the
	 * connection timer has already been marked.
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
			// Var 5 must hold at least two entries for these types. They are set by
			// openBuyListWnd.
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

	/**
	 * Handles the left soft-key by focused control. 72012 opens page number input unless the key
	 * was Const.KEY_VALUE[14]. 72007 jumps to the typed page. 72008 opens the item action menu.
	 * 72021 opens a text box.
	 */
	public void buyListWndLeftCtrl(CustomScreen screen) {
		int focID = screen.getfocusedID();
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
			// An empty field counts as page 1. The value is clamped to 1..max page (var 1).
			// Non-numeric text would make parseInt throw.
			int index = Integer.parseInt(amount);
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

	/**
	 * Turns pages only when the list (72008) or grid 72021 has focus. A new request is sent only
	 * if isFlushPage reports that the page changed.
	 */
	public void isFlushBuyListPage(CustomScreen screen, int cmd) {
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
	 * Builds the box only on the first call. While listBack is non-null, later messages are
	 * ignored.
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
			// Centres the text inside the list. For width 200 and text length 120, x = (80 >> 1) +
			// 7 = 47, where the 7 matches the list's inset. Text longer than the width is
			// left-aligned at 7.
			x = ((textBack.width - x) >> 1) + 7;
			textBack.setPospx(x, listBack.py + 8);
			listBack.setFocus(false);
			textBack.setFocus(false);
		}
	}

	public void drawMessage(Graphics g) {
		if (listBack != null) {
			listBack.draw(g, false);
			textBack.draw(g, false);
		}
	}

	/**
	 * Built only while leveluptextBack is null. ty 1 shows six stat rows picked from data by
	 * strup. ty 2 and 3 show entries as buttons with the last entry as footer text. Flags 4 and 5
	 * use a layout centred on the full width, while other flags use the offx1..offx2 band.
	 */
	public void levelUpMessage(MyDataType[] data, byte ty) {
		if (leveluptextBack == null) {
			leveltime = System.currentTimeMillis();
			if (ty == 1) {
				String strUp[] = { Const.other_str[431], Const.other_str[432],
						Const.other_str[433], Const.other_str[434],
						Const.other_str[435], Const.other_str[436], };
				// Indices into data matching the six labels in order. data must have at least 12
				// entries.
				int strup[] = { 5, 6, 10, 11, 3, 7 };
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
				if (ty == 2) {
					// For ty 2, every entry except the last becomes a button. For ty 3, num stays
					// 0, so only data[0] is shown as footer text.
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
					// The row count is rounded up to even for the two-column grid: 3 becomes 4,
					// and 0 becomes 2.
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

	public Vector draw_SYN_About_StrArry = new Vector();

	public int PetID = -1;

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

	public Vector m_moneyBuVec = null;

	public int[] AutoButtonRole = { 1, 0, 0, 0 };
	public int[] AutoButtonPet = { 1, 0, 0 };
	public String SystemHelptext;
	public int[] m_petAuto_skill;
	public int[] m_Auto_skill;
	public byte m_autoIndex;
	public long m_TeamPK_HeartTime;
	public int m_TeamPK_Time;
	public String SystemHelpStr = null;
	public String attRoleAuto;
	public String attPetAuto;
	public ImagePointer imRoleAuto;
	public ImagePointer imPetAuto;
	public static long m_offset_time;
	public long leveltime;
	public ImagePointer img = null;
	public ImagePointer img1 = null;

	public MyDataType[] BattleInfo;
	public static MyDataType[] m_screenTempData2;
	public int m_TipVisbleId;

	public int m_teamPK_mode = 0;
	public int m_str_index = 0;

	public ISpriteEx[] m_Helpguidance = new ISpriteEx[3];
	public String changeColorString;

	public int eudemonLook_index;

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

	public Business m_Business;

	public BusinessOne m_BusinessOne;
	public byte m_CountAttr;
	public boolean m_TeamPK_Bln;
	public MyDataType[] PetScore;

	public int CreateStrPy = 70;
	
	public Vector tempChat = new Vector();

	public TextEx textexWndTip;

	public BusinessTwo() {
		textexWndTip = new TextEx(100, 0, 1000, 0, 0);
	}

}
