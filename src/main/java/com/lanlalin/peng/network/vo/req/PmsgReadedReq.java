/*
 * Request to mark specific messages as read, listing their ids.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "标志消息已读", module = "消息")
public class PmsgReadedReq extends Req {


	/**
	 * The annotation names the element type NSNumber, while the Java list holds Long ids; the
	 * setter stores the given list reference without copying it.
	 */
	@VoProp(desc = "需要标志为已读的消息列表",subItemType = "NSNumber")
	private List<Long> readedPmsgIds;

	public List<Long> getReadedPmsgIds() {
		return readedPmsgIds;
	}

	public void setReadedPmsgIds(List<Long> readedPmsgIds) {
		this.readedPmsgIds = readedPmsgIds;
	}

	
}
