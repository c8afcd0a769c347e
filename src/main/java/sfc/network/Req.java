package sfc.network;

import java.io.IOException;

/**
 * Request sent by DataPusher; the frame is int length (body + 4), int protocol id, then the body.
 */
public abstract class Req {

	/**
	 * Returns only the body. The length and protocol id are added by the sender.
	 */
	public abstract byte[] toByteArray() throws IOException;

	public abstract int getProtocolId();

}
