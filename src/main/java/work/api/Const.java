package work.api;

/*
 * Protocol action codes, flags and identifiers.
 */
public class Const {

    // 特殊处理显示商店购买列表的界面
    public static final byte BUYSHOPFORSOLD_GRID2_PY = (byte) 0;
    public static final byte BUYSHOPFORSOLD_WND_TYPE = (byte) 1;

    /**
     * These byte constants are scoped per message: ACTION_LOAD, ACTION_INVITE, ACTION_REGISTER,
     * ACTION_SYNC_FILE and others all equal 0. The value means something only together with the
     * message it is sent with, and matching a code across groups will give false hits.
     */
    public static final byte ACTION_LOAD = (byte) 0;
    public static final short ACTION_IDLE = (short) 0;
    public static final short ACTION_ATTACK = (short) 1;
    public static final short ACTION_DEFENCE = (short) 2;
    public static final short ACTION_CAPTURE = (short) 3;
    public static final short ACTION_ITEM = (short) 4;
    public static final short ACTION_PICKUP = (short) 5;
    public static final short ACTION_ESCAPE = (short) 6;

    /**
     * ACTION_RELIVE and ACTION_CALL_OUT share value 7, so a switch over these short codes can't
     * hold both as case labels. Which one applies depends on the context the code is read in.
     */
    public static final short ACTION_RELIVE = (short) 7;
    public static final short ACTION_PROTECT = (short) 9;
    /**
     * ACTION_PROTECT is 9 while CALL_OUT and CALL_BACK take 7 and 8. The numbering is not in line
     * order, so look at the values, not the position, when adding a new code.
     */
    public static final short ACTION_CALL_OUT = (short) 7;
    public static final short ACTION_CALL_BACK = (short) 8;

    public static final short ACTION_BATTLE_FAST = (short) 11;
    // skill
    public static final short ACTION_SKILL = (short) 99;
    public static final short ACTION_SKILLSTATUS = (short) 100;
    // 自己定义的自动动作
    public static final short ACTION_CLS_AUTO = (short) 201;

    public static final int ACTION_STANBY = 0;
    public static final short ACTION_OFFLINE = -1;
    
    // 战斗模式
    public static final byte ACTION_MODE_NONE = (byte) -1;// 无效
    public static final byte ACTION_MODE_NORMAL_ATK = (byte) 0;// 普通攻击
    public static final byte ACTION_MODE_MAGIC_ATK = (byte) 1;// 魔法攻击
    public static final byte ACTION_MODE_CATCH_PET = (byte) 6;
    public static final byte ACTION_MODE_USED_ITEM = (byte) 8;
    public static final byte ACTION_MODE_PROTECT = (byte) 20;// 保护

    // 选择战斗模式
    public static final byte ACTION_MODE_SEL_NORMAL_ATK = (byte) 16;// 普通攻击
    public static final byte ACTION_MODE_SEL_MAGIC_ATK = (byte) 17;// 魔法攻击
    public static final byte ACTION_MODE_SEL_RUMAWAY = (byte) 18;// 逃跑

    public static final byte ACTION_INVITE = (byte) 0;

    /**
     * 注册
     */
    public static final byte ACTION_REGISTER = (byte) 0;
    /**
     * 刷新
     */
    public static final byte ACTION_REPLAY = (byte) 1;

    /**
     * 刷新时间
     */
    public static final byte ACTION_TIME = (byte) 1;
    public static final byte ACTION_CLEAR = (byte) 1;
    /**
     * 加载文件事件
     */
    public static final byte ACTION_FILEINFO = (byte) 2;

    /**
     * 文件同步
     */
    public static final byte ACTION_SYNC_FILE = (byte) 0;

    public static final byte ACTION_COPYINFO = (byte) 4;

    /**
     * 信息请求
     */
    public static final byte ACTION_QUERY_DETAIL_FILEINFO = (byte) 3;

    /**
     * 切换账号
     */
    public static final byte ACTION_CHGACCOUNT = (byte) 3;

