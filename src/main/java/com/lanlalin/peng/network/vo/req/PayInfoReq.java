/*
 * Crowdfunding payment info request identified by peng user id, phone number, crowdfunding type
 * and payment number.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹支付信息", module = "众筹")
public class PayInfoReq extends Req {

	@VoProp(desc = "碰用户id")
	private int pengId;
	
	@VoProp(desc = "碰用户手机号")
	private String mobile;
	
	/**
	 * 1 is entertainment and 2 is fan-support crowdfunding. The annotation's default of 1 is not a
	 * field initializer, so an instance that is never set holds 0.
	 */
	@VoProp(defValue = "1", desc = "众筹类型(1.娱乐众筹 2.粉丝应援众筹)")
	private int chipsType;

	/**
	 * Payment number is kept as a long, unlike the int pengId.
	 */
	@VoProp(desc = "支付编号")
	private long payId;
	
	
	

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

	public int getChipsType() {
		return chipsType;
	}

	
	public void setChipsType(int chipsType) {
		this.chipsType = chipsType;
	}

	
	public long getPayId() {
		return payId;
	}

	
	public void setPayId(long payId) {
		this.payId = payId;
	}
	
	
	
}
