/*
 * Request body for one page of a film's topics. fid picks the film, flag the sort order, pageSize
 * the page length and fromId the boundary where the page starts.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Topics of a film, paged by fromId.
 */
@VoAnnotation(desc = "获取电影话题", module = "电影")
public class FilmHotTopicsReq extends Req {

	@VoProp(desc = "电影id")
	private int fid;

	@VoProp(desc = "类型")
	private int type;

	/**
	 * Documented values are 1 for hottest and 2 for newest; an unset field stays 0, which matches
	 * neither.
	 */
	@VoProp(desc = "查询类型（1：最热;2:最新）")
	private int flag;

	@VoProp(desc = "每页数据量")
	private int pageSize;

	/**
	 * Boundary taken from the previous page; it stays 0 until set, as it is for a first request.
	 */
	@VoProp(desc = "边界")
	private int fromId;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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
