/*
 * Bundles what a user's home page shows: the UserInfo profile, six counters, a list of
 * TagTopicItem images and a result code. The counters are likes given, likes received, images,
 * following, followers and courses. Each value is held on its own with a getter and setter, and
 * nothing here computes the counters or checks them against the list.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

public class UserHomeResp extends Resp {
    /**
     * The codes are 0 for success, -1 for failure (the annotated default) and 1 for no data. Other
     * responses in this package use 1 for success instead.
     */
    @VoProp(defValue = "-1", desc = "返回码，0：成功，-1：失败，1：无数据")
    private int resultCode;

    @VoProp(defValue = "", desc = "用户信息")
    private UserInfo info;
    /**
     * zanCount is described as likes given, also counted as favourites; zanedCount as likes the
     * user received.
     */
    @VoProp(defValue = "", desc = "点赞数（收藏数)")
    private long zanCount;
    @VoProp(defValue = "", desc = "被赞数")
    private long zanedCount;
    @VoProp(defValue = "", desc = "图片数")
    private long imageCount;
    /**
     * followingCount is the number of users this user follows, and followedByCount is the number
     * of followers.
     */
    @VoProp(defValue = "", desc = "关注数")
    private long followingCount;
    @VoProp(defValue = "", desc = "粉丝数")
    private long followedByCount;
    @VoProp(defValue = "", desc = "历程数")
    private long courseCount;
    /**
     * Images are stored as TagTopicItem entries, and the list is set separately from imageCount.
     * Its size therefore matches the counter only if whoever fills the response keeps them in
     * step.
     */
    @VoProp(defValue = "", desc = "图片列表", subItemType = "TagTopicItem")
    private List<TagTopicItem> topicList;

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public long getZanCount() {
        return zanCount;
    }

    public void setZanCount(long zanCount) {
        this.zanCount = zanCount;
    }

    public long getZanedCount() {
        return zanedCount;
    }

    public void setZanedCount(long zanedCount) {
        this.zanedCount = zanedCount;
    }

    public long getImageCount() {
        return imageCount;
    }

    public void setImageCount(long imageCount) {
        this.imageCount = imageCount;
    }

    public long getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(long followingCount) {
        this.followingCount = followingCount;
    }

    public long getFollowedByCount() {
        return followedByCount;
    }

    public void setFollowedByCount(long followedByCount) {
        this.followedByCount = followedByCount;
    }

    public long getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(long courseCount) {
        this.courseCount = courseCount;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<TagTopicItem> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TagTopicItem> topicList) {
        this.topicList = topicList;
    }
}
