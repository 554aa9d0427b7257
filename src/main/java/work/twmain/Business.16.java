/*
 * Runs the login and role-selection screens and a side panel of player and pet actions, turning
 * server packets into grid controls and focused controls into outgoing request packets.
 * Server-list packets fill var slot 9 of a CustomScreen, and hideRoleCtrl then rebuilds that
 * screen in one of three modes: server list, class choice or role choice. Role choice reads the
 * three entries of m_BusinessOne.m_LoginRole through setLoginRole to fill the character grid and
 * the detail grid. The lazily built static sprite m_Effect and the five-slot useradd buffer keep
 * state between calls. Network setup comes first: sendUpdate_A sends only after resetNet finds a
 * saved net setting.
 */
package work.twmain;

import base.draw.ISpriteEx;
import base.utils.HttpTest;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.MyString;
import base.utils.Packet;
import base.utils.RMS;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.io.IOException;
import java.util.Vector;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.Pet;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.ScreenBase;

public class Business {
    /**
     * hideRoleCtrl mode 1 calls maxSprite through this static reference, so it must be non-null
     * before that mode runs.
     */
    private static Business bs;

 
    /**
     * Created once, on the first setLoginRole call, with action 2 set to repeat, and reused on
     * every later call.
     */
    public static ISpriteEx m_Effect;

    /**
     * Set to the pet id in the first cell of grid 8021 when control 8023 is activated, just before
     * the 1127 request goes out.
     */
    public int currentPetId;

    public Vector data;
    
    public BusinessOne m_BusinessOne;
    
    public Engine m_Engine;
    
    /**
     * Pending point additions: all five go into the 1128 packet, but only indices 0 to 3 are added
     * to local data, and playerLeftCtrl zeroes all five after sending.
     */
    public short[] useradd = new short[5];
    
    /**
     * Returns an id kept in RMS; the first call derives it from the clock and stores it as text,
     * and later calls parse the stored text. If the save throws, BaoID stays 0 because the
     * assignment comes after the save.
     */
    private int getBaoUserID()
    {
    	int BaoID=0;
    	String strRms = RMS.loadRms("PET_OL_FengBaoID", 1);
    	if(strRms == null)
    	{
    		try
    		{
    			// The modulo keeps the value below 100,000,000 so it fits an int, e.g. a clock of
    			// 1234567890123 gives 67890123.
    			long time = System.currentTimeMillis() % 100000000L;
    			RMS.saveRms("PET_OL_FengBaoID", 1, time + "");
    			BaoID = (int) time;
    		}
    		catch(Exception e)
    		{
    		}
    	}
    	else
    	{
    		BaoID = Integer.parseInt(strRms);
    	}
    	
    	return BaoID;
    }
    
    
    /**
     * Returns true when no net setting is stored, after starting an HttpTest probe and showing a
     * five-second wait message; returns false when a setting exists so the caller may go on.
     */
    public boolean resetNet()
    {
    	boolean isReset = true;
    	String net = RMS.loadRms("PET_OL_NetSet_NEW", 1);
    	if(null == net)
    	{
    		MyGameCanvas.setConnectNowTime(false, true);
    		CtrlManager.getInstance().MessageBox("正在为你配置网络，第一次登陆比较慢，请稍等！", 5000);
    		HttpTest ht = new HttpTest();
			ht.start(true);
    	}
    	else
    	{
    		isReset = false;
    	}
    	
    	return isReset;
    }
    
    
    /**
     * Builds packet 1504 from a zero byte, the client string and the int 330, passes its bytes to
     * exec_A and then starts tcpAccountPoster; nothing is sent while resetNet is still
     * configuring.
     */
    public void sendUpdate_A()
    {
    	if(!resetNet())
    	{
			Packet packet = new Packet();
			packet.init(1504);
			packet.writeByte((byte) 0);
			packet.writeString(m_Engine.getClientStr());
			packet.writeInt(330);
	
			m_Engine.exec_A(packet.toByteArray());
			m_Engine.tcpAccountPoster.start();
    	}
    }
    
    
    
//login-----------------------------------------登陆-------------------
    public void processLoginServerList(PacketProcess pPacketProcess, CustomScreen cs) throws IOException
    {
        // The count sits at param 0 and the entries start at param 1. hideRoleCtrl later reads
        // each element of slot 9 as a MyDataType array, with the name at 0 and the state at 2.
        byte ucAmount = pPacketProcess.getByteParamAt(0);
        // A fresh Vector goes into slot 9 so a repeated list does not mix with the old one.
        cs.setVarAt(9, new Vector());
        Utils.insertArrayToVector(ucAmount, 4, 1, pPacketProcess.m_vecPacket, (Vector)cs._getVarAt(9));
        
        hideRoleCtrl((byte)0, cs);
    }
    public void processLoginServerListCmd(PacketProcess pPacketProcess, CustomScreen cs) throws IOException
    {
    	// The count sits at param 1 in WAP mode and at param 2 otherwise; ++nOff starts the
    	// entries just after it, e.g. count at 2 and entries from 3.
    	int nOff = 1;
    	if (!Engine.bIsWap)
    	{
    		nOff = 2;
    	}
        byte ucAmount = pPacketProcess.getByteParamAt(nOff);
        cs.setVarAt(9, new Vector());
        Utils.insertArrayToVector(ucAmount, 4, ++nOff, pPacketProcess.m_vecPacket, (Vector)cs._getVarAt(9));
        
        hideRoleCtrl((byte)0, cs);
    }
    
    
    
