/*
 * Runs the bag and equipment screen. It fills the three equipment grids and dispatches left-key
 * events from the bag grid, the cleanup and expand buttons, and the equipment grids. It also turns
 * popup-menu choices into item packets or chat links. gridoldindex is shared across these calls:
 * it holds the bag cell picked as the source of a pending move or split. That value stays -1 until
 * checkMoveItem or createItemSplitEditBox records a selection.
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
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;

public class Business
{
    /**
     * Static flag checked by the store-in-safe-box menu entry: when it is 1, a message box is
     * shown instead of sending packet 1608.
     */
    public static byte m_safeKey = 0;
    /**
     * isVipShop reports true only when this is exactly 1.
     */
    public static byte shopState = 0;
    
	
	/**
	 * Used to read and refresh the selected bag item's name, and its m_ChatType picks which chat
	 * edit control receives an item link.
	 */
	public BusinessOne m_BusinessOne;
	
    //背包界面用的ITEM控件
    public Vector m_itemCtrlBagVec = null;

    /**
     * Builds the popup menus and returns the chosen entry's text, which menuCommand matches
     * against the Const label tables.
     */
    public Engine m_Engine;

	
    /**
     * Bag-grid cell (grid 5008) recorded as the source of a move or split; -1 means none is
     * pending. While it is 0 or more, the next click on grid 5008 goes to itemNeaten with this
     * cell and the newly selected one.
     */
    public int gridoldindex = -1;
    /**
     * Compared with each equipped item's ucPosition in EquipItem, right after equipCurIndex runs.
     */
    private int gridequipindex = -1;

    
    //装备窗口
    public void itemCtrlEquipLoad(CustomScreen cs)
    {
        int i;

        // Sixteen placeholder buttons, each showing frame i of image 5801616. Buttons 0–5 go to
        // grid 5001 cells 0–5, button 6 to grid 5002 cell 0, and buttons 7–15 to grid 5003 cells
        // 0–8.
        for (i = 0; i < 16; i++)
        {
            Button obj = new Button("", 0, 0);
            ImagePointer im = new ImagePointer(5801616, i);
            obj.setImage(im);

            if (i < 6)
            	
            {
			
                ((Grid)cs.getCtrl(5001)).setGridObj(obj, i);
            }
            else if (i == 6)
            {
                ((Grid)cs.getCtrl(5002)).setGridObj(obj, i - 6);
            }
            else
            {

                ((Grid)cs.getCtrl(5003)).setGridObj(obj, i -7);
            }
        }

        int cont = EntityManager.equipUserDB.size();

        // Equipped items are placed only after every placeholder cell exists, so equipPuton always
        // has a grid cell to work with.
        for (i = 0; i < cont; i++)
        {
            equipPuton((ItemEx)(EntityManager.equipUserDB.elementAt(i)), cs);
        }
    }

    
    public void itemLeftCtrl(int eventType, CustomScreen cs)

    {
        int focusedid = -1;
        

        // Runs before the focus check whatever control has focus. Its result is only used by the
        // grid 5008 branch to decide whether a menu opens.
        ItemEx unit = m_BusinessOne.setBagItemName( cs,m_itemCtrlBagVec, 5008, 5012, true, false);

        if (cs.focusedCtrl != null)
        {
            focusedid = cs.focusedCtrl.id;
        }

        if (5008 == focusedid)
        {
            // On grid 5008 the cases are tried in order: this event value goes to menuCommand,
            // then a pending move source goes to itemNeaten, then a selected item opens the menu.
            if (eventType == 1789450000)
            {
                menuCommand(eventType, cs);
            }
            else if (gridoldindex >= 0)
            {
            	int type = 0;
            
                // Var slot 4 is set to 1 when a split starts from the menu. Its value is passed to
                // itemNeaten as the type, and setType(0) is applied to it first.
                MyDataType myData = cs.getVarAt(4);
                if(myData!=null){
                    type = myData.getData();
                    myData.setType((byte)0);
                	
                }
                itemNeaten(gridoldindex, ((Grid)cs.getCtrl(5008)).getSel(), cs,type);
            }
            else if (null != unit)
            {
                setMenu( cs);
            }
        }
        else if (5010 == focusedid)
        {
        	// 发送清理背包
        	PacketProcess.getInstance().createPacket(
    				1009,
    				new MyShort((short) 56),
    				new MyByte(getBagType(cs))
    				);
    		// Runs right after packet 1009 subcode 56 is queued with the current bag type.
    		MyGameCanvas.setConnectNowTime(true, false);
        }
        else if (5011 == focusedid)
        {
            byte bagType = getBagType( cs);
            int bagCurLev = getBagLevel(bagType);

            int bagLevMax = getBagLevelMax(bagType);
            int bagLevDefault = getBagLevelDefault(bagType);
            
            int unemoey = ((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(17)).nData;
            // Cost of each expansion, indexed by how many expansions are already above the default
            // level, so five steps are covered. Example: default 2, current 3 gives index 1 and a
            // cost of 50. With 40 in InfoData element 17, the shortfall shown is 10.
            final int[] needMonsy = new int[]{20,50,100,180,300};
            
            if (bagCurLev < bagLevMax){
            	if(unemoey < needMonsy[bagCurLev - bagLevDefault]){
            		int temp_emoney = needMonsy[bagCurLev - bagLevDefault] - unemoey;
                    CtrlManager.getInstance().MessageBox(Const.other_str[32] + Integer.toString(temp_emoney) + Const.other_str[494], 0L);
            		
            	}
            	else{
            		// Prompt text for enough money: step number 2 and cost 50 in the example, plus
            		// the new capacity (3+1)*9 = 36 from the next line. Only the prompt opens
            		// here; no packet is sent.
            		StringBuffer sb = Utils.AppendStr(null, Const.other_str[69] + (bagCurLev - bagLevDefault + 1) + Const.other_str[492] + needMonsy[bagCurLev - bagLevDefault] + Const.other_str[493]);
	                Utils.AppendStr(sb, (bagCurLev + 1) * 9);
	                Utils.AppendStr(sb, Const.other_str[491]);
	                CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(5) + 1, -1, false, cs, null);
            	}
           }
        	
            else{
            	// Shown when the bag is already at its maximum level.
            	CtrlManager.getInstance().MessageBox(Const.other_str[16], 0L);
            	
            }
        }
        else if ((5001 ==focusedid) ||
        		(5003) == focusedid ||
        		(5002) == focusedid)
        {
            if (eventType == 1789450000)
            {
                menuCommand(eventType, cs);
            }
            else
            {
                // Equipment grids: equipPos runs first, then EquipItem(false) looks up the item
                // without sending anything. The two-entry menu opens only when that slot is
                // occupied.
                equipPos(focusedid, cs);

                ItemEx item = EquipItem(false,cs);

                String[] meun = new String[] { Const.button_str[2], Const.button_str[19] };

                if (item != null)
                {
                    // Its second entry, button_str[19], makes menuCommand call EquipItem(true),
                    // which sends item op 6.
                    m_Engine.createMenu(-1, -1, (byte)(1), (byte)34, (short)(0), meun, 67108864, cs);
                }
            }
        }
    }
    
    
    
    
    
    public void setitemname(CustomScreen cs)

    {
        // Does nothing if name control 5012 is absent. Otherwise the focused control picks the
        // refresh: 5020 reloads the whole bag, 5008 shows the selected bag item's name, and
        // anything else shows equipment info.
        if (cs.getCtrl(5012) != null)
        {
            if (cs.getfocusedID() == 5020)
            {
                m_BusinessOne.reFlushBagScreen(cs, 5008, 5012, false);
            }
            else if (cs.getfocusedID() == 5008)
            {
                m_BusinessOne.setBagItemName(cs, m_itemCtrlBagVec, 5008, 5012, false, false);
            }
            else
            {
                setEquipInFo( cs);
            }
        }
    }

    /**
     * Returns the first equipped item whose ucPosition equals gridequipindex, or null when none
     * matches or the list is empty. With noput true it also sends item op 6 using the item's ID,
     * place and getequip slot code.
     */
    private ItemEx EquipItem(boolean noput, CustomScreen cs)
    {
        ItemEx item;
        int cont = EntityManager.equipUserDB.size();

        if (cont > 0)
        {
            equipCurIndex(cs);

            int i;

            for (i = 0; i < cont; i++)
            {
                item = (ItemEx)EntityManager.equipUserDB.elementAt(i);

                if (item.ucPosition == gridequipindex)
                {					
                    if (noput)
                    {
                    	CmdProcessor.sendItemCmdPacket(
				                                (short)6, // WORD wOpType,
				                                item.ID,  //unsigned short packid装备的id
				                                0,  // BYTE byType:  // byType 0 //index 1
				                                getequip(item),
				                                item.place,
				                                (short)0,
				                                0
				                                );

                    }
                    return item;
                }
            }

            return null;
        }
        else
        {
        	 return null;
        
        }
    }

    /**
     * Opens the list at the focused grid's selected cell, so the focused control must be a Grid.
     * It moves left by the list width if it would pass the right edge. It moves up to keep its
     * bottom 20 px above the canvas bottom: ch 320, height 100, y 260 gives off 60, so y becomes
     * 200.
     */
    public void stringListPosition(int listID, CustomScreen cs)

    {
        if (cs.focusedCtrl != null && cs.getCtrl(listID) != null)
        {
            int x = ((Grid)cs.focusedCtrl).getGridPosX(((Grid)cs.focusedCtrl).getSel(), true);
            int y = ((Grid)cs.focusedCtrl).getGridPosY(((Grid)cs.focusedCtrl).getSel(), true);

            if (cs.getCtrl(listID).width + x > MyGameCanvas.cw)
            {
                x -= cs.getCtrl(listID).width;
            }

            if (cs.getCtrl(listID).height + y > MyGameCanvas.ch - 20)
            {
                int off = (cs.getCtrl(listID).height + y) - (MyGameCanvas.ch - 20);
                y -= off;
            }

            ((StringList)cs.getCtrl(listID)).reset();
            cs.getCtrl(listID).setPospx(x, y);
            cs.activeCtrl(listID, true);
        }
    }

    /**
     * Same clamping as stringListPosition, but anchored on a focused StringList's current item
     * plus the given offsets, minus that list's vertical move offset.
     */
    public static void menuPosFromStringList(int listID, int off_x, int off_y, CustomScreen cs)

    {
        if (cs.focusedCtrl != null && cs.getCtrl(listID) != null)
        {
            int x = ((StringList)cs.focusedCtrl).getCurGridPosX(-1) + off_x;
            int y = ((StringList)cs.focusedCtrl).getCurGridPosY(-1) + off_y - ScreenBase.getCtrlMovePy(listID);

            if (cs.getCtrl(listID).width + x > MyGameCanvas.cw)
            {
                x -= cs.getCtrl(listID).width;
            }

            if (cs.getCtrl(listID).height + y > MyGameCanvas.ch - 20)
            {
                int off = (cs.getCtrl(listID).height + y) - (MyGameCanvas.ch - 20);
                y -= off;
            }

            ((StringList)cs.getCtrl(listID)).reset();
            cs.getCtrl(listID).setPospx(x, y);
            cs.activeCtrl(listID, true);
        }
    }

    public void itemCtrlPosition( CustomScreen cs)
    {

		cs.setWndCtrlPos(5008);


        byte byType = getBagType( cs);
        // Bag types 8 and 4 hide the cleanup (5010) and expand (5011) buttons.
        if(byType == 8 || byType == 4){
        	cs.disactiveCtrl(5010);
        	cs.disactiveCtrl(5011);
        	return;
        	
        }
		
        // Only 5010's visibility is checked, and both buttons are turned back on together.
        if (!cs.getCtrl(5010).isVisible())
        {
        	cs.activeCtrl(5010);
        	cs.activeCtrl(5011);
        }
        
        
    }

    
    private void menuCommand(int ctrlid, CustomScreen cs)

    {
        ItemEx it = null;

        String menuStr = m_Engine.getMenuSelStr(10);
        
        // it starts as the selected bag item. The first branch replaces it with the equipped item
        // when focus is not on the bag grid.
        it = m_BusinessOne.setBagItemName( cs,m_itemCtrlBagVec, 5008, 5012, true, false);

        if (menuStr.equals(Const.button_str[2]))
        {
            int id = cs.focusedCtrl.getID();
            if (id != 5008)
            {
                it = EquipItem(false,cs);
            }

            MyGameCanvas.setConnectNowTime(true, false);
            // Sends packet 1032 with byte 1 and the item ID; the inline note reads 1 as closing
            // the shop.
            PacketProcess.getInstance().createPacket(
            				1032,
            				new MyByte((byte) 1),// 0没有关闭商店 1关闭商店
            				new MyInteger(it.ID)
            						);
        }
        else if (menuStr.equals(Const.button_str[3])
		         || menuStr.equals(Const.text_str[133].substring(0, 2)))
        {
            delItem(menuStr, cs);
        }
        else if (menuStr.equals(Const.button_str[4]))
        {
            // Starts a move only if none is pending, recording the current selection as the
            // source.
            if (gridoldindex < 0)
            {
                checkMoveItem(cs, 5008,-1,-1,false);
            }
           
        }
        else if (menuStr.equals(Const.button_str[5]))
        {
            MyGameCanvas.setConnectNowTime(true, false);
            delItem(menuStr, cs);
        }
        else if (menuStr.equals(Const.button_str[17]))
        {
        	MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(
					1009,
					new MyShort((short) 73),
					new MyInteger(it.ID)
					);

        }
        else if(Const.other_str[387].equals( menuStr )){//存入保险箱
			if (m_safeKey == 1) {
				// Message box held for 3000 ms at two-thirds of the canvas height.
				CtrlManager.getInstance().MessageBox(
						"",
						Const.other_str[654],
						1, 0,
						(MyGameCanvas.ch / 3 * 2), 3000L);
			} else {
				PacketProcess.getInstance().createPacket(1608,
						new MyShort((short) 2), new MyInteger(200 * 1000),
						new MyInteger(18), new MyInteger(it.ID));
			}
		}
        else if (menuStr.equals(Const.button_str[8]))
        {
            MyGameCanvas.setConnectNowTime(true, false);
            
        	PacketProcess.getInstance().createPacket(
					1009,
					new MyShort((short) 59),
					new MyInteger(it.ID)
					);


        }
        else if(menuStr.equals(Const.button_str[142])){
            // Split: records the source cell if none is pending. It stores flag 1 in var 4 and the
            // item in var 5 for later steps, then opens the amount box for window 5.
            if(gridoldindex<0){
      
            	checkMoveItem(cs, 5008,-1,-1,false);
           
            }
            cs.setVarAt(4, new MyInteger(1));
            cs.setVarAt(5, it);
            createItemSplitEditBox(cs,5, 5008);
           
        	
        }
        else if(menuStr.equals(Const.button_str[143])){

        	CtrlManager.getInstance().openCtrl(21);
        	CustomScreen chat = CtrlManager.getInstance().QueryCustomScreen(21);
        	String flag = "";
        	
        	Grid ctrlGrid = (Grid)cs.getCtrl(5008);
        	int Gridindex = ctrlGrid.getSel();
        	
        	byte bagType = getBagType(cs);
        	// Item link for chat: a letter for the bag type plus the grid index. For example, bag
        	// type 4 with cell 7 gives "r7". Unknown bag types give the bare index.
        	switch(bagType){
        	case 1:
        		flag = "a";
        		break;
        	case 4:
        		flag = "r";
        		break;
        	case 8:
        		flag = "l";
        		break;
        	case 2:
        		flag = "c";
        		break;
        	default:
        		break;
        	}
        	if(chat!=null){
        		// Chat types 1 and 5 use edit 21010; every other type uses 21001.
        		if(m_BusinessOne.m_ChatType==1 || m_BusinessOne.m_ChatType==5)
        			((Edit)chat.getCtrl(21010)).setEditString(flag+Gridindex);
        		else
        			((Edit)chat.getCtrl(21001)).setEditString(flag+Gridindex);
        	}
        	
        }
        // Checked separately from the chain above rather than as another else-if.
        if (Const.button_str[19].equals( menuStr )){
           EquipItem(true,cs);
					
		}

    }

    /**
     * Records the selected cell of the given grid as the split source. It opens a numeric edit box
     * with ctrl id idWndtoidCtrl(wndID)+22 and presets field 1003 to "1".
     */
    public void createItemSplitEditBox(CustomScreen cs,int wndID,int girdID){
        gridoldindex = ((Grid)cs.getCtrl(girdID)).getSel();
        String title = "输入要拆分数量";
        CustomScreen uncs = CtrlManager.getInstance().EditBox("", title, CtrlManager.getInstance().idWndtoidCtrl(wndID) + 22, 104, true, cs, null, 2, 3);
        ((Edit)uncs.getCtrl(1003)).setEditString("1");

   }
    
    /**
     * Checks the split amount typed in screen 1, and only when the var at index type is above 0.
     * An amount from 1 to the stack size is stored at var tempAmount and screen 1 closes. Anything
     * else, including non-numbers read as 0, resets the field to the full stack: a stack of 5 with
     * 8 entered shows "5".
     */
    public void itemSplitTmpDataSet(CustomScreen cs,Vector itemVector,int gridID,int nameID,byte type,byte tempAmount){
        CustomScreen cst = CtrlManager.getInstance().QueryCustomScreen(1);
    	
        ItemEx it = m_BusinessOne.setBagItemName( cs,itemVector, gridID, nameID, true, false);

        int makeType = cs.getVarAt(type).getData();
    	if(makeType > 0){
    		 if(cst!=null)
    		 {
    			 Edit edit = (Edit)cst.getCtrl(1003);
    			 int i;
    			 try {
    				 i = Integer.parseInt(edit.getString().toString());
    			 } catch (NumberFormatException e) {
    				 // a non-numeric entry is treated as invalid and reset below
    				 i = 0;
    			 }
    			 if(it.amount>=i && i >= 1){
    				 cs.setVarAt(tempAmount, new MyInteger(i));
    				 CtrlManager.getInstance().closeCtrl(1);
    			 }
    			 else{
    				int temp = (int)it.amount;
    				 edit.setEditString(""+temp);
    			 }
    		 }
    		 
    	}
    	
    			            
    }
    

    /**
     * With isMove false it records the grid's selection as the move source and sets its upID and
     * downID to -1. With isMove true it clears the pending source and restores the given neighbour
     * ids.
     */
    public void checkMoveItem(CustomScreen cs,int curFocusedID,int upID,int downID,boolean isMove){
    	if(!isMove){
        Grid grid9 = ((Grid)cs.getCtrl(curFocusedID));
        gridoldindex = grid9.getSel();
        grid9.upID=-1;
        grid9.downID=-1;
    	}
    	else{
    		gridoldindex=-1;
    		cs.getCtrl(curFocusedID).upID=upID;
	        cs.getCtrl(curFocusedID).downID=downID;
    	}
    	
    }

    

    /**
     * Maps an item type to the slot code sent with item op 6. The first matching TestType check
     * wins, so the order matters if a type passes several checks. Codes 1–15 and 17 are returned,
     * and 0 when nothing matches.
     */
    private byte getequip(ItemEx item)
    {
        if (ItemEx.TestType(0,
                            item.itemTypeID))
        {
            return 1;
        }

        if (ItemEx.TestType(1,
                            item.itemTypeID))
        {
            return 2;
        }

        if (ItemEx.TestType(2,
                            item.itemTypeID))
        {
            return 3;
        }

        if (ItemEx.TestType(4,
                            item.itemTypeID))
        {
            return 4;
        }

        if (ItemEx.TestType(5,
                            item.itemTypeID))
        {
            return 5;
        }

        if (ItemEx.TestType(8,
                            item.itemTypeID))
        {
            return 6;
        }

        if (ItemEx.TestType(10,
                            item.itemTypeID))
        {
            return 7;
        }

        if (ItemEx.TestType(7,
                            item.itemTypeID))
        {
            return 8;
        }

        if (ItemEx.TestType(3,
                            item.itemTypeID))
        {
            return 9;
        }

        if (ItemEx.TestType(6,
                            item.itemTypeID))
        {
            return 10;
        }

        if (ItemEx.TestType(9,
                            item.itemTypeID))
        {
            return 11;
        }

        if (ItemEx.TestType(15,
                            item.itemTypeID))
        {
            return 12;
        }

        if (ItemEx.TestType(16,
                            item.itemTypeID))
        {
            return 13;
        }


        if (ItemEx.TestType(25,
                item.itemTypeID))
        {
            return 14;
        }

        if (ItemEx.TestType(26,
                item.itemTypeID))
        {
            return 15;
        }
        
        if (ItemEx.TestType(64,
                item.itemTypeID))
        {
        	return 17;
        }

        return 0;
    }


	public boolean isVipShop() {
		return shopState == 1;
	}



    
}
