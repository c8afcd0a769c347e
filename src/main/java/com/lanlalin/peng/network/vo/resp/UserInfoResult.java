/*
 * Wraps a single UserInfo lookup with a retCode, using plain accessors and no VoAnnotation
 * metadata.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;

public class UserInfoResult extends Resp {
    /**
     * Here 2 means the user was not found, whereas UserCourseListResp uses 3 for that case.
     */
    public static final int result_Success = 1;
    public static final int result_Fail = 0;
    public static final int result_user_not_existed = 2;
    //返回结果
    private int retCode;
    /**
     * 用户信息
     */
    private UserInfo info;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }
}
