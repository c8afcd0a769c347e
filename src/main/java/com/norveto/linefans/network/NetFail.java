/*
 * Failure callback that receives a readable message explaining why a request failed.
 */
package com.norveto.linefans.network;

public abstract class NetFail {
	/** 失败的原因 */
	public abstract void OnFail(String emsg);

}
