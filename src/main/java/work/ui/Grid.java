/*
 * Lays out and draws a table of child controls, with its own width for each column and its own
 * height for each row. It tracks a selected cell and moves that selection by key or by pointer.
 * newCtrl or setWL fixes the column and row sizes and allocates cell storage. setGridObj and
 * setAmount then fill the cells. draw places each child in its cell through getGridPosX and
 * getGridPosY, and paints highlights, grid lines, counts and focus marks according to the mode
 * bits. Resizing with setWL or tensileGridAmount reallocates the cell arrays, so cells must be
 * filled after sizing.
 */
package work.ui;

import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;
import work.twmain.Business;

public class Grid extends ScreenBase {
	/** {@nonjsr}显示列信息 */
	private int gridColMode = 0;

	/** {@nonjsr}表格的属性信息数组 */
	private int[] m_gridattr;

	/**
	 * Timestamp shared by the blinking focus frame and the flashing item markers. Both measure 250
	 * ms and 500 ms from it and restart it once the cycle has run out.
	 */
	private long m_GridIndex;

	/** {@nonjsr}存储表格项数量的数组 */
	private byte[] m_amount;
	/** {@nonjsr}表格的数据内容 */
	private ScreenBase[] m_gridObj;
	/** {@nonjsr}表格各列的宽度 */
	private int[] m_gridArryW;
	/** {@nonjsr}表格各行的高度 */
	private int[] m_gridArryH;

	/**
	 * Marks cells that keyboard navigation must not land on. setGridMove sizes it to the cell
	 * count.
	 */
	private boolean[] m_gridMove;

	/** {@nonjsr} 名字显示 */
	private boolean[] m_ucnameflag;

	/**
	 * Set through setShowCell: 1 saves the current selection as a flashing marker and 0 removes
	 * it. drawShowGridData then sets 3, so each request is handled once.
	 */
	public byte status;

	/** {@nonjsr} 逐渐闪动 */
	public Vector m_gridattrVect = new Vector(5);

	/**
	 * Tag stored with each marker; only markers whose tag equals the current bagType are matched
	 * or drawn.
	 */
	public int bagType;

	/**
	 * 构造函数
	 * 
	 * @param w
	 * @param h
	 * @param m
	 * @param boxTypeID
	 *            所属窗体ID
	 */
	public Grid(int w, int h, int m, int boxTypeID) {
		super(w, h, m, boxTypeID);
		// m_gridattr holds [0] the selected cell index, [1] the cell count and [2] a y offset used
		// by the 0x200 frame. [1] stays 0 until setWL or tensileGridAmount sizes the grid.
		m_gridattr = new int[3];
		m_gridattr[0] = 0;
		m_gridattr[2] = 0;
		this.width = w;
		this.height = h;
		init();
	}

	public void clear() {
		int count = m_gridObj.length;
		// Empties every cell and zeroes its count, but keeps the grid's size, its column and row
		// arrays and the selection.
		for (int i = 0; i < count; i++) {
			m_gridObj[i] = null;
			setAmount(i, 0);
		}
	}

	/**
	 * 给格子实例赋值
	 * 
	 * @param index
	 */
	public void setAmount(int index, int amount) {
		// 插入
		if (index < m_amount.length) {
			// Indexes at or past the cell count are ignored. The byte cast wraps counts above 127
			// to negative values, and drawGridData draws no badge for those.
			m_amount[index] = (byte) amount;

		}
	}

	/**
	 * 取得格子实例的值
	 * 
	 * @param index
	 */
	public byte getAmount(int index) {
		// 读取
		return index < m_amount.length ? m_amount[index] : -1;

	}

	/**
	 * 申请格子实例的空间
	 * 
	 * @param size
	 */
	private void setGridObjSize(int size) {
		// Fresh arrays drop every existing cell and count, so callers that resize must refill the
		// cells afterwards.
		m_gridObj = null;
		m_gridObj = new ScreenBase[size];
		m_amount = new byte[size];
	}

	/**
	 * 添加图片格子
	 * 
	 * @param img
	 * @param index
	 */
	public void addGridImgObj(ImagePointer img, int index) {
		Button b = new Button("", 0, 0);
		b.setImage(img);
		setGridObj(b, index);
	}

	/**
	 * 添加表格中的字符串格子
	 * 
	 * @param objStr
	 * @param color
	 * @param index
	 */
	public void addGridStrObj(String objStr, int color, int index) {
		Button b = new Button(objStr, color, 0);
		setGridObj(b, index);
	}

	/**
	 * 添加格子实例
	 * 
	 * @param sb
	 * @param index
	 */
	public void setGridObj(ScreenBase sb, int index) {
		// 插入格子
		if (index < m_amount.length) {
			if (sb != null) {
				// The column bit is 1 shifted left by the column number. Index 7 in a 3-column
				// grid is column 1, so bit 2 of gridColMode (set by setColMode) is tested.
				int t_col = index % (m_gridArryW.length);
				int com = 1;
				for (int i = 0; i < t_col; i++) {
					com = com * 2;
				}
				if ((gridColMode & com) != 0) {
					sb.setWH(m_gridArryW[t_col] - 4, 0);
					sb.setMode(0x4000000, false);
				}
				if ((mode & 1) != 0) {
					sb.setMode(0x400, true);
					setMode(0x4000000, true);
					sb.setMode(0x1000, false);
				}
				// Whatever the branches above set, the child's 0x4000000 flag ends up equal to the
				// grid's own, which mode bit 1 has just turned on.
				if ((mode & 0x4000000) != 0) {
					sb.setMode(0x4000000, true);
				} else {
					sb.setMode(0x4000000, false);
				}
			}
			m_gridObj[index] = sb;
			// Placing a cell always resets its count, so setAmount must come after setGridObj.
			m_amount[index] = 0;

			if (sb instanceof Button) {
				if ((((Button) sb).mode & 0x1000) != 0) {
					int maxCol = getSelMaxCol();
					// For a non-negative index this equals index % columns, the cell's column; a
					// button flagged 0x1000 takes that column's full width.
					index = (index + maxCol) % maxCol;
					((Button) sb).width = m_gridArryW[index];
				}
			}
		}
	}

