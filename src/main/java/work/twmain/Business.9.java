/*
 * Drives the appraisal panel and the shop menu of a window system. The appraisal code fills a Grid
 * with unidentified items taken from the shared item list, from the bag, or from a separate list.
 * It resolves the selected item by counting matches in the same filter order, then writes name,
 * level and cost lines into a TextEx. The mode in appraisalmoed picks the source and filter, so
 * the loaders, getAppraisal and setAppraisalStr must agree on it. Shop commands dispatch on the
 * chosen submenu string and the focused control, and they send packets through PacketProcess or
 * open edit and message boxes. Sale prices are derived from item money, flag bits, amount and a
 * user info flag.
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
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.TextEx;

public class Business {
	/**
	 * When this is 1, buying back, selling, destroying and selecting are all refused with the same
	 * timed message box; any other value lets them proceed.
	 */
	public static byte m_safeKey = 0;
	/**
	 * Items toggled by the select command; each toggle adds the item if absent or removes it if
	 * present, and the focused grid's cell mark is set to match.
	 */
	public static Vector ItemVector = new Vector();
	public BusinessOne m_BusinessOne;
	public Engine m_Engine;

	/**
	 * With 0, buy-back opens a quantity edit box seeded with "1"; with 1, event 7001 is forwarded
	 * to window 7 instead.
	 */
	public static byte buyState = 0;
	public Vector m_shopCtrlItemVec;
	
	/**
	 * Mode 1 reads rows from s_itemAppraisa, mode 2 reads appraisalBookItemDB, and modes 0 and 3
	 * read bag items that pass testBagPlace(it, 1) and are unidentified items of type 110 or 100.
	 */
	public byte appraisalmoed;
	/**
	 * String rows: field 0 is an item id looked up in the item list, 1 a type id, 2 a name, 3 a
	 * rank, and fields 4 to 9 are numbers shown as funds and paired values.
	 */
	public Vector s_itemAppraisa; 
	public int recessItemID = -1;
	public Vector appraisalBookItemDB; 
	
	//鉴定相关
	public void setAppraisalStr(CustomScreen cs) {

		// Every later step writes to control 11002, so the method stops when that control is
		// absent.
		if (cs.getCtrl(11002) == null) {
			return;
		}

		((TextEx) cs.getCtrl(11002)).clean();

		// Starts true in mode 1 and is also set when a row is selected; without a row, the item is
		// resolved through getAppraisal instead.
		boolean itemOnBook = false;
		String[] strAtrry = null;
		ItemEx it = null;
		if (appraisalmoed == 1) {
			itemOnBook = true;
		}

		// strAttr returns null when the list is empty or the selected grid cell holds nothing.
		if (strAttr(11001, cs) != null) {
			strAtrry = strAttr(11001, cs);
			itemOnBook = true;
		} else {
			it = getAppraisal(11001, cs);
		}
		String s_name = "";
		int storagemoey = 0;
		int rank = 0;
		int ctrlmoey = 0;
		int emoey = 0;
		int itemtypeid=0;
		if (appraisalmoed != 2) {
			if (!itemOnBook) {
				if (it != null) {
					s_name = it.name;
					// Cost applies only above level 10, as (level + 40) * level on the converted
					// level; level 12 gives 52 * 12 = 624, while level 10 leaves the cost at 0.
					if (it.level > 10) {
						storagemoey = (Utils.byteConvertInt(it.level) + 40)
								* Utils.byteConvertInt(it.level);
					}
					rank = Utils.byteConvertInt(it.level);
				}
				// Without a row, the funds come from user info slots 15 and 17.
				ctrlmoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
						.elementAt(15)).nData;
				emoey = ((MyInteger) EntityManager.s_pUser.m_InfoData
						.elementAt(17)).nData;
			} else {
				// A row supplies the funds and item fields as text; Integer.parseInt throws
				// NumberFormatException on a non-numeric field.
				if (strAtrry != null && itemOnBook) {
					ctrlmoey = Integer.parseInt(strAtrry[7]);
					emoey = Integer.parseInt(strAtrry[9]);
					s_name = strAtrry[2];
					rank = Integer.parseInt(strAtrry[3]);
					itemtypeid = Integer.parseInt(strAtrry[1]);
				}
			}

			String strattrmoey = "*9" + Const.other_str[35];
			StringBuffer sb = Utils.AppendStr(null, strattrmoey);
			// The *2 marker precedes the funds when the cost exceeds them, for example a cost of
			// 624 against funds of 500.
			if (storagemoey > ctrlmoey) {
				Utils.AppendStr(sb,"*2");
			}
			Utils.AppendStr(sb, ctrlmoey);
			if (!itemOnBook) {
				((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			}
			sb = Utils.AppendStr(null, Const.other_str[6]);
			// itemtypeid stays 0 unless a row set it; an item above rank 40 gets *2 instead of its
			// type color.
			Utils.AppendStr(sb, Utils.colorStr(itemtypeid));
			if (it != null) {
				Utils.AppendStr(sb, rank > 40 ? "*2"
						: Utils.colorStr(it.getitemtypeid()));
			}
			Utils.AppendStr(sb, s_name);
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			sb = Utils.AppendStr(null, "*9" + Const.other_str[118] + "："); //"等级:"
			if (it != null) {
				String color = "*0";

				if (rank > 40) {
					color = "*2";
				}
				Utils.AppendStr(sb, color);
			}

			if (rank != 0)
				Utils.AppendStr(sb, rank);

			// The detail button is hidden first, then addItemTip is called for only the first list
			// item whose type equals itemtypeid.
			BusinessTwo.getBusiness().setTipVisble(0); // 不显示详细信息按钮
			for (int i = 0; i < EntityManager.itemDB.size(); i++) {
				ItemEx itx = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (itx.itemTypeID == itemtypeid) {
					addItemTip(11001, cs, itx);
					break;
				}
			}
			// With a row, three paired lines follow: field 4 over field 5 (marked *2 when 4
			// exceeds 5), field 6 over funds, and field 8 over the second amount.
			if (itemOnBook) // 已有装备
			{
				sb = Utils.AppendStr(null, "*9" + Const.other_str[486] + ":");
				if (strAtrry != null) {
					if (Integer.parseInt(strAtrry[4]) > Integer
							.parseInt(strAtrry[5])) {
						Utils.AppendStr(sb, "*2");
					}
					Utils.AppendStr(sb, strAtrry[4]);
					Utils.AppendStr(sb, "/");
					Utils.AppendStr(sb, strAtrry[5]);
				}
				((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				// "建筑物银仓:"
				strattrmoey = Const.other_str[123];
				sb = Utils.AppendStr(null, strattrmoey);
				if (strAtrry != null) {
					Utils.AppendStr(sb, strAtrry[6]);
					Utils.AppendStr(sb, "/");
					Utils.AppendStr(sb, ctrlmoey);
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				} else {
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				}
				// "机器人仓库：*0"
				sb = Utils.AppendStr(null,
						Const.other_str[124] + "："+"*0");
				if (strAtrry != null) {
					Utils.AppendStr(sb, strAtrry[8]);
					Utils.AppendStr(sb, "/");
					Utils.AppendStr(sb, emoey);
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				} else {
					((TextEx) cs.getCtrl(11002)).addString(sb.toString());
				}
			} else {
				// Without a row, one cost line follows, and it stays bare after the label when the
				// cost is 0.
				sb = Utils.AppendStr(null, "*9" + Const.other_str[487] + "："); //"消耗银币:*0"
				if (storagemoey != 0)
					Utils.AppendStr(sb, storagemoey);
				((TextEx) cs.getCtrl(11002)).addString(sb.toString());

			}
			// Sizes the window to the text control's bottom edge minus 18, so it fits the lines
			// just added.
			cs.wnd_height = cs.getCtrl(11002).py + cs.getCtrl(11002).height - 18;
		} else {
			// Mode 2 shows the item for recessItemID (only the label when it is not found), then
			// the selected item's colored name and its level. It resizes the text control to its
			// total height rather than the window.
			ItemEx unit = EntityManager.getItem(recessItemID,
					EntityManager.itemDB);
			StringBuffer sb = Utils.AppendStr(null, "*9" + Const.button_str[3]
					+ "：");
			if (unit != null) {
				Utils.AppendStr(sb, unit.name);
			}
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			// "物品："
			sb = Utils.AppendStr(null, Const.other_str[6]);
			if (it != null) {
				Utils.AppendStr(sb, Utils.colorStr(it.getitemtypeid()));
				Utils.AppendStr(sb, it.name);
			}
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			sb = Utils.AppendStr(null, "*9" + Const.other_str[118] + "："); //"等级:"
			if (it != null) {
				Utils.AppendStr(sb, Utils.byteConvertInt(it.level));
			}
			((TextEx) cs.getCtrl(11002)).addString(sb.toString());
			cs.getCtrl(11002).setWH(0,
					((TextEx) cs.getCtrl(11002)).getTotalHeight());
		}
	}

	/**
	 * Uses the grid's selected index directly as a row index; it returns null when the list is
	 * empty, the index is past the end, or that cell holds no object.
	 */
	public String[] strAttr(int ctrlid, CustomScreen cs) {
		int cont = s_itemAppraisa.size();
		if (cont <= 0) {
			return null;
		} else {
			int indexpos = ((Grid) cs.getCtrl(ctrlid)).getSel();
			if (indexpos < cont && ((Grid) cs.getCtrl(ctrlid)).getGridObj(indexpos) != null) {
				return (String[])s_itemAppraisa.elementAt(indexpos);
			}else
				return null;
		}
	}
	// 将s_itemAppraisa装载到表格里
	public void itemArryLoadAppraisal(int ctrlid, CustomScreen cs) {
		// Runs only in mode 1 with a non-empty list. It clears the grid, packs one quality button
		// from index 0 for each row whose id resolves in the item list, then rebuilds the text.
		int cont = s_itemAppraisa.size();
		if (cont <= 0 || appraisalmoed != 1) {
			return;
		}
		String[] str;
		ItemEx it;
		int index = 0;
		((Grid) cs.getCtrl(ctrlid)).clear();
		for (int i = 0; i < cont; i++) {
			str = (String[]) s_itemAppraisa.elementAt(i);
			it = EntityManager.getItem(Integer.parseInt(str[0]),
					EntityManager.itemDB);
			if (it != null) {
				Button b = new Button("", 0, 0);
				b.setItemQuality(it);
				((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
				++index;
			}
		}
		setAppraisalStr(cs);
	}

	// 取出当前鉴定物品
	public ItemEx getAppraisal(int ctrlid, CustomScreen cs) {
		// Counts only the items that pass the mode's filter, so the n-th match is the item at grid
		// index n, in the same order the loader fills cells. For example, if matches sit at list
		// positions 2 and 5, a selection of 1 returns position 5.
		int index = 0;
		int indexpos = ((Grid) cs.getCtrl(ctrlid)).getSel();
		int cont = EntityManager.itemDB.size();
		ItemEx it;
		if (appraisalmoed == 1) {
			for (int i = 0; i < cont; i++) {
				it = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (it.ucIdent == 0
						&& (ItemEx.TestType(110, it.getitemtypeid()) || ItemEx
								.TestType(100, it.getitemtypeid()))) {
					if (indexpos == index) {
						return it;
					}
					++index;
				}
			}
			return null;
		} else if (appraisalmoed != 2) {
			for (int i = 0; i < cont; ++i) {
				it = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (testBagPlace(it, 1)) {
					if (it.ucIdent == 0
							&& (ItemEx.TestType(110, it.getitemtypeid()) || ItemEx
									.TestType(100, it.getitemtypeid()))) {
						if (indexpos == index) {
							return it;
						}
						++index;
					}
				}
			}
		} else {
			int contDb = appraisalBookItemDB.size();
			for (int i = 0; i < contDb; ++i) {
				it = (ItemEx) appraisalBookItemDB.elementAt(i);
				if (it.ucIdent == 0) {
					if (indexpos == index) {
						return it;
					}
					++index;
				}

			}

		}
		return null;
	}

	public void itemDBLoadAppraisal(int ctrlid, CustomScreen cs) {
		((Grid) cs.getCtrl(ctrlid)).clear();
		// Modes 0 and 3 fill from bag items and mode 2 fills from the book list; mode 1 leaves the
		// grid cleared here.
		int cont;
		int index = 0;
		if (appraisalmoed == 0 || appraisalmoed == 3) {
			cont = EntityManager.itemDB.size();
			for (int i = 0; i < cont; i++) {
				ItemEx it = (ItemEx) EntityManager.itemDB.elementAt(i);
				if (testBagPlace(it, 1) && it.ucIdent == 0
						&& (ItemEx.TestType(110, it.getitemtypeid()) || ItemEx
								.TestType(100, it.getitemtypeid()))) {
					Button b = new Button("", 0, 0);
					b.setItemQuality(it);
					((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
					++index;
				}
			}
		} else {
			if (appraisalmoed == 2) {
				cont = appraisalBookItemDB.size();
				for (int i = 0; i < cont; ++i) {
					ItemEx it = (ItemEx) appraisalBookItemDB.elementAt(i);
					if (it.ucIdent == 0) {
						Button b = new Button("", 0, 0);
						b.setItemQuality(it);
						((Grid) cs.getCtrl(ctrlid)).setGridObj(b, index);
						++index;
					}
				}
			}
		}
	}
	// --------------------------------------------------------------------------------------------------

	public int gridoldindex = -1;

	public void shopMenuCommand(CustomScreen cs) {
		// The submenu string from menu 10 selects the action. With 7001 focused, the target is the
		// shop item; otherwise it is the bag item selected in 7004.
		String submenuName = m_Engine.getMenuSelStr(10);
		// The tip visibility key is the window id divided by 1000, for example 7000 gives 7.
		BusinessTwo.getBusiness().setTipVisble(cs.id / 1000);
		ItemEx it;
		if (cs.getfocusedID() == 7001)// 物品底板
		{
			it = ungetShopItemEx(cs);

			if (Const.button_str[2].equals(submenuName))// 确定
			{
				MyGameCanvas.setConnectNowTime(true, false);
				// Packet 1032 with subtype 0x10 carries the item's type id and custom equip id;
				// the bag branch below uses subtype 1 with the item ID.
				PacketProcess.getInstance().createPacket(1032,
						new MyByte((byte) 0x10),
						new MyInteger(it.getitemtypeid()),
						new MyInteger(it.idEquipCustom));

				cs.setFocusedId(7001);
			} else if (Const.button_str[9].equals(submenuName)
					|| "回购".equals(submenuName))// 回购
			{
				if (m_safeKey != 1) {
					StringBuffer sb = Utils.AppendStr(null,
							(Const.button_str[9] + "*2" + it.name + "*0" + Const.other_str[43]));
					String str = "*2(该物品在购买后将";
					// Bound items (binding other than 4) and locked items get one warning suffix,
					// and binding 4 gets another.
					if ((it.ucBinding > 0 && it.ucBinding != 4) || it.lock_sign > 0) {
						Utils.AppendStr(sb, str);
						Utils.AppendStr(sb,"与您绑定，无法进行交易!)");
					} else if (it.ucBinding == 4) {
						Utils.AppendStr(sb, str);
						Utils.AppendStr(sb,"无法分解!)");
					}
					if (buyState == 0) {
						int nData = ((MyInteger) EntityManager.s_pUser
								.m_InfoData.elementAt(40)).nData;
						// The edit box ids are window 7's control base plus 1 and 101; the sell
						// box below uses plus 2 and 102.
						CustomScreen uncs = CtrlManager
								.getInstance()
								.EditBox(sb.toString(),
										Const.other_str[368], // 购买数量
										CtrlManager
												.getInstance()
												.idWndtoidCtrl(7) + 1,
										CtrlManager
												.getInstance()
												.idWndtoidCtrl(7) + 101,
										true, cs, null, 2, 3);
						((Edit) uncs.getCtrl(1003)).setEditString("1");
					} else if (buyState == 1) {
						CustomScreen prcs = CtrlManager
								.getInstance()
								.QueryCustomScreen(7);
						if (prcs != null) {
							prcs.notifyEvent(7001, cs);
						}
					}
				} else {
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}

		} else {

			it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec, 7004,
					0, true, isVipShop());
			// 确定
			if (Const.button_str[2].equals(submenuName)) {
				MyGameCanvas.setConnectNowTime(true, false);
				PacketProcess.getInstance().createPacket(1032,
						new MyByte((byte) 1), new MyInteger(it.ID));

				cs.setFocusedId(7004);
			}
			// 出售
			else if (Const.button_str[10].equals(submenuName)) {
				if (m_safeKey != 1) {
					if (it.lock_sign > 0) {
						CtrlManager.getInstance().MessageBox(
								"该物品已加锁,无法出售", 0L);
						cs.setFocusedId(7004);
					} else {
						String moneyName = "";
						int unmoney;
						if (it.ucBinding == 3) {
							moneyName = Const.other_str[475];
						}
						// The base price is half the money, or a tenth when flag 0x800 is set;
						// money 100 gives 50 or 10.
						if ((it.ucMonopoly & 0x800) == 0) {
							unmoney = it.money / 2;
						} else {
							unmoney = it.money / 10;
						}

						// When user info slot 21 is 1, prices use (money * 13 + 5) / 10, which
						// rounds to the nearest unit; money 100 gives 130.
						if (((MyByte) EntityManager.s_pUser.m_InfoData
								.elementAt(21)).bData == 1) {

							// Items with binding 3 whose type id is below 32768, above 1999999999,
							// or flagged 128 are priced from a tenth of the money; flag 128 then
							// multiplies by amount.
							if (it.ucBinding == 3
									&& (it.itemTypeID < 32768
											|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
								if ((it.ucMonopoly & 128) != 0) {
									// For example, money 100 gives (10 * 13 + 5) / 10 = 13 per
									// unit.
									unmoney = ((it.money / 10 * 13 + 5) / 10)
											* it.amount;
								} else {
									unmoney = (it.money / 10 * 13 + 5) / 10;
								}
							} else {
								if ((it.ucMonopoly & 0x800) != 0) {
									if ((it.ucMonopoly & 128) != 0) {
										unmoney = ((it.money * 13 + 5) / 10)
												* it.amount;
									} else {
										unmoney = (it.money * 13 + 5) / 10;
									}
									unmoney /= 10;
								} else {
									if ((it.ucMonopoly & 128) != 0) {
										unmoney = (((it.money * 13 + 5) / 10) / 2)
												* it.amount;
									} else {
										// The price is scaled by amount over amountLimit with
										// integer division: 65 * 3 / 10 = 19.
										unmoney = (((it.money * 13 + 5) / 10) / 2)
												* it.amount / it.amountLimit;
									}
								}
							}

						} else if (it.ucBinding == 3
								&& (it.itemTypeID < 32768
										|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
							if ((it.ucMonopoly & 128) != 0) {
								unmoney = (it.money / 10) * it.amount;
							} else {
								unmoney = it.money / 10;
							}
						} else {
							if ((it.ucMonopoly & 128) != 0) {
								unmoney *= it.amount;
							} else {
								// With no boost, a partial stack pays its share; for example,
								// half-price 50 for 3 of 10 gives 15.
								unmoney = it.amount * unmoney / it.amountLimit;
							}
						}
						// 最低金额为1
						if (unmoney <= 0) {
							unmoney = 1;
						}
							CtrlManager
									.getInstance()
									.EditBox(
											Const.other_str[409]
													+ "*2"
													+ it.name
													+ "*0"
													+ Const.other_str[43],
											Const.other_str[410] + ":" + unmoney
													+ moneyName,// 出售价格
											CtrlManager
													.getInstance()
													.idWndtoidCtrl(7) + 2,
											CtrlManager
													.getInstance()
													.idWndtoidCtrl(7) + 102,
											false, cs, null);						}
				} else {
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}

			// 删除物品
			else if (Const.button_str[3].equals(submenuName)
					|| Const.PETSTR[36].substring(2, 4).equals(submenuName)) {
				// Accepts either the delete label or characters 2 to 4 of a pet string.
				delItem(submenuName, cs);
				cs.setFocusedId(7004);
			}
			// 销毁
			else if (Const.button_str[5].equals(submenuName)) {
				if (m_safeKey != 1) {
					delItem(submenuName, cs);
					cs.setFocusedId(7004);
				} else {
					MyGameCanvas.setConnectNowTime(false, false);
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}
			// 丢弃物品
			else if (Const.button_str[17].equals(submenuName)) {
				// Dropping an item sends packet 1009 with code 0x49 and the item ID, with no
				// safe-key check.
				PacketProcess.getInstance().createPacket(1009,
						new MyShort((short) 0x49), new MyInteger(it.ID));
			}
			// 拆分
			else if (Const.button_str[142].equals(submenuName)) {
				MyGameCanvas.setConnectNowTime(false, false);
				// When no move is pending (gridoldindex below 0), checkMoveItem runs first. The
				// item is then re-read without the VIP flag and stored in window vars 2 and 3 for
				// the split box.
				if (gridoldindex < 0) {
					checkMoveItem(cs, 7004, -1, -1, false);
				}

				it = m_BusinessOne.setBagItemName(cs, m_shopCtrlItemVec,
						7004, 0, true, false);
				cs.setVarAt(2, new MyInteger(0x2));
				cs.setVarAt(3, it);
				this.createItemSplitEditBox(cs, 7,
						7004);
			}
			// 选择
			else if ("选择".equals(submenuName)) {
				if (m_safeKey != 1) {
					if (it.lock_sign > 0) {
						CtrlManager.getInstance().MessageBox(
								"该物品已加锁,无法出售", 0L);
						cs.setFocusedId(7004);
					} else {
						// Items with money 0 cannot be marked for sale.
						if (it.money == 0) {
							CtrlManager.getInstance().MessageBox(
									"所选物品有无法出售的物品，请重新选择！", 2000L);
						} else {
							// Toggles membership and mirrors it in the grid cell flag, 1 when
							// added and 0 when removed.
							if (!ItemVector.contains(it)) {
								ItemVector.addElement(it);
								((Grid) cs.focusedCtrl).setShowCell((byte) 1,
										getBagType(cs));
							} else {
								ItemVector.removeElement(it);
								((Grid) cs.focusedCtrl).setShowCell((byte) 0,
										getBagType(cs));
							}
						}
					}
				} else {
					CtrlManager.getInstance().MessageBox(
							"",
							Const.other_str[654], 1, 0, (MyGameCanvas.ch / 3) * 2,
							3000l);
				}
			}
		}
	}

	
	/**
	 * Returns the sale value without opening a box: 0 when m_safeKey is 1, otherwise at least 1.
	 * The moneyName computed here is not used in the result.
	 */
	public int salePrice(ItemEx it) {
		int unmoney = 0;
		if (m_safeKey != 1) {
			String moneyName = "";
			if (it.ucBinding == 3) {
				moneyName = Const.other_str[475];
			}
			if ((it.ucMonopoly & 0x800) == 0) {
				unmoney = it.money / 2;
			} else {
				unmoney = it.money / 2;
			}
			// With slot 21 equal to 1, the regular price is (money * 13 + 5) / 10 / 2, multiplied
			// by amount under flag 128; money 100 gives 65.
			if (((MyByte) EntityManager.s_pUser.m_InfoData.elementAt(21)).bData == 1) {
				if (it.ucBinding == 3
						&& (it.itemTypeID < 32768
								|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney = ((it.money / 10 * 13 + 5) / 10) * it.amount;
					} else {
						unmoney = (it.money / 10 * 13 + 5) / 10;
					}
				} else {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney = ((it.money * 13 + 5) / 10 / 2)
								* it.amount;
					} else {
						unmoney = (it.money * 13 + 5) / 10 / 2;
					}
				}

			} else {
				// Without the boost, the bound-type rule takes a tenth of the money, and other
				// items use half the money scaled by amount over amountLimit.
				if (it.ucBinding == 3
						&& (it.itemTypeID < 32768
								|| it.itemTypeID > 1999999999 || (it.ucMonopoly & 128) != 0)) {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney = (it.money / 10) * it.amount;
					} else {
						unmoney = it.money / 10;
					}
				} else {
					if ((it.ucMonopoly & 128) != 0) {
						unmoney *= it.amount;
					} else {
						// For example, half-price 50 with amount 4 of a 10 limit gives 4 * 50 / 10
						// = 20.
						unmoney = it.amount * unmoney / it.amountLimit;
					}
				}
			}
			// 最低金额为1
			if (unmoney <= 0) {
				unmoney = 1;
			}
		}
		return unmoney;
	}
}
