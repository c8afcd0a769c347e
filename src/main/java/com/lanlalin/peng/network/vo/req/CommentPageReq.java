/*
 * Request for one page of comments on one object, given its id, a boundary id, a page size and the
 * object's type code.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 获取评论列表
 */
@VoAnnotation(desc = "获取评论列表", module = "评论")
public class CommentPageReq extends Req {

	@VoProp(desc = "对象id")
	private long oid;

	/**
	 * The -1 default is only described; the Java field starts at 0 unless set.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;

	@VoProp(desc = "获取数据记录条数 默认：20")
	private int pageSize;

	/**
	 * Codes 5 to 9 give the object kind: film, music, event, gossip or trendy goods.
	 */
	@VoProp(desc = "类型:(5:电影;6:音乐;7:活动;8:八卦;9:潮品)")
	private int type;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
