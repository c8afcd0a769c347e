/*
 * Carries the server's answer to a P-coin detail request: the coin balance, today's and the
 * month's sign-in state, and today's coin rewards split by action. Each field is a plain value
 * behind a getter and setter, filled and read in any order; the @VoProp descriptions give the
 * meanings, and nothing here checks ranges or that the fields agree with each other.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * p币详情请求回复
 */
@VoAnnotation(desc = "p币详情请求回复", module = "p币")
public class PCoinDetailResp extends Resp {

	@VoProp(desc = "金币数量")
	private int coin;

	@VoProp(desc = "连续签到的日数")
	private int continuousSignInDays;

	/**
	 * A yyyy-MM-dd date supplied by the server, so the day shows correctly even when the phone's
	 * own clock is wrong.
	 */
	@VoProp(desc = "当前日字符串，yyyy-MM-dd格式，即使手机的年月时间设置不正确，也能正常显示")
	private String todayStr;

	@VoProp(desc = "当前月份字符串，yyyy-MM格式，即使手机的年月时间设置不正确，也能正常显示")
	private String monthStr;

	/**
	 * Read as a flag: 1 means today's sign-in is done, 0 means it is not.
	 */
	@VoProp(desc = "连续签到的日数,1代表今天已经签到，0代表未签到")
	private int todayIsSignIn;

	@VoProp(desc = "今天如果已经签到了，这个是今天签到已奖励的金币数")
	private int todaySignInAddCoin;

	/**
	 * A string of binary digits, 1 for a signed-in day and 0 for a missed one; this class fixes
	 * neither its length nor its day order.
	 */
	@VoProp(desc = "月签到数据，二进制表示，0代表未签到，1代码已签到")
	private String monthlySignInData;
	
	/**
	 * Today's rewards are split by action here and in the two fields below; this class never adds
	 * them into coin.
	 */
	@VoProp(desc = "今天通过评论获得的金币奖励数量")
	private int todayEvalAwardCoin;

	@VoProp(desc = "今天通过发布碰获得的金币奖励数量")
	private int todayTweetAwardCoin;

	@VoProp(desc = "今天通过点赞获得的金币奖励数量")
	private int todayZanAwardCoin;


	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getContinuousSignInDays() {
		return continuousSignInDays;
	}

	public void setContinuousSignInDays(int continuousSignInDays) {
		this.continuousSignInDays = continuousSignInDays;
	}

	public String getMonthStr() {
		return monthStr;
	}

	public void setMonthStr(String monthStr) {
		this.monthStr = monthStr;
	}

	public String getMonthlySignInData() {
		return monthlySignInData;
	}

	public void setMonthlySignInData(String monthlySignInData) {
		this.monthlySignInData = monthlySignInData;
	}

	public int getTodayIsSignIn() {
		return todayIsSignIn;
	}

	public void setTodayIsSignIn(int todayIsSignIn) {
		this.todayIsSignIn = todayIsSignIn;
	}

	public String getTodayStr() {
		return todayStr;
	}

	public void setTodayStr(String todayStr) {
		this.todayStr = todayStr;
	}

	public int getTodaySignInAddCoin() {
		return todaySignInAddCoin;
	}

	public void setTodaySignInAddCoin(int todaySignInAddCoin) {
		this.todaySignInAddCoin = todaySignInAddCoin;
	}

	public int getTodayTweetAwardCoin() {
		return todayTweetAwardCoin;
	}

	public void setTodayTweetAwardCoin(int todayTweetAwardCoin) {
		this.todayTweetAwardCoin = todayTweetAwardCoin;
	}

	public int getTodayZanAwardCoin() {
		return todayZanAwardCoin;
	}

	public void setTodayZanAwardCoin(int todayZanAwardCoin) {
		this.todayZanAwardCoin = todayZanAwardCoin;
	}

	public int getTodayEvalAwardCoin() {
		return todayEvalAwardCoin;
	}

	public void setTodayEvalAwardCoin(int todayEvalAwardCoin) {
		this.todayEvalAwardCoin = todayEvalAwardCoin;
	}

}
