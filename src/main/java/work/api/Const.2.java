package work.api;

/**
 * 常量交换
 * 
 */
public class Const {
    /**
     * 通用常量声明
     */
    public static final byte ID = 0;
    /**
     * 事件类常量声明
     */
    public static final short EVENT_ACTIVE = 0;
    /**
     * Event codes here are short, but the list, button and grid codes below are byte. A change to
     * one group's values does not move the other.
     */
    public static final short EVENT_LEAVEMAP = 2;
    public static final short EVENT_TRIGGER_BATTLE = 6;
    
    /**
     * These UI event codes share a number space with the quick-bar keys and the list event below.
     * A new code must not reuse any value already in that space.
     */
    public static final byte EVENT_LIST_SEL = 0;
    public static final byte EVENT_LIST_SEL_CHANGE = 1;
    public static final byte EVENT_BTN_CLICK = 2;
    public static final byte EVENT_GRID_SEL = 5;
    public static final byte EVENT_GRID_CHG_INDEX = 6;
    //库中关于快捷栏点击整数核心参数
    public static final byte EVENT_QUICK_NUM0 = 27;
    /**
     * The digit keys run without gaps from 27 to 36, so the digit is the code minus
     * EVENT_QUICK_NUM0. For example, 31 - 27 gives key 4. Inserting or renumbering any of them
     * breaks that subtraction.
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
    /**
     * Star and pound follow straight after the digit keys, at 37 and 38.
     */
    public static final byte EVENT_QUICK_STAR = 37;
    public static final byte EVENT_QUICK_PROUND = 38; //#

    /**
     * This is an int far outside the byte range (-128 to 127), so it can never equal any of the
     * byte event codes above.
     */
    public static final int EVENT_TS_LIST_SEL = 19876543;
    
    
    //////////////////////////////////////////////////////////////  EXTRASHOP
    public static final byte EXTRASHOPACT_ADD = 2;
    public static final byte EXTRASHOPACT_BUY = 3;
    
    
    /////////////////////////////// help
	public static final byte HELP_ACT_LOGIN = 1;
	/**
	 * Help actions start at 1, not 0, so 0 is not one of these action values.
	 */
	public static final byte HELP_ACT_LOGOUT = 2;
	public static final byte HELP_ACT_NORMAL = 3;
	public static final byte HELP_ACT_DAILOG = 4;
	public static final byte HELP_ACT_LEVELUP = 5;
    
	//主题
	public static final byte HELP_MANUAL_ACT_QUERY = 0;
	/**
	 * Manual-help actions run from 0 to 6 across this group and the question group below. The
	 * values are unique, so one field can carry any of them.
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
	 * These are consecutive indices from 0 to 5. They work as slot positions, so renumbering one
	 * shifts which slot is read or written.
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
     * These are slot indices 0 to 3. The type words in the names (Byte, Short, Long) show what
     * kind of value each slot holds, not the type of the index.
     */
    public static final byte FuBen_Short_PageIndex = 1;
    public static final byte FuBen_Short_MaxPage = 2;
    public static final byte FuBen_Long_Time = 3;

    /**
     * 通用常量声明
     */
    public static final byte INPUT_ANY = 0;
    /**
     * Flip values skip 1 and 4. The defined set is 0, 2, 3, 5 and 6.
     */
    public static final byte FLIP_H_NONE = 0;
    public static final byte FLIP_H_MIRROR = (byte) 2;
    public static final byte FLIP_V_MIRROR = 3;
    public static final byte FLIP_H_TOT_90 = 5;
    public static final byte FLIP_H_TOT_270 = 6;

    /**
     * This is an alias, so it always equals INPUT_ANY (0).
     */
    public static final byte INPUT_TXT_TYPE_ANY = INPUT_ANY;
    /**
     * The text-input types are 0, 2, 4 and 16.
     */
    public static final byte INPUT_TXT_TYPE_NUMERIC = 2;
    public static final byte INPUT_TXT_TYPE_PASSWORD = 4;
    public static final byte INPUT_TXT_TYPE_AREAEDIT = 16;
    
    
    /**
     * -1 marks an unset gender and sits outside the 0/1 range of real genders. Callers that index
     * by gender must check for it first.
     */
    public static final byte GENDER_NONE = -1;
    public static final byte GENDER_FEMALE = 0;
    public static final byte GENDER_MALE = 1;
    
