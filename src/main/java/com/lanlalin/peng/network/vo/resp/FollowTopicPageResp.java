/*
 * Carries a page of topics under the follow module that can be paged in either direction. It holds
 * the TopicItem list, the id of the last topic returned, a return code and the direction. Each
 * field is a getter/setter pair annotated with VoProp. The retCode_* and Direction_* constants
 * name the codes stored in retCode and direction.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 关注的碰信息推送
 */
@VoAnnotation(module = "关注", desc = "关注的碰信息推送")
public class FollowTopicPageResp extends Resp {

    //返回码
    public final static int retCode_success = 1;//成功
    public final static int retCode_success_no_data = 2;//成功，没有数据
    public final static int retCode_topic_not_found = 3;//未找到
    public final static int retCode_error = 0;//失败
    //方向
    public final static int Direction_Up = 0;//向上
    public final static int Direction_Down = 1;// 向下

    @VoProp(desc = "帖子信息", subItemType = "TopicItem")
    private List<TopicItem> list;

    /**
     * lastId is the id of the final topic in the returned list, so a page ending with a topic of
     * id 57 carries lastId 57.
     */
    @VoProp(desc = "边界值 为获取的最后一条数据的id")
    private long lastId;

    @VoProp(desc = "返回码")
    private int retCode;

    /**
     * Until set, direction reads 0, which is Direction_Up and matches the annotation's defValue
     * "0".
     */
    @VoProp(defValue = "0", desc = "方向，有向上及向下两方向(0:上;1:下)")
    private int direction;

    public List<TopicItem> getList() {
        return list;
    }

    public void setList(List<TopicItem> list) {
        this.list = list;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
