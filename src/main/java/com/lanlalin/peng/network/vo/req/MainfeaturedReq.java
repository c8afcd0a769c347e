/*
 * Request for the home page featured slots, carrying one setting for how many records the category
 * carousel shows.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 首页推荐位请求
 * 
 */
@VoAnnotation(desc = "首页运营位",module = "首页")
public class MainfeaturedReq extends Req{

	/**
	 * Starts at 0 when never set, and the setter accepts any int without a bound check.
	 */
	@VoProp(desc = "分类轮播 显示数据记录数")
	private int listSize;

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}
	
	
}
