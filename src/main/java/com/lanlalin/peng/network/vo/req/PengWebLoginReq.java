/*
 * Login request for the pengpeng website account, sent with the site login id and password plus
 * the user's phone number and peng id.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "碰碰网用户登录", module = "帐号")
public class PengWebLoginReq extends Req {
	/**
	 * Accepts a member nickname, an email or a phone number.
	 */
	@VoProp(desc = "用户网站账号（会员呢称/邮箱/手机号码）")
	private String loginId;
	@VoProp(desc = "用户网站密码")
	private String password;
	/**
	 * The annotation says this field and pengId are passed automatically rather than entered by
	 * the user.
	 */
	@VoProp(desc = "手机号码 (不用输，自动传递)")
	private String mobile;
	@VoProp(desc = "碰ID值(不用输，自动传递)")
	private int pengId;
	
	
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getPengId() {
		return pengId;
	}
	public void setPengId(int pengId) {
		this.pengId = pengId;
	}
}
