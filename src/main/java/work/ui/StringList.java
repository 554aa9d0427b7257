/*
 * Shows a list of strings as a grid of fixed-size cells inside a bordered box, keeps one selected
 * item, and scrolls by whole rows. addStringArray fills the item Vector, calls init to measure the
 * inner area, and derives how many columns and rows fit. It then calls setListAmount, which counts
 * the total rows and shrinks the visible rows when not all of them fit. Key input goes through
 * update to the move methods, and touch input goes through TestAerea and touchScrollpy. These keep
 * the selected index, its row and the first visible row in step, and draw reads the same three
 * values to paint only the rows in view.
 */
package work.ui;

import base.utils.Utils;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.Const;
import work.api.ImagePointer;

public class StringList extends ScreenBase {
    private ImagePointer[]	m_ListImg				= null;										// 选项列表图片
    private ImagePointer[]	m_ListImg2				= null;										// 选项列表图2
    private int[]			m_txtColor				= null;

    /**
     * Set through setOffY; draw extends the background rectangle upward by this many pixels.
     */
    private int				m_Offset_Y				= 0;

    public int				listHeight				= 30;										// 列表高度
    public int				listWidth;											// 列表宽度
    private int				listHorizAmount			= 1;										// 列表横向长度
    private int				listVeriAmount			= 1;										// 列表竖向长度
    private Vector			listVector				= null;
    /**
     * Width in the small font of the longest item, refreshed only when mode bit 0x4000000 is set.
     */
    private int				strMaxLength			= 0;
    private int				totalLineCount;												// 总行数
    /**
     * Counts rows, not items: the first drawn item is curDisplayIndex * listHorizAmount.
     */
    private int				curDisplayIndex;											// 当前开始编号
    private int				curListIndex;												// 当前可选项目编号
    /**
     * Row of the selection, normally curListIndex / listHorizAmount.
     */
    private int				curLineIndex;
    private int				maxListAmount;												// 选项编号上限
    private int				innerWidth;
    private int				innerHeight;
    /**
     * offest_height is set to one row height by setListAmount when rows overflow, and shifts both
     * drawing and hit testing down by that amount.
     */
    public int				offest_height, offest_amount;
    /**
     * Widest image in m_ListImg; draw reserves this width before the text of every item.
     */
    private int				selimgw;
    /**
     * Column positions that left, right, down and up moves step over.
     */
    private int[]			jumpSel;
    public int				BAR_WIDTH				= 9;
    /**
     * Arrow image, loaded the first time updateISprite needs it.
     */
    private Image			m_upISprite= null;
    /**
     * gridW/gridH give the cell size and w/h give the box size; init runs last so the inner area
     * reflects the border set by the superclass.
     */
    public StringList(int gridW, int gridH, int w, int h, int m, int boxTypeID) {
        super(w, h, m, boxTypeID);
        width = w;
        height = h;
        listWidth = gridW;
        listHeight = gridH;
        init();

    }

    /** 使用完Vector后从新置成空 */
    public void delAllObject() {
        // The Vector instance is kept, but maxListAmount and the row counters keep their old
        // values.
        if (listVector != null) {
            listVector.removeAllElements();
        }
    }

    /**
     * Rounds the item count up to whole rows, then multiplies by the cell height, e.g. 7 items in
     * 3 columns: 7 % 3 = 1, so (2 + 1) * 30 = 90.
     */
    public int getTotalHeight() {
        int nnnnumber = listVector.size() % listHorizAmount != 0 ? (listVector.size() / listHorizAmount + 1) * listHeight
                : listVector.size() / listHorizAmount * listHeight;
        return nnnnumber;
    }

    // 构造图片数组，可用于在选项内显示图片
    // @param img 图片数组
    public void addListImg(final ImagePointer img[]) {
        m_ListImg = img;
        selimgw = 0;
        // selimgw restarts at 0 and becomes the largest width among non-null images, so a null
        // array leaves no reserved space.
        if (m_ListImg != null) {
            final int leng = m_ListImg.length;
            for (int i = 0; i < leng; i++) {
                if (m_ListImg[i] != null) {
                    if (selimgw < m_ListImg[i].getImageWidth()) {
                        selimgw = m_ListImg[i].getImageWidth();
                    }
                }
            }
        }
        // Re-measured here because the centering in draw subtracts selimgw together with
        // strMaxLength.
        getStringMaxLength();
    }

