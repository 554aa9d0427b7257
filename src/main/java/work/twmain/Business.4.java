/*
 * Drives the two-sided trade window: it turns presses on its controls and popup-menu choices into
 * trade packets, message boxes and moves between the player's inventory and the trade slots.
 * businessLeftCtrl reacts to the focused control and, for grid cells, records that grid in
 * curbusinessfocuid and opens a menu. BusinessMenuCommand later reads the chosen menu text and
 * uses the same recorded grid to act on the selected item or pet. The flags in businessattr choose
 * between the item path and the pet/mount path. businesslock freezes the offer once
 * lockBusinessMoey has sent it, and m_safeKey blocks locking and trading while it is 1.
 */
package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.Pet;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;

/**
 * Holds the state of one open trade. Its fields are shared by every handler below, so they only
 * stay consistent while calls go through these methods.
 */
public class Business {
    public BusinessOne m_BusinessOne;   
    
    /**
     * Grid id that opened the current popup menu (20013, 20005, 20004, 20024, 20025 or 20026), so
     * BusinessMenuCommand still knows the source after focus moves onto the menu.
     */
    public int curbusinessfocuid;
    
    /**
     * Static, so it is shared by all instances; while it is 1, the lock and trade buttons only
     * show a message box.
     */
    public static byte m_safeKey = 0;
    
    public Engine m_Engine;     
       
    // 0: 未锁定, 1: 物品交易已锁定, 2: 宠物/坐骑交易已锁定
    public int businesslock; 
    
    /*
     * 交易类型位标志:
     *   2    物品交易
     *   1    宠物交易
     *   4    坐骑交易
     *   8    租借
     *   0x10 归还
     */
    public int businessattr; 
    public Pet businessPet;
    
    public Vector m_businessItemVec ;
    
    /**
     * Slots 0-5 are read through grid 20005 and slots 6-11 through grid 20004;
     * getBusinessAddItemID sends slots 6-11 when the offer is locked.
     */
    public ItemEx[] businessItem;
    
    
    
    /**
	 * 左面按所有鈕都走此函式
	 * 
	 */
    //-----------------------------------------------------------------------------------------------------
	public void businessLeftCtrl(CustomScreen cs)
	{
		// Stays 0 when nothing has focus, so none of the branches below matches and the press does
		// nothing.
		int focusedid = 0;

		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}

