/*
 * Holds Alipay order parameters received in a response and turns them into the order string
 * through toAliPayReqString. Each field becomes one key="value" pair, joined with &. Only the
 * signature is URL-encoded, as UTF-8; every other value is inserted as it stands.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付订单参数，由服务端算好并签名，客户端拼成订单串交给支付宝SDK。
 */
@VoAnnotation(desc = "支付宝支付订单参数", module = "支付")
public class AliPay extends Resp {

	@VoProp(desc = "合作者身份id")
	private String partner;

	@VoProp(desc = "卖家支付宝账号")
	private String sellerId;

	@VoProp(desc = "商户订单号")
	private String outTradeNo;

	@VoProp(desc = "商品名称")
	private String subject;

	@VoProp(desc = "商品详情")
	private String body;

	@VoProp(desc = "总金额(元)")
	private String totalFee;

	@VoProp(desc = "服务器异步通知地址")
	private String notifyUrl;

	@VoProp(desc = "接口名称(mobile.securitypay.pay)")
	private String service;

	@VoProp(desc = "支付类型(1)")
	private String paymentType;

	@VoProp(desc = "参数编码(utf-8)")
	private String inputCharset;

	@VoProp(desc = "签名(未做URL编码)")
	private String sign;

	@VoProp(desc = "签名方式(RSA)")
	private String signType;

	/**
	 * 拼成支付宝SDK PayTask.pay 需要的订单串，签名做URL编码。
	 */
	public String toAliPayReqString() {
		String encodedSign;
		try {
			// Only sign is encoded, because a base64 RSA signature can contain +, / and =, which
			// would clash with query-string syntax. A null sign makes URLEncoder throw
			// NullPointerException.
			encodedSign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by the platform, so this branch is not expected to run; it
			// rethrows unchecked so callers need no catch.
			throw new IllegalStateException(e);
		}
		// Keys follow the field order, and a null field appears as the text null inside its
		// quotes.
		return "partner=\"" + partner + "\""
				+ "&seller_id=\"" + sellerId + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + totalFee + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"" + service + "\""
				+ "&payment_type=\"" + paymentType + "\""
				+ "&_input_charset=\"" + inputCharset + "\""
				+ "&sign=\"" + encodedSign + "\""
				+ "&sign_type=\"" + signType + "\"";
	}
}
