/*
 * Carries the server's answer to a request for a WeChat prepay order: a result code, the payment
 * and sub-payment ids, the payment type, a user-facing error text and a ready-made pay request.
 * Callers check retCode against the retCode_ constants first, because platformErrorMsg only has
 * meaning for retCode_CrowdPlatformError and payReq only for retCode_Success. The getters and
 * setters only store and return fields, with no checks.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 微信预支付订单回复
 */
@VoAnnotation(desc = "微信预支付订单回复", module = "支付")
public class WxPrepareOrderResp extends Resp {

	@VoProp(desc = "商品编号", optional = false)
	private long paymentId;

	/**
	 * Compare this against the retCode_ constants below. 1 is the only success value; 0 and each
	 * negative value are separate failure reasons, so error handling should branch on each one.
	 */
	@VoProp(desc = "返回码 -2:失败，未填写收货人地址(需要回报的众筹必须要地址填写后才能支付) -1:众筹平台校验错误 0：失败（未知错误） 1：成功", optional = false)
	private int retCode;

	/**
	 * When paymentType is PaymentType_FunCrowdfunding (1), this holds the crowdfunding repay id
	 * rather than a second item number.
	 */
	@VoProp(desc = "商品子编号,当支付类型为娱乐众筹时，此处为众筹的repayId", optional = true)
	private long paymentSubId;

	@VoProp(desc = "支付类型 1-娱乐众筹 2-应援众筹(目前暂只支付众筹类型)")
	private int paymentType;

	@VoProp(desc = "当返回码为-1，众筹平台校验错误时，此串文字有效，可以展示给用户看。例如：众筹项目已过期，不能支付")
	private String platformErrorMsg;

	/**
	 * Use this only when retCode equals retCode_Success. Its properties are meant to be copied as
	 * they are into the SDK pay request, without being computed again.
	 */
	@VoProp(desc = "当返回码为成功时，此字段有效，这个就是微信SDK中的PayReq，把属性拷贝过去发请求即可，所有属性已经计算好")
	private WechatPay payReq;

	@VoProp(desc = "众筹平台校验错误，梦言那边检测不通过")
	public static final int retCode_CrowdPlatformError = -1;

	@VoProp(desc = "请求支付订单失败,未填写收货人地址")
	public static final int retCode_ReceiverInfoNotFound = -2;

	@VoProp(desc = "众筹平台帐号未绑定")
	public static final int retCode_WebUserNotFound = -3;

	@VoProp(desc = "请求支付订单失败,未知错误")
	public static final int retCode_UnKownError = 0;

	@VoProp(desc = "请求支付订单成功")
	public static final int retCode_Success = 1;

	@VoProp(desc = "支付类型-娱乐众筹")
	public static final int PaymentType_FunCrowdfunding = 1;

	@VoProp(desc = "支付类型-应援众筹")
	public static final int PaymentType_FanCrowdfunding = 2;

	public long getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(long paymentId) {
		this.paymentId = paymentId;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public String getPlatformErrorMsg() {
		return platformErrorMsg;
	}

	public void setPlatformErrorMsg(String platformErrorMsg) {
		this.platformErrorMsg = platformErrorMsg;
	}

	public WechatPay getPayReq() {
		return payReq;
	}

	public void setPayReq(WechatPay payReq) {
		this.payReq = payReq;
	}

	public long getPaymentSubId() {
		return paymentSubId;
	}

	public void setPaymentSubId(long paymentSubId) {
		this.paymentSubId = paymentSubId;
	}

}
