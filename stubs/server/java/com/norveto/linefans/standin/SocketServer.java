// Stand-in for the app's servers: the logic socket (SNetwork) on loopback: bind, ping, requests, message overview pushes.
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.PingResp;
import com.lanlalin.peng.network.vo.resp.PmsgItem;
import com.lanlalin.peng.network.vo.resp.PmsgOverview;
import com.lanlalin.peng.network.vo.resp.SocketBindResp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Frames both ways are a 4-byte length, then a 2-byte JSON length and the UTF-8 JSON. A connection
 * binds with SocketBindReq (uid and sessionId of a current session; else errorCode -1 and the
 * connection is closed); PingReq is answered with PingResp, any other request as the logic url
 * answers it. A message stored for a user is pushed to that user's bound connections as a
 * PmsgOverview (unread count and the new message); a bind with unread messages gets one at once.
 */
public class SocketServer {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Gson gson = new Gson();
	private final Store store;
	private final Logic logic;
	private final ExecutorService executor;
	private final ServerSocket server;
	private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();

	SocketServer(Store store, Logic logic, ExecutorService executor) throws IOException {
		this.store = store;
		this.logic = logic;
		this.executor = executor;
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		store.setMessageListener(this::push);
	}

	/** "host:port" for the DNS answer's sixth field. */
	public String getAddress() {
		return "127.0.0.1:" + server.getLocalPort();
	}

	void start() {
		executor.execute(() -> {
			while (!server.isClosed()) {
				try {
					Connection connection = new Connection(server.accept());
					connections.add(connection);
					executor.execute(connection::serve);
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	void stop() throws IOException {
		server.close();
		for (Connection connection : connections) {
			connection.close();
		}
	}

	/** Called by the store, which it holds, for each message stored for uid. */
	private void push(int uid, PmsgItem item) {
		String json = overviewJson(uid, item);
		for (Connection connection : connections) {
			if (connection.uid == uid) {
				connection.send(json);
			}
		}
	}

	/** The PmsgOverview for uid; newlyMsg is item, else the latest unread message. */
	private String overviewJson(int uid, PmsgItem item) {
		PmsgOverview overview = PeopleRequests.overview(store, uid, item);
		overview.setMsgType(PmsgOverview.class.getSimpleName());
		return gson.toJson(overview);
	}

	private class Connection {
		private final Socket socket;
		private final OutputStream out;
		/** The bound user, 0 before a bind. */
		private volatile int uid;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		void serve() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					in.readInt();
					byte[] json = new byte[in.readUnsignedShort()];
					in.readFully(json);
					if (!answer(new String(json, UTF_8))) {
						break;
					}
				}
			} catch (IOException | RuntimeException e) {
				// the app closed it, stop() did, or it sent no JSON
			}
			close();
		}

		/** False when the connection is to be closed (a failed bind). */
		private boolean answer(String json) throws IOException {
			JsonObject req = JsonParser.parseString(json).getAsJsonObject();
			String msgType = req.get("msgType").getAsString();
			Resp resp;
			if ("SocketBindReq".equals(msgType)) {
				JsonElement uidJson = req.get("uid");
				JsonElement session = req.get("sessionId");
				Account account = uidJson == null || session == null || session.isJsonNull() ? null
						: store.findBySession(uidJson.getAsInt(), session.getAsString());
				SocketBindResp bind = new SocketBindResp();
				bind.setErrorCode(account == null ? SocketBindResp.ErrorCode_Fail : SocketBindResp.ErrorCode_Success);
				uid = account == null ? 0 : account.uid;
				resp = bind;
			} else if ("PingReq".equals(msgType)) {
				resp = new PingResp();
			} else {
				send(logic.handle(json));
				return true;
			}
			resp.setMsgType(resp.getClass().getSimpleName());
			JsonElement rid = req.get("rid");
			resp.setRelativeReqId(rid == null || rid.isJsonNull() ? null : rid.getAsString());
			send(gson.toJson(resp));
			if (resp instanceof SocketBindResp && uid == 0) {
				return false;
			}
			if (resp instanceof SocketBindResp && store.unreadCount(uid) > 0) {
				// What came while the user was away shows at once.
				send(overviewJson(uid, null));
			}
			return true;
		}

		void send(String json) {
			byte[] body = json.getBytes(UTF_8);
			try {
				synchronized (out) {
					DataOutputStream data = new DataOutputStream(out);
					data.writeInt(body.length + 2);
					data.writeShort(body.length);
					data.write(body);
					data.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			connections.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
