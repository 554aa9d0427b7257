package work.api;

/**
 * Constants share one flat namespace but fall into independent groups that reuse the same small
 * numbers, so a value only has meaning within its own group. Compare constants from the same group
 * only.
 */
public class Const {
	public static final byte SERVERS_VECTOR = 9;


	public static final int SHOWUPDATE_MODE_GRIDSHOW_INT = 0;
	public static final int SHOWUPDATA_BYTE_VEC = 1;

	/**
	 * Codes 6 and 8 are not used in this group. Do not assume SCR_* values are contiguous when
	 * looping or sizing arrays.
	 */
	public static final byte SCR_MATERIALUP_START = 1;
	public static final byte SCR_MATERIALUP_CANCEL = 2;
	public static final byte SCR_ONETIMES_END = 3;
	public static final byte SCR_MATERIALUP_OVER = 4;
	public static final byte SCR_BACKPACK_FULL = 5;
	public static final byte SCR_RESOLVEMATERIAL_OK = 7;
	public static final byte SCR_RESOLVEMATERIAL_SUCCESS = 9;

	/**
	 * These values overlap SCRIPT_QUERY_LIVEMAGIC_LIST and SCRIPT_QUERY_LIVEMAGIC_DETAIL (also 1
	 * and 2). Keep the two sets in separate switches, or one case label will collide with the
	 * other.
	 */
	public static final byte  SCRIPT_SUBMITTEDDATA_SEND = 1;
	public static final byte  SCRIPT_SUBMITTEDINFO_GET  = 2;
	/**
	 * Codes 17 to 24 are contiguous. A new query in this run needs the next free value, 25, to
	 * avoid clashing with an existing case.
	 */
	public static final byte SCRIPT_SET_SHOWDESIGNATION = 17;

	public static final byte SCRIPT_SIGNATIONDETAIL_QUERY = 18;


	public static final byte SCRIPT_SYNMAGIC_QUERY2 = 19;

	public static final byte SCRIPT_SYNMAGIC_STUDY = 20;


	public static final byte SCRIPT_QUERY_EQUITATION_LIST = 21;


	public static final byte SCRIPT_QUERY_AMENDMAGIC_COMMON_LIST = 22;


	public static final byte SCRIPT_QUERY_SYN = 23;

	public static final byte SCRIPT_QUERY_MAGICS_DETAIL_BY_MAGICTYPE = 24;

	/**
	 * These restart at 1 and jump from 2 to 8. They overlap the SCRIPT_SUBMITTEDDATA_* codes
	 * above.
	 */
	public static final byte SCRIPT_QUERY_LIVEMAGIC_LIST = 1;
	public static final byte SCRIPT_QUERY_LIVEMAGIC_DETAIL = 2;
	public static final byte SCRIPT_QUERY_AMENDMAGIC_LIST = 8;
	public static final byte SCRIPT_QUERY_AMENDMAGIC_DETAIL = 9;


	public static final byte START = 5;


	/**
	 * The first three submenu indices are int and the rest are byte. Mixing them in a byte-typed
	 * switch needs a cast for the int ones.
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
	 * The field is spelled TASKEDTAIL_TYPE below. Use it as spelled; renaming it changes every
	 * reference.
	 */
	public static final byte TASKDETAIL_FORCEINDEX = 0;

	public static final byte TASKEDTAIL_TYPE = 1;

	public static final byte TASK_TEXT = 1;

	public static final byte TASK_LINK = 2;

	public static final byte TASK_EDIT = 3;


	/**
	 * Task codes 100 to 102 are well above TASK_TEXT through TASK_EDIT (1 to 3), so the two ranges
	 * cannot overlap.
	 */
	public static final byte TASK_CREATE = 100;


	public static final byte TASK_ANSWER = 101;


	public static final byte TASK_TASKID = 102;

	public static final byte TARGETOBJ_USER = 0;

	public static final byte TARGETOBJ_EUDEMON = 1;

	public static final byte TARGETOBJ_EQUIP = 2;


	public static final byte Stop_progress_bar = 3;


	public static final byte STATUS_NORMAL = 1;


	public static final byte STATUS_FAINT = 2;


	/**
	 * STATUS_DEAD is 10, not 3. A range check such as status <= STATUS_FAINT does not catch it.
	 */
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

	/**
	 * Value 2 is not assigned in this group, so ALLY (3) does not follow ALL (1).
	 */
	public static final byte SYN_NAMELIST_QUERY_ALL = 1;


	public static final byte SYN_NAMELIST_QUERY_ALLY = 3;


	public static final byte SYN_NAMELIST_QUERY_ENEMY = 4;


	public static final byte SYN_ABLESTUDY_FORMULA_QUERY = 21;


	/**
	 * Ranks run 0 to 9 with no gaps. SYN_RANK_OUT takes 0, so a default-initialised byte reads as
	 * this rank.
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
	 * Both ends of this range, 1 and 99999, are ints. 99999 exceeds Short.MAX_VALUE (32767), so
	 * neither bound can be narrowed to short.
	 */
	public static final int SYSNPCID_FIRST = 1;
	public static final int SYSNPCID_LAST = 99999;


	public static final byte SYNLISTSCRIPT_INVITEWAR_QUERY = 5;

