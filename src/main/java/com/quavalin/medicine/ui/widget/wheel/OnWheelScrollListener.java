package com.quavalin.medicine.ui.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted method is called after the wheel is started scrolling.
 * The onScrollingFinished method is called after the wheel finishes scrolling.
 * Interface defines 2 methods, which are called appropriately in case of scrolling start/end.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method is invoked when scrolling starts.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method is invoked when scrolling ends.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
