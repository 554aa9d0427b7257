/*
 * Holds the client's shared numbers and texts as static fields of one class with no methods. These
 * are four-digit message type numbers between 1000 and 2500, the small action codes each feature
 * pairs with them, single-bit masks for effects, object kinds and drawing modes, and slot numbers
 * for per-window data. It also holds key codes, battle position tables and display strings. Codes
 * are unique only inside one prefix family, so one small number means different things under
 * different prefixes. Each static final primitive or String set from a constant expression is
 * copied into reading classes at compile time, so changing one means rebuilding every user; the
 * non-final fields are mutable state shared by all readers.
 */
package work.api;
import javax.microedition.lcdui.Font;

/*
 * Protocol action codes, flags and identifiers.
 */
public class Const {

    // 特殊处理显示商店购买列表的界面
    public static final byte BUYSHOPFORSOLD_GRID2_PY = (byte) 0;
    public static final byte BUYSHOPFORSOLD_WND_TYPE = (byte) 1;

    public static final byte ACTION_LOAD = (byte) 0;
    /**
     * The battle action codes run 0 to 6 here and continue with 7, 8, 9 and 11 below, all as
     * shorts. ACTION_LOAD above is a byte with the same value 0 as ACTION_IDLE, so a received 0 is
     * only meaningful once the caller knows which of the two families it is reading.
     */
    public static final short ACTION_IDLE = (short) 0;
    public static final short ACTION_ATTACK = (short) 1;
    public static final short ACTION_DEFENCE = (short) 2;
    public static final short ACTION_CAPTURE = (short) 3;
    public static final short ACTION_ITEM = (short) 4;
    public static final short ACTION_PICKUP = (short) 5;
    public static final short ACTION_ESCAPE = (short) 6;

    /**
     * ACTION_RELIVE and ACTION_CALL_OUT both equal 7. Java rejects duplicate case labels, so one
     * switch can name only one of them, and a received 7 has to be told apart by context.
     * ACTION_PROTECT takes 9, one past ACTION_CALL_BACK's 8.
     */
    public static final short ACTION_RELIVE = (short) 7;
    public static final short ACTION_PROTECT = (short) 9;
    public static final short ACTION_CALL_OUT = (short) 7;
    public static final short ACTION_CALL_BACK = (short) 8;

    /**
     * ACTION_BATTLE_FAST is 11, and no action name in this group takes 10. ACTION_SKILL and
     * ACTION_SKILLSTATUS sit at 99 and 100. ACTION_CLS_AUTO at 201 lies above every other action
     * code in the group, so a plain equality test never mistakes it for one of the battle codes.
     */
    public static final short ACTION_BATTLE_FAST = (short) 11;
    // skill
    public static final short ACTION_SKILL = (short) 99;
    public static final short ACTION_SKILLSTATUS = (short) 100;
    // 自己定义的自动动作
    public static final short ACTION_CLS_AUTO = (short) 201;

    /**
     * ACTION_STANBY is an int 0 and ACTION_OFFLINE a short -1. Both widen to int without loss, so
     * either compares directly against an int status. ACTION_OFFLINE is the only negative among
     * the ACTION_ codes declared above it.
     */
    public static final int ACTION_STANBY = 0;
    public static final short ACTION_OFFLINE = -1;
    
    // 战斗模式
    public static final byte ACTION_MODE_NONE = (byte) -1;// 无效
    /**
     * Mode codes are not contiguous: 0 and 1 for the two attack kinds, then 6, 8 and 20, with -1
     * as the empty value. A test for "no mode chosen" has to compare against ACTION_MODE_NONE
     * rather than zero, because 0 is a real mode (normal attack).
     */
    public static final byte ACTION_MODE_NORMAL_ATK = (byte) 0;// 普通攻击
    public static final byte ACTION_MODE_MAGIC_ATK = (byte) 1;// 魔法攻击
    public static final byte ACTION_MODE_CATCH_PET = (byte) 6;
    public static final byte ACTION_MODE_USED_ITEM = (byte) 8;
    public static final byte ACTION_MODE_PROTECT = (byte) 20;// 保护

    // 选择战斗模式
    public static final byte ACTION_MODE_SEL_NORMAL_ATK = (byte) 16;// 普通攻击
    /**
     * Each selection code for an attack kind equals its mode plus 16: normal attack 0 + 16 = 16,
     * magic attack 1 + 16 = 17. The selection at 18 has no mode counterpart at 2, so subtracting
     * 16 does not recover a mode for it.
     */
    public static final byte ACTION_MODE_SEL_MAGIC_ATK = (byte) 17;// 魔法攻击
    public static final byte ACTION_MODE_SEL_RUMAWAY = (byte) 18;// 逃跑

    /**
     * From here on many names share the values 0 to 7. ACTION_INVITE, ACTION_REGISTER and
     * ACTION_SYNC_FILE are all 0, and ACTION_REPLAY, ACTION_TIME and ACTION_CLEAR are all 1. Each
     * value therefore carries meaning only inside the one family that reads it, never on its own.
     */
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
    /**
     * ACTION_CLEAR repeats the 1 of ACTION_REPLAY and ACTION_TIME, and ACTION_FILEINFO's 2 and
     * ACTION_COPYINFO's 4 leave 3 to the two query and account codes below. A switch that mixed
     * these names would fail to compile on the shared labels.
     */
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

    /**
     * ACT_EUDRANK_SEND is 3 while ACT_QUERY_RANK and ACT_USERRANK_SEDN take 1 and 2, giving the
     * rank group the run 1 to 3. The same 3 belongs to ACTION_QUERY_DETAIL_FILEINFO and
     * ACTION_CHGACCOUNT above, which is only harmless while those are never tested in one switch.
     */
    public static final byte ACT_EUDRANK_SEND = (byte) 3;

    public static final byte ACT_QUERY_RANK = (byte) 1;
    public static final byte ACT_USERRANK_SEDN = (byte) 2;

    /**
     * These two user settings take 37 and 38, the same numbers as ACT_MAP_MAP_PNG_END and
     * ACT_MAP_ROLE_MAP_PNG below. Both sets are ACT_ prefixed, so the shared prefix alone does not
     * make a value unique.
     */
    public static final byte ACT_USER_SETNOGIVEITEM = (byte) 37;
    public static final byte ACT_USER_SETNOADDFRIEND = (byte) 38;

    // 地图数据传输
    public static final byte ACT_MAP_PNG = (byte) 9;
    /**
     * Map transfer codes come in start and end pairs where the end is the start plus one: 9/10,
     * 11/12, 13/14, 15/16, then 30/31 through 42/43, then 45/46 and 47/48. ACT_MAP_MARRY_END at 17
     * and ACT_MAP_DATAUI_END at 44 stand alone without a start code. No map name takes 18 to 29.
     */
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
    /**
     * The bind codes run 5, 6 and 7, the unbind pair follows at 8 and 9, and the newer bind pair
     * at 10 and 11. ACTION_WARINVITE_OPEN just below also uses 8, the value of
     * ACTION_UNBIND_MOBIL, so the two cannot share a switch.
     */
    public static final byte ACTION_BIND_EMAIL = (byte) 6;
    public static final byte ACTION_BIND_INFO = (byte) 7;

    /**
     * 新绑定手机
     */
    public static final byte ACTION_NEWBIND_MOBILE = (byte) 10;
    public static final byte ACTION_NEWBIND_EMAIL = (byte) 11;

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

    /**
     * ACTION_SYN_MIX_FIGHT is 10, the same as ACTION_NEWBIND_MOBILE above. It is another case
     * where one number serves two unrelated features.
     */
    public static final byte ACTION_SYN_MIX_FIGHT = (byte) 10;

    /**
     * The war-invite list codes 4 and 5 and the war codes 4, 5 and 6 overlap value for value with
     * each other. They also overlap with the tax-rate codes 6 and 7 above. Code reading these has
     * to know which feature's data it is handling before it compares numbers.
     */
    public static final byte ACTION_WARINVITE_LIST = (byte) 4;
    public static final byte ACTION_WARINVITE_LISTINFO = (byte) 5;

    public static final byte ACTION_WAR_QUERYBATTLE = (byte) 4;
    public static final byte ACTION_WAR_END = (byte) 5;
    public static final byte ACTION_WAR_STRING_TIP = (byte) 6;

    /**
     * DOWN, DWBOUT and, further down, EMPTY are all byte 0. They are plain constants, not bit
     * flags, so OR-ing them into anything has no effect.
     */
    public static final byte DOWN = 0;

    public static final byte DWBOUT = 0;

    /**
     * Quest codes start at 16 and run to 19. No quest name takes 20, and the monster map-mark pair
     * sits at 21 and 22, with delete equal to add plus one.
     */
    public static final byte ACTQUEST_QUEST_RETROCEDE = (byte) 16;

    public static final byte ACTQUEST_QUEST_CHOOSE_ITEM = (byte) 17;

    public static final byte ACTQUEST_QUEST_CHOOSE_EUDEMON = (byte) 18;

    public static final byte ACTQUEST_QUEST_RETROCEDE_OPEN = (byte) 19;

    public static final byte ACTQUEST_MONSTER_MAPMARK_ADD = (byte) 21;
    public static final byte ACTQUEST_MONSTER_MAPMARK_DEL = (byte) 22;

    public static final byte ACHIEVEMENT_ACTION_ALL_QUERY = (byte) 1;

    public static final byte EMPTY = 0;

    /**
     * The cooking and backpack codes count down in declaration order: 17, 16, 15.
     * PRIMARY_COOKING_OK further down is 13, so 14 is the one number in this stretch with no
     * cooking or script name.
     */
    public static final byte ADVANCED_COOKING_OK = 17;
    public static final byte CHOOSE_QUALITY_SCRIPT = 16;
    public static final byte BACKPACK_FULL_SCRIPT = 15;
    // attack animation
    public static final byte ANI_ACTION_HIT = (byte) 1;
    /**
     * The animation values 1, 2, 8 and 512 are each a single power of two (512 is 1 << 9), so they
     * occupy separate bits. 512 lies outside a byte's range of -128 to 127, so it needs a short or
     * wider type, unlike the other three.
     */
    public static final byte ANI_ACTION_HIT_FINISH = (byte) 2;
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
     * Both event ids are large ints. 1789450000 leaves 358033647 and 1930000000 leaves 217483647
     * before Integer.MAX_VALUE (2147483647). Any id formed by adding to them wraps to a negative
     * number once the addend passes those margins.
     */
    public static final int CREATE_MENU_ENVE = 1789450000;
    public static final int CREATE_BAG_ENVET = 1930000000;

    // effect flags
    public static final int EFFECT_CRIME = 1;
    /**
     * Each flag 2 << n equals 1 << (n + 1), so EFFECT_CHARGE_HANG is 4, EFFECT_CRAWL 8,
     * EFFECT_MINE_NONBATTLE 16 and EFFECT_TEAMLEADER 64. EFFECT_CRIME holds bit 0 with value 1,
     * and no effect flag in this list takes value 2. Because each is one bit, several can be OR-ed
     * into one int. A single flag is tested with (value & EFFECT_X) != 0.
     */
    public static final int EFFECT_CHARGE_HANG = 2 << 1;
    public static final int EFFECT_CRAWL = 2 << 2;
    public static final int EFFECT_MINE_NONBATTLE = 2 << 3;
    public static final int EFFECT_TEAMLEADER = (2 << 5);

    /**
     * EFFECT_DIE is 2 << 4 = 32, filling the bit between EFFECT_MINE_NONBATTLE (16) and
     * EFFECT_TEAMLEADER (64). Of the seven positions from value 1 to 64, only 2 is left free.
     */
    public static final int EFFECT_DIE = 2 << 4;

    /**
     * These three resolve to 2 << 12 = 8192, 2 << 13 = 16384 and 2 << 11 = 4096. Together with
     * EFFECT_PKSPANNFIRST (2 << 10 = 2048) and EFFECT_DEEPRED (2 << 14 = 32768), they take bits 11
     * to 15 in a row.
     */
    public static final int EFFECT_AFK_TEMPLEAVE = (2 << 12);
    public static final int EFFECT_USER_WEDDING = (2 << 13);
    public static final int EFFECT_VIEW_BATTLE = 2 << 11;
    public static final int EFFECT_BATTLE = (2 << 16);
    /**
     * EFFECT_HAVE_BATTLE combines two bits: 131072 | 16 = 131088. The test (x &
     * EFFECT_HAVE_BATTLE) != 0 passes when either bit is set. The test (x & EFFECT_HAVE_BATTLE) ==
     * EFFECT_HAVE_BATTLE needs both. For example, x = 16 passes the first and fails the second.
     */
    public static final int EFFECT_HAVE_BATTLE = (EFFECT_BATTLE | EFFECT_MINE_NONBATTLE);
    public static final int EFFECT_DEEPRED = 2 << 14;
    public static final int EFFECT_PKSPANNFIRST = (2 << 10);
    public static final int EFFECT_TEAM = (2 << 20);

    public static final int EFFECT_PK = (2 << 23);
    public static final int EFFECT_PKGAME_FIRST = (2 << 24);
    /**
     * EFFECT_PK_KING is 33554432 | 2048 = 33556480, the PKGAME_FIRST and PKSPANNFIRST bits
     * together. The same either-or-both choice of test applies as for EFFECT_HAVE_BATTLE.
     * EFFECT_TEAM (2 << 20 = 2097152), EFFECT_PK (2 << 23 = 16777216) and EFFECT_DOUBLEEXP (2 <<
     * 25 = 67108864) are single bits.
     */
    public static final int EFFECT_PK_KING = (EFFECT_PKGAME_FIRST | EFFECT_PKSPANNFIRST);
    public static final int EFFECT_DOUBLEEXP = (2 << 25);
    /**
     * EFFECT_TEMP_LEAVE is 2 << 29 = 1073741824, bit 30, the highest effect bit here. One step
     * further, 2 << 30 lands on the sign bit and gives -2147483648. A flag placed there would make
     * any combined value negative and break tests written as value > 0.
     */
    public static final int EFFECT_TEMP_LEAVE = (2 << 29);

    /**
     * These ARENACH numbers are slot numbers 0 to 3, with the value type written into each name.
     * The same small numbers are reused by the ARENADES and ARENALIST slots just below.
     */
    public static final byte ARENACH_LONG_TIME = (byte) 0;
    public static final byte ARENACH_INT_SECOND = (byte) 1;
    public static final byte ARENACH_INT_THREE = (byte) 2;
    public static final byte ARENACH_INT_THREEVSID = (byte) 3;

	/** 状态*/
    public static final byte ARENADES_BYTE_STATUS = (byte) 0;
	/** 当前时间*/
    public static final byte ARENADES_LONG_CURRTIME = (byte) 1;

    /**
     * ARENALIST slots 0, 1 and 2 hold the page size, the current page and the total page count, in
     * that order.
     */
    public static final byte ARENALIST_BYTE_PER_PAGE_AMOUNT = (byte) 0;

    /** 当前页*/
    public static final byte ARENALIST_SHORT_PAGE_INDEX = (byte) 1;

    /** 总页数*/
    public static final byte ARENALIST_SHORT_TOTAL_PAGE = (byte) 2;

    /**
     * Arena script codes run 1 to 9 and then 11 to 14. No arena name takes 10, so a range check
     * over 1 to 14 would accept a value no name stands for.
     */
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

    public static final byte ARENA_CHALLENGER_TOTAL_SECOND = (byte) 30;

    /**查询结果*/
    public static final byte ACCOUNT_RESULT_BYTE_STATUS = (byte) 0;
    /**
     * The result slot numbers run 0 to 6, but the string slots do not follow their suffixes. STR1
     * to STR3 take 1 to 3, ACCOUNT_RESULT_INT_INDEX takes 4, and STR4 and STR5 follow at 5 and 6.
     * So STR4 is not at 4.
     */
    public static final byte ACCOUNT_RESULT_STRING_STR1 = (byte) 1;
    public static final byte ACCOUNT_RESULT_STRING_STR2 = (byte) 2;
    public static final byte ACCOUNT_RESULT_STRING_STR3 = (byte) 3;
    public static final byte ACCOUNT_RESULT_INT_INDEX = (byte) 4;
    public static final byte ACCOUNT_RESULT_STRING_STR4 = (byte) 5;
    public static final byte ACCOUNT_RESULT_STRING_STR5 = (byte) 6;

    public static final byte AROUNTUSER_STATUS_INT = (byte) 0;

    public static final byte AROUNTUSER_DUELTYPE = (byte) 1;

    /**
     * ADDMATERIAL slots take 0 to 6, one each, with a type word in every name.
     * ADDMATERIAL_WNDMATERIAL_ACTION at 6 closes the run.
     */
    public static final byte ADDMATERIAL_BOOLEAN_SEND = (byte) 0;
    public static final byte ADDMATERIAL_INT_ITEM_AMOUNT = (byte) 1;
    public static final byte ADDMATERIAL_INT_CONUT = (byte) 2;
    public static final byte ADDMATERIAL_INT_SELNUM = (byte) 3;
    public static final byte ADDMATERIAL_LONG_MSG_TIME = (byte) 4;
    public static final byte ADDMATERIAL_INT_ADD_TIMES = (byte) 5;
    public static final byte ADDMATERIAL_WNDMATERIAL_ACTION = (byte) 6;

    /**
     * The add-point codes are shorts 1, 2 and 3, and ADDPOINT_ACT_PLAYER2 takes 3 rather than a
     * value next to ADDPOINT_ACT_PLAYER's 1.
     */
    public static final short ADDPOINT_ACT_PLAYER = (short) 1;
    public static final short ADDPOINT_ACT_EUDEMON = (short) 2;
    public static final short ADDPOINT_ACT_PLAYER2 = (short) 3;

    /**
     * Route-finding codes take 0 to 3 and 5 to 8. No name here takes 4, so 4 falls between
     * ARRIVE_NODE and WORLD_TIP without a meaning.
     */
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
    /**
     * The newer query code is 23, far from the older 5. A handler that accepts both has to list
     * the two values separately rather than as a range.
     */
    public static final byte ABLEUSE_FORMULA_QUERY_NEW = (byte) 23;

    /**
     * Both intervals are long literals (the L suffix), so they mix with long time values without a
     * widening cast. Read as milliseconds, 70000 is 70 seconds and 30000 is 30 seconds.
     */
    public static final long AUTO_ASK_JOIN_TEAM_TIMES = 70000L;
	// 定义自动动作的时间间隔
    public final static long AUTO_JOIN_TEAM_TIMES = 30000L;

    /**
     * BAGSCREEN slots take 0 to 2, one per name, with the stored kind written in each name.
     */
    public static final byte BAGSCREEN_BOOLEAN_INTURN = (byte) 0;
    public static final byte BAGSCREEN_BOOLEAN_LOADITEM = (byte) 1;
    public static final byte BAGSCREEN_MyInteger_nWndType = (byte) 2;

    public static final byte BAG_STORAGE_NORMAL_LINE = (byte) 2;
    public static final byte BAG_STORAGE_MAX_LEVEL = (byte) 8;
    public static final byte BAG_STORAGE_SPECIAL_OFFSET = (byte) 80;

    public static final byte BATTLE_TEAM_PK_RESURE = (byte) 6;

    // battle action in PDU
    public final static byte BATTLE_ACTION_BEGIN = 0;
    /**
     * Battle action codes run 0 to 6 and then 10. No name in this group takes 7, 8 or 9.
     */
    public final static byte BATTLE_ACTION_TURN_BEGIN = 1;
    public final static byte BATTLE_ACTION_SHOW = 2;
    public final static byte BATTLE_ACTION_TURN_END = 3;
    public final static byte BATTLE_ACTION_END = 4;
    public final static byte BATTLE_ACTION_VIEW = 5;
    public final static byte BATTLE_ACTION_DEL_FIGHTER = 6;
    public final static byte BATTLE_ACTION_QUITVIEW = 10;

    // BattlePDUHead mode
    public final static byte BATTLE_MODE_PK = 2;
    /**
     * Only modes 2 and 3 are named in this group, so 0 and 1 have no battle-mode meaning here.
     */
    public final static byte BATTLE_MODE_VIEW = 3;

    public static final byte BATTLEENDMSG_REBORN = (byte) 1;
    public static final byte BATTLEENDMSG_TEMPBAG = (byte) 2;
    public static final byte BATTLEENDMSG_AWARDINFO = (byte) 3;

    public static final byte BATTLEGROUND_EXITINFOVIEW = (byte) 3;
    public static final byte BATTLEGROUND_INFOVIEW = (byte) 2;

    /**
     * The derived numbers resolve at compile time. BATTLEMSG_ATK_LOCKATK is 1107,
     * BATTLEMSG_CANNOT_CAPTURE is 1105 + 1 = 1106, BATTLEMSG_CANNOT_CAPTURE_BY_PACKAGEFULL is 1106
     * + 3 = 1109 and BATTLEMSG_CAPTURE_SUC is 1105 + 3 = 1108. Together they fill 1105 to 1109
     * with no overlap. Changing 1105 moves three of them with it, but not 1107.
     */
    public static final int BATTLEMSG_ATK_LOCKATK = (1103 + 4); // 鎖定攻击繼續攻击嗎
    public static final int BATTLEMSG_CAPTURE_CAPTUREFAIL = 1105; // 寵物捕獲失敗
    public static final int BATTLEMSG_CANNOT_CAPTURE = BATTLEMSG_CAPTURE_CAPTUREFAIL + 1;

    public static final int BATTLEMSG_CANNOT_CAPTURE_BY_PACKAGEFULL = BATTLEMSG_CANNOT_CAPTURE + 3; // 包裝空間不聰應, 不能捕獲寵物
    public static final int BATTLEMSG_CAPTURE_SUC = BATTLEMSG_CAPTURE_CAPTUREFAIL + 3;

    /**
     * BATTLEMSG_MAGICWEAPON_SUCCESS folds to 1006 and BATTLEMSG_EVENT_MSG to 1113 - 3 = 1110. The
     * latter sits just past the 1105 to 1109 capture run above.
     */
    public static final int BATTLEMSG_MAGICWEAPON_SUCCESS = 1003 + 3;

    public static final int BATTLEMSG_EVENT_MSG = 1113 - 3;

    // 戰鬥系統所需資訊
    public static final int BATTLENPCID_FIRST = 999990000;
    /**
     * The battle NPC id range spans 999999999 - 999990000 + 1 = 10000 ids when both ends are
     * included. Both bounds fit in an int.
     */
    public static final int BATTLENPCID_LAST = 999999999;

    public static final byte BALLID_SHOP = (byte) 0;

    /**
     * Bourse action codes run 1 to 14 in a row, one per name. BOURSE_ACT_BUSY then takes 20, and
     * the later group continues at 21 to 26.
     */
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

    /**
     * Breeding codes run 1 to 5 in a row, with no zero entry.
     */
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
     * BUYSHOPFORSOLDLIST slots take 0 to 5, one each. BUYSHOPFORSOLDLIST_REQTYPE_SHORT at 4 is
     * declared after BUYSHOPFORSOLDLIST_DATA_ARRAY at 5, which Java allows; only the values
     * matter.
     */
    public static final byte BUYSHOPFORSOLDLIST_INDEX_PAGE = (byte) 0;
    public static final byte BUYSHOPFORSOLDLIST_TOTLEPAGE = (byte) 1;
    public static final byte BUYSHOPFORSOLDLIST_NUMBER_PER_PAGE = (byte) 2;
    public static final byte BUYSHOPFORSOLDLIST_SHORT_TYPE = (byte) 3;
    public static final byte BUYSHOPFORSOLDLIST_DATA_ARRAY = (byte) 5;
    public static final byte BUYSHOPFORSOLDLIST_REQTYPE_SHORT = (byte) 4;

    /**
     * The first four calendar slots are ints and CALENDAR_LIST_BYTE_LASTSEL is a byte. All five
     * take 0 to 4 and widen to int when compared.
     */
    public static final int CALENDAR_LIST_UI_PAGEINDEX_INT = 0; // 翻页属性
    public static final int CALENDAR_LIST_UI_PAGECONTEXTCOUNT_INT = 1;
    public static final int CALENDAR_LIST_UI_TOTALPAGE_INT = 2;
    public static final int CALENDAR_LIST_BYTE_ACTION = 3;
    public static final byte CALENDAR_LIST_BYTE_LASTSEL = 4;

    public static final byte CHATSCREEN_LONG_TIME = (byte) 0;
    public static final byte CHATSCREEN_VECTOR_STR = (byte) 1;

