package work.api;

public class Const {
    public static final byte NOTHING = -1;
    public static final byte RIGHT = 1;
    public static final byte PAI = 3;
    public static final byte NAME = 1;
    /**
     * These are the four ASCII letters of each PNG chunk type packed big-endian into an int. For
     * example, 'I','H','D','R' gives 0x49484452. A chunk's 4-byte type field read as an int can be
     * compared with these directly.
     */
    public static final int PNG_CHUNK_TYPE_IHDR = 0x49484452;
    public static final int PNG_CHUNK_TYPE_IDAT = 0x49444154;
    public static final int PNG_CHUNK_TYPE_PLTE = 0x504c5445;
    public static final int PNG_CHUNK_TYPE_TRNS = 0x74524E53;
    /**
     * The screen size is 176 by 208 pixels, and layout code can derive positions from these
     * values. Short is wide enough for both.
     */
    public static final short SCREEN_W = 176;
    public static final short SCREEN_H = 208;
    public static final byte Receive_progress_bar = 2;
    public static final short RAND_LEN = 4;
    /**
     * These object kinds are single-bit masks (2, 4, 8, 16, 32, 64), so they can be OR-ed into one
     * filter and tested with &.
     */
    public static final int OBJ_EUDEMON = 1 << 1;
    public static final int OBJ_MONSTER = 1 << 2;
    public static final int OBJ_NPC = 1 << 3;
    public static final int OBJ_DYNANPC = 1 << 4;
    public static final int OBJ_MAPLAYER = 1 << 5;
    public static final int OBJ_OTHERPLAYER = 1 << 6;
    /**
     * 0xffff sets all sixteen low bits, so it matches OBJ_USER and every OBJ_ flag above when used
     * as a mask.
     */
    public static final int OBJ_GAME = 0xffff;
    /**
     * OBJ_USER takes bit 0, which no other OBJ_ mask uses.
     */
    public static final int OBJ_USER = 1;
    public static final byte MSG_RST_FAIL = 0;
    public static final byte MSG_RST_WIN = 1;
    public static final byte MSG_RST_ENDVIEW = 5;
    public static final byte MSG_RST_ENDAUTO = 6;
    public static final byte MSG_PKGAME_GROUP = 4;
    public static final byte MSG_PKGAME_TIME = 0;
    public static final byte MSG_PKTEMP_TIME = 1;
    // npc功能
    public static final byte NPC_SHOP = 1;
    public static final byte NPC_STATUARY = 9;
    public static final byte NPC_SYNFLAG = 10;
    public static final byte NPC_PETSTORAGE = 38;
    public static final byte RESET_PETLOOKFACE = 1;
    public static final byte RESET_PETID = 2;
    // 队伍
    public static final int OPET_SELFE_MSG = 161;
    public static final int OPEN_AUTO_FOLLOW_TEAMLEADER = 154;
    public static final int OPEN_AUTO_ASK_JOIN_MSG_INDEX = 130;
    public static final int PROMOTE_TEAMLEADER_MSG = 158;
    public static final int RESURE_CRUSH_TEAM = 155;
    public static final int RESURE_LEAVE_TEAM = 156;
    public static final short PACKET_COUNT = 0x01;
    public static final short PACKET_LEN = 0x02;
    public static final byte MSG_SEEBATTLE_BOOLEAN = 1;
    public static final byte PKGAME_INVITE_PLAYERS = 0;
    public static final byte PKGAME_INVITE_ACCEPT = 1;
    public static final byte PKGAME_QUERY_MYSELF = 2;
    public static final byte PKGAME_QUERY_GROUP_INFO = 3;
    public static final byte MSG_SAFEKEY_UNLOCK_STATUS = 0;
    public static final byte MSG_ROLEINDEX = 8;
    public static final byte PET_INDEX = 0;
    public static final byte MSG_NPCTASK_RECEIVED = 8;
    public static final byte MSG_SHORTCUT_BATTLE_INIT = 9;
    public static final byte MSG_SHORTCUT_BATTLE_SET_OK = 8;
    public static final byte MSG_SHORTCUT_BATTLE_SET = 7;
    public static final byte MSG_SHORTCUT_BATTLE_SEND = 6;
    public static final byte MSG_SHORTCUT_INIT = 4;
    public static final byte MSG_SHORTCUT_SET = 3;
    public static final byte MSG_SHORTCUT_SET_OPEN = 2;
    public static final byte MSG_SHORTCUT_SET_OK = 0;
    public static final byte MSG_SHORTCUT_SEND = 1;
    public static final byte MSG_PORTAL = 0;
    public static final short ONLINE_GIVE_ITEM = 81;
    public static final byte SCRIPT_EDITIONUPDATE = 1;

