/*
 * Runs the NPC-facing shop, item-detail, dialogue and storage windows on a CustomScreen. Shop
 * items in m_ItemShop are paged into a 45-cell grid of nine-cell rows. Dialogue entries pile up in
 * data as string triples through addText; create turns them into a description, an option list and
 * a button, and stores their ids in dataIntdeID for NpcDiag to send. Storage actions take the
 * selected item from the bag grid (through BusinessOne) or from the storage list, send a packet,
 * then update storageItemDB or the bag and redraw. Window variables 2 to 6 carry the mode, the
 * permission flags and the split state between these calls.
 */
package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;

import work.api.AdvancedString;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {

	/**
	 * gridesshopindex is the first visible shop row; each row holds 9 cells, so row 2 begins at
	 * place 18.
	 */
	public int gridesshopindex, gridoldindex = -1;
	/**
	 * These are static, so they are shared by every instance: shopState enables refetching shop
	 * vectors, buyState picks the grid layout and m_safeKey equal to 1 blocks withdrawals.
	 */
	public static byte m_safeKey = 0, shopState = 0, buyState = 0;
	public BusinessOne m_BusinessOne;
	public Engine m_Engine;

	/**
	 * data is a flat list of (type, id, text) triples. dataIntdeID holds ids as strings, in the
	 * same order as the option list.
	 */
	public Vector m_ItemShop, m_storageItemVec, data, storageItemDB, dataIntdeID, vipShopIteninfo;

	public void ShopLoad(CustomScreen cs) {
		int focsedID = cs.getfocusedID();
		// When shopState is set and focus is on one of controls 7018 to 7025, element 0 of
		// getShopItemVec becomes the item list and element 1 its companion info.
		if (shopState > 0 && focsedID >= 7018 && focsedID <= 7025) {
			Vector vec[] = getShopItemVec(0, focsedID);
			m_ItemShop = vec[0];
			vipShopIteninfo = vec[1];
		}
		Grid grid2 = (Grid) cs.getCtrl(7001);
		grid2.clear();
		if (m_ItemShop != null) {
			int cont = m_ItemShop.size();
			// Control 7003 is shown only when more than 45 items (five rows of nine) exist, and it
			// is toggled only when its visibility differs.
			if (cont > 45) {
				if (!cs.getCtrl(7003).isVisible())
					cs.setWndCtrlActOnDis(7003, 1);
			} else {
				if (cs.getCtrl(7003).isVisible())
					cs.setWndCtrlActOnDis(7003, 0);
			}
			grid2.resetIndex();
			// Focus on 7003 or 7031 keeps the current detail text instead of resetting it to the
			// first item.
			if (focsedID != 7003 && focsedID != 7031 && m_ItemShop.size() > 0)
				setShopStr((ItemEx) m_ItemShop.elementAt(0), cs);
			int index = 0;
			grid2.tensileGridAmount(45);
			// Each item goes in the cell given by its own place, within five rows starting at
			// gridesshopindex. With gridesshopindex 2, places 18 to 62 show, and place 20 lands in
			// cell 2.
			if (buyState == 0) {
				for (int i = 0; i < cont; i++) {
					ItemEx it = (ItemEx) m_ItemShop.elementAt(i);
					if (it.place >= gridesshopindex * 9 && index < 45 && it.place < (gridesshopindex + 5) * 9) {
						Button b = new Button("", 0, 0);
						b.setItemQuality(it);
						grid2.setGridObj(b, it.place - (gridesshopindex * 9));
						index++;
					}
				}
			} else if (buyState == 1) {
				// In this layout items fill cells in list order with no paging. A count is shown
				// only for stacks above 1 whose ucMonopoly has bit 0x80 set; otherwise the count
				// is 1.
				for (int i = 0; i < cont; i++) {
					ItemEx it = (ItemEx) m_ItemShop.elementAt(i);
					Button b = new Button("", 0, 0);
					b.setItemQuality(it);
					grid2.setGridObj(b, i);
					if (it.amount > 1 && (it.ucMonopoly & 0x80) != 0)
						grid2.setAmount(i, it.amount);
					else
						grid2.setAmount(i, 1);
				}
			}
			cs.setWndCtrlPos(7022);
		}
	}

	private void setSeeScreenPosition(CustomScreen cs, int screenType) {
		// Controls are addressed relative to screenType: +2 is the item button and +3 the text.
		// The window height ends at the bottom of the text.
		TextEx text = (TextEx) cs.getCtrl(screenType + 3);
		ScreenBase ctrl = cs.getCtrl(screenType + 2);
		if (ctrl.isVisible())
			cs.setWndCtrlPos(screenType + 2);
		text.setWH(0, text.getTotalHeight());
		cs.wnd_height = text.py + text.height;
	}

	public void setSeeScreenString(int itemtype, String[] str, CustomScreen cs, int screenType) {
		ImagePointer img = ItemEx.getItemTypeImageIndex(itemtype, true);
		Button button = (Button) cs.getCtrl(screenType + 2);
		cs.activeCtrl(screenType + 2);
		if (img != null) {
			button.setImage(img);
			button.setItemQualityByTypeID(itemtype);
		}
		// str[0] becomes the button caption, coloured by item type, and str[1] onward become text
		// lines; as keeps the last line added.
		button.setText(str[0]);
		button.txtColor = Utils.color(ItemEx.convertInt(itemtype));
		TextEx text = (TextEx) cs.getCtrl(screenType + 3);
		text.clean();
		AdvancedString as = null;
		for (int i = 1; i < str.length; i++)
			as = text.addString(str[i], true);
		// Only windows numbered 9000 to 9999 get the image index range applied to that last line.
		if (cs.id / 1000 == 9 && as != null) {
			as.setTextMinIndex(AdvancedString.m_VectorImgMin2);
			as.setTextMaxIndex(AdvancedString.m_VectorImgMax2);
			AdvancedString.setCurIndex(TextEx.m_curIndex);
		}
		setSeeScreenPosition(cs, screenType);
	}

	/**
	 * The three strings are appended in the fixed order that create reads back at offsets 0, 1 and
	 * 2 of each triple.
	 */
	public final void addText(int type, int idxTask, String txt, CustomScreen cs) {
		data.addElement(Integer.toString(type));
		data.addElement(Integer.toString(idxTask));
		data.addElement(txt);
	}

	public void NpcDiag(int index, String editString) {
		int id = 0;
		// An index outside dataIntdeID leaves id at 0, so no packet is sent, but window 6 still
		// closes.
		if (dataIntdeID.size() > index)
			id = Integer.parseInt((String) dataIntdeID.elementAt(index));

		if (id > 0) {
			MyGameCanvas.setConnectNowTime(true, false);
			// The id is cast to a byte, so only its low 8 bits are sent.
			PacketProcess.getInstance().createPacket(2032, new MyShort((short) 0), new MyShort((short) 0), new MyInteger(0), new MyShort((short) 0), new MyByte((byte) id), new MyByte((byte) 0x65), new MyString(editString));
		}
		CtrlManager.getInstance().closeCtrl(6);
	}

	public void create(CustomScreen cs) {
		((StringList) cs.getCtrl(6006)).clear();
		cs.getCtrl(6006).setMode(32, true);
		int cont = data.size();
		cont /= 3;
		String description = "";
		int nLeftButton = -1;
		int nRightButton = -1;
		String strarray[];
		int uncont = 0;
		boolean edit = false;
		int i;
		// First pass: counts type 1 and type 3 triples to size the option array. With one button
		// and three options the count is 4 and the array holds 3.
		for (i = 0; i < cont; i++) {
			String str = (String) data.elementAt(i * 3);
			int type = Integer.parseInt(str);
			if (type == 3 || type == 1)
				uncont++;
		}
		strarray = new String[uncont - 1];
		uncont = 0;
		i = 0;
		// Second pass: the last type 0 triple is the description, type 2 turns the edit box on,
		// and each type 3 triple adds its text to the list and its id to dataIntdeID in the same
		// order.
		while (i < cont) {
			String str = (String) data.elementAt(i * 3);
			int type = Integer.parseInt(str);
			str = (String) data.elementAt(i * 3 + 1);
			int idindex = Integer.parseInt(str);
			str = (String) data.elementAt(i * 3 + 2);
			if (type == 0)
				description = str;
			else if (type == 1) {
				// Only the first type 1 triple is kept as the right button.
				if (nRightButton == -1)
					nRightButton = i;
			} else if (type == 2)
				edit = true;
			else if (type == 3) {
				strarray[uncont++] = str;
				dataIntdeID.addElement(Integer.toString(idindex));
			}
			++i;
		}

		if (nLeftButton != -1) {
			String str = (String) data.elementAt(-2);
			dataIntdeID.addElement(str);
		}

		if (nRightButton != -1) {
			// The button's id is appended after the option ids, so its dataIntdeID index equals
			// the number of options.
			String str = (String) data.elementAt(nRightButton * 3 + 1);
			dataIntdeID.addElement(str);
		}
		cs.m_ScreenStr[2] = GameScreen.getInstance().focusedMapObjName;
		newNpc(description, strarray, edit, cs);
	}

	public void newNpc(String description, String[] strarray, boolean deit, CustomScreen cs) {

		// The edit control is activated only when a type 2 triple was present.
		if (deit)
			cs.activeCtrl(6005, true);
		((TextEx) cs.getCtrl(6004)).clean();
		if (!description.equals("")) {
			((TextEx) cs.getCtrl(6004)).addContent(description);
			((TextEx) cs.getCtrl(6004)).init();
		}
		int unheight = ((TextEx) cs.getCtrl(6004)).getTotalHeight();
		cs.getCtrl(6004).setWH(0, unheight);
		// The list height is one listHeight per option plus 12.
		cs.getCtrl(6006).setWH(0, ((StringList) cs.getCtrl(6006)).listHeight * strarray.length + 12);
		((StringList) cs.getCtrl(6006)).addStringArray(strarray);
		m_BusinessOne.addStringListNumImg((StringList) cs.getCtrl(6006), null, true);
		setNpcPosition(cs);
	}

	public void setNpcPosition(CustomScreen cs) {
		cs.setWndCtrlPos(6004);
	}

	/**
	 * storageItemDB is searched linearly by ID: delete removes only the first match, and get
	 * returns null when the ID is absent.
	 */
	public ItemEx addstorageItem(int id, int typeid, int amount) {
		ItemEx it = new ItemEx(id, typeid, amount);
		storageItemDB.addElement(it);
		return it;
	}

	public void delstorageItem(int id) {
		int cont = storageItemDB.size();
		for (int i = 0; i < cont; i++) {
			ItemEx it = (ItemEx) storageItemDB.elementAt(i);
			if (it.ID == id) {
				storageItemDB.removeElementAt(i);
				break;
			}
		}
	}

	public ItemEx getstorageItem(int id) {
		int cont = storageItemDB.size();
		for (int i = 0; i < cont; i++) {
			ItemEx it = (ItemEx) storageItemDB.elementAt(i);
			if (it.ID == id) {
				return it;
			}
		}
		return null;
	}

	public void storageMenuCommand(CustomScreen cs) {
		String menuStr = m_Engine.getMenuSelStr(10);
		ItemEx it;
		int focusedId = cs.getfocusedID();
		// Focus 4003 means the bag grid; any other focus reads the item from the storage list.
		if (focusedId == 4003) {
			it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true, false);
		} else {
			it = ungetStorageItemEx(cs);
		}

		MyDataType myData = cs.getVarAt(2);
		if (myData != null) {
			myData.getData();
		}

		// Menu choices are matched by suffix against Const.button_str entries, or by exact match
		// on literal captions.
		if (menuStr.endsWith(Const.button_str[2])) {
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(it.ID));
		} else if ("使用".equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1009, new MyShort((short) 4), new MyInteger(it.ID), new MyInteger(EntityManager.s_pUser.getID()));
		} else if ("移到背包".equals(menuStr)) {
			MyGameCanvas.setConnectNowTime(true, false);
			CmdProcessor.sendItemCmdPacket((short) 137, GameScreen.focusedMapObjId, it.ID, it.ucPosition, (short) 0, (short) 0, 0);
			// The local storage list is updated as soon as the command is sent, without waiting
			// for a reply, and then redrawn.
			delstorageItem(it.ID);
			StorageLoad(cs, 0);
		}

		else if (menuStr.endsWith(Const.button_str[7])) {
			// Storing works only from the bag grid. It needs variable 3 equal to 1, and items with
			// bit 1 of ucMonopoly set are rejected.
			if (focusedId == 4003) {
				if (cs.getVarAt(3).getData() != 1) {
					CtrlManager.getInstance().MessageBox("您没有该仓库的存储权限！", 1000L);
					return;
				}
				if ((it.ucMonopoly & 1) != 0) {
					CtrlManager.getInstance().MessageBox(Const.other_str[591], 1000L);
					return;
				}
				// A nonzero variable 2 sends the item through storageCtrlCreatePack, which may ask
				// for a quantity. Otherwise command 29 is sent and the item leaves the bag at
				// once.
				if (cs.getVarAt(2).getData() != 0) {
					storageCtrlCreatePack(cs, it, 1);
				} else {
					MyGameCanvas.setConnectNowTime(true, false);
					CmdProcessor.sendItemCmdPacket((short) 29, GameScreen.focusedMapObjId, it.ID, it.ucPosition, (short) 0, (short) 0, 0);
					EntityManager.delItem(it.ID);
					m_BusinessOne.reLoadBagItem(cs, 4003, 0, false, (byte) -1);
				}
			}
		} else if (menuStr.endsWith(Const.button_str[8])) {
			// A withdrawal is refused while m_safeKey is 1 or while variable 4 is not 1.
			if (m_safeKey == 1) {
				CtrlManager.getInstance().MessageBox("", Const.other_str[654], 1, 0, MyGameCanvas.ch / 3 * 2, 3000L);
				return;
			}
			if (cs.getVarAt(4).getData() != 1) {
				CtrlManager.getInstance().MessageBox("您没有该仓库的提取权限！", 1000L);
				return;
			}
			if (cs.getVarAt(2).getData() != 0) {
				storageCtrlCreatePack(cs, it, 0);
			} else {
				MyGameCanvas.setConnectNowTime(true, false);
				CmdProcessor.sendItemCmdPacket((short) 30, GameScreen.focusedMapObjId, it.ID, it.ucPosition, (short) 0, (short) 0, 0);
				delstorageItem(it.ID);
				StorageLoad(cs, 0);
			}

		} else if (menuStr.endsWith(Const.button_str[5])) {

			MyGameCanvas.setConnectNowTime(true, false);
			CmdProcessor.sendItemCmdPacket((short) 3, it.ID, EntityManager.s_pUser.getID(), it.ucPosition, (short) 0, (short) 0, 0);
			delstorageItem(it.ID);
			StorageLoad(cs, 0);
		} else if (menuStr.endsWith(Const.button_str[142])) {
			if (gridoldindex < 0)
				checkMoveItem(cs, 4003, -1, -1, false);
			// Variable 5 gets the value 3 and variable 6 the item, so the split edit box can find
			// both.
			cs.setVarAt(5, new MyInteger(3));
			cs.setVarAt(6, it);
			createItemSplitEditBox(cs, 4, 4003);
		}
	}

	public void storageCtrlCreatePack(CustomScreen cs, ItemEx it, int ucSave) {
		// With an item, ucSave is 1 for storing and 0 for withdrawing. With a null item, ucSave
		// carries the entered count and the direction is taken from focus.
		int amount = ucSave;
		// Single items, and items without stack bit 0x80, move their whole amount. Stacks above 1
		// open an amount edit box instead.
		if (it == null || it.amount <= 1 || (it.ucMonopoly & 0x80) == 0) {
			if (it == null) {
				if (cs.getfocusedID() == 4003) {
					it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true, false);
					ucSave = 1;
				} else {
					it = ungetStorageItemEx(cs);
					ucSave = 0;
				}
				// The count must lie between 1 and the item's amount, so asking for 5 out of 3 is
				// rejected.
				if (amount <= 0 || amount > it.amount) {
					CtrlManager.getInstance().MessageBox("请输入正确的数值！", 1000L);
					return;
				}
			} else {
				amount = it.amount;
			}
			MyGameCanvas.setConnectNowTime(true, false);
			PacketProcess.getInstance().createPacket(1009, new MyShort((short) 128), new MyInteger(GameScreen.focusedMapObjId), new MyByte((byte) ucSave), new MyByte((byte) cs.getVarAt(2).getData()), new MyInteger(it.ID), new MyByte((byte) amount));
			// After sending, either the storage list or the bag is updated, depending on the
			// direction.
			if (ucSave == 0) {
				delstorageItem(it.ID);
				StorageLoad(cs, 0);
			} else {
				EntityManager.delItem(it.ID);
				m_BusinessOne.reLoadBagItem(cs, 4003, 0, false, (byte) -1);
			}
		} else {

			String title1, title2;
			if (ucSave == 1) {
				title1 = "可存入个数上限:" + it.amount;
				title2 = "请输入存入数量：";
			} else {
				title1 = "可提取个数上限:" + it.amount;
				title2 = "请输入提取数量：";

			}
			CtrlManager.getInstance().EditBox(title1, title2, CtrlManager.getInstance().idWndtoidCtrl(4) + 3, -1, true, cs, null);
		}
	}

	public String getRoleMoneyColor(long ctrlmoey) {
		// The colour code steps up at each power of ten: 250000 gives "*3", 5000000 gives "*4",
		// and anything above 99999999 gives "*5".
		return ctrlmoey < 100000 ? "*0" : ctrlmoey <= 999999 ? "*3" : ctrlmoey <= 9999999 ? "*4" : ctrlmoey <= 99999999 ? "*7" : "*5";
	}

	public void setStorageStr(CustomScreen cs) {

		if (cs.getCtrl(4002) != null) {
			ItemEx it = null;
			int focusedID = cs.getfocusedID();
			if (focusedID == 4003) {
				it = m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, true, false);
			} else if (focusedID == 4001) {
				it = ungetStorageItemEx(cs);
			}
			String name = "";
			if (it != null)
				name = it.name;
			int ctrlmoey = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
			int storagemoey = ((MyInteger) EntityManager.s_pUser.m_InfoData.elementAt(16)).nData;
			TextEx text = (TextEx) cs.getCtrl(4002);
			text.clean();
			// The first line is the selected item's name, coloured by type. The two money lines
			// follow only when variable 2 is 0.
			StringBuffer sb = Utils.AppendStr(null, "*9");
			Utils.AppendStr(sb, Const.PETSTR[0]);
			if (it != null)
				Utils.AppendStr(sb, Utils.colorStr(it.getitemtypeid()));
			Utils.AppendStr(sb, name);

			text.addString(sb.toString());
			if (cs.getVarAt(2).getData() == 0) {

				sb = Utils.AppendStr(null, "*9");
				Utils.AppendStr(sb, Const.other_str[414]);
				Utils.AppendStr(sb, "：");
				Utils.AppendStr(sb, getRoleMoneyColor(storagemoey));
				Utils.AppendStr(sb, storagemoey);
				text.addString(sb.toString());

				sb = Utils.AppendStr(null, "*9");
				Utils.AppendStr(sb, Const.other_str[415]);
				Utils.AppendStr(sb, "：");
				Utils.AppendStr(sb, getRoleMoneyColor(ctrlmoey));
				Utils.AppendStr(sb, ctrlmoey);
				text.addString(sb.toString());
			}
			text.setWH(0, text.getTotalHeight());

			// The detail or tooltip is refreshed for whichever control has focus: the storage
			// list, the bag grid or control 4015.
			if (focusedID == 4001)
				addItemTip(4001, cs, it);
			else if (focusedID == 4003)
				m_BusinessOne.setBagItemName(cs, m_storageItemVec, 4003, 0, false, false);
			else if (focusedID == 4015)
				m_BusinessOne.reFlushBagScreen(cs, 4003, 0, false);
		}
	}
}
