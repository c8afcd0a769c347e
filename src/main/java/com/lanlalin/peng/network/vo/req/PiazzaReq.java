/*
 * Request for square carousel content by category, with a carousel item count; its annotation and
 * doc comment match those of MainfeaturedReq.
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
public class PiazzaReq extends Req{

	@VoProp(desc = "轮播数")
	private int listSize;
	
	/**
	 * Uses the same 5 to 9 category codes as PiazzaPageReq.
	 */
	@VoProp(desc = "类型(5:电影;6:音乐;7:活动;8:八卦;9:潮品)")
	private int type;

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
