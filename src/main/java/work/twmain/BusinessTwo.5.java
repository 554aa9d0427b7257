package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.RMS;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;
import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

public class BusinessTwo {
	public short[] eudemonUp;
	public boolean m_TeamPK_Bln;
	public BusinessOne m_BusinessOne;
	public Business m_Business;
	public StringBuffer sb;
	
	// -------------------------------TeamPK判断-------------------------------//
		public void updataTeamPK() {
			// Runs once only. The flag is cleared only after window 3 is on top, so the prompt
			// waits until that window is shown.
			if (m_TeamPK_Bln) {
				int idSource = 3;
				CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(
						idSource);
				if (CtrlManager.getInstance().getTopWnd() == idSource) {
					// 出现输入框答应切磋
					m_TeamPK_Bln = false;
					CtrlManager
							.getInstance()
							.EditBox(
									Const.other_str[370],
									"",
									CtrlManager.getInstance().idWndtoidCtrl(
											idSource) + 41,
									CtrlManager.getInstance().idWndtoidCtrl(
											idSource) + 42, false, cs, null);
				}
			}
		}

	public boolean isCanFuse(MyDataType[] tempData,int itemID){//道具是否可以合成吗
		boolean isCanFuse=false;
		
		// Returns true as soon as any entry equals itemID. A null or empty array gives false.
		if(tempData!=null){
			for(int i=tempData.length-1;i>=0;i--){
				if(itemID==tempData[i].getData()){
					isCanFuse=true;
					return isCanFuse;
				}
			}
		}
		
		return isCanFuse;
	}
	/**
	 * 绘制云彩
	 * @param g
	 */
	public void drawCloud(Graphics g,CustomScreen cs){
		// Vars 0 to 2 hold the cloud x positions and vars 3 to 5 hold the y positions. Each frame
		// moves a cloud 1px left.
		for(int i=0;i<3;i++){
			int tx = cs.getVarAt(i+0).getData();
			int ty = cs.getVarAt(i+3).getData();
			Utils.drawImage(g, ImagePointer.getImageStoreEx(5790000), tx, ty);
			((MyInteger) cs.getVarAt(i + 0)).nData--;
			// When a cloud is more than 50px off the left edge, it respawns past the right edge.
			// Odd clouds are placed a further 30px right and given a random offset, and their
			// height band is spread by 50px per cloud.
			if(((MyInteger) cs.getVarAt(i + 0)).nData<-50){
				cs.setVarAt(i + 0, new MyInteger(MyGameCanvas.cw+(i%2)*30+Utils.RandGet(100)));
				cs.setVarAt(i + 3,new MyInteger(Utils.RandGet(30)+i*50));
			}
		}
	}
	
	/**
	 * A missing login record means the game is being played for the first time. If only the old
	 * record exists, its slots 1 and 2 are copied under the new name so later reads find it there.
	 * Any failure while copying is ignored.
	 */
	public boolean isFirstGame(){
		boolean isFirstGame=false;
		
		/****** 第一次进入游戏标示符 *********/
		String[] s=Utils.getRmsStrArr("PET_OL_Login_NEW",1,0);//登陆选人菜单不同存一下
		if(s==null){
			s=Utils.getRmsStrArr("PET_OL_Login",1,0);
			try {
				//存一下，以后免得读取旧rms失败
				String strRms=RMS.loadRms("PET_OL_Login", 1);
				RMS.saveRms("PET_OL_Login_NEW", 1, strRms);
				
				strRms=RMS.loadRms("PET_OL_Login", 2);
				RMS.saveRms("PET_OL_Login_NEW",2, strRms);
			} catch (Exception e) {
			}
		}
		// This is still null when neither record exists, including when the old record is read but
		// the copy failed.
		if(s==null){
			isFirstGame=true;			
		}
		return isFirstGame;
	}
	
