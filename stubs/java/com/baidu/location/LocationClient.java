// Stand-in for the Baidu location SDK (not rebuilt): there is no location service, so start() reports one location without a fix.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		// Listeners run inside start() on the caller's thread here; Baidu's client reports later,
		// once its location service answers.
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(new BDLocation());
		}
	}
}