    /**
     * City message codes are 1 to 4, then 7 and 8. No city name takes 5 or 6.
     */
    public static final byte CITYMSG_CITYLIST_QUERY = (byte) 1;
    public static final byte CITYMSG_CITYDETAILS_QUERY = (byte) 2;
    public static final byte CITYMSG_CITYWARLIST_QUERY = (byte) 3;
    public static final byte CITYMSG_CITYWARINFO_QUERY = (byte) 4;
    public static final byte CITYMSG_CITYWAR_SIGNUP = (byte) 7;
    public static final byte CITYMSG_CITYWAR_SIGNUP_OK = (byte) 8;

    /**
     * CLASSBUILD slots take 0 to 8, one each. CLASSBUILD_INT_SYNID at 8 is the last.
     */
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
    /**
     * The two connection types are 1 and 2. Neither is 0, so a zero value means no type was
     * stored.
     */
    public static final byte CONN_PC = (byte) 2;

    public static final int ClientVec = 330;
    public static final int ANIMATION_TIME = 0;
    public static final int ANIMATION_LOGIN = 1;
    public static final int ANIMATION_PY = 2;

    /**
     * Dynamic NPC ids run 100001 to 199999, which is 99999 ids. SYSNPCID_LAST is 99999, so the
     * number 100000 belongs to neither range.
     */
    public static final int DYNNPCID_FIRST = 100001;
    public static final int DYNNPCID_LAST = 199999;
    public static final byte DIJOUID_INTEGER = (byte) 0;
    public static final byte DIJOU_TYPE = (byte) 1;

    public static final byte DISCONNECT_GRID4TIME_LONG = (byte) 0;

    /**
     * EDIT slots take 0 to 5, declared out of order: BOOLEAN 0, TIME 1, Cmd 2, Action 3, Flag 4,
     * Count 5.
     */
    public static final byte EDITTIME_LONG = (byte) 1;
    public static final byte EDIT_BOOLEAN = (byte) 0;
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

    /**
     * This formula query code is 20. It is the same number as EQUIPMADESCRIPT-unrelated codes such
     * as the ITEMSHOW and TRADE_ITEMINFO_UNSHOW 20 further down, so it is unique only within its
     * own prefix.
     */
    public static final byte EQUIPMADESCRIPT_VIP_EQUIP_FORMULA_QUERY = (byte) 20;

    // 天赋ID
    public static final byte EUDADV_TALENT_ID_INT = (byte) 0;

    // 合成列表
    public static final byte EUDEMONGRADE_COMPOSE_PREVIEW = (byte) 3;

    /** 妖兽合成*/
    public static final byte EUDEMONGRADE_COMPOSE_START = (byte) 4;
    /**
     * Grade codes take 3 to 6 and 9 to 13. No name in this group takes 7 or 8.
     * EUDEMONGRADE_CHANGE_TALENT at 13 is the last.
     */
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
    /**
     * EUDEMONGRADE_CHANGE_TALENT closes the grade run at 13, directly after
     * EUDEMONGRADE_REQUPCLASS's 12.
     */
    public static final byte EUDEMONGRADE_CHANGE_TALENT = (byte) 13;


    /**
     * 通用常量声明
     */
    public static final byte ID = 0;
    /**
     * 事件类常量声明
     */
    public static final short EVENT_ACTIVE = 0;
    /**
     * Event codes here are shorts 0, 2 and 6. No name in this group takes 1, 3, 4 or 5.
     */
    public static final short EVENT_LEAVEMAP = 2;
    public static final short EVENT_TRIGGER_BATTLE = 6;
    
    /**
     * Control event codes are bytes 0, 1, 2, 5 and 6, and the quick-slot events continue from 27.
     */
    public static final byte EVENT_LIST_SEL = 0;
    public static final byte EVENT_LIST_SEL_CHANGE = 1;
    public static final byte EVENT_BTN_CLICK = 2;
    public static final byte EVENT_GRID_SEL = 5;
    public static final byte EVENT_GRID_CHG_INDEX = 6;
    //库中关于快捷栏点击整数核心参数
    public static final byte EVENT_QUICK_NUM0 = 27;
    /**
     * The twelve quick-slot events run 27 to 38 in the same order as KEYNAME's twelve labels:
     * digits 0 to 9, then star, then pound. So event minus EVENT_QUICK_NUM0 gives the KEYNAME
     * position. For example, EVENT_QUICK_NUM7 (34) - 27 = 7 names [7]键, and EVENT_QUICK_PROUND
     * (38) - 27 = 11 names [#]键.
     */
    public static final byte EVENT_QUICK_NUM1 = 28;
    public static final byte EVENT_QUICK_NUM2 = 29;
    public static final byte EVENT_QUICK_NUM3 = 30;
    public static final byte EVENT_QUICK_NUM4 = 31;
    public static final byte EVENT_QUICK_NUM5 = 32;
    public static final byte EVENT_QUICK_NUM6 = 33;
    public static final byte EVENT_QUICK_NUM7 = 34;
    public static final byte EVENT_QUICK_NUM8 = 35;
    public static final byte EVENT_QUICK_NUM9 = 36;
    public static final byte EVENT_QUICK_STAR = 37;
    public static final byte EVENT_QUICK_PROUND = 38; //#

    public static final int EVENT_TS_LIST_SEL = 19876543;
    
    
    //////////////////////////////////////////////////////////////  EXTRASHOP
    public static final byte EXTRASHOPACT_ADD = 2;
    /**
     * The extra-shop codes 2 and 3 equal VIPSHOPACT_ADD and VIPSHOPACT_BUY further down. One
     * handler can serve both with the same comparisons, but a shared switch cannot name both.
     */
    public static final byte EXTRASHOPACT_BUY = 3;
    
    
    /////////////////////////////// help
	public static final byte HELP_ACT_LOGIN = 1;
	/**
	 * Help trigger codes run 1 to 5 in a row, with no zero entry.
	 */
	public static final byte HELP_ACT_LOGOUT = 2;
	public static final byte HELP_ACT_NORMAL = 3;
	public static final byte HELP_ACT_DAILOG = 4;
	public static final byte HELP_ACT_LEVELUP = 5;
    
	//主题
	public static final byte HELP_MANUAL_ACT_QUERY = 0;
	/**
	 * Manual help codes run 0 to 6 across both subgroups without a gap. The "no info" code at 6
	 * follows the question codes 3 to 5.
	 */
	public static final byte HELP_MANUAL_ACT_SEND_TITLE = 1;
	public static final byte HELP_MANUAL_ACT_QUERY_TITLE_TEXT = 2;
	
	//问题
	public static final byte HELP_MANUAL_ACT_HELP_INFO_LIST = 3;
	public static final byte HELP_MANUAL_ACT_HELP_INFO_DETAIL = 4;
	public static final byte HELP_MANUAL_ACT_RECIEVEABLE_QUEST = 5;
	//当问题列表中没有内容时，
	public static final byte HELP_MANUAL_ACT_HELP_NO_INFO = 6;
	

    /////////////////////////////// EUMOM
	public static final byte EUMOM_ARRAY_ATTRNEW_TOTAL = 6;
	
	/**
	 * FRIENDS slots take 0 to 5, one each.
	 */
	public static final byte FRIENDS_MODE_INDEX = 0;
	public static final byte FRIENDS_Count = 1;
	public static final byte FRIENDS_Now_Page = 2;
	public static final byte FRIENDS_Max_Page = 3;
	public static final byte FRIENDS_CURINDEX_Page = 4;
	public static final byte FRIENDS_DUELTYPE = 5;
	/////////////////////////////// 副本
    public static final byte FuBen_Byte_Action = 0;
    /**
     * FuBen slots take 0 to 3, one each.
     */
    public static final byte FuBen_Short_PageIndex = 1;
    public static final byte FuBen_Short_MaxPage = 2;
    public static final byte FuBen_Long_Time = 3;

    /**
     * 通用常量声明
     */
    public static final byte INPUT_ANY = 0;
    /**
     * The image transform numbers are 0, 2, 3, 5 and 6. No transform name takes 1 or 4, so a plain
     * range check from 0 to 6 cannot validate them.
     */
    public static final byte FLIP_H_NONE = 0;
    public static final byte FLIP_H_MIRROR = (byte) 2;
    public static final byte FLIP_V_MIRROR = 3;
    public static final byte FLIP_H_TOT_90 = 5;
    public static final byte FLIP_H_TOT_270 = 6;

    /**
     * INPUT_TXT_TYPE_ANY is defined through INPUT_ANY, so the two stay equal if INPUT_ANY changes
     * (after a rebuild). The other values, 2, 4 and 16, are single bits, and 16 is also
     * MODE_TXT_TYPE_AREAEDIT (0x10).
     */
    public static final byte INPUT_TXT_TYPE_ANY = INPUT_ANY;
    public static final byte INPUT_TXT_TYPE_NUMERIC = 2;
    public static final byte INPUT_TXT_TYPE_PASSWORD = 4;
    public static final byte INPUT_TXT_TYPE_AREAEDIT = 16;
    
    
    /**
     * Gender values are -1, 0 and 1. The none value is negative, so it needs a signed byte, and a
     * test for a known gender is value >= 0.
     */
    public static final byte GENDER_NONE = -1;
    public static final byte GENDER_FEMALE = 0;
    public static final byte GENDER_MALE = 1;
    
    /**
     * The grid cell is 20 by 20. EXP_PICTURE_WIDTH below is derived from GRIDWIDTH.
     */
    public static final byte GRIDWIDTH = 20;
    public static final byte GRIDHEIGHT = 20;
    
    /**
     * These byte modes are the bits 0x01, 0x08 and 0x10. The int modes below, 0x100, 0x200 and
     * 0x10000, are past a byte's range of up to 127, so they need int. Mixing both sets in one int
     * works bit by bit: for example, 0x01 | 0x100 = 0x101 (257).
     */
    public static final byte GRID_MODE_BUTTON = 0x01;//是否按钮
    public static final byte GRID_MODE_SELECT = 0x08;//是否可选
    public static final byte GRID_MODE_BUTTON_SELECT = 0x10;//是否可选按钮

    /**
     * GRID_MODE_FILL_SELECTBOX is 0x10000 (bit 16), well above the table and fill bits 0x100 and
     * 0x200. All six grid modes are distinct bits.
     */
    public static final int GRID_MODE_TABLE = 0x00000100; 
    public static final int GRID_MODE_FILL_BOX = 0x00000200; 
    public static final int GRID_MODE_FILL_SELECTBOX = 0x00010000;
    
    /**
     * EXP_PICTURE_WIDTH is GRIDWIDTH + 5 = 25, folded at compile time. Changing GRIDWIDTH changes
     * it only in classes recompiled afterwards.
     */
    public static final int EXP_PICTURE_WIDTH = GRIDWIDTH + 5;
    public static final int EXP_PICTURE_HEIGHT = 3;
    /**
     * These are compile-time constant booleans. An if on one may have its dead branch left out of
     * the compiled class, so flipping the value needs a rebuild of every class that tests it.
     */
    public static final boolean IS_TEXT_USE_BORDER = false;
    public static final boolean IS_EXP_USE_BORDER = true;
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////// 宠物
    public static final byte EXPBALL_INDEX = 1;
    /**
     * EUDEMONID_FIRST is 1000000000, exactly one past PLAYERID_LAST (999999999). It sits just
     * below the int limit of 2147483647.
     */
    public static final int EUDEMONID_FIRST = 1000000000;

    /**
     * List status values are 0 and 4 to 12. No status name takes 1 to 3, so those values have no
     * meaning here.
     */
    public static final byte EUDEMONLIST_STATUS_NORMAL = 0;
    public static final byte EUDEMONLIST_STATUS_SELL = 4;
    public static final byte EUDEMONLIST_STATUS_SEACH = 5;
    public static final byte EUDEMONLIST_STATUS_SKILL = 6;
    public static final byte EUDEMONLIST_STATUS_ADVANCE = 7;
    public static final byte EUDEMONLIST_STATUS_Horse = 8;
    public static final byte EUDEMONLIST_STATUS_EXPBALL = 9;
    public static final byte EUDEMONLIST_STATUS_TALENT = 10;
    public static final byte EUDEMONLIST_STATUS_SCRIPT_EUD = 11;
    public static final byte EUDEMONLIST_STATUS_SCRIPT_HORSE = 12;
    
    
    //////////////////////////////////////////////////////////////////////////////////////////// 物品类常量声明
    public static final byte GIFTITEMG_ITEM_ID_INT = 0;
    /**
     * GIFTITEMG slots take 0 to 4. The last three follow the MAKEITEM_TYPE, TEMPOBJECT_ITEM,
     * TEMPITEM_AMOUNT order used by several other prefixes.
     */
    public static final byte GIFTITEMG_ITEM_COUNT_BYTE = 1;
    public static final byte GIFTITEMG_MAKEITEM_TYPE = 2;
    public static final byte GIFTITEMG_TEMPOBJECT_ITEM = 3;
    public static final byte GIFTITEMG_TEMPITEM_AMOUNT = 4;
    
    /**
     * Item action codes are shorts, declared in no numeric order and ranging up to 159, past the
     * byte range. Many features use a group of nearby numbers for query, act and success. For
     * example, hold query is 68, hold success 69 and hold 70. Search for a number before reusing
     * it.
     */
    public static final short ITEMACT_DRAWMONEY = 11;
    public static final short ITEMACT_USE = 4;
    public static final short ITEMACT_EQUIP = 5;
    public static final short ITEMACT_DRAWITEM_FROM_ITEM_PACK = 137;
    public static final short ITEMACT_DRAWITEM = 30;
    public static final short ITEMACT_HOLD = 70;
    public static final short ITEMACT_HOLD_QUERY= 68;
    public static final short ITEMACT_HOLD_SUCCESS = 69;
    public static final short ITEMACT_IDENT_MAGIC_OPEN = 85;
    public static final short ITEMACT_REMOVE_GEM = 155;
    public static final short ITEMACT_DEALWITH_SYNITEM = 128;
    public static final short ITEMACT_ADDITION = 76;
    public static final short ITEMACT_ADDITION_QUERY = 107;
    public static final short ITEMACT_BACKPACK_UP = 61;
    public static final short ITEMACT_BINDING = 75;
    public static final short ITEMACT_COMBINEITEM = 8;
    public static final short ITEMACT_DROP = 3;
    public static final short ITEMACT_EAT_FOOD = 96;
    public static final short ITEMACT_EQUIPDOWN = 132;
    public static final short ITEMACT_EQUIPDOWN_QUERY = 131;
    public static final short ITEMACT_EQUIPFUSE_OK = 116;
    public static final short ITEMACT_EQUIPUP_DISITEMUP = 130;
    public static final short ITEMACT_EQUIPUP_SUCCESS = 129;
    public static final short ITEMACT_EQUIP_CHANGE_SUCCESS = 106;
    public static final short ITEMACT_EUDEMON_EAT_FOOD = 109;
    public static final short ITEMACT_EUDEMON_EAT_FOOD_QUERY = 108;
    public static final short ITEMACT_EUDEMON_EQUIP = 97;
    public static final short ITEMACT_EUDEMON_EQUIP_USE = 99;
    public static final short ITEMACT_EUDEMON_UPEQUIP = 98;
    public static final short ITEMACT_EUDSKILLPOS_QUERY = 111;
    public static final short ITEMACT_ExtendStorage = 40;
    public static final short ITEMACT_FASHION_TRANSFORM = 157;
    public static final short ITEMACT_FASHION_TRANSFORM_QUERY = 156;
    public static final short ITEMACT_FASHION_TRANSFORM_SUCCESS = 159;
    public static final short ITEMACT_FUSECOST_SEND = 114;
    public static final short ITEMACT_FUSEEFFECT_QUERY = 115;
    public static final short ITEMACT_FUSEEQUIP_SEND = 112;
    public static final short ITEMACT_FUSESUBEQUIP_QUERY = 113;
    public static final short ITEMACT_HORSE_COLORATION = 133;
    public static final short ITEMACT_HORSE_EQUIP_UP = 125;
    public static final short ITEMACT_HORSE_EQUIP_UP2 = 127;
    public static final short ITEMACT_HORSE_EQUIP_UP_QUERY = 124;
    public static final short ITEMACT_HORSE_EQUIP_UP_QUERY2 = 126;
    public static final short ITEMACT_HORSE_EQUIP_USE = 100;
    /**
     * Identification codes form one block, 84 to 91. The three opens are 84 (NPC), 85 (magic) and
     * 86 (book), and the three actions follow in the same order at 87, 88 and 89. Success is 90
     * and fail 91. ITEMACT_IDENT_MAGIC_OPEN is declared far above but belongs to this run. The
     * made-book group follows at 92 to 94.
     */
    public static final short ITEMACT_IDENT_BOOK = 89;
    public static final short ITEMACT_IDENT_BOOK_OPEN = 86;
    public static final short ITEMACT_IDENT_FAIL = 91;
    public static final short ITEMACT_IDENT_MAGIC = 88;
    public static final short ITEMACT_IDENT_NPC = 87;
    public static final short ITEMACT_IDENT_NPC_OPEN = 84;
    public static final short ITEMACT_IDENT_SUCCESS = 90;
    public static final short ITEMACT_ITEM_PACK_LEVEL = 136;
    public static final short ITEMACT_MADE_IDENTBOOK = 93;
    public static final short ITEMACT_MADE_IDENTBOOK_OPEN = 92;
    public static final short ITEMACT_MADE_SUCCESS = 94;
    public static final short ITEMACT_MOVE = 28;
    public static final short ITEMACT_OPEN_DEPOT = 41;
    public static final short ITEMACT_OTHEREQUIP = 153;
    /**
     * Gem codes are 71 for the act, 73 for open and 74 for success. The binding and addition codes
     * 75 to 77 come right after.
     */
    public static final short ITEMACT_PLUGGEM = 71;
    public static final short ITEMACT_PLUGGEM_OPEN = 73;
    public static final short ITEMACT_PLUGGEM_SUCCESS = 74;
    public static final short ITEMACT_QUERYMONEYSAVED = 9;
    public static final short ITEMACT_SAVEITEM = 29;
    public static final short ITEMACT_SAVEMONEY = 10;
    public static final short ITEMACT_SHOW_STORAGE_EXP_PROGRESS = 120;
    public static final short ITEMACT_SHOW_STORAGE_GODEXP_PROGRESS = 123;
    public static final short ITEMACT_SPLITITEM = 7;
    public static final short ITEMACT_SPLITPILEITEM = 135;
    public static final short ITEMACT_SYNANIMAL_EQUIP = 121;
    public static final short ITEMACT_SYNANIMAL_UPEQUIP = 122;
    public static final short ITEMACT_TIDYUP = 56;
    public static final short ITEMACT_TIDYUP_FROM_ITEM_PACK = 138;
    public static final short ITEMACT_TIDYUP_SCREENING = 152;
    public static final short ITEMACT_TIDYUP_STORAGE = 150;
    public static final short ITEMACT_TIDYUP_SUCCESS = 58;
    public static final short ITEMACT_TMPBAG_PICKUP = 59;
    public static final short ITEMACT_UNBINDING = 77;
    public static final short ITEMACT_UNBINDING_QUERY = 105;
    public static final short ITEMACT_UNEQUIP = 6;
    public static final short ITEMACT_UPITEMLEV_QUERY = 103;
    public static final short ITEMACT_UP_HIGH_QUALITY = 118;
    public static final short ITEMACT_UP_HIGH_QUALITY_QUERY = 119;
    public static final short ITEMACT_WINGS_ATTUNEMENT = 141;
  //////////////////////////////////////////////////////////////////////////////////////////// 快捷操作
    public static final byte FB_IT_LONG_TIME = 0;
    /**
     * FB_IT slots take 0 to 3, one each.
     */
    public static final byte FB_IT_INT_CURTIME = 1;
    public static final byte FB_IT_INT_OFFTIME = 2;
    public static final byte FB_IT_INT_TREEAUTO = 3;
    
    /**
     * Status values are declared out of order but cover 0 to 4 once each: STANDTO 0, FIGHT 1,
     * WEAKNESS 2, BACKFIGHT 3, LueZhen 4.
     */
    public static final byte EUDEMON_STATUS_WEAKNESS = 2;  //状态
    public static final byte EUDEMON_STATUS_STANDTO = 0;
    public static final byte EUDEMON_STATUS_BACKFIGHT = 3;
    public static final byte EUDEMON_STATUS_FIGHT = 1;
    public static final byte EUDEMON_STATUS_LueZhen = 4;
    /**
     * These three take 59, 60 and 62. The 61 between them is EUDEMON_ACT_STAR_COEFFICIENT,
     * declared below.
     */
    public static final short EUDEMON_ACT_SYNANIMALTALENTS_QUERY = 60;
    public static final short EUDEMON_ACT_SYNANIMALSKILLS_QUERY = 59;
    public static final short EUDEMON_ACT_CHANGE_TALENT = 62;
    
    public static final byte FINISH = 6;
    public static final byte EUD_ADVANCED_INT_INDEX = 1;
    public static final byte EUD_ADVANCED_BYTE_STATUS = 0;
    public static final byte EUD_ADVANCED_INT_ID = 2;
    /**
     * Pact codes cover 0 to 6 once each. EUDEMONPACT_QUERYLIST is 0 and EUDEMONPACT_AUTOPACT_OK is
     * 6.
     */
    public static final short EUDEMONPACT_AUTOPACT_OK = 6;
    public static final short EUDEMONPACT_AUTOPACT_LIST = 5;
    
    public static final short EUDEMONPACT_EUDEMONLIST = 4;
    public static final short EUDEMONPACT_QUERYDETAIL = 1;
    public static final short EUDEMONPACT_QUERYLIST = 0;
    public static final short EUDEMONPACT_SIGN = 2;
    public static final short EUDEMONPACT_QUERYCURRENTPACT = 3;
    
