/*
 * Request value object for following or unfollowing a crowdfunding item. It carries the item id, a
 * follow or unfollow code, and the caller's phone number and user id, and each field is annotated
 * with a VoProp description for the VO framework.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "用户关注众筹", module = "众筹")
public class UserFollowChipsReq extends Req {
    @VoProp(desc = "众筹id")
    private long chipsId;
    /**
     * Only the codes 1 and 2 are described, and as a Java int the field stays 0 until setIsFollow
     * is called.
     */
    @VoProp(desc = "是否关注（1：关注;2:取消关注）")
    private int isFollow;
    @VoProp(desc = "碰用户手机号")
    private String mobile;
    @VoProp(desc = "碰用户id")
    private int pengId;

    public UserFollowChipsReq() {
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

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
