package com.norveto.linefans.imagefilter;

/**
 * Texture overlay: darkens each pixel where the texture is dark (by up to depth), then mixes the
 * result with white, keeping the share lightness of it, for a faded print-on-cloth look.
 */
public class TexturerFilter implements IImageFilter {
	private final TextileTexture texture;
	private final float depth;
	private final float lightness;

	public TexturerFilter(TextileTexture texture, float depth, float lightness) {
		this.texture = texture;
		this.depth = depth;
		this.lightness = lightness;
	}

	public Image process(Image image) {
		int w = image.width, h = image.height;
		int[] px = image.colorArray;
		float white = 255 * (1 - lightness);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = px[y * w + x];
				// Example: depth 0.5, lightness 0.8 and texture 0.64 give f = 0.82 * 0.8 = 0.656
				// and white = 51, so channel 200 becomes 182.
				float f = (1 - depth * (1 - texture.valueAt(x, y))) * lightness;
				px[y * w + x] = Image.argb(c >>> 24,
						(int) (((c >> 16) & 0xff) * f + white),
						(int) (((c >> 8) & 0xff) * f + white),
						(int) ((c & 0xff) * f + white));
			}
		}
		return image;
	}
}
