/*
 * Returns one page of already-read messages as a PmsgItem list, together with lastId as the paging
 * cursor and ending as the end-of-list flag.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "已读消息列表", module = "消息")
public class ReadedPmsgResp extends Resp {
	
	@VoProp(desc = "最新未读消息", subItemType = "PmsgItem")
	private List<PmsgItem> readedMsgs;
    @VoProp(desc = "最后一条已读消息的id，用于分页")
    private long lastId;
    /**
     * Defaults to 0, so a response reports that more pages remain unless setEnding(1) is called.
     */
    @VoProp(desc = "是否到达了列表尾端,0未到尾端，1已到尾端")
    private int ending;

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public List<PmsgItem> getReadedMsgs() {
        return readedMsgs;
    }

    public void setReadedMsgs(List<PmsgItem> readedMsgs) {
        this.readedMsgs = readedMsgs;
    }

    public int getEnding() {
        return ending;
    }

    public void setEnding(int ending) {
        this.ending = ending;
    }

}
