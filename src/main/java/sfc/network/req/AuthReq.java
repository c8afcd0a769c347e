package sfc.network.req;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sfc.network.Req;

/**
 * Authentication request; body: uKey (UTF), uSecret (UTF).
 */
public class AuthReq extends Req {

	public static final int PROTOCOL_ID = 0x1002;

	private String uKey;
	private String uSecret;

	@Override
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// writeUTF writes a 2-byte length, then modified UTF-8. Both fields must be set: a null
		// throws NullPointerException. Over 65535 encoded bytes throws UTFDataFormatException.
		dos.writeUTF(uKey);
		dos.writeUTF(uSecret);
		dos.flush();
		return baos.toByteArray();
	}

	@Override
	public int getProtocolId() {
		return PROTOCOL_ID;
	}

	public void setuKey(String uKey) {
		this.uKey = uKey;
	}

	public void setuSecret(String uSecret) {
		this.uSecret = uSecret;
	}

	@Override
	public String toString() {
		// The secret is a session id, so it is not printed in the log.
		return "AuthReq[uKey=" + uKey + ", uSecret=***]";
	}

}
