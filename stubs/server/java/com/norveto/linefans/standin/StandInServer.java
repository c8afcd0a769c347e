// Stand-in for the app's servers: the DNS, logic, upload and resource urls on one loopback HTTP server.
package com.norveto.linefans.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Start it with the content file, then put getDnsUrl() into the app's dns_url setting. Everything is
 * on 127.0.0.1 with ports the OS picks.
 */
public class StandInServer {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Store store;
	private final Logic logic;
	private final Uploads uploads;
	private final HttpServer http;
	private final ExecutorService executor;
	private final String base;

	/** The sfc video server; the video access url (base + "/video") serves the files it wrote. */
	private final VideoServer video;
	private final File videoDir;

	/** The logic socket (SNetwork: bind, ping, message overview pushes); its "host:port" is the DNS answer's sixth field. */
	private final SocketServer socket;

	private StandInServer(File contentJson) throws IOException {
		File file = contentJson.getAbsoluteFile();
		store = new Store(Content.load(file), file.getParentFile());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		logic = new Logic(store, getResourceUrl());
		uploads = new Uploads(store);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "stand-in http");
				thread.setDaemon(true);
				return thread;
			}
		});
		http.setExecutor(executor);
		socket = new SocketServer(store, logic, executor);
		http.createContext("/dns", route("GET", this::dns));
		http.createContext("/logic", route("POST", this::logic));
		http.createContext("/upload", route("POST", this::upload));
		http.createContext("/res/", route("GET", this::resource));
		http.createContext(ChipsRequests.NOTIFY_PATH, route("POST", this::alipayNotify));
		videoDir = Files.createTempDirectory("standin-video").toFile();
		video = new VideoServer(store, videoDir, base + "/video", executor);
		http.createContext("/video/", route("GET", this::video));
	}

	public static StandInServer start(File contentJson) throws IOException {
		StandInServer server = new StandInServer(contentJson);
		server.http.start();
		server.video.start();
		server.socket.start();
		return server;
	}

	public void stop() {
		http.stop(0);
		try {
			socket.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			video.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
		executor.shutdownNow();
		for (File file : videoDir.listFiles()) {
			file.delete();
		}
		videoDir.delete();
	}

	/** The url for the app's dns_url setting (the app appends its own query). */
	public String getDnsUrl() {
		return base + "/dns";
	}

	public String getLogicUrl() {
		return base + "/logic";
	}

	public String getUploadUrl() {
		return base + "/upload";
	}

	/** The app asks for a picture as getResourceUrl() + "/" + simple name + ".jpg". */
	public String getResourceUrl() {
		return base + "/res";
	}

	/** The sfc video server's "host:port" (the DNS answer's fourth field). */
	public String getVideoServer() {
		return video.getAddress();
	}

	public Store getStore() {
		return store;
	}

	/** The six fields NetConfig.init takes, in its order. */
	private void dns(HttpExchange exchange) throws IOException {
		String answer = getLogicUrl() + ";" + getUploadUrl() + ";" + getResourceUrl() + ";" + video.getAddress() + ";"
				+ base + "/video;" + socket.getAddress();
		send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(UTF_8));
	}

	private void logic(HttpExchange exchange) throws IOException {
		String body = new String(Store.readAll(exchange.getRequestBody()), UTF_8);
		String answer;
		try {
			answer = logic.handle(body);
		} catch (RuntimeException e) {
			// An unreadable body; Volley reports it as a server error.
			send(exchange, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
			return;
		}
		send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(UTF_8));
	}

	private void upload(HttpExchange exchange) throws IOException {
		Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			headers.put(header.getKey(), header.getValue().get(0));
		}
		byte[] body = Store.readAll(exchange.getRequestBody());
		String answer = uploads.handle(headers.get("Content-Type"), headers, body);
		send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(UTF_8));
	}

	private void resource(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/res/".length());
		byte[] data = store.getFile(name);
		if (data == null) {
			send(exchange, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(exchange, 200, type != null ? type : "application/octet-stream", data);
	}

	/** A video the video server wrote, by its srvFile name. */
	private void video(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/video/".length());
		File file = video.file(name);
		if (file == null) {
			send(exchange, 404, "text/plain; charset=utf-8", ("no video " + name).getBytes(UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	/** Alipay's report of a paid order (the order's notify_url); it expects "success" once taken. */
	private void alipayNotify(HttpExchange exchange) throws IOException {
		String form = new String(Store.readAll(exchange.getRequestBody()), UTF_8);
		boolean taken = ChipsRequests.alipayNotify(store, form);
		send(exchange, 200, "text/plain; charset=utf-8", (taken ? "success" : "fail").getBytes(UTF_8));
	}

	private interface Action {
		void run(HttpExchange exchange) throws IOException;
	}

	/** Answers 405 to other methods and 500 (with the stack trace printed) when the action throws. */
	private static HttpHandler route(final String method, final Action action) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					if (!method.equals(exchange.getRequestMethod())) {
						send(exchange, 405, "text/plain; charset=utf-8", new byte[0]);
					} else {
						action.run(exchange);
					}
				} catch (Exception e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
				} finally {
					exchange.close();
				}
			}
		};
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs it by hand: java ... StandInServer path/to/content.json; prints the DNS url and keeps running. */
	public static void main(String[] args) throws IOException {
		StandInServer server = start(new File(args[0]));
		System.out.println(server.getDnsUrl());
	}
}
