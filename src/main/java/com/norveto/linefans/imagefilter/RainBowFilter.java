package com.norveto.linefans.imagefilter;

/**
 * Rainbow overlay: a diagonal band of hues from red to violet laid over the picture at 30% opacity.
 */
public class RainBowFilter implements IImageFilter {
	private static final float OPACITY = 0.3f;

	public Image process(Image image) {
		int w = image.width, h = image.height;
		int[] px = image.colorArray;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Hue rises from 0 (red) at the top-left toward 300 (violet) at the bottom-right;
				// x + y peaks at w + h - 2, so 300 itself is never reached.
				int rainbow = hue(300f * (x + y) / (w + h));
				int c = px[y * w + x];
				px[y * w + x] = Image.argb(c >>> 24,
						mix((c >> 16) & 0xff, (rainbow >> 16) & 0xff),
						mix((c >> 8) & 0xff, (rainbow >> 8) & 0xff),
						mix(c & 0xff, rainbow & 0xff));
			}
		}
		return image;
	}

	private static int mix(int base, int over) {
		// Example: base 100 under rainbow 200 gives 70 + 60 = 130.
		return Math.round(base * (1 - OPACITY) + over * OPACITY);
	}

	/** Fully saturated, full-value colour of a hue in degrees, as 0xRRGGBB. */
	private static int hue(float deg) {
		float f = (deg % 360) / 60f;
		int sector = (int) f;
		int up = Math.round((f - sector) * 255), down = 255 - up;
		switch (sector) {
		case 0:
			return 0xff0000 | (up << 8);
		case 1:
			return (down << 16) | 0x00ff00;
		case 2:
			return 0x00ff00 | up;
		case 3:
			return (down << 8) | 0x0000ff;
		case 4:
			return (up << 16) | 0x0000ff;
		// Sector 5 covers 300..360 degrees, which process() never asks for.
		default:
			return 0xff0000 | down;
		}
	}
}
