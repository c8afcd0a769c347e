package sfc.network;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Response decoded by DataReceiver from a frame body.
 */
public abstract class Resp {

	/**
	 * Fields must be read in the order and types the body holds them.
	 */
	public abstract void fromDis(DataInputStream dis) throws IOException;

}