    public static final byte SCRIPT_EDITIONUPDATENOW = 4;
    public static final byte SCRIPT_EDITIONUPDATEALL = 5;
    public static final byte SCRIPT_NEWPLAYERHINT = 2;
    public static final byte SCRIPT_NEWPLAYERHINT_END = 3;
    public static final byte OTHERPLAYDATA_BASE = 1;
    public static final byte OTHERPLAYDATA_NULL = 0;
    public static final byte NPC_TASK = 2;
    public static final byte PKSPANN_QUERY_RULE = 1;
    public static final byte PKSPANN_QUERY_SIGNUPINFO = 2;
    public static final byte PKSPANN_QUERY_SCORE = 3;
    public static final byte PKSPANN_QUERY_PVPTARGET = 4;
    public static final byte PKSPANN_QUERY_PVPHISTORY = 5;
    public static final byte SCRIPT_MAGICGOODS_QUERY = 3;
    public static final byte SCRIPT_MAGICGOODS_QUERYSTUDYINFO = 4;
    public static final byte SCRIPT_MAGICSLIVE_STUDY = 10;
    public static final byte SCRIPT_MAGICSAMEND_STUDY = 11;
    public static final byte SCRIPT_MAGICTYPE_QUERY_EQUIPMAGIC = 16;
    public static final byte SCRIPT_MAGICS_STUDY = 5;
    public static final byte SCRIPT_MAGICS_STUDY_SUC = 6;

    public static final byte PETSKILLADD_PETIDSAVE = 0;
    public static final byte PETSKILLADD_GOODSIDSAVE = 1;
    public static final byte PETSKILLADD_SCREENSWITCH = 2;
    public static final byte PETSKILLADD_ITEMTYPE_INT = 3;
    public static final byte PETSKILLADD_LEVELTYPE_INT = 4;

    public static final byte SCRIPT_MAGICTYPE_QUERY_MAGIC = 0;
    public static final byte SCRIPT_MAGICTYPE_QUERY_VEHICLE_MAGIC = 30;
    public static final byte SCRIPT_MAGICTYPE_VEHICLE_CLEAR = 31;

    public static final byte SCRIPT_EUDTALENTLEVUP_DETAIL = 13;
    public static final byte SCRIPT_EUDSKILLANDTALENT_SHOW = 14;

    public static final byte SCRIPT_NOTICE_QUERY = 6;

    public static final byte SCRIPT_MAGIC_STATUS = 12;

    public final static byte QUEST_STATUS_DOING = 1;
    public final static byte QUEST_STATUS_FINISHED = 2;
    public final static byte QUEST_STATUS_FAILED = 3;
    public final static byte PROFRESSION_TASK_INT_ITEMTYPEID = 0;
    public final static byte PROFRESSION_TASK_INT_ITEMTYPEID_SIX = 1;
    public final static byte MSG_PETLIVE_NUM = 1;
    public final static byte MSG_PETLIVE_TOTALNUM = 2;
    public final static byte MSG_PETLIVE_PETID = 3;

    public final static byte PETLIVE_MYDATATYPE = 0;
    public final static int PETSEACH_PETID = 0;
    public final static int PETSEACH_WNDTYPE = 1;

    public final static int PETSELL_FORSELLPETID = 0;
    public final static int PETSELL_FORSELLPETNAME = 1;
    public final static int PETSELL_FORSELLMONEY = 2;
    public final static int PETSELL_FORSELLNPCID = 3;
    public final static int PETSELL_FORLOOKFACE = 4;
    public final static int PETSELL_FORSELLMONEYTYPE = 5;

