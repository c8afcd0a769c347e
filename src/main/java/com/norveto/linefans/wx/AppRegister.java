/*
 * Broadcast receiver that registers the app with the WeChat SDK each time it receives an intent.
 */
package com.norveto.linefans.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new API object is created for each broadcast; the null app id leaves the id to
		// registerApp.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("YOUR_WX_APP_ID");
	}
}
