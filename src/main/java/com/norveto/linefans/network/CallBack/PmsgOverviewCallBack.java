package com.norveto.linefans.network.CallBack;

import com.lanlalin.peng.network.vo.resp.PmsgOverview;

/**
 * 粉聊概述回调
 */
public interface PmsgOverviewCallBack {
    /**
     * 粉聊概述请求成功
     * @param vo 粉聊概述信息
     */
    void OnSuccess(PmsgOverview vo);
    /**
     * 粉聊概述请求失败
     */
    void OnFail();
}
