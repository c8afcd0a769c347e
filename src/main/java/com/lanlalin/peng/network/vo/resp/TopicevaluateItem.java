/*
 * Holds one comment on a post, as returned in a post's evals list. It identifies the comment
 * (tid), the post it belongs to (topicId), and the commenter by string id, nickname and portrait.
 * It also gives the comment's floor number and, when it quotes another floor, that floor's number
 * and the quoted user's nickname. Fields are private with plain getters and setters.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "帖子评论信息", module = "帖子")
public class TopicevaluateItem extends Resp {

    @VoProp(desc = "评论ID ")
    private long tid;

    @VoProp(desc = "评论者ID ")
    private String cmder;

    /**
     * Floor is this comment's position in the thread. attachFloor and attachFloorUser point back
     * to the floor being quoted.
     */
    @VoProp(desc = "楼层")
    private int floor;

    @VoProp(desc = "帖子id")
    private long topicId;

    @VoProp(desc = "评价时间")
    private long evalTime;

    /**
     * Sent next to the numeric evalTime as a ready-made display string. The two fields are set
     * separately and nothing here keeps them in step.
     */
    @VoProp(desc = "评价时间")
    private String evalTimeStr;

    @VoProp(desc = "评论信息")
    private String msg;

    @VoProp(desc = "头像")
    private String portrait;

    @VoProp(desc = "昵称")
    private String nickname;

    @VoProp(desc = "引用的楼层")
    private int attachFloor;

    @VoProp(desc = "引用的楼层用户昵称")
    private String attachFloorUser;

    @VoProp(desc = "对象id")
    private long oid;

    /**
     * Classifies the commented object named by oid: 5 film, 6 music, 7 event, 8 gossip, 9 trendy
     * goods.
     */
    @VoProp(desc = "类型:(5:电影;6:音乐;7:活动;8:八卦;9:潮品)")
    private int type;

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

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
