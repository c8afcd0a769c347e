/*
 * Reports the outcome of completing account details as a single errCode.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 完善个人信息回复
 * 
 */
@VoAnnotation(desc = "完善个人信息回复", module = "帐号")
public class CompleteAccountInfoResp extends Resp {

    /**
     * Unset, errCode is 0 and so matches errCode_success; the codes jump from 1 straight to 9 for
     * errCode_unkown_error.
     */
    @VoProp(desc = "错误码")
    private int errCode;

    public final static int errCode_success = 0;

    public final static int errCode_avatar_not_found = 1;
    
    public final static int errCode_unkown_error = 9;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

}