    public final static byte REGISTER_STATUS_BYTE = 0;
    public final static byte PLAYERSTATUS_BYTE_STATUS = 0;
    public final static byte PLAYERSTATUS_BYTE_SYNPET = 1;
    public final static byte PLAYERSTATUS_ARRAY_STR = 2;
    public final static byte PLAYERSTATUS_ARRAY_ATTREFFECT = 3;
    public final static byte PLAYERSTATUS_ARRAY_ATTRNEW_ISOPEN = 4;
    public final static byte PLAYERSTATUS_ARRAY_ATTRNEW_CURRENT = 5;
    public final static byte PLAYER_NEWATTR_WND_TOTAL0 = 0;
    public final static byte PLAYER_NEWATTR_WND_TOTAL1 = 1;
    public final static byte PLAYER_NEWATTR_WND_ACTIONATTR = 2;
    public final static byte PLAYER_NEWATTR_WND_EFFECTATTR = 3;
    public final static byte PLAYER_NEWATTR_ISOPEN = 4;
    public final static byte PLAYER_NEWATTR_STATUE = 5;

    /**
     * A byte holds at most 127, so this threshold must stay within that range or change type.
     */
    public final static byte MSG_STORE_MIN_COUNT = 50;

    public final static byte MSG_SYN_JOIN_REQ = 1;
    public final static byte MSG_SYN_LEAVE = 3;
    public final static byte MSG_SYN_KICKOUT = 4;
    public final static byte MSG_SYN_ALLY = 6;
    public final static byte MSG_SYN_ALLY_CLEAR = 7;
    public final static byte MSG_SYN_HOSTILE = 8;
    public final static byte MSG_SYN_HOSTILE_CLEAR = 9;
    public final static byte MSG_SYN_DONATE = 10;
    public static final String REFUSE_ASKING_JOIN_FLAG_MSG = "您已经开启拒组开关，想要更改，请到队伍频道开启！";

    public final static byte MSG_SYN_QUERY_INFO = 11;
    public final static byte MSG_SYN_DISMISS = 13;
    public final static byte MSG_SYN_QUERY_DEMISE = 16;
    public final static byte MSG_SYN_INVITE_REJECT = 25;
    public final static byte MSG_SYN_JOIN_REJECT = 26;
    public final static byte MSG_SYN_JOIN_BY_ID = 27;
    public final static byte MSG_SYN_JOIN_ACCEPT = 28;
    public final static byte MSG_SYN_INVITE_BY_ID = 29;
    public final static byte MSG_SYN_INVITE_ACCEPT = 30;
    public final static byte MSG_SYN_QUERY_TENET = 35;
    public final static byte MSG_SYN_ALLY_REQUEST = 39;
    /**
     * 40 is also MSG_SYN_FORMULA_ABLELIST, and 41 is also MSG_SYN_FORMULA_ABLE_DETAIL. Java
     * rejects two case labels with the same value in one switch, so these pairs cannot share a
     * switch.
     */
    public final static byte MSG_SYN_ALLY_ACCEPT = 40;
    public final static byte MSG_SYN_ALLY_REJECT = 41;
    /**
     * These values overlap the ally codes above, so check which family a value belongs to before
     * comparing it.
     */
    public final static byte MSG_SYN_FORMULA_ABLELIST = 40;
    public final static byte MSG_SYN_FORMULA_ABLE_DETAIL = 41;
    public final static byte MSG_SYN_STUDY_FORMULA_OK = 42;
    public final static byte MSG_SYN_FORMULA_STUDIED_LIST = 43;
    public final static byte MSG_SYN_FORMULA_STUDIED_DETAIL = 44;
    public final static byte MSG_SYN_SPECIAL_INFO_QUERY = 47;
    public final static byte MSG_SYN_SPECIAL_SET = 48;
    public final static byte MSG_SYN_TITLE_QUERY = 51;
    public final static byte MSG_SYN_FORBID_SYNMEMBER = 71;
    public final static short MSG_TEAM_CREATE = 0;
    public final static short MSG_TEAM_LEAVE = 1;
    public final static short MSG_TEAM_INVITE = 2;
    public final static short MSG_TEAM_ACCEPT_INVITE = 3;
    public final static short MSG_TEAM_REFUSE_INVITE = 4;
    public final static short MSG_TEAM_INVITE_CLOSE = 5;
    public final static short MSG_TEAM_REQUEST_JOIN = 6;
    public final static short MSG_TEAM_ACCEPT_JOIN = 7;
    public final static short MSG_TEAM_APPLY_REFUSE = 8;
    public final static short MSG_TEAM_APPLY_CLEAR = 9;
    public final static short MSG_TEAM_APPLY_CLOSE = 10;
    public final static short MSG_TEAM_QUIT = 11;
    public final static short MSG_TEAM_KICKOUT = 12;
    public final static short MSG_TEAM_CLOSE = 13;
    public final static short MSG_TEAM_OPEN = 14;
    /**
     * The team codes are shorts, so they are compared as short values rather than bytes.
     */
    public final static short MSG_TEAM_AUTO_JOIN_OPEN = 15; //打开自动拒组
    public final static short MSG_TEAM_AUTO_JOIN_CLOSE = 16;//自动拒组
    public final static short MSG_TEAM_OPEN_WALK_WITH_LEADER = 17;
    public final static short MSG_TEAM_CLOSE_WALK_WITH_LEADER = 18;
    public final static short MSG_TEAMMEMBER_ADDMEMBER = 0;
    public final static short MSG_TEAMMEMBER_GETMEMBER = 2;
    public final static short MSG_TEAM_AUTOINVITE_SUCCESS = 41;
    public final static short MSG_TEAM_INVITE_TIME_OUT = 38;
    public final static short MSG_TEAM_INFO = 37;
    public final static short MSG_TEAM_PROMOTELEADER = 34;
    public final static short MSG_TEAM_PROMOTELEADER_TO_CLIENT = 35;

