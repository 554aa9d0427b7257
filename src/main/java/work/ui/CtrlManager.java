/*
 * Keeps the game's open windows as a stack of CustomScreen objects in m_setCustomScreen, with the
 * last element on top, and routes each frame's keys, touches and drawing through it. updatefocused
 * walks the stack from the top, gives input only to the topmost visible window, and records in
 * FullWndIndex where draw should start, so windows under a full-screen one are not painted.
 * openCtrl builds a window from a packed ui stream (a resource file, or zipped bytes left in
 * m_DataUi), reading the main screen and then a counted list of controls, and pushes it on top. A
 * window number times 1000 is its screen id, and control ids inside a window continue that range,
 * such as 3001 in window 3. The class also times idle input to report an away state, maps the
 * on-screen stick to direction keys, and offers message and edit box helpers.
 */
package work.ui;

import base.math.ZipMe;
import base.utils.HttpPoster;
import base.utils.MyBoolean;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.ApiEventListener;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.User;
import work.twmain.Business;
import work.twmain.BusinessTwo;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.twmain.PacketProcess;

public class CtrlManager {
	/**
	 * Index in the stack of the topmost visible full-screen window, written by updatefocused and
	 * used by draw as its first index; 0 means draw from the bottom.
	 */
	public static byte FullWndIndex = 0;
	/**
	 * 字符串控件选择的id
	 */
	public static int subCtrlID;
	/**
	 * Cleared together with subCtrlID by closeCtrl when the window that owns the string selection
	 * is closed.
	 */
	public static int[][] strCtrlID;
	
	/**
	 * Window numbers; a window's screen id is its number times 1000, so CTRL_GAMESCREEN_WND opens
	 * screen 3000 and its controls use ids such as 3001. The values are not contiguous, and the
	 * declaration order does not follow them.
	 */
	public static final int CTRL_NONE_WND = 0;
	public static final int CTRL_EDITBOX_WND = 1;
	public static final int CTRL_LOGIN_WND = 2;
	public static final int CTRL_GAMESCREEN_WND = 3;
	public static final int CTRL_STORAGECTRL_WND = 4;
	public static final int CTRL_ITEMCTRL_WND = 5;
	public static final int CTRL_NPCDIALOG_WND = 6;
	public static final int CTRL_SHOPSCREEN_WND = 7;
	public static final int CTRL_PLAYERSTATUS_WND = 8;
	public static final int CTRL_SEESCREEN_WND = 9;
	public static final int CTRL_CTATEROLE_WND = 10;
	public static final int CTRL_APPRAISAL_WND = 11;
	public static final int CTRL_FRIENDS_WND = 12;
	public static final int CTRL_RECESS_WND = 13;//资源采集
	public static final int CTRL_AROUNDUSER_WND = 15;//周围玩家列表
	public static final int CTRL_DISCONNECT_WND = 16;//断开服务器
	public static final int CTRL_DIJOU_WND = 17;
	public static final int CTRL_SEEPLAYER_WND = 18;//查看玩家信息
	public static final int CTRL_GIFTITEMG_WND = 19;//礼物购买界面
	public static final int CTRL_BUSINESS_WND = 20;//交易界面
	public static final int CTRL_CHATSCREEN_WND = 21;//聊天界面
	public static final int CTRL_MONOGAMYCHAT_WND = 22;
	
	public static final int CTRL_SYSTEMSET_WND = 23; // 系统设置界面
	
	public static final int CTRL_BATTLES_WND = 24; // 战斗界面
	
	public static final int CTRL_BATTLESKILLLIST_WND = 26; // 战斗叶卡技能列表界面
	public static final int CTRL_BATTLESPET_WND = 27; // 战斗宠物列表
	public static final int CTRL_CURRENYMENU_WND = 28; // 货币菜单
	public static final int CTRL_CURRENYMENU_LEVETWO_WND = 29; // 货币菜单
	public static final int CTRL_CURRENYMENU_LEVETHREE_WND = 30; // 货币菜单
	
	public static final int CTRL_AUTOBATTLE_WND = 108;//战斗自动选择界面
	
	
	public static final int CTRL_LOGINHELP_WND = 110; // 登陆助手
	public static final int CTRL_LOGININ_WND = 109; // 登陆界面

	public static final int CTRL_MESSAGEBOX_WND = 50; // 消息盒子
	public static final int CTRL_MADEEQUIP_1_WND = 57; // 装备打造1
	
	public static final int CTRL_BATTLESETBUTTON_WND = 107; // 战斗装备,聊天等按键设置
	

	
	public static final int CTRL_REGISTER_WND = 114;	// 登陆界面-注册
	
	public static final int CTRL_PETSEACH_WND = 112;	// 宠物查看
	
	public static final int CTRL_PETSELL_WND = 111;	// 宠物出售
	
	public static final int CTRL_PKGAME_WND = 113;	// Pk界面选择
	
	public static final int CTRL_MAPFINDROAD_WND = 45;

	public static final int CTRL_USEFOOD_WND = 47; // 使用食物
	public static final int CTRL_CURRENTMAP_WND = 46;

	public static final int CTRL_EUDEMONCTRL_WND = 48; // 幻兽操作界面
	public static final int CTRL_COPIES_ITEM_WND = 97; //副本子界面

	public static final int CTRL_TRAININGINFO_WND = 58;

	public static final int CTRL_ARENADES_WND = 65;
	
	public static final int CTRL_PROFRESSIONTASK_WND = 64;

	public static final int CTRL_MAILCTRL_WND = 104; // 邮箱主界面

	public static final int CTRL_EUD_SELECT_WND = 138; // 幻兽筛选界面
	public static final int CTRL_EUDEMONLOOK_WND = 106; // 查看幻兽界面
	public static final int CTRL_EUDEMONUP_WND = 105; // 幻兽升级
	public static final int CTRL_FORMULA_STUDY_WND = 149;// 配方研究界面
	public static final int CTRL_TWICE_WND = 148;
	public static final int CTRL_SEESCREEN2_WND = 158;
	public static final int CTRL_ADDMATERIAL_WND = 51; // 打造新装备加材料界面
	
	public static final int CTRL_ACCOUNTRESULT_WND = 78; // 结算界面
	public static final int CTRL_CLASSBUILD_WND = 90;	// 建立公会界面
	
	public static final int CTRL_CALENDAR_LIST_WND = 88;	// 日历表
	public static final int CTRL_CALENDAR_DETAIL_WND = 89;	// 日历详细列表界面
	
	public static final int CTRL_SHOWUPDATE_WND = 87;	// 提示升级
	
	public static final int CTRL_OFFERREWARDTASK_WND = 159;	// 悬赏界面
	public static final int CTRL_SHOPFORSELL_WND = 70; // 购买商品列表
	public static final int CTRL_BUYSHOPFORSOLD_WND = 71; // 出售物品列表
	public static final int CTRL_BUYSHOPFORSOLDLIST_WND = 72; // 出售物品详细信息
	
	public static final int CTRL_TEAM_WND = 80; // 组队界面
	public static final int CTRL_TEAM_APPLYLIST_WND = 81; // 申请列表
	public static final int CTRL_TEAM_TEAMSLIST_WND = 82; // 队列列表
	
	public static final int CTRL_SYNBULLETIN_WND = 53;		// 公会公告
	public static final int CTRL_SYNCTRL_WND = 54;			// 公会主界面
	public static final int CTRL_SYNWAR_WND = 134;			// 公会战争主描述界面
	public static final int CTRL_SYNRANK_WND = 92;		// 公会的排行榜
	public static final int CTRL_MONEYBUSINESS_WND = 96;	// 交易精灵的金钱交易ID