    /** 构造图片数组2，可用于在选项内显示图片，此图片在选项的右边 * */
    // @param img 图片数组
    public void addListImg2(final ImagePointer img[]) {
        m_ListImg2 = img;
    }

    public void addtxtColor(int[] color) {
        m_txtColor = color;
    }

    // 计算列表中最长字符串的宽度
    private void getStringMaxLength() {
        // Every element is cast to String; without the mode bit, strMaxLength keeps its previous
        // value.
        if (listVector != null && (mode & 0x4000000) != 0) {
            final int size = listVector.size();
            strMaxLength = 0;
            for (int i = 0; i < size; i++) {
                final String temp = (String) listVector.elementAt(i);
                final int strWidth = Const.fontSmall.stringWidth(temp);
                if (strWidth > strMaxLength) {
                    strMaxLength = strWidth;
                }
            }
        }
    }

    // 增加选项列表
    // @param cont增加的选项
    public void addStringArray(final Object cont[]) {
        // A null array leaves the current items untouched.
        if (cont == null) { return; }
        // With mode bit 0x400, the box is first resized to fit every item and moved near the
        // bottom of the screen.
        if ((mode & 0x400) != 0) {
            setListHeight(cont.length);
        }
        listVector.removeAllElements();
        for (int i = 0; i < cont.length; i++)//
        {
            listVector.addElement(cont[i]);
        }

        final int h = listVector.size() * txtFont.getHeight();
        if (innerHeight < h) {
            innerHeight = h;
        }
        init();
        // Columns = inner width / cell width and rows = inner height / cell height, each at least
        // 1, e.g. inner 92 / cell 40 = 2 columns.
        listHorizAmount = innerWidth / listWidth;
        listVeriAmount = innerHeight / listHeight;
        if (listHorizAmount == 0) {
            listHorizAmount = 1;
        }
        if (listVeriAmount == 0) {
            listVeriAmount = 1;
        }
        // Must come after the column and row counts, because setListAmount divides by
        // listHorizAmount and may reduce listVeriAmount.
        setListAmount(listVector.size());
    }

    public void init() {
        super.init();
        if (listVector == null) {
            listVector = new Vector();
        }
        innerWidth = width;
        innerHeight = height;
        // The border is taken off both sides (shift by 1 doubles it), e.g. width 100 with border 3
        // gives 94.
        innerWidth -= borderWidth << 1;
        innerHeight -= borderWidth << 1;
        // This only raises the widest image width computed by addListImg when the first image is
        // wider.
        if (m_ListImg != null && m_ListImg[0] != null && selimgw < m_ListImg[0].getImageWidth()) {
            selimgw = m_ListImg[0].getImageWidth();
        }
        getStringMaxLength();
    }

    public void setFocus(final boolean focus) {

        super.setFocus(focus);
    }

    // 清除列表内容
    public void clear() {
        delAllObject();
    }

    // 复位列表，初始化为第一个选项
    public void reset() {
        // Also used by moveDown when it runs past the last row, which wraps the list to its first
        // item.
        curLineIndex = curDisplayIndex = curListIndex = 0;
    }

    // 获取下标为id的坐标X
    // @param id 列表信息在列表中的下标，-1代表当前列表指示
    // @return 列表信息的坐标X
    public int getCurGridPosX(final int index) {
        // Centers the grid horizontally and adds the column offset, e.g. px 10, width 100, 2
        // columns of 40: 10 + 10 + (3 % 2) * 40 = 60 for index 3.
        int unpxx = 0;
        if (index == -1) {
            unpxx = px + (width - listHorizAmount * listWidth) / 2 + curListIndex % listHorizAmount * listWidth;
        } else {
            unpxx = px + (width - listHorizAmount * listWidth) / 2 + index % listHorizAmount * listWidth;
        }
        return unpxx;
    }

