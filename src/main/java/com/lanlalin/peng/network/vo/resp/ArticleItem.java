/*
 * Response item with three string parts of one article section: title, depict and picUrl. Any of
 * them may be empty, so code that shows the section must check each one.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 图文详情中的一段：标题、描述、图片都可以为空。
 */
@VoAnnotation(desc = "图文列表项", module = "广场")
public class ArticleItem extends Resp {

	@VoProp(desc = "标题")
	private String title;

	@VoProp(desc = "描述")
	private String depict;

	@VoProp(desc = "图片")
	private String picUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepict() {
		return depict;
	}

	public void setDepict(String depict) {
		this.depict = depict;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
