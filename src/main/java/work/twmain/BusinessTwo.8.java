package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import work.api.Const;
import work.gameobj.EntityManager;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;
import work.wnds.BattleScreen;

public class BusinessTwo{
	public Business m_Business;
	public BusinessOne m_BusinessOne;
	public byte m_skill;
	public StringBuffer sb;
	
	/*pvp挑战的逻辑函数*/
	public MyDataType[] m_arenaChDB;
	public Vector m_arenaemulan;
	public void arenaChInit(CustomScreen cs, int nType)
	{
		((Button)cs.getCtrl(91003)).setText(Const.other_str[444]);
		((Button)cs.getCtrl(91004)).setText(Const.other_str[445]);
		((Button)cs.getCtrl(91001)).setText(Const.other_str[446]);
		((Button)cs.getCtrl(91002)).setText(Const.other_str[447]);
		// Both sources must be null to skip the grid. If only one is set, the branch chosen by
		// nType can still dereference a null source.
		if (m_arenaChDB == null &&m_arenaemulan==null)
		{
			return;
		}
		
		String[] str = {Const.other_str[214],Const.button_str[39],Const.text_str[139],Const.text_str[191]};
		//显示左边数据
		Grid grid = (Grid)cs.getCtrl(91005);
		StringBuffer sb;
		if(nType==1)
		{
		for(int i =0;i<4;i++) 
		{
			sb = Utils.AppendStr(null, str[i]);
			if(i!=1)
				Utils.AppendStr(sb, m_arenaChDB[i].toString());
			else
			{
				// Slot 1 holds an index, not display text. It is shown through player_attr offset
				// by 3, so a data value of 0 reads player_attr[3].
				int data = m_arenaChDB[i].getData();
				Utils.AppendStr(sb, Const.player_attr[data+3]);
			}
			Button labelBtn = new Button(sb.toString(), grid.getGridArryWidth(0), 0, 0, 0);
			labelBtn.txtColor = Const.colorValArray[0];
			grid.setGridObj(labelBtn, i);
		}
		}else if(nType==2)
		{
			String[] emulanLabels = {Const.other_str[214],Const.text_str[139]};
			Button frontBtn, tailBtn;
			StringBuffer sbText;
			MyDataType[] nData;
			
			sb = new StringBuffer();
			// Each entry fills two cells, a front label and a tail label. With 3 entries the grid
			// is stretched to 6 cells and entry i uses cells i*2 and i*2+1.
			grid.tensileGridAmount(m_arenaemulan.size()*2);
			for (int i = 0; i < m_arenaemulan.size(); ++i) {
				nData = (MyDataType[])m_arenaemulan.elementAt(i);
				sbText = Utils.AppendStr(null, emulanLabels[0]);
				Utils.AppendStr(sbText, nData[1].toString());
				
				frontBtn = new Button(sbText.toString(), 0, 0);
				grid.setGridObj(frontBtn, i*2);

				sbText = Utils.AppendStr(null, emulanLabels[1]);
				Utils.AppendStr(sbText, nData[2].toString());
				
				tailBtn = new Button(sbText.toString(), 0, 0);
				grid.setGridObj(tailBtn, i*2+1);
				
				frontBtn.txtColor = Const.colorValArray[0];
				tailBtn.txtColor = Const.colorValArray[0];
			}
		}

		
		
		// This starts the 30-second countdown. Var 0 holds the timestamp of the last tick and var
		// 1 holds the seconds left. Both are written again just below, so the values that end up
		// stored come from the later writes.
		reSetButton4Text(cs, 30, System.currentTimeMillis());
		cs.setVarAt(0, new MyLong(System.currentTimeMillis()));
		cs.setVarAt(1, new MyInteger(30));
		
		sb = Utils.AppendStr(null, Const.other_str[448]);
		Utils.AppendStr(sb, cs.getVarAt(1).getData());
		Utils.AppendStr(sb, Const.other_str[383]);
		
		((Button)cs.getCtrl(91004)).setText(sb.toString());
	}
	
