/*
 * Decodes the final transfer report in one pass. fromDis reads two big-endian ints and four
 * length-prefixed modified UTF-8 strings in the fixed wire order, and the getters only expose what
 * was read. A short body makes a read throw EOFException, an IOException, which leaves the fields
 * read so far set and the rest at their earlier values, 0 or null on a fresh instance.
 */
package sfc.network.resp;

import java.io.DataInputStream;
import java.io.IOException;

import sfc.network.Resp;

/**
 * Final result of a transfer; body: retCode (int), errorMsg (UTF), transId (int),
 * serverFileName (UTF), serverFileType (UTF), accessUrl (UTF).
 */
public class TransferResult extends Resp {

	public static final int PROTOCOL_ID = 0x2003;

	private int retCode;
	private String errorMsg;
	private int transId;
	private String serverFileName;
	private String serverFileType;
	private String accessUrl;

	@Override
	public void fromDis(DataInputStream dis) throws IOException {
		retCode = dis.readInt();
		errorMsg = dis.readUTF();
		transId = dis.readInt();
		serverFileName = dis.readUTF();
		serverFileType = dis.readUTF();
		accessUrl = dis.readUTF();
	}

	public int getRetCode() {
		return retCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getTransId() {
		return transId;
	}

	public String getServerFileName() {
		return serverFileName;
	}

	public String getServerFileType() {
		return serverFileType;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	@Override
	public String toString() {
		return "TransferResult[retCode=" + retCode + ", errorMsg=" + errorMsg
				+ ", transId=" + transId + ", serverFileName=" + serverFileName
				+ ", serverFileType=" + serverFileType + ", accessUrl="
				+ accessUrl + "]";
	}

}
