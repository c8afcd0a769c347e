/*
 * Request value object for one page of the users who liked a topic, using fromId as a boundary
 * cursor and pageSize as the number of records.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "获取帖子点赞用户列表(分页)", module = "帖子")
public class ZanUserPageReq extends Req {

    /**
     * Example: fromId -1 with pageSize 20 asks for the first 20 users who liked the topic, and a
     * following page passes a boundary id instead.
     */
    @VoProp(desc = "边界值id, 默认:-1")
    private long fromId;

    @VoProp(desc = "帖子id")
    private long topicId;

    @VoProp(desc = "获取数据记录条数 默认：20")
    private int pageSize;

    public ZanUserPageReq() {

    }


    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