	/**
	 * 设置跳动的格子
	 * 
	 * @param index
	 */
	public void setGridMove(int index) {
		// The mark array is reallocated, losing earlier marks, only when it is missing or shorter
		// than the cell count. Out-of-range indexes are ignored.
		if (m_gridMove == null || m_gridMove.length < m_gridattr[1]) {
			m_gridMove = new boolean[m_gridattr[1]];
		}
		if (index < m_gridMove.length) {
			m_gridMove[index] = true;
		}
	}

	/**
	 * 取得表格的属性信息数组
	 * 
	 * @return m_gridattr属性
	 */
	public int[] getM_gridattr() {
		return m_gridattr;
	}

	/**
	 * 取得表格中指定格子的内容
	 * 
	 * @param index
	 * @return 指定格子的内容
	 */
	public ScreenBase getGridObj(int index) {
		return m_gridObj[index];
	}

	/**
	 * 取得表格的数据内容
	 * 
	 * @return 表格的数据内容
	 */
	public ScreenBase[] getGridObjS() {
		return m_gridObj;
	}

	/**
	 * 扩充表格中的数据项数量
	 * 
	 * @param amount
	 */
	public void tensileGridAmount(int amount) {
		int length = m_gridArryH.length;
		int contw = m_gridArryW.length;
		int h = m_gridArryH[0];
		// Rounds up to whole rows: with 3 columns, 7 items gives (7+3)/3 = 3 rows and 6 items
		// gives 2. Every new row takes the height of the current first row.
		int contc = (amount % contw > 0) ? amount + contw : amount;
		int[] grid = new int[contc / contw];
		int conth = grid.length;

		height = conth * h;
		for (int i = 0; i < conth; i++) {
			grid[i] = h;
		}
		m_gridArryH = grid;
		m_gridattr[1] = conth * contw;

		// The cell count becomes a whole number of rows and the cell arrays are reallocated empty.
		setGridObjSize(m_gridattr[1]);
	}

	public void _tensileGridAmount(int height) {
		// Turns a pixel height into at least one row of the first row's height: 100 pixels with
		// 30-pixel rows gives 3 rows.
		int i = (height / m_gridArryH[0]) >= 1 ? (height / m_gridArryH[0]) : 1;
		tensileGridAmount(getSelMaxCol() * i);
	}

	/**
	 * 扩充表格中的数据项数量，可选择是否重置当前选定项
	 * 
	 * @param amount
	 * @param isReset
	 */
	public void tensileGridAmount(int amount, boolean isReset) {
		if (!isReset) {
			int cols = m_gridArryW.length;
			// Keeps the column but moves the selection into the last row when it falls outside the
			// new size. Selection 10 with 3 columns and amount 9 gives 1 + 9 - 3 = 7. The formula
			// assumes amount is a whole number of rows.
			if (m_gridattr[0] >= amount) {
				setCurSel(m_gridattr[0] % cols + amount - cols);
			}
		} else {
			m_gridattr[0] = 0;
		}
		tensileGridAmount(amount);
	}

	/**
	 * 格子初始化（重载）
	 */
	public void init() {
		super.init();
	}

	/**
	 * 设置焦点（重载）
	 * 
	 * @param focus
	 *            是否获得焦点
	 */
	public void setFocus(boolean focus) {
		super.setFocus(focus);
	}

	/**
	 * 更新（重载）
	 * 
	 * @param key
	 * @param clickKey
	 *            按键
	 * @param nKeyx
	 * @param nKeyy
	 */
	public void update(int key, int clickKey, int nKeyx, int nKeyy) {
		// A pointer hit comes first: testAerea moves the selection and event 6 is sent. Otherwise
		// a key that moves the selection also sends 6. KEY_VALUE[1] or [6] sends 5, but only when
		// both pointer coordinates are non-zero.
		if (testAerea(nKeyx, nKeyy)) {// 点区域
			if (listener != null) {
				listener.notifyEvent(6, this);
			}
		} else {
			if (setswitchSel(key)) {
				if (listener != null) {
					listener.notifyEvent(6, this);
				}
			} else if ((clickKey == Const.KEY_VALUE[1] || clickKey == Const.KEY_VALUE[6])
					&& nKeyx != 0 && nKeyy != 0) {
				if (listener != null) {
					listener.notifyEvent(5, this);
				}
			}
		}
	}

