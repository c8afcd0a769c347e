/*
 * Paged counterpart of TopicEvalListResp, with the same fields and the same code values: 1 for
 * success, 0 for no data, and -1 for failure or a missing topic.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "帖子详细列表（分页）", module = "帖子")
public class TopicEvalPageResp extends Resp{
	/**
	 * Without setErrorCode the field holds Java's default 0, which means success without data
	 * here, not the annotated -1.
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
