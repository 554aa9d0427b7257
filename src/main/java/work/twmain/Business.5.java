/*
 * Drives the trade, gift, gem-inlay and reconnect-item windows. It moves pets and items between
 * the player's stores in EntityManager and the trade slots, fills grids and labels from that
 * state, and turns menu choices into server packets through PacketProcess. The bit flags in
 * businessattr decide throughout whether pets or items are traded, and which pet list (m_HorseVec
 * or m_eudemonVec) is used. Methods that send a packet first call
 * MyGameCanvas.setConnectNowTime(true, false); branches that end without sending call it with
 * false instead.
 */
package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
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
import work.ui.TextEx;

public class Business {


	public Pet businessPet; // 交易的宠物
	/**
	 * Twelve slots: indexes 0-5 hold the other party's offer and 6-11 hold the player's own, as
	 * loadBusinessItem and isSureBusiness assume.
	 */
	public ItemEx[] businessItem; // 交易的物品
	public Vector m_giftItemVec;
	/**
	 * Bits 1, 8 and 0x10 select m_eudemonVec; otherwise bit 4 means horses and bit 2 means items.
	 */
	public int businessattr; // 交易的种类（道具，宠物，礼包...）
	public Engine m_Engine;
	/**
	 * quickBusiness treats 0 as unlocked and 2 as a locked pet trade; any other non-zero value is
	 * treated as a locked item trade.
	 */
	public int businesslock; // 交易的动作
	public Vector s_itemsdisconnect; // 断线重连的内容
	/**
	 * A value of -1 means no grid cell is held for a move; seeGiftItem and GiftMenuCommand test it
	 * with >= 0 and < 0.
	 */
	public int gridoldindex = -1;
	public BusinessOne m_BusinessOne;
	public BusinessTwo m_BusinessTwo;

	/**
	 * Static, so it is shared by every instance; a value of 1 makes GiftMenuCommand refuse to give
	 * items.
	 */
	public static byte m_safeKey = 0;
	public MyDataType[] giftitemgDB;

	public void addBusinessPet(Pet pet, CustomScreen cs, int type) {
		boolean b = false;
		int index = ((Grid) cs.getCtrl(20024)).getSel();
		// 出战中的宠物不能交易
		if (pet.getFightFlag() != 1 && pet.getFightFlag() != 3) {
			// Only one pet can be offered; a second one falls through to message 392.
			if (businessPet == null) {
				Vector vec;
				if ((type & 1) == 0 && (type & 8) == 0 && (type & 0x10) == 0) {
					vec = EntityManager.m_HorseVec;
				} else {
					vec = EntityManager.m_eudemonVec;
				}
				businessPet = pet;
				Button b2 = new Button("", 0, 38, 0, 0);
				b2.createSpriteImage(businessPet.getIntParamAt(1), 0, 0, businessPet.getIntParamAt(9));
				((Grid) cs.getCtrl(20025)).setGridObj(b2, 0);
				vec.removeElementAt(index);
				// Rebuilds grid 20024 from the shortened Vector so later selections match the list
				// again.
				loadPetBusiness(cs, businessattr);
				b = true;
			}
			if (!b) {
				CtrlManager.getInstance().MessageBox(Const.other_str[392], 0L);
			}
		} else {
			CtrlManager.getInstance()
					.MessageBox(new StringBuilder(String.valueOf(Const.other_str[393])).append(getBusinessTypeName())
							.toString(), 0L);
		}
	}

