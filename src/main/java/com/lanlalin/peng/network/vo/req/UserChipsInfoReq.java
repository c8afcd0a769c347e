/*
 * Identifies a user for the "my crowdfunding" view in two ways, by user id and by mobile number.
 * The two values are separate properties, and nothing here checks that they refer to the same
 * user.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(module = "众筹", desc = "我的众筹")
public class UserChipsInfoReq extends Req {
	@VoProp(desc = "碰用户id")
	private long pengId;
	@VoProp(desc = "碰用户id")
	private String mobile;

	public long getPengId() {
		return pengId;
	}

	public void setPengId(long pengId) {
		this.pengId = pengId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