	public static final int CTRL_SYSHELP_WND = 118;	// 帮提主界面
	public static final int CTRL_PERTITLE_WND = 189;		// 人物称号界面
	public static final int CTRL_HORN_WND = 151;		// 传送号角
	public static final int CTRL_SWORN = 119;			// 加入发誓
	public static final int CTRL_ARENACHALLENGER_WND = 91;	// 竞技场挑战者
	
	public static final int CTRL_PLAYERASKPK_WND = 128;		// pk请求被挑战界面
	
	public static final int CTRL_CARDSTORAGE_WND = 241;	// 包裹格子界面
	
	public static final int CTRL_BAGSCREEN_WND = 93;
	
	public static final int CTRL_INPUTOK_WND = 238;	// 确认对话框
	
	public static final int CTRL_CURRENCYBOX_WND = 217;	// 货币选项框
	
	public static final int CTRL_ANIMATION_WND = 116; 	// 变身动画词
	
	public static final int CTRL_LITTLESCREEN_WND = 117; 	//电池界面
	
	public static final int CTRL_SHORTCUT_WND = 120; // 快捷栏
	public static final int CTRL_SHORTCUTSET_WND = 121; // 快捷栏设置
	
	public static final int CTRL_REMOVEPOINT_WND = 122;	// 洗点界面
	
	public static final int CTRL_PETLIVE_WND = 125; // 宠物列表
	
	public static final int CTRL_PETLIST_WND = 200; // 宠物管理
	public static final int CTRL_PETBATTLE_WND = 203; // 宠物管理
	public static final int CTRL_PETAUTOSYNTHESIS_WND = 215; // 宠物自动合成
	
	public static final int CTRL_MARRY_WND = 157; // 求婚传柬 花束
	public static final int CTRL_MARRYTIMT_WND = 145; // 婚礼时间
	public static final int CTRL_TEMPFRIEND_WND = 146;
	
	public static final int CTRL_ACCBIND_WND = 139;
	
	public static final int CTRL_SPECIALCHOTHES = 102; // 特别的服饰界面
	
	public static final int CTRL_WARFIELD_INFO_WND = 141; //战场信息界面
	
	public static final int CTRL_PAWNOPENING_WND = 261;	// 打开典当行
	
	public static final int CTRL_EXITSCREEN_WND = 248;	// 退出界面
	
	public static final int CTRL_WORLD_MAP_WND = 210;	// 世界地图
	
	public static final int CTRL_WORLDMAPLIST_WND = 386;
	
	public static final int CTRL_MAINMENUTASKDESCRIBE_WND = 74;			//主菜单的积分显示界面
	
	public static final int CTRL_BatchSale_WND = 320;			//批量出售
	
	public static final int CTRL_HelpMess_WND = 266;
	
	public static final int CTRL_PLATWERATTRSWICHT_WND = 332;
	
	public static final int CTRL_SeeAll_SKill_WND = 341;
	
	public static final int CTRL_GAMELIST_WND = 372;
	public static final int CTRL_GAMELIST2_WND = 373;
	public static final int CTRL_GAMELIST3_WND = 374;
	
	/**
	 * Bit flags for openCtrl's ucMode: OPEN_FOLD keeps the other windows and only replaces an
	 * earlier copy of this one, while OPEN_SHOW makes the window active. OPEN_FOLD_AND_SHOW is 3.
	 */
	public static final byte OPEN_FOLD = 0x01;
	public static final byte OPEN_SHOW = 0x02;
	public static final byte OPEN_FOLD_AND_SHOW = OPEN_FOLD | OPEN_SHOW;
	
	/**
	 * These have the same values as OPEN_FOLD and OPEN_SHOW; passing exactly 2 to openCtrl also
	 * closes every other window first, including the game screen.
	 */
	public static final byte OPEN_FOLD_AND_UNSHOW = 0x01;
	public static final byte OPEN_UNFOLD_AND_SHOW = 0x02;
	public static final int CTRL_LOGIN_TEMPO_WND = 61; // 登陆
	
	/**
	 * Holds System.currentTimeMillis() from when the current idle stretch began, or 0 while no
	 * stretch is being timed; see isLeaveStatue.
	 */
	public static long tempCurrTime = 0; // 记录挂机开始计时
	public static boolean STATUS_USER_STOP = false;
	
	/**
	 * Compressed ui bytes that the next loadData uses instead of reading a resource file. That
	 * call consumes them and sets them back to null, and openCtrl discards them when the window is
	 * already open.
	 */
	public static byte[] m_DataUi = null;
	/**
	 * While this is true, openCtrl refuses to open anything and returns null; a successful open
	 * sets it back to false.
	 */
	public static boolean m_DataOpen = false;
	/**
	 * 本次更新中是否还未处理过可见窗口
	 */
	public static boolean bDrawFirst = true;
	/**
	 * Copied once when the class is initialized, not kept in step with User.walk_dir_change.
	 */
	public static boolean walk_dir_change_temp = User.walk_dir_change;

	public byte loop;
	/**
	 * Open windows, bottom first; the element at size()-1 is the top window that receives input.
	 * clean sets this to null.
	 */
	public Vector m_setCustomScreen;
	public static int temp = 0;
	/**
	 * Created on the first getInstance call, without synchronization.
	 */
	private static CtrlManager s_ctrlMgr;
	
	public static CtrlManager getInstance () {
		if (s_ctrlMgr == null) {
			s_ctrlMgr = new CtrlManager ();
		}
		return s_ctrlMgr;
	}

	/**
	 * Called with the current frame's input: key and clickKey are 0 and both coordinates are -1
	 * when nothing was pressed or touched. With no input and the user's effect bit 0x2000 clear,
	 * it starts a timer. Once the whole minutes elapsed exceed the gap read from m_InfoData
	 * element 49, it sends packet 1006 with mode 13 and value 1 and restarts the timer. For a gap
	 * of 5, the packet goes out after 6 full minutes, because 5 minutes 59 seconds divides down to
	 * 5. Any input sends value 0 if the bit is set and a timer was running, then stops the timer.
	 */
	public void isLeaveStatue(int key,int clickKey,int nKeyx,int nKeyy){
		if(EntityManager.s_pUser != null){
			int tempLeaveGap = ((MyDataType)EntityManager.s_pUser.m_InfoData.elementAt(49)).getData();
			if (key == 0 && clickKey == 0 && nKeyx == -1 && nKeyy == -1
					&&((EntityManager.s_pUser.getEffect()&0x2000) == 0)) {
				if (tempCurrTime == 0) {
					tempCurrTime = System.currentTimeMillis();
				}
				// While the engine is in state 128 the timer is held at zero, so that time never
				// counts toward the gap.
				if (Engine.getInstance().isCurrentState(128)) {
					tempCurrTime = 0;
				}
				// 如果持续了一段时间 则替换为待机状态
				if (tempCurrTime != 0 && ((System.currentTimeMillis() - tempCurrTime)/60000 > tempLeaveGap)) {
					// 发送离开状态 (13 是离开状态功能的mode)
					PacketProcess.getInstance().createPacket(1006,
							new MyByte((byte) 13), new MyByte((byte) 1));
					// Restarting the timer instead of clearing it keeps tempCurrTime nonzero,
					// which lets the next input send the cancel packet once bit 0x2000 has been
					// set.
					tempCurrTime = System.currentTimeMillis();
				}
			} else if (key != 0 || clickKey != 0 || nKeyx != -1 || nKeyy != -1) {
				if ((EntityManager.s_pUser.getEffect()&0x2000) != 0 && tempCurrTime != 0) {
					// 取消离开状态功能
					PacketProcess.getInstance().createPacket(1006,new MyByte((byte) 13), new MyByte((byte) 0));
				}
				// Any input ends the idle stretch; the next idle frame starts a new one.
				tempCurrTime = 0;
			}
		}
		
	}

