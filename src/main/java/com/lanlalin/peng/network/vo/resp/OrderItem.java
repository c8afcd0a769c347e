/*
 * One gift redemption record: ids, the coins spent, a status code, a remark and two timestamps,
 * each exposed through a getter/setter pair with a VoProp description.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 一条礼品兑换记录。
 */
@VoAnnotation(desc = "礼品兑换记录", module = "礼品")
public class OrderItem extends Resp {

	/**
	 * oid is an int record id, separate from the String order number held in no.
	 */
	@VoProp(desc = "记录id")
	private int oid;

	@VoProp(desc = "订单号")
	private String no;

	@VoProp(desc = "礼品图片")
	private String img;

	@VoProp(desc = "消耗P币")
	private int coin;

	/**
	 * By the annotated codes, any negative value means failed, exactly 1 means succeeded, and 0 or
	 * 2 and up mean still processing. For example, -2 is failed and 3 is processing.
	 */
	@VoProp(desc = "状态(负数:失败 1:成功 其它:处理中)")
	private int status;

	@VoProp(desc = "备注")
	private String remark;

	@VoProp(desc = "兑换时间")
	private long createTime;

	@VoProp(desc = "更新时间")
	private long updateTime;

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
