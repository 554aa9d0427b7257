/*
 * Holds one inventory item's state and classifies item type IDs by numeric range. TestType
 * compares a type ID against paired BEGIN/END constants, mostly as a signed int. convertInt turns
 * negative ints into unsigned 32-bit values, because several ranges lie above the int maximum.
 * getItemTypeImageIndex uses TestType to choose an icon sheet and frame from the ID's digits, then
 * calls setQuality to attach a marker read from the ten-thousands digit. Instance methods such as
 * getAmount, getItemImage, TestType and getItemQuarlity pass the item's own itemTypeID and flag
 * fields to these static helpers.
 */
package work.gameobj;

import base.utils.Resources;

import javax.microedition.lcdui.Image;

import work.api.ImagePointer;

public class ItemEx {

	/**
	 * Type codes used as the eType key of the static TestType; each one selects an inclusive id
	 * range defined further down.
	 */
	public static final int ITEMS_EQ_EUDEMON = 11;
	public static final int ITEMS_EQ_Horse = 12;//幻兽装备
	public static final int ITEMS_EQ_SYNANIMAL = 13;
	public static final int ITEMS_EQ_SOUL = 68;
	/**
	 * ITEMTS_WUHUN and ITEMTS_HIGHTMATERIAL both equal 69, so TestType cannot tell them apart:
	 * either code tests the ITEMID_HIGHTMATERIAL range.
	 */
	public static final int ITEMTS_WUHUN 	= 69;//战斗武魂类型

	public static final int ITEMTS_PETBREED = 50; // 宠物蛋卵
	public static final int ITEMTS_HOLD_STILETTO = 51; // 开孔魔石
	public static final int ITEMTS_UNBINDING = 52; // 解绑魔石
	public static final int ITEMTS_DRUG = 53; // 药品
	public static final int ITEMTS_BINDING = 54; // 绑定魔石
	public static final int ITEMTS_PETBINDING = 55; // 提升宠物资质
	public static final int ITEMTS_PETUNBINDING = 56; // 解除锁死
	public static final int ITEMTS_KEEPEXP = 57; // 保存经验卷轴
	public static final int ITEMTS_KEEPGODEXP = 58; // 保存神格经验卷轴
	public static final int ITEMTS_EXPEND_SKILL = 59; // 技能书
	public static final int ITEMTS_EUDBOOK = 60; // 幻灵密译书
	public static final int ITEMTS_CLEARREFINERY = 61; // 清升灵壶
	public static final int ITEMTS_HORN = 62; // 小喇叭
	public static final int ITEMTS_ROSE = 63; // 魔力玫瑰

	public static final int ITEMTS_EQ_WINGS = 64;
	public static final int ITEMTS_EQ_FEATHER = 65;
	public static final int ITEMTS_MAGICWEAPON = 67;// 神识覆原

	public static final int ITEMTS_HIGHTMATERIAL = 69;//元石类型

	/**
	 * 叠加时用于描述物品栏中的数量
	 */
	public short amount;
	public short amountLimit;
	/**
	 * 物品IDENT
	 */
	public short ucIdent;
	public int ucBinding;
	public byte ucSort = 0;
	public short ucMonopoly;
	public byte ucPosition;
	public short userRule;
	/**
	 * When a value like this is given to testProfession, a last digit of 9 accepts every
	 * profession, so the default 9 places no profession limit.
	 */
	public int reqPro = 9;
	public String name = "";
	public byte level;
	public int money;
	public short place;
	public byte typeMoney;
	public int monstertype;
	public byte DisCountNum;//次数
	public int DisCountMoney;//金额
	public int lock_sign = 0;
	public int nType=0;

	public int idEquipCustom;

	/**
	 * 物品托管人
	 */
	public int idKeeper;

	public String szDisCountTime;

	/*
	 * 物品类型
	 */
	/** 技能 */
	public static final byte ITEM_TYPE_BOOK = 1;
	/** 钻石 */
	public static final byte ITEM_TYPE_DIJOU = 2;
	
	public static final byte ITEM_TYPE_DIJOU_WINGS = 0x3;

	public byte targetType = -1;

	/**
	 * Equipment slot positions are zero or positive; the negative values name bags, storage and
	 * other containers rather than worn slots.
	 */
	public static final byte ITEMPOS_GRID = 0;//（装备栏）
	public static final byte ITEMPOS_HELMET = 1;//（装备栏）
	public static final byte ITEMPOS_Scapula = 2;//（装备栏）
	public static final byte ITEMPOS_ARMOR = 3;//（装备栏）
	public static final byte ITEMPOS_CAP_BELT = 4;//（装备栏）
	public static final byte ITEMPOS_RIGHT_PANTS = 5;//（装备栏）
	public static final byte ITEMPOS_ACCESORIES = 6;//（装备栏）
	public static final byte ITEMPOS_LEFT_OVERCOAT = 7;//（装备栏）
	public static final byte ITEMPOS_CUFF = 8;//（装备栏）
	public static final byte ITEMPOS_GLOVE = 9;//（装备栏）
	public static final byte ITEMPOS_SHOES = 10;//（装备栏）
	public static final byte ITEMPOS_RING = 11;//（装备栏）
	public static final byte ITEMPOS_ADORN = 12;//（装备栏）
	public static final byte ITEMPOS_WEAPON = 13;//（装备栏）
	public static final byte ITEMPOS__SUIT_WEAPON = 14;//（装备栏）
	public static final byte ITEMPOS_SUIT_ARMOR = 15;//（装备栏）
	public static final byte ITEMPOS_WINGS = 17;//（装备栏）
	public static final byte ITEMPOS_EUDEMON_WEAPON= 18;//（装备栏）
	public static final byte ITEMPOS_EUDEMON_ARMOR = 19;//（装备栏）
	public static final byte ITEMPOS_EUDEMON_CHAPLET = 20;//（装备栏）
	public static final byte ITEMPOS_SYNANIMAL_EQUIP1 = 21;//（装备栏）
	public static final byte ITEMPOS_SYNANIMAL_EQUIP2 = 22;//（装备栏）
	public static final byte ITEMPOS_SYNANIMAL_EQUIP3 = 23;//（装备栏）
	public static final byte ITEMPOS_Horse_WEAPON = 24;//（装备栏）//幻兽武器
	public static final byte ITEMPOS_Horse_ARMOR = 25;//（装备栏）//幻兽护甲
	public static final byte ITEMPOS_Horse_CHAPLET= 26;//（装备栏）//幻兽饰品
	public static final byte ITEMPOS_EUDEMON_BOOK1 = 27;//（装备栏）
	public static final byte ITEMPOS_EUDEMON_BOOK2 = 28;//（装备栏）
	public static final byte ITEMPOS_EUDEMON_BOOK3 = 29;//（装备栏）
	public static final byte ITEMPOS_INVALID 	= -1;	// 包裹按钮（装备栏）
	public static final byte ITEMPOS_GROUND		= -2;//点地后关闭包裹
	public static final byte ITEMPOS_CARD_BAG = -47;//（包裹）
	public static final byte ITEMPOS_BAG_SYN_AWARD= -50;	// 家族删除时物品包
	public static final byte ITEMPOS_BAG_SYN_SPECIAL= -49;	// 家族特殊包（包裹）
	public static final byte ITEMPOS_BAG_SYN= -51;	// 	-- 家族仓库（包裹）
	public static final byte ITEMPOS_BAG		= -53;//（包裹扩展包）
	public static final byte ITEMPOS_STORAGE	= -55;//（仓库）	
	public static final byte ITEMPOS_TRUNK	= -54;		//	-- 钱箱(包裹)
	public static final byte ITEMPOS_USER_LIMIT	= -57;
	public static final byte ITEMPOS_HOME		= -58;// 背包

