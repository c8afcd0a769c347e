/*
 * Sync request for a pengpeng website user, carrying the phone number and the peng user id.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 碰碰网同步请求
 */
@VoAnnotation(desc = "碰碰网用户同步", module = "帐号")
public class PengWebSyncReq extends Req {
	

	@VoProp(desc = "手机")
	private String mobile;

	/**
	 * Held as a String here, while the other peng web requests in this package carry pengId as an
	 * int.
	 */
	@VoProp(desc = "碰用户Id")
	private String pengId;

	public String getPengId() {
		return pengId;
	}

	public void setPengId(String pengId) {
		this.pengId = pengId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}



}
