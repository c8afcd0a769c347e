/*
 * Request value object for liking or unliking a topic or one of its comments. topicId, type and
 * action are required, while topicevaluateId picks the comment.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "点赞", module = "帖子")
public class ZanTopicEvaluateReq extends Req {


    @VoProp(desc = "帖子id", escape = true, optional = false)
    private long topicId;

    /**
     * Used with type 2; with type 1 the description gives -1, meaning the topic itself is liked.
     */
    @VoProp(desc = "评论Id,默认对帖子点赞-1 ", optional = true)
    private int topicevaluateId;

    @VoProp(desc = "评论类型（1：帖子点赞 2：帖子评论点赞） ", optional = false)
    private int type;


    /**
     * Example: type 2, topicevaluateId 15 and action 2 remove the like from comment 15, while
     * action 0 is the separately described iOS mode.
     */
    @VoProp(desc = "操作类型（0:ios的模式 1：帖子点赞 2：帖子消赞）", optional = false)
    private int action;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopicevaluateId() {
        return topicevaluateId;
    }

    public void setTopicevaluateId(int topicevaluateId) {
        this.topicevaluateId = topicevaluateId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
