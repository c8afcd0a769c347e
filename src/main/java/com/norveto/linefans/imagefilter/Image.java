package com.norveto.linefans.imagefilter;

import android.graphics.Bitmap;

/**
 * Pixel buffer over a Bitmap: filters change colorArray (ARGB ints, row by row), then
 * copyPixelsFromBuffer() writes it into destImage, which getImage() returns.
 */
public class Image {
	/** The source bitmap, never changed. */
	public Bitmap image;
	/** The result bitmap, filled by copyPixelsFromBuffer(). */
	public Bitmap destImage;
	public int width;
	public int height;
	public int[] colorArray;

	public Image(Bitmap img) {
		image = img;
		width = img.getWidth();
		height = img.getHeight();
		// One ARGB int per pixel, row by row: pixel (x, y) is at y * width + x.
		colorArray = new int[width * height];
		img.getPixels(colorArray, 0, width, 0, 0, width, height);
		// ARGB_8888 keeps alpha, which every filter copies through unchanged.
		destImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public void copyPixelsFromBuffer() {
		destImage.setPixels(colorArray, 0, width, 0, 0, width, height);
	}

	public Bitmap getImage() {
		return destImage;
	}

	/** Limits a channel value to 0..255. */
	static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	/** Packs an alpha and three channels (clamped) into one ARGB int. */
	static int argb(int a, int r, int g, int b) {
		// a is not clamped; callers pass c >>> 24, which is already 0..255.
		return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}
}
