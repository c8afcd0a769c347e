/*
 * Request body carrying the keyword for a tag library search. Nothing in this class trims or
 * checks the keyword before it is sent.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Searches the tag library by keyword.
 */
@VoAnnotation(desc = "查询标签库", module = "标签")
public class QueryTagLibReq extends Req {

	@VoProp(desc = "关键字")
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
