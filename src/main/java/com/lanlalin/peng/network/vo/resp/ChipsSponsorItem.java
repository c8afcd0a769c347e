/*
 * Holds a sponsor's public profile for a project as flat values: ids plus avatar, name, cover,
 * introduction, weibo, customer service and contact strings. Unlike ChipsSponsorInfo, it nests no
 * user object or project list. Each getter returns exactly what its setter last stored.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹发起人信息", module = "众筹")
public class ChipsSponsorItem extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "id")
    private int id;

    /**
     * chipsId links this profile to the ChipsItem with the same id.
     */
    @VoProp(desc = "众筹id")
    private int chipsId;

    @VoProp(desc = "发起人头像")
    private String avatar;

    @VoProp(desc = "发起人名称")
    private String userName;

    @VoProp(desc = "发起人封面图")
    private String cover;

    @VoProp(desc = "发起人简介")
    private String intro;

    /**
     * weibo, customService and contact are free-form strings with no format checks, so callers
     * must validate links or phone numbers themselves.
     */
    @VoProp(desc = "发起方微博地址")
    private String weibo;

    @VoProp(desc = "发起方客服")
    private String customService;

    @VoProp(desc = "联系方式")
    private String contact;

    /*---------------  方法 ----------------*/

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChipsId() {
        return chipsId;
    }

    public void setChipsId(int chipsId) {
        this.chipsId = chipsId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getCustomService() {
        return customService;
    }

    public void setCustomService(String customService) {
        this.customService = customService;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
