/*
 * Runs the pet and mount list window 47, the pet attribute window 8, the equipment grids 59003 and
 * 59006, and the slots of window 105. It fills paged grids from pet vectors or server record
 * arrays, builds context menus from window variables, and turns menu picks into packets sent
 * through PacketProcess. Window 47 keeps its state in variables: var 1 holds the action, var 2 the
 * screen type, var 5 the current page and var 6 the page count. The static EudemonInfoState
 * decides which window 8 controls are enabled, so callers set it before sendEudemonInfo. Public
 * vectors on the singleton hold the data the init methods read.
 */
package work.twmain;

import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.Pet;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class Eudemon {

    private Business                    m_Business                    = Business.getBusiness();
    private BusinessOne                 m_BusinessOne                 = BusinessOne.getBusiness();
    private BusinessTwo          m_BusinessTwo          = BusinessTwo.getBusiness();

    private static Eudemon eudemon;

    /**
     * Element 0 is a MyByte record count, and each later element is one record Vector, as
     * eudemonEquipQueryInit reads it.
     */
    public Vector           m_item_eudemon_queryVec = null;

    /**
     * Read and written only through getEquipScreenPet and setEquipScreenPet.
     */
    private Pet m_curPet = null;

    public MyDataType[]     m_equipEudemonVec       = null;
    /**
     * State 0 turns control 8008 of window 8 on, because setEudemonInfo_AddPoint_Dis passes 1 -
     * state. State 1 turns it off. eudAdvanceMenuCtrl sets 1, and the attribute menu pick and
     * mount-list requests set 0.
     */
    public static byte      EudemonInfoState        = 0;

    /**
     * Created on the first call, and every later call returns the same object.
     */
    public static Eudemon getInstance() {
	if (eudemon == null)
	    eudemon = new Eudemon();

	return eudemon;
    }

    /**
     * A null cs opens window 47 first. Action 11 stores scr_type in var 3 and lists pets and
     * mounts together, ignoring petVec. Any other action stores it in var 2, sets the title, fills
     * the list from petVec and builds the menu.
     */
    public CustomScreen opEudemonScreen(CustomScreen cs, byte action, int scr_type, Vector petVec) {
	if (cs == null)
	    cs = CtrlManager.getInstance().openCtrl(47);

	// eudemonScreenInit and setEudemonScreenMenu both read var 1, so it must be set before either
	// of them runs.
	cs.getVarAt(1).setType(action);

	if (action != 11)
	    cs.getVarAt(2).setType(scr_type);

	m_BusinessOne.correctChatWnd(cs, true);
	((Grid) cs.getCtrl(47003)).resetIndex();

	switch (action) {
	case 11:
	    cs.getVarAt(3).setType(scr_type);
	    openEudemonScreen(cs, true, true);
	    break;
	default:
	    String title = Const.text_str[52];
	    // Action 1 with screen type 8 or 12 gets the mount-list title instead of the default.
	    if (action == 1 && (scr_type == 8 || scr_type == 12))
		title = "坐骑列表";
	    cs.titleCtrl(title, Const.button_str[0], Const.button_str[1]);
	    eudemonScreenInit(cs, petVec);
	    setEudemonScreenMenu(cs);
	    break;
	}

	return cs;
    }

    /**
     * Picks menu entries from var 1 (action) and var 2 (type); for example, action 1 with type 4
     * gives two entries. Any pair not matched here leaves the empty array, so the menu gets no
     * entries.
     */
    private void setEudemonScreenMenu(CustomScreen cs) {
	if (cs != null) {
	    StringList menu = (StringList) cs.getCtrl(47006);
	    String str[] = {};
	    switch (cs.getVarAt(1).getData()) {
	    case 1:
		switch (cs.getVarAt(2).getData()) {
		case 0:
		    str = new String[] { Const.button_str[107], Const.other_str[140],
			    Const.button_str[147], Const.button_str[148], Const.button_str[109],
			    Const.button_str[149], "魔魂" };
		    break;
		case 4:
		    str = new String[] { Const.button_str[18], Const.button_str[2] };
		    break;
		case 5:
		    str = new String[] { Const.text_str[105], Const.button_str[2] };
		    break;
		case 8:
		    str = new String[] { Const.button_str[107], Const.other_str[140],
			    Const.button_str[147], "统御", Const.button_str[109],
			    Const.button_str[149] };
		    break;
		default:
		    break;
		}
		break;
	    case 7:
		str = new String[] { Const.button_str[107], Const.button_str[26] };
		break;
	    case 13:
		switch (cs.getVarAt(2).getData()) {
		case 6:
		    str = new String[] { Const.button_str[3], Const.button_str[2] };
		    break;
		default:
		    break;
		}
		break;
	    default:
		break;
	    }
	    menu.addStringArray(str);
	    // Height is set to the total height of the entries so the menu fits them.
	    menu.setWH(0, menu.getTotalHeight());
	}
    }

    /**
     * True only while window 47 is open with action 1 and type 8. Type 12 shares the mount-list
     * title but does not count here.
     */
    public boolean isHorseWnd() {
    	CustomScreen cs  = CtrlManager.getInstance().QueryCustomScreen(47);
    	if (cs != null && cs.getVarAt(1).getData() == 1 && cs.getVarAt(2).getData() == 8)
    		return true;
    	return false;
    }
    
    /**
     * The pet-only and mount-only cases pass the EntityManager vector object itself. Both flags
     * build a new vector with pets first, then mounts. Neither flag leaves an empty vector, which
     * makes eudemonScreenInit shrink the window to height 100.
     */
    public void openEudemonScreen(CustomScreen cs, boolean pet, boolean horse) {
	Vector vec = new Vector();
	if (pet && !horse)
	    vec = EntityManager.m_eudemonVec;
	else if (!pet && horse)
	    vec = EntityManager.m_HorseVec;
	else if (pet && horse) {
	    int i;
	    for (i = 0; i < EntityManager.m_eudemonVec.size(); i++)
		vec.addElement(EntityManager.m_eudemonVec.elementAt(i));
	    for (i = 0; i < EntityManager.m_HorseVec.size(); i++)
		vec.addElement(EntityManager.m_HorseVec.elementAt(i));
	}
	eudemonScreenInit(cs, vec);
    }

    /**
     * Pages hold 4 entries, and var 5 is the 1-based page. Returns {start index, entries on this
     * page} and stores the page count in var 6. Example: 10 entries on page 3 gives 3 pages, start
     * 8 and count 2, returning {8,2} with the label "3/3".
     */
    public int[] UseFoodWnd_pageData(CustomScreen cs, int mAmount) {
	int pageCount, mFlag, startIndex, _publicData;
	pageCount = 4;
	mFlag = cs.getVarAt(5).getData();
	// Ceiling division: 10 entries give 10/4 = 2, plus 1 for the remainder, so 3 pages.
	_publicData = mAmount / pageCount + (mAmount % pageCount == 0 ? 0 : 1);
	startIndex = (mFlag - 1) * pageCount;
	if (mAmount - startIndex < pageCount)
	    pageCount = mAmount - startIndex;

	cs.setVarAt(6, new MyByte((byte) _publicData));

	int[] result;

	// A page past the end, such as page 3 after the list shrinks to 8 entries (start 8, count 0),
	// calls isFlushPage with -1 on vars 5 and 6. It then recomputes with whatever var 5 holds
	// after that call. Page 1 of an empty list takes the else branch and returns {0,0}.
	if (pageCount <= 0 && mFlag > 1) {
	    BusinessTwo.isFlushPage(cs, -1, 5, 6, 0, 0, 1);
	    result = UseFoodWnd_pageData(cs, mAmount);
	} else {
	    cs.m_pageString = new StringBuilder(String.valueOf(mFlag)).append("/").append(_publicData)
		    .toString();
	    Grid _UseFoodGrid = (Grid) cs.getCtrl(47003);
	    // Each entry uses two cells: the even cell holds the sprite button and the odd cell holds
	    // the text.
	    _UseFoodGrid.tensileGridAmount(pageCount * 2);
	    _UseFoodGrid.setCurSel(0);
	    m_BusinessOne.correctChatWnd(cs, true);
	    result = new int[] { startIndex, pageCount };
	}
	return result;
    }

    /**
     * Fills one page of window 47 from a vector of Pet objects. Actions 2 and 9 return without
     * touching the grid. An empty or null vector deactivates grid 47003 and sets the window height
     * to 100.
     */
    public void eudemonScreenInit(CustomScreen cs, Vector EudVector) {
	if (cs == null || cs.getCtrl(47003) == null)
	    return;

	int action = cs.getVarAt(1).getData();
	if (action == 2 || action == 9)
	    return;

	if (!m_BusinessOne.isActiveCtrl(cs, 47003, EudVector != null && EudVector.size() > 0)) {
	    cs.wnd_height = 100;
	    return;
	}

	// The shown vector is published to EntityManager before paging, so the shared vector always
	// matches the list on screen.
	EntityManager.m_UseFood_EudDataVec = EudVector;
	int mAmount = EudVector.size();

	Grid grid = (Grid) cs.getCtrl(47003);
	int data[] = UseFoodWnd_pageData(cs, mAmount);
	Pet tempPet;
	Button bLook;
	for (int i = 0; i < data[1]; i++) {
	    // The absolute index is the page start plus i; for example, the second entry of page 2 is
	    // element 5.
	    tempPet = (Pet) EudVector.elementAt(data[0] + i);
	    bLook = new Button("", 45, 45, 4, 0);
	    // upID carries the pet id on the button so a selected cell can be traced back to its pet.
	    bLook.upID = tempPet.getID();
	    bLook.createSpriteImage(tempPet.getIntParamAt(1), 0, 0, tempPet.getPetEffectsScore());
	    grid.setGridObj(bLook, i * 2);
	    String str[];

	    // A non-empty brand adds a fourth label/value pair to the text.
	    if (!tempPet.getBrand().equals("")) {
		str = new String[] { Const.other_str[6], tempPet.getName(), Const.other_str[28],
			Integer.toString(tempPet.getLevel()), Const.other_str[139], "", "*9铭牌：",
			tempPet.getBrand() };
	    } else {
		str = new String[] { Const.other_str[6], tempPet.getName(), Const.other_str[28],
			Integer.toString(tempPet.getLevel()), Const.other_str[139], "" };
	    }
	    // Pair index 4/5 is the status column. Action 13 shows the skill slots, taken from
	    // m_skillGrid at the same absolute index and only when its id matches the pet. Action 19
	    // replaces the whole array and drops the brand. A fighting pet with a mount shows the
	    // riding label.
	    if (action == 13) {
		str[4] = "*9可用技能栏：";
		MyDataType d[] = (MyDataType[]) BusinessTwo.getBusiness().m_skillGrid.elementAt(data[0] + i);
		if (tempPet.getID() == d[0].getData())
		    str[5] = d[1].toString();
	    } else if (action == 19) {
		str = new String[] { Const.other_str[6], tempPet.getName(), Const.other_str[28],
			Integer.toString(tempPet.getLevel()), "*9统御:", "" };
	    } else if (tempPet.getFightFlag() == 1 && EntityManager.getHorse(tempPet.m_ID) != null) {
		str[5] = "骑乘";
	    } else {
		// Flag 3 shows the same label as flag 1 (other_str[141]), and flag 4 has its own literal.
		// Other flags index from 140, so flag 0 shows other_str[140] and flag 2 shows
		// other_str[142].
		int index = tempPet.getFightFlag();
		if (index == 3) {
		    index = 1;
		}
		if (index == 4) {
		    str[5] = "掠阵";
		} else {
		    str[5] = Const.other_str[index + 140];
		}
	    }
	    StringBuffer sb = Utils.AppendStr(null, "");
	    int len = str.length;
	    // Joins the pairs as label, "*0", value, with "_" between pairs; for example,
	    // {"A","B","C","D"} becomes "A*0B_C*0D". Every array here has even length, so k + 1 stays
	    // in range.
	    for (int k = 0; k < len; k += 2) {
		Utils.AppendStr(sb, str[k]);
		Utils.AppendStr(sb, "*0");
		Utils.AppendStr(sb, str[k + 1]);
		if (k < len - 2)
		    Utils.AppendStr(sb, "_");
	    }
	    TextEx t = Grid.setTextToGrid(grid, i, i * 2 + 1, sb.toString(), grid.getGridArryWidth(1) - 16,
		    10);
	    // The button height follows the text height plus 8. The scroll speed ends up set by the
	    // last row on the page.
	    bLook.setWH(45, t.height + 8);
	    cs.m_ScrollpSpeed = t.height + 10;
	}
	// The window height is the bottom of the grid minus 20.
	cs.wnd_height = grid.py + grid.height - 20;
    }
    
    /**
     * Builds the same two-cell layout from MyDataType[] records: [0] id, [1] name, [2] sprite, [3]
     * level and [4] the id of a mount. The mount's name replaces the default value when
     * EntityManager has a mount with that id. Unlike eudemonScreenInit, it does not check the
     * action first.
     */
    public void eudemonInit(CustomScreen cs, Vector dataVec) {
	if (!m_BusinessOne.isActiveCtrl(cs, 47003, dataVec != null && dataVec.size() > 0)) {
	    cs.wnd_height = 100;
		return;
	}

	EntityManager.m_UseFood_EudDataVec = dataVec;
	int mAmount = dataVec.size();
	int data[] = UseFoodWnd_pageData(cs, mAmount);

	Grid UseFoodGrid = (Grid) cs.getCtrl(47003);
	MyDataType tempD[];
	Button bLook;

	for (int i = 0; i < data[1]; i++) {
	    tempD = (MyDataType[]) dataVec.elementAt(data[0] + i);
	    bLook = new Button("", 45, 45, 4, 0);
	    bLook.upID = tempD[0].getData();
	    bLook.downID = tempD[4].getData();
	    bLook.createSpriteImage(tempD[2].getData(), 0, 0, 0);
	    UseFoodGrid.setGridObj(bLook, i * 2);
	    // The last pair shows the mount's name when one is found, otherwise the default value.
	    String str[] = { Const.other_str[6], ((MyString) tempD[1]).getString(),
		    Const.other_str[28], "" + tempD[3].getData(), "*9统御：", "无" };
	    Pet p = EntityManager.getHorse(tempD[4].getData());
	    if (p != null)
		str[5] = p.getName();
	    StringBuffer sb = Utils.AppendStr(null, "");
	    int len = str.length;
	    for (int k = 0; k < len; k += 2) {
		Utils.AppendStr(sb, str[k]);
		Utils.AppendStr(sb, "*0");
		Utils.AppendStr(sb, str[k + 1]);
		if (k < len - 2)
		    Utils.AppendStr(sb, "_");
	    }
	    TextEx t = Grid.setTextToGrid(UseFoodGrid, i, i * 2 + 1, sb.toString(),
		    UseFoodGrid.getGridArryWidth(1) - 16, 10);
	    bLook.setWH(45, t.height + 8);
	    cs.m_ScrollpSpeed = t.height + 10;
	}
	CustomScreen.moveCtrlPy(cs, 0);
	cs.wnd_height = UseFoodGrid.py + UseFoodGrid.height - 20;
    }

    /**
     * Layout read below: [0] pet id, [1] sprite, [8] free points as a MyShort, [9] effect score
     * and [10] the equipment count n. From index 11, n pairs follow as (item type, position).
     */
    public Vector  m_eudemonInfoVec   = null;

    /**
     * Runs only when window 8's var 0 is the byte 1, which setEudemonInfo_AddPoint_Dis and
     * eudemonCtrlMenuCommand set. Var 0 must be a MyByte for the cast.
     */
    public void setEudemonAttr(CustomScreen cs) {
	if (cs == null || m_eudemonInfoVec == null || m_eudemonInfoVec.size() <= 0
		|| ((MyByte) cs.getVarAt(0)).bData != 1)
	    return;

	int petEffectScore = ((MyDataType) m_eudemonInfoVec.elementAt(9)).getData();
	int ucAmount = ((MyDataType) m_eudemonInfoVec.elementAt(10)).getData();
	Button btSprite = (Button) cs.getCtrl(8011);
	btSprite.createSpriteImage(((MyDataType) m_eudemonInfoVec.elementAt(1)).getData(), 0, 0, petEffectScore);
	// The profession starts at 1, and only the item at position 13 changes it, to (type / 1000000)
	// % 100; for example, 12345678 gives 12. Items drawn before that one keep profession 1, so the
	// order of the pairs matters.
	if (ucAmount > 0) {
	    int profession = 1;
	    for (int j = 0; j < ucAmount; j++) {
		// 位置为13的装备决定职业
		if (((MyDataType) m_eudemonInfoVec.elementAt(j * 2 + 12)).getData() == 13)
		    profession = ((MyDataType) m_eudemonInfoVec.elementAt(j * 2 + 11)).getData() / 1000000 % 100;
		btSprite.getSprite().setImg(profession,
			((MyDataType) m_eudemonInfoVec.elementAt(j * 2 + 11)).getData(),
			((MyDataType) m_eudemonInfoVec.elementAt(j * 2 + 12)).getData(), 0);
	    }
	}
	cs.disactiveCtrl(8027);
	cs.setWndCtrlActOnDis(8022, 1);
	// The free points that + spends (Business.addSubtractNew reads a pet's from var 6).
	((MyShort) cs.getVarAt(6)).sData = ((MyShort) m_eudemonInfoVec.elementAt(8)).sData;
	// Var 1 holds the view passed to setEudemonInfo_AddPoint_Dis: 2 for a mount, 1 or 0 otherwise.
	// In state 0, 8025 is activated for every view except 1.
	int status = cs.getVarAt(1).getData();
	if (EudemonInfoState == 0) {
	    cs.setWndCtrlActOnDis(8008, 1);
	    if (status != 1)
		cs.activeCtrl(8025);
	}
	Grid grid = (Grid) cs.getCtrl(8021);
	// The pet that 8025's actions act on: its id, and the view it was opened for.
	Button cell = new Button("", 0, 0);
	cell.upID = ((MyDataType) m_eudemonInfoVec.elementAt(0)).getData();
	cell.downID = status;
	grid.setGridObj(cell, 0);
	// When the view is 3, 8022 is turned back off after the earlier enable.
	if (grid.getGridObj(0) != null && grid.getGridObj(0).downID == 3)
	    cs.setWndCtrlActOnDis(8022, 0);

	// Var 2 holds the texts: [0] is the general text, and [1] to [3] belong to buttons 8002 to
	// 8004.
	MyDataType tempD[] = (MyDataType[]) cs._getVarAt(2);
	TextEx textex = (TextEx) cs.getCtrl(8005);
	textex.clean();
	int focusedId = cs.getfocusedID();
	// Any focus other than 8001, 8010, 8009 or 8014 shows only the focused button's text, with
	// none for other ids. It turns 8008 and 8028 off and returns early.
	if (focusedId != 8001 && focusedId != 8010 && focusedId != 8009 && focusedId != 8014) {
	    if (focusedId == 8002) {
		textex.addContent(tempD[1].toString());
		if (((Button) cs.getCtrl(8002)).getText().equals("辅主"))
		    textex.addContent("_括号内的数值将增加坐骑主人对应的属性值。");
	    } else if (focusedId == 8003) {
		textex.addContent(tempD[2].toString());
		if (((Button) cs.getCtrl(8003)).getText().equals("统驭"))
		    textex.addContent("_坐骑装备与骑术驾驭度将增加坐骑统驭宠物对应的属性值。");
	    } else if (focusedId == 8004) {
		textex.addContent(tempD[3].toString());
	    }
	    cs.setWndCtrlActOnDis(8008, 0);
	    m_Business.setPlayerCtrlPos(cs);
	    cs.disactiveCtrl(8028);
	    return;
	}
	// 8028 stays off in state 1, and in state 0 while the mount list is open. For example, state 0
	// with no mount list open turns it on.
	if (EudemonInfoState != 1 && (EudemonInfoState != 0 || !getInstance().isHorseWnd()))
	    cs.activeCtrl(8028);
	else
	    cs.disactiveCtrl(8028);
	textex.addContent(tempD[0].toString());
	m_Business.setPlayerCtrlPos(cs);
    }

    /**
     * Opens window 8 and resets the captions of 8002 and 8024 on each call, so a mount view does
     * not leave its captions behind. Action 2 then switches them to the mount wording. Var 0 = 1
     * lets setEudemonAttr fill the window.
     */
    public void setEudemonInfo_AddPoint_Dis(int action) {
    CustomScreen ctrl = CtrlManager.getInstance().openCtrl(8);
    ((Button) ctrl.getCtrl(8002)).setText("战斗");
    ((Button) ctrl.getCtrl(8024)).setText("天/技");
    if (action == 1) {
	ctrl.m_ScreenStr[2] = "守护兽属性";
    } else if(action == 2){
    	ctrl.m_ScreenStr[2] = "坐骑属性";
    	((Button) ctrl.getCtrl(8002)).setText("辅主");
    	((Button) ctrl.getCtrl(8003)).setText("统驭");
    	((Button) ctrl.getCtrl(8024)).setText("技能");
    }else {
	ctrl.m_ScreenStr[2] = Const.text_str[53];
    }
    ((Button) ctrl.getCtrl(8004)).setText(Const.other_str[143]);
    ctrl.getVarAt(0).setType(1);
    ctrl.getVarAt(1).setType((byte) action);
    // State 0 gives 1 and enables 8008; state 1 gives 0 and disables it.
    ctrl.setWndCtrlActOnDis(8008, 1 - EudemonInfoState);
    }

    /**
     * Sends the detail request (1127, subtype 9) and opens window 8 right away. Its fields are
     * filled later by setEudemonAttr from m_eudemonInfoVec. The mount list forces state 0 with
     * view 2, and any other list keeps the current state with view 0.
     */
    public void sendEudemonInfo(int petId) {
	PacketProcess.getInstance().createPacket(1127, new MyShort((short) 9), new MyInteger(petId));
	if(getInstance().isHorseWnd()){
		EudemonInfoState = 0;
	setEudemonInfo_AddPoint_Dis(2);
	}
	else setEudemonInfo_AddPoint_Dis(0);
    }

    /**
     * Records are MyDataType[] whose [0] is a MyInteger id. Each record spans 4 cells of grid
     * 48005, since the selection is divided by 4.
     */
    public Vector                       m_eudemonCtrlVec        = null;

    /**
     * Shows a menu only while grid 48005 is focused. Var 0 equal to 2811 only changes the wording
     * of the first entry.
     */
    public void eudemonCtrlLeftCtrl(CustomScreen cs) {
	if (cs == null || m_eudemonCtrlVec == null || m_eudemonCtrlVec.size() == 0)
	    return;

	String menu[] = {};
	if (cs.getfocusedID() == 48005) {
	    if (cs.getVarAt(0).getData() == 2811) {
		menu = new String[] { Const.other_str[160], Const.button_str[2], };
	    } else {
		menu = new String[] { "寄存", Const.button_str[2], };
	    }
	    Engine.getInstance().createMenu(-1, -1, 1, 36, 0, menu, 67108864, cs);
	}
    }

    public void eudemonCtrlMenuCommand(CustomScreen cs) {
	// Selection 9 maps to record 2 (9 / 4). Index 0 of the pick sends 1130 with the pet id and the
	// focused map object id, and index 1 requests details and opens window 8.
	MyDataType temp[] = (MyDataType[]) m_eudemonCtrlVec
		.elementAt(((Grid) cs.getCtrl(48005)).getSel() / 4);
	int index = Engine.getInstance().getMenuSelIndex(10);
	MyGameCanvas.setConnectNowTime(true, false);

	switch (index) {
	case 0:
	    byte uAction;
	    // Var 0 is cast to MyShort here, so this window must store it as one; 2811 picks
	    // sub-action 4, and any other value picks 3.
	    if (((MyShort) cs.getVarAt(0)).sData == 2811) {
		uAction = 4;
	    } else {
		uAction = 3;
	    }
	    PacketProcess.getInstance().createPacket(
		    1130,
		    new MyShort(uAction),
		    (MyInteger) temp[0],
		    new MyInteger(GameScreen.focusedMapObjId));
	    break;
	case 1:
	    PacketProcess.getInstance().createPacket(1127,
		    new MyShort((short) 9), (MyInteger) temp[0]);
	    CustomScreen csAttr = CtrlManager.getInstance().openCtrl(8);// 宠物属性窗口
	    csAttr.m_ScreenStr[2] = Const.text_str[53];
	    ((Button) csAttr.getCtrl(8004)).setText(Const.other_str[143]);
	    // Var 0 = 1 is required before setEudemonAttr will fill window 8.
	    csAttr.setVarAt(0, new MyByte((byte) 1));
	    break;
	}
    }

    public Vector  m_eudemonItemVec  = null;

    /**
     * Updates item names only when bag grid 59006 exists and has the focus.
     */
    public void setitemname(CustomScreen cs) {
	if (cs.getCtrl(59006) == null)
	    return;
	if (cs.getfocusedID() == 59006) {
	    m_BusinessOne.setBagItemName(cs, m_eudemonItemVec, 59006, 59005, false, false);
	}
    }

    /**
     * Maps equipment positions to cells: the three sets 18-20, 21-23 and 24-26 share cells 0-2,
     * and 27-29 go to cells 3-5. For example, 22 maps to cell 1. An unknown position falls back to
     * cell 0.
     */
    public int eudEquipIndex(ItemEx cur) {
	int position = 0;
	switch (cur.ucPosition) {
	case 18:
	case 21:
	case 24:
	    position = 0;
	    break;
	case 19:
	case 22:
	case 25:
	    position = 1;
	    break;
	case 20:
	case 23:
	case 26:
	    position = 2;
	    break;
	case 27:
	    position = 3;
	    break;
	case 28:
	    position = 4;
	    break;
	case 29:
	    position = 5;
	    break;
	}
	return position;
    }

    /**
     * A null item is ignored; otherwise a button styled by the item's quality goes into that cell
     * of grid 59003.
     */
    public void equipPuton(ItemEx cur, CustomScreen cs) {
	if (cur != null) {
	    ScreenBase ctrl = new Button("", 0, 0);
	    ((Button) ctrl).setItemQuality(cur);
	    int position = eudEquipIndex(cur);
	    ((Grid) cs.getCtrl(59003)).setGridObj(ctrl, position);
	}
    }
    
    /**
     * The inverse of eudEquipIndex for a selected cell: var 1 picks the set (1 gives 21-23, 2
     * gives 24-26, anything else 18-20), so var 1 = 2 with cell 1 gives 25. The bag grid resets
     * var 0 to the byte 0 instead.
     */
    private void equipPos(int gridId, CustomScreen cs) {
	int selIndex = ((Grid) cs.getCtrl(gridId)).getSel();
	int pos = 18;
	if (gridId == 59003) {
	    switch (selIndex) {
	    case 0:
		if (cs.getVarAt(1).getData() == 1)
		    pos = 21;
		else if (cs.getVarAt(1).getData() == 2)
		    pos = 24;
		else
		    pos = 18;
		break;
	    case 1:
		if (cs.getVarAt(1).getData() == 1)
		    pos = 22;
		else if (cs.getVarAt(1).getData() == 2)
		    pos = 25;
		else
		    pos = 19;
		break;
	    case 2:
		if (cs.getVarAt(1).getData() == 1)
		    pos = 23;
		else if (cs.getVarAt(1).getData() == 2)
		    pos = 26;
		else
		    pos = 20;
		break;
	    case 3:
		pos = 27;
		break;
	    case 4:
		pos = 28;
		break;
	    case 5:
		pos = 29;
		break;
	    }
	    cs.getVarAt(0).setType(pos);
	} else if (gridId == 59006) {
	    cs.setVarAt(0, new MyByte((byte) 0));
	}
    }

    public int getGridID(CustomScreen cs) {
	int gridId = 0;
	// Var 0 must be a MyByte: 0 means the bag grid, and any other value means the equipment grid.
	if (((MyByte) cs.getVarAt(0)).bData == 0) {
	    gridId = 59006;// 背包格子
	} else {
	    gridId = 59003;// 装备格子
	}
	return gridId;
    }

    /**
     * Returns the slot for the first matching type test: types 31-39 give positions 18-26, and
     * type 60 gives 27. No match returns 0.
     */
    public byte getequip(ItemEx item) {
	if (ItemEx.TestType(31, item.itemTypeID))
	    return 18;
	if (ItemEx.TestType(32, item.itemTypeID))
	    return 19;
	if (ItemEx.TestType(33, item.itemTypeID))
	    return 20;
	if (ItemEx.TestType(34, item.itemTypeID))
	    return 21;
	if (ItemEx.TestType(35, item.itemTypeID))
	    return 22;
	if (ItemEx.TestType(36, item.itemTypeID))
	    return 23;
	if (ItemEx.TestType(37, item.itemTypeID))
	    return 24;
	if (ItemEx.TestType(38, item.itemTypeID))
	    return 25;
	if (ItemEx.TestType(39, item.itemTypeID))
	    return 26;
	if (ItemEx.TestType(60, item.itemTypeID))
	    return 27;
	return 0;
    }

    /**
     * Element 0 is a MyDataType[] whose [0] is the pet id read by eudAdvanceMenuCtrl.
     */
    public Vector m_eudAdvancedVec      = null;
    public Vector m_eudUpTalentVec      = null;
    public Pet    getEquipScreenPet() {
		return m_curPet;
    }

    public void setEquipScreenPet(Pet pet) {
		m_curPet=pet;
    }

    /**
     * Runs only for actions 2 and 18, and clears the grid first. A size of 1 means only the count
     * is present and no records, which sets the window height to 100. Each record is [0] id, [1]
     * sprite, then three (attribute, comparison) MyInteger pairs.
     */
    public void eudemonEquipQueryInit(CustomScreen cs) {
	Grid grid = cs == null ? null : (Grid) cs.getCtrl(47003);
	if (cs == null || grid == null)
	    return;
	int action = ((MyByte) cs.getVarAt(1)).bData;
	if (action == 2 || action == 18) {
	    grid.clear();
	} else {
	    return;
	}
	if (!m_BusinessOne.isActiveCtrl(cs, 47003,
		m_item_eudemon_queryVec != null && m_item_eudemon_queryVec.size() > 1)) {
	    cs.wnd_height = 100;
	    return;
	}
	int maxNum = ((MyByte) m_item_eudemon_queryVec.elementAt(0)).bData;
	int data[] = getInstance().UseFoodWnd_pageData(cs, maxNum);
	String s_addr[] = { "     ", "  -  ", "  +  ", "*0", "*2", "*3" };
	for (int i = 0; i < data[1]; i++) {
	    Vector tempV = new Vector(5);
	    tempV = (Vector) m_item_eudemon_queryVec.elementAt(i + 1 + data[0]);
	    TextEx t = new TextEx(grid.getGridArryWidth(1) - 16, 45, 10, 0, 0);
	    Button bLook = new Button("", 0, 0);
	    bLook.setMode(4, true);
	    bLook.createSpriteImage(((MyDataType) tempV.elementAt(1)).getData(), 0, 0, 0);
	    bLook.upID = ((MyDataType) tempV.elementAt(0)).getData();
	    grid.setGridObj(bLook, i * 2);
	    for (int j = 0; j < 3; j++) {
		int attrValue = ((MyInteger) tempV.elementAt(j * 2 + 2)).nData;
		StringBuffer sb = Utils.AppendStr(null, "");
		// The last digit of the attribute picks the name (1-based) and the rest is its value. A
		// last digit of 0, or a negative code, shows a blank line instead.
		if (attrValue % 10 > 0) {
		    int comValue = ((MyInteger) tempV.elementAt(j * 2 + 3)).nData;
		    byte symbol = 0;
		    // A positive comparison picks "*3" and "+", a negative one "*2" and "-", and zero "*0"
		    // with no difference. For example, 253 with -4 shows item_attr_str[2], "*2", 25, then
		    // "  -  " and 4.
		    if (comValue > 0) {
			symbol = 2;
		    } else if (comValue < 0) {
			symbol = 1;
		    } else {
			symbol = 0;
		    }
		    Utils.AppendStr(sb, Const.item_attr_str[attrValue % 10 - 1]);
		    Utils.AppendStr(sb, s_addr[symbol + 3]);
		    Utils.AppendStr(sb, attrValue / 10);
		    if (symbol != 0) {
			Utils.AppendStr(sb, s_addr[symbol]);
			Utils.AppendStr(sb, Math.abs(comValue));
		    }
		} else {
		    Utils.AppendStr(sb, s_addr[0]);
		}
		t.addContent(sb.toString());
	    }
	    t.setWH(0, t.getTotalHeight());
	    // Each row is sized to its own text plus 10, so rows on a page can differ in height.
	    grid.setGridH(i, t.getTotalHeight() + 10);
	    grid.setGridObj(t, i * 2 + 1);
	    bLook.setWH(45, t.getTotalHeight() + 8);
	    cs.m_ScrollpSpeed = t.getTotalHeight() + 10;
	}
	cs.wnd_height = grid.py + grid.height - 20;
    }

    /**
     * Dispatches on the text of the picked menu entry, not its index, for the pet that
     * UseFoodWnd_getPetID reports.
     */
    public void eudemonListMenuCommand(CustomScreen cs) {
	int action = cs.getVarAt(1).getData();
	cs.getVarAt(2).getData();
	int petid = m_Business.UseFoodWnd_getPetID(cs);
	Pet eudemon = EntityManager.getEud(petid);
	String menuCommand = Engine.getInstance().getMenuSelStr(10);

	if (Const.button_str[107].equals(menuCommand)) {// 属性
	    EudemonInfoState = 0;
	    sendEudemonInfo(petid);
	} else if (menuCommand.equals("骑乘")) {
	    PacketProcess.getInstance().createPacket(1130, new MyShort((short) 10),
		    new MyInteger(petid), new MyByte((byte) 1));
	} else if (menuCommand.equals(Const.other_str[141])) {
	    String str[] = { "前方", "后方" };
	    // The edit box id is window 47's control base plus 10, the same number petEditBoxAnswer
	    // uses for the fight-position answer.
	    CtrlManager.getInstance().EditBox("请选择出战宠在战斗中的位置", "",
		    CtrlManager.getInstance().idWndtoidCtrl(47) + 10, -1, false, cs, str);
	} else if (menuCommand.equals(Const.other_str[140])) {
	    PacketProcess.getInstance().createPacket(1130, new MyShort((short) 10),
		    new MyInteger(petid), new MyByte((byte) 0));
		BusinessTwo.getBusiness().PetID = petid; 
	} else if (menuCommand.equals(Const.other_str[142])) {
	    CtrlManager.getInstance().MessageBox(Const.other_str[147], 1000);
	} else if (menuCommand.equals("掠阵")) {
	    PacketProcess.getInstance().createPacket(1130, new MyShort((short) 10),
		    new MyInteger(petid), new MyByte((byte) 4));
	} else if (menuCommand.equals(Const.button_str[149])) {
	    PacketProcess.getInstance().createPacket(1608,
		    new MyShort((short) 2), new MyInteger(352000), new MyInteger(petid));
	    MyGameCanvas.setConnectNowTime(true,false);
	} else if (Const.button_str[3].equals(menuCommand)) {
	    CtrlManager.getInstance().EditBox(
		    new StringBuilder("确认对").append(eudemon.getName()).append("使用")
			    .append(cs.getVarAt(4)).append("吗？").toString(),
		    "",
		    CtrlManager.getInstance().idWndtoidCtrl(47) + 4,
		    CtrlManager.getInstance().idWndtoidCtrl(47)
			    + 102, false, cs, null);
	} else if (Const.button_str[2].equals(menuCommand)) {
	    // Action 13 ignores this entry; every other action opens the detail window.
	    if (action == 13)
		return;
	    else
		sendEudemonInfo(petid);
	} else if (Const.text_str[105].equals(menuCommand)) {
	    // Only acts if window 112 is open. Each m_packetSeach element whose value equals the pet
	    // id has its next three elements shown as captions 112002-112004. Window 47 then closes.
	    CustomScreen custom = CtrlManager.getInstance().QueryCustomScreen(112);
	    if (custom != null) {
		String titlename[] = { Const.other_str[544], Const.other_str[545],
			Const.other_str[546] };
		custom.setVarAt(0, new MyInteger(petid));
		for (int i = 0; i < BusinessOne.getBusiness().m_packetSeach.size(); i++) {
		    if (petid == ((MyDataType) BusinessOne.getBusiness().m_packetSeach.elementAt(i))
			    .getData()) {
			for (int j = 0; j < 3; j++) {
			    ((Button) custom.getCtrl(112002 + j)).setText(titlename[j]
				    + BusinessOne.getBusiness().m_packetSeach.elementAt(i + j + 1));
			    ((Button) custom.getCtrl(112002 + j)).setMode(
				    67108864, false);
			}
		    }
		}
		Button m_eudemonWnd_LookGrid = new Button("", 45, 45, 4, 0);
		m_eudemonWnd_LookGrid.createSpriteImage(
			eudemon.getIntParamAt(1), 0, 0, eudemon.getPetEffectsScore());
		((Grid) custom.getCtrl(112010)).setGridObj(
			m_eudemonWnd_LookGrid, 0);
		CtrlManager.getInstance().closeCtrl(47);
		return;
	    }
	} else if (menuCommand.equals("统御")) {
	    PacketProcess.getInstance().createPacket(1608,
		    new MyShort((short) 2), new MyInteger(100099), new MyInteger(petid));
	} else if (menuCommand.equals("评分")) {
	    PacketProcess.getInstance().createPacket(1608,
		    new MyShort((short) 2), new MyInteger(123099), new MyInteger(petid));
	} else if (menuCommand.equals("交还")){
    	// Builds a 9-element payload: a byte 0, six values taken from m_SmsData[2..7], the integer
    	// 1 and the pet id.
    	MyDataType[] strdt = new MyDataType[9];
	    strdt[0] = new MyByte((byte)0);
	    for(int k = 1; k < 7;k++){
	    	strdt[k] = m_BusinessOne.m_SmsData[k+1];
	    }
	    strdt[7]= new MyInteger(1);
	    strdt[8] = new MyInteger(petid);
	    PacketProcess.getInstance().createPacket(1403,
	    		new MyShort((short) 18), strdt);
	    Business.EditBox_CloseAllScreen=true;
	}  else if (menuCommand.equals(Const.button_str[109])) {
	    // When m_safeKey is 1, a message is shown and the release confirmation never opens.
	    if (Business.m_safeKey == 1) {
		CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0,
			MyGameCanvas.ch / 3 * 2, 3000);
		return;
	    }
	    StringBuffer temp = Utils.AppendStr(null, Const.other_str[148]);
	    Utils.AppendStr(temp, eudemon.getName());
	    Utils.AppendStr(temp, "？");
	    CtrlManager.getInstance().EditBox(temp.toString(), "",
		    CtrlManager.getInstance().idWndtoidCtrl(47) + 1, -1, false, cs, null);
	} else if (menuCommand.equals("复制")) {
	    PacketProcess.getInstance().createPacket(1130,
		    new MyShort((short) 64), new MyInteger(petid));
	} else if (menuCommand.equals("魔魂")) {
	    PacketProcess.getInstance().createPacket(1608,
		    new MyShort((short) 2), new MyInteger(360000), new MyInteger(1),
		    new MyInteger(petid));
	}

    }

    /** An edit box's answer about pet petId (windows 47 and 8): 1 release, 2 rename, 10 fight position. */
    public void petEditBoxAnswer(int n, int petId, CustomScreen box) {
	if (n == 1) {
	    // The pet is removed locally before the list is rebuilt, so paging sees the shorter
	    // vector. If the current page is now empty, UseFoodWnd_pageData's flush branch runs.
	    PacketProcess.getInstance().createPacket(1130, new MyShort(Const.EUDEMON_ACT_DROP), new MyInteger(petId));
	    EntityManager.m_eudemonVec.removeElement(EntityManager.getPet(petId));
	    CtrlManager.getInstance().closeCtrl(8);
	    eudemonScreenInit(CtrlManager.getInstance().QueryCustomScreen(47), EntityManager.m_eudemonVec);
	} else if (n == 2) {
	    PacketProcess.getInstance().createPacket(1130, new MyShort(Const.EUDEMON_ACT_CHANGE_NAME), new MyInteger(petId),
		    new MyString(m_Business.getStr(box)));
	} else if (n == 10) {
	    // 前方 or 后方: the fight flags 1 and 3.
	    PacketProcess.getInstance().createPacket(1130, new MyShort(Const.EUDEMON_ACT_FIGHT_FLAG), new MyInteger(petId),
		    new MyByte(((StringList) box.getCtrl(1006)).getSel() == 0 ? Const.EUDEMON_STATUS_FIGHT : Const.EUDEMON_STATUS_BACKFIGHT));
	    CtrlManager.getInstance().closeCtrl(1);
	}
    }

    /**
     * The first entry sets state 1 before requesting details, so window 8 opens with 8008 off. The
     * second opens the list as action 1, type 7, where picking a pet sends 1506 subtype 12.
     */
    public void eudAdvanceMenuCtrl(CustomScreen cs) {
	if (cs == null)
	    return;
	String menustr = Engine.getInstance().getMenuSelStr(10);
	if (menustr.equals(Const.other_str[349])) {
	    MyDataType temp[] = (MyDataType[]) m_eudAdvancedVec.elementAt(0);
	    EudemonInfoState = 1;
	    getInstance().sendEudemonInfo(temp[0].getData());
	} else if (menustr.equals(Const.other_str[350])) {
	    opEudemonScreen(null, (byte) 1, 7, EntityManager.m_eudemonVec);
	}
    }

    /**
     * Acts only on grid 47003 with a non-null pet. When window 105 is open, the pet goes into its
     * focused slot instead of a menu, and the same pet cannot fill both slots. Slot 105003 needs
     * level 20 or more, and slot 105004 asks for a password first for star level 5 or more.
     */
    public void eudemonScreenLeftCtrl(CustomScreen cs, Pet eudemon) {
	if (cs.getfocusedID() != 47003 || eudemon == null)
	    return;

	CustomScreen custom = CtrlManager.getInstance().QueryCustomScreen(105);
	if (custom != null) {
	    if (custom.getfocusedID() == 105003) {
		ScreenBase other = ((Grid) custom.getCtrl(105004)).getGridObj(0);
		if (other != null && eudemon.getID() == other.upID) {
		    CtrlManager.getInstance().MessageBox(Const.other_str[541], 1000);
		} else if (eudemon.getLevel() >= 20) {
		    eudemonUpAddPet(custom, eudemon, (byte) 0, false);
		} else {
		    CtrlManager.getInstance().MessageBox(Const.other_str[540], 1000);
		}
	    } else if (custom.getfocusedID() == 105004) {
		ScreenBase other = ((Grid) custom.getCtrl(105003)).getGridObj(0);
		if (other != null && eudemon.getID() == other.upID) {
		    CtrlManager.getInstance().MessageBox(Const.other_str[542], 1000);
		} else {
		    int starLevel = eudemon.getStarLevel();
		    if (starLevel >= 5) {
			CtrlManager.getInstance().EditBox("请输入密码进行验证", "",
				CtrlManager.getInstance().idWndtoidCtrl(105) + 3,
				CtrlManager.getInstance().idWndtoidCtrl(105) + 101, true, cs, null, 4, 11);// 兽魂验证
		    } else {
			eudemonUpAddPet(custom, eudemon, (byte) 1, false);
		    }
		}
	    }
	    return;
	}

	// Some types act at once and return without a menu; the rest mark entries with setVaildPos and
	// then show the menu.
	StringList menu = (StringList) cs.getCtrl(47006);
	switch (cs.getVarAt(1).getData()) {
	case 1:
	    switch (cs.getVarAt(2).getData()) {
	    case 0:
		// Flags 1, 2 and 3 mark other_str[140] and the literal entry at 3. Flag 0 marks
		// other_str[141] and the literal entry at 3, and flag 4 marks other_str[141] and
		// other_str[140]. Any other flag marks nothing.
		if (eudemon.getFightFlag() != 1 && eudemon.getFightFlag() != 3 && eudemon.getFightFlag() != 2) {
		    if (eudemon.getFightFlag() == 0) {
			menu.setVaildPos(Const.other_str[141], 1);
			menu.setVaildPos("掠阵", 3);
		    } else if (eudemon.getFightFlag() == 4) {
			menu.setVaildPos(Const.other_str[141], 1);
			menu.setVaildPos(Const.other_str[140], 1);
		    }
		} else {
		    menu.setVaildPos(Const.other_str[140], 1);
		    menu.setVaildPos("掠阵", 3);
		}
		break;
	    case 7:
	    case 10:
		PacketProcess.getInstance().createPacket(1506, new MyShort((short) 12),
			new MyInteger(eudemon.getID()));
		MyGameCanvas.setConnectNowTime(true, false);
		return;
	    case 8:
		if (eudemon.getFightFlag() == 1)
		    menu.setVaildPos("待命", 1);
		else if (eudemon.getFightFlag() == 0)
		    menu.setVaildPos("骑乘", 1);
		break;
	    case 9:
		// With a food item chosen, sends 2055 with the pet, the byte 2 and the food id; with none,
		// shows a message instead.
		ItemEx food = m_Business.getUseFood();
		if (food != null) {
		    PacketProcess.getInstance().createPacket(2055, new MyInteger(eudemon.getID()),
			    new MyByte((byte) 2), new MyLong(food.ID));
		    MyGameCanvas.setConnectNowTime(true, false);
		    return;
		}
		CtrlManager.getInstance().MessageBox(Const.other_str[390], 1000);
		return;
	    case 11:
	    case 12:
		int scr_type = cs.getVarAt(0).getData();
		// Sends only when var 0 is 0, using vars 3 and 4 as the surrounding fields. Either way the
		// method returns without a menu.
		if (scr_type == 0) {
		    PacketProcess.getInstance().createPacket(1130, new MyShort((short) 65),
			    cs.getVarAt(3), new MyInteger(eudemon.getID()), cs.getVarAt(4));
		    CtrlManager.getInstance().closeCtrl(47);
		}
		return;
	    default:
		break;
	    }
	    break;
	case 30:
	    // The same 1608 request that the literal menu entry at the end of eudemonListMenuCommand
	    // sends.
	    PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2),
		    new MyInteger(360000), new MyInteger(1), new MyInteger(eudemon.getID()));
	    return;
	default:
	    break;
	}
	String str[] = menu.getStringArray();
	Engine.getInstance().createMenu(-1, -1, 1, 36, 0, str, 67108864, cs);
    }

    /**
     * Index 0 fills the 105003 slot and its texts, and index 1 fills the 105004 slot. The score
     * texts are skipped when var 0 is 1. Once the other slot is filled, the 105003 slot's object
     * is copied into 105007, whichever slot was just filled.
     */
    public void eudemonUpAddPet(CustomScreen custom, Pet pet, byte eudemonUpIndex, boolean isOneLoad) {
	int lookGrid = 105003;
	int nameText = 105006;
	int scoreText = 105010;
	int absorptionText = 105014;
	int otherLookGrid = 105004;
	if (eudemonUpIndex == 1) {
	    lookGrid = 105004;
	    nameText = 105005;
	    scoreText = 105011;
	    absorptionText = 105015;
	    otherLookGrid = 105003;
	}
	Button bt = new Button("", 45, 45, 0, 0);
	bt.createSpriteImage(pet.getIntParamAt(1), 0, 0, pet.getPetEffectsScore());
	bt.upID = pet.getID();
	((Grid) custom.getCtrl(lookGrid)).setGridObj(bt, 0);
	((Button) custom.getCtrl(nameText)).setText(pet.getName());
	if (custom.getVarAt(0).getData() != 1) {
	    ((Button) custom.getCtrl(scoreText)).setText(m_BusinessTwo.getPetScore(pet.getID(), (byte) 1));
	    ((Button) custom.getCtrl(absorptionText)).setText(m_BusinessTwo.getPetScore(pet.getID(), (byte) 2));
	}
	if (((Grid) custom.getCtrl(otherLookGrid)).getGridObj(0) != null) {
	    ((Grid) custom.getCtrl(105007)).setGridObj(((Grid) custom.getCtrl(105003)).getGridObj(0), 0);
	}
	CtrlManager.getInstance().closeCtrl(47);
    }

}