	/**
	* 物品类型
	*/
	public static final int ITEMTS_EQUIP_0			= 100;
	public static final int ITEMTS_EQUIP_1			= 110;

	/**
	 * This group range spans the three ITEMTS_EQ_SYNANIMAL_EQUIP1..3 slot ranges below, so an id
	 * such as 1320000005 tests true for both ITEMS_EQ_SYNANIMAL and ITEMTS_EQ_SYNANIMAL_EQUIP2.
	 */
	public static final long ITEMS_EQ_SYNANIMAL_BEGIN = 1310000000L;
	public static final long ITEMS_EQ_SYNANIMAL_END = 1399999999L;

	/**
	 * Each slot code pairs with an inclusive BEGIN/END range of type IDs, mostly one block of
	 * 100,000,000 keyed by the leading digits; for example 305000123 lies in 300000000..399999999
	 * and tests as a glove.
	 */
	public static final int ITEMTS_EQ_HELMET = 0;
	public static final long ITEMTS_EQ_HELMET_BEGIN = 100000L;
	public static final long ITEMTS_EQ_HELMET_END = 99999999L;
	public static final int ITEMTS_EQ_SCAPULA = 1;
	public static final long ITEMTS_EQ_SCAPULA_BEGIN = 100000000L;
	public static final long ITEMTS_EQ_SCAPULA_END = 199999999L;
	public static final int ITEMTS_EQ_ARMOR = 2;
	public static final long ITEMTS_EQ_ARMOR_BEGIN = 200000000L;
	public static final long ITEMTS_EQ_ARMOR_END = 299999999L;
	public static final int ITEMTS_EQ_GLOVE = 3;
	public static final long ITEMTS_EQ_GLOVE_BEGIN = 300000000L;
	public static final long ITEMTS_EQ_GLOVE_END = 399999999L;
	public static final int ITEMTS_EQ_BELT = 4;
	public static final long ITEMTS_EQ_BELT_BEGIN = 400000000L;
	public static final long ITEMTS_EQ_BELT_END = 499999999L;
	public static final int ITEMTS_EQ_PANTS = 5;
	public static final long ITEMTS_EQ_PANTS_BEGIN = 500000000L;
	public static final long ITEMTS_EQ_PANTS_END = 599999999L;
	public static final int ITEMTS_EQ_SHOES = 6;
	public static final long ITEMTS_EQ_SHOES_BEGIN = 600000000L;
	public static final long ITEMTS_EQ_SHOES_END = 699999999L;
	public static final int ITEMTS_EQ_CUFF = 7;
	public static final long ITEMTS_EQ_CUFF_BEGIN = 700000000L;
	public static final long ITEMTS_EQ_CUFF_END = 799999999L;
	public static final int ITEMTS_EQ_ACCESORIES = 8;
	public static final long ITEMTS_EQ_ACCESORIES_BEGIN = 800000000L;
	public static final long ITEMTS_EQ_ACCESORIES_END = 899999999L;
	public static final int ITEMTS_EQ_RING = 9;
	public static final long ITEMTS_EQ_RING_BEGIN = 900000000L;
	public static final long ITEMTS_EQ_RING_END = 999999999L;
	public static final int ITEMTS_EQ_CAP_OVERCOAT = 10;
	public static final long ITEMTS_EQ_CAP_OVERCOAT_BEGIN = 1000000000L;
	public static final long ITEMTS_EQ_CAP_OVERCOAT_END = 1099999999L;
	/**
	 * The eudemon group range 1110000000..1199999999 contains the weapon, armor, chaplet and book
	 * sub-ranges that follow, so one ID can pass both the group code and a slot code.
	 */
	public static final long ITEMTS_EQ_EUDEMON_BEGIN = 1110000000L;
	public static final long ITEMTS_EQ_EUDEMON_END = 1199999999L;
	public static final int ITEMTS_EQ_EUDEMON_WEAPON = 31;
	public static final long ITEMTS_EQ_EUDEMON_WEAPON_BEGIN = 1110000000L;
	public static final long ITEMTS_EQ_EUDEMON_WEAPON_END = 1119999999L;
	public static final int ITEMTS_EQ_EUDEMON_ARMOR = 32;
	public static final long ITEMTS_EQ_EUDEMON_ARMOR_BEGIN = 1120000000L;
	public static final long ITEMTS_EQ_EUDEMON_ARMOR_END = 1129999999L;
	public static final int ITEMTS_EQ_EUDEMON_CHAPLET = 33;
	public static final long ITEMTS_EQ_EUDEMON_CHAPLET_BEGIN = 1130000000L;
	public static final long ITEMTS_EQ_EUDEMON_CHAPLET_END = 1139999999L;
	public static final long ITEMTS_EQ_EUDEMON_BOOK_BEGIN = 1140000000L;
	public static final long ITEMTS_EQ_EUDEMON_BOOK_END = 1149999999L;
	/**
	 * The horse group range likewise contains the weapon, armor and chaplet sub-ranges below it,
	 * which split it into three blocks of 10,000,000.
	 */
	public static final long ITEMTS_EQ_Horse_BEGIN = 1210000000L;
	public static final long ITEMTS_EQ_Horse_END = 1239999999L;
	public static final int ITEMTS_EQ_Horse_WEAPON = 37;
	public static final long ITEMTS_EQ_Horse_WEAPON_BEGIN = 1210000000L;
	public static final long ITEMTS_EQ_Horse_WEAPON_END = 1219999999L;
	public static final int ITEMTS_EQ_Horse_ARMOR = 38;
	public static final long ITEMTS_EQ_Horse_ARMOR_BEGIN = 1220000000L;
	public static final long ITEMTS_EQ_Horse_ARMOR_END = 1229999999L;
	public static final int ITEMTS_EQ_Horse_CHAPLET = 39;
	public static final long ITEMTS_EQ_Horse_CHAPLET_BEGIN = 1230000000L;
	public static final long ITEMTS_EQ_Horse_CHAPLET_END = 1239999999L;
	public static final int ITEMTS_EQ_SYNANIMAL_EQUIP1 = 34;
	public static final long ITEMTS_EQ_SYNANIMAL_EQUIP1_BEGIN = 1310000000L;
	public static final long ITEMTS_EQ_SYNANIMAL_EQUIP1_END = 1319999999L;
	public static final int ITEMTS_EQ_SYNANIMAL_EQUIP2 = 35;
	public static final long ITEMTS_EQ_SYNANIMAL_EQUIP2_BEGIN = 1320000000L;
	public static final long ITEMTS_EQ_SYNANIMAL_EQUIP2_END = 1329999999L;
	public static final int ITEMTS_EQ_SYNANIMAL_EQUIP3 = 36;
	public static final long ITEMTS_EQ_SYNANIMAL_EQUIP3_BEGIN = 1330000000L;
	public static final long ITEMTS_EQ_SYNANIMAL_EQUIP3_END = 1339999999L;
	public static final int ITEMTS_EQ_ACCESSORY = 15;
	public static final long ITEMTS_EQ_ADORN_BEGIN = 1500000000L;
	public static final long ITEMTS_EQ_ADORN_END = 1599999999L;
	public static final int ITEMTS_EQ_SUIT_WEAPON_POS = 25;
	public static final long ITEMTS_EQ_SUIT_WEAPON_BEGIN = 1810000000L;
	public static final long ITEMTS_EQ_SUIT_WEAPON_END = 1819999999L;
	public static final int ITEMTS_EQ_ADD_SUIT_ARMOR = 26;
	public static final long ITEMTS_EQ_SUIT_ARMOR_BEGIN = 1820000000L;
	public static final long ITEMTS_EQ_SUIT_ARMOR_END = 1829999999L;
	public static final long ITEMTS_EQ_WINGS_BEGIN = 1900000000L;
	public static final long ITEMTS_EQ_WINGS_END = 1999999999L;
	public static final int ITEMTS_EQ_FARNESS_SINGLEHAND = 18;
	public static final int ITEMTS_EQ_FARNESS_DOUBLEHAND = 19;
	public static final int ITEMTS_EQ_EUD_SKILL_BOOK = 40;
	public static final int ITEMTS_EQ_ADD_SKILL_POS = 41;
	public static final int ITEMTS_EQ_ADD_TALENT_POS = 42;

