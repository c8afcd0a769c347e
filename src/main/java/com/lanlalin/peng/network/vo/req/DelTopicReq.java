/*
 * Request body naming the topic to delete by its long id, topicId; the inherited Req fields carry
 * the caller's uid and session.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Deletes one of the user's own topics.
 */
@VoAnnotation(desc = "删除帖子", module = "帖子")
public class DelTopicReq extends Req {

	@VoProp(desc = "帖子id")
	private long topicId;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

}
