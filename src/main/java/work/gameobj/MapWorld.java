/*
 * Singleton world-map view over a 64-column grid of 10x10-pixel tiles, whose two byte layers are
 * public fields that must be filled before load. load collects city cells from the info layer and
 * chooses an initial focus. drawWorld clips each visible tile out of one image strip, then draws a
 * tooltip and a blinking focus box. Direction keys or touches move the focus to the nearest
 * suitable city by Manhattan distance. setFouceCity recentres the view and either shows a cached
 * city message or sends a request packet; addMsg stores incoming messages and refreshes the tip.
 * isNull blocks drawing and navigation until every piece is present, and clear drops the
 * singleton.
 */
package work.gameobj;

import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.Const;
import work.twmain.BusinessTwo;
import work.twmain.Engine;
import work.twmain.PacketProcess;
import work.ui.CustomScreen;

/**
 * 世界地图
 */
public class MapWorld {
	private static MapWorld worldMap;
	private int CenterX;
	private int CenterY;
	private int m_WorldMapViewX;
	private final short TitleW = 10;// 分块宽
	private final short TitleH = 10;// 分块高
	private final short Cols = 64;// 表格列数
	/**
	 * A tile value v selects the horizontal slice (v-1) % 65 of the strip image: value 1 is at x
	 * 0, and value 12 is at x 110.
	 */
	private final short TitleS = 65;// 每行索引
	/**
	 * Computed once from the canvas size; the +1 covers a partly visible tile. For example, a
	 * 240-pixel width gives 25 columns.
	 */
	private final int DrawRows = (MyGameCanvas.ch / TitleH) + 1;// 绘制行数
	private final int DrawCols = (MyGameCanvas.cw / TitleW) + 1;// 绘制列数
	/**
	 * Holds {col, row}; it is allocated once and then overwritten in place.
	 */
	private int[] nowCity = null;// 当前焦点城市
	/**
	 * Entries have the form "col_row_text", parsed by getMsg and getAllCityName.
	 */
	private Vector m_WorldMapCityMsg = null;// 城市信息
	private Vector m_WorldMapCityPonit = null;// 城市坐标
	private Image m_WorldMapTileImage = null;// 地图图片
	private int m_WorldMapViewY = 0;
	private byte RectColorIndex = 0;

	public byte[] m_WorldMapTileData_1 = null;// 地图背景索引

	public byte[] m_WorldMapTileData_2 = null;// 地图信息索引

	public String[] mapName;

	public byte[][] mapPos;

	private MapWorld() {
		mapName = new String[] { "\u4fa0\u9690\u6751", "\u65e0\u5fe7\u6d77", "\u8e0f\u4e91\u57ce", "\u78d0\u77f3\u8c37",
				"\u671d\u9732\u6797", "\u73ca\u745a\u6d77", "\u8f69\u4e91\u5c9b", "\u671d\u98ce\u79d8\u5883",
				"\u6c5f\u5dde", "\u51c9\u5dde", "\u62a4\u56fd\u5bfa", "\u666e\u9640\u5c71", "\u79e6\u59cb\u7687\u9675",
				"\u7075\u4ed9\u5c9b", "\u65e0\u6781\u6ee9", "\u9732\u534e\u5c71", "\u4e03\u661f\u6797",
				"\u9738\u738b\u5cad", "\u5929\u6c34\u6da7", "\u65e0\u5984\u6d77", "\u9f99\u9b42\u5c97",
				"\u9e92\u9e9f\u5173", "\u5929\u6c60", "\u7fa4\u9b54\u8c37", "\u6c34\u6676\u5bab", "\u708e\u5cf0\u5c71",
				"\u51cc\u4e91\u57ce", "\u98df\u795e\u5c71\u5e84", "\u65e5\u8000\u5cf0", "\u5fa1\u9a6c\u76d1",
				"\u4e07\u5251\u5c71\u5e84", "\u805a\u4ed9\u5c71", "\u957f\u5b89\u57ce", "\u4e1c\u957f\u5b89\u57ce",
				"\u5357\u957f\u5b89\u57ce", "\u897f\u957f\u5b89\u57ce", "\u957f\u5b89\u7687\u57ce",
				"\u5929\u9999\u57ce", "\u8d2a\u72fc\u57ce", "\u6c38\u6cfd\u57ce", "\u5973\u5a32\u795e\u8ff9",
				"\u5929\u7262", "\u767e\u8349\u539f" };
		// One byte pair per name in mapName, in the same order.
		mapPos = new byte[][] { { 53, 11 }, { 55, 16 }, { 6, 3 }, { 26, 13 }, { 51, 12 }, { 54, 17 }, { 15, 2 },
				{ 26, 15 }, { 39, 11 }, { 36, 11 }, { 37, 14 }, { 40, 16 }, { 43, 15 }, { 48, 20 }, { 47, 23 },
				{ 41, 22 }, { 36, 24 }, { 36, 19 }, { 31, 18 }, { 29, 21 }, { 24, 15 }, { 21, 13 }, { 12, 9 },
				{ 10, 14 }, { 12, 20 }, { 8, 20 }, { 2, 22 }, { 23, 9 }, { 26, 8 }, { 45, 2 }, { 2, 8 },
				{ 20, 15 }, { 42, 11 }, { 42, 12 }, { 41, 11 }, { 42, 10 }, { 43, 11 }, { 13, 21 }, { 29, 8 },
				{ 26, 17 }, { 51, 20 }, { 29, 17 }, { 29, 15 } };
	}