	/**
	 * Runs once, from the first getInstance call; it prepares the box images and an empty stack.
	 */
	public CtrlManager () {
		Utils.initBoxImg();
		m_setCustomScreen = new Vector (5);

	}
	
	/**
	 * Walks the stack from the top down so that removeElementAt does not shift entries still to be
	 * visited, and every entry with this screen id is affected. With bHide the window is only
	 * deactivated and left in place, and bDestroy is ignored. Otherwise the entry is removed, with
	 * destroy called first only when bDestroy is set, so setMainScreen and openCtrl can move a
	 * window without tearing it down.
	 */
	private void removeCtrlScreen (int idCtrlScreen, boolean bHide, boolean bDestroy) {
		for (int i = getCtrlScreenAmount () - 1; i >= 0; i--) {
			CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (i);
			if (pCustomScreen != null && pCustomScreen.id == idCtrlScreen) {
				if (bHide) {
					pCustomScreen.setActive (false);
				} else {
					if (bDestroy) {
						pCustomScreen.destroy ();	
					}
					m_setCustomScreen.removeElementAt (i);
					System.gc();
				}
			}
		}
	}
	
	/**
	 * 得到当前界面的ID
	 * **/
	public int getTopWnd(){
		// With no window open the result is 0, which is CTRL_NONE_WND.
		if (m_setCustomScreen.size() == 0){
			return 0;
		}
		CustomScreen pcs = (CustomScreen)m_setCustomScreen.elementAt(m_setCustomScreen.size()-1);
		// Example: a top screen with id 21000 gives 21, the chat window.
		return pcs.id / 1000;
	}
	/**
	 * Runs one input frame for the stack. Screens are visited from the top, and each one whose
	 * visibility bit 1 is set is updated, but only the first of those gets the real key and touch
	 * values. A touch is first tried against the scroll, soft key, menu and icon regions; each hit
	 * becomes a key value and skips the rest of that window's handling. Exceptions are printed and
	 * end the frame.
	 */
	public void updatefocused (int key, int clickKey, int nKeyx, int nKeyy)
	{
		try {
		int nAmount = getCtrlScreenAmount ();
		bDrawFirst = true;
		// Reset each frame. The loop sets it, while flag is 4 or 5, to the index of the first
		// full-screen visible window it meets from the top, and only while it is still 0, so a
		// window at index 0 behaves like no hit. The contains test skips screens that an update
		// has just closed.
		FullWndIndex=0;
		// The second bound is checked on each pass because an update can close windows and shrink
		// the vector below i.
		for (int i = nAmount - 1; i >= 0 && i < getCtrlScreenAmount(); i--) {
			CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (i);
			if ((pCustomScreen.STATE_SCREENBASE_ATTRBASE & 1) != 0) {
				// 只有最上层的可见窗口接收按键和触屏
                if(bDrawFirst){
                	bDrawFirst = false;
                	// 触屏点击
                	if(key == 0 && clickKey == 0 && nKeyx != -1 && nKeyy != -1){
                		// Tests a 10 pixel wide strip ending at offx2, across the whole height, as
                		// a scroll bar; a nonzero result is fed to the window as both key values.
                		int unclickKey = Utils.touchScroll(nKeyx, nKeyy, MyGameCanvas.offx2 -10,0,10,
							MyGameCanvas.ch, pCustomScreen.wnd_height, 
							pCustomScreen.scrollpy + 20, -1);
                		if (unclickKey != 0) {
                			pCustomScreen.update(unclickKey,unclickKey,nKeyx,nKeyy);
                			continue;
                		}
                		// Flags 4 and 5 take the second branch below. Other flags check the soft
                		// keys only when no login, role creation, login-in or login help window is
                		// open and the game screen exists.
                		if(MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5){
                			if(getInstance().QueryCustomScreen(CTRL_LOGIN_WND) == null
                					&& getInstance().QueryCustomScreen(CTRL_CTATEROLE_WND) == null
                					&& getInstance().QueryCustomScreen(CTRL_LOGININ_WND) == null
                					&& getInstance().QueryCustomScreen(CTRL_LOGINHELP_WND) == null){
                				if(getInstance().QueryCustomScreen(CTRL_GAMESCREEN_WND) != null){
                					// Touches in the right soft key region become
                					// Const.KEY_VALUE[0], and touches in the left region become
                					// KEY_VALUE[1].
                					if(Utils.checkRightSoftKeyRegion(nKeyx, nKeyy)){
                						pCustomScreen.update(0,Const.KEY_VALUE[0],nKeyx,nKeyy);
                						continue;
                					}
                					if(Utils.checkLeftSoftKeyRegion(nKeyx,nKeyy)){
                						pCustomScreen.update(0,Const.KEY_VALUE[1],nKeyx,nKeyy);
                						continue;
                					}
                					// On the game screen (id 3000), a tap on the main menu region
                					// toggles control 3001, and taps on the role or pet icon call
                					// shortCutWndAction with 2 or 4. Other windows map their left
                					// and right arrow regions to KEY_VALUE[7] and [8].
                					if(pCustomScreen.id == 3000){
                						// 主菜单的展开和收起
                						if(Utils.checkMainMenu(nKeyx, nKeyy)){
                							if(pCustomScreen.getCtrl(3001).isVisible()){
                								pCustomScreen.disactiveCtrl(3001);
                								continue;
                							}
                							pCustomScreen.activeCtrl(3001, true);
                							continue;
                						}
                						if(Utils.checkRoleIcon(pCustomScreen, nKeyx, nKeyy)){
                							GameScreen.getInstance().shortCutWndAction(2);
                							continue;
                						}
                						if(Utils.checkPetIcon(pCustomScreen, nKeyx, nKeyy)){
                							GameScreen.getInstance().shortCutWndAction(4);
                							continue;
                						}
                					}else{
                						if(Utils.checkLeftKey(pCustomScreen, nKeyx, nKeyy)){
                							pCustomScreen.update(0,Const.KEY_VALUE[7],nKeyx,nKeyy);
                							continue;
                						}
                						if(Utils.checkRightKey(pCustomScreen, nKeyx, nKeyy)){
                							pCustomScreen.update(0,Const.KEY_VALUE[8],nKeyx,nKeyy);
                							continue;
                						}
                					}
                				}
                			}else if(Utils.checkLeftSoftKeyRegion1(nKeyx, nKeyy)){
                				pCustomScreen.update(0,Const.KEY_VALUE[1],nKeyx,nKeyy);
                			}else if(Utils.checkRightSoftKeyRegion1(nKeyx, nKeyy)){
                				pCustomScreen.update(0,Const.KEY_VALUE[0],nKeyx,nKeyy);
                			}
                		}else{
                			if(Utils.checkRightSoftKeyRegion(nKeyx, nKeyy)){
                				System.out.println("R_____KEY_RIGHTSOFT__");
                				pCustomScreen.update(0,Const.KEY_VALUE[0],nKeyx,nKeyy);
                				continue;
                			}
                			// The game screen's menu button 3043 lies in the left soft key's corner and wins it.
                			ScreenBase menuBtn = pCustomScreen.id == 3000 ? pCustomScreen.getCtrl(3043) : null;
                			// This way a tap inside the visible button 3043 is left to the
                			// button's own handling instead of being read as the left soft key.
                			if(Utils.checkLeftSoftKeyRegion(nKeyx,nKeyy) && !(menuBtn != null && menuBtn.isVisible()
                					&& Utils.IsInRect(nKeyx, nKeyy, menuBtn.px, menuBtn.px + menuBtn.width, menuBtn.py, menuBtn.py + menuBtn.height))){
                				pCustomScreen.update(0,Const.KEY_VALUE[1],nKeyx,nKeyy);
                				continue;
                			}
                			if(Utils.checkLeftKey(pCustomScreen, nKeyx, nKeyy)){
                				pCustomScreen.update(0,Const.KEY_VALUE[7],nKeyx,nKeyy);
                				continue;
                			}
                			if(Utils.checkRightKey(pCustomScreen, nKeyx, nKeyy)){
                				pCustomScreen.update(0,Const.KEY_VALUE[8],nKeyx,nKeyy);
                				continue;
                			}
                			// getTopWnd looks at the last stack entry whether it is visible or
                			// not, so these shortcuts need the game screen to be that entry.
                			if(Utils.checkRoleIcon(pCustomScreen, nKeyx, nKeyy) && getTopWnd()==3){
                				GameScreen.getInstance().shortCutWndAction(2);
                				continue;
                			}
                			if(Utils.checkPetIcon(pCustomScreen, nKeyx, nKeyy) && getTopWnd()==3){
                				GameScreen.getInstance().shortCutWndAction(4);
                				continue;
                			}
                			// A tap on the update prompt's right region closes
                			// CTRL_SHOWUPDATE_WND.
                			if(Utils.checkShowUpdateRight(pCustomScreen, nKeyx, nKeyy)){
                				getInstance().closeCtrl(CTRL_SHOWUPDATE_WND);
                				continue;
                			}
                		}
                		// Last chance for a touch: Engine.screenCtrlTouch reports whether it
                		// consumed the tap.
                		if (Engine.getInstance().screenCtrlTouch(pCustomScreen, nKeyx, nKeyy)) {
                			continue;
                		}
                	}
                	// 主界面快捷栏的数字键映射为方向键
                	if (pCustomScreen.getID()/1000 == CTRL_GAMESCREEN_WND
                			&& !pCustomScreen.getCtrl(3001).isVisible()
                			&& !pCustomScreen.getCtrl(3009).isVisible()
                			&& EntityManager.m_shortCutDB.size() > 0) {
                		// This applies only when the main menu (3001) and control 3009 are hidden
                		// and shortcuts exist. consoleDirectKeys results 12 to 15 become
                		// KEY_VALUE[2] to [5] and are written back to the canvas as the serial key
                		// code. Any other result leaves the keys unchanged.
                		switch (Business.getBusiness().consoleDirectKeys(
                				MyGameCanvas.numberKeyCode ,MyGameCanvas.getInstance().m_serialKeyCode)) {
                		case 12:
                			clickKey = Const.KEY_VALUE[2];
                			MyGameCanvas.getInstance().m_serialKeyCode = (short) clickKey;
                			key = clickKey;
                			break;
                		case 13:
                			clickKey = Const.KEY_VALUE[3];
                			MyGameCanvas.getInstance().m_serialKeyCode = (short) clickKey;
                			key = clickKey;
                			break;
                		case 14:
                			clickKey = Const.KEY_VALUE[4];
                			MyGameCanvas.getInstance().m_serialKeyCode = (short) clickKey;
                			key = clickKey;
                			break;
                		case 15:
                			clickKey = Const.KEY_VALUE[5];
                			MyGameCanvas.getInstance().m_serialKeyCode = (short) clickKey;
                			key = clickKey;
                			break;
                		default:
                			break;
                		}
                	}
                	// Receives clickKey after any remapping above.
                	pCustomScreen.getStringListNum (clickKey , pCustomScreen);
                	// While a number key is down, the canvas's stored key codes replace the values
                	// passed in, including any remapped direction.
                	if(MyGameCanvas.numberKeyCode != 0){
                		key = MyGameCanvas.getInstance().m_serialKeyCode;
                		clickKey = MyGameCanvas.getInstance().m_clickKeyCode;
                	}
                	pCustomScreen.update (  key, clickKey, nKeyx, nKeyy );
                } else{
                	// Visible screens below the top one still run their per-frame update but see
                	// no input.
                	pCustomScreen.update (  0,0, -1, -1 );
                }
				//调整全屏和半屏互相调用时半屏在最底下
				if(m_setCustomScreen.contains(pCustomScreen))
					if( isFullWnd(pCustomScreen.id/1000)&&(MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5))
						if(FullWndIndex==0)
							FullWndIndex=(byte)i;
			}
		}
		
		} catch (Exception e) {
			// A failure in any window's update stops processing for this frame, so screens lower
			// in the stack are not updated.
			e.printStackTrace();
		}
	}
	
