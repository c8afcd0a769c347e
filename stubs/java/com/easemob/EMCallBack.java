// Stand-in for the Easemob chat SDK (not served): callback of the sign-in/sign-out/send calls.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
