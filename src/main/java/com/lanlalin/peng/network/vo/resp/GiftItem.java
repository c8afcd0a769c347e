/*
 * Response item for one redeemable gift: a long id gid, name, image, the coin price and the
 * remaining count.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 可兑换的一个礼品。
 */
@VoAnnotation(desc = "礼品信息", module = "礼品")
public class GiftItem extends Resp {

	@VoProp(desc = "礼品id")
	private long gid;

	@VoProp(desc = "礼品名称")
	private String name;

	@VoProp(desc = "礼品图片")
	private String img;

	/**
	 * Coins needed for one redemption; this class holds no user balance to compare it with.
	 */
	@VoProp(desc = "兑换所需P币")
	private int coin;

	/**
	 * Stock left; a value of 0 means none remain.
	 */
	@VoProp(desc = "剩余数量")
	private int count;

	public long getGid() {
		return gid;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