    /**
     * EUDEMON_ACT codes below are ordered by name, not value, and range from 1 to 67 with gaps.
     * The number 8 already has two names in this block, so check a new number against the whole
     * list first.
     */
    public static final short EUDEMON_ACT_QUERY_GRADE = 21;
    public static final short EUDEMON_ACT_ADDSKILLSPOS_SUCCESS = 43;
    public static final short EUDEMON_ACT_ADDTALENTSPOS_SUCCESS = 44;
    public static final short EUDEMON_ACT_ADV_TALANT = 53;
    public static final short EUDEMON_ACT_BINDINFO_SEND = 57;
    public static final short EUDEMON_ACT_BINDING = 55;
    /**
     * EUDEMON_ACT_BIND_QUERY is a byte 8 while the rest are shorts, and it has the same value as
     * EUDEMON_ACT_CHANGEGRID. A switch can name only one of the two.
     */
    public static final byte EUDEMON_ACT_BIND_QUERY = 8;
    public static final short EUDEMON_ACT_CHANGEGRID = 8;
    public static final short EUDEMON_ACT_CHANGE_CARD = 23;
    public static final short EUDEMON_ACT_CHANGE_CARD_FAIL = 24;
    public static final short EUDEMON_ACT_CHANGE_NAME = 15;
    public static final short EUDEMON_ACT_CHANGE_TO_BABY = 7;
    public static final short EUDEMON_ACT_CHECK_IN = 3;
    public static final short EUDEMON_ACT_CHECK_OUT = 4;
    public static final short EUDEMON_ACT_COMPOSE = 5;
    public static final short EUDEMON_ACT_COPYEUDEMON = 64;
    public static final short EUDEMON_ACT_COPYEUDEMON_SEND = 63;
    public static final short EUDEMON_ACT_DISMISS = 33;
    public static final short EUDEMON_ACT_DROP = 1;
    public static final short EUDEMON_ACT_DROP_CHECKITEM = 42;
    public static final short EUDEMON_ACT_EUDTALENT_UPLEV_QUERY = 54;
    public static final short EUDEMON_ACT_EVO_SEND = 52;
    public static final short EUDEMON_ACT_FEEDING = 22;
    public static final short EUDEMON_ACT_FIGHT_FLAG = 10;
    public static final short EUDEMON_ACT_FUSEDED = 32;
    public static final short EUDEMON_ACT_FUSED_EUDEMON = 31;
    public static final short EUDEMON_ACT_FUSED_USER = 30;
    public static final short EUDEMON_ACT_GRADEGROW_SEND = 51;
    public static final short EUDEMON_ACT_MAGIC_PROCESS_EUDEMON = 67;
    public static final short EUDEMON_ACT_POSITONNUM_SEND = 49;
    public static final short EUDEMON_ACT_POSITONNUM_SEND_EX = 50;
    public static final short EUDEMON_ACT_PROCESS_EUDEMON = 65;
    public static final short EUDEMON_ACT_QUERY_LIST = 2;
    public static final short EUDEMON_ACT_QUERY_RBNRQR = 20;
    public static final short EUDEMON_ACT_REFRESH_INHERENCE = 6;
    public static final short EUDEMON_ACT_SEND_EUDEMON_SKILL = 66;
    public static final short EUDEMON_ACT_SET_VIEWFLAG = 48;
    public static final short EUDEMON_ACT_SKILLSPOS_LEVUP = 37;
    public static final short EUDEMON_ACT_SKILLS_DETAILS = 35;
    public static final short EUDEMON_ACT_SKILLS_LEARN = 36;
    public static final short EUDEMON_ACT_SKILLS_QUERY = 34;
    public static final short EUDEMON_ACT_STAR_COEFFICIENT = 61;
    public static final short EUDEMON_ACT_TALENTSLEVUP_DETAILS = 46;
    public static final short EUDEMON_ACT_TALENTSPOS_LEVUP = 41;
    public static final short EUDEMON_ACT_TALENTS_DETAILS = 39;
    public static final short EUDEMON_ACT_TALENTS_FORGET = 40;
    public static final short EUDEMON_ACT_TALENTS_LEVUP = 45;
    public static final short EUDEMON_ACT_TALENTS_QUERY = 38;
    public static final short EUDEMON_ACT_UNBIND = 56;
    public static final short EUDEMON_ACT_UNBINDINFO_SEND = 58;
    /**
     * Show codes here take 1 to 4, 6, 10 and 13 to 33. EUDEMONSHOW_DETAILS_QUERY (9),
     * EUDEMONSHOW_LIFE (11) and EUDEMONSHOW_EUDEMON_EQUIT (34) are declared later in the file.
     * FORMULA_VIEW is also 14, like EUDEMONSHOW_FIGHTEUD_INFO, but it is a separate prefix.
     */
    public static final byte EUDEMONSHOW_ADDEUDEMON = 1;
    public static final byte EUDEMONSHOW_TRADE = 2;
    public static final byte EUDEMONSHOW_UPDATE = 3;
    public static final byte EUDEMONSHOW_STORAGEEUDEMON = 4;
    public static final byte EUDEMONSHOW_BOOTH = 6;
    public static final byte EUDEMONSHOW_EUDEQUIP_VIEW = 10;
    public static final byte EUDEMONSHOW_EUDVIEW = 13;
    public static final byte EUDEMONSHOW_FIGHTEUD_INFO = 14;
    public static final byte EUDEMONSHOW_OTHERFIGHTEUD_QUERY = 15;
    public static final byte EUDEMONSHOW_SYNANIMAL_LEADERQUERY = 16;
    public static final byte EUDEMONSHOW_SYNANIMAL_OTHERQUERY = 17;
    public static final byte EUDEMONSHOW_SYNANIMAL_EQUIPVIEW = 18;
    public static final byte EUDEMONSHOW_RIDE_HORSE_INFO = 19;
    public static final byte EUDEMONSHOW_HORSE_DOMINATE = 20;
    public static final byte EUDEMONSHOW_UPDATE_INTERFACE = 21;
    public static final byte EUDEMONSHOW_RIDE_HORSE_LOOKFACE = 22;
    public static final byte EUDEMONSHOW_RIDE_HORSE_DOWN = 23;
    public static final byte EUDEMONSHOW_STORAGE_PET_TF = 24;
    public static final byte EUDEMONSHOW_HORSE_TO_DOMINATE = 25;
    public static final byte EUDEMONSHOW_SYNANIMAL_BASEINFO = 26;
    public static final byte EUDEMONSHOW_HORSE_DETAILS_INFO = 27;
    public static final byte EUDEMONSHOW_OTHER_RIDE_HORSE_QUERY = 28;
    public static final byte EUDEMONSHOW_RAFFLE_APT_CHANGE = 29;
    public static final byte EUDEMONSHOW_EUD_SEALEDBOOK_VIEW = 30;
    public static final byte EUDEMONSHOW_EUD_EQUIPLIST_REFRESH = 31;
    public static final byte EUDEMONSHOW_OTHER_EUD_EQUIPSHOW = 32;
    public static final byte EUDEMONSHOW_SCRIPT_TYPE = 33;
    public static final byte FORMULA_VIEW = 14;
    
    /**
     * The quality pair is act 55 with query 102, and the item level pair is act 54 with query 103.
     * Each query sits about fifty above its act rather than next to it.
     */
    public static final short ITEMACT_UPQUALITY_QUERY = 102;
    public static final short ITEMACT_UPQUALITY = 55;
    
    public static final short ITEMACT_UPITEMLEV = 54;
    public static final byte EUDSCHOOL_GET_TITLE = 7;
    public static final byte EUDSCHOOL_SEND_EUDLIST = 8;
    
    public static final byte EUDEMONSHOW_EUDEMON_EQUIT = 34;
    public static final short ITEMACT_BINDING_QUERY = 104;
	
	
    /**
     * Feather formula codes are 24 for query, 25 for made OK, 26 for resolve and 28 for resolve
     * success. No feather name takes 27.
     */
    public static final byte FORMULA_RESOLVEFEATHER_SUCCESS = 28;
    public static final byte FORMULA_RESOLVEFEATHER = 26;
    public static final byte FORMULA_MADEFEATHER_OK = 25;
    
    public static final byte EUDEMON_VIEW_ACTIVE = 1;
    public static final byte EUDEMON_VIEW_DISACTIVE = 0;
    
    public static final byte FORMULA_MADEFEATHER_QUERY = 24;
    
    /**
     * School codes run 1 to 14 across two declarations. EUDSCHOOL_GET_TITLE (7) and
     * EUDSCHOOL_SEND_EUDLIST (8) appear further up. EUDEMONSHOW_DETAILS_QUERY here is 9, the same
     * as EUDSCHOOL_SYNANIMALCOURSE_STUDYABLE.
     */
    public static final byte EUDSCHOOL_COURSE_DETAILS = 2;
    public static final byte EUDSCHOOL_COURSE_STUDYABLE = 1;
    public static final byte EUDSCHOOL_STUDY_OK = 3;
    public static final byte EUDSCHOOL_END = 4;
    public static final byte EUDEMONSHOW_DETAILS_QUERY = 9;
    public static final byte EUDSCHOOL_FETCH = 5;
    public static final byte EUDSCHOOL_PROCC_QUERY = 6;
    public static final byte EUDSCHOOL_SYNANIMALCOURSE_STUDYABLE = 9;
    public static final byte EUDSCHOOL_SYNANIMALCOURSE_STUDYOK = 10;
    public static final byte EUDSCHOOL_DEGREE_QUERY = 11;
    public static final byte EUDSCHOOL_DEGREE_DETATLS = 12;
    public static final byte EUDSCHOOL_COURSE_STUDYABLE_BY_GROUP = 13;
    public static final byte EUDSCHOOL_FETCH_EX = 14;
    
    /**
     * School window slots take 0 to 3, one each.
     */
    public static final byte EUDSCHOOL_WND_PAGE_INDEX = 0;
    public static final byte EUDSCHOOL_WND_PAGE_COUNT = 1;
    public static final byte EUDSCHOOL_WND_Action = 2;
    public static final byte EUDSCHOOL_WND_ID = 3;
    
    public static final byte EUDSELECT_SHORT_WNDTYPE = 0;
    
    public static final byte EUDEMONSHOW_LIFE = 11;


	/** 点来素材物品ID枚举 */
	public static final int LIVESKILL_FORGING_SHORT = 319501;
	/** 裁缝*/
	public static final int LIVESKILL_SEW_SHORT = 319502;
	/** 精炼*/
	public static final int LIVESKILL_ALCHEMIST_SHORT = 319503;
	/** 宠物装备*/
	public static final int LIVESKILL_PETEQUIP_SHORT = 319504;
	/** 普通厨艺 */
	public static final int LIVESKILL_FRESHCOOKING_SHORT = 319531;
	/** 高级厨艺 */
	public static final int LIVESKILL_ADVANCEDCOOKING_SHORT = 319532;
	/** 制作武器*/
	public static final int LIVESKILL_ARM_SHORT = 319521;
	/** 制饰品*/
	public static final int LIVESKILL_TREASUER_SHORT = 319522;
	/** 改造武器*/
	public static final int LIVESKILL_CREATEARM_SHORT = 319523;
	/** 改造饰品*/
	public static final int LIVESKILL_CREATETREASUER_SHORT = 319524;
	/** 无		   	*/
	public final static byte KEY_CMD_NONE = 0;
	/** 拖动动的拖动*/
	public final static byte KEY_CMD_DRAGGED = 1;
	/**
	 * KEY_CMD_DRAGGED 1, KEY_CMD 2, KEY_HTTP_OK_CMD 4, KEY_HAVE_RECVMSG 8, KEY_DRAWSCREEN 0x10,
	 * KEY_UPDATAFOCUSED 0x20 and KEY_LOCK_UPDATA 0x40 are each one bit, so they can be OR-ed into
	 * one byte. 0x40 is the highest bit that keeps a byte positive, since 0x80 stored in a byte is
	 * -128.
	 */
	public final static byte KEY_CMD = 2;
	// HTTP OK触发命令
	public final static byte KEY_HTTP_OK_CMD = 4;
	/** 有接收到的服务器端的消息 **/
	public final static byte KEY_HAVE_RECVMSG = 8;
	/**
	 * 更新焦点
	 */
	public final static byte KEY_UPDATAFOCUSED = 0X20;
	
	/** 绘制*/
	public final static byte KEY_DRAWSCREEN = 0X10;

	/**
	 * KEY_LOCK_UPDATA takes the last positive byte bit. OR-ing all seven command bits gives 0x7F
	 * (127), the largest byte value.
	 */
	public final static byte KEY_LOCK_UPDATA                = 0X40;

	/**左*/
	public final static byte KEY_LEFTSOFT = 1;
	/**
	 * The basic key codes 0 to 8 (right soft 0, left soft 1, then left, right, up, down, OK, star,
	 * pound) line up with positions in KEY_VALUE. For example, KEY_VALUE[KEY_STAR] is 42 and
	 * KEY_VALUE[KEY_SHARP] is 35, the MIDP Canvas codes for the star and pound keys. Reordering
	 * these constants without reordering KEY_VALUE breaks that alignment.
	 */
	public final static byte KEY_RIGHTSOFT = 0;
	public final static byte KEY_LEFT = 2;
	public final static byte KEY_RIGHT = 3;
	public final static byte KEY_UP = 4;
	public final static byte KEY_DOWN = 5;
	public final static byte KEY_OK = 6;
	public final static byte KEY_STAR = 7;
	public final static byte KEY_SHARP = 8;
	
	/**
	 * KEY_NUM0 to KEY_NUM9 are 9 to 18, and KEY_VALUE[9] to KEY_VALUE[18] hold 48 to 57, the MIDP
	 * Canvas KEY_NUM0 to KEY_NUM9 values. So KEY_VALUE[KEY_NUMd] = 48 + d; for example, KEY_NUM4
	 * (13) reads 52.
	 */
	public final static byte KEY_NUM0 = 9;
	public final static byte KEY_NUM1 = 10;
	public final static byte KEY_NUM2 = 11;
	public final static byte KEY_NUM3 = 12;
	public final static byte KEY_NUM4 = 13;
	public final static byte KEY_NUM5 = 14;
	public final static byte KEY_NUM6 = 15;
	public final static byte KEY_NUM7 = 16;
	public final static byte KEY_NUM8 = 17;
	public final static byte KEY_NUM9 = 18;
	
	/**
	 * KEY_START (9) and KEYEND (18) are themselves the KEY_NUM0 and KEY_NUM9 codes. A range test
	 * that covers all ten digits needs 9 <= code <= 18, and digit = code - KEY_START; for example,
	 * KEY_NUM7 (16) gives 7. They are ints while the key codes are bytes, which widen when
	 * compared.
	 */
	public final static int KEYEND = 18;
	public final static int KEY_START = 9;
	
	// < 以下为新的屏蔽使用的定义
	public static final byte KEY_A    = 0x13;
	/**
	 * KEY_A (0x13, 19) to KEY_Z (0x2C, 44) run in a row directly after KEY_NUM9 (18), so the
	 * letter position is code - KEY_A. KEY_VALUE follows the same positional scheme: positions 19
	 * to 44 hold 49 to 74, that is KEY_VALUE[i] = i + 30. For example, KEY_VALUE[KEY_A] is 49.
	 */
	public static final byte KEY_B    = 0x14;
	public static final byte KEY_C = 0x15;
	public static final byte KEY_D = 0x16;
	public static final byte KEY_E = 0x17;
	public static final byte KEY_F = 0x18;
	public static final byte KEY_G = 0x19;
	public static final byte KEY_H = 0x1A;
	public static final byte KEY_I = 0x1B;
	public static final byte KEY_J = 0x1C;
	public static final byte KEY_K = 0x1D;
	public static final byte KEY_L = 0x1E;
	public static final byte KEY_M = 0x1F;
	
	/**
	 * KEY_N is 0x20 (32), the same value as KEY_UPDATAFOCUSED. The two come from different
	 * families and must not be tested against the same variable.
	 */
	public static final byte KEY_N = 0x20;
	public static final byte KEY_O = 0x21;
	public static final byte KEY_P = 0x22;
	public static final byte KEY_Q = 0x23;
	public static final byte KEY_R = 0x24;
	public static final byte KEY_S = 0x25;
	public static final byte KEY_T = 0x26;
	public static final byte KEY_U = 0x27;
	public static final byte KEY_V = 0x28;
	public static final byte KEY_W = 0x29;
	public static final byte KEY_X = 0x2A;
	public static final byte KEY_Y = 0x2B;
	public static final byte KEY_Z = 0x2C;
	
	/**
	 * KEY_ESC (0x2d, 45) is the last position in KEY_VALUE, whose entry there is -8. KEY_VALUE has
	 * 46 entries, so any code above 45 indexes past its end and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final byte KEY_ESC = 0x2d;	
	// < 以上为新的屏蔽使用的定义
	
		
		/**绘图UI区域**/
	public final static byte MAILSEL            = 0;		// 选中的邮件时的
	/**
	 * The mail slots are 0 to 2, with MAILSEL at 0.
	 */
	public final static byte MAILNUM            = 1;		// 邮件的编号
	public final static byte MAILSTRING         = 2;		// 邮件string
	
	/** 邮件操作 */
	public final static byte MAILACTION_ADD           = 1;
	/**
	 * Mail action codes run 1 to 9 in a row, from MAILACTION_ADD to MAILACTION_UPDATE_PHOTO, with
	 * no zero entry.
	 */
	public final static byte MAILACTION_DEL           = 2;
	public final static byte MAILACTION_ACCEPT        = 3;
	public final static byte MAILACTION_QUERY_LIST    = 4;
	public final static byte MAILACTION_OPEN          = 5;
	public final static byte MAILACTION_QUERY_MAIL    = 6;
	public final static byte MAILACTION_ACCEPT_ALL    = 7;
	public final static byte MAILACTION_DEL_ALL       = 8;
	public final static byte MAILACTION_UPDATE_PHOTO  = 9;
	
	public final static byte ITEMTYPEINFO_BYTE_ACTION = 1;
	

	/**
	 * MAXPACKETLEN is 1000 as a short. That is past the byte range but well inside a short's limit
	 * of 32767.
	 */
	public final static short MAXPACKETLEN = 1000;
	
	
	//客户端状态信息类型
	/**可接受的任务地图类型*/
	public static final byte MSG_CANRECEIVETASK_MAP                        = 1;
	/**可点来的任务类型*/
	public static final byte MSG_CANRECEIVETASK_TASK                       = 2;
	/**通过查看全部打开的界面*/
	public static final byte MSG_CANRECEIVETASK_LOOKALLTASK                = 3;
	/**对一个简单的描述*/
	public static final byte MSG_CANRECEIVETASK_DETAIL                     = 4;
	/**查看当前任务触发的地图*/
	public static final byte MSG_CURRENTTASK_MAP                           = 5;
	/**查看当前任务ID**/
	public static final byte MSG_CURRENTTASK_TASK                          = 6;
	/**放弃当前任务*/
	public static final byte MSG_CURRENTTASK_GIVEUP                        = 7;
	/**当前任务的NPC上,物品上的需要任务触发标志*/
	public static final byte MSG_CURRENTTASK_NPC_TASK          	          = 10;
	/**当前任务的NPC详细信息*/
	public static final byte MSG_CURRENTTASK_NPC_DESCRIBE                  = 11;
	/**点来字符串*/
	public static final byte MSG_CURRENTTASK_DESCRIBE                      = 15;
	
	/**
	 * MSG_CLIENTSTR is 6, the same as MSG_CURRENTTASK_TASK. The task and status codes above it are
	 * 1 to 7, 10, 11 and 15, so no name in that set takes 8, 9 or 12 to 14.
	 */
	public static final byte MSG_CLIENTSTR                                 = 6;
	
	/**********************（点信息）***********************/
	/**【当前点】当前X**/
	public static final byte MSG_CLOUDPX_ONE  =  0;
	/**【当前点】当前Y**/
	public static final byte MSG_CLOUDPY_ONE  =  3;
	
	
	/**
	 * The role creation slots run 0 to 6 in a row, from MSG_CREATROLECLAN to MSG_CREATTIME.
	 */
	public static final byte MSG_CREATROLECLAN = 0;
	public static final byte MSG_CREATROLERACE = 1;
	public static final byte MSG_CREATROLESEX  = 2;
	public static final byte MSG_CREATROLEPET  = 3;
	public static final byte MSG_CREATCLANTIME = 4;
	public static final byte MSG_CREATINDEX    = 5; 
	public static final byte MSG_CREATTIME     = 6;
	
	//INFO
	public static final byte MSG_ENEMY_ONLINE       = 16;//敌人上线的信息
	/**
	 * The friend and enemy codes run as follows. Apply and accept are 10 and 11, and friend
	 * online, offline, break and getinfo are 12 to 15. Enemy online, offline, del and add are 16
	 * to 19, and friend refused, add, del and label are 20 to 23. Enemy getinfo is 28, black-list
	 * add, del and query are 29 to 31, and black-list getinfo is 32. Degree is 33, query enemy 34,
	 * temp list 35 and bless status 42. MSG_BOURSEITEMINFO_QUERY at 9 sits just below the run.
	 */
	public static final byte MSG_ENEMY_OFFLINE      = 17;//敌人下线的信息
	public static final byte MSG_ENEMY_DEL          = 18;//删除敌人的信息
	public static final byte MSG_ENEMY_ADD          = 19;//增加敌人的信息
	public static final byte MSG_ENEMY_GETINFO      = 28;//更新敌人信息.获取敌人信息
	public static final byte MSG_FRIEND_REFUSED     = 20; //拒绝加好友
	public static final byte MSG_FRIEND_ADD         = 21; //增加好友的信息
	public static final byte MSG_FRIEND_DEL         = 22; //删除好友的信息
	public static final byte MSG_FRIEND_CHANGE_LABEL = 23; //更改好友标签
	public static final byte MSG_BLACKNAME_GETINFO  =  32; //更新黑名单信息 第一次获取
	public static final byte MSG_FRIEND_Add_BLACKNAME = 29; //增加一个黑名单
	public static final byte MSG_FRIEND_DEL_BLACKNAME =  30;//删除一个黑名单
	public static final byte MSG_FRIEND_QUERY_BLACKNAME = 31;// 刷新黑名单
	public static final byte MSG_FRIEND_QUERY_ENEMY = 34;//查询指定敌人信息
	public static final byte MSG_FRIEND_TEMP_LIST = 35;//临时好友列表
	public static final byte MSG_FRIEND_APPLY       = 10; //申请增加好友
	public static final byte MSG_FRIEND_ACCEPT      = 11; //接受增加好友
	
	public static final byte MSG_FRIEND_ONLINE      = 12; //好友上线的信息
	public static final byte MSG_FRIEND_OFFLINE     = 13; //好友下线的信息
	public static final byte MSG_FRIEND_BREAK       = 14; //友情破裂的信息
	public static final byte MSG_FRIEND_GETINFO     = 15; //更新朋友信息.获取朋友信息
	public static final byte MSG_BOURSEITEMINFO_QUERY = 9; //查询取出物品ID 查询成功之后 才能通过背包 取出
	public static final byte MSG_FRIEND_UPDATEDEGREE = 33; // 刷新足以
	public static final byte MSG_FRIEND_SENDBLESSSTATUS =42; //同步祝福鸡的状态 0不能 1能
	
	/**
	 * MSG_BUILDEDOK 6, MSG_BUSINESS_PET 1 and MSG_LOGINROLEQUE 7 share the MSG_ prefix but belong
	 * to different groups. MSG_BUILDEDOK's 6 fills the gap in the build codes 1 to 5, 7 and 8
	 * further down.
	 */
	public static final byte MSG_BUILDEDOK          = 6; //建筑领地建设建筑修改成功
	public static final byte MSG_BUSINESS_PET       = 1;
	public static final byte MSG_LOGINROLEQUE       = 7;

	//自订制道具方面的消息！
	public static final byte MSG_ITEMCTRLT_INTEGER = 0;
	
	/**
	 * MSG_AptGrade is 2 and MSG_InitGrade below is 1. They are declared in reverse order of value.
	 */
	public static final byte MSG_AptGrade = 2;//减少点来的品质50级
	
	public static final byte MSG_InitGrade = 1;//增加点来的品质50级
	
	public static final byte MSG_MAKEITEM_TYPE = 0x04;//制造物品的类型
	
	public static final byte LEFT         = 3; 
	public static final byte LEVEL         = 2; 
	public static final byte MSG_ITEMINFO_QUERY = 1;//查询物品信息
	public static final byte MSG_ITEMTYPEINFO_QUERY = 2;//查询物品类型信息
	
	public static final byte MSG_EQUIPSTRENGH_PERVIEW =15;//装备强化的预览事件 
	
	/**
	 * The preview codes 0x0b to 0x0e are 11 to 14, MSG_EQUIPSTRENGH_PERVIEW above is 15, and
	 * MSG_ITEMTYPE_EQUIPCUSTOM_QUERY is 0x10 (16). Together they form the unbroken run 11 to 16.
	 */
	public static final byte MSG_ITEMTYPE_CHANGE_PREVIEW = 0x0b; //变身卡（宠物）的预览
	public static final byte MSG_ITEM_ADDITION_PREVIEW = 0x0c;//追加的预览
	public static final byte MSG_ITEM_BINDING_PREVIEW = 0x0d;//绑定的预览
	public static final byte MSG_ITEM_FUSE_PERVIEW = 0x0e;//融合的预览
	public static final byte MSG_ITEMTYPE_EQUIPCUSTOM_QUERY = 0x10;// 查询装备自定义属性的返回
	/**
	 * ITEMINFO codes 1 to 3 equal EUDEMONSHOW_ADDEUDEMON, EUDEMONSHOW_TRADE and
	 * EUDEMONSHOW_UPDATE. The matching order is shared, but the values are not interchangeable
	 * outside their own message.
	 */
	public static final byte ITEMINFO_ADDITEM          = 0x01;//添加
	public static final byte ITEMINFO_TRADE            = 0x02;//交易
	public static final byte ITEMINFO_UPDATE           = 0x03;//更新背包
	
	/** 物品显示类型 */
	public static final byte ITEMSHOW_BOOTH                = 6;
	/**
	 * Item show types are 6, 7 and 11 to 15. No item-show name takes 8 to 10.
	 */
	public static final byte ITEMSHOW_BOURSE               = 7;
	public static final byte ITEMSHOW_QUERY_EQUIP_ATTRI    = 11;
	public static final byte ITEMSHOW_EUDEQUIP             = 12;
	public static final byte ITEMSHOW_HORSE_EQUIP          = 13;
	public static final byte ITEMSHOW_SEALEDBOOK           = 14;
	public static final byte ITEMSHOW_BUYBACK              = 15;
	
	/** 翅膀操作 */
	public static final short ITEMACT_WINGS_ATTUNEMENT_QUERY       = 140;
	/**
	 * The wing codes form the run 140 to 146. ITEMACT_WINGS_ATTUNEMENT (141) is declared with the
	 * item actions above, and 143 is TEMACT_WINGS_ATTUNEMENT_SUCCESS near the team constants.
	 */
	public static final short ITEMACT_WINGS_ATTUNEMENT_OK          = 142;
	public static final short ITEMACT_WINGS_PLUG_FEATHER_OPEN      = 144;
	public static final short ITEMACT_WINGS_PLUG_FEATHER           = 145;
	public static final short ITEMACT_WINGS_PLUG_FEATHER_SUCCESS   = 146;
	
