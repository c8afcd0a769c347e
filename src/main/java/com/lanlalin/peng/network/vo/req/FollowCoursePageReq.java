/*
 * Requests a page of follow-channel courses from a boundary course id, with a record count.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "请求关注频道的碰", module = "碰")
public class FollowCoursePageReq extends Req{
	
	/**
	 * The boundary is the newest course id held on the client when pulling up and the oldest when
	 * pulling down; -1 is the declared default.
	 */
	@VoProp(desc = "碰边界值Tid,当向上拉时，边界值为客户端时间最大的碰的Tid；向下拉时，边界值为客户端时间最小的碰的Tid", defValue = "-1")
	private long fromCourseId;

	@VoProp(desc = "获取数据记录条数 默认：20")
	private int size;


	public long getFromCourseId() {
		return fromCourseId;
	}

	public void setFromCourseId(long fromCourseId) {
		this.fromCourseId = fromCourseId;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