    public static final byte ACT_EUDRANK_SEND = (byte) 3;

    public static final byte ACT_QUERY_RANK = (byte) 1;
    public static final byte ACT_USERRANK_SEDN = (byte) 2;

    public static final byte ACT_USER_SETNOGIVEITEM = (byte) 37;
    public static final byte ACT_USER_SETNOADDFRIEND = (byte) 38;

    // 地图数据传输
    public static final byte ACT_MAP_PNG = (byte) 9;
    public static final byte ACT_MAP_PNG_END = (byte) 10;
    public static final byte ACT_MAP_REF = (byte) 11;
    public static final byte ACT_MAP_REF_END = (byte) 12;
    public static final byte ACT_MAP_IMAGES = (byte) 13;
    public static final byte ACT_MAP_IMAGES_END = (byte) 14;
    public static final byte ACT_MAP_MAP = (byte) 15;
    public static final byte ACT_MAP_MAP_END = (byte) 16;
    public static final byte ACT_MAP_MARRY_END = (byte) 17;
    public static final byte ACT_MAP_ROLE_PNG = (byte) 30;
    public static final byte ACT_MAP_ROLE_PNG_END = (byte) 31;
    public static final byte ACT_MAP_ROLE_DATA = (byte) 32;
    public static final byte ACT_MAP_ROLE_DATA_END = (byte) 33;
    public static final byte ACT_MAP_ROLE_INDEX = (byte) 34;
    public static final byte ACT_MAP_ROLE_INDEX_END = (byte) 35;
    /**
     * The role and map series resume at 36 after the 30–35 block, leaving 18–29 unused by map
     * codes.
     */
    public static final byte ACT_MAP_MAP_PNG = (byte) 36;
    public static final byte ACT_MAP_MAP_PNG_END = (byte) 37;
    public static final byte ACT_MAP_ROLE_MAP_PNG = (byte) 38;
    public static final byte ACT_MAP_ROLE_MAP_PNG_END = (byte) 39;
    public static final byte ACT_MAP_ROLE_MAP_DATA = (byte) 40;
    public static final byte ACT_MAP_ROLE_MAP_DATA_END = (byte) 41;
    public static final byte ACT_MAP_ROLE_MAP_INDEX = (byte) 42;
    public static final byte ACT_MAP_ROLE_MAP_INDEX_END = (byte) 43;
    public static final byte ACT_MAP_DATAUI_END = (byte) 44;
    public static final byte ACT_MAP_WORLD_MAP_DATA = (byte) 45;
    public static final byte ACT_MAP_WORLD_MAP_DATA_END = (byte) 46;
    public static final byte ACT_MAP_WORLD_MAP_DATA2 = (byte) 47;
    public static final byte ACT_MAP_WORLD_MAP_DATA2_END = (byte) 48;

    /**
     * 绑定手机
     */
    public static final byte ACTION_BIND_MOBILE = (byte) 5;
    public static final byte ACTION_BIND_EMAIL = (byte) 6;
    public static final byte ACTION_BIND_INFO = (byte) 7;

    /**
     * 新绑定手机
     */
    public static final byte ACTION_NEWBIND_MOBILE = (byte) 10;
    public static final byte ACTION_NEWBIND_EMAIL = (byte) 11;

    /**
     * ACTION_UNBIND_MOBIL and ACTION_WARINVITE_OPEN are both 8, and ACTION_NEWBIND_MOBILE and
     * ACTION_SYN_MIX_FIGHT are both 10. These are separate code spaces.
     */
    public static final byte ACTION_UNBIND_MOBIL = (byte) 8;
    public static final byte ACTION_UNBIND_MAIL = (byte) 9;
    public static final byte ACTION_WARINVITE_OPEN = (byte) 8;

    /**
     * 查询税率
     */
    public static final byte ACTION_QUERY_TAX_RATE = (byte) 6;

    /**
     * 设置税率
     */
    public static final byte ACTION_SET_TAX_RATE = (byte) 7;

