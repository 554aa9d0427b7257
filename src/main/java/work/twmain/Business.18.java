package work.twmain;
import base.utils.MyBoolean;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyLong;
import base.utils.MyShort;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import work.api.ApiEventListener;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Digit;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.StringList;
import work.ui.TextEx;

public class Business {
	public static byte Matemp = 1;
	public int wnd_id_mode;				//当前操作窗口ID
	public int wnds_id_abrogate;			//当前废弃窗口ID
	public short[] useradd = new short[5];
	public short[] useraddNew = new short[5];
	public ItemEx pItemEx = null;

    /**加减属性点*/
    public void addSubtractNew(CustomScreen cs) {
        if (((byte)((MyByte)cs.getVarAt(0)).bData != 0 || (int)((MyShort)User.m_UserInfoData.elementAt(8)).sData >= 0)
                && ((byte)((MyByte)cs.getVarAt(0)).bData != 1
                || (int)((MyShort)(Eudemon.getInstance().m_eudemonInfoVec.elementAt(8))).sData >= 0)) {
            byte bindedStatus = (byte)((MyByte)cs.getVarAt(3)).bData;
            if ((cs.focusedCtrl.id != 8010) && (cs.focusedCtrl.id != 332005) && (cs.focusedCtrl.id != 8014)) {
                return;
            } else {
                short sData = 0;
                if ((byte)((MyByte)cs.getVarAt(0)).bData == 0) {
                    sData = (short)((MyShort)cs.getVarAt(5)).sData;
                } else {
                    if ((byte)((MyByte)cs.getVarAt(0)).bData == 1) {
                        sData = (short)((MyShort)cs.getVarAt(6)).sData;
                    }
                }
                if ((cs.focusedCtrl.id == 8010)) {
                    StringList local_list = (StringList)cs.getCtrl(8010);
                    int sel = local_list.getSel();
                    if ((int)sData > 0) {
                        this.useradd[sel] = (short)((short)(this.useradd[sel] + 1));
                        sData = (short)((short)(sData - 1));
                    }
                } else {
                    StringList local_list = (StringList)cs.getCtrl(8014);
                    int sel = local_list.getSel();
                    if (this.useradd[sel] > 0) {
                        this.useradd[sel] = (short)((short)(this.useradd[sel] - 1));
                        sData = (short)((short)(sData + 1));
                    }
                }
                if ((byte)((MyByte)cs.getVarAt(0)).bData == 0) {
                    ((MyShort)cs.getVarAt(5)).sData = sData;
                } else {
                    if ((byte)((MyByte)cs.getVarAt(0)).bData == 1) {
                        ((MyShort)cs.getVarAt(6)).sData = sData;
                    }
                }

                this.setPlayerCtrlNewPos(cs, sData);
            }
        }
    }

    /**加减战斗属性点*/
    public void addSubtract_new(CustomScreen cs) {
        if ((cs.focusedCtrl.id == 332005) || (cs.focusedCtrl.id == 332006)) {
            byte bData = (byte)((MyByte)cs.getVarAt(2)).bData;
            short sData;
            if (bData == 0) {
                sData = (short)((MyShort)cs.getVarAt(0)).sData;
            } else {
                sData = (short)((MyShort)cs.getVarAt(1)).sData;
            }

            if ((cs.focusedCtrl.id == 332005)) {
                StringList local_list = (StringList)cs.getCtrl(332005);
                int sel = local_list.getSel();
                if ((int)sData > 0) {
                    this.useraddNew[sel] = (short)((short)(this.useraddNew[sel] + 1));
                    sData = (short)((short)(sData - 1));
                }
            } else {
                StringList local_list = (StringList)cs.getCtrl(332006);
                int sel = local_list.getSel();
                if (this.useraddNew[sel] > 0) {
                    this.useraddNew[sel] = (short)((short)(this.useraddNew[sel] - 1));
                    sData = (short)((short)(sData + 1));
                }
            }
            if (bData == 0) {
                cs.setVarAt(0, new MyShort(sData));
            } else {
                cs.setVarAt(1, new MyShort(sData));
            }

            this.loadPlayerAttrValue(cs, 1, bData);
        }
    }