    public static final short MSG_TEAM_JUMPTO_LEADER = 54;
    public static final short MSG_TEAM_OTHER_PROCESS = 53;
    public static final short MSG_TEAM_AUTO_JOIN = 52;
    public static final short MSG_TEAM_NEAR_TEAMS = 50;
    public static final short MSG_TEAM_BACK_TO_TEAM = 55;
    public static final short MSG_TEAM_TEMP_LEAVE = 56;
    public static final byte PLAYER_ASK_QUESTION = 6;
    public static final byte PLAYER_QUESTION = 4;
    public static final byte PLAYER_REQUEST_DISPLAY = 7;

    public static final byte PLAYER_TEMPORARY_LEAVE = 5 ;

    public static final byte MSG_PKPAGE_TOTEL = 3;
    public static final byte MSG_PKPAGE_INDEX = 2;

    public static final byte MSG_TOMORROW_CALENDAR_LIST_QUERY = 2;

    public static final byte NOWPAGE_SHORT = 0;

    public static final byte MSG_WORKFOR_SYNBUILD = 17;
    public static final byte MSG_WORKFOR_SYNSCIENCE = 18;
    /**
     * 19 and 20 are also MSG_SYN_QUERY_ANNOUNCE and MSG_SYN_SET_ANNOUNCE, and 21 is also
     * MSG_SYN_SET_RANK. The same numbers stand for different requests depending on which family
     * they are used with.
     */
    public static final byte MSG_WORKFOR_SYNBUILD_REQ = 19;
    public static final byte MSG_WORKFOR_SYNSCIENCE_REQ = 20;
    public static final byte MSG_WORKFOR_SYNBUILDLIST = 21;
    public static final byte MSG_WORKFOR_SYNSCIENCELIST = 22;
    public static final byte MSG_SYN_QUERY_ANNOUNCE = 19;
    public static final byte MSG_SYN_SET_ANNOUNCE = 20;
    public static final byte MSG_SYN_SET_RANK = 21;


    /**
     * These state values are bit flags (1 and 2), so a screen can be both visible and focused at
     * once (0x03).
     */
    public static final byte SB_STATE_SCREENBASE_VISIBLE = 0X01;

    public static final byte SB_STATE_SCREENBASE_FOCUS = 0X02;


    /**
     * Unlike the state flags, the align modes are plain enumerated values from 0 to 3 and are not
     * meant to be combined.
     */
    public static final byte SB_ALIGN_MODE_LEFT_TOP = 0X00;
    public static final byte SB_ALIGN_MODE_LEFT_FOOT = 0X01;
    public static final byte SB_ALIGN_MODE_LEFT = 0X02;
    public static final byte SB_ALIGN_MODE_MENU = 0X03;

