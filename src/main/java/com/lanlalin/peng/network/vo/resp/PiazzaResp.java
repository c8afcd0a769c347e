/*
 * Reply for the home page's promoted slots: topList holds carousel items, pageList holds a page of
 * PiazzaItem entries, and retCode gives the outcome against the retCode_ constants.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc="首页运营位",module="首页运营位")
public class PiazzaResp extends Resp{



    /**
     * Outcome codes: 1 success with data, 0 error, 2 success with no data, 3 topic not found;
     * retCode reads as 0, error, until set.
     */
    public  static  final  int retCode_success=1;

    public  static  final  int retCode_error=0;

    public  static  final  int retCode_success_no_data=2;

    public  static  final  int retCode_topic_not_found=3;

    /**
     * Direction values for paging: 0 for up, 1 for down.
     */
    public  static  final  int Direction_Up=0;
    public  static  final  int Direction_Down=1;


    @VoProp(desc="焦点轮播",subItemType = "MainfeaturedItem")
    private List<MainfeaturedItem> topList;


    @VoProp(desc="返回码")
    private int retCode;

    /**
     * Per its description a page holds 20 entries by default; that size is not enforced here, so
     * the list may be shorter or empty.
     */
    @VoProp(desc="分页列表 默认20条",subItemType = "PiazzaItem")
    private List<PiazzaItem> pageList;


    public List<MainfeaturedItem> getTopList() {
        return topList;
    }

    public void setTopList(List<MainfeaturedItem> topList) {
        this.topList = topList;
    }

    public List<PiazzaItem> getPageList() {
        return pageList;
    }

    public void setPageList(List<PiazzaItem> pageList) {
        this.pageList = pageList;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
