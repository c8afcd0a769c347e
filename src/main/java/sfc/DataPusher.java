/*
 * Sends an upload over one socket as framed requests: an auth request, a start-of-transfer request
 * carrying the file's name, type, byte length and metadata, then the file's bytes in blocks of
 * kbPerUnit KB, one block per transfer() call. Every request passes through sendReq, which frames
 * it and writes it with handleSend. Framing, write and file errors go to the PusherNoticer.
 * openTrans must store the file path before transfer() can open it.
 */
package sfc;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.Map;

import sfc.network.Req;
import sfc.network.req.AuthReq;
import sfc.network.req.PureData;
import sfc.network.req.StartTransReq;

public class DataPusher {

	private Socket sock = null;
	private String file = null;
	/**
	 * Read only when the buffer is allocated, on the first transfer() and again after end of file
	 * resets it, so the default gives a 20480-byte block.
	 */
	private int kbPerUnit = 20;
	private FileInputStream fis = null;
	private byte[] ba = null;
	/**
	 * Set at end of file so later transfer() calls send nothing; openTrans clears it for the next
	 * file.
	 */
	private boolean readOver = false;
	PureData pd = null;

	private PusherNoticer noticer;

	public DataPusher(Socket sock, PusherNoticer noticer)
			throws IOException {
		this.sock = sock;

		this.noticer = noticer;
	}

	public void auth(String uid, String session) {
		AuthReq req = new AuthReq();
		req.setuKey(uid);
		req.setuSecret(session);
		this.sendReq(req);
	}

	public void openTrans(String file, Map<String, String> meta) {
		File f = new File(file);
		if (!f.exists()) {
			System.err.println("File not existed ... " + file);

		} else {
			String fname = f.getName();
			// A name without a dot is sent whole with an empty type; with "a.b.mp4" the
			// name is "a" and the type "b.mp4".
			int dot = fname.indexOf(".");
			String name = dot < 0 ? fname : fname.substring(0, dot);
			String type = dot < 0 ? "" : fname.substring(dot + 1);

			StartTransReq req = new StartTransReq();
			req.setOriFileName(name);
			req.setOriFileType(type);
			req.setMeta(meta);

			long len = f.length();

			// The length field is an int, so larger files are refused; nothing is sent and the
			// stored file is left as it was.
			if (len >= Integer.MAX_VALUE) {
				System.err.println("File too big ... " + file);
			} else {
				req.setDataLenInBytes((int) len);

				this.file = file;
				this.readOver = false;
				this.sendReq(req);
			}
		}
	}

	/**
	 * Reads the next block of the file and sends it.
	 * 
	 * @return true for read and send cycle ok, otherwise false to stop send
	 */
	public boolean transfer() {
		boolean ok = false;
		if (this.ba == null) {
			this.ba = new byte[kbPerUnit * 1024];
		}

		// Once end of file is reached every call returns false without touching the stream.
		if (this.readOver == true) {
		} else {
			try {
				if (this.fis == null) {
					this.fis = new FileInputStream(this.file);
				}

				pd = new PureData();

				// read may fill less than the buffer, so only len bytes are copied and sent; a
				// 50000-byte file with 20 KB blocks goes out as up to 20480, 20480 and 9040 bytes,
				// and the next call sees -1.
				int len = fis.read(ba);
				if (len != -1) {
					byte[] tmp = new byte[len];
					System.arraycopy(ba, 0, tmp, 0, len);
					pd.setData(tmp);

					this.sendReq(pd);
				} else {
					// The call that meets end of file still returns true; only the call after it
					// returns false.
					this.readOver = true;
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						fis = null;
						ba = null;
					}
				}

				ok = true;
			} catch (Exception e) {
				// Send failures are reported inside sendReq and do not reach here, so they leave
				// ok true.
				noticer.onPushExceptionCaught(e);
			}
		}
		return ok;
	}

	/**
	 * Frame: an int holding the payload length plus 4 for the protocol id, the protocol id, then
	 * the payload; a 10-byte payload gives a header of 14 and 18 bytes in all.
	 */
	private synchronized void sendReq(Req req) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			byte[] ba = req.toByteArray();
			dos.writeInt(ba.length + 4);
			dos.writeInt(req.getProtocolId());
			dos.write(ba);
			dos.flush();

			this.handleSend(baos.toByteArray());

			System.out.println("SEND: " + req.toString());
		} catch (Exception e) {
			noticer.onPushExceptionCaught(e);
		} finally {
			try {
				baos.close();
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized boolean handleSend(byte[] input) {
		// ok stays false unless the write succeeds; an IOException is reported to the noticer.
		boolean ok = false;
		// A null frame returns false without notifying the noticer.
		if (input == null) {
			return false;
		}

		try {
			writeByteToChannel(sock, input);
			this.sock.getOutputStream().flush();
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
			noticer.onPushExceptionCaught(e);
		}
		return ok;
	}

	public void release() {
		if (this.sock != null) {
			try {
				// The open file stream is closed only when a socket was set.
				if (this.fis != null) {
					try {
						this.fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (sock.isConnected()) {
					sock.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Not implemented, always returns 0.
	 */
	public static int writeTextToChannel(SocketChannel channel, String text)
			throws IOException {
		return 0;
	}

	/**
	 * 发送二进制数据
	 */
	public static int writeByteToChannel(Socket channel, byte[] data)
			throws IOException {
		// Writes the whole array and reports its full length as sent.
		channel.getOutputStream().write(data);
		return data.length;
	}

	public int getKbPerUnit() {
		return kbPerUnit;
	}

	public void setKbPerUnit(int kbPerUnit) {
		this.kbPerUnit = kbPerUnit;
	}

}
