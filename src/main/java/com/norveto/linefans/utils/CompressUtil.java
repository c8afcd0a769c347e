/*
 * Prepares JPEGs for upload. Images are read with a power-of-two sample size so both sides are at
 * most MAX_SIDE. The JPEG quality then drops in steps of 10 from 90 until the data fits MAX_BYTES
 * or quality reaches 10.
 */
package com.norveto.linefans.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具：读图时按 2 的幂缩小到长宽都不超过 MAX_SIDE，再以 JPEG 逐步降低质量直到不超过
 * MAX_BYTES（质量最低 10）。
 */
public class CompressUtil {

	/** 与滤镜/特效页处理图片时使用的 1200 上限一致 */
	public static final int MAX_SIDE = 1200;
	/** 上传用 JPEG 的目标大小 */
	public static final int MAX_BYTES = 200 * 1024;

	/** 读取并压缩 path 处的图片，压缩后的 JPEG 数据留在 baos 中；无法读取时返回 null */
	public static Bitmap getCompressImage(String path, ByteArrayOutputStream baos) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions. If the file cannot be read, they stay negative
		// and the loop leaves sample at 1.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// For example, 4000x3000 needs sample 4, since 4000/2 = 2000 is still over 1200 and 4000/4
		// = 1000 is not. The result decodes at about 1000x750.
		while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		compress(bitmap, baos);
		bitmap.recycle();
		byte[] data = baos.toByteArray();
		// The returned bitmap is decoded from the compressed bytes, so it shows the same JPEG that
		// is left in baos.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** 把 bitmap 压成 JPEG 字节，并把 "宽x高"（如 "80x60"）写入 resolution */
	public static byte[] Bitmap2Bytes(Bitmap bitmap, StringBuilder resolution) {
		resolution.append(bitmap.getWidth()).append("x").append(bitmap.getHeight());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		compress(bitmap, baos);
		return baos.toByteArray();
	}

	private static void compress(Bitmap bitmap, ByteArrayOutputStream baos) {
		int quality = 90;
		baos.reset();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// This does at most 9 encodings (90 down to 10). At quality 10 the result is kept even if
		// it is still over MAX_BYTES.
		while (baos.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
	}
}
