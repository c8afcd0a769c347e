package com.norveto.linefans.imagefilter;

/**
 * Black-and-white: each pixel becomes its luminance (0.299 R + 0.587 G + 0.114 B).
 */
public class BlackWhiteFilter implements IImageFilter {

	public Image process(Image image) {
		int[] px = image.colorArray;
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			// Integer weights out of 1000: white gives 255000 / 1000 = 255, so gray stays within
			// 0..255.
			int gray = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
			px[i] = Image.argb(c >>> 24, gray, gray, gray);
		}
		return image;
	}
}
