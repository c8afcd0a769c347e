/*
 * Tones the pixel buffer brown in place. Each new channel is a weighted sum of the old R, G and B,
 * and alpha is kept.
 */
package com.norveto.linefans.imagefilter;

/**
 * Sepia: the usual brown-tone colour matrix.
 */
public class SepiaFilter implements IImageFilter {

	public Image process(Image image) {
		int[] px = image.colorArray;
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			// Sums can pass 255: white gives about 345 red, which argb clamps.
			px[i] = Image.argb(c >>> 24,
					(int) (0.393 * r + 0.769 * g + 0.189 * b),
					(int) (0.349 * r + 0.686 * g + 0.168 * b),
					(int) (0.272 * r + 0.534 * g + 0.131 * b));
		}
		return image;
	}
}
