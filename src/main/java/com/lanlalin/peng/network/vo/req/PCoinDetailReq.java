/*
 * Request for P-coin details; it has no fields and only an empty public constructor.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "p币详情请求", module = "p币")
public class PCoinDetailReq extends Req {

	public PCoinDetailReq() {
		
	}
}
