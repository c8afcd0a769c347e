/*
 * Turns the pixel buffer, in place, into a grey sketch. It first takes a luminance copy, then
 * gives each pixel the inverted Sobel gradient of its 3x3 neighbourhood.
 */
package com.norveto.linefans.imagefilter;

/**
 * Edge detection (Sobel on luminance), drawn as dark lines on white like a pencil sketch.
 */
public class EdgeFilter implements IImageFilter {

	public Image process(Image image) {
		int w = image.width, h = image.height;
		int[] px = image.colorArray;
		// Luminance is kept in its own array because px is overwritten below, and neighbours must
		// be read unfiltered.
		int[] lum = new int[px.length];
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			lum[i] = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
		}
		for (int y = 0; y < h; y++) {
			// Neighbours outside the image are clamped to the nearest edge row or column.
			int ym = Math.max(y - 1, 0) * w, y0 = y * w, yp = Math.min(y + 1, h - 1) * w;
			for (int x = 0; x < w; x++) {
				int xm = Math.max(x - 1, 0), xp = Math.min(x + 1, w - 1);
				int gx = lum[ym + xp] + 2 * lum[y0 + xp] + lum[yp + xp] - lum[ym + xm] - 2 * lum[y0 + xm] - lum[yp + xm];
				int gy = lum[yp + xm] + 2 * lum[yp + x] + lum[yp + xp] - lum[ym + xm] - 2 * lum[ym + x] - lum[ym + xp];
				// A flat area gives 0 and so white. A gradient of 255 or more gives black.
				int v = 255 - Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
				px[y0 + x] = Image.argb(px[y0 + x] >>> 24, v, v, v);
			}
		}
		return image;
	}
}
