package com.norveto.linefans.imagefilter;

/**
 * Brightness and contrast: each channel v (0..1) becomes (v - 0.5) * (1 + contrast) + 0.5 + brightness.
 * The default is a soft, bright portrait look (brightness +0.1, contrast -0.1).
 */
public class BrightContrastFilter implements IImageFilter {
	private final float brightness = 0.1f;
	private final float contrast = -0.1f;

	public Image process(Image image) {
		int[] table = table(brightness, contrast);
		int[] px = image.colorArray;
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			// Table values are already clamped to 0..255, so the shifts cannot spill into the next
			// channel; alpha is kept as is.
			px[i] = (c & 0xff000000) | (table[(c >> 16) & 0xff] << 16) | (table[(c >> 8) & 0xff] << 8) | table[c & 0xff];
		}
		return image;
	}

	/** Lookup table of the adjusted value for each channel value 0..255. */
	static int[] table(float brightness, float contrast) {
		int[] t = new int[256];
		for (int v = 0; v < 256; v++) {
			// With the defaults, 0 becomes 38, 128 becomes 153, and 255 becomes 268, which is
			// clamped to 255.
			t[v] = Image.clamp(Math.round(((v / 255f - 0.5f) * (1 + contrast) + 0.5f + brightness) * 255));
		}
		return t;
	}
}
