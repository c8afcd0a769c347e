/*
 * Holds the single int return code of an account-relation call, meant to be compared with the
 * three ResultCode constants below.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 结果
 *
 */
public class AccountRelationResult extends Resp {

	/** 失败*/
	public final static int ResultCode_Fail = 0;
	/** 成功*/
	public final static int ResultCode_Success = 1;
	/** 已存在*/
	public final static int ResultCode_is_exist = 2;
	
	/** 返回码*/
	@VoProp(desc="返回码 (1:成功;0:失败)")
	private int rtnCode;

	/**
	 * Returns whatever int was last set, since the setter stores any value unchecked; the default
	 * is 0, which equals ResultCode_Fail.
	 */
	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}
}
