package com.norveto.linefans.imagefilter;

/**
 * Soft glow: a box-blurred copy of the picture, lifted by brightness and contrast, laid over the
 * picture with a screen blend (result = 1 - (1 - a) * (1 - b)).
 */
public class SoftGlowFilter implements IImageFilter {
	private final int radius;
	private final float brightness;
	private final float contrast;

	public SoftGlowFilter(int radius, float brightness, float contrast) {
		this.radius = radius;
		this.brightness = brightness;
		this.contrast = contrast;
	}

	public Image process(Image image) {
		int w = image.width, h = image.height;
		int[] px = image.colorArray;
		int[] tmp = new int[px.length];
		int[] glow = new int[px.length];
		// Separable box blur: rows go into tmp, then columns into glow. Away from the edges this
		// equals a (2r+1) by (2r+1) average.
		blurLines(px, tmp, h, w, 1, w, radius);
		blurLines(tmp, glow, w, h, w, 1, radius);
		int[] table = BrightContrastFilter.table(brightness, contrast);
		for (int i = 0; i < px.length; i++) {
			int c = px[i], g = glow[i];
			// Only the glow is lifted by the table; the original alpha is kept, and the glow's
			// forced 0xff alpha is unused.
			px[i] = (c & 0xff000000)
					| (screen((c >> 16) & 0xff, table[(g >> 16) & 0xff]) << 16)
					| (screen((c >> 8) & 0xff, table[(g >> 8) & 0xff]) << 8)
					| screen(c & 0xff, table[g & 0xff]);
		}
		return image;
	}

	private static int screen(int a, int b) {
		// Never darker than either input: 100 with 100 gives 255 - 155 * 155 / 255 = 161.
		return 255 - (255 - a) * (255 - b) / 255;
	}

	/**
	 * Averages each pixel with the r pixels on either side along its line (running sums; the
	 * window is cut at the ends). Pixel i of line l is at l * lineStep + i * step.
	 */
	private static void blurLines(int[] in, int[] out, int lines, int len, int step, int lineStep, int r) {
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			int sr = 0, sg = 0, sb = 0, n = 0;
			// r must be 0 or more; pixel 0 is then always in the first window, so n is never 0
			// when len > 0.
			for (int k = 0; k <= r && k < len; k++) {
				int c = in[base + k * step];
				sr += (c >> 16) & 0xff;
				sg += (c >> 8) & 0xff;
				sb += c & 0xff;
				n++;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = 0xff000000 | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
				// The window slides for the next pixel. With r = 2 and len = 5, the pixels average
				// 0..2, 0..3, 0..4, 1..4, then 2..4.
				int add = i + r + 1, rem = i - r;
				if (add < len) {
					int c = in[base + add * step];
					sr += (c >> 16) & 0xff;
					sg += (c >> 8) & 0xff;
					sb += c & 0xff;
					n++;
				}
				if (rem >= 0) {
					int c = in[base + rem * step];
					sr -= (c >> 16) & 0xff;
					sg -= (c >> 8) & 0xff;
					sb -= c & 0xff;
					n--;
				}
			}
		}
	}
}
