/*
 * Response value object for marking interest in an activity. It reports the activity id, a focus
 * status, whether the WebView should reload, an optional toast text and a return code. Every field
 * is a plain holder with a getter and setter. The constants carry @VoProp too, so their
 * descriptions travel with the class.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 关注活动
 *
 */
@VoAnnotation(desc = "关注结果", module = "Follow")
public class ActivityFocusResp extends Resp {
	/**
	 * Return codes are zero or negative: 0 means the call went through and status holds the
	 * current state, while -1 (bad id) and -2 (activity taken down) are failures.
	 */
	@VoProp(desc = "返回码，操作成功，服务当前状态见status属性字段")
	public static final int RetCode_Success = 0;
	@VoProp(desc = "返回码，活动不存在，id错误")
	public static final int RetCode_Activity_Not_Existed = -1;
	@VoProp(desc = "返回码，活动已下架")
	public static final int RetCode_Activity_Deprecated = -2;

	@VoProp(desc = "感兴趣状态，已经对此活动表示为感兴趣")
	public static final int STATUS_FOCUZ = 0;
	@VoProp(desc = "感兴趣状态，表示为不感兴趣")
	public static final int STATUS_UNFOCUZ = 1;

	@VoProp(desc = "活动id")
	private int aid;
	@VoProp(desc = "是否为关注状态 (1:是; 0：否)", defValue = "0")
	private int status;
    @VoProp(desc = "是否触发WebView重刷新(1:是; 0：否)")
	private int reflush;
	/**
	 * Per its description, the toast text is shown only when non-empty.
	 */
	@VoProp(desc = "弹屏提示字符串，如果非空则弹出一句提示")
	private String toast;
	@VoProp(desc = "返回码")
	private int retCode;

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getReflush() {
		return reflush;
	}

	public void setReflush(int reflush) {
		this.reflush = reflush;
	}

	public String getToast() {
		return toast;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
}
