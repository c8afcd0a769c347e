/*
 * Holds the payment record for one contribution to a crowdfunding project: what was paid and when,
 * the reward chosen, shipping cost, the recipient's contact and address, and a result code. Every
 * field is a private value behind a getter and setter that stores its input unchanged. Money here
 * is float, while ChipsRepayInfo holds amount and carriage as double.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹支付信息", module = "众筹")
public class ChipsPayInfoResp extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "众筹id")
    private String chipsId;

    @VoProp(desc = "项目名称")
    private String title;

    /**
     * amount and carriage are float, so values such as 0.1 are held only approximately; round
     * before showing or comparing them.
     */
    @VoProp(desc = "支持金额")
    private float amount;

    @VoProp(desc = "支付时间")
    private String payTime;

    /**
     * The trade number is kept as a String, so leading zeros or letters in it survive unchanged.
     */
    @VoProp(desc = "交易号")
    private String payOrder;

    @VoProp(desc = "备注")
    private String note;

    @VoProp(desc = "回报内容")
    private String repayName;

    @VoProp(desc = "运费")
    private float carriage;

    /**
     * sendTime is an int here, the same type ChipsRepayInfo uses for its sendTime.
     */
    @VoProp(desc = "众筹id")
    private int sendTime;

    @VoProp(desc = "收货人姓名")
    private String receiver;

    @VoProp(desc = "收货人手机号码")
    private String contact;

    /**
     * The address is split into province, city, area and detailed address, each a separate string.
     * Join them in that order to show a full address.
     */
    @VoProp(desc = "所在区域（省）")
    private String province;

    @VoProp(desc = "所在区域（市）")
    private String city;

    @VoProp(desc = "所在区域（区）")
    private String area;

    @VoProp(desc = "所在区域（详细地址）")
    private String address;

    /**
     * Compare retCode with RetCode_Success, RetCode_No_Data and RetCode_Fail below (1, 2, 0)
     * before trusting the other fields.
     */
    @VoProp(desc = "返回code (1:成功; 2:成功没有数据 ; 0:失败)")
    private int retCode;

    public String getChipsId() {
        return chipsId;
    }

    /**
     * chipsId is a String here, while ChipsItem and ChipsRepayInfo hold it as int. Matching
     * records across these classes therefore needs parsing, which throws NumberFormatException on
     * non-numeric text.
     */
    public void setChipsId(String chipsId) {
        this.chipsId = chipsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRepayName() {
        return repayName;
    }

    public void setRepayName(String repayName) {
        this.repayName = repayName;
    }

    public float getCarriage() {
        return carriage;
    }

    public void setCarriage(float carriage) {
        this.carriage = carriage;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }


    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    /*-------- Vo注解 --------*/

    @VoProp(desc = "成功")
    public static final int RetCode_Success = 1;

    @VoProp(desc = "失败")
    public static final int RetCode_Fail = 0;

    @VoProp(desc = " 成功 没有数据")
    public static final int RetCode_No_Data = 2;


}
