/*
 * Requests a page of a user's course entries, starting after a boundary id and holding up to size
 * records.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 获取用户历程（分页）
 * 
 */
@VoAnnotation(module = "用户", desc = "获取用户历程(分页)")
public class UserCoursePageReq extends Req {


	@VoProp(desc = "用户id")
	private int userId;
	
	/**
	 * The described default of -1 is not applied by Java: a new object holds 0 until setFromId is
	 * called.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;

	/**
	 * This count starts at 0, not the described 20, if setSize is never called.
	 */
	@VoProp(desc = "获取数据记录条数 默认：20")
	private int size;
	
	

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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
