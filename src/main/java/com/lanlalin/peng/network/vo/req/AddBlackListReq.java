/*
 * Request to add a user to the blacklist or remove one from it, giving the operation code and the
 * target user's uid.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "加入黑名单", module = "用户")
public class AddBlackListReq extends Req {

	/**
	 * defValue "1" lives only in the annotation, so the Java field starts at 0 until it is set.
	 */
	@VoProp(defValue = "1", desc = "添加/取消黑名单 (1:加入; 2：取消)")
	private int opt;

	@VoProp(desc = "加入对象的uid")
	private int targetUid;

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	public int getTargetUid() {
		return targetUid;
	}

	public void setTargetUid(int targetUid) {
		this.targetUid = targetUid;
	}
}
