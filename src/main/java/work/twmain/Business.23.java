/*
 * Handles button and menu commands for several game screens: making equipment, browsing item
 * types, showing training info and managing a team. Each handler reads the screen's state
 * variables, its focused control ID and the engine's menu selection. It then either edits controls
 * on that screen or sends a packet through PacketProcess. The team handlers share EntityManager's
 * member lists and the user's ID. Kick and promote run in two steps: a menu choice opens a confirm
 * box, and the box's control ID comes back through resolveTeamWinLogic.
 */
package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;

import work.api.AdvancedString;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {
	public Vector data;
	public BusinessOne m_BusinessOne;
	public Engine m_Engine;
	/**
	 * Set when the gift entry is picked in teamMemberMenuCommand, holding the chosen member's ID
	 * and name in that order.
	 */
	public MyDataType[] giftitemgDB;

	/**
	 * Read only in teamMemberMenuCommand: when it equals 1, both packet-1056 requests are replaced
	 * by a message box.
	 */
	public static byte m_safeKey = 0;// 为1时不允许发起过招

	public void _madeEquipMenuCommand(CustomScreen cs) {
		int id = cs.getVarAt(0).getData();
		int focID = cs.getfocusedID();
		// On focus 57021 with screen id 2827, the row data comes from BusinessTwo.m_screenTempVec
		// at the menu's selected index. Entries 1 and 2 of that row are passed on, and the shared
		// vector is then cleared, so this path needs the vector to be filled again before each
		// use.
		if (focID == 57021 && id == 2827) {
			MyDataType[] menuData = (MyDataType[]) BusinessTwo.m_screenTempVec.elementAt(Engine.getInstance()
					.getMenuSelIndex(10));
			_madeEquip_createPack(id, new MyInteger(CustomScreen.getScreenBase(cs, 57004, 1000).downID), menuData[1],
					menuData[2]);
			BusinessTwo.m_screenTempVec = null;
		} else {
			String menu = Engine.getInstance().getMenuSelStr(10);
			// Every other path works from the selected menu text, and choosing button_str[95] does
			// nothing.
			if (!menu.equals(Const.button_str[95])) {
				if (menu.equals("\u53d6\u6d88")) {
					// 取消
					ScreenBase sb = CustomScreen.getScreenBase(cs, focID, 1000);
					// Sends the focused control's downID, with its upID narrowed to a byte, under
					// sub-code 48.
					PacketProcess.getInstance().createPacket(1107, new MyShort((short) 48), new MyInteger(sb.downID),
							new MyByte((byte) sb.upID), new MyByte((byte) 0));
					MyGameCanvas.setConnectNowTime(true, false);
				} else if (!menu.equals("\u5141\u8bb8") && !menu.equals("\u4e0d\u5141\u8bb8")) {
					if (menu.equals(Const.button_str[2])) {
						PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1),
								new MyInteger(CustomScreen.getScreenBase(cs, focID, 1000).downID));
					} else if (menu.equals(Const.button_str[141])) {
						byte bagType = 1;
						// Both branches open bag type 1, so the 2975 check does not change the
						// result.
						if (id != 2975) {
							BusinessOne.getBusiness().createBag(bagType, cs, false, null, true);
						} else {
							BusinessOne.getBusiness().createBag((byte) 1, cs, false, null, true);
						}
					} else if (menu.substring(1, menu.length()).equals(Const.other_str[663])
							|| menu.substring(1, menu.length()).equals(Const.other_str[24])) {
						// 菜单文字首字为等级
						if (id == 2928) {
							// Screen 2928 sends only the level byte, under sub-code 24. Other
							// screens also send the upID of control 57003, under sub-code 16.
							PacketProcess.getInstance().createPacket(1521, new MyShort((short) 24),
									new MyByte((byte) getLevelNum(menu.substring(0, 1))));
						} else {
							PacketProcess.getInstance().createPacket(1521, new MyShort((short) 16),
									new MyInteger(CustomScreen.getScreenBase(cs, 57003, 0).upID),
									new MyByte((byte) getLevelNum(menu.substring(0, 1))));
						}
					}
				} else {
					// 允许 / 不允许：记录选择并更新按钮文字
					int upID;
					if (menu.equals("\u5141\u8bb8")) {
						upID = 1;
					} else {
						upID = 0;
					}
					// The choice is stored as 1 or 0 in child 1000 of the focused control, and
					// child 1002's button shows the chosen text.
					CustomScreen.getScreenBase(cs, focID, 1000).upID = upID;
					((Button) CustomScreen.getScreenBase(cs, focID, 1002)).setText(menu);
				}
			}
		}
	}

	public void _madeEquipBagCommand(CustomScreen cs) {
		// All branches act on the item currently held by m_BusinessOne.
		ItemEx item = m_BusinessOne.getItemEx();
		int id = cs.getVarAt(0).getData();
		if (id == 2977) {
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1009, new MyShort((short) 156), new MyInteger(item.ID));
		} else if (id == 2847 && cs.getfocusedID() == 57010) {
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1009, new MyShort((short) 114),
					new MyInteger(CustomScreen.getScreenBase(cs, 57004, 1000).downID), new MyInteger(item.ID));
		} else if (id != 2929 && id != 2930 && id != 2931 && id != 2932 && id != 2933 && id != 2940) {
			if (id == 2975) {
				// For 2975 nothing is sent: grid cell 0 takes the item's ID and quality, and cell
				// 1 takes its name.
				Grid g = (Grid) cs.getCtrl(57004);
				((Button) g.getGridObj(0)).upID = ((Button) g.getGridObj(0)).downID = item.ID;
				((Button) g.getGridObj(0)).setItemQuality(item);
				((Button) g.getGridObj(1)).setText(item.name);
			} else {
				// The byte and short sent after the item ID are always zero here, unlike the menu
				// path, which passes the stored row entries.
				_madeEquip_createPack(id, new MyInteger(item.ID), new MyByte((byte) 0), new MyShort((short) 0));
			}
		} else {
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(57001),
					new MyInteger(id), new MyInteger(item.ID));
		}
	}

	/**
	 * With type 0 it uses a six-entry table and suffix other_str[24]. Any other type uses a
	 * five-entry table and suffix other_str[663]. An index past the table end falls back to entry
	 * 0.
	 */
	private String getLevelString(int lev, int type) {
		String[] str;
		if (type == 0) {
			str = new String[] { "一", "二", "三", "四", "五", "六" };
		} else {
			str = new String[] { "初", "中", "高", "仙", "神" };
		}
		if (lev >= str.length) {
			lev = 0;
		}
		return type == 1 ? (str[lev] + Const.other_str[663]) : (str[lev] + Const.other_str[24]);
	}

	/**
	 * Maps a single level character from either table to 1–6 in table order, so both first entries
	 * give 1. Any other text gives 0.
	 */
	private int getLevelNum(String lev) {
		return (lev.equals("初") || lev.equals("一")) ? 1
				: (lev.equals("中") || lev.equals("二")) ? 2
						: (lev.equals("高") || lev.equals("三")) ? 3 : (lev.equals("仙")
								|| lev.equals("四")) ? 4 : (lev.equals("神") || lev.equals("五")) ? 5 : ((lev.equals("六"))?6:0);
	}

	// 左右切换物品类型，并向服务器请求新类型的信息
	public void requestItemTypeInfo(int ind, CustomScreen cs) {
		if (cs != null) {
			// Acts only when state variable 1 is 2 and variable 0 holds a nonzero item value.
			if (cs.getVarAt(1).getData() != 2) {
				return;
			}
			if (cs.getVarAt(0).getData() != 0) {
				int t = ((MyInteger) cs.getVarAt(0)).nData;
				// The type is the ten-thousands digit of the converted value, shifted by ind.
				// Example: 123456 % 100000 = 23456, and /10000 gives 2, so ind = 1 gives type 3.
				int type = (int) (ItemEx.convertInt(t) % 100000L / 10000L) + ind;
				int min = 0, max = 0;
				if (ItemEx.TestType(24, t) || ItemEx.getType((byte) 2, t)) {
					min = 1;
					max = 6;
				} else if (ItemEx.TestType(100, t) || ItemEx.TestType(110, t)) {
					min = 6;
					max = 9;
				}
				// Items outside both known groups have no range, so the shift is applied unchecked
				// and the request is always sent.
				if (min != 0 && max != 0) {
					if (type < min || type > max) {
						// Out of range, the step is undone, so type stays at the current digit.
						type -= ind;
					}
					Button left = (Button) cs.getCtrl(9004);
					Button right = (Button) cs.getCtrl(9005);
					left.txtColor = Const.colorValArray[4];
					right.txtColor = Const.colorValArray[4];
					// Both arrows reset to colour 4, and an arrow turns colour 10 when the type
					// sits at its end of the range.
					if (type == min) {
						left.txtColor = Const.colorValArray[10];
					}
					if (type == max) {
						right.txtColor = Const.colorValArray[10];
					}
					// 已到边界则不再请求
					if (ind == 0
							|| (ind < 0 && (int) (ItemEx.convertInt(t) % 100000L / 10000L) == min)
							|| (ind > 0 && (int) (ItemEx.convertInt(t) % 100000L / 10000L) == max)) {
						return;
					}
				}
				// Replaces just that digit: 123456 + (3 − 2) × 10000 = 133456. The value is stored
				// back in variable 0 before the request, so the next arrow press starts from it.
				t = (int) (ItemEx.convertInt(t) + (type - ItemEx.convertInt(t) % 100000L / 10000L) * 10000L);
				cs.setVarAt(0, new MyInteger(t));
				// 发送Packet
				PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 2), new MyInteger(t));
			}
		}

	}

	// 处理左键：左右箭头切换类型，或按格式信息发包
	public void seeScreenLeftCtrl(CustomScreen cs) {
		if (cs != null) {
			int focID = cs.getfocusedID();
			switch (cs.getVarAt(1).getData()) {
			case 2:
				if (focID == 9004) {
					requestItemTypeInfo(-1, cs);
				} else if (focID == 9005) {
					requestItemTypeInfo(1, cs);
				}
				break;
			default:
				break;
			}
			if (focID == 9003) {
				// The format entry is read as: element 0 a flag, element 2 the packet number ×
				// 1000 + code, and elements 3 onward integer arguments.
				String[] vlu = AdvancedString.getFormatInfoId();
				if (vlu != null) {
					int cmd = 0;
					byte code = 0;
					if (vlu == null || vlu.length >= 3) {
						// Slot 0 holds the code and the rest hold vlu.length − 3 integers.
						// Example: "1032005" gives cmd 1032 and code 5.
						MyDataType[] data = new MyDataType[vlu.length - 2];
						// 第三项为 包号 * 1000 + 操作码
						cmd = Integer.parseInt(vlu[2].toString()) / 1000;
						code = (byte) (Integer.parseInt(vlu[2].toString()) % 1000);
						// Packets 1032 and 1103 take the code as a byte, all others as a short.
						if (cmd == 1032 || cmd == 1103) {
							data[0] = new MyByte(code);
						} else {
							data[0] = new MyShort(code);
						}
						for (int i = 0; i < vlu.length - 3; i++) {
							// Each argument is parsed as a long and then cut to an int.
							data[i + 1] = new MyInteger((int) Long.parseLong(vlu[i + 3].toString()));
						}
						PacketProcess.getInstance().createPacekt(cmd, data);
						// A flag of "3" opens control 341 after the packet is sent.
						if (vlu[0].equals("3")) {
							CtrlManager.getInstance().openCtrl(341);
						} else if (code == 1032) {
							CtrlManager.getInstance().openCtrl(158);
						}
					}
				}
			}
		}
	}

	public void trainingInfoInit(CustomScreen cs, Vector datavec) {
		if (cs != null && datavec != null && datavec.size() != 0) {
			// Each time value is split into tl / 6, then other_str[96], then (tl % 6) × 10, then
			// other_str[92]. Example: 14 gives 2 and 20.
			short tl = ((MyShort) datavec.elementAt(0)).sData;// 本天服用修炼时间
			StringBuffer contentSB = Utils.AppendStr(null, "");
			Utils.AppendStr(contentSB, tl / 6);
			Utils.AppendStr(contentSB, Const.other_str[96]);
			Utils.AppendStr(contentSB, tl % 6 * 10);
			Utils.AppendStr(contentSB, Const.other_str[92]);
			((Button) cs.getCtrl(58004)).setText(contentSB.toString());

			// 本天剩余修炼时间
			tl = ((MyShort) datavec.elementAt(1)).sData;
			contentSB = Utils.AppendStr(null, "");
			Utils.AppendStr(contentSB, tl / 6);
			Utils.AppendStr(contentSB, Const.other_str[96]);
			Utils.AppendStr(contentSB, tl % 6 * 10);
			Utils.AppendStr(contentSB, Const.other_str[92]);
			((Button) cs.getCtrl(58009)).setText(contentSB.toString());

			TextEx tx = ((TextEx) cs.getCtrl(58005));
			contentSB = Utils.AppendStr(null, "");
			Utils.AppendStr(contentSB, Const.other_str[97]);
			Utils.AppendStr(contentSB, ((MyString) datavec.elementAt(2)).toString());
			tx.addString(contentSB.toString());
			// After the four fixed entries come eudemonAmount pairs of strings, the pair for i
			// starting at 4 + 2i. Each pair is joined into one line of the text box.
			short eudemonAmount = ((MyShort) datavec.elementAt(3)).sData;
			if (eudemonAmount > 0) {
				for (int i = 0; i < eudemonAmount; i++) {
					contentSB = Utils.AppendStr(null, "");
					Utils.AppendStr(contentSB, ((MyString) datavec.elementAt(4 + i * 2)).toString());
					Utils.AppendStr(contentSB, ((MyString) datavec.elementAt(4 + i * 2 + 1)).toString());
					tx.addString(contentSB.toString());
				}
			}
			// Resizes the text to its content and then stacks 58008 below it and 58009 below
			// 58008. The window height ends at the bottom of 58009, so this must run after all
			// lines are added.
			tx.setWH(0, tx.getTotalHeight());
			ScreenBase wnd = cs.getCtrl(58008);
			ScreenBase wnd1 = cs.getCtrl(58009);
			wnd.py = (short) (tx.py + tx.height);
			wnd1.py = (short) (wnd.py + wnd.height);
			cs.wnd_height = wnd1.py + wnd1.height;
		}
	}

	public void clientCreateTeam() {
		PacketProcess.getInstance().createPacket(1023, new MyShort((short) 0),	// 创建队伍
				new MyInteger(EntityManager.s_pUser.getID()));
	}

	public void resolveTeamWinLogic(CustomScreen wnd, int id, int focID) {
		// These focus IDs are the confirm boxes opened by teamMemberMenuCommand: offset 1 is kick
		// and offset 2 is promote, both acting on the currently selected list row.
		if (focID == CtrlManager.getInstance().idWndtoidCtrl(80) + 1)// 请离
		{
			kickOutSomeone(getTeamListSelectData(wnd));
		} else if (focID == CtrlManager.getInstance().idWndtoidCtrl(80) + 2)	// 授旗
		{
			sendPromoteLeader(getTeamListSelectData(wnd));
		}

		if (id == 80001)
		{
			resolveTeamMenuStringLeft(wnd);
		} else if (id == 80002)// 关闭窗口
		{
			CtrlManager.getInstance().closeCtrl(80);
		}
	}

	public void resolveTeamMenuStringLeft(CustomScreen cs) {
		int foc = cs.getfocusedID();
		GameScreen screen = GameScreen.getInstance();
		CtrlManager manager = CtrlManager.getInstance();

		if (foc == 80003) {
			int sel = ((StringList) cs.getCtrl(80003)).getSel();
			switch (sel) {
				case 0:// 拒绝招募
					// The local flag is flipped first; the packet sub-code (13 or 14) and the
					// message text are then chosen from the new value.
					Const.refuseAskingJoinTeam = !Const.refuseAskingJoinTeam;
					// 向服务器发包改变服务器的队伍请求开关
					PacketProcess.getInstance().createPacket(1023,
							Const.refuseAskingJoinTeam ? new MyShort((short) 13)
									: new MyShort((short) 14),
							new MyInteger(EntityManager.s_pUser.getID()));
					// 提示告诉玩家修改状态
					manager.MessageBox(Const.other_str[327],
							Const.refuseAskingJoinTeam ? Const.TEAMLEADER_OPER_REFUSEASK[0]
									: Const.TEAMLEADER_OPER_REFUSEASK[1]);
					break;
				case 1:
					if (isAClientTeamLeader()) {
						// Only the leader gets the apply dialog; others choose this entry without
						// effect.
						screen.showApplyDlg("", Const.other_str[155], (byte) 10, (byte) 11);
					}
					break;
				default:

					break;

			}
		} else if (foc == 80007) {
			// 对队员进行操作
			int playerID = getTeamMemberID(getTeamListSelectData(cs));// 获取用户ID
			// The action menu opens only for member IDs outside 999990000–999999999.
			if (playerID < 999990000 || playerID > 999999999) {
				// 获取点击按钮上的字符串列表
				String[] menu = ((StringList) cs.getCtrl(80008)).getStringArray();
				// 弹出选择菜单
				m_Engine.createMenu(-1, -1, 2, 72, 0,
						menu, 67108864, cs);
			}

		}
	}

	// 对队员进行操作
	public void teamMemberMenuCommand(CustomScreen cs) {
		// The selected index is looked up in a role-dependent list. The member list is the leader
		// list minus its first two entries, and later branches compare text rather than index, so
		// the same action is matched in both roles.
		int sele = m_Engine.getMenuSelIndex(10);

		MyDataType[] v = getTeamListSelectData(cs);
		String ts;
		String[] TEAMLEADER_OPER = {// 队长级别的操作
				Const.text_str[61], Const.text_str[62], Const.text_str[64], Const.text_str[65], Const.text_str[22],
				Const.text_str[24], Const.text_str[25], Const.text_str[67] };

		String[] TEAMMEMBER_OPER = {// 队员级别的操作
				Const.text_str[64], Const.text_str[65], Const.text_str[22], Const.text_str[24], Const.text_str[25],
				Const.text_str[67] };

		StringBuffer tmp;
		String playerStr;

		// 队长
		if (isAClientTeamLeader()) {
			ts = TEAMLEADER_OPER[sele]; // 队长权限下的字符串
		} else {
			ts = TEAMMEMBER_OPER[sele]; // 队员权限下的字符串
		}

		if (v != null) {
			int id = getTeamMemberID(v);
			// Acting on oneself only shows other_str[161] and stops.
			if (id == EntityManager.s_pUser.getID()) {
				CtrlManager.getInstance().MessageBox(Const.other_str[161], 0L);
				return;
			}
			playerStr = getTeamMemberName(v);
			if (ts.equals(TEAMLEADER_OPER[0])) {// 请离
				tmp = Utils.AppendStr(null, Const.other_str[157]);
				Utils.AppendStr(tmp, playerStr);
				Utils.AppendStr(tmp, Const.other_str[286]);
				// Kick and promote only open a confirm box here. The box ID returns through
				// resolveTeamWinLogic, which reads the grid selection again at that time.
				CtrlManager.getInstance().EditBox(tmp.toString(), "",
						CtrlManager.getInstance().idWndtoidCtrl(80) + 1, -1, false, cs,
						null);
			} else if (ts.equals(TEAMLEADER_OPER[1])) {	// 授旗
				tmp = Utils.AppendStr(null, Const.other_str[158]);
				Utils.AppendStr(tmp, playerStr);
				Utils.AppendStr(tmp, Const.other_str[285]);
				CtrlManager.getInstance().EditBox(tmp.toString(), "",
						CtrlManager.getInstance().idWndtoidCtrl(80) + 2, -1, false, cs,
						null);
			} else if (ts.equals(TEAMLEADER_OPER[2])) {
				PacketProcess.getInstance().createPacket(1608,
						new MyShort((short) 2), new MyInteger(18000),
						new MyInteger(id));
			} else if (ts.equals(TEAMLEADER_OPER[3])) {	// 聊天
				CustomScreen cs1 = CtrlManager.getInstance().openCtrl(21);
				BusinessOne.getBusiness().chatPrivate(playerStr, cs1, 1);
			} else if (ts.equals(TEAMLEADER_OPER[4])) {	// 好友
				if (id != EntityManager.s_pUser.getID()) {
					m_Engine.applyFriend(id, playerStr);
				}
			} else if (ts.equals(TEAMLEADER_OPER[5])) {
				// Both entries send packet 1056 for the member, differing only in the final byte,
				// 0 or 1. When m_safeKey is 1, a message box with the 3000L argument is shown
				// instead.
				if (m_safeKey != 1)
					PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1), new MyInteger(id),
						new MyByte((byte) 0));
				else
					CtrlManager.getInstance().MessageBox(
							"", Const.other_str[654],
							 1,
							0, MyGameCanvas.ch / 3 * 2, 3000L);
			} else if (TEAMLEADER_OPER[6].equals(ts)) {
				if (m_safeKey != 1)
					PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1), new MyInteger(id),
						new MyByte((byte) 1));
				else
					CtrlManager.getInstance().MessageBox(
							"", Const.other_str[654],
							 1,
							0, MyGameCanvas.ch / 3 * 2, 3000L);
			} else if (ts.equals(TEAMLEADER_OPER[7])) {
				// Keeps the target for the gift window and tags button 19008 of control 19 with
				// the member ID.
				giftitemgDB = new MyDataType[] { new MyInteger(id), new MyString(playerStr) };
				Button b = ((Button) CtrlManager.getInstance().openCtrl(19)
						.getCtrl(19008));
				b.m_SaveAs = id;
			}
		}
	}

	// 得到选择的队员
	public MyDataType[] getTeamListSelectData(CustomScreen cs) {
		int selected = ((Grid) cs.getCtrl(80007)).getSel();	// 选取队员列表
		MyDataType[] v = null;
		// Each member takes four grid cells, so selection 9 gives member 2. An index at or past
		// the member count returns null, and every caller checks for that.
		selected /= 4;	// 通过选定队员列表的位置来获取这个队员的相关数据
		if (selected < EntityManager.s_teamMembers.size())
			v = (MyDataType[]) EntityManager.s_teamMembers.elementAt(selected);
		return v;
	}

	// 授旗
	private void sendPromoteLeader(MyDataType[] v) {
		if (v != null) {
			int id = getTeamMemberID(v);
			// Nothing is sent when the target is already the leader. Otherwise sub-code 9 goes out
			// before sub-code 34 with the member ID.
			if (id != getTeamLeaderID()) {
				PacketProcess.getInstance().createPacket(1023, new MyShort((short) 9));
				PacketProcess.getInstance().createPacket(1023, new MyShort((short) 34),
						new MyInteger(getTeamMemberID(v)));
			}
		}
	}

	// 请离一个队员
	private void kickOutSomeone(MyDataType[] v) {
		if (v != null) {	// 被操作的队员
			int id = getTeamMemberID(v);
			// The leader cannot be removed. For others the request is sent, the member is dropped
			// from the local list, and window 80 is redrawn.
			if (id != getTeamLeaderID()) {
				PacketProcess.getInstance().createPacket(1023, new MyShort((short) 12),
						new MyInteger(id));
				deleteTeamMember(id);
				CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(80); // 刷新队员信息列表
				flushTeamMemberListWnd(cs);
			}
		}

	}

	public void teamLeaderLeaveTeam() {
		// Sends the leader's own ID through the normal leave path, then clears the local applicant
		// list.
		leaveTeam(getTeamLeaderID());
		EntityManager.s_teamAppliedMembers.removeAllElements();	// 清空申请入队的队员
	}

	public void leaveTeam(int id) {
		// Sub-code 9 precedes the leave request, as in sendPromoteLeader, and the team window is
		// closed without waiting for a reply.
		PacketProcess.getInstance().createPacket(1023, new MyShort((short) 9));
		PacketProcess.getInstance().createPacket(1023, new MyShort((short) 1),
				new MyInteger(id));
		CtrlManager.getInstance().closeCtrl(80);
	}

	public void resolveTeamLeave(int id, String name) {
		// The member's pet is hidden first. When deleteTeamMember returns true, windows 80 and 81
		// are closed. Otherwise the open team window, if any, is redrawn.
		setMemberPetShow(id, false);
		if (deleteTeamMember(id)) {
			CtrlManager.getInstance().closeCtrl(80);
			CtrlManager.getInstance().closeCtrl(81);
		} else {	// 刷新队员列表
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(80);
			if (cs != null) {
				flushTeamMemberListWnd(cs);
			}
		}
	}

	public void  resolveTeamsLeadersWinLogic(CustomScreen cs,
											   int id) {
		if (id == 82004) {
			resolveTeamsLeaderLeft(cs);
		} else if (id == 82005) {
			resolveTeamLeaderRight(cs);
		}

	}

	public void resolveTeamsLeaderLeft(CustomScreen cs) {
		// Runs only while list 82006 is visible and state 0 is 0 or 8. The inner switch opens the
		// menu only for states 0 and 1, so state 8 passes this check without opening anything.
		if (cs.getCtrl(82006).isVisible()
				&& (cs.getVarAt(0).getData() == 0 || cs
				.getVarAt(0).getData() == 8)) {
			int foc = cs.getfocusedID();

			ScreenBase wnd = cs.getCtrl(82007);
			cs.getCtrl(82006);
			switch (foc) {
				case 82006://列表
					switch (cs.getVarAt(0).getData()) {
						case 0:
						case 1:

							String[] menu = ((StringList) wnd).getStringArray();
							Engine.getInstance().createMenu(-1, -1,
									1, 72,
									0, menu, 67108864, cs);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	}
}
