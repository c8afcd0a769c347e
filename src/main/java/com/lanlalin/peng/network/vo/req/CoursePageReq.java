/*
 * Paged request for timeline entries, anchored at a boundary id and sized by a record count.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "历程列表(分页)", module = "历程")
public class CoursePageReq extends Req {

	/**
	 * Pulling up sends the newest entry's id and pulling down the oldest one's; -1 is the declared
	 * default.
	 */
	@VoProp(defValue = "-1", desc = "碰边界值Tid,当向上拉时，边界值为客户端时间最大的碰的Tid；向下拉时，边界值为客户端时间最小的碰的Tid")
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
