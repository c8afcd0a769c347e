/*
 * Carries an errorCode, 0 for success and -1 for failure, alongside a code value held in a static
 * field.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;

/**
 * 验证码返回实体
 */
public class ValidCodeResult extends Resp {
    public static final int ErrorCode_Success = 0;
    public static final int ErrorCode_Fail = -1;
    /**
     * Static, so one value is shared by every instance and read and written through static
     * accessors. Setting it through any response changes what all others return.
     */
    public static int validCode;
    private int errorCode;

    public static int getValidCode() {
        return validCode;
    }

    public static void setValidCode(int code) {
        validCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
