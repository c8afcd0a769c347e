/*
 * Requests one page of films by boundary id and record count, filtered by a type: 1 for now
 * showing, 2 for coming soon.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "电影列表（分页）", module = "电影")
public class FilmPageReq extends Req {
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;

	@VoProp(desc = "获取数据记录条数 默认：20")
	private int size;

	/**
	 * Only 1 and 2 are described. The field accepts any int and stays 0 until it is set.
	 */
	@VoProp(desc = "类型(1:正在上映;2:即将上映)")
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