	//客户端定时器枚举
	public static final byte LEVELUP_ACT_MANUAL             = 0x03;//计时器自动战斗
	
	//等级规则
	//-------------------  玩家操作-------------------
	public static final byte LEVELUP_PLAYER_EXP_BALL_ID          = 0x0b; // 使用经验球的ID
	/**
	 * Player experience-ball codes use odd numbers 1, 3, 5 and 7 (with the ball id at 0x0b = 11).
	 * The pet codes below use the even numbers 2, 4, 6 and 8, each one above its player
	 * counterpart. For example, use is 1 for the player and 2 for the pet.
	 */
	public static final byte LEVELUP_PLAYER_EXP_BALL_USE         = 0x01; // 玩家使用经验球
	public static final byte LEVELUP_PLAYER_EXP_BALL_NUM         = 0x03; //使用个数
	public static final byte LEVELUP_PLAYER_USE_EXPBALL_OK       = 0x05; // 点击确定
	public static final byte LEVELUP_PLAYER_EXP_BALL_USE_MESSAGE = 0x07; // 服务器使用经验球显示
	
	//--------------------宠物操作-----------------------
	
	public static final byte LEVELUP_EUDEMON_EXP_BALL_USE          = 0x02;//要使用经验球
	public static final byte LEVELUP_EUDEMON_EXP_BALL_NUM           = 0x04;//要经验球的个数
	/**
	 * LEVELUP_EUDEMON_EXP_BALL_EXTEND_LEVEL is 0x0a (10). It sits between the failure code 0x09
	 * and the player ball id 0x0b, completing the run 1 to 11.
	 */
	public static final byte LEVELUP_EUDEMON_EXP_BALL_EXTEND_LEVEL  = 0x0a;
	public static final byte LEVELUP_EUDEMON_USE_EXPBALL_OK         = 0x06;// 点击确定
	public static final byte LEVELUP_EUDEMON_EXP_BALL_USE_MESSAGE   = 0x08;// 服务器使用宠物经验球显示


	//---------------------------------------------------------
	public static final byte LEVELUP_MESSAGE_EXP_BALL_USE__FAIL     = 0X09;//经验球使用失败
	//控件共用Index --------------------
	public static final byte MODE_IMG_WHOLE                          = 0X01;//整张图标
	/**
	 * The two icon modes are 1 and 2, both single bits.
	 */
	public static final byte MODE_IMG_SEPARATED                      = 0X02;//分离图标
	
	//UI共用--------------------------
	/**UI模式:有边框,无透明,无阴影**/
	public static final byte MODE_DRAW_LINE_BORDER = 1;
	
	/**
	 * MODE_LIST_DRAW_BYFONTWIDTH is 0x200 (512), which does not fit a byte, so it is an int while
	 * the list modes 0x02 and 0x04 are bytes. Combining them promotes to int: for example, 0x200 |
	 * 0x04 = 0x204.
	 */
	public static final int MODE_LIST_DRAW_BYFONTWIDTH = 0X200;
	/** 类型:长列表 */
	public static final byte MODE_LIST_IMG = 0X02;
	/**
	 * 类型:描述属性的文字
	 */
	public static final byte MODE_ROW_SELECT = 0X04;
	/**
	 * 样式 : 有背景 有透明 有阴影 白边框
	 */
	public static final byte MODE_BUTTON_BOUNDER = 0x02;
	/**
	 * 无显示 (用触摸区域)
	 */
	public static final byte MODE_BUTTON_NO_SHOW_TOUCH = 8;
	/**
	 * 样式 : 有背景 有透明 有工具栏 黑色边框
	 */
	public static final byte MODE_BUTTON_BLACK_BORDER = 0x04;
	/** 按钮绘制样式 */
	public static final int MODE_BUTTON_IMAGE_RIGHT = 0x100;
	/**
	 * The button draw bits 0x100, 0x200, 0x400, 0x800 and 0x1000 lie above the byte-sized style
	 * values 0x02, 0x04 and 8. MODE_BUTTON_DRAWSTRING_NOBORDER and MODE_BUTTON_GRID are both
	 * 0x800, so a mask test answers the same for both. The two cannot be told apart inside one
	 * mode word.
	 */
	public static final int MODE_BUTTON_DRAW_BUTTON = 0x200;
	public static final int MODE_BUTTON_DRAW_GRIDBUTTON = 0x400;
	public static final int MODE_BUTTON_DRAWSTRING_NOBORDER = 0x800;
	public static final int MODE_BUTTON_GRID = 0x800;
	public static final int MODE_BUTTON_DRAW_SCROLLSTRING = 0x1000;
	/**有底无边**/
	public static final short MODE_MSGBOX_TYPE1 = 0x01;
	/**无底无边**/
	public static final short MODE_MSGBOX_TYPE2 = 0x02;

	/**居中*/
	public static final int MODE_TEXT_CENTER = (1 << 26);
	/**
	 * 白色
	 */
	public static final byte MODE_TEXTE_SEE = 8;
	/**
	 * MODE_TEXTEX_BKFILL is 2 and MODE_TEXTE_SEE above is 8. They are separate bits, so both can
	 * be set at once as 10.
	 */
	public static final byte MODE_TEXTEX_BKFILL = 2;

	/**
	 * 无自动移动
	 */
	public static final byte MODE_NO_AUTO_SCROLL = 0x04;
	/**
	 * The window alignment bits 0x8000, 0x4000 and 0x2000 lie above MODE_WND_SHOW_CENTER (0x800)
	 * and MODE_WND_SHOW_WINDOW (0x1000). MODE_RL_CTRL_HANDLE (1 << 17), MODE_TOUCH_SCREEN (1 <<
	 * 18), MODE_WND_SHOW_NULL (1 << 19) and MODE_WND_SHOW_FULL (1 << 21) go higher still. All of
	 * these are distinct bits and can share one int.
	 */
	public static final int MODE_WND_ALIGN_MODE_LEFT              = 0x8000;
	public static final int MODE_WND_ALIGN_MODE_LEFT_FOOT         = 0x4000;
	public static final int MODE_WND_ALIGN_LEFT_TOP               = 0x00002000;
	/**
	 * 窗口-显示-居中(用来确定窗口内容的位置)
	 */
	public static final int MODE_WND_SHOW_CENTER = 0X800;
	/**
	 * 窗口-显示-窗口(覆盖屏幕的窗口)
	 */
	public static final int MODE_WND_SHOW_WINDOW = 0X1000;
	/**
	 * 触摸屏幕
	 */
	public static final int MODE_TOUCH_SCREEN = (1 << 18);
	/** 左右键控制处理 */
	public static final int MODE_RL_CTRL_HANDLE = (1 << 17);
	/**
	 * 窗口-显示-窗口(覆盖屏幕的窗口)
	 */
	public static final int MODE_WND_SHOW_FULL = (1 << 21);
	/**
	 * MODE_WND_SHOW_NULL is 0x00080000 = 524288 = 1 << 19. MODE_TEXT_RIGHT (1 << 24) and
	 * MODE_TEXT_CENTER (1 << 26) are further distinct bits. MODE_GRID_DRAW below reuses 0x1000,
	 * the value of MODE_WND_SHOW_WINDOW, so if both ever sit in one word, a test for either
	 * matches the other.
	 */
	public static final int MODE_WND_SHOW_NULL = 0x00080000;
	/**
	 * 调窗右边对齐
	 */
	public static final int MODE_TEXT_RIGHT = (1 << 24);
	/**
	 * 网格:绘制
	 */
	public static final int MODE_GRID_DRAW = 0X1000;
	/** 网格:返回值 */
	public static final int MODE_GRID_RETURN = (1 << 1);
	/**存在有输入框**/
	public static final byte MODE_TXT_TYPE_AREAEDIT       = 0x10;
	/**
	 * 输入框-输入密码-键入后不可修改的输入框
	 */
	public final static byte MODE_EDIT_PASSWORD = 0X02;
	/**
	 * 输入框-输入数字
	 */
	public final static byte MODE_EDIT_INT_NUM = 0X40;
	/**
	 * 输入框-输入-任意
	 **/
	public final static int MODE_EDIT_INT_ANY = 0X80;
	/**
	 * 输入框-输入-聊天消息
	 **/
	public final static byte MODE_EDIT_INT_SENDMESS      = 0X20;

	/**
	 * 按钮-确认退出
	 */
	public static final byte MODE_EDITBOX_OK_RETURN = 1;
	/*
	 * 装备强化
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_1 = 2;
	/*
	 * 装备镶嵌
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_2 = 3;
	/*
	 * 装备镶嵌 移动钻石
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_3 = 4;
	/*
	 * 装备镶嵌 --》
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_4 = 5;
	/*
	 * 装备摘除
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_5 = 6;
	/**
	 * 装备训练 追加
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_6 = 7;
	/*
	 * 普通训练
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_7 = 8;
	/**
	 * 经验套装 买
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_8 = 59;
	/**
	 * 附近 发送
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_9 = 10;

	/**
	 * 技能 升级
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_10 = 11;
	/*
	 * 技能绑定
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_11 = 22;
	/*
	 * 开启安全锁
	 * */
	public static final byte MODE_EDITBOX_OK_RETURN_12 = 60;
	/*
	 * 开启安全锁
	 * */
	public static final byte MODE_EDITBOX_OK_RETURN_13 = 61;
	/*
	 * 属性点加点
	 */
	public static final byte MODE_EDITBOX_OK_RETURN_16 = 63;
	
	/**
	 * 按钮-放弃退出
	 */
	public static final byte MODE_EDITBOX_ABROGATE_RETURN = 101;
	/**
	 * 按钮-放弃退出
	 */
	public static final byte MODE_EDITBOX_ABROGATE_RETURN_1 = 102;
	/**
	 * 按钮-暂停下落
	 */
	public final static byte MODE_EDITBOX_DROP_RETURN = 103;
	/**
	 * 矩形:分割开放消息
	 */
	public final static byte MODE_EDITBOX_SPLIT_RETURN = 104;
	
	/** 组队战斗数*/
	public static final int MAX_TEAMNUMBERS = 5;
	
	/**
	 * The invite limit of 7 is two above MAX_TEAMNUMBERS (5), and MAX_TEAMAPPLYER below is 6.
	 */
	public final static int MAX_ASK_OTHERS_JOINTEAM_NUM = 7;

	
	/**
	 * KIOUT_TEAM_MSG is written in hex, 0x009D = 157. other_str[157] reads 确定要将, in line with the
	 * other team message numbers that match other_str positions.
	 */
	public final static int KIOUT_TEAM_MSG				= 0x009D; //请离
	/** 组队申请者*/
	public static final int MAX_TEAMAPPLYER = 6;
	
	/**
	 * The two join-member codes are 1 and 2, with no zero entry.
	 */
	public static final byte JOINMEMBE_LIST_QUERY                         = 1;//修身挑宠物的列表信息
	public static final byte JOINMEMBE_LIST_DEL                           = 2;//修身踢宠物的列表信息
	
		/**
	 * 标志位
	 */
	public final static byte MAINMENU_SCREEN_INDEX = 0;
	/**
	 * Several of these share numbers: 2 (MAP_TOTALPAGE and NPCDESCRIBE_RETURNTYPE), 3
	 * (MAP_NUMBEROFPAGE and NPCDESCRIBE_SELECTID), 4 (TASK_INDEX and TASK_LOOPSTARTTIME), 5
	 * (TASK_TOTALTIME and TASK_TOTALPAGE) and 6 (TASK_NUMBEROFPAGE and TASK_FINISH_STATUS_BYTE). A
	 * lookup keyed by these numbers cannot tell a pair apart. Only 0, 1, 7, 8, 9 and 10 belong to
	 * a single name.
	 */
	public final static byte MAINMENU_SCREEN_MAP_INDEX = 1;
	public final static byte MAINMENU_SCREEN_TASK_INDEX = 4;
	public final static byte MAINMENU_SCREEN_NPCDESCRIBE_SELECTID		= 3;
	public final static byte MAINMENU_SCREEN_NPCDESCRIBE_RETURNTYPE     = 2;
	public final static byte MAINMENU_SCREEN_MAP_TOTALPAGE =2;
	public final static byte MAINMENU_SCREEN_MAP_NUMBEROFPAGE =3;
	public final static byte MAINMENU_SCREEN_TASK_LOOPSTARTTIME = 4;
	public final static byte MAINMENU_SCREEN_TASK_TOTALTIME = 5;
	public final static byte MAINMENU_SCREEN_TASK_NUMBEROFPAGE = 6;
	public final static byte MAINMENU_SCREEN_TASK_MAPIDSAVE = 7;
	public final static byte MAINMENU_SCREEN_TASK_MAPNAMESAVE = 8;
	public final static byte MAINMENU_SCREEN_TASK_TASKIDSAVE = 9;
	public final static byte MAINMENU_SCREEN_TASK_TOTALPAGE = 5;
	public final static byte MAINMENU_SCREEN_FLAG = 10;
	public final static byte MAINMENU_SCREEN_TASK_FINISH_STATUS_BYTE = 6;
	
	
	//******************************************************************************************************************
	//消息
	//******************************************************************************************************************
	
	public static final short MSG_MAGIC_PROCESS        = 2;
	public static final short MSG_MAGIC_DELETE         = 4;
	
	/**效果列表－消息：属性变化*/
	public static final short MSG_EFFECT_LIFE          = 22;
	/**
	 * The attribute effect codes are 22 and 23, then 31 to 33. The skill status code is 50 and the
	 * capture code 1, so no simple range covers the effect messages.
	 */
	public static final short MSG_EFFECT_LIFEMAX       = 23;
	public static final short MSG_EFFECT_MANA          = 31;
	public static final short MSG_EFFECT_MANAMAX       = 32;//魔法值上限
	public static final short MSG_EFFECT_ANGERPOINT    = 33;//怒气值
	
	/**效果列表－消息：技能状态*/
	public static final short MSG_EFFECT_SKILLSTATUS   = 50;
	
	/**效果列表－消息：召唤兽捕捉*/
	public static final short MSG_EFFECT_CAPTURE       = 1;
	
	/**查询娱乐玩法列表**/
	public static final byte MSG_CALENDAR_LIST_QUERY     = 0x00;
	/**查询娱乐玩法单项信息 */
	public static final byte MSG_CALENDAR_LIST_GETONE    = 0x01;
	
	/**
	 * Build codes are 1 to 5, 7 and 8. The 6 between them is MSG_BUILDEDOK, declared further up.
	 */
	public static final byte MSG_BUILDABLELIST_QUERY  = 1;
	public static final byte MSG_BUILDABLEINFO_QUERY  = 2;
	public static final byte MSG_BUILDBUILD_REQ       = 3;
	public static final byte MSG_BUILDEDLIST_QUERY    = 4;
	public static final byte MSG_BUILDEDINFO_QUERY    = 5;
	public static final byte MSG_BUILDLEVELUP_REQ	  = 7; 
	public static final byte MSG_BUILDLEVELUP_OK	  = 8; 
	
	/**
	 * MSG_BUILDLEVELUPLIST_QUERY is 0x1c, which is 28.
	 */
	public static final byte MSG_BUILDLEVELUPLIST_QUERY	 = 0x1c;
	
	/**
	 * The fast-finish codes 0x17 to 0x1A are 23 to 26. They follow MSG_WORKFOR_SYNBUILD to
	 * MSG_WORKFOR_SYNSCIENCELIST (17 to 22) with no overlap.
	 */
	public static final byte MSG_FASHFINISH_SYNBUILD= 0x17;
	public static final byte MSG_FASHFINISH_SYNSCIENCE= 0x18;
	public static final byte MSG_FASHFINISH_SYNBUILDLIST= 0x19;
	public static final byte MSG_FASHFINISH_SYNSCIENCELIST= 0x1A;
	
	/** PVE活动任务 */
	public static final short MSG_ACTPVESYS_QUEST_LIST        = 2;
	/**
	 * PVE quest codes run 2 to 8, then 11 and 12. No PVE name takes 0, 1, 9 or 10.
	 */
	public static final short MSG_ACTPVESYS_QUEST_VIEW        = 3;
	public static final short MSG_ACTPVESYS_QUEST_RECIEVE     = 4;
	public static final short MSG_ACTPVESYS_QUEST_RETROCEDE   = 5;
	public static final short MSG_ACTPVESYS_QUEST_GIVEUP      = 6;
	public static final short MSG_ACTPVESYS_QUEST_FINISH      = 7;
	public static final short MSG_ACTPVESYS_QUEST_REFRESH     = 8;
	public static final short MSG_ACTPVESYS_QUEST_INFO        = 11;
	public static final short MSG_ACTPVESYS_QUEST_INFO_TIMES  = 12;
	
	public static final byte MSG_CURRENCY_INFO_QUERY_LUA = 1;
	
	public static final byte MSG_EUDEMONUP_BYTE_SYNPET = 0;
	/**
	 * Both these names and MSG_EUDEMONUP_BYTE_SYNPET above use 0, and MSG_EUDEMONUP_TWO is 1.
	 */
	public static final byte MSG_EUDEMONUP_ONE= 0x00;
	public static final byte MSG_EUDEMONUP_TWO= 0x01;
	
	/** ********宠物知识号   */
	public static final byte MSG_EUDEMONLOOK_INDEX = 0;
	
	/**
	 * The game-screen mini map width is a constant 64. MINI_MAP_WIDTH_CURRENTMAP further down is a
	 * mutable 320, five times wider.
	 */
	public final static short 			MINI_MAP_WIDTH_GAMESCREEN = 64;
	
	/** 动画**/
	/** 魔法受攻击 */
	public static final byte MODE_MAGIC_HURT = 9;
	/** 魔法冲向对手 */
	public static final byte MODE_MAGIC_HIT = 6;
	/** 行走器攻击对手 */
	public static final byte MODE_ANI_HIT = 12;
	/** 魔法攻击对手（播放魔法效果）（不进行移动） */
	public static final byte MODE_ANI_NO_MAGIC_HIT = 27;
	/** 魔法单次攻击 */
	public static final byte MODE_ANI_WALK_MAGIC_HIT = 26;
	/** 魔法冲向对手(会切换到行走器,在魔法攻击对手后) */
	public static final byte MODE_MAGIC_HIT_WALK = 5;
	/** 魔法回复自己 */
	public static final byte MODE_ANI_RETORT_HURT = 11;
	/** 行走器遭受攻击 */
	public static final byte MODE_ANI_HURT = 4;
	/** 行走器死亡 */
	public static final byte MODE_ANI_DEAD = 3;
	/**
	 * Animation modes are not in numeric order: 0 walk, 1 hit-walk, 3 dead, 4 hurt, then 5, 6, 9,
	 * 11, 12, 13, 19, 26 and 27, with -1 meaning none. Only membership in this set identifies a
	 * valid mode; a range test does not.
	 */
	public static final byte MODE_ANI_WALK                    = 0;
	/** 行走器冲向对手 */
	public static final byte MODE_ANI_HIT_WALK = 1;
	/** 行走器返回
	 * 
	 */
	public static final byte MODE_ANI_RETURN_PLAYER = 13;
	
	/**战斗结束*/
	public static final byte MODE_ANI_BATTLE_END = 19;
	/** ********* 动画 *********** */
	public static final byte MODE_ANI_NONE = -1;// 当前动画为无
	
	/** 移动方式 */
	public static final byte MOVE_WALK = 0;
	/**
	 * The movement values are 0 for walk and 3 for jump. No movement name takes 1 or 2.
	 */
	public static final byte MOVE_JUMP = 3;
	
	/** 怪物ID范围 */
	public static final int MONSTERID_FIRST = 400001;
	/**
	 * Monster ids run 400001 to 499999, which is 99999 ids counting both ends. The range lies
	 * above SCENEID_LAST (299999).
	 */
	public static final int MONSTERID_LAST = 499999;
	
	/** 怪物类型 */
	public static final int MONSTERSORT_NORMAL = 0;
	/**
	 * Monster sorts run 0 to 8 as ints, one per name, with no gaps.
	 */
	public static final int MONSTERSORT_HEADER = 1;
	public static final int MONSTERSORT_BABY = 2;
	public static final int MONSTERSORT_ANNOY = 3;
	public static final int MONSTERSORT_BOSS = 4;
	public static final int MONSTERSORT_TASK = 5;
	public static final int MONSTERSORT_ALMA = 6;
	public static final int MONSTERSORT_POPE = 7;
	public static final int MONSTERSORT_POPE_BOSS = 8;
	
	public final static byte MEMBER_COUNT    = 4;
	
	/**婚恋*/
	public final static byte MSG_MARRIAGE_COURT = 0x02;//客户端求婚结果
	/**
	 * Marriage codes here are 2, 3, 5, 6, 11, 12, 13 and 15. MSG_MARRIAGE_REFUSE (4),
	 * MSG_MARRIAGE_WEDDING (10) and MSG_MARRIAGE_MARRIED_SHOWTEXT (14) are declared further down.
	 * Together they cover 2 to 6 and 10 to 15.
	 */
	public final static byte MSG_MARRIAGE_CHECKTIME = 0x0b;//检测婚礼时间
	
	public final static byte MSG_MARRIAGE_ACCEPT = 0x03;//有人向自己求婚的接受和拒绝
	
	public final static byte MSG_MARRIAGE_DIVORCE = 0x05;//离婚按钮
	
	public final static byte MSG_MARRIAGE_FIREWORKS = 0x06;//查看
	
	public final static byte MSG_MARRIAGE_MARRIED = 0x0C;//开始举行婚礼
	
	public final static byte MSG_MARRIAGE_MARRIED_END = 0x0D;//结束婚礼
	
	public final static byte MSG_MARRIAGE_MARRIED_DROP = 0X0F; //掉落婚礼物品
	
	/**
	 * The equip-making script codes are 3 and 6. The MADEEQUIP window slots below take 0 to 2.
	 */
	public final static byte MADE_EQUIP_SCRIPT                      = 3;
	/**装备锻造成功吗*/
	public final static byte MADE_EQUIP_SUCCESS                      = 6;
	/**装备锻造开窗*/
	public final static byte MADEEQUIP_SHORT_WNDTYPE = 0;
	public final static byte MADEEQUIP_BOOL_SEND = 1;
	public final static byte MADEEQUIP_BYTE_TYPE = 2;
	
	/** 法宝操作 */
	public final static byte MAGICWEAPON_ACTION_HOLD = 0;
	/**
	 * Magic weapon hold is 0 and down is 1.
	 */
	public final static byte MAGICWEAPON_ACTION_DOWN = 1;
	
	public final static byte MONEYBUSINESS_INT_TYPE = 0;
	
	public final static byte MONIGAMYCHAT_VECTOR_STR = 0;


