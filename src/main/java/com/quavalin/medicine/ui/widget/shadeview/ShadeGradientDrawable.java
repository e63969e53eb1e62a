/*
 * Gradient drawable that tints itself with a multiply color filter while its state includes
 * pressed and clears the filter otherwise; reporting itself as stateful makes the hosting view
 * pass it those state changes.
 */
package com.quavalin.medicine.ui.widget.shadeview;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;

/**
 * 给button添加点击效果
 */
public class ShadeGradientDrawable extends GradientDrawable {

    int[] stateSpec = new int[]{android.R.attr.state_pressed};

    private PorterDuffColorFilter mPressedColorFilter = new PorterDuffColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);

    /**
     * A new color takes effect only at the next state change; a drawable that is already pressed
     * keeps the old filter until then.
     */
    public void setPressedColor(int color) {
        mPressedColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (StateSet.stateSetMatches(stateSpec, state)) {
            setColorFilter(mPressedColorFilter);
        } else {
            clearColorFilter();
        }

        return super.onStateChange(state);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

}
