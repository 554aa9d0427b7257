/*
 * Runs the client's team (party) logic: it turns menu picks in the team windows (screens 80, 81
 * and 82) into request packets, mostly opcode 1023 with a short subcommand, and keeps the shared
 * static lists in EntityManager (s_teamMembers, s_teamAppliedMembers, teamLeader) in step with
 * those windows. An incoming application is appended to the applied list and the applicant window
 * is rebuilt from it; accepting or rejecting sends a packet, drops the record and rebuilds again.
 * Auto-join and auto-invite are throttled by wall-clock intervals. Static queries work out the
 * user's team role from the member list and the leader record.
 */
package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;
import java.util.Vector;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.OtherPlayer;
import work.gameobj.Pet;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;

public class Business {
	/**
	 * Only ever cleared here, in clearTeamLeaderMembers, when the team is torn down.
	 */
	private static ImagePointer m_team_img_AFK = null;

	/**
	 * Set for every incoming application, including ones that are refused automatically.
	 */
	public int latestApplierID;
	/**
	 * Must be assigned before calling the applicant-window methods or promote paths, which use it
	 * for createMenu, getMenuSelIndex and applyFriend.
	 */
	public Engine m_Engine;

	/** 队伍列表菜单响应函数 */
	public void teamListMenuCommand(CustomScreen cs) {
		int indexM = Engine.getInstance().getMenuSelIndex(10);
		Grid grid = (Grid) cs.getCtrl(82006);
		int index = grid.getSel();
		int memberID = 0;
		String teamLeaderName = null;
		// Screen variable 0 selects the mode; only mode 0 reads the selected row, so in other
		// modes memberID stays 0 and teamLeaderName stays null.
		int action = cs.getVarAt(0).getData();
		if (action == 0) {
			int col = grid.getSelMaxCol();
			// Snaps the selection to column 1 of its row, where the name button sits; with col 4
			// and selection 10, 10 / 4 * 4 + 1 = 9.
			ScreenBase bm = CustomScreen.getScreenBase(cs, 82006, index / col * col + 1);
			memberID = bm.upID;
			teamLeaderName = ((Button) bm).getText();
		}

		switch (indexM) {
		case 0:
			if (action == 0)
				sendApplyInTeam(new MyInteger(memberID));
			else if (action == 1) {
				PacketProcess.getInstance().createPacket(1107, new MyShort((short) 27), new MyInteger(memberID));
			}
			break;
		case 1: // 组队
			// Mode 6 suppresses this action; in modes other than 0 the name sent is null.
			if (action != 6)
				PacketProcess
						.getInstance()
						.createPacket(1608, new MyShort((short) 2), new MyInteger(18000), new MyInteger(0), new MyInteger(0),
								new MyInteger(0), new MyInteger(0), new MyInteger(0), new MyString(teamLeaderName));
			break;
		case 2: // 密语
			if (action != 6) {
				CustomScreen chatcs = CtrlManager.getInstance().openCtrl(21);
				BusinessOne.getBusiness().chatPrivate(teamLeaderName, chatcs, 1);
			}
			break;
		case 3: {
			// Mode 1 forces the id to 0 so applyFriend gets only the name.
			if (action == 1)
				memberID = 0;
			m_Engine.applyFriend(memberID, teamLeaderName);
		}
			break;
		case 4:
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(173002),
					new MyInteger(memberID));
			break;
		default:
			break;
		}
	}

	/** 按ESC/右键逻辑处理 */
	private void resolveTeamLeaderRight(CustomScreen customScreen) {
		// If the broadcast sub-window 82007 has focus and is visible, ESC hides it and returns
		// focus to grid 82006; any other focus closes the whole window 82.
		int focusedID = customScreen.getfocusedID();
		switch (focusedID) {
		case 82007: // 组队广播窗口
			if (customScreen.getCtrl(82007).isVisible()) {
				customScreen.disactiveCtrl(82007);
				customScreen.setFocusedId(82006);
			}
			break;

		default:
			CtrlManager.getInstance().closeCtrl(82);
			break;
		}
	}

	/** 发送组队消息包 */
	private void sendApplyInTeam(MyInteger id) {
		PacketProcess.getInstance().createPacket(1023, new MyShort((short) 6), id);
	}

	public long autoAskJoinBeginTime;
	public long autoJoinBeginTime;

	/** 在特定的逻辑开启获取任务 */
	public void beginAutoJoinTask() {
		// At most one request every 30 000 ms; while autoJoinBeginTime is still 0, the first call
		// always passes the check.
		if (System.currentTimeMillis() - autoJoinBeginTime >= 30000) {
			autoJoinBeginTime = System.currentTimeMillis();
			PacketProcess.getInstance().createPacket(1023, new MyShort((short) 52), new MyInteger(EntityManager.s_pUser.getID()));
		}
	}

	public void beginAutoAskingJoinTeam() {
		// The first call sends at once; later calls resend only after 20000 * 3 + 10000 = 70 000
		// ms.
		if (autoAskJoinFirstTimeFlag) {
			autoAskJoinFirstTimeFlag = false;
			sendAutoAskingJoinTeam();
			autoAskJoinBeginTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - autoAskJoinBeginTime >= 20000 * 3 + 10000) {
				autoAskJoinBeginTime = System.currentTimeMillis();
				sendAutoAskingJoinTeam();
			}
		}
	}

	/**
	 * Reset nowhere in this class, so only the very first beginAutoAskingJoinTeam call skips the
	 * interval check.
	 */
	public boolean autoAskJoinFirstTimeFlag = true;

	/** 发送自己缺人的信息 */
	private void sendAutoAskingJoinTeam() {
		Vector otherPlayerDB = EntityManager.s_OtherPlayerDB;
		// Number of nearby players to contact, 7 minus the current member count; with 3 members,
		// up to 4 players.
		int willSendToOtherNum = 7 - EntityManager.s_teamMembers.size();
		int otherPlayerSize = otherPlayerDB.size();
		if (otherPlayerSize > 0) {
			// The random picks remove entries, so they work on a copy and leave the shared
			// EntityManager list untouched.
			Vector copyOtherPlayerDB = new Vector(otherPlayerSize);
			for (int i = 0; i < otherPlayerDB.size(); i++) {
				copyOtherPlayerDB.addElement(otherPlayerDB.elementAt(i));
			}
			int n;
			if (otherPlayerSize > willSendToOtherNum)
				n = willSendToOtherNum;
			else
				n = otherPlayerSize;
			// i counts players contacted and j counts players skipped; the loop ends when n have
			// been contacted or the candidates run out.
			for (int i = 0, j = 0; i < n && j < otherPlayerSize;) {
				// Passes the current remaining count, then decrements it, matching the removal at
				// the end of this pass so the copy and the counter shrink together.
				int nextInt = Utils.RandGet(otherPlayerSize--);
				OtherPlayer otherPlayer = (OtherPlayer) copyOtherPlayerDB.elementAt(nextInt);
				int id = otherPlayer.getID();
				// Players already in the user's team, or judged to be in a team by isInTeam, are
				// skipped without counting toward n.
				if (otherPlayer == null || queryTeamMember(id) != null || isInTeam(otherPlayer)) {
					j++;
				} else {
					i++;
					// A player with byte param 27 equal to 1 whose short param 6 is within 15 of
					// the team average gets subcommand 41; an average of 40 accepts values 25
					// through 55. Everyone else goes through askForJoinTeam.
					if (otherPlayer.getByteParamAt(27) == 1
							&& Math.abs(otherPlayer.getShortParamAt(6) - getTeamMemberAverageLev()) <= 15)
						PacketProcess.getInstance().createPacket(1023, new MyShort((short) 41), new MyInteger(id));
					else
						askForJoinTeam(new MyInteger(id));
				}
				// Removed after every pick, skipped or not, so no player is drawn twice.
				copyOtherPlayerDB.removeElementAt(nextInt);

			}
		}
	}

	/**
	 * 申请加入队伍时的调用主逻辑
	 */
	public void askForJoinTeam(MyInteger id) {
		// Outside a team this sends an application (subcommand 6); in a team with room it sends an
		// invitation (subcommand 2); a full team only shows a message box.
		if (isInATeam() == 0) {
			sendApplyInTeam(id);
		} else {
			if (isTeamNotFull()) {
				PacketProcess.getInstance().createPacket(1023, new MyShort((short) 2), id);
			} else
				CtrlManager.getInstance().MessageBox(Const.other_str[419], "您的队伍已满，请到队伍中操作后再试！");
		}
	}

	public void receiveOtherApplyJoinTeam(PacketProcess pPacketProcess) {
		int applierID = pPacketProcess.getIntParamAt(1);
		latestApplierID = applierID;
		if (!Const.refuseAskingJoinTeam) {
			// Builds the applicant record from the packet; element 0 holds the applicant id and is
			// the key for duplicate checks.
			MyDataType[] applierData = Utils.dtatVector(6, 1, pPacketProcess);
			if (!containMyDataType(EntityManager.s_teamAppliedMembers, applierData, 0)) {
				// Keeps at most 6 pending applicants; later ones are dropped silently.
				if (EntityManager.s_teamAppliedMembers.size() < 6) {
					EntityManager.s_teamAppliedMembers.addElement(applierData);
					flushTeamApplyListWnd(CtrlManager.getInstance().QueryCustomScreen(81));
				}
			}
		} else {
			PacketProcess.getInstance().createPacket(1023, new MyShort((short) 10), new MyInteger(applierID));
		}
	}

	/**
	 * 判读申请加入队伍者中是否有重复的申请者
	 * 
	 * @param vectors
	 *            申请列表
	 * @param dataTypes
	 *            玩家信息
	 * @param index
	 *            元素位
	 * @return 为false:没有;true:有
	 */
	public boolean containMyDataType(Vector vectors, MyDataType[] dataTypes, int index) {
		// Compares only the getData value at the given index and stops at the first match, so two
		// records with the same id count as duplicates even if other fields differ.
		boolean b = false;
		for (int i = 0; i < vectors.size(); i++) {
			MyDataType[] elementAt = (MyDataType[]) vectors.elementAt(i);
			if (((MyDataType) elementAt[index]).getData() == ((MyDataType) dataTypes[index]).getData()) {
				b = true;

				break;
			}
		}
		return b;
	}

	public void acceptOtherApplyJoinTeam(CustomScreen customScreen, MyDataType[] applierInfo) {
		if (applierInfo != null) {
			PacketProcess.getInstance().createPacket(1023, new MyShort((short) 7), applierInfo[0]);
			// The screen may be null here, in which case only the packet and the list update
			// happen.
			if (customScreen != null) {
				ScreenBase ctrl = customScreen.getCtrl(81014);
				if (ctrl != null && ctrl.isVisible()) {
					customScreen.disactiveCtrl(81014);
					customScreen.setFocusedId(81013);
				}
			}
			// The record is removed before the refresh so the rebuilt grid no longer shows the
			// applicant.
			deleteTeamApplyContext(applierInfo);

			flushTeamApplyListWnd(customScreen);
		}
	}

	private void deleteTeamApplyContext(MyDataType[] applierInfo) {
		if (containMyDataType(EntityManager.s_teamAppliedMembers, applierInfo, 0)) {

			// Vector.removeElement matches arrays by identity, so the record passed in must be the
			// instance stored in the list, as teamAplierMenuCommand supplies.
			EntityManager.s_teamAppliedMembers.removeElement(applierInfo);
			CustomScreen applierWnd = CtrlManager.getInstance().QueryCustomScreen(81);
			if (applierWnd != null) {
				Grid memberGrid = (Grid) applierWnd.getCtrl(81013);
				if (memberGrid != null) {
					// Selection is reset because the row it pointed at may no longer exist.
					memberGrid.resetIndex();
				}
			}
		}
	}

	public void rejectOtherApplyJoinTeam(CustomScreen customScreen, MyDataType[] applierInfo) {
		if (applierInfo != null && !applierInfo.equals("")) {
			// Same sequence as accepting, with subcommand 8, but here the screen must be non-null.
			PacketProcess.getInstance().createPacket(1023, new MyShort((short) 8), applierInfo[0]);
			if (customScreen.getCtrl(81014).isVisible()) {
				customScreen.disactiveCtrl(81014);
				customScreen.setFocusedId(81013);
			}
			deleteTeamApplyContext(applierInfo);

			flushTeamApplyListWnd(customScreen);
		}
	}

	public void flushTeamApplyListWnd(CustomScreen customScreen) {
		if (customScreen != null) {
			Grid teamAppliedNumbersGrid = (Grid) customScreen.getCtrl(81013);
			Vector teamAppliedMembers = EntityManager.s_teamAppliedMembers;

			if (teamAppliedNumbersGrid != null) {
				int memberCount = teamAppliedMembers.size();
				// Each applicant takes one row of 4 cells, and an empty list still keeps one row;
				// 0 applicants gives 4 cells, 3 gives 12.
				teamAppliedNumbersGrid.tensileGridAmount((memberCount == 0 ? 1 : memberCount) * 4);

				// Row i fills cells i*4 to i*4+3 with the row number, name (element 1), the
				// Const.player_attr entry at element 4 plus 3, and element 2.
				for (int i = 0; i < memberCount; i++) {
					MyDataType[] otherPlayer = (MyDataType[]) teamAppliedMembers.elementAt(i);
					Button button0 = new Button("", Const.colorValArray[0], 0);
					button0.setText(new StringBuilder(String.valueOf(i + 1)).toString());
					teamAppliedNumbersGrid.setGridObj(button0, i * 4);

					Button button1 = new Button("", Const.colorValArray[0], 0);
					button1.setText(((MyString) otherPlayer[1]).toString());
					teamAppliedNumbersGrid.setGridObj(button1, i * 4 + 1);

					Button button2 = new Button("", Const.colorValArray[0], 0);
					button2.setText(Const.player_attr[((MyByte) otherPlayer[4]).getData() + 3]);
					teamAppliedNumbersGrid.setGridObj(button2, i * 4 + 2);

					Button button3 = new Button("", Const.colorValArray[0], 0);
					button3.setText(((MyShort) otherPlayer[2]).toString());
					teamAppliedNumbersGrid.setGridObj(button3, i * 4 + 3);
				}
			}
			// Fits the window height to the bottom of the grid, less 20.
			customScreen.wnd_height = teamAppliedNumbersGrid.py + teamAppliedNumbersGrid.height - 20;
		}
	}

	public void resolveTeamApplyListWinLogic(CustomScreen customScreen, int unid) {
		
		// 81011 is the confirm key; 81012 (ESC) first hides the pop-up list 81014 and only closes
		// window 81 when that list is already hidden.
		if (unid == 81011) { // 回车
			resolveTeamApplyWndLeft(customScreen);
		} else if (unid == 81012) // ESC
		{
			if (customScreen.getCtrl(81014).isVisible()) {
				customScreen.disactiveCtrl(81014);
				customScreen.setFocusedId(81013);
			} else
				CtrlManager.getInstance().closeCtrl(81);
		}
	}

	/** 按左键逻辑 */
	public void resolveTeamApplyWndLeft(CustomScreen customScreen) {
		int focusedIDO = customScreen.getfocusedID();
		switch (focusedIDO) {
		case 81013:
			// The action menu is opened only if there is at least one applicant; its items come
			// from the string list 81014.
			if (EntityManager.s_teamAppliedMembers.size() >= 1) {
				String[] menu = ((StringList) customScreen.getCtrl(81014)).getStringArray();
				m_Engine.createMenu(-1, -1, 1, 72, 0, menu, 67108864, customScreen);
			}
			break;
		case 81018:

			// Only item 0 of the head menu has an action, clearing every applicant.
			int headMenuSelected = ((StringList) customScreen.getCtrl(81018)).getSel();
			switch (headMenuSelected) {
			case 0:
				clearTeamApplierAndClose();
				break;

			default:
				break;
			}
			break;
		}
	}

	public void teamAplierMenuCommand(CustomScreen cs) {
		int menuSelected = m_Engine.getMenuSelIndex(10);
		int gridIndex = ((Grid) cs.getCtrl(81013)).getSel();
		// Four grid cells per applicant turn the cell index into a list index; cell 9 is applicant
		// 2.
		int elementIndex = gridIndex / 4;
		MyDataType[] applierInfo = (MyDataType[]) null;
		if (elementIndex < EntityManager.s_teamAppliedMembers.size()) {
			applierInfo = (MyDataType[]) EntityManager.s_teamAppliedMembers.elementAt(elementIndex);
		}
		if (applierInfo != null) {
			// Element 0 of an applicant record is the applicant's id, used for the packet and for
			// applyFriend.
			MyInteger teamLeaderID = (MyInteger) applierInfo[0];
			String applierName = ((MyString) applierInfo[1]).toString();
			switch (menuSelected) {
			case 0:
				acceptOtherApplyJoinTeam(cs, applierInfo);
				break;
			case 1:
				rejectOtherApplyJoinTeam(cs, applierInfo);
				break;
			case 2:
				PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(18000), teamLeaderID);
				break;

			case 3: // 发送消息
				CustomScreen chatcs = CtrlManager.getInstance().openCtrl(21);
				BusinessOne.getBusiness().chatPrivate(applierName, chatcs, 1);
				break;
			case 4: // 加为好友
				m_Engine.applyFriend(teamLeaderID.getData(), applierName);
				break;
			case 5: // 清除
				clearTeamApplierAndClose();

				break;
			default:
				break;
			}
		}
		// Focus always returns to the applicant grid, even when no applicant was selected.
		cs.setFocusedId(81013);
	}

	private void clearTeamApplierAndClose() {
		// Tells the server with subcommand 9, then empties the local list and closes window 81.
		PacketProcess.getInstance().createPacket(1023, new MyShort((short) 9));
		EntityManager.s_teamAppliedMembers.removeAllElements();
		CtrlManager.getInstance().closeCtrl(81);
	}

	public void flushTeamMemberListWnd(CustomScreen teamLeaderWnd) {
		if (teamLeaderWnd != null) {
			Grid teamMembersGrid = (Grid) teamLeaderWnd.getCtrl(80007);
			Vector teamMembers = EntityManager.s_teamMembers;
			if (teamMembersGrid != null) {
				int memberCount = teamMembers.size();
				// Same one-row-minimum rule as the applicant grid; the height is taken after
				// stretching and before the cells are filled.
				teamMembersGrid.tensileGridAmount((memberCount == 0 ? 1 : memberCount) * 4);
				teamLeaderWnd.wnd_height = teamMembersGrid.height + teamMembersGrid.py;
				for (int i = 0; i < memberCount; i++) {
					MyDataType[] otherPlayer = (MyDataType[]) teamMembers.elementAt(i);
					Button button0 = new Button(new StringBuilder(String.valueOf(i)).toString(), Const.colorValArray[0], 0);
					button0.setText(new StringBuilder(String.valueOf(i + 1)).toString());
					teamMembersGrid.setGridObj(button0, i * 4);

					Button button1 = new Button("", Const.colorValArray[0], 0);
					// Member records hold the name at element 0, the id at element 1, a short at
					// element 4 used with offset 3 into Const.player_attr, and at element 5 the
					// value getTeamMemberAverageLev averages.
					button1.setText(((MyString) otherPlayer[0]).getString());
					teamMembersGrid.setGridObj(button1, i * 4 + 1);

					Button button2 = new Button("", Const.colorValArray[0], 0);
					button2.setText(Const.player_attr[(short) ((MyShort) otherPlayer[4]).getData() + 3]);
					teamMembersGrid.setGridObj(button2, i * 4 + 2);

					Button button3 = new Button("", Const.colorValArray[0], 0);
					button3.setText(((MyShort) otherPlayer[5]).toString());
					teamMembersGrid.setGridObj(button3, i * 4 + 3);
				}
			}
		}
	}

	public void teamQuit() {
		// Pets are reset first, because setShowPet_crushTeam walks s_teamMembers, which the next
		// call empties.
		setShowPet_crushTeam(false);

		clearTeamLeaderAMembersApplyers();
		CustomScreen customScreen = CtrlManager.getInstance().QueryCustomScreen(80);
		if (customScreen != null)
			CtrlManager.getInstance().closeCtrl(80);
		if (CtrlManager.getInstance().QueryCustomScreen(81) != null)
			CtrlManager.getInstance().closeCtrl(81);
	}

	private void clearTeamLeaderAMembersApplyers() {
		// Stops following the leader and sets oldDirect to -1.
		if (User.followLeaderFlag) {
			User.followLeaderFlag = false;
			EntityManager.s_pUser.oldDirect = -1;
		}
		clearTeamLeaderMembers();

		EntityManager.s_teamAppliedMembers.removeAllElements();
	}

	private void clearTeamLeaderMembers() {
		EntityManager.teamLeader = null;
		EntityManager.s_teamMembers.removeAllElements();
		Const.autoAskingFlag = false;
		m_team_img_AFK = null;
	}

	public Pet setTeamMemberShowPet(int memberID, boolean isTrue) {
		Pet showPet = EntityManager.getShowPet(0, memberID);
		// A pet whose id is 999 is skipped but still returned to the caller.
		if (showPet != null && showPet.getID() != 999) {
			MapEx.getInstance().updateDrawVec_Object(showPet, true, false);
			showPet.ownerIsInTeam(isTrue);
		}
		return showPet;
	}

	/**
	 * 在组队时使人物头上出现跟随宠的状态;所有逻辑都适用
	 */
	public void setMemberPetShow(int memberID, boolean isTrue) {
		OtherPlayer obj = EntityManager.getOtherPlayer(memberID);
		// Applies either to an other player who is in the team or to the user while in a team; for
		// the user, the user object supplies the position.
		if ((obj != null && isInATeam(obj.getID())) || (memberID == EntityManager.s_pUser.getID() && isInATeam() > 0)) {
			if (memberID == EntityManager.s_pUser.getID())
				obj = EntityManager.s_pUser;
			Pet showPet = setTeamMemberShowPet(memberID, isTrue);
			if (showPet != null)
				showPet.followPosition_SetTo(obj.m_ucmapX, obj.m_ucmapY, obj.direct, obj);
		}

	}

	public void setShowPet_crushTeam(boolean isTrue) {
		int size = EntityManager.s_teamMembers.size();
		for (int i = 0; i < size; i++) {
			MyDataType[] member = (MyDataType[]) EntityManager.s_teamMembers.elementAt(i);
			OtherPlayer otherPlayer = EntityManager.getOtherPlayer(member[1].getData());
			// Members not present as other players are skipped unless they are the user.
			if (otherPlayer != null || member[1].getData() == EntityManager.s_pUser.getID()) {
				if (member[1].getData() == EntityManager.s_pUser.getID())
					otherPlayer = EntityManager.s_pUser;
				Pet showPet = setTeamMemberShowPet(member[1].getData(), isTrue);
				if (showPet != null)
					showPet.followPosition_SetTo(otherPlayer.m_ucmapX, otherPlayer.m_ucmapY, otherPlayer.direct, otherPlayer);
			}
		}
	}

	/**
	 * 0 不在队伍中;1 队长;2 队员跟随;3 队员非跟随
	 */
	public static int isInATeam() {
		// Returns 1 for the leader, 2 or 3 for a member depending on followLeaderFlag, and 0 when
		// the user's id is absent from the member list.
		int i = 1;
		if (!isAClientTeamLeader()) {
			for (int i1 = 0; i1 < EntityManager.s_teamMembers.size(); i1++) {
				MyDataType[] member = (MyDataType[]) EntityManager.s_teamMembers.elementAt(i1);
				if (member[1].getData() == EntityManager.s_pUser.getID())
					return EntityManager.s_pUser.followLeaderFlag ? 2 : 3;
			}
			return 0;
		}
		return i;
	}

	public static boolean isInATeam(int otherPlayerID) {
		// Matches element 1 of each member record, the player id; returns true at the first hit
		// and false otherwise.
		boolean b = true;
		for (int i = 0; i < EntityManager.s_teamMembers.size(); i++) {
			MyDataType[] member = (MyDataType[]) EntityManager.s_teamMembers.elementAt(i);
			if (member[1].getData() == otherPlayerID)
				return b;
		}
		return !b;
	}

	/** 判断客户端是不是一个组队队长 */
	public static boolean isAClientTeamLeader() {
		// Element 1 of the leader record is compared with the user's id; a null leader means not
		// leader.
		return (EntityManager.teamLeader != null && EntityManager.teamLeader[1].getData() == EntityManager.s_pUser.getID());
	}

	public static boolean isInTeam(OtherPlayer otherPlayer) {
		boolean z = true;
		// An object of type 1 answers from the user's own team state; any other object answers
		// from bit 0x00200000 of its effect flags.
		if (otherPlayer.m_ObjType == 1) {
			if (isInATeam() <= 0)
				z = !z;
		} else {
			int effect = otherPlayer.getEffect();
			if ((effect & 0x00200000) == 0)
				z = !z;
		}
		return z;
	}

	public static boolean isLeaderCanOpenAutoApply() {
		boolean b = false;
		if (isAClientTeamLeader())
			b = true;
		return b;
	}

	public static boolean isTeamNotFull() {
		// Fewer than 5 members counts as not full.
		return EntityManager.s_teamMembers.size() < 5 ? true : false;
	}

	public static boolean isHasOtherMembers() {
		boolean b = false;
		if (EntityManager.s_teamMembers.size() > 1)
			b = true;
		return b;
	}

	/**
	 * True unless the user leads a team with at least one other member.
	 */
	public static boolean isTeamLeaderLeaveHasMembers() {
		boolean b = true;
		if (isAClientTeamLeader() && isHasOtherMembers())
			b = false;
		return b;
	}

	public static int getTeamMemberAverageLev() {
		int levAll = 0;
		int size = EntityManager.s_teamMembers.size();
		if (size != 0) {
			for (int i = 0; i < size; i++)
				levAll += ((MyDataType[]) EntityManager.s_teamMembers.elementAt(i))[5].getData();
			// Integer division truncates; members at 10 and 11 average 21 / 2 = 10.
			return levAll / size;
		}
		return 0;
	}

	public void updateStringListContext(StringList stringList, String[] strArray) {
		if (strArray != null) {
			stringList.clear();
			stringList.addStringArray(strArray);
			// The list height is set to its content height plus 8; the width passed is 0.
			stringList.setWH(0, stringList.getTotalHeight() + 8);
		}
	}

	/**
	 * 拒绝别人的组队邀请
	 */
	public void rejectOtherAskJoinTeam() {
		// Replies with the stored invite data, then clears it.
		PacketProcess.getInstance().createPacket(1023, new MyShort((short) 4), EntityManager.m_invite_data);
		EntityManager.m_invite_data = null;
	}

	public void promoteLeader(PacketProcess pPacketProcess) {
		if (isInATeam() != 0) {
			int memberID = pPacketProcess.getIntParamAt(1);
			MyDataType[] newTeamLeader = queryTeamMember(memberID);
			// The old leader id is read before teamLeader is replaced.
			int oldLeaderID = getTeamLeaderID();
			EntityManager.teamLeader = newTeamLeader;
			CtrlManager.getInstance().closeCtrl(80);
			// If someone else is promoted and the user was the old leader, subcommand 17 is sent
			// with the new leader's id; if the user is promoted, the user stops following and
			// resets oldDirect.
			if (memberID != EntityManager.s_pUser.getID()) {
				if (oldLeaderID == EntityManager.s_pUser.getID()) {
					PacketProcess.getInstance().createPacket(1023, new MyShort((short) 17), new MyInteger(getTeamLeaderID()));
				}
			} else {
				EntityManager.s_pUser.followLeaderFlag = false;
				EntityManager.s_pUser.oldDirect = -1;
			}
			// The member list is reordered around the new leader after the leader window 80 has
			// been closed.
			resortTeamMember(newTeamLeader);
		}
	}
}
