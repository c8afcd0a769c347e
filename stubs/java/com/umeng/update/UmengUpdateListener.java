// Stand-in for Umeng update (not rebuilt): receives the status of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
