/*
 * Stamps each outgoing request with its class name as the message type, the configured uid and
 * session, and a fresh id counting up from 1001.
 */
package com.norveto.linefans.network;

import com.lanlalin.peng.network.vo.Req;

import java.util.concurrent.atomic.AtomicLong;

public class ReqEncoder {
	public static AtomicLong idGen = new AtomicLong(1000);

	public static void encode(Req req) {
		req.setMsgType(req.getClass().getSimpleName());
		req.setUid(NetConfig.uid);
		req.setSessionId(NetConfig.sessionId);
		req.setRid(String.valueOf(idGen.incrementAndGet()));
	}
}
