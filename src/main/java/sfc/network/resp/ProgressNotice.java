/*
 * Holds one progress report. fromDis reads two big-endian ints in wire order, and both stay 0
 * until it runs. To get a fraction, divide in floating point: 512 of 2048 is 0.25, but int
 * division yields 0 until the upload completes.
 */
package sfc.network.resp;

import java.io.DataInputStream;
import java.io.IOException;

import sfc.network.Resp;

/**
 * Upload progress from the server; body: totalLenInBytes (int), transLenInBytes (int).
 */
public class ProgressNotice extends Resp {

	public static final int PROTOCOL_ID = 0x2005;

	private int totalLenInBytes;
	private int transLenInBytes;

	@Override
	public void fromDis(DataInputStream dis) throws IOException {
		totalLenInBytes = dis.readInt();
		transLenInBytes = dis.readInt();
	}

	public int getTotalLenInBytes() {
		return totalLenInBytes;
	}

	public int getTransLenInBytes() {
		return transLenInBytes;
	}

	@Override
	public String toString() {
		return "ProgressNotice[totalLenInBytes=" + totalLenInBytes
				+ ", transLenInBytes=" + transLenInBytes + "]";
	}

}
