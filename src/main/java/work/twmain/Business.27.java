/*
 * Keeps the per-window state for many numbered UI windows and runs a few of their actions.
 * businessOnInit seeds a window's CustomScreen variable slots and allocates its collections, and
 * destroy drops the same state, so a window's fields are usable only between these two calls. Both
 * methods then hand the same window id to the BusinessOne and BusinessTwo singletons. The rest
 * covers the traffic statistics kept in the "PET_OL_FlowData" record store, the world map list
 * menu that sends packet 1608, and inserting a friend record into EntityManager.s_Friend.
 */
package work.twmain;

import base.draw.ISpriteEx;
import base.math.NodeList;
import base.utils.MyBoolean;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapWorld;
import work.gameobj.OtherPlayer;
import work.gameobj.User;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;

public class Business {
	/**
	 * These shop flags and states are static, so they are shared by every instance; destroy for
	 * window 7 resets all four.
	 */
	public static boolean isStorgeShop = false;
	public static boolean isStorgeSilver = false;
	public static byte buyState = 0x00;
	public static byte shopState = 0x00;
	public byte[] PetSubjectPercent;
	public BusinessOne m_BusinessOne;
	public BusinessTwo m_BusinessTwo;
	public Vector m_OfferRewardTask;
	public byte[] currentAbility;
	/**
	 * Starts at 1, and destroy for window 51 puts it back to 1.
	 */
	public static byte Matemp = 1;
	/**
	 * Starts at 0, but destroy for window 159 leaves it at -1 rather than 0.
	 */
	public int m_OfferRewardTaskTime = 0;
	public Vector m_foodTargetVec;
	public Vector storageItemDB;
	public static ItemEx selectItem;
	public static ISpriteEx m_Effect;
	/**
	 * Both five-slot arrays are allocated only here; destroy sets useradd to null for window 8 and
	 * useraddNew for window 332.
	 */
	public short[] useradd = new short[5];
	public short[] useraddNew = new short[5];
	public Vector m_shortCutSet_skill;
	public Vector m_shortCutSetDB;
	public Vector appraisalBookItemDB;
	public byte appraisalmoed;
	public Vector architTypesVecor;
	public Vector data;
	public Vector dataIntdeID;
	public Vector equipmentsItem;
	public MyDataType[] giftitemgDB;
	public int gridesshopindex;
	public Vector inviterInfoVec;
	public Vector m_GoodsItemShop;
	public Vector m_ItemShop;
	public Vector m_aroundUserVec;
	public Vector m_curMap_VertexDB;
	public Vector m_curMap_npcInScreen;
	public Vector m_curMap_roadInScreen;
	public NodeList m_curMap_virtualVec;
	public Vector m_giftItemVec;
	public Vector m_queryOfNumber;
	public Vector m_shopCtrlItemVec;
	public Vector m_shopForSold;
	public MyDataType[] m_shopForSoldStructor;
	public Vector m_storageItemVec;
	public OtherPlayer m_tempOther;
	public Vector s_itemAppraisa;
	public Vector s_itemsRecess;
	public Vector s_itemsdisconnect;
	public Vector s_skillBookRecess;
	public Vector vipShopItem;
	public Vector vipShopIteninfo;
	public Vector m_itemCtrlBagVec = null;
	/**
	 * -1 is the value restored by destroy for window 11.
	 */
	public int recessItemID = -1;
	public Vector m_mapFindRoadStringListVec = null;

