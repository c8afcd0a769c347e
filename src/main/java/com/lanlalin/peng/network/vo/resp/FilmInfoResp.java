/*
 * Carries the reply for a single film: one FilmItem plus lists of related welfare, actor and
 * article items, a comment count and a return code. Each field is private, with a plain getter and
 * setter. VoProp on each field records a description and, for nested types, the item type name.
 * The retCode_* constants name the codes stored in retCode.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 电影信息单条信息获取返回值
 */
@VoAnnotation(module = "电影", desc = "电影介绍")
public class FilmInfoResp extends Resp {

    //返回码
    public static final int retCode_success=1;//成功
    public static final int retCode_success_no_data =2;//成功，没有数据
    public static final int retCode_error=0;//失败

    @VoProp(desc = "电影信息",subItemType = "FilmItem")
    private FilmItem item;//电影信息

    @VoProp(desc = "相关福利",subItemType = "WelfareItem")
    private List<WelfareItem> wList;

    @VoProp(desc = "相关艺人",subItemType = "ActorItem")
    private List<ActorItem> actorItems;

    @VoProp(desc = "图文列表",subItemType = "ArticleItem")
    private List<ArticleItem> articleItems ;

    /**
     * retCode is an int, so a reply whose code was never set reads 0, the same as retCode_error.
     * Setting retCode_success_no_data (2) marks success with nothing to show.
     */
    @VoProp(desc = "返回码")
    private int retCode;

    @VoProp(desc = "评论数量 ")
    private long cmdCnt;//评论数量

    public FilmItem getItem() {
        return item;
    }

    public void setItem(FilmItem item) {
        this.item = item;
    }

    /**
     * The accessor names keep the lowercase w of the field name, giving getwList and setwList.
     */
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

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public long getCmdCnt() {
        return cmdCnt;
    }

    public void setCmdCnt(long cmdCnt) {
        this.cmdCnt = cmdCnt;
    }
}
