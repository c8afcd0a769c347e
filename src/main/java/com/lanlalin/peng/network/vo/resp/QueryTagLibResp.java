/*
 * Returns a tag search result: the searched keyword, the matching TaglibInfo list and a result
 * code, each read and written through plain accessors.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * @功能:标签库
 */
@VoAnnotation(desc = "标签搜索接口", module = "标签")
public class QueryTagLibResp extends Resp {

	@VoProp(desc = "关键字")
	private String keyword;
	
	/**
	 * setInfos keeps the caller's list by reference with no copy, so later changes to that list
	 * show through getInfos, and the field is null until it is set.
	 */
	@VoProp(desc = "内容", subItemType = "TaglibInfo")
	private List<TaglibInfo>	infos;
	

	@VoProp(desc = "返回码，0：成功，-1：失败，1：无数据", defValue = "-1")
	private int resultCode;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<TaglibInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<TaglibInfo> infos) {
		this.infos = infos;
	}


	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
