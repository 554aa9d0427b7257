/*
 * Holds shared client game state and helper logic in a lazily created singleton. It covers
 * bag-type and capacity arithmetic over item place ranges, role-menu handling on the role screen,
 * filling the PK invitation grid, deleting an item and refreshing whichever item windows are open,
 * and choosing icons for shortcut types. Many public vectors and arrays here are read and written
 * by other screens and by the sibling BusinessOne and BusinessTwo objects. The bag helpers share
 * one place layout: places 0–79, 80–139, 140–199 and 200–229 belong to bag types 1, 2, 4 and 8,
 * and getBagTypeBegin returns the start of each range. Bag levels are read from a packed decimal
 * value in the current user's info data, so EntityManager.s_pUser must be loaded before
 * getBagLevel or getBagAmount is called.
 */
package work.twmain;

import base.draw.ISpriteEx;
import base.math.NodeList;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.RMS;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.OtherPlayer;
import work.gameobj.Pet;
import work.gameobj.Skill;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class Business
{
    /**
     * Shared instance, created by the first getBusiness call and returned by every later one;
     * nothing in this class clears it.
     */
    private static Business bs;
    private static ImagePointer leaderFlagImage;
    public static ISpriteEx m_Effect;
    public static String[] m_loginStr;
    private static ImagePointer m_team_img_AFK;
    public static ItemEx selectItem;
    /**
     * Index 0–8 of the server line chosen in the role menu; creatRoleMenuComand sets it just
     * before calling longinGame.
     */
    public static byte ServerLineIndex = 0;
    public static MyDataType[] m_autoFindCurPoint = null;
    public static Vector m_findPathVec = null;
    public static byte MaxLine = -1;
    public static boolean EditBox_CloseAllScreen = false;
    public static byte Matemp = 1;
    public static byte m_safeKey = 0;
    public static Vector monstertypes = new Vector();
    public static Vector monstersorts = new Vector();
    public static Vector ItemVector = new Vector();
    public static boolean isaskPkOPpen = true;
    public static byte shopState = 0;
    public static byte buyState = 0;
    public static boolean isStorgeShop = false;
    public static boolean isStorgeSilver = false;
    public byte[] PetSubjectPercent;
    private int SelectIndexNum;
    public String accName;
    public Vector appraisalBookItemDB;
    public byte appraisalmoed;
    public Vector architTypesVecor;
    public long autoAskJoinBeginTime;
    public long autoJoinBeginTime;
    public ItemEx[] businessItem;
    public Pet businessPet;
    public int businessattr;
    public int businesslock;
    public Vector calendarTaskNpcVector;
    int clickShortKey;
    public int curbusinessfocuid;
    public byte[] currentAbility;
    public int currentPetId;
    private int currentSelectIndex;
    public Vector data;
    public Vector dataIntdeID;
    public Vector equipmentsItem;
    public MyDataType[] giftitemgDB;
    public int gridesshopindex;
    public int id_skill;
    public Vector inviterInfoVec;
    public int latestApplierID;
    public BusinessOne m_BusinessOne;
    public BusinessTwo m_BusinessTwo;
    public Engine m_Engine;
    public Vector m_GoodsItemShop;
    public Vector m_ItemShop;
    public Vector m_OfferRewardTask;
    public Vector m_aroundUserVec;
    public Vector m_autoFindRoad;
    public Vector m_businessItemVec;
    public Vector m_curMap_VertexDB;
    public Vector m_curMap_npcInScreen;
    public Vector m_curMap_roadInScreen;
    public NodeList m_curMap_virtualVec;
    private ItemEx m_currFood;
    private int m_currecessindex;
    public Vector m_foodTargetVec;
    public Vector m_giftItemVec;
    public Vector m_queryOfNumber;
    public Vector m_shopCtrlItemVec;
    public Vector m_shopForSold;
    public MyDataType[] m_shopForSoldStructor;
    public Vector m_shortCutSetDB;
    public Vector m_shortCutSet_skill;
    public Vector m_storageItemVec;
    public OtherPlayer m_tempOther;
    public String passWord;
    public int playergridindexid;
    public boolean recesssucceed;
    public short[] rolePoint;
    public Vector s_itemAppraisa;
    public Vector s_itemsRecess;
    public Vector s_itemsdisconnect;
    public Vector s_skillBookRecess;
    public Vector s_skillLearn;
    private Vector screenNpcIndex;
    public Vector storageItemDB;
    public short[] tempRolePoint;
    public Vector vipShopItem;
    public Vector vipShopIteninfo;
    public int wnd_id_mode;
    public int wnds_id_abrogate;
    public short[] useradd = new short[5];
    public short[] useraddNew = new short[5];
    public Vector m_itemCtrlBagVec = null;
    public int gridoldindex = -1;
    private int gridequipindex = -1;
    public int m_OfferRewardTaskTime = 0;
    public Vector m_BuyBackItemShop = new Vector(5);
    public int recessItemID = -1;
    public int curitemid = -1;
    public ItemEx pItemEx = null;
    private long[] beginEndTime = new long[2];
    /**
     * Computed once per construction as MapEx.cellWidth times the MapEx instance's column count,
     * divided by 64 with integer division. This means MapEx.getInstance() is touched whenever a
     * Business is built.
     */
    private int m_mapMultiple = MapEx.cellWidth * MapEx.getInstance().cols / 64;
    public Vector m_mapFindRoadStringListVec = null;
    public int m_maxSize = 0;
    public int m_autoactive = 1;
    private int tempPosX = 0;
    private int tempPosY = 0;
    final byte[] keyIndex = { 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 7, 8 };
    public boolean autoAskJoinFirstTimeFlag = true;
    
    /**
     * Every construction runs getFenBaoID. For the singleton this normally happens during the
     * first getBusiness call.
     */
    public Business()
    {
        getFenBaoID();
    }
    
    public static Business getBusiness() {
        if (Business.bs == null) {
            Business.bs = new Business();
        }
        return Business.bs;
    }
    
    /**
     * Returns a persistent client id. It loads RMS record "strRMS_ClientCheckID" slot 1, and if
     * that is absent it generates a value with getRandomNumandChar and saves it, so later calls
     * read the stored value back. If generating throws, the exception is swallowed and the initial
     * str is returned. If only saving throws, the generated value is still returned but not
     * persisted, so a later call will generate a different one.
     */
    public String getClinetCheckID() {
        final String strRms = RMS.loadRms("strRMS_ClientCheckID", 1);
        String str = "";
        if (strRms == null) {
            try {
                str = this.getRandomNumandChar();
                RMS.saveRms("strRMS_ClientCheckID", 1, str);
            }
            catch (Exception ex) {}
        }
        else {
            str = strRms;
        }
        return str;
    }
    
    /**
     * Builds the id text from twelve letters picked through Utils.RandGet(24) as indexes into the
     * letter table. It then passes a value from Utils.RandGet(9) to AppendStr with the same
     * buffer.
     */
    public String getRandomNumandChar() {
        final String[] CharStr = { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m" };
        StringBuffer sb = null;
        // sb starts null, so the first AppendStr call receives null; keeping its return value is
        // what gives the loop a buffer to extend.
        for (int i = 0; i < 12; ++i) {
            final int RanIndex = Utils.RandGet(24);
            sb = Utils.AppendStr(sb, CharStr[RanIndex]);
        }
        final int RanIndex2 = Utils.RandGet(9);
        Utils.AppendStr(sb, RanIndex2);
        return sb.toString();
    }
    
    /**
     * Maps a bag tab label to a bag type by comparing it with three Const.button_str entries and
     * one literal. The results 1, 2, 4 and 8 are the same codes the place-range helpers use. A
     * null, empty or unmatched name yields 1.
     */
    public static byte getBagType(final String bagName) {
        byte bagType = 1;
        if (bagName != null && !bagName.equals("")) {
            if (bagName.equals(Const.button_str[106])) {
                bagType = 1;
            }
            else if (bagName.equals(Const.button_str[48])) {
                bagType = 2;
            }
            else if (bagName.equals(Const.button_str[80])) {
                bagType = 4;
            }
            else if (bagName.equals("\u4e34\u65f6")) {
                bagType = 8;
            }
        }
        return bagType;
    }
    
    /**
     * Reads the label selected in the open window's bag selector list and maps it through the
     * String overload. The window is identified by its id divided by 1000; for example, a window
     * id in the 19000s uses list control 19007. Any other window keeps the default label
     * button_str[106] and so yields type 1.
     */
    public byte getBagType(final CustomScreen cs) {
        String str = Const.button_str[106];
        int bagListID = 0;
        // the bag selector list depends on which window is open
        switch (cs.getID() / 1000) {
            case 19: {
                bagListID = 19007;
                break;
            }
            case 7: {
                bagListID = 7029;
                break;
            }
            case 20: {
                bagListID = 20030;
                break;
            }
            case 5: {
                bagListID = 5020;
                break;
            }
            case 4: {
                bagListID = 4015;
                break;
            }
            case 93: {
                bagListID = 93006;
                break;
            }
        }
        if (bagListID != 0) {
            // The control with this id must exist and be a StringList; getSel and getVaildPosIndex
            // are called on it without a check.
            final StringList bagList = (StringList)cs.getCtrl(bagListID);
            str = bagList.getVaildPosIndex(bagList.getSel());
        }
        return getBagType(str);
    }
    
    /**
     * Inverse of getBagTypeBegin: for example, place 150 lies in 140–199 and gives 4. Negative
     * places and places above 229 fall back to type 1 rather than signalling an error.
     */
    public static byte getBagTypeFromPlace(final int itPlace) {
        byte bagType = 1;
        if (itPlace >= 0 && itPlace <= 79) {
            bagType = 1;
        }
        else if (itPlace >= 80 && itPlace <= 139) {
            bagType = 2;
        }
        else if (itPlace >= 140 && itPlace <= 199) {
            bagType = 4;
        }
        else if (itPlace >= 200 && itPlace <= 229) {
            bagType = 8;
        }
        return bagType;
    }
    
    /**
     * Base level before any upgrades: 3 for type 1, 6 for type 4, and 1 for every other type.
     */
    public static int getBagLevelDefault(final byte bagType) {
        int i = 1;
        switch (bagType) {
            case 1: {
                i = 3;
                break;
            }
            case 4: {
                i = 6;
                break;
            }
        }
        return i;
    }
    
    /**
     * Level cap per type: 6 for types 1 and 2, 5 for type 4, and 1 for type 8 and any unknown
     * type.
     */
    public static int getBagLevelMax(final byte bagType) {
        int i = 6;
        switch (bagType) {
            case 1:
            case 2: {
                break;
            }
            case 4: {
                i = 5;
                break;
            }
            case 8: {
                i = 1;
                break;
            }
            default: {
                i = 1;
                break;
            }
        }
        return i;
    }
    
    /**
     * Level is the type's default plus an upgrade count read from the short at index 9 of the
     * user's info data. That value packs the counts as decimal digits: hundreds for type 1, tens
     * for type 2 and units for type 4, with none for type 8. For example, amount 213 gives type 1
     * a level of 3+2=5, type 2 a level of 1+1=2 and type 4 a level of 6+3=9. Type 1 takes
     * amount/100 without a modulus, so values of 1000 or more give it a multi-digit count.
     */
    public static int getBagLevel(final int bagType) {
        int lev = 1;
        final int amount = ((MyShort)EntityManager.s_pUser.m_InfoData.elementAt(9)).sData;
        // bag upgrade levels are packed as decimal digits
        switch (bagType) {
            case 1: {
                lev = amount / 100;
                break;
            }
            case 2: {
                lev = amount / 10 % 10;
                break;
            }
            case 4: {
                lev = amount % 10;
                break;
            }
            case 8: {
                lev = 0;
                break;
            }
        }
        return getBagLevelDefault((byte)bagType) + lev;
    }
    
    /**
     * Every level adds nine slots; for example, level 5 gives 45.
     */
    public static int getBagAmount(final int bagType) {
        return getBagLevel(bagType) * 9;
    }
    
    /**
     * True when the item's place lies in the range for bagType. Type 8 additionally requires
     * ucPosition 0. Unlike getBagTypeFromPlace there is no fallback, so an unknown bagType always
     * returns false.
     */
    public static boolean testBagPlace(final ItemEx it, final int bagType) {
        boolean b = true;
        final int itPlace = it.place;
        final byte ucPlace = it.ucPosition;
        switch (bagType) {
            case 1: {
                if (itPlace >= 0 && itPlace <= 79) {
                    return b;
                }
                break;
            }
            case 2: {
                if (itPlace >= 80 && itPlace <= 139) {
                    return b;
                }
                break;
            }
            case 4: {
                if (itPlace >= 140 && itPlace <= 199) {
                    return b;
                }
                break;
            }
            case 8: {
                if (itPlace >= 200 && itPlace <= 229 && ucPlace == 0) {
                    return b;
                }
                break;
            }
        }
        return false;
    }
    
    /**
     * First place index of each bag: 80, 140 and 200 for types 2, 4 and 8. Type 1 and unknown
     * types start at 0.
     */
    public static int getBagTypeBegin(final int bagType) {
        int i = 0;
        switch (bagType) {
            case 2: {
                i = 80;
                break;
            }
            case 4: {
                i = 140;
                break;
            }
            case 8: {
                i = 200;
                break;
            }
        }
        return i;
    }
    
    /**
     * Handles the role screen menu entry selected in menu 10. Control 10032 is disabled first and
     * re-enabled only for the create-role entry, which also shows the creation form, resets window
     * variable 6 to 0 and hides role controls. Entry 621 opens an edit box, entry 622 sends packet
     * 1081 for the selected role, and any other text is treated as a server line choice.
     */
    public void creatRoleMenuComand(final CustomScreen cs) {
        final String selStr = Engine.getInstance().getMenuSelStr(10);
        cs.disactiveCtrl(10032);
        if (selStr.equals(Const.other_str[402])) {
            cs.activeCtrl(10032);
            cs.initCreateRole();
            cs.setVarAt((byte)6, new MyLong(0L));
            hideRoleCtrl((byte)1, cs);
        }
        else if (selStr.equals(Const.other_str[621])) {
            // Both control ids given to the edit box are offsets (+4 and +101) from the control-id
            // base that CtrlManager derives for window 10.
            CtrlManager.getInstance().EditBox(Const.other_str[428], Const.other_str[372], CtrlManager.getInstance().idWndtoidCtrl((byte)10) + 4, CtrlManager.getInstance().idWndtoidCtrl((byte)10) + 101, true, cs, null, (byte)4, (byte)11);
        }
        else if (selStr.equals(Const.other_str[622])) {
            final int index = ((Grid)cs.getCtrl(10024)).getSel();
            // The selection in grid 10024 indexes BusinessOne's m_LoginRole directly, so the grid
            // must list roles in that vector's order. The first field of the chosen entry is the
            // value sent.
            PacketProcess.getInstance().createPacket(1081, new MyInteger(((MyDataType[])BusinessOne.getBusiness().m_LoginRole.elementAt(index))[0].getData()));
            MyGameCanvas.setConnectNowTime(true, false);
            MyGameCanvas.isTalkNpc_Time = 50000;
        }
        else {
            // otherwise the menu entry names a server line
            final String[] str = { "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u4e03", "\u516b", "\u4e5d" };
            // Compares the selection with nine labels, each joined to the same suffix, and stores
            // the matching index. If none matches, ServerLineIndex keeps its previous value and
            // login still proceeds.
            for (byte i = 0; i < 9; ++i) {
                if (selStr.equals(String.valueOf(str[i]) + "\u7ebf")) {
                    Business.ServerLineIndex = i;
                    break;
                }
            }
            longinGame(cs);
            Engine.getInstance().tcpAccountPoster.start();
        }
    }
    
    /**
     * Maps each clan code to Const.player_attr at an offset of 3, so code 2 reads player_attr[5].
     * The output keeps the input's length and order.
     */
    public String[] getClanName(final short[] clan) {
        final String[] str = new String[clan.length];
        for (int i = 0; i < clan.length; ++i) {
            str[i] = Const.player_attr[clan[i] + 3];
        }
        return str;
    }
    
    /**
     * Fills the PK invitation grid from inviterInfoVec. Element 0 carries the player count in
     * field 2, and elements 1..count each hold a name, level and clan code in fields 0–2. The grid
     * is resized first, and the controls below it are moved to sit under it before the cells are
     * filled.
     */
    public void addPkPlayerInfo(final CustomScreen cs) {
        if (cs == null) {
            return;
        }
        final int playerNum = ((MyDataType[])this.inviterInfoVec.elementAt(0))[2].getData();
        final String[] pkPlayerName = new String[playerNum];
        final String[] ss = new String[playerNum];
        final short[] pkPlayerLv = new short[playerNum];
        final short[] clan = new short[playerNum];
        final TextEx text7 = (TextEx)cs.getCtrl(128003);
        final Grid grid5 = (Grid)cs.getCtrl(128002);
        // One header row plus one row per player, three cells each; for example, two players give
        // 9 cells.
        grid5.tensileGridAmount((playerNum + 1) * 3);
        // Layout chain: the text goes just under the grid, controls 128004 and 128005 go under the
        // text, and the list is stretched down to the text's bottom edge.
        text7.py = (short)(grid5.py + grid5.height);
        final ScreenBase ctrl = cs.getCtrl(128005);
        final ScreenBase ctrl2 = cs.getCtrl(128004);
        final short py = (short)(text7.py + text7.height);
        ctrl2.py = py;
        ctrl.py = py;
        ((StringList)cs.getCtrl(128001)).height = text7.py + text7.height;
        for (int i = 0; i < playerNum; ++i) {
            final MyDataType[] my = (MyDataType[])this.inviterInfoVec.elementAt(i + 1);
            pkPlayerName[i] = my[0].toString();
            pkPlayerLv[i] = (short)my[1].getData();
            clan[i] = (short)my[2].getData();
        }
        final String[] pkPlayerInfo = this.getClanName(clan);
        final int amount = grid5.getGridZize();
        int j = 0;
        int pkPlayerNameIndex = 0;
        int pkPlayerNameInfoIndex = 0;
        int pkPlayerLvIndex = 0;
        // three columns: name, level, clan; the first row holds the headers
        while (j < amount) {
            Button b = null;
            switch (j % 3) {
                case 0: {
                    if (pkPlayerNameIndex == 0) {
                        b = new Button(Const.text_str[154], Const.colorValArray[9], 0);
                    }
                    else {
                        b = new Button(pkPlayerName[pkPlayerNameIndex - 1], Const.colorValArray[9], 0);
                    }
                    grid5.setGridObj(b, j);
                    ++pkPlayerNameIndex;
                    break;
                }
                case 1: {
                    if (pkPlayerLvIndex == 0) {
                        b = new Button(Const.text_str[155], Const.colorValArray[9], 0);
                    }
                    else {
                        b = new Button(new Integer(pkPlayerLv[pkPlayerLvIndex - 1]).toString(), Const.colorValArray[9], 0);
                    }
                    grid5.setGridObj(b, j);
                    ++pkPlayerLvIndex;
                    break;
                }
                case 2: {
                    if (pkPlayerNameInfoIndex == 0) {
                        b = new Button(Const.text_str[156], Const.colorValArray[9], 0);
                    }
                    else {
                        b = new Button(pkPlayerInfo[pkPlayerNameInfoIndex - 1], Const.colorValArray[9], 0);
                    }
                    grid5.setGridObj(b, j);
                    ++pkPlayerNameInfoIndex;
                    break;
                }
            }
            ++j;
        }
    }
    
    /**
     * Removes the item from the entity list, then refreshes each item window that
     * QueryCustomScreen reports as open: windows 5, 19 and 7, plus 4. Window 7 reloads from
     * m_shopCtrlItemVec when isVipShop is true, instead of from the bag.
     */
    public void deleteItem(final int itID) {
        EntityManager.delItem(itID);
        CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(5);
        if (cs != null) {
            this.m_BusinessOne.reLoadBagItem(cs, 5008, 5012, false, (byte)(-1));
        }
        cs = CtrlManager.getInstance().QueryCustomScreen(19);
        if (cs != null) {
            this.m_BusinessOne.reFlushBagScreen(cs, 19002, 19003, false);
        }
        cs = CtrlManager.getInstance().QueryCustomScreen(7);
        if (cs != null) {
            if (!this.isVipShop()) {
                this.m_BusinessOne.reLoadBagItem(cs, 7004, 0, false, (byte)(-1));
            }
            else {
                this.m_BusinessOne.loadItem(cs, (byte)(-1), 7004, this.m_shopCtrlItemVec, true);
            }
        }
        cs = CtrlManager.getInstance().QueryCustomScreen(4);
        // The storage window is refreshed only when its variable 2 equals 241. In that case the
        // item is also removed from storageItemDB before StorageLoad redraws it.
        if (cs != null && cs.getVarAt((byte)2) != null && cs.getVarAt((byte)2).getData() == 241) {
            EntityManager.delItem(itID, this.storageItemDB);
            this.StorageLoad(cs, 0);
        }
    }
    
    /**
     * Sends packet 1009 with a sub-code chosen by BusinessOne.m_unBinding. Modes 1 and 2 send the
     * BusinessOne item's id, the given item's type id and flag 1. Mode 3 sends a 0 byte followed
     * by both item ids. Any other mode sends nothing.
     */
    public void itemBinding(final ItemEx it) {
        final ItemEx itx = this.m_BusinessOne.getItemEx();
        if (this.m_BusinessOne.m_unBinding == 1) {
            PacketProcess.getInstance().createPacket(1009, new MyShort((short)75), new MyInteger(itx.ID), new MyInteger(it.itemTypeID), new MyByte((byte)1));
        }
        else if (this.m_BusinessOne.m_unBinding == 2) {
            PacketProcess.getInstance().createPacket(1009, new MyShort((short)77), new MyInteger(itx.ID), new MyInteger(it.itemTypeID), new MyByte((byte)1));
        }
        else if (this.m_BusinessOne.m_unBinding == 3) {
            PacketProcess.getInstance().createPacket(1009, new MyShort((short)130), new MyByte((byte)0), new MyInteger(itx.ID), new MyInteger(it.ID));
        }
    }
    
    /**
     * Draws one percentage bar per row in column col. It returns early if the grid is hidden or
     * has fewer cells than col.
     */
    public static void drawLiveExp(final Graphics g, final CustomScreen cs, final int GridID, final int col, final byte[] data) {
        final Grid grid = (Grid)cs.getCtrl(GridID);
        if (!grid.isVisible() || grid.getGridZize() < col) {
            return;
        }
        final int gridRows = grid.getSelMaxLine();
        final int gridHeight = grid.getGridArryHight(0);
        // The bar is 8 px narrower than the column and 8 px tall. It starts half its width left
        // of, and 4 px above, the position the grid reports for the cell.
        final int width = grid.getGridArryWidth(col) - 8;
        final int height = 8;
        final int baseX = grid.getGridPosX(col, true) - (width >> 1);
        final int baseY = grid.getGridPosY(col, true) - 4;
        // one percentage bar per visible row
        for (int i = 0; i < data.length && i < gridRows; ++i) {
            Utils.drawRect(g, baseX, baseY + i * gridHeight, width, height, Const.colorValArray[6]);
            g.setColor(Const.colorValArray[3]);
            // Fill width is (width-2)*data[i]/100; for example, width 60 and a value of 50 fill 29
            // px. The loop stops at the shorter of data and the grid's visible line count.
            Utils.fillRect(g, baseX + 1, i * gridHeight + baseY + 1, (width - 2) * data[i] / 100, 7);
        }
    }
    
    /**
     * Returns the two vectors behind one VIP shop tab. A nonzero ctrlID selects entry ctrlID-7018
     * (7020 selects entry 2); a zero ctrlID selects entry iType-1.
     */
    public Vector[] getShopItemVec(final int iType, final int ctrlID) {
        final Vector[] temp = new Vector[2];
        Vector[] temp2 = null;
        if (ctrlID != 0) {
            for (int i = 0; i < this.vipShopItem.size(); ++i) {
                if (ctrlID == i + 7018) {
                    temp2 = (Vector[])this.vipShopItem.elementAt(i);
                    break;
                }
            }
        }
        else {
            temp2 = (Vector[])this.vipShopItem.elementAt(iType - 1);
        }
        // Missing halves are created inside the stored entry itself, so the returned array is new
        // but its vectors are shared with vipShopItem and later calls see the same ones.
        if (temp2[0] == null) {
            temp2[0] = new Vector();
        }
        if (temp2[1] == null) {
            temp2[1] = new Vector();
        }
        temp[0] = temp2[0];
        temp[1] = temp2[1];
        // Selecting a tab always resets the shop grid index to 0.
        this.gridesshopindex = 0;
        return temp;
    }
    
    public void addItemTip(final int ctrlid, final CustomScreen cs, final ItemEx it) {
        // The tip's position comes from the focused control, while the selected cell comes from
        // grid ctrlid, so both must be Grid instances.
        BusinessTwo.getBusiness().getTipInFo(cs.id, ((Grid)cs.focusedCtrl).getGridPosX(((Grid)cs.getCtrl(ctrlid)).getSel(), true), ((Grid)cs.focusedCtrl).getGridPosY(((Grid)cs.getCtrl(ctrlid)).getSel(), true), it);
        // The tip id is the window id divided by 1000, plus 1000; for example, window 7004 gives
        // 1007.
        BusinessTwo.getBusiness().setTipVisble(cs.id / 1000 + 1000);
    }
    
    /**
     * Places a text Button with the given text colour into the grid cell at index, replacing
     * whatever setGridObj held there.
     */
    public void gridAddItem(final CustomScreen cs, final Grid grid, final String str, final int index, final int fontColour) {
        final Button b = new Button(str, 0, 0);
        b.txtColor = fontColour;
        grid.setGridObj(b, index);
    }
    
    /**
     * Chooses an icon for a type code, defaulting to frame 7 of the 5741616 image. Codes 1–17
     * except 2 and 3 use the first frame table, so code 5 gives frame 12. Codes 28–34 use the
     * second table, so 30 gives frame 14. Codes 20–26 use skill type images and 27 uses frame 11.
     * Codes 18 and 19, zero and negative codes keep the default.
     */
    public ImagePointer getDwTypeIcon(final int dwType, final int wndID) {
        ImagePointer im = new ImagePointer(5741616, 7);
        if (dwType > 0 && dwType <= 17 && dwType != 2 && dwType != 3) {
            final int[] frameArray = { 11, -1, -1, 14, 12, 0, 9, 10, 13, 8, 15, 2, 3, 1, 4, 17, 18 };
            im = new ImagePointer(5741616, frameArray[dwType - 1]);
        }
        else if (dwType >= 28 && dwType <= 34) {
            final int[] frameArray = { 5, 13, 14, 14, 0, 18, 12 };
            im = new ImagePointer(5741616, frameArray[dwType - 28]);
        }
        else if (dwType >= 20) {
            if (dwType <= 26) {
                final int[] frameID = { 58726, 58735, 57413, 58703, 57418, 58707, 58716 };
                im = Skill.getSkillTypeImageIndex(frameID[dwType - 20]);
            }
            else if (dwType == 27) {
                im = new ImagePointer(5741616, 11);
            }
            else {
                // leading digit 8 marks an item type, 9 a skill
                final String comChar = new Integer(dwType).toString().substring(0, 1);
                if (comChar.equals("8")) {
                    // Matches items whose itemTypeID/10000 equals the code modulo 1000000; for
                    // example, 8000012 matches type ids 120000–129999. The loop does not stop at
                    // the first hit, so the last matching item in itemDB supplies the image.
                    for (int i = 0; i < EntityManager.itemDB.size(); ++i) {
                        if (dwType % 1000000 == ((ItemEx)EntityManager.itemDB.elementAt(i)).itemTypeID / 10000) {
                            im = ((ItemEx)EntityManager.itemDB.elementAt(i)).getItemImage();
                        }
                    }
                }
                else if (comChar.equals("9")) {
                    // For codes starting with 9, the icon is looked up from wndID rather than from
                    // the code.
                    im = Skill.getSkillTypeImageIndex(wndID);
                }
            }
        }
        return im;
    }
    
    /**
     * Joins the two numbers as decimal text and parses the result; for example, addHightNum(5, 12)
     * gives "125", which is 125. A negative number, or a result outside the int range, makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int addHightNum(final int number, final int hightNumber) {
        return Integer.parseInt(String.valueOf(hightNumber) + number);
    }
}
