/*
 * Records one event that spent or produced P coins: a reason text, the coin change as an int, and
 * the time the event happened.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "P币消耗产出日志", module = "p币")
public class CoinLog extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "理由，如签到")
    private String reason;

    /**
     * A single int holds the change for both kinds of event that the annotation names, spending
     * and earning.
     */
    @VoProp(desc = "金币变化")
    private int changeCoin;

    /**
     * time is a long kept as given; no unit or conversion is applied here.
     */
    @VoProp(desc = "事件发生时间")
    private long time;

    /*---------------  方法 ----------------*/

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getChangeCoin() {
        return changeCoin;
    }

    public void setChangeCoin(int changeCoin) {
        this.changeCoin = changeCoin;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