    public static final byte ACTION_SYN_MIX_FIGHT = (byte) 10;

    /**
     * ACTION_WARINVITE_LIST/LISTINFO (4, 5) overlap ACTION_WAR_QUERYBATTLE/END (4, 5) and the bind
     * codes. They are kept apart only by the message they travel in.
     */
    public static final byte ACTION_WARINVITE_LIST = (byte) 4;
    public static final byte ACTION_WARINVITE_LISTINFO = (byte) 5;

    public static final byte ACTION_WAR_QUERYBATTLE = (byte) 4;
    public static final byte ACTION_WAR_END = (byte) 5;
    public static final byte ACTION_WAR_STRING_TIP = (byte) 6;

    public static final byte DOWN = 0;

    public static final byte DWBOUT = 0;

    public static final byte ACTQUEST_QUEST_RETROCEDE = (byte) 16;

    public static final byte ACTQUEST_QUEST_CHOOSE_ITEM = (byte) 17;

    public static final byte ACTQUEST_QUEST_CHOOSE_EUDEMON = (byte) 18;

    public static final byte ACTQUEST_QUEST_RETROCEDE_OPEN = (byte) 19;

    public static final byte ACTQUEST_MONSTER_MAPMARK_ADD = (byte) 21;
    public static final byte ACTQUEST_MONSTER_MAPMARK_DEL = (byte) 22;

    public static final byte ACHIEVEMENT_ACTION_ALL_QUERY = (byte) 1;

    public static final byte EMPTY = 0;

    public static final byte ADVANCED_COOKING_OK = 17;
    public static final byte CHOOSE_QUALITY_SCRIPT = 16;
    public static final byte BACKPACK_FULL_SCRIPT = 15;
    // attack animation
    public static final byte ANI_ACTION_HIT = (byte) 1;
    public static final byte ANI_ACTION_HIT_FINISH = (byte) 2;
    /**
     * This is a short, because 512 does not fit in a byte. The other ANI_ACTION codes are bytes.
     */
    public static final short ANI_ACTION_MAGIC_FINISH = (short) 512;
    public static final byte ANI_ACTION_MAGIC_HIT = (byte) 8;

    public static final int ASK_IS_SURE_FOLLOWLEADER_MSG = 173;
    public static final int CLOSE_AUTO_FLOLLOW_TEAMLEADER = 153;
    public static final int ALLOW_APPLY_MSG_INDEX = 129;
    public static final int CLOSE_AUTO_ASK_JOIN_MSG_INDEX = 131;
    public static final int APPLY_JOINTEAM_MESG_INDEX = 98;
    public static final int ASK_JOIN_STRING_INDEX_AROUND = 99;
    public static final int ASK_JOIN_STRING_INDEX_FRIEND = 100;
    /**
     * These large event ids are plain ints below Integer.MAX_VALUE (2147483647), so adding small
     * offsets to them stays positive.
     */
    public static final int CREATE_MENU_ENVE = 1789450000;
    public static final int CREATE_BAG_ENVET = 1930000000;

    // effect flags
    public static final int EFFECT_CRIME = 1;
    /**
     * Bit values come from shifting 2, not 1: 2 << 1 is 4 (bit 2), so bit 1 (value 2) is never
     * assigned by any flag here. EFFECT_CRIME alone uses bit 0.
     */
    public static final int EFFECT_CHARGE_HANG = 2 << 1;
    public static final int EFFECT_CRAWL = 2 << 2;
    public static final int EFFECT_MINE_NONBATTLE = 2 << 3;
    /**
     * 2 << 5 is 64. EFFECT_DIE at 2 << 4 (32) sits between EFFECT_MINE_NONBATTLE (16) and this
     * one, so the shift amounts, not the line order, decide each bit.
     */
    public static final int EFFECT_TEAMLEADER = (2 << 5);

    /**
     * 2 << 4 is 32. Each flag holds exactly one bit, so a status word can carry several at once
     * and is tested with a bitwise AND.
     */
    public static final int EFFECT_DIE = 2 << 4;

