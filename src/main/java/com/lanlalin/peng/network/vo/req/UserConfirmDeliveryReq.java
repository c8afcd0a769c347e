/*
 * Confirms that a user has received the goods for one crowdfunding campaign. The user is named by
 * user id and mobile number, and the campaign by its id.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(module = "众筹", desc = "用户确认收货")
public class UserConfirmDeliveryReq extends Req {

	/**
	 * The id is an int here, so ids above 2147483647 cannot be stored, whereas the other
	 * crowdfunding requests keep pengId as a long.
	 */
	@VoProp(desc = "碰用户id")
	private int pengId;

	@VoProp(desc = "碰用户手机号")
	private String mobile;

	@VoProp(desc = "众筹id")
	private long chipsId;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getPengId() {
		return pengId;
	}

	public void setPengId(int pengId) {
		this.pengId = pengId;
	}

	public long getChipsId() {
		return chipsId;
	}

	public void setChipsId(long chipsId) {
		this.chipsId = chipsId;
	}

}
