/*
 * Drives tile-based walking along a computed path and the minimap overlay that starts and draws
 * it. findRoadCtrl adjusts a tapped or chosen target tile and passes it to findRoad, which leaves
 * a Node path in the static m_findPathVec. mapFindRoad then takes one step along that path on each
 * call. On arrival it can trigger an NPC action or, through m_autoFindRoad and m_autoFindCurPoint,
 * advance a queue of waypoints that may span maps. The minimap half divides world pixel
 * coordinates by m_mapMultiple into "virtual" coordinates, then offsets them by the frame position
 * from getVirtual_map_screenPosition to place the user, NPCs and roads on screen.
 */
package work.twmain;

import base.math.AStar;
import base.math.Node;
import base.math.NodeList;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.MyInteger;
import base.utils.MyString;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.MapObject;
import work.gameobj.User;
import work.ui.CtrlManager;

public class Business {
    /**
     * Used for the state checks and changes in this class, so it must be set before
     * isContinueFindRoad, removeFindPathVec, mapFindRoad or drawFindRoadScreen run.
     */
    public Engine m_Engine;

    //寻路还存在，则继续寻路
    public void isContinueFindRoad(){
        // Parameter index 10 is read as movement speed, the same value mapFindRoad needs above
        // zero before it steps; a value of zero or less cancels the whole route with the message.
        if (EntityManager.s_pUser.getIntParamAt(10) <= 0) {
            removeFindPathVec(true);	//如果速度为0了 就直接取消
        } else{
            if(m_Engine.isCurrentState(4096)){
                Engine.getInstance().enterState(4096,true);
                mapFindRoad();
            }
        }
    }

    /**
     * 取消寻路并重置寻路状态
     *
     * @param bUpdateRoad 为 true 且不在自动行走时提示并清除自动巡路
     */
    public void removeFindPathVec(boolean bUpdateRoad) {
        // With no path there is nothing to cancel, and the touch flag and auto route are left
        // untouched.
        if (null == m_findPathVec) {
            return;
        }
        m_findPathVec.removeAllElements();
        m_findPathVec = null;
        m_maxSize = 0;
        // m_autoactive goes back to 1 so that a later arrival does not fire the NPC action left
        // over from a snapped target.
        m_autoactive=1;
        User.m_TouchFlag = false;
        EntityManager.s_pUser.normalaction();
        m_Engine.enterState(4096,true);
        m_autoFindCurPoint=null;
        // The multi-map route is dropped only when asked and not auto-walking; otherwise
        // m_autoFindRoad survives so the route can be resumed.
        if (bUpdateRoad) {
            if (!GameScreen.m_AutonWalking) {
                CtrlManager.getInstance().MessageBox(Const.other_str[77], 1000L);
                m_autoFindRoad=null;
            }
        }
    }


    /**
     * Waypoint last popped by autoFindRoadCtrl: [0] map ID, [1] and [2] target tile, [3] a flag
     * that makes arrival send packet 1145.
     */
    public static MyDataType[] m_autoFindCurPoint = null;
    /**
     * Static Node path shared by every instance; element 0 is the start, element 1 is always the
     * next tile to step to.
     */
    public static Vector m_findPathVec = null;
    /**
     * Progress-bar total; it is reset to 0 whenever the path is dropped, and drawFindRoadScreen
     * draws nothing while the remaining step count exceeds it.
     */
    public int m_maxSize=0;
    public int m_autoactive=1; //1 表示立刻攻击Npc 0表示先走到，再触发
    /*==============================================================以下部分为小地图相关==================================================================*/
    private int m_mapMultiple = MapEx.cellWidth * MapEx.getInstance().cols / 64;
    /**
     * Element 0 is a tapped screen point and element 1 is the virtual coordinate at the minimap's
     * top-left; curMapFindRoad needs both.
     */
    public NodeList m_curMap_virtualVec;
    public Vector m_curMap_npcInScreen,m_curMap_roadInScreen;
    public Vector m_curMap_VertexDB;		//地图顶点

