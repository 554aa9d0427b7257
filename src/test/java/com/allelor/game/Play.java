package com.allelor.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import javax.microedition.J2meTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import work.ui.CtrlManager;
import work.ui.CustomScreen;

/**
 * Starts the program here: Robolectric creates MyMidlet as Android would, the surface callbacks
 * fire as the view is attached, the game loop runs in real time, and the input steps are played:
 * "tap x,y", "drag x1,y1,x2,y2", "key CODE" (an android KeyEvent code), "text WORDS" (typed into the
 * open input form and confirmed), "wait MS", "shot NAME" (the screen saved as target/screens/NAME.png).
 * Steps are separated by ';' or new lines, given in -Dplay=... or in the file -Dplay.file=...
 * This is the host's part, not a test: it runs only when named (mvn test -Dtest=Play).
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = ScreenSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	public static MyMidlet midlet;

	@Test
	public void play() throws Exception {
		String steps = System.getProperty("play", "wait 3000; shot screen");
		String file = System.getProperty("play.file");
		if (file != null) {
			StringBuffer sb = new StringBuffer();
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line;
			while ((line = in.readLine()) != null)
				sb.append(line).append(';');
			in.close();
			steps = sb.toString();
		}
		start();
		String[] list = steps.split("[;\n]");
		for (int i = 0; i < list.length; i++)
			step(list[i].trim());
		stop();
	}

	public static void start() {
		midlet = Robolectric.buildActivity(MyMidlet.class).setup().get();
	}

	/**
	 * The activity goes away: its view is detached, which ends the game thread; and the image
	 * loader's thread ends (Resources.cose), as it would with the process.
	 */
	public static void stop() {
		midlet.setContentView(new android.view.View(midlet));
		base.utils.Resources.getInstance().cose();
	}

	public static void step(String s) throws Exception {
		if (s.length() == 0)
			return;
		System.out.println("[play] " + s);
		int sp = s.indexOf(' ');
		String cmd = sp < 0 ? s : s.substring(0, sp);
		String arg = sp < 0 ? "" : s.substring(sp + 1).trim();
		String[] n = arg.split(",");
		if (cmd.equals("tap")) {
			touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
			waitMs(100);
			touch(MotionEvent.ACTION_UP, n[0], n[1]);
			// A slow frame would let the next tap overwrite this one: it waits for the frame to take it
			for (int t = 0; t < 5000 && MyGameCanvas.getInstance().temx != 0; t += 20)
				waitMs(20);
			waitMs(200);
		} else if (cmd.equals("drag")) {
			touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
			for (int i = 1; i <= 5; i++) {
				waitMs(50);
				float x = Float.parseFloat(n[0]) + (Float.parseFloat(n[2]) - Float.parseFloat(n[0])) * i / 5;
				float y = Float.parseFloat(n[1]) + (Float.parseFloat(n[3]) - Float.parseFloat(n[1])) * i / 5;
				touch(MotionEvent.ACTION_MOVE, "" + x, "" + y);
			}
			touch(MotionEvent.ACTION_UP, n[2], n[3]);
			waitMs(200);
		} else if (cmd.equals("key")) {
			int code = Integer.parseInt(arg);
			midlet.findViewById(R.id.MyGameCanvas).requestFocusFromTouch();
			midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			waitMs(150);
			midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			waitMs(200);
		} else if (cmd.equals("text")) {
			for (int t = 0; t < 3000 && midlet.findViewById(R.id.EditText01) == null; t += 100)
				waitMs(100);
			waitMs(300);
			((EditText) midlet.findViewById(R.id.EditText01)).setText(arg);
			midlet.findViewById(R.id.Button01).performClick();
			waitMs(300);
		} else if (cmd.equals("wait")) {
			waitMs(Integer.parseInt(arg));
		} else if (cmd.equals("shot")) {
			shot(arg);
		}
	}

	static void touch(int action, String x, String y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, Float.parseFloat(x.trim()), Float.parseFloat(y.trim()), 0);
		midlet.findViewById(R.id.MyGameCanvas).dispatchTouchEvent(e);
		e.recycle();
	}

	/** Lets the game thread run for ms milliseconds while the UI thread's queue is served. */
	public static void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Lets the program run until window wnd is on top, at most ms. */
	public static void waitTop(int wnd, long ms) throws InterruptedException {
		for (long t = 0; t < ms && CtrlManager.getInstance().getTopWnd() != wnd; t += 100)
			waitMs(100);
		if (CtrlManager.getInstance().getTopWnd() != wnd)
			throw new AssertionError("window " + wnd + " is not on top");
	}

	/** The game screen once it has stayed on top for a second (a map's loading window 61 comes and goes), at most 20 s. */
	public static void waitGame() throws InterruptedException {
		for (int t = 0, on = 0; t < 20000 && on < 1000; t += 100) {
			on = CtrlManager.getInstance().getTopWnd() == 3 ? on + 100 : 0;
			waitMs(100);
		}
		waitTop(3, 0);
	}

	/** Window 10 once it shows control ctrl and stays so a moment (its handler filling it), at most 8 s. */
	public static CustomScreen waitShown(int ctrl) throws InterruptedException {
		for (int t = 0; t < 8000; t += 100) {
			waitMs(100);
			CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(10);
			if (cs != null && cs.getCtrl(ctrl).isVisible()) {
				waitMs(300);
				cs = CtrlManager.getInstance().QueryCustomScreen(10);
				if (cs != null && cs.getCtrl(ctrl).isVisible())
					return cs;
			}
		}
		throw new AssertionError("window 10 does not show " + ctrl);
	}

	public static File shot(String name) throws Exception {
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		Bitmap b = ScreenSurface.posted;
		if (b != null) {
			FileOutputStream out = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		System.out.println("[play] screen saved: " + f.getPath());
		return f;
	}
}
