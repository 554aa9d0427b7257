package work.api;

public class Const {
	
	/**
	 * Apply-list submenu positions 0 to 4 are in display order. The leader submenu below shifts by
	 * one because APPLYIN takes slot 0.
	 */
	public static final int TEAM_APPLYLIST_SUBMENU_PERMITIN = 0;
	public static final int TEAM_APPLYLIST_SUBMENU_DENNYIN = 1;
	public static final int TEAM_APPLYLIST_SUBMENU_SHOWINFO = 2;
	public static final int TEAM_APPLYLIST_SUBMENU_PRIVATETALK = 3;
	public static final int TEAM_APPLYLIST_SUBMENU_BECOMEFRIEND = 4;
	/**
	 * User-facing message shown when the team is full. Changing it changes what players read.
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
	
	public static final short TEMACT_WINGS_ATTUNEMENT_SUCCESS = 143;
	public static final byte TEMPITEM_AMOUNT = 6;
	public static final byte TEMPOBJECT_ITEM = 5;
	public static final byte TEMP_INDEX2 = 3;
	
	public static final byte TILE_EXTRA_X = 0;
	public static final byte TILE_EXTRA_Y = 0;
	public static final byte TIP_MODE_SYN_CAMPAIGN_WAR = 8;// 攻占联盟城
	public static final byte TIP_MODE_SYN_CAMPAIGN_WAR_PRE = 16;
	public static final boolean TOPLEFTCORNOR_SHOW_MEMBER_LEVEL = true;
	public static final byte TOSURE_INDEX = 2;
	
	public static final byte TOTALPAGE_SHORT = 1;
	public static final byte TRADE_ITEMINFO_UNSHOW = 20;// 不显示
	public static final byte TRANS_COLOR_PERENT = 7;
	
	public final static byte TRANS_IMAGE_HEIGHT = 5;// 绘制背影图片上，渐变色高度
	/**
	 * The TUROR_ACT and TUTOR_ACT codes share one action number space, from 1 to 27. Every value
	 * must stay distinct across both spellings, or two actions become indistinguishable.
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
	 * The tutor status values are separate bits (1, 2, 4, 16, 32, 64, 128), so one status can hold
	 * several roles at once. TUTOR_NONE is 0 and has no bit, so test it by equality, not with &.
	 * They are short because 128 does not fit in a signed byte.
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
	 * Same bit (0x400) as UI_STRINGLIST_MENU_ABOUTH, so a flag word holding both cannot tell them
	 * apart.
	 */
	public static final int UI_CTRL_GRID_ABOUTH = 0x400;
	/**
	 * Editor style flags take the bits 0x1, 0x2, 0x4 and 0x8 and are meant to be ORed. For
	 * example, a bordered numeric password field is 0x1 | 0x2 | 0x8 = 0xB.
	 */
	public static final byte UI_EDIT_CHARTYPE_ALL = 0x4;// 所有字符
	public static final byte UI_EDIT_CHARTYPE_NUMBER = 0x8;// 数字
	
	public static final byte UI_EDIT_LINE_BORDER_YES = 0x1;// 边框
	public static final byte UI_EDIT_PASSWORD_YES = 0x2;// 密码
	
