package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for the detail part of a film (articles, actors ...).
 */
@VoAnnotation(desc = "电影详情", module = "电影")
public class FilmDetailReq extends Req {

	/**
	 * Same fid as FilmInfoReq and FilmItem; detail and info are separate requests.
	 */
	@VoProp(desc = "电影id")
	private int fid;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

}
