/*
 * Keeps an isometric tile map that scrolls over a screen buffer, and builds the depth-ordered list
 * of tiles and entities that gets painted. Map bytes arrive in chunks through dataArrrayCopy.
 * loadZipData then decompresses them into a per-cell tile-slot grid plus packed block and turn
 * bitsets, and calls InitMapExData to set cell sizes, world origin and world size. The coordinate
 * helpers convert between cell indices, world pixels and screen pixels using half-cell diamond
 * math. drawBuffer repaints whole or exposed strips through drawCellA; SortMapObj and
 * updateDrawVec_Object merge on-screen tiles with NPCs, players, pets and switch points into
 * m_DrawObjVec via ApplyShow, which draw paints. One shared instance comes from getInstance, and
 * many fields are static, so they outlive clearMapData and clean.
 */
package work.gameobj;

import base.draw.ISpriteEx;
import base.math.Node;
import base.math.ZipMe;
import base.utils.MyByte;
import base.utils.MyDataType;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.highwnd.InputForm;
import work.twmain.Business;
import work.twmain.BusinessTwo;
import work.twmain.CmdProcessor;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.ui.CtrlManager;
import work.wnds.BattleScreen;

public class MapEx extends ReddukeBuffer {
	/**
	 * Each map type constant is a single distinct bit, so several can be combined in m_Type.
	 */
	public static final int 		MAPTYPE_PKGAMEMAP			= 0x00080000;
	public static final int 		MAPTYPE_COPYMAP				= 0x00200000;
	public static final int 		MAPTYPE_SYN_WAR 			= 0x00800000; // 帮派战
	public static final int 		MAPTYPE_SYN_CAMPAIGN_WAR 	= 0x04000000; // 帮派战
	public static final int 		MAPTYPE_SYN_CITY_WAR 		= 0x08000000; // 帮派战 争霸战
	public static final int 		MAPTYPE_BATTLEGROUND 		= 0x40000000; // 战场地图
	

	
	/**
	 * Bits of ucCmdMapData: draw() does nothing until MAP_STATUS_DRAW is set, and
	 * MAP_STATUS_BATTLE_DRAW is set by setBattleMapDraw and cleared by clearBattleMapDraw.
	 */
	public static final byte        MAP_STATUS_DRAW      		= (byte)0x01; //0000 0001
	public static final byte        MAP_STATUS_BATTLE_DRAW      = (byte)0x02; //0000 0010
	public static final byte        MAP_STATUS_NONE     		= (byte)0x00; //0000 0000
	
	
	public int                          m_ID;
	public String                       m_Name    			= "";
	public int                          m_Type;
	/**
	 * World-pixel position of the view's top-left corner; the world-to-screen helpers subtract
	 * these.
	 */
	public int                          m_Left;
	public int                          m_Top;
	
	/**
	 * Cell the view was last centred or moved on; values are cast to byte when stored.
	 */
	public byte                         m_ucMapX, m_ucMapY;
	public byte                         ucCmdMapData;
	
	/**
	 * One bit per cell, cell index x + cols * y, byte index >> 3, bit picked by
	 * MapTile.s_sBinDataIndex[index % 8]; a set bit means blocked.
	 */
	public byte[]						m_pszBlockCell;
	/**
	 * Same layout as the block bitset; a set bit makes drawCellA draw that cell's tile with nTurn
	 * 1.
	 */
	public byte[]       				m_pszTurnData;

	/**
	 * Maps the per-map tile slot stored in s_pArrayTile to an index into ImagePointer.s_pMapTile.
	 */
	public short[]                      m_ucTableAmount;

	/**
	 * Depth-sorted list of tiles and entities painted by draw, rebuilt by SortMapObj and kept up
	 * to date by updateDrawVec_Object.
	 */
	public Vector                       m_DrawObjVec = new Vector(5);
	/**
	 * Tiles found on screen by drawCellA, kept sorted by ApplyShow and deduplicated by cell.
	 */
	public Vector                       m_MapTileData = new Vector(5);
	/**
	 * Pool of MapTile objects pruned from m_MapTileData, reused by drawCellA before it allocates
	 * new ones.
	 */
	public Vector                       m_MapTileTmpData = new Vector(5);
	
	public byte                         cols, rows;
	public static byte                  cellWidth, cellHeight;
	
	/**
	 * List index of a portal within 3 cells of the player, or -1 when there is none.
	 */
	public static byte                  sNearSwitchPoint = -1;
	/**
	 * Id of the portal the player stands within 1 cell of, or 0 when there is none.
	 */
	public static byte                  sSwitchPoint;
	
	/**
	 * Each element is a MyDataType[] holding the portal id as a MyByte at [0], its cell x at [1]
	 * and its cell y at [2].
	 */
	public static Vector                switchPointsList = null;
	public static int PointX = 0;        // 地图坐标X
	public static int PointY = 0;        // 地图坐标Y
	

	/**
	 * World-pixel position of cell (0,0), set by InitMapExData.
	 */
	public static int           s_offX, s_offY;

	/**
	 * Per-cell tile slot in row-major order (cols * y + x); a negative value marks an empty cell.
	 */
	public static byte[] s_pArrayTile;
	public static short s_ArrayTileIndex;
	
	public static byte[] m_MapPng;
	public static byte[] m_MapRef;
	public static byte[] m_MapData;
	/**
	 * Write offset for the next chunk in dataArrrayCopy; one offset is shared by all seven target
	 * buffers.
	 */
	public static int s_ArrayMapPngIndex;

	public static byte[] m_MapImages;
	
	/**
	 * Waypoint arrow sprite, loaded once and shared by every instance.
	 */
	public static ISpriteEx					mapPoint ;
	         
	static MapEx s_map;

	/**
	 * Lazily creates the shared instance; after clean() the next call builds a fresh one.
	 */
	public static MapEx getInstance() {
		if (s_map == null) {
			s_map = new MapEx();
		}
		return s_map;
	}
	
	/**
	 * Buffer is one screen in size; the static sprite and portal list are created only if still
	 * null, so instances built after clean reuse them.
	 */
	public MapEx() {
		super(MyGameCanvas.MS_WIDTH, MyGameCanvas.MS_HEIGHT, 0, 0);
		
		OtherPlayer.loadISprieIcon();
		
		if (switchPointsList == null) {
			switchPointsList = new Vector(5);
		}
		
		if (mapPoint == null) {
			mapPoint = ISpriteEx.readSpriteEx("2170000", Const.pathsStr[3], 0);
			mapPoint.setAction(1, 0);
		}
	}
	