    /**
     * 角色登陆界面相关设置
     * hide: 0 选服, 1 选择职业, 2 选择登陆角色
     */
    public void hideRoleCtrl(byte hide, CustomScreen cs){
        
        int i, j;
        
    	MyGameCanvas.setConnectNowTime(false, false);
    	// The scroll offset is reset to 0 before any mode moves it again.
    	CustomScreen.moveCtrlPy(cs, 0);
    	
        if(hide == 0) //选服
        {
	        cs.titleCtrl(Const.other_str[401], Const.button_str[6], Const.button_str[1]);
            Vector vec = (Vector)cs._getVarAt(9);
            if(vec != null)
            {
	            // The state value data[2] indexes both this array and color, so it must be 0 to 3;
	            // any other value throws ArrayIndexOutOfBoundsException.
	            final String lstate[] = {"( 维护 )", "( 良好 )", "( 繁忙 )", "( 爆满 )"};
	            
	        	Grid grid = ((Grid)cs.getCtrl(10016));
	        	grid.setCurSel(0);
				// Two cells per server: server i takes cell 2i for its name and cell 2i+1 for its
				// state.
				grid.tensileGridAmount(vec.size() * 2);
				
	        	grid = ((Grid)cs.getCtrl(10016));
	        	
	        	cs.wnd_height = grid.height + 20;
	
				final byte color[] = {10, 3, 6, 2};
				
				//上次登陆服务器号
				grid.setMode(260, true);
				String[] info;
				// In the saved login record, info[3] is used as the last server index, info[7] as
				// its name and info[8], when present, as the role name.
				info=Utils.getRmsStrArr("PET_OL_Login_NEW", 1, 0);
				if(info != null)
				{
					try 
					{
						// Preselects the saved index only when it is below the server count (cells
						// / 2), at 25 per row; e.g. index 20 with ch 320 gives 500 - 320 = 180 >
						// 0, so the offset is 180 + 160 = 340.
						if(Integer.parseInt(info[3]) < grid.getGridZize() / 2)
						{
							grid.setCurSel(Integer.parseInt(info[3]) * 2);
							if(Integer.parseInt(info[3]) * 25 - MyGameCanvas.ch > 0)
								CustomScreen.moveCtrlPy(cs, Integer.parseInt(info[3]) * 25 - MyGameCanvas.ch + (MyGameCanvas.ch >> 1));//move to the center of screen
						}
					}
					catch (Exception e) 
					{
						// A non-numeric field lands here and leaves selection at cell 0.
						e.printStackTrace();
					}
					
				}
	            for(i = 0; i < vec.size(); i++) //加入服务器列表
	            {
	            	MyDataType[] data = (MyDataType[])vec.elementAt(i);
	                
	                // 服务器名
	                Button b = new Button(data[0].toString(), grid.getGridArryWidth(0), grid.getGridArryHight(0), 0, 0);
	                b.setMode(67108864, false);
	                b.setMode(4096, true);
	                b.txtColor = Const.colorValArray[9];
	                grid.setGridObj(b, i * 2);
	                
	                //服务器状态
	                b = new Button(lstate[data[2].getData()], Const.colorValArray[color[data[2].getData()]], 0);
	                grid.setGridObj(b, i * 2 + 1);
	                
	                // A name match overrides the index preselection and scrolls by i*25 - ch/2,
	                // e.g. i 20 and ch 320 give 340.
	                if(info!=null&&info.length>7)
	                if(info[7].equals(data[0].toString()))
	                {
	    				if((i * 25 - MyGameCanvas.ch) > 0)
	    					CustomScreen.moveCtrlPy(cs, (i * 25 - (MyGameCanvas.ch >> 1)));
	    				grid.setCurSel(i * 2);
	    				//保存当前登录角色
	    				String name = " ";
	    				if(info.length >= 9)
	    					name = info[8];
	    				// Rewrites the record with the current position i as the index, so the
	    				// stored index follows list order; fields 4 and 5 must parse as ints, and
	    				// the name is " " when the record has fewer than nine fields.
	    				Utils.saveMyCharacterRms(info[1], info[2], i, Integer.parseInt(info[4]), Integer.parseInt(info[5]), 2, info[6], info[7],name);
	                }
	            }
            }
            // The server list takes focus while name input 10001 and control 10020 are disabled.
            cs.activeCtrl(10016);
            cs.setFocusedId(10016);//activate the list
            cs.setWndCtrlActOnDis(10001, 0);//deactivate the input name
            cs.setWndCtrlActOnDis(10020, 0);
        }
        else if(hide == 1)
        {
        	cs.titleCtrl(Const.other_str[402], Const.other_str[403], Const.button_str[1]);

	        cs.setWndCtrlActOnDis(10001, 1);
	        cs.setWndCtrlActOnDis(10016, 0);
	        cs.setWndCtrlActOnDis(10020, 1);
	        cs.setFocusedId(10007);
            
	        CustomScreen.moveCtrlPy(cs, 0);
	        //修改具体选定的职业的类型
	        j = cs.getVarAt(0).getData(); //取得角色的职业
	        
	        int[] race_man = {30, 34, 32, 36, 38, 40, 44, 42};
	        
	        Button b = (Button)(cs.getCtrl(10022));
	        b.setFrame(race_man[j]);   
	        ((Button)(cs.getCtrl(10022))).getSprite().setMaxArm(j + 1);
	        // The male table is always used here, because sex is passed as 1.
	        bs.maxSprite(cs, 1);
        
	        //选择的职业
	        PacketProcess.getInstance().createPacket(1602, new MyByte((byte)1), new MyInteger(j + 1));
        }
        else if(hide == 2)
        {
        	cs.titleCtrl("角色选择", Const.button_str[0], Const.button_str[1]);
        	
	        cs.setWndCtrlActOnDis(10001, 0);
	        cs.setWndCtrlActOnDis(10020, 0);

	        // Three placeholder buttons fill the role grid; setLoginRole then replaces those of
	        // non-empty slots with character sprites.
	        for(j=0;j<3;j++)
	        {
	        	Button b = new Button("", 0, 0);
	        	b.setImage(new ImagePointer(5841322, 0));
		        ((Grid)cs.getCtrl(10024)).setGridObj(b, j);
	        }
	        ((Grid)cs.getCtrl(10024)).setMode(4352, true);
	        ((Grid)cs.getCtrl(10026)).setMode(4352, true);
	        
	        cs.setWndCtrlActOnDis(10024, 1);
        	
        	//右边显示文本
        	int k = 0;
        	// Labels go to even cells 0 to 8 and a "空" placeholder to each odd cell; setLoginRole
        	// overwrites the odd cells with values.
        	String[] str = {"昵称", "等级", "门派", "种族", "性别"};
        	for(j=0;j<str.length;j++)
        	{
        		Button b = new Button(str[k++], Const.colorValArray[9], 0);
        		Button b2 = new Button("空", Const.colorValArray[9], 0);
        		((Grid)cs.getCtrl(10026)).setGridObj(b, j * 2);
        		((Grid)cs.getCtrl(10026)).setGridObj(b2, j * 2 +1);
        	}
	        setLoginRole(cs);
        	cs.disactiveCtrl(10016);
	        cs.setFocusedId(10024);

	        m_BusinessOne.correctChatWnd(cs, true);
        	return;
        }
    } 
    
