/*
 * Reply to a web-account registration, reduced to a single rtnCode compared against the
 * ResultCode_ constants.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 碰碰网注册回复
 */
public class PengWebRegisteResp extends Resp {

	@VoProp(desc = "返回码 (1:成功;0:失败)")
	private int rtnCode;

	public static final int ResultCode_Success = 1;
	
	public static final int ResultCode_Fail = 0;
	/**
	 * A third outcome, 2, beyond the success and failure named in rtnCode's description.
	 */
	public static final int ResultCode_is_exist = 2;

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

}