	public static final int ITEMTS_EQ_WEAPON_SINGLEHAND = 16;
	public static final long ITEMTS_EQ_WEAPON_SINGLEHAND_BEGIN = 1600000000L;
	public static final long ITEMTS_EQ_WEAPON_SINGLEHAND_END = 1689999999L;
	public static final int ITEMTS_EQ_WEAPON_DOUBLEHAND = 17;
	public static final long ITEMTS_EQ_WEAPON_DOUBLEHAND_BEGIN = 1700000000L;
	public static final long ITEMTS_EQ_WEAPON_DOUBLEHAND_END = 1789999999L;
	public static final int ITEMTS_EXPEND		=20;

	public static final int ITEMTS_WEAPON   =66;//武器（道具栏的分类）
	public static final long ITEMTS_WEAPON_BEGIN		=2030000000l;
	public static final long ITEMTS_WEAPON_END		=2039990000l;

	public static final int ITEMTS_TASKITEM	=21;
	public static final int ITEMTS_ON_SALE	=48;

	public static final int ITEMTS_FUNCTORS 	=23;	// 功能
	public static final int ITEMTS_MATERIAL 	=24;

	/**
	 * Negative ID constants are the signed int form of IDs above 2147483647; adding 4294967296
	 * gives the unsigned value, so -1934967296 corresponds to 2360000000. TestType compares these
	 * constants signed, which orders correctly as long as both ends of a range share one sign.
	 */
	public static final long ITEMID_PET_UP_ITEM_BEGIN = -1934967296L;
	public static final long ITEMID_PET_UP_ITEM_END = -1924967297L;

