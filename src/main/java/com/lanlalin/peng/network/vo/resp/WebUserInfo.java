/*
 * Describes a website user who may also launch crowdfunding. It holds identity (userId and the
 * linked pengId), profile text, amounts, and the launcher's cover, contact details and
 * crowdfunding id. Every field is an independent value with a getter and setter. Nothing here
 * links chipsId to the amounts or validates any value.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "用户信息", module = "帐号")
public class WebUserInfo extends Resp {
    /**
     * The site's own user id, kept separate from pengId.
     */
    @VoProp(desc = "用户id")
    private int userId;

    /**
     * 0 means the web user has no linked account; any other value is the linked user id.
     */
    @VoProp(desc = "碰用户id(0:表示当前网站用户没有关联碰账号)")
    private int pengId;
    @VoProp(desc = "姓名")
    private String userName;
    @VoProp(desc = "头像")
    private String avatar;
    @VoProp(desc = "个性签名")
    private String userSignature;
    /**
     * chipsTotal is described as the amount supported, and amount as a plain amount. Both are
     * doubles, so code that sums or compares them has to allow for floating-point rounding.
     */
    @VoProp(desc = "支持金额")
    private double chipsTotal;
    @VoProp(desc = "等级(1：皇冠 1：银 2：铜)")
    private int level;
    @VoProp(desc = "金额")
    private double amount;  // 金额
    /**
     * The fields from cover through intro describe the crowdfunding launcher. They hold the cover
     * image, Weibo address, customer-service and contact text, the crowdfunding id and an
     * introduction.
     */
    @VoProp(desc = "发起人封面图")
    private String cover;
    @VoProp(desc = "发起方微博地址")
    private String weibo;
    @VoProp(desc = "发起方客服")
    private String customService;
    @VoProp(desc = "联系方式")
    private String contact;
    /**
     * Int id of the crowdfunding project, 0 when unset as Java defaults int fields.
     */
    @VoProp(desc = "众筹id")
    private int chipsId;
    @VoProp(desc = "发起人简介")
    private String intro;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPengId() {
        return pengId;
    }

    public void setPengId(int pengId) {
        this.pengId = pengId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public double getChipsTotal() {
        return chipsTotal;
    }

    public void setChipsTotal(double chipsTotal) {
        this.chipsTotal = chipsTotal;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public int getChipsId() {
        return chipsId;
    }

    public void setChipsId(int chipsId) {
        this.chipsId = chipsId;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
