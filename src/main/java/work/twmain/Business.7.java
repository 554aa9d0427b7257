/*
 * Drives several list screens: an item recycling view, the friend and blacklist pages, and an
 * appraisal screen that also handles skill books. Each handler reads the current selection from a
 * Grid or StringList on the given CustomScreen and looks the entry up in a shared Vector
 * (s_itemsRecess, EntityManager.s_Friend, s_FriendsBlack or s_skillBookRecess). It then either
 * redraws controls or sends a request through PacketProcess or CmdProcessor. Screen variables hold
 * the paging state: variable 0 picks which friend list is shown, 1 the rows per page, and 4 the
 * first list index on the current page. Recycling entries are String arrays that setrRecessArrt
 * edits in place, so later reads of the same selection see the updated slots.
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
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {
	/**
	 * Mode of the appraisal screen: 1 takes the item from strAttr, other values use getAppraisal,
	 * and 3, set after a skill book choice, sends every later press to the book list branch.
	 */
	public byte appraisalmoed;
	public int id_skill;
	public BusinessOne m_BusinessOne;
	public BusinessTwo m_BusinessTwo;
	public Engine m_Engine;
	/**
	 * Index in s_skillBookRecess of the book last chosen in appraisalLeftCtrl.
	 */
	private int m_currecessindex;
	/**
	 * Set when an item is recycled on the right side; the slot loop in setrRecessArrt then gives
	 * the slot just emptied its own image.
	 */
	public boolean recesssucceed;
	/**
	 * Each entry is a String[]: [0] item id, [1] item type id, [2] text shown after the step
	 * number, [3] index of the next slot to clear (0 to 6), and [4 + 2*i] the type id in slot i,
	 * where "0" means empty.
	 */
	public Vector s_itemsRecess;
	public Vector s_skillBookRecess;
	/**
	 * -1 means no second item; appraisalLeftCtrl takes the pairing path only when this id resolves
	 * in EntityManager.itemDB.
	 */
	public int recessItemID = -1;
	public int curitemid = -1;

	//----------------------------------------------------------------------------
	public void RecMenuCommand(CustomScreen wnd){//回收列表的菜单命令处理
		// Null when the list is empty or the selection is past its end; both branches below read
		// itattr[0], so a command needs a selected entry.
		String []itattr=getRecess(13001,wnd);
		String menuStr = m_Engine.getMenuSelStr(10);
		// button_str[2] sends request 1032 with flag 1 for the item; button_str[15] first keeps
		// the grid selection in screen variable 1, then sends request 1009 with subtype 70.
		if (menuStr.equals(Const.button_str[2])){
			PacketProcess.getInstance().createPacket(1032,new MyByte((byte)1),new MyInteger(Integer.parseInt(itattr[0])));
		}else if(menuStr.equals(Const.button_str[15])){
			int sel=((Grid)wnd.getCtrl(13001)).getSel();
			wnd.setVarAt(1,new MyInteger(sel));
			PacketProcess.getInstance().createPacket(1009,new MyShort((short)70),new MyInteger(Integer.parseInt(itattr[0])));
		}
	}

	//----------------------------------------------------------------------------
	public void setrRecessArrt(boolean bLeft, CustomScreen wnd){ // 回收物品
		String []itattri=null;
		ItemEx it=null;
		
		// Without the detail text control there is nothing to fill, so the method stops before
		// touching the grids.
		if (wnd.getCtrl(13003) == null)
			return;

		// 每次设置都要可选择回收位置，所有这里要章设置刷新的
		wnd.getCtrl(13002).setMode(256, true);
		TextEx text6 = (TextEx)wnd.getCtrl(13003);
		text6.clean();
		((Grid)wnd.getCtrl(13002)).clear();
		
		itattri=getRecess(13001,wnd);
		String name="";
		int ittyepid=0;
		if(itattri!=null)
			it=EntityManager.getItem(Integer.parseInt(itattri[0]), EntityManager.itemDB);
		
		if(it!=null)
		{
			name=it.name;
			ittyepid=it.getitemtypeid();
		}
		
		StringBuffer sb = null;
		// Left-side header: when fewer than 6 slots are used, the next step number follows; for
		// example itattri[3] "2" appends 3, then itattri[2].
		if (bLeft && itattri!=null) {
			StringBuffer temp = Utils.AppendStr(sb,"*9"+Const.other_str[405]);
			
			if (Integer.parseInt(itattri[3])<6) {
				Utils.AppendStr(temp, Integer.parseInt(itattri[3])+1);
				Utils.AppendStr(temp, itattri[2]);
			}
			text6.addString(temp.toString());
		}
		
		// Name line coloured by item type; ittyepid stays 0 and the name empty when the item is
		// not found in itemDB.
		sb = Utils.AppendStr(null,Const.other_str[6]);
		Utils.AppendStr(sb, Utils.colorStr(ittyepid));
		Utils.AppendStr(sb, name);
		text6.addString(sb.toString());	
		Button bn = new Button(Const.other_str[10],35,19,0,0);
		bn.txtColor = Const.colorValArray[9];
		((Grid) wnd.getCtrl(13002)).setGridObj(bn,0);
		
		// Right-side recycle: the slot at index itattri[3] is emptied and the counter advanced,
		// e.g. "2" clears itattri[8] and becomes "3". itattri is the array held in s_itemsRecess,
		// so the change persists there.
		if (!bLeft && it!=null) {
			recesssucceed=true;//回收成功了

			wnd.m_ScreenStr[2] = "";
			itattri[Integer.parseInt(itattri[3])*2+4]="0";//清空这一格的物品类型id值

			itattri[3]=""+(Integer.parseInt(itattri[3])+1);
			Button b = new Button("", 0, 0);
			b.setItemQuality(it);

			((Grid) wnd.getCtrl(13005)).setMode(256, true);
			((Grid) wnd.getCtrl(13005)).setGridObj(b,0);
			
			sb = Utils.AppendStr(null,"*9"+Const.other_str[255]+"：");
			// lock_sign 1 shows other_str[360], any larger value shows the unlocking text, and
			// zero or below shows other_str[361].
			if(it.lock_sign==1)
			{
				sb=Utils.AppendStr(sb,"*9"+Const.other_str[360]);
			}else if(it.lock_sign>0){
				sb=Utils.AppendStr(sb,"*9"+"解锁中");
			}else{
				sb=Utils.AppendStr(sb,"*9"+Const.other_str[361]);
			}
			text6.addString(sb.toString());
			
			sb = Utils.AppendStr(null,"*9"+Const.other_str[118]+"：");
			Utils.AppendStr(sb,Utils.byteConvertInt(it.level));
			((TextEx)wnd.getCtrl(13003)).addString(sb.toString());
			
			sb = Utils.AppendStr(null,"*9"+Const.other_str[479]);
			Utils.AppendStr(sb, it.amount);
			Utils.AppendStr(sb, "/");
			Utils.AppendStr(sb, it.amountLimit);
			text6.addString(sb.toString());
			
		}
		// Height is set after all lines are added so the text control fits its content.
		text6.setWH(0, text6.getTotalHeight());
		int idtype;

		// Six slot buttons fill grid cells 1 to 6, after the name button in cell 0.
		if(itattri!=null){
			byte i = 0;
			for (; i <6; i++) {
				int i1 = 0;
				
				ImagePointer im = null;
				idtype=Integer.parseInt(itattri[i*2+4]);

				// After a recycle, itattri[3] has already been advanced, so one less points back
				// at the slot just cleared; a counter of 3 marks slot 2 with image 5620000.
				if (recesssucceed && (Integer.parseInt(itattri[3])-1) * 2 == i * 2)
				{		
					im = new ImagePointer(5620000);
				} else if (i1 == 0 && idtype==0)
				{ // 如果是可选择位置,idtype 为0 代表这个格子是空的
					im = new ImagePointer(5610000);
				}

				// A non-empty slot always uses its item type image, replacing the empty-slot image
				// chosen above.
				if(idtype!=0) //物品存在
					im=ItemEx.getItemTypeImageIndex(idtype, true);

				Button bn1 = new Button("", 0, 0);
				bn1.setImage(im);
				((Grid) wnd.getCtrl(13002)).setGridObj(bn1, i+1);
			}
			// The left side ends after one setCtrl; the right side falls through and calls setCtrl
			// again with the same mode.
			setCtrl(bLeft,wnd);
			if (bLeft)
				return;
		}
		setCtrl(bLeft,wnd);
	}

	//----------------------------------------------------------------------------
	public String[] getRecess(int ctrlid,CustomScreen wnd){//获取当前要回收的物品
		int indexpos;
		int cont=s_itemsRecess.size();
		String []ss;
		
		ss=null;
		if (cont<=0) return null;
		
		// A selection at or past the list size yields null, as does an empty list; otherwise the
		// stored array itself is returned, not a copy.
		indexpos=((Grid)wnd.getCtrl(ctrlid)).getSel();
		
		if (indexpos<cont){
			ss=(String [])s_itemsRecess.elementAt(indexpos);
		}else{
			ss=null;
		}
		
		return ss;
	}

	//----------------------------------------------------------------------------
	public void itemDBRecess(int ctrlid,CustomScreen wnd){//加载背包中和装备栏可回收的物品
		int i;
		String []itattr;

		((Grid)wnd.getCtrl(ctrlid)).clear();
		int cont=s_itemsRecess.size();
		if (cont<=0) return;

		// One button per entry at the same grid index, with image and quality both taken from the
		// type id in itattr[1].
		for (i=0;i<cont;i++){
			itattr=(String [])s_itemsRecess.elementAt(i);													

			Button b = new Button("", 0, 0);
			ImagePointer im;
			im=ItemEx.getItemTypeImageIndex(Integer.parseInt(itattr[1]), true);
			b.setImage(im);
			b.setItemQualityByTypeID(Integer.parseInt(itattr[1]));

			((Grid)wnd.getCtrl(ctrlid)).setGridObj(b, i);
		}
	}

	//----------------------------------------------------------------------------
	public void setCtrl(boolean mode,CustomScreen pScreen){
		// true focuses item list 13001 and hides 13004 and 13005; false does the reverse and
		// positions on 13005, the grid setrRecessArrt fills with the recycled item.
		if (mode){
			pScreen.activeCtrl(13001,true);
			pScreen.disactiveCtrl(13004);
			pScreen.disactiveCtrl(13005);
			pScreen.setWndCtrlPos(13001);
		}else{
			pScreen.disactiveCtrl(13001);
			pScreen.activeCtrl(13004);
			pScreen.activeCtrl(13005);
			pScreen.setWndCtrlPos(13005);
		}
	}
	//----------------------------------------------------------------------------
	public void friendsLeftCtrl(int eventType,CustomScreen wnd){//好友左边的menu结算
		// Window 12's control id plus 1 or plus 2 are the ids of the edit boxes opened in
		// FriendsMenuCommand; those events, and 1789450000, run the command, and any other event
		// opens the menu.
		if (CtrlManager.getInstance().idWndtoidCtrl(12) + 1 != eventType && 
				CtrlManager.getInstance().idWndtoidCtrl(12) + 2 != eventType	&& 
				1789450000!=eventType) {
			setMenuFriends(wnd);
		} else {
			FriendsMenuCommand(eventType, wnd); // 界面操作
		}
	}
	
	//----------------------------------------------------------------------------
	public void FriendPageCtrl(CustomScreen wnd,int pos,int nowpage,int maxpage,byte curpage){
		// Example: nowpage 2, pos -1, maxpage 3 gives page 1; a move outside 1..maxpage or onto
		// the same page does nothing.
		int newpage = nowpage + pos;
		if (newpage<1 || newpage>maxpage) return;
		if (newpage==nowpage) return;
		// curpage selects the paged list: 0 reloads friends locally, 1 goes through BusinessOne, 3
		// to 5 store the page in variable 1 and request it, other values are ignored.
		if (curpage==0)
			loadFriends(wnd, newpage);
		else if(curpage==1)
		{
			m_BusinessOne.SetPacketInfo(wnd,wnd.getVarAt(1).getData(),newpage, wnd.getVarAt(7).getData());
		}else if(curpage==3){
			wnd.setVarAt(1,new MyInteger(newpage));
			PacketProcess.getInstance().createPacket(1527, new MyByte((byte) 4),new MyInteger(330),new MyByte((byte) newpage));
		}else if(curpage==4){
			wnd.setVarAt(1,new MyInteger(newpage));
			PacketProcess.getInstance().createPacket(1527, new MyByte((byte) 5),new MyByte((byte) newpage));
		}else if(curpage==5){
			wnd.setVarAt(1,new MyInteger(newpage));
			PacketProcess.getInstance().createPacket(1608,new MyShort((short)2),new MyInteger(245020),new MyInteger(newpage));
		}
	}
	private void setMenuFriends(CustomScreen wnd){//刷新好友、敌人、黑名单、请求等界面的menu
		String []meun=(String[])null;
		int action;
		// Action 0 is the friend list and 1 the blacklist; if that list is empty, no menu is
		// shown.
		action=((MyInteger)wnd.getVarAt(0)).nData;

		if (action==0){
			if (EntityManager.s_Friend.size()<=0) return;
		}else if (action==1){
			if (EntityManager.s_FriendsBlack.size()<=0) return;
		}

		if (action==0){
			// Team leaders get an extra text_str[68] entry, which FriendsMenuCommand turns into a
			// team invite.
			if(isAClientTeamLeader())
			{
				String meun0[]={Const.button_str[2],Const.button_str[12],Const.button_str[13],Const.button_str[14] ,Const.text_str[68]};
				meun=meun0;	
			}
			else{
				String meun0[]={Const.button_str[2],Const.button_str[12],Const.button_str[13],Const.button_str[14]};
				meun=meun0;	
			}
		}else if (action==1){
			String meun0[]={Const.button_str[2],Const.button_str[41]};
			meun=meun0;
		}else if (action==2){
			String meun0[]={Const.button_str[2],Const.button_str[12],Const.button_str[41]};
			meun=meun0;				
		}else if (action==3 || action==4){
			String meun0[]={Const.button_str[2],"挑战"};
			meun=meun0;				
		}
		m_Engine.createMenu(-1,-1,1,34,0,meun,67108864,wnd);
	}
	
	public void friednsCompositor(){//在线好友排在前面
		 int cont = EntityManager.s_Friend.size();
		 MyDataType [] friedns;
		 Vector friend1=new Vector(5);
		 Vector friend2 = new Vector(5);
		 int i;
		 //筛选在线的
		 for(i=0;i<cont;i++){
			 friedns=(MyDataType[])EntityManager.s_Friend.elementAt(i);
			 if(friedns[2].getData()==1){
				 friend1.addElement(friedns);
			 }
			 else{
				 friend2.addElement(friedns);
			 }
			 
		 }
		 EntityManager.s_Friend.removeAllElements();
		 int friedn1Cont = friend1.size();
		 // Refills from both lists in turn, e.g. [A off, B on, C off, D on] becomes [B, D, A, C];
		 // cont equals both sizes together, so every record is restored.
		 for(i=0 ;i < cont;i++){
			 if(i < friedn1Cont)
				 friedns=(MyDataType[])friend1.elementAt(i);
			 else{
				 friedns=(MyDataType[])friend2.elementAt(i - friedn1Cont);
			 }
			 EntityManager.s_Friend.addElement(friedns);
		 }
	}
	
	//----------------------------------------------------------------------------
	private void FriendsMenuCommand(int eventType,CustomScreen wnd){//好友、黑名单等界面的菜单命令处理
		int unindex;
		// Each row spans three grid cells (name, level, field 4), so the cell index over 3 is the
		// row; adding variable 4 gives the list index. Cell 7 on a page starting at 10 is row 2,
		// entry 12.
		unindex = ((Grid) wnd.getCtrl(12010)).getSel();
		unindex/=3;
		
		unindex+=wnd.getVarAt(4).getData();

		MyDataType [] friedns;
		int action;
		
		friedns=(MyDataType[])null;
		action=((MyInteger)wnd.getVarAt(0)).nData;
		
		// Actions 0 and 3 index the friend list; 1 and 4 index the blacklist.
		if (action==0 || action==3)
			friedns=(MyDataType[])EntityManager.s_Friend.elementAt(unindex);
		else if (action==1 || action==4)
			friedns=(MyDataType[])EntityManager.s_FriendsBlack.elementAt(unindex);
		
		String name=friedns[1].toString();
		String menuStr = m_Engine.getMenuSelStr(10);
		
		// Confirming the button_str[14] edit box (id plus 1) sends request 1019 with subtype 0x1D;
		// the button_str[13] box (plus 2) sends 0x0e below.
		if (CtrlManager.getInstance().idWndtoidCtrl(12)+1==eventType)
		{
			PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 0x1D),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));
		}
		else if (CtrlManager.getInstance().idWndtoidCtrl(12)+2==eventType)
		{
			PacketProcess.getInstance().createPacket(1019,new MyByte((byte) 0x0e),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));
		}
		else if(menuStr.equals(Const.text_str[68]))
		{
			askForJoinTeam(new MyInteger((int)((MyInteger)friedns[0]).getData()));
		}
		else if(menuStr.equals(Const.button_str[2]))
		{
			PacketProcess.getInstance().createPacket(1608,new MyShort((short)2),new MyInteger(18000),new MyInteger((int) ((MyInteger)friedns[0]).getData()));
		}
		else if(menuStr.equals(Const.button_str[12]))
		{
			// Opens chat window 21 and starts a private chat with the selected name.
			CustomScreen chatcs=CtrlManager.getInstance().openCtrl(21);
			BusinessOne.getBusiness().chatPrivate(name,chatcs,(byte)0x01);
		}
		else if(menuStr.equals(Const.button_str[13]))
		{
			String content=Const.other_str[162]+name+Const.other_str[163];
			CtrlManager.getInstance().EditBox(content,"",CtrlManager.getInstance().idWndtoidCtrl(12)+2,CtrlManager.getInstance().idWndtoidCtrl(12)+102,false,wnd, null);
		}
		else if(menuStr.equals(Const.button_str[14]))
		{
			String content=Const.other_str[164]+name+Const.other_str[165];
			CtrlManager.getInstance().EditBox(content,"",CtrlManager.getInstance().idWndtoidCtrl(12)+1,CtrlManager.getInstance().idWndtoidCtrl(12)+102, false,wnd, null);
		}
		else if(menuStr.equals(Const.button_str[41]))
		{
			
			// Screen action 2 uses subtype 0x12; every other action uses 0x1e.
			if(((MyInteger)wnd.getVarAt(0)).nData ==2 )
				PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 0x12),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));
			else 
				PacketProcess.getInstance().createPacket(1019, new MyByte((byte) 0x1e),new MyInteger((int) ((MyInteger)friedns[0]).getData()), new MyString(name));

		}else if("挑战".equals(menuStr)){
			// The duel type comes from screen variable 5, and window 12 is closed once the request
			// is sent.
			MyGameCanvas.setConnectNowTime(true, false);
			int duelType =wnd.getVarAt(5).getData();
			PacketProcess.getInstance().createPacket(1616,new MyShort((short)1),new MyInteger(((MyInteger)friedns[0]).getData()),new MyByte((byte) duelType));
			CtrlManager.getInstance().closeCtrl(12);
		}
		// Focus returns to the friend grid after any command so list navigation continues.
		wnd.setFocusedId(12010);
	}

	//----------------------------------------------------------------------------
	public void loadFriends(CustomScreen wnd,int curpage){//好友页的内容加载
		
		Grid FriendGrid21=(Grid)wnd.getCtrl(12010);
		FriendGrid21.clear();
		// The grid contents are replaced, so the selection goes back to the first cell.
		FriendGrid21.setCurSel(0);
		
		int action;
		int maxcont;
		action = ((MyInteger) wnd.getVarAt(0)).nData;
		maxcont = ((MyInteger) wnd.getVarAt(1)).nData;
		Vector personS = null;
		if (action == 0 || action == 3)
			personS = EntityManager.s_Friend;
		else if (action == 1 || action == 4)
			personS = EntityManager.s_FriendsBlack;

		if(personS != null){
			int maxPage,i;
			// maxPage is the ceiling of size over rows per page, at least 1: 23 entries at 10 per
			// page give 3 pages, 20 give 2, 0 give 1.
			if (personS.size() % maxcont == 0)
				maxPage = personS.size() / maxcont;
			else
				maxPage = personS.size() / maxcont + 1;
			if (personS.size() == 0)
				maxPage = 1;
			
			wnd.setVarAt(2, new MyInteger(curpage));
			wnd.setVarAt(3, new MyInteger(maxPage));
			
			m_BusinessTwo.resetPageString(wnd, curpage, maxPage);
			// An empty list still updates the page labels, then disables the grid.
			if (personS.size() <= 0)
			{
				wnd.disactiveCtrl(12010);
				return;
			}
			wnd.activeCtrl(12010);
			wnd.setFocusedId(12010);
			// Rows on this page are the entries left after earlier pages, capped at maxcont: page
			// 3 of 23 gives 3 rows, 9 grid cells, and variable 4 set to 20.
			int cont = personS.size() - (curpage - 1) * maxcont;
			if (cont > maxcont)
				cont = maxcont;
			FriendGrid21.tensileGridAmount(cont*3);
			wnd.setVarAt(4, new MyInteger(((curpage-1)*maxcont)));
			MyDataType [] friedns;
			for (i = 0; i < cont; i++) {
				friedns = (MyDataType[]) personS.elementAt((curpage-1) * maxcont + i);
				int unColor;
				// Offline entries use colorValArray[10]; for online ones a nonzero field 5 gives
				// [2], then field 4 of 10 or more gives [3], otherwise [0].
				if(friedns[2].getData() != 1)
				{
					unColor = Const.colorValArray[10];
				}
				else if(friedns[5].getData() != 0)
				{
					unColor = Const.colorValArray[2];
				}
				else if(friedns[4].getData() >= 10 && friedns[2].getData() == 1)
				{
					unColor = Const.colorValArray[3];
				}
				else
				{
					unColor = Const.colorValArray[0];
				}
				Button bn = new Button(friedns[1].toString(),unColor,0);
				FriendGrid21.setGridObj(bn,i*3);
				int leve = friedns[3].getData();
				Button bn1 = new Button(Integer.toString(leve), unColor,0);
				FriendGrid21.setGridObj(bn1,i*3+1);
				Button bn2 = new Button(Integer.toString(friedns[4].getData()), unColor,0);
				FriendGrid21.setGridObj(bn2,i*3+2);
			}

		}
	}

	//----------------------------------------------------------------------------
	public void appraisalLeftCtrl(CustomScreen wnd){
		int index;
		String []str,strbook;
		ItemEx it=null;
		// The item path runs while book list 11003 is hidden and the mode is not 3; otherwise the
		// press works on the skill book list.
		if(!wnd.getCtrl(11003).isVisible() && appraisalmoed!=3)
		{
			int ctrlmoey;
			// Element 15 of the user info is compared against the appraisal cost below.
			ctrlmoey=((MyInteger)EntityManager.s_pUser.m_InfoData.elementAt(15)).nData;
	
			if (appraisalmoed==1){
				str=strAttr(11001,wnd);

				if (str!=null){
					it=EntityManager.getItem(Integer.parseInt(str[0]), EntityManager.itemDB);
				}
			}else{
				it=getAppraisal(11001,wnd);
			}
			
			if (it!=null){
				curitemid=it.ID;
				// With a second item in recessItemID, request 89 pairs both items; otherwise mode
				// 1 sends request 88 with id_skill, and other modes send 87 only if affordable.
				if (EntityManager.getItem(recessItemID,EntityManager.itemDB)!=null){//如果位置2有物品
					CmdProcessor.sendItemCmdPacket((short)89,it.ID,recessItemID,it.ucPosition,(short)0,(short)0,0);
				}else{

					if (appraisalmoed==1){
						CmdProcessor.sendItemCmdPacket((short)88,it.ID,id_skill,it.ucPosition,(short)0,(short)0,0);
					}else if(((Utils.byteConvertInt(it.level)+40)*Utils.byteConvertInt(it.level))>ctrlmoey){
						CtrlManager.getInstance().MessageBox(
								Const.other_str[485],0L);
					}else{
						// recessItemID is reset to -1 before request 87 is sent for the user's own
						// id.
						recessItemID=-1;
						CmdProcessor.sendItemCmdPacket((short)87,
								it.ID,EntityManager.s_pUser.getID(),it.ucPosition,(short)0,(short)0,0);
					}

				}
			}
		}else{

			index=((StringList)wnd.getCtrl(11003)).getSel();
			
			// A selection outside the book list shows other_str[50] and returns; the inner size
			// test cannot be true, as a Vector size is never negative.
			if (index<0 || index>=s_skillBookRecess.size()) {
				if(s_skillBookRecess.size()<0)
				{
				}
				else{
					CtrlManager.getInstance().MessageBox(Const.other_str[50],0L);
					return;
				}
			}
			// Two presses: the first shows option list 11006 and focuses it, the second acts on
			// its choice and hides it.
			if (wnd.getCtrl(11006).isVisible()){
				int unindex;
				unindex=((StringList)wnd.getCtrl(11006)).getSel();

				if (unindex==0){
					
					if (index<0 || index>=s_skillBookRecess.size()) 
					{
						strbook=null;
					}else{
						
						strbook=(String [])s_skillBookRecess.elementAt(index);

						// Field 2 above field 3 gives other_str[51] and field 4 above field 5
						// gives other_str[52]; either stops before any request.
						if(Integer.parseInt(strbook[2])>Integer.parseInt(strbook[3]))
						{
							CtrlManager.getInstance().MessageBox(Const.other_str[51],0L);
							return;
						}
						else if(Integer.parseInt(strbook[4])>Integer.parseInt(strbook[5]))
						{
							CtrlManager.getInstance().MessageBox(Const.other_str[52],0L);
							return;
						}
					}
					m_currecessindex=index;

					if (index<0||index>=s_skillBookRecess.size()) 
					{
					}else{
						
						strbook=(String [])s_skillBookRecess.elementAt(index);
						// Request 93 pairs id_skill with the book id in field 0, then mode 3 keeps
						// later presses in this branch.
						CmdProcessor.sendItemCmdPacket((short)93,id_skill,Integer.parseInt(strbook[0]),(byte)0,(short)0,(short)0,0);
						appraisalmoed=3;
					}
				}else if (unindex==1){
					m_currecessindex=index;
					// Option 1 records the book index and calls seeAppraisal without sending a
					// request.
					seeAppraisal(null,wnd);
					appraisalmoed=3;
				}					
				wnd.disactiveCtrl(11006);
				// Focus returns to the book list only when it has entries.
				if(s_skillBookRecess.size()>0)
				{
					wnd.setFocusedId(11003);
				}
			}else{
				wnd.activeCtrl(11006);
				wnd.setFocusedId(11006);
			}
		}
	}
}
