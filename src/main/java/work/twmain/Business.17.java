/*
 * Handles attribute point allocation on the player attribute window and the player state window,
 * plus the pet menu on the state window. loadPlayerAttrValue rebuilds the attribute grid from
 * User.m_UserInfoData plus any pending points. The button handlers pick their branch from the
 * focused control id, change points or send packets, then call loadPlayerAttrValue again so the
 * grid shows the new state. Shared state lives in useradd and useraddNew and in the window
 * variable slots: 0 and 1 hold remaining points, 2 the set being shown, 3 the active set and 4 the
 * open flag.
 */
package work.twmain;

import base.utils.MyByte;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Utils;
import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.Pet;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;

public class Business {

	// 安全锁状态，为1时不允许放生宠物
	static public byte m_safeKey = 0;

	/**
	 * Set to the pet id from the state window grid just before packet 1127 with subcode 11 is
	 * sent.
	 */
	public int currentPetId;

	public Vector data;

	// 记录当前的用户加点
	public short[] useradd = new short[5];
	
	// 属性面板中尚未保存的加点
	public short[] useraddNew = new short[5];


	// ----------玩家属性（主页加点系统）----------//
	/**
	 * 加载玩家属性值
	 * 
	 * @param cs
	 *            窗口
	 * @param action
	 *            0=窗口初始化、点击属性切换或者取消的时候 1=加点的时候 2=保存的时候
	 * @param effectAttr 赋值生效属性0=主属性 1=神通属性
	 */
	public void loadPlayerAttrValue(CustomScreen cs, int action,
			byte effectAttr) {
		// Both grids are cleared first, so every call rebuilds the rows and the remaining-points
		// cell from empty.
		Grid attrGrid = (Grid) cs.getCtrl(332004);
		Button attrBtn = (Button) cs.getCtrl(332001);
		Grid attrPointAllocated = (Grid) cs.getCtrl(332012);
		attrGrid.clear();
		attrPointAllocated.clear();
		short[] middletData = new short[5];
		// 哪一个属性的下标
		int attrIndex = 0;
		// 如果为窗口初始化和点击属性切换时，获得赋值剩余的属性点;加点和保存的时候不重额外的取值
		int myPoint = 0;
		// effectAttr picks the block in m_UserInfoData: set 0 keeps added points from index 3 and
		// remaining points at 8, set 1 from index 15 and at 20. The remaining value is copied into
		// window slot 0 or 1 only when action is 0.
		if (effectAttr == 0) {
			attrIndex = 3;
			myPoint = ((MyShort) User.m_UserInfoData.elementAt(8)).sData;
			if (action != 1 && action != 2) {
				((MyShort) cs.getVarAt(0)).sData = (short) myPoint;
			}
		} else {
			attrIndex = 15;
			myPoint = ((MyShort) User.m_UserInfoData.elementAt(20)).sData;
			if (action != 1 && action != 2) {
				((MyShort) cs.getVarAt(1)).sData = (short) myPoint;
			}
		}
		// 加点完成所有的加点信息在加点的时候记录在变量中
		if (action == 1 || action == 2) {
			// During add and save, the window slot already holds the pool left after allocating in
			// this window, so it overrides the stored value.
			if (effectAttr == 0) {
				myPoint = ((MyShort) cs.getVarAt(0)).sData;
			} else {
				myPoint = ((MyShort) cs.getVarAt(1)).sData;
			}
		}

		// 基础属性加上已加的点数
		for (int i = 0; i < 5; i++) {
			// Base values sit at indexes 9 to 13 for every set. For example, base 10 at index 9,
			// stored 4 at index 3 and pending useraddNew[0] of 3 show 17 when action is 1.
			short basicData = ((MyShort) User.m_UserInfoData.elementAt(9 + i)).sData;
			short addData = ((MyShort) User.m_UserInfoData.elementAt(attrIndex
					+ i)).sData;
			middletData[i] = (short) (basicData + addData);
			// On save, useraddNew is reset before this call, so action 2 adds zero and shows only
			// the stored totals.
			if (action == 1 || action == 2) {
				middletData[i] += Business.getBusiness().useraddNew[i];
			}
		}

		String[] titleName = new String[5];
		titleName[0] = "力量";
		titleName[1] = "防御";
		titleName[2] = "体力";
		titleName[3] = "智力";
		titleName[4] = "敏捷";
		// Each attribute row takes col cells: the name at col*i, the total at +1 and the pending
		// amount at +2. With col 3, row 2 uses cells 6, 7 and 8.
		int col = attrGrid.getSelMaxCol();
		for (int i = 0; i < 5; i++) {
			attrGrid.addGridStrObj(titleName[i],
					Const.colorValArray[4], i * col);
			int index_0 = col * i + 1;
			int index_1 = col * i + 2;
			attrGrid.addGridStrObj(Integer.toString(middletData[i]),
					Const.colorValArray[4], index_0);
			// No points are pending after opening or saving, so the third column shows "(0)".
			if (action == 0 || action == 2) {
				attrGrid.addGridStrObj(
						"(" + Integer.toString(0) + ")",
						Const.colorValArray[3], index_1);
			} else {
				attrGrid.addGridStrObj(
						"("
								+ Integer.toString(Business.getBusiness().useraddNew[i])
								+ ")", Const.colorValArray[3], index_1);
			}
		}
		attrPointAllocated.addGridStrObj("点数:" + myPoint,
				Const.colorValArray[3], 0);

	}

