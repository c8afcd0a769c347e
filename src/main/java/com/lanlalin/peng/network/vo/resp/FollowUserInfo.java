/*
 * Holds one user's profile as seen in a follow relationship: follow id, user id, nickname, sex,
 * avatar and a relation code. It extends Resp and exposes each field through a getter and setter.
 * The relation_* constants and black are each tagged with VoProp and name the relation codes 0 to
 * 4.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 用户信息
 */
@VoAnnotation(module = "帐号", desc = "用户信息")
public class FollowUserInfo extends Resp {


    /**
     * fid is held as a long, while uid below is an int.
     */
    @VoProp(desc = "关注id")
    private long fid;

    @VoProp(desc = "用户id")
    private int uid;//uid

    @VoProp(desc = "用户昵称")
    private String nickname;//用户昵称

    @VoProp(desc = "性别")
    private int sex;//性别

    @VoProp(desc = "头像")
    private String avatar;//头像

    @VoProp(defValue = "0",desc = "没有关系的")
    public static final int relation_none = 0; // 没有关系
    @VoProp(desc = "订阅了我的")
    public static final int relation_subscribe = 1; // 被关注
    @VoProp(defValue = "2",desc = "我订阅的")
    public static final int relation_follow = 2; // 关注
    @VoProp(defValue = "3",desc = "双向关注")
    public static final int relation_double = 3; // 双向关注
    @VoProp(defValue = "4",desc = "黑名单")
    public static final int black =4; // 黑名单

    /**
     * relation stores one of the codes above, for example 3 for a two-way follow. Its description
     * lists 0 to 3, and black adds 4. As an int it reads 0, relation_none, until setRelation is
     * called.
     */
    @VoProp(desc = "关注状态（0：没有关系，1：被关注，2：关注，3：双向关注）")
    private int relation; // 关注状态（0：没有关系，1：被关注，2：关注，3：双向关注）

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
