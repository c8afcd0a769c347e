/*
 * Request body for one page of a news item's topics. nid picks the item, pageSize sets the page
 * length and fromId marks the boundary. Unlike the film and music versions, it has no type or flag
 * field.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Topics of a news item, paged by fromId.
 */
@VoAnnotation(desc = "获取资讯话题", module = "资讯")
public class NewsHotTopicsReq extends Req {

	@VoProp(desc = "资讯id")
	private int nid;

	@VoProp(desc = "每页数据量")
	private int pageSize;

	@VoProp(desc = "边界")
	private int fromId;

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

}