    //角色信息
    public void setRaceInfo(CustomScreen cs, String str){
    	// Wraps the one string in a Vector and wraps it at width 70 into BusinessTwo's
    	// draw_SYN_About_StrArry.
    	Vector strVec = new Vector();
    	strVec.addElement(str);
    	
    	int width = 70;
    	BusinessTwo.getBusiness().draw_SYN_About_StrArry = Utils.getStringVec(strVec, -1 , width);
    }
  
    
    public void setLoginRole(CustomScreen cs){
    //角色选择
    	if(m_Effect == null)
	    {
    		//加个MC的特效
	    	m_Effect = ISpriteEx.readSpriteEx(Const.m_Isp203, Const.pathsStr[3], 0);
	    	m_Effect.setAction(0x02, 0x00);
	    	m_Effect.setActionCoutiune(1, true);
	    }

        // The grid selection modulo 3 picks one of the three login roles.
        byte crIndex = (byte)(((Grid)(cs.getCtrl(10024))).getSel() % 3);
        
		int[] race_man = {30, 34, 32, 36, 38, 40, 44, 42};
		
        MyDataType[] data = (MyDataType[])(m_BusinessOne.m_LoginRole.elementAt(crIndex));
        int level = ((MyInteger)(data[1])).getData();
        int lookface = ((MyInteger)(data[2])).getData();
        byte sexm = ((MyByte)(data[3])).bData;
        short scan = ((MyShort)(data[4])).sData;
        String name = ((MyString)(data[5])).getString();
        String sexRole[] = {"女", "男"};
        // scan packs the sect in the tens and the race in the ones, e.g. 23 gives sect 2
        // (player_attr[5]) and race 3 (player_attr[2]); sexm 0 or 1 indexes sexRole.
        int menpai = scan / 10;
        int zhongzhu = scan % 10;
        String loginrole[] = {name, Integer.toString(level), Const.player_attr[3 + menpai], Const.player_attr[zhongzhu-1], sexRole[sexm]};
        Button b;
        int j;
        //显示门派 种族 角色 性别
        for(j = 0; j < 5; j++)
        {
        	// A lookface of 0 marks an empty slot, so all five values show "无".
        	if(lookface != 0)
        		b = new Button(loginrole[j], Const.colorValArray[0], 0);
        	else
        		b = new Button("无", Const.colorValArray[0], 0);
        	((Grid)cs.getCtrl(10026)).setGridObj(b, j * 2 + 1);
        }
        
        // type[j] pairs with field my[j + 7], so the 14 entries cover fields 7 to 20.
        byte[] type = {1,2,3,4,5,7,8,10,13,16,99,17,40,41};
        
        // Builds a sprite for each non-empty slot: a wing from field 18 when it is nonzero, else a
        // mount from field 17, else a plain sprite from field 2.
        for(int i=0;i<3;i++)
        {
	        MyDataType[] my = (MyDataType[])(m_BusinessOne.m_LoginRole.elementAt(i));
	        if(my[2].getData()!=0)
	        {
	        	menpai = my[4].getData()/10;
		        Button lookfaceBtn = new Button("",70,72,0,0);   
		        
		        int index = 18;
		        
		        if(index>my.length)index = 17;
		        
		        if(my[index].getData()!=0)
		        	lookfaceBtn.setSprite(Engine.createWing(my[index].getData(), null, true, lookface, lookfaceBtn.getSprite(), menpai));
		        else if(my[17].getData()!=0)
		        	lookfaceBtn.setSprite(Engine.createMounts(my[17].getData(), false, lookface, null));
		        else lookfaceBtn.createSpriteImage(my[2].getData(), 0, 2, 0);
		        // Only the selected role gets a class frame, indexed by sect minus 1, e.g. scan 23
		        // gives frame race_man[1] = 34; other roles get frame 0.
		        if(i == crIndex && (my[2].getData() != 0)){
		        	int nIndex ;
		        	nIndex = my[4].getData() / 10 - 1;
		        	
		        	if(index >= 0 && index > race_man.length)
		        	{
		        	}
		        	lookfaceBtn.setFrame(race_man[nIndex]);
		        }
		        else
		        	lookfaceBtn.setFrame(0);
		        
		        
		        // Each nonzero field from 7 to 20 adds an equipment layer, provided the button has
		        // a sprite.
		        for(j=0;j<type.length;j++)
		        {
		        	if(my[j+7].getData()!=0&&lookfaceBtn.getSprite()!=null)
		        		lookfaceBtn.getSprite().setImg(menpai, my[j+7].getData(), type[j], sexm);
		        }		        

		        
		        // Field 21 splits into pngid (tens and above) and type (ones minus 1), e.g. 530012
		        // gives pngid 53001 and type 1.
		        if(my.length > 21 && my[21].getData() != 0){//法宝
		        	lookfaceBtn.s_magicWeapons = ISpriteEx.readSpriteEx("2220000", Const.pathsStr[3], 0);
		        	setMagicWeaPon(lookfaceBtn.s_magicWeapons, my[21].getData()/10, (byte)(my[21].getData()%10 -1 ));
		        }
		        
		        
		        
		        ((Grid)(cs.getCtrl(10024))).setGridObj(lookfaceBtn, i);
	        }
        }
        
    }
    
    
/**
 * Clears all images first, so a pngid of 0 leaves the sprite empty. The base image index is the
 * ten-thousands digit minus 2, e.g. 53001 gives 5 - 2 = 3; the weapon image is 2220000 +
 * type*10000, e.g. 2230000 for type 1, and type 4 adds none.
 */
public void setMagicWeaPon(ISpriteEx s_magicWeapons, int pngid, byte MagicType)
    {
    	ISpriteEx.setNullImg(s_magicWeapons);
    	
    	if(pngid != 0)
    	{
    		int index = pngid / 10000 % 10 - 2;
    		ISpriteEx.setImage2(s_magicWeapons, pngid, index);
    		int i = 2220000 + MagicType * 10000;//法宝
    		if(MagicType != 4)//类型4不加法宝图
    			ISpriteEx.setImage2(s_magicWeapons, i, MagicType);
    		
    		if(s_magicWeapons != null)
    		{
    			s_magicWeapons.setAction(0, 0);
    			s_magicWeapons.setActionCoutiune(1, true);
    		}
    	}
    }
    