	/**
	 * 如果点到空白区域，关闭菜单
	 */
	public void closeListAndTile(int nKeyx,int nKeyy){
		// Acts only on the top window, and only for taps inside the offx1..offx2, offy1..offy2
		// area while the game screen is open; the point is handed to that window's getNewfocus.
		if(m_setCustomScreen != null && m_setCustomScreen.size() > 0){
			CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (m_setCustomScreen.size() - 1);
			if(pCustomScreen != null && 
					Utils.IsInRect (nKeyx, nKeyy, MyGameCanvas.offx1, MyGameCanvas.offx2, MyGameCanvas.offy1, MyGameCanvas.offy2)){
				if(QueryCustomScreen(CTRL_GAMESCREEN_WND) != null){
					pCustomScreen.getNewfocus(nKeyx, nKeyy);
				}
			}
		}
	}
	
	/**
	 * Returns true when the touch was taken as a scroll of the top window. The game screen,
	 * login-in, battle, battle skill list and auto battle windows never scroll here, and neither
	 * does role creation while control 10016 is hidden. Utils.bool is set first, whatever the
	 * outcome.
	 */
	public boolean updateScreenScroll(int nKeyx,int nKeyy,boolean isbool){
		if(m_setCustomScreen == null || m_setCustomScreen.size() == 0){
			return false;
		}
		Utils.bool=isbool;
		CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (m_setCustomScreen.size() - 1);
		if(pCustomScreen.id / 1000 == CTRL_GAMESCREEN_WND || pCustomScreen.id / 1000 == CTRL_LOGININ_WND || pCustomScreen.id / 1000 == CTRL_BATTLES_WND
				|| (pCustomScreen.id / 1000 == CTRL_CTATEROLE_WND && !pCustomScreen.getCtrl(10016).isVisible())
				|| pCustomScreen.id / 1000 == CTRL_BATTLESKILLLIST_WND || pCustomScreen.id / 1000 == CTRL_AUTOBATTLE_WND
			){
			return false;
		}
				if(nKeyx != -1 && nKeyy != -1){
					short key=0;
					// Login (2), role creation (10) and register (114) scroll over the full canvas
					// width; other windows scroll only between offx1 and offx2. A nonzero key goes
					// to ctrlMoveUpdate together with the window number.
					if(pCustomScreen.id/1000 == 2 || pCustomScreen.id/1000 == 10 || pCustomScreen.id/1000 == 114){
					 key=Utils.touchScroll (nKeyx, nKeyy, 0,0, MyGameCanvas.cw, MyGameCanvas.ch,
				 			pCustomScreen.wnd_height, pCustomScreen.scrollpy + 20,-1);	
					}else{
						key=Utils.touchScroll (nKeyx, nKeyy, MyGameCanvas.offx1,0, MyGameCanvas.offx2-MyGameCanvas.offx1, MyGameCanvas.ch,
					 			pCustomScreen.wnd_height, pCustomScreen.scrollpy + 20,-1);
					}
					if(key != 0){
						pCustomScreen.ctrlMoveUpdate(nKeyx, nKeyy,key,pCustomScreen.id/1000);
						return true;
					}else{
						return false;
					}
				}
				return false;
			
	}
	
