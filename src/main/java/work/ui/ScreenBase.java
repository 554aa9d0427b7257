package work.ui;

import com.allelor.game.MyGameCanvas;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import work.api.ApiEventListener;
import work.api.Const;

/**
 * 控件基础类
 */
public abstract class ScreenBase {

	public ApiEventListener listener;
	public static int[] m_MovePy = new int[402]; // 本区域的滑动距离
	public static int m_FocusID; // 焦点按钮
	public static String msgData = "";

	public int mode;
	public int width, height;
	public int id;
	public short px, py; // 物理坐标
	public int txtColor; // 字符和文字的颜色
	public byte STATE_SCREENBASE_ATTRBASE;
	public int leftID = -1, rightID = -1, upID = -1, downID = -1, posyIndex; // 与方向键的左右上下键相对应的下一按钮ID
	public short mod_acti_dis;
	public Font txtFont = Const.fontSmall; // 用于显示目标描述，值此为字符号
	public Digit m_digit = null; // 用于显示整数，值此为控件数值
	public byte borderWidth; // 有边框时的边框宽度(像素) / 图像相对于框的偏移位置X / 预留参数
	public byte ucnameflag; // 控件flag

	public ScreenBase(int nborderWidth, int ntxtColor, int nmod_acti_dis,
			int blockid) {
		// The base constructor stores its first two arguments as width and height, truncated to
		// short, and the third as mode. blockid is ignored.
		this.width = (short) nborderWidth;
		this.height = (short) ntxtColor;
		this.mode = nmod_acti_dis;
	}

	/**
	 * <p>
	 * 获取控件ID
	 * </p>
	 * 
	 * @return Integer ID
	 */
	public int getID() {
		return id;
	}

	/**
	 * <p>
	 * 初始化函数
	 * </p>
	 */
	public void init() {
		txtFont = Const.fontSmall;
	}

	/**
	 * <p>
	 * 设置字体大小
	 * </p>
	 * 
	 * @param font
	 *            字体
	 */
	public void setFont(Font font) {
		this.txtFont = font;
	}

	public void setNameflag(byte nameflag) {
		ucnameflag = nameflag;
	}

	public byte getNameflag() {
		return ucnameflag;
	}

	/**
	 * <p>
	 * 设置控件的长宽
	 * </p>
	 * 
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 */
	public void setWH(int w, int h) {
		// Zero means keep the current value, so neither size can be set to 0 through this method.
		if (w != 0) {
			this.width = (short) w;
		}
		if (h != 0) {
			this.height = (short) h;
		}
	}

	public int getswitchFocusId(int key) {
		int nNewfocusedCtrlid = -1;
		if (key == Const.KEY_VALUE[2]) {
			nNewfocusedCtrlid = leftID;

		} else if (key == Const.KEY_VALUE[3]) {
			nNewfocusedCtrlid = rightID;
		} else if (key == Const.KEY_VALUE[4]) {
			nNewfocusedCtrlid = upID;

		} else if (key == Const.KEY_VALUE[5]) {
			nNewfocusedCtrlid = downID;
		}
		return nNewfocusedCtrlid;
	}

	/**
	 * 属性控制
	 * 
	 * @param m
	 *            具体属性值
	 * @param addFlag
	 *            添加，true；反之false
	 */
	public void setMode(int m, boolean addFlag) {
		if (addFlag) {
			mode |= m;
		} else {
			mode &= ~m;
		}
	}

	public void setPospx(int x, int y) {
		// Zero means keep the current value, so a control cannot be moved to x or y 0 through this
		// method.
		if (x != 0) {
			this.px = (short) x;
		}
		if (y != 0) {
			this.py = (short) y;
		}
	}

	public void update(int key ,int BtnPressed,int nKeyx, int nKeyy) { // 公共更新方法
	}
	
	/**
	 * <p>
	 * 绘制界面
	 * </p>
	 * 
	 * @param g
	 *            paint
	 * @param isUP
	 *            上坐标
	 */

	public void draw(Graphics g, boolean isUP) { // 公共显示方法
	}

