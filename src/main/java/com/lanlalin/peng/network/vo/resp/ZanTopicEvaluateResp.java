/*
 * Reports the result of liking or unliking a comment on a post: which topic and floor were acted
 * on, the action taken, and a result code. resultCode has a defValue of -1 and is compared with
 * the constants declared below. The getters for those constants return the same values.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "帖子评论点赞结果", module = "帖子")
public class ZanTopicEvaluateResp extends Resp {
	@VoProp(desc = "帖子id")
	private long topicId;

	@VoProp(desc = "楼层id")
	private int floor;

	@VoProp(defValue = "-1", desc = "返回码，0：" + "成功，-1：失败")
	private int resultCode;

	/**
	 * 0 marks the iOS mode, 1 a like and 2 an unlike. The field is required.
	 */
	@VoProp(desc = "操作类型（0:ios的模式 1：帖子点赞 2：帖子消赞）", optional = false)
	private int action;

	public static final int ErrCode_Success = 0;
	public static final int ErrorCode_Fail = -1;
	public static final int ErrCode_CheckError = 1;

	/**
	 * Values 2 to 6 give more specific outcomes than ErrorCode_Fail. They are named for a missing
	 * topic, a missing evaluation floor, a system error, and the zaned and not-zaned states.
	 */
	public static final int result_topic_not_existed = 2;
	public static final int result_eval_floor_not_existed = 3;
	public static final int result_sys_error = 4;
	public static final int result_zaned = 5;
	public static final int result_not_zaned = 6;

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

	public static int getErrcodeSuccess() {
		return ErrCode_Success;
	}

	public int getErrorCode_Fail() {
		return ErrorCode_Fail;
	}

	public static int getErrcodeCheckerror() {
		return ErrCode_CheckError;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}
}