	public void load_LoginWnd(CustomScreen cs) {
		boolean isFirstGame=isFirstGame();
		
		Grid grid = (Grid) cs.getCtrl(109002);
		int[] menuIndex=new int[]{0, 8, 1, 6, 9, 4, 5};
		// 21 cells make seven rows of three. A first-time player gets 24 cells, so eight rows, and
		// menuIndex must have one entry per row.
		grid.tensileGridAmount(21);
		if(isFirstGame){
			grid.tensileGridAmount(24);
			menuIndex = new int[] { 7, 0, 8, 1, 6, 9, 4, 5 };
		}
		
		for (int i = 0; i < grid.getGridZize() / 3; i++) {			
			Button b = new Button("", 0, 0);

			ImagePointer im2 = new ImagePointer(5755013, menuIndex[i]);
			b.setImage(im2);
			
			grid.setGridObj(b, i * 3 + 1);
			grid.setGridObj(null, i * 3);
			grid.setGridObj(null, i * 3 + 2);
		}
		
	}
	public void LoginWnd_SetMenu(CustomScreen cs,int index) {
		boolean isFirstGame=isFirstGame();
		
		Grid grid = (Grid) cs.getCtrl(109002);
		int[] menuIndex = new int[] { 0, 8, 1, 6, 9, 4, 5 };
		if(isFirstGame){
			menuIndex = new int[] { 7, 0, 8, 1, 6, 9, 4, 5 };
		}
		Button b1 = new Button("", 0, 0);
		Button b2 = new Button("", 0, 0);
		Button b3 = new Button("", 0, 0);

		// Each menu row takes three grid cells, with the item in the middle, so index / 3 is the
		// row. For example, the selected cell 7 is row 2.
		int IndeX = index / 3;
		b3.setImage(new ImagePointer(5765013, menuIndex[IndeX]));
		b1.setImage(new ImagePointer(5590000));
		b2.setImage(new ImagePointer(5590000));
		b2.setBKImageFlip(2);

		// The selected item gets the highlighted image set, and its two neighbour cells get the
		// arrow image. The right arrow is b2, drawn flipped.
		grid.setGridObj(b3, index);
		grid.setGridObj(b1, index - 1);
		grid.setGridObj(b2, index + 1);		
	}
	/***************快速登陆界面菜单替换*****************/
	public  void loginMenu(CustomScreen cs,int clickKey){
		int index=((Grid)
				cs.getCtrl(109002)).getSel();
		
		if(clickKey==Const.KEY_VALUE[6]||
				clickKey==Const.KEY_VALUE[1]){
			boolean isFirstGame=isFirstGame();
			// Without a first-game entry, row 0 is menu item 0, so the row is shifted by one. This
			// keeps IndeX matching the first-game layout, where row 0 is the trial-play entry.
			int IndeX=(index / 3) + 1;
			
			if(isFirstGame){
				IndeX=(index / 3);
			}

			if(IndeX==0){
				if(isFirstGame){
					m_Business.SendPlayerTryGame();
				}else{
					//删除人物,进入创建人物界面
					CtrlManager.getInstance().closeCtrl(109);
					CtrlManager.getInstance().openCtrl(2);
				}

			}else if(IndeX==1){
				//注册新人物
				CtrlManager.getInstance()
				.closeCtrl(109);
				CtrlManager.getInstance().openCtrl(2);
			}else if(IndeX==3){
				//存在key
				//后台下载
				CtrlManager.getInstance().EditBox(
						Const.other_str[400],
						"",
						CtrlManager.getInstance().idWndtoidCtrl(109) + 3,
						-1, false, cs,null);
			}else if(IndeX==7){
				//退出游戏
				GameScreen.midletExit(EntityManager.m_exitGame_address);
			}else if(IndeX==4){
				m_Business.openRegisterWnd(0);
				
			}else if(IndeX==6){
				CtrlManager.getInstance()
				.openCtrl(110);
			}else if(IndeX==2){
				Utils.getRms_NetSet();
				m_Business.LoginServer(false, null);
				m_Business.sendUpdate_A();
				
				
				System.out.println("版本更新");
			}else if(IndeX==5){
				//存在key
				//后台下载
				CtrlManager.getInstance().EditBox(
						Const.other_str[400],
						"",
						CtrlManager.getInstance().idWndtoidCtrl(109) + 4,
						-1, false, cs,null);
				System.out.println("游戏社区");
			}

		}else if(clickKey==Const.KEY_VALUE[0]){
			//退出游戏
			MyMidlet.m_Midlet.exit(true);
		}else{
			//切换显示
			load_LoginWnd(cs);
			LoginWnd_SetMenu(cs, index);
		}
	}

