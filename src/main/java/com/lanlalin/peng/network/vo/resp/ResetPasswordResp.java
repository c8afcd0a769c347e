/*
 * Reports a password reset result: a return code matched against the RetCode_ constants, the phone
 * number and the new password value.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "重置密码返回", module = "帐号")
public class ResetPasswordResp extends Resp {
	
	@VoProp(desc="重置密码失败,该手机号并未注册碰")
	public static final int RetCode_Fail = 0;
	
	@VoProp(desc="重置密码成功")
	public static final int RetCode_Success = 1;

	
	/**
	 * Defaults to 0, which equals RetCode_Fail, so a response reads as failed until
	 * setRetCode(RetCode_Success) is called.
	 */
	@VoProp(desc = "返回码，0失败(手机号并未注册碰) 1成功")
	private int retCode;
	
	@VoProp(desc = "手机号码")
	private String phone;
	
	@VoProp(desc = "新密码")
	private String pasw;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPasw() {
		return pasw;
	}

	public void setPasw(String pasw) {
		this.pasw = pasw;
	}
	
}