	/**
	 * Clears the previous map before storing the new dimensions. s_offX places cell (0, rows) at x
	 * = MS_WIDTH: with rows 20 and cellWidth 64, s_offX = 640 + MS_WIDTH, and cell (0,20) gives 32
	 * * -20 + 640 + MS_WIDTH = MS_WIDTH. The world size is the diamond's extent plus one canvas of
	 * margin on each side; for example, 20 by 20 cells of 64 px give 40 * 32 + 2 * cw.
	 */
	public void InitMapExData(byte uccols, byte ucrows, byte uccellWidth, byte uccellHeight) {
		clearMapData();
		
		cols = uccols;
		rows = ucrows;
		cellWidth = uccellWidth;
		cellHeight = uccellHeight;
		
		s_offX = (((int) rows) * cellWidth) / 2 + MyGameCanvas.MS_WIDTH;
		s_offY = MyGameCanvas.MS_HEIGHT;
		
		nMapWorldW = (cols + rows) * (cellWidth >> 1) + MyGameCanvas.cw * 2;
		nMapWorldH = (cols + rows) * (cellHeight >> 1) + MyGameCanvas.ch * 2;
		
		Business.getBusiness().setMapMultiple(3);
		EntityManager.m_MapVertex_virtualDB = Business.getBusiness().getMapVertex_virtual();
	}


