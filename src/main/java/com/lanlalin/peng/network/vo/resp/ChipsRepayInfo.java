/*
 * Describes one reward tier of a crowdfunding project. It carries its own id and the project's
 * chipsId, the support amount, reward content and cover, quota and places left, supporter count,
 * carriage, send time and whether it can be paid for now. All values sit in private fields behind
 * getters and setters that store input as given.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹回报信息", module = "众筹")
public class ChipsRepayInfo extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "众筹回报id")
    private int chipsRepayId;

    @VoProp(desc = "众筹id")
    private int chipsId;

    /**
     * Per its description, 0 marks a physical reward and 1 a virtual one; no constants name these
     * values.
     */
    @VoProp(desc = "回报类型(0:实物 1:虚拟物品)")
    private int types;

    @VoProp(desc = "支持金额")
    private double amount;

    @VoProp(desc = "内容")
    private String content;

    @VoProp(desc = "封面图")
    private String cover;

    /**
     * quota is the limit and remain the places left; for example, a quota of 100 with 30 taken
     * arrives as remain 70. The setters do not check that remain stays between 0 and quota.
     */
    @VoProp(desc = "限定名额")
    private int quota;

    @VoProp(desc = "还剩下多少名额")
    private int remain;

    /**
     * payPerson counts supporters of this tier, separate from the project-wide humanTotal in
     * ChipsItem.
     */
    @VoProp(desc = "支持者数量")
    private int payPerson;

    @VoProp(desc = "运费")
    private double carriage;

    @VoProp(desc = "回报发放时间")
    private int sendTime;

    /**
     * Per its description, 1 means this tier can be paid for and 0 means it cannot; test the value
     * before offering payment.
     */
    @VoProp(desc = "支付(1:可以支付; 0:不可以支付)")
    private int funChipsPayStatus;

    /*---------------  方法 ----------------*/

    public int getChipsRepayId() {
        return chipsRepayId;
    }

    public void setChipsRepayId(int chipsRepayId) {
        this.chipsRepayId = chipsRepayId;
    }

    public int getChipsId() {
        return chipsId;
    }

    public void setChipsId(int chipsId) {
        this.chipsId = chipsId;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getPayPerson() {
        return payPerson;
    }

    public void setPayPerson(int payPerson) {
        this.payPerson = payPerson;
    }

    public double getCarriage() {
        return carriage;
    }

    public void setCarriage(double carriage) {
        this.carriage = carriage;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    public int getFunChipsPayStatus() {
        return funChipsPayStatus;
    }

    public void setFunChipsPayStatus(int funChipsPayStatus) {
        this.funChipsPayStatus = funChipsPayStatus;
    }
}