    // 获取下标为id的坐标Y
    // @param id 列表信息在列表中的下标，-1代表当前列表指示
    // @return 列表信息的坐标Y
    public int getCurGridPosY(final int index) {
        // Row of the item times the cell height, minus the rows scrolled away, e.g. index 5, 2
        // columns, height 30, first visible row 1: py + 60 - 30.
        int unpxy = 0;
        if (index == -1) {
            unpxy = py + curListIndex / listHorizAmount * listHeight - curDisplayIndex * listHeight;
        } else {
            final int i = index / listHorizAmount;
            unpxy = py + listHeight * i - curDisplayIndex * listHeight;
        }
        return unpxy;
    }

    // 根据输入的键码定位到下一个控件编号
    // @param clickKey按键
    // @return 下一控件的编号
    public int getswitchFocusId(final int clickKey) {
        // Gives a neighbor control only when the selection sits on the matching edge and that
        // neighbor exists. For down, the edge is the last row or having no item directly below.
        // Otherwise it returns -1.
        int nNewfocusedCtrlid = -1;
        if (clickKey == Const.KEY_VALUE[2] && leftID != -1 && curListIndex % listHorizAmount <= 0) {
            nNewfocusedCtrlid = leftID;
        } else if (clickKey == Const.KEY_VALUE[3] && rightID != -1
                && curListIndex % listHorizAmount >= listHorizAmount - 1) {
            nNewfocusedCtrlid = rightID;
        } else if (clickKey == Const.KEY_VALUE[4] && upID != -1 && curLineIndex <= 0) {
            nNewfocusedCtrlid = upID;
        } else if (clickKey == Const.KEY_VALUE[5] && downID != -1
                && (curLineIndex + 1 >= totalLineCount || curListIndex + listHorizAmount >= maxListAmount)) {
            nNewfocusedCtrlid = downID;
        }
        return nNewfocusedCtrlid;
    }

    // 处理按键事件，修改当前选项
    // @param key 方向键
    // @param clickKey 确认键
    // @param nKeyPosX当前触点屏X
    // @param nKeyPosY当前触点屏Y
    public void update(final int key, final int clickKey, final int nKeyPosX,
                       final int nKeyPosY) {
        // Confirm keys send event 0 without moving; each direction key moves first and then sends
        // event 1.
        if (clickKey == Const.KEY_VALUE[6] || clickKey == Const.KEY_VALUE[1]) {
            if (listener != null) {
                listener.notifyEvent(0, this);
            }
        } else {
            // Key 0 means no direction was pressed.
            if (key == 0 || curListIndex == -1) {
                return;// 如果当前选项为空则无效
            }
            if (key == Const.KEY_VALUE[5]) {
                moveDown(true);
                if (listener != null) {
                    listener.notifyEvent(1, this);
                }
            } else if (key == Const.KEY_VALUE[4]) {
                moveUp(true);
                if (listener != null) {
                    listener.notifyEvent(1, this);
                }
            } else if (key == Const.KEY_VALUE[2] && (mode & 0x20000) == 0) {
                moveLeft();
                if (listener != null) {
                    listener.notifyEvent(1, this);
                }
            } else if (key == Const.KEY_VALUE[3] && (mode & 0x20000) == 0) {
                moveRight();
                if (listener != null) {
                    listener.notifyEvent(1, this);
                }
            }

        }
    }

    /**
     * 测试触点落在哪个选项上，并将其设为当前选项
     */
    public boolean TestAerea(final int nKeyx, final int nKeyy) {
        // -1 coordinates mean no touch. Only visible cells are tested, shifted by the same scroll
        // offset and offest_height as draw so hit boxes match the painted cells; the first hit
        // becomes the selection and no listener is notified.
        if (nKeyx != -1 && nKeyy != -1) {
            final int movep = getCtrlMovePy(super.id);
            int x, y;
            int cont;
            cont = (curDisplayIndex + listVeriAmount) * listHorizAmount;
            if (cont > maxListAmount) {
                cont = maxListAmount;
            }
            for (int i = curDisplayIndex * listHorizAmount; i < cont; i++) {
                x = getCurGridPosX(i);
                y = getCurGridPosY(i) - movep + offest_height;
                if (Utils.IsInRect(nKeyx, nKeyy, x, x + listWidth, y, y
                        + listHeight)) {
                    curListIndex = i;
                    return true;
                }
            }
        }
        return false;

    }

