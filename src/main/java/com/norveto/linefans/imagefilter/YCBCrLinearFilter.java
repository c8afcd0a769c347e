package com.norveto.linefans.imagefilter;

/**
 * Linear YCbCr adjustment: the Cr (red-difference) channel is stretched so that the given input
 * range (Cr runs -0.5..0.5) fills the whole -0.5..0.5 output range; values outside it are clipped.
 * A range narrower than the full one strengthens reds and pinks against greens.
 */
public class YCBCrLinearFilter implements IImageFilter {
	private final Range inCr;

	public YCBCrLinearFilter(Range inCr) {
		this.inCr = inCr;
	}

	public Image process(Image image) {
		// A range of (-0.3, 0.3) gives k ≈ 1.67, so Cr 0.15 becomes 0.25; the full range (-0.5,
		// 0.5) leaves Cr unchanged.
		float k = 1f / (inCr.max - inCr.min);
		int[] px = image.colorArray;
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			float r = ((c >> 16) & 0xff) / 255f, g = ((c >> 8) & 0xff) / 255f, b = (c & 0xff) / 255f;
			float y = 0.299f * r + 0.587f * g + 0.114f * b;
			float cb = -0.168736f * r - 0.331264f * g + 0.5f * b;
			float cr = 0.5f * r - 0.418688f * g - 0.081312f * b;
			cr = Math.max(-0.5f, Math.min(0.5f, (cr - inCr.min) * k - 0.5f));
			// Only Cr is altered; Y and Cb go back unchanged through the inverse conversion, and
			// argb clamps the result.
			px[i] = Image.argb(c >>> 24,
					Math.round((y + 1.402f * cr) * 255),
					Math.round((y - 0.344136f * cb - 0.714136f * cr) * 255),
					Math.round((y + 1.772f * cb) * 255));
		}
		return image;
	}

	/** A value range, min to max. */
	public static class Range {
		public float min;
		public float max;

		public Range(float min, float max) {
			this.min = min;
			this.max = max;
		}
	}
}
