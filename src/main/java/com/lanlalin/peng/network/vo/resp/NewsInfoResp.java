/*
 * Holds a news detail response: a single NewsItem, related welfare entries, related artists,
 * NewsArticleItem articles and a comment count, plus a return code from the three retCode
 * constants. Its fields and accessors follow MusicInfoResp one for one and differ only in the item
 * and article types.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 
 * 资讯详细信息
 * 
 */
@VoAnnotation(desc = "资讯介绍", module = "资讯")
public class NewsInfoResp extends Resp {

	@VoProp(desc = "返回码")
	private int retCode;

	public static final int retCode_success_no_data = 2;

	public static final int retCode_success = 1;

	public static final int retCode_error = 0;

	/**
	 * One NewsItem object, not a list, even though the annotation gives a sub item type.
	 */
	@VoProp(desc = "资讯信息", subItemType = "NewsItem")
	private NewsItem item;

	/**
	 * As in MusicInfoResp, the accessors getwList and setwList map to a property named wList under
	 * JavaBeans naming.
	 */
	@VoProp(desc = "相关福利", subItemType = "WelfareItem")
	private List<WelfareItem> wList;

	@VoProp(desc = "相关艺人", subItemType = "ActorItem")
	private List<ActorItem> actorItems;

	@VoProp(desc = "图文列表", subItemType = "NewsArticleItem")
	private List<NewsArticleItem> articleItems;

	/**
	 * Stored as a long; per the annotation it is the number of comments.
	 */
	@VoProp(desc = "评论数量 ")
	private long cmdCnt;

	public NewsItem getItem() {
		return item;
	}

	public void setItem(NewsItem item) {
		this.item = item;
	}

	public List<WelfareItem> getwList() {
		return wList;
	}

	public void setwList(List<WelfareItem> wList) {
		this.wList = wList;
	}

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

	public long getCmdCnt() {
		return cmdCnt;
	}

	public void setCmdCnt(long cmdCnt) {
		this.cmdCnt = cmdCnt;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

}
