/*
 * Has the same body layout as AuthResp. fromDis must read retCode before the length-prefixed
 * errorMsg, or the stream misaligns. Until fromDis runs, the getters return 0 and null.
 */
package sfc.network.resp;

import java.io.DataInputStream;
import java.io.IOException;

import sfc.network.Resp;

/**
 * Answer to StartTransReq; body: retCode (int), errorMsg (UTF).
 */
public class StartTransResp extends Resp {

	public static final int PROTOCOL_ID = 0x2001;

	private int retCode;
	private String errorMsg;

	@Override
	public void fromDis(DataInputStream dis) throws IOException {
		retCode = dis.readInt();
		errorMsg = dis.readUTF();
	}

	public int getRetCode() {
		return retCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public String toString() {
		return "StartTransResp[retCode=" + retCode + ", errorMsg=" + errorMsg
				+ "]";
	}

}
