package com.norveto.linefans.network.CallBack;

/**
 * 转发、赞回调
 */
public interface PengPraiseCallBack {
    /**
     * 转发、赞成功
     * @param id 页面ID
     */
    void OnSuccess(int id);
    /**
     * 转发、赞 失败
     * @param id 页面ID
     * @param message 错误信息
     */
    void OnFail(int id,String message);
}
