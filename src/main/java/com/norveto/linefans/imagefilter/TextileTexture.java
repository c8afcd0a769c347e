package com.norveto.linefans.imagefilter;

/**
 * Woven cloth texture: warp and weft threads that pass over and under each other, with a little
 * fibre noise. valueAt gives the texture's lightness at a pixel, 0..1 (1 on a thread's crest).
 */
public class TextileTexture {
	/** Width of one thread in pixels. */
	private static final int THREAD = 6;

	public float valueAt(int x, int y) {
		int cx = x / THREAD, cy = y / THREAD;
		// In a plain weave the upper thread alternates between warp and weft from cell to cell.
		boolean warpOnTop = ((cx + cy) & 1) == 0;
		int across = warpOnTop ? x % THREAD : y % THREAD;
		// The half-pixel offset makes the crest run from 0.26 at a thread's edge to 0.97 in its
		// middle, so the value stays about 0.64..0.99.
		float crest = (float) Math.sin(Math.PI * (across + 0.5f) / THREAD);
		// Overflow just wraps; the same pixel always gets the same fibre value.
		int hash = (x * 73856093) ^ (y * 19349663);
		float fibre = ((hash >>> 8) & 0xff) / 255f;
		return 0.55f + 0.35f * crest + 0.1f * fibre;
	}
}
