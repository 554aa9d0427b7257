package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * MIDP-style drawing on an Android Canvas. Colour, font, translation and clip are kept here, as
 * MIDP keeps them: coordinates are shifted by the translation, setClip replaces the clip rather
 * than narrowing it, and the clip getters answer in translated coordinates. Anchors and region
 * transforms take the MIDP values (Sprite's TRANS_* codes 0-7 for transforms).
 */
public class Graphics {

	public static final int HCENTER = 1;

	public static final int VCENTER = 2;

	public static final int LEFT = 4;

	public static final int RIGHT = 8;

	public static final int TOP = 16;

	public static final int BOTTOM = 32;

	public static final int BASELINE = 64;

	/** Font of a new Graphics: the size the game's own font has. */
	private static final Font DEFAULT_FONT = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, 18);

	/**
	 * Per transform code, how a region's x and y map to the drawn x and y: {a, b, d, e} in
	 * x' = a*x + b*y, y' = d*x + e*y, shifted back into the drawn box. Codes 4-7 swap the box's
	 * width and height.
	 */
	private static final int[][] TRANS = { { 1, 0, 0, 1 }, // NONE
			{ 1, 0, 0, -1 }, // MIRROR_ROT180: upside down
			{ -1, 0, 0, 1 }, // MIRROR: left to right
			{ -1, 0, 0, -1 }, // ROT180
			{ 0, 1, 1, 0 }, // MIRROR_ROT270
			{ 0, -1, 1, 0 }, // ROT90
			{ 0, 1, -1, 0 }, // ROT270
			{ 0, -1, -1, 0 } }; // MIRROR_ROT90

	private Canvas canvas;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font font;

	private int color;

	private int transX, transY;

	/** The clip in canvas coordinates, and the canvas save that holds it. */
	private int clipX, clipY, clipW, clipH;

	private int clipSave;

	private Matrix matrix = new Matrix();

	private float[] values = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };

	private Rect srcRect = new Rect();

	private RectF dstRect = new RectF();

	public Graphics(Canvas c) {
		canvas = c;
		paint.setStrokeWidth(1);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		setFont(DEFAULT_FONT);
		setColor(0);
		clipW = c.getWidth();
		clipH = c.getHeight();
		clipSave = c.save();
	}

	/** Sets the width of the drawing area; the clip becomes that full width from x 0. */
	public void setScreen_w(int w) {
		setClip(0, getClipY(), w, clipH);
	}

	/** Sets the height of the drawing area; the clip becomes that full height from y 0. */
	public void setScreen_h(int h) {
		setClip(getClipX(), 0, clipW, h);
	}

	public void translate(int dx, int dy) {
		transX += dx;
		transY += dy;
	}

	/** Replaces the clip; it may start at negative coordinates or reach past the canvas. */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		clipX = x + transX;
		clipY = y + transY;
		clipW = w;
		clipH = h;
		canvas.clipRect(clipX, clipY, clipX + w, clipY + h);
	}

	public int getClipX() {
		return clipX - transX;
	}

	public int getClipY() {
		return clipY - transY;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	/** rgb is 0xRRGGBB; anything above the low 24 bits is dropped. */
	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
	}

	public void setColor(int r, int g, int b) {
		setColor((r << 16) | (g << 8) | b);
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = f;
		paint.setTextSize(f.paint.getTextSize());
	}

	public Font getFont() {
		return font;
	}

	/** A line through both end points, one pixel wide. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + transX + 0.5f, y1 + transY + 0.5f, x2 + transX
				+ 0.5f, y2 + transY + 0.5f, paint);
	}

	/** The outline covers w + 1 by h + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		x += transX;
		y += transY;
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		x += transX;
		y += transY;
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		paint.setStyle(Paint.Style.STROKE);
		x += transX;
		y += transY;
		dstRect.set(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f);
		canvas.drawRoundRect(dstRect, arcW / 2f, arcH / 2f, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		paint.setStyle(Paint.Style.FILL);
		x += transX;
		y += transY;
		dstRect.set(x, y, x + w, y + h);
		canvas.drawRoundRect(dstRect, arcW / 2f, arcH / 2f, paint);
	}

	/** Fills the triangle in argb, a colour with its alpha; the current colour is kept. */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3,
			int argb) {
		Path path = new Path();
		path.moveTo(x1 + transX, y1 + transY);
		path.lineTo(x2 + transX, y2 + transY);
		path.lineTo(x3 + transX, y3 + transY);
		path.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(argb);
		canvas.drawPath(path, paint);
		paint.setColor(0xFF000000 | color);
	}

	/** y is the top of the text unless the anchor says BASELINE or BOTTOM. */
	public void drawString(String s, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0) {
			x -= font.stringWidth(s) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= font.stringWidth(s);
		}
		if ((anchor & BOTTOM) != 0) {
			y -= font.getHeight();
		} else if ((anchor & BASELINE) != 0) {
			y -= font.getBaselinePosition();
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(s, x + transX, y + transY + font.getBaselinePosition(),
				paint);
	}

	/** Draws img with its top-left corner at (x, y). */
	public void drawImage(Image img, int x, int y) {
		drawImage(img, x, y, 0, TOP | LEFT);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawImage(img, x, y, 0, anchor);
	}

	public void drawImage(Image img, int x, int y, int transform, int anchor) {
		if (img == null) {
			return;
		}
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y,
				anchor);
	}

	/**
	 * Draws the w by h region at (xSrc, ySrc) of src, turned by transform, so that the anchor
	 * point of the turned box lies at (xDest, yDest). A null image draws nothing: callers pass
	 * images that may not be loaded yet, and nothing above the game loop catches.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h,
			int transform, int xDest, int yDest, int anchor) {
		if (src == null) {
			return;
		}
		int[] t = TRANS[transform];
		int boxW = transform < 4 ? w : h;
		int boxH = transform < 4 ? h : w;
		if ((anchor & HCENTER) != 0) {
			xDest -= boxW / 2;
		} else if ((anchor & RIGHT) != 0) {
			xDest -= boxW;
		}
		if ((anchor & VCENTER) != 0) {
			yDest -= boxH / 2;
		} else if ((anchor & BOTTOM) != 0) {
			yDest -= boxH;
		}
		// a -1 factor flips a coordinate, and the flip is shifted back by the width or height
		// that coordinate came from
		values[0] = t[0];
		values[1] = t[1];
		values[2] = xDest + transX + (t[0] < 0 ? w : 0) + (t[1] < 0 ? h : 0);
		values[3] = t[2];
		values[4] = t[3];
		values[5] = yDest + transY + (t[2] < 0 ? w : 0) + (t[3] < 0 ? h : 0);
		matrix.setValues(values);
		srcRect.set(xSrc, ySrc, xSrc + w, ySrc + h);
		dstRect.set(0, 0, w, h);
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(src.getBitmap(), srcRect, dstRect, paint);
		canvas.restore();
	}
}
