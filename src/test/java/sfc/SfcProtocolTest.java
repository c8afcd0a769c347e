/*
 * Checks the sfc wire format over a loopback socket pair, where client is the app's end and peer
 * is the test's end. Each frame is a 4-byte length, which counts the 4-byte protocol id plus the
 * body, then the id, then a body of DataOutputStream fields. DataPusher is checked by reading an
 * auth frame off peer, and DataReceiver by writing frames into peer and polling it through await.
 * The last test runs VideoUploadTask against a closed port and against a server that hangs up, and
 * expects onCancel in both cases.
 */
package sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sfc.network.Resp;
import sfc.network.req.AuthReq;
import sfc.network.resp.AuthResp;
import sfc.network.resp.ProgressNotice;
import sfc.network.resp.TransferResult;

/**
 * Checks the sfc upload framing over a loopback socket pair.
 */
public class SfcProtocolTest {

	private ServerSocket server;
	private Socket client;
	private Socket peer;

	@Before
	public void connect() throws IOException {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// With 2 s timeouts on accept and on both read ends, a frame that never arrives fails the
		// test instead of hanging it.
		server.setSoTimeout(2000);
		client = new Socket("127.0.0.1", server.getLocalPort());
		// The client has already connected, so this accept returns the peer end of that same
		// connection at once.
		peer = server.accept();
		peer.setSoTimeout(2000);
		client.setSoTimeout(2000);
	}

	@After
	public void close() throws IOException {
		client.close();
		peer.close();
		server.close();
	}

	@Test
	public void authSendsFramedAuthReq() throws Exception {
		final List<Exception> errors = new ArrayList<Exception>();
		DataPusher pusher = new DataPusher(client, new PusherNoticer() {
			@Override
			public void onPushExceptionCaught(Exception e) {
				errors.add(e);
			}
		});
		// The user id "7" and the session "sess" should come out as two writeUTF strings in the
		// frame body.
		pusher.auth("7", "sess");

		DataInputStream in = new DataInputStream(peer.getInputStream());
		int len = in.readInt();
		assertEquals(AuthReq.PROTOCOL_ID, in.readInt());
		// The length includes the id that was just read, so the body is len - 4 bytes.
		byte[] body = new byte[len - 4];
		in.readFully(body);

		DataInputStream bd = new DataInputStream(new ByteArrayInputStream(body));
		assertEquals("7", bd.readUTF());
		assertEquals("sess", bd.readUTF());
		// Nothing may follow the two strings.
		assertEquals(0, bd.available());
		assertTrue(errors.isEmpty());
	}

	@Test
	public void receiverDecodesFramesAndPassesNullForUnknownId()
			throws Exception {
		final List<Resp> got = new ArrayList<Resp>();
		final List<Exception> errors = new ArrayList<Exception>();
		DataReceiver receiver = new DataReceiver(client, new PackageHandler() {
			@Override
			public void onPackageReceived(Resp resp) {
				got.add(resp);
			}

			@Override
			public void onHandleExceptionCaught(Exception e) {
				errors.add(e);
			}
		});
		DataOutputStream out = new DataOutputStream(peer.getOutputStream());

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// An AuthResp body is an int retCode followed by a UTF error message.
		d.writeInt(3);
		d.writeUTF("bad session");
		writeFrame(out, AuthResp.PROTOCOL_ID, b.toByteArray());
		AuthResp auth = (AuthResp) await(receiver, got, 1);
		assertEquals(3, auth.getRetCode());
		assertEquals("bad session", auth.getErrorMsg());

		// Resetting b empties the buffer; d still writes into it, so the next body starts fresh.
		b.reset();
		// A ProgressNotice body is the total length, then the length transferred so far.
		d.writeInt(1000);
		d.writeInt(250);
		writeFrame(out, ProgressNotice.PROTOCOL_ID, b.toByteArray());
		ProgressNotice pn = (ProgressNotice) await(receiver, got, 2);
		assertEquals(1000, pn.getTotalLenInBytes());
		assertEquals(250, pn.getTransLenInBytes());

		b.reset();
		// A TransferResult body is retCode, errorMsg, transId, server file name, file type and
		// access URL, in that order.
		d.writeInt(0);
		d.writeUTF("");
		d.writeInt(42);
		d.writeUTF("f42");
		d.writeUTF("mp4");
		d.writeUTF("http://h/f42.mp4");
		writeFrame(out, TransferResult.PROTOCOL_ID, b.toByteArray());
		TransferResult tr = (TransferResult) await(receiver, got, 3);
		assertEquals(0, tr.getRetCode());
		assertEquals("", tr.getErrorMsg());
		assertEquals(42, tr.getTransId());
		assertEquals("f42", tr.getServerFileName());
		assertEquals("mp4", tr.getServerFileType());
		assertEquals("http://h/f42.mp4", tr.getAccessUrl());

		// The test treats this id as unknown: the handler must get null, and no exception may be
		// reported.
		writeFrame(out, 0x2999, new byte[] { 1, 2, 3, 4 });
		assertNull(await(receiver, got, 4));
		assertTrue(errors.isEmpty());
	}

