package com.allelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import work.twmain.Engine;
import work.ui.CtrlManager;

/** The start job: Android creates MyMidlet, the logo plays, the start menu opens and answers a tap. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = ScreenSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@After
	public void stop() {
		Play.stop();
	}

	static boolean blank() {
		Bitmap b = ScreenSurface.posted;
		int first = b.getPixel(0, 0);
		for (int y = 0; y < b.getHeight(); y += 7)
			for (int x = 0; x < b.getWidth(); x += 7)
				if (b.getPixel(x, y) != first)
					return false;
		return true;
	}

	@Test
	public void logoThenStartMenuWhoseLoginRowOpensTheLoginWindow() throws Exception {
		Play.start();
		Play.waitMs(1500);
		assertTrue(Engine.logoKey);
		assertFalse(blank());

		Play.step("tap 240,400"); // a tap ends the logo
		Play.waitMs(500);
		assertFalse(Engine.logoKey);
		assertTrue(CtrlManager.getInstance().getTopWnd() == 109);
		assertNotNull(CtrlManager.getInstance().QueryCustomScreen(109).getCtrl(109002));
		assertFalse(blank());

		Play.step("tap 240,606"); // second row of a first start: log in
		Play.waitMs(500);
		assertNotNull(CtrlManager.getInstance().QueryCustomScreen(2));

		MyGameCanvas.getMode(true); // the screen's size at its density, rounded: the canvas the screen's size
		assertEquals(MyMidlet.screen_w, MyGameCanvas.cw);
		assertEquals(MyMidlet.screen_h, MyGameCanvas.ch);
	}
}
