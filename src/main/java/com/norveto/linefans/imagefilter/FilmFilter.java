package com.norveto.linefans.imagefilter;

import java.util.Random;

/**
 * Film look: an S-shaped contrast curve, a warm tone in the light parts and a cool tone in the
 * shadows, plus film grain. grain (0..255) sets the noise: each pixel moves by up to grain / 4.
 */
public class FilmFilter implements IImageFilter {
	private final int grain;

	public FilmFilter(int grain) {
		this.grain = grain;
	}

	public Image process(Image image) {
		int[] curve = new int[256];
		for (int v = 0; v < 256; v++) {
			double t = v / 255.0;
			// Smoothstep 3t² - 2t³: 0 and 255 stay put, 64 becomes 40, and 128 stays 128.
			curve[v] = (int) Math.round(255 * (t * t * (3 - 2 * t)));
		}
		int amp = grain / 4;
		// Seeded with grain, so the same grain gives the same noise on every run; grain 100 moves
		// pixels by up to ±25.
		Random random = new Random(grain);
		int[] px = image.colorArray;
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int r = curve[(c >> 16) & 0xff], g = curve[(c >> 8) & 0xff], b = curve[c & 0xff];
			// tone runs -128..127, so tone / 8 adds up to about 16 red and takes as much blue in
			// light pixels, and the reverse in shadows.
			int tone = (r + g + b) / 3 - 128;
			int noise = amp > 0 ? random.nextInt(2 * amp + 1) - amp : 0;
			px[i] = Image.argb(c >>> 24, r + tone / 8 + noise, g + noise, b - tone / 8 + noise);
		}
		return image;
	}
}
