/*
 * Answers a client version check: updateType says whether to update, updateUrl where to fetch the
 * update, and resDefine carries the initial configuration. The three UpdateType constants rise in
 * urgency: 0 for none, 1 for optional and 2 for forced.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "版本检测结果，是否要进行强制更新、非强制更新，以及一些初始化的配置信息", module = "登录")
public class SubmitVersionResp extends Resp {
	// 更新指令，见常量定义
    @VoProp(desc = "更新指令，见常量定义")
    private int updateType;
    // 更新地址，当需要更新时此属性才有意义
    @VoProp(desc = "更新地址，当需要更新时此属性才有意义", optional = true)
    private String updateUrl;
    // 初始化配置信息
    @VoProp(desc = "初始化配置信息")
    private ResDefine resDefine;
    
    @VoProp(desc = "不需更新，当前为最新版本")
    public static final int UpdateType_None = 0;
    @VoProp(desc = "非强制更新，选择性更新")
    public static final int UpdateType_Optional = 1;
    @VoProp(desc = "强制更新")
    public static final int UpdateType_Force = 2;
    
	public int getUpdateType() {
		return updateType;
	}
	
	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
	
	public String getUpdateUrl() {
		return updateUrl;
	}
	
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	
	public ResDefine getResDefine() {
		return resDefine;
	}
	
	public void setResDefine(ResDefine resDefine) {
		this.resDefine = resDefine;
	}
	

}
