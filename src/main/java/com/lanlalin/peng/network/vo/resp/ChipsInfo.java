/*
 * Gathers the data for one crowdfunding project, which ChipsInfoResp wraps. It holds the basic
 * item data, the creator's info, a ranking list of WebUserInfo entries, the repay options, flags
 * for praise, follow and payment state, and a count of repay supporters. It extends Resp like the
 * top-level responses but has no return code of its own; ChipsInfoResp supplies one.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "众筹详细信息", module = "众筹")
public class ChipsInfo extends Resp {

	@VoProp(desc = "基本信息")
	private ChipsItem item;
	@VoProp(desc = "创建者信息")
	private WebUserInfo webuserinfo;
	@VoProp(desc = "排行榜", subItemType = "WebUserInfo")
	private List<WebUserInfo> topList;
	@VoProp(desc = "回报支持", subItemType = "ChipsRepayInfo")
	private List<ChipsRepayInfo> chipsRepayList;
	/**
	 * praiseChips, concernChips and payStatus are int flags where 1 means yes and 0 means no. For
	 * payStatus, 1 means payment is allowed.
	 */
	@VoProp(desc = "点赞(1:已赞过; 0: 未赞过回报支持)")
	private int praiseChips;
	@VoProp(desc = "关注(1:已关注; 0:未关注)")
	private int concernChips;
	@VoProp(desc = "支付(1:可以支付; 0:不可以支付)")
	private int payStatus;
	
	/**
	 * chipsRepayCount is set on its own and is not derived from the size of chipsRepayList.
	 */
	@VoProp(desc = "回报支持人数")
	private int chipsRepayCount;

	public ChipsItem getItem() {
		return item;
	}

	public void setItem(ChipsItem item) {
		this.item = item;
	}

	public WebUserInfo getWebuserinfo() {
		return webuserinfo;
	}

	public void setWebuserinfo(WebUserInfo webuserinfo) {
		this.webuserinfo = webuserinfo;
	}

	public List<WebUserInfo> getTopList() {
		return topList;
	}

	public void setTopList(List<WebUserInfo> topList) {
		this.topList = topList;
	}

	public List<ChipsRepayInfo> getChipsRepayList() {
		return chipsRepayList;
	}

	public void setChipsRepayList(List<ChipsRepayInfo> chipsRepayList) {
		this.chipsRepayList = chipsRepayList;
	}

	public int getPraiseChips() {
		return praiseChips;
	}

	public void setPraiseChips(int praiseChips) {
		this.praiseChips = praiseChips;
	}

	public int getConcernChips() {
		return concernChips;
	}

	public void setConcernChips(int concernChips) {
		this.concernChips = concernChips;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getChipsRepayCount() {
		return chipsRepayCount;
	}

	public void setChipsRepayCount(int chipsRepayCount) {
		this.chipsRepayCount = chipsRepayCount;
	}

}
