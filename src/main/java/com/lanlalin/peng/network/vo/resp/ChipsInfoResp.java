/*
 * Wraps one ChipsInfo with a return code of 1 for success, 2 for success with no data or 0 for
 * failure.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹详细信息", module = "众筹")
public class ChipsInfoResp extends Resp {
	
	@VoProp(desc = "失败")
	public final static int RetCode_Fail = 0;
	@VoProp(desc = " 成功 没有数据")
	public final static int RetCode_No_Data = 2;
	@VoProp(desc = "成功")
	public final static int RetCode_Success = 1;
	
	@VoProp(desc = "返回code (1:成功; 2:成功没有数据 ; 0:失败)")
	private int retCode;
	@VoProp(desc = "信息")
	private ChipsInfo info;
	
	/**
	 * Returns the stored ChipsInfo reference, which is null if never set; check retCode before
	 * reading it.
	 */
	public ChipsInfo getInfo() {
		return info;
	}
	public void setInfo(ChipsInfo info) {
		this.info = info;
	}
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
}
