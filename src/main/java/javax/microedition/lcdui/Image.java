package javax.microedition.lcdui;

import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.allelor.game.MyMidlet;
import com.allelor.game.R;

/**
 * An image held as an Android Bitmap with per-pixel alpha. Named images are the app's packaged
 * drawables: "b1.png" and "/res/png1.png" both name R.drawable by the base name (b1, png1). Every
 * bitmap is marked as having no density, so Android never rescales it when it is drawn.
 */
public class Image {

	private Bitmap bitmap;

	private Image(Bitmap b) {
		bitmap = b;
		bitmap.setDensity(Bitmap.DENSITY_NONE);
	}

	/** A mutable w by h image, white like a new MIDP image. */
	public static Image createImage(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b);
	}

	/** Decodes a PNG (or any format Android reads); throws when the bytes are not an image. */
	public static Image createImage(byte[] data, int off, int len) {
		Bitmap b = BitmapFactory.decodeByteArray(data, off, len);
		if (b == null) {
			throw new IllegalArgumentException("not an image");
		}
		return new Image(b);
	}

	/** Loads the drawable named by the base name of name, at its own size (no density scaling). */
	public static Image createImage(Context ctx, String name) throws IOException {
		String base = name.substring(name.lastIndexOf('/') + 1);
		if (base.lastIndexOf('.') >= 0) {
			base = base.substring(0, base.lastIndexOf('.'));
		}
		int id;
		try {
			id = R.drawable.class.getField(base).getInt(null);
		} catch (Exception e) {
			throw new IOException("no drawable " + name);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), id, opts);
		if (b == null) {
			throw new IOException("cannot decode " + name);
		}
		return new Image(b);
	}

	/** As createImage(Context, String), with the game activity's context. */
	public static Image createImage(String path) throws Exception {
		return createImage(MyMidlet.context, path);
	}

	/** A Graphics that draws into this image; only mutable images take one. */
	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