	@Test
	public void uploadTellsTheCallbackWhenTheServerIsGoneOrHangsUp() throws Exception {
		File video = File.createTempFile("clip", ".mp4");
		video.deleteOnExit();
		// Callbacks run on the tasks' threads while the test thread reads the list, so the list
		// needs to be thread-safe.
		final List<Exception> cancels = new CopyOnWriteArrayList<Exception>();
		VideoUploadCallBack callback = new VideoUploadCallBack() {
			public void onComplete(int transId, String name, String type, String url) {
			}

			public void onProgressChange(int totalLen, int transLen) {
			}

			public void onAuthFail(int retCode, String errorMsg) {
			}

			public void onCompleteButResultFail(int retCode, String errorMsg) {
			}

			public void onOpenTransFail(int retCode, String errorMsg) {
			}

			public void onCancel(Exception e) {
				cancels.add(e);
			}
		};

		// Binding and then closing a socket yields a port that nothing listens on, so the connect
		// is refused.
		ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		gone.close();
		VideoUploadTask unreachable = new VideoUploadTask(video.getPath(), "7", "sess", callback);
		unreachable.setDaemon(true);
		unreachable.start("127.0.0.1", gone.getLocalPort());
		unreachable.join(5000);
		// A refused connect must end in exactly one onCancel.
		assertEquals(1, cancels.size());

		VideoUploadTask hungUp = new VideoUploadTask(video.getPath(), "7", "sess", callback);
		hungUp.setDaemon(true);
		hungUp.start("127.0.0.1", server.getLocalPort());
		// Accepts the task's connection and closes it at once, so the task sees the server hang
		// up.
		server.accept().close();
		hungUp.join(5000);
		assertFalse(hungUp.isAlive());
		// The hang-up must add at least one more cancel to the first one.
		assertTrue(cancels.size() > 1);
	}

	private static void writeFrame(DataOutputStream out, int id, byte[] body)
			throws IOException {
		// The length counts the id plus the body; a 4-byte body gives 8.
		out.writeInt(body.length + 4);
		out.writeInt(id);
		out.write(body);
		out.flush();
	}

	/** Polls receiver.run() until the handler has seen count packets, for at most 2 s. */
	private static Resp await(DataReceiver receiver, List<Resp> got, int count)
			throws InterruptedException {
		long deadline = System.currentTimeMillis() + 2000;
		while (got.size() < count && System.currentTimeMillis() < deadline) {
			// Runs the receiver on the test thread, with no thread of its own, and sleeps briefly
			// between polls while packets are still missing.
			receiver.run();
			if (got.size() < count) {
				Thread.sleep(2);
			}
		}
		// Fails if fewer than count packets came within 2 s; otherwise returns the newest one.
		assertEquals(count, got.size());
		return got.get(count - 1);
	}

}