	public static final byte UI_IMAGE_BUTTON_BK_H_MIRROR = 2;
	public static final byte UI_IMAGE_BUTTON_BK_V_MIRROR = 1;
	/**
	 * These use the same bits, 0x4 and 0x8, as the editor char types above. Keep the two flag
	 * groups in separate fields so their bits do not collide.
	 */
	public static final int UI_OPTIMIZE_TOUCH_SCREEN_YES = 0x4;
	public static final int UI_OPTIMIZE_VISIABLE_YES = 0x8;
	public static final byte UI_STRINGLIST_IMAGE_LIST_SWING_NO = 0;
	public static final byte UI_STRINGLIST_IMAGE_LIST_SWING_YES = 1;
	public static final byte UI_STRINGLIST_LIST_BOX = 32;
	public static final int UI_STRINGLIST_MENU = 0x80;
	public static final int UI_STRINGLIST_MENU_ABOUTH = 0x400;
	public static final byte UP = 2;
	public static final byte USEFOOD_BYTE_ACTION = 1;
	public static final byte USEFOOD_BYTE_FOODID = 3;
	public static final byte USEFOOD_BYTE_MAX_PAGE = 6;
	public static final byte USEFOOD_BYTE_MENU_ACTION = 2;
	public static final byte USEFOOD_BYTE_NOW_PAGE = 5;
	/**
	 * The USEFOOD_BYTE values 0 to 6 are slot indices into one record, so each slot needs its own
	 * index.
	 */
	public static final byte USEFOOD_BYTE_RUNOUT = 0;
	public static final byte USEFOOD_BYTE_SKILLNAME = 4;
	/**
	 * The cast is not needed for 36, but it keeps the byte type explicit.
	 */
	public static final byte USERINFO_CHANGE_USERATTRIBUTE = (byte) 36;
	/**
	 * Food-use action codes must stay unique, because one byte selects which handler applies.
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
	 * Shop action codes are 1, 2, 3 and 5, so 4 is not part of this set.
	 */
	public static final byte VIPSHOPACT_ADD = 2;// 玩家一次加一件商品进购物车，取商品
	public static final byte VIPSHOPACT_BUY = 3;// 购物车中的商品进行结帐
	public static final byte VIPSHOPACT_CLEAR = 1;// 清空购物车
	public static final byte VIPSHOPACT_CLEAR_NEW = 5;// 计算完普通商品和高级商品的信息之后，清空购物车
	/**
	 * The virtual key codes start at 10000 so they stay clear of ordinary key codes and still fit
	 * in a short (max 32767).
	 */
	public static final short VIR_KEY_VALUE_LEFT_DOWN = 10001;
	public static final short VIR_KEY_VALUE_LEFT_UP = 10000;//虚拟按键
	public static final short VIR_KEY_VALUE_RIGHT_DOWN = 10003;
	public static final short VIR_KEY_VALUE_RIGHT_UP = 10002;
	
	public static final byte WALK_ACT_AUTO_BATTLE = 1;// 给服务器发送自动战斗
	/**
	 * This is the only non-final field here, so it is shared mutable state for the whole process.
	 * Every reader sees whatever value was last written. The final fields are compile-time
	 * constants, so a changed value reaches other classes only when they are rebuilt.
	 */
	public static boolean WALK_AUTO = false;// 是否正在自动走
	public static final byte WALK_SPEED = 6;
	public static final byte WASHPOINT_ACT_EUDEMON_OK = 6;// 进入洗点
	public static final byte WASHPOINT_ACT_EUDEMON_QUERY = 5;// 查询精灵信息成功
	public static final byte WASHPOINT_ACT_EUDEMON_REQUEST = 4;// 查询是否洗点
	//洗点
	public static final byte WASHPOINT_ACT_NONE = (byte) 0;//空命令
	public static final byte WASHPOINT_ACT_PLAYER_FAILED = 3;// 人物洗点失败
	public static final byte WASHPOINT_ACT_PLAYER_OK = 2;// 人物洗点成功
	/**
	 * Wash-point actions 0 to 7 are a single code space, with 0 as the empty command. New actions
	 * need an unused number.
	 */
	public static final byte WASHPOINT_ACT_PLAYER_QUERY = 1;// 查询人物信息
	public static final byte WASHPOINT_ACT_SYNEUDEMON_DATA = 7;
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
	 * The WIN_MODE values are single bits (2, 4, 8, 16, 32), so they can be combined with | and
	 * tested with &. Only 64 is left as a higher bit that fits in a signed byte, because 128
	 * overflows to -128.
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
	public static final byte WND_SHOW_MODE_CENTER = 7;
	public static final byte WND_SHOW_MODE_CENTER_FULL = 8;
	public static final byte WND_SHOW_MODE_FULL = 4;
	public static final byte WND_SHOW_MODE_NULL = 6;
	public static final byte WND_SHOW_MODE_WINDOW = 5;
	

	/**
	 * Window spec slots 0 to 2: type, current page and total pages.
	 */
	public static final byte WndSpes_NowPage = 1;

	public static final byte WndSpes_TotlePage = 2;

	public static final byte WndSpes_type = 0;
	// 消息列表
	public static final int _MSG_ACCOUNTCODE = 1618;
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
	
	/**
	 * Same value as _MSG_FASTGAME2 (1081), and _MSG_LOGIN_ROLE below shares 1080 with
	 * _MSG_FASTGAME1. A message id alone cannot tell the two names apart, and one switch cannot
	 * use both names as case labels because Java rejects duplicate case constants.
	 */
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
	 * Same value as _MSG_FRIEND_GETINFO (1015), so the same duplicate-label limit applies to this
	 * pair in a switch.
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
	public static final short _TXTATR_CHATGM = 2026;
	public static final short _TXTATR_CRYOUT = 2104;
	public static final short _TXTATR_ENTRANCE = 2101;
	public static final short _TXTATR_FAMILY = 2006;
    

}
