/*
 * A generic reply that carries only a return code, where retCode_Success is 0 and retCode_Fail is
 * 1.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 通用的返回
 * 
 */
@VoAnnotation(desc = "通用的返回", module = "错误")
public class CommonResp extends Resp {
    @VoProp(desc = "session验证错误")
    public final static int retCode_Success = 0;

    @VoProp(desc = "创建用户失败")
    public final static int retCode_Fail = 1;

    /**
     * 错误码
     */
    @VoProp(desc = "错误码")
    private int retCode;

    /**
     * Because an unset int field is 0, a CommonResp whose code was never set reads as
     * retCode_Success.
     */
    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

}
