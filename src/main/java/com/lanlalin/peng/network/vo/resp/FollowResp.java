/*
 * Carries the outcome of a follow action as an error code, plus a flag saying whether the action
 * was an unfollow; each has a getter and setter.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 关注结果
 */
@VoAnnotation(module = "Follow", desc = "关注结果")
public class FollowResp extends Resp {

    /**
     * errorCode is compared with ErrCode_Fail (0) and ErrCode_Success (1) below. An unset value
     * reads 0, which means failure.
     */
    @VoProp(desc = "错误码 (1:成功;0:失败)")
    private int errorCode;

    /**
     * isUnFollow is 1 for an unfollow and 0 for a follow, and 0 is also the value of an unset
     * field.
     */
    @VoProp(desc = "是否为取消关注 (1:是; 0：否)",defValue = "0")
    private int isUnFollow;//是否为取消关注
    public static final int ErrCode_Fail = 0;
    public static final int ErrCode_Success = 1;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getIsUnFollow() {
        return isUnFollow;
    }

    public void setIsUnFollow(int isUnFollow) {
        this.isUnFollow = isUnFollow;
    }
}
