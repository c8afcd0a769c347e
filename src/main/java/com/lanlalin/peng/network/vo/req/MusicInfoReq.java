package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for the basic info of a music item.
 */
@VoAnnotation(desc = "音乐信息", module = "音乐")
public class MusicInfoReq extends Req {

	/**
	 * Only basic info comes back; MusicDetailReq asks for articles and actors.
	 */
	@VoProp(desc = "音乐id")
	private int mid;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

}
