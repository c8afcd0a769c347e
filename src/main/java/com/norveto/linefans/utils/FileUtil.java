/*
 * Saves bitmaps as JPEG files in the shared Pictures directory and tells the media scanner about
 * each saved file so gallery apps can list it. saveBitmap loads a URL through the global
 * ImageLoader, names the file after the URL's last path segment, passes the bitmap to
 * saveImageToGallery, and shows a short toast with the result.
 */
package com.norveto.linefans.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 文件工具：把图片保存到系统相册目录（Pictures）并通知媒体库扫描. */
public class FileUtil {

	/** 以 JPEG 写入 Pictures/fileName 并通知相册；不弹提示，可在后台线程调用 */
	public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return false;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The result of mkdirs is not checked. If the directory cannot be made, opening the stream
		// throws FileNotFoundException, which is an IOException, so the method returns false.
		dir.mkdirs();
		File file = new File(dir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached only after the stream has been closed in finally. A write that threw has already
		// returned false, so no broadcast is sent for it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}

	/** 通过 ImageLoader（先查缓存）取得网络图片 url，保存到相册，并提示结果 */
	public static void saveBitmap(final String url, final Context context) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The name is everything after the last '/'. For ".../a/b.jpg" it is "b.jpg". A
				// URL with no '/' keeps the whole string, because lastIndexOf returns -1.
				String name = url.substring(url.lastIndexOf('/') + 1);
				boolean ok = saveImageToGallery(context, loadedImage, name);
				Toast.makeText(context, ok ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
