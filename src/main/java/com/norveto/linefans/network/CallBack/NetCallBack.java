package com.norveto.linefans.network.CallBack;

/**
 *网络请求回调
 */
public interface NetCallBack {
    /**
     * 请求回调成功
     */
    void OnSuccess();
    /**
     * 请求回调失败
     */
    void OnFail();
}
