package com.quavalin.medicine.presentation.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when a wheel starts scrolling.
 * <p>The onScrollingFinished() method is called when scrolling finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * Scrolling could be by touch-scroll or by scroller(fling)
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling finished.
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
