/*
 * Echoes the crowdfunding receiver details after a save: the platform user id and the receiver's
 * name, mobile, region, street detail and memo, followed by rtnCode. Per its annotation, the other
 * fields are valid only when rtnCode is RtnCode_Success and carry no meaning on RtnCode_Fail.
 * Unlike the read reply, it has no owning user id and no existence flag.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 设置众筹收货人信息返回
 * 
 */
@VoAnnotation(desc = "设置众筹收货人信息返回", module = "众筹")
public class CrowdReceiverInfoSetupResp extends Resp {
    @VoProp(desc = "对应的众筹平台的用户id")
    private String pfid;

    @VoProp(desc = "收货人姓名")
    private String receiverName;

    @VoProp(desc = "收货人手机")
    private String receiverMobile;

    @VoProp(desc = "所在区域")
    private String receiverRegion;

    @VoProp(desc = "详细地址")
    private String receiverPlaceDetail;

    @VoProp(desc = "备注信息")
    private String receiverMemo;

    /**
     * Never set, rtnCode is 0 and equals RtnCode_Fail, so an unfilled response already reports
     * failure.
     */
    @VoProp(desc = "返回码 1:成功 0：失败，当返回为失败时，其它属性字段无效")
    private int rtnCode;

    public final static int RtnCode_Success = 1;
    public final static int RtnCode_Fail = 0;

    public String getPfid() {
        return pfid;
    }

    public void setPfid(String pfid) {
        this.pfid = pfid;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverRegion() {
        return receiverRegion;
    }

    public void setReceiverRegion(String receiverRegion) {
        this.receiverRegion = receiverRegion;
    }

    public String getReceiverPlaceDetail() {
        return receiverPlaceDetail;
    }

    public void setReceiverPlaceDetail(String receiverPlaceDetail) {
        this.receiverPlaceDetail = receiverPlaceDetail;
    }

    public String getReceiverMemo() {
        return receiverMemo;
    }

    public void setReceiverMemo(String receiverMemo) {
        this.receiverMemo = receiverMemo;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

}
