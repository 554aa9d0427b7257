/*
 * Drives a scrollable virtual map with a cursor and the "use food" pet window. The first slot of
 * m_curMap_virtualVec holds the cursor's screen point and the second holds the map's top-left
 * world point; key moves and taps change only the second slot. After each move the on-screen NPC
 * and road lists and the coordinate text are rebuilt. For the food window, useFoodScreenInit fills
 * a grid where each row has a button cell and a text cell, and the left soft key, pet-id and
 * page-change handlers dispatch on the action stored in screen variable 1.
 */
package work.twmain;

import base.math.Node;
import base.math.NodeList;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.Pet;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;

public class Business {
	/**
	 * Static, so one lock state is shared by every instance; actions 0 and 11 in
	 * useFoodScreenLeftCtrl refuse to run while it is 1.
	 */
	public static byte m_safeKey = 0;  //是否上锁 1上锁 0 未上锁
	/**
	 * Computed once at construction from the MapEx singleton, with integer division: cellWidth 32
	 * and 100 cols give 3200/64 = 50. Virtual-map points are multiplied by this before
	 * worldPoint2index turns them into cells.
	 */
	private int m_mapMultiple = (MapEx.cellWidth * MapEx.getInstance().cols)/64; // scale multiple
	
	/**
	 * The cursor's world point is always derived as element 1 + (element 0 -
	 * getVirtual_map_screenPosition()), so moving the map only needs element 1 rewritten.
	 */
	public NodeList m_curMap_virtualVec;  //记录的都是virtual_map点的位置和virtual_map点的世界点坐标
	public BusinessOne m_BusinessOne;
	/**
	 * Both screen lists are rebuilt together after every successful cursor move.
	 */
	public Vector m_curMap_npcInScreen;
	public Vector m_curMap_roadInScreen;
	
	/**
	 * Each element is itself a Vector describing one feeding target, read by position in
	 * useFoodScreenInit.
	 */
	public Vector m_foodTargetVec; 
	
	//		获取虚拟地图屏幕的左上角位置
	public Node getLeftAndTopOfMap() {
		if ( m_curMap_virtualVec == null || m_curMap_virtualVec.size() == 0 ) {
			return null;
		}
		return (Node) m_curMap_virtualVec.elementAt( 1 );
	}
	
	/**
	 * Key 0 rebuilds the state around the user's cell. Other keys try a 6-unit step through
	 * moveCusor; unrecognised keys leave isMove false, so nothing is refreshed.
	 */
	public void currentMapScreenInit( CustomScreen cs,int nKey ) {
		boolean isMove = false;
		if ( nKey == 0 ) {
			m_curMap_virtualVec =new NodeList(); //节点容器
			m_curMap_virtualVec.removeAllElements();
			Node nodePoint = MapEx.getInstance().index2Point( EntityManager.s_pUser.m_ucmapX,EntityManager.s_pUser.m_ucmapY );
			m_curMap_virtualVec.addElement( nodePoint );
			Node nodeWorldPoint = getVirtual_nodeWorldPoint( MapEx.getInstance().index2worldPoint( EntityManager.s_pUser.m_ucmapX,EntityManager.s_pUser.m_ucmapY ),false );
			// Solves the invariant for the top-left, so that on open the cursor sits exactly on
			// the user's world point.
			m_curMap_virtualVec.addElement( new Node( nodeWorldPoint.x-( nodePoint.x-getVirtual_map_screenPosition().x ),nodeWorldPoint.y-( nodePoint.y-getVirtual_map_screenPosition().y ) ) );
			isMove = true;
		} else {
			int wSpeed = 6;
			if ( nKey == Const.KEY_VALUE[4] ) { //up
				if ( moveCusor( nKey,true,0,wSpeed ) ) {
					isMove = true;
				}
			} else if ( nKey == Const.KEY_VALUE[5] ) { //down
				if ( moveCusor( nKey,true,0,wSpeed ) ) {
					isMove = true;
				}
			} else if ( nKey == Const.KEY_VALUE[2] ) { //left
				if ( moveCusor( nKey,true,wSpeed,0 ) ) {
					isMove = true;
				}
			} else if ( nKey == Const.KEY_VALUE[3] ) { //right
				if ( moveCusor( nKey,true,wSpeed,0 ) ) {
					isMove = true;
				}
			}
		}
		if ( isMove ) {
			// Outside flags 4 and 5 the horizontal origin is MyGameCanvas.MS_LEFT rather than the
			// map's own left edge; the NPC area is 40 pixels shorter than the road area.
			if ( MyGameCanvas.flag != 4 &&
				 MyGameCanvas.flag != 5 ) {
				m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
				m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
			} else {
				m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
				m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
			}

			upDatePosition( cs );
		}		
	}
	