	public static MapWorld getInstance() {
		if (worldMap == null) {
			worldMap = new MapWorld();
		}
		return worldMap;
	}

	/**
	 * Does nothing until the info layer is set. Cells holding 8 or 59 are recorded as cities at {i
	 * % 64, i / 64}; for example, index 130 becomes {2, 2}. Recreating the message vector discards
	 * earlier cached tips. An existing focus is kept. If the image fails to load, isNull stays
	 * true and drawing is skipped.
	 */
	public void load(CustomScreen cs) {
		if (m_WorldMapTileData_2 != null) {
			m_WorldMapCityMsg = new Vector();
			m_WorldMapCityPonit = new Vector();
			BusinessTwo.getBusiness().setTipVisble(0);
			for (int i = 0; i < m_WorldMapTileData_2.length; i++) {
				if (m_WorldMapTileData_2[i] == 8
						|| m_WorldMapTileData_2[i] == 59) {
					m_WorldMapCityPonit.addElement(new int[] { i % Cols, i / Cols });
					Utils.systemlog(" x,y: " + i % Cols + "," + i / Cols);
				}
			}
			// 尚无焦点城市时指向第一个城市
			if (nowCity == null && m_WorldMapCityPonit.size() > 0) {
				setFouceCity(cs, (int[]) m_WorldMapCityPonit.elementAt(0));
			}
			Utils.systemlog("城市总数: " + m_WorldMapCityPonit.size());
			try {
				this.m_WorldMapTileImage = Image.createImage("/res/png1.png");
			} catch (Exception localException) {
			}
		}
	}

