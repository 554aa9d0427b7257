/*
 * Builds and drives the shortcut-key windows and the nearby-target cycling for the main game
 * screen. addSetIconAndInfo fills m_shortCutSetDB with candidate rows (icon, name, id, extra data)
 * for the selected tab, and addShortCutSetItem copies those rows into a grid.
 * SHORTCUTSET_WND_LeftCtrl later reads the same rows by the grid row to send a bind, skill or item
 * packet. The window keeps its mode in variable 0 and the key slot in variable 1, so
 * openShortCutSetWnd must set them before any rows are built. getScreenNpcIndex, changeQueue and
 * selectCurrentNpc share screenNpcIndex and a cursor to step through visible targets from nearest
 * to farthest.
 */
package work.twmain;
import base.math.Node;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyString;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.ItemEx;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.Npc;
import work.gameobj.Skill;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;

public class Business {

  public Vector data;
  /**
   * Map position at which screenNpcIndex was last rebuilt; selectCurrentNpc compares against it to
   * decide whether to rebuild.
   */
  private int tempPosX = 0;
  private int tempPosY = 0;
  /**
   * Candidate rows for the set window; every row is an Object[] whose index 0 is an ImagePointer,
   * 1 a name and 2 the MyInteger id sent when binding.
   */
  public Vector m_shortCutSetDB;
  private Vector screenNpcIndex = null;
  /**
   * Count of targets in the last rebuilt list; the cycling cursor wraps to 0 when it reaches this.
   */
  private int SelectIndexNum = 0;
  private int currentSelectIndex = 0;
  public BusinessTwo m_BusinessTwo;
  /**
   * Key codes for the twelve shortcut slots; the array position is the slot number.
   */
  final byte[] keyIndex = {
      9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 7, 8}; //键盘所对应的快捷键

  int clickShortKey;

  public Vector m_shortCutSet_skill;