	public static final long ITEMID_NORMAL_BEGIN = -1;
	public static final long ITEMID_NORMAL_END = -1894967296l;
	public static final long ITEMID_EXPEND_BEGIN = 2000000000l;
	public static final long ITEMID_EXPEND_END = 2099999999l;
	public static final long ITEMID_EXPEND_SKILL_BEGIN = 2020000000l;
	public static final long ITEMID_EXPEND_SKILL_END = 2029999999l;
	public static final long ITEMID_EQUIP_BEGIN = 32768l;
	public static final long ITEMID_EQUIP_END = 1999999999l;
	public static final long ITEMID_MATERIAL_BEGIN = -1894967296l;
	public static final long ITEMID_MATERIAL_END = -1794967297l;
	public static final long ITEMID_MATERIAL_canAdd_end = -1834967297l;
	public static final long ITEMID_TASK_BEGIN = 2100000000l;
	public static final long ITEMID_TASK_END = -2094967297l;
	public static final long ITEMID_TASK_CENTER = -2104967297;
	public static final long ITEMID_DRUG_BEGIN = 2000000000L;
	public static final long ITEMID_DRUG_END = 2009999999L;
	public static final long ITEMID_FUNCTOR_BEGIN = -1994967296L;
	public static final long ITEMID_FUNCTOR_END = -1894967297l;
	public static final long ITEMID_ON_SALE_BEGIN = -1294967296L;
	public static final long ITEMID_ON_SALE_END = -294967297L;
	/**
	 * The sealed-book range is split in two halves, 1140000000..1144999999 and
	 * 1145000000..1149999999, and the whole range equals the eudemon book range.
	 */
	public static final long ITEMID_EUD_EQUIP_SEALEDBOOK_BEGIN = 1140000000L;
	public static final long ITEMID_EUD_EQUIP_SEALEDBOOK_END = 1149999999L;
	public static final long ITEMID_EUD_EQUIP_SEALEDBOOK_BEGIN1 = 1140000000L;
	public static final long ITEMID_EUD_EQUIP_SEALEDBOOK_END1 = 1144999999L;
	public static final long ITEMID_EUD_EQUIP_SEALEDBOOK_BEGIN2 = 1145000000L;
	public static final long ITEMID_EUD_EQUIP_SEALEDBOOK_END2 = 1149999999L;
	//易魂石魔石
	public static final long ITEMID_ITEM_SOUL_EQUIP_BEGIN = -1394967296L;
	public static final long ITEMID_ITEM_SOUL_EQUIP_END = -1384967296L;
	// 易魂谱ID
	public static final long ITEMID_QUETSOUL_BEGIN = -1493967296L;
	public static final long ITEMID_QUETSOUL_END = -1482967296L;
	// 培养丹
	public static final long ITEMID_PETBREED_BEGIN = -1974967296L;
	public static final long ITEMID_PETBREED_END = -1964977296L;
	// 洗练丹
	public static final long ITEMID_FUNCTOR_KEEPEXP_BEGIN = -1939967296L;
	public static final long ITEMID_FUNCTOR_KEEPEXP_END = -1939467297L;
	// 根骨丹
	public static final long ITEMID_FUNCTOR_KEEPGODEXP_BEGIN = -1939467296L;
	public static final long ITEMID_FUNCTOR_KEEPGODEXP_END = -1938967297L;
	// 幻灵密译书
	public static final long ITEMID_FUNCTOR_EUDSKILLBOOK_BEGIN = -1979967296L;
	public static final long ITEMID_FUNCTOR_EUDSKILLBOOK_END = -1974967297L;
	// 绑定石
	public static final long ITEMID_FUNCTOR_BINDING_BEGIN = -1951857296L;
	public static final long ITEMID_FUNCTOR_BINDING_END = -1951847297L;
	// 解绑石
	public static final long ITEMID_FUNCTOR_UNBINDING_BEGIN = -1951757296L;
	public static final long ITEMID_FUNCTOR_UNBINDING_END = -1951747297L;
	// 绑宠石
	public static final long ITEMID_FUNCTOR_PETBINDING_BEGIN = -1951847296L;
	public static final long ITEMID_FUNCTOR_PETBINDING_END = -1951837297L;
	// 解宠石
	public static final long ITEMID_FUNCTOR_PETUNBINDING_BEGIN = -1951747296L;
	public static final long ITEMID_FUNCTOR_PETUNBINDING_END = -1951737297L;
	// 清升灵壶
	public static final long ITEMID_FUNCTOR_REFINERY_BEGIN = -1937967296L;
	public static final long ITEMID_FUNCTOR_REFINERY_END = -1937867297L;
	// 添加技能包位
	public static final long ITEMID_FUNCTOR_ADDSKILLPOS_BEGIN = -1952857296L;
	public static final long ITEMID_FUNCTOR_ADDSKILLPOS_END = -1952767297L;
	// 添加天赋包位
	public static final long ITEMID_FUNCTOR_ADDTALENTPOS_BEGIN = -1952757296L;
	public static final long ITEMID_FUNCTOR_ADDTALENTPOS_END = -1952667297L;
	// 喇叭
	public static final long ITEMID_HORN_LaBa_BEGIN = -1937867296L;
	public static final long ITEMID_HORN_LaBa_END = -1937767297L;
	// 保管和领取
	public static final long ITEMID_HOLD_STILETTO_BEGIN = -1942157296L;
	public static final long ITEMID_HOLD_STILETTO_END = -1942097297L;
	// 魔力玫瑰
	public static final long ITEMID_ROSE_ITEM_BEGIN = -1962867296L;
	public static final long ITEMID_ROSE_ITEM_END = -1962777296L;
	// 提升飞仙玉的资质
	public static final long ITEMID_FEATHER_BEGIN = -1694967296L;
	public static final long ITEMID_FEATHER_END = -1594967297L;
	// 神器
	public static final long ITEMID_MAGICWEAPON_BEGIN = -1594967296L;
	public static final long ITEMID_MAGICWEAPON_END = -1494967297L;
	//元石的ID
	public static final long ITEMID_HIGHTMATERIAL_BEGIN = -1884955196L;
	public static final long ITEMID_HIGHTMATERIAL_END   = -1876504788L;

	//取得元石的ID
	public static final long ITEMID_MATERIAL_YuanShi     = -1824865192L;
	

	public static final byte ITEMTYPE_ID = 0;
	public static final byte ITEMTYPE_PROFESSION = 1;
	public static final byte ITEMTYPE_LEVEL = 2;
	public static final byte ITEMTYPE_MONOPOLY = 3;
	public static final byte USERATTRIB_MONEY = 4;
	public static final byte ITEMTYPE_AMOUNT = 5;
	public static final byte ITEMTYPE_ONSALE = 6;
	public static final byte ITEMTPYE_MINATTACK = 7;
	public static final byte ITEMTPYE_MAXATTACK = 8;
	public static final byte ITEMTPYE_DEFENSE = 9;
	public static final byte ITEMTYPE_MAGICATK = 10;
	public static final byte ITEMTYPE_MANA = 11;
	public static final byte ITEMTYPE_LIFE = 12;
	public static final byte ITEMTYPE_HITRATE = 13;
	public static final byte ITEMTYPE_DEXTERITY = 14;
	public static final byte ITEMTYPE_ATKSPEED = 15;
	public static final byte ITEMTYPE_EFFECT1 = 16;
	public static final byte ITEMTYPE_EFFECT2 = 17;
	public static final byte ITEMTYPE_ADDLEVEL = 18;
	public static final byte ITEMTYPE_ADDHARM = 19;
	public static final byte ITEMTYPE_ADDTHUNDER = 20;
	public static final byte ITEMTYPE_ADDHOLY = 21;
	public static final byte ITEMTYPE_ADDICE = 22;
	public static final byte ITEMTYPE_FIRE = 23;
	public static final byte ITEMTYPE_DARK = 24;
	public static final byte ITEMTYPE_WIND = 25;