    // 将当前方向选项左移一位
    private void moveLeft() {
        // The jumpSel scan runs from the end of the array, so descending neighboring columns can
        // be stepped over in one move, e.g. 3 columns, jumpSel {1}, index 2 becomes 1 and then 0.
        curListIndex--;
        if (jumpSel != null) {
            for (int j = jumpSel.length - 1; j >= 0; j--) {
                if (curListIndex % listHorizAmount == jumpSel[j]) {
                    curListIndex--;
                }
            }
        }
        curLineIndex = curListIndex / listHorizAmount;
        // Moving left from the first item wraps to the last item, again stepping over skipped
        // columns.
        if (curListIndex < 0) {
            curListIndex = maxListAmount - 1;
            curLineIndex = totalLineCount - 1;

            if (jumpSel != null) {
                for (int j = jumpSel.length - 1; j >= 0; j--) {
                    if (curListIndex % listHorizAmount == jumpSel[j]) {
                        curListIndex--;
                    }
                }
            }
            curLineIndex = curListIndex / listHorizAmount;
        }
        // Scrolls up one row when the selection has moved just above the first visible row.
        if (curDisplayIndex == curLineIndex + 1) {
            curDisplayIndex--;
        }

        if (curDisplayIndex < 0) {
            curDisplayIndex = maxListAmount - 1;
        }
        // After a wrap to the last row, the view is scrolled so that row sits at the bottom, e.g.
        // 10 rows with 4 visible gives first visible row 6.
        if (curLineIndex == totalLineCount - 1) {
            if (totalLineCount >= listVeriAmount) {
                curDisplayIndex = totalLineCount - listVeriAmount;
            }
        }
    }

    // 将当前方向选项右移一位
    private void moveRight() {
        curListIndex++;
        if (jumpSel != null) {
            // Ascending scan, the mirror of moveLeft, so increasing neighboring columns are
            // stepped over.
            for (int j = 0; j < jumpSel.length; j++) {
                if (curListIndex % listHorizAmount == jumpSel[j]) {
                    curListIndex++;
                }
            }
        }
        curLineIndex = curListIndex / listHorizAmount;
        if (curListIndex >= maxListAmount) {
            curListIndex = 0;
            curLineIndex = 0;
            if (jumpSel != null) {
                for (int j = 0; j < jumpSel.length; j++) {
                    if (curListIndex % listHorizAmount == jumpSel[j]) {
                        curListIndex++;
                    }
                }
            }
            curLineIndex = curListIndex / listHorizAmount;
        }
        // Scrolls down one row once the selection passes the bottom visible row; when fewer rows
        // exist than fit, the window is totalLineCount rows tall.
        if (totalLineCount < listVeriAmount) {
            if (curLineIndex - curDisplayIndex == totalLineCount) {
                curDisplayIndex++;
            }
        } else {
            if (curLineIndex - curDisplayIndex == listVeriAmount) {
                curDisplayIndex++;
            }
        }
        if (curLineIndex == 0) {
            curDisplayIndex = 0;
        }

    }

    // 将当前方向选项下移一行
    private void moveDown(final boolean skipLine) {

        curLineIndex++;
        if (curLineIndex < totalLineCount) {
            if (skipLine) {
                // This jumps one row down. If that lands beyond the last item in a short final
                // row, it falls back to the last item.
                if (curListIndex < maxListAmount - 1) {
                    curListIndex = curListIndex + listHorizAmount;
                    if (curListIndex >= maxListAmount) {
                        curListIndex = maxListAmount - 1;
                    }

                }
                // After the jump, steps back over any skipped column the selection landed on.
                if (jumpSel != null) {
                    for (int j = jumpSel.length - 1; j >= 0; j--) {
                        if (curListIndex % listHorizAmount == jumpSel[j]) {
                            curListIndex--;
                        }
                    }
                }
            }
            // Scrolls only while hidden rows remain below and the selection's row is at or past
            // the visible row count. For example, with 3 visible rows out of 6, reaching row 3
            // moves the first visible row from 0 to 1.
            if (curDisplayIndex + listVeriAmount < totalLineCount) {
                if (curListIndex / listHorizAmount >= listVeriAmount) {
                    curDisplayIndex++;
                }
            }
        } else {

            reset();

        }

    }

