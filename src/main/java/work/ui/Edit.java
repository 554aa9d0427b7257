/*
 * A text entry control for a keypad: number keys either insert digits directly or cycle through
 * letters multi-tap style, the chosen letter held as pending until committed. update runs each
 * call, first reading the current number key through getKeyNum and setCurChar, then handling
 * clear, confirm and left/right keys. keyStr commits the pending letter at m_edit_px once a second
 * passes without a new tap, or at once when a caller zeroes m_lkeyTiem. draw previews the pending
 * letter at the cursor, blinks the cursor through updataEditStr and can render the wrapped lines
 * built by setAreaEditString; newCtrl builds an instance from a control stream.
 */
package work.ui;

import base.utils.Utils;

import com.allelor.game.MyGameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import work.api.Const;

public class Edit extends ScreenBase {
	/**
	 * Cursor as a character index into editString; several paths clamp it to 0..length before use,
	 * and a left move can leave it at -1 until the next clamp.
	 */
	private int m_edit_px, // 记录中显示的光标，x位置
			m_neditattr[] = new int[3]; // [0]最大长度 [1]输入类型 [2]上次按下的数字键
	/**
	 * Position in the current key's letter string for the next tap; getStr wraps it to 0.
	 */
	private byte m_bstrindex;
	
	/**
	 * A zero m_lkeyTiem makes keyStr commit at once; after a second past m_edit_time update
	 * restarts the letter cycle.
	 */
	private long m_loginTime, // 登录光标闪烁计时
			m_lkeyTiem,// 上次有效触键时间
			m_edit_time; // 上次有效输入时间
	private byte m_loginIndex = 0;
	/**
	 * Letter chosen by the taps so far but not yet in editString.
	 */
	private String m_stemporary = "";
	private StringBuffer editString = new StringBuffer(""); // 输入框内的内容
	private Vector stringVector;
	/**
	 * The two cursor glyphs, picked by m_loginIndex so the cursor blinks.
	 */
	private String[] m_editStr = new String[] { "|", "" };
	/**
	 * Copy of the last pending letter, used by setCurChar to spot a repeated letter.
	 */
	private String unstr = "";

	public Edit(String srcTxt, int charLimit, int nType, int nborderWidth,
			int ntxtColor, int mode) {
		super(nborderWidth, ntxtColor, mode, -1);
		// The cursor starts at 0, before the initial text.
		this.editString = editString.append(srcTxt);
		this.stringVector = new Vector();
		m_neditattr[0] = charLimit;
		setInputType(nType);
	}

	public void setInputType(int nType) { // 设置Edit, 如果是密码栏要带*
		m_neditattr[1] = nType;
	}

	/**
	 * 返回值：-1代表没有定义指定方向的下一控件
	 */
	public int getswitchFocusId(int key) {
		int nNewfocusedCtrlid = -1;
		// Left and right leave the control only when the cursor is at the matching end, so inside
		// the text they move the cursor instead; up and down leave whenever a target is set.
		if (key == Const.KEY_VALUE[2]
				&& this.leftID != -1 && m_edit_px <= 0) {
			nNewfocusedCtrlid = leftID;

		} else if (key == Const.KEY_VALUE[3]
				&& this.rightID != -1 && m_edit_px >= editString.length()) {
			nNewfocusedCtrlid = rightID;
		} else if (key == Const.KEY_VALUE[4]
				&& this.upID != -1) {
			nNewfocusedCtrlid = upID;

		} else if (key == Const.KEY_VALUE[5]
				&& this.downID != -1) {
			nNewfocusedCtrlid = downID;
		}
		// Zeroing m_lkeyTiem lets keyStr's 1000 ms test pass, so a pending letter is committed
		// before focus moves.
		if (nNewfocusedCtrlid != -1 && !m_stemporary.equals("")) {
			m_lkeyTiem = 0;
			keyStr();
		}
		return nNewfocusedCtrlid;
	}

