/*
 * Reply to a passport login: rtnCode tells how the attempt ended, to be compared against the
 * RetCode_ constants, while userInfo and userSetting carry the account and its settings.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 通行证登录
 */
@VoAnnotation(desc = "通行证登录返回", module = "帐号")
public class PassportLoginResp extends Resp {
	@VoProp(desc = "成功")
	public static final int RetCode_Success = 1;
	
	@VoProp(desc = "帐号尚未注册不能登录")
	public static final int RetCode_MobileNotRegister = -1;
	
	@VoProp(desc = "通行证错误或已过期")
	public static final int RetCode_PassportError = 0;
	
	@VoProp(desc = "未知系统错误")
	public static final int RetCode_Fail = -2;
	/**
	 * 用户信息
	 */
	@VoProp(desc = "用户信息")
	private UserInfo userInfo;

	@VoProp(desc = "用户设置信息")
	private UserSettingInfo userSetting;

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

	/**
	 * An unset value reads as the int default 0, the same value as RetCode_PassportError, so a
	 * reply whose code was never set looks like a passport error rather than a success.
	 */
	@VoProp(desc = "错误码，-2:未知系统错误 -1:帐号尚未注册不能登录 0:通行证错误或已过期 1:成功")
	private int rtnCode;

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

}
