package work.ui;

import com.allelor.game.MyGameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.SmsPoster;
import base.utils.Utils;

import work.api.ApiEventListener;
import work.api.Const;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapWorld;
import work.highwnd.InputForm;
import work.twmain.Business;
import work.twmain.BusinessOne;
import work.twmain.BusinessTwo;
import work.twmain.CmdProcessor;
import work.twmain.Engine;
import work.twmain.Eudemon;
import work.twmain.GameScreen;
import work.twmain.PacketProcess;
import work.wnds.BattleScreen;

/**
 * 窗口: holds its controls, hands keys and touches to the focused one, turns the soft keys and
 * the controls' events into the window's events and routes those to the handlers of its window id.
 */
public class CustomScreen extends ScreenBase implements ApiEventListener {

	public ScreenBase focusedCtrl;
	public int wnd_height; // 可滚动内容的高度(最后一个控件的底边)
	public int wnd_move; // 当前滚动距离
	public int scrollpy; // 滚动条位置
	public int m_ScrollpSpeed = 20;
	public int offset_x, offset_y; // 设计时窗口原点
	public String[] m_ScreenStr = { "", "", "" }; // [0]左软键 [1]右软键 [2]标题
	public String m_pageString;

	private Vector m_ctrls = new Vector(5);
	private Object[] m_varData = new Object[10];
	private int m_showWnd; // 关闭时重新显示的窗口

	public CustomScreen(int w, int h, int mode, int blockId) {
		super(w, h, mode, blockId);
		// A window reports to itself until someone sets another listener; menus are only
		// answered when their listener is set (Engine.currentMenuLeftCtrl).
		listener = this;
	}

	/**
	 * Window record: s32 cid (wnd*1000, top digit = mode bits), s8 classflag, the 23-byte control
	 * header, then s16 offset_x, s16 offset_y. The control count and the controls follow (read by
	 * CtrlManager).
	 */
	public static ScreenBase newCtrl(CustomScreen cs, DataInputStream dis) throws IOException {
		int cid = dis.readInt();
		byte flag = dis.readByte();
		cs.m_ctrls.removeAllElements();
		cs.focusedCtrl = null;
		ScreenBase.newCtrl(cs, cid, flag, dis);
		cs.offset_x = dis.readShort();
		cs.offset_y = dis.readShort();
		cs.init();
		return cs;
	}

	public void addCtrl(ScreenBase c) {
		m_ctrls.addElement(c);
		c.setListener(this);
	}

	public ScreenBase getCtrl(int ctrlId) {
		for (int i = 0; i < m_ctrls.size(); i++) {
			ScreenBase c = (ScreenBase) m_ctrls.elementAt(i);
			if (c.id == ctrlId) {
				return c;
			}
		}
		return null;
	}

	public Vector getDisplayList() {
		return m_ctrls;
	}

	public MyDataType getVarAt(int slot) {
		return (MyDataType) m_varData[slot];
	}

	public Object _getVarAt(int slot) {
		return m_varData[slot];
	}

	public void setVarAt(int slot, Object v) {
		m_varData[slot] = v;
	}

	public void activeCtrl(int ctrlId) {
		ScreenBase c = getCtrl(ctrlId);
		if (c != null) {
			c.setActive(true);
		}
	}

	public void activeCtrl(int ctrlId, boolean focus) {
		activeCtrl(ctrlId);
		if (focus) {
			setFocusedId(ctrlId);
		}
	}

	public void disactiveCtrl(int ctrlId) {
		ScreenBase c = getCtrl(ctrlId);
		if (c != null) {
			c.setActive(false);
			// A hidden control keeps no focus.
			if (c == focusedCtrl) {
				setFocusedId(-1);
			}
		}
	}

	/**
	 * 1 shows the control, 0 hides it, together with every control of the same nonzero group
	 * (mod_acti_dis, from the window file); the controls linked below it follow.
	 */
	public void setWndCtrlActOnDis(int ctrlId, int on) {
		ScreenBase c = getCtrl(ctrlId);
		for (int i = 0; i < m_ctrls.size(); i++) {
			ScreenBase sb = (ScreenBase) m_ctrls.elementAt(i);
			if (sb == c || (c != null && c.mod_acti_dis != 0 && sb.mod_acti_dis == c.mod_acti_dis)) {
				if (on == 1) {
					activeCtrl(sb.id);
				} else {
					disactiveCtrl(sb.id);
				}
			}
		}
		setWndCtrlPos(ctrlId);
	}

	/**
	 * posyIndex names the control placed under this one and the gap: 400903 puts 4009 three
	 * pixels below. The chain is followed, and a hidden control takes no height.
	 */
	public void setWndCtrlPos(int ctrlId) {
		ScreenBase c = getCtrl(ctrlId);
		for (int n = m_ctrls.size(); c != null && c.posyIndex > 0 && n > 0; n--) {
			ScreenBase next = getCtrl(c.posyIndex / 100);
			if (next == null) {
				return;
			}
			next.py = (short) (c.py + (c.isVisible() ? c.height : 0) + c.posyIndex % 100);
			c = next;
		}
	}

	public int getfocusedID() {
		return focusedCtrl == null ? -1 : focusedCtrl.id;
	}

	/** -1 (or an unknown id) leaves no control focused. */
	public void setFocusedId(int ctrlId) {
		if (focusedCtrl != null) {
			focusedCtrl.setFocus(false);
		}
		focusedCtrl = getCtrl(ctrlId);
		if (focusedCtrl != null) {
			focusedCtrl.setFocus(true);
		}
	}

	public void titleCtrl(String title, String left, String right) {
		m_ScreenStr[2] = title;
		m_ScreenStr[0] = left;
		m_ScreenStr[1] = right;
	}

	public void setSysCtrls(int leftId, int rightId) {
		leftID = leftId;
		rightID = rightId;
	}

	/** Window 5 was hidden for this one and comes back when this one closes. */
	public void setShowWnd(int wndId) {
		m_showWnd = wndId;
	}

	/** Login window: button 2020 shows the connect mode (0 CMWAP, 1 CMNET). */
	public void setConnetMode(int mode) {
		((Button) getCtrl(2020)).setText(Const.other_str[351 + mode]);
	}

	/** Role window: the create-role form starts from fresh slots. */
	public void initCreateRole() {
		BusinessTwo.getBusiness().businessTwoOnInit(10, this);
		((Edit) getCtrl(10006)).setEditString(""); // the name too (the last role's stayed)
		// the creation cells show the values just reset (setCreatRole's clan[0], race[0], sex[0], pet[0])
		for (int i = 0; i < 4; i++)
			((Grid) getCtrl(10007)).setGridObj(new Button(Const.player_attr[new int[] { 4, 0, 17, 18 }[i]], Const.colorValArray[4], 0), i * 3 + 1);
	}