	public void addBusinessItem(ItemEx it, CustomScreen cs) {
		// The order of checks sets which refusal is shown: lock, then binding 3, then monopoly bit
		// 4. Bit 0x20 opens a confirmation box, with control id idWndtoidCtrl(20)+2, in place of
		// adding the item.
		if (it.lock_sign > 0) {
			CtrlManager.getInstance()
					.MessageBox("\u8be5\u7269\u54c1\u5df2\u52a0\u9501\uff0c\u65e0\u6cd5\u4ea4\u6613", 0L);
		} else if (it.ucBinding == 3) {
			CtrlManager.getInstance().MessageBox(Const.other_str[635], 0L);
		} else if ((it.ucMonopoly & 4) != 0) {
			CtrlManager.getInstance().MessageBox(Const.other_str[593], 1000L);
		} else if ((it.ucMonopoly & 0x20) != 0) {
			// 需要玩家确认后才能交易
			StringBuffer sb = Utils.AppendStr(null, "*2");
			Utils.AppendStr(sb, it.name);
			Utils.AppendStr(sb, Const.other_str[592]);
			CtrlManager.getInstance()
					.EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(20) + 2, -1, false, cs, null);
		} else {
			isSureBusiness(it);
		}
	}

	public void isSureBusiness(ItemEx it) {
		boolean b = false;
		// 己方的交易栏位于 6-11
		for (int i = 0; i < 6; i++) {
			if (businessItem[i + 6] == null) {
				businessItem[i + 6] = it;
				EntityManager.delItem(it.ID);
				b = true;
				break;
			}
		}
		if (!b) {
			CtrlManager.getInstance().MessageBox(Const.other_str[87], 0L);
		}
	}

	public void quickBusiness(CustomScreen cs) {
		// Puts offered goods back into the player's stores. With a lock of 2 the pet returns to
		// the list its flags select; any other lock returns items and clears businessItem.
		if (businesslock != 0) {
			if (businesslock == 2) {
				if (businessPet != null) {
					if ((businessattr & 1) == 0 && (businessattr & 8) == 0 && (businessattr & 0x10) == 0) {
						EntityManager.m_HorseVec.addElement(businessPet);
					} else {
						EntityManager.m_eudemonVec.addElement(businessPet);
					}
					businessPet = null;
				}
			} else if ((businessattr & 2) != 0 && businessItem != null) {
				for (int i = 0; i < 6; i++) {
					if (businessItem[i + 6] != null) {
						EntityManager.addItem(businessItem[i + 6]);
					}
				}
				m_BusinessOne.reLoadBagItem(cs, 20013, 0, false, (byte) -1);
				businessItem = null;
				return;
			}
		} else if ((businessattr & 1) == 0 && (businessattr & 4) == 0 && (businessattr & 8) == 0
				&& (businessattr & 0x10) == 0) {
			if ((businessattr & 2) != 0 && businessItem != null) {
				for (int i = 0; i < 6; i++) {
					if (businessItem[i + 6] != null) {
						EntityManager.addItem(businessItem[i + 6]);
					}
				}
				m_BusinessOne.reLoadBagItem(cs, 20013, 0, false, (byte) -1);
				return;
			}
		} else if (businessPet != null) {
			if ((businessattr & 1) == 0 && (businessattr & 8) == 0 && (businessattr & 0x10) == 0) {
				EntityManager.m_HorseVec.addElement(businessPet);
			} else {
				EntityManager.m_eudemonVec.addElement(businessPet);
			}
			businessPet = null;
		}
	}

	public void setBusinessItemName(CustomScreen cs) {
		if (cs.getCtrl(20008) != null) {
			ItemEx it = null;
			Pet pet = null;
			// Item trades show the selected item and pet trades the selected pet;
			// getBusinessItemEx and getBusinessPet supply them.
			if ((businessattr & 1) == 0 && (businessattr & 4) == 0 && (businessattr & 8) == 0
					&& (businessattr & 0x10) == 0) {
				it = getBusinessItemEx(cs);
			} else {
				pet = getBusinessPet(cs, businessattr);
			}
			// Builds the 20008 label from string 35 followed by entry 15 of the user's info data.
			StringBuffer sb = Utils.AppendStr(null, Const.other_str[35]);
			Utils.AppendStr(sb, ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData);
			((Button) cs.getCtrl(20008)).setText(sb.toString());
			if (it != null) {
				cs.getCtrl(20012).txtColor = Utils.color(it.getitemtypeid());
				((Button) cs.getCtrl(20012)).setText(it.name);
			} else if (pet != null) {
				((Button) cs.getCtrl(20012)).setText(pet.getName());
			} else {
				// With nothing selected, the pet name kept by BusinessTwo is shown only while grid
				// 20026 has focus and screen var 1 is non-zero.
				if (cs.getfocusedID() == 20026) {
					if (cs.getVarAt(1) != null && ((MyInteger) cs.getVarAt(1)).nData != 0) {
						((Button) cs.getCtrl(20012)).setText(BusinessTwo.getBusiness().m_businessPetName);
					}
				} else {
					((Button) cs.getCtrl(20012)).setText("");
				}
			}
		}
	}

	public void loadBusinessItem(CustomScreen cs) {
		((Grid) cs.getCtrl(20005)).clear();
		((Grid) cs.getCtrl(20004)).clear();
		// Walks all slots. For example, slot 8 goes to grid 20004 cell 2, and slot 3 to grid 20005
		// cell 3.
		int cont = businessItem.length;
		for (int i = 0; i < cont; i++) {
			ItemEx it = businessItem[i];
			if (it != null) {
				// 前 6 个为对方的物品，后 6 个为己方的物品
				int ctrlid;
				if (i < 6) {
					ctrlid = 20005;
				} else {
					ctrlid = 20004;
				}
				int index;
				if (i < 6) {
					index = i;
				} else {
					index = i - 6;
				}
				Button b = new Button("", 0, 0);
				b.setItemQuality(it);
				((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
				// Counts are drawn only for stackable items (monopoly bit 0x80) with more than one
				// unit.
				if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0) {
					((Grid) cs.getCtrl(ctrlid)).setAmount(index, it.amount);
				}
			}
		}
	}

	public void loadPetBusiness(CustomScreen cs, int type) {
		Vector vec = null;
		// Pet flags pick m_eudemonVec; otherwise bit 4 picks m_HorseVec.
		if ((type & 1) == 0 && (type & 8) == 0 && (type & 0x10) == 0) {
			if ((type & 4) != 0) {
				vec = EntityManager.m_HorseVec;
			}
		} else {
			vec = EntityManager.m_eudemonVec;
		}
		int contPet = vec.size();
		Grid grid47 = (Grid) cs.getCtrl(20024);
		grid47.clear();
		grid47.setMode(4, false);
		// 格子数按每行 4 个补齐
		if (contPet % 4 != 0 && contPet != 0) {
			grid47.tensileGridAmount((contPet / 4 + 1) * 4);
		} else if (contPet != 0) {
			grid47.tensileGridAmount(contPet / 4 * 4);
		}
		grid47.setCurSel(0);
		for (int i = 0; i < contPet; i++) {
			Button b = new Button("", 45, 45, 0, 0);
			b.setMode(4, true);
			Pet unpet = (Pet) vec.elementAt(i);
			b.createSpriteImage(unpet.getIntParamAt(1), 0, 0, unpet.getIntParamAt(9));
			grid47.setGridObj(b, i);
		}
	}

	public void seeGiftItem(CustomScreen cs) {
		if (cs.getfocusedID() == 19002) {
			// When a cell is held (gridoldindex >= 0) and screen var 2 holds a positive action
			// type, the selection finishes that move through itemNeaten and no menu opens.
			if (gridoldindex >= 0) {
				int type = 0;
				MyDataType myData = cs.getVarAt(2);
				if (myData != null) {
					type = myData.getData();
				}
				if (type > 0) {
					itemNeaten(gridoldindex, ((Grid) cs.getCtrl(19002)).getSel(), cs, type);
					return;
				}
			}
			ItemEx it = m_BusinessOne.setBagItemName(cs, m_giftItemVec, 19002, 19003, true, false);
			if (it != null) {
				String[] meun;
				// The third option, button 142, which leads to splitting, is offered only when
				// typeOverAdd is true.
				if (it.typeOverAdd()) {
					meun = new String[] { Const.button_str[2], Const.other_str[347], Const.button_str[142] };
				} else {
					meun = new String[] { Const.button_str[2], Const.other_str[347] };
				}
				m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
			}
		}
	}

	public void PetMenuCommand(int eventType, CustomScreen cs) {
		int selIndex = m_Engine.getMenuSelIndex(10);
		if (selIndex == 0) {
			// The info option acts only from grids 105003 and 105004, and uses the upID of cell 0
			// as the pet ID.
			if (cs.getfocusedID() != 105003 && cs.getfocusedID() != 105004) {
				return;
			}
			int petID = ((Grid) cs.getCtrl(cs.getfocusedID())).getGridObj(0).upID;
			Pet pet = EntityManager.getEud(petID);
			Eudemon.getInstance().sendEudemonInfo(pet.getID());
		} else if (selIndex == 1) {
			BusinessTwo.getBusiness().openEudemonScreen(cs);
		}
	}

	public void GiftMenuCommand(int eventType, CustomScreen cs) {
		// Reads the selected gift-grid item again so each menu branch works on the current
		// selection.
		ItemEx it = m_BusinessOne.setBagItemName(cs, m_giftItemVec, 19002, 19003, true, false);
		String menuStr = m_Engine.getMenuSelStr(10);
		MyGameCanvas.setConnectNowTime(true, false);
		if (menuStr.equals(Const.button_str[2])) {
			PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(it.ID));
		} else if (menuStr.equals(Const.other_str[347])) {
			// Giving is refused while m_safeKey is 1.
			if (m_safeKey == 1) {
				MyGameCanvas.setConnectNowTime(false, false);
				CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
			} else {
				byte uncont = 1;
				// A stackable stack is given whole, otherwise one unit; the count is sent as a
				// single byte.
				if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0) {
					uncont = (byte) it.amount;
				}
				// Checked in order: monopoly bit 0x100 refuses, bit 0x200 asks for confirmation,
				// then lock and binding are tested.
				if ((it.ucMonopoly & 0x100) != 0) {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(Const.other_str[595], 1000L);
				} else if ((it.ucMonopoly & 0x200) != 0) {
					// 需要玩家确认后才能赠送
					StringBuffer sb = Utils.AppendStr(null, "*2");
					Utils.AppendStr(sb, it.name);
					Utils.AppendStr(sb, Const.other_str[596]);
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance()
							.EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(19) + 2, -1, false, cs,
									null);
					// Keeps the item ID and count in screen vars 0 and 1 so the confirmation box
					// can send the gift later.
					cs.getVarAt(0).setType(it.ID);
					cs.getVarAt(1).setType(uncont);
				} else if (it.lock_sign > 0) {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(Const.other_str[394], 0L);
				} else if (it.ucBinding != 0 && it.ucBinding != 4) {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(Const.other_str[636], 0L);
				} else {
					// Gift request of subtype 81: recipient id from button 19008's m_SaveAs, then
					// item ID, then count.
					PacketProcess.getInstance()
							.createPacket(1009, new MyShort((short) 81),
									new MyInteger(((Button) cs.getCtrl(19008)).m_SaveAs), new MyInteger(it.ID),
									new MyByte(uncont));
				}
			}
		} else if (menuStr.equals(Const.button_str[142])) {
			MyGameCanvas.setConnectNowTime(false, false);
			// If no cell is held yet, checkMoveItem is called first, then var 2 is set to action 5
			// and var 3 to the item before the split box opens.
			if (gridoldindex < 0) {
				checkMoveItem(cs, 19002, -1, -1, false);
			}
			cs.setVarAt(2, new MyInteger(5));
			cs.setVarAt(3, it);
			createItemSplitEditBox(cs, 19, 19002);
		}
	}

	public void DisConMenuCommand(int eventType, CustomScreen cs) {
		MyDataType[] mt = getDisconnect(cs);
		if (mt != null) {
			// Menu choices are ignored while control 16002 is visible. Both packets use element 2
			// of the selected reconnect entry as the id.
			if (!cs.getCtrl(16002).isVisible()) {
				String menuStr = m_Engine.getMenuSelStr(10);
				if (menuStr.equals(Const.other_str[359])) {
					// Subtype 10 of packet 1521 with byte 0 acts on the entry and hides the tip.
					PacketProcess.getInstance()
							.createPacket(1521, new MyShort((short) 10), new MyByte((byte) 0),
									new MyInteger(mt[2].getData()));
					m_BusinessTwo.setTipVisble(0);
					MyGameCanvas.setConnectNowTime(true, false);
				} else if (menuStr.equals(Const.button_str[2])) {
					PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(mt[2].getData()));
					MyGameCanvas.setConnectNowTime(true, false);
				}
			}
		}
	}

	public void setPlayerItemPos(CustomScreen cs) {
		if (cs.getCtrl(19001) != null && giftitemgDB != null) {
			TextEx text3 = (TextEx) cs.getCtrl(19001);
			text3.clean();
			StringBuffer sb = Utils.AppendStr(null, Const.other_str[31]);
			Utils.AppendStr(sb, "_*2");
			// Element 1 of giftitemgDB goes into the prompt text.
			Utils.AppendStr(sb, giftitemgDB[1].toString());
			Utils.AppendStr(sb, "  *0\u5417?");
			text3.addContent(sb.toString());
			// 文本变高后，下方控件整体下移
			int offY = text3.getTotalHeight() - text3.height;
			text3.setWH(0, text3.getTotalHeight());
			cs.getCtrl(19007).py += offY;
			cs.getCtrl(19002).py += offY;
			cs.getCtrl(19008).py += offY;
			cs.getCtrl(19003).py += offY;
			cs.wnd_height = cs.getCtrl(19003).py + cs.getCtrl(19003).height;
		}
	}

	public void flushGiftItem(CustomScreen cs) {
		if (cs != null && cs.getCtrl(19007) != null) {
			int focusedId = cs.getfocusedID();
			// The bag grid refreshes its whole view, while the gift grid only updates the name of
			// the selected item.
			if (focusedId == 19007) {
				m_BusinessOne.reFlushBagScreen(cs, 19002, 19003, false);
			} else if (focusedId == 19002) {
				m_BusinessOne.setBagItemName(cs, m_giftItemVec, 19002, 19003, false, false);
			}
		}
	}

	public void dijouLeftCtrl(CustomScreen cs) {
		if (cs.focusedCtrl != null) {
			int id = cs.focusedCtrl.id;
			// Focus on grid 17006 asks for details of the selected cell (packet 1103, byte 24) and
			// opens control 9; empty cells (upID <= 0) are skipped.
			if (id == 17006) {
				Grid grid = (Grid) cs.getCtrl(17006);
				if (grid != null) {
					ScreenBase sb = grid.getGridObj(grid.getSel());
					if (sb != null && sb.upID > 0) {
						MyGameCanvas.setConnectNowTime(true, false);
						PacketProcess.getInstance().createPacket(1103, new MyByte((byte) 24), new MyInteger(sb.upID));
						CtrlManager.getInstance().openCtrl(9);
					}
				}
			} else {
				Grid grid = (Grid) cs.getCtrl(17003);
				// A filled cell, with screen var 1 equal to 1, gets the three-option menu that
				// dijouMenuCmd handles; any other case gets the two-option menu.
				if (cs.getVarAt(1).getData() == 1 && grid != null && grid.getGridObj(grid.getSel()).upID > 0) {
					String[] meun = { Const.button_str[2], "\u66ff\u6362", "\u5378\u4e0b" };
					m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
				} else {
					String[] meun = { Const.button_str[17], Const.button_str[163] };
					m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
				}
			}
		}
	}

	public void reloadDijouBagItem(CustomScreen cs) {
		int index = ((Grid) cs.getCtrl(17003)).getSel();
		// Only the even cells 0-10 open the bag for choosing a replacement.
		switch (index) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 8:
		case 10:
			m_BusinessOne.createBag(1, cs, true, null, true);
			break;
		default:
			break;
		}
	}

	public void dijouMenuCmd(CustomScreen cs) {
		String menuStr = m_Engine.getMenuSelStr(10);
		if (Const.button_str[2].equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			Grid grid = (Grid) cs.getCtrl(17003);
			PacketProcess.getInstance()
					.createPacket(1032, new MyByte((byte) 1), new MyInteger(grid.getGridObj(grid.getSel()).upID));
		} else if ("\u66ff\u6362".equals(menuStr)) {
			reloadDijouBagItem(cs);
		} else if ("\u5378\u4e0b".equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			// Cells come in pairs: selection 5 gives marker 5/2+1 = 3, which is sent with subtype
			// 145 and screen 17's var 0.
			int m_dijoufigmarker = ((Grid) cs.getCtrl(17003)).getSel() / 2 + 1;
			CustomScreen screen = CtrlManager.getInstance().QueryCustomScreen(17);
			PacketProcess.getInstance()
					.createPacket(1009, new MyShort((short) 145), (MyInteger) screen.getVarAt(0), new MyInteger(0),
							new MyByte((byte) m_dijoufigmarker));
		} else if (Const.button_str[17].equals(menuStr)) {
			reloadDijouBagItem(cs);
		} else if (Const.button_str[163].equals(menuStr)) {
			int m_dijoufigmarker = ((Grid) cs.getCtrl(17003)).getSel() / 2 + 1;
			// Looks at the even cell of the selected pair: marker 3 gives cell (3-1)*2 = 4.
			Button btButton = (Button) ((Grid) cs.getCtrl(17003)).getGridObj((m_dijoufigmarker - 1) * 2);
			if (btButton.upID != -1) {
				// 宝石等级取自物品类型 id 的万位
				int type = (int) (ItemEx.convertInt(btButton.upID) % 100000L / 10000L);
				if (type != 0) {
					String[] levType = { "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u4e03", "\u516b",
							"\u4e5d" };
					CtrlManager.getInstance()
							.EditBox("\u9601\u4e0b\u786e\u5b9a\u6d88\u8017\u4e00\u9897" + levType[type - 1]
									+ "\u7b49\u8403\u77f3\u708e\u6765\u6458\u53d6\u5b9d\u77f3\u5417\uff1f\uff08\u53d6\u4e0b\u5b9d\u77f3\u4e3a\u7ed1\u5b9a\uff09",
									"", CtrlManager.getInstance().idWndtoidCtrl(17) + 5, -1, false, cs, null);
				}
			}
		}
	}

	public void setDisCtrl(boolean mode, CustomScreen cs) {
		// false disables the list: the tip is hidden, nothing has focus, and the current time is
		// stored in var 0. true clears var 0, empties s_itemsdisconnect and asks the server again
		// (packet 1521, subtype 9) before reloading the list.
		if (!mode) {
			m_BusinessTwo.setTipVisble(0);
			cs.setWndCtrlActOnDis(16012, 1);
			cs.setFocusedId(-1);
			cs.setVarAt(0, new MyLong(System.currentTimeMillis()));
		} else {
			cs.setWndCtrlActOnDis(16012, 0);
			cs.setFocusedId(16001);
			cs.setVarAt(0, new MyLong(0L));
			s_itemsdisconnect.removeAllElements();
			PacketProcess.getInstance().createPacket(1521, new MyShort((short) 9));
			loadDisconnect(cs);
		}
	}

	public void disconnectLeftCtrl(CustomScreen cs) {
		MyDataType[] mt = getDisconnect(cs);
		if (mt != null) {
			// The menu opens only when an entry is selected, 16002 is hidden and list 16001 has
			// focus, which matches the checks in DisConMenuCommand.
			if (!cs.getCtrl(16002).isVisible()) {
				if (cs.getfocusedID() == 16001) {
					String[] meun = { Const.other_str[359], Const.button_str[2] };
					m_Engine.createMenu(-1, -1, 1, 34, 0, meun, 67108864, cs);
				}
			}
		}
	}
}
