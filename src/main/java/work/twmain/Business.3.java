/*
 * Handles shortcut-key actions and the screen for reallocating attribute points on the player or a
 * pet. useShortCutAction reads one shortcut entry and turns its id into a skill use, an item use
 * or a fixed function, mostly by building packets with PacketProcess or opening controls through
 * CtrlManager. consoleDirectKeys maps a pressed key to one of the first twelve shortcut entries
 * and remembers which one in clickShortKey. The point screen shares state through rolePoint and
 * tempRolePoint: fixPoint edits rolePoint, removeRolePoint redraws the grids and stores the
 * removed-point count and cost in the screen's variable slots 4 and 6, and addRemovePointMessage
 * and sendRemovePacket read those back. rolePoint and tempRolePoint must be filled before any
 * point method runs.
 */
package work.twmain;
import base.utils.MyBoolean;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.Pet;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.StringList;

public class Business {
    /**
     * Cases 12 to 15 of the shortcut switch only inject key codes while this holds no path or a
     * single node, so a pending multi-node path is never interrupted.
     */
    public static Vector m_findPathVec = null;  // 寻径返回的路径数据
    /**
     * Must be set before shortcut 16, the default branch for control 21, or openMonoGaChat_wnd
     * runs, because all of them call into it without a null check.
     */
    public BusinessOne m_BusinessOne;
    // 每次选择的快捷键索引 0-11
    int clickShortKey;
    /**
     * Slots 0 to 4 hold the five attribute values shown in rows 0 to 4, slot 5 holds the
     * unassigned pool, and slot 6 is the lower bound used by fixPoint. tempRolePoint holds the
     * starting values that the differences are measured against.
     */
    public short[] rolePoint, tempRolePoint;
    // 各快捷键在 Const.KEY_VALUE 中的下标
    final byte[] keyIndex = {9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 7, 8};
    

