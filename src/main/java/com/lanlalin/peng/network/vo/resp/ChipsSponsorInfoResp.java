/*
 * Wraps one ChipsSponsorInfo together with a result code for the sponsor introduction response.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "发起人介绍", module = "众筹")
public class ChipsSponsorInfoResp extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "信息")
    private ChipsSponsorInfo info;

    /**
     * Check retCode against RetCode_Success, RetCode_No_Data and RetCode_Fail (1, 2, 0) before
     * reading info, which stays null until setInfo is called.
     */
    @VoProp(desc = "返回code (1:成功; 2:成功没有数据 ; 0:失败)")
    private int retCode;

    /*-------- Vo注解 --------*/

    @VoProp(desc = "成功")
    public static final int RetCode_Success = 1;

    @VoProp(desc = "失败")
    public static final int RetCode_Fail = 0;

    @VoProp(desc = " 成功 没有数据")
    public static final int RetCode_No_Data = 2;

    public ChipsSponsorInfo getInfo() {
        return info;
    }

    public void setInfo(ChipsSponsorInfo info) {
        this.info = info;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
