/*
 * Turns life-skill use, shop and sell lists, buy-list category picks, shop menu choices and
 * edit-box confirmations into packets and screen updates. Rows of items sold come from
 * m_shopForSold and the sell list from m_BusinessOne.m_packetSell, so both must be filled before
 * the methods that read them run. The edit-box handlers rely on wnd_id_mode and wnds_id_abrogate
 * being set beforehand. They read the box's command, type and extra fields from the screen's vars,
 * then notify the owner screen or send a packet and close window 1.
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
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {
    /**
     * Static, so all instances share it; shopForSoldResolveBagItem overwrites it with
     * m_BusinessOne's current item.
     */
    public static ItemEx selectItem;
	/**
	 * One-shot flag: after EditBoxEventn sends its packet it resets this to false and closes all
	 * screens.
	 */
	public static boolean EditBox_CloseAllScreen = false;
	/**
	 * While true, EditBoxLeftCtrl leaves window 1 open after notifying the owner; EditBoxRightCtrl
	 * clears it when it closes window 1.
	 */
	public static boolean isStorgeSilver = false;

	/**
	 * Each element is a MyDataType[] row: index 0 a MyString used by the menu commands, 2 an item
	 * type id, 3 an amount byte, 4 and 5 two price ints, 6 the name. It stays null until assigned,
	 * and both readers call size() on it.
	 */
	public Vector m_shopForSold = null;
	public Vector data;
	/**
	 * Set to 3 or 1 by liveSkillUse, depending on which group of skill ids opened screen 11.
	 */
	public byte appraisalmoed;
    /**
     * wnds_id_abrogate is the event id sent to the owner screen when the edit box is cancelled.
     */
    public int  id_skill = 0,  wnds_id_abrogate;
    /**
     * Divided by 1000 it gives the id of the owner screen to notify. It is also compared with
     * several idWndtoidCtrl offsets to decide whether window 1 stays open.
     */
    public int  wnd_id_mode;
    public Engine m_Engine;
    /**
     * Stored when grid 71002 is used, so focus can return to it after sub-grid 71003 closes.
     */
    public int  curbusinessfocuid;
    public BusinessOne m_BusinessOne;
    public BusinessTwo m_BusinessTwo;

    /**
     * Skill ids fall into four groups; any id not listed does nothing.
     */
    public void liveSkillUse( int skillDwtype ){
        CustomScreen cs;
        switch ( skillDwtype ){

            case 319501:
            case 319502:
            case 319503:
            case 319504:
            case 319532:
                // This group opens no screen and only sends packet 1521 with subcode 23 and the
                // skill id.
                PacketProcess.getInstance().createPacket(1521, new MyShort((short)23), new MyInteger(skillDwtype));
                break;

            case 319524:
			case 319523:
                // Opens screen 11 in mode 3, prepares its controls, then asks for data with item
                // command 92.
                cs = CtrlManager.getInstance().openCtrl( 11 );
                id_skill = skillDwtype;
                appraisalmoed = 3;
                setAppraisalctrl( cs );
				CmdProcessor.sendItemCmdPacket((short)92, skillDwtype,0, (byte)0, (short)0, (short)0, 0);
                break;

            case 319531:
                PacketProcess.getInstance().createPacket(1521, new MyShort((short)13), new MyInteger(skillDwtype));
                break;

            case 319522:
			case 319521:
                cs = CtrlManager.getInstance().openCtrl( 11 );
                id_skill = skillDwtype;
                appraisalmoed = 1;

                ((Grid)cs.getCtrl( 11001 )).clear();
    			CmdProcessor.sendItemCmdPacket((short)85, skillDwtype,0, (byte)0, (short)0, (short)0, 0);
                cs.m_ScreenStr[2] = Const.text_str[19];

                setAppraisalStr( cs );
                break;

            default:
                break;
        }
    }

    /**
     * Builds "*9" plus attr, name and value in that order; cname picks addContent over addString.
     */
    private void insertStringToText(TextEx tx, String attr, String name, String value, boolean cname) {
		StringBuffer tempValue;
		tempValue = Utils.AppendStr(null, "*9");
		tempValue = Utils.AppendStr(tempValue, attr);
		tempValue = Utils.AppendStr(tempValue, name);
		tempValue = Utils.AppendStr(tempValue, value);
		if(cname){
			tx.addContent(tempValue.toString());
		} else {
			tx.addString(tempValue.toString());
		}
	}


    public void shopForSoldResolveBagItem( CustomScreen cs ) {
        selectItem = m_BusinessOne.getItemEx();

        ((Button)cs.getCtrl( 70002 )).setItemQuality( selectItem );

        Button curBtn  = (Button)cs.getCtrl( 70004 );

		// With the 0x80 bit of ucMonopoly set, the label appends the quantity held in var 0; a
		// single item also forces var 0's type to 1.
		if ( (selectItem.ucMonopoly & 0x80) != 0 ) {
			if ( selectItem.amount == 1 ) {
				cs.getVarAt( 0 ).setType( 1 );
			}
			curBtn.setText( selectItem.name + "X" + cs.getVarAt( 0 ).getData() );
		} else {
			// Without that bit, var 0's type is always 1 and the label shows only the name.
			cs.getVarAt( 0 ).setType( 1 );
			curBtn.setText( selectItem.name );
		}
		curBtn.txtColor = Utils.color( selectItem.getitemtypeid() );
    }

    /**
     * Fills grid 70013 with three cells per row: icon, name and price. With 2 rows the grid is
     * stretched to 6 cells and row 1 uses cells 3, 4 and 5.
     */
    public void shopForSoldList( CustomScreen cs ){
        ImagePointer image;
        MyDataType[] result;
        Button imgBtn;
        Button nameBtn;
        Button priceBtn;
        String name;
        int nStr, amount;

        int soldAmount = m_shopForSold.size();

        Grid mySoldGrid = (Grid)cs.getCtrl( 70013 );
		if ( soldAmount > 0 ) {
            cs.activeCtrl( 70013 );
            mySoldGrid.tensileGridAmount( soldAmount * 3 );
			for ( int i = 0;  i < soldAmount;  i ++ ) {
				result = (MyDataType[])m_shopForSold.elementAt( i );
				image = ItemEx.getItemTypeImageIndex( ((MyInteger)result[ 2 ]).nData, true );
				name = ((MyString)result[ 6 ]).toString();
				// Screen var 1 equal to 2914 picks the price at index 5; any other value uses
				// index 4.
				if ( cs.getVarAt( 1 ).getData() == 2914 ) {
					nStr = ((MyInteger)result[ 5 ]).nData;
				} else {
					nStr = ((MyInteger)result[ 4 ]).nData;
				}
				amount = ((MyByte)result[ 3 ]).bData;

                imgBtn = new Button( "", 18, 18, 0, 0 );
                imgBtn.setImage( image );
                imgBtn.setItemQualityByTypeID( ((MyInteger)result[ 2 ]).nData );

				mySoldGrid.setGridObj( imgBtn, i * 3 );

                nameBtn = new Button( "", 80, 18, 0, 0 );

				// The amount is added as "X" plus count only when it is above 1.
				if ( amount > 1 ) {
					nameBtn.setText( name + "X" + amount );
				} else {
					nameBtn.setText( name );
				}
				nameBtn.txtColor = Utils.color( ((MyInteger)result[ 2 ]).nData );

				mySoldGrid.setGridObj( nameBtn, i * 3 + 1 );

                priceBtn = new Button( nStr + "", 64, 18, 0, 0 );
				priceBtn.txtColor = Const.colorValArray[ 9 ];
				mySoldGrid.setGridObj( priceBtn, i * 3 + 2 );
			}
        }
         else {
            // An empty list disables the grid and moves focus to 70009.
            cs.disactiveCtrl( 70013 );
			cs.setFocusedId( 70009 );
        }

        // Runs in both branches, so the window height always follows the grid's bottom edge less
        // 10.
        cs.wnd_height = mySoldGrid.py + mySoldGrid.height - 10;

    }

    public void shopForSold_Load( CustomScreen cs ) {

	       // Var 1 picks the label set; any other value leaves the labels as they are.
	       if ( cs.getVarAt( 1 ).getData() == 2836 ) {
	           ((Button)cs.getCtrl( 70001 )).setText( Const.other_str[514] );
	           ((Button)cs.getCtrl( 70005 )).setText( Const.other_str[515] );
	           ((Button)cs.getCtrl( 70010 )).setText( Const.other_str[516] );
	           ((Button)cs.getCtrl( 70011 )).setText( Const.other_str[517] );
	       } else if ( cs.getVarAt( 1 ).getData() == 2914 ||
	    		   cs.getVarAt( 1 ).getData() == 2915) {

	          ((Button)cs.getCtrl( 70008 )).setText( "仙晶" );
	          ((Button)cs.getCtrl( 70012 )).setText( "价格(仙晶)" );

	       }
	}

	/**
	 * m_packetSell is flat, with 11 entries per record. For record i=1 the sprite is at 16
	 * (divided by 10), the name at 22 and the price at 20 or 21. Each record fills grid cells 2i
	 * and 2i+1.
	 */
	public void CmdEudGridSold(CustomScreen cs,int num) {
        String temp;
        int tmp;

        Grid grid = (Grid)cs.getCtrl( 111009 );

		// The currency suffix depends on var 5. The price index only tests for 0, so any other
		// value, 2 included, reads index +10; with 2 the suffix is empty.
		if ( cs.getVarAt( 5 ).getData() == 1 ) {
			temp = "仙晶";
		} else if ( cs.getVarAt( 5 ).getData() == 0 ) {
			temp = "银两";
		} else {
            temp = "";
        }

        for ( int i = 0; i < num; i++ ) {
            Button b = new Button( "", 45, 45, 0, 0 );
            TextEx tx = new TextEx( 150,45,1000,0,0);

            b.setMode( 4, true );
            b.createSpriteImage( ((MyInteger)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 5 )).nData / 10, 0, 0, 0 );
			grid.setGridObj( b, ( i * 2 ) + 0 );
			StringBuffer tempValue = Utils.AppendStr(null, "  " + Const.PETSTR[0]);
			tempValue = Utils.AppendStr(tempValue, "  " + ((MyString)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 11 )).getString() + "_");

			tempValue = Utils.AppendStr(tempValue, Const.other_str[573]);
			if (cs.getVarAt( 5 ).getData() == 0) {
				tmp = ((MyInteger)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 9 )).nData;
			} else {
				tmp = ((MyInteger)m_BusinessOne.m_packetSell.elementAt( ( i * 11 ) + 10 )).nData;
			}
			tx.addContent(Utils.AppendStr(tempValue,"  " + tmp + temp ).toString());
			grid.setGridObj( tx, ( i * 2 ) + 1 );
        }
    }

    public void buyShopForSoldLeftCtrl(CustomScreen cs ) {
       // itType comes from var 1: 2809→1, 2835→6 (column 2 is read as 4), 2832 or 2915→5, and
       // anything else keeps the default 1.
       int targetType=0, itType=1;
       int col = ((Grid)cs.getCtrl( 71002 )).getSel();

	   int tmpCol = col;

       if ( cs.getVarAt( 1 ).getData() == 2809 ) {
    	   itType = 1;
       } else if ( cs.getVarAt( 1 ).getData() == 2835 ) {
    	   itType = 6;
           if (col == 2) {
               col = 4;
           }
       } else if ( cs.getVarAt( 1 ).getData() == 2832 || cs.getVarAt( 1 ).getData() == 2915 ) {
    	   itType = 5;
       }

       if ( cs.getfocusedID() == 71001 ) {
			m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), itType, null );
		} else if ( cs.getfocusedID() == 71002 ) {
			curbusinessfocuid = 71002;

			// 2809 lowers the limit from 24 to 23, so column 23 opens the buy list directly
			// through the branch below.
			int maxColAmount = getMaxIndexGrid71002( cs.getVarAt( 1 ).getData() );
			if ( cs.getVarAt( 1 ).getData() == 2809 ) {
				maxColAmount = 23;
			}
			// Columns under the limit show sub-grid 71003 at var 0's offset plus the screen's move
			// offset. They then request its rows with packet 1138, subcode 13 and code
			// itType*10+col; for itType 6 and col 4 that code is 64.
			if ( tmpCol < maxColAmount ) {
				cs.activeCtrl( 71003, true );
				cs.getCtrl( 71003 ).py = (short)(cs.getVarAt( 0 ).getData() + ScreenBase.getCtrlMovePy( cs.id ));
				byte isMount = 0;
			   // The flag sent in the packet is 1 only for 2913, 2914 and 2915.
			   if ( cs.getVarAt( 1 ).getData() == 2914 || cs.getVarAt( 1 ).getData() == 2915 || cs.getVarAt( 1 ).getData() == 2913 ) {
				 isMount = 1;
			   }

				PacketProcess.getInstance().createPacket( 1138, new MyShort( (short)13 ), new MyByte( (byte)( itType*10 + col ) ),
                		  new MyByte( isMount ) );
			} else if ( cs.getVarAt( 1 ).getData() == 2809 ) {
				m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), itType*10 + col, null );
			}
		} else if ( cs.getfocusedID() == 71007 ) {
			m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), 34, null );
		} else if ( cs.getfocusedID() == 71003 ) {

			Grid grid = (Grid)cs.getCtrl( 71003 );

			int focusRowIndex = grid.getSel();
			int tmp  = grid.getSelMaxCol();
			// index of the last cell in the selected row
			int rowIndex = focusRowIndex/tmp * tmp + (tmp - 1);

			if ( grid.getGridObj( rowIndex ) != null ) {
				// A last cell reading "(0)" means the row holds nothing, so a message appears and
				// no list opens.
				if ( ((Button)grid.getGridObj( rowIndex )).getText().equals( "(0)" ) ) {
					if ( cs.getVarAt( 1 ).getData() == 2832 ) {
						CtrlManager.getInstance().MessageBox(Const.other_str[518], 0L);
					} else {
						CtrlManager.getInstance().MessageBox( Const.other_str[195], 0L );
					}
				} else {
					cs.disactiveCtrl( 71003 );
					cs.setFocusedId( curbusinessfocuid );
					// Row 0 uses the category code. Later rows add one digit, counted from the
					// bottom by default: itType 1, col 3, row 1 and 4 lines give 13*10+3=133. For
					// 2835, 2832 and 2915 the digit is rowId itself.
					int rowId = focusRowIndex / grid.getSelMaxCol();
					if ( rowId == 0 ) {
						targetType = itType*10 + col;
					} else {
						targetType = (short)((itType*10+col)*10 + grid.getSelMaxLine() - rowId);

                        if ( cs.getVarAt( 1 ).getData() == 2835 ||
                        	 cs.getVarAt( 1 ).getData() == 2832 || cs.getVarAt( 1 ).getData() == 2915) {
                            targetType = (short)((itType*10+col)*10 + rowId);
                        }
					}
					m_BusinessTwo.openBuyListWnd( null, cs.getVarAt( 1 ).getData(), targetType, null );
				}
			}
		}
    }

    /**
     * Ids not listed return 0, so for them no column is below the limit and sub-grid 71003 is not
     * opened.
     */
    public int getMaxIndexGrid71002( int mId ) {
        byte colNum=0;
        if ( mId == 2809 || mId == 2913 ) {
        	colNum = 24;
        } else if ( mId == 2835 ) {
            colNum = 3;
        } else if ( mId == 2832 || mId == 2915 ) {
            colNum = 5;
        }

        return colNum;
    }


    public void buyShopListMenuCommand( CustomScreen cs ) {
        // The selected label of menu 10 is matched against button strings to pick the action.
        String menuCmd = m_Engine.getMenuSelStr( 10 );

        ScreenBase uCtrl = CustomScreen.getScreenBase( cs, cs.getfocusedID(), 1000 );
        MyDataType[] gData = null;

        if ( m_shopForSold.size() > 0 ) {
            Grid grid = (Grid)cs.getCtrl( cs.getfocusedID() );
            // The row is the selected cell divided by columns per row. gData is loaded only when
            // the list is not empty, so branches that read gData[0] need a filled list.
            gData = (MyDataType[])m_shopForSold.elementAt( grid.getSel() / grid.getSelMaxCol() );
        }

        if ( menuCmd.equals( Const.button_str[42] ) ) {
			// The same packet as the other_str[519] branch, except that the last field comes from
			// var 4 here rather than the constant short 5.
			PacketProcess.getInstance().createPacket( 1138, new MyShort( (short)4 ), new MyByte( (byte)0 ), new MyInteger( uCtrl.upID ), new MyInteger( GameScreen.focusedMapObjId ), cs.getVarAt( 4 ) );

        } else if ( menuCmd.equals( Const.button_str[43] ) ) {
			MyGameCanvas.setConnectNowTime( true, false );
            // This branch checks var 3, not var 1. For 2832 or 2915 it requests Eudemon info for
            // the focused upID; otherwise it sends packet 1032 with control 72008's upID.
            if ( cs.getVarAt( 3 ).getData() == 2832 || cs.getVarAt( 3 ).getData() == 2915 ) {
                Eudemon.getInstance().EudemonInfoState = 1;
                Eudemon.getInstance().sendEudemonInfo( uCtrl.upID );
            } else {
				PacketProcess.getInstance().createPacket( 1032, new MyByte( (byte)9 ), new MyInteger( CustomScreen.getScreenBase( cs, 72008, 1000 ).upID ) );
			}

        } else if ( menuCmd.equals( Const.button_str[44] ) ) {
			MyGameCanvas.setConnectNowTime( true, false );

            PacketProcess.getInstance().createPacket( 1608, new MyShort( (short)2 ), new MyInteger( 18000 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), (MyString)gData[ 0 ] );

        } else if ( menuCmd.equals( Const.button_str[45] ) ) {
            m_Engine.applyFriend( 0, gData[ 0 ].toString() );

        } else if ( menuCmd.equals( "查看法术" ) ) {
        	PacketProcess.getInstance().createPacket( 1608, new MyShort( (short)2 ), new MyInteger( 189099 ), new MyInteger( uCtrl.upID ) );

        } else if ( menuCmd.equals( Const.button_str[57] ) ) {
          	BusinessOne.getBusiness().chatPrivate( gData[ 0 ].toString(), CtrlManager.getInstance().openCtrl( 21 ), 1 );
		} else if( menuCmd.equals( Const.other_str[519] )){
			PacketProcess.getInstance().createPacket( 1138, new MyShort( (short)4 ), new MyByte( (byte)0 ), new MyInteger( uCtrl.upID ), new MyInteger( GameScreen.focusedMapObjId ), new MyShort( (short)5)   );
        } else if( menuCmd.equals( Const.other_str[349] )){
        	Eudemon.getInstance().EudemonInfoState = 1;
	        Eudemon.getInstance().sendEudemonInfo( uCtrl.upID );
		}
	}

	public void EditBoxOK( CustomScreen cs ) {
		// 1004 and 1006 confirm, 1005 cancels, and 1003 and 1009 open the input form with the
		// edit's character limit, input type and current text.
		switch ( cs.getfocusedID() ) {
		    case 1004:
            case 1006:
                EditBoxLeftCtrl( cs );
                break;

            case 1005:
                EditBoxRightCtrl( cs );
                break;

            case 1003:
            case 1009:
                Edit edit = (Edit)cs.getCtrl( cs.getfocusedID() );
                InputForm.displayable( Const.other_str[375], edit.getChartLimit(), Edit.getType(edit.getTxtInputType()), edit.getString().toString(), cs );
                break;

            default:
                break;
        }
    }

    public void EditBoxLeftSoft( CustomScreen cs ) {
		// Here 1005 also goes through EditBoxOK, so it still cancels; every other focus confirms.
		if ( cs.getfocusedID() == 1004 ||
			 cs.getfocusedID() == 1005 ) {
			EditBoxOK( cs );
		} else {
			EditBoxLeftCtrl( cs );
		}
    }

    public void EditBoxRightCtrl( CustomScreen cs ){
        CustomScreen uCtrl = CtrlManager.getInstance().QueryCustomScreen( wnd_id_mode / 1000 );

        int cmd = cs.getVarAt( 2 ).getData();
        int type = cs.getVarAt( 4 ).getData();
		// A type above 10 is rounded down to tens (37 becomes 30) and still sent through
		// EditBoxEventn, so this cancel sends a packet.
		if ( type > 10 ) {
			type = (type / 10) * 10;
			EditBoxEventn( cs, cmd, type );
		} else {
			if ( uCtrl != null ){
				uCtrl.notifyEvent( wnds_id_abrogate, cs );
			}

            MyGameCanvas.setConnectNowTime( false, false );

            // Window 1 closes only if list 1006 or control 1005 is visible.
            if ( cs.getCtrl( 1006 ).isVisible() ||
				 cs.getCtrl( 1005 ).isVisible() ) {

				CtrlManager.getInstance().closeCtrl( 1 );
                getBusiness().isStorgeSilver = false;
            }
		}
    }

    public void EditBoxLeftCtrl( CustomScreen cs ){
		Edit edit14 = (Edit)cs.getCtrl( 1003 );
		Edit edit = (Edit)cs.getCtrl( 1009 );
		// a visible edit box left empty blocks the command
		if((edit.isVisible() && edit.getString().toString().equals("")) ||
		   (edit14.isVisible() && edit14.getString().toString().equals(""))){
			return;
		}
        int cmd = cs.getVarAt( 2 ).getData();
        int ctrl_id = cs.getfocusedID();
        // A non-zero var 2 is the command. 1000000000 sends packet 1608 with edit 1003's text and
        // closes window 1. Any other command is sent unless focus is on 1006.
        if ( cmd != 0 ) {
            if ( cmd == 1000000000 ) {
                PacketProcess.getInstance().createPacket( 1608, new MyShort( (short)2 ), new MyInteger( 243009 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyInteger( 0 ), new MyString( edit14.getString().toString() ) );
                CtrlManager.getInstance().closeCtrl( 1 );
            } else if ( 1006 != ctrl_id ) {
                int type = cs.getVarAt( 4 ).getData();
                EditBoxEventn( cs, cmd, type );
            }
        } else {
            // With var 0 equal to 1, the confirm sends 1303 subcode 4 with the list entry parsed
            // as an int, or subcode 6 when the list is hidden. parseInt throws on text that is not
            // a number.
            if ( cs.getVarAt( 0 ) != null && cs.getVarAt( 0 ).getData() == 1 ) {
                StringList out = (StringList)cs.getCtrl( 1006 );

                if ( out.isVisible() == true ) {
                    String isTemp = out.getVaildPosIndex( 0 );
                    PacketProcess.getInstance().createPacket( 1303, new MyByte( (byte)4 ), new MyInteger( Integer.parseInt( isTemp ) ) );
                } else {
                    PacketProcess.getInstance().createPacket( 1303, new MyByte( (byte)6 ) );
                }

                CtrlManager.getInstance().closeCtrl( 1 );
            } else if ( cs.listener != null ){

			    CustomScreen uCtrl = CtrlManager.getInstance().QueryCustomScreen( wnd_id_mode / 1000 );
                if ( uCtrl != null ) {
                    uCtrl.notifyEvent( wnd_id_mode, cs );
                }

                // Window 1 stays open for the listed wnd_id_mode offsets, for focus on 1006, or
                // while isStorgeSilver is set.
                if ( CtrlManager.getInstance().idWndtoidCtrl( 3 ) + 43 != wnd_id_mode &&
					 ctrl_id != 1006 && wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 5 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 20 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 7 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 19 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 4 ) + 22 &&
					 wnd_id_mode != CtrlManager.getInstance().idWndtoidCtrl( 7 ) + 5 &&
					 !isStorgeSilver) {
					CtrlManager.getInstance().closeCtrl( 1 );
				}
            }
        }
    }

    public void EditBoxEventn( CustomScreen cs, int cmd, int type ){
		if ( cmd != 1606 ) {
			// Var 5 gives the count of extra fields, taken from var 6 onward; with var 5 equal to
			// 2, vars 6 and 7 are sent.
			MyDataType[] addData = new MyDataType[ cs.getVarAt( 5 ).getData() ];
			for ( int i = 0;  i < addData.length;  i++ ) {
				addData[ i ] = cs.getVarAt( i+6 );
			}
			// When screen 322 is open, user info 50 is 0 and screen 331 is not open, the account
			// window opens instead. Nothing is sent and window 1 stays open.
			if(CtrlManager.getInstance().QueryCustomScreen(322) != null && ((MyDataType)EntityManager.s_pUser.m_InfoData.elementAt( 50 )).getData() == 0 && CtrlManager.getInstance().QueryCustomScreen(331) == null){
				m_BusinessTwo.openAccountRe();
				return;
			}
			// The packet id is read from var 2, and var 3 and the type byte go before the extra
			// fields.
			PacketProcess.getInstance().createPacket( cs.getVarAt( 2 ).getData(), cs.getVarAt( 3 ), new MyByte( (byte)type ), addData );
			MyGameCanvas.setConnectNowTime( false, false );
			CtrlManager.getInstance().closeCtrl( 1 );
			if ( EditBox_CloseAllScreen == true ) {
				EditBox_CloseAllScreen = false;
				CtrlManager.getInstance().closeAllScreen( 0 );
			}
			return;
		}
		// Command 1606 sends nothing and opens the register window instead.
		openRegisterWnd(1);
		CtrlManager.getInstance().closeCtrl( 1 );
    }
}