	/**
	 * Needs at least one open window, because an empty stack makes elementAt(-1) throw. Game,
	 * login-in and battle screens ignore the call.
	 */
	public void updateScreenScroll(boolean isbool,int v){
		CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (m_setCustomScreen.size() - 1);
		if(pCustomScreen.id / 1000 != CTRL_GAMESCREEN_WND && pCustomScreen.id / 1000 != CTRL_LOGININ_WND && pCustomScreen.id / 1000 != CTRL_BATTLES_WND){
			pCustomScreen.ctrlMoveUpdate1(isbool,v);
		}
	}
	/**
	 * 手指定位摇杆：检查反应区域，检查触摸是否在区域
	 */
	public void KeyPosrocker(int nKeyx,int nKeyy){
		if(m_setCustomScreen == null || m_setCustomScreen.size() <= 0){
			return;
		}
		CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (m_setCustomScreen.size() - 1);
		int x1=MyGameCanvas.x1;
		int y1=MyGameCanvas.y1;
		int y2=MyGameCanvas.y2;
		int x2=MyGameCanvas.x2;
		// Ignores the login, login-in and battle screens, and any touch outside the x1..x2, y1..y2
		// stick area.
		if(pCustomScreen.id / 1000 == CTRL_LOGIN_WND || pCustomScreen.id / 1000 == CTRL_LOGININ_WND || pCustomScreen.id / 1000 == CTRL_BATTLES_WND || 
				!Utils.IsInRect(nKeyx, nKeyy, x1, x2, y1, y2)){
			return;
		}
		// The marker is placed 15 pixels up and left of the finger, and it is kept from sliding
		// below the stick's bottom edge.
		MyGameCanvas.rokerPointX=nKeyx-15;
		MyGameCanvas.rokerPointY=nKeyy-15;
		if(MyGameCanvas.rokerPointY>y2){
			MyGameCanvas.rokerPointY=y2-15;
		}
		// The first matching band wins. Within 40 pixels of the top edge and 40 pixels inside both
		// sides gives KEY_VALUE[4]; the left or right half of the middle gives [2] or [3]; the
		// bottom band gives [5]. Corner boxes, on the game screen only, give the same keys with
		// walk_dir_change set. Example with x1 0, x2 120, y1 200 and y2 300: a touch at (60, 210)
		// hits the top band, and a touch at (20, 250) hits the left half.
		int key=0;
		if((nKeyx>(x1+40)&&nKeyx<(x2-40))&&(nKeyy>y1-40&&nKeyy<y1+40)){
			key = Const.KEY_VALUE[4];
			User.walk_dir_change=false;
		}else if((nKeyx>x1&&nKeyx<(x1+x2)/2)&&(nKeyy>y1+40&&nKeyy<y2-40)){
			key = Const.KEY_VALUE[2];
			User.walk_dir_change=false;
		}else if((nKeyx>(x1+x2)/2&&nKeyx<x2)&&(nKeyy>y1+40&&nKeyy<y2-40)){
			key = Const.KEY_VALUE[3];
			User.walk_dir_change=false;
		}else if((nKeyx>(x1+40)&&nKeyx<(x2-40))&&(nKeyy>y2-40&&nKeyy<y2+40)){
			key = Const.KEY_VALUE[5];
			User.walk_dir_change=false;
		}else if((nKeyx>x1&&nKeyx<(x1+40))&&(nKeyy>y1-40&&nKeyy<y1+40)&&pCustomScreen.id/1000 == 3){
			User.walk_dir_change=true;
			key = Const.KEY_VALUE[2];
		}else if((nKeyx>(x1+x2)/2&&nKeyx<x2)&&(nKeyy>y2-40&&nKeyy<y2+40)&&pCustomScreen.id/1000 == 3){
			User.walk_dir_change=true;
			key = Const.KEY_VALUE[3];
		}else if((nKeyx>(x1+x2)/2&&nKeyx<x2)&&(nKeyy>y1-40&&nKeyy<y1+40)&&pCustomScreen.id/1000 == 3){
			User.walk_dir_change=true;
			key = Const.KEY_VALUE[4];
		}else if((nKeyx>x1&&nKeyx<(x1+40))&&(nKeyy>y2-40&&nKeyy<y2+40)&&pCustomScreen.id/1000 == 3){
			User.walk_dir_change=true;
			key = Const.KEY_VALUE[5];
		}
	    // Both canvas key codes are written, so a touch outside every band sets them to 0.
	    MyGameCanvas.getInstance().m_serialKeyCode = MyGameCanvas.getInstance().m_clickKeyCode = (short) key;
	}
	/**
	 * 是否为满屏显示窗口
	 */
	public boolean isFullWnd(int WndID){
		// Returns false for the listed window numbers and true for every other number, known or
		// not. In flags 4 and 5, windows that return true make draw skip what lies beneath them.
		switch(WndID){
		case CTRL_EDITBOX_WND:   //输入信息
		case CTRL_GAMESCREEN_WND: 
		case CTRL_NPCDIALOG_WND: 
		case CTRL_BATTLES_WND:       //战斗界面
		case CTRL_BATTLESKILLLIST_WND:
		case CTRL_BATTLESPET_WND:
		case CTRL_CURRENYMENU_WND: // 货币菜单
		case CTRL_CURRENYMENU_LEVETWO_WND: // 货币菜单
		case CTRL_CURRENYMENU_LEVETHREE_WND: // 货币菜单
		case CTRL_MESSAGEBOX_WND:
		case CTRL_PROFRESSIONTASK_WND:
		case CTRL_SHOWUPDATE_WND:		// 提升界面
		case CTRL_ARENACHALLENGER_WND:	// 竞技场+-按钮
		case CTRL_BAGSCREEN_WND:
		case CTRL_AUTOBATTLE_WND:    //自动战斗方式
		case CTRL_ANIMATION_WND:		// 变身动画词条
		case CTRL_LITTLESCREEN_WND:		// 电池界面
		case CTRL_PLAYERASKPK_WND:		// pk请求被挑战界面
		case CTRL_TWICE_WND:
		case CTRL_HORN_WND:
		case CTRL_MARRY_WND:
		case CTRL_CURRENCYBOX_WND:		// 货币选项框
		case 231:
		case CTRL_INPUTOK_WND:			// 确认对话框
		case 250:
		case CTRL_HelpMess_WND:
		case CTRL_GAMELIST_WND:
		case CTRL_GAMELIST2_WND:
		case CTRL_GAMELIST3_WND: {
			return false;
		}
		default :{
			return true;
		}
		
		}
		
		
	}
	
	/**
	 * 获得窗口的数量
	 */
	public int getCtrlScreenAmount () {
		return m_setCustomScreen.size ();
	}
	
	
	