	/*
	 * 自动更新
	 */
	public void updateInfo() {
		CustomScreen editBox_cs = CtrlManager.getInstance().QueryCustomScreen(1);
		StringList sl = ((StringList) editBox_cs.getCtrl(1006));
		// sl is read from editBox_cs before the null check, so editBox_cs must be open here.
		// Window 1 is closed whatever was chosen.
		if(editBox_cs != null && sl.getStringArray()[sl.getSel()].equals("自动更新")){
			// 在线自动更新
			MyMidlet.m_Midlet.update();
		}
		CtrlManager.getInstance().closeCtrl(1);
	}
	
	/************************端游界面更改*****************************/
	public void addMenuQuality(CustomScreen cs, int Wnd_Type) {
		Grid m_Grid_Player;
		m_Grid_Player = (Grid) cs.getCtrl(71003);

		int a1 = m_Grid_Player.width;
		int b1 = m_Grid_Player.height;
		// Centres the grid on the canvas, and the resulting top y is stored in var 0.
		int x1 = (MyGameCanvas.cw - a1) >> 1;
		int y1 = (MyGameCanvas.ch - b1) >> 1;
		m_Grid_Player.setPospx(x1, y1);
		
		cs.getVarAt(0).setType(m_Grid_Player.py);
		
		if (Wnd_Type == 2835
				|| Wnd_Type == 2832 || Wnd_Type == 2915) {
			int strIndex = 537;
			if (Wnd_Type == 2832 || Wnd_Type == 2915) {
				strIndex = 535;
			}
			((Button) cs.getCtrl(71006)).setText(Const.other_str[strIndex]);
			cs.disactiveCtrl(71007);
		}
	}
	
	public void loginHelpLeftCtrl(CustomScreen cs){
		if (cs != null && null != cs.getCtrl(110001)) {
			if (cs.getfocusedID() == 110001) {
				CtrlManager.getInstance().EditBox("", Const.other_str[400],
						CtrlManager.getInstance().idWndtoidCtrl(110) + 2,
						CtrlManager.getInstance().idWndtoidCtrl(110) + 102, false, cs,null);
			}
		}
	}
	
	public void specialClothes(String sb, CustomScreen cs){
		TextEx special=(TextEx)cs.getCtrl(102001);
		special.clean();
	    if(sb!=null){ 
	    	
		     String[]	 st_clothes=Utils.splitString(sb, "_");
		    
		     
		     for(int i=0; i<st_clothes.length; i++){
		    	 special.addContent(st_clothes[i]);
		     }
		}
		
	    cs.wnd_height=((TextEx)cs.getCtrl(102001)).getTotalHeight()+40;
	}
	
	
	public void openEudemonScreen(CustomScreen cs){
		CustomScreen uncs = CtrlManager.getInstance().openCtrl(47);
		uncs.titleCtrl(Const.text_str[52],
				Const.button_str[0], Const.button_str[1]);
		uncs
				.setVarAt(1,
						new MyByte((byte) 1));
		boolean haveHorse = false;
		if (cs.getfocusedID() == 105003)
			haveHorse = true;
		Eudemon.getInstance().openEudemonScreen(uncs,
				true, haveHorse);
	}
	
	public void eudemonUp(CustomScreen cs,int clickKey){
		int focusedID = cs.getfocusedID();
		// Focus on either slot grid (105003 or 105004) is handled below. Any other focus is the
		// confirm button 105007 or the hint button 105008.
		if (focusedID != 105003 && focusedID != 105004) {
			// 合成确认：两个挂点上的兽配对
			if (focusedID == 105007) {
				// The fuse request is sent only when the result grid holds an item. It carries the
				// upID of the beast in each slot, and the wait screen 106 is then shown.
				if (((Grid) cs.getCtrl(105007))
						.getGridObj(0) != null) {
					int petID_1 = ((Grid) cs
							.getCtrl(105003))
							.getGridObj(0).upID;
					int petID_2 = ((Grid) cs
							.getCtrl(105004))
							.getGridObj(0).upID;
					
					PacketProcess
							.getInstance()
							.createPacket(
									1506,
									new MyShort((short) 3),
									new MyInteger(petID_1), new MyInteger(petID_2));
					CtrlManager.getInstance().openCtrl(106);
					MyGameCanvas.setConnectNowTime(true, false);
				}
				return;
			}
			// 合成监听 生成合成提示框
			if (focusedID == 105008) {
				if (((Grid) cs.getCtrl(105007))
						.getGridObj(0) != null) {
					CtrlManager
							.getInstance()
							.EditBox(
									"",
									Const.other_str[538],
									CtrlManager.getInstance().idWndtoidCtrl(105) + 2,
									CtrlManager.getInstance().idWndtoidCtrl(105) + 101, false,
									cs,null);
					return;
				}
				// 合成监听 弹出错误提示框
				CtrlManager
						.getInstance()
						.MessageBox(
								Const.other_str[539],
								0L);
			}
			return;
		}

		// 挂点 弹出提示框
		if (focusedID == 105003 && cs.getVarAt(0).getData() == 1) {
			CtrlManager
					.getInstance()
					.MessageBox(
							"该位置只能放入帮派守护兽！",
							1000L);
		}
		// 挂点空位-弹出UnifyPop
		else if (((Grid) cs.getCtrl(cs.getfocusedID()))
				.getGridObj(0) == null) {
			openEudemonScreen(cs);
		}
		// 挂点已有兽-弹出菜单
		else {
			Engine
					.getInstance()
					.createMenu(
							-1,
							-1,
							1,
							68,
							0,
							new String[] {
									Const.button_str[2],
									Const.button_str[141] },
							67108864, cs);
		}
	}
	
	
	
