package sfc;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import sfc.network.Resp;
import sfc.network.resp.AuthResp;
import sfc.network.resp.ProgressNotice;
import sfc.network.resp.StartTransResp;
import sfc.network.resp.TransferResult;

/**
 * Runs one upload on its own thread, moving from NotAuth through Auth and Trans to Complete, or to
 * Fail.
 */
public class VideoUploadTask extends Thread implements PackageHandler,
		PusherNoticer {
	private Map<String, String> meta;

	public enum Status {
		NotAuth, Auth, Trans, Fail, Complete
	}

	private DataPusher pusher;
	private DataReceiver receiver;
	private long loopSleepTime = 100L;
	/**
	 * -1 means unset, so the pusher keeps its default of 20 KB.
	 */
	private int kbPerUnit = -1;

	protected Socket socket = null;

	private String host = null;
	private int port = 0;

	private boolean authSend = false;
	private boolean openTransSend = false;
	private String file;
	private String uid;
	private String session;

	private VideoUploadCallBack callback;
	private Status statu;

	public VideoUploadTask(String file, String uid, String session,
			VideoUploadCallBack callback) {
		this.file = file;
		this.uid = uid;
		this.session = session;
		this.callback = callback;
		this.statu = Status.NotAuth;
	}

	public void setCropResolution(int w, int h) {
		if (this.meta == null) {
			this.meta = new HashMap<String, String>();
		}
		this.meta.put("crop_width", String.valueOf(w));
		this.meta.put("crop_height", String.valueOf(h));
	}

	/**
	 * How much KB data to fetch each time from file
	 * 
	 * @param kbPerUnit
	 *            only values above 0 are applied
	 */
	public void setKbPerUnit(int kbPerUnit) {
		if (kbPerUnit > 0) {
			this.kbPerUnit = kbPerUnit;
			System.out.println("KB_PER_UNIT set to : " + this.kbPerUnit);
		}
	}

	/**
	 * How much time to sleep until next data block tansfered.
	 * 
	 * @param time
	 *            sleep time in milliseconds, only values above 20 are applied
	 */
	public void setLoopSleepTime(long time) {
		if (time > 20L) {
			this.loopSleepTime = time;
			System.out.println("READ_LOOP_SLEEPTIME set to : "
					+ this.loopSleepTime);
		}
	}

	public String getFile() {
		return file;
	}

	public VideoUploadCallBack getCallback() {
		return callback;
	}

	public void start(String host, int port) {
		this.host = host;
		this.port = port;
		// host and port must be set before the thread starts, because run() reads them.
		super.start();
	}

	public void run() {
		try {
			// Create socket conn
			this.socket = createSocket(host, port);
			// On a failed connection the callback is told and the thread ends.
			if (socket == null) {
				if (this.callback != null) {
					this.callback.onCancel(new IOException("Connection failed"));
				}
				return;
			}

			System.out.println("connection create ... ");

			// create sender and reciver
			receiver = new DataReceiver(socket, this);
			pusher = new DataPusher(socket, this);
			if (kbPerUnit != -1) {
				pusher.setKbPerUnit(kbPerUnit);
			}

		} catch (Exception e) {
			// After this, pusher or receiver may be null, and the loop below would throw into the
			// outer catch.
			this.callback.onCancel(e);
		}

		try {
			// Each request is sent once and the status changes only through the server's response,
			// so the loop sends and polls until a reply arrives or the receiver stops on a lost
			// connection.
			while (!statu.equals(Status.Fail) && !statu.equals(Status.Complete)
					&& receiver.isRuning()) {
				if (statu.equals(Status.NotAuth)) {
					if (authSend == false) {
						System.out.println("Auth ...");
						pusher.auth(uid, session);
						authSend = true;
					}
				} else if (statu.equals(Status.Auth)) {
					if (openTransSend == false) {
						System.out.println("OpenTrans");
						pusher.openTrans(file, meta);
						openTransSend = true;
					}
				} else if (statu.equals(Status.Trans)) {

					if (pusher.transfer()) {

						try {
							if (loopSleepTime > 0) {
								Thread.sleep(loopSleepTime);
							} else {
								Thread.yield();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// Wait a little longer once the whole file is sent, while the final result
						// is still awaited.
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
				// Polled every pass, so responses are handled on this same thread.
				receiver.run();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			release();
		}

	}

	public static Socket createSocket(String host, int port) {
		Socket socket;
		try {
			socket = new Socket(host, port);
		} catch (Exception e) {
			return null;
		}

		try {
			// A socket built this way is already connected, so this loop does not spin.
			while (!socket.isConnected()) {
				Thread.sleep(1000);
			}
			return socket;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public void onPackageReceived(Resp resp) {
		if (resp instanceof AuthResp) {
			AuthResp real = (AuthResp) resp;
			// Fail is set on a rejection whether or not a callback exists, so the loop ends.
			if (real.getRetCode() != 0) {
				if (this.callback != null) {
					callback.onAuthFail(real.getRetCode(), real.getErrorMsg());
				}
				statu = Status.Fail;
			} else {
				this.statu = Status.Auth;
			}
		}
		if (resp instanceof ProgressNotice) {
			ProgressNotice real = (ProgressNotice) resp;
			if (this.callback != null) {
				this.callback.onProgressChange(real.getTotalLenInBytes(),
						real.getTransLenInBytes());
			}
		}
		if (resp instanceof StartTransResp) {
			StartTransResp real = (StartTransResp) resp;
			if (real.getRetCode() != 0) {
				if (this.callback != null) {
					callback.onOpenTransFail(real.getRetCode(),
							real.getErrorMsg());
				}
				statu = Status.Fail;
			} else {
				this.statu = Status.Trans;
			}
		}
		if (resp instanceof TransferResult) {
			TransferResult real = (TransferResult) resp;
			if (real.getRetCode() != 0) {
				if (this.callback != null) {
					callback.onCompleteButResultFail(real.getRetCode(),
							real.getErrorMsg());
				}
				statu = Status.Fail;
			} else {
				if (this.callback != null) {
					this.callback.onComplete(real.getTransId(),
							real.getServerFileName(), real.getServerFileType(),
							real.getAccessUrl());
				}
				// Complete, and with it the end of the loop, is likewise set whether or not a
				// callback exists.
				this.statu = Status.Complete;
			}
		}
	}

	@Override
	public void onPushExceptionCaught(Exception e) {
		if (this.callback != null) {
			this.callback.onCancel(e);
		}
		// Releasing here closes the socket from inside sendReq, so the run loop stops on the
		// status set by release.
		release();
	}

	@Override
	public void onHandleExceptionCaught(Exception e) {
		if (this.callback != null) {
			this.callback.onCancel(e);
		}
	}

	public void release() {
		try {
			// Any status that is not final is forced to Complete so the run loop exits.
			if (!statu.equals(Status.Fail) && !statu.equals(Status.Complete)) {
				this.statu = Status.Complete;
			}
			receiver.setRuning(false);
			receiver.release();
			pusher.release();
			if (this.socket != null) {
				if (this.socket.isConnected()) {
					this.socket.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setStatu(Status statu) {
		this.statu = statu;
	}

}
