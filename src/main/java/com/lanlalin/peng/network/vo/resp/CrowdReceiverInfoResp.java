/*
 * Returns a user's crowdfunding receiver details: the owning user id, the matching id on the
 * crowdfunding platform, and the receiver's name, mobile, region, street detail and memo. The
 * existed flag decides whether any of that is meaningful: per its annotation, 0 means no record
 * and the other fields carry no meaning, while 1 means a record exists. Every member is a plain
 * field with a getter and setter.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 用户对应的众筹收货人信息
 * 
 */
@VoAnnotation(desc = "用户对应的众筹收货人信息", module = "众筹")
public class CrowdReceiverInfoResp extends Resp {
    /**
     * uid is an int here, while pfid, the id on the platform side, is a String.
     */
    @VoProp(desc = "所属用户id")
    private int uid;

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
     * existed is 0 when never set, so a response built without setExisted reads as having no
     * record, and the receiver fields should be read only after checking it.
     */
    @VoProp(desc = "是否存在 0:不存在，1，存在；不存在时，其它属性字段无意义")
    private int existed;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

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

    public int getExisted() {
        return existed;
    }

    public void setExisted(int existed) {
        this.existed = existed;
    }

}