    public static final int EFFECT_AFK_TEMPLEAVE = (2 << 12);
    public static final int EFFECT_USER_WEDDING = (2 << 13);
    public static final int EFFECT_VIEW_BATTLE = 2 << 11;
    public static final int EFFECT_BATTLE = (2 << 16);
    /**
     * Combined mask of two bits, 2 << 16 (131072) and 2 << 3 (16). An AND with this is nonzero
     * when either bit is set, so it matches both the battle bit and the non-battle mine bit.
     */
    public static final int EFFECT_HAVE_BATTLE = (EFFECT_BATTLE | EFFECT_MINE_NONBATTLE);
    public static final int EFFECT_DEEPRED = 2 << 14;
    public static final int EFFECT_PKSPANNFIRST = (2 << 10);
    /**
     * 2 << 20 is 2097152, bit 21.
     */
    public static final int EFFECT_TEAM = (2 << 20);

    public static final int EFFECT_PK = (2 << 23);
    public static final int EFFECT_PKGAME_FIRST = (2 << 24);
    /**
     * Combined mask of 2 << 24 (33554432) and 2 << 10 (2048). The same nonzero-on-either rule
     * holds, so a test against it is true for either bit, not only when both are set.
     */
    public static final int EFFECT_PK_KING = (EFFECT_PKGAME_FIRST | EFFECT_PKSPANNFIRST);
    public static final int EFFECT_DOUBLEEXP = (2 << 25);
    /**
     * 2 << 29 is 1073741824, bit 30. One more shift (2 << 30) would land on the sign bit and yield
     * a negative int, so a new flag above this must be checked for that.
     */
    public static final int EFFECT_TEMP_LEAVE = (2 << 29);

    public static final byte ARENACH_LONG_TIME = (byte) 0;
    public static final byte ARENACH_INT_SECOND = (byte) 1;
    public static final byte ARENACH_INT_THREE = (byte) 2;
    public static final byte ARENACH_INT_THREEVSID = (byte) 3;

	/** 状态*/
    public static final byte ARENADES_BYTE_STATUS = (byte) 0;
	/** 当前时间*/
    public static final byte ARENADES_LONG_CURRTIME = (byte) 1;

    /**
     * ARENALIST keys 0–2 are slot indices, so the byte type only limits the key, not the page
     * values, which the names mark as short.
     */
    public static final byte ARENALIST_BYTE_PER_PAGE_AMOUNT = (byte) 0;

    /** 当前页*/
    public static final byte ARENALIST_SHORT_PAGE_INDEX = (byte) 1;

    /** 总页数*/
    public static final byte ARENALIST_SHORT_TOTAL_PAGE = (byte) 2;

    public static final byte ARENASCRITP_JION = (byte) 1;
    public static final byte ARENASCRITP_LEAVE = (byte) 2;
    public static final byte ARENASCRITP_BATTLE = (byte) 3;
    public static final byte ARENASCRITP_CRY_CRAVEN = (byte) 4;
    public static final byte ARENASCRITP_RANKVIEW = (byte) 5;
    public static final byte ARENASCRITP_CRY_CRAVEN_TIMEOUT = (byte) 6;
    public static final byte ARENASCRITP_QUERYINFO = (byte) 7;
    public static final byte ARENASCRITP_EMULANTINFO_SEND = (byte) 8;
    public static final byte ARENASCRITP_FINISH_HINT = (byte) 9;
    public static final byte ARENASCRITP_EMULANTLIST3V3 = (byte) 11;
    public static final byte ARENASCRITP_BATTLE3V3 = (byte) 12;
    public static final byte ARENASCRITP_CRYCRAVEN3V3 = (byte) 13;
    public static final byte ARENASCRITP_CRYCRAVEN_TARGET = (byte) 14;

    /**
     * 30 fits a byte. Values above 127 would wrap negative when cast to byte.
     */
    public static final byte ARENA_CHALLENGER_TOTAL_SECOND = (byte) 30;

