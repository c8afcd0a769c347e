/*
 * Response to a user search that echoes the keyword and returns the matching UserInfo entries with
 * a result code. It declares no constants for its codes, so callers compare resultCode against the
 * values given in the field's description.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "版本检测结果，是否要进行强制更新、非强制更新，以及一些初始化的配置信息", module = "登录")
public class SearchUserResp extends Resp {
	// 关键字
	@VoProp(desc = "关键字", defValue = "")
	private String keyword;
	// 内容
	@VoProp(desc = "内容", defValue = "", subItemType = "UserInfo")
    private List<UserInfo> infos;
	// 返回码
    @VoProp(desc = "返回码，0：成功，-1：失败，1：无数据", defValue = "-1")
    private int resultCode;
    
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<UserInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<UserInfo> infos) {
		this.infos = infos;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

}