	/**
	 * Cell of grid ctrlId: index below 1000 addresses a cell, 1000 + n the n-th cell after the
	 * selected one. A control that is no grid is returned itself; null when there is none.
	 */
	public static ScreenBase getScreenBase(CustomScreen cs, int ctrlId, int index) {
		ScreenBase sb = cs.getCtrl(ctrlId);
		if (sb instanceof Grid) {
			Grid grid = (Grid) sb;
			if (index >= 1000) {
				index = grid.getSel() + index - 1000;
			}
			if (index < 0 || index >= grid.getGridObjS().length) {
				return null;
			}
			return grid.getGridObj(index);
		}
		return sb;
	}

	public static void isActiveCtrl(CustomScreen cs, int ctrlId, boolean active, boolean focus) {
		if (active) {
			cs.activeCtrl(ctrlId, focus);
		} else {
			cs.disactiveCtrl(ctrlId);
		}
	}

	public static void moveCtrlPy(CustomScreen cs, int py) {
		cs.setMovePy(py);
	}

	/** Scrolls window wndId so that the line dy below py sits in the middle of the screen. */
	public static void unmoveCtrlPy(int wndId, int dy, int py) {
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(wndId);
		if (cs != null) {
			cs.setMovePy(py + dy - (MyGameCanvas.ch >> 1));
		}
	}

	private void setMovePy(int py) {
		if (py < 0) {
			py = 0;
		}
		m_MovePy[id / 1000] = py;
		wnd_move = py;
		scrollpy = wnd_height > 0 ? py * MyGameCanvas.ch / wnd_height : 0;
	}

	/** Drag scroll: KEY_VALUE[5] moves the content up by one step, [4] down. */
	public void ctrlMoveUpdate(int x, int y, int key, int wndId) {
		if (key == Const.KEY_VALUE[5]) {
			ctrlMoveUpdate1(true, m_ScrollpSpeed);
		} else if (key == Const.KEY_VALUE[4]) {
			ctrlMoveUpdate1(false, m_ScrollpSpeed);
		}
	}

	/** Inertial scroll by speed pixels, kept within the content height. */
	public void ctrlMoveUpdate1(boolean up, int speed) {
		int max = wnd_height - MyGameCanvas.ch + 20;
		int py = m_MovePy[id / 1000] + (up ? speed : -speed);
		if (py > max) {
			py = max;
		}
		setMovePy(py);
	}

	/** A tap outside every control of an open menu closes the menus. */
	public void getNewfocus(int x, int y) {
		if (id / 1000 < CtrlManager.CTRL_CURRENYMENU_WND || id / 1000 > CtrlManager.CTRL_CURRENYMENU_LEVETHREE_WND) {
			return;
		}
		for (int i = 0; i < m_ctrls.size(); i++) {
			ScreenBase c = (ScreenBase) m_ctrls.elementAt(i);
			if (c.isVisible() && Utils.IsInRect(x, y, c.px, c.px + c.width, c.py, c.py + c.height)) {
				return;
			}
		}
		for (int i = 0; i < 3; i++) {
			CtrlManager.getInstance().closeCtrl(CtrlManager.CTRL_CURRENYMENU_WND + i);
		}
	}

	/** Number keys: 0-9 become events 27-36 (menus also take * and # as 37, 38). */
	public void getStringListNum(int clickKey, CustomScreen cs) {
		int keyNum = -1;
		if (clickKey >= Const.KEY_VALUE[9] && clickKey <= Const.KEY_VALUE[18]) {
			keyNum = 27 + clickKey - Const.KEY_VALUE[9];
		} else if (clickKey == Const.KEY_VALUE[7]) {
			keyNum = 37;
		} else if (clickKey == Const.KEY_VALUE[8]) {
			keyNum = 38;
		}
		int wnd = cs.id / 1000;
		if (wnd >= CtrlManager.CTRL_CURRENYMENU_WND && wnd <= CtrlManager.CTRL_CURRENYMENU_LEVETHREE_WND) {
			if (keyNum != -1) {
				Engine.getInstance().currentMenuNotifyEvent(cs, keyNum);
			}
		} else if (keyNum != -1 && keyNum < 37) {
			cs.notifyEventScreen(keyNum, cs);
		}
	}

	/**
	 * A touch on a focusable control. The soft-key controls act as their keys. A grid or list
	 * takes the touched item and true lets the left soft key confirm it; any other control is
	 * pressed at once.
	 */
	public boolean Event_ChangeFocused(ScreenBase old, ScreenBase hit, int x, int y) {
		if (hit.id == rightID) {
			update(0, Const.KEY_VALUE[0], x, y);
			return false;
		}
		if (hit.id == leftID) {
			return true;
		}
		setFocusedId(hit.id);
		focusMoved(old);
		if (hit instanceof Grid) {
			hit.update(0, 0, x, y);
			// The game screen's grid handlers that act on the tap drop the focus: one tap, one action.
			return id / 1000 != CtrlManager.CTRL_GAMESCREEN_WND || focusedCtrl == hit;
		}
		if (hit instanceof StringList) {
			// The touched item is a moved selection, as a direction key makes it.
			int sel = ((StringList) hit).getSel();
			((StringList) hit).TestAerea(x, y);
			if (((StringList) hit).getSel() != sel) {
				notifyEvent(1, hit);
			}
			return true;
		}
		if (getClass() == CustomScreen.class) {
			// A plain window takes the press as its confirm key, so the handlers that read the
			// window's keys (window 10's name edit) see it as well as the control.
			update(0, Const.KEY_VALUE[6], x, y);
		} else {
			hit.update(0, Const.KEY_VALUE[6], x, y);
		}
		// The game screen's left soft key confirms a tapped control its handlers left focused (回城 3045).
		return id / 1000 == CtrlManager.CTRL_GAMESCREEN_WND && focusedCtrl == hit;
	}

	/**
	 * A plain window hears of a control newly focused by touch or key as a moved selection (event
	 * 1, obj the focused control): its handlers that redraw from the focused control run.
	 */
	private void focusMoved(ScreenBase old) {
		if (focusedCtrl != null && focusedCtrl != old && getClass() == CustomScreen.class) {
			notifyEvent(1, focusedCtrl);
		}
	}

