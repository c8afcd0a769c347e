/*
 * Holds a single status code for a delete operation, which callers check against four constants: 1
 * success, 0 system failure, -1 frozen user, and -2 missing or frozen item.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "操作状态返回", module = "结果")
public class DelTopicResp extends Resp {

	@VoProp(desc = "返回code (1:成功 0:失败，系统异常 -1:失败,用户已冻结 -2:失败,碰不存在或已被冻结)")
	private int retCode;

	@VoProp(desc = "失败,系统异常")
	public final static int RetCode_Fail = 0;

	@VoProp(desc = "成功")
	public final static int RetCode_Success = 1;

	@VoProp(desc = "失败,用户已冻结")
	public final static int RetCode_User_Forbid = -1;

	@VoProp(desc = "失败,碰不存在或已被冻结")
	public final static int RetCode_Topic_Not_Existed = -2;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

}
