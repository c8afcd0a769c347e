/*
 * Reports an upload's progress in bytes, its completion with server file details, each failure's
 * return code and message, and cancellation.
 */
package sfc;

/**
 * 视频上传时各项事件的回调。
 */
public interface VideoUploadCallBack {

	void onComplete(int transId, String serverFileName, String serverFileType,
			String accessUrl);

	void onProgressChange(int totalLen, int transLen);

	void onAuthFail(int retCode, String errorMsg);

	void onCompleteButResultFail(int retCode, String errorMsg);

	void onOpenTransFail(int retCode, String errorMsg);

	void onCancel(Exception e);
}
