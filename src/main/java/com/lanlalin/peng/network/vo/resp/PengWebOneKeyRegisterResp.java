/*
 * Reply to a one-key web login: errCode picks one of the four ErrCode_ outcomes, userInfo carries
 * the account, and errMsg carries explanatory text only for the catch-all error.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 碰碰网一键登录结果
 */
@VoAnnotation(desc="碰碰网一键登录结果", module="帐号")
public class PengWebOneKeyRegisterResp extends Resp {

	/**
	 * Success is 0, which is also the int default, so an errCode that was never set reads as
	 * success.
	 */
	@VoProp(desc="错误码，0:成功 1：碰碰网暂停服务，请稍候再试 2:碰碰网帐号已经绑定，无需一键登录 3:其它异常")
	private int errCode;
	
	@VoProp(desc="成功")
	public static final int ErrCode_Success = 0;
	
	@VoProp(desc="碰碰网暂停服务，请稍候再试")
	public static final int ErrCode_PengWebNotOnService = 1;
	
	@VoProp(desc="碰碰网帐号已绑定，无需一键登录")
	public static final int ErrCode_PengAlreadyBind = 2;
	
	@VoProp(desc="碰碰网帐号已绑定，无需一键登录")
	public static final int ErrCode_OtherError = 3;
	
	@VoProp(desc="用户信息")
	private UserInfo userInfo;

	/**
	 * Per its description, read it only when errCode equals ErrCode_OtherError (3); for other
	 * codes it may be null.
	 */
	@VoProp(desc="错误提示 当errCode为3时，此字段有效")
	private String errMsg;
	
	
	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	
	
	
}
