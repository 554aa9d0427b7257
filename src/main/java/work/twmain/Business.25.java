/*
 * Manages a client-side team and the skill-learning window. The team is kept in the shared
 * EntityManager.s_teamMembers vector. Each entry is a MyDataType[] holding name at 0, id at 1, max
 * and current HP at 2 and 3, level at 5, current and max MP at 6 and 7, and flag bits at 8. Server
 * position updates are turned into follow targets for the leader, the members and the local user.
 * The skill-list methods fill grid 66007 from s_skillLearn and turn the value in var 5 of the
 * screen, plus the user's menu choice, into request packets.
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

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.OtherPlayer;
import work.gameobj.Skill;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Digit;
import work.ui.Grid;
import work.ui.ScreenBase;

public class Business {

    /**
     * Lazily created the first time the leader is drawn, and shared by all instances because it is
     * static.
     */
    private static ImagePointer leaderFlagImage;

    /**
     * Created on the first drawTeamMembers call that gets past the early return.
     */
    private static ImagePointer m_team_img_AFK;

    public Engine m_Engine;

    public BusinessTwo m_BusinessTwo;

    /**
     * Rows of MyDataType[] read by skillLeanrList: 0 is the name, 1 to 4 are copied into the
     * button ids, and 5 is the skill type used to pick the icon.
     */
    public Vector s_skillLearn; 

    public Vector data; 

    /**
     * 把指定成员移到队伍列表的首位
     * @param t
     */
    private void resortTeamMember(MyDataType[] t) {
        // Vector.removeElement matches with equals, which for arrays is identity, so t must be the
        // same array object held in the list. If it is absent, nothing is removed but it is still
        // inserted at the front.
        Vector members = EntityManager.s_teamMembers;
        members.removeElement(t);
        members.insertElementAt(t, 0);
    }

    /**
	 * 删除队伍中的一个人物
	 * @param id 要删除的玩家ID
	 * @return 删除的是否是自己
	 */
    public boolean deleteTeamMember(int id) {
        // Returned only on the path where the local user is the one removed; every other path
        // returns false, including an id that is not found.
        boolean flag = true;
        int index = -1;
        /* 搜索id所在的节点 */
        int memberCounter = EntityManager.s_teamMembers.size();
        for (int i = 0; i < memberCounter; i++) {
            MyDataType[] member = (MyDataType[]) EntityManager.s_teamMembers
                    .elementAt(i);
            if (member[1].getData() == id) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // Removing yourself tears down the whole local team state instead of one entry, so the
            // vector is not touched here.
            if (id == EntityManager.s_pUser.getID()) {
                clearTeamLeaderAMembersApplyers();
                return flag; // 如果是user本身则清除本队伍中的信息，不必再进行下面的工作。
            }

            EntityManager.s_teamMembers.removeElementAt(index);
            CustomScreen memberWnd = CtrlManager.getInstance()
                    .QueryCustomScreen(80);
            if (memberWnd != null) {
                Grid memberGrid = (Grid) memberWnd.getCtrl(80007);
                if (memberGrid != null) {
                    // The member grid in window 80 is reset after removal so its selection index
                    // cannot point past the shortened list.
                    memberGrid.resetIndex();
                }
            }
        }
        return false;
    }

    /**
     * 从队伍列表中查询制定的队伍成员
     */
    public MyDataType[] queryTeamMember(int id) {
        // Linear scan by the id in slot 1; the first match wins and null means the id is not in
        // the team.
        for (int i = 0; i < EntityManager.s_teamMembers.size(); i++) {
            MyDataType[] member = (MyDataType[]) EntityManager.s_teamMembers
                    .elementAt(i);
            if (member[1].getData() == id) {
                return member;
            }
        }
        return null;
    }

    /**
     * 绘制队伍成员的名字、等级、血条和蓝条
     * 
     * @param g
     * @param gameScreen
     */
    public void drawTeamMembers(Graphics g, GameScreen gameScreen) {
        // Nothing is drawn when not in a team or when the list holds only the local user, who is
        // always skipped below.
        if (isInATeam() <= 0|| EntityManager.s_teamMembers.size() <= 1) {
            return;
        }

        if (m_team_img_AFK == null) {
            m_team_img_AFK = new ImagePointer(5600000);
        }

        /* ----- 变量 ----- */
        // 队伍成员数
        int memberSize = EntityManager.s_teamMembers.size();
        // 用于置人物名字下面血的宽度比名字小防重叠
        int adjustNumber = 4;
        // 小字体
        Font textFont = Const.fontSmall;
        // 为组队位置
        int topButtonPx = MyGameCanvas.offx1;
        int topButtonPy = 40;
        if (MyGameCanvas.flag == 5) {
        	topButtonPy = 125;
        }
        // 队长信息的起始位置
        int textX = topButtonPx;
        int textY = topButtonPy;
        // 血画矩形的起始x坐标
        int expX = topButtonPx + Utils.imgnumber.getImageWidth() * 3;
        int expY = textFont.getHeight() + textY - adjustNumber;
        // 血画矩形的高
        int expH = (((Utils.imgnumber.getImageHeight() + 0) / 2) > 3) ? 3
                : ((Utils.imgnumber.getImageHeight() + 0) / 2);
        // 队员血画矩形的起始y坐标
        int expYMemberFirst = textFont.getHeight() + textY - adjustNumber;
        // 队员信息行高：字高 + 血条和蓝条的高
        int jumpHight = textFont.getHeight() + expH * 2 - adjustNumber + 20;
        // Called only after the team check above, since getTeamLeaderID throws when no leader is
        // stored.
        int leaderID = getTeamLeaderID();

        // Counts drawn rows, including the leader's, so the row offset of a member depends on
        // where the leader and the local user sit in the list.
        int memberIndex = 0; // 队员信息排列下标
        for (int i = 0; i < memberSize; i++) {
            MyDataType[] member = (MyDataType[]) EntityManager.s_teamMembers.elementAt(i);
            int id = member[1].getData(); // 成员ID
            if (id == EntityManager.s_pUser.getID()) continue;
            /* 成员名字 */
            String name = Utils.getSubstringName(member[0].toString(), 3, 0);
            /* 成员血的当前值 */
            int hpOrLife = Utils.shortConvertInt(member[3].getData());
            /* 成员血的总值 */
            int maxHpOrLife = Utils.shortConvertInt(member[2].getData());
            // Clamped so the bar fill never exceeds its full width when the server's current value
            // is above the max; MP gets the same clamp below.
            if (hpOrLife > maxHpOrLife) {
                hpOrLife = maxHpOrLife;
            }

            /* 成员等级 */
            short level = ((MyShort) member[5]).sData;
            /* 成员蓝的当前值 */
            int mpOrMana = Utils.shortConvertInt(member[6].getData());
            /* 成员蓝的总值 */
            int maxMpOrMana = Utils.shortConvertInt(member[7].getData());

            if (mpOrMana > maxMpOrMana) {
                mpOrMana = maxMpOrMana;
            }
            // The leader always draws at the base y (textY) whatever its position in the list.
            // Other members are placed at jumpHight * memberIndex. For example, with font height
            // 12 and bar height 3, jumpHight is 12 + 6 - 4 + 20 = 34, so the row at index 1 starts
            // 34 pixels below textY.
            if (id == leaderID) {// 是队长数据
                g.setColor(Const.colorValArray[0]);
                /* 队长名字 */
                g.drawString(name, textX, textY, Graphics.LEFT | Graphics.TOP);

                /* 队长等级 */
                Digit digitLevel = new Digit(30, 8, 2, 0, 0);
                digitLevel.setDigitVal(level);
                digitLevel.setPospx(textX, expY + 10);
                digitLevel.draw(g, false);

                // 队长血条
                Utils.fillRectExp(g, expX, expY + 10, 25, expH, hpOrLife, maxHpOrLife, Const.colorValArray[2],
                        4079166, true);
                // 队长蓝条
                Utils.fillRectExp(g, expX, expY + 10 + expH, 25, expH, mpOrMana, maxMpOrMana, Const.colorValArray[8],
                        4079166, true);

                // 队长标记
                if (leaderFlagImage == null) {
                    leaderFlagImage = new ImagePointer(5860000);
                }
                if (leaderFlagImage != null) {
                    g.drawImage(
                            ImagePointer.getImageStoreEx(5860000), expX + 25 + 2, expY + 10,
                            0);
                }

                ++memberIndex;
            } else {
                // 队员的名字
                g.setColor(Const.colorValArray[0]);
                g.drawString(name, topButtonPx, jumpHight * memberIndex + textY, Graphics.LEFT | Graphics.TOP);
                // AFK标记
                if ((member[8].getData() & 0x40000000) != 0) {
                    m_team_img_AFK.draw(g, Const.fontSmall.stringWidth(name) + topButtonPx, jumpHight * memberIndex + textY,
                            0);
                }
                // 队员等级
                Digit digitLevel = new Digit(30, 8, 2, 0, 0);
                digitLevel.setDigitVal(level);
                digitLevel.setPospx(topButtonPx, jumpHight * memberIndex + expYMemberFirst + 10);
                digitLevel.draw(g, false);

                // 队员血条
                Utils.fillRectExp(g, expX, jumpHight * memberIndex + expYMemberFirst + 10, 25, expH, hpOrLife, maxHpOrLife,
                        Const.colorValArray[2], 4079166, true);
                // 队员蓝条
                Utils.fillRectExp(g, expX, jumpHight * memberIndex + expYMemberFirst + expH + 10, 25, expH, mpOrMana,
                        maxMpOrMana, Const.colorValArray[8], 4079166, true);
                ++memberIndex;
            }
        }
    }

    /**
     * 根据服务器端发送过来的消息进行队伍成员移动的定位
     * 
     * @param userID
     * @param direction
     * @param positionX
     * @param positionY
     */
    public void _transferToTeamLeader(int userID, int direction, int positionX,
            int positionY, MyInteger[] followMemberIDs, int count) {
        // The first branch handles updates about the local user or the leader. It only acts when
        // this client is not the leader and the engine is in state 609. A local-user or leader
        // update that fails those inner checks is ignored; it does not fall through to the else.
        if (isInATeam() > 0
                && (userID == EntityManager.s_pUser.getID() || userID == getTeamLeaderID())) {
            if (!isAClientTeamLeader() && (m_Engine.isCurrentState(609))) {

                User user = EntityManager.s_pUser;
                // 是队长
                int teamLeaderID = getTeamLeaderID();
                if (userID == teamLeaderID) {
                    // 队伍的前一个成员
                    int id;
                    // Updated as the loop goes, so each non-leader member follows the nearest
                    // visible member before it in s_teamMembers. The list order therefore decides
                    // the chain, and non-leader entries are reached only after a visible member
                    // has been assigned here.
                    OtherPlayer prePlayer = null; // 必须在初始化
                    int memberCounter = EntityManager.s_teamMembers.size();
                    int offSetNum;
					for (int i = 0; i < memberCounter; i++) {
						id = ((MyDataType[]) EntityManager.s_teamMembers.elementAt(i))[1].getData();
						OtherPlayer otherPlayer = EntityManager.getOtherPlayer(id);
						if (otherPlayer != null) {
							if (id == teamLeaderID) {
								otherPlayer.newMapX = (byte) positionX;
								otherPlayer.newMapY = (byte) positionY;
							} else {
								// The follow gap is 2 tiles when either this member or the one
								// ahead has a horse, else 1.
								offSetNum = (otherPlayer.haveHorse || prePlayer.haveHorse) ? 2 : 1;
								otherPlayer.followTeamLeaderNewPosition(prePlayer.newMapX, prePlayer.newMapY,
										direction, offSetNum);
							}
							otherPlayer.oldDirect = (byte) direction;
							prePlayer = otherPlayer;
						}
					}

                    // Other members' targets are always updated; the local user only moves when
                    // following the leader.
                    if (!User.followLeaderFlag) {
                        return;
                    }
                    // The local user joins the end of the chain behind the last visible member.
                    // With exactly two members and effect bit 0x4000 set, marry_UserFollowOther is
                    // used instead.
                    if (prePlayer != null) {
                        if (memberCounter == 2 && (user.getEffect() & 0x4000) != 0) {
                            user.marry_UserFollowOther(positionX, positionY, 3);
                        } else {
                            offSetNum = (user.haveHorse || prePlayer.haveHorse) ? 2 : 1;
                            user.followTeamLeaderNewPosition(prePlayer.newMapX, prePlayer.newMapY, direction, offSetNum);
                        }
                    } else { // 没有可见的队伍成员
                        // With no visible member, the user takes the leader's position directly.
                        user.newMapX = (byte) positionX;
                        user.newMapY = (byte) positionY;
                    }
                    user.oldDirect = (byte) direction;

                } else if (userID == user.getID()) { // 是自己的数据
                    // When the update is about the local user, the user steps toward that position
                    // and the leader's target is set to the same point.
                    if (User.followLeaderFlag) { // 正在跟随队长
                        user.followTeamLeaderNewPosition((byte) positionX, (byte) positionY, direction, user.haveHorse ? 2 : 1);
                        OtherPlayer leader = EntityManager.getOtherPlayer(teamLeaderID);
                        if (leader != null) {
                            leader.newMapX = positionX;
                            leader.newMapY = positionY;
                        }
                    }
                }
            }
        } else { // 不是自己和队长而在同一个队伍中
        	// This branch covers an update about a member of our own team other than the local
        	// user or the leader. The member is both moved and snapped to the position, the map is
        	// re-centred on the local user, and a 1023 packet with action 54 and that id is sent.
        	if (isInATeam(userID)) {
				OtherPlayer member = EntityManager.getOtherPlayer(userID);
				if (member != null) {
					member.followTeamLeaderNewPosition(positionX, positionY, direction, member.haveHorse ? 2 : 1);
					member.setMapPosition(positionX, positionY);
					MapEx.getInstance().centerToMapObject(EntityManager.s_pUser);
				}
				PacketProcess.getInstance().createPacket(1023, new MyShort((short) 54), new MyInteger(userID));
            } else { // 不在同一个队伍中的队友，通过发送的消息进行关联
                // Players of another team: the sender is treated as their leader and
                // followMemberIDs lists the chain behind it. Null and invisible ids are skipped.
                OtherPlayer leader = EntityManager.getOtherPlayer(userID);
                OtherPlayer prePlayer;
                int offSetNum;
                if (leader != null) {
                	leader.m_ucBackMapX = (byte) positionX;
					leader.m_ucBackMapY = (byte) positionY;
					prePlayer = leader;
                    leader.setTarget((byte) positionX, (byte) positionY, (byte) direction, false);
                    for (int i = 0; i < followMemberIDs.length; i++) {
                        if (followMemberIDs[i] == null) continue;
						OtherPlayer otherPlayer = EntityManager.getOtherPlayer(followMemberIDs[i].getData());
						if (otherPlayer == null) continue;
						// With count 1 and bit 14 (the same 0x4000 mask) set,
						// marryFollow_getNewPos supplies the follower spot through
						// OtherPlayer.tempX and tempY. That branch does not advance prePlayer.
						if (count == 1 && (otherPlayer.getEffect() & (1 << 14)) != 0) {
							if (OtherPlayer.marryFollow_getNewPos(positionX, positionY, 3)) {
								// 队长不变
								leader.setTarget((byte) positionX, (byte) positionY, (byte) direction, true);
								otherPlayer.setTarget((byte) OtherPlayer.tempX, (byte) OtherPlayer.tempY, (byte) direction, true);
	                        }
						} else {
							offSetNum = (otherPlayer.haveHorse || prePlayer.haveHorse) ? 2 : 1;
							// The gap is 2 tiles when either player has a horse, else 1; it is
							// forced to 3 when the player ahead has the 0x4000 effect bit.
							if ((prePlayer.getEffect() & 0x4000) != 0) {
								offSetNum = 3;
							}
							otherPlayer.followTeamLeaderNewPositionForOther(prePlayer.m_ucBackMapX, prePlayer.m_ucBackMapY,
									direction, offSetNum);
							prePlayer = otherPlayer;
						}
						// Every follower's final target comes from m_ucBackMapX and m_ucBackMapY,
						// which the follow call above fills in.
						otherPlayer.setTarget(otherPlayer.m_ucBackMapX, otherPlayer.m_ucBackMapY, (byte) direction, false);
						otherPlayer.oldDirect = (byte) direction;
                    }
                }
            }
        }
    }

    /**
     * receive kickout 
     * @param id
     */
	public void clientReceiveKickout(int id) {
		// The member's pet is hidden first, on both branches.
		setMemberPetShow(id, false);
		if (id == EntityManager.s_pUser.getID()) { // 删除自己
			// The stop-follow packet (1023, action 18) is built before clearTeamLeaderMembers
			// because getTeamLeaderID throws once the leader record is gone.
			if (User.followLeaderFlag) {
				PacketProcess.getInstance().createPacket(1023, new MyShort((short) 18),
						new MyInteger(getTeamLeaderID()));
				User.followLeaderFlag = false;
				// Setting oldDirect to -1 along with dropping the follow flag.
				EntityManager.s_pUser.oldDirect = -1;
			}
			clearTeamLeaderMembers();
			CtrlManager.getInstance().closeCtrl(80);
		} else { // 队长删除其他人
			// deleteTeamMember only resets the grid, so the window contents are rebuilt
			// afterwards.
			deleteTeamMember(id);
			flushTeamMemberListWnd(CtrlManager.getInstance().QueryCustomScreen(80));
		}
	}

    public int getTeamLeaderID() {
        // Throws IllegalStateException instead of returning a sentinel, so callers must first
        // check team membership.
        if (EntityManager.teamLeader == null) throw new IllegalStateException("无队长信息.");
        return EntityManager.teamLeader[1].getData();
    }

    public int getTeamMemberID(MyDataType[] otherPlayer) {
        // Slot 1 is cast to MyInteger and slot 0 to MyString below; other types in those slots
        // throw ClassCastException.
        return ((MyInteger) otherPlayer[1]).getData();
    }

    public String getTeamMemberName(MyDataType[] otherPlayer) {
        return ((MyString) otherPlayer[0]).toString();
    }

    /**
     * resort team member in other player vector
     */
    public void resortTeamMemberInOtherPlayerVector() {
        Vector otherPlayerDB = EntityManager.s_OtherPlayerDB;

        // Also throws when no leader is stored, because getTeamLeaderID is called.
        OtherPlayer pOtherPlayer2 = EntityManager.getOtherPlayer(getTeamLeaderID());

        if (pOtherPlayer2 != null) {
            // Moves the leader's object to the end of s_OtherPlayerDB and updates its map drawing.
            // When the leader is not visible, nothing changes.
            otherPlayerDB.removeElement(pOtherPlayer2);
            otherPlayerDB.addElement(pOtherPlayer2);
            MapEx.getInstance().updateMapObjectDraw(pOtherPlayer2, false);
        }
    }

    /**
     * Eudemon_Study_Page
     * @param customScreen
     * @param add
     */
    public void Eudemon_Study_Page(CustomScreen customScreen, int add) {
        // Var 0 holds the current page and var 1 the page count, both stored as MyByte.
        int currentPageIndex = ((MyByte) customScreen.getVarAt(0)).getData();
        int finalPageCount = ((MyByte) customScreen.getVarAt(1)).getData();

        // 新页码须在1到总页数之间
        int newPage = currentPageIndex + add;
        // Out-of-range pages are dropped without sending anything. For example, page 2 of 3 with
        // add +1 sends page 3, while page 3 with add +1 gives 4 > 3 and returns.
        if (newPage <= 0 || newPage > finalPageCount) {
            return;
        }

        // The new page is stored before the 1526 request is sent, which also carries the action
        // from var 2 and the pet id from var 3.
        customScreen.setVarAt(0, new MyByte((byte) newPage));
        int msgAction = customScreen.getVarAt(2).getData();
        int petID = customScreen.getVarAt(3).getData();

        PacketProcess.getInstance().createPacket(1526, new MyByte((byte) msgAction),
                new MyByte((byte) newPage), new MyByte((byte) 6),
                new MyInteger(petID));
    }

    /**
     * 玩家从npc处学习技能中的列表
     * @param cs
     */
    public void skillLeanrList(CustomScreen cs) {
        /* 翻页 */
        m_BusinessTwo.resetPageString(cs, cs.getVarAt(0).getData(), cs.getVarAt(1).getData());
        /* 有可学习的技能列表数据 */
        if (s_skillLearn.size() > 0) {
            cs.activeCtrl(66007, true);
            Grid skillGrid = (Grid) cs.getCtrl(66007);
            // 从技能列表中取数据
            int count = s_skillLearn.size();
            // Three grid cells per skill row. For example, 3 columns and 4 skills give 12 cells:
            // icon at i*3, name at i*3+1, and the value text at i*3+2.
            skillGrid.tensileGridAmount(skillGrid.getSelMaxCol() * count, false);
            MyDataType[] my;
            for (int i = 0; i < count; i++) {
                my = (MyDataType[]) s_skillLearn.elementAt(i);
                /* 技能图标 */
                Button content = new Button("", 0, 0);
                // The row data is kept in the icon button's ids, which the menu handlers read
                // back. upID is the skill id, downID the current value, leftID the max value, and
                // rightID the value in slot 4.
                content.upID = my[1].getData();
                content.downID = my[2].getData();
                content.leftID = my[3].getData();
                content.rightID = my[4].getData();
                content.setImage(Skill.getSkillTypeImageIndex(my[5].getData()));
                skillGrid.setGridObj(content, i * 3);
                /* 技能名称 */
                skillGrid.setGridObj(new Button(my[0].toString(),
                		(my[4].getData() == 0 ? Const.colorValArray[2] : Const.colorValArray[9]), 0), i * 3 + 1);
                /* 当前值/最大值 */
                StringBuffer sb = Utils.AppendStr(null, my[2].getData());
                Utils.AppendStr(sb, "/");
                Utils.AppendStr(sb, my[3].getData());
                skillGrid.setGridObj(new Button(sb.toString(), Const.colorValArray[9], 0), i * 3 + 2);
            }

            // The window height is fitted to the bottom of the grid plus 5 pixels.
            cs.wnd_height = skillGrid.py + skillGrid.height + 5;
        } else {
            // With an empty list the grid is disabled rather than left showing old rows.
            cs.disactiveCtrl(66007);
        }
    }

    /**
     * _skill_learn_flush_page
     * @param cs
     * @param index
     */
    public void _skillLearn_flushPage(CustomScreen cs, int index) {
        if (cs.getVarAt(0) == null) {
            return;
        }
        // Only sends when BusinessTwo.isFlushPage accepts the page change for this screen. The
        // call here passes isFirstTime 1.
        if (!BusinessTwo.isFlushPage(cs, index, 0, 1, 0, 0, 1)) {
            return;
        }
        
        this._skillLearn_create_pack(cs, 1);
    }

    /**
     * _skill_learn_create_pack
     * @param cs
     * @param isFirstTime
     */
    public void _skillLearn_create_pack(CustomScreen cs, int isFirstTime) {
        short msgAction = -1;
        // Var 5 selects the request. Cases 0 and 7 send their own packets; the others only pick an
        // action for the shared 1130 packet.
        switch (cs.getVarAt(5).getData()) {
        case 0:
            PacketProcess.getInstance().createPacket(1103, cs.getVarAt(4),
                    new MyInteger(GameScreen.focusedMapObjId),
                    (MyByte) cs.getVarAt(0), cs.getVarAt(2));
            break;
        case 1:
            // Var 7 equal to 1 switches the action, for example 59 instead of 34 in case 1.
            msgAction = (cs.getVarAt(7).getData() == 1) ? (short) 59 : (short) 34;
            break;
        case 2:
            msgAction = (cs.getVarAt(7).getData() == 1) ? (short) 60 : (short) 38;
            break;
        case 3:
        case 4:
            if (cs.getVarAt(7).getData() == 1) {
                msgAction = 60;
            } else {
                // For types 3 and 4 with var 7 not 1, isFirstTime 0 gives 54 and any other value
                // gives 38.
                msgAction = (isFirstTime == 0) ? (short) 54 : (short) 38;
            }
            break;
        case 5:
            msgAction = 66;
            break;
        case 6:
            msgAction = 201;
            break;
        case 7:
            PacketProcess.getInstance().createPacket(1136, new MyByte((byte) 6),
                    (MyByte) cs.getVarAt(0), new MyByte((byte) 10));
            break;
        default:
            break;
        }
        // Still -1 after cases 0, 7 and unknown types, so no 1130 packet is sent for them.
        if (msgAction != -1) {
            PacketProcess.getInstance().createPacket(1130, new MyShort(msgAction),
                    (MyInteger) cs.getVarAt(3), cs.getVarAt(0),
                    cs.getVarAt(2));
        }
        // Called whatever branch was taken, even when no packet was sent.
        MyGameCanvas.setConnectNowTime(true, false);
    }

    /**
     * _skillLearn_left_ctrl
     * @param cs
     */
    public void _skillLearnLeftCtrl(CustomScreen cs) {
        // Acts only when the skill grid has focus.
        if (cs.getfocusedID() == 66007) {
            String[] menu = (String[]) null;
            switch (cs.getVarAt(5).getData()) {
            case 0:
                menu = new String[] { Const.button_str[2], Const.button_str[26] };
                break;
            case 3:
                menu = new String[] { Const.button_str[2], Const.button_str[27] };
                break;
            case 4:
                menu = new String[]{Const.button_str[2], Const.button_str[65]};
                break;
            case 5:
            case 6:
                // Types 5 and 6 send the request with var 8's two values at once, close every
                // screen, and return, so no menu is opened.
                MyDataType[] data = (MyDataType[]) cs._getVarAt(8);
                PacketProcess.getInstance().createPacket(1130,
                        new MyShort((short) 67), data[0],
                        cs.getVarAt(3),
                        new MyInteger(CustomScreen.getScreenBase(cs, 66007, 1000).upID),
                        data[1]);
                CtrlManager.getInstance().closeAllScreen(0);
                return;
            case 7:
                PacketProcess.getInstance().createPacket(1107,
                        new MyShort((short) 50),
                        new MyInteger(CustomScreen.getScreenBase(cs, 66007, 1001).upID));
                break;
            default:
                break;
            }
            if (menu != null) {
                Engine.getInstance().createMenu(-1, -1, 1, 36, 0, menu,
                        67108864, cs);
            }
        }
    }

    /**
     * skillLeanrMenuComm
     * @param cs
     */
    public void _skillLearnMenuComm(CustomScreen cs) {
        // The chosen label is compared with the Const.button_str entries used to build the menus
        // in _skillLearnLeftCtrl.
        String menu = Engine.getInstance().getMenuSelStr(10);
        int wnd_type = cs.getVarAt(5).getData();
        // Reads the focused row's icon button: downID and leftID are the current and max values
        // shown as "current/max".
        ScreenBase sb = CustomScreen.getScreenBase(cs, 66007, 1000);
        if (menu.equals(Const.button_str[2])) {
            if (wnd_type == 0) {
                // When the current value has reached the max (for example 5/5), a message is shown
                // instead of a request.
                if (sb.downID >= sb.leftID) {
                    CtrlManager.getInstance().MessageBox(Const.other_str[309], 0L);
                } else {
                    PacketProcess.getInstance().createPacket(1103,
                            new MyByte((byte) 4), new MyInteger(sb.upID),
                            new MyByte((byte) 0),
                            new MyByte((byte) 0));
                    CtrlManager.getInstance().openCtrl(9);
                }
            } else if (wnd_type == 3) {
                if (sb.downID >= sb.leftID) {
                    CtrlManager.getInstance().MessageBox(Const.other_str[2], 1000L);
                } else {
                    PacketProcess.getInstance().createPacket(1130,
                            new MyShort((short) 46),
                            cs.getVarAt(3),
                            new MyInteger(sb.upID + 1));
                    CtrlManager.getInstance().openCtrl(9);
                }
            }
        } else if (menu.equals(Const.button_str[26])) {
            if (sb.downID >= sb.leftID) {
                CtrlManager.getInstance().MessageBox(Const.other_str[498], 0L);
            } else if ((sb.rightID == 2) && (cs.getVarAt(6).getData() == 0)) {
                GameScreen.getInstance().showApplyDlg("",
                        Const.other_str[172], (byte) 48,
                        (byte) 49);
            } else if (sb.rightID > 0) {
                // Var 4 equal to 19 uses action 20 without the focused map object; otherwise
                // action 5 also sends GameScreen.focusedMapObjId.
                if (cs.getVarAt(4).getData() == 19) {
                    PacketProcess.getInstance().createPacket(1103,
                            new MyByte((byte) 20),
                            new MyInteger(sb.upID));
                } else {
                    PacketProcess.getInstance().createPacket(1103,
                            new MyByte((byte) 5), new MyInteger(sb.upID),
                            new MyInteger(GameScreen.focusedMapObjId));
                }
            } else {
                CtrlManager.getInstance().MessageBox(Const.other_str[196], 0L);
            }
        } else if (menu.equals(Const.button_str[27])) {
            // Button 27 is offered only for type 3 and sends action 45 with the current page in
            // var 0 and the value in var 2.
            PacketProcess.getInstance().createPacket(1130, new MyShort((short) 45), cs.getVarAt(3),
                    new MyInteger(sb.upID),
                    (MyByte) cs.getVarAt(0),
                    cs.getVarAt(2));
        }
    }
}
