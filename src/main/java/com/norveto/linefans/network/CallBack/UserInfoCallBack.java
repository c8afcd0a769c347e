package com.norveto.linefans.network.CallBack;

import com.lanlalin.peng.network.vo.resp.UserInfo;

/**
 * 用户信息回调
 */
public interface UserInfoCallBack {
    /**
     * 用户信息请求成功
     * @param vo 用户信息
     */
    void OnSuccess(UserInfo vo);
    /**
     * 用户信息请求失败
     */
    void OnFail();
}