	/**
	 * 输入框 按钮 @param BtnPressed 按钮点击事件
	 */
	public void update(int key ,int BtnPressed,int keyX,int keyY) {
	
		getKeyNum();
		// After a second with no input the letter cycle restarts from the first letter.
		if (System.currentTimeMillis() - m_edit_time > 1000) {
			m_edit_time = System.currentTimeMillis();
			m_bstrindex = 0;
			unstr = "";
		}
		if (!unstr.equals("")) {
			m_loginIndex = 0;
		}
		String edit = editString.toString();
		if (BtnPressed == Const.KEY_VALUE[7] || BtnPressed == Const.KEY_VALUE[45]) { // 清除
			unstr = "";
			m_bstrindex = 0;
			// Clear first discards a pending letter; only with none pending does it delete the
			// character before the cursor. Example: abc with the cursor at 2 becomes ac with the
			// cursor at 1.
			if (!m_stemporary.equals("")) {
				m_stemporary = "";
			} else {
				final int index = editString.length();
				if (index > 0) {
					StringBuffer buf = null;
					if (m_edit_px < 1) {
						return;
					}
					if (m_edit_px > edit.length()) {
						m_edit_px = edit.length();
					}
					buf = Utils.AppendStr(buf, edit
							.substring(0, m_edit_px - 1)); // 把该处有效位前半部分加入
					if (m_edit_px != index) {
						// 中间删除
						buf = Utils.AppendStr(buf, edit.substring(m_edit_px,
								index));
					}
					editString = new StringBuffer("");
					editString.append(buf.toString());
					m_edit_px--;
				}
			}
			if (m_edit_px < 0) {
				m_edit_px = 0;
			}
		} else if (BtnPressed == Const.KEY_VALUE[6]
				&&  MyGameCanvas.numberKeyCode != Const.KEY_VALUE[14] ) { // 确定
			if (listener != null) {
				listener.notifyEvent(2,
						this);
			}
		} else if (BtnPressed == Const.KEY_VALUE[2]) {
			// A pending letter is committed first, which advances the cursor, then the cursor
			// steps. Example: cursor 2 with a pending letter ends at 2 after left and at 4 after
			// right.
			m_loginTime = System.currentTimeMillis();
			m_loginIndex = 0;
			m_lkeyTiem = 0;
			if (m_edit_px < 0) {
				m_edit_px = 0;
			}
			if (m_edit_px > edit.length()) {
				m_edit_px = edit.length();
			}
			keyStr();
			m_edit_px--;
		} else if (BtnPressed == Const.KEY_VALUE[3]) {
			m_loginTime = System.currentTimeMillis();
			m_loginIndex = 0;
			m_lkeyTiem = 0;
			if (m_edit_px < 0) {
				m_edit_px = 0;
			}
			if (m_edit_px > edit.length()) {
				m_edit_px = edit.length();
			}
			keyStr();
			m_edit_px++;
		} 		
			
		
	}
	
	/**
	 * <p>
	 * 获取#键值对应的字符串
	 * </p>
	 * 
	 * @param source
	 *            字符串的集合
	 * @return 返回某一个字母索引
	 */
	private String getStr(String source) {
		// Wraps the index so repeated taps cycle, and returns the single letter at that index.
		if (m_bstrindex >= source.length()) {
			m_bstrindex = 0;
		}
		return source.substring(m_bstrindex, m_bstrindex + 1);
	}

	public void getKeyNum() {
		// Taps count only while the text is under the limit; at the limit any pending letter is
		// dropped. KEY_VALUE[9] to [18] map to keys 0 to 9.
		if (m_neditattr[0] > editString.length()) {
			for (int i = 0; i < 10; i++) {
				if (MyGameCanvas.numberKeyCode == Const.KEY_VALUE[i + 9]) {
					setCurChar(i, true);
				}
			}
			// Run on every pass so a pending letter is committed once its second has run out.
			keyStr();
			return;
		}
		m_stemporary = "";
	}

