/*
 * Request value object that names, by a single int uid, the user whose basic profile is being
 * fetched.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "获取用户基本信息", module = "同步")
public class UserInfoReq extends Req {
    /**
     * Defaults to 0 until setTargetId is called.
     */
    @VoProp(desc = "需获取的用户的uid")
    private int targetId;

    public UserInfoReq() {

    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
