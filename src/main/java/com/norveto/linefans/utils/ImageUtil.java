package com.norveto.linefans.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers for the picture screens.
 */
public class ImageUtil {

	/** Decode options for pictures that filters read pixel by pixel: full-colour ARGB_8888, no dithering. */
	public static BitmapFactory.Options getDefaultBitmapFactoryOptions() {
		// ARGB_8888 keeps 8 bits per channel, and no dithering leaves the pixel values unaltered.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		return options;
	}
}
