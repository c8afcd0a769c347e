/*
 * Carries what a client sends to register with an SMS code: operating system, device token,
 * channel, mobile number and the code. It has the same fields and constants as SMSLoginReq but is
 * tagged as a registration request. Every property is stored and returned as given, without
 * checks.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(module = "帐号", desc = "短信注册请求")
public class SMSRegisterReq extends Req {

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
	
	/**
	 * These are the values the deviceOS field is meant to hold; setDeviceOS accepts any string,
	 * including ones other than these two.
	 */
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
}
