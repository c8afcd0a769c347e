/*
 * Seven String fields hold the payment values exactly as the server sent them. Nothing here
 * builds, checks or changes them, and the signature stays valid only if they are passed on
 * untouched.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 微信支付请求参数，字段与微信SDK的PayReq一一对应，由服务端算好。
 */
@VoAnnotation(desc = "微信支付请求(对应微信SDK的PayReq)", module = "支付")
public class WechatPay extends Resp {

	@VoProp(desc = "应用id")
	private String appId;

	@VoProp(desc = "商户号")
	private String partnerId;

	@VoProp(desc = "预支付交易会话id")
	private String prepayId;

	/**
	 * packageValue stands for the SDK's package field, because package is a reserved word in Java
	 * and cannot be a field name.
	 */
	@VoProp(desc = "扩展字段(Sign=WXPay)")
	private String packageValue;

	@VoProp(desc = "随机字符串")
	private String nonceStr;

	/**
	 * A String, not a long, so the digits reach the SDK in exactly the form that was signed.
	 */
	@VoProp(desc = "时间戳")
	private String timeStamp;

	@VoProp(desc = "签名")
	private String sign;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
