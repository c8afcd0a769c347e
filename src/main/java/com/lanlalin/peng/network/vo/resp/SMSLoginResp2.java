/*
 * Carries the same SMS login result as SMSLoginResp, with identical fields, constants and initial
 * values. The two classes do not share code, so a change made to one is not carried over to the
 * other.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "短信登录返回", module = "帐号")
public class SMSLoginResp2 extends Resp{
	
	@VoProp(desc = "成功")
	public static final int RetCode_Success = 1;

	@VoProp(desc = "验证码错误")
	public static final int RetCode_ValidCode = 0;

	@VoProp(desc = "未知系统错误")
	public static final int RetCode_Fail = -1;
	
	/**
	 * The default of 0 matches RetCode_ValidCode, not RetCode_Fail, so always set this code
	 * explicitly, including on system errors.
	 */
	@VoProp(desc="错误码，-1:未知系统错误 0:验证码错误 1：成功")	
	private int rtnCode;
	
	@VoProp(desc="用户信息")	
	private UserInfo userInfo;

	@VoProp(desc="用户设置信息")	
	private UserSettingInfo userSetting;

	/**
	 * Explicitly set to 0 (false), so only a login that registered the account first needs to
	 * change it to 1.
	 */
	@VoProp(desc="是否为做了一次自动注册,0:false 1:true，当帐号不存在时先自动做一次注册再进行登录操作")
	private int autoRegister = 0;


	@VoProp(desc="mod短信验证返回的信息，错误时可用作界面提示", optional = true)
	private String smsCheckResult;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserSettingInfo getUserSetting() {
		return userSetting;
	}

	public void setUserSetting(UserSettingInfo userSetting) {
		this.userSetting = userSetting;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public int getAutoRegister() {
		return autoRegister;
	}

	public void setAutoRegister(int autoRegister) {
		this.autoRegister = autoRegister;
	}

	public String getSmsCheckResult() {
		return smsCheckResult;
	}

	public void setSmsCheckResult(String smsCheckResult) {
		this.smsCheckResult = smsCheckResult;
	}
	
	
	

}
