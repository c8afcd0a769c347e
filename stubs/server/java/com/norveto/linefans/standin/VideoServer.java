// Stand-in for the app's servers: the sfc video server (auth, start transfer, data, progress, result) on loopback.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.VideoItem;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;

/**
 * Speaks the protocol of src/main/java/sfc: each frame is int length (body + 4), int protocol id, body.
 * A connection authenticates (uKey = uid, uSecret = the account's current session), opens one transfer,
 * sends its bytes in blocks (each answered with a progress notice) and, once all announced bytes are
 * in, gets the transfer result: the file is then written into the video directory, which the access url
 * serves, and the store keeps it under the transfer id that TweetTopicReq names.
 */
public class VideoServer {
	static final int START_TRANS_REQ = 0x1001;
	static final int AUTH_REQ = 0x1002;
	static final int PURE_DATA = 0x1003;
	static final int START_TRANS_RESP = 0x2001;
	static final int AUTH_RESP = 0x2002;
	static final int TRANSFER_RESULT = 0x2003;
	static final int PROGRESS_NOTICE = 0x2005;
	/** Longest frame read (the app's blocks are 20 KB); a longer length ends the connection. */
	static final int MAX_FRAME = 1 << 20;

	private final Store store;
	private final File dir;
	private final String accessUrl;
	private final ServerSocket serverSocket;
	private final ExecutorService executor;

	/** Listens at once on a port the OS picks; accessUrl is where dir's files are served. */
	VideoServer(Store store, File dir, String accessUrl, ExecutorService executor) throws IOException {
		this.store = store;
		this.dir = dir;
		this.accessUrl = accessUrl;
		this.executor = executor;
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	}

	void start() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket socket = serverSocket.accept();
						executor.execute(new Runnable() {
							@Override
							public void run() {
								serve(socket);
							}
						});
					} catch (IOException closed) {
						return;
					}
				}
			}
		});
	}

	void stop() throws IOException {
		serverSocket.close();
	}

	/** "host:port" as the DNS answer gives it. */
	String getAddress() {
		return "127.0.0.1:" + serverSocket.getLocalPort();
	}

	/** A file the server wrote, or null. */
	File file(String name) {
		File file = new File(dir, name);
		return !name.contains("/") && !name.contains("\\") && !name.startsWith(".") && file.isFile() ? file : null;
	}

	/** One client's session; ends when it closes the socket or sends something unreadable. */
	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			Account account = null;
			String fileType = null;
			int dataLen = 0;
			ByteArrayOutputStream data = null;
			while (true) {
				int len;
				try {
					len = in.readInt();
				} catch (EOFException closed) {
					return;
				}
				if (len < 4 || len > MAX_FRAME) {
					return;
				}
				int protocolId = in.readInt();
				byte[] body = new byte[len - 4];
				in.readFully(body);
				DataInputStream req = new DataInputStream(new ByteArrayInputStream(body));
				if (protocolId == AUTH_REQ) {
					String uKey = req.readUTF();
					String uSecret = req.readUTF();
					account = uKey.matches("\\d{1,9}") ? store.findBySession(Integer.parseInt(uKey), uSecret) : null;
					send(out, AUTH_RESP, account != null ? 0 : 1, account != null ? "" : "身份验证失败");
				} else if (protocolId == START_TRANS_REQ) {
					req.readUTF(); // the original name; it and the meta after the length are not kept
					String type = req.readUTF();
					int length = req.readInt();
					if (account == null) {
						send(out, START_TRANS_RESP, 1, "未验证身份");
					} else if (!type.matches("[A-Za-z0-9]{1,8}") || length < 0) {
						send(out, START_TRANS_RESP, 2, "文件类型或长度不对");
					} else {
						fileType = type;
						dataLen = length;
						data = new ByteArrayOutputStream();
						send(out, START_TRANS_RESP, 0, "");
						if (dataLen == 0) {
							finish(out, account, fileType, data, dataLen);
							data = null;
						}
					}
				} else if (protocolId == PURE_DATA && data != null) {
					data.write(body);
					ByteArrayOutputStream notice = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(notice);
					dos.writeInt(dataLen);
					dos.writeInt(data.size());
					frame(out, PROGRESS_NOTICE, notice.toByteArray());
					if (data.size() >= dataLen) {
						finish(out, account, fileType, data, dataLen);
						data = null;
					}
				} else {
					// data without an open transfer, or a protocol this server does not speak
					return;
				}
			}
		} catch (IOException e) {
			// the client went away mid-frame
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Writes the file and answers the transfer result; more bytes than announced fail the transfer. */
	private void finish(DataOutputStream out, Account account, String fileType, ByteArrayOutputStream data,
			int dataLen) throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(result);
		if (data.size() > dataLen) {
			dos.writeInt(3);
			dos.writeUTF("数据多于声明的长度");
			dos.writeInt(-1);
			dos.writeUTF("");
			dos.writeUTF("");
			dos.writeUTF("");
		} else {
			int transId = store.addVideo(account, fileType, dataLen);
			VideoItem video = store.findVideo(transId);
			Files.write(new File(dir, video.getSrvFile()).toPath(), data.toByteArray());
			dos.writeInt(0);
			dos.writeUTF("");
			dos.writeInt(transId);
			dos.writeUTF("video" + transId);
			dos.writeUTF(fileType);
			dos.writeUTF(accessUrl + "/" + video.getSrvFile());
		}
		frame(out, TRANSFER_RESULT, result.toByteArray());
	}

	/** A reply of retCode and errorMsg (AuthResp, StartTransResp). */
	private static void send(DataOutputStream out, int protocolId, int retCode, String errorMsg) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(body);
		dos.writeInt(retCode);
		dos.writeUTF(errorMsg);
		frame(out, protocolId, body.toByteArray());
	}

	private static void frame(DataOutputStream out, int protocolId, byte[] body) throws IOException {
		out.writeInt(body.length + 4);
		out.writeInt(protocolId);
		out.write(body);
		out.flush();
	}
}
