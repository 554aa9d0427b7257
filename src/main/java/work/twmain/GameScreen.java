/*
 * Runs the main in-game screen as one shared CustomScreen. onInit places the HUD controls for the
 * current MyGameCanvas.flag layout. update is called each frame with the key, the click key and
 * the touch point; it handles screen shortcuts, moves the user and the team, and starts path
 * searches. draw paints the HUD around the map. Menu and grid picks flow through menuCommand,
 * subMenuCommand and resolveGameScreenSubMenu and end as window openings or PacketProcess packets.
 * Dialog answers arrive as window 3's control id plus a mode constant and are decoded in
 * eventType. update, draw and the menu handlers mostly use controls looked up with getCtrl without
 * null checks, so they expect onInit to have built them.
 */
package work.twmain;

import base.math.Node;
import base.utils.MyBoolean;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.RMS;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.ApiEventListener;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.Npc;
import work.gameobj.OtherPlayer;
import work.gameobj.User;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Digit;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;
import work.wnds.BattleScreen;

/**
 * Lazily created singleton. The constructor passes fixed zero and -1 arguments to CustomScreen,
 * and all real layout happens in onInit.
 */
public class GameScreen extends CustomScreen {

    /**
     * Holds the single instance handed out by getInstance. Nothing here resets it, so every later
     * call returns the same screen, and its static fields keep their values across
     * re-initialisation.
     */
    private static GameScreen gs = null;

    /**
     * Level digits drawn by drawUserAtrr. Layouts 4 and 5 position them before super.onInit;
     * layouts 1 to 3 position them later, inside the image-loading try block of onInit.
     */
    public Digit m_DigitPlayer = new Digit(30, 8, 2, 0, 0);

    /**
     * Pet level digits, drawn only while EntityManager.s_pPet is not null.
     */
    public Digit m_DigitPet = new Digit(30, 8, 2, 0, 0);
    /**
     * Sent as the last integer of the 1103 packet in the GAMESCREEN_RESERVE_ACCEPT answer when
     * window 66's variable 4 is not 19.
     */
    public static int focusedMapObjId;
    public static String focusedMapObjName = "";
    private static ImagePointer m_MsgImg = new ImagePointer(5850000); //信箱图标
    /**
     * Refers to the same ImagePointer object as m_MsgImg, so both draws in drawTempBagAndMail use
     * one image.
     */
    private static ImagePointer m_MsgImg2 = m_MsgImg; //信箱图标
    private static ImagePointer m_helpImg = new ImagePointer(5630000); //提问图标
    /**
     * Chosen in onInit from the user's shape value. It is drawn at the portrait corner unless the
     * user has vehicle skills, in which case a single character replaces it.
     */
    private ImagePointer m_HairImg;
    /**
     * Set by initColor to one of two images depending on Color_Index, and drawn centred just above
     * the shortcut grid in layout 4.
     */
    public ImagePointer m_ImgCrossband;
    /**
     * Portrait frame drawn at the origin, in layout 4 only.
     */
    private ImagePointer m_ImgIcon;
    /**
     * Holds the nine slot-number frames that drawShortCutIndex draws over the shortcut grid.
     */
    private ImagePointer m_shortCutImg;

    public static boolean m_AountBatt;

    public static int m_AountBattSkillTyep;

    public static Image m_curMapCouImg;

    public static ImagePointer m_curMapNpcImg; //地图上Npc标志

    /**
     * Cleared when the exit menu is answered or the help entry is picked. While it is true,
     * drawTempBagAndMail draws the help icon and shifts the private and temp-bag labels left by
     * the icon width plus 5.
     */
    public static boolean m_help; //是否显示提问图标

    public static int m_time;

    public static TextEx m_helpText;

    public static TextEx m_helpTextback;

    /**
     * Scrolling message panel, created lazily by addShowMsg and drawn by drawBetweenBK_AND_CTRLS
     * over a semi-transparent strip.
     */
    public static TextEx m_msgText;

    /**
     * Blink timer for the HUD marks. drawTempBagAndMail draws them only when more than 400 ms have
     * passed since this stamp, and moves the stamp forward once more than 800 ms have passed.
     */
    public static long m_MsgImgTime = System.currentTimeMillis();

    /**
     * Stamp of the last title-mode toggle. While OtherPlayer.DrawTitleKey is below 2, it flips
     * between 0 and 1 every 5 seconds.
     */
    public static long m_TitleTime = System.currentTimeMillis();

    /**
     * addShowMsg copies this into m_msgText as both the maximum count and the maximum line count.
     * clickMainAction saves it with the other system settings.
     */
    public static int m_MagAmount = 4;         //界面左上角留言保留的数量

    /**
     * Toggled between 0 and 3 by entry 3 of grid 3040 and saved with the settings. In
     * showMainBtns, the values 2, 3 and 4 skip the list of nearby objects and show only the
     * focused one.
     */
    public static int m_ShowType = 4;         //界面显示设置

    public static boolean m_ShowIndex = true;       //是否显示频道信息

    public static boolean m_showHelp = true;	  //是否显示系统公告

    public static boolean m_showstateword = true; //是否显示状态文字

    public static boolean m_AutoWalk = false; //是否是自动行走

    /**
     * Cleared on every notify event and after a KEY_VALUE 0 press. While this flag and m_AutoWalk
     * are both set, isAutoWalking copies each frame's key into the canvas serial key, and update
     * leaves STATUS_USER_STOP unchanged instead of clearing it.
     */
    public static boolean m_AutonWalking = false; //是否在自动行走

    public static boolean m_isShowNpcName = false;

    public static byte m_isRequirement = 0;

    public static boolean m_AountBatt_CAPTURE = true;

    public static boolean m_showOwnName = true;

    /**
     * Bit mask read by the tutor entry. Bit 1 set with bit 4 clear, or bit 128 set, gives the
     * three-entry pop-up; any other value gives the four-entry one.
     */
    public static int m_tutor_mode = 0;
    /**
     * Group id sent with packet 1030 in all three marriage answers.
     */
    public static int Marry_Group_ID = 0;

    /**
     * Name of the map object last offered in the context pop-up. When a pick has this name,
     * resolveGameScreenSubMenu acts on MapObject.focuseTempObj instead of treating the pick as a
     * menu entry.
     */
    public static String otherPlay = "";

    /**
     * Row of Const.Color_Type that initColor copies from. Row 6 also selects the alternate
     * crossband image.
     */
    public static int Color_Index = 0;
    public static int serverColorIndex = -1;

    /**
     * Drawn in the HUD's right column when not empty. Its y moves up 12 pixels when m_showBuild is
     * empty.
     */
    public static String EditBoxString = "";

    /**
     * Drawn in the HUD's right column above the edit-box text when not empty.
     */
    public static String m_showBuild = "";

    /**
     * Loaded in onInit from the first entry of Const.pathsStr. If the load fails, the layout code
     * for flags 1 to 3 is skipped too.
     */
    public static Image viewbattleImage = null;

    //时间字符串
    public static String TimeStr = null;

    public static ImagePointer timeImg = new ImagePointer(5801616, 19); //时间图标

    public static byte m_Mdiscretion = 0;

    /**
     * Chooses the query family for the shared entries 规则说明, 查询配对 and 历史战绩: 1 after the 决斗 pop-up,
     * 2 after the 武神坛 pop-up. Building the PK sub-menu resets it to 0, and with 0 those entries
     * send nothing.
     */
    public static byte pKSpann_QueryType = 0;

    /**
     * Loaded from the midlet context in onInit. It is set to null when loading throws.
     */
    public static Image exitImg = null;

    public static int callbackCtrl = 0;

    /**
     * Server rows in 'token@token@...' form. Element 0 extends list 3001, element 1 extends the
     * number set that subMenu checks, and every row is scanned by its first token in
     * addMenuCommand mode 3.
     */
    public static String[] strMenuDat = null;

    /**
     * Server rows in the same '@' format. addMenuCommand mode 4 returns the tokens that follow the
     * matching first token, and resolveGameScreenSubMenu shows them as a further pop-up.
     */
    public static String[] strSecMenuDat = null;
    public static boolean isSendData;

    /**
     * Index 0 holds an id string and index 1 a name, both used by the two friend-message answers.
     * Index 0 must parse as an int, or Integer.parseInt throws.
     */
    public static String[] m_vpacketProcess;

    /**
     * Both helpers are fetched when the instance is constructed, so getInstance depends on them
     * being obtainable at that point.
     */
    private Business m_Business = Business.getBusiness();

    private BusinessTwo m_BusinessTwo = BusinessTwo.getBusiness();

    /**
     * Left and top of the mini-map image. Both stay -1 until reOnInit copies them from the node it
     * receives.
     */
    private int m_miniMapLeft = -1;

    private int m_miniMapTop = -1;
    /**
     * Start of the current 30-second period. When it ends, update drops the oldest message line
     * and requests garbage collection.
     */
    private long m_GcTime = System.currentTimeMillis();
    /**
     * Gate for NPC dialog packets. makeNPCDialog sets it to false on action 100 and back to true
     * once window 6 is no longer open.
     */
    boolean openNpc = true;

    /**
     * Control ids inside this screen. getCtrl is called with them after super.onInit, and most of
     * the calls do not check for null.
     */
    public static final int UID_CUSTOMSCREEN1 = 3000; //底层Custom

    public static final int UID_STRINGLIST3 = 3001; //主菜单

    public static final int UID_BUTTON4 = 3002; //left

    public static final int UID_BUTTON5 = 3003; //right

    public static final int UID_BUTTON6 = 3004; //ok

    public static final int UID_GRID7 = 3005; //ShortGrid

    public static final int UID_GRID6 = 3006; //Name+Local

    public static final int UID_STRINGLIST15 = 3007; //sub Menu Set

    public static final int UID_STRINGLIST88 = 3009; //Player sub menu Set

    public static final int UID_GRID15 = 3015; //SlectShotrCutMenu

    public static final int UID_TEXTEX21 = 3011; //ExitGame Msg

    public static final int UID_TEXTEX22 = 3012; //Exit Game BTN

    public static final int UID_BUTTON_OK15 = 3035; //软键左软键

    public static final int UID_BUTTON_BAKCK16 = 3036; //软键右软键

    public static final int UID_BUTTON_TALK17 = 3037; //传音符

    public static final int UID_BUTTON_MENU18 = 3038; //主菜单头像

    public static final int UID_BUTTON_SEACH19 = 3039; //搜索

    public static final int UID_GRID40 = 3040; //New MainMenu

    public static final int UID_GRID41 = 3041; //第二层菜单

    public static final int UID_GRID42 = 3042; //显示隐藏第二层菜单的按钮

    public static final int UID_GRID43 = 3043; //New MainMenu

    /**
     * Mode codes for confirm dialogs. showApplyDlg and showTeamDlg add them to the control id of
     * window 3, and getWndEventType rebuilds the same sum, so eventType can tell which answer
     * arrived. Each value must stay distinct for that match.
     */
    public static final byte GAMESCREEN_MODE_ADMSG_FRIEND = 1;
    public static final byte GAMESCREEN_MODE_ADMSG_ACCEPT = 2;
    public static final byte GAMESCREEN_MSG_TRADE_ACCEPT = 3;
    public static final byte GAMESCREEN_MSG_TRADE_REFUSE = 4;
    public static final byte MODEAPPLY_JOINTEAM_ACCEPT = 5;
    public static final byte MODEAPPLY_JOINTEAM_REJECT = 6;
    public static final byte MODE_ASKJOINTEAM_ACCEPT = 7;
    public static final byte MODE_ASKJOINTEAM_REJECT = 8;
    public static final byte GAMESCREEN_MSG_EXIT = 9;
    public static final byte MODE_SURE_CRUSH_TEAM = 10;
    public static final byte MODE_NOTSURE_CRUSH_TEAM = 11;
    public static final byte MODE_SURE_LEADER_LEAVE_TEAM = 12;
    public static final byte MODE_NOTSURE_LEADER_LEAVE_TEAM = 13;
    public static final byte MODE_SURE_MEMBER_LEAVE_TEAM = 14;
    public static final byte MODE_NOTSURE_MEMBER_LEAVE_TEAM = 15;
    public static final byte MODE_SURE_KIOUT_TEAM = 16;
    public static final byte MODE_NOTSURE_KIOUT_TEAM = 17;
    public static final byte MODE_SURE_FOLLOWLEADER = 18;
    public static final byte MODE_NOTSURE_FOLLOWLEADER = 19;
    public static final byte GAMESCREEN_TASKMENU = 20;
    public static final byte GAMESCREEN_TUTOR_INVITE_ACCEPT = 21;
    public static final byte GAMESCREEN_TUTOR_INVITE_REFUSE = 22;
    public static final byte GAMESCREEN_TUTOR_JOIN_ACCEPT = 23;
    public static final byte GAMESCREEN_TUTOR_JOIN_REFUSE = 24;
    public static final byte GAMESCREEN_SYN_INVITE_ACCEPT = 25;
    public static final byte GAMESCREEN_SYN_INVITE_REJECT = 26;
    public static final byte GAMESCREEN_SYN_ALLY_ACCEPT = 27;
    public static final byte GAMESCREEN_SYN_ALLY_REJECT = 28;
    public static final byte GAMESCREEN_REHEARSE_ACCEPT = 29;
    public static final byte GAMESCREEN_REHEARSE_REJECT = 30;
    public static final byte GAMESCREEN_TEAM_PK_ACCEPT = 31;
    public static final byte GAMESCREEN_TEAM_PK_REFUSE = 32;
    public static final byte GAMESCREEN_ENDSTUDY_OK = 33;
    public static final byte GAMESCREEN_ENDSTUDY_NO = 34;
    public static final byte GAMESCREEN_REBORN_ACCEPT = 35;
    public static final byte GAMESCREEN_REBORN_REJECT = 36;
    public static final byte GAMESCREEN_TEMPBAG_ACCEPT = 37;
    public static final byte GAMESCREEN_TEMPBAG_REJECT = 38;
    public static final byte GAMESCREEN_CONGTINUE_FIND_ROAD_ACCEPT = 39;
    public static final byte GAMESCREEN_CONGTINUE_FIND_ROAD_REJECT = 40;
    public static final byte GAMESCREEN_TEAMPK_OK = 41;
    public static final byte GAMESCREEN_TEAMPK_NO = 42;
    public static final byte GAMESCREEN_MARRY_OK = 43;
    public static final byte GAMESCREEN_MARRY_NO = 44;
    public static final byte GAMESCREEN_MARRY_DIS = 45;
    public static final byte GAMESCREEN_CHOOSE_EUDEMON_ACCEPT = 46;
    public static final byte GAMESCREEN_CHOOSE_EUDEMON_REJECT = 47;
    public static final byte GAMESCREEN_RESERVE_ACCEPT = 48;
    public static final byte GAMESCREEN_RESERVE_REJECT = 49;
    public static final byte GAMESCREEN_TRY_REGISTER_ACCEPE = 50;
    public static final byte GAMESCREEN_TRY_REGISTER_REJECT = 51;
    public static final byte GAMESCREEN_Save_FuBen_OK = 52;
    public static final byte GAMESCREEN_Save_FuBen_Return = 53;
    public static final byte GAMESCREEN_SYNWARINVITE_ACCEPE = 54;
    public static final byte GAMESCREEN_SYNWAR_QUERYBATTLE_ACCEPT = 55;
    public static final byte GAMESCREEN_SYNWAR_QUERYBATTLE_REJECT = 56;
    public static final byte GAMESCREEN_SWORN_ACCEPT = 57;
    public static final byte GAMESCREEN_SWORN_REJECT = 58;

    /**
     * Passes a zero position, a zero size and -1 to CustomScreen. No controls are created or
     * placed until onInit.
     */
    public GameScreen() {
        super(0, 0, 0, -1);

    }

    /**
     * Creates the screen on the first call without running onInit. getCtrl results are usable only
     * after onInit has run.
     */
    public static GameScreen getInstance() {
        if (gs == null) {
            gs = new GameScreen();
        }
        return gs;
    }

    /**
     * Restores the soft-key images that onInit assigns (buttonImage 0 to 2) for whichever region
     * contains the touch point. It does nothing while window 3 is not open, and the menu button
     * changes only when window 3 is on top.
     */
    public void resetButton(int nKeyx, int nKeyy) {
        if (CtrlManager.getInstance().QueryCustomScreen(3) != null) {
            if (Utils.checkLeftSoftKeyRegion(nKeyx, nKeyy)) {
                ((Button) getCtrl(UID_BUTTON_OK15)).setImage(new ImagePointer(MyGameCanvas.buttonImage[0], 6401));
            } else if (Utils.checkRightSoftKeyRegion(nKeyx, nKeyy)) {
                ((Button) getCtrl(UID_BUTTON_BAKCK16)).setImage(new ImagePointer(MyGameCanvas.buttonImage[1], 6402));
            } else if (CtrlManager.getInstance().getTopWnd() == 3 && Utils.checkMainMenu(nKeyx, nKeyy)) {
                ((Button) getCtrl(UID_BUTTON_MENU18)).setImage(new ImagePointer(MyGameCanvas.buttonImage[2], 6404));
            }
        }
    }

    /**
     * Counterpart of resetButton. It swaps in buttonImage 3 to 5 for the same three regions, under
     * the same window 3 checks.
     */
    public void checkSetButton(int nKeyx, int nKeyy) {
        if (CtrlManager.getInstance().QueryCustomScreen(3) != null) {
            if (Utils.checkLeftSoftKeyRegion(nKeyx, nKeyy)) {
                ((Button) getCtrl(UID_BUTTON_OK15)).setImage(new ImagePointer(MyGameCanvas.buttonImage[3], 64001));
            } else if (Utils.checkRightSoftKeyRegion(nKeyx, nKeyy)) {
                ((Button) getCtrl(UID_BUTTON_BAKCK16)).setImage(new ImagePointer(MyGameCanvas.buttonImage[4], 64002));
            } else if (CtrlManager.getInstance().getTopWnd() == 3 && Utils.checkMainMenu(nKeyx, nKeyy)) {
                ((Button) getCtrl(UID_BUTTON_MENU18)).setImage(new ImagePointer(MyGameCanvas.buttonImage[5], 64004));
            }
        }
    }