    public static final byte QUERY_MAGICS_DETAIL = 7;
    public static final byte QUERY_ADDPOINTTIP = 10;
    public static final byte QUERY_BASIC = 0;
    public static final byte QUERY_DEATIL = 1;
    public static final byte QUERY_BASEINFO = 2;
    public static final byte QUERY_USER_STRENGTH = 0;
    public static final byte QUERY_CHILD_TYPE_STRENGTH = 1;
    public static final byte QUERY_USER_STRENGTH_EX = 2;
    public static final byte QUERY_CHILD_TYPE_STRENGTH_EX = 3;
    /**
     * 5 is shared with QUERY_EDITIONUPDATE_INFO, so a switch on query type cannot list both.
     */
    public static final byte QUERY_INTERFACE_MODE = 5;
    public static final byte QUERY_EDITIONUPDATE_INFO = 5;
    public static final byte QUERY_CURRENCY_INFO = 6;
    public static final byte QUERY_EDITIONUPDATEEX_INFO = 7;
    public static final byte QUERY_QENUINEQI_INFO = 8;
    public static final byte QUERY_CHANGEBODY = 9;
    public static final byte QUERY_VECHILELOOK = 12;
    public static final byte QUERY_AFK_TEMPLEAVE = 13;
    public static final byte QUERY_QUERYCURRENCY_VAL = 14;
    public static final byte QUERY_AUTOLEVELUP = 16;
    public static final byte MSG_TRADE_APPLY = 0X01;
    public static final byte MSG_TRADE_REFUSE = 0X03;
    public static final byte MSG_TRADE_QUIT = 0X04;

    public static final byte PLAYER_CHARGE_HANG = 8;
    public final static byte REMOVEPOINT_CURRENT_COST = 6;
    public final static byte REMOVEPOINT_POINT_INT = 4;
    public final static byte REMOVEPOINT_COST_LIMIT_INT = 5;
    public final static byte REMOVEPOINT_BASIC_MONEY_INT = 3;
    /**
     * Scene ids are capped at 299999, and player ids fall within 1000000 to 999999999. Both bounds
     * fit in an int, because int tops out at 2147483647.
     */
    public final static int SCENEID_LAST = 299999;
    public final static int PLAYERID_LAST = 999999999;
    public final static int PLAYERID_FIRST = 1000000;
    public final static byte QUERY_USER_LINE = 11;
    /**
     * 15 is shared with QUERY_NEWBIEQUESTCHECK, so the two cannot be told apart by value alone.
     */
    public final static byte QUERY_TITLE = 15;
    public final static byte QUERY_NEWBIEQUESTCHECK = 15;

    /**
     * These script parameter ids are above 127, so they need short. Casting them to byte would
     * wrap them to other values.
     */
    public final static short SCRIPT_PAR_EUDEMON_LINGBAO = 2919;

    public final static short SCRIPT_PAR_EUDEMON_GODEQUIP = 2920;
    public final static byte QUERY_DUPLICATE_REQUIREMENT = 17;

    public static final byte PRIMARY_COOKING_OK = 13;

    public static final byte REBORN_REFUSE = 0;
    public static final byte REBORN_ACCEPT = 1;

    public static final byte QUERY_MAGIC_ITEMMAGIC_INFO = 25;
    public static final byte PETID_INTEGER = 0;
    public static final byte PETINDEX_BYTE = 1;
    public static final byte REHEARSE_INVITE = 0x01;
    public static final byte REHEARSE_INVITE_REQUEST = 0x02;
    public static final byte REHEARSE_INVITE_TEAM_RESURE = 0x03;
    public static final byte REHEARSE_REFUSE = 0x04;
    public static final byte REHEARSE_ACCEPT = 0x05;

    public static final short SCRIPT_PAR_OPEN_FRIENDLIST = 2924;

    public static final short SCRIPT_PAR_OPEN_BLACKNAMELIST = 2925;

    public static final short SCRIPT_PAR_OPEN_HISTORYLIST = 2927;

    public static final short SCRIPT_PAR_OPEN_FEATHERMADE = 2928;


    public static final short SCRIPT_PAR_OPEN_HOHUNCHANGE = 2941;