  /**
   * 添加设置窗口的快捷键图标
   * @param cs CustomScreen
   * @param focID int
   */
  public void addSetIconAndInfo(CustomScreen cs, int focID) {
    Vector tempItemVec = new Vector();
    m_shortCutSetDB = new Vector();
    int focusID = cs.getfocusedID();
    // focID is the window mode from variable 0; mode 0 uses battle skill rules and fixed battle
    // actions.
    if (focID == 1) {
      if (focusID == 121001) {
        for (int i = 0; i < EntityManager.m_skillLearnLook.size(); i++) {
          MyDataType[] my = (MyDataType[])
              EntityManager.m_skillLearnLook.elementAt(i);
          int sort = my[7].getData();
          // Keeps skills whose my[9] is 0 and whose my[7] is 6, 0 or 20; mode 0 further down takes
          // the opposite set of my[7] values.
          if ( (my[9].getData() == 0 && sort == 6)
              || ( (sort == 0 || sort == 20) && my[9].getData() == 0)) {
            // Skill rows also carry the raw my[1] and my[2] at indexes 3 and 4, which the
            // left-control handler reads back as the skill id parts.
            m_shortCutSetDB.addElement(new Object[] {
                Skill.getSkillTypeImageIndex(my[4].getData()),
                my[0],
                new MyInteger(addHightNum(my[1].getData(), 9) * 10),
                my[1], my[2]});
          }
        }
        for (int i = 0; i < m_shortCutSet_skill.size(); i++) {
          MyDataType[] my = (MyDataType[])m_shortCutSet_skill.elementAt(i);
            // Skips any entry whose my[1] written in decimal starts with the digit 5.
            if(!String.valueOf(my[1].getData()).substring(0,1).equals("5")){
              m_shortCutSetDB.addElement(new Object[] {
                  Skill.getSkillTypeImageIndex(my[2].getData()),
                  my[3],
                  my[0],
                  my[1], my[2]});
            }
        }
      }
      else if (focusID == 121002) {
        for (int i = 0; i < EntityManager.itemDB.size(); i++) {
          ItemEx it = (ItemEx) EntityManager.itemDB.elementAt(i);
          int differentAdd = 0;
          // tempItemVec holds one item per itemTypeID, so stacks of the same type show as a single
          // row.
          if (ItemEx.TestType(20, (int) ItemEx.convertInt(it.itemTypeID))) {
            int size = tempItemVec.size();
            for (int j = 0; j < size; j++) {
              if (it.itemTypeID == ( (ItemEx) tempItemVec.elementAt(j)).itemTypeID) {
                break;
              }
              differentAdd++;
            }
            // differentAdd reaches size only when no stored item matched; for example, with 3
            // stored items and a match at j=1 it stops at 1, and the row is skipped.
            if (differentAdd == size) {
              tempItemVec.addElement(it);
              m_shortCutSetDB.addElement(new Object[] {
                  ItemEx.getItemTypeImageIndex(it.itemTypeID, true),
                  new MyString(it.name),
                  new MyInteger(addHightNum( (int) (ItemEx.convertInt(it.itemTypeID) / 10000L), 8)),
                  new MyInteger(it.itemTypeID)});
            }
          }
        }
      }
      else if (focusID == 121003) {
        // The three arrays are read in parallel by position and all have 23 entries; the loop
        // length comes from strIndex.
        int[] useagekeyTypIndex = {
            5, 4, 6
            , 10, 16, 8, 9, 7, 11, 14, 15, 12, 13, 17,
            1,27,28,29,30,31,32,33,34
        };
        int[] strIndex = {
            79, 80, 81
            , 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 100,
            106,146,150,151,152,153,154,155,162
        };
        int[] framIndex = new int[]{
				  12,14,0
				  ,8,17,10,13,9,15,1,4,2,3,18,11,11,5,13,14,14,0,18, 12
        };

        for (int i = 0; i < strIndex.length; i++) {
            m_shortCutSetDB.addElement(new Object[] {new ImagePointer(5741616, framIndex[i]),
                new MyString(Const.button_str[strIndex[i]]), new MyInteger(useagekeyTypIndex[i]), null});
        }
      }
    }
    else if (focID == 0) {
      if (focusID == 121001) {
      for (int i = 0; i < EntityManager.m_skillLearnLook.size(); i++) {
        MyDataType[] my = (MyDataType[])EntityManager.m_skillLearnLook.elementAt(i);
        int srot = my[7].getData();
        if (srot > 0 && srot != 20 && my[9].getData() == 0) {
          m_shortCutSetDB.addElement(new Object[] {
              Skill.getSkillTypeImageIndex(my[4].getData()),
              my[0], new MyInteger(addHightNum(my[1].getData(), 9) * 10), my[1], my[2]});
        }
      }
    }
      else if (focusID == 121002) {
        int[] useagekeyTypIndex = {
            20, 21, 22, 23, 24, 25, 26};
        int[] strIndex = {
            30, 36, 140, 35, 33, 34, 38};
        // Builds the fixed battle actions; the id in index 2 also picks the icon through
        // getDwTypeIcon.
        for (int i = 0; i < strIndex.length; i++) {
          m_shortCutSetDB.addElement(new Object[] {getDwTypeIcon(useagekeyTypIndex[i], -1),
              new MyString(Const.button_str[strIndex[i]]), new MyInteger(useagekeyTypIndex[i]), null});
        }
      }
    }
  }

  /**
   * 打开快捷键设置窗口
   * @param cs cs
   * @param sta int
   * @param setPos int
   */
  public void openShortCutSetWnd(CustomScreen cs, int sta, int setPos) {
    if (cs == null) {
      cs = CtrlManager.getInstance().openCtrl(121);
    }
    // Variable 0 stores the mode and variable 1 the key slot; both are read again by the row
    // builder and by the left-control handler.
    cs.getVarAt(0).setType(sta);
    cs.getVarAt(1).setType(setPos);
    cs.titleCtrl(Const.button_str[95] + Const.KEYNAME[setPos], Const.button_str[0], Const.button_str[
                 1]);
    // Mode 0 renames the 121002 tab, and addShortCutSetItem checks that label to send its rows to
    // grid 121005.
    if (sta == 0) {
      Button set = (Button) cs.getCtrl(121002);
      set.setText("基础");
      cs.disactiveCtrl(121003);
    }
    addShortCutSetItem(cs);
  }

