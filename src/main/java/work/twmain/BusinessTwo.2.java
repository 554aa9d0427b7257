package work.twmain;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.RMS;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.MapObject;
import work.gameobj.Skill;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.TextEx;

/**
 * Holds UI and auto-battle state for the team PK timer, level-up banner, race intro scroll, role
 * creation screen and auto-attack settings read from RMS.
 */
public class BusinessTwo {
	

	public Vector draw_SYN_About_StrArry;
		
	public MyDataType[] BattleInfo;

	public ImagePointer img;
	public ImagePointer img1;
	public ImagePointer imRoleAuto;
	public ImagePointer imPetAuto;
	
	public Grid levelGridBack;
	public int CreateStrPy=70;
	public TextEx textexWndTip;
	public TextEx leveluptextBack;//升级备份
	
	public long leveltime;// 状态消失
	public int m_TeamPK_Time;
	public long m_TeamPK_HeartTime;
	public static long m_offset_time;

	public int m_teamPK_mode;//组队PK模式 8:计时模式 0:none
	public TextEx PKLIstCont;
	public String team_pk_str;
	public String attRoleAuto;
	public String attPetAuto;
	public int[] m_Auto_skill;
	public StringBuffer sb;
	public int[] AutoButtonRole;
	public int[] AutoButtonPet;
	 
	public Vector tempChat; 
	
	public Business m_Business;
	public BusinessOne m_BusinessOne;
	public MyDataType[] levelUpdata;   
	
	public void drawTeamPKMainTip(Graphics g)
	{
		if(m_teamPK_mode > 0)
		{
			// Rebuilds the timer text at most once per second; between rebuilds the cached text is
			// drawn every frame.
			if(System.currentTimeMillis() - m_TeamPK_HeartTime >= 1000)
			{
				// Mode 8 counts up from m_TeamPK_Time; other modes count down and stop updating
				// once the result would go below zero, so the last shown value stays on screen.
				if(m_teamPK_mode == 8){
					// Example: m_TeamPK_Time 30 and 95000 ms since m_offset_time gives 30 + 95 =
					// 125 seconds.
					long temp = m_TeamPK_Time + (System.currentTimeMillis() - m_offset_time)/1000;
					PKsetString(temp);
				}else{
					long temp = m_TeamPK_Time - (System.currentTimeMillis() - m_offset_time)/1000;
					if(temp >= 0) PKsetString(temp);
				}
				m_TeamPK_HeartTime = System.currentTimeMillis();
			}
			Utils.drawSEMITransBK(g, PKLIstCont.px - 1, PKLIstCont.py, PKLIstCont.width + 2, PKLIstCont.height + 1, PKLIstCont.width + 2, 0);
			PKLIstCont.draw(g, false);
		}
	}
	
	/**
	 * Formats offTime as HH:MM:SS after team_pk_str; 3725 gives 01:02:05. Hours are not capped, so
	 * 100 hours prints as 100:00:00. Returns quietly if the text control has not been created.
	 */
	public void PKsetString(long offTime)
	{
		if(PKLIstCont == null)
			return;
		PKLIstCont.clean();
		StringBuffer temp = Utils.AppendStr(null, "");
		
		if(team_pk_str != null)
			Utils.AppendStr(temp, team_pk_str);
		
		// 格式 时:分:秒
		int hour =(int)offTime/3600;
		// hour is reused below for the minutes value.
		offTime= offTime%3600;
		if(hour<10) Utils.AppendStr(temp, "0");
		Utils.AppendStr(temp, hour);
		Utils.AppendStr(temp, ":");
		hour =(int)offTime/60;
		offTime= offTime%60;
		if(hour<10) Utils.AppendStr(temp, "0");
		Utils.AppendStr(temp, hour);
		Utils.AppendStr(temp, ":");
		if(offTime<10) Utils.AppendStr(temp, "0");
		Utils.AppendStr(temp, offTime);
		
		PKLIstCont.addContent(temp.toString());
		
		// Height is reset from the content plus 5 pixels of padding each time the text changes.
		PKLIstCont.setWH(0, PKLIstCont.getTotalHeight() + 5);
	}
	
	/**
	 * A negative newMode keeps the current mode and label and only makes sure the text control
	 * exists.
	 */
	public void team_pk_tip_init(int newMode)
	{
		if(newMode >= 0)
		{
			m_teamPK_mode = newMode;
			team_pk_str = null;
		}
		
		if(PKLIstCont == null){
			// Width fits six wide CJK glyphs plus 5 pixels; the box is then right-aligned at one
			// eighth of the screen height plus 8.
			PKLIstCont = new TextEx (Const.fontSmall.stringWidth("国")*6+5,100,1000,0,0);
			PKLIstCont.setPospx(MyGameCanvas.cw - PKLIstCont.width, (MyGameCanvas.ch >> 3) + 8);
		}
	}
	
