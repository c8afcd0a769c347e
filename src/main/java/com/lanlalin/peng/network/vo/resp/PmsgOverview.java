/*
 * Summarizes a user's messages as an unread count plus the newest unread entry, a PmsgItem held by
 * reference that stays null until setNewlyMsg is called.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "消息概览信息", module = "消息")
public class PmsgOverview extends Resp {

    @VoProp(desc = "未读消息数量")
    private long unReadNum;
	@VoProp(desc = "最新未读消息")
	private PmsgItem newlyMsg;

	public long getUnReadNum() {
		return unReadNum;
	}
	public void setUnReadNum(long unReadNum) {
		this.unReadNum = unReadNum;
	}
    public PmsgItem getNewlyMsg() {
        return newlyMsg;
    }
    public void setNewlyMsg(PmsgItem newlyMsg) {
        this.newlyMsg = newlyMsg;
    }

}