	public static final short IDENT_TYPE_OVER_ADD = 2;
	/**
	 * ITEMAS values are bit flags combined in one int; bit 0x80, ITEMAS_ADD_AMOUNT, is the bit
	 * typeOverAdd reads from ucMonopoly. ITEMAS_BEGIN and ITEMAS_NPC_STORAGE_SAVE_DISABLE share
	 * bit 0x1.
	 */
	public static final int  ITEMAS_BEGIN				= 0x00000001;
	public static final int  ITEMAS_NPC_STORAGE_SAVE_DISABLE	= 0x00000001;	// 允许npc存仓库禁用
	public static final int  ITEMAS_DEFAULT				= 0x00000000;
	public static final int  ITEMAS_TRADE_BOOTH_DISABLE = 0x00000004;	// --摆摊时禁用物品
	public static final int  ITEMAS_DROP_DISABLE		= 0x00000008;//物品不能丢弃
	public static final int  ITEMAS_TRADE_PROMPT		= 0x00000020; // --提示确认交易
	public static final int  ITEMAS_DROP_PROMPT 		= 0x00000040; // --提示确认丢弃
	public static final int  ITEMAS_ADD_AMOUNT			= 0x00000080; // --可累积物品
	public static final int  ITEMAS_HANDSEL_DISABLE		= 0x00000100; // --赠送后禁用
	public static final int  ITEMAS_HANDSEL_PROMPT		= 0x00000200;	// --提示确认赠送
	public static final int  ITEMAS_SELL_LOWPRICE		= 0x00000800;		// --低价出售

	/**
	 * The amount is narrowed to short, so values above 32767 wrap: 40000 is stored as -25536. All
	 * other fields keep their declared defaults until assigned.
	 */
	public ItemEx(int id, int typeID, int itemAmount) {
		this.ID = id;
		this.itemTypeID = typeID;
		this.amount = (short) itemAmount;
	}

	/**
	 * Loads synchronously, so the result is never null: a missing sheet yields the fallback icon
	 * from getItemTypeImageIndex.
	 */
	public static ImagePointer getImage(int itemtypeid) {
		return getItemTypeImageIndex(itemtypeid, true);
	}

	/**
	 * Non-stackable items always count as 1, whatever amount holds; only when typeOverAdd sees bit
	 * 0x80 in ucMonopoly is the stored amount returned. Amount 20 without the flag gives 1.
	 */
	public int getAmount(){
	    int retamount = 1;
	    if(typeOverAdd()){
	    	retamount = amount;
	    }
	    return retamount;
	}

	/**
	 * 取物品图片
	 */
	public  ImagePointer getItemImage(){
		return getItemTypeImageIndex(itemTypeID, true);
	}
	/**
	 * IDs are compared as unsigned values via convertInt against ranges offset by untype
	 * (2,000,000,000). The book ranges become 2309017414..2309207414 and 2309217414..2309417414,
	 * above the int maximum, so such an itemid arrives negative: -1985949882 converts to
	 * 2309017414 and counts as a book. Unknown eType values return false.
	 */
	public static boolean getType(byte eType, int itemid) {
		boolean b = true;
		int untype = 2000000000;
		switch (eType) {
		case ITEM_TYPE_BOOK:
			if ((convertInt(itemid) >= 309017414 + (long) untype
					&& convertInt(itemid) <= 309207414 + (long) untype)
					|| (convertInt(itemid) >= 309217414 + (long) untype
							&& convertInt(itemid) <= 309417414 + (long) untype)) {
				b = true;
			} else {
				b = false;
			}
			break;
		// Accepts unsigned IDs 2600000000..2699999999.
		case ITEM_TYPE_DIJOU_WINGS:
			if (convertInt(itemid) >= 600000000 + (long) untype && convertInt(itemid) <= 699999999 + (long) untype) {
				b = true;
			} else{
				b = false;
			}
			break;
		// Accepts unsigned IDs 2303000000..2305999999 or 2345500000..2345599999.
		case ITEM_TYPE_DIJOU:
			if ((convertInt(itemid) >= 303000000 + (long) untype && convertInt(itemid) <= 305999999 + (long) untype)
					|| (convertInt(itemid) >= 345500000 + (long) untype && convertInt(itemid) <= 345599999 + (long) untype)) {
				b = true;
			} else{
				b = false;
			}
			break;
		default:
			b = false;
		}
		return b;
	}

	/**
	 * Tests this item's own itemTypeID; the parameter nType hides the field of the same name, so
	 * the field is not read here.
	 */
	public boolean TestType(int nType){
		int itemId= this.getitemtypeid();
		return TestType(nType , itemId);
	}

	/**
	 * The two constants sum to 4294967296 (2^32), so a negative int becomes its unsigned 32-bit
	 * value held in a long: -1 gives 4294967295, while zero and positive values pass through
	 * unchanged.
	 */
	public static long convertInt(int i) {
		long l = i;
		if (i < 0){
			l += 94967296L + 4200000000L;
		}
		return l;
	}