	/**
	 * Dropping PKLIstCont stops drawTeamPKMainTip from drawing, because m_teamPK_mode is also set
	 * to 0.
	 */
	public void free_team_pk_tip()
	{
		m_teamPK_mode = 0;
		PKLIstCont = null;
		team_pk_str = null;
		m_TeamPK_Time = 0;
	}
	
	public void addShowMsg(String str, int chatType)
	{
		if(chatType == 1)
		{
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(20);
			if(cs != null)
			{
				tempChat = BusinessOne.getBusiness().m_PrivateMsg;
				// Loads one more line than the chat control holds now, so the new private message
				// is included.
				int size = ((TextEx)cs.getCtrl(20016)).getVectorSize() + 1;
				BusinessOne.getBusiness().chatLoad(20016, size, tempChat, cs);
			}
		}
	}
	
	public void drawLevelMessage(Graphics g){//升级动态信息
		// Not drawn while window 24 is on top; the banner still expires only when it is drawn.
		if(levelGridBack!=null&&	CtrlManager.getInstance().getTopWnd()!=24 ){
			
			// Flags 4 and 5 use a full-width box centred with a 3 pixel margin; otherwise the box
			// sits between offx1 and offx2.
			if(MyGameCanvas.flag==4||MyGameCanvas.flag==5)
				Utils.drawFillRect(g, (MyGameCanvas.cw>>1)-(MyGameCanvas.cw-6)/2, 5, MyGameCanvas.cw-6, leveluptextBack.height+levelGridBack.height, 0, Const.COLOR_WNDBK, Const.COLOR_Button_Focuse_OutTwo);
				else
					Utils.drawFillRect(g, MyGameCanvas.offx1+2, 5, MyGameCanvas.offx2- MyGameCanvas.offx1-4, leveluptextBack.height+levelGridBack.height, 0, Const.COLOR_WNDBK, Const.COLOR_Button_Focuse_OutTwo);
			
				
				levelGridBack.draw(g, false);
				leveluptextBack.draw(g, false);
				
				// The banner, its text and the stored level-up and battle data are all cleared 2
				// seconds after leveltime.
				if(System.currentTimeMillis()-leveltime>2000)
				{	cleanBattleData();
					
				}
				}

	}
	public void cleanBattleData()
	{
		levelGridBack=null;
		leveluptextBack=null;
		levelUpdata=null;
		
		BattleInfo=null;
	}
	public void setDrawPerson()
	{
		if(GameScreen.m_ShowType==4){
			// In show type 4, the index is hidden once more players are loaded than
			// MapObject.maxVisibalePlayers.
			if(EntityManager.s_OtherPlayerDB.size()>MapObject.maxVisibalePlayers){
				GameScreen.m_ShowIndex=false;
			}
			else{
				GameScreen.m_ShowIndex=true;
			}
		}
		}
	public void setAutoSkillName(){
		textexWndTip.clean();
		// The width is measured on the same string that is added, so the tip box fits it exactly.
		int length=Const.fontSmall.stringWidth("*6"+getBusiness().m_skillName[1]);
		textexWndTip.setWH(length, Const.fontSmall.getHeight());
		textexWndTip.setPospx((MyGameCanvas.cw>>1)-(length>>1), Const.fontSmall.getHeight()+320);
		textexWndTip.addString("*6"+getBusiness().m_skillName[1]);
	}
	public void updataRaceInfo(Graphics g,CustomScreen race){//种族Race信息
		if(race!=null){
			g.setColor(0x000000);
			if(race.getCtrl(10006).isVisible()){
				// Variable 5 equal to 3 selects the smaller layout's clip band and offset; any
				// other value uses the larger one.
				int maxY=(((MyInteger)race.getVarAt(5)).nData==3?82:168);
				int minY=((((MyInteger)race.getVarAt(5)).nData==3?24:44));
				int offesty=(((MyInteger)race.getVarAt(5)).nData==3?50:100);

				int StrPx=18;
				MyLong creatTime=((MyLong)race.getVarAt(6));
				// A zero creation time marks a fresh start: the timestamp is stored and the scroll
				// start depends on screen width.
				if(creatTime.lData==0){
					creatTime.lData=System.currentTimeMillis();
					CreateStrPy=(MyGameCanvas.cw<200?82:180);
				}
				
				g.setClip(race.px+StrPx, race.py-race.wnd_move+minY, 150, maxY-minY)	;
				
				for(int i=0;i<draw_SYN_About_StrArry.size();i++)
					g.drawString((String)draw_SYN_About_StrArry.elementAt(i), race.px+StrPx+10, race.py+CreateStrPy-offesty+i*Const.fontSmall.charWidth('国')-race.wnd_move, 0);
				// After a 500 ms delay the text scrolls up one pixel per call.
				if(System.currentTimeMillis()-creatTime.lData>500)
					CreateStrPy--;
				
				// Once the last line passes above the clip top, scrolling restarts from the bottom
				// of the band.
				if(CreateStrPy+draw_SYN_About_StrArry.size()*Const.fontSmall.getHeight()<minY)
				CreateStrPy=maxY;
			}
		}
	}
	
