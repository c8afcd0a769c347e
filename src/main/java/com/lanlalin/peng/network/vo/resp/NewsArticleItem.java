/*
 * One block of a news article's body, with its content read according to a type code. Each field
 * carries a VoProp description.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 资讯图文中的一段，type为1时content是图片，否则是文字。
 */
@VoAnnotation(desc = "资讯图文列表项", module = "资讯")
public class NewsArticleItem extends Resp {

	/**
	 * Only 1 marks an image path. 0 or any other value means content is text, so an unknown code
	 * falls back to text.
	 */
	@VoProp(desc = "类型(1:图片;其它:文字)")
	private int type;

	@VoProp(desc = "内容(图片路径或文字)")
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
