/*
 * Holds one string, the scanned QR code text, which is submitted to log in on the website; the
 * getter and setter keep it unchanged.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 提交二维码描述数据，用于碰碰网站登录
 * 
 */
@VoAnnotation(module = "登录", desc = "提交二维码描述数据，用于碰碰网站登录")
public class SubmitQrCodeReq extends Req {
	@VoProp(desc = "二维码内容")
	private String qrText;

	public String getQrText() {
		return qrText;
	}

	public void setQrText(String qrText) {
		this.qrText = qrText;
	}

}
