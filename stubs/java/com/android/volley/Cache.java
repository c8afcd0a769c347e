// Stand-in for the modified Volley library (not served): in-memory response cache keyed by cache key.
package com.android.volley;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cache {
	/**
	 * Entries stay in memory with no size limit here; Volley's DiskBasedCache keeps them on disk
	 * and prunes past its size cap.
	 */
	private final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

	public Entry get(String key) {
		return entries.get(key);
	}

	public void put(String key, Entry entry) {
		entries.put(key, entry);
	}

	public static class Entry {
		/** Response body, UTF-8 encoded. */
		public byte[] data;

		public Entry(byte[] data) {
			this.data = data;
		}
	}
}
