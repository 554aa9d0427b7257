package work.twmain;
import base.utils.MyDataType;
import base.utils.RMS;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import work.api.ImagePointer;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.OtherPlayer;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;
import work.wnds.BattleScreen;

public class BusinessTwo {
	private static BusinessTwo bs;
	public Business m_Business;
	public Vector m_skillWeaponmagic;
	public Vector m_skillequipmagic ;
	public int[] m_Auto_skill ;
	public int[] m_petAuto_skill ;
	public byte m_skill;
	
	public int[] AutoButtonRole;
	public int[] AutoButtonPet;
	public ImagePointer imRoleAuto;
	public ImagePointer imPetAuto;
	public String attRoleAuto;
	public String attPetAuto;
	//保存战斗自动施放的配置
	//flag 不为 null 时直接写入 flag
	//flag 为 null 且 type = 1 时，按当前自动按钮状态生成记录：uid|角色按钮状态|...|宠物按钮状态|...|是否自动捕捉
	public void saveAutoAttackToRms(int type,String flag){
		String str = flag;
		if(flag == null){
			if(type ==1){
				for(int i=0;i<AutoButtonRole.length;i++){
					// Assumes AutoButtonRole has at least one entry; if empty, str stays null
					// before the pet values are appended.
					if(i==0){
						str = new StringBuilder().append(EntityManager.s_pUser.getID()).append("|").
						append(AutoButtonRole[i]).append("|").toString();
					}else{
						str +=new StringBuilder().append(AutoButtonRole[i]).append("|").toString();
					}
				}
				
				for(int i=0;i<AutoButtonPet.length;i++){
					if(i<AutoButtonPet.length-1){
						str +=new StringBuilder().append(AutoButtonPet[i]).append("|").toString();
					}else{
						str +=new StringBuilder().append(AutoButtonPet[i]).append("|").append(GameScreen.m_AountBatt_CAPTURE).toString();
					}
				}
			}
		}
		try {
			RMS.saveRms("PET_OL_AutoAttackSet",type,str);
		} catch (Exception e) {
			System.out.println("写入RMS失败");
		}
	}
	//初始化自动战斗按钮
	public void setInitAutoButtonWnd(CustomScreen cs){
		// Screen ids in the 120000 range use the 1200xx grids, every other screen the 1070xx ones.
		Grid grid = (Grid)cs.getCtrl(cs.id / 1000 == 120 ? 120011: 107003);
		Grid grid_t = (Grid)cs.getCtrl(cs.id / 1000 == 120 ? 120014: 107006);
		cs.wnd_height = grid_t.py+grid_t.height - 20;
		int[] str = { 92, 93, 36, 94
		};
		// 21 cells: the first 12 fill the role grid (4 rows of 3), the rest the pet grid (3 rows).
		// Column 1 holds the label, column 2 the fixed text, column 0 the on/off mark.
		for (int i = 0; i < 21; i++) {
			Button b = new Button("--", work.api.Const.colorValArray[9], 0);
			if (i < 12) {
				grid.setGridObj(b, i);
				if(i%3==1){
					b.setText(work.api.Const.button_str[str[i / 3]]);
					// Cell 4 and cell 16 are the middle column of row 1, the chosen-skill row;
					// they show the remembered skill icon and name when set.
					if(attRoleAuto!=null&& i == 4){
						b.setImage(imRoleAuto);
						b.setText(attRoleAuto);
					}
				}
			} else {
				grid_t.setGridObj(b, i - 12);
				if((i-12)%3==1){
					b.setText(work.api.Const.button_str[str[(i-12) / 3]]);
					if(i==16 && attPetAuto!=null){
						b.setImage(imPetAuto);
						b.setText(attPetAuto);
					}
				}
			}
			if (i % 3 == 2) {
				b.setText(work.api.Const.button_str[95]);
				b.txtColor = work.api.Const.colorValArray[4];
			}
		}
		ImagePointer img = new ImagePointer(5650000);
		for (int j = 0; j < AutoButtonRole.length; j++) {
			// Row 3 of the role grid is the capture toggle; its mark follows the capture flag, not
			// only the stored state.
			if (AutoButtonRole[j] == 1 || j == 3 && GameScreen.m_AountBatt_CAPTURE) {
				Button b = new Button("", 0, 0);
				b.setImage(img);
				grid.setGridObj(b, j * 3);
			}
		}
		for (int j = 0; j < AutoButtonPet.length; j++) {
			if (AutoButtonPet[j] == 1) {
				Button b = new Button("", 0, 0);
				b.setImage(img);
				grid_t.setGridObj(b, j * 3);
			}
		}
	}
	
