package com.norveto.linefans.imagefilter;

/**
 * A pixel filter: works on the image's pixel buffer and returns the image holding the result.
 */
public interface IImageFilter {
	/**
	 * Every filter here changes colorArray in place and returns the same Image.
	 */
	Image process(Image image);
}
