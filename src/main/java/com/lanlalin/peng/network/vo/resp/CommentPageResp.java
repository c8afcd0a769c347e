/*
 * Returns a page of topic evaluation items plus an int status code, with the named status
 * constants declared beside them so callers can compare against errorCode.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 帖子详细列表（分页）
 * 
 * 
 */
@VoAnnotation(desc = "帖子详细列表（分页）", module = "帖子")
public class CommentPageResp extends Resp {

    public final static int ErrorCode_Fail = -1;
    public final static int ErrCode_Success = 1;

    public final static int ErrorCode_Topic_is_not_exist = -1;
    public final static int ErrorCode__Success_no_data = 0;
    
    @VoProp(desc = "评论列表", subItemType = "TopicevaluateItem")
    private List<TopicevaluateItem> evals;

    /**
     * The annotation documents -1 as the default, but as an int field errorCode is 0 until set,
     * and 0 is the value of ErrorCode__Success_no_data.
     */
    @VoProp(desc = "返回码，1：成功，-1：失败", defValue = "-1")
    private int errorCode;

    public List<TopicevaluateItem> getEvals() {
        return evals;
    }

    public void setEvals(List<TopicevaluateItem> evals) {
        this.evals = evals;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
