/*
 * Reports the outcome of an account registration: an error code compared against the ErrorCode_
 * constants, plus the new account and the phone number that was used.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "帐号注册结果", module = "帐号")
public class RegisterResult extends Resp{
	
	
	
	@VoProp(desc = "成功")
	public static final int  ErrorCode_Success = 0;

	@VoProp(desc = "失败")
	public static final int  ErrorCode_Fail = -1;

	/**
	 * Kept apart from the generic ErrorCode_Fail, which lets the client tell an already-registered
	 * mobile number from other failures.
	 */
	@VoProp(desc = "手册号已经注册")
	public static final int  ErrorCode_Mobile_Aready_Register = -2;


	@VoProp(desc = "返回码", defValue = "-1")
	private int errorCode;
	
	@VoProp(desc = "新注册的帐号")
	private String account;
	
	@VoProp(desc = "手机号")
	private String phone;	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	

}
