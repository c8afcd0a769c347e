/*
 * Result of submitting a scanned QR code to log in on a web page: an error code plus an alert
 * string that the client may show as is. The constants cover success (1), unknown failure (0),
 * expired code (-1), missing QR code (-2) and an unbound web account (-3). The negative codes ask
 * either for a regenerated QR code (-1, -2) or for the account to be bound first (-3).
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "二维码描述登录碰碰网结果", module = "登录")
public class SubmitQrCodeResp extends Resp {
	
	@VoProp(desc = "错误码 (1:成功;0:失败(未知系统异常);-1:失败，验证码已经过期，需要网页重新生成二维码;-2:二维码不存在，需要网页重新生成;-3:碰碰网帐号尚未绑定，需要先绑定才能使用扫码登录)")
	private int errorCode;
	
	@VoProp(desc = "提示信息，客户端可直接用于显示")
	private String alert;
	
	@VoProp(desc = "错误码 1:成功")
	public static final int ErrCode_Success = 1;
	
	@VoProp(desc = "错误码 -1:失败，验证码已经过期，需要网页重新生成二维码")
	public static final int ErrCode_Qr_Deprecated = -1;
	
	@VoProp(desc = "错误码 -2:二维码不存在，需要网页重新生成")
	public static final int ErrCode_Qr_NotExisted = -2;
	
	@VoProp(desc = "碰碰网帐号尚未绑定，需要先绑定才能使用扫码登录")
	public static final int ErrCode_PengWebNotBind = -3;
	
	@VoProp(desc = "错误码 0:失败(未知系统异常)")
	public static final int ErrCode_Fail_Unknow = 0;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}
	
}
