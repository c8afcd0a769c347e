/*
 * Request for the timeline option list; it sends no fields of its own.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "历程选择列表", module = "历程")
public class CourseOptionsReq extends Req {
	// 暂时无任何字段
}
