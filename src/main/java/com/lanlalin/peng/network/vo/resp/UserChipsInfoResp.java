/*
 * Crowdfunding summary for one user: identity, two balances, supporter and follower counts, plus
 * the lists of supported and followed projects, both of UserChipsItem. retCode follows the RetCode
 * constants: 1 success with data, 2 success but empty, 0 failure. The data fields are public and
 * also have getters and setters, so both routes read and write the same field.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "用户众筹信息", module = "众筹")
public class UserChipsInfoResp extends Resp {

	@VoProp(desc = "成功")
	public static final int RetCode_Success = 1;
	@VoProp(desc = " 成功 没有数据")
	public static final int RetCode_No_Data = 2;
	@VoProp(desc = "失败")
	public static final int RetCode_Fail = 0;

	/**
	 * Private unlike the other data fields, so it is reached only through getRetCode and
	 * setRetCode. An unset value of 0 equals RetCode_Fail.
	 */
	@VoProp(desc = "返回code (1:成功; 2:成功没有数据 ; 0:失败)")
	private int retCode;

	/**
	 * Public field read and written directly as well as through its accessors. Neither route
	 * validates the value.
	 */
	@VoProp(desc = "用户id")
	public int userId;

	@VoProp(desc = "名称")
	public String nickname;

	@VoProp(desc = "网站余额")
	public double accountBalance;

	@VoProp(desc = "余额")
	public double chipsTotal;

	@VoProp(desc = "支持项目数")
	public int sponsorTotal;

	@VoProp(desc = "关注数")
	public int favTotal;

	/**
	 * sponsorChipsList and favChipsList share one element type and are kept apart only by which
	 * field holds them.
	 */
	@VoProp(desc = "支持项目列表", subItemType = "UserChipsItem")
	public List<UserChipsItem> sponsorChipsList;
	@VoProp(desc = "关注项目列表", subItemType = "UserChipsItem")
	public List<UserChipsItem> favChipsList;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public double getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}

	public double getChipsTotal() {
		return chipsTotal;
	}

	public void setChipsTotal(double chipsTotal) {
		this.chipsTotal = chipsTotal;
	}

	public int getSponsorTotal() {
		return sponsorTotal;
	}

	public void setSponsorTotal(int sponsorTotal) {
		this.sponsorTotal = sponsorTotal;
	}

	public int getFavTotal() {
		return favTotal;
	}

	public void setFavTotal(int favTotal) {
		this.favTotal = favTotal;
	}

	public List<UserChipsItem> getSponsorChipsList() {
		return sponsorChipsList;
	}

	public void setSponsorChipsList(List<UserChipsItem> sponsorChipsList) {
		this.sponsorChipsList = sponsorChipsList;
	}

	public List<UserChipsItem> getFavChipsList() {
		return favChipsList;
	}

	public void setFavChipsList(List<UserChipsItem> favChipsList) {
		this.favChipsList = favChipsList;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

}
