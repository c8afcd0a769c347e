/*
 * Request to mark every unread message as read; unlike PmsgReadedReq, it carries no message ids.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "标志所为未读消息未已读", module = "消息")
public class PmsgAllReadedReq extends Req {

	public PmsgAllReadedReq() {
	}
	
	
}
