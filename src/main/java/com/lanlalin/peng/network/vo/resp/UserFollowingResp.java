/*
 * Response listing followed users as UserInfoFollowing entries, with a result code, through plain
 * accessors and no class-level VoAnnotation.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

public class UserFollowingResp extends Resp {

    /**
     * Codes here are 0 for success, -1 for failure (the annotated default) and 1 for no data.
     */
    @VoProp(defValue = "-1",desc = "返回码，0：成功，-1：失败，1：无数据")
    private int resultCode;
    @VoProp(desc = "关注用户列表", subItemType = "UserInfoFollowing")
    private List<UserInfoFollowing> infos;

    public List<UserInfoFollowing> getInfos() {
        return infos;
    }

    public void setInfos(List<UserInfoFollowing> infos) {
        this.infos = infos;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
