package com.norveto.linefans.network.CallBack;

import com.lanlalin.peng.network.vo.resp.DailySignInResp;

/**
 * 签到回调
 */
public interface CheckInCallBack {
    /**
     * 签到成功
     * @param vo 签到信息
     */
    void OnSuccess(DailySignInResp vo);
    /**
     * 签到失败
     * @param message 失败时的原因
     */
    void OnFail(String message);
    /**
     * Called when the request fails because of the network rather than being refused by the
     * server.
     */
    void OnNetFail(String msg);
}
