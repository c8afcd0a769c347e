/*
 * Carries a list of users offered as possibly interesting, plus a return code whose allowed values
 * are the three RetCode constants; the getters and setters are the only behavior.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 可能感兴趣的用户
 * 
 */
@VoAnnotation(desc = "可能感兴趣的用户列表", module = "关注")
public class InterestUserListResp extends Resp {
	@VoProp(desc = "失败")
	public final static int RetCode_Fail = 0;

	@VoProp(desc = "成功")
	public final static int RetCode_Success = 1;

	@VoProp(desc = " 成功 没有数据")
	public final static int RetCode_No_Data = 2;

	/**
	 * The codes 0, 1 and 2 match RetCode_Fail, RetCode_Success and RetCode_No_Data, where 2
	 * signals a successful call with no users to return.
	 */
	@VoProp(desc = "返回code (1成功 2成功没有数据 0失败)")
	private int retCode;

	@VoProp(desc = "用户信息列表", subItemType = "UserInfo")
	private List<UserInfo> infos;

	public List<UserInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<UserInfo> infos) {
		this.infos = infos;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

}
