/*
 * Drives several in-game windows from their focused controls: the material combine and decompose
 * screen, a timed message box, and an NPC route-finder list. Each handler reads per-screen
 * variable slots through getVarAt and setVarAt, and either sends a packet through PacketProcess or
 * changes controls directly. The selected material (pItemEx) and the combine mode (Matemp) persist
 * between calls and steer which packet is sent. mapFindRoadInit flattens NPC records into
 * m_mapFindRoadStringListVec, seven entries per row, and mapFindRoadLeftCtrl later reads that same
 * layout back by row. Local routes are computed by findRoad with A* and stored in the static
 * m_findPathVec.
 */
package work.twmain;
import base.math.AStar;
import base.math.Node;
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
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.Npc;
import work.gameobj.User;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {
	/**
	 * Path computed by the last findRoad call; it is null when no route was found, and m_maxSize
	 * holds its last index.
	 */
	public static Vector m_findPathVec = null;

	/**
	 * Combine mode shared by all instances: 1 sends packet 1520 with subtype 1 and 0 sends subtype
	 * 6; buttons 51030 and 51031 switch it.
	 */
	public static byte Matemp = 1;

	public BusinessOne m_BusinessOne;

	public ItemEx pItemEx = null;

	/**
	 * Slot 0 holds the message start time in milliseconds (0 means no timer is running) and slot 1
	 * holds how long to show it.
	 */
	private long[] beginEndTime = new long[2];

	/**
	 * Flattened route-finder rows, seven entries per NPC: name, X, Y, auto-activate value, map ID,
	 * position text, task flag.
	 */
	public Vector m_mapFindRoadStringListVec = null;

	public int m_maxSize = 0;

	public int m_autoactive = 1;

	

	/**
	 * Variable slot 6 picks the branch: 0 handles combining and any other value handles
	 * decomposing. Slot 3 holds the units consumed per combine, slot 1 the units available, and
	 * slot 5 the number of times to combine.
	 */
	public void addMaterialLeftCtrl(CustomScreen cs) {
		if (cs != null) {
			int focusedid = 0;
			if (cs.focusedCtrl != null)
				focusedid = cs.focusedCtrl.id;
			int actionType = ((MyInteger) cs.getVarAt(6)).nData;
			if (actionType == 0) {
				if (focusedid == 51002) {
					m_BusinessOne.createBag(3, cs, true, null, true);
				} else if (focusedid == 51013 || focusedid == 51025) {
					if (pItemEx == null)
						CtrlManager.getInstance().MessageBox(
								Const.other_str[62], 1000);
					else {
						// Fewer available units than one combine consumes shows a message, and
						// nothing is sent.
						if (Matemp == 1
								&& ((MyInteger) cs.getVarAt(1)).nData < ((MyInteger) cs
										.getVarAt(3)).nData) {
							if (Matemp == 1)
								CtrlManager.getInstance().MessageBox(
										Const.other_str[63], 1000);
							else if (Matemp == 0) {
								int Amount = 0;
								for (int i = 0; i < EntityManager.itemDB.size(); i++) {
									ItemEx it = (ItemEx) EntityManager.itemDB
											.elementAt(i);
									if (it.itemTypeID == pItemEx.itemTypeID)
										Amount += it.amount;
								}
								if (Amount >= ((MyInteger) cs.getVarAt(3)).nData)
									CtrlManager
											.getInstance()
											.EditBox(
													"绑定材料不足，是否使用非绑定材料合成",
													"合成后为绑定材料库",
													CtrlManager
															.getInstance()
															.idWndtoidCtrl(
																	51) + 2,
													CtrlManager
															.getInstance()
															.idWndtoidCtrl(
																	51) + 102,
													false, cs, null);
								else
									CtrlManager.getInstance().MessageBox(
											Const.other_str[63], 1000);

								return;
							}
						} else {
							if (focusedid == 51013) {
								if (((Edit) cs.getCtrl(51012)).getNumString() <= 0) {
									return;
								} else {
									// The typed count is capped at available / per-combine using
									// integer division, e.g. 17 available at 4 each caps a request
									// of 10 down to 4.
									if (Matemp == 1
											&& ((Edit) cs.getCtrl(51012)).getNumString() > ((MyInteger) cs
													.getVarAt(1)).nData
													/ ((MyInteger) cs
															.getVarAt(3)).nData) {
										int i = ((MyInteger) cs.getVarAt(1)).nData
												/ ((MyInteger) cs.getVarAt(3)).nData;
										cs.setVarAt(5, new MyInteger(i));
									} else {
										int i = ((Edit) cs.getCtrl(51012)).getNumString();
										cs.setVarAt(5, new MyInteger(i));
									}
								}
								// Focus moves away from the edit box once the count is stored, so
								// the next key press does not reopen the input form.
								cs.setFocusedId(51016);
							} else if (focusedid == 51025) {
								if (((MyInteger) cs.getVarAt(1)).nData >= ((MyInteger) cs
										.getVarAt(3)).nData) {
									int i = ((MyInteger) cs.getVarAt(1)).nData
											/ ((MyInteger) cs.getVarAt(3)).nData;
									cs.setVarAt(5, new MyInteger(i));
									cs.setFocusedId(51017);
								} else {
									CtrlManager.getInstance().MessageBox(
											Const.other_str[63], 1000);
								}
							}
							if (Matemp == 1) {
								PacketProcess.getInstance().createPacket(
										1520,
										new MyByte((byte) 1),
										new MyInteger(pItemEx.ID),
										new MyShort((short) cs
												.getVarAt(3).getData()),
										new MyShort((short) cs
												.getVarAt(5).getData()),
										new MyString(pItemEx.name),
										new MyByte((byte) 1));
							} else if (Matemp == 0) {
								PacketProcess.getInstance().createPacket(
										1520,
										new MyByte((byte) 6),
										new MyInteger(pItemEx.ID),
										new MyShort((short) cs
												.getVarAt(3).getData()),
										new MyShort((short) cs
												.getVarAt(5).getData()),
										new MyByte((byte) 0));
							}
							// Slot 0 is set once the request has been sent; freeMaterial sets it
							// back to false.
							cs.setVarAt(0, new MyBoolean(true));
							cs.setWndCtrlActOnDis(51029, 1);
						}
					}
				} else if (focusedid == 51008) {
					// Each ratio button highlights itself and stores how many units one combine
					// uses: 3, 4 or 5.
					setMaterialButtonColor(cs, 4, 0, 0);
					cs.setVarAt(3, new MyInteger(3));
				} else if (focusedid == 51009) {
					setMaterialButtonColor(cs, 0, 4, 0);
					cs.setVarAt(3, new MyInteger(4));
				} else if (focusedid == 51010) {
					setMaterialButtonColor(cs, 0, 0, 4);
					cs.setVarAt(3, new MyInteger(5));
				} else if (focusedid == 51012) {
					InputForm.displayable("请输入次数", 9, 2,
							((Edit) cs.getCtrl(51012)).getString().toString(), cs);
				} else if (focusedid == 51030) {
					// Both mode buttons clear the selected material and reset the grid cell and
					// name label, so an item picked under one mode is never sent under the other.
					cs.getCtrl(focusedid).txtColor = Const.colorValArray[2];
					cs.getCtrl(51031).txtColor = Const.colorValArray[6];
					Matemp = 1;
					pItemEx = null;
					((Button) cs.getCtrl(51004)).setText("");
					Button bImg = new Button("", 0, 0);
					bImg.setImage(new ImagePointer(5610000));
					((Grid) cs.getCtrl(51002)).setGridObj(
							bImg, 0);
				} else if (focusedid == 51031) {
					cs.getCtrl(focusedid).txtColor = Const.colorValArray[2];
					cs.getCtrl(51030).txtColor = Const.colorValArray[6];
					pItemEx = null;
					((Button) cs.getCtrl(51004)).setText("");
					Button bImg = new Button("", 0, 0);
					bImg.setImage(new ImagePointer(5610000));
					((Grid) cs.getCtrl(51002)).setGridObj(
							bImg, 0);
					Matemp = 0;
				}
			} else {
				// The decompose branch sends subtype 7 with the item's whole amount; there is no
				// partial count here.
				if (focusedid == 51002) {
					m_BusinessOne.createBag(2, cs, true, null, true);
				} else if (focusedid == 51013) {
					if (pItemEx == null)
						CtrlManager.getInstance().MessageBox("请选择分解的材料",
								1000);
					else
						PacketProcess.getInstance().createPacket(1520,
								new MyByte((byte) 7),
								new MyInteger(pItemEx.ID),
								new MyInteger(pItemEx.amount));
				}
			}
		}
	}

	public ItemEx getMaterialItemEx() {
		return pItemEx;
	}

	public void setMaterialItemEx(ItemEx item) {
		pItemEx = item;
	}

	/**
	 * Adds addVal to the counter in slot 2; a negative value decrements it.
	 */
	public void setCount(int addVal, CustomScreen cs) {
		if (cs != null) {
			int count = ((MyInteger) cs.getVarAt(2)).nData;
			cs.setVarAt(2, new MyInteger(count + addVal));
		}
	}

	public void setMaterialButtonColor(CustomScreen pCustomScreen,
			int colorIndex7, int colorIndex8, int colorIndex9) {
		pCustomScreen.getCtrl(51008).txtColor = Const.colorValArray[colorIndex7];
		pCustomScreen.getCtrl(51009).txtColor = Const.colorValArray[colorIndex8];
		pCustomScreen.getCtrl(51010).txtColor = Const.colorValArray[colorIndex9];
	}

	public int getTimes(CustomScreen pCustomScreen) {

		return ((Edit) pCustomScreen.getCtrl(51012)).getNumString();
	}

	/**
	 * Clears the selection and resets screen 51 to its empty state: slots 0, 1, 2, 4 and 5 go back
	 * to zero or false, the inputs and labels are blanked, and the grid gets the placeholder image
	 * again.
	 */
	public void freeMaterial() {
		setMaterialItemEx(null);
		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(
				51);
		if (cs != null) {
			cs.setFocusedId(51002);
			cs.setVarAt(0, new MyBoolean(false));
			cs.setVarAt(2, new MyInteger(0));
			cs.setVarAt(1, new MyInteger(0));
			cs.setVarAt(4, new MyLong(0L));
			cs.setVarAt(5, new MyInteger(0));
			((Edit) cs.getCtrl(51012)).setEditString("");
			((Button) cs.getCtrl(51006)).setText("");
			Button bImg = new Button("", 0, 0);
			bImg.setImage(new ImagePointer(5610000));
			((Grid) cs.getCtrl(51002)).setGridObj(bImg, 0);
			((Button) cs.getCtrl(51004)).setText("");
		}
	}

	/**
	 * Closes control 50 in two cases: the display time stored by setAddString has run out, or any
	 * click or number key arrives. The timer is disarmed only when it expires.
	 */
	public void closeMessage(int clickKey) {
		if (beginEndTime[0] != 0) {

			if (System.currentTimeMillis() - beginEndTime[0] >= beginEndTime[1]) {
				CtrlManager.getInstance().closeCtrl(
						50);
				beginEndTime[0] = 0;
			}
		}
		if (clickKey != 0 || MyGameCanvas.numberKeyCode != 0) {

			CtrlManager.getInstance().closeCtrl(
					50);

		}

	}

	/**
	 * Places the message window at vertical position y. In mode bit 1 it shifts the window up so
	 * that y plus the text height stays within MyGameCanvas.ch, e.g. y=300, height=60, ch=320
	 * gives off_y=40 and py=260.
	 */
	public void setPospx(int y, CustomScreen cs) {
		short s = (short) y;
		try {
			cs.py = s;

			if ((cs.mode & 1) != 0) {

				TextEx textEx = (TextEx) cs
						.getCtrl(50001);
				int off_y = y + textEx.height - MyGameCanvas.ch;

				if (off_y <= 0)
					off_y = 0;

				cs.py = (short) (y - off_y);

				// For flag 4 or 5 the text is centred within the window width; otherwise it is
				// centred between offx1 and offx2, with the half-width found by shifting right one
				// bit.
				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)
					textEx.setPospx((cs.width - textEx.getStringLen()) >> 1,
							cs.py + 5);
				else
					textEx.setPospx(
							((MyGameCanvas.offx2 - MyGameCanvas.offx1 - textEx.getStringLen()) >> 1)
									+ MyGameCanvas.offx1, cs.py + 5);
			} else if ((cs.mode & 2) != 0) {
				TextEx title = (TextEx) cs.getCtrl(50002);

				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)
					title.setPospx((cs.width - title.getStringLen()) >> 1,
							y + 5);
				else
					title.setPospx(((MyGameCanvas.offx2 - MyGameCanvas.offx1
							- title.getStringLen()) >> 1) + MyGameCanvas.offx1, y + 5);

				// The body text sits directly under the title, so the title has to be placed
				// first.
				TextEx text = (TextEx) cs.getCtrl(50003);

				if (MyGameCanvas.flag == 4 || MyGameCanvas.flag == 5)
					text.setPospx((cs.width - text.getStringLen()) >> 1,
							title.py + title.height);
				else
					text.setPospx(((MyGameCanvas.offx2 - MyGameCanvas.offx1
							- title.getStringLen()) >> 1) + MyGameCanvas.offx1,
							title.py + title.height);
			}

		} catch (Exception e) {
			System.out.println("isException is true");
		}

	}

	/**
	 * Bit 1 of messageMode means a single text (50001) and bit 2 means a title plus a body (50002
	 * and 50003); bit 1 is checked first, so mode 3 behaves like mode 1.
	 */
	public void setAddString(String title, String content, int messageMode,
			long diplayTime, CustomScreen cs) {
		cs.mode = messageMode;
		TextEx titleTxt = null;
		TextEx msgTxt = null;

		if ((cs.mode & 1) != 0) {
			msgTxt = (TextEx) cs.getCtrl(50001);
		} else if ((cs.mode & 2) != 0) {
			titleTxt = (TextEx) cs.getCtrl(50002);
			msgTxt = (TextEx) cs.getCtrl(50003);
		}

		if (titleTxt != null && title != null) {
			titleTxt.clean();
			titleTxt.addContent(title);

		}

		if (msgTxt != null) {
			msgTxt.clean();
			msgTxt.addContent(content);
			// The body height is its content height plus 10, and setPospx uses it later for
			// clamping.
			msgTxt.setWH(0, msgTxt.getTotalHeight() + 10);

		}

		// A displayTime of 0 leaves any earlier timer untouched instead of resetting it.
		if (diplayTime != 0) {
			beginEndTime[0] = System.currentTimeMillis();
			beginEndTime[1] = diplayTime;
		}
		disactiveCtrl(cs);
	}

	/**
	 * Activates all three text controls first, then turns off the ones the current mode does not
	 * use, so a change of mode never leaves a stale control visible.
	 */
	public void disactiveCtrl(CustomScreen cs) {
		for (int i = 0; i < 3; i++) {
			cs.activeCtrl(50001 + i);
		}

		if ((cs.mode & 1) != 0) {
			cs.disactiveCtrl(50002);
			cs.disactiveCtrl(50003);
		} else if ((cs.mode & 2) != 0) {
			cs.disactiveCtrl(50001);
		}
	}

	public void mapFindRoadInit(CustomScreen cs, int eventType) {

		StringList stringList5 = (StringList) cs.getCtrl(45004);
		if (stringList5 != null) {
			Grid grid4 = (Grid) cs.getCtrl(45003);
			// Events 28 to 31 choose list entries 0 to 3, e.g. event 30 selects entry 2, and the
			// grid selection is reset to match.
			if (eventType > 27 && eventType < 32) {
				stringList5.setCurListIndex(eventType - 28);
				cs.setFocusedId(45004);
				grid4.resetIndex();

				BusinessOne.getBusiness().correctChatWnd(cs, true);
			}

			grid4.clear();
			// The list selection is the NPC type filter; 0 lists every NPC, and any other value
			// must equal npcData[2].
			byte npcTypeID = (byte) stringList5.getSel();
			if (EntityManager.m_mapFindRoadVec == null
					|| EntityManager.m_mapFindRoadVec.size() == 0) {
				stringList5.downID = -1;
				return;
			}

			int nAmount = EntityManager.m_mapFindRoadVec.size();
			int i;

			if (m_mapFindRoadStringListVec == null) {
				m_mapFindRoadStringListVec = new Vector();
			}

			m_mapFindRoadStringListVec.removeAllElements();
			// each listed npc takes 7 entries: six npc fields followed by its task flag
			for (i = 0; i < nAmount; i++) {
				MyDataType[] npcData = (MyDataType[]) EntityManager.m_mapFindRoadVec
						.elementAt(i);

				// A null record stops the build at that point and skips the grid setup below.
				if (npcData == null) {

					return;
				}

				if (npcTypeID == 0 || npcData[2].getData() == npcTypeID) {

					// Copies npcData fields 1, 3, 4, 5, 7 and 8 into row positions 0 to 5; row
					// position 6 then gets the live NPC's task flag, or 0 when the NPC is not
					// loaded.
					byte[] num = { 1, 3, 4, 5, 7, 8 };
					for (int j = 0; j < 6; j++) {
						m_mapFindRoadStringListVec.addElement(npcData[num[j]]); 
					}

					Npc npc = EntityManager.getNpc(npcData[0].getData());
					if (npc != null)
						m_mapFindRoadStringListVec.addElement(new MyByte(
								npc.s_taskNpcFlag)); 
					else
						m_mapFindRoadStringListVec.addElement(new MyByte((byte) 0)); 
				}
			}

			int grid4Col = grid4.getSelMaxCol();

			if (m_mapFindRoadStringListVec == null
					|| m_mapFindRoadStringListVec.size() == 0) {

				// With no matching NPCs, downID of -1 stops navigation into the grid, and the grid
				// keeps only one row of cells.
				stringList5.downID = -1;
				grid4.tensileGridAmount(grid4Col);
				cs.wnd_height = grid4.py + grid4.height;
				return;
			}

			stringList5.downID = 45003;
			// Each row has seven entries, so 21 entries make 3 grid rows of grid4Col cells each.
			nAmount = m_mapFindRoadStringListVec.size() / 7;
			grid4.tensileGridAmount(nAmount * grid4Col);

			int g4Width0 = grid4.getGridArryWidth(0);
			int g4Width1 = grid4.getGridArryWidth(1);
			for (i = 0; i < nAmount; i++) {
				int uni = i * 7;
				Button bTaskFlag;
				String taskFlag = "";
				int color = 0;
				// Flags 1 to 4 map to a coloured ？ or ！ mark; 0 or any other value leaves the cell
				// blank with colour 0.
				switch (((MyByte) m_mapFindRoadStringListVec
						.elementAt(uni + 6)).getData()) { 
				case 1:
					color = Const.colorValArray[0];
					taskFlag = "？";
					break;
				case 2:
					color = Const.colorValArray[4];
					taskFlag = "！";
					break;
				case 3:
					color = Const.colorValArray[6];
					taskFlag = "！";
					break;
				case 4:
					color = Const.colorValArray[6];
					taskFlag = "？";
				}

				bTaskFlag = new Button(taskFlag, color, 0);
				bTaskFlag.setWH(g4Width0, 0);
				grid4.setGridObj(bTaskFlag, i * grid4Col);

				Button bName = new Button(((MyString) m_mapFindRoadStringListVec
						.elementAt(uni + 0)).getString(), Const.colorValArray[4], 0); 
				bName.setMode(67108864, false);
				bName.setWH(g4Width1, 0);
				grid4.setGridObj(bName, i * grid4Col + 1);

				StringBuffer sb = null;
				sb = Utils.AppendStr(sb, ((MyString) m_mapFindRoadStringListVec
						.elementAt(uni + 5)).getString()); 

				Button bPos = new Button(sb.toString(), Const.colorValArray[4], 0);
				grid4.setGridObj(bPos, i * grid4Col + 2);
			}
			cs.wnd_height = grid4.py + grid4.height;
			return;
		}
	}

	/**
	 * Works only when the grid has focus; the selected cell index divided by the column count
	 * gives the row, e.g. cell 7 with 3 columns is row 2, read from entries 14 to 20.
	 */
	public void mapFindRoadLeftCtrl(CustomScreen cs) {

		if (isInATeam() == 2 || cs == null || m_mapFindRoadStringListVec == null
				|| m_mapFindRoadStringListVec.size() == 0)
			return;

		Grid grid4 = (Grid) cs.getCtrl(45003);

		if (grid4 == null)
			return;

		int getfocusedID = cs.getfocusedID();
		if (getfocusedID == 45003) {
			int offset = grid4.getSel() / grid4.getSelMaxCol();

			MyByte npcPosX = ((MyByte) m_mapFindRoadStringListVec
					.elementAt(offset * 7 + 1));
			MyByte npcPosY = ((MyByte) m_mapFindRoadStringListVec
					.elementAt(offset * 7 + 2));
			int mapID = ((MyDataType) m_mapFindRoadStringListVec
					.elementAt(offset * 7 + 4)).getData();

			// A map ID of 0 in the row means the NPC is on the current map, so the route is
			// computed locally and the window closes only when a path was found. Any other map ID
			// is sent to the server as packet 1145.
			if (mapID == 0) {
				MyGameCanvas.setConnectNowTime(false, false);
				// Keeps the row's auto-activate value for later use after the route is walked.
				m_autoactive = ((MyByte) m_mapFindRoadStringListVec
						.elementAt(offset * 7 + 3)).getData();
				findRoad(MapEx.getInstance().m_ID, npcPosX.bData,
						npcPosY.bData);
				if (m_findPathVec != null) {
					CtrlManager
							.getInstance()
							.closeCtrl(
									45);
				}
			} else {
				MyGameCanvas.setConnectNowTime(true, false);
				PacketProcess.getInstance().createPacket(1145,
						new MyByte((byte) 0), new MyInteger(mapID), npcPosX,
						npcPosY);

				CtrlManager.getInstance().closeCtrl(
						45);

			}
		}
	}

	/**
	 * Maps count as the same when their IDs match after integer division by 100, e.g. 1203 and
	 * 1250 both give 12; for any other target, message 369 is shown.
	 */
	public void findRoad(int mapID, int endX, int endY) {
		int currentMapID = MapEx.getInstance().m_ID;
		if (Business.isInATeam() == 2) {
			CtrlManager.getInstance().MessageBox(Const.other_str[594], 1000);
			return;
		}

		if ((currentMapID / 100) == (mapID / 100)) {
			// The old path is cleared before searching, so a failed search leaves m_findPathVec
			// null instead of a stale route.
			m_maxSize = 0;
			Business.m_findPathVec = null;

			AStar pAStar = AStar.getInstance();
			Node pBeginNode = new Node(EntityManager.s_pUser.m_ucmapX,
					EntityManager.s_pUser.m_ucmapY);
			Node pEndNode = new Node(endX, endY);
			Business.m_findPathVec = pAStar.find(pBeginNode, pEndNode, 4096);

			// The no-route message is skipped while the user follows a team leader.
			if (Business.m_findPathVec == null
					&& User.followLeaderFlag == false) {
				CtrlManager.getInstance()
						.MessageBox(Const.other_str[117], 1000);
				return;
			} else if (Business.m_findPathVec != null) {

				m_maxSize = (Business.m_findPathVec.size() - 1);
			}

		} else {
			CtrlManager.getInstance().MessageBox(
					Const.other_str[369], 1000);
		}
	}

}
