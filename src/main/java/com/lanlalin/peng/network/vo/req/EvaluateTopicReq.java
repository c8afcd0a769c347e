/*
 * Carries a comment to be posted on a topic: the topic id, an optional quoted floor and the
 * message text.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "发表评论", module = "帖子")
public class EvaluateTopicReq extends Req {

	/**
	 * topicId and msg are flagged escape = true and attachFloor is not, although all three are
	 * marked non-optional.
	 */
	@VoProp(desc = "帖子id", optional = false, escape = true)
	private long topicId;

	/**
	 * Set this to -1 to quote nothing; otherwise it holds the id of the comment being quoted.
	 */
	@VoProp(desc = "评论引用楼层(评论id 默认:不引用 -1)  ", optional = false)
	private int attachFloor;

	@VoProp(desc = "评论内容", escape = true, optional = false)
	private String msg;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public int getAttachFloor() {
		return attachFloor;
	}

	public void setAttachFloor(int attachFloor) {
		this.attachFloor = attachFloor;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
