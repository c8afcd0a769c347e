/*
 * Response for one page of the current user's follow list: a result code, the FollowUserInfo
 * entries, the requesting user's id and a request type. State lives only in the fields, which are
 * read and written through accessors. The public constants name the values resultCode is described
 * to take.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "获取当前用户关注列表", module = "用户中心")
public class UserFollowPageResp extends Resp {

    /**
     * The constants carry VoProp like the fields do, so they are described along with the
     * response. The success and no-data names start with ErrCode and the failure one with
     * ErrorCode.
     */
    @VoProp(desc = "成功")
    public static final int ErrCode_Success = 1;
    @VoProp(desc = "失败")
    public static final int ErrorCode_Fail = 0;
    @VoProp(desc = " 成功 没有数据")
    public static final int ErrCode_No_Data = 2;
    @VoProp(desc = "关注用户列表", subItemType = "FollowUserInfo")
    private List<FollowUserInfo> infos;
    /**
     * The annotation default is 1, success; the three constants above name 1, 0 and 2.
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

    public List<FollowUserInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<FollowUserInfo> infos) {
        this.infos = infos;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
