package com.norveto.linefans.network.CallBack;

/**
 * 关注回调
 */
public interface FollowCallBack {
    /**
     * 关注成功
     * @param id 关注对象ID
     */
    void OnSuccess(int id);
    /**
     * 关注失败
     * @param id 对应页面ID
     */
    void OnFail(int id);
}