    /**查询结果*/
    public static final byte ACCOUNT_RESULT_BYTE_STATUS = (byte) 0;
    public static final byte ACCOUNT_RESULT_STRING_STR1 = (byte) 1;
    public static final byte ACCOUNT_RESULT_STRING_STR2 = (byte) 2;
    public static final byte ACCOUNT_RESULT_STRING_STR3 = (byte) 3;
    public static final byte ACCOUNT_RESULT_INT_INDEX = (byte) 4;
    public static final byte ACCOUNT_RESULT_STRING_STR4 = (byte) 5;
    public static final byte ACCOUNT_RESULT_STRING_STR5 = (byte) 6;

    public static final byte AROUNTUSER_STATUS_INT = (byte) 0;

    public static final byte AROUNTUSER_DUELTYPE = (byte) 1;

    public static final byte ADDMATERIAL_BOOLEAN_SEND = (byte) 0;
    public static final byte ADDMATERIAL_INT_ITEM_AMOUNT = (byte) 1;
    public static final byte ADDMATERIAL_INT_CONUT = (byte) 2;
    public static final byte ADDMATERIAL_INT_SELNUM = (byte) 3;
    public static final byte ADDMATERIAL_LONG_MSG_TIME = (byte) 4;
    public static final byte ADDMATERIAL_INT_ADD_TIMES = (byte) 5;
    public static final byte ADDMATERIAL_WNDMATERIAL_ACTION = (byte) 6;

    public static final short ADDPOINT_ACT_PLAYER = (short) 1;
    public static final short ADDPOINT_ACT_EUDEMON = (short) 2;
    public static final short ADDPOINT_ACT_PLAYER2 = (short) 3;

    public static final byte AUTO_FIND_ROAD_QUERY_POSITION = (byte) 0;
    public static final byte AUTO_FIND_ROAD_QUERY_NPC = (byte) 1;
    public static final byte AUTO_FIND_ROAD_SEND_DATA = (byte) 2;
    public static final byte AUTO_FIND_ROAD_ARRIVE_NODE = (byte) 3;
    public static final byte AUTO_FIND_ROAD_WORLD_TIP = (byte) 5;
    public static final byte AUTO_FIND_ROAD_WORLD_MY_ITEMXY = (byte) 6;
    public static final byte AUTO_FIND_ROAD_QUERY_TEAM = (byte) 7;
    public static final byte AUTO_FIND_ROAD_QUERY_TO_TEAM_FLAG = (byte) 8;

    public static final byte ACTIVE_NORMAL = (byte) 0;

    /** 查询可否使用材料合成所需的通信数据*/
    public static final byte ABLEUSE_FORMULA_QUERY = (byte) 5;
    public static final byte ABLEUSE_FORMULA_QUERY_NEW = (byte) 23;

    /**
     * Both intervals are in milliseconds if they are compared against System.currentTimeMillis:
     * 70000 is 70 s and 30000 is 30 s.
     */
    public static final long AUTO_ASK_JOIN_TEAM_TIMES = 70000L;
	// 定义自动动作的时间间隔
    public final static long AUTO_JOIN_TEAM_TIMES = 30000L;

    public static final byte BAGSCREEN_BOOLEAN_INTURN = (byte) 0;
    public static final byte BAGSCREEN_BOOLEAN_LOADITEM = (byte) 1;
    public static final byte BAGSCREEN_MyInteger_nWndType = (byte) 2;

    public static final byte BAG_STORAGE_NORMAL_LINE = (byte) 2;
    /**
     * BAG_STORAGE values are bytes, so any value derived from them past 127 must be computed in
     * int to avoid wrapping.
     */
    public static final byte BAG_STORAGE_MAX_LEVEL = (byte) 8;
    public static final byte BAG_STORAGE_SPECIAL_OFFSET = (byte) 80;

    public static final byte BATTLE_TEAM_PK_RESURE = (byte) 6;

