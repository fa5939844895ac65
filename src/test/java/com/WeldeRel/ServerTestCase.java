package com.WeldeRel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import eventserver.EventServer;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Starts a fresh stub event server for each test and points the JVM's proxy setting at it, as the
 * start does, so the app's own requests to the service host reach it.
 */
public abstract class ServerTestCase {
	protected EventServer server;

	@Before
	public void startServer() throws Exception {
		server = new EventServer(new File("stubs/server/data.json"));
		server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/* Runs the main looper, which the app's worker threads post to, until the condition holds */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