    //快捷键功能判断
    public void useShortCutAction(CustomScreen cs, int index, boolean b) {
        // 前缀 8 为物品, 9 为技能
        byte action = 0;
        // When b is true the battle shortcut table is used; when it is false, the normal table is
        // used. The same index selects a different entry in each.
        Vector tempShortCutDB = EntityManager.m_shortCutDB_battle;
        if (!b)
            tempShortCutDB = EntityManager.m_shortCutDB;

        // The entry layout used below is s[0] for the id (its first character is the type prefix),
        // s[2] for the display text, and s[3] for a control id used by the default branch.
        MyDataType s[] = (MyDataType[]) tempShortCutDB.elementAt(index);
        String skid = s[0].toString().substring(0, 1);
        int skillid = s[0].getData();

        // Id 27 is handled before any classification, so its prefix and the range test below never
        // matter.
        if (skillid == 27) {//宠物
            Eudemon.getInstance().opEudemonScreen(null, (byte) 1, 0, EntityManager.m_eudemonVec);
            return;
        }

        if (skid.equals("8")) {
            action = 1;//使用物品
        } else if (skid.equals("9")) {
            action = 0;//使用技能
        }
        // This range test overrides the prefix. An id in 0–17 or 28–34 always goes to the
        // fixed-function switch, even if its text starts with 8 or 9. Any other id with an unknown
        // prefix keeps action 0 and takes the skill path.
        if (skillid >= 0 && skillid <= 17 || skillid >= 28 && skillid <= 34) {
            action = 2;//easy设置的功能
        }

        switch (action) {
            case 0: { // 使用技能

                // Skill entries do nothing when they come from the battle table.
                if (b)
                    break;

                // Learned skills are matched on skillid % 90000000 / 10. For example, 93195100 %
                // 90000000 = 3195100, and 3195100 / 10 = 319510. The first learned entry that
                // matches either test below ends the method.
                for (int i = 0; i < EntityManager.m_skillLearnLook.size(); i++) {
                    MyDataType my[] = (MyDataType[]) EntityManager.m_skillLearnLook.elementAt(i);
                    // An entry whose my[9] is 0 and my[7] is 6 is treated as a toggle. Its flag in
                    // my[10] is flipped and sent instead of being cast.
                    if (my[1].getData() == skillid % 90000000 / 10
                            && my[9].getData() == 0
                            && my[7].getData() == 6
                            ) {
                        // If the stored flag is neither 0 nor 1, the suffix stays empty and the
                        // packet carries the value unchanged.
                        byte newSwitch = (byte) my[10].getData();
                        String str = "";

                        // 切换开关状态
                        if (newSwitch == 1) {
                            newSwitch = 0;
                            str = Const.other_str[481];
                        } else if (newSwitch == 0) {
                            newSwitch = 1;
                            str = Const.other_str[482];
                        }
                        PacketProcess.getInstance().createPacket(1103, new MyByte((byte) (12 & 0xff)), new MyInteger(my[1].getData()), new MyByte(newSwitch));
                        CtrlManager.getInstance().MessageBox(s[2].toString() + str, "");
                        return;
                    }
                    int sort = my[7].getData();

                    // Sort values 0 and 20 with my[9] equal to 0 are sent as packet 1031, which
                    // carries the skill id from my[1].
                    if (my[1].getData() == skillid % 90000000 / 10
                            && (sort == 0
                            || sort == 20)
                            && my[9].getData() == 0) {
                        PacketProcess.getInstance().createPacket(1031,
                                new MyInteger(0),
                                new MyInteger(0),
                                new MyShort((short) 2),
                                new MyInteger(my[1].getData()),
                                new MyByte((byte) 0));
                        return;
                    }
                }
                // This check is reached only when no learned skill matched. With the example id
                // above, 319510 falls in 319501–319532 and goes to liveSkillUse.
                if (skillid % 90000000 / 10 >= 319501
                        && skillid % 90000000 / 10 <= 319532) {
                    //生活技能
                    liveSkillUse(skillid % 90000000 / 10);
                }
                break;
            }
            case 1: { // 使用物品
                CtrlManager ctrm = CtrlManager.getInstance();
                ItemEx item = null;
                // The item is found by dividing the converted itemTypeID by 10000, passing the
                // result through addHightNum with 8, and comparing it with the shortcut id. The
                // first match wins.
                for (int i = 0; i < EntityManager.itemDB.size(); i++) {
                    long temp = ItemEx.convertInt(((ItemEx) EntityManager.itemDB.elementAt(i)).itemTypeID);

                    temp = temp / 10000L;
                    if (skillid == addHightNum((int) temp, 8)) {
                        item = (ItemEx) EntityManager.itemDB.elementAt(i);
                        break;
                    }
                }

                if (item != null) {
                    // The thousands part of userRule decides whether the item can be used. For
                    // example, 1005 / 1000 = 1 and 3020 / 1000 = 3 pass, while 2000 / 1000 = 2
                    // shows the refusal message.
                    if (item.userRule / 1000 == 1 || item.userRule / 1000 == 3) {
                        // Control 47 is opened right after the request. removePointAddImage and
                        // fixPoint later look it up with QueryCustomScreen(47) to find the pet in
                        // use.
                        PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4), new MyInteger(item.ID), new MyInteger(EntityManager.s_pUser.getID()));
                        ctrm.openCtrl(47);
                        setUseFood(item);
                    } else {
                        ctrm.MessageBox(Const.other_str[55], 1000L);
                    }
                    // An item that is not in itemDB is skipped silently, with no message.
                    break;
                }
                break;
            }
            case 2: { // 特殊功能
                switch (skillid) {
                    // Cases 4 and 30 send the same packet and value and differ only in the last
                    // argument, 2 versus 1.
                    case 4: {
                        PacketProcess.getInstance().createPacket(1608,
                                new MyShort((short) 2),
                                new MyInteger(190000),
                                new MyInteger(2));
                    }
                    break;

                    case 6: {
                        CtrlManager.getInstance().openCtrl(46);
                        break;
                    }
                    case 7: {
                        // m_ShowType cycles from 0 to 4 and then wraps. For example, 4 becomes 5,
                        // which resets to 0, so it always stays a valid index into showStr.
                        GameScreen.m_ShowType++;
                        if (GameScreen.m_ShowType > 4) {
                            GameScreen.m_ShowType = 0;
                        }
                        String[] showStr = new String[]{
                            Const.other_str[425],
                            Const.other_str[426],
                            Const.other_str[427],
                            "全部屏蔽",
                            "自动屏蔽"
                        };
                        CtrlManager.getInstance().MessageBox(Const.other_str[483] + " *2"
                                + showStr[GameScreen.m_ShowType],
                                1000L);
                        // Makes the canvas rebuild its map objects under the new show mode.
                        MyGameCanvas.needResetMapObject = true;
                        break;
                    }
                    case 11: {
                        GameScreen g = GameScreen.getInstance();
                        // Selecting the current NPC is skipped while control 3001 is visible.
                        if (!g.getCtrl(3001).isVisible()) {
                            selectCurrentNpc();
                        }
                        break;
                    }
                    case 12: {
                        if (m_findPathVec != null && m_findPathVec.size() > 1) {
                            break;
                        }
                        // Cases 12 to 15 each write a pair of key codes into the canvas, as if
                        // those keys had been pressed, rather than acting directly.
                        MyGameCanvas.getInstance().numberKeyCode = Const.KEY_VALUE[13];
                        MyGameCanvas.getInstance().m_serialKeyCode = Const.KEY_VALUE[2];
                        break;
                    }
                    case 13: {
                        if (m_findPathVec != null && m_findPathVec.size() > 1) {
                            break;
                        }
                        MyGameCanvas.getInstance().numberKeyCode = Const.KEY_VALUE[15];
                        MyGameCanvas.getInstance().m_serialKeyCode = Const.KEY_VALUE[3];
                        break;
                    }
                    case 14: {
                        if (m_findPathVec != null && m_findPathVec.size() > 1) {
                            break;
                        }
                        MyGameCanvas.getInstance().numberKeyCode = Const.KEY_VALUE[11];
                        MyGameCanvas.getInstance().m_serialKeyCode = Const.KEY_VALUE[4];
                        break;
                    }
                    case 15: {
                        if (m_findPathVec != null && m_findPathVec.size() > 1) {
                            break;
                        }
                        MyGameCanvas.getInstance().numberKeyCode = Const.KEY_VALUE[17];
                        MyGameCanvas.getInstance().m_serialKeyCode = Const.KEY_VALUE[5];
                        break;
                    }

                    case 16:// 夫妻聊天快捷键
                        openMonoGaChat_wnd();
                        break;

                    case 17: {
                        CtrlManager.getInstance().closeCtrl(1);
                        openItemCtrl((byte) 8);
                        break;
                    }

                    case 18: {
                        PacketProcess.getInstance().createPacket(1403);
                        break;
                    }
                    case 28: {
                        // The connect timer is set before the request goes out. Case 32 does the
                        // same thing after sending its packet.
                        MyGameCanvas.setConnectNowTime(true, false);
                        PacketProcess.getInstance().createPacket(1006, new MyByte((byte) 1));
                        CtrlManager.getInstance().openCtrl(8);
                        break;
                    }
                    case 29: {
                        Eudemon.getInstance().opEudemonScreen(null, (byte) 1, 8, EntityManager.m_HorseVec);
                        break;
                    }
                    case 30: {
                        PacketProcess.getInstance().createPacket(1608,
                                new MyShort((short) 2),
                                new MyInteger(190000),
                                new MyInteger(1));

                        break;
                    }
                    case 31: {
                        PacketProcess.getInstance().createPacket(1608,
                                new MyShort((short) 2),
                                new MyInteger(98000),
                                new MyInteger(1));

                        break;
                    }
                    case 32: {
                        PacketProcess.getInstance().createPacket(1608,
                                new MyShort((short) 2),
                                new MyInteger(210000));
                        MyGameCanvas.setConnectNowTime(true, false);
                        break;
                    }
                    case 33: {
                        PacketProcess.getInstance().createPacket(1608,
                                new MyShort((short) 2),
                                new MyInteger(235000));
                        break;
                    }
                    case 34: {
                        // Slot 21 of the user's info data must be exactly 1. When the user is in a
                        // team, they must also be its leader. Either failure shows a message and
                        // leaves WALK_AUTO unchanged.
                        if(((MyByte)EntityManager.s_pUser.m_InfoData.elementAt(21)).bData != 1){
                            CtrlManager.getInstance().MessageBox("对不起,祝福状态下的玩家才能使用该功能", 3000L);
                            break;
                        }
                        if(isInATeam() != 0 && !isAClientTeamLeader()){
                            CtrlManager.getInstance().MessageBox("您不是队长，无法使用该功能", 3000L);
                            break;
                        }
                        // Flips the global WALK_AUTO flag and sends the new state as 1 or 0. The
                        // value sent is always the new state.
                        Const.WALK_AUTO = !Const.WALK_AUTO;
                        PacketProcess.getInstance().createPacket(1047, 
                                new MyByte(Const.WALK_AUTO ? (byte)1 : 0));
                    }
                    
                    // This break ends case 34 after its block. Both early exits inside the block
                    // also lead here.
                    break;
                    // Covers the in-range ids that have no case of their own. In this branch s[3]
                    // is treated as a control id, and 0 means the entry does nothing.
                    default: {

                        if (s[3].getData() != 0) {
                            // While m_help is set, the first press only sends 1531 and clears the
                            // flag. A later press opens the control.
                            if (GameScreen.m_help) {
                                PacketProcess.getInstance().createPacket(1531, new MyByte((byte) (0x00 & 0xff)));
                                GameScreen.m_help = false;
                                break;
                            }
                            CustomScreen mCs;
                            // For control 21, pending couple messages open the chat window
                            // instead. Controls 15 and 12 are filled with nearby players and
                            // friends after they open.
                            if (s[3].getData() == 21 && m_BusinessOne.getMonogmyMsgCont() > 0) {
                                openMonoGaChat_wnd();
                            } else {
                                mCs = CtrlManager.getInstance().openCtrl(s[3].getData());
                                if (s[3].getData() == 15) {
                                    loadAroundPlayer(mCs, -1, true);
                                }
                                else if (s[3].getData() == 12) {
                                    loadFriends(mCs, 1);
                                }
                            }
                        }
                        break;
                    }
                }

                break;
            }
        }
    }

    /**
     * Toggles grid 3015. When the grid is hidden, it is focused, activated and filled with
     * shortcut labels. When it is shown, it is deactivated.
     */
    public void shortCutWndInit() {

        // There are 12 labels, one per grid cell from 0 to 11. Index 10 is empty and is never
        // added.
        String[] str = {"1背包", "2属性", "3状态", "4宠物", "5寻路",
            "6队伍", "7任务", "8地图", "9技能", "*聊天", "", "#收信",};

        Grid grid = (Grid) GameScreen.getInstance().getCtrl(3015);
        if (!grid.isVisible()) {
            GameScreen.getInstance().setFocusedId(3015);
            GameScreen.getInstance().activeCtrl(3015, true);
            GameScreen.getInstance().getCtrl(3015).setMode(512, true);
            // Mode 4096 is added only when the canvas flag is not 4.
            if (MyGameCanvas.flag != 4) {
                GameScreen.getInstance().getCtrl(3015).setMode(4096, true);
            }
            grid.setGridMove(10);

            for (int i = 0; i < grid.getGridZize(); i++) {
                if (i != 10) {
                    grid.addGridStrObj(str[i], Const.colorValArray[9], i);
                }

                grid.setGridW(i, 80);
                grid.setGridH(i, 60);
            }

            // Centres the grid. For example, with cw 240 and width 160, (240 - 160) >> 1 gives x =
            // 40.
            grid.setPospx((MyGameCanvas.cw - grid.width) >> 1, (MyGameCanvas.ch - grid.height) >> 1);

        } else {
            GameScreen.getInstance().disactiveCtrl(3015);
        }
    }

    // 打开夫妻聊天窗口, 没有消息时给出提示
    public void openMonoGaChat_wnd() {
        // With no couple messages, only a timed notice is shown. Otherwise the window is opened,
        // titled and filled, and then m_ChatType is set to 1.
        if (m_BusinessOne.getMonogmyMsgCont() > 0) {
            CustomScreen mCs = CtrlManager.getInstance().openCtrl(22);
            m_BusinessOne.setMonogamyTitl(mCs, "");
            m_BusinessOne.loadMonogamMsg("", mCs);
            m_BusinessOne.m_ChatType = 1;
        } else {
            CtrlManager.getInstance().MessageBox(Const.other_str[554], 2000L);
        }
    }

    // 返回按键对应快捷键的数据, 没有对应的快捷键时返回 0
    public int consoleDirectKeys(int clickKey, int m_serialKeyCode) {
        // Only the normal table is scanned, never the battle table, and only its first 12 entries.
        // Either key code can match. For example, shortcut 0 matches KEY_VALUE[9] and shortcut 10
        // matches KEY_VALUE[7].
        int data = 0;
        for (int i = 0; i < keyIndex.length; i++) {
            MyDataType my[] = (MyDataType[]) EntityManager.m_shortCutDB.elementAt(i);
            if (clickKey == Const.KEY_VALUE[keyIndex[i]] || m_serialKeyCode == Const.KEY_VALUE[keyIndex[i]]) {
                clickShortKey = i;
                data = my[0].getData();
                break;
            }
        }
        // Returns 0 when nothing matches, and clickShortKey then keeps its previous value. A
        // matched entry whose id is 0 also returns 0, so the caller cannot tell the two cases
        // apart.
        return data;
    }

    // 移除角色属性加点
    public void removeProintInit(CustomScreen cs) {
        // Writes only the fixed labels into column 0 of each row, at cell i * col. A null screen
        // leaves everything unchanged.
        if (cs != null) {
            Grid gd = (Grid) cs.getCtrl(122008);
            int col = gd.getSelMaxCol();

            // 属性名称
            for (int i = 0; i < 5; i++) {
                // Rows 0 to 4 use attribute names 7 to 11 of role_attr_str, in the same order as
                // rolePoint slots 0 to 4.
                Button btName = new Button(Const.role_attr_str[i + 7], Const.colorValArray[9], 0);
                gd.setGridObj(btName, i * col);
            }

            // 汇总栏标题
            gd = (Grid) cs.getCtrl(122001);
            col = gd.getSelMaxCol();
            String[] str = {Const.other_str[166], Const.other_str[171], Const.other_str[167]};
            for (int i = 0; i < 3; i++) {
                Button b = new Button(str[i], Const.colorValArray[9], 0);
                gd.setGridObj(b, i * col);
            }

        }
    }
    
    //移除洗点图标
    public void removePointAddImage(CustomScreen cs, byte type) {
        // Type 0 draws the user's look face from int parameter 3. Type 1 draws the pet's face. Any
        // other type leaves the button unchanged.
        Button btn = (Button) cs.getCtrl(122142);
        if (type == 0) {//主人默认头像
            int lookface = EntityManager.s_pUser.getIntParamAt(3);
            btn.createSpriteImage(lookface, 0, 1, 0);
        } else if (type == 1) {//宠物
            CustomScreen usefood = CtrlManager.getInstance().QueryCustomScreen(47);
            if(usefood != null ){
                // The pet id from the open food window is stored in variable slot 2.
                // sendRemovePacket sends it for the pet case.
                int PetID = UseFoodWnd_getPetID(usefood);
                cs.setVarAt(2, new MyInteger(PetID));
                Pet eud = (Pet) EntityManager.getEud(PetID);
                int eudlookface = eud.getLookFace();
                btn.createSpriteImage(eudlookface, 0, 0, -1);
            }else{
                // Without the food window there is no pet to show, so a fixed sprite id is drawn
                // instead.
                btn.createSpriteImage(311005, 0, 0, -1);
            }
        }
    }
    
    public void removeRolePoint(CustomScreen cs) {
        // Redraws the whole screen from rolePoint. Nothing is drawn while rolePoint is null.
        if (rolePoint != null) {

            Grid gd = (Grid) cs.getCtrl(122008);
            ((Grid) cs.getCtrl(122020)).setMode(1, true);

            // 各属性点数及变化
            int col = gd.getSelMaxCol();
            int removePoint = 0;
            for (int i = 0; i < 5; i++) {
                Button btNumber = new Button(rolePoint[i] + "", Const.colorValArray[0], 0);
                gd.setGridObj(btNumber, i * col + 1);
                // A worked example: if the current value is 12 and the start value is 15, off is
                // -3 and the cell shows "(-3)". If the current value is 18, the cell shows "(+3)".
                // If there is no change, it shows "(0)".
                int off = rolePoint[i] - tempRolePoint[i]; // 增加或减少的点数
                StringBuffer sb = Utils.AppendStr(null, "(");
                if (off > 0) {
                    Utils.AppendStr(sb, "+");
                }
                Utils.AppendStr(sb, off);
                Utils.AppendStr(sb, ")");
                Button btNumber1 = new Button(sb.toString(), Const.colorValArray[0], 0);
                gd.setGridObj(btNumber1, i * col + 2);

                // Only decreases count. For example, -3 on one row and +3 on another give
                // removePoint 3, not 0.
                if (off < 0) { // 统计移除的点数
                    removePoint -= off;
                }

                Button btNumber2 = new Button(Const.other_str[656], gd.getGridArryWidth(0), gd.getGridArryHight(0), 0, 0);
                btNumber2.txtColor = Const.colorValArray[9];
                ((Grid) cs.getCtrl(122020)).setGridObj(btNumber2, i);

            }

            // 汇总栏
            gd = (Grid) cs.getCtrl(122001);
            // The summary grid uses cells 1, 3 and 5 for the pool, the removed points and the
            // cost. This leaves the even cells for the labels written by removeProintInit.
            Button totalBtn = new Button(rolePoint[5] + "", Const.colorValArray[0], 0);
            gd.setGridObj(totalBtn, 1);
            Button removeBtn = new Button(removePoint + "", Const.colorValArray[0], 0);
            gd.setGridObj(removeBtn, 3);
            // 移除的属性点
            cs.getVarAt(4).setType(removePoint);
            // 移除属性点所需的金钱
            int totalMoney = (int) cs.getVarAt(3).getData() * Math.abs(removePoint);
            // 金钱上限
            int costLimit = (int) cs.getVarAt(5).getData();
            if (totalMoney > costLimit) {
                totalMoney = costLimit;
            }

            // Slots 4 and 6 are rewritten on every redraw, so addRemovePointMessage always reads
            // the cost of the current edit.
            cs.getVarAt(6).setType(totalMoney);
            Button totalMoneyBtn = new Button(totalMoney + "", 0, 0);
            // The cost is drawn in colour 0 when the user's int parameter 15 covers it, and in
            // colour 2 otherwise.
            if (totalMoney <= EntityManager.s_pUser.getIntParamAt(15)) {
                totalMoneyBtn.txtColor = Const.colorValArray[0];
            } else {
                totalMoneyBtn.txtColor = Const.colorValArray[2];
            }
            gd.setGridObj(totalMoneyBtn, 5);
        }
    }
    
    /**
     * Changes one attribute by a step and then redraws. It acts only when focus is on list 122010
     * or grid 122020, and every early return skips the redraw.
     */
    public void fixPoint(CustomScreen cs, byte type, int addPoint) {
        if (rolePoint != null) {
            if (cs.getfocusedID() == 122010
                    || cs.getfocusedID() == 122020) {
                int add = 0;
                int nowSelect = 0;
                if (cs.getfocusedID() == 122010) {
                    nowSelect = ((StringList) cs.getCtrl(122010)).getSel();
                    // In the list, an even selection adds to row sel / 2 and an odd selection
                    // subtracts from it. For example, selection 4 gives row 2 with +1, and
                    // selection 5 gives row 2 with -1.
                    if (nowSelect % 2 == 0) {
                        nowSelect /= 2;
                        add = 1;
                    } else {
                        nowSelect /= 2;
                        add = -1;
                    }
                    // A list step is refused when adding with an empty pool or when subtracting
                    // from a value of 0.
                    if ((add == 1 && rolePoint[5] <= 0)
                            || (add == -1 && rolePoint[nowSelect] <= 0)) {
                        return;
                    }
                } else {
                    nowSelect = ((Grid) cs.getCtrl(122020)).getSel();
                    // In the grid, the entered amount is negated, so a positive addPoint removes
                    // that many points from the selected row.
                    add = 0 - addPoint;
                }

                if (add < 0
                        && cs.getfocusedID() == 122020) {
                    // A grid removal must leave at least zero and must not drop below the bound in
                    // slot 6. For example, a value of 12 with a bound of 10 allows removing at
                    // most 2.
                    if (rolePoint[nowSelect] < (-add)) {
                        CtrlManager.getInstance().MessageBox(Const.other_str[655], 3000L);
                        return;
                    }
                    if (rolePoint[nowSelect] + add < rolePoint[6]) {
                        CtrlManager.getInstance().MessageBox("你所输入的点数超出可修改的范围", 3000L);
                        return;
                    }
                }
                if (type == 0) {//玩家
                    // For the player, the change is applied directly. The pool always moves by the
                    // opposite amount, so the sum of slots 0 to 5 stays the same.
                    rolePoint[nowSelect] += add;
                    rolePoint[5] -= add;
                } else {//宠物
                    CustomScreen usefood = CtrlManager.getInstance().QueryCustomScreen(47);
                    if(usefood != null){
                        int PetID = UseFoodWnd_getPetID(usefood);
                        cs.setVarAt(2, new MyInteger(PetID));
                        Pet eud = (Pet) EntityManager.getEud(PetID);
                        if(eud == null){
                            return;
                        }
                        // For a pet with the food window open, the pet's level acts as the floor.
                        // With level 10, a value of 10 can rise to 11, but it cannot fall.
                        if(cs.getfocusedID() == 122020 && (rolePoint[nowSelect] + add < eud.getLevel())){
                            CtrlManager.getInstance().MessageBox(Const.other_str[655], 3000L);
                            return;
                        }
                        if (rolePoint[nowSelect] > eud.getLevel()
                                || (rolePoint[nowSelect] == eud.getLevel() && add > 0)) {
                            rolePoint[nowSelect] += add;
                            rolePoint[5] -= add;
                        }
                    }else{
                        // Without the food window, slot 6 is the floor. Removing works only above
                        // it, and adding works only when the value is exactly at it.
                        if ((rolePoint[nowSelect] > rolePoint[6] && add < 0)
                                || (rolePoint[nowSelect] == rolePoint[6] && add > 0)) {
                            rolePoint[nowSelect] += add;
                            rolePoint[5] -= add;
                        }
                    }     
                }
                removeRolePoint(cs);
            }
        }
    }
    
    public void sendRemovePacket(CustomScreen cs) {
        // Variable slot 0 selects the target. True sends sub-type 0x02 with slots 0 to 5. False
        // sends 0x06 with the pet id from slot 2 ahead of the same six values. Slot 6 is never
        // sent.
        if (((MyBoolean) cs.getVarAt(0)).bData) {//用户消除
            PacketProcess.getInstance().createPacket(2403, new MyByte((byte) 0x02),
                    new MyShort(rolePoint[0]), new MyShort(rolePoint[1]),
                    new MyShort(rolePoint[2]), new MyShort(rolePoint[3]),
                    new MyShort(rolePoint[4]), new MyShort(rolePoint[5]));
        } else {
            PacketProcess.getInstance().createPacket(2403, new MyByte((byte) 0x06),//宠物消除
                    (MyInteger) cs.getVarAt(2), new MyShort(rolePoint[0]), new MyShort(rolePoint[1]),
                    new MyShort(rolePoint[2]), new MyShort(rolePoint[3]),
                    new MyShort(rolePoint[4]), new MyShort(rolePoint[5]));
        }
    }

    public boolean ifsendRemovePoint() {
        boolean pointSame = true;
        // Compares every slot except the last. With seven slots, slots 0 to 5 are compared, and
        // the bound in slot 6 is ignored.
        for (int i = 0; i < rolePoint.length - 1; i++) {
            if (rolePoint[i] != tempRolePoint[i]) {
                pointSame = false;
                break;
            }
        }
        if (pointSame) {//前后属性一样
            CtrlManager.getInstance().MessageBox(Const.text_str[111], 0L);
        }
        // Returns true when nothing changed, after showing a notice. A true result therefore means
        // there is nothing to submit.
        return pointSame;
    }
    
    public void addRemovePointMessage(CustomScreen cs) {
        // The confirmation box opens only after a real change. Its text includes the cost from
        // slot 6 unless that cost is 0, and the box is tied to this screen as its owner.
        if (!ifsendRemovePoint()) {
            int totalMoney = (int) cs.getVarAt(6).getData();
            if (totalMoney == 0) {//不需要金钱
                CtrlManager.getInstance().EditBox(
                        Const.text_str[112],
                        "",
                        CtrlManager.getInstance().idWndtoidCtrl(122) + 2,
                        -1,
                        false,
                        cs,
                        null);
            } else {
                StringBuffer sb = Utils.AppendStr(null, Const.text_str[109]);
                Utils.AppendStr(sb, totalMoney);
                Utils.AppendStr(sb, Const.text_str[110]);
                CtrlManager.getInstance().EditBox(
                    sb.toString(),
                    "",
                    CtrlManager.getInstance().idWndtoidCtrl(122) + 2,
                    -1,
                    false,
                    cs,
                    null);
            }
        }
    }
}