	/**
	 * Paints visible windows from FullWndIndex up to the top, so later entries cover earlier ones.
	 * An open battle window forces painting from index 0. An exception from a window's draw ends
	 * the call at once, skipping the guide art and the messages below.
	 */
	public void draw (Graphics g) {
			int nAmount = getCtrlScreenAmount ();

			if(QueryCustomScreen(CTRL_BATTLES_WND) != null)
				FullWndIndex=0;


				for (int i = FullWndIndex; i < getCtrlScreenAmount(); i++) {
					CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (i);
					if (i <= m_setCustomScreen.size() - 1 && (pCustomScreen.STATE_SCREENBASE_ATTRBASE & 1) != 0) {
						try {
							pCustomScreen.draw (g);	
						} catch (Exception e) {
							return;
						}
					}
				}
		 // For users at level 10 or below, guide art points at the help window (266). When window
		 // 74 is on top with control 74006 visible, the art also points at that control and frames
		 // it with two rectangles. The control's y is shifted by the window's scroll offset
		 // CustomScreen.m_MovePy[74], and the clip keeps the art out of the top and bottom 30
		 // pixels.
		 if(EntityManager.s_pUser != null){
			if(EntityManager.s_pUser.getLevel() <= 10){		
				CustomScreen cs = getInstance().QueryCustomScreen(266);
				if (cs != null){
					BusinessTwo.getBusiness().drawGuideImage(g, cs.px + (cs.width>>1) - 20, cs.py + 90, 2);
				}
				cs = getInstance().QueryCustomScreen(getInstance().getTopWnd());
			   if(cs != null){	
				if(cs.id / 1000==74){
					ScreenBase sb = cs.getCtrl(74006);
					if(sb != null && sb.isVisible()){
						g.setClip(0, 30, MyGameCanvas.cw, MyGameCanvas.ch-60);
						BusinessTwo.getBusiness().drawGuideImage(g, sb.px + sb.width + 30, (sb.py + 10 - CustomScreen.m_MovePy[74]), 1);
						Utils.drawRect(g, sb.px - 4, sb.py - 4 - CustomScreen.m_MovePy[74], sb.width + 8, sb.height + 8, Const.colorValArray[2]);
						Utils.drawRect(g, sb.px - 3, sb.py - 3 - CustomScreen.m_MovePy[74], sb.width + 6, sb.height + 6, Const.colorValArray[2]);
						g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
					}
				}
			   }
			}
		}
		// Messages are drawn last, so they sit above every window.
		BusinessTwo.getBusiness().drawMessage(g);
		BusinessTwo.getBusiness().drawLevelMessage(g);
	}

	/**
	 * 查找已打开的窗口
	 */
	public CustomScreen QueryCustomScreen (int idWnd) 
	{
		// Searches from the top and returns the highest window with that number, or null when none
		// is open; idWnd is a window number and is converted to a screen id first.
		CustomScreen screen=null;
		/**
		 * 获得窗口的id号
		 */
		int idCustomScreen = idWndtoidCtrl(idWnd);
		int nAmount = getCtrlScreenAmount();
		for (int i = nAmount - 1; i >= 0 && i <= m_setCustomScreen.size() - 1; i--) 
		{
			 CustomScreen pCtrlScreen = (CustomScreen) m_setCustomScreen.elementAt(i);
			/**
			 * 如果存在有这个窗口
			 */
			if (pCtrlScreen != null && pCtrlScreen.getID() == idCustomScreen) 
			{
				screen=pCtrlScreen;
			 	return screen;
			}
		}
		return screen;
	}
	
	public CustomScreen openCtrl(int idWnd){
		// The default open uses fold and show, with a blank CustomScreen(0,0,0,-1) as the template
		// that loadData fills.
		return openCtrl(idWnd, (byte)OPEN_FOLD_AND_SHOW,new CustomScreen(0,0,0,-1));
	}
	/**
	 * 打开窗口
	 */
	public  CustomScreen openCtrl (int idWnd, byte  ucMode ,CustomScreen pNewCs)
	{
		
		// Returns the window, whether existing or newly built, or null when m_DataOpen is set or
		// loading fails. An existing window is reused without onInit, but it is still moved to the
		// top and gets onInitEx again.
		Utils.systemlog(" idWnd = " + idWnd);
		
		if(m_DataOpen){
			return null;
		}
		boolean bOpen = false;
		/**
		 * 窗口是登陆
		 */
		if(idWnd != CTRL_LOGIN_WND && idWnd != CTRL_CTATEROLE_WND){
	    	Engine.ConnectStatus = 1;
	    }else{
	    	Engine.ConnectStatus = 0;
	    }
			// Only a mode of exactly OPEN_SHOW empties the screen first: everything except the
			// game screen and arena challenger is destroyed, and then the game screen is closed
			// too.
			if (OPEN_SHOW==ucMode)
			{
				closeAllScreen(0);
				closeCtrl(CTRL_GAMESCREEN_WND);
			}
			
			/**
			 * 判断是否存在这个界面
			 */
			CustomScreen pCustomScreen = QueryCustomScreen(idWnd);
			if (pCustomScreen != null) {
				bOpen = true;
			}
			
			// A window is built only when it is not already open and a template was given, so with
			// pNewCs null an unopened window returns null.
			if (!bOpen && pNewCs!=null) {
				// 货币菜单的各级共用一个ui文件
				int indexID=idWnd;
				// Example: opening window 29 or 30 loads the data of window 28.
				if(CTRL_CURRENYMENU_LEVETWO_WND==idWnd || CTRL_CURRENYMENU_LEVETHREE_WND==idWnd)
				{
					indexID=CTRL_CURRENYMENU_WND;
				}
				pCustomScreen = loadData(pNewCs, indexID);
			}else{
				// Pending ui bytes meant for a new build are dropped when the window already
				// exists.
				if(pNewCs!=null){
					m_DataUi=null;
				}
			}
			if (pCustomScreen != null) {
				/**
				 * 创建和显示
				 */
				if(!bOpen){
					pCustomScreen.onInit();
				}
				// The SHOW bit decides whether the window is active; with OPEN_FOLD_AND_UNSHOW (1)
				// the window is stacked but inactive.
				pCustomScreen.setActive(((ucMode&OPEN_SHOW)==0)?false:true);
				
				/**
				 * 窗口合拢
				 */
				if ((ucMode&OPEN_FOLD)==0) {
					// 清理所有产生的界面
					m_setCustomScreen.removeAllElements();
				} else {
					// With FOLD set, only an earlier entry with the same id is removed, and
					// without destroy, so a reused object is not torn down before it is re-added.
					removeCtrlScreen(idWndtoidCtrl(idWnd),false,false);
				}
				
				// The window always ends up as the top entry; if FOLD was clear, the whole stack
				// was emptied above without destroying the old windows.
				m_setCustomScreen.addElement(pCustomScreen);
				// 执行产生控件后的回调函数 每个窗口自己处理自己窗口需要内部初始化处理
				pCustomScreen.onInitEx();
				// 保证在竞技场的时候 挑战者窗口始终在最上面
				if (idWnd != CtrlManager.CTRL_ARENACHALLENGER_WND) {
					CustomScreen challengerCS = QueryCustomScreen(CtrlManager.CTRL_ARENACHALLENGER_WND);
					if (challengerCS != null) {
						// Removing and re-adding moves the challenger back to the top after this
						// window was pushed.
						m_setCustomScreen.removeElement(challengerCS);
						m_setCustomScreen.addElement(challengerCS);
					}
				}
				m_DataOpen=false;
				
			}
		
		return pCustomScreen;
	}
	
	
	/** 设置listener */
	public void setListener (int idWnd, ApiEventListener pApiEventListener) {
		// Has no effect when the window is not open.
		CustomScreen pCustomScreen = QueryCustomScreen (idWnd);
		if (pCustomScreen != null) {
			pCustomScreen.setListener (pApiEventListener);
		}
	}
	/** 隐藏窗口 */
	public void HideCtrl (int idWnd) {
		// Only deactivates matching windows: they stay in the stack, and the destroy flag is
		// ignored on this path.
		removeCtrlScreen (idWndtoidCtrl (idWnd), true, true);
	}
	/** 隐藏或显示所有界面 */
	public void HideorActAllCtrl(boolean type)
	{
		int size = getCtrlScreenAmount ();
		for (int i = size - 1; i >= 0; i--) {
			CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (i);
			if(type){
			// Bit 1 of STATE_SCREENBASE_ATTRBASE is the visibility that updatefocused and draw
			// test; true clears it for every window and false sets it.
			pCustomScreen.STATE_SCREENBASE_ATTRBASE &= ~1;
			}else{
				pCustomScreen.STATE_SCREENBASE_ATTRBASE |= 1;
			}
		}
	}
	/**
	 * 关闭除主界面、竞技场挑战者和指定窗口外的所有界面
	 */
	public void closeAllScreen(int uncsId)
	{
		int size = getCtrlScreenAmount ();
		for (int i = size - 1; i >= 0; i--) {
			CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (i);
			// Ids are compared as screen ids, so uncsId must be a window number times 1000, such
			// as 21000. The game screen and arena challenger always survive; every other window is
			// destroyed and removed.
			if (pCustomScreen.id != idWndtoidCtrl (CTRL_GAMESCREEN_WND) && pCustomScreen.id != idWndtoidCtrl (CTRL_ARENACHALLENGER_WND) && uncsId != pCustomScreen.id && pCustomScreen != null) 
			{
				pCustomScreen.destroy();
				m_setCustomScreen.removeElementAt(i);
			}
		}
		System.gc();
	}