	/**
	 * itemid is widened without convertInt, so every case compares signed values except the task
	 * case; all ranges are inclusive, and an unknown eType returns false.
	 */
	public static boolean TestType(int eType, int itemid) {
		long longId = itemid;
		switch (eType) {
		case ITEMTS_EQ_HELMET:
			return longId >= ITEMTS_EQ_HELMET_BEGIN && longId <= ITEMTS_EQ_HELMET_END;
		case ITEMTS_EQ_SCAPULA:
			return longId >= ITEMTS_EQ_SCAPULA_BEGIN && longId <= ITEMTS_EQ_SCAPULA_END;
		case ITEMTS_EQ_ARMOR:
			return longId >= ITEMTS_EQ_ARMOR_BEGIN && longId <= ITEMTS_EQ_ARMOR_END;
		case ITEMTS_EQ_GLOVE:
			return longId >= ITEMTS_EQ_GLOVE_BEGIN && longId <= ITEMTS_EQ_GLOVE_END;
		case ITEMTS_EQ_BELT:
			return longId >= ITEMTS_EQ_BELT_BEGIN && longId <= ITEMTS_EQ_BELT_END;
		case ITEMTS_EQ_PANTS:
			return longId >= ITEMTS_EQ_PANTS_BEGIN && longId <= ITEMTS_EQ_PANTS_END;
		case ITEMTS_EQ_SHOES:
			return longId >= ITEMTS_EQ_SHOES_BEGIN && longId <= ITEMTS_EQ_SHOES_END;
		case ITEMTS_EQ_CUFF:
			return longId >= ITEMTS_EQ_CUFF_BEGIN && longId <= ITEMTS_EQ_CUFF_END;
		case ITEMTS_EQ_ACCESORIES:
			return longId >= ITEMTS_EQ_ACCESORIES_BEGIN && longId <= ITEMTS_EQ_ACCESORIES_END;
		case ITEMTS_EQ_RING:
			return longId >= ITEMTS_EQ_RING_BEGIN && longId <= ITEMTS_EQ_RING_END;
		case ITEMTS_EQ_CAP_OVERCOAT:
			return longId >= ITEMTS_EQ_CAP_OVERCOAT_BEGIN && longId <= ITEMTS_EQ_CAP_OVERCOAT_END;
		case ITEMS_EQ_EUDEMON:
			return longId >= ITEMTS_EQ_EUDEMON_BEGIN && longId <= ITEMTS_EQ_EUDEMON_END;
		case ITEMS_EQ_Horse:
			return longId >= ITEMTS_EQ_Horse_BEGIN && longId <= ITEMTS_EQ_Horse_END;
		case ITEMS_EQ_SYNANIMAL:
			return longId >= ITEMS_EQ_SYNANIMAL_BEGIN && longId <= ITEMS_EQ_SYNANIMAL_END;
		case ITEMTS_EQ_ACCESSORY:
			return longId >= ITEMTS_EQ_ADORN_BEGIN && longId <= ITEMTS_EQ_ADORN_END;
		// As a result, an ID such as 1700000005 passes both the single-hand and the double-hand
		// test, and IDs 1690000000..1699999999 also count as single-hand.
		case ITEMTS_EQ_WEAPON_SINGLEHAND:
			// 单手类型的上限与双手相同
			return longId >= ITEMTS_EQ_WEAPON_SINGLEHAND_BEGIN && longId <= ITEMTS_EQ_WEAPON_DOUBLEHAND_END;
		case ITEMTS_EQ_WEAPON_DOUBLEHAND:
			return longId >= ITEMTS_EQ_WEAPON_DOUBLEHAND_BEGIN && longId <= ITEMTS_EQ_WEAPON_DOUBLEHAND_END;
		case ITEMTS_EXPEND:
			return longId >= ITEMID_EXPEND_BEGIN && longId <= ITEMID_EXPEND_END;
		// ITEMID_TASK_END converts to 2199999999, so the task range checked is
		// 2100000000..2199999999 in unsigned terms.
		case ITEMTS_TASKITEM:
			// 任务物品区间跨越int符号位，按无符号值比较
			return convertInt((int) longId) >= ITEMID_TASK_BEGIN
					&& convertInt((int) longId) <= convertInt((int) ITEMID_TASK_END);
		case ITEMTS_FUNCTORS:
			return longId >= ITEMID_FUNCTOR_BEGIN && longId <= ITEMID_FUNCTOR_END;
		case ITEMTS_MATERIAL:
			return longId >= ITEMID_MATERIAL_BEGIN && longId <= ITEMID_MATERIAL_END;
		case ITEMTS_EQ_SUIT_WEAPON_POS:
			return longId >= ITEMTS_EQ_SUIT_WEAPON_BEGIN && longId <= ITEMTS_EQ_SUIT_WEAPON_END;
		case ITEMTS_EQ_ADD_SUIT_ARMOR:
			return longId >= ITEMTS_EQ_SUIT_ARMOR_BEGIN && longId <= ITEMTS_EQ_SUIT_ARMOR_END;
		case ITEMTS_EQ_EUDEMON_WEAPON:
			return longId >= ITEMTS_EQ_EUDEMON_WEAPON_BEGIN && longId <= ITEMTS_EQ_EUDEMON_WEAPON_END;
		case ITEMTS_EQ_EUDEMON_ARMOR:
			return longId >= ITEMTS_EQ_EUDEMON_ARMOR_BEGIN && longId <= ITEMTS_EQ_EUDEMON_ARMOR_END;
		case ITEMTS_EQ_EUDEMON_CHAPLET:
			return longId >= ITEMTS_EQ_EUDEMON_CHAPLET_BEGIN && longId <= ITEMTS_EQ_EUDEMON_CHAPLET_END;
		case ITEMTS_EQ_SYNANIMAL_EQUIP1:
			return longId >= ITEMTS_EQ_SYNANIMAL_EQUIP1_BEGIN && longId <= ITEMTS_EQ_SYNANIMAL_EQUIP1_END;
		case ITEMTS_EQ_SYNANIMAL_EQUIP2:
			return longId >= ITEMTS_EQ_SYNANIMAL_EQUIP2_BEGIN && longId <= ITEMTS_EQ_SYNANIMAL_EQUIP2_END;
		case ITEMTS_EQ_SYNANIMAL_EQUIP3:
			return longId >= ITEMTS_EQ_SYNANIMAL_EQUIP3_BEGIN && longId <= ITEMTS_EQ_SYNANIMAL_EQUIP3_END;
		case ITEMTS_EQ_Horse_WEAPON:
			return longId >= ITEMTS_EQ_Horse_WEAPON_BEGIN && longId <= ITEMTS_EQ_Horse_WEAPON_END;
		case ITEMTS_EQ_Horse_ARMOR:
			return longId >= ITEMTS_EQ_Horse_ARMOR_BEGIN && longId <= ITEMTS_EQ_Horse_ARMOR_END;
		case ITEMTS_EQ_Horse_CHAPLET:
			return longId >= ITEMTS_EQ_Horse_CHAPLET_BEGIN && longId <= ITEMTS_EQ_Horse_CHAPLET_END;
		case ITEMTS_EQ_EUD_SKILL_BOOK:
			return longId >= ITEMID_FUNCTOR_EUDSKILLBOOK_BEGIN && longId <= ITEMID_FUNCTOR_EUDSKILLBOOK_END;
		case ITEMTS_EQ_ADD_SKILL_POS:
			return longId >= ITEMID_FUNCTOR_ADDSKILLPOS_BEGIN && longId <= ITEMID_FUNCTOR_ADDSKILLPOS_END;
		case ITEMTS_EQ_ADD_TALENT_POS:
			return longId >= ITEMID_FUNCTOR_ADDTALENTPOS_BEGIN && longId <= ITEMID_FUNCTOR_ADDTALENTPOS_END;
		// In unsigned terms this signed range is 3000000000..3999999999.
		case ITEMTS_ON_SALE:
			return longId >= ITEMID_ON_SALE_BEGIN && longId <= ITEMID_ON_SALE_END;
		case ITEMTS_PETBREED:
			return longId >= ITEMID_PETBREED_BEGIN && longId <= ITEMID_PETBREED_END;
		case ITEMTS_HOLD_STILETTO:
			return longId >= ITEMID_HOLD_STILETTO_BEGIN && longId <= ITEMID_HOLD_STILETTO_END;
		case ITEMTS_UNBINDING:
			return longId >= ITEMID_FUNCTOR_UNBINDING_BEGIN && longId <= ITEMID_FUNCTOR_UNBINDING_END;
		// The drug range 2000000000..2009999999, like the skill range 2020000000..2029999999, lies
		// inside ITEMID_EXPEND, so such IDs also test true for ITEMTS_EXPEND.
		case ITEMTS_DRUG:
			return longId >= ITEMID_DRUG_BEGIN && longId <= ITEMID_DRUG_END;
		case ITEMTS_BINDING:
			return longId >= ITEMID_FUNCTOR_BINDING_BEGIN && longId <= ITEMID_FUNCTOR_BINDING_END;
		case ITEMTS_PETBINDING:
			return longId >= ITEMID_FUNCTOR_PETBINDING_BEGIN && longId <= ITEMID_FUNCTOR_PETBINDING_END;
		case ITEMTS_PETUNBINDING:
			return longId >= ITEMID_FUNCTOR_PETUNBINDING_BEGIN && longId <= ITEMID_FUNCTOR_PETUNBINDING_END;
		case ITEMTS_KEEPEXP:
			return longId >= ITEMID_FUNCTOR_KEEPEXP_BEGIN && longId <= ITEMID_FUNCTOR_KEEPEXP_END;
		case ITEMTS_KEEPGODEXP:
			return longId >= ITEMID_FUNCTOR_KEEPGODEXP_BEGIN && longId <= ITEMID_FUNCTOR_KEEPGODEXP_END;
		case ITEMTS_EXPEND_SKILL:
			return longId >= ITEMID_EXPEND_SKILL_BEGIN && longId <= ITEMID_EXPEND_SKILL_END;
		case ITEMTS_EUDBOOK:
			// Uses the eudemon book range, which is itself inside the eudemon group range checked
			// by ITEMS_EQ_EUDEMON.
			return longId >= ITEMTS_EQ_EUDEMON_BOOK_BEGIN && longId <= ITEMTS_EQ_EUDEMON_BOOK_END;
		case ITEMTS_CLEARREFINERY:
			return longId >= ITEMID_FUNCTOR_REFINERY_BEGIN && longId <= ITEMID_FUNCTOR_REFINERY_END;
		case ITEMTS_HORN:
			return longId >= ITEMID_HORN_LaBa_BEGIN && longId <= ITEMID_HORN_LaBa_END;
		case ITEMTS_ROSE:
			return longId >= ITEMID_ROSE_ITEM_BEGIN && longId <= ITEMID_ROSE_ITEM_END;
		case ITEMTS_EQ_WINGS:
			return longId >= ITEMTS_EQ_WINGS_BEGIN && longId <= ITEMTS_EQ_WINGS_END;
		case ITEMTS_EQ_FEATHER:
			return longId >= ITEMID_FEATHER_BEGIN && longId <= ITEMID_FEATHER_END;
		case ITEMTS_WEAPON:
			return longId >= ITEMTS_WEAPON_BEGIN && longId <= ITEMTS_WEAPON_END;
		case ITEMTS_MAGICWEAPON:
			return longId >= ITEMID_MAGICWEAPON_BEGIN && longId <= ITEMID_MAGICWEAPON_END;
		case ITEMS_EQ_SOUL:
			return longId >= ITEMID_QUETSOUL_BEGIN && longId <= ITEMID_QUETSOUL_END;
		case ITEMTS_HIGHTMATERIAL:
			return longId >= ITEMID_HIGHTMATERIAL_BEGIN && longId <= ITEMID_HIGHTMATERIAL_END;
		// Both equipment codes share one range, 32768..1999999999, which contains every slot range
		// from the helmet (starting at 100000) through the wings.
		case ITEMTS_EQUIP_0:
		case ITEMTS_EQUIP_1:
			return longId >= ITEMID_EQUIP_BEGIN && longId <= ITEMID_EQUIP_END;
		default:
			return false;
		}
	}

