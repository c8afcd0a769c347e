/*
 * Holds one crowdfunding project as a plain data object extending Resp, as its annotation text
 * describes. Each private field has a @VoProp description and a matching getter and setter that
 * store and return the value with no checks or conversion. The class ends with int constants for
 * the progress field, one set for entertainment projects and one for fan-support projects. Because
 * the two sets reuse 0, 1 and -1, the meaning of progress depends on the type field.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹基本信息", module = "众筹")
public class ChipsItem extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "众筹id")
    private int chipsId;

    /**
     * The annotation gives "1" (the entertainment kind) as the default value. The Java field
     * itself starts at 0 until a setter or the code filling this object assigns it.
     */
    @VoProp(defValue = "1", desc = "众筹类型(1.娱乐众筹 2.粉丝应援众筹)")
    private int type;

    @VoProp(desc = "众筹标题")
    private String title;

    @VoProp(desc = "标签")
    private String tags;

    /**
     * chipsTotal is the target amount and finishedTotal the amount raised so far, both double; for
     * example, 2000.0 raised of 10000.0 is one fifth of the way.
     */
    @VoProp(desc = "众筹总金额")
    private double chipsTotal;

    @VoProp(desc = "已经完成的众筹总金额")
    private double finishedTotal;

    /**
     * Named like a flag but typed double; the setter stores whatever number it is given, with no
     * check that it is 0 or 1.
     */
    @VoProp(desc = "已达")
    private double isFinished;

    @VoProp(desc = "首屏图片路径")
    private String screenPath;

    @VoProp(desc = "缩略图路径")
    private String thumbnailPath;

    @VoProp(desc = "内容描述")
    private String content;

    @VoProp(desc = "已经参与的众筹总人数")
    private int humanTotal;

    @VoProp(desc = "收藏")
    private int favTotal;

    @VoProp(desc = "评价")
    private int disTotal;

    @VoProp(desc = "赞美")
    private int laudTotal;

    /**
     * remainingTime is a long, while startTime and endTime stay raw strings, so this class does no
     * date parsing or arithmetic between them.
     */
    @VoProp(desc = "众筹的剩余时间")
    private long remainingTime;

    @VoProp(desc = "创建者ID")
    private int userId;

    @VoProp(desc = "众筹发起人头像")
    private String avatar;

    @VoProp(desc = "众筹的开始时间")
    private String startTime;

    @VoProp(desc = "众筹的结束时间")
    private String endTime;

    @VoProp(desc = "话题微博")
    private String weibo;

    /**
     * Read progress together with type, because the same int means different stages: -1 is closed
     * for entertainment projects but ended early for fan projects. Values 2 to 4 are listed only
     * for entertainment projects.
     */
    @VoProp(desc = "进度状态，娱乐众筹（-1：关闭 0：众筹中 1：众筹成功 2:未启动 3:待预热中 4:预热中） " +
            "粉丝众筹（-1:提前终止；0：代表众筹中；1：代表如愿达成)）")
    private int progress;

    /*---------------  方法 ----------------*/

    public int getChipsId() {
        return chipsId;
    }

    public void setChipsId(int chipsId) {
        this.chipsId = chipsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public double getChipsTotal() {
        return chipsTotal;
    }

    public void setChipsTotal(double chipsTotal) {
        this.chipsTotal = chipsTotal;
    }

    public double getFinishedTotal() {
        return finishedTotal;
    }

    public void setFinishedTotal(double finishedTotal) {
        this.finishedTotal = finishedTotal;
    }

    public double getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(double isFinished) {
        this.isFinished = isFinished;
    }

    public String getScreenPath() {
        return screenPath;
    }

    public void setScreenPath(String screenPath) {
        this.screenPath = screenPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHumanTotal() {
        return humanTotal;
    }

    public void setHumanTotal(int humanTotal) {
        this.humanTotal = humanTotal;
    }

    public int getFavTotal() {
        return favTotal;
    }

    public void setFavTotal(int favTotal) {
        this.favTotal = favTotal;
    }

    public int getDisTotal() {
        return disTotal;
    }

    public void setDisTotal(int disTotal) {
        this.disTotal = disTotal;
    }

    public int getLaudTotal() {
        return laudTotal;
    }

    public void setLaudTotal(int laudTotal) {
        this.laudTotal = laudTotal;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the start time exactly as stored; formatting and parsing are left to the caller.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /*-------- Vo注解 --------*/

    @VoProp(desc = "众筹中")
    public static final int FUNC_CHIPSING = 0;

    /**
     * The FUNC_ constants match the entertainment progress codes listed on the progress field,
     * from -1 to 4. Compare getProgress() against them only when getType() is the entertainment
     * kind.
     */
    @VoProp(desc = "众筹成功")
    public static final int FUNC_SUCCESS_CHIPS = 1;

    @VoProp(desc = "未启动")
    public static final int FUNC_NO_ACTIVE = 2;

    @VoProp(desc = "待预热中")
    public static final int FUNC_NO_PRETHEATING = 3;

    @VoProp(desc = "预热中")
    public static final int FUNC_PRETHEATING = 4;

    @VoProp(desc = "关闭")
    public static final int FUNC_CLOSE_CHIPS = -1;

    /**
     * The FAN_ constants reuse 0, 1 and -1 for fan-support projects, so FAN_SUCCESS equals
     * FUNC_SUCCESS_CHIPS, and a bare progress value cannot tell the two sets apart.
     */
    @VoProp(desc ="代表众筹中")
    public static final int FAN_CHIPSING = 0;

    @VoProp(desc = "代表如愿达成")
    public static final int FAN_SUCCESS = 1;

    @VoProp(desc = "提前终止")
    public static final int FAN_CLOSE_AHEAD = -1;

}