	/**
	 * 打开帮派相关查找列表界面
	 */
	private void find_syn_relation(byte msgAction, byte status) {
		if (EntityManager.s_pUser != null) {
			int rIndex = 0;
			switch (status) {
			case 4:
				// Alliance lists need params 28 to 32 and enemy lists need params 23 to 27. When
				// all five are 0 there is nothing to list, and a message is shown in place of the
				// list.
				if (EntityManager.s_pUser.getIntParamAt(28) == 0 && EntityManager.s_pUser.getIntParamAt(29) == 0
						&& EntityManager.s_pUser.getIntParamAt(30) == 0 && EntityManager.s_pUser.getIntParamAt(31) == 0
						&& EntityManager.s_pUser.getIntParamAt(32) == 0) {
					rIndex = 143;// 列表中没有可以结盟的帮派！
				}
				break;
			case 5:
				if (EntityManager.s_pUser.getIntParamAt(23) == 0 && EntityManager.s_pUser.getIntParamAt(24) == 0
						&& EntityManager.s_pUser.getIntParamAt(25) == 0 && EntityManager.s_pUser.getIntParamAt(26) == 0
						&& EntityManager.s_pUser.getIntParamAt(27) == 0) {
					rIndex = 144;// 列表中没有可以敌对的帮派！
				}
				break;
			default:
				break;
			}

			if (rIndex != 0) {
				StringBuffer sb = Utils.AppendStr(null, Const.other_str[315]);
				Utils.AppendStr(sb, Const.text_str[rIndex]);
				CtrlManager.getInstance().MessageBox(sb.toString(), 1000L);
			} else {
				open_SYN_list(msgAction, status);
			}
		}
	}

	public void open_SYN_list(byte msgAction, byte status) {
		CustomScreen syncs = CtrlManager.getInstance().openCtrl(82);
		// Requests the first page using the screen's own page var 1. The list type is stored in
		// var 0 after the request.
		PacketProcess.getInstance().createPacket(1136, new MyByte(msgAction), (MyByte) syncs.getVarAt(1),
				new MyByte(Const.TEAMLIST_PER_PAGE_AMOUNT));
		syncs.setVarAt(0, new MyByte(status));

		sYN_listInit(syncs);
	}

	public void sYN_listInit(CustomScreen cs) {
		sYN_listTextInit(cs);
		sYN_listStringListInit(cs);
		sYN_listFlushPage(cs,0);
	}

