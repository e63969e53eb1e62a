/*
 * Tints a GradientDrawable with a multiply color filter whenever its state includes pressed, and
 * clears the filter otherwise; setPressedColor swaps the tint color.
 */
package com.quavalin.medicine.presentation.widget.shadeview;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;

/**
 * A GradientDrawable that is shaded with a color filter while pressed
 */

public class ShadeGradientDrawable extends GradientDrawable {
    int[] stateSpec = {android.R.attr.state_pressed};
    private PorterDuffColorFilter mPressedColorFilter = new PorterDuffColorFilter(
            0xffcccccc, PorterDuff.Mode.MULTIPLY);

    public ShadeGradientDrawable() {
    }

    /**
     * The new color takes effect only at the next state change, because only onStateChange applies
     * the filter.
     */
    public void setPressedColor(int color) {
        mPressedColorFilter = new PorterDuffColorFilter((color), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (StateSet.stateSetMatches(stateSpec, stateSet))
            setColorFilter(mPressedColorFilter);
        else
            clearColorFilter();
        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        // Views push drawable state only to stateful drawables, so returning true is what makes
        // onStateChange run.
        return true;
    }
}
