/*
 * Holds one text-and-image block of a crowdfunding detail: a title, an image URL kept in mageUrl
 * and a description, each with a getter and setter.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹图文信息", module = "众筹")
public class ChipsContentItem extends Resp {

	@VoProp(desc = "标题")
	private String title;
	@VoProp(desc = "图片")
	private String mageUrl;
	@VoProp(desc = "描述")
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The accessors keep the field's spelling, getMageUrl and setMageUrl.
	 */
	public String getMageUrl() {
		return mageUrl;
	}

	public void setMageUrl(String mageUrl) {
		this.mageUrl = mageUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
