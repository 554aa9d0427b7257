/*
 * Draws an integer as a row of glyphs cut from shared strip images, one strip per digit style. The
 * constructor loads the strips once, then setDigitVal turns the value into a string and caches its
 * pixel width. draw uses that width to align the row left, centred or right, then drawChar and
 * drawDigit paint each glyph by clipping one cell of the strip. updateDigitBlood moves py one step
 * per call while m_moveTrue is set.
 */
package work.ui;

import base.utils.Utils;

import javax.microedition.lcdui.Graphics;

import work.api.Const;
import work.api.ImagePointer;

public class Digit extends ScreenBase {
	/**
	 * Shared by every Digit and filled only once; digitType indexes it, so it must be 0 to 4.
	 */
	public static ImagePointer[] digitImages = null;
	private String digitVal;
	private int digitType;
	private int srcValue;
	private int digitWidth;
	private int digitHeight;
	private int digWidthPer;
	private int digHeightPer;
	/**
	 * Pixel width given to a comma, both when measuring and when drawing.
	 */
	public static final byte commaInterval = 3;
	public long delaytime;
	public int m_moveTime, m_digitTime;
	public boolean m_moveTrue;

	public Digit(int nborderWidth, int ntxtColor, int digit_Img_type, int nmod_acti_dis,
			int blockid) {
		// The super call stores nborderWidth and ntxtColor as the width and height fields.
		super(nborderWidth, ntxtColor, nmod_acti_dis, blockid);
		digitType = digit_Img_type;
		initDigitImgs();
		setDigitVal(0);
		setDigitHeight();
	}

	public static void initDigitImgs() {
		if (digitImages == null) {
			digitImages = new ImagePointer[5];
			digitImages[0] = new ImagePointer(5542329);
			digitImages[1] = new ImagePointer(5570708);
			digitImages[2] = new ImagePointer(5560507);
			digitImages[3] = new ImagePointer(5910909);
			digitImages[4] = new ImagePointer(5971214);
		}
	}

	public void setDigitType(int digit_Img_type) {
		digitType = digit_Img_type;
		// setDigitVal skips an unchanged non-zero value, so the width is recomputed here for the
		// new glyph size.
		setDigitVal(srcValue);
		digitWidth = getDigitStrWidth(digitVal);
		setDigitHeight();
	}

	private void setDigitHeight() {
		digitHeight = getHeightPerDighit((byte) digitType);
		digWidthPer = getWidthPerDighit((byte) digitType);
		digHeightPer = getHeightPerDighit((byte) digitType);
	}

	public void setDigitVal(int dVal) {
		// The zero test lets the constructor build the string even though srcValue already starts
		// at 0; otherwise the string is rebuilt only when the value changes.
		if (dVal == 0 || srcValue != dVal) {
			srcValue = dVal;
			this.digitVal = Integer.toString(dVal);
			digitWidth = getDigitStrWidth(digitVal);
		}
	}

	/**
	 * Example: -25 at 8 px per cell gives 24 px; each comma would add 3.
	 */
	private int getDigitStrWidth(String srcVal) {
		int w = 0;
		int count = srcVal.length();
		for (int i = 0; i < count; i++) {
			if (srcVal.charAt(i) == ',') {
				w += commaInterval;
			} else {
				w += getWidthPerDigit();
			}
		}
		return w;
	}

	public int getDigitVal() {
		return srcValue;
	}

	public int getWidthPerDigit() {
		return getWidthPerDighit((byte) digitType);
	}

	public static int getWidthPerDighit(byte type) {
		return digitImages[type].getImageSeparatedWidth();
	}

	public static int getHeightPerDighit(byte type) {
		return digitImages[type].getImageHeight();
	}

	public void draw(Graphics g, boolean isUP) {
		super.draw(g, false);
		// Screen y after this block's scroll offset; the control is skipped when that falls
		// outside the canvas.
		int unpy = py - getCtrlMovePy(id);
		if (ScreenBase.isOutScreen(unpy, height)) // 该控件不在屏幕内
			return;

		int x1 ;
		int y1 ;

		x1= px + borderWidth;
		y1 = py + ((height - digitHeight) >> 1);
		// Bit 0x4000000 centres the row and 0x1000000 right-aligns it; otherwise it starts after
		// borderWidth. Example: width 100 and digitWidth 30 centre at px + 35.
		if ((mode & 0x4000000) != 0) {
			x1 = px + ((width - digitWidth) >> 1);
		} else if ((mode & 0x1000000) != 0) {
			x1 = px + width - digitWidth - borderWidth;
		}

		if (digitVal != null) {
			int len = digitVal.length();
			for (int i = 0; i < len; i++) {
				char c = digitVal.charAt(i);
				x1 = drawChar(g, c, x1, y1);
			}
		}

		Utils.resumeClips(g);
	}

	private int drawChar(Graphics g, char c, int x, int y) {
		// Cells 10 to 13 of the strip hold +, -, / and %; any other character is ignored without
		// advancing x.
		if (c == '+') {
			x = drawDigit(g, x, y, 10);
		} else if (c == '-') {
			x = drawDigit(g, x, y, 11);
		} else if (c == '/') {
			x = drawDigit(g, x, y, 12);
		} else if (c == '%') {
			x = drawDigit(g, x, y, 13);
		} else if (c == ',') {
			// The comma is drawn as small-font text in txtColor, raised 3 px.
			Utils.resumeClips(g);
			g.setColor(txtColor);
			g.setFont(Const.fontSmall);
			g.drawString(",", x, y - 3, 0);
			x += commaInterval;
		} else if (c >= '0' && c <= '9') {
			x = drawDigit(g, x, y, c - '0');
		}

		return x;
	}

	public int drawDigit(Graphics g, int x, int y, int index) {
		// Grows the control to at least one glyph tall so the clip below never cuts the glyph.
		if (height < digHeightPer) {
			height = digHeightPer;
		}

		// Clipping to one cell and shifting the strip left by index cells shows only that glyph;
		// for index 3 at 8 px the strip is drawn at x - 24.
		g.setClip(x, y, digWidthPer, height);
		digitImages[digitType].draw(g, 
				x - digWidthPer * index, y, 0);

		x += digWidthPer;
		return x;
	}

	/**
	 * 铜钱、血翻滚显示
	 */
	public void updateDigitBlood() {
		// Ticks 1 to 4 raise py by 3 px each and ticks 5 to 11 lower it by 3 px each; from tick 12
		// the flag clears. m_moveTime is not reset here.
		if(m_moveTrue) {
			m_moveTime ++;
			if(m_moveTime < 5) {
				py -=3;
			}else if(m_moveTime >= 5 &&  m_moveTime <= 11) {
				py +=3;
			}else if(m_moveTime > 9) {
				m_moveTrue = false;
			}
		}
	}
}
