/*
 * Carries the result code for deleting a post's comment, using the same values as the
 * comment-deletion response: 1 success, 0 failure, 2 data not found. An unset code stays 0 and so
 * reads as failure.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "删除评论", module = "帖子")
public class DelEvaluateResp extends Resp {

	@VoProp(desc = "返回码，1：成功，0：失败", defValue = "0")
	private int code;

	public static final int retCode_success = 1;
	public static final int retCode_fail = 0;
	public static final int retCode_data_not_found = 2;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
