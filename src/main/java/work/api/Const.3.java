package work.api;

/**
 * Shared constant table; other files read these values by name, so a value change alters behaviour
 * everywhere it is read, not just in this file.
 */
public class Const
{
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
	 * KEY_CMD_DRAGGED through KEY_LOCK_UPDATA are distinct single bits (1, 2, 4, 8, 0x10, 0x20,
	 * 0x40), so they can be OR-ed into one byte and tested with a mask; a new flag needs an unused
	 * bit, and 0x80 would make the byte negative.
	 */
	public final static byte KEY_LOCK_UPDATA                = 0X40;

	/**左*/
	public final static byte KEY_LEFTSOFT = 1;
	/**
	 * Key indexes 0 to 18 are separate from the bit flags above: KEY_LEFTSOFT and KEY_CMD_DRAGGED
	 * are both 1 but mean different things, so never mix the two sets in one mask.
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
	 * The digit keys run without gaps from KEY_NUM0 = 9 to KEY_NUM9 = 18, so a digit can be found
	 * as index minus KEY_NUM0; for example, KEY_NUM7 = 16 gives 16 - 9 = 7.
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
	 * KEY_START (9) and KEYEND (18) equal KEY_NUM0 and KEY_NUM9, so a range from KEY_START to
	 * KEYEND inclusive covers exactly the ten digit keys; renumbering the digits means updating
	 * both bounds.
	 */
	public final static int KEYEND = 18;
	public final static int KEY_START = 9;
	
	// < 以下为新的屏蔽使用的定义
	public static final byte KEY_A    = 0x13;
	/**
	 * Letter keys run from 0x13 (19) for A to 0x2C (44) for Z, with ESC at 0x2D, starting just
	 * past KEY_NUM9 = 18 so they do not overlap the older key indexes.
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
	 * KEY_N = 0x20 has the same value as the KEY_UPDATAFOCUSED bit flag; this is only harmless
	 * while key indexes and bit flags are kept in separate variables.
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
	
	public static final byte KEY_ESC = 0x2d;	
	// < 以上为新的屏蔽使用的定义
	
		
		/**绘图UI区域**/
	public final static byte MAILSEL            = 0;		// 选中的邮件时的
	/**
	 * MAILSEL, MAILNUM and MAILSTRING are slot indexes (0 to 2), not message codes, so they may
	 * overlap the values of MAILACTION_*.
	 */
	public final static byte MAILNUM            = 1;		// 邮件的编号
	public final static byte MAILSTRING         = 2;		// 邮件string
	
	/** 邮件操作 */
	public final static byte MAILACTION_ADD           = 1;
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
	 * Declared as short, so any arithmetic on MAXPACKETLEN is widened to int first; 1000 fits in a
	 * short.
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
	 * MSG_CLIENTSTR has the same value, 6, as MSG_CURRENTTASK_TASK; which one a 6 means depends on
	 * the message type it is read with.
	 */
	public static final byte MSG_CLIENTSTR                                 = 6;
	
	/**********************（点信息）***********************/
	/**【当前点】当前X**/
	public static final byte MSG_CLOUDPX_ONE  =  0;
	/**【当前点】当前Y**/
	public static final byte MSG_CLOUDPY_ONE  =  3;
	
	
	/**
	 * MSG_CREATROLECLAN through MSG_CREATTIME are consecutive indexes from 0 to 6, so inserting a
	 * value shifts every later one.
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
	public static final byte MSG_ENEMY_OFFLINE      = 17;//敌人下线的信息
	public static final byte MSG_ENEMY_DEL          = 18;//删除敌人的信息
	public static final byte MSG_ENEMY_ADD          = 19;//增加敌人的信息
	/**
	 * The friend and enemy codes are not in numeric order; the valid values are 9 to 23 and 28 to
	 * 35 (with 42 further on), so check for clashes by value, not by position in this list.
	 */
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
	/**
	 * MSG_BOURSEITEMINFO_QUERY is 9 and sits in the same code space as the friend codes around it.
	 */
	public static final byte MSG_BOURSEITEMINFO_QUERY = 9; //查询取出物品ID 查询成功之后 才能通过背包 取出
	public static final byte MSG_FRIEND_UPDATEDEGREE = 33; // 刷新足以
	public static final byte MSG_FRIEND_SENDBLESSSTATUS =42; //同步祝福鸡的状态 0不能 1能
	
