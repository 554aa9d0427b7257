/*
 * Runs the shop screen. It builds the text panel, the pop-up menus, paging and selection for the
 * shop grid (control 7001) and a second item grid (7004), and does the local side of selling an
 * item. The static shopState and buyState choose the currency, the price formulas and the menu
 * layout, and every method reads them, so they must be set before shopScreenInit runs.
 * shopLeftCtrl acts on the focused control. flushShop and setShopStr redraw the panel after a
 * change, and ungetShopItemEx maps the shop-grid selection back to an item in m_ItemShop.
 */
package work.twmain;

import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.Utils;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;

public class Business {
	/**
	 * When this is 1, the select-all action on control 7036 in shopLeftCtrl does nothing.
	 */
	public static byte m_safeKey = 0;
	/**
	 * Holds the items picked by the control 7036 action; that action clears the list if it is not
	 * empty and fills it otherwise, so repeated presses toggle.
	 */
	public static Vector ItemVector = new Vector();
	/**
	 * While buyState is 0, items are matched by place, where place = gridesshopindex*9 + selected
	 * cell; in buy-back mode the grid selection indexes this vector directly.
	 */
	public Vector m_ItemShop;

	public Vector m_shopCtrlItemVec;

	public static byte shopState = 0; 

	public static byte buyState = 0; 

	public static boolean isStorgeShop = false;

	/**
	 * Moves in steps of 5, so each page turn shifts item places by 45; for example page offset 5
	 * with cell 3 selected matches place 48.
	 */
	public int gridesshopindex;

	public Engine m_Engine;

	public BusinessOne m_BusinessOne;

	public BusinessTwo m_BusinessTwo;

	/**
	 * Stays -1 until set elsewhere; when it is at least 0 and the screen's variable 2 is above 0,
	 * a selection in grid 7004 calls itemNeaten instead of opening a menu.
	 */
	public int gridoldindex = -1;


