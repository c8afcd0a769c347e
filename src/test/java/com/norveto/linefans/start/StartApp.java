package com.norveto.linefans.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stand-in servers on loopback, then the app from PengTestActivity
 * under Robolectric, printed screen by screen. Not one of the tests (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Unlike the tests, this prints every screen to the console.
		StartWalker walker = new StartWalker(System.out);
		System.out.println("stand-in servers: dns_url = " + walker.server.getDnsUrl());
		walker.walk();
		walker.close();
	}
}