	private void setCurChar(int curId, boolean timeflag) {
		m_edit_time = System.currentTimeMillis();
		// Type 2 inserts digits directly at the cursor. Types 0 and 4 use multi-tap letters from
		// Const.KEY_CONENT.
		if (m_neditattr[1] == 2) {
			// Clamped because cursor moves can leave it at -1 or past the end; insert(int, int)
			// adds the digit's decimal text.
			int pos = Math.max(0, Math.min(m_edit_px, editString.length()));
			editString.insert(pos, curId);
			m_edit_px = pos + 1;
		} else if ((m_neditattr[1] == 0)
				|| (m_neditattr[1] == 4)) {
			// When the letter the next tap would show equals the pending one, as with a one-letter
			// key string, the tap commits that letter instead of cycling.
			if (unstr.equals(getStr(Const.KEY_CONENT[curId]))) {
				m_lkeyTiem = 0;
				m_stemporary = getStr(Const.KEY_CONENT[curId]);
				keyStr();
			} else {
				// A different key commits the previous key's letter at once and restarts the
				// cycle.
				if (m_neditattr[2] != curId) {
					m_neditattr[2] = curId;
					/**
					 * 此时将输入数字以统一进入
					 */
					m_lkeyTiem = 0;
					keyStr();
					m_bstrindex = 0;
				}
				// The new letter becomes pending, the index moves on for the next tap, and the
				// timestamp starts the one-second wait.
				unstr = m_stemporary = getStr(Const.KEY_CONENT[curId]);
				m_bstrindex++;
				m_lkeyTiem = System.currentTimeMillis();
			}
		}
	}