    // 将当前方向选项上移一行
    private void moveUp(final boolean skipLine) {
        curLineIndex--;
        if (curLineIndex < 0) {

            // Going up from the first row wraps to the last item; setCurListIndex also scrolls so
            // it is visible.
            setCurListIndex(maxListAmount - 1);
            curLineIndex = curListIndex / listHorizAmount;

        } else {
            if (skipLine) {
                // One row up; below 0 it clamps to the first item and steps forward over skipped
                // columns.
                curListIndex = curListIndex - listHorizAmount;
                if (curListIndex < 0) {
                    curListIndex = 0;
                    if (jumpSel != null) {
                        for (int j = 0; j < jumpSel.length; j++) {
                            if (curListIndex % listHorizAmount == jumpSel[j]) {
                                curListIndex++;
                            }
                        }
                    }
                }
            }
            // Scrolls up one row when the selection moves above the view.
            if (curDisplayIndex == curLineIndex + 1) {
                curDisplayIndex--;
            }
            if (curDisplayIndex < 0) {
                curDisplayIndex = maxListAmount - 1;
            }
        }

    }

    // 设定当前选项编号上限
    // @param 当前选项编号上限
    public void setListAmount(final int amount) {
        maxListAmount = amount;
        if (listHorizAmount != 0) {
            // Total rows round up, e.g. 7 items in 3 columns gives 3 rows.
            totalLineCount = maxListAmount / listHorizAmount;
            if (maxListAmount % listHorizAmount != 0) {
                totalLineCount++;
            }
            // When rows overflow, two rows are taken from the view (at least 1 remains) and
            // drawing moves down one row. Because listVeriAmount is reduced in place, a repeated
            // call reduces it again; addStringArray recomputes it before each call.
            if (listVeriAmount < totalLineCount) {
                offest_height = listHeight;
                offest_amount = 2;
                listVeriAmount -= 2;
                if (listVeriAmount < 1) {
                    listVeriAmount = 1;
                }
            }
        }

    }

    public void setOffY(final int offsety) {
        m_Offset_Y = offsety;
    }

