/*
 * Request for the advertising slot list, with one int that picks the list format version.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "请求广告位列表", module = "碰")
public class AdvertiseListReq extends Req {

	/**
	 * Codes 0, 1 and 2 pick the version, and an unset field stays 0.
	 */
	@VoProp(desc = "类型（0:旧版;1：新版 2:2015-11-16新版）")
	private int v;

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}
}
