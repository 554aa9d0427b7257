/*
 * Runs the client side of a turn-based battle. loadBattle splits fighterDB into an own-camp list
 * and an other-camp list, startSel opens each turn with a countdown and a command grid, and
 * menuEvent sets the acting fighter's action mode and target kind. update moves the target cursor
 * and, on confirm, saveAoutDataSendBattleInfo sends packet 1041; the player acts first, then a
 * living pet, before m_Collect closes the turn. Server results queue through setBattleDatam_Effect
 * and setBattleData, and updateNetData replays them entry by entry while hit and actionNotify
 * drive animations. Packet 1040 ends the round once the queue and every fighter's target list are
 * empty.
 */
package work.wnds;

import base.draw.ISpriteEx;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.AdvancedString;
import work.api.ApiEventListener;
import work.api.Const;
import work.api.ImagePointer;
import work.api.ObjectDatabase;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.OtherPlayer;
import work.gameobj.Pet;
import work.gameobj.User;
import work.twmain.Business;
import work.twmain.BusinessOne;
import work.twmain.BusinessTwo;
import work.twmain.CmdProcessor;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.twmain.PacketProcess;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

/**
 * Extends CustomScreen, so control lookup, activeCtrl/disactiveCtrl, focusedCtrl and getVarAt come
 * from the base. getVarAt(0) is read throughout as a mode switch: a non-zero value overrides the
 * camp in loadBattle, stops table merging in setBattleDatam_Effect and keeps the auto-battle
 * window 108 from being opened.
 */
public class BattleScreen extends CustomScreen {

	/**
	 * Control ids looked up with getCtrl. The six image grids are addressed as UID_BATTLEBUTTON21
	 * plus 0..5, so ids 24021 to 24026 must stay consecutive; battelMenuNew also reaches 24022 and
	 * 24024 through the two UUID_ names.
	 */
	public static final int UID_BATTLECUSTOMSCREEN1 = 24000;
	public static final int UID_BATTLESTRINGLIST13 = 24001;
	public static final int UID_BATTLESTRINGLIST57 = 24002;
	public static final int UID_BATTLETEXTEX15 = 24003;
	public static final int UID_BATTLETEXTEX59 = 24004;
	public static final int UID_BATTLEBUTTON60 = 24005;
	public static final int UID_BATTLEBUTTON61 = 24006;
	public static final int UID_BATTLETEXTEX47 = 24014;
	public static final int UID_BATTLETEXTEX21 = 24020;
	public static final int UID_BATTLEBUTTON21 = 24021;
	public static final int UUID_BATTLEBUTTON22 =  24022;
	public static final int UUID_BATTLEBUTTON24 =  24024;
	public static final int UID_BATTLEBUTTON23 = 24023;
	public static final int UID_BATTLEBUTTON25 = 24025;
	public static final int UID_BATTLEBUTTON26 = 24026;
	public static final int UID_BATTLEBUTTON40 = 24040;
	public static final int UID_BATTLEGRID50 = 24050;

	public static final int UID_BATTLETEXT = 24055;

	/**
	 * Values of m_state. setBattleData sets NONE while results replay, the command grid sets
	 * TIME_BEGIN, choosing a target sets SEND_HTTING, and updateNetData sets DISPLAY_ANI. Only
	 * TIME_BEGIN and SEND_HTTING make updatePower count down and drawTimeCount show the clock.
	 */
	public static final byte STATE_BATTLE_NONE = -1; // 没有战斗标志
	public static final byte STATE_BATTLE_TIME_BEGIN = 2; // 行动时间开始
	public static final byte STATE_BATTLE_DISPLAY_ANI = 5;
	public static final byte STATE_BATTLE_SEND_HTTING = 3;
	public static final byte STATE_BATTLE_HITTING_OVER = 4;

	public static final byte ATK_HIT = 1; // 命中
	public static final byte ATK_DEFENTED = 2; // 防御
	public static final byte ATK_MISS = 3; // 躲避
	public static final byte ATK_HIT_TO_DEAD = 4; // 致命一击

	public static final byte MAGIC_ACK_ENEMY_SINGLE = 0; // 对敌法术，单体
	public static final byte MAGIC_ACK_ENEMY_WHOLE = 1; // 对敌法术，全体
	public static final byte MAGIC_ACK_ENEMY_SCOPE = 2; // 对敌范围法术
	public static final byte MAGIC_ACK_PLAYER_SINGLE = 3;
	public static final byte MAGIC_ACK_PLAYER_WHOLE = 4;
	public static final byte MAGIC_ACK_PLAYER_SCOPE = 5;
	public static final byte MAGIC_ACK_PLAYER_MYSELF = 6; // 对自己法术,制定单体时的对象是玩家
	public static final byte MAGIC_ACK_PLAYER_PET = 7; // 对自己宠物法术
	public static final byte MAGIC_ACK_MONSTER = 8; // 针对怪物的法术
	public static final byte MAGIC_ACK_PET_SCOPE = 9;

	/**
	 * Indexes into a fighter's m_InfoData vector, read through getIntParamAt, getShortParamAt and
	 * getByteParamAt. The suffix names the wrapper that slot holds, which matters where loadBattle
	 * casts elements straight to MyShort or MyInteger and writes into them.
	 */
	public static final byte ATTR_PLAYER_IDPLAYER_INT = 0;
	public static final byte ATTR_PLAYER_DWLOOKFACE_INT = 1;
	public static final byte ATTR_PLAYER_DWEFFECT_INT = 2;
	public static final byte ATTR_PLAYER_WEAPONTYPE_INT = 3;
	public static final byte ATTR_PLAYER_LIFE_INT = 4;
	public static final byte ATTR_PLAYER_LEVEL_BYTE = 5;
	public static final byte ATTR_PLAYER_HAIR_SHROT = 6;
	public static final byte ATTR_PLAYER_TEAMCAMPTYPE_SHORT = 7;// 队伍
	public static final byte ATTR_PLAYER_IDOWNER_INT = 8;
	public static final byte ATTR_PLAYER_PKDATA_SHORT = 9;
	public static final byte ATTR_PLAYER_NAME_STR = 10;
	public static final byte ATTR_PLAYER_TYUNDERRAT_SHORT = 11;
	public static final byte ATTR_PLAYER_OBJTYPE_SHORT = 12;
	public static final byte ATTR_PLAYER_POSITION_SHORT = 13;
	public static final byte ATTR_PLAYER_ID_INT = 14;
	public static final byte ATTR_PLAYER_MANA_INT = 15;
	public static final byte ATTR_PLAYER_MAX_LIFE_INT = 16;
	public static final byte ATTR_PLAYER_MAX_MANA_INT = 17;
	public static final byte ATTR_MONSTERSORT_BYTE = 18;
	public static final byte ATTR_LOWLOOKFACE_INT = 19;
	public static final byte ATTR_HURT_TOTAL = 20;
	public static final byte ATTR_TURN_TRUE = 19;

	/**
	 * Target kinds that selectedTarget matches against a skill's or item's target type. Kinds 0 to
	 * 3 pick their targets without user input, 11 to 14 and 32 to 36 move the cursor over the own
	 * camp, and 21 to 31 move it over the other camp.
	 */
	public static final byte TO_MAGIC_NONE = -1;
	public static final byte TO_MAGIC_USER_PLAYER = 0;
	public static final byte TO_MAGIC_USER_ALL_PLAYER = 2;
	public static final byte TO_MAGIC_MYSELF_PET = 1;
	public static final byte TO_MAGIC_ALL_MONSTER = 3;
	public static final byte TO_MAGIC_SINGLE_PLAYER = 11;
	public static final byte TO_MAGIC_SINGLE_MIN_ONE_PLAYER = 12;
	public static final byte TO_MAGIC_SINGLE_MIN_TWO_PLAYER = 13;
	public static final byte TO_MAGIC_SINGLE_MIN_THREE_PLAYER = 14;
	public static final byte TO_MAGIC_SINGLE_MONSTER = 21;
	public static final byte TO_MAGIC_ROW_MONSTER_ = 22;
	public static final byte TO_MAGIC_TIER_MONSTER_ = 23;
	public static final byte TO_MAGIC_SINGLE_RANDOM_ONE_MONSTER_ = 24;
	public static final byte TO_MAGIC_SINGLE_RANDOM_TWO_MONSTER_ = 25;
	public static final byte TO_MAGIC_SINGLE_RANDOM_THREE_MONSTER_ = 26;
	public static final byte TO_MAGIC_SINGLE_PET_MONSTER_ = 31;

	/**
	 * Control ids inside the skill window (screen 26); UID_BATTLESKILLLISTSTRINGGRID6 is the grid
	 * that loadBattleSkill fills and getSkill reads.
	 */
	public final static int UID_BATTLESKILLLISTCUSTOMSCREEN1 = 26000;
	public final static int UID_BATTLESKILLLISTSTRINGLIST4 = 26003;
	public final static int UID_BATTLESKILLLISTSTRINGGRID6 = 26006;

	/**
	 * Effect tables keyed by the effect index that each result record carries in field 10.
	 * setBattleDatam_Effect fills them, updateNetData reads them, and the map is reset to null
	 * when a round's queue drains.
	 */
	private ObjectDatabase m_Effect = null;

	/**
	 * Control ids inside the pet window (screen 27); battlePet reads the selection of
	 * UID_BATTLEPETGRID3 and loadBattlePet fills it.
	 */
	public final int UID_BATTLEPETCUSTOMSCREEN9 = 27000;
	public final int UID_BATTLEPETGRID3 = 27001;
	public final int UID_BATTLEPETBUTTON5 = 27002;
	public static byte[] m_BoosDat;
	public static byte[] m_BoosPng;
	public static byte[] m_BoosImages;
	/**
	 * Cleared by startSel and by most commands; menuEvent sets it only when auto battle starts
	 * while a skill name is remembered.
	 */
	public static boolean m_skill_Bln = false;
	/**
	 * Seconds left in the turn. startSel sets it, updatePower lowers it once per elapsed second
	 * unless m_Collect is set, and drawTimeCount draws it.
	 */
	private int m_CountTime;
	/**
	 * Camp value of the user's side. Every own-side test (getCharXY, usufructItem, cursor
	 * switching, battleStateClear) compares a fighter's ATTR_PLAYER_TEAMCAMPTYPE_SHORT against it,
	 * so loadBattle must set it before any of them run.
	 */
	public static int m_Teamcam = 0;
	public static byte battleType = -1;
	/**
	 * Which skill list is open: 0 from button_str[31], 1 from button_str[117], 2 from
	 * button_str[158]. It is handed to both loadBattleSkill and getSkill so they read the same
	 * list.
	 */
	public static byte battleSkillIndex;
	/**
	 * Time the last result entry started replaying. updateNetData waits 300 ms after it before the
	 * next entry of an actor whose object type is not 4, and 800 ms before each further hit of a
	 * multi-hit entry.
	 */
	private long m_Spacing;
	/**
	 * Time the target info text was last rebuilt; battleInfo keeps the text shown for 6000 ms
	 * after it and update hides it after that.
	 */
	private long m_TextMag;

	public static boolean m_skillTip = true;
	/**
	 * Pet window scrolling. m_petIndex is the first pet shown from EntityManager.m_eudemonVec and
	 * m_GridIndex is the cursor row (0 or 1) among the two rows shown; updateWnd moves both and
	 * closeWnd resets the offset.
	 */
	private int m_petIndex = 0;
	private int m_GridIndex = 0;
	/**
	 * Fighter id to bubble text. drawCharacter draws the text above matching fighters, and
	 * drawBossTextString clears the table once battleBossHeartTime is older than 2000 ms.
	 */
	public static ObjectDatabase aiStr = null;


	/**
	 * Which half of the image table battelMenuNew shows: 1 uses images 0..5 and 2 uses images
	 * 6..11. Each call with a non-zero action that is not 2 toggles it.
	 */
	public static int battleListType = 1;
	/**
	 * Item id of the last item a non-pet fighter used; a pet's item use stores 0.
	 */
	public static int temp_ItemId = 0;
	/**
	 * Fighter whose command is being chosen: m_Player first, then m_Pet, and null while results
	 * replay. It is static so getMagicPopedom can read the actor's body states.
	 */
	public static BattlePlayer m_ForceObj;

	// 玩家 用户
	public BattlePlayer m_Player;
	/**
	 * Set when a result applies effect type 1, to the actor's id and the record's target id.
	 * actionNotify shows m_StrTake once that target's animation ends, provided the actor was the
	 * user.
	 */
	private int m_PlayerTakeID;
	private int m_PetTakeID;
	public String m_StrTake = "";
	public BattlePlayer m_Pet;

	/**
	 * Own-camp and other-camp fighters. SortBattlePlayerObj keeps each ordered by on-screen row,
	 * so drawCharacter paints back rows first; the vector order is also the index space that
	 * getCharPosIndex returns into.
	 */
	private Vector m_PlayerVector = new Vector();
	private Vector m_MonsterVector = new Vector();

	/**
	 * Round number taken from the last replayed record and echoed in every packet. It is sent as a
	 * byte, so values above 127 wrap negative.
	 */
	private int m_CountTurn = -1;
	/**
	 * Queue of result records for the round. null means no round is replaying. An empty but
	 * non-null queue with m_Player set ends the round through the 2500 ms fallback in
	 * updateNetData.
	 */
	private Vector m_NetData = null;
	private BattlePlayer m_CurSelObj;
	public byte m_state;

	/**
	 * Set when a target is confirmed this frame, by touch or by key. update consumes it after
	 * sending and then hands the turn on.
	 */
	private boolean m_Hitting;
	/**
	 * Becomes true once the pet's turn starts or its menu is built, so the player-to-pet handoff
	 * runs at most once per turn.
	 */
	private boolean m_PetOnPlayer;
	/**
	 * Becomes true once this turn's commands are sent. It stops the countdown, shows m_CollectImg
	 * in place of the clock, and keeps updatePower from sending the auto commands again.
	 */
	private boolean m_Collect;
	private ImagePointer m_CollectImg = new ImagePointer(5700000);

	/**
	 * m_ISprieHeadTmp is the default target arrow, and m_ISprieHeadUse has its image swapped per
	 * command (2190000, 2200000, 2210000). m_ISprieHeadArrow only points at one of the two, and
	 * drawCharacter paints it over the target.
	 */
	private ISpriteEx m_ISprieHeadTmp = ISpriteEx.readSpriteEx(
			Const.m_Isp203, Const.pathsStr[3], 0);
	private ISpriteEx m_ISprieHeadUse;
	private ISpriteEx m_ISprieHeadArrow;
	private BusinessTwo m_BusinessTwo = BusinessTwo.getBusiness();
	public byte bpx = 0;
	public static long battleBossHeartTime;
	
	public static final byte MONSTERNONE = -1;
	public static final byte MONSTER_ONE = 1;
	public static final byte MONSTER_TWO = 2;
	public static final byte MONSTER_THREE = 3;
	public static final byte MONSTER_FOUR = 4;
	public static final byte MONSTER_FIVE = 5;
	public static final byte MONSTER_SIX = 6;
	public static final byte MONSTER_SEVEN = 7;
	public static final byte MONSTER_EIGHT = 8;

	/**
	 * Item picked from the bag for the current actor. battleLeftCtrl sets it together with action
	 * mode 8; it is cleared after sending, on back from the grid, in updateStatr and in every
	 * exitBattle.
	 */
	private ItemEx pUseItem;
	/**
	 * Set by selectedTarget when a skill targets the user's own pet but no pet is out; callers
	 * then leave the skill unused.
	 */
	private boolean isSelectFightPet = false;
	/**
	 * Holds [0] the skill id and [1] field 2 of the learned-skill row, both taken from a battle
	 * shortcut in getSkill; the mode-17 confirm in update sends it and then clears it.
	 */
	private int[] shortcut_skill;

	// 指定攻击的技能
	private MyDataType[] m_Skill;

	private long m_powerUpdateTime;
	/**
	 * Time the lines in tempVector last changed; update calls battleChat("") every 30000 ms to
	 * drop the oldest line.
	 */
	private long m_tempVector;
	private Vector tempVector = new Vector();
	
	/**
	 * Target of the last auto command. When it is dead at the next auto send and sends are off,
	 * updatePower retargets to the living monster with the lowest id.
	 */
	private BattlePlayer m_AutoObj;

	/**
	 * Full-screen translucent layer that draw paints before anything else.
	 */
	private Image semitBk;

	/**
	 * Builds the overlay and the arrow sprites once per screen. aiStr is replaced with an empty
	 * table, so bubbles from an earlier screen are dropped.
	 */
	public BattleScreen() {
		super(0, 0, 0, -1);
		semitBk = Utils.transImage(MyGameCanvas.MS_WIDTH,
				MyGameCanvas.MS_HEIGHT, 0x7, 0x14004b);

		m_ISprieHeadTmp.setAction(2, 0);
		m_ISprieHeadUse = ISpriteEx.readSpriteEx("2190000",
				Const.pathsStr[3], 0);
		m_ISprieHeadUse.setAction(0, 0);

		// Start with the default arrow until a command swaps in m_ISprieHeadUse.
		m_ISprieHeadArrow = m_ISprieHeadTmp;

		aiStr = new ObjectDatabase();
	}

	@Override
	public boolean onInit() {
		TextEx m_TextDown;

		battleListType = 1;
		disBattleList();

		getCtrl(UID_BATTLETEXTEX21).setMode(0x2, true);
		getCtrl(UID_BATTLETEXTEX21).setWH(200, 0);
		((TextEx) getCtrl(UID_BATTLETEXTEX15)).setWH(300, 0);
		disactiveCtrl(UID_BATTLETEXTEX21);
		if (MyGameCanvas.flag != 4) {
			int indexID;
			for (int i = 0; i < 6; i++) {
				indexID = i + UID_BATTLEBUTTON21;
				Grid gd = ((Grid) getCtrl(indexID));
				gd.setMode(0x100, true);
				gd.py += MyGameCanvas.ch / 4;
				disactiveCtrl(indexID);
			}
		}
		int uiSpace = 8;
		int uiSelects = 3;
		int uiLine = 3;

		Grid grid = new Grid((MyGameCanvas.cw - uiSpace * 2), 60, 0, -1);
		grid.id = UID_BATTLEGRID50;
		grid.downID = UID_BATTLEGRID50;
		int row[] = { (MyGameCanvas.cw - uiSpace * 2) / uiSelects,
				(MyGameCanvas.cw - uiSpace * 2) / uiSelects,
				(MyGameCanvas.cw - uiSpace * 2) / uiSelects };
		int line[] = new int[uiLine];
		for (int i = 0; i < uiLine; i++) {
			line[i] = 40;
		}
		int wh[] = { MyGameCanvas.cw - 16, 40 * uiLine };
		grid.setWL(row, line, wh);
		// With uiSpace 8 the left edge is (cw >> 1) - (cw - 16) / 2, which works out to 8.
		// battleMune, activeBattleMenu and notifyEvent_func repeat this formula, so keep them in
		// step.
		grid.setPospx((MyGameCanvas.cw >> 1) - (MyGameCanvas.cw - uiSpace * 2) / 2,
				MyGameCanvas.ch - grid.height - 50);
		grid.setMode(0x1200, true);
		addCtrl(grid);
		m_TextDown = new TextEx(MyGameCanvas.cw, 50, 1000, 0, 0);
		m_TextDown.id = UID_BATTLETEXT;
		m_TextDown.setPospx(0, MyGameCanvas.ch - 120);
		addCtrl(m_TextDown);

		return super.onInit();
	}
	/**
	 * Fills the image grids. Action 2 loads four images into 24022, 24023, 24024 and 24026.
	 * Otherwise a pet (objtype 2) gets five images with 24026 hidden, and a player gets six from
	 * the half of the table chosen by battleListType; action 0 resets that half to the first, and
	 * any other action toggles it.
	 */
	public void battelMenuNew(int objtype, int action) {
		if(action != 2) {
			if (objtype != 2) {
				int[] imageNums = new int[] { 2370000, 2380000, 2390000, 2400000,
						2460000, 2450000, 2410000, 2420000, 2430000, 2440000,
						2460000, 2450000 };
				int pyImage = 0;
				// Example: with battleListType 1 and action 1, pyImage is 6, so the cells read
				// imageNums[6..11]; the next call with action 1 flips back to [0..5].
				if(action != 0) {
					if (battleListType == 1) {
						pyImage = 6;
						battleListType = 2;
					} else {
						battleListType = 1;
						pyImage = 0;
					}
				} else {
					battleListType = 1;
				}

				for (int i = 0; i < 6; i++) {
					Grid gd = ((Grid) getCtrl(i + UID_BATTLEBUTTON21));
					Button bt = new Button("", 0, 0);
					bt.setImage(new ImagePointer(imageNums[i + pyImage]));
					gd.setGridObj(bt, 0);
				}
			} else {
				disactiveCtrl(UID_BATTLEBUTTON26);
				int[] imageNums = new int[] { 2370000, 2380000, 2390000, 2400000,
						2430000, 2460000 };
				int pyImage = 0;
				for (int i = 0; i < 5; i++) {
					Grid gd = ((Grid) getCtrl(i + UID_BATTLEBUTTON21));
					Button bt = new Button("", 0, 0);
					bt.setImage(new ImagePointer(imageNums[i + pyImage]));
					gd.setGridObj(bt, 0);
				}
			}
		}else {

			int [] imageNums = new int[]{2470000,2480000,2390000,2460000};
			int pyImage = 0;
			for (int i = 0; i < 4; i++) {
				// i values 0..2 map to 24022..24024, and i 3 jumps to 24026, skipping 24025.
				int tempIndex = i +UUID_BATTLEBUTTON22;
				if(i == 3){
					tempIndex = UID_BATTLEBUTTON26;
				}

				Grid gd = ((Grid)getCtrl(tempIndex));
				Button bt = new Button("",0,0);
				bt.setImage(new ImagePointer(imageNums[i+pyImage]));
				gd.setGridObj(bt,0);
			}

		}
		if(objtype == 2){
			m_PetOnPlayer = true;
		} else {
			setUserInfo();
		}
		focusedCtrl = null;
	}


