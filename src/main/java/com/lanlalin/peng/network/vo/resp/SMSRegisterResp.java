/*
 * Carries the server's answer to an SMS-code registration: a result code plus the new user's
 * profile and settings, with the three RetCode constants giving the values rtnCode takes. The
 * fields are exposed only through getters and setters, and the annotations on the class and on
 * each field describe the properties.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "发表帖子评论结果", module = "帖子")
public class SMSRegisterResp extends Resp {
	// 错误码
	@VoProp(desc = "错误码，-1:已经注册过了，不能重复注册 0:验证码错误 1:成功")
	private int rtnCode;
	// 用户信息
	@VoProp(desc = "用户信息")
	private UserInfo userInfo;
	// 用户设置信息
	@VoProp(desc = "用户设置信息")
	private UserSettingInfo userSetting;
	@VoProp(desc = "已经注册过了，不能重复注册")
	public static final int RetCode_AlreadyRegister = -1;
	@VoProp(desc = "验证码错误")
	public static final int RetCode_VaildCode = 0;
	@VoProp(desc = "成功")
	public static final int RetCode_Success = 1;
	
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

}
