package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * A text size measured with an Android Paint. Graphics draws text with the same size, so widths
 * and heights taken here match what drawString puts on screen. The size is in pixels; the game
 * uses one font, the plain system face at 18.
 */
public class Font {

	public static final int FACE_SYSTEM = 0;

	public static final int STYLE_PLAIN = 0;

	Paint paint;

	private int height;

	private int baseline;

	private Font(int size) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		baseline = -fm.ascent;
		height = fm.descent - fm.ascent + fm.leading;
	}

	/** Only the system face in plain style occurs, so face and style pick nothing. */
	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	/** Line height: ascent, descent and leading. */
	public int getHeight() {
		return height;
	}

	/** Distance from the top of a line to its baseline. */
	public int getBaselinePosition() {
		return baseline;
	}

	public int stringWidth(String s) {
		return Math.round(paint.measureText(s));
	}

	public int charWidth(char c) {
		return Math.round(paint.measureText(String.valueOf(c)));
	}

	public int substringWidth(String s, int off, int len) {
		return Math.round(paint.measureText(s, off, off + len));
	}
}
