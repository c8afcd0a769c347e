/*
 * Returns the users who liked a topic as a single list of UserInfo, with no paging, together with
 * the topic id and a result code.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 点赞用户列表回馈VO
 */
@VoAnnotation(desc = "点赞用户列表", module = "点赞")
public class ZanUserListResp extends Resp {
	@VoProp(desc = "帖子id")
	private long topicId;

	/**
	 * In this class 0 means failure and 1 means success. ErrCode_No_Data (2) is a third value,
	 * named for the case where there are no users to list, so check this code before reading
	 * infos.
	 */
	@VoProp(defValue = "-1", desc = "返回码，1：" + "成功，0：失败")
	private int resultCode;

	@VoProp(desc = "用户列表", subItemType = "UserInfo")
	private List<UserInfo> infos;

	public static final int ErrorCode_Fail = 0;
	public static final int ErrCode_Success = 1;
	public static final int ErrCode_No_Data = 2;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public List<UserInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<UserInfo> infos) {
		this.infos = infos;
	}
}
