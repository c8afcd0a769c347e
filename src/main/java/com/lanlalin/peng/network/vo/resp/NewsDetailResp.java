/*
 * Holds detail content as image-text article entries and related artists, with a return code from
 * the three retCode constants. Its shape matches MusicDetailResp, but its articles use
 * NewsArticleItem instead of ArticleItem.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 
 * 电影详细信息
 * 
 */
@VoAnnotation(desc = "电影详细信息", module = "电影")
public class NewsDetailResp extends Resp {

	/**
	 * Read it against the constants just below: 1 for success, 2 for success with no data and 0
	 * for error.
	 */
	@VoProp(desc = "返回码")
	private int retCode;

	public static final int retCode_success_no_data = 2;

	public static final int retCode_success = 1;

	public static final int retCode_error = 0;

	/**
	 * NewsArticleItem is the element type both in the generic type and in the annotation's
	 * subItemType.
	 */
	@VoProp(desc = "图文列表", subItemType = "NewsArticleItem")
	private List<NewsArticleItem> articleItems;

	@VoProp(desc = "相关艺人", subItemType = "ActorItem")
	private List<ActorItem> actorItems;

	public List<ActorItem> getActorItems() {
		return actorItems;
	}

	public void setActorItems(List<ActorItem> actorItems) {
		this.actorItems = actorItems;
	}

	public List<NewsArticleItem> getArticleItems() {
		return articleItems;
	}

	public void setArticleItems(List<NewsArticleItem> articleItems) {
		this.articleItems = articleItems;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

}
