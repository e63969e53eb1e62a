/*
 * Check box that tints its background and compound drawables with a multiply color filter while
 * pressed, reapplying or clearing it each time the drawable state changes.
 */
package com.quavalin.medicine.ui.widget.shadeview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 给按下项添加阴影
 */
public class ShadeCheckBox extends CheckBox {

    /**
     * With multiply, 0xCC (204 of 255) leaves roughly 80% of each color channel, so pressed
     * drawables look slightly darker and white becomes this grey.
     */
    private PorterDuffColorFilter mPressedColorFilter = new PorterDuffColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);

    public ShadeCheckBox(Context context) {
        super(context);
    }

    public ShadeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (Build.VERSION.SDK_INT >= 14) {
            Drawable drawable = getBackground();
            // Returns four slots, left, top, right and bottom, with null for each one not set, so
            // every entry is checked before use.
            Drawable[] drawables = getCompoundDrawables();
            if (isPressed()) {
                if (drawable != null) {
                    drawable.setColorFilter(mPressedColorFilter);
                }
                if (drawables != null) {
                    for (Drawable compound : drawables) {
                        if (compound != null) {
                            compound.setColorFilter(mPressedColorFilter);
                        }
                    }
                }

            } else {
                // Clearing wipes any filter on these drawables, not only the pressed one, whenever
                // a state change finds the box not pressed.
                if (drawable != null) {
                    drawable.clearColorFilter();
                }
                if (drawables != null) {
                    for (Drawable compound : drawables) {
                        if (compound != null) {
                            compound.clearColorFilter();
                        }
                    }
                }

            }
        }
    }
}