    // 按照画界面正常情况下应该画的内容画出界面
    // @param g 画笔
    public void draw(final Graphics g, final boolean isActive) {
        g.setFont(txtFont);
        g.setColor(98, 0, 0);
        int x, y;
        int movep = 0;
        // Mode bit 0x80 ignores the control's scroll offset; nothing is drawn when the box is off
        // screen.
        if ((mode & 0x80) == 0) {
            movep = getCtrlMovePy(super.id);
        }
        final int unpy = py - movep + offest_height;
        if (isOutScreen(unpy, height)) {
            return;
        }
        x = px + (width - listHorizAmount * listWidth) / 2;
        y = borderWidth + unpy + 1;
        // Unless mode bit 0x20 is set, a background is filled first and the items move down 2
        // pixels.
        if ((mode & 0x20) == 0) {
            Utils.drawFillRect(g, px - 2, unpy - m_Offset_Y - 2 - offest_height, width + 4,
                    height + m_Offset_Y, 2, Const.COLOR_WNDBK);
            y += 2;
        }
        int startX = x, xIndex = 0, beginIndex, endIndex;
        if (listVector.size() > 0) {
            // Visible items run from the first visible row for listVeriAmount rows, capped at the
            // item count, e.g. row 1, 3 rows, 2 columns, 7 items: indexes 2 to 6.
            beginIndex = curDisplayIndex * listHorizAmount;
            endIndex = (curDisplayIndex + listVeriAmount) * listHorizAmount;

            if (endIndex > maxListAmount) {
                endIndex = maxListAmount;
            }
            // xIndex counts the cells in the current row. When a row is full, the else branch
            // moves to the next row and i-- repeats the same item there. Drawing stops once y
            // passes the canvas height.
            for (int i = beginIndex; i < endIndex; i++) {
                int slefLeft = 0;
                int imgWidth = 0;
                // imgWidth of 2 both adds a gap after the image and marks that this index has a
                // left image to draw.
                if (m_ListImg != null && i < m_ListImg.length && m_ListImg[i] != null) {
                    imgWidth = 2;
                }

                if (xIndex < listHorizAmount) {


                    final String listStr = (String) listVector.elementAt(i);

                    // With mode bit 0x4000000 the text is centered. Mode bit 2 centers on the
                    // widest string so all items line up, e.g. (80 - 40 - 16 - 2) / 2 = 11.
                    // Without mode bit 0x4000000 but with mode bit 2, the indent is a fixed 6.
                    if ((mode & 0x4000000) != 0) {

                        if ((mode & 2) != 0) {
                            slefLeft = (listWidth - strMaxLength - selimgw - imgWidth) / 2;
                            if (slefLeft < 0) {
                                slefLeft = 0;
                            }
                        } else {
                            slefLeft = (listWidth - Const.fontSmall.stringWidth(listStr) - selimgw - imgWidth) / 2;
                        }
                    } else if ((mode & 2) != 0) {
                        slefLeft = 6;
                    }


                    if (listStr != null) {

                        // Mode bit 0x200 highlights only behind the focused item's text width;
                        // otherwise every cell is drawn as a button, with focus colors for the
                        // selection.
                        if ((mode & 0x200) != 0) {
                            if (i == curListIndex && isFocused()) {
                                int stringWidth = Const.fontSmall.stringWidth(listStr);
                                Utils.drawFillRect(g, x , y + 2,
                                        stringWidth+slefLeft+13, listHeight - 2, 0, Const.COLOR_Button_Focuse_BK);
                            }

                        } else {
                            if (i == curListIndex && isFocused()) {
                                Utils.drawButton(g, x + 1, y + 1, listWidth - 2,
                                        listHeight - 2, Const.COLOR_Button_Focuse_OutOne,
                                        Const.COLOR_Button_Focuse_OutTwo,
                                        Const.COLOR_Button_Focuse_BK);
                            } else {
                                Utils.drawButton(g, x + 1, y + 1, listWidth - 2,
                                        listHeight - 2, Const.COLOR_Button_OutOne,
                                        Const.COLOR_Button_OutTwo, Const.COLOR_Button_BK);
                            }
                        }

                        int color = txtColor;
                        // m_txtColor is indexed by item index, so it needs an entry for each item.
                        if (m_txtColor != null) {
                            color = m_txtColor[i];
                        }
                        // The text is vertically centered: + and - bind before >>, e.g. (30 - 2 -
                        // 16 + 0) >> 1 = 6, placing the text at y + 8.
                        Utils.drawStringWithBorder(g, listStr, x + slefLeft + selimgw + imgWidth, y + 2 +
                                (listHeight - 2 - txtFont.getHeight() + Utils.Font_Y_off >> 1), txtFont,
                                color, 0);
                    }

                    // The left image is vertically centered at the text start; the right image
                    // sits flush right with a 3-pixel margin.
                    if (imgWidth == 2) {
                        m_ListImg[i].draw(g, x + slefLeft, y + 1 + (listHeight - m_ListImg[i].getImageHeight() >> 1),0);
                    }
                    if (m_ListImg2 != null && i < m_ListImg2.length && m_ListImg2[i] != null) {
                        m_ListImg2[i].draw(g, x + listWidth - m_ListImg2[i].getImageWidth() - 3,
                                y + 1 +
                                        (listHeight - m_ListImg2[i].getImageHeight() >> 1),0);
                    }
                    x += listWidth;
                    xIndex++;
                } else {
                    // 换行
                    xIndex = 0;
                    x = startX;
                    y += listHeight;
                    i--;
                    if(y > MyGameCanvas.ch){
                        break;
                    }
                }
            }
            updateISprite(g);
        }


    }

