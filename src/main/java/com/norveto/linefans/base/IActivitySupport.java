/*
 * Contract for the shared activity base: access to the application object, progress dialog,
 * context and login preferences, network and location checks, toasts, an online-state flag,
 * service start and stop, and a memory-card check.
 */
package com.norveto.linefans.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

public interface IActivitySupport {
	public EimApplication getEimApplication();

	public ProgressDialog getProgressDialog();

	public Context getContext();

	public SharedPreferences getLoginUserSharedPre();

	public boolean hasLocationNetWork();

	public boolean hasLocationGPS();

	public boolean hasInternetConnected();

	public boolean validateInternet();

	public void showToast(String str);

	public void showToast(String str, int duration);
	

	public boolean getUserOnlineState();

	public void isExit();

	public void setUserOnlineState(boolean userOnlineState);
	

	public void startService();
	
	public void stopService();
	
	public void checkMemoryCard();
}
