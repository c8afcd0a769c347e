// Stand-in for the xUtils library (not served): sends a multipart/form-data request over HttpURLConnection on
// a background thread and reports start, upload progress and the outcome on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final byte[] CRLF = "\r\n".getBytes(UTF_8);

	private final int timeout;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** timeout, in ms, applies to connecting and to each read. */
	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	/** Sends the files and headers of params to url; the response body arrives as ResponseInfo.result. */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// Each request starts a new thread and send returns nothing that could cancel it, unlike
		// xUtils, whose send runs on a shared thread pool and returns an HttpHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ResponseInfo<String> info = new ResponseInfo<String>(execute(method, url, params, callBack));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}, "HttpUtils " + url).start();
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) throws HttpException {
		String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
		List<File> files = new ArrayList<File>();
		List<byte[]> partHeads = new ArrayList<byte[]>();
		for (Map.Entry<String, File> entry : params.getFiles().entrySet()) {
			File file = entry.getValue();
			String type = URLConnection.guessContentTypeFromName(file.getName());
			String head = "--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + quote(entry.getKey()) + "\"; filename=\""
					+ quote(file.getName()) + "\"\r\n"
					+ "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n";
			files.add(file);
			partHeads.add(head.getBytes(UTF_8));
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes(UTF_8);
		// The exact length is sent up front so the body streams out (and progress is real) instead of
		// being buffered whole by the connection.
		long total = tail.length;
		for (int i = 0; i < files.size(); i++) {
			total += partHeads.get(i).length + files.get(i).length() + CRLF.length;
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(total);

			OutputStream out = conn.getOutputStream();
			long sent = 0;
			byte[] buffer = new byte[32 * 1024];
			for (int i = 0; i < files.size(); i++) {
				out.write(partHeads.get(i));
				sent += partHeads.get(i).length;
				InputStream in = new FileInputStream(files.get(i));
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						sent += n;
						// Progress is posted after every buffer of up to 32 KB, unlike xUtils,
						// which calls onLoading at most once per the callback's rate.
						postLoading(callBack, total, sent);
					}
				} finally {
					in.close();
				}
				out.write(CRLF);
				sent += CRLF.length;
			}
			out.write(tail);
			sent += tail.length;
			out.close();
			postLoading(callBack, total, sent);

			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in != null ? readAll(in) : "";
			if (code / 100 != 2) {
				throw new HttpException(code + " " + conn.getResponseMessage(), null);
			}
			return body;
		} catch (IOException e) {
			throw new HttpException(e.toString(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postLoading(final RequestCallBack<String> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}

	/** A double quote would end the header value early, so it is percent-encoded as browsers do. */
	private static String quote(String value) {
		return value.replace("\"", "%22");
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