	/**
	 * 场景上的窗口关闭
	 */
	public void closeCtrl (int idWnd) 
	{
		// subCtrlID is a control id, so dividing it by 1000 gives its window; closing that window
		// drops the string selection.
		if (idWnd == subCtrlID/1000) {
			subCtrlID = -1;
			strCtrlID = null;
		}
		// Removes and destroys every entry with this window's screen id; nothing happens if the
		// window is not open.
		removeCtrlScreen (idWndtoidCtrl (idWnd), false, true);

		/**
		 * 关闭的是需要回调的窗口时，通知服务端并取消回调
		 */
			if (GameScreen.callbackCtrl != 0 && idWnd != CTRL_MESSAGEBOX_WND) {
				// When the pending server callback control belongs to the closed window, packet
				// 1608 with 2 and the callback id is sent and the callback is cleared; closing a
				// message box never does this.
				if (GameScreen.callbackCtrl / 1000 == idWnd) {
					PacketProcess.getInstance ().createPacket (1608, new MyShort ((short) 2), new MyInteger (
							GameScreen.callbackCtrl));
					GameScreen.callbackCtrl = 0;
			}
		}
	}
	
	/**
	 * 读取数据的对象，文件路径
	 */
	private CustomScreen loadData (CustomScreen cs, int idWnd) {
		/**
		 * 装载文件路径信息
		 */
		StringBuffer sb = Utils.AppendStr (null, Const.pathsStr[1]);
		// The file name is pathsStr[1], then a prefix, "u", the window number and ".ui". Flag 4
		// uses the prefix s for every window, while flags 3 and 5 use m and l for window 3 only.
		// Example: flag 5 with window 3 gives lu3.ui after the path, and flag 3 with window 21
		// gives u21.ui.
		String str = "";
		if (MyGameCanvas.flag == 4) {
			str = "s";
		}
		if (MyGameCanvas.flag == 3 && idWnd == 3) {
			str = "m";
		}
		
		if (MyGameCanvas.flag == 5 && idWnd == 3) {
			str = "l";
		}
			
		Utils.AppendStr (sb, new StringBuilder ().append (str).append ("u").append (idWnd).toString ());
		Utils.AppendStr (sb, ".ui");
		String UiPath = sb.toString (); 
		DataInputStream din = null;
		try {
			// Supplied bytes win over the resource file. They are registered with Utils.addUIData,
			// inflated by ZipMe and cleared, so the next open reads from its file again.
			if(m_DataUi!=null){
				// 使用外部提供的ui数据
				System.out.println("m_DataUi  add:"+m_DataUi.length);
				Utils.addUIData(idWnd,m_DataUi);
				ZipMe zip = new ZipMe(m_DataUi);
				byte[] Dat=zip.get();
				m_DataUi=null;
				din = HttpPoster.bufferToDataInputStream(Dat);
				Dat=null;
			}else{
				/**
				 * 加载ui
				 */
				InputStream in = Utils.loadScriptFile (UiPath);
				din = new DataInputStream (in);
				if (din == null && in == null) {
					return null;
				}
			}
		} catch (Exception e) {
			// On failure the supplied bytes are dropped, and reading continues with whatever din
			// holds.
			m_DataUi=null;
			e.printStackTrace ();
		} 
		/**
		 * 读取数据
		 */
		CustomScreen pMainScreen = null;
		try {
			// Stream layout: the main screen record, then one byte with the control count, then
			// that many control records.
			pMainScreen = loadMainScreen (cs, din);
		} catch (Exception e) {
			e.printStackTrace ();
			System.out.println ("pMainScreen==null:" + (pMainScreen == null));
		}
		if (pMainScreen == null) {
			pMainScreen = null;
		} else {
			try {
				// readByte is signed, so a count byte above 127 reads as negative and no controls
				// load. A failure part way through keeps the controls read so far.
				byte cont = din.readByte ();
				for (int i = 0; i < cont; i++) {
					loadScreen (pMainScreen, din);
				}
			} catch (Exception e) {
				e.printStackTrace ();
			}
			/**
			 * 设置左右软键控件
			 */
			pMainScreen.setSysCtrls (pMainScreen.leftID, pMainScreen.rightID);
		}
		return pMainScreen;
	}
	
	/**
	 * 读取 ui
	 */
	public CustomScreen loadMainScreen (CustomScreen cs, DataInputStream dis) throws IOException 
	{
		// Delegates to the template's newCtrl, which reads the main screen record from dis.
		return (CustomScreen) cs.newCtrl(cs, dis);
	}
	
	
	public CustomScreen HelpMessageBox (String content) 
	{	
		// Shows centered help text: mode 1, no close delay, and a top at half the canvas height
		// minus 40. It also sets GameScreen.m_help.
		CustomScreen mscs=MessageBox (null, content, 1, 0, (MyGameCanvas.ch >> 1) - 40, 0);
		GameScreen.m_help = true;
		return mscs;
	}

	
	// 读取 ui 这个表面信息的数据
	private void loadScreen (CustomScreen pMainScreen, DataInputStream dis) throws IOException {
		// Each control record starts with its id and a class byte that newScreen uses to choose
		// the control type; an unknown class returns null, and the control is not added.
		int sid = dis.readInt ();
		byte nameflag = dis.readByte ();
		ScreenBase sb = newScreen (sid, nameflag, dis);
		if (sb != null) {
			// Stored positions are relative to the main screen's offset; they are moved to canvas
			// coordinates by subtracting offset_x and offset_y and adding px and py.
			sb.setPospx (sb.px - pMainScreen.offset_x + pMainScreen.px, sb.py - pMainScreen.offset_y + pMainScreen.py);
			// A StringList with mode bit 0x400 recomputes its size after placement.
			if ((sb.mode & 0x400) != 0) {
				if (nameflag == 4) {
					((StringList) sb).reSetWH ();
				}
			}
			
			// 控件距窗口底部的距离
			int py_foot = 0;
			// Controls with mode bit 0x4000 are pinned to the bottom, and controls with 0x8000 are
			// stretched to it; py_foot keeps their designed gap to the window's bottom edge.
			if ((sb.mode &	0x4000)  !=  0 || (sb.mode &	0x8000)  !=  0) {				
				py_foot = (short) (pMainScreen.height - sb.py - sb.height);
			}
			int h;
			// The layout height is at least the canvas height.
			if (pMainScreen.height < MyGameCanvas.ch) {
				h = MyGameCanvas.ch;
			} else {
				h = pMainScreen.height;
			}
			
			// These adjustments apply only when the main screen has mode bit 0x200000 or 0x80000.
			// Example: window height 200, canvas 320, control py 150 and height 30 give py_foot 20
			// and h 320. A pinned control moves to py 270, and a stretched one is given 320 - 150
			// - 20 = 150 through setWH or _tensileGridAmount.
			if ((sb.mode & 0x4000)  !=  0) {
				if ((pMainScreen.mode& 0x200000)  !=  0 || (pMainScreen.mode& 0x80000)  !=  0) {
					sb.py = (short) (h - py_foot - sb.height);
				}
			}
			if ((sb.mode & 0x8000)  !=  0) {
				if ((pMainScreen.mode& 0x200000)  !=  0 || (pMainScreen.mode& 0x80000)  !=  0) {
					if (nameflag == 12) {
						((Grid) sb)._tensileGridAmount(h - sb.py - py_foot);
					} else {
						sb.setWH(0, h - sb.py - py_foot);
					}
				}
			}
			pMainScreen.addCtrl (sb);
		}
	}

