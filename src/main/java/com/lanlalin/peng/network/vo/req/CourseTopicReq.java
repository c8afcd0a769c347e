/*
 * Request that names a timeline post and an operation on it, where 1 means add.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "历程帖子信息", module = "历程")
public class CourseTopicReq extends Req {

	@VoProp(desc = "操作类型（1：新增;）", optional = false)
	private int opt;

	@VoProp(desc = "帖子id", optional = false)
	private long tid;

}
