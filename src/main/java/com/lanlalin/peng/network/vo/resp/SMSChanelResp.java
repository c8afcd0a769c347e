/*
 * Answers an SMS code request with a return code, the mobile number, a user-facing error message
 * and the chosen SMS channel. The channel value decides what the client does before it sends
 * SmsLoginReq2.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "短信渠道返回", module = "帐号")
public class SMSChanelResp extends Resp {


	/**
	 * Defaults to 0, which counts as failure because only 1 means success.
	 */
	@VoProp(desc = "返回码,1代表成功，其它为失败", optional = false)
	private int retCode;

	@VoProp(desc = "手机号", optional = false)
	private String mobile;

	@VoProp(desc = "失败时，这里为错误信息，可以直接显示给用户看", optional = false)
	private String errMsg;


    /**
     * Unlike the fields, these channel values carry no VoProp annotation, and smsChanel defaults
     * to 0, which equals SmsChanel_Mob.
     */
    public static final int SmsChanel_Hx = 1;
    public static final int SmsChanel_Mob = 0;


	@VoProp(desc = "短信渠道,如果渠道为hx，短信已经下发了，客户端拿到短信验证码后直接SmsLoginReq2；如果收到mob，客户端需先调用MobSDK请求mob发送短信后再获取验证码后SmsLoginReq2", optional = false)
	private int smsChanel;

	public int getSmsChanel() {
		return smsChanel;
	}
	public void setSmsChanel(int smsChanel) {
		this.smsChanel = smsChanel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	


	
}