	/**
	 * Rebuilds the text command grid for the actor type. A pet gets five commands and sets
	 * m_PetOnPlayer; a player gets nine and refreshes the status text. Player entries 2 and 3 are
	 * drawn in the grey colour when the matching skill list is null or empty. With vehicle skills
	 * and a player actor, the grid is overwritten with the names from getAllVehicleSkillName.
	 */
	private void battleMune(int objtype) {
		int[] strIndexsub = new int[] { 35, 34, 33,38};
		int [] strIndex1 ;

		Grid grid = (Grid) getCtrl(UID_BATTLEGRID50);
		grid.clear();
		((StringList) getCtrl(UID_BATTLESTRINGLIST57)).reset();
		int listHeight = ((StringList) getCtrl(UID_BATTLESTRINGLIST13)).listHeight;
		if(objtype == 2){
			strIndex1 = new int[] { 30,31, 36,140,47};
			m_PetOnPlayer = true;
		} else {
			if(m_BusinessTwo.m_skillequipmagic != null&& m_BusinessTwo.m_skillequipmagic.size() != 0 &&  m_BusinessTwo.m_skillWeaponmagic.size()==0) {
				int[] strIndex = new int[] { 30,31,117,36,59,33,159};
			}else if(m_BusinessTwo.m_skillequipmagic != null && m_BusinessTwo.m_skillequipmagic.size()==0&&m_BusinessTwo.m_skillWeaponmagic!=null) {
				int[] strIndex = new int[] { 30,31,158,36,59,33,159};
			}else if(m_BusinessTwo.m_skillequipmagic != null&& m_BusinessTwo.m_skillequipmagic.size() != 0 &&  m_BusinessTwo.m_skillWeaponmagic!=null) {
				int[] strIndex = new int[] {30,31,117,158,36,59,33,159};
			}else {
				int[] strIndex = new int[] { 30,31,36,59,33,159};
			}

			// Positions 2 and 3 of this array hold button_str[117] and button_str[158], which the
			// greying below checks by index.
			strIndex1 = new int[] { 30,31,117,158,140,59, 36, 37,159};
			setUserInfo();
		}
		String[] bntr = new String[strIndex1.length];
		String[] bstrsub = new String[strIndexsub.length];
		for (int i = 0,indexbnt = 0; i < strIndex1.length; i++,indexbnt++) {
			bntr[i] = Const.button_str[strIndex1[indexbnt]];

			if( i < strIndexsub.length){
				bstrsub[i] = Const.button_str[strIndexsub[i]];
			}
		}

		Button bt = null;
		StringList ctrl = ((StringList) getCtrl(UID_BATTLESTRINGLIST13));
		for (int i = 0; i < bntr.length; i++) {
			bt = new Button(bntr[i], Const.colorValArray[9], 0);
			bt.txtColor = Const.colorValArray[9];
			if (objtype != 2) {
				// 没有可用技能时按钮置灰
				if (i == 2
						&& (m_BusinessTwo.m_skillequipmagic == null 
								|| (m_BusinessTwo.m_skillequipmagic != null 
										&&m_BusinessTwo.m_skillequipmagic.size() == 0))) {
					bt.txtColor = Const.colorValArray[10];
				}
				if( i == 3 
						&& (m_BusinessTwo.m_skillWeaponmagic == null 
								||(m_BusinessTwo.m_skillWeaponmagic != null 
										&&m_BusinessTwo.m_skillWeaponmagic.size() == 0))){
					bt.txtColor  = Const.colorValArray[10];
				}
			}
			grid.setGridObj(bt, i);
		}
		// In auto battle the grid stays hidden; only its contents change.
		if(!GameScreen.m_AountBatt){
			activeCtrl(grid.id);
			grid.setPospx((MyGameCanvas.cw >> 1) - (MyGameCanvas.cw - 16) / 2,
			  MyGameCanvas.ch - grid.height - 50);

		}
		disactiveCtrl(UID_BATTLESTRINGLIST13);
		disactiveCtrl(UID_BATTLESTRINGLIST57);
		
		// Reads the static m_ForceObj, so startSel or updateStatr must have set it before the menu
		// is built.
		if(!EntityManager.m_vehicleSkill.isEmpty() && objtype != 2  && m_ForceObj.m_ObjType == 1){
			int i =0;
			String VehicleSkillNames[] = getAllVehicleSkillName();
			grid.clear();
			for (i = 0; i < VehicleSkillNames.length; i++) {
				bt = new Button(VehicleSkillNames[i], Const.colorValArray[9], 0);
				grid.setGridObj(bt, i);
			}
		}
	}

	/**
	 * Switches the map to battle drawing before placing fighters; curId is passed through to
	 * loadBattle.
	 */
	public void setbattlemode(int m) {
		MapEx.getInstance().setBattleMapDraw();
		this.loadBattle(m);
	}

	/**
	 * Registers this screen so the fighter reports animation progress to actionNotify. Fighters
	 * with life above 0 are put in mode 13, the standing mode according to updateNetData's revive
	 * branch.
	 */
	public void setGameCharacterDirection(byte direction, BattlePlayer obj) {
		obj.setNotifier(this);
		obj.setDirect(direction);
		
		int life = obj.getIntParamAt(ATTR_PLAYER_LIFE_INT);
		if(life > 0) {
			obj.setMode((byte) 13); 
		}
	}

	public void cleanBattle() {
		m_MonsterVector.removeAllElements();
		m_PlayerVector.removeAllElements();
	}

	/**
	 * First living other-camp fighter in row order, or null when none is alive.
	 */
	public BattlePlayer getAliveMonster() {
		int i, iEnd = m_MonsterVector.size();
		for (i = 0; i < iEnd; i++) {
			BattlePlayer op = (BattlePlayer) m_MonsterVector.elementAt(i);
			if (isLive(op))
				return op;
		}
		
		return null;
	}

	/**
	 * A null fighter counts as dead, so callers can pass vector elements without checking them
	 * first.
	 */
	public boolean isLive(BattlePlayer gc) {
		return null != gc ? gc.m_Alive : false;
	}


	/**
	 * Opens the player's turn with CountTime seconds. With vehicle skills, window 108 is closed
	 * and auto battle switched off. When window 108 is open, its counters are refreshed from
	 * m_CountAttr; a count below 0 resets it to 99, sends the exit-auto packets and closes the
	 * window. Any exception ends the method silently and leaves the later steps undone.
	 */
	public void startSel(int CountTime) {
		try {
			CustomScreen cs = null;
			// Clears bit 0 of screen 3's attribute flags.
			CtrlManager.getInstance().QueryCustomScreen(3).STATE_SCREENBASE_ATTRBASE &= ~1;

			cs = CtrlManager.getInstance().QueryCustomScreen(108);

			m_PetOnPlayer = false;
			// Each turn restarts with the player; the pet is reached later through updateStatr.
			m_ForceObj = m_Player;

			if(!EntityManager.m_vehicleSkill.isEmpty()) {
				if(cs != null) {
					CtrlManager.getInstance().closeCtrl(108);
					cs = null;
				}
				GameScreen.m_AountBatt = false;  //是否自动战斗
				GameScreen.isSendData = false;
			}
			m_CountTime = CountTime;
			m_skill_Bln = false;
			if (!GameScreen.m_AountBatt
					&& m_BusinessTwo.m_Auto_skill == null) {
				m_BusinessTwo.m_skillName = null;
			}
			m_skillTip = true;
			if (cs != null) {
				TextEx text = (TextEx) cs.getCtrl(108009);
				String str = "*9"+"\u5269 " + "*2"+ Integer.toString( m_BusinessTwo.m_CountAttr)+Const.other_str[551];
				text.clean();
				// The width is measured on a separate plain string without the *-codes, so the
				// label ends flush at offx2.
				int tStrWidth = text.txtFont.stringWidth(" 剩 "+ Integer.toString( m_BusinessTwo.m_CountAttr)+" [5]键恢复 ");
				text.setWH(tStrWidth, 0);
				text.setPospx(MyGameCanvas.offx2 - text.width, 0);
				text.addString(str);
				if (((TextEx) cs.getCtrl(108006)).isVisible()) {
					((TextEx) cs.getCtrl(108006)).clean();
					((TextEx) cs.getCtrl(108006)).addContent("" + "*9"
							+ Const.other_str[525] + "*2"  + Integer.toString( m_BusinessTwo.m_CountAttr) +"*9"+ Const.other_str[526]);
				}
				if (m_BusinessTwo.m_CountAttr < 0) {
					m_BusinessTwo.m_CountAttr = 99;
					exitAoutBattleInfo();
					GameScreen.m_AountBatt = false;
					GameScreen.isSendData = false;
					CtrlManager.getInstance().closeCtrl(108);
				}

				cs.setFocusedId(108003);
			}
			// Auto battle skips waiting on the grid: TIME_BEGIN makes the next updatePower tick
			// send the stored commands.
			if(GameScreen.m_AountBatt) {
				m_state = STATE_BATTLE_TIME_BEGIN;
			}
			startBattle();
			m_Collect = false;
		} catch (Exception e) {
		}

	}

	/**
	 * Keeps the existing target if there is one, restarts the one-second tick from now, and shows
	 * the menu for m_ForceObj.
	 */
	public void startBattle() {
		iniIconSelectObj(m_ForceObj);
		m_powerUpdateTime = System.currentTimeMillis();
		activeBattleMenu();

	}
	public void disBattleList() {
		disactiveCtrl(UID_BATTLESTRINGLIST57);
		disactiveCtrl(UID_BATTLESTRINGLIST13);
		disactiveCtrl(UID_BATTLETEXTEX21);
		disactiveCtrl(UID_BATTLEGRID50);
	}
	public void disBattleNewList() {
		for (int i = 0; i < 6; i++) {
			disactiveCtrl(i + UID_BATTLEBUTTON21);
		}
	}
	public void actBattleNewList() {
		for (int i = 0; i < 6; i++) {
			activeCtrl(i + UID_BATTLEBUTTON21,true);
		}
		// Pets have no sixth command cell.
		if (m_ForceObj.m_ObjType == 2) {
			disactiveCtrl(UID_BATTLEBUTTON26);
		}
		focusedCtrl.setFocus(false);
	}
	public void setMcount() {
		m_BusinessTwo.m_CountAttr = 99;

	}
	/**
	 * Called every frame from update in the timer states. Once a second it lowers m_CountTime; at
	 * 1 or less it either fires the first vehicle skill at the current target or switches to auto
	 * battle. Then, in auto battle before this turn is sent, it picks a target and sends the
	 * player's and the pet's stored commands. Example: 30 seconds in manual play with no vehicle
	 * skill switches on auto battle at the 29th tick, and the same call sends both commands.
	 */
	public void updatePower() {
		if ((m_state == STATE_BATTLE_TIME_BEGIN ||m_state ==STATE_BATTLE_SEND_HTTING)) {
			if (System.currentTimeMillis() - m_powerUpdateTime >= 1000) {
				m_powerUpdateTime = System.currentTimeMillis();
				if(!m_Collect){
					m_CountTime--;
				}

				// With vehicle skills the fallback fires once, because m_Collect is then set;
				// without them m_Collect is ignored by this test.
				if (m_CountTime <= 1 && !(m_Collect && !EntityManager.m_vehicleSkill.isEmpty())) {
					if(!EntityManager.m_vehicleSkill.isEmpty()) {
						CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(108);
						if(cs != null) {
							CtrlManager.getInstance().closeCtrl(108);
						}
						GameScreen.m_AountBatt = false;  //是否自动战斗
						GameScreen.isSendData = false;
						// The vehicle skill row supplies the id [1], the data [2] and the weapon
						// [12], as in the manual skill send.
						m_Skill = (MyDataType [])EntityManager.m_vehicleSkill.elementAt(0);
						saveAoutDataSendBattleInfo(99, m_ForceObj, m_CurSelObj ,m_Skill[1].getData(), m_Skill[2].getData(), m_Skill[12].getData());
						m_Skill = null;
						m_Collect = true;
					} else {
						GameScreen.m_AountBatt = true;  //是否自动战斗
						GameScreen.isSendData = true;
						setMcount();
						CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(26);

						if (cs != null) {
							CtrlManager.getInstance().closeCtrl(26);
							if (getCtrl(UID_BATTLEGRID50).isVisible()) {
								getCtrl(UID_BATTLETEXTEX59).setPospx(
										5,
										getCtrl(UID_BATTLEGRID50).py
										- ((TextEx) getCtrl(UID_BATTLETEXTEX59))
										.getTotalHeight() - 5);
							}
						}
					}
				}
			}
			// Runs in the same call that turned auto battle on, so the commands go out without
			// waiting for another tick.
			if(GameScreen.m_AountBatt && !m_Collect) {
				disBattleList();
				m_Collect = true;
				Vector baobaoVec = getEnemyVec(m_MonsterVector, true);
				if(GameScreen.m_AountBatt_CAPTURE && baobaoVec.size() != 0) {
					// The random draw may be negative; its absolute value indexes baobaoVec.
					int randInt = Utils.RandGet(baobaoVec.size());
					int index = java.lang.Math.abs(randInt);
					m_CurSelObj = (BattlePlayer)baobaoVec.elementAt(index);
				}
				selectedTarget(true, 0);

				// When sends are off and the last auto target is dead, this scans for the living
				// monster with the lowest id; for example, ids 305, 301 and 309 give 301. That
				// monster becomes both the target and m_ForceObj.
				if(!GameScreen.isSendData && m_AutoObj != null && !isLive(m_AutoObj)){
					int tId = 0;
					for (int i = 0; i < m_MonsterVector.size(); i++) {
						BattlePlayer gc = (BattlePlayer) m_MonsterVector.elementAt(i);
						clearObjFocused();
						if (isLive(gc)) {
							if(tId == 0 ) {
								tId  = gc.getID();
								m_CurSelObj = gc;
								m_ForceObj = gc;
							}else if(tId > gc.getID()) {
								tId  = gc.getID();
								m_CurSelObj = gc;
								m_ForceObj = gc;
							}
						}
					}
				}
				m_CurSelObj.setSelState(true);
				// nAction 0 is ignored here: with auto battle on, saveAoutDataSendBattleInfo sends
				// m_Auto_skill instead.
				saveAoutDataSendBattleInfo(0, m_Player, m_CurSelObj,0,0,0);
				if(m_Pet != null) {
					// The pet's stored command uses [2] as the action, [0] as the id and [1] as
					// the data. Without a pet, isSendData is cleared, so later auto sends skip the
					// packet.
					saveAoutDataSendBattleInfo(m_BusinessTwo.m_petAuto_skill[2],
							m_Pet, m_CurSelObj,m_BusinessTwo.m_petAuto_skill[0], m_BusinessTwo.m_petAuto_skill[1], 0);
				} else {
					GameScreen.isSendData = false;
				}

			}
		}
	}
	/**
	 * Sends action 201 for the user and, if one is present, for the pet, using the current round
	 * number.
	 */
	public void exitAoutBattleInfo() {
		int forceID = m_Player.getIntParamAt(ATTR_PLAYER_ID_INT);
		PacketProcess.getInstance().createPacket(1041,new MyInteger(201),new MyByte((byte)m_CountTurn),new MyInteger(forceID));
		
		if(m_Pet != null) {
			forceID = m_Pet.getIntParamAt(ATTR_PLAYER_ID_INT);
			PacketProcess.getInstance().createPacket(1041,new MyInteger(201),new MyByte((byte)m_CountTurn),new MyInteger(forceID));
		}
	}
	/**
	 * Makes gc the target; gc must not be null.
	 */
	public void resetInfo(BattlePlayer gc) {
		m_CurSelObj = gc;
		m_CurSelObj.setSelState(true);
		setSelObjInFo();
	}
	/**
	 * Splits living fighters by monster sort. A sort with sort % 100 == 2 (for example 2 or 102)
	 * is included when getBaoBao is true, and any other sort when it is false; dead fighters are
	 * never included.
	 */
	public Vector getEnemyVec(Vector vec, boolean getBaoBao){
		Vector BaoBaoVec = new Vector();
		for (int i = 0; i < vec.size(); i++) {
			BattlePlayer player = (BattlePlayer)vec.elementAt(i);
			if(isLive(player)) {
				if(getBaoBao && player.getByteParamAt(ATTR_MONSTERSORT_BYTE) % 100 == 2) {
					BaoBaoVec.addElement(player);
				} else if(!getBaoBao && player.getByteParamAt(ATTR_MONSTERSORT_BYTE) % 100 != 2) {
					BaoBaoVec.addElement(player);
				}
			}
		}
		return BaoBaoVec;
	}

	/**
	 * Clears every highlight and keeps m_CurSelObj if it is already set, so gc only becomes the
	 * target when there is none. A null gc clears the target.
	 */
	public void iniIconSelectObj(BattlePlayer gc) {
		clearObjFocused();
		if (gc == null)
			m_CurSelObj = null;
		else {
			if (m_CurSelObj == null) {
				m_CurSelObj = gc;
				gc.setSelState(true);
			}
		}
		setSelObjInFo();
	}