	/**
	 * Each case fills fixed slot indexes with specific wrapper types, and later code for that
	 * window reads those slots back by index and type. A case and its readers must therefore
	 * change together. Ids with no case set nothing here but are still passed on to the two
	 * delegates at the end.
	 */
	public void businessOnInit(int wndId, CustomScreen cs) {
		switch (wndId) {
		case 1:
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(1, new MyLong(0));
			cs.setVarAt(2, new MyShort((short) 0));
			cs.setVarAt(3, new MyShort((short) 0));
			cs.setVarAt(4, new MyByte((byte) 0));
			cs.setVarAt(5, new MyInteger(0));
			// i runs from 0 to 2, so slots 5, 6 and 7 each get a fresh MyInteger(0), and the slot
			// 5 value set just above is replaced.
			for (int i = 0; i < 3; i++) {
				cs.setVarAt(i + 5, new MyInteger(0));
			}
			break;
		case 4:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyByte((byte) 1));
			cs.setVarAt(4, new MyByte((byte) 1));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyInteger(0));
			cs.setVarAt(7, new MyInteger(0));
			cs.setVarAt(8, new MyInteger(0));
			cs.setVarAt(9, new MyInteger(0));
			break;
		case 5:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyInteger(0));
			break;
		case 6:
			data = new Vector(5);
			dataIntdeID = new Vector();
			break;
		case 7:
			m_GoodsItemShop = new Vector(5);
			// Both fields refer to the same Vector, so a change made through either one is seen
			// through the other.
			m_ItemShop = m_GoodsItemShop;
			equipmentsItem = new Vector();
			vipShopItem = new Vector();
			// Adds eight entries, each a two-element Vector array whose elements start as null.
			for (int i = 0; i < 8; i++) {
				Vector[] vec = new Vector[2];
				vipShopItem.addElement(vec);
			}
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			break;
		case 8:
			cs.setVarAt(0, new MyByte((byte) 0));
			cs.setVarAt(1, new MyByte((byte) 0));
			// Slot 2 holds a four-element MyDataType array whose elements are all null.
			cs.setVarAt(2, new MyDataType[4]);
			cs.setVarAt(3, new MyByte((byte) 0));
			cs.setVarAt(4, new MyByte((byte) 0));
			cs.setVarAt(5, new MyShort((short) 0));
			cs.setVarAt(6, new MyShort((short) 0));
			break;
		case 9:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyByte((byte) 1));
			break;
		case 11:
			appraisalmoed = 0;
			appraisalBookItemDB = new Vector();
			s_skillBookRecess = new Vector();
			s_itemAppraisa = new Vector();
			break;
		case 12:
			cs.setVarAt(0, new MyInteger(0));
			// The window must already contain control 12010 as a Grid, or this line throws. Its
			// max line count seeds slot 1, and page values 1 and 1 go into slots 2 and 3 before
			// resetPageString uses the same pair. m_BusinessTwo must already be set.
			int select = ((Grid) cs.getCtrl(12010)).getSelMaxLine();
			cs.setVarAt(1, new MyInteger(select));
			cs.setVarAt(2, new MyInteger(1));
			cs.setVarAt(3, new MyInteger(1));
			cs.setVarAt(5, new MyInteger(0));
			m_BusinessTwo.resetPageString(cs, 1, 1);
			break;
		case 15:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			m_aroundUserVec = new Vector(5);
			break;
		case 16:
			s_itemsdisconnect = new Vector();
			cs.setVarAt(0, new MyLong(0));
			break;
		case 17:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyByte((byte) 0));
			break;
		case 19:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyByte((byte) 0));
			break;
		case 47:
			cs.setVarAt(0, new MyByte((byte) 0));
			cs.setVarAt(1, new MyByte((byte) 0));
			cs.setVarAt(2, new MyByte((byte) 0));
			cs.setVarAt(3, new MyInteger(0));
			cs.setVarAt(4, new MyString(""));
			cs.setVarAt(5, new MyByte((byte) 1));
			cs.setVarAt(6, new MyByte((byte) 1));
			break;
		case 51:
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyInteger(3));
			cs.setVarAt(4, new MyLong(0));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyInteger(0));
			break;
		case 57:
			cs.setVarAt(0, new MyShort((short) 2803));
			cs.setVarAt(1, new MyByte((byte) 0));
			cs.setVarAt(2, new MyByte((byte) 0));
			break;
		case 71:
			m_queryOfNumber = new Vector();
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyShort((short) 2809));
			break;
		case 90:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(1));
			cs.setVarAt(3, new MyInteger(1));
			cs.setVarAt(4, new MyInteger(0));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyByte((byte) 0));
			cs.setVarAt(7, new MyInteger(0));
			// Slot 8 holds the current user's SYN_ID as it was when the window opened, so
			// EntityManager.s_pUser must not be null here.
			int synId = EntityManager.s_pUser.get_SYN_ID();
			cs.setVarAt(8, new MyInteger(synId));
			break;
		case 114:
			cs.setVarAt(0, new MyByte((byte) 0));
			break;
		case 120:
			cs.setVarAt(0, new MyInteger(120003));
			break;
		case 121:
			cs.setVarAt(0, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			m_shortCutSet_skill = new Vector();
			break;
		case 122:
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(3, new MyInteger(0));
			cs.setVarAt(4, new MyInteger(0));
			cs.setVarAt(5, new MyInteger(0));
			cs.setVarAt(6, new MyInteger(0));
			break;
		case 125:
			cs.setVarAt(0, new MyDataType[0]);
			cs.setVarAt(1, new MyInteger(1));
			cs.setVarAt(2, new MyByte((byte) 1));
			cs.setVarAt(3, new MyInteger(0));

			currentAbility = new byte[5];
			PetSubjectPercent = new byte[0];
			break;
		case 159:
			m_OfferRewardTask = new Vector();
			break;
		case 332:
			cs.setVarAt(0, new MyShort((short) 0));
			cs.setVarAt(1, new MyShort((short) 0));
			cs.setVarAt(2, new MyByte((byte) 0));
			cs.setVarAt(3, new MyByte((byte) 0));
			cs.setVarAt(4, new MyByte((byte) 0));
			cs.setVarAt(5, new MyByte((byte) 0));
			break;

		}

		// Runs for every window id, after this class has set up its own slots.
		BusinessOne.getBusiness().businessOneOnInit(wndId, cs);
		BusinessTwo.getBusiness().businessTwoOnInit(wndId, cs);
	}

	/**
	 * clearImg runs first and looks the screen up by id, so it needs the window still registered.
	 * Fields set to null below stay null until businessOnInit runs again for that window.
	 */
	public void destroy(int wndId) {
		m_BusinessOne.clearImg(CtrlManager.getInstance().QueryCustomScreen(wndId));
		switch (wndId) {
		case 4:
			m_storageItemVec = null;
			storageItemDB = null;
			break;
		case 5:
			m_itemCtrlBagVec = null;
			break;
		case 6:
			data = null;
			dataIntdeID = null;
			break;
		case 7:
			m_shopCtrlItemVec = null;
			m_ItemShop = null;
			m_GoodsItemShop = null;
			buyState = 0;
			isStorgeShop = false;
			isStorgeSilver = false;
			vipShopIteninfo = null;
			equipmentsItem = null;
			shopState = 0;
			gridesshopindex = 0;
			break;
		case 8:
			Eudemon.EudemonInfoState = 0;
			Eudemon.getInstance().m_eudemonInfoVec = null;
			User.m_UserInfoData = null;
			useradd = null;
			break;
		case 10:
			m_BusinessOne.m_LoginRole = null;
			m_Effect = null;
			// Releases two images by their ImagePointer ids when window 10 closes.
			ImagePointer.freeImage(5810000);
			ImagePointer.freeImage(5790000);
			break;
		case 11:
			recessItemID = -1;
			appraisalBookItemDB = null;
			s_skillBookRecess = null;
			s_itemAppraisa = null;
			break;
		case 13:
			s_itemsRecess = null;
			break;
		case 15:
			m_aroundUserVec = null;
			m_tempOther = null;
			break;
		case 16:
			s_itemsdisconnect = null;
			break;
		case 19:
			giftitemgDB = null;
			m_giftItemVec = null;
			break;
		case 45:
			m_mapFindRoadStringListVec = null;
			break;
		case 46:
			// Sets the map multiple to 3 before the current map data and images are dropped.
			setMapMultiple(3);
			m_curMap_virtualVec = null;
			m_curMap_npcInScreen = null;
			m_curMap_roadInScreen = null;
			m_curMap_VertexDB = null;
			GameScreen.m_curMapNpcImg = null;
			GameScreen.m_curMapCouImg = null;
			break;
		case 47:
			m_foodTargetVec = null;
			setUseFood(null);
			Eudemon.getInstance().m_item_eudemon_queryVec = null;
			break;
		case 51:
			freeMaterial();
			Matemp = 1;
			break;
		case 57:
			BusinessTwo.m_screenTempVec = null;
			BusinessTwo.m_screenTempData = null;
			BusinessTwo.m_screenTempData2 = null;
			break;
		case 70:
			m_shopForSold = null;
			m_shopForSoldStructor = null;
			selectItem = null;
			break;
		case 71:
			m_queryOfNumber = null;
			break;
		case 72:
			m_shopForSold = null;
			m_BusinessTwo.moneyImg = null;
			break;
		case 90:
			architTypesVecor = null;
			break;
		case 121:
			m_shortCutSet_skill = null;
			m_shortCutSetDB = null;
			break;
		case 125:
			currentAbility = null;
			PetSubjectPercent = null;
			break;
		case 128:
			inviterInfoVec = null;
			break;
		case 159:
			m_OfferRewardTask = null;
			m_OfferRewardTaskTime = -1;
			break;
		case 332:
			useraddNew = null;
			break;

		}		
		BusinessOne.getBusiness().destroyBusinessOne(wndId);
		BusinessTwo.getBusiness().destroyBusinessTwo(wndId);
	}

	/**
	 * 流量统计
	 */
	public void openFlowDataWnd() {
		// Window 102's slot 0 is set to 3 before its title and content are built.
		CustomScreen cs = CtrlManager.getInstance().openCtrl(102);
		cs.setVarAt(0, new MyInteger(3));
		cs.titleCtrl("流量统计", "清除", "返回");
		TextEx text = (TextEx) cs.getCtrl(102001);

		text.clean();
		text.addContent("*0");
		// The stored record holds sent bytes, received bytes and total minutes, in that order. If
		// there is no record, all three start at 0, and text that is not a number throws from the
		// parse calls.
		String[] tmpList = Utils.getRmsStrArr("PET_OL_FlowData", 1, 0);

		long sendData = 0;
		long receive = 0;
		int onLineTime = 0;
		if (tmpList != null) {
			sendData = Long.parseLong(tmpList[0]);
			receive = Long.parseLong(tmpList[1]);
			onLineTime = Integer.parseInt(tmpList[2]);
		}
		// Minutes since the last save, which are not yet part of the stored total.
		long curTime = (System.currentTimeMillis() - MyGameCanvas.onResetLineTime) / 1000 / 60;

		// Session length is counted from onLineStartTime and is separate from the stored total.
		text.addContent("*9在线时长：*0" + ((System.currentTimeMillis() - MyGameCanvas.onLineStartTime) / 1000 / 60)
				+ "分钟");
		// Unsaved counters plus stored bytes, cut down to whole KB: 3000 bytes shows as 2KB.
		text.addContent(
				"*9接收数据：*0" + ((MyGameCanvas.receiveByteDataClent + receive) / 1024) + "KB");
		text.addContent(
				"*9发送数据：*0" + ((MyGameCanvas.sendByteDataClent + sendData) / 1024) + "KB");
		// Total minutes split into hours and minutes: 130 shows as 2 hours and 10 minutes.
		text.addContent("*9总时长：*0" + ((onLineTime + curTime) / 60) + "小时" + (onLineTime + curTime) % 60 + "分钟");
		// Sizes the text control to fit all the lines just added.
		text.setWH(0, text.getTotalHeight());
	}

	/**
	 * Adds the unsaved counters and minutes into the stored record, then zeroes them so the next
	 * save does not count them twice.
	 */
	public void saveUserFlowData() {
		// The elapsed time is cut down to whole minutes before the reset time moves to now, so
		// partial minutes are lost. After 90 seconds, 1 minute is added and 30 seconds are
		// dropped.
		int addTime = (int) ((System.currentTimeMillis() - MyGameCanvas.onResetLineTime) / 1000 / 60);
		MyGameCanvas.onResetLineTime = System.currentTimeMillis();

		String[] tmpList = Utils.getRmsStrArr("PET_OL_FlowData", 1, 0);

		long sendData = 0;
		long receive = 0;
		int onLineTime = 0;
		if (tmpList != null) {
			sendData = Long.parseLong(tmpList[0]);
			receive = Long.parseLong(tmpList[1]);
			onLineTime = Integer.parseInt(tmpList[2]);
		}
		Utils.saveUserAddFlowData(MyGameCanvas.sendByteDataClent + sendData, MyGameCanvas.receiveByteDataClent + receive,
				addTime + onLineTime);
		// Clearing the counters after the save matches openFlowDataWnd, which adds these same
		// counters to the stored totals.
		MyGameCanvas.sendByteDataClent = 0;
		MyGameCanvas.receiveByteDataClent = 0;
	}

	/**
	 * 世界地图列表
	 * 
	 * @param cs
	 */
	public void worldmapListPressOK(CustomScreen cs) {
		// Only the world map grid 386001 reacts, and only if a cell is selected. It then opens a
		// two-option menu whose chosen index worldmapListMenu reads.
		int fouseid = cs.getfocusedID();
		switch (fouseid) {
		case 386001:
			Grid grid = (Grid) cs.getCtrl(386001);
			int sel = grid.getSel();
			Object cell = grid.getGridObj(sel);
			if (cell != null) {
				Engine.getInstance()
						.createMenu(-1, -1, 1, 34, 0, new String[] { "寻路", "传送" },
								67108864, cs);
			}
			break;
		}
	}

	/**
	 * Sends the chosen menu index with the coordinates of MapWorld.mapPos[sel], so grid row sel
	 * must match row sel of mapPos.
	 */
	public void worldmapListMenu(CustomScreen cs) {
		Grid grid = (Grid) cs.getCtrl(386001);
		int sel = grid.getSel();
		Object cell = grid.getGridObj(sel);
		if (cell != null) {
			int menuIndex = Engine.getInstance().getMenuSelIndex(10);
			PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2),
					new MyInteger(210001), new MyInteger(menuIndex), new MyInteger(MapWorld.getInstance().mapPos[sel][0]),
					new MyInteger(MapWorld.getInstance().mapPos[sel][1]));
		}
	}

	/**
	 * 排序好友
	 */
	public boolean sortFriend(MyDataType[] newData, int amount) {
		// Scans the first amount entries of s_Friend, so amount must not exceed the list size.
		// Field 5 sets the group: records equal to 1 are the ones getVipFriendAmount counts. Field
		// 4 gives a descending order within a group. It returns false after inserting, and true
		// when nothing was inserted.
		for (int i = 0; i < amount; i++) {
			MyDataType[] nData = (MyDataType[]) EntityManager.s_Friend.elementAt(i);
			// Puts the new record before the first entry that has the same field 5 and a smaller
			// field 4.
			if (newData[4]
					.getData() > nData[4]
							.getData()
					&& newData[5]
							.getData() == nData[5]
									.getData()) {
				EntityManager.s_Friend.insertElementAt(newData, i);
				return false;
			}
			// The count is recomputed on every pass. With no counted entries, a new record whose
			// field 5 is 1 goes in at i. That is index 0 when amount is at least 1.
			int num = getVipFriendAmount();
			if (num == 0 && newData[5].getData() == 1) {
				EntityManager.s_Friend.insertElementAt(newData, i);
				return false;
			} else if (newData[5].getData() == 1 && i > num) {
				EntityManager.s_Friend.insertElementAt(newData, num);
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts every s_Friend record whose field 5 equals 1, wherever it sits in the list.
	 */
	public byte getVipFriendAmount() {
		byte amount = 0;
		for (int i = 0; i < EntityManager.s_Friend.size(); i++) {
			MyDataType[] fData = (MyDataType[]) EntityManager.s_Friend.elementAt(i);
			if (fData[5].getData() == 1) {
				amount++;
			}
		}
		return amount;
	}

}