	/**
	 * This is polled repeatedly. Once more than 1000 ms have passed since the stored timestamp,
	 * one second is taken off. When the count reaches 0 and the type is not 2, the challenge is
	 * refused automatically through arenaChRightCtrl with key 0.
	 */
	public void updateAreanChButton4(CustomScreen cs){
		if (cs == null || cs.getVarAt(0) == null || cs.getCtrl(91004) == null)
			return;
		
		MyLong time = (MyLong) cs.getVarAt(0);
		// A timestamp of 0 or less means the countdown is stopped. arenaChLeftCtrl stops it after
		// accepting.
		if (time.lData > 0) {
			long lD = System.currentTimeMillis() - time.lData;
			if (lD > 1000) {
				int i = cs.getVarAt(1).getData();
				int nType = cs.getVarAt(2).getData();
				if (i == 0 && nType != 2) {
					arenaChRightCtrl(cs, 0);
				} else {
					reSetButton4Text(cs, i - 1, System.currentTimeMillis());
				}
			}
		}
	}
	/**
	 * A negative time is clamped to 0, so the shown count never drops below zero. The timestamp is
	 * reset to sysTime so the next tick is measured from now.
	 */
	private void reSetButton4Text(CustomScreen cs, int time, long sysTime) {
		int i = time < 0 ? 0 : time;
		cs.setVarAt(1, new MyInteger(i));
		cs.setVarAt(0, new MyLong(sysTime));
		StringBuffer sb;
		String[] str = { Const.other_str[214], Const.button_str[39], Const.text_str[139], Const.text_str[191], Const.other_str[448]};
		sb = Utils.AppendStr(null, str[4]);
		Utils.AppendStr(sb, cs.getVarAt(1).getData());
		Utils.AppendStr(sb, Const.other_str[383]);
		((Button) cs.getCtrl(91004)).setText(sb.toString());
	}
	/**
	 * Accepting is allowed while the countdown runs, or at any time for type 2. Action 3 is sent
	 * for type 1 and action 12 for any other type. Var 3 supplies the id sent with it.
	 */
	public void arenaChLeftCtrl(CustomScreen cs)
	{
		int nType = cs.getVarAt(2).getData();
		if(((MyLong)cs.getVarAt(0)).lData>0||nType==2)
		{
			int i=3;
			if(nType==1)
				i=3;
			else
				i=12;
			PacketProcess.getInstance().createPacket(1530, new MyByte((byte)i),new MyInteger(cs.getVarAt(3).getData()));
			// Setting var 0 to -1 makes its timestamp non-positive. This stops
			// updateAreanChButton4 from counting down or auto-refusing after acceptance.
			cs.getVarAt(0).setType(-1);
			((Button)cs.getCtrl(91004)).setText(Const.other_str[577]);
			
			// For type 1 only, a player who is in a team leaves it and the list of pending team
			// applications is cleared.
			if (Business.isInATeam() > 0 && nType == 1) {
				m_Business.leaveTeam(EntityManager.s_pUser.getID());
				EntityManager.s_teamAppliedMembers.removeAllElements();
			}
		}
		
	}
	/**
	 * Key 0 with type 1 sends action 6, the timeout or refuse case. Type 2 with a nonzero key
	 * sends action 13. Every other combination sends nothing, but the window still closes.
	 */
	public void arenaChRightCtrl(CustomScreen cs,int nKey)
	{
		byte action;
		int nType = cs.getVarAt(2).getData();
		if(nKey==0&&nType==1)
		{
			action = 6;
			PacketProcess.getInstance().createPacket(1530, new MyByte(action),new MyInteger(cs.getVarAt(3).getData()));
		}else if(nType==2&&nKey!=0)
		{
			action = 13;
			PacketProcess.getInstance().createPacket(1530, new MyByte(action),new MyInteger(cs.getVarAt(3).getData()));
		}
		CtrlManager.getInstance().closeCtrl(91);

	}
	/*********************************************************************************************
	 * 开始打架的时候，需要关闭的窗口
	 * @param cs 竞技场窗口
	 */
	public void intoBattleCloseArenaCh(CustomScreen cs)
	{
		if(cs!=null)
		{
			// Action 6 is sent only while the countdown is still running, that is, when the
			// challenge was not already answered.
			if(((MyLong)cs.getVarAt(0)).lData>0)
				PacketProcess.getInstance().createPacket(1530, new MyByte((byte)6));
			CtrlManager.getInstance().closeCtrl(91);
		}
	}