    /**
     * The direction values DOWN 0, RIGHT 1, UP 2 and LEFT 3 take 0 to 3 once each; DOWN, UP and
     * LEFT are declared elsewhere in the class. NOTHING is -1, outside that range. PAI and NAME
     * also take 3 and 1.
     */
    public static final byte NOTHING = -1;
    public static final byte RIGHT = 1;
    public static final byte PAI = 3;
    public static final byte NAME = 1;
    /**
     * Each chunk-type constant is the four ASCII letters of the PNG chunk name packed big-endian
     * into an int, the byte order PNG uses for the type field. An int read with
     * DataInputStream.readInt() from that field compares directly against these. The tRNS value
     * starts with byte 0x74, a lowercase t, while the others start with uppercase 0x49 or 0x50.
     */
    public static final int PNG_CHUNK_TYPE_IHDR = 0x49484452;
    public static final int PNG_CHUNK_TYPE_IDAT = 0x49444154;
    public static final int PNG_CHUNK_TYPE_PLTE = 0x504c5445;
    public static final int PNG_CHUNK_TYPE_TRNS = 0x74524E53;
    /**
     * The screen size is 176 by 208, as shorts. The battle position tables come in separate
     * versions for 240 and 480.
     */
    public static final short SCREEN_W = 176;
    public static final short SCREEN_H = 208;
    public static final byte Receive_progress_bar = 2;
    public static final short RAND_LEN = 4;
    /**
     * Object kinds are one bit each: user 1, then 2, 4, 8, 16, 32 and 64 for OBJ_EUDEMON through
     * OBJ_OTHERPLAYER. A mask for several kinds is their OR; for example, OBJ_NPC | OBJ_DYNANPC =
     * 24. A kind is tested with (kind & mask) != 0.
     */
    public static final int OBJ_EUDEMON = 1 << 1;
    public static final int OBJ_MONSTER = 1 << 2;
    public static final int OBJ_NPC = 1 << 3;
    public static final int OBJ_DYNANPC = 1 << 4;
    public static final int OBJ_MAPLAYER = 1 << 5;
    public static final int OBJ_OTHERPLAYER = 1 << 6;
    /**
     * OBJ_GAME is 0xffff, the low sixteen bits. It contains every object bit above (1 to 64), so
     * (kind & OBJ_GAME) != 0 holds for any of them.
     */
    public static final int OBJ_GAME = 0xffff;
    public static final int OBJ_USER = 1;
    /**
     * Result codes are 0, 1, 5 and 6. The PK group and time codes 4, 0 and 1 reuse the same small
     * numbers under another prefix.
     */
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
    /**
     * PACKET_COUNT and PACKET_LEN are 1 and 2, as shorts.
     */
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
    /**
     * The shortcut codes are declared from high to low. Together they cover 0 to 9 except 5:
     * MSG_SHORTCUT_SET_OK is 0 and MSG_SHORTCUT_BATTLE_INIT is 9.
     */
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
    /**
     * The edition and hint codes together cover 1 to 5. The new-player hint takes 2 and 3 between
     * the edition values 1, 4 and 5.
     */
    public static final byte SCRIPT_EDITIONUPDATE = 1;

    public static final byte SCRIPT_EDITIONUPDATENOW = 4;
    public static final byte SCRIPT_EDITIONUPDATEALL = 5;
    public static final byte SCRIPT_NEWPLAYERHINT = 2;
    public static final byte SCRIPT_NEWPLAYERHINT_END = 3;
    public static final byte OTHERPLAYDATA_BASE = 1;
    public static final byte OTHERPLAYDATA_NULL = 0;
    public static final byte NPC_TASK = 2;
    /**
     * PK span query codes run 1 to 5, one each.
     */
    public static final byte PKSPANN_QUERY_RULE = 1;
    public static final byte PKSPANN_QUERY_SIGNUPINFO = 2;
    public static final byte PKSPANN_QUERY_SCORE = 3;
    public static final byte PKSPANN_QUERY_PVPTARGET = 4;
    public static final byte PKSPANN_QUERY_PVPHISTORY = 5;
    /**
     * The magic script codes are 3 to 6, 10, 11 and 16. SCRIPT_NOTICE_QUERY further down is also
     * 6, the same as SCRIPT_MAGICS_STUDY_SUC.
     */
    public static final byte SCRIPT_MAGICGOODS_QUERY = 3;
    public static final byte SCRIPT_MAGICGOODS_QUERYSTUDYINFO = 4;
    public static final byte SCRIPT_MAGICSLIVE_STUDY = 10;
    public static final byte SCRIPT_MAGICSAMEND_STUDY = 11;
    public static final byte SCRIPT_MAGICTYPE_QUERY_EQUIPMAGIC = 16;
    public static final byte SCRIPT_MAGICS_STUDY = 5;
    public static final byte SCRIPT_MAGICS_STUDY_SUC = 6;

    /**
     * PETSKILLADD slots take 0 to 4, one each.
     */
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

    /**
     * Quest status values are 1 to 3. None is 0, so 0 means no status.
     */
    public final static byte QUEST_STATUS_DOING = 1;
    public final static byte QUEST_STATUS_FINISHED = 2;
    public final static byte QUEST_STATUS_FAILED = 3;
    public final static byte PROFRESSION_TASK_INT_ITEMTYPEID = 0;
    public final static byte PROFRESSION_TASK_INT_ITEMTYPEID_SIX = 1;
    public final static byte MSG_PETLIVE_NUM = 1;
    public final static byte MSG_PETLIVE_TOTALNUM = 2;
    public final static byte MSG_PETLIVE_PETID = 3;

    public final static byte PETLIVE_MYDATATYPE = 0;
    /**
     * The pet search and pet sell slot numbers are ints: 0 and 1 for search, 0 to 5 for sell.
     */
    public final static int PETSEACH_PETID = 0;
    public final static int PETSEACH_WNDTYPE = 1;

    public final static int PETSELL_FORSELLPETID = 0;
    public final static int PETSELL_FORSELLPETNAME = 1;
    public final static int PETSELL_FORSELLMONEY = 2;
    public final static int PETSELL_FORSELLNPCID = 3;
    public final static int PETSELL_FORLOOKFACE = 4;
    public final static int PETSELL_FORSELLMONEYTYPE = 5;

    public final static byte REGISTER_STATUS_BYTE = 0;
    /**
     * PLAYERSTATUS slots take 0 to 5, and the PLAYER_NEWATTR slots also take 0 to 5. The two sets
     * share numbers but not meanings.
     */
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
     * MSG_STORE_MIN_COUNT is 50, as a byte.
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
    /**
     * REFUSE_ASKING_JOIN_FLAG_MSG is a compile-time String constant, so it is interned and its
     * text is copied into every class that reads it. Editing the text means rebuilding those
     * classes.
     */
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
    public final static byte MSG_SYN_ALLY_ACCEPT = 40;
    public final static byte MSG_SYN_ALLY_REJECT = 41;
    /**
     * MSG_SYN_FORMULA_ABLELIST and MSG_SYN_FORMULA_ABLE_DETAIL reuse 40 and 41, the values of
     * MSG_SYN_ALLY_ACCEPT and MSG_SYN_ALLY_REJECT just above. A handler switching on one number
     * can name only one from each pair.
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
    /**
     * Team codes run 0 to 18 in a row as shorts, from MSG_TEAM_CREATE to
     * MSG_TEAM_CLOSE_WALK_WITH_LEADER.
     */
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
    public final static short MSG_TEAM_AUTO_JOIN_OPEN = 15; //打开自动拒组
    public final static short MSG_TEAM_AUTO_JOIN_CLOSE = 16;//自动拒组
    public final static short MSG_TEAM_OPEN_WALK_WITH_LEADER = 17;
    public final static short MSG_TEAM_CLOSE_WALK_WITH_LEADER = 18;
    /**
     * The team member codes are 0 and 2. The remaining team codes jump to 34, 35, 37, 38 and 41.
     */
    public final static short MSG_TEAMMEMBER_ADDMEMBER = 0;
    public final static short MSG_TEAMMEMBER_GETMEMBER = 2;
    public final static short MSG_TEAM_AUTOINVITE_SUCCESS = 41;
    public final static short MSG_TEAM_INVITE_TIME_OUT = 38;
    public final static short MSG_TEAM_INFO = 37;
    public final static short MSG_TEAM_PROMOTELEADER = 34;
    public final static short MSG_TEAM_PROMOTELEADER_TO_CLIENT = 35;

    /**
     * These team codes are 50 and 52 to 56. No name in this group takes 51.
     */
    public static final short MSG_TEAM_JUMPTO_LEADER = 54;
    public static final short MSG_TEAM_OTHER_PROCESS = 53;
    public static final short MSG_TEAM_AUTO_JOIN = 52;
    public static final short MSG_TEAM_NEAR_TEAMS = 50;
    public static final short MSG_TEAM_BACK_TO_TEAM = 55;
    public static final short MSG_TEAM_TEMP_LEAVE = 56;
    /**
     * The player codes here are 4, 6 and 7, with PLAYER_TEMPORARY_LEAVE at 5 below and
     * PLAYER_CHARGE_HANG at 8 further down. Together they form 4 to 8.
     */
    public static final byte PLAYER_ASK_QUESTION = 6;
    public static final byte PLAYER_QUESTION = 4;
    public static final byte PLAYER_REQUEST_DISPLAY = 7;

    public static final byte PLAYER_TEMPORARY_LEAVE = 5 ;

    public static final byte MSG_PKPAGE_TOTEL = 3;
    public static final byte MSG_PKPAGE_INDEX = 2;

    public static final byte MSG_TOMORROW_CALENDAR_LIST_QUERY = 2;

    public static final byte NOWPAGE_SHORT = 0;

    /**
     * Work codes run 17 to 22. MSG_SYN_QUERY_ANNOUNCE, MSG_SYN_SET_ANNOUNCE and MSG_SYN_SET_RANK
     * reuse 19, 20 and 21, the values of MSG_WORKFOR_SYNBUILD_REQ, MSG_WORKFOR_SYNSCIENCE_REQ and
     * MSG_WORKFOR_SYNBUILDLIST.
     */
    public static final byte MSG_WORKFOR_SYNBUILD = 17;
    public static final byte MSG_WORKFOR_SYNSCIENCE = 18;
    public static final byte MSG_WORKFOR_SYNBUILD_REQ = 19;
    public static final byte MSG_WORKFOR_SYNSCIENCE_REQ = 20;
    public static final byte MSG_WORKFOR_SYNBUILDLIST = 21;
    public static final byte MSG_WORKFOR_SYNSCIENCELIST = 22;
    public static final byte MSG_SYN_QUERY_ANNOUNCE = 19;
    public static final byte MSG_SYN_SET_ANNOUNCE = 20;
    public static final byte MSG_SYN_SET_RANK = 21;


    /**
     * The two state values are separate bits, 0x01 and 0x02, so a screen can be both visible and
     * focused as 0x03.
     */
    public static final byte SB_STATE_SCREENBASE_VISIBLE = 0X01;

    public static final byte SB_STATE_SCREENBASE_FOCUS = 0X02;


    /**
     * The alignment modes are a plain enumeration from 0 to 3, not bits, so they are compared with
     * ==. A mask test would mislead: LEFT_FOOT 1 & MENU 3 is nonzero even though the two differ.
     */
    public static final byte SB_ALIGN_MODE_LEFT_TOP = 0X00;
    public static final byte SB_ALIGN_MODE_LEFT_FOOT = 0X01;
    public static final byte SB_ALIGN_MODE_LEFT = 0X02;
    public static final byte SB_ALIGN_MODE_MENU = 0X03;

    /**
     * QUERY codes reuse numbers within the same prefix: 0 (BASIC and USER_STRENGTH), 1 (DEATIL and
     * CHILD_TYPE_STRENGTH), 2 (BASEINFO and USER_STRENGTH_EX), 5 (INTERFACE_MODE and
     * EDITIONUPDATE_INFO), 7 (MAGICS_DETAIL and EDITIONUPDATEEX_INFO) and 15 (TITLE and
     * NEWBIEQUESTCHECK).
     */
    public static final byte QUERY_MAGICS_DETAIL = 7;
    public static final byte QUERY_ADDPOINTTIP = 10;
    public static final byte QUERY_BASIC = 0;
    public static final byte QUERY_DEATIL = 1;
    public static final byte QUERY_BASEINFO = 2;
    public static final byte QUERY_USER_STRENGTH = 0;
    public static final byte QUERY_CHILD_TYPE_STRENGTH = 1;
    public static final byte QUERY_USER_STRENGTH_EX = 2;
    public static final byte QUERY_CHILD_TYPE_STRENGTH_EX = 3;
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
    /**
     * The trade codes take 0x01 to 0x0c, then 0x1f (31) and 0x20 (32). MSG_TRADE_ACCEPT (0x02) and
     * the rest are declared further down.
     */
    public static final byte MSG_TRADE_APPLY = 0X01;
    public static final byte MSG_TRADE_REFUSE = 0X03;
    public static final byte MSG_TRADE_QUIT = 0X04;

    public static final byte PLAYER_CHARGE_HANG = 8;
    /**
     * REMOVEPOINT slots take 3 to 6. REMOVEPOINT itself is 0x00, further down.
     */
    public final static byte REMOVEPOINT_CURRENT_COST = 6;
    public final static byte REMOVEPOINT_POINT_INT = 4;
    public final static byte REMOVEPOINT_COST_LIMIT_INT = 5;
    public final static byte REMOVEPOINT_BASIC_MONEY_INT = 3;
    /**
     * SCENEID_LAST is 299999. Player ids run 1000000 to 999999999, so a player id always has at
     * least seven digits.
     */
    public final static int SCENEID_LAST = 299999;
    public final static int PLAYERID_LAST = 999999999;
    public final static int PLAYERID_FIRST = 1000000;
    public final static byte QUERY_USER_LINE = 11;
    public final static byte QUERY_TITLE = 15;
    public final static byte QUERY_NEWBIEQUESTCHECK = 15;

    /**
     * These script parameters are 2919 and 2920 and sit among the other SCRIPT_PAR values from
     * 2803 to 2977. All are shorts, since they exceed the byte range.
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
    /**
     * Rehearse codes run 1 to 5 in a row.
     */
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
    /**
     * The NPC kind shorts are 0, 200, 201 and 300. PLAYER_ANGERP_MAX is 150, as a short.
     */
    public static final short NPC_MINE = 200;
    public static final short NPC_MINETASK = 201;
    public static final short NPC_NOFOOCUSE = 300;
    public static final short NPC_EFFECT = 0;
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
    /**
     * Shop codes take 1 to 7 and then 9. No shop name takes 8.
     */
    public static final byte MSG_SHOP_SELL = 2;
    public static final byte MSG_SHOP_ITEMTYPE = 3;
    public static final byte MSG_SHOP_EMONEYBUY = 4;
    public static final byte MSG_SHOP_QUERYBUYITEM = 5;
    public static final byte MSG_SHOP_ITEMLIST = 6;
    public static final byte MSG_SHOP_SEND_GOODSINFO = 7;
    public static final byte MSG_SHOP_BUYBACK = 9;

    public static final byte MSG_TRADE_ACCEPT = (byte) 0x02;
    public static final byte MSG_TRADE_START = 0X05;
    public static final byte MSG_TRADE_ADDMONEY = 0X06;
    public static final byte MSG_TRADE_MONEYALL = 0X07;
    public static final byte MSG_TRADE_ADDEUDEMON = 0X08;
    public static final byte MSG_TRADE_LOCK_ITEM = 0X09;
    public static final byte MSG_TRADE_OK = (byte) 0x0a;
    public static final byte MSG_TRADE_SUCCESS = 0X0b;
    public static final byte MSG_TRADE_FAIL = 0X0c;
    public static final byte MSG_TRADE_SWITCH = 0X1f;

    public static final byte MSG_TRADE_LOCKFAIL = 0X20;

    /**
     * These guild codes are 23, 46, 17, 37, 45, 43, 50 and 44. They fill some of the gaps in the
     * MSG_SYN_ list above.
     */
    public static final byte MSG_SYN_CLIENT_DEL_MEMBER = 23;

    public static final byte MSG_SYN_ENTER_SYN = 46;
    public final static byte MSG_SYN_DEMISE_SUCCESS = (byte) 17;
    public static final byte MSG_SYN_QUERY_EVENT = 37;
    public static final byte MSG_SYN_STORAGE_LEVEL = 45;
    public static final byte MSG_SYN_STORAGE_PERMISSION_QUERY = 43;
    public final static byte MSG_SYN_ENTERHOTILE_MAP = 50;
    public static final byte MSG_SYN_STORAGE_PERMISSION_SET = 44;

    public static final byte MSG_MARRIAGE_REFUSE = 4;
    public static final byte MSG_MARRIAGE_WEDDING = 10;
    public static final byte MSG_MARRIAGE_MARRIED_SHOWTEXT = 14;
    /**
     * MSG_TASKAWARDITEMTYPE_QUERY is 10, the same as MSG_SCIENCEABLEINFO_QUERY in the science run
     * 9 to 14.
     */
    public static final byte MSG_REQOK_REFURBISH = 29;
    public static final byte MSG_SCIENCEABLELIST_QUERY = 9;
    public static final byte MSG_SCIENCEABLEINFO_QUERY = 10;
    public static final byte MSG_SCIENCESTUDY_REQ = 11;
    public static final byte MSG_SCIENCESTUDY_OK = 12;
    public static final byte MSG_SYNSCIENCELIST_QUERY = 13;
    public static final byte MSG_SYNSCIENCEINFO_QUERY = 14;
    public static final byte MSG_SYNRANK_QUERY = 27;
    public static final byte MSG_TASKAWARDITEMTYPE_QUERY = 10;


	public static final byte SERVERS_VECTOR = 9;


	public static final int SHOWUPDATE_MODE_GRIDSHOW_INT = 0;
	public static final int SHOWUPDATA_BYTE_VEC = 1;

	/**
	 * Material script codes are 1 to 5, 7 and 9. No name in this group takes 6 or 8.
	 */
	public static final byte SCR_MATERIALUP_START = 1;
	public static final byte SCR_MATERIALUP_CANCEL = 2;
	public static final byte SCR_ONETIMES_END = 3;
	public static final byte SCR_MATERIALUP_OVER = 4;
	public static final byte SCR_BACKPACK_FULL = 5;
	public static final byte SCR_RESOLVEMATERIAL_OK = 7;
	public static final byte SCR_RESOLVEMATERIAL_SUCCESS = 9;

	/**
	 * The submitted-data codes are 1 and 2. The designation and guild-magic script codes then run
	 * in a row from 17 to 24.
	 */
	public static final byte  SCRIPT_SUBMITTEDDATA_SEND = 1;
	public static final byte  SCRIPT_SUBMITTEDINFO_GET  = 2;
	public static final byte SCRIPT_SET_SHOWDESIGNATION = 17;

	public static final byte SCRIPT_SIGNATIONDETAIL_QUERY = 18;


	public static final byte SCRIPT_SYNMAGIC_QUERY2 = 19;

	public static final byte SCRIPT_SYNMAGIC_STUDY = 20;


	public static final byte SCRIPT_QUERY_EQUITATION_LIST = 21;


	public static final byte SCRIPT_QUERY_AMENDMAGIC_COMMON_LIST = 22;


	public static final byte SCRIPT_QUERY_SYN = 23;

	public static final byte SCRIPT_QUERY_MAGICS_DETAIL_BY_MAGICTYPE = 24;

	public static final byte SCRIPT_QUERY_LIVEMAGIC_LIST = 1;
	public static final byte SCRIPT_QUERY_LIVEMAGIC_DETAIL = 2;
	public static final byte SCRIPT_QUERY_AMENDMAGIC_LIST = 8;
	public static final byte SCRIPT_QUERY_AMENDMAGIC_DETAIL = 9;


	public static final byte START = 5;


	/**
	 * The submenu indices run 1 to 15. The first three are int and the rest byte, and they compare
	 * the same after widening.
	 */
	public static final int SUBMENU_INDEX_TEAMAROUNDP = 1;


	public static final int SUBMENU_INDEX_TEAMFRIEND = 2;


	public static final int SUBMENU_INDEX_TEAM = 3;


	public static final byte SUBMENU_INDEX_TUTOR = 4;


	public static final byte SUBMENU_INDEX_STUDENT = 5;


	public static final byte SUBMENU_INDEX_SYNLOOK = 6;


	public static final byte SUBMENU_INDEX_PK = 7;


	public static final byte SUBMENU_INDEX_REHEARSE = 8;


	public static final byte SUBMENU_INDEX_ITEM_TRADE = 9;


	public static final byte SUBMENU_INDEX_EUDEMON_TRADE = 10;


	public static final byte SUBMENU_INDEX_HORSE_TRADE = 11;


	public static final byte SUBMENU_INDEX_FAMILY = 12;


	public static final byte SUBMENU_INDEX_BATTLE = 13;


	public static final byte SUBMENU_INDEX_DUEL_AROUNDUSER = 14;


	public static final byte SUBMENU_INDEX_EUDEMON_RENT = 15;

	public static final byte SHORTCUT_SET_INT_STATUS = 0;
	public static final byte SHORTCUT_SET_INT_POS = 1;


	/**
	 * The task detail slots are 0 and 1. The task kinds are 1 to 3, and the special task values
	 * 100 to 102 sit well above them.
	 */
	public static final byte TASKDETAIL_FORCEINDEX = 0;

	public static final byte TASKEDTAIL_TYPE = 1;

	public static final byte TASK_TEXT = 1;

	public static final byte TASK_LINK = 2;

	public static final byte TASK_EDIT = 3;


	/**
	 * The special task values 100 to 102 stay below 127, so they still fit the byte type.
	 */
	public static final byte TASK_CREATE = 100;


	public static final byte TASK_ANSWER = 101;


	public static final byte TASK_TASKID = 102;

	public static final byte TARGETOBJ_USER = 0;

	public static final byte TARGETOBJ_EUDEMON = 1;

	public static final byte TARGETOBJ_EQUIP = 2;


	public static final byte Stop_progress_bar = 3;


	/**
	 * The status values are 1, 2 and 10. None is 0, so a zeroed status matches none of them.
	 */
	public static final byte STATUS_NORMAL = 1;


	public static final byte STATUS_FAINT = 2;


	public static final byte STATUS_DEAD = 10;


	public static final byte SYNMEMBER_LIST_QUERY = 1;


	public static final byte SYNMEMBER_DETAILS = 2;


	public static final byte SYNMEMBER_WAGE_QUERY = 3;


	public static final byte SYNMEMBER_DEMISE_QUERY = 4;


	public static final byte SYNMEMBER_ABLE_SPECIAL_LIST = 5;


	public static final byte SYN_CTRL_STATUS_MEMBER = 0;


	public static final byte SYN_CTRL_STATUS_JOIN = 1;


	public static final byte SYN_CTRL_STATUS_DEMISE = 2;


	public static final byte SYN_CTRL_STATUS_SALARY = 3;


	public static final byte SYN_CTRL_STATUS_SYNSET_SPECIAL = 4;

	public static final byte SYN_NAMELIST_QUERY_ALL = 1;


	public static final byte SYN_NAMELIST_QUERY_ALLY = 3;


	public static final byte SYN_NAMELIST_QUERY_ENEMY = 4;


	public static final byte SYN_ABLESTUDY_FORMULA_QUERY = 21;


	/**
	 * Ranks run 0 to 9, and ranks 1 to 9 line up with syn_rank_str, whose first nine entries are
	 * full titles and next nine are short forms. Rank r matches syn_rank_str[r - 1] and
	 * syn_rank_str[r + 8]. For example, SYN_RANK_ELITE (7) gives [6] 帮派精英 and [15] *精.
	 * SYN_RANK_OUT (0) has no entry. Ranks 2 and 4 have empty short forms.
	 */
	public static final byte SYN_RANK_OUT = 0;


	public static final byte SYN_RANK_PRESIDENT = 1;


	public static final byte SYN_RANK_PRESIDENT_LADY = 2;


	public static final byte SYN_RANK_PRESIDENT_VICE = 3;


	public static final byte SYN_RANK_PRESIDENT_VICE_LADY = 4;


	public static final byte SYN_RANK_ELDER = 5;


	public static final byte SYN_RANK_MANAGER = 6;


	public static final byte SYN_RANK_ELITE = 7;


	public static final byte SYN_RANK_COMMON = 8;


	public static final byte SYN_RANK_PROBATION = 9;


	/**
	 * System NPC ids run 1 to 99999, which leaves 0 outside every id range in this class.
	 */
	public static final int SYSNPCID_FIRST = 1;
	public static final int SYSNPCID_LAST = 99999;


	public static final byte SYNLISTSCRIPT_INVITEWAR_QUERY = 5;

	public static final byte SYNLISTSCRIPT_HOTILE_QUERY = 6;


	/**
	 * SYNRANK, SYNCTRL, SYNBULLETIN, SYNLOOK and SYNWAR each number their own slots from 0. The
	 * same number means different data in each.
	 */
	public static final byte SYNRANK_BYTE_STATUS = 0;

	public static final byte SYNRANK_BYTE_PAGE_TOTAL = 1;

	public static final byte SYNRANK_BYTE_CUR_PAGE = 2;

	public static final byte SYNRANK_BYTE_PAGE_LINE = 3;


	public static final byte SYNCTRL_BYTE_STATUS = 0;


	public static final byte SYNCTRL_INT_SYNID = 1;

	public static final byte SYNCTRL_INT_MEMBER_ID = 2;


	public static final byte SYNCTRL_BYTE_NEW_RANK = 3;

	public static final byte SYNCTRL_BYTE_PAGE_INDEX = 4;

	public static final byte SYNCTRL_BYTE_PAGE_AMOUNT = 5;

	public static final byte SYNCTRL_STR_JOINTIME = 6;


	public static final byte SYNCTRL_BYTE_TYPE = 7;

	public static final byte SYNBULLETIN_BYTE_STATUS = 0;