    /**
     * Both the width and the height of a grid cell are 20.
     */
    public static final byte GRIDWIDTH = 20;
    public static final byte GRIDHEIGHT = 20;
    
    /**
     * Each grid mode is a separate bit, so modes can be combined with OR. For example, BUTTON |
     * SELECT gives 0x09. Any new mode needs an unused bit.
     */
    public static final byte GRID_MODE_BUTTON = 0x01;//是否按钮
    public static final byte GRID_MODE_SELECT = 0x08;//是否可选
    public static final byte GRID_MODE_BUTTON_SELECT = 0x10;//是否可选按钮

    /**
     * These modes use bits above the byte range (0x100 and up). They only fit when the mode is
     * held in an int, not in a byte.
     */
    public static final int GRID_MODE_TABLE = 0x00000100; 
    public static final int GRID_MODE_FILL_BOX = 0x00000200; 
    public static final int GRID_MODE_FILL_SELECTBOX = 0x00010000;
    
    /**
     * This is derived from the grid width: 20 + 5 = 25. Changing GRIDWIDTH changes this width as
     * well.
     */
    public static final int EXP_PICTURE_WIDTH = GRIDWIDTH + 5;
    public static final int EXP_PICTURE_HEIGHT = 3;
    public static final boolean IS_TEXT_USE_BORDER = false;
    public static final boolean IS_EXP_USE_BORDER = true;
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////// 宠物
    public static final byte EXPBALL_INDEX = 1;
    /**
     * 1,000,000,000 fits in an int, whose maximum is 2,147,483,647. That leaves about 1.147
     * billion ids above this first value before overflow.
     */
    public static final int EUDEMONID_FIRST = 1000000000;

    public static final byte EUDEMONLIST_STATUS_NORMAL = 0;
    /**
     * List status values skip 1 to 3. The defined set is 0 and 4 to 12.
     */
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
    public static final byte GIFTITEMG_ITEM_COUNT_BYTE = 1;
    public static final byte GIFTITEMG_MAKEITEM_TYPE = 2;
    public static final byte GIFTITEMG_TEMPOBJECT_ITEM = 3;
    public static final byte GIFTITEMG_TEMPITEM_AMOUNT = 4;
    
    /**
     * Item actions are short because many exceed the byte maximum of 127, for example 137, 155 and
     * 159. None of them may be narrowed to byte.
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
    public static final byte FB_IT_INT_CURTIME = 1;
    public static final byte FB_IT_INT_OFFTIME = 2;
    public static final byte FB_IT_INT_TREEAUTO = 3;
    
    /**
     * Status values are declared out of numeric order. Together they cover 0 to 4 with no gaps.
     */
    public static final byte EUDEMON_STATUS_WEAKNESS = 2;  //状态
    public static final byte EUDEMON_STATUS_STANDTO = 0;
    public static final byte EUDEMON_STATUS_BACKFIGHT = 3;
    public static final byte EUDEMON_STATUS_FIGHT = 1;
    public static final byte EUDEMON_STATUS_LueZhen = 4;
    public static final short EUDEMON_ACT_SYNANIMALTALENTS_QUERY = 60;
    public static final short EUDEMON_ACT_SYNANIMALSKILLS_QUERY = 59;
    public static final short EUDEMON_ACT_CHANGE_TALENT = 62;
    
    public static final byte FINISH = 6;
    /**
     * These three indices are 0, 1 and 2 by value, but they are declared in the order 1, 0, 2.
     */
    public static final byte EUD_ADVANCED_INT_INDEX = 1;
    public static final byte EUD_ADVANCED_BYTE_STATUS = 0;
    public static final byte EUD_ADVANCED_INT_ID = 2;
    /**
     * Pact actions together cover 0 to 6 without gaps. They are split across this group and the
     * next one.
     */
    public static final short EUDEMONPACT_AUTOPACT_OK = 6;
    public static final short EUDEMONPACT_AUTOPACT_LIST = 5;
    