	/**
	 * Paints or collects every tile whose anchor falls near a clip rectangle. The rectangle's four
	 * corners are turned into cells to bound the loops, and each cell is projected back to pixels
	 * for a finer test. An exception on one cell is printed and the loop goes on, but a tile or
	 * table array shorter than needed ends the whole call.
	 */
	public void drawCellA(Graphics g, int nOffx, int nOffy, int nClipX, int nClipY, int nW, int nH) {
		int half_Title_Width = cellWidth >> 1;
		int Offx = s_offX - m_Left + nOffx;
		int half_Title_Height = cellHeight >> 1;
		int Offy = s_offY - m_Top + cellHeight + nOffy;

		// Widens the clip by half a cell width above, a full cell width below and two cells on
		// each side, so tiles that overlap the edge are still visited.
		int TopLine = nClipY - half_Title_Width;
		int EndLine = nClipY + nH + (half_Title_Width << 1);

		int LeftLine = nClipX - (cellWidth << 1);
		int RightLine = nClipX + nW + (cellWidth << 1);

		Node LeftTop = point2Index(LeftLine - nOffx, TopLine - nOffy);
		Node RightTop = point2Index(RightLine - nOffx, TopLine - nOffy);
		Node LeftDown = point2Index(LeftLine - nOffx, EndLine - nOffy);
		Node RightDown = point2Index(RightLine - nOffx, EndLine - nOffy);

		// Columns grow toward the lower right and rows toward the lower left, so the column range
		// comes from the left-top and right-bottom corners and the row range from the right-top
		// and left-bottom corners, clamped to the grid.
		int StarCol = Math.max(LeftTop.x, 0);
		int EndCol = Math.min(RightDown.x + 1, cols);
		int StarRow = Math.max(RightTop.y, 0);
		int EndRow = Math.min(LeftDown.y + 1, rows);
		// Lets a tile anchored up to 60 px below the bottom line still qualify, because its image
		// extends upward.
		int h = 60;

		for (int c = StarRow; c < EndRow; c += 1) {
			for (int r = StarCol; r < EndCol; r += 1) {
				// c walks rows (y) and r walks columns (x), so this is the same row-major index
				// used by isBlock and the bitsets.
				int uncr = cols * c + r;
				if  (s_pArrayTile == null || s_pArrayTile.length <= uncr) {
					return;
				}
					
				int indexArray = s_pArrayTile[uncr];
				try{
                    if (indexArray > -1) {
                        // Diamond projection: cell (5,2) with cellWidth 64 and cellHeight 32 lands
                        // 96 px right of Offx and 112 px below Offy.
                        int Px = (r - c) * half_Title_Width + Offx;
                        int Py = (r + c) * half_Title_Height + Offy;

                        if(Px > LeftLine && Px < RightLine)
                        if(Py > TopLine && Py - h < EndLine)
                        {
                        	if (m_ucTableAmount == null || m_ucTableAmount.length <= indexArray) { 
                    			return;
                    		}
                    		
                        	MapTile unMapTile = ImagePointer.s_pMapTile[m_ucTableAmount[indexArray]];
                        	// Tiles without bit value 2 in m_ucDataA are not painted here; they
                        	// join m_MapTileData once per cell so they can be depth-sorted with
                        	// entities. Tiles with the bit are painted straight into the buffer.
                        	if ((unMapTile.m_ucDataA & 2) == 0) { 
                    			boolean bInsert = true;
                    			for (int i=m_MapTileData.size()-1; i>=0; i--) { 
                    				MapTile pMapTile = (MapTile) m_MapTileData.elementAt(i);
                    				if (pMapTile.m_ucmapX == r && pMapTile.m_ucmapY == c) { 
                    					bInsert = false;
                    					break;
                    				}
                    			}
                    			if (bInsert) { 
                    				MapTile pMapTile;
                    				if (m_MapTileTmpData.size() > 0) {
                    					pMapTile = (MapTile) m_MapTileTmpData.elementAt(0);
                    					m_MapTileTmpData.removeElementAt(0);
                    				} else { 
                    					pMapTile = new MapTile();
                    				}
                    				
                    				pMapTile.updateAttr(unMapTile);
                    				pMapTile.m_ucmapX = (byte) r;
                    				pMapTile.m_ucmapY = (byte) c;
                    				ApplyShow(m_MapTileData, pMapTile);
                    			}
                    			
                    		} else { 
	                        	// Widens the horizontal test by m_ucOffy half-cells to the left
	                        	// and m_ucOffx half-cells to the right, and lifts the top by the
	                        	// tile's 6-bit height before testing it against the bottom line.
	                        	if(Px > nClipX - unMapTile.m_ucOffy * half_Title_Width 
	                        		&& Px < nClipX + nW + unMapTile.m_ucOffx * half_Title_Width
	                        		&& (Py - ((unMapTile.m_ucDataA >> 2) & 0x003f)) < EndLine)
	                        	{
	                        		int nTurn = 0;
	                        		// Example: cell index 13 reads byte 1 with mask
	                        		// s_sBinDataIndex[5].
	                        		if ((m_pszTurnData[uncr >> 3]&MapTile.s_sBinDataIndex[uncr%8]) != 0) {
	                        			nTurn = 1;
	                        		}
	                        		
	                        		unMapTile.drawTileObjEx(g, Px, Py, nTurn);	
	                        	}
                    		}
                        }
                    }

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Out-of-range cells, and any cell before block data is loaded, count as blocked. Example:
	 * with cols 20, cell (3,2) is index 43, so byte 5 with mask s_sBinDataIndex[3].
	 */
	public boolean isBlock(int mapX, int mapY) {
		boolean ret = true;
		if(mapY >= rows || mapX >= cols || mapX < 0 || mapY < 0){
            return ret;
        }
		if(m_pszBlockCell == null) {
            return ret;
        }

		int unmcy =  mapX +cols * mapY;
		ret = (m_pszBlockCell[(unmcy>>3)] & MapTile.s_sBinDataIndex[unmcy%8]) != 0;
		
		return ret;
	}
	
	public void setMap (int tyepe,int curMapID, int curMapIndex, String mapName) {
		this.m_Type = tyepe;
		this.m_ID = curMapID;
		this.m_Name = mapName; 
		// The map index is truncated to a byte.
		Business.ServerLineIndex = (byte) curMapIndex; // the line the map is on: 切换线路 offers the others
	}
	
	/**
	 * Returns true on both paths. When bMoveMap is set, the view moves opposite to (dx, dy), the
	 * buffer scrolls by the same amount, and needResetMapObject is raised so updateMapObjectDraw
	 * skips incremental updates.
	 */
	public boolean move(int dx, int dy,boolean bMoveMap,int nMapX,int nMapY,int ndirect ){	
		if(bMoveMap){
			m_Left-=dx;
			m_Top -=dy;
			
			m_ucMapX = (byte) nMapX;
			m_ucMapY = (byte) nMapY;
			
			super.scroll(-dx, -dy, false, ndirect);
			MyGameCanvas.needResetMapObject = true;
			return true;
		}
		return true;
	}
	
	/**
	 * Appends a chunk to the buffer chosen by index (0 map images, 1 and 2 BattleScreen data, 3
	 * map refs, 4 map data, 5 and 6 world tile data). A null target starts a new buffer from the
	 * chunk and resets the shared offset. The chunk is copied at s_ArrayMapPngIndex rather than at
	 * the old length, so chunks for one buffer must arrive in order, from its first chunk, before
	 * another buffer is filled. Example: a 100-byte first chunk leaves the offset at 100; a
	 * 50-byte second chunk gives a 150-byte buffer with the chunk at 100 and offset 150.
	 */
	public void dataArrrayCopy(byte[] pszArrayTile, int index)
	{
		byte[] bytedata1 = (byte[]) null;
		
		if(index == 0)
			bytedata1 = m_MapPng;
		else if(index == 1)
			bytedata1 = BattleScreen.m_BoosDat;
		else if(index == 2)
			bytedata1 = BattleScreen.m_BoosPng;		
		else if(index == 3)
			bytedata1 = m_MapRef;	
		else if(index == 4)
			bytedata1 = m_MapData;
		else if (index == 5) {
			bytedata1 = MapWorld.getInstance().m_WorldMapTileData_1;
		}else if(index == 6)
		{
			bytedata1 = MapWorld.getInstance().m_WorldMapTileData_2;
		}
		
		if(bytedata1 != null)
		{
			byte[] bytedata2 = bytedata1;
			bytedata1 = new byte[bytedata2.length + pszArrayTile.length];
			// When the offset is past the grown buffer, this logs, calls ISpriteEx.roleReset(0)
			// and returns without storing the chunk or moving the offset.
			if(s_ArrayMapPngIndex >= bytedata1.length)
			{
				System.out.println("index=" + index + " bytedata2=" + bytedata2.length
						+ "s_ArrayMapPngIndex = " + s_ArrayMapPngIndex);
				ISpriteEx.roleReset(0);
				return;
			}
			System.arraycopy(bytedata2, 0, bytedata1, 0, bytedata2.length);
			System.arraycopy(pszArrayTile, 0, bytedata1, s_ArrayMapPngIndex, pszArrayTile.length);
			
		}else
		{
			// With an index outside 0 to 6 this branch also runs, and the chunk only advances the
			// offset; it is stored nowhere.
			s_ArrayMapPngIndex = 0;
			bytedata1 = pszArrayTile;
		}
		s_ArrayMapPngIndex += pszArrayTile.length;
		
		if(index == 0)
			m_MapPng = bytedata1;
		else if(index == 1)
			BattleScreen.m_BoosDat = bytedata1;
		else if(index == 2)
			BattleScreen.m_BoosPng = bytedata1;		
		else if(index == 3)
			m_MapRef = bytedata1;
		else if(index == 4)
			m_MapData = bytedata1;
		else if (index == 5) {
			MapWorld.getInstance().m_WorldMapTileData_1 = bytedata1;
		}else if(index == 6)
		{
			MapWorld.getInstance().m_WorldMapTileData_2 = bytedata1;
		}
	}

	/**
	 * Decompresses m_MapData and parses it in this order: one count byte N, N shorts of tile
	 * table, five header bytes of which [1] to [4] are cols, rows, cellWidth and cellHeight, cols
	 * * rows tile slots, then the block bitset and the turn bitset, each (cols * rows + 7) / 8
	 * bytes. Example: a 10 by 8 map has 80 slot bytes followed by two 10-byte bitsets. Errors are
	 * printed, and fields set before the failure stay set.
	 */
	public void loadZipData() {
		try {
			byte[] data = m_MapData;
            
            byte[] Dat = new ZipMe(data).get();
            data = null;
            
			byte[] bs = data;
			data = Dat;

			int j = 0;
			int nTableAmount = Utils.byteConvertInt(data[j++]);
			
			short[] tableData = new short[nTableAmount];
			int i;
			for (i = 1; i <= nTableAmount; i++) {
				tableData[i - 1] = Utils.readshort(data, j);
				// Short i is read at offset 2i - 1, so after reading at j the next offset is i * 2
				// + 1: 1, 3, 5 and so on.
				j = i * 2 + 1;
			}
			
			byte[] aa = new byte[5];
			for (i = 0; i < aa.length; i++) {
				aa[i] = data[j++];
			}
			
			// Must run before the arrays below are assigned, because it calls clearMapData, which
			// nulls them.
			InitMapExData(aa[1], aa[2], aa[3], aa[4]);
			
			int col = aa[1];
			int row = aa[2];
			
			m_ucTableAmount = tableData;
			
			MyGameCanvas.loadPercent = 0;
			ImagePointer.s_pMapTile = null;
			ImagePointer.s_pMapTileImage = null;
			ImagePointer.initCurMapRefData(m_ucTableAmount);
			
			s_pArrayTile = new byte[col*row];
			int index = 0;
			for (int k = 0; k < col; k++) {
				for (int l = 0; l < row; l++) {
					s_pArrayTile[index] = data[j++];
					index++;
					
				}
			}
			
			m_pszBlockCell = new byte[(col * row + 7) / 8];
			for (i =0; i < m_pszBlockCell.length; i++) {
				m_pszBlockCell[i] = data[j++];
			}
			
			m_pszTurnData = new byte[(col * row + 7)/8];
			for (i = 0; i < m_pszTurnData.length; i++) {
				m_pszTurnData[i] = data[j++];
			}
			
			// Drops the compressed bytes, so loadBlockCell needs a refilled m_MapData afterwards.
			m_MapData = null;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Re-reads only the block bitset from a freshly filled m_MapData. It skips 1 + 2N + 5 + cols *
	 * rows bytes, using the cols and rows from the earlier InitMapExData, so both calls must
	 * describe the same map.
	 */
	public void loadBlockCell() {
		try {
			byte[] data = m_MapData;
			ZipMe zip = new ZipMe(data);
            
			byte[] Data = zip.get();
			int j = 0;
    		int nTableAmount = Utils.byteConvertInt(Data[j++]);
    		
    		j += nTableAmount * 2;
			j += 5;
			
    		j += (cols * rows);
    		
			m_pszBlockCell = new byte[(cols * rows + 7) / 8];
			for (int i = 0; i < m_pszBlockCell.length; i++) {
				m_pszBlockCell[i] = Data[j++];
			}
			
			m_MapData = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decompresses, drops the first two bytes and hands the rest to Utils.loadScriptEx. Index 1
	 * stores the result in m_MapImages; any other value stores it in BattleScreen.m_BoosImages.
	 */
	public void updateArrayBoosImages(byte[] pszArrayTile, byte[] images, int index) {
		ZipMe zip = new ZipMe(pszArrayTile);
		byte[] Dat = zip.get();
		int len = 0;

		byte[] bs = (byte[]) null;

		len = Dat.length;

		byte[] bs1 = new byte[len - 2];
		System.arraycopy(Dat, 2, bs1, 0, len - 2);
		
		if(index == 1)
			m_MapImages = Utils.loadScriptEx(null, false, 0, bs1);
		else
			BattleScreen.m_BoosImages = Utils.loadScriptEx(null, false, 0, bs1);
	}

	/**
	 * Resets only per-map state and the three lists; the static chunk buffers, the portal list and
	 * the shared cell size are left as they are.
	 */
	public void clearMapData() {
		ucCmdMapData = 0;
		s_pArrayTile = null;
		m_ucTableAmount = null;
		m_pszBlockCell = null;
		m_pszTurnData = null;
		m_MapTileData.removeAllElements();
		m_DrawObjVec.removeAllElements();
		m_MapTileTmpData.removeAllElements();
	}

	/**
	 * Screen position of a cell's anchor, relative to the view; index2worldPoint is the same
	 * formula without m_Left and m_Top.
	 */
	public Node index2Point(int mapX, int mapY) {
		int x = (cellWidth >> 1) * (mapX - mapY) + s_offX - m_Left;
		int y = (cellHeight >> 1) * (mapX + mapY) + s_offY - m_Top;

		return new Node(x, y);
	}
	
	//世界坐标转换为屏幕坐标
	public int worldtoscreenPosX(int nWorldX){
		return nWorldX - m_Left;
	}
	
	//世界坐标转换为屏幕坐标
	public int worldtoscreenPosY(int nWorldY){
		return nWorldY - m_Top;
	}
	
	/**
	 * Returns the tile height, bits 2 to 7 of m_ucDataA, so always 0 to 63. Empty cells and
	 * out-of-range tables give 0, and any exception is printed and also gives 0. Example:
	 * m_ucDataA 41 gives 41 >> 2 = 10.
	 */
	public int getHeight(int mapX, int mapY) {
		try {
			if(s_pArrayTile[cols * mapY + mapX] == -1)
				return 0;

			if(s_pArrayTile == null)
				return 0;
			if(cols * mapY + mapX >= s_pArrayTile.length)
				return 0;
			
			if(m_ucTableAmount == null)
				return 0;
			if(s_pArrayTile[cols * mapY + mapX] >= m_ucTableAmount.length)
				return 0;
			
			if(ImagePointer.s_pMapTile == null)
				return 0;
			if(m_ucTableAmount[s_pArrayTile[cols * mapY + mapX]] >= ImagePointer.s_pMapTile.length)
				return 0;
			
			MapTile unMapTile = ImagePointer.s_pMapTile[m_ucTableAmount[s_pArrayTile[cols * mapY + mapX]]];
			return (unMapTile.m_ucDataA >> 2) & 0x003f;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return 0;
	}
	
	//格子坐标转换为世界坐标
	public Node index2worldPoint(int mapX, int mapY){
		
		int x = (cellWidth >> 1) * (mapX - mapY) + s_offX;
		int y = (cellHeight >> 1) * (mapX + mapY) + s_offY;
		
		return new Node(x, y);
	}
	
	/**
	 * Inverse of index2worldPoint. With dx = w(mx - my) and dy = h(mx + my), dy*w + dx*h = 2wh*mx
	 * and dy*w - dx*h = 2wh*my. Example: w 32, h 16, dx 96, dy 112 gives 5120 / 512 = 10 >> 1 = 5,
	 * and 2048 / 512 = 4 >> 1 = 2, which is cell (5,2). Cell sizes below 2 make w * h zero. The
	 * division truncates toward zero while >> 1 rounds down.
	 */
	public Node worldPoint2index(int x, int y) {
		int w = cellWidth >> 1;
		int h = cellHeight >> 1;

		int mapX = (((y - s_offY) * w + (x - s_offX) * h) / (w * h)) >> 1;
		int mapY = (((y - s_offY) * w - (x - s_offX) * h) / (w * h)) >> 1;

		return new Node(mapX, mapY);
	}

	/**
	 * Takes view-relative screen pixels.
	 */
	public Node point2Index(int x, int y) {
		return worldPoint2index(m_Left + x, m_Top + y);
	}
	
	//以指定对象为中心重置地图层
	public void centerToMapObject(MapObject pMapObject) {
		m_Left = (short) (MyGameCanvas.MS_LEFT + (cellWidth >> 1) * (pMapObject.m_ucmapX - pMapObject.m_ucmapY) + s_offX - (MyGameCanvas.cw >> 1));
		m_Top = (short) (MyGameCanvas.MS_TOP + (cellHeight >> 1) * (pMapObject.m_ucmapX + pMapObject.m_ucmapY) + s_offY - (MyGameCanvas.ch >> 1));
		
		m_ucMapX = pMapObject.m_ucmapX;
		m_ucMapY = pMapObject.m_ucmapY;
		
		boolean z = pMapObject.getID() == EntityManager.s_pUser.getID();
		super.scrollTo(m_Left, m_Top, 0, z);
		MyGameCanvas.needResetMapObject = true;
		
		ucCmdMapData |= MAP_STATUS_DRAW;
	}
	
	
	
	/**
	 * Builds the cell's screen box from its anchor (a, b) to (a + cellWidth, b + cellHeight) and
	 * tests it against the screen grown by the given margins.
	 */
	public boolean checkArea(Entity objmap, int nOffw, int nOffh) {
		if(objmap == null)
			return false;
		
		int a = (cellWidth >> 1) * (objmap.m_ucmapX - objmap.m_ucmapY) + s_offX - m_Left;
		int b = (cellHeight >> 1) * (objmap.m_ucmapX + objmap.m_ucmapY) + s_offY - m_Top;
		
		return checkArea(cellWidth + a, a, cellHeight + b, b, nOffw, nOffh);
	}

	/**
	 * x1 and y1 are the right and bottom edges, x2 and y2 the left and top. Example: with
	 * cellWidth 64, a = -70 and margin 0, x1 = -6 is not greater than 0, so the box is off screen.
	 */
	public static boolean checkArea(int x1, int x2, int y1, int y2, int nOffw, int nOffh) {
		return (x1 > -nOffw &&
				x2 < MyGameCanvas.cw + nOffw && 
				y1 > -nOffh &&
				y2 < MyGameCanvas.ch + nOffh)? true : false;
	}
	
	/**
	 * Scans portals from the end of the list. Each portal is first checked for within 1 cell on
	 * both axes, which sets sSwitchPoint to its id, then for within 3 cells, which sets
	 * sNearSwitchPoint to its list index; either hit stops the scan. Example: player (10,10) and
	 * portal (12,9) differ by 2 in x, so only the near index is set.
	 */
	public void doEnterSwitchPoint(int mapX, int mapY) {
		int size = switchPointsList.size();
		sSwitchPoint = 0;
		sNearSwitchPoint = -1;

		for (int i = size - 1; i >= 0; i--) {
			MyDataType[] szportalSet = (MyDataType[]) switchPointsList.elementAt(i);

			if (szportalSet == null) {
				continue;
			}
			if (mapX + 1 >= szportalSet[1].getData() && mapX - 1 <= szportalSet[1].getData()) {
				if (mapY + 1 >= szportalSet[2].getData() && mapY - 1 <= szportalSet[2].getData()) {
					sSwitchPoint = ((MyByte) szportalSet[0]).bData;
					return;
				}
			}

			if (mapX + 3 >= szportalSet[1].getData() && mapX - 3 <= szportalSet[1].getData()) {
				if (mapY + 3 >= szportalSet[2].getData() && mapY - 3 <= szportalSet[2].getData()) {
					sNearSwitchPoint = (byte) i;
					return;
				}
			}
		}
	}
	
	/**
	 * Commits any open input form and closes screens before opening control 61. Portals and
	 * entities of the old map are then dropped, and both portal markers are reset.
	 */
	public void readySwitchMap() {
		if (InputForm.inputForm != null) {
			InputForm.inputForm.commandOK(false);
		}
		
		CtrlManager.getInstance().closeAllScreen(0);
		EntityManager.s_pUser.normalaction();
		EntityManager.s_pUser.newMapX = -1;
		EntityManager.s_pUser.newMapY = -1;
		
		MyGameCanvas.loadPercent = 0;
		CtrlManager.getInstance().openCtrl(61);
		
		switchPointsList.removeAllElements();
		EntityManager.clearEntity(false);

		sSwitchPoint = 0;
		sNearSwitchPoint = -1;
	}
	
	/**
	 * Runs only while the engine is not in state 16384, and enters that state after sending the
	 * request, so standing on a portal sends one action packet until the state is left.
	 */
	public void switchMap(short playerMapX, short playerMapY) {
		if (!Engine.getInstance().isCurrentState( 16384 )) {
			doEnterSwitchPoint(playerMapX, playerMapY);
			
			if (sSwitchPoint > 0) {
				EntityManager.s_pUser.normalaction();
				EntityManager.s_pUser.isMove(true);
				Business.getBusiness().removeFindPathVec(false);
				sNearSwitchPoint = -1;
				
				CmdProcessor.sendActionPacket((short)130, 
						EntityManager.s_pUser.getID(), playerMapX, playerMapY, (short)0, (short)sSwitchPoint);
				
				Engine.getInstance().enterState( 16384 , false);
				return;
			}
		}
	}
	
	/**
	 * Chebyshev distance in cells. Example: (3,4) and (6,5) give max(3, 1) = 3, within a range of
	 * 3.
	 */
	public static boolean IsValidDistance(MapObject posThis,MapObject posThat,  int unDistance){
		return Math.max( Math.abs(posThis.m_ucmapX - posThat.m_ucmapX) , Math.abs(posThis.m_ucmapY- posThat.m_ucmapY) ) <= unDistance;
	}

	/**
	 * Same test on the pixel positions m_Left and m_Top.
	 */
	public static boolean IsValidDistance_XY(MapObject posThis,MapObject posThat,  int unDistance){
		return Math.max( Math.abs(posThis.m_Top - posThat.m_Top) , Math.abs(posThis.m_Left- posThat.m_Left) ) <= unDistance;
	}
	
	/**
	 * Rebuilds the draw list: first the already-sorted tiles, then NPCs, other players, switch
	 * points, monster marks and finally the user, each inserted by depth through
	 * updateDrawVec_Object. The focus is rechecked before any entity is added.
	 */
	public void SortMapObj() {
		int nAmountMapTileSize = m_MapTileData.size();
		m_DrawObjVec.removeAllElements();
		
		int i;
		for(i = 0; i < nAmountMapTileSize; i++)
        {
			m_DrawObjVec.addElement(m_MapTileData.elementAt(i));
        }
		
		FreeFocusedMapObj();
		
		int nAmount = EntityManager.s_NpcDB.size() - 1;

		for(i = nAmount; i >= 0; i--){
			MapObject pMapObject = (MapObject) EntityManager.s_NpcDB.elementAt(i);
			updateDrawVec_Object(pMapObject, false, false);
		}
		
		BusinessTwo.getBusiness().setDrawPerson();

		nAmount = EntityManager.s_OtherPlayerDB.size() - 1;
		for(i = nAmount; i >= 0; i--){
			MapObject pMapObject = (MapObject) EntityManager.s_OtherPlayerDB.elementAt(i);
			updateDrawVec_Object(pMapObject, false, false);
		}
		
		nAmount = EntityManager.m_switchPointDB.size() - 1;
		for(i = nAmount; i >= 0; i--){
			MapObject pMapObject = (MapObject) EntityManager.m_switchPointDB.elementAt(i);
			updateDrawVec_Object(pMapObject, false, false);
		}
		
		nAmount = EntityManager.s_monster_mapMark.size() - 1;
		for(i = nAmount; i >= 0; i--){
			MapObject pMapObject = (MapObject) EntityManager.s_monster_mapMark.elementAt(i);
			updateDrawVec_Object(pMapObject, false, false);
		}
		
		//自己
		if (EntityManager.s_pUser != null) {
			updateDrawVec_Object(EntityManager.s_pUser, false, false);
		}
	}
	
	/**
	 * Objects of type 8 use their own range, read from short parameter 13 in cells; others must be
	 * within 5 px of the user. Focus is dropped when the object is out of range or is in the team.
	 */
	private void FreeFocusedMapObj() {
		if (MapObject.focusedMapObj != null) {
			boolean NoOut;
			if (MapObject.focusedMapObj.m_ObjType == 8 ){
				
				int _dis = 	MapObject.focusedMapObj.getShortParamAt(13);
				NoOut = IsValidDistance(MapObject.focusedMapObj
						,EntityManager.s_pUser, _dis);
			}else {
				NoOut = IsValidDistance_XY(
						MapObject.focusedMapObj, EntityManager.s_pUser, 5);
			}
			
			if(!NoOut || Business.isInATeam(MapObject.focusedMapObj.getID()))
				MapObject.setFocusedMapObj(null);
		}
	}
	
	/**
	 * Rechecks focus only when obj is the focused object and has m_InfoData.
	 */
	private void freeFocuseMapObj(MapObject obj) {
		if (MapObject.focusedMapObj != null && obj.m_InfoData != null) {
			if (MapObject.focusedMapObj.getID() == obj.getID()) {
				FreeFocusedMapObj();
			}
		}
	}

	private void updateDrawVec_Tile(MapTile tile, boolean isDelet) {
		m_DrawObjVec.removeElement(tile);
		if (!isDelet) {
			ApplyShow(m_DrawObjVec, tile);
		}
	}

	/**
	 * Removes the object first so it is never listed twice. It is re-inserted only when its cell
	 * box is on screen; otherwise its companions are removed too. Type 8 takes focus when in range
	 * and nothing, or a type 64 object, is focused. Type 64 returns without re-inserting when
	 * m_ShowType is 3; otherwise it may take focus and then continues into the type 1 pet
	 * handling.
	 */
	public void updateDrawVec_Object(MapObject mapObject, boolean isDelet, boolean marry) {
		freeFocuseMapObj(mapObject);
		
		m_DrawObjVec.removeElement(mapObject);
		if (!isDelet && checkArea(mapObject, 0, 0)) {
			switch (mapObject.m_ObjType) {
				case 8:
					int _dis = mapObject.getShortParamAt(13);
					if (MapObject.focusedMapObj != null){
						if(MapObject.focusedMapObj.m_ObjType == 64){
							if(IsValidDistance(mapObject, EntityManager.s_pUser ,  _dis )){
								MapObject.setFocusedMapObj(mapObject);
							}
						}
					}else {
						if(IsValidDistance(mapObject, EntityManager.s_pUser ,  _dis )){
							MapObject.setFocusedMapObj(mapObject);
						}
					}		
					break;
					
				case 64:
					if (GameScreen.m_ShowType != 3) {
						if (MapObject.focusedMapObj == null) {
							if (IsValidDistance_XY(mapObject, EntityManager.s_pUser, 5) && !Business.isInATeam(mapObject.getID())) {
								MapObject.setFocusedMapObj(mapObject);
							}
						}
					} else {
						return;
					}
					// 继续处理玩家的宠物
					
				case 1:
					{
						OtherPlayer jl = (OtherPlayer) mapObject;
						Pet _pet = jl.m_showPet;
						if(_pet != null &&  ! _pet.isOwnerInTeam() ){
							// The pet's follow distance starts at 2, becomes 3 for a type 64
							// owner, and becomes 1 for any pet whose id is not 999. Example: a
							// type 64 owner with pet id 5 ends at 1, with pet id 999 at 3.
							int disc = 2;
							if(mapObject.m_ObjType == 64){
								disc  = 3; //结婚玩家跟随宠物。。
								marry = true;
							}
							if(_pet.getID() != 999)
								disc = 1;
							
							_pet.followPosition_MoveTo(mapObject.m_ucmapX , mapObject.m_ucmapY ,mapObject.DirectKey, disc);	
							// Places the pet before its owner is inserted below.
							updateDrawVec_Object(_pet, false, marry);
						}
						
					}
					break;
					
				case 2:
					{
						//跟随宠物。。
						Pet followPet = ((Pet) mapObject).followPet;
						if( followPet != null){
							// Distance 1, raised to 2 when marry is set or the client is team
							// leader.
							int disc = 1;
							if(marry)
								disc = 2;
							if(Business.isAClientTeamLeader())
								disc = 2;
							
							followPet.followPosition_MoveTo(mapObject.m_ucmapX , mapObject.m_ucmapY , mapObject.DirectKey , disc);
							updateDrawVec_Object(followPet, false, marry);
						}
					}
					break;
			}

			ApplyShow(m_DrawObjVec, mapObject);
		} else {
			DeletAboutTheObj(mapObject);
		}
	}
	
	/**
	 * Removes an owner's shown pet or a pet's follow pet from the draw list; the recursive delete
	 * call then repeats this for that pet's own companions.
	 */
	public void DeletAboutTheObj(MapObject mapObject){
		if(mapObject != null)
		switch (mapObject.m_ObjType) {
			case 1:
			case 64:
			{
				OtherPlayer jl = (OtherPlayer) mapObject;
				Pet _pet = jl.m_showPet;
				if(_pet != null ){
					_pet.followPosition_MoveTo(mapObject.m_ucmapX , mapObject.m_ucmapY ,mapObject.DirectKey , jl);
					updateDrawVec_Object(_pet, true, true);
				}
			}
			
			break;
			case 2:
			{
				//跟随宠物。。
				Pet followPet = ((Pet) mapObject).followPet;
				if( followPet != null){
					followPet.followPosition_MoveTo(mapObject.m_ucmapX , mapObject.m_ucmapY
							,mapObject.DirectKey , 2);
					updateDrawVec_Object(followPet, true, true);
				}
			}
			break;
		
		
		}
	}

	/**
	 * Incremental updates are skipped while needResetMapObject is set; move and centerToMapObject
	 * raise it.
	 */
	public void updateMapObjectDraw(MapObject mapObject, boolean isDelet) {
		if (!MyGameCanvas.needResetMapObject) {//地图未移动时更新对象队列。
			updateDrawVec_Object(mapObject, isDelet, false);
		}
	}
	
	/**
	 * Finds a raised tile whose drawn surface covers a screen point. It probes diagonal cells from
	 * +6 down to +1 from the cell under the point and returns the first unblocked, non-zero height
	 * h for which shifting the point down by h lands on that same cell. Returns 0 when none match.
	 */
	public int getDistanceHeight(int nKeyx,int nKeyy){
		Node Point = point2Index(nKeyx, nKeyy);
		for(int i=6; i>0; i-=1){
			int newX = Point.x + i;
			int newY = Point.y + i;

			if( isBlock( newX,newY)== false){
				int height = getHeight(newX, newY);
				if(height != 0){
					Node newPoint = point2Index(nKeyx, nKeyy + height );
		            if (newPoint.x == newX && newPoint.y == newY) 
		            	return height;
				}
			}
		}
		return 0;
	}
	// 查找指定位置上的地图对象
	public static MapObject getMapObjectAtPosition(int positonX, int positionY) {
		final int paihang = 0;
		// 先确定是否在npc上面
		int nAmount = EntityManager.s_NpcDB.size() - 1;

		for (int i = nAmount; i >= 0; i--) {
			MapObject pMapObject = (MapObject) EntityManager.s_NpcDB.elementAt(i);
			int offY = MapEx.getInstance().getHeight(pMapObject.m_ucmapX, pMapObject .m_ucmapY);

			if (Utils.IsInRect(positonX, positionY, pMapObject.m_Left - 16, pMapObject.m_Left + 16, pMapObject.m_Top - 35
					- 10 - offY, pMapObject.m_Top + 5 - offY)) {
				
				int npcType = ((Npc)pMapObject).getNpcType();
				
				if(npcType == 300 || npcType == paihang) //不是人..
					continue;
					
				if (IsValidDistance(pMapObject, EntityManager.s_pUser, 6 )) {
					MapObject.setFocusedMapObj(pMapObject);
					
				} else {
					CtrlManager.getInstance().MessageBox("距离太远", 1000L);
					return null;
				}
				
				if(npcType != 200){
					GameScreen.getInstance().showMainBtns(0);
				}
				return pMapObject;
			}
		}

		if (GameScreen.m_ShowType != 3) 
		{

			nAmount = EntityManager.s_OtherPlayerDB.size() - 1;
			for (int i = nAmount; i >= 0; i--) {
				MapObject pMapObject = (MapObject) EntityManager.s_OtherPlayerDB .elementAt(i);
				int offY = MapEx.getInstance().getHeight(pMapObject.m_ucmapX, pMapObject .m_ucmapY);

				if (Utils.IsInRect(
						positonX, positionY,
						pMapObject.m_Left - 16,
						pMapObject.m_Left + 16,
						pMapObject.m_Top - 35 - 10 - offY,
						pMapObject.m_Top + 5 - offY)) {

					if ((pMapObject.getID() >= 999990000) && (pMapObject.getID() <= 999999999))
						continue; // 跳过该ID段内的虚拟人物

					MapObject.setFocusedMapObj(pMapObject);

					GameScreen.getInstance().showMainBtns(0);
					return pMapObject;
				}
			}
		}

		return null;
	}
	
	/**
	 * With nMode 1, tiles whose box lies outside a one-cell margin move from m_MapTileData into
	 * the pool and leave the draw list; a forced redraw empties the list instead. A forced redraw
	 * fills and paints the whole area. Otherwise only the strip exposed by scrolling is repainted:
	 * nMoveX or nMoveY gives its width or height, negated for directions 3 and 2.
	 */
	protected void drawBuffer(Graphics g, int nMode, 
			int nWorldPosX         /* screen.x + map.x*/, 		/* in, */
			int nWorldPosY         /* screen.y + map.y*/, 		/* in, */
			int nW,      		 	/* in, */
			int nH,     		 	/* in, */
			int nOffx,    			/* in， offset anchor.x  */
			int nOffy,    			/* in， offset anchor.y*/
			int ndirect,
			boolean bforce, 	 /* 完全重绘*/
			int nMoveX,
			int nMoveY,
			int nScreenBufX, 
			int nScreenBufY
			) {
		int nScreenX = worldtoscreenPosX(nWorldPosX);
		int nScreenY = worldtoscreenPosY(nWorldPosY);
		
		if(nMode == 1){ //移动清理掉屏幕外的物件
			if(bforce){
				m_MapTileData.removeAllElements();
			} else {
				for(int i=m_MapTileData.size()-1; i>=0; i--){
					MapTile pMapTile = (MapTile) m_MapTileData.elementAt(i);
					if( ! checkArea(pMapTile, cellWidth, cellHeight ) ){
						if (! m_MapTileTmpData.contains(pMapTile)) { 
							m_MapTileTmpData.addElement(pMapTile);
						}
						m_MapTileData.removeElementAt(i);
						MapEx.getInstance().updateDrawVec_Tile(pMapTile, true);
					}
				}
			}
		}

		/*  绘制地块    */		
		if(bforce){
			g.setClip(nOffx + nScreenX,
                      nOffy + nScreenY,
                      nW,
                      nH);
			
			//底色
			g.fillRect(nOffx + nScreenX,
                    nOffy + nScreenY,
                    nW,
                    nH);

			drawCellA(g, nOffx, nOffy, nOffx + nScreenX, nOffy + nScreenY, nW, nH);
		} else {
			if (ndirect == 1) {
				if ((nMode & 2) != 0) {
					g.setClip(nScreenBufX,
							nScreenBufY,
							nMoveX,
							nH);

					g.fillRect(nScreenBufX,
							nScreenBufY,
							nMoveX,
							nH);

					
					drawCellA(g, nOffx, nOffy, nScreenBufX, nScreenBufY, nMoveX, nH);
				} else if ((nMode & 8) != 0){
					g.setClip(nScreenBufX,
							0,
							nMoveX,
							nH);

					g.fillRect(nScreenBufX,
							0,
							nMoveX,
							nH);

					drawCellA(g, nOffx, nOffy, nScreenBufX, 0, nMoveX, nH);
				}
			} 
			else if (ndirect == 3){
				if ((nMode & 1) != 0) {
					// Here nMoveX is negative, so the strip starts nMoveX left of the buffer edge.
					// Example: buffer x 100 and nMoveX -16 repaint x 84, width 16.
					g.setClip(nScreenBufX + nMoveX,
							nScreenBufY,
							-nMoveX,
							nH);

					g.fillRect(nScreenBufX + nMoveX,
							nScreenBufY,
							-nMoveX,
							nH);
					
					drawCellA(g, nOffx, nOffy, nScreenBufX + nMoveX, nScreenBufY, -nMoveX, nH);
				} else if ((nMode & 4) != 0) {
					g.setClip(nScreenBufX + nMoveX,
							0,
							-nMoveX,
							nH);

					g.fillRect(nScreenBufX + nMoveX,
							0,
							-nMoveX,
							nH);

					drawCellA(g, nOffx, nOffy, nScreenBufX + nMoveX, 0, -nMoveX, nH);
				}
			} 
			else if (ndirect == 0) {
				if (nMode == 4) {
					g.setClip(nScreenBufX,
							nScreenBufY,
							nW,
							nMoveY);

					g.fillRect(nScreenBufX,
							nScreenBufY,
							nW,
							nMoveY);

					drawCellA(g, nOffx, nOffy, nScreenBufX, nScreenBufY, nW, nMoveY);
				} else if (nMode == 8) {
					g.setClip(0,
							nScreenBufY,
							nW,
							nMoveY);

					g.fillRect(0,
							nScreenBufY,
							nW,
							nMoveY);

					drawCellA(g, nOffx, nOffy, 0, nScreenBufY, nW, nMoveY);
				}
			}
			else if (ndirect == 2){
				if (nMode == 1) {
					g.setClip(nScreenBufX,
							nScreenBufY + nMoveY,
							nW,
							-nMoveY);

					g.fillRect(nScreenBufX,
							nScreenBufY + nMoveY,
							nW,
							-nMoveY);

					drawCellA(g, nOffx, nOffy, nScreenBufX, nScreenBufY + nMoveY, nW, -nMoveY);
				} else if (nMode == 2) {
					g.setClip(0,
							nScreenBufY + nMoveY,
							nW,
							-nMoveY);

					g.fillRect(0, 
							nScreenBufY + nMoveY,
							nW,
							-nMoveY);

					drawCellA(g, nOffx, nOffy, 0, nScreenBufY + nMoveY, nW, -nMoveY);
				}
			}
		}
	}
	
	/**
	 * Paints the icon for each player, and then the user, whose effect has bit 0x800 and who has
	 * an icon. It is placed at the screen anchor minus the tile height, plus 15, minus the small
	 * font's height.
	 */
	private void drawPersonPKeffect(Graphics g){
		int Effect = 0;
		int nScreenX = 0;
		for(int i=0; i<EntityManager.s_OtherPlayerDB.size(); i++){
			OtherPlayer pOtherPlayer = (OtherPlayer)EntityManager.s_OtherPlayerDB.elementAt(i);
			Effect = pOtherPlayer.getEffect();
			if(pOtherPlayer.m_PkGunJunSprieIcon != null){
				if((Effect & 0x800) != 0){
					nScreenX = worldtoscreenPosX(pOtherPlayer.m_Left);
					int y = (worldtoscreenPosY(pOtherPlayer.m_Top)
							- getHeight(pOtherPlayer.m_ucmapX, pOtherPlayer.m_ucmapY)
							- 40 - Const.fontSmall.getHeight());
					pOtherPlayer.m_PkGunJunSprieIcon.paint(nScreenX, y + 55, g);
					pOtherPlayer.m_PkGunJunSprieIcon.nextActionFrame(100);
				}
			}
		}
		
		Effect = EntityManager.s_pUser.getEffect();
		if(EntityManager.s_pUser.m_PkGunJunSprieIcon != null){
			if((Effect & 0x800) != 0){
				nScreenX = worldtoscreenPosX(EntityManager.s_pUser.m_Left);
				int y = (worldtoscreenPosY(EntityManager.s_pUser.m_Top)
						- getHeight(EntityManager.s_pUser.m_ucmapX, EntityManager.s_pUser.m_ucmapY)
						- 40 - Const.fontSmall.getHeight());
				EntityManager.s_pUser.m_PkGunJunSprieIcon.paint(nScreenX, y + 55, g);
				EntityManager.s_pUser.m_PkGunJunSprieIcon.nextActionFrame(100);
			}
		}
	}

	/**
	 * Draws the ring at the focused object's screen anchor, raised by its tile height.
	 */
	public void drawFocusedAperture(Graphics g) {//光圈 
		MapObject focusedObj = MapObject.focusedMapObj;
		if (null != focusedObj) {
			int nScreenX = getInstance().worldtoscreenPosX(focusedObj.m_Left);
			int nScreenY = getInstance().worldtoscreenPosY(focusedObj.m_Top) - getInstance().getHeight(focusedObj.m_ucmapX, focusedObj.m_ucmapY);
			MapObject.s_paperture.paint(nScreenX, nScreenY, g);
			MapObject.s_paperture.nextActionFrame(100);
		}
	}
	
	/**
	 * Nothing is drawn until MAP_STATUS_DRAW is set. When flag is 4 or 5, clips are saved around
	 * the base paint and no translation is applied; otherwise the graphics are shifted by MS_LEFT
	 * and MS_TOP and shifted back at the end. While the engine state has bit 0x80, only type 32
	 * entities are painted, and the focus ring and effect icons are skipped.
	 */
	public void draw(Graphics g ) {
		boolean haveBattle = false;
		
		if((ucCmdMapData & MAP_STATUS_DRAW) == 0){
			return ;
		} else {
			MapTile.UpdateAuto();
		}
		
		if ( MyGameCanvas.flag == 4 ||
				MyGameCanvas.flag == 5 )
		{
			Utils.saveClips(g);
		}
		
		if(m_DrawObjVec == null || m_DrawObjVec.size() == 0)
			return;
		
		if (MyGameCanvas.flag != 4 && 
				MyGameCanvas.flag != 5) {
			g.translate(MyGameCanvas.MS_LEFT, MyGameCanvas.MS_TOP);
			super.paint(g, 0, 0);
		} else {
			super.paint(g, 0, 0);
			Utils.resumeClips(g);
		}
		
		if((Engine.getInstance().getCurGameState() & 0x80) != 0){
			haveBattle = true;
		}
		
		//突出目标 光圈
		if (!haveBattle) {
			drawFocusedAperture(g);
		}
		// 画路点指示箭头
		if (mapPoint.isActionCoutune()) {
			mapPoint.paint(PointX - m_Left, PointY - m_Top, g);
			mapPoint.nextActionFrame(100);
		}
		
		if (!haveBattle) {
			drawPersonPKeffect(g);
		}
			
			
		if(m_DrawObjVec != null && m_DrawObjVec.size() != 0) {
			// MapObject
			int nAmount = m_DrawObjVec.size();

			for (int i = 0; i < nAmount; i++) {
				// Rechecks the size on each pass because drawing an entity can shrink the list.
				if (i > m_DrawObjVec.size() - 1)
					break;
				
				Entity entity = (Entity) m_DrawObjVec.elementAt(i);
				if (entity != null && (!haveBattle || (entity.m_ObjType == 32 ) )) {
					entity.draw(g);
				}
				
			}
		}
		
		if ( MyGameCanvas.flag != 4 && MyGameCanvas.flag != 5 )
			g.translate(-MyGameCanvas.MS_LEFT, -MyGameCanvas.MS_TOP);
	}
	
	public void updateFrame(int nDelayTime) {
		int nAmount = m_DrawObjVec.size();

		for (int i = 0; i < nAmount; i++) {
			((Entity) m_DrawObjVec.elementAt(i)).updateFrame(nDelayTime);
		}
	}

	
	/**
	 * Inserts by depth key x + y minus an offset, before the first existing entry whose key is
	 * larger under either m_ucOffx or m_ucOffy; equal keys go after existing ones. Example: a new
	 * object at (3,4) with offsets 0 has key 7, so among keys 5, 6 and 8 it goes before the 8.
	 */
	private void ApplyShow(Vector ObjVec, Entity pNewObj) {
		int x = pNewObj.m_ucmapX;
		int y = pNewObj.m_ucmapY;

		int dwSize = ObjVec.size();

		int k ;
		for (k = 0; k < dwSize; k++) {
			Entity pOldObj = (Entity) ObjVec.elementAt(k);

			if ((x + y - pNewObj.m_ucOffx) < (pOldObj.m_ucmapX + pOldObj.m_ucmapY - pOldObj.m_ucOffx)
					|| (x + y - pNewObj.m_ucOffy) < (pOldObj.m_ucmapX + pOldObj.m_ucmapY - pOldObj.m_ucOffy)) {
				ObjVec.insertElementAt(pNewObj, k);
				break;
			}
		}

		if (k >= dwSize)
			ObjVec.addElement(pNewObj);

		return;
	}

	/**
	 * Drops only the instance; the static fields keep their values.
	 */
	public static void clean() {
		s_map = null;
	}
	
	public int getMapID() {
		return m_ID;
	}
	
	public String getMapName() {
		return m_Name;
	}
	
	/**
	 * Rescrolls with direction 0 and fills the buffer with a semi-transparent background before
	 * marking battle drawing.
	 */
	public void setBattleMapDraw() {
		super.scrollTo(m_Left, m_Top, 0, true);
		
		ucCmdMapData |= MAP_STATUS_DRAW;
		//战场 底色
		Utils.drawSEMITransBK(bg, 0, 0, MyGameCanvas.cw, MyGameCanvas.ch
				, MyGameCanvas.cw, 1310795);
		
		ucCmdMapData |= MAP_STATUS_BATTLE_DRAW;
	}
	
	/**
	 * Clears only the battle bit, so MAP_STATUS_DRAW stays set and the map keeps drawing.
	 */
	public void clearBattleMapDraw() {
		super.scrollTo(m_Left, m_Top, EntityManager.s_pUser.getDirect(), true);
		ucCmdMapData &= ~MAP_STATUS_BATTLE_DRAW;
	}
	
	/**
	 * True when any bit of ucMode is set.
	 */
	public boolean checkMapDrawStatus (byte ucMode) {
		return (ucCmdMapData & ucMode) != 0;
	}
	
}
