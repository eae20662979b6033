/*
 * Robolectric tests of Functions' static helpers: the progress dialog, the quit confirmation, and
 * GetServerDate. GetServerDate is tried against real HTTP servers on loopback port 80: TimeServer
 * for a good answer, a server replying 503 for an error status, then nothing listening at all.
 */
package com.fentavik.fangkuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.fentavik.fangkuai.fangkuai;
import com.sun.net.httpserver.HttpServer;
import gameserver.TimeServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
	private final fangkuai activity = Robolectric.buildActivity(fangkuai.class).setup().get();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void progressShowsUncancelableDialogUntilClosed() throws Exception {
		Functions.showProgress();
		idle();
		assertTrue(Functions.dialog.isShowing());
		assertEquals("Connecting to Server", shadowOf(Functions.dialog).getTitle());
		assertFalse(shadowOf(Functions.dialog).isCancelable());
		Functions.closeProgress();
		assertFalse(Functions.dialog.isShowing());

		// Both calls run off the main thread and return before the looper is drained; the dialog
		// must still end up hidden once the queued work runs.
		Thread scripts = new Thread(() -> {
			Functions.showProgress();
			Functions.closeProgress();
		});
		scripts.start();
		scripts.join();
		idle();
		assertFalse(Functions.dialog.isShowing());
	}

	@Test
	public void exitAsksAndOnlyYesFinishesTheActivity() {
		Functions.exit();
		idle();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit Game?", shadowOf(quit).getMessage());
		// Choosing No closes the dialog and leaves the activity running.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(quit.isShowing());
		assertFalse(activity.isFinishing());

		Functions.exit();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void serverDateIsTheBodyOfTimePhp() throws Exception {
		TimeServer.start();
		try {
			// Compares whole seconds and allows up to 5 s between the returned body and the local
			// clock.
			long now = System.currentTimeMillis() / 1000;
			assertTrue(Math.abs(Long.parseLong(Functions.GetServerDate()) - now) <= 5);
		} finally {
			TimeServer.stop();
		}
	}

	@Test
	public void serverDateIsEmptyOnErrorStatusOrNoServer() throws Exception {
		// Binds loopback port 80 as TimeServer does, but answers every path with status 503 and
		// body "busy"; GetServerDate must give the empty string, not the body.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(503, 4);
			exchange.getResponseBody().write("busy".getBytes());
			exchange.close();
		});
		server.start();
		try {
			assertEquals("", Functions.GetServerDate());
		} finally {
			server.stop(0);
		}
		// After stop(0) nothing listens on the port, so the connection fails and the result is
		// again empty.
		assertEquals("", Functions.GetServerDate());
	}
}
