/*
 * Handles the item actions of the bag, shop, storage, trade and gift windows. delItem finds the
 * selected item through m_BusinessOne and turns the chosen menu label into a server packet,
 * another opened screen, or a local drop, depending on the item's type. setMenu builds the labels
 * that delItem later compares against, so the two must stay in step. setMoney writes the player's
 * three money values and pushes the controls below them down. itemNeaten swaps two items' places
 * in one of the item vectors, redraws that window, and reports the move, or asks the server to
 * split a stack when only part of it is moved.
 */
package work.twmain;

import base.utils.MyByte;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Utils;
import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.TextEx;

public class Business {

	/**
	 * Static, so every instance shares it; while it equals 1, delItem refuses the drop action with
	 * a message.
	 */
	public static byte m_safeKey = 0;
	public Engine m_Engine;
	public BusinessOne m_BusinessOne;
	/**
	 * Set to 2 by delItem just before it opens window 11 for the selected item.
	 */
	public byte appraisalmoed;
	/**
	 * Item lists used by itemNeaten: type 2 uses the shop list, 3 storage, 4 trade, 5 gift, and
	 * every other type uses m_itemCtrlBagVec.
	 */
	public Vector m_shopCtrlItemVec;
	public Vector m_storageItemVec;
	public Vector m_itemCtrlBagVec = null;
	public Vector m_businessItemVec;
	public Vector m_giftItemVec;
	/**
	 * Stays -1 until delItem stores the ID of the item it sends with sub-command 86.
	 */
	public int recessItemID = -1;