	/**
	 * MSG_BUILDEDOK (6) is also the value of MSG_BUILDEDINFO_QUERY + 1 in the building list
	 * further down, but it is declared on its own here.
	 */
	public static final byte MSG_BUILDEDOK          = 6; //建筑领地建设建筑修改成功
	public static final byte MSG_BUSINESS_PET       = 1;
	public static final byte MSG_LOGINROLEQUE       = 7;

	//自订制道具方面的消息！
	public static final byte MSG_ITEMCTRLT_INTEGER = 0;
	
	/**
	 * Each step is 50 grade levels; MSG_InitGrade and MSG_AptGrade pick the direction, not the
	 * amount.
	 */
	public static final byte MSG_AptGrade = 2;//减少点来的品质50级
	
	public static final byte MSG_InitGrade = 1;//增加点来的品质50级
	
	public static final byte MSG_MAKEITEM_TYPE = 0x04;//制造物品的类型
	
	/**
	 * LEFT and LEVEL are plain numbers with no bit meaning; LEFT = 3 is the same value as
	 * KEY_RIGHT.
	 */
	public static final byte LEFT         = 3; 
	public static final byte LEVEL         = 2; 
	public static final byte MSG_ITEMINFO_QUERY = 1;//查询物品信息
	public static final byte MSG_ITEMTYPEINFO_QUERY = 2;//查询物品类型信息
	
	public static final byte MSG_EQUIPSTRENGH_PERVIEW =15;//装备强化的预览事件 
	
	/**
	 * Preview codes 0x0b to 0x0e and 0x10 share a code space with MSG_EQUIPSTRENGH_PERVIEW = 15
	 * (0x0f), so together they fill 11 to 16 with no duplicates.
	 */
	public static final byte MSG_ITEMTYPE_CHANGE_PREVIEW = 0x0b; //变身卡（宠物）的预览
	public static final byte MSG_ITEM_ADDITION_PREVIEW = 0x0c;//追加的预览
	public static final byte MSG_ITEM_BINDING_PREVIEW = 0x0d;//绑定的预览
	public static final byte MSG_ITEM_FUSE_PERVIEW = 0x0e;//融合的预览
	public static final byte MSG_ITEMTYPE_EQUIPCUSTOM_QUERY = 0x10;// 查询装备自定义属性的返回
	public static final byte ITEMINFO_ADDITEM          = 0x01;//添加
	public static final byte ITEMINFO_TRADE            = 0x02;//交易
	public static final byte ITEMINFO_UPDATE           = 0x03;//更新背包
	
	/** 物品显示类型 */
	public static final byte ITEMSHOW_BOOTH                = 6;
	public static final byte ITEMSHOW_BOURSE               = 7;
	public static final byte ITEMSHOW_QUERY_EQUIP_ATTRI    = 11;
	public static final byte ITEMSHOW_EUDEQUIP             = 12;
	public static final byte ITEMSHOW_HORSE_EQUIP          = 13;
	public static final byte ITEMSHOW_SEALEDBOOK           = 14;
	public static final byte ITEMSHOW_BUYBACK              = 15;
	
	/** 翅膀操作 */
	public static final short ITEMACT_WINGS_ATTUNEMENT_QUERY       = 140;
	/**
	 * The wing action codes are shorts with gaps (140, 142, 144 to 146); 141 and 143 are not used
	 * in this list.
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
	 * Player exp-ball codes are odd (1, 3, 5, 7) and the pet codes below are even (2, 4, 6, 8), so
	 * the two flows interleave in one value range ending with fail 0x09, exp-ball ID 0x0b and pet
	 * extend-level 0x0a.
	 */
	public static final byte LEVELUP_PLAYER_EXP_BALL_USE         = 0x01; // 玩家使用经验球
	public static final byte LEVELUP_PLAYER_EXP_BALL_NUM         = 0x03; //使用个数
	public static final byte LEVELUP_PLAYER_USE_EXPBALL_OK       = 0x05; // 点击确定
	public static final byte LEVELUP_PLAYER_EXP_BALL_USE_MESSAGE = 0x07; // 服务器使用经验球显示
	
	//--------------------宠物操作-----------------------
	
	public static final byte LEVELUP_EUDEMON_EXP_BALL_USE          = 0x02;//要使用经验球
	public static final byte LEVELUP_EUDEMON_EXP_BALL_NUM           = 0x04;//要经验球的个数
	public static final byte LEVELUP_EUDEMON_EXP_BALL_EXTEND_LEVEL  = 0x0a;
	public static final byte LEVELUP_EUDEMON_USE_EXPBALL_OK         = 0x06;// 点击确定
	public static final byte LEVELUP_EUDEMON_EXP_BALL_USE_MESSAGE   = 0x08;// 服务器使用宠物经验球显示


