/*
 * Holds a music detail response: the music item itself, related welfare entries, related artists,
 * image-text articles and a comment count, with a return code drawn from the three retCode
 * constants. The main record is a single MusicItem, not a list, while the related content is
 * carried as lists.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 
 * 音乐详细信息
 * 
 */
@VoAnnotation(desc = "音乐详细信息", module = "音乐")
public class MusicInfoResp extends Resp {

	@VoProp(desc = "返回码")
	private int retCode;

	public static final int retCode_success_no_data = 2;

	public static final int retCode_success = 1;

	public static final int retCode_error = 0;

	/**
	 * A single object rather than a list, although the annotation still names MusicItem as its sub
	 * item type.
	 */
	@VoProp(desc = "音乐信息", subItemType = "MusicItem")
	private MusicItem item;

	/**
	 * The accessors getwList and setwList keep the field's lowercase w, so under JavaBeans naming
	 * they map to a property named wList.
	 */
	@VoProp(desc = "相关福利", subItemType = "WelfareItem")
	private List<WelfareItem> wList;

	@VoProp(desc = "相关艺人", subItemType = "ActorItem")
	private List<ActorItem> actorItems;

	@VoProp(desc = "图文列表", subItemType = "ArticleItem")
	private List<ArticleItem> articleItems;
	
	/**
	 * Stored as a long; per the annotation it is the number of comments.
	 */
	@VoProp(desc = "评论数量 ")
	private long cmdCnt;

	public MusicItem getItem() {
		return item;
	}

	public void setItem(MusicItem item) {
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

	public List<ArticleItem> getArticleItems() {
		return articleItems;
	}

	public void setArticleItems(List<ArticleItem> articleItems) {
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
