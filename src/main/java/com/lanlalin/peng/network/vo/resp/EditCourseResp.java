/*
 * Reports the outcome of editing a course post as an error code and, when it did not succeed, a
 * message. Success is 1 and every failure code below is negative, so an unset code of 0 matches
 * none of them.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "编辑历程帖子", module = "历程")
public class EditCourseResp extends Resp {

	@VoProp(desc = "错误码")
	private int errorCode;

	@VoProp(desc = "当不成功时，这里为错误提示信息")
	private String errorMsg;

	@VoProp(desc = "发布成功")
	public static final int ErrCode_Success = 1;
	@VoProp(desc = "未知错误")
	public static final int ErrCode_UNKNOWN = -9;
	@VoProp(desc = "存在敏感字")
	public static final int ErrCode_Content_Exception = -1;
	@VoProp(desc = "用户信息异常（用户已冻结）")
	public static final int ErrCode_USER_Exception = -2;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