    public static final short SCRIPT_PAR_OPEN_FASHION_TRANSFORM = 2977;
    public static final short SCRIPT_PAR_OPEN_HIGHTMATERIALS = 2976;
    public static final short NPC_MINE = 200;
    public static final short NPC_MINETASK = 201;
    public static final short NPC_NOFOOCUSE = 300;
    public static final short NPC_EFFECT = 0;
    /**
     * 150 is used as the ceiling for the player's anger value.
     */
    public static final short PLAYER_ANGERP_MAX = 150;
    public static final byte NPC_STORAGE = 3;

    public static final byte MSG_NPC_DESCRIBE_RETURN1 = 12;
    public static final byte MSG_NPC_DESCRIBE_RETURN2 = 13;
    public static final byte MSG_NPC_DESCRIBE_RETURN3 = 14;
    public static final byte REMOVEPOINT = 0x00;
    public static final byte MSG_REC_INDEX = 0;
    public static final byte MSG_REC_GRIDINDEX = 1;
    public static final byte MSG_TotalGrade = 0;

    /**
     * 商店部分
     */
    public static final byte MSG_SHOP_BUY = 1;
    public static final byte MSG_SHOP_SELL = 2;
    public static final byte MSG_SHOP_ITEMTYPE = 3;
    public static final byte MSG_SHOP_EMONEYBUY = 4;
    public static final byte MSG_SHOP_QUERYBUYITEM = 5;
    public static final byte MSG_SHOP_ITEMLIST = 6;
    public static final byte MSG_SHOP_SEND_GOODSINFO = 7;
    public static final byte MSG_SHOP_BUYBACK = 9;

    /**
     * The (byte) cast does not change 0x02. It is simply written the same way as MSG_TRADE_OK,
     * where 0x0a also fits in a byte.
     */
    public static final byte MSG_TRADE_ACCEPT = (byte) 0x02;
    public static final byte MSG_TRADE_START = 0X05;
    public static final byte MSG_TRADE_ADDMONEY = 0X06;
    public static final byte MSG_TRADE_MONEYALL = 0X07;
    public static final byte MSG_TRADE_ADDEUDEMON = 0X08;
    public static final byte MSG_TRADE_LOCK_ITEM = 0X09;
    public static final byte MSG_TRADE_OK = (byte) 0x0a;
    public static final byte MSG_TRADE_SUCCESS = 0X0b;
    public static final byte MSG_TRADE_FAIL = 0X0c;
    /**
     * The trade codes run from 0x01 to 0x0c, then 0x1f and 0x20, so they are not a contiguous
     * range and cannot be iterated as one.
     */
    public static final byte MSG_TRADE_SWITCH = 0X1f;

    public static final byte MSG_TRADE_LOCKFAIL = 0X20;

    public static final byte MSG_SYN_CLIENT_DEL_MEMBER = 23;

    public static final byte MSG_SYN_ENTER_SYN = 46;
    /**
     * The (byte) cast does not change 17.
     */
    public final static byte MSG_SYN_DEMISE_SUCCESS = (byte) 17;
    public static final byte MSG_SYN_QUERY_EVENT = 37;
    public static final byte MSG_SYN_STORAGE_LEVEL = 45;
    public static final byte MSG_SYN_STORAGE_PERMISSION_QUERY = 43;
    public final static byte MSG_SYN_ENTERHOTILE_MAP = 50;
    public static final byte MSG_SYN_STORAGE_PERMISSION_SET = 44;

    public static final byte MSG_MARRIAGE_REFUSE = 4;
    public static final byte MSG_MARRIAGE_WEDDING = 10;
    public static final byte MSG_MARRIAGE_MARRIED_SHOWTEXT = 14;
    public static final byte MSG_REQOK_REFURBISH = 29;
    /**
     * The science query codes 9 to 14 reuse numbers found in other families, for example 10 and 14
     * below. They only have meaning in the context of the request they are sent with.
     */
    public static final byte MSG_SCIENCEABLELIST_QUERY = 9;
    public static final byte MSG_SCIENCEABLEINFO_QUERY = 10;
    public static final byte MSG_SCIENCESTUDY_REQ = 11;
    public static final byte MSG_SCIENCESTUDY_OK = 12;
    public static final byte MSG_SYNSCIENCELIST_QUERY = 13;
    public static final byte MSG_SYNSCIENCEINFO_QUERY = 14;
    public static final byte MSG_SYNRANK_QUERY = 27;
    public static final byte MSG_TASKAWARDITEMTYPE_QUERY = 10;
}