    //-------我的坐标，人物的头像，宠物的头像------------------------------------
    @Override
    public boolean onInit() {

        // Returns at once when strMenuDat is null. Otherwise it appends the server's extra entries
        // to list 3001, dropping the first token of strMenuDat[0].
        addMenuCommand(null, null, 1);
        m_ImgIcon = new ImagePointer(5580000);
        this.m_shortCutImg = new ImagePointer(5560507);

        // Element 1 of the user's info data is read as a short shape value, and the hair image id
        // is derived from it. For example, 12 gives 109000000 + 120000 + 3030 = 109123030 because
        // 12 / 10 is 1, while 25 gives 110253030.
        final int nShape = ((MyShort) (EntityManager.s_pUser.m_InfoData.elementAt(1))).sData;
        if ((nShape / 10) == 1) {
            m_HairImg = new ImagePointer(109000000 + nShape * 10000 + 3030, 0);
        } else {
            m_HairImg = new ImagePointer(110000000 + nShape * 10000 + 3030, 0);
        }
        // Layouts 4 and 5 use fixed pixel positions for the digits. Layouts 1 to 3 get scaled
        // offsets later, inside the image try block.
        if (MyGameCanvas.flag == 4) {
            m_DigitPlayer.setPospx(0, 24);
            m_DigitPet.setPospx(25, 21);
        } else if (MyGameCanvas.flag == 5) {
            m_DigitPlayer.setPospx(5, 37);
            m_DigitPet.setPospx(39, 72);
        }
        // The repositioning below comes after the base initialisation, so its values are the ones
        // that stay.
        super.onInit();
        if (MyGameCanvas.flag == 4) {
            // Centres the shortcut grid horizontally. For example, cw 240 and width 180 give px
            // 30.
            this.getCtrl(UID_GRID7).px = (short) ((MyGameCanvas.cw - this.getCtrl(UID_GRID7).width) / 2);
        } else if (MyGameCanvas.flag == 5) {
            // Layout 5 anchors the grids to the right and bottom edges: 3041 at cw-220, 3042 at
            // cw-70, and the shortcut grid at cw-30, centred vertically less 15. Grid 3043 is a 48
            // by 48 square at the bottom left. Grid 3040 sits 10 pixels above the bottom edge,
            // with its down neighbour set to itself.
            this.getCtrl(UID_GRID41).px = (short) (MyGameCanvas.cw - 220);
            this.getCtrl(UID_GRID41).py = (short) (20);
            this.getCtrl(UID_GRID42).px = (short) (MyGameCanvas.cw - 70);
            this.getCtrl(UID_GRID42).py = (short) (30);
            this.getCtrl(UID_GRID7).px = (short)(MyGameCanvas.cw - 30);
            this.getCtrl(UID_GRID7).py = (short) ((MyGameCanvas.ch - this.getCtrl(UID_GRID7).height) / 2 - 15);
            this.getCtrl(UID_GRID43).setPospx(10, MyGameCanvas.ch - this.getCtrl(UID_GRID40).height);
            this.getCtrl(UID_GRID43).setWH(48, 48);
            this.getCtrl(UID_GRID40).px = 60;
            this.getCtrl(UID_GRID40).py = (short) (MyGameCanvas.ch - this.getCtrl(UID_GRID40).height - 10);
            this.getCtrl(UID_GRID40).downID = UID_GRID40;

        }
        // The main list starts hidden. leftCtrl, mainMenuPick or the '主菜单' pick show it later.
        disactiveCtrl(UID_STRINGLIST3);
        // Grid 3006 holds two label buttons as wide as its first column. Slot 0 receives the map
        // name and slot 1 the '(x,y)' text, both from reOnInit and addGridPos.
        Grid grid = (Grid) getCtrl(UID_GRID6);
        grid.setMode(256, true);

        Button oneLine = new Button("", Const.colorValArray[0], 16777216);
        oneLine.setWH(grid.getGridArryWidth(0), 0);
        grid.setGridObj(oneLine, 0);

        Button secondLine = new Button("", Const.colorValArray[0], 16777216);
        secondLine.setWH(grid.getGridArryWidth(0), 0);
        grid.setGridObj(secondLine, 1);

        getCtrl(UID_STRINGLIST3).setMode(67108866, true);
        getCtrl(UID_STRINGLIST15).setMode(67108866, true);
        getCtrl(UID_STRINGLIST88).setMode(67108866, true);
        getCtrl(UID_GRID7).setMode(256, true);

        BusinessOne.getBusiness().addStringListNumImg(
                (StringList) getCtrl(UID_STRINGLIST3), null, false);
        BusinessOne.getBusiness().addStringListNumImg(
                (StringList) getCtrl(UID_STRINGLIST15), null, false);
        BusinessOne.getBusiness().addStringListNumImg(
                (StringList) getCtrl(UID_STRINGLIST88), null, false);

        initColor();
        // Grids 3040 to 3043 get their image buttons in every layout except 4.
        if (MyGameCanvas.flag != 4) {
            initNewMainScreenImage();
        }
        // This check guards only the empty case. setGridImg still needs at least 9 shortcut
        // records, or 10 outside layouts 4 and 5.
        if (EntityManager.m_shortCutDB.size() > 0) {
            setGridImg();
        }
        // viewbattleImage is loaded first. If that load throws, the layout code for flags 1 to 3
        // below is skipped as well, and only the message is printed.
        try {
            viewbattleImage = Image.createImage(Const.pathsStr[0] + "png2170000.png");
            if (MyGameCanvas.flag == 3) {
                // Layouts 1 to 3 follow one pattern. The shortcut grid goes against the right
                // edge, the ok, back and menu buttons stack at a fixed scaled x, and the level
                // digits get scaled offsets; only the numbers differ.
                getCtrl(UID_GRID7).setPospx(MyGameCanvas.cw - getCtrl(UID_GRID7).width, Utils.getOffsetX(68));
                Button okbtn = (Button) getCtrl(UID_BUTTON_OK15);
                okbtn.setPospx(Utils.getOffsetX(488), Utils.getOffsetY(224));
                okbtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[0], 6401));

                Button backbtn = (Button) getCtrl(UID_BUTTON_BAKCK16);
                backbtn.setPospx(Utils.getOffsetX(488), Utils.getOffsetY(292));
                backbtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[1], 6402));

                Button menubtn = (Button) getCtrl(UID_BUTTON_MENU18);
                menubtn.setPospx(Utils.getOffsetX(488), Utils.getOffsetY(5));
                menubtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[2], 6404));

                this.m_DigitPlayer.setPospx(Utils.getOffsetX(12), Utils.getOffsetY(56)); //人物等级
                this.m_DigitPet.setPospx(Utils.getOffsetX(57), Utils.getOffsetY(106)); //宠物等级
            } else if (MyGameCanvas.flag == 2) {
                getCtrl(UID_GRID7).setPospx(MyGameCanvas.cw - getCtrl(UID_GRID7).width, Utils.getOffsetX(88));
                Button okbtn = (Button) getCtrl(UID_BUTTON_OK15);
                okbtn.setPospx(Utils.getOffsetX(626), Utils.getOffsetY(312));
                okbtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[0], 6401));

                Button backbtn = (Button) getCtrl(UID_BUTTON_BAKCK16);
                backbtn.setPospx(Utils.getOffsetX(626), Utils.getOffsetY(400));
                backbtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[1], 6402));

                Button menubtn = (Button) getCtrl(UID_BUTTON_MENU18);
                menubtn.setPospx(Utils.getOffsetX(626), Utils.getOffsetY(5));
                menubtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[2], 6404));

                this.m_DigitPlayer.setPospx(Utils.getOffsetX(12), Utils.getOffsetY(62)); //人物等级
                this.m_DigitPet.setPospx(Utils.getOffsetX(66), Utils.getOffsetY(112)); //宠物等级
            } else if (MyGameCanvas.flag == 1) {
                getCtrl(UID_GRID7).setPospx(MyGameCanvas.cw - getCtrl(UID_GRID7).width, Utils.getOffsetX(88));
                Button okbtn = (Button) getCtrl(UID_BUTTON_OK15);
                okbtn.setPospx(Utils.getOffsetX(678), Utils.getOffsetY(312));
                okbtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[0], 6401));

                Button backbtn = (Button) getCtrl(UID_BUTTON_BAKCK16);
                backbtn.setPospx(Utils.getOffsetX(678), Utils.getOffsetY(400));
                backbtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[1], 6402));

                Button menubtn = (Button) getCtrl(UID_BUTTON_MENU18);
                menubtn.setPospx(Utils.getOffsetX(678), Utils.getOffsetY(5));
                menubtn.setImage(new ImagePointer(MyGameCanvas.buttonImage[2], 6404));

                this.m_DigitPlayer.setPospx(Utils.getOffsetX(12), Utils.getOffsetY(62)); //人物等级
                this.m_DigitPet.setPospx(Utils.getOffsetX(66), Utils.getOffsetY(112)); //宠物等级
            }

            // Every layout other than 4 ends up with no image on the menu and back buttons. This
            // replaces the images just set for layouts 1 to 3.
            if (MyGameCanvas.flag != 4) {
                ((Button) getCtrl(UID_BUTTON_MENU18)).setImage(null);
                ((Button) getCtrl(UID_BUTTON_BAKCK16)).setImage(null);
            }
        } catch (Exception e) {
            System.out.println("图片加载出错");
        }
        // A missing exitimg.png is tolerated, and exitImg stays null.
        try {
            exitImg = Image.createImage(MyMidlet.context, "exitimg.png");
        } catch (Exception ex) {
            exitImg = null;
        }
        // Reads the saved auto-attack setting from the record store each time onInit runs.
        BusinessTwo.getBusiness().readAutoAttackFormRms();

        // Adds a text button with id 3045 (UID_BUTTON_TALK17 + 8) and list 3001 as its up
        // neighbour. update handles its press with KEY_VALUE 1 or 6, and notifyEvent_func skips
        // events from it.
        Button bttButton=new Button("回城",0,0);
        bttButton.id=UID_BUTTON_TALK17+8;
        bttButton.upID=UID_STRINGLIST3;
        bttButton.setMode(262144,true);
        bttButton.setActive(true);
        this.addCtrl(bttButton);
        bttButton.setWH(60,25);
        // The size is set after addCtrl. The button is 60 by 25, placed 100 pixels in from the
        // right edge and 60 pixels down.
        bttButton.setPospx(MyGameCanvas.cw-100,60);
        return true;
    }

    /**
     * Copies ten values from row Color_Index of Const.Color_Type into the Const COLOR_ fields in
     * the order shown, then calls Utils.initBoxImg. Color_Index must be a valid row index. The
     * crossband image is set through getInstance rather than this.
     */
    public void initColor() {
        if (Color_Index == 6) {
            getInstance().m_ImgCrossband = new ImagePointer(5990000); //横边
        } else {
            getInstance().m_ImgCrossband = new ImagePointer(5980000); //横边
        }

        Const.COLOR_WNDBK = Const.Color_Type[Color_Index][0];
        Const.COLOR_LINEBK_ONE = Const.Color_Type[Color_Index][1];
        Const.COLOR_LINEBK_TWO = Const.Color_Type[Color_Index][2];
        Const.COLOR_LINEBK_THERE = Const.Color_Type[Color_Index][3];

        Const.COLOR_Button_OutOne = Const.Color_Type[Color_Index][4];
        Const.COLOR_Button_OutTwo = Const.Color_Type[Color_Index][5];
        Const.COLOR_Button_BK = Const.Color_Type[Color_Index][6];

        Const.COLOR_Button_Focuse_OutOne = Const.Color_Type[Color_Index][7];
        Const.COLOR_Button_Focuse_OutTwo = Const.Color_Type[Color_Index][8];
        Const.COLOR_Button_Focuse_BK = Const.Color_Type[Color_Index][9];
        Utils.initBoxImg();
    }

    /**
     * Per-frame input and world step. Several cases end the frame early: a pending progress
     * counter, the 3045 button, and either exit condition. Otherwise the base class routes input
     * to the controls, then the user, pets, other players, NPCs and team are moved, auto-team
     * logic runs, chat lines age every 30 seconds, a touch on empty ground becomes a path search,
     * and path following and team PK advance. Any exception is printed, and the rest of that
     * frame's step is skipped.
     */
    @Override
    public void update(int key, int clickKey, int nKeyx, int nKeyy) {

        // While EntityManager.progress_of_time is non-zero, KEY_VALUE 0, 2, 3, 4 or 5, or any
        // touch, sends packet 2405 with byte 4, clears the counter and ends the frame. That input
        // moves nothing else.
        if (EntityManager.progress_of_time != 0) {
            if (clickKey == Const.KEY_VALUE[0] || clickKey == Const.KEY_VALUE[4] || clickKey == Const.KEY_VALUE[5] || clickKey == Const.KEY_VALUE[2]
                    || clickKey == Const.KEY_VALUE[3] || nKeyx != -1 || nKeyy != -1) {
                PacketProcess.getInstance().createPacket(2405, new MyByte((byte) 4));
                EntityManager.progress_of_time = 0;
                return;
            }

        }
        // KEY_VALUE 1 or 6 while the 3045 button has focus sends packet 1608 with fixed arguments
        // and drops focus. The press never reaches super.update.
        if (clickKey == Const.KEY_VALUE[1] || clickKey == Const.KEY_VALUE[6]) {
            if (getfocusedID() == 3045) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(210001), new MyInteger(1), new MyInteger(42), new MyInteger(11));
                setFocusedId(-1);
                return;
            }
        }
        // KEY_VALUE 2 to 5 are stored in EntityManager.m_AutoKey only when list 3001 is hidden and
        // window 3 is on top.
        if (clickKey == Const.KEY_VALUE[2] || clickKey == Const.KEY_VALUE[3] || clickKey == Const.KEY_VALUE[4] || clickKey == Const.KEY_VALUE[5]) {

            if (getCtrl(UID_STRINGLIST3) != null
                    && !getCtrl(UID_STRINGLIST3).isVisible()) {
                if (CtrlManager.getInstance().getTopWnd() == 3) {
                    EntityManager.m_AutoKey = (short) clickKey;
                }
            }
        }
        try {
            // Once m_exitTime is set, the next key or touch exits after a 100 ms pause. The flag
            // is cleared first, so this path runs once.
            if (BusinessOne.getBusiness().m_exitTime && (clickKey != 0 || nKeyx != -1)) {
                try {
                    BusinessOne.getBusiness().m_exitTime = false;
                    Thread.sleep(100);
                    exit();
                } catch (InterruptedException ex) {
                }
                return;
            }
            // Refreshes the coordinate label, but only while the user is moving.
            setMapPxy();
            if (this.getCtrl(UID_TEXTEX21).isVisible() && (clickKey != 0 || nKeyx != -1)) { //退出提示显示时任意键退出
                Thread.sleep(100);
                exit();
                return;
            }
            // KEY_VALUE 6 opens the context pop-up or main menu unless the shortcut grid has focus
            // or the canvas number key equals KEY_VALUE 14. Outside layout 4, focus on any of
            // grids 3040 to 3043 suppresses it too.
            if ((getfocusedID() != UID_GRID7) && (clickKey == Const.KEY_VALUE[6]) && MyGameCanvas.numberKeyCode != Const.KEY_VALUE[14]) {

                if (MyGameCanvas.flag != 4) {
                    if (getfocusedID() != UID_GRID40 && getfocusedID() != UID_GRID41 && getfocusedID() != UID_GRID42 && getfocusedID() != UID_GRID43) {
                        this.showMainBtns(0);
                    }
                } else {
                    this.showMainBtns(0);
                }
            } else if (clickKey == Const.KEY_VALUE[8]) { //chatFunc(传音符)
                // Opens the private chat window only when getMonogmyMsgCont reports a positive
                // count.
                if (BusinessOne.getBusiness().getMonogmyMsgCont() > 0)
                {
                    Business.getBusiness().openMonoGaChat_wnd();
                }
            } else if (clickKey == Const.KEY_VALUE[0] && !getCtrl(UID_STRINGLIST3).isVisible() && !getCtrl(UID_STRINGLIST88).isVisible()) {
                // On maps whose type has bit 0x40000000, KEY_VALUE 0 opens a two-entry pop-up in
                // the screen centre. resolveGameScreenSubMenu handles both of its entries by name.
                if ((MapEx.getInstance().m_Type & 0x40000000) != 0) {
                    Engine.getInstance().createMenu(
                            (MyGameCanvas.cw >> 1) - 34, (MyGameCanvas.ch >> 1) - 34, 1, 34, 0, new String[]{"战场信息", "右软键"},
                            67108864, this);
                } else if (MyGameCanvas.flag != 4) {
                    if (getfocusedID() != UID_GRID40 && ((Grid) getCtrl(UID_GRID40)).getSel() != 4) {
                        ((Grid) getCtrl(UID_GRID15)).isVisible();
                    }
                } else {
                    if (Business.m_findPathVec == null && (!m_AutonWalking) && (!m_AutonWalking)) {
                        m_Business.shortCutWndInit();
                    }
                    m_AutonWalking = false;
                }
            }
            // This check is not part of the chain above, so KEY_VALUE 0 reaches it whichever
            // branch ran there. It opens the shortcut window when no path is active and auto
            // walking is off, or closes list 3009 if that is shown.
            if (clickKey == Const.KEY_VALUE[0]) {
                if (!getCtrl(UID_STRINGLIST88).isVisible()) {
                    if (Business.m_findPathVec == null && (!m_AutonWalking) && (!m_AutonWalking)) {
                        m_Business.shortCutWndInit();
                    }
                    m_AutonWalking = false;
                } else {
                    disactiveCtrl(UID_STRINGLIST88);
                }

            }

            // Controls see the input only after the screen-level checks above.
            super.update(key, clickKey, nKeyx, nKeyy);

            // Any input settles who owns movement. With no focused control, STATUS_USER_STOP
            // becomes true and the user may move. With a focused control it becomes false, unless
            // auto walking is on, in which case it keeps its value.
            if (clickKey != 0 || key != 0 || nKeyx != -1 || nKeyy != -1) {
                if (focusedCtrl == null) {
                    CtrlManager.STATUS_USER_STOP = true;
                } else {
                    if (!m_AutonWalking) {
                        CtrlManager.STATUS_USER_STOP = false;
                    }
                }
            }
            //---------------------------------
            User user = EntityManager.s_pUser;
            // Order per frame: capture the auto-walk key, move the user, then update other players
            // and NPCs.
            isAutoWalking(key);
            this.updateUserMove(key);

            Engine.getInstance().updatePlayer();
            Engine.getInstance().updateNPC();

            // The team size is read here and passed to updateTeam after the map-switch check.
            int teamCounter = EntityManager.s_teamMembers.size();

            // The map switch runs only when the user is not following a leader and is not
            // performing action 0.
            if (user != null && (!User.followLeaderFlag) && (!EntityManager.s_pUser.checkAction(0))) {
                MapEx.getInstance().switchMap(EntityManager.s_pUser.m_ucmapX, EntityManager.s_pUser.m_ucmapY);
            }

            // The result selects the updateTeam branch: 0, 1, or larger values. The auto-join
            // check below uses 0, and the auto-asking check uses 1.
            int teamState = Business.isInATeam();

            updateTeam(teamState, teamCounter, user);
            //-----------------------------------------
            if (User.autoJoinFlag && teamState == 0) { //开启自动加入且自己没有队伍
                this.m_Business.beginAutoJoinTask();
            }
            // With teamState 1, autoAskingFlag on and fewer than 5 members, asking continues every
            // frame. At 5 members it stops.
            if (teamState == 1 && Const.autoAskingFlag && EntityManager.s_teamMembers.size() < 5) {
                this.m_Business.beginAutoAskingJoinTeam();
            }

            // Every 30 seconds the oldest panel line is removed (addShowMsg with bDel true) and a
            // collection is requested. Messages therefore age out even when no new ones arrive.
            if (System.currentTimeMillis() - m_GcTime > 30000) {
                m_GcTime = System.currentTimeMillis();
                this.addShowMsg("", true);
                System.gc();
            }

            // A touch with no click key may start a path search, but only while lists 3001 and
            // 3007 are both hidden.
            if (clickKey == 0 && nKeyx != -1 && nKeyy != -1 && (!getCtrl(UID_STRINGLIST3).isVisible()) && (!getCtrl(UID_STRINGLIST15).isVisible())) {
                // Layouts other than 4 and 5 ignore touches outside the game view. Inside it, the
                // point is translated into view coordinates by subtracting MS_LEFT and MS_TOP.
                if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5) {
                    if (!Utils.IsInRect(nKeyx, nKeyy, MyGameCanvas.offx1, MyGameCanvas.offx2, MyGameCanvas.offy1, MyGameCanvas.offy2)) {
                        return;
                    }
                    nKeyx = nKeyx - MyGameCanvas.MS_LEFT;
                    nKeyy = nKeyy - MyGameCanvas.MS_TOP;
                }
                // A search starts only when no object sits at the touched world point and either
                // no path exists or a non-empty path was itself started by touch. A new tap can
                // therefore replace a touch-started route.
                if (MapEx.getMapObjectAtPosition(MapEx.getInstance().m_Left + nKeyx, MapEx.getInstance().m_Top + nKeyy)
                        == null && (Business.m_findPathVec == null || (Business.m_findPathVec.size() != 0 && User.m_TouchFlag))) {
                    int nDecStatus = EntityManager.s_pUser.getEffect();
                    // 点击地图空白处时寻路到该点
                    if (CtrlManager.STATUS_USER_STOP && (!User.followLeaderFlag) && ((nDecStatus & 0x10) == 0)) {
                        MapEx.mapPoint.setCurActionFrame();
                        MapEx.PointX = MapEx.getInstance().m_Left + nKeyx;
                        MapEx.PointY = MapEx.getInstance().m_Top + nKeyy;
                        // The marker uses the raw touched point, while the tile lookup below uses
                        // y plus getDistanceHeight at that point.
                        nKeyy += MapEx.getInstance().getDistanceHeight(nKeyx, nKeyy);
                        User.m_TouchFlag = true;
                        // The adjusted screen point becomes a tile index, which findRoadCtrl
                        // receives with the current map id.
                        final Node playerArri = MapEx.getInstance().point2Index(nKeyx, nKeyy);
                        this.m_Business.findRoadCtrl(MapEx.getInstance().m_ID,
                                playerArri.x, playerArri.y, false);
                    }
                }
            }
            // Path following and team PK advance every frame, whether or not input arrived.
            this.m_Business.mapFindRoad();
            this.m_BusinessTwo.updataTeamPK();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the key into the canvas serial key only when auto walk is enabled and currently
     * walking. Otherwise it does nothing.
     */
    public void isAutoWalking(int key) {
        if (m_AutoWalk) {
            if (m_AutonWalking) {
                MyGameCanvas.getInstance().m_serialKeyCode = (short) key;
            }
        }
    }

    /**
     * Moves the user by key only while no path is active and the user is not following a leader.
     * It also needs STATUS_USER_STOP and effect bit 0x10 clear. A successful step turns off
     * WALK_AUTO, sends packet 1047 and shows a 3-second message. When no step happens and action 0
     * is not running, the user falls back to normalaction, and so does a shown pet whose look face
     * divided by 100000 is at most 2.
     */
    public void updateUserMove(int key) {
        if (Business.m_findPathVec == null && (!User.followLeaderFlag)) {
            if (CtrlManager.STATUS_USER_STOP == true) {
                int nDecStatus = EntityManager.s_pUser.getEffect();
                if (((nDecStatus & 0x10) == 0) && EntityManager.s_pUser.move(key)) {
                    if (Const.WALK_AUTO) {
                        Const.WALK_AUTO = false;
                        // WALK_AUTO has just been cleared, so the byte sent here is always 0.
                        PacketProcess.getInstance().createPacket(1047, new MyByte((byte) (Const.WALK_AUTO ? 1 : 0)));
                        CtrlManager.getInstance().MessageBox("取消原地挂机", 3000L);
                    }
                    return;
                }
            }
            if (!EntityManager.s_pUser.checkAction(0)) {
                EntityManager.s_pUser.normalaction();
                if (EntityManager.s_pUser.m_showPet != null) {
                    // For example, look face 250000 gives 2 and the pet is reset, while 310000
                    // gives 3 and the pet is left alone.
                    if (EntityManager.s_pUser.m_showPet.getLookFace() / 100000 <= 2) {
                        EntityManager.s_pUser.m_showPet.normalaction();
                    }
                }
            }
        }
    }

    /**
     * Moves teammates toward their targets each frame. With teamState above 1, each visible
     * teammate without effect bit 0x40000000 walks to newMapX/newMapY, or returns to its normal
     * action once there or when it has no target (-1,-1). With teamState 2 the user does the same,
     * and on arrival Engine.removePlayerOrNpc is called with the leader's target tile. With
     * teamState 1 and at least two members, members follow one another in list order.
     */
    public void updateTeam(int teamState, int teamCounter, User user) {
        if (teamState > 1) { //自己在队伍中且不是队长
            for (int i = 0; i < teamCounter; i++) {
                // Element 1 of each team record holds the member id used to look up the
                // OtherPlayer. Members not found are skipped.
                OtherPlayer other = EntityManager.getOtherPlayer(((MyDataType[]) EntityManager.s_teamMembers.elementAt(i))[1].getData());
                if (other != null) {
                    if ((other.getEffect() & 0x40000000) == 0) {
                        // A target of (-1,-1) means no target, so the member is handled as if it
                        // had arrived.
                        if ((other.m_ucmapX == other.newMapX && other.m_ucmapY == other.newMapY) || (other.newMapX == -1 && other.newMapY == -1)) {
                            if (!other.checkAction(0)) {
                                other.normalaction();
                            }
                        } else {
                            other.move(other.newMapX, other.newMapY, false);
                        }
                    }
                }
            }
            if (teamState == 2) {
                if ((user.m_ucmapX == user.newMapX && user.m_ucmapY == user.newMapY) || (user.newMapX == -1 && user.newMapY == -1)) {
                    if (!user.checkAction(0)) {
                        user.normalaction();
                        OtherPlayer teamLeader = EntityManager.getOtherPlayer(EntityManager.teamLeader[1].getData());
                        if (teamLeader != null) {
                            Engine.getInstance().removePlayerOrNpc(teamLeader.newMapX, teamLeader.newMapY);
                        }
                    }
                } else {
                    user.move(user.newMapX, user.newMapY, true);
                }
            }
        } else if (teamState == 1) { //自己是队长
            if (teamCounter > 1) {
                // Chain head. The first member follows the user and each later one follows the
                // member placed before it. For example, list [user, A, B] has A following the
                // user's tile and B following A's tile.
                OtherPlayer followtemp = user; //当前队员要跟随的前一人
                for (int i = 0; i < teamCounter; i++) {
                    final int memberID = ((MyDataType[]) EntityManager.s_teamMembers.elementAt(i))[1].getData();
                    if (memberID != user.m_ID) {
                        OtherPlayer other = EntityManager.getOtherPlayer(memberID);
                        if (other != null) {
                            int effectStatus = other.getEffect();
                            if ((effectStatus & 0x40000000) == 0) {
                                // In a two-member team, when the member has effect bit 0x4000 and
                                // isAClientTeamLeader is true, the member uses marryFollow with
                                // mode 3 instead. followtemp does not advance in that case.
                                if (teamCounter == 2 && (effectStatus & 0x4000) != 0 && Business.isAClientTeamLeader()) {
                                    other.marryFollow(user.m_ucmapX, user.m_ucmapY, 3);
                                } else {
                                    // Follow type is 1 when neither the follower nor the one ahead
                                    // has a horse, and 2 otherwise.
                                    int followType = (!other.haveHorse && !followtemp.haveHorse) ? 1 : 2;
                                    other.followPosition_MoveTo(followtemp.m_ucmapX, followtemp.m_ucmapY, user.direct, followType);
                                    followtemp = other;
                                }
                                // Every handled member takes the user's direction, whichever
                                // follow mode applied.
                                other.oldDirect = user.direct;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the crossband and the nine slot numbers over the shortcut grid, in layout 4 only, then
     * clears the pressed-slot index.
     */
    public void drawShortCutIndex(Graphics g) {
        Grid shortCutCtrl = (Grid) getCtrl(UID_GRID7);

        // Slot width is a ninth of the grid width. For example, width 180 gives 20, so slot 3 is
        // drawn at perX + 60, 7 pixels above the grid.
        final int perW = shortCutCtrl.width / 9;
        final int perY = shortCutCtrl.py - 7;
        final int perX = shortCutCtrl.px + 6;
        if (MyGameCanvas.flag == 4) {
            m_ImgCrossband.draw(g, (MyGameCanvas.cw - m_ImgCrossband.getImageWidth()) / 2, getCtrl(UID_GRID7).py - 2, 0);
            byte downMove = 0;
            for (int i = 0; i < 9; i++) {
                // The slot just pressed is drawn 4 pixels lower while list 3001 is hidden.
                if (m_Business.clickShortKey == i && !getCtrl(UID_STRINGLIST3).isVisible()) {
                    downMove = 4;
                }
                this.m_shortCutImg.draw(g, (perX + i * perW), perY + downMove, i, 0);
                downMove = 0;
            }
        }
        // Reset after every call, so a press shows for one frame only. The reset happens in every
        // layout, although only layout 4 draws the slots.
        m_Business.clickShortKey = -1;
    }

    /**
     * Draws three bars for the user and, when a pet is out with data, two for the pet, then the
     * level digits and the portrait or vehicle mark. Image bars are the width of bloodImage[0]
     * scaled by current over maximum. For example, width 60 with 300 of 400 life gives 45 pixels.
     * Layout 3, layouts 1 and 2, and layout 5 draw images at different places; the remaining
     * layouts draw rectangles with fillRectExp.
     */
    public void drawUserAtrr(Graphics g) {
        final User user = EntityManager.s_pUser;
        if (MyGameCanvas.flag == 5) {
            g.drawImage(MyGameCanvas.softKeyImage[3], 0, 0);
        }
        // Int parameters 10 to 13 are read as life, max life, mana and max mana. Short parameter
        // 14 is the third bar's value, measured against a fixed maximum of 150.
        int life = user.getIntParamAt(10),
                max_life = user.getIntParamAt(11),
                mana = user.getIntParamAt(12),
                max_mana = user.getIntParamAt(13);
        short sp = user.getShortParamAt(14);
        // Values above their maximum are clamped, so an image bar stays within the image width.
        if (life > max_life) {
            life = max_life;
        }
        if (mana > max_mana) {
            mana = max_mana;
        }
        if (sp > 150) {
            sp = 150;
        }
        if (MyGameCanvas.flag == 3) {
            // A zero maximum skips that bar and avoids a division by zero. The third bar divides
            // by the constant 150 and needs no check.
            if (max_life != 0) {
                g.drawRegion(MyGameCanvas.bloodImage[0], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * life / max_life,
                        MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(55), Utils.getOffsetY(4), 20);
            }
            if (max_mana != 0) {
                // Every bar takes its length and height from bloodImage[0], whichever image it
                // draws.
                g.drawRegion(MyGameCanvas.bloodImage[1], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * mana / max_mana,
                        MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(55), Utils.getOffsetY(17), 20);
            }
            g.drawRegion(MyGameCanvas.bloodImage[2], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * sp / 150,
                    MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(55), Utils.getOffsetY(30), 20);
        } else if (MyGameCanvas.flag != 1 && MyGameCanvas.flag != 2) {
            if (MyGameCanvas.flag == 5) {
                if (max_life != 0) {
                    g.drawRegion(MyGameCanvas.bloodImage[0], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * life / max_life,
                            MyGameCanvas.bloodImage[0].getHeight(), 0, 37, 2, 20);
                }
                if (max_mana != 0) {
                    g.drawRegion(MyGameCanvas.bloodImage[1], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * mana / max_mana,
                            MyGameCanvas.bloodImage[0].getHeight(), 0, 37, 11, 20);
                }
                g.drawRegion(MyGameCanvas.bloodImage[2], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * sp / 150,
                        MyGameCanvas.bloodImage[0].getHeight(), 0, 37, 20, 20);
            } else {
                Utils.fillRectExp(g, 25, 1, 32, 3, life, max_life, Const.colorValArray[2], 4079166, true);
                Utils.fillRectExp(g, 25, 5, 32, 3, mana, max_mana, Const.colorValArray[8], 4079166, true);
                Utils.fillRectExp(g, 25, 9, 32, 3, sp, 150, 16776960, 4079166, true);
            }
        } else {
            if (max_life != 0) {
                g.drawRegion(MyGameCanvas.bloodImage[0], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * life / max_life,
                        MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(62), Utils.getOffsetY(10), 20);
            }
            if (max_mana != 0) {
                g.drawRegion(MyGameCanvas.bloodImage[1], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * mana / max_mana,
                        MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(62), Utils.getOffsetY(23), 20);
            }
            g.drawRegion(MyGameCanvas.bloodImage[2], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * sp / 150,
                    MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(62), Utils.getOffsetY(36), 20);
        }

        if (EntityManager.s_pPet != null) {
            // Pet bars need the fighting-pet info with a value above -1 at index 0. Indices 1 to 3
            // are read as max life, mana and max mana.
            if (EntityManager.m_fightEudemonInfo != null && EntityManager.m_fightEudemonInfo[0] != null && EntityManager.m_fightEudemonInfo[0].getData() > -1) {
                int petlife = EntityManager.m_fightEudemonInfo[0].getData();
                int petmaxlife = EntityManager.m_fightEudemonInfo[1].getData();
                int petmana = EntityManager.m_fightEudemonInfo[2].getData();
                int petmaxmana = EntityManager.m_fightEudemonInfo[3].getData();

                if (petlife > petmaxlife) {
                    petlife = petmaxlife;
                }
                if (petmana > petmaxmana) {
                    petmana = petmaxmana;
                }
                if (MyGameCanvas.flag == 3) {
                    if (petmaxlife != 0) {
                        g.drawRegion(MyGameCanvas.bloodImage[3], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * petlife / petmaxlife,
                                MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(55), Utils.getOffsetY(75), 20);
                    }
                    if (petmaxmana != 0) {
                        g.drawRegion(MyGameCanvas.bloodImage[4], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * petmana / petmaxmana,
                                MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(55), Utils.getOffsetY(88), 20);
                    }
                } else if (MyGameCanvas.flag != 1 && MyGameCanvas.flag != 2) {
                    if (MyGameCanvas.flag == 5) {
                        if (petmaxlife != 0) {
                            g.drawRegion(MyGameCanvas.bloodImage[3], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * petlife / petmaxlife,
                                    MyGameCanvas.bloodImage[0].getHeight(), 0, 37, 50, 20);
                        }
                        if (petmaxmana != 0) {
                            g.drawRegion(MyGameCanvas.bloodImage[4], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * petmana / petmaxmana,
                                    MyGameCanvas.bloodImage[0].getHeight(), 0, 37, 59, 20);
                        }
                    } else {
                        Utils.fillRectExp(g, 36, 14, 18, 4, petlife, petmaxlife, Const.colorValArray[2], 4079166, true);
                        Utils.fillRectExp(g, 36, 18, 18, 4, petmana, petmaxmana, Const.colorValArray[8], 4079166, true);
                    }
                } else {
                    if (petmaxlife != 0) {
                        g.drawRegion(MyGameCanvas.bloodImage[3], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * petlife / petmaxlife,
                                MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(62), Utils.getOffsetY(81), 20);
                    }
                    if (petmaxmana != 0) {
                        g.drawRegion(MyGameCanvas.bloodImage[4], 0, 0, MyGameCanvas.bloodImage[0].getWidth() * petmana / petmaxmana,
                                MyGameCanvas.bloodImage[0].getHeight(), 0, Utils.getOffsetX(62), Utils.getOffsetY(94), 20);
                    }
                }

            }
        }
        if (MyGameCanvas.flag == 4) {
            this.m_ImgIcon.draw(g, 0, 0, 0);
        }
        m_DigitPlayer.draw(g, false);
        if (EntityManager.s_pPet != null) {
            m_DigitPet.draw(g, false);
        }
        // When EntityManager.m_vehicleSkill is not empty, a single character is drawn in place of
        // the hair portrait.
        if (!EntityManager.m_vehicleSkill.isEmpty()) {
            if (MyGameCanvas.flag == 4) {
                g.drawString("载", 7, 5, 0);
            } else {
                g.drawString("载", 3, 3, 0);
            }
        } else if (MyGameCanvas.flag == 4) {
            m_HairImg.draw(g, -3, -3, 0);
        } else {
            m_HairImg.draw(g, 3, 3, 0);
        }
    }

    //使TimeStr在1分钟读取一次
    public void resetTime(long nowtime) {
        // TimeStr is rebuilt only while it is null or during the first second of a minute. Every
        // other frame reuses the stored text.
        if ((nowtime / 1000) % 60 == 0 || TimeStr == null) {
            // Adds a fixed eight-hour offset to the epoch milliseconds before taking the seconds
            // of the day, so the clock shows UTC plus eight hours.
            long sec = (nowtime + 8 * 3600 * 1000) / 1000;
            long realtime = sec % (3600 * 24);
            StringBuffer sb = Utils.AppendStr(null, realtime / 3600);
            Utils.AppendStr(sb, ":");
            // Minutes below 10 get a leading zero; hours are not padded. For example, 3725 seconds
            // into the day gives hour 1 and a remainder of 125, which is below 600, so '0' and
            // then minute 2 are appended: '1:02'.
            if (realtime % 3600 < 600) {
                Utils.AppendStr(sb, 0L);
            }
            Utils.AppendStr(sb, (realtime % 3600) / 60);
            TimeStr = sb.toString();
        }
    }

    /**
     * Draws the clock, then on a blink cycle the right-hand marks: effect marker, build text,
     * edit-box text, help icon, private mark, mail icon and temp-bag label. Marks are placed
     * leftward from rcw, each shifted by the space reserved for marks to its right. It also drives
     * the 5-second title toggle.
     */
    public void drawTempBagAndMail(Graphics g) {
        long nowtime = System.currentTimeMillis();
        // reOnInit sets DrawTitleKey to 2 on some maps, which stops the toggle. Otherwise it
        // alternates between 0 and 1 every 5 seconds.
        if (OtherPlayer.DrawTitleKey < 2 && nowtime - m_TitleTime > 5000L) {
            m_TitleTime = nowtime;
            if (OtherPlayer.DrawTitleKey == 0) {
                OtherPlayer.DrawTitleKey = 1;
            } else {
                OtherPlayer.DrawTitleKey = 0;
            }
        }
        // Right edge of the status area: offx2 in most layouts and the full canvas width in layout
        // 4.
        int rcw = MyGameCanvas.offx2;
        resetTime(nowtime); //使TimeStr在1分钟读取一次
        int MailHeight = 20;
        g.setColor(16777215);
        if (MyGameCanvas.flag == 4) {
            rcw = MyGameCanvas.cw;
            // In layout 4, canvases 180 pixels wide or narrower put the clock at the left, 30
            // pixels down, instead of near the top centre.
            if (MyGameCanvas.cw > 180) {
                timeImg.draw(g, (MyGameCanvas.cw >> 1) - 60, 0, 0);
                g.drawString(TimeStr, (MyGameCanvas.cw >> 1) - 25, 0, 0);
            } else {
                timeImg.draw(g, 0, 30, 0);
                g.drawString(TimeStr, 15, 30, 0);
            }
        } else if (MyGameCanvas.flag == 5) {
            timeImg.draw(g, (MyGameCanvas.cw >> 1) - 60, 0, 0);
            g.drawString(TimeStr, (MyGameCanvas.cw >> 1) - 30, 0, 0);
        } else {
            g.drawString(TimeStr, 40, 100, 0);
        }
        // Blink cycle. After m_MsgImgTime is set, nothing here is drawn for 400 ms, the marks show
        // from 400 to 800 ms, and the first frame past 800 ms both draws and restarts the cycle.
        // The marks are therefore visible about half the time.
        if (nowtime - m_MsgImgTime > 400L) {
            // Offsets scale with the area width. For example, a 240-pixel span gives offY 34 and
            // offX 10.
            final short offY = (short) ((rcw - MyGameCanvas.offx1) / 7);
            final short offX = (short) ((rcw - MyGameCanvas.offx1) / 24);
            final boolean haveMessage;
            if (BusinessOne.getBusiness().getMonogmyMsgCont() > 0) {
                haveMessage = true;
            } else {
                haveMessage = false;
            }
            final boolean haveMail;
            if (BusinessOne.getBusiness().m_unMail > 0) {
                haveMail = true;
            } else {
                haveMail = false;
            }
            // Horizontal space reserved for the message icon and the help icon: each icon's width
            // plus 5, or 0 when it is not shown.
            int iconDevided =
                    haveMessage ? m_MsgImg.getImageWidth() + 5 : 0;
            int i = m_help ? m_helpImg.getImageWidth() + 5 : 0;
            int stringWidth = Const.fontSmall.stringWidth(Const.button_str[62]);
            int Width = 0;
            // Effect bit 0x4000000 draws a marker and reserves the label width plus 2 for the
            // temp-bag label to its left.
            if ((EntityManager.s_pUser.getEffect() & 0x4000000) != 0) {
                Width = stringWidth + 2;
                Utils.drawStringWithBorder2(g, "双", rcw - stringWidth - offX - i, (Const.fontSmall.getHeight() >> 1) + offY + MailHeight + 4, Const.fontSmall,
                        Const.colorValArray[0], Const.colorValArray[2]);
            }
            if (!m_showBuild.equals("")) {
                Utils.drawStringWithBorder2(g, m_showBuild, rcw - stringWidth - offX, offY + 30 + MailHeight, Const.fontSmall, Const.colorValArray[3],
                        Const.colorValArray[2]);
            }
            if (!EditBoxString.equals("")) {
                // The edit-box line sits 12 pixels higher when no build text is shown.
                int tempY = offY + 45;
                if (m_showBuild.equals("")) {
                    tempY = offY + 33;
                }
                Utils.drawStringWithBorder2(g, EditBoxString, rcw - stringWidth - offX, tempY + MailHeight, Const.fontSmall, Const.colorValArray[4],
                        Const.colorValArray[2]);
            }
            if (m_help) {
                m_helpImg.draw(g, rcw - offX - m_helpImg.getImageWidth(),
                        Const.fontSmall.getHeight() + offY - 3 + MailHeight, 0);
            }
            if (haveMessage) {
                Utils.drawStringWithBorder2(g, "私", rcw - offX - m_MsgImg.getImageWidth() - i - Width + 2, (Const.fontSmall.getHeight() >> 1) + offY + MailHeight + 4, Const.fontSmall,
                        Const.colorValArray[6], Const.colorValArray[2]);
            }

            if (haveMail) {
                m_MsgImg2.draw(g, rcw - offX - m_MsgImg2.getImageWidth(), Const.fontSmall.getHeight() + offY, 0);
            }

            // Shown while EntityManager.m_tempBagNull is false. The label is shifted left by every
            // width reserved to its right.
            if (!EntityManager.m_tempBagNull) {
                Utils.drawStringWithBorder2(g, Const.button_str[62], rcw - stringWidth - offX - (iconDevided) - i - Width,
                        (Const.fontSmall.getHeight() >> 1) + offY + MailHeight + 4, Const.fontSmall, Const.colorValArray[0],
                        Const.colorValArray[2]);
            }
            if (nowtime - m_MsgImgTime > 800L) {
                m_MsgImgTime = nowtime;
            }
        }
    }

    /**
     * Draws the background boxes of the exit prompt, only while text control 3011 is visible.
     */
    public void drawExitGame(Graphics g) {
        TextEx textEx = (TextEx) this.getCtrl(UID_TEXTEX21);
        if (textEx.isVisible()) {
            // w and offX start as cw/8 and cw - 2*(cw/8), for example 30 and 180 when cw is 240.
            // Layouts other than 4 and 5 use offx1 and the offx2 - offx1 span instead.
            int w = MyGameCanvas.cw >> 3, offX = MyGameCanvas.cw - w * 2;
            if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5) {
                w = MyGameCanvas.offx1;
                offX = MyGameCanvas.offx2 - MyGameCanvas.offx1;
            }
            // The frame starts a quarter of the way down the canvas. Its height covers both prompt
            // controls plus 10 pixels.
            final int h = MyGameCanvas.ch >> 2, offY = getCtrl(UID_TEXTEX21).height + getCtrl(UID_TEXTEX22).height + 10;
            Utils.drawFillRect(g, w, h, offX, offY, 0, Const.COLOR_WNDBK, 7554367);
            Utils.drawBox(g, w, h, (offX + (4)), offY, 32);
            Utils.drawFillRect(g, w + 4, h + 10 + textEx.getTotalHeight(), offX - (4), getCtrl(UID_TEXTEX22).height - 5, 0, Const.COLOR_WNDBK, 7554367);
        }
    }

    /**
     * Refreshes the map-name and coordinate labels and stores the mini-map origin from the given
     * node. On maps whose type has bit 0x4000000, the user's name and Syn_Color get fixed colours
     * and titles stay in mode 2. Elsewhere the name colour follows the PK rule in set_PK_nameColor
     * and titles return to mode 0.
     */
    public void reOnInit(Node new_name) {
        Grid grid = (Grid) this.getCtrl(UID_GRID6);
        Button button0 = (Button) grid.getGridObj(0);
        button0.setText(MapEx.getInstance().getMapName());

        addGridPos(grid);
        m_miniMapLeft = new_name.x;
        m_miniMapTop = new_name.y;
        if (EntityManager.s_pUser != null) {
            User user = EntityManager.s_pUser;
            if ((MapEx.getInstance().m_Type & 0x4000000) != 0) {
                user.Syn_Color = Const.colorValArray[3];
                user.nameColor = Const.colorValArray[3];
                OtherPlayer.DrawTitleKey = 2;
            } else {
                user.Syn_Color = Const.colorValArray[6];
                MapObject.set_PK_nameColor(user);
                OtherPlayer.DrawTitleKey = 0;
            }
        }
    }

    /**
     * Draws the mini-map image at the origin stored by reOnInit. When the map multiple is
     * non-zero, it also draws the NPC marks for the current screen.
     */
    private void drawMiniMap(Graphics g) {
        final int mapMul = this.m_Business.getMapMultiple();
        if (EntityManager.m_miniMapImg != null) {
            g.drawImage(EntityManager.m_miniMapImg, m_miniMapLeft, m_miniMapTop, 0);
        }
        if (mapMul != 0) {
            // NPC marks are computed once and cached in EntityManager until the list is null or
            // empty. All four arguments are divided by the map multiple. For example, world width
            // 1280, cw 240 and multiple 4 give (1280 - 480) / 4 = 200 and 240 / 4 = 60.
            if (EntityManager.m_npcVecInScreen == null || EntityManager.m_npcVecInScreen.size() == 0) {
                EntityManager.m_npcVecInScreen = this.m_Business.findScreenNpc((MapEx.nMapWorldW - (MyGameCanvas.cw << 1)) / mapMul,
                        (MapEx.nMapWorldH - (MyGameCanvas.ch << 1)) / mapMul, MyGameCanvas.cw / mapMul, MyGameCanvas.ch / mapMul);
            }
            // The user's position among the marks is recomputed only while the user is moving.
            if (EntityManager.s_pUser.isMove(false)) {
                this.m_Business.flushUserPosInScreen(EntityManager.m_npcVecInScreen, this.m_Business.isUserInScreen((MapEx.nMapWorldW - (MyGameCanvas.cw << 1)) / mapMul,
                        (MapEx.nMapWorldH - (MyGameCanvas.ch << 1)) / mapMul, MyGameCanvas.cw / mapMul, MyGameCanvas.ch / mapMul));
            }
            Utils.drawCurMapScreenNpc(g, EntityManager.m_npcVecInScreen, id / 1000);
        }
    }

    /**
     * Paints the fixed frame around the game view for layouts other than 4 and 5. The clip is
     * first widened to start at (-MS_LEFT, -MS_TOP), so the frame images, shortcut grid, three
     * buttons and mini-map can reach outside the view. The last line sets the clip back to the
     * canvas size for everything drawn afterwards.
     */
    public void drawGameView(Graphics g) {
        g.setClip(-MyGameCanvas.MS_LEFT, -MyGameCanvas.MS_TOP, MyGameCanvas.cw + MyGameCanvas.MS_LEFT, MyGameCanvas.ch + MyGameCanvas.MS_TOP);

        g.drawImage(MyGameCanvas.mainImage[0], 0, 0);
        g.drawImage(MyGameCanvas.mainImage[1], 0, MyGameCanvas.mainImage[0].getHeight());
        g.drawImage(MyGameCanvas.mainImage[2], MyGameCanvas.cw - MyGameCanvas.mainImage[2].getWidth(), 0);
        // The fourth frame image is drawn at rokerPointX and rokerPointY held by the canvas.
        g.drawImage(MyGameCanvas.mainImage[3], MyGameCanvas.rokerPointX, MyGameCanvas.rokerPointY);

        getCtrl(UID_GRID7).draw(g, false);

        ((Button) this.getCtrl(UID_BUTTON_OK15)).draw(g, false);
        ((Button) this.getCtrl(UID_BUTTON_BAKCK16)).draw(g, false);
        ((Button) this.getCtrl(UID_BUTTON_MENU18)).draw(g, false);
        drawMiniMap(g);

        g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
    }

    /**
     * Paint order: frame, status marks, user bars, mini-map for layouts 4 and 5, exit frame, team
     * members, path overlay, layout-4 soft-key labels, then super.draw. The team PK tip and the
     * progress bar come last, so they sit on top. An exception aborts the rest of the frame and is
     * printed.
     */
    @Override
    public void draw(Graphics g) {
        try {

            if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5) {
                drawGameView(g);
            }
            this.drawTempBagAndMail(g);
            this.drawUserAtrr(g);
            if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5) {
                drawMiniMap(g);
            }
            this.drawExitGame(g);

            this.m_Business.drawTeamMembers(g, this);
            this.m_Business.drawFindRoadScreen(g);
            if (MyGameCanvas.flag == 4) {
                // Text y for both soft-key labels, centred in the bottom 20-pixel strip for the
                // small font. For example, ch 320 with font height 14 gives py + 300 + 3 + 1.
                int uny = this.py + MyGameCanvas.ch - 20 + (20 - Const.fontSmall.getHeight()) / 2 + 1;
                Utils.drawBox(g, 0, MyGameCanvas.ch - 20, 35, 20, 12);
                Utils.drawStringWithBorder(g, "菜单", (35 - Const.fontSmall.stringWidth("菜单")) / 2, uny, Const.fontSmall, 0xffffff, 0);

                Utils.drawBox(g, MyGameCanvas.cw - 35, MyGameCanvas.ch - 20, 35, 20, 12);
                int i = MyGameCanvas.cw - 35;
                Utils.drawStringWithBorder(g, "返回", (35 - Const.fontSmall.stringWidth("返回")) / 2 + i, uny, Const.fontSmall, 0xffffff, 0);
            }

            super.draw(g);
            this.m_BusinessTwo.drawTeamPKMainTip(g);
            BusinessOne.getBusiness().drawProgress_bar(g);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the controls first, then the message panel with its semi-transparent strip, so the
     * panel covers them.
     */
    @Override
    protected void drawBetweenBK_AND_CTRLS(Graphics g) {

        drawCtrls(g);

        if (m_msgText != null && m_msgText.getStringLen() != 0) {
            if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5) {
                // The strip spans the offx2 - offx1 width from the panel's own x in layouts other
                // than 4 and 5, and the whole canvas width from x 0 in layouts 4 and 5.
                Utils.drawSEMITransBK(g, m_msgText.px, m_msgText.py,
                        MyGameCanvas.offx2 - MyGameCanvas.offx1, m_msgText.height, MyGameCanvas.offx2 - MyGameCanvas.offx1, 0);
            } else {
                Utils.drawSEMITransBK(g, 0, m_msgText.py,
                        MyGameCanvas.cw, m_msgText.height, MyGameCanvas.cw, 0);
            }
            if (m_msgText != null) {
                m_msgText.draw(g, false);

            }
        }
    }


    /*-------------------------------------------------------
     *			消息响应机制
     -------------------------------------------------------*/
    @Override
    public void notifyEvent_func(int eventType,ScreenBase obj) {
        // Any notify event stops auto walking first. eventType() answers dialog results and
        // returns false in every case, so the block below always runs after it.
        m_AutonWalking = false;
        int objid = obj.id;
        if (!eventType(eventType) || eventType == 6) {

            // Two fixed offsets from window 3's control id end the game. Offset 60 goes through
            // midletExit with the stored exit address; offset 61 exits the MIDlet at once.
            if (eventType == CtrlManager.getInstance().idWndtoidCtrl(3) + 60) {
                midletExit(EntityManager.m_exitGame_address);
            } else if (eventType == CtrlManager.getInstance().idWndtoidCtrl(3) + 61) {
                MyMidlet.m_Midlet.exit(true);
            } else if ((getCtrl(UID_STRINGLIST3) != null) && (!getCtrl(UID_STRINGLIST3).isVisible()) && focusedCtrl != null && (focusedCtrl.getID() == UID_GRID7 || focusedCtrl.getID() == UID_GRID40 || focusedCtrl.getID() == UID_GRID41 || focusedCtrl.getID() == UID_GRID42 || focusedCtrl.getID() == UID_GRID43)) {
                if (focusedCtrl.getID() == UID_GRID7 && this.getCtrl(UID_GRID7).isVisible()) {
                    if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5) {
                        // Layouts other than 4 and 5 pass the selection plus 1. This matches
                        // setGridImg, which shows shortcut records from index 1 in those layouts
                        // and from index 0 in layouts 4 and 5.
                        menuCommand(((Grid) focusedCtrl).getSel() + 1);
                    } else {
                        menuCommand(((Grid) focusedCtrl).getSel());
                    }
                    setFocusedId(-1);
                } else {
                    clickMainAction(focusedCtrl.getID(), eventType);
                }
            } else if (objid != 3045) {
                // Button 3002: runs the shortcut window's selection when that window is shown and
                // focused. Otherwise it opens the context pop-up or main menu, in layout 4 or when
                // nothing or a menu list has focus.
                if (objid == UID_BUTTON4) { //左键
                    Grid grid = (Grid) getCtrl(UID_GRID15);
                    if (grid != null && grid.isVisible() && getfocusedID() == UID_GRID15) {
                        this.shortCutWndAction(grid.getSel() + 1);
                        this.disactiveCtrl(UID_GRID15);
                    } else if (MyGameCanvas.flag == 4 || focusedCtrl == null || focusedCtrl.id == UID_STRINGLIST3
                            || focusedCtrl.id == UID_STRINGLIST15 || focusedCtrl.id == UID_STRINGLIST88) {
                        showMainBtns(eventType);
                    }
                } else if (objid == UID_BUTTON5) { //右键
                    if (!getCtrl(UID_STRINGLIST3).isVisible() && !getCtrl(UID_STRINGLIST88).isVisible()) {
                        if (Business.m_findPathVec != null) {
                            this.m_Business.removeFindPathVec(true);
                        }
                    } else {
                        StringList sl = (StringList) getCtrl(UID_STRINGLIST15);
                        if (sl != null && sl.isVisible()) {
                            this.disactiveCtrl(UID_STRINGLIST15);
                            setFocusedId(UID_STRINGLIST3);
                        } else {
                            disactiveMenu();
                        }
                    }
                    MapObject.setFocusedMapObj(null);
                } else if (objid == UID_GRID40 && getCtrl(UID_STRINGLIST3).isVisible()) {
                    this.disactiveCtrl(UID_STRINGLIST3);
                }
            }
        }
    }

    /**
     * Runs shortcut-window entry index, counted from 1. Most entries open a window by number or
     * send packet 1608 with sub-code 2 and a fixed request id. Entry 6 needs effect bit 0x200000
     * before opening window 80, otherwise it shows a message. There is no case for 11, because
     * menuCommand sends 11 as 12. Unknown indices do nothing.
     */
    public void shortCutWndAction(int index) {
        switch (index) {
            case 1:
                CtrlManager.getInstance().openCtrl(5);
                break;
            case 2:
                // Entry 2 calls setConnectNowTime(true, false) and sends packet 1006 with byte 1
                // before opening window 8, the same sequence the text_str[7] menu entry uses.
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1006, new MyByte((byte) 1));
                CtrlManager.getInstance().openCtrl(8);
                break;
            case 3:
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(180000));
                break;
            case 4:
                Eudemon.getInstance().opEudemonScreen(null, (byte) 1, 0, EntityManager.m_eudemonVec);
                break;
            case 5:
                CtrlManager.getInstance().openCtrl(45);
                disactiveCtrl(UID_GRID15);
                break;
            case 6:
                if ((EntityManager.s_pUser.getEffect() & 0x200000) != 0) {
                    CtrlManager.getInstance().openCtrl(80);
                } else {
                    CtrlManager.getInstance().MessageBox("阁下没有加入队伍！", 0L);
                }
                break;
            case 7:
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(190000), new MyInteger(2));
                break;
            case 8:
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(210000));
                MyGameCanvas.setConnectNowTime(true, false);
                break;
            case 9:
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(187000));
                break;
            case 10:
                CtrlManager.getInstance().openCtrl(21);
                break;
            case 12:
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(237000));
                break;
            default:
                break;
        }
    }

    /**
     * 处理对话框等事件的回应
     *
     * @param eventType
     */
    private boolean eventType(int eventType) {
        // Event 1789450000 reads the selection of list 28001 in window 28, or 0 when that window
        // is gone, and passes it with the engine's first menu string to resolveGameScreenSubMenu.
        if (eventType == 1789450000) {
            CustomScreen menuCs = CtrlManager.getInstance().QueryCustomScreen(28);
            int sel = 0;
            if (menuCs != null) {
                sel = ((StringList) menuCs.getCtrl(28001)).getSel();
            }
            resolveGameScreenSubMenu(Engine.getInstance().getMenuSelStr(0), sel);
        } else if (eventType == getWndEventType(GAMESCREEN_MODE_ADMSG_ACCEPT)) {
            // m_vpacketProcess must already hold the id and name, and the id must be numeric.
            final int id = Integer.parseInt(m_vpacketProcess[0]);
            final String name = m_vpacketProcess[1];
            PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 11), new MyInteger(id), new MyString(name));
        } else if (eventType == getWndEventType(GAMESCREEN_MODE_ADMSG_FRIEND)) {
            final int id = Integer.parseInt(m_vpacketProcess[0]);
            final String name = m_vpacketProcess[1];
            PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 20), new MyInteger(id), new MyString(name));
        } else if (eventType == getWndEventType(GAMESCREEN_SWORN_ACCEPT)) {
            // The stored invite is used for the packet and then cleared, so each invite is
            // answered once from this data.
            PacketProcess.getInstance().createPacket(1178, new MyByte((byte) 1), new MyByte((byte) 1), new MyByte((byte) EntityManager.m_invite_data.getData()));
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_SWORN_REJECT)) {
            PacketProcess.getInstance().createPacket(1178, new MyByte((byte) 1), new MyByte((byte) 0), new MyByte((byte) EntityManager.m_invite_data.getData()));
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_MSG_TRADE_ACCEPT)) {
            // Trade answers send byte 2 to accept or 3 to refuse, with the current other player's
            // id and BusinessTwo.m_Bus. Accepting also removes any active path.
            PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 2),
                    new MyInteger(EntityManager.curOther.getID()),
                    new MyByte(BusinessTwo.getBusiness().m_Bus));
            m_Business.removeFindPathVec(true);
        } else if (eventType == getWndEventType(GAMESCREEN_MSG_TRADE_REFUSE)) {
            PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 3),
                    new MyInteger(EntityManager.curOther.getID()),
                    new MyByte(BusinessTwo.getBusiness().m_Bus));
        } else if (eventType == getWndEventType(GAMESCREEN_TUTOR_INVITE_ACCEPT) || eventType == getWndEventType(GAMESCREEN_TUTOR_INVITE_REFUSE) || eventType == getWndEventType(GAMESCREEN_TUTOR_JOIN_ACCEPT) || eventType == getWndEventType(GAMESCREEN_TUTOR_JOIN_REFUSE)) {
        } else if (eventType == getWndEventType(GAMESCREEN_SYN_INVITE_ACCEPT)) {
// 帮派入帮
            PacketProcess.getInstance().createPacket(1107, new MyShort((short) 30), (MyInteger) EntityManager.m_invite_data);
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_SYN_INVITE_REJECT)) {
// 帮派拒绝
            PacketProcess.getInstance().createPacket(1107, new MyShort((short) 25), (MyInteger) EntityManager.m_invite_data);
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_SYN_ALLY_ACCEPT)) {
// 帮派结盟同意
            PacketProcess.getInstance().createPacket(1107, new MyShort((short) 40), (MyString) EntityManager.m_invite_data);
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_SYN_ALLY_REJECT)) {
// 帮派结盟拒绝
            PacketProcess.getInstance().createPacket(1107, new MyShort((short) 41), (MyString) EntityManager.m_invite_data);
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_CONGTINUE_FIND_ROAD_ACCEPT)) {
            // Continuing the route enters engine state 4096 and resumes path following at once.
            // Declining removes the path.
            Engine.getInstance().enterState(4096, true);
            this.m_Business.mapFindRoad();
        } else if (eventType == getWndEventType(GAMESCREEN_CONGTINUE_FIND_ROAD_REJECT)) {
            this.m_Business.removeFindPathVec(true);
        } else if (eventType == getWndEventType(GAMESCREEN_CHOOSE_EUDEMON_ACCEPT)) { //副本组队邀请的接受

            // The reply is built from BusinessOne.m_SmsData entries 1 and 4 to 8 plus the stored
            // invite. Both sources are cleared after sending, so m_SmsData must be set for this
            // answer.
            PacketProcess.getInstance().createPacket(1403,
                    new MyShort((short) 18),
                    new MyInteger(BusinessOne.getBusiness().m_SmsData[1].getData()),
                    (MyInteger) EntityManager.m_invite_data,
                    new MyInteger(0),
                    new MyInteger(BusinessOne.getBusiness().m_SmsData[4].getData()),
                    new MyByte((byte) BusinessOne.getBusiness().m_SmsData[5].getData()),
                    new MyInteger(BusinessOne.getBusiness().m_SmsData[6].getData()),
                    new MyByte((byte) BusinessOne.getBusiness().m_SmsData[7].getData()),
                    new MyByte((byte) BusinessOne.getBusiness().m_SmsData[8].getData()));
            BusinessOne.getBusiness().m_SmsData = null;
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_CHOOSE_EUDEMON_REJECT)) {
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(MODEAPPLY_JOINTEAM_ACCEPT) || eventType == getWndEventType(MODEAPPLY_JOINTEAM_REJECT)) {
        } else if (eventType == getWndEventType(MODE_ASKJOINTEAM_ACCEPT)) {
            // Accepting forwards the stored invite with sub-code 3 and clears it. Rejecting is
            // delegated to rejectOtherAskJoinTeam.
            PacketProcess.getInstance().createPacket(1023, new MyShort((short) 3), EntityManager.m_invite_data);
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(MODE_ASKJOINTEAM_REJECT)) {
            m_Business.rejectOtherAskJoinTeam();
        } else if (eventType == getWndEventType(MODE_SURE_CRUSH_TEAM)) {
            // 解散队伍，并让自己离开队伍
            PacketProcess.getInstance().createPacket(1023, new MyShort((short) 9));
            // Disbanding sends sub-code 9 and then sub-code 11 with the user's id, in that order,
            // and then closes window 80.
            PacketProcess.getInstance().createPacket(1023, new MyShort((short) 11), new MyInteger(EntityManager.s_pUser.getID()));
            CtrlManager.getInstance().closeCtrl(80);
        } else if (eventType == getWndEventType(MODE_NOTSURE_CRUSH_TEAM)) {
        } else if (eventType == getWndEventType(MODE_SURE_LEADER_LEAVE_TEAM)) {
            // 队长确认离开队伍
            m_Business.teamLeaderLeaveTeam();
        } else if (eventType == getWndEventType(MODE_NOTSURE_LEADER_LEAVE_TEAM)) {
        } else if (eventType == getWndEventType(MODE_SURE_MEMBER_LEAVE_TEAM)) {
            //队员离开队伍
            m_Business.leaveTeam(EntityManager.s_pUser.getID());
        } else if (eventType == getWndEventType(MODE_NOTSURE_MEMBER_LEAVE_TEAM) || eventType == getWndEventType(MODE_SURE_KIOUT_TEAM) || eventType == getWndEventType(MODE_NOTSURE_KIOUT_TEAM)
                || eventType == getWndEventType(MODE_SURE_FOLLOWLEADER) || eventType == getWndEventType(MODE_NOTSURE_FOLLOWLEADER)) {
        } else if (eventType == getWndEventType(GAMESCREEN_MSG_EXIT)) {
            // Reads the choice from list 1006 of window 1 and does nothing if that window is gone.
            // 0 saves flow data, notifies the server and exits after a blocking pause. 1 opens the
            // line list. 2 needs byte 21 of the user info to be non-zero. 3 saves, notifies the
            // server and opens window 248.
            CustomScreen editBox = CtrlManager.getInstance().QueryCustomScreen(1);
            if (editBox != null) {

                StringList sl = (StringList) editBox.getCtrl(1006);
                int index = sl.getSel();

                m_help = false;
                switch (index) {
                    case 0:
                        RMS.destroyRms(false);
                        m_Business.saveUserFlowData();
                        CtrlManager.getInstance().closeCtrl(1);
                        PacketProcess.getInstance().createPacket(1081, new MyInteger(EntityManager.s_pUser.getID()), new MyByte((byte) 2));
                        try {
                            // Blocks the calling thread for three seconds between the packet and
                            // exit.
                            Thread.sleep(3000);
                        } catch (InterruptedException ex) {
                        }

                        exit();
                        break;
                    case 1:
                        // An empty name with close set to true makes chgLine show the line pop-up
                        // instead of switching.
                        GameScreen.this.chgLine("", true, false, false);
                        break;
                    case 2:
                        if (((MyByte) EntityManager.s_pUser.m_InfoData.elementAt(21)).bData == 0) {
                            CtrlManager.getInstance().MessageBox(Const.other_str[127], Const.other_str[128]);
                        } else {
                            PacketProcess.getInstance().createPacket(1063, new MyByte((byte) 0));
                            CtrlManager.getInstance().closeCtrl(1);
                        }
                        break;
                    case 3:
                        RMS.destroyRms(false);
                        m_Business.saveUserFlowData();
                        CtrlManager.getInstance().closeCtrl(1);
                        if (EntityManager.s_pUser != null) {
                            PacketProcess.getInstance().createPacket(1081, new MyInteger(EntityManager.s_pUser.getID()), new MyByte((byte) 2));
                            CtrlManager.getInstance().openCtrl(248);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (eventType == getWndEventType(GAMESCREEN_REHEARSE_ACCEPT)) {
            PacketProcess.getInstance().createPacket(1157, new MyByte((byte) 3), new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
        } else if (eventType == getWndEventType(GAMESCREEN_REHEARSE_REJECT)) {
        } else if (eventType == getWndEventType(GAMESCREEN_TEAM_PK_ACCEPT))
        {
            PacketProcess.getInstance().createPacket(1158, new MyByte((byte) 6), new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(CmdProcessor.idTeamLeader));
        } else if (eventType == getWndEventType(GAMESCREEN_TEAM_PK_REFUSE))
        {
        } else if (eventType == getWndEventType(GAMESCREEN_TEAMPK_OK)) {
            PacketProcess.getInstance().createPacket(1518, new MyByte((byte) 1));
        } else if (eventType == getWndEventType(GAMESCREEN_ENDSTUDY_OK)) {
            PacketProcess.getInstance().createPacket(1526, new MyByte((byte) 4));
        } else if (eventType == getWndEventType(GAMESCREEN_REBORN_ACCEPT)) {
            PacketProcess.getInstance().createPacket(1049, new MyByte((byte) 1), new MyByte((byte) 1)); //选择原地重生
        } else if (eventType == getWndEventType(GAMESCREEN_REBORN_REJECT)) {
            PacketProcess.getInstance().createPacket(1049, new MyByte((byte) 1), new MyByte((byte) 0));
        } else if (eventType == getWndEventType(GAMESCREEN_TEMPBAG_ACCEPT)) {
            CtrlManager.getInstance().closeCtrl(1);
            m_Business.openItemCtrl((byte) 8);
        } else if (eventType == getWndEventType(GAMESCREEN_RESERVE_ACCEPT)) {
            // 学习 with 储备金 confirmed: window 66's skill, as Business._skillLearnMenuComm sends it
            CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(66);
            // The skill id is the upID of control 66007 in window 66. Variable 4 equal to 19
            // selects sub-code 20; any other value selects sub-code 5 plus focusedMapObjId.
            int skill = CustomScreen.getScreenBase(cs, 66007, 1000).upID;
            if (cs.getVarAt(4).getData() == 19) {
                PacketProcess.getInstance().createPacket(1103, new MyByte((byte) 20), new MyInteger(skill));
            } else {
                PacketProcess.getInstance().createPacket(1103, new MyByte((byte) 5), new MyInteger(skill), new MyInteger(focusedMapObjId));
            }
        } else if (eventType == getWndEventType(GAMESCREEN_MARRY_OK)) {
            // OK sends sub-code 3. NO and DIS both send sub-code 4 with the same group id.
            PacketProcess.getInstance().createPacket(1030, new MyByte((byte) 3), new MyInteger(Marry_Group_ID));
        } else if (eventType == getWndEventType(GAMESCREEN_MARRY_NO)) {
            PacketProcess.getInstance().createPacket(1030, new MyByte((byte) 4), new MyInteger(Marry_Group_ID));
        } else if (eventType == getWndEventType(GAMESCREEN_MARRY_DIS)) {
            PacketProcess.getInstance().createPacket(1030, new MyByte((byte) 4), new MyInteger(Marry_Group_ID));
        }

        // This if-chain is tested separately after the one above. Both branches read variable 0 of
        // window 1 as a MyInteger and send byte 1 to save or byte 0 to return.
        if (eventType == getWndEventType(GAMESCREEN_Save_FuBen_OK)) {
            MyInteger FuBen_Save_ID = (MyInteger) CtrlManager.getInstance().QueryCustomScreen(1).getVarAt(0);
            PacketProcess.getInstance().createPacket(1170, new MyShort((short) 0), FuBen_Save_ID, new MyByte((byte) 1));
        } else if (eventType == getWndEventType(GAMESCREEN_Save_FuBen_Return)) {
            MyInteger FuBen_Save_ID = (MyInteger) CtrlManager.getInstance().QueryCustomScreen(1).getVarAt(0);
            PacketProcess.getInstance().createPacket(1170, new MyShort((short) 0), FuBen_Save_ID, new MyByte((byte) 0));
        } else if (eventType == getWndEventType(GAMESCREEN_SYNWAR_QUERYBATTLE_ACCEPT)) {
            PacketProcess.getInstance().createPacket(1176, new MyByte((byte) 4), EntityManager.m_invite_data);
            EntityManager.m_invite_data = null;
        } else if (eventType == getWndEventType(GAMESCREEN_SYNWAR_QUERYBATTLE_REJECT)) {
            EntityManager.m_invite_data = null;
        }
        // The result is always false, which is why notifyEvent_func always goes on to its own
        // handling.
        return false;
    }

    /**
     * For example, with window 3's control id C, GAMESCREEN_MSG_EXIT maps to C + 9 and
     * MODE_ASKJOINTEAM_ACCEPT to C + 7.
     */
    private int getWndEventType(byte type) {
        return CtrlManager.getInstance().idWndtoidCtrl(3) + type;
    }

    @Override
    public void notifyEventScreen(int eventType, ApiEventListener apiEventListener) {
        // The event number minus 27 is passed to menuCommand. subMenuCommand runs only when
        // menuCommand returns true.
        if (menuCommand(eventType - 27)) {
            subMenuCommand(eventType);
        }
    }

    /**
     * 左键的主要事件相应者
     *
     * @param eventType
     */
    private void leftCtrl(int eventType) {

        // Dispatches by focused control. List 3009 acts on EntityManager.curOther, the shortcut
        // window runs its selection, lists 3001 and 3007 go through menuCommand. Any other focus
        // opens the main menu: window 372, or list 3001 in layout 4.
        if (focusedCtrl != null && focusedCtrl.isVisible() && focusedCtrl.id == UID_STRINGLIST88) {
            boolean bIsCloseMenu = true;
            String menu;
            StringList sl = (StringList) this.getCtrl(UID_STRINGLIST88);
            // getVaildPosIndex(-1) gives the text of the current entry, which is matched against
            // the Const labels below.
            menu = sl.getVaildPosIndex(-1);
            if (menu.equals("成就")) {
                PacketProcess.getInstance().createPacket(1609, new MyShort((short) 0x01), new MyInteger(EntityManager.curOther.getID()));
            } else if (menu.equals(Const.button_str[14])) {
                PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 29), new MyInteger(EntityManager.curOther.getID()), new MyString(EntityManager.curOther.getName()));
            } else if (menu.equals(Const.button_str[23])) {
                Engine.getInstance().applyFriend((EntityManager.curOther.getID()), EntityManager.curOther.getName());
            } else if (menu.equals(Const.button_str[2])) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(18000), new MyInteger(EntityManager.curOther.getID()));
            } else if (menu.equals(Const.button_str[12])) { // 私聊
                CustomScreen chatcs = CtrlManager.getInstance().openCtrl(21);
                BusinessOne.getBusiness().chatPrivate(EntityManager.curOther.getName(), chatcs, 1);
            } else if (menu.equals(Const.button_str[97])) {
                // While Business.m_safeKey is 1, this entry is refused with a 3-second message and
                // the list stays open.
                if (Business.m_safeKey == 1) {
                    CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2, 3000L);
                    return;
                }
                // A target that is already in a team is refused, and the list is closed first.
                if (Business.isInATeam(EntityManager.curOther.getID())) {
                    disactiveCtrl(UID_STRINGLIST88);
                    CtrlManager.getInstance().MessageBox(Const.other_str[396], 2000L);
                    return;
                }
                PacketProcess.getInstance().createPacket(1158, new MyByte((byte) 2), new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
            } else if (menu.equals(Const.text_str[153])) {
                if (!Business.isaskPkOPpen) {
                    CtrlManager.getInstance().MessageBox(Const.other_str[395], "");
                } else {
                    PacketProcess.getInstance().createPacket(1157, new MyByte((byte) 2), new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
                }
            } else if (menu.equals("组队")) {
                m_Business.askForJoinTeam(new MyInteger(EntityManager.curOther.getID()));
            } else if (menu.equals("拒绝交易")) {
                PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 31));
            } else if (menu.equals("观战")) {
                PacketProcess.getInstance().createPacket(1158, new MyByte((byte) 3), new MyInteger(EntityManager.s_pUser.getID()), new MyInteger(EntityManager.curOther.getID()));
            } else if (menu.equals(Const.button_str[20])) {
                // This entry keeps list 3009 open and shows a five-entry pop-up beside the focused
                // control.
                int xyz[] = m_Business.getCtrlPosXYZ(this.focusedCtrl, id);
                Engine.getInstance().createMenu(xyz[0], xyz[1], 1, xyz[2], 0, new String[]{"宠物交易", "物品交易", "坐骑交易", "宠物租借", "宠物归还"}, 67108864, this);
                bIsCloseMenu = false;
            }
            if (bIsCloseMenu) {
                disactiveCtrl(UID_STRINGLIST88);
            }

        } else if (focusedCtrl != null && focusedCtrl.isVisible() && focusedCtrl.id == UID_GRID15) {
            Grid slc = ((Grid) this.getCtrl(UID_GRID15));
            if (slc != null && slc.isVisible()) {
                this.shortCutWndAction(slc.getSel() + 1);
                this.disactiveCtrl(UID_GRID15);
            }
        } else if (focusedCtrl != null && (focusedCtrl.id == UID_STRINGLIST3 || focusedCtrl.id == UID_STRINGLIST15)) {
            // menuCommand(-1) keeps the list's own selection. A true result builds that entry's
            // sub-menu.
            if (menuCommand(-1)) {
                subMenuCommand(eventType);
            }
        } else {
            if (MyGameCanvas.flag != 4) {
                // Outside layout 4 the main menu is window 372; layout 4 uses list 3001 on this
                // screen.
                CtrlManager.getInstance().openCtrl(372);
            } else {
                this.activeCtrl(UID_STRINGLIST3, true);
            }
        }
    }

    /** A pick in the main menu window 372 runs as list 3001's does: the bag, or the entry's sub-menu. */
    public void mainMenuPick(int index) {
        // The order matters: leftCtrl chooses its branch from the focused control, so window 372
        // is closed and list 3001 is selected and activated before leftCtrl runs.
        CtrlManager.getInstance().closeCtrl(CtrlManager.CTRL_GAMELIST_WND);
        ((StringList) getCtrl(UID_STRINGLIST3)).setCurListIndex(index);
        activeCtrl(UID_STRINGLIST3, true);
        leftCtrl(0);
    }

    /**
     * Maps a key or selection to a menu action, returning true when the caller should build a
     * sub-menu. With window 28 open it just returns true. unindex -1 while list 3001 has focus
     * keeps that list's selection; otherwise 0 maps to index 9 and n to n - 1. List 3009 accepts
     * indices 0 to 8. With no list shown, the number is a shortcut. Indices that subMenu reports
     * as direct act at once: 0 opens window 5, others send the entry text in packet 1612.
     */
    private boolean menuCommand(int unindex) {
        boolean z;
        if (CtrlManager.getInstance().QueryCustomScreen(28) != null) {
            z = true;
        } else {
            int index = ((StringList) this.getCtrl(UID_STRINGLIST3)).getSel();
            if (this.focusedCtrl == null
                    || this.focusedCtrl.id != UID_STRINGLIST3
                    || unindex != -1) {

                if (unindex == 0) {
                    // For example, unindex 0 becomes 9 and unindex 3 becomes 2.
                    index = 9;
                } else {
                    index = unindex - 1;
                }
            }
            if (((StringList) this.getCtrl(UID_STRINGLIST88)).isVisible()) {
                if (index > 8) {
                    z = false;
                } else {
                    ((StringList) this.getCtrl(UID_STRINGLIST88)).setCurListIndex(index);
                    z = true;
                }
            } else {
                if (this.getCtrl(UID_STRINGLIST3).isVisible()) {
                    ((StringList) this.getCtrl(UID_STRINGLIST3)).setCurListIndex(index);
                } else {
                    // With no list shown and the shortcut window hidden, the number is used as a
                    // shortcut slot and nothing else runs.
                    if (!this.getCtrl(UID_GRID15).isVisible()) {
                        m_Business.useShortCut(this, unindex);
                        return false;
                    }
                    // With the shortcut window shown, its entry runs, with 11 sent as 12. The
                    // subMenu check below still follows.
                    shortCutWndAction((unindex == 11) ? 12 : unindex);
                }

                // For example, index 9 is in subMenu's '1' to '9' set, so z becomes true and a
                // sub-menu follows. Index 0 is not in the set, so window 5 opens directly.
                if (!subMenu(index)) {
                    z = true;
                } else {
                    if (index == 0) {
                        CtrlManager.getInstance().openCtrl(5);
                    } else {
                        PacketProcess.getInstance().createPacket(1612, new MyShort((short) 0x02), new MyString(((StringList) this.getCtrl(UID_STRINGLIST3)).getVaildPosIndex(-1)));
                    }
                    disactiveMenu();
                    z = false;
                }
            }
        }
        return z;
    }

    /**
     * 点击大主菜单
     *
     * @param id
     */
    public void clickMainAction(int id, int eventType) {
        // Any main-grid click hides list 3007, the shortcut window and list 3001 first, except
        // entry 4 of grid 3040, which manages those itself. Focus is cleared at the end in every
        // case.
        if (!(id == UID_GRID40 && ((Grid) focusedCtrl).getSel() == 4)) {
            disactiveCtrl(UID_STRINGLIST15);
            disactiveCtrl(UID_GRID15);
            disactiveMenu();
        }
        if (id == UID_GRID41) {
            if (this.getCtrl(UID_GRID41).isVisible()) {
                // Grid 3041: 0 opens the context pop-up or main menu, and 1 and 2 run shortcut
                // entries 2 and 4.
                switch (((Grid) focusedCtrl).getSel()) {
                    case 0:
                        showMainBtns(eventType);
                        break;
                    case 1:
                        this.shortCutWndAction(2);
                        break;
                    case 2:
                        this.shortCutWndAction(4);
                        break;
                }
            }
        } else if (id == UID_GRID40) {
            if (this.getCtrl(UID_GRID40).isVisible()) {
                // Grid 3040: 0, 1 and 2 run shortcut entries 1, 10 and 7. 3 toggles m_ShowType
                // between 3 and 0 and saves every system setting. 4 repeats the button 3003
                // handling from notifyEvent_func.
                switch (((Grid) focusedCtrl).getSel()) {
                    case 0:
                        this.shortCutWndAction(1);
                        break;
                    case 1:
                        this.shortCutWndAction(10);
                        break;
                    case 2:
                        this.shortCutWndAction(7);
                        break;
                    case 3:
                        if (m_ShowType == 3) {
                            m_ShowType = 0;
                        } else {
                            m_ShowType = 3;
                        }
                        Utils.saveSystemSetRms(GameScreen.m_MagAmount, Business.isaskPkOPpen, BattlePlayer.ShowBattleName, GameScreen.m_showHelp, m_ShowType, User.walk_dir_change, m_showstateword, Color_Index, serverColorIndex, m_showOwnName, m_AutoWalk, m_isShowNpcName);
                        break;
                    case 4:
                        if (!getCtrl(3001).isVisible() && !getCtrl(3009).isVisible()) {
                            if (Business.m_findPathVec != null) {
                                this.m_Business.removeFindPathVec(true);
                            } else if ((Business.m_findPathVec == null) && (!m_AutonWalking) && (!m_AutonWalking)) {
                                this.m_Business.shortCutWndInit();
                            } else {
                                if (this.getCtrl(UID_STRINGLIST88).isVisible()) {
                                    this.disactiveCtrl(UID_STRINGLIST88);
                                }
                                if (this.getCtrl(UID_GRID15).isVisible()) {
                                    this.disactiveCtrl(UID_GRID15);
                                }
                            }
                        } else {
                            StringList sl = (StringList) getCtrl(UID_STRINGLIST15);
                            if (sl != null && sl.isVisible()) {
                                this.disactiveCtrl(UID_STRINGLIST15);
                                setFocusedId(UID_STRINGLIST3);
                            } else {
                                disactiveMenu();
                            }
                        }
                        m_AutonWalking = false;
                        MapObject.setFocusedMapObj(null);
                        break;
                }
            }
        } else if (id == UID_GRID42) {
            // Inside this branch hidden_id is always 3042, so show_id is always 3041. The button
            // image changes between two ids as grid 3041 is hidden or shown.
            int show_id, hidden_id = id;
            if (hidden_id == UID_GRID42) {
                show_id = UID_GRID41;
            } else {
                show_id = UID_GRID40;
            }
            if (this.getCtrl(show_id).isVisible()) {
                Button bt = (Button) ((Grid) this.getCtrl(hidden_id)).getGridObj(0);
                bt.setImage(new ImagePointer(2360000, 0));
                ((Grid) this.getCtrl(hidden_id)).setGridObj(bt, 0);
                this.disactiveCtrl(show_id);
            } else {
                Button bt = (Button) ((Grid) this.getCtrl(hidden_id)).getGridObj(0);
                bt.setImage(new ImagePointer(2350000, 0));
                ((Grid) this.getCtrl(hidden_id)).setGridObj(bt, 0);
                this.activeCtrl(show_id);
            }
        } else if (id == UID_GRID43) {
            showMainBtns(eventType);
        }
        this.setFocusedId(-1);
    }

    //把服务器下发的菜单项追加到已有菜单中
    private String[] addMenuCommand(String nameFather, String[] subMenu, int indexAdd) {
        // Merges server menu data into an array. Mode -1, or a null strMenuDat, returns subMenu
        // unchanged. Mode 1 merges strMenuDat[0] into list 3001 and mode 2 merges strMenuDat[1]
        // into the given array. Mode 3 collects rows of strMenuDat whose first token equals
        // nameFather, and mode 4 takes the matching row of strSecMenuDat. The merge drops the
        // first token of the new data.
        String[] newMenu = null;
        StringList bulkMenu = null;
        String[] objStr;
        if (indexAdd == -1 || strMenuDat == null) {
            objStr = subMenu;
        } else {
            if (indexAdd == 2) {
                // For example, subMenu '1' to '9' with strMenuDat[1] equal to 'x@10@11' gives 9 +
                // 3 - 1 = 11 entries ending in '10' and '11'.
                newMenu = Utils.splitString(strMenuDat[1], "@");
            } else if (indexAdd == 1) {
                bulkMenu = (StringList) getCtrl(UID_STRINGLIST3);
                subMenu = bulkMenu.getStringArray();
                newMenu = Utils.splitString(strMenuDat[0], "@");
            } else if (indexAdd == 3 || indexAdd == 4) {
                String[] szStr;
                if (indexAdd == 3) {
                    szStr = strMenuDat;
                } else {
                    szStr = strSecMenuDat;
                }
                if (szStr == null) {
                    objStr = subMenu;
                    return objStr;
                }
                for (int i = 0; i < szStr.length; i++) {
                    String[] tMenu = Utils.splitString(szStr[i], "@");

                    // In mode 3 the first matching row is taken whole, and later matching rows add
                    // only their second token. For example, rows 'A@x@y' then 'A@z' give [A, x, y,
                    // z], merged as x, y, z after subMenu.
                    if (tMenu[0].equals(nameFather)) {
                        // Mode 4 keeps the tokens after the first one. If several rows match, the
                        // last one wins.
                        if (indexAdd == 4) {
                            String[] str = new String[tMenu.length - 1];
                            for (int j = 1; j < tMenu.length; ++j) {
                                str[j - 1] = tMenu[j];
                            }
                            newMenu = str;
                        } else {
                            if (newMenu != null) {
                                String[] stMenu = new String[newMenu.length + 1];
                                for (int j = 0; j < newMenu.length; ++j) {
                                    stMenu[j] = newMenu[j];
                                }
                                stMenu[stMenu.length - 1] = tMenu[1];
                                newMenu = stMenu;
                            } else {
                                newMenu = tMenu;
                            }
                        }
                    }
                }
            }
            if (newMenu != null) {
                int size;
                if (subMenu != null) {
                    // The size is one less than the sum because newMenu[0] is skipped in the copy
                    // below.
                    size = subMenu.length + newMenu.length - 1;
                } else {
                    size = newMenu.length;
                }
                objStr = new String[size];
                for (int i = 0; i < objStr.length; i++) {
                    if (subMenu != null && i < subMenu.length) {
                        objStr[i] = subMenu[i];
                    } else {
                        if (subMenu != null) {
                            objStr[i] = newMenu[i - subMenu.length + 1];
                        } else {
                            objStr[i] = newMenu[i];
                        }
                    }
                }
            } else {
                objStr = subMenu;
            }


            // Only mode 1 writes into the list itself; the other modes just return the array.
            if (indexAdd == 1) {
                bulkMenu.addStringArray(objStr);
            }
        }
        return objStr;
    }

    /**
     * Handles a confirmed pick in the menu lists. Focus on list 3009 goes to leftCtrl. A pick in
     * list 3007 is resolved and the menu hidden. A main entry rebuilds list 3007 from that entry's
     * fixed items plus server extras, and when focus is not on 3007 also shows them as a pop-up,
     * in two rows when there are more than 5.
     */
    public void subMenuCommand(int eventType) {
        if (focusedCtrl != null) {
            StringList mainList = (StringList) getCtrl(UID_STRINGLIST3);
            int gameScreenSelectIndex = mainList.getSel();
            StringList subList = (StringList) getCtrl(UID_STRINGLIST15);

            if (focusedCtrl.id == UID_STRINGLIST88) {
                leftCtrl(0);
            } else if (focusedCtrl.id != UID_STRINGLIST3 && focusedCtrl.id == UID_STRINGLIST15) { //二级菜单
                if (focusedCtrl.id == UID_STRINGLIST15 || focusedCtrl.id != UID_STRINGLIST3) {
                    int index = subList.getSel();
                    resolveGameScreenSubMenu(subList.getVaildPosIndex(index), index);
                    disactiveMenu();
                }
            } else { //主菜单
                subList.setCurListIndex(0);
                subList.clear();
                String[] textStr = new String[0];
                String vaildPosIndex = mainList.getVaildPosIndex(gameScreenSelectIndex);

                // Main entries are recognised by their Const label text. An unmatched label keeps
                // the empty array, so only server extras appear.
                if (Const.text_str[85].equals(vaildPosIndex)) {
                    textStr = new String[]{Const.text_str[7], Const.button_str[105], Const.text_str[72], "人物成就", "人物礼包", "人物法宝",
                                "魂魄", "猎魂", "武魂", "VIP特权"};
                    
                } else if (Const.text_str[88].equals(vaildPosIndex)) {
                    textStr = new String[]{Const.text_str[84], Const.text_str[83], Const.text_str[69], "副本进度", "副本内容", "玩法推荐", Const.button_str[119], "特殊玩法"};
                } else if (Const.text_str[95].equals(vaildPosIndex)) {
                    textStr = new String[]{Const.text_str[52], Const.text_str[167], Const.button_str[67], "坐骑列表", "宠物租借", "租借查询", "坐骑查询"};

                } else if (Const.text_str[168].equals(vaildPosIndex)) {
                    textStr = new String[]{Const.button_str[78], Const.text_str[43], Const.text_str[205]};

                } else if (Const.text_str[169].equals(vaildPosIndex)) {
                    // Users whose name starts with '游客', or whose byte parameter 41 is 1, get the
                    // list that begins with the button_str[133] entry, which opens the register
                    // window.
                    if (EntityManager.s_pUser.getName().startsWith("游客") || EntityManager.s_pUser.getByteParamAt(41) == 1) {
                        textStr = new String[]{Const.button_str[133], Const.text_str[170], Const.other_str[560], "按键设置", Const.button_str[119], Const.text_str[206], "系统公告", Const.text_str[204]};
                    } else {
                        textStr = new String[]{Const.text_str[170], Const.other_str[112], Const.other_str[560], "按键设置", Const.text_str[204], "版本相关", "安全锁"
                        };
                    }
                } else if (Const.button_str[58].equals(vaildPosIndex)) {
                    textStr = new String[]{Const.button_str[82], Const.button_str[145], Const.button_str[113], Const.text_str[206], Const.button_str[156]};

                } else if (Const.button_str[115].equals(vaildPosIndex)) {
                    textStr = new String[]{Const.text_str[87], Const.button_str[20], Const.button_str[85], Const.text_str[118], Const.text_str[92], "家族"};

                } else if (Const.button_str[118].equals(vaildPosIndex)) {
                    // Reset here, so the shared PK entries send nothing until the 决斗 or 武神坛 pop-up
                    // sets a family.
                    pKSpann_QueryType = 0;
                    textStr = new String[]{Const.button_str[120], "武神坛", Const.button_str[97], Const.text_str[153], "观战", "帮派战争", "城市信息", "决斗战绩"};

                } else if (Const.button_str[50].equals(vaildPosIndex)) {
                    textStr = new String[]{Const.button_str[50], Const.button_str[132], "领取仙晶", Const.shop_str[5], "领取工资", "其它商店"};
                }

                textStr = addMenuCommand(vaildPosIndex, textStr, 3);
                subList.addStringArray(textStr);
                if (UID_STRINGLIST15 != focusedCtrl.id) {
                    int xyz[] = m_Business.getCtrlPosXYZ(this.focusedCtrl, id);
                    int row = 1;
                    if (textStr.length > 5) {
                        row = 2;
                    }
                    Engine.getInstance().createMenu(xyz[0], xyz[1], row, xyz[2], 0, textStr, 67108864, this);
                }
            }
        }
    }

    /**
     * 二级菜单的解析
     *
     * @param name
     *
     */
    private void resolveGameScreenSubMenu(String name, int StringLsel) {
        // The pop-up width is 60 instead of 80 when the small font's width for '国' is below 18
        // pixels.
        int w = 80;
        if (Const.fontSmall.charWidth('国') < 18) {
            w = 60;
        }
        boolean isCloseMenu = true;
        boolean isOpenMenu = true;

        // When the engine's NpcFouseID vector has an object at the selected index whose name
        // equals the picked text, that object becomes otherPlay, focuseTempObj and curOther, and
        // the menus close.
        if (Engine.getInstance().NpcFouseID != null && Engine.getInstance().NpcFouseID.size() != 0) {
            if (StringLsel < Engine.getInstance().NpcFouseID.size()) {
                MapObject obj = ((MapObject) Engine.getInstance().NpcFouseID.elementAt(StringLsel));
                if (obj.getName().equals(name)) {
                    otherPlay = name;
                    MapObject.focuseTempObj = obj;
                    EntityManager.curOther = obj;
                    CloseMenu(isCloseMenu, isOpenMenu);
                }
            }
        }
        // A pick naming the remembered object acts on it. Type 8 triggers the player action,
        // setting the storage-shop flag for one name. Type 64 opens list 3009, or runs its entry
        // if it is already shown.
        if (!otherPlay.equals("") && otherPlay.equals(name)) {
            if (MapObject.focuseTempObj.m_ObjType == 8) {
                if (name.equals("储备金商店")) {
                    Business.isStorgeShop = true;
                }
                Engine.getInstance().triggerPlayerAction();
                CloseMenu(isCloseMenu, isOpenMenu);
            } else if (MapObject.focuseTempObj.m_ObjType == 64) {
                if (this.getCtrl(UID_STRINGLIST88).isVisible()) {
                    leftCtrl(0);
                } else {
                    activeCtrl(UID_STRINGLIST88, true);
                }
            }
        } else {

            // Entries that open a further pop-up set isCloseMenu to false, so CloseMenu at the end
            // keeps the menu windows.
            if (name.equals("其它商店")) {
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{Const.shop_str[0], Const.shop_str[1], Const.shop_str[2], Const.shop_str[3], Const.shop_str[4], Const.shop_str[8]},
                        67108864, this);
            } else if (Const.shop_str[0].equals(name)) {
                // Shop entries send 1608 with sub-code 2: ids 65030 to 65035 for shop_str 0 to 5
                // and 65036 for shop_str 8. Entries 6 and 7 use their own ids.
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(65030));
            } else if (Const.shop_str[1].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(65031));
            } else if (Const.shop_str[2].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(65032));
            } else if (Const.shop_str[3].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(65033));
            } else if (Const.shop_str[4].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(65034));
            } else if (Const.shop_str[5].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(65035));
            } else if (Const.shop_str[6].equals(name))
            {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(180004));
            } else if (Const.shop_str[7].equals(name))
            {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(9098));
            } else if (Const.shop_str[8].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(65036));
            } else if (name.equals("进入帮派")) {
                PacketProcess.getInstance().createPacket(1107, new MyShort((short) 46));
            } else if (name.equals("本帮信息")) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(52000));
            } else if (name.equals(Const.syn_text_str[20])) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(166000));
            } else if (name.equals(Const.syn_text_str[26])) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(52097));
            } else if (name.equals(Const.text_str[5])) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(181001), new MyInteger(0));
            } else if (name.equals("其他帮派")) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(179000));
            } else if ("城市信息".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(193000), new MyInteger(2)); //帮派战争城市信息
            } else if ("帮派宣战".equals(name)) {
                PacketProcess.getInstance().createPacket(1608,
                        new MyShort((short) 0x02),
                        new MyInteger(193099),
                        new MyInteger(1),
                        new MyInteger(EntityManager.s_pUser.getID())); //发送帮派宣战信息

            } else if ("战事查看".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(194000));
            } else if ("帮派战争".equals(name)) {
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{"帮派宣战", "战事查看"}, 67108864, this);
            } else if (Const.text_str[204].equals(name)) {
                PacketProcess.getInstance().createPacket(1055, new MyByte((byte) 7));
                CtrlManager.getInstance().openCtrl(139);
            } else if (Const.button_str[133].equals(name)) {
                m_Business.openRegisterWnd(1);
            } else if (Const.button_str[50].equals(name)) {
                // Needs m_safeKey other than 1 and user byte parameter 5 of at least 10. It sets
                // shopState 1, opens window 7 and requests shop data.
                if (Business.m_safeKey != 1) {

                    if (EntityManager.s_pUser.getByteParamAt(5) >= 10) {
                        Business.shopState = 1;
                        CustomScreen cs = CtrlManager.getInstance().openCtrl(7);
                        m_Business.shopScreenInit(cs);
                        PacketProcess.getInstance().createPacket(1508, new MyByte((byte) 5)); //向server请求商店信息
                        MyGameCanvas.setConnectNowTime(true, false);
                    } else {
                        CtrlManager.getInstance().MessageBox("您必须达到10级以上才能进入仙晶商店!", (long) 1000);
                    }
                } else {
                    CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2, 3000L);
                }
            } else if (Const.button_str[132].equals(name)) {
                m_BusinessTwo.openAccountRe();
            } else if (Const.button_str[20].equals(name)) { //交易
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{Const.text_str[24], Const.text_str[25], "坐骑交易", "交易开关", "赠送设置"},
                        67108864, this);
            } else if (Const.button_str[85].equals(name)) { //交友
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{Const.button_str[45], "一键征友", "临时" + Const.text_str[86], "正式" + Const.text_str[86], Const.text_str[17], Const.button_str[14],
                            "仇人",
                            "交友设置"}, 67108864, this);
            } else if (Const.text_str[87].equals(name)) { //组队
                // Refused on maps whose type has bit 0x80000 or 0x200000. Otherwise
                // isAClientTeamLeader, then isInATeam above 0, then neither, select three
                // different pop-ups.
                if ((MapEx.getInstance().m_Type & 0x80000) == 0 && (MapEx.getInstance().m_Type & 0x200000) == 0) {
                    if (Business.isAClientTeamLeader()) {
                        isCloseMenu = false;
                        Engine.getInstance().createMenu(
                                0, 0, 1, w, 1, new String[]{Const.text_str[41], Const.button_str[122], Const.other_str[99], Const.other_str[326], Const.text_str[63]},
                                67108864, this);
                    } else if (Business.isInATeam() > 0) {
                        isCloseMenu = false;
                        // The second entry reads '暂离' while followLeaderFlag is set and '归队'
                        // otherwise.
                        Engine.getInstance().createMenu(
                                0, 0, 1, w, 1, new String[]{Const.button_str[122], User.followLeaderFlag ? "暂离" : "归队", Const.text_str[63]},
                                67108864, this);
                    } else {
                        isCloseMenu = false;
                        Engine.getInstance().createMenu(
                                0, 0, 1, w, 1, new String[]{Const.text_str[57], Const.text_str[59], Const.text_str[58], Const.text_str[60]},
                                67108864, this);
                    }
                } else {
                    CtrlManager.getInstance().MessageBox(Const.other_str[599], (long) 1000);
                }
            } else if (Const.text_str[118].equals(name)) { //师徒

                if (((m_tutor_mode & 1) != 0 && (m_tutor_mode & 4) == 0) || ((m_tutor_mode & 128) != 0)) {
                    Engine.getInstance().createMenu(
                            0, 0, 1, w, 1, new String[]{Const.text_str[119], Const.text_str[120], Const.text_str[122]},
                            67108864, this);
                } else {
                    Engine.getInstance().createMenu(
                            0, 0, 1, w, 1, new String[]{Const.text_str[119], Const.text_str[120], Const.text_str[121], Const.text_str[122]},
                            67108864, this);
                }
                isCloseMenu = false;
            } else if ("家族".equals(name)) {
                isCloseMenu = false;
                String str[] = null;
                // Family rank 0, 2 and 1 give two, three and five entries. Any other rank shows no
                // pop-up but still keeps the menus open.
                if (EntityManager.s_pUser.get_Family_rank() == 0)
                {
                    str = new String[]{Const.other_str[645], Const.other_str[646]};
                } else if (EntityManager.s_pUser.get_Family_rank() == 2)
                {
                    str = new String[]{Const.other_str[647], Const.other_str[648], Const.other_str[649]};
                } else if (EntityManager.s_pUser.get_Family_rank() == 1)
                {
                    str = new String[]{Const.other_str[647], Const.other_str[648], Const.other_str[650], Const.other_str[651], Const.other_str[652]};
                }
                if (str != null) {
                    Engine.getInstance().createMenu(
                            0, 0, 1, w, 1, str,
                            67108864, this);
                }
            } else if (Const.other_str[645].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(160000));
            } else if (Const.other_str[646].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(160099));
            } else if (Const.other_str[647].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(161000));
            } else if (Const.other_str[648].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(162000));
            } else if (Const.other_str[649].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(160097));
            } else if (Const.other_str[650].equals(name)) {

                m_Business.openAroundUser(12);
            } else if (Const.other_str[651].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(164000));
            } else if (Const.other_str[652].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(160098));
            } else if ("坐骑列表".equals(name)) {
                Eudemon.getInstance().opEudemonScreen(null, (byte) 1, 8, EntityManager.m_HorseVec);
            } else if ("特殊玩法".equals(name)) {
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{"通天塔", "悬赏任务", "通宝神符", "每日福利"},
                        67108864, this);
            } else if ("通天塔".equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(333000));
            } else if ("悬赏任务".equals(name)) {
                // Level 30 or higher is required; lower levels get a 2-second message.
                if (EntityManager.s_pUser.getLevel() >= 30) {
                    PacketProcess.getInstance().createPacket(2406, new MyShort((short) 0x02));
                } else {
                    CtrlManager.getInstance().MessageBox("30级才可以开启悬赏任务", 2000L);
                }
            } else if ("每日福利".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(333099));
            } else if ("通宝神符".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(331000));
            } else if (Const.text_str[52].equals(name)) { //宠物
                Eudemon.getInstance().opEudemonScreen(null, (byte) 1, 0, EntityManager.m_eudemonVec);
            } else if (Const.text_str[167].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(132000));
            } else if (Const.button_str[67].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(129000));
            } else if ("坐骑查询".equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(378000));
            } else if ("租借查询".equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(247000));
            } else if (Const.text_str[170].equals(name)) {
                PacketProcess.getInstance().createPacket(1006, new MyByte((byte) 14));
            } else if (Const.other_str[560].equals(name)) {
                CtrlManager.getInstance().openCtrl(23);
            } else if ("流量查询".equals(name)) {
                m_Business.openFlowDataWnd();
            } else if ("按键设置".equals(name)) { //按键设置
                m_Business.addShortCutItem(null, 120003);
            } else if ("安全锁".equals(name)) {
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{"加锁", "解锁", "功能说明"},
                        67108864, this);
            } else if ("加锁".equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(243000));
            } else if ("功能说明".equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(243010));
            } else if ("解锁".equals(name)) {
                // With m_safeKey 1, a password box limited to 11 characters opens and variable 2
                // gets a fixed long. With 0 or any other value, a message states the lock state
                // instead.
                if (Business.m_safeKey == 1) {
                    CustomScreen cs = CtrlManager.getInstance().EditBox("请输入二级密码", "", 0, 0, true, null, null);
                    Edit edit = (Edit) cs.getCtrl(1003);
                    edit.setInputType(0);
                    edit.setCharLimit(11);
                    cs.setVarAt(2, new MyLong(1000000000L));
                } else {
                    String msg;
                    if (Business.m_safeKey == 0) {
                        msg = "你还未加锁！";
                    } else {
                        msg = "当前已解锁！";
                    }
                    CtrlManager.getInstance().MessageBox("", msg, 1, 0, (MyGameCanvas.ch / 3) * 2, 3000L);
                }
            } else if (Const.button_str[119].equals(name)) {
                PacketProcess.getInstance().createPacket(1531, new MyByte((byte) 0));
                m_help = false;
            } else if ("版本相关".equals(name)) {
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{Const.text_str[207], Const.text_str[208], Const.text_str[209]},
                        67108864, this);
            } else if ("版本更新".equals(name)) {
                PacketProcess.getInstance().createPacket(1527, new MyByte((byte) 4), new MyInteger(330), new MyByte((byte) 1));
            } else if ("系统公告".equals(name)) {
                PacketProcess.getInstance().createPacket(1533, new MyByte((byte) 6));
            } else if ("评价客服".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(386000));
            } else if (Const.text_str[206].equals(name)) {
                InputForm.displayable(Const.other_str[375], 100, 1, "", this);
            } else if (Const.button_str[78].equals(name)) {
                CtrlManager.getInstance().openCtrl(45);
            } else if (Const.text_str[43].equals(name)) {
                CtrlManager.getInstance().openCtrl(46);
            } else if (name.equals(Const.text_str[205])) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(210000));
                MyGameCanvas.setConnectNowTime(true, false);
            } else if (Const.button_str[105].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(187000));
            } else if ("PK".equals(name)) {

                m_Business.openAroundUser(7);
            } else if (name.equals(Const.text_str[153])) {
                m_Business.openAroundUser(8);
            } else if (Const.text_str[72].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(180000));
            } else if (Const.text_str[7].equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1006, new MyByte((byte) 1));
                CtrlManager.getInstance().openCtrl(8);
            } else if (Const.text_str[107].equals(name)) {
                PacketProcess.getInstance().createPacket(1103, new MyByte((byte) 15));
            } else if ("人物礼包".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(284000));
            } else if ("玩法推荐".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(256000));
            } else if ("人物法宝".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(223098));
            } else if ("VIP特权".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(322000));
            } else if ("猎魂".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(361000));
            } else if ("魂魄".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(360000), new MyInteger(0));
            } else if ("武魂".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(365099), new MyInteger(0));
            } else if ("人物成就".equals(name)) {
                PacketProcess.getInstance().createPacket(1609, new MyShort((short) 0x01), new MyInteger(EntityManager.s_pUser.getID()));
            } else if (("正式" + Const.text_str[86]).equals(name)) {
                CustomScreen friends = CtrlManager.getInstance().openCtrl(12);
                Business.getBusiness().loadFriends(friends, 1);
            } else if (Const.text_str[17].equals(name) || Const.button_str[45].equals(name)) {
                m_Business.openAroundUser(-1);
            } else if ("一键征友".equals(name)) {

                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(288000));
            } else if ("仇人".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(146), new MyInteger(1)); //敌人列表

            } else if ("交友设置".equals(name)) {
                PacketProcess.getInstance().createPacket(1006, new MyByte((byte) 38));
            } else if (Const.button_str[14].equals(name)) { // 好友列表
                CustomScreen friends = CtrlManager.getInstance().openCtrl(12);
                friends.m_ScreenStr[2] = Const.text_str[56];

                // Variable 0 of window 12 is set to 1 before loading. The other friend-list entry
                // leaves it as it is.
                MyInteger nData = (MyInteger) friends.getVarAt(0);
                nData.nData = 1;
                Business.getBusiness().loadFriends(friends, 1);
            } else if (("临时" + Const.text_str[86]).equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(146), new MyInteger(0));
            } else if (Const.text_str[57].equals(name)) { //创建队伍
                m_Business.clientCreateTeam();
            } else if (Const.text_str[58].equals(name)) { //开始寻找队伍
                // Toggles automatic team search only when isInATeam is 0, sending sub-code 15 to
                // start and 16 to stop. The start time is stored in autoJoinBeginTime.
                if (Business.isInATeam() == 0) {
                    boolean newSta = !User.autoJoinFlag;
                    User.autoJoinFlag = newSta;
                    if (newSta) {
                        CtrlManager.getInstance().MessageBox(Const.other_str[130], 2000L);
                        m_Business.autoJoinBeginTime = System.currentTimeMillis();
                        PacketProcess.getInstance().createPacket(1023, new MyShort((short) 15));
                    } else {
                        CtrlManager.getInstance().MessageBox(Const.other_str[131], 2000L);
                        PacketProcess.getInstance().createPacket(1023, new MyShort((short) 16));
                    }
                }
            } else if (Const.text_str[59].equals(name) || Const.button_str[116].equals(name)) {
                if (Business.isInATeam() == 0) {
                    PacketProcess.getInstance().createPacket(1023, new MyShort((short) 50), new MyInteger(EntityManager.s_pUser.getID()));
                    CtrlManager.getInstance().openCtrl(82);
                }
            } else if (Const.text_str[60].equals(name)) { //拒绝申请
                // Flips refuseOtherAskJoinTeam and shows the new state from
                // TEAMLEADER_OPER_REFUSEASK.
                User.refuseOtherAskJoinTeam = !User.refuseOtherAskJoinTeam;
                CtrlManager.getInstance().MessageBox(Const.other_str[327], (User.refuseOtherAskJoinTeam ? Const.TEAMLEADER_OPER_REFUSEASK[0] : Const.TEAMLEADER_OPER_REFUSEASK[1]));
            } else if (Const.text_str[69].equals(name)) { // 任务

                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(261000));
            } else if ("副本进度".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(98000), new MyInteger(1));
            } else if ("副本内容".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(98000), new MyInteger(0));
            } else if (Const.text_str[83].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(190000), new MyInteger(1));
            } else if (Const.text_str[84].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(190000), new MyInteger(2));
            } else if (Const.text_str[92].equals(name)) { // 帮派
                if (EntityManager.s_pUser.get_SYN_rank() == 0) {
                    PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(179000));
                } else {
                    isCloseMenu = false;
                    Engine.getInstance().createMenu(
                            0, 0, 1, w, 1, new String[]{"进入帮派", Const.syn_text_str[20], "本帮信息", Const.syn_text_str[26], Const.text_str[5], "其他帮派"}, 67108864, this);
                }
            } else if (Const.text_str[119].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(183000));
            } else if (Const.text_str[120].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(184000));
            } else if (Const.text_str[121].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(185000), new MyInteger(1));
            } else if (Const.text_str[122].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(185000), new MyInteger(0));
            } else if (Const.button_str[114].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(382000), new MyInteger(EntityManager.s_pUser.getID()));
            } else if ("观战".equals(name)) {
                m_Business.openAroundUser(13);
            } else if ("武神坛".equals(name)) {
                pKSpann_QueryType = 2;
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{"规则说明", "报名情况", "查询积分", "查询配对", "历史战绩"}, 67108864, this);
            } else if (name.equals("规则说明")) {
                // The same entry names serve both PK pop-ups. pKSpann_QueryType, set when a pop-up
                // opened, picks packet 1608 for 1 or 1610 for 2, and 0 sends nothing.
                if (pKSpann_QueryType == 1) {
                    PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(152021));
                } else if (pKSpann_QueryType == 2) {
                    // Family 2 also opens window 9 in mode 3 with a fresh CustomScreen.
                    PacketProcess.getInstance().createPacket(1610, new MyShort((short) 1));
                    CtrlManager.getInstance().openCtrl(9, (byte) 3, new CustomScreen(0, 0, 0, -1));
                }
            } else if (name.equals("报名情况")) {
                PacketProcess.getInstance().createPacket(1610, new MyShort((short) 2));
            } else if (name.equals("查询积分")) {
                PacketProcess.getInstance().createPacket(1610, new MyShort((short) 3));
            } else if (name.equals("查询配对")) {
                if (pKSpann_QueryType == 1) {
                    PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(113000), new MyInteger(EntityManager.s_pUser.getID()));
                } else if (pKSpann_QueryType == 2) {
                    PacketProcess.getInstance().createPacket(1610, new MyShort((short) 4));
                }
            } else if (name.equals("历史战绩")) {
                if (pKSpann_QueryType == 1) {
                    PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(152020));
                } else if (pKSpann_QueryType == 2) {
                    PacketProcess.getInstance().createPacket(1610, new MyShort((short) 5));
                }
            } else if (Const.button_str[82].equals(name)) {
                CtrlManager.getInstance().openCtrl(21);
            } else if (Const.button_str[145].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(235000));
            } else if (Const.button_str[113].equals(name)) { //邮件
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{"提取物品", "全部提取", "全部删除"}, 67108864, this);
            } else if (Const.button_str[156].equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(358000));
            } else if ("提取物品".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(237000));
            } else if ("全部提取".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(301097));
            } else if ("全部删除".equals(name)) {
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(301098));
            } else if (Const.button_str[120].equals(name)) { //决斗
                pKSpann_QueryType = 1;
                isCloseMenu = false;
                Engine.getInstance().createMenu(
                        0, 0, 1, w, 1, new String[]{"规则说明", "查询配对", "历史战绩"}, 67108864, this);
            } else if ("决斗战绩".equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1608, new MyShort((short) 0x02), new MyInteger(245020));
            } else if (Const.text_str[24].equals(name)) {
                if (Business.m_safeKey != 1) {
                    // Trade entries act on curOther directly when list 3009 is visible. Otherwise
                    // they open the nearby-user picker with mode 9, 10 or 11. All are refused
                    // while m_safeKey is 1.
                    if (this.getCtrl(UID_STRINGLIST88).isVisible()) {
                        PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1), new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) 0));
                    } else {
                        m_Business.openAroundUser(9);
                    }
                } else {
                    CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2, 3000L);
                }
            } else if (Const.text_str[25].equals(name)) {
                if (Business.m_safeKey != 1) {
                    if (this.getCtrl(UID_STRINGLIST88).isVisible()) {
                        PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1), new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) 1));
                    } else {
                        m_Business.openAroundUser(10);
                    }
                } else {
                    CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2, 3000L);
                }
            } else if ("坐骑交易".equals(name)) { //坐骑交易
                if (Business.m_safeKey != 1) {
                    if (this.getCtrl(UID_STRINGLIST88).isVisible()) {
                        PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1), new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) 2));
                    } else {
                        m_Business.openAroundUser(11);
                    }
                } else {
                    CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2, 3000L);
                }
            } else if ("交易开关".equals(name)) {
                PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 31));
            } else if ("赠送设置".equals(name)) {
                PacketProcess.getInstance().createPacket(1006, new MyByte((byte) 37));
            } else if ("宠物租借".equals(name)) {
                // With list 3001 visible, pet lending opens the nearby-user picker with mode 15.
                // Otherwise it targets curOther with trade kind 3.
                if (getInstance().getCtrl(UID_STRINGLIST3) != null && getInstance().getCtrl(UID_STRINGLIST3).isVisible()) {
                    m_Business.openAroundUser(15);
                } else {
                    MyGameCanvas.setConnectNowTime(true, false);
                    PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1), new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) 3));
                }
            } else if ("宠物归还".equals(name)) {
                MyGameCanvas.setConnectNowTime(true, false);
                PacketProcess.getInstance().createPacket(1056, new MyByte((byte) 1), new MyInteger(EntityManager.curOther.getID()), new MyByte((byte) 4));
            } else if (Const.text_str[41].equals(name)) {
                CtrlManager.getInstance().openCtrl(81);
            } else if (Const.button_str[122].equals(name)) {
                CtrlManager.getInstance().openCtrl(80);
            } else if ("暂离".equals(name)) {
                PacketProcess.getInstance().createPacket(1023, new MyShort((short) 56));
            } else if ("归队".equals(name)) {
                PacketProcess.getInstance().createPacket(1023, new MyShort((short) 55));
            } else if (Const.other_str[99].equals(name)) {
                m_Business.openAroundUser(1);
            } else if (Const.other_str[326].equals(name)) {
                if (Business.isLeaderCanOpenAutoApply()) {
                    Const.autoAskingFlag = !Const.autoAskingFlag;
                    CtrlManager.getInstance().MessageBox(Const.other_str[326], (Const.autoAskingFlag ? Const.TEAMLEADER_OPER_AUTOASKING[0] : Const.TEAMLEADER_OPER_AUTOASKING[1]));
                }
            } else if (Const.text_str[63].equals(name)) {
                // A leader with members must confirm, a leader alone leaves at once, and a member
                // must always confirm.
                if (Business.isAClientTeamLeader()) {
                    if (Business.isTeamLeaderLeaveHasMembers()) {
                        showApplyDlg("", Const.other_str[156], MODE_SURE_LEADER_LEAVE_TEAM, MODE_NOTSURE_LEADER_LEAVE_TEAM);
                    } else { // 队长离队且没有队员
                        m_Business.teamLeaderLeaveTeam();
                    }
                } else { // 队员离队
                    showApplyDlg("", Const.other_str[156], MODE_SURE_MEMBER_LEAVE_TEAM, MODE_NOTSURE_MEMBER_LEAVE_TEAM);
                }
            } else if ("主菜单".equals(name)) {
                // In layout 4, list 3001 is shown and isOpenMenu is cleared, so CloseMenu does not
                // hide it again.
                if (MyGameCanvas.flag == 4) {
                    this.activeCtrl(UID_STRINGLIST3, true);
                    isOpenMenu = false;
                } else {
                    CtrlManager.getInstance().openCtrl(372); //打开主菜单
                }
            } else if ("右软键".equals(name)) {
                m_Business.useShortCut(this, 12);
            } else if ("战场信息".equals(name)) {
                BusinessOne.getBusiness().openWfInfoWnd(null, -1);
            } else if (!name.equals("")) {
                String[] textStr = addMenuCommand(name, null, 4);
                if (textStr != null) {
                    Engine.getInstance().createMenu(
                            (MyGameCanvas.cw / 2 - 20), (MyGameCanvas.ch / 2 - 20), 1, 34, 1, textStr, 67108864, this);
                    // Returns before CloseMenu so the new pop-up stays open.
                    return;
                }
                chgLine(name, false, isCloseMenu, isOpenMenu);
            }

            // Closes menu windows 28 to 30 unless a branch above kept them.
            CloseMenu(isCloseMenu, isOpenMenu);
        }
    }

    /**
     * With isCloseMenu true, closes windows 28, 29 and 30 and, if isOpenMenu is also true, hides
     * list 3001. With isCloseMenu false it does nothing.
     */
    public void CloseMenu(boolean isCloseMenu, boolean isOpenMenu) {

        if (isCloseMenu) {
            for (int i = 0; i < 3; i++) {
                CtrlManager.getInstance().closeCtrl(i + 28);
            }
            if (isOpenMenu) {
                disactiveMenu();
            }
        }
    }

    /**
     * Lists every server line except the current one, named with a numeral and '线'. A name
     * matching one of them sends packet 1702 with that line's index. close with an empty name
     * shows the list as a pop-up. Any other non-empty name is sent with packet 1612 when
     * isCloseMenu and isOpenMenu are both true. Nothing happens while MaxLine is -1.
     */
    public void chgLine(String name, boolean close, boolean isCloseMenu, boolean isOpenMenu) {
        if (Business.MaxLine != -1) {
            String[] str = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
            String Meun[] = new String[Business.MaxLine - 1];
            int j = 0;
            for (int i = 0; i < Business.MaxLine; i++) {
                if (Business.ServerLineIndex != i) {
                    Meun[j] = str[i] + "线";
                    if (name.equals(Meun[j]) && (!close) && (!name.equals(""))) {
                        PacketProcess.getInstance().createPacket(1702, new MyShort((short) 0x01), new MyByte((byte) i));
                        // isOpenMenu is a parameter, so clearing it only stops the 1612 send
                        // below. The caller's CloseMenu call still uses its own value.
                        isOpenMenu = false;
                        break;
                    }
                    j++;
                }
            }

            if (close && name.equals("")) {
                Engine.getInstance().createMenu(
                        (MyGameCanvas.cw / 2 - 20), (MyGameCanvas.ch / 2 - 20), 1, 34, 0, Meun, 67108864, this);
                isOpenMenu = false;
            }

            if (!name.equals("") && isCloseMenu && isOpenMenu) {
                PacketProcess.getInstance().createPacket(1612, new MyShort((short) 0x02), new MyString(name));
            }


        }
    }

    /**
     * Hides list 3001. Menu picks that do not keep the menus open end here.
     */
    public void disactiveMenu() {
        setWndCtrlActOnDis(UID_STRINGLIST3, 0);
    }

    /**
     * Opens the context pop-up for the focused map object, or goes through leftCtrl when none is
     * focused. If list 3001 or 3009 is visible, the focus is dropped first, so the leftCtrl path
     * is taken.
     */
    public void showMainBtns(int eventType) {
        if (getCtrl(3001).isVisible() || getCtrl(3009).isVisible()) {
            MapObject.focusedMapObj = null;
        }

        if (MapObject.focusedMapObj == null) {
            this.leftCtrl(eventType);
        } else {
            String Meun[] = new String[]{MapObject.focusedMapObj.getName(), "主菜单"};
            otherPlay = MapObject.focusedMapObj.getName();
            MapObject.focuseTempObj = MapObject.focusedMapObj;
            // Only type 64 objects become EntityManager.curOther; other types are kept only in
            // focuseTempObj.
            if (MapObject.focuseTempObj.m_ObjType == 64) {
                EntityManager.curOther = (OtherPlayer) MapObject.focusedMapObj;
            }
            int menuleve = 1;
            Vector vct = new Vector();
            // For m_ShowType other than 2, 3 and 4, the pop-up lists every NPC and then every
            // other player within one tile of the focused object, followed by '主菜单'. The focused
            // object appears too when it is held in those lists. For example, with focus at
            // (10,10), an object at (11,9) is listed and one at (12,10) is not.
            if (m_ShowType != 2 && m_ShowType != 3 && m_ShowType != 4) {
                int cont = EntityManager.s_OtherPlayerDB.size();
                byte mapX = MapObject.focusedMapObj.m_ucmapX;
                byte mapY = MapObject.focusedMapObj.m_ucmapY;
                for(int i=0; i<EntityManager.s_NpcDB.size(); i++)
                {
                    MapObject other = (Npc) EntityManager.s_NpcDB.elementAt(i);
                    if(other.m_ucmapX>=mapX-1 && other.m_ucmapX<=mapX+1 && other.m_ucmapY>=mapY-1 && other.m_ucmapY<=mapY+1)
                    {
                        vct.addElement(other);
                    }
                }
                for (int i = 0; i < cont; i++) {
                    MapObject other = (OtherPlayer) EntityManager.s_OtherPlayerDB.elementAt(i);
                    if (other.m_ucmapX >= mapX - 1 && other.m_ucmapX <= mapX + 1 && other.m_ucmapY >= mapY - 1 && other.m_ucmapY <= mapY + 1) {
                        vct.addElement(other);
                    }
                }

                Meun = new String[vct.size() + 1];
                for (int i = 0; i < vct.size(); i++) {
                    Meun[i] = ((MapObject) vct.elementAt(i)).getName();
                }
                Meun[vct.size()] = "主菜单";
            } else {
                // Otherwise the pop-up keeps the object's name and '主菜单', with only the object in
                // the vector.
                vct.addElement(MapObject.focusedMapObj);
            }
            Engine.getInstance().createMenu((MyGameCanvas.cw >> 1) - 34, (MyGameCanvas.ch >> 1) - 34, menuleve, 34, 0, Meun, 67108864, this, vct);
        }
    }

    /**
     * Returns false when the index as text equals one of '1' to '9' or a server extra from
     * strMenuDat[1], or when the index is below -1, and true otherwise. menuCommand treats false
     * as an entry with a sub-menu and true as a direct action.
     */
    private boolean subMenu(int index) {
        boolean z = false;
        String[] szMenuArrayEx = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        szMenuArrayEx = addMenuCommand(null, szMenuArrayEx, 2);
        for (int i = 0; i < szMenuArrayEx.length; i++) {
            if (szMenuArrayEx[i].equals(Integer.toString(index)) || index < -1) {
                return z;
            }
        }
        z = true;
        return z;
    }

    /**
     * Refreshes the coordinate label only while the user is moving, and only once the user and
     * grid 3006 exist.
     */
    private void setMapPxy() {
        if (EntityManager.s_pUser != null && getCtrl(UID_GRID6) != null) {
            if (EntityManager.s_pUser.isMove(false)) {
                addGridPos((Grid) getCtrl(UID_GRID6));
            }
        }
    }

    /**
     * Writes '(x,y)' built from the user's map coordinates, such as '(12,34)', into slot 1 of the
     * grid. s_pUser must not be null.
     */
    private void addGridPos(Grid grid) {

        StringBuffer sb = Utils.AppendStr(null, "(");

        Utils.AppendStr(sb, EntityManager.s_pUser.m_ucmapX);
        Utils.AppendStr(sb, ",");
        Utils.AppendStr(sb, EntityManager.s_pUser.m_ucmapY);
        Utils.AppendStr(sb, ")");

        Button button1 = (Button) grid.getGridObj(1);
        button1.setText(sb.toString());
    }

    /**
     * Sets up the image buttons for layouts other than 4. Grids 3041 and 3042 start hidden, 3043
     * gets one image button level with grid 3040's top, and 3040 gets five buttons showing frames
     * 0 to 4 of one image.
     */
    public void initNewMainScreenImage() {
        Grid menuGrid = (Grid) this.getCtrl(UID_GRID40);
        Grid menuToggleGrid = (Grid) this.getCtrl(UID_GRID41);
        Grid hideGrid = (Grid) this.getCtrl(UID_GRID42);
        Grid toggleGrid = (Grid) this.getCtrl(UID_GRID43);
        menuGrid.setMode(256, true);
        menuToggleGrid.setMode(256, true);
        hideGrid.setMode(256, true);
        toggleGrid.setMode(256, true);
        disactiveCtrl(UID_GRID41);
        disactiveCtrl(UID_GRID42);
        Button bn = new Button("", 0, 0);
        ImagePointer im = new ImagePointer(2330000, 0);
        bn.setImage(im);
        toggleGrid.setGridObj(bn, 0);
        toggleGrid.setPospx(0, menuGrid.py);
        for (int i = 0; i < 5; i++) {
            bn = new Button("", 0, 0);
            im = new ImagePointer(2340000, i);
            bn.setImage(im);
            menuGrid.setGridObj(bn, i);
        }
    }

    /**
     * Refreshes the nine shortcut slot images. Layouts 4 and 5 read records 0 to 8 and the others
     * records 1 to 9, so m_shortCutDB must hold at least 9 or 10 records, or elementAt throws.
     * Record fields 0 and 3 choose the icon, and a missing slot button is created and stored.
     */
    public void setGridImg() {
        if (EntityManager.m_shortCutDB.size() != 0) {
            MyDataType[] db;
            int i = 0;
            final Grid grid = (Grid) this.getCtrl(UID_GRID7);
            Button bn;
            ImagePointer im;
            for (; i < 9; i++) {

                if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5) {
                    db = (MyDataType[]) EntityManager.m_shortCutDB.elementAt(i);
                } else {
                    db = (MyDataType[]) EntityManager.m_shortCutDB.elementAt(i + 1);
                }
                bn = (Button) grid.getGridObj(i);
                if (bn == null) {
                    bn = new Button("", 0, 0);
                    grid.setGridObj(bn, i);
                }
                im = m_Business.getDwTypeIcon(db[0].getData(), db[3].getData());
                bn.setImage(im);
                if (!(MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)) {
                    ((Grid) this.getCtrl(UID_GRID7)).setGridObj(bn, i);
                }
            }
        }
    }

    /**
     * Opens a yes/no box showing name followed by strtext. Its two results are window 3's control
     * id plus the given mode codes, which eventType matches through getWndEventType.
     */
    public void showApplyDlg(String name, String strtext, byte modeapply, byte quit) {
        StringBuffer sb = Utils.AppendStr(null, name);
        Utils.AppendStr(sb, strtext);

        CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(3)+modeapply,
                CtrlManager.getInstance().idWndtoidCtrl(3)+quit, false, this, null);
    }

    /**
     * Shows the team-ask box, whose answers arrive as MODE_ASKJOINTEAM_ACCEPT and
     * MODE_ASKJOINTEAM_REJECT. The two grids are filled only when variable 0 of window 1 is false,
     * and then team must hold at least 3 strings.
     */
    public void showTeamDlg(String team[]) {
        CtrlManager.getInstance().EditBox("", "", CtrlManager.getInstance().idWndtoidCtrl(3)+MODE_ASKJOINTEAM_ACCEPT,
                CtrlManager.getInstance().idWndtoidCtrl(3)+MODE_ASKJOINTEAM_REJECT, false, this, null);
        CustomScreen editBox = CtrlManager.getInstance().QueryCustomScreen(1);
        if (!((MyBoolean) editBox.getVarAt(0)).bData) {
            editBox.activeCtrl(1007);
            editBox.activeCtrl(1008);
            Grid grid = (Grid) editBox.getCtrl(1007);
            editBox.py = (short) (grid.py - 18);
            editBox.setWndCtrlPos(1007);

            // Centres the box vertically and moves the grid by the same amount. For example, ch
            // 320 and height 120 give py 100; if py was 80, the grid moves down 20.
            final int newY = (MyGameCanvas.ch >> 1) - (editBox.height >> 1);
            final int addY = newY - editBox.py;
            editBox.py = (short) newY;
            grid.py += addY;
            editBox.setWndCtrlPos(1007);

            grid.clear();
            for (int i = 0; i < 3; i++) {
                Button b = new Button(team[i], Const.colorValArray[0], 0);
                grid.setGridObj(b, i);
            }
            Button b = new Button(Const.other_str[302] + Const.text_str[87], Const.colorValArray[3], 0);
            ((Grid) editBox.getCtrl(1008)).setGridObj(b, 0);
        }
    }

    /**
     * Adds a line to the message panel, or with bDel removes its oldest line, then resizes the
     * panel and anchors its bottom above offy2. Strings longer than 512 characters are ignored
     * entirely. New lines are also sent to the battle screen while window 24 is open.
     */
    public void addShowMsg(String str, boolean bDel) {
        if (str.length() <= 512) {

            if (m_msgText == null) {
                m_msgText = new TextEx(MyGameCanvas.offx2 - MyGameCanvas.offx1, 100, 1000, 0, -1);
            }
            // Keeps the panel's cap in step with m_MagAmount, which may change between calls.
            if (m_msgText.getMaxCount() != m_MagAmount) {
                m_msgText.setMaxCount(m_MagAmount);
            }
            if (!bDel) {
                m_msgText.addString(str);
                m_msgText.setMaxLine(m_MagAmount);
                BattleScreen bs = (BattleScreen) CtrlManager.getInstance().QueryCustomScreen(24);
                if (bs != null) {
                    bs.battleChat(str);
                }

            } else {
                m_msgText.removeStringAt(0);
            }
            final int unHeight = m_msgText.getTotalHeight();
            m_msgText.setWH(0, unHeight);

            // The bottom margin is 25 pixels in layout 4, 60 in layout 5 and 4 otherwise. For
            // example, offy2 300 and height 40 in layout 4 give py 235.
            if (MyGameCanvas.flag == 4) {
                m_msgText.setPospx(MyGameCanvas.offx1, MyGameCanvas.offy2 - unHeight - 25);
            } else if (MyGameCanvas.flag == 5) {
                m_msgText.setPospx(MyGameCanvas.offx1, MyGameCanvas.offy2 - unHeight - 60);
            } else {
                m_msgText.setPospx(MyGameCanvas.offx1, MyGameCanvas.offy2 - unHeight - 4);
            }
        }
    }

    /// 对话文字协议;
    public void makeNPCDialog(PacketProcess pPacketProcess) {
        // Reopens the gate once window 6 is no longer open, so a new conversation is accepted
        // after the previous one closed.
        if (CtrlManager.getInstance().QueryCustomScreen(6) == null) {
            openNpc = true;
        }
        if (openNpc) {
            // Packet fields: byte 4 is the task index, byte 5 the action, string 6 the text and
            // short 3 an input length limit.
            byte idxTask = pPacketProcess.getByteParamAt(4), ucAction = pPacketProcess.getByteParamAt(5);
            String txtBuf = pPacketProcess.getStringParamAt(6);

            CustomScreen pNPCDialog = CtrlManager.getInstance().openCtrl(
                    6, (byte) 1, new CustomScreen(0, 0, 0, -1));

            // Actions 1, 2 and 3 add text in modes 0, 3 and 2; action 3 also limits input field
            // 6005 when the limit is positive. Action 100 shuts the gate, adds a final mode-1
            // entry, closes window 50 and, if the dialog is hidden, builds it and opens window 6.
            // Other actions only open the window.
            switch (ucAction) {
                case 1:// 一般对话
                    m_Business.addText(0, idxTask, txtBuf,
                            pNPCDialog);
                    break;
                case 2:// 等待点击
                    m_Business.addText(3, idxTask, txtBuf,
                            pNPCDialog);
                    break;
                case 3: {// 客户输入
                    m_Business.addText(2, idxTask, txtBuf,
                            pNPCDialog);
                    final short usData = pPacketProcess.getShortParamAt(3);
                    if (usData > 0) {
                        ((Edit) pNPCDialog.getCtrl(6005))
                                .setCharLimit(usData);
                    }
                }
                break;
                case 100: {// 结束对话
                    MyGameCanvas.setConnectNowTime(false, false);
                    CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(3);
                    if (cs != null) {
                        disactiveMenu();
                    }
                    // From here, further dialog packets are ignored until window 6 goes away.
                    openNpc = false;
                    m_Business.addText(1, idxTask, "",
                            pNPCDialog);
                    CtrlManager.getInstance().closeCtrl(50);

                    if (!(pNPCDialog.isVisible())) {
                        m_Business.create(pNPCDialog);
                        CtrlManager.getInstance().openCtrl(6);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Deletes the stored UI data, then either returns to the main menu or, with bIsWap, sets the
     * engine's ison_off, opens window 2 and clears all entities.
     */
    public void exit() {
        RMS.deleteUIData();
        if (!Engine.bIsWap) {
            Engine.returnMainMenu("退出游戏 ！！",false);
        } else {
            Engine.getInstance().ison_off = true;
            CtrlManager.getInstance().openCtrl(2, (byte) 2, new CustomScreen(0, 0, 0, -1));
            EntityManager.clearEntity(true);
        }
    }

    /**
     * Deletes the stored UI data and asks the platform to open str. The finally block exits the
     * MIDlet, so the exit happens even when the request throws.
     */
    public static void midletExit(String str) {
        RMS.deleteUIData();
        try {
            MyMidlet.m_Midlet.platformRequest(str);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MyMidlet.m_Midlet.exit(true);
        }
    }

}