	public boolean onInit() {
		// Plain windows start on their first focusable control; the game and battle screens
		// start without focus (no focus lets the player walk).
		if (focusedCtrl == null && getClass() == CustomScreen.class) {
			for (int i = 0; i < m_ctrls.size(); i++) {
				ScreenBase c = (ScreenBase) m_ctrls.elementAt(i);
				if (c.isVisible() && (c.mode & 0x40000) != 0 && c.id != leftID && c.id != rightID) {
					setFocusedId(c.id);
					break;
				}
			}
		}
		Business b = Business.getBusiness();
		b.businessOnInit(id / 1000, this);
		switch (id / 1000) {
		case CtrlManager.CTRL_ITEMCTRL_WND:
			b.itemCtrlEquipLoad(this);
			b.setMoney(this);
			b.itemCtrlPosition(this);
			break;
		case CtrlManager.CTRL_MAPFINDROAD_WND:
			b.mapFindRoadInit(this, 0);
			break;
		case CtrlManager.CTRL_CURRENTMAP_WND:
			b.setMapMultiple(46); // its scale and lists, as MapEx sets window 3's (destroy sets 3's back)
			b.m_curMap_VertexDB = b.getMapVertex_virtual();
			b.currentMapScreenInit(this, 0);
			break;
		case CtrlManager.CTRL_REMOVEPOINT_WND:
			b.removeProintInit(this);
			break;
		case CtrlManager.CTRL_LOGININ_WND:
			BusinessTwo.getBusiness().load_LoginWnd(this);
			break;
		case CtrlManager.CTRL_SYSTEMSET_WND:
			BusinessOne.getBusiness().systemSetInit(this);
			break;
		default:
			break;
		}
		return true;
	}

	public void onInitEx() {
	}

	/** Runs while the window is still registered, right before CtrlManager drops it. */
	public void destroy() {
		Business.getBusiness().destroy(id / 1000);
		m_MovePy[id / 1000] = 0;
		CustomScreen menu = CtrlManager.getInstance().QueryCustomScreen(CtrlManager.CTRL_LOGININ_WND);
		if (id / 1000 == CtrlManager.CTRL_REGISTER_WND && menu != null) {
			// A registered account is saved, so the start menu under it drops its first-start row
			// (BusinessTwo.isFirstGame), as its taps already do.
			BusinessTwo.getBusiness().loginMenu(menu, 0);
		}
		if (m_showWnd != 0) {
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(m_showWnd);
			if (cs != null) {
				cs.setActive(true);
			}
		}
	}

	public void update(int key, int clickKey, int x, int y) {
		// Windows whose handlers read the raw keys, or tick every frame; * and # turn pages.
		int page = clickKey == Const.KEY_VALUE[7] ? -1 : clickKey == Const.KEY_VALUE[8] ? 1 : 0;
		switch (id / 1000) {
		case CtrlManager.CTRL_MESSAGEBOX_WND:
			// A tap closes it as a key does.
			Business.getBusiness().closeMessage(clickKey == 0 && x != -1 ? Const.KEY_VALUE[6] : clickKey);
			break;
		case CtrlManager.CTRL_CTATEROLE_WND:
			if (clickKey != 0 && clickKey != Const.KEY_VALUE[0]) {
				// A touch (Engine.screenCtrlTouch gives key too) confirms as the fire key; the
				// left soft key alone registers the new role. The preview follows the choice.
				// The right soft key is 返回 only (notifyEvent_func).
				BusinessTwo.getBusiness().setCreatRole(this, key == Const.KEY_VALUE[1] ? Const.KEY_VALUE[6] : clickKey);
				BusinessTwo.getBusiness().setRaceInfo(this, clickKey);
			}
			break;
		case CtrlManager.CTRL_BATTLESKILLLIST_WND:
		case CtrlManager.CTRL_BATTLESPET_WND:
			CustomScreen bs = CtrlManager.getInstance().QueryCustomScreen(CtrlManager.CTRL_BATTLES_WND);
			if (clickKey != 0 && bs instanceof BattleScreen) {
				((BattleScreen) bs).updateWnd(clickKey, (BattleScreen) bs, this);
			}
			break;
		case CtrlManager.CTRL_CURRENTMAP_WND:
			if (key != 0) {
				Business.getBusiness().currentMapScreenInit(this, key);
			} else if (x != -1 && y != -1) {
				Business.getBusiness().curMapPointMove(x, y, this);
			}
			break;
		case CtrlManager.CTRL_WORLD_MAP_WND:
			// A direction key or a tap moves the focused city; a tap on it opens its menu.
			if (clickKey == Const.KEY_VALUE[2] || clickKey == Const.KEY_VALUE[3]
					|| clickKey == Const.KEY_VALUE[4] || clickKey == Const.KEY_VALUE[5]) {
				MapWorld.getInstance().ChangeFouceCity(this, clickKey, -1, -1);
			} else if (clickKey == 0 && x != -1 && y != -1) {
				MapWorld.getInstance().ChangeFouceCity(this, x, y);
			}
			break;
		case CtrlManager.CTRL_ARENADES_WND:
			BusinessTwo.getBusiness().updateArenaButton8(this);
			break;
		case CtrlManager.CTRL_ARENACHALLENGER_WND:
			BusinessTwo.getBusiness().updateAreanChButton4(this);
			break;
		case CtrlManager.CTRL_OFFERREWARDTASK_WND:
			Business.getBusiness().reFefshOfferRewardTaskTime(this);
			break;
		case CtrlManager.CTRL_USEFOOD_WND:
			if (page != 0) {
				Business.getBusiness().UseFoodWnd_ChangePage(this, page);
				return;
			}
			break;
		case 66:
			if (page != 0) {
				Business.getBusiness()._skillLearn_flushPage(this, page);
				return;
			}
			break;
		case CtrlManager.CTRL_BUYSHOPFORSOLDLIST_WND:
			if (page != 0) {
				BusinessTwo.getBusiness().isFlushBuyListPage(this, page);
				return;
			}
			break;
		case CtrlManager.CTRL_SYNRANK_WND:
			if (page != 0) {
				BusinessTwo.getBusiness().synRankFlushPage(this, page);
				return;
			}
			break;
		default:
			break;
		}
		if (clickKey == Const.KEY_VALUE[1] || clickKey == Const.KEY_VALUE[0]) {
			// Soft keys: the event of the window's soft-key control (or of the window itself).
			ScreenBase soft = getCtrl(clickKey == Const.KEY_VALUE[1] ? leftID : rightID);
			notifyEvent(clickKey, soft != null ? soft : this);
			return;
		}
		if (focusedCtrl == null) {
			return;
		}
		if (clickKey == Const.KEY_VALUE[2] || clickKey == Const.KEY_VALUE[3]
				|| clickKey == Const.KEY_VALUE[4] || clickKey == Const.KEY_VALUE[5]) {
			// Focus leaves a control at its edge; a grid keeps it while it can still move.
			if (!(focusedCtrl instanceof Grid) || !((Grid) focusedCtrl).switchFocused(clickKey)) {
				ScreenBase next = getCtrl(focusedCtrl.getswitchFocusId(clickKey));
				if (next != null && next.isVisible()) {
					ScreenBase old = focusedCtrl;
					setFocusedId(next.id);
					focusMoved(old);
					return;
				}
			}
		}
		focusedCtrl.update(key, clickKey, x, y);
	}