	/**
	 * 玩家左边控制
	 * <ol>
	 * <li>保存</li>
	 * <li>加点</li>
	 * <li>取消（属性切换）</li>
	 * <li>生效</li>
	 * <li>开启</li>
	 * </ol>
	 * 
	 * @param cs
	 *            窗口
	 */
	public void playerAttrSwicthLeftCtr(CustomScreen cs) {
		// Slot 3 is the active attribute set, slot 2 the set shown in the window and slot 4
		// whether set 1 has been opened.
		byte effectAttr = ((MyByte) cs.getVarAt(3)).bData;
		byte actionEffect = ((MyByte) cs.getVarAt(2)).bData;
		byte isOpen = ((MyByte) cs.getVarAt(4)).bData;
		Button bt1 = (Button) cs.getCtrl(332001);
		if (cs.focusedCtrl.id == 332007) {// 保存按钮
			// Saving set 1 before it is opened is refused, and the grid is reloaded with nothing
			// pending.
			if (actionEffect == 1 && isOpen == 0) {
				CtrlManager.getInstance().MessageBox("未开启不得保存", 5000L);
				bt1.setText("未开启");
				loadPlayerAttrValue(cs, 0, actionEffect);
			} else {
				// 变量定义
				short saveAction = 1;
				byte actionTemp = 0;
				int startIndex = 3;
				// Set 0 saves with action 1, remaining slot 0 and stored block 3. Set 1 saves with
				// action 3, slot 1 and block 15.
				if (actionEffect == 0) {
					saveAction = 1;
					actionTemp = 0;
					startIndex = 3;
				} else {
					saveAction = 3;
					actionTemp = 1;
					startIndex = 15;
				}
				// 累加到主角点中
				for (int i = 0; i < 5; i++) {
					((MyShort) cs.getVarAt(actionTemp)).sData -= useradd[i];
					((MyShort) User.m_UserInfoData.elementAt(startIndex + i)).sData += useraddNew[i];
				}

				// 消息发送
				PacketProcess.getInstance().createPacket(1128,
						new MyInteger(EntityManager.s_pUser.getID()),
						new MyShort(saveAction),
						new MyShort(useraddNew[0]),
						new MyShort(useraddNew[1]),
						new MyShort(useraddNew[2]),
						new MyShort(useraddNew[3]),
						new MyShort(useraddNew[4]));
				// 加点统一处理
				short addpoint = ((MyShort) cs.getVarAt(actionTemp)).sData;

				// 属性值动画
				CustomScreen playwnd = CtrlManager.getInstance()
						.QueryCustomScreen(8);
				// The state window (screen 8) is refreshed only when the saved set is the active
				// one, and useradd is cleared before that refresh.
				if (playwnd != null && effectAttr == actionEffect) {
					if (useradd != null) {
						useradd = new short[5];
					}
					setPlayerCtrlNewPos(playwnd, addpoint);
				}

				// The window's remaining pool is written back to index 8 or 20, so the next load
				// with action 0 reads the reduced pool.
				if (actionEffect == 0) {
					((MyShort) User.m_UserInfoData.elementAt(8)).sData = addpoint;
				} else if (actionEffect == 1) {
					((MyShort) User.m_UserInfoData.elementAt(20)).sData = addpoint;
				}

				// Pending points are cleared before the reload, so the grid shows the new stored
				// totals with "(0)" beside them.
				if (useraddNew != null) {
					useraddNew = new short[5];
				}

				loadPlayerAttrValue(cs, 2, actionEffect);
				return;
			}
		} else if (cs.focusedCtrl.id == 332008) {// 加点按钮
			int myPoint = 0;
			if (actionEffect == 0) {
				myPoint = ((MyShort) cs.getVarAt(0)).sData;
			} else {
				myPoint = ((MyShort) cs.getVarAt(1)).sData;
			}
			// Every full block of five remaining points is spent in one press. With 13 points,
			// weapo is 2 and 3 points stay. The four listed sects get 6, 2 and 2 added to indexes
			// 0, 1 and 2. All others get 2, 2 and 6 added to indexes 1, 2 and 3.
			if (myPoint >= 5) {
				// The profession byte divided by 10, plus 3, indexes Const.player_attr to get the
				// sect name used below.
				byte profession = (EntityManager.s_pUser.getByteParamAt(6));
				String gate = Const.player_attr[profession / 10 + 3];
				Grid attrGrid = (Grid) cs.getCtrl(332004);
				attrGrid.clear();
				int weapo = myPoint / 5;
				myPoint = myPoint % 5;
				if (gate.equals("无双城") || gate.equals("碧云宫")
						|| gate.equals("影舞门") || gate.equals("蜀山派")) {
					int[] data = {
							weapo * 3
									+ Business.getBusiness().useraddNew[0],
							weapo
									+ Business.getBusiness().useraddNew[1],
							weapo
									+ Business.getBusiness().useraddNew[2],
							0 + Business.getBusiness().useraddNew[3],
							0 + Business.getBusiness().useraddNew[4] };
					for (int i = 0; i < 5; i++) {
						Business.getBusiness().useraddNew[i] = (short) data[i];
					}
				} else {
					int[] data = {
							0 + Business.getBusiness().useraddNew[0],
							weapo
									+ Business.getBusiness().useraddNew[1],
							weapo
									+ Business.getBusiness().useraddNew[2],
							weapo * 3
									+ Business.getBusiness().useraddNew[3],
							0 + Business.getBusiness().useraddNew[4] };
					for (int i = 0; i < 5; i++) {
						Business.getBusiness().useraddNew[i] = (short) data[i];
					}
				}

				// Only the remainder under five goes back into the slot. It replaces the slot
				// object instead of changing it in place.
				if (actionEffect == 0) {
					cs.setVarAt(0, new MyShort((short) myPoint));
				} else {
					cs.setVarAt(1, new MyShort((short) myPoint));
				}
				loadPlayerAttrValue(cs, 1, actionEffect);
			} else {
				CtrlManager.getInstance().MessageBox(
						"您当前没有足够可分配的点数", 5000L);
			}
		} else if (cs.focusedCtrl.id == 332002) {// 取消按钮
			// Cancel throws away pending points and flips the shown set from 0 to 1 or from 1 to
			// 0. It reloads with action 0 so that set's pool is read again from m_UserInfoData.
			if (useraddNew != null) {
				useraddNew = new short[5];
			}

			if (actionEffect == 0) {
				if (isOpen == 0) {
					bt1.setText("未开启");
				} else {
					bt1.setText("已开启");
				}
				cs.setVarAt(2, new MyByte((byte) 1));
				loadPlayerAttrValue(cs, 0, (byte) 1);
			} else {
				bt1.setText("已开启");
				cs.setVarAt(2, new MyByte((byte) 0));
				loadPlayerAttrValue(cs, 0, (byte) 0);
			}
		} else if (cs.focusedCtrl.id == 332003) {// 生效按钮
			// Switching sends two 1006 packets carrying the shown set. Set 1 can be switched to
			// only after it is opened.
			if (effectAttr == actionEffect) {
				CtrlManager.getInstance().MessageBox("当前属性已经生效", 5000L);
			} else {
				if (actionEffect ==1) {
					if (isOpen == 0) {
						CtrlManager.getInstance().MessageBox("当前属性未开启无法生效", 5000L);
					}else{
						PacketProcess.getInstance().createPacket(1006,
								new MyByte((byte) 36), new MyByte(actionEffect));// 切换生效属性
						PacketProcess.getInstance().createPacket(1006,
								new MyByte((byte) 1));
					}
				}else{
					PacketProcess.getInstance().createPacket(1006,
							new MyByte((byte) 36), new MyByte(actionEffect));// 切换生效属性
					PacketProcess.getInstance().createPacket(1006,
							new MyByte((byte) 1));
				}
			}
		} else if (cs.focusedCtrl.id == 332001) {// 开启按钮
			// An open request is sent only when set 1 is shown, it is not the active set and it is
			// not yet opened. Every other case shows the already-opened message.
			if (effectAttr == actionEffect) {
				CtrlManager.getInstance().MessageBox("当前属性已经开启", 5000L);
			} else {
				if (actionEffect == 1) {
					if (isOpen == 0) {
						// 未开启的时候
						PacketProcess.getInstance().createPacket(1006,
								new MyByte((byte) 36), new MyByte((byte) 0));
					}else{
						CtrlManager.getInstance().MessageBox("当前属性已经开启",5000L);
					}
				}else{
					CtrlManager.getInstance().MessageBox("当前属性已经开启",5000L);
				}
			}
		}
	}

