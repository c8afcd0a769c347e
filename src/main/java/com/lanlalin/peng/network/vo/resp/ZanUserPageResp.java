/*
 * Returns one page of users who liked a topic, as ZanUserInfo items, together with the topic id,
 * the total like count and a result code.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 帖子点赞用户列表回馈VO
 */
@VoAnnotation(desc = "帖子点赞用户列表（分页）", module = "帖子")
public class ZanUserPageResp extends Resp {
	@VoProp(desc = "帖子id")
	private long topicId;
	/**
	 * This is the total for the whole topic, not for this page, so it is set on its own and is not
	 * taken from the size of infos.
	 */
	@VoProp(desc = "赞总数 ")
	private long zanCnt;
	
	@VoProp(defValue = "-1", desc = "返回码，1：" + "成功，0：失败")
	private int resultCode;

	@VoProp(desc = "点赞用户列表", subItemType = "ZanUserInfo")
	private List<ZanUserInfo> infos;

	/**
	 * In this class 0 is ErrorCode__Success_no_data and the failure codes are negative: -1 for a
	 * general failure and -2 for a topic that does not exist. This numbering differs from
	 * ZanUserListResp.
	 */
	public static final int ErrorCode_Fail = -1;
	public static final int ErrCode_Success = 1;
	public static final int ErrorCode_Topic_is_not_exist = -2;
	public static final int ErrorCode__Success_no_data = 0;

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

	public List<ZanUserInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<ZanUserInfo> infos) {
		this.infos = infos;
	}

	public long getZanCnt() {
		return zanCnt;
	}

	public void setZanCnt(long zanCnt) {
		this.zanCnt = zanCnt;
	}
}
