/*
 * Pairs a launch-screen ad image with the address a tap should open. Both are plain Strings that
 * stay null until set.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 启动页的一条广告。
 */
@VoAnnotation(desc = "启动页广告", module = "启动页")
public class StartPageItem extends Resp {

	@VoProp(desc = "广告图片")
	private String pic;

	@VoProp(desc = "点击跳转地址")
	private String url;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
