/*
 * Runs a portrait camera screen: the preview surface's callbacks open and release the camera, and
 * initCamera sizes the preview, configures the camera and starts it. Buttons cycle the flash mode,
 * switch between front and back cameras and take a picture. The JPEG callback decodes the capture
 * into bm, Rotate turns it by mOrientation, and the result is saved under CacheData's image
 * directory before the screen routes on the camera_type extra and finishes. A MediaStore loader,
 * started in onCreate, shows the passed album item's first image on the confirm button. The
 * camera, cameraPosition, flashMode, mOrientation and bm fields are shared across these callbacks.
 */
package com.norveto.linefans.Activity;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norveto.linefans.Activity.PictureEdit.ImageEditActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.model.AlbumItem;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class CameraActivity extends ActivitySupport implements 
				LoaderManager.LoaderCallbacks<Cursor>{
	// Message code that makes onMessageReceived close this screen.
	public static final int Finish = 0X66;
	private AlbumItem currentitem;
	private ImageView backPic;
	private ImageView getPic;
	private ImageView sure;
	private ImageView back;
	private ImageView title_light;
	private AudioManager manager;
	private int volumn;
	
	private int mCameraType;
	private Camera.Parameters parameters = null;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private int cameraPosition = 0;//0代表后置摄像头，1代表前置摄像头
	// Flash state cycled by the title_light button: 0 is auto, 1 is torch, 2 is off.
	private int flashMode = 0;

	SurfaceCallback callback;
	// Holds the decoded capture between onPictureTaken and Rotate.
	Bitmap bm;
	private boolean add_publish = false;

	private Camera camera;
	// initCamera first sets this to the display orientation, then overwrites it with the sensor
	// orientation, so Rotate uses the sensor value.
	private int mOrientation;

	// Maps flashMode to an icon and a camera flash mode, treating any value other than 1 or 2 as
	// auto; with no camera, not even the icon changes.
	private void setCameraFlashMode() {
		if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			if (params != null) {
				switch (flashMode) {
				case 1:
					title_light.setImageResource(R.drawable.open_light);
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					break;
				case 2:
					title_light.setImageResource(R.drawable.close_light);
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					break;
				default:
					title_light.setImageResource(R.drawable.auto_light);
					params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
					break;
				}
				camera.setParameters(params);
			}
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.camera);
			// 0 opens the image editor after capture, 1 and 2 open the clip screen with that clip
			// type, and 3 returns the path as a result.
			mCameraType = this.getIntent().getIntExtra("camera_type", 0);
			this.add_publish = this.getIntent().getBooleanExtra("camera_add_publish", false);
			currentitem = (AlbumItem) this.getIntent().getSerializableExtra("currentitem");
			// Loader id 0 runs the MediaStore query whose completion reaches onLoadFinished.
			this.getLoaderManager().initLoader(0, null, this);

			manager = (AudioManager) getSystemService(AUDIO_SERVICE);
			// Unmutes the system stream and records its current volume.
			manager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
			volumn = manager.getStreamVolume(AudioManager.STREAM_SYSTEM);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mSurfaceView = (SurfaceView) this.findViewById(R.id.surface_camera);
			mSurfaceHolder = mSurfaceView.getHolder();
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			callback = new SurfaceCallback();
			mSurfaceHolder.addCallback(callback);
			backPic = (ImageView) this.findViewById(R.id.backPic);
			getPic = (ImageView) this.findViewById(R.id.getPic);
			sure = (ImageView) this.findViewById(R.id.backsure);
			if(mCameraType==0){
				sure.setVisibility(View.GONE);
			}
			else{
				sure.setVisibility(View.GONE);
			}
			back = (ImageView) this.findViewById(R.id.title_next);
			title_light = (ImageView) this.findViewById(R.id.title_light);
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (add_publish){
						SelImageActivity.launchAddMultipleSelect(context, Constants.getSelPath().size());
					}
					else{
						SelImageActivity.launchMultipleSelect(context);
					}
					finish();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			title_light.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cycles the flash state, e.g. 2 becomes 3, which wraps to 0 (auto).
					flashMode++;
					if (flashMode >= 3) {
						flashMode = 0;
					}
					setCameraFlashMode();
				}
			});
			backPic.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View arg0) {
					// Looks for the first camera facing away from the current side, releases the
					// old camera, then opens, attaches and configures the new one; with no such
					// camera nothing changes.
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					int cameraCount = Camera.getNumberOfCameras();
					for (int i = 0; i < cameraCount; i++) {
						Camera.getCameraInfo(i, cameraInfo);
						if(cameraPosition==1){
							if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
								cameraPosition = 0;
								if (camera != null) {
									camera.stopPreview();
									camera.release();
									camera = null;
								}
								camera = Camera.open(i);
								// A failure to attach the preview is ignored, and initCamera still
								// runs.
								try {
									camera.setPreviewDisplay(mSurfaceHolder);
								} catch (IOException e) {
								}
								initCamera();
								break;
							}
						}else{
							if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
								cameraPosition = 1;
								if (camera != null) {
									camera.stopPreview();
									camera.release();
									camera = null;
								}
								camera = Camera.open(i);
								try {
									camera.setPreviewDisplay(mSurfaceHolder);
								} catch (IOException e) {
								}
								initCamera();
								break;
							}
						}
					}
				}
			});
			getPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The dialog is dismissed by jpegCallback once saving ends or fails.
					showProgressDialog("正在保存图片");
					takePicture();
				}
			});
		} catch (Exception e) {

		}
	}

	private void setFirstPic(String firstpath) {
		ImageLoaderOperate.getInstance(this).loaderImage("file://" + firstpath, sure);
	}

	// Like closeLight and autoLight, returns true only when a camera and its parameters were
	// available to change.
	private boolean openLight() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters != null) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				return true;
			}
		}
		return false;
	}

	private boolean closeLight() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters != null) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				return true;
			}
		}
		return false;
	}

	// Returns null when no camera is open.
	private String getLightMode() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters != null) {
				return parameters.getFlashMode();
			}
		}
		return null;
	}

	private boolean autoLight() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters != null) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				camera.setParameters(parameters);
				return true;
			}
		}
		return false;
	}

	private void takePicture() {
		if (camera != null) {
			// Shutter and raw callbacks are null, so only the JPEG data arrives, in jpegCallback.
			camera.takePicture(null, null, jpegCallback);
		}
	}

	// Ties the camera's lifetime to the preview surface: opened on creation and released on
	// destruction.
	private final class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (camera != null) {
				// Autofocuses on every surface change; a successful focus reruns initCamera and
				// then cancels the focus.
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						// 对焦成功后重新设置相机参数
						if (success) {
							initCamera();
							camera.cancelAutoFocus();
						}
					}

				});
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// Always opens the default camera, so cameraPosition is reset to 0 to match it.
				cameraPosition = 0;
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
				initCamera();
			} catch (Exception e) {
				// On failure camera may stay null, and the handlers that check for null then do
				// nothing.
				e.printStackTrace();
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Releasing here lets the next surfaceCreated reopen the camera.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override  
	public boolean onMessageReceived(Message msg) {  
	     if (msg.what == Finish) {   
	         finish();  
	     }  
	     return super.onMessageReceived(msg);  
	}
	
	/**
	 * 拍照之后的处理与回调，这里将拍摄到的数据转成图片 通过mOrientation作处理
	 */
	private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera cam) {
			// The full-size decode is stored in bm because Rotate reads it from there.
			bm = BitmapFactory.decodeByteArray(data, 0, data.length);
			BufferedOutputStream bos;
			try {
				Date date = new Date(System.currentTimeMillis());
				SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd-HHmmss");
				String name = "pp" + dateFormat.format(date) + ".jpg";
				String filepath = CacheData.instance().IMG_DIR;
				File file1 = new File(filepath);
				if (!file1.exists()) {
					file1.mkdirs();
				}
				// IMG_DIR is joined directly to the name, so it must end with a path separator.
				filepath = filepath + name;
				File myCaptureFile = new File(filepath);
				bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				/***此处将拍摄的图片写入文件***/
				Bitmap resizedBitmap = Rotate();
				resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				// showPosition is the selection count before the new path is added, which is the
				// new path's index: with 2 selected, showPosition is 2 and the path lands at index
				// 2.
				if (mCameraType == 0) {
					Intent intent = new Intent(CameraActivity.this, ImageEditActivity.class);
					intent.putExtra("showPosition", Constants.getSelPath().size());
					startActivity(intent);
					Constants.AddSelPath(filepath);
				} else {
					if (mCameraType == 1) {
						Intent intent = new Intent(CameraActivity.this, ClipSelImageActivity.class);
						intent.putExtra("bitmap", filepath);
						intent.putExtra("clpi_type", 1);
						startActivity(intent);
					} else if (mCameraType == 2) {
						Intent intent = new Intent(CameraActivity.this, ClipSelImageActivity.class);
						intent.putExtra("bitmap", filepath);
						intent.putExtra("clpi_type", 2);
						startActivity(intent);
					}
				}
				// Type 3 returns the saved path to the caller as a one-item pathList.
				if(mCameraType == 3)
				 {
				 Intent intent = new Intent(); 
				 ArrayList<String> pathArray = new ArrayList<String>();
				 //这里是filepath,是拍摄之后图片所保存的位置
				 pathArray.add(filepath); 
				 intent.putStringArrayListExtra("pathList",pathArray); 
				 setResult(RESULT_OK, intent); 
				 }
				// Every type closes this screen after a successful save.
				finish();
				dismissProgressDialog();
			} catch (Exception e) {
				dismissProgressDialog();
			}
		}
	};

	/**
	 * 按mOrientation对拍摄到的图片进行旋转
	 * 
	 * @return 旋转好的图片的BitMap
	 */
	public Bitmap Rotate() {
		// Rotates the whole bitmap by mOrientation degrees with filtering; createBitmap returns
		// the rotated size, e.g. 4000x3000 at 90 gives 3000x4000.
		int w = bm.getWidth();
		int h = bm.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(mOrientation);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, w, h, mtx, true);
		return resizedBitmap;
	}

	/**
	 * 初始化相机参数，主要设置预览尺寸、图片尺寸、聚焦模式等参数
	 */
	@SuppressWarnings("deprecation")
	private void initCamera() {
		// Needs a non-null camera; every caller sets it first.
		parameters = camera.getParameters();
		parameters.setPictureFormat(ImageFormat.JPEG);
		List<Camera.Size> preSizes = parameters.getSupportedPreviewSizes();
		List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();
		// Returns before starting the preview when either size list is missing or empty.
		if ((preSizes == null || preSizes.size() <= 0) || (picSizes == null || picSizes.size() <= 0)){
			showToast("您的设备相机比较陈旧，功能不兼容");
			return;
		}
		// Picks the preview size with the smallest Utils.areaDiff against the screen's sw by sh;
		// on a tie the earlier size wins.
		int minArea = Integer.MAX_VALUE;
		int cw = 0, ch = 0;
		for (Camera.Size s : preSizes) {
			int ad = Utils.areaDiff(s.width, s.height, CacheData.instance().sw, CacheData.instance().sh);
			if (ad < minArea){
				minArea = ad;
				cw = s.width;
				ch = s.height;
			}
		}
		// The minimum is reset so the picture-size search starts fresh.
		minArea = Integer.MAX_VALUE;
		int cpw = 0, cph = 0;
		for (Camera.Size s : picSizes) {
			int ad = Utils.areaDiff(s.width, s.height, CacheData.instance().sw, CacheData.instance().sh);
			if (ad < minArea){
				minArea = ad;
				cpw = s.width;
				cph = s.height;
			}
		}
		// 设置预览尺寸
		parameters.setPreviewSize(cw, ch);
		// Treats cw/ch as the aspect of a portrait screen of width sw, e.g. a 1920x1080 preview on
		// sw 1080 gives realH 1920; with sh 2160 and a 72-pixel status bar, marginTop is
		// (2160-1920-72)/2 = 84, and it goes negative when realH is larger.
		int realH = (int)(cw/(float)ch * CacheData.instance().sw);
		int marginTop = (CacheData.instance().sh - realH - getStatusBarHeight(this))/2;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CacheData.instance().sw, realH);
		layoutParams.topMargin = marginTop;
		mSurfaceView.setLayoutParams(layoutParams);
		// 设置图片尺寸
		parameters.setPictureSize(cpw, cph);
		// 设置聚焦模式
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.size() > 0) {
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}else{
				// Without continuous-picture focus, falls back to the first supported mode.
				parameters.setFocusMode(focusModes.get(0));
			}
		}
		List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
		if (fpsRanges != null && fpsRanges.size() > 0) {
			// 选取跨度最大的一组帧率范围
			int delta = Integer.MIN_VALUE;
			int[] currentFps = null;
			int df = 0;
			for (int[] fps : fpsRanges) {
				df = Math.abs(fps[1] - fps[0]);
				if (df > delta){
					delta = df;
					currentFps = fps;
				}
			}
			if (currentFps != null)
				parameters.setPreviewFpsRange(currentFps[0], currentFps[1]);
		}
		// The display orientation rotates the preview only; the next lines replace mOrientation
		// with the sensor orientation for saved pictures.
		mOrientation = CommonUtil.getCameraDisplayOrientation(this, cameraPosition);
		camera.setDisplayOrientation(mOrientation);
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// cameraPosition is passed here as the camera index.
		Camera.getCameraInfo(cameraPosition, cameraInfo);
		mOrientation = cameraInfo.orientation;
		// Applied before the flash calls, since they read the parameters back from the camera.
		camera.setParameters(parameters);
		// Runs before setCameraFlashMode, so the hardware starts in AUTO and then takes flashMode.
		autoLight();
		setCameraFlashMode();
		// The preview starts only after every parameter has been applied.
		camera.startPreview();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Forces the flash off if a camera is still held; once surfaceDestroyed has released it,
		// this does nothing.
		flashMode = 2;
		setCameraFlashMode();
	}

	/**
	 * 获取status bar高度
	 */
	public int getStatusBarHeight(Context context) {
		// Reads the platform's internal status_bar_height dimension by reflection and returns 0 if
		// any step fails.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries the data path and modified time of external images, sorted by modification time.
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED };
		return new CursorLoader(this.getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_MODIFIED);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Acts only when an album item was passed, and takes its first image from that item rather
		// than from the cursor.
		if (currentitem != null) {
			String firstpath = null;
			cursor.moveToLast();
			List<String> imgs = currentitem.getImgs();
			if (imgs != null) {
				firstpath = imgs.get(0);
			}
			setFirstPic(firstpath);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}
}
