package work.twmain;

import base.utils.MyBoolean;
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
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.MapWorld;
import work.highwnd.InputForm;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Edit;
import work.ui.Grid;
import work.ui.ScreenBase;
import work.ui.StringList;

/**
 * Screen-handling logic for the business windows, such as left-control
 * dispatch, initialisation and teardown.
 */
public class BusinessTwo {
  public static Vector m_screenTempVec;
  public Vector m_moneyBuVec;
  public Business m_Business;
  public StringBuffer sb;
  public ImagePointer[] moneyImg;
  public MyDataType[] PetScore;
  public MyDataType[] m_arenaChDB;
  public static String[] m_tempStringArray;
  public Vector m_arenaDesVec;
  public Vector m_proTaskItemVec;
  public Vector m_synBulEventVec;

  /**
   * Left-soft-key handler for the top-up window (id 78). Var 0 holds the current top-up state, and
   * the focused control decides the action.
   */
  public void accountReLeftCtrl(CustomScreen cs) {
    int id = cs.getfocusedID();
    switch (cs.getVarAt(0).getData()) {
      case 0: //充值卡类型选择详细
        if (id == 78004) {
          switch (((StringList) cs.getCtrl(78004)).getSel()) {
            case 0: //神州行充值号码
              accountReInit(cs, 1);
              break;
            case 1: //联通充值号码
              accountReInit(cs, 3);
              break;
            case 2: //电信充值号码
              accountReInit(cs, 6);
              break;
            case 3: //短信
              // SMS top-up needs the denomination list from the server first. While
              // m_screenTempVec is still null, only the request is sent and the screen stays on
              // the type list. Choosing SMS again after the reply arrives opens state 5.
              if (m_screenTempVec == null) {
                //先向服务器请求短信充值的面额列表
                PacketProcess.getInstance().createPacket(1511, new MyByte((byte) 50));
                MyGameCanvas.setConnectNowTime(true, false);
                break;
              }
              accountReInit(cs, 5);
              break;
            case 4: //骏网一卡通
              accountReInit(cs, 4);
              break;
            case 5: //盛大一卡通
              accountReInit(cs, 2);
              break;
            default:
              break;
          }
        }
        break;
      case 1: //神州行
      case 3: //联通
      case 6: //电信
        if (id == 78013 || id == 78015) {
          // The input form is opened for any key except Const.KEY_VALUE[14], so that key moves
          // focus over the edit fields without popping the form.
          if (MyGameCanvas.numberKeyCode != Const.KEY_VALUE[14]) {
            InputForm.displayable(Const.other_str[375], ((Edit) cs.getCtrl(id)).getChartLimit(), 2, ((Edit) cs.getCtrl(id)).getString().toString(), cs);
          }
        } else if (id == 78018) {
          String str = null;
          String card = ((Edit) cs.getCtrl(78013)).getString().toString();
          // Each failed check overwrites str, so only the last failing message is shown: amount,
          // then password, then account.
          if (card == null || card.equals(""))
            str = "账号不能为空！";
          card = ((Edit) cs.getCtrl(78015)).getString().toString();
          if (card == null || card.equals(""))
            str = "密码不能为空！";
          int money = getAccMoney(cs);
          if (money <= 0)
            str = "金额不能为空！";
          if (str != null)
            CtrlManager.getInstance().MessageBox(str, 1000L);
          else
          {
            StringBuffer sb = Utils.AppendStr(null, Const.other_str[616]);
            Utils.AppendStr(sb, EntityManager.s_pUser.getName());
            Utils.AppendStr(sb, "_充值类型：");
            if (cs.getVarAt(0).getData() == 1)
              Utils.AppendStr(sb, "神州行充值卡");
            else if (cs.getVarAt(0).getData() == 3)
              Utils.AppendStr(sb, "联通充值卡");
            else if (cs.getVarAt(0).getData() == 6)
              Utils.AppendStr(sb, "电信充值卡");
            Utils.AppendStr(sb, "_充值卡面额：");
            Utils.AppendStr(sb, money);
            Utils.AppendStr(sb, "元_*2选择卡面额要和购买的卡金额一致，否则导致卡作废或充值失败，您确定充值？");
            // The confirm dialog uses control ids derived from window 78 (+2 and +102). The reply
            // handler presumably keys on these same offsets, so they must stay in step with it.
            CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(78) + 2, CtrlManager.getInstance().idWndtoidCtrl(78) + 102, false, cs, null);
          }
        } else if (id == 78016) {
          Button bm = (Button) cs.getCtrl(78016);
          // Face-value menu entries are 10, 20, 30, 50, 100, 300 and 500 followed by
          // Const.other_str[512]. The menu's y subtracts the scroll offset of 78017 so it lines up
          // with the shown button.
          Engine.getInstance().createMenu(bm.px + 40, bm.py + 15 - ScreenBase.getCtrlMovePy(78017), 1, 40, 0, new String[]{10 * 1 + Const.other_str[512], 10 * 2 + Const.other_str[512], 10 * 3 + Const.other_str[512], 10 * 5 + Const.other_str[512], 10 * 10 + Const.other_str[512], 10 * 30 + Const.other_str[512], 10 * 50 + Const.other_str[512]}
              , 67108864, cs);
        }
        break;
      case 2: //盛大一卡通
        accountReInit(cs, 0);
        break;
      case 4: //骏网一卡通
        CtrlManager.getInstance().EditBox("", Const.other_str[400], CtrlManager.getInstance().
            idWndtoidCtrl(78) + 2, -1, false, cs, null);
        break;
      case 5: //短信充值
        if (id == 78016) {
          Button bm = (Button) cs.getCtrl(78016);
          // Here the menu entries come from m_tempStringArray, which is filled from the server
          // reply. It is cleared when window 78 is destroyed.
          Engine.getInstance().createMenu(bm.px + 40, bm.py + 15 - ScreenBase.getCtrlMovePy(78017), 1, 40, 0, m_tempStringArray
              , 67108864, cs);
        }
        else if (id == 78018)
        {
          StringBuffer sb = Utils.AppendStr(null, Const.other_str[616]);
          Utils.AppendStr(sb, EntityManager.s_pUser.getName());
          Utils.AppendStr(sb, "_充值类型：短信充值_*2充值金额：");
          Utils.AppendStr(sb, ((Button) cs.getCtrl(78017)).getText());
          Utils.AppendStr(sb, "，是否确定？");
          // This dialog uses offset +3 and no second id, unlike the card confirm above.
          CtrlManager.getInstance().EditBox(sb.toString(), "", CtrlManager.getInstance().idWndtoidCtrl(78) + 3, -1, false, cs, null);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Sets var 0 to the caller id. Ids 2902 and 2918 fill the aptitude search grid, and 2903
   * switches the grid to the pet-generation view.
   */
  public void eudSelectInit(CustomScreen cs, int id) {
    cs.getVarAt(0).setType(id);
    if (id == 2902 || id == 2918) {
      int[] petStrIndex = new int[] {17, 19, 18, 20, 21, 22, 5};
      Grid eud_sel_grid = (Grid) cs.getCtrl(138004);
      // Buttons go into every second grid cell (0, 2, ... 12), which leaves the odd cells free for
      // the paired controls.
      for (int i = petStrIndex.length - 1; i >= 0; i--) {
        eud_sel_grid.setGridObj(new Button(Const.PETSTR[petStrIndex[i]],
                                           Const.colorValArray[9],
                                           0), i * 2);
      }
      cs.titleCtrl("资质搜索", Const.button_str[0],
                   Const.button_str[1]);
    }
    else if (id == 2903)
    {
      cs.getCtrl(138004).posyIndex = 13800504;
      cs.setWndCtrlActOnDis(138003, 0);
      CtrlManager.getInstance().MessageBox("宠物生成中...", 2000L);
    }
  }

  /**
   * Sends request 1127 (sub 29) with the up and down ids of grid 138004's first screen base. The
   * connection timer starts before the packet is created.
   */
  public void eudSelectLeftCtrl(CustomScreen cs) {
    if (cs.getfocusedID() == 138005) {
      MyGameCanvas.setConnectNowTime(true, false);
      ScreenBase sb = CustomScreen.getScreenBase(cs, 138004, 0);
      PacketProcess.getInstance().createPacket(1127,
          new MyShort((short) 29), new MyByte((byte) 0),
          new MyInteger(sb.upID), new MyInteger(sb.downID));
    }
  }

  /**
   * Places idChild directly below idFather, offset by dx/dy. An existing child is only moved. A
   * new child is created as a button the same size as the father and linked back through upID.
   */
  public void wndAddCtrl(CustomScreen cs, int idFather, int idChild, int dx,
                         int dy, String str) {
    if (cs.getCtrl(idChild) != null) {
      cs.getCtrl(idChild).setPospx(cs.getCtrl(idFather).px + dx,
                                 cs.getCtrl(idFather).py +
                                 cs.getCtrl(idFather).height + dy);
    }
    else {
      Button btButton = new Button(str, Const.colorValArray[9], 0);
      btButton.setWH(cs.getCtrl(idFather).width, cs.getCtrl(idFather).height);
      btButton.setPospx(cs.getCtrl(idFather).px + dx,
                                 cs.getCtrl(idFather).py +
                                 cs.getCtrl(idFather).height + dy);
      btButton.id = idChild;
      btButton.upID = idFather;
      btButton.setActive(true);
      btButton.setMode(262144, true);
      cs.addCtrl(btButton);
    }
  }

  /***
   * 增加商店详细显示窗
   * @param cs : CustomScreen
   * @param nFID: int 底部ID
   * @param nCID: int cont层ID
   */
  public void wndAddCtrlGrid(CustomScreen cs, int nFID, int nCID, int px, int py) {
    //tablegrid
    Grid grid = new Grid(MyGameCanvas.cw - 16, 60, 0, -1);
    grid.id = nFID;
    grid.downID = nCID;
    // Three equal columns across the width minus 16 px, e.g. cw=240 gives 224/3 = 74 px each.
    int[] row = {(MyGameCanvas.cw - 16) / 3, (MyGameCanvas.cw - 16) / 3, (MyGameCanvas.cw - 16) / 3};
    int[] line = {40, 40, 40};
    int[] wh = {MyGameCanvas.cw - 16, 120};
    grid.setWL(row, line, wh);
    // Centred horizontally; the bottom edge sits 100 px above the canvas bottom.
    grid.setPospx((MyGameCanvas.cw >> 1) - (MyGameCanvas.cw - 16) / 2, MyGameCanvas.ch - grid.height - 100);
    grid.setMode(4608, true);
    grid.setActive(true);
    cs.addCtrl(grid);
  }

  /**初始化businesstwo中的var变量*/
  public void businessTwoOnInit(int id, CustomScreen cs)
  {
    switch (id)
    {
      case 10:
        cs.setVarAt(0, new MyInteger(0));
        cs.setVarAt(1, new MyInteger(0));
        cs.setVarAt(2, new MyInteger(0));
        cs.setVarAt(3, new MyInteger(0));
        cs.setVarAt(4, new MyInteger(0));
        // Both branches are overridden by the unconditional set below, so var 5 always ends as 6.
        if (MyGameCanvas.cw == 176)
        {
          cs.setVarAt(5, new MyInteger(3));
        }
        else if (MyGameCanvas.cw >= 240)
        {
          cs.setVarAt(5, new MyInteger(6));
        }
        cs.setVarAt(5, new MyInteger(6));
        cs.setVarAt(6, new MyLong(0L));
        cs.setVarAt(7, new MyByte((byte) 0));
        cs.setVarAt(8, new MyInteger(0));
        break;

      case 13: //仓库
        // The storage item list is recreated empty on every open.
        m_Business.s_itemsRecess = new Vector(5);
        cs.setVarAt(0, new MyInteger(0)); //当前界面个数
        cs.setVarAt(1, new MyInteger(0)); //当前页码
        break;

      case 20: //商店
        cs.setVarAt(1, new MyInteger(0)); //用于判断是购入还是输入
        break;

      case 53:
        cs.setVarAt(0, new MyByte((byte) 0));
        cs.setVarAt(1, new MyInteger(0));
        cs.setVarAt(2, new MyString(""));
        break;

      case 64: //任务显示栏
        cs.setVarAt(0, new MyInteger(0));
        cs.setVarAt(1, new MyInteger(0)); //任务属性
        m_proTaskItemVec = new Vector(5); //存放奖品个数
        break;

      case 65:
        cs.setVarAt(0, new MyByte((byte) 0));
        cs.setVarAt(1, new MyLong(-1L));
        break;

      case 78: //充值
        cs.setVarAt(0, new MyByte((byte) 0)); //充值界面状态
        cs.setVarAt(1, new MyString(""));
        cs.setVarAt(2, new MyString(""));
        cs.setVarAt(3, new MyString(""));
        cs.setVarAt(4, new MyInteger(0));
        cs.setVarAt(5, new MyString(""));
        cs.setVarAt(6, new MyString(""));
        break;

      case 82: //队伍一览
        cs.setVarAt(0, new MyByte((byte) 0)); //Update回调参数
        cs.setVarAt(1, new MyByte((byte) 1)); //当前页码
        cs.setVarAt(2, new MyByte((byte) 1)); // 总页码
        cs.setVarAt(3, new MyString("")); //选中队伍的username
        cs.setVarAt(4, new MyInteger(0));
        cs.setVarAt(5, new MyString(""));
        //每页显示的队伍数
        Const.TEAMLIST_PER_PAGE_AMOUNT = (byte) (((Grid) cs.getCtrl(82006)).getSelMaxLine());
        break;

      case 91:
        cs.setVarAt(0, new MyLong(-1L)); //roleId
        cs.setVarAt(1, new MyInteger(0)); //显示第几页
        cs.setVarAt(2, new MyInteger(0)); //总页数
        cs.setVarAt(3, new MyInteger(0)); //是挑战记录还是被挑战记录
        break;

      case 92:
        cs.setVarAt(0, new MyByte((byte) 0)); //记录类别
        cs.setVarAt(1, new MyByte((byte) 1)); //当前页码
        cs.setVarAt(2, new MyByte((byte) 1)); //总页码
        cs.setVarAt(3, new MyByte((byte) 9)); //每页最大条数
        break;

      case 96: //银币购买
        cs.setVarAt(0, new MyInteger(0)); //页数
        break;

      case 105:
        cs.setVarAt(0, new MyByte((byte) 0));
        break;

      case 106:
        cs.setVarAt(0, new MyInteger(0));
        break;

      case 109:
      {
        int i;
        // Vars 0-2 get RandGet(50) plus 0, 30, 60. Vars 3-5 get RandGet(30) plus 0, 50, 100.
        for (i = 0; i < 3; i++)
        {
          cs.setVarAt(i + 0, new MyInteger(Utils.RandGet(50) + i * 30));
        }
        for (i = 0; i < 3; i++)
        {
          cs.setVarAt(i + 3, new MyInteger(Utils.RandGet(30) + i * 50));
        }
        break;
      }

      case 134:
        cs.setVarAt(0, new MyByte((byte) 0));
        cs.setVarAt(1, new MyString(""));
        cs.setVarAt(2, new MyInteger(0));
        break;

      case 138:
        cs.setVarAt(0, new MyShort((short) 0)); //index
        break;

      default:
        break;
    }
  }

  /**
   * Frees per-window data when a window closes. Only the window ids listed here hold anything to
   * release.
   */
  public void destroyBusinessTwo(int id)
  {
    CustomScreen cs;
    switch (id)
    {
      case 20: //商店
        cs = CtrlManager.getInstance().QueryCustomScreen(20);
        // Var 0 of the shop must be a MyBoolean by the time the shop closes. The shop's init
        // leaves it unset, so it has to be set elsewhere before this runs.
        if (((MyBoolean) cs.getVarAt(0)).bData)
        {
          // Pending quick trades are flushed before the close packet (1056, type 4) is sent with
          // the other party's id.
          m_Business.quickBusiness(cs);
          PacketProcess.getInstance().createPacket(1056,
                                                   new MyByte((byte) 4),
                                                   new MyInteger(EntityManager.curOther.
              getID()));
        }
        // Shop state is cleared whether or not a trade was pending, and the lock is reset to 0.
        m_Business.m_businessItemVec = null;
        m_Business.businessItem = null;
        m_Business.businessPet = null;
        m_Business.businesslock = 0;
        break;

      case 53:
        m_synBulEventVec = null;
        break;

      case 64:
        m_proTaskItemVec = null; //销毁任务奖品的整个窗口
        break;

      case 65:
        m_arenaDesVec = null;
        break;

      case 78:
        // These are static, so clearing them here also makes the next SMS choice fetch the list
        // again.
        m_screenTempVec = null;
        m_tempStringArray = null;
        break;

      case 91:
        m_arenaChDB = null; //删除底部窗口暂存的份数
        break;

      case 96: //银币购买
      {
        moneyImg = null;
        m_moneyBuVec = null;
        break;
      }

      case 105:
        PetScore = null;
        break;

      case 210:
        MapWorld.getInstance().clear();
        break;

      default:
        break;
    }
  }

}