	public void draw(Graphics g) {
		if (CtrlManager.getInstance().isFullWnd(id / 1000)) {
			if (MyGameCanvas.backImage[0] != null) {
				g.drawImage(MyGameCanvas.backImage[0], 0, 0);
			} else {
				Utils.drawBk(g, 0, 0, MyGameCanvas.cw, MyGameCanvas.ch, Const.COLOR_WNDBK);
			}
		} else if (getClass() == CustomScreen.class && width > 0 && height > 0) {
			// A popup gets a framed box; the game and battle screens draw their own scene.
			Utils.drawBox(g, px, py, width, height, Const.COLOR_WNDBK, Const.COLOR_LINEBK_TWO, Const.COLOR_LINEBK_ONE);
		}
		drawBetweenBK_AND_CTRLS(g);
		String title = m_ScreenStr[2];
		if (title != null && title.length() > 0) {
			Utils.drawStringWithBorder(g, title, px + ((width - txtFont.stringWidth(title)) >> 1), py + 2,
					txtFont, 0xffffff, 0);
		}
		if (m_ScreenStr[0] != null && m_ScreenStr[1] != null
				&& m_ScreenStr[0].length() + m_ScreenStr[1].length() > 0) {
			Utils.draw_Left_Right_Soft(g, m_ScreenStr[0], m_ScreenStr[1], 0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
		}
	}

	protected void drawBetweenBK_AND_CTRLS(Graphics g) {
		if (id / 1000 == CtrlManager.CTRL_LOGININ_WND) {
			BusinessTwo.getBusiness().drawCloud(g, this);
		}
		if (id / 1000 == CtrlManager.CTRL_WORLD_MAP_WND) {
			MapWorld.getInstance().drawWorld(g);
			g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
		}
		if (id / 1000 == CtrlManager.CTRL_CURRENTMAP_WND) {
			Business.getBusiness().drawCurrentMap(g);
		}
		drawCtrls(g);
		if (id / 1000 == CtrlManager.CTRL_CTATEROLE_WND) {
			BusinessTwo.getBusiness().updataRaceInfo(g, this);
			g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
		}
	}

	protected void drawCtrls(Graphics g) {
		for (int i = 0; i < m_ctrls.size(); i++) {
			ScreenBase c = (ScreenBase) m_ctrls.elementAt(i);
			if (c.isVisible()) {
				// 0 tells a button it is not a grid cell (grids set 1 or -1 for their cells).
				m_FocusID = 0;
				c.draw(g, false);
			}
		}
	}

	public void notifyEvent(int eventId, ScreenBase src) {
		notifyEvent_func(eventId, src);
	}

	/**
	 * Events of a plain window, by window id. Soft keys come as their key codes (obj = the
	 * soft-key control or the window), 1789450000 is a menu choice, ids from 1000 up are
	 * answers of edit boxes and bags; 0, 2 and 5 are the confirms of lists, edits, text, buttons
	 * and grids, 1 and 6 a moved selection (1 also a tapped list item and a newly focused
	 * control, obj that control). An edit box this window opened answers with window*1000+n
	 * (Business.EditBoxLeftCtrl, EditBoxRightCtrl; obj the box): answer is that n, else -1, and
	 * the window's case runs n's handler. The right soft key closes a window unless its handler
	 * does.
	 */
	public void notifyEvent_func(int eventType, ScreenBase obj) {
		boolean left = eventType == Const.KEY_VALUE[1];
		boolean right = eventType == Const.KEY_VALUE[0];
		boolean menu = eventType == Const.CREATE_MENU_ENVE;
		boolean ok = left || eventType == 0 || eventType == 2 || eventType == 5;
		boolean moved = eventType == 1 || eventType == 6;
		int answer = eventType >= 1000 && eventType / 1000 == id / 1000 ? eventType % 1000 : -1;
		int key = left ? Const.KEY_VALUE[1] : Const.KEY_VALUE[6];
		Business b = Business.getBusiness();
		BusinessTwo b2 = BusinessTwo.getBusiness();
		Eudemon eud = Eudemon.getInstance();
		BusinessOne one = BusinessOne.getBusiness();
		switch (id / 1000) {
		case CtrlManager.CTRL_EDITBOX_WND:
			if (left) {
				b.EditBoxLeftSoft(this);
			} else if (ok) {
				b.EditBoxOK(this);
			} else if (right) {
				b.EditBoxRightCtrl(this);
			}
			return;
		case CtrlManager.CTRL_LOGIN_WND:
			if (ok) {
				b.longLeftCtrl(this);
			} else if ((eventType == id + 3 || eventType == id + 4) && ((CustomScreen) obj).getCtrl(1006).isVisible()) {
				// the network picked in the edit box's list (button 2009, Engine.returnMainMenu):
				// CMWAP through the gateway, CMNET and the carriers directly
				StringList sl = (StringList) ((CustomScreen) obj).getCtrl(1006);
				String name = sl.getStringArray()[sl.getSel()];
				Engine.isCmNet = sl.getSel() != 0;
				Utils.saveSetNetRms(Engine.isCmNet ? 1 : 0, name);
				((Button) getCtrl(2020)).setText(name);
				CtrlManager.getInstance().closeCtrl(CtrlManager.CTRL_EDITBOX_WND);
			} else if (eventType == id + 3) {
				// the delete mark of 账号列表 confirmed (its box has no list): the row in var 1 leaves the
				// saved accounts, whose list (2025) shows again
				Utils.deleteRmsName(getVarAt(1).getData());
				setFocusedId(2025);
				b.longLeftCtrl(this);
			} else if (right) {
				// BACK (it has no right soft key): the start menu it was opened from (BusinessTwo.loginMenu)
				CtrlManager.getInstance().openCtrl(CtrlManager.CTRL_LOGININ_WND);
			}
			break;
		case CtrlManager.CTRL_NPCDIALOG_WND:
			// The input line opens the input form; a chosen option goes to the NPC with the
			// input's text; the right soft key sends the end button's id (after the options).
			Edit input = (Edit) getCtrl(6005);
			if (ok && obj instanceof Edit) {
				InputForm.displayable(Const.other_str[375], input.getChartLimit(),
						Edit.getType(input.getTxtInputType()), input.getString().toString(), this);
			} else if (ok && getfocusedID() == 6006) {
				b.NpcDiag(((StringList) getCtrl(6006)).getSel(), input.isVisible() ? input.getString().toString() : "");
			} else if (right) {
				b.NpcDiag(b.dataIntdeID.size() - 1, "");
			}
			return;
		case CtrlManager.CTRL_STORAGECTRL_WND:
			// Answers of its edit boxes: 4001 the money to store (from 4009) or take (4007), 4003
			// the amount of a stack to store or take, 4022 the split amount.
			if (eventType == 4001) {
				CmdProcessor.sendItemCmdPacket(getfocusedID() == 4009 ? Const.ITEMACT_SAVEMONEY : Const.ITEMACT_DRAWMONEY,
						GameScreen.focusedMapObjId, Integer.parseInt(((Edit) ((CustomScreen) obj).getCtrl(1003)).getString().toString()),
						(byte) 0, (short) 0, (short) 0, 0);
			} else if (eventType == 4003) {
				b.storageCtrlCreatePack(this, null, Integer.parseInt(((Edit) ((CustomScreen) obj).getCtrl(1003)).getString().toString()));
			} else if (eventType == 4022) {
				b.itemSplitTmpDataSet(this, b.m_storageItemVec, 4003, 0, (byte) 5, (byte) 7);
			} else if (moved || ok && getfocusedID() == 4015) {
				// a tab of the bag list (also by touch) shows that bag; another focus its item
				b.setStorageStr(this);
			} else if (menu) {
				b.storageMenuCommand(this);
			} else if (ok) {
				b.storageLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_ITEMCTRL_WND:
			// Answers of its edit boxes: 5022 the split amount, 5002 the drop confirmed, 5001 the
			// extension (no request exists for it); 1930000000 the pick of bag 93 for a scroll.
			if (eventType == 5022) {
				b.itemSplitTmpDataSet(this, b.m_itemCtrlBagVec, 5008, 5012, (byte) 4, (byte) 6);
			} else if (eventType == 5002) {
				ItemEx it = one.setBagItemName(this, b.m_itemCtrlBagVec, 5008, 5012, true, false);
				Engine.getInstance().dropItem(it, it.amount);
				if (!ItemEx.TestType(21, it.getitemtypeid())) {
					b.deleteItem(it.ID);
				}
			} else if (eventType == Const.CREATE_BAG_ENVET) {
				b.itemBinding(one.setBagItemName(this, b.m_itemCtrlBagVec, 5008, 5012, false, false));
			} else if (eventType == 5001) {
			} else if (moved || ok && getfocusedID() == 5020) {
				// a tab of the bag list (also by touch) shows that bag
				b.setitemname(this);
				b.itemCtrlPosition(this);
			} else if (ok || eventType >= 1000) {
				b.itemLeftCtrl(eventType, this);
			}
			break;
		case CtrlManager.CTRL_SHOPSCREEN_WND:
			// Answers of its edit boxes: 7001 the amount to buy, 7002 the sale confirmed, 7022 the
			// split amount, 7103 the drop confirmed; 1930000000 the pick of bag 93 for a scroll.
			if (eventType == 7001) {
				ItemEx it = b.ungetShopItemEx(this);
				CmdProcessor.sendShopCmdPacket(Business.shopState > 0 ? Const.MSG_SHOP_EMONEYBUY : Const.MSG_SHOP_BUY,
						GameScreen.focusedMapObjId, it.ID,
						(short) Integer.parseInt(((Edit) ((CustomScreen) obj).getCtrl(1003)).getString().toString()), (byte) 0);
			} else if (eventType == 7002 && Business.ItemVector.size() > 0) { // the picks sold, each
				for (int i = 0; i < Business.ItemVector.size(); i++)
					b.saleItem((ItemEx) Business.ItemVector.elementAt(i), this);
				Business.ItemVector.removeAllElements();
			} else if (eventType == 7002) {
				b.saleItem(one.setBagItemName(this, b.m_shopCtrlItemVec, 7004, 0, true, b.isVipShop()), this);
			} else if (eventType == 7022) {
				b.itemSplitTmpDataSet(this, b.m_shopCtrlItemVec, 7004, 0, (byte) 2, (byte) 4);
			} else if (eventType == 7103) {
				ItemEx it = one.setBagItemName(this, b.m_shopCtrlItemVec, 7004, 0, true, b.isVipShop());
				Engine.getInstance().dropItem(it, it.amount);
				if (!ItemEx.TestType(21, it.getitemtypeid())) {
					b.deleteItem(it.ID);
				}
			} else if (eventType == Const.CREATE_BAG_ENVET) {
				b.itemBinding(one.setBagItemName(this, b.m_shopCtrlItemVec, 7004, 0, false, b.isVipShop()));
			} else if (menu) {
				b.shopMenuCommand(this);
			} else if (moved || ok && (getfocusedID() >= 7018 && getfocusedID() <= 7025 || getfocusedID() == 7029)) {
				// a tab (also by touch) shows its goods or bag
				b.flushShop(this, true);
			} else if (ok) {
				b.shopLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_PLAYERSTATUS_WND:
			if (menu) {
				b.PlayerStateWnd_EudMenue(this);
			} else if (ok && focusedCtrl != null && (focusedCtrl.id == 8010 || focusedCtrl.id == 8014)) {
				b.addSubtractNew(this);
			} else if (ok) {
				b.playerLeftCtrlNew(this);
				// The page of a tapped page button: both fillers show the focused one.
				if (getVarAt(0).getData() == 0) {
					b.setUserAttr(this);
				} else {
					eud.setEudemonAttr(this);
				}
			} else if (eventType == 8001 || eventType == 8002) {
				eud.petEditBoxAnswer(eventType % 1000, ((Grid) getCtrl(8021)).getGridObj(0).upID, (CustomScreen) obj);
			} else if (eventType == 8004) { // 升级 confirmed: the level-up request, as playerLeftCtrlNew sends it for 8034
				PacketProcess.getInstance().createPacket(1006, new MyByte(Const.QUERY_AUTOLEVELUP));
				CtrlManager.getInstance().closeCtrl(8);
			}
			break;
		case CtrlManager.CTRL_SEESCREEN_WND:
			if (ok) {
				b.seeScreenLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_CTATEROLE_WND:
			if (menu) {
				b.creatRoleMenuComand(this);
			} else if (answer == 4) { // 删除人物's password confirmed
				b.deleteRole(this, ((Edit) ((CustomScreen) obj).getCtrl(1003)).getString().toString());
			} else if (right) {
				b.creatRoleBack(this);
				return;
			}
			break;
		case CtrlManager.CTRL_APPRAISAL_WND:
			if (ok) {
				b.appraisalLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_FRIENDS_WND:
			if (ok || eventType >= 1000) {
				b.friendsLeftCtrl(eventType, this);
			}
			break;
		case CtrlManager.CTRL_RECESS_WND:
			if (menu) {
				b.RecMenuCommand(this);
			} else if (ok) {
				b.recessLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_AROUNDUSER_WND:
			if (menu) {
				b.arountUserMenuCommand(this);
			} else if (ok) {
				b.aroundUsersLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_DISCONNECT_WND:
			if (menu) {
				b.DisConMenuCommand(eventType, this);
			} else if (ok) {
				b.disconnectLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_DIJOU_WND:
			// 1930000000 the gem picked in bag 93 (reloadDijouBagItem) goes into the hole, 17005 摘取
			// confirmed takes it out (the hole: the pair's number, as dijouMenuCmd counts it)
			if (eventType == Const.CREATE_BAG_ENVET) {
				CmdProcessor.sendItemCmdPacket(Const.ITEMACT_PLUGGEM, getVarAt(Const.DIJOUID_INTEGER).getData(), one.getItemEx().ID,
						(byte) (((Grid) getCtrl(17003)).getSel() / 2 + 1), (short) 0, (short) 0, 0);
			} else if (answer == 5) {
				CmdProcessor.sendItemCmdPacket(Const.ITEMACT_REMOVE_GEM, getVarAt(Const.DIJOUID_INTEGER).getData(),
						((Grid) getCtrl(17003)).getSel() / 2 + 1, (byte) 0, (short) 0, (short) 0, 0);
			} else if (menu) {
				b.dijouMenuCmd(this);
			} else if (ok) {
				b.dijouLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_GIFTITEMG_WND:
			// Answers of its edit boxes: 19002 the gift confirmed (Business.GiftMenuCommand keeps
			// the item and count in vars 0 and 1), 19022 the split amount.
			if (eventType == 19002) {
				PacketProcess.getInstance().createPacket(1009, new MyShort((short) 81),
						new MyInteger(((Button) getCtrl(19008)).m_SaveAs), getVarAt(0), getVarAt(1));
			} else if (eventType == 19022) {
				b.itemSplitTmpDataSet(this, b.m_giftItemVec, 19002, 19003, (byte) 2, (byte) 4);
			} else if (menu) {
				b.GiftMenuCommand(eventType, this);
			} else if (ok) {
				b.seeGiftItem(this);
			} else if (moved) {
				b.flushGiftItem(this);
			}
			break;
		case CtrlManager.CTRL_BUSINESS_WND:
			// 20002: the valuable item's confirmation (Business.addBusinessItem) is answered; 20022
			// the split amount
			if (eventType == 20002) {
				b.isSureBusiness(b.getBusinessItemEx(this));
				b.reflushBusinessScreen(this);
			} else if (eventType == 20022) {
				b.itemSplitTmpDataSet(this, b.m_businessItemVec, 20013, 0, (byte) 1, (byte) 3);
			} else if (menu) {
				b.BusinessMenuCommand(this);
			} else if (ok) {
				b.businessLeftCtrl(this);
			} else if (moved) {
				b.setBusinessItemName(this);
			}
			break;
		case CtrlManager.CTRL_CHATSCREEN_WND:
			// A line is typed in the input form and sent on its confirm (processInput); a tapped
			// tab (the left key on the focused tab list) switches the channel as a moved one.
			if (ok && (obj.id == 21001 || obj.id == 21010)) {
				Edit edit = (Edit) obj;
				InputForm.displayable(Const.other_str[375], edit.getChartLimit(), Edit.getType(edit.getTxtInputType()),
						edit.getString().toString(), this);
			} else if ((moved && obj.id == 21003) || (ok && getfocusedID() == 21003)) {
				one.m_ChatType = ((StringList) getCtrl(21003)).getSel();
				one.businessOneOnInit(21, this);
			}
			break;
		case 96:
			// 兑换 (BusinessTwo.moneyBusinessInit): the amount 96012 typed in the input form, sent
			// by 96010 or the left soft key
			b2.reflushMoneyBuEdit(this);
			if (ok && obj instanceof Edit) {
				Edit edit = (Edit) obj;
				InputForm.displayable(Const.other_str[375], edit.getChartLimit(), Edit.getType(edit.getTxtInputType()),
						edit.getString().toString(), this);
			} else if (ok && (left || getfocusedID() == 96010)) {
				b2.moneyBuExchange(this);
			}
			break;
		case CtrlManager.CTRL_MONOGAMYCHAT_WND:
			if (ok && obj.id == 22002) {
				Edit edit = (Edit) obj;
				InputForm.displayable(Const.other_str[375], edit.getChartLimit(), Edit.getType(edit.getTxtInputType()),
						edit.getString().toString(), this);
			}
			break;
		case CtrlManager.CTRL_BAGSCREEN_WND:
			// a touch confirms on the focused control (obj is then the window)
			if ((moved || ok) && getfocusedID() == 93006) {
				one.reFlushBagScreen(this, 93001, 93002, false);
			} else if (getfocusedID() == 93001 && (moved || ok)
					&& one.setBagItemName(this, one.m_bagItemVec, 93001, 93002, ok, false) != null && ok) {
				CtrlManager.getInstance().closeCtrl(93);
				CtrlManager.getInstance().QueryCustomScreen(Const.CREATE_BAG_WNDID).notifyEvent(Const.CREATE_BAG_ENVET, this);
			}
			break;
		case CtrlManager.CTRL_BATTLESKILLLIST_WND:
		case CtrlManager.CTRL_BATTLESPET_WND:
			return; // keys go to BattleScreen.updateWnd (update)
		case CtrlManager.CTRL_CURRENYMENU_WND:
		case CtrlManager.CTRL_CURRENYMENU_LEVETWO_WND:
		case CtrlManager.CTRL_CURRENYMENU_LEVETHREE_WND:
			if (ok) {
				Engine.getInstance().currentMenuLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_MAPFINDROAD_WND:
			if (ok) {
				b.mapFindRoadLeftCtrl(this);
			} else if (moved) {
				b.mapFindRoadInit(this, eventType);
			}
			break;
		case CtrlManager.CTRL_USEFOOD_WND:
			if (menu) {
				eud.eudemonListMenuCommand(this);
			} else if (ok) {
				b.useFoodScreenLeftCtrl(this);
			} else if (eventType == 47001 || eventType == 47010) {
				eud.petEditBoxAnswer(eventType % 1000, b.UseFoodWnd_getPetID(this), (CustomScreen) obj);
			}
			break;
		case CtrlManager.CTRL_EUDEMONCTRL_WND:
			if (menu) {
				eud.eudemonCtrlMenuCommand(this);
			} else if (ok) {
				eud.eudemonCtrlLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_ADDMATERIAL_WND:
			if (eventType == Const.CREATE_BAG_ENVET) {
				// the item picked in bag 93 (createBag from 51002)
				ItemEx it = one.getItemEx();
				b.setMaterialItemEx(it);
				Button cell = new Button("", 0, 0);
				cell.setItemQuality(it);
				((Grid) getCtrl(51002)).setGridObj(cell, 0);
				((Button) getCtrl(51004)).setText(it.name);
				((Button) getCtrl(51006)).setText(Integer.toString(it.amount));
			} else if (ok) {
				b.addMaterialLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_SYNBULLETIN_WND:
			if (answer == 2) { // 设置税率 confirmed: the rate typed in 53006
				PacketProcess.getInstance().createPacket(1107, new MyShort(Const.ACTION_SET_TAX_RATE),
						new MyInteger(((Edit) getCtrl(53006)).getNumString()));
			} else if (ok) {
				b2.sYN_bulletinLeftCtrl(this, key);
			}
			break;
		case CtrlManager.CTRL_MADEEQUIP_1_WND:
			if (menu) {
				b._madeEquipMenuCommand(this);
			} else if (eventType == Const.CREATE_BAG_ENVET) {
				b._madeEquipBagCommand(this);
			} else if (ok) {
				b._madeEquipLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_PROFRESSIONTASK_WND:
			if (menu) {
				b2.pTaskMenuCommand(this);
			} else if (ok) {
				b2.profressionLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_ARENADES_WND:
			if (moved) { // a tab of 65003 (本赛季 / 历史): its lines
				b2.arenaDesActiveCtrl(this);
				b2.arenaDesInitText10(this);
				b2.arenaDesWndHeight(this);
			} else if (ok) {
				b2.arenaListLeftCtrl(this);
			}
			break;
		case 66: // 技能学习 (grid 66007)
			if (menu) {
				b._skillLearnMenuComm(this);
			} else if (ok) {
				b._skillLearnLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_SHOPFORSELL_WND:
			if (eventType == Const.CREATE_BAG_ENVET) {
				b.shopForSoldResolveBagItem(this);
			}
			break;
		case CtrlManager.CTRL_BUYSHOPFORSOLD_WND:
			if (ok) {
				b.buyShopForSoldLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_BUYSHOPFORSOLDLIST_WND:
			if (menu) {
				b.buyShopListMenuCommand(this);
			} else if (ok) {
				b2.buyListWndLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_ACCOUNTRESULT_WND:
			if (menu) {
				b2.accReMenuCtrl(this);
			} else if (ok) {
				b2.accountReLeftCtrl(this);
			} else if (eventType == 78003) { // 短信充值 confirmed: the picked amount's message goes by the device
				MyDataType[] sms = (MyDataType[]) BusinessTwo.m_screenTempVec.elementAt(getVarAt(4).getData());
				new SmsPoster().sendSmsDate(sms[2].toString(), sms[3].toString());
			}
			break;
		case CtrlManager.CTRL_TEAM_WND:
			if (menu) {
				b.teamMemberMenuCommand(this);
			} else {
				b.resolveTeamWinLogic(this, ok ? leftID : right ? rightID : obj.id, eventType);
			}
			return;
		case CtrlManager.CTRL_TEAM_APPLYLIST_WND:
			if (menu) {
				b.teamAplierMenuCommand(this);
			} else if (ok || right) {
				b.resolveTeamApplyListWinLogic(this, ok ? leftID : rightID);
			}
			return;
		case CtrlManager.CTRL_TEAM_TEAMSLIST_WND:
			if (menu) {
				b.teamListMenuCommand(this);
			} else if (ok || right) {
				b.resolveTeamsLeadersWinLogic(this, ok ? leftID : rightID);
			}
			return;
		case CtrlManager.CTRL_ARENACHALLENGER_WND:
			if (ok) {
				b2.arenaChLeftCtrl(this);
			} else if (right) {
				b2.arenaChRightCtrl(this, eventType);
			}
			return;
		case 128: // team-PK invitation: OK accepts (GameScreen mode 31), cancel refuses (32)
			if (left || right || ok && obj != null && (obj.id == 128004 || obj.id == 128005)) {
				boolean accept = left || !right && obj.id == 128004;
				CtrlManager.getInstance().closeCtrl(128);
				GameScreen.getInstance().notifyEvent(CtrlManager.getInstance().idWndtoidCtrl(3)
						+ (accept ? GameScreen.GAMESCREEN_TEAM_PK_ACCEPT : GameScreen.GAMESCREEN_TEAM_PK_REFUSE), this);
			}
			return;
		case 52: // 帮派主界面: an entry of its menu 52003
			if (ok && getfocusedID() == 52003) {
				b2.sYN_lookActiveLeftCtrl(this);
			}
			break;
		case 54: // 帮派成员
			if (menu) {
				b2.sYN_ctrlMenuCommand(this);
			} else if (ok) {
				b2.sYN_ctrlLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_SYNRANK_WND:
			if (menu) {
				b2.synRankMenuCommand(this);
			} else if (ok) {
				b2.synRankLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_EUDEMONUP_WND:
			if (answer == 3) { // the password for a pet of five stars or more: the pet picked in 47 to the second slot
				eud.eudemonUpAddPet(this, EntityManager.getEud(b.UseFoodWnd_getPetID(CtrlManager.getInstance().QueryCustomScreen(47))),
						(byte) 1, false);
			} else if (menu) {
				b.PetMenuCommand(eventType, this);
			} else if (ok || answer == 2) { // 2: 合成 confirmed (105008's box), sent as 105007 sends it
				b2.eudemonUp(this, answer == 2 ? eventType : key);
			}
			break;
		case CtrlManager.CTRL_AUTOBATTLE_WND:
			if (ok) {
				b2.setAutobattle(this);
			}
			break;
		case CtrlManager.CTRL_BATTLESETBUTTON_WND:
			if (ok) {
				b2.updateAutoButton(this, 107003, 107006);
			}
			break;
		case CtrlManager.CTRL_LOGININ_WND:
			if (ok || right) {
				b2.loginMenu(this, right ? Const.KEY_VALUE[0] : key);
			} else if (moved) {
				b2.loginMenu(this, 0);
			} else if (eventType == CtrlManager.getInstance().idWndtoidCtrl(CtrlManager.CTRL_LOGININ_WND) + 5) {
				b2.updateInfo(); // the offered update (CmdProcessor, 1504)
			}
			return;
		case CtrlManager.CTRL_LOGINHELP_WND:
			if (ok) {
				b2.loginHelpLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_EXITSCREEN_WND:
			// logged out: both soft keys quit, as the game screen's exit events do (61 at once, 60
			// through the exit address)
			if (left || right) {
				GameScreen.getInstance().notifyEvent(CtrlManager.getInstance().idWndtoidCtrl(3) + (left ? 61 : 60), this);
			}
			return;
		case CtrlManager.CTRL_REGISTER_WND:
			// Register goes to the account server (reached anew unless a game account is in use);
			// an edit takes its text from the input form.
			if (left) {
				if (getVarAt(0).getData() == 0) {
					b.LoginServer(false, null);
				}
				b.sendRegister_A(this);
				Engine.getInstance().tcpAccountPoster.start();
			} else if (ok && obj instanceof Edit) {
				Edit edit = (Edit) obj;
				InputForm.displayable(Const.other_str[375], edit.getChartLimit(), Edit.getType(edit.getTxtInputType()),
						edit.getString().toString(), this);
			}
			break;
		case CtrlManager.CTRL_SHORTCUT_WND:
			if (ok) {
				b2.OptionLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_SHORTCUTSET_WND:
			if (moved) {
				b.switchShortCutFocus(this); // a tab tapped: its list
			} else if (ok) {
				b.SHORTCUTSET_WND_LeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_REMOVEPOINT_WND:
			if (eventType == CtrlManager.getInstance().idWndtoidCtrl(CtrlManager.CTRL_REMOVEPOINT_WND) + 2) {
				b.sendRemovePacket(this);
			} else if (left) {
				b.addRemovePointMessage(this);
			}
			break;
		case CtrlManager.CTRL_SYNWAR_WND:
			if (ok && !left && obj instanceof Edit) { // a term of the declaration: the input form
				Edit term = (Edit) obj;
				InputForm.displayable("", term.getChartLimit(), Edit.getType(term.getTxtInputType()), term.getString().toString(), this);
			} else if (answer > 0) { // its confirmations 134001-134003 (synWarLeftCtrl)
				b2.synWarAnswer(this, answer);
			} else if (ok) {
				b2.synWarLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_EUD_SELECT_WND:
			if (ok) {
				b2.eudSelectLeftCtrl(this);
			}
			break;
		case CtrlManager.CTRL_OFFERREWARDTASK_WND:
			// 刷新's confirm (event 2, a tap) goes as the key: event 2 is taken for the menu's pick
			if (ok || eventType >= 1000) {
				b.offerRewardTaskLeft(this, obj.id == 159003 ? key : eventType);
			}
			break;
		case CtrlManager.CTRL_PLATWERATTRSWICHT_WND:
			if (ok && focusedCtrl != null && (focusedCtrl.id == 332005 || focusedCtrl.id == 332006)) {
				b.addSubtract_new(this);
			} else if (ok) {
				b.playerAttrSwicthLeftCtr(this);
			}
			break;
		case CtrlManager.CTRL_SYSTEMSET_WND:
			if (ok && getfocusedID() == 23001) {
				one.systemSetPick(this, ((StringList) getCtrl(23001)).getSel());
			}
			break;
		case CtrlManager.CTRL_GAMELIST_WND:
			if (ok) {
				GameScreen.getInstance().mainMenuPick(((StringList) getCtrl(372001)).getSel());
			}
			break;
		case CtrlManager.CTRL_WORLD_MAP_WND:
			if (menu) {
				MapWorld.getInstance().WorldMap_Menu();
			}
			break;
		case CtrlManager.CTRL_SPECIALCHOTHES:
			if (left && _getVarAt(0) != null && getVarAt(0).getData() == 3) { // 流量统计 (Business.openFlowDataWnd): 清除
				b.clearFlowData();
			}
			break;
		case CtrlManager.CTRL_WORLDMAPLIST_WND:
			if (menu) {
				b.worldmapListMenu(this);
			} else if (ok) {
				b.worldmapListPressOK(this);
			}
			break;
		default:
			break;
		}
		if (right) {
			CtrlManager.getInstance().closeCtrl(id / 1000);
		}
	}

	/** Number-key events (27 + digit) of a plain window. */
	public void notifyEventScreen(int eventType, ApiEventListener l) {
		if (id / 1000 == CtrlManager.CTRL_MAPFINDROAD_WND) {
			Business.getBusiness().mapFindRoadInit(this, eventType);
		}
	}

	/**
	 * Text typed in the input form lands in the focused edit, the focused button, or, for a
	 * focused grid, the caption cell two after the selected one (the cell the form was filled
	 * from); in the guild bulletin (53003 focused) it is the bulletin.
	 */
	public boolean processInput(String text, int type) {
		ScreenBase c = focusedCtrl;
		if (c instanceof Grid) {
			c = getScreenBase(this, c.id, 1002);
		}
		if (c != null && c.id == 53003) {
			// The guild bulletin's 编辑: the text is the bulletin (var 2) that 发布 sends.
			setVarAt(2, new MyString(text));
			BusinessTwo.getBusiness().sYN_bulletinTenetInit(this);
		} else if (c instanceof Edit) {
			((Edit) c).setEditString(text);
			if (c.id == 21001 || c.id == 21010 || c.id == 22002) {
				// The chat windows send the typed line at once.
				BusinessOne.getBusiness().sendChatMag(BusinessOne.getBusiness().m_ChatType);
			}
		} else if (c instanceof Button) {
			((Button) c).setText(text);
		} else {
			return false;
		}
		return true;
	}

	public void processInput(String name, String value) {
	}

	public void actionNotify(BattlePlayer player, int action, boolean flag) {
	}

	public void notifySynchData() {
	}

	public void receiveMsg(DataInputStream in) throws IOException {
	}

	public void receiveSocketMsg(byte[] data) throws IOException {
	}

	public void receiveError(String msg) {
	}
}
