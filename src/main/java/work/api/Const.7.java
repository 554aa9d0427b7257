package work.api;

import javax.microedition.lcdui.Font;

public class Const {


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
	 * This is a short rather than a constant, so it can be changed at run time.
	 */
	public static short EUDEMON_UPPPER_LIMIT=4;		//出战宠物上限 4
	
	/**
	 * Entry n lists the characters cycled by numeric key n, with the digit itself first. Key 7
	 * holds nine characters and key 9 holds nine as well, so code cycling through them must use
	 * each entry's own length.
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
	 * These per-page counts are mutable bytes, so values above 127 would wrap to negative numbers.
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
	 * Each row is one interface colour scheme of ten 0xRRGGBB values. The first four entries of
	 * row 0 equal the COLOR_WNDBK and COLOR_LINEBK_* defaults below, so those fields match row 0
	 * until something reassigns them.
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
	public static int COLOR_WNDBK=0x092c3f;							  
	public static int COLOR_LINEBK_ONE=0xb2ffff;
	public static int COLOR_LINEBK_TWO=0x1f9eac;
	public static int COLOR_LINEBK_THERE=0x1dc68f;
	
	public static int COLOR_Button_OutOne=0x4783a2;
	public static int COLOR_Button_OutTwo=0x579ec2;
	public static int COLOR_Button_BK=0x396d88;
	public static int COLOR_Button_Focuse_OutOne=0x54b4cb;
	public static int COLOR_Button_Focuse_OutTwo=0xa0f2f5;
	public static int COLOR_Button_Focuse_BK=0x4ca1b6;

	public static int CREATE_MENU_WNDID=0;
	public static int CREATE_BAG_WNDID=0;
	public static int SALE_WNDID=3;
	public static int landingConfig = 0;
	
	public  static  String ClientVecStr = "1.82";  
	/**
	 * The font is created once when the class loads. Any later change to these values applies only
	 * after a restart.
	 */
	public static final Font fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);		//小字体
    /**
     * Row 0 holds x and row 1 holds y for ten slots, so slot i is at (this[0][i], this[1][i]). For
     * example, slot 0 is (98, 163). Both rows must stay the same length.
     */
    public static short[][] fourPosPlayerXY = {{98, 127, 68, 156, 38, 80, 109, 50, 138, 20}, 
	                                                  {163, 150, 176, 137, 189, 142, 129, 155, 116, 168}
                                                     };			/* 己方位置坐标 */
    /**
     * This has the same ten-slot x/y layout as fourPosPlayerXY, with coordinates for the 240
     * variant. A slot index has to mean the same position in all three player tables.
     */
    public static short[][] fourPosPlayerXY_240 = {{135, 173, 97, 211, 59, 109, 147, 71, 185, 33}, 
	                                                  	{239, 222, 257, 205, 274, 202, 185, 220, 168, 237}
                                                 		};			/* 己方位置坐标(240) */
    public static short[][] fourPosPlayerXY_480 = {{205, 243, 167, 281, 129, 179, 217, 141, 255, 103}, 
	                                                  	 {299, 282, 317, 265, 334, 262, 255, 300, 228, 297}
                                                 		};			/* 己方位置坐标(480) */
    /**
     * Row 0 holds x and row 1 holds y for ten enemy slots, with the same indexing as the player
     * tables. For example, slot 0 is (101, 90).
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
	
    public static final String[] TEAMLEADER_OPER_AUTOASKING = { 	/*组队设置自动/手动邀请提示文字*/
	    		"您已开启了队伍的自动邀请功能", 
	    		"您已关闭了队伍的自动邀请功能"
	    };
	    public static final String[] TEAMLEADER_OPER_REFUSEASK = { 	/*组队设置拒组/接收组队提示文字*/
	    		"您已开启了队伍的拒组功能", 
	    		"您已关闭了队伍的拒组功能"
	    };
	    /**
	     * The flag is volatile, so a write from one thread is seen by reads on other threads. The
	     * two strings in TEAMLEADER_OPER_AUTOASKING are indexed as on = 0 and off = 1.
	     */
	    public static volatile boolean autoAskingFlag = false;			/* 组队设置默认自动/手动邀请组队标志 */
	    public static volatile boolean refuseAskingJoinTeam = false;				/* 组队设置默认拒绝/接收组队标志 */
		
	    public static boolean S_SHOWOTHERTEAMLEADERMEMBERNUM = false; //队长查看其他队伍人数
	    public static byte CALENDAR_PAGECONTEXTCOUNT_BYTE = 6; // 日历模块
	    /**
	     * The first nine entries are full rank names, and the next nine are short marks in the
	     * same rank order. Ranks without a mark have an empty string, so an index taken from the
	     * rank plus 9 must stay aligned with the names.
	     */
	    public static final String[] syn_rank_str={//帮派职位名称
			"帮主","帮主夫人","副帮主","副帮主夫人","护法","堂主","帮派精英","普通帮众","见习帮众",
			"*主","","*副","","*护","*堂","*精","*众","*习"
		};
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
	    public static int MINI_MAP_WIDTH_CURRENTMAP = 320 ;				/* 当前小地图 宽度*/
	    
		public static String loginServerIP = "account.login.example:5911"; 		//登录服务器
}
