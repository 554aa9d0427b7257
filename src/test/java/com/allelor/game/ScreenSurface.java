package com.allelor.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's screen for a SurfaceView under Robolectric: as on a device, the surface is created
 * when the view is attached to its window and destroyed when it is detached, and its holder hands
 * out one Canvas over a bitmap of the display's size and keeps what was last posted.
 */
@Implements(SurfaceView.class)
public class ScreenSurface extends ShadowSurfaceView {

	public static Bitmap posted;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		for (int i = 0; i < holder.callbacks.size(); i++) {
			SurfaceHolder.Callback c = (SurfaceHolder.Callback) holder.callbacks.elementAt(i);
			c.surfaceCreated(holder);
			c.surfaceChanged(holder, 0, MyMidlet.screen_w, MyMidlet.screen_h);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (int i = 0; i < holder.callbacks.size(); i++)
			((SurfaceHolder.Callback) holder.callbacks.elementAt(i)).surfaceDestroyed(holder);
	}

	public static class Holder implements SurfaceHolder {
		public Vector callbacks = new Vector();
		private Bitmap screen;
		private Canvas canvas;

		public void addCallback(Callback c) {
			callbacks.addElement(c);
		}

		public void removeCallback(Callback c) {
			callbacks.removeElement(c);
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int w, int h) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean on) {
		}

		public synchronized Canvas lockCanvas() {
			if (canvas == null) {
				screen = Bitmap.createBitmap(MyMidlet.screen_w, MyMidlet.screen_h, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(screen);
			}
			return canvas;
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public synchronized void unlockCanvasAndPost(Canvas c) {
			posted = screen.copy(Bitmap.Config.ARGB_8888, false);
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, MyMidlet.screen_w, MyMidlet.screen_h);
		}

		public Surface getSurface() {
			return null;
		}
	}
}
