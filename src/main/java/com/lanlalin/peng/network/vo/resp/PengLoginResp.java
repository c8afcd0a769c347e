/*
 * Login reply: errCode tells whether the account and password were accepted, and the same object
 * carries the user's info, a gallery and the user's settings. The ErrCode_ constants above are the
 * values errCode is compared against.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 碰登录 回复
 */
@VoAnnotation(desc = "发表帖子评论结果", module = "帖子")
public class PengLoginResp extends Resp {
	/**0：成功*/
	public static final int ErrCode_Success = 0;
	
	/**1：账号或密码不对*/
	public static final int ErrCode_CheckError = 1;

	/**
	 * Defaults to 0, which equals ErrCode_Success, so a failed check is reported only if the
	 * sender explicitly sets ErrCode_CheckError.
	 */
	@VoProp(desc = "错误码，0:成功 1：帐号或密码不对")
	private int errCode;


	/**
	 * 用户信息
	 */
	@VoProp(desc = "用户信息")
	private UserInfo userInfo;

	@VoProp(desc = "画廊")
	private MainGallery gallery;

	@VoProp(desc = "用户设置信息")
	private UserSettingInfo userSetting;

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

	public MainGallery getGallery() {
		return gallery;
	}

	public void setGallery(MainGallery gallery) {
		this.gallery = gallery;
	}

	public UserSettingInfo getUserSetting() {
		return userSetting;
	}

	public void setUserSetting(UserSettingInfo userSetting) {
		this.userSetting = userSetting;
	}
	
	
}