	//---------------------------------------------------------
	public static final byte LEVELUP_MESSAGE_EXP_BALL_USE__FAIL     = 0X09;//经验球使用失败
	//控件共用Index --------------------
	public static final byte MODE_IMG_WHOLE                          = 0X01;//整张图标
	public static final byte MODE_IMG_SEPARATED                      = 0X02;//分离图标
	
	//UI共用--------------------------
	/**UI模式:有边框,无透明,无阴影**/
	public static final byte MODE_DRAW_LINE_BORDER = 1;
	
	/**
	 * MODE_LIST_DRAW_BYFONTWIDTH is an int bit (0x200) above a byte's range, so the mode field
	 * that holds it must be at least an int.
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
	 * MODE_BUTTON_DRAWSTRING_NOBORDER and MODE_BUTTON_GRID are both 0x800, so a mask test cannot
	 * tell them apart.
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
	 * Text mode bits: MODE_TEXTEX_BKFILL = 2 and MODE_TEXTE_SEE = 8 can be combined;
	 * MODE_TEXT_CENTER (1 << 26) and MODE_TEXT_RIGHT (1 << 24) sit in the high int bits.
	 */
	public static final byte MODE_TEXTEX_BKFILL = 2;

	/**
	 * 无自动移动
	 */
	public static final byte MODE_NO_AUTO_SCROLL = 0x04;
	/**
	 * Window alignment bits are 0x2000, 0x4000 and 0x8000; MODE_WND_ALIGN_LEFT_TOP shares 0x2000
	 * with nothing else here, but MODE_WND_SHOW_WINDOW shares 0x1000 with MODE_GRID_DRAW.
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
	 * MODE_WND_SHOW_NULL is bit 19 (0x80000), between MODE_TOUCH_SCREEN (bit 18) and
	 * MODE_WND_SHOW_FULL (bit 21).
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
	 * MAX_ASK_OTHERS_JOINTEAM_NUM (7) is larger than both MAX_TEAMNUMBERS (5) and MAX_TEAMAPPLYER
	 * (6), so a loop over it must not index arrays sized by those.
	 */
	public final static int MAX_ASK_OTHERS_JOINTEAM_NUM = 7;

	
	/**
	 * An int written in hex, 0x009D = 157, beyond a byte's signed range.
	 */
	public final static int KIOUT_TEAM_MSG				= 0x009D; //请离
	/** 组队申请者*/
	public static final int MAX_TEAMAPPLYER = 6;
	
	/**
	 * JOINMEMBE_LIST_QUERY (1) and JOINMEMBE_LIST_DEL (2) are action codes, not counts.
	 */
	public static final byte JOINMEMBE_LIST_QUERY                         = 1;//修身挑宠物的列表信息
	public static final byte JOINMEMBE_LIST_DEL                           = 2;//修身踢宠物的列表信息
	
		/**
	 * 标志位
	 */
	public final static byte MAINMENU_SCREEN_INDEX = 0;
	/**
	 * These are slot indexes and several repeat (2 to 6 each appear more than once), so two names
	 * with the same value refer to the same slot.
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
	/**
	 * Magic message codes are even (2, 4).
	 */
	public static final short MSG_MAGIC_DELETE         = 4;
	
	/**效果列表－消息：属性变化*/
	public static final short MSG_EFFECT_LIFE          = 22;
	/**
	 * Effect codes are grouped by range: 22 and 23 for life, 31 to 33 for mana and anger, 50 for
	 * skill status.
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
	 * Building request and reply codes 1 to 8 skip 6, which is MSG_BUILDEDOK above.
	 */
	public static final byte MSG_BUILDABLELIST_QUERY  = 1;
	public static final byte MSG_BUILDABLEINFO_QUERY  = 2;
	public static final byte MSG_BUILDBUILD_REQ       = 3;
	public static final byte MSG_BUILDEDLIST_QUERY    = 4;
	public static final byte MSG_BUILDEDINFO_QUERY    = 5;
	public static final byte MSG_BUILDLEVELUP_REQ	  = 7; 
	public static final byte MSG_BUILDLEVELUP_OK	  = 8; 
	
	/**
	 * Hex codes 0x17 to 0x1A are 23 to 26 and 0x1c is 28.
	 */
	public static final byte MSG_BUILDLEVELUPLIST_QUERY	 = 0x1c;
	