    /**判断是否为指定按键并记录按键码*/
    public boolean isSaveKey(int ctrl, int key_code) {
        boolean iskey_code = false;
        if (ctrl == Const.KEY_VALUE[6] || ctrl == Const.KEY_VALUE[1]) {
            iskey_code = true;
            MyGameCanvas.getInstance().m_serialKeyCode = (short)((short)ctrl);
        } else if (key_code == Const.KEY_VALUE[6] || key_code == Const.KEY_VALUE[1]) {
            iskey_code = true;
            MyGameCanvas.getInstance().m_serialKeyCode = (short)((short)key_code);
        }
        return iskey_code;
    }

    /**动态设置玩家角色基本信息窗口控件的位置和大小*/
    public void setPlayerCtrlPos(CustomScreen cs) {
        int bData = cs.getVarAt(0).getData();
        if (bData == 0) {
            if (User.m_UserInfoData == null) {
                return;
            } else {
                if ((User.m_UserInfoData.size() <= 0)) {
                    return;
                }
            }
        } else if (bData == 1) {
            if (Eudemon.getInstance().m_eudemonInfoVec == null) {
                return;
            } else {
                if ((Eudemon.getInstance().m_eudemonInfoVec.size() <= 0)) {
                    return;
                }
            }
        }
        TextEx local_textEx = (TextEx)cs.getCtrl(8005);
        local_textEx.setWH(0, local_textEx.getTotalHeight());
        cs.getCtrl(8011).posyIndex = 801801;
        cs.setWndCtrlPos(8011);
        cs.getCtrl(8011).posyIndex = 800500;
        cs.setWndCtrlPos(8022);
        cs.getCtrl(8020).setPospx(0, (int)local_textEx.py + 10);
        Button button;
        if (!cs.getCtrl(8008).isVisible()) {
            cs.wnd_height = (int)local_textEx.py + (int)local_textEx.height + 40;
        } else {
            short[] data = new short[(byte)'\u0006'];
            short[] data_add = new short[(byte)5];
            int i;
            if (bData == 0) {
                for (i = (byte)0; i < 6; ++i) {
                    data[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + 3)).sData);
                    if (i < 5) {
                        data_add[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + 9)).sData);
                    }
                }
            } else if (bData == 1) {
                for (i = (byte)0; i < 6; ++i) {
                    data[i] = (short)((short)((MyShort)Eudemon.getInstance().m_eudemonInfoVec.elementAt(i + 3)).sData);
                }
            }

            Grid local_grid = (Grid)cs.getCtrl(8008);
            Grid local_grid_add = (Grid)cs.getCtrl(8013);
            Grid local_grid_data = (Grid)cs.getCtrl(8016);

            for (i = (byte)0; i < 5; i++) {
                button = new Button(Const.role_attr_str[((int)(i + 7))], 35, 0, 0, 0);
                button.txtColor = Const.colorValArray[((int)9)];
                local_grid.setGridObj(button, (int)i);
                button = new Button("(" + Integer.toString((int)this.useradd[((int)i)]) + ")", Const.colorValArray[((int)3)], 0);
                local_grid_add.setGridObj(button, (int)i);
                button = new Button(Integer.toString((int)data[((int)i)] + (int)data_add[((int)i)]),
                                    Const.colorValArray[((int)3)],
                                    0);
                local_grid_data.setGridObj(button, (int)i);
            }
            cs.getCtrl(8015).txtColor = Const.colorValArray[((int)9)];
            ((Button) cs.getCtrl(8015)).setText(Const.other_str[166] + data[((int)5)]);
            ((Button) cs.getCtrl(8015)).setMode(67108864, false);
            cs.wnd_height = (int)cs.getCtrl(8009).py + (int)cs.getCtrl(8009).height + 40;
        }
    }

    /**动态设置玩家戦鬥属性窗口控件的位置和大小*/
    public void setPlayerCtrlNewPos(CustomScreen cs, short sy) {
        int bData = cs.getVarAt(0).getData();
        byte bData_ = (byte)((MyByte)cs.getVarAt(3)).bData;
        System.out.println("当前生效属性:------------->" + (int)bData_);
        if (bData == 0) {
            if (User.m_UserInfoData == null) {
                return;
            } else {
                if ((User.m_UserInfoData.size() <= 0)) {
                    return;
                }
            }
        } else if (bData == 1) {
            if (Eudemon.getInstance().m_eudemonInfoVec == null) {
                return;
            } else {
                if ((Eudemon.getInstance().m_eudemonInfoVec.size() <= 0)) {
                    return;
                }
            }
        }
        TextEx local_textEx = (TextEx)cs.getCtrl(8005);
        local_textEx.setWH(0, local_textEx.getTotalHeight());
        cs.getCtrl(8011).posyIndex = 801801;
        cs.setWndCtrlPos(8011);
        cs.getCtrl(8011).posyIndex = 800500;
        cs.setWndCtrlPos(8022);
        cs.getCtrl(8020).setPospx(0, (int)local_textEx.py);
        Button button;
        if (!cs.getCtrl(8008).isVisible()) {
            cs.wnd_height = (int)local_textEx.py + (int)local_textEx.height - 20;
        } else {
        	int useData = 3;
        	if(bData_ == 0){
        		useData = 3;
        	}else
        		useData = 15;
            short[] data = new short[(byte)'\u0006'];
            short[] data_add = new short[(byte)5];
            int i;
            if (bData == 0) {
                for (i = (byte)0; i < 6; ++i) {
                	if(i != 5)
                		data[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + useData)).sData);
                	else
                		data[5] = sy;
                    if (i < 5) {
                        data_add[i] = (short)((short)((MyShort)User.m_UserInfoData.elementAt(i + 9)).sData);
                    }
                }
            } else if (bData == 1) {
                for (i = (byte)0; i < 6; ++i) {
                	if(i != 5)
                		data[i] = (short)((short)((MyShort)Eudemon.getInstance().m_eudemonInfoVec.elementAt(i + 3)).sData);
                	else
                		data[5] = sy;
                }
            }

            Grid local_grid = (Grid)cs.getCtrl(8008);
            Grid local_grid_add = (Grid)cs.getCtrl(8013);
            Grid local_grid_data = (Grid)cs.getCtrl(8016);
            Grid local_grid_data_new = (Grid)cs.getCtrl(8033);
            if(bData_ == 0){
            	cs.disactiveCtrl(8033);
            	cs.activeCtrl(8016);
            }else{
            	cs.disactiveCtrl(8016);
            	cs.activeCtrl(8033);
            }
            for (i = (byte)0; i < 5; i++) {
                button = new Button(Const.role_attr_str[((int)(i + 7))], 35, 0, 0, 0);
                button.txtColor = Const.colorValArray[((int)9)];
                local_grid.setGridObj(button, (int)i);
                button = new Button("(" + Integer.toString((int)this.useradd[((int)i)]) + ")", Const.colorValArray[((int)3)], 0);
                local_grid_add.setGridObj(button, (int)i);
                button = new Button(Integer.toString((int)data[((int)i)] + (int)data_add[((int)i)]),
                		            Const.colorValArray[((int)3)],
                                    0);
                if(bData_ == 0)
                	local_grid_data.setGridObj(button, (int)i);
                else
                	local_grid_data_new.setGridObj(button, (int)i);
            }
            ((Grid) cs.getCtrl(8033)).py = ((Grid) cs.getCtrl(8008)).py;
            cs.getCtrl(8015).txtColor = Const.colorValArray[((int)9)];
            ((Button) cs.getCtrl(8015)).setText(Const.other_str[166] + data[((int)5)]);
            ((Button) cs.getCtrl(8015)).setMode(67108864, false);
            cs.wnd_height = (int)cs.getCtrl(8009).py + (int)cs.getCtrl(8009).height + 10;
        }
    }

    /**动态设置玩家角色的基本属性 */
    public void setUserAttr(CustomScreen cs) {
        if (User.m_UserInfoData == null)
            return;
        if (User.m_UserInfoData.size() <= 0)
            return;
        ((Button) cs.getCtrl(8017)).setImage(new ImagePointer(5961515,
                EntityManager.s_pUser.getStrenghtLevel()));
        ((Button) cs.getCtrl(8026)).m_digit = new Digit(40,
                8, 4,
                67108864, 0);
        ((Button) cs.getCtrl(8026)).m_digit.setDigitVal(((MyInteger) User.m_UserInfoData.elementAt(14)).nData);
        ((Button) cs.getCtrl(8011)).createSpriteImage(
                EntityManager.s_pUser.getIntParamAt(3), 0, 1, 0);
        cs.disactiveCtrl(8027);
        cs.activeCtrl(8026, false);
        cs.activeCtrl(8028, false);
        cs.setWndCtrlActOnDis(8017, 1);
        cs.activeCtrl(8030, false);
        MyDataType[] data = (MyDataType[]) cs._getVarAt(2);
        if(data != null){
	        int focusedID = cs.getfocusedID();
	        TextEx local_textEx = (TextEx) cs.getCtrl(8005);
	        local_textEx.clean();
	
	        switch (focusedID) {
	            case 8002:
	            case 8003:
	            case 8004:
	                cs.disactiveCtrl(8026);
	                cs.disactiveCtrl(8034);
	                cs.disactiveCtrl(8018);
	                cs.disactiveCtrl(8032);
	                cs.disactiveCtrl(8033);
	                cs.disactiveCtrl(8035);
	                cs.disactiveCtrl(8034);
	                if ((focusedID == 8002)) {
	                    ((Button) cs.getCtrl(8002)).downID = 8027;
	                    cs.activeCtrl(8027);
	                }
	                cs.disactiveCtrl(8028);
	                cs.disactiveCtrl(8030);
	                cs.setWndCtrlActOnDis(8019, 0);
	                local_textEx.addContent(data[(focusedID % 10 - 1)].toString());
	                break;
	
	            default:
	                cs.activeCtrl(8026, false);
	                cs.activeCtrl(8028, false);
	                cs.activeCtrl(8034, false);
	                cs.activeCtrl(8032);
	                cs.activeCtrl(8033);
	                cs.activeCtrl(8035, false);
	                cs.setWndCtrlActOnDis(8019, 1);
	                local_textEx.addContent(data[0].toString());
	                break;
	        }
	        short sData;
	        byte bData_ = (byte)((MyByte)cs.getVarAt(3)).bData;
	        if(bData_ == 0){
		        sData = (short)((MyShort)User.m_UserInfoData.elementAt(8)).sData;
		        ((MyShort)cs.getVarAt(5)).sData = sData;
	        }else{
	        	sData = (short)((MyShort)User.m_UserInfoData.elementAt(20)).sData;
	        	((MyShort)cs.getVarAt(5)).sData = sData;
	        }
	        setPlayerCtrlNewPos(cs, sData);
        }
    }

    /**更改窗口模式:包含内容,编辑框
     * @param str 提示内容
     * @param button 按钮文字
     * @param iseditbox 显示编辑框
     * @param liststr 显示下拉栏目
     * @param cs 操作的窗口
     */
    public void setWndMode(String str, String button, boolean iseditbox, String[] liststr, CustomScreen cs) {
        TextEx local_textEx = (TextEx) cs.getCtrl(1001);
        int posy;
        int pos;
        if (str == null || (str.equals(""))) {
            cs.disactiveCtrl(1001);
        } else {
            local_textEx.clean();
            local_textEx.addContent(str);
            local_textEx.setWH(0, local_textEx.getTotalHeight());
        }
        if (button == null || (button.equals(""))) {
            cs.disactiveCtrl(1002);
        } else {
            ((Button) cs.getCtrl(1002)).setText(button);
        }
        ((Button) cs.getCtrl(1004)).setText(Const.button_str[6]);
        cs.disactiveCtrl(1009);
        cs.setFocusedId(1004);
        if (liststr == null) {
            cs.disactiveCtrl(1006);
        } else {
            StringList local_slist = (StringList) cs.getCtrl(1006);
            local_slist.setWH(0, local_slist.getFontHeigh() * liststr.length);
            local_slist.addStringArray(liststr);
            cs.setFocusedId(1006);
            cs.disactiveCtrl(1004);
            cs.disactiveCtrl(1005);
        }
        if (!iseditbox) {
            cs.disactiveCtrl(1003);
        } else {
            cs.setFocusedId(1003);
        }
        cs.setWndCtrlPos(1001);
        //设置窗口子控件坐标
        pos = MyGameCanvas.ch >> (byte) 1;
        pos = pos - (cs.height >> (byte) 1);
        posy = (int) pos - (int) cs.py;
        cs.py = (short) pos;
        local_textEx.py += posy;
        cs.setWndCtrlPos(1001);
    }

    /** 取得弹出编辑框字符串*/
    public String getStr(CustomScreen cs) {
        return ((Edit) cs.getCtrl(1003)).getString().toString();
    }

    public String getStr1009(CustomScreen cs) {
        return ((Edit) cs.getCtrl(1009)).getString().toString();
    }

    /**调用可编辑框
     * @param str 提示内容
     * @param button 按钮文字
     * @param mode 当前操作模式
     * @param wnd_id 废弃窗口ID
     * @param iseditbox 显示编辑框
     * @param li 事件侦听器
     * @param cs 操作的窗口
     * @param liststr 显示下拉栏目
     */
    public void editShow(String str, String button, int mode, int wnd_id, boolean iseditbox, ApiEventListener li,
                         CustomScreen cs, String[] liststr) {
        setWndMode(str, button, iseditbox, liststr, cs);
        wnd_id_mode = mode;
        wnds_id_abrogate = wnd_id;
        cs.listener = li;
    }

    /**更新原料
     * @param updateMode 按键值
     * @param pCustomScreen 窗口对像
     */
    public void updateMaterial(int updateMode, CustomScreen pCustomScreen) {
        if (pCustomScreen.getCtrl(51006) == null) {
            return;
        }
        //原料
        if (pItemEx != null) {
            int nAmount = EntityManager.itemDB.size();
            int tempAmount = 0;

            for (int i = 0; i < nAmount; i++) {
                ItemEx pItem = (ItemEx) EntityManager.itemDB.elementAt(i);
                if (Matemp == 1 && pItem.ucBinding == 0 && pItem.itemTypeID == pItemEx.itemTypeID) {
                    tempAmount += pItem.amount;
                } else if (Matemp == 0 && pItem.ucBinding > 0 && pItem.itemTypeID == pItemEx.itemTypeID) {
                    tempAmount += pItem.amount;
                }
            }
            int bModeID_ = ((MyInteger) pCustomScreen.getVarAt(6)).nData;//物品模式

            ((Button) pCustomScreen.getCtrl(51006)).setText(Integer.toString(tempAmount));
            if (bModeID_ == 1) {
                ((Button) pCustomScreen.getCtrl(51006)).setText(Integer.toString(pItemEx.amount));
            }
            pCustomScreen.setVarAt(1, new MyInteger(tempAmount));
        } else {
            ((Button) pCustomScreen.getCtrl(51006)).setText("");
        }

        if (getMaterialItemEx() == null) {
            ((Button) pCustomScreen.getCtrl(51019)).setText("");
        } else {
            StringBuffer gsb = Utils.AppendStr(null, (int) ((MyInteger) pCustomScreen.getVarAt(3)).nData * 20);
            Utils.AppendStr(gsb, "%");
            ((Button) pCustomScreen.getCtrl(51019)).setText(gsb.toString());
        }

        if (((MyLong) pCustomScreen.getVarAt(4)).lData != 0
                && System.currentTimeMillis() - ((MyLong) pCustomScreen.getVarAt(4)).lData > 1000) {
            CtrlManager.getInstance().MessageBox("", Const.other_str[68]);
            pCustomScreen.setVarAt(4, new MyLong(0L));
            return;
        }

        if (((MyBoolean) pCustomScreen.getVarAt(0)).bData) {
            if (((MyInteger) pCustomScreen.getVarAt(2)).nData + 1 > ((MyInteger) pCustomScreen.getVarAt(5)).nData) {
                pCustomScreen.setWndCtrlActOnDis(51029, 0);
            } else {
                StringBuffer gsb = Utils.AppendStr(null, Const.other_str[69]);
                Utils.AppendStr(gsb, ((MyInteger) pCustomScreen.getVarAt(2)).nData + 1);
                Utils.AppendStr(gsb, Const.other_str[70]);
                Utils.AppendStr(gsb, "/");
                if (pCustomScreen.getfocusedID() == 51016) {
                    Utils.AppendStr(gsb, Const.other_str[71]);
                    Utils.AppendStr(gsb, getTimes(pCustomScreen));
                    Utils.AppendStr(gsb, Const.other_str[70]);
                } else {
                    Utils.AppendStr(gsb, Const.other_str[72]);
                }
                ((Button) pCustomScreen.getCtrl(51027)).setText(gsb.toString());
            }
        }
    }

    //关闭加成信息
    public void closeAddMessage(CustomScreen cs) {
        if (cs != null && cs.getVarAt(0) != null && !((MyBoolean) cs.getVarAt(0)).bData) {
            cs.setWndCtrlActOnDis(51029, 0);
        }
    }
}