	public int getitemtypeid(){
		return this.itemTypeID;
	}
	/**
	 * ORs the given bits into ucIdent, so it can only set bits, never clear them: ucIdent 1
	 * followed by setIdent(2) gives 3.
	 */
	public void setIdent(short sIndent){
		this.ucIdent |= sIndent;
	}
	public short getIdent(){
		return this.ucIdent;
	}
	/**
	 * True when bit 0x80, the value of ITEMAS_ADD_AMOUNT, is set in ucMonopoly; getAmount depends
	 * on it.
	 */
	public boolean typeOverAdd() {
		return (ucMonopoly & 0x80) != 0;
	}

	/**
	 * itemReqPro lists allowed professions as decimal digits, read from the lowest digit up, at
	 * most 8 of them. A lowest digit of 9 accepts anyone. For 312 the digits 2, 1, 3 are checked,
	 * so player profession 1 passes. A 0 digit stops the scan: for 1203 only 3 is checked before
	 * the 0, so profession 2 fails. Zero itself returns false at once.
	 */
	public static boolean testProfession(int itemReqPro, int playerPro){
		boolean reval = false;
		if(itemReqPro%10 != 9){
			reval = false;
			for(int i = 0; i < 8; i++){
				int pro = itemReqPro % 10;
				itemReqPro = itemReqPro / 10;
				if(pro == 0){
					break;
				}else if(pro == playerPro){
					reval = true;
					break;
				}
			}
		}else{
			reval = true;
		}
		return reval;
	}
	
	/**
	 * Instance ID given to the constructor; the type-based methods here read itemTypeID instead.
	 */
	public int ID;
	
	/**
	 * Type ID that every instance classifier reads; IDs above 2147483647 are held as negative
	 * ints.
	 */
	public int itemTypeID;
	
	public int getItemQuarlity() {
		return getItemQuarlity(  this.getitemtypeid() );
	}
	
	
	/**
	 * Converts to unsigned first and then takes the ten-thousands digit: 1600042305 gives 42305 /
	 * 10000 = 4, and -1934967296 becomes 2360000000, giving 0.
	 */
	public static int getItemQuarlity( int typeId ) {
		final long id = convertInt( typeId );
		final int quarlity = (int) ( id % 100000L ) / 10000;
		return quarlity;
	}
	