	//		刷新坐标
	public void upDatePosition( CustomScreen cs ) {
		if ( cs != null ) {
			if ( cs.getCtrl( 46004 ) != null ) {
				((TextEx)cs.getCtrl( 46004 )).clean();
				StringBuffer sb = null;
				// The first append gets a null buffer, and its return value is kept as the buffer
				// for the later appends.
				sb = Utils.AppendStr( sb,Const.other_str[79] );
				Utils.AppendStr( sb,"(" );
				Utils.AppendStr( sb,EntityManager.s_pUser.m_ucmapX );
				Utils.AppendStr( sb,"," );
				Utils.AppendStr( sb,EntityManager.s_pUser.m_ucmapY );
				Utils.AppendStr( sb,")" );
				((TextEx)cs.getCtrl( 46004 )).addString( sb.toString() );

				Node nodePoint = (Node) m_curMap_virtualVec.elementAt( 0 );
				Node nodeLeftAndTop = (Node) m_curMap_virtualVec.elementAt( 1 );
				Node nodeWorldPoint = new Node( nodeLeftAndTop.x+( nodePoint.x-getVirtual_map_screenPosition().x ),nodeLeftAndTop.y+( nodePoint.y-getVirtual_map_screenPosition().y ) );
				// The cursor cell is found with the same scaling as in moveCusor, so the displayed
				// cell matches the one the bounds check used.
				Node nodeIndex = MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x )*getMapMultiple(),( nodeWorldPoint.y )*getMapMultiple() );
				sb = null;
				sb = Utils.AppendStr( sb,Const.other_str[78] );
				Utils.AppendStr( sb,"(" );
				Utils.AppendStr( sb,nodeIndex.x );
				Utils.AppendStr( sb,"," );
				Utils.AppendStr( sb,nodeIndex.y );
				Utils.AppendStr( sb,")" );
				((TextEx)cs.getCtrl( 46004 )).addString( sb.toString() );
			}
		}
	}
	
	/**
	 * Tests the cell under the proposed world point and shifts element 1 only if checkMoveCursor
	 * accepts it. When blocked and isChange is true, it slides sideways and then retries. Up or
	 * down first tries left, then right, by nSpeedY, and retries vertically at half speed (6>>1 =
	 * 3). Left or right tries up or down by nSpeedX>>1, then retries at full speed. Inner calls
	 * pass false, so recursion is one level deep. A sideways shift stays in effect even if the
	 * retry returns false.
	 */
	public boolean moveCusor( int nKey, boolean isChange, int nSpeedX, int nSpeedY ) {
		boolean isMove = false;
		if ( m_curMap_virtualVec == null || m_curMap_virtualVec.size() == 0 ) {
			return isMove;
		}
		Node nodePoint = (Node) m_curMap_virtualVec.elementAt( 0 );
		Node nodeLeftAndTop = (Node) m_curMap_virtualVec.elementAt( 1 );
		Node nodeWorldPoint = new Node( nodeLeftAndTop.x+( nodePoint.x-getVirtual_map_screenPosition().x ),nodeLeftAndTop.y+( nodePoint.y-getVirtual_map_screenPosition().y ) );
		if ( nKey == Const.KEY_VALUE[5] ) { //down
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x + nSpeedX )*getMapMultiple(),( nodeWorldPoint.y + nSpeedY )*getMapMultiple() ) ) ) {
				// Down adds nSpeedY to y, and up subtracts it; any nSpeedX is added to x in both
				// cases.
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x + nSpeedX,nodeLeftAndTop.y + nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[2],false,nSpeedY,0 ) || moveCusor( Const.KEY_VALUE[3],false,nSpeedY,0 ) ) {
						isMove = moveCusor( nKey,false,0,nSpeedY>>1 );
					}
				}
			}
		} else if ( nKey == Const.KEY_VALUE[4] ) { //up
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x + nSpeedX )*getMapMultiple(),( nodeWorldPoint.y - nSpeedY )*getMapMultiple() ) ) ) {
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x + nSpeedX,nodeLeftAndTop.y - nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[2],false,nSpeedY,0 ) || moveCusor( Const.KEY_VALUE[3],false,nSpeedY,0 ) ) {
						isMove = moveCusor( nKey,false,0,nSpeedY>>1 );
					}
				}
			}
		} else if ( nKey == Const.KEY_VALUE[2] ) { //left
			// Left subtracts nSpeedX from x while right adds it; any nSpeedY is added to y in both
			// cases.
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x - nSpeedX )*getMapMultiple(),( nodeWorldPoint.y + nSpeedY )*getMapMultiple() ) ) ) {
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x - nSpeedX,nodeLeftAndTop.y + nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[4],false,0,nSpeedX>>1 ) || moveCusor( Const.KEY_VALUE[5],false,0,nSpeedX>>1 ) ) {
						isMove = moveCusor( nKey,false,nSpeedX,0 );
					}
				}
			}
		} else if ( nKey == Const.KEY_VALUE[3] ) { //right
			if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( ( nodeWorldPoint.x + nSpeedX )*getMapMultiple(),( nodeWorldPoint.y + nSpeedY )*getMapMultiple() ) ) ) {
				m_curMap_virtualVec.setElementAt( new Node( nodeLeftAndTop.x + nSpeedX,nodeLeftAndTop.y + nSpeedY ),1 );
				isMove = true;
			} else {
				if ( isChange ) {
					if ( moveCusor( Const.KEY_VALUE[4],false,0,nSpeedX>>1 ) || moveCusor( Const.KEY_VALUE[5],false,0,nSpeedX>>1 ) ) {
						isMove = moveCusor( nKey,false,nSpeedX,0 );
					}
				}
			}
		}
		return isMove;
	}
	
	//		检查游标是否在地图范围内
	public boolean checkMoveCursor( Node nodeIndex ) {
		if ( nodeIndex == null ) {
			return false;
		}		
		if ( nodeIndex.x >= 1 && nodeIndex.x <= MapEx.getInstance().cols-1 && nodeIndex.y >= 1 && nodeIndex.y <= MapEx.getInstance().rows-1 ) {
			return true;
		}
		return false;
	}
	
	//		点选虚拟地图上的位置移动游标
	public void curMapPointMove( int posX, int posY, CustomScreen cs ) {
		if ( cs != null ) {
			if ( m_curMap_virtualVec != null ) {
				Node topNode = (Node)m_curMap_virtualVec.elementAt( 1 );
				Node offNode = getVirtual_map_screenPosition();
				if ( checkMoveCursor( MapEx.getInstance().worldPoint2index( (topNode.x + posX - offNode.x)*m_mapMultiple - MyGameCanvas.offx1, (topNode.y + posY - offNode.y)*m_mapMultiple ) ) ) {
					Node cNode = (Node)m_curMap_virtualVec.elementAt( 0 );
					// topNode is the same object stored in slot 1, so it is edited in place. A
					// cursor at x 120 tapped at x 150 makes topNode.x grow by 30.
					topNode.x -= cNode.x - posX; 
					topNode.y -=cNode.y - posY;
					if ( MyGameCanvas.flag != 4 &&
						 MyGameCanvas.flag != 5 ) {
						m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
						m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,MyGameCanvas.MS_LEFT,getLeftAndTopOfMap().y );
					} else {
						m_curMap_npcInScreen = findScreenNpc( MyGameCanvas.cw,MyGameCanvas.ch-40,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
						m_curMap_roadInScreen = findScreenMapRoad( MyGameCanvas.cw,MyGameCanvas.ch,getLeftAndTopOfMap().x,getLeftAndTopOfMap().y );
					}
					upDatePosition( cs );
					// Runs only after a tap has been accepted, once the lists and text reflect the
					// new position.
					curMapFindRoad();
				} else {
					CtrlManager.getInstance().MessageBox( Const.other_str[369],1000L );
				}
			}
		}
	}
	
	/**
	 * Runs only when screen variable 1 is 0. The first 14 (type 0) or 9 (type 1) entries of each
	 * target vector are value/max data, and later MyShort flags mark which attributes to show.
	 */
	public void useFoodScreenInit( CustomScreen cs ) {
		if ( ((MyByte)cs.getVarAt( 1 )).bData == 0 ) {
			Grid grid = (Grid)cs.getCtrl( 47003 );
			int oldIndex = grid.getSel();
			grid.clear(); //清理
			if ( m_BusinessOne.isActiveCtrl( cs,47003,( (m_foodTargetVec != null && m_foodTargetVec.size() > 0 )? true:false ) ) ) {
				int mAmount = m_foodTargetVec.size();
				int[] pageData = Eudemon.getInstance().UseFoodWnd_pageData( cs,mAmount );
				// Clamps a stale selection to the last full row's text cell: a grid of 10 cells
				// gives 9, and a grid of 7 gives 7/2*2-1 = 5.
				if (  oldIndex > grid.getGridZize() - 1  ) {
					oldIndex = grid.getGridZize()/2*2 - 1;
				}
				grid.setCurSel(  oldIndex  );
				Vector tempVec;
				for ( int i = 0;i < pageData[ 1 ];i++ ) {
					// pageData[0] is used as the start index into m_foodTargetVec and pageData[1]
					// as the number of rows on this page.
					tempVec = (Vector)m_foodTargetVec.elementAt( pageData[ 0 ] + i );
					int nAmount = tempVec.size();
					int i1 = grid.getGridArryWidth( 1 ) - 16;//防止溢出选择框
					TextEx textex = new TextEx( i1,45,20,0,0 );
					Button bLook = new Button( "",45,45,0,0 );
					// Row i uses cell i*2 for the picture button, whose upID is later read back as
					// the pet id, and cell i*2+1 for the text.
					if ( grid.getGridObj( i*2 ) == null ) {			
						bLook.setMode( 4,true );
						bLook.createSpriteImage( ( (MyInteger)tempVec.elementAt( 3 ) ).nData,0,0,0 );
						bLook.upID = ( (MyInteger)tempVec.elementAt( 1 ) ).nData;
						grid.setGridObj( bLook,i*2 );
					}
					StringBuffer sb;
					sb = Utils.AppendStr( null,Const.other_str[6] );
					Utils.AppendStr( sb,"*0" );
					String targerName =tempVec.elementAt( 2 ).toString();
					Utils.AppendStr( sb,targerName  );
					textex.addString( sb.toString() );
					
					int[] attr = new int[ 2 ];
					int beginIndex = 0;
					int index;
					byte targetType = ((MyByte)tempVec.elementAt( 0 )).bData;
					switch( targetType ) {
					case 0:
						beginIndex = 14;
						break; 
					case 1:
						beginIndex = 9;
						break;
					}
					// 找出前两个大于0的属性
					for ( int j = beginIndex;j < nAmount;j++ ) {
						if ( ( (MyShort)tempVec.elementAt( j ) ).sData > 0 ) { 
							for ( int k = 0;k < 2;k++ ) {
								if ( attr[ k ] == 0 ) {
									attr[ k ]  = j;
									break;
								}
							}
						}
						if ( attr[ 0 ] != 0 && attr[ 1 ] != 0 ) {
							break;
						}
					}					
					int value,maxValue;
					for ( int j = 0;j < 2;j++ ) {
						if ( attr[ j ] != 0 ) {
							// Maps the n-th flag to its value/max pair: type 1 with attr 11 gives
							// (11-9)*2+4 = 8, which has a fixed maximum of 65000 and label 61.
							// Index 6 would use label (6>>1)+54 = 57.
							index = ( attr[ j ] - beginIndex )*2 + 4;
							value = ((MyDataType)tempVec.elementAt( index )).getData();
							if ( targetType == 1 && index == 8 ) {
								maxValue = 65000;	
								sb = Utils.AppendStr( null,Const.other_str[61] );
							} else {
								maxValue = ((MyDataType)tempVec.elementAt( index + 1 )).getData();
								sb = Utils.AppendStr( null,Const.other_str[ (index >> 1)+54 ] );
							}
							value = ( value >= maxValue)? maxValue : value;
							Utils.AppendStr( sb,value );		
							Utils.AppendStr( sb,"/" );
							Utils.AppendStr( sb,maxValue );
							textex.addString( sb.toString() );
						}						
					}
					// A single attribute gets a blank filler line. With none, the pairs at 4 and 6
					// are shown with labels 56 and 57.
					if ( attr[0] != 0 && attr[1] == 0 ) {
						textex.addString( "     " );
					} else if ( attr[0] == 0 && attr[1] == 0 ) {
						for ( int j = 4;j < 7;j+=2 ) {
							value = ((MyInteger)tempVec.elementAt( j )).nData;
							maxValue = ((MyInteger)tempVec.elementAt( j + 1 )).nData;
							sb  = Utils.AppendStr( null,"" );
							Utils.AppendStr( sb,Const.other_str[ (j >> 1)+54 ] );
							Utils.AppendStr( sb,value );
							Utils.AppendStr( sb,"/" );
							Utils.AppendStr( sb,maxValue );								
							textex.addString( sb.toString() );
						}
					}
					// Row height is the text height plus 10 and the button is 8 taller than the
					// text; the scroll step equals one row.
					textex.setWH( 0,textex.getTotalHeight() );								
					grid.setGridH( i, textex.getTotalHeight()+10 );
					grid.setGridObj( textex,i*2 + 1 );
					bLook.setWH( 45,textex.getTotalHeight()+8 );
					cs.m_ScrollpSpeed = textex.getTotalHeight()+10;
				}
				cs.wnd_height = grid.py + grid.height - 20;
			}
		}
	}
	
	/**
	 * Dispatches on screen variable 1 using the pet behind the selected row. Actions 2 and 18 send
	 * their packet and close control 47 without checking m_safeKey.
	 */
	public void useFoodScreenLeftCtrl( CustomScreen cs ) {
		
		if ( cs.getCtrl( 47003 ) != null ) {
			int action = cs.getVarAt( 1 ).getData();
			Utils.systemlog( " action ======= "+action );
			int petID = UseFoodWnd_getPetID( cs );
			Pet pet = EntityManager.getEud( petID );
			if ( action == 0 ){
				//上锁模式
				if ( m_safeKey != 1 ){
					useFood( cs,petID );
				} else {					
					CtrlManager.getInstance().MessageBox( "",Const.other_str[654],1,0,MyGameCanvas.ch / 3 *2,3000L );						
				}
			} else if ( action == 1 ||	
						 action == 7 || 
						 action == 13 || 
						 action == 30 ) { //属性
				Eudemon.getInstance().eudemonScreenLeftCtrl( cs,pet );
			} else if ( action == 16 ) { //bb群拜
				Eudemon.getInstance().opEudemonScreen( cs,(byte)1,7,EntityManager.m_eudemonVec );
			} else if ( action == 11 ) { //加点
				//上锁模式
				if ( m_safeKey != 1 ) {
					// Packet 1009 with sub-code 108 takes screen variable 3 and the upID of
					// control 47003's base as its arguments.
					PacketProcess.getInstance().createPacket( 1009,
															  new MyShort( (short)108 ),
															  cs.getVarAt( 3 ),
															  new  MyInteger( CustomScreen.getScreenBase( cs,47003,1000 ).upID ) ); 
					// Called only after the packet is created.
					MyGameCanvas.setConnectNowTime( true,false );
				} else {
					CtrlManager.getInstance().MessageBox( "",Const.other_str[654],1,0,MyGameCanvas.ch / 3 *2,3000L );						
				}
			} 
			else if ( action == 2 || action == 18 ) { //学习技能
				PacketProcess.getInstance().createPacket( 1009,
														  new MyShort( (short)97 ),
														  new MyByte( (byte)1 ),
														  new MyInteger( getUseFood().ID ),
														  new MyInteger( petID ),
														  new MyInteger( Eudemon.getInstance().getequip( getUseFood() ) ),
														  new MyInteger( getUseFood().place ) );

				CtrlManager.getInstance().closeCtrl( 47 );
			} else if ( action == 14 ) { //免费重生
				CtrlManager.getInstance().EditBox( "你确定花费100000让" + ((MyString)pet.m_InfoData.elementAt( 3 )).toString() + "获取资格？","",CtrlManager.getInstance().idWndtoidCtrl( 47 ) + 7,-1,false,cs,null );
			} 
			else if ( action == 21 || action == 12 ) { //洗点
				UseFoodWnd_ResetPoint( cs,action,pet );
			}
		}		
	}
	
	/**
	 * (selIndex>>1)<<1 rounds down to the row's button cell (selecting cell 5 reads cell 4).
	 * Returns -1 when there is no grid or no button.
	 */
	public int UseFoodWnd_getPetID( CustomScreen cs ) {
		if ( cs.getCtrl( 47003 ) != null ) {
			Grid gird = (Grid)cs.getCtrl( 47003 );
			int selIndex = gird.getSel();
			Button lookBT = (Button)gird.getGridObj( (selIndex >> 1) << 1 );
			if ( lookBT != null ) {
				return lookBT.upID;
			}
		}
		return -1;
	}
	
	/**
	 * Same row rounding as UseFoodWnd_getPetID, but on grid 200001, and it returns downID.
	 */
	public int UseFoodWnd_getPetID1( CustomScreen cs ) {
		if ( cs.getCtrl( 200001 ) != null ) {
			Grid gird = (Grid)cs.getCtrl( 200001 );
			int selIndex = gird.getSel();
			Button lookBT = (Button)gird.getGridObj( (selIndex >> 1) << 1 );
			if ( lookBT != null ) {
				int petID = lookBT.downID;
				System.out.println( petID + "=====================================================================" );
				return petID;
			}
		}
		return -1;
	}
	
	/**
	 * Rebuilds the window only when BusinessTwo.isFlushPage reports a page change. Actions not
	 * listed change nothing.
	 */
	public void UseFoodWnd_ChangePage( CustomScreen cs ,int addPage ) {
		 if ( cs != null ) {
			 if ( BusinessTwo.isFlushPage( cs ,addPage,5,6,0,0,1 ) ) {
				 int action = cs.getVarAt( 1 ).getData();
					switch ( action ) {
					case 0:
						useFoodScreenInit( cs );
						break;
					case 1:	
					case 17:
					case 3:
					case 15:
					case 4:
					case 5:
					case 30:
					case 11:
					case 12:
					case 13:
					case 18:
					case 23:
					case 24:
					case 21:
					case 20:
					case 10:
					case 14:
					case 6:
					case 8:
					{
						// Every listed action shares one rebuild from
						// EntityManager.m_UseFood_EudDataVec.
						Eudemon.getInstance().eudemonScreenInit( cs,EntityManager.m_UseFood_EudDataVec );
					
					}
					break;
					case 2:
						Eudemon.getInstance().eudemonEquipQueryInit( cs );
						break;
					}
			 }
		 }
	}
}