	public void sYN_listTextInit(CustomScreen cs) {
		if (null != cs) {
			switch (cs.getVarAt(0).getData()) {
			case 1:
				cs.m_ScreenStr[2] = Const.text_str[94];
				cs.disactiveCtrl(82008);
				((Button) cs.getCtrl(82002)).setText(Const.syn_rank_str[0]);
				// 取消
				((Button) cs.getCtrl(82003)).setText(Const.other_str[212]);
				break;
			case 2:
			case 3:
			case 7:// 周围帮派
				cs.m_ScreenStr[2] = "周围帮派";
				cs.getCtrl(82006).setMode(131328, true);
				// 申请入盟
				((Button) cs.getCtrl(82002)).setText(Const.text_str[145]);
				// 返回
				cs.setWndCtrlActOnDis(82003, 0);
				break;
			case 4:
				cs.m_ScreenStr[2] = Const.text_str[143];// "帮派结盟"
				cs.disactiveCtrl(82008);
				((Button) cs.getCtrl(82002)).setText(Const.syn_rank_str[0]);
				// 取消
				((Button) cs.getCtrl(82003)).setText(Const.other_str[212]);
				break;
			case 5:
				cs.m_ScreenStr[2] = Const.text_str[144];// "帮派敌对"
				cs.disactiveCtrl(82008);
				((Button) cs.getCtrl(82002)).setText(Const.syn_rank_str[0]);
				// 取消
				((Button) cs.getCtrl(82003)).setText(Const.other_str[212]);
				break;
			default:
				break;
			}
		}
	}

	public void sYN_listStringListInit(CustomScreen cs) {
		if (null != cs) {
			switch (cs.getVarAt(0).getData()) {
			case 1:
				StringList stringList = (StringList) cs.getCtrl(82007);
				String[] stringArrayTmp = stringList.getStringArray();
				// A rank-0 member gets every entry plus one. Others have the first entry dropped
				// and the last one replaced by the appended text, so the length stays the same.
				String stringArray[] = new String[stringArrayTmp.length + 1];

				if (EntityManager.s_pUser.get_SYN_rank() == 0) {
					stringArray = new String[stringArrayTmp.length + 1];
					System.arraycopy(stringArrayTmp, 0, stringArray, 0, stringArrayTmp.length);
				} else {
					stringArray = new String[stringArrayTmp.length];
					System.arraycopy(stringArrayTmp, 1, stringArray, 0, stringArrayTmp.length - 1);
				}

				stringArray[stringArray.length - 1] = Const.text_str[94];
				stringList.setWH(0, stringList.getTotalHeight() + stringList.getFontHeigh());
				stringList.addStringArray(stringArray);
				break;
			default:
				break;
			}
		}
	}

	// ----------------------------------------------------------关系列表翻页
	public void sYN_listFlushPage(CustomScreen cs, int index) {
		if (cs == null || cs.getCtrl(82006) == null) {
			return;
		}
		int action= cs.getVarAt(0).getData();
		if(action==8||action==1||
				action==2||action==3||
				action==6||action==7){
			// Var 1 holds the current page and var 2 the page count. The page text is rebuilt even
			// when the page did not move.
			boolean isFlushPage=BusinessTwo.isFlushPage(cs, index, 1, 2,
					0, 0, 1);
			resetPageString(cs, cs.getVarAt(1).getData(),cs.getVarAt(2).getData());
			
			// Only actions 1, 6 and 8 fetch a new page from the server. Actions 2, 3 and 7 only
			// recolour the arrows and redraw the page text.
			if(isFlushPage){	
				switch (action) {
				case 1:
				case 6:
					PacketProcess.getInstance().createPacket(1136, new MyByte((byte) 1), (MyByte) cs.getVarAt(1),
							new MyByte(Const.TEAMLIST_PER_PAGE_AMOUNT));
					break;
				case 8:
					PacketProcess.getInstance().createPacket(1700, new MyByte(Const.MSG_SYNRELATIONLIST_QUERY),
							new MyShort(Const.TEAMLIST_PER_PAGE_AMOUNT), new MyShort((short)cs.getVarAt(1).getData()));
					break;
				default:
					break;
				}
			}			
		}
	}