	public void setRaceInfo(CustomScreen race,int clickKey){
		Grid grid=(Grid) race.getCtrl(10007);//种族Race 职业选择格子
		final int curSel =grid.getSel();
		// Frame per clan index; variable 0 must stay within 0..7.
		int[] race_man={30,34,32,36,38,40,44,42};
		
		if(race.getfocusedID()==10007){
		// Grid cells come in rows of three; rows 0 to 2 redraw the role sprite and row 3 redraws
		// the pet sprite.
		switch(curSel/3){
		case 0:
		case 1:	
		case 2:	
		{
			int[] lookface;
			// Variable 2 chooses between the two look-face sets, and variable 1 (0..3) indexes
			// within the set.
			if((((MyInteger)race.getVarAt(2)).nData)==0){
				 lookface=new int[]{100411,100414,100413,100412};	
			}else{
				 lookface=new int[]{200421,200424,200423,200422};	
			}

			// Changing clan (row 0) resets variable 4 to 0.
			if(curSel/3==0)
				(((MyInteger)race.getVarAt(4))).nData=0;

			((Button)race.getCtrl(10022)).removeSpriteImage();
			((Button)race.getCtrl(10022)).createSpriteImage(lookface[(((MyInteger)race.getVarAt(1)).nData)], 0, 0, 0);
			if(((((MyInteger)race.getVarAt(2)).nData))!=0)
				Business.getBusiness().maxSprite(race,2);
			else
				Business.getBusiness().maxSprite(race,1);

			Button m_idResSpriteCtrl=	(Button)race.getCtrl(10022);
			m_idResSpriteCtrl.setFrame(race_man[(((MyInteger)race.getVarAt(0)).nData)]);
			m_idResSpriteCtrl.getSprite().setMaxArm(((MyInteger)race.getVarAt(0)).nData+1);
		}
		break;
		case 3:	{
			((Button)race.getCtrl(10023)).removeSpriteImage();
			Button m_pet=(Button)race.getCtrl(10023);
			int[] pization={310501,310701,310601};
			m_pet.createSpriteImage(pization[(((MyInteger)race.getVarAt(3)).nData)], 0, 0, 0);
		}	
		}
		}
	}
	public void setCreatRole(CustomScreen creatrole,int clickKey){
		int[] clan=new int[]{4,5,6,7,8,9,10,11};
		int[] race={0,1,2,3};
		int[] sex={17,19};
		int[] pet={18,20,21};

		final int curSel =((Grid) creatrole.getCtrl(10007)).getSel();
		final int i;
		i = curSel / 3;
		
		if(creatrole.getfocusedID()==10016){
			if (creatrole.getCtrl(10016).isVisible()&&(clickKey==Const.KEY_VALUE[6] ||clickKey==Const.KEY_VALUE[1])) {
				Vector currentVector =(Vector)creatrole._getVarAt(9);
			
				int index=((Grid) creatrole.getCtrl(10016)).getSel()/2;
				MyDataType[] login=(MyDataType[])currentVector.elementAt(index);
					
				// One line or fewer logs in directly; more lines open a menu of line names first.
				if(login[3].getData()<=1){
					m_Business.longinGame(creatrole);
					Engine.getInstance().tcpAccountPoster.start();
				}
				else if(login[3].getData()>1){
					Business.getBusiness().MaxLine=(byte) login[3].getData();
					String[] meun=new String[login[3].getData()];
					// Menu names exist for nine lines only, so a count above 9 would run past this
					// table.
					String[] str={"一","二","三","四","五","六","七","八","九"};
					
					for(int j=0;j<login[3].getData();j++){
						meun[j]=str[j]+"线";
					}
					Engine.getInstance().createMenu(-1, -1, 1, 34, 0, meun, 67108864, creatrole);
					
				}
				
				}
		}
		else if(creatrole.getfocusedID()==10006&&(clickKey==Const.KEY_VALUE[6] )){
			InputForm.displayable(Const.other_str[375], 10, 1, ((Edit)creatrole.getCtrl(10006)).getString().toString(),creatrole);
			
		}
		else if (clickKey==Const.KEY_VALUE[6] ||clickKey==Const.KEY_VALUE[1]){
			if(creatrole.getCtrl(10006)!=null&& creatrole.getCtrl(10006).isVisible() ){
				
			 if(creatrole.getfocusedID()!=10024){
				String str= ((Edit)creatrole.getCtrl(10006)).getString().toString();
				
				if(creatrole.getfocusedID()==10032){//随机名称
					MyDataType[] dataTypes={new MyShort((short)1083),new MyByte((byte)0),new MyByte((byte)(sex[creatrole.getVarAt(2).getData()]))};
					m_Business.sendRandNameAction(dataTypes);
					creatrole.setFocusedId(10006);
				}
				else if(str.indexOf("+")!=-1){
					CtrlManager.getInstance().MessageBox("名字不能含加号", 2000);
				}
				else{
					// An empty name on the name field opens the edit box instead of registering.
					if(str.equals("")&&creatrole.getfocusedID()==10006)
						CtrlManager.getInstance().EditBox(Const.other_str[188], "", CtrlManager.getInstance().idWndtoidCtrl(10)+1, ( CtrlManager.getInstance().idWndtoidCtrl(10)+101) , false, creatrole,null);
					else if(clickKey==Const.KEY_VALUE[1]){
						m_Business.reguster(creatrole);
						return;
					}
				}
			}
			}
			else if(creatrole.getfocusedID()==10024){
				m_Business.setLoginRole(creatrole);
				
				// Three role slots per page; the chosen slot picks the entry in m_LoginRole.
				int index=((Grid) creatrole.getCtrl(10024)).getSel()%3;
				MyDataType[] login=	((MyDataType[])m_BusinessOne.m_LoginRole.elementAt(index));
				String[] meun=(login[2].getData()==0?new String[]{"创建人物",Const.button_str[1]}:new String[]{"登入","删除人物",Const.button_str[1]});
				Engine.getInstance().createMenu(-1, -1, 1, 34, 0, meun, 67108864, creatrole);
				return;
			}
		}
		if(creatrole.getfocusedID()==10024 &&(clickKey==Const.KEY_VALUE[2] ||clickKey==Const.KEY_VALUE[3])){
			m_Business.setLoginRole(creatrole);
		}
			
		if(creatrole.getfocusedID()==10007){
			// The left key, or confirming the first cell of a row, steps the value back; the right
			// key or the third cell steps it forward. Keys 4 and 5 do neither.
			if(clickKey==Const.KEY_VALUE[2]||(curSel%3==0&&clickKey!=Const.KEY_VALUE[4]&&clickKey!=Const.KEY_VALUE[5])){
				(((MyInteger)creatrole.getVarAt(i))).nData--;
				// Stepping wraps around: clan 0..7, race 0..3, sex 0..1, pet 0..2.
				if((((MyInteger)creatrole.getVarAt(i))).nData<0){
					if(i==0)
						creatrole.setVarAt(0, new MyInteger(7));
					else if(i==1)
						creatrole.setVarAt(1, new MyInteger(3));
					else if(i==2)
						creatrole.setVarAt(2, new MyInteger(1));
					else if(i==3)
						creatrole.setVarAt(3, new MyInteger(2));
				}
				if(i==0){
					// A clan change restarts the race intro scroll and asks the server for that
					// clan's info using a 1-based id.
					creatrole.setVarAt(6, new MyLong(0));
					PacketProcess.getInstance().createPacket(1602,new MyByte((byte)1),new MyInteger((creatrole.getVarAt(0)).getData()+1));
				}
			}else 
			if(clickKey==Const.KEY_VALUE[3]||(curSel%3==2&&clickKey!=Const.KEY_VALUE[4]&&clickKey!=Const.KEY_VALUE[5])){
				(((MyInteger)creatrole.getVarAt(i))).nData++;
				switch (i) {
				case 0:
					creatrole.setVarAt(6, new MyLong(0));
					if((((MyInteger)creatrole.getVarAt(0))).nData>7)
						creatrole.setVarAt(0, new MyInteger(0));
					PacketProcess.getInstance().createPacket(1602,new MyByte((byte)1),new MyInteger((creatrole.getVarAt(0)).getData()+1));
					break;
				case 1:
					if((((MyInteger)creatrole.getVarAt(1))).nData>3)
						creatrole.setVarAt(1, new MyInteger(0));
					break;
				case 2:
					if((((MyInteger)creatrole.getVarAt(2))).nData>1)
						creatrole.setVarAt(2, new MyInteger(0));
					break;
				case 3:
					if((((MyInteger)creatrole.getVarAt(3))).nData>2)
						creatrole.setVarAt(3, new MyInteger(0));
					break;
				default:
					break;
				}
			}
		
			// Rebuilds only the middle cell (i*3+1) of the changed row, with the label for the
			// current value.
			Button btn = new Button(Const.player_attr[ new int[]{clan[(((MyInteger)creatrole.getVarAt(0)).nData)],race[(((MyInteger)creatrole.getVarAt(1)).nData)],sex[(((MyInteger)creatrole.getVarAt(2)).nData)],pet[(((MyInteger)creatrole.getVarAt(3)).nData)]} [i]], Const.colorValArray[4], 0);
			((Grid) creatrole.getCtrl(10007)).setGridObj(btn, i * 3 + 1);
		}
	}
	
