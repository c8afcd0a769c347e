package com.norveto.linefans.network.CallBack;

import com.lanlalin.peng.network.vo.resp.CommentResp;

/**
 * 点评回调
 */
public interface CommentCallBack {
    /**
     * 点评成功
     * @param vo 点评消息
     */
    void OnSuccess(CommentResp vo);
    /**
     * 点评失败
     * @param message 失败信息
     */
    void OnFail(String message);
}