    // battle action in PDU
    public final static byte BATTLE_ACTION_BEGIN = 0;
    public final static byte BATTLE_ACTION_TURN_BEGIN = 1;
    public final static byte BATTLE_ACTION_SHOW = 2;
    public final static byte BATTLE_ACTION_TURN_END = 3;
    public final static byte BATTLE_ACTION_END = 4;
    public final static byte BATTLE_ACTION_VIEW = 5;
    public final static byte BATTLE_ACTION_DEL_FIGHTER = 6;
    public final static byte BATTLE_ACTION_QUITVIEW = 10;

    // BattlePDUHead mode
    public final static byte BATTLE_MODE_PK = 2;
    public final static byte BATTLE_MODE_VIEW = 3;

    public static final byte BATTLEENDMSG_REBORN = (byte) 1;
    public static final byte BATTLEENDMSG_TEMPBAG = (byte) 2;
    public static final byte BATTLEENDMSG_AWARDINFO = (byte) 3;

    public static final byte BATTLEGROUND_EXITINFOVIEW = (byte) 3;
    public static final byte BATTLEGROUND_INFOVIEW = (byte) 2;

    /**
     * The message indices are written as offsets: 1103 + 4 is 1107, and CANNOT_CAPTURE is 1106.
     * The package-full message is then 1109, capture success is 1108, MAGICWEAPON_SUCCESS is 1006
     * and EVENT_MSG is 1110. Changing a base number shifts every message built from it.
     */
    public static final int BATTLEMSG_ATK_LOCKATK = (1103 + 4); // 鎖定攻击繼續攻击嗎
    public static final int BATTLEMSG_CAPTURE_CAPTUREFAIL = 1105; // 寵物捕獲失敗
    public static final int BATTLEMSG_CANNOT_CAPTURE = BATTLEMSG_CAPTURE_CAPTUREFAIL + 1;

    public static final int BATTLEMSG_CANNOT_CAPTURE_BY_PACKAGEFULL = BATTLEMSG_CANNOT_CAPTURE + 3; // 包裝空間不聰應, 不能捕獲寵物
    public static final int BATTLEMSG_CAPTURE_SUC = BATTLEMSG_CAPTURE_CAPTUREFAIL + 3;

    public static final int BATTLEMSG_MAGICWEAPON_SUCCESS = 1003 + 3;

    public static final int BATTLEMSG_EVENT_MSG = 1113 - 3;

    // 戰鬥系統所需資訊
    public static final int BATTLENPCID_FIRST = 999990000;
    public static final int BATTLENPCID_LAST = 999999999;

    public static final byte BALLID_SHOP = (byte) 0;

    public static final byte BOURSE_ACT_ADD_OBJ = (byte) 1;
    public static final byte BOURSE_ACT_DEL_OBJ = (byte) 2;
    public static final byte BOURSE_ACT_ENTER = (byte) 3;
    public static final byte BOURSE_ACT_BUY = (byte) 4;
    public static final byte BOURSE_ACT_LEAVE = (byte) 5;
    public static final byte BOURSE_ACT_OPEN = (byte) 6;
    public static final byte BOURSE_ACT_OLD_ITEM = (byte) 7;
    public static final byte BOURSE_ACT_QUERY_ITEM = (byte) 8;
    public static final byte BOURSE_ACT_ADD_SUCCESS = (byte) 9;
    public static final byte BOURSE_ACT_ADD_FAIL = (byte) 10;
    public static final byte BOURSE_ACT_END_ENTER = (byte) 11;
    public static final byte BOURSE_ACT_BUY_SUCCESS = (byte) 12;
    public static final byte BOURSE_ACT_ITEM_NUM = (byte) 13;
    public static final byte BOURSE_ACT_DELOBJ_SUCCESS = (byte) 14;

    public static final byte BOURSE_ACT_QUERYEUD = (byte) 21;
    public static final byte BOURSE_ACT_QUERYEUD_ALLTYPE = (byte) 22;

