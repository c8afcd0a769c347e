/*
 * Carries what a client sends to log in with an SMS code: operating system, device token, channel,
 * mobile number and the code itself. Each field is a plain property that stores and returns its
 * value unchanged. The VoProp marks say which fields are required, and the class is a Req tagged
 * for the account module.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(module = "帐号", desc = "短信登录请求")
public class SMSLoginReq extends Req {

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
	 * These are the values the deviceOS field is meant to hold, but setDeviceOS does no check, so
	 * any string is stored as given.
	 */
	public static final String DeviceOS_Android = "Android";

	public static final String DeviceOS_IOS = "IOS";

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The verification code is kept as a String, so leading zeros such as "0123" survive
	 * unchanged.
	 */
	public String getRegCode() {
		return regCode;
	}

	public void setRegCode(String regCode) {
		this.regCode = regCode;
	}
}
