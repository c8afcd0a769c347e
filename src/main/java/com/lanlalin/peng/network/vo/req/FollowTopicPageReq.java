/*
 * Requests a page of follow-channel topics and carries only the boundary topic id. Page size and
 * direction are not sent as fields.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "请求关注频道的碰", module = "碰")
public class FollowTopicPageReq extends Req{
	
	@VoProp(desc = "碰边界值Tid,当向上拉时，边界值为客户端时间最大的碰的Tid；向下拉时，边界值为客户端时间最小的碰的Tid", defValue = "-1")
	private long fromTopicId;

	public long getFromTopicId() {
		return fromTopicId;
	}

	public void setFromTopicId(long fromTopicId) {
		this.fromTopicId = fromTopicId;
	}

}
