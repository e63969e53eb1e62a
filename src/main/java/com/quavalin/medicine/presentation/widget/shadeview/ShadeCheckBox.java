/*
 * Gives a CheckBox the same press shading as ShadeButton: while it is pressed, its background and
 * compound drawables carry a multiply color filter, which is cleared on release. The tinting runs
 * inside drawableStateChanged, which the framework calls on each drawable-state change.
 */
package com.quavalin.medicine.presentation.widget.shadeview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A shade CheckBox to response press event
 */

public class ShadeCheckBox extends CheckBox {
    /**
     * Every drawable this view tints shares this one filter object, and it is never replaced, so
     * all of them get the same color.
     */
    private PorterDuffColorFilter mPressedColorFilter = new PorterDuffColorFilter(
            0xffcccccc, PorterDuff.Mode.MULTIPLY);

    public ShadeCheckBox(Context context) {
        super(context);
    }

    public ShadeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadeCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Drawable bg = getBackground();
            // Left, top, right and bottom drawables, null where unset; the CheckBox's own button
            // drawable is not among them and stays untinted.
            Drawable[] compoundDrawables = getCompoundDrawables();
            if (isPressed()) {
                if (bg != null) bg.setColorFilter(mPressedColorFilter);
                if (compoundDrawables != null)
                    for (Drawable drawable : compoundDrawables) {
                        if (drawable != null)
                            drawable.setColorFilter(mPressedColorFilter);
                    }
            } else {
                if (bg != null) bg.clearColorFilter();
                if (compoundDrawables != null)
                    for (Drawable drawable : compoundDrawables) {
                        if (drawable != null)
                            drawable.clearColorFilter();
                    }
            }
        }
    }
}