	/**
	 * The item comes from the shop list when cs is window 7 and from the bag list when cs is
	 * window 5; for any other window it stays null and nothing happens. selindex is then matched
	 * by string equality against the labels setMenu put in the menu.
	 */
	public void delItem(String selindex, CustomScreen cs) {
		CtrlManager ctrlManager = CtrlManager.getInstance();
		ItemEx it = null;
		if (cs.getID() == ctrlManager.idWndtoidCtrl(7)) {
			it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 0, true,isVipShop());
		} else if (cs.getID() == ctrlManager.idWndtoidCtrl(5)) {
			it = m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008,5012, true, false);
		}
		if (it != null) {
			if (selindex.equals(Const.button_str[3])) {
				
				// Type tests run in order and the first match wins, so an item that matches type
				// 100 or 110 never reaches the type 20 or type 23 branches.
				if (ItemEx.TestType(100, it.itemTypeID)
						|| ItemEx.TestType(110, it.itemTypeID)) {
					if (ItemEx.TestType(11, it.itemTypeID)) {
						if (it.itemTypeID < 1140000000l
								|| 1149999999l > it.itemTypeID) {
							// Sends sub-command 99 first, then opens list screen 47 tagged with
							// mode 2; the mount-list branch below uses mode 18 on the same screen.
							PacketProcess.getInstance().createPacket(1009, new MyShort((short) 99),
									new MyInteger(it.ID));
							CustomScreen eucs = ctrlManager.openCtrl(47);
							eucs.titleCtrl(Const.text_str[52],
									Const.button_str[6], Const.button_str[1]);
							eucs.setVarAt(1, new MyByte((byte) 2));
							setUseFood(it);
						}
					} else if (ItemEx.TestType(12, it.itemTypeID)) {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 100),
								new MyInteger(it.ID));
						CustomScreen eucs = ctrlManager.openCtrl(47);
						eucs.titleCtrl("坐骑列表", Const.button_str[6],
								Const.button_str[1]);
						eucs.setVarAt(1, new MyByte((byte) 18));
						setUseFood(it);
					} else {
						// Any other type 100/110 item goes out as item command 5, with the result
						// of getequip and the item's current place.
						CmdProcessor.sendItemCmdPacket((short)5,it.ID,0,getequip(it),(short)it.place,(short)0,0);
					}
				}
				else if (ItemEx.convertInt(it.getitemtypeid()) > 2315000000l
						&& ItemEx.convertInt(it.getitemtypeid()) < 2319999999l) {
					MyGameCanvas.setConnectNowTime(true, false);
					PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(16),
							new MyInteger(it.ID));
				}
				else if (ItemEx.TestType(20, it.itemTypeID)) {
					// Only the thousands digit of userRule is checked: 3050 / 1000 = 3 passes,
					// while 2050 / 1000 = 2 shows the message.
					if (it.userRule / 1000 != 1 && it.userRule / 1000 != 3) {
						ctrlManager.MessageBox(Const.other_str[55], 1000l);
					} else {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4), new MyInteger(it.ID),
								new MyInteger(EntityManager.s_pUser.getID()));
						ctrlManager.openCtrl(47);
						setUseFood(it);
					}
				}  else if (ItemEx.TestType(23, it.itemTypeID)) {
					if (ItemEx.TestType(54, it.itemTypeID)) {
						// The three bag-opening or unbinding branches store 1, 2 or 3 in
						// m_unBinding (for types 54, 52 and 61) before acting.
						this.m_BusinessOne.m_unBinding = 1;
						BusinessOne.getBusiness().createBag(1, cs, true, null,
								true);
					} else if (ItemEx.TestType(52, it.itemTypeID)) {
						this.m_BusinessOne.m_unBinding = 2;
						BusinessOne.getBusiness().createBag(1, cs, true, null,
								true);
					} else if (ItemEx.TestType(55, it.itemTypeID)) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(115000),
								new MyInteger(it.ID), new MyInteger(1));
					} else if (ItemEx.TestType(56, it.itemTypeID)) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(115000),
								new MyInteger(it.ID), new MyInteger(2));
					} else if (ItemEx.TestType(51, it.itemTypeID)) {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 68),
								new MyInteger(it.ID));
						CtrlManager.getInstance().openCtrl(13);
	
					} else if (ItemEx.convertInt(it.itemTypeID) / 100000l == 23501l) {
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(33),
								new MyInteger(it.ID));
					} else if (ItemEx.convertInt(it.itemTypeID) / 100000l == 23502l) {
						// This item is sent only when m_eudemonVec is non-empty; otherwise a
						// message appears and no packet is built.
						if (EntityManager.m_eudemonVec.size() != 0) {
							MyGameCanvas.setConnectNowTime(true, false);
							PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(30),
									new MyInteger(it.ID));
						} else {
							ctrlManager.MessageBox(Const.other_str[389], 1000l);
						}
					} else if (ItemEx.convertInt(it.itemTypeID) / 100000l == 23666l) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(200000),new MyInteger(35),
								new MyInteger(it.ID));
					} else if (ItemEx.getType((byte)1,it.getitemtypeid())) {
						// Opens window 11 and records the item before sending sub-command 86 with
						// it. The appraisal data is then loaded and its text set, and window 5 is
						// hidden and registered with setShowWnd.
						CustomScreen uncs = ctrlManager.openCtrl(11);
						recessItemID = it.ID;
						appraisalmoed = 2;
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 86),
								new MyInteger(recessItemID));
						itemDBLoadAppraisal(11001, uncs);
						setAppraisalStr(uncs);
						ctrlManager.HideCtrl(5);
						uncs.setShowWnd(5);
					}else if(ItemEx.TestType(61, it.getitemtypeid())){
						this.m_BusinessOne.m_unBinding = 3;
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4),
								new MyInteger(it.ID),
								new MyInteger(EntityManager.s_pUser.getID()));
					}else if(ItemEx.TestType(62, it.getitemtypeid())){
						CtrlManager.getInstance().openCtrl(151);
					}else {
						PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4),
								new MyInteger(it.ID),
								new MyInteger(EntityManager.s_pUser.getID()));
					}
				} else if (ItemEx.TestType(67, it.getitemtypeid())) {
						PacketProcess.getInstance().createPacket(1608, new MyShort((short) 2), new MyInteger(223098));
				}
				else {
					PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4),new MyInteger(it.ID),new MyInteger(EntityManager.s_pUser.getID()));
				}
			} else if (selindex.equals(Const.text_str[133].substring(0, 2))) {
				if (ItemEx.TestType(50, it.itemTypeID)) {
					PacketProcess.getInstance().createPacket(1503, new MyByte((byte) 1), new MyInteger(it.ID));
				}
			} else if (selindex.equals(Const.button_str[5])) {
				// The drop path has three early returns, each showing a message: the shared
				// m_safeKey flag, a positive lock_sign, and bit 0x08 of ucMonopoly.
				MyGameCanvas.setConnectNowTime(false, false);
				if( m_safeKey == 1) {
					ctrlManager.MessageBox("",Const.other_str[654],1,0,MyGameCanvas.ch/3*2,3000);
					return;
				}			
				if (it.lock_sign > 0) {
					ctrlManager.MessageBox("加锁"+Const.other_str[590],1000);
					return ;
				}
				if ((it.ucMonopoly & 0x08) != 0) {
					ctrlManager.MessageBox(Const.other_str[590],1000);
					return ;
				}
				// Bit 0x40 opens a confirmation edit box instead of dropping. Its id is window 7's
				// control id plus 103, or window 5's plus 2.
				if ((it.ucMonopoly & 0x40) != 0) {
					// ask for confirmation before dropping
					StringBuffer sb = Utils.AppendStr(null, "*2");
					Utils.AppendStr(sb, it.name);
					Utils.AppendStr(sb, Const.other_str[14]);
					if (cs.getID() == ctrlManager.idWndtoidCtrl(7)) {
						ctrlManager.EditBox(sb.toString(), "", ctrlManager.idWndtoidCtrl(7) + (5) + 98,-1, false, cs, null);
					} else if (cs.getID() == ctrlManager.idWndtoidCtrl(5)) {
						ctrlManager.EditBox(sb.toString(), "", ctrlManager.idWndtoidCtrl(5) + 2, -1, false, cs, null);
					}
				}
				else {
					// Drops the whole stack. Type 21 items are kept in the local list, and every
					// other item is removed by ID.
					m_Engine.dropItem(it, it.amount);
					if (!ItemEx.TestType(21, it.getitemtypeid())) {
						deleteItem(it.ID);
					}
				}
			}
		}
	}
	
	/**
	 * 设置菜单
	 */
	public void setMenu(CustomScreen cs) {
		// Stays null unless the bag type is 1, 2, 4 or 8; any other type shows no menu.
		String meun[] = null;
		byte bagType = getBagType(cs);
		int itid = m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008,5012, true, false).getitemtypeid();
		ItemEx it = m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008,5012, true, false);
		// Bag types 1 and 2 share one menu chosen by item type. As in delItem, the first matching
		// test decides it.
		switch (bagType) {
		case 1:
		case 2:
			if (itid == -1962864182
					|| itid == -1952864180
					|| ItemEx.TestType(63,itid)) {
		
				// The two fixed IDs and type 63 get no button_str[3] entry but do get
				// button_str[142].
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[142],
						Const.button_str[5], Const.button_str[143] };
			} else if ((ItemEx.TestType(100, itid)
					|| ItemEx.TestType(110, itid))
					&& !ItemEx.TestType(50, itid)
					&& !ItemEx.TestType(60, itid)
					&& !ItemEx.TestType(64, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[17],
						Const.other_str[387], Const.button_str[143] };
			}else if(ItemEx.TestType(64, itid) ||ItemEx.TestType(67, itid)){
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[17],Const.button_str[143] };
			} else if (ItemEx.TestType(60, itid)) {
		
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[17], Const.button_str[5],
						Const.other_str[387],Const.button_str[143]};
			} else if (ItemEx.TestType(50, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.text_str[133].substring(0, 2),
						Const.button_str[4], Const.button_str[5],Const.button_str[143] };
			} else if (ItemEx.TestType(24, itid)
					|| ItemEx.TestType(21, itid)) {
				// typeOverAdd decides whether button_str[142] joins the menu.
				if (it!=null && it.typeOverAdd()) {
					meun = new String[] { Const.button_str[2],
							Const.button_str[4], Const.button_str[142],
							Const.button_str[5], Const.button_str[143] };
				} else {
					meun = new String[] { Const.button_str[2],
							Const.button_str[4], Const.button_str[5],
							Const.button_str[143] };
					// Both bounds and the ID go through convertInt before comparing, so the range
					// is checked on the converted values; inside it, button_str[3] is added.
					if (ItemEx.convertInt(itid) > ItemEx.convertInt(-2104967297) && ItemEx
								.convertInt(itid) <= ItemEx.convertInt(-2094967297)) {
						meun = new String[] { Const.button_str[2],
								Const.button_str[3], Const.button_str[4],
								Const.button_str[5], Const.button_str[143] };
					}
				}
		
			}
			else if ((itid > 2352810000l && itid < 2352869999l)
					|| (itid > 2342110000l && itid < 2342299999l) 
					|| (itid > 2303000000l && itid < 2304999999l)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[5],
						Const.button_str[143] };
			}
			else if (itid > 2315000000l && itid < 2319999999l) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5],Const.button_str[143]};
			} else if (itid > -1934967296 && itid < -1924967297) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[143],
						Const.button_str[5] };
				// Within this signed range, one converted ID gets the extra button_str[3] entry.
				if (ItemEx.convertInt(itid) == 2366665113l) {
					meun = new String[] { Const.button_str[2],
							Const.button_str[3], Const.button_str[4],Const.button_str[143],
							Const.button_str[5] };
				}
			} else if (ItemEx.TestType(65, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[5],Const.button_str[143] };
		
			} else if (ItemEx.TestType(66, itid)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[4], Const.button_str[5],
						Const.button_str[142] };
			} else {
				if (it!=null && it.typeOverAdd() ) {
					meun = new String[] { Const.button_str[2],
							Const.button_str[3], Const.button_str[4],
							Const.button_str[142], Const.button_str[5],
							Const.button_str[143] };
				} else {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[143] };
				}
			}
			break;
		case 4:
			// Bag type 4 gets a short fixed menu, and the same converted range as the type 24/21
			// case adds button_str[3].
			meun = new String[] { Const.button_str[2], Const.button_str[4],
					Const.button_str[5],Const.button_str[143] };
			if (ItemEx.convertInt(itid) > ItemEx.convertInt(-2104967297) && ItemEx
						.convertInt(itid) <= ItemEx.convertInt(-2094967297)) {
				meun = new String[] { Const.button_str[2],
						Const.button_str[3], Const.button_str[4],
						Const.button_str[5], Const.button_str[143] };
			}
			break;
		case 8:
			// Bag type 8 puts button_str[8] first and has no button_str[4].
			meun = new String[] { Const.button_str[8], Const.button_str[5],
					Const.button_str[2], Const.button_str[143] };
			break;
		}
		if (meun != null) {
			// Every menu opens with the same fixed position and style arguments, anchored to cs.
			m_Engine.createMenu(-1, -1, 1, 34, 0,
					meun, 67108864, cs);
		}
	}

	/**
	 * Reads money from slot 15 and emoney from slot 17 of the user's info data, and the reserve
	 * from int param 40, then joins them with "_" separators. The colour from getRoleMoneyColor is
	 * placed just before the money value.
	 */
	public void setMoney(CustomScreen cs) {
		int money = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
		int emoney = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(17)).nData;
		int reserveMoney = EntityManager.s_pUser.getIntParamAt(40);
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[35]);
		Utils.AppendStr(sb, getRoleMoneyColor(money));
		Utils.AppendStr(sb, money);
		Utils.AppendStr(sb, "_");
		Utils.AppendStr(sb, Const.other_str[388]);
		Utils.AppendStr(sb, emoney);
		Utils.AppendStr(sb, "_");
		Utils.AppendStr(sb, Const.other_str[472]);
		Utils.AppendStr(sb, reserveMoney);
		TextEx moneyText = (TextEx) cs
				.getCtrl(5007);
		moneyText.clean();
		moneyText.addContent(sb.toString());
		// shift the controls below the text by its growth in height
		int offY = moneyText.getTotalHeight() - moneyText.height;
		moneyText.setWH(0, moneyText.getTotalHeight());
		cs.getCtrl(5009).py += offY;
		cs.getCtrl(5012).py += offY;
		cs.getCtrl(5020).py += offY;
		cs.getCtrl(5008).py += offY;
		cs.getCtrl(5010).py += offY;
		cs.getCtrl(5011).py += offY;
		cs.wnd_height += offY;
	}

	/**
	 * type selects the window: 1 bag, 2 shop, 3 storage, 4 trade, 5 gift, and 0 or less a plain
	 * bag move. curindex and oldindex are slots relative to the bag start.
	 */
	private void itemNeaten(int curindex, int oldindex, CustomScreen cs,
			int type) {
		Vector tempItemVec;
		int cont;
		if (type > 0) {
			System.out.println(" intemNeaten type = " + type);

			ItemEx itm = null;
			int amount = 0;
			if (type == 1) {
				checkMoveItem(cs, 5008,
						5020, 5010,
						true);
				itm = (ItemEx) cs._getVarAt(5);
				// For each type, the moving item and the chosen amount are read from that window's
				// own var slots.
				amount = cs.getVarAt(6).getData() | 0;
			} else if (type == 2) {// 商城背包整理
				checkMoveItem(cs, 7004, 7029,
						-1, true);
				itm = (ItemEx) cs._getVarAt(3);
				amount = cs.getVarAt(4).getData() | 0;
			} else if (type == 3) {// 仓库背包整理
				checkMoveItem(cs, 4003, 4015,
						-1, true);
				itm = (ItemEx) cs._getVarAt(6);
				amount = cs.getVarAt(7).getData() | 0;
			} else if (type == 4) {// 交易背包整理
				checkMoveItem(cs, 20013, 20030,
						20014, true);
				itm = (ItemEx) cs._getVarAt(2);
				amount = cs.getVarAt(3).getData() | 0;
			} else if (type == 5) {// 礼品背包整理
				checkMoveItem(cs, 19002, 19007,
						-1, true);
				itm = (ItemEx) cs._getVarAt(3);
				amount = cs.getVarAt(4).getData() | 0;
			}
			// only part of the stack is moved: let the server split it
			if (itm != null && itm.amount > amount) {
				if (ItemEx.TestType(24, itm.itemTypeID)) {
					// For type 24 items the target slot sent is offset by 80.
					oldindex += 80;
				}
				System.out.println("currentid=" + itm.ID + " amount=" + amount
						+ " curindex=" + oldindex);
				PacketProcess.getInstance().createPacket(1009,
						new MyShort((short) 135), new MyInteger(itm.ID),
						new MyByte((byte) amount), new MyShort((short) oldindex));
				return;
			}
		} else {
			checkMoveItem(cs, 5008,
					5020, 5010,
					true);
		
		}

		// Relative slots become absolute places: with a bag start of 20, curindex 3 and oldindex 7
		// give i = 23 and j = 27.
		byte bagType = getBagType(cs);
		int bagBegin = getBagTypeBegin(bagType);
		int i = curindex + bagBegin, j = oldindex + bagBegin;
		if (type==2)
		{
			tempItemVec = m_shopCtrlItemVec;
			cont = tempItemVec.size();
		} else if (type==3)
		{
			tempItemVec = m_storageItemVec;
			cont = tempItemVec.size();
		} else if (type==4)
		{
			tempItemVec = m_businessItemVec;
			cont = tempItemVec.size();
		}else if(type == 5){
			tempItemVec = m_giftItemVec;
			cont = tempItemVec.size();
		}else
		{
			tempItemVec = m_itemCtrlBagVec;
			cont = tempItemVec.size();
		}
		int curitid = 0;
		int olditid = 0;
		ItemEx it;
		// swap the places of the two items
		for (int index = 0; index < cont; index++) {
			it = (ItemEx) tempItemVec.elementAt(index);
			if (it.place == i) {
				it.place = (short) j;
				curitid = it.ID;
			} else if (it.place == j) {
				it.place = (short) i;
				olditid = it.ID;
			}
		}
		// Redraws the same window, using the control IDs checkMoveItem was given above.
		if (type==2)
		{
			m_BusinessOne.reLoadBagItem(cs, 7004,
					-1, false,bagType);
		} else if (type==3)
		{
			m_BusinessOne.reLoadBagItem(cs, 4003,
					-1, false,bagType);
		} else if (type==4)
		{
			m_BusinessOne.reLoadBagItem(cs, 20013,
					-1, false,bagType);
		}
		else if(type == 5){
			m_BusinessOne.reLoadBagItem(cs, 19002,
					19003, false,bagType);
		}else
		{
			m_BusinessOne.reLoadBagItem(cs, 5008,
					5012, false,bagType);
		}
		// Sends command 28 after the local swap and redraw, with both item IDs and the new and old
		// places.
		CmdProcessor
				.sendItemCmdPacket((short) 28, curitid, olditid, (byte) 0, (short) j, (short) i, 0);
	}

}
