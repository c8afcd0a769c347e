package com.norveto.linefans.imagefilter;

/**
 * Vintage: warm tone (more red, less blue), faded blacks and lowered contrast, and a vignette that
 * darkens toward the corners.
 */
public class VintageFilter implements IImageFilter {

	public Image process(Image image) {
		int w = image.width, h = image.height;
		int[] px = image.colorArray;
		float cx = w / 2f, cy = h / 2f;
		float maxDist = cx * cx + cy * cy;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = px[y * w + x];
				// Fade: 0..255 is squeezed into 30..225, then warmed.
				float r = 30 + ((c >> 16) & 0xff) * 0.765f + 15;
				float g = 30 + ((c >> 8) & 0xff) * 0.765f + 5;
				float b = 30 + (c & 0xff) * 0.765f - 15;
				// d is the squared distance over the squared half-diagonal: 0 at the centre, 1 at
				// the corners.
				float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxDist;
				// Corners are scaled by 0.4; the middle of a side of a square image is scaled by
				// 0.85.
				float v = 1 - 0.6f * d * d;
				px[y * w + x] = Image.argb(c >>> 24, (int) (r * v), (int) (g * v), (int) (b * v));
			}
		}
		return image;
	}
}
