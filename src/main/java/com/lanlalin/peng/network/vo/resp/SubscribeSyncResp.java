/*
 * Acknowledges a subscription sync with a single success flag.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "同步订阅消息的回复", module = "同步")
public class SubscribeSyncResp extends Resp{

	/**
	 * Java's default for boolean is false, matching defValue, so an instance on which setSuccess
	 * is never called reports failure.
	 */
	@VoProp(desc = "是否成功", defValue = "false")
	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	
}
