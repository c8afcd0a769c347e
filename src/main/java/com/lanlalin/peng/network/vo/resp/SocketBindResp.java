/*
 * Reply to a socket bind request, carrying only an error code where 0 means success and -1 means
 * failure.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "建立Socket连接返回，如果失败的话，服务端会把连接断掉，客户端也应该断掉", module = "帐号")
public class SocketBindResp extends Resp {
	//返回码
	@VoProp(desc = "返回码", defValue = "-1")
	private int errorCode;
	@VoProp(desc = "成功")
	public static final int ErrorCode_Success = 0;
	@VoProp(desc = "失败")
	public static final int ErrorCode_Fail = -1;
		
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
