package com.norveto.linefans.cascade.wheel.widget;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel starts scrolling The onScrollingFinished() method is called when the wheel stops scrolling During scrolling the wheels can be
 * stopped in the following states: STATE_IDLE, STATE_DRAGGING and STATE_SCROLLING
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
