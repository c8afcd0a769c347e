/*
 * Records a portrait video. The camera opens and previews when the surface appears, a button
 * toggles recording, and a stopped recording either goes on to ImgSendActivity or is deleted. The
 * camera is handed to MediaRecorder with unlock before recording and taken back with lock
 * afterwards. surfaceDestroyed stops any recording, which releases the recorder and relocks the
 * camera, before it releases the camera. A once-a-second ticker on the base handler shows the
 * elapsed time.
 */
package com.norveto.linefans.Activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norveto.linefans.Activity.ImgSendActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.utils.Extras;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄视频: records a video with the platform camera and MediaRecorder, then hands the file (and a
 * cover frame as the selected picture) on to ImgSendActivity for publishing.
 */
public class FFmpegRecordActivity extends ActivitySupport implements SurfaceHolder.Callback {

	private SurfaceView sv_record_preview;
	private TextView tv_record_time;
	private Button bt_record;

	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private boolean recording = false;
	private String videoPath;
	/** Size of the camera frames, in the camera's landscape orientation. */
	private int videoWidth, videoHeight;
	private long startTime;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// The time is measured from startTime rather than counted, so a late tick still shows
			// the right value; e.g. 75000 ms gives 75 seconds and shows 01:15.
			long seconds = (System.currentTimeMillis() - startTime) / 1000;
			tv_record_time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
			// Reposts itself each second until stopRecording removes it.
			getHandlerSupport().postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_ffmpeg_record, topContentView);
		setTopTitle("拍摄视频");

		sv_record_preview = (SurfaceView) findViewById(R.id.sv_record_preview);
		tv_record_time = (TextView) findViewById(R.id.tv_record_time);
		bt_record = (Button) findViewById(R.id.bt_record);
		sv_record_preview.getHolder().addCallback(this);
		bt_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recording) {
					stopRecording(true);
				} else {
					startRecording();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// A recording cut off by leaving the screen is dropped.
		if (recording) {
			stopRecording(false);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			// The preview size is kept as the recording size, so the recorder is asked for a size
			// the camera already delivers.
			Camera.Size size = camera.getParameters().getPreviewSize();
			videoWidth = size.width;
			videoHeight = size.height;
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			showToast("无法打开相机");
			// Any failure here leaves camera null, which startRecording then reports instead of
			// recording.
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (recording) {
			stopRecording(false);
		}
		// The surface is gone, so the camera is freed; the next surfaceCreated opens it again.
		releaseCamera();
		surfaceHolder = null;
	}

	private void startRecording() {
		if (camera == null) {
			showToast("无法打开相机");
			return;
		}
		File dir = new File(CacheData.RECORDER_DIR);
		dir.mkdirs();
		videoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();

		// unlock lets MediaRecorder take the camera; releaseRecorder locks it again for the
		// preview.
		camera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		// MediaRecorder needs its sources set before the output format and encoders, and the size,
		// hint and file set before prepare.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoSize(videoWidth, videoHeight);
		mediaRecorder.setOrientationHint(90);
		mediaRecorder.setOutputFile(videoPath);
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			showToast("录制失败");
			// releaseRecorder also relocks the camera, so the preview goes on and recording can be
			// tried again.
			releaseRecorder();
			return;
		}
		// recording turns true only after start succeeds, so stopRecording never meets a recorder
		// that did not start.
		recording = true;
		bt_record.setText("停止");
		startTime = System.currentTimeMillis();
		getHandlerSupport().post(ticker);
	}

	/** Stops the recorder; with handOn true a finished file goes on to ImgSendActivity. */
	private void stopRecording(boolean handOn) {
		recording = false;
		getHandlerSupport().removeCallbacks(ticker);
		bt_record.setText("录制");
		boolean recorded = true;
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when no frame was recorded yet
			recorded = false;
		}
		releaseRecorder();
		if (recorded && handOn) {
			sendVideo();
		} else {
			// A too-short or abandoned file is deleted, and the message shows only when the user
			// pressed stop.
			new File(videoPath).delete();
			if (handOn) {
				showToast("录制时间太短");
			}
		}
	}

	private void sendVideo() {
		// The video replaces any earlier picture selection; its first frame becomes the cover.
		Constants.ClearSelPath();
		String cover = saveCover(videoPath);
		if (cover != null) {
			Constants.AddSelPath(cover);
		}
		Intent intent = new Intent(this, ImgSendActivity.class);
		intent.putExtra(Extras.EXTRA_VIDEO_PATH, videoPath);
		// Recorded with a 90 degree hint, so the video plays portrait: width and height swap.
		intent.putExtra(Extras.EXTRA_VIDEO_CROP_W, videoHeight);
		intent.putExtra(Extras.EXTRA_VIDEO_CROP_H, videoWidth);
		startActivity(intent);
		// finish closes this screen, so going back from ImgSendActivity does not return here.
		finish();
	}

	/** Writes the video's first frame beside it as a JPEG; null when no frame can be read. */
	private String saveCover(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap frame;
		try {
			retriever.setDataSource(path);
			frame = retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
		if (frame == null) {
			return null;
		}
		// The cover takes the video's name with a .jpg ending, e.g. video_123.mp4 gives
		// video_123.jpg in the same folder.
		String coverPath = path.substring(0, path.lastIndexOf('.')) + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(coverPath);
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// When the write fails there is no cover, and sendVideo then sends the video with no
			// picture selected.
			return null;
		}
		return coverPath;
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (camera != null) {
			camera.lock();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