	/**********************************************窗口选项设置*************************************************************/
	public void OptionLeftCtrl(CustomScreen cs)
	{
		int focID = cs.getfocusedID();
		// For 120001, the battle skill index is reset to 0 before the shortcut item is added.
		if(focID==120003||focID==120004||focID==120001)
		{
			if(focID == 120001) {
				BattleScreen.battleSkillIndex = 0;
			}
			m_Business.addShortCutItem(cs, focID);
		}else if (focID==120002)
		{
			switch(cs.getVarAt(0).getData())
			{
			case 120003:
				//进入主城
				PacketProcess.getInstance().createPacket(1523, new MyByte((byte)4));
				break;
			case 120004://选择角色
				PacketProcess.getInstance().createPacket(1523, new MyByte((byte)9));
				break;
			default:
				break;
			}
			
		}else if (focID==120005)
		{
			int status = 0;
			Grid grid = (Grid)cs.getCtrl(120005);
			// Each grid row has 4 cells, so pos is the row. A selection of 22 gives pos 5, which
			// is bumped to 6, so row 5 is skipped for slot numbering. Quick game mode does not
			// apply this shift.
			int pos = grid.getSel()/4;	
			
			if(cs.getVarAt(0).getData()==120003) {
				//快速游戏
				PacketProcess.getInstance().createPacket(1523, new MyByte((byte)2));
				MyGameCanvas.setConnectNowTime(true, false);
				status = 1;
			}
			else if (pos>=5)
				pos=pos+1;
			m_Business.openShortCutSetWnd(null, status,pos);
		} else if (focID == 120011) {
			if (((Grid) cs.getCtrl(120011)).getSel() == 5) {
				m_skill = (byte) 0;
				setTipVisble(0);
				CustomScreen cs1 = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(cs1, 26006, (byte) 0, null);
			}else {
				updateAutoButton(cs, 120011, 120014);
			}
		} else if (cs.getfocusedID() == 120014) {
			int index = ((Grid) cs.getCtrl(120014)).getSel();
			// The grid has 3 columns. Any cell in the second row, indices 3 to 5, opens the skill
			// picker. Other cells toggle the auto buttons.
			if (index / 3 == 1) {
				m_skill = (byte) 1;
				setTipVisble(0);
				CustomScreen cs1 = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(cs1, 26006, (byte) 0, null);
			}else {
				updateAutoButton(cs, 120011, 120014);
			}
		}
		
	}
	
