/*
 * Runs a QR login scan: camera preview frames go one at a time to a single background thread for
 * ZXing decoding, and the first text found is posted with a SubmitQrCodeReq. Three flags on the UI
 * thread keep this in order. scanning gates decoding, decoding lets only one frame be in flight,
 * and submitting marks a pending request so reopening the camera does not restart scanning. Camera
 * and surface can become ready in either order, so openCamera and surfaceCreated each start the
 * preview only when the other is already present.
 */
package com.norveto.linefans.Activity.codeScan;

import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.SubmitQrCodeReq;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.SubmitQrCodeResp;
import com.norveto.linefans.Activity.setting.BindPengActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetFail;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QR scan screen: decodes the camera's preview frames with ZXing and submits the text found
 * (SubmitQrCodeReq) to log in to the Peng website. Success closes the screen, an unbound account
 * goes to the binding screen, any other answer lets the user scan again.
 */
public class MipcaActivityCapture extends ActivitySupport implements SurfaceHolder.Callback {

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private boolean hasSurface;
	/** Frames are decoded while true; false from a result until its answer arrives. */
	private boolean scanning;
	/** True while one frame is being decoded; frames arriving meanwhile are skipped. */
	private boolean decoding;
	/** True while a SubmitQrCodeReq waits for its answer. */
	private boolean submitting;
	/**
	 * One thread decodes frames in order, and the decoding flag hands it at most one frame at a
	 * time.
	 */
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_mipca_capture, topContentView);
		setTopTitle("扫一扫");
		SurfaceView sv_capture_preview = (SurfaceView) findViewById(R.id.sv_capture_preview);
		surfaceHolder = sv_capture_preview.getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decoder.shutdownNow();
		super.onDestroy();
	}

	private void openCamera() {
		// Camera.open throws when the camera cannot be connected and returns null when there is no
		// back camera; both cases end here without scanning.
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			showToast("无法打开相机");
			return;
		}
		// Only the display turns by 90 degrees; the preview frame bytes stay in the sensor's
		// landscape layout.
		camera.setDisplayOrientation(90);
		Camera.Parameters params = camera.getParameters();
		List<String> focusModes = params.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(params);
		}
		camera.setPreviewCallback(previewCallback);
		if (hasSurface) {
			startPreview();
		}
		// After a pause during a pending submit, scanning stays off until the answer reaches
		// scanAgain.
		scanning = !submitting;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			showToast("无法打开相机");
			return;
		}
		camera.startPreview();
	}

	private void closeCamera() {
		// Clearing scanning first means a decode result that arrives after the pause is dropped.
		scanning = false;
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(final byte[] data, Camera cam) {
			// Frames arrive on the thread that opened the camera, here the UI thread, so the flags
			// are only touched on that thread.
			if (!scanning || decoding) {
				return;
			}
			decoding = true;
			// The size is read now because the camera may be released before the decoder task
			// runs.
			Camera.Size size = cam.getParameters().getPreviewSize();
			final int width = size.width;
			final int height = size.height;
			decoder.execute(new Runnable() {
				@Override
				public void run() {
					final String text = decode(data, width, height);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							decoding = false;
							// scanning is checked again because the camera may have closed, or
							// another result may have been taken, while this frame was decoding.
							if (text != null && scanning) {
								scanning = false;
								submit(text);
							}
						}
					});
				}
			});
		}
	};

	/** The QR text in an NV21 preview frame, or null when the frame holds no readable code. */
	private String decode(byte[] data, int width, int height) {
		// Only the luminance plane is read, the first width*height bytes (e.g. 640*480 = 307200),
		// over the whole frame with no cropping.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			return reader.decode(bitmap).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	private void submit(String qrText) {
		// Set before the request so that openCamera and onPackageReceived know an answer is
		// pending.
		submitting = true;
		SubmitQrCodeReq req = new SubmitQrCodeReq();
		req.setQrText(qrText);
		NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		task.setFail(new NetFail() {
			@Override
			public void OnFail(final String emsg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						scanAgain(TextUtils.isEmpty(emsg) ? "网络异常" : emsg);
					}
				});
			}
		});
		task.addVoListener(SubmitQrCodeResp.class, new VoProcessor<SubmitQrCodeResp>() {
			@Override
			public void processVo(final SubmitQrCodeResp resp) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onSubmitAnswer(resp);
					}
				});
			}
		});
		task.execute();
	}

	private void onSubmitAnswer(SubmitQrCodeResp resp) {
		submitting = false;
		dismissProgressDialog();
		String alert = resp.getAlert();
		switch (resp.getErrorCode()) {
			case SubmitQrCodeResp.ErrCode_Success:
				showToast(TextUtils.isEmpty(alert) ? "登录成功" : alert);
				finish();
				break;
			case SubmitQrCodeResp.ErrCode_PengWebNotBind:
				showToast(TextUtils.isEmpty(alert) ? "请先绑定碰碰网帐号" : alert);
				openActivity(BindPengActivity.class);
				finish();
				break;
			default:
				scanAgain(TextUtils.isEmpty(alert) ? "登录失败，请重新扫描" : alert);
				break;
		}
	}

	private void scanAgain(String msg) {
		submitting = false;
		dismissProgressDialog();
		showToast(msg);
		// Scanning resumes only while a camera is open; otherwise the next openCamera turns it on,
		// since submitting is now false.
		scanning = camera != null;
	}

	/** A server error answering the submit (CommonError comes through the app's dispatch). */
	@Override
	public boolean onPackageReceived(Resp resp) {
		// Any CommonError that arrives while a submit is pending is taken as its answer and
		// consumed; everything else returns false.
		if (submitting && resp instanceof CommonError) {
			String msg = ((CommonError) resp).getErrorMsg();
			scanAgain(TextUtils.isEmpty(msg) ? "登录失败，请重新扫描" : msg);
			return true;
		}
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// The preview starts here only when openCamera ran before the surface existed.
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
