/*
 * One page of a user's crowdfunding items, with a retCode that uses the same 1/2/0 scheme as the
 * user summary. Two direction codes, Up as 0 and Down as 1, are declared without VoProp metadata.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "用户众筹列表（分页）", module = "众筹")
public class UserChipsPageResp extends Resp {

	@VoProp(desc = "成功")
	public static final int RetCode_Success = 1;
	@VoProp(desc = " 成功 没有数据")
	public static final int RetCode_No_Data = 2;
	@VoProp(desc = "失败")
	public static final int RetCode_Fail = 0;

	public static final int Direction_Up = 0;
	public static final int Direction_Down = 1;

	@VoProp(desc = "返回code (1成功 2成功没有数据 0失败)")
	private int retCode;

	/**
	 * Counts all matching records, while items holds only the current page, so total can exceed
	 * items.size().
	 */
	@VoProp(desc = "数据总数")
	private int total;

	@VoProp(desc = "众筹条目", subItemType = "UserChipsItem")
	private List<UserChipsItem> items;

	public List<UserChipsItem> getItems() {
		return items;
	}

	public void setItems(List<UserChipsItem> items) {
		this.items = items;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

}