    public static final short EUDEMONPACT_EUDEMONLIST = 4;
    public static final short EUDEMONPACT_QUERYDETAIL = 1;
    public static final short EUDEMONPACT_QUERYLIST = 0;
    public static final short EUDEMONPACT_SIGN = 2;
    public static final short EUDEMONPACT_QUERYCURRENTPACT = 3;
    
    public static final short EUDEMON_ACT_QUERY_GRADE = 21;
    public static final short EUDEMON_ACT_ADDSKILLSPOS_SUCCESS = 43;
    public static final short EUDEMON_ACT_ADDTALENTSPOS_SUCCESS = 44;
    public static final short EUDEMON_ACT_ADV_TALANT = 53;
    public static final short EUDEMON_ACT_BINDINFO_SEND = 57;
    public static final short EUDEMON_ACT_BINDING = 55;
    /**
     * This byte constant has the same value, 8, as EUDEMON_ACT_CHANGEGRID on the next line. Any
     * comparison against 8 matches both.
     */
    public static final byte EUDEMON_ACT_BIND_QUERY = 8;
    public static final short EUDEMON_ACT_CHANGEGRID = 8;
    public static final short EUDEMON_ACT_CHANGE_CARD = 23;
    public static final short EUDEMON_ACT_CHANGE_CARD_FAIL = 24;
    public static final short EUDEMON_ACT_CHANGE_NAME = 15;
    /**
     * The eudemon action codes go up to 67, so their values would fit in a byte, but they are
     * declared as short like the item actions.
     */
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
     * Show codes run from 1 to 34 with gaps at 5, 7, 8 and 12. Values 9 and 11 are declared
     * further down the file, and 34 is also declared further down.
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
    /**
     * FORMULA_VIEW is 14, the same value as EUDEMONSHOW_FIGHTEUD_INFO above. The two are only
     * distinguishable by the context in which they are used.
     */
    public static final byte FORMULA_VIEW = 14;
    
    /**
     * The quality and item-level actions belong with the ITEMACT group above. The values 102, 55
     * and 54 are not used elsewhere in that group.
     */
    public static final short ITEMACT_UPQUALITY_QUERY = 102;
    public static final short ITEMACT_UPQUALITY = 55;
    
    public static final short ITEMACT_UPITEMLEV = 54;
    public static final byte EUDSCHOOL_GET_TITLE = 7;
    public static final byte EUDSCHOOL_SEND_EUDLIST = 8;
    
    /**
     * This show code takes 34, the next value after EUDEMONSHOW_SCRIPT_TYPE (33).
     */
    public static final byte EUDEMONSHOW_EUDEMON_EQUIT = 34;
    public static final short ITEMACT_BINDING_QUERY = 104;
	
	
    /**
     * The feather formula codes are 24, 25, 26 and 28, and 27 is not defined. These are byte
     * values in a separate space from the show codes, even where the numbers match.
     */
    public static final byte FORMULA_RESOLVEFEATHER_SUCCESS = 28;
    public static final byte FORMULA_RESOLVEFEATHER = 26;
    public static final byte FORMULA_MADEFEATHER_OK = 25;
    
    /**
     * Active is 1 and inactive is 0, so the value can also be read as a boolean flag.
     */
    public static final byte EUDEMON_VIEW_ACTIVE = 1;
    public static final byte EUDEMON_VIEW_DISACTIVE = 0;
    
    public static final byte FORMULA_MADEFEATHER_QUERY = 24;
    
    /**
     * School actions run from 1 to 14 without gaps. EUDEMONSHOW_DETAILS_QUERY (9) sits among them
     * but belongs to the show codes.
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
     * These are consecutive window slot indices from 0 to 3.
     */
    public static final byte EUDSCHOOL_WND_PAGE_INDEX = 0;
    public static final byte EUDSCHOOL_WND_PAGE_COUNT = 1;
    public static final byte EUDSCHOOL_WND_Action = 2;
    public static final byte EUDSCHOOL_WND_ID = 3;
    
    public static final byte EUDSELECT_SHORT_WNDTYPE = 0;
    
    /**
     * Show code 11 fills one of the gaps in the show sequence above.
     */
    public static final byte EUDEMONSHOW_LIFE = 11;

}
