package work.twmain;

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
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;
import work.ui.TextEx;

public class BusinessTwo
{
	public int cont;
	public BusinessOne m_BusinessOne;
	public StringBuffer sb;
	public Vector m_proTaskItemVec;
	public Vector m_arenaDesVec;

	private void synRankCreatePacket(CustomScreen cs)
	{
		MyGameCanvas.setConnectNowTime(true, false);
		// Var 0 selects the request. Cases 0 and 1 send the same packet, and cases 4 and 5 share
		// packet 1177 with different subcodes. Any other value sends nothing, although the connect
		// time has already been set.
		switch(cs.getVarAt(0).getData())
		{
		case 0:
		case 1:
			PacketProcess.getInstance().createPacket(1604, new MyShort((short)27), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 2:
			PacketProcess.getInstance().createPacket(1136, new MyByte((byte)5), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 3:
			PacketProcess.getInstance().createPacket(1175, new MyByte((byte)4), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 4:
			PacketProcess.getInstance().createPacket(1177, new MyShort((short)1), cs.getVarAt(2), cs.getVarAt(3));
			break;
		case 5:
			PacketProcess.getInstance().createPacket(1177, new MyShort((short)3), cs.getVarAt(2), cs.getVarAt(3));
			break;
		}
	}
	//设置联盟战的查询
	public void synWarInit(CustomScreen cs, int status, String synName, int synID)
	{
		if(cs == null)
			cs = CtrlManager.getInstance().openCtrl(134);
		cs.getVarAt(0).setType(status);
		String title = "";
		switch(status)
		{
		case 1:
		case 5:
			if(status == 5)
			{
				title = "\u57ce\u5e02\u6218\u4e89";
				cs.getVarAt(2).setType(synID);
			}
			else
				title = "\u5e94\u6218\u63d0\u793a";
			// Statuses 1 and 5 hide 134004 to 134013 and keep only the list 134014 active.
			// Statuses 2 to 4 also hide 134014.
			for(int i=134004; i<134014; i++)
				cs.disactiveCtrl(i);
			cs.activeCtrl(134014, true);
			cs.getCtrl(134014).setMode(67108896, true);
			break;
		case 2:
		case 3:
		case 4:
			if(status == 3)
				title = "\u57ce\u5e02\u4fe1\u606f";
			else if(status == 4)
				title = "\u57ce\u5e02\u6218\u4e89";
			else
				title = "\u5e2e\u6218\u4fe1\u606f";
			for(int i=134004; i<=134014; i++)
				cs.disactiveCtrl(i);
			cs.setFocusedId(-1);
			break;
		}
		cs.titleCtrl(title, Const.button_str[6], Const.button_str[1]);
		synWarInitText3(cs,status);
	}
	//控件重新排列
	public void synWarInitText3(CustomScreen cs, int status)
	{
		TextEx infoText = (TextEx)cs.getCtrl(134003);
		int offID;
		switch(status)
		{
		case 1:
		case 5:
			offID = 134014;
			break;

		case 2:
		case 3:
		case 4:
			offID = 134003;
			break;

		default:
			cs.getCtrl(134004).setMode(262144, false);
			offID = 134013;
			break;
		}
		if(status == 0)
		{
			// Only status 0 shifts controls 134004 to 134013 down by the amount the text has
			// grown. This must happen before setWH changes infoText.height, or the offset would be
			// zero.
			int off  = infoText.getTotalHeight()-infoText.height;
			for(int i=134004; i<134014; i++)
				cs.getCtrl(i).py += off;
		}
		infoText.setWH(0, infoText.getTotalHeight());
		ScreenBase ctrl = cs.getCtrl(offID);
		if(status == 1 || status == 5)
			ctrl.setPospx(0, infoText.py+infoText.height);
		// The window height ends at the bottom of offID's control, minus 10.
		cs.wnd_height=ctrl.py+ctrl.height-10;
	}
	//窗体左键处理
	public void synWarLeftCtrl(CustomScreen cs)
	{
		StringBuffer sb;
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			for(int i=0; i<7; i++)
			{
				int data = ((Edit )cs.getCtrl(i+134007)).getNumString();
				// Field 0 must be within 0..24, every field must be non-negative, and field 1 must
				// be at least 100. The first failing field shows a message and stops the send.
				if(i == 0 && (data<0 || data>24))
				{
					CtrlManager.getInstance().MessageBox("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u65f6\u6570\uff01", 1000L);
					return;
				}
				if(data < 0)
				{
					CtrlManager.getInstance().MessageBox("\u8bf7\u8f93\u5165\u6b63\u786e\u7684"+Const.button_str[i+133], 1000L);
					return;
				}
				if(i == 1 && data < 100)
				{
					CtrlManager.getInstance().MessageBox("\u5e2e\u6d3e\u5ba3\u6218\u6700\u5c0f\u8d4c\u91d1\u4e3a100\u4e07\uff01", 1000L);
					return;
				}
			}
			sb = Utils.AppendStr(null, "*0\u4f60\u786e\u5b9a\u5411*2");
			Utils.AppendStr(sb, (cs.getVarAt(1)).toString());
			Utils.AppendStr(sb, "*0\u5e2e\u53d1\u9001\u5ba3\u6218\u4e66\u5417?");
			// Each confirm box carries the window's control id plus 1, 2 or 3, so that the answer
			// can be routed to the right action.
			CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(134)+1, -1, false, cs, null);
			break;

		case 1:
			if(cs.getfocusedID() == 134014)
				CtrlManager.getInstance().EditBox("\u4f60\u662f\u5426\u786e\u5b9a*2"+((StringList)cs.getCtrl(134014)).getVaildPosIndex(0) + " *0?", "", CtrlManager.getInstance().idWndtoidCtrl(134) + 2 , -1, false, cs,null);
			break;

		case 2:
			// An empty name in var 1 closes the window instead of asking for confirmation.
			if(!(cs.getVarAt(1)).toString().equals(""))
				CtrlManager.getInstance().EditBox("\u4f60\u662f\u5426\u786e\u5b9a\u63a5\u53d7*2"+(cs.getVarAt(1)).toString()+"*0\u5e2e\u7684\u6311\u6218?", "", CtrlManager.getInstance().idWndtoidCtrl(134) + 3 , -1, false, cs, null);
			else
				CtrlManager.getInstance().closeCtrl(134);
			break;

		case 5:
			PacketProcess.getInstance().createPacket(1177, new MyShort((short)8), cs.getVarAt(2));
			CtrlManager.getInstance().closeCtrl(134);
			break;
		}
	}
	//设置新手教程的状态
	public static int saveTutorMode(int newMode, int mode)
	{
		// Clears every bit set in mode from the current tutor mode, then sets the bits of newMode.
		// Example: current 0b1011, mode 0b0011, newMode 0b0001 gives 0b1000|0b0001 = 0b1001.
		return (~mode&GameScreen.m_tutor_mode)|newMode;
	}
	//整形的金币换成字符串的金币
	private String intToString(int data)
	{
		// The value is in hundredths, so 1234 becomes "12.34"; the zero pad below turns 1205 into
		// "12.05" rather than "12.5".
		StringBuffer sb = Utils.AppendStr(null, data/100);
		Utils.AppendStr(sb, ".");
		// For negative input the remainder is negative and also below 10, so a "0" is added before
		// a signed remainder.
		if(data%100 < 10)
			Utils.AppendStr(sb, "0");
		Utils.AppendStr(sb, data%100);
		Utils.AppendStr(sb, Const.other_str[281]);
		return sb.toString();
	}
	//任务初始化
	public void profressionTaskInit(CustomScreen cs)
	{
		if(cs == null)
			return;
		((Grid)cs.getCtrl(64005)).tensileGridAmount(Business.getBagAmount(1));//设置格子数量
		profressionTaskLoadItem(64005, cs);//任务物品赋值
		m_BusinessOne.setBagItemName(cs, m_proTaskItemVec, 64005, 64004, false,true);
		setProTaskWndPosY(cs);//窗体位置设置
	}
	//任务物品增加
	private void profressionTaskLoadItem(int ctrlid, CustomScreen cs)
	{
		int itTypeID = cs.getVarAt(0).getData();//掉落物品ID
		int itTypeID_six = cs.getVarAt(1).getData();//装备中物品ID 
		// With both type IDs zero the grid is left unchanged, including any items already in it.
		if(itTypeID == 0 && itTypeID_six == 0)
			return;
		((Grid)cs.getCtrl(ctrlid)).clear();
		int cont = EntityManager.itemDB.size();//获取装备表大小
		if(cont > 0)
		{
			ItemEx it = null;
			for (int i = 0; i < cont; i++)
			{
				it = (ItemEx)EntityManager.itemDB.elementAt(i);
				if(it != null)
				{
					if(it.itemTypeID == itTypeID)//掉落物品在第一个
						m_proTaskItemVec.insertElementAt(it,0);
					else if(it.itemTypeID == itTypeID_six)//装备中物品在第二个
						m_proTaskItemVec.addElement(it);
				}
			}
			// cont is reused for the vector size, which also counts entries left from earlier
			// calls, so the grid may receive more objects than this pass found.
			cont = m_proTaskItemVec.size();
			Button b = null;
			for (int i = 0; i < cont; i++)
			{
				it = (ItemEx)m_proTaskItemVec.elementAt(i);
				b =new Button("", 0,0);
				b.setItemQuality(it);
				((Grid)cs.getCtrl(ctrlid)).setGridObj(b,i);
			}
		}
	}
	private void setProTaskWndPosY(CustomScreen cs)
	{
		// The window height is the grid height plus the header height plus 54 pixels of frame.
		// wnd_height below takes 56 from this.
		cs.setWH(0,cs.getCtrl(64005).height+cs.getCtrl(64003).height+54);
		if(cs.height < MyGameCanvas.ch)
			cs.py = (short)(MyGameCanvas.ch - cs.height>>1);
		else
			cs.py = 0;
		// Both header controls sit 26 pixels below the window top. The grid is placed after them
		// because its position depends on the header's height.
		cs.getCtrl(64003).setPospx(0, cs.py+26);
		cs.getCtrl(64004).setPospx(0, cs.py+26);
		cs.getCtrl(64005).setPospx(0, cs.getCtrl(64003).py+cs.getCtrl(64003).height);
		cs.wnd_height=cs.height-56;
	}
	
	//左键处理
	public void profressionLeftCtrl(CustomScreen cs)
	{
		if(cs == null || cs.getCtrl(64005) == null)
			return;
		if(cs.getfocusedID() == 64005)
		{
			ItemEx it = m_BusinessOne.setBagItemName(cs, m_proTaskItemVec, 64005, 64004, true,true);
			if(it != null)
			{
				String[] menu = {Const.button_str[2], Const.button_str[112]};
				int sel = -1;
				Engine.getInstance().createMenu(sel, -1, 1, 40, 0, menu,67108864,cs);
			}
		}	
	}
	//菜单回调
	public void pTaskMenuCommand(CustomScreen cs)
	{
		String menuStr = Engine.getInstance().getMenuSelStr(10);
		// Reads the selected bag item again. If nothing is selected, it is null and it.ID fails on
		// either menu branch.
		ItemEx it = m_BusinessOne.setBagItemName(cs, m_proTaskItemVec, 64005, 64004, true,true);
		if(menuStr.equals(Const.button_str[2]))
			PacketProcess.getInstance().createPacket(1032, new MyByte((byte) 1), new MyInteger(it.ID));
		else if(menuStr.equals(Const.button_str[112]))
		{
			PacketProcess.getInstance().createPacket(1403, new MyShort((short)17), new MyInteger(m_BusinessOne.m_SmsData[1].getData()), 
					new MyInteger(it.ID), new MyInteger (it.itemTypeID), new MyInteger(m_BusinessOne.m_SmsData[4].getData()),
					new MyByte((byte)m_BusinessOne.m_SmsData[5].getData()), new MyInteger(m_BusinessOne.m_SmsData[6].getData()), 
					new MyByte((byte)m_BusinessOne.m_SmsData[7].getData()), new MyByte((byte)m_BusinessOne.m_SmsData[8].getData()));
			// The SMS data is dropped once it has been sent. Choosing this entry again before the
			// data is set again would fail on the null array.
			m_BusinessOne.m_SmsData = null;
			CtrlManager.getInstance().closeCtrl(64);
		}
	}
	//竞技场信息
	public void openArenaDes(int playerId, byte status)
	{
		CustomScreen cs = CtrlManager.getInstance().openCtrl(65);
		cs.setVarAt(0, new MyByte(status));
		arenaDesInit(cs);
	}
	//竞技场信息界面初始化
	public void arenaDesInit(CustomScreen cs)
	{
		arenaDesActiveCtrl(cs);	
		arenaDesLoadBaseInfo(cs); //赋值			
		arenaDesInitText10(cs);
		arenaDesWndHeight(cs); //重新设置窗体的高度
	}
	//根据情况（是否显示详细信息）打开控件
	public void arenaDesActiveCtrl(CustomScreen cs)
	{
		if(cs == null|| cs.getCtrl(65003)==null)
			return;
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			if(cs.getfocusedID()==65003)
			{
				switch(((StringList )cs.getCtrl(65003)).getSel())
				{
				case 0:
					cs.setWndCtrlActOnDis(65007,1);
					break;
				case 1:
					cs.setWndCtrlActOnDis(65007,0);
					break;
				default:
					break;
				}
			}
			break;
		case 1:
			cs.setWndCtrlActOnDis(65006,0);
			cs.setFocusedId(65003);
			break;
		default:
			break;
		}
	}
	//赋值自己自身的信息
	public void arenaDesLoadBaseInfo(CustomScreen cs)
	{	
		if(cs == null || m_arenaDesVec.size() == 0)
			return;
		Button imageBtn = (Button) cs.getCtrl(65004);
		int touXiangHei = 0;
		if(cs.getVarAt(0).getData() == 0)
		{
			// Index 7 is used only in mode 0. Indexes 2 to 8 must always be present.
			int time = ((MyDataType)m_arenaDesVec.elementAt(7)).getData(); //距下一次PK时间			
			arenaDesReSetButton8(cs,time); //设置自己头像下方的单秒	
			touXiangHei = 1;
		}
		imageBtn.createSpriteImage(((MyDataType)m_arenaDesVec.elementAt(3)).getData(), 0, touXiangHei, 0);
		imageBtn.px+=10;
		String sep = "\uff1a*0";
		TextEx infoText = (TextEx) cs.getCtrl(65005);
		infoText.clean();
		StringBuffer sb = Utils.AppendStr(null, Const.other_str[6]);
		Utils.AppendStr(sb, "*0");
		Utils.AppendStr(sb, ((MyString)m_arenaDesVec.elementAt(2)).getString()); //名字
		infoText.addString(sb.toString());
		sb = Utils.AppendStr(null, "*9");
		Utils.AppendStr(sb, Const.text_str[172]);
		Utils.AppendStr(sb, sep);
		Utils.AppendStr(sb, ((MyDataType)m_arenaDesVec.elementAt(5)).getData());
		infoText.addString(sb.toString());
		sb = Utils.AppendStr(null, "*9");
		Utils.AppendStr(sb, Const.text_str[173]);
		Utils.AppendStr(sb, sep);
		Utils.AppendStr(sb, ((MyDataType)m_arenaDesVec.elementAt(6)).getData());
		infoText.addString(sb.toString());
		//排名
		int rank = ((MyDataType)m_arenaDesVec.elementAt(4)).getData();
		String strRank = Integer.toString(rank);
		// Ranks outside 1..1000 show a fixed text instead of the number.
		if(rank < 1 || rank > 1000)
			strRank = Const.other_str[380];
		sb = Utils.AppendStr(null, "*9");
		Utils.AppendStr(sb, Const.text_str[174]);
		Utils.AppendStr(sb, sep);
		Utils.AppendStr(sb, strRank);
		infoText.addString(sb.toString()); 
			
		infoText.setWH(0, infoText.getTotalHeight());//重新设置高度
		cs.setWndCtrlPos(infoText.id);//这个控件的坐标重新设置
	}
	/**
	 * 自动pk单秒更新
	 * @param cs
	 * @param time
	 */
	public void arenaDesReSetButton8(CustomScreen cs,int time)
	{
		String text8,text9;
		if(time == -1)
		{
			// A time of -1 stores -1 as the last tick time.
			cs.setVarAt(1, new MyLong(-1L));
			text8 = Const.other_str[381] + Const.text_str[176];
			text9 = Const.text_str[176];	
		}
		else
		{
			cs.setVarAt(1, new MyLong(System.currentTimeMillis()));
			text8 = Const.other_str[382] + time + Const.other_str[383];
			text9 = Const.text_str[177];
		}
		((Button)cs.getCtrl(65008)).setText(text8);
		((Button)cs.getCtrl(65008)).txtColor = Const.colorValArray[0];
		((Button)cs.getCtrl(65009)).setText(text9);
		((Button)cs.getCtrl(65009)).txtColor = Const.colorValArray[9];
	}
	//赛季赛的信息赋值
	public void arenaDesInitText10(CustomScreen cs)
	{
		if(cs == null || cs.getCtrl(65010)==null || m_arenaDesVec.size() ==0)
				return;
		TextEx rankText = (TextEx) cs.getCtrl(65010);		
		rankText.clean();			
		switch(((StringList )cs.getCtrl(65003)).getSel())
		{
			case 0:
				// A season value splits into hundreds and remainder, so 1203 is shown as 12, a
				// separator, then 3. The remainder has no zero padding.
				int curSeaSon = ((MyDataType)m_arenaDesVec.elementAt(8)).getData();
				StringBuffer sb = Utils.AppendStr(null, curSeaSon/100);
				Utils.AppendStr(sb, Const.other_str[384]); 
				Utils.AppendStr(sb, curSeaSon%100);
				Utils.AppendStr(sb, Const.other_str[385]);
				rankText.addString(sb.toString()); 
				//赛季赛信息
				byte size = 10;
				for(int i=0; i<size; i++)
				{
					sb = Utils.AppendStr(null, "*9");
					Utils.AppendStr(sb, Const.text_str[i+178]);
					Utils.AppendStr(sb, "："+"*0");
					// The ten season values come from indexes 9 to 18, and their labels from
					// text_str 178 to 187.
					Utils.AppendStr(sb, ((MyDataType)m_arenaDesVec.elementAt(i+9)).getData());
					rankText.addString(sb.toString()); 
				}
				break;
			case 1:
				// Index 19 holds the record count, and records start at index 20. Each record
				// needs at least three values: season, and two values read from indexes 1 and 2.
				int recordSize = ((MyByte)m_arenaDesVec.elementAt(19)).bData;
				MyDataType[] tempDB;
				for(int i=0; i<recordSize; i++)
				{
					tempDB= ((MyDataType[])m_arenaDesVec.elementAt(20+i));
					int season = tempDB[0].getData();
					sb = Utils.AppendStr(null, season/100);
					Utils.AppendStr(sb, Const.other_str[384]); 
					Utils.AppendStr(sb, season%100);
					Utils.AppendStr(sb, Const.other_str[385]);
					rankText.addString(sb.toString()); 
					//赛季赛
					sb = Utils.AppendStr(null, "*9");
					Utils.AppendStr(sb, Const.text_str[188]);
					Utils.AppendStr(sb, "："+"*0");
					Utils.AppendStr(sb, tempDB[1].getData());
					rankText.addString(sb.toString()); 
					sb = Utils.AppendStr(null, "*9");
					Utils.AppendStr(sb, Const.text_str[189]);
					Utils.AppendStr(sb, "："+"*0");
					Utils.AppendStr(sb, tempDB[2].getData());
					rankText.addString(sb.toString()); 
				}
				break;
		}	
		rankText.setWH(0, rankText.getTotalHeight());//重新设置高度
	}
	public void arenaDesWndHeight(CustomScreen cs)
	{
		if(cs == null || cs.getCtrl(65010)==null)
		return;
		switch(cs.getVarAt(0).getData())
		{
		case 0:
			// In mode 0 the season text goes 5 pixels below control 65009. In mode 1 it goes 10
			// pixels below the info text. Other modes leave it where it is.
			cs.getCtrl(65010).setPospx(0, cs.getCtrl(65009).py+cs.getCtrl(65009).height+5);
			break;
		case 1:
			cs.getCtrl(65010).setPospx(0, cs.getCtrl(65005).py+cs.getCtrl(65005).height+10);
			break;
		}			
		cs.wnd_height = cs.getCtrl(65010).py+cs.getCtrl(65010).height-10;
	}
	//自动pk时间
	public void updateArenaButton8(CustomScreen cs)
	{
		// A counter of -1 stops the updates.
		if(cs == null || cs.getCtrl(65008)==null || ((Button )cs.getCtrl(65008)).m_SaveAs==-1)
			return;
		long curTime = ((MyLong)cs.getVarAt(1)).lData;//上次更新时间
		// This updates only after more than 1000 ms have passed. The counter grows by one for each
		// tick seen, not by the time that has passed, so a late frame still adds only 1.
		if(System.currentTimeMillis() - curTime>1000) //每一秒更新一次
		{
			cs.setVarAt(1, new MyLong(System.currentTimeMillis()));
			((Button )cs.getCtrl(65008)).m_SaveAs++; 
			StringBuffer sb = Utils.AppendStr(null, Const.other_str[382]);
			Utils.AppendStr(sb,((Button )cs.getCtrl(65008)).m_SaveAs);
			Utils.AppendStr(sb, Const.other_str[383]);
			((Button)cs.getCtrl(65008)).setText(sb.toString());
		}
	}
	//左键响应
	public void arenaListLeftCtrl(CustomScreen cs)
	{
	}
	//竞技场PK次数
	public void openArenaCh(int nType, int nId)
	{
		CustomScreen cs = CtrlManager.getInstance().openCtrl(91);
		cs.setVarAt(2, new MyInteger(nType));
		cs.setVarAt(3, new MyInteger(nId));
		arenaChInit(cs,nType);
	}
}
