package com.norveto.linefans.task;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.norveto.linefans.contant.CacheData;

/**
 * Asks the location client for one report and keeps it in CacheData when it carries a fix.
 */
public class LocaltionTask extends AsyncTask<String, Void, Void> {

	private final LocationClient client;

	public LocaltionTask(Context context) {
		client = new LocationClient(context);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Reports of TypeNone carry no fix and would overwrite the cached location.
				if (location != null && location.getLocType() != BDLocation.TypeNone) {
					CacheData.instance().setLastBDLocation(location);
				}
			}
		});
	}

	@Override
	protected Void doInBackground(String... params) {
		// Reports reach the listener registered in the constructor, not this task's result.
		client.start();
		return null;
	}
}
