/*
 * Unit tests of RespDecoder.decode, which turns a JSON reply into the Resp subclass named in its
 * msgType field. They cover a plain error reply, a combined reply whose parts decode in order, a
 * register reply with its own errCode and errMsg fields, and an unknown msgType, which decodes to
 * null.
 */
package com.norveto.linefans.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlalin.peng.network.vo.PengCombined;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.PengWebOneKeyRegisterResp;
import com.lanlalin.peng.network.vo.resp.PingResp;
import com.lanlalin.peng.network.vo.resp.SocketBindResp;

import org.junit.Test;

public class RespDecoderTest {

	@Test
	public void decodesTheClassItsMsgTypeNames() {
		Resp resp = RespDecoder.decode("{\"msgType\":\"CommonError\",\"errorCode\":4,\"errorMsg\":\"no\",\"relativeReqId\":\"1001\"}");
		assertTrue(resp instanceof CommonError);
		assertEquals(4, ((CommonError) resp).getErrorCode());
		assertEquals("no", ((CommonError) resp).getErrorMsg());
		// The request id is kept as the string it was sent as.
		assertEquals("1001", resp.getRelativeReqId());
	}

	@Test
	public void splitsACombinedReplyIntoItsParts() {
		String json = "{\"msgType\":\"PengCombined\",\"voNames\":[\"SocketBindResp\",\"CommonError\",\"PingResp\"],"
				+ "\"combined\":[{\"msgType\":\"SocketBindResp\",\"errorCode\":0},"
				+ "{\"msgType\":\"CommonError\",\"errorCode\":2,\"errorMsg\":\"bad\"},{\"msgType\":\"PingResp\"}]}";
		PengCombined combined = (PengCombined) RespDecoder.decode(json);
		// The three parts come back in the order of the combined array, each as its own class.
		assertEquals(3, combined.getCombined().size());
		assertTrue(combined.getCombined().get(0) instanceof SocketBindResp);
		assertEquals("bad", ((CommonError) combined.getCombined().get(1)).getErrorMsg());
		assertTrue(combined.getCombined().get(2) instanceof PingResp);
	}

	@Test
	public void oneKeyRegisterErrorKeepsItsTextualPrompt() {
		PengWebOneKeyRegisterResp resp = (PengWebOneKeyRegisterResp) RespDecoder
				.decode("{\"msgType\":\"PengWebOneKeyRegisterResp\",\"errCode\":3,\"errMsg\":\"网站维护中\"}");
		// The numeric errCode is compared with the class's own constant, and the message text is
		// kept unchanged.
		assertEquals(PengWebOneKeyRegisterResp.ErrCode_OtherError, resp.getErrCode());
		assertEquals("网站维护中", resp.getErrMsg());
	}

	@Test
	public void unknownMsgTypeGivesNull() {
		assertNull(RespDecoder.decode("{\"msgType\":\"NoSuchResp\",\"errorCode\":1}"));
	}
}
