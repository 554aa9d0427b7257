/*
 * Drives two item screens: one that pages a grid of stored items, and one that shows worn
 * equipment. storageLeftCtrl branches on the focused control id and opens a menu or an edit box,
 * pages the grid, or sends a packet. The paging path runs storagectrlFlushPage, then StorageLoad,
 * which fills grid 4001 from storageItemDB; ungetStorageItemEx maps the selected cell back to an
 * item through the same page offset. Screen var 0 holds the page, var 1 a level, and var 2 a mode,
 * where 0 and 241 change the layout. On the equipment side, equipPos stores the slot code of the
 * selected cell in gridequipindex; setEquipInFo and getGridID read that field, and equipPuton maps
 * a slot code back to a cell.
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
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {
	public BusinessOne m_BusinessOne = null;
	/**
	 * Cell index remembered from an earlier selection; the 4003 branch runs itemNeaten only while
	 * this is 0 or more.
	 */
	public int gridoldindex = -1;
	public Vector m_storageItemVec;
	/**
	 * While this is 1, both money actions (4007 and 4009) show a message and stop.
	 */
	public static byte m_safeKey = 0;// 安全锁
	/**
	 * Slot code set by equipPos and read by getGridID and setEquipInFo; -1 means no slot.
	 */
	private int gridequipindex = -1;
	/**
	 * Items with a place field; StorageLoad and ungetStorageItemEx turn place into a page and a
	 * cell.
	 */
	public Vector storageItemDB = null;

	public void storageLeftCtrl(CustomScreen cs) {
		int focusedid = -1;
		if (cs.focusedCtrl != null) {
			focusedid = cs.focusedCtrl.id;
		}
		// In mode 241 the item menu has four entries, including a move to the bag; otherwise it
		// has two. No menu opens when the selected cell holds no item.
		if (focusedid == 4001) {
			int type = 0;
			MyDataType myData = cs.getVarAt(2);
			if (myData != null) {
				type = myData.getData();

			} else {
				type = 0;
			}
			if (type == 241) {
				if (ungetStorageItemEx(cs) != null) {
					Engine.getInstance().createMenu(
							-1,
							-1,
							1,
							34,
							0,
							new String[] { Const.button_str[2],
									Const.button_str[3], "移到背包",
									Const.button_str[5] },
							67108864, cs);
				}
			} else {

				if (ungetStorageItemEx(cs) != null) {
					Engine.getInstance()
							.createMenu(
									-1,
									-1,
									1,
									34,
									0,
									new String[] { Const.button_str[2],
											Const.button_str[8] },
									67108864, cs);
				}
			}

		} else if (focusedid == 4003) {
			int type = 0;
			MyDataType myData = cs.getVarAt(5);
			if (myData != null) {
				type = myData.getData();

			} else {
				type = 0;
			}
			// A positive var 5 together with a remembered cell turns this selection into a move
			// from gridoldindex to the newly selected cell.
			if (type > 0 && gridoldindex >= 0) {
				itemNeaten(gridoldindex, ((Grid) cs.getCtrl(4003)).getSel(), cs,
						type);
			} else {
				
				// The first lookup, with 0, only checks that the cell holds an item; the item and
				// its type id are then read again with -1.
				ItemEx it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true,
								false);
				if (it != null) {
					it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, -1, true,
						false);
					
					int itid = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, -1,
							true, false).getitemtypeid();
					// A third menu entry is added only for items where typeOverAdd is true or
					// TestType(63, type id) matches.
					if (it == null
							|| !it.typeOverAdd()
							&& !ItemEx.TestType(63, itid)) {
						Engine.getInstance().createMenu(
								-1,
								-1,
								1,
								34,
								0,
								new String[] { Const.button_str[2],
										Const.button_str[7] },
								67108864, cs);
					} else {
						Engine.getInstance().createMenu(
								-1,
								-1,
								1,
								34,
								0,
								new String[] { Const.button_str[2],
										Const.button_str[7],
										Const.button_str[142] },
								67108864, cs);

					}
				}
			}

		} else if (focusedid == 4006) {
			// Var 1 indexes needMonsy, so the prompt price follows the level; for example, lev 2
			// shows level 3, price 90 and (2+1+2)*9 = 45.
			if (cs.getVarAt(1).getData() > 8) {
				CtrlManager.getInstance().MessageBox(Const.other_str[20], 0L);
			} else {
				final int[] needMonsy = { 20, 50, 90, 120, 150, 190, 240, 300 };
				int lev = cs.getVarAt(1).getData();
				StringBuffer sb = Utils.AppendStr(null, Const.other_str[488]);
				Utils.AppendStr(sb, lev + 1);
				Utils.AppendStr(sb, Const.other_str[489]);
				Utils.AppendStr(sb, needMonsy[lev]);
				Utils.AppendStr(sb, Const.other_str[490]);
				Utils.AppendStr(sb, (lev + 1 + 2) * 9);
				Utils.AppendStr(sb, Const.other_str[491]);

				CtrlManager.getInstance().EditBox(
						sb.toString(),
						"",
						CtrlManager.getInstance().idWndtoidCtrl(4)
								+ 2, -1, false, cs, null);
			}
		} else if (focusedid == 4011) {
			storagectrlFlushPage(cs, 1);
		} else if (focusedid == 4010) {
			storagectrlFlushPage(cs, -1);
		} else if (focusedid == 4008) {

			// The timestamp is set before the packet is built, so the request is timed from this
			// point.
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(
					1009,
					new MyShort((short) 150), new MyByte(201));
		}

		else if (focusedid == 4007) {
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("",
						Const.other_str[654], 1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				StringBuffer sb;
				// Reads element 16 of the user's info vector and shows it in a numeric edit box;
				// element 15 serves the same role in the 4009 branch.
				int storagemoey = ((MyInteger) (EntityManager.s_pUser.m_InfoData
						.elementAt(16))).nData;
				sb = Utils.AppendStr(null, Const.other_str[416]);
				sb = Utils.AppendStr(sb, storagemoey);
				CtrlManager.getInstance().EditBox(
						sb.toString(),
						Const.other_str[418],
						CtrlManager.getInstance().idWndtoidCtrl(4)
								+ 1, -1, true, cs, null, 2,
						8 + 1);
			}
		}

		else if (focusedid == 4009) {
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("",
						Const.other_str[654], 1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				int type = 0;
				MyDataType myData = cs.getVarAt(2);
				if (myData != null) {
					type = myData.getData();
				}
				// In mode 241 the button sends the id held in var 8 (0 if that var is absent)
				// instead of opening an edit box.
				if (type == 241) {// 卡包
					int id = 0;
					if (cs.getVarAt(8) != null) {
						id = cs.getVarAt(8).getData();
					}
					PacketProcess.getInstance().createPacket(
							1009,
							new MyShort((short) 138), new MyInteger(id));
				} else {
				StringBuffer sb;
				int ctrlmoey = ((MyInteger) (EntityManager.s_pUser.m_InfoData
						.elementAt(15))).nData;
				sb = Utils.AppendStr(null, Const.other_str[417]);
				sb = Utils.AppendStr(sb, ctrlmoey);
				CtrlManager.getInstance().EditBox(
						sb.toString(),
						Const.other_str[418],
						CtrlManager.getInstance().idWndtoidCtrl(4)
								+ 1, -1, true, cs, null, 2,
						8 + 1);
				}
			}
		}
	}

	/**
	 * index is the page step: +1 for the next page (4011) and -1 for the previous one (4010).
	 */
	public void storagectrlFlushPage(CustomScreen cs, int index) {
		int type = 0;
		MyDataType myData = cs.getVarAt(2);
		if (myData != null) {
			type = myData.getData();

		} else {
			type = 0;
		}
		if (type == 241) {
			// In mode 241 only paging forward is blocked with a message; paging back does nothing.
			if (index > 0) {// 卡包 暂不开放下翻页
				CtrlManager.getInstance().MessageBox("", "该页暂不开放", 1, 0,
						MyGameCanvas.ch / 3 * 2, 3000L);
			}
		} else {
			if (cs != null
					&& cs.getCtrl(4015) != null) {
				int storegePage = 1;
				// In mode 0 the last page index is worked out from var 1 and stored in var 9. For
				// example, var 1 = 3 gives 5 lines, which is odd, so 3, then minus 1 gives 2.
				if (cs.getVarAt(2).getData() == 0) {
					storegePage = 9;
					int totalLines = cs.getVarAt(1)
							.getData() + 2;
					int trueMaxIndex;
					if (totalLines % 2 == 0) {
						trueMaxIndex = totalLines / 2;
					} else {
						trueMaxIndex = totalLines / 2 + 1;
					}
					trueMaxIndex = trueMaxIndex - 1;
					cs.getVarAt(storegePage).setType(trueMaxIndex);

				}

				BusinessTwo.isFlushPage(
						cs,
						index,
						0,
						storegePage,
						4010,
						4011, 0);
				// The grid is rebuilt after isFlushPage so that it shows the page stored in var 0.
				StorageLoad(cs, index);
			}

		}
	}

	/**
	 * Returns null when storageItemDB is null, when grid 4001 is missing, or when no item's place
	 * matches the selected cell.
	 */
	public ItemEx ungetStorageItemEx(CustomScreen cs) {// 点击获取传回该item具体信息
		if (storageItemDB == null) {
			return null;
		}
		int cont = storageItemDB.size();
		int gridestorageindex = cs.getVarAt(0)
				.getData();

		// The offset is always replaced below: page*18 in mode 0, page*80 otherwise. For example,
		// in mode 0, page 2 and cell 5 give place 41.
		int offIndex = gridestorageindex * 9;
		if (cs.getVarAt(2).getData() == 0) {
			offIndex = gridestorageindex * 9 * 2;
		}
		if (cs.getVarAt(2).getData() != 0) {
			offIndex = gridestorageindex * 80;
		}
		if (cs.getCtrl(4001) != null) {
			ItemEx it;
			int index = ((Grid) cs.getCtrl(4001)).getSel();
			for (int i = 0; i < cont; i++) {
				it = (ItemEx) storageItemDB.elementAt(i);
				if (it.place == index + offIndex) {
					return it;
				}
			}

		}
		return null;

	}

	/**
	 * storageItemDB must already be non-null. The method clears the grid, then places only the
	 * items whose place falls on the current page.
	 */
	public void StorageLoad(CustomScreen cs, int action) {// 添加仓库信息
		Grid grid2 = ((Grid) cs.getCtrl(4001));
		grid2.clear();
		int cont = storageItemDB.size();

		TextEx text = null;
		if (cont > 0) {
			int gridestorageindex = cs.getVarAt(0).getData();

			int offIndex = gridestorageindex * 9;

			if (cs.getVarAt(2).getData() == 0) {
				offIndex = gridestorageindex * 9 * 2;

			}
			int maxAmount = 18;
			if (cs.getVarAt(2).getData() != 0) {// 修改卡框数量
				offIndex = gridestorageindex * 80;
				maxAmount = grid2.getGridZize();

			}
			int lev = cs.getVarAt(1).getData();
			// When var 1 is odd and the page satisfies page*2-1 >= level, cells 9 to 17 get a
			// fixed image button first. For example, level 3 on page 2 gives 3 >= 3. Items placed
			// later then overwrite those cells.
			if (lev % 2 == 1 && gridestorageindex * 2 - 1 >= lev) {
				int i;
				for (i = 9; i < 18; i++) {
					Button b = new Button("", 0, 0);
					ImagePointer im = new ImagePointer(5801616, 21);
					b.setImage(im);
					grid2.setGridObj(b, i);
				}
			}
			for (int i = 0; i < cont; i++) {
				ItemEx it = (ItemEx) storageItemDB.elementAt(i);
				if (it.place >= offIndex && it.place - offIndex < maxAmount) {// 显示一页

					Button b = new Button("", 0, 0);
					b.setItemQuality(it);
					grid2.setGridObj(b, it.place - offIndex);
					// A count is drawn only for a stack larger than 1 whose ucMonopoly has the
					// high bit set.
					if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0) {
						grid2.setAmount(it.place - offIndex, it.amount);
					}

				}
			}
		}

		if (cs.getVarAt(2).getData() != 241) {
			setStorageStr(cs);
			text = (TextEx) cs.getCtrl(4002);
			cs.setWndCtrlPos(text.id);
		}
	}

	/**
	 * Records the mode in var 2. Mode 0 returns without changing the layout, so it keeps whatever
	 * the controls already had.
	 */
	public void storageCtrlInit(CustomScreen cs, int newState) {
		cs.getVarAt(2).setType(newState);
		if (newState == 0) {
			return;
		}

		cs.disactiveCtrl(4006);
		cs.disactiveCtrl(4007);
		cs.disactiveCtrl(4008);

		Grid grid2 = ((Grid) cs.getCtrl(4001));
		if (newState == 241) {

			// Mode 241 rebuilds grid 4001 as 8 columns by 5 rows (40 cells), centered
			// horizontally. It then hides the paging and text controls and sizes the window to end
			// at button 4009.
			int gridW = grid2.getGridArryWidth(0x00);
			int gridH = grid2.getGridArryHight(0x00);
			grid2.width = gridW * 8;
			int[] row = { gridW, gridW, gridW, gridW, gridW, gridW, gridW,
					gridW };
			int[] line = { gridH, gridH, gridH, gridH, gridH };
			int wh[] = { grid2.width, grid2.height };
			grid2.setWL(row, line, wh);
			grid2.setPospx((MyGameCanvas.cw >> 1) - (grid2.width >> 1), 0);
			grid2.tensileGridAmount(40);
			cs.titleCtrl("卡包", Const.button_str[6], Const.button_str[1]);
			cs.disactiveCtrl(4003);
			cs.disactiveCtrl(4015);
			cs.disactiveCtrl(4002);
			cs.disactiveCtrl(4010);
			cs.disactiveCtrl(4011);
			grid2.downID = 4009;
			grid2.posyIndex = 400903;
			cs.setWndCtrlPos(grid2.id);
			 Button bt = (Button) cs.getCtrl(4009);
			 bt.setText("整理卡包");
			 bt.px -= 30;
			cs.wnd_height = bt.height + bt.py - cs.py;
		} else {
			// Every mode other than 0 and 241 uses 45 cells and places text 4002 2 pixels below
			// the grid.
			grid2.tensileGridAmount(45);
			cs.disactiveCtrl(4009);

			cs.getCtrl(4002).setPospx(0, grid2.py + grid2.height + 2);
		}
	}

	// 装备
	public void openItemCtrl(byte bagType) {
		CustomScreen cs = CtrlManager.getInstance().openCtrl(5);

		// Bag type 8 focuses list 5020 at entry 3 before the bag grids are refreshed.
		switch (bagType) {
		case 8:
			cs.setFocusedId(5020);
			((StringList) cs.getCtrl(5020)).setCurListIndex(3);
			break;
		default:
			break;
		}

		m_BusinessOne.reFlushBagScreen(cs, 5008, 5012,
				false);
		setitemname(cs);
	}

	private void equipCurIndex(CustomScreen cs) { // 获取响应事件gridid
		if (cs.focusedCtrl != null) {
			if (cs.getCtrl(5001).id == cs.focusedCtrl.id) {

				equipPos(5001, cs);
			} else if (cs.getCtrl(5003).id == cs.focusedCtrl.id) {

				equipPos(5003, cs);
			} else if (cs.getCtrl(5002).id == cs.focusedCtrl.id) {

				equipPos(5002, cs);
			}
		}

	}

	/**
	 * Turns the selected cell of grid 5001, 5003 or 5002 into a slot code. An unlisted cell leaves
	 * the previous code in place, cell 8 of 5003 sets -1, and 5002 always gives 10.
	 */
	private void equipPos(int ctrilID, CustomScreen cs) {// 获取gridID，再获取ucposition点位置
		int position = ((Grid) cs.getCtrl(ctrilID)).getSel();// 获取选中点

		if (ctrilID == 5001) {

			switch (position) {
			case 0:
				gridequipindex = 2;

				break;

			case 1:
				gridequipindex = 1;
				break;

			case 2:
				gridequipindex = 13;
				break;

			case 3:
				gridequipindex = 3;
				break;

			case 4:
				gridequipindex = 8;
				break;

			case 5:
				gridequipindex = 9;
				break;

			default:
				break;
			}
		} else if (ctrilID == 5003) {
			
			
			switch (position) {
			case 0:
				gridequipindex = 6;
				break;

			case 1:
				gridequipindex = 7;

				break;

			case 2:
				gridequipindex = 17;

				break;

			case 3:
				gridequipindex = 5;
				break;

			case 4:
				gridequipindex = 4;
				break;

			case 5:
				gridequipindex = 15;
				break;

			case 6:
				gridequipindex = 11;
				break;

			case 7:
				gridequipindex = 12;
				break;
				
			case 8:
				gridequipindex = -1;
				break;
			default:
				break;
			}

		} else if (ctrilID == 5002) {
			gridequipindex = 10;
		}

	}

	public void setEquipInFo(CustomScreen cs) {
		equipCurIndex(cs);
		// The tip shows only when the focused grid matches the slot code's own grid (getGridID).
		// When several worn items share a slot, the last one in equipUserDB wins.
		if (cs.focusedCtrl != null
				&& getGridID(cs) == cs.focusedCtrl.id) {// 是当前控制器点击
			int cont = EntityManager.equipUserDB.size();
			ItemEx unit = null;
			for (int i = 0; i < cont; i++) {
				ItemEx it = (ItemEx) EntityManager.equipUserDB.elementAt(i);
				if (it.ucPosition == gridequipindex) {
					unit = it;
				}
			}
			int index = ((Grid) cs.getCtrl(cs.focusedCtrl.id)).getSel();
			Button bm25 = (Button) cs.getCtrl(5012);
			bm25.setText("");
			if (unit != null) {
				BusinessTwo.getBusiness().getTipInFo(
						cs.id,
						((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosX(
								index, true),
						((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosY(
								index, true), unit);
				BusinessTwo.getBusiness().setTipVisble(cs.id / 1000 + 1000);
				bm25.txtColor = Utils.color(ItemEx
						.convertInt(unit.itemTypeID));
				bm25.setText(unit.name);

			}
			else
			{//无装备穿戴
				// With no item worn, the tip text is other_str[222] followed by the string for
				// this slot. For example, slot 3 appends other_str[225]. The bound check keeps the
				// second lookup inside other_str.
				if(gridequipindex<14)
				{
					int[] strIndex = {222,223,
							224,225,226,
							227,228,229,
							230,231,232,
							233,234,235
					};
					String []str = new String[1];
					StringBuffer sb = new StringBuffer(Const.other_str[strIndex[0]]);
					if(strIndex[gridequipindex]>=0 && strIndex[gridequipindex]<Const.other_str.length)
					{
					  Utils.AppendStr(sb, Const.other_str[strIndex[gridequipindex]]);
					}
					else
					{
						Utils.AppendStr(sb, "");
					}
					str[0] = sb.toString();
					BusinessTwo.getBusiness().getTipInFo(
							cs.id,
							((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosX(
									index, true),
							((Grid) cs.getCtrl(cs.focusedCtrl.id)).getGridPosY(
									index, true),str);
					BusinessTwo.getBusiness().setTipVisble(cs.id / 1000 + 1000);
				}
			}

		}

	}

	/**
	 * Reverses equipPos by placing the item's button in the cell that matches its ucPosition.
	 * Positions 5 and 14 share cell 3 of grid 5003, and unlisted positions draw nothing.
	 */
	public void equipPuton(ItemEx item, CustomScreen cs) {
		if (item == null) {
			return;
		}
		// 穿上装备
		Button b = new Button("", 0, 0);
		b.setItemQuality(item);
		
		int position = item.ucPosition;
		switch (position) {
		case 1:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 1);
			break;

		case 2:

			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 0);
			break;

		case 3:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 3);

			break;
		case 4:

			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 4);
			break;

		case 5:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 3);

			break;
		case 6:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 0);
			break;
		case 7:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 1);
			break;
		case 8:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 4);

			break;
		case 9:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 5);

			break;
		case 10:
			
			((Grid) cs.getCtrl(5002))
					.setGridObj(b, 0);
			break;
		case 11:

			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 6);
			break;
		case 12:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 7);
			break;
		case 13:
			((Grid) cs.getCtrl(5001))
					.setGridObj(b, 2);
			break;

		case 14:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 3);
			break;
		case 15:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 5);
			break;
		case 17:
			((Grid) cs.getCtrl(5003))
					.setGridObj(b, 2);
			break;
		default:
			break;
			
		}


	}

	/**
	 * Maps gridequipindex to the grid that holds that slot, returning -1 for codes that are not
	 * listed.
	 */
	public int getGridID(CustomScreen cs) {
		switch (gridequipindex) {
		case 1:
		case 2:
		case 3:
		case 8:
		case 9:
		case 13:
			return 5001;
		case 4:
		case 5:
		case 6:
		case 7:
		case 11:
		case 12:
		case 14:
		case 15:
		case 17:
			return 5003;
		case 10:
			return 5002;
		}
		return -1;
	}

}
