/*
 * Reports the result of publishing a post. errorCode is compared against the ErrCode constants: 1
 * means success, and each negative value names a failure (sensitive words, frozen user, bad image,
 * bad video, unknown). On success, item carries the post as the server stored it. Callers should
 * show that item rather than their local draft.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "发布碰结果", module = "碰")
public class TweetTopicResp extends Resp {

    @VoProp(desc = "碰发布成功")
    public static final int ErrCode_Success = 1;
    @VoProp(desc = "存在敏感字")
    public static final int ErrCode_Content_Exception = -1;
    @VoProp(desc = "用户信息异常（用户已冻结）")
    public static final int ErrCode_USER_Exception = -2;
    @VoProp(desc = "图片信息错误")
    public static final int ErrCode_Img_Exception = -3;
    @VoProp(desc = "视频信息错误")
    public static final int ErrCode_Video_Exception = -4;
    @VoProp(desc = "未知错误")
    public static final int ErrCode_UNKNOWN = -9;

    /**
     * Only meaningful when errorCode is not ErrCode_Success. It holds the message to show the
     * user.
     */
    @VoProp(desc = "当不成功时，这里为错误提示信息")
    private String errorMsg;

    @VoProp(desc = "错误码")
    private int errorCode;

    @VoProp(desc = "服务返回的具体碰数据，以服务返回的为准")
    private TopicItem item;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public TopicItem getItem() {
        return item;
    }

    public void setItem(TopicItem item) {
        this.item = item;
    }

}
