// Stand-in for the WeChat SDK (not rebuilt): handles keep their app id in memory; a payment request is never delivered or paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(appId);
	}

	private static class StandInApi implements IWXAPI {

		private String appId;

		StandInApi(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		/** No WeChat app to hand the request to: nothing is sent and no payment is reported. */
		@Override
		public boolean sendReq(PayReq req) {
			return false;
		}
	}
}
