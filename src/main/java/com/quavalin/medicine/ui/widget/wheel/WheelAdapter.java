package com.quavalin.medicine.ui.widget.wheel;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by position.
     *
     * @param index the item position
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     */
    int getMaximumLength();

}
