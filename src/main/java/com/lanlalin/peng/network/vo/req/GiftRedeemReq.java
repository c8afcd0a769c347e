/*
 * Request body for redeeming a gift. gid names the gift, and name, mobile and address say who
 * receives it and where it is shipped.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Redeems a gift and gives the delivery address.
 */
@VoAnnotation(desc = "礼品兑换", module = "礼品")
public class GiftRedeemReq extends Req {

	@VoProp(desc = "收货人")
	private String name;

	@VoProp(desc = "手机号")
	private String mobile;

	@VoProp(desc = "收货地址")
	private String address;

	/**
	 * A long, the same type as the gid of GiftItem, while most other requests in this package use
	 * int ids.
	 */
	@VoProp(desc = "礼品id")
	private long gid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getGid() {
		return gid;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

}
