/*
 * Response value object returning a list of ChipsAdvertiseItem entries for an operations slot,
 * plus a return code. subItemType repeats the list's element type inside the annotation.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "众筹列表（运营位）", module = "众筹")
public class ChipsAdvertiseResp extends Resp {

	@VoProp(desc = "失败")
	public final static int RetCode_Fail = 0;
	@VoProp(desc = " 成功 没有数据")
	public final static int RetCode_No_Data = 2;
	@VoProp(desc = "成功")
	public final static int RetCode_Success = 1;
	@VoProp(desc = "返回code (1成功 2成功没有数据 0失败)")
	private int retCode;
	@VoProp(desc = "众筹条目", subItemType = "ChipsAdvertiseItem")
	private List<ChipsAdvertiseItem> items;

	/**
	 * Returns the stored list reference without copying it, so it is null when never set and
	 * shares changes with this object.
	 */
	public List<ChipsAdvertiseItem> getItems() {
		return items;
	}

	public void setItems(List<ChipsAdvertiseItem> items) {
		this.items = items;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
}
