/*
 * Carries the current user's follow list: a result code, that user's id and a list of UserInfo
 * entries, each with a getter and setter. The ErrorCode_Fail, ErrCode_Success and ErrCode_No_Data
 * constants give the codes used for resultCode.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 获取当前用户关注列表
 */
@VoAnnotation(module = "用户", desc = "获取当前用户关注列表")
public class FollowUserListResp extends Resp {

    /**
     * The annotation's defValue is "1" (success), but the Java field itself starts at 0,
     * ErrorCode_Fail, until setResultCode is called.
     */
    @VoProp(defValue = "1", desc = "返回码，1：成功，0：失败,2:没有数据")
    private int resultCode;

    @VoProp(desc = "当前用户id")
    private long userId;

    @VoProp(desc = "失败")
    public final static int ErrorCode_Fail = 0;//失败
    @VoProp(desc = "成功")
    public final static int ErrCode_Success = 1;//成功
    @VoProp(desc = " 成功 没有数据")
    public final static int ErrCode_No_Data = 2;//成功，没有数据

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

    @VoProp(desc = "用户列表", subItemType = "UserInfo")
    private List<UserInfo> infos;

    public List<UserInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<UserInfo> infos) {
        this.infos = infos;
    }
}
