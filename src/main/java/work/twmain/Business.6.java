/*
 * Drives several game screens. It fills a decomposition-result grid and an item list with detail
 * text. It builds, searches and acts on a list of nearby players, and handles the confirm key on
 * screen 13. The nearby-player flow runs in order: openAroundUser stores the mode in screen
 * variable 0 and fills the popup entries. loadAroundPlayer then fills m_aroundUserVec and grid
 * 15004, and aroundUsersLeftCtrl maps the selected row to a player, saved in m_tempOther. That
 * either sends a request packet at once or opens a menu whose choice arountUserMenuCommand turns
 * into a packet. Grid rows and vector indexes must stay aligned, because the selection is always
 * converted back to a vector index.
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
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.OtherPlayer;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {
    /**
     * Shared lock flag; when it equals 1, trade, team and mount-trade requests are refused with
     * other_str[654] instead of sending a packet.
     */
    public static byte m_safeKey = 0;
    /**
     * When false, PK requests (packet 1157) are refused locally with other_str[395] and nothing is
     * sent.
     */
    public static boolean isaskPkOPpen = true;
    /**
     * Created on the first row that needs it and then reused for every later row and every reload.
     */
    private static ImagePointer leaderFlagImage;
    public boolean recesssucceed;
    public Engine m_Engine;
    /**
     * Holds one MyDataType record per item; record i is shown in cell i of grid 16001, so list
     * order and grid order must match.
     */
    public Vector s_itemsdisconnect;
    /**
     * Filtered snapshot of nearby players, rebuilt by loadAroundPlayer; row i of grid 15004 shows
     * element i.
     */
    public Vector m_aroundUserVec;
    /**
     * Player picked in aroundUsersLeftCtrl, kept until the menu choice arrives in
     * arountUserMenuCommand.
     */
    public OtherPlayer m_tempOther;

    /**
     * Record layout: unmt[3] is the success flag, unmt[4] the entry count, then three values per
     * entry from index 5 (type, name, amount); for a count of 2, entries sit at 5-7 and 8-10.
     */
    public void setDisArrt(MyDataType[] unmt, CustomScreen cs) {
        Grid grid = (Grid) cs.getCtrl(16002);
        int cont = unmt[4].getData();
        int cols = grid.getSelMaxCol();
        if (cont != 0) {
            // One row of cols cells per entry; with no entries the grid still gets 2 cells instead
            // of becoming empty.
            grid.tensileGridAmount(cont * cols);
        } else {
            grid.tensileGridAmount(2);
        }
        if (unmt[3].getData() == 0) {
            ((Button) cs.getCtrl(16004)).setText("分解失败！获得：");
        } else {
            ((Button) cs.getCtrl(16004)).setText("分解成功！获得：");
        }
        for (int i = 0; i < cont; i++) {
            Button b = new Button("", 0, 0);
            ImagePointer image = ItemEx.getItemTypeImageIndex(unmt[i * 3 + 5].getData(), true);
            b.setImage(image);
            // Column 0 of row i holds the icon and column 1 the "name X amount" text, so each
            // entry uses cells cols*i and cols*i+1.
            grid.setGridObj(b, cols * i);
            StringBuffer sb = Utils.AppendStr(null, unmt[i * 3 + 6].toString());
            Utils.AppendStr(sb, " X ");
            Utils.AppendStr(sb, unmt[i * 3 + 7].getData());
            Button amountButton = new Button(sb.toString(), grid.getGridArryWidth(1), 0, 0, 0);
            amountButton.txtColor = Const.colorValArray[9];
            amountButton.setMode(67108864, false);
            grid.setGridObj(amountButton, (cols * i) + 1);

        }
        ((ScreenBase) cs.getCtrl(16012)).setWH(0, cs.getCtrl(16004).height + grid.height + 10);
    }

    /**
     * Writes three detail lines for the item selected in grid 16001, but only while that grid has
     * focus.
     */
    public void setDisArrt(CustomScreen cs) {
        if (cs.getCtrl(16003) != null) {
            TextEx text = (TextEx) cs.getCtrl(16003);
            // Cleared before the lookup, so the old lines disappear even when no record matches
            // the selection.
            text.clean();
            MyDataType[] mt = getDisconnect(cs);
            if (mt != null) {
                int getfocusedID = cs.getfocusedID();
                if (getfocusedID == 16001) {
                    StringBuffer sb = Utils.AppendStr(null, Const.other_str[6]);
                    Utils.AppendStr(sb, Utils.colorStr(mt[4].getData())); //颜色
                    Utils.AppendStr(sb, mt[3].toString());
                    text.addString(sb.toString());

                    sb = Utils.AppendStr(null, Const.other_str[7]);
                    Utils.AppendStr(sb, mt[5].getData());
                    text.addString(sb.toString());

                    sb = Utils.AppendStr(null, Const.other_str[124] + "：");
                    Utils.AppendStr(sb, mt[6].getData() + "/" + mt[7].getData());
                    text.addString(sb.toString());

                    // The text is sized to its content and the window height follows the text
                    // bottom, so the window grows or shrinks with the lines.
                    text.setWH(0, text.getTotalHeight());
                    cs.wnd_height = text.py + text.height;
                }
            }
        }
    }

    /**
     * Maps the selected cell of grid 16001 to its record; for example, with 3 records and
     * selection 5 it returns null, as it does for an empty list.
     */
    public MyDataType[] getDisconnect(CustomScreen cs) {
        MyDataType[] types = null;
        int cont = s_itemsdisconnect.size();
        if (cont > 0) {
            int indexpos = ((Grid) cs.getCtrl(16001)).getSel();
            if (indexpos < cont) {
                types = (MyDataType[]) s_itemsdisconnect.elementAt(indexpos);
            }

        }
        return types;
    }

    /**
     * Rebuilds grid 16001 from s_itemsdisconnect in the same order, which getDisconnect relies on;
     * both the icon and the quality frame come from record value 4.
     */
    public void loadDisconnect(CustomScreen cs) {
        ((Grid) cs.getCtrl(16001)).clear();//清除grid
        int cont = s_itemsdisconnect.size();
        if (cont > 0) {
            for (int i = 0; i < cont; i++) {
                MyDataType[] itattr = (MyDataType[]) s_itemsdisconnect.elementAt(i);
                Button b = new Button("", 0, 0);
                ImagePointer image = ItemEx.getItemTypeImageIndex(itattr[4].getData(), true);
                b.setImage(image);
                b.setItemQualityByTypeID(itattr[4].getData());
                ((Grid) cs.getCtrl(16001)).setGridObj(b, i);
            }
        }
    }

    /**
     * With innerFlag -1, screen variable 0 is not set here, so loadAroundPlayer and later handlers
     * see whatever value the screen already holds.
     */
    public void openAroundUser(int innerFlag) {
        CustomScreen cs = CtrlManager.getInstance().openCtrl(15);
        if (innerFlag != -1) {
            setMenuUser(innerFlag, cs);
        }
        loadAroundPlayer(cs, innerFlag, true);
    }

    /**
     * Stores the mode in screen variable 0, which aroundUsersLeftCtrl and reloads read back, and
     * appends popup entries to StringList 15005. Modes 1, 4, 5 and 6 differ only in the first
     * entry. Mode 12 gets two entries, and any other mode adds nothing.
     */
    public void setMenuUser(int innerFlag, CustomScreen customScreen) {
        String[] muenstr = (String[]) null;
        customScreen.getVarAt(0).setType(innerFlag);
        switch (innerFlag) {
            case 1:
                muenstr = new String[]{Const.other_str[99],
                    Const.text_str[21],
                    Const.text_str[22],
                    Const.text_str[65]};
                break;
            case 4:
                muenstr = new String[]{Const.text_str[121],
                    Const.text_str[21],
                    Const.text_str[22],
                    Const.text_str[65]};
                break;
            case 5:
                muenstr = new String[]{Const.text_str[122],
                    Const.text_str[21],
                    Const.text_str[22],
                    Const.text_str[65]};
                break;
            case 6:
                muenstr = new String[]{Const.text_str[131],
                    Const.text_str[21],
                    Const.text_str[22],
                    Const.text_str[65]};
                break;
            case 12:
                muenstr = new String[]{Const.button_str[2], "招收"};
                break;
            default:
                break;
        }
        // arountUserMenuCommand matches the chosen entry against these same strings, so both sides
        // must use identical text.
        if (muenstr != null) {
            ((StringList) customScreen.getCtrl(15005)).addStringArray(muenstr);
        }
    }

    /**
     * Handles confirm: on 15002 it opens text input, on 15003 it searches by name, and on 15004 it
     * acts on the selected player according to the mode in variable 0.
     */
    public void aroundUsersLeftCtrl(CustomScreen cs) {
        int focusedId = cs.getfocusedID();
        if (focusedId == 15002)
        {
            InputForm.displayable(Const.other_str[374],
                    20, 1, "", cs.listener);
        }
        if (focusedId == 15003) {
            lookupPlayer(cs); //查找
        } else if (focusedId == 15004) {
            int cont = m_aroundUserVec.size();
            if (cont <= 0) {
                CtrlManager.getInstance().MessageBox(Const.other_str[3], 1000L);
                cs.setFocusedId(15003);
            } else {
                Grid grid = (Grid) cs.getCtrl(15004);
                // The grid selection is a cell index, so dividing by the column count gives the
                // row; with 3 columns, cell 7 is row 2.
                int index = grid.getSel() / grid.getSelMaxCol();
                // A row past the list end means the list changed since drawing, so it is rebuilt
                // instead of acting.
                if (index >= m_aroundUserVec.size()) {
                    loadAroundPlayer(cs, cs.getVarAt(0).getData(), true);
                } else {
                    OtherPlayer player = (OtherPlayer) m_aroundUserVec.elementAt(index);
                    Button bm = (Button) grid.getGridObj((grid.getSelMaxCol() * index) + 1);
                    // The name in column 1 is compared with the vector entry; a mismatch means
                    // grid and vector are out of step, so the list reloads rather than target the
                    // wrong player.
                    if (!bm.getText().equals(player.getName())) {
                        loadAroundPlayer(cs, cs.getVarAt(0).getData(), true);
                    } else {
                        // Stored for the later menu command and made the current target for the
                        // packets below.
                        m_tempOther = player;
                        EntityManager.curOther = player;
                        int status = cs.getVarAt(0).getData();
                        // Modes 9, 10 and 11 send request 1056 with subtype 0, 1 or 2 (mode minus
                        // 9); m_Bus records the subtype only for 9 and 10.
                        if (status == 9 || status == 10 || status == 11) {
                            if (m_safeKey == 1) {
                                CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
                            } else {
                                PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1),
                                        new MyInteger(player.getID()), new MyByte((byte) (status - 9)));
                                if (status != 11) {
                                    BusinessTwo.getBusiness().m_Bus = (byte) (status - 9);
                                }
                                CtrlManager.getInstance().MessageBox("已发送请求交易", 1000L);
                            }
                        } else if (status == 15) {
                            PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1),
                                    new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) 3));
                            CtrlManager.getInstance().MessageBox("已发送宠物租借请求", 1000L);
                        } else if (status == 7) {
                            if (m_safeKey == 1) {
                                CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
                            } else if (isInATeam(EntityManager.curOther.getID())) {
                                CtrlManager.getInstance().closeCtrl(15);
                                CtrlManager.getInstance().MessageBox(Const.other_str[396], 2000L);
                            } else {
                                PacketProcess.getInstance().createPacket(1158, new MyByte((byte) 2),
                                        new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
                            }
                        } else if (status == 8) {
                            if (m_safeKey == 1) {
                                CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
                            } else if (!isaskPkOPpen) {
                                CtrlManager.getInstance().MessageBox(Const.other_str[395], "");
                            } else {
                                PacketProcess.getInstance().createPacket(1157, new MyByte((byte) 2),
                                        new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
                            }
                        } else if (status == 14) {
                            m_Engine.createMenu(-1, -1, 1, 34, 0,
                                    new String[]{Const.button_str[2], "挑战"},
                                    67108864, cs);
                        } else {
                            // All other modes open a menu from the StringList 15005 entries,
                            // passing 2 instead of 1 as the third argument for mode 0.
                            int row = 1;
                            if (status == 0) {
                                row = 2;
                            }
                            m_Engine.createMenu(-1, -1, row, 72, 0,
                                    ((StringList) cs.getCtrl(15005)).getStringArray(),
                                    67108864, cs);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the menu text chosen after a row was picked and dispatches by exact string
     * comparison. Any non-null choice ends by closing screen 15, except the lock-flag branches,
     * which return with the screen open.
     */
    public void arountUserMenuCommand(CustomScreen cs) {
        String selectPosString = m_Engine.getMenuSelStr(10);
        if (m_tempOther == null) {
            CtrlManager.getInstance().MessageBox(Const.other_str[473], 1000L);
        } else {

            // Restored from m_tempOther because EntityManager.curOther may have changed since the
            // row was picked.
            EntityManager.curOther = m_tempOther;
            if (selectPosString != null) {
                if (selectPosString.equals(Const.other_str[99])) {
                    askForJoinTeam(new MyInteger(m_tempOther.getID()));
                } else if (selectPosString.equals(Const.text_str[21]) || selectPosString.equals(Const.button_str[2])) {
                    PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2),
                            new MyInteger(18000), new MyInteger(m_tempOther.getID()));
                } else if (selectPosString.equals(Const.text_str[22])) {
                    m_Engine.applyFriend(m_tempOther.getID(), m_tempOther.getName());
                } else if (selectPosString.equals(Const.text_str[23])) {
                    PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 29),
                            new MyInteger(m_tempOther.getID()), new MyString(m_tempOther.getName()));
                } else if (selectPosString.equals(Const.text_str[24])) {
                    if (m_safeKey == 1) {
                        CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
                        return;
                    }
                    PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1),
                            new MyInteger(m_tempOther.getID()), new MyByte((byte) 0));
                    // m_Bus is set to the same subtype the packet carried, 0 here and 1 in the
                    // next branch.
                    BusinessTwo.getBusiness().m_Bus = 0;

                } else if (selectPosString.equals(Const.text_str[25])) {
                    if (m_safeKey == 1) {
                        CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
                        return;
                    }
                    PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1),
                            new MyInteger(m_tempOther.getID()), new MyByte((byte) 1));
                    BusinessTwo.getBusiness().m_Bus = 1;

                } else if (selectPosString.equals(Const.text_str[65])) { //私聊
                    CustomScreen chatcs = CtrlManager.getInstance().openCtrl(21);
                    BusinessOne.getBusiness().chatPrivate(m_tempOther.getName(), chatcs, 1);
                } else if (selectPosString.equals(Const.text_str[131])) {
                    PacketProcess.getInstance().createPacket(1107, new MyShort((short) 29),
                            new MyInteger(m_tempOther.getID()));
                } else if (selectPosString.equals(Const.text_str[153])) {
                    // This PK branch checks only isaskPkOPpen, not m_safeKey, unlike mode 8 in
                    // aroundUsersLeftCtrl.
                    if (!isaskPkOPpen) {
                        CtrlManager.getInstance().MessageBox(Const.other_str[395], "");
                    } else {
                        PacketProcess.getInstance().createPacket(1157, new MyByte((byte) 2),
                                new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
                    }
                } else if (selectPosString.equals(Const.text_str[157])) {
                    if (m_safeKey == 1) {
                        CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
                        return;
                    }
                    // The team check closes screen 15 before returning, so only the lock-flag
                    // return leaves it open.
                    if (isInATeam(EntityManager.curOther.getID())) {
                        CtrlManager.getInstance().closeCtrl(15);
                        CtrlManager.getInstance().MessageBox(Const.other_str[396], 2000L);
                        return;
                    }
                    PacketProcess.getInstance().createPacket(1158, new MyByte((byte) 2),
                            new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
                } else if ("坐骑交易".equals(selectPosString)) {
                    if (m_safeKey == 1) {
                        CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
                        return;
                    }
                    // Mount trade uses subtype 2 of packet 1056 and does not update m_Bus.
                    PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1),
                            new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) 2));
                } else if ("招收".equals(selectPosString)) {
                    PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2),
                            new MyInteger(164099), new MyInteger(m_tempOther.getID()));
                } else if ("挑战".equals(selectPosString)) {
                    // Duel type comes from screen variable 1 and is narrowed to a byte for the
                    // packet.
                    int duelType = cs.getVarAt(1).getData();
                    PacketProcess.getInstance().createPacket(1616, new MyShort((short) 1),
                            new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) duelType));
                }
                CtrlManager.getInstance().closeCtrl(15);
            }
        }
    }

    /**
     * Looks for an exact name match from the edit box 15002 in the current list. A match moves to
     * row 0 and gets focus, and the grid is redrawn without a reload, because a reload would
     * rebuild the vector in database order. With no match the method returns silently; with an
     * empty list it shows other_str[3].
     */
    public void lookupPlayer(CustomScreen cs) {
        String str = ((Edit) cs.getCtrl(15002)).getString().toString();
        int cont = m_aroundUserVec.size();
        if (cont > 0) {
            OtherPlayer pOtherPlayer;
            for (int i = 0; i < cont; ++i) {
                pOtherPlayer = (OtherPlayer) m_aroundUserVec.elementAt(i);
                if (pOtherPlayer.getName().equals(str)) {
                    // With a single player the match is already first, so no move is needed.
                    if (cont > 1) {
                        m_aroundUserVec.removeElementAt(i);
                        m_aroundUserVec.insertElementAt(pOtherPlayer, 0);
                    }
                    cs.setFocusedId(15004);
                    ((Grid) cs.getCtrl(15004)).resetIndex();
                    // isReLoad is false here, so the moved order in m_aroundUserVec is kept.
                    loadAroundPlayer(cs, cs.getVarAt(0).getData(), false);
                    return;
                }
            }
            return;
        }
        CtrlManager.getInstance().MessageBox(Const.other_str[3], 1000L);

    }

    /**
     * Returns x, y and width for a popup beside the current StringList row: x is 25 pixels right,
     * y is shifted by the scroll offset of the given control, and width is 80, or 60 when the
     * small font is under 18 pixels per CJK character.
     */
    public int[] getCtrlPosXYZ(ScreenBase focusedCtrl, int id) {
        int[] xyz = new int[3];
        xyz[0] = ((StringList) focusedCtrl).getCurGridPosX(-1) + 25;
        xyz[1] = ((StringList) focusedCtrl).getCurGridPosY(-1) - ScreenBase.getCtrlMovePy(id);
        xyz[2] = 80;
        if (Const.fontSmall.charWidth('国') < 18) {
            xyz[2] = 60;
        }
        return xyz;
    }

    /**
     * With isReLoad, the list is rebuilt from EntityManager.s_OtherPlayerDB; the grid is redrawn
     * in both cases. Mode 13 keeps only players whose effect has a bit of 0x20010 set, and mode 1
     * drops players for whom isInTeam returns true.
     */
    public void loadAroundPlayer(CustomScreen cs, int innerFlag, boolean isReLoad) {
        if (isReLoad) {
            m_aroundUserVec.removeAllElements();
            OtherPlayer pOtherPlayer;
            int count = EntityManager.s_OtherPlayerDB.size();
            for (int i = 0; i < count; ++i) {
                pOtherPlayer = (OtherPlayer) EntityManager.s_OtherPlayerDB.elementAt(i);
                // Players whose IDs fall in 999990000..999999999 are never listed.
                if (pOtherPlayer.getID() < 999990000 || pOtherPlayer.getID() > 999999999) {
                    if (innerFlag == 13) {
                        if ((pOtherPlayer.getEffect() & 0x20010) == 0) {
                            continue;
                        }
                    } else {
                        if (innerFlag == 1 && (isInTeam(pOtherPlayer))) {
                            continue;
                        }
                    }
                    m_aroundUserVec.addElement(pOtherPlayer);
                }
            }
        }
        Grid grid = ((Grid) cs.getCtrl(15004));
        grid.clear();
        int cols = grid.getSelMaxCol();
        int cont = m_aroundUserVec.size();
        // With nothing to show, focus moves to the edit box and the up/down links to the grid are
        // cut, so focus cannot enter a grid that holds only the message cell.
        if (cont <= 0) {
            cs.setFocusedId(15002);
            cs.getCtrl(15003).downID = -1;
            grid.tensileGridAmount(cols);
            grid.upID = -1;
            grid.setMode(256, true);
            String msg = Const.other_str[3];
            // Mode 1 shows other_str[474] instead of the general other_str[3].
            if (innerFlag == 1) {
                msg = Const.other_str[474];
            }
            grid.setGridObj(new Button(msg, Const.colorValArray[9], 0), 0);
        } else {
            // The links are restored here because an earlier empty redraw may have cut them.
            cs.getCtrl(15003).downID = 15004;
            grid.upID = 15003;
            grid.setMode(256, false);
            int amount = cols * cont;
            grid.tensileGridAmount(cols * cont);
            // Clamps a selection left over from a longer list; with 3 columns and 2 players,
            // amount is 6, so selection 8 becomes 5.
            if (grid.getSel() >= amount) {
                grid.setCurSel(amount - 1);
            }
            int w = grid.getGridArryWidth(0) - 2;
            for (int i = 0; i < cont; ++i) {
                OtherPlayer pOtherPlayer = (OtherPlayer) m_aroundUserVec.elementAt(i);
                Button button = new Button("", grid.getGridArryWidth(i * 4), grid.getGridArryHight(0), 0, 0);
                // Column 0 shows the flag image only for players for whom isInTeam returns true;
                // otherwise the cell stays empty.
                if (isInTeam(pOtherPlayer)) {
                    if (leaderFlagImage == null) {
                        leaderFlagImage = new ImagePointer(5860000);
                    }
                    button.setImage(leaderFlagImage);
                }
                // Texts for columns 1 to 3: the name, the player_attr label at byte parameter 20
                // plus 3, and short parameter 6 followed by text_str[150].
                String[] playerName = new String[3];
                playerName[0] = pOtherPlayer.getName();//名字
                playerName[1] = Const.player_attr[pOtherPlayer.getByteParamAt(20) + 3];
                playerName[2] = pOtherPlayer.getShortParamAt(6) + Const.text_str[150];
                grid.setGridObj(button, i * cols);
                // Column j takes playerName[j - 1], so a grid of up to 4 columns is covered by the
                // three texts.
                for (int j = 1; j < cols; ++j) {
                    Button bm = new Button(playerName[j - 1], grid.getGridArryWidth(j), grid.getGridArryHight(0), 0, 0);
                    bm.setMode(4096, true);
                    bm.setColor(Const.colorValArray[9]);
                    if (j == 0) {
                        bm.setWH(w, 0);
                        bm.setMode(67108864, false);
                    }
                    grid.setGridObj(bm, i * cols + j);
                }
            }
        }
        // The window height follows the grid bottom, less 10, after every redraw.
        cs.wnd_height = grid.py + grid.height - 10;
    }

    /**
     * On screen 13, when grid 13001 is visible and getRecess yields a row, it opens a two-entry
     * menu and stores the selected cell in variable 0. Otherwise, when button 13004 is visible, it
     * closes screen 13 and clears recesssucceed.
     */
    public void recessLeftCtrl(CustomScreen cs) {
        if (((Grid) cs.getCtrl(13001)).isVisible()) {
            String[] itattr = getRecess(13001, cs);
            if (itattr != null) {
                String[] muenstr = new String[]{Const.button_str[2], Const.button_str[15]};
                m_Engine.createMenu(-1, -1, 1, 34, 0, muenstr, 67108864, cs);
                int indexpos = ((Grid) cs.getCtrl(13001)).getSel();
                cs.setVarAt(0, new MyInteger(indexpos));
            }
        } else if (((Button) cs.getCtrl(13004)).isVisible()) {
            CtrlManager.getInstance().closeCtrl(13);
            recesssucceed = false;
        }
    }
}