    public static final byte BOURSE_ACT_ITEM_OPEN_BUY = (byte) 23;
    public static final byte BOURSE_ACT_MAT_OPEN_BUY = (byte) 24;
    public static final byte BOURSE_ACT_EUD_OPEN_BUY = (byte) 25;
    public static final byte BOURSE_ACT_QUERYEUD_BY_APT = (byte) 26;
    public static final byte BOURSE_ACT_BUSY = (byte) 20;

    public static final byte BREEDINGACTION_ADD = (byte) 1;
    public static final byte BREEDINGACTION_STOP = (byte) 2;
    public static final byte BREEDINGACTION_QUERY_LIST = (byte) 3;
    public static final byte BREEDINGACTION_OPEN = (byte) 4;
    public static final byte BREEDINGACTION_GET = (byte) 5;

    public static final byte BUSINESS_CLOSEDRETURN = (byte) 0;

    public static final byte BUSINESS_MAKEITEM_TYPE = (byte) 1;

    /** 传来的临时资产内容*/
    public static final byte BUSINESS_TEMPOBJECT_ITEM = (byte) 2;
	/** 传来的临时道具个数*/
    public static final byte BUSINESS_TEMPITEM_AMOUNT = (byte) 3;

    /**
     * BUYSHOPFORSOLDLIST keys are not in field order: the request type is 4 and the data array is
     * 5.
     */
    public static final byte BUYSHOPFORSOLDLIST_INDEX_PAGE = (byte) 0;
    public static final byte BUYSHOPFORSOLDLIST_TOTLEPAGE = (byte) 1;
    public static final byte BUYSHOPFORSOLDLIST_NUMBER_PER_PAGE = (byte) 2;
    public static final byte BUYSHOPFORSOLDLIST_SHORT_TYPE = (byte) 3;
    public static final byte BUYSHOPFORSOLDLIST_DATA_ARRAY = (byte) 5;
    public static final byte BUYSHOPFORSOLDLIST_REQTYPE_SHORT = (byte) 4;

    /**
     * CALENDAR_LIST indices 0–3 are ints while LASTSEL (4) is a byte. Both widen the same way when
     * used as a key.
     */
    public static final int CALENDAR_LIST_UI_PAGEINDEX_INT = 0; // 翻页属性
    public static final int CALENDAR_LIST_UI_PAGECONTEXTCOUNT_INT = 1;
    public static final int CALENDAR_LIST_UI_TOTALPAGE_INT = 2;
    public static final int CALENDAR_LIST_BYTE_ACTION = 3;
    public static final byte CALENDAR_LIST_BYTE_LASTSEL = 4;

    public static final byte CHATSCREEN_LONG_TIME = (byte) 0;
    public static final byte CHATSCREEN_VECTOR_STR = (byte) 1;

    public static final byte CITYMSG_CITYLIST_QUERY = (byte) 1;
    public static final byte CITYMSG_CITYDETAILS_QUERY = (byte) 2;
    public static final byte CITYMSG_CITYWARLIST_QUERY = (byte) 3;
    public static final byte CITYMSG_CITYWARINFO_QUERY = (byte) 4;
    public static final byte CITYMSG_CITYWAR_SIGNUP = (byte) 7;
    public static final byte CITYMSG_CITYWAR_SIGNUP_OK = (byte) 8;

    public static final byte CLASSBUILD_TYPEID_INT = (byte) 0;
    public static final byte CLASSBUILD_TYPE_INT = (byte) 1;
    public static final byte CLASSBUILD_PAGE_INT = (byte) 2;
	/** 总页数*/
    public static final byte CLASSBUILD_TOTALPAGE_INT = (byte) 3;
    public static final byte CLASSBUILD_SHOW_INT = (byte) 4;
    public static final byte CLASSBUILD_WORK_INT = (byte) 5;
    public static final byte CLASSBUILD_ACTION_BYTE = (byte) 6;
    public static final byte CLASSBUILD_LIST_INT = (byte) 7;
    public static final byte CLASSBUILD_INT_SYNID = (byte) 8;

