/*
 * Typed reply handler; SNetwork keeps these per request until the reply arrives.
 */
package com.norveto.linefans.network;

import com.lanlalin.peng.network.vo.Resp;

/**
 * 响应处理
 */
public abstract class VoProcessor<T extends Resp> {

	public abstract void processVo(T vo);
	
}
