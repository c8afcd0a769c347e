/*
 * Carries the same SMS-code login fields as SMSLoginReq, plus an int that chooses which SMS sender
 * issued the code. All six fields are plain properties with no validation. The two SmsChanel
 * constants give the sender codes and the two DeviceOS constants give the operating-system
 * strings.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(module = "帐号", desc = "短信登录请求")
public class SMSLoginReq2 extends Req {

	/** reqData */
	@VoProp(desc = "客户端操作系统，Android/IOS", optional = false)
	private String deviceOS;

	@VoProp(desc = "客户端设置唯一标识号", optional = true)
	private String deviceToken;

	@VoProp(desc = "客户端渠道号", optional = true)
	private String chanel;
	
	@VoProp(desc = "手机号",optional = false)
	private String mobile;
	
	@VoProp(desc = "手机验证码",optional = false)
	private String regCode;
	
	/**
	 * Unlike the other fields, this one has no optional attribute. As an int it starts at 0, which
	 * equals SmsChanel_Mob, so a request whose setter is never called selects sender code 0.
	 */
	@VoProp(desc = "sms发送方，0:mob 1:华兴")
	private int smsChanel;
	/**
	 * These are the codes for smsChanel, but setSmsChanel accepts any int, not only these two.
	 */
	public static final int SmsChanel_Mob = 0;
	public static final int SmsChanel_Hx = 1;
	
	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getDeviceOS() {
		return deviceOS;
	}

	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}

	public String getChanel() {
		return chanel;
	}

	public void setChanel(String chanel) {
		this.chanel = chanel;
	}
	public static final String DeviceOS_Android = "Android";

	public static final String DeviceOS_IOS = "IOS";

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRegCode() {
		return regCode;
	}

	public void setRegCode(String regCode) {
		this.regCode = regCode;
	}

	public int getSmsChanel() {
		return smsChanel;
	}

	public void setSmsChanel(int smsChanel) {
		this.smsChanel = smsChanel;
	}
	
}
