/*
 * Returns a topic's comments as TopicevaluateItem entries with an error code: 1 for success, 0 for
 * success without data, and -1 for both failure and a missing topic.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "帖子详细列表", module = "帖子")
public class TopicEvalListResp extends Resp{
	/**
	 * Left unset, the field is 0, which matches ErrorCode__Success_no_data rather than the
	 * defValue of -1.
	 */
	@VoProp(desc = "返回码，1：成功，-1：失败", defValue = "-1")
	private int errorCode;
	
	@VoProp(desc = "评论列表", subItemType = "TopicevaluateItem")
	private List<TopicevaluateItem> evals;
	
	public static final int ErrorCode_Fail = -1;
	
	public static final int ErrorCode__Success_no_data = 0;
	
	public static final int ErrCode_Success = 1;
	
	public static final int ErrorCode_Topic_is_not_exist = -1;
	
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<TopicevaluateItem> getEvals() {
		return evals;
	}

	public void setEvals(List<TopicevaluateItem> evals) {
		this.evals = evals;
	}
}
