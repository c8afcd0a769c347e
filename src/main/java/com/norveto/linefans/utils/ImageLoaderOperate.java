/*
 * Builds four display presets for Universal Image Loader once per process and sends each loader
 * method to one of them: network images, large or edited local images, album thumbnails, and round
 * avatars. The instance is created lazily under a lock and keeps only the application context,
 * which is read once for the avatar corner radius. Every call goes through the shared ImageLoader
 * singleton, which must already be initialised before displayImage is used.
 */
package com.norveto.linefans.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norveto.linefans.R;

/** 图片加载的几种显示方式，基于 EimApplication 中初始化的 Universal Image Loader. */
public class ImageLoaderOperate {

	/**
	 * Created by getInstance and never reset, so the options and the radius stay fixed for the
	 * life of the process.
	 */
	private static ImageLoaderOperate instance;

	private final ImageLoader imageLoader;
	/** 普通网络图片：占位图、内存和磁盘缓存 */
	private final DisplayImageOptions defaultOptions;
	/** 大图和编辑中的本地图：不进内存缓存（同名文件改过后要重新读），按原尺寸解码 */
	private final DisplayImageOptions largeOptions;
	/** 本地相册缩略图：只用内存缓存，按 2 的幂缩小解码 */
	private final DisplayImageOptions normalOptions;
	/** 用户头像：圆形，默认头像占位 */
	private final DisplayImageOptions userOptions;

	private ImageLoaderOperate(Context context) {
		imageLoader = ImageLoader.getInstance();
		defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_fail)
				.showImageOnFail(R.drawable.bg_load_fail)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		// No loading placeholder is set here, unlike defaultOptions. ImageScaleType.EXACTLY lets
		// the decoder scale the image down to exactly the target view size.
		largeOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_load_fail)
				.showImageOnFail(R.drawable.bg_load_fail)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// No empty-uri image is set. RGB_565 uses half the memory per pixel of ARGB_8888 and has
		// no transparency.
		normalOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_fail)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The dimension is read only once, when the instance is built, so later resource changes
		// do not reach the avatar radius.
		int radius = context.getResources().getDimensionPixelSize(R.dimen.user_avatar_round_radius);
		userOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_user_default_avatar)
				.showImageForEmptyUri(R.drawable.ic_user_default_avatar)
				.showImageOnFail(R.drawable.ic_user_default_avatar)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(radius))
				.build();
	}

	/**
	 * Synchronized so that two threads cannot both create an instance. Only the application
	 * context is passed on, so the singleton never holds the caller's Activity.
	 */
	public static synchronized ImageLoaderOperate getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderOperate(context.getApplicationContext());
		}
		return instance;
	}

	public void loaderImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, defaultOptions);
	}

	public void loaderImage1(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, largeOptions);
	}

	public void loaderImagenormal(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, normalOptions);
	}

	public void loaderUserImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, userOptions);
	}

	/**
	 * Clears the shared ImageLoader's memory cache, which affects images loaded with every preset,
	 * not only the default one.
	 */
	public void clearDefaultLoaderMemoryCache() {
		imageLoader.clearMemoryCache();
	}
}
