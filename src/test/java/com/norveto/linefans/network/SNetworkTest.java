/*
 * Runs an SNetwork thread against a ServerSocket on a free loopback port and plays the server side
 * of its length-prefixed JSON frames. bind() accepts the connection and skips frames until a
 * SocketBindReq arrives. It answers with a SocketBindResp whose relativeReqId echoes that
 * request's rid, so each test starts from a bound socket. The tests then push PmsgOverview frames
 * and wait for them to reach the RecordingScreen. They check delivery after a frame with an
 * unrecognised msgType, and when a frame is split across two writes.
 */
package com.norveto.linefans.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.lanlalin.peng.network.vo.resp.PmsgOverview;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.AppTestSupport.RecordingScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class SNetworkTest {

	private final AppTestSupport.Screens screens = new AppTestSupport.Screens();
	private RecordingScreen screen;
	private ServerSocket server;
	private Socket peer;

	/** A screen that records what reaches it, and the server's end of the app's bound socket. */
	@Before
	public void bind() throws Exception {
		AppTestSupport.freshCacheData();
		screen = screens.open(RecordingScreen.class);
		// Port 0 picks any free port, and a backlog of 1 suits the single connection; the 15 s
		// timeout stops accept() from hanging if SNetwork never connects.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(15000);
		SNetwork network = new SNetwork("127.0.0.1", server.getLocalPort());
		// Daemon, so the network thread cannot keep the JVM alive once the tests end.
		network.setDaemon(true);
		network.start();
		peer = server.accept();
		peer.setSoTimeout(15000);
		DataInputStream in = new DataInputStream(peer.getInputStream());
		String bind = readFrame(in);
		while (!bind.contains("\"msgType\":\"SocketBindReq\"")) {
			bind = readFrame(in); // a keep-alive ping may come first
		}
		// The bind reply is tied to its request by this rid, so it is copied from the
		// SocketBindReq just read.
		String rid = new JsonParser().parse(bind).getAsJsonObject().get("rid").getAsString();
		writeFrame(new DataOutputStream(peer.getOutputStream()),
				"{\"msgType\":\"SocketBindResp\",\"errorCode\":0,\"relativeReqId\":\"" + rid + "\"}");
	}

	@After
	public void tearDown() throws Exception {
		peer.close();
		server.close();
		screens.destroyAll();
	}

	@Test
	public void bindsThenDeliversAPushedOverview() throws Exception {
		writeFrame(new DataOutputStream(peer.getOutputStream()), "{\"msgType\":\"PmsgOverview\",\"unReadNum\":3}");
		AppTestSupport.waitFor(() -> !screen.received.isEmpty());
		assertEquals(3, ((PmsgOverview) screen.received.get(0)).getUnReadNum());
	}

	@Test
	public void overviewsAfterAnUnknownReplyOrSplitAcrossReadsArrive() throws Exception {
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		writeFrame(new DataOutputStream(frames), "{\"msgType\":\"NoSuchReply\"}");
		writeFrame(new DataOutputStream(frames), "{\"msgType\":\"PmsgOverview\",\"unReadNum\":4}");
		// split ends three bytes into the third frame's 4-byte outer length, so the first write
		// stops mid-header; the unReadNum 4 overview must arrive while the partial frame is held
		// until the rest comes.
		int split = frames.size() + 3; // the next frame's first three bytes go with these
		writeFrame(new DataOutputStream(frames), "{\"msgType\":\"PmsgOverview\",\"unReadNum\":5}");
		byte[] all = frames.toByteArray();
		OutputStream out = peer.getOutputStream();
		out.write(all, 0, split);
		out.flush();
		// Only one delivery is awaited here; the assertion below that it is the unReadNum 4
		// overview also shows the NoSuchReply frame reached no screen.
		AppTestSupport.waitFor(() -> screen.received.size() == 1);
		out.write(all, split, all.length - split);
		out.flush();
		AppTestSupport.waitFor(() -> screen.received.size() == 2);
		assertEquals(4, ((PmsgOverview) screen.received.get(0)).getUnReadNum());
		assertEquals(5, ((PmsgOverview) screen.received.get(1)).getUnReadNum());
	}

	/** A frame is a 4-byte length, then a 2-byte JSON length and the JSON. */
	private static String readFrame(DataInputStream in) throws Exception {
		// The outer length is read and dropped; only the 2-byte JSON length sizes the buffer.
		in.readInt();
		byte[] json = new byte[in.readUnsignedShort()];
		in.readFully(json);
		return new String(json, "UTF-8");
	}

	private static void writeFrame(DataOutputStream out, String json) throws Exception {
		byte[] body = json.getBytes("UTF-8");
		// The outer length counts the 2-byte JSON length plus the body: a 20-byte body writes 22,
		// then 20, then the bytes.
		out.writeInt(body.length + 2);
		out.writeShort(body.length);
		out.write(body);
		out.flush();
	}
}
