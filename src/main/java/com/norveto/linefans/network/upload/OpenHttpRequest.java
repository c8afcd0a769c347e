package com.norveto.linefans.network.upload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data POST over HttpURLConnection, for UploadFile: text fields and files are
 * gathered with part(), and the first code() sends them; body() then gives the response text.
 * Blocking: call it off the main thread.
 */
public class OpenHttpRequest {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final String url;
	/** A later part with the same name replaces the earlier one. */
	private final Map<String, String> parts = new LinkedHashMap<String, String>();
	/** Files by part name, each with its file name, sent after the text parts. */
	private final Map<String, String> fileNames = new LinkedHashMap<String, String>();
	/**
	 * Same keys as fileNames; LinkedHashMap sends parts in the order they were first added.
	 */
	private final Map<String, InputStream> files = new LinkedHashMap<String, InputStream>();
	private HttpURLConnection connection;
	private int code;
	private String body;

	private OpenHttpRequest(String url) {
		this.url = url;
	}

	public static OpenHttpRequest post(String url) {
		return new OpenHttpRequest(url);
	}

	public OpenHttpRequest part(String name, String value) {
		parts.put(name, value);
		return this;
	}

	/** A file part: the stream is read when the request is sent. */
	public OpenHttpRequest part(String name, String filename, InputStream content) {
		fileNames.put(name, filename);
		files.put(name, content);
		return this;
	}

	/** Sends the request on the first call and returns the response status. */
	public int code() throws IOException {
		// connection is set only after a status has been read, so later calls return the stored
		// code without sending again.
		if (connection == null) {
			send();
		}
		return code;
	}

	/** The response text (the error text for a failed status), read once in UTF-8. */
	public String body() throws IOException {
		if (body == null) {
			code();
			// getInputStream throws for 4xx and 5xx statuses, so those read the error stream
			// instead, which may be null.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			try {
				body = in != null ? readAll(in) : "";
			} finally {
				connection.disconnect();
			}
		}
		return body;
	}

	private void send() throws IOException {
		// The boundary is random, so it is not expected to appear inside any part's content.
		String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		// Text parts come first, then files, and the body closes with the boundary followed by
		// "--".
		for (Map.Entry<String, String> part : parts.entrySet()) {
			form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + quoted(part.getKey())
					+ "\"\r\n\r\n" + part.getValue() + "\r\n").getBytes(UTF_8));
		}
		for (Map.Entry<String, InputStream> file : files.entrySet()) {
			form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + quoted(file.getKey())
					+ "\"; filename=\"" + quoted(fileNames.get(file.getKey()))
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
			copy(file.getValue(), form);
			form.write("\r\n".getBytes(UTF_8));
		}
		form.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
		// The whole body, files included, is held in memory so its exact length is known before
		// sending.
		byte[] bytes = form.toByteArray();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// With a fixed length, the body streams out with a Content-Length header instead of being
		// buffered again.
		conn.setFixedLengthStreamingMode(bytes.length);
		try {
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			code = conn.getResponseCode();
		} catch (IOException e) {
			// Disconnected on failure; connection stays null.
			conn.disconnect();
			throw e;
		}
		connection = conn;
	}

	private static String quoted(String name) {
		// Only double quotes are escaped, and a null name becomes the text "null".
		return String.valueOf(name).replace("\"", "%22");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8 * 1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(in, bytes);
			return new String(bytes.toByteArray(), UTF_8);
		} finally {
			in.close();
		}
	}
}