	public int cont;
	public StringBuffer sb;
	//添加技能
	//uiId是需要添加技能的表格UI Id,type是技能类型(0主动技能,1装备魔法技能,2武器魔法技能)，bp是对应的单位
	public void loadBattleSkill(CustomScreen cs,int uiId,byte type,BattlePlayer bp){
		int cont = 0;
		if(m_skill == 0){
			if (type == 0){//主动技能
				cont = EntityManager.m_skillLearnLook.size();
			}else if (type == 1){//装备魔法技能
				cont = m_skillequipmagic.size();
			}else if(type == 2){//武器魔法技能
				cont = m_skillWeaponmagic.size();
			}
		}else {
			cont = EntityManager.m_eudemonSkillVec.size();
		}
		Grid strList = (Grid)cs.getCtrl(uiId);
		strList.clear();
		int indexCont=0;
		MyDataType[] skill = null;
		for(int i = 0;i<cont;i++){
			if(m_skill == 0){
				if (type == 0){//主动技能
					skill = (MyDataType[])EntityManager.m_skillLearnLook.elementAt(i);
				}else if (type == 1){//装备魔法技能
					skill = (MyDataType[])m_skillequipmagic.elementAt(i);
				}else if(type == 2){//武器魔法技能
					skill = (MyDataType[])m_skillWeaponmagic.elementAt(i);
				}
			}else{
				skill = (MyDataType[])EntityManager.m_eudemonSkillVec.elementAt(i);
			}		
			// First pass only counts entries to size the arrays: field 7 above zero and not 20,
			// and field 9 equal to zero.
			if(skill[7].getData()>0&&skill[7].getData()!=20&&skill[9].getData()==0){
				indexCont++;
			}
		}
		// With no matching skill the grid is left cleared and nothing is laid out.
		if(indexCont>0){
		String[] skillList = new String[indexCont];	
		ImagePointer[] listImg = new ImagePointer[indexCont];
		int[] coloe = new int[indexCont];
		ImagePointer [] listImg2 =  new ImagePointer[indexCont];
		int index = 0;
		boolean bpcol = false;
		if(bp!=null){
			bpcol = bp.getState(100);
		}
		for(int i = 0;i<cont;i++){
			if(m_skill == 0){
				if (type == 0){//主动技能
					skill = (MyDataType[])EntityManager.m_skillLearnLook.elementAt(i);
				}else if (type == 1){//装备魔法技能
					skill = (MyDataType[])m_skillequipmagic.elementAt(i);
				}else if(type == 2){//武器魔法技能
					skill = (MyDataType[])m_skillWeaponmagic.elementAt(i);
				}
			}else{
				skill = (MyDataType[])EntityManager.m_eudemonSkillVec.elementAt(i);
			}			
			if(EntityManager.m_shortCutDB_battle.size() > 0){
				// Shortcut entries hold the skill id after addHightNum with 9, times ten; the
				// shortcut slot j picks the second icon.
				int SkillID = m_Business.addHightNum(skill[1].getData(), 9)*10;
				for(int j=0; j<EntityManager.m_shortCutDB_battle.size(); ++j)
				{
					if((((MyDataType[])(EntityManager.m_shortCutDB_battle.elementAt(j)))[0]).getData()
							== SkillID)
					{
						listImg2[index] = new ImagePointer(5880912, j);
						
						break;
					}
				}
			}
			// Same filter as the counting pass; both loops must stay in step or skillList, coloe
			// and listImg overrun or leave null slots.
			if(skill[7].getData()>0&&skill[7].getData()!=20&&skill[9].getData()==0){
				skillList[index] = skill[0].toString();
				coloe[index] = strList.txtColor;
				int num = skill[6].getData()/10;
				int Dtype = skill[6].getData()%10;
				int uncont = BattleScreen.getMagicPopedom(skill[1].getData());
				if(skill[5].getData()==0){//消耗MP
					// Red when MP is short: Dtype 2 compares the flat cost num with current MP
					// (param 12); Dtype 4 treats num as per-mille of max MP (param 13), e.g. num
					// 150 with max 2000 costs 300.
					if(Dtype==2&&num>EntityManager.s_pUser.getIntParamAt(12)||
							Dtype==4&&EntityManager.s_pUser.getIntParamAt(13)*num/1000>EntityManager.s_pUser.getIntParamAt(12)){
						coloe[index] = 11053224;
					}
				}else if(skill[5].getData()==1){//消耗HP
					// HP check mirrors the MP one: Dtype 4 is per-mille of max HP (param 11),
					// Dtype 2 a flat amount against current HP (param 10).
					if(Dtype==4&&EntityManager.s_pUser.getIntParamAt(11)*num/1000>EntityManager.s_pUser.getIntParamAt(10)){
						coloe[index] = 11053224;
					}else if(Dtype==2&&num>EntityManager.s_pUser.getIntParamAt(10)){
						coloe[index] = 11053224;
					}
					if(skill[1].getData()==111081){
						// Skill 111081 is also greyed while current HP is below half of max HP, on
						// top of the cost check above.
						if(EntityManager.s_pUser.getIntParamAt(10)<EntityManager.s_pUser.getIntParamAt(11)/2){
							coloe[index] = 11053224;
						}
					}
				}else if(skill[5].getData()==2){//消耗SP
					// SP has a fixed maximum of 150, so a per-mille cost is num*150/1000; num 200
					// needs 30 SP.
					if(Dtype==2&&num>EntityManager.s_pUser.getShortParamAt(14)||
							Dtype==4&&num*150/1000>EntityManager.s_pUser.getShortParamAt(14)){
						coloe[index] = 11053224;
					}					
				}
				if(uncont>0){
					coloe[index] = 11053224;
				}
				listImg[index] = work.gameobj.Skill.getSkillTypeImageIndex(skill[4].getData());
				// Bit 0 of field 11 recolours the entry unless the unit passed in has state 100;
				// with bp null bpcol stays false, so the bit always applies.
				if((skill[11].getData()&0x01)!=0 && !bpcol){
					coloe[index] = work.api.Const.colorValArray[10];
				}
				index++;				
			}
		}
		// Pads the grid to whole rows of three; 7 skills give 9 cells, 6 give 6.
		if(skillList.length%3!=0)//三列
			strList.tensileGridAmount((skillList.length/3+1)*3  );		
		else
			strList.tensileGridAmount((skillList.length/3)*3);
		// Type 2 always gets 9 cells and puts each skill at i*3, one per row in the first column,
		// so more than three entries run past the grid.
		if(type==2)
			strList.tensileGridAmount(9)  ;	
		strList.setPospx((MyGameCanvas.cw>>1)-(MyGameCanvas.cw-16)/2, MyGameCanvas.ch-strList.height-50);
		
		for(int i = 0;i<skillList.length;i++){
			// A colour of 0 means no rule above set one and strList.txtColor was also 0, so the
			// default list colour is used.
			if(coloe[i]== 0 ){
				coloe[i] = work.api.Const.colorValArray[0];
			}
			Button bt =new Button(skillList[i],coloe[i],0);
			if(type!=2)
				strList.setGridObj(bt, i);
			else 
				strList.setGridObj(bt, i*3);
		}
		
		BattleScreen bs =  (BattleScreen)CtrlManager.getInstance().QueryCustomScreen(24);
		if(bs!=null){
			bs.getCtrl(24004).setPospx(5,
					bs.getCtrl(24050).py-
					((TextEx)bs.getCtrl(24004)).getTotalHeight()-5);
		}
		}
	}