	public void saleItem(ItemEx it,CustomScreen cs){
		// Quantity sent to the server: in both branches it becomes the whole stack amount when
		// flag 0x80 is set in ucMonopoly, and otherwise stays 1.
		short unb = 1;
		
		if(it.ucBinding==3&&((it.itemTypeID<32768 || it.itemTypeID>1999999999)
				|| ((it.ucMonopoly&0x80)!=0))&&
				((MyByte)EntityManager.s_pUser.m_InfoData.elementAt(21)).bData!=1){
			if ((it.ucMonopoly&0x80)!=0){
				unb = it.amount;
			}
		}
		else{
			if ((it.ucMonopoly&0x80)!=0){
				unb = it.amount;
			}
		}
		// The price is taken before the packet is sent, and the balance is credited locally so the
		// panel shows the new total without waiting for a reply.
		int unmoney = salePrice(it);
		CmdProcessor.sendShopCmdPacket((byte)2, GameScreen.focusedMapObjId, it.ID, unb, (byte)0);
		// Money from items with ucBinding 3 goes to info element 40 in shopState 0; in every other
		// case it goes to element 15, the same balance setShopStr shows in that state.
		if(it != null && it.ucBinding == 3){
			if(Business.getBusiness().shopState == 0)
				((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(40)).nData += unmoney;
			else
				((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData += unmoney;
		}
		else
			((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData += unmoney;
		// Passes null so the panel redraws with no item and the new balances, before the item is
		// removed by its ID.
		setShopStr(null, cs);
		deleteItem(it.ID);
	}

	private void setMenuShop(CustomScreen cs) {
		String[] meun= null;
		// On the shop grid the second button depends on buyState; in buy-back mode (buyState 1) a
		// literal buy-back label replaces button_str[9].
		if(cs.focusedCtrl.id == 7001){
			if (buyState == 0)
				meun= new String[]{Const.button_str[2],Const.button_str[9]};			
			else if (buyState == 1)
				meun= new String[]{Const.button_str[2],"回购"};
		}
		else if(cs.focusedCtrl.id == 7004){		
			int itid= m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 
					0,true,isVipShop()).getitemtypeid();
			MyInteger bagtype = (MyInteger)cs.getVarAt(2); 
			// When the screen's variable 2 is 3, only a single choose entry is offered, whatever
			// the item type.
			if(bagtype != null && bagtype.nData==3)
				meun= new String[]{"选择"};
			else if((ItemEx.TestType(100, itid) || ItemEx.TestType(110, itid)) 
					&& !ItemEx.TestType(50, itid)){
				// With shopState above 0, each item-type menu drops button_str[10], which the
				// normal shop (state 0) adds at the end.
				if(shopState>0)
					meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5]};		
				else
					meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5],Const.button_str[10]};			
			}
			else if(ItemEx.TestType(50,itid)){
				if(shopState>0){
					meun= new String[]{Const.button_str[2],Const.text_str[133].substring(0,2),
						Const.button_str[5]};
				}
				else{
					meun= new String[]{Const.button_str[2],Const.text_str[133].substring(0,2),
							Const.button_str[4],Const.button_str[5]};
				}
			}
			else{
				// The item is fetched again with index -1 and no VIP flag, so it can be tested for
				// type 65 and for stacking; a stack gets the extra button_str[142].
				ItemEx it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 
						-1, true,false);
				if(shopState>0){
					if(it != null && ItemEx.TestType(65,itid))
						meun= new String[]{Const.button_str[2],Const.button_str[5]};
					else if(it != null && it.typeOverAdd())//重叠物品多一项按钮
						meun= new String[]{Const.button_str[2],Const.button_str[3],
								Const.button_str[142],Const.button_str[5]};
					else
						meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5]};			
				}
				else{
					if(it != null && ItemEx.TestType(65,itid)){
						meun= new String[]{Const.button_str[2],Const.button_str[5]};
					}
					else if(it != null && it.typeOverAdd())//重叠物品多一项按钮
						meun= new String[]{Const.button_str[2],Const.button_str[3],
								Const.button_str[142],Const.button_str[5],Const.button_str[10]};
					else
						meun= new String[]{Const.button_str[2],Const.button_str[3],Const.button_str[5],Const.button_str[10]};						
				}
			}			
		}
	if(meun!=null)
		m_Engine.createMenu(-1,-1,1,0,0,meun,67108864,cs);	

	// Tip visibility is keyed by the screen id divided by 1000; for example id 7000 gives 7.
	BusinessTwo.getBusiness().setTipVisble(cs.id/1000);
	}

	public void shopLeftCtrl(CustomScreen cs) {
		int focusedid= -1;
		if(cs.focusedCtrl != null)
			focusedid= cs.focusedCtrl.id;
		if(focusedid == 7036){
			// A key value of 1 blocks bulk selection completely.
			if(m_safeKey == 1)
				return;
				if(ItemVector.size()!=0)
					ItemVector.removeAllElements();
				else 
					for(int i=0;i<m_shopCtrlItemVec.size();i++)	{
						ItemEx it= (ItemEx)m_shopCtrlItemVec.elementAt(i);
						// Skips locked items, items with money 0 or less, quality-9 items and
						// items with flag 0x40, so only sellable entries are collected.
						if(it.lock_sign>0||it.money<=0||
								ItemEx.getItemQuarlity(it.itemTypeID)==9||(it.ucMonopoly&0x40)!=0)
							continue;
						if(ItemVector.contains(it))
							continue;
						ItemVector.addElement(it);
						//给选中物品所在格子加一条格子属性
						int []a = new int[4];
						// Each chosen item gets a copy of the grid's first three attributes, with
						// slot 0 set to its place minus the start of its bag and slot 3 set to the
						// current bag type, so the grid can mark that cell.
						int[] gridatr = ((Grid)cs.getCtrl(7004)).getM_gridattr();				
						int bagBegin= getBagTypeBegin(getBagTypeFromPlace(it.place));
						for(int j=0;j<3;j++)
							a[j]= gridatr[j];
						a[3]=getBagType(cs);
						a[0]= it.place-bagBegin;
						((Grid)cs.getCtrl(7004)).m_gridattrVect.addElement(a);
					}
		}
		if(focusedid == 7031 ){
			// Moves forward only while the new offset stays within size/9; for example, with 90
			// items the limit is 10, so offset 5 can move to 10 but 10 cannot move further.
			if((gridesshopindex+5)<=(m_ItemShop.size()/9)){ 				
				gridesshopindex+=5;						
				m_BusinessOne.correctChatWnd(cs,false);
				ShopLoad(cs);
			}
		}
		else if(focusedid == 7003 ){
			if(gridesshopindex >0){
				gridesshopindex-=5;	
				m_BusinessOne.correctChatWnd(cs,false);
				ShopLoad(cs);
			}
		}
		else if(focusedid== 7001){	
			if(ungetShopItemEx(cs)!=null)
				setMenuShop(cs);
		}
		else if(focusedid == 7004){	
			int type = 0;
			MyDataType myData = cs.getVarAt(2);
			if (myData != null) {
				type = myData.getData();
			}
			// A type above 0 together with a remembered previous cell means a rearrange is in
			// progress, so the old and new cells are passed to itemNeaten.
			if (type>0 && gridoldindex>=0) {//物品整理的
				itemNeaten(gridoldindex, ((Grid)cs.getCtrl(7004)).getSel(), cs,type);
			}
			else{
				if(m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004, 0,true,isVipShop())!=null)
					setMenuShop(cs);
				// Keeps control 7036 in line with the vertical position of control 7033.
				if(cs.getCtrl(7036)!=null)
					cs.getCtrl(7036).setPospx(0,cs.getCtrl(7033).py);
			}
		}
	}

	public void shopScreenInit(CustomScreen cs){
		if(cs!=null){
			gridesshopindex=0;
			cs.setFocusedId(7001);
			setShopStr(null, cs);	
			cs.titleCtrl(getShopName(shopState)+Const.text_str[0], Const.button_str[0], Const.button_str[1]);
			// Any shop other than state 0 activates 7018 and takes focus there; state 1 also
			// disables 7029 and rewires up/down navigation between 7002, 7004 and 7001.
			if(shopState!=0){
				cs.setWndCtrlActOnDis(7018,1);
				cs.setFocusedId(7018);
				if(shopState==1){
					cs.disactiveCtrl(7029);
					cs.setWndCtrlPos(7022);
					cs.getCtrl(7002).downID= 7004;
					cs.getCtrl(7004).upID= 7002;
					cs.getCtrl(7004).upID= 7001;
				}
				else
					cs.setWndCtrlActOnDis(7022, 0);				
			}	
			// In state 1 grid 7004 is not refilled at this point; every other state refills it
			// from page 0.
			if(shopState!=1)
				m_BusinessOne.reFlushBagScreen(cs, 7004, 0, false);				
		}
	}

	public String getShopName(int shopType){
		// Returns an empty string for state 0 and for unknown values, so the title then shows only
		// text_str[0].
		String str="";
		switch(shopType){
			case 1:
				str= Const.other_str[613];
				break;
			case 2:
				str= Const.other_str[343];
				break;
			case 3:
				str= Const.other_str[476];
				break;
			case 4:
				str= "Vip";
				break;
			case 5:
				str= "特殊";
				break;
			case 6:
				str= "积分";
				break;
		}
		return str;
	}


	public void flushShop(CustomScreen cs,boolean canchange){

		if(cs!=null && cs.getCtrl(7001)!=null){	
			m_BusinessTwo.setTipVisble(cs.id/1000);
			int focusedID = cs.getfocusedID();					
			// Focus on controls 7018 to 7025 reloads the shop grid only when canchange is true;
			// otherwise nothing in this chain is redrawn.
			if(focusedID>=7018 && focusedID<=7025&&canchange){
				ShopLoad(cs);
			}		
			else if(focusedID == 7029){  //刷新背包			
				m_BusinessOne.reFlushBagScreen(cs, 7004, 0, false);
			}
			else if(focusedID == 7001 || focusedID == 7004){
				ItemEx it =null;
				if(focusedID == 7001)
					it=ungetShopItemEx(cs);
				else{
					// State 1 passes true as the last argument of setBagItemName, the same flag
					// isVipShop supplies in shopLeftCtrl.
					if(shopState == 1)
						it=m_BusinessOne.setBagItemName( cs, m_shopCtrlItemVec, 7004, 0, true, true);
					else
						it=m_BusinessOne.setBagItemName( cs, m_shopCtrlItemVec, 7004, 0, true, false);
				}
				setShopStr( it, cs);	
			}
			// Puts 7033 directly below grid 7004, because grid 7004 may have moved when setShopStr
			// resized the text.
			if(cs.getCtrl(7033).isVisible())
				cs.getCtrl(7033).setPospx(cs.getCtrl(7033).px, cs.getCtrl(7004).py+cs.getCtrl(7004).height);
		}
	}


	public void setShopStr(ItemEx it, CustomScreen cs) {
		if(cs.getCtrl(7002) != null){	
			String moneyName="";
			String ctrlMoneyName="";
			int ctrlmoey =0;
			int ctrlStroemoey =0;
			// Picks the currency label, the label for the player's balance and the balance itself:
			// states 1 and 4 read info element 17, states 2, 3 and 6 read screen variable 1, and
			// state 0 also reads the reserve in element 40.
			switch(shopState){
				case 0:
					if((it!=null && it.ucBinding == 3) || (isStorgeShop && cs.getfocusedID() == 7001))
						moneyName= Const.other_str[475];
					else{
						moneyName = Const.other_str[120];
					}
					ctrlMoneyName =Const.other_str[525]+Const.other_str[120];
					ctrlmoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
					ctrlStroemoey= ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(40)).nData;
					break;
				case 1:
				case 4:
				    moneyName = Const.other_str[613];
					ctrlMoneyName =Const.other_str[525]+Const.other_str[613];
					ctrlmoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(17)).nData;
					break;
				case 2:
					moneyName= Const.other_str[343];
					ctrlMoneyName =Const.other_str[525]+Const.other_str[343];
					ctrlmoey = cs.getVarAt(1).getData();			
					break;
				case 3:
					moneyName= Const.other_str[476];
					ctrlMoneyName =Const.other_str[525]+Const.other_str[476];
					ctrlmoey = cs.getVarAt(1).getData();			
					break;
				case 5:
					if(cs.focusedCtrl.id != 7004){
						if(it!=null){
							// m_ShopMoney holds three entries per currency type: the name at
							// (typeMoney-1)*3 and the count two entries later; for example
							// typeMoney 2 reads indexes 3 and 5.
							moneyName= (EntityManager.m_ShopMoney[(it.typeMoney-1)*3]).toString();
							ctrlMoneyName =Const.other_str[525]+"数量";
							ctrlmoey = EntityManager.m_ShopMoney[(it.typeMoney-1)*3+2].getData();
							cs.getVarAt(1).setType(ctrlmoey);
						}
						else
						    ctrlMoneyName =Const.other_str[525]+"数量:";
					}
					else{
						if(it != null && it.ucBinding == 3){
							moneyName= Const.other_str[475];
						}
						else{
							moneyName = Const.other_str[120];
						}
						ctrlMoneyName =Const.other_str[525]+Const.other_str[120];
						ctrlmoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
					}
					break;
				case 6:
					moneyName= "充值积分";
					ctrlMoneyName =Const.other_str[525]+"充值积分";
					ctrlmoey = cs.getVarAt(1).getData();	
					break;
			}
			
			int focusedID = cs.getfocusedID();
			boolean isShow= false;//处理一些货币名称和价格的控制					
			if(it!=null && (focusedID== 7004 || focusedID == 7001))					
				isShow= true;	
			int storagemoey= 0;
			// The default tax is half the item money, or a tenth when flag 0x800 is set; for
			// example money 100 gives tax 50, or 10 with the flag.
			if(it != null){
				storagemoey= it.money;
				int tax = 0;
				if((it.ucMonopoly&0x800)==0){
					tax = it.money/2;
				}
				else				
					tax = it.money/10;
				if(shopState== 0){
					if(focusedID== 7004){						
						if( it.ucBinding==3 &&((it.itemTypeID<32768 || it.itemTypeID>1999999999)
								|| ((it.ucMonopoly&0x80)!=0)))
						{
							if ((it.ucMonopoly&0x80)!=0){
								storagemoey= (it.money/10)*it.amount;
							}
							else
							{
								storagemoey= it.money/10;
							}
						}
						else{
							if ((it.ucMonopoly&0x80)!=0){
								storagemoey= tax*it.amount;
							}
							else
								storagemoey= (tax*it.amount)/it.amountLimit;// 重叠物品计算售价
						}
					}	
				
					// Only in state 0, a price that rounds to 0 or below is shown as 1.
					if(storagemoey<=0)
						storagemoey=1;
				}
			}
			
			TextEx text3 = (TextEx)cs.getCtrl(7002);				
			text3.clean();
			StringBuffer sb =Utils.AppendStr(null,Const.other_str[6]);
			if(isShow){
				Utils.AppendStr(sb,Utils.colorStr(it.itemTypeID));	
				Utils.AppendStr(sb,it.name);
			}
			text3.addString(sb.toString());
			if(buyState==1)
				sb =Utils.AppendStr(null,"*9回购价格");
			else
				sb =Utils.AppendStr(null,"*9"+Const.other_str[411]);
			Utils.AppendStr(sb,"：");
			if(isShow){
				// Outside state 0, an item in grid 7004 is always shown with a price of 0.
				if(shopState!=0 && focusedID == 7004)
					Utils.AppendStr(sb,(long)0);
				else{
					Utils.AppendStr(sb,getRoleMoneyColor(storagemoey));
					Utils.AppendStr(sb,storagemoey);
				}
				Utils.AppendStr(sb," "+moneyName);		
			}
			text3.addString(sb.toString());

			// Discount details appear only for shop-grid items with a non-zero DisCountMoney, and
			// are added as content rather than as a plain line.
			if(it!=null&&it.DisCountMoney!=0&&focusedID== 7001)
			{
				sb =Utils.AppendStr(null,"*9"+Const.other_str[664]+Const.other_str[411]);
				Utils.AppendStr(sb,"：*0");	
				Utils.AppendStr(sb," "+it.DisCountMoney+"仙晶_");
				
				Utils.AppendStr(sb,"*9"+Const.other_str[664]+Const.other_str[665]+"：*0");	
				Utils.AppendStr(sb," "+it.szDisCountTime+"_");
				
				Utils.AppendStr(sb,"*9限购"+Const.other_str[666]+"：*0");	
				Utils.AppendStr(sb," "+(int)it.DisCountNum);
				
				text3.addContent(sb.toString());
			}
			
			// The second price line appears only in the normal shop, and not in buy-back or the
			// storage shop.
			if(shopState==0 && buyState!=1 && !isStorgeShop){
				sb =Utils.AppendStr(null,"*9"+Const.other_str[412]+"：");                     
				if(isShow){
					int temp =0;
					int offM = 1;
					
				if(focusedID== 7001)
				{
					temp = 7;
				}
				else if(focusedID== 7004){
					// Grid 7004 uses factor 13 and halves the result unless flag 0x800 is set; the
					// shop grid uses factor 7 with no halving.
					temp = 13;
					offM=2;
					if((it.ucMonopoly&0x800)!=0){
						offM = 1;
				}

					}
				int money= it.money;
				if((it.ucMonopoly&0x800)!=0){
					money = it.money/10;
				}				
				if(temp>0){ 
					if( it.ucBinding==3&&
							((it.itemTypeID<32768 || it.itemTypeID>1999999999) ||
							((it.ucMonopoly&0x80)!=0)))
					{
						if ((it.ucMonopoly&0x80)!=0){
							// For these items money is first divided by 10: money 100 with factor
							// 7 gives (10*7+5)/10 = 7.
							Utils.AppendStr(sb,getRoleMoneyColor((((money/10*temp)+5)/10)*it.amount));
							Utils.AppendStr(sb,(((money/10*temp)+5)/10)*it.amount);
						}
						else
						{
							Utils.AppendStr(sb,getRoleMoneyColor(((money/10*temp)+5)/10));
							Utils.AppendStr(sb,((money/10*temp)+5)/10);
						}
					}
					else {
						if ((it.ucMonopoly&0x80)!=0){
							Utils.AppendStr(sb,getRoleMoneyColor(((((money*temp)+5)/10)/offM)*it.amount));
							Utils.AppendStr(sb,((((money*temp)+5)/10)/offM)*it.amount);
						}
						else
						{
							// Adding 5 before dividing by 10 rounds to the nearest unit: money 100
							// with factor 13 gives 1305/10 = 130, halved to 65, then scaled by
							// amount/amountLimit.
							Utils.AppendStr(sb,getRoleMoneyColor(((((money*temp)+5)/10)/offM)*it.amount/it.amountLimit));	
							Utils.AppendStr(sb,((((money*temp)+5)/10)/offM)*it.amount/it.amountLimit);							
						}
					}
					Utils.AppendStr(sb," "+moneyName);	
				}
				}
				text3.addString(sb.toString());
			}
			sb =Utils.AppendStr(null,"*9"+ctrlMoneyName);
			Utils.AppendStr(sb,":");
			Utils.AppendStr(sb,getRoleMoneyColor(ctrlmoey));
			Utils.AppendStr(sb,ctrlmoey);
			text3.addString(sb.toString());

			// Only state 0 shows the reserve, read from info element 40.
			if(shopState==0)
				text3.addString("*9剩余储备金：*0"+ctrlStroemoey);
			
			if(focusedID== 7001)
				addItemTip(7001,cs,it);
			else if(focusedID== 7004)
				addItemTip(7004,cs,it);

			//文本高度变化后，下方控件随之下移
			int offY= text3.getTotalHeight()-text3.height;
			// The text control takes its full content height, and the difference is added to 7029
			// and 7004 so they move down with it; the window height then ends 10 pixels above the
			// bottom of grid 7004.
			text3.setWH(0, text3.getTotalHeight());
			cs.getCtrl(7029).py+=offY;
			cs.getCtrl(7004).py+=offY;	
			cs.wnd_height= cs.getCtrl(7004).py+cs.getCtrl(7004).height-10;
		}
	}  

	public ItemEx ungetShopItemEx(CustomScreen cs){
		if(m_ItemShop == null)
			return null;
		int cont = m_ItemShop.size();
		// In buying mode the selected cell is turned into an absolute place with the page offset,
		// then searched for linearly; an empty cell returns null.
		if(buyState == 0){
			if(cs.getCtrl(7001) != null){
				int index = ((Grid)cs.getCtrl(7001)).getSel();
				for(int i=0;i<cont;i++){
					ItemEx it = (ItemEx)m_ItemShop.elementAt(i);
					if(it.place == gridesshopindex*9+index)
						return it;
				}
			}
		}
		else if(buyState == 1 && cs.getCtrl(7001) != null){
			int index = ((Grid)cs.getCtrl(7001)).getSel();
			// In buy-back mode the selection is a direct index, with a bounds check against the
			// vector size.
			if(index < cont)
				return (ItemEx)m_ItemShop.elementAt(index);
		}
		return null;
	}
	
}
