// Stand-in for the modified Volley library (not served): runs requests over HttpURLConnection on a
// small thread pool and delivers their callbacks on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
	private final Cache cache;
	private final ExecutorService executor;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Requests added and not yet finished, for cancelAll. */
	private final Set<Request<?>> current = new HashSet<Request<?>>();

	/**
	 * Public Volley's queue also takes a Network and runs nothing until start(); in this stub a
	 * request begins on the pool as soon as it is added.
	 */
	public RequestQueue(Cache cache, int threads) {
		this.cache = cache;
		this.executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "volley-network");
				t.setDaemon(true);
				return t;
			}
		});
	}

	public Cache getCache() {
		return cache;
	}

	public <T> Request<T> add(final Request<T> request) {
		synchronized (current) {
			current.add(request);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				process(request);
			}
		});
		return request;
	}

	/** Cancels every unfinished request whose tag equals the given one. */
	public void cancelAll(Object tag) {
		synchronized (current) {
			for (Request<?> request : current) {
				// A null tag throws NullPointerException here; public Volley checks for it and
				// throws IllegalArgumentException.
				if (tag.equals(request.getTag())) {
					request.cancel();
				}
			}
		}
	}

	private <T> void process(final Request<T> request) {
		if (request.isCanceled()) {
			finish(request);
			return;
		}
		// 0: no cache; 1: the cached reply (if any) first, then the network's; 2 (already cached):
		// only the network's. 1 and 2 both store the network reply.
		boolean useCache = request.getShouldCache() != 0;
		if (request.getShouldCache() == 1) {
			Cache.Entry entry = cache.get(request.getCacheKey());
			if (entry != null) {
				try {
					final T cached = request.parseResponse(new String(entry.data, StandardCharsets.UTF_8));
					post(request, false, new Runnable() {
						public void run() {
							request.deliverCacheResponse(cached);
						}
					});
				} catch (ParseError e) {
					// an unreadable cached entry is skipped; the network answer still comes
				}
			}
		}
		try {
			String body = perform(request);
			final T result = request.parseResponse(body);
			if (useCache) {
				cache.put(request.getCacheKey(), new Cache.Entry(body.getBytes(StandardCharsets.UTF_8)));
			}
			post(request, true, new Runnable() {
				public void run() {
					request.deliverResponse(result);
				}
			});
		} catch (final VolleyError error) {
			post(request, true, new Runnable() {
				public void run() {
					request.deliverError(error);
				}
			});
		}
	}

	/** Runs the request, retrying after timeouts as its retry policy allows; returns the body text. */
	private String perform(Request<?> request) throws VolleyError {
		DefaultRetryPolicy policy = request.getRetryPolicy();
		int timeout = policy.getTimeoutMs();
		for (int attempt = 0;; attempt++) {
			try {
				return attempt(request, timeout);
			} catch (TimeoutError e) {
				if (attempt >= policy.getMaxNumRetries() || request.isCanceled()) {
					throw e;
				}
				// Public Volley adds timeout times the multiplier to the timeout, so a multiplier
				// of 1 doubles it; this stub multiplies, so 1 keeps the timeout unchanged.
				timeout = (int) (timeout * policy.getBackoffMultiplier());
			}
		}
	}

	private String attempt(Request<?> request, int timeout) throws VolleyError {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setUseCaches(false);
			connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
			byte[] body = request.getBody();
			if (body != null) {
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
			}
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			if (status >= 400) {
				throw new ServerError("HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			try {
				return new String(readAll(in), charsetOf(connection.getContentType()));
			} finally {
				in.close();
			}
		} catch (UnsupportedEncodingException e) {
			throw new ParseError(e);
		} catch (SocketTimeoutException e) {
			throw new TimeoutError(e);
		} catch (ConnectException | UnknownHostException e) {
			throw new NoConnectionError(e);
		} catch (IOException e) {
			throw new NetworkError(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The charset parameter of a Content-Type header, UTF-8 when absent. */
	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String p = param.trim();
				if (p.regionMatches(true, 0, "charset=", 0, 8)) {
					return p.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	/** Runs action on the main thread unless the request was cancelled; last marks the final callback. */
	private void post(final Request<?> request, final boolean last, final Runnable action) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (last) {
					finish(request);
				}
				if (!request.isCanceled()) {
					action.run();
				}
			}
		});
	}

	private void finish(Request<?> request) {
		synchronized (current) {
			current.remove(request);
		}
	}
}
