/*
 * Carries only an operation status code, compared against the RetCode_ constants, for requests
 * that need no other reply data.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "操作状态返回", module = "结果")
public class ResultResp extends Resp {

    @VoProp(desc = "失败")
	public static final int RetCode_Fail = 0;

    @VoProp(desc = "成功")
    public static final int RetCode_Success = 1;

	/**
	 * This is a success value distinct from RetCode_Success, so a success check must accept both 1
	 * and 2.
	 */
	@VoProp(desc = " 成功 没有数据")
	public static final int RetCode_No_Data = 2;




	@VoProp(desc = "返回code (1成功 2成功没有数据 0失败)")
	private int retCode;


    public int getRetCode() {
        return retCode;
    }
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