	public static final byte SYNLISTSCRIPT_HOTILE_QUERY = 6;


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


	public static final byte SYNWAR_STRING_SYNNAME = 1;


	/**
	 * Status is index 0 and is declared ahead of the name at 1, while the synid is at 2. The
	 * declaration order does not follow the index order.
	 */
	public static final byte SYNWAR_BYTE_STATUS = 0;


	public static final byte SYNWAR_INT_SYNID = 2;


	public static final byte SYSTEMNOTICE_BEGIN_SEND = 0;
	public static final byte SYSTEMNOTICE_END_SEND = 1;
	public static final byte SYSTEMNOTICE_NOTICE_INFO = 2;
	public static final byte SYSTEMNOTICE_EVEVTCALENDAR_INFO = 4;


	public static final byte SHORTCUT_INT_FOCID = 0;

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

	/**
	 * This shares 4 with TEAMLIST_STATUS_SYN_ALLY and TEAMLIST_INT_SYNID.
	 */
	public static final byte TEAM_APPLYLIST_COL = 4;

	public static final byte TEAMLIST_STATUS_TEAM = 0;

	public static final byte TEAMLIST_STATUS_SYN_QUERY = 1;


	public static final byte TEAMLIST_STATUS_SYN_SET_ALLY = 2;


	/**
	 * This is 5, the same value as TEAMLIST_STATUS_SYN_ENEMY declared next. The two must not
	 * appear together as labels in one switch.
	 */
	public static final byte TEAMLIST_STR_TEAM_AROUNT = 5;

	public static final byte TEAMLIST_STATUS_SYN_SET_ENEMY = 3;


	public static final byte TEAMLIST_STATUS_SYN_ALLY = 4;


	public static final byte TEAMLIST_STATUS_SYN_ENEMY = 5;


	public static final byte TEAMLIST_STATUS_SYN_BATTLE = 6;


	public static final byte TEAMLIST_STATUS_SYN_BATTLE_AROUNT = 7;


	public static final byte TEAMLIST_STATUS_SYN_HATE = 8;


	/**
	 * This index shares 4 with TEAM_APPLYLIST_COL and TEAMLIST_STATUS_SYN_ALLY.
	 */
	public static final byte TEAMLIST_INT_SYNID = 4;


	public static final byte SKILLLEARN_TOTLEPAGE = 1;
	/**
	 * The page index is 0 and the total is 1, even though the total is declared first. Declaration
	 * order here does not give the index order.
	 */
	public static final byte SKILLLEARN_INDEX_PAGE = 0;
	public static final byte SKILLLEARN_NUMBER_PER_PAGE = 2;
	public static final byte SKILLLEARN_SELECTID = 3;
	public static final byte SKILLLEARN_TYPE = 4;
	public static final byte SKILLLEARN_SCREENINDEX = 5;
	public static final byte SKILLLEARN_ISUSE_RESERVE_BYTE = 6;
	public static final byte SKILLLEARN_BYTE_SYNPET = 7;
	public static final byte SKILLLEARN_SCRIPT_DATA = 8;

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
	 * These are int, unlike most other groups here. Values 0 to 7 are contiguous.
	 */
	public static final int SKILLTYPEID_SKILLTYPE_SCHOOLPROFFER = 0;
	public static final int SKILLTYPEID_SKILLTYPE_PRACTICE = 1;
	public static final int SKILLTYPEID_SKILLTYPE_LIVE = 2;
	public static final int SKILLTYPEID_MONSTERTYPE_PLAYER = 3;
	public static final int SKILLTYPEID_MONSTERTYPE_PET = 4;
	public static final int SKILLTYPEID_MONSTERTYPE_ENEMY = 5;
	public static final int SKILLTYPEID_SKILLTYPE_GANG = 6;
	public static final int SKILLTYPEID_EQUITATION_ACTION = 7;

	/**
	 * Split-equip codes 9 to 11 reuse numbers from other byte groups, for example
	 * SCR_RESOLVEMATERIAL_SUCCESS (9).
	 */
	public static final byte SPLIT_EQUIP_QUERY_EQUIPINFO = 9;
	public static final byte SPLIT_EQUIP_SPLIT = 10;
	public static final byte SPLIT_EQUIP_SUCCESS = 11;


	/**
	 * The SCRIPT_PAR_* values are short because every one of them, from 2803 upward, exceeds
	 * Byte.MAX_VALUE (127). Storing one in a byte would wrap.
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
	/**
	 * Values in this group are not declared in numeric order. Before adding a code, search the
	 * whole group for the number rather than taking the one after the previous line.
	 */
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
	/**
	 * This is 2922, outside the 2844 to 2845 run of EXTRASHOPTYPE1 and EXTRASHOPTYPE2.
	 */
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
	/**
	 * UP2 is 2872, one above SYNANIMAL_COMPOSE (2871), which is declared after it.
	 */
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
	/**
	 * This differs from its neighbours by omitting NPC from the name. It still sits in the same
	 * numeric run (2910).
	 */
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
	/**
	 * 2975 is the highest value in the group and is separated from the 2940 before it by a wide
	 * gap.
	 */
	public static final short SCRIPT_PAR_OPEN_WING_DEDECOM = 2975;

 }
