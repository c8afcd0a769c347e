/*
 * Carries tag information for one topic: the topic id, a list of TagTopicItem entries, a total
 * image count, an exposure count and a return code. Each field has a getter, a setter and VoProp
 * metadata. The retCode_* constants name codes 0, 1 and 2.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 获取标签帖子信息返回
 */
@VoAnnotation(module = "帖子", desc = "标签帖子信息")
public class GetTagTopicInfoResp extends Resp {
    //返回码
    public static final int retCode_Success = 1;//成功
    public static final int retCode_No_Data = 2;//成功,没有数据
    public static final int retCode_Fail = 0;//失败

    @VoProp(desc = "帖子id")
    private long tid;

    @VoProp(desc = "标签帖子信息",subItemType = "TagTopicItem")
    private List<TagTopicItem> items;

    @VoProp(desc = "图片总数")
    private long imageTotalCnt;

    @VoProp(desc = "曝光数")
    private long exposureCnt;

    /**
     * The annotation's defValue "0" matches the Java default, so an unset reply reads as
     * retCode_Fail rather than retCode_No_Data (2).
     */
    @VoProp(desc = "返回码，1：成功，0：失败,2成功 没有数据",defValue = "0")
    private int retCode;//返回码，1成功 0失败 2成功没有数据

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    /**
     * getItems returns the stored list reference itself, so changes made through it show up in
     * this object.
     */
    public List<TagTopicItem> getItems() {
        return items;
    }

    /**
     * setItems keeps the caller's list reference, so later edits to that list are seen here.
     */
    public void setItems(List<TagTopicItem> items) {
        this.items = items;
    }

    public long getImageTotalCnt() {
        return imageTotalCnt;
    }

    public void setImageTotalCnt(long imageTotalCnt) {
        this.imageTotalCnt = imageTotalCnt;
    }

    public long getExposureCnt() {
        return exposureCnt;
    }

    public void setExposureCnt(long exposureCnt) {
        this.exposureCnt = exposureCnt;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
