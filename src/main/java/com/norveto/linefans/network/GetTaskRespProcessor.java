/*
 * Callback that receives a NetGetTask once its non-empty response has been stored.
 */
package com.norveto.linefans.network;

public interface GetTaskRespProcessor {
	public abstract void processDoneTask(NetGetTask netGetTask);
}
