/*
 * Request for the activity list; it has no fields and only an empty public constructor.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "请求活动列表", module = "活动")
public class PengActivityReq extends Req {

	public PengActivityReq() {
		
	}
}
