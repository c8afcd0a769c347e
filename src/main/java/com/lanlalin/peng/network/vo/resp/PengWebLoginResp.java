/*
 * Reply to a web-account login: rtnCode reports the outcome against the rtnCode_ constants, and
 * userInfo carries the user.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 碰碰网登陆
 */
@VoAnnotation(desc="碰碰网登陆", module="用户")
public class PengWebLoginResp extends Resp {

	@VoProp(desc="返回码，0：失败; 1:成功; 2：帐号或密码不对")
	private int rtnCode;
	
	@VoProp(desc="用户信息")
	private UserInfo userInfo;

	/**
	 * Outcome codes for rtnCode: 0 general failure, 1 success, 2 wrong account or password; an
	 * unset rtnCode reads as 0, the failure code.
	 */
	public static final int rtnCode_Error = 0;
	public static final int rtnCode_Success = 1;
	public static final int rtnCode_password_or_account_error = 2;
	
	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