	/**
	 * <p>
	 * 查询控件是否显示
	 * </p>
	 * 
	 * @return 是否显示
	 */
	public boolean isVisible() {
		return (STATE_SCREENBASE_ATTRBASE & 1) != 0;
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param scolor
	 *            颜色
	 */
	public void setColor(int scolor) { // 设置编辑字体颜色
		txtColor = scolor;
	}

	/**
	 * 设置按钮激活状态
	 * 
	 * @param act
	 *            激活
	 */
	public void setActive(boolean act) {
		if (act) {
			STATE_SCREENBASE_ATTRBASE |= 1;
		} else {
			STATE_SCREENBASE_ATTRBASE &= ~1;
		}
	}

	/**
	 * 设置控件焦点
	 * 
	 * @param fs
	 *            焦点
	 */
	public void setFocus(boolean fs) {
		if (fs) {
			STATE_SCREENBASE_ATTRBASE |= 2;
			// Gaining focus also marks the control focusable. Losing focus leaves that flag set.
			mode |= 0x40000;
		} else {
			STATE_SCREENBASE_ATTRBASE &= ~2;
		}
	}

	/**
	 * <p>
	 * 查询是否拥有焦点
	 * </p>
	 * 
	 * @return 是否焦点
	 */
	public boolean isFocused() {
		return (STATE_SCREENBASE_ATTRBASE & 2) != 0;
	}

	/**
	 * <p>
	 * 控件销毁
	 * </p>
	 */
	public void destroy() {
	}

	/**
	 * <p>
	 * 设置控件监听器
	 * </p>
	 */
	public void setListener(ApiEventListener ltr) {
		this.listener = ltr;
	}

	public static void newCtrl(ScreenBase ctrl, int cid, byte cnameflag,
			DataInputStream dis) throws IOException {
		// The top digits of cid pick the control kind, and the low 8 digits are the local id. For
		// example, cid 312005003 sets mode 0x400 and local id 12005003.
		switch (cid / 100000000) { // 控件类型
		case 0:
			ctrl.setMode(0x2000, true);
			break;
		case 1:
			ctrl.setMode(0x4000, true);
			break;
		case 2:
			ctrl.setMode(0x8000, true);
			break;
		case 3:
			ctrl.setMode(0x400, true);
			break;
		case 4:
			ctrl.setMode(0x200000, true);
			break;
		case 5:
			ctrl.setMode(0x1000, true);
			break;
		case 6:
			ctrl.setMode(0x80000, true);
			break;
		case 7:
			ctrl.setMode(0x1800, true);
			break;
		case 8:
			ctrl.setMode(0x200800, true);
			break;

		default:
			break;
		}
		int localId = cid % 100000000;
		// Neighbour ids are stored as one-byte offsets inside the same block of 1000. In block
		// 12005000, an offset of 7 means 12005007. -1 means no neighbour.
		int nId = localId / 1000 * 1000; // 对应的block_id

		byte leftid = dis.readByte(); // 左控件的id的低位
		if (leftid != -1) {
			ctrl.leftID = nId + leftid;

		}
		byte rightid = dis.readByte(); // 右控件的id的低位
		if (rightid != -1) {
			ctrl.rightID = nId + rightid;

		}
		byte upid = dis.readByte(); // 上控件的id的低位
		if (upid != -1) {
			ctrl.upID = nId + upid;

		}
		byte dwonid = dis.readByte(); // 下控件的id的低位
		if (dwonid != -1) {
			ctrl.downID = nId + dwonid;

		}
		// The order of these reads must match the stream layout exactly. Any change shifts every
		// field after it.
		short npx = dis.readShort(); // x
		short npy = dis.readShort(); // y
		short nwidth = dis.readShort(); // 宽
		short nheight = dis.readShort(); // 高
		int ntxtColor = dis.readInt(); // 颜色 32位的颜色
		ctrl.posyIndex = dis.readInt();
		ctrl.mod_acti_dis = dis.readShort();
		byte noptimize_date = dis.readByte(); // 标志位: 8=激活, 4=焦点模式

		ctrl.setNameflag(cnameflag);
		ctrl.id = localId;
		ctrl.px = npx;
		ctrl.py = npy;
		ctrl.txtColor = ntxtColor;
		// This must run after leftID to downID and id are set, because it decides the colour from
		// them. Any control with a neighbour, or the current focus, is made focusable.
		ctrl.setColor();
		ctrl.setWH(nwidth, nheight);
		if ((noptimize_date & 8) != 0) {
			ctrl.setActive(true);
		}
		if ((noptimize_date & 4) != 0) {
			ctrl.setMode(0x40000, true);
		}
	}

	/**
	 * 控件颜色设置
	 */
	private void setColor() {
		if (leftID == -1 && rightID == -1 && upID == -1 && downID == -1
				&& m_FocusID != id) {
			txtColor = 0xffffff;
		} else {
			txtColor = 0xf8f8a0;
			setMode(0x40000, true);
		}
	}

	/**
	 * 通知焦点改变
	 * 
	 * @param eventType
	 *            事件类型
	 * @param obj
	 *            改变的控件
	 */
	public void notifySwitchFocus(byte eventType, ScreenBase obj) {

	}

	/**
	 * 获取控件的偏移量
	 * 
	 * @param ctrlid
	 *            控件ID
	 * @return 控件偏移量
	 */
	public static int getCtrlMovePy(int ctrlid) {
		// The scroll table is indexed by block, id/1000, so ids must stay below 402000. Only the
		// value modulo 10000 is used as the offset.
		int index = ctrlid / 1000;
		return (m_MovePy[index]) % 10000;
		
	}

	/**
	 * <p>
	 * 获取图片旋转角度
	 * </p>
	 * 
	 * @param nFlipFlag
	 *            角标
	 */
	public static int getImageFlip(int nFlipFlag) {
		if (nFlipFlag == 1) { // 上下翻转
			return 2;
		}
		if (nFlipFlag == 2) { // 左右翻转
			return 3;
		}
		return 0; // 不反转
	}

	public static boolean isOutScreen(int unpy, int height) {
		// Tests against the canvas height only, using the scrolled y. A control that partly
		// overlaps the screen is still drawn.
		return unpy > MyGameCanvas.ch || unpy + height < 0;
	}
}
