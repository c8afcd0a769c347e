/*
 * Carries a page of history messages: a list of PmsgItem entries, the id of the last message for
 * paging and an end-of-list flag, each with a getter and setter.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 历史消息列表
 */
@VoAnnotation(module = "消息", desc = "历史消息列表")
public class HistoryPmsgResp extends Resp {
    @VoProp(desc = "历史消息", subItemType = "PmsgItem")
    private List<PmsgItem> historyMsgs;

    /**
     * lastId is the id of the last message in historyMsgs, so a page ending with message id 88
     * carries 88.
     */
    @VoProp(desc = "最后一条历史消息的id，用于分页")
    private long lastId;



    public List<PmsgItem> getHistoryMsgs() {
        return historyMsgs;
    }

    public void setHistoryMsgs(List<PmsgItem> historyMsgs) {
        this.historyMsgs = historyMsgs;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    /**
     * ending is 1 when the end of the list has been reached and 0 otherwise, and 0 is also the
     * value of an unset field.
     */
    @VoProp(desc = "是否到达了列表尾端,0未到尾端，1已到尾端")
    private int ending;

    public int getEnding() {
        return ending;
    }

    public void setEnding(int ending) {
        this.ending = ending;
    }
}