	//设置技能文本
	public void setSkillAttr(CustomScreen cs,byte type){
		MyDataType [] md = getSkill(cs, type);
		if(md!=null){
		StringBuffer sb = new StringBuffer();
		// Strips every '-' from field 6's text before it is shown.
		for(int i = 0;i<md[6].toString().length();i++){
			char chr = md[6].toString().charAt(i);
			if(chr!='-')
				sb.append(chr);
		}
		setSkillInfo(cs,md,sb);
		}
	}
	
	//设置需要显示的技能属性，在setSkillAttr()方法中调用
	public void setSkillInfo(CustomScreen cs,MyDataType[] data,StringBuffer sb){
		int NowSp=0;
		int MaxSp=0;
		BattleScreen bs = (BattleScreen)CtrlManager.getInstance().QueryCustomScreen(24);
		if(bs!=null){
			bs.activeCtrl(24055);
			TextEx text = ((TextEx)bs.getCtrl(24055));
			text.setMode(2, true);
			text.clean();
			text.addContent("技能:"+data[0].toString()+"_");

			int type = data[5].getData();
			int num = data[6].getData()/10;
			int Dtype = data[6].getData()%10;
			String[] str1 = {"回复　  ","消耗　  ","回复总","消耗总"};
			String[] str2 ={"MP","HP","SP"};
			int NowMP,MaxMp,NowHp,MaxHp;
			if(getBusiness().m_skill==0){
				NowMP = EntityManager.s_pUser.getIntParamAt(12);
				MaxMp = EntityManager.s_pUser.getIntParamAt(13);
				NowHp = EntityManager.s_pUser.getIntParamAt(10);
				MaxHp = EntityManager.s_pUser.getIntParamAt(11);
				NowSp = EntityManager.s_pUser.getShortParamAt(14);
				// Pets have no SP, so for them the SP line reads 0/0.
				MaxSp = 150;
			}else{
				NowHp = EntityManager.m_fightEudemonInfo[0].getData();
				MaxHp = EntityManager.m_fightEudemonInfo[1].getData();
				NowMP = EntityManager.m_fightEudemonInfo[2].getData();
				MaxMp = EntityManager.m_fightEudemonInfo[3].getData();
			}
			
				
			String[] str3 = {"当前MP   "+NowMP +"/"+MaxMp,"当前HP   "+NowHp +"/"+MaxHp,"当前SP   "+NowSp +"/"+MaxSp};

			// For percentage types num is in per-mille, so num/10 is the shown percent: 150 shows
			// as 15%. Dtype values outside 1 to 4 fall back to the "消耗" wording.
			if(Dtype==3||Dtype==4){//按百分比
				text.addContent(str1[Dtype-1]+str2[type]+"的"+num/10+"%_"+str3[type]);
			}else if(Dtype==1||Dtype==2){
				text.addContent(str1[Dtype-1]+num+str2[type]+"_"+str3[type]);
			}else{
				text.addContent(str1[1]+num+str2[type]+"_"+str3[type]);
			}	
			int cont = BattleScreen.getMagicPopedom(data[1].getData());
			if(cont>0){
				text.addContent("冷却："+cont);
			}

			text.setWH(MyGameCanvas.cw,text.getTotalHeight()+10);
		}
	}
	public void setAutoSkill(int skill0,int skill1,int skill2,boolean isplayer){
		if(isplayer){
			m_Auto_skill = new int[3];
			m_Auto_skill[0] = skill0;
			m_Auto_skill[1] = skill1;
			m_Auto_skill[2] = skill2;
		}else{
			m_petAuto_skill = new int[3];
			m_petAuto_skill[0] = skill0;
			m_petAuto_skill[1] = skill1;
			m_petAuto_skill[2] = skill2;
		}
	}
	//根据选中的格子更新自动战斗按钮的状态，并保存配置
	/*
	 * cs			:自动战斗按钮所在的窗口
	 * bid0，bid1	：此cs中角色和宠物按钮表格的id
	 */
	public void updateAutoButton(CustomScreen cs,int bid0,int bid1){
		if(cs.focusedCtrl.id == bid0){
			m_skill = 0;
			// When no saved setting exists and none is set yet, the role defaults to auto skill
			// value 1 in the third slot.
			if(RMS.loadRms("PET_OL_AutoAttackSet", 1)==null){
				if(m_Auto_skill == null){
					int[] is = new int[3];
					is[2] = 1;
					m_Auto_skill = is;
				}
			}
			int index = ((Grid)cs.getCtrl(bid0)).getSel();
			// Row 1 opens the skill list instead of toggling; rows 0 and 2 set the auto action to
			// 1 or 2, and row 3 flips capture.
			if(index/3==1){
				setTipVisble(0);
				CustomScreen uncs = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(uncs,26006,(byte)0, null);
			}else if(index/3==0){
				setAutoSkill(0, 0, 1,true);
				getBusiness().m_skillName = null;
			}else if(index/3==2){
				setAutoSkill(0, 0, 2,true);
			} else if (index / 3 == 3)
			{
				GameScreen.m_AountBatt_CAPTURE = !GameScreen.m_AountBatt_CAPTURE;
			}
			for(int i=0;i<AutoButtonRole.length;i++){
				//选中第1或第3行时，熄灭其余亮着的按钮（捕捉按钮除外）；
				//捕捉关闭时，熄灭第4个按钮
				if(AutoButtonRole[i]==1&&(index/3==0||index/3==2)&&i!=3||i == 3 && !GameScreen.m_AountBatt_CAPTURE){
					AutoButtonRole[i] = 0;
					
					Button b = new Button("--", work.api.Const.colorValArray[9], 0);
					((Grid)cs.getCtrl(bid0)).setGridObj(b, i*3);
				}
			}
			//选中的按钮原本是灭的（第1或第3行），或捕捉已打开时，点亮选中的按钮
			if((AutoButtonRole[index/3]==0&&index/3!=1&&(index/3==0||index/3==2))||index / 3 == 3 && GameScreen.m_AountBatt_CAPTURE){
				AutoButtonRole[index/3] = 1;
				Button b = new Button("", 0, 0);
				b.setImage(new ImagePointer(5650000));
				((Grid)cs.getCtrl(bid0)).setGridObj(b, index/3*3);
			}
		
		}else if(cs.focusedCtrl.id == bid1){
			int index = ((Grid)cs.getCtrl(bid1)).getSel();
			m_skill = 1;//宠物
			if(index/3==1){
				setTipVisble(0);
				CustomScreen uncs = CtrlManager.getInstance().openCtrl(26);
				loadBattleSkill(uncs,26006,(byte)0, null);
			}else if(index/3==0){
				setAutoSkill(0, 0, 1,false);
			}else if(index/3==2){
				setAutoSkill(0, 0, 2,false);
			} 
			for(int i=0;i<AutoButtonPet.length;i++){
				//选中第1或第3行时，熄灭宠物亮着的按钮
				if(AutoButtonPet[i]==1&&index/3!=1&&(index/3==0||index/3==2)){
					AutoButtonPet[i] = 0;
					Button b = new Button("--", work.api.Const.colorValArray[9], 0);
					((Grid)cs.getCtrl(bid1)).setGridObj(b, i*3);
				}
			}
			//选中的按钮原本是灭的（第1或第3行）时，点亮选中的按钮
			if((AutoButtonPet[index/3]==0&&index/3!=1&&(index/3==0||index/3==2))){
				AutoButtonPet[index/3] = 1;
				Button b = new Button("", 0, 0);
				b.setImage(new ImagePointer(5650000));
				((Grid)cs.getCtrl(bid1)).setGridObj(b, index/3*3);
			}
		}
		
		// Always saved after any click, even one on neither grid.
		saveAutoAttackToRms(1,null);
	}
	public static void setOtherPlayerNameColor(OtherPlayer oPlayer) {
		if (oPlayer != null) {
			int otherSYN_ID = oPlayer.getIntParamAt(23);

			int[] t_color = new int[2];
			t_color[1] = 6;

			User user = EntityManager.s_pUser;
			oPlayer.SYN_Type = 0;
			// Same guild takes priority over ally or enemy lists; a guild id of 0 never counts as
			// a match.
			if (otherSYN_ID != 0 && otherSYN_ID == user.get_SYN_ID()) {

				if (resetNameColor(oPlayer, user, t_color, true)) {
					t_color[0] = 6;
					t_color[1] = 3;
				} else {
					// When resetNameColor sets a colour, only bit 0x40 of SYN_Type survives, which
					// clears any value set just above.
					oPlayer.SYN_Type &= 0x40;
				}
			} else {
				if (otherSYN_ID != 0 && user.get_SYN_ID() != 0) {
					int []  enemyID = {user.getIntParamAt(23),
							user.getIntParamAt(24),
							user.getIntParamAt(25),
							user.getIntParamAt(26),
							user.getIntParamAt(27)};

					int []  allyID = {user.getIntParamAt(28),
							user.getIntParamAt(29),
							user.getIntParamAt(30),
							user.getIntParamAt(31),
							user.getIntParamAt(32)};
					
					boolean isTrue = false;
					
					// Params 28 to 32 are the ally list and are checked before the enemy list in
					// params 23 to 27.
					for(int j = allyID.length - 1; j >= 0; --j)
					{
						if(allyID[j] != otherSYN_ID)
							continue;
						
						oPlayer.SYN_Type = 1;
						isTrue = true;
						if (resetNameColor(oPlayer, user, t_color, false)) {
							t_color[0] = 0;
							t_color[1] = 3;
						} else {
							oPlayer.SYN_Type &= 0x40;
						}
						break;
					}
					
					if(!isTrue)
					{
						for(int j = enemyID.length - 1; j >= 0; --j)
						{
							if(enemyID[j] != otherSYN_ID)
								continue;
							
							oPlayer.SYN_Type = 2;
							isTrue = true;
							if (resetNameColor(oPlayer, user, t_color, false)) {
								oPlayer.setNameColor(work.api.Const.colorValArray[0],
										work.api.Const.colorValArray[2]);
								oPlayer.set_SYN_Color(work.api.Const.colorValArray[0],
										work.api.Const.colorValArray[2]);
								
								// -1 stops the common colour step below, since the enemy colours
								// were already set with a second value.
								t_color[0] = -1;
							} else {
								oPlayer.SYN_Type &= 0x40;
							}
							break;
						}
						
						if(!isTrue)
						{
							resetNameColor(oPlayer, user, t_color, false);
						}
					}				
				} else {
					resetNameColor(oPlayer, user, t_color, false);
				}
			}

			if (t_color[0] > -1) {
				oPlayer.setNameColor(
						work.api.Const.colorValArray[t_color[0]], 0);
				oPlayer.set_SYN_Color(
						work.api.Const.colorValArray[t_color[1]], 0);
			}
			MapObject.set_PK_nameColor(oPlayer);
		}
	}
	
