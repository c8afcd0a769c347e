package com.norveto.linefans;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanlalin.peng.network.vo.Resp;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.UserProtocolActivity;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Callable;

/**
 * Shared by the Robolectric tests: a fresh CacheData, a loopback HTTP server, the screens a test opens,
 * one's own page (tab 3), waiting on the main looper.
 */
public class AppTestSupport {

	/** A real screen of the app that records the replies dispatched to it. */
	public static class RecordingScreen extends UserProtocolActivity {
		public final List<Resp> received = new ArrayList<Resp>();

		@Override
		public boolean onPackageReceived(Resp resp) {
			// Recorded before the superclass sees it, so every dispatched reply is listed whatever
			// super returns.
			received.add(resp);
			return super.onPackageReceived(resp);
		}
	}

	/** CacheData and the DNS NetConfig read from it are process-wide; each test starts them anew. */
	public static void freshCacheData() throws Exception {
		// The private static instance is read before over() so the old instance's socket can still
		// be reached and stopped.
		Field data = CacheData.class.getDeclaredField("g_data");
		data.setAccessible(true);
		CacheData old = (CacheData) data.get(null);
		if (old != null && old.getSnetwork() != null) {
			// the app's logic socket (SNetwork) loops for the life of the app; a test's ends with it
			old.getSnetwork().stop();
		}
		// Cleared so the next read of DNS comes from the new CacheData rather than the previous
		// test's.
		Field dns = NetConfig.class.getDeclaredField("DNS");
		dns.setAccessible(true);
		dns.set(null, null);
		// over() drops the instance; instance() then builds a new one, which needs the application
		// before first use.
		CacheData.over();
		CacheData.instance().setApp((EimApplication) RuntimeEnvironment.getApplication());
	}

	/** Answers each POST with the next queued reply (status 200) and keeps the request bodies. */
	public static class LoopbackServer {
		public final ConcurrentLinkedQueue<String> replies = new ConcurrentLinkedQueue<String>();
		public final ConcurrentLinkedQueue<String> bodies = new ConcurrentLinkedQueue<String>();
		private final HttpServer server;

		public LoopbackServer() throws Exception {
			// Port 0 lets the system pick a free port; url() reports the port actually bound.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				// The request body is read in full before replying, and is kept for the test to
				// inspect.
				bodies.add(read(exchange.getRequestBody()));
				String reply = replies.poll();
				// An empty queue answers 500. -1 tells HttpServer there is no body, because 0
				// would mean chunked; so an empty queued reply is a 200 with no body.
				byte[] out = (reply == null ? "" : reply).getBytes("UTF-8");
				exchange.sendResponseHeaders(reply == null ? 500 : 200, out.length == 0 ? -1 : out.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(out);
				}
			});
			server.start();
		}

		public String url() {
			// The context "/" matches any path, so "/logic" reaches the same handler.
			return "http://127.0.0.1:" + server.getAddress().getPort() + "/logic";
		}

		public void stop() {
			server.stop(0);
		}
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toString("UTF-8");
	}

	/** Screens a test opens itself; destroyAll() closes those still open, the last opened first. */
	public static class Screens {
		private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

		/** Creates, starts and resumes the screen of the intent, keeping its controller for destroyAll(). */
		public <T extends android.app.Activity> ActivityController<T> start(Class<T> clz, android.content.Intent intent) {
			// setup() runs create, start, post-create, resume and makes the screen visible.
			ActivityController<T> controller = Robolectric.buildActivity(clz, intent).setup();
			opened.add(controller);
			// Runs what the screen posted while starting, so the caller sees it settled.
			shadowOf(Looper.getMainLooper()).idle();
			return controller;
		}

		@SuppressWarnings("unchecked")
		public <T extends android.app.Activity> T open(android.content.Intent intent) throws Exception {
			// The intent must name a component; its class decides the screen type.
			return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).get();
		}

		public <T extends android.app.Activity> T open(Class<T> clz) {
			return start(clz, new android.content.Intent(RuntimeEnvironment.getApplication(), clz)).get();
		}

		/** The controller of a screen opened here and still open. */
		public ActivityController<?> controller(android.app.Activity activity) {
			for (ActivityController<?> controller : opened) {
				if (controller.get() == activity) {
					return controller;
				}
			}
			return null;
		}

		public void close(android.app.Activity activity) {
			for (ActivityController<?> controller : opened) {
				if (controller.get() == activity) {
					controller.pause().stop().destroy();
					// Removing inside the loop is safe only because the method returns right
					// after.
					opened.remove(controller);
					return;
				}
			}
		}

		public void destroyAll() {
			// Closes the newest first, as a back stack would.
			for (int i = opened.size() - 1; i >= 0; i--) {
				opened.remove(i).pause().stop().destroy();
			}
		}
	}

	/**
	 * Taps 我的 on the main screen; returns one's own page's list (the pengMine header, then the entries)
	 * once its header shows the user.
	 */
	public static ListView minePage(MainActivity main) throws Exception {
		main.findViewById(R.id.ll_tab_mine).performClick();
		waitFor(() -> main.findViewById(R.id.xl_userpic) != null);
		// The list's adapter wraps the header, so positions here count header rows.
		ListView page = ((PullToRefreshListView) main.findViewById(R.id.xl_userpic)).getRefreshableView();
		waitFor(() -> ((android.widget.TextView) header(page).findViewById(R.id.tv_mine_name)).length() > 0);
		return page;
	}

	/** Taps the entry of one's own page that shows that text. */
	public static void tapEntry(ListView page, String entry) {
		for (int i = 0; i < page.getAdapter().getCount(); i++) {
			if (entry.equals(page.getAdapter().getItem(i))) {
				// Position i counts header rows, matching getAdapter(). Header items that are not
				// the entry text never equal it.
				page.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no entry " + entry);
	}

	/** The pengMine header of a profile's list (the pull-to-refresh header comes before it). */
	public static View header(ListView list) {
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			// Header rows come first in the adapter, so the first headerViewsCount positions are
			// the headers.
			View head = list.getAdapter().getView(i, null, list);
			if (head.findViewById(R.id.tv_mine_name) != null) {
				return head;
			}
		}
		throw new AssertionError("no profile header");
	}

	/** The next screen the app starts, waiting for it. */
	public static android.content.Intent nextStarted() throws Exception {
		final android.content.Intent[] next = new android.content.Intent[1];
		// The array carries the result out of the lambda. getNextStartedActivity consumes each
		// intent it returns.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Forgets the screens started so far. */
	public static void drainStarted() {
		// Each call removes one started intent; the loop ends when none remain.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** Runs the main looper until the condition holds, failing after twenty seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// A true condition returns without idling. Otherwise the looper runs, and the 10 ms sleep
		// lets background network threads progress before the next check.
		while (!condition.call()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}
}