    /**
     * When more rows exist in that direction, a touch in the top or bottom cell-height strip
     * returns the up or down key code. Otherwise it hands off to Utils.touchScroll with a 12-pixel
     * bar at the right edge. The bar's thumb length and offset scale with the visible share, e.g.
     * 4 of 10 rows at height 30: view 120, thumb 48, first row 3 gives offset 36. The result is 0
     * when all rows fit or mode bit 0x20 is set.
     */
    public int touchScrollpy(final int nKeyx, final int nKeyy) {
        short keycout = 0;

        if ((mode & 0x20) == 0) {
            if (listVeriAmount < totalLineCount) {
                final int temp_heightEx = listVeriAmount * listHeight;
                final int off_x = px + (width >> 1) - 26;
                System.out.println(nKeyx + "==" + nKeyy + "==" + off_x + "=="
                        + (off_x + 52) + "===" + (py + height - 12) + "==="
                        + (py + height + 50));
                if (curLineIndex > 0 && listVeriAmount < totalLineCount) {

                    if (Utils.IsInRect(nKeyx, nKeyy, px, px + listWidth, py, py + listHeight)) {
                        keycout = Const.KEY_VALUE[4];
                        return keycout;
                    }

                }
                if (curLineIndex < totalLineCount - 1 && listVeriAmount < totalLineCount) {
                    if (Utils.IsInRect(nKeyx, nKeyy, px, px + listWidth, py + height - listHeight,
                            py + height)) {
                        keycout = Const.KEY_VALUE[5];
                        return keycout;
                    }
                }

                Utils.bool = false;
                keycout = Utils.touchScroll(nKeyx, nKeyy, px + width - 12, py + 4, 12,
                        (listVeriAmount * temp_heightEx) / totalLineCount, temp_heightEx, py + 4 +
                                (curDisplayIndex * temp_heightEx) /
                                        totalLineCount, -1);
            }
        }
        return keycout;

    }

