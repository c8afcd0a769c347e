/*
 * Carries one page of coin spending and earning log entries back to the client, together with the
 * earliest timestamp among them. The client compares that timestamp with its own oldest one before
 * appending the entries, and sends it back as oldestTime in the next paging request.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * VO: P币消耗产出日志回复
 * 
 */
@VoAnnotation(desc = "P币消耗产出日志回复", module = "p币")
public class CoinLogResp extends Resp {
    @VoProp(desc = "P币消耗产出日志列表", subItemType = "CoinLog")
    private List<CoinLog> logs;

    /**
     * The annotation declares -1 as the default, but as a plain long this field is 0 until
     * setOldestTime is called.
     */
    @VoProp(desc = "列表中日志数据的最早时间，此值拿到后比对客户端当时的oldest，如果这个是更older，那就放心把数据加入listview吧。。。  分页下拉数据时CoinLogReq请求带oldestTime过来。。", defValue = "-1")
    private long oldestTime;

    public List<CoinLog> getLogs() {
        return logs;
    }

    public void setLogs(List<CoinLog> logs) {
        this.logs = logs;
    }

    public long getOldestTime() {
        return oldestTime;
    }

    public void setOldestTime(long oldestTime) {
        this.oldestTime = oldestTime;
    }

}