  /**
   * 设置窗口添加技能和物品
   * @param cs CustomScreen
   */
  public void addShortCutSetItem(CustomScreen cs) {
    addSetIconAndInfo(cs, cs.getVarAt(0).getData());
    // Both grids are hidden first so that only the grid chosen below is shown, and an empty list
    // leaves none visible.
    cs.disactiveCtrl(121004);
    cs.disactiveCtrl(121005);
    if (m_shortCutSetDB.size() == 0) {
      return;
    }
    int currentGrid;
    if (cs.getfocusedID() == 121003) {
      currentGrid = 121005;
    }
    else if (cs.getfocusedID() == 121002
             && ( (Button) cs.getCtrl(121002)).getText().
             equals("基础")) {
      currentGrid = 121005;
    }
    else {
      currentGrid = 121004;
    }
    cs.activeCtrl(currentGrid);
    Grid grid = (Grid) cs.getCtrl(currentGrid);
    int size = m_shortCutSetDB.size(),
        cols = grid.getSelMaxCol();
    // The grid gets one row of cols cells per entry; for example, 5 entries with 4 columns give 20
    // cells, and row i starts at cell i*4.
    grid.tensileGridAmount(cols * size);
    cs.wnd_height = grid.py + grid.height - 10;
    for (int i = 0; i < size; i++) {
      Object[] obj = (Object[]) m_shortCutSetDB.elementAt(i);
      Button b = new Button("", 0, 0);
      b.setImage( (ImagePointer) obj[0]);
      grid.setGridObj(b, i * cols);
      b = new Button(obj[1].toString(), Const.colorValArray[0], 0);
      grid.setGridObj(b, i * cols + 1);
      b = new Button(Const.other_str[331], Const.colorValArray[4], 0);
      grid.setGridObj(b, i * cols + 2);
      // Only grid 121004 gets a fourth column button; the left-control handler treats that column
      // as the use action.
      if (currentGrid == 121004) {
        b = new Button(Const.button_str[2], Const.colorValArray[4], 0);
        grid.setGridObj(b, i * cols + 3);
      }
    }
  }

  /**
   * 对话框的左边控件回调,主键设置窗口
   * @param cs CustomScreen
   */
  public void SHORTCUTSET_WND_LeftCtrl(CustomScreen cs) {
    int focID = cs.getfocusedID();
    if (focID != 121004 && focID != 121005) {
      return;
    }
    Grid foc = (Grid) cs.getCtrl(focID);
    // The selection is a flat cell index: with 4 columns, cell 11 is row 2 (the m_shortCutSetDB
    // entry) and column 3.
    int curIndex = foc.getSel(),
        cols = foc.getSelMaxCol();
    byte state = 3;
    Vector shortCutSet = EntityManager.m_shortCutDB;
    // Mode 0 binds into the battle shortcut list with state 7; any other mode uses the normal list
    // with state 3.
    if (cs.getVarAt(0).getData() == 0) {
      state = 7;
      shortCutSet = EntityManager.m_shortCutDB_battle;
    }
    Object[] my = (Object[]) m_shortCutSetDB.elementAt(curIndex / cols);
    MyDataType[] sMy = (MyDataType[]) shortCutSet.elementAt(cs.getVarAt(1).
        getData());
    // Columns 0 to 2 bind the row's id to the slot stored in variable 1; the packet also carries
    // sMy[1] from that slot's stored entry.
    if (curIndex % cols <= 2) {
      PacketProcess.getInstance().createPacket(1523, new MyByte(state),
        (MyInteger) my[2], sMy[1]);
      MyGameCanvas.setConnectNowTime(true, false);
    }
    else {
      // upID holds the last tab chosen in switchShortCutFocus, which tells whether the row is a
      // skill or an item.
      if (foc.upID == 121001) { //技能
        byte msgAction = 7;
        if ( ( (MyInteger) my[3]).getData() >= 319501
            && ( (MyInteger) my[3]).getData() <= 319532) {
          msgAction = 2;
        }
        // The id sent is nData*1000 plus the byte, built as a string and parsed back; for example,
        // 12 and 3 give 12003.
        PacketProcess.getInstance().createPacket(1103, new MyByte(msgAction),
            new MyInteger(Integer.parseInt(
            ( ( (MyInteger) my[3]).nData * 1000 +
             ( (MyByte) my[4]).bData) + "")));
      }
      else if (foc.upID == 121002) { //物品
        PacketProcess.getInstance().createPacket(1032, new MyByte((byte)2), (MyInteger)my[3]);

      }
    }
  }