    public void curMapFindRoad(){
        if (m_curMap_virtualVec == null || m_curMap_virtualVec.size() == 0) return;
        if(User.followLeaderFlag){ //自动跟随
            CtrlManager.getInstance().MessageBox(Const.other_str[594], 1000L);
            return;
        }
        Node pEndNode = (Node) m_curMap_virtualVec.elementAt(0);
        Node nodeLeftAndTop = (Node) m_curMap_virtualVec.elementAt(1);
        Node nodeWorldPoint = new Node(nodeLeftAndTop.x + (pEndNode.x - getVirtual_map_screenPosition().x), nodeLeftAndTop.y + (pEndNode.y - getVirtual_map_screenPosition().y));
        pEndNode = MapEx.getInstance().worldPoint2index(nodeWorldPoint.x * getMapMultiple(), nodeWorldPoint.y * getMapMultiple());

        findRoadCtrl(MapEx.getInstance().m_ID, pEndNode.x, pEndNode.y, true);
    }

    //寻找路径 控制的入口
    public void findRoadCtrl(int mapID, int endX, int endY, boolean isFindNpc) {
        // Map IDs are compared after division by 100, so 1203 and 1250 both count as group 12 and
        // are reachable; pathing itself always uses the current map's m_ID.
        if(mapID/100!=MapEx.getInstance().m_ID/100)
        {
            //地图不能走到
            CtrlManager.getInstance().MessageBox(Const.other_str[369], 1000L);
            return;
        }
        Node pBeginNode;
        Node pEndNode = new Node(endX, endY);
        // For a blocked target the first A* neighbour is used; if there is none, tiles are tried
        // backwards from the target toward the user.
        if (MapEx.getInstance().isBlock(endX, endY)) {
            Vector neighborsVec = AStar.getInstance().getNeighbors(pEndNode);
            if (neighborsVec.size() == 0) {
                pBeginNode = new Node(EntityManager.s_pUser.m_ucmapX, EntityManager.s_pUser.m_ucmapY);
                // offX and offY are unit steps pointing from the target back toward the user's
                // tile, or 0 on an axis where they already match.
                int offX = 0;
                int offY = 0;
                if (pEndNode.x > pBeginNode.x) offX = -1;
                else if (pEndNode.x < pBeginNode.x) offX = 1;
                if (pEndNode.y > pBeginNode.y) offY = -1;
                else if (pEndNode.y < pBeginNode.y) offY = 1;

                int maxDis;
                // maxDis is the larger axis distance; candidates i = 0 .. maxDis-1 are tried, so
                // the user's own tile is never a candidate.
                if (Math.abs(pEndNode.x - pBeginNode.x) > Math.abs(pEndNode.y - pBeginNode.y)) maxDis = Math.abs(pEndNode.x - pBeginNode.x);
                else maxDis = Math.abs(pEndNode.y - pBeginNode.y);
                for (int i = 0; i < maxDis; i++) {
                    int disX;
                    // Each axis step is clamped to that axis's distance; e.g. user (10,10) and
                    // target (16,12) with i = 3 give disX 3 and disY 2, and the tile checked is
                    // (13,10).
                    if (Math.abs(i * offX) > Math.abs(pEndNode.x - pBeginNode.x)) disX = Math.abs(pEndNode.x - pBeginNode.x);
                    else disX = Math.abs(i * offX);
                    int disY;
                    if (Math.abs(i * offY) > Math.abs(pEndNode.y - pBeginNode.y)) disY = Math.abs(pEndNode.y - pBeginNode.y);
                    else disY = Math.abs(i * offY);

                    if (!MapEx.getInstance().isBlock(pEndNode.x + disX * offX, pEndNode.y + disY * offY)) {
                        pEndNode = new Node(pEndNode.x + disX * offX, pEndNode.y + disY * offY);
                        break;
                    } else if (i == maxDis - 1) {
                        CtrlManager.getInstance().MessageBox(Const.other_str[80], 1000L);
                        return;
                    }
                }
            } else pEndNode = (Node) neighborsVec.elementAt(0);
        }

        // Snaps the target to the first live NPC within 2 tiles on both axes; npcData[3] and [4]
        // hold its tile. m_autoactive 0 makes arrival trigger that NPC.
        if (isFindNpc && EntityManager.m_mapFindRoadVec != null && EntityManager.m_mapFindRoadVec.size() > 0) {
            int mAmount = EntityManager.m_mapFindRoadVec.size();
            for (int i = 0; i < mAmount; i++) {
                MyDataType[] npcData = (MyDataType[]) EntityManager.m_mapFindRoadVec.elementAt(i);
                if (npcData[7].getData() == 0) { //0为活着
                    MyByte npcPosX = (MyByte) npcData[3];
                    MyByte npcPosY = (MyByte) npcData[4];
                    if (Math.abs(npcPosX.bData - pEndNode.x) < 3 && Math.abs(npcPosY.bData - pEndNode.y) < 3) {
                        pEndNode.x = npcPosX.bData;
                        pEndNode.y = npcPosY.bData;
                        m_autoactive=0; //不立刻触发，需走到
                        break;
                    }
                }
            }
        }
        findRoad(MapEx.getInstance().m_ID, pEndNode.x, pEndNode.y);
    }

