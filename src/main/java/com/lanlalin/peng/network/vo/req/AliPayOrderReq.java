/*
 * Request for an Alipay order to pay toward crowdfunding. It carries the client OS, the
 * crowdfunding id, the payment type code, the amount and an optional sub id.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "支付宝支持订单信息请求", module = "支付")
public class AliPayOrderReq extends Req {

	/**
	 * Allowed values for deviceOS, which is optional and may stay null.
	 */
	@VoProp(desc = "设备类型-Android")
	public static final String DeviceOS_Android = "Android";

	@VoProp(desc = "设备类型-IOS")
	public static final String DeviceOS_IOS = "IOS";

	/**
	 * Codes for paymentType: 1 for entertainment crowdfunding, 2 for fan-support crowdfunding.
	 */
	@VoProp(desc = "支付类型-娱乐众筹")
	public static final int PaymentType_FunCrowdfunding = 1;

	@VoProp(desc = "支付类型-应援众筹")
	public static final int PaymentType_FanCrowdfunding = 2;

	@VoProp(desc = "客户端操作系统: Android/IOS", optional = true)
	private String deviceOS;

	@VoProp(desc = "商品编号,当支付类型为众筹时，此处为众筹id", optional = false)
	private long paymentId;

	@VoProp(desc = "支付类型 1-娱乐众筹 2-应援众筹(目前暂只支付众筹类型)")
	private int paymentType;

	/**
	 * The amount is in fen, the smallest yuan unit, so 12.50 yuan is sent as 1250.
	 */
	@VoProp(desc = "欲支付的金钱,人民币‘分’为单")
	private long money;

	/**
	 * This applies to type 1, where it carries the repayId; it is optional and stays 0 when unset.
	 */
	@VoProp(desc = "商品子编号,当支付类型为娱乐众筹时，此处为众筹的repayId", optional = true)
	private long paymentSubId;

	public String getDeviceOS() {
		return deviceOS;
	}

	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}

	public long getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(long paymentId) {
		this.paymentId = paymentId;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public long getPaymentSubId() {
		return paymentSubId;
	}

	public void setPaymentSubId(long paymentSubId) {
		this.paymentSubId = paymentSubId;
	}
}
