/*
 * Upload callbacks; each one carries the flag the upload was started with.
 */
package com.norveto.linefans.network.upload;

public interface UploadFileCallback
{
	/*上传文件进度回调*/
	public void onUploadFileProgress(int percent, long flag);
	/*上传文件错误回调*/
	public void onUploadFileError(String errcode, long flag);
	/*上传文件完成回调*/
	public void onUploadFileFinish(long flag ,String url);
}
