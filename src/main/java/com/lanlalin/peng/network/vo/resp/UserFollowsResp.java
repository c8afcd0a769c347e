/*
 * Response for the current user's follow list, holding UserInfo entries instead of FollowUserInfo,
 * plus a result code, the requesting user's id and a request type. Fields are set and read only
 * through accessors. The public constants name the values resultCode is described to take.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "获取当前用户关注列表", module = "用户中心")
public class UserFollowsResp extends Resp {

    /**
     * The constants carry VoProp, so they are described with the response. Success and no-data use
     * the ErrCode prefix and failure uses ErrorCode.
     */
    @VoProp(desc = "成功")
    public static final int ErrCode_Success = 1;
    @VoProp(desc = "失败")
    public static final int ErrorCode_Fail = 0;
    @VoProp(desc = " 成功 没有数据")
    public static final int ErrCode_No_Data = 2;
    @VoProp(desc = "用户列表", subItemType = "UserInfo")
    private List<UserInfo> infos;
    /**
     * The annotation default is 1, success; 0 and 2 match the failure and no-data constants.
     */
    @VoProp(defValue = "1", desc = "返回码，1：成功，0：失败,2:没有数据")
    private int resultCode;
    @VoProp(desc = "当前用户id")
    private long userId;
    @VoProp(desc = "请求类型 ")
    private long type;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<UserInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<UserInfo> infos) {
        this.infos = infos;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