	public static final byte SYNBULLETIN_INT_SYNID = 1;

	public static final byte SYNBULLETIN_STRING_TENET = 2;


	public static final byte SYNLOOK_INT_SYNID = 0;


	public static final byte SYNLOOK_BYTE_STATUS = 1;


	public static final byte SYNLOOK_STRING_SYNNAME = 2;


	/**
	 * SYNWAR slots are declared in the order 1, 0, 2 but still cover 0 to 2 once each.
	 */
	public static final byte SYNWAR_STRING_SYNNAME = 1;


	public static final byte SYNWAR_BYTE_STATUS = 0;


	public static final byte SYNWAR_INT_SYNID = 2;


	/**
	 * System notice codes are 0, 1, 2 and 4. No notice name takes 3.
	 */
	public static final byte SYSTEMNOTICE_BEGIN_SEND = 0;
	public static final byte SYSTEMNOTICE_END_SEND = 1;
	public static final byte SYSTEMNOTICE_NOTICE_INFO = 2;
	public static final byte SYSTEMNOTICE_EVEVTCALENDAR_INFO = 4;


	public static final byte SHORTCUT_INT_FOCID = 0;

	/**
	 * STORAGECTRL slots take 0 to 9, one each.
	 */
	public static final byte STORAGECTRL_INDEX_INT = 0;

	public static final byte STORAGECTRL_LEVEL_INT = 1;

	public static final byte STORAGECTRL_STATE_BYTE = 2;


	public static final byte STORAGECTRL_SAVE_BYTE = 3;

	public static final byte STORAGECTRL_GET_BYTE = 4;


	public static final byte STORAGECTRL_MAKEITEM_TYPE = 5;


	public static final byte STORAGECTRL_TEMPOBJECT_ITEM = 6;
	public static final byte STORAGECTRL_TEMPITEM_AMOUNT = 7;
	public static final byte STORAGECTRL_TEMP_ITEMID = 8;

	public static final byte STORAGECTRL_REAL_PAGES = 9;


	public static final byte SHOPFORSOLD_NUMBER = 0;
	public static final byte SHOPFORSOLD_WND_TYPE = 1;
	public static final byte SHOPFORSOLD_STR_GRID = 2;

	public static final byte SHOPSCREEN_CURMONEY_INT = 1;

	/**
	 * The trio MAKEITEM_TYPE, TEMPOBJECT_ITEM, TEMPITEM_AMOUNT recurs with three consecutive
	 * numbers in several prefixes: BUSINESS 1 to 3, GIFTITEMG 2 to 4, SHOP 2 to 4 and STORAGECTRL
	 * 5 to 7. The bare TEMPOBJECT_ITEM and TEMPITEM_AMOUNT near the team constants take 5 and 6.
	 */
	public static final byte SHOP_MAKEITEM_TYPE = 2;
	public static final byte SHOP_TEMPOBJECT_ITEM = 3;
	public static final byte SHOP_TEMPITEM_AMOUNT = 4;


	public static final byte SEESCREEN_INT_ITEMTYPE = 0;

	public static final byte SUITINFO_PLAYER = 0;

	public static final byte SUITINFO_EUDEMON = 1;


	public static final byte TEAMSLIST_BYTE_ACTION = 0;

	public static final byte TEAMSLIST_BYTE_PAGE_INDEX = 1;

	public static final byte TEAMSLIST_BYTE_PAGE_AMOUNT = 2;

	public static final byte TEAMSLIST_STRING_SYN_NAME = 3;

	public static final byte TEAM_APPLYLIST_COL = 4;

	/**
	 * Team list status values run 0 to 8. TEAMLIST_STR_TEAM_AROUNT (5) and TEAMLIST_INT_SYNID (4)
	 * are declared among them and equal TEAMLIST_STATUS_SYN_ENEMY and TEAMLIST_STATUS_SYN_ALLY.
	 */
	public static final byte TEAMLIST_STATUS_TEAM = 0;

	public static final byte TEAMLIST_STATUS_SYN_QUERY = 1;


	public static final byte TEAMLIST_STATUS_SYN_SET_ALLY = 2;


	public static final byte TEAMLIST_STR_TEAM_AROUNT = 5;

	public static final byte TEAMLIST_STATUS_SYN_SET_ENEMY = 3;


	public static final byte TEAMLIST_STATUS_SYN_ALLY = 4;


	public static final byte TEAMLIST_STATUS_SYN_ENEMY = 5;


	public static final byte TEAMLIST_STATUS_SYN_BATTLE = 6;


	public static final byte TEAMLIST_STATUS_SYN_BATTLE_AROUNT = 7;


	public static final byte TEAMLIST_STATUS_SYN_HATE = 8;


	public static final byte TEAMLIST_INT_SYNID = 4;


	/**
	 * SKILLLEARN slots take 0 to 8, with the first two declared in reverse.
	 */
	public static final byte SKILLLEARN_TOTLEPAGE = 1;
	public static final byte SKILLLEARN_INDEX_PAGE = 0;
	public static final byte SKILLLEARN_NUMBER_PER_PAGE = 2;
	public static final byte SKILLLEARN_SELECTID = 3;
	public static final byte SKILLLEARN_TYPE = 4;
	public static final byte SKILLLEARN_SCREENINDEX = 5;
	public static final byte SKILLLEARN_ISUSE_RESERVE_BYTE = 6;
	public static final byte SKILLLEARN_BYTE_SYNPET = 7;
	public static final byte SKILLLEARN_SCRIPT_DATA = 8;

	/**
	 * SKILLLEARNLOOK slots take 0 to 12 in a row, one each.
	 */
	public static final byte SKILLLEARNLOOK_CLASSIFICATION_INDEXPAGE = 0;
	public static final byte SKILLLEARNLOOK_CLASSIFICATION_TOTLEPAGE = 1;
	public static final byte SKILLLEARNLOOK_CLASSIFICATION_NUMBERPERPAGE = 2;
	public static final byte SKILLLEARNLOOK_PRACTICE_INDEXPAGE = 3;
	public static final byte SKILLLEARNLOOK_PRACTICE_TOTLEPAGE = 4;
	public static final byte SKILLLEARNLOOK_LIVE_INDEXPAGE = 5;
	public static final byte SKILLLEARNLOOK_LIVE_TOTLEPAGE = 6;
	public static final byte SKILLLEARNLOOK_Pet_ID_save = 7;
	public static final byte SKILLLEARNLOOK_BYTE_SYNPET = 8;
	public static final byte SKILLLEARNLOOK_BYTE_STATUS = 9;
	public static final byte SKILLLEARNLOOK_USER_DATA = 10;
	public static final byte SKILLLEARNLOOK_Public_INDEXPAGE = 11;
	public static final byte SKILLLEARNLOOK_Public_TOTLEPAGE = 12;

	/**
	 * The skill type ids run 0 to 7 as ints, one each.
	 */
	public static final int SKILLTYPEID_SKILLTYPE_SCHOOLPROFFER = 0;
	public static final int SKILLTYPEID_SKILLTYPE_PRACTICE = 1;
	public static final int SKILLTYPEID_SKILLTYPE_LIVE = 2;
	public static final int SKILLTYPEID_MONSTERTYPE_PLAYER = 3;
	public static final int SKILLTYPEID_MONSTERTYPE_PET = 4;
	public static final int SKILLTYPEID_MONSTERTYPE_ENEMY = 5;
	public static final int SKILLTYPEID_SKILLTYPE_GANG = 6;
	public static final int SKILLTYPEID_EQUITATION_ACTION = 7;

	public static final byte SPLIT_EQUIP_QUERY_EQUIPINFO = 9;
	public static final byte SPLIT_EQUIP_SPLIT = 10;
	public static final byte SPLIT_EQUIP_SUCCESS = 11;


	/**
	 * The SHOWNPC script parameters lie between 2803 and 2977 and are declared in no numeric
	 * order. Search for a number before adding a new one.
	 */
	public static final short SCRIPT_PAR_SHOWNPC_BOURSE_SELL = 2808;


	public static final short SCRIPT_PAR_SHOWNPC_BOURSE_BUY = 2809;


	public static final short SCRIPT_PAR_SHOWNPC_FORMULA_STUDY = 2803;


	public static final short SCRIPT_PAR_SHOWNPC_STITHY = 2804;


	public static final short SCRIPT_PAR_SHOWNPC_SEWING = 2805;


	public static final short SCRIPT_PAR_SHOWNPC_METALLURGY = 2806;

	public static final short SCRIPT_PAR_SHOWNPC_BOURSE_EMONEY_SELL = 2914;

	public static final short SCRIPT_PAR_SHOWNPC_BOURSE_EMONEY_BUY_EUD = 2915;
	public static final short SCRIPT_PAR_SHOWNPC_BOURSE_EMONEY_SELL_EUD = 2916;
	public static final short SCRIPT_PAR_SHOWNPC_EUD_SELECT_EMONEY = 2917;

	public static final short SCRIPT_PAR_SHOWNPC_EUD_APT_SEARCH_EMONEY = 2918;
	public static final short SCRIPT_PAR_SHOWNPC_COOKING = 2812;

	public static final short SCRIPT_PAR_SHOWNPC_EUDEMONDAPOT_IN = 2810;


	public static final short SCRIPT_PAR_SHOWNPC_EUDEMONDAPOT_OUT = 2811;

	public static final short SCRIPT_PAR_SHOWNPC_EUDEMONDAPOT_UPLEV = 2813;

	public static final short SCRIPT_PAR_SHOWNPC_COOKINGFORMULA_STUDY = 2815;


	public static final short SCRIPT_PAR_SHOWNPC_GENERAL_QUEST = 2816;


	public static final short SCRIPT_PAR_SHOWNPC_ADDEUDSKILLPOS = 2817;

	public static final short SCRIPT_PAR_SHOWNPC_LEARNEUDMAGIC = 2818;


	public static final short SCRIPT_PAR_SHOWNPC_ADDEUDTALENTPOS = 2819;


	public static final short SCRIPT_PAR_SHOWNPC_LEVUPEUDTALENT = 2820;


	public static final short SCRIPT_PAR_SHOWNPC_FORGETEUDTALENT = 2821;
	public static final short SCRIPT_PAR_SHOWNPC_ENDSTUDY = 2831;
	public static final short SCRIPT_PAR_SHOWNPC_FETCHEUD_FROMSCHOOL = 2830;
	public static final short SCRIPT_PAR_SHOWNPC_SYNLIST = 2829;
	public static final short SCRIPT_PAR_SHOWNPC_EUDEMON_SCHOOL = 2828;
	public static final short SCRIPT_PAR_SHOWNPC_BUYEMONEY = 2843;

	public static final short SCRIPT_PAR_SHOWNPC_OPENEUDEMONLIST = 2839;

	public static final short SCRIPT_PAR_SHOWNPC_SELLMONEY = 2840;

	public static final short SCRIPT_PAR_SHOWNPC_SELLEMONEY = 2841;

	public static final short SCRIPT_PAR_SHOWNPC_BUYMONEY = 2842;
	public static final short SCRIPT_PAR_SHOWNPC_EUD_SELECT = 2834;
	public static final short SCRIPT_PAR_SHOWNPC_EUDEMON_CHGTALENT = 2901;


	public static final short SCRIPT_PAR_SHOWNPC_EUD_APT_SEARCH = 2902;
	public static final short SCRIPT_PAR_SHOWNPC_EUD_APT_RAFFLE = 2903;


	public static final short SCRIPT_PAR_SHOWNPC_SYN_FORMULA_LEARN_LIST = 2905;


	public static final short SCRIPT_PAR_SHOWNPC_BOURSE_EMONEY_BUY = 2913;


	public static final short SCRIPT_PAR_SHOWNPC_EUD_BUY = 2832;
	public static final short SCRIPT_PAR_SHOWNPC_EUDWASHPOINT = 2837;


	public static final short SCRIPT_PAR_SHOWNPC_USERWASHPOINT = 2838;


	public static final short SCRIPT_PAR_SHOWNPC_EUD_SHELL = 2833;


	public static final short SCRIPT_PAR_SHOWNPC_MATERIAL_SHELL = 2836;
	public static final short SCRIPT_PAR_SHOWNPC_MATERIAL_BUY = 2835;


	public static final short SCRIPT_PAR_SHOWNPC_EQUIPFUSE = 2847;
	public static final short SCRIPT_PAR_SHOWNPC_EUDBIND = 2848;


	public static final short SCRIPT_PAR_SHOWNPC_EUDUNBIND = 2849;
	public static final short SCRIPT_PAR_SHOWNPC_SYNBATTLE = 2850;
	public static final short SCRIPT_PAR_SHOWNPC_EXTRASHOPTYPE1 = 2844;
	public static final short SCRIPT_PAR_SHOWNPC_EXTRASHOPTYPE2 = 2845;
	public static final short SCRIPT_PAR_SHOWNPC_EXTRASHOPTYPE3 = 2922;

	public static final short SCRIPT_PAR_SHOWNPC_NPC_VIP_SHOPINFO = 2857;

	public static final short SCRIPT_PAR_SHOWNPC_SCIENCELEARN = 2855;
	public static final short SCRIPT_PAR_SHOWNPC_VIP_EQUIP_MADE = 2856;
	public static final short SCRIPT_PAR_SHOWNPC_WORKCFORSYN = 2859;
	public static final short SCRIPT_PAR_SHOWNPC_WORKSFORSYN = 2860;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMALTALENT = 2863;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMALMAGIC = 2864;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMALTALENT_LEVELUP = 2865;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMALTALENT_FORGET = 2866;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMAL_COURSELIST = 2867;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMAL_COURSEPROC = 2868;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMAL_LIFEATTR = 2869;
	public static final short SCRIPT_PAR_SHOWNPC_HORSE_EQUIP_UP = 2870;
	public static final short SCRIPT_PAR_SHOWNPC_HORSE_EQUIP_UP2 = 2872;
	public static final short SCRIPT_PAR_SHOWNPC_SYNANIMAL_COMPOSE = 2871;
	public static final short SCRIPT_PAR_SHOWNPC_SYNCITYWARLIST = 2873;

	public static final short SCRIPT_PAR_SHOWNPC_HORSEWASHPOINT = 2874;
	public static final short SCRIPT_PAR_SHOWNPC_SYNWAR = 2875;
	public static final short SCRIPT_PAR_SHOWNPC_SYNWAR_DES = 2876;
	public static final short SCRIPT_PAR_SHOWNPC_SYN_FORMULA = 2904;
	public static final short SCRIPT_PAR_SHOWNPC_SYN_FORMULA_STUDIED = 2906;
	public static final short SCRIPT_PAR_SHOWNPC_HORSE_SCHOOL = 2907;
	public static final short SCRIPT_PAR_SHOWNPC_EUD_SCHOOL_PROC = 2908;
	public static final short SCRIPT_PAR_SHOWNPC_HORSE_SCHOOL_PROC = 2909;
	public static final short SCRIPT_PAR_SHOWEUD_ISCOPY = 2910;
	public static final short SCRIPT_PAR_SHOWNPC_HOTILESYN_LIST = 2911;

	public static final short SCRIPT_PAR_WINGS_ATTUNEMENT = 2923;
	public static final short SCRIPT_PAR_OPEN_NEARMEMBERLIST = 2926;
	public static final short SCRIPT_PAR_OPEN_MAIGCWEAPON_SPECIAL = 2929;
	public static final short SCRIPT_PAR_OPEN_MAIGCWEAPON_EFFECT = 2930;
	public static final short SCRIPT_PAR_OPEN_MAIGCWEAPON_MAGIC = 2931;
	public static final short SCRIPT_PAR_OPEN_MAIGCWEAPON_RANDMAGIC = 2932;
	public static final short SCRIPT_PAR_OPEN_MAIGCWEAPON_ALL = 2933;
	public static final short SCRIPT_PAR_OPEN_SPLITEQUIPESSENCE = 2934;
	public static final short SCRIPT_PAR_OPEN_SWINGCHANGE = 2940;
	public static final short SCRIPT_PAR_OPEN_WING_DEDECOM = 2975;

 


	
	/**
	 * The applicant submenu indices are 0 to 4. The leader submenu below also uses 0 to 4, with
	 * TEAM_LEADERS_SUBMENU_SYN_QUERY as a byte.
	 */
	public static final int TEAM_APPLYLIST_SUBMENU_PERMITIN = 0;
	public static final int TEAM_APPLYLIST_SUBMENU_DENNYIN = 1;
	public static final int TEAM_APPLYLIST_SUBMENU_SHOWINFO = 2;
	public static final int TEAM_APPLYLIST_SUBMENU_PRIVATETALK = 3;
	public static final int TEAM_APPLYLIST_SUBMENU_BECOMEFRIEND = 4;
	/**
	 * TEAM_ISFULL_MSG is another compile-time String constant, so its text is inlined into readers
	 * the same way.
	 */
	public static final String TEAM_ISFULL_MSG = "您的队伍已满，请到队伍中操作后再试！";
	public static final byte TEAM_LEADERS_COL = 4;
	public static final int TEAM_LEADERS_SUBMENU_APPLYIN = 0;
	public static final int TEAM_LEADERS_SUBMENU_SHOWINFO = 1;
	public static final int TEAM_LEADERS_SUBMENU_PRIVATETALK = 2;
	public static final int TEAM_LEADERS_SUBMENU_BECOMEFRIEND = 3;
	public static final byte TEAM_LEADERS_SUBMENU_SYN_QUERY = 4;
	
	/**
	 * 队伍列表每列个数
	 */
	public static final byte TEAM_MEMBERSLIST_COL = 4;
	public static final byte TEAM_MEMBER_STRUCT_LEADER_INDEX = 0;
	
	/**
	 * 队伍操作菜单
	 */
	public static final int TEAM_MENU_CREATETEAM_INDEX = 57;
	public static final int TEAM_MENU_AUTOJOIN_INDEX = 58;
	public static final int TEAM_MENU_JOINTEAM_INDEX = 59;
	public static final int TEAM_MENU_REFUSETEAM_INDEX = 60;
	public static final int TEAM_MENU_KIOUTTEAM_INDEX = 61;
	public static final int TEAM_MENU_PROMOTELEADER_INDEX = 62;
	public static final int TEAM_MENU_LEAVETEAM_INDEX = 63;
	public static final int TEAM_MENU_LOOK_INDEX = 64;
	public static final int TEAM_MENU_PRIVATETALK_INDEX = 65;
	public static final int TEAM_MENU_TRADE_INDEX = 66;
	public static final int TEAM_MENU_GIVE_INDEX = 67;
	public static final int TEAM_MENU_ASK_INDEX = 68;
	/**
	 * 队伍菜单成子菜单
	 */
	public static final int TEAM_SUBMENU_OUTTEAM = 0;
	public static final int TEAM_SUBMENU_RAISELEADER = 1;
	public static final int TEAM_SUBMENU_USERINFO = 2;
	public static final int TEAM_SUBMENU_PRIVATETALK = 3;
	public static final int TEAM_SUBMENU_ADDASFRIEND = 4;
	public static final int TEAM_SUBMENU_THINGBUSINNESS = 5;
	public static final int TEAM_SUBMENU_PETBUSINNESS = 6;
	public static final int TEAM_SUBMENU_GIVE = 7;
	
	/**
	 * TEMACT_WINGS_ATTUNEMENT_SUCCESS is 143. It sits between ITEMACT_WINGS_ATTUNEMENT_OK (142)
	 * and ITEMACT_WINGS_PLUG_FEATHER_OPEN (144), completing the wing run 140 to 146.
	 */
	public static final short TEMACT_WINGS_ATTUNEMENT_SUCCESS = 143;
	public static final byte TEMPITEM_AMOUNT = 6;
	public static final byte TEMPOBJECT_ITEM = 5;
	public static final byte TEMP_INDEX2 = 3;
	
	public static final byte TILE_EXTRA_X = 0;
	public static final byte TILE_EXTRA_Y = 0;
	/**
	 * The two campaign tip modes are the bits 8 and 16, so both can be set at once as 24.
	 */
	public static final byte TIP_MODE_SYN_CAMPAIGN_WAR = 8;// 攻占联盟城
	public static final byte TIP_MODE_SYN_CAMPAIGN_WAR_PRE = 16;
	public static final boolean TOPLEFTCORNOR_SHOW_MEMBER_LEVEL = true;
	public static final byte TOSURE_INDEX = 2;
	
	public static final byte TOTALPAGE_SHORT = 1;
	public static final byte TRADE_ITEMINFO_UNSHOW = 20;// 不显示
	public static final byte TRANS_COLOR_PERENT = 7;
	
	public final static byte TRANS_IMAGE_HEIGHT = 5;// 绘制背影图片上，渐变色高度
	/**
	 * The tutor action codes, across the TUROR and TUTOR prefixes, cover 1 to 11, 14 to 16 and 20
	 * to 27. No name takes 12, 13 or 17 to 19.
	 */
	public static final byte TUROR_ACT_IDTEACHER = 14;// 身份验证
	public static final byte TUROR_ACT_OPEN_STATE = 9;
	public static final byte TUROR_ACT_QUERY_ALLCONTRIBU = 15;// 查询所有贡献
	public static final byte TUROR_ACT_QUERY_ALLSTU_CONTRIBU = 11;// 查询所有徒弟贡献值

	/**
	 * 用于tutor模块的控制命令
	 */
	public static final byte TUTORCTRL_INT_TARGET_ID = (byte) 0;
	public static final byte TUTORCTRL_STRING_TARGET_NAME = (byte) 1;
	public static final byte TUTOR_ACT_BREAK = 8;// 解除师徒
	public static final byte TUTOR_ACT_DELETE_STU_SUC_MESSAGES = 20;// 删除出师的徒弟信息
	public static final byte TUTOR_ACT_END_QUERY_ALLCONTRIBU = 24;// 结束查询所有贡献 
	public static final byte TUTOR_ACT_IDSTUDENT = 23;// 学徒身份验证
	public static final byte TUTOR_ACT_IDSTUDENT_OLD = 26;// 学徒身份验证
	public static final byte TUTOR_ACT_IDTEACHER_OLD = 27;// 师傅身份验证

	public static final byte TUTOR_ACT_INVITE_ACCEPT = 2;// 接受拜徒或收徒邀请
	public static final byte TUTOR_ACT_INVITE_REFUSE = 3;// 拒绝拜徒或收徒邀请
	public static final byte TUTOR_ACT_JOIN_ACCEPT = 5;// 徒弟接受师徒加入
	public static final byte TUTOR_ACT_JOIN_REFUSE = 6;// 徒弟拒绝师徒加入
	public static final byte TUTOR_ACT_OPEN_STU_STU_STATE = 10;// 查询所有徒弟状态
	public static final byte TUTOR_ACT_PICKUP_CONTRIBUTIONS = 16;// 捡取贡献值
	public static final byte TUTOR_ACT_STATE = 25; //查询师徒身份状态
	public static final byte TUTOR_ACT_STU_BETRAY_JOIN = 22;// 被逐出师门
	public static final byte TUTOR_ACT_TEACH_INVITE = 1;// 收徒或拜徒邀请
	public static final byte TUTOR_ACT_TEACH_JOIN = 4;// 师傅认同师徒加入
	public static final byte TUTOR_ACT_TEACH_BREAK = 7;// 解除师徒
	public static final byte TUTOR_ACT_TEACH_INVITE_STU_BETRAY = 21;// 逐出师门
	public static final short TUTOR_BROTHER = 32;
	/**
	 * 绝对贡献信息
	 */
	public static final byte TUTOR_CONTRIBUTION_BYTE_STATUS = 0;
	public static final byte TUTOR_CONTRIBUTION_INT_TOTAL_CONTRIBU = 1;
	public static final byte TUTOR_CONTRIBUTION_INT_TOTAL_EXP = 2;
	/**
	 * The relation values are each zero or one bit: TEACHER 1, STUDENT 2, TEACH_BREAK_1 4,
	 * STU_STUDENT 16, BROTHER 32, STUDENT_OLD 64, TEACHER_OLD 128. NONE is 0 and no name takes 8.
	 * The value 128 exceeds the byte range, so these are shorts. Roles combine with OR (for
	 * example, TEACHER | STUDENT = 3) and are tested with (value & TUTOR_X) != 0.
	 */
	public static final short TUTOR_NONE = 0;
	public static final short TUTOR_STU_STUDENT = 16;
	public static final short TUTOR_TEACHER = 1;
	public static final short TUTOR_STUDENT = 2;
	public static final short TUTOR_STUDENT_OLD = 64;
	
