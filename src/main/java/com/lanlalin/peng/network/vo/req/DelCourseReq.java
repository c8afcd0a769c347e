/*
 * Request body naming the course to delete by its int id, courseId, alongside the message type,
 * request id, uid and session from Req.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Deletes a course.
 */
@VoAnnotation(desc = "删除历程", module = "历程")
public class DelCourseReq extends Req {

	@VoProp(desc = "历程id")
	private int courseId;

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

}