    /**
     * sex 1 picks the first table and any other value the second; z runs from 2 to 9 and reads
     * entry z - 2, so all eight parts are set.
     */
    public void maxSprite(CustomScreen cs, int sex){
    	int[] MaxLookFace;
    	if(sex == 1){/*男*/
			MaxLookFace = new int[]{115030000,111050000,121010000,113010000,119010000,122020000,117000000,120060000};
    	}else{/*女*/
			MaxLookFace = new int[]{116030000,112030000,121010000,114010000,119010000,122020000,118000000,120060000};
    	}
		for (int z = 2; z <= 9; z++) 
		{
			((Button)(cs.getCtrl(10022))).getSprite().setImg(1, MaxLookFace[z-2], z, sex);
		}
    }

//-----------------------------------------左侧功能界面-------------------
    //左侧功能控件
    public void playerLeftCtrl(CustomScreen cs){
        // Acts on the id of the focused control and does nothing when no control has focus.
        if(cs.focusedCtrl != null){
        	
        	//加点
            if(cs.focusedCtrl.id == 8009){
            	int i = 0;
            	// Var 0 picks the target: 0 adds points to user info slots 3 to 6 and sends 1128
            	// (type 1) plus 1006; 1 sends 1128 (type 2) with the pet id, then 1127 and 2500.
            	if(((MyByte)cs.getVarAt(0)).bData == 0){
	            	for(i=0; i<4; i++){
	            		((MyShort)User.m_UserInfoData.elementAt(3+i)).sData += useradd[i];
	            	}
	            	PacketProcess.getInstance().createPacket(1128, new MyInteger(EntityManager.s_pUser.getID()), new MyShort((short)1),                                      
	            															new MyShort(useradd[0]), new MyShort(useradd[1]), new MyShort(useradd[2]),                         
	            															new MyShort(useradd[3]), new MyShort(useradd[4]));
	            	PacketProcess.getInstance().createPacket(1006, new MyByte((byte)1));
            	}else if(((MyByte)cs.getVarAt(0)).bData == 1){
            		for(int k = 0; k< 4; k++){
            			((MyShort)Eudemon.getInstance().m_eudemonInfoVec.elementAt(3)).sData += useradd[k];
	            	}

	            	PacketProcess.getInstance().createPacket(1128, (MyInteger)(Eudemon.getInstance().m_eudemonInfoVec.elementAt(0)), new MyShort((short)2),                                      
															new MyShort(useradd[0]), new MyShort(useradd[1]), new MyShort(useradd[2]),                         
															new MyShort(useradd[3]), new MyShort(useradd[4]));
	            	PacketProcess.getInstance().createPacket(1127, new MyShort((short)9), (MyInteger)(Eudemon.getInstance().m_eudemonInfoVec.elementAt(0)));
	            	PacketProcess.getInstance().createPacket(2500, new MyByte((byte)21));
            	}
            	
            	// The buffer is cleared for both targets, so pressing again at once sends zeros.
            	for(i=0; i<5; i++){
                	useradd[i] = 0;
            	}
            }//升级
            else if(cs.focusedCtrl.id == 8019){
            	// At max level this shows a two-second message; otherwise a confirm box opens
            	// whose ids derive from window 8.
            	if(EntityManager.s_pUser.isMaxLevel())
					CtrlManager.getInstance().MessageBox("您已经满级，无法再升级。", 2000);
            	else
            		CtrlManager.getInstance().EditBox("阁下确定要升级吗？", "", CtrlManager.getInstance().idWndtoidCtrl(8) + 4, CtrlManager.getInstance().idWndtoidCtrl(8) + 101, false, cs, null);
            }
            else if(cs.focusedCtrl.id == 8020){
            	PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(189099));
            }
            else if(cs.focusedCtrl.id == 8027){
            	PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(199000));
            }
            else{
                // The remaining ids act on the pet in the first cell of grid 8021, using upID as
                // its id and downID as its state; nothing happens when the grid or that cell is
                // empty.
                Grid pet_grid = (Grid)cs.getCtrl(8021);
    	    	Pet eud;
            	if(pet_grid != null && pet_grid.getGridObj(0) != null){  
            		int eudID = pet_grid.getGridObj(0).upID;
                	int eudState = pet_grid.getGridObj(0).downID;
                	eud = EntityManager.getEud(eudID);
            		if(cs.focusedCtrl.id == 8022){
	            		PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(280019), new MyInteger(eudID));
	            	}
	            	else if(cs.focusedCtrl.id == 8023){
	            		currentPetId = eudID;
	            		PacketProcess.getInstance().createPacket(1127, new MyShort((short)11), new MyInteger(eudID));	          	
	            	}
	            	else if(cs.focusedCtrl.id == 8024){
	            		PacketProcess.getInstance().createPacket(1608, new MyShort((short)2), new MyInteger(280022), new MyInteger(eudID));	          	
	            	}
	            	else if(cs.focusedCtrl.id == 8025){//菜单
	            		// "观看" becomes "隐藏" when byte 7 is 1. State 2 cuts the menu to rename and
	            		// release, plus view or hide only when byte 5 is 1.
	            		String[] items = {"观看", "改名", "套装", "放生"};
	            		
	            		//已在观看时改为隐藏
	            		if(eud.getByteParamAt(7) == 1)
	            			items[0] = "隐藏";

	            		if(eudState == 2){
	            			items = new String[]{"改名", "放生"};
	            			if(eud.getByteParamAt(5) == 1){
		            			if(eud.getByteParamAt(7) == 1)
		            				items = new String[]{"改名", "放生", "隐藏"};
		            			else
		            				items = new String[]{"改名", "放生", "观看"};
	            			}
	            		}

	            		ScreenBase b = cs.getCtrl(8025);//菜单
	            		
	                    // The menu is drawn 10 left of the button and moved by the window's scroll
	                    // offset.
	                    Engine.getInstance().createMenu(b.px-10, b.py - cs.wnd_move, 1, 36, 0, items, 67108864, cs);
	            	}
            	}
            }
        }
    }
}