	/**
	 * <p>
	 * 将带#键的按键转换成字符串
	 * </p>
	 * 
	 * @return 返回布尔类型判断处理是否成功
	 */
	private boolean keyStr() {
		// The letter is prepended at cursor 0, spliced in inside the text and appended at or past
		// the end, and the cursor moves after it.
		if ((System.currentTimeMillis() - m_lkeyTiem) > 1000
				&& !m_stemporary.equals("")) {
			String strEdit = editString.toString();
			if (m_edit_px == 0) {
				strEdit = m_stemporary + strEdit;
			} else if (m_edit_px >= 1 && m_edit_px < editString.length()) {
				strEdit = strEdit.substring(0, m_edit_px) + m_stemporary
						+ strEdit.substring(m_edit_px, strEdit.length());
			} else {
				strEdit = strEdit + m_stemporary;
			}
			m_edit_px++;
			editString = new StringBuffer(strEdit);
			m_stemporary = "";
			m_bstrindex = 0;
			unstr = "";
			m_edit_time = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * 获取输入框输入类型模式
	 * </p>
	 * 
	 * @return 输入框输入类型模式
	 */
	public int getTxtInputType() {
		return m_neditattr[1];
	}

	/**
	 * <p>
	 * 获取输入框内容
	 * </p>
	 * 
	 * @return 输入框
	 */
	public StringBuffer getString() {
		// The pending letter is appended at the end rather than at the cursor, and the returned
		// buffer is the control's own field.
		editString.append(m_stemporary);
		m_stemporary = "";
		return editString;
	}

	/**
	 * <p>
	 * 获取多行编辑框内容
	 * </p>
	 * 
	 * @return 输入框
	 */
	public StringBuffer getAreaString() {
		// Replaces the single-line content with the wrapped lines joined back together.
		editString = new StringBuffer("");
		final int size = stringVector.size();
		for (int i = 0; i < size; i++) {
			editString.append(stringVector.elementAt(i));
		}
		return editString;
	}

	/**
	 * <p>
	 * 获取服务器端Edit类型
	 * </p>
	 * 
	 * @param editTxtType
	 *            输入框类型
	 * @return 控件类型
	 */
	public static int getType(int editTxtType) {
		// Types 4 and 2 pass through; every other value becomes 1.
		int nType = 1;

		switch (editTxtType) {
		case 4:
			nType = 4;
			break;
		case 2:
			nType = 2;
			break;
		}

		return nType;
	}

	public int getNumString() {

		int content = -1;
		// Only input types with bit 2 set, such as the digit type 2, are parsed; empty text gives
		// -1.
		if ((m_neditattr[1] & 2) != 0) {
			String text = editString.toString();
			if (text.compareTo("") != 0) {
				// Text that is not a valid int, for example when it overflows, leaves the result
				// at -1.
				try {
					content = Integer.parseInt(text);
				} catch (NumberFormatException e) {
				}
			}
		}
		return content;
	}

	/**
	 * 设置最大输入长度
	 * 
	 * @param nLimit
	 */
	public void setCharLimit(int nLimit) {
		this.m_neditattr[0] = nLimit;
	}

	public int getChartLimit() {
		return this.m_neditattr[0];
	}

	public void setEditString(String contend) {
		editString = null;
		// Places the cursor after the new text.
		this.m_edit_px = contend.length();
		editString = new StringBuffer("");
		editString.append(contend);
	}

	public void setAreaEditString(String contend) {
		this.stringVector.removeAllElements();
		if (contend == null || "".equals(contend)) {
			return;
		}
		int strWidth = txtFont.stringWidth(contend);
		int strLength = contend.length();
		int j = 0, m = 0;
		// A line is stored once the text from m to j is wider than this, so it includes the
		// character that overflowed; keeping one wide character's width back leaves room for it.
		// Example: width 100 and 12 px for 国 give 88.
		int len = width - txtFont.stringWidth("国");
		while (j <= strLength) {
			String chili = contend.substring(m, j);
			strWidth = txtFont.stringWidth(chili);
			if (strWidth <= len) {
				if (j == strLength) {
					// 不足一行
					stringVector.addElement(chili);
					return;
				}
				j++;
			} else {
				// 超过一行
				stringVector.addElement(chili);
				// The next line starts right after the overflowing character.
				m = j;
				j++;
			}
		}

	}

	private String passWord(String str) { // 将输入框内的字符替换成*号
		int cont = str.length();
		String strbuf = "";
		for (int j = 0; j < cont; j++) {
			strbuf += "*";
		}
		return strbuf;
	}

	/**
	 * <p>
	 * 更新登陆框光标
	 * </p>
	 */
	public void updataEditStr() {

		// Flips between the | glyph and the empty glyph every 100 ms.
		if (System.currentTimeMillis() - m_loginTime >= 100) {
			m_loginTime = System.currentTimeMillis();
			m_loginIndex++;
			if (m_loginIndex > 1) {
				m_loginIndex = 0;
			}
		}
	}
	public void draw(Graphics g, boolean l) {
		g.setFont(txtFont);
		int uny = py - getCtrlMovePy(id); // 滑动后的物理Y坐标
		final int txtFontHeight = txtFont.getHeight();
		int row;
		// Rows that fit the height, at least 1; centerH centres text within one row. Example:
		// height 40 and font 16 give 2 rows and centerH 2.
		if (height > txtFontHeight) {
			row = height / txtFontHeight;
		} else {
			row = 1;
		}
		
		// 文字显示在控件的中间(这里创建一个变量用于保存修正后的高度)
		int centerH = (height / row - txtFontHeight) >> 1;
		
		String strEdit = editString.toString();
		// Type 4 shows one * per character.
		if (m_neditattr[1] == 4) {
			strEdit = passWord(strEdit);
		}
		
		// Type 16 never gets the focused look.
		if (this.isFocused()
				&& m_neditattr[1] != 16) {

			Utils.drawFillRect(g, px, uny, this.width, height, 0, 0xffffff);
			g.setColor(0x000000);
			g.drawLine(px, uny, px + this.width, uny);
			g.drawLine(px, uny, px, height + uny);
			// The pending letter is previewed where keyStr would insert it.
			if (m_edit_px == 0) { // 在头部
				strEdit = m_stemporary + strEdit;
			} else if (m_edit_px >= 1 && m_edit_px < editString.length()
					&& !this.m_stemporary.equals("")) {// 在中间且可以插队
				strEdit = strEdit.substring(0, m_edit_px) + m_stemporary
						+ strEdit.substring(m_edit_px, strEdit.length());
			} else if (m_edit_px >= editString.toString().length()) { // 在末尾才可以光标闪烁
				strEdit = strEdit + m_stemporary;
			}
			int m_strlen = 0;
			// Sums character widths up to the cursor plus the pending letter to place the cursor;
			// an index past the text pulls m_edit_px back to the text length.
			for (int i = 0; i < m_edit_px + m_stemporary.length(); i++) {
				if (strEdit.length() > i) {
					m_strlen += txtFont.charWidth(strEdit.charAt(i));
				} else {
					m_edit_px = strEdit.length();
				}

			}
			// The cursor is drawn only while it falls inside the control.
			if (m_strlen < width) {
				g.drawString(this.m_editStr[m_loginIndex], px + 1 + m_strlen,
						uny + centerH,
						0);
			}
			/** /更新登陆光标 */
			updataEditStr();
		} else {
			
			Utils.drawBox(g, px, uny, this.width, this.height,
					0xcecbce, 0, Const.colorValArray[10]);
		}
		// Mode bit 0x10 selects the wrapped multi-line display from stringVector.
		if ((mode & 0x10) != 0) {
			if (this.isFocused()) {
				Utils.drawFillRect(g, px, uny, this.width, height, 0, 0xffffff);
				g.setColor(0x000000);
				g.drawLine(px, uny, px + this.width, uny);
				g.drawLine(px, uny, px, height + uny);
			}
			int size = this.stringVector.size();
			int i = 0;
			for (; i < size; i++) {
				// Stops at the first line whose bottom would pass the control.
				if (uny + centerH + (i + 1) * txtFontHeight
						> height + uny) {
					break;
				}
				strEdit = (String) this.stringVector.elementAt(i);
				g.setColor(0x000000);
				g.drawString(strEdit, px + 2, uny + centerH + (txtFontHeight)
						* i, 0);
			}

			// /画光标
			if (this.isFocused()) {
				// The cursor goes after the last wrapped line, at that line's width, if its row
				// fits.
				int m_strlen = 0;
				int row1 = 0;
				if (size > 0) {
					strEdit = (String) this.stringVector.elementAt(size - 1);
					for (i = 0; i < strEdit.length(); i++) {

						if (strEdit.length() > i) {
							m_strlen += txtFont.charWidth(strEdit.charAt(i));
						}

					}
					row1 = size - 1;
				}
				if (uny + centerH + (row1 + 1) * txtFontHeight
						<= height + uny) {
					g.drawString(this.m_editStr[m_loginIndex], px + 1
							+ m_strlen, uny + centerH + (txtFontHeight) * row1,
							0);
				}
				// /更新登陆光标
				updataEditStr();
			}
		} else {
			// Single-line text is clipped to the control.
			g.setClip(px, uny, width + 1, height + 1);
			g.setColor(0x000000);
			g.drawString(strEdit, px + 2, uny + centerH,
					0);
		}
		Utils.resumeClips(g);
	}

	public static ScreenBase newCtrl(int cid, byte nameflag, DataInputStream dis)
			throws IOException {
		// The defaults are overwritten by stream values; the reads below must follow the base
		// fields in this exact order.
		Edit ctrl = new Edit("", 10, 0, 0, 0, 0);
		newCtrl(ctrl, cid, nameflag, dis);

		byte nCharLimit = dis.readByte();
		ctrl.setCharLimit(nCharLimit);
		dis.readUTF(); // 密码
		int nType = dis.readByte();
		// Flag 8 selects digits, else flag 4 letters; flag 2 then overrides with the masked type 4
		// and sets mode bit 2, and flag 1 sets mode bit 1. With no type flag the constructor's
		// type 0 stays.
		if ((nType & 8) != 0) {
			ctrl.setInputType(2);
		} else if ((nType & 4) != 0) {
			ctrl.setInputType(0);
		}
		if ((nType & 2) != 0) {
			ctrl.setMode(2, true);
			ctrl.setInputType(4);
		}
		if ((nType & 1) != 0) {
			ctrl.setMode(1, true);

		}

		// Resets the font to the small font.
		ctrl.init();
		return ctrl;
	}

}
