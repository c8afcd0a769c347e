package sfc.network.req;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

import sfc.network.Req;

/**
 * Opens a transfer; body: oriFileName (UTF), oriFileType (UTF), dataLenInBytes (int), meta count
 * (int, 0 when meta is null) then each key and value (UTF).
 */
public class StartTransReq extends Req {

	public static final int PROTOCOL_ID = 0x1001;

	private String oriFileName;
	private String oriFileType;
	private Map<String, String> meta;
	private int dataLenInBytes;

	@Override
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Both names must be set, or writeUTF throws NullPointerException.
		dos.writeUTF(oriFileName);
		dos.writeUTF(oriFileType);
		// This is a 4-byte big-endian int, so the declared length tops out at 2147483647 bytes.
		dos.writeInt(dataLenInBytes);
		// VideoUploadTask passes a null meta unless a crop resolution was set.
		if (meta == null) {
			dos.writeInt(0);
		} else {
			// Pairs go in the map's iteration order. The count comes first so the reader knows how
			// many pairs follow. A null key or value throws.
			dos.writeInt(meta.size());
			for (Map.Entry<String, String> e : meta.entrySet()) {
				dos.writeUTF(e.getKey());
				dos.writeUTF(e.getValue());
			}
		}
		dos.flush();
		return baos.toByteArray();
	}

	@Override
	public int getProtocolId() {
		return PROTOCOL_ID;
	}

	public void setOriFileName(String oriFileName) {
		this.oriFileName = oriFileName;
	}

	public void setOriFileType(String oriFileType) {
		this.oriFileType = oriFileType;
	}

	public void setMeta(Map<String, String> meta) {
		this.meta = meta;
	}

	public void setDataLenInBytes(int dataLenInBytes) {
		this.dataLenInBytes = dataLenInBytes;
	}

	@Override
	public String toString() {
		// meta is printed through Map.toString, or as "null".
		return "StartTransReq[oriFileName=" + oriFileName + ", oriFileType="
				+ oriFileType + ", dataLenInBytes=" + dataLenInBytes
				+ ", meta=" + meta + "]";
	}

}
