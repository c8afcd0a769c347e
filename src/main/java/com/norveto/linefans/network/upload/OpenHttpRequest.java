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
 * A multipart/form-data POST over HttpURLConnection, for UploadFile: text fields are gathered with
 * part(), and the first code() sends them; body() then gives the response text. Blocking: call it
 * off the main thread.
 */
public class OpenHttpRequest {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final String url;
	/** A later part with the same name replaces the earlier one. */
	private final Map<String, String> parts = new LinkedHashMap<String, String>();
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

	/** Sends the request on the first call and returns the response status. */
	public int code() throws IOException {
		if (connection == null) {
			send();
		}
		return code;
	}

	/** The response text (the error text for a failed status), read once in UTF-8. */
	public String body() throws IOException {
		if (body == null) {
			code();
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
		String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> part : parts.entrySet()) {
			form.append("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(part.getKey().replace("\"", "%22"))
					.append("\"\r\n\r\n")
					.append(part.getValue()).append("\r\n");
		}
		form.append("--").append(boundary).append("--\r\n");
		byte[] bytes = form.toString().getBytes(UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(bytes.length);
		try {
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			code = conn.getResponseCode();
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		connection = conn;
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return new String(bytes.toByteArray(), UTF_8);
		} finally {
			in.close();
		}
	}
}
