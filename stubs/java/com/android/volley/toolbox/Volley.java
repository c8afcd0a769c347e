// Stand-in for the modified Volley library (not served): creates the app's request queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;

public class Volley {
	private static final int THREADS = 4;

	public static RequestQueue newRequestQueue(Context context) {
		// The context goes unused and the cache lives in memory; Volley's version keeps a disk
		// cache in the app's cache directory.
		return new RequestQueue(new Cache(), THREADS);
	}
}
