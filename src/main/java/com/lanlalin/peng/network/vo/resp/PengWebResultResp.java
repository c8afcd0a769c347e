/*
 * Generic result of a web-side request: errcode and errmsg report the outcome, and userInfo
 * returns the user together with binding details.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * web请求结果
 */
@VoAnnotation(desc="web请求结果", module="众筹")
public class PengWebResultResp extends Resp {
	/**
	 * Starts at 0, success per its description, so the sender only needs to set it on failure;
	 * negative values mark service-side faults.
	 */
	@VoProp(desc="返回码（0:成功；1:失败;-1:服务异常；-2:web服务异常）")
	private int errcode = 0;
	
	/**
	 * Initialised so the getter returns a non-null string even when no message was set.
	 */
	@VoProp(desc="错误描述")
	private String errmsg ="";
	
	@VoProp(desc="用户信息，含碰碰网帐号绑定信息")
	private UserInfo userInfo;

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	

}