	public void drawWorld(Graphics g) {
		if (isNull()) {
			return;
		}
		g.setColor(0);
		g.fillRect(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
		// 获取可见区域
		int[] ViewXY = getViewXY();
		m_WorldMapViewX = ViewXY[0];
		m_WorldMapViewY = ViewXY[1];

		// For a view at (125, 43), StartRow is 4, StartCol is 12 and startIndex is 268. The linear
		// range also passes through cells outside the column window, which the bounds check skips.
		int StartRow = Math.max(m_WorldMapViewY / TitleH, 0);
		int StartCol = Math.max(m_WorldMapViewX / TitleW, 0);
		int startIndex = StartRow * Cols + StartCol;
		int endIndex = (DrawRows + StartRow) * Cols + StartCol + DrawCols;
		endIndex = Math.min(endIndex, m_WorldMapTileData_1.length);

		for (int i = startIndex; i < endIndex; i++) {
			int row = i / Cols;
			int col = i % Cols;
			// The bounds are inclusive, so one extra row and one extra column beyond DrawRows and
			// DrawCols are drawn.
			if (row < StartRow || row > DrawRows + StartRow
					|| col < StartCol || col > DrawCols + StartCol) {
				continue;
			}
			int Px = col * TitleW - m_WorldMapViewX;
			int Py = row * TitleH - m_WorldMapViewY;
			// The clip limits drawing to this tile. The whole strip is shifted left so only the
			// selected slice shows through.
			g.setClip(Px, Py, TitleW, TitleH);
			g.drawImage(m_WorldMapTileImage,
					Px - ((m_WorldMapTileData_1[i] - 1) % TitleS) * TitleW, Py,
					0);
			// Zero in the info layer means no overlay for that cell.
			if (m_WorldMapTileData_2[i] != 0) {
				g.drawImage(m_WorldMapTileImage,
						Px - ((m_WorldMapTileData_2[i] - 1) % TitleS) * TitleW,
						Py, 0);
			}
		}

		g.setClip(0, 0, MyGameCanvas.cw, MyGameCanvas.ch);
		// Centres the tip horizontally on the focused tile and places it 12 pixels below the
		// tile's top edge.
		BusinessTwo
				.getBusiness()
				.setTipXY(
						CenterX
								- m_WorldMapViewX
								- (BusinessTwo.getBusiness().textexWndTip.width >> 1),
						CenterY - m_WorldMapViewY + 12
								, -16);

		BusinessTwo.getBusiness().wndTipDraw(g, 210, true);

		// 焦点框闪烁
		RectColorIndex = (byte) (++RectColorIndex % Const.colorValArray.length);
		g.setColor(Const.colorValArray[RectColorIndex]);
		// The clip spans -5 to +15 around the focus, and the rectangle spans -2 to +12, so the
		// rectangle lies fully inside the clip.
		g.setClip(CenterX - m_WorldMapViewX - 5, CenterY - m_WorldMapViewY - 5,
				2 * TitleW, 2 * TitleW);
		g.drawRect(CenterX - m_WorldMapViewX - 2, CenterY - m_WorldMapViewY - 2,
				TitleW + 4, TitleW + 4);
	}

	// 返回当前点击的城市
	public int[] getWorldMapTile(int KeyPx, int KeyPy) {
		int[] Tile = null;
		// (-1, -1) means no pointer and yields null. Otherwise the screen point plus the view
		// offset is divided by the tile size.
		if (KeyPx != -1 || KeyPy != -1) {
			Tile = new int[] { (m_WorldMapViewX + KeyPx) / TitleW,
					(m_WorldMapViewY + KeyPy) / TitleH };
		}
		return Tile;
	}

	// 改变焦点城市
	public void ChangeFouceCity(CustomScreen cs, int KeyPx, int KeyPy) {
		int dx = KeyPx - (CenterX - m_WorldMapViewX);
		int dy = KeyPy - (CenterY - m_WorldMapViewY);
		// Integer division makes |dx / dy| nonzero exactly when |dx| >= |dy|, so that case (or dy
		// 0) moves horizontally. For example, dx 30 and dy -12 gives 2 and moves right; dx 5 and
		// dy 20 gives 0 and moves vertically.
		if (dy == 0 || Math.abs(dx / dy) != 0) {
			if (dx > 0) {
				ChangeFouceCity(cs, Const.KEY_VALUE[3], KeyPx, KeyPy);
			} else {
				ChangeFouceCity(cs, Const.KEY_VALUE[2], KeyPx, KeyPy);
			}
		} else {
			if (dy > 0) {
				ChangeFouceCity(cs, Const.KEY_VALUE[5], KeyPx, KeyPy);
			} else {
				ChangeFouceCity(cs, Const.KEY_VALUE[4], KeyPx, KeyPy);
			}
		}
	}

	// 上下左右移动
	public void ChangeFouceCity(CustomScreen cs, int key, int KeyPx, int KeyPy) {
		if (isNull()) {
			return;
		}

		// The sign of val chooses the direction along axis YX_riD, and Dir_XY is the axis on which
		// closeness is measured. Cities on the requested side within 10 tiles on that axis go to
		// vec, and farther ones go to veC.
		int val = (key % 2) * 2 + 1;
		int Dir_XY = Math.abs((key + 1) / 2);
		int YX_riD = (Dir_XY + 1) % 2;

		Vector vec = new Vector();
		Vector veC = new Vector();
		int d_xy = 10;
		for (int i = 0; i < m_WorldMapCityPonit.size(); i++) {
			int[] data = (int[]) m_WorldMapCityPonit.elementAt(i);
			if ((data[YX_riD] - nowCity[YX_riD]) * val > 0) {
				if (d_xy > Math.abs(data[Dir_XY] - nowCity[Dir_XY])) {
					if (!nowCity.equals(data)) {
						vec.addElement(data);
					}
				} else {
					veC.addElement(data);
				}
			}
		}
		// Pointer input ignores the direction filter and searches every city.
		if (KeyPx != -1 || KeyPy != -1) {
			vec = m_WorldMapCityPonit;
		}

		// Farther-offset candidates are tried only when no close candidate exists.
		if (getNearCity(cs, vec, KeyPx, KeyPy) == -1) {
			getNearCity(cs, veC, KeyPx, KeyPy);
		}
	}

	/**
	 * Uses Manhattan distance from the focus, or from the touched tile when a pointer is given. On
	 * equal sums, the smaller |dx-dy| wins, and later equal entries replace earlier ones. For
	 * example, (2,2) beats (3,1): both sums are 4, but the offsets differ by 0 versus 2. The
	 * winner becomes the focus, and its index in vec is returned, or -1 if vec is empty.
	 */
	private int getNearCity(CustomScreen cs, Vector vec, int KeyPx, int KeyPy) {
		int index = -1;
		int Sum = 999;
		int DD = 999;
		for (int i = 0; i < vec.size(); i++) {
			int[] data = (int[]) vec.elementAt(i);
			int dx;
			int dy;
			if (KeyPx == -1 && KeyPy == -1) {
				dx = Math.abs(data[0] - nowCity[0]);
				dy = Math.abs(data[1] - nowCity[1]);
			} else {
				int[] nearCity = getWorldMapTile(KeyPx, KeyPy);
				dx = Math.abs(data[0] - nearCity[0]);
				dy = Math.abs(data[1] - nearCity[1]);
			}
			int sum = dx + dy;
			if (sum <= Sum) {
				if (sum == Sum) {
					int dd = Math.abs(dx - dy);
					if (dd > DD) {
						continue;
					}
				}
				DD = Math.abs(dx - dy);
				Sum = sum;
				index = i;
			}
		}
		if (index != -1) {
			setFouceCity(cs, (int[]) vec.elementAt(index));
		}
		return index;
	}

	// 根据焦点，获取可显示区域坐标
	private int[] getViewXY() {
		// 宽高
		int WorldMap_MaxX = Cols * TitleW;
		// The row count comes from the data length, at 64 cells per row.
		int WorldMap_MaxY = (m_WorldMapTileData_1.length / Cols) * TitleH;
		// x
		int ViewX = Math.max(CenterX - (MyGameCanvas.cw / 2), 0);
		ViewX = Math.min(ViewX, Math.max((WorldMap_MaxX - MyGameCanvas.cw), 0));
		// y
		int ViewY = Math.max(CenterY - (MyGameCanvas.ch / 2), 0);
		ViewY = Math.min(ViewY, Math.max((WorldMap_MaxY - MyGameCanvas.ch), 0));
		return new int[] { ViewX, ViewY };
	}

	private void QuietTip() {
		if (!isNull()) {
			// A cached message is split on "@" into tip lines. Otherwise the tip is hidden and a
			// request carrying the city coordinates is sent. addMsg calls this method again, so a
			// later matching entry shows the tip.
			String msg = getMsg(nowCity[0], nowCity[1]);
			if (msg != null) {
				AddCityTip(Utils.splitString(msg, "@"));
			} else {
				BusinessTwo.getBusiness().setTipVisble(0);
				PacketProcess
						.getInstance()
						.createPacket(
								1608,
								new MyShort((short) 2),
								new MyInteger(210001),
								new MyInteger(2),
								new MyInteger(nowCity[0]),
								new MyInteger(nowCity[1]));
			}
		}
	}

	// 查找指定坐标城市的提示信息
	private String getMsg(int col, int row) {
		// The first entry matching both coordinates wins. Entries that are malformed or
		// non-numeric are skipped.
		for (int i = 0; i < m_WorldMapCityMsg.size(); i++) {
			String[] strAry = Utils.splitString(
					(String) m_WorldMapCityMsg.elementAt(i), "_");
			try {
				if (Integer.parseInt(strAry[0]) == col
						&& Integer.parseInt(strAry[1]) == row) {
					return strAry[2];
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	/**
	 * Returns one name per entry with "@" removed. A malformed entry leaves its slot null.
	 */
	public String[] getAllCityName() {
		String[] CityName = new String[m_WorldMapCityMsg.size()];
		for (int i = 0; i < m_WorldMapCityMsg.size(); i++) {
			String[] strAry = Utils.splitString(
					(String) m_WorldMapCityMsg.elementAt(i), "_");
			try {
				strAry[2] = strAry[2].replace("@", "");
				CityName[i] = strAry[2];
			} catch (Exception e) {
			}
		}
		return CityName;
	}

	public void addMsg(String str) {
		// Messages arriving before load creates the vector are dropped.
		if (m_WorldMapCityMsg != null) {
			m_WorldMapCityMsg.addElement(str);
			QuietTip();
		}
	}

	private void setFouceCity(CustomScreen cs, int[] city) {
		setFouceCity(cs, city[0], city[1]);
	}

	/**
	 * Choosing the already-focused city with a non-null screen opens the action menu instead of
	 * refocusing. The centre is in pixels; for example, col 12 gives CenterX 120.
	 */
	public void setFouceCity(CustomScreen cs, int col, int row) {
		if (nowCity == null) {
			nowCity = new int[2];
		} else if (cs != null && nowCity[0] == col && nowCity[1] == row) {
			getInstance().createMenu(cs);
			return;
		}
		nowCity[0] = col;
		nowCity[1] = row;
		QuietTip();
		CenterX = nowCity[0] * TitleW;
		CenterY = nowCity[1] * TitleH;
		Utils.systemlog("当前城市坐标 x,y: " + nowCity[0] + "," + nowCity[1]);
	}

	public void createMenu(CustomScreen cs) {
		int[] ViewXY = getViewXY();
		this.m_WorldMapViewX = ViewXY[0];
		this.m_WorldMapViewY = ViewXY[1];
		// Places the menu one tile right of and below the focused tile's screen position.
		Engine.getInstance().createMenu(CenterX - ViewXY[0] + TitleW,
				CenterY - ViewXY[1] + TitleH,
				1, 50, 0,
				new String[] { "寻路", "传送" },
				67108864, cs);
	}

	public void WorldMap_Menu() {
		int menuIndex = Engine.getInstance()
				.getMenuSelIndex(10);
		// Sends the same packet as the tip request, with the selected menu index in place of 2,
		// plus the focus coordinates.
		PacketProcess
				.getInstance()
				.createPacket(
						1608,
						new MyShort((short) 2),
						new MyInteger(210001),
						new MyInteger(menuIndex), new MyInteger(nowCity[0]),
						new MyInteger(nowCity[1]));
	}

	// 设置城市提示
	private void AddCityTip(String[] strArry) {
		BusinessTwo.getBusiness().getTipInFo(0, 0, 0, strArry);
		BusinessTwo.getBusiness().setTipVisble(1210);
	}

	/**
	 * Returns true while any layer, the image, the city list, the message vector or the focus is
	 * still missing.
	 */
	private boolean isNull() {
		return m_WorldMapCityPonit == null || m_WorldMapCityPonit.size() == 0
				|| m_WorldMapTileData_1 == null || m_WorldMapTileData_2 == null
				|| m_WorldMapTileImage == null || m_WorldMapCityMsg == null
				|| nowCity == null;
	}

	/**
	 * Nulling the singleton makes the next getInstance build a fresh object, while any reference
	 * still held to this one sees only empty state.
	 */
	public void clear() {
		if (m_WorldMapCityPonit != null) {
			m_WorldMapCityPonit.removeAllElements();
		}
		m_WorldMapCityPonit = null;
		m_WorldMapTileData_1 = null;
		m_WorldMapTileData_2 = null;
		m_WorldMapTileImage = null;
		m_WorldMapCityMsg = null;
		nowCity = null;
		worldMap = null;
	}
}