	/**
	 * Returns true only when the map lacks flag 0x04000000 and the user has no battle group;
	 * otherwise it writes colour index 4 (same side) or 2 (other side) into both slots.
	 */
	private static boolean resetNameColor(OtherPlayer oPlayer, User user, int[] t_color, boolean isSYN) {
		boolean unknow = false;

		if( (MapEx.getInstance().m_Type&0x04000000) != 0 )
		{
			if(isSYN)
			{
				t_color[0] = 4;
				t_color[1] = 4;
			}
			else
			{
				t_color[0] = 2;
				t_color[1] = 2;
			}			
		}
		else
		{
			if (user.getBattleGroupFlag() > 0) {
				if (user.getBattleGroupFlag() != oPlayer.getBattleGroupFlag()) {
					t_color[0] = 2;
					t_color[1] = 2;
				} else {
					t_color[0] = 4;
					t_color[1] = 4;
				}
			} else {
				unknow = true;
			}
		}
		

		return unknow;
	}

	public void flushOtherNmaeColor() {
		int cont = EntityManager.s_OtherPlayerDB.size();
		for (int k = 0; k < cont; k++) {
			setOtherPlayerNameColor((OtherPlayer) EntityManager.s_OtherPlayerDB
					.elementAt(k));
		}
	}
	
	/**
	 * 处理玩家自身的仙盟等级称号
	 */
	public void resolve_user_SYN_rank()
	{
		CustomScreen syncs = CtrlManager.getInstance().QueryCustomScreen(92);
		if(syncs != null){
			// The title is only updated while screen 92 is in state 0 or 1.
			if(syncs.getVarAt(0).getData() < 2){
				setSynRankTitle(syncs, 0);
			}
		}
	}
	
	public void setLoginTempo(){

		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(61);
		if(cs!=null){
			MyGameCanvas.loadPercent = 100;
		}
	}
}
