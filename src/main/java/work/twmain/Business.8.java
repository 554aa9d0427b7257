/*
 * Builds the client views for two screens: item appraisal details and a list of offer-reward
 * tasks. seeAppraisal fills window 9 from one of two sources. When appraisalmoed is 3 it reads a
 * skill-book record from s_skillBookRecess; otherwise it looks up curitemid in the item database
 * and takes attribute values from the received packet. The task screen reads a flat MyDataType
 * array kept as element 0 of m_OfferRewardTask, four slots per task (id, name, flag, color index).
 * Menu actions on that screen send packet 2406 with a method number. loadAppraisalList and
 * refurbish share the selection of list 11003.
 */
package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Utils;
import java.util.Vector;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

public class Business
{
	public Engine		m_Engine;
	/**
	 * Only the value 3 selects the skill-book branch of seeAppraisal, which drops it back to 0
	 * when m_currecessindex is out of range.
	 */
	public byte         appraisalmoed = 0;							//3 技能书雷达
	/**
	 * Each element is a String[]: [0] item id parsed as int, [1] name, [2]/[3] and [4]/[5] shown
	 * as pairs by refurbish, [6] quality flag compared to 1, [7] and [8] extra text lines.
	 */
	public Vector s_skillBookRecess;
	/**
	 * Index into s_skillBookRecess read by seeAppraisal; no method of this class assigns it.
	 */
	private int m_currecessindex;
	public Vector data;
	public Vector m_OfferRewardTask;
	/**
	 * Remaining seconds as of the start time stored in screen var 0; reFefshOfferRewardTaskTime
	 * subtracts the elapsed time from it.
	 */
	public int m_OfferRewardTaskTime = 0 ;     //刷新剩余秒数
	public int recessItemID = -1;
	public int curitemid = -1;
	
