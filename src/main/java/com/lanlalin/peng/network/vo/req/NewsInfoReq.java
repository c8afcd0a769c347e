package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for the basic info of a news item.
 */
@VoAnnotation(desc = "资讯信息", module = "资讯")
public class NewsInfoReq extends Req {

	/**
	 * nid is the same id NewsHotTopicsReq pages topics for.
	 */
	@VoProp(desc = "资讯id")
	private int nid;

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

}
