/*
 * Reports a daily sign-in through four fields: retCode, set to RetCode_Success or RetCode_Fail; an
 * error message; the coin detail reply nested as pcoinDetail; and signAddCoin, the coins awarded
 * for this sign-in.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 每日的签到回复
 * 
 */
@VoAnnotation(desc = "每日的签到回复", module = "p币")
public class DailySignInResp extends Resp {
    /**
     * Unset, retCode is 0, which equals RetCode_Fail.
     */
    @VoProp(desc = "返回码")
    private int retCode;

    @VoProp(desc = "失败")
    public final static int RetCode_Fail = 0;

    @VoProp(desc = "成功")
    public final static int RetCode_Success = 1;

    @VoProp(desc = "错误信息")
    private String errMsg;

    @VoProp(desc = "金币详情")
    private PCoinDetailResp pcoinDetail;
    
    /**
     * Its annotation ties this amount to a successful sign-in; as an int it is 0 when not set.
     */
    @VoProp(desc = "签到成功后获得的金币奖励数量")
    private int signAddCoin;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public PCoinDetailResp getPcoinDetail() {
        return pcoinDetail;
    }

    public void setPcoinDetail(PCoinDetailResp pcoinDetail) {
        this.pcoinDetail = pcoinDetail;
    }

    public int getSignAddCoin() {
        return signAddCoin;
    }

    public void setSignAddCoin(int signAddCoin) {
        this.signAddCoin = signAddCoin;
    }

}