	/********************************************************************************************
	 * 账户充值打开界面
	 */
	public static Vector m_screenTempVec;
	public static String[] m_tempStringArray; 
	public void openAccountRe()
	{
		PacketProcess.getInstance().createPacket(1602, new MyByte((byte)4), new MyInteger(9),new MyInteger(10),new MyInteger(11),new MyInteger(12));
		PacketProcess.getInstance().createPacket(1602, new MyByte((byte)1), new MyInteger(14));
		
		CustomScreen cs = CtrlManager.getInstance().openCtrl(78);
		cs.getCtrl(78004).setMode(544, true);
		StringList list4 = (StringList)cs.getCtrl(78004);
		String[] menu={"神州行卡充值(推荐)","联通卡充值(推荐)","电信卡充值(推荐)","短信充值","wap充值","银行卡充值(推荐)"};
		// The list is first sized to fit all six entries so that every entry is added. It is then
		// resized to the real total height.
		list4.setWH(0,list4.getFontHeigh()*menu.length);
		list4.addStringArray(menu);
		list4.setWH(0,list4.getTotalHeight());
		
		cs.getCtrl(78010).setMode(67108864, false);
		cs.getCtrl(78017).setMode(67108864, false);
		Button labelBtn = (Button)cs.getCtrl(78011);
		
		labelBtn.setMode(67108864, false);
		labelBtn.txtColor = Const.colorValArray[3];
		labelBtn.setText(EntityManager.s_pUser.getName());
		
		accountReActive(cs);
		accReInitText19(cs);
	}
	