	// 制造一个表面信息
	private ScreenBase newScreen (int idUI, byte classflag, DataInputStream dis) throws IOException {
		ScreenBase sb = null;
		// Class byte 2 makes a Button, 4 a StringList, 7 an Edit, 11 a TextEx and 12 a Grid; any
		// other byte returns null.
		if (classflag == 2) {
			sb = Button.newCtrl (idUI, classflag, dis);
		} else if (classflag == 4) {
			sb = StringList.newCtrl (idUI, classflag, dis);
		} else if (classflag == 7) {
			sb = Edit.newCtrl (idUI, classflag, dis);
		} else if (classflag == 11) {
			sb = TextEx.newCtrl (idUI, classflag, dis);
		} else if (classflag == 12) {
			sb = Grid.newCtrl (idUI, classflag, dis);
		}
		return sb;
	}

	/**
	 * 销毁并清空所有窗口
	 */
	public void clean () {
		// Destroys every window and drops the vector itself, so after clean any method that reads
		// m_setCustomScreen, such as getCtrlScreenAmount, throws.
		for (int i = getCtrlScreenAmount () - 1; i >= 0; i--) {
			CustomScreen pCustomScreen = (CustomScreen) m_setCustomScreen.elementAt (i);
			if (pCustomScreen != null) {
				pCustomScreen.destroy ();
			}
		}
		m_setCustomScreen.removeAllElements ();
		m_setCustomScreen = null;
	}

	
	public int idCtrltoidWnd (int idCtrl) {
		// Example: control 3043 belongs to window 3.
		return (idCtrl / 1000);
	}
	
	public int idWndtoidCtrl (int idWnd) {
		// Example: window 21 has screen id 21000.
		return idWnd * 1000;
	}
	
	
	/**
	 * 将聊天窗口或正在输入的编辑窗口移到最上层
	 */
	public void setMainScreen () {
		// Brings to the top the first chat window, private chat window or edit box with variable 0
		// true that is found from the bottom. removeCtrlScreen drops every entry with that id
		// without destroy, and one reference is re-added. The loop stops there because the vector
		// has changed.
		for(int i=0;i<m_setCustomScreen.size();i++){
			CustomScreen wnd = ((CustomScreen)m_setCustomScreen.elementAt(i));
			if (wnd.id/1000 == CtrlManager.CTRL_CHATSCREEN_WND
					|| wnd.id/1000 == CtrlManager.CTRL_MONOGAMYCHAT_WND 
					|| (wnd.id/1000 == CtrlManager.CTRL_EDITBOX_WND &&(wnd.getVarAt(0) != null && ((MyBoolean)wnd.getVarAt(0)).bData))
			){
				removeCtrlScreen (idWndtoidCtrl (wnd.id/1000), false, false);
				m_setCustomScreen.addElement (wnd);
				break;
			}
		}
		
	}
	
	
	/**
	 * 传递参数
	 */
		public CustomScreen MessageBox (String title, String content, int mode, int messageX, int messageY, long delayTime) {
			// Returns null when the window cannot be opened. Otherwise onInitEx runs again after
			// openCtrl's own call, and Business fills in the text, mode and delay and places the
			// box at messageY.
			CustomScreen pMessageBox = openCtrl(CTRL_MESSAGEBOX_WND);
			if (pMessageBox == null) {
				return null;
			}
			pMessageBox.onInitEx ();
			Business.getBusiness().setAddString(title, content, mode, delayTime, pMessageBox);
			Business.getBusiness().setPospx(messageY,pMessageBox);
			return pMessageBox;
		}
		
		public CustomScreen MessageBox(String content,long closeTime) {
			// Opens a mode 1 box centered vertically; with a 320 pixel canvas its y is 160 - 40 =
			// 120.
			return MessageBox (null, content, 1, 0, (MyGameCanvas.ch >> 1) - 40, closeTime);
		}
		
		/**
		 * 所有要弹出信息框的监听和模板
		 * */
		public CustomScreen MessageBox(String title, String content) {
			// Opens a mode 2 box with a delay of 1000.
			return MessageBox (title, content, 2, 0, (MyGameCanvas.ch >> 1) - 40, 1000);
		}
		/**
		 * Returns null while an existing edit box has variable 0 set, or while
		 * Business.wnd_id_mode is 3035, the game screen id plus 35. Otherwise any old edit box is
		 * closed and destroyed, and a new one is opened and filled by editShow.
		 */
		public CustomScreen EditBox(String text , String buttonstr , int mode,int abrogate,boolean edit,ApiEventListener li,String[] listStr){
			CustomScreen editBox = null;
			editBox = QueryCustomScreen(CTRL_EDITBOX_WND);
			if(editBox != null)
			{
				if((editBox.getVarAt(0) != null && ((MyBoolean)editBox.getVarAt(0)).bData)|| Business.getBusiness().wnd_id_mode == getInstance().idWndtoidCtrl(CTRL_GAMESCREEN_WND)+35)
				{
					return null;
				}
			}
			
			if(editBox != null)
			{
				closeCtrl(CTRL_EDITBOX_WND);
			}
			editBox = openCtrl(CTRL_EDITBOX_WND);
			Business.getBusiness().editShow(text, buttonstr, mode,abrogate,edit, li, editBox, listStr);
			// Clearing the canvas key codes keeps a held key from reaching the new box; the serial
			// code is kept while auto walking, so walking continues.
			if( !GameScreen.m_AutonWalking )
				MyGameCanvas.getInstance().m_serialKeyCode = 0;
			MyGameCanvas.getInstance().m_clickKeyCode = 0;
			return editBox;
		}
		
		public CustomScreen EditBox(String Text , String Title, int LeftEvent,
				int RgihtEvent, boolean haveEdit, ApiEventListener Listener,
				String[] listStr ,int InputType,int limit)
		{
			// Control 1003 is the box's Edit. It is configured only when haveEdit is true and the
			// box opened, and a limit of 0 keeps the Edit's own limit.
			CustomScreen editBox = EditBox(Text, Title, LeftEvent, RgihtEvent, haveEdit, Listener, listStr) ;
			
			if(haveEdit && editBox != null){
				Edit edit = (Edit)editBox.getCtrl(1003);
				
				edit.setInputType(InputType);
				if(limit != 0){
					edit.setCharLimit(limit);
				}
			}
			return editBox;
		}
	}