	public static final short TUTOR_TEACHER_OLD = 128;
	public static final short TUTOR_TEACH_BREAK_1 = 4;
	public static final byte TYPEDATA_SHORTMSG = 50;
	public static final byte TYPEDATA_SZX = 1;
	public static final byte TYPEDATA_TELECOM = 3;
	public static final byte TYPEDATA_UNICOM = 2;
	public static final short UID_LEN = 4;
	/**
	 * UI_CTRL_GRID_ABOUTH and UI_STRINGLIST_MENU_ABOUTH are both 0x400. The edit flags below use
	 * the low bits 0x1 to 0x8.
	 */
	public static final int UI_CTRL_GRID_ABOUTH = 0x400;
	/**
	 * The edit flags are four separate bits: border 0x1, password 0x2, all characters 0x4 and
	 * digits 0x8. They combine in one byte; for example, a bordered numeric password field is 0x1
	 * | 0x2 | 0x8 = 0xB (11).
	 */
	public static final byte UI_EDIT_CHARTYPE_ALL = 0x4;// 所有字符
	public static final byte UI_EDIT_CHARTYPE_NUMBER = 0x8;// 数字
	
	public static final byte UI_EDIT_LINE_BORDER_YES = 0x1;// 边框
	public static final byte UI_EDIT_PASSWORD_YES = 0x2;// 密码
	
	public static final byte UI_IMAGE_BUTTON_BK_H_MIRROR = 2;
	public static final byte UI_IMAGE_BUTTON_BK_V_MIRROR = 1;
	public static final int UI_OPTIMIZE_TOUCH_SCREEN_YES = 0x4;
	public static final int UI_OPTIMIZE_VISIABLE_YES = 0x8;
	public static final byte UI_STRINGLIST_IMAGE_LIST_SWING_NO = 0;
	public static final byte UI_STRINGLIST_IMAGE_LIST_SWING_YES = 1;
	/**
	 * UI_STRINGLIST_LIST_BOX is 32. UI_STRINGLIST_MENU is 0x80 as an int, because 0x80 in a byte
	 * would be -128.
	 */
	public static final byte UI_STRINGLIST_LIST_BOX = 32;
	public static final int UI_STRINGLIST_MENU = 0x80;
	public static final int UI_STRINGLIST_MENU_ABOUTH = 0x400;
	public static final byte UP = 2;
	public static final byte USEFOOD_BYTE_ACTION = 1;
	public static final byte USEFOOD_BYTE_FOODID = 3;
	public static final byte USEFOOD_BYTE_MAX_PAGE = 6;
	public static final byte USEFOOD_BYTE_MENU_ACTION = 2;
	public static final byte USEFOOD_BYTE_NOW_PAGE = 5;
	public static final byte USEFOOD_BYTE_RUNOUT = 0;
	public static final byte USEFOOD_BYTE_SKILLNAME = 4;
	public static final byte USERINFO_CHANGE_USERATTRIBUTE = (byte) 36;
	/**
	 * The food action values are 0, 1, 2 and 18 to 24, declared by name rather than value. No food
	 * action name takes 3 to 17.
	 */
	public static final byte UseFood_Action_ACTQUEST = 20;// 活动buf
	public static final byte UseFood_Action_Compac = 22;// 职业出站符
	public static final byte UseFood_Action_CopyPet = 24;// 克隆宠
	public static final byte UseFood_Action_Equip = 2;// 装备
	public static final byte UseFood_Action_Food = 0;// 食品
	public static final byte UseFood_Action_HoreTF = 19;// 幻兽天赋
	public static final byte UseFood_Action_Hore_Equip = 18;// 幻兽装备
	public static final byte UseFood_Action_HorseResetPoint = 21;// 幻兽洗点
	public static final byte UseFood_Action_HorseStudy = 23;// 幻兽学习期望值技能
	public static final byte UseFood_Action_Normal = 1;// 普通
	/**
	 * The VIP shop codes are 1, 2, 3 and 5. The add and buy codes 2 and 3 match EXTRASHOPACT_ADD
	 * and EXTRASHOPACT_BUY.
	 */
	public static final byte VIPSHOPACT_ADD = 2;// 玩家一次加一件商品进购物车，取商品
	public static final byte VIPSHOPACT_BUY = 3;// 购物车中的商品进行结帐
	public static final byte VIPSHOPACT_CLEAR = 1;// 清空购物车
	public static final byte VIPSHOPACT_CLEAR_NEW = 5;// 计算完普通商品和高级商品的信息之后，清空购物车
	/**
	 * The virtual keys come in up and down pairs, with down equal to up plus one: left is
	 * 10000/10001 and right 10002/10003. All four are far above every KEY_VALUE entry (at most
	 * 74), so they never equal a device key value held there.
	 */
	public static final short VIR_KEY_VALUE_LEFT_DOWN = 10001;
	public static final short VIR_KEY_VALUE_LEFT_UP = 10000;//虚拟按键
	public static final short VIR_KEY_VALUE_RIGHT_DOWN = 10003;
	public static final short VIR_KEY_VALUE_RIGHT_UP = 10002;
	
	public static final byte WALK_ACT_AUTO_BATTLE = 1;// 给服务器发送自动战斗
	/**
	 * WALK_AUTO is a plain non-final, non-volatile static shared by every reader of the class. A
	 * write on one thread is not guaranteed visible on another, unlike the two volatile team flags
	 * further down.
	 */
	public static boolean WALK_AUTO = false;// 是否正在自动走
	public static final byte WALK_SPEED = 6;
	/**
	 * The wash-point codes are declared out of order but cover 0 to 7 once each.
	 * WASHPOINT_ACT_NONE is 0 and WASHPOINT_ACT_SYNEUDEMON_DATA is 7.
	 */
	public static final byte WASHPOINT_ACT_EUDEMON_OK = 6;// 进入洗点
	public static final byte WASHPOINT_ACT_EUDEMON_QUERY = 5;// 查询精灵信息成功
	public static final byte WASHPOINT_ACT_EUDEMON_REQUEST = 4;// 查询是否洗点
	//洗点
	public static final byte WASHPOINT_ACT_NONE = (byte) 0;//空命令
	public static final byte WASHPOINT_ACT_PLAYER_FAILED = 3;// 人物洗点失败
	public static final byte WASHPOINT_ACT_PLAYER_OK = 2;// 人物洗点成功
	public static final byte WASHPOINT_ACT_PLAYER_QUERY = 1;// 查询人物信息
	public static final byte WASHPOINT_ACT_SYNEUDEMON_DATA = 7;
	/**
	 * WF_INFO slots cover 0 to 6 once each across both declaration groups.
	 */
	public static final byte WF_INFO_BYTE_CURPAGE = 3;
	public static final byte WF_INFO_BYTE_PAGE_LINE = 5;

	public static final byte WF_INFO_BYTE_PAGE_TOTAL = 4;
	// 窗口系统
	//Window Message Info Define

	public static final byte WF_INFO_INT_TIME = 0;

	public static final byte WF_INFO_LONG_CURTIME = 1;

	public static final byte WF_INFO_LONG_OFFSET_TIME = 2;

	public static final byte WF_INFO_SHORT_STATUS = 6;

	public static final byte WIN_HEIGHT_EDITION_176_240=20;

	/**
	 * The window mode values are 1 << n for n = 1 to 5: ONE 2, TW0 4, THREE 8, FOUR 16, FIVE 32.
	 * Each is one bit, bit 0 (value 1) is free, and a sixth mode at 64 would be the last that
	 * keeps a byte positive.
	 */
	public static final byte WIN_MODE_FIVE = 32;
	//soke UI widonow type
	public static final byte WIN_MODE_FOUR = 16;
	
	public static final byte WIN_MODE_ONE = 2;
	
	public static final byte WIN_MODE_THREE = 8;
	
	public static final byte WIN_MODE_TW0 = 4;
	//窗口类型
	public static final short WNDTYPE_EQUIP_SYNSET_NORMAL = 100;
	public static final short WNDTYPE_EQUIP_SYNSET_SPECIAL = 101;
	/**
	 * The show modes 4 to 8 are a plain enumeration, not bits, so they are compared with ==.
	 */
	public static final byte WND_SHOW_MODE_CENTER = 7;
	public static final byte WND_SHOW_MODE_CENTER_FULL = 8;
	public static final byte WND_SHOW_MODE_FULL = 4;
	public static final byte WND_SHOW_MODE_NULL = 6;
	public static final byte WND_SHOW_MODE_WINDOW = 5;
	

	public static final byte WndSpes_NowPage = 1;

	public static final byte WndSpes_TotlePage = 2;

	public static final byte WndSpes_type = 0;
	// 消息列表
	public static final int _MSG_ACCOUNTCODE = 1618;
	/**
	 * The message type numbers lie between 1000 (_MSG_GENERAL) and 2500 (_MSG_INTERFACE) and are
	 * listed by name, not value. Three numbers have two names each: 1015, 1080 and 1081. Before
	 * adding a type, search for the number rather than the name.
	 */
	public static final int _MSG_ACCOUNTNEW = 1090;
	public static final int _MSG_ACHIEVE = 1609;
	public static final int _MSG_ACTION = 1010;
	public static final int _MSG_ACTNPC = 1142;
	public static final int _MSG_ACTQUEST = 1403;
	public static final int _MSG_ACTQUESTUNFINISHED = 1406;
	public static final int _MSG_ADDITIONITEMINFO = 1505;
	public static final int _MSG_ADDMENU = 1612;
	public static final int _MSG_ADDPOINT = 1128;
	public static final int _MSG_ARENA = 1530;
	public static final int _MSG_AUTOBATTLE = 1047;
	public static final int _MSG_AUTOFINDROAD = 1145;
	public static final int _MSG_BATTLE = 1040;
	public static final int _MSG_BATTLEACKEFFECT = 1059;
	public static final int _MSG_BATTLEACT = 1041;
	public static final int _MSG_BATTLEEND = 1049;
	public static final int _MSG_BATTLEGROUND = 1607;
	public static final int _MSG_BATTLEMODE = 1158;
	public static final int _MSG_BATTLEMSG = 1044;
	public static final int _MSG_BATTLERESULT = 1043;
	public static final int _MSG_BATTLE_ACK = 1042;
	public static final int _MSG_BATTLE_FLAG = 1039;
	public static final int _MSG_BOURSE = 1138;
	public static final int _MSG_BREEDING = 1503;
	public static final int _MSG_CALENDARACTION = 2402;
	public static final int _MSG_CASTTIME = 2405;
	public static final int _MSG_CHGMAPLINE = 1702;
	public static final int _MSG_CLIENTSTRING = 1602;
	public static final int _MSG_CLIENTUI = 1608;
	public static final int _MSG_CONNECTTYPE = 1074;
	public static final int _MSG_CONNECT_ANSWER = 1058;
	public static final int _MSG_CONNECT_EX = 1055;
	public static final int _MSG_CONNECT_EX1 = 1085;
	public static final int _MSG_CONNECT_EX2 = 1086;
	public static final int _MSG_CREATERANDNAME = 1083;
	public static final int _MSG_CURRENCYINFO = 1701;

	public static final int _MSG_DISCONNECT = 1054;
	public static final int _MSG_DUEL = 1616;
	public static final int _MSG_DURATIVEMAGIC = 2057;
	public static final int _MSG_EMONEYEXCHANGE = 1519;
	public static final int _MSG_EQUIPPHOTO = 1603;
	public static final int _MSG_EUDEMON = 1130;
	public static final int _MSG_EUDEMONATTRIB = 1134;
	public static final int _MSG_EUDEMONGAPTINFO = 1512;
	public static final int _MSG_EUDEMONGRADE = 1506;
	public static final int _MSG_EUDEMONINFO = 1127;
	public static final int _MSG_EUDEMONPACT = 1525;
	public static final int _MSG_EUDEMONRBNRQR = 1507;
	public static final int _MSG_EUDEMONSCHOOL = 1526;
	public static final int _MSG_EXPBALL = 2055;
	public static final int _MSG_EXTRASHOP = 1601;
	public static final int _MSG_FASTGAME = 1068;
	/**
	 * _MSG_FASTGAME1 (1080) and _MSG_FASTGAME2 (1081) equal _MSG_LOGIN_ROLE and _MSG_LOGIN_GAME
	 * below. A dispatcher keyed on the number reaches both pairs through one case each.
	 */
	public static final int _MSG_FASTGAME1 = 1080;
	public static final int _MSG_FASTGAME2 = 1081;
	
	public static final int _MSG_FASTLOGIN = 1067;
	public static final int _MSG_FIGHTERINFO = 1048;
	public static final int _MSG_FIGHTERINFOEX = 1405;
	public static final int _MSG_FRIEND = 1019;
	public static final int _MSG_FRIENDINFO = 2033;
	public static final int _MSG_FRIENDLY = 1516;
	public static final int _MSG_FRIEND_GETINFO = 1015;
	public static final int _MSG_GENERAL = 1000;
	/** 玩家上线祝福 */
	public static final int _MSG_GODBLESS = 1061;
	public static final int _MSG_HELP_MANUAL = 1531;

	public static final int _MSG_INSTANCE = 1170;
	public static final int _MSG_INTERFACE = 2500;
	public static final int _MSG_ITEM = 1009;
	public static final int _MSG_ITEMINFO = 1008;
	public static final int _MSG_ITEMTYPEINFO = 1032;
	public static final int _MSG_JIANLINGJIANG = 1143;
	public static final int _MSG_LEVELEXP = 2056;
	public static final int _MSG_LEVELUP = 1129;
	public static final int _MSG_LOGIN = 1051;
	public static final int _MSG_LOGINBACK = 1052;
	public static final int _MSG_LOGINEX = 1529;
	
	public static final int _MSG_LOGIN_GAME = 1081;
	
	public static final int _MSG_LOGIN_GUESTROLE = 1082;
	public static final int _MSG_LOGIN_ROLE = 1080;
	
	public static final int _MSG_LOGIN_SERVERLIST = 1073;
	
	public static final int _MSG_LOGIN_SERVERLISTNEW = 1077;
	public static final int _MSG_LOGOUTSERVER = 1035;
	public static final int _MSG_MAGIC = 1031;
	public static final int _MSG_MAGICINFO = 1103;
	public static final int _MSG_MAGICWEAPON = 1180;
	public static final int _MSG_MAILBOX = 1500;
	public static final int _MSG_MAPDATA = 1407;
	public static final int _MSG_MAPFINDROAD = 1141;
	public static final int _MSG_MAPINFO = 1110;
	public static final int _MSG_MAPITEM = 1101;
	public static final int _MSG_MAPPORTAL = 1126;
	public static final int _MSG_MAPROAD = 1144;
	public static final int _MSG_MARRIAGE = 1030;
	public static final int _MSG_MATERIALMADE = 1521;
	public static final int _MSG_MATERIALUP = 1520;
	public static final int _MSG_MEMBER_EQUIP = 1404;
	public static final int _MSG_MONSTERINFO = 1302;
	public static final int _MSG_MUSICPACKET = 1502;
	/**
	 * _MSG_NAME shares 1015 with _MSG_FRIEND_GETINFO, so a switch on message type can name only
	 * one of the two.
	 */
	public static final int _MSG_NAME = 1015;
	public static final int _MSG_NEWACCOUNTIP = 1066;
	
	public static final int _MSG_NPCINFO = 2030;
	public static final int _MSG_OPENQUERYINFO = 1513;
	public static final int _MSG_OUTSIDEBATTLE_RESULT = 1160;
	public static final int _MSG_PKGAME = 1518;
	public static final int _MSG_PKSPANN = 1610;
	public static final int _MSG_PLAYER = 1014;
	public static final int _MSG_PLAYERINFO = 1303;
	public static final int _MSG_PNGPACKET = 1501;
	public static final int _MSG_PRIOR_AWARD = 1139;
	public static final int _MSG_PVESYS = 2406;
	public static final int _MSG_RANK = 1151;
	public static final int _MSG_REGISTER = 1001;
	public static final int _MSG_REHEARSE = 1157;
	
	public static final int _MSG_REMITRMB = 1511;
	
	public static final int _MSG_REMITRMB_REMITMSG = 1517;
	public static final int _MSG_ROLLITEM = 1171;
	public static final int _MSG_SAFEKEY = 1179;
	public static final int _MSG_SETRECEIVEMESSAGE = 1528;
	public static final int _MSG_SHOP = 1033;
	public static final int _MSG_SHOPITEMTYPE = 1034;
	public static final int _MSG_SHOP_BUY_ITEM = 1400;
	public static final int _MSG_SHOP_UPDATE = 1401;
	public static final int _MSG_SHORTCUT = 1523;
	public static final int _MSG_SHOWUPDATE = 1527;
	public static final int _MSG_SKILLSTATUSEFFECT = 1060;
	public static final int _MSG_STAGEHELP = 1037;
	public static final int _MSG_STATUSEXMORE = 2401;
	public static final int _MSG_STATUSEXTIME = 1510;
	public static final int _MSG_SUBMITTED = 1617;
	
	public static final int _MSG_SUITEQUIP = 2404;
	public static final int _MSG_SWORN = 1178;
	
	public static final int _MSG_SYNATTRINFO = 1106;
	public static final int _MSG_SYNBUILD = 1604;
	
	public static final int _MSG_SYNCITY = 1177;
	
	public static final int _MSG_SYNDICATE = 1107;
	public static final int _MSG_SYNJOINMEMBERLIST = 1140;
	public static final int _MSG_SYNMEMBERLIST = 1137;
	public static final int _MSG_SYNNAMELIST = 1136;
	public static final int _MSG_SYNRELATION = 1700;
	public static final int _MSG_SYNWAR = 1176;
	public static final int _MSG_SYNWARINVITE = 1175;
	public static final int _MSG_SYSTEM_NOTICE = 1533;
	
	public static final int _MSG_TALK = 1004;

	public static final int _MSG_TARGET = 1524;
	
	public static final int _MSG_TASKDIALOG = 2032;
	public static final int _MSG_TASKNPC = 2031;
	public static final int _MSG_TEAM = 1023;
	public static final int _MSG_TEAMMEMBER = 1026;
	public static final int _MSG_TEAMWALK = 1038;
	public static final int _MSG_TICK = 1012;
	public static final int _MSG_TRADE = 1056;
	//课程结束，送师门经验and师德获取。 
	public static final int _MSG_TRAINING = 1062;
	
	
	public static final int _MSG_TRAINING_INFO = 1063;
	
	public static final int _MSG_TUTOR = 1132;
	
	public static final int _MSG_TUTOR_TARGETINFO = 1514;
	public static final int _MSG_TWICEAFFIRM = 1605;
	
	public static final int _MSG_UPDATE = 1078;
	public static final int _MSG_UPDATECLIENT = 1504;
	public static final int _MSG_USERATTRIB = 1017;
	public static final int _MSG_USERINFO = 1006;
	public static final int _MSG_USER_STRENGTH = 1532;
	public static final int _MSG_VIPHAIRSELL = 1509;
	
	public static final int _MSG_VIPSHOP = 1508;
	
	//AutoMove
	public static final int _MSG_WALK = 1005;
	public static final int _MSG_WALKEX = 1304;
	public static final int _MSG_WASHPOINT = 2403;
	/**
	 * The four text attribute codes are shorts 2006, 2026, 2101 and 2104. They sit in the same
	 * numeric band as some _MSG_ values, so compare them only against their own family.
	 */
	public static final short _TXTATR_CHATGM = 2026;
	public static final short _TXTATR_CRYOUT = 2104;
	public static final short _TXTATR_ENTRANCE = 2101;
	public static final short _TXTATR_FAMILY = 2006;
    


	/* custom角色属性名称显示数组 */
	public static String[] role_attr_str = {
		"*9名称：*0",
		"*9等级：*0",
		"*9经验：*0",
		"*9性别：*0",
		"*9种族：*0",
		"*9寿命：*0",
		"*9性格：*0",
		"力量：",
		"防御：",
		"体力：",
		"智力：",
		"敏捷：",
		"*9风攻：*0",
		"*9雷攻：*0",
		"*9水攻：*0",
		"*9火攻：*0",
		"*9土攻：*0",
		"*9风抗：*0",
		"*9雷抗：*0",
		"*9水抗：*0",
		"*9火抗：*0",
		"*9土抗：*0",
		"*9耐力资质：*0",
		"*9敏捷资质：*0",
		"*9成长率：*0",
		"*9悟性：*0",
		"*9根骨：*0",
		"*9体力：*0",
		"*9活力：*0",
		"金",
		"木",
		"水",
		"火",
		"土",
		"/小时",
		"*9饱食度：*0",
		"*9合成吸收度：*0"
	};
	
	/* custom道具属性名称显示数组 */
	public static String[] item_attr_str = {
		"攻击：",
		"法攻：",
		"防御：",
		"法防：",
		"命中：",
		"躲闪：",
		"速度：",
		"生命：",
		"法力：",
		"生命",
		"法力",
		"怒气:",
		"消耗"
	};
	
	/* custom道具资质属性名称显示数组 */
	public static String[] item_attr_sunstr = { 
		 "*9攻击资质：",
		 "*9法攻资质：",
		 "*9防御资质：",
		 "*9法防资质：",
		 "*9命中资质：",
		 "*9躲闪资质：",
		 "*9速度资质：",
	     "*9生命资质：",
		 "*9法力资质："
	};
	
	/* custom门派名称显示数组 */	
	public static String[] player_attr = {
		"人族",
		"妖族",
		"海族",
		"羽族",
		"无双城",
		"影舞门",
		"碧云宫",
		"蜀山派",
		"昆仑派",
		"蓬莱派",
		"星魂殿",
		"天玄宗",
		"人形系",
		"飞行系",
		"海洋系",
		"灵兽系",
		"鬼魂系",
		"男",
		"野猪",
		"女",
		"恐兽",
		"灵狐"
	};	
	
	/* custom聊天频道标签显示数组 */
	public static String[] chat_str = {
		" 1 世",
		" 2 私", 
		" 3 综", 
		" 4 帮 ",
		" 5 队", 
		" 6 家", 
		"7 插", 
		" 9 设",
		"0 图", 
		"* 色", 
		"表情", 
		"0[纯白]", 
		"1[黑色]", 
		"2[深红]", 
		"3[草绿]", 
		"4[天蓝]",
		"5[橙色]", 
		"6[黄色]", 
		"7[紫色]", 
		"8[深蓝]", 
		"9[淡黄]", 
		"[世]", 
		"[私]", 
		"[综]", 
		"[帮]",
		"[队]", 
		"[家]", 
		"[帮助]", 
		"[传]"
	};
	/* custom欢迎词显示数组 */ 	
	public static String[] welcome_Str = {"侠隐村长", "磐石谷主", "无忧领主", "踏云城主", "欢迎您进入天问的世界，请速与", "对话领取新手锦囊。"};
	
	
	/* custom商店名称显示数组 */
	public static String[] shop_str = {
		"积分商店", 
		"声望商店",
		"功德商店",
		"战功商店",
		"通宝商店",
		"兑换银两",
		"领取工资", 
		"领取仙晶", 
		"魔精商店"
	};
	

	/**
	 * EUDEMON_UPPPER_LIMIT is a non-final short, so readers fetch it from the field each time
	 * instead of receiving a compiled-in copy. Any code can lower or raise the limit at run time.
	 */
	public static short EUDEMON_UPPPER_LIMIT=4;		//出战宠物上限 4
	
	/**
	 * Entry i begins with the digit i, followed by the letters for that key in lower-then-upper
	 * pairs. For example, [7] holds the nine characters 7PpQqRrSs, while [0] and [1] hold only
	 * their digit. The array reference is final, but its elements can still be reassigned.
	 */
	public static final String[] KEY_CONENT= {  	//输入法选择文字
		"0",
		"1",
		"2AaBbCc",
		"3DdEeFf", 
		"4GgHhIi", 
		"5JjKkLl", 
		"6MmNnOo",
		"7PpQqRrSs", 
		"8TtUuVv", 
		"9WwXxYyZz"
	};	
	
	//颜色值数组
	public static final int[] colorValArray={
		0xffffff,
		0x676767,
		0xFF0000,
		0xFF00,
		0xfffc,
		0xff7108,
		0xFFFF00,
		0xFF00c0,
		0x3CFF,
		0xfcffb4,
		0xa8a8a8
	};
	
