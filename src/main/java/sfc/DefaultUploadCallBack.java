/*
 * Prints each upload outcome to standard error as a Chinese-language message and prints the stack
 * trace on cancel; progress updates produce no output.
 */
package sfc;

public class DefaultUploadCallBack implements VideoUploadCallBack {

	@Override
	public void onProgressChange(int totolLen, int transLen) {
	}

	@Override
	public void onComplete(int transId, String serverFileName,
			String serverFileType, String accessUrl) {
		System.err.println("成功传输,访问 " + accessUrl);
	}

	@Override
	public void onAuthFail(int retCode, String errorMsg) {
		System.err.println("身份较验失败：" + errorMsg);
	}

	@Override
	public void onOpenTransFail(int retCode, String errorMsg) {
		System.err.println("打开传输通道错误："+errorMsg);
	}

	@Override
	public void onCancel(Exception e) {
		e.printStackTrace();
	}

	@Override
	public void onCompleteButResultFail(int retCode, String errorMsg) {
		System.err.println("传输结果错误："+errorMsg);
	}

}
