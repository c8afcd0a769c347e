/*
 * One-key login request for the pengpeng website; it has no fields and only an empty constructor.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "碰碰网一键登录", module = "帐号")
public class PengWebOneKeyRegisterReq extends Req {
	
	public PengWebOneKeyRegisterReq() {
	}
	
}
