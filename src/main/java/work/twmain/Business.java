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
import base.math.AStar;
import base.math.Node;
import base.utils.HttpPoster;
import base.utils.HttpTest;
import base.utils.MyBoolean;
import base.utils.MyString;
import base.utils.OFileReader;
import base.utils.Packet;
import base.utils.TCPBase;
import com.allelor.game.MyMidlet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import javax.microedition.lcdui.Font;
import work.api.AdvancedString;
import work.api.ApiEventListener;
import work.gameobj.MapObject;
import work.gameobj.MapWorld;
import work.gameobj.Npc;
import work.gameobj.User;
import work.highwnd.InputForm;
import work.ui.Digit;
import work.ui.Edit;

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
     * variable 6 to 0 and hides role controls. Entry 621 opens the password box (its answer, event
     * 10004, deleteRole), entry 622 sends packet 1081 for the selected role, and any other text but
     * 返回 is treated as a server line choice.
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
        else if (!selStr.equals(Const.button_str[1])) {
            // otherwise the menu entry names a server line (返回 only closes the menu)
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
     * 返回 in window 10 leads back one step: the creation form to the role list, the role list to
     * the server list (to the login window where it was reached without one), the server list to
     * the login window. Leaving the role list closes the game connection its server opened.
     */
    public void creatRoleBack(final CustomScreen cs) {
        if (cs.getCtrl(10006).isVisible()) {
            hideRoleCtrl((byte)2, cs);
        } else if (cs.getCtrl(10024).isVisible() && cs._getVarAt(9) != null) {
            Engine.tcpPoster.stops();
            cs.setWndCtrlActOnDis(10024, 0); // the roles' group; the list comes back in hideRoleCtrl
            hideRoleCtrl((byte)0, cs);
        } else {
            Engine.tcpPoster.stops();
            CtrlManager.getInstance().openCtrl(2); // the one under it (FirstLogin) or a new one
            CtrlManager.getInstance().closeCtrl(10);
        }
    }

    /** 删除人物's password confirmed: the chosen slot's role id and the password (1081 b 3). */
    public void deleteRole(final CustomScreen cs, final String password) {
        final int index = ((Grid)cs.getCtrl(10024)).getSel() % 3;
        PacketProcess.getInstance().createPacket(1081, new MyInteger(((MyDataType[])BusinessOne.getBusiness().m_LoginRole.elementAt(index))[0].getData()), new MyByte((byte)3), new MyString(password));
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
     * After an item record (1008): the open windows that show the user's items are redrawn, as
     * deleteItem does, with the worn items of the bag and the pick bag 93.
     */
    public void flushItemWnds() {
        CtrlManager cm = CtrlManager.getInstance();
        CustomScreen cs = cm.QueryCustomScreen(5);
        if (cs != null) {
            this.m_BusinessOne.reLoadBagItem(cs, 5008, 5012, false, (byte)(-1));
            this.itemCtrlEquipLoad(cs);
        }
        cs = cm.QueryCustomScreen(19);
        if (cs != null) {
            this.m_BusinessOne.reLoadBagItem(cs, 19002, 19003, false, (byte)(-1));
        }
        cs = cm.QueryCustomScreen(20);
        if (cs != null) {
            this.m_BusinessOne.reLoadBagItem(cs, 20013, 0, false, (byte)(-1));
        }
        cs = cm.QueryCustomScreen(7);
        if (cs != null && !this.isVipShop()) {
            this.m_BusinessOne.reLoadBagItem(cs, 7004, 0, false, (byte)(-1));
        }
        cs = cm.QueryCustomScreen(4);
        if (cs != null) {
            this.m_BusinessOne.reLoadBagItem(cs, 4003, 0, false, (byte)(-1));
        }
        cs = cm.QueryCustomScreen(93);
        if (cs != null) {
            this.m_BusinessOne.reLoadBagItem(cs, 93001, 93002, false, (byte)(-1));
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


/*
 * Builds and drives the shortcut-key windows and the nearby-target cycling for the main game
 * screen. addSetIconAndInfo fills m_shortCutSetDB with candidate rows (icon, name, id, extra data)
 * for the selected tab, and addShortCutSetItem copies those rows into a grid.
 * SHORTCUTSET_WND_LeftCtrl later reads the same rows by the grid row to send a bind, skill or item
 * packet. The window keeps its mode in variable 0 and the key slot in variable 1, so
 * openShortCutSetWnd must set them before any rows are built. getScreenNpcIndex, changeQueue and
 * selectCurrentNpc share screenNpcIndex and a cursor to step through visible targets from nearest
 * to farthest.
 */
  /**
   * Map position at which screenNpcIndex was last rebuilt; selectCurrentNpc compares against it to
   * decide whether to rebuild.
   */

  /**
   * Candidate rows for the set window; every row is an Object[] whose index 0 is an ImagePointer,
   * 1 a name and 2 the MyInteger id sent when binding.
   */

  /**
   * Count of targets in the last rebuilt list; the cycling cursor wraps to 0 when it reaches this.
   */

  /**
   * Key codes for the twelve shortcut slots; the array position is the slot number.
   */
 //键盘所对应的快捷键



  /**
   * 添加设置窗口的快捷键图标
   * @param cs CustomScreen
   * @param focID int
   */
  public void addSetIconAndInfo(CustomScreen cs, int focID) {
    Vector tempItemVec = new Vector();
    m_shortCutSetDB = new Vector();
    int focusID = cs.getfocusedID();
    // focID is the window mode from variable 0; mode 0 uses battle skill rules and fixed battle
    // actions.
    if (focID == 1) {
      if (focusID == 121001) {
        for (int i = 0; i < EntityManager.m_skillLearnLook.size(); i++) {
          MyDataType[] my = (MyDataType[])
              EntityManager.m_skillLearnLook.elementAt(i);
          int sort = my[7].getData();
          // Keeps skills whose my[9] is 0 and whose my[7] is 6, 0 or 20; mode 0 further down takes
          // the opposite set of my[7] values.
          if ( (my[9].getData() == 0 && sort == 6)
              || ( (sort == 0 || sort == 20) && my[9].getData() == 0)) {
            // Skill rows also carry the raw my[1] and my[2] at indexes 3 and 4, which the
            // left-control handler reads back as the skill id parts.
            m_shortCutSetDB.addElement(new Object[] {
                Skill.getSkillTypeImageIndex(my[4].getData()),
                my[0],
                new MyInteger(addHightNum(my[1].getData(), 9) * 10),
                my[1], my[2]});
          }
        }
        for (int i = 0; i < m_shortCutSet_skill.size(); i++) {
          MyDataType[] my = (MyDataType[])m_shortCutSet_skill.elementAt(i);
            // Skips any entry whose my[1] written in decimal starts with the digit 5.
            if(!String.valueOf(my[1].getData()).substring(0,1).equals("5")){
              m_shortCutSetDB.addElement(new Object[] {
                  Skill.getSkillTypeImageIndex(my[2].getData()),
                  my[3],
                  my[0],
                  my[1], my[2]});
            }
        }
      }
      else if (focusID == 121002) {
        for (int i = 0; i < EntityManager.itemDB.size(); i++) {
          ItemEx it = (ItemEx) EntityManager.itemDB.elementAt(i);
          int differentAdd = 0;
          // tempItemVec holds one item per itemTypeID, so stacks of the same type show as a single
          // row.
          if (ItemEx.TestType(20, (int) ItemEx.convertInt(it.itemTypeID))) {
            int size = tempItemVec.size();
            for (int j = 0; j < size; j++) {
              if (it.itemTypeID == ( (ItemEx) tempItemVec.elementAt(j)).itemTypeID) {
                break;
              }
              differentAdd++;
            }
            // differentAdd reaches size only when no stored item matched; for example, with 3
            // stored items and a match at j=1 it stops at 1, and the row is skipped.
            if (differentAdd == size) {
              tempItemVec.addElement(it);
              m_shortCutSetDB.addElement(new Object[] {
                  ItemEx.getItemTypeImageIndex(it.itemTypeID, true),
                  new MyString(it.name),
                  new MyInteger(addHightNum( (int) (ItemEx.convertInt(it.itemTypeID) / 10000L), 8)),
                  new MyInteger(it.itemTypeID)});
            }
          }
        }
      }
      else if (focusID == 121003) {
        // The three arrays are read in parallel by position and all have 23 entries; the loop
        // length comes from strIndex.
        int[] useagekeyTypIndex = {
            5, 4, 6
            , 10, 16, 8, 9, 7, 11, 14, 15, 12, 13, 17,
            1,27,28,29,30,31,32,33,34
        };
        int[] strIndex = {
            79, 80, 81
            , 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 100,
            106,146,150,151,152,153,154,155,162
        };
        int[] framIndex = new int[]{
				  12,14,0
				  ,8,17,10,13,9,15,1,4,2,3,18,11,11,5,13,14,14,0,18, 12
        };

        for (int i = 0; i < strIndex.length; i++) {
            m_shortCutSetDB.addElement(new Object[] {new ImagePointer(5741616, framIndex[i]),
                new MyString(Const.button_str[strIndex[i]]), new MyInteger(useagekeyTypIndex[i]), null});
        }
      }
    }
    else if (focID == 0) {
      if (focusID == 121001) {
      for (int i = 0; i < EntityManager.m_skillLearnLook.size(); i++) {
        MyDataType[] my = (MyDataType[])EntityManager.m_skillLearnLook.elementAt(i);
        int srot = my[7].getData();
        if (srot > 0 && srot != 20 && my[9].getData() == 0) {
          m_shortCutSetDB.addElement(new Object[] {
              Skill.getSkillTypeImageIndex(my[4].getData()),
              my[0], new MyInteger(addHightNum(my[1].getData(), 9) * 10), my[1], my[2]});
        }
      }
    }
      else if (focusID == 121002) {
        int[] useagekeyTypIndex = {
            20, 21, 22, 23, 24, 25, 26};
        int[] strIndex = {
            30, 36, 140, 35, 33, 34, 38};
        // Builds the fixed battle actions; the id in index 2 also picks the icon through
        // getDwTypeIcon.
        for (int i = 0; i < strIndex.length; i++) {
          m_shortCutSetDB.addElement(new Object[] {getDwTypeIcon(useagekeyTypIndex[i], -1),
              new MyString(Const.button_str[strIndex[i]]), new MyInteger(useagekeyTypIndex[i]), null});
        }
      }
    }
  }

  /**
   * 打开快捷键设置窗口
   * @param cs cs
   * @param sta int
   * @param setPos int
   */
  public void openShortCutSetWnd(CustomScreen cs, int sta, int setPos) {
    if (cs == null) {
      cs = CtrlManager.getInstance().openCtrl(121);
    }
    // Variable 0 stores the mode and variable 1 the key slot; both are read again by the row
    // builder and by the left-control handler.
    cs.getVarAt(0).setType(sta);
    cs.getVarAt(1).setType(setPos);
    cs.titleCtrl(Const.button_str[95] + Const.KEYNAME[setPos], Const.button_str[0], Const.button_str[
                 1]);
    // Mode 0 renames the 121002 tab, and addShortCutSetItem checks that label to send its rows to
    // grid 121005.
    if (sta == 0) {
      Button set = (Button) cs.getCtrl(121002);
      set.setText("基础");
      cs.disactiveCtrl(121003);
    }
    addShortCutSetItem(cs);
  }

  /**
   * 设置窗口添加技能和物品
   * @param cs CustomScreen
   */
  public void addShortCutSetItem(CustomScreen cs) {
    addSetIconAndInfo(cs, cs.getVarAt(0).getData());
    // Both grids are hidden first so that only the grid chosen below is shown, and an empty list
    // leaves none visible.
    cs.disactiveCtrl(121004);
    cs.disactiveCtrl(121005);
    if (m_shortCutSetDB.size() == 0) {
      return;
    }
    int currentGrid;
    if (cs.getfocusedID() == 121003) {
      currentGrid = 121005;
    }
    else if (cs.getfocusedID() == 121002
             && ( (Button) cs.getCtrl(121002)).getText().
             equals("基础")) {
      currentGrid = 121005;
    }
    else {
      currentGrid = 121004;
    }
    cs.activeCtrl(currentGrid);
    Grid grid = (Grid) cs.getCtrl(currentGrid);
    int size = m_shortCutSetDB.size(),
        cols = grid.getSelMaxCol();
    // The grid gets one row of cols cells per entry; for example, 5 entries with 4 columns give 20
    // cells, and row i starts at cell i*4.
    grid.tensileGridAmount(cols * size);
    cs.wnd_height = grid.py + grid.height - 10;
    for (int i = 0; i < size; i++) {
      Object[] obj = (Object[]) m_shortCutSetDB.elementAt(i);
      Button b = new Button("", 0, 0);
      b.setImage( (ImagePointer) obj[0]);
      grid.setGridObj(b, i * cols);
      b = new Button(obj[1].toString(), Const.colorValArray[0], 0);
      grid.setGridObj(b, i * cols + 1);
      b = new Button(Const.other_str[331], Const.colorValArray[4], 0);
      grid.setGridObj(b, i * cols + 2);
      // Only grid 121004 gets a fourth column button; the left-control handler treats that column
      // as the use action.
      if (currentGrid == 121004) {
        b = new Button(Const.button_str[2], Const.colorValArray[4], 0);
        grid.setGridObj(b, i * cols + 3);
      }
    }
  }

  /**
   * 对话框的左边控件回调,主键设置窗口
   * @param cs CustomScreen
   */
  public void SHORTCUTSET_WND_LeftCtrl(CustomScreen cs) {
    int focID = cs.getfocusedID();
    if (focID != 121004 && focID != 121005) {
      return;
    }
    Grid foc = (Grid) cs.getCtrl(focID);
    // The selection is a flat cell index: with 4 columns, cell 11 is row 2 (the m_shortCutSetDB
    // entry) and column 3.
    int curIndex = foc.getSel(),
        cols = foc.getSelMaxCol();
    byte state = 3;
    Vector shortCutSet = EntityManager.m_shortCutDB;
    // Mode 0 binds into the battle shortcut list with state 7; any other mode uses the normal list
    // with state 3.
    if (cs.getVarAt(0).getData() == 0) {
      state = 7;
      shortCutSet = EntityManager.m_shortCutDB_battle;
    }
    Object[] my = (Object[]) m_shortCutSetDB.elementAt(curIndex / cols);
    MyDataType[] sMy = (MyDataType[]) shortCutSet.elementAt(cs.getVarAt(1).
        getData());
    // Columns 0 to 2 bind the row's id to the slot stored in variable 1; the packet also carries
    // sMy[1] from that slot's stored entry.
    if (curIndex % cols <= 2) {
      PacketProcess.getInstance().createPacket(1523, new MyByte(state),
        (MyInteger) my[2], sMy[1]);
      MyGameCanvas.setConnectNowTime(true, false);
    }
    else {
      // upID holds the last tab chosen in switchShortCutFocus, which tells whether the row is a
      // skill or an item.
      if (foc.upID == 121001) { //技能
        byte msgAction = 7;
        if ( ( (MyInteger) my[3]).getData() >= 319501
            && ( (MyInteger) my[3]).getData() <= 319532) {
          msgAction = 2;
        }
        // The id sent is nData*1000 plus the byte, built as a string and parsed back; for example,
        // 12 and 3 give 12003.
        PacketProcess.getInstance().createPacket(1103, new MyByte(msgAction),
            new MyInteger(Integer.parseInt(
            ( ( (MyInteger) my[3]).nData * 1000 +
             ( (MyByte) my[4]).bData) + "")));
      }
      else if (foc.upID == 121002) { //物品
        PacketProcess.getInstance().createPacket(1032, new MyByte((byte)2), (MyInteger)my[3]);

      }
    }
  }

  /**
   * 添加快捷键对话框控件
   * @param cs CustomScreen
   */
  public void addShortCutItem(CustomScreen cs, int focID) {
    if (cs == null) {
      cs = CtrlManager.getInstance().openCtrl(120);
    }
    cs.getVarAt(0).setType(focID);
    // Tab 120001 shows the six controls 120009 to 120014 instead of the grid and hands setup to
    // m_BusinessTwo.
    if (focID == 120001) {
      for (int i = 0; i < 6; i++) {
        cs.activeCtrl(120009 + i);
      }
      cs.disactiveCtrl(120005);
      m_BusinessTwo.setInitAutoButtonWnd(cs);
      return;
    }
    for (int i = 0; i < 6; i++) {
      cs.disactiveCtrl(120009 + i);
    }
    cs.activeCtrl(120005);
    Grid grid = (Grid) cs.getCtrl(120005);
    Button button;
    int cols = grid.getSelMaxCol(),
        i = 0,
        off = 0;
    Vector dVec;
    if (focID == 120003) {
      dVec = EntityManager.m_shortCutDB;
    }
    else {
      dVec = EntityManager.m_shortCutDB_battle;
      // The battle list shows one row fewer because one entry is skipped; for example, 13 entries
      // give 12 rows, and row 5 reads element 6.
      off = -1;
    }
    int size = dVec.size();
    grid.tensileGridAmount( (size + off) * cols);
    cs.wnd_height = grid.py + grid.height;
    // j indexes the data; in battle mode the entry at position 5 is skipped
    int j = 0;
    for (i = 0; i < size + off; i++, j++) {
    	if(i == 5){
    		if(focID == 120004){
    			j++;
    		}
    	}
      MyDataType[] my = (MyDataType[]) dVec.elementAt(j);
      // Column 0 shows the key name for the stored slot in my[1], column 1 the icon from my[0] and
      // my[3], and column 2 the text of my[2].
      grid.setGridObj(new Button(Const.KEYNAME[my[1].getData()], Const.colorValArray[9],
                                 0), i * cols);
      button = new Button("", 0, 0);
      button.setImage(getDwTypeIcon(my[0].getData(), my[3].getData()));
      grid.setGridObj(button, i * cols + 1);
      button = new Button(my[2].toString(), Const.colorValArray[0], 0);
      grid.setGridObj(button, i * cols + 2);
      button = new Button(Const.button_str[95], Const.colorValArray[4], 0);
      grid.setGridObj(button, i * cols + 3);
    }
  }

  /**
   * 更换快捷键架子
   * @param cs CustomScreen
   */
  public void switchShortCutFocus(CustomScreen cs) {

    Grid grid = (Grid) cs.getCtrl(121004);
    if (grid == null) {
      return;
    }
    int focuID = cs.getfocusedID();
    if (focuID == 121004) {
      int sel = grid.getSel();
      // When a grid selection is in column 0 or 1, it moves to column 2 of its row, computed as
      // (sel/4)*4+2; any sel below cols-1 becomes 0 first, so sel 1 ends at 2.
      if (sel % 4 < 2) {
        if (sel < grid.getSelMaxCol() - 1) {
          sel = 0;
        }
        grid.setCurSel(sel / 4 * 4 + 2);
      }
    }
    else if (focuID != grid.upID &&
				(focuID == 121001 || focuID == 121002 ||
            focuID == 121003)
        ) { //快捷键列表焦点切换
      grid.upID = focuID;
      addShortCutSetItem(cs);
    }
  }

  public Vector getScreenNpcIndex() {
    screenNpcIndex=null;
    screenNpcIndex = new Vector();
      MapObject mapObject;
      Node node;
      int posX = 0, posY = 0;
      for (int i = 0; i < EntityManager.s_NpcDB.size(); i++) {
        mapObject = (MapObject) EntityManager.s_NpcDB.elementAt(i);
        node = MapEx.getInstance().index2worldPoint(mapObject.m_ucmapX,
            mapObject.m_ucmapY);
        posX = node.x;
        posY = node.y;
        // Keeps objects whose world point lies strictly inside the screen (cw by ch from the
        // map's m_Left and m_Top).
        if (posX > MapEx.getInstance().m_Left && posX < MapEx.getInstance().
            m_Left + MyGameCanvas.cw &&
            posY > MapEx.getInstance().m_Top &&
            posY < MapEx.getInstance().m_Top + MyGameCanvas.ch) {
          screenNpcIndex.addElement(mapObject);
        }
      }
      for (int i = 0; i < EntityManager.s_OtherPlayerDB.size(); i++) {
        mapObject = (MapObject) EntityManager.s_OtherPlayerDB.elementAt(i);
        // From the other-player list only objects of type 64 are taken as targets.
        if (mapObject.m_ObjType == 64) {
          node = MapEx.getInstance().index2worldPoint(mapObject.m_ucmapX,
              mapObject.m_ucmapY);
          posX = node.x;
          posY = node.y;
          if (posX > MapEx.getInstance().m_Left && posX < MapEx.getInstance().
              m_Left + MyGameCanvas.cw &&
              posY > MapEx.getInstance().m_Top &&
              posY < MapEx.getInstance().m_Top + MyGameCanvas.ch) {
            screenNpcIndex.addElement(mapObject);
          }
        }
      }
      SelectIndexNum = screenNpcIndex.size();
      // The list is sorted by distance in place before being returned.
      changeQueue(screenNpcIndex);
    return screenNpcIndex;
  }

  public void selectCurrentNpc() {
    // The list is rebuilt and the cursor reset only when both map coordinates differ from those
    // recorded on the last call; otherwise the old list and cursor are reused.
    if (MapEx.getInstance().m_ucMapX != tempPosX && MapEx.getInstance().m_ucMapY != tempPosY) {
      getScreenNpcIndex();
      if (screenNpcIndex.size() == 0) {
        return;
      }
      currentSelectIndex = 0;
    }
    MapObject setObject = (MapObject) screenNpcIndex.elementAt(currentSelectIndex);
  	// For type-8 objects whose npc type is 200, the focus field is assigned directly instead of
  	// through setFocusedMapObj.
  	if(setObject.m_ObjType==8
  	    && ((Npc) setObject).getNpcType() == 200){
  		MapObject.focusedMapObj=setObject;
  	}else{
      MapObject.setFocusedMapObj(setObject);
  	}
    // The cursor advances after each pick and wraps, so repeated calls cycle from the nearest
    // target to the farthest.
    currentSelectIndex++;
    if (currentSelectIndex >= SelectIndexNum) {
      currentSelectIndex = 0;
    }
    tempPosX = MapEx.getInstance().m_ucMapX;
    tempPosY = MapEx.getInstance().m_ucMapY;
  }

  /**
   *
   * @param index 序号
   * @param screenNpcIndex Vector
   * @return int
   * 算出自己和周边生物的距离
   */
  public int distance(int index,Vector screenNpcIndex) {
    Node node = MapEx.getInstance().index2worldPoint(MapEx.getInstance().m_ucMapX,
        MapEx.getInstance().m_ucMapY);
    int playerX = node.x;
    int playerY = node.y;
    node = MapEx.getInstance().index2worldPoint( ((MapObject) screenNpcIndex.elementAt(
        index)).m_ucmapX,
        ( (MapObject) screenNpcIndex.elementAt(index)).m_ucmapY);
    int npcX = node.x;
    int npcY = node.y;
    int x = Math.abs(npcX - playerX);
    int y = Math.abs(npcY - playerY);

    // Returns the Manhattan distance in world coordinates; for example, a player at (100,50) and a
    // target at (130,20) give 30+30=60.
    return x + y;
  }

  /**
   *
   * @param screenNpcIndex Vector
   * @return Vector
   * 这里比较的是当前索引和下一个索引的距离比较
   */
  public Vector changeQueue(Vector screenNpcIndex) {
    int num = screenNpcIndex.size();
    // Each pass pushes a larger distance one place later; inserting element j at j+2 and then
    // removing j swaps it with j+1, so [A,B,C] becomes [B,A,C].
    for (int n = num; n > 0; n--) {
      for (int j = 0; j < n - 1; j++) {
        if (distance(j,screenNpcIndex) > distance(j + 1,screenNpcIndex)) {
          screenNpcIndex.insertElementAt(screenNpcIndex.elementAt(j), j + 2);
          screenNpcIndex.removeElementAt(j);
        }
      }
    }
    return screenNpcIndex;
  }

  public void useShortCut(CustomScreen cs, int clickKeyIndex) {
    // The slot is turned into its key code and then found again by value; because the codes are
    // distinct, i equals clickKeyIndex, and an index outside 0 to 11 throws.
    int clickKey = keyIndex[clickKeyIndex];
    int i = 0;
    for (i = 0; i < keyIndex.length; i++) {
      if (clickKey == keyIndex[i]) {
        clickShortKey = i;
        boolean isBattle = false;
        // Battle handling is chosen when screen 24 is open.
        if (CtrlManager.getInstance().QueryCustomScreen(24) != null) {
          isBattle = true;
        }
        useShortCutAction(cs, i, isBattle);
        break;
      }
    }
  }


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
    /**
     * Cases 12 to 15 of the shortcut switch only inject key codes while this holds no path or a
     * single node, so a pending multi-node path is never interrupted.
     */
  // 寻径返回的路径数据
    /**
     * Must be set before shortcut 16, the default branch for control 21, or openMonoGaChat_wnd
     * runs, because all of them call into it without a null check.
     */

    // 每次选择的快捷键索引 0-11

    /**
     * Slots 0 to 4 hold the five attribute values shown in rows 0 to 4, slot 5 holds the
     * unassigned pool, and slot 6 is the lower bound used by fixPoint. tempRolePoint holds the
     * starting values that the differences are measured against.
     */

    // 各快捷键在 Const.KEY_VALUE 中的下标

    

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


/*
 * Drives the two-sided trade window: it turns presses on its controls and popup-menu choices into
 * trade packets, message boxes and moves between the player's inventory and the trade slots.
 * businessLeftCtrl reacts to the focused control and, for grid cells, records that grid in
 * curbusinessfocuid and opens a menu. BusinessMenuCommand later reads the chosen menu text and
 * uses the same recorded grid to act on the selected item or pet. The flags in businessattr choose
 * between the item path and the pet/mount path. businesslock freezes the offer once
 * lockBusinessMoey has sent it, and m_safeKey blocks locking and trading while it is 1.
 */
   
    
    /**
     * Grid id that opened the current popup menu (20013, 20005, 20004, 20024, 20025 or 20026), so
     * BusinessMenuCommand still knows the source after focus moves onto the menu.
     */

    
    /**
     * Static, so it is shared by all instances; while it is 1, the lock and trade buttons only
     * show a message box.
     */
     
       
    // 0: 未锁定, 1: 物品交易已锁定, 2: 宠物/坐骑交易已锁定
 
    
    /*
     * 交易类型位标志:
     *   2    物品交易
     *   1    宠物交易
     *   4    坐骑交易
     *   8    租借
     *   0x10 归还
     */

    
    /**
     * Slots 0-5 are read through grid 20005 and slots 6-11 through grid 20004;
     * getBusinessAddItemID sends slots 6-11 when the offer is locked.
     */

    
    
    
    /**
	 * 左面按所有鈕都走此函式
	 * 
	 */
    //-----------------------------------------------------------------------------------------------------
	public void businessLeftCtrl(CustomScreen cs)
	{
		// Stays 0 when nothing has focus, so none of the branches below matches and the press does
		// nothing.
		int focusedid = 0;

		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}

		if (focusedid == 20010)// 编辑标签
		{
			InputForm.displayable(Const.other_str[373], 9, 2, ((Edit) cs.getCtrl(20010))
							.getString().toString(), cs);
		} else if (focusedid == 20017)// 锁定标签
		{
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("", Const.other_str[654],
						1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				if (businesslock == 0)// 没锁定可以锁定(首次锁定)
				{
					lockBusinessMoey(cs);
				}
			}
		} else if (focusedid == 20018)// 交易标签
		{
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("", Const.other_str[654],
						1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				if (businesslock != 0)// 锁定了才能执行
				{
					PacketProcess.getInstance().createPacket(
							1056,
							new MyByte((byte) 10),
							new MyInteger(EntityManager.curOther.getID()));
				} else {
					CtrlManager.getInstance().MessageBox(Const.other_str[47], 0L);
				}
			}
		} else if (focusedid == 20019)// 关闭交易
		{
			// Closing cuts businessattr back to a single flag (2 for items, else 1 for pets) and
			// clears the lock before telling the server (sub-code 4) and closing window 20.
			if ((businessattr & 0x00000002) != 0) {
				businessattr = 2;
				businesslock = 0;
			} else {
				if ((businessattr & 0x00000001) != 0) {
					businessattr = 1;
					businesslock = 0;
				}
			}
			PacketProcess.getInstance().createPacket(
					1056,
					new MyByte((byte) 4),
					new MyInteger(EntityManager.curOther.getID()));
			CtrlManager.getInstance().closeCtrl(20);
		} else if (focusedid == 20011)// 银两框
		{
			// The money box is only editable before locking and when the item and pet flags are
			// not both set.
			if ((((businessattr & 0x00000002) == 0) || ((businessattr & 0x00000001) == 0))
					&& businesslock == 0) {
				StringBuffer moey = new StringBuffer();// 交易金额
				// 程序为是去掉前面的 0 而存在
				boolean temp_index = false;
				// Copies the edit text while skipping leading zeros, e.g. "00450" becomes "450"
				// and "000" becomes an empty buffer.
				for (int i = 0; i < ((Edit) cs.getCtrl(20010))
						.getString().toString().length(); i++) {
					if (temp_index != true) {
						if (((Edit) cs.getCtrl(20010))
								.getString().toString().charAt(i) != '0') {
							temp_index = true;
							moey
									.append(((Edit) cs
											.getCtrl(20010))
											.getString().toString().charAt(i));
						}

					} else {
						temp_index = true;
						moey
								.append(((Edit) cs.getCtrl(20010)).getString()
										.toString().charAt(i));
					}
				}
				// Nine or more significant digits are rejected before parsing, so Integer.parseInt
				// below never sees a value it cannot hold.
				if (moey.toString().length() >= 9)// 输入框的值过大处理
				{
					CtrlManager.getInstance().MessageBox(Const.other_str[391],
							0L);
				} else {
					// 输入为空或全为 0 时按 0 处理
					String moeytmp = moey.length() == 0 ? "0" : moey.toString();
					int usermoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
							.elementAt(15)).nData;
					// An eight-digit value can still exceed the cap, e.g. "90000001" passes the
					// length check but fails here and clears the box.
					if (90000000 < Integer.parseInt(moeytmp))// 超过交易上限检测
					{
						((Edit) cs.getCtrl(20010))
								.setEditString("");
						CtrlManager.getInstance().MessageBox(Const.other_str[88],
								0L);
						return;
					}
					// Field 15 of the player's info data holds the player's current money; the
					// error message appends that amount.
					if (usermoey < Integer.parseInt(moeytmp))// 输入的值大于现有金额 检测
					{
						((Edit) cs.getCtrl(20010))
								.setEditString("");
						StringBuffer s = Utils
								.AppendStr(null, Const.other_str[86]);
						Utils.AppendStr(s, usermoey);
						CtrlManager.getInstance().MessageBox(s.toString(), 0L);
						return;
					}
					setBusinessMoey(20021, moeytmp, cs);
				}
			}
		} else if (focusedid == 20014)// 聊天输入框
		{
			InputForm.displayable(Const.other_str[373], 100, 1, ((Edit) cs.getCtrl(20014))
							.getString().toString(), cs.listener);
		} else if (focusedid == 20015)// 发送
		{ 
			
			m_BusinessOne.m_ChatType = 1;
			m_BusinessOne.sendChatMag(m_BusinessOne.m_ChatType);

			BusinessTwo.getBusiness().tempChat = BusinessOne.getBusiness().m_PrivateMsg;

		  // Drops the oldest messages from index 0 to bound the chat history before it is redrawn
		  // in control 20016.
		  if (BusinessTwo.getBusiness().tempChat.size()>GameScreen.m_MagAmount)
		  {
			  for (int i=0;i<BusinessTwo.getBusiness().tempChat.size()-GameScreen.m_MagAmount;i++)
			  {
				  BusinessTwo.getBusiness().tempChat.removeElementAt(0);
			  }
		  }

			BusinessOne.getBusiness().chatLoad(20016, BusinessTwo.getBusiness().tempChat, cs); 
			
			((Edit) cs.getCtrl(20014)).setEditString("");
			
		} else if (focusedid == 20004 || focusedid == 20005 || focusedid == 20013
				|| focusedid == 20024 || focusedid == 20025 || focusedid == 20026)
		{
			// 有待整理的物品时, 在右边物品窗中整理
			if (gridoldindex >= 0 && focusedid == 20013) {
				int type = 0;
				MyDataType myData = cs.getVarAt(1);
				if (myData != null) {
					type = myData.getData();
				}
				if (type > 0) {
					itemNeaten(gridoldindex, ((Grid) cs.getCtrl(20013)).getSel(), cs, type);
					return;
				}
			}
			ItemEx it = null;
			// Menu entries: button_str[2] is always first, and the second entry depends on the
			// grid; grid 20005 (the other side's slots) gets only the first entry.
			String name[] = new String[2];
			name[0] = Const.button_str[2];
			if (focusedid == 20013)
			// 右边物品窗
			{
				name[1] = Const.button_str[18];
				curbusinessfocuid = 20013;
			} else if (focusedid == 20005)
			{
				name = new String[1];
				name[0] = Const.button_str[2];
				curbusinessfocuid = 20005;
			} else if (focusedid == 20004)
			{
				name[1] = Const.button_str[19];
				curbusinessfocuid = 20004;
			} else if (focusedid == 20024)
			{
				name[1] = Const.button_str[18];
				curbusinessfocuid = 20024;
			} else if (focusedid == 20025)
			{
				name[1] = Const.button_str[19];
				curbusinessfocuid = 20025;
			} else if (focusedid == 20026)
			{
				// Grid 20026 opens no menu; a nonzero id in screen variable 1 only requests that
				// pet's info and records the focus.
				if ((((MyInteger) cs.getVarAt(1)) != null)
						&& ((MyInteger) cs.getVarAt(1)).nData != 0) {
					Eudemon.EudemonInfoState = 1;
					Eudemon.getInstance().sendEudemonInfo((((MyInteger) cs.getVarAt(1)).nData));// 发出精魄信息获的命令
					curbusinessfocuid = 20026;
				}
			}
			// Returns early without a menu when no item or pet is under the selection, so the menu
			// never opens on an empty cell.
			if ((businessattr & 0x00000002) != 0)// 左边是交易物品
			{
				it = getBusinessItemEx(cs);
				if (it == null)
					return;
			}
			else if (((businessattr & 0x00000001) != 0)
					|| ((businessattr & 0x00000004) != 0)
					|| ((businessattr & 0x00000008) != 0)
					|| ((businessattr & 0x00000010) != 0)) {// 左边是交易宠物或坐骑
				if (focusedid != 20026 && getBusinessPet(cs, businessattr) == null) {
					return;
				}
			}
			if (focusedid != 20026) {
				// Bag items for which typeOverAdd is true get a third entry, button_str[142],
				// which BusinessMenuCommand handles as a split.
				if (focusedid == 20013 // 右边物品窗
						&& it != null && it.typeOverAdd()) {
					String[] _temp = { name[0], name[1], Const.button_str[142] };
					m_Engine
							.createMenu(-1, -1, 1, 34, 0,
									_temp, 67108864,cs);
					
				} else {
					m_Engine.createMenu(-1, -1, 1, 34, 0, name,
							67108864,cs);
				}

			}
		}
	}
    
    //-----------------------------------------------------------------------------------------------------
    public void BusinessMenuCommand(CustomScreen cs)
	{

		// The selected menu text is compared against button_str entries, so the branch taken
		// depends on the same strings businessLeftCtrl put into the menu.
		String menuStr = m_Engine.getMenuSelStr(10);

		Pet pet = null; 
		ItemEx it = null;

		// Resolves the target first and returns if there is none, so every branch below can use it
		// or pet without a null check. Grid 20026 has no pet to resolve.
		if ((businessattr & 2) != 0) { // 左边是交易物品
			it = getBusinessItemEx(cs);
			if (it == null) {
				return;
			}
		} else if (((businessattr & 1) != 0) ||
				((businessattr & 4) != 0) ||
				((businessattr & 8) != 0)	||
				( (businessattr & 0x10) != 0)) {
			if (cs.getfocusedID() != 20026) {

				pet = getBusinessPet(cs, businessattr);


				if (pet == null) {
					return;
				}
			}
		}

		if (menuStr.equals(Const.button_str[2]))
		{
			MyGameCanvas.setConnectNowTime(true, false);
			// Items send packet 1032 with the item id. A mount-only trade (bit 4 without 1, 8 or
			// 0x10) sends 1127/9 and requests info in display mode 2. Pet, rent and return trades
			// only request the info.
			if  ((businessattr & 2) != 0) {  //交易物品
				PacketProcess.getInstance().createPacket(1032,new MyByte((byte) 1), new MyInteger(it.ID));
			} else if ( ((businessattr & 1) == 0) &&
					            ((businessattr & 8) == 0) &&
					            ((businessattr & 0x10) == 0)) {
				if ((businessattr & 4) != 0) {  // 坐骑交易
					PacketProcess.getInstance().createPacket( 1127,  new MyShort((short) 9),  new MyInteger(pet.getID())); 

					Eudemon.EudemonInfoState = 1;
					Eudemon.getInstance().setEudemonInfo_AddPoint_Dis(2);
					Eudemon.getInstance().sendEudemonInfo((pet.getID()));// 发出精魄信息获的命令
				}
			} else {
				Eudemon.EudemonInfoState = 1;
				Eudemon.getInstance().sendEudemonInfo((pet.getID()));
			}
		} else if (menuStr.equals(Const.button_str[19])
				|| menuStr.equals(Const.button_str[18]))// 拿回
		{
			// Moving things in or out is only allowed before locking, because the locked offer has
			// already been sent to the server.
			if (businesslock == 0) {// 未锁定才能拿回
				if (curbusinessfocuid == 20013) // 拿回右边物品窗
				{
					// Bag items with lock_sign > 0 or ucBinding == 3 are refused with a message
					// that names the current trade kind.
					if (it.lock_sign>0)
					{
						CtrlManager.getInstance().MessageBox("加锁物品无法" + getBusinessTypeName(), 0L);
						return ;
					}
					if (it.ucBinding==3)
					{
						CtrlManager.getInstance().MessageBox("绑定物品无法" + getBusinessTypeName(), 0L);
						return ;
					}
					addBusinessItem(it,cs);
				} else if (curbusinessfocuid == 20004)// 拿回左边
				{
					// The left grid's selection i maps to slot i+6, the player's own side;
					// clearing it and adding the item back to EntityManager returns it to the bag.
					int id = ((Grid) cs.getCtrl(20004)) .getSel();
					businessItem[id+6] = null;

					EntityManager.addItem(it);
				} else if (curbusinessfocuid == 20025)
				{
					// The pet goes back to the mount list when no pet, rent or return bit is set,
					// otherwise to the pet list, mirroring how getBusinessPet picks its list.
					if (((businessattr & 1) == 0)
							&& ((businessattr & 8) == 0)
							&& ((businessattr & 0x10) == 0)) {
						EntityManager.m_HorseVec.addElement(pet);
					} else {
						EntityManager.m_eudemonVec.addElement(pet);
					}

					businessPet = null;
					((Grid) cs.getCtrl(20025)).clear();

					loadPetBusiness(cs, businessattr);
				} else if (curbusinessfocuid == 20024)
				{
					String name ="";
					if (pet.getEudemonType() == 1) {
						name = "坐骑";
					} else {
						name = "宠物";
					}
					if (pet.lock_sign>0)
					{
						CtrlManager.getInstance().MessageBox(name + "已加锁不能" + getBusinessTypeName(), 0L);
						return ;
					}
					if (pet.getBinding()==3)
					{
						CtrlManager.getInstance().MessageBox(name + "已绑定不能" + getBusinessTypeName(), 0L);
						return ;
					}
					addBusinessPet(pet, cs, businessattr);
									
				}
			}
		} else if (menuStr.equals(Const.button_str[142]))// 拆分
		{
			// With no pending move, checkMoveItem first marks the bag selection. Mode 4 and the
			// item are stored in screen variables 1 and 2 for the split box to read.
			if (gridoldindex < 0) {
				checkMoveItem(cs, 20013, -1, -1, false);
			}
			it = getBusinessItemEx(cs);
			cs.setVarAt(1, new MyInteger(4));
			cs.setVarAt(2, it);
			
			createItemSplitEditBox(cs,20,20013);
		}
		// Runs after every branch except the early returns, so the grids always show the updated
		// slots and lists.
		reflushBusinessScreen(cs);
	}

    
    //-----------------------------------------------------------------------------------------------------
    public void reflushBusinessScreen(CustomScreen cs)
	{
		// Only bits 2, 1 and 4 are checked here; with only the rent or return bit set, nothing is
		// reloaded.
		if ((businessattr & 2) != 0) { // 左边是交易物品
			loadBusinessItem(cs);
			m_BusinessOne.reLoadBagItem(cs,20013, 0, false,(byte)-1);
			
		} else if (((businessattr & 1) != 0) ||
				((businessattr & 4) != 0)) {
			loadPetBusiness(cs, businessattr);
		}
	}
    //-----------------------------------------------------------------------------------------------------
    /**
	 * 锁定交易的金额
	 * 
	 */
	public void lockBusinessMoey(CustomScreen cs) {

		// Lock sequence: validate the amount, show it, send sub-code 6 with the money, then send
		// either the six own item ids (sub-code 9) or the pet id (sub-code 8).
		String moey = ((Edit) cs.getCtrl(20010)).getString().toString(); // 交易金额
		int usermoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
				.elementAt(15)).nData;   // 人物当前钱数

		// An empty box locks as 0. Any other text is first checked as a long against 90000000 so
		// that longer inputs do not overflow.
		if (moey.equals("")) {
			moey = "0";
		} else if (Long.parseLong(moey) > 90000000L) {
			CtrlManager.getInstance().MessageBox("交易银两大于9000万,无法锁定", 0L);
			return;
		}

		// 程序为是去掉前面的 0 而存在
		StringBuffer tempstr = new StringBuffer();
		boolean temp_index = false;
		for (int i = 0; i < ((Edit) cs.getCtrl(20010)).getString().toString()
				.length(); i++) {
			if (temp_index != true) {
				if (((Edit) cs.getCtrl(20010)).getString()
						.toString().charAt(i) != '0') {
					temp_index = true;
					tempstr.append(((Edit) cs.getCtrl(20010)).getString()
							.toString().charAt(i));
				}
			} else {
				temp_index = true;
				tempstr
						.append(((Edit) cs.getCtrl(20010))
								.getString().toString().charAt(i));
			}
		}// end for
		// The zero-stripped copy is only used for this length check. The amount parsed, shown and
		// sent is the text as typed, e.g. "0050" is sent as 50.
		if (tempstr.toString().length() >= 9) {
			CtrlManager.getInstance().MessageBox(Const.other_str[391], 0L);
			return;
		}

		if (Integer.parseInt(moey) > usermoey)// 输入的值大于现有金额 检测
		{
			StringBuffer s = Utils.AppendStr(null, Const.other_str[86]);
			Utils.AppendStr(s, usermoey);
			CtrlManager.getInstance().MessageBox(s.toString(), 0L);
			return;
		}

		setBusinessMoey(20021, moey, cs);
		cs.getCtrl(20017).txtColor = Const.colorValArray[3];

		PacketProcess.getInstance().createPacket(
				1056,
				new MyByte((byte) 6),
				new MyInteger(Integer.parseInt(moey)));

		if ((businessattr & 2) != 0)// 交易物品锁定
		{
			businesslock = 1;// 已锁定
			PacketProcess.getInstance().createPacket(
					1056,
					new MyByte((byte) 9),
					new MyInteger(getBusinessAddItemID(0)),
					new MyInteger(getBusinessAddItemID(1)),
					new MyInteger(getBusinessAddItemID(2)),
					new MyInteger(getBusinessAddItemID(3)),
					new MyInteger(getBusinessAddItemID(4)),
					new MyInteger(getBusinessAddItemID(5)));
		} else if (((businessattr & 1) != 0)// 宠物/坐骑锁定
				||((businessattr & 4) != 0)
				||((businessattr & 8) != 0)
				||((businessattr & 0x10) != 0)
				) {
			businesslock = 2;// 已锁定
			// With no pet placed, id 0 is sent, so a lock with an empty pet slot still succeeds.
			int temp_petId=0;
			if (businessPet == null) {
				temp_petId=0;
			}else
			{
				temp_petId=businessPet.getID();
			}
			PacketProcess.getInstance().createPacket(
					1056,
					new MyByte((byte) 8),
					new MyInteger(temp_petId));

		}
	}
    
    //-----------------------------------------------------------------------------------------------------
   /**
	 * 拿到正在交易的种类(中文)
	 * 
	 * @return
	 */
	public String getBusinessTypeName() {

		String tmp="";
		// Rent takes priority over return, and either overrides the plain trade wording used in
		// the refusal messages.
		if ((businessattr & 8) != 0) {
			tmp="租借";
		} else if ((businessattr & 0x10) != 0) {
			tmp="归还";
		} else{ 
			tmp="交易";
		}
		return tmp;
	}
    //-----------------------------------------------------------------------------------------------------
    public void setBusinessMoey(int ctrlid, String moey,CustomScreen cs) // 修改交易金额
	{
		// Builds the label as "银:" followed by the amount string unchanged, e.g. "银:450".
		StringBuffer s = Utils.AppendStr(null, "银:");
		Utils.AppendStr(s, moey);
		((Button) cs.getCtrl(ctrlid)).setText(s.toString());
	}
    //-----------------------------------------------------------------------------------------------------
    // 取当前选中的宠物或坐骑
	private Pet getBusinessPet(CustomScreen cs, int type) {
		// The grid 20024 selection is read even when another control has focus, because it is also
		// used by the fallback checks below.
		int focusedid = 0;
		int index = ((Grid) cs.getCtrl(20024))
				.getSel();

		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}

		Vector vec = null;
		// Mounts come from m_HorseVec only when bit 4 is set without bits 1, 8 or 0x10. Any of
		// those bits selects m_eudemonVec.
		if ((type & 1) == 0
				&& ((type & 8) == 0)
				&& ((type & 0x10) == 0)) {
			if ((type & 4) != 0) {
				vec = EntityManager.m_HorseVec;
			}
		} else {
			vec = EntityManager.m_eudemonVec;
		}

		// Priority: a valid row in the focused list grid 20024 first, then the placed businessPet
		// when the menu came from 20025 or 20004 or when 20025 has focus.
		if ((index < vec.size())
				&& (focusedid == 20024)) {
			return (Pet) vec.elementAt(index);
		}

		if ((businessPet != null)
				&& (curbusinessfocuid == 20025)) {
			return businessPet;
		}

		if ((businessPet != null)
				&& (curbusinessfocuid == 20004)) {
			return businessPet;
		}

		if ((businessPet != null) // 一般组件点击
				&& (focusedid == 20025)) {
			return businessPet;
		}

		if (index > vec.size()) {
			return null;
		}

		if ((focusedid == 20024)
				&& (vec.size() > 0 && index < vec.size())) {
			return (Pet) vec.elementAt(index);
		}
		return null;
	}
    
    //-----------------------------------------------------------------------------------------------------
    // 取当前选中的交易物品
	public ItemEx getBusinessItemEx(CustomScreen cs) {
		// Checked in order: bag grid 20013 through setBagItemName, the other side's slots 0-5,
		// then the player's slots 6-11. Either current focus or the recorded menu source selects a
		// grid.
		ItemEx it = null;
		int focusedid = 0;

		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}

		if (focusedid == 20013 // 右边背包选中物品
				|| (20013 == curbusinessfocuid)) {
			it = m_BusinessOne.setBagItemName(cs, m_businessItemVec, 20013,0,true,false);
			return it;
		}

		if (focusedid == 20005 || (20005 == curbusinessfocuid)) {
			int index = ((Grid) cs.getCtrl(20005)) .getSel();
			it = businessItem[index];
			return it;
		}

		// 交易时自己是否有东西移过去
		if (focusedid == 20004 || (20004 == curbusinessfocuid)) {
			int index = ((Grid) cs.getCtrl(20004)) .getSel();
			it = businessItem[index + 6];
			return it;
		}
		return it;
	}
	/**
	 * index is 0-5 and maps to the player's own slots 6-11; an empty slot reports id 0.
	 */
	public int getBusinessAddItemID(int index) {
		return (businessItem[index+6] != null ? businessItem[index+6].ID : 0);
	}
	/**
	 * -1 means no item move is pending; a value >= 0 makes a bag-grid press reorder items instead
	 * of opening a menu.
	 */


/*
 * Drives the trade, gift, gem-inlay and reconnect-item windows. It moves pets and items between
 * the player's stores in EntityManager and the trade slots, fills grids and labels from that
 * state, and turns menu choices into server packets through PacketProcess. The bit flags in
 * businessattr decide throughout whether pets or items are traded, and which pet list (m_HorseVec
 * or m_eudemonVec) is used. Methods that send a packet first call
 * MyGameCanvas.setConnectNowTime(true, false); branches that end without sending call it with
 * false instead.
 */
 // 交易的宠物
	/**
	 * Twelve slots: indexes 0-5 hold the other party's offer and 6-11 hold the player's own, as
	 * loadBusinessItem and isSureBusiness assume.
	 */
 // 交易的物品

	/**
	 * Bits 1, 8 and 0x10 select m_eudemonVec; otherwise bit 4 means horses and bit 2 means items.
	 */
 // 交易的种类（道具，宠物，礼包...）

	/**
	 * quickBusiness treats 0 as unlocked and 2 as a locked pet trade; any other non-zero value is
	 * treated as a locked item trade.
	 */
 // 交易的动作
 // 断线重连的内容
	/**
	 * A value of -1 means no grid cell is held for a move; seeGiftItem and GiftMenuCommand test it
	 * with >= 0 and < 0.
	 */


	/**
	 * Static, so it is shared by every instance; a value of 1 makes GiftMenuCommand refuse to give
	 * items.
	 */


	public void addBusinessPet(Pet pet, CustomScreen cs, int type) {
		boolean b = false;
		int index = ((Grid) cs.getCtrl(20024)).getSel();
		// 出战中的宠物不能交易
		if (pet.getFightFlag() != 1 && pet.getFightFlag() != 3) {
			// Only one pet can be offered; a second one falls through to message 392.
			if (businessPet == null) {
				Vector vec;
				if ((type & 1) == 0 && (type & 8) == 0 && (type & 0x10) == 0) {
					vec = EntityManager.m_HorseVec;
				} else {
					vec = EntityManager.m_eudemonVec;
				}
				businessPet = pet;
				Button b2 = new Button("", 0, 38, 0, 0);
				b2.createSpriteImage(businessPet.getIntParamAt(1), 0, 0, businessPet.getIntParamAt(9));
				((Grid) cs.getCtrl(20025)).setGridObj(b2, 0);
				vec.removeElementAt(index);
				// Rebuilds grid 20024 from the shortened Vector so later selections match the list
				// again.
				loadPetBusiness(cs, businessattr);
				b = true;
			}
			if (!b) {
				CtrlManager.getInstance().MessageBox(Const.other_str[392], 0L);
			}
		} else {
			CtrlManager.getInstance()
					.MessageBox(new StringBuilder(String.valueOf(Const.other_str[393])).append(getBusinessTypeName())
							.toString(), 0L);
		}
	}

	public void addBusinessItem(ItemEx it, CustomScreen cs) {
		// The order of checks sets which refusal is shown: lock, then binding 3, then monopoly bit
		// 4. Bit 0x20 opens a confirmation box, with control id idWndtoidCtrl(20)+2, in place of
		// adding the item.
		if (it.lock_sign > 0) {
			CtrlManager.getInstance()
					.MessageBox("\u8be5\u7269\u54c1\u5df2\u52a0\u9501\uff0c\u65e0\u6cd5\u4ea4\u6613", 0L);
		} else if (it.ucBinding == 3) {
			CtrlManager.getInstance().MessageBox(Const.other_str[635], 0L);
		} else if ((it.ucMonopoly & 4) != 0) {
			CtrlManager.getInstance().MessageBox(Const.other_str[593], 1000L);
		} else if ((it.ucMonopoly & 0x20) != 0) {
			// 需要玩家确认后才能交易
			StringBuffer sb = Utils.AppendStr(null, "*2");
			Utils.AppendStr(sb, it.name);
			Utils.AppendStr(sb, Const.other_str[592]);
			CtrlManager.getInstance()
					.EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(20) + 2, -1, false, cs, null);
		} else {
			isSureBusiness(it);
		}
	}

	public void isSureBusiness(ItemEx it) {
		boolean b = false;
		// 己方的交易栏位于 6-11
		for (int i = 0; i < 6; i++) {
			if (businessItem[i + 6] == null) {
				businessItem[i + 6] = it;
				EntityManager.delItem(it.ID);
				b = true;
				break;
			}
		}
		if (!b) {
			CtrlManager.getInstance().MessageBox(Const.other_str[87], 0L);
		}
	}

	public void quickBusiness(CustomScreen cs) {
		// Puts offered goods back into the player's stores. With a lock of 2 the pet returns to
		// the list its flags select; any other lock returns items and clears businessItem.
		if (businesslock != 0) {
			if (businesslock == 2) {
				if (businessPet != null) {
					if ((businessattr & 1) == 0 && (businessattr & 8) == 0 && (businessattr & 0x10) == 0) {
						EntityManager.m_HorseVec.addElement(businessPet);
					} else {
						EntityManager.m_eudemonVec.addElement(businessPet);
					}
					businessPet = null;
				}
			} else if ((businessattr & 2) != 0 && businessItem != null) {
				for (int i = 0; i < 6; i++) {
					if (businessItem[i + 6] != null) {
						EntityManager.addItem(businessItem[i + 6]);
					}
				}
				m_BusinessOne.reLoadBagItem(cs, 20013, 0, false, (byte) -1);
				businessItem = null;
				return;
			}
		} else if ((businessattr & 1) == 0 && (businessattr & 4) == 0 && (businessattr & 8) == 0
				&& (businessattr & 0x10) == 0) {
			if ((businessattr & 2) != 0 && businessItem != null) {
				for (int i = 0; i < 6; i++) {
					if (businessItem[i + 6] != null) {
						EntityManager.addItem(businessItem[i + 6]);
					}
				}
				m_BusinessOne.reLoadBagItem(cs, 20013, 0, false, (byte) -1);
				return;
			}
		} else if (businessPet != null) {
			if ((businessattr & 1) == 0 && (businessattr & 8) == 0 && (businessattr & 0x10) == 0) {
				EntityManager.m_HorseVec.addElement(businessPet);
			} else {
				EntityManager.m_eudemonVec.addElement(businessPet);
			}
			businessPet = null;
		}
	}

	public void setBusinessItemName(CustomScreen cs) {
		if (cs.getCtrl(20008) != null) {
			ItemEx it = null;
			Pet pet = null;
			// Item trades show the selected item and pet trades the selected pet;
			// getBusinessItemEx and getBusinessPet supply them.
			if ((businessattr & 1) == 0 && (businessattr & 4) == 0 && (businessattr & 8) == 0
					&& (businessattr & 0x10) == 0) {
				it = getBusinessItemEx(cs);
			} else {
				pet = getBusinessPet(cs, businessattr);
			}
			// Builds the 20008 label from string 35 followed by entry 15 of the user's info data.
			StringBuffer sb = Utils.AppendStr(null, Const.other_str[35]);
			Utils.AppendStr(sb, ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData);
			((Button) cs.getCtrl(20008)).setText(sb.toString());
			if (it != null) {
				cs.getCtrl(20012).txtColor = Utils.color(it.getitemtypeid());
				((Button) cs.getCtrl(20012)).setText(it.name);
			} else if (pet != null) {
				((Button) cs.getCtrl(20012)).setText(pet.getName());
			} else {
				// With nothing selected, the pet name kept by BusinessTwo is shown only while grid
				// 20026 has focus and screen var 1 is non-zero.
				if (cs.getfocusedID() == 20026) {
					if (cs.getVarAt(1) != null && ((MyInteger) cs.getVarAt(1)).nData != 0) {
						((Button) cs.getCtrl(20012)).setText(BusinessTwo.getBusiness().m_businessPetName);
					}
				} else {
					((Button) cs.getCtrl(20012)).setText("");
				}
			}
		}
	}

	public void loadBusinessItem(CustomScreen cs) {
		((Grid) cs.getCtrl(20005)).clear();
		((Grid) cs.getCtrl(20004)).clear();
		// Walks all slots. For example, slot 8 goes to grid 20004 cell 2, and slot 3 to grid 20005
		// cell 3.
		int cont = businessItem.length;
		for (int i = 0; i < cont; i++) {
			ItemEx it = businessItem[i];
			if (it != null) {
				// 前 6 个为对方的物品，后 6 个为己方的物品
				int ctrlid;
				if (i < 6) {
					ctrlid = 20005;
				} else {
					ctrlid = 20004;
				}
				int index;
				if (i < 6) {
					index = i;
				} else {
					index = i - 6;
				}
				Button b = new Button("", 0, 0);
				b.setItemQuality(it);
				((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
				// Counts are drawn only for stackable items (monopoly bit 0x80) with more than one
				// unit.
				if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0) {
					((Grid) cs.getCtrl(ctrlid)).setAmount(index, it.amount);
				}
			}
		}
	}

	public void loadPetBusiness(CustomScreen cs, int type) {
		Vector vec = null;
		// Pet flags pick m_eudemonVec; otherwise bit 4 picks m_HorseVec.
		if ((type & 1) == 0 && (type & 8) == 0 && (type & 0x10) == 0) {
			if ((type & 4) != 0) {
				vec = EntityManager.m_HorseVec;
			}
		} else {
			vec = EntityManager.m_eudemonVec;
		}
		int contPet = vec.size();
		Grid grid47 = (Grid) cs.getCtrl(20024);
		grid47.clear();
		grid47.setMode(4, false);
		// 格子数按每行 4 个补齐
		if (contPet % 4 != 0 && contPet != 0) {
			grid47.tensileGridAmount((contPet / 4 + 1) * 4);
		} else if (contPet != 0) {
			grid47.tensileGridAmount(contPet / 4 * 4);
		}
		grid47.setCurSel(0);
		for (int i = 0; i < contPet; i++) {
			Button b = new Button("", 45, 45, 0, 0);
			b.setMode(4, true);
			Pet unpet = (Pet) vec.elementAt(i);
			b.createSpriteImage(unpet.getIntParamAt(1), 0, 0, unpet.getIntParamAt(9));
			grid47.setGridObj(b, i);
		}
	}

	public void seeGiftItem(CustomScreen cs) {
		if (cs.getfocusedID() == 19002) {
			// When a cell is held (gridoldindex >= 0) and screen var 2 holds a positive action
			// type, the selection finishes that move through itemNeaten and no menu opens.
			if (gridoldindex >= 0) {
				int type = 0;
				MyDataType myData = cs.getVarAt(2);
				if (myData != null) {
					type = myData.getData();
				}
				if (type > 0) {
					itemNeaten(gridoldindex, ((Grid) cs.getCtrl(19002)).getSel(), cs, type);
					return;
				}
			}
			ItemEx it = m_BusinessOne.setBagItemName(cs, m_giftItemVec, 19002, 19003, true, false);
			if (it != null) {
				String[] meun;
				// The third option, button 142, which leads to splitting, is offered only when
				// typeOverAdd is true.
				if (it.typeOverAdd()) {
					meun = new String[] { Const.button_str[2], Const.other_str[347], Const.button_str[142] };
				} else {
					meun = new String[] { Const.button_str[2], Const.other_str[347] };
				}
				m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
			}
		}
	}

	public void PetMenuCommand(int eventType, CustomScreen cs) {
		int selIndex = m_Engine.getMenuSelIndex(10);
		if (selIndex == 0) {
			// The info option acts only from grids 105003 and 105004, and uses the upID of cell 0
			// as the pet ID.
			if (cs.getfocusedID() != 105003 && cs.getfocusedID() != 105004) {
				return;
			}
			int petID = ((Grid) cs.getCtrl(cs.getfocusedID())).getGridObj(0).upID;
			Pet pet = EntityManager.getEud(petID);
			Eudemon.getInstance().sendEudemonInfo(pet.getID());
		} else if (selIndex == 1) {
			BusinessTwo.getBusiness().openEudemonScreen(cs);
		}
	}

	public void GiftMenuCommand(int eventType, CustomScreen cs) {
		// Reads the selected gift-grid item again so each menu branch works on the current
		// selection.
		ItemEx it = m_BusinessOne.setBagItemName(cs, m_giftItemVec, 19002, 19003, true, false);
		String menuStr = m_Engine.getMenuSelStr(10);
		MyGameCanvas.setConnectNowTime(true, false);
		if (menuStr.equals(Const.button_str[2])) {
			PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(it.ID));
		} else if (menuStr.equals(Const.other_str[347])) {
			// Giving is refused while m_safeKey is 1.
			if (m_safeKey == 1) {
				MyGameCanvas.setConnectNowTime(false, false);
				CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				byte uncont = 1;
				// A stackable stack is given whole, otherwise one unit; the count is sent as a
				// single byte.
				if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0) {
					uncont = (byte) it.amount;
				}
				// Checked in order: monopoly bit 0x100 refuses, bit 0x200 asks for confirmation,
				// then lock and binding are tested.
				if ((it.ucMonopoly & 0x100) != 0) {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(Const.other_str[595], 1000L);
				} else if ((it.ucMonopoly & 0x200) != 0) {
					// 需要玩家确认后才能赠送
					StringBuffer sb = Utils.AppendStr(null, "*2");
					Utils.AppendStr(sb, it.name);
					Utils.AppendStr(sb, Const.other_str[596]);
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance()
							.EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(19) + 2, -1, false, cs,
									null);
					// Keeps the item ID and count in screen vars 0 and 1 so the confirmation box
					// can send the gift later.
					cs.getVarAt(0).setType(it.ID);
					cs.getVarAt(1).setType(uncont);
				} else if (it.lock_sign > 0) {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(Const.other_str[394], 0L);
				} else if (it.ucBinding != 0 && it.ucBinding != 4) {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(Const.other_str[636], 0L);
				} else {
					// Gift request of subtype 81: recipient id from button 19008's m_SaveAs, then
					// item ID, then count.
					PacketProcess.getInstance()
							.createPacket(1009, new MyShort((short) 81),
									new MyInteger(((Button) cs.getCtrl(19008)).m_SaveAs), new MyInteger(it.ID),
									new MyByte(uncont));
				}
			}
		} else if (menuStr.equals(Const.button_str[142])) {
			MyGameCanvas.setConnectNowTime(false, false);
			// If no cell is held yet, checkMoveItem is called first, then var 2 is set to action 5
			// and var 3 to the item before the split box opens.
			if (gridoldindex < 0) {
				checkMoveItem(cs, 19002, -1, -1, false);
			}
			cs.setVarAt(2, new MyInteger(5));
			cs.setVarAt(3, it);
			createItemSplitEditBox(cs, 19, 19002);
		}
	}

	public void DisConMenuCommand(int eventType, CustomScreen cs) {
		MyDataType[] mt = getDisconnect(cs);
		if (mt != null) {
			// Menu choices are ignored while control 16002 is visible. Both packets use element 2
			// of the selected reconnect entry as the id.
			if (!cs.getCtrl(16002).isVisible()) {
				String menuStr = m_Engine.getMenuSelStr(10);
				if (menuStr.equals(Const.other_str[359])) {
					// Subtype 10 of packet 1521 with byte 0 acts on the entry and hides the tip.
					PacketProcess.getInstance()
							.createPacket(1521, new MyShort((short) 10), new MyByte((byte) 0),
									new MyInteger(mt[2].getData()));
					m_BusinessTwo.setTipVisble(0);
					MyGameCanvas.setConnectNowTime(true, false);
				} else if (menuStr.equals(Const.button_str[2])) {
					PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(mt[2].getData()));
					MyGameCanvas.setConnectNowTime(true, false);
				}
			}
		}
	}

	public void setPlayerItemPos(CustomScreen cs) {
		if (cs.getCtrl(19001) != null && giftitemgDB != null) {
			TextEx text3 = (TextEx) cs.getCtrl(19001);
			text3.clean();
			StringBuffer sb = Utils.AppendStr(null, Const.other_str[31]);
			Utils.AppendStr(sb, "_*2");
			// Element 1 of giftitemgDB goes into the prompt text.
			Utils.AppendStr(sb, giftitemgDB[1].toString());
			Utils.AppendStr(sb, "  *0\u5417?");
			text3.addContent(sb.toString());
			// 文本变高后，下方控件整体下移
			int offY = text3.getTotalHeight() - text3.height;
			text3.setWH(0, text3.getTotalHeight());
			cs.getCtrl(19007).py += offY;
			cs.getCtrl(19002).py += offY;
			cs.getCtrl(19008).py += offY;
			cs.getCtrl(19003).py += offY;
			cs.wnd_height = cs.getCtrl(19003).py + cs.getCtrl(19003).height;
		}
	}

	public void flushGiftItem(CustomScreen cs) {
		if (cs != null && cs.getCtrl(19007) != null) {
			int focusedId = cs.getfocusedID();
			// The bag grid refreshes its whole view, while the gift grid only updates the name of
			// the selected item.
			if (focusedId == 19007) {
				m_BusinessOne.reFlushBagScreen(cs, 19002, 19003, false);
			} else if (focusedId == 19002) {
				m_BusinessOne.setBagItemName(cs, m_giftItemVec, 19002, 19003, false, false);
			}
		}
	}

	public void dijouLeftCtrl(CustomScreen cs) {
		if (cs.focusedCtrl != null) {
			int id = cs.focusedCtrl.id;
			// Focus on grid 17006 asks for details of the selected cell (packet 1103, byte 24) and
			// opens control 9; empty cells (upID <= 0) are skipped.
			if (id == 17006) {
				Grid grid = (Grid) cs.getCtrl(17006);
				if (grid != null) {
					ScreenBase sb = grid.getGridObj(grid.getSel());
					if (sb != null && sb.upID > 0) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1103, new MyByte((byte) 24), new MyInteger(sb.upID));
						CtrlManager.getInstance().openCtrl(9);
					}
				}
			} else {
				Grid grid = (Grid) cs.getCtrl(17003);
				// A filled cell, with screen var 1 equal to 1, gets the three-option menu that
				// dijouMenuCmd handles; any other case gets the two-option menu.
				if (cs.getVarAt(1).getData() == 1 && grid != null && grid.getGridObj(grid.getSel()).upID > 0) {
					String[] meun = { Const.button_str[2], "\u66ff\u6362", "\u5378\u4e0b" };
					m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
				} else {
					String[] meun = { Const.button_str[17], Const.button_str[163] };
					m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
				}
			}
		}
	}

	public void reloadDijouBagItem(CustomScreen cs) {
		int index = ((Grid) cs.getCtrl(17003)).getSel();
		// Only the even cells 0-10 open the bag for choosing a replacement.
		switch (index) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 8:
		case 10:
			m_BusinessOne.createBag(1, cs, true, null, true);
			break;
		default:
			break;
		}
	}

	public void dijouMenuCmd(CustomScreen cs) {
		String menuStr = m_Engine.getMenuSelStr(10);
		if (Const.button_str[2].equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			Grid grid = (Grid) cs.getCtrl(17003);
			PacketProcess.getInstance()
					.createPacket(1032, new MyByte((byte) 1), new MyInteger(grid.getGridObj(grid.getSel()).upID));
		} else if ("\u66ff\u6362".equals(menuStr)) {
			reloadDijouBagItem(cs);
		} else if ("\u5378\u4e0b".equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			// Cells come in pairs: selection 5 gives marker 5/2+1 = 3, which is sent with subtype
			// 145 and screen 17's var 0.
			int m_dijoufigmarker = ((Grid) cs.getCtrl(17003)).getSel() / 2 + 1;
			CustomScreen screen = CtrlManager.getInstance().QueryCustomScreen(17);
			PacketProcess.getInstance()
					.createPacket(1009, new MyShort((short) 145), (MyInteger) screen.getVarAt(0), new MyInteger(0),
							new MyByte((byte) m_dijoufigmarker));
		} else if (Const.button_str[17].equals(menuStr)) {
			reloadDijouBagItem(cs);
		} else if (Const.button_str[163].equals(menuStr)) {
			int m_dijoufigmarker = ((Grid) cs.getCtrl(17003)).getSel() / 2 + 1;
			// Looks at the even cell of the selected pair: marker 3 gives cell (3-1)*2 = 4.
			Button btButton = (Button) ((Grid) cs.getCtrl(17003)).getGridObj((m_dijoufigmarker - 1) * 2);
			if (btButton.upID != -1) {
				// 宝石等级取自物品类型 id 的万位
				int type = (int) (ItemEx.convertInt(btButton.upID) % 100000L / 10000L);
				if (type != 0) {
					String[] levType = { "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u4e03", "\u516b",
							"\u4e5d" };
					CtrlManager.getInstance()
							.EditBox("\u9601\u4e0b\u786e\u5b9a\u6d88\u8017\u4e00\u9897" + levType[type - 1]
									+ "\u7b49\u8403\u77f3\u708e\u6765\u6458\u53d6\u5b9d\u77f3\u5417\uff1f\uff08\u53d6\u4e0b\u5b9d\u77f3\u4e3a\u7ed1\u5b9a\uff09",
									"", CtrlManager.getInstance().idWndtoidCtrl(17) + 5, -1, false, cs, null);
				}
			}
		}
	}

	public void setDisCtrl(boolean mode, CustomScreen cs) {
		// false disables the list: the tip is hidden, nothing has focus, and the current time is
		// stored in var 0. true clears var 0, empties s_itemsdisconnect and asks the server again
		// (packet 1521, subtype 9) before reloading the list.
		if (!mode) {
			m_BusinessTwo.setTipVisble(0);
			cs.setWndCtrlActOnDis(16012, 1);
			cs.setFocusedId(-1);
			cs.setVarAt(0, new MyLong(System.currentTimeMillis()));
		} else {
			cs.setWndCtrlActOnDis(16012, 0);
			cs.setFocusedId(16001);
			cs.setVarAt(0, new MyLong(0L));
			s_itemsdisconnect.removeAllElements();
			PacketProcess.getInstance().createPacket(1521, new MyShort((short) 9));
			loadDisconnect(cs);
		}
	}

	public void disconnectLeftCtrl(CustomScreen cs) {
		MyDataType[] mt = getDisconnect(cs);
		if (mt != null) {
			// The menu opens only when an entry is selected, 16002 is hidden and list 16001 has
			// focus, which matches the checks in DisConMenuCommand.
			if (!cs.getCtrl(16002).isVisible()) {
				if (cs.getfocusedID() == 16001) {
					String[] meun = { Const.other_str[359], Const.button_str[2] };
					m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
				}
			}
		}
	}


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
    /**
     * Shared lock flag; when it equals 1, trade, team and mount-trade requests are refused with
     * other_str[654] instead of sending a packet.
     */

    /**
     * When false, PK requests (packet 1157) are refused locally with other_str[395] and nothing is
     * sent.
     */

    /**
     * Created on the first row that needs it and then reused for every later row and every reload.
     */

    /**
     * Holds one MyDataType record per item; record i is shown in cell i of grid 16001, so list
     * order and grid order must match.
     */

    /**
     * Filtered snapshot of nearby players, rebuilt by loadAroundPlayer; row i of grid 15004 shows
     * element i.
     */

    /**
     * Player picked in aroundUsersLeftCtrl, kept until the menu choice arrives in
     * arountUserMenuCommand.
     */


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
                Button button = new Button("", grid.getGridArryWidth(0), grid.getGridArryHight(0), 0, 0);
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


/*
 * Drives several list screens: an item recycling view, the friend and blacklist pages, and an
 * appraisal screen that also handles skill books. Each handler reads the current selection from a
 * Grid or StringList on the given CustomScreen and looks the entry up in a shared Vector
 * (s_itemsRecess, EntityManager.s_Friend, s_FriendsBlack or s_skillBookRecess). It then either
 * redraws controls or sends a request through PacketProcess or CmdProcessor. Screen variables hold
 * the paging state: variable 0 picks which friend list is shown, 1 the rows per page, and 4 the
 * first list index on the current page. Recycling entries are String arrays that setrRecessArrt
 * edits in place, so later reads of the same selection see the updated slots.
 */
	/**
	 * Mode of the appraisal screen: 1 takes the item from strAttr, other values use getAppraisal,
	 * and 3, set after a skill book choice, sends every later press to the book list branch.
	 */

	/**
	 * Index in s_skillBookRecess of the book last chosen in appraisalLeftCtrl.
	 */

	/**
	 * Set when an item is recycled on the right side; the slot loop in setrRecessArrt then gives
	 * the slot just emptied its own image.
	 */

	/**
	 * Each entry is a String[]: [0] item id, [1] item type id, [2] text shown after the step
	 * number, [3] index of the next slot to clear (0 to 6), and [4 + 2*i] the type id in slot i,
	 * where "0" means empty.
	 */

	/**
	 * -1 means no second item; appraisalLeftCtrl takes the pairing path only when this id resolves
	 * in EntityManager.itemDB.
	 */


	//----------------------------------------------------------------------------
	public void RecMenuCommand(CustomScreen wnd){//回收列表的菜单命令处理
		// Null when the list is empty or the selection is past its end; both branches below read
		// itattr[0], so a command needs a selected entry.
		String []itattr=getRecess(13001,wnd);
		String menuStr = m_Engine.getMenuSelStr(10);
		// button_str[2] sends request 1032 with flag 1 for the item; button_str[15] first keeps
		// the grid selection in screen variable 1, then sends request 1009 with subtype 70.
		if (menuStr.equals(Const.button_str[2])){
			PacketProcess.getInstance().createPacket(1032,new MyByte((byte)1),new MyInteger(Integer.parseInt(itattr[0])));
		}else if(menuStr.equals(Const.button_str[15])){
			int sel=((Grid)wnd.getCtrl(13001)).getSel();
			wnd.setVarAt(1,new MyInteger(sel));
			PacketProcess.getInstance().createPacket(1009,new MyShort((short)70),new MyInteger(Integer.parseInt(itattr[0])));
		}
	}

	//----------------------------------------------------------------------------
	public void setrRecessArrt(boolean bLeft, CustomScreen wnd){ // 回收物品
		String []itattri=null;
		ItemEx it=null;
		
		// Without the detail text control there is nothing to fill, so the method stops before
		// touching the grids.
		if (wnd.getCtrl(13003) == null)
			return;

		// 每次设置都要可选择回收位置，所有这里要章设置刷新的
		wnd.getCtrl(13002).setMode(256, true);
		TextEx text6 = (TextEx)wnd.getCtrl(13003);
		text6.clean();
		((Grid)wnd.getCtrl(13002)).clear();
		
		itattri=getRecess(13001,wnd);
		String name="";
		int ittyepid=0;
		if(itattri!=null)
			it=EntityManager.getItem(Integer.parseInt(itattri[0]), EntityManager.itemDB);
		
		if(it!=null)
		{
			name=it.name;
			ittyepid=it.getitemtypeid();
		}
		
		StringBuffer sb = null;
		// Left-side header: when fewer than 6 slots are used, the next step number follows; for
		// example itattri[3] "2" appends 3, then itattri[2].
		if (bLeft && itattri!=null) {
			StringBuffer temp = Utils.AppendStr(sb,"*9"+Const.other_str[405]);
			
			if (Integer.parseInt(itattri[3])<6) {
				Utils.AppendStr(temp, Integer.parseInt(itattri[3])+1);
				Utils.AppendStr(temp, itattri[2]);
			}
			text6.addString(temp.toString());
		}
		
		// Name line coloured by item type; ittyepid stays 0 and the name empty when the item is
		// not found in itemDB.
		sb = Utils.AppendStr(null,Const.other_str[6]);
		Utils.AppendStr(sb, Utils.colorStr(ittyepid));
		Utils.AppendStr(sb, name);
		text6.addString(sb.toString());	
		Button bn = new Button(Const.other_str[10],35,19,0,0);
		bn.txtColor = Const.colorValArray[9];
		((Grid) wnd.getCtrl(13002)).setGridObj(bn,0);
		
		// Right-side recycle: the slot at index itattri[3] is emptied and the counter advanced,
		// e.g. "2" clears itattri[8] and becomes "3". itattri is the array held in s_itemsRecess,
		// so the change persists there.
		if (!bLeft && it!=null) {
			recesssucceed=true;//回收成功了

			wnd.m_ScreenStr[2] = "";
			itattri[Integer.parseInt(itattri[3])*2+4]="0";//清空这一格的物品类型id值

			itattri[3]=""+(Integer.parseInt(itattri[3])+1);
			Button b = new Button("", 0, 0);
			b.setItemQuality(it);

			((Grid) wnd.getCtrl(13005)).setMode(256, true);
			((Grid) wnd.getCtrl(13005)).setGridObj(b,0);
			
			sb = Utils.AppendStr(null,"*9"+Const.other_str[255]+"：");
			// lock_sign 1 shows other_str[360], any larger value shows the unlocking text, and
			// zero or below shows other_str[361].
			if(it.lock_sign==1)
			{
				sb=Utils.AppendStr(sb,"*9"+Const.other_str[360]);
			}else if(it.lock_sign>0){
				sb=Utils.AppendStr(sb,"*9"+"解锁中");
			}else{
				sb=Utils.AppendStr(sb,"*9"+Const.other_str[361]);
			}
			text6.addString(sb.toString());
			
			sb = Utils.AppendStr(null,"*9"+Const.other_str[118]+"：");
			Utils.AppendStr(sb,Utils.byteConvertInt(it.level));
			((TextEx)wnd.getCtrl(13003)).addString(sb.toString());
			
			sb = Utils.AppendStr(null,"*9"+Const.other_str[479]);
			Utils.AppendStr(sb, it.amount);
			Utils.AppendStr(sb, "/");
			Utils.AppendStr(sb, it.amountLimit);
			text6.addString(sb.toString());
			
		}
		// Height is set after all lines are added so the text control fits its content.
		text6.setWH(0, text6.getTotalHeight());
		int idtype;

		// Six slot buttons fill grid cells 1 to 6, after the name button in cell 0.
		if(itattri!=null){
			byte i = 0;
			for (; i <6; i++) {
				int i1 = 0;
				
				ImagePointer im = null;
				idtype=Integer.parseInt(itattri[i*2+4]);

				// After a recycle, itattri[3] has already been advanced, so one less points back
				// at the slot just cleared; a counter of 3 marks slot 2 with image 5620000.
				if (recesssucceed && (Integer.parseInt(itattri[3])-1) * 2 == i * 2)
				{		
					im = new ImagePointer(5620000);
				} else if (i1 == 0 && idtype==0)
				{ // 如果是可选择位置,idtype 为0 代表这个格子是空的
					im = new ImagePointer(5610000);
				}

				// A non-empty slot always uses its item type image, replacing the empty-slot image
				// chosen above.
				if(idtype!=0) //物品存在
					im=ItemEx.getItemTypeImageIndex(idtype, true);

				Button bn1 = new Button("", 0, 0);
				bn1.setImage(im);
				((Grid) wnd.getCtrl(13002)).setGridObj(bn1, i+1);
			}
			// The left side ends after one setCtrl; the right side falls through and calls setCtrl
			// again with the same mode.
			setCtrl(bLeft,wnd);
			if (bLeft)
				return;
		}
		setCtrl(bLeft,wnd);
	}

	//----------------------------------------------------------------------------
	public String[] getRecess(int ctrlid,CustomScreen wnd){//获取当前要回收的物品
		int indexpos;
		int cont=s_itemsRecess.size();
		String []ss;
		
		ss=null;
		if (cont<=0) return null;
		
		// A selection at or past the list size yields null, as does an empty list; otherwise the
		// stored array itself is returned, not a copy.
		indexpos=((Grid)wnd.getCtrl(ctrlid)).getSel();
		
		if (indexpos<cont){
			ss=(String [])s_itemsRecess.elementAt(indexpos);
		}else{
			ss=null;
		}
		
		return ss;
	}

	//----------------------------------------------------------------------------
	public void itemDBRecess(int ctrlid,CustomScreen wnd){//加载背包中和装备栏可回收的物品
		int i;
		String []itattr;

		((Grid)wnd.getCtrl(ctrlid)).clear();
		int cont=s_itemsRecess.size();
		if (cont<=0) return;

		// One button per entry at the same grid index, with image and quality both taken from the
		// type id in itattr[1].
		for (i=0;i<cont;i++){
			itattr=(String [])s_itemsRecess.elementAt(i);													

			Button b = new Button("", 0, 0);
			ImagePointer im;
			im=ItemEx.getItemTypeImageIndex(Integer.parseInt(itattr[1]), true);
			b.setImage(im);
			b.setItemQualityByTypeID(Integer.parseInt(itattr[1]));

			((Grid)wnd.getCtrl(ctrlid)).setGridObj(b, i);
		}
	}

	//----------------------------------------------------------------------------
	public void setCtrl(boolean mode,CustomScreen pScreen){
		// true focuses item list 13001 and hides 13004 and 13005; false does the reverse and
		// positions on 13005, the grid setrRecessArrt fills with the recycled item.
		if (mode){
			pScreen.activeCtrl(13001,true);
			pScreen.disactiveCtrl(13004);
			pScreen.disactiveCtrl(13005);
			pScreen.setWndCtrlPos(13001);
		}else{
			pScreen.disactiveCtrl(13001);
			pScreen.activeCtrl(13004);
			pScreen.activeCtrl(13005);
			pScreen.setWndCtrlPos(13005);
		}
	}
	//----------------------------------------------------------------------------
	public void friendsLeftCtrl(int eventType,CustomScreen wnd){//好友左边的menu结算
		// Window 12's control id plus 1 or plus 2 are the ids of the edit boxes opened in
		// FriendsMenuCommand; those events, and 1789450000, run the command, and any other event
		// opens the menu.
		if (CtrlManager.getInstance().idWndtoidCtrl(12) + 1 != eventType && 
				CtrlManager.getInstance().idWndtoidCtrl(12) + 2 != eventType	&& 
				1789450000!=eventType) {
			setMenuFriends(wnd);
		} else {
			FriendsMenuCommand(eventType, wnd); // 界面操作
		}
	}
	
	//----------------------------------------------------------------------------
	public void FriendPageCtrl(CustomScreen wnd,int pos,int nowpage,int maxpage,byte curpage){
		// Example: nowpage 2, pos -1, maxpage 3 gives page 1; a move outside 1..maxpage or onto
		// the same page does nothing.
		int newpage = nowpage + pos;
		if (newpage<1 || newpage>maxpage) return;
		if (newpage==nowpage) return;
		// curpage selects the paged list: 0 reloads friends locally, 1 goes through BusinessOne, 3
		// to 5 store the page in variable 1 and request it, other values are ignored.
		if (curpage==0)
			loadFriends(wnd, newpage);
		else if(curpage==1)
		{
			m_BusinessOne.SetPacketInfo(wnd,wnd.getVarAt(1).getData(),newpage, wnd.getVarAt(7).getData());
		}else if(curpage==3){
			wnd.setVarAt(1,new MyInteger(newpage));
			PacketProcess.getInstance().createPacket(1527, new MyByte((byte) 4),new MyInteger(330),new MyByte((byte) newpage));
		}else if(curpage==4){
			wnd.setVarAt(1,new MyInteger(newpage));
			PacketProcess.getInstance().createPacket(1527, new MyByte((byte) 5),new MyByte((byte) newpage));
		}else if(curpage==5){
			wnd.setVarAt(1,new MyInteger(newpage));
			PacketProcess.getInstance().createPacket(1608,new MyShort((short)2),new MyInteger(245020),new MyInteger(newpage));
		}
	}
	private void setMenuFriends(CustomScreen wnd){//刷新好友、敌人、黑名单、请求等界面的menu
		String []meun=(String[])null;
		int action;
		// Action 0 is the friend list and 1 the blacklist; if that list is empty, no menu is
		// shown.
		action=((MyInteger)wnd.getVarAt(0)).nData;

		if (action==0){
			if (EntityManager.s_Friend.size()<=0) return;
		}else if (action==1){
			if (EntityManager.s_FriendsBlack.size()<=0) return;
		}

		if (action==0){
			// Team leaders get an extra text_str[68] entry, which FriendsMenuCommand turns into a
			// team invite.
			if(isAClientTeamLeader())
			{
				String meun0[]={Const.button_str[2],Const.button_str[12],Const.button_str[13],Const.button_str[14] ,Const.text_str[68]};
				meun=meun0;	
			}
			else{
				String meun0[]={Const.button_str[2],Const.button_str[12],Const.button_str[13],Const.button_str[14]};
				meun=meun0;	
			}
		}else if (action==1){
			String meun0[]={Const.button_str[2],Const.button_str[41]};
			meun=meun0;
		}else if (action==2){
			String meun0[]={Const.button_str[2],Const.button_str[12],Const.button_str[41]};
			meun=meun0;				
		}else if (action==3 || action==4){
			String meun0[]={Const.button_str[2],"挑战"};
			meun=meun0;				
		}
		m_Engine.createMenu(-1,-1,1,34,0,meun,67108864,wnd);
	}
	
	public void friednsCompositor(){//在线好友排在前面
		 int cont = EntityManager.s_Friend.size();
		 MyDataType [] friedns;
		 Vector friend1=new Vector(5);
		 Vector friend2 = new Vector(5);
		 int i;
		 //筛选在线的
		 for(i=0;i<cont;i++){
			 friedns=(MyDataType[])EntityManager.s_Friend.elementAt(i);
			 if(friedns[2].getData()==1){
				 friend1.addElement(friedns);
			 }
			 else{
				 friend2.addElement(friedns);
			 }
			 
		 }
		 EntityManager.s_Friend.removeAllElements();
		 int friedn1Cont = friend1.size();
		 // Refills from both lists in turn, e.g. [A off, B on, C off, D on] becomes [B, D, A, C];
		 // cont equals both sizes together, so every record is restored.
		 for(i=0 ;i < cont;i++){
			 if(i < friedn1Cont)
				 friedns=(MyDataType[])friend1.elementAt(i);
			 else{
				 friedns=(MyDataType[])friend2.elementAt(i - friedn1Cont);
			 }
			 EntityManager.s_Friend.addElement(friedns);
		 }
	}
	
	//----------------------------------------------------------------------------
	private void FriendsMenuCommand(int eventType,CustomScreen wnd){//好友、黑名单等界面的菜单命令处理
		int unindex;
		// Each row spans three grid cells (name, level, field 4), so the cell index over 3 is the
		// row; adding variable 4 gives the list index. Cell 7 on a page starting at 10 is row 2,
		// entry 12.
		unindex = ((Grid) wnd.getCtrl(12010)).getSel();
		unindex/=3;
		
		unindex+=wnd.getVarAt(4).getData();

		MyDataType [] friedns;
		int action;
		
		friedns=(MyDataType[])null;
		action=((MyInteger)wnd.getVarAt(0)).nData;
		
		// Actions 0 and 3 index the friend list; 1 and 4 index the blacklist.
		if (action==0 || action==3)
			friedns=(MyDataType[])EntityManager.s_Friend.elementAt(unindex);
		else if (action==1 || action==4)
			friedns=(MyDataType[])EntityManager.s_FriendsBlack.elementAt(unindex);
		
		String name=friedns[1].toString();
		String menuStr = m_Engine.getMenuSelStr(10);
		
		// Confirming the button_str[14] edit box (id plus 1) sends request 1019 with subtype 0x1D;
		// the button_str[13] box (plus 2) sends 0x0e below.
		if (CtrlManager.getInstance().idWndtoidCtrl(12)+1==eventType)
		{
			PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 0x1D),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));
		}
		else if (CtrlManager.getInstance().idWndtoidCtrl(12)+2==eventType)
		{
			PacketProcess.getInstance().createPacket(1019,new MyByte((byte) 0x0e),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));
		}
		else if(menuStr.equals(Const.text_str[68]))
		{
			askForJoinTeam(new MyInteger((int)((MyInteger)friedns[0]).getData()));
		}
		else if(menuStr.equals(Const.button_str[2]))
		{
			PacketProcess.getInstance().createPacket(1608,new MyShort((short)2),new MyInteger(18000),new MyInteger((int) ((MyInteger)friedns[0]).getData()));
		}
		else if(menuStr.equals(Const.button_str[12]))
		{
			// Opens chat window 21 and starts a private chat with the selected name.
			CustomScreen chatcs=CtrlManager.getInstance().openCtrl(21);
			BusinessOne.getBusiness().chatPrivate(name,chatcs,(byte)0x01);
		}
		else if(menuStr.equals(Const.button_str[13]))
		{
			String content=Const.other_str[162]+name+Const.other_str[163];
			CtrlManager.getInstance().EditBox(content,"",CtrlManager.getInstance().idWndtoidCtrl(12)+2,CtrlManager.getInstance().idWndtoidCtrl(12)+102,false,wnd, null);
		}
		else if(menuStr.equals(Const.button_str[14]))
		{
			String content=Const.other_str[164]+name+Const.other_str[165];
			CtrlManager.getInstance().EditBox(content,"",CtrlManager.getInstance().idWndtoidCtrl(12)+1,CtrlManager.getInstance().idWndtoidCtrl(12)+102, false,wnd, null);
		}
		else if(menuStr.equals(Const.button_str[41]))
		{
			
			// Screen action 2 uses subtype 0x12; every other action uses 0x1e.
			if(((MyInteger)wnd.getVarAt(0)).nData ==2 )
				PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 0x12),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));
			else 
				PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 0x1e),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));

		}else if("挑战".equals(menuStr)){
			// The duel type comes from screen variable 5, and window 12 is closed once the request
			// is sent.
			MyGameCanvas.setConnectNowTime(true, false);
			int duelType =wnd.getVarAt(5).getData();
			PacketProcess.getInstance().createPacket(1616,new MyShort((short)1),new MyInteger(((MyInteger)friedns[0]).getData()),new MyByte((byte) duelType));
			CtrlManager.getInstance().closeCtrl(12);
		}
		// Focus returns to the friend grid after any command so list navigation continues.
		wnd.setFocusedId(12010);
	}

	//----------------------------------------------------------------------------
	public void loadFriends(CustomScreen wnd,int curpage){//好友页的内容加载
		
		Grid FriendGrid21=(Grid)wnd.getCtrl(12010);
		FriendGrid21.clear();
		// The grid contents are replaced, so the selection goes back to the first cell.
		FriendGrid21.setCurSel(0);
		
		int action;
		int maxcont;
		action = ((MyInteger) wnd.getVarAt(0)).nData;
		maxcont = ((MyInteger) wnd.getVarAt(1)).nData;
		Vector personS = null;
		if (action == 0 || action == 3)
			personS = EntityManager.s_Friend;
		else if (action == 1 || action == 4)
			personS = EntityManager.s_FriendsBlack;

		if(personS != null){
			int maxPage,i;
			// maxPage is the ceiling of size over rows per page, at least 1: 23 entries at 10 per
			// page give 3 pages, 20 give 2, 0 give 1.
			if (personS.size() % maxcont == 0)
				maxPage = personS.size() / maxcont;
			else
				maxPage = personS.size() / maxcont + 1;
			if (personS.size() == 0)
				maxPage = 1;
			
			wnd.setVarAt(2, new MyInteger(curpage));
			wnd.setVarAt(3, new MyInteger(maxPage));
			
			m_BusinessTwo.resetPageString(wnd, curpage, maxPage);
			// An empty list still updates the page labels, then disables the grid.
			if (personS.size() <= 0)
			{
				wnd.disactiveCtrl(12010);
				return;
			}
			wnd.activeCtrl(12010);
			wnd.setFocusedId(12010);
			// Rows on this page are the entries left after earlier pages, capped at maxcont: page
			// 3 of 23 gives 3 rows, 9 grid cells, and variable 4 set to 20.
			int cont = personS.size() - (curpage - 1) * maxcont;
			if (cont > maxcont)
				cont = maxcont;
			FriendGrid21.tensileGridAmount(cont*3);
			wnd.setVarAt(4, new MyInteger(((curpage-1)*maxcont)));
			MyDataType [] friedns;
			for (i = 0; i < cont; i++) {
				friedns = (MyDataType[]) personS.elementAt((curpage-1) * maxcont + i);
				int unColor;
				// Offline entries use colorValArray[10]; for online ones a nonzero field 5 gives
				// [2], then field 4 of 10 or more gives [3], otherwise [0].
				if(friedns[2].getData() != 1)
				{
					unColor = Const.colorValArray[10];
				}
				else if(friedns[5].getData() != 0)
				{
					unColor = Const.colorValArray[2];
				}
				else if(friedns[4].getData() >= 10 && friedns[2].getData() == 1)
				{
					unColor = Const.colorValArray[3];
				}
				else
				{
					unColor = Const.colorValArray[0];
				}
				Button bn = new Button(friedns[1].toString(),unColor,0);
				FriendGrid21.setGridObj(bn,i*3);
				int leve = friedns[3].getData();
				Button bn1 = new Button(Integer.toString(leve), unColor,0);
				FriendGrid21.setGridObj(bn1,i*3+1);
				Button bn2 = new Button(Integer.toString(friedns[4].getData()), unColor,0);
				FriendGrid21.setGridObj(bn2,i*3+2);
			}

		}
	}

	//----------------------------------------------------------------------------
	public void appraisalLeftCtrl(CustomScreen wnd){
		int index;
		String []str,strbook;
		ItemEx it=null;
		// The item path runs while book list 11003 is hidden and the mode is not 3; otherwise the
		// press works on the skill book list.
		if(!wnd.getCtrl(11003).isVisible() && appraisalmoed!=3)
		{
			int ctrlmoey;
			// Element 15 of the user info is compared against the appraisal cost below.
			ctrlmoey=((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
	
			if (appraisalmoed==1){
				str=strAttr(11001,wnd);

				if (str!=null){
					it=EntityManager.getItem(Integer.parseInt(str[0]), EntityManager.itemDB);
				}
			}else{
				it=getAppraisal(11001,wnd);
			}
			
			if (it!=null){
				curitemid=it.ID;
				// With a second item in recessItemID, request 89 pairs both items; otherwise mode
				// 1 sends request 88 with id_skill, and other modes send 87 only if affordable.
				if (EntityManager.getItem(recessItemID,EntityManager.itemDB)!=null){//如果位置2有物品
					CmdProcessor.sendItemCmdPacket((short)89,it.ID,recessItemID,it.ucPosition,(short)0,(short)0,0);
				}else{

					if (appraisalmoed==1){
						CmdProcessor.sendItemCmdPacket((short)88,it.ID,id_skill,it.ucPosition,(short)0,(short)0,0);
					}else if(((Utils.byteConvertInt(it.level)+40)*Utils.byteConvertInt(it.level))>ctrlmoey){
						CtrlManager.getInstance().MessageBox(
								Const.other_str[485],0L);
					}else{
						// recessItemID is reset to -1 before request 87 is sent for the user's own
						// id.
						recessItemID=-1;
						CmdProcessor.sendItemCmdPacket((short)87,
								it.ID,EntityManager.s_pUser.getID(),it.ucPosition,(short)0,(short)0,0);
					}

				}
			}
		}else{

			index=((StringList)wnd.getCtrl(11003)).getSel();
			
			// A selection outside the book list shows other_str[50] and returns; the inner size
			// test cannot be true, as a Vector size is never negative.
			if (index<0 || index>=s_skillBookRecess.size()) {
				if(s_skillBookRecess.size()<0)
				{
				}
				else{
					CtrlManager.getInstance().MessageBox(Const.other_str[50],0L);
					return;
				}
			}
			// Two presses: the first shows option list 11006 and focuses it, the second acts on
			// its choice and hides it.
			if (wnd.getCtrl(11006).isVisible()){
				int unindex;
				unindex=((StringList)wnd.getCtrl(11006)).getSel();

				if (unindex==0){
					
					if (index<0 || index>=s_skillBookRecess.size()) 
					{
						strbook=null;
					}else{
						
						strbook=(String [])s_skillBookRecess.elementAt(index);

						// Field 2 above field 3 gives other_str[51] and field 4 above field 5
						// gives other_str[52]; either stops before any request.
						if(Integer.parseInt(strbook[2])>Integer.parseInt(strbook[3]))
						{
							CtrlManager.getInstance().MessageBox(Const.other_str[51],0L);
							return;
						}
						else if(Integer.parseInt(strbook[4])>Integer.parseInt(strbook[5]))
						{
							CtrlManager.getInstance().MessageBox(Const.other_str[52],0L);
							return;
						}
					}
					m_currecessindex=index;

					if (index<0||index>=s_skillBookRecess.size()) 
					{
					}else{
						
						strbook=(String [])s_skillBookRecess.elementAt(index);
						// Request 93 pairs id_skill with the book id in field 0, then mode 3 keeps
						// later presses in this branch.
						CmdProcessor.sendItemCmdPacket((short)93,id_skill,Integer.parseInt(strbook[0]),(byte)0,(short)0,(short)0,0);
						appraisalmoed=3;
					}
				}else if (unindex==1){
					m_currecessindex=index;
					// Option 1 records the book index and calls seeAppraisal without sending a
					// request.
					seeAppraisal(null,wnd);
					appraisalmoed=3;
				}					
				wnd.disactiveCtrl(11006);
				// Focus returns to the book list only when it has entries.
				if(s_skillBookRecess.size()>0)
				{
					wnd.setFocusedId(11003);
				}
			}else{
				wnd.activeCtrl(11006);
				wnd.setFocusedId(11006);
			}
		}
	}


/*
 * Builds the client views for two screens: item appraisal details and a list of offer-reward
 * tasks. seeAppraisal fills window 9 from one of two sources. When appraisalmoed is 3 it reads a
 * skill-book record from s_skillBookRecess; otherwise it looks up curitemid in the item database
 * and takes attribute values from the received packet. The task screen reads a flat MyDataType
 * array kept as element 0 of m_OfferRewardTask, four slots per task (id, name, flag, color index).
 * Menu actions on that screen send packet 2406 with a method number. loadAppraisalList and
 * refurbish share the selection of list 11003.
 */
	/**
	 * Only the value 3 selects the skill-book branch of seeAppraisal, which drops it back to 0
	 * when m_currecessindex is out of range.
	 */
							//3 技能书雷达
	/**
	 * Each element is a String[]: [0] item id parsed as int, [1] name, [2]/[3] and [4]/[5] shown
	 * as pairs by refurbish, [6] quality flag compared to 1, [7] and [8] extra text lines.
	 */

	/**
	 * Index into s_skillBookRecess read by seeAppraisal; no method of this class assigns it.
	 */

	/**
	 * Remaining seconds as of the start time stored in screen var 0; reFefshOfferRewardTaskTime
	 * subtracts the elapsed time from it.
	 */
     //刷新剩余秒数

	
	// 查看鉴定
	public void seeAppraisal(PacketProcess pPacketProcess, CustomScreen cs)
	{
		// The lookup must run before curitemid is reset to -1 further down, or item would always
		// be resolved from -1.
		ItemEx item = EntityManager.getItem(curitemid, EntityManager.itemDB);
		int gridSel;
		TextEx infoText;
		CustomScreen appraisalScreen = CtrlManager.getInstance().openCtrl( 9 );
		infoText = (TextEx)appraisalScreen.getCtrl( 9003 );
		// Any pending value other than -1 is turned into -2 each time details are shown.
		if(recessItemID != -1)
			recessItemID = -2;
		curitemid = -1;
		if (appraisalmoed == 3)
		{
			// An out-of-range index shows no record but still resets the mode and positions the
			// screen.
			if( m_currecessindex >= 0 && m_currecessindex < s_skillBookRecess.size() )
			{
				final String[] bookRecord = (String[]) s_skillBookRecess.elementAt(m_currecessindex);
				
				((Button)appraisalScreen.getCtrl( 9002 )).setItemQuality( EntityManager.getItem(Integer.parseInt(bookRecord[0]), EntityManager.itemDB));		//取得道具品质反映加框
				appraisalScreen.activeCtrl( 9002 );
				
				infoText.clean();
				StringBuffer sb = Utils.AppendStr( null, Const.other_str[6] );
				Utils.AppendStr( sb, Utils.colorStr(Integer.parseInt(bookRecord[0])) );
				Utils.AppendStr( sb, bookRecord[1]);
				infoText.addString( sb.toString() );  
				
				//质量
				 sb = Utils.AppendStr( null, "*9"+ Const.other_str[255] +"："+"*1" );
				
				// Integer.parseInt throws NumberFormatException if the field is not numeric; 1
				// picks other_str[360], anything else other_str[361].
				if(Integer.parseInt(bookRecord[6]) == 1)
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[360]);
				}
				else
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[361] );
				}
				
				infoText.addString( sb.toString() );
				
				sb = Utils.AppendStr( null,  "*9"+Const.other_str[478]+"*0" );
				Utils.AppendStr( sb,  bookRecord[7]);
				infoText.addString( sb.toString() );
				
				
				sb = Utils.AppendStr( null,  "*9"+Const.other_str[467]+"*0" );
				Utils.AppendStr( sb,  bookRecord[8]);
				infoText.addString( sb.toString() );
				
			}
			else
			{
				appraisalmoed = 0;
			}
			
			setSeeScreenPosition(appraisalScreen,9000);	
		}
		else
		{
			if(item != null)
			{
				appraisalScreen.m_ScreenStr[2] = Const.text_str[10];	
				((Button)appraisalScreen.getCtrl( 9002 )).setItemQuality( item );		//取得道具品质反映加框
				appraisalScreen.activeCtrl( 9002 );
				
				infoText.clean();
				StringBuffer sb = Utils.AppendStr( null, Const.other_str[6] );
				Utils.AppendStr( sb, Utils.colorStr(item.getitemtypeid()) );
				Utils.AppendStr( sb, item.name );
				infoText.addString( sb.toString() );  
				
				//质量
				 sb = Utils.AppendStr( null, "*9"+Const.other_str[255]+"：" );
				 
				// Byte parameter 2 of the packet is the item's lock: 1 shows 已锁定, as bookRecord[6]
				// in the skill-book branch.
				if(pPacketProcess.getByteParamAt(2) == 1)
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[360]);
				}
				else
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[361] );
				}
				infoText.addString( sb.toString() ); 
				
				//等级
				
				 sb = Utils.AppendStr( null, "*9"+Const.other_str[118] +"：" );
				 
				Utils.AppendStr( sb, Utils.byteConvertInt(item.level));
				infoText.addString( sb.toString() );  

				// 耐久度
		        if (pPacketProcess.getShortParamAt(3) > 0)
		        {
		        	sb = Utils.AppendStr( null, "*9"+Const.other_str[479]);
		        	sb = Utils.AppendStr( sb,  pPacketProcess.getShortParamAt(3) );
		            sb = Utils.AppendStr( sb, "/");
		            Utils.AppendStr( sb, pPacketProcess.getShortParamAt(4));
		            infoText.addString( sb.toString() );
		        }
				String[] attrStr = Const.item_attr_str;
		        String[] attrSuffixStrs = Const.item_attr_sunstr;
		    	int[] attrIndex = new int[3];
		    	String[] title = new String[] {"*9" + Const.button_str[117] + "：*4", "　　　*4", Const.other_str[600], "　　　*4", Const.other_str[601], "　　　　　*4"};
		    	// Twelve slots read packet parameters at i+5. Slots 0-2 are int attributes, slots
		    	// 3-5 are short suffixes paired with attribute i-3, and slots 6-11 are strings
		    	// prefixed with title[i-6].
		    	for (byte i = 0; i < 12; ++i)
		        {
		            if (i < 3)
		            {
		                final int attrVal = pPacketProcess.getIntParamAt(i + 4 + 1);
		                attrIndex[i] = -1;
		                if (attrVal > 0)
		                {
		                    // The last digit is a 1-based attribute index and the rest is the
		                    // value: 253 gives attrStr[2] followed by 25.
		                    attrIndex[i] = attrVal % 10 - 1;
		                    sb = Utils.AppendStr( null, attrStr[attrVal % 10 - 1]);
		                    Utils.AppendStr( sb, attrVal / 10 );
		                    infoText.addString( sb.toString() );   
		                }
		            }
		            else if (i < 6)
		            {                    
		                // A suffix is printed only if its paired attribute in slot i-3 was
		                // present, since attrIndex keeps -1 otherwise.
		                if (attrIndex[i - 3] != -1)
		                {
		            		final short attrValue = pPacketProcess.getShortParamAt(i + 4 + 1);
		                    sb = Utils.AppendStr( null, attrSuffixStrs[attrIndex[i - 3]]);
		                    // Only the low two digits count: 1507 gives 7, printed as
		                    // getStrAppraisal(7) then "7%"; a remainder of 0 prints other_str[278]
		                    // instead.
		                    if (attrValue % 100 > 0)
		                    {
		                    	Utils.AppendStr( sb, getStrAppraisal( attrValue % 100 ) );
		                    	Utils.AppendStr( sb, attrValue % 100 );
		                    	Utils.AppendStr( sb, "%");
		                    }
		                    else             
		                    {
		                    	Utils.AppendStr( sb, Const.other_str[278] );
		                    }
		                    infoText.addString( sb.toString() );   
		                }
		            }
		            else            
		            {
		                String paramStr = pPacketProcess.getStringParamAt(i + 4 + 1);
		                if (paramStr != null && !paramStr.equals(""))
		                    infoText.addString( title[i - 6] + paramStr);
		            }
		            // This runs on every one of the twelve loop passes, clearing the currently
		            // selected cell of grid 11001 on cs each time.
		            gridSel=((Grid) cs.getCtrl( 11001 )).getSel() ;
		            ((Grid) cs.getCtrl( 11001 )).setGridObj( null ,  gridSel ) ;
		            setAppraisalStr(cs);
		        }
				setSeeScreenPosition(appraisalScreen,9000);
				itemDBLoadAppraisal(11001,cs) ;
				itemArryLoadAppraisal(11001,cs) ;
			} 
		}		
		
	}
	
	
	/**
	 * Maps a percentage to a tier label in bands of four: up to 4 gives other_str[37], 5-8 gives
	 * [38], and so on up to 17-20, which gives [41]. Above 20 the label is empty and only "+" is
	 * returned. For example, 7 returns other_str[38] + "+".
	 */
	public String getStrAppraisal(int index)
	{
		String str = "";
		if(index <= 4)
		{
			str = Const.other_str[37];
		}
		else if(index <= 8)
		{
			str = Const.other_str[38];
		}
		else if(index <= 12)
		{
			str = Const.other_str[39];
		}
		else if(index <= 16)
		{
			str = Const.other_str[40];
		}
		else if(index <= 20)
		{
			str = Const.other_str[41];
		}
		StringBuffer sb = Utils.AppendStr(null,str);
		Utils.AppendStr(sb, "+");
		return sb.toString();
	}
	
	
	//切换到技能书列表并设为焦点
	public void setAppraisalctrl(CustomScreen cs)
	{
		// Hides grid 11001 and shows skill-book list 11003; focus moves to the list only when
		// there is something to select.
		cs.disactiveCtrl(11001);
		cs.activeCtrl(11003);
		if(s_skillBookRecess.size() > 0)
		{
			cs.setFocusedId(11003);
		}
		cs.getCtrl(11003).setMode(32, true);
		cs.m_ScreenStr[2] = Const.text_str[13];
		cs.m_ScreenStr[0] = Const.button_str[16];
		// Fills detail text 11002 for whatever the list has selected.
		refurbish(cs);
	}
	
	/**
	 * Needs m_OfferRewardTask to hold element 0. Grid 159005 gets two cells per task: the name at
	 * i*2 and the state text at i*2+1. The name cell's upID stores the task id and its downID
	 * stores the flag, which later handlers read. A 16-entry array gives 4 tasks and 8 cells.
	 * Flags 1-4 map to state words, and color indexes 1-5 map to entries of colorValArray; any
	 * other index leaves color 0.
	 */
	public void loadOfferRewardTask(CustomScreen cs)
	{
		((Grid)cs.getCtrl(159004)).addGridStrObj( "任务名字",0,0) ;
		((Grid)cs.getCtrl(159004)).addGridStrObj( "情况",0,1) ;
		MyDataType[] data = ((MyDataType[])m_OfferRewardTask.elementAt(0)) ;
		((Grid)cs.getCtrl(159005)).tensileGridAmount(data.length/4*2) ;
		for(int i = 0 ;i < data.length/4 ; i++)
		{
			int flagValue = ((MyDataType)data[i*4+2]).getData() ;
			int colorIndex = ((MyDataType)data[i*4+3]).getData() ;
			int colorShow = 0 ;
			String state = "";
			if(flagValue == 1)
				state = "可接" ;
			else if(flagValue == 2)
				state = "未完" ;
			else if(flagValue == 3)
				state = "可交还" ;
			else if(flagValue == 4)
				state = "已交还" ;
			if(colorIndex == 1)
				colorShow = Const.colorValArray[0] ;
			else if(colorIndex == 2)
				colorShow = Const.colorValArray[3] ;
			else if(colorIndex == 3)
				colorShow = Const.colorValArray[4] ;
			else if(colorIndex == 4)
				colorShow = Const.colorValArray[7] ;
			else if(colorIndex == 5)
				colorShow = Const.colorValArray[5] ;
			((Grid)cs.getCtrl(159005)).addGridStrObj( ((MyDataType)data[i*4+1]).toString(),colorShow,i*2) ;
			((Grid)cs.getCtrl(159005)).addGridStrObj( state,colorShow,i*2+1) ;
			((Grid)cs.getCtrl(159005)).getGridObj( i*2).upID = ((MyDataType)data[i*4+0]).getData() ;
			((Grid)cs.getCtrl(159005)).getGridObj( i*2).downID = ((MyDataType)data[i*4+2]).getData() ;
		}
	}

	/**
	 * Screen var 0 must be a MyLong start time in milliseconds. For example, 3725 stored seconds
	 * with 5000 ms elapsed gives 3720, shown as 1:2:0. Nothing is updated until more than one
	 * second has passed, and only when both the stored time and the start time are positive.
	 */
	public void reFefshOfferRewardTaskTime(CustomScreen cs)
	{
		if(cs != null)
		{
			int dwRemainTimes = m_OfferRewardTaskTime ;
			long startTime =  ((MyLong)cs.getVarAt(0)).lData ;
			long timeOff = System.currentTimeMillis() - startTime ;
			if(timeOff>1000 && m_OfferRewardTaskTime >0 && startTime >0)
			{
				dwRemainTimes -= timeOff/1000 ;
				if(dwRemainTimes>=0)
				{
					byte hour = (byte) (dwRemainTimes / 3600);
					byte min = (byte) ((dwRemainTimes % 3600) / 60);
					byte sec = (byte) (dwRemainTimes % 60);
					((Button)cs.getCtrl(159002)).setText("距离刷新"+hour+":"+min+":"+sec);
				}
				else
				{
					((Button)cs.getCtrl(159002)).setText("距离刷新0:0:0");
				}
			}
		}
	}
	
	

	
	/**
	 * Events 1789450000, 2, 6 and idWndtoidCtrl(159)+2 go to the first branch, where 6 does
	 * nothing. Any other event is handled by the focused control's id modulo 1000.
	 */
	public void offerRewardTaskLeft(CustomScreen cs,int eventType)
	{
		// For example, a focused id of 159005 gives 5 and 159003 gives 3.
		int temp = cs.getfocusedID() % 1000;// 取余
		if(eventType == 1789450000 || eventType == 6 || eventType == 2 || eventType == CtrlManager.getInstance().idWndtoidCtrl( 159 )+2)
		{
			if(eventType != 6)
				{
					// This event id is the one given to the abandon confirmation EditBox, so
					// reaching here means the player confirmed and method 6 is sent.
					if(eventType == CtrlManager.getInstance().idWndtoidCtrl( 159 )+2)
					{
						int sel = ((Grid)cs.getCtrl(159005)).getSel() ;
						int taskID = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).upID ;
						PacketProcess.getInstance().createPacket						
						(2406,// 消息头
						new MyShort((short) 6),// 方法号
						new MyInteger(taskID)
						);
					}
					else
					{
						// 取得选中menu内容并且判断
						String str = m_Engine.getMenuSelStr(10);
						int sel = ((Grid)cs.getCtrl(159005)).getSel() ;
						int taskID = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).upID ;
						int status = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).downID ;
						if(str.equals("查看"))
						{
							PacketProcess.getInstance().createPacket						
							(2406,// 消息头
							new MyShort((short) 3),// 方法号
							new MyInteger(taskID)
							);
						}
						else if(str.equals("接受"))
						{
							// Accepting is refused while any other listed task has flag 2 or 3.
							int flag = isOfferRewardTaskCanAccepet(taskID) ;
							if(flag == -1)
							{
								PacketProcess.getInstance().createPacket						
								(2406,// 消息头
								new MyShort((short) 4),// 方法号
								new MyInteger(taskID)
								);
							}
							else
							{
								CtrlManager.getInstance().MessageBox("身上有未完成的悬赏任务，不可重复接取",2000);
							}
						}
						else if(str.equals("放弃"))
						{
							// Status 1 means the task has not been taken, so it cannot be
							// abandoned.
							if(status == 1)
							{
								CtrlManager.getInstance().MessageBox("当前任务未接不可以放弃",2000);
							}
							else
							{
								// Sends nothing yet; the confirmation returns through the event id
								// above.
								CtrlManager.getInstance().EditBox( "确定要放弃该任务吗？（放弃任务不计算完成次数）。","",CtrlManager.getInstance().idWndtoidCtrl( 159 )+2,-1,false,cs,null);
							}
						}
						else if(str.equals("直接完成"))
						{
							if(status == 1)
							{
								CtrlManager.getInstance().MessageBox("当前任务未接不可直接完成",2000);
							}
							else if(status == 4)
							{
								CtrlManager.getInstance().MessageBox("当前任务已交还",2000);
							}
							else
							{
								PacketProcess.getInstance().createPacket						
								(2406,// 消息头
								new MyShort((short) 7),// 方法号
								new MyInteger(taskID)
								);
							}
						}
						else if(str.equals("完成"))
						{
							// Only status 3 reaches the hand-in packet; statuses 1, 2 and 4 each
							// get their own message.
							if(status == 1)
							{
								CtrlManager.getInstance().MessageBox("当前任务未接不可完成",2000);
							}
							else if(status == 2)
							{
								CtrlManager.getInstance().MessageBox("当前任务未完不可交还",2000);
							}
							else if(status == 4)
							{
								CtrlManager.getInstance().MessageBox("当前任务已交还",2000);
							}
							else
							{
								PacketProcess.getInstance().createPacket						
								(2406,// 消息头
								new MyShort((short) 5),// 方法号
								new MyInteger(taskID)
								);
							}
						}
					}
				}
		}
		else{
			// Suffix 3 sends method 8 with no task id.
			if( temp == 3 )
			{
				PacketProcess.getInstance().createPacket
				(
						2406,
						new MyShort( (short) 8 )
				) ;
				
			}
			else if(temp == 5)
			{
				int sel = ((Grid)cs.getCtrl(159005)).getSel() ;
				int taskState = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).downID ;
				String[] menu ;
				// A task with state 1 offers accept; every other state offers complete in that
				// slot.
				if(taskState == 1)
					menu = new String[]{"查看","接受","放弃","直接完成"};
				else
					menu = new String[]{"查看","完成","放弃","直接完成"} ;
				m_Engine.createMenu(-1,-1,1,0,0,menu,1<<26,cs) ;
			}
		}
		 
	}
	/**
	 * Scans only the first four tasks, so element 0 must hold at least 16 entries. Returns the id
	 * of another task whose flag is 2 or 3. Returns -1 when there is none or when
	 * m_OfferRewardTask is null.
	 */
	public int isOfferRewardTaskCanAccepet(int id)
	{
		int i = 0 ;
		if(m_OfferRewardTask != null)
		{
			MyDataType[] data = ((MyDataType[])m_OfferRewardTask.elementAt(0)) ;
			if(m_OfferRewardTask != null)
				i = m_OfferRewardTask.size() ;
			for(i = 0 ; i<4 ; i++)
			{
				if(((MyDataType)data[i*4+0]).getData() != id)
				{
					if(((MyDataType)data[i*4+2]).getData() == 2 || ((MyDataType)data[i*4+2]).getData() == 3)
						return ((MyDataType)data[i*4+0]).getData() ;
				}
			}
		}
		return -1 ;
	}
	/**
	 * Replaces the name, flag and color of each of the first four tasks whose id matches; a
	 * non-matching id changes nothing. The grid is not redrawn here, so loadOfferRewardTask has to
	 * run again to show the change.
	 */
	public void reFeshOfferRewardTask(int id,String count,byte flag,byte colorIndex)
	{
		int i = 0 ;
		if(m_OfferRewardTask != null)
		{
			MyDataType[] data = ((MyDataType[])m_OfferRewardTask.elementAt(0)) ;
			if(m_OfferRewardTask != null)
				i = m_OfferRewardTask.size() ;
			for(i = 0 ; i<4 ; i++)
			{
				if(((MyDataType)data[i*4+0]).getData() == id)
				{
					data[i*4+1] = new MyString(count) ;
					data[i*4+2] = new MyByte(flag) ;
					data[i*4+3] = new MyByte(colorIndex) ;
				}
			}
		}
	}
	
	/**
	 * Does nothing unless list 11003 exists and is visible. Shows the fields [2]/[3] and [4]/[5]
	 * of the selected record.
	 */
	public void refurbish(CustomScreen cs)
	{
		if( cs.getCtrl( 11003 ) != null && cs.getCtrl( 11003 ).isVisible() )
		{
			((TextEx)cs.getCtrl( 11002 )).clean();
			int index = ((StringList)cs.getCtrl( 11003 )).getSel();

			if( index >= 0 && index < s_skillBookRecess.size() )
			{
				final String[] bookRecord = (String[]) s_skillBookRecess.elementAt(index);
				
				StringBuffer sb = Utils.AppendStr( null, Const.other_str[366] );
				Utils.AppendStr( sb, bookRecord[2] );
				Utils.AppendStr( sb, "/" );
				Utils.AppendStr( sb, bookRecord[3] );
				((TextEx)cs.getCtrl( 11002 )).addString( sb.toString() );
				
				sb = Utils.AppendStr( null, Const.other_str[367] );
				Utils.AppendStr( sb, bookRecord[4]);
				Utils.AppendStr( sb, "/" );
				Utils.AppendStr( sb, bookRecord[5] );
				((TextEx)cs.getCtrl( 11002 )).addString( sb.toString() );
			}
			// The window height follows the bottom of text 11002 minus 20 even when the selection
			// is out of range.
			cs.wnd_height = cs.getCtrl( 11002 ).py + cs.getCtrl( 11002 ).height - 20;
		}
	}
	
	/**
	 * Clears the list and fills it with field [1] of each record. It then sizes the list to its
	 * content plus 24 and places text 11002 4 pixels below it. With no records the list stays
	 * empty and the layout is left as it was.
	 */
	public void loadAppraisalList(CustomScreen cs)
	{
		((StringList)cs.getCtrl( 11003 )).clear();
		int count = s_skillBookRecess.size();

		if (count > 0)
		{
			final String[] str = new String[count];
					
			for (int i = 0; i < count; ++i)
			{
				str[i] = ((String[]) s_skillBookRecess.elementAt(i))[1];
			}

			if (count > 0)
				cs.setFocusedId( 11003 );

			StringList strList = ((StringList)cs.getCtrl( 11003 ));
			strList.addStringArray(str);
			strList.setWH(0,strList.getTotalHeight() + 24);
			cs.getCtrl( 11002 ).setPospx(0,cs.getCtrl( 11003 ).py + cs.getCtrl( 11003 ).height + 4);
		}
	}


/*
 * Drives the appraisal panel and the shop menu of a window system. The appraisal code fills a Grid
 * with unidentified items taken from the shared item list, from the bag, or from a separate list.
 * It resolves the selected item by counting matches in the same filter order, then writes name,
 * level and cost lines into a TextEx. The mode in appraisalmoed picks the source and filter, so
 * the loaders, getAppraisal and setAppraisalStr must agree on it. Shop commands dispatch on the
 * chosen submenu string and the focused control, and they send packets through PacketProcess or
 * open edit and message boxes. Sale prices are derived from item money, flag bits, amount and a
 * user info flag.
 */
	/**
	 * When this is 1, buying back, selling, destroying and selecting are all refused with the same
	 * timed message box; any other value lets them proceed.
	 */

	/**
	 * Items toggled by the select command; each toggle adds the item if absent or removes it if
	 * present, and the focused grid's cell mark is set to match.
	 */


	/**
	 * With 0, buy-back opens a quantity edit box seeded with "1"; with 1, event 7001 is forwarded
	 * to window 7 instead.
	 */

	
	/**
	 * Mode 1 reads rows from s_itemAppraisa, mode 2 reads appraisalBookItemDB, and modes 0 and 3
	 * read bag items that pass testBagPlace(it, 1) and are unidentified items of type 110 or 100.
	 */

	/**
	 * String rows: field 0 is an item id looked up in the item list, 1 a type id, 2 a name, 3 a
	 * rank, and fields 4 to 9 are numbers shown as funds and paired values.
	 */
 
	
	//鉴定相关
	public void setAppraisalStr(CustomScreen cs) {

		// Every later step writes to control 11002, so the method stops when that control is
		// absent.
		if (cs.getCtrl(11002) == null) {
			return;
		}

		((TextEx) cs.getCtrl(11002)).clean();

		// Starts true in mode 1 and is also set when a row is selected; without a row, the item is
		// resolved through getAppraisal instead.
		boolean itemOnBook = false;
		String[] strAtrry = null;
		ItemEx it = null;
		if (appraisalmoed == 1) {
			itemOnBook = true;
		}

		// strAttr returns null when the list is empty or the selected grid cell holds nothing.
		if (strAttr(11001, cs) != null) {
			strAtrry = strAttr(11001, cs);
			itemOnBook = true;
		} else {
			it = getAppraisal(11001, cs);
		}
		String s_name = "";
		int storagemoey = 0;
		int rank = 0;
		int ctrlmoey = 0;
		int emoey = 0;
		int itemtypeid=0;
		if (appraisalmoed != 2) {
			if (!itemOnBook) {
				if (it != null) {
					s_name = it.name;
					// Cost applies only above level 10, as (level + 40) * level on the converted
					// level; level 12 gives 52 * 12 = 624, while level 10 leaves the cost at 0.
					if (it.level > 10) {
						storagemoey = (Utils.byteConvertInt(it.level) + 40)
								* Utils.byteConvertInt(it.level);
					}
					rank = Utils.byteConvertInt(it.level);
				}
				// Without a row, the funds come from user info slots 15 and 17.
				ctrlmoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
						.elementAt(15)).nData;
				emoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
						.elementAt(17)).nData;
			} else {
				// A row supplies the funds and item fields as text; Integer.parseInt throws
				// NumberFormatException on a non-numeric field.
				if (strAtrry != null && itemOnBook) {
					ctrlmoey = Integer.parseInt(strAtrry[7]);
					emoey = Integer.parseInt(strAtrry[9]);
					s_name = strAtrry[2];
					rank = Integer.parseInt(strAtrry[3]);
					itemtypeid = Integer.parseInt(strAtrry[1]);
				}
			}

			String strattrmoey = "*9" + Const.other_str[35];
			StringBuffer sb = Utils.AppendStr(null, strattrmoey);
			// The *2 marker precedes the funds when the cost exceeds them, for example a cost of
			// 624 against funds of 500.
			if (storagemoey > ctrlmoey) {
				Utils.AppendStr(sb,"*2");
			}
			Utils.AppendStr(sb, ctrlmoey);
			if (!itemOnBook) {
				((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			}
			sb = Utils.AppendStr(null, Const.other_str[6]);
			// itemtypeid stays 0 unless a row set it; an item above rank 40 gets *2 instead of its
			// type color.
			Utils.AppendStr(sb, Utils.colorStr(itemtypeid));
			if (it != null) {
				Utils.AppendStr(sb, rank > 40 ? "*2"
						: Utils.colorStr(it.getitemtypeid()));
			}
			Utils.AppendStr(sb, s_name);
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			sb = Utils.AppendStr(null, "*9" + Const.other_str[118] + "："); //"等级:"
			if (it != null) {
				String color = "*0";

				if (rank > 40) {
					color = "*2";
				}
				Utils.AppendStr(sb, color);
			}

			if (rank != 0)
				Utils.AppendStr(sb, rank);

			// The detail button is hidden first, then addItemTip is called for only the first list
			// item whose type equals itemtypeid.
			BusinessTwo.getBusiness().setTipVisble(0); // 不显示详细信息按钮
			for (int i = 0; i < EntityManager.itemDB.size(); i++) {
				ItemEx itx = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (itx.itemTypeID == itemtypeid) {
					addItemTip(11001, cs, itx);
					break;
				}
			}
			// With a row, three paired lines follow: field 4 over field 5 (marked *2 when 4
			// exceeds 5), field 6 over funds, and field 8 over the second amount.
			if (itemOnBook) // 已有装备
			{
				sb = Utils.AppendStr(null, "*9" + Const.other_str[486] + ":");
				if (strAtrry != null) {
					if (Integer.parseInt(strAtrry[4]) > Integer
							.parseInt(strAtrry[5])) {
						Utils.AppendStr(sb, "*2");
					}
					Utils.AppendStr(sb, strAtrry[4]);
					Utils.AppendStr(sb, "/");
					Utils.AppendStr(sb, strAtrry[5]);
				}
				((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				// "建筑物银仓:"
				strattrmoey = Const.other_str[123];
				sb = Utils.AppendStr(null, strattrmoey);
				if (strAtrry != null) {
					Utils.AppendStr(sb, strAtrry[6]);
					Utils.AppendStr(sb, "/");
					Utils.AppendStr(sb, ctrlmoey);
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				} else {
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				}
				// "机器人仓库：*0"
				sb = Utils.AppendStr(null,
						Const.other_str[124] + "："+"*0");
				if (strAtrry != null) {
					Utils.AppendStr(sb, strAtrry[8]);
					Utils.AppendStr(sb, "/");
					Utils.AppendStr(sb, emoey);
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				} else {
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				}
			} else {
				// Without a row, one cost line follows, and it stays bare after the label when the
				// cost is 0.
				sb = Utils.AppendStr(null, "*9" + Const.other_str[487] + "："); //"消耗银币:*0"
				if (storagemoey != 0)
					Utils.AppendStr(sb, storagemoey);
				((TextEx) cs.getCtrl(11002)).addString(sb.toString());

			}
			// Sizes the window to the text control's bottom edge minus 18, so it fits the lines
			// just added.
			cs.wnd_height = cs.getCtrl(11002).py + cs.getCtrl(11002).height - 18;
		} else {
			// Mode 2 shows the item for recessItemID (only the label when it is not found), then
			// the selected item's colored name and its level. It resizes the text control to its
			// total height rather than the window.
			ItemEx unit = EntityManager.getItem(recessItemID,
					EntityManager.itemDB);
			StringBuffer sb = Utils.AppendStr(null, "*9" + Const.button_str[3]
					+ "：");
			if (unit != null) {
				Utils.AppendStr(sb, unit.name);
			}
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			// "物品："
			sb = Utils.AppendStr(null, Const.other_str[6]);
			if (it != null) {
				Utils.AppendStr(sb, Utils.colorStr(it.getitemtypeid()));
				Utils.AppendStr(sb, it.name);
			}
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			sb = Utils.AppendStr(null, "*9" + Const.other_str[118] + "："); //"等级:"
			if (it != null) {
				Utils.AppendStr(sb, Utils.byteConvertInt(it.level));
			}
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			cs.getCtrl(11002).setWH(0,
					((TextEx) cs.getCtrl(11002)).getTotalHeight());
		}
	}

	/**
	 * Uses the grid's selected index directly as a row index; it returns null when the list is
	 * empty, the index is past the end, or that cell holds no object.
	 */
	public String[] strAttr(int ctrlid, CustomScreen cs) {
		int cont = s_itemAppraisa.size();
		if (cont <= 0) {
			return null;
		} else {
			int indexpos = ((Grid) cs.getCtrl(ctrlid)).getSel();
			if (indexpos < cont && ((Grid) cs.getCtrl(ctrlid)).getGridObj(indexpos) != null) {
				return (String[])s_itemAppraisa.elementAt(indexpos);
			}else
				return null;
		}
	}
	// 将s_itemAppraisa装载到表格里
	public void itemArryLoadAppraisal(int ctrlid, CustomScreen cs) {
		// Runs only in mode 1 with a non-empty list. It clears the grid, packs one quality button
		// from index 0 for each row whose id resolves in the item list, then rebuilds the text.
		int cont = s_itemAppraisa.size();
		if (cont <= 0 || appraisalmoed != 1) {
			return;
		}
		String[] str;
		ItemEx it;
		int index = 0;
		((Grid) cs.getCtrl(ctrlid)).clear();
		for (int i = 0; i < cont; i++) {
			str = (String[]) s_itemAppraisa.elementAt(i);
			it = EntityManager.getItem(Integer.parseInt(str[0]),
					EntityManager.itemDB);
			if (it != null) {
				Button b = new Button("", 0, 0);
				b.setItemQuality(it);
				((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
				++index;
			}
		}
		setAppraisalStr(cs);
	}

	// 取出当前鉴定物品
	public ItemEx getAppraisal(int ctrlid, CustomScreen cs) {
		// Counts only the items that pass the mode's filter, so the n-th match is the item at grid
		// index n, in the same order the loader fills cells. For example, if matches sit at list
		// positions 2 and 5, a selection of 1 returns position 5.
		int index = 0;
		int indexpos = ((Grid) cs.getCtrl(ctrlid)).getSel();
		int cont = EntityManager.itemDB.size();
		ItemEx it;
		if (appraisalmoed == 1) {
			for (int i = 0; i < cont; i++) {
				it = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (it.ucIdent == 0
						&& (ItemEx.TestType(110, it.getitemtypeid()) || ItemEx
								.TestType(100, it.getitemtypeid()))) {
					if (indexpos == index) {
						return it;
					}
					++index;
				}
			}
			return null;
		} else if (appraisalmoed != 2) {
			for (int i = 0; i < cont; ++i) {
				it = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (testBagPlace(it, 1)) {
					if (it.ucIdent == 0
							&& (ItemEx.TestType(110, it.getitemtypeid()) || ItemEx
									.TestType(100, it.getitemtypeid()))) {
						if (indexpos == index) {
							return it;
						}
						++index;
					}
				}
			}
		} else {
			int contDb = appraisalBookItemDB.size();
			for (int i = 0; i < contDb; ++i) {
				it = (ItemEx) appraisalBookItemDB.elementAt(i);
				if (it.ucIdent == 0) {
					if (indexpos == index) {
						return it;
					}
					++index;
				}

			}

		}
		return null;
	}

	public void itemDBLoadAppraisal(int ctrlid, CustomScreen cs) {
		((Grid) cs.getCtrl(ctrlid)).clear();
		// Modes 0 and 3 fill from bag items and mode 2 fills from the book list; mode 1 leaves the
		// grid cleared here.
		int cont;
		int index = 0;
		if (appraisalmoed == 0 || appraisalmoed == 3) {
			cont = EntityManager.itemDB.size();
			for (int i = 0; i < cont; i++) {
				ItemEx it = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (testBagPlace(it, 1) && it.ucIdent == 0
						&& (ItemEx.TestType(110, it.getitemtypeid()) || ItemEx
								.TestType(100, it.getitemtypeid()))) {
					Button b = new Button("", 0, 0);
					b.setItemQuality(it);
					((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
					++index;
				}
			}
		} else {
			if (appraisalmoed == 2) {
				cont = appraisalBookItemDB.size();
				for (int i = 0; i < cont; ++i) {
					ItemEx it = (ItemEx) appraisalBookItemDB.elementAt(i);
					if (it.ucIdent == 0) {
						Button b = new Button("", 0, 0);
						b.setItemQuality(it);
						((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
						++index;
					}
				}
			}
		}
	}
	// --------------------------------------------------------------------------------------------------



	public void shopMenuCommand(CustomScreen cs) {
		// The submenu string from menu 10 selects the action. With 7001 focused, the target is the
		// shop item; otherwise it is the bag item selected in 7004.
		String submenuName = m_Engine.getMenuSelStr(10);
		// The tip visibility key is the window id divided by 1000, for example 7000 gives 7.
		BusinessTwo.getBusiness().setTipVisble(cs.id / 1000);
		ItemEx it;
		if (cs.getfocusedID() == 7001)// 物品底板
		{
			it = ungetShopItemEx(cs);

			if (Const.button_str[2].equals(submenuName))// 确定
			{
				MyGameCanvas.setConnectNowTime(true, false);
				// Packet 1032 with subtype 0x10 carries the item's type id and custom equip id;
				// the bag branch below uses subtype 1 with the item ID.
				PacketProcess.getInstance().createPacket(1032,
						new MyByte((byte) 0x10),
						new MyInteger(it.getitemtypeid()),
						new MyInteger(it.idEquipCustom));

				cs.setFocusedId(7001);
			} else if (Const.button_str[9].equals(submenuName)
					|| "回购".equals(submenuName))// 回购
			{
				if (m_safeKey != 1) {
					StringBuffer sb = Utils.AppendStr(null,
							(Const.button_str[9] + "*2" + it.name + "*0" + Const.other_str[43]));
					String str = "*2(该物品在购买后将";
					// Bound items (binding other than 4) and locked items get one warning suffix,
					// and binding 4 gets another.
					if ((it.ucBinding > 0 && it.ucBinding != 4) || it.lock_sign > 0) {
						Utils.AppendStr(sb, str);
						Utils.AppendStr(sb,"与您绑定，无法进行交易!)");
					} else if (it.ucBinding == 4) {
						Utils.AppendStr(sb, str);
						Utils.AppendStr(sb,"无法分解!)");
					}
					if (buyState == 0) {
						int nData = ((MyInteger) EntityManager.s_pUser
								.m_InfoData.elementAt(40)).nData;
						// The edit box ids are window 7's control base plus 1 and 101; the sell
						// box below uses plus 2 and 102.
						CustomScreen uncs = CtrlManager
								.getInstance()
								.EditBox(sb.toString(),
										Const.other_str[368], // 购买数量
										CtrlManager
												.getInstance()
												.idWndtoidCtrl(7) + 1,
										CtrlManager
												.getInstance()
												.idWndtoidCtrl(7) + 101,
										true, cs, null, 2, 3);
						((Edit) uncs.getCtrl(1003)).setEditString("1");
					} else if (buyState == 1) {
						CustomScreen prcs = CtrlManager
								.getInstance()
								.QueryCustomScreen(7);
						if (prcs != null) {
							prcs.notifyEvent(7001, cs);
						}
					}
				} else {
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}

		} else {

			it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004,
					0, true, isVipShop());
			// 确定
			if (Const.button_str[2].equals(submenuName)) {
				MyGameCanvas.setConnectNowTime(true, false);
				PacketProcess.getInstance().createPacket(1032,
						new MyByte((byte) 1), new MyInteger(it.ID));

				cs.setFocusedId(7004);
			}
			// 出售
			else if (Const.button_str[10].equals(submenuName)) {
				if (m_safeKey != 1) {
					if (it.lock_sign > 0 && ItemVector.size() == 0) {
						CtrlManager.getInstance().MessageBox(
								"该物品已加锁,无法出售", 0L);
						cs.setFocusedId(7004);
					} else {
						String moneyName = "";
						int unmoney;
						if (it.ucBinding == 3) {
							moneyName = Const.other_str[475];
						}
						// The base price is half the money, or a tenth when flag 0x800 is set;
						// money 100 gives 50 or 10.
						if ((it.ucMonopoly & 0x800) == 0) {
							unmoney = it.money / 2;
						} else {
							unmoney = it.money / 10;
						}

						// When user info slot 21 is 1, prices use (money * 13 + 5) / 10, which
						// rounds to the nearest unit; money 100 gives 130.
						if (((MyByte) EntityManager.s_pUser.m_InfoData
								.elementAt(21)).bData == 1) {

							// Items with binding 3 whose type id is below 32768, above 1999999999,
							// or flagged 128 are priced from a tenth of the money; flag 128 then
							// multiplies by amount.
							if (it.ucBinding == 3
									&& (it.itemTypeID < 32768
											|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
								if ((it.ucMonopoly & 128) != 0) {
									// For example, money 100 gives (10 * 13 + 5) / 10 = 13 per
									// unit.
									unmoney = ((it.money / 10 * 13 + 5) / 10)
											* it.amount;
								} else {
									unmoney = (it.money / 10 * 13 + 5) / 10;
								}
							} else {
								if ((it.ucMonopoly & 0x800) != 0) {
									if ((it.ucMonopoly & 128) != 0) {
										unmoney = ((it.money * 13 + 5) / 10)
												* it.amount;
									} else {
										unmoney = (it.money * 13 + 5) / 10;
									}
									unmoney /= 10;
								} else {
									if ((it.ucMonopoly & 128) != 0) {
										unmoney = (((it.money * 13 + 5) / 10) / 2)
												* it.amount;
									} else {
										// The price is scaled by amount over amountLimit with
										// integer division: 65 * 3 / 10 = 19.
										unmoney = (((it.money * 13 + 5) / 10) / 2)
												* it.amount / it.amountLimit;
									}
								}
							}

						} else if (it.ucBinding == 3
								&& (it.itemTypeID < 32768
										|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
							if ((it.ucMonopoly & 128) != 0) {
								unmoney = (it.money / 10) * it.amount;
							} else {
								unmoney = it.money / 10;
							}
						} else {
							if ((it.ucMonopoly & 128) != 0) {
								unmoney *= it.amount;
							} else {
								// With no boost, a partial stack pays its share; for example,
								// half-price 50 for 3 of 10 gives 15.
								unmoney = it.amount * unmoney / it.amountLimit;
							}
						}
						// 最低金额为1
						if (unmoney <= 0) {
							unmoney = 1;
						}
						if (ItemVector.size() > 0) { // the picks (全选, 选择) held: their count and total
							unmoney = 0;
							moneyName = "";
							for (int i = 0; i < ItemVector.size(); i++)
								unmoney += salePrice((ItemEx) ItemVector.elementAt(i));
						}
							CtrlManager
									.getInstance()
									.EditBox(
											Const.other_str[409]
													+ "*2"
													+ (ItemVector.size() > 0 ? ItemVector.size() + "件物品" : it.name)
													+ "*0"
													+ Const.other_str[43],
											Const.other_str[410] + ":" + unmoney
													+ moneyName,// 出售价格
											CtrlManager
													.getInstance()
													.idWndtoidCtrl(7) + 2,
											CtrlManager
													.getInstance()
													.idWndtoidCtrl(7) + 102,
											false, cs, null);						}
				} else {
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}

			// 删除物品
			else if (Const.button_str[3].equals(submenuName)
					|| Const.PETSTR[36].substring(2, 4).equals(submenuName)) {
				// Accepts either the delete label or characters 2 to 4 of a pet string.
				delItem(submenuName, cs);
				cs.setFocusedId(7004);
			}
			// 销毁
			else if (Const.button_str[5].equals(submenuName)) {
				if (m_safeKey != 1) {
					delItem(submenuName, cs);
					cs.setFocusedId(7004);
				} else {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}
			// 丢弃物品
			else if (Const.button_str[17].equals(submenuName)) {
				// Dropping an item sends packet 1009 with code 0x49 and the item ID, with no
				// safe-key check.
				PacketProcess.getInstance().createPacket(1009,
						new MyShort((short) 0x49), new MyInteger(it.ID));
			}
			// 拆分
			else if (Const.button_str[142].equals(submenuName)) {
				MyGameCanvas.setConnectNowTime(false, false);
				// When no move is pending (gridoldindex below 0), checkMoveItem runs first. The
				// item is then re-read without the VIP flag and stored in window vars 2 and 3 for
				// the split box.
				if (gridoldindex < 0) {
					checkMoveItem(cs, 7004, -1, -1, false);
				}

				it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec,
						7004, 0, true, false);
				cs.setVarAt(2, new MyInteger(0x2));
				cs.setVarAt(3, it);
				this.createItemSplitEditBox(cs, 7,
						7004);
			}
			// 选择
			else if ("选择".equals(submenuName)) {
				if (m_safeKey != 1) {
					if (it.lock_sign > 0) {
						CtrlManager.getInstance().MessageBox(
								"该物品已加锁,无法出售", 0L);
						cs.setFocusedId(7004);
					} else {
						// Items with money 0 cannot be marked for sale.
						if (it.money == 0) {
							CtrlManager.getInstance().MessageBox(
									"所选物品有无法出售的物品，请重新选择！", 2000L);
						} else {
							// Toggles membership and mirrors it in the grid cell flag, 1 when
							// added and 0 when removed.
							if (!ItemVector.contains(it)) {
								ItemVector.addElement(it);
								((Grid) cs.focusedCtrl).setShowCell((byte) 1,
										getBagType(cs));
							} else {
								ItemVector.removeElement(it);
								((Grid) cs.focusedCtrl).setShowCell((byte) 0,
										getBagType(cs));
							}
						}
					}
				} else {
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}
		}
	}

	
	/**
	 * Returns the sale value without opening a box: 0 when m_safeKey is 1, otherwise at least 1.
	 * The moneyName computed here is not used in the result.
	 */
	public int salePrice(ItemEx it) {
		int unmoney = 0;
		if (m_safeKey != 1) {
			String moneyName = "";
			if (it.ucBinding == 3) {
				moneyName = Const.other_str[475];
			}
			if ((it.ucMonopoly & 0x800) == 0) {
				unmoney = it.money / 2;
			} else {
				unmoney = it.money / 10;
			}
			// With slot 21 equal to 1, the regular price is (money * 13 + 5) / 10 / 2, multiplied
			// by amount under flag 128; money 100 gives 65.
			if (((MyByte) EntityManager.s_pUser.m_InfoData.elementAt(21)).bData == 1) {
				if (it.ucBinding == 3
						&& (it.itemTypeID < 32768
								|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney = ((it.money / 10 * 13 + 5) / 10) * it.amount;
					} else {
						unmoney = (it.money / 10 * 13 + 5) / 10;
					}
				} else {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney = ((it.money * 13 + 5) / 10 / 2)
								* it.amount;
					} else {
						unmoney = (it.money * 13 + 5) / 10 / 2;
					}
				}

			} else {
				// Without the boost, the bound-type rule takes a tenth of the money, and other
				// items use half the money scaled by amount over amountLimit.
				if (it.ucBinding == 3
						&& (it.itemTypeID < 32768
								|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney = (it.money / 10) * it.amount;
					} else {
						unmoney = it.money / 10;
					}
				} else {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney *= it.amount;
					} else {
						// For example, half-price 50 with amount 4 of a 10 limit gives 4 * 50 / 10
						// = 20.
						unmoney = it.amount * unmoney / it.amountLimit;
					}
				}
			}
			// 最低金额为1
			if (unmoney <= 0) {
				unmoney = 1;
			}
		}
		return unmoney;
	}


/*
 * Runs the shop screen. It builds the text panel, the pop-up menus, paging and selection for the
 * shop grid (control 7001) and a second item grid (7004), and does the local side of selling an
 * item. The static shopState and buyState choose the currency, the price formulas and the menu
 * layout, and every method reads them, so they must be set before shopScreenInit runs.
 * shopLeftCtrl acts on the focused control. flushShop and setShopStr redraw the panel after a
 * change, and ungetShopItemEx maps the shop-grid selection back to an item in m_ItemShop.
 */
	/**
	 * When this is 1, the select-all action on control 7036 in shopLeftCtrl does nothing.
	 */

	/**
	 * Holds the items picked by the control 7036 action; that action clears the list if it is not
	 * empty and fills it otherwise, so repeated presses toggle.
	 */

	/**
	 * While buyState is 0, items are matched by place, where place = gridesshopindex*9 + selected
	 * cell; in buy-back mode the grid selection indexes this vector directly.
	 */


	/**
	 * Moves in steps of 5, so each page turn shifts item places by 45; for example page offset 5
	 * with cell 3 selected matches place 48.
	 */


	/**
	 * Stays -1 until set elsewhere; when it is at least 0 and the screen's variable 2 is above 0,
	 * a selection in grid 7004 calls itemNeaten instead of opening a menu.
	 */



	public void saleItem(ItemEx it,CustomScreen cs){
		// Quantity sent to the server: in both branches it becomes the whole stack amount when
		// flag 0x80 is set in ucMonopoly, and otherwise stays 1.
		short unb = 1;
		
		if(it.ucBinding==3&&((it.itemTypeID<32768 || it.itemTypeID>1999999999)
				|| ((it.ucMonopoly&0x80)!=0))&&
				((MyByte)EntityManager.s_pUser.m_InfoData.elementAt(21)).bData!=1){
			if ((it.ucMonopoly&0x80)!=0){
				unb = it.amount;
			}
		}
		else{
			if ((it.ucMonopoly&0x80)!=0){
				unb = it.amount;
			}
		}
		// The price is taken before the packet is sent, and the balance is credited locally so the
		// panel shows the new total without waiting for a reply.
		int unmoney = salePrice(it);
		CmdProcessor.sendShopCmdPacket((byte)2, GameScreen.focusedMapObjId, it.ID, unb, (byte)0);
		// Money from items with ucBinding 3 goes to info element 40 in shopState 0; in every other
		// case it goes to element 15, the same balance setShopStr shows in that state.
		if(it != null && it.ucBinding == 3){
			if(Business.getBusiness().shopState == 0)
				((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(40)).nData += unmoney;
			else
				((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData += unmoney;
		}
		else
			((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData += unmoney;
		// Passes null so the panel redraws with no item and the new balances, before the item is
		// removed by its ID.
		setShopStr(null, cs);
		deleteItem(it.ID);
	}

	private void setMenuShop(CustomScreen cs) {
		String[] meun= null;
		// On the shop grid the second button depends on buyState; in buy-back mode (buyState 1) a
		// literal buy-back label replaces button_str[9].
		if(cs.focusedCtrl.id == 7001){
			if (buyState == 0)
				meun= new String[]{Const.button_str[2],Const.button_str[9]};			
			else if (buyState == 1)
				meun= new String[]{Const.button_str[2],"回购"};
		}
		else if(cs.focusedCtrl.id == 7004){		
			int itid= m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 
					0,true,isVipShop()).getitemtypeid();
			MyInteger bagtype = (MyInteger)cs.getVarAt(2); 
			// When the screen's variable 2 is 3, only a single choose entry is offered, whatever
			// the item type.
			if(bagtype != null && bagtype.nData==3)
				meun= new String[]{"选择"};
			else if((ItemEx.TestType(100, itid) || ItemEx.TestType(110, itid)) 
					&& !ItemEx.TestType(50, itid)){
				// With shopState above 0, each item-type menu drops button_str[10], which the
				// normal shop (state 0) adds at the end.
				if(shopState>0)
					meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5]};		
				else
					meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5],Const.button_str[10]};			
			}
			else if(ItemEx.TestType(50,itid)){
				if(shopState>0){
					meun= new String[]{Const.button_str[2],Const.text_str[133].substring(0,2),
						Const.button_str[5]};
				}
				else{
					meun= new String[]{Const.button_str[2],Const.text_str[133].substring(0,2),
							Const.button_str[4],Const.button_str[5]};
				}
			}
			else{
				// The item is fetched again with index -1 and no VIP flag, so it can be tested for
				// type 65 and for stacking; a stack gets the extra button_str[142].
				ItemEx it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 
						-1, true,false);
				if(shopState>0){
					if(it != null && ItemEx.TestType(65,itid))
						meun= new String[]{Const.button_str[2],Const.button_str[5]};
					else if(it != null && it.typeOverAdd())//重叠物品多一项按钮
						meun= new String[]{Const.button_str[2],Const.button_str[3],
								Const.button_str[142],Const.button_str[5]};
					else
						meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5]};			
				}
				else{
					if(it != null && ItemEx.TestType(65,itid)){
						meun= new String[]{Const.button_str[2],Const.button_str[5]};
					}
					else if(it != null && it.typeOverAdd())//重叠物品多一项按钮
						meun= new String[]{Const.button_str[2],Const.button_str[3],
								Const.button_str[142],Const.button_str[5],Const.button_str[10]};
					else
						meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5],Const.button_str[10]};						
				}
			}			
		}
	if(meun!=null)
		m_Engine.createMenu(-1,-1,1,0,0,meun,67108864,cs);	

	// Tip visibility is keyed by the screen id divided by 1000; for example id 7000 gives 7.
	BusinessTwo.getBusiness().setTipVisble(cs.id/1000);
	}

	public void shopLeftCtrl(CustomScreen cs) {
		int focusedid= -1;
		if(cs.focusedCtrl != null)
			focusedid= cs.focusedCtrl.id;
		if(focusedid == 7036){
			// A key value of 1 blocks bulk selection completely.
			if(m_safeKey == 1)
				return;
				if(ItemVector.size()!=0)
					ItemVector.removeAllElements();
				else 
					for(int i=0;i<m_shopCtrlItemVec.size();i++)	{
						ItemEx it= (ItemEx)m_shopCtrlItemVec.elementAt(i);
						// Skips locked items, items with money 0 or less, quality-9 items and
						// items with flag 0x40, so only sellable entries are collected.
						if(it.lock_sign>0||it.money<=0||
								ItemEx.getItemQuarlity(it.itemTypeID)==9||(it.ucMonopoly&0x40)!=0)
							continue;
						if(ItemVector.contains(it))
							continue;
						ItemVector.addElement(it);
						//给选中物品所在格子加一条格子属性
						int []a = new int[4];
						// Each chosen item gets a copy of the grid's first three attributes, with
						// slot 0 set to its place minus the start of its bag and slot 3 set to the
						// current bag type, so the grid can mark that cell.
						int[] gridatr = ((Grid)cs.getCtrl(7004)).getM_gridattr();				
						int bagBegin= getBagTypeBegin(getBagTypeFromPlace(it.place));
						for(int j=0;j<3;j++)
							a[j]= gridatr[j];
						a[3]=getBagType(cs);
						a[0]= it.place-bagBegin;
						((Grid)cs.getCtrl(7004)).m_gridattrVect.addElement(a);
						((Grid)cs.getCtrl(7004)).setShowCell((byte)3, a[3]); // the grid draws the marks of its bag
					}
		}
		if(focusedid == 7031 ){
			// Moves forward only while the new offset stays within size/9; for example, with 90
			// items the limit is 10, so offset 5 can move to 10 but 10 cannot move further.
			if((gridesshopindex+5)<=(m_ItemShop.size()/9)){ 				
				gridesshopindex+=5;						
				m_BusinessOne.correctChatWnd(cs,false);
				ShopLoad(cs);
			}
		}
		else if(focusedid == 7003 ){
			if(gridesshopindex >0){
				gridesshopindex-=5;	
				m_BusinessOne.correctChatWnd(cs,false);
				ShopLoad(cs);
			}
		}
		else if(focusedid== 7001){	
			if(ungetShopItemEx(cs)!=null)
				setMenuShop(cs);
		}
		else if(focusedid == 7004){	
			int type = 0;
			MyDataType myData = cs.getVarAt(2);
			if (myData != null) {
				type = myData.getData();
			}
			// A type above 0 together with a remembered previous cell means a rearrange is in
			// progress, so the old and new cells are passed to itemNeaten.
			if (type>0 && gridoldindex>=0) {//物品整理的
				itemNeaten(gridoldindex, ((Grid)cs.getCtrl(7004)).getSel(), cs,type);
			}
			else{
				if(m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 0,true,isVipShop())!=null)
					setMenuShop(cs);
				// Keeps control 7036 in line with the vertical position of control 7033.
				if(cs.getCtrl(7036)!=null)
					cs.getCtrl(7036).setPospx(0,cs.getCtrl(7033).py);
			}
		}
	}

	public void shopScreenInit(CustomScreen cs){
		if(cs!=null){
			gridesshopindex=0;
			cs.setFocusedId(7001);
			setShopStr(null, cs);	
			cs.titleCtrl(getShopName(shopState)+Const.text_str[0], Const.button_str[0], Const.button_str[1]);
			// Any shop other than state 0 activates 7018 and takes focus there; state 1 also
			// disables 7029 and rewires up/down navigation between 7002, 7004 and 7001.
			if(shopState!=0){
				cs.setWndCtrlActOnDis(7018,1);
				cs.setFocusedId(7018);
				if(shopState==1){
					cs.disactiveCtrl(7029);
					cs.setWndCtrlPos(7022);
					cs.getCtrl(7002).downID= 7004;
					cs.getCtrl(7004).upID= 7002;
					cs.getCtrl(7004).upID= 7001;
				}
				else
					cs.setWndCtrlActOnDis(7022, 0);				
			}	
			// In state 1 grid 7004 is not refilled at this point; every other state refills it
			// from page 0.
			if(shopState!=1)
				m_BusinessOne.reFlushBagScreen(cs, 7004, 0, false);				
		}
	}

	public String getShopName(int shopType){
		// Returns an empty string for state 0 and for unknown values, so the title then shows only
		// text_str[0].
		String str="";
		switch(shopType){
			case 1:
				str= Const.other_str[613];
				break;
			case 2:
				str= Const.other_str[343];
				break;
			case 3:
				str= Const.other_str[476];
				break;
			case 4:
				str= "Vip";
				break;
			case 5:
				str= "特殊";
				break;
			case 6:
				str= "积分";
				break;
		}
		return str;
	}


	public void flushShop(CustomScreen cs,boolean canchange){

		if(cs!=null && cs.getCtrl(7001)!=null){	
			m_BusinessTwo.setTipVisble(cs.id/1000);
			int focusedID = cs.getfocusedID();					
			// Focus on controls 7018 to 7025 reloads the shop grid only when canchange is true;
			// otherwise nothing in this chain is redrawn.
			if(focusedID>=7018 && focusedID<=7025&&canchange){
				ShopLoad(cs);
			}		
			else if(focusedID == 7029){  //刷新背包			
				m_BusinessOne.reFlushBagScreen(cs, 7004, 0, false);
			}
			else if(focusedID == 7001 || focusedID == 7004){
				ItemEx it =null;
				if(focusedID == 7001)
					it=ungetShopItemEx(cs);
				else{
					// State 1 passes true as the last argument of setBagItemName, the same flag
					// isVipShop supplies in shopLeftCtrl.
					if(shopState == 1)
						it=m_BusinessOne.setBagItemName( cs, m_shopCtrlItemVec, 7004, 0, true, true);
					else
						it=m_BusinessOne.setBagItemName( cs, m_shopCtrlItemVec, 7004, 0, true, false);
				}
				setShopStr( it, cs);	
			}
			// Puts 7033 directly below grid 7004, because grid 7004 may have moved when setShopStr
			// resized the text.
			if(cs.getCtrl(7033).isVisible())
				cs.getCtrl(7033).setPospx(cs.getCtrl(7033).px, cs.getCtrl(7004).py+cs.getCtrl(7004).height);
			cs.getCtrl(7036).setPospx(0, cs.getCtrl(7033).py); // 全选 on 7033's row, as a bag tap puts it
		}
	}


	public void setShopStr(ItemEx it, CustomScreen cs) {
		if(cs.getCtrl(7002) != null){	
			String moneyName="";
			String ctrlMoneyName="";
			int ctrlmoey =0;
			int ctrlStroemoey =0;
			// Picks the currency label, the label for the player's balance and the balance itself:
			// states 1 and 4 read info element 17, states 2, 3 and 6 read screen variable 1, and
			// state 0 also reads the reserve in element 40.
			switch(shopState){
				case 0:
					if((it!=null && it.ucBinding == 3) || (isStorgeShop && cs.getfocusedID() == 7001))
						moneyName= Const.other_str[475];
					else{
						moneyName = Const.other_str[120];
					}
					ctrlMoneyName =Const.other_str[525]+Const.other_str[120];
					ctrlmoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
					ctrlStroemoey= ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(40)).nData;
					break;
				case 1:
				case 4:
				    moneyName = Const.other_str[613];
					ctrlMoneyName =Const.other_str[525]+Const.other_str[613];
					ctrlmoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(17)).nData;
					break;
				case 2:
					moneyName= Const.other_str[343];
					ctrlMoneyName =Const.other_str[525]+Const.other_str[343];
					ctrlmoey = cs.getVarAt(1).getData();			
					break;
				case 3:
					moneyName= Const.other_str[476];
					ctrlMoneyName =Const.other_str[525]+Const.other_str[476];
					ctrlmoey = cs.getVarAt(1).getData();			
					break;
				case 5:
					if(cs.focusedCtrl.id != 7004){
						if(it!=null){
							// m_ShopMoney holds three entries per currency type: the name at
							// (typeMoney-1)*3 and the count two entries later; for example
							// typeMoney 2 reads indexes 3 and 5.
							moneyName= (EntityManager.m_ShopMoney[(it.typeMoney-1)*3]).toString();
							ctrlMoneyName =Const.other_str[525]+"数量";
							ctrlmoey = EntityManager.m_ShopMoney[(it.typeMoney-1)*3+2].getData();
							cs.getVarAt(1).setType(ctrlmoey);
						}
						else
						    ctrlMoneyName =Const.other_str[525]+"数量:";
					}
					else{
						if(it != null && it.ucBinding == 3){
							moneyName= Const.other_str[475];
						}
						else{
							moneyName = Const.other_str[120];
						}
						ctrlMoneyName =Const.other_str[525]+Const.other_str[120];
						ctrlmoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
					}
					break;
				case 6:
					moneyName= "充值积分";
					ctrlMoneyName =Const.other_str[525]+"充值积分";
					ctrlmoey = cs.getVarAt(1).getData();	
					break;
			}
			
			int focusedID = cs.getfocusedID();
			boolean isShow= false;//处理一些货币名称和价格的控制					
			if(it!=null && (focusedID== 7004 || focusedID == 7001))					
				isShow= true;	
			int storagemoey= 0;
			// The default tax is half the item money, or a tenth when flag 0x800 is set; for
			// example money 100 gives tax 50, or 10 with the flag.
			if(it != null){
				storagemoey= it.money;
				int tax = 0;
				if((it.ucMonopoly&0x800)==0){
					tax = it.money/2;
				}
				else				
					tax = it.money/10;
				if(shopState== 0){
					if(focusedID== 7004){						
						if( it.ucBinding==3 &&((it.itemTypeID<32768 || it.itemTypeID>1999999999)
								|| ((it.ucMonopoly&0x80)!=0)))
						{
							if ((it.ucMonopoly&0x80)!=0){
								storagemoey= (it.money/10)*it.amount;
							}
							else
							{
								storagemoey= it.money/10;
							}
						}
						else{
							if ((it.ucMonopoly&0x80)!=0){
								storagemoey= tax*it.amount;
							}
							else
								storagemoey= (tax*it.amount)/it.amountLimit;// 重叠物品计算售价
						}
					}	
				
					// Only in state 0, a price that rounds to 0 or below is shown as 1.
					if(storagemoey<=0)
						storagemoey=1;
				}
			}
			
			TextEx text3 = (TextEx)cs.getCtrl(7002);				
			text3.clean();
			StringBuffer sb =Utils.AppendStr(null,Const.other_str[6]);
			if(isShow){
				Utils.AppendStr(sb,Utils.colorStr(it.itemTypeID));	
				Utils.AppendStr(sb,it.name);
			}
			text3.addString(sb.toString());
			if(buyState==1)
				sb =Utils.AppendStr(null,"*9回购价格");
			else
				sb =Utils.AppendStr(null,"*9"+Const.other_str[411]);
			Utils.AppendStr(sb,"：");
			if(isShow){
				// Outside state 0, an item in grid 7004 is always shown with a price of 0.
				if(shopState!=0 && focusedID == 7004)
					Utils.AppendStr(sb,(long)0);
				else{
					Utils.AppendStr(sb,getRoleMoneyColor(storagemoey));
					Utils.AppendStr(sb,storagemoey);
				}
				Utils.AppendStr(sb," "+moneyName);		
			}
			text3.addString(sb.toString());

			// Discount details appear only for shop-grid items with a non-zero DisCountMoney, and
			// are added as content rather than as a plain line.
			if(it!=null&&it.DisCountMoney!=0&&focusedID== 7001)
			{
				sb =Utils.AppendStr(null,"*9"+Const.other_str[664]+Const.other_str[411]);
				Utils.AppendStr(sb,"：*0");	
				Utils.AppendStr(sb," "+it.DisCountMoney+"仙晶_");
				
				Utils.AppendStr(sb,"*9"+Const.other_str[664]+Const.other_str[665]+"：*0");	
				Utils.AppendStr(sb," "+it.szDisCountTime+"_");
				
				Utils.AppendStr(sb,"*9限购"+Const.other_str[666]+"：*0");	
				Utils.AppendStr(sb," "+(int)it.DisCountNum);
				
				text3.addContent(sb.toString());
			}
			
			// The second price line appears only in the normal shop, and not in buy-back or the
			// storage shop.
			if(shopState==0 && buyState!=1 && !isStorgeShop){
				sb =Utils.AppendStr(null,"*9"+Const.other_str[412]+"：");                     
				if(isShow){
					int temp =0;
					int offM = 1;
					
				if(focusedID== 7001)
				{
					temp = 7;
				}
				else if(focusedID== 7004){
					// Grid 7004 uses factor 13 and halves the result unless flag 0x800 is set; the
					// shop grid uses factor 7 with no halving.
					temp = 13;
					offM=2;
					if((it.ucMonopoly&0x800)!=0){
						offM = 1;
				}

					}
				int money= it.money;
				if((it.ucMonopoly&0x800)!=0){
					money = it.money/10;
				}				
				if(temp>0){ 
					if( it.ucBinding==3&&
							((it.itemTypeID<32768 || it.itemTypeID>1999999999) ||
							((it.ucMonopoly&0x80)!=0)))
					{
						if ((it.ucMonopoly&0x80)!=0){
							// For these items money is first divided by 10: money 100 with factor
							// 7 gives (10*7+5)/10 = 7.
							Utils.AppendStr(sb,getRoleMoneyColor((((money/10*temp)+5)/10)*it.amount));
							Utils.AppendStr(sb,(((money/10*temp)+5)/10)*it.amount);
						}
						else
						{
							Utils.AppendStr(sb,getRoleMoneyColor(((money/10*temp)+5)/10));
							Utils.AppendStr(sb,((money/10*temp)+5)/10);
						}
					}
					else {
						if ((it.ucMonopoly&0x80)!=0){
							Utils.AppendStr(sb,getRoleMoneyColor(((((money*temp)+5)/10)/offM)*it.amount));
							Utils.AppendStr(sb,((((money*temp)+5)/10)/offM)*it.amount);
						}
						else
						{
							// Adding 5 before dividing by 10 rounds to the nearest unit: money 100
							// with factor 13 gives 1305/10 = 130, halved to 65, then scaled by
							// amount/amountLimit.
							Utils.AppendStr(sb,getRoleMoneyColor(((((money*temp)+5)/10)/offM)*it.amount/it.amountLimit));	
							Utils.AppendStr(sb,((((money*temp)+5)/10)/offM)*it.amount/it.amountLimit);							
						}
					}
					Utils.AppendStr(sb," "+moneyName);	
				}
				}
				text3.addString(sb.toString());
			}
			sb =Utils.AppendStr(null,"*9"+ctrlMoneyName);
			Utils.AppendStr(sb,":");
			Utils.AppendStr(sb,getRoleMoneyColor(ctrlmoey));
			Utils.AppendStr(sb,ctrlmoey);
			text3.addString(sb.toString());

			// Only state 0 shows the reserve, read from info element 40.
			if(shopState==0)
				text3.addString("*9剩余储备金：*0"+ctrlStroemoey);
			
			if(focusedID== 7001)
				addItemTip(7001,cs,it);
			else if(focusedID== 7004)
				addItemTip(7004,cs,it);

			//文本高度变化后，下方控件随之下移
			int offY= text3.getTotalHeight()-text3.height;
			// The text control takes its full content height, and the difference is added to 7029
			// and 7004 so they move down with it; the window height then ends 10 pixels above the
			// bottom of grid 7004.
			text3.setWH(0, text3.getTotalHeight());
			cs.getCtrl(7029).py+=offY;
			cs.getCtrl(7004).py+=offY;	
			cs.wnd_height= cs.getCtrl(7004).py+cs.getCtrl(7004).height-10;
		}
	}  

	public ItemEx ungetShopItemEx(CustomScreen cs){
		if(m_ItemShop == null)
			return null;
		int cont = m_ItemShop.size();
		// In buying mode the selected cell is turned into an absolute place with the page offset,
		// then searched for linearly; an empty cell returns null.
		if(buyState == 0){
			if(cs.getCtrl(7001) != null){
				int index = ((Grid)cs.getCtrl(7001)).getSel();
				for(int i=0;i<cont;i++){
					ItemEx it = (ItemEx)m_ItemShop.elementAt(i);
					if(it.place == gridesshopindex*9+index)
						return it;
				}
			}
		}
		else if(buyState == 1 && cs.getCtrl(7001) != null){
			int index = ((Grid)cs.getCtrl(7001)).getSel();
			// In buy-back mode the selection is a direct index, with a bounds check against the
			// vector size.
			if(index < cont)
				return (ItemEx)m_ItemShop.elementAt(index);
		}
		return null;
	}
	


/*
 * Runs the NPC-facing shop, item-detail, dialogue and storage windows on a CustomScreen. Shop
 * items in m_ItemShop are paged into a 45-cell grid of nine-cell rows. Dialogue entries pile up in
 * data as string triples through addText; create turns them into a description, an option list and
 * a button, and stores their ids in dataIntdeID for NpcDiag to send. Storage actions take the
 * selected item from the bag grid (through BusinessOne) or from the storage list, send a packet,
 * then update storageItemDB or the bag and redraw. Window variables 2 to 6 carry the mode, the
 * permission flags and the split state between these calls.
 */
	/**
	 * gridesshopindex is the first visible shop row; each row holds 9 cells, so row 2 begins at
	 * place 18.
	 */

	/**
	 * These are static, so they are shared by every instance: shopState enables refetching shop
	 * vectors, buyState picks the grid layout and m_safeKey equal to 1 blocks withdrawals.
	 */


	/**
	 * data is a flat list of (type, id, text) triples. dataIntdeID holds ids as strings, in the
	 * same order as the option list.
	 */


	public void ShopLoad(CustomScreen cs) {
		int focsedID = cs.getfocusedID();
		// When shopState is set and focus is on one of controls 7018 to 7025, element 0 of
		// getShopItemVec becomes the item list and element 1 its companion info.
		if (shopState > 0 && focsedID >= 7018 && focsedID <= 7025) {
			Vector vec[] = getShopItemVec(0, focsedID);
			m_ItemShop = vec[0];
			vipShopIteninfo = vec[1];
		}
		Grid grid2 = (Grid) cs.getCtrl(7001);
		grid2.clear();
		if (m_ItemShop != null) {
			int cont = m_ItemShop.size();
			// Control 7003 is shown only when more than 45 items (five rows of nine) exist, and it
			// is toggled only when its visibility differs.
			if (cont > 45) {
				if (!cs.getCtrl(7003).isVisible())
					cs.setWndCtrlActOnDis(7003, 1);
			} else {
				if (cs.getCtrl(7003).isVisible())
					cs.setWndCtrlActOnDis(7003, 0);
			}
			grid2.resetIndex();
			// Focus on 7003 or 7031 keeps the current detail text instead of resetting it to the
			// first item.
			if (focsedID != 7003 && focsedID != 7031 && m_ItemShop.size() > 0)
				setShopStr((ItemEx) m_ItemShop.elementAt(0), cs);
			int index = 0;
			grid2.tensileGridAmount(45);
			// Each item goes in the cell given by its own place, within five rows starting at
			// gridesshopindex. With gridesshopindex 2, places 18 to 62 show, and place 20 lands in
			// cell 2.
			if (buyState == 0) {
				for (int i = 0; i < cont; i++) {
					ItemEx it = (ItemEx) m_ItemShop.elementAt(i);
					if (it.place >= gridesshopindex * 9 && index < 45 && it.place < (gridesshopindex + 5) * 9) {
						Button b = new Button("", 0, 0);
						b.setItemQuality(it);
						grid2.setGridObj(b, it.place - (gridesshopindex * 9));
						index++;
					}
				}
			} else if (buyState == 1) {
				// In this layout items fill cells in list order with no paging. A count is shown
				// only for stacks above 1 whose ucMonopoly has bit 0x80 set; otherwise the count
				// is 1.
				for (int i = 0; i < cont; i++) {
					ItemEx it = (ItemEx) m_ItemShop.elementAt(i);
					Button b = new Button("", 0, 0);
					b.setItemQuality(it);
					grid2.setGridObj(b, i);
					if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0)
						grid2.setAmount(i, it.amount);
					else
						grid2.setAmount(i, 1);
				}
			}
			cs.setWndCtrlPos(7022);
			cs.getCtrl(7036).setPospx(0, cs.getCtrl(7033).py); // 全选 on 7033's row from the opening on
		}
	}

	private void setSeeScreenPosition(CustomScreen cs, int screenType) {
		// Controls are addressed relative to screenType: +2 is the item button and +3 the text.
		// The window height ends at the bottom of the text.
		TextEx text = (TextEx) cs.getCtrl(screenType + 3);
		ScreenBase ctrl = cs.getCtrl(screenType + 2);
		if (ctrl.isVisible())
			cs.setWndCtrlPos(screenType + 2);
		text.setWH(0, text.getTotalHeight());
		cs.wnd_height = text.py + text.height;
	}

	public void setSeeScreenString(int itemtype, String[] str, CustomScreen cs, int screenType) {
		ImagePointer img = ItemEx.getItemTypeImageIndex(itemtype, true);
		Button button = (Button) cs.getCtrl(screenType + 2);
		cs.activeCtrl(screenType + 2);
		if (img != null) {
			button.setImage(img);
			button.setItemQualityByTypeID(itemtype);
		}
		// str[0] becomes the button caption, coloured by item type, and str[1] onward become text
		// lines; as keeps the last line added.
		button.setText(str[0]);
		button.txtColor = Utils.color(ItemEx.convertInt(itemtype));
		TextEx text = (TextEx) cs.getCtrl(screenType + 3);
		text.clean();
		AdvancedString as = null;
		for (int i = 1; i < str.length; i++)
			as = text.addString(str[i], true);
		// Only windows numbered 9000 to 9999 get the image index range applied to that last line.
		if (cs.id / 1000 == 9 && as != null) {
			as.setTextMinIndex(AdvancedString.m_VectorImgMin2);
			as.setTextMaxIndex(AdvancedString.m_VectorImgMax2);
			AdvancedString.setCurIndex(TextEx.m_curIndex);
		}
		setSeeScreenPosition(cs, screenType);
	}

	/**
	 * The three strings are appended in the fixed order that create reads back at offsets 0, 1 and
	 * 2 of each triple.
	 */
	public final void addText(int type, int idxTask, String txt, CustomScreen cs) {
		data.addElement(Integer.toString(type));
		data.addElement(Integer.toString(idxTask));
		data.addElement(txt);
	}

	public void NpcDiag(int index, String editString) {
		int id = 0;
		// An index outside dataIntdeID leaves id at 0, so no packet is sent, but window 6 still
		// closes.
		if (dataIntdeID.size() > index)
			id = Integer.parseInt((String) dataIntdeID.elementAt(index));

		if (id > 0) {
			MyGameCanvas.setConnectNowTime(true, false);
			// The id is cast to a byte, so only its low 8 bits are sent.
			PacketProcess.getInstance().createPacket(2032, new MyShort((short) 0), new MyShort((short) 0), new MyInteger(0), new MyShort((short) 0), new MyByte((byte) id), new MyByte((byte) 0x65), new MyString(editString));
		}
		CtrlManager.getInstance().closeCtrl(6);
	}

	public void create(CustomScreen cs) {
		((StringList) cs.getCtrl(6006)).clear();
		cs.getCtrl(6006).setMode(32, true);
		int cont = data.size();
		cont /= 3;
		String description = "";
		int nLeftButton = -1;
		int nRightButton = -1;
		String strarray[];
		int uncont = 0;
		boolean edit = false;
		int i;
		// First pass: counts type 1 and type 3 triples to size the option array. With one button
		// and three options the count is 4 and the array holds 3.
		for (i = 0; i < cont; i++) {
			String str = (String) data.elementAt(i * 3);
			int type = Integer.parseInt(str);
			if (type == 3 || type == 1)
				uncont++;
		}
		strarray = new String[uncont - 1];
		uncont = 0;
		i = 0;
		// Second pass: the last type 0 triple is the description, type 2 turns the edit box on,
		// and each type 3 triple adds its text to the list and its id to dataIntdeID in the same
		// order.
		while (i < cont) {
			String str = (String) data.elementAt(i * 3);
			int type = Integer.parseInt(str);
			str = (String) data.elementAt(i * 3 + 1);
			int idindex = Integer.parseInt(str);
			str = (String) data.elementAt(i * 3 + 2);
			if (type == 0)
				description = str;
			else if (type == 1) {
				// Only the first type 1 triple is kept as the right button.
				if (nRightButton == -1)
					nRightButton = i;
			} else if (type == 2)
				edit = true;
			else if (type == 3) {
				strarray[uncont++] = str;
				dataIntdeID.addElement(Integer.toString(idindex));
			}
			++i;
		}

		if (nLeftButton != -1) {
			String str = (String) data.elementAt(-2);
			dataIntdeID.addElement(str);
		}

		if (nRightButton != -1) {
			// The button's id is appended after the option ids, so its dataIntdeID index equals
			// the number of options.
			String str = (String) data.elementAt(nRightButton * 3 + 1);
			dataIntdeID.addElement(str);
		}
		cs.m_ScreenStr[2] = GameScreen.getInstance().focusedMapObjName;
		newNpc(description, strarray, edit, cs);
	}

	public void newNpc(String description, String[] strarray, boolean deit, CustomScreen cs) {

		// The edit control is activated only when a type 2 triple was present.
		if (deit)
			cs.activeCtrl(6005, true);
		((TextEx) cs.getCtrl(6004)).clean();
		if (!description.equals("")) {
			((TextEx) cs.getCtrl(6004)).addContent(description);
			((TextEx) cs.getCtrl(6004)).init();
		}
		int unheight = ((TextEx) cs.getCtrl(6004)).getTotalHeight();
		cs.getCtrl(6004).setWH(0, unheight);
		// The list height is one listHeight per option plus 12.
		cs.getCtrl(6006).setWH(0, ((StringList) cs.getCtrl(6006)).listHeight * strarray.length + 12);
		((StringList) cs.getCtrl(6006)).addStringArray(strarray);
		m_BusinessOne.addStringListNumImg((StringList) cs.getCtrl(6006), null, true);
		setNpcPosition(cs);
	}

	public void setNpcPosition(CustomScreen cs) {
		cs.setWndCtrlPos(6004);
	}

	/**
	 * storageItemDB is searched linearly by ID: delete removes only the first match, and get
	 * returns null when the ID is absent.
	 */
	public ItemEx addstorageItem(int id, int typeid, int amount) {
		ItemEx it = new ItemEx(id, typeid, amount);
		storageItemDB.addElement(it);
		return it;
	}

	public void delstorageItem(int id) {
		int cont = storageItemDB.size();
		for (int i = 0; i < cont; i++) {
			ItemEx it = (ItemEx) storageItemDB.elementAt(i);
			if (it.ID == id) {
				storageItemDB.removeElementAt(i);
				break;
			}
		}
	}

	public ItemEx getstorageItem(int id) {
		int cont = storageItemDB.size();
		for (int i = 0; i < cont; i++) {
			ItemEx it = (ItemEx) storageItemDB.elementAt(i);
			if (it.ID == id) {
				return it;
			}
		}
		return null;
	}

	public void storageMenuCommand(CustomScreen cs) {
		String menuStr = m_Engine.getMenuSelStr(10);
		ItemEx it;
		int focusedId = cs.getfocusedID();
		// Focus 4003 means the bag grid; any other focus reads the item from the storage list.
		if (focusedId == 4003) {
			it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true, false);
		} else {
			it = ungetStorageItemEx(cs);
		}

		MyDataType myData = cs.getVarAt(2);
		if (myData != null) {
			myData.getData();
		}

		// Menu choices are matched by suffix against Const.button_str entries, or by exact match
		// on literal captions.
		if (menuStr.endsWith(Const.button_str[2])) {
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(it.ID));
		} else if ("使用".equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4), new MyInteger(it.ID), new MyInteger(EntityManager.s_pUser.getID()));
		} else if ("移到背包".equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			CmdProcessor.sendItemCmdPacket((short) 137, GameScreen.focusedMapObjId, it.ID, it.ucPosition, (short) 0, (short) 0, 0);
			// The local storage list is updated as soon as the command is sent, without waiting
			// for a reply, and then redrawn.
			delstorageItem(it.ID);
			StorageLoad(cs, 0);
		}

		else if (menuStr.endsWith(Const.button_str[7])) {
			// Storing works only from the bag grid. It needs variable 3 equal to 1, and items with
			// bit 1 of ucMonopoly set are rejected.
			if (focusedId == 4003) {
				if (cs.getVarAt(3).getData() != 1) {
					CtrlManager.getInstance().MessageBox("您没有该仓库的存储权限！", 1000L);
					return;
				}
				if ((it.ucMonopoly & 1) != 0) {
					CtrlManager.getInstance().MessageBox(Const.other_str[591], 1000L);
					return;
				}
				// A nonzero variable 2 sends the item through storageCtrlCreatePack, which may ask
				// for a quantity. Otherwise command 29 is sent and the item leaves the bag at
				// once.
				if (cs.getVarAt(2).getData() != 0) {
					storageCtrlCreatePack(cs, it, 1);
				} else {
					MyGameCanvas.setConnectNowTime(true, false);
					CmdProcessor.sendItemCmdPacket((short) 29, GameScreen.focusedMapObjId, it.ID, it.ucPosition, (short) 0, (short) 0, 0);
					EntityManager.delItem(it.ID);
					m_BusinessOne.reLoadBagItem(cs, 4003, 0, false, (byte) -1);
				}
			}
		} else if (menuStr.endsWith(Const.button_str[8])) {
			// A withdrawal is refused while m_safeKey is 1 or while variable 4 is not 1.
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
				return;
			}
			if (cs.getVarAt(4).getData() != 1) {
				CtrlManager.getInstance().MessageBox("您没有该仓库的提取权限！", 1000L);
				return;
			}
			if (cs.getVarAt(2).getData() != 0) {
				storageCtrlCreatePack(cs, it, 0);
			} else {
				MyGameCanvas.setConnectNowTime(true, false);
				CmdProcessor.sendItemCmdPacket((short) 30, GameScreen.focusedMapObjId, it.ID, it.ucPosition, (short) 0, (short) 0, 0);
				delstorageItem(it.ID);
				StorageLoad(cs, 0);
			}

		} else if (menuStr.endsWith(Const.button_str[5])) {

			MyGameCanvas.setConnectNowTime(true, false);
			CmdProcessor.sendItemCmdPacket((short) 3, it.ID, EntityManager.s_pUser.getID(), it.ucPosition, (short) 0, (short) 0, 0);
			delstorageItem(it.ID);
			StorageLoad(cs, 0);
		} else if (menuStr.endsWith(Const.button_str[142])) {
			if (gridoldindex < 0)
				checkMoveItem(cs, 4003, -1, -1, false);
			// Variable 5 gets the value 3 and variable 6 the item, so the split edit box can find
			// both.
			cs.setVarAt(5, new MyInteger(3));
			cs.setVarAt(6, it);
			createItemSplitEditBox(cs, 4, 4003);
		}
	}

	public void storageCtrlCreatePack(CustomScreen cs, ItemEx it, int ucSave) {
		// With an item, ucSave is 1 for storing and 0 for withdrawing. With a null item, ucSave
		// carries the entered count and the direction is taken from focus.
		int amount = ucSave;
		// Single items, and items without stack bit 0x80, move their whole amount. Stacks above 1
		// open an amount edit box instead.
		if (it == null || it.amount <= 1 || (it.ucMonopoly & 0x80) == 0) {
			if (it == null) {
				if (cs.getfocusedID() == 4003) {
					it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true, false);
					ucSave = 1;
				} else {
					it = ungetStorageItemEx(cs);
					ucSave = 0;
				}
				// The count must lie between 1 and the item's amount, so asking for 5 out of 3 is
				// rejected.
				if (amount <= 0 || amount > it.amount) {
					CtrlManager.getInstance().MessageBox("请输入正确的数值！", 1000L);
					return;
				}
			} else {
				amount = it.amount;
			}
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1009, new MyShort((short) 128), new MyInteger(GameScreen.focusedMapObjId), new MyByte((byte) ucSave), new MyByte((byte) cs.getVarAt(2).getData()), new MyInteger(it.ID), new MyByte((byte) amount));
			// After sending, either the storage list or the bag is updated, depending on the
			// direction.
			if (ucSave == 0) {
				delstorageItem(it.ID);
				StorageLoad(cs, 0);
			} else {
				EntityManager.delItem(it.ID);
				m_BusinessOne.reLoadBagItem(cs, 4003, 0, false, (byte) -1);
			}
		} else {

			String title1, title2;
			if (ucSave == 1) {
				title1 = "可存入个数上限:" + it.amount;
				title2 = "请输入存入数量：";
			} else {
				title1 = "可提取个数上限:" + it.amount;
				title2 = "请输入提取数量：";

			}
			CtrlManager.getInstance().EditBox(title1, title2, CtrlManager.getInstance().idWndtoidCtrl(4) + 3, -1, true, cs, null);
		}
	}

	public String getRoleMoneyColor(long ctrlmoey) {
		// The colour code steps up at each power of ten: 250000 gives "*3", 5000000 gives "*4",
		// and anything above 99999999 gives "*5".
		return ctrlmoey < 100000 ? "*0" : ctrlmoey <= 999999 ? "*3" : ctrlmoey <= 9999999 ? "*4" : ctrlmoey <= 99999999 ? "*7" : "*5";
	}

	public void setStorageStr(CustomScreen cs) {

		if (cs.getCtrl(4002) != null) {
			ItemEx it = null;
			int focusedID = cs.getfocusedID();
			if (focusedID == 4003) {
				it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true, false);
			} else if (focusedID == 4001) {
				it = ungetStorageItemEx(cs);
			}
			String name = "";
			if (it != null)
				name = it.name;
			int ctrlmoey = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
			int storagemoey = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(16)).nData;
			TextEx text = (TextEx) cs.getCtrl(4002);
			text.clean();
			// The first line is the selected item's name, coloured by type. The two money lines
			// follow only when variable 2 is 0.
			StringBuffer sb = Utils.AppendStr(null, "*9");
			Utils.AppendStr(sb, Const.PETSTR[0]);
			if (it != null)
				Utils.AppendStr(sb, Utils.colorStr(it.getitemtypeid()));
			Utils.AppendStr(sb, name);

			text.addString(sb.toString());
			if (cs.getVarAt(2).getData() == 0) {

				sb = Utils.AppendStr(null, "*9");
				Utils.AppendStr(sb, Const.other_str[414]);
				Utils.AppendStr(sb, "：");
				Utils.AppendStr(sb, getRoleMoneyColor(storagemoey));
				Utils.AppendStr(sb, storagemoey);
				text.addString(sb.toString());

				sb = Utils.AppendStr(null, "*9");
				Utils.AppendStr(sb, Const.other_str[415]);
				Utils.AppendStr(sb, "：");
				Utils.AppendStr(sb, getRoleMoneyColor(ctrlmoey));
				Utils.AppendStr(sb, ctrlmoey);
				text.addString(sb.toString());
			}
			text.setWH(0, text.getTotalHeight());

			// The detail or tooltip is refreshed for whichever control has focus: the storage
			// list, the bag grid or control 4015.
			if (focusedID == 4001)
				addItemTip(4001, cs, it);
			else if (focusedID == 4003)
				m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, false, false);
			else if (focusedID == 4015)
				m_BusinessOne.reFlushBagScreen(cs, 4003, 0, false);
		}
	}


/*
 * Drives two item screens: one that pages a grid of stored items, and one that shows worn
 * equipment. storageLeftCtrl branches on the focused control id and opens a menu or an edit box,
 * pages the grid, or sends a packet. The paging path runs storagectrlFlushPage, then StorageLoad,
 * which fills grid 4001 from storageItemDB; ungetStorageItemEx maps the selected cell back to an
 * item through the same page offset. Screen var 0 holds the page, var 1 a level, and var 2 a mode,
 * where 0 and 241 change the layout. On the equipment side, equipPos stores the slot code of the
 * selected cell in gridequipindex; setEquipInFo and getGridID read that field, and equipPuton maps
 * a slot code back to a cell.
 */
	/**
	 * Cell index remembered from an earlier selection; the 4003 branch runs itemNeaten only while
	 * this is 0 or more.
	 */

	/**
	 * While this is 1, both money actions (4007 and 4009) show a message and stop.
	 */
// 安全锁
	/**
	 * Slot code set by equipPos and read by getGridID and setEquipInFo; -1 means no slot.
	 */

	/**
	 * Items with a place field; StorageLoad and ungetStorageItemEx turn place into a page and a
	 * cell.
	 */


	public void storageLeftCtrl(CustomScreen cs) {
		int focusedid = -1;
		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}
		// In mode 241 the item menu has four entries, including a move to the bag; otherwise it
		// has two. No menu opens when the selected cell holds no item.
		if (focusedid == 4001) {
			int type = 0;
			MyDataType myData = cs.getVarAt(2);
			if (myData != null) {
				type = myData.getData();

			} else {
				type = 0;
			}
			if (type == 241) {
				if (ungetStorageItemEx(cs) != null) {
					Engine.getInstance().createMenu(
							-1,
							-1,
							1,
							34,
							0,
							new String[] { Const.button_str[2],
									Const.button_str[3], "移到背包",
									Const.button_str[5] },
							67108864, cs);
				}
			} else {

				if (ungetStorageItemEx(cs) != null) {
					Engine.getInstance()
							.createMenu(
									-1,
									-1,
									1,
									34,
									0,
									new String[] { Const.button_str[2],
											Const.button_str[8] },
									67108864, cs);
				}
			}

		} else if (focusedid == 4003) {
			int type = 0;
			MyDataType myData = cs.getVarAt(5);
			if (myData != null) {
				type = myData.getData();

			} else {
				type = 0;
			}
			// A positive var 5 together with a remembered cell turns this selection into a move
			// from gridoldindex to the newly selected cell.
			if (type > 0 && gridoldindex >= 0) {
				itemNeaten(gridoldindex, ((Grid) cs.getCtrl(4003)).getSel(), cs,
						type);
			} else {
				
				// The first lookup, with 0, only checks that the cell holds an item; the item and
				// its type id are then read again with -1.
				ItemEx it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true,
								false);
				if (it != null) {
					it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, -1, true,
						false);
					
					int itid = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, -1,
							true, false).getitemtypeid();
					// A third menu entry is added only for items where typeOverAdd is true or
					// TestType(63, type id) matches.
					if (it == null
							|| !it.typeOverAdd()
							&& !ItemEx.TestType(63, itid)) {
						Engine.getInstance().createMenu(
								-1,
								-1,
								1,
								34,
								0,
								new String[] { Const.button_str[2],
										Const.button_str[7] },
								67108864, cs);
					} else {
						Engine.getInstance().createMenu(
								-1,
								-1,
								1,
								34,
								0,
								new String[] { Const.button_str[2],
										Const.button_str[7],
										Const.button_str[142] },
								67108864, cs);

					}
				}
			}

		} else if (focusedid == 4006) {
			// Var 1 indexes needMonsy, so the prompt price follows the level; for example, lev 2
			// shows level 3, price 90 and (2+1+2)*9 = 45.
			if (cs.getVarAt(1).getData() >= 8) {
				CtrlManager.getInstance().MessageBox(Const.other_str[20], 0L);
			} else {
				final int[] needMonsy = { 20, 50, 90, 120, 150, 190, 240, 300 };
				int lev = cs.getVarAt(1).getData();
				StringBuffer sb = Utils.AppendStr(null, Const.other_str[488]);
				Utils.AppendStr(sb, lev + 1);
				Utils.AppendStr(sb, Const.other_str[489]);
				Utils.AppendStr(sb, needMonsy[lev]);
				Utils.AppendStr(sb, Const.other_str[490]);
				Utils.AppendStr(sb, (lev + 1 + 2) * 9);
				Utils.AppendStr(sb, Const.other_str[491]);

				CtrlManager.getInstance().EditBox(
						sb.toString(),
						"",
						CtrlManager.getInstance().idWndtoidCtrl(4)
								+ 2, -1, false, cs, null);
			}
		} else if (focusedid == 4011) {
			storagectrlFlushPage(cs, 1);
		} else if (focusedid == 4010) {
			storagectrlFlushPage(cs, -1);
		} else if (focusedid == 4008) {

			// The timestamp is set before the packet is built, so the request is timed from this
			// point.
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(
					1009,
					new MyShort((short) 150), new MyByte(201));
		}

		else if (focusedid == 4007) {
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("",
						Const.other_str[654], 1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				StringBuffer sb;
				// Reads element 16 of the user's info vector and shows it in a numeric edit box;
				// element 15 serves the same role in the 4009 branch.
				int storagemoey = ((MyInteger) (EntityManager.s_pUser.m_InfoData
						.elementAt(16))).nData;
				sb = Utils.AppendStr(null, Const.other_str[416]);
				sb = Utils.AppendStr(sb, storagemoey);
				CtrlManager.getInstance().EditBox(
						sb.toString(),
						Const.other_str[418],
						CtrlManager.getInstance().idWndtoidCtrl(4)
								+ 1, -1, true, cs, null, 2,
						8 + 1);
			}
		}

		else if (focusedid == 4009) {
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("",
						Const.other_str[654], 1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				int type = 0;
				MyDataType myData = cs.getVarAt(2);
				if (myData != null) {
					type = myData.getData();
				}
				// In mode 241 the button sends the id held in var 8 (0 if that var is absent)
				// instead of opening an edit box.
				if (type == 241) {// 卡包
					int id = 0;
					if (cs.getVarAt(8) != null) {
						id = cs.getVarAt(8).getData();
					}
					PacketProcess.getInstance().createPacket(
							1009,
							new MyShort((short) 138), new MyInteger(id));
				} else {
				StringBuffer sb;
				int ctrlmoey = ((MyInteger) (EntityManager.s_pUser.m_InfoData
						.elementAt(15))).nData;
				sb = Utils.AppendStr(null, Const.other_str[417]);
				sb = Utils.AppendStr(sb, ctrlmoey);
				CtrlManager.getInstance().EditBox(
						sb.toString(),
						Const.other_str[418],
						CtrlManager.getInstance().idWndtoidCtrl(4)
								+ 1, -1, true, cs, null, 2,
						8 + 1);
				}
			}
		}
	}

	/**
	 * index is the page step: +1 for the next page (4011) and -1 for the previous one (4010).
	 */
	public void storagectrlFlushPage(CustomScreen cs, int index) {
		int type = 0;
		MyDataType myData = cs.getVarAt(2);
		if (myData != null) {
			type = myData.getData();

		} else {
			type = 0;
		}
		if (type == 241) {
			// In mode 241 only paging forward is blocked with a message; paging back does nothing.
			if (index > 0) {// 卡包 暂不开放下翻页
				CtrlManager.getInstance().MessageBox("", "该页暂不开放", 1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			}
		} else {
			if (cs != null
					&& cs.getCtrl(4015) != null) {
				int storegePage = 1;
				// In mode 0 the last page index is worked out from var 1 and stored in var 9. For
				// example, var 1 = 3 gives 5 lines, which is odd, so 3, then minus 1 gives 2.
				if (cs.getVarAt(2).getData() == 0) {
					storegePage = 9;
					int totalLines = cs.getVarAt(1)
							.getData() + 2;
					int trueMaxIndex;
					if (totalLines % 2 == 0) {
						trueMaxIndex = totalLines / 2;
					} else {
						trueMaxIndex = totalLines / 2 + 1;
					}
					trueMaxIndex = trueMaxIndex - 1;
					cs.getVarAt(storegePage).setType(trueMaxIndex);

				}

				BusinessTwo.isFlushPage(
						cs,
						index,
						0,
						storegePage,
						4010,
						4011, 0);
				// The grid is rebuilt after isFlushPage so that it shows the page stored in var 0.
				StorageLoad(cs, index);
			}

		}
	}

	/**
	 * Returns null when storageItemDB is null, when grid 4001 is missing, or when no item's place
	 * matches the selected cell.
	 */
	public ItemEx ungetStorageItemEx(CustomScreen cs) {// 点击获取传回该item具体信息
		if (storageItemDB == null) {
			return null;
		}
		int cont = storageItemDB.size();
		int gridestorageindex = cs.getVarAt(0)
				.getData();

		// The offset is always replaced below: page*18 in mode 0, page*80 otherwise. For example,
		// in mode 0, page 2 and cell 5 give place 41.
		int offIndex = gridestorageindex * 9;
		if (cs.getVarAt(2).getData() == 0) {
			offIndex = gridestorageindex * 9 * 2;
		}
		if (cs.getVarAt(2).getData() != 0) {
			offIndex = gridestorageindex * 80;
		}
		if (cs.getCtrl(4001) != null) {
			ItemEx it;
			int index = ((Grid) cs.getCtrl(4001)).getSel();
			for (int i = 0; i < cont; i++) {
				it = (ItemEx) storageItemDB.elementAt(i);
				if (it.place == index + offIndex) {
					return it;
				}
			}

		}
		return null;

	}

	/**
	 * storageItemDB must already be non-null. The method clears the grid, then places only the
	 * items whose place falls on the current page.
	 */
	public void StorageLoad(CustomScreen cs, int action) {// 添加仓库信息
		Grid grid2 = ((Grid) cs.getCtrl(4001));
		grid2.clear();
		int cont = storageItemDB.size();

		TextEx text = null;
		if (cont > 0) {
			int gridestorageindex = cs.getVarAt(0).getData();

			int offIndex = gridestorageindex * 9;

			if (cs.getVarAt(2).getData() == 0) {
				offIndex = gridestorageindex * 9 * 2;

			}
			int maxAmount = 18;
			if (cs.getVarAt(2).getData() != 0) {// 修改卡框数量
				offIndex = gridestorageindex * 80;
				maxAmount = grid2.getGridZize();

			}
			int lev = cs.getVarAt(1).getData();
			// When var 1 is odd and the page satisfies page*2-1 >= level, cells 9 to 17 get a
			// fixed image button first. For example, level 3 on page 2 gives 3 >= 3. Items placed
			// later then overwrite those cells.
			if (lev % 2 == 1 && gridestorageindex * 2 - 1 >= lev) {
				int i;
				for (i = 9; i < 18; i++) {
					Button b = new Button("", 0, 0);
					ImagePointer im = new ImagePointer(5801616, 21);
					b.setImage(im);
					grid2.setGridObj(b, i);
				}
			}
			for (int i = 0; i < cont; i++) {
				ItemEx it = (ItemEx) storageItemDB.elementAt(i);
				if (it.place >= offIndex && it.place - offIndex < maxAmount) {// 显示一页

					Button b = new Button("", 0, 0);
					b.setItemQuality(it);
					grid2.setGridObj(b, it.place - offIndex);
					// A count is drawn only for a stack larger than 1 whose ucMonopoly has the
					// high bit set.
					if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0) {
						grid2.setAmount(it.place - offIndex, it.amount);
					}

				}
			}
		}

		if (cs.getVarAt(2).getData() != 241) {
			setStorageStr(cs);
			text = (TextEx) cs.getCtrl(4002);
			cs.setWndCtrlPos(text.id);
		}
	}

	/**
	 * Records the mode in var 2. Mode 0 returns without changing the layout, so it keeps whatever
	 * the controls already had.
	 */
	public void storageCtrlInit(CustomScreen cs, int newState) {
		cs.getVarAt(2).setType(newState);
		if (newState == 0) {
			return;
		}

		cs.disactiveCtrl(4006);
		cs.disactiveCtrl(4007);
		cs.disactiveCtrl(4008);

		Grid grid2 = ((Grid) cs.getCtrl(4001));
		if (newState == 241) {

			// Mode 241 rebuilds grid 4001 as 8 columns by 5 rows (40 cells), centered
			// horizontally. It then hides the paging and text controls and sizes the window to end
			// at button 4009.
			int gridW = grid2.getGridArryWidth(0x00);
			int gridH = grid2.getGridArryHight(0x00);
			grid2.width = gridW * 8;
			int[] row = { gridW, gridW, gridW, gridW, gridW, gridW, gridW,
					gridW };
			int[] line = { gridH, gridH, gridH, gridH, gridH };
			int wh[] = { grid2.width, grid2.height };
			grid2.setWL(row, line, wh);
			grid2.setPospx((MyGameCanvas.cw >> 1) - (grid2.width >> 1), 0);
			grid2.tensileGridAmount(40);
			cs.titleCtrl("卡包", Const.button_str[6], Const.button_str[1]);
			cs.disactiveCtrl(4003);
			cs.disactiveCtrl(4015);
			cs.disactiveCtrl(4002);
			cs.disactiveCtrl(4010);
			cs.disactiveCtrl(4011);
			grid2.downID = 4009;
			grid2.posyIndex = 400903;
			cs.setWndCtrlPos(grid2.id);
			 Button bt = (Button) cs.getCtrl(4009);
			 bt.setText("整理卡包");
			 bt.px -= 30;
			cs.wnd_height = bt.height + bt.py - cs.py;
		} else {
			// Every mode other than 0 and 241 uses 45 cells and places text 4002 2 pixels below
			// the grid.
			grid2.tensileGridAmount(45);
			cs.disactiveCtrl(4009);

			cs.getCtrl(4002).setPospx(0, grid2.py + grid2.height + 2);
		}
	}

	// 装备
	public void openItemCtrl(byte bagType) {
		CustomScreen cs = CtrlManager.getInstance().openCtrl(5);

		// Bag type 8 focuses list 5020 at entry 3 before the bag grids are refreshed.
		switch (bagType) {
		case 8:
			cs.setFocusedId(5020);
			((StringList) cs.getCtrl(5020)).setCurListIndex(3);
			break;
		default:
			break;
		}

		m_BusinessOne.reFlushBagScreen(cs, 5008, 5012,
				false);
		setitemname(cs);
	}

	private void equipCurIndex(CustomScreen cs) { // 获取响应事件gridid
		if (cs.focusedCtrl != null) {
			if (cs.getCtrl(5001).id == cs.focusedCtrl.id) {

				equipPos(5001, cs);
			} else if (cs.getCtrl(5003).id == cs.focusedCtrl.id) {

				equipPos(5003, cs);
			} else if (cs.getCtrl(5002).id == cs.focusedCtrl.id) {

				equipPos(5002, cs);
			}
		}

	}

	/**
	 * Turns the selected cell of grid 5001, 5003 or 5002 into a slot code. An unlisted cell leaves
	 * the previous code in place, cell 8 of 5003 sets -1, and 5002 always gives 10.
	 */
	private void equipPos(int ctrilID, CustomScreen cs) {// 获取gridID，再获取ucposition点位置
		int position = ((Grid) cs.getCtrl(ctrilID)).getSel();// 获取选中点

		if (ctrilID == 5001) {

			switch (position) {
			case 0:
				gridequipindex = 2;

				break;

			case 1:
				gridequipindex = 1;
				break;

			case 2:
				gridequipindex = 13;
				break;

			case 3:
				gridequipindex = 3;
				break;

			case 4:
				gridequipindex = 8;
				break;

			case 5:
				gridequipindex = 9;
				break;

			default:
				break;
			}
		} else if (ctrilID == 5003) {
			
			
			switch (position) {
			case 0:
				gridequipindex = 6;
				break;

			case 1:
				gridequipindex = 7;

				break;

			case 2:
				gridequipindex = 17;

				break;

			case 3:
				gridequipindex = 5;
				break;

			case 4:
				gridequipindex = 4;
				break;

			case 5:
				gridequipindex = 15;
				break;

			case 6:
				gridequipindex = 11;
				break;

			case 7:
				gridequipindex = 12;
				break;
				
			case 8:
				gridequipindex = -1;
				break;
			default:
				break;
			}

		} else if (ctrilID == 5002) {
			gridequipindex = 10;
		}

	}

	public void setEquipInFo(CustomScreen cs) {
		equipCurIndex(cs);
		// The tip shows only when the focused grid matches the slot code's own grid (getGridID).
		// When several worn items share a slot, the last one in equipUserDB wins.
		if (cs.focusedCtrl != null
				&& getGridID(cs) == cs.focusedCtrl.id) {// 是当前控制器点击
			int cont = EntityManager.equipUserDB.size();
			ItemEx unit = null;
			for (int i = 0; i < cont; i++) {
				ItemEx it = (ItemEx) EntityManager.equipUserDB.elementAt(i);
				if (it.ucPosition == gridequipindex) {
					unit = it;
				}
			}
			int index = ((Grid) cs.getCtrl(cs.focusedCtrl.id)).getSel();
			Button bm25 = (Button) cs.getCtrl(5012);
			bm25.setText("");
			if (unit != null) {
				BusinessTwo.getBusiness().getTipInFo(
						cs.id,
						((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosX(
								index, true),
						((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosY(
								index, true), unit);
				BusinessTwo.getBusiness().setTipVisble(cs.id / 1000 + 1000);
				bm25.txtColor = Utils.color(ItemEx
						.convertInt(unit.itemTypeID));
				bm25.setText(unit.name);

			}
			else
			{//无装备穿戴
				// With no item worn, the tip text is other_str[222] followed by the string for
				// this slot. For example, slot 3 appends other_str[225]. The bound check keeps the
				// second lookup inside other_str.
				if(gridequipindex<14)
				{
					int[] strIndex = {222,223,
							224,225,226,
							227,228,229,
							230,231,232,
							233,234,235
					};
					String []str = new String[1];
					StringBuffer sb = new StringBuffer(Const.other_str[strIndex[0]]);
					if(strIndex[gridequipindex]>=0 && strIndex[gridequipindex]<Const.other_str.length)
					{
					  Utils.AppendStr(sb, Const.other_str[strIndex[gridequipindex]]);
					}
					else
					{
						Utils.AppendStr(sb, "");
					}
					str[0] = sb.toString();
					BusinessTwo.getBusiness().getTipInFo(
							cs.id,
							((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosX(
									index, true),
							((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosY(
									index, true),str);
					BusinessTwo.getBusiness().setTipVisble(cs.id / 1000 + 1000);
				}
			}

		}

	}

	/**
	 * Reverses equipPos by placing the item's button in the cell that matches its ucPosition.
	 * Positions 5 and 14 share cell 3 of grid 5003, and unlisted positions draw nothing.
	 */
	public void equipPuton(ItemEx item, CustomScreen cs) {
		if (item == null) {
			return;
		}
		// 穿上装备
		Button b = new Button("", 0, 0);
		b.setItemQuality(item);
		
		int position = item.ucPosition;
		switch (position) {
		case 1:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 1);
			break;

		case 2:

			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 0);
			break;

		case 3:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 3);

			break;
		case 4:

			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 4);
			break;

		case 5:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 3);

			break;
		case 6:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 0);
			break;
		case 7:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 1);
			break;
		case 8:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 4);

			break;
		case 9:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 5);

			break;
		case 10:
			
			((Grid) cs.getCtrl(5002))
					.setGridObj(b, 0);
			break;
		case 11:

			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 6);
			break;
		case 12:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 7);
			break;
		case 13:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 2);
			break;

		case 14:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 3);
			break;
		case 15:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 5);
			break;
		case 17:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 2);
			break;
		default:
			break;
			
		}


	}

	/**
	 * Maps gridequipindex to the grid that holds that slot, returning -1 for codes that are not
	 * listed.
	 */
	public int getGridID(CustomScreen cs) {
		switch (gridequipindex) {
		case 1:
		case 2:
		case 3:
		case 8:
		case 9:
		case 13:
			return 5001;
		case 4:
		case 5:
		case 6:
		case 7:
		case 11:
		case 12:
		case 14:
		case 15:
		case 17:
			return 5003;
		case 10:
			return 5002;
		}
		return -1;
	}


/*
 * Runs the bag and equipment screen. It fills the three equipment grids and dispatches left-key
 * events from the bag grid, the cleanup and expand buttons, and the equipment grids. It also turns
 * popup-menu choices into item packets or chat links. gridoldindex is shared across these calls:
 * it holds the bag cell picked as the source of a pending move or split. That value stays -1 until
 * checkMoveItem or createItemSplitEditBox records a selection.
 */
    /**
     * Static flag checked by the store-in-safe-box menu entry: when it is 1, a message box is
     * shown instead of sending packet 1608.
     */

    /**
     * isVipShop reports true only when this is exactly 1.
     */

    
	
	/**
	 * Used to read and refresh the selected bag item's name, and its m_ChatType picks which chat
	 * edit control receives an item link.
	 */

	
    //背包界面用的ITEM控件


    /**
     * Builds the popup menus and returns the chosen entry's text, which menuCommand matches
     * against the Const label tables.
     */


	
    /**
     * Bag-grid cell (grid 5008) recorded as the source of a move or split; -1 means none is
     * pending. While it is 0 or more, the next click on grid 5008 goes to itemNeaten with this
     * cell and the newly selected one.
     */

    /**
     * Compared with each equipped item's ucPosition in EquipItem, right after equipCurIndex runs.
     */


    
    //装备窗口
    public void itemCtrlEquipLoad(CustomScreen cs)
    {
        int i;

        // Sixteen placeholder buttons, each showing frame i of image 5801616. Buttons 0–5 go to
        // grid 5001 cells 0–5, button 6 to grid 5002 cell 0, and buttons 7–15 to grid 5003 cells
        // 0–8.
        for (i = 0; i < 16; i++)
        {
            Button obj = new Button("", 0, 0);
            ImagePointer im = new ImagePointer(5801616, i);
            obj.setImage(im);

            if (i < 6)
            	
            {
			
                ((Grid)cs.getCtrl(5001)).setGridObj(obj, i);
            }
            else if (i == 6)
            {
                ((Grid)cs.getCtrl(5002)).setGridObj(obj, i - 6);
            }
            else
            {

                ((Grid)cs.getCtrl(5003)).setGridObj(obj, i -7);
            }
        }

        int cont = EntityManager.equipUserDB.size();

        // Equipped items are placed only after every placeholder cell exists, so equipPuton always
        // has a grid cell to work with.
        for (i = 0; i < cont; i++)
        {
            equipPuton((ItemEx)(EntityManager.equipUserDB.elementAt(i)), cs);
        }
    }

    
    public void itemLeftCtrl(int eventType, CustomScreen cs)

    {
        int focusedid = -1;
        

        // Runs before the focus check whatever control has focus. Its result is only used by the
        // grid 5008 branch to decide whether a menu opens.
        ItemEx unit = m_BusinessOne.setBagItemName( cs,m_itemCtrlBagVec, 5008, 5012, true, false);

        if (cs.focusedCtrl != null)
        {
            focusedid = cs.focusedCtrl.id;
        }

        if (5008 == focusedid)
        {
            // On grid 5008 the cases are tried in order: this event value goes to menuCommand,
            // then a pending move source goes to itemNeaten, then a selected item opens the menu.
            if (eventType == 1789450000)
            {
                menuCommand(eventType, cs);
            }
            else if (gridoldindex >= 0)
            {
            	int type = 0;
            
                // Var slot 4 is set to 1 when a split starts from the menu. Its value is passed to
                // itemNeaten as the type, and setType(0) is applied to it first.
                MyDataType myData = cs.getVarAt(4);
                if(myData!=null){
                    type = myData.getData();
                    myData.setType((byte)0);
                	
                }
                itemNeaten(gridoldindex, ((Grid)cs.getCtrl(5008)).getSel(), cs,type);
            }
            else if (null != unit)
            {
                setMenu( cs);
            }
        }
        else if (5010 == focusedid)
        {
        	// 发送清理背包
        	PacketProcess.getInstance().createPacket(
    				1009,
    				new MyShort((short) 56),
    				new MyByte(getBagType(cs))
    				);
    		// Runs right after packet 1009 subcode 56 is queued with the current bag type.
    		MyGameCanvas.setConnectNowTime(true, false);
        }
        else if (5011 == focusedid)
        {
            byte bagType = getBagType( cs);
            int bagCurLev = getBagLevel(bagType);

            int bagLevMax = getBagLevelMax(bagType);
            int bagLevDefault = getBagLevelDefault(bagType);
            
            int unemoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(17)).nData;
            // Cost of each expansion, indexed by how many expansions are already above the default
            // level, so five steps are covered. Example: default 2, current 3 gives index 1 and a
            // cost of 50. With 40 in InfoData element 17, the shortfall shown is 10.
            final int[] needMonsy = new int[]{20,50,100,180,300};
            
            if (bagCurLev < bagLevMax){
            	if(unemoey < needMonsy[bagCurLev - bagLevDefault]){
            		int temp_emoney = needMonsy[bagCurLev - bagLevDefault] - unemoey;
                    CtrlManager.getInstance().MessageBox(Const.other_str[32] + Integer.toString(temp_emoney) + Const.other_str[494], 0L);
            		
            	}
            	else{
            		// Prompt text for enough money: step number 2 and cost 50 in the example, plus
            		// the new capacity (3+1)*9 = 36 from the next line. Only the prompt opens
            		// here; no packet is sent.
            		StringBuffer sb = Utils.AppendStr(null, Const.other_str[69] + (bagCurLev - bagLevDefault + 1) + Const.other_str[492] + needMonsy[bagCurLev - bagLevDefault] + Const.other_str[493]);
	                Utils.AppendStr(sb, (bagCurLev + 1) * 9);
	                Utils.AppendStr(sb, Const.other_str[491]);
	                CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(5) + 1, -1, false, cs, null);
            	}
           }
        	
            else{
            	// Shown when the bag is already at its maximum level.
            	CtrlManager.getInstance().MessageBox(Const.other_str[16], 0L);
            	
            }
        }
        else if ((5001 ==focusedid) ||
        		(5003) == focusedid ||
        		(5002) == focusedid)
        {
            if (eventType == 1789450000)
            {
                menuCommand(eventType, cs);
            }
            else
            {
                // Equipment grids: equipPos runs first, then EquipItem(false) looks up the item
                // without sending anything. The two-entry menu opens only when that slot is
                // occupied.
                equipPos(focusedid, cs);

                ItemEx item = EquipItem(false,cs);

                String[] meun = new String[] { Const.button_str[2], Const.button_str[19] };

                if (item != null)
                {
                    // Its second entry, button_str[19], makes menuCommand call EquipItem(true),
                    // which sends item op 6.
                    m_Engine.createMenu(-1, -1, (byte)(1), (byte)34, (short)(0), meun, 67108864, cs);
                }
            }
        }
    }
    
    
    
    
    
    public void setitemname(CustomScreen cs)

    {
        // Does nothing if name control 5012 is absent. Otherwise the focused control picks the
        // refresh: 5020 reloads the whole bag, 5008 shows the selected bag item's name, and
        // anything else shows equipment info.
        if (cs.getCtrl(5012) != null)
        {
            if (cs.getfocusedID() == 5020)
            {
                m_BusinessOne.reFlushBagScreen(cs, 5008, 5012, false);
            }
            else if (cs.getfocusedID() == 5008)
            {
                m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008, 5012, false, false);
            }
            else
            {
                setEquipInFo( cs);
            }
        }
    }

    /**
     * Returns the first equipped item whose ucPosition equals gridequipindex, or null when none
     * matches or the list is empty. With noput true it also sends item op 6 using the item's ID,
     * place and getequip slot code.
     */
    private ItemEx EquipItem(boolean noput, CustomScreen cs)
    {
        ItemEx item;
        int cont = EntityManager.equipUserDB.size();

        if (cont > 0)
        {
            equipCurIndex(cs);

            int i;

            for (i = 0; i < cont; i++)
            {
                item = (ItemEx)EntityManager.equipUserDB.elementAt(i);

                if (item.ucPosition == gridequipindex)
                {					
                    if (noput)
                    {
                    	CmdProcessor.sendItemCmdPacket(
				                                (short)6, // WORD wOpType,
				                                item.ID,  //unsigned short packid装备的id
				                                0,  // BYTE byType:  // byType 0 //index 1
				                                getequip(item),
				                                item.place,
				                                (short)0,
				                                0
				                                );

                    }
                    return item;
                }
            }

            return null;
        }
        else
        {
        	 return null;
        
        }
    }

    /**
     * Opens the list at the focused grid's selected cell, so the focused control must be a Grid.
     * It moves left by the list width if it would pass the right edge. It moves up to keep its
     * bottom 20 px above the canvas bottom: ch 320, height 100, y 260 gives off 60, so y becomes
     * 200.
     */
    public void stringListPosition(int listID, CustomScreen cs)

    {
        if (cs.focusedCtrl != null && cs.getCtrl(listID) != null)
        {
            int x = ((Grid)cs.focusedCtrl).getGridPosX(((Grid)cs.focusedCtrl).getSel(), true);
            int y = ((Grid)cs.focusedCtrl).getGridPosY(((Grid)cs.focusedCtrl).getSel(), true);

            if (cs.getCtrl(listID).width + x > MyGameCanvas.cw)
            {
                x -= cs.getCtrl(listID).width;
            }

            if (cs.getCtrl(listID).height + y > MyGameCanvas.ch - 20)
            {
                int off = (cs.getCtrl(listID).height + y) - (MyGameCanvas.ch - 20);
                y -= off;
            }

            ((StringList)cs.getCtrl(listID)).reset();
            cs.getCtrl(listID).setPospx(x, y);
            cs.activeCtrl(listID, true);
        }
    }

    /**
     * Same clamping as stringListPosition, but anchored on a focused StringList's current item
     * plus the given offsets, minus that list's vertical move offset.
     */
    public static void menuPosFromStringList(int listID, int off_x, int off_y, CustomScreen cs)

    {
        if (cs.focusedCtrl != null && cs.getCtrl(listID) != null)
        {
            int x = ((StringList)cs.focusedCtrl).getCurGridPosX(-1) + off_x;
            int y = ((StringList)cs.focusedCtrl).getCurGridPosY(-1) + off_y - ScreenBase.getCtrlMovePy(listID);

            if (cs.getCtrl(listID).width + x > MyGameCanvas.cw)
            {
                x -= cs.getCtrl(listID).width;
            }

            if (cs.getCtrl(listID).height + y > MyGameCanvas.ch - 20)
            {
                int off = (cs.getCtrl(listID).height + y) - (MyGameCanvas.ch - 20);
                y -= off;
            }

            ((StringList)cs.getCtrl(listID)).reset();
            cs.getCtrl(listID).setPospx(x, y);
            cs.activeCtrl(listID, true);
        }
    }

    public void itemCtrlPosition( CustomScreen cs)
    {

		cs.setWndCtrlPos(5008);


        byte byType = getBagType( cs);
        // Bag types 8 and 4 hide the cleanup (5010) and expand (5011) buttons.
        if(byType == 8 || byType == 4){
        	cs.disactiveCtrl(5010);
        	cs.disactiveCtrl(5011);
        	return;
        	
        }
		
        // Only 5010's visibility is checked, and both buttons are turned back on together.
        if (!cs.getCtrl(5010).isVisible())
        {
        	cs.activeCtrl(5010);
        	cs.activeCtrl(5011);
        }
        
        
    }

    
    private void menuCommand(int ctrlid, CustomScreen cs)

    {
        ItemEx it = null;

        String menuStr = m_Engine.getMenuSelStr(10);
        
        // it starts as the selected bag item. The first branch replaces it with the equipped item
        // when focus is not on the bag grid.
        it = m_BusinessOne.setBagItemName( cs,m_itemCtrlBagVec, 5008, 5012, true, false);

        if (menuStr.equals(Const.button_str[2]))
        {
            int id = cs.focusedCtrl.getID();
            if (id != 5008)
            {
                it = EquipItem(false,cs);
            }

            MyGameCanvas.setConnectNowTime(true, false);
            // Sends packet 1032 with byte 1 and the item ID; the inline note reads 1 as closing
            // the shop.
            PacketProcess.getInstance().createPacket(
            				1032,
            				new MyByte((byte) 1),// 0没有关闭商店 1关闭商店
            				new MyInteger(it.ID)
            						);
        }
        else if (menuStr.equals(Const.button_str[3])
		         || menuStr.equals(Const.text_str[133].substring(0, 2)))
        {
            delItem(menuStr, cs);
        }
        else if (menuStr.equals(Const.button_str[4]))
        {
            // Starts a move only if none is pending, recording the current selection as the
            // source.
            if (gridoldindex < 0)
            {
                checkMoveItem(cs, 5008,-1,-1,false);
            }
           
        }
        else if (menuStr.equals(Const.button_str[5]))
        {
            MyGameCanvas.setConnectNowTime(true, false);
            delItem(menuStr, cs);
        }
        else if (menuStr.equals(Const.button_str[17]))
        {
        	MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(
					1009,
					new MyShort((short) 73),
					new MyInteger(it.ID)
					);

        }
        else if(Const.other_str[387].equals( menuStr )){//存入保险箱
			if (m_safeKey == 1) {
				// Message box held for 3000 ms at two-thirds of the canvas height.
				CtrlManager.getInstance().MessageBox(
						"",
						Const.other_str[654],
						1, 0,
						(MyGameCanvas.ch / 3 * 2), 3000L);
			} else {
				PacketProcess.getInstance().createPacket(1608,
						new MyShort((short) 2), new MyInteger(200 * 1000),
						new MyInteger(18), new MyInteger(it.ID));
			}
		}
        else if (menuStr.equals(Const.button_str[8]))
        {
            MyGameCanvas.setConnectNowTime(true, false);
            
        	PacketProcess.getInstance().createPacket(
					1009,
					new MyShort((short) 59),
					new MyInteger(it.ID)
					);


        }
        else if(menuStr.equals(Const.button_str[142])){
            // Split: records the source cell if none is pending. It stores flag 1 in var 4 and the
            // item in var 5 for later steps, then opens the amount box for window 5.
            if(gridoldindex<0){
      
            	checkMoveItem(cs, 5008,-1,-1,false);
           
            }
            cs.setVarAt(4, new MyInteger(1));
            cs.setVarAt(5, it);
            createItemSplitEditBox(cs,5, 5008);
           
        	
        }
        else if(menuStr.equals(Const.button_str[143])){

        	CtrlManager.getInstance().openCtrl(21);
        	CustomScreen chat = CtrlManager.getInstance().QueryCustomScreen(21);
        	String flag = "";
        	
        	Grid ctrlGrid = (Grid)cs.getCtrl(5008);
        	int Gridindex = ctrlGrid.getSel();
        	
        	byte bagType = getBagType(cs);
        	// Item link for chat: a letter for the bag type plus the grid index. For example, bag
        	// type 4 with cell 7 gives "r7". Unknown bag types give the bare index.
        	switch(bagType){
        	case 1:
        		flag = "a";
        		break;
        	case 4:
        		flag = "r";
        		break;
        	case 8:
        		flag = "l";
        		break;
        	case 2:
        		flag = "c";
        		break;
        	default:
        		break;
        	}
        	if(chat!=null){
        		// Chat types 1 and 5 use edit 21010; every other type uses 21001.
        		if(m_BusinessOne.m_ChatType==1 || m_BusinessOne.m_ChatType==5)
        			((Edit)chat.getCtrl(21010)).setEditString(flag+Gridindex);
        		else
        			((Edit)chat.getCtrl(21001)).setEditString(flag+Gridindex);
        	}
        	
        }
        // Checked separately from the chain above rather than as another else-if.
        if (Const.button_str[19].equals( menuStr )){
           EquipItem(true,cs);
					
		}

    }

    /**
     * Records the selected cell of the given grid as the split source. It opens a numeric edit box
     * with ctrl id idWndtoidCtrl(wndID)+22 and presets field 1003 to "1".
     */
    public void createItemSplitEditBox(CustomScreen cs,int wndID,int girdID){
        gridoldindex = ((Grid)cs.getCtrl(girdID)).getSel();
        String title = "输入要拆分数量";
        CustomScreen uncs = CtrlManager.getInstance().EditBox("", title, CtrlManager.getInstance().idWndtoidCtrl(wndID) + 22, 104, true, cs, null, 2, 3);
        ((Edit)uncs.getCtrl(1003)).setEditString("1");

   }
    
    /**
     * Checks the split amount typed in screen 1, and only when the var at index type is above 0.
     * An amount from 1 to the stack size is stored at var tempAmount and screen 1 closes. Anything
     * else, including non-numbers read as 0, resets the field to the full stack: a stack of 5 with
     * 8 entered shows "5".
     */
    public void itemSplitTmpDataSet(CustomScreen cs,Vector itemVector,int gridID,int nameID,byte type,byte tempAmount){
        CustomScreen cst = CtrlManager.getInstance().QueryCustomScreen(1);
    	
        ItemEx it = m_BusinessOne.setBagItemName( cs,itemVector, gridID, nameID, true, false);

        int makeType = cs.getVarAt(type).getData();
    	if(makeType > 0){
    		 if(cst!=null)
    		 {
    			 Edit edit = (Edit)cst.getCtrl(1003);
    			 int i;
    			 try {
    				 i = Integer.parseInt(edit.getString().toString());
    			 } catch (NumberFormatException e) {
    				 // a non-numeric entry is treated as invalid and reset below
    				 i = 0;
    			 }
    			 if(it.amount>=i && i >= 1){
    				 cs.setVarAt(tempAmount, new MyInteger(i));
    				 CtrlManager.getInstance().closeCtrl(1);
    			 }
    			 else{
    				int temp = (int)it.amount;
    				 edit.setEditString(""+temp);
    			 }
    		 }
    		 
    	}
    	
    			            
    }
    

    /**
     * With isMove false it records the grid's selection as the move source and sets its upID and
     * downID to -1. With isMove true it clears the pending source and restores the given neighbour
     * ids.
     */
    public void checkMoveItem(CustomScreen cs,int curFocusedID,int upID,int downID,boolean isMove){
    	if(!isMove){
        Grid grid9 = ((Grid)cs.getCtrl(curFocusedID));
        gridoldindex = grid9.getSel();
        grid9.upID=-1;
        grid9.downID=-1;
    	}
    	else{
    		gridoldindex=-1;
    		cs.getCtrl(curFocusedID).upID=upID;
	        cs.getCtrl(curFocusedID).downID=downID;
    	}
    	
    }

    

    /**
     * Maps an item type to the slot code sent with item op 6. The first matching TestType check
     * wins, so the order matters if a type passes several checks. Codes 1–15 and 17 are returned,
     * and 0 when nothing matches.
     */
    private byte getequip(ItemEx item)
    {
        if (ItemEx.TestType(0,
                            item.itemTypeID))
        {
            return 1;
        }

        if (ItemEx.TestType(1,
                            item.itemTypeID))
        {
            return 2;
        }

        if (ItemEx.TestType(2,
                            item.itemTypeID))
        {
            return 3;
        }

        if (ItemEx.TestType(4,
                            item.itemTypeID))
        {
            return 4;
        }

        if (ItemEx.TestType(5,
                            item.itemTypeID))
        {
            return 5;
        }

        if (ItemEx.TestType(8,
                            item.itemTypeID))
        {
            return 6;
        }

        if (ItemEx.TestType(10,
                            item.itemTypeID))
        {
            return 7;
        }

        if (ItemEx.TestType(7,
                            item.itemTypeID))
        {
            return 8;
        }

        if (ItemEx.TestType(3,
                            item.itemTypeID))
        {
            return 9;
        }

        if (ItemEx.TestType(6,
                            item.itemTypeID))
        {
            return 10;
        }

        if (ItemEx.TestType(9,
                            item.itemTypeID))
        {
            return 11;
        }

        if (ItemEx.TestType(15,
                            item.itemTypeID))
        {
            return 12;
        }

        if (ItemEx.TestType(16,
                            item.itemTypeID))
        {
            return 13;
        }


        if (ItemEx.TestType(25,
                item.itemTypeID))
        {
            return 14;
        }

        if (ItemEx.TestType(26,
                item.itemTypeID))
        {
            return 15;
        }
        
        if (ItemEx.TestType(64,
                item.itemTypeID))
        {
        	return 17;
        }

        return 0;
    }


	public boolean isVipShop() {
		return shopState == 1;
	}



    


/*
 * Handles the item actions of the bag, shop, storage, trade and gift windows. delItem finds the
 * selected item through m_BusinessOne and turns the chosen menu label into a server packet,
 * another opened screen, or a local drop, depending on the item's type. setMenu builds the labels
 * that delItem later compares against, so the two must stay in step. setMoney writes the player's
 * three money values and pushes the controls below them down. itemNeaten swaps two items' places
 * in one of the item vectors, redraws that window, and reports the move, or asks the server to
 * split a stack when only part of it is moved.
 */
	/**
	 * Static, so every instance shares it; while it equals 1, delItem refuses the drop action with
	 * a message.
	 */

	/**
	 * Set to 2 by delItem just before it opens window 11 for the selected item.
	 */

	/**
	 * Item lists used by itemNeaten: type 2 uses the shop list, 3 storage, 4 trade, 5 gift, and
	 * every other type uses m_itemCtrlBagVec.
	 */

	/**
	 * Stays -1 until delItem stores the ID of the item it sends with sub-command 86.
	 */


	/**
	 * The item comes from the shop list when cs is window 7 and from the bag list when cs is
	 * window 5; for any other window it stays null and nothing happens. selindex is then matched
	 * by string equality against the labels setMenu put in the menu.
	 */
	public void delItem(String selindex, CustomScreen cs) {
		CtrlManager ctrlManager = CtrlManager.getInstance();
		ItemEx it = null;
		if (cs.getID() == ctrlManager.idWndtoidCtrl(7)) {
			it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 0, true,isVipShop());
		} else if (cs.getID() == ctrlManager.idWndtoidCtrl(5)) {
			it = m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008,5012, true, false);
		}
		if (it != null) {
			if (selindex.equals(Const.button_str[3])) {
				
				// Type tests run in order and the first match wins, so an item that matches type
				// 100 or 110 never reaches the type 20 or type 23 branches.
				if (ItemEx.TestType(100, it.itemTypeID)
						|| ItemEx.TestType(110, it.itemTypeID)) {
					if (ItemEx.TestType(11, it.itemTypeID)) {
						if (it.itemTypeID < 1140000000l
								|| 1149999999l > it.itemTypeID) {
							// Sends sub-command 99 first, then opens list screen 47 tagged with
							// mode 2; the mount-list branch below uses mode 18 on the same screen.
							PacketProcess.getInstance().createPacket(1009, new MyShort((short) 99),
									new MyInteger(it.ID));
							CustomScreen eucs = ctrlManager.openCtrl(47);
							eucs.titleCtrl(Const.text_str[52],
									Const.button_str[6], Const.button_str[1]);
							eucs.setVarAt(1, new MyByte((byte) 2));
							setUseFood(it);
						}
					} else if (ItemEx.TestType(12, it.itemTypeID)) {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 100),
								new MyInteger(it.ID));
						CustomScreen eucs = ctrlManager.openCtrl(47);
						eucs.titleCtrl("坐骑列表", Const.button_str[6],
								Const.button_str[1]);
						eucs.setVarAt(1, new MyByte((byte) 18));
						setUseFood(it);
					} else {
						// Any other type 100/110 item goes out as item command 5, with the result
						// of getequip and the item's current place.
						CmdProcessor.sendItemCmdPacket((short)5,it.ID,0,getequip(it),(short)it.place,(short)0,0);
					}
				}
				else if (ItemEx.convertInt(it.getitemtypeid()) > 2315000000l
						&& ItemEx.convertInt(it.getitemtypeid()) < 2319999999l) {
					MyGameCanvas.setConnectNowTime(true, false);
					PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(16),
							new MyInteger(it.ID));
				}
				else if (ItemEx.TestType(20, it.itemTypeID)) {
					// Only the thousands digit of userRule is checked: 3050 / 1000 = 3 passes,
					// while 2050 / 1000 = 2 shows the message.
					if (it.userRule / 1000 != 1 && it.userRule / 1000 != 3) {
						ctrlManager.MessageBox(Const.other_str[55], 1000l);
					} else {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4), new MyInteger(it.ID),
								new MyInteger(EntityManager.s_pUser.getID()));
						ctrlManager.openCtrl(47);
						setUseFood(it);
					}
				}  else if (ItemEx.TestType(23, it.itemTypeID)) {
					if (ItemEx.TestType(54, it.itemTypeID)) {
						// The three bag-opening or unbinding branches store 1, 2 or 3 in
						// m_unBinding (for types 54, 52 and 61) before acting.
						this.m_BusinessOne.m_unBinding = 1;
						BusinessOne.getBusiness().createBag(1, cs, true, null,
								true);
					} else if (ItemEx.TestType(52, it.itemTypeID)) {
						this.m_BusinessOne.m_unBinding = 2;
						BusinessOne.getBusiness().createBag(1, cs, true, null,
								true);
					} else if (ItemEx.TestType(55, it.itemTypeID)) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(115000),
								new MyInteger(it.ID), new MyInteger(1));
					} else if (ItemEx.TestType(56, it.itemTypeID)) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(115000),
								new MyInteger(it.ID), new MyInteger(2));
					} else if (ItemEx.TestType(51, it.itemTypeID)) {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 68),
								new MyInteger(it.ID));
						CtrlManager.getInstance().openCtrl(13);
	
					} else if (ItemEx.convertInt(it.itemTypeID) / 100000l == 23501l) {
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(33),
								new MyInteger(it.ID));
					} else if (ItemEx.convertInt(it.itemTypeID) / 100000l == 23502l) {
						// This item is sent only when m_eudemonVec is non-empty; otherwise a
						// message appears and no packet is built.
						if (EntityManager.m_eudemonVec.size() != 0) {
							MyGameCanvas.setConnectNowTime(true, false);
							PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(30),
									new MyInteger(it.ID));
						} else {
							ctrlManager.MessageBox(Const.other_str[389], 1000l);
						}
					} else if (ItemEx.convertInt(it.itemTypeID) / 100000l == 23666l) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(35),
								new MyInteger(it.ID));
					} else if (ItemEx.getType((byte)1,it.getitemtypeid())) {
						// Opens window 11 and records the item before sending sub-command 86 with
						// it. The appraisal data is then loaded and its text set, and window 5 is
						// hidden and registered with setShowWnd.
						CustomScreen uncs = ctrlManager.openCtrl(11);
						recessItemID = it.ID;
						appraisalmoed = 2;
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 86),
								new MyInteger(recessItemID));
						itemDBLoadAppraisal(11001, uncs);
						setAppraisalStr(uncs);
						ctrlManager.HideCtrl(5);
						uncs.setShowWnd(5);
					}else if(ItemEx.TestType(61, it.getitemtypeid())){
						this.m_BusinessOne.m_unBinding = 3;
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4),
								new MyInteger(it.ID),
								new MyInteger(EntityManager.s_pUser.getID()));
					}else if(ItemEx.TestType(62, it.getitemtypeid())){
						CtrlManager.getInstance().openCtrl(151);
					}else {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4),
								new MyInteger(it.ID),
								new MyInteger(EntityManager.s_pUser.getID()));
					}
				} else if (ItemEx.TestType(67, it.getitemtypeid())) {
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(223098));
				}
				else {
					PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4),new MyInteger(it.ID),new MyInteger(EntityManager.s_pUser.getID()));
				}
			} else if (selindex.equals(Const.text_str[133].substring(0, 2))) {
				if (ItemEx.TestType(50, it.itemTypeID)) {
					PacketProcess.getInstance().createPacket(1503, new MyByte((byte) 1), new MyInteger(it.ID));
				}
			} else if (selindex.equals(Const.button_str[5])) {
				// The drop path has three early returns, each showing a message: the shared
				// m_safeKey flag, a positive lock_sign, and bit 0x08 of ucMonopoly.
				MyGameCanvas.setConnectNowTime(false, false);
				if( m_safeKey == 1) {
					ctrlManager.MessageBox("",Const.other_str[654],1,0,MyGameCanvas.ch/3*2,3000);
					return;
				}			
				if (it.lock_sign > 0) {
					ctrlManager.MessageBox("加锁"+Const.other_str[590],1000);
					return ;
				}
				if ((it.ucMonopoly & 0x08) != 0) {
					ctrlManager.MessageBox(Const.other_str[590],1000);
					return ;
				}
				// Bit 0x40 opens a confirmation edit box instead of dropping. Its id is window 7's
				// control id plus 103, or window 5's plus 2.
				if ((it.ucMonopoly & 0x40) != 0) {
					// ask for confirmation before dropping
					StringBuffer sb = Utils.AppendStr(null, "*2");
					Utils.AppendStr(sb, it.name);
					Utils.AppendStr(sb, Const.other_str[14]);
					if (cs.getID() == ctrlManager.idWndtoidCtrl(7)) {
						ctrlManager.EditBox(sb.toString(), "", ctrlManager.idWndtoidCtrl(7) + (5) + 98,-1, false, cs, null);
					} else if (cs.getID() == ctrlManager.idWndtoidCtrl(5)) {
						ctrlManager.EditBox(sb.toString(), "", ctrlManager.idWndtoidCtrl(5) + 2, -1, false, cs, null);
					}
				}
				else {
					// Drops the whole stack. Type 21 items are kept in the local list, and every
					// other item is removed by ID.
					m_Engine.dropItem(it, it.amount);
					if (!ItemEx.TestType(21, it.getitemtypeid())) {
						deleteItem(it.ID);
					}
				}
			}
		}
	}
	
	/**
	 * 设置菜单
	 */
	public void setMenu(CustomScreen cs) {
		// Stays null unless the bag type is 1, 2, 4 or 8; any other type shows no menu.
		String meun[] = null;
		byte bagType = getBagType(cs);
		int itid = m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008,5012, true, false).getitemtypeid();
		ItemEx it = m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008,5012, true, false);
		// Bag types 1 and 2 share one menu chosen by item type. As in delItem, the first matching
		// test decides it.
		switch (bagType) {
		case 1:
		case 2:
			if (itid == -1962864182
					|| itid == -1952864180
					|| ItemEx.TestType(63,itid)) {
		
				// The two fixed IDs and type 63 get no button_str[3] entry but do get
				// button_str[142].
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[142],
						Const.button_str[5], Const.button_str[143] };
			} else if ((ItemEx.TestType(100, itid)
					|| ItemEx.TestType(110, itid))
					&& !ItemEx.TestType(50, itid)
					&& !ItemEx.TestType(60, itid)
					&& !ItemEx.TestType(64, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[17],
						Const.other_str[387], Const.button_str[143] };
			}else if(ItemEx.TestType(64, itid) ||ItemEx.TestType(67, itid)){
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[17],Const.button_str[143] };
			} else if (ItemEx.TestType(60, itid)) {
		
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[17], Const.button_str[5],
						Const.other_str[387],Const.button_str[143]};
			} else if (ItemEx.TestType(50, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.text_str[133].substring(0, 2),
						Const.button_str[4], Const.button_str[5],Const.button_str[143] };
			} else if (ItemEx.TestType(24, itid)
					|| ItemEx.TestType(21, itid)) {
				// typeOverAdd decides whether button_str[142] joins the menu.
				if (it!=null && it.typeOverAdd()) {
					meun = new String[] { Const.button_str[2],
							Const.button_str[4], Const.button_str[142],
							Const.button_str[5], Const.button_str[143] };
				} else {
					meun = new String[] { Const.button_str[2],
							Const.button_str[4], Const.button_str[5],
							Const.button_str[143] };
					// Both bounds and the ID go through convertInt before comparing, so the range
					// is checked on the converted values; inside it, button_str[3] is added.
					if (ItemEx.convertInt(itid) > ItemEx.convertInt(-2104967297) && ItemEx
								.convertInt(itid) <= ItemEx.convertInt(-2094967297)) {
						meun = new String[] { Const.button_str[2],
								Const.button_str[3], Const.button_str[4],
								Const.button_str[5], Const.button_str[143] };
					}
				}
		
			}
			else if ((itid > 2352810000l && itid < 2352869999l)
					|| (itid > 2342110000l && itid < 2342299999l) 
					|| (itid > 2303000000l && itid < 2304999999l)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[5],
						Const.button_str[143] };
			}
			else if (itid > 2315000000l && itid < 2319999999l) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5],Const.button_str[143]};
			} else if (itid > -1934967296 && itid < -1924967297) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[143],
						Const.button_str[5] };
				// Within this signed range, one converted ID gets the extra button_str[3] entry.
				if (ItemEx.convertInt(itid) == 2366665113l) {
					meun = new String[] { Const.button_str[2],
							Const.button_str[3], Const.button_str[4],Const.button_str[143],
							Const.button_str[5] };
				}
			} else if (ItemEx.TestType(65, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[5],Const.button_str[143] };
		
			} else if (ItemEx.TestType(66, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[5],
						Const.button_str[142] };
			} else {
				if (it!=null && it.typeOverAdd() ) {
					meun = new String[] { Const.button_str[2],
							Const.button_str[3], Const.button_str[4],
							Const.button_str[142], Const.button_str[5],
							Const.button_str[143] };
				} else {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[143] };
				}
			}
			break;
		case 4:
			// Bag type 4 gets a short fixed menu, and the same converted range as the type 24/21
			// case adds button_str[3].
			meun = new String[] { Const.button_str[2], Const.button_str[4],
					Const.button_str[5],Const.button_str[143] };
			if (ItemEx.convertInt(itid) > ItemEx.convertInt(-2104967297) && ItemEx
						.convertInt(itid) <= ItemEx.convertInt(-2094967297)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[143] };
			}
			break;
		case 8:
			// Bag type 8 puts button_str[8] first and has no button_str[4].
			meun = new String[] { Const.button_str[8], Const.button_str[5],
					Const.button_str[2], Const.button_str[143] };
			break;
		}
		if (meun != null) {
			// Every menu opens with the same fixed position and style arguments, anchored to cs.
			m_Engine.createMenu(-1, -1, 1, 34, 0,
					meun, 67108864, cs);
		}
	}

	/**
	 * Reads money from slot 15 and emoney from slot 17 of the user's info data, and the reserve
	 * from int param 40, then joins them with "_" separators. The colour from getRoleMoneyColor is
	 * placed just before the money value.
	 */
	public void setMoney(CustomScreen cs) {
		int money = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
		int emoney = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(17)).nData;
		int reserveMoney = EntityManager.s_pUser.getIntParamAt(40);
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[35]);
		Utils.AppendStr(sb, getRoleMoneyColor(money));
		Utils.AppendStr(sb, money);
		Utils.AppendStr(sb, "_");
		Utils.AppendStr(sb, Const.other_str[388]);
		Utils.AppendStr(sb, emoney);
		Utils.AppendStr(sb, "_");
		Utils.AppendStr(sb, Const.other_str[472]);
		Utils.AppendStr(sb, reserveMoney);
		TextEx moneyText = (TextEx) cs
				.getCtrl(5007);
		moneyText.clean();
		moneyText.addContent(sb.toString());
		// shift the controls below the text by its growth in height
		int offY = moneyText.getTotalHeight() - moneyText.height;
		moneyText.setWH(0, moneyText.getTotalHeight());
		cs.getCtrl(5009).py += offY;
		cs.getCtrl(5012).py += offY;
		cs.getCtrl(5020).py += offY;
		cs.getCtrl(5008).py += offY;
		cs.getCtrl(5010).py += offY;
		cs.getCtrl(5011).py += offY;
		cs.wnd_height += offY;
	}

	/**
	 * type selects the window: 1 bag, 2 shop, 3 storage, 4 trade, 5 gift, and 0 or less a plain
	 * bag move. curindex and oldindex are slots relative to the bag start.
	 */
	private void itemNeaten(int curindex, int oldindex, CustomScreen cs,
			int type) {
		Vector tempItemVec;
		int cont;
		if (type > 0) {
			System.out.println(" intemNeaten type = " + type);

			ItemEx itm = null;
			int amount = 0;
			if (type == 1) {
				checkMoveItem(cs, 5008,
						5020, 5010,
						true);
				itm = (ItemEx) cs._getVarAt(5);
				// For each type, the moving item and the chosen amount are read from that window's
				// own var slots.
				amount = cs.getVarAt(6).getData() | 0;
			} else if (type == 2) {// 商城背包整理
				checkMoveItem(cs, 7004, 7029,
						-1, true);
				itm = (ItemEx) cs._getVarAt(3);
				amount = cs.getVarAt(4).getData() | 0;
			} else if (type == 3) {// 仓库背包整理
				checkMoveItem(cs, 4003, 4015,
						-1, true);
				itm = (ItemEx) cs._getVarAt(6);
				amount = cs.getVarAt(7).getData() | 0;
			} else if (type == 4) {// 交易背包整理
				checkMoveItem(cs, 20013, 20030,
						20014, true);
				itm = (ItemEx) cs._getVarAt(2);
				amount = cs.getVarAt(3).getData() | 0;
			} else if (type == 5) {// 礼品背包整理
				checkMoveItem(cs, 19002, 19007,
						-1, true);
				itm = (ItemEx) cs._getVarAt(3);
				amount = cs.getVarAt(4).getData() | 0;
			}
			// only part of the stack is moved: let the server split it
			if (itm != null && itm.amount > amount) {
				if (ItemEx.TestType(24, itm.itemTypeID)) {
					// For type 24 items the target slot sent is offset by 80.
					oldindex += 80;
				}
				System.out.println("currentid=" + itm.ID + " amount=" + amount
						+ " curindex=" + oldindex);
				PacketProcess.getInstance().createPacket(1009,
						new MyShort((short) 135), new MyInteger(itm.ID),
						new MyByte((byte) amount), new MyShort((short) oldindex));
				return;
			}
		} else {
			checkMoveItem(cs, 5008,
					5020, 5010,
					true);
		
		}

		// Relative slots become absolute places: with a bag start of 20, curindex 3 and oldindex 7
		// give i = 23 and j = 27.
		byte bagType = getBagType(cs);
		int bagBegin = getBagTypeBegin(bagType);
		int i = curindex + bagBegin, j = oldindex + bagBegin;
		if (type==2)
		{
			tempItemVec = m_shopCtrlItemVec;
			cont = tempItemVec.size();
		} else if (type==3)
		{
			tempItemVec = m_storageItemVec;
			cont = tempItemVec.size();
		} else if (type==4)
		{
			tempItemVec = m_businessItemVec;
			cont = tempItemVec.size();
		}else if(type == 5){
			tempItemVec = m_giftItemVec;
			cont = tempItemVec.size();
		}else
		{
			tempItemVec = m_itemCtrlBagVec;
			cont = tempItemVec.size();
		}
		int curitid = 0;
		int olditid = 0;
		ItemEx it;
		// swap the places of the two items
		for (int index = 0; index < cont; index++) {
			it = (ItemEx) tempItemVec.elementAt(index);
			if (it.place == i) {
				it.place = (short) j;
				curitid = it.ID;
			} else if (it.place == j) {
				it.place = (short) i;
				olditid = it.ID;
			}
		}
		// Redraws the same window, using the control IDs checkMoveItem was given above.
		if (type==2)
		{
			m_BusinessOne.reLoadBagItem(cs, 7004,
					-1, false,bagType);
		} else if (type==3)
		{
			m_BusinessOne.reLoadBagItem(cs, 4003,
					-1, false,bagType);
		} else if (type==4)
		{
			m_BusinessOne.reLoadBagItem(cs, 20013,
					-1, false,bagType);
		}
		else if(type == 5){
			m_BusinessOne.reLoadBagItem(cs, 19002,
					19003, false,bagType);
		}else
		{
			m_BusinessOne.reLoadBagItem(cs, 5008,
					5012, false,bagType);
		}
		// Sends command 28 after the local swap and redraw, with both item IDs and the new and old
		// places.
		CmdProcessor
				.sendItemCmdPacket((short) 28, curitid, olditid, (byte) 0, (short) j, (short) i, 0);
	}


	public void reguster(CustomScreen cs) {
		int[] hair_man = { 11, 14, 13, 12 };
		int[] hair_women = { 21, 24, 23, 22 };
		int[] pet = { 18, 20, 21 };
		int[] petID = { 40111, 30811, 40511 };
		Packet packet = new Packet();
		packet.init(1001);
		String str = ((Edit) cs.getCtrl(10006)).getString().toString();
		if (str.endsWith("_")) {
			CtrlManager.getInstance()
					.MessageBox("名字最后一个字符不能为下划线", 0L);
		} else if (str.endsWith("@")) {
			CtrlManager.getInstance().MessageBox("名字最后一个字符不能为@", 0L);
		} else {
			try {
				packet.writeString(str);
			} catch (Exception e) {
			}
			if (((MyInteger) cs.getVarAt(2)).nData == 0)
				packet.writeInt(((MyInteger) cs.getVarAt(1)).nData + 1);
			else {
				packet.writeInt(((MyInteger) cs.getVarAt(1)).nData + 5);
			}
			int code = (((MyInteger) cs.getVarAt(0)).nData + 1) * 10
					+ (((MyInteger) cs.getVarAt(1)).nData + 1);

			packet.writeByte(code);
			if (((MyInteger) cs.getVarAt(2)).nData == 0)
				packet.writeByte(hair_man[((MyInteger) cs.getVarAt(1)).nData]);
			else {
				packet.writeByte(hair_women[((MyInteger) cs.getVarAt(1)).nData]);
			}

			packet.writeInt(HttpPoster.usID);

			packet.writeInt(petID[((MyInteger) cs.getVarAt(3)).nData]);

			packet.writeString(Const.player_attr[pet[((MyInteger) cs
					.getVarAt(3)).nData]]);

			int index = ((Grid) cs.getCtrl(10024)).getSel() % 3;
			packet.writeByte(index);
			this.m_Engine.exec(packet.toByteArray());

			MyGameCanvas.setConnectNowTime(false, false);
		}
	}

	public void longinGame(CustomScreen cs) {
		if (this.accName == null)
			return;
		int nSelServer = ((Grid) cs.getCtrl(10016)).getSel() / 2;
		Vector vec = (Vector) cs._getVarAt(9);
		if ((vec == null) || (nSelServer < 0) || (nSelServer >= vec.size()))
			return;
		MyDataType[] data = (MyDataType[]) vec.elementAt(nSelServer);
		if (data == null)
			return;
		int nConnetMode = Utils.getRms_NetSet();
		Packet packet = new Packet();
		packet.init(1090);

		packet.writeString(this.accName);
		packet.writeString(this.passWord);

		packet.writeString(data[1].toString());

		packet.writeInt(1);

		packet.writeByte(nConnetMode);
		packet.writeInt(330);

		packet.writeString(this.m_Engine.getClientStr());
		String ConnetName = " ";
		if (Utils.getRms_NetSetName() != null) {
			ConnetName = Utils.getRms_NetSetName();
		}
		Utils.saveMyCharacterRms(this.accName, this.passWord, nSelServer,
				nConnetMode, ServerLineIndex, 2, data[1].toString(),
				data[0].toString(), ConnetName);

		this.m_Engine.exec_A(packet.toByteArray());

		MyGameCanvas.setConnectNowTime(false, true);
	}

	/**
	 * 游戏客户端首次登陆函数
	 */
	public void FirstLogin(CustomScreen cs, String AccName, String PassWord) {
		if (AccName.trim().equals("")) {
			CtrlManager.getInstance().MessageBox(Const.other_str[376], 1000L);
			cs.setFocusedId(2015);
		} else if (!Utils.canUseAccount(AccName.trim())) {
			CtrlManager.getInstance().MessageBox(Const.other_str[377], 1000L);
			cs.setFocusedId(2015);
		} else if (PassWord.trim().equals("")) {
			CtrlManager.getInstance().MessageBox(Const.other_str[378], 1000L);
			cs.setFocusedId(2016);
		} else if (!Utils.canUseAccount(PassWord.trim())) {
			CtrlManager.getInstance().MessageBox(Const.other_str[379], 1000L);
			cs.setFocusedId(2016);
		} else {
			GameScreen.m_AountBatt = false;
			GameScreen.isSendData = false;
			CtrlManager.getInstance().openCtrl(10); // over the login window, which its 返回 leads back to
			this.accName = AccName;
			this.passWord = PassWord;
			LoginServer(true, null);
		}
	}

	/**
	 * 游客登陆
	 * 
	 * @return 请求已发送则返回TRUE 否则返回FALSE;
	 */
	public boolean SendPlayerTryGame() {
		boolean Flag = false;
		if (!resetNet()) {
			int nConnetMode = Utils.getRms_NetSet();
			// 向服务器发送请求游客登陆的命令
			LoginServer(false, null);
			Packet packet = new Packet();
			int packetId = 1068;
			if (Const.landingConfig == 1)
				packetId = 1080;
			else if (Const.landingConfig == 2) {
				packetId = 1081;
			}
			packet.init(packetId);
			packet.writeInt(330);

			packet.writeString(this.m_Engine.getClientStr());

			packet.writeByte(nConnetMode);
			packet.writeInt(getFenBaoID());
			packet.writeInt(getBaoUserID());
			this.m_Engine.exec_A(packet.toByteArray());
			this.m_Engine.tcpAccountPoster.start();

			Flag = true;
		}
		return Flag;
	}

	/**
	 * 请求随机名字
	 * 
	 * @return 如果命令发送成功返回TRUE,否则返回FALSE;
	 */
	public boolean sendRandNameAction(MyDataType[] initMes) {
		boolean Flag = false;
		if (!resetNet()) {
			Packet packet = new Packet();
			packet.init(1083);
			packet.writeByte((byte) initMes[1].getData());
			packet.writeByte((byte) initMes[2].getData());
			this.m_Engine.exec(packet.toByteArray());
			MyGameCanvas.setConnectNowTime(false, false);
			Flag = true;
		}
		return Flag;
	}

	public void longLeftCtrl(CustomScreen cs) {
		String accountText = ((Edit) cs.getCtrl(2015)).getString().toString();

		String passwordText = ((Edit) cs.getCtrl(2016)).getString().toString();

		int focusedID = cs.focusedCtrl.id;
		if (focusedID == 2015) {
			InputForm.displayable(Const.other_str[371],
					13, 5,
					((Edit) cs.getCtrl(2015)).getString().toString(),
					cs.listener);
		} else if (focusedID == 2016) {
			InputForm.displayable(Const.other_str[372],
					13, 4,
					((Edit) cs.getCtrl(2016)).getString().toString(),
					cs.listener);
		} else if (focusedID == 2006) {
			String[] s = Utils.getRmsStrArr("PET_OL_Login_NEW", 1, 0);
			if (s == null) {
				s = Utils.getRmsStrArr("PET_OL_Login", 1, 0);
			}
			int nConnetMode = Utils.getRms_NetSet();
			if ((s != null)
					&& (accountText.equals(s[1]))
					&& (passwordText.equals(s[2]))
					&& (((s.length == 7) && (!"  ".equals(s[6])))
							|| ((s.length >= 8) && (!"  ".equals(s[7]))))) {
				if (!resetNet()) {
					Engine.info = 1;
					LoginServer(false, null);
					Packet packet = new Packet();
					packet.init(1067);
					packet.writeString(s[1]);
					packet.writeString(s[2]);
					packet.writeString(s[6]);
					packet.writeInt(330);
					packet.writeString(this.m_Engine.getClientStr());
					packet.writeByte(nConnetMode);
					this.m_Engine.exec_A(packet.toByteArray());
					this.m_Engine.tcpAccountPoster.start();

					this.accName = s[1];
					this.passWord = s[2];
				}
			} else {
				if ((!accountText.equals("")) && (!passwordText.equals(""))) {
					String ConnetName = " ";
					if (((s != null) && (s.length >= 9))
							|| (Utils.getRms_NetSetName() != null)) {
						ConnetName = Utils.getRms_NetSetName();
					}
					Utils.saveMyCharacterRms(accountText, passwordText, 0,
							nConnetMode, -1, 2, "  ", "  ", ConnetName); // no server yet, as the check above reads it
				}
				FirstLogin(cs, accountText, passwordText);
			}
		} else if (focusedID == 2011) {
			String menuStr = ((Button) cs.getCtrl(focusedID)).getText();
			if (menuStr.equals("换服务器")) {
				FirstLogin(cs, accountText, passwordText);
			} else if (SendPlayerTryGame()) {
				Button bm = new Button("正在注册...", Const.colorValArray[9], 0);
				bm.setWH(90, 24);
				bm.id = 2099;
				bm.setPospx(MyGameCanvas.cw - bm.width >> 1,
						(MyGameCanvas.ch >> 1) - 40);
				bm.setActive(true);
				cs.addCtrl(bm);
				cs.setFocusedId(2099);
			}
		} else if (focusedID == 2009) {
			String[] meun = { Const.other_str[351], Const.other_str[352],
					Const.pathsStr[4], "联通", "电信" };

			CtrlManager
					.getInstance()
					.EditBox(
							"CMwap:适用于移动CMwap网络使用。CMnet:适用于移动CMnet,联通,电信,wifi网络使用",
							"", CtrlManager.getInstance().idWndtoidCtrl(2) + 3,
							CtrlManager.getInstance().idWndtoidCtrl(2) + 102,
							false, cs, meun);
		} else if (focusedID == 2008) {
			CtrlManager.getInstance().EditBox(
					Const.other_str[400],
					"",
					CtrlManager.getInstance().idWndtoidCtrl(2) + 2,
					CtrlManager.getInstance().idWndtoidCtrl(2) + 102, false,
					cs, null);
		} else if (focusedID == 2010) {
			openRegisterWnd(0);
		} else if (focusedID == 2007) {
			try {
				MyMidlet.m_Midlet
						.platformRequest("http://forum.example/wap/index.php?action=getpwd");
			} catch (Exception localException) {
			}
			MyMidlet.m_Midlet.exit(true);
		} else if (focusedID == 2025) {
			Grid gd = (Grid) cs.getCtrl(2026);

			String[] strList = Utils.getRmsNameList();
			if (strList != null) {
				int curRow = strList.length;
				int col = gd.getSelMaxCol();
				gd.tensileGridAmount(curRow * col);
				for (int i = 0; i < curRow; i++) {
					Button b = new Button("", 0, 0, 0, 0);
					b.setText(strList[i]);
					b.mode = 2048;
					gd.setColMode(1, true);
					gd.setGridObj(b, i * col);

					Button b1 = new Button("", 0, 0, 0, 0);
					ImagePointer im = new ImagePointer(6000000);
					b1.setImage(im);
					gd.setGridObj(b1, i * col + 1);
				}
			} else {
				gd.tensileGridAmount(2);
			}
			gd.setCurSel(0);

			CustomScreen.isActiveCtrl(cs, 2026, true, true);
		} else if (focusedID == 2026) {
			Grid gd = (Grid) cs.getCtrl(2026);
			int col = gd.getSelMaxCol();
			int focuseSel = gd.getSel();
			int select = focuseSel / col;
			if ((focuseSel > 0) && ((focuseSel + 1) % col == 0)
					&& (gd.getGridObj(focuseSel) != null)) {
				cs.setVarAt(1, new MyInteger(select));
				cs.disactiveCtrl(2026);
				CtrlManager.getInstance()
						.EditBox("您确定要从列表中删除此账号吗？",
								"",
								CtrlManager.getInstance().idWndtoidCtrl(2) + 3,
								CtrlManager.getInstance().idWndtoidCtrl(2)
										+ 101, false, cs, null);
			} else {
				String[] s = Utils.getRmsStrArr("PET_OL_Login_NEW", 1, select);
				if (s == null) {
					s = Utils.getRmsStrArr("PET_OL_Login", 1, select);
				}
				showUserLogin(cs, s);
			}
		}
	}

	/**
	 * 显示该用户的登陆信息
	 */
	public void showUserLogin(CustomScreen cs, String[] s) {
		if (s != null) {
			((Edit) cs.getCtrl(2015)).setEditString(s[1]);
			((Edit) cs.getCtrl(2016)).setEditString(s[2]);
			String[] numStr = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
			String titleName = "";
			if (s.length >= 8) {
				ServerLineIndex = (byte) Integer.parseInt(s[5]);
				titleName = s[7]; // saved again as it is: "  " for no server yet, as 登录 reads it
				if (ServerLineIndex == -1) {
					((Button) cs.getCtrl(2022)).setText("无");
				} else {
					String str = numStr[ServerLineIndex];
					((Button) cs.getCtrl(2022)).setText(titleName + "  " + str
							+ "线");
				}
			}
			int nConnetMode = Integer.parseInt(s[4]);
			String ConnecName = " ";
			if ((s.length >= 9)
					&& (s[8] != null)
					&& ((s[8].equals("联通")) || (s[8].equals("电信")) || (s[8]
							.equals(Const.pathsStr[4])))) {
				ConnecName = s[8]; // the carrier chosen on 2009's list, shown as that list shows it
				Engine.isCmNet = true;
				((Button) cs.getCtrl(2020)).setText(ConnecName);
			} else {
				cs.setConnetMode(nConnetMode);
			}
			Utils.saveSetNetRms(nConnetMode, ConnecName);

			Utils.saveMyCharacterRms(s[1], s[2], Integer.parseInt(s[3]),
					nConnetMode, ServerLineIndex, Integer.parseInt(s[0]), s[6],
					titleName, ConnecName);
		} else {
			((Edit) cs.getCtrl(2015)).setEditString("");
			((Edit) cs.getCtrl(2016)).setEditString("");
		}
		cs.disactiveCtrl(2026);
		cs.setFocusedId(2015);
	}

	/**
	 * 登陆服务器
	 */
	public void LoginServer(boolean reg, String strip) {
		if (!Engine.bIsWap) {
			Engine.bIsAccount = true;
			Engine.bSendWapFlag = false;
			String address;
			if (strip != null) {
				address = strip;
			} else {
				if (Engine.isCmNet) {
					address = this.m_Engine.getHttpStr(
							"http://", true);
				} else{
					address = HttpPoster.gateway; // CMWAP: through the gateway
				}
			}
			String sturl = Engine.getInstance().getInfoStr();
			if (!sturl.equals("")) {
				this.m_Engine.tcpAccountPoster.url = sturl;
			}
			this.m_Engine.tcpAccountPoster.url = address;
			TCPBase.usID = 0;
			TCPBase.randdata = 0;
			if (reg) {
				sendServerListCmdPacket_A();
				this.m_Engine.tcpAccountPoster.start();
			}
		}
		MyGameCanvas.resetKey();
		MyGameCanvas.setConnectNowTime(false, true);
	}

	public void openRegisterWnd(int status) {
		CustomScreen cs = CtrlManager.getInstance().openCtrl(114);
		cs.getVarAt(0).setType(status);
		if ((EntityManager.s_pUser == null)
				|| (!EntityManager.s_pUser.getName().startsWith("游客"))) {
			cs.setWndCtrlActOnDis(114004, 0);
			cs.getCtrl(114001).setPospx(0,
					cs.getCtrl(114004).py);
			cs.setWndCtrlPos(114001);
		}
		if ((EntityManager.s_pUser != null)
				&& (EntityManager.s_pUser.getByteParamAt(41) == 0))
			cs.setWndCtrlActOnDis(114001, 0);
	}

	public void sendServerListCmdPacket_A() {
		Packet packet = new Packet();
		packet.init(1073);

		packet.writeInt(330);
		packet.writeString(this.m_Engine.getClientStr());
		this.m_Engine.exec_A(packet.toByteArray());
	}

	public void sendRegister_A(CustomScreen cs) {
		int nConnetMode = Utils.getRms_NetSet();
		Packet packet = new Packet();
		int packetId = 1055;
		if (Const.landingConfig == 1)
			packetId = 1085;
		else if (Const.landingConfig == 2) {
			packetId = 1086;
		}
		packet.init(packetId);
		packet.writeByte(4);
		// kept for the account record saved when the server answers ACCOK
		m_loginStr = new String[] { ((Edit) cs.getCtrl(114007)).getString().toString(),
				((Edit) cs.getCtrl(114008)).getString().toString() };
		packet.writeString(((Edit) cs.getCtrl(114007)).getString()
				.toString());
		packet.writeString(((Edit) cs.getCtrl(114008)).getString()
				.toString());
		packet.writeString(((Edit) cs.getCtrl(114009)).getString()
				.toString());
		packet.writeString("");
		packet.writeInt(getFenBaoID());
		packet.writeInt(getBaoUserID());
		packet.writeByte(nConnetMode);
		this.m_Engine.exec_A(packet.toByteArray());
	}

	private int getFenBaoID() {
		int fenBao = 0;
		try {
			OFileReader fr = null;
			fr = new OFileReader(Const.pathsStr[0] + "fenbaoid.o");
			int index = 0;
			while ((fr != null) && (fr.hasMoreLine())) {
				if (index == 0)
					fenBao = fr.readInteger();
				else if (index == 1) {
					EntityManager.m_exitGame_address = "" + fr.read();
				} else if (index == 2) {
					EntityManager.addressName = "" + fr.read();
				} else if (index == 3) {
					EntityManager.info = "" + fr.read();
				}
				index++;
			}
		} catch (Exception localException) {
		}
		if (fenBao == 0) {
			fenBao = Integer.parseInt(getFenbaoIdStr("META-INF/MANIFESTINFO.MF"));
		}

		return fenBao;
	}

	public String getFenbaoIdStr(String strPath) {
		String str = "";
		InputStream inStream = null;
		try {
			inStream = MyMidlet.context.getClassLoader()
					.getResourceAsStream(strPath);

			String tinfo = convertStreamToString1(inStream);
			int indexx = tinfo.indexOf("=");
			tinfo = tinfo.substring(indexx + 1, tinfo.length());
			str = tinfo;
		} catch (Exception e) {
		} finally {
			if (inStream != null)
				try {
					inStream.close();
				} catch (IOException e) {
				}
		}

		return str;
	}

	public static String[] convertStreamToString(InputStream paramInputStream)
			throws IOException {
		String[] lines = new String[2];

		if (paramInputStream != null) {
			new StringWriter();
			int bufSize = 1024;
			char[] charBuf = new char[bufSize];
		}

		InputStreamReader reader;
		BufferedReader bufferedReader;
		reader = new InputStreamReader(paramInputStream, "UTF-8");

		bufferedReader = new BufferedReader(reader, 1024);

		lines[0] = bufferedReader.readLine();
		lines[1] = bufferedReader.readLine();

		return lines;
	}

	public static String convertStreamToString1(InputStream paramInputStream)
			throws IOException {
		String lines = new String();

		if (paramInputStream != null) {
			new StringWriter();
			int bufSize = 1024;
			char[] charBuf = new char[bufSize];
		}

		InputStreamReader reader;
		BufferedReader bufferedReader;
		reader = new InputStreamReader(paramInputStream, "UTF-8");

		bufferedReader = new BufferedReader(reader, 1024);

		lines = bufferedReader.readLine();

		return lines;
	}


/*
 * Runs the login and role-selection screens and a side panel of player and pet actions, turning
 * server packets into grid controls and focused controls into outgoing request packets.
 * Server-list packets fill var slot 9 of a CustomScreen, and hideRoleCtrl then rebuilds that
 * screen in one of three modes: server list, class choice or role choice. Role choice reads the
 * three entries of m_BusinessOne.m_LoginRole through setLoginRole to fill the character grid and
 * the detail grid. The lazily built static sprite m_Effect and the five-slot useradd buffer keep
 * state between calls. Network setup comes first: sendUpdate_A sends only after resetNet finds a
 * saved net setting.
 */
    /**
     * hideRoleCtrl mode 1 calls maxSprite through this static reference, so it must be non-null
     * before that mode runs.
     */


 
    /**
     * Created once, on the first setLoginRole call, with action 2 set to repeat, and reused on
     * every later call.
     */


    /**
     * Set to the pet id in the first cell of grid 8021 when control 8023 is activated, just before
     * the 1127 request goes out.
     */

    
    /**
     * Pending point additions: all five go into the 1128 packet, but only indices 0 to 3 are added
     * to local data, and playerLeftCtrl zeroes all five after sending.
     */

    
    /**
     * Returns an id kept in RMS; the first call derives it from the clock and stores it as text,
     * and later calls parse the stored text. If the save throws, BaoID stays 0 because the
     * assignment comes after the save.
     */
    private int getBaoUserID()
    {
    	int BaoID=0;
    	String strRms = RMS.loadRms("PET_OL_FengBaoID", 1);
    	if(strRms == null)
    	{
    		try
    		{
    			// The modulo keeps the value below 100,000,000 so it fits an int, e.g. a clock of
    			// 1234567890123 gives 67890123.
    			long time = System.currentTimeMillis() % 100000000L;
    			RMS.saveRms("PET_OL_FengBaoID", 1, time + "");
    			BaoID = (int) time;
    		}
    		catch(Exception e)
    		{
    		}
    	}
    	else
    	{
    		BaoID = Integer.parseInt(strRms);
    	}
    	
    	return BaoID;
    }
    
    
    /**
     * Returns true when no net setting is stored, after starting an HttpTest probe and showing a
     * five-second wait message; returns false when a setting exists so the caller may go on.
     */
    public boolean resetNet()
    {
    	boolean isReset = true;
    	String net = RMS.loadRms("PET_OL_NetSet_NEW", 1);
    	if(null == net)
    	{
    		MyGameCanvas.setConnectNowTime(false, true);
    		CtrlManager.getInstance().MessageBox("正在为你配置网络，第一次登陆比较慢，请稍等！", 5000);
    		HttpTest ht = new HttpTest();
			ht.start(true);
    	}
    	else
    	{
    		isReset = false;
    	}
    	
    	return isReset;
    }
    
    
    /**
     * Builds packet 1504 from a zero byte, the client string and the int 330, passes its bytes to
     * exec_A and then starts tcpAccountPoster; nothing is sent while resetNet is still
     * configuring.
     */
    public void sendUpdate_A()
    {
    	if(!resetNet())
    	{
			Packet packet = new Packet();
			packet.init(1504);
			packet.writeByte((byte) 0);
			packet.writeString(m_Engine.getClientStr());
			packet.writeInt(330);
	
			m_Engine.exec_A(packet.toByteArray());
			m_Engine.tcpAccountPoster.start();
    	}
    }
    
    
    
//login-----------------------------------------登陆-------------------
    public void processLoginServerList(PacketProcess pPacketProcess, CustomScreen cs) throws IOException
    {
        // The count sits at param 0 and the entries start at param 1. hideRoleCtrl later reads
        // each element of slot 9 as a MyDataType array, with the name at 0 and the state at 2.
        byte ucAmount = pPacketProcess.getByteParamAt(0);
        // A fresh Vector goes into slot 9 so a repeated list does not mix with the old one.
        cs.setVarAt(9, new Vector());
        Utils.insertArrayToVector(ucAmount, 4, 1, pPacketProcess.m_vecPacket, (Vector)cs._getVarAt(9));
        
        hideRoleCtrl((byte)0, cs);
    }
    public void processLoginServerListCmd(PacketProcess pPacketProcess, CustomScreen cs) throws IOException
    {
    	// The count sits at param 1 in WAP mode and at param 2 otherwise; ++nOff starts the
    	// entries just after it, e.g. count at 2 and entries from 3.
    	int nOff = 1;
    	if (!Engine.bIsWap)
    	{
    		nOff = 2;
    	}
        byte ucAmount = pPacketProcess.getByteParamAt(nOff);
        cs.setVarAt(9, new Vector());
        Utils.insertArrayToVector(ucAmount, 4, ++nOff, pPacketProcess.m_vecPacket, (Vector)cs._getVarAt(9));
        
        hideRoleCtrl((byte)0, cs);
    }
    
    
    
    /**
     * 角色登陆界面相关设置
     * hide: 0 选服, 1 选择职业, 2 选择登陆角色
     */
    public void hideRoleCtrl(byte hide, CustomScreen cs){
        
        int i, j;
        
    	MyGameCanvas.setConnectNowTime(false, false);
    	// The scroll offset is reset to 0 before any mode moves it again.
    	CustomScreen.moveCtrlPy(cs, 0);
    	
        if(hide == 0) //选服
        {
	        cs.titleCtrl(Const.other_str[401], Const.button_str[6], Const.button_str[1]);
            Vector vec = (Vector)cs._getVarAt(9);
            if(vec != null)
            {
	            // The state value data[2] indexes both this array and color, so it must be 0 to 3;
	            // any other value throws ArrayIndexOutOfBoundsException.
	            final String lstate[] = {"( 维护 )", "( 良好 )", "( 繁忙 )", "( 爆满 )"};
	            
	        	Grid grid = ((Grid)cs.getCtrl(10016));
	        	grid.setCurSel(0);
				// Two cells per server: server i takes cell 2i for its name and cell 2i+1 for its
				// state.
				grid.tensileGridAmount(vec.size() * 2);
				
	        	grid = ((Grid)cs.getCtrl(10016));
	        	
	        	cs.wnd_height = grid.height + 20;
	
				final byte color[] = {10, 3, 6, 2};
				
				//上次登陆服务器号
				grid.setMode(260, true);
				String[] info;
				// In the saved login record, info[3] is used as the last server index, info[7] as
				// its name and info[8], when present, as the role name.
				info=Utils.getRmsStrArr("PET_OL_Login_NEW", 1, 0);
				if(info != null)
				{
					try 
					{
						// Preselects the saved index only when it is below the server count (cells
						// / 2), at 25 per row; e.g. index 20 with ch 320 gives 500 - 320 = 180 >
						// 0, so the offset is 180 + 160 = 340.
						if(Integer.parseInt(info[3]) < grid.getGridZize() / 2)
						{
							grid.setCurSel(Integer.parseInt(info[3]) * 2);
							if(Integer.parseInt(info[3]) * 25 - MyGameCanvas.ch > 0)
								CustomScreen.moveCtrlPy(cs, Integer.parseInt(info[3]) * 25 - MyGameCanvas.ch + (MyGameCanvas.ch >> 1));//move to the center of screen
						}
					}
					catch (Exception e) 
					{
						// A non-numeric field lands here and leaves selection at cell 0.
						e.printStackTrace();
					}
					
				}
	            for(i = 0; i < vec.size(); i++) //加入服务器列表
	            {
	            	MyDataType[] data = (MyDataType[])vec.elementAt(i);
	                
	                // 服务器名
	                Button b = new Button(data[0].toString(), grid.getGridArryWidth(0), grid.getGridArryHight(0), 0, 0);
	                b.setMode(67108864, false);
	                b.setMode(4096, true);
	                b.txtColor = Const.colorValArray[9];
	                grid.setGridObj(b, i * 2);
	                
	                //服务器状态
	                b = new Button(lstate[data[2].getData()], Const.colorValArray[color[data[2].getData()]], 0);
	                grid.setGridObj(b, i * 2 + 1);
	                
	                // A name match overrides the index preselection and scrolls by i*25 - ch/2,
	                // e.g. i 20 and ch 320 give 340.
	                if(info!=null&&info.length>7)
	                if(info[7].equals(data[0].toString()))
	                {
	    				if((i * 25 - MyGameCanvas.ch) > 0)
	    					CustomScreen.moveCtrlPy(cs, (i * 25 - (MyGameCanvas.ch >> 1)));
	    				grid.setCurSel(i * 2);
	    				//保存当前登录角色
	    				String name = " ";
	    				if(info.length >= 9)
	    					name = info[8];
	    				// Rewrites the record with the current position i as the index, so the
	    				// stored index follows list order; fields 4 and 5 must parse as ints, and
	    				// the name is " " when the record has fewer than nine fields.
	    				Utils.saveMyCharacterRms(info[1], info[2], i, Integer.parseInt(info[4]), Integer.parseInt(info[5]), 2, info[6], info[7],name);
	                }
	            }
            }
            // The server list takes focus while name input 10001 and control 10020 are disabled.
            cs.activeCtrl(10016);
            cs.setFocusedId(10016);//activate the list
            cs.setWndCtrlActOnDis(10001, 0);//deactivate the input name
            cs.setWndCtrlActOnDis(10020, 0);
        }
        else if(hide == 1)
        {
        	cs.titleCtrl(Const.other_str[402], Const.other_str[403], Const.button_str[1]);

	        cs.setWndCtrlActOnDis(10001, 1);
	        cs.setWndCtrlActOnDis(10016, 0);
	        cs.setWndCtrlActOnDis(10020, 1);
	        cs.setFocusedId(10007);
            
	        CustomScreen.moveCtrlPy(cs, 0);
	        //修改具体选定的职业的类型
	        j = cs.getVarAt(0).getData(); //取得角色的职业
	        
	        int[] race_man = {30, 34, 32, 36, 38, 40, 44, 42};
	        
	        // The preview sprite of 10022 is made by setRaceInfo for the focused grid 10007.
	        BusinessTwo.getBusiness().setRaceInfo(cs, 0);
	        Button b = (Button)(cs.getCtrl(10022));
	        b.setFrame(race_man[j]);   
	        ((Button)(cs.getCtrl(10022))).getSprite().setMaxArm(j + 1);
	        // The male table is always used here, because sex is passed as 1.
	        bs.maxSprite(cs, 1);
        
	        //选择的职业
	        PacketProcess.getInstance().createPacket(1602, new MyByte((byte)1), new MyInteger(j + 1));
        }
        else if(hide == 2)
        {
        	cs.titleCtrl("角色选择", Const.button_str[0], Const.button_str[1]);
        	
	        cs.setWndCtrlActOnDis(10001, 0);
	        cs.setWndCtrlActOnDis(10020, 0);

	        // Three placeholder buttons fill the role grid; setLoginRole then replaces those of
	        // non-empty slots with character sprites.
	        for(j=0;j<3;j++)
	        {
	        	Button b = new Button("", 0, 0);
	        	b.setImage(new ImagePointer(5841322, 0));
		        ((Grid)cs.getCtrl(10024)).setGridObj(b, j);
	        }
	        ((Grid)cs.getCtrl(10024)).setMode(4352, true);
	        ((Grid)cs.getCtrl(10026)).setMode(4352, true);
	        
	        cs.setWndCtrlActOnDis(10024, 1);
        	
        	//右边显示文本
        	int k = 0;
        	// Labels go to even cells 0 to 8 and a "空" placeholder to each odd cell; setLoginRole
        	// overwrites the odd cells with values.
        	String[] str = {"昵称", "等级", "门派", "种族", "性别"};
        	for(j=0;j<str.length;j++)
        	{
        		Button b = new Button(str[k++], Const.colorValArray[9], 0);
        		Button b2 = new Button("空", Const.colorValArray[9], 0);
        		((Grid)cs.getCtrl(10026)).setGridObj(b, j * 2);
        		((Grid)cs.getCtrl(10026)).setGridObj(b2, j * 2 +1);
        	}
	        setLoginRole(cs);
        	cs.disactiveCtrl(10016);
	        cs.setFocusedId(10024);

	        m_BusinessOne.correctChatWnd(cs, true);
        	return;
        }
    } 
    
    //角色信息
    public void setRaceInfo(CustomScreen cs, String str){
    	// Wraps the one string in a Vector and wraps it at width 70 into BusinessTwo's
    	// draw_SYN_About_StrArry.
    	Vector strVec = new Vector();
    	strVec.addElement(str);
    	
    	int width = 70;
    	BusinessTwo.getBusiness().draw_SYN_About_StrArry = Utils.getStringVec(strVec, -1 , width);
    }
  
    
    public void setLoginRole(CustomScreen cs){
    //角色选择
    	if(m_Effect == null)
	    {
    		//加个MC的特效
	    	m_Effect = ISpriteEx.readSpriteEx(Const.m_Isp203, Const.pathsStr[3], 0);
	    	m_Effect.setAction(0x02, 0x00);
	    	m_Effect.setActionCoutiune(1, true);
	    }

        // The grid selection modulo 3 picks one of the three login roles.
        byte crIndex = (byte)(((Grid)(cs.getCtrl(10024))).getSel() % 3);
        
		int[] race_man = {30, 34, 32, 36, 38, 40, 44, 42};
		
        MyDataType[] data = (MyDataType[])(m_BusinessOne.m_LoginRole.elementAt(crIndex));
        int level = ((MyInteger)(data[1])).getData();
        int lookface = ((MyInteger)(data[2])).getData();
        byte sexm = ((MyByte)(data[3])).bData;
        short scan = ((MyShort)(data[4])).sData;
        String name = ((MyString)(data[5])).getString();
        String sexRole[] = {"女", "男"};
        // scan packs the sect in the tens and the race in the ones, e.g. 23 gives sect 2
        // (player_attr[5]) and race 3 (player_attr[2]); sexm 0 or 1 indexes sexRole.
        int menpai = scan / 10;
        int zhongzhu = scan % 10;
        String loginrole[] = {name, Integer.toString(level), Const.player_attr[3 + menpai], Const.player_attr[zhongzhu-1], sexRole[sexm]};
        Button b;
        int j;
        //显示门派 种族 角色 性别
        for(j = 0; j < 5; j++)
        {
        	// A lookface of 0 marks an empty slot, so all five values show "无".
        	if(lookface != 0)
        		b = new Button(loginrole[j], Const.colorValArray[0], 0);
        	else
        		b = new Button("无", Const.colorValArray[0], 0);
        	((Grid)cs.getCtrl(10026)).setGridObj(b, j * 2 + 1);
        }
        
        // type[j] pairs with field my[j + 7], so the 14 entries cover fields 7 to 20.
        byte[] type = {1,2,3,4,5,7,8,10,13,16,99,17,40,41};
        
        // Builds a sprite for each non-empty slot: a wing from field 18 when it is nonzero, else a
        // mount from field 17, else a plain sprite from field 2.
        for(int i=0;i<3;i++)
        {
	        MyDataType[] my = (MyDataType[])(m_BusinessOne.m_LoginRole.elementAt(i));
	        if(my[2].getData()!=0)
	        {
	        	menpai = my[4].getData()/10;
		        Button lookfaceBtn = new Button("",70,72,0,0);   
		        
		        int index = 18;
		        
		        if(index>my.length)index = 17;
		        
		        if(my[index].getData()!=0)
		        	lookfaceBtn.setSprite(Engine.createWing(my[index].getData(), null, true, lookface, lookfaceBtn.getSprite(), menpai));
		        else if(my[17].getData()!=0)
		        	lookfaceBtn.setSprite(Engine.createMounts(my[17].getData(), false, lookface, null));
		        else lookfaceBtn.createSpriteImage(my[2].getData(), 0, 2, 0);
		        // Only the selected role gets a class frame, indexed by sect minus 1, e.g. scan 23
		        // gives frame race_man[1] = 34; other roles get frame 0.
		        if(i == crIndex && (my[2].getData() != 0)){
		        	int nIndex ;
		        	nIndex = my[4].getData() / 10 - 1;
		        	
		        	if(index >= 0 && index > race_man.length)
		        	{
		        	}
		        	lookfaceBtn.setFrame(race_man[nIndex]);
		        }
		        else
		        	lookfaceBtn.setFrame(0);
		        
		        
		        // Each nonzero field from 7 to 20 adds an equipment layer, provided the button has
		        // a sprite.
		        for(j=0;j<type.length;j++)
		        {
		        	if(my[j+7].getData()!=0&&lookfaceBtn.getSprite()!=null)
		        		lookfaceBtn.getSprite().setImg(menpai, my[j+7].getData(), type[j], sexm);
		        }		        

		        
		        // Field 21 splits into pngid (tens and above) and type (ones minus 1), e.g. 530012
		        // gives pngid 53001 and type 1.
		        if(my.length > 21 && my[21].getData() != 0){//法宝
		        	lookfaceBtn.s_magicWeapons = ISpriteEx.readSpriteEx("2220000", Const.pathsStr[3], 0);
		        	setMagicWeaPon(lookfaceBtn.s_magicWeapons, my[21].getData()/10, (byte)(my[21].getData()%10 -1 ));
		        }
		        
		        
		        
		        ((Grid)(cs.getCtrl(10024))).setGridObj(lookfaceBtn, i);
	        }
        }
        
    }
    
    
/**
 * Clears all images first, so a pngid of 0 leaves the sprite empty. The base image index is the
 * ten-thousands digit minus 2, e.g. 53001 gives 5 - 2 = 3; the weapon image is 2220000 +
 * type*10000, e.g. 2230000 for type 1, and type 4 adds none.
 */
public void setMagicWeaPon(ISpriteEx s_magicWeapons, int pngid, byte MagicType)
    {
    	ISpriteEx.setNullImg(s_magicWeapons);
    	
    	if(pngid != 0)
    	{
    		int index = pngid / 10000 % 10 - 2;
    		ISpriteEx.setImage2(s_magicWeapons, pngid, index);
    		int i = 2220000 + MagicType * 10000;//法宝
    		if(MagicType != 4)//类型4不加法宝图
    			ISpriteEx.setImage2(s_magicWeapons, i, MagicType);
    		
    		if(s_magicWeapons != null)
    		{
    			s_magicWeapons.setAction(0, 0);
    			s_magicWeapons.setActionCoutiune(1, true);
    		}
    	}
    }
    
    /**
     * sex 1 picks the first table and any other value the second; z runs from 2 to 9 and reads
     * entry z - 2, so all eight parts are set.
     */
    public void maxSprite(CustomScreen cs, int sex){
    	int[] MaxLookFace;
    	if(sex == 1){/*男*/
			MaxLookFace = new int[]{115030000,111050000,121010000,113010000,119010000,122020000,117000000,120060000};
    	}else{/*女*/
			MaxLookFace = new int[]{116030000,112030000,121010000,114010000,119010000,122020000,118000000,120060000};
    	}
		for (int z = 2; z <= 9; z++) 
		{
			((Button)(cs.getCtrl(10022))).getSprite().setImg(1, MaxLookFace[z-2], z, sex);
		}
    }

//-----------------------------------------左侧功能界面-------------------
    //左侧功能控件
    public void playerLeftCtrl(CustomScreen cs){
        // Acts on the id of the focused control and does nothing when no control has focus.
        if(cs.focusedCtrl != null){
        	
        	//加点
            if(cs.focusedCtrl.id == 8009){
            	int i = 0;
            	// Var 0 picks the target: 0 adds points to user info slots 3 to 6 and sends 1128
            	// (type 1) plus 1006; 1 sends 1128 (type 2) with the pet id, then 1127 and 2500.
            	if(((MyByte)cs.getVarAt(0)).bData == 0){
	            	for(i=0; i<4; i++){
	            		((MyShort)User.m_UserInfoData.elementAt(3+i)).sData += useradd[i];
	            	}
	            	PacketProcess.getInstance().createPacket(1128, new MyInteger(EntityManager.s_pUser.getID()), new MyShort((short)1),                                      
	            															new MyShort(useradd[0]), new MyShort(useradd[1]), new MyShort(useradd[2]),                         
	            															new MyShort(useradd[3]), new MyShort(useradd[4]));
	            	PacketProcess.getInstance().createPacket(1006, new MyByte((byte)1));
            	}else if(((MyByte)cs.getVarAt(0)).bData == 1){
            		for(int k = 0; k< 4; k++){
            			((MyShort)Eudemon.getInstance().m_eudemonInfoVec.elementAt(3+k)).sData += useradd[k];
	            	}

	            	PacketProcess.getInstance().createPacket(1128, (MyInteger)(Eudemon.getInstance().m_eudemonInfoVec.elementAt(0)), new MyShort((short)2),                                      
															new MyShort(useradd[0]), new MyShort(useradd[1]), new MyShort(useradd[2]),                         
															new MyShort(useradd[3]), new MyShort(useradd[4]));
	            	PacketProcess.getInstance().createPacket(1127, new MyShort((short)9), (MyInteger)(Eudemon.getInstance().m_eudemonInfoVec.elementAt(0)));
	            	PacketProcess.getInstance().createPacket(2500, new MyByte((byte)21));
            	}
            	
            	// The buffer is cleared for both targets, so pressing again at once sends zeros.
            	for(i=0; i<5; i++){
                	useradd[i] = 0;
            	}
            }//升级
            else if(cs.focusedCtrl.id == 8019){
            	// At max level this shows a two-second message; otherwise a confirm box opens
            	// whose ids derive from window 8.
            	if(EntityManager.s_pUser.isMaxLevel())
					CtrlManager.getInstance().MessageBox("您已经满级，无法再升级。", 2000);
            	else
            		CtrlManager.getInstance().EditBox("阁下确定要升级吗？", "", CtrlManager.getInstance().idWndtoidCtrl(8) + 4, CtrlManager.getInstance().idWndtoidCtrl(8) + 101, false, cs, null);
            }
            else if(cs.focusedCtrl.id == 8020){
            	PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(189099));
            }
            else if(cs.focusedCtrl.id == 8027){
            	PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(199000));
            }
            else{
                // The remaining ids act on the pet in the first cell of grid 8021, using upID as
                // its id and downID as its state; nothing happens when the grid or that cell is
                // empty.
                Grid pet_grid = (Grid)cs.getCtrl(8021);
    	    	Pet eud;
            	if(pet_grid != null && pet_grid.getGridObj(0) != null){  
            		int eudID = pet_grid.getGridObj(0).upID;
                	int eudState = pet_grid.getGridObj(0).downID;
                	eud = EntityManager.getEud(eudID);
            		if(cs.focusedCtrl.id == 8022){
	            		PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(280019), new MyInteger(eudID));
	            	}
	            	else if(cs.focusedCtrl.id == 8023){
	            		currentPetId = eudID;
	            		PacketProcess.getInstance().createPacket(1127, new MyShort((short)11), new MyInteger(eudID));	          	
	            	}
	            	else if(cs.focusedCtrl.id == 8024){
	            		PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(280022), new MyInteger(eudID));	          	
	            	}
	            	else if(cs.focusedCtrl.id == 8025){//菜单
	            		// "观看" becomes "隐藏" when byte 7 is 1. State 2 cuts the menu to rename and
	            		// release, plus view or hide only when byte 5 is 1.
	            		String[] items = {"观看", "改名", "套装", "放生"};
	            		
	            		//已在观看时改为隐藏
	            		if(eud.getByteParamAt(7) == 1)
	            			items[0] = "隐藏";

	            		if(eudState == 2){
	            			items = new String[]{"改名", "放生"};
	            			if(eud.getByteParamAt(5) == 1){
		            			if(eud.getByteParamAt(7) == 1)
		            				items = new String[]{"改名", "放生", "隐藏"};
		            			else
		            				items = new String[]{"改名", "放生", "观看"};
	            			}
	            		}

	            		ScreenBase b = cs.getCtrl(8025);//菜单
	            		
	                    // The menu is drawn 10 left of the button and moved by the window's scroll
	                    // offset.
	                    Engine.getInstance().createMenu(b.px-10, b.py - cs.wnd_move, 1, 36, 0, items, 67108864, cs);
	            	}
            	}
            }
        }
    }


/*
 * Handles attribute point allocation on the player attribute window and the player state window,
 * plus the pet menu on the state window. loadPlayerAttrValue rebuilds the attribute grid from
 * User.m_UserInfoData plus any pending points. The button handlers pick their branch from the
 * focused control id, change points or send packets, then call loadPlayerAttrValue again so the
 * grid shows the new state. Shared state lives in useradd and useraddNew and in the window
 * variable slots: 0 and 1 hold remaining points, 2 the set being shown, 3 the active set and 4 the
 * open flag.
 */
	// 安全锁状态，为1时不允许放生宠物


	/**
	 * Set to the pet id from the state window grid just before packet 1127 with subcode 11 is
	 * sent.
	 */


	// 记录当前的用户加点

	
	// 属性面板中尚未保存的加点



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


				//当前操作窗口ID
			//当前废弃窗口ID


    /**加减属性点*/
    public void addSubtractNew(CustomScreen cs) {
        if (((byte)((MyByte)cs.getVarAt(0)).bData != 0 || (int)((MyShort)User.m_UserInfoData.elementAt(8)).sData >= 0)
                && ((byte)((MyByte)cs.getVarAt(0)).bData != 1
                || (int)((MyShort)(Eudemon.getInstance().m_eudemonInfoVec.elementAt(8))).sData >= 0)) {
            byte bindedStatus = (byte)((MyByte)cs.getVarAt(3)).bData;
            if ((cs.focusedCtrl.id != 8010) && (cs.focusedCtrl.id != 332005) && (cs.focusedCtrl.id != 8014)) {
                return;
            } else {
                short sData = 0;
                if ((byte)((MyByte)cs.getVarAt(0)).bData == 0) {
                    sData = (short)((MyShort)cs.getVarAt(5)).sData;
                } else {
                    if ((byte)((MyByte)cs.getVarAt(0)).bData == 1) {
                        sData = (short)((MyShort)cs.getVarAt(6)).sData;
                    }
                }
                if ((cs.focusedCtrl.id == 8010)) {
                    StringList local_list = (StringList)cs.getCtrl(8010);
                    int sel = local_list.getSel();
                    if ((int)sData > 0) {
                        this.useradd[sel] = (short)((short)(this.useradd[sel] + 1));
                        sData = (short)((short)(sData - 1));
                    }
                } else {
                    StringList local_list = (StringList)cs.getCtrl(8014);
                    int sel = local_list.getSel();
                    if (this.useradd[sel] > 0) {
                        this.useradd[sel] = (short)((short)(this.useradd[sel] - 1));
                        sData = (short)((short)(sData + 1));
                    }
                }
                if ((byte)((MyByte)cs.getVarAt(0)).bData == 0) {
                    ((MyShort)cs.getVarAt(5)).sData = sData;
                } else {
                    if ((byte)((MyByte)cs.getVarAt(0)).bData == 1) {
                        ((MyShort)cs.getVarAt(6)).sData = sData;
                    }
                }

                this.setPlayerCtrlNewPos(cs, sData);
            }
        }
    }

    /**加减战斗属性点*/
    public void addSubtract_new(CustomScreen cs) {
        if ((cs.focusedCtrl.id == 332005) || (cs.focusedCtrl.id == 332006)) {
            byte bData = (byte)((MyByte)cs.getVarAt(2)).bData;
            short sData;
            if (bData == 0) {
                sData = (short)((MyShort)cs.getVarAt(0)).sData;
            } else {
                sData = (short)((MyShort)cs.getVarAt(1)).sData;
            }

            if ((cs.focusedCtrl.id == 332005)) {
                StringList local_list = (StringList)cs.getCtrl(332005);
                int sel = local_list.getSel();
                if ((int)sData > 0) {
                    this.useraddNew[sel] = (short)((short)(this.useraddNew[sel] + 1));
                    sData = (short)((short)(sData - 1));
                }
            } else {
                StringList local_list = (StringList)cs.getCtrl(332006);
                int sel = local_list.getSel();
                if (this.useraddNew[sel] > 0) {
                    this.useraddNew[sel] = (short)((short)(this.useraddNew[sel] - 1));
                    sData = (short)((short)(sData + 1));
                }
            }
            if (bData == 0) {
                cs.setVarAt(0, new MyShort(sData));
            } else {
                cs.setVarAt(1, new MyShort(sData));
            }

            this.loadPlayerAttrValue(cs, 1, bData);
        }
    }

    /**判断是否为指定按键并记录按键码*/
    public boolean isSaveKey(int ctrl, int key_code) {
        boolean iskey_code = false;
        if (ctrl == Const.KEY_VALUE[6] || ctrl == Const.KEY_VALUE[1]) {
            iskey_code = true;
            MyGameCanvas.getInstance().m_serialKeyCode = (short)((short)ctrl);
        } else if (key_code == Const.KEY_VALUE[6] || key_code == Const.KEY_VALUE[1]) {
            iskey_code = true;
            MyGameCanvas.getInstance().m_serialKeyCode = (short)((short)key_code);
        }
        return iskey_code;
    }

    /**动态设置玩家角色基本信息窗口控件的位置和大小*/
    public void setPlayerCtrlPos(CustomScreen cs) {
        int bData = cs.getVarAt(0).getData();
        if (bData == 0) {
            if (User.m_UserInfoData == null) {
                return;
            } else {
                if ((User.m_UserInfoData.size() <= 0)) {
                    return;
                }
            }
        } else if (bData == 1) {
            if (Eudemon.getInstance().m_eudemonInfoVec == null) {
                return;
            } else {
                if ((Eudemon.getInstance().m_eudemonInfoVec.size() <= 0)) {
                    return;
                }
            }
        }
        TextEx local_textEx = (TextEx)cs.getCtrl(8005);
        local_textEx.setWH(0, local_textEx.getTotalHeight());
        cs.getCtrl(8011).posyIndex = 801801;
        cs.setWndCtrlPos(8011);
        cs.getCtrl(8011).posyIndex = 800500;
        cs.setWndCtrlPos(8022);
        cs.getCtrl(8020).setPospx(0, (int)local_textEx.py + 10);
        Button button;
        if (!cs.getCtrl(8008).isVisible()) {
            cs.wnd_height = (int)local_textEx.py + (int)local_textEx.height + 40;
        } else {
            short[] data = new short[(byte)'\u0006'];
            short[] data_add = new short[(byte)5];
            int i;
            if (bData == 0) {
                for (i = (byte)0; i < 6; ++i) {
                    data[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + 3)).sData);
                    if (i < 5) {
                        data_add[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + 9)).sData);
                    }
                }
            } else if (bData == 1) {
                for (i = (byte)0; i < 6; ++i) {
                    data[i] = (short)((short)((MyShort)Eudemon.getInstance().m_eudemonInfoVec.elementAt(i + 3)).sData);
                }
            }

            Grid local_grid = (Grid)cs.getCtrl(8008);
            Grid local_grid_add = (Grid)cs.getCtrl(8013);
            Grid local_grid_data = (Grid)cs.getCtrl(8016);

            for (i = (byte)0; i < 5; i++) {
                button = new Button(Const.role_attr_str[((int)(i + 7))], 35, 0, 0, 0);
                button.txtColor = Const.colorValArray[((int)9)];
                local_grid.setGridObj(button, (int)i);
                button = new Button("(" + Integer.toString((int)this.useradd[((int)i)]) + ")", Const.colorValArray[((int)3)], 0);
                local_grid_add.setGridObj(button, (int)i);
                button = new Button(Integer.toString((int)data[((int)i)] + (int)data_add[((int)i)]),
                                    Const.colorValArray[((int)3)],
                                    0);
                local_grid_data.setGridObj(button, (int)i);
            }
            cs.getCtrl(8015).txtColor = Const.colorValArray[((int)9)];
            ((Button) cs.getCtrl(8015)).setText(Const.other_str[166] + data[((int)5)]);
            ((Button) cs.getCtrl(8015)).setMode(67108864, false);
            cs.wnd_height = (int)cs.getCtrl(8009).py + (int)cs.getCtrl(8009).height + 40;
        }
    }

    /**动态设置玩家戦鬥属性窗口控件的位置和大小*/
    public void setPlayerCtrlNewPos(CustomScreen cs, short sy) {
        int bData = cs.getVarAt(0).getData();
        byte bData_ = (byte)((MyByte)cs.getVarAt(3)).bData;
        System.out.println("当前生效属性:------------->" + (int)bData_);
        if (bData == 0) {
            if (User.m_UserInfoData == null) {
                return;
            } else {
                if ((User.m_UserInfoData.size() <= 0)) {
                    return;
                }
            }
        } else if (bData == 1) {
            if (Eudemon.getInstance().m_eudemonInfoVec == null) {
                return;
            } else {
                if ((Eudemon.getInstance().m_eudemonInfoVec.size() <= 0)) {
                    return;
                }
            }
        }
        TextEx local_textEx = (TextEx)cs.getCtrl(8005);
        local_textEx.setWH(0, local_textEx.getTotalHeight());
        cs.getCtrl(8011).posyIndex = 801801;
        cs.setWndCtrlPos(8011);
        cs.getCtrl(8011).posyIndex = 800500;
        cs.setWndCtrlPos(8022);
        cs.getCtrl(8020).setPospx(0, (int)local_textEx.py);
        Button button;
        if (!cs.getCtrl(8008).isVisible()) {
            cs.wnd_height = (int)local_textEx.py + (int)local_textEx.height - 20;
        } else {
        	int useData = 3;
        	if(bData_ == 0){
        		useData = 3;
        	}else
        		useData = 15;
            short[] data = new short[(byte)'\u0006'];
            short[] data_add = new short[(byte)5];
            int i;
            if (bData == 0) {
                for (i = (byte)0; i < 6; ++i) {
                	if(i != 5)
                		data[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + useData)).sData);
                	else
                		data[5] = sy;
                    if (i < 5) {
                        data_add[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + 9)).sData);
                    }
                }
            } else if (bData == 1) {
                for (i = (byte)0; i < 6; ++i) {
                	if(i != 5)
                		data[i] = (short)((short)((MyShort)Eudemon.getInstance().m_eudemonInfoVec.elementAt(i + 3)).sData);
                	else
                		data[5] = sy;
                }
            }

            Grid local_grid = (Grid)cs.getCtrl(8008);
            Grid local_grid_add = (Grid)cs.getCtrl(8013);
            Grid local_grid_data = (Grid)cs.getCtrl(8016);
            Grid local_grid_data_new = (Grid)cs.getCtrl(8033);
            if(bData_ == 0){
            	cs.disactiveCtrl(8033);
            	cs.activeCtrl(8016);
            }else{
            	cs.disactiveCtrl(8016);
            	cs.activeCtrl(8033);
            }
            for (i = (byte)0; i < 5; i++) {
                button = new Button(Const.role_attr_str[((int)(i + 7))], 35, 0, 0, 0);
                button.txtColor = Const.colorValArray[((int)9)];
                local_grid.setGridObj(button, (int)i);
                button = new Button("(" + Integer.toString((int)this.useradd[((int)i)]) + ")", Const.colorValArray[((int)3)], 0);
                local_grid_add.setGridObj(button, (int)i);
                button = new Button(Integer.toString((int)data[((int)i)] + (int)data_add[((int)i)]),
                		            Const.colorValArray[((int)3)],
                                    0);
                if(bData_ == 0)
                	local_grid_data.setGridObj(button, (int)i);
                else
                	local_grid_data_new.setGridObj(button, (int)i);
            }
            ((Grid) cs.getCtrl(8033)).py = ((Grid) cs.getCtrl(8008)).py;
            cs.getCtrl(8015).txtColor = Const.colorValArray[((int)9)];
            ((Button) cs.getCtrl(8015)).setText(Const.other_str[166] + data[((int)5)]);
            ((Button) cs.getCtrl(8015)).setMode(67108864, false);
            cs.wnd_height = (int)cs.getCtrl(8009).py + (int)cs.getCtrl(8009).height + 10;
        }
    }

    /**动态设置玩家角色的基本属性 */
    public void setUserAttr(CustomScreen cs) {
        if (User.m_UserInfoData == null)
            return;
        if (User.m_UserInfoData.size() <= 0)
            return;
        ((Button) cs.getCtrl(8017)).setImage(new ImagePointer(5961515,
                EntityManager.s_pUser.getStrenghtLevel()));
        ((Button) cs.getCtrl(8026)).m_digit = new Digit(40,
                8, 4,
                67108864, 0);
        ((Button) cs.getCtrl(8026)).m_digit.setDigitVal(((MyInteger) User.m_UserInfoData.elementAt(14)).nData);
        ((Button) cs.getCtrl(8011)).createSpriteImage(
                EntityManager.s_pUser.getIntParamAt(3), 0, 1, 0);
        cs.disactiveCtrl(8027);
        cs.activeCtrl(8026, false);
        cs.activeCtrl(8028, false);
        cs.setWndCtrlActOnDis(8017, 1);
        cs.activeCtrl(8030, false);
        MyDataType[] data = (MyDataType[]) cs._getVarAt(2);
        if(data != null){
	        int focusedID = cs.getfocusedID();
	        TextEx local_textEx = (TextEx) cs.getCtrl(8005);
	        local_textEx.clean();
	
	        switch (focusedID) {
	            case 8002:
	            case 8003:
	            case 8004:
	                cs.disactiveCtrl(8026);
	                cs.disactiveCtrl(8034);
	                cs.disactiveCtrl(8018);
	                cs.disactiveCtrl(8032);
	                cs.disactiveCtrl(8033);
	                cs.disactiveCtrl(8035);
	                cs.disactiveCtrl(8034);
	                if ((focusedID == 8002)) {
	                    ((Button) cs.getCtrl(8002)).downID = 8027;
	                    cs.activeCtrl(8027);
	                }
	                cs.disactiveCtrl(8028);
	                cs.disactiveCtrl(8030);
	                cs.setWndCtrlActOnDis(8019, 0);
	                local_textEx.addContent(data[(focusedID % 10 - 1)].toString());
	                break;
	
	            default:
	                cs.activeCtrl(8026, false);
	                cs.activeCtrl(8028, false);
	                cs.activeCtrl(8034, false);
	                cs.activeCtrl(8032);
	                cs.activeCtrl(8033);
	                cs.activeCtrl(8035, false);
	                cs.setWndCtrlActOnDis(8019, 1);
	                local_textEx.addContent(data[0].toString());
	                break;
	        }
	        short sData;
	        byte bData_ = (byte)((MyByte)cs.getVarAt(3)).bData;
	        if(bData_ == 0){
		        sData = (short)((MyShort)User.m_UserInfoData.elementAt(8)).sData;
		        ((MyShort)cs.getVarAt(5)).sData = sData;
	        }else{
	        	sData = (short)((MyShort)User.m_UserInfoData.elementAt(20)).sData;
	        	((MyShort)cs.getVarAt(5)).sData = sData;
	        }
	        setPlayerCtrlNewPos(cs, sData);
        }
    }

    /**更改窗口模式:包含内容,编辑框
     * @param str 提示内容
     * @param button 按钮文字
     * @param iseditbox 显示编辑框
     * @param liststr 显示下拉栏目
     * @param cs 操作的窗口
     */
    public void setWndMode(String str, String button, boolean iseditbox, String[] liststr, CustomScreen cs) {
        TextEx local_textEx = (TextEx) cs.getCtrl(1001);
        int posy;
        int pos;
        if (str == null || (str.equals(""))) {
            cs.disactiveCtrl(1001);
        } else {
            local_textEx.clean();
            local_textEx.addContent(str);
            local_textEx.setWH(0, local_textEx.getTotalHeight());
        }
        if (button == null || (button.equals(""))) {
            cs.disactiveCtrl(1002);
        } else {
            ((Button) cs.getCtrl(1002)).setText(button);
        }
        ((Button) cs.getCtrl(1004)).setText(Const.button_str[6]);
        cs.disactiveCtrl(1009);
        cs.setFocusedId(1004);
        if (liststr == null) {
            cs.disactiveCtrl(1006);
        } else {
            StringList local_slist = (StringList) cs.getCtrl(1006);
            local_slist.setWH(0, local_slist.getFontHeigh() * liststr.length);
            local_slist.addStringArray(liststr);
            cs.setFocusedId(1006);
            cs.disactiveCtrl(1004);
            cs.disactiveCtrl(1005);
        }
        if (!iseditbox) {
            cs.disactiveCtrl(1003);
        } else {
            cs.setFocusedId(1003);
        }
        cs.setWndCtrlPos(1001);
        //设置窗口子控件坐标
        pos = MyGameCanvas.ch >> (byte) 1;
        pos = pos - (cs.height >> (byte) 1);
        posy = (int) pos - (int) cs.py;
        cs.py = (short) pos;
        local_textEx.py += posy;
        cs.setWndCtrlPos(1001);
    }

    /** 取得弹出编辑框字符串*/
    public String getStr(CustomScreen cs) {
        return ((Edit) cs.getCtrl(1003)).getString().toString();
    }

    public String getStr1009(CustomScreen cs) {
        return ((Edit) cs.getCtrl(1009)).getString().toString();
    }

    /**调用可编辑框
     * @param str 提示内容
     * @param button 按钮文字
     * @param mode 当前操作模式
     * @param wnd_id 废弃窗口ID
     * @param iseditbox 显示编辑框
     * @param li 事件侦听器
     * @param cs 操作的窗口
     * @param liststr 显示下拉栏目
     */
    public void editShow(String str, String button, int mode, int wnd_id, boolean iseditbox, ApiEventListener li,
                         CustomScreen cs, String[] liststr) {
        setWndMode(str, button, iseditbox, liststr, cs);
        wnd_id_mode = mode;
        wnds_id_abrogate = wnd_id;
        cs.listener = li;
    }

    /**更新原料
     * @param updateMode 按键值
     * @param pCustomScreen 窗口对像
     */
    public void updateMaterial(int updateMode, CustomScreen pCustomScreen) {
        if (pCustomScreen.getCtrl(51006) == null) {
            return;
        }
        //原料
        if (pItemEx != null) {
            int nAmount = EntityManager.itemDB.size();
            int tempAmount = 0;

            for (int i = 0; i < nAmount; i++) {
                ItemEx pItem = (ItemEx) EntityManager.itemDB.elementAt(i);
                if (Matemp == 1 && pItem.ucBinding == 0 && pItem.itemTypeID == pItemEx.itemTypeID) {
                    tempAmount += pItem.amount;
                } else if (Matemp == 0 && pItem.ucBinding > 0 && pItem.itemTypeID == pItemEx.itemTypeID) {
                    tempAmount += pItem.amount;
                }
            }
            int bModeID_ = ((MyInteger) pCustomScreen.getVarAt(6)).nData;//物品模式

            ((Button) pCustomScreen.getCtrl(51006)).setText(Integer.toString(tempAmount));
            if (bModeID_ == 1) {
                ((Button) pCustomScreen.getCtrl(51006)).setText(Integer.toString(pItemEx.amount));
            }
            pCustomScreen.setVarAt(1, new MyInteger(tempAmount));
        } else {
            ((Button) pCustomScreen.getCtrl(51006)).setText("");
        }

        if (getMaterialItemEx() == null) {
            ((Button) pCustomScreen.getCtrl(51019)).setText("");
        } else {
            StringBuffer gsb = Utils.AppendStr(null, (int) ((MyInteger) pCustomScreen.getVarAt(3)).nData * 20);
            Utils.AppendStr(gsb, "%");
            ((Button) pCustomScreen.getCtrl(51019)).setText(gsb.toString());
        }

        if (((MyLong) pCustomScreen.getVarAt(4)).lData != 0
                && System.currentTimeMillis() - ((MyLong) pCustomScreen.getVarAt(4)).lData > 1000) {
            CtrlManager.getInstance().MessageBox("", Const.other_str[68]);
            pCustomScreen.setVarAt(4, new MyLong(0L));
            return;
        }

        if (((MyBoolean) pCustomScreen.getVarAt(0)).bData) {
            if (((MyInteger) pCustomScreen.getVarAt(2)).nData + 1 > ((MyInteger) pCustomScreen.getVarAt(5)).nData) {
                pCustomScreen.setWndCtrlActOnDis(51029, 0);
            } else {
                StringBuffer gsb = Utils.AppendStr(null, Const.other_str[69]);
                Utils.AppendStr(gsb, ((MyInteger) pCustomScreen.getVarAt(2)).nData + 1);
                Utils.AppendStr(gsb, Const.other_str[70]);
                Utils.AppendStr(gsb, "/");
                if (pCustomScreen.getfocusedID() == 51016) {
                    Utils.AppendStr(gsb, Const.other_str[71]);
                    Utils.AppendStr(gsb, getTimes(pCustomScreen));
                    Utils.AppendStr(gsb, Const.other_str[70]);
                } else {
                    Utils.AppendStr(gsb, Const.other_str[72]);
                }
                ((Button) pCustomScreen.getCtrl(51027)).setText(gsb.toString());
            }
        }
    }

    //关闭加成信息
    public void closeAddMessage(CustomScreen cs) {
        if (cs != null && cs.getVarAt(0) != null && !((MyBoolean) cs.getVarAt(0)).bData) {
            cs.setWndCtrlActOnDis(51029, 0);
        }
    }


/*
 * Drives several in-game windows from their focused controls: the material combine and decompose
 * screen, a timed message box, and an NPC route-finder list. Each handler reads per-screen
 * variable slots through getVarAt and setVarAt, and either sends a packet through PacketProcess or
 * changes controls directly. The selected material (pItemEx) and the combine mode (Matemp) persist
 * between calls and steer which packet is sent. mapFindRoadInit flattens NPC records into
 * m_mapFindRoadStringListVec, seven entries per row, and mapFindRoadLeftCtrl later reads that same
 * layout back by row. Local routes are computed by findRoad with A* and stored in the static
 * m_findPathVec.
 */
	/**
	 * Path computed by the last findRoad call; it is null when no route was found, and m_maxSize
	 * holds its last index.
	 */


	/**
	 * Combine mode shared by all instances: 1 sends packet 1520 with subtype 1 and 0 sends subtype
	 * 6; buttons 51030 and 51031 switch it.
	 */


	/**
	 * Slot 0 holds the message start time in milliseconds (0 means no timer is running) and slot 1
	 * holds how long to show it.
	 */


	/**
	 * Flattened route-finder rows, seven entries per NPC: name, X, Y, auto-activate value, map ID,
	 * position text, task flag.
	 */


	

	/**
	 * Variable slot 6 picks the branch: 0 handles combining and any other value handles
	 * decomposing. Slot 3 holds the units consumed per combine, slot 1 the units available, and
	 * slot 5 the number of times to combine.
	 */
	public void addMaterialLeftCtrl(CustomScreen cs) {
		if (cs != null) {
			int focusedid = 0;
			if (cs.focusedCtrl != null)
				focusedid = cs.focusedCtrl.id;
			int actionType = ((MyInteger) cs.getVarAt(6)).nData;
			if (actionType == 0) {
				if (focusedid == 51002) {
					m_BusinessOne.createBag(3, cs, true, null, true);
				} else if (focusedid == 51013 || focusedid == 51025) {
					if (pItemEx == null)
						CtrlManager.getInstance().MessageBox(
								Const.other_str[62], 1000);
					else {
						// Fewer available units than one combine consumes shows a message, and
						// nothing is sent.
						if (Matemp == 1
								&& ((MyInteger) cs.getVarAt(1)).nData < ((MyInteger) cs
										.getVarAt(3)).nData) {
							if (Matemp == 1)
								CtrlManager.getInstance().MessageBox(
										Const.other_str[63], 1000);
							else if (Matemp == 0) {
								int Amount = 0;
								for (int i = 0; i < EntityManager.itemDB.size(); i++) {
									ItemEx it = (ItemEx) EntityManager.itemDB
											.elementAt(i);
									if (it.itemTypeID == pItemEx.itemTypeID)
										Amount += it.amount;
								}
								if (Amount >= ((MyInteger) cs.getVarAt(3)).nData)
									CtrlManager
											.getInstance()
											.EditBox(
													"绑定材料不足，是否使用非绑定材料合成",
													"合成后为绑定材料库",
													CtrlManager
															.getInstance()
															.idWndtoidCtrl(
																	51) + 2,
													CtrlManager
															.getInstance()
															.idWndtoidCtrl(
																	51) + 102,
													false, cs, null);
								else
									CtrlManager.getInstance().MessageBox(
											Const.other_str[63], 1000);

								return;
							}
						} else {
							if (focusedid == 51013) {
								if (((Edit) cs.getCtrl(51012)).getNumString() <= 0) {
									return;
								} else {
									// The typed count is capped at available / per-combine using
									// integer division, e.g. 17 available at 4 each caps a request
									// of 10 down to 4.
									if (Matemp == 1
											&& ((Edit) cs.getCtrl(51012)).getNumString() > ((MyInteger) cs
													.getVarAt(1)).nData
													/ ((MyInteger) cs
															.getVarAt(3)).nData) {
										int i = ((MyInteger) cs.getVarAt(1)).nData
												/ ((MyInteger) cs.getVarAt(3)).nData;
										cs.setVarAt(5, new MyInteger(i));
									} else {
										int i = ((Edit) cs.getCtrl(51012)).getNumString();
										cs.setVarAt(5, new MyInteger(i));
									}
								}
								// Focus moves away from the edit box once the count is stored, so
								// the next key press does not reopen the input form.
								cs.setFocusedId(51016);
							} else if (focusedid == 51025) {
								if (((MyInteger) cs.getVarAt(1)).nData >= ((MyInteger) cs
										.getVarAt(3)).nData) {
									int i = ((MyInteger) cs.getVarAt(1)).nData
											/ ((MyInteger) cs.getVarAt(3)).nData;
									cs.setVarAt(5, new MyInteger(i));
									cs.setFocusedId(51017);
								} else {
									CtrlManager.getInstance().MessageBox(
											Const.other_str[63], 1000);
								}
							}
							if (Matemp == 1) {
								PacketProcess.getInstance().createPacket(
										1520,
										new MyByte((byte) 1),
										new MyInteger(pItemEx.ID),
										new MyShort((short) cs
												.getVarAt(3).getData()),
										new MyShort((short) cs
												.getVarAt(5).getData()),
										new MyString(pItemEx.name),
										new MyByte((byte) 1));
							} else if (Matemp == 0) {
								PacketProcess.getInstance().createPacket(
										1520,
										new MyByte((byte) 6),
										new MyInteger(pItemEx.ID),
										new MyShort((short) cs
												.getVarAt(3).getData()),
										new MyShort((short) cs
												.getVarAt(5).getData()),
										new MyByte((byte) 0));
							}
							// Slot 0 is set once the request has been sent; freeMaterial sets it
							// back to false.
							cs.setVarAt(0, new MyBoolean(true));
							cs.setWndCtrlActOnDis(51029, 1);
						}
					}
				} else if (focusedid == 51008) {
					// Each ratio button highlights itself and stores how many units one combine
					// uses: 3, 4 or 5.
					setMaterialButtonColor(cs, 4, 0, 0);
					cs.setVarAt(3, new MyInteger(3));
				} else if (focusedid == 51009) {
					setMaterialButtonColor(cs, 0, 4, 0);
					cs.setVarAt(3, new MyInteger(4));
				} else if (focusedid == 51010) {
					setMaterialButtonColor(cs, 0, 0, 4);
					cs.setVarAt(3, new MyInteger(5));
				} else if (focusedid == 51012) {
					InputForm.displayable("请输入次数", 9, 2,
							((Edit) cs.getCtrl(51012)).getString().toString(), cs);
				} else if (focusedid == 51030) {
					// Both mode buttons clear the selected material and reset the grid cell and
					// name label, so an item picked under one mode is never sent under the other.
					cs.getCtrl(focusedid).txtColor = Const.colorValArray[2];
					cs.getCtrl(51031).txtColor = Const.colorValArray[6];
					Matemp = 1;
					pItemEx = null;
					((Button) cs.getCtrl(51004)).setText("");
					Button bImg = new Button("", 0, 0);
					bImg.setImage(new ImagePointer(5610000));
					((Grid) cs.getCtrl(51002)).setGridObj(
							bImg, 0);
				} else if (focusedid == 51031) {
					cs.getCtrl(focusedid).txtColor = Const.colorValArray[2];
					cs.getCtrl(51030).txtColor = Const.colorValArray[6];
					pItemEx = null;
					((Button) cs.getCtrl(51004)).setText("");
					Button bImg = new Button("", 0, 0);
					bImg.setImage(new ImagePointer(5610000));
					((Grid) cs.getCtrl(51002)).setGridObj(
							bImg, 0);
					Matemp = 0;
				}
			} else {
				// The decompose branch sends subtype 7 with the item's whole amount; there is no
				// partial count here.
				if (focusedid == 51002) {
					m_BusinessOne.createBag(2, cs, true, null, true);
				} else if (focusedid == 51013) {
					if (pItemEx == null)
						CtrlManager.getInstance().MessageBox("请选择分解的材料",
								1000);
					else
						PacketProcess.getInstance().createPacket(1520,
								new MyByte((byte) 7),
								new MyInteger(pItemEx.ID),
								new MyInteger(pItemEx.amount));
				}
			}
		}
	}

	public ItemEx getMaterialItemEx() {
		return pItemEx;
	}

	public void setMaterialItemEx(ItemEx item) {
		pItemEx = item;
	}

	/**
	 * Adds addVal to the counter in slot 2; a negative value decrements it.
	 */
	public void setCount(int addVal, CustomScreen cs) {
		if (cs != null) {
			int count = ((MyInteger) cs.getVarAt(2)).nData;
			cs.setVarAt(2, new MyInteger(count + addVal));
		}
	}

	public void setMaterialButtonColor(CustomScreen pCustomScreen,
			int colorIndex7, int colorIndex8, int colorIndex9) {
		pCustomScreen.getCtrl(51008).txtColor = Const.colorValArray[colorIndex7];
		pCustomScreen.getCtrl(51009).txtColor = Const.colorValArray[colorIndex8];
		pCustomScreen.getCtrl(51010).txtColor = Const.colorValArray[colorIndex9];
	}

	public int getTimes(CustomScreen pCustomScreen) {

		return ((Edit) pCustomScreen.getCtrl(51012)).getNumString();
	}

	/**
	 * Clears the selection and resets screen 51 to its empty state: slots 0, 1, 2, 4 and 5 go back
	 * to zero or false, the inputs and labels are blanked, and the grid gets the placeholder image
	 * again.
	 */
	public void freeMaterial() {
		setMaterialItemEx(null);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(
				51);
		if (cs != null) {
			cs.setFocusedId(51002);
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(4, new MyLong(0L));
			cs.setVarAt(5, new MyInteger(0));
			((Edit) cs.getCtrl(51012)).setEditString("");
			((Button) cs.getCtrl(51006)).setText("");
			Button bImg = new Button("", 0, 0);
			bImg.setImage(new ImagePointer(5610000));
			((Grid) cs.getCtrl(51002)).setGridObj(bImg, 0);
			((Button) cs.getCtrl(51004)).setText("");
		}
	}

	/**
	 * Closes control 50 in two cases: the display time stored by setAddString has run out, or any
	 * click or number key arrives. The timer is disarmed only when it expires.
	 */
	public void closeMessage(int clickKey) {
		if (beginEndTime[0] != 0) {

			if (System.currentTimeMillis() - beginEndTime[0] >= beginEndTime[1]) {
				CtrlManager.getInstance().closeCtrl(
						50);
				beginEndTime[0] = 0;
			}
		}
		if (clickKey != 0 || MyGameCanvas.numberKeyCode != 0) {

			CtrlManager.getInstance().closeCtrl(
					50);

		}

	}

	/**
	 * Places the message window at vertical position y. In mode bit 1 it shifts the window up so
	 * that y plus the text height stays within MyGameCanvas.ch, e.g. y=300, height=60, ch=320
	 * gives off_y=40 and py=260.
	 */
	public void setPospx(int y, CustomScreen cs) {
		short s = (short) y;
		try {
			cs.py = s;

			if ((cs.mode & 1) != 0) {

				TextEx textEx = (TextEx) cs
						.getCtrl(50001);
				int off_y = y + textEx.height - MyGameCanvas.ch;

				if (off_y <= 0)
					off_y = 0;

				cs.py = (short) (y - off_y);

				// For flag 4 or 5 the text is centred within the window width; otherwise it is
				// centred between offx1 and offx2, with the half-width found by shifting right one
				// bit.
				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)
					textEx.setPospx((cs.width - textEx.getStringLen()) >> 1,
							cs.py + 5);
				else
					textEx.setPospx(
							((MyGameCanvas.offx2 - MyGameCanvas.offx1 - textEx.getStringLen()) >> 1)
									+ MyGameCanvas.offx1, cs.py + 5);
			} else if ((cs.mode & 2) != 0) {
				TextEx title = (TextEx) cs.getCtrl(50002);

				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)
					title.setPospx((cs.width - title.getStringLen()) >> 1,
							y + 5);
				else
					title.setPospx(((MyGameCanvas.offx2 - MyGameCanvas.offx1
							- title.getStringLen()) >> 1) + MyGameCanvas.offx1, y + 5);

				// The body text sits directly under the title, so the title has to be placed
				// first.
				TextEx text = (TextEx) cs.getCtrl(50003);

				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)
					text.setPospx((cs.width - text.getStringLen()) >> 1,
							title.py + title.height);
				else
					text.setPospx(((MyGameCanvas.offx2 - MyGameCanvas.offx1
							- title.getStringLen()) >> 1) + MyGameCanvas.offx1,
							title.py + title.height);
			}

		} catch (Exception e) {
			System.out.println("isException is true");
		}

	}

	/**
	 * Bit 1 of messageMode means a single text (50001) and bit 2 means a title plus a body (50002
	 * and 50003); bit 1 is checked first, so mode 3 behaves like mode 1.
	 */
	public void setAddString(String title, String content, int messageMode,
			long diplayTime, CustomScreen cs) {
		cs.mode = messageMode;
		TextEx titleTxt = null;
		TextEx msgTxt = null;

		if ((cs.mode & 1) != 0) {
			msgTxt = (TextEx) cs.getCtrl(50001);
		} else if ((cs.mode & 2) != 0) {
			titleTxt = (TextEx) cs.getCtrl(50002);
			msgTxt = (TextEx) cs.getCtrl(50003);
		}

		if (titleTxt != null && title != null) {
			titleTxt.clean();
			titleTxt.addContent(title);

		}

		if (msgTxt != null) {
			msgTxt.clean();
			msgTxt.addContent(content);
			// The body height is its content height plus 10, and setPospx uses it later for
			// clamping.
			msgTxt.setWH(0, msgTxt.getTotalHeight() + 10);

		}

		// A displayTime of 0 leaves any earlier timer untouched instead of resetting it.
		if (diplayTime != 0) {
			beginEndTime[0] = System.currentTimeMillis();
			beginEndTime[1] = diplayTime;
		}
		disactiveCtrl(cs);
	}

	/**
	 * Activates all three text controls first, then turns off the ones the current mode does not
	 * use, so a change of mode never leaves a stale control visible.
	 */
	public void disactiveCtrl(CustomScreen cs) {
		for (int i = 0; i < 3; i++) {
			cs.activeCtrl(50001 + i);
		}

		if ((cs.mode & 1) != 0) {
			cs.disactiveCtrl(50002);
			cs.disactiveCtrl(50003);
		} else if ((cs.mode & 2) != 0) {
			cs.disactiveCtrl(50001);
		}
	}

	public void mapFindRoadInit(CustomScreen cs, int eventType) {

		StringList stringList5 = (StringList) cs.getCtrl(45004);
		if (stringList5 != null) {
			Grid grid4 = (Grid) cs.getCtrl(45003);
			// Events 28 to 31 choose list entries 0 to 3, e.g. event 30 selects entry 2, and the
			// grid selection is reset to match.
			if (eventType > 27 && eventType < 32) {
				stringList5.setCurListIndex(eventType - 28);
				cs.setFocusedId(45004);
				grid4.resetIndex();

				BusinessOne.getBusiness().correctChatWnd(cs, true);
			}

			grid4.clear();
			// The list selection is the NPC type filter; 0 lists every NPC, and any other value
			// must equal npcData[2].
			byte npcTypeID = (byte) stringList5.getSel();
			if (EntityManager.m_mapFindRoadVec == null
					|| EntityManager.m_mapFindRoadVec.size() == 0) {
				stringList5.downID = -1;
				return;
			}

			int nAmount = EntityManager.m_mapFindRoadVec.size();
			int i;

			if (m_mapFindRoadStringListVec == null) {
				m_mapFindRoadStringListVec = new Vector();
			}

			m_mapFindRoadStringListVec.removeAllElements();
			// each listed npc takes 7 entries: six npc fields followed by its task flag
			for (i = 0; i < nAmount; i++) {
				MyDataType[] npcData = (MyDataType[]) EntityManager.m_mapFindRoadVec
						.elementAt(i);

				// A null record stops the build at that point and skips the grid setup below.
				if (npcData == null) {

					return;
				}

				if (npcTypeID == 0 || npcData[2].getData() == npcTypeID) {

					// Copies npcData fields 1, 3, 4, 5, 7 and 8 into row positions 0 to 5; row
					// position 6 then gets the live NPC's task flag, or 0 when the NPC is not
					// loaded.
					byte[] num = { 1, 3, 4, 5, 7, 8 };
					for (int j = 0; j < 6; j++) {
						m_mapFindRoadStringListVec.addElement(npcData[num[j]]); 
					}

					Npc npc = EntityManager.getNpc(npcData[0].getData());
					if (npc != null)
						m_mapFindRoadStringListVec.addElement(new MyByte(
								npc.s_taskNpcFlag)); 
					else
						m_mapFindRoadStringListVec.addElement(new MyByte((byte) 0)); 
				}
			}

			int grid4Col = grid4.getSelMaxCol();

			if (m_mapFindRoadStringListVec == null
					|| m_mapFindRoadStringListVec.size() == 0) {

				// With no matching NPCs, downID of -1 stops navigation into the grid, and the grid
				// keeps only one row of cells.
				stringList5.downID = -1;
				grid4.tensileGridAmount(grid4Col);
				cs.wnd_height = grid4.py + grid4.height;
				return;
			}

			stringList5.downID = 45003;
			// Each row has seven entries, so 21 entries make 3 grid rows of grid4Col cells each.
			nAmount = m_mapFindRoadStringListVec.size() / 7;
			grid4.tensileGridAmount(nAmount * grid4Col);

			int g4Width0 = grid4.getGridArryWidth(0);
			int g4Width1 = grid4.getGridArryWidth(1);
			for (i = 0; i < nAmount; i++) {
				int uni = i * 7;
				Button bTaskFlag;
				String taskFlag = "";
				int color = 0;
				// Flags 1 to 4 map to a coloured ？ or ！ mark; 0 or any other value leaves the cell
				// blank with colour 0.
				switch (((MyByte) m_mapFindRoadStringListVec
						.elementAt(uni + 6)).getData()) { 
				case 1:
					color = Const.colorValArray[0];
					taskFlag = "？";
					break;
				case 2:
					color = Const.colorValArray[4];
					taskFlag = "！";
					break;
				case 3:
					color = Const.colorValArray[6];
					taskFlag = "！";
					break;
				case 4:
					color = Const.colorValArray[6];
					taskFlag = "？";
				}

				bTaskFlag = new Button(taskFlag, color, 0);
				bTaskFlag.setWH(g4Width0, 0);
				grid4.setGridObj(bTaskFlag, i * grid4Col);

				Button bName = new Button(((MyString) m_mapFindRoadStringListVec
						.elementAt(uni + 0)).getString(), Const.colorValArray[4], 0); 
				bName.setMode(67108864, false);
				bName.setWH(g4Width1, 0);
				grid4.setGridObj(bName, i * grid4Col + 1);

				StringBuffer sb = null;
				sb = Utils.AppendStr(sb, ((MyString) m_mapFindRoadStringListVec
						.elementAt(uni + 5)).getString()); 

				Button bPos = new Button(sb.toString(), Const.colorValArray[4], 0);
				grid4.setGridObj(bPos, i * grid4Col + 2);
			}
			cs.wnd_height = grid4.py + grid4.height;
			return;
		}
	}

	/**
	 * Works only when the grid has focus; the selected cell index divided by the column count
	 * gives the row, e.g. cell 7 with 3 columns is row 2, read from entries 14 to 20.
	 */
	public void mapFindRoadLeftCtrl(CustomScreen cs) {

		if (isInATeam() == 2 || cs == null || m_mapFindRoadStringListVec == null
				|| m_mapFindRoadStringListVec.size() == 0)
			return;

		Grid grid4 = (Grid) cs.getCtrl(45003);

		if (grid4 == null)
			return;

		int getfocusedID = cs.getfocusedID();
		if (getfocusedID == 45003) {
			int offset = grid4.getSel() / grid4.getSelMaxCol();

			MyByte npcPosX = ((MyByte) m_mapFindRoadStringListVec
					.elementAt(offset * 7 + 1));
			MyByte npcPosY = ((MyByte) m_mapFindRoadStringListVec
					.elementAt(offset * 7 + 2));
			int mapID = ((MyDataType) m_mapFindRoadStringListVec
					.elementAt(offset * 7 + 4)).getData();

			// A map ID of 0 in the row means the NPC is on the current map, so the route is
			// computed locally and the window closes only when a path was found. Any other map ID
			// is sent to the server as packet 1145.
			if (mapID == 0) {
				MyGameCanvas.setConnectNowTime(false, false);
				// Keeps the row's auto-activate value for later use after the route is walked.
				m_autoactive = ((MyByte) m_mapFindRoadStringListVec
						.elementAt(offset * 7 + 3)).getData();
				findRoad(MapEx.getInstance().m_ID, npcPosX.bData,
						npcPosY.bData);
				if (m_findPathVec != null) {
					CtrlManager
							.getInstance()
							.closeCtrl(
									45);
				}
			} else {
				MyGameCanvas.setConnectNowTime(true, false);
				PacketProcess.getInstance().createPacket(1145,
						new MyByte((byte) 0), new MyInteger(mapID), npcPosX,
						npcPosY);

				CtrlManager.getInstance().closeCtrl(
						45);

			}
		}
	}

	/**
	 * Maps count as the same when their IDs match after integer division by 100, e.g. 1203 and
	 * 1250 both give 12; for any other target, message 369 is shown.
	 */
	public void findRoad(int mapID, int endX, int endY) {
		int currentMapID = MapEx.getInstance().m_ID;
		if (Business.isInATeam() == 2) {
			CtrlManager.getInstance().MessageBox(Const.other_str[594], 1000);
			return;
		}

		if ((currentMapID / 100) == (mapID / 100)) {
			// The old path is cleared before searching, so a failed search leaves m_findPathVec
			// null instead of a stale route.
			m_maxSize = 0;
			Business.m_findPathVec = null;

			AStar pAStar = AStar.getInstance();
			Node pBeginNode = new Node(EntityManager.s_pUser.m_ucmapX,
					EntityManager.s_pUser.m_ucmapY);
			Node pEndNode = new Node(endX, endY);
			Business.m_findPathVec = pAStar.find(pBeginNode, pEndNode, 4096);

			// The no-route message is skipped while the user follows a team leader.
			if (Business.m_findPathVec == null
					&& User.followLeaderFlag == false) {
				CtrlManager.getInstance()
						.MessageBox(Const.other_str[117], 1000);
				return;
			} else if (Business.m_findPathVec != null) {

				m_maxSize = (Business.m_findPathVec.size() - 1);
			}

		} else {
			CtrlManager.getInstance().MessageBox(
					Const.other_str[369], 1000);
		}
	}


/*
 * Drives tile-based walking along a computed path and the minimap overlay that starts and draws
 * it. findRoadCtrl adjusts a tapped or chosen target tile and passes it to findRoad, which leaves
 * a Node path in the static m_findPathVec. mapFindRoad then takes one step along that path on each
 * call. On arrival it can trigger an NPC action or, through m_autoFindRoad and m_autoFindCurPoint,
 * advance a queue of waypoints that may span maps. The minimap half divides world pixel
 * coordinates by m_mapMultiple into "virtual" coordinates, then offsets them by the frame position
 * from getVirtual_map_screenPosition to place the user, NPCs and roads on screen.
 */
    /**
     * Used for the state checks and changes in this class, so it must be set before
     * isContinueFindRoad, removeFindPathVec, mapFindRoad or drawFindRoadScreen run.
     */


    //寻路还存在，则继续寻路
    public void isContinueFindRoad(){
        // Parameter index 10 is read as movement speed, the same value mapFindRoad needs above
        // zero before it steps; a value of zero or less cancels the whole route with the message.
        if (EntityManager.s_pUser.getIntParamAt(10) <= 0) {
            removeFindPathVec(true);	//如果速度为0了 就直接取消
        } else{
            if(m_Engine.isCurrentState(4096)){
                Engine.getInstance().enterState(4096,true);
                mapFindRoad();
            }
        }
    }

    /**
     * 取消寻路并重置寻路状态
     *
     * @param bUpdateRoad 为 true 且不在自动行走时提示并清除自动巡路
     */
    public void removeFindPathVec(boolean bUpdateRoad) {
        // With no path there is nothing to cancel, and the touch flag and auto route are left
        // untouched.
        if (null == m_findPathVec) {
            return;
        }
        m_findPathVec.removeAllElements();
        m_findPathVec = null;
        m_maxSize = 0;
        // m_autoactive goes back to 1 so that a later arrival does not fire the NPC action left
        // over from a snapped target.
        m_autoactive=1;
        User.m_TouchFlag = false;
        EntityManager.s_pUser.normalaction();
        m_Engine.enterState(4096,true);
        m_autoFindCurPoint=null;
        // The multi-map route is dropped only when asked and not auto-walking; otherwise
        // m_autoFindRoad survives so the route can be resumed.
        if (bUpdateRoad) {
            if (!GameScreen.m_AutonWalking) {
                CtrlManager.getInstance().MessageBox(Const.other_str[77], 1000L);
                m_autoFindRoad=null;
            }
        }
    }


    /**
     * Waypoint last popped by autoFindRoadCtrl: [0] map ID, [1] and [2] target tile, [3] a flag
     * that makes arrival send packet 1145.
     */

    /**
     * Static Node path shared by every instance; element 0 is the start, element 1 is always the
     * next tile to step to.
     */

    /**
     * Progress-bar total; it is reset to 0 whenever the path is dropped, and drawFindRoadScreen
     * draws nothing while the remaining step count exceeds it.
     */
 //1 表示立刻攻击Npc 0表示先走到，再触发
    /*==============================================================以下部分为小地图相关==================================================================*/

    /**
     * Element 0 is a tapped screen point and element 1 is the virtual coordinate at the minimap's
     * top-left; curMapFindRoad needs both.
     */
		//地图顶点

    public void curMapFindRoad(){
        if (m_curMap_virtualVec == null || m_curMap_virtualVec.size() == 0) return;
        if(User.followLeaderFlag){ //自动跟随
            CtrlManager.getInstance().MessageBox(Const.other_str[594], 1000L);
            return;
        }
        Node pEndNode = (Node) m_curMap_virtualVec.elementAt(0);
        Node nodeLeftAndTop = (Node) m_curMap_virtualVec.elementAt(1);
        Node nodeWorldPoint = new Node(nodeLeftAndTop.x + (pEndNode.x - getVirtual_map_screenPosition().x), nodeLeftAndTop.y + (pEndNode.y - getVirtual_map_screenPosition().y));
        pEndNode = MapEx.getInstance().worldPoint2index(nodeWorldPoint.x * getMapMultiple(), nodeWorldPoint.y * getMapMultiple());

        findRoadCtrl(MapEx.getInstance().m_ID, pEndNode.x, pEndNode.y, true);
    }

    //寻找路径 控制的入口
    public void findRoadCtrl(int mapID, int endX, int endY, boolean isFindNpc) {
        // Map IDs are compared after division by 100, so 1203 and 1250 both count as group 12 and
        // are reachable; pathing itself always uses the current map's m_ID.
        if(mapID/100!=MapEx.getInstance().m_ID/100)
        {
            //地图不能走到
            CtrlManager.getInstance().MessageBox(Const.other_str[369], 1000L);
            return;
        }
        Node pBeginNode;
        Node pEndNode = new Node(endX, endY);
        // For a blocked target the first A* neighbour is used; if there is none, tiles are tried
        // backwards from the target toward the user.
        if (MapEx.getInstance().isBlock(endX, endY)) {
            Vector neighborsVec = AStar.getInstance().getNeighbors(pEndNode);
            if (neighborsVec.size() == 0) {
                pBeginNode = new Node(EntityManager.s_pUser.m_ucmapX, EntityManager.s_pUser.m_ucmapY);
                // offX and offY are unit steps pointing from the target back toward the user's
                // tile, or 0 on an axis where they already match.
                int offX = 0;
                int offY = 0;
                if (pEndNode.x > pBeginNode.x) offX = -1;
                else if (pEndNode.x < pBeginNode.x) offX = 1;
                if (pEndNode.y > pBeginNode.y) offY = -1;
                else if (pEndNode.y < pBeginNode.y) offY = 1;

                int maxDis;
                // maxDis is the larger axis distance; candidates i = 0 .. maxDis-1 are tried, so
                // the user's own tile is never a candidate.
                if (Math.abs(pEndNode.x - pBeginNode.x) > Math.abs(pEndNode.y - pBeginNode.y)) maxDis = Math.abs(pEndNode.x - pBeginNode.x);
                else maxDis = Math.abs(pEndNode.y - pBeginNode.y);
                for (int i = 0; i < maxDis; i++) {
                    int disX;
                    // Each axis step is clamped to that axis's distance; e.g. user (10,10) and
                    // target (16,12) with i = 3 give disX 3 and disY 2, and the tile checked is
                    // (13,10).
                    if (Math.abs(i * offX) > Math.abs(pEndNode.x - pBeginNode.x)) disX = Math.abs(pEndNode.x - pBeginNode.x);
                    else disX = Math.abs(i * offX);
                    int disY;
                    if (Math.abs(i * offY) > Math.abs(pEndNode.y - pBeginNode.y)) disY = Math.abs(pEndNode.y - pBeginNode.y);
                    else disY = Math.abs(i * offY);

                    if (!MapEx.getInstance().isBlock(pEndNode.x + disX * offX, pEndNode.y + disY * offY)) {
                        pEndNode = new Node(pEndNode.x + disX * offX, pEndNode.y + disY * offY);
                        break;
                    } else if (i == maxDis - 1) {
                        CtrlManager.getInstance().MessageBox(Const.other_str[80], 1000L);
                        return;
                    }
                }
            } else pEndNode = (Node) neighborsVec.elementAt(0);
        }

        // Snaps the target to the first live NPC within 2 tiles on both axes; npcData[3] and [4]
        // hold its tile. m_autoactive 0 makes arrival trigger that NPC.
        if (isFindNpc && EntityManager.m_mapFindRoadVec != null && EntityManager.m_mapFindRoadVec.size() > 0) {
            int mAmount = EntityManager.m_mapFindRoadVec.size();
            for (int i = 0; i < mAmount; i++) {
                MyDataType[] npcData = (MyDataType[]) EntityManager.m_mapFindRoadVec.elementAt(i);
                if (npcData[7].getData() == 0) { //0为活着
                    MyByte npcPosX = (MyByte) npcData[3];
                    MyByte npcPosY = (MyByte) npcData[4];
                    if (Math.abs(npcPosX.bData - pEndNode.x) < 3 && Math.abs(npcPosY.bData - pEndNode.y) < 3) {
                        pEndNode.x = npcPosX.bData;
                        pEndNode.y = npcPosY.bData;
                        m_autoactive=0; //不立刻触发，需走到
                        break;
                    }
                }
            }
        }
        findRoad(MapEx.getInstance().m_ID, pEndNode.x, pEndNode.y);
    }

    //自动巡路
    public void autoFindRoadCtrl() {
        // Pops one waypoint per call; if findRoad leaves no path, the message is shown and the
        // whole route is abandoned. Otherwise the waypoint is recorded so mapFindRoad can check
        // arrival against it.
        if (m_autoFindRoad != null) {
            if (m_autoFindRoad.size() == 0) {        //巡路结束
                m_autoFindRoad = null;
            } else {
                MyDataType[] tempDB = (MyDataType[]) m_autoFindRoad.elementAt(0);
                findRoad(tempDB[0].getData(), tempDB[1].getData(), tempDB[2].getData());
                if (m_findPathVec == null) {
                    CtrlManager.getInstance().MessageBox(Const.other_str[77], 1000L);
                    m_autoFindRoad = null;
                } else {
                    m_autoFindCurPoint = tempDB;
                    m_autoFindRoad.removeElementAt(0);
                }
            }
        }
    }

    /**
     * Queue of MyDataType[] waypoints laid out like m_autoFindCurPoint; null when no multi-map
     * route is active.
     */

    //行走
    public void mapFindRoad() {
        if (m_findPathVec == null || m_findPathVec.size() == 0) return;
        // While state 4096 is current, walking is paused; state 128 switches to state 4096 (flag
        // false) and also waits.
        if(m_Engine.isCurrentState(4096))return;
        if(m_Engine.isCurrentState(128))
    	{
        	m_Engine.enterState(4096,false);
    		return;
    	}
        if(!User.followLeaderFlag && EntityManager.s_pUser.getIntParamAt(10) > 0){        //有移动速度 才寻路
            int size = m_findPathVec.size();
            if (size > 1) {
                Node pNode =((Node) m_findPathVec.elementAt(1));
                // When the user already stands on the next tile it is removed; if only the start
                // is left, the return leaves the finishing branch to the next call.
                if (EntityManager.s_pUser.m_ucmapX == pNode.x && EntityManager.s_pUser.m_ucmapY == pNode.y) {
                    m_findPathVec.removeElementAt(1);
	                if( m_findPathVec.size() <= 1 )return;
	                pNode =((Node) m_findPathVec.elementAt(1));
                }
                // move is issued again on every call until the user's tile equals pNode.
                EntityManager.s_pUser.move(pNode.x, pNode.y, true);
            } else {				//结束移动
                EntityManager.s_pUser.normalaction();
                if (EntityManager.s_pUser.m_showPet != null)EntityManager.s_pUser.m_showPet.normalaction();
                m_findPathVec.removeAllElements();
                m_findPathVec = null;
                m_maxSize = 0;
                int autoCont = 0;
                if (m_autoFindRoad != null) autoCont = m_autoFindRoad.size();
                // The arrival message and NPC trigger happen only for a path that was neither from
                // following, nor touch-driven, nor one leg of a longer route.
                if (!User.followLeaderFlag && !User.m_TouchFlag && autoCont == 0) {
                    CtrlManager.getInstance().MessageBox(Const.other_str[76], 1000L);
                    if(m_autoactive==0)
                    {
                    	//走到Npc的地方，触发打开对话
                    	MapObject.focuseTempObj=MapObject.focusedMapObj;
            			if (m_Engine.triggerPlayerAction()) {
            				CtrlManager.getInstance().closeCtrl(46);
            				MapObject.setFocusedMapObj(null);
            				m_autoactive=1;
            			}
                    }
                    User.autoWalk_QueryTeamFlag = false;
                }
                User.m_TouchFlag = false;
                if (autoCont > 0) {
                    // The leg counts as done only if the user is in the recorded waypoint's map
                    // group and on its exact tile; any mismatch drops the whole route.
                    if (m_autoFindCurPoint == null || (MapEx.getInstance().m_ID / 100 != m_autoFindCurPoint[0].getData() / 100) || EntityManager.s_pUser.m_ucmapX != m_autoFindCurPoint[1].getData() || EntityManager.s_pUser.m_ucmapY != m_autoFindCurPoint[2].getData()) {
                        m_autoFindCurPoint = null;
                        m_autoFindRoad = null;
                    } else {
                        if (m_autoFindCurPoint[3].getData() == 1) {
                            // The next waypoint is only read here, not removed; its [0] must be a
                            // MyInteger because it is cast and sent as the map ID of packet 1145.
                            MyDataType[] tempDB = (MyDataType[]) m_autoFindRoad.elementAt(0);
                            PacketProcess.getInstance().createPacket(1145, new MyByte((byte) 0x03), (MyInteger) tempDB[0]);        //过图
                            MyGameCanvas.setConnectNowTime(true, false);
                        }
                    }
                }
            }
        }else removeFindPathVec(true);
    }

    public void drawFindRoadScreen(Graphics g) {
        // A progress bar is drawn only for an ordinary in-progress path; size is the steps left,
        // so with m_maxSize 20 and 5 left the bar shows 15 of 20.
        if(m_findPathVec != null && m_findPathVec.size() > 1 && !User.followLeaderFlag && !User.m_TouchFlag &&!m_Engine.isCurrentState(4096)) {
	        int size = m_findPathVec.size()-1;
	        if(size>m_maxSize)return;
	        else drawNavigation(1,g,size);
        }else if (GameScreen.m_AutonWalking && GameScreen.m_AutoWalk) drawNavigation(0,g,5);
    }

    /**
     * The panel is 100 px wide and 50 or 70 px tall (screens under 240 px high get 50). It is
     * centred horizontally, its top is at one eighth of screen height, and the footer text sits
     * just above its bottom edge.
     */
    public void drawNavigation(int showType,Graphics g,int size){
        int width = 100;

        int height;
		if(MyGameCanvas.ch<240){
			height = 50;
		}else{
			height = 70;
		}

        int px = (MyGameCanvas.cw - width) >> 1;
        int py = MyGameCanvas.ch / 8;
        Utils.drawBk(g, px, py, width, height, Const.COLOR_WNDBK);
        Utils.drawRectBox(g, px, py, width, height, false);

        // Type 0 shows only a title, and its size argument is unused; type 1 adds an 80x10 bar
        // halfway down the panel.
        if(showType==0){
            Utils.drawStringWithBorder(g,Const.button_str[157], (MyGameCanvas.cw - Const.fontSmall.stringWidth(Const.other_str[30]) >> 1)-5, py + 2, Const.fontSmall, Const.colorValArray[0x09], 0);
        }else if(showType==1){
            Utils.drawStringWithBorder(g, Const.other_str[30], (MyGameCanvas.cw - Const.fontSmall.stringWidth(Const.other_str[30]) >> 1), py + 2, Const.fontSmall, Const.colorValArray[0x09], 0);
            Utils.fillRectExp(g, px + 10, (height >> 1) + py - 5, 80, 10, m_maxSize-size, m_maxSize, 0xf4ff67, Const.colorValArray[0x0a], true);
        }

        Utils.drawStringWithBorder(g,Const.other_str[346], (MyGameCanvas.cw - Const.fontSmall.stringWidth(Const.other_str[346]) >> 1),py + height - (Const.fontSmall.getHeight()+2), Const.fontSmall, Const.colorValArray[6], 0); 
    }

    public void setMapMultiple(int wndID){
        // mapWidth is half a cell times (cols + rows); e.g. cellWidth 64 on a 30x30 map gives
        // 32*60 = 1920, so window 3 uses scale 30. Other window IDs leave the scale unchanged.
        int mapWidth = (MapEx.cellWidth>>1)*(MapEx.getInstance().cols + MapEx.getInstance().rows);
        switch (wndID){
            case 3:
                m_mapMultiple = mapWidth/64;
                break;
            case 46:
                // Window 46 also gets fresh vectors for NPCs, roads and vertices, dropping those
                // of any previous opening.
                m_mapMultiple = mapWidth/Const.MINI_MAP_WIDTH_CURRENTMAP;
                m_curMap_npcInScreen = new Vector(5);
                m_curMap_roadInScreen = new Vector(5);
                m_curMap_VertexDB= new Vector(5);
                break;
        }

    }

    public int getMapMultiple(){
        return m_mapMultiple;
    }

    /**
     * Returns the four corner points in virtual coordinates in the order (0,0), (cols,rows),
     * (0,rows), (cols,0), not in perimeter order.
     */
    public Vector getMapVertex_virtual(){
        Vector tempVec = new Vector(5);
        Node nodeReal;
        MapEx map = MapEx.getInstance();
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(0, 0), false);
        tempVec.addElement(nodeReal);
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(map.cols, map.rows), false);
        tempVec.addElement(nodeReal);
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(0, map.rows), false);
        tempVec.addElement(nodeReal);
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(map.cols, 0),false);
        tempVec.addElement(nodeReal);
        return tempVec;
    }

    public Node getVirtual_map_screenPosition(){
        //获得边框左上角坐标
        Node pnode;
        // The frame's top-left depends on which scale is active and on MyGameCanvas.flag. Every
        // branch but the first divides by m_mapMultiple, so the scale must be nonzero here.
        int mapWidth = (MapEx.nMapWorldW - (MyGameCanvas.cw << 1));
        if(m_mapMultiple == mapWidth/Const.MINI_MAP_WIDTH_CURRENTMAP) pnode = new Node(MyGameCanvas.offx1, 20);
        else if (MyGameCanvas.flag == 4) {
        	pnode = new Node(MyGameCanvas.cw-mapWidth/m_mapMultiple, MyGameCanvas.ch-(MapEx.nMapWorldH - (MyGameCanvas.ch << 1))/m_mapMultiple-25);
        }
        else if (MyGameCanvas.flag == 5) {
        	pnode = new Node(mapWidth/m_mapMultiple-60, MyGameCanvas.softKeyImage[3].getHeight()+(MapEx.nMapWorldH - (MyGameCanvas.ch << 1))/m_mapMultiple-25);
        }
        else {
        	pnode = new Node(MyGameCanvas.cw-mapWidth/m_mapMultiple-MyGameCanvas.mainImage[2].getWidth(), MyGameCanvas.ch-(MapEx.nMapWorldH - (MyGameCanvas.ch << 1))/m_mapMultiple-25);
        }
        return pnode;
    }

    /**
     * Integer division truncates, e.g. (410,95) with scale 20 gives (20,4); with isNew false the
     * given node itself is changed and returned.
     */
    public Node getVirtual_nodeWorldPoint(Node nodeReal, boolean isNew){
        if(isNew) nodeReal = new Node(nodeReal.x/m_mapMultiple, nodeReal.y/m_mapMultiple);
        else{
            nodeReal.x/=m_mapMultiple;
            nodeReal.y/=m_mapMultiple;
        }
        return nodeReal;
    }

    /**
     * Index 0 holds the tapped point in the current-map window or the placeholder (0,0) otherwise.
     * If there is no tapped point yet, nothing is added and later indices shift down. Next comes
     * the user's record, if visible, and then NPC records of [type, name, screen x, screen y],
     * with type 3 for NPC type 1 and 2 for the rest.
     */
    public Vector findScreenNpc(int cw, int ch, int m_left, int m_top){
        Vector tempVec = new Vector();

        Node vir_map_pos = getVirtual_map_screenPosition();

        if(m_mapMultiple == (MapEx.cellWidth>>1)*(MapEx.getInstance().cols + MapEx.getInstance().rows)/Const.MINI_MAP_WIDTH_CURRENTMAP){
            if(m_curMap_virtualVec != null && m_curMap_virtualVec.size()!=0){
                Node pnode =(Node)m_curMap_virtualVec.elementAt(0);
                tempVec.addElement(pnode);
            }
        }else{
            tempVec.addElement(new Node(0,0)); //加入一个空数据 序号与类型对应
        }

        MyDataType[] tempData;
        MyByte npcType;
        Node nodeWorldPoint;
        tempData = isUserInScreen(cw, ch, m_left, m_top);
        if(tempData != null) tempVec.addElement(tempData);

        //在地图上的NPC
        if (EntityManager.m_mapFindRoadVec != null && EntityManager.m_mapFindRoadVec.size() > 0) {
            int nAmount = EntityManager.m_mapFindRoadVec.size();
            for (int i = 0; i < nAmount; i++) {
                MyDataType[] npcData = (MyDataType[]) EntityManager.m_mapFindRoadVec.elementAt(i);
                if (npcData[7].getData() == 0) { //0为活着

                    MyByte npcMapX = (MyByte) npcData[3];
                    MyByte npcMapY = (MyByte) npcData[4];

                    nodeWorldPoint = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(npcMapX.bData, npcMapY.bData), false);

                    // The bounds here are strict, so an NPC exactly on the window edge is skipped,
                    // whereas isUserInScreen keeps an edge position.
                    if (nodeWorldPoint.x > m_left && nodeWorldPoint.x < m_left + cw && nodeWorldPoint.y > m_top && nodeWorldPoint.y < m_top + ch) {
                        npcType = (MyByte) npcData[2];
                        tempData = new MyDataType[4];
                        if (npcType.bData == 1) tempData[0] = new MyByte((byte) 3);
                        else tempData[0] = new MyByte((byte) 2);
                        tempData[1] = npcData[1];
                        tempData[2] = new MyInteger(nodeWorldPoint.x - m_left + vir_map_pos.x);
                        tempData[3] = new MyInteger(nodeWorldPoint.y - m_top + vir_map_pos.y);
                        tempVec.addElement(tempData);
                    }
                }
            }
        }

        return tempVec;
    }

    public MyDataType[] isUserInScreen(int cw, int ch, int m_left, int m_top) {
        MyDataType[] tempData = null;
        Node vir_map_pos = null;
        Node nodeWorldPoint = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(EntityManager.s_pUser.m_ucmapX, EntityManager.s_pUser.m_ucmapY), false);
        // Screen position is virtual minus window origin plus frame position; e.g. virtual
        // (50,40), origin (30,30) and frame (100,20) give (120,30). Type byte 0 marks the user.
        if (nodeWorldPoint.x < m_left || nodeWorldPoint.x > (m_left + cw) || nodeWorldPoint.y < m_top || nodeWorldPoint.y > (m_top + ch)) return tempData;
        vir_map_pos = getVirtual_map_screenPosition();
        tempData = new MyDataType[4];
        tempData[0] = new MyByte((byte) 0);
        tempData[1] = new MyString(EntityManager.s_pUser.getName());
        tempData[2] = new MyInteger(nodeWorldPoint.x - m_left + vir_map_pos.x);
        tempData[3] = new MyInteger(nodeWorldPoint.y - m_top + vir_map_pos.y);
        return tempData;
    }

    /**
     * Keeps the user's record at index 1, found by matching the name there: null userData removes
     * it, and otherwise it is replaced or inserted. A vector holding only index 0 gets it
     * appended.
     */
    public void flushUserPosInScreen(Vector npcVec, MyDataType[] userData) {
        if (npcVec == null) return;
        if(userData == null){
            if(npcVec.size() > 1){
                MyDataType[] npcData = (MyDataType[]) npcVec.elementAt(1);
                if (npcData[1].toString().equals(EntityManager.s_pUser.getName())) npcVec.removeElementAt(1);
            }
        }else if(userData != null){
            if(npcVec.size() > 1){
                MyDataType[] npcData = (MyDataType[]) npcVec.elementAt(1);
                if (npcData[1].toString().equals(EntityManager.s_pUser.getName())) npcVec.setElementAt(userData, 1);
                else npcVec.insertElementAt(userData, 1);
            }else{
                npcVec.addElement(userData);
            }
        }
    }

    public Vector findScreenMapRoad(int cw, int ch, int m_left, int m_top){
        Vector tempVec = new Vector();
        if(EntityManager.m_curMapRoadVec == null || EntityManager.m_curMapRoadVec.size() <= 1) return tempVec;

        // Element 0 is the road count, followed by four MyBytes per road (fromX, fromY, toX, toY)
        // starting at 1+4i, so road 2 uses elements 9 to 12.
        int nAmount = ((MyByte)EntityManager.m_curMapRoadVec.elementAt(0)).bData;
        MyByte ucFromX, ucFromY, ucToX, ucToY;
        NodeList nodeList;
        Node nodeWorldFrom_virtual, nodeWorldTo_virtual;
        for(int i=0; i<nAmount; i++){
            int uni = (i<<2);

            ucFromX = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+uni);
            ucFromY = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+1+uni);
            ucToX = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+2+uni);
            ucToY = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+3+uni);

            nodeWorldFrom_virtual = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(ucFromX.bData, ucFromY.bData), false);
            nodeWorldTo_virtual = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(ucToX.bData, ucToY.bData), false);

            // A road is kept if either end lies inside the inclusive window; both ends are moved
            // to screen space and widened to a 12 px band.
            if(  ((nodeWorldFrom_virtual.x >= m_left && nodeWorldFrom_virtual.x <= m_left+cw) && (nodeWorldFrom_virtual.y >= m_top && nodeWorldFrom_virtual.y <= m_top+ch))
                    ||((nodeWorldTo_virtual.x >= m_left && nodeWorldTo_virtual.x <= m_left+cw) && (nodeWorldTo_virtual.y >= m_top && nodeWorldTo_virtual.y <= m_top+ch)) ){
                nodeList = getRoadWorldPoint(new Node(nodeWorldFrom_virtual.x - m_left + getVirtual_map_screenPosition().x,nodeWorldFrom_virtual.y - m_top + getVirtual_map_screenPosition().y),
                        new Node(nodeWorldTo_virtual.x - m_left + getVirtual_map_screenPosition().x,nodeWorldTo_virtual.y - m_top + getVirtual_map_screenPosition().y), 12);
                if(nodeList != null) tempVec.addElement(nodeList);
            }
        }
        return tempVec;
    }

    /**
     * Returns four corners, two at each end and offset by half the width perpendicular to the
     * segment; the first and third lie on one side. E.g. (0,0) to (30,40) with width 12 gives offX
     * -4 and offY -3 after truncation, so the corners are (4,-3), (-4,3), (34,37) and (26,43).
     */
    public static NodeList getRoadWorldPoint(Node nodeFrom, Node nodeTo, int roadWidth){
        NodeList nodeList;
        if(nodeFrom == null || nodeTo == null) return null;
        nodeList = new NodeList();
        int i = roadWidth>>1;
        int x = nodeFrom.x-nodeTo.x;
        int y = nodeFrom.y-nodeTo.y;
        int z = (int)Utils.sqrt((x*x+y*y));
        // 垂直于道路方向的半宽偏移
        int offX = i*y/z;
        int offY = i*x/z;
        nodeList.addElement(new Node(nodeFrom.x-offX, nodeFrom.y+offY));
        nodeList.addElement(new Node(nodeFrom.x+offX, nodeFrom.y-offY));
        nodeList.addElement(new Node(nodeTo.x-offX, nodeTo.y+offY));
        nodeList.addElement(new Node(nodeTo.x+offX, nodeTo.y-offY));
        return nodeList;
    }

    /**
     * Window 46 (当前地图), as GameScreen.drawMiniMap draws window 3's: the map's ground
     * (m_curMap_VertexDB), its roads, the NPCs and the role (kept where the role walks), the cursor.
     */
    public void drawCurrentMap(Graphics g) {
        if (m_curMap_virtualVec == null || m_curMap_VertexDB == null || m_curMap_npcInScreen == null) return;
        Node frame = getVirtual_map_screenPosition();
        Node top = getLeftAndTopOfMap();
        int left = MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5 ? MyGameCanvas.MS_LEFT : top.x; // as currentMapScreenInit
        Node[] v = new Node[4];
        for (int i = 0; i < 4; i++) {
            Node n = (Node) m_curMap_VertexDB.elementAt(i);
            v[i] = new Node(n.x - left + frame.x, n.y - top.y + frame.y);
        }
        // corners 0 and 1 are opposite, 2 and 3 the other two
        g.fillTriangle(v[0].x, v[0].y, v[2].x, v[2].y, v[3].x, v[3].y, 0xFF000000 | Const.COLOR_LINEBK_TWO);
        g.fillTriangle(v[1].x, v[1].y, v[2].x, v[2].y, v[3].x, v[3].y, 0xFF000000 | Const.COLOR_LINEBK_TWO);
        for (int i = 0; m_curMap_roadInScreen != null && i < m_curMap_roadInScreen.size(); i++) {
            NodeList r = (NodeList) m_curMap_roadInScreen.elementAt(i); // two corners at each end
            Node a = (Node) r.elementAt(0), b = (Node) r.elementAt(1), c = (Node) r.elementAt(2), d = (Node) r.elementAt(3);
            g.fillTriangle(a.x, a.y, b.x, b.y, c.x, c.y, 0xFF000000 | Const.colorValArray[1]);
            g.fillTriangle(b.x, b.y, c.x, c.y, d.x, d.y, 0xFF000000 | Const.colorValArray[1]);
        }
        if (EntityManager.s_pUser.isMove(false)) {
            flushUserPosInScreen(m_curMap_npcInScreen, isUserInScreen(MyGameCanvas.cw, MyGameCanvas.ch - 40, left, top.y));
        }
        Utils.drawCurMapScreenNpc(g, m_curMap_npcInScreen, 46);
        Node cursor = (Node) m_curMap_virtualVec.elementAt(0);
        g.setColor(0xffffff);
        g.drawLine(cursor.x - 6, cursor.y, cursor.x + 6, cursor.y);
        g.drawLine(cursor.x, cursor.y - 6, cursor.x, cursor.y + 6);
    }

    /*==============================================================以上部分为小地图相关==================================================================*/


/*
 * Drives a scrollable virtual map with a cursor and the "use food" pet window. The first slot of
 * m_curMap_virtualVec holds the cursor's screen point and the second holds the map's top-left
 * world point; key moves and taps change only the second slot. After each move the on-screen NPC
 * and road lists and the coordinate text are rebuilt. For the food window, useFoodScreenInit fills
 * a grid where each row has a button cell and a text cell, and the left soft key, pet-id and
 * page-change handlers dispatch on the action stored in screen variable 1.
 */
	/**
	 * Static, so one lock state is shared by every instance; actions 0 and 11 in
	 * useFoodScreenLeftCtrl refuse to run while it is 1.
	 */
  //是否上锁 1上锁 0 未上锁
	/**
	 * Computed once at construction from the MapEx singleton, with integer division: cellWidth 32
	 * and 100 cols give 3200/64 = 50. Virtual-map points are multiplied by this before
	 * worldPoint2index turns them into cells.
	 */
 // scale multiple
	
	/**
	 * The cursor's world point is always derived as element 1 + (element 0 -
	 * getVirtual_map_screenPosition()), so moving the map only needs element 1 rewritten.
	 */
  //记录的都是virtual_map点的位置和virtual_map点的世界点坐标

	/**
	 * Both screen lists are rebuilt together after every successful cursor move.
	 */

	
	/**
	 * Each element is itself a Vector describing one feeding target, read by position in
	 * useFoodScreenInit.
	 */
 
	
	//		获取虚拟地图屏幕的左上角位置
	public Node getLeftAndTopOfMap() {
		if ( m_curMap_virtualVec == null || m_curMap_virtualVec.size() == 0 ) {
			return null;
		}
		return (Node) m_curMap_virtualVec.elementAt( 1 );
	}
	
	/**
	 * Key 0 rebuilds the state around the user's cell. Other keys try a 6-unit step through
	 * moveCusor; unrecognised keys leave isMove false, so nothing is refreshed.
	 */
	public void currentMapScreenInit( CustomScreen cs,int nKey ) {
		boolean isMove = false;
		if ( nKey == 0 ) {
			m_curMap_virtualVec =new NodeList(); //节点容器
			m_curMap_virtualVec.removeAllElements();
			Node nodePoint = MapEx.getInstance().index2Point( EntityManager.s_pUser.m_ucmapX,EntityManager.s_pUser.m_ucmapY );
			m_curMap_virtualVec.addElement( nodePoint );
			Node nodeWorldPoint = getVirtual_nodeWorldPoint( MapEx.getInstance().index2worldPoint( EntityManager.s_pUser.m_ucmapX,EntityManager.s_pUser.m_ucmapY ),false );
			// Solves the invariant for the top-left, so that on open the cursor sits exactly on
			// the user's world point.
			m_curMap_virtualVec.addElement( new Node( nodeWorldPoint.x-( nodePoint.x-getVirtual_map_screenPosition().x ),nodeWorldPoint.y-( nodePoint.y-getVirtual_map_screenPosition().y ) ) );
			isMove = true;
		} else {
			int wSpeed = 6;
			if ( nKey == Const.KEY_VALUE[4] ) { //up
				if ( moveCusor( nKey,true,0,wSpeed ) ) {
					isMove = true;
				}
			} else if ( nKey == Const.KEY_VALUE[5] ) { //down
				if ( moveCusor( nKey,true,0,wSpeed ) ) {
					isMove = true;
				}
			} else if ( nKey == Const.KEY_VALUE[2] ) { //left
				if ( moveCusor( nKey,true,wSpeed,0 ) ) {
					isMove = true;
				}
			} else if ( nKey == Const.KEY_VALUE[3] ) { //right
				if ( moveCusor( nKey,true,wSpeed,0 ) ) {
					isMove = true;
				}
			}
		}
		if ( isMove ) {
			// Outside flags 4 and 5 the horizontal origin is MyGameCanvas.MS_LEFT rather than the
			// map's own left edge; the NPC area is 40 pixels shorter than the road area.
			if ( MyGameCanvas.flag != 4 &&
				 MyGameCanvas.flag != 5 ) {
				m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
				m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
			} else {
				m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
				m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
			}

			upDatePosition( cs );
		}		
	}
	
	//		刷新坐标
	public void upDatePosition( CustomScreen cs ) {
		if ( cs != null ) {
			if ( cs.getCtrl( 46004 ) != null ) {
				((TextEx)cs.getCtrl( 46004 )).clean();
				StringBuffer sb = null;
				// The first append gets a null buffer, and its return value is kept as the buffer
				// for the later appends.
				sb = Utils.AppendStr( sb,Const.other_str[79] );
				Utils.AppendStr( sb,"(" );
				Utils.AppendStr( sb,EntityManager.s_pUser.m_ucmapX );
				Utils.AppendStr( sb,"," );
				Utils.AppendStr( sb,EntityManager.s_pUser.m_ucmapY );
				Utils.AppendStr( sb,")" );
				((TextEx)cs.getCtrl( 46004 )).addString( sb.toString() );

				Node nodePoint = (Node) m_curMap_virtualVec.elementAt( 0 );
				Node nodeLeftAndTop = (Node) m_curMap_virtualVec.elementAt( 1 );
				Node nodeWorldPoint = new Node( nodeLeftAndTop.x+( nodePoint.x-getVirtual_map_screenPosition().x ),nodeLeftAndTop.y+( nodePoint.y-getVirtual_map_screenPosition().y ) );
				// The cursor cell is found with the same scaling as in moveCusor, so the displayed
				// cell matches the one the bounds check used.
				Node nodeIndex = MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x )*getMapMultiple(),( nodeWorldPoint.y )*getMapMultiple() );
				sb = null;
				sb = Utils.AppendStr( sb,Const.other_str[78] );
				Utils.AppendStr( sb,"(" );
				Utils.AppendStr( sb,nodeIndex.x );
				Utils.AppendStr( sb,"," );
				Utils.AppendStr( sb,nodeIndex.y );
				Utils.AppendStr( sb,")" );
				((TextEx)cs.getCtrl( 46004 )).addString( sb.toString() );
			}
		}
	}
	
	/**
	 * Tests the cell under the proposed world point and shifts element 1 only if checkMoveCursor
	 * accepts it. When blocked and isChange is true, it slides sideways and then retries. Up or
	 * down first tries left, then right, by nSpeedY, and retries vertically at half speed (6>>1 =
	 * 3). Left or right tries up or down by nSpeedX>>1, then retries at full speed. Inner calls
	 * pass false, so recursion is one level deep. A sideways shift stays in effect even if the
	 * retry returns false.
	 */
	public boolean moveCusor( int nKey, boolean isChange, int nSpeedX, int nSpeedY ) {
		boolean isMove = false;
		if ( m_curMap_virtualVec == null || m_curMap_virtualVec.size() == 0 ) {
			return isMove;
		}
		Node nodePoint = (Node) m_curMap_virtualVec.elementAt( 0 );
		Node nodeLeftAndTop = (Node) m_curMap_virtualVec.elementAt( 1 );
		Node nodeWorldPoint = new Node( nodeLeftAndTop.x+( nodePoint.x-getVirtual_map_screenPosition().x ),nodeLeftAndTop.y+( nodePoint.y-getVirtual_map_screenPosition().y ) );
		if ( nKey == Const.KEY_VALUE[5] ) { //down
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x + nSpeedX )*getMapMultiple(),( nodeWorldPoint.y + nSpeedY )*getMapMultiple() ) ) ) {
				// Down adds nSpeedY to y, and up subtracts it; any nSpeedX is added to x in both
				// cases.
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x + nSpeedX,nodeLeftAndTop.y + nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[2],false,nSpeedY,0 ) || moveCusor( Const.KEY_VALUE[3],false,nSpeedY,0 ) ) {
						isMove = moveCusor( nKey,false,0,nSpeedY>>1 );
					}
				}
			}
		} else if ( nKey == Const.KEY_VALUE[4] ) { //up
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x + nSpeedX )*getMapMultiple(),( nodeWorldPoint.y - nSpeedY )*getMapMultiple() ) ) ) {
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x + nSpeedX,nodeLeftAndTop.y - nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[2],false,nSpeedY,0 ) || moveCusor( Const.KEY_VALUE[3],false,nSpeedY,0 ) ) {
						isMove = moveCusor( nKey,false,0,nSpeedY>>1 );
					}
				}
			}
		} else if ( nKey == Const.KEY_VALUE[2] ) { //left
			// Left subtracts nSpeedX from x while right adds it; any nSpeedY is added to y in both
			// cases.
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x - nSpeedX )*getMapMultiple(),( nodeWorldPoint.y + nSpeedY )*getMapMultiple() ) ) ) {
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x - nSpeedX,nodeLeftAndTop.y + nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[4],false,0,nSpeedX>>1 ) || moveCusor( Const.KEY_VALUE[5],false,0,nSpeedX>>1 ) ) {
						isMove = moveCusor( nKey,false,nSpeedX,0 );
					}
				}
			}
		} else if ( nKey == Const.KEY_VALUE[3] ) { //right
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x + nSpeedX )*getMapMultiple(),( nodeWorldPoint.y + nSpeedY )*getMapMultiple() ) ) ) {
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x + nSpeedX,nodeLeftAndTop.y + nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[4],false,0,nSpeedX>>1 ) || moveCusor( Const.KEY_VALUE[5],false,0,nSpeedX>>1 ) ) {
						isMove = moveCusor( nKey,false,nSpeedX,0 );
					}
				}
			}
		}
		return isMove;
	}
	
	//		检查游标是否在地图范围内
	public boolean checkMoveCursor( Node nodeIndex ) {
		if ( nodeIndex == null ) {
			return false;
		}		
		if ( nodeIndex.x >= 1 && nodeIndex.x <= MapEx.getInstance().cols-1 && nodeIndex.y >= 1 && nodeIndex.y <= MapEx.getInstance().rows-1 ) {
			return true;
		}
		return false;
	}
	
	//		点选虚拟地图上的位置移动游标
	public void curMapPointMove( int posX, int posY, CustomScreen cs ) {
		if ( cs != null ) {
			if ( m_curMap_virtualVec != null ) {
				Node topNode = (Node)m_curMap_virtualVec.elementAt( 1 );
				Node offNode = getVirtual_map_screenPosition();
				if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( (topNode.x + posX - offNode.x)*m_mapMultiple - MyGameCanvas.offx1, (topNode.y + posY - offNode.y)*m_mapMultiple ) ) ) {
					Node cNode = (Node)m_curMap_virtualVec.elementAt( 0 );
					// topNode is the same object stored in slot 1, so it is edited in place. A
					// cursor at x 120 tapped at x 150 makes topNode.x grow by 30.
					topNode.x -= cNode.x - posX; 
					topNode.y -=cNode.y - posY;
					if ( MyGameCanvas.flag != 4 &&
						 MyGameCanvas.flag != 5 ) {
						m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
						m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
					} else {
						m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
						m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
					}
					upDatePosition( cs );
					// Runs only after a tap has been accepted, once the lists and text reflect the
					// new position.
					curMapFindRoad();
				} else {
					CtrlManager.getInstance().MessageBox( Const.other_str[369],1000L );
				}
			}
		}
	}
	
	/**
	 * Runs only when screen variable 1 is 0. The first 14 (type 0) or 9 (type 1) entries of each
	 * target vector are value/max data, and later MyShort flags mark which attributes to show.
	 */
	public void useFoodScreenInit( CustomScreen cs ) {
		if ( ((MyByte)cs.getVarAt( 1 )).bData == 0 ) {
			Grid grid = (Grid)cs.getCtrl( 47003 );
			int oldIndex = grid.getSel();
			grid.clear(); //清理
			if ( m_BusinessOne.isActiveCtrl( cs,47003,( (m_foodTargetVec != null && m_foodTargetVec.size() > 0 )? true:false ) ) ) {
				int mAmount = m_foodTargetVec.size();
				int[] pageData = Eudemon.getInstance().UseFoodWnd_pageData( cs,mAmount );
				// Clamps a stale selection to the last full row's text cell: a grid of 10 cells
				// gives 9, and a grid of 7 gives 7/2*2-1 = 5.
				if (  oldIndex > grid.getGridZize() - 1  ) {
					oldIndex = grid.getGridZize()/2*2 - 1;
				}
				grid.setCurSel(  oldIndex  );
				Vector tempVec;
				for ( int i = 0;i < pageData[ 1 ];i++ ) {
					// pageData[0] is used as the start index into m_foodTargetVec and pageData[1]
					// as the number of rows on this page.
					tempVec = (Vector)m_foodTargetVec.elementAt( pageData[ 0 ] + i );
					int nAmount = tempVec.size();
					int i1 = grid.getGridArryWidth( 1 ) - 16;//防止溢出选择框
					TextEx textex = new TextEx( i1,45,20,0,0 );
					Button bLook = new Button( "",45,45,0,0 );
					// Row i uses cell i*2 for the picture button, whose upID is later read back as
					// the pet id, and cell i*2+1 for the text.
					if ( grid.getGridObj( i*2 ) == null ) {			
						bLook.setMode( 4,true );
						bLook.createSpriteImage( ( (MyInteger)tempVec.elementAt( 3 ) ).nData,0,0,0 );
						bLook.upID = ( (MyInteger)tempVec.elementAt( 1 ) ).nData;
						grid.setGridObj( bLook,i*2 );
					}
					StringBuffer sb;
					sb = Utils.AppendStr( null,Const.other_str[6] );
					Utils.AppendStr( sb,"*0" );
					String targerName =tempVec.elementAt( 2 ).toString();
					Utils.AppendStr( sb,targerName  );
					textex.addString( sb.toString() );
					
					int[] attr = new int[ 2 ];
					int beginIndex = 0;
					int index;
					byte targetType = ((MyByte)tempVec.elementAt( 0 )).bData;
					switch( targetType ) {
					case 0:
						beginIndex = 14;
						break; 
					case 1:
						beginIndex = 9;
						break;
					}
					// 找出前两个大于0的属性
					for ( int j = beginIndex;j < nAmount;j++ ) {
						if ( ( (MyShort)tempVec.elementAt( j ) ).sData > 0 ) { 
							for ( int k = 0;k < 2;k++ ) {
								if ( attr[ k ] == 0 ) {
									attr[ k ]  = j;
									break;
								}
							}
						}
						if ( attr[ 0 ] != 0 && attr[ 1 ] != 0 ) {
							break;
						}
					}					
					int value,maxValue;
					for ( int j = 0;j < 2;j++ ) {
						if ( attr[ j ] != 0 ) {
							// Maps the n-th flag to its value/max pair: type 1 with attr 11 gives
							// (11-9)*2+4 = 8, which has a fixed maximum of 65000 and label 61.
							// Index 6 would use label (6>>1)+54 = 57.
							index = ( attr[ j ] - beginIndex )*2 + 4;
							value = ((MyDataType)tempVec.elementAt( index )).getData();
							if ( targetType == 1 && index == 8 ) {
								maxValue = 65000;	
								sb = Utils.AppendStr( null,Const.other_str[61] );
							} else {
								maxValue = ((MyDataType)tempVec.elementAt( index + 1 )).getData();
								sb = Utils.AppendStr( null,Const.other_str[ (index >> 1)+54 ] );
							}
							value = ( value >= maxValue)? maxValue : value;
							Utils.AppendStr( sb,value );		
							Utils.AppendStr( sb,"/" );
							Utils.AppendStr( sb,maxValue );
							textex.addString( sb.toString() );
						}						
					}
					// A single attribute gets a blank filler line. With none, the pairs at 4 and 6
					// are shown with labels 56 and 57.
					if ( attr[0] != 0 && attr[1] == 0 ) {
						textex.addString( "     " );
					} else if ( attr[0] == 0 && attr[1] == 0 ) {
						for ( int j = 4;j < 7;j+=2 ) {
							value = ((MyInteger)tempVec.elementAt( j )).nData;
							maxValue = ((MyInteger)tempVec.elementAt( j + 1 )).nData;
							sb  = Utils.AppendStr( null,"" );
							Utils.AppendStr( sb,Const.other_str[ (j >> 1)+54 ] );
							Utils.AppendStr( sb,value );
							Utils.AppendStr( sb,"/" );
							Utils.AppendStr( sb,maxValue );								
							textex.addString( sb.toString() );
						}
					}
					// Row height is the text height plus 10 and the button is 8 taller than the
					// text; the scroll step equals one row.
					textex.setWH( 0,textex.getTotalHeight() );								
					grid.setGridH( i, textex.getTotalHeight()+10 );
					grid.setGridObj( textex,i*2 + 1 );
					bLook.setWH( 45,textex.getTotalHeight()+8 );
					cs.m_ScrollpSpeed = textex.getTotalHeight()+10;
				}
				cs.wnd_height = grid.py + grid.height - 20;
			}
		}
	}
	
	/**
	 * Dispatches on screen variable 1 using the pet behind the selected row. Actions 2 and 18 send
	 * their packet and close control 47 without checking m_safeKey.
	 */
	public void useFoodScreenLeftCtrl( CustomScreen cs ) {
		
		if ( cs.getCtrl( 47003 ) != null ) {
			int action = cs.getVarAt( 1 ).getData();
			Utils.systemlog( " action ======= "+action );
			int petID = UseFoodWnd_getPetID( cs );
			Pet pet = EntityManager.getEud( petID );
			if ( action == 0 ){
				//上锁模式
				if ( m_safeKey != 1 ){
					useFood( cs,petID );
				} else {					
					CtrlManager.getInstance().MessageBox( "",Const.other_str[654],1,0,MyGameCanvas.ch / 3 *2,3000L );						
				}
			} else if ( action == 1 ||	
						 action == 7 || 
						 action == 13 || 
						 action == 30 ) { //属性
				Eudemon.getInstance().eudemonScreenLeftCtrl( cs,pet );
			} else if ( action == 16 ) { //bb群拜
				Eudemon.getInstance().opEudemonScreen( cs,(byte)1,7,EntityManager.m_eudemonVec );
			} else if ( action == 11 ) { //加点
				//上锁模式
				if ( m_safeKey != 1 ) {
					// Packet 1009 with sub-code 108 takes screen variable 3 and the upID of
					// control 47003's base as its arguments.
					PacketProcess.getInstance().createPacket( 1009,
															  new MyShort( (short)108 ),
															  cs.getVarAt( 3 ),
															  new  MyInteger( CustomScreen.getScreenBase( cs,47003,1000 ).upID ) ); 
					// Called only after the packet is created.
					MyGameCanvas.setConnectNowTime( true,false );
				} else {
					CtrlManager.getInstance().MessageBox( "",Const.other_str[654],1,0,MyGameCanvas.ch / 3 *2,3000L );						
				}
			} 
			else if ( action == 2 || action == 18 ) { //学习技能
				PacketProcess.getInstance().createPacket( 1009,
														  new MyShort( (short)97 ),
														  new MyByte( (byte)1 ),
														  new MyInteger( getUseFood().ID ),
														  new MyInteger( petID ),
														  new MyInteger( Eudemon.getInstance().getequip( getUseFood() ) ),
														  new MyInteger( getUseFood().place ) );

				CtrlManager.getInstance().closeCtrl( 47 );
			} else if ( action == 14 ) { //免费重生
				CtrlManager.getInstance().EditBox( "你确定花费100000让" + ((MyString)pet.m_InfoData.elementAt( 3 )).toString() + "获取资格？","",CtrlManager.getInstance().idWndtoidCtrl( 47 ) + 7,-1,false,cs,null );
			} 
			else if ( action == 21 || action == 12 ) { //洗点
				UseFoodWnd_ResetPoint( cs,action,pet );
			}
		}		
	}
	
	/**
	 * (selIndex>>1)<<1 rounds down to the row's button cell (selecting cell 5 reads cell 4).
	 * Returns -1 when there is no grid or no button.
	 */
	public int UseFoodWnd_getPetID( CustomScreen cs ) {
		if ( cs.getCtrl( 47003 ) != null ) {
			Grid gird = (Grid)cs.getCtrl( 47003 );
			int selIndex = gird.getSel();
			Button lookBT = (Button)gird.getGridObj( (selIndex >> 1) << 1 );
			if ( lookBT != null ) {
				return lookBT.upID;
			}
		}
		return -1;
	}
	
	/**
	 * Same row rounding as UseFoodWnd_getPetID, but on grid 200001, and it returns downID.
	 */
	public int UseFoodWnd_getPetID1( CustomScreen cs ) {
		if ( cs.getCtrl( 200001 ) != null ) {
			Grid gird = (Grid)cs.getCtrl( 200001 );
			int selIndex = gird.getSel();
			Button lookBT = (Button)gird.getGridObj( (selIndex >> 1) << 1 );
			if ( lookBT != null ) {
				int petID = lookBT.downID;
				System.out.println( petID + "=====================================================================" );
				return petID;
			}
		}
		return -1;
	}
	
	/**
	 * Rebuilds the window only when BusinessTwo.isFlushPage reports a page change. Actions not
	 * listed change nothing.
	 */
	public void UseFoodWnd_ChangePage( CustomScreen cs ,int addPage ) {
		 if ( cs != null ) {
			 if ( BusinessTwo.isFlushPage( cs ,addPage,5,6,0,0,1 ) ) {
				 int action = cs.getVarAt( 1 ).getData();
					switch ( action ) {
					case 0:
						useFoodScreenInit( cs );
						break;
					case 1:	
					case 17:
					case 3:
					case 15:
					case 4:
					case 5:
					case 30:
					case 11:
					case 12:
					case 13:
					case 18:
					case 23:
					case 24:
					case 21:
					case 20:
					case 10:
					case 14:
					case 6:
					case 8:
					{
						// Every listed action shares one rebuild from
						// EntityManager.m_UseFood_EudDataVec.
						Eudemon.getInstance().eudemonScreenInit( cs,EntityManager.m_UseFood_EudDataVec );
					
					}
					break;
					case 2:
						Eudemon.getInstance().eudemonEquipQueryInit( cs );
						break;
					}
			 }
		 }
	}


/*
 * Configures a multi-purpose equipment-making screen (window 57) and runs a pet feeding and
 * point-reset flow by switching controls and sending numbered packets through PacketProcess.
 * madeEquipInit sets the screen up for a given type, stores that type in variable 0 and a
 * bag-selection flag in variable 2, and then calls _madeEquip_createPack to request the server
 * data for that type. Presses on the screen go through _madeEquipLeftCtrl, which reads those two
 * variables back to choose between opening a menu, opening the bag, prompting the player, or
 * sending an action packet. The food methods share m_currFood, which setUseFood must fill before
 * useFood runs.
 */
  
   
    /**
     * Supplies m_packetSeach to UseFoodWnd_ResetPoint and the bag lookup that useFood uses, so it
     * must be set before either method runs.
     */


    /**
     * useFood only checks whether this is null or empty and never reads its elements, yet a
     * missing or empty vector stops the food packet without any message.
     */

    /**
     * Set only through setUseFood. useFood dereferences it on its first line, so it must be
     * non-null whenever useFood is called.
     */

    
    /**
     * Passed unchanged to BusinessOne.setBagItemName when useFood checks whether the food is still
     * in the bag. It starts out null.
     */


    /**
     * Prepares window 57 for one operation type. It reuses the given screen or opens a new one,
     * resets controls 57022 and 57004 to a common state, then hides or shows controls for the type
     * before sending the request packet. p1 to p3 pass through unchanged, except for types 2929 to
     * 2933 and 2975, where p1 is replaced before the packet is built.
     */
    public void madeEquipInit( CustomScreen ui, int type,
            MyDataType p1, MyDataType p2, MyDataType p3 )
    {
        if( ui == null )
            ui = CtrlManager.getInstance().openCtrl( 57 );
        // These two calls run for every type, so state left over from an earlier type is undone.
        // Only type 2804 reactivates 57022 below.
        ui.disactiveCtrl( 57022 );
        ui.activeCtrl( 57004, true );
        // Variable 0 keeps the type, so _madeEquipLeftCtrl can branch on it later without it being
        // passed again.
        ui.getVarAt( 0 ).setType( type );
        // 1: 主装备从背包中选择
        int selecSmall = 0;
        // A type not listed here leaves every control as set above and keeps selecSmall at 0.
        // Presses on 57020 then take the non-bag branch.
        switch( type )
        {
        
            case 100:
            case 101:
                ui.disactiveCtrl( 57005 );
                ui.disactiveCtrl( 57006 );
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                // Type 101 uses the same setup as 100 and also hides 57003 and 57020.
                if( type == 101 )
                {
                    ui.disactiveCtrl( 57003 );
                    ui.disactiveCtrl( 57020 );
                }
                break;
            case 2803:
            case 2815:
            case 2905:
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                ui.disactiveCtrl( 57020 );
                break;
                
            case 2847:
                ui.activeCtrl( 57009,false );
                ui.activeCtrl( 57010,false );
                selecSmall = 1;
                break;
            
            case 2804:
                ui.activeCtrl( 57022, true );
                ui.activeCtrl( 57003, false );
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                break;
            case 2805:
            case 2806:
            case 2812:
            case 2856:
            case 2906:
            case 2928:
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                break;
            case 2827:
                ui.disactiveCtrl( 57008 );
                ui.activeCtrl( 57021,false );
                selecSmall = 1;
                break;
            case 2823:
            case 2824:
            case 2825:
            case 2826:
            case 2852:
            case 2870:
            case 2872:
            case 2912:
            case 2940:
                selecSmall = 1;
                break;
            case 2923:
                ui.disactiveCtrl( 57008 );
                ui.activeCtrl( 57011,false );
                selecSmall = 1;
                break;
            case 2977:
                ui.disactiveCtrl( 57007 );
                ui.disactiveCtrl( 57008 );
                ui.activeCtrl( 57011,false );
                selecSmall = 1;
                break;
            case 2929: // 法宝
            case 2930:
            case 2931:
            case 2932:
            case 2933:
               ( (Grid) ui.getCtrl( 57008 ) ).setGridW( 0, 200 );
               ( (Grid) ui.getCtrl( 57008 ) ).setGridW( 1, 1 );
               ( (Grid) ui.getCtrl( 57008 ) ).setGridW( 2, 1 );
               // For types 2929 to 2933 the caller's p1 is discarded and replaced with 57000.
               // _madeEquip_createPack then also replaces p2 with the type, so type 2930 sends
               // 1608, subtype 2, 57000, 2930, p3.
               p1 = new MyInteger( 57000 );
               selecSmall = 1;
               break;
            case 2975: // 羽毛
                 p1 = new MyInteger( 57000 );
                 // Links 57004 and 57020 to each other as down and up neighbours, so focus moves
                 // straight between them. 57005 to 57007 are then activated with a false second
                 // argument.
                 ui.getCtrl( 57004 ).downID = 57020;
                 ui.getCtrl( 57020 ).upID = 57004;
                 ui.getCtrl( 57005 ).posyIndex= 5702000;
                 ui.activeCtrl( 57005, false );
                 ui.activeCtrl( 57006, false );
                 ui.activeCtrl( 57007, false );
                 selecSmall = 1;
               break;
            default:
                break;
         }
        // Variable 2 becomes 1 only for the types that set selecSmall above. _madeEquipLeftCtrl
        // uses it to decide whether the main item must first be chosen from the bag.
        ui.getVarAt( 2 ).setType( selecSmall );

        _madeEquip_createPack( type,p1,p2,p3 );
    }
    /**
     * Maps the operation type to a packet type and subtype and sends the packet with p1 to p3.
     * Most cases only fill packetType and subType, and the packet is sent once at the end. Types
     * 101 and 2827 send their own packet inside the switch and leave packetType at 0, so the
     * shared send is skipped and nothing is sent twice. An unknown type sends nothing, but the
     * connection timer is still touched.
     */
    public void _madeEquip_createPack( int type,
            MyDataType p1, MyDataType p2, MyDataType p3  )
    {
        int packetType = 0;
        int subType = 0;
        switch( type )
        {
            case 100:
                packetType = 1107;
                subType = 43;
                break;
            case 101:
                // Sends only the subtype, so p1 to p3 are dropped for this type.
                PacketProcess.getInstance().createPacket( 1107,
                        new MyShort( (short) 47 ) );
                break;
            
            case 2803:
            case 2804:
            case 2805:
            case 2806:
            case 2812:
            case 2815:
            case 2856:
            case 2905:
            case 2906:
                packetType = 1521;
                subType = 14;
                break;
            case 2823:
                packetType = 1009;
                subType = 104;
                break;
            case 2824:
                packetType = 1009;
                subType = 105;
                break;
            case 2825:
                packetType = 1009;
                subType = 103;
                break;
            case 2826:
                packetType = 1009;
                subType = 102;
                break;
            case 2827:
                // Sent here instead of at the end. _madeEquipLeftCtrl also reaches this case from
                // control 57021, passing the chosen main item's downID as p1.
                PacketProcess.getInstance().createPacket(1009,
                        new MyShort((short) 107),p1,p2,p3);
                break;
            case 2847:
                packetType = 1009;
                subType = 113;
                break;
            case 2852:
                packetType = 1009;
                subType = 119;
                break;
            case 2870:
                packetType = 1009;
                subType = 124;
                break;
            case 2872:
                packetType = 1009;
                subType = 126;
                break;
            case 2912:
                packetType = 1009;
                subType = 131;
                break;
            case 2923:
                packetType = 1009;
                subType = 140;
                break;
            case 2928:
                packetType = 1521;
                subType = 24;
                // Replaces whatever p1 the caller gave with a byte 1.
                p1 = new MyByte((byte) 1);
                break;
            case 2929: // 法宝
            case 2930:
            case 2931:
            case 2932:
            case 2933:
            case 2940:
            case 2975: // 羽毛
                packetType = 1608;
                subType = 2;
                // p2 carries the type itself, so one packet and one subtype cover all these types.
                // For example, type 2975 sends 1608, subtype 2, p1, 2975, p3.
                p2 = new MyInteger(type);
                break;
            case 2977:
                packetType = 1009;
                subType = 156;
                break;
            default:
                break;
         }
         // packetType stays 0 both for unknown types and for the cases that already sent, which
         // keeps this send from repeating them.
         if( packetType > 0 )
         {
            PacketProcess.getInstance().createPacket( packetType,
                    new MyShort( (short) subType ), p1, p2, p3 );
         }                    
        // Called on every path, including when no packet was sent.
        MyGameCanvas.setConnectNowTime( true, false );               
         
    }

    /** 制造装备界面里按了左边控制条的反应*/
    public void _madeEquipLeftCtrl( CustomScreen ui )
    {
        // Handles a confirm press on window 57 according to the focused control. 57004 (or 57022)
        // selects the main item or opens a choice menu, and 57006 and 57008 send query packets.
        // 57010 handles the second slot, 57021 resends the 2827 request, and 57020 sends the final
        // make request. An upID of -1 on a slot control counts as nothing selected, and the player
        // is prompted through _madeEquipMenuMsgbox before any packet goes out.
        int focID = ui.getfocusedID();
        // Looked up with the original focused ID. For 57022 the control read is therefore 57022's
        // own base, even though the branch below treats the press as 57004.
        ScreenBase ctrl = CustomScreen.getScreenBase( ui,focID, 1000 );
        // A focused ID with no matching control ends the press with no action.
        if( ctrl == null )
            return;
        int type = ui.getVarAt( 0 ).getData();
        if (focID == 57022)
            focID = 57004;
        if( focID == 57004 ) // 主装备
        {
            String text = ( (Button) ctrl ).getText();
            // Reads the first grid cell rather than ctrl, so the check depends on the grid
            // contents. An empty cell (upID -1) opens the bag for this type, and a filled one
            // offers the two-item menu.
            if (type == 2977)
            {
                Grid grid = (Grid) ui.getCtrl( 57004 );
                Button button = (Button) grid.getGridObj( 0 );
                                                         
                if( button.upID != -1 )
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );             
                }
                else                         
                    BusinessOne.getBusiness().createBag(type,ui,false,null,true);
            }
            else if( type == 100 )
            {
                if( ctrl.upID == -1 )
                {
                    // An unset value opens a text input prefilled with the text of the control
                    // found with 1002. A set value opens an allow/deny menu instead.
                    InputForm.displayable( "请输入每日最多可提取的物品上限：", 4,
                            2, ( (Button) CustomScreen.getScreenBase( ui,focID, 1002 ) ).getText(),
                            ui );
                }
                else 
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                            new String[]{ "允许", "不允许"}, 67108864,ui );
                }
            }
            else if( type == 101 )
            {
                // The menu appears only when downID is non-zero; otherwise the press does nothing.
                if( ctrl.downID != 0 )
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                            new String[]{ Const.button_str[95], "取消"}, 67108864,ui );
                }
            }            
            else if( type == 2975 ) // 羽毛
            {            
                Grid grid = (Grid) ui.getCtrl( 57004 );
                Button button = (Button) grid.getGridObj( 0 );
                                                         
                // Same grid check as type 2977, but the bag is opened with type 1 instead of the
                // screen's type.
                if( button.upID != -1 )
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 34, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );             
                }
                else                         
                    BusinessOne.getBusiness().createBag( 1,ui,false,null,true);
            }
            else if( ui.getVarAt( 2 ).getData() == 1 )
            {
                // For the other bag-selected types, an empty main slot opens the bag and a filled
                // one offers the two-item menu.
                if( ctrl.upID == -1 )
                    BusinessOne.getBusiness().createBag( 1,ui,false,null,true);
                else
                {
                    Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );
                }                
            }
            else if( text.endsWith( Const.other_str[663] ) )
            {
                // The end of the button text chooses the menu: a five-entry level menu built with
                // second argument 1 here, or a six-entry one built with second argument 0 below.
                Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                        new String[]{ getLevelString( 0,1 ),getLevelString( 1,1 ),getLevelString( 2,1 ),
                                getLevelString( 3,1 ), getLevelString( 4,1 )},
                        67108864,ui );
            }
            else if( text.endsWith( Const.other_str[24] ) )
            {
                Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                       new String[]{ getLevelString( 0,0 ),getLevelString( 1,0 ),getLevelString( 2,0 ),
                               getLevelString( 3,0 ), getLevelString( 4,0 ), getLevelString( 5,0 )},
                               67108864,ui );
            }
            else if( ui.getVarAt( 0 ).getData() == 2940 )
            {
                BusinessOne.getBusiness().createBag( 1,ui ,false,null,true);
            }
            else
            {
                // Any remaining type falls through to a query packet carrying the control's upID.
                PacketProcess.getInstance().createPacket( 1032,
                        new MyByte( (byte) 2 ),
                        new MyInteger( ctrl.upID ) );
            }
        }
        else if( focID == 57006 )
        {
            // For bag-selected types, the main slot must be filled before 57006 can send its
            // query. If a 57010 control exists, it must be filled too.
            if( ui.getVarAt( 2 ).getData() == 1 )
            {
                if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57004,type );
                    return;
                }
                else if(( CustomScreen.getScreenBase( ui,57010, 1000 ) != null )&&
                        ( CustomScreen.getScreenBase( ui,57010, 1000 ).upID == -1 ) )
                {
                    _madeEquipMenuMsgbox( ui,57010,type );
                    return;
                }
            }
            // Reached directly for non-bag types, and for bag types once both checks pass.
            PacketProcess.getInstance().createPacket( 1032,
                    new MyByte( (byte) 2 ),
                    new MyInteger( ctrl.upID ) );
        }
        else if( focID == 57008 )
        {
            // Every press on 57008 first requires a chosen main item.
            if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
            {
                _madeEquipMenuMsgbox( ui,57004,type );
                return;
            }
            if( type == 2847 )
            {
                if( CustomScreen.getScreenBase( ui,57010, 1000 ).upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57010,type );
                    return;
                }
                // Subtype 14 carries the downIDs of both slots, so 2847 needs both the main and
                // the second item chosen.
                PacketProcess.getInstance().createPacket( 1032,
                        new MyByte( (byte) 14 ),
                        new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                        new MyInteger( CustomScreen.getScreenBase( ui,57010, 1000 ).downID ) );
            }           
            else if(( type == 2912 )||(type == 2825)||(type == 2826)||
                    (type == 2852)||(type == 2870)||(type == 2872) )
            {
                // These types send subtype 15 with the main slot's downID and this control's upID.
                PacketProcess.getInstance().createPacket( 1032,
                    new MyByte( (byte) 15 ),
                    new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                    new MyInteger( ctrl.upID ) );
            }
            else if( type != 2827 )
            {
                // Type 2827 sends nothing from 57008; its request goes through 57021.
                PacketProcess.getInstance().createPacket( 1032,
                        new MyByte( (byte) 2 ),
                    new MyInteger( ctrl.upID ) );
            }
        }
        else if( focID == 57010 ) // 副装备
        {
            // Only type 2847 reacts here; for every other type a press on 57010 is ignored.
            if( type == 2847 )
            {
                if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57004,type );
                    return;
                }
                // Works like the main slot: an empty slot opens the bag, and a filled one offers
                // the two-item menu.
                if( ctrl.upID == -1 )
                    BusinessOne.getBusiness().createBag( 1, ui, false, null, true );
                else
                    Engine.getInstance().createMenu( -1, -1, 1, 72, 0,
                        new String[]{ Const.button_str[2],Const.button_str[141]}, 67108864,ui );
            }
        }
        else if( focID == 57021 ) 
        {
            if( type == 2827 )
            {
                // Reads the main slot rather than 57021 itself. It then rebuilds the 2827 request
                // with that item's downID, with a zero byte and a zero short as p2 and p3.
                ctrl = CustomScreen.getScreenBase( ui,57004, 1000 );
                if( ctrl.upID == -1 )
                {
                    _madeEquipMenuMsgbox( ui,57004,type );
                    return;
                }
                _madeEquip_createPack( type,
                        new MyInteger(ctrl.downID),new MyByte((byte)0),new MyShort((short)0));
            }
        }       
       else if( focID == 57020 )
       {
          // For type 100, asks for confirmation in an edit box whose ID is window 57's control ID
          // plus one. The prompt text embeds control 57003's label.
          if( type == 100 )
              CtrlManager.getInstance().EditBox( "确定更改*3" +
                      ((Button) CustomScreen.getScreenBase( ui,57003, 0 )).getText() +
                       "*0的权限吗？", "",
                       CtrlManager.getInstance().idWndtoidCtrl( 57 ) + 1,
                       -1,false,ui,null);

          else if( ui.getVarAt( 2 ).getData() == 1 )
          {
              // Bag-selected types check the main slot, then the second slot for 2847, and stop
              // with a prompt at the first empty one.
              if( CustomScreen.getScreenBase( ui,57004, 1000 ).upID == -1 )
              {
                  _madeEquipMenuMsgbox( ui,57004,type );
                  return;
 
              }
              else if( ( type == 2847 ) && ( CustomScreen.getScreenBase(
                              ui,57010, 1000 ).upID == -1 ) )
              {
                  _madeEquipMenuMsgbox( ui,57010,type );
                  return;
              }
              else if( type == 2975 ) // 羽毛
              {       
                  // The feather request is sent whenever the main slot is filled, without checking
                  // the notice text in 57001.
                  PacketProcess.getInstance().createPacket(1521,
                        new MyShort((short) 26 ),
                            new MyInteger(CustomScreen.getScreenBase( ui,57004, 0 ).downID) );                  
              }
              else
              {
                  // 非空表示不能操作的提示文字
                  String strNotfy = ((Button) ui.getCtrl(57001)).getText();
                  // The request goes out only when the notice is empty; otherwise the notice is
                  // shown in a message box instead.
                  if( strNotfy.equals( "" ) )
                  {
                      if( type == 2847 )
                    {
                        PacketProcess.getInstance().createPacket( 1009,
                            new MyShort(
                                    (short) 116 ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57010, 1000 ).downID ) );
                    }
                    else if( type == 2827 )
                    {
                        // For 2827 the extra details come from control 57006's upID, downID and
                        // leftID. The early return leaves variable 1 unchanged.
                        ctrl = CustomScreen.getScreenBase( ui,57006, 0 );
                        PacketProcess.getInstance().createPacket( 1009,
                                new MyShort( (short) 76 ),
                                new MyByte( (byte) 0 ),
                                new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                                new MyInteger( ctrl.upID ), new MyInteger( ctrl.downID ),
                                new MyInteger( ctrl.leftID ) );
                        return;
                    }
                    else if( ( type == 2929 )||( type == 2930 )||( type == 2931 )||
                            ( type == 2932 )||( type == 2933 )||( type == 2940 ) )
                    {
                        // These types send the literal 57020, the type, and control 57020's
                        // m_SaveAs value. They also return before variable 1 is set.
                        PacketProcess.getInstance().createPacket(
                                1608,
                                new MyShort(
                                        (short) 2 ),
                                new MyInteger(57020),
                                new MyInteger(type),
                                new MyInteger(((Button) ui.getCtrl(57020)).m_SaveAs));
                        return;
                    }
                    else 
                    {
                        // Subtype 54 is the default for any bag type not listed below. For
                        // example, type 2825 reaches here and sends 1009 with subtype 54.
                        int subType = 54;
                        switch( type )
                        {
                            case 2826:
                                subType = 55;
                                break;
                            case 2823:
                                subType = 75;
                                break;
                            case 2824:
                                subType = 77;
                                break;
                            case 2912:
                                subType = 132;
                                break;
                            case 2923:
                                subType = 141;
                                break;
                            case 2977:
                                subType = 157;
                                break;
                            case 2852:
                                subType = 118;
                                break;
                            case 2870:
                                subType = 125;
                                break;
                            case 2872:
                                subType = 127;
                                break;
                            default:
                                break;
                        }
                        // The byte cast keeps only the low 8 bits of 57006's downID, so a value of
                        // 200 is sent as -56.
                        PacketProcess.getInstance().createPacket( 1009,
                            new MyShort( (short) subType ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57004, 1000 ).downID ),
                            new MyInteger( CustomScreen.getScreenBase( ui,57006, 1000 ).upID ),
                            new MyByte( (byte) CustomScreen.getScreenBase( ui,57006, 1000 ).downID ) );
                    } 
                    // Variable 1 is marked for every type that reaches this point except 2923.
                    if( type != 2923 )
                        ui.getVarAt( 1 ).setType( 1 );
                  }
                  else
                      CtrlManager.getInstance().MessageBox( strNotfy, 1000L );
              }
          }
          else
          {             
              // Non-bag types check the notice text the same way, but a message box is always
              // shown afterwards. It shows the Const.other_str[73] text when the request was sent,
              // or the notice when it was not.
              String strNotfy = ((Button) ui.getCtrl(57001)).getText();
              if( strNotfy.equals( "" ) )
              {
                  strNotfy = Const.other_str[73]; 
                  ui.getVarAt( 1 ).setType( 1 );                  
                  // Types 2812 and 2928 have their own subtypes. All other non-bag types use
                  // subtype 3, with 57003's upID and 57022's upID cast to a byte.
                  if( type == 2812 )
                      PacketProcess.getInstance().createPacket( 1521,
                              new MyShort( (short) 17 ),
                              new MyInteger( CustomScreen.getScreenBase( ui, 57003, 0 ).upID ) );
                  else if( type == 2928 )
                      PacketProcess.getInstance().createPacket( 1521,
                              new MyShort( (short) 25 ),
                              new MyByte( (byte) CustomScreen.getScreenBase( ui, 57004, 0 ).upID ) );                      
                  else 
                  {
                      PacketProcess.getInstance().createPacket( 1521,
                            new MyShort( (short) 3 ),
                            new MyInteger( CustomScreen.getScreenBase( ui, 57003, 0 ).upID ),
                            new MyByte( (byte) CustomScreen.getScreenBase( ui, 57022, 0 ).upID ) );
                  }    
              }
              CtrlManager.getInstance().MessageBox( strNotfy, 1000L );
         }
      }
    }
    /**
     * Moves focus to the empty slot, then shows a prompt to select it first. The main-slot text
     * depends on the type range. Any non-zero id other than the two slot IDs only changes focus,
     * and an id of 0 does nothing.
     */
    private void _madeEquipMenuMsgbox( CustomScreen ui, int id, int type )
    {
        if( id != 0 )
            ui.setFocusedId( id );
        if( id == 57004 ) // 主装备
        {
            if(( type >= 2929 )&&( type <= 2933 ))
                CtrlManager.getInstance().MessageBox( "请先选择法宝!", 1000L );
            else if( type == 2975 )
                CtrlManager.getInstance().MessageBox( "请先选择羽毛!", 1000L );
            else
                CtrlManager.getInstance().MessageBox( "请先选择主装备!", 1000L );
        }
        else if( id == 57010 ) // 副装备
        {
            CtrlManager.getInstance().MessageBox( "请先选择副装备!", 1000L );
        }
    }
   
    /**
     * Starts a point reset for the given pet by finding its entry in m_BusinessOne.m_packetSeach.
     * Type 21 only changes the wording from pet to mount. Only status 1 opens window 122 and sends
     * packet 2403 with byte 4 and the pet ID. Status 0 and 4 show refusal messages, and any other
     * status, or a pet missing from the list, does nothing.
     */
    public void UseFoodWnd_ResetPoint( CustomScreen ui, int type, Pet pet )
    {
        String petStyle = "宠物";
        if( type == 21 )
        	petStyle = "坐骑";
        // m_packetSeach 从下标2开始按 (ID, 类型) 成对存放
        for (int i = 2; i < m_BusinessOne.m_packetSeach.size(); i += 2)
        {
           // The first entry whose ID matches and whose status is 0, 1 or 4 ends the method. A
           // matching entry with any other status lets the scan continue to later pairs.
           if (pet.getID() == ((MyInteger)m_BusinessOne.m_packetSeach.elementAt(i)).nData)
           {                           	    
               if(((MyByte) m_BusinessOne.m_packetSeach.elementAt(i+1)).bData == 1)
               {
               	MyGameCanvas.setConnectNowTime( true,false );
               	CustomScreen uiTemp = CtrlManager.getInstance().openCtrl(122);
               	if( type == 21 )
               		uiTemp.titleCtrl( "坐骑洗点",Const.button_str[0],Const.button_str[1]);
               	// Window variable 1 holds the pet's integer parameter 1 and is read back at once
               	// to draw the sprite in control 122142. Variable 2 stores the pet ID.
               	uiTemp.setVarAt(1, new MyInteger(pet.getIntParamAt(1)));
               	uiTemp.getVarAt(2).setType(pet.getID());
           		Button bt = (Button) uiTemp.getCtrl(122142);
           		bt.createSpriteImage(
           				((MyInteger) uiTemp.getVarAt(1)).nData,0,0, pet.getPetEffectsScore());
                  PacketProcess.getInstance().createPacket( 2403,
                          new MyByte( (byte) 4),
                          new MyInteger(pet.getID()));
               	return;
               }
               else if( ((MyByte) m_BusinessOne.m_packetSeach.elementAt( i + 1 )).bData == 0)
               {                        
                   CtrlManager.getInstance().MessageBox( 
                           "野生" + petStyle + "，无法洗点！",0L);
                   return;
               }
               else if( ((MyByte) m_BusinessOne.m_packetSeach.elementAt( i + 1 )).bData == 4 )
               {                        
               	CtrlManager.getInstance().MessageBox( 
                           "材料宠，无法洗点！",0L);
                   return;
               }
           }
        }
    }
	/**
	 * Sends packet 1009 subtype 96 with the current food item and the target id, after first
	 * making sure the food still exists. Variable 0 of the food screen acts as a state. A value of
	 * 0 means the item ID in m_currFood is still used. A value of 1 means a stack of the same item
	 * type must be found in EntityManager.itemDB.
	 */
	public void useFood( CustomScreen ui , int id)
    {
        // The default item ID, kept when variable 0 stays 0 or when itemDB is empty.
        int tempID = m_currFood.ID;
        if( ui.getVarAt( 0 ).getData() == 0 )
        {
            ItemEx temp = null;            
            CustomScreen uicz =
                    CtrlManager.getInstance().QueryCustomScreen( 5 );
            // If window 5 is not open, temp stays null and the screen switches to state 1.
            if( uicz != null )
            {
                temp = m_BusinessOne.setBagItemName( uicz,m_itemCtrlBagVec,5008, 5012,true,false );
            }
            if( temp == null )
            {
                ui.getVarAt( 0 ).setType( 1 );
            }
        }
        // Runs straight after the check above, so a failed bag lookup goes on to the type search
        // in the same call.
        if( ui.getVarAt( 0 ).getData() == 1 )
        {
            int size = EntityManager.itemDB.size();
            // Picks the first item with the same itemTypeID. For example, if another stack of that
            // type sits at index 3 and none before it, tempID becomes that stack's ID.
            for( int i = 0 ; i < size ; i++ )
            {
                if( m_currFood.itemTypeID == ((ItemEx)EntityManager.itemDB.elementAt(i)).itemTypeID)
                {
                    tempID = ((ItemEx)EntityManager.itemDB.elementAt(i)).ID;
                    break;
                }
                else if( i == ( size - 1 ) )
                {
                    CtrlManager.getInstance().closeCtrl( 47 );
                    CtrlManager.getInstance().MessageBox("你已经没有该物品",2000L);
                    return;
                }
            }
        }
		// The target vector only gates the send. A null or empty vector ends the call quietly
		// after the lookups above.
		if (m_foodTargetVec == null)
			return;
		if( m_foodTargetVec.size() == 0 )
		{
			return;
		}
	    PacketProcess.getInstance().createPacket( 1009,
	              new MyShort( (short) 96 ),
	              new MyInteger(tempID ),new MyInteger(id));          	    
	}
	/**
	 * Must be called with a non-null item before useFood, which reads its ID and itemTypeID.
	 */
	public void setUseFood(ItemEx item)
	{
	    m_currFood = item;	    
	}
	/**
	 * Returns the reference stored by setUseFood, or null if it was never called.
	 */
	public ItemEx getUseFood( )
    {
        return m_currFood;        
    }
    


/*
 * Handles button and menu commands for several game screens: making equipment, browsing item
 * types, showing training info and managing a team. Each handler reads the screen's state
 * variables, its focused control ID and the engine's menu selection. It then either edits controls
 * on that screen or sends a packet through PacketProcess. The team handlers share EntityManager's
 * member lists and the user's ID. Kick and promote run in two steps: a menu choice opens a confirm
 * box, and the box's control ID comes back through resolveTeamWinLogic.
 */
	/**
	 * Set when the gift entry is picked in teamMemberMenuCommand, holding the chosen member's ID
	 * and name in that order.
	 */


	/**
	 * Read only in teamMemberMenuCommand: when it equals 1, both packet-1056 requests are replaced
	 * by a message box.
	 */
// 为1时不允许发起过招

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
						} else if (cmd == 1032) {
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
		// Runs only while list 82006 is visible and state 0 is 0 (teams) or 1 (guilds), the
		// states whose menus teamListMenuCommand answers.
		if (cs.getCtrl(82006).isVisible()
				&& (cs.getVarAt(0).getData() == 0 || cs
				.getVarAt(0).getData() == 1)) {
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


/*
 * Runs the client's team (party) logic: it turns menu picks in the team windows (screens 80, 81
 * and 82) into request packets, mostly opcode 1023 with a short subcommand, and keeps the shared
 * static lists in EntityManager (s_teamMembers, s_teamAppliedMembers, teamLeader) in step with
 * those windows. An incoming application is appended to the applied list and the applicant window
 * is rebuilt from it; accepting or rejecting sends a packet, drops the record and rebuilds again.
 * Auto-join and auto-invite are throttled by wall-clock intervals. Static queries work out the
 * user's team role from the member list and the leader record.
 */
	/**
	 * Only ever cleared here, in clearTeamLeaderMembers, when the team is torn down.
	 */


	/**
	 * Set for every incoming application, including ones that are refused automatically.
	 */

	/**
	 * Must be assigned before calling the applicant-window methods or promote paths, which use it
	 * for createMenu, getMenuSelIndex and applyFriend.
	 */


	/** 队伍列表菜单响应函数 */
	public void teamListMenuCommand(CustomScreen cs) {
		int indexM = Engine.getInstance().getMenuSelIndex(10);
		Grid grid = (Grid) cs.getCtrl(82006);
		int index = grid.getSel();
		int memberID = 0;
		String teamLeaderName = null;
		// Screen variable 0 selects the mode; modes 0 (teams) and 1 (guilds) read the selected
		// row, in other modes memberID stays 0 and teamLeaderName stays null.
		int action = cs.getVarAt(0).getData();
		if (action == 0 || action == 1) {
			int col = grid.getSelMaxCol();
			// Snaps the selection to column 1 of its row, where the name button sits; with col 4
			// and selection 10, 10 / 4 * 4 + 1 = 9.
			ScreenBase bm = CustomScreen.getScreenBase(cs, 82006, index / col * col + 1);
			memberID = bm.upID;
			teamLeaderName = ((Button) bm).getText();
			if (action == 1 && EntityManager.s_pUser.get_SYN_rank() != 0)
				indexM++; // a member's menu lacks 申请加入 (BusinessTwo.sYN_listStringListInit): read by the full list's index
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
	 * True when the user leads a team with at least one other member.
	 */
	public static boolean isTeamLeaderLeaveHasMembers() {
		boolean b = false;
		if (isAClientTeamLeader() && isHasOtherMembers())
			b = true;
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
					EntityManager.s_pUser.followLeaderFlag = true; // MSG_TEAM_OPEN_WALK_WITH_LEADER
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


/*
 * Manages a client-side team and the skill-learning window. The team is kept in the shared
 * EntityManager.s_teamMembers vector. Each entry is a MyDataType[] holding name at 0, id at 1, max
 * and current HP at 2 and 3, level at 5, current and max MP at 6 and 7, and flag bits at 8. Server
 * position updates are turned into follow targets for the leader, the members and the local user.
 * The skill-list methods fill grid 66007 from s_skillLearn and turn the value in var 5 of the
 * screen, plus the user's menu choice, into request packets.
 */
    /**
     * Lazily created the first time the leader is drawn, and shared by all instances because it is
     * static.
     */


    /**
     * Created on the first drawTeamMembers call that gets past the early return.
     */


    /**
     * Rows of MyDataType[] read by skillLeanrList: 0 is the name, 1 to 4 are copied into the
     * button ids, and 5 is the skill type used to pick the icon.
     */
 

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
                    // the chain; a member with no visible one before it takes the leader's
                    // position, as the user does below.
                    OtherPlayer prePlayer = null; // 必须在初始化
                    int memberCounter = EntityManager.s_teamMembers.size();
                    int offSetNum;
					for (int i = 0; i < memberCounter; i++) {
						id = ((MyDataType[]) EntityManager.s_teamMembers.elementAt(i))[1].getData();
						OtherPlayer otherPlayer = EntityManager.getOtherPlayer(id);
						if (otherPlayer != null) {
							if (id == teamLeaderID || prePlayer == null) {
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


/*
 * Turns life-skill use, shop and sell lists, buy-list category picks, shop menu choices and
 * edit-box confirmations into packets and screen updates. Rows of items sold come from
 * m_shopForSold and the sell list from m_BusinessOne.m_packetSell, so both must be filled before
 * the methods that read them run. The edit-box handlers rely on wnd_id_mode and wnds_id_abrogate
 * being set beforehand. They read the box's command, type and extra fields from the screen's vars,
 * then notify the owner screen or send a packet and close window 1.
 */
    /**
     * Static, so all instances share it; shopForSoldResolveBagItem overwrites it with
     * m_BusinessOne's current item.
     */

	/**
	 * One-shot flag: after EditBoxEventn sends its packet it resets this to false and closes all
	 * screens.
	 */

	/**
	 * While true, EditBoxLeftCtrl leaves window 1 open after notifying the owner; EditBoxRightCtrl
	 * clears it when it closes window 1.
	 */


	/**
	 * Each element is a MyDataType[] row: index 0 a MyString used by the menu commands, 2 an item
	 * type id, 3 an amount byte, 4 and 5 two price ints, 6 the name. It stays null until assigned,
	 * and both readers call size() on it.
	 */

	/**
	 * Set to 3 or 1 by liveSkillUse, depending on which group of skill ids opened screen 11.
	 */

    /**
     * wnds_id_abrogate is the event id sent to the owner screen when the edit box is cancelled.
     */

    /**
     * Divided by 1000 it gives the id of the owner screen to notify. It is also compared with
     * several idWndtoidCtrl offsets to decide whether window 1 stays open.
     */

    /**
     * Stored when grid 71002 is used, so focus can return to it after sub-grid 71003 closes.
     */


    /**
     * Skill ids fall into four groups; any id not listed does nothing.
     */
    public void liveSkillUse( int skillDwtype ){
        CustomScreen cs;
        switch ( skillDwtype ){

            case 319501:
            case 319502:
            case 319503:
            case 319504:
            case 319532:
                // This group opens no screen and only sends packet 1521 with subcode 23 and the
                // skill id.
                PacketProcess.getInstance().createPacket(1521, new MyShort((short)23), new MyInteger(skillDwtype));
                break;

            case 319524:
			case 319523:
                // Opens screen 11 in mode 3, prepares its controls, then asks for data with item
                // command 92.
                cs = CtrlManager.getInstance().openCtrl( 11 );
                id_skill = skillDwtype;
                appraisalmoed = 3;
                setAppraisalctrl( cs );
				CmdProcessor.sendItemCmdPacket((short)92, skillDwtype,0, (byte)0, (short)0, (short)0, 0);
                break;

            case 319531:
                PacketProcess.getInstance().createPacket(1521, new MyShort((short)13), new MyInteger(skillDwtype));
                break;

            case 319522:
			case 319521:
                cs = CtrlManager.getInstance().openCtrl( 11 );
                id_skill = skillDwtype;
                appraisalmoed = 1;

                ((Grid)cs.getCtrl( 11001 )).clear();
    			CmdProcessor.sendItemCmdPacket((short)85, skillDwtype,0, (byte)0, (short)0, (short)0, 0);
                cs.m_ScreenStr[2] = Const.text_str[19];

                setAppraisalStr( cs );
                break;

            default:
                break;
        }
    }

    /**
     * Builds "*9" plus attr, name and value in that order; cname picks addContent over addString.
     */
    private void insertStringToText(TextEx tx, String attr, String name, String value, boolean cname) {
		StringBuffer tempValue;
		tempValue = Utils.AppendStr(null, "*9");
		tempValue = Utils.AppendStr(tempValue, attr);
		tempValue = Utils.AppendStr(tempValue, name);
		tempValue = Utils.AppendStr(tempValue, value);
		if(cname){
			tx.addContent(tempValue.toString());
		} else {
			tx.addString(tempValue.toString());
		}
	}


    public void shopForSoldResolveBagItem( CustomScreen cs ) {
        selectItem = m_BusinessOne.getItemEx();

        ((Button)cs.getCtrl( 70002 )).setItemQuality( selectItem );

        Button curBtn  = (Button)cs.getCtrl( 70004 );

		// With the 0x80 bit of ucMonopoly set, the label appends the quantity held in var 0; a
		// single item also forces var 0's type to 1.
		if ( (selectItem.ucMonopoly & 0x80) != 0 ) {
			if ( selectItem.amount == 1 ) {
				cs.getVarAt( 0 ).setType( 1 );
			}
			curBtn.setText( selectItem.name + "X" + cs.getVarAt( 0 ).getData() );
		} else {
			// Without that bit, var 0's type is always 1 and the label shows only the name.
			cs.getVarAt( 0 ).setType( 1 );
			curBtn.setText( selectItem.name );
		}
		curBtn.txtColor = Utils.color( selectItem.getitemtypeid() );
    }

    /**
     * Fills grid 70013 with three cells per row: icon, name and price. With 2 rows the grid is
     * stretched to 6 cells and row 1 uses cells 3, 4 and 5.
     */
    public void shopForSoldList( CustomScreen cs ){
        ImagePointer image;
        MyDataType[] result;
        Button imgBtn;
        Button nameBtn;
        Button priceBtn;
        String name;
        int nStr, amount;

        int soldAmount = m_shopForSold.size();

        Grid mySoldGrid = (Grid)cs.getCtrl( 70013 );
		if ( soldAmount > 0 ) {
            cs.activeCtrl( 70013 );
            mySoldGrid.tensileGridAmount( soldAmount * 3 );
			for ( int i = 0;  i < soldAmount;  i ++ ) {
				result = (MyDataType[])m_shopForSold.elementAt( i );
				image = ItemEx.getItemTypeImageIndex( ((MyInteger)result[ 2 ]).nData, true );
				name = ((MyString)result[ 6 ]).toString();
				// Screen var 1 equal to 2914 picks the price at index 5; any other value uses
				// index 4.
				if ( cs.getVarAt( 1 ).getData() == 2914 ) {
					nStr = ((MyInteger)result[ 5 ]).nData;
				} else {
					nStr = ((MyInteger)result[ 4 ]).nData;
				}
				amount = ((MyByte)result[ 3 ]).bData;

                imgBtn = new Button( "", 18, 18, 0, 0 );
                imgBtn.setImage( image );
                imgBtn.setItemQualityByTypeID( ((MyInteger)result[ 2 ]).nData );

				mySoldGrid.setGridObj( imgBtn, i * 3 );

                nameBtn = new Button( "", 80, 18, 0, 0 );

				// The amount is added as "X" plus count only when it is above 1.
				if ( amount > 1 ) {
					nameBtn.setText( name + "X" + amount );
				} else {
					nameBtn.setText( name );
				}
				nameBtn.txtColor = Utils.color( ((MyInteger)result[ 2 ]).nData );

				mySoldGrid.setGridObj( nameBtn, i * 3 + 1 );

                priceBtn = new Button( nStr + "", 64, 18, 0, 0 );
				priceBtn.txtColor = Const.colorValArray[ 9 ];
				mySoldGrid.setGridObj( priceBtn, i * 3 + 2 );
			}
        }
         else {
            // An empty list disables the grid and moves focus to 70009.
            cs.disactiveCtrl( 70013 );
			cs.setFocusedId( 70009 );
        }

        // Runs in both branches, so the window height always follows the grid's bottom edge less
        // 10.
        cs.wnd_height = mySoldGrid.py + mySoldGrid.height - 10;

    }

    public void shopForSold_Load( CustomScreen cs ) {

	       // Var 1 picks the label set; any other value leaves the labels as they are.
	       if ( cs.getVarAt( 1 ).getData() == 2836 ) {
	           ((Button)cs.getCtrl( 70001 )).setText( Const.other_str[514] );
	           ((Button)cs.getCtrl( 70005 )).setText( Const.other_str[515] );
	           ((Button)cs.getCtrl( 70010 )).setText( Const.other_str[516] );
	           ((Button)cs.getCtrl( 70011 )).setText( Const.other_str[517] );
	       } else if ( cs.getVarAt( 1 ).getData() == 2914 ||
	    		   cs.getVarAt( 1 ).getData() == 2915) {

	          ((Button)cs.getCtrl( 70008 )).setText( "仙晶" );
	          ((Button)cs.getCtrl( 70012 )).setText( "价格(仙晶)" );

	       }
	}

	/**
	 * m_packetSell is flat, with 11 entries per record. For record i=1 the sprite is at 16
	 * (divided by 10), the name at 22 and the price at 20 or 21. Each record fills grid cells 2i
	 * and 2i+1.
	 */
	public void CmdEudGridSold(CustomScreen cs,int num) {
        String temp;
        int tmp;

        Grid grid = (Grid)cs.getCtrl( 111009 );

		// The currency suffix depends on var 5. The price index only tests for 0, so any other
		// value, 2 included, reads index +10; with 2 the suffix is empty.
		if ( cs.getVarAt( 5 ).getData() == 1 ) {
			temp = "仙晶";
		} else if ( cs.getVarAt( 5 ).getData() == 0 ) {
			temp = "银两";
		} else {
            temp = "";
        }

        for ( int i = 0; i < num; i++ ) {
            Button b = new Button( "", 45, 45, 0, 0 );
            TextEx tx = new TextEx( 150,45,1000,0,0);

            b.setMode( 4, true );
            b.createSpriteImage( ((MyInteger)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 5 )).nData / 10, 0, 0, 0 );
			grid.setGridObj( b, ( i * 2 ) + 0 );
			StringBuffer tempValue = Utils.AppendStr(null, "  " + Const.PETSTR[0]);
			tempValue = Utils.AppendStr(tempValue, "  " + ((MyString)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 11 )).getString() + "_");

			tempValue = Utils.AppendStr(tempValue, Const.other_str[573]);
			if (cs.getVarAt( 5 ).getData() == 0) {
				tmp = ((MyInteger)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 9 )).nData;
			} else {
				tmp = ((MyInteger)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 10 )).nData;
			}
			tx.addContent(Utils.AppendStr(tempValue,"  " + tmp + temp ).toString());
			grid.setGridObj( tx, ( i * 2 ) + 1 );
        }
    }

    public void buyShopForSoldLeftCtrl(CustomScreen cs ) {
       // itType comes from var 1: 2809→1, 2835→6 (column 2 is read as 4), 2832 or 2915→5, and
       // anything else keeps the default 1.
       int targetType=0, itType=1;
       int col = ((Grid)cs.getCtrl( 71002 )).getSel();

	   int tmpCol = col;

       if ( cs.getVarAt( 1 ).getData() == 2809 ) {
    	   itType = 1;
       } else if ( cs.getVarAt( 1 ).getData() == 2835 ) {
    	   itType = 6;
           if (col == 2) {
               col = 4;
           }
       } else if ( cs.getVarAt( 1 ).getData() == 2832 || cs.getVarAt( 1 ).getData() == 2915 ) {
    	   itType = 5;
       }

       if ( cs.getfocusedID() == 71001 ) {
			m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), itType, null );
		} else if ( cs.getfocusedID() == 71002 ) {
			curbusinessfocuid = 71002;

			// 2809 lowers the limit from 24 to 23, so column 23 opens the buy list directly
			// through the branch below.
			int maxColAmount = getMaxIndexGrid71002( cs.getVarAt( 1 ).getData() );
			if ( cs.getVarAt( 1 ).getData() == 2809 ) {
				maxColAmount = 23;
			}
			// Columns under the limit show sub-grid 71003 at var 0's offset plus the screen's move
			// offset. They then request its rows with packet 1138, subcode 13 and code
			// itType*10+col; for itType 6 and col 4 that code is 64.
			if ( tmpCol < maxColAmount ) {
				cs.activeCtrl( 71003, true );
				cs.getCtrl( 71003 ).py = (short)(cs.getVarAt( 0 ).getData() + ScreenBase.getCtrlMovePy( cs.id ));
				byte isMount = 0;
			   // The flag sent in the packet is 1 only for 2913, 2914 and 2915.
			   if ( cs.getVarAt( 1 ).getData() == 2914 || cs.getVarAt( 1 ).getData() == 2915 || cs.getVarAt( 1 ).getData() == 2913 ) {
				 isMount = 1;
			   }

				PacketProcess.getInstance().createPacket( 1138, new MyShort( (short)13 ), new MyByte( (byte)( itType*10 + col ) ),
                		  new MyByte( isMount ) );
			} else if ( cs.getVarAt( 1 ).getData() == 2809 ) {
				m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), itType*10 + col, null );
			}
		} else if ( cs.getfocusedID() == 71007 ) {
			m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), 34, null );
		} else if ( cs.getfocusedID() == 71003 ) {

			Grid grid = (Grid)cs.getCtrl( 71003 );

			int focusRowIndex = grid.getSel();
			int tmp  = grid.getSelMaxCol();
			// index of the last cell in the selected row
			int rowIndex = focusRowIndex/tmp * tmp + (tmp - 1);

			if ( grid.getGridObj( rowIndex ) != null ) {
				// A last cell reading "(0)" means the row holds nothing, so a message appears and
				// no list opens.
				if ( ((Button)grid.getGridObj( rowIndex )).getText().equals( "(0)" ) ) {
					if ( cs.getVarAt( 1 ).getData() == 2832 ) {
						CtrlManager.getInstance().MessageBox(Const.other_str[518], 0L);
					} else {
						CtrlManager.getInstance().MessageBox( Const.other_str[195], 0L );
					}
				} else {
					cs.disactiveCtrl( 71003 );
					cs.setFocusedId( curbusinessfocuid );
					// Row 0 uses the category code. Later rows add one digit, counted from the
					// bottom by default: itType 1, col 3, row 1 and 4 lines give 13*10+3=133. For
					// 2835, 2832 and 2915 the digit is rowId itself.
					int rowId = focusRowIndex / grid.getSelMaxCol();
					if ( rowId == 0 ) {
						targetType = itType*10 + col;
					} else {
						targetType = (short)((itType*10+col)*10 + grid.getSelMaxLine() - rowId);

                        if ( cs.getVarAt( 1 ).getData() == 2835 ||
                        	 cs.getVarAt( 1 ).getData() == 2832 || cs.getVarAt( 1 ).getData() == 2915) {
                            targetType = (short)((itType*10+col)*10 + rowId);
                        }
					}
					m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), targetType, null );
				}
			}
		}
    }

    /**
     * Ids not listed return 0, so for them no column is below the limit and sub-grid 71003 is not
     * opened.
     */
    public int getMaxIndexGrid71002( int mId ) {
        byte colNum=0;
        if ( mId == 2809 || mId == 2913 ) {
        	colNum = 24;
        } else if ( mId == 2835 ) {
            colNum = 3;
        } else if ( mId == 2832 || mId == 2915 ) {
            colNum = 5;
        }

        return colNum;
    }


    public void buyShopListMenuCommand( CustomScreen cs ) {
        // The selected label of menu 10 is matched against button strings to pick the action.
        String menuCmd = m_Engine.getMenuSelStr( 10 );

        ScreenBase uCtrl = CustomScreen.getScreenBase( cs, cs.getfocusedID(), 1000 );
        MyDataType[] gData = null;

        if ( m_shopForSold.size() > 0 ) {
            Grid grid = (Grid)cs.getCtrl( cs.getfocusedID() );
            // The row is the selected cell divided by columns per row. gData is loaded only when
            // the list is not empty, so branches that read gData[0] need a filled list.
            gData = (MyDataType[])m_shopForSold.elementAt( grid.getSel() / grid.getSelMaxCol() );
        }

        if ( menuCmd.equals( Const.button_str[42] ) ) {
			// The same packet as the other_str[519] branch, except that the last field comes from
			// var 4 here rather than the constant short 5.
			PacketProcess.getInstance().createPacket( 1138, new MyShort( (short)4 ), new MyByte( (byte)0 ), new MyInteger( uCtrl.upID ), new MyInteger( GameScreen.focusedMapObjId ), cs.getVarAt( 4 ) );

        } else if ( menuCmd.equals( Const.button_str[43] ) ) {
			MyGameCanvas.setConnectNowTime( true, false );
            // This branch checks var 3, not var 1. For 2832 or 2915 it requests Eudemon info for
            // the focused upID; otherwise it sends packet 1032 with control 72008's upID.
            if ( cs.getVarAt( 3 ).getData() == 2832 || cs.getVarAt( 3 ).getData() == 2915 ) {
                Eudemon.getInstance().EudemonInfoState = 1;
                Eudemon.getInstance().sendEudemonInfo( uCtrl.upID );
            } else {
				PacketProcess.getInstance().createPacket( 1032, new MyByte( (byte)9 ), new MyInteger( CustomScreen.getScreenBase( cs, 72008, 1000 ).upID ) );
			}

        } else if ( menuCmd.equals( Const.button_str[44] ) ) {
			MyGameCanvas.setConnectNowTime( true, false );

            PacketProcess.getInstance().createPacket( 1608, new MyShort( (short)2 ), new MyInteger( 18000 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), (MyString)gData[ 0 ] );

        } else if ( menuCmd.equals( Const.button_str[45] ) ) {
            m_Engine.applyFriend( 0, gData[ 0 ].toString() );

        } else if ( menuCmd.equals( "查看法术" ) ) {
        	PacketProcess.getInstance().createPacket( 1608, new MyShort( (short)2 ), new MyInteger( 189099 ), new MyInteger( uCtrl.upID ) );

        } else if ( menuCmd.equals( Const.button_str[57] ) ) {
          	BusinessOne.getBusiness().chatPrivate( gData[ 0 ].toString(), CtrlManager.getInstance().openCtrl( 21 ), 1 );
		} else if( menuCmd.equals( Const.other_str[519] )){
			PacketProcess.getInstance().createPacket( 1138, new MyShort( (short)4 ), new MyByte( (byte)0 ), new MyInteger( uCtrl.upID ), new MyInteger( GameScreen.focusedMapObjId ), new MyShort( (short)5)   );
        } else if( menuCmd.equals( Const.other_str[349] )){
        	Eudemon.getInstance().EudemonInfoState = 1;
	        Eudemon.getInstance().sendEudemonInfo( uCtrl.upID );
		}
	}

	public void EditBoxOK( CustomScreen cs ) {
		// 1004 and 1006 confirm, 1005 cancels, and 1003 and 1009 open the input form with the
		// edit's character limit, input type and current text.
		switch ( cs.getfocusedID() ) {
		    case 1004:
            case 1006:
                EditBoxLeftCtrl( cs );
                break;

            case 1005:
                EditBoxRightCtrl( cs );
                break;

            case 1003:
            case 1009:
                Edit edit = (Edit)cs.getCtrl( cs.getfocusedID() );
                InputForm.displayable( Const.other_str[375], edit.getChartLimit(), Edit.getType(edit.getTxtInputType()), edit.getString().toString(), cs );
                break;

            default:
                break;
        }
    }

    public void EditBoxLeftSoft( CustomScreen cs ) {
		// Here 1005 also goes through EditBoxOK, so it still cancels; every other focus confirms.
		if ( cs.getfocusedID() == 1004 ||
			 cs.getfocusedID() == 1005 ) {
			EditBoxOK( cs );
		} else {
			EditBoxLeftCtrl( cs );
		}
    }

    public void EditBoxRightCtrl( CustomScreen cs ){
        CustomScreen uCtrl = CtrlManager.getInstance().QueryCustomScreen( wnd_id_mode / 1000 );

        int cmd = cs.getVarAt( 2 ).getData();
        int type = cs.getVarAt( 4 ).getData();
		// A type above 10 is rounded down to tens (37 becomes 30) and still sent through
		// EditBoxEventn, so this cancel sends a packet.
		if ( type > 10 ) {
			type = (type / 10) * 10;
			EditBoxEventn( cs, cmd, type );
		} else {
			if ( uCtrl != null ){
				uCtrl.notifyEvent( wnds_id_abrogate, cs );
			}

            MyGameCanvas.setConnectNowTime( false, false );

            // Window 1 closes only if list 1006 or control 1005 is visible.
            if ( cs.getCtrl( 1006 ).isVisible() ||
				 cs.getCtrl( 1005 ).isVisible() ) {

				CtrlManager.getInstance().closeCtrl( 1 );
                getBusiness().isStorgeSilver = false;
            }
		}
    }

    public void EditBoxLeftCtrl( CustomScreen cs ){
		Edit edit14 = (Edit)cs.getCtrl( 1003 );
		Edit edit = (Edit)cs.getCtrl( 1009 );
		// a visible edit box left empty blocks the command
		if((edit.isVisible() && edit.getString().toString().equals("")) ||
		   (edit14.isVisible() && edit14.getString().toString().equals(""))){
			return;
		}
        int cmd = cs.getVarAt( 2 ).getData();
        int ctrl_id = cs.getfocusedID();
        // A non-zero var 2 is the command. 1000000000 sends packet 1608 with edit 1003's text and
        // closes window 1. Any other command is sent unless focus is on 1006.
        if ( cmd != 0 ) {
            if ( cmd == 1000000000 ) {
                PacketProcess.getInstance().createPacket( 1608, new MyShort( (short)2 ), new MyInteger( 243009 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyString( edit14.getString().toString() ) );
                CtrlManager.getInstance().closeCtrl( 1 );
            } else if ( 1006 != ctrl_id ) {
                int type = cs.getVarAt( 4 ).getData();
                EditBoxEventn( cs, cmd, type );
            }
        } else {
            // With var 0 equal to 1, the confirm sends 1303 subcode 4 with the list entry parsed
            // as an int, or subcode 6 when the list is hidden. parseInt throws on text that is not
            // a number.
            if ( cs.getVarAt( 0 ) != null && cs.getVarAt( 0 ).getData() == 1 ) {
                StringList out = (StringList)cs.getCtrl( 1006 );

                if ( out.isVisible() == true ) {
                    String isTemp = out.getVaildPosIndex( 0 );
                    PacketProcess.getInstance().createPacket( 1303, new MyByte( (byte)4 ), new MyInteger( Integer.parseInt( isTemp ) ) );
                } else {
                    PacketProcess.getInstance().createPacket( 1303, new MyByte( (byte)6 ) );
                }

                CtrlManager.getInstance().closeCtrl( 1 );
            } else if ( cs.listener != null ){

			    CustomScreen uCtrl = CtrlManager.getInstance().QueryCustomScreen( wnd_id_mode / 1000 );
                if ( uCtrl != null ) {
                    uCtrl.notifyEvent( wnd_id_mode, cs );
                }

                // Window 1 stays open for the listed wnd_id_mode offsets, for focus on 1006, or
                // while isStorgeSilver is set.
                if ( CtrlManager.getInstance().idWndtoidCtrl( 3 ) + 43 != wnd_id_mode &&
					 ctrl_id != 1006 && wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 5 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 20 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 7 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 19 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 4 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 7 ) + 5 &&
					 !isStorgeSilver) {
					CtrlManager.getInstance().closeCtrl( 1 );
				}
            }
        }
    }

    public void EditBoxEventn( CustomScreen cs, int cmd, int type ){
		if ( cmd != 1606 ) {
			// Var 5 gives the count of extra fields, taken from var 6 onward; with var 5 equal to
			// 2, vars 6 and 7 are sent.
			MyDataType[] addData = new MyDataType[ cs.getVarAt( 5 ).getData() ];
			for ( int i = 0;  i < addData.length;  i++ ) {
				addData[ i ] = cs.getVarAt( i+6 );
			}
			// When screen 322 is open, user info 50 is 0 and screen 331 is not open, the account
			// window opens instead. Nothing is sent and window 1 stays open.
			if(CtrlManager.getInstance().QueryCustomScreen(322) != null && ((MyDataType)EntityManager.s_pUser.m_InfoData.elementAt( 50 )).getData() == 0 && CtrlManager.getInstance().QueryCustomScreen(331) == null){
				m_BusinessTwo.openAccountRe();
				return;
			}
			// The packet id is read from var 2, and var 3 and the type byte go before the extra
			// fields.
			PacketProcess.getInstance().createPacket( cs.getVarAt( 2 ).getData(), cs.getVarAt( 3 ), new MyByte( (byte)type ), addData );
			MyGameCanvas.setConnectNowTime( false, false );
			CtrlManager.getInstance().closeCtrl( 1 );
			if ( EditBox_CloseAllScreen == true ) {
				EditBox_CloseAllScreen = false;
				CtrlManager.getInstance().closeAllScreen( 0 );
			}
			return;
		}
		// Command 1606 sends nothing and opens the register window instead.
		openRegisterWnd(1);
		CtrlManager.getInstance().closeCtrl( 1 );
    }


/*
 * Keeps the per-window state for many numbered UI windows and runs a few of their actions.
 * businessOnInit seeds a window's CustomScreen variable slots and allocates its collections, and
 * destroy drops the same state, so a window's fields are usable only between these two calls. Both
 * methods then hand the same window id to the BusinessOne and BusinessTwo singletons. The rest
 * covers the traffic statistics kept in the "PET_OL_FlowData" record store, the world map list
 * menu that sends packet 1608, and inserting a friend record into EntityManager.s_Friend.
 */
	/**
	 * These shop flags and states are static, so they are shared by every instance; destroy for
	 * window 7 resets all four.
	 */

	/**
	 * Starts at 1, and destroy for window 51 puts it back to 1.
	 */

	/**
	 * Starts at 0, but destroy for window 159 leaves it at -1 rather than 0.
	 */

	/**
	 * Both five-slot arrays are allocated only here; destroy sets useradd to null for window 8 and
	 * useraddNew for window 332.
	 */

	/**
	 * -1 is the value restored by destroy for window 11.
	 */


	/**
	 * Each case fills fixed slot indexes with specific wrapper types, and later code for that
	 * window reads those slots back by index and type. A case and its readers must therefore
	 * change together. Ids with no case set nothing here but are still passed on to the two
	 * delegates at the end.
	 */
	public void businessOnInit(int wndId, CustomScreen cs) {
		switch (wndId) {
		case 1:
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(1, new MyLong(0));
			cs.setVarAt(2, new MyShort((short) 0));
			cs.setVarAt(3, new MyShort((short) 0));
			cs.setVarAt(4, new MyByte((byte) 0));
			cs.setVarAt(5, new MyInteger(0));
			// i runs from 0 to 2, so slots 5, 6 and 7 each get a fresh MyInteger(0), and the slot
			// 5 value set just above is replaced.
			for (int i = 0; i < 3; i++) {
				cs.setVarAt(i + 5, new MyInteger(0));
			}
			break;
		case 4:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyByte((byte) 1));
			cs.setVarAt(4, new MyByte((byte) 1));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyInteger(0));
			cs.setVarAt(7, new MyInteger(0));
			cs.setVarAt(8, new MyInteger(0));
			cs.setVarAt(9, new MyInteger(0));
			break;
		case 5:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyInteger(0));
			break;
		case 6:
			data = new Vector(5);
			dataIntdeID = new Vector();
			break;
		case 7:
			m_GoodsItemShop = new Vector(5);
			// Both fields refer to the same Vector, so a change made through either one is seen
			// through the other.
			m_ItemShop = m_GoodsItemShop;
			equipmentsItem = new Vector();
			vipShopItem = new Vector();
			// Adds eight entries, each a two-element Vector array whose elements start as null.
			for (int i = 0; i < 8; i++) {
				Vector[] vec = new Vector[2];
				vipShopItem.addElement(vec);
			}
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			break;
		case 8:
			cs.setVarAt(0, new MyByte((byte) 0));
			cs.setVarAt(1, new MyByte((byte) 0));
			// Slot 2 holds a four-element MyDataType array whose elements are all null.
			cs.setVarAt(2, new MyDataType[4]);
			cs.setVarAt(3, new MyByte((byte) 0));
			cs.setVarAt(4, new MyByte((byte) 0));
			cs.setVarAt(5, new MyShort((short) 0));
			cs.setVarAt(6, new MyShort((short) 0));
			useradd = new short[5];
			break;
		case 9:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyByte((byte) 1));
			cs.titleCtrl("", "", Const.button_str[1]); // 返回 on its right soft key, as window 102's
			break;
		case 11:
			appraisalmoed = 0;
			appraisalBookItemDB = new Vector();
			s_skillBookRecess = new Vector();
			s_itemAppraisa = new Vector();
			break;
		case 12:
			cs.setVarAt(0, new MyInteger(0));
			// The window must already contain control 12010 as a Grid, or this line throws. Its
			// max line count seeds slot 1, and page values 1 and 1 go into slots 2 and 3 before
			// resetPageString uses the same pair. m_BusinessTwo must already be set.
			int select = ((Grid) cs.getCtrl(12010)).getSelMaxLine();
			cs.setVarAt(1, new MyInteger(select));
			cs.setVarAt(2, new MyInteger(1));
			cs.setVarAt(3, new MyInteger(1));
			cs.setVarAt(5, new MyInteger(0));
			m_BusinessTwo.resetPageString(cs, 1, 1);
			cs.titleCtrl("", "", Const.button_str[1]); // 返回 on its right soft key, as window 9's
			break;
		case 15:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			m_aroundUserVec = new Vector(5);
			break;
		case 16:
			s_itemsdisconnect = new Vector();
			cs.setVarAt(0, new MyLong(0));
			break;
		case 17:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyByte((byte) 0));
			cs.titleCtrl("", "", Const.button_str[1]); // 返回 on its right soft key, as window 9's
			break;
		case 19: // the member the gift is for (giftitemgDB, set before it opens) and the bag
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyByte((byte) 0));
			setPlayerItemPos(cs);
			m_BusinessOne.reFlushBagScreen(cs, 19002, 19003, false);
			break;
		case 47:
			cs.setVarAt(0, new MyByte((byte) 0));
			cs.setVarAt(1, new MyByte((byte) 0));
			cs.setVarAt(2, new MyByte((byte) 0));
			cs.setVarAt(3, new MyInteger(0));
			cs.setVarAt(4, new MyString(""));
			cs.setVarAt(5, new MyByte((byte) 1));
			cs.setVarAt(6, new MyByte((byte) 1));
			break;
		case 51:
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyInteger(3));
			cs.setVarAt(4, new MyLong(0));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyInteger(0));
			break;
		case 57:
			cs.setVarAt(0, new MyShort((short) 2803));
			cs.setVarAt(1, new MyByte((byte) 0));
			cs.setVarAt(2, new MyByte((byte) 0));
			break;
		case 66: // 学习技能
		case 105: // 幻兽合成
			cs.titleCtrl("", "", Const.button_str[1]); // 返回 on its right soft key, as window 9's
			break;
		case 71:
			m_queryOfNumber = new Vector();
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyShort((short) 2809));
			break;
		case 80: // the members, and the member menu 80008 as teamMemberMenuCommand reads it by role
			flushTeamMemberListWnd(cs);
			String[] oper = { Const.text_str[61], Const.text_str[62], Const.text_str[64], Const.text_str[65], Const.text_str[22],
					Const.text_str[24], Const.text_str[25], Const.text_str[67] };
			if (!isAClientTeamLeader()) {
				String[] member = new String[6];
				System.arraycopy(oper, 2, member, 0, 6);
				oper = member;
			}
			updateStringListContext((StringList) cs.getCtrl(80008), oper);
			break;
		case 81:
			flushTeamApplyListWnd(cs);
			break;
		case 90:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(1));
			cs.setVarAt(3, new MyInteger(1));
			cs.setVarAt(4, new MyInteger(0));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyByte((byte) 0));
			cs.setVarAt(7, new MyInteger(0));
			// Slot 8 holds the current user's SYN_ID as it was when the window opened, so
			// EntityManager.s_pUser must not be null here.
			int synId = EntityManager.s_pUser.get_SYN_ID();
			cs.setVarAt(8, new MyInteger(synId));
			break;
		case 114:
			cs.setVarAt(0, new MyByte((byte) 0));
			break;
		case 120:
			cs.setVarAt(0, new MyInteger(120003));
			break;
		case 121:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			m_shortCutSet_skill = new Vector();
			break;
		case 122:
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyInteger(0));
			cs.setVarAt(4, new MyInteger(0));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyInteger(0));
			break;
		case 125:
			cs.setVarAt(0, new MyDataType[0]);
			cs.setVarAt(1, new MyInteger(1));
			cs.setVarAt(2, new MyByte((byte) 1));
			cs.setVarAt(3, new MyInteger(0));

			currentAbility = new byte[5];
			PetSubjectPercent = new byte[0];
			break;
		case 159:
			m_OfferRewardTask = new Vector();
			break;
		case 332:
			useraddNew = new short[5]; // destroy nulls it
			cs.setVarAt(0, new MyShort((short) 0));
			cs.setVarAt(1, new MyShort((short) 0));
			cs.setVarAt(2, new MyByte((byte) 0));
			cs.setVarAt(3, new MyByte((byte) 0));
			cs.setVarAt(4, new MyByte((byte) 0));
			cs.setVarAt(5, new MyByte((byte) 0));
			break;

		}

		// Runs for every window id, after this class has set up its own slots.
		BusinessOne.getBusiness().businessOneOnInit(wndId, cs);
		BusinessTwo.getBusiness().businessTwoOnInit(wndId, cs);
	}

	/**
	 * clearImg runs first and looks the screen up by id, so it needs the window still registered.
	 * Fields set to null below stay null until businessOnInit runs again for that window.
	 */
	public void destroy(int wndId) {
		m_BusinessOne.clearImg(CtrlManager.getInstance().QueryCustomScreen(wndId));
		switch (wndId) {
		case 4:
			m_storageItemVec = null;
			storageItemDB = null;
			break;
		case 5:
			m_itemCtrlBagVec = null;
			break;
		case 6:
			data = null;
			dataIntdeID = null;
			break;
		case 7:
			m_shopCtrlItemVec = null;
			m_ItemShop = null;
			m_GoodsItemShop = null;
			buyState = 0;
			isStorgeShop = false;
			isStorgeSilver = false;
			vipShopIteninfo = null;
			equipmentsItem = null;
			shopState = 0;
			gridesshopindex = 0;
			break;
		case 8:
			Eudemon.EudemonInfoState = 0;
			Eudemon.getInstance().m_eudemonInfoVec = null;
			User.m_UserInfoData = null;
			useradd = null;
			break;
		case 10:
			m_BusinessOne.m_LoginRole = null;
			m_Effect = null;
			// Releases two images by their ImagePointer ids when window 10 closes.
			ImagePointer.freeImage(5810000);
			ImagePointer.freeImage(5790000);
			break;
		case 11:
			recessItemID = -1;
			appraisalBookItemDB = null;
			s_skillBookRecess = null;
			s_itemAppraisa = null;
			break;
		case 13:
			s_itemsRecess = null;
			break;
		case 15:
			m_aroundUserVec = null;
			m_tempOther = null;
			break;
		case 16:
			s_itemsdisconnect = null;
			break;
		case 19:
			giftitemgDB = null;
			m_giftItemVec = null;
			break;
		case 45:
			m_mapFindRoadStringListVec = null;
			break;
		case 46:
			// Sets the map multiple to 3 before the current map data and images are dropped.
			setMapMultiple(3);
			m_curMap_virtualVec = null;
			m_curMap_npcInScreen = null;
			m_curMap_roadInScreen = null;
			m_curMap_VertexDB = null;
			GameScreen.m_curMapNpcImg = null;
			GameScreen.m_curMapCouImg = null;
			break;
		case 47:
			m_foodTargetVec = null;
			setUseFood(null);
			Eudemon.getInstance().m_item_eudemon_queryVec = null;
			break;
		case 51:
			freeMaterial();
			Matemp = 1;
			break;
		case 57:
			BusinessTwo.m_screenTempVec = null;
			BusinessTwo.m_screenTempData = null;
			BusinessTwo.m_screenTempData2 = null;
			break;
		case 70:
			m_shopForSold = null;
			m_shopForSoldStructor = null;
			selectItem = null;
			break;
		case 71:
			m_queryOfNumber = null;
			break;
		case 72:
			m_shopForSold = null;
			m_BusinessTwo.moneyImg = null;
			break;
		case 90:
			architTypesVecor = null;
			break;
		case 121:
			m_shortCutSet_skill = null;
			m_shortCutSetDB = null;
			break;
		case 125:
			currentAbility = null;
			PetSubjectPercent = null;
			break;
		case 128:
			inviterInfoVec = null;
			break;
		case 159:
			m_OfferRewardTask = null;
			m_OfferRewardTaskTime = -1;
			break;
		case 332:
			useraddNew = null;
			break;

		}		
		BusinessOne.getBusiness().destroyBusinessOne(wndId);
		BusinessTwo.getBusiness().destroyBusinessTwo(wndId);
	}

	/**
	 * 流量统计
	 */
	public void openFlowDataWnd() {
		// Window 102's slot 0 is set to 3 before its title and content are built.
		CustomScreen cs = CtrlManager.getInstance().openCtrl(102);
		cs.setVarAt(0, new MyInteger(3));
		cs.titleCtrl("流量统计", "清除", "返回");
		TextEx text = (TextEx) cs.getCtrl(102001);

		text.clean();
		text.addContent("*0");
		// The stored record holds sent bytes, received bytes and total minutes, in that order. If
		// there is no record, all three start at 0, and text that is not a number throws from the
		// parse calls.
		String[] tmpList = Utils.getRmsStrArr("PET_OL_FlowData", 1, 0);

		long sendData = 0;
		long receive = 0;
		int onLineTime = 0;
		if (tmpList != null) {
			sendData = Long.parseLong(tmpList[0]);
			receive = Long.parseLong(tmpList[1]);
			onLineTime = Integer.parseInt(tmpList[2]);
		}
		// Minutes since the last save, which are not yet part of the stored total.
		long curTime = (System.currentTimeMillis() - MyGameCanvas.onResetLineTime) / 1000 / 60;

		// Session length is counted from onLineStartTime and is separate from the stored total.
		text.addContent("*9在线时长：*0" + ((System.currentTimeMillis() - MyGameCanvas.onLineStartTime) / 1000 / 60)
				+ "分钟");
		// Unsaved counters plus stored bytes, cut down to whole KB: 3000 bytes shows as 2KB.
		text.addContent(
				"*9接收数据：*0" + ((MyGameCanvas.receiveByteDataClent + receive) / 1024) + "KB");
		text.addContent(
				"*9发送数据：*0" + ((MyGameCanvas.sendByteDataClent + sendData) / 1024) + "KB");
		// Total minutes split into hours and minutes: 130 shows as 2 hours and 10 minutes.
		text.addContent("*9总时长：*0" + ((onLineTime + curTime) / 60) + "小时" + (onLineTime + curTime) % 60 + "分钟");
		// Sizes the text control to fit all the lines just added.
		text.setWH(0, text.getTotalHeight());
	}

	/**
	 * 流量统计's 清除: the stored record and the unsaved counters and minutes emptied, the zeros shown.
	 */
	public void clearFlowData() {
		Utils.saveUserAddFlowData(0, 0, 0);
		MyGameCanvas.sendByteDataClent = 0;
		MyGameCanvas.receiveByteDataClent = 0;
		MyGameCanvas.onResetLineTime = System.currentTimeMillis();
		openFlowDataWnd();
	}

	/**
	 * Adds the unsaved counters and minutes into the stored record, then zeroes them so the next
	 * save does not count them twice.
	 */
	public void saveUserFlowData() {
		// The elapsed time is cut down to whole minutes before the reset time moves to now, so
		// partial minutes are lost. After 90 seconds, 1 minute is added and 30 seconds are
		// dropped.
		int addTime = (int) ((System.currentTimeMillis() - MyGameCanvas.onResetLineTime) / 1000 / 60);
		MyGameCanvas.onResetLineTime = System.currentTimeMillis();

		String[] tmpList = Utils.getRmsStrArr("PET_OL_FlowData", 1, 0);

		long sendData = 0;
		long receive = 0;
		int onLineTime = 0;
		if (tmpList != null) {
			sendData = Long.parseLong(tmpList[0]);
			receive = Long.parseLong(tmpList[1]);
			onLineTime = Integer.parseInt(tmpList[2]);
		}
		Utils.saveUserAddFlowData(MyGameCanvas.sendByteDataClent + sendData, MyGameCanvas.receiveByteDataClent + receive,
				addTime + onLineTime);
		// Clearing the counters after the save matches openFlowDataWnd, which adds these same
		// counters to the stored totals.
		MyGameCanvas.sendByteDataClent = 0;
		MyGameCanvas.receiveByteDataClent = 0;
	}

	/**
	 * 世界地图列表
	 * 
	 * @param cs
	 */
	public void worldmapListPressOK(CustomScreen cs) {
		// Only the world map grid 386001 reacts, and only if a cell is selected. It then opens a
		// two-option menu whose chosen index worldmapListMenu reads.
		int fouseid = cs.getfocusedID();
		switch (fouseid) {
		case 386001:
			Grid grid = (Grid) cs.getCtrl(386001);
			int sel = grid.getSel();
			Object cell = grid.getGridObj(sel);
			if (cell != null) {
				Engine.getInstance()
						.createMenu(-1, -1, 1, 34, 0, new String[] { "寻路", "传送" },
								67108864, cs);
			}
			break;
		}
	}

	/**
	 * Sends the chosen menu index with the coordinates of MapWorld.mapPos[sel], so grid row sel
	 * must match row sel of mapPos.
	 */
	public void worldmapListMenu(CustomScreen cs) {
		Grid grid = (Grid) cs.getCtrl(386001);
		int sel = grid.getSel();
		Object cell = grid.getGridObj(sel);
		if (cell != null) {
			int menuIndex = Engine.getInstance().getMenuSelIndex(10);
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2),
					new MyInteger(210001), new MyInteger(menuIndex), new MyInteger(MapWorld.getInstance().mapPos[sel][0]),
					new MyInteger(MapWorld.getInstance().mapPos[sel][1]));
		}
	}

	/**
	 * 排序好友
	 */
	public boolean sortFriend(MyDataType[] newData, int amount) {
		// Scans the first amount entries of s_Friend, so amount must not exceed the list size.
		// Field 5 sets the group: records equal to 1 are the ones getVipFriendAmount counts. Field
		// 4 gives a descending order within a group. It returns false after inserting, and true
		// when nothing was inserted.
		for (int i = 0; i < amount; i++) {
			MyDataType[] nData = (MyDataType[]) EntityManager.s_Friend.elementAt(i);
			// Puts the new record before the first entry that has the same field 5 and a smaller
			// field 4.
			if (newData[4]
					.getData() > nData[4]
							.getData()
					&& newData[5]
							.getData() == nData[5]
									.getData()) {
				EntityManager.s_Friend.insertElementAt(newData, i);
				return false;
			}
			// The count is recomputed on every pass. With no counted entries, a new record whose
			// field 5 is 1 goes in at i. That is index 0 when amount is at least 1.
			int num = getVipFriendAmount();
			if (num == 0 && newData[5].getData() == 1) {
				EntityManager.s_Friend.insertElementAt(newData, i);
				return false;
			} else if (newData[5].getData() == 1 && i > num) {
				EntityManager.s_Friend.insertElementAt(newData, num);
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts every s_Friend record whose field 5 equals 1, wherever it sits in the list.
	 */
	public byte getVipFriendAmount() {
		byte amount = 0;
		for (int i = 0; i < EntityManager.s_Friend.size(); i++) {
			MyDataType[] fData = (MyDataType[]) EntityManager.s_Friend.elementAt(i);
			if (fData[5].getData() == 1) {
				amount++;
			}
		}
		return amount;
	}
}
