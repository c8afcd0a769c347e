/*
 * Carries the result code for deleting a comment. The constants give 1 for success, 0 for failure
 * and 2 for data not found. A new instance reads as failure, because the int field starts at 0.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "删除评论", module = "评论")
public class DelCommentResp extends Resp {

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
