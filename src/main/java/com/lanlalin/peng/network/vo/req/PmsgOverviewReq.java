/*
 * Request for a summary of new messages; it has no fields, only an empty constructor.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "查询新消息概况", module = "消息")
public class PmsgOverviewReq extends Req {

	public PmsgOverviewReq() {
	}
	
	
}
