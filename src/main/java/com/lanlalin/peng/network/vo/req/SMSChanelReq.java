package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks which SMS channel sends the verification code to a mobile.
 */
@VoAnnotation(desc = "获取短信通道", module = "帐号")
public class SMSChanelReq extends Req {

	/**
	 * Only the mobile is sent besides the fields inherited from Req.
	 */
	@VoProp(desc = "手机号")
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