	/**
	 * 玩家点中右侧的UI控制信息
	 * 
	 * @param cs
	 */
	public void playerLeftCtrlNew(CustomScreen cs) {
		// Every branch below reads focusedCtrl.id, so nothing happens without a focused control.
		if (cs.focusedCtrl != null) {
			//属性按钮
			if (cs.focusedCtrl.id == 8035) {
				// Button 8035 sends packet 1608 with the remaining points of whichever set is
				// active.
				byte effectAttr = ((MyByte) cs.getVarAt(3)).bData;
				if(effectAttr==0){
					PacketProcess.getInstance()
					.createPacket(1608,
							new MyShort((short) 2),
							new MyInteger(377000), new MyInteger(((MyShort) User.m_UserInfoData.elementAt(8)).sData));
				}else{
					PacketProcess.getInstance()
					.createPacket(1608,
							new MyShort((short) 2),
							new MyInteger(377000), new MyInteger(((MyShort) User.m_UserInfoData.elementAt(20)).sData));
				}
				
			} else if (cs.focusedCtrl.id == 8009) {
				byte effectAttr = ((MyByte) cs.getVarAt(3)).bData;
				// In this window, slot 0 chooses the target: 0 means the player and 1 the pet in
				// Eudemon.
				if (((MyByte) cs.getVarAt(0)).bData == 0) {
					// For the player, useradd is committed into the active set's stored block and
					// taken off the pool, then sent as 1128 with action 1 or 3.
					int atttrIndex = 3;
					short myPoint = 0;
					int action = 0;
					if (effectAttr == 0) {
						atttrIndex = 3;
						myPoint = ((MyShort) User.m_UserInfoData.elementAt(8)).sData;
						action = 1;
					} else {
						atttrIndex = 15;
						myPoint = ((MyShort) User.m_UserInfoData.elementAt(20)).sData;
						action = 3;
					}
					for (int i = 0; i < 5; i++) {
						((MyShort) User.m_UserInfoData.elementAt(atttrIndex
								+ i)).sData += useradd[i];
						myPoint -= useradd[i];
					}

					PacketProcess
							.getInstance()
							.createPacket(
									1128,
									new MyInteger(EntityManager.s_pUser.getID()),
									new MyShort((short) action),
									new MyShort(
											(short) useradd[0]),
									new MyShort(
											(short) useradd[1]),
									new MyShort(
											(short) useradd[2]),
									new MyShort(
											(short) useradd[3]),
									new MyShort(
											(short) useradd[4]));

					if (useradd != null) {
						useradd = new short[5];
					}
					setPlayerCtrlNewPos(cs, myPoint);
					PacketProcess.getInstance().createPacket(
							1006, new MyByte((byte) 1));
				} else if (((MyByte) cs.getVarAt(0)).bData == 1) {
					// For the pet, the first element of m_eudemonInfoVec serves as the id in
					// packets 1128 (action 2) and 1127.
					PacketProcess
							.getInstance()
							.createPacket(
									1128,
									(MyInteger) Eudemon.getInstance().m_eudemonInfoVec
											.elementAt(0),
									new MyShort((short) 2),
									new MyShort(
											(short) useradd[0]),
									new MyShort(
											(short) useradd[1]),
									new MyShort(
											(short) useradd[2]),
									new MyShort(
											(short) useradd[3]),
									new MyShort(
											(short) useradd[4]));
					PacketProcess
							.getInstance()
							.createPacket(
									1127,
									new MyShort((short) 9),
									(MyInteger) Eudemon.getInstance().m_eudemonInfoVec
											.elementAt(0));

					PacketProcess.getInstance().createPacket(
							2500, new MyByte((byte) 21));
				}
				// useradd is zeroed in place after either branch, even when neither target
				// matched.
				for (int i = 0; i < 5; i++) {
					useradd[i] = 0;
				}

				// 升级按钮
			} else if (cs.focusedCtrl.id == 8019) {
				// Units at max level only get a message. Otherwise a confirm box is opened whose
				// ids come from window 8's control base.
				if (EntityManager.s_pUser.isMaxLevel()) {
					CtrlManager.getInstance().MessageBox("您已经满级，无法再升级。",
							2000L);
				} else {
					CtrlManager.getInstance().EditBox("阁下确定要升级吗？","",CtrlManager.getInstance().idWndtoidCtrl(8) + 4,CtrlManager.getInstance().idWndtoidCtrl(8) + 101,false,cs,null);
				}
			} else if (cs.focusedCtrl.id == 8020) {
				PacketProcess.getInstance().createPacket(1608,
						new MyShort((short) 2),
						new MyInteger(189099));
			} else if (cs.focusedCtrl.id == 8027) {
				PacketProcess.getInstance().createPacket(1608,
						new MyShort((short) 2),
						new MyInteger(199000));
			} else {
				// All remaining buttons act on the first object of pet grid 8021: upID is the pet
				// id and downID chooses the menu layout.
				Grid eudGrid = (Grid) cs
						.getCtrl(8021);
				if (eudGrid != null && eudGrid.getGridObj(0) != null) {
					int sId = eudGrid.getGridObj(0).upID;
					int dex = eudGrid.getGridObj(0).downID;
					Pet e = EntityManager.getEud(sId);

					if (cs.focusedCtrl.id == 8022) {
						PacketProcess.getInstance().createPacket(
								1608,
								new MyShort((short) 2),
								new MyInteger(280019), new MyInteger(sId));
					} else if (cs.focusedCtrl.id == 8023) {
						currentPetId = sId;
						PacketProcess.getInstance().createPacket(1127,
								new MyShort((short) 11),
								new MyInteger(sId));
					}else if (cs.focusedCtrl.id == 8024) {
						PacketProcess.getInstance().createPacket(
								1608,
								new MyShort((short) 2),
								new MyInteger(280022), new MyInteger(sId));
					} else if (cs.focusedCtrl.id == 8025) {// 打开宠物操作菜单
						// Param 7 equal to 1 turns the view option into hide. When downID is 2,
						// the menu shrinks to rename and release, plus view or hide only if param
						// 5 is 1.
						String[] cm = { "观看", "改名", "套装", "放生" };
						if (e.getByteParamAt(7) == 1)
							cm[0] = "隐藏";

						if (dex == 2) {
							if (e.getByteParamAt(5) == 1) {
								if (e.getByteParamAt(7) == 1)
									cm = new String[] { "改名", "放生", "隐藏" };
								else
									cm = new String[] { "改名", "放生", "观看" };
							} else {
								cm = new String[] { "改名", "放生" };
							}
						}
						ScreenBase sb = cs.getCtrl(8025);
						// The menu is placed beside button 8025, with the window's wnd_move offset
						// taken from its y position.
						Engine.getInstance().createMenu(sb.px - 10,
								sb.py - cs.wnd_move, 1, 36, 0,
								cm,
								67108864,
								cs);
					} else if (cs.focusedCtrl.id == 8034) {
						// Packet 1006 with 16 is sent and window 8 is then closed.
						PacketProcess.getInstance().createPacket(1006,
								new MyByte((byte) 16));
						CtrlManager.getInstance().closeCtrl(8);// 关闭打开的窗口
					}
				}
			}
		}
	}