  /**
   * 添加快捷键对话框控件
   * @param cs CustomScreen
   */
  public void addShortCutItem(CustomScreen cs, int focID) {
    if (cs == null) {
      cs = CtrlManager.getInstance().openCtrl(120);
    }
    cs.getVarAt(0).setType(focID);
    // Tab 120001 shows the six controls 120009 to 120014 instead of the grid and hands setup to
    // m_BusinessTwo.
    if (focID == 120001) {
      for (int i = 0; i < 6; i++) {
        cs.activeCtrl(120009 + i);
      }
      cs.disactiveCtrl(120005);
      m_BusinessTwo.setInitAutoButtonWnd(cs);
      return;
    }
    for (int i = 0; i < 6; i++) {
      cs.disactiveCtrl(120009 + i);
    }
    cs.activeCtrl(120005);
    Grid grid = (Grid) cs.getCtrl(120005);
    Button button;
    int cols = grid.getSelMaxCol(),
        i = 0,
        off = 0;
    Vector dVec;
    if (focID == 120003) {
      dVec = EntityManager.m_shortCutDB;
    }
    else {
      dVec = EntityManager.m_shortCutDB_battle;
      // The battle list shows one row fewer because one entry is skipped; for example, 13 entries
      // give 12 rows, and row 5 reads element 6.
      off = -1;
    }
    int size = dVec.size();
    grid.tensileGridAmount( (size + off) * cols);
    cs.wnd_height = grid.py + grid.height;
    // j indexes the data; in battle mode the entry at position 5 is skipped
    int j = 0;
    for (i = 0; i < size + off; i++, j++) {
    	if(i == 5){
    		if(focID == 120004){
    			j++;
    		}
    	}
      MyDataType[] my = (MyDataType[]) dVec.elementAt(j);
      // Column 0 shows the key name for the stored slot in my[1], column 1 the icon from my[0] and
      // my[3], and column 2 the text of my[2].
      grid.setGridObj(new Button(Const.KEYNAME[my[1].getData()], Const.colorValArray[9],
                                 0), i * cols);
      button = new Button("", 0, 0);
      button.setImage(getDwTypeIcon(my[0].getData(), my[3].getData()));
      grid.setGridObj(button, i * cols + 1);
      button = new Button(my[2].toString(), Const.colorValArray[0], 0);
      grid.setGridObj(button, i * cols + 2);
      button = new Button(Const.button_str[95], Const.colorValArray[4], 0);
      grid.setGridObj(button, i * cols + 3);
    }
  }

  /**
   * 更换快捷键架子
   * @param cs CustomScreen
   */
  public void switchShortCutFocus(CustomScreen cs) {

    Grid grid = (Grid) cs.getCtrl(121004);
    if (grid == null) {
      return;
    }
    int focuID = cs.getfocusedID();
    if (focuID == 121004) {
      int sel = grid.getSel();
      // When a grid selection is in column 0 or 1, it moves to column 2, computed as (sel%4)*4+2;
      // any sel below cols-1 becomes 0 first, so sel 1 ends at 2.
      if (sel % 4 < 2) {
        if (sel < grid.getSelMaxCol() - 1) {
          sel = 0;
        }
        grid.setCurSel(sel % 4 * 4 + 2);
      }
    }
    else if (focuID != grid.upID &&
				(focuID == 121001 || focuID == 121002 ||
            focuID == 121003)
        ) { //快捷键列表焦点切换
      grid.upID = focuID;
      addShortCutSetItem(cs);
    }
  }

  public Vector getScreenNpcIndex() {
    screenNpcIndex=null;
    screenNpcIndex = new Vector();
      MapObject mapObject;
      Node node;
      int posX = 0, posY = 0;
      for (int i = 0; i < EntityManager.s_NpcDB.size(); i++) {
        mapObject = (MapObject) EntityManager.s_NpcDB.elementAt(i);
        node = MapEx.getInstance().index2worldPoint(mapObject.m_ucmapX,
            mapObject.m_ucmapY);
        posX = node.x;
        posY = node.y;
        // Keeps objects whose world point lies strictly inside a 176 by 208 area starting at the
        // map's m_Left and m_Top.
        if (posX > MapEx.getInstance().m_Left && posX < MapEx.getInstance().
            m_Left + 176 &&
            posY > MapEx.getInstance().m_Top &&
            posY < MapEx.getInstance().m_Top + 208) {
          screenNpcIndex.addElement(mapObject);
        }
      }
      for (int i = 0; i < EntityManager.s_OtherPlayerDB.size(); i++) {
        mapObject = (MapObject) EntityManager.s_OtherPlayerDB.elementAt(i);
        // From the other-player list only objects of type 64 are taken as targets.
        if (mapObject.m_ObjType == 64) {
          node = MapEx.getInstance().index2worldPoint(mapObject.m_ucmapX,
              mapObject.m_ucmapY);
          posX = node.x;
          posY = node.y;
          if (posX > MapEx.getInstance().m_Left && posX < MapEx.getInstance().
              m_Left + 176 &&
              posY > MapEx.getInstance().m_Top &&
              posY < MapEx.getInstance().m_Top + 208) {
            screenNpcIndex.addElement(mapObject);
          }
        }
      }
      SelectIndexNum = screenNpcIndex.size();
      // The list is sorted by distance in place before being returned.
      changeQueue(screenNpcIndex);
    return screenNpcIndex;
  }

