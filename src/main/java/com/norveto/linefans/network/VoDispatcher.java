/*
 * Pushes a received response first into the CacheData singleton and then to the application's
 * dispatcher, if one is registered; a failure in the cache step is printed and does not stop
 * delivery to the app.
 */
package com.norveto.linefans.network;

import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.contant.CacheData;
import com.lanlalin.peng.network.vo.Resp;

public class VoDispatcher {
	public static void dispatchVo(Resp resp){
		try {
			CacheData.instance().onPackageReceived(resp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		EimApplication pengApp = CacheData.instance().getApp();
		if (pengApp != null) {
			pengApp.dispatchPackage(resp);
		}
	}

	public static void dispatchCacheVo(Resp resp){
		try {
			CacheData.instance().onCachePackageReceived(resp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		EimApplication pengApp = CacheData.instance().getApp();
		if (pengApp != null) {
			pengApp.dispatchCachePackage(resp);
		}
	}
}