	public static final byte MSG_FASHFINISH_SYNBUILD= 0x17;
	public static final byte MSG_FASHFINISH_SYNSCIENCE= 0x18;
	public static final byte MSG_FASHFINISH_SYNBUILDLIST= 0x19;
	public static final byte MSG_FASHFINISH_SYNSCIENCELIST= 0x1A;
	
	/** PVE活动任务 */
	public static final short MSG_ACTPVESYS_QUEST_LIST        = 2;
	/**
	 * PVE quest codes 2 to 8 are consecutive, then jump to 11 and 12.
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
	 * MSG_EUDEMONUP_ONE is 0 and MSG_EUDEMONUP_TWO is 1, so ONE is the same value as
	 * MSG_EUDEMONUP_BYTE_SYNPET.
	 */
	public static final byte MSG_EUDEMONUP_ONE= 0x00;
	public static final byte MSG_EUDEMONUP_TWO= 0x01;
	
	/** ********宠物知识号   */
	public static final byte MSG_EUDEMONLOOK_INDEX = 0;
	
	/**
	 * Width as a short; 64 fits.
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
	 * MODE_ANI_WALK = 0 is the default animation state; MODE_ANI_NONE = -1 is the only negative
	 * value and marks no animation.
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
	 * The move types are 0 and 3 only.
	 */
	public static final byte MOVE_JUMP = 3;
	
	/** 怪物ID范围 */
	public static final int MONSTERID_FIRST = 400001;
	/**
	 * The monster ID range is inclusive: 400001 to 499999 gives 99999 IDs.
	 */
	public static final int MONSTERID_LAST = 499999;
	
	/** 怪物类型 */
	public static final int MONSTERSORT_NORMAL = 0;
	/**
	 * Monster sorts 0 to 8 are consecutive, with no gaps.
	 */
	public static final int MONSTERSORT_HEADER = 1;
	public static final int MONSTERSORT_BABY = 2;
	public static final int MONSTERSORT_ANNOY = 3;
	public static final int MONSTERSORT_BOSS = 4;
	public static final int MONSTERSORT_TASK = 5;
	public static final int MONSTERSORT_ALMA = 6;
	public static final int MONSTERSORT_POPE = 7;
	public static final int MONSTERSORT_POPE_BOSS = 8;
	
	/**
	 * MEMBER_COUNT = 4 differs from MAX_TEAMNUMBERS = 5.
	 */
	public final static byte MEMBER_COUNT    = 4;
	
	/**婚恋*/
	public final static byte MSG_MARRIAGE_COURT = 0x02;//客户端求婚结果
	/**
	 * Marriage codes are not consecutive: 2, 3, 5, 6, 0x0b, 0x0c, 0x0d, 0x0f.
	 */
	public final static byte MSG_MARRIAGE_CHECKTIME = 0x0b;//检测婚礼时间
	
	public final static byte MSG_MARRIAGE_ACCEPT = 0x03;//有人向自己求婚的接受和拒绝
	
	public final static byte MSG_MARRIAGE_DIVORCE = 0x05;//离婚按钮
	
	public final static byte MSG_MARRIAGE_FIREWORKS = 0x06;//查看
	
	public final static byte MSG_MARRIAGE_MARRIED = 0x0C;//开始举行婚礼
	
	public final static byte MSG_MARRIAGE_MARRIED_END = 0x0D;//结束婚礼
	
	public final static byte MSG_MARRIAGE_MARRIED_DROP = 0X0F; //掉落婚礼物品
	
	public final static byte MADE_EQUIP_SCRIPT                      = 3;
	/**装备锻造成功吗*/
	public final static byte MADE_EQUIP_SUCCESS                      = 6;
	/**装备锻造开窗*/
	public final static byte MADEEQUIP_SHORT_WNDTYPE = 0;
	/**
	 * MADEEQUIP_* values are slot indexes 0 to 2.
	 */
	public final static byte MADEEQUIP_BOOL_SEND = 1;
	public final static byte MADEEQUIP_BYTE_TYPE = 2;
	
	/** 法宝操作 */
	public final static byte MAGICWEAPON_ACTION_HOLD = 0;
	/**
	 * Weapon actions are 0 (hold) and 1.
	 */
	public final static byte MAGICWEAPON_ACTION_DOWN = 1;
	
	/**
	 * Index 0.
	 */
	public final static byte MONEYBUSINESS_INT_TYPE = 0;
	
	/**
	 * Index 0.
	 */
	public final static byte MONIGAMYCHAT_VECTOR_STR = 0;
}