    //自动巡路
    public void autoFindRoadCtrl() {
        // Pops one waypoint per call; if findRoad leaves no path, the message is shown and the
        // whole route is abandoned. Otherwise the waypoint is recorded so mapFindRoad can check
        // arrival against it.
        if (m_autoFindRoad != null) {
            if (m_autoFindRoad.size() == 0) {        //巡路结束
                m_autoFindRoad = null;
            } else {
                MyDataType[] tempDB = (MyDataType[]) m_autoFindRoad.elementAt(0);
                findRoad(tempDB[0].getData(), tempDB[1].getData(), tempDB[2].getData());
                if (m_findPathVec == null) {
                    CtrlManager.getInstance().MessageBox(Const.other_str[77], 1000L);
                    m_autoFindRoad = null;
                } else {
                    m_autoFindCurPoint = tempDB;
                    m_autoFindRoad.removeElementAt(0);
                }
            }
        }
    }

    /**
     * Queue of MyDataType[] waypoints laid out like m_autoFindCurPoint; null when no multi-map
     * route is active.
     */
    public Vector m_autoFindRoad;
    //行走
    public void mapFindRoad() {
        if (m_findPathVec == null || m_findPathVec.size() == 0) return;
        // While state 4096 is current, walking is paused; state 128 switches to state 4096 (flag
        // false) and also waits.
        if(m_Engine.isCurrentState(4096))return;
        if(m_Engine.isCurrentState(128))
    	{
        	m_Engine.enterState(4096,false);
    		return;
    	}
        if(!User.followLeaderFlag && EntityManager.s_pUser.getIntParamAt(10) > 0){        //有移动速度 才寻路
            int size = m_findPathVec.size();
            if (size > 1) {
                Node pNode =((Node) m_findPathVec.elementAt(1));
                // When the user already stands on the next tile it is removed; if only the start
                // is left, the return leaves the finishing branch to the next call.
                if (EntityManager.s_pUser.m_ucmapX == pNode.x && EntityManager.s_pUser.m_ucmapY == pNode.y) {
                    m_findPathVec.removeElementAt(1);
	                if( m_findPathVec.size() <= 1 )return;
	                pNode =((Node) m_findPathVec.elementAt(1));
                }
                // move is issued again on every call until the user's tile equals pNode.
                EntityManager.s_pUser.move(pNode.x, pNode.y, true);
            } else {				//结束移动
                EntityManager.s_pUser.normalaction();
                if (EntityManager.s_pUser.m_showPet != null)EntityManager.s_pUser.m_showPet.normalaction();
                m_findPathVec.removeAllElements();
                m_findPathVec = null;
                m_maxSize = 0;
                int autoCont = 0;
                if (m_autoFindRoad != null) autoCont = m_autoFindRoad.size();
                // The arrival message and NPC trigger happen only for a path that was neither from
                // following, nor touch-driven, nor one leg of a longer route.
                if (!User.followLeaderFlag && !User.m_TouchFlag && autoCont == 0) {
                    CtrlManager.getInstance().MessageBox(Const.other_str[76], 1000L);
                    if(m_autoactive==0)
                    {
                    	//走到Npc的地方，触发打开对话
                    	MapObject.focuseTempObj=MapObject.focusedMapObj;
            			if (m_Engine.triggerPlayerAction()) {
            				CtrlManager.getInstance().closeCtrl(46);
            				MapObject.setFocusedMapObj(null);
            				m_autoactive=1;
            			}
                    }
                    User.autoWalk_QueryTeamFlag = false;
                }
                User.m_TouchFlag = false;
                if (autoCont > 0) {
                    // The leg counts as done only if the user is in the recorded waypoint's map
                    // group and on its exact tile; any mismatch drops the whole route.
                    if (m_autoFindCurPoint == null || (MapEx.getInstance().m_ID / 100 != m_autoFindCurPoint[0].getData() / 100) || EntityManager.s_pUser.m_ucmapX != m_autoFindCurPoint[1].getData() || EntityManager.s_pUser.m_ucmapY != m_autoFindCurPoint[2].getData()) {
                        m_autoFindCurPoint = null;
                        m_autoFindRoad = null;
                    } else {
                        if (m_autoFindCurPoint[3].getData() == 1) {
                            // The next waypoint is only read here, not removed; its [0] must be a
                            // MyInteger because it is cast and sent as the map ID of packet 1145.
                            MyDataType[] tempDB = (MyDataType[]) m_autoFindRoad.elementAt(0);
                            PacketProcess.getInstance().createPacket(1145, new MyByte((byte) 0x03), (MyInteger) tempDB[0]);        //过图
                            MyGameCanvas.setConnectNowTime(true, false);
                        }
                    }
                }
            }
        }else removeFindPathVec(true);
    }

