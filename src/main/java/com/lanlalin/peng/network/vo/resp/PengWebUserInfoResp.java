/*
 * Reply carrying a web user's id, nickname and fund figures, with rtnCode giving the lookup
 * outcome against the ResultCode_ constants. The four amounts are independent doubles; nothing
 * here derives chipsTotal from the others or checks that they add up.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 碰碰网用户信息
 */
@VoAnnotation(desc = "碰碰网用户信息", module = "众筹")
public class PengWebUserInfoResp extends Resp {

	/**
	 * Besides 1 and 0 from the description, ResultCode_user_is_not_exist adds 2 for a missing
	 * user; unset, it reads as 0, failure.
	 */
	@VoProp(desc = "返回码 (1:成功;0:失败)")
	private int rtnCode;

	@VoProp(desc = "碰碰网用户id")
	private int userId;

	@VoProp(desc = "用户昵称")
	private String nickname;

	/**
	 * Amounts are doubles, so they carry binary floating-point rounding: for example, 0.1 + 0.2
	 * gives 0.30000000000000004, not 0.3.
	 */
	@VoProp(desc = "可用资金")
	private double chipsFinishTotal;

	@VoProp(desc = "应援中的金额")
	private double chipsUnFinishTotal;

	@VoProp(desc = "冻结金额 ")
	private double funBalance;

	@VoProp(desc = " 总资金 ")
	private double chipsTotal;

	public static final int ResultCode_Success = 1;
	
	public static final int ResultCode_user_is_not_exist = 2;

	public static final int ResultCode_Fail = 0;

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

	public double getChipsFinishTotal() {
		return chipsFinishTotal;
	}

	public void setChipsFinishTotal(double chipsFinishTotal) {
		this.chipsFinishTotal = chipsFinishTotal;
	}

	public double getChipsUnFinishTotal() {
		return chipsUnFinishTotal;
	}

	public void setChipsUnFinishTotal(double chipsUnFinishTotal) {
		this.chipsUnFinishTotal = chipsUnFinishTotal;
	}

	public double getFunBalance() {
		return funBalance;
	}

	public void setFunBalance(double funBalance) {
		this.funBalance = funBalance;
	}

	public double getChipsTotal() {
		return chipsTotal;
	}

	public void setChipsTotal(double chipsTotal) {
		this.chipsTotal = chipsTotal;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

}
