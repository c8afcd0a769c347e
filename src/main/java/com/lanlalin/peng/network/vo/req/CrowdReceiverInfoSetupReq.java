/*
 * Request that sets the shipping receiver for the user's crowdfunding rewards: name, mobile
 * number, region, detailed address and a note, all held as plain strings.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 设置众筹收货人信息
 */
@VoAnnotation(desc = "设置众筹收货人信息", module = "众筹")
public class CrowdReceiverInfoSetupReq extends Req {

	@VoProp(desc = "收货人姓名")
	private String receiverName;

	/**
	 * A String keeps leading zeros and any plus sign that a number type would drop.
	 */
	@VoProp(desc = "收货人手机")
	private String receiverMobile;

	/**
	 * The region and the street-level detail go as two separate fields, not as one address line.
	 */
	@VoProp(desc = "所在区域")
	private String receiverRegion;

	@VoProp(desc = "详细地址")
	private String receiverPlaceDetail;

	/**
	 * Free-form note. No field here is marked optional, and the optional flag defaults to false,
	 * so each one is declared required.
	 */
	@VoProp(desc = "备注信息")
	private String receiverMemo;

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverRegion() {
		return receiverRegion;
	}

	public void setReceiverRegion(String receiverRegion) {
		this.receiverRegion = receiverRegion;
	}

	public String getReceiverPlaceDetail() {
		return receiverPlaceDetail;
	}

	public void setReceiverPlaceDetail(String receiverPlaceDetail) {
		this.receiverPlaceDetail = receiverPlaceDetail;
	}

	public String getReceiverMemo() {
		return receiverMemo;
	}

	public void setReceiverMemo(String receiverMemo) {
		this.receiverMemo = receiverMemo;
	}
}
