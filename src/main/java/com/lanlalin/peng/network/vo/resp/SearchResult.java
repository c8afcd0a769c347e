/*
 * Holds the result of a tag search: the matching TaglibInfo entries and an error code, where 0 is
 * success and -1 is failure.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "标签搜索", module = "标签")
public class SearchResult extends Resp {
	
	@VoProp(desc = "标签信息", subItemType = "TaglibInfo")
	private List<TaglibInfo> list;
	
	@VoProp(desc = "返回码")
	private int errorCode;
	
	/**
	 * Success is 0 here, while SMSRegisterResp uses 1 for success, so compare against this class's
	 * own constants.
	 */
	public static final int ErrorCode_Success =0;
	
	public static final int ErrorCode_Fail =-1;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<TaglibInfo> getList() {
		return list;
	}

	public void setList(List<TaglibInfo> list) {
		this.list = list;
	}
	
	
	
}
