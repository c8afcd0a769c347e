/*
 * Carries the server's description of one post: author identity and avatar, text and location,
 * like and comment counts, tags, images, embedded comments, the viewer's like and follow flags,
 * and an optional video. Each field sits behind a plain getter and setter with no checks, and list
 * setters keep the caller's list itself rather than a copy. The nested comparator sorts posts
 * newest first by creation time. The VoAnnotation and VoProp attributes only attach descriptive
 * metadata and defaults to the class and its fields.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.Comparator;
import java.util.List;

@VoAnnotation(desc = "帖子信息", module = "帖子")
public class TopicItem extends Resp {

    /**
     * Sorts in descending order of createTime, newest first. Example: if o1 was created at 100 and
     * o2 at 200, the result is 200 compared with 100, which is positive, so o1 is placed after o2.
     * Equal times give 0, so the two posts keep the order a stable sort already gives them.
     */
    public static class ComparatorByTime implements Comparator<TopicItem> {

        @Override
        public int compare(TopicItem o1, TopicItem o2) {
            // getCreateTime returns a primitive long, so boxing it into Long never yields null and
            // compareTo cannot fail on the timestamps themselves.
            Long v0 = o1.getCreateTime();
            Long v1 = o2.getCreateTime();
            // 倒序 ：
            return v1.compareTo(v0);
        }
    }

    /**
     * The element type is given again in subItemType as a string, because the generic List type
     * gives no element type to read at runtime.
     */
    @VoProp(desc = "字符串数组 ", subItemType = "TaglibInfo")
    private List<TaglibInfo> tags;
    @VoProp(desc = "评论数量 ")
    private long cmdCnt;
    @VoProp(desc = "赞数量 ")
    private long zanCnt;
    @VoProp(desc = "发布时间 ")
    private long createTime;
    @VoProp(desc = "用户头像 ")
    private String avatar;
    @VoProp(desc = "图片信息", subItemType = "TopicImageRp")
    private List<TopicImageRp> imageList;
    @VoProp(desc = "评论信息 ", subItemType = "TopicevaluateItem")
    private List<TopicevaluateItem> evals;
    /**
     * Stored as int codes rather than booleans: 1 means liked and 0 means not liked, and a new
     * instance starts at 0.
     */
    @VoProp(desc = "点赞状态 (1:已点赞 ;0:没有点赞)")
    private int isZan;
    @VoProp(desc = "关注状态(1:已关注;0:没有点赞)")
    private int isFollow;
    @VoProp(desc = "发布人id")
    private int userId;
    @VoProp(desc = "发布人昵称")
    private String userNick;
    @VoProp(desc = "内容")
    private String content;
    @VoProp(desc = "地点详细")
    private String placeDesc;
    @VoProp(desc = "城市名")
    private String city;
    @VoProp(desc = "区县名")
    private String district;
    @VoProp(desc = "省名")
    private String province;
    @VoProp(desc = "tid")
    private long tid;
    /**
     * Carried next to the numeric tid. Its annotation describes it as the encrypted form of tid.
     */
    @VoProp(desc = "tid密文")
    private String ptid;
    /**
     * Selects the post kind: 0, the declared default, is an ordinary image post and 1 is a video
     * post. videoInfo is marked optional with default "nil", so it may be absent when type is 0.
     */
    @VoProp(defValue = "0", desc = "碰类型，0:普通的图片碰，1：视频碰")
    private int type;
    @VoProp(defValue = "nil", desc = "视频信息", optional = true)
    private VideoItem videoInfo;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlaceDesc() {
        return placeDesc;
    }

    public void setPlaceDesc(String placeDesc) {
        this.placeDesc = placeDesc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<TaglibInfo> getTags() {
        return tags;
    }

    public void setTags(List<TaglibInfo> tags) {
        this.tags = tags;
    }

    public long getZanCnt() {
        return zanCnt;
    }

    public void setZanCnt(long zanCnt) {
        this.zanCnt = zanCnt;
    }

    public long getCmdCnt() {
        return cmdCnt;
    }

    public void setCmdCnt(long cmdCnt) {
        this.cmdCnt = cmdCnt;
    }

    /**
     * Overload for int arguments. The value widens to the same long field, so setCmdCnt(5) and
     * setCmdCnt(5L) store the same count.
     */
    public void setCmdCnt(int cmdCnt) {
        this.cmdCnt = cmdCnt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<TopicevaluateItem> getEvals() {
        return evals;
    }

    public void setEvals(List<TopicevaluateItem> evals) {
        this.evals = evals;
    }

    public List<TopicImageRp> getImageList() {
        return imageList;
    }

    public void setImageList(List<TopicImageRp> imageList) {
        this.imageList = imageList;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VideoItem getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoItem videoInfo) {
        this.videoInfo = videoInfo;
    }

}
