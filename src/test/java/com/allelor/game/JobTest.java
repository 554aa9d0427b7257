package com.allelor.game;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * What the job tests share: before each test the stand-in servers on port 5911 and the program,
 * past its logo to the start menu (window 109); after it both stop.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = ScreenSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTest {

	StandInServer server;

	@Before
	public void start() throws Exception {
		server = StandInServer.start(5911, 0);
		Play.start();
		Play.waitMs(1000);
		Play.step("tap 240,400"); // ends the logo: start menu 109
	}

	@After
	public void stop() {
		Play.stop();
		server.stop();
	}

	/** How many of the messages the stand-in received start with prefix. */
	int count(String prefix) {
		String[] r = server.received();
		int n = 0;
		for (int i = 0; i < r.length; i++)
			if (r[i].startsWith(prefix))
				n++;
		return n;
	}
}
