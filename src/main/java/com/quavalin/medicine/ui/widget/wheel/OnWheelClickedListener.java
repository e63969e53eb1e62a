/*
 * Callback given the wheel and the index of its clicked item.
 */
package com.quavalin.medicine.ui.widget.wheel;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