	/**
	 * True when no fighter still holds targets in m_TargetVector. hit adds targets and
	 * processHurtAck empties the list, so this tells whether hurt reactions are still pending.
	 */
	private boolean battleBehaveEnd() {
		boolean result = true;
		int cont = EntityManager.fighterDB.getCount();
		for (int i = 0; i < cont; i++) {
			BattlePlayer obj = (BattlePlayer) EntityManager.fighterDB
					.throughGet();

			if (obj.m_TargetVector.size() > 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	public void clearSelBattlePlayer(Vector v) {
		BattlePlayer gc;
		int i;
		for (i = 0; i < v.size(); i++) {
			gc = (BattlePlayer) v.elementAt(i);
			gc.setSelState(false);
		}
	}

	/**
	 * Maps a position's last digit to a cursor slot. Digits 5, 4, 2, 1, 3 become slots 0..4, digit
	 * 0 matches the unset entry at slot 5, and 9, 7, 6, 8 become slots 6..9. Example: position 13
	 * has digit 3, found at index 4, so slot 4.
	 */
	private int getObjAttrIndex(int setInc) {
		int i = setInc % 10;
		int k;
		int objindex[] = new int[10];
		objindex[0] = 5;
		objindex[1] = 4;
		objindex[2] = 2;
		objindex[3] = 1;
		objindex[4] = 3;
		objindex[6] = 9;
		objindex[7] = 7;
		objindex[8] = 6;
		objindex[9] = 8;
		for (k = 0; k < objindex.length; k++) {
			if (i == objindex[k]) {
				return k;
			}
		}
		return 0;
	}
	/**
	 * Moves the cursor by key: KEY_VALUE[2] or number code 13 goes one slot forward, [3] or 15 one
	 * back, [4] or 11 five forward and [5] or 17 five back, which switches rows since slots 0..4
	 * and 5..9 form the two rows. Any other key returns. Backward moves set plusKey so skipping
	 * searches downward, and without a target the move starts from slot 0.
	 */
	public void selectGameCharacter(int key, Vector v ) {

		boolean plusKey = false;
		int objCont = 10;
		int curPos = 0;

		if (m_CurSelObj != null
				&&(key != 0 || MyGameCanvas.numberKeyCode != 0)) {
			
			curPos = m_CurSelObj
					.getShortParamAt(ATTR_PLAYER_POSITION_SHORT);
			curPos = getObjAttrIndex(curPos);
		}
		if (key == Const.KEY_VALUE[2]
		    ||  MyGameCanvas.numberKeyCode == Const.KEY_VALUE[13]) {
			curPos++;
		} else if (key == Const.KEY_VALUE[3] 
				 || MyGameCanvas.numberKeyCode == Const.KEY_VALUE[15]) {
			plusKey = true;
			curPos--;
		} else if (key == Const.KEY_VALUE[4] 
			    || MyGameCanvas.numberKeyCode == Const.KEY_VALUE[11]) {
			curPos += 5;
		} else if (key == Const.KEY_VALUE[5] 
				 || MyGameCanvas.numberKeyCode == Const.KEY_VALUE[17]) {
			plusKey = true;
			curPos -= 5;
		} else {
			return;
		}
		// In item mode 8, for a non-59 item whose userRule / 100 is 22, stepping past slot 0 or
		// slot 9 switches v to the other camp.
		if(m_CurSelObj != null && pUseItem != null  
				&& m_ForceObj.getActionMode() ==  8
				&& !ItemEx.TestType(59 ,pUseItem.itemTypeID) 
					&& pUseItem.userRule / 100== 22) {
			// 越界时切换到另一方阵营
			if((curPos > 9 || curPos < 0)) {
				if(m_CurSelObj.getShortParamAt
						(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) != m_Teamcam){
					v = m_PlayerVector;
				}else if(m_CurSelObj.getShortParamAt
						(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) == m_Teamcam) {
					v = m_MonsterVector;
				}
			}
		}
		// Wraps into 0..9: slot -1 becomes 9, -5 becomes 5 and 12 becomes 2.
		if (curPos < 0) {
			curPos += objCont;
		}
		curPos %= objCont;
		// selectedTarget returns false for kinds that need a choice and for no kind. The slot is
		// then resolved in v itself, overriding whatever selectedTarget picked.
		if (!selectedTarget(plusKey, curPos)) {
			curPos = getCharPosIndex(plusKey, curPos, v);
			BattlePlayer gc = (BattlePlayer) v.elementAt(curPos);
			if (gc == null) {
				return;
			}
			m_CurSelObj = gc;
			gc.setSelState(true);
			setSelObjInFo();
		}
	}

	/**
	 * Touch hit test on a 32 by 40 box around each fighter's foot point (x ± 16, y - 35 to y + 5).
	 * The first fighter in fighterDB order whose box contains the point becomes the target.
	 */
	private void battObjectAtPosition(int keyX, int keyY) {
		int i;
		int count = EntityManager.fighterDB.getCount();
		BattlePlayer gc;
		short[] xy;
		for (i = 0; i < count; i++) {
			gc = (BattlePlayer) EntityManager.fighterDB.throughGet();
			xy = getCharXY(gc, false);
			if (Utils.IsInRect(keyX, keyY, xy[0] - 16, xy[0] + 16, xy[1] - 35,
					xy[1] + 5)) {
				m_CurSelObj = gc;
				gc.setSelState(true);
				setSelObjInFo();
				break;
			}
		}
	}
	/**
	 * Finds the vector index of the fighter standing on slot posindex, stepping the slot forward
	 * (or backward when plusKey is set) and recursing until one matches. Returns 0 for a null or
	 * empty vector, a null element met before a living one, or no living member. Example: with
	 * fighters on slots 1 and 3 and posindex 2 moving forward, there is no match, the retry with 3
	 * matches, and that fighter's index is returned.
	 */
	private int getCharPosIndex(boolean plusKey, int posindex, Vector a) {
		if(a == null) {
			return 0;
		}else if(a.size() > 0) {
			try {
				boolean allisLive = false;
				int cont = a.size();
				for (int k = 0; k < cont; k++) {
					BattlePlayer gc = (BattlePlayer) a.elementAt(k);
					if(gc == null) {
						return 0;
					}
					if(isLive(gc)) {
						allisLive = true;
						break;
					}
				}
				if(!allisLive ) {
					return 0;
				}
				// During auto-capture, the first living capturable monster (sort mod 100 equals 2) wins
				// regardless of the cursor.
				if(BusinessTwo.getBusiness().m_Auto_skill != null) {
				    for (int i = 0; i < cont; i++) {
					BattlePlayer gc = (BattlePlayer)a.elementAt(i);
						if(GameScreen.m_AountBatt && GameScreen.m_AountBatt_CAPTURE && isLive(gc) &&
							gc.getByteParamAt(ATTR_MONSTERSORT_BYTE) % 100 == 2) {
							return i;
						}
				    }
				}

				for (int i = 0; i < cont; i++) {
					BattlePlayer gc = (BattlePlayer) a.elementAt(i);
					int position = gc.getShortParamAt(ATTR_PLAYER_POSITION_SHORT);
					int posInd = getObjAttrIndex(position);
					// With a skill whose field 7 is 4, or an item of sort 4 or 0, any fighter on
					// the slot matches, dead or alive.
					if ((m_Skill != null &&  m_Skill[7].getData() == 4) 
							|| (pUseItem != null  && (pUseItem.ucSort == 4|| pUseItem.ucSort == 0))){
						if(posindex == posInd) {
							return i;
						}
					} else {
						// Otherwise only dead fighters of type 4 are skipped; fighters of other
						// types match even when dead.
						if (gc.m_ObjType != 4) {
							if (posindex == posInd) {
								return i;
							}
						}else {
							if(!isLive(gc)) {
								if(posindex == posInd) {
								    if(!plusKey) {
								       posindex = (posindex + 1) % 10;
								    }else{
								    	if (--posindex < 0)
								    		posindex = 9;
								    }
									return getCharPosIndex(plusKey, posindex, a);
								}
							}
							if (posindex == posInd) {
								return i;
							}
						}
					}
				}
				if(!plusKey) {
				   posindex = (posindex + 1) % 10;
				}else{
					if (--posindex < 0)
						posindex = 9;
				}
			} catch (Exception e) {
			}
			return getCharPosIndex(plusKey, posindex, a);
		}
		return 0;
	}
	public void clearObjFocused() {
		clearSelBattlePlayer(m_MonsterVector);
		clearSelBattlePlayer(m_PlayerVector);
	}
	/**
	 * Target kind of a learned skill, from field 8 of the row whose field 1 is skillId. Returns 0
	 * when the skill is not learned, which selectedTarget treats as aiming at the user.
	 */
	public int getSkillType(int skillId){
		int data;
		for (int i = 0; i < EntityManager.m_skillLearnLook.size(); i++) {
			 MyDataType [] my = (MyDataType [])EntityManager.m_skillLearnLook.elementAt(i);
			if(skillId == my[1].getData()) {
				data = my[8].getData();
				return data;
			}
		}
		return 0;
	}
	/**
	 * Vehicle skill names (row field 0) followed by two fixed escaped labels; menuEvent matches a
	 * pick against this array. Returns null when there are no vehicle skills.
	 */
	public String[] getAllVehicleSkillName() {
		if(!EntityManager.m_vehicleSkill.isEmpty()) {
			MyDataType[] mySkill;
			String VehicleSkillNames[];
			int i = 0;
			int size = EntityManager.m_vehicleSkill.size();
			
			VehicleSkillNames = new String[size + 2]; 
			for(i = 0; i < size; i++) {
				mySkill = (MyDataType[])EntityManager.m_vehicleSkill.elementAt(i);
				VehicleSkillNames[i] = mySkill[0].toString();
			}
			VehicleSkillNames[size] = "\u9003\u8dd1";
			VehicleSkillNames[size + 1] = "\u804a\u5929";
			return VehicleSkillNames;
		}else {
			return null;
		}
	}
	//瞄准目标
	public boolean selectedTarget(boolean plusKey, int curindex) {
		isSelectFightPet = false;
		int skilltype = -1;
		clearObjFocused();
		try {
			BattlePlayer gc = null;
			
			if(m_Skill != null){    
				skilltype = m_Skill[8].getData();
			} else if(GameScreen.m_AountBatt  &&  ((m_BusinessTwo.m_Auto_skill != null 
					&&  m_BusinessTwo.m_Auto_skill[2] == 99) 
					|| (m_BusinessTwo.m_petAuto_skill != null 
					&&  m_BusinessTwo.m_petAuto_skill[2] == 99))) {
				 skilltype = GameScreen.m_AountBattSkillTyep;
			}
			//技能快捷键攻击 
			if(shortcut_skill != null ) {
				skilltype =  getSkillType(shortcut_skill[0]);
			}
			//物品快捷键攻击
			if (pUseItem != null && ItemEx.TestType(59,pUseItem.itemTypeID)) {
				skilltype = pUseItem.targetType;
			}
			//治疗 辅助
			if ((skilltype > 10 && skilltype < 20) || (skilltype > 31 && skilltype < 37)) {
				ISpriteEx.setImage2(m_ISprieHeadUse, 2210000, 0);
				m_ISprieHeadArrow = m_ISprieHeadUse;
			}//攻击
			else if (skilltype > 20 && skilltype < 32) {
				ISpriteEx.setImage2(m_ISprieHeadUse, 2190000, 0);
				m_ISprieHeadArrow = m_ISprieHeadUse;
			} else if (skilltype > 0) {
				m_ISprieHeadArrow = m_ISprieHeadTmp;
			}
			int index = 0;
			int selIndex = 0;
			
			switch (skilltype) {
			case TO_MAGIC_USER_PLAYER://自己
				m_CurSelObj = m_Player;
				setSelObjInFo();
				return true;
			case TO_MAGIC_MYSELF_PET: 
				if(m_Pet != null){
					m_CurSelObj = m_Pet;
					m_CurSelObj.setSelState(true);
					setSelObjInFo();
				}else{
					isSelectFightPet = true;
					CtrlManager.getInstance().MessageBox(Const.other_str[625], 2000);
				}
				return true;

			// Every own-camp fighter is highlighted, with the cursor on the one at curindex.
			case TO_MAGIC_USER_ALL_PLAYER:
				index = getCharPosIndex(plusKey, curindex, m_PlayerVector);
				m_CurSelObj = (BattlePlayer) m_PlayerVector.elementAt(index);
	
				for (int i = 0; i < m_PlayerVector.size(); i++) {
					BattlePlayer gc1 = (BattlePlayer) m_PlayerVector.elementAt(i);
					gc1.setSelState(true);
				}
				
				m_CurSelObj.setSelState(true);
				setSelObjInFo();
				return true;

			case TO_MAGIC_ALL_MONSTER:
				index = getCharPosIndex(plusKey, curindex, m_MonsterVector);
				m_CurSelObj = (BattlePlayer) m_MonsterVector.elementAt(index);
	
				for (int i = 0; i < m_MonsterVector.size(); i++) {
					BattlePlayer gc1 = (BattlePlayer) m_MonsterVector.elementAt(i);
					gc1.setSelState(true);
				}
				
				m_CurSelObj.setSelState(true);
				setSelObjInFo();
				return true;
				
			// Single own-camp target: the cursor rests at curindex, and the user moves it before
			// confirming.
			case TO_MAGIC_SINGLE_PLAYER: 
			case TO_MAGIC_SINGLE_MIN_ONE_PLAYER:
			case TO_MAGIC_SINGLE_MIN_TWO_PLAYER:
			case TO_MAGIC_SINGLE_MIN_THREE_PLAYER:
			case 32: 
			case 33: 
			case 34: 
			case 35: 
			case 36: 
				index = getCharPosIndex(plusKey, curindex, m_PlayerVector);
				m_CurSelObj = (BattlePlayer) m_PlayerVector.elementAt(index);
				setSelObjInFo();
				return false;
				
			case TO_MAGIC_SINGLE_MONSTER:
			case TO_MAGIC_SINGLE_RANDOM_ONE_MONSTER_: 
			case TO_MAGIC_SINGLE_RANDOM_TWO_MONSTER_: 
			case TO_MAGIC_SINGLE_RANDOM_THREE_MONSTER_: 
				index = getCharPosIndex(plusKey, curindex, m_MonsterVector);
				m_CurSelObj = (BattlePlayer)m_MonsterVector.elementAt(index);
				setSelObjInFo();
				return false;
				
			// Highlights the chosen monster's whole row: positions below 6 form one row, and 6 and
			// up form the other. Example: a target on position 3 highlights every monster on
			// positions 1 to 5.
			case TO_MAGIC_ROW_MONSTER_:
				index = getCharPosIndex(plusKey, curindex, m_MonsterVector);
				m_CurSelObj = (BattlePlayer) m_MonsterVector.elementAt(index);
				boolean selectObj = false;
				if (m_CurSelObj
						.getShortParamAt(ATTR_PLAYER_POSITION_SHORT) < 6)
					selectObj = true;
				for (int i = 0; i < m_MonsterVector.size(); i++) {
					gc = (BattlePlayer) m_MonsterVector.elementAt(i);
					if ((gc.getShortParamAt(ATTR_PLAYER_POSITION_SHORT) < 6 
							&& selectObj)|| (gc.getShortParamAt(ATTR_PLAYER_POSITION_SHORT) >= 6
							&& !selectObj)) {
						gc.setSelState(true);
					}
				}
				setSelObjInFo(); 
				return false;
				
			// Highlights the chosen monster and the one in the same column of the other row:
			// position 7 pairs with 2, position 3 with 8, and position 5 with 10.
			case TO_MAGIC_TIER_MONSTER_: 
				index = getCharPosIndex(plusKey, curindex, m_MonsterVector);
				gc = (BattlePlayer) m_MonsterVector.elementAt(index);
				gc.setSelState(true);
				m_CurSelObj = gc;
				selIndex = m_CurSelObj
						.getShortParamAt(ATTR_PLAYER_POSITION_SHORT);
				if (selIndex > 5) {
					selIndex -= 5;
				} else {
					selIndex += 5;
				}
				setSelObjInFo();
				for (int i = 0; i < m_MonsterVector.size(); i++) {
					BattlePlayer gc1 = (BattlePlayer) m_MonsterVector
							.elementAt(i);
					if (gc1
							.getShortParamAt(ATTR_PLAYER_POSITION_SHORT) == selIndex) {
						gc1.setSelState(true);
						break;
					}
				}
				return false;
			case TO_MAGIC_SINGLE_PET_MONSTER_:
				index = getCharPosIndex(plusKey, curindex, m_MonsterVector);
				m_CurSelObj = (BattlePlayer) m_MonsterVector.elementAt(index);
				setSelObjInFo();
				return false;
			default:
				break;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Puts the cursor on the first living fighter in vector order; returns false and leaves no
	 * target when none is alive.
	 */
	public boolean initGameCharacterSelect(Vector pVector, BattlePlayer tker) {
		BattlePlayer gc;
		int i;

		boolean result = false;
		m_CurSelObj = null;

		clearObjFocused();
		for (i = 0; i < pVector.size(); i++) {
			gc = (BattlePlayer) pVector.elementAt(i);
			if(isLive(gc)) {
				m_CurSelObj = gc;
				gc.setSelState(true);
				setSelObjInFo();
				return true;
			}
		}
		return result;
	}

	// 关闭
	public void close() {
		if (!Engine.getInstance().isMapExist) {
			return;
		}
		Engine.getInstance().enterState(1, false);
		exitBattle(true);
	}

	/**
	 * Always drops the pending item and skill, closes windows 93 and 27 (and 26 in manual play),
	 * and sends a 1617/5 packet with Engine.info. With exitEntirety it also resets battleType,
	 * closes windows 24, 108, 107 and 26, restores map drawing, resumes path finding and clears
	 * every pet's isBattle mark. setBattleData calls it with false at each round's results.
	 */
	public void exitBattle(boolean exitEntirety) {
		pUseItem = null;
		m_Skill = null;
		if (exitEntirety) {
			battleType = -1;
			CtrlManager.getInstance().HideorActAllCtrl(false);
			CtrlManager.getInstance().closeCtrl(24);
			CtrlManager.getInstance().closeCtrl(108);
			CtrlManager.getInstance().closeCtrl(107);
			CtrlManager.getInstance().closeCtrl(26);
			Engine.getInstance().enterState(128, true);
			MapEx.getInstance().clearBattleMapDraw();
			// levelUpdata, when set, is shown with kind 1 and BattleInfo is nulled, so the
			// BattleInfo message below is skipped.
			if (m_BusinessTwo.levelUpdata != null) {
				m_BusinessTwo.levelUpMessage(m_BusinessTwo.levelUpdata, (byte) 1);
				m_BusinessTwo.BattleInfo = null;
			}
			if (m_BusinessTwo.BattleInfo != null) {
				m_BusinessTwo.levelUpMessage(m_BusinessTwo.BattleInfo, (byte) 2);
			}			
			Business.getBusiness().isContinueFindRoad();
			Pet pet;
			int cont = EntityManager.m_eudemonVec.size();
			for (int i = 0; i < cont; i++) {
				pet =(Pet)EntityManager.m_eudemonVec.elementAt(i);
				pet.isBattle = 0;
			}
		}
		CtrlManager.getInstance().closeCtrl(93);
		CtrlManager.getInstance().closeCtrl(27);
		if (!GameScreen.m_AountBatt) {
			CtrlManager.getInstance().closeCtrl(26);
		}
		if (CmdProcessor.isAddItem) {
			CmdProcessor.isAddItem = false;
		}
		MyDataType[] val = null;
		val = new MyDataType[3];
		val[0] = new MyShort((short) 1617);
		val[1] = new MyShort((short) 0x05);
		val[2] = new MyShort((short) Engine.info);
		PacketProcess.getInstance().createPacekt(val);
	}
	/**
	 * True when a result entry starts its first hit. updateNetData then waits for the targets to
	 * settle; false means a further hit, paced at 800 ms and with no new attack animation.
	 */
	public static boolean hitCont = true;
	
	@Override
	public void update(int key, int clickKey, int nKeyx, int nKeyy) {
		if (Business.isInATeam()==1 && Const.autoAskingFlag ) {
			if(EntityManager.s_teamMembers.size() < 5) {
				Business.getBusiness().beginAutoAskingJoinTeam();
			}
		}
		try {
			if(Utils.IsInRect(nKeyx, nKeyy, 0, 120, MyGameCanvas.ch - 60, MyGameCanvas.ch)) {
				CtrlManager.getInstance().openCtrl(21);

			}else {
				if (0 < nKeyx) {
					battObjectAtPosition(nKeyx, nKeyy);
				}
				if (0 < nKeyx && !getCtrl(UID_BATTLEGRID50).isVisible()) {
					if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5 && !Utils
							.IsInRect(nKeyx, nKeyy, MyGameCanvas.offx1,
									MyGameCanvas.offx2, MyGameCanvas.offy1,
									MyGameCanvas.offy2)) {
						return;
					}
					if (!getCtrl(UID_BATTLEGRID50).isVisible()
							&& CtrlManager.getInstance().getTopWnd() == 24) {
						m_Hitting = true;
					}
	
				}
				// KEY_VALUE[1] is treated as KEY_VALUE[6] for the rest of the frame, so both keys
				// confirm.
				if (clickKey == Const.KEY_VALUE[1]) {
					clickKey = Const.KEY_VALUE[6];
				} else if (clickKey == Const.KEY_VALUE[7]) {
					CtrlManager.getInstance().openCtrl(21);
				}
	
				// With screen variable 0 non-zero, KEY_VALUE[0] also sends a 1041 packet carrying
				// 10.
				if (0 != getVarAt(0).getData() && clickKey == Const.KEY_VALUE[0]) {
					PacketProcess.getInstance().createPacket(1041,new MyInteger(10));
				}
	
				if (getCtrl(24009).isFocused()
						&& getCtrl(24009).isVisible()) {
					if (0 != getVarAt(0).getData()
							&& (clickKey == Const.KEY_VALUE[1]
									|| clickKey == Const.KEY_VALUE[6])) {
						CtrlManager.getInstance().openCtrl(21);
					}
				}
				
				if (m_state == STATE_BATTLE_TIME_BEGIN
						|| m_state == STATE_BATTLE_SEND_HTTING) {
					updatePower();
				}
	
				// KEY_VALUE[0] with the grid open rebuilds the menu for the same actor and drops a
				// picked item.
				if (getCtrl(UID_BATTLEGRID50).isVisible()
						&& clickKey == Const.KEY_VALUE[0]) {
					activeBattleMenu();
					pUseItem = null;
				} else {
					if (m_state == STATE_BATTLE_SEND_HTTING) {
						// Keys move the cursor within the camp of the current target; the only
						// switch between camps is selectGameCharacter's item rule.
						if (m_CurSelObj != null) {
							if(m_CurSelObj.getShortParamAt
							(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) != m_Teamcam){
								selectGameCharacter(clickKey, m_MonsterVector);
							}else if(m_CurSelObj.getShortParamAt
									(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) == m_Teamcam){
								selectGameCharacter(clickKey, m_PlayerVector);
							}
						}
						// Back while choosing a target returns to the command menu for the same
						// actor.
						if (!m_Hitting && clickKey == Const.KEY_VALUE[0]) {
							updateStatr(m_ForceObj);
						}
						// A tap's confirm on a command that opened a window (物品 93, 法术 26) is no target's.
						if (m_CurSelObj != null && CtrlManager.getInstance().getTopWnd() == 24
								&& (clickKey == Const.KEY_VALUE[1]
										|| clickKey == Const.KEY_VALUE[6])) {
							m_Hitting = true;
						}
	
						if (m_Hitting && clickKey != Const.KEY_VALUE[0]) {
	
							if (m_ForceObj != null
									&& m_ForceObj.getActionMode() == 8) {
								// Mode 8 is set by battleLeftCtrl when an item was picked.
								if (pUseItem != null) {
									boolean isUse = false;
									if (ItemEx.TestType(
											59,
											pUseItem.itemTypeID)) {
										// 该类道具不判断目标对象
										isUse = true;
									} else if (m_CurSelObj != null) {
										if (!usufructItem(true)) {
											// 道具与目标不符直接退出 游戏内有提示
											m_Hitting = false;
											return;
										}
										isUse = true;
									}
									if (isUse) {
										// A pet's use records 0, so temp_ItemId only keeps the
										// player's item.
										if(m_ForceObj.m_ObjType != 2 ){
											temp_ItemId = pUseItem.ID;
										}else{
											temp_ItemId = 0;
										}
										saveAoutDataSendBattleInfo(
												4, m_ForceObj,
												m_CurSelObj, pUseItem.ID, 0, 0);
										
										pUseItem = null;
										m_ISprieHeadArrow = m_ISprieHeadTmp;
									}
								}
							} else if (m_ForceObj != null
									&& m_ForceObj.getActionMode() == 6) {
								// Only type-4 fighters with a monster sort of at most 99 pass; any
								// other target shows a message and keeps the turn open.
								if (m_CurSelObj.getByteParamAt(ATTR_MONSTERSORT_BYTE) > 99
										|| m_CurSelObj.m_ObjType != 4) {
									m_Hitting = false;
									CtrlManager.getInstance().MessageBox(
											"\u8be5\u76ee\u6807\u65e0\u6cd5\u6355\u6349\uff01", 3000);
									return;
								}
								saveAoutDataSendBattleInfo(
										3, m_ForceObj,
										m_CurSelObj, 0, 0, 0);
								m_Skill = null;
							} else if (m_ForceObj != null
									&& m_ForceObj.getActionMode() == 17) {
								// A shortcut skill and a menu skill are each sent if both are
								// pending. A skill of kind 31 may not aim at a type-1 fighter.
								if(shortcut_skill != null){//快捷键 技能使用
									if(getSkillType(shortcut_skill[0]) == 31
										&& m_CurSelObj.m_ObjType == 1){
										CtrlManager.getInstance().MessageBox(Const.other_str[547], 0);
										m_Hitting = false;
										return;
									}
									 saveAoutDataSendBattleInfo(
										99, m_ForceObj,
										m_CurSelObj, shortcut_skill[0],
										shortcut_skill[1], 0);
									shortcut_skill = null;
								}
								if (m_Skill != null) {
									if(m_Skill[8].getData() == 31
										&& m_CurSelObj.m_ObjType == 1){
										CtrlManager.getInstance().MessageBox(Const.other_str[547], 0);
										m_Hitting = false;
										return;
									}
									saveAoutDataSendBattleInfo(
										99, m_ForceObj,
										m_CurSelObj, m_Skill[1].getData(),
										m_Skill[2].getData(), m_Skill[12].getData());
									m_Skill = null;
								}
							} else if (m_ForceObj != null
									&& m_ForceObj.getActionMode() == 16) {
								saveAoutDataSendBattleInfo(
										1, m_ForceObj,
										m_CurSelObj, 0, 0, 0);
								
							} else if (m_ForceObj != null
									&& m_ForceObj.getActionMode() == 20) {
								saveAoutDataSendBattleInfo(
										9, m_ForceObj,
										m_CurSelObj, 0, 0, 0);
								
							}
							clearObjFocused();
						}
						}
					
					try {
						updateNetData();
					} catch (Exception e) {
						e.printStackTrace();
					}
		
					// A tap's confirm (Engine.screenCtrlTouch: key and point) reaches no grid cell: the tapped
					// one was told in CustomScreen.Event_ChangeFocused, twice would undo 状态, 显名 and 显聊.
					super.update(key, clickKey, key == Const.KEY_VALUE[1] && 0 < nKeyx ? 0 : nKeyx, nKeyy);
		
					updateCharacter();
					// After a confirm, finallycDictate closes the turn when no living pet remains
					// to act. No pet, or the pet having acted, frees the actor; a back key on the
					// player restarts the player's menu; otherwise the player has acted and the
					// pet's menu opens. Example: a player with a living pet confirms an attack, so
					// m_Collect stays false and updateStatr(m_Pet) runs.
					if (m_Hitting) {
						m_Hitting = false;
						finallycDictate();
						if ((m_Pet == null && clickKey != Const.KEY_VALUE[0])
								|| (m_ForceObj != null
										&& m_ForceObj.m_ObjType == 2
									 && clickKey != Const.KEY_VALUE[0])) {
							freeStatus();
						} else if (clickKey == Const.KEY_VALUE[0]
								&& m_ForceObj != null
								&& m_ForceObj.m_ObjType == 1) {
							updateStatr(m_ForceObj);
						} else if ((m_ForceObj != null
								&& m_ForceObj.m_ObjType == 1)
								|| (m_Pet != null && m_ForceObj != null
										&& m_ForceObj.m_ObjType == 2)) {
							updateStatr(m_Pet);
						}
					}
					ScreenBase sb = ((ScreenBase) getCtrl(UID_BATTLETEXTEX15));
					if (sb != null) {
						long time = System.currentTimeMillis();
						// Target info hides 6000 ms after it was last rebuilt.
						if (time - m_TextMag > 6000
								&& sb.isVisible()) {
							disactiveCtrl(UID_BATTLETEXTEX15);
						}
					}
					if(System.currentTimeMillis()  -  m_tempVector > 30000 && tempVector.size() > 0) {
							battleChat("");
							m_tempVector = System.currentTimeMillis();
					}
				}
				
			}
		} catch (Exception e) {
		}

	}
	//true:符合条件false: 不符合条件
	private boolean usufructItem(boolean info) {
		boolean z = false;
		if(pUseItem == null){
			return z;
		}
		int typeObj = 0;
		int trendObj = 0;
		int idObj = 0 ;
		if(m_CurSelObj != null){
			typeObj = m_CurSelObj.m_ObjType;
			trendObj = m_CurSelObj.getShortParamAt
			(ATTR_PLAYER_TEAMCAMPTYPE_SHORT);
			idObj = m_CurSelObj.getID();
		}
		//判断当前道具在该界面下是否能使用
		switch (pUseItem.userRule % 1000 ) {
		case 110: {//本身
			if(idObj == m_Player.getID()){
				return true;
			}
			break;
		} case 120: {//本队玩家
			if(trendObj == m_Teamcam 
				&& typeObj == 1){
				return true;
			}
			break;
		} case 130: {//本队的宠物
			if(trendObj == m_Teamcam 
				&&  typeObj == 2){
				return true;
			}
			break;
		} case 140: {//全部队友
			if(trendObj == m_Teamcam){
				return true;
			}
			break;			
		} case 220: {
			if(trendObj != m_Teamcam 
				&& typeObj == 1){
				return true;
			}
			break;
		} case 230: {//对方的宠物
			if(trendObj != m_Teamcam 
			    &&  typeObj == 2){
				return true;
			}
			break;
		} case 240: {//对方全部
			if(trendObj != m_Teamcam){
				return true;
			}
			break;			
		} case 250: {//固定怪
			if(typeObj == 4){
				return true;
			}
			break;
		} 
		default:
			break;
		}
		if(ItemEx.TestType(66, pUseItem.itemTypeID) ) {
			if(typeObj ==  4){
				z = true;
			}else{
				CtrlManager.getInstance().MessageBox("\u8be5\u7269\u54c1\u53ea\u80fd\u5bf9\u56fa\u5b9a\u602a\u7269\u4f7f\u7528" , 0);
			}
		}else if(info){
			CtrlManager.getInstance().MessageBox(Const.other_str[547], 0);
		}
		return  z;
	}

	/**
	 * Gives the turn to forceObj: drops the pending skill and item, targets forceObj if nothing is
	 * targeted, and shows its menu.
	 */
	private void updateStatr(BattlePlayer forceObj) {
		m_Skill = null;
		pUseItem = null;
		m_ForceObj = forceObj;
		iniIconSelectObj(m_ForceObj);
		activeBattleMenu();
	}
	/**
	 * Replays m_NetData from its head and returns early whenever pacing needs a wait, so the next
	 * frame retries the same entry. Record fields: [0] round, [1] actor, [2] main target, [5]
	 * action, [7] hit count, [8] attacker effect, [9] hit effect, [10] effect table index, [11]
	 * skill name. An entry is removed once its effects are applied; if that empties the queue and
	 * battleBehaveEnd holds, packet 1040 ends the round.
	 */
	private void updateNetData() {
		if (m_NetData != null && m_NetData.size() > 0) {

			// Hides the menus and the target while results play.
			m_ForceObj = null;
			disBattleList();
			if(MyGameCanvas.flag != 4){
				disBattleNewList();
			}
			iniIconSelectObj(null);
			try {
				// 已处理的数据会被移除，所以始终取第一个
				int index = 0;
				while (index < m_NetData.size()) {
					MyDataType[] netData = (MyDataType[]) m_NetData.elementAt(index);
					m_CountTurn = netData[0].getData();
					int idSend = netData[1].getData();
					int idTarget = netData[2].getData();
					
					BattlePlayer force = (BattlePlayer) EntityManager.fighterDB
							.get(idSend);
					BattlePlayer player = (BattlePlayer) EntityManager.fighterDB
							.get(idTarget);
					
					int action = netData[5].getData();
					byte ucResult = (byte) netData[7].getData();
					int idAttackEffect = (int) netData[8].getData(); // 攻击效果
					int idBeHitEffect = (int) netData[9].getData();// 被攻击效果
					short usEffectindex = (short) netData[10].getData();
					short usEffectNum = 0;
					MyDataType[] effectData = (MyDataType[]) null;
					if (m_Effect != null) {
						effectData = (MyDataType[]) m_Effect.get(usEffectindex);
	
					}
	
					if (effectData != null) {
						usEffectNum = (short) effectData[0].getData();
					}
	
					// Each effect table holds a count at [0], then seven fields per target: id,
					// target type, status, effect type, data, state text and attack type. With two
					// targets the fields sit at indexes 1..7 and 8..14.
					final int cont = 7;
					// This block runs for a fresh entry (no actor, or the actor's m_HitCont not
					// above 0) or a result of 1 or less. It waits 300 ms after the last action for
					// actors whose object type is not 4, and waits while the actor's m_Effect is
					// off. A still-hit actor makes it wait while Engine.timeMillis_2 over 2500 ms
					// from TimeAction holds; after that its hit state is cleared.
					if(force == null 
							|| force.m_HitCont <= 0 || ucResult <= 1) {
						if (force != null) { 
							short type = force
									.getShortParamAt(ATTR_PLAYER_OBJTYPE_SHORT);
							if (System.currentTimeMillis() - m_Spacing < 300
									&& type != 4) {
								
								return;
							}
						}
						if(force != null){
							if(!force.m_Effect){
								return ;
							}
							if(!force.getHitState() || force.TimeAction <= 0){
								force.TimeAction = System.currentTimeMillis();
							}
							if(force.getHitState() ){
								if(Engine.getInstance().timeMillis_2(force.TimeAction, 2500)){
									return ;
								}else{
									force.setHitState(false);
								}
							}
						}
						// An entry with no effect records is removed at once. Otherwise m_HitCont
						// takes the result value, so later passes of a multi-hit entry skip the
						// block above.
						if (usEffectNum == 0) {
							m_NetData.removeElement(netData);
							if(force != null ){
								force.setHitState(false);
							}
							if (m_NetData.size() <= 0 && battleBehaveEnd()) {
								MyDataType val = null;
								val = new MyByte((byte) 2);
								PacketProcess.getInstance().createPacket(1040,val, new MyInteger(Engine.getInstance().m_placeT), new MyByte((byte) 0), new MyInteger(Engine.getInstance().m_placeT_2), new MyInteger(m_CountTurn), new MyInteger(0), new MyInteger(0));
								System.out.println("受击相隔时间差："+Engine.getInstance().m_placeT+"每回合的表现时间："+Engine.getInstance().m_placeT_2);
								BusinessTwo.getBusiness().m_skillName = null;
								m_NetData = null;
								m_Effect = null;
							}
							return;
						} else if (force != null) {
							hitCont = true;
							force.m_HitEffCont = 0;
							force.m_HitCont =  netData[7].getData();
						}
					}
					// A first hit waits while any of its targets is still in hit state; before
					// checking, a target gets getStateTime(false) when Engine.timeMillis over 4000
					// ms from its TimeAction holds. Further hits wait 800 ms and force action 0.
					if(hitCont){
						if(force != null){
							for (int j = 0; j < usEffectNum; j++) {
								int id = effectData[cont * j + 1].getData();
								BattlePlayer untarger = (BattlePlayer) EntityManager.fighterDB.get(id);
								if(untarger != null){
									if(Engine.getInstance().timeMillis(untarger.TimeAction, 4000 )){
										untarger.getStateTime(false);
									}
									if(untarger.getHitState()){
										return ;
									}
								}
							}
							force.setHitState(true);
							m_Spacing = System.currentTimeMillis();
						}
					}else{
						if (System.currentTimeMillis() - m_Spacing < 800) {
							return;
						}
						action = 0;
					}
					m_Spacing = System.currentTimeMillis();
					hitCont = false;
					if (force != null) {
						force.TimeAction = System.currentTimeMillis();
					}
					String skillStr = netData[11].toString(); // 技能名
					m_BusinessTwo.m_skillName = new String[2]; // 提示用的数组
					m_BusinessTwo.m_skillName[0] = "";
					m_BusinessTwo.m_skillName[1] = skillStr; 
					m_BusinessTwo.setAutoSkillName();
					for (int j = 0; j < usEffectNum; j++) {
						int targerid = effectData[cont * j + 1].getData();
						int nTargetTyped = effectData[cont * j + 2].getData();
						int dwStatus = effectData[cont * j + 3].getData();
						int eType = effectData[cont * j + 4].getData();
						int data = effectData[cont * j + 5].getData();
						String stateStr = effectData[cont * j + 6].toString();
						int ucAttackType = effectData[cont * j + 7].getData();
						BattlePlayer targer = (BattlePlayer) EntityManager.fighterDB
								.get(targerid);
						if (targer != null) {
							// Status 2 or 10 marks the target dead; actionNotify turns m_Alive off
							// when its animation ends.
							if (2 == dwStatus || 10 == dwStatus) {
								targer.m_Status_Dead = true;
								targer.isDrawEffect = true;
							}
							// For attack type 1, the first such record sets the target's
							// m_HitEffCont to the result value.
							if (ucAttackType == 1) {
								if(targer.m_HitEffCont <= 0){
									targer.m_HitEffCont = ucResult;
								}
							}
							int switchEff = idBeHitEffect;
							try {
								targer.addOnEndState(eType, nTargetTyped,
										data, stateStr, dwStatus, nTargetTyped);

							} catch (Exception e) {
							}
	
							targer.TimeAction = System.currentTimeMillis();
							targer.setHitState(true);
	
							targer.setActionMode((byte) -1);
							// Effect types: 33 adds anger; 22 adds data to life and shows it as
							// hurt; 23 raises max life; 31 adds data to mana, showing hurt only
							// when data is not negative; 32 raises max mana; 7 revives, adds data
							// to life and stands the fighter up; 1 records the take ids and plays
							// hit effect 205000 when data is 1, otherwise 205001.
							if (eType == 33) {
								setAngerp(targer, 0, data);
							} else if (eType == 22) {
								targer.setHurtValue(data);
								setBlood(targer, 0, data);
							} else if (eType == 23) {
								setBlood(targer, data, 0);
							} else if (eType == 31) {
								if (data >= 0) {
									targer.setHurtValue(data);
								}
								
								setMana(targer, 0, data);
							} else if (null != force
									&& eType == 32) {
								setMana(targer, data, 0);
							} else if (eType ==  7) {//复活
								targer.m_Alive = true;
								targer.m_Status_Dead = false;
								setBlood(targer, 0, data);
								targer.setMode((byte) 13);//设为站立状态
								if (force != null) force.setActionMode((byte) 1);
								hit(0, idAttackEffect, switchEff, force, targer,
										idTarget);
							} else if (null != force
									&& (eType == 1)) {
								m_PlayerTakeID = force.getID();
								m_PetTakeID = idTarget;
								force.setActionMode((byte) 6);
								if (data == 1) {
									idBeHitEffect = 205000;
								} else {
									idBeHitEffect = 205001;
								}
								hit(1, 0, idBeHitEffect, force, targer,
										idTarget);
							}
							// Animations start only on the entry's last counted hit, or when there
							// is no actor. Action 1 sends the actor in through hit with mode 0, 99
							// plays a skill through mode 1, 4 and 9/7/8/0 finish at once, and 6
							// shows a message when the user is the target.
							if (force == null
									|| force.m_HitCont == ucResult) {
								if(force != null 
										&& action == 1) {
									force.setActionMode((byte) 0);
									hit(1, idAttackEffect, idBeHitEffect,
											force,	(BattlePlayer) EntityManager.fighterDB.get(targerid),idTarget);
								}else if(force != null 
										&& action == 4){
									force.setHitState(false);
									targer.setHitState(false);
									targer.isDrawEffect = true;

								} else if (action == 6) {
									if (m_Player != null) {
										if (m_Player.getID() == targerid
												&& data == 1) {
											CtrlManager.getInstance().MessageBox(Const.other_str[548], 2000);
										} else if (m_Player.getID() == targerid) {
											targer.setMode((byte) 4);
											CtrlManager.getInstance().MessageBox(Const.other_str[549], 2000);
										}

									}
									
								} else if(force != null &&
										action == 99){
									force.setActionMode((byte) 1);
									hit(ucAttackType, idAttackEffect, idBeHitEffect,
											force,	(BattlePlayer) EntityManager.fighterDB.get(targerid),idTarget);

								}else if(action == 9
										|| action == 7
										|| action == 8
										|| action == 99 || action == 0) {
									targer.setHitState(false);
									targer.isDrawEffect = true;
									targer.m_HpAlive = true;

								}
								else if (targer.m_Exp[0] <= 0
										&& eType == 22) {
									targer.setMode((byte) 4);
								}

							}
							m_state = STATE_BATTLE_DISPLAY_ANI;
						}
					}
					// The while loop keeps index 0, so after this removal the next entry is tried
					// in the same call.
					m_NetData.removeElement(netData);
					if (m_NetData.size() <= 0 && battleBehaveEnd()) {
						MyDataType val = null;
						val = new MyByte((byte) 2);
						PacketProcess.getInstance().createPacket(1040,val, new MyInteger(Engine.getInstance().m_placeT), new MyByte((byte) 0), new MyInteger(Engine.getInstance().m_placeT_2), new MyInteger(m_CountTurn), new MyInteger(0), new MyInteger(0));
						System.out.println("受击相隔时间差："+Engine.getInstance().m_placeT+"每回合的表现时间："+Engine.getInstance().m_placeT_2);
						BusinessTwo.getBusiness().m_skillName = null;
						m_NetData = null;
						m_Effect = null;
						return;
					}
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (m_NetData != null && m_NetData.size() <= 0 && m_Player != null) {
			if (System.currentTimeMillis() - m_Player.TimeAction > 2500) {

				MyDataType val = null;
				val = new MyByte((byte) 2);
				PacketProcess.getInstance().createPacket(1040,val, new MyInteger(Engine.getInstance().m_placeT), new MyByte((byte) 0), new MyInteger(Engine.getInstance().m_placeT_2), new MyInteger(m_CountTurn), new MyInteger(0), new MyInteger(0));
				System.out.println("受击相隔时间差："+Engine.getInstance().m_placeT+"每回合的表现时间："+Engine.getInstance().m_placeT_2);
				BusinessTwo.getBusiness().m_skillName = null;
				m_NetData = null;
				m_Effect = null;
			}
		}

	}

	/**
	 * Updates fighters from both lists in interleaved order, the monster before the player at each
	 * index.
	 */
	private void updateCharacter() {
		int i;
		BattlePlayer gc;

		int tempMonsterQuantity = m_MonsterVector.size();
		int tempPlayerQuantity = m_PlayerVector.size();

		int size = 0;
		if (tempPlayerQuantity > tempMonsterQuantity)
			 size = tempPlayerQuantity;
		else
			size = tempMonsterQuantity;

		for (i = 0; i < size; i++) {
			if (i < tempMonsterQuantity) {
				gc = (BattlePlayer) m_MonsterVector.elementAt(i);
				if (gc != null) {
					gc.update();
				}
			}
			if (i < tempPlayerQuantity) {
				gc = (BattlePlayer) m_PlayerVector.elementAt(i);
				if (gc != null) {
					gc.update();

				}
			}
		}
	}

	/**
	 * Ends the actor's turn: resets its action mode to -1 and clears the target and all
	 * highlights.
	 */
	public void freeStatus() {
		if (m_ForceObj != null) {
			m_ForceObj.setActionMode((byte) -1);
		}
		iniIconSelectObj(null);
		m_ForceObj = null;
	}

	/**
	 * Paints the other camp, then the own camp, each in row order. For each fighter it draws the
	 * bubble text, then the s_paperture ring if the fighter is highlighted and alive, then the
	 * fighter; own-camp fighters with Effect bit 0x800 also get drawPKGAMEEffects. Last come the
	 * arrow, 30 px above the target, and the target's bordered name at its foot point.
	 */
	public void drawCharacter(Graphics g) {
		int i, objCont = m_MonsterVector.size();
		
		for (i = 0; i < objCont; i++) {
			BattlePlayer gc = (BattlePlayer) m_MonsterVector.elementAt(i);
			if (gc != null) {
				// Walks aiStr with throughGetKey once per entry and draws the bubble each time a
				// key equals this fighter's id.
				if (null != aiStr && aiStr.getCount() != 0) {
					int count = aiStr.getCount();
					for (int z = 0; z < count; z++) {
						if (gc.getID() == aiStr.throughGetKey()) {
							String bossStr = String.valueOf(aiStr.get(gc
									.getID()));
							short[] xy;
							xy = getCharXY(gc, false);
							drawBossTextString(g, xy[0]+10, xy[1] -45, bossStr);
						}
					}
				}
				short[] xy = getCharXY(gc,  false);
				if (xy != null) {
					
					if(gc.getSelState() && isLive(gc)){
						try {
							BattlePlayer.s_paperture.paint(getCharXY(gc,
								false)[0],
								getCharXY(gc, false)[1],
								g);
						} catch (Exception e) {
						}
						try {
							BattlePlayer.s_paperture
								.nextActionFrame(100);
						} catch (Exception e) {
						}
					}
					try{
					gc.draw(g, gc.getName(), xy[0], xy[1]);
					}catch(Exception e){}
				}
			}
		}
		objCont = m_PlayerVector.size();
		for (i = 0; i < objCont; i++) {
			BattlePlayer gc = (BattlePlayer) m_PlayerVector.elementAt(i);
			if (gc != null) {
				if (null != aiStr && aiStr.getCount() != 0) {
					int count = aiStr.getCount();
					for (int z = 0; z < count; z++) {
						if (gc.getID() == aiStr.throughGetKey()) {
							String bossStr = String.valueOf(aiStr.get(gc
									.getID()));
							short[] xy2;
							xy2 = getCharXY(gc,  false);
							drawBossTextString(g, xy2[0]+10, xy2[1] -45, bossStr);
						}
					}
				}
				
				short[] xy = getCharXY(gc,  false);
				if (xy != null) {
					if ((gc.Effect & 0x800) != 0) {
						gc.drawPKGAMEEffects(g, xy[0], xy[1]);
					}
					
					if(gc.getSelState() && isLive(gc)){
						try {
							BattlePlayer.s_paperture.paint(getCharXY(gc,
								false)[0],
								getCharXY(gc, false)[1],
								g);
						} catch (Exception e) {
						}
						try {
							BattlePlayer.s_paperture
								.nextActionFrame(100);
						} catch (Exception e) {
						}
					}
					try{
					gc.draw(g, gc.getName(), xy[0], xy[1]);
					}catch(Exception e){}
				}
			}
		}
		if(m_CurSelObj != null) {
			short[] xy = getCharXY(m_CurSelObj,  false);
			if (xy != null) {
				m_ISprieHeadArrow.paint(xy[0], xy[1] - 30, g);
		    	m_ISprieHeadArrow.nextActionFrame(100);
		    	Utils.drawStringWithBorder(g, m_CurSelObj.getName(),
  					xy[0] - Const.fontSmall
  					.stringWidth(m_CurSelObj.getName())
  					/ 2, xy[1], Const.fontSmall,
  					0xffffff, 0x0);
			}
		}
	}
	/**
	 * The clock shows only in the two timer states.
	 */
	public void drawTimeCount(Graphics g, int left, int top) {

		if (m_state == STATE_BATTLE_TIME_BEGIN || m_state == STATE_BATTLE_SEND_HTTING) {

			BattlePlayer.DigitDraw(g, left, top, 56, 27, m_CountTime, 0);
		}
	}

	/**
	 * Draw order: overlay, skill-name strip, the band behind the battleChat text, controls, window
	 * 108's text, then the soft keys. Window 108's label is rewritten every frame from
	 * m_CountAttr.
	 */
	public void draw(Graphics g) {
		try {
			if (null != semitBk) {
				g.drawImage(semitBk, MyGameCanvas.MS_LEFT, MyGameCanvas.MS_TOP, 0);
			}
			if (BusinessTwo.getBusiness().m_skillName != null) {
				Utils.drawSEMITransBK(g, 0, MyGameCanvas.ch - 24, MyGameCanvas.cw,
						Const.fontSmall.getHeight() + 2, MyGameCanvas.cw, 0);
				BusinessTwo.getBusiness().textexWndTip.draw(g, false);
			}
	
			battleInfo(g);
			super.draw(g);
			if (CtrlManager.getInstance().QueryCustomScreen(108) != null) {
				CustomScreen csx = null;
				CustomScreen cs = null;
				CustomScreen uicx = null;
	
				cs = CtrlManager.getInstance().QueryCustomScreen(108);
				uicx = CtrlManager.getInstance().QueryCustomScreen(21);
	
				csx = cs;
	
				if (csx != null) {
					((TextEx) csx.getCtrl(108006)).clean();
					((TextEx) csx.getCtrl(108006)).addContent(""
							+ Const.other_str[525] + "*2"+Integer.toString(m_BusinessTwo.m_CountAttr)+"*0"
							+ Const.other_str[526]);
					if (GameScreen.m_AountBatt) { // 正在自动战斗
						if (csx.getCtrl(108007).isVisible() && EntityManager.m_vehicleSkill.isEmpty()) {
							Utils.drawSEMITransBK(
									g,
									csx.getCtrl(108009).px - 1,
									csx.getCtrl(108009).py,
									csx.getCtrl(108009).width + 2,
									csx.getCtrl(108009).height + 1,
									csx.getCtrl(108009).width + 2, 0);
							if (uicx != null && getVarAt(0).getData() == 0) {
								uicx.setShowWnd(108);
							}
						}
					}
				}
			}

			// Target info wider than cw - 140 scrolls left 2 px per frame until its end is within
			// cw - 60.
			if(getCtrl( UID_BATTLETEXTEX15).  width > MyGameCanvas.cw-140) {
				short px = getCtrl( UID_BATTLETEXTEX15).px;
				if((( TextEx )getCtrl(UID_BATTLETEXTEX15 )).getStringLen() + px  > MyGameCanvas.cw-60) {
					getCtrl( UID_BATTLETEXTEX15).px -= 2;
				}
			}
			
			Utils.draw_Left_Right_Soft(g, "\u804a\u5929",
					"\u8fd4\u56de", 0, 0, MyGameCanvas.cw,
					MyGameCanvas.ch);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fighters are painted between the background and the controls, so menus cover them; drawing
	 * errors are swallowed.
	 */
	protected void drawBetweenBK_AND_CTRLS(Graphics g) {
		try{
		drawBattle(g);
		}catch (Exception e) {
		}
		
	}

	public void drawBattle(Graphics g) {
		drawCharacter(g);
		drawCtrls(g);
		
			
		if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5) {
			// 双屏
			GameScreen.getInstance().drawUserAtrr(g);
		}
		// After the commands are sent, the collected image replaces the countdown.
		if (m_Collect) {
			m_CollectImg.draw(g, MyGameCanvas.offx2 - m_CollectImg.getImageWidth(),
					MyGameCanvas.offy1, 0);
		} else {
			drawTimeCount(g, MyGameCanvas.offx2 - 65, 15);
		}
		

		
		if (MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5) {
			GameScreen.getInstance().drawGameView(g);
			GameScreen.getInstance().drawUserAtrr(g);
		}
	}
	
	/**
	 * Starts an attack animation. With effct 1, a hit effect is attached to the target (uneffcte
	 * 205001 gives sprite 2050000 and argument 1) and an attack effect to the attacker
	 * (effectPhoto 3120452 gives 3120000 and argument 45). An actor in mode 0 is sent toward the
	 * main target's approach point with mode 1. Actors in modes 1 and 6 pick an animation from
	 * effectPhoto's last digit and record every target for processHurtAck.
	 */
	private void hit(int effct, int effectPhoto, int uneffcte,
			BattlePlayer pAtkObj, BattlePlayer pTargetObj, int targetID) {
		if (pAtkObj == null || pTargetObj == null) {

			return;
		}
		int i ;
		if( uneffcte > 100 && effct == 1){
			int eff = (uneffcte/1000)*10000;
			pTargetObj.addEffect(
					pAtkObj.getID(),
					Integer.toString(eff), uneffcte % 1000, false,
					pTargetObj.m_EffectPlayer);
			pTargetObj.isDrawEffect = true;
			pTargetObj.m_HpAlive = true;
		}
		if( effectPhoto > 100 && effct == 1){
			int effect = (effectPhoto/10000)*10000;
			pAtkObj.addEffect(
					pTargetObj.getID(),
					Integer.toString(effect), (effectPhoto / 10) % 1000, false,
					pAtkObj.m_EffectPlayer);
			pAtkObj.isDrawEffect = true;
		}
		// Mode 0 only moves toward the record's main target and stops at the point getCharXY(...,
		// true) gives.
		if (pAtkObj.getActionMode() == 0 && effectPhoto != 2) {
			if(targetID == pTargetObj.getID()){
				pAtkObj.addTarger((BattlePlayer) pTargetObj);
				pAtkObj.setHitPoint(getCharXY(pAtkObj, false)[0],
						getCharXY(pAtkObj, false)[1],
						getCharXY(pTargetObj,true)[0],
						getCharXY(pTargetObj,true)[1]);

				pAtkObj.setMode((byte) 1);
				pAtkObj.targetBeginFrame = 2;
			}

		} else if (pAtkObj.getActionMode() == 1  
			   ||  pAtkObj.getActionMode() == 6){
			// Last digit 0 gives mode 27, 1 gives mode 6, 2 gives mode 5 with a hit point, and any
			// other digit mode 12; each applies only for the main target.
			i = effectPhoto % 10;
			pAtkObj.m_TargetVector.addElement(pTargetObj);
			if (i == 0 && targetID == pTargetObj.getID()) {
				pAtkObj.setMode((byte) 27);
				pAtkObj.targetBeginFrame = 6;
			} else if (i == 1 && targetID == pTargetObj.getID()) {
				pAtkObj.setMode((byte) 6);
				pAtkObj.targetBeginFrame = 6;
			} else if (i == 2 && targetID == pTargetObj.getID()) {
				pAtkObj.setHitPoint(getCharXY(pAtkObj, false)[0],
						getCharXY(pAtkObj, false)[1],
						getCharXY(pTargetObj,true)[0],
						getCharXY(pTargetObj,true)[1]);
				pAtkObj.setMode((byte) 5);
				pAtkObj.targetBeginFrame = 2;
			} else if(targetID == pTargetObj.getID()){
				pAtkObj.setMode((byte) 12);
				pAtkObj.targetBeginFrame = 2;
			}
			// Look faces of 300000 and above (lookface / 100000 > 2) start hitting from frame 1.
			if (pAtkObj.getIntParamAt(ATTR_PLAYER_DWLOOKFACE_INT)/100000> 2) {
				pAtkObj.targetBeginFrame = 1;
			}
		}
	}

	/**
	 * Foot point of a fighter from its 1-based position. The own camp reads the four-position
	 * table and the other camp the eight-position table, using the prescaled tables for flags 4
	 * and 5 and fixed offsets otherwise. With departure, own-camp points shift 18 px left and 15
	 * px up and other-camp points 18 px right and 15 px down. Returns null when both coordinates
	 * are 0.
	 */
	public static short[] getCharXY(BattlePlayer gc,  boolean departure) {

		short[] battleXY = new short[2];
		int index = gc.getShortParamAt(ATTR_PLAYER_POSITION_SHORT) - 1;
		if (gc.getShortParamAt(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) == m_Teamcam) { // 用户

			if (MyGameCanvas.flag == 4) {
				battleXY[0] = Const.fourPosPlayerXY_240[0][index];
				battleXY[1] = Const.fourPosPlayerXY_240[1][index];
			} else if (MyGameCanvas.flag == 5) {
				battleXY[0] = Const.fourPosPlayerXY_480[0][index];
				battleXY[1] = Const.fourPosPlayerXY_480[1][index];
			} else {
				// Example on the default layout: own position 3 gives x = fourPosPlayerXY[0][2] +
				// offx1 + 50 and y = fourPosPlayerXY[1][2] + 50.
				battleXY[0] = (short) (Const.fourPosPlayerXY[0][index]
						+ MyGameCanvas.offx1 + 50);
				battleXY[1] = (short) (Const.fourPosPlayerXY[1][index]+50);
			}
			if (departure) {
				battleXY[0] -= 18;
				battleXY[1] -= 15;
			}
		} else if (gc.getShortParamAt(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) != m_Teamcam) {// 怪物
			if (MyGameCanvas.flag == 4) {
				battleXY[0] = Const.eightPosBossMonsterXY_240[0][index];
				battleXY[1] = Const.eightPosBossMonsterXY_240[1][index];
			} else if (MyGameCanvas.flag == 5) {
				battleXY[0] = Const.eightPosBossMonsterXY_480[0][index];
				battleXY[1] = Const.eightPosBossMonsterXY_480[1][index];
			} else {
				battleXY[0] = (short) (Const.eightPosBossMonsterXY[0][index]
						+ MyGameCanvas.offx1 + 20);
				battleXY[1] = Const.eightPosBossMonsterXY[1][index];
			}
			if (departure) {

				battleXY[0] += 18;
				battleXY[1] += 15;
			}
		}
		if (battleXY[0] == 0 && battleXY[1] == 0) {
			battleXY = null;
		}
		return battleXY;
	}

	/**
	 * Inserts gc before the first fighter whose table y is larger, keeping the vector sorted top
	 * to bottom; a fighter on an equal row goes after the existing ones. Uses the default-layout
	 * tables whatever the flag.
	 */
	public void SortBattlePlayerObj(Vector vector, BattlePlayer gc,
			boolean isPlayer) {
		int index = gc.getShortParamAt(ATTR_PLAYER_POSITION_SHORT);

		for (int i = 0; i < vector.size(); i++) {
			MapObject object = (MapObject) vector.elementAt(i);
			int pos = object
					.getShortParamAt(ATTR_PLAYER_POSITION_SHORT);
			if(isPlayer){
				if (Const.fourPosPlayerXY[1][pos - 1] > Const.fourPosPlayerXY[1][index - 1]) {
					vector.insertElementAt(gc, i);
					return;
				}
			}else{
				if(Const.eightPosBossMonsterXY[1][pos - 1] > Const.eightPosBossMonsterXY[1][index - 1]){
					vector.insertElementAt(gc, i);
					return;
				}
			}
		}

		vector.addElement(gc);
	}

	/**
	 * Callback from BattlePlayer during and after an action. At the end it clears hit state and
	 * effects, sets m_Effect back so updateNetData can move on, resets the hit counters, and turns
	 * a fighter marked dead into not alive. Mid-action, bit 8 (checked first) or bit 1 applies
	 * hurt mode 9 or 4 to the recorded targets; otherwise the take message may show, and bit 2 or
	 * bit 512 ends the round when the queue is empty and no targets remain. Example: actionType 9
	 * takes only the bit-8 branch.
	 */
	public void actionNotify(BattlePlayer bp, int actionType,
			boolean isActionEnd) {
		try {
			if (isActionEnd) {
				bp.setHitState(false);
				bp.m_EffectPlayer.removeAllElements();
				bp.m_Effect = true;
				bp.m_HitCont = 0;
				bp.m_HitEffCont = 0;
				if(bp.m_Status_Dead ){
					bp.m_Alive = false;
				}
			}

			if ((actionType & 8) != 0) {
				if (!isActionEnd) {
					processHurtAck(bp, (byte) 9);
				}
			} else if ((actionType & 1) != 0) {
				if (!isActionEnd) {
					processHurtAck(bp, (byte) 4);

				}
			} else {
				if (!m_StrTake.equals("") && bp.getID() == m_PetTakeID && m_PlayerTakeID == m_Player.getID()) {
					m_PlayerTakeID = 0;
					CtrlManager.getInstance().MessageBox(m_StrTake, 2000);
				}
				if ((actionType & 2) != 0) {
					if (null != m_NetData && battleBehaveEnd()) {
						if (m_NetData.size() == 0) {
							m_NetData = null;
							m_Effect = null;
							BusinessTwo.getBusiness().m_skillName = null;
							
							MyDataType val = null;
							val = new MyByte((byte) 2);
							PacketProcess.getInstance().createPacket(1040,val, new MyInteger(Engine.getInstance().m_placeT), new MyByte((byte) 0), new MyInteger(Engine.getInstance().m_placeT_2), new MyInteger(m_CountTurn), new MyInteger(0), new MyInteger(0));
							System.out.println("受击相隔时间差："+Engine.getInstance().m_placeT+"每回合的表现时间："+Engine.getInstance().m_placeT_2);
						}
					}
				}else if((actionType & 512) != 0){
					if (null != m_NetData && battleBehaveEnd()) {
						if (m_NetData.size() == 0) {
							m_NetData = null;
							m_Effect = null;
							BusinessTwo.getBusiness().m_skillName = null;
							
							MyDataType val = null;
							val = new MyByte((byte) 2);
							PacketProcess.getInstance().createPacket(1040,val, new MyInteger(Engine.getInstance().m_placeT), new MyByte((byte) 0), new MyInteger(Engine.getInstance().m_placeT_2), new MyInteger(m_CountTurn), new MyInteger(0), new MyInteger(0));
							System.out.println("受击相隔时间差："+Engine.getInstance().m_placeT+"每回合的表现时间："+Engine.getInstance().m_placeT_2);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * With clearState, own-camp fighters get m_Dictate set and state action 15, and the arrow
	 * resets; every other fighter, or every fighter when clearState is false, has m_Dictate
	 * cleared.
	 */
	public void battleStateClear(boolean clearState) {

		BattlePlayer bp;
		int i, count = EntityManager.fighterDB.getCount();
		for (i = 0; i < count; i++) {
			bp = (BattlePlayer) EntityManager.fighterDB.throughGet();
			if (clearState
					&& bp.getShortParamAt(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) == m_Teamcam) {
				bp.m_Dictate = true;
				bp.setStateAction(15);
				m_ISprieHeadArrow = m_ISprieHeadTmp;
			} else {
				bp.m_Dictate = false;
			}
		}
	}

	/**
	 * Builds the battle from fighterDB. The camp comes from the user's fighter and is overridden
	 * by screen variable 0 when that is non-zero; with neither set, nothing is placed. Other-camp
	 * players and pets matching curId (or all of them when curId is -1) move to the other row by
	 * 5, for example 2 to 7 and 8 to 3, before sorting. The own camp faces direction 6 and the
	 * other camp 5; m_Player and m_Pet are found by id and owner id, effects are copied from the
	 * user and from matching OtherPlayer entries, and the bars are initialised.
	 */
	public void loadBattle(int curId) {
		cleanBattle();
		int cont = EntityManager.fighterDB.getCount();
		BattlePlayer gc = (BattlePlayer) EntityManager.fighterDB.get(EntityManager.s_pUser.getID());
		if (gc != null) {
			m_Teamcam = gc
					.getShortParamAt(ATTR_PLAYER_TEAMCAMPTYPE_SHORT);
			int z = gc.getIntParamAt(ATTR_LOWLOOKFACE_INT);
			// A zero low look face is filled with the camp value.
			if(0 == z){
				((MyInteger)gc.m_InfoData.elementAt(ATTR_LOWLOOKFACE_INT)).nData = m_Teamcam;
			}
		}

		int dwBout = getVarAt(0).getData();
		if (m_Teamcam == 0 && dwBout == 0) {
			return;
		}

		if (dwBout != 0) {
			m_Teamcam = dwBout;
		}

		cont = EntityManager.fighterDB.getCount();

		for (int i = 0; i < cont; i++) {
			gc = (BattlePlayer) EntityManager.fighterDB.throughGet();
			int type = gc
					.getShortParamAt(ATTR_PLAYER_OBJTYPE_SHORT);
			if (gc.getShortParamAt(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) != m_Teamcam) {
				int teamcamp = ((MyShort) gc.m_InfoData
						.elementAt(ATTR_PLAYER_POSITION_SHORT)).sData;
				if ((gc.m_ObjType == 1 || gc.m_ObjType == 2)
						&& (curId == gc.getID() || curId == -1)) {
					if (teamcamp <= 5) {
						((MyShort) gc.m_InfoData
								.elementAt(ATTR_PLAYER_POSITION_SHORT)).sData += 5;//站到后面去
					} else {
						((MyShort) gc.m_InfoData
								.elementAt(ATTR_PLAYER_POSITION_SHORT)).sData -= 5;
					}
				}

				SortBattlePlayerObj(m_MonsterVector, gc, false);

				setGameCharacterDirection((byte) 5, gc);
			} else if (gc.getShortParamAt(ATTR_PLAYER_TEAMCAMPTYPE_SHORT) == m_Teamcam) {
				setGameCharacterDirection((byte) 6, gc);
				SortBattlePlayerObj(m_PlayerVector, gc, true);
			}

			if (type == 1 || type == 2) {

				if (gc.getIntParamAt(ATTR_PLAYER_ID_INT) == EntityManager.s_pUser.getID()) {
					m_Player = gc;
					gc.setEffect(EntityManager.s_pUser.getEffect(),
							EntityManager.s_pUser);
				} else if (type == 2
						&& gc.getIntParamAt(ATTR_PLAYER_IDPLAYER_INT) == EntityManager.s_pUser.getID()) {
					m_Pet = gc;
				}
				if (gc.getIntParamAt(ATTR_PLAYER_ID_INT) != EntityManager.s_pUser.getID()) {
					OtherPlayer pOtherPlayer = EntityManager
							.getOtherPlayer(gc.getID());
					if (pOtherPlayer != null) {
						gc.setEffect(pOtherPlayer.getEffect(), pOtherPlayer);

					}
				}
			}
			// Zero deltas only clamp the current values and push them into the bars.
			setBlood(gc, 0, 0);
			setMana(gc, 0, 0);
			setAngerp(gc, 0, 0);
			battleWithMon();
		}
		setSelObjInFo();
	}

	/**
	 * Sets BusinessTwo.battleWith when any other-camp fighter is of type 1; this method never
	 * clears it.
	 */
	public void battleWithMon() {
		for (int j = 0; j < m_MonsterVector.size(); j++) {
			if (((BattlePlayer) m_MonsterVector.elementAt(j)).m_ObjType == 1) {
			BusinessTwo.battleWith = true;
			}
		}

	}

	/**
	 * Adds angerp to the stored value and caps it at 150, with no floor; for example, 140 + 20
	 * stores 150. The bar uses 150 as its maximum, with kind 256.
	 */
	public static void setAngerp(BattlePlayer gc, int maxAngerp, int angerp) {
		short aAngerp = gc.getShortParamAt(
				ATTR_PLAYER_TYUNDERRAT_SHORT);
		int newAngerp = (aAngerp + angerp);
		if (newAngerp > 150)
			newAngerp = 150;
		gc.m_InfoData.setElementAt(new MyShort((short) newAngerp), ATTR_PLAYER_TYUNDERRAT_SHORT);
		gc.setPlayerExp(150, newAngerp,
				256);
	}

	/**
	 * Adds maxBlood to max life (m_MaxLife only ever grows) and blood to life. Life is then
	 * clamped to the max, kept at least 1 while the fighter is not dead and at least 0 when it is
	 * dead. Example: life 30 with blood -50 gives 1 for a living fighter and 0 for one marked
	 * dead. A max of 0 or less becomes 1.
	 */
	public static void setBlood(BattlePlayer gc, int maxBlood, int blood) {

		int maxLife = gc.getIntParamAt(ATTR_PLAYER_MAX_LIFE_INT);
		int newMaxLife = (maxBlood + maxLife);
		if (gc.m_MaxLife < newMaxLife) {
			gc.m_MaxLife = newMaxLife;
		}
		int life = gc.getIntParamAt(ATTR_PLAYER_LIFE_INT);
		int newLife = (life + blood);

		if (newMaxLife <= 0)
			newMaxLife = 1;
		if (newLife > newMaxLife)
			newLife = newMaxLife;
		if (!gc.m_Status_Dead && newLife <= 0) {
			newLife = 1;
		}
		if (gc.m_Status_Dead && newLife < 0) {
			newLife = 0;
		}
		
		gc.setmInfoDataParamAt(ATTR_PLAYER_LIFE_INT, newLife);
		gc.setmInfoDataParamAt(ATTR_PLAYER_MAX_LIFE_INT,
				newMaxLife);
		gc.setPlayerExp(newMaxLife, newLife, 1);

	}

	/**
	 * Adds the deltas to max mana and to mana; mana is capped at the new max before the max is
	 * floored to 1.
	 */
	public static void setMana(BattlePlayer gc, int maxMana, int mana) {
		int unMaxMana = gc
				.getIntParamAt(ATTR_PLAYER_MAX_MANA_INT);
		int newMaxMana = (maxMana + unMaxMana);
		int unmana = gc.getIntParamAt(ATTR_PLAYER_MANA_INT);
		int newMana = (mana + unmana);
		if (newMana > newMaxMana)
			newMana = newMaxMana;

		if (newMaxMana <= 0)
			newMaxMana = 1;
		gc.setmInfoDataParamAt(ATTR_PLAYER_MANA_INT, newMana);
		gc.setmInfoDataParamAt(ATTR_PLAYER_MAX_MANA_INT,
				newMaxMana);
		gc.setPlayerExp(newMaxMana, newMana, 16);

	}
	/**
	 * Sends the actor's command, or in auto battle the stored auto command. It first hides the
	 * bottom text; with under 2 seconds left it opens window 108 if that is absent, screen
	 * variable 0 is zero and there are no vehicle skills. In auto battle it shows window 108,
	 * calls setAutoSkill(0, 0, 1, ...) for whichever stored command is null, picks a random living
	 * non-capturable monster as the fallback target, then sends by actor. Otherwise packet 1041
	 * carries nAction, round, actor id and type, target id and type, idObj, nObjData, a 0 byte and
	 * idMagicWeapon.
	 */
	private void saveAoutDataSendBattleInfo(final int nAction, 
			final BattlePlayer force,final BattlePlayer targetObj, final int idObj, final int nObjData, final int idMagicWeapon){
		
		    disactiveCtrl(UID_BATTLETEXT);
		    getCtrl( UID_BATTLETEXTEX59 ).setPospx(5, MyGameCanvas.ch - 
					((TextEx) getCtrl( UID_BATTLETEXTEX59 )).getTotalHeight()-50);
		    
			int forceID = 0;
			int targetID = 0;
			int forceTypeID = 0;
			int targetTypeID =0;

			if(force != null ){
				forceID	 =force.getIntParamAt(ATTR_PLAYER_ID_INT);
				forceTypeID = force.getShortParamAt(ATTR_PLAYER_OBJTYPE_SHORT);	
			}
			if(targetObj != null){
				targetID =targetObj.getIntParamAt(ATTR_PLAYER_ID_INT);
				targetTypeID = targetObj.getShortParamAt(ATTR_PLAYER_OBJTYPE_SHORT);
			}

			if(m_CountTime < 2) {
				CustomScreen uncs = CtrlManager.getInstance().QueryCustomScreen(108);
				if (uncs == null && getVarAt(0).getData() == 0 && EntityManager.m_vehicleSkill.isEmpty()) {
					uncs = CtrlManager.getInstance().openCtrl(108);
					CtrlManager.getInstance().setMainScreen();
				}
				BusinessTwo.getBusiness().setActiveOrDis(uncs, (byte)2);
			}
			
			m_ISprieHeadArrow = m_ISprieHeadTmp;

			m_StrTake = "";
			// The whole expression is true exactly when auto battle is on.
			boolean defult_bln = ((1 == nAction || 99 == nAction || GameScreen.m_AountBatt 
					|| 2 == nAction || 3 == nAction) && GameScreen.m_AountBatt); // 自动战斗

			if(defult_bln){
				CustomScreen uncs = null;
				CustomScreen uicx = null;
				uncs = CtrlManager.getInstance().QueryCustomScreen(108);
				uicx = CtrlManager.getInstance().QueryCustomScreen(21);
				if (uncs == null && uicx == null &&  getVarAt(0).getData() == 0) {
					uncs = CtrlManager.getInstance().openCtrl(108);
				}
				else if(uicx != null && uncs == null && getVarAt(0).getData() == 0) {
					uncs = CtrlManager.getInstance().openCtrl(108);
					m_BusinessTwo.setActiveOrDis(uncs, m_BusinessTwo.m_autoIndex);
					CtrlManager.getInstance().openCtrl(21);

				} else if(CtrlManager.getInstance().getTopWnd() == 24){
					m_BusinessTwo.setActiveOrDis(uncs, m_BusinessTwo.m_autoIndex);
				}
				if(m_BusinessTwo.m_Auto_skill == null) {
					m_BusinessTwo.setAutoSkill(0, 0, 1, true);
				}
				if ( m_BusinessTwo.m_petAuto_skill == null) {
					m_BusinessTwo.setAutoSkill(0, 0, 1, false);
				}

				// A stored action other than 99 or 2 clears the skill flags.
				if(m_BusinessTwo.m_Auto_skill[2] != 99 && m_BusinessTwo.m_Auto_skill[2] !=  2  ){
					m_skill_Bln = false;
					m_skillTip = false;
				}
				int index = 0;
				BattlePlayer ready_obj = null;
				Vector noBaoBao = getEnemyVec(m_MonsterVector, false);//非BaoBao Vector
				if(noBaoBao.size() != 0) {
					index = Utils.RandGet(noBaoBao.size());
					index = java.lang.Math.abs(index);
					ready_obj = (BattlePlayer)noBaoBao.elementAt(index);
				}
				if(force == m_Player){
					int BagMaxCount = Business.getBagAmount(1);
					Vector bag = EntityManager.getItemByteBagType(1);
					// Capture runs only with capture mode on, a free bag slot (capacity above item
					// count) and a capturable current target; it sends action 3 at that target
					// with the stored ids.
					if(GameScreen.m_AountBatt_CAPTURE && BagMaxCount > bag.size() && m_CurSelObj != null
					   && m_CurSelObj.getByteParamAt(ATTR_MONSTERSORT_BYTE) % 100 == 2){
                      resetInfo(m_CurSelObj);
                      if(GameScreen.isSendData) {
                      	PacketProcess.getInstance().createPacket(1041,new MyInteger(
								 3),new MyByte((byte)m_CountTurn),
								 new MyInteger(forceID), new MyInteger(forceTypeID), new MyInteger(m_CurSelObj.getIntParamAt(ATTR_PLAYER_ID_INT)), 
									new MyInteger(targetTypeID), new MyInteger(m_BusinessTwo.m_Auto_skill[0]), new MyInteger(m_BusinessTwo.m_Auto_skill[1]), new MyByte((byte)1));
                      }
					}else{
						// Otherwise, a capturable current target is swapped for the random
						// non-capturable pick when one exists.
						if (ready_obj != null
								&& m_CurSelObj != null 
									 && m_CurSelObj.getByteParamAt(ATTR_MONSTERSORT_BYTE) % 100 == 2) {
							targetID = ready_obj.getIntParamAt(ATTR_PLAYER_ID_INT);
							resetInfo(ready_obj);
						}
						if(GameScreen.isSendData){
							m_AutoObj = targetObj;
							PacketProcess.getInstance().createPacket(1041,new MyInteger(
							    m_BusinessTwo.m_Auto_skill[2]),
								new MyByte((byte)m_CountTurn), new MyInteger(forceID), 
								new MyInteger(forceTypeID), new MyInteger(targetID), 
								new MyInteger(targetTypeID), 
							    new MyInteger(m_BusinessTwo.m_Auto_skill[0]), 
								new MyInteger(m_BusinessTwo.m_Auto_skill[1]), new MyByte((byte)1));
						}
					}
				} else if(force == m_Pet) {
					if (ready_obj != null
							&& m_CurSelObj != null 
							  	 && m_CurSelObj.getByteParamAt(ATTR_MONSTERSORT_BYTE) % 100 == 2) {
						targetID = ready_obj.getIntParamAt(ATTR_PLAYER_ID_INT);
						resetInfo(ready_obj);
					}
					if(GameScreen.isSendData) {
						m_AutoObj = targetObj;
						PacketProcess.getInstance().createPacket(1041,new MyInteger(
							    m_BusinessTwo.m_petAuto_skill[2]),
								new MyByte((byte)m_CountTurn), new MyInteger(forceID), 
								new MyInteger(forceTypeID), new MyInteger(targetID), 
								new MyInteger(targetTypeID), 
							    new MyInteger(m_BusinessTwo.m_petAuto_skill[0]), 
								new MyInteger(m_BusinessTwo.m_petAuto_skill[1]), new MyByte((byte)1));
						// After the pet's send, further auto sends skip the packet until
						// isSendData is set again.
						GameScreen.isSendData = false;
					}
				}
				return;
			}
			
			PacketProcess.getInstance().createPacket(1041,new MyInteger(nAction),new MyByte((byte)m_CountTurn),
					new MyInteger(forceID), new MyInteger(forceTypeID), new MyInteger(targetID), new MyInteger(targetTypeID),
					new MyInteger(idObj),new MyInteger(nObjData),new MyByte((byte)0),new MyInteger(idMagicWeapon));
	}
	
	
	/**
	 * Plays hurt reactions for every target force recorded. It sets modeHuet unless the target is
	 * force itself or in mode 3 or 19, and restores the five displayed bar values from m_oldExp.
	 * It then empties the list so battleBehaveEnd can turn true.
	 */
	private void processHurtAck(BattlePlayer force, byte modeHuet) {
		BattlePlayer gc;
		int j, k, targerSize = force.m_TargetVector.size();
		for (j = 0; j < targerSize; j++) {
			gc = (BattlePlayer) force.m_TargetVector.elementAt(j);

			BattlePlayer gc1 = (BattlePlayer) EntityManager.fighterDB
					.get(gc.getID());
			if (gc1.m_ID != force.m_ID
					&& gc1.getMode() != 3
					&& gc1.getMode() != 19) {
				gc1.setMode(modeHuet);
			}
			gc1.isDrawEffect = true;
			gc1.m_HpAlive = true;
			for(k = 0; k < 5; k++){
				gc1.m_Exp[k] = gc1.m_oldExp[k];
			}
		}
		force.m_TargetVector.removeAllElements();
	}

	/**
	 * Marks the turn collected when no living pet remains to act or the pet was the actor. A
	 * player acting with a living pet leaves the turn open for the pet.
	 */
	public void finallycDictate() {
		if ((m_Pet != null && isLive(m_Pet))){
			if(m_ForceObj != null && m_ForceObj.m_ObjType == 2){
				m_Collect = true;
			}
		} else {
			m_Collect = true;
		}
	}

	/**
	 * Handles a command picked from the grid or from a shortcut. The label is cut to its first two
	 * characters unless a player actor has vehicle skills; a label shorter than two characters
	 * throws, and the catch drops the event. Most commands set the actor's action mode, put the
	 * cursor on a first target and enter SEND_HTTING; others open the skill, bag or pet window,
	 * toggle display options, or send at once and pass the turn to the pet.
	 */
	public void menuEvent(int eventType, ScreenBase obj, String selectPosString) {
		
		
		String VehicleSkillNames[] = getAllVehicleSkillName();
		
		try {
			int i = 0;//getSel()为列表中所有可选项的索引值
			if(null == selectPosString) {
				i = (((Grid) getCtrl( UID_BATTLEGRID50 )).getSel());
				selectPosString =((Button) ((Grid) getCtrl(UID_BATTLEGRID50))
						.getGridObj(i)).getText();
			}
	
			if (EntityManager.m_vehicleSkill.isEmpty() || m_ForceObj.m_ObjType != 1) {
				String temp = selectPosString.substring(0, 2);
				selectPosString = temp;
			}
			// The four escaped labels toggle sub-menus and displays, so the grid stays open for
			// them.
			if (null != selectPosString && !selectPosString.equals("\u8f85\u52a9")
					&& !selectPosString.equals("\u72b6\u6001") 
					&& !selectPosString.equals("\u663e\u540d")
					&& !selectPosString.equals("\u663e\u804a"))
				disBattleList();
	
			if (null != selectPosString) {
				if (selectPosString.equals("\u72b6\u6001")) {// 状态
					if (!getCtrl(UID_BATTLETEXTEX21).isVisible()) {
						activeCtrl(UID_BATTLETEXTEX21);
						setUserInfo();
					} else {
						disactiveCtrl(UID_BATTLETEXTEX21);
					}
				} else if (selectPosString.equals(Const.button_str[30])) {
					// For button_str[30], manual play enters action mode 16 aimed at the first
					// living monster, with the 2190000 arrow.
					if (!m_PetOnPlayer && m_ForceObj.m_ObjType != 2) {
						m_skill_Bln = false;
						m_skillTip = false;
					}
					if (!GameScreen.m_AountBatt) {
						initGameCharacterSelect(m_MonsterVector, null);
						if (m_ForceObj != null) {
							m_ForceObj.setActionMode((byte) 16);
						}
						m_state = STATE_BATTLE_SEND_HTTING;
						ISpriteEx.setImage2(m_ISprieHeadUse, 2190000, 0);
						m_ISprieHeadArrow = m_ISprieHeadUse;
					}
				} else if(VehicleSkillNames != null && !EntityManager.m_vehicleSkill.isEmpty() && m_ForceObj.m_ObjType == 1){
	
					for( i = 0; i < EntityManager.m_vehicleSkill.size(); i++ ){
						if (selectPosString.equals(VehicleSkillNames[i])) {
							m_Skill = (MyDataType [])EntityManager.m_vehicleSkill.elementAt(i);
							if (battleSkillLeftCtrl(this)){
								activeCtrl(UID_BATTLEGRID50, true);
								getCtrl(UID_BATTLETEXTEX59).setPospx(
										5,
										getCtrl(UID_BATTLEGRID50).py
												- ((TextEx) getCtrl(UID_BATTLETEXTEX59)).getTotalHeight() - 5);
								disactiveCtrl(UID_BATTLETEXT);
								m_state = STATE_BATTLE_TIME_BEGIN;
								return;
							}
							
						} else if (i == 0 && selectPosString.equals("\u9003\u8dd1")) {
							m_skill_Bln = false;
							m_skillTip = false;
							BusinessTwo.getBusiness().m_skillName = null;
							if (!GameScreen.m_AountBatt && m_ForceObj != null) {
								m_ForceObj.setSelState(false);
								saveAoutDataSendBattleInfo(6, m_ForceObj, null, 0, 0, 0);
								finallycDictate();
								if (!m_PetOnPlayer && m_Pet != null && m_ForceObj.m_ObjType != 2) {
									m_PetOnPlayer = true;
									updateStatr(m_Pet);
								}
							}
						} else if (i == 0 && selectPosString.equals("\u804a\u5929")) {
							CtrlManager.getInstance().openCtrl(21);
						}
					}
					m_state = STATE_BATTLE_SEND_HTTING;
					return;
				}else if (selectPosString.equals(Const.button_str[117])
						|| selectPosString.equals(Const.button_str[158])) {
					BusinessTwo.getBusiness().m_skill = -1;
					CustomScreen cs = CtrlManager.getInstance()
							.openCtrl(26);
					battleSkillIndex = selectPosString.equals(Const.button_str[117]) ? (byte)1 : (byte)2;
					if (m_ForceObj != null
							&& m_ForceObj.m_ObjType == 1) {
						BusinessTwo.getBusiness().m_skill = 0;
					} else {
						BusinessTwo.getBusiness().m_skill = 1;
					}
					BusinessTwo.getBusiness().loadBattleSkill(cs, UID_BATTLESKILLLISTSTRINGGRID6, battleSkillIndex, m_Player);
					m_state = STATE_BATTLE_SEND_HTTING;
				} else if (selectPosString.equals(Const.button_str[31])) {
	
					BusinessTwo.getBusiness().m_skill = -1;// 标记当前技能列表状态
					if (!GameScreen.m_AountBatt) {
						initGameCharacterSelect(m_MonsterVector, null);
	
						CustomScreen cs = CtrlManager.getInstance()
								.openCtrl(26);
						battleSkillIndex = 0;
						if (m_ForceObj != null
								&& m_ForceObj.m_ObjType == 1) {
							BusinessTwo.getBusiness().m_skill = 0;
						} else {
							BusinessTwo.getBusiness().m_skill = 1;
						}
						BusinessTwo.getBusiness().loadBattleSkill(cs,
								UID_BATTLESKILLLISTSTRINGGRID6,
								battleSkillIndex, m_Player);
						m_state = STATE_BATTLE_SEND_HTTING;
					}
	
				} else if (selectPosString.equals(Const.button_str[82])) {
					CtrlManager.getInstance().openCtrl(21);
				} else if (selectPosString.equals(Const.button_str[33])) {

					// Items start with the cursor on the own camp.
					if (!GameScreen.m_AountBatt) {
						initGameCharacterSelect(m_PlayerVector, null);
						BusinessOne.getBusiness().createBag(1, this, false,null, true);
						m_state = STATE_BATTLE_SEND_HTTING;
					}
				} else if (selectPosString.equals(Const.button_str[34])) {
					m_skill_Bln = false;
					m_skillTip = false;
					if (!GameScreen.m_AountBatt) {
						CustomScreen cs = CtrlManager.getInstance()
								.openCtrl(27);
						loadBattlePet(cs);
					}
				} else if (selectPosString.equals(Const.button_str[160])) {// 显示名字
					// Toggles fighter names and saves every system setting with the new value.
					BattlePlayer.ShowBattleName = !BattlePlayer.ShowBattleName;

					int m_MagAmount = GameScreen.m_MagAmount;
					Utils.saveSystemSetRms(m_MagAmount,
							Business.getBusiness().isaskPkOPpen,
							BattlePlayer.ShowBattleName,
							GameScreen.m_showHelp, GameScreen.m_ShowType,
							User.walk_dir_change, GameScreen.m_showstateword,
							GameScreen.Color_Index,
							GameScreen.serverColorIndex,
							GameScreen.m_showOwnName,GameScreen.m_AutoWalk,GameScreen.m_isShowNpcName);

				} else if (selectPosString.equals(Const.button_str[161])) {// 显示聊天

					if (getCtrl(UID_BATTLETEXTEX59).isVisible()) {
						disactiveCtrl(UID_BATTLETEXTEX59);
					} else {
						activeCtrl(UID_BATTLETEXTEX59, false);

					}
				} else if (selectPosString.equals(Const.button_str[35])) {
	
					// For button_str[35], manual play enters action mode 6 on the first living
					// monster with the 2200000 arrow; update later accepts only type-4 fighters
					// with a sort of at most 99.
					m_skill_Bln = false;
					m_skillTip = false;
					if (!GameScreen.m_AountBatt) {
						m_ForceObj
								.setActionMode((byte) 6);
						
						initGameCharacterSelect(m_MonsterVector, null);
						m_state = STATE_BATTLE_SEND_HTTING;
						ISpriteEx.setImage2(m_ISprieHeadUse, 2200000, 0);
						m_ISprieHeadArrow = m_ISprieHeadUse;
					}
	
				} else if (selectPosString.equals(Const.button_str[36])) {
					// button_str[36] sends action 2 with no target and passes the turn on, as
					// button_str[38] does with action 6.
					if (!GameScreen.m_AountBatt) {
						m_ForceObj.setSelState(false);
						saveAoutDataSendBattleInfo(2, m_ForceObj, null,0,0,0);
						finallycDictate();
						if (!m_PetOnPlayer && m_Pet != null && m_ForceObj.m_ObjType != 2) {
							m_PetOnPlayer = true;
							updateStatr(m_Pet);
						}
					}
				} else if (selectPosString.equals(Const.button_str[140])) {
					if (!GameScreen.m_AountBatt) {
						initGameCharacterSelect(m_PlayerVector, null);
						if (m_ForceObj != null) {
							m_ForceObj
									.setActionMode((byte) 20);
						}
						m_state = STATE_BATTLE_SEND_HTTING;
					}
					
				} else if (selectPosString.equals(Const.button_str[37])) {// 自动
					// Starts auto battle from the next tick: window 108 opens, the count resets to
					// 99 and both send flags turn on. Does nothing when screen variable 0 is
					// non-zero.
					if (!GameScreen.m_AountBatt) {
						if (0 == this.getVarAt(0).getData()) {
							CtrlManager.getInstance().openCtrl(108);
							setMcount();
							if (m_BusinessTwo.m_skillName != null) {
								m_skill_Bln = true;
							}
							GameScreen.m_AountBatt = true;
							GameScreen.isSendData = true;
	
						}
					}
				} else if (selectPosString.equals(Const.button_str[38])) {
					m_skill_Bln = false;
					m_skillTip = false;
					BusinessTwo.getBusiness().m_skillName = null;
					if (!GameScreen.m_AountBatt && m_ForceObj != null) {
						m_ForceObj.setSelState(false);
						saveAoutDataSendBattleInfo(6, m_ForceObj, null,0,0,0);
						finallycDictate();
						if (!m_PetOnPlayer && m_Pet != null && m_ForceObj.m_ObjType != 2) {
							m_PetOnPlayer = true;
							updateStatr(m_Pet);
						}
					}
				}
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * The battle shortcut slot is eventType - 27, so event 30 is slot 3. In auto battle, slot 5
	 * only updates window 108. Other slots read m_shortCutDB_battle: type 100 is empty, types
	 * 20..26 replay a menu label (three of them refused while the pet acts), and other types are
	 * skill shortcuts decoded by getSkill.
	 */
	public void notifyEventScreen(int eventType, ApiEventListener listener) {
		try {
			int index = eventType - 27;
			if( GameScreen.m_AountBatt &&  index == 5) {
				CustomScreen uncs = CtrlManager.getInstance().QueryCustomScreen(108);
				if (uncs != null ) {
					uncs.setWndCtrlActOnDis(108007, 0);
					m_BusinessTwo.m_autoIndex = 1;
					m_BusinessTwo.setActiveOrDis(uncs, m_BusinessTwo.m_autoIndex);
	  			}
				return ;
	
			} else if( index == 5) {
				return;
			}else{
				MyDataType[] batShortCut = (MyDataType[]) EntityManager.m_shortCutDB_battle
						.elementAt(index);
				int battleDwType = batShortCut[0].getData();
				if(battleDwType != 100){
					if(battleDwType >= 20 && battleDwType <= 26){
						String battleMenu = ((MyString)batShortCut[2]).getString();
						if(m_PetOnPlayer && (battleMenu.equals(Const.button_str[34])
								|| battleMenu.equals(Const.button_str[35])
								|| battleMenu.equals(Const.button_str[38]))) {
							CtrlManager.getInstance().MessageBox( "", "\u5ba0\u7269\u4e0d\u80fd\u4f7f\u7528\u8be5\u6280\u80fd");
						}else{
							menuEvent(eventType, null ,battleMenu);
						}
					}else{
						getSkill(index,battleDwType);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Event 1930000000 hands the item BusinessOne holds to battleLeftCtrl. In TIME_BEGIN, confirm
	 * events (0, 19876543, 5, 6) on the grid either open the six-entry secondary menu, when the
	 * selected label is the escaped one, or pass to menuEvent. Button 24040 opens window 21.
	 */
	public void notifyEvent_func(int eventType, ScreenBase obj) {

		try {
			if (1930000000 == eventType) {
				battleLeftCtrl(null);
			} else {
			  if (m_state == STATE_BATTLE_TIME_BEGIN &&
				(eventType == 0 ||  eventType == 19876543
					|| eventType == 5
					|| eventType == 6)) {
				String str = ((Button) ((Grid) getCtrl(UID_BATTLEGRID50))
						.getGridObj(((Grid) getCtrl(UID_BATTLEGRID50)).getSel()))
						.getText();
				if (getCtrl(UID_BATTLEGRID50).isVisible() && str.equals("\u8f85\u52a9")) {
					if (!GameScreen.m_AountBatt) {
						((Grid) getCtrl(UID_BATTLEGRID50)).clear();
						int[] strIndexsub = new int[] { 35, 34, 33,38,160,161};
						Button bt = null;
						for (int i = 0; i < strIndexsub.length; i++) {
							bt = new Button(
									Const.button_str[strIndexsub[i]],
									Const.colorValArray[9], 0);
							((Grid) getCtrl(UID_BATTLEGRID50))
									.setGridObj(bt, i);
						}
						activeCtrl(UID_BATTLEGRID50);
						((Grid) getCtrl(UID_BATTLEGRID50))
								.setPospx(
										(MyGameCanvas.cw >> 1)
												- (MyGameCanvas.cw - 16)
												/ 2,
										MyGameCanvas.ch
												- ((Grid) getCtrl(UID_BATTLEGRID50)).height
												- 50);

						getCtrl(UID_BATTLETEXTEX59).setPospx(
								5,
								getCtrl(UID_BATTLEGRID50).py
										- ((TextEx) getCtrl(UID_BATTLETEXTEX59))
												.getTotalHeight() - 5);
					}
				} else {
					menuEvent(eventType, obj, null);
				}
			} else if (obj.id == UID_BATTLEBUTTON40) {
				CtrlManager.getInstance().openCtrl(21);
			}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Besides the base teardown, empties fighterDB and the shared image cache.
	 */
	public void destroy() {
		super.destroy();
		EntityManager.fighterDB.clear();
		ImagePointer.clearObjImg();
	}

	public boolean processInput(String txt, int param1) {
		return false;
	}

	/**
	 * Stores the effect table for id. When the id already has a table and screen variable 0 is
	 * zero, the new table's records are appended and the counts at [0] summed. Example: an
	 * existing count of 2 (length 15) plus a new count of 1 (length 8) gives length 22 and count
	 * 3. The count object is the stored table's own, changed in place.
	 */
	public void setBattleDatam_Effect(int id, MyDataType[] myData) {
		if (m_Effect == null) {
			m_Effect = new ObjectDatabase();
		}
		MyDataType[] my = (MyDataType[]) m_Effect.get(id);
		MyDataType[] myEffect;
		if (my != null && 0 == getVarAt(0).getData()) {
			int mycont = my.length;
			int cont = myData.length + mycont - 1;
			myEffect = new MyDataType[cont];
			for (int i = 0; i < cont; i++) {
				if (i < mycont) {
					myEffect[i] = my[i];
				} else {
					myEffect[i] = (MyDataType) myData[i - mycont + 1];
					if (i == mycont) {
						myEffect[0]
								.setType(myEffect[0].getData()
										+ myData[0].getData());
					}
				}
			}
		} else {
			myEffect = myData;
		}

		m_Effect.add(id, myEffect);
	}

	/**
	 * Starts replaying a round: state NONE, the given queue, a partial exitBattle, cleared dictate
	 * flags and 1500 ms timings. An empty queue ends the round at once with packet 1040.
	 */
	public void setBattleData(Vector v) {
		m_state = STATE_BATTLE_NONE;
		m_NetData = v;
		exitBattle(false);
		battleStateClear(false);
		BattlePlayer.m_MaxSpeed = 1500;
		Engine.getInstance().m_placeT_2 = 1500;
		if(m_NetData.size() <= 0){
			BusinessTwo.getBusiness().m_skillName = null;
			MyDataType val = null;
			val = new MyByte((byte) 2);
			PacketProcess.getInstance().createPacket(1040,val, new MyInteger(Engine.getInstance().m_placeT), new MyByte((byte) 0), new MyInteger(Engine.getInstance().m_placeT_2), new MyInteger(m_CountTurn), new MyInteger(0), new MyInteger(0));
		}
		m_Collect = false;
	}

	/**
	 * Shows the menu for m_ForceObj. An actor in state 232 is replaced by a pet that is not in
	 * that state; a pet actor, a missing pet or a pet also in state 232 leaves the menu closed. In
	 * manual play the grid opens in TIME_BEGIN and the battleChat text moves above it.
	 */
	public void activeBattleMenu() {
		
		if (m_ForceObj != null) {
			if (m_ForceObj.getState(232) ) {
				if(m_ForceObj.m_ObjType == 2 || m_Pet == null){
					return;
				}
				else if(m_Pet != null && !m_Pet.getState(232))
					m_ForceObj = m_Pet;
				else return;

			}
			disBattleList();
			battleMune(m_ForceObj.m_ObjType);
			if (!GameScreen.m_AountBatt) {
				m_state = STATE_BATTLE_TIME_BEGIN;
				activeCtrl(UID_BATTLEGRID50, true);
				disactiveCtrl(UID_BATTLETEXT);
				getCtrl(UID_BATTLETEXTEX59).setPospx(
						5,
						getCtrl(UID_BATTLEGRID50).py
								- ((TextEx) getCtrl(UID_BATTLETEXTEX59)).getTotalHeight() - 5);
			}
		}
	}

	/**
	 * Rebuilds the bottom line for the target with its name, level, life/max and state text, and
	 * timestamps m_TextMag. The width is set to 40 px per character; draw scrolls the line left
	 * when it is wider than cw - 140.
	 */
	private void setSelObjInFo() {
		TextEx text = (TextEx) getCtrl(UID_BATTLETEXTEX15);
		text.clean();
		text.setPospx(70, 0);
		if (m_CurSelObj != null) {
			m_CurSelObj.setSelState(true);
			m_TextMag = System.currentTimeMillis();
			StringBuffer sb = Utils.AppendStr(null, "*3");
			sb = Utils.AppendStr(sb, m_CurSelObj.getName());
			sb = Utils.AppendStr(sb, " Lv ");
			sb = Utils.AppendStr(sb,m_CurSelObj.getByteParamAt(ATTR_PLAYER_LEVEL_BYTE));
			sb = Utils.AppendStr(sb, " HP:");
			sb = Utils.AppendStr(sb, m_CurSelObj.getIntParamAt(ATTR_PLAYER_LIFE_INT));
			sb = Utils.AppendStr(sb, "/");
			sb = Utils.AppendStr(sb, m_CurSelObj.getIntParamAt(ATTR_PLAYER_MAX_LIFE_INT));
			sb =Utils.AppendStr(sb, "  "+m_CurSelObj.getStateStr());
			text.addString(sb.toString());
			text.setWH(sb.length() * 40, text.getTotalHeight()+10);
			text.setPospx(0, MyGameCanvas.ch - text.height);
		}
	}

	/**
	 * Status text for the user's fighter: life, mana and anger, with negative anger shown as 0.
	 */
	public void setUserInfo() {
		TextEx text = (TextEx) getCtrl(UID_BATTLETEXTEX21); // 按下"显示状态"时
		text.clean();
		int tyund = m_Player.getShortParamAt(ATTR_PLAYER_TYUNDERRAT_SHORT);
		if(tyund <= 0) {
			tyund = 0;
		}
		StringBuffer sb =  Utils.AppendStr(null,"*3");
		sb=Utils.AppendStr(sb, " HP:");
		sb = Utils.AppendStr(sb,m_Player.getIntParamAt(ATTR_PLAYER_LIFE_INT));
		sb =Utils.AppendStr(sb, "/");
		sb = Utils.AppendStr(sb,m_Player.getIntParamAt(ATTR_PLAYER_MAX_LIFE_INT));
		sb = Utils.AppendStr(sb,"_*3MP:");
		sb =Utils.AppendStr(sb, m_Player.getIntParamAt(ATTR_PLAYER_MANA_INT));
		sb = Utils.AppendStr(sb,"/");
		sb = Utils.AppendStr(sb,m_Player.getIntParamAt(ATTR_PLAYER_MAX_MANA_INT));
		sb =Utils.AppendStr(sb, "_*3怒气:");
		sb = Utils.AppendStr(sb,String.valueOf(tyund));
		text.addContent( sb.toString());
		text.setWH(200, text.getTotalHeight());
		text.setPospx(MyGameCanvas.offx2 - text.width - 10, // its three lines above the command grid
				getCtrl(UID_BATTLEGRID50).py - text.height - 5);
	}

	/**
	 * Adds str above the grid and keeps the text to about two lines. When adding makes the text
	 * taller than two line heights, the oldest lines are dropped and the rest redrawn until it
	 * fits. An empty str, sent by update's 30-second timer, drops the oldest line; the first line
	 * into an empty list is never trimmed.
	 */
	public void battleChat(String str) {
		if (null == getCtrl(UID_BATTLETEXTEX59)) {
			return;
		}
		((TextEx) getCtrl(UID_BATTLETEXTEX59)).setWH(MyGameCanvas.cw - 10, 0);
		
		boolean isStr = true;
		if (!str.equals("")){

			if(tempVector.size() == 0){
				isStr = false;
				m_tempVector = System.currentTimeMillis();
			}

			tempVector.addElement(str);
			( (TextEx)getCtrl(UID_BATTLETEXTEX59)).addString(str);
		}

		Grid grid = (Grid) getCtrl(UID_BATTLEGRID50);
		while (true) {
			int unHeight = ((TextEx) getCtrl(UID_BATTLETEXTEX59))
			.getTotalHeight();
			getCtrl(UID_BATTLETEXTEX59).setWH(0,
					((TextEx) getCtrl(UID_BATTLETEXTEX59)).getTotalHeight());
			getCtrl(UID_BATTLETEXTEX59).setPospx(5, grid.py - unHeight - 5);
			
			if (isStr == true) {
				// 超过两行时移除最早的一条
				if ((str.equals("") || unHeight > AdvancedString.getlineHeight() * 2)
						&& tempVector.size() > 0) {
					tempVector.removeElementAt(0);
					m_tempVector = System.currentTimeMillis();
					((TextEx) getCtrl(UID_BATTLETEXTEX59)).clean();
					for (int i = 0; i < tempVector.size(); i++) {
							str = (String) tempVector.elementAt(i);
						((TextEx) getCtrl(UID_BATTLETEXTEX59)).addString(str);
					}
				} else {
					break;
				}
			} else {
				break;
			}
		}
	}
	/**
	 * Shows target info within 6000 ms of its last change, hides it when there is no target, and
	 * draws the translucent band behind the battleChat text at the bottom of the play area.
	 */
	private void battleInfo(Graphics g) {
		int textHeight = ((TextEx) getCtrl(UID_BATTLETEXTEX59)).getTotalHeight();

		if (m_CurSelObj != null
				&& (System.currentTimeMillis() - m_TextMag) <= 6000) {
			activeCtrl(UID_BATTLETEXTEX15);
		}
		if (MyGameCanvas.cw > 220 || m_CurSelObj == null) {
			if (m_CurSelObj == null) {
				disactiveCtrl(UID_BATTLETEXTEX15);
			}

		}
		Utils.drawSEMITransBK(g, MyGameCanvas.offx1, MyGameCanvas.offy2
				- textHeight, MyGameCanvas.offx2 - MyGameCanvas.offx1,
				textHeight, MyGameCanvas.offx2 - MyGameCanvas.offx1, 0);
	}

	/**
	 * Takes the item BusinessOne holds and enters item mode 8 with the 2200000 arrow. A type-59
	 * item aims by itself: when its kind fixes the target and no missing pet is needed, update is
	 * called with a synthetic confirm and -1 coordinates, so the item is sent at once.
	 */
	private void battleLeftCtrl(CustomScreen cs) {
		boolean NoNeedChoose = false;
		pUseItem = BusinessOne.getBusiness().getItemEx();
		if (pUseItem != null) {
			m_ForceObj.setActionMode((byte) 8);
			ISpriteEx.setImage2(m_ISprieHeadUse, 2200000, 0);
			m_ISprieHeadArrow = m_ISprieHeadUse;
			if (ItemEx.TestType(59,pUseItem.itemTypeID)) {
				NoNeedChoose = selectedTarget(true, 0);// 无需选择目标时直接使用
				if(!isSelectFightPet) {
					if (m_CurSelObj != null)
						m_CurSelObj.setSelState(true);
					if (NoNeedChoose) 
						update(Const.KEY_VALUE[6], Const.KEY_VALUE[6], -1, -1);
				}
			}
		}
	}

	/**
	 * Reads the actor's body states, a flat list of six strings per state with the status code at
	 * +1, the value at +2 and the type at +4. A state of type 37 whose status / 1000 equals
	 * magicID returns its value (status 1203005 matches magic 1203); otherwise the result is 0. A
	 * non-zero value blocks the skill with a message in battleSkillLeftCtrl.
	 */
	public static int getMagicPopedom(int magicID) {
		int i = 0;
		if (m_ForceObj != null) {
			int dwStatus, dwTyep;
			int contState = m_ForceObj.m_BodyState.size();
			for (int k = 0; k < contState; k += 6) {
				 String num = (String) m_ForceObj.m_BodyState.elementAt(k+1);
				 String type =  (String) m_ForceObj.m_BodyState.elementAt(k+4);
				 dwStatus = Integer.parseInt(num);
				 dwTyep = Integer.parseInt(type);
				if (dwStatus / 1000 == magicID && dwTyep == 37) {
					String perceStr = (String) m_ForceObj.m_BodyState.elementAt(k+2);
					return Integer.parseInt(perceStr);
				}
			}
		}
		return i;
	}

	/**
	 * Uses the skill chosen in window 26, or the vehicle skill already in m_Skill. A blocked or
	 * waiting skill stays unused; otherwise the actor enters mode 17, the window closes, and a
	 * target the kind fixes is confirmed at once through update. Returns true only in the waiting
	 * case, which menuEvent uses to reopen the grid.
	 */
	private boolean battleSkillLeftCtrl(CustomScreen cs) {
		boolean result = true;
		boolean NoNeedChoose = false;
		if(EntityManager.m_vehicleSkill.isEmpty() || cs.id / 1000 == 26) {
			m_Skill = BusinessTwo.getBusiness().getSkill(cs,
					battleSkillIndex);
		}
		if (null != m_Skill
				&& ((m_Skill[11].getData() & 1) == 0 || m_Player
						.getState(100))) {// 判断是否禁用
			if (getMagicPopedom(m_Skill[1].getData()) > 0) {
	
				CtrlManager.getInstance().MessageBox(
						"\u8be5\u6280\u80fd\u9700\u5728"
								+ getMagicPopedom(m_Skill[1].getData())
								+ "\u56de\u5408\u540e\u624d\u80fd\u4f7f\u7528\uff01",
						0);
			} else {
				NoNeedChoose = selectedTarget(true, 0);
				if(isSelectFightPet) {
					result = false;
				} else {
					m_ForceObj.setActionMode((byte) 17);
					if (m_CurSelObj != null)
						m_CurSelObj.setSelState(true);
					CtrlManager.getInstance().closeCtrl(26);
					if (NoNeedChoose) { 
						update(Const.KEY_VALUE[6], Const.KEY_VALUE[6], -1, -1);
					}
					result = false;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Decodes a skill shortcut as id = battleDwType % 90000000 / 10; for example, 90012340 gives
	 * 12340 / 10 = 1234. The last learned row with that id becomes m_Skill and supplies field 2;
	 * the actor then enters mode 17 and target choice.
	 */
	private void getSkill(int skillIndex, int battleDwType ) {
		shortcut_skill = new int[2];
		shortcut_skill[0] = battleDwType%90000000/10;
		
		for (int i = 0; i < EntityManager.m_skillLearnLook.size(); i++) {
			MyDataType[] my = (MyDataType[]) EntityManager.m_skillLearnLook.elementAt(i);
			if (my[1].getData() == shortcut_skill[0]) {
				m_Skill = my;//使用技能的标记
				shortcut_skill[1] = my[2].getData();
			}
		}
		selectedTarget(true, 0);
		if(!isSelectFightPet) {
			disBattleList();
			if (MyGameCanvas.flag != 4) {
				disBattleNewList();
			}
			m_ForceObj.setActionMode((byte) 17);
			m_state = STATE_BATTLE_SEND_HTTING;
		}
	}

	/**
	 * Summons or recalls the pet in the selected row. Grid cells come in pairs, so selection / 2
	 * plus the scroll offset gives the pet index. A pet marked isBattle 1 is refused; the current
	 * pet is recalled (action 8), and others are summoned (action 7) unless they are more than 6
	 * levels above the player or flagged 2. Example: at player level 20, a level 27 pet is
	 * refused.
	 */
	private void battlePet(CustomScreen cs) {//点击宠物方框时
		
		int index = ((Grid) cs.getCtrl(UID_BATTLEPETGRID3)).getSel()/2
		           + m_petIndex;
		if (EntityManager.m_eudemonVec.size() > index) {
			Pet pet =(Pet)EntityManager.m_eudemonVec.elementAt(index);
			if(pet != null ){
				if(pet.isBattle == 1){
					CtrlManager.getInstance().MessageBox("\u6bcf\u53ea\u5ba0\u7269\u53ea\u5141\u8bb8\u6210\u529f\u53ec\u5524\u4e00\u6b21,\u8be5\u5ba0\u7269\u65e0\u6cd5\u518d\u6b21\u53ec\u5524",1000);
					return;
				}
				int outPet = 7;
				if(m_Pet != null  && pet.getID() == m_Pet.getID() ){
					outPet = 8;
				}else {
					int sPetLevel = (int) ((MyShort) pet.m_InfoData.elementAt(4)).sData;
					if (sPetLevel > (int) (((MyByte) m_Player.m_InfoData
							.elementAt(5)).bData) + 6) {
						CtrlManager.getInstance().MessageBox(
								Const.other_str[552], 1000);
						return;
					}
					if (((MyByte) pet.m_InfoData.elementAt(5)).bData == 2) {
						CtrlManager.getInstance().MessageBox(
								Const.other_str[147], 1000);
						return;
					}
				}
				m_skill_Bln = false;
				m_skillTip = false;
				PacketProcess.getInstance().createPacket(1041,new MyInteger(outPet),new MyByte((byte)m_CountTurn), new MyInteger(
						m_ForceObj.getID()),
						new MyInteger(
								m_Player.getShortParamAt(ATTR_PLAYER_OBJTYPE_SHORT)),
						new MyInteger(pet.getID()), new MyInteger(
								0), new MyInteger(0),new MyInteger(0));
			}
			// Even on an empty slot, the window closes and the turn passes on.
			m_petIndex = 0;
			CtrlManager.getInstance().closeCtrl(27); 
			finallycDictate();
			if (!m_PetOnPlayer && m_Pet != null  && m_ForceObj.m_ObjType != 2 ) {
				m_PetOnPlayer = true;
				updateStatr(m_Pet);
			}
		}

	}

	/**
	 * Fills the pet grid with up to two pets starting at m_petIndex; each row puts a portrait
	 * button in cell 2r and a three-line text in cell 2r + 1. A fight flag of 4 shows an escaped
	 * label, 3 shows as 1, and other flags index other_str at flag + 140.
	 */
	private void loadBattlePet(CustomScreen cs) {
		Pet pet;
		int index ;
		int cont = EntityManager.m_eudemonVec.size();
		if (1 == cont) {
			m_petIndex = 0;
		}
		Grid grid3 = (Grid) cs.getCtrl(UID_BATTLEPETGRID3);
		grid3.clear();
		grid3.setMode(0x20004, true);
		if (cont <= 0) {
			cs.setFocusedId(-1);
		} else {
			cs.setFocusedId(UID_BATTLEPETGRID3);
			grid3.tensileGridAmount(4);
			int m_loadMax = 2;
			for (int i = m_petIndex, gridIndex = 0; i < m_petIndex + m_loadMax
					&& i < cont; i++) {
				pet =(Pet)EntityManager.m_eudemonVec.elementAt(i);
				TextEx textex6 = new TextEx(grid3.width - 40, 50, 10, 0, 0);
				textex6.clean();
				StringBuffer sb = Utils.AppendStr(null, "");
				sb = Utils.AppendStr(sb, Const.other_str[6]);
				sb = Utils.AppendStr(sb, "*0");
				sb = Utils.AppendStr(sb, pet.getName());
				textex6.addString(sb.toString());
				sb=Utils.AppendStr(null, Const.other_str[28]);
				sb= Utils.AppendStr(sb, "*0");
				sb= Utils.AppendStr(sb, pet.getLevel());
				textex6.addString(sb.toString());
				sb=Utils.AppendStr(null, Const.other_str[139]);
				sb=Utils.AppendStr(sb, "*0");
				index = pet.getFightFlag();
				
				if(index == 4) {
					Utils.AppendStr(sb, "\u63a0\u9635");
				}else {
					if(index == 3) {
						index = 1;
					}
					sb=Utils.AppendStr(sb, Const.other_str[index+140]);
				}
				textex6.addString(sb.toString());
				textex6.setWH(0, textex6.getTotalHeight());
				grid3.setGridH(gridIndex, textex6.getTotalHeight());
				grid3.setGridObj(textex6, gridIndex * 2 + 1);
				Button bLook = new Button("", 0, 0, 4, 0);
				bLook.createSpriteImage(pet.getIntParamAt(ATTR_PLAYER_DWLOOKFACE_INT), 0,
						0, 0);
				bLook.setWH(40, textex6.getTotalHeight() - 2);
				grid3.setGridObj(bLook, gridIndex * 2);
				gridIndex++;
			}
		}
	}

	/**
	 * Draws a speech bubble above a fighter. It wraps BossStr at HightStr characters (6, 8 or 9 by
	 * canvas width), measures the height with a non-drawing pass of drawBossStr, shifts the bubble
	 * left by any overflow past the right edge, and shifts it down if it would rise above the top.
	 * Once battleBossHeartTime is more than 2000 ms old, aiStr is cleared and the stamp zeroed, so
	 * later calls keep clearing until the stamp is set again.
	 */
	public static void drawBossTextString(Graphics g,int left, int top, String BossStr){
		if("".equals(BossStr) || null == BossStr ){
			return;
		}
		if(System.currentTimeMillis() - battleBossHeartTime > 2000){
			battleBossHeartTime = 0;
			aiStr.clear();
		}
		int HightStr = 0;
		int childString = 0; 
		int addIndex = 6;
		int outScreen_w = 0;
		int outScreen_h = 0;
		if(MyGameCanvas.cw == 176){
			HightStr = 6;
		}else if(MyGameCanvas.cw > 176 && MyGameCanvas.cw <= 240){
			HightStr = 8;
		}else if(MyGameCanvas.cw > 240) {
			HightStr = 9;
		}
		childString = drawBossStr(g,BossStr, HightStr, false, left, top);
 		// Example: with cw 240, left 200 and 8 glyphs of 12 px plus 6, the overflow is 200 + 102 -
 		// 240 = 62, so the bubble moves to x 138.
 		outScreen_w = left + Const.fontSmall.stringWidth("\u66fe") * HightStr + addIndex - MyGameCanvas.cw;
		outScreen_h = top - childString;
 		if(outScreen_h < 0){
 			top += java.lang.Math.abs(outScreen_h);
		}
		if(outScreen_w > 0){
 			left -= outScreen_w;
 		}else{
 			outScreen_w = 0;
 		}
		
		g.drawRoundRect(left, top - childString, Const.fontSmall.stringWidth("\u66fe") * HightStr + addIndex , childString ,20, 20); 
		g.setColor(0xffffff);
		g.fillRoundRect(left, top - childString, Const.fontSmall.stringWidth("\u54e5") * HightStr + addIndex , childString ,20, 20);
		g.fillTriangle(left + 5, top, left + 30, top, left + outScreen_w - 10, top +15, -1);
		drawBossStr(g,BossStr, HightStr, true, left, top - childString);
	}
	/**
	 * Returns the bubble height, rows × font height + 5, with rows = ceil(length / HightStr); 20
	 * characters at 8 per row give 3 rows. When b is set it also draws one HightStr slice per row,
	 * with a shorter last slice. Text narrower than one full row is drawn only when it fits on a
	 * single row.
	 */
	public static int drawBossStr(Graphics g,String BossStr,int HightStr, boolean b, int left, int top) {
		int row = 0;
		g.setColor(1);	
        if(BossStr == null || "".equals(BossStr) ){
    	    	 return Const.fontSmall.getHeight() * row + 5;
        }else{
     	    	row = (BossStr.length() + HightStr - 1) / HightStr;
        }
    	if(Const.fontSmall.stringWidth(BossStr) >= Const.fontSmall.stringWidth("\u66fe") * HightStr){
    		if(b){
    			for (int i = 1; i <= row; i++) {
    				if(BossStr.length() % HightStr > 0 && (i == row)){
    					g.drawString(BossStr.substring((row - 1) *HightStr, (row  - 1) * HightStr + BossStr.length() % HightStr), 2 + left , 5 +  top + (row  - 1) * Const.fontSmall.getHeight(), 0);
    					}else{
    						g.drawString(BossStr.substring((i - 1) *HightStr, i * HightStr), 2 + left, 5 +  top + (i - 1) * Const.fontSmall.getHeight(), 0);
    					}
    			}
    		  }
    	}else {
    		if(BossStr.length() % HightStr >=0){
    			if( row == 1 && b ){
    				g.drawString(BossStr, 5 + left, 5 + top, 0);
    			}
    		}
    	}
    	return Const.fontSmall.getHeight() * row + 5;
	}

	/**
	 * Window ids carry their screen id in the thousands (26000 is screen 26), so id / 1000 closes
	 * the whole window before the menu reappears.
	 */
	public void closeWnd(int id){
		m_petIndex = 0;
		CtrlManager.getInstance().closeCtrl(id / 1000); 
		activeBattleMenu();
	}

	/**
	 * Key handling for this screen's child windows. In skill window 26, confirm tries the selected
	 * skill and back returns to the commands. In pet window 27, back closes the window, up/down or
	 * focus on 27004/27005 scrolls, and confirm elsewhere summons. Example: with five pets,
	 * scrolling down stops at m_petIndex 3, showing pets 3 and 4.
	 */
	public void updateWnd(int clickKey, BattleScreen uncs, CustomScreen cs){
		try {
		switch (cs.id / 1000) {
		case 26: //技能界面
								
			if (clickKey == Const.KEY_VALUE[6]
					|| clickKey == Const.KEY_VALUE[1]) {
				uncs.battleSkillLeftCtrl(cs);
			} else if (clickKey == Const.KEY_VALUE[0]) {
				closeWnd(cs.id); // 返回: the commands again
				if (null != getCtrl(UID_BATTLEGRID50) && getCtrl(UID_BATTLEGRID50).isVisible()) {
					getCtrl(UID_BATTLETEXTEX59).setPospx(
							5,getCtrl(UID_BATTLEGRID50).py - ((TextEx) getCtrl(UID_BATTLETEXTEX59))
									.getTotalHeight() - 50);
				} else {
					getCtrl(UID_BATTLETEXTEX59).setPospx(
							5,MyGameCanvas.ch- ((TextEx) getCtrl(UID_BATTLETEXTEX59)).getTotalHeight() - 50);
				}
			}
			break;

		case 27: // 宠物

			if (clickKey == Const.KEY_VALUE[0]) {
				closeWnd(cs.id); // 返回: the commands again
			} else if (clickKey == Const.KEY_VALUE[4] || clickKey == Const.KEY_VALUE[5]
					|| cs.getfocusedID() == 27005 
					|| cs.getfocusedID() == 27004 ) {
				int cont = EntityManager.m_eudemonVec.size();
				if (clickKey == Const.KEY_VALUE[5]
						|| cs.getfocusedID() == 27005 ) {
					// Moving down from row 1 scrolls forward and moving up from row 0 scrolls
					// back; the row cursor stays within 0..1.
					if (m_GridIndex == 1) {
						m_petIndex++;
					}
					m_GridIndex++;
					if (m_petIndex >= cont - 2) {
						m_petIndex = cont - 2;
					}
					if (m_GridIndex > 1) {
						m_GridIndex = 1;
					}
				} else {
					if (m_GridIndex == 0) {
						m_petIndex--;
					}
					m_GridIndex--;
					if (m_petIndex < 0) {
						m_petIndex = 0;
					}
					if (m_GridIndex < 0) {
						m_GridIndex = 0;
					}
				}
				if (cont > 0) {
					loadBattlePet(cs);
				}
			} else if (clickKey == Const.KEY_VALUE[6]
					|| clickKey == Const.KEY_VALUE[1]) {
				if (cs.getfocusedID() == 27005
						|| cs.getfocusedID() == 27004 ) {
					return;
				}
				uncs.battlePet(cs);
			}

			break;
		default:
			break;
		}
		} catch (Exception e) {
			
		}
	}
}
