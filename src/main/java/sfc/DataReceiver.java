/*
 * Polls a socket without blocking long and collects bytes in rest across calls, cutting complete
 * frames out of it: an int length covering protocol id and payload, an int protocol id, then the
 * payload. Each run() reads once and decodes at most one frame, maps the protocol id to a response
 * type through parseResp and hands the result to the PackageHandler. A lost connection or a read
 * error is reported to the handler and clears running, after which run() returns at once.
 */
package sfc;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import sfc.network.Resp;
import sfc.network.resp.AuthResp;
import sfc.network.resp.ProgressNotice;
import sfc.network.resp.StartTransResp;
import sfc.network.resp.TransferResult;

public class DataReceiver {

	private Socket sock = null;

	private PackageHandler handler = null;
	private boolean running = true;
	/**
	 * Bytes received but not yet consumed as a frame; null when none are pending.
	 */
	private byte[] rest = null;

	public DataReceiver(Socket sock, PackageHandler handler)
			throws IOException {
		this.sock = sock;
		this.handler = handler;
	}

	/**
	 * Unknown protocol ids yield null; if decoding throws, the handler is told and the object
	 * created so far is still returned.
	 */
	public Resp parseResp(int protocolId, byte[] ba) {
		Resp resp = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(ba);
		DataInputStream dis = new DataInputStream(bais);
		try {
			switch (protocolId) {
			case 0x2001:
				try {
					resp = new StartTransResp();
					resp.fromDis(dis);
				} catch (Exception e) {
					handler.onHandleExceptionCaught(e);
				}
				break;
			case 0x2002:
				try {
					resp = new AuthResp();
					resp.fromDis(dis);
				} catch (Exception e) {
					handler.onHandleExceptionCaught(e);
				}
				break;
			case 0x2003:
				try {
					resp = new TransferResult();
					resp.fromDis(dis);
				} catch (Exception e) {
					handler.onHandleExceptionCaught(e);
				}
				break;
			case 0x2005:
				try {
					resp = new ProgressNotice();
					resp.fromDis(dis);
				} catch (Exception e) {
					handler.onHandleExceptionCaught(e);
				}
				break;
			}
		} finally {
			try {
				dis.close();
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return resp;
	}

	public void run() {
		byte[] data = null;
		if (running == false) {
			return;
		}

		// A disconnected socket is reported after a one-second pause and stops the receiver.
		if (!sock.isConnected()) {
			System.out.println("连接已断开");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			handler.onHandleExceptionCaught(new SocketDisconnectException());
			running = false;
		} else {
			try {
				data = readDataFromChannel(sock);
			} catch (Exception e) {
				e.printStackTrace();
				handler.onHandleExceptionCaught(e);
				running = false;
				return;
			}

			if (data == null) {
				handler.onHandleExceptionCaught(new SocketDisconnectException());
				running = false;
				return;
			}

			// data is never null here.
			byte[] mData = new byte[(rest == null ? 0 : rest.length)
					+ data.length];
			// New bytes are appended after the leftover ones so a frame split across reads is
			// rebuilt in order.
			if (rest != null && rest.length > 0) {
				System.arraycopy(rest, 0, mData, 0, rest.length);
				System.arraycopy(data, 0, mData, rest.length, data.length);

				rest = mData;
			} else {
				rest = data;
			}

			if (rest == null) {
				System.out.println("Connection closed by remote");
				return;
			}

			if (rest.length > 0) {
				System.out.println("rest.length = " + rest.length);
			}

			// A frame is decoded only once more than the 8 header bytes are buffered.
			if (rest.length > 8) {
				// Peeks the length without consuming it; a length of 14 needs 18 buffered bytes
				// before decoding.
				int len = readInt(rest, 0);
				if (rest.length >= len + 4) {
					ByteArrayInputStream bais = new ByteArrayInputStream(rest);
					DataInputStream dis = new DataInputStream(bais);

					try {
						len = dis.readInt();
						int protocolId = dis.readInt();
						byte[] ba = new byte[len - 4];
						dis.readFully(ba);

						// Bytes past this frame become the new rest; a second complete frame waits
						// for the next run() call.
						if (dis.available() > 0) {
							rest = new byte[dis.available()];
							dis.readFully(rest);
						} else {
							rest = null;
						}

						Resp resp = this.parseResp(protocolId, ba);
						if(resp != null){
							System.out.println("RECV: " + resp.toString());
						}
						// The handler is called even when parseResp returned null.
						handler.onPackageReceived(resp);
					} catch (Exception e) {
						handler.onHandleExceptionCaught(e);
					} finally {
						try {
							dis.close();
							bais.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}
		}
	}

	public boolean isRuning() {
		return running;
	}

	public void setRuning(boolean runing) {
		this.running = runing;
	}

	public void release() {
		setRuning(false);
		if (sock != null) {
			try {
				if (sock.isConnected()) {
					sock.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取字节数组
	 */
	public static byte[] readDataFromChannel(Socket channel) throws Exception {
		if (channel == null) {
			throw new NullPointerException("channel=null");
		} else {
			InputStream is = channel.getInputStream();

			byte[] ba = null;
			// When available() is zero a single byte read waits at most 1 ms, so end of stream
			// returns null; at most 10240 bytes are taken per call.
			if (is.available() == 0) {
				// A 1 ms timeout makes the single-byte read a short poll; the previous timeout is
				// restored in finally.
				int timeout = channel.getSoTimeout();
				channel.setSoTimeout(1);
				try {
					int b = is.read();
					if (b < 0) {
						return null;
					}
					ba = new byte[] { (byte) b };
				} catch (SocketTimeoutException e) {
					// A timeout gives an empty array meaning no data yet, unlike null, which means
					// end of stream.
					ba = new byte[0];
				} finally {
					channel.setSoTimeout(timeout);
				}
			} else {
				byte[] tmp = new byte[1024 * 10];
				int cnt = is.read(tmp);

				if (cnt > 0) {
					ba = new byte[cnt];
					System.arraycopy(tmp, 0, ba, 0, cnt);
				}
			}

			// A read returning -1 or 0 on the larger path also ends as an empty array, not null.
			if (ba == null) {
				ba = new byte[0];
			}
			return ba;
		}
	}

	public static int readInt(byte[] array, int offset) {
		// Big-endian, as DataInputStream.readInt; the masks drop sign extension, so bytes 00 00 00
		// 0E give 14 and FF in the low byte gives 255, not -1.
		return ((array[offset] << 24) & 0xFF000000)
				| ((array[offset + 1] << 16) & 0x00FF0000)
				| ((array[offset + 2] << 8) & 0x0000FF00)
				| (array[offset + 3] & 0x000000FF);
	}

}