  public void selectCurrentNpc() {
    // The list is rebuilt and the cursor reset only when both map coordinates differ from those
    // recorded on the last call; otherwise the old list and cursor are reused.
    if (MapEx.getInstance().m_ucMapX != tempPosX && MapEx.getInstance().m_ucMapY != tempPosY) {
      getScreenNpcIndex();
      if (screenNpcIndex.size() == 0) {
        return;
      }
      currentSelectIndex = 0;
    }
    MapObject setObject = (MapObject) screenNpcIndex.elementAt(currentSelectIndex);
  	// For type-8 objects whose npc type is 200, the focus field is assigned directly instead of
  	// through setFocusedMapObj.
  	if(setObject.m_ObjType==8
  	    && ((Npc) setObject).getNpcType() == 200){
  		MapObject.focusedMapObj=setObject;
  	}else{
      MapObject.setFocusedMapObj(setObject);
  	}
    // The cursor advances after each pick and wraps, so repeated calls cycle from the nearest
    // target to the farthest.
    currentSelectIndex++;
    if (currentSelectIndex >= SelectIndexNum) {
      currentSelectIndex = 0;
    }
    tempPosX = MapEx.getInstance().m_ucMapX;
    tempPosY = MapEx.getInstance().m_ucMapY;
  }

  /**
   *
   * @param index 序号
   * @param screenNpcIndex Vector
   * @return int
   * 算出自己和周边生物的距离
   */
  public int distance(int index,Vector screenNpcIndex) {
    Node node = MapEx.getInstance().index2worldPoint(MapEx.getInstance().m_ucMapX,
        MapEx.getInstance().m_ucMapY);
    int playerX = node.x;
    int playerY = node.y;
    node = MapEx.getInstance().index2worldPoint( ((MapObject) screenNpcIndex.elementAt(
        index)).m_ucmapX,
        ( (MapObject) screenNpcIndex.elementAt(index)).m_ucmapY);
    int npcX = node.x;
    int npcY = node.y;
    int x = Math.abs(npcX - playerX);
    int y = Math.abs(npcY - playerY);

    // Returns the Manhattan distance in world coordinates; for example, a player at (100,50) and a
    // target at (130,20) give 30+30=60.
    return x + y;
  }

  /**
   *
   * @param screenNpcIndex Vector
   * @return Vector
   * 这里比较的是当前索引和下一个索引的距离比较
   */
  public Vector changeQueue(Vector screenNpcIndex) {
    int num = screenNpcIndex.size();
    // Each pass pushes a larger distance one place later; inserting element j at j+2 and then
    // removing j swaps it with j+1, so [A,B,C] becomes [B,A,C].
    for (int n = num; n > 0; n--) {
      for (int j = 0; j < n - 1; j++) {
        if (distance(j,screenNpcIndex) > distance(j + 1,screenNpcIndex)) {
          screenNpcIndex.insertElementAt(screenNpcIndex.elementAt(j), j + 2);
          screenNpcIndex.removeElementAt(j);
        }
      }
    }
    return screenNpcIndex;
  }

  public void useShortCut(CustomScreen cs, int clickKeyIndex) {
    // The slot is turned into its key code and then found again by value; because the codes are
    // distinct, i equals clickKeyIndex, and an index outside 0 to 11 throws.
    int clickKey = keyIndex[clickKeyIndex];
    int i = 0;
    for (i = 0; i < keyIndex.length; i++) {
      if (clickKey == keyIndex[i]) {
        clickShortKey = i;
        boolean isBattle = false;
        // Battle handling is chosen when screen 24 is open.
        if (CtrlManager.getInstance().QueryCustomScreen(24) != null) {
          isBattle = true;
        }
        useShortCutAction(cs, i, isBattle);
        break;
      }
    }
  }


}
