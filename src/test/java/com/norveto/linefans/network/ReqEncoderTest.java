/*
 * Checks that ReqEncoder.encode stamps a request with msgType "PingReq" and with the uid and
 * sessionId held in NetConfig. It also checks that two encodings get different rids.
 */
package com.norveto.linefans.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lanlalin.peng.network.vo.req.PingReq;

import org.junit.Test;

public class ReqEncoderTest {

	@Test
	public void stampsTypeUserSessionAndAFreshRid() {
		NetConfig.uid = 42;
		NetConfig.sessionId = "s-1";
		PingReq first = new PingReq();
		PingReq second = new PingReq();
		ReqEncoder.encode(first);
		ReqEncoder.encode(second);
		assertEquals("PingReq", first.getMsgType());
		assertEquals(42, first.getUid());
		assertEquals("s-1", first.getSessionId());
		assertNotEquals(first.getRid(), second.getRid());
	}
}