	// 查看鉴定
	public void seeAppraisal(PacketProcess pPacketProcess, CustomScreen cs)
	{
		// The lookup must run before curitemid is reset to -1 further down, or item would always
		// be resolved from -1.
		ItemEx item = EntityManager.getItem(curitemid, EntityManager.itemDB);
		int gridSel;
		TextEx infoText;
		CustomScreen appraisalScreen = CtrlManager.getInstance().openCtrl( 9 );
		infoText = (TextEx)appraisalScreen.getCtrl( 9003 );
		// Any pending value other than -1 is turned into -2 each time details are shown.
		if(recessItemID != -1)
			recessItemID = -2;
		curitemid = -1;
		if (appraisalmoed == 3)
		{
			// An out-of-range index shows no record but still resets the mode and positions the
			// screen.
			if( m_currecessindex >= 0 && m_currecessindex < s_skillBookRecess.size() )
			{
				final String[] bookRecord = (String[]) s_skillBookRecess.elementAt(m_currecessindex);
				
				((Button)appraisalScreen.getCtrl( 9002 )).setItemQuality( EntityManager.getItem(Integer.parseInt(bookRecord[0]), EntityManager.itemDB));		//取得道具品质反映加框
				appraisalScreen.activeCtrl( 9002 );
				
				infoText.clean();
				StringBuffer sb = Utils.AppendStr( null, Const.other_str[6] );
				Utils.AppendStr( sb, Utils.colorStr(Integer.parseInt(bookRecord[0])) );
				Utils.AppendStr( sb, bookRecord[1]);
				infoText.addString( sb.toString() );  
				
				//质量
				 sb = Utils.AppendStr( null, "*9"+ Const.other_str[255] +"："+"*1" );
				
				// Integer.parseInt throws NumberFormatException if the field is not numeric; 1
				// picks other_str[360], anything else other_str[361].
				if(Integer.parseInt(bookRecord[6]) == 1)
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[360]);
				}
				else
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[361] );
				}
				
				infoText.addString( sb.toString() );
				
				sb = Utils.AppendStr( null,  "*9"+Const.other_str[478]+"*0" );
				Utils.AppendStr( sb,  bookRecord[7]);
				infoText.addString( sb.toString() );
				
				
				sb = Utils.AppendStr( null,  "*9"+Const.other_str[467]+"*0" );
				Utils.AppendStr( sb,  bookRecord[8]);
				infoText.addString( sb.toString() );
				
			}
			else
			{
				appraisalmoed = 0;
			}
			
			setSeeScreenPosition(appraisalScreen,9000);	
		}
		else
		{
			if(item != null)
			{
				appraisalScreen.m_ScreenStr[2] = Const.text_str[10];	
				((Button)appraisalScreen.getCtrl( 9002 )).setItemQuality( item );		//取得道具品质反映加框
				appraisalScreen.activeCtrl( 9002 );
				
				infoText.clean();
				StringBuffer sb = Utils.AppendStr( null, Const.other_str[6] );
				Utils.AppendStr( sb, Utils.colorStr(item.getitemtypeid()) );
				Utils.AppendStr( sb, item.name );
				infoText.addString( sb.toString() );  
				
				//质量
				 sb = Utils.AppendStr( null, "*9"+Const.other_str[255]+"：" );
				 
				// Byte parameter 2 of the packet plays the same quality-flag role as bookRecord[6]
				// in the skill-book branch.
				if(pPacketProcess.getByteParamAt(2) == 1)
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[360]);
				}
				else
				{
					Utils.AppendStr( sb, "*0"+Const.other_str[361] );
				}
				infoText.addString( sb.toString() ); 
				
				//等级
				
				 sb = Utils.AppendStr( null, "*9"+Const.other_str[118] +"：" );
				 
				Utils.AppendStr( sb, Utils.byteConvertInt(item.level));
				infoText.addString( sb.toString() );  

				// 耐久度
		        if (pPacketProcess.getShortParamAt(3) > 0)
		        {
		        	sb = Utils.AppendStr( null, "*9"+Const.other_str[479]);
		        	sb = Utils.AppendStr( sb,  pPacketProcess.getShortParamAt(3) );
		            sb = Utils.AppendStr( sb, "/");
		            Utils.AppendStr( sb, pPacketProcess.getShortParamAt(4));
		            infoText.addString( sb.toString() );
		        }
				String[] attrStr = Const.item_attr_str;
		        String[] attrSuffixStrs = Const.item_attr_sunstr;
		    	int[] attrIndex = new int[3];
		    	String[] title = new String[] {"*9" + Const.button_str[117] + "：*4", "　　　*4", Const.other_str[600], "　　　*4", Const.other_str[601], "　　　　　*4"};
		    	// Twelve slots read packet parameters at i+5. Slots 0-2 are int attributes, slots
		    	// 3-5 are short suffixes paired with attribute i-3, and slots 6-11 are strings
		    	// prefixed with title[i-6].
		    	for (byte i = 0; i < 12; ++i)
		        {
		            if (i < 3)
		            {
		                final int attrVal = pPacketProcess.getIntParamAt(i + 4 + 1);
		                attrIndex[i] = -1;
		                if (attrVal > 0)
		                {
		                    // The last digit is a 1-based attribute index and the rest is the
		                    // value: 253 gives attrStr[2] followed by 25.
		                    attrIndex[i] = attrVal % 10 - 1;
		                    sb = Utils.AppendStr( null, attrStr[attrVal % 10 - 1]);
		                    Utils.AppendStr( sb, attrVal / 10 );
		                    infoText.addString( sb.toString() );   
		                }
		            }
		            else if (i < 6)
		            {                    
		                // A suffix is printed only if its paired attribute in slot i-3 was
		                // present, since attrIndex keeps -1 otherwise.
		                if (attrIndex[i - 3] != -1)
		                {
		            		final short attrValue = pPacketProcess.getShortParamAt(i + 4 + 1);
		                    sb = Utils.AppendStr( null, attrSuffixStrs[attrIndex[i - 3]]);
		                    // Only the low two digits count: 1507 gives 7, printed as
		                    // getStrAppraisal(7) then "7%"; a remainder of 0 prints other_str[278]
		                    // instead.
		                    if (attrValue % 100 > 0)
		                    {
		                    	Utils.AppendStr( sb, getStrAppraisal( attrValue % 100 ) );
		                    	Utils.AppendStr( sb, attrValue % 100 );
		                    	Utils.AppendStr( sb, "%");
		                    }
		                    else             
		                    {
		                    	Utils.AppendStr( sb, Const.other_str[278] );
		                    }
		                    infoText.addString( sb.toString() );   
		                }
		            }
		            else            
		            {
		                String paramStr = pPacketProcess.getStringParamAt(i + 4 + 1);
		                if (paramStr != null && !paramStr.equals(""))
		                    infoText.addString( title[i - 6] + paramStr);
		            }
		            // This runs on every one of the twelve loop passes, clearing the currently
		            // selected cell of grid 11001 on cs each time.
		            gridSel=((Grid) cs.getCtrl( 11001 )).getSel() ;
		            ((Grid) cs.getCtrl( 11001 )).setGridObj( null ,  gridSel ) ;
		            setAppraisalStr(cs);
		        }
				setSeeScreenPosition(appraisalScreen,9000);
				itemDBLoadAppraisal(11001,cs) ;
				itemArryLoadAppraisal(11001,cs) ;
			} 
		}		
		
	}
	
	
	/**
	 * Maps a percentage to a tier label in bands of four: up to 4 gives other_str[37], 5-8 gives
	 * [38], and so on up to 17-20, which gives [41]. Above 20 the label is empty and only "+" is
	 * returned. For example, 7 returns other_str[38] + "+".
	 */
	public String getStrAppraisal(int index)
	{
		String str = "";
		if(index <= 4)
		{
			str = Const.other_str[37];
		}
		else if(index <= 8)
		{
			str = Const.other_str[38];
		}
		else if(index <= 12)
		{
			str = Const.other_str[39];
		}
		else if(index <= 16)
		{
			str = Const.other_str[40];
		}
		else if(index <= 20)
		{
			str = Const.other_str[41];
		}
		StringBuffer sb = Utils.AppendStr(null,str);
		Utils.AppendStr(sb, "+");
		return sb.toString();
	}
	
	
	//切换到技能书列表并设为焦点
	public void setAppraisalctrl(CustomScreen cs)
	{
		// Hides grid 11001 and shows skill-book list 11003; focus moves to the list only when
		// there is something to select.
		cs.disactiveCtrl(11001);
		cs.activeCtrl(11003);
		if(s_skillBookRecess.size() > 0)
		{
			cs.setFocusedId(11003);
		}
		cs.getCtrl(11003).setMode(32, true);
		cs.m_ScreenStr[2] = Const.text_str[13];
		cs.m_ScreenStr[0] = Const.button_str[16];
		// Fills detail text 11002 for whatever the list has selected.
		refurbish(cs);
	}
	
	/**
	 * Needs m_OfferRewardTask to hold element 0. Grid 159005 gets two cells per task: the name at
	 * i*2 and the state text at i*2+1. The name cell's upID stores the task id and its downID
	 * stores the flag, which later handlers read. A 16-entry array gives 4 tasks and 8 cells.
	 * Flags 1-4 map to state words, and color indexes 1-5 map to entries of colorValArray; any
	 * other index leaves color 0.
	 */
	public void loadOfferRewardTask(CustomScreen cs)
	{
		((Grid)cs.getCtrl(159004)).addGridStrObj( "任务名字",0,0) ;
		((Grid)cs.getCtrl(159004)).addGridStrObj( "情况",0,1) ;
		MyDataType[] data = ((MyDataType[])m_OfferRewardTask.elementAt(0)) ;
		((Grid)cs.getCtrl(159005)).tensileGridAmount(data.length/4*2) ;
		for(int i = 0 ;i < data.length/4 ; i++)
		{
			int flagValue = ((MyDataType)data[i*4+2]).getData() ;
			int colorIndex = ((MyDataType)data[i*4+3]).getData() ;
			int colorShow = 0 ;
			String state = "";
			if(flagValue == 1)
				state = "可接" ;
			else if(flagValue == 2)
				state = "未完" ;
			else if(flagValue == 3)
				state = "可交还" ;
			else if(flagValue == 4)
				state = "已交还" ;
			if(colorIndex == 1)
				colorShow = Const.colorValArray[0] ;
			else if(colorIndex == 2)
				colorShow = Const.colorValArray[3] ;
			else if(colorIndex == 3)
				colorShow = Const.colorValArray[4] ;
			else if(colorIndex == 4)
				colorShow = Const.colorValArray[7] ;
			else if(colorIndex == 5)
				colorShow = Const.colorValArray[5] ;
			((Grid)cs.getCtrl(159005)).addGridStrObj( ((MyDataType)data[i*4+1]).toString(),colorShow,i*2) ;
			((Grid)cs.getCtrl(159005)).addGridStrObj( state,colorShow,i*2+1) ;
			((Grid)cs.getCtrl(159005)).getGridObj( i*2).upID = ((MyDataType)data[i*4+0]).getData() ;
			((Grid)cs.getCtrl(159005)).getGridObj( i*2).downID = ((MyDataType)data[i*4+2]).getData() ;
		}
	}

	/**
	 * Screen var 0 must be a MyLong start time in milliseconds. For example, 3725 stored seconds
	 * with 5000 ms elapsed gives 3720, shown as 1:2:0. Nothing is updated until more than one
	 * second has passed, and only when both the stored time and the start time are positive.
	 */
	public void reFefshOfferRewardTaskTime(CustomScreen cs)
	{
		if(cs != null)
		{
			int dwRemainTimes = m_OfferRewardTaskTime ;
			long startTime =  ((MyLong)cs.getVarAt(0)).lData ;
			long timeOff = System.currentTimeMillis() - startTime ;
			if(timeOff>1000 && m_OfferRewardTaskTime >0 && startTime >0)
			{
				dwRemainTimes -= timeOff/1000 ;
				if(dwRemainTimes>=0)
				{
					byte hour = (byte) (dwRemainTimes / 3600);
					byte min = (byte) ((dwRemainTimes % 3600) / 60);
					byte sec = (byte) (dwRemainTimes % 60);
					((Button)cs.getCtrl(159002)).setText("距离刷新"+hour+":"+min+":"+sec);
				}
				else
				{
					((Button)cs.getCtrl(159002)).setText("距离刷新0:0:0");
				}
			}
		}
	}
	
	

	
	/**
	 * Events 1789450000, 2, 6 and idWndtoidCtrl(159)+2 go to the first branch, where 6 does
	 * nothing. Any other event is handled by the focused control's id modulo 1000.
	 */
	public void offerRewardTaskLeft(CustomScreen cs,int eventType)
	{
		// For example, a focused id of 159005 gives 5 and 159003 gives 3.
		int temp = cs.getfocusedID() % 1000;// 取余
		if(eventType == 1789450000 || eventType == 6 || eventType == 2 || eventType == CtrlManager.getInstance().idWndtoidCtrl( 159 )+2)
		{
			if(eventType != 6)
				{
					// This event id is the one given to the abandon confirmation EditBox, so
					// reaching here means the player confirmed and method 6 is sent.
					if(eventType == CtrlManager.getInstance().idWndtoidCtrl( 159 )+2)
					{
						int sel = ((Grid)cs.getCtrl(159005)).getSel() ;
						int taskID = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).upID ;
						PacketProcess.getInstance().createPacket						
						(2406,// 消息头
						new MyShort((short) 6),// 方法号
						new MyInteger(taskID)
						);
					}
					else
					{
						// 取得选中menu内容并且判断
						String str = m_Engine.getMenuSelStr(10);
						int sel = ((Grid)cs.getCtrl(159005)).getSel() ;
						int taskID = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).upID ;
						int status = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).downID ;
						if(str.equals("查看"))
						{
							PacketProcess.getInstance().createPacket						
							(2406,// 消息头
							new MyShort((short) 3),// 方法号
							new MyInteger(taskID)
							);
						}
						else if(str.equals("接受"))
						{
							// Accepting is refused while any other listed task has flag 2 or 3.
							int flag = isOfferRewardTaskCanAccepet(taskID) ;
							if(flag == -1)
							{
								PacketProcess.getInstance().createPacket						
								(2406,// 消息头
								new MyShort((short) 4),// 方法号
								new MyInteger(taskID)
								);
							}
							else
							{
								CtrlManager.getInstance().MessageBox("身上有未完成的悬赏任务，不可重复接取",2000);
							}
						}
						else if(str.equals("放弃"))
						{
							// Status 1 means the task has not been taken, so it cannot be
							// abandoned.
							if(status == 1)
							{
								CtrlManager.getInstance().MessageBox("当前任务未接不可以放弃",2000);
							}
							else
							{
								// Sends nothing yet; the confirmation returns through the event id
								// above.
								CtrlManager.getInstance().EditBox( "确定要放弃该任务吗？（放弃任务不计算完成次数）。","",CtrlManager.getInstance().idWndtoidCtrl( 159 )+2,-1,false,cs,null);
							}
						}
						else if(str.equals("直接完成"))
						{
							if(status == 1)
							{
								CtrlManager.getInstance().MessageBox("当前任务未接不可直接完成",2000);
							}
							else if(status == 4)
							{
								CtrlManager.getInstance().MessageBox("当前任务已交还",2000);
							}
							else
							{
								PacketProcess.getInstance().createPacket						
								(2406,// 消息头
								new MyShort((short) 7),// 方法号
								new MyInteger(taskID)
								);
							}
						}
						else if(str.equals("完成"))
						{
							// Only status 3 reaches the hand-in packet; statuses 1, 2 and 4 each
							// get their own message.
							if(status == 1)
							{
								CtrlManager.getInstance().MessageBox("当前任务未接不可完成",2000);
							}
							else if(status == 2)
							{
								CtrlManager.getInstance().MessageBox("当前任务未完不可交还",2000);
							}
							else if(status == 4)
							{
								CtrlManager.getInstance().MessageBox("当前任务已交还",2000);
							}
							else
							{
								PacketProcess.getInstance().createPacket						
								(2406,// 消息头
								new MyShort((short) 5),// 方法号
								new MyInteger(taskID)
								);
							}
						}
					}
				}
		}
		else{
			// Suffix 3 sends method 8 with no task id.
			if( temp == 3 )
			{
				PacketProcess.getInstance().createPacket
				(
						2406,
						new MyShort( (short) 8 )
				) ;
				
			}
			else if(temp == 5)
			{
				int sel = ((Grid)cs.getCtrl(159005)).getSel() ;
				int taskState = ((Button)((Grid)cs.getCtrl(159005)).getGridObj(sel)).downID ;
				String[] menu ;
				// A task with state 1 offers accept; every other state offers complete in that
				// slot.
				if(taskState == 1)
					menu = new String[]{"查看","接受","放弃","直接完成"};
				else
					menu = new String[]{"查看","完成","放弃","直接完成"} ;
				m_Engine.createMenu(-1,-1,1,0,0,menu,1<<26,cs) ;
			}
		}
		 
	}
	/**
	 * Scans only the first four tasks, so element 0 must hold at least 16 entries. Returns the id
	 * of another task whose flag is 2 or 3. Returns -1 when there is none or when
	 * m_OfferRewardTask is null.
	 */
	public int isOfferRewardTaskCanAccepet(int id)
	{
		int i = 0 ;
		if(m_OfferRewardTask != null)
		{
			MyDataType[] data = ((MyDataType[])m_OfferRewardTask.elementAt(0)) ;
			if(m_OfferRewardTask != null)
				i = m_OfferRewardTask.size() ;
			for(i = 0 ; i<4 ; i++)
			{
				if(((MyDataType)data[i*4+0]).getData() != id)
				{
					if(((MyDataType)data[i*4+2]).getData() == 2 || ((MyDataType)data[i*4+2]).getData() == 3)
						return ((MyDataType)data[i*4+0]).getData() ;
				}
			}
		}
		return -1 ;
	}
	/**
	 * Replaces the name, flag and color of each of the first four tasks whose id matches; a
	 * non-matching id changes nothing. The grid is not redrawn here, so loadOfferRewardTask has to
	 * run again to show the change.
	 */
	public void reFeshOfferRewardTask(int id,String count,byte flag,byte colorIndex)
	{
		int i = 0 ;
		if(m_OfferRewardTask != null)
		{
			MyDataType[] data = ((MyDataType[])m_OfferRewardTask.elementAt(0)) ;
			if(m_OfferRewardTask != null)
				i = m_OfferRewardTask.size() ;
			for(i = 0 ; i<4 ; i++)
			{
				if(((MyDataType)data[i*4+0]).getData() == id)
				{
					data[i*4+1] = new MyString(count) ;
					data[i*4+2] = new MyByte(flag) ;
					data[i*4+3] = new MyByte(colorIndex) ;
				}
			}
		}
	}
	
	/**
	 * Does nothing unless list 11003 exists and is visible. Shows the fields [2]/[3] and [4]/[5]
	 * of the selected record.
	 */
	public void refurbish(CustomScreen cs)
	{
		if( cs.getCtrl( 11003 ) != null && cs.getCtrl( 11003 ).isVisible() )
		{
			((TextEx)cs.getCtrl( 11002 )).clean();
			int index = ((StringList)cs.getCtrl( 11003 )).getSel();

			if( index >= 0 && index < s_skillBookRecess.size() )
			{
				final String[] bookRecord = (String[]) s_skillBookRecess.elementAt(index);
				
				StringBuffer sb = Utils.AppendStr( null, Const.other_str[366] );
				Utils.AppendStr( sb, bookRecord[2] );
				Utils.AppendStr( sb, "/" );
				Utils.AppendStr( sb, bookRecord[3] );
				((TextEx)cs.getCtrl( 11002 )).addString( sb.toString() );
				
				sb = Utils.AppendStr( null, Const.other_str[367] );
				Utils.AppendStr( sb, bookRecord[4]);
				Utils.AppendStr( sb, "/" );
				Utils.AppendStr( sb, bookRecord[5] );
				((TextEx)cs.getCtrl( 11002 )).addString( sb.toString() );
			}
			// The window height follows the bottom of text 11002 minus 20 even when the selection
			// is out of range.
			cs.wnd_height = cs.getCtrl( 11002 ).py + cs.getCtrl( 11002 ).height - 20;
		}
	}
	
	/**
	 * Clears the list and fills it with field [1] of each record. It then sizes the list to its
	 * content plus 24 and places text 11002 4 pixels below it. With no records the list stays
	 * empty and the layout is left as it was.
	 */
	public void loadAppraisalList(CustomScreen cs)
	{
		((StringList)cs.getCtrl( 11003 )).clear();
		int count = s_skillBookRecess.size();

		if (count > 0)
		{
			final String[] str = new String[count];
					
			for (int i = 0; i < count; ++i)
			{
				str[i] = ((String[]) s_skillBookRecess.elementAt(i))[1];
			}

			if (count > 0)
				cs.setFocusedId( 11003 );

			StringList strList = ((StringList)cs.getCtrl( 11003 ));
			strList.addStringArray(str);
			strList.setWH(0,strList.getTotalHeight() + 24);
			cs.getCtrl( 11002 ).setPospx(0,cs.getCtrl( 11003 ).py + cs.getCtrl( 11003 ).height + 4);
		}
	}

}