	/*
	 * 宠物操作
	 */
	public void PlayerStateWnd_EudMenue(CustomScreen cs) {
		// Expects grid 8021 to hold a first object, because its upID is used with no null check.
		Grid eudGrid = (Grid) cs.getCtrl(8021);
		int s_id = eudGrid.getGridObj(0).upID;
		Pet e = EntityManager.getEud(s_id);
		// The chosen label is matched against literal strings and against Const.button_str
		// entries, so the menu texts built in playerLeftCtrlNew must match these.
		String str = Engine.getInstance().getMenuSelStr(10);
		if (str.equals("观看")) {
			PacketProcess.getInstance().createPacket(1130,
					new MyShort((short) 48),
					new MyInteger(s_id),
					new MyByte((byte) 1));
		} else if (str.equals("隐藏")) {
			PacketProcess.getInstance().createPacket(1130,
					new MyShort((short) 48), new MyInteger(s_id),
					new MyByte((byte) 0));
		} else if (str.equals(Const.button_str[108])) {
			CtrlManager.getInstance().EditBox(Const.other_str[151], "",
					CtrlManager.getInstance().idWndtoidCtrl(8) + 2, -1,
					true, cs, null, 0, 8);
		} else if (str.equals(Const.button_str[111])) {
			CustomScreen css = CtrlManager.getInstance().openCtrl(102);
			PacketProcess.getInstance().createPacket(2404, new MyByte((byte) 1),new MyInteger(s_id));
			css.titleCtrl("宠物套装", "", "返回");

		} else if (str.equals(Const.button_str[109])) {
			// When m_safeKey is 1, release shows a message instead of the confirm box that names
			// the pet.
			if (m_safeKey != 1) {
				StringBuffer sb = Utils.AppendStr(null, Const.other_str[148]);
				Utils.AppendStr(sb, e.getName());
				Utils.AppendStr(sb, "？");
				CtrlManager.getInstance().EditBox(sb.toString(), "",
						CtrlManager.getInstance().idWndtoidCtrl(8) + 1, -1,
						false, cs, null);
			} else {
				CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1,
						0, MyGameCanvas.ch / 3 * 2, 3000L);
			}
		}
	}

	/**
	 * 加减点
	 * 
	 * @param cs
	 */
	public void addSubtract(CustomScreen cs) {
		// 剩余点数为负时不处理
		if ((((MyByte) cs.getVarAt(0)).bData != 0 || ((MyShort) User.m_UserInfoData
				.elementAt(8)).sData >= 0)
				&& (((MyByte) cs.getVarAt(0)).bData != 1 || ((MyShort) Eudemon.getInstance().m_eudemonInfoVec
						.elementAt(8)).sData >= 0)) {
			// Only reached when the pool of the selected target is not negative. Button 8010 adds
			// a point to the selected row and 8014 removes one.
			if (cs.focusedCtrl.id == 8010
					|| cs.focusedCtrl.id == 8014) {
				short addPoint = 0;
				if (((MyByte) cs.getVarAt(0)).bData == 0) {
					addPoint = ((MyShort) User.m_UserInfoData
							.elementAt(8)).sData;
				} else if (((MyByte) cs.getVarAt(0)).bData == 1) {
					addPoint = ((MyShort) Eudemon.getInstance().m_eudemonInfoVec
							.elementAt(8)).sData;
				}
				int index = 0;
				if (cs.focusedCtrl.id == 8010) {
					StringList strList = (StringList) cs
							.getCtrl(8010);
					index = strList.getSel();
					// A point moves only when the source has one, so the pool plus the useradd
					// entries stays constant. A pool of 3 becomes 2, with useradd[index] at 1.
					if (addPoint > 0) {
						useradd[index]++;
						addPoint--;
					}
				} else {
					StringList strList = (StringList) cs
							.getCtrl(8014);
					index = strList.getSel();
					if (useradd[index] > 0) {
						useradd[index]--;
						addPoint++;
					}
				}

				// The new pool is written back to index 8 of the player or pet data, wherever it
				// was read from.
				if (((MyByte) cs.getVarAt(0)).bData == 0) {
					((MyShort) User.m_UserInfoData.elementAt(8)).sData = addPoint;
				} else if (((MyByte) cs.getVarAt(0)).bData == 1) {
					((MyShort) Eudemon.getInstance().m_eudemonInfoVec
							.elementAt(8)).sData = addPoint;
				}
				// The screen is refreshed after each single point moves.
				setPlayerCtrlPos(cs);
			}
		}
	}

}
