/*
 * Password-change result with a single retCode. Because an int field starts at 0, equal to
 * ErrCode_Error, a response never populated reads as failed.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 修改密码回应实体类
 */
@VoAnnotation(desc = "密码修改", module = "用户")
public class UpdatePassWordResp extends Resp {

	public static final int ErrCode_Success = 1;
	public static final int ErrCode_Error = 0;
	
	@VoProp(desc = "错误码，1:成功 0：错误")
	private int retCode;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
}
