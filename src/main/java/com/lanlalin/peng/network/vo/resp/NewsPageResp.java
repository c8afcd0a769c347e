/*
 * Carries one page of a news list: the NewsItem entries, an int type and a return code whose four
 * constants include topic-not-found as 3. The accessors are the only behavior.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 
 * 资讯列表返回分页信息
 * 
 */
@VoAnnotation(desc = "资讯列表（分页）", module = "资讯")
public class NewsPageResp extends Resp {

	@VoProp(desc = "返回码")
	private int retCode;

	public static final int retCode_success_no_data = 2;

	public static final int retCode_success = 1;

	public static final int retCode_error = 0;

	public static final int retCode_topic_not_found = 3;

	/**
	 * The annotation names NewsItem as the element type, matching the list's generic type.
	 */
	@VoProp(desc = "电影信息", subItemType = "NewsItem")
	private List<NewsItem> list;

	/**
	 * The annotation gives 1 for currently showing and 2 for coming soon; the setter does not
	 * check the value.
	 */
	@VoProp(desc = "电影类型(1:正在上映;2:即将上映)")
	private int type;

	public List<NewsItem> getList() {
		return list;
	}

	public void setList(List<NewsItem> list) {
		this.list = list;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
