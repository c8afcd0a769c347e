/*
 * Response for the current user's posts: TagTopicItem image entries, a lastId, a result code and
 * the request type. State lives only in the fields, set and read through accessors, with the
 * lower-case constants naming the result codes.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "获取当前用户帖子列表", module = "用户中心")
public class UserImageResp extends Resp {
    /**
     * 2 means success with no data, 1 means success and 0 means error, matching the resultCode
     * description.
     */
    public static final int retCode_success_no_data = 2;
    public static final int retCode_success = 1;
    public static final int retCode_error = 0;
    @VoProp(desc = "图片信息", subItemType = "TagTopicItem")
    private List<TagTopicItem> imageList;
    /**
     * Described as the largest id, and held apart from imageList. Its value is whatever is set, or
     * 0 when it is never set, as Java defaults long fields.
     */
    @VoProp(desc = "最大id")
    private long lastId;
    @VoProp(defValue = "1", desc = "返回码，1：成功，0：失败，2：无数据")
    private int resultCode;
    @VoProp(desc = "请求类型 ")
    private long type;

    public List<TagTopicItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<TagTopicItem> imageList) {
        this.imageList = imageList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
