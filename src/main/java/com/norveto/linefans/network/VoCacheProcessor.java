/*
 * Abstract handler that receives one typed response through processVo.
 */
package com.norveto.linefans.network;

import com.lanlalin.peng.network.vo.Resp;

public abstract class VoCacheProcessor<T extends Resp> {

	public abstract void processVo(T vo);
	
}
