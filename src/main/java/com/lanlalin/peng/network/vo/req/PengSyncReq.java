/*
 * Heartbeat and sync request for peng; it has no fields, only an empty constructor.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "碰心跳、碰同步", module = "同步")
public class PengSyncReq extends Req{
	public PengSyncReq() {
		
	}
	
	
}
