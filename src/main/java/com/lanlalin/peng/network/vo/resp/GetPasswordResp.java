/*
 * Carries the result of a password retrieval: the phone number, a return code and a password
 * string, each behind a getter and setter. RetCode_Fail and RetCode_Success name the two codes.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 取回密码返回
 */
@VoAnnotation(module = "帐号", desc = "取回密码返回")
public class GetPasswordResp extends Resp {

    @VoProp(desc = "手机号码")
    private String phone;//用户手机号码


    /**
     * Per its description, 0 means the phone number is not registered. An unset field also reads
     * 0.
     */
    @VoProp(desc = "返回码，0失败(手机号并未注册碰) 1成功")
    private int retCode;

    @VoProp(desc = "失败，手机号尚未注册碰")
    public static final int RetCode_Fail = 0;
    @VoProp(desc = "成功")
    public static final int RetCode_Success = 1;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    @VoProp(desc = "密码")
    private String password;
}
