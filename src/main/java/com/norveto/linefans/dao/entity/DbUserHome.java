/*
 * Holds the personal home page response: a result code, the user info and five counters. It
 * carries VoProp annotations for defaults and descriptions but no table or column annotations,
 * unlike the other entities here, and both PengEntity hooks are empty.
 */
package com.norveto.linefans.dao.entity;

import com.norveto.linefans.dao.inf.PengEntity;
import com.lanlalin.peng.network.vo.anno.VoProp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

/**
 * 个人主页首页接口响应对象
 * 
 */
public class DbUserHome implements PengEntity {

	/**
	 * The declared default is -1, the same value the description gives for failure.
	 */
	@VoProp(defValue = "-1", desc = "返回码，0：成功，-1：失败，1：无数据")
	private int resultCode;

	@VoProp(defValue = "", desc = "用户信息")
	private UserInfo info;

	/**
	 * This counter and the four after it declare an empty string as the default instead of a
	 * number.
	 */
	@VoProp(defValue = "", desc = "点赞数（收藏数)")
	private long zanCount;

	@VoProp(defValue = "", desc = "被赞数")
	private long zanedCount;

	@VoProp(defValue = "", desc = "图片数")
	private long imageCount;

	@VoProp(defValue = "", desc = "关注数")
	private long followingCount;

	@VoProp(defValue = "", desc = "粉丝数")
	private long followedByCount;

	public UserInfo getInfo() {
		return info;
	}

	public void setInfo(UserInfo info) {
		this.info = info;
	}

	public long getZanCount() {
		return zanCount;
	}

	public void setZanCount(long zanCount) {
		this.zanCount = zanCount;
	}

	public long getZanedCount() {
		return zanedCount;
	}

	public void setZanedCount(long zanedCount) {
		this.zanedCount = zanedCount;
	}

	public long getImageCount() {
		return imageCount;
	}

	public void setImageCount(long imageCount) {
		this.imageCount = imageCount;
	}

	public long getFollowingCount() {
		return followingCount;
	}

	public void setFollowingCount(long followingCount) {
		this.followingCount = followingCount;
	}

	public long getFollowedByCount() {
		return followedByCount;
	}

	public void setFollowedByCount(long followedByCount) {
		this.followedByCount = followedByCount;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * Both hooks do nothing, so saving or reading applies no conversion to any field.
	 */
	@Override
	public void beforeSave() {
		
	}

	@Override
	public void afterRead() {
		
	}

}
