/*
 * Request value object for a user's relationship list, where type chooses between the accounts the
 * target user follows and the target's followers; all three fields are marked non-optional.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "用户关注列表", module = "用户信息")
public class UserFollowingReq extends Req {

    /**
     * Example: type 1 with userId set to another user asks for the accounts that user follows,
     * while type 2 asks for that user's fans.
     */
    @VoProp(desc = "请求类型（1：关注；2：粉丝）", optional = false)
    private int type;

    @VoProp(desc = "对方用户id", optional = false)
    private String userId;

    @VoProp(desc = "当前用户id", optional = false, escape = true)
    private String curUserId;

    public UserFollowingReq() {
        super();
    }

    public String getCurUserId() {
        return curUserId;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
