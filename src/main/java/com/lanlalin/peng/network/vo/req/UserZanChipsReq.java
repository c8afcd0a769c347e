/*
 * Request value object for a like action that identifies a crowdfunding item and the acting user,
 * holding the item id plus that user's phone number and user id.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "用户关注众筹", module = "众筹")
public class UserZanChipsReq extends Req {
    /**
     * Held as a long, matching the chipsId type that UserFollowChipsReq uses for the same kind of
     * item.
     */
    @VoProp(desc = "众筹id")
    private long chipsId;
    @VoProp(desc = "碰用户手机号")
    private String mobile;
    @VoProp(desc = "碰用户id")
    private int pengId;


    public UserZanChipsReq() {
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPengId() {
        return pengId;
    }

    public void setPengId(int pengId) {
        this.pengId = pengId;
    }

    public long getChipsId() {
        return chipsId;
    }

    public void setChipsId(long chipsId) {
        this.chipsId = chipsId;
    }

}
