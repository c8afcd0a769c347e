/*
 * Requests a page of discovery-channel topics from a boundary topic id, narrowed by an item type
 * and a client version number.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "请求发现频道的碰", module = "碰")
public class DiscoveryTopicPageReq extends Req {
	
	/**
	 * No direction field exists here, so the up and down cases in the descriptor are not expressed
	 * by any field of this class.
	 */
	@VoProp(desc = "碰边界值Tid,当向上拉时，边界值为客户端时间最大的碰的Tid；向下拉时，边界值为客户端时间最小的碰的Tid", defValue = "-1")
	private long fromTopicId;
	
	/**
	 * 类型（1:运营位置；2：帖子;3：历程）
	 */
	@VoProp(desc = "类型（1:运营位置；2：帖子;3：历程）")
	private int type;
	
	/**
	 * 版本（0:旧旧版;1：旧版 2:2015-11-16新版）
	 */
	@VoProp(desc = "版本（0:旧旧版;1：旧版 2:2015-11-16新版）")
	private int v;

	public long getFromTopicId() {
		return fromTopicId;
	}

	public void setFromTopicId(long fromTopicId) {
		this.fromTopicId = fromTopicId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}
}
