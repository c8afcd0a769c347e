package sfc.network.req;

import java.io.IOException;

import sfc.network.Req;

/**
 * One block of file data; the body is the raw bytes.
 */
public class PureData extends Req {

	public static final int PROTOCOL_ID = 0x1003;

	private byte[] data;

	@Override
	public byte[] toByteArray() throws IOException {
		// Returns the array itself, not a copy, and null if setData was never called.
		return data;
	}

	@Override
	public int getProtocolId() {
		return PROTOCOL_ID;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Only the length is logged, never the bytes.
		return "PureData[len=" + (data == null ? 0 : data.length) + "]";
	}

}