	/**
	 * These page sizes and MSG_SYNRELATIONLIST_QUERY are non-final bytes. Their current values are
	 * read at run time, not inlined, and any code can change them.
	 */
	public static byte TEAMLIST_PER_PAGE_AMOUNT = 8; 
	public static byte MSG_SYNRELATIONLIST_QUERY = 1;
	public static byte SYNCTRL_PER_PAGE_AMOUNT = 8;
	public static byte MAINMENU_MAP_NUMBER_PER_PAGE = 6;
	public static byte MAINMENU_TASK_NUMBER_PER_PAGE = 6;
	
	

	
	/*************************************************系统键值******************************************************/
	public static final short[] KEY_VALUE={
		-7, -6, -3, -4, -1, -2, -5,
		42, 35,
		48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
		49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61,
		62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
		-8
	};
	/**
	 * Color_Type is seven rows of ten 0xRRGGBB values. Row 0's first four entries equal the
	 * starting values of COLOR_WNDBK, COLOR_LINEBK_ONE, COLOR_LINEBK_TWO and COLOR_LINEBK_THERE,
	 * and its fifth entry is 0. The outer array is final, but its rows and entries are not, so
	 * values can be overwritten.
	 */
	public static final int[][] Color_Type={		//用户界面颜色表
		{0x092c3f,	0xb2ffff,	0x1f9eac,	0x1dc68f,	0,	0x45b7dc,	0x2e7b95,	0x092c3f,	0xaceef7, 0x86d8e3 	 },
		{0x69554c,	0xf8eaa3,	0xa89a53,	0x554700,	0x9e9460,	0xffeb74,	0xbf8e66,	0x9f9550,	0xffffff,	0xfff36d},
		{0x504a60,	0xcfcaca,	0x947291,	0x423944,	0x524968,	0xb5a7a6,	0xa2789e,	0x504f6a,	0xffffff,	0xe292d5},
		{0x5a4d31,	0xfbe997,	0x63230a,	0x020304,	0x796136,	0xfbe997,	0xcfac5a,	0x185687,	0x4caad6,	0xffffff},
		{0x333834,	0x9dad73,	0x5d4f29,	0x33321e,	0x454a3c,	0xa8b791,	0xa2b38a,	0x77855e,	0xe4e9db,	0xeff4e7},
		{0x591716,	0xe26e3b,	0x964622,	0x6b321e,	0x3a1211,	0xe26e3b,	0xc14f4d,	0xc14f4d,	0xeeeeee,	0xe57b78},
		{0x640017,	0xd80031,	0x9e0024,	0x640017,	0xd80031,	0xff7e00,	0xff7e00,	0xd81e00,	0xffdb00,	0xffdb00}
	};
	/**
	 * These colour fields are non-final ints, so they hold whatever was last stored and any code
	 * can change them. Readers see the current value rather than a compiled-in copy.
	 */
	public static int COLOR_WNDBK=0x092c3f;							  
	public static int COLOR_LINEBK_ONE=0xb2ffff;
	public static int COLOR_LINEBK_TWO=0x1f9eac;
	public static int COLOR_LINEBK_THERE=0x1dc68f;
	
	/**
	 * The button colours are separate starting values; none of the six appears in Color_Type row
	 * 0.
	 */
	public static int COLOR_Button_OutOne=0x4783a2;
	public static int COLOR_Button_OutTwo=0x579ec2;
	public static int COLOR_Button_BK=0x396d88;
	public static int COLOR_Button_Focuse_OutOne=0x54b4cb;
	public static int COLOR_Button_Focuse_OutTwo=0xa0f2f5;
	public static int COLOR_Button_Focuse_BK=0x4ca1b6;

	/**
	 * The window ids and landingConfig are mutable ints starting at 0, 0, 3 and 0, shared by every
	 * class that reads them.
	 */
	public static int CREATE_MENU_WNDID=0;
	public static int CREATE_BAG_WNDID=0;
	public static int SALE_WNDID=3;
	public static int landingConfig = 0;
	
	public  static  String ClientVecStr = "1.82";  
	/**
	 * fontSmall is not a compile-time constant, so Font.getFont runs during class initialization.
	 * That happens the first time an array, this font or a non-final field of Const is read.
	 * Reading only the primitive or String constants never triggers it, since their values are
	 * already copied into the reader.
	 */
	public static final Font fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);		//小字体
    /**
     * Each position table is two rows of ten shorts. The _240 and _480 variants keep the same
     * shape, so an index valid in one is valid in all three. The arrays are mutable, so a write to
     * one row changes it for every reader.
     */
    public static short[][] fourPosPlayerXY = {{98, 127, 68, 156, 38, 80, 109, 50, 138, 20}, 
	                                                  {163, 150, 176, 137, 189, 142, 129, 155, 116, 168}
                                                     };			/* 己方位置坐标 */
    public static short[][] fourPosPlayerXY_240 = {{135, 173, 97, 211, 59, 109, 147, 71, 185, 33}, 
	                                                  	{239, 222, 257, 205, 274, 202, 185, 220, 168, 237}
                                                 		};			/* 己方位置坐标(240) */
    public static short[][] fourPosPlayerXY_480 = {{205, 243, 167, 281, 129, 179, 217, 141, 255, 103}, 
	                                                  	 {299, 282, 317, 265, 334, 262, 255, 300, 228, 297}
                                                 		};			/* 己方位置坐标(480) */
    /**
     * The boss tables use the same two-rows-of-ten shape as the own-side tables, again in base,
     * 240 and 480 versions.
     */
    public static short[][] eightPosBossMonsterXY = {{101, 73, 128, 45, 155, 76, 48, 103, 20, 130}, 
            												{90, 100, 80, 110, 70, 64, 74, 54, 84, 44}
    													   };		/* BOSS方位置坐标 */
    public static short[][] eightPosBossMonsterXY_240 = {{130, 92, 168, 54, 206, 106, 68, 144, 30, 182}, 
															   {116, 131, 101, 146, 86, 80, 95, 65, 110, 50}
    														  };	/* BOSS方位置坐标(240) */
    public static short[][] eightPosBossMonsterXY_480 = {{135, 97, 173, 59, 211, 111, 73, 149, 35, 187}, 
            												   {156, 171, 141, 186, 126, 120, 125, 105, 140, 90}
    														  };	/* BOSS方位置坐标(480) */

    /* 每帧毫秒数 */
    public static int MS_PER_FRAME = 100;    	
    /* 角色模拟键盘移速阀值（毫秒） */
    public static int MS_KEY_SPEED  = 100;
	
    /**
     * Both two-entry message arrays use the same order: index 0 reports switching the feature on
     * and index 1 switching it off.
     */
    public static final String[] TEAMLEADER_OPER_AUTOASKING = { 	/*组队设置自动/手动邀请提示文字*/
	    		"您已开启了队伍的自动邀请功能", 
	    		"您已关闭了队伍的自动邀请功能"
	    };
	    public static final String[] TEAMLEADER_OPER_REFUSEASK = { 	/*组队设置拒组/接收组队提示文字*/
	    		"您已开启了队伍的拒组功能", 
	    		"您已关闭了队伍的拒组功能"
	    };
	    /**
	     * Because these flags are volatile, a write on one thread is seen by later reads on
	     * others. A read followed by a write, such as toggling, is still not atomic, so two
	     * threads flipping the same flag at once can lose one flip.
	     */
	    public static volatile boolean autoAskingFlag = false;			/* 组队设置默认自动/手动邀请组队标志 */
	    public static volatile boolean refuseAskingJoinTeam = false;				/* 组队设置默认拒绝/接收组队标志 */
		
	    /**
	     * This flag and the calendar page count below are plain mutable statics without volatile,
	     * unlike the two team flags above.
	     */
	    public static boolean S_SHOWOTHERTEAMLEADERMEMBERNUM = false; //队长查看其他队伍人数
	    public static byte CALENDAR_PAGECONTEXTCOUNT_BYTE = 6; // 日历模块
	    /**
	     * The full titles fill positions 0 to 8 and the short forms 9 to 17, so each short form
	     * sits nine places after its title. Adding a title to one half without the other breaks
	     * that fixed offset of 9.
	     */
	    public static final String[] syn_rank_str={//帮派职位名称
			"帮主","帮主夫人","副帮主","副帮主夫人","护法","堂主","帮派精英","普通帮众","见习帮众",
			"*主","","*副","","*护","*堂","*精","*众","*习"
		};
		/**
		 * syn_text_str has 41 entries: positions 0 to 17 hold ".." fillers, 18 to 38 hold labels,
		 * and 39 and 40 are fillers again. For example, [29] reads 退帮 and [38] reads 帮派约战. The
		 * trailing comma after the last entry is legal in a Java array initializer and adds no
		 * element.
		 */
		public static final String[] syn_text_str={
			"..","..","..","..","..","..","..","..","..",
			"..","..","..","..","..",
		  	"..","..","..","..","*9离线/在线：*0","招收成员",
			"成员管理","申请","帮派解散","帮派宗旨","帮派告示","帮派大事",	   
			"帮派捐献","成员一览","工资查看","退帮",
		    "禅让","管理","公告",
		    "关系","设置同盟","设置敌对","解除同盟","解除敌对","帮派约战",	
			"..","..",	
		}; 
	    /**
	     * MINI_MAP_WIDTH_CURRENTMAP is a mutable int starting at 320, five times the fixed
	     * MINI_MAP_WIDTH_GAMESCREEN of 64.
	     */
	    public static int MINI_MAP_WIDTH_CURRENTMAP = 320 ;				/* 当前小地图 宽度*/
	    
		/**
		 * loginServerIP is a non-final String in host:port form. Reassigning it changes the
		 * endpoint for every later reader, and unlike a final String constant it is not copied
		 * into other classes at compile time.
		 */
		public static String loginServerIP = "account.login.example:5911"; 		//登录服务器
	/* custom按钮、菜单文字 */
	public static final String[] button_str = {
		/*0*/ "菜单", "返回", "查看", "使用", "移动", "丢弃", "确定", "存入", "取出", "购买",
		/*10*/ "出售", "鉴定", "私聊", "删除好友", "黑名单", "采集", "选择", "镶嵌", "放入", "取下",
		/*20*/ "交易", "", "", "加为好友", "", "", "学习", "升级", "", "",
		/*30*/ "攻击", "法术", "", "物品", "召唤", "捕捉", "防御", "自动", "逃跑", "门派：",
		/*40*/ "", "删除", "购买", "查看", "查看卖家", "加为好友", "", "状态", "材料", "",
		/*50*/ "仙晶商店", "", "批准", "拒绝", "任命", "开除", "等级", "联系卖家", "交流", "辅助",
		/*60*/ "", "", "临", "", "禅让", "遗忘", "兑换", "宠物排行", "", "",
		/*70*/ "", "", "", "", "", "", "", "", "自动寻路", "技能",
		/*80*/ "任务", "地图", "聊天", "夫妻聊天", "周围玩家", "交友", "显示模式", "选中NPC", "向上", "向下",
		/*90*/ "向左", "向右", "普通攻击", "选择技能", "自动捕捉", "设置", "", "组队切磋", "", "",
		/*100*/ "临时背包", "", "", "", "", "人物称号", "背包", "属性", "改名", "放生",
		/*110*/ "", "套装", "提交", "邮件", "个人空间", "社交", "寻找队伍", "特技", "竞技", "帮助",
		/*120*/ "决斗", "", "我的队伍", "", "", "", "", "", "", "",
		/*130*/ "", "", "充值", "注册", "赌金", "人数", "等级", "时间", "金额", "次数",
		/*140*/ "保护", "更换", "拆分", "展示", "", "留言板", "宠物", "评分", "掠阵", "培养",
		/*150*/ "属性", "坐骑", "可接任务", "副本进度", "世界地图", "留言板", "广播", "自动寻路中", "法宝", "状态",
		/*160*/ "显名", "显聊", "自动行走", "摘取"
	};
	/* custom窗口标题、菜单及提示文字 */
	public static final String[] text_str = {
		/*0*/ "商店", "", "", "", "", "帮派活动", "", "人物属性", "", "",
		/*10*/ "鉴定结果", "", "", "技能书", "", "", "", "寻找好友", "", "装备鉴定",
		/*20*/ "", "查看信息", "加为好友", "加入黑名单", "宠物交易", "物品交易", "", "", "", "",
		/*30*/ "", "", "", "", "", "", "", "", "", "",
		/*40*/ "", "申请列表", "", "当前地图", "", "", "", "", "", "",
		/*50*/ "", "", "宠物列表", "宠物属性", "", "", "黑名单", "创建队伍", "自动入队", "队伍列表",
		/*60*/ "拒绝组队", "请离", "授旗", "离开队伍", "查看信息", "私聊", "", "赠送", "邀请组队", "任务列表",
		/*70*/ "", "", "人物技能", "", "", "", "", "", "", "",
		/*80*/ "", "", "", "可接任务", "已接任务", "人物", "好友", "队伍", "任务", "",
		/*90*/ "", "", "帮派", "", "帮派列表", "宠物", "", "", "", "",
		/*100*/ "", "", "", "", "", "选择", "", "技能设置", "", "本次洗点需要花费",
		/*110*/ "银两，确定要洗点吗？", "属性点没有变化！", "确定要洗点吗？", "", "", "", "", "", "师徒", "我的师父",
		/*120*/ "我的徒弟", "收徒", "拜师", "", "", "", "", "", "", "帮派成员",
		/*130*/ "领取工资", "邀请入帮", "", "孵化", "", "", "", "", "", "等级：",
		/*140*/ "", "", "", "帮派结盟", "帮派敌对", "申请入盟", "", "", "", "",
		/*150*/ "级", "", "", "切磋", "名字", "等级", "帮派", "组队切磋", "", "",
		/*160*/ "", "", "", "", "", "", "", "宠物图鉴", "地图", "系统",
		/*170*/ "切换角色", "", "积分", "胜场", "排名", "", "开启", "取消", "总场次", "胜利场次",
		/*180*/ "失败场次", "平局场次", "连胜次数", "最高连胜", "赛季积分", "赛季排名", "获得荣誉", "剩余次数", "排名", "积分",
		/*190*/ "", "积分：", "", "", "帮派排行", "", "申请加入", "", "", "",
		/*200*/ "", "", "", "", "帐号绑定", "世界地图", "意见反馈", "版本更新", "系统公告", "评价客服"
	};
	/* 资源路径前缀（[4]为第三个联网方式选项） */
	public static final String[] pathsStr = {"/o/", "/ui/", "/png/", "/sprite/", "移动", "", "/spng/"};
	/* 光圈、连接动画及战斗标记所用精灵 */
	public static final String m_Isp203 = "2030000";
	/* custom宠物属性名称 */
	public static final String[] PETSTR = {
		/*0*/ "名称：", "", "", "", "", "成长率", "", "", "", "",
		/*10*/ "", "", "", "", "", "", "", "体力资质", "法力资质", "攻击资质",
		/*20*/ "防御资质", "速度资质", "躲闪资质", "", "", "", "", "", "", "",
		/*30*/ "", "", "", "", "", "", "宠物孵化"
	};
	/* 快捷键位名称：0-9键, *键, #键 */
	public static final String[] KEYNAME = {"[0]键", "[1]键", "[2]键", "[3]键", "[4]键", "[5]键", "[6]键", "[7]键", "[8]键", "[9]键", "[*]键", "[#]键"};
	/* custom其他提示、标签及菜单文字 */
	public static final String[] other_str = {
		/*0*/ "抵制不良游戏 拒绝盗版游戏", "适度游戏 享受健康生活", "该技能已达到最高等级", "周围没有玩家", "", "http://account.server.example:5911", "*9名称：", "*9数量：*0", "", "",
		/*10*/ "物品", "", "", "", "*0，确定要丢弃吗？", "", "背包已扩充到最大", "", "", "",
		/*20*/ "仓库已扩充到最大", "", "", "", "阶", "", "", "", "*9等级：", "",
		/*30*/ "正在寻路", "您确定要将物品赠送给", "您的仙晶不足，还需要", "", "", "银两：", "", "普通", "良好", "优秀",
		/*40*/ "卓越", "完美", "", "吗？", "", "", "", "请先锁定交易", "", "",
		/*50*/ "请选择要鉴定的技能书", "银两不足，无法鉴定该技能书", "仙晶不足，无法鉴定该技能书", "", "", "该物品只能在战斗中使用", "*9生命：*0", "*9法力：*0", "*9怒气：*0", "*9体力：*0",
		/*60*/ "*9活力：*0", "*9寿命：*0", "请先选择要合成的物品", "材料不足", "", "", "", "", "合成完成", "第",
		/*70*/ "次", "共", "不限次数", "申请已提交", "", "", "已到达目的地", "自动寻路已中断", "光标位置", "当前位置",
		/*80*/ "目标位置无法到达", "", "", "", "", "", "您的银两不足，当前银两：", "交易栏已满", "交易金额不能超过9000万", "",
		/*90*/ "", "", "分钟", "", "", "", "小时", "*9修炼说明：*0", "", "邀请入队",
		/*100*/ "", "", "", "", "", "", "", "", "", "",
		/*110*/ "", "", "流量查询", "", "", "", "", "找不到可以到达的路径", "等级", "",
		/*120*/ "银两", "", "", "*9建筑物银仓：*0", "*9机器人仓库", "", "", "提示", "您还没有开通离线挂机功能", "",
		/*130*/ "已开启自动入队", "已关闭自动入队", "", "", "", "", "", "", "", "*9状态：",
		/*140*/ "休息", "出战", "修炼", "资质", "", "", "", "该宠物正在修炼中，无法出战", "确定要放生", "",
		/*150*/ "", "请输入宠物的新名字", "", "", "", "确定要解散队伍吗？", "确定要离开队伍吗？", "确定要将", "确定要将队长移交给", "",
		/*160*/ "取回", "不能对自己进行此操作", "确定要删除好友", "吗？", "确定要将", "加入黑名单吗？", "潜能：", "花费：", "", "",
		/*170*/ "", "移除点数：", "学习该技能将优先消耗储备金，是否继续？", "", "", "", "", "普通", "精良", "稀有",
		/*180*/ "史诗", "传说", "", "", "", "", "", "", "请输入人物名字", "",
		/*190*/ "", "", "", "", "", "暂无出售的物品", "条件不足，无法学习该技能", "", "", "",
		/*200*/ "", "", "", "", "", "", "", "", "", "",
		/*210*/ "", "", "取消", "", "名字：", "", "", "请输入捐献金额", "", "",
		/*220*/ "", "", "未装备", "头盔", "护肩", "衣服", "腰带", "裤子", "项链", "披风",
		/*230*/ "护腕", "手套", "鞋子", "戒指", "佩饰", "武器", "", "", "", "",
		/*240*/ "", "", "", "", "", "", "", "", "", "",
		/*250*/ "", "", "", "", "", "状态", "", "", "", "",
		/*260*/ "", "", "", "", "", "", "", "", "", "",
		/*270*/ "", "", "", "", "", "", "", "", "无", "",
		/*280*/ "", "元", "", "", "", "吗？", "请离队伍吗？", "", "", "",
		/*290*/ "", "", "", "", "", "", "", "", "", "",
		/*300*/ "", "", "邀请您加入", "，是否同意？", "请求与贵帮结为同盟", "", "", "", "", "技能等级已达上限",
		/*310*/ "确定要与", "", "", "", "关系吗", "当前无法进行", "", "", "", "",
		/*320*/ "", "", "", "", "", "", "自动邀请", "拒绝组队", "", "",
		/*330*/ "", "设置", "", "", "", "", "", "", "", "",
		/*340*/ "", "", "", "声望", "", "", "任意键取消", "赠送", "", "查看属性",
		/*350*/ "选择宠物", "CMWAP", "CMNET", "", "", "", "", "", "", "领取",
		/*360*/ "已锁定", "正常", "装备后绑定", "", "", "", "*9所需银两：*0", "*9所需仙晶：*0", "购买数量", "目标地图无法到达",
		/*370*/ "对方队伍向您发起切磋，是否接受？", "请输入账号", "请输入密码", "请输入内容", "请输入玩家名字", "请输入", "账号不能为空", "账号只能由字母和数字组成", "密码不能为空", "密码只能由字母和数字组成",
		/*380*/ "未上榜", "自动PK未", "自动PK倒计时：", "秒", "赛季第", "期", "", "存入保险箱", "仙晶：", "您还没有宠物",
		/*390*/ "没有可以喂养的食物", "输入的数值过大", "只能放入一只宠物", "出战中的宠物不能", "该物品已加锁，无法赠送", "您已关闭切磋功能", "对方已经在队伍中", "", "", "",
		/*400*/ "该功能暂未开放", "选择服务器", "创建人物", "选择", "", "回收阶段：", "", "", "", "确定要出售",
		/*410*/ "出售价格", "价格", "出售价格", "", "仓库银两", "携带银两", "请输入要取出的银两数量_仓库银两：", "请输入要存入的银两数量_携带银两：", "银两数量", "无法加入",
		/*420*/ "", "", "", "", "", "全部显示", "只显示队友", "只显示NPC", "删除人物需要验证密码", "",
		/*430*/ "", "生命+", "法力+", "攻击+", "防御+", "速度+", "潜能+", "", "", "",
		/*440*/ "", "", "", "", "挑战者信息", "等待应答", "竞技场挑战", "对方向您发起挑战", "剩余应答时间：", "",
		/*450*/ "", "", "", "", "", "", "", "", "", "",
		/*460*/ "", "", "", "", "只能在非战斗状态下使用", "只能在战斗中使用", "战斗和非战斗中均可使用", "说明：", "合成材料", "任务物品",
		/*470*/ "未鉴定", "已鉴定", "储备金：", "请先选择一名玩家", "周围没有可邀请的玩家", "储备金", "贡献", "无", "品质：", "耐久：",
		/*480*/ "", "已关闭", "已开启", "当前显示模式：", "", "银两不足，无法鉴定", "已有装备", "消耗银币", "第", "次扩充仓库需要",
		/*490*/ "仙晶，扩充后容量为", "格，确定要扩充吗？", "次扩充背包需要", "仙晶，扩充后容量为", "仙晶才能扩充背包", "", "", "", "已达到最高等级，无法继续学习", "",
		/*500*/ "", "", "", "", "", "", "", "", "", "",
		/*510*/ "", "", "元", "", "名称", "等级", "银两", "价格(银两)", "暂无出售的宠物", "立即购买",
		/*520*/ "", "", "", "恭喜您升级了！", "", "剩余", "次自动战斗", "", "", "",
		/*530*/ "", "", "", "", "", "选择宠物品质", "", "选择物品品质", "确定要将两只宠物进行合成吗？", "请先放入两只要合成的宠物",
		/*540*/ "宠物等级达到20级才能合成", "该宠物已放入副宠栏", "该宠物已放入主宠栏", "", "宠物：", "等级：", "评分：", "不能对该目标使用", "逃跑成功", "逃跑失败",
		/*550*/ "", "*9 [5]键恢复", "宠物等级高于人物等级6级以上，无法出战", "离线", "暂无夫妻聊天消息", "", "", "", "", "",
		/*560*/ "系统设置", "", "", "", "", "", "", "", "", "",
		/*570*/ "", "", "", "  价格：", "", "", "", "已接受挑战", "", "",
		/*580*/ "", "", "", "", "", "", "", "", "", "",
		/*590*/ "物品无法丢弃", "该物品不能存入仓库", "*0为贵重物品，需要对方确认后才能交易，确定吗？", "该物品无法交易", "跟随队长时不能寻路", "该物品无法赠送", "*0为贵重物品，需要对方确认后才能赠送，确定吗？", "", "", "当前地图不能组队",
		/*600*/ "*9特效：*4", "*9套装属性：*4", "在这里您可以用仙晶兑换银两。", "在这里您可以用银两兑换仙晶。", "请输入", "", "", "", "的数量", "",
		/*610*/ "", "", "使用左右方向键可以翻页查看", "仙晶", "", "", "充值账号：", "充值账号", "支付", "兑换",
		/*620*/ "数量", "删除人物", "登入", "", "", "您没有出战的宠物", "", "", "", "",
		/*630*/ "", "", "", "", "", "该物品已绑定，无法交易", "该物品已绑定，无法赠送", "", "", "",
		/*640*/ "", "", "", "", "", "创建家族", "加入家族", "家族信息", "家族成员", "退出家族",
		/*650*/ "招收成员", "家族管理", "解散家族", "", "安全锁已开启，无法进行此操作", "移除的点数超出允许范围", "移除", "凡品", "良品", "上品",
		/*660*/ "极品", "神品", "粗糙", "级", "折扣", "时间", "数量"
	};
}