	public boolean testAerea(int nKeyx, int nKeyy) {
		int index, index_w, index_h, y, x;
		// -1 in either coordinate means no pointer. Cells are tested in index order and the first
		// cell containing the point wins.
		if (nKeyx != -1 && nKeyy != -1) {
			for (int i = 0; i < m_gridattr[1]; i++) {
				index = i;
				index_w = index % m_gridArryW.length;
				index_h = index / m_gridArryW.length;
				y = getGridPosY(i, false);
				x = getGridPosX(i, false);
				if (Utils.IsInRect(nKeyx, nKeyy, x, x + m_gridArryW[index_w], y, y
						+ m_gridArryH[index_h])) {
					// In mode 4 only the row follows the pointer and the current column is kept.
					// With 3 columns, selection 4 and a hit on cell 6, the result is 2*3 + 4%3 =
					// 7.
					if ((mode & 4) != 0) {//只判断焦点所在行
						m_gridattr[0] = ((i / m_gridArryW.length)
								* m_gridArryW.length + m_gridattr[0]
								% m_gridArryW.length);
					} else {
						m_gridattr[0] = i;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 绘制格子（重载）
	 * 
	 * @param g
	 * @param l
	 *            是否获得焦点
	 */
	public void draw(Graphics g, boolean l) {
		drawGrid(g);
	}

	private void drawFocus(Graphics g) {
		if (m_gridattr[0] >= 0) {
			if (isFocused()) {
				int index_w = m_gridattr[0] % m_gridArryW.length;
				int index_h = m_gridattr[0] / m_gridArryW.length;
				int y = getGridPosY(m_gridattr[0], false);
				// The colour below is red for the first 250 ms of each cycle and white up to 500
				// ms. On the frame that restarts the cycle no colour is set, so the previous one
				// stays.
				int x = getGridPosX(m_gridattr[0], false);
				// 表格焦点
				if (System.currentTimeMillis() - m_GridIndex < 250)
					g.setColor(255, 0, 0);
				else if (System.currentTimeMillis() - m_GridIndex > 500)
					m_GridIndex = System.currentTimeMillis();
				else if (System.currentTimeMillis() - m_GridIndex < 500
						&& System.currentTimeMillis() - m_GridIndex > 250)
					g.setColor(255, 255, 255);
				// Mode 0x800 frames the selected child instead of the whole cell. A 30-wide child
				// in a 40-wide cell gives p_width 32, offset (40-32)>>1 = 4, and a rectangle from
				// x+3 that is 34 wide. The selected cell must hold a child here.
				if ((mode & 0x800) != 0) {
					int p_width = m_gridObj[m_gridattr[0]].width + 2;
					int p_height = m_gridObj[m_gridattr[0]].height + 2;

					int off_x = (m_gridArryW[index_w] - p_width) >> 1;
					int off_y = (m_gridArryH[index_h] - p_height) >> 1;
					g.drawRect(x + off_x - 1, y + off_y - 1, p_width + 2,
							p_height + 2);
				} else {
					g.drawRect(x, y, m_gridArryW[index_w],
							m_gridArryH[index_h]);
				}
			}
		}
	}

	public void drawTable(Graphics g, int x, int y, int w, int h, int r, int c,
			int color) {
		g.setColor(color);
		int unpx = x;
		int unpy = y;

		// Draws the top and left edges, then a horizontal line under each of the first c rows and
		// a vertical line right of each of the first r columns. With r and c both 0 only the two
		// outer edges are drawn.
		g.drawLine(unpx, unpy, unpx + w, unpy);
		g.drawLine(unpx, unpy, unpx, unpy + h);
		int i;
		for (i = 0; i < c; i++) {
			g.drawLine(unpx, m_gridArryH[i] + unpy, unpx + w, m_gridArryH[i]
					+ unpy);
			unpy = unpy + m_gridArryH[i];

		}

		unpx = x;
		unpy = y;

		for (i = 0; i < r; i++) {
			g.drawLine(m_gridArryW[i] + unpx, unpy, m_gridArryW[i] + unpx,
					unpy + h);
			unpx = unpx + m_gridArryW[i];
		}
	}

	/**
	 * 绘制表格
	 * 
	 * @param g
	 */
	private void drawGrid(Graphics g) {
		// Nothing is drawn until widths and heights are set, or when the scrolled position puts
		// the grid off screen.
		if (m_gridArryW == null || m_gridArryH == null) {
			return;
		}
		int unpy;
		// getCtrlMovePy gives this control's vertical scroll, so every y here is py minus it.
		int movep = getCtrlMovePy(id);
		unpy = py - movep;
		if (isOutScreen(unpy, height)) {
			return;
		}
		// Highlights are painted before the cell data and the grid lines after it, so children
		// appear over the highlight and under the lines.
		if ((mode & 0x10) != 0) {
			Utils.drawBox(g, px, getGridPosY(m_gridattr[0], false), width,
					m_gridArryH[m_gridattr[0] / (m_gridArryW.length)],
					Const.COLOR_Button_BK, Const.COLOR_Button_BK,
					Const.COLOR_Button_BK);
		}

		if ((mode & 0x200) != 0) {
			// The frame reaches upward by m_gridattr[2] and has a 3-pixel margin on every side.
			Utils.drawFillRect(g, px - 3, unpy - m_gridattr[2] - 3, width + 6,
					height + m_gridattr[2] + 6, 2, Const.COLOR_Button_BK);
		}
		if (isFocused()) {
			if ((mode & 0x10000) != 0) {
				unpy = py - getCtrlMovePy(id);
				Utils.drawFillRect(g, px, unpy, width, height, 0, 0xFFFFFF);
			}
			// 画焦点框
			if ((mode & 4) != 0) {
				Utils.drawBox(g, px, getGridPosY(m_gridattr[0], false), width,
						m_gridArryH[m_gridattr[0] / (m_gridArryW.length)],
						Const.COLOR_Button_Focuse_BK, 0xFFFFFF, 0xFFFFFF);
			}
			if ((mode & 8) != 0) {
				Utils.drawBox(g, getGridPosX(m_gridattr[0], false),
						getGridPosY(m_gridattr[0], false),
						m_gridArryW[m_gridattr[0] % (m_gridArryW.length)],
						m_gridArryH[m_gridattr[0] / (m_gridArryW.length)],
						Const.COLOR_Button_Focuse_BK, 0xFFFFFF, 0xFFFFFF);
			}
			if ((mode & 1) != 0) {
				Utils.drawButton(g, getGridPosX(m_gridattr[0], false),
						getGridPosY(m_gridattr[0], false),
						m_gridArryW[m_gridattr[0] % (m_gridArryW.length)],
						m_gridArryH[m_gridattr[0] / (m_gridArryW.length)] - 2,
						Const.COLOR_Button_Focuse_OutOne,
						Const.COLOR_Button_Focuse_OutTwo,
						Const.COLOR_Button_Focuse_BK);
			}

			if ((mode & 0x10) != 0) {
				Utils.drawBox(g, px, getGridPosY(m_gridattr[0], false), width,
						m_gridArryH[m_gridattr[0] / (m_gridArryW.length)],
						Const.COLOR_Button_Focuse_BK, 0, 0xFFFFFF);
			}
		}
		// 画数据
		drawGridData(g);

		// Inner lines are drawn unless mode 0x100 or button mode 1 is set.
		if ((mode & 0x100) == 0 && (mode & 1) == 0) {
			drawTable(g, px, py - movep, width, height, m_gridArryW.length,
					m_gridArryH.length, Const.COLOR_Button_BK);
		}

		if ((mode & 0x10) != 0 || (mode & 0x10000) != 0) {
			drawTable(g, px, py - movep, width, height, 0, 0, 0);
		}

		drawShowGridData(g);

		// The blinking frame is the fallback focus mark, drawn only when no other focus style bit
		// is on.
		if (((mode & 4) == 0) && ((mode & 8) == 0)
				&& ((mode & 0x1000) == 0) && ((mode & 1) == 0)) {
			drawFocus(g);
		}

	}

	public void setShowCell(byte statue, int type) {
		this.status = statue;
		this.bagType = type;
	}

	/**
	 * 绘制表格扫描物品
	 * 
	 * @param g
	 */
	private void drawShowGridData(Graphics g) {
		// A marker is int[]{selection, cell count, y offset, bagType}. Status 1 adds one unless an
		// identical marker exists, so repeated requests do not duplicate it.
		if (status == 1) // 插入物品
		{
			int a[] = new int[4];
			boolean isAdd = true;
			for (int i = 0; i < m_gridattrVect.size(); i++) {
				if ((((int[]) m_gridattrVect.elementAt(i))[0] == m_gridattr[0])
						&& (((int[]) m_gridattrVect.elementAt(i))[1] == m_gridattr[1])
						&& (((int[]) m_gridattrVect.elementAt(i))[2] == m_gridattr[2])
						&& (((int[]) m_gridattrVect.elementAt(i))[3] == bagType)) {
					isAdd = false;
				}
			}
			if (isAdd) {
				for (int j = 0; j < 3; j++) {
					a[j] = m_gridattr[j];
				}
				a[3] = bagType;
				m_gridattrVect.addElement(a);
			}
			status = 3;
		} else if (status == 0) { // 删除物品
			for (int i = 0; i < m_gridattrVect.size(); i++) {
				if ((((int[]) m_gridattrVect.elementAt(i))[0] == m_gridattr[0])
						&& (((int[]) m_gridattrVect.elementAt(i))[1] == m_gridattr[1])
						&& (((int[]) m_gridattrVect.elementAt(i))[2] == m_gridattr[2])
						&& (((int[]) m_gridattrVect.elementAt(i))[3] == bagType)) {
					m_gridattrVect.removeElementAt(i);
				}
			}
			status = 3;
		}

		// Markers are drawn only while Business.ItemVector has elements; once it is empty, all
		// markers are discarded.
		if (Business.ItemVector.size() > 0) { // 物品大于0 的时候画物品显示框
			int index_w1;
			int index_h1;
			int y1;
			int x1;
			for (int i = 0; i < m_gridattrVect.size(); i++) {
				// Each marker of the current bagType is drawn as a green and white blinking
				// rectangle around its saved cell, on the same m_GridIndex timer as the focus
				// frame.
				if (((int[]) m_gridattrVect.elementAt(i))[3] == bagType) {
					if (m_GridIndex == 0)
						m_GridIndex = System.currentTimeMillis();

					if (System.currentTimeMillis() - m_GridIndex < 250)
						g.setColor(0x57FF00);
					else if (System.currentTimeMillis() - m_GridIndex < 500
							&& System.currentTimeMillis() - m_GridIndex > 250)
						g.setColor(255, 255, 255);
					else
						m_GridIndex = System.currentTimeMillis();

					index_w1 = ((int[]) m_gridattrVect.elementAt(i))[0]
							% m_gridArryW.length;
					index_h1 = ((int[]) m_gridattrVect.elementAt(i))[0]
							/ m_gridArryW.length;
					y1 = getGridPosY(((int[]) m_gridattrVect.elementAt(i))[0],
							false);
					x1 = getGridPosX(((int[]) m_gridattrVect.elementAt(i))[0],
							false);
					g.drawRect(x1, y1, m_gridArryW[index_w1],
							m_gridArryH[index_h1]);
				}
			}
		} else {
			m_gridattrVect.removeAllElements();
		}
	}

	/**
	 * 绘制表格数据
	 * 
	 * @param g
	 */
	private void drawGridData(Graphics g) {
		int index_w;
		int index_h;
		int W_count;
		int y;
		int x;
		ScreenBase sb;
		if (m_gridObj != null) {

			int count = m_gridObj.length;
			W_count = m_gridArryW.length;// 取得横向格子数量
			// Cells past m_gridattr[1] are not drawn, even if the array is longer.
			if (count > m_gridattr[1]) {
				count = m_gridattr[1];
			}

			for (int i = 0; i < count; i++) {
				index_w = i % W_count;
				index_h = i / W_count;
				sb = m_gridObj[i];
				y = getGridPosY(i, false);
				x = getGridPosX(i, false);

				int imgx = x - 5, imgy = y;
				if (sb != null) {
					if ((mode & 0x400) != 0) {
						sb.width = m_gridArryW[index_w];
					}
					// A child smaller than its cell is centred: a 30-wide child in a 40-wide
					// column moves right by (40-30)>>1 = 5.
					if (sb.width < m_gridArryW[index_w]) {
						x = x + ((m_gridArryW[index_w] - sb.width) >> 1);
					}

					if (sb.height < m_gridArryH[index_h]) {
						y = y + ((m_gridArryH[index_h] - sb.height) >> 1);
					}

					// The final position is stored on the child for its own draw, cast to the
					// short range.
					sb.px = (short) x;
					sb.py = (short) y;

					// Once a cell's y is past MyGameCanvas.ch the method returns, skipping every
					// later cell and its badge. A child lying entirely above the top is skipped
					// with continue, which also skips its badge.
					if (y > MyGameCanvas.ch) {
						return;
					} else if (sb.height + y < 0) {
						continue;
					}

					// The static ScreenBase.m_FocusID is set before each child draws: 1 for the
					// selected cell of a focused grid, -1 otherwise.
					if (isFocused()) {
						if (i == m_gridattr[0]) {
							ScreenBase.m_FocusID = 1;
						} else {
							ScreenBase.m_FocusID = -1;
						}
					} else {
						ScreenBase.m_FocusID = -1;
					}
					boolean b = false;
					// A child with name flag 2 is drawn with true when isScroll holds and the grid
					// is focused.
					if (sb.getNameflag() == 2) {
						if (isScroll(i, W_count, m_gridattr[0], sb, index_w)
								&& isFocused()) {
							ScreenBase.m_FocusID = 1;// 设置焦点
							b = true;
						} else if (!isFocused()) {
							ScreenBase.m_FocusID = -1;
						}
					}
					sb.draw(g, b);
				}

				// 显示个数
				if (m_amount[i] > 0) {
					if (m_amount[i] >= 10)
						imgx = imgx - 10;
					Utils.drawImg(g, imgx + m_gridArryW[index_w] - 5, imgy
							+ m_gridArryH[index_h] - 4, m_amount[i]);
				}
			}

		}
	}

	public boolean isScroll(int gridIndex, int nSize, int rowFlag,
			ScreenBase sb, int index_w) {
		// pFlag is the first index of the cell's row. The result is true only when the selection
		// equals that index and the button text, measured in Const.fontSmall, is wider than the
		// column. The cast requires sb to be a Button.
		int pFlag = (gridIndex / nSize) * nSize;
		boolean isScroll = false;
		if (rowFlag == pFlag) {
			if (Const.fontSmall.stringWidth(((Button) sb).getText()) > m_gridArryW[index_w])
				isScroll = true;
		}
		return isScroll;
	}

	/**
	 * 设置宽度
	 * 
	 * @param index
	 * @param w
	 */
	public void setGridW(int index, int w) {
		// A negative width or an index at or past the column count is ignored, but the total width
		// is always recomputed from all columns.
		if (index < m_gridArryW.length) {
			if (w >= 0) {
				m_gridArryW[index] = w;
			}
		}

		width = 0;
		for (int i = 0; i < m_gridArryW.length; i++) {
			width += m_gridArryW[i];
		}
	}

	/**
	 * 设置高度
	 * 
	 * @param index
	 * @param h
	 */
	public void setGridH(int index, int h) {
		// Same rule as setGridW, applied to row heights and the total height.
		if (index < m_gridArryH.length) {
			if (h >= 0) {
				m_gridArryH[index] = h;
			}
		}
		height = 0;
		for (int i = 0; i < m_gridArryH.length; i++) {
			height += m_gridArryH[i];
		}
	}

	/**
	 * 取得绘图相对于焦点的位置
	 * 
	 * @param index
	 *            待画图的ID号
	 * @return
	 */
	public int getGridPosY(int index, boolean center) {
		// Y is the scrolled top plus the heights of all rows above. With heights {20,30,20} and 3
		// columns, index 7 is row 2, giving py - scroll + 50; center adds half the row height.
		int unpy = py - getCtrlMovePy(id);
		int i = index / m_gridArryW.length;
		if (i < (m_gridArryW.length * m_gridArryH.length)) {
			for (int j = 0; j < i; j++) {
				unpy += m_gridArryH[j];
			}
		}
		if (center) {
			unpy += m_gridArryH[i] / 2;
		}
		return unpy;
	}

	/**
	 * 取得绘图相对于焦点的位置
	 * 
	 * @param index
	 *            待画图的ID号
	 * @return
	 */
	public int getGridPosX(int index, boolean center) {
		// X adds the widths of the columns to the left and has no scroll applied.
		int unpx = px;
		int i = index % m_gridArryW.length;
		if (i < (m_gridArryW.length * m_gridArryH.length)) {
			for (int j = 0; j < i; j++) {
				unpx += m_gridArryW[j];
			}
		}

		if (center) {
			unpx += m_gridArryW[i] / 2;
		}

		return unpx;
	}

	public boolean switchFocused(int clickKey) {
		// Returns false when the key would cross an edge: down on the last row, up on the first
		// row, left in column 0, or right in the last column. In mode 0x20000, left and right
		// always return false. The selection is never changed here.
		int row = m_gridattr[0] / m_gridArryW.length;
		if (row >= m_gridArryH.length - 1 && clickKey == Const.KEY_VALUE[5]) {
			return false;
		} else if (row <= 0 && clickKey == Const.KEY_VALUE[4]) {
			return false;
		} else if (((mode & 0x20000) != 0 || m_gridattr[0]
				% m_gridArryW.length <= 0)
				&& clickKey == Const.KEY_VALUE[2]) {
			return false;
		} else if (((mode & 0x20000) != 0 || m_gridattr[0]
				% m_gridArryW.length >= m_gridArryW.length - 1)
				&& clickKey == Const.KEY_VALUE[3]) {
			return false;
		} else
			return true;
	}

	/**
	 * 设置Y轴上的偏移位置
	 * 
	 * @param offsety
	 *            Y轴上的偏移位置
	 */
	public void setOffY(int offsety) {
		m_gridattr[2] = offsety;
	}

	/**
	 * 取得当前选定的ID
	 * 
	 * @return m_gridattr[0]属性
	 */
	public int getSel() {
		return m_gridattr[0];
	}

	/**
	 * 取得表格最大的行数
	 * 
	 * @return 最大的行数
	 */
	public int getSelMaxLine() {
		return m_gridArryH.length;
	}

	/**
	 * 设置当前选定的ID
	 * 
	 * @param index
	 *            当前选定的ID
	 */
	public void setCurSel(int index) {
		m_gridattr[0] = index;
	}

	/**
	 * 重置表格的第一个位置的属性
	 */
	public void resetIndex() {
		m_gridattr[0] = 0;
	}

	/**
	 * 获取表格中数据项的总量
	 * 
	 * @return 表格中数据项的总量
	 */
	public int getGridZize() {
		return m_gridattr[1];
	}

	/**
	 * 获取表格中列的总量
	 * 
	 * @return
	 */
	public int getSelMaxCol() {
		return m_gridArryW.length;
	}

	/**
	 * 获取表格中列宽的数值
	 * 
	 * @param 列数
	 * @return int
	 */
	public int getGridArryWidth(int index) {
		return (index >= 0 && index < m_gridArryW.length) ? m_gridArryW[index]
				: 0;
	}

	/**
	 * 获取表格中行高的数值
	 * 
	 * @param 行数
	 * @return int
	 */
	public int getGridArryHight(int index) {
		return (index >= 0 && index < m_gridArryH.length) ? m_gridArryH[index]
				: 0;
	}

	/**
	 * 设置列的名字是否显示
	 * 
	 * @param attr
	 *            是什么列
	 * @param flag
	 *            是否显示
	 */
	public void setRow(int attr, boolean flag) {
		// attr packs a column range as two decimal digits, first column in the tens and last in
		// the units, so 13 covers columns 1 to 3. The array is rebuilt on each call, so every
		// other column becomes false and earlier calls are lost.
		m_ucnameflag = new boolean[m_gridArryW.length];
		for (int col = attr / 10; col <= attr % 10; col++) {
			m_ucnameflag[col] = flag;
		}
	}

	private boolean switchSelLeft() {
		// Steps back one cell at a time, passing cells whose column is false in m_ucnameflag or
		// that are marked in m_gridMove. Running off index 0 wraps: the selection is set to the
		// cell count and the search restarts, so with 9 cells, left from 0 lands on 8 if that cell
		// is allowed. Always returns true.
		int index = 1;
		while (true) {
			int unindex = m_gridattr[0] - index;
			boolean flag = true;
			if (m_ucnameflag != null && unindex >= 0) {
				flag = m_ucnameflag[unindex % m_gridArryW.length];
			}
			if (unindex < 0) {
				unindex = 0;
				flag = false;
			}
			if (m_gridMove != null && unindex >= 0 && m_gridMove[unindex]) {
				flag = false;
			}
			if (unindex > 0 && flag == false) {
				index++;
				continue;
			} else if (unindex >= 0 && flag == true) {
				m_gridattr[0] = m_gridattr[0] - index;
				break;
			} else {
				index = 1;
				m_gridattr[0] = m_gridattr[1];
			}
		}
		return true;
	}

	private boolean switchSelRight() {
		// Steps forward past disallowed or marked cells. A candidate past the last cell wraps by
		// setting the selection to 0 with step 0, so cell 0 itself is tested next; with 9 cells,
		// right from 8 lands on 0. Always returns true.
		int index = 1;
		while (true) {
			int unindex = m_gridattr[0] + index;
			boolean falg = true;
			if (m_ucnameflag != null) {
				falg = m_ucnameflag[unindex % m_gridArryW.length];
			}
			if (m_gridMove != null && unindex >= m_gridMove.length) {
				unindex = m_gridMove.length;
				falg = false;
			}
			if (m_gridMove != null && unindex < m_gridMove.length
					&& m_gridMove[unindex]) {
				falg = false;
			}
			if (falg == false && unindex < m_gridattr[1]) {
				index++;
				continue;
			} else if (falg == true && unindex == m_gridattr[1] - 1) {
				m_gridattr[0] = m_gridattr[1] - 1;
				break;
			} else if (falg == true && unindex < m_gridattr[1] - 1) {
				m_gridattr[0] = m_gridattr[0] + index;
				break;
			} else {
				index = 0;
				m_gridattr[0] = 0;
			}
		}
		return true;
	}

	/**
	 * 焦点切换， 返回是否切换
	 * 
	 */
	public boolean setswitchSel(int clickKey) {
		// Left and right are handled only when neither mode 0x20000 nor row mode 4 is set, and
		// then always report a move.
		boolean b = false;
		// 按左
		if ((clickKey == Const.KEY_VALUE[2]
				&& ((mode & 0x20000) == 0) && ((mode & 4) == 0))) {
			if (switchSelLeft()) {
				b = true;
				return b;
			}
		} else if (clickKey == Const.KEY_VALUE[3]
				&& ((mode & 0x20000) == 0)
				&& ((mode & 4) == 0)) {
			if (switchSelRight()) {
				b = true;
				return b;
			}
		} else if (clickKey == Const.KEY_VALUE[4]) {// 按上
			// Moving up subtracts one row of columns. A marked target cell reports true without
			// moving the selection.
			if ((m_gridattr[0] - m_gridArryW.length) >= 0) { // Grid顶部
				// 取得位移后的index
				if (m_gridMove != null
						&& m_gridMove[m_gridattr[0] - m_gridArryW.length]) {
					return true;
				}
				m_gridattr[0] = m_gridattr[0] - m_gridArryW.length;
				b = true;
				return b;
			} else if ((mode & 2) != 0) {// 可以跳转到底部
				// Mode 2 wraps to the same column of the last row: with 3 columns and 4 rows,
				// selection 1 gives 1 + 3*3 = 10.
				m_gridattr[0] = m_gridattr[0]
						+ (m_gridArryW.length * (m_gridArryH.length - 1));
				b = true;
				return b;
			}
		} else if (clickKey == Const.KEY_VALUE[5]) {// 按下
			if ((m_gridattr[0] + m_gridArryW.length) < m_gridattr[1]) {// Grid底
				// 取得位移后的index
				if (m_gridMove != null
						&& m_gridMove[m_gridattr[0] + m_gridArryW.length]) {
					return true;
				}
				m_gridattr[0] = m_gridattr[0] + m_gridArryW.length;
				b = true;
				return b;
			} else if ((mode & 2) != 0) {// 可以跳转到顶部
				// Mode 2 wraps from the last row to the same column of the first row.
				m_gridattr[0] = m_gridattr[0]
						- (m_gridArryW.length * (m_gridArryH.length - 1));
				b = true;
				return b;
			}
		}
		return b;
	}

	/**
	 * 设置Grid长宽
	 * 
	 * @param row
	 *            各列宽度(Grid列数)
	 * @param line
	 *            各行高度(Grid行数)
	 * @param wh
	 */
	public void setWL(int[] row, int[] line, int[] wh) {
		// The given arrays are stored, not copied, so setGridW and setGridH later write into them.
		// A null argument keeps the current array. When wh is given, it overrides the summed width
		// and height.
		if (row != null) {
			m_gridArryW = row;
		}
		if (line != null) {
			m_gridArryH = line;
		}

		if (wh == null) {
			width = 0;
			int i;
			for (i = 0; i < m_gridArryW.length; i++) {
				width += m_gridArryW[i];
			}

			height = 0;
			for (i = 0; i < m_gridArryH.length; i++) {
				height += m_gridArryH[i];
			}
		} else {
			width = wh[0];
			height = wh[1];
		}

		// The cell count is columns times rows, and the cells are reallocated empty.
		m_gridattr[1] = m_gridArryW.length * m_gridArryH.length;
		setGridObjSize(m_gridattr[1]);
	}

	/**
	 * 创建Grid控件
	 * 
	 * @param idUI
	 *            窗体ID
	 * @param classflag
	 *            控件ID
	 * @param dis
	 *            输入流
	 * @return 控件
	 * @throws IOException
	 *             读入异常
	 */
	public static ScreenBase newCtrl(int idUI, byte classflag,
			DataInputStream dis) throws IOException {
		Grid sb = new Grid(10, 10, 0, -1);
		ScreenBase.newCtrl(sb, idUI, classflag, dis);
		// After the common control data, the stream holds a byte column count and one short width
		// per column. Next come a byte row count and one byte height per row, both read through
		// Utils.byteConvertInt. Last are a byte item count and that many bytes. The summed sizes
		// become the control's width and height through setWL.
		byte grid_array_row = dis.readByte();
		int[] row = new int[grid_array_row];
		int ctrlwh = 0; // 总宽度
		int[] gridwh = new int[2];
		int i;
		for (i = 0; i < grid_array_row; i++) {
			row[i] = Utils.byteConvertInt((dis.readShort()));
			ctrlwh += row[i];
		}
		gridwh[0] = ctrlwh;

		byte grid_array_cal = dis.readByte();// 行数
		int[] line = new int[grid_array_cal];
		ctrlwh = 0;// 总高度
		for (i = 0; i < grid_array_cal; i++) {
			line[i] = Utils.byteConvertInt((dis.readByte()));
			ctrlwh += line[i];
		}
		gridwh[1] = ctrlwh;

		byte grid_data = dis.readByte();// 数据项数量
		int[] dataid = null;
		if (grid_data > 0) {
			dataid = new int[grid_data];
		}
		for (i = 0; i < grid_data; i++) {

			dataid[i] = dis.readByte();
		}

		sb.setWL(row, line, gridwh);
		sb.init();
		return sb;
	}

	public void setColMode(int mode, boolean isTrue) {
		// Bits stand for columns as in setGridObj, 1 shifted left by the column number.
		if (isTrue)
			gridColMode = gridColMode | mode;
		else
			gridColMode = gridColMode & (~mode);
	}

	/**
	 * Column bits for setColMode: 1stCol is column 0, and so on up to 6thCol for column 5.
	 */
	public static final short gMode_left_1stCol = 0x0001;
	public static final short gMode_left_2ndCol = 0x0002;
	public static final short gMode_left_3rdCol = 0x0004;
	public static final short gMode_left_4thCol = 0x0008;
	public static final short gMode_left_5thCol = 0x0010;
	public static final short gMode_left_6thCol = 0x0020;

	/**
	 * 为Grid的指定项的指定行追加文字
	 * 
	 * @param grid3
	 *            Grid
	 * @param gridLine
	 *            Grid第几行
	 * @param gridIndex
	 *            Grid第几项
	 * @param str
	 *            str
	 * @param textWidth
	 *            text宽度
	 * @param off
	 *            根据Text高度调整的偏移值
	 * @return TextEx
	 */
	public static TextEx setTextToGrid(Grid grid3, int gridLine, int gridIndex,
			String str, int textWidth, int off) {
		TextEx text = new TextEx(textWidth, 20, 100, 0, 0);
		text.addContent(str);
		text.setWH(0, text.getTotalHeight());
		// The row height is set from the measured text plus off before the text is placed;
		// setGridH also refreshes the grid's total height.
		grid3.setGridH(gridLine, text.height + off);
		grid3.setGridObj(text, gridIndex);
		return text;
	}

	/**
	 * 删除Grid中指定物品所在一行
	 * @param cs 窗口
	 * @param gridID Grid的ID
	 * @param index 指定某一项
	 * @param str Grid附属信息字符串
	 * @return 返回新的附加信息字符串
	 */
	public static String deleteGridObjOfRow(CustomScreen cs, int gridID,
			int index, String str) {
		Grid grid = (Grid) cs.getCtrl(gridID);
		// A negative index means the selected cell. With 3 columns and 9 cells, index 4 deletes
		// row 1, and cells 0-2 and 6-8 become the new cells 0-5.
		int i = (index < 0) ? grid.getSel() : index;
		int col = grid.getSelMaxCol();
		int delRow = (i / col); // 删除项在第几行
		int total = grid.getGridZize();
		int newTotal = total - col; // 删除一整行后的总项数
		if (newTotal > 0) {
			String[] strA = null;
			// str is split on "_@" and needs one token per cell. The tokens of kept cells are
			// rejoined in order, each followed by "_@".
			if ((str != null) && (!str.equals(""))) {
				strA = Utils.splitString(str, "_@");
			}
			ScreenBase[] arraySB = new ScreenBase[newTotal];
			byte[] amountA = new byte[newTotal];
			StringBuffer sb = Utils.AppendStr(null, "");
			int i1 = 0;
			for (int j = 0; i1 < total; i1++) {
				if ((i1 / col) != delRow) {
					arraySB[j] = grid.getGridObj(i1);
					amountA[j] = grid.getAmount(i1);
					if (strA != null) {
						Utils.AppendStr(sb, strA[i1]);
						Utils.AppendStr(sb, "_@");
					}
					j++;
				}
			}
			// Resizing drops all cells and gives every row the first row's height, which is why
			// the kept cells are copied out first and placed back afterwards.
			grid.tensileGridAmount(newTotal);
			if (grid.getSel() >= newTotal) {
				// A selection past the end moves to the same column of the new last row: 8 with 3
				// columns and 6 cells gives 6 - 3 + 2 = 5.
				grid.setCurSel(newTotal - col + (grid.getSel() % col));
			}
			for (i1 = 0; i1 < newTotal; i1++) {
				grid.setGridObj(arraySB[i1], i1);
				// setAmount follows setGridObj because placing a cell resets its count.
				grid.setAmount(i1, amountA[i1]);
			}
			return sb.toString();
		} else {
			// When the deleted row is the only one, the grid is emptied, the control is
			// deactivated and the empty string is returned.
			grid.clear();
			cs.disactiveCtrl(gridID);
		}
		return "";
	}
}
