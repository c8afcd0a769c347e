/*
 * Returns the result of posting a comment on a post: the new comment id, the post id, the floor it
 * landed on, the floor it quotes, and an error code. Unlike the other responses here, success is 0
 * and failure is -1.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "发表帖子评论结果", module = "帖子")
public class EvaluateTopicResp extends Resp {
	@VoProp(desc = "评论id")
	private long tid;
	@VoProp(desc = "帖子id")
	private long topicId;
	/**
	 * Both floor fields start at -1, so a response that was never filled in shows no floor and no
	 * quote.
	 */
	@VoProp(desc = "所在楼层")
	private int floor = -1;
	@VoProp(desc = "评论引用楼层(默认:不引用 -1)")
	private int focusFloor = -1;
	/**
	 * Initialised to ErrorCode_Fail so that a response left unset reads as a failure; Java's
	 * default of 0 would otherwise equal ErrCode_Success.
	 */
	@VoProp(defValue = "-1", desc = "返回码，0：成功，-1：失败")
	private int errorCode = -1;

	public static final int ErrCode_Success = 0;

	public static final int ErrorCode_Fail = -1;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getFocusFloor() {
		return focusFloor;
	}

	public void setFocusFloor(int focusFloor) {
		this.focusFloor = focusFloor;
	}
}
