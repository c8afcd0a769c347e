/*
 * Passport login request carrying the phone number, the passport and a device token, and all three
 * are marked non-optional in their annotations.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "通行证登录请求", module = "帐号")
public class PassportLoginReq extends Req {

	@VoProp(desc = "手机号", optional = false)
	private String mobile;
	@VoProp(desc = "通行证", optional = false)
	private String passport;
	/**
	 * Identifies the client device, so a login from a different client can be told apart from one
	 * on the same client.
	 */
	@VoProp(desc = "客户端设置唯一标识号，用于辨认是否切换了客户端登录", optional = false)
	private String deviceToken;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

}