    public void drawFindRoadScreen(Graphics g) {
        // A progress bar is drawn only for an ordinary in-progress path; size is the steps left,
        // so with m_maxSize 20 and 5 left the bar shows 15 of 20.
        if(m_findPathVec != null && m_findPathVec.size() > 1 && !User.followLeaderFlag && !User.m_TouchFlag &&!m_Engine.isCurrentState(4096)) {
	        int size = m_findPathVec.size()-1;
	        if(size>m_maxSize)return;
	        else drawNavigation(1,g,size);
        }else if (GameScreen.m_AutonWalking && GameScreen.m_AutoWalk) drawNavigation(0,g,5);
    }

    /**
     * The panel is 100 px wide and 50 or 70 px tall (screens under 240 px high get 50). It is
     * centred horizontally, its top is at one eighth of screen height, and the footer text sits
     * just above its bottom edge.
     */
    public void drawNavigation(int showType,Graphics g,int size){
        int width = 100;

        int height;
		if(MyGameCanvas.ch<240){
			height = 50;
		}else{
			height = 70;
		}

        int px = (MyGameCanvas.cw - width) >> 1;
        int py = MyGameCanvas.ch / 8;
        Utils.drawBk(g, px, py, width, height, Const.COLOR_WNDBK);
        Utils.drawRectBox(g, px, py, width, height, false);

        // Type 0 shows only a title, and its size argument is unused; type 1 adds an 80x10 bar
        // halfway down the panel.
        if(showType==0){
            Utils.drawStringWithBorder(g,Const.button_str[157], (MyGameCanvas.cw - Const.fontSmall.stringWidth(Const.other_str[30]) >> 1)-5, py + 2, Const.fontSmall, Const.colorValArray[0x09], 0);
        }else if(showType==1){
            Utils.drawStringWithBorder(g, Const.other_str[30], (MyGameCanvas.cw - Const.fontSmall.stringWidth(Const.other_str[30]) >> 1), py + 2, Const.fontSmall, Const.colorValArray[0x09], 0);
            Utils.fillRectExp(g, px + 10, (height >> 1) + py - 5, 80, 10, m_maxSize-size, m_maxSize, 0xf4ff67, Const.colorValArray[0x0a], true);
        }

        Utils.drawStringWithBorder(g,Const.other_str[346], (MyGameCanvas.cw - Const.fontSmall.stringWidth(Const.other_str[346]) >> 1),py + height - (Const.fontSmall.getHeight()+2), Const.fontSmall, Const.colorValArray[6], 0); 
    }

