/*
 * Describes a generic error reply made of an int errorCode, drawn from the five ErrCode constants,
 * and a message text. For ErrCode_KnownError the constant's own comment says errorMsg is the text
 * to show the user, so in that case both fields need setting together.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 常用的错误
 * 
 */
@VoAnnotation(desc = "常用的错误", module = "错误")
public class CommonError extends Resp {
    /**
     * session验证错误
     */
    @VoProp(desc = "session验证错误")
    public final static int ErrCode_SessionForbid = 0;

    /**
     * 创建用户失败
     */
    @VoProp(desc = "创建用户失败")
    public final static int ErrCode_FailCreateUser = 1;

    /**
     * 未知系统异常
     */
    @VoProp(desc = "未知系统异常")
    public final static int ErrCode_UnKnownError = 2;
    
    /**
     * 服务繁忙，请重试
     */
    @VoProp(desc = "服务繁忙，请重试")
    public final static int ErrCode_BUSY = 3;
    
    /**
     * 已知系统异常，此时把errorMsg弹出给用户看吧
     */
    @VoProp(desc = "已知系统异常，此时把errorMsg弹出给用户看吧")
    public final static int ErrCode_KnownError = 4;
    
    /**
     * 错误码
     */
    @VoProp(desc = "错误码")
    private int errorCode;

    /**
     * 错误信息
     */
    @VoProp(desc = "错误信息")
    private String errorMsg;

    /**
     * errorCode is 0 until set, which is the same value as ErrCode_SessionForbid.
     */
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

}
