/*
 * Request for pengpeng website user info, keyed by the numeric peng user id and the phone number;
 * neither annotation marks them non-optional.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "碰碰网用户信息", module = "帐号")
public class PengWebUserInfoReq extends Req {
	
	/**
	 * Starts at 0 when never set.
	 */
	@VoProp(desc = "碰用户Id")
	private int pengId;
	
	@VoProp(desc = "手机")
	private String mobile;

	public int getPengId() {
		return pengId;
	}

	public void setPengId(int pengId) {
		this.pengId = pengId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
