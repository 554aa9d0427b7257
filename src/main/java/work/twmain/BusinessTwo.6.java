package work.twmain;

import base.utils.MyByte;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import work.api.Const;
import work.gameobj.EntityManager;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class BusinessTwo {

	public StringBuffer sb;


	// 联盟／帮派
	public void sYN_ctrlInit(CustomScreen cs)
	{
		sYN_ctrlTextInit(cs);
		sYN_ctrlButton3Init(cs);
		sYN_ctrlMenuInit(cs);
		sYN_ctrlFlushPage(cs, 0);
	}

	public void sYN_ctrlTextInit(CustomScreen cs)
	{
		switch (cs.getVarAt(0).getData()) {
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
		// Status 1 shows no page text, and sYN_ctrlFlushPage also skips it.
		if (cs != null && cs.getVarAt(0).getData() != 1) {
			resetPageString(cs, cs.getVarAt(4).getData(), cs.getVarAt(5).getData());
		}
	}

	public void sYN_ctrlMenuInit(CustomScreen cs)
	{
		byte rank = EntityManager.s_pUser.get_SYN_rank();
		StringList stringList8 = ((StringList) cs.getCtrl(54008));
		StringList stringList10 = ((StringList) cs.getCtrl(54010));
		stringList8.clear();
		stringList10.clear();
		stringList8.reset();
		stringList10.reset();
		// Starts as an empty array and not null, so addStringArray below gets a non-null value
		// even when no branch assigns one.
		String[] textStr8 = new String[0];
		String[] textStr10 = null;
		byte[] buttonIndex =
				{52, 53, 54, 55, 2, 23, 12};
		byte[] synRankIndex =
				{2, 4, 5, 6, 7, 8};
		byte size;
		int min;
		if (cs.getVarAt(0).getData() == 0) {
			// Ranks 1 to 3 get two extra entries ahead of the three common ones. Rank 0 leaves
			// textStr8 empty.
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
			// Rank 1 offers six ranks, ranks 2 to 4 offer five, rank 5 offers four, rank 6 offers
			// three. Rank 0 and ranks above 6 get no rank list.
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
				min = synRankIndex.length - size;
				// Copies the last size entries of synRankIndex into textStr10 in their original
				// order. Example: rank 5 gives size 4, min 2, so indexes 5, 6, 7, 8 of
				// syn_rank_str are used. Each step decrements size, so size is 0 once the loop
				// ends.
				for (int i = synRankIndex.length - 1; i >= min; --i) {
					textStr10[--size] = Const.syn_rank_str[synRankIndex[i]];
				}
				stringList10.addStringArray(textStr10);
				// The extra 12 is added to the height the list's entries need.
				stringList10.setWH(0, stringList10.getTotalHeight() + 12);
			}
		} else if (cs.getVarAt(0).getData() == 1) {
			// Any rank from 1 to 6 gets two extra entries. Rank 0 and ranks above 6 get only the
			// three common ones.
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
		if (cs != null && cs.getCtrl(54007) != null
				&& cs.getVarAt(0).getData() != 1) {
			// The page index and total page count are in vars 4 and 5. The rank screen below uses
			// vars 2 and 1.
			if (isFlushPage(cs, index, 4, 5, 0, 0, 1)) {
				synCtrl_create_pack(cs);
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
			// Steps by row, because each member takes col cells and only the first cell of a row
			// is checked. The new grid string is written back to var 6 after each deletion.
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
		String s = null;
		if (time != 0) {
			StringBuffer sb = Utils.AppendStr(null, "");
			// time is read as a packed decimal AABBCC and printed as "AA-BB-CC", with each part
			// padded to two digits. Example: 50307 becomes "05-03-07". A value of 0 returns null
			// instead of a string.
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
		// -1 means no generic 1137 request. Cases 1 and 4 send their own packet and leave
		// msgAction at -1.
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
		// Runs for every status, including values that send no packet.
		MyGameCanvas.setConnectNowTime(true, false);
	}

	public void open_SYN_bulletin(byte status, int synID)
	{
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
		cs.activeCtrl(53005);
		switch (status) {
			case 1:
				cs.titleCtrl(Const.syn_text_str[24], Const.button_str[6], Const.button_str[1]);
				int rank = EntityManager.s_pUser.get_SYN_rank();
				if (rank >= 1 && rank <= 4 || rank == 6) {
					cs.activeCtrl(53003, true);
				}
			// Falls through: status 1 also runs the case 2 title (which replaces the case 1 title)
			// and the default, so 53004 is activated for statuses 1, 2 and any value without its
			// own case. Adding a break here changes both the title and the active controls.
			case 2:
				cs.titleCtrl(Const.syn_text_str[25], "", Const.button_str[1]);
			default:
				cs.activeCtrl(53004);
				break;
			case 3:
				cs.titleCtrl(Const.syn_text_str[26], Const.button_str[6], Const.button_str[1]);
				cs.activeCtrl(53006, true);
				((Edit) cs.getCtrl(53006)).setEditString("");
				StringBuffer sb = Utils.AppendStr(null, "*4");
				Utils.AppendStr(sb, Const.other_str[217]);
				Utils.AppendStr(sb, "：");
				((TextEx) cs.getCtrl(53005)).addString(sb.toString());
				break;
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
					// Stops acting while the key stored at KEY_VALUE[14] is held. KEY_VALUE[6] on
					// the edit box opens the full input form instead of sending.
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
							// Zero is accepted as a tariff. The donation in case 3 above must be
							// above zero.
							if (tariff < 0) {
								CtrlManager.getInstance().MessageBox("请输入正确的税率！", "");
								break;
							}

							StringBuffer sb = Utils.AppendStr(null, "你确定要设置新的税率为*2");
							// The tariff is entered in thousandths and shown as a percent with one
							// decimal. Example: 125 becomes "12.5%".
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
		CtrlManager.getInstance().closeCtrl(53);
	}

	public void upDateDonet_money(CustomScreen cs)
	{
		if (cs != null && cs.getCtrl(53006) != null) {
			int status = cs.getVarAt(0).getData();
			// Caps the edit value. For a donation (3) the cap is the sum of user info entries 15
			// and 16, and for a tariff (5) it is var 1. A larger entry is replaced with the cap.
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
		// Packet element 1 is stored as MyInteger here but as MyString for alliances below, so
		// m_invite_data can hold either type.
		EntityManager.m_invite_data =  (MyInteger)pPacketProcess.m_vecPacket.elementAt(1);
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[302]);
		Utils.AppendStr(sb, pPacketProcess.getStringParamAt(3));
		Utils.AppendStr(sb, Const.other_str[303]);
		GameScreen.getInstance().showApplyDlg(pPacketProcess.getStringParamAt(2),sb.toString(),(byte)25,(byte)26);
	}
	public  void set_SYN_ally_dlg(PacketProcess pPacketProcess)
	{
		EntityManager.m_invite_data = (MyString)pPacketProcess.m_vecPacket.elementAt(1);
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[304]);
		Utils.AppendStr(sb, Const.other_str[303]);
		GameScreen.getInstance().showApplyDlg(pPacketProcess.getStringParamAt(1),sb.toString(),(byte)27,(byte)28);
	
	}
//////////////////////////////////////////////////////////////
	// 帮派排行，城市列表，帮战列表

	public void synRankInit(CustomScreen cs, int status)
	{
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
		// Half of column 0's width is added to columns 1 and 2. The third slot of newW is never
		// assigned, so setGridW gets 0 for column 2.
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
		// Statuses 0 and 1 both reach here. The var is stored as 0, or as 1 when the user has no
		// rank (rank 0). Later handlers switch on this stored status, not on newStatus.
		int status = 0;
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
				// Status 4 is titled "城市列表" and status 3 "帮战列表".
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
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(92);
		if (cs != null) {
			cs.getVarAt(1).setType(totalPage);
			resetPageString(cs, cs.getVarAt(2).getData(), totalPage);
		}
	}

	public void synRankLeftCtrl(CustomScreen cs)
	{
		if (cs != null && cs.getCtrl(92004) != null) {
			if (cs.getfocusedID() == 92004) {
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
		PacketProcess.getInstance().createPacket(1177, new MyShort(msgAction),
				new MyInteger(CustomScreen.getScreenBase(cs, 92004, 1000).upID));
		// Opens the war screen with a fresh null screen right after the request is sent.
		synWarInit(null, status, "", 0);
		MyGameCanvas.setConnectNowTime(true, false);
	}

	public void synRankMenuCommand(CustomScreen cs)
	{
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

}