    // 用户联接网络类型
    public static final byte CONN_WAP = (byte) 1;
    public static final byte CONN_PC = (byte) 2;

    public static final int ClientVec = 330;
    public static final int ANIMATION_TIME = 0;
    public static final int ANIMATION_LOGIN = 1;
    public static final int ANIMATION_PY = 2;

    /**
     * Dynamic NPC ids run from 100001 to 199999 inclusive, so they never overlap the battle NPC
     * range.
     */
    public static final int DYNNPCID_FIRST = 100001;
    public static final int DYNNPCID_LAST = 199999;
    public static final byte DIJOUID_INTEGER = (byte) 0;
    public static final byte DIJOU_TYPE = (byte) 1;

    public static final byte DISCONNECT_GRID4TIME_LONG = (byte) 0;

    public static final byte EDITTIME_LONG = (byte) 1;
    public static final byte EDIT_BOOLEAN = (byte) 0;
    /**
     * EDIT keys are assigned out of order: Action is 3, Cmd is 2 and Flag is 4.
     */
    public static final byte EDIT_Action = (byte) 3; // 控制的行為號
    public static final byte EDIT_Cmd = (byte) 2;
	/** Flag的修飾*/
    public static final byte EDIT_Flag = (byte) 4;
    public static final byte EDIT_Count = (byte) 5;

    public static final byte EUDEMONCTRL_SHORT_STATUS = (byte) 0;
    // 装备上妖兽的索引
    public static final byte EUDEMONEQUIP_BYTE_GRID_EQUIP_INDEX = (byte) 0;
	/** 状态*/
    public static final byte EUDEMONEQUIP_BYTE_STATUS = (byte) 1;
    /** 兑换显示: 每页兑换列表*/
    public static final byte EMONEY_EXCHANGE_MAXLIST = (byte) 10;

    /** 兑换比例除数*/
    public static final byte EMONEY_EXCHANGE_DIVISOR = (byte) 100;

	/** 购买*/
    public static final byte EMONEYEXCHANGEACTION_BUY = (byte) 1;
	/** 出售*/
    public static final byte EMONEYEXCHANGEACTION_SALE = (byte) 2;
	/** 终止关注*/
    public static final byte EMONEYEXCHANGEACTION_UNWANT = (byte) 3;
	/** 开启购买窗*/
    public static final byte EMONEYEXCHANGEACTION_OPEN_BUY = (byte) 4;
	/** 开启询问窗*/
    public static final byte EMONEYEXCHANGEACTION_OPEN_QUERY = (byte) 5;

    public static final byte EQUIPMADESCRIPT_VIP_EQUIP_FORMULA_QUERY = (byte) 20;

    // 天赋ID
    public static final byte EUDADV_TALENT_ID_INT = (byte) 0;

    // 合成列表
    public static final byte EUDEMONGRADE_COMPOSE_PREVIEW = (byte) 3;

    /** 妖兽合成*/
    public static final byte EUDEMONGRADE_COMPOSE_START = (byte) 4;
    public static final byte EUDEMONGRADE_COMPOSE_SUCCESS = (byte) 5;

    /** 妖兽晋级*/
    public static final byte EUDEMONGRADE_EUDGRADE_SEND = (byte) 6;

    /** 妖兽晋级列表*/
    public static final byte EUDEMONGRADE_UPCLASSLIST_SEND = (byte) 9;

    /** 妖兽普通晋级*/
    public static final byte EUDEMONGRADE_UPCLASS_OK = (byte) 10;

    /** 妖兽晋级所要求的天赋条件*/
    public static final byte EUDEMONGRADE_UPCLASSTALENT_QUERY = (byte) 11;

    /** 请求晋级*/
    public static final byte EUDEMONGRADE_REQUPCLASS = (byte) 12;
    public static final byte EUDEMONGRADE_CHANGE_TALENT = (byte) 13;
}
