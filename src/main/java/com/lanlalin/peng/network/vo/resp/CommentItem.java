/*
 * Holds one comment on a topic as plain getter and setter pairs: who wrote it, its floor, the
 * comment and topic ids, the evaluation time both as a long and as text, and the floor it quotes
 * along with that floor's author nickname. Every method only reads or writes its own field, so
 * keeping paired values consistent is up to whoever fills the object.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 评论信息
 * 
 */
@VoAnnotation(desc = "评论信息", module = "评论")
public class CommentItem extends Resp {

    /**
     * The commenter id is a String, whereas the comment and topic ids are longs.
     */
    @VoProp(desc = "评论者ID ")
    private String cmder;

    @VoProp(desc = "楼层")
    private int floor;

    @VoProp(desc = "评论ID ")
    private long tid;

    @VoProp(desc = "帖子id")
    private long topicId;

    @VoProp(desc = "评价时间")
    private long evalTime;

    @VoProp(desc = "昵称")
    private String nickname;

    @VoProp(desc = "评论信息")
    private String msg;

    @VoProp(desc = "头像")
    private String portrait;

    /**
     * Unset, this int stays 0, and the author of the quoted floor is kept separately in
     * attachFloorUser.
     */
    @VoProp(desc = "引用的楼层")
    private int attachFloor;

    @VoProp(desc = "引用的楼层用户昵称")
    private String attachFloorUser;

    /**
     * Shares its annotation description with evalTime but is a separate String, and setting one
     * never updates the other.
     */
    @VoProp(desc = "评价时间")
    private String evalTimeStr;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getCmder() {
        return cmder;
    }

    public void setCmder(String cmder) {
        this.cmder = cmder;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getEvalTime() {
        return evalTime;
    }

    public void setEvalTime(long evalTime) {
        this.evalTime = evalTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getAttachFloor() {
        return attachFloor;
    }

    public void setAttachFloor(int attachFloor) {
        this.attachFloor = attachFloor;
    }

    public String getAttachFloorUser() {
        return attachFloorUser;
    }

    public void setAttachFloorUser(String attachFloorUser) {
        this.attachFloorUser = attachFloorUser;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEvalTimeStr() {
        return evalTimeStr;
    }

    public void setEvalTimeStr(String evalTimeStr) {
        this.evalTimeStr = evalTimeStr;
    }

}