    /**
     * Arrows appear only while rows are hidden: the top one unless the first row is selected, the
     * bottom one unless the last row is. A frame that loads the image draws no arrow.
     */
    private void updateISprite(final Graphics g) {

        final int i = px + (width >> 1) - 26;

        if (listVeriAmount < totalLineCount) {
            if (curLineIndex != 0) {
                if(m_upISprite == null){
                    try {
                        m_upISprite = Image.createImage(MyMidlet.context, "png6040000.png");
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    g.drawImage(m_upISprite, px + (width >> 1) - 12, py, 6, 0);
                }
            }

            if (curLineIndex != totalLineCount - 1) {
                if(m_upISprite == null){
                    try {
                        m_upISprite = Image.createImage(MyMidlet.context, "png6040000.png");
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    g.drawImage(m_upISprite, px + (width >> 1) - 12, py + height - 25, 5, 0);
                }
            }

        }

    }

    public void setVaildPos(final String str, final int index) {
        // Replaces the text of an existing item; the count and layout are unchanged.
        listVector.setElementAt(str, index);
    }

    public String getVaildPosIndex(final int index) {
        // Returns the text of the current selection.
        return (String) listVector.elementAt(curListIndex);
    }

    // 得到当前方向选项编号
    // @return 得到当前方向选项编号
    public int getSel() {

        return curListIndex;
    }

    // 设置当前方向选项编号
    // @param index 选项编号
    public void setCurListIndex(final int index) {
        // Out-of-range indexes are ignored. Otherwise the selected row scrolls to the top, clamped
        // so the view never passes the end, e.g. row 8 of 10 with 4 visible gives first row 6.
        if (index >= 0 && index < maxListAmount) {
            curListIndex = index;
            curLineIndex = curDisplayIndex = curListIndex / listHorizAmount;
            if (totalLineCount < listVeriAmount) {
                curDisplayIndex = 0;
            } else {
                if (curDisplayIndex > totalLineCount - listVeriAmount) {
                    curDisplayIndex = totalLineCount - listVeriAmount;
                }
            }
        }
    }

    private void setListHeight(final int cont) {

        // Fits cont rows plus 12 pixels, and places the box so its bottom is 20 pixels above the
        // canvas bottom.
        setWH(0, listHeight * cont + 3 * 4);
        setPospx(px, MyGameCanvas.ch - height - 20);
    }

    public void setListWH(final int w, final int h) {
        // A 0 argument keeps the current size.
        if (w != 0) {
            listWidth = w;
        }
        if (h != 0) {
            listHeight = h;
        }
    }

    public static ScreenBase newCtrl(final int idUI, final byte classflag,
                                     final DataInputStream dis) throws IOException {
        // The placeholder sizes are replaced by the stream data read below.
        final StringList sb = new StringList(20, 20, 10, 10, 0, -1);
        ScreenBase.newCtrl(sb, idUI, classflag, dis);
        // After the base fields come an ignored type byte, the item text joined by "_", a count
        // byte with that many size bytes, and an ignored int. The first two sizes become the cell
        // width and height, so the count must be at least 2.
        dis.readByte();// type
        final String txt = dis.readUTF();
        final byte len = dis.readByte();
        final int[] list_wh = new int[len];
        for (byte i = 0; i < list_wh.length; i++) {
            list_wh[i] = Utils.byteConvertInt(dis.readByte());
        }
        dis.readInt();

        sb.init();
        sb.setListWH(list_wh[0], list_wh[1]);
        // Empty text leaves the list with no items.
        if (txt.length() > 0) {
            final String ss[] = Utils.splitString(txt, "_");
            sb.addStringArray(ss);
        }

        return sb;
    }

    public void destroy() {

    }

    public void setdisSel(final int[] disIndex) {
        jumpSel = disIndex;
    }

    public int getCurLineIndex() {
        return curLineIndex;
    }

    public String[] getStringArray() {
        // Returns null rather than an empty array when there are no items.
        String[] s = new String[listVector.size()];
        if (listVector.size() == 0) {
            s = null;
        } else {
            listVector.copyInto(s);
        }
        return s;
    }

    public int getFontHeigh() {
        return listHeight;
    }

    public void reSetWH() {
        // Scales the cell width by small-font height / cell height, e.g. 60 * 15 / 30 = 30. The
        // box then changes by the width difference per column and the height difference per row,
        // and the cell height becomes the text font height.
        final int newW = listWidth * Const.fontSmall.getHeight() / listHeight;
        setWH(width + (newW - listWidth) * listHorizAmount, height + (txtFont.getHeight() -
                listHeight) * listVeriAmount);
        setListWH(newW, txtFont.getHeight());
    }

    public int getListAmount() {
        return maxListAmount;
    }

    public void setLine(final int line, final int x, final int y, final boolean isMoveXY) {
        // Accepts 1 to the item count columns. All rows then become visible, so no scrolling
        // occurs, e.g. 7 items in 3 columns gives 3 rows and height 3 * cellH + 11.
        if (line <= 0 || line > maxListAmount) {
            return;
        }
        listHorizAmount = line;
        if (width < (listHorizAmount) * listWidth) {
            width = (listHorizAmount) * listWidth + 8;
        }
        listVeriAmount = maxListAmount / listHorizAmount;
        if (maxListAmount % listHorizAmount != 0) {
            listVeriAmount++;
        }
        height = listVeriAmount * listHeight + 11;
        totalLineCount = listVeriAmount;
        // Without isMoveXY the box is centered on the canvas.
        if (isMoveXY) {
            setPospx(x, y);
        } else {
            setPospx((MyGameCanvas.cw - width) >> 1, (MyGameCanvas.ch - height) >> 1);
        }
    }

    public void setRow(final int row, final int x, final int y, final boolean isMoveXY) {
        if (row <= 0 || row > maxListAmount) {
            return;
        }
        listVeriAmount = row;
        // Columns are derived by rounding up, and setLine then recomputes the rows from them,
        // which may give fewer rows than requested, e.g. 5 items with row 4 gives 2 columns and 3
        // rows.
        listHorizAmount = maxListAmount / listVeriAmount;
        if (maxListAmount % listVeriAmount != 0) {
            listHorizAmount++;
        }
        setLine(listHorizAmount, x, y, isMoveXY);
    }


}