	// ---------------------------------重设单元个数控件字符串
	public void resetPageString( CustomScreen cs,int curPage, int totalPage) {
		if (totalPage >= 1) {
			StringBuffer sb = Utils.AppendStr(null, curPage);
			Utils.AppendStr(sb, "/");
			Utils.AppendStr(sb, totalPage);
			cs.m_pageString=sb.toString();
		}
	}
	/**
	 * Steps the page number held in var m_vecVar_page_index by index (-1, 0 or +1), clamped to
	 * minPage..var m_vecVar_page_amount. Example: page 3 of 3 with index +1 gives 4, which is out
	 * of range, so it stays 3 and false is returned. The stored page changes only when true is
	 * returned.
	 */
	public static boolean isFlushPage(CustomScreen cs,int index,int m_vecVar_page_index,int m_vecVar_page_amount,int uid_last,int uid_next,int minPage){	
		int maxIndex = cs.getVarAt(m_vecVar_page_amount).getData();
		int nowIndex = cs.getVarAt(m_vecVar_page_index).getData() + index;
		// An out-of-range step is undone rather than wrapped, so paging past either end leaves the
		// page where it was.
		if (nowIndex < minPage || nowIndex > maxIndex) {
			nowIndex -= index;
		}

		// Only uid_last is checked, so the caller must supply uid_next whenever uid_last exists.
		// Both start in the normal colour and the one at an end is greyed.
		if (cs.getCtrl(uid_last) != null) {
			cs.getCtrl(uid_last).txtColor = Const.colorValArray[4];
			cs.getCtrl(uid_next).txtColor = Const.colorValArray[4];

			if (nowIndex == minPage) {
				cs.getCtrl(uid_last).txtColor = Const.colorValArray[10];
			}
			if (nowIndex == maxIndex) {
				cs.getCtrl(uid_next).txtColor = Const.colorValArray[10];
			}
		}
		
		// index 0 is a plain refresh and reports no page change, so no new list request is sent
		// for it.
		if (index == 0 || (index < 0 && cs.getVarAt(m_vecVar_page_index).getData() == minPage)
				|| (index > 0 && cs.getVarAt(m_vecVar_page_index).getData() == maxIndex)) {
			return false;
		} else {
			cs.getVarAt(m_vecVar_page_index).setType(nowIndex);
			return true;
		}
	}
	// ---------------------表框输入监听
	public void openSYN_listEditBox(CustomScreen cs, String synName, String action,
			String relation, byte editMode) {
		// The guild name is kept in var 3 until send_SYN_relation_action sends it and clears it.
		cs.setVarAt(3, new MyString(synName));

		StringBuffer sb = Utils.AppendStr(null, Const.other_str[310]);
		Utils.AppendStr(sb, synName);
		Utils.AppendStr(sb, action);
		Utils.AppendStr(sb, relation);
		Utils.AppendStr(sb, Const.other_str[314]);
		Utils.AppendStr(sb, "？");

		CtrlManager.getInstance().EditBox(sb.toString(), "",
				CtrlManager.getInstance().idWndtoidCtrl(82) + editMode, 0, false, cs,null);
	}

	// ---------------------------发出关系请求
	public void send_SYN_relation_action(short action, CustomScreen cs) {
		PacketProcess.getInstance().createPacket(1107, new MyShort(action),
				(MyString) cs.getVarAt(3));
		cs.setVarAt(3, new MyString(""));
		// 关闭关系列表界面
		CtrlManager.getInstance().closeCtrl(82);
	}
	/************************帮派主界面*****************************/
	public void sYN_lookActiveInit(CustomScreen cs){
		StringList list = (StringList) cs.getCtrl(52003);
		String[] menuStr;
		if (cs.getVarAt(1).getData() == 1) {
			cs.m_ScreenStr[0] = "";
			m_BusinessOne.correctChatWnd(cs,true);
			menuStr = new String[] {Const.text_str[5] };
			list.listWidth = list.txtFont.stringWidth(menuStr[0]) + 4;
		
		} else{
			if (1 == EntityManager.s_pUser.get_SYN_rank()) {
				menuStr = new String[] { Const.syn_text_str[31], Const.syn_text_str[32],
						Const.syn_text_str[21], Const.syn_text_str[33],
						Const.syn_text_str[30], "权限", Const.other_str[476] };
			} else {
				menuStr = new String[] { Const.syn_text_str[31], Const.syn_text_str[32],
						Const.syn_text_str[21], Const.syn_text_str[29],
						Const.syn_text_str[33], Const.other_str[476] };
			}
		}
		
		// Four items fit in each row, so the height rounds up. For example, 7 items take 2 rows.
		list.height = (
				(menuStr.length % 4 == 0) ? 
						(menuStr.length / 4) : (menuStr.length / 4 + 1)
				)
				* list.listHeight;
		
		list.addStringArray(menuStr);
		cs.setWndCtrlPos(52003);	
	}
	public void send_MSG_SYNDICATE(byte _msg_syndicate_action ){
		PacketProcess.getInstance().createPacket(1107, new MyShort(_msg_syndicate_action));
	}
}
