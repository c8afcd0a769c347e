/*
 * Socket ping request under the account module; it has no fields, only an empty constructor.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "SocketPing请求", module = "帐号")
public class PingReq extends Req {


	public PingReq() {
	}
	
}
