/*
 * Request body that picks a topic by its long id so that topic's comment list can be fetched; the
 * base Req fields go along unchanged.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for the comments of a topic.
 */
@VoAnnotation(desc = "获取帖子评论列表", module = "帖子")
public class FetchTopicEvalListReq extends Req {

	@VoProp(desc = "帖子id")
	private long topicId;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

}