	public void accountReInit(CustomScreen cs,int nStatus)
	{
		if(cs==null||cs.getVarAt(0)==null)
			return;
		cs.getVarAt(0).setType(nStatus);
		// The status code in var 0 chooses the layout. 0 is the method menu. 1, 3 and 6 are card
		// entry with serial and password. 2 and 4 show text only. 5 is an amount picker.
		m_BusinessOne.correctChatWnd(cs,true);
		accountReActive(cs);
		accReInitText19(cs);
	}
	private void accountReActive(CustomScreen cs)
	{
		if(cs==null||cs.getVarAt(0)==null)
			return;
		ScreenBase sBase;
		String wndTitle = "账号充值";
		String[] temp ;
		int py = 30;
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			cs.activeCtrl(78004, true);
			cs.activeCtrl(78010);
			for(int i =0;i<8;i++)
				cs.disactiveCtrl(78011+i);
			// py is the y position under the last visible control. The 78019 text block is placed
			// there after the switch.
			py=cs.getCtrl(78004).py+cs.getCtrl(78004).height+4;
			((Button)cs.getCtrl(78010)).setText(Const.other_str[617]+"："
					);
			break;
		case 6:
		case 3:
		case 1:
			if(cs.getVarAt(0).getData() == 3)
			{
				wndTitle = "联通卡充值";
				temp = new String[]{"请输入联通卡序列号:","请输入联通卡密码:"};
			}else if(cs.getVarAt(0).getData()==1)
			{
				wndTitle = "神州行卡充值";
				temp = new String[]{"请输入神州行卡序列号:","请输入神州行卡密码:"};
			}else{
				// Status 6 falls through to this branch because it is neither 3 nor 1.
				wndTitle = "电信卡充值";
				temp = new String[]{"请输入电信卡序列号:","请输入电信卡密码:"};
			}
			((Button)cs.getCtrl(78012)).setText(temp[0]);
			((Button)cs.getCtrl(78014)).setText(temp[1]);
			cs.disactiveCtrl(78004);
			for(int i =0;i<9;i++)
				cs.activeCtrl(78010+i);
			cs.setFocusedId(78013);
			py = cs.getCtrl(78018).py+cs.getCtrl(78018).height+4;
			((Button)cs.getCtrl(78010)).setText(Const.other_str[616]);
			break;
		case 2:
		case 4:
			if(cs.getVarAt(0).getData()==2)
			{
				wndTitle = "银行卡充值";
			}else
			{
				wndTitle = "wap充值";
			}
			cs.setFocusedId(-1);
			cs.disactiveCtrl(78004);
			for(int i =0;i<8;i++)
				cs.disactiveCtrl(78010+i);
			break;
		case 5:
			cs.setWndCtrlActOnDis(78011, 1);
			cs.setWndCtrlActOnDis(78004, 0);
			py = setPosition16To18(cs,cs.getCtrl(78011),5);
			((Button)cs.getCtrl(78010)).setText(Const.other_str[616]);
			break;
		}
		cs.titleCtrl(wndTitle, Const.button_str[6], Const.button_str[1]);
		sBase = cs.getCtrl(78019);
		sBase.setPospx(0, py);

	}
	public int setPosition16To18(CustomScreen cs,ScreenBase sBaseUp,int status)
	{
		Button abtn = (Button)cs.getCtrl(78016);

		Button btn = (Button)cs.getCtrl(78017);
		abtn.setPospx(0, sBaseUp.py+sBaseUp.height+4);
		if(status==5)
		{
			cs.getVarAt(4).setType(0);
			abtn.setText("选择充值金额");
			btn.setText(m_tempStringArray[0]);
		}else{
			abtn.setText("选择卡面额");	
			btn.setText(50+Const.other_str[512]);
		}
		btn.setPospx(0, abtn.py);
		
		ScreenBase sBase = cs.getCtrl(78018);
		sBase.setPospx(0, abtn.py+abtn.height+4);
		// Each control is stacked 4 pixels below the one above it. The return value is the y
		// position for the next control.
		return sBase.py+sBase.height+4;
	}
	public int getAccMoney(CustomScreen cs)
	{
		String str=null;int num=0;
		if(cs==null||cs.getCtrl(78017)==null )
			return 0;
		str = ((Button)cs.getCtrl(78017)).getText();
		// The amount is recognised only by matching the button text against a fixed list of
		// denominations. Any other text returns 0.
		if (str.equals("") || str.equals(0+Const.other_str[512])) {
			num = 0;
		} else if (str.equals(10 + Const.other_str[512])) {
			num = 10;
		} else if (str.equals(20 + Const.other_str[512])) {
			num = 20;
		} else if (str.equals(30 + Const.other_str[512])) {
			num = 30;
		} else if (str.equals(50 + Const.other_str[512])) {
			num = 50;
		} else if (str.equals(100 + Const.other_str[512])) {
			num = 100;
		} else if (str.equals(500 + Const.other_str[512])) {
			num = 500;
		} else if (str.equals(300 + Const.other_str[512])) {
			num = 300;
		} 
		return num;
	}
	public void accReMenuCtrl(CustomScreen cs)
	{
		if(cs==null||cs.getCtrl(78017)==null)
			return;
		
		if(cs.getVarAt(0).getData()==5)
		{
			// In status 5, the selected menu index is stored in var 4 so that accReInitText19 can
			// show the matching description from m_screenTempVec.
			cs.getVarAt(4).setType(Engine.getInstance().getMenuSelIndex(0));
			accReInitText19(cs);
		}
		String str = Engine.getInstance().getMenuSelStr(10);
		if(cs.getfocusedID()==78016)
			((Button)cs.getCtrl(78017)).setText(str);

	}
	
	public void accReInitText19(CustomScreen cs)
	{
		if(cs==null||cs.getVarAt(0)==null)
			return ;
		
		TextEx list3 = (TextEx)cs.getCtrl(78019);
		list3.clean();
		String text ="*0"+"请选择适合您的充值方式";
		switch(cs.getVarAt(0).getData())
		{
		case 1:
			// Each status reads its description from a different var slot. Status 3 uses slot 6
			// and status 6 uses slot 5.
			text = cs.getVarAt(1).toString();
			break;
		case 2:
			text = cs.getVarAt(2).toString();
			break;
		case 3:
			text = cs.getVarAt(6).toString();
			break;
		case 4:
			text = cs.getVarAt(3).toString();
			break;
		case 5:
			MyDataType[] arr = (MyDataType[])m_screenTempVec.elementAt(cs.getVarAt(4).getData());
			text = arr[1].toString();
			break;
		case 6:
			text = cs.getVarAt(5).toString();
			break;
		}
		list3.addContent(text);
		list3.setWH(0,list3.getTotalHeight());
		 // The window height follows the bottom of the text block, minus 10 pixels.
		 cs.wnd_height = list3.py+list3.height-10;
		 
	}
}