	public void readAutoAttackFormRms(){//读取自动打怪信息
		String RoleRms=RMS.loadRms("PET_OL_AutoAttackSet", 1);
		String RoleSkillRms=RMS.loadRms("PET_OL_AutoAttackSet", 2);
		String PetSkillRms=RMS.loadRms("PET_OL_AutoAttackSet", 3);
		  
		if(RoleRms!=null&&!RoleRms.equals("")){
			
			String[] role=Utils.splitString(RoleRms, "|");
			// Saved settings from another user are deleted and not applied.
			if(Integer.parseInt(role[0])!= EntityManager.s_pUser.getID()){
				RMS.deleteData("PET_OL_AutoAttackSet");
				return ;
			}
			// Record layout: user id, four role flags, three pet flags, then the capture flag as
			// "true" or "false".
			int counter=1;
			AutoButtonRole[0]=Integer.parseInt(role[counter++]);
			AutoButtonRole[1]=Integer.parseInt(role[counter++]);
			AutoButtonRole[2]=Integer.parseInt(role[counter++]);
			AutoButtonRole[3]=Integer.parseInt(role[counter++]);
			
			AutoButtonPet[0]=Integer.parseInt(role[counter++]);
			AutoButtonPet[1]=Integer.parseInt(role[counter++]);
			AutoButtonPet[2]=Integer.parseInt(role[counter++]);
			
			if(role[counter++].equals("false"))
				GameScreen.m_AountBatt_CAPTURE=false;
			else
				GameScreen.m_AountBatt_CAPTURE=true;
			
			// Flag 0 has priority over flag 2 when both are set.
			if(AutoButtonRole[0]==1)
				setAutoSkill(0, 0, 1, true);
			else 
				if(AutoButtonRole[2]==1)
					setAutoSkill(0, 0, 2, true);
		
			if(AutoButtonPet[0]==1)
				setAutoSkill(0, 0, 1, false);
			else 
				if(AutoButtonPet[2]==1)
					setAutoSkill(0, 0, 2, false);
			
			}
		
		if(RoleSkillRms!=null&&!RoleSkillRms.equals("")){
			String[]roleSkill=Utils.splitString(RoleSkillRms, "|");
		
			// Skill records hold name|arg1|arg2|type image index|skill type; they are applied only
			// when flag 1 is set.
			img=Skill.getSkillTypeImageIndex(Integer.parseInt(roleSkill[3]));
			if(AutoButtonRole[1]==1){
				attRoleAuto=roleSkill[0];
				imRoleAuto=img;
				GameScreen.m_AountBattSkillTyep=Integer.parseInt(roleSkill[4]);
				setAutoSkill(Integer.parseInt(roleSkill[1]),Integer.parseInt(roleSkill[2]), 99, true);
				m_Auto_skill[2]=(99);
			}
		}
		if(PetSkillRms!=null&&!PetSkillRms.equals("")){
			String[]PetSkill=Utils.splitString(PetSkillRms, "|");
			img1=Skill.getSkillTypeImageIndex(Integer.parseInt(PetSkill[3]));
				if(AutoButtonPet[1]==1){
					attPetAuto=PetSkill[0];
					imPetAuto=img1;
			setAutoSkill(Integer.parseInt(PetSkill[1]),Integer.parseInt(PetSkill[2]), 99, false);
		}}
	}

}