		if (focusedid == 20010)// 编辑标签
		{
			InputForm.displayable(Const.other_str[373], 9, 2, ((Edit) cs.getCtrl(20010))
							.getString().toString(), cs);
		} else if (focusedid == 20017)// 锁定标签
		{
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("", Const.other_str[654],
						1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				if (businesslock == 0)// 没锁定可以锁定(首次锁定)
				{
					lockBusinessMoey(cs);
				}
			}
		} else if (focusedid == 20018)// 交易标签
		{
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("", Const.other_str[654],
						1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				if (businesslock != 0)// 锁定了才能执行
				{
					PacketProcess.getInstance().createPacket(
							1056,
							new MyByte((byte) 10),
							new MyInteger(EntityManager.curOther.getID()));
				} else {
					CtrlManager.getInstance().MessageBox(Const.other_str[47], 0L);
				}
			}
		} else if (focusedid == 20019)// 关闭交易
		{
			// Closing cuts businessattr back to a single flag (2 for items, else 1 for pets) and
			// clears the lock before telling the server (sub-code 4) and closing window 20.
			if ((businessattr & 0x00000002) != 0) {
				businessattr = 2;
				businesslock = 0;
			} else {
				if ((businessattr & 0x00000001) != 0) {
					businessattr = 1;
					businesslock = 0;
				}
			}
			PacketProcess.getInstance().createPacket(
					1056,
					new MyByte((byte) 4),
					new MyInteger(EntityManager.curOther.getID()));
			CtrlManager.getInstance().closeCtrl(20);
		} else if (focusedid == 20011)// 银两框
		{
			// The money box is only editable before locking and when the item and pet flags are
			// not both set.
			if ((((businessattr & 0x00000002) == 0) || ((businessattr & 0x00000001) == 0))
					&& businesslock == 0) {
				StringBuffer moey = new StringBuffer();// 交易金额
				// 程序为是去掉前面的 0 而存在
				boolean temp_index = false;
				// Copies the edit text while skipping leading zeros, e.g. "00450" becomes "450"
				// and "000" becomes an empty buffer.
				for (int i = 0; i < ((Edit) cs.getCtrl(20010))
						.getString().toString().length(); i++) {
					if (temp_index != true) {
						if (((Edit) cs.getCtrl(20010))
								.getString().toString().charAt(i) != '0') {
							temp_index = true;
							moey
									.append(((Edit) cs
											.getCtrl(20010))
											.getString().toString().charAt(i));
						}

					} else {
						temp_index = true;
						moey
								.append(((Edit) cs.getCtrl(20010)).getString()
										.toString().charAt(i));
					}
				}
				// Nine or more significant digits are rejected before parsing, so Integer.parseInt
				// below never sees a value it cannot hold.
				if (moey.toString().length() >= 9)// 输入框的值过大处理
				{
					CtrlManager.getInstance().MessageBox(Const.other_str[391],
							0L);
				} else {
					// 输入为空或全为 0 时按 0 处理
					String moeytmp = moey.length() == 0 ? "0" : moey.toString();
					int usermoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
							.elementAt(15)).nData;
					// An eight-digit value can still exceed the cap, e.g. "90000001" passes the
					// length check but fails here and clears the box.
					if (90000000 < Integer.parseInt(moeytmp))// 超过交易上限检测
					{
						((Edit) cs.getCtrl(20010))
								.setEditString("");
						CtrlManager.getInstance().MessageBox(Const.other_str[88],
								0L);
						return;
					}
					// Field 15 of the player's info data holds the player's current money; the
					// error message appends that amount.
					if (usermoey < Integer.parseInt(moeytmp))// 输入的值大于现有金额 检测
					{
						((Edit) cs.getCtrl(20010))
								.setEditString("");
						StringBuffer s = Utils
								.AppendStr(null, Const.other_str[86]);
						Utils.AppendStr(s, usermoey);
						CtrlManager.getInstance().MessageBox(s.toString(), 0L);
						return;
					}
					setBusinessMoey(20021, moeytmp, cs);
				}
			}
		} else if (focusedid == 20014)// 聊天输入框
		{
			InputForm.displayable(Const.other_str[373], 100, 1, ((Edit) cs.getCtrl(20014))
							.getString().toString(), cs.listener);
		} else if (focusedid == 20015)// 发送
		{ 
			
			m_BusinessOne.m_ChatType = 1;
			m_BusinessOne.sendChatMag(m_BusinessOne.m_ChatType);

			BusinessTwo.getBusiness().tempChat = BusinessOne.getBusiness().m_PrivateMsg;

		  // Drops the oldest messages from index 0 to bound the chat history before it is redrawn
		  // in control 20016.
		  if (BusinessTwo.getBusiness().tempChat.size()>GameScreen.m_MagAmount)
		  {
			  for (int i=0;i<BusinessTwo.getBusiness().tempChat.size()-GameScreen.m_MagAmount;i++)
			  {
				  BusinessTwo.getBusiness().tempChat.removeElementAt(0);
			  }
		  }

			BusinessOne.getBusiness().chatLoad(20016, BusinessTwo.getBusiness().tempChat, cs); 
			
			((Edit) cs.getCtrl(20014)).setEditString("");
			
		} else if (focusedid == 20004 || focusedid == 20005 || focusedid == 20013
				|| focusedid == 20024 || focusedid == 20025 || focusedid == 20026)
		{
			// 有待整理的物品时, 在右边物品窗中整理
			if (gridoldindex >= 0 && focusedid == 20013) {
				int type = 0;
				MyDataType myData = cs.getVarAt(1);
				if (myData != null) {
					type = myData.getData();
				}
				if (type > 0) {
					itemNeaten(gridoldindex, ((Grid) cs.getCtrl(20013)).getSel(), cs, type);
					return;
				}
			}
			ItemEx it = null;
			// Menu entries: button_str[2] is always first, and the second entry depends on the
			// grid; grid 20005 (the other side's slots) gets only the first entry.
			String name[] = new String[2];
			name[0] = Const.button_str[2];
			if (focusedid == 20013)
			// 右边物品窗
			{
				name[1] = Const.button_str[18];
				curbusinessfocuid = 20013;
			} else if (focusedid == 20005)
			{
				name = new String[1];
				name[0] = Const.button_str[2];
				curbusinessfocuid = 20005;
			} else if (focusedid == 20004)
			{
				name[1] = Const.button_str[19];
				curbusinessfocuid = 20004;
			} else if (focusedid == 20024)
			{
				name[1] = Const.button_str[18];
				curbusinessfocuid = 20024;
			} else if (focusedid == 20025)
			{
				name[1] = Const.button_str[19];
				curbusinessfocuid = 20025;
			} else if (focusedid == 20026)
			{
				// Grid 20026 opens no menu; a nonzero id in screen variable 1 only requests that
				// pet's info and records the focus.
				if ((((MyInteger) cs.getVarAt(1)) != null)
						&& ((MyInteger) cs.getVarAt(1)).nData != 0) {
					Eudemon.EudemonInfoState = 1;
					Eudemon.getInstance().sendEudemonInfo((((MyInteger) cs.getVarAt(1)).nData));// 发出精魄信息获的命令
					curbusinessfocuid = 20026;
				}
			}
			// Returns early without a menu when no item or pet is under the selection, so the menu
			// never opens on an empty cell.
			if ((businessattr & 0x00000002) != 0)// 左边是交易物品
			{
				it = getBusinessItemEx(cs);
				if (it == null)
					return;
			}
			else if (((businessattr & 0x00000001) != 0)
					|| ((businessattr & 0x00000004) != 0)
					|| ((businessattr & 0x00000008) != 0)
					|| ((businessattr & 0x00000010) != 0)) {// 左边是交易宠物或坐骑
				if (focusedid != 20026 && getBusinessPet(cs, businessattr) == null) {
					return;
				}
			}
			if (focusedid != 20026) {
				// Bag items for which typeOverAdd is true get a third entry, button_str[142],
				// which BusinessMenuCommand handles as a split.
				if (focusedid == 20013 // 右边物品窗
						&& it != null && it.typeOverAdd()) {
					String[] _temp = { name[0], name[1], Const.button_str[142] };
					m_Engine
							.createMenu(-1, -1, 1, 34, 0,
									_temp, 67108864,cs);
					
				} else {
					m_Engine.createMenu(-1, -1, 1, 34, 0, name,
							67108864,cs);
				}

			}
		}
	}
    
    //-----------------------------------------------------------------------------------------------------
    public void BusinessMenuCommand(CustomScreen cs)
	{

		// The selected menu text is compared against button_str entries, so the branch taken
		// depends on the same strings businessLeftCtrl put into the menu.
		String menuStr = m_Engine.getMenuSelStr(10);

		Pet pet = null; 
		ItemEx it = null;

		// Resolves the target first and returns if there is none, so every branch below can use it
		// or pet without a null check. Grid 20026 has no pet to resolve.
		if ((businessattr & 2) != 0) { // 左边是交易物品
			it = getBusinessItemEx(cs);
			if (it == null) {
				return;
			}
		} else if (((businessattr & 1) != 0) ||
				((businessattr & 4) != 0) ||
				((businessattr & 8) != 0)	||
				( (businessattr & 0x10) != 0)) {
			if (cs.getfocusedID() != 20026) {

				pet = getBusinessPet(cs, businessattr);


				if (pet == null) {
					return;
				}
			}
		}

		if (menuStr.equals(Const.button_str[2]))
		{
			MyGameCanvas.setConnectNowTime(true, false);
			// Items send packet 1032 with the item id. A mount-only trade (bit 4 without 1, 8 or
			// 0x10) sends 1127/9 and requests info in display mode 2. Pet, rent and return trades
			// only request the info.
			if  ((businessattr & 2) != 0) {  //交易物品
				PacketProcess.getInstance().createPacket(1032,new MyByte((byte) 1), new MyInteger(it.ID));
			} else if ( ((businessattr & 1) == 0) &&
					            ((businessattr & 8) == 0) &&
					            ((businessattr & 0x10) == 0)) {
				if ((businessattr & 4) != 0) {  // 坐骑交易
					PacketProcess.getInstance().createPacket( 1127,  new MyShort((short) 9),  new MyInteger(pet.getID())); 

					Eudemon.EudemonInfoState = 1;
					Eudemon.getInstance().setEudemonInfo_AddPoint_Dis(2);
					Eudemon.getInstance().sendEudemonInfo((pet.getID()));// 发出精魄信息获的命令
				}
			} else {
				Eudemon.EudemonInfoState = 1;
				Eudemon.getInstance().sendEudemonInfo((pet.getID()));
			}
		} else if (menuStr.equals(Const.button_str[19])
				|| menuStr.equals(Const.button_str[18]))// 拿回
		{
			// Moving things in or out is only allowed before locking, because the locked offer has
			// already been sent to the server.
			if (businesslock == 0) {// 未锁定才能拿回
				if (curbusinessfocuid == 20013) // 拿回右边物品窗
				{
					// Bag items with lock_sign > 0 or ucBinding == 3 are refused with a message
					// that names the current trade kind.
					if (it.lock_sign>0)
					{
						CtrlManager.getInstance().MessageBox("加锁物品无法" + getBusinessTypeName(), 0L);
						return ;
					}
					if (it.ucBinding==3)
					{
						CtrlManager.getInstance().MessageBox("绑定物品无法" + getBusinessTypeName(), 0L);
						return ;
					}
					addBusinessItem(it,cs);
				} else if (curbusinessfocuid == 20004)// 拿回左边
				{
					// The left grid's selection i maps to slot i+6, the player's own side;
					// clearing it and adding the item back to EntityManager returns it to the bag.
					int id = ((Grid) cs.getCtrl(20004)) .getSel();
					businessItem[id+6] = null;

					EntityManager.addItem(it);
				} else if (curbusinessfocuid == 20025)
				{
					// The pet goes back to the mount list when no pet, rent or return bit is set,
					// otherwise to the pet list, mirroring how getBusinessPet picks its list.
					if (((businessattr & 1) == 0)
							&& ((businessattr & 8) == 0)
							&& ((businessattr & 0x10) == 0)) {
						EntityManager.m_HorseVec.addElement(pet);
					} else {
						EntityManager.m_eudemonVec.addElement(pet);
					}

					businessPet = null;
					((Grid) cs.getCtrl(20025)).clear();

					loadPetBusiness(cs, businessattr);
				} else if (curbusinessfocuid == 20024)
				{
					String name ="";
					if (pet.getEudemonType() == 1) {
						name = "坐骑";
					} else {
						name = "宠物";
					}
					if (pet.lock_sign>0)
					{
						CtrlManager.getInstance().MessageBox(name + "已加锁不能" + getBusinessTypeName(), 0L);
						return ;
					}
					if (pet.getBinding()==3)
					{
						CtrlManager.getInstance().MessageBox(name + "已绑定不能" + getBusinessTypeName(), 0L);
						return ;
					}
					addBusinessPet(pet, cs, businessattr);
									
				}
			}
		} else if (menuStr.equals(Const.button_str[142]))// 拆分
		{
			// With no pending move, checkMoveItem first marks the bag selection. Mode 4 and the
			// item are stored in screen variables 1 and 2 for the split box to read.
			if (gridoldindex < 0) {
				checkMoveItem(cs, 20013, -1, -1, false);
			}
			it = getBusinessItemEx(cs);
			cs.setVarAt(1, new MyInteger(4));
			cs.setVarAt(2, it);
			
			createItemSplitEditBox(cs,20,20013);
		}
		// Runs after every branch except the early returns, so the grids always show the updated
		// slots and lists.
		reflushBusinessScreen(cs);
	}

    
    //-----------------------------------------------------------------------------------------------------
    public void reflushBusinessScreen(CustomScreen cs)
	{
		// Only bits 2, 1 and 4 are checked here; with only the rent or return bit set, nothing is
		// reloaded.
		if ((businessattr & 2) != 0) { // 左边是交易物品
			loadBusinessItem(cs);
			m_BusinessOne.reLoadBagItem(cs,20013, 0, false,(byte)-1);
			
		} else if (((businessattr & 1) != 0) ||
				((businessattr & 4) != 0)) {
			loadPetBusiness(cs, businessattr);
		}
	}
    //-----------------------------------------------------------------------------------------------------
    /**
	 * 锁定交易的金额
	 * 
	 */
	public void lockBusinessMoey(CustomScreen cs) {

		// Lock sequence: validate the amount, show it, send sub-code 6 with the money, then send
		// either the six own item ids (sub-code 9) or the pet id (sub-code 8).
		String moey = ((Edit) cs.getCtrl(20010)).getString().toString(); // 交易金额
		int usermoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
				.elementAt(15)).nData;   // 人物当前钱数

		// An empty box locks as 0. Any other text is first checked as a long against 90000000 so
		// that longer inputs do not overflow.
		if (moey.equals("")) {
			moey = "0";
		} else if (Long.parseLong(moey) > 90000000L) {
			CtrlManager.getInstance().MessageBox("交易银两大于9000万,无法锁定", 0L);
			return;
		}

		// 程序为是去掉前面的 0 而存在
		StringBuffer tempstr = new StringBuffer();
		boolean temp_index = false;
		for (int i = 0; i < ((Edit) cs.getCtrl(20010)).getString().toString()
				.length(); i++) {
			if (temp_index != true) {
				if (((Edit) cs.getCtrl(20010)).getString()
						.toString().charAt(i) != '0') {
					temp_index = true;
					tempstr.append(((Edit) cs.getCtrl(20010)).getString()
							.toString().charAt(i));
				}
			} else {
				temp_index = true;
				tempstr
						.append(((Edit) cs.getCtrl(20010))
								.getString().toString().charAt(i));
			}
		}// end for
		// The zero-stripped copy is only used for this length check. The amount parsed, shown and
		// sent is the text as typed, e.g. "0050" is sent as 50.
		if (tempstr.toString().length() >= 9) {
			CtrlManager.getInstance().MessageBox(Const.other_str[391], 0L);
			return;
		}

		if (Integer.parseInt(moey) > usermoey)// 输入的值大于现有金额 检测
		{
			StringBuffer s = Utils.AppendStr(null, Const.other_str[86]);
			Utils.AppendStr(s, usermoey);
			CtrlManager.getInstance().MessageBox(s.toString(), 0L);
			return;
		}

		setBusinessMoey(20021, moey, cs);
		cs.getCtrl(20017).txtColor = Const.colorValArray[3];

		PacketProcess.getInstance().createPacket(
				1056,
				new MyByte((byte) 6),
				new MyInteger(Integer.parseInt(moey)));

		if ((businessattr & 2) != 0)// 交易物品锁定
		{
			businesslock = 1;// 已锁定
			PacketProcess.getInstance().createPacket(
					1056,
					new MyByte((byte) 9),
					new MyInteger(getBusinessAddItemID(0)),
					new MyInteger(getBusinessAddItemID(1)),
					new MyInteger(getBusinessAddItemID(2)),
					new MyInteger(getBusinessAddItemID(3)),
					new MyInteger(getBusinessAddItemID(4)),
					new MyInteger(getBusinessAddItemID(5)));
		} else if (((businessattr & 1) != 0)// 宠物/坐骑锁定
				||((businessattr & 4) != 0)
				||((businessattr & 8) != 0)
				||((businessattr & 0x10) != 0)
				) {
			businesslock = 2;// 已锁定
			// With no pet placed, id 0 is sent, so a lock with an empty pet slot still succeeds.
			int temp_petId=0;
			if (businessPet == null) {
				temp_petId=0;
			}else
			{
				temp_petId=businessPet.getID();
			}
			PacketProcess.getInstance().createPacket(
					1056,
					new MyByte((byte) 8),
					new MyInteger(temp_petId));

		}
	}
    
    //-----------------------------------------------------------------------------------------------------
   /**
	 * 拿到正在交易的种类(中文)
	 * 
	 * @return
	 */
	public String getBusinessTypeName() {

		String tmp="";
		// Rent takes priority over return, and either overrides the plain trade wording used in
		// the refusal messages.
		if ((businessattr & 8) != 0) {
			tmp="租借";
		} else if ((businessattr & 0x10) != 0) {
			tmp="归还";
		} else{ 
			tmp="交易";
		}
		return tmp;
	}
    //-----------------------------------------------------------------------------------------------------
    public void setBusinessMoey(int ctrlid, String moey,CustomScreen cs) // 修改交易金额
	{
		// Builds the label as "银:" followed by the amount string unchanged, e.g. "银:450".
		StringBuffer s = Utils.AppendStr(null, "银:");
		Utils.AppendStr(s, moey);
		((Button) cs.getCtrl(ctrlid)).setText(s.toString());
	}
    //-----------------------------------------------------------------------------------------------------
    // 取当前选中的宠物或坐骑
	private Pet getBusinessPet(CustomScreen cs, int type) {
		// The grid 20024 selection is read even when another control has focus, because it is also
		// used by the fallback checks below.
		int focusedid = 0;
		int index = ((Grid) cs.getCtrl(20024))
				.getSel();

		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}

		Vector vec = null;
		// Mounts come from m_HorseVec only when bit 4 is set without bits 1, 8 or 0x10. Any of
		// those bits selects m_eudemonVec.
		if ((type & 1) == 0
				&& ((type & 8) == 0)
				&& ((type & 0x10) == 0)) {
			if ((type & 4) != 0) {
				vec = EntityManager.m_HorseVec;
			}
		} else {
			vec = EntityManager.m_eudemonVec;
		}

		// Priority: a valid row in the focused list grid 20024 first, then the placed businessPet
		// when the menu came from 20025 or 20004 or when 20025 has focus.
		if ((index < vec.size())
				&& (focusedid == 20024)) {
			return (Pet) vec.elementAt(index);
		}

		if ((businessPet != null)
				&& (curbusinessfocuid == 20025)) {
			return businessPet;
		}

		if ((businessPet != null)
				&& (curbusinessfocuid == 20004)) {
			return businessPet;
		}

		if ((businessPet != null) // 一般组件点击
				&& (focusedid == 20025)) {
			return businessPet;
		}

		if (index > vec.size()) {
			return null;
		}

		if ((focusedid == 20024)
				&& (vec.size() > 0 && index < vec.size())) {
			return (Pet) vec.elementAt(index);
		}
		return null;
	}
    
    //-----------------------------------------------------------------------------------------------------
    // 取当前选中的交易物品
	public ItemEx getBusinessItemEx(CustomScreen cs) {
		// Checked in order: bag grid 20013 through setBagItemName, the other side's slots 0-5,
		// then the player's slots 6-11. Either current focus or the recorded menu source selects a
		// grid.
		ItemEx it = null;
		int focusedid = 0;

		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}

		if (focusedid == 20013 // 右边背包选中物品
				|| (20013 == curbusinessfocuid)) {
			it = m_BusinessOne.setBagItemName(cs, m_businessItemVec, 20013,0,true,false);
			return it;
		}

		if (focusedid == 20005 || (20005 == curbusinessfocuid)) {
			int index = ((Grid) cs.getCtrl(20005)) .getSel();
			it = businessItem[index];
			return it;
		}

		// 交易时自己是否有东西移过去
		if (focusedid == 20004 || (20004 == curbusinessfocuid)) {
			int index = ((Grid) cs.getCtrl(20004)) .getSel();
			it = businessItem[index + 6];
			return it;
		}
		return it;
	}
	/**
	 * index is 0-5 and maps to the player's own slots 6-11; an empty slot reports id 0.
	 */
	public int getBusinessAddItemID(int index) {
		return (businessItem[index+6] != null ? businessItem[index+6].ID : 0);
	}
	/**
	 * -1 means no item move is pending; a value >= 0 makes a bag-grid press reorder items instead
	 * of opening a menu.
	 */
	public int gridoldindex=-1;
}