	/**
	 * Chooses an icon sheet (indexInFile) and a frame (imgindex) from the ID's digits. An
	 * equipment ID is matched to one of five slot families; any other ID goes to the general
	 * formula. With issynchronization true the sheet is looked up on the spot and a fallback icon
	 * stands in if it is absent. With false, the method returns null until the sheet is present in
	 * ImagePointer.imageDatabase.
	 */
	public  static ImagePointer getItemTypeImageIndex( int id, boolean issynchronization  )
	{
		final long id_ = convertInt( id );
		int indexInFile = 0;
		int imgindex = 0;
		// The equipment test below checks the unsigned id_ against the equipment range, plus
		// signed TestType calls for the eudemon, soul, horse and magic-weapon groups.
		boolean ifequip = false, isQuality = false;
		// 装备的场合
		if (( id_ >= ITEMID_EQUIP_BEGIN && id_ <= ITEMID_EQUIP_END )
		|| TestType(ITEMS_EQ_EUDEMON,id)
		|| TestType(ITEMS_EQ_SOUL,id) 					//武魂
		|| TestType(ITEMS_EQ_Horse,id)
		|| TestType(ITEMTS_MAGICWEAPON,id)
		|| TestType(ITEMS_EQ_SOUL, id)
		) {
			// For equipment the tens digit selects the icon row offset and the units digit the
			// frame: 1600042357 gives iconIndex 5 and imgindex 7, and as a single-hand weapon it
			// maps to sheet 5041605.
			final int iconIndex = (int) ( ( ( id_ % 100L ) / 10L ) );  // 十位
			imgindex = (int) ( id_ % 10L  );  // 最后一位

			ifequip = true;
			isQuality = true; // 有品质
			// Each slot family shares one base sheet, and the tens digit of the ID is added to it;
			// the chains below are tried in order, and the first match wins.
			if (    TestType( ITEMTS_EQ_HELMET, id  )		//军头盔
				|| TestType( ITEMTS_EQ_SCAPULA, id )
				|| TestType( ITEMTS_EQ_RING, id )
				|| TestType( ITEMTS_EQ_BELT, id )
				|| TestType( ITEMTS_EQ_Horse_WEAPON, id  )
				) {
				indexInFile = 5001600 + iconIndex;
			} else if (    TestType( ITEMTS_EQ_ARMOR, id  )			//军服装
					|| TestType( ITEMTS_EQ_CAP_OVERCOAT, id )
					|| TestType( ITEMTS_EQ_EUDEMON_ARMOR, id)
					|| TestType( ITEMTS_EQ_ADD_SUIT_ARMOR, id )
					|| TestType( ITEMTS_EQ_SYNANIMAL_EQUIP2, id )
					|| TestType( ITEMTS_EQ_Horse_ARMOR, id )
					) {
				indexInFile = 5011600 + iconIndex;
			} else if (  TestType( ITEMTS_EQ_CUFF, id  )
					  || TestType( ITEMTS_EQ_PANTS, id  )
					  || TestType( ITEMTS_EQ_SHOES, id  )
					  || TestType( ITEMTS_EQ_GLOVE, id  )
					  || TestType( ITEMTS_EQ_Horse_CHAPLET, id)
					) {			
				indexInFile = 5021600 + iconIndex;
			} else if (
					    TestType( ITEMTS_EQ_ACCESORIES, id  )			
					 || TestType( ITEMTS_EQ_ACCESSORY , id  )
					 || TestType( ITEMTS_EQ_EUDEMON_CHAPLET , id  )
					 || TestType( ITEMTS_EQ_SYNANIMAL_EQUIP3 , id  )
					){		
				indexInFile = 5031600 + iconIndex;
			} else if (
						TestType( ITEMTS_EQ_WEAPON_SINGLEHAND, id  )		//单手
					 || TestType( ITEMTS_EQ_WEAPON_DOUBLEHAND, id  )		//双手
					 || TestType( ITEMTS_EQ_EUDEMON_WEAPON, id  )
					 || TestType( ITEMTS_EQ_SUIT_WEAPON_POS, id  )
					 || TestType( ITEMTS_EQ_SYNANIMAL_EQUIP1, id  )
					){
				indexInFile = 5041600 + iconIndex;
			} else { 
				ifequip = false;
			}		

		}


		if ( !ifequip)
		{
			// 装备以外的场合
			final int iconIndex = (int) ( ( ( id_ % 10000L ) / 100L ) );  // 取百位和千位
			imgindex = (int) ( id_ % 100L  );  // 最后二位

			indexInFile = 5000000 + iconIndex * 10000 + ( 1616 );
		}
		ImagePointer ip = null;
		//是否同步加载
		if( issynchronization ){
			if (ImagePointer.getImageStoreEx(indexInFile ) == null )
			{
				// When the sheet cannot be found, frame 7 of sheet 5741616 is used and no quality
				// marker is attached.
				ip = new ImagePointer( 5741616, 7 );
			}        
			else
			{
				// Frames are assumed square and laid out side by side, so the sheet holds width /
				// height frames. A 160x32 sheet holds 5, and an imgindex of 7 needs 32 * 8 = 256 >
				// 160, so frame 0 is shown instead.
				ImagePointer _img = new ImagePointer( indexInFile );
				// 错误的imgindex,显示默认图标
				if ( _img.getImageWidth() < _img.getImageHeight() * ( imgindex + 1 ) )
					imgindex = 0;			
				ip = new ImagePointer( indexInFile, imgindex );
				setQuality( isQuality, id_, ip );
			}
		}else{
			//当imageDatabase中如果没此图片时,添加到纪录中
			final Image pImage = (Image) ImagePointer.imageDatabase.get( indexInFile );
			if( pImage == null)
			{
				Resources.getInstance().ImageIndex.add( indexInFile, new Integer( indexInFile ));
				ip = null;
			}
			// 已加载,直接使用
			else{
				// Here the frame index is used as computed, without the width check made on the
				// synchronous path.
				ip = new ImagePointer( indexInFile, imgindex );
				setQuality( isQuality, id_, ip );
			}
			
		}
		
		
		
		return ip;
	}

	/**
	 * 设 置 品 质
	 * 
	 * @param isQuality
	 * @param id
	 * @param ip
	 */
	public static  void setQuality( final boolean isQuality, final long id,
			final ImagePointer ip ) {
		// The quality digit is the same ten-thousands digit that getItemQuarlity reads, taken from
		// an id that is already unsigned.
		if ( isQuality )
		{
			final int quality = (int) ( id % 100000L / 10000 );
			// Digit-to-marker mapping: 6, 7, 8 and 9 give actions 0, 1, 2 and 3, and 4 also gives
			// 2. Digits 0-3 and 5 leave -1, so no marker is set and ip keeps whatever IspQuality
			// it already had.
			int action = -1;
			if ( quality >= 6 )
				action = quality - 6;
			if ( quality == 4 )
				action = 2;
			// 品质标记的场合，而且 quality 写得正确时，设置
			if ( action != -1 ) {
				// action reaches at most 3, so EntityManager.m_QualityISprite needs at least four
				// entries.
				ip.IspQuality = EntityManager.m_QualityISprite[action];
			}
		}
	}
}