    public void setMapMultiple(int wndID){
        // mapWidth is half a cell times (cols + rows); e.g. cellWidth 64 on a 30x30 map gives
        // 32*60 = 1920, so window 3 uses scale 30. Other window IDs leave the scale unchanged.
        int mapWidth = (MapEx.cellWidth>>1)*(MapEx.getInstance().cols + MapEx.getInstance().rows);
        switch (wndID){
            case 3:
                m_mapMultiple = mapWidth/64;
                break;
            case 46:
                // Window 46 also gets fresh vectors for NPCs, roads and vertices, dropping those
                // of any previous opening.
                m_mapMultiple = mapWidth/Const.MINI_MAP_WIDTH_CURRENTMAP;
                m_curMap_npcInScreen = new Vector(5);
                m_curMap_roadInScreen = new Vector(5);
                m_curMap_VertexDB= new Vector(5);
                break;
        }

    }

    public int getMapMultiple(){
        return m_mapMultiple;
    }

    /**
     * Returns the four corner points in virtual coordinates in the order (0,0), (cols,rows),
     * (0,rows), (cols,0), not in perimeter order.
     */
    public Vector getMapVertex_virtual(){
        Vector tempVec = new Vector(5);
        Node nodeReal;
        MapEx map = MapEx.getInstance();
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(0, 0), false);
        tempVec.addElement(nodeReal);
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(map.cols, map.rows), false);
        tempVec.addElement(nodeReal);
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(0, map.rows), false);
        tempVec.addElement(nodeReal);
        nodeReal = getVirtual_nodeWorldPoint(map.index2worldPoint(map.cols, 0),false);
        tempVec.addElement(nodeReal);
        return tempVec;
    }

    public Node getVirtual_map_screenPosition(){
        //获得边框左上角坐标
        Node pnode;
        // The frame's top-left depends on which scale is active and on MyGameCanvas.flag. Every
        // branch but the first divides by m_mapMultiple, so the scale must be nonzero here.
        int mapWidth = (MapEx.nMapWorldW - (MyGameCanvas.cw << 1));
        if(m_mapMultiple == mapWidth/Const.MINI_MAP_WIDTH_CURRENTMAP) pnode = new Node(MyGameCanvas.offx1, 20);
        else if (MyGameCanvas.flag == 4) {
        	pnode = new Node(MyGameCanvas.cw-mapWidth/m_mapMultiple, MyGameCanvas.ch-(MapEx.nMapWorldH - (MyGameCanvas.ch << 1))/m_mapMultiple-25);
        }
        else if (MyGameCanvas.flag == 5) {
        	pnode = new Node(mapWidth/m_mapMultiple-60, MyGameCanvas.softKeyImage[3].getHeight()+(MapEx.nMapWorldH - (MyGameCanvas.ch << 1))/m_mapMultiple-25);
        }
        else {
        	pnode = new Node(MyGameCanvas.cw-mapWidth/m_mapMultiple-MyGameCanvas.mainImage[2].getWidth(), MyGameCanvas.ch-(MapEx.nMapWorldH - (MyGameCanvas.ch << 1))/m_mapMultiple-25);
        }
        return pnode;
    }

    /**
     * Integer division truncates, e.g. (410,95) with scale 20 gives (20,4); with isNew false the
     * given node itself is changed and returned.
     */
    public Node getVirtual_nodeWorldPoint(Node nodeReal, boolean isNew){
        if(isNew) nodeReal = new Node(nodeReal.x/m_mapMultiple, nodeReal.y/m_mapMultiple);
        else{
            nodeReal.x/=m_mapMultiple;
            nodeReal.y/=m_mapMultiple;
        }
        return nodeReal;
    }

    /**
     * Index 0 holds the tapped point in the current-map window or the placeholder (0,0) otherwise.
     * If there is no tapped point yet, nothing is added and later indices shift down. Next comes
     * the user's record, if visible, and then NPC records of [type, name, screen x, screen y],
     * with type 3 for NPC type 1 and 2 for the rest.
     */
    public Vector findScreenNpc(int cw, int ch, int m_left, int m_top){
        Vector tempVec = new Vector();

        Node vir_map_pos = getVirtual_map_screenPosition();

        if(m_mapMultiple == (MapEx.cellWidth>>1)*(MapEx.getInstance().cols + MapEx.getInstance().rows)/Const.MINI_MAP_WIDTH_CURRENTMAP){
            if(m_curMap_virtualVec != null && m_curMap_virtualVec.size()!=0){
                Node pnode =(Node)m_curMap_virtualVec.elementAt(0);
                tempVec.addElement(pnode);
            }
        }else{
            tempVec.addElement(new Node(0,0)); //加入一个空数据 序号与类型对应
        }

        MyDataType[] tempData;
        MyByte npcType;
        Node nodeWorldPoint;
        tempData = isUserInScreen(cw, ch, m_left, m_top);
        if(tempData != null) tempVec.addElement(tempData);

        //在地图上的NPC
        if (EntityManager.m_mapFindRoadVec != null && EntityManager.m_mapFindRoadVec.size() > 0) {
            int nAmount = EntityManager.m_mapFindRoadVec.size();
            for (int i = 0; i < nAmount; i++) {
                MyDataType[] npcData = (MyDataType[]) EntityManager.m_mapFindRoadVec.elementAt(i);
                if (npcData[7].getData() == 0) { //0为活着

                    MyByte npcMapX = (MyByte) npcData[3];
                    MyByte npcMapY = (MyByte) npcData[4];

                    nodeWorldPoint = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(npcMapX.bData, npcMapY.bData), false);

                    // The bounds here are strict, so an NPC exactly on the window edge is skipped,
                    // whereas isUserInScreen keeps an edge position.
                    if (nodeWorldPoint.x > m_left && nodeWorldPoint.x < m_left + cw && nodeWorldPoint.y > m_top && nodeWorldPoint.y < m_top + ch) {
                        npcType = (MyByte) npcData[2];
                        tempData = new MyDataType[4];
                        if (npcType.bData == 1) tempData[0] = new MyByte((byte) 3);
                        else tempData[0] = new MyByte((byte) 2);
                        tempData[1] = npcData[1];
                        tempData[2] = new MyInteger(nodeWorldPoint.x - m_left + vir_map_pos.x);
                        tempData[3] = new MyInteger(nodeWorldPoint.y - m_top + vir_map_pos.y);
                        tempVec.addElement(tempData);
                    }
                }
            }
        }

        return tempVec;
    }

    public MyDataType[] isUserInScreen(int cw, int ch, int m_left, int m_top) {
        MyDataType[] tempData = null;
        Node vir_map_pos = null;
        Node nodeWorldPoint = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(EntityManager.s_pUser.m_ucmapX, EntityManager.s_pUser.m_ucmapY), false);
        // Screen position is virtual minus window origin plus frame position; e.g. virtual
        // (50,40), origin (30,30) and frame (100,20) give (120,30). Type byte 0 marks the user.
        if (nodeWorldPoint.x < m_left || nodeWorldPoint.x > (m_left + cw) || nodeWorldPoint.y < m_top || nodeWorldPoint.y > (m_top + ch)) return tempData;
        vir_map_pos = getVirtual_map_screenPosition();
        tempData = new MyDataType[4];
        tempData[0] = new MyByte((byte) 0);
        tempData[1] = new MyString(EntityManager.s_pUser.getName());
        tempData[2] = new MyInteger(nodeWorldPoint.x - m_left + vir_map_pos.x);
        tempData[3] = new MyInteger(nodeWorldPoint.y - m_top + vir_map_pos.y);
        return tempData;
    }

    /**
     * Keeps the user's record at index 1, found by matching the name there: null userData removes
     * it, and otherwise it is replaced or inserted. A vector holding only index 0 gets it
     * appended.
     */
    public void flushUserPosInScreen(Vector npcVec, MyDataType[] userData) {
        if (npcVec == null) return;
        if(userData == null){
            if(npcVec.size() > 1){
                MyDataType[] npcData = (MyDataType[]) npcVec.elementAt(1);
                if (npcData[1].toString().equals(EntityManager.s_pUser.getName())) npcVec.removeElementAt(1);
            }
        }else if(userData != null){
            if(npcVec.size() > 1){
                MyDataType[] npcData = (MyDataType[]) npcVec.elementAt(1);
                if (npcData[1].toString().equals(EntityManager.s_pUser.getName())) npcVec.setElementAt(userData, 1);
                else npcVec.insertElementAt(userData, 1);
            }else{
                npcVec.addElement(userData);
            }
        }
    }

    public Vector findScreenMapRoad(int cw, int ch, int m_left, int m_top){
        Vector tempVec = new Vector();
        if(EntityManager.m_curMapRoadVec == null || EntityManager.m_curMapRoadVec.size() <= 1) return tempVec;

        // Element 0 is the road count, followed by four MyBytes per road (fromX, fromY, toX, toY)
        // starting at 1+4i, so road 2 uses elements 9 to 12.
        int nAmount = ((MyByte)EntityManager.m_curMapRoadVec.elementAt(0)).bData;
        MyByte ucFromX, ucFromY, ucToX, ucToY;
        NodeList nodeList;
        Node nodeWorldFrom_virtual, nodeWorldTo_virtual;
        for(int i=0; i<nAmount; i++){
            int uni = (i<<2);

            ucFromX = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+uni);
            ucFromY = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+1+uni);
            ucToX = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+2+uni);
            ucToY = (MyByte) EntityManager.m_curMapRoadVec.elementAt(1+3+uni);

            nodeWorldFrom_virtual = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(ucFromX.bData, ucFromY.bData), false);
            nodeWorldTo_virtual = getVirtual_nodeWorldPoint(MapEx.getInstance().index2worldPoint(ucToX.bData, ucToY.bData), false);

            // A road is kept if either end lies inside the inclusive window; both ends are moved
            // to screen space and widened to a 12 px band.
            if(  ((nodeWorldFrom_virtual.x >= m_left && nodeWorldFrom_virtual.x <= m_left+cw) && (nodeWorldFrom_virtual.y >= m_top && nodeWorldFrom_virtual.y <= m_top+ch))
                    ||((nodeWorldTo_virtual.x >= m_left && nodeWorldTo_virtual.x <= m_left+cw) && (nodeWorldTo_virtual.y >= m_top && nodeWorldTo_virtual.y <= m_top+ch)) ){
                nodeList = getRoadWorldPoint(new Node(nodeWorldFrom_virtual.x - m_left + getVirtual_map_screenPosition().x,nodeWorldFrom_virtual.y - m_top + getVirtual_map_screenPosition().y),
                        new Node(nodeWorldTo_virtual.x - m_left + getVirtual_map_screenPosition().x,nodeWorldTo_virtual.y - m_top + getVirtual_map_screenPosition().y), 12);
                if(nodeList != null) tempVec.addElement(nodeList);
            }
        }
        return tempVec;
    }

    /**
     * Returns four corners, two at each end and offset by half the width perpendicular to the
     * segment; the first and third lie on one side. E.g. (0,0) to (30,40) with width 12 gives offX
     * -4 and offY -3 after truncation, so the corners are (4,-3), (-4,3), (34,37) and (26,43).
     */
    public static NodeList getRoadWorldPoint(Node nodeFrom, Node nodeTo, int roadWidth){
        NodeList nodeList;
        if(nodeFrom == null || nodeTo == null) return null;
        nodeList = new NodeList();
        int i = roadWidth>>1;
        int x = nodeFrom.x-nodeTo.x;
        int y = nodeFrom.y-nodeTo.y;
        int z = (int)Utils.sqrt((x*x+y*y));
        // 垂直于道路方向的半宽偏移
        int offX = i*y/z;
        int offY = i*x/z;
        nodeList.addElement(new Node(nodeFrom.x-offX, nodeFrom.y+offY));
        nodeList.addElement(new Node(nodeFrom.x+offX, nodeFrom.y-offY));
        nodeList.addElement(new Node(nodeTo.x-offX, nodeTo.y+offY));
        nodeList.addElement(new Node(nodeTo.x+offX, nodeTo.y-offY));
        return nodeList;
    }

    /*==============================================================以上部分为小地图相关==================================================================*/
}
