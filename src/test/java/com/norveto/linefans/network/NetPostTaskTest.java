/*
 * Drives NetPostTask and NetHelper against a LoopbackServer whose queued replies in server.replies
 * are used in order, one per request, while two RecordingScreens collect what is dispatched to
 * screens. The tests check three routes: a reply with a registered VoProcessor goes only to that
 * processor, and one sent through NetHelper.sendVoAndHandleInDispatcher reaches every open screen.
 * A CommonError with code 4 becomes a toast instead of a delivery. A request with nothing queued
 * must end in the task's NetFail. setUp points NetConfig.logic_url at the server before any screen
 * or task is created.
 */
package com.norveto.linefans.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlalin.peng.network.vo.req.PingReq;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.PingResp;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.AppTestSupport.LoopbackServer;
import com.norveto.linefans.AppTestSupport.RecordingScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetPostTaskTest {

	private LoopbackServer server;
	private RecordingScreen first;
	private RecordingScreen second;
	private final AppTestSupport.Screens screens = new AppTestSupport.Screens();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.freshCacheData();
		server = new LoopbackServer();
		// Every request in these tests goes to this URL, so it is set before the tasks below are
		// built.
		NetConfig.logic_url = server.url();
		first = screens.open(RecordingScreen.class);
		// Two screens are opened so the dispatch test can show a reply reaching a screen other
		// than the sender.
		second = screens.open(RecordingScreen.class);
	}

	@After
	public void tearDown() {
		screens.destroyAll();
		server.stop();
	}

	@Test
	public void replyGoesToItsProcessorElseToEveryScreen() throws Exception {
		final List<PingResp> processed = new ArrayList<PingResp>();
		server.replies.add("{\"msgType\":\"PingResp\"}");
		NetPostTask task = new NetPostTask(first, new PingReq(), NetConfig.logic_url);
		task.addVoListener(PingResp.class, new VoProcessor<PingResp>() {
			@Override
			public void processVo(PingResp vo) {
				processed.add(vo);
			}
		});
		task.execute();
		AppTestSupport.waitFor(() -> processed.size() == 1);
		// server.bodies keeps the raw request bodies; the first must carry the msgType the request
		// was stamped with.
		assertTrue(server.bodies.peek().contains("\"msgType\":\"PingReq\""));
		// The processor took the reply, so the sending screen gets nothing.
		assertTrue(first.received.isEmpty());

		server.replies.add("{\"msgType\":\"PingResp\"}");
		NetHelper.sendVoAndHandleInDispatcher(new PingReq(), first);
		// With no processor, the same kind of reply reaches both open screens, not just the
		// sender.
		AppTestSupport.waitFor(() -> first.received.size() == 1 && second.received.size() == 1);
		assertTrue(second.received.get(0) instanceof PingResp);
	}

	@Test
	public void errorCodeFourIsToastedAndNotPassedOn() throws Exception {
		server.replies.add("{\"msgType\":\"CommonError\",\"errorCode\":4,\"errorMsg\":\"请重新登录\"}");
		server.replies.add("{\"msgType\":\"CommonError\",\"errorCode\":2,\"errorMsg\":\"other\"}");
		NetHelper.sendVoAndHandleInDispatcher(new PingReq(), first);
		AppTestSupport.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		// The second request gets the errorCode 2 reply. It is delivered, and first.received
		// holding just one item shows the code-4 reply never was.
		NetHelper.sendVoAndHandleInDispatcher(new PingReq(), first);
		AppTestSupport.waitFor(() -> first.received.size() == 1);
		assertEquals(2, ((CommonError) first.received.get(0)).getErrorCode());
	}

	@Test
	public void failedRequestReachesNetFail() throws Exception {
		final List<String> failures = new ArrayList<String>();
		// Nothing is queued in server.replies for this request, so the task must report the 服务器无响应
		// message and deliver nothing to the screen.
		NetPostTask task = new NetPostTask(first, new PingReq(), NetConfig.logic_url);
		task.setFail(new NetFail() {
			@Override
			public void OnFail(String emsg) {
				failures.add(emsg);
			}
		});
		task.execute();
		AppTestSupport.waitFor(() -> failures.size() == 1);
		assertEquals("服务器无响应", failures.get(0));
		assertTrue(first.received.isEmpty());
	}
}
