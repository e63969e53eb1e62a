/*
 * Tints the image with a MULTIPLY colour filter while the view is pressed. drawableStateChanged
 * runs on each state change, sets the one shared filter when pressed and clears the filter
 * otherwise, which also removes any colour filter set from outside.
 */
package com.quavalin.medicine.ui.widget.shadeview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 给按下的图片添加阴影, like ShadeButton.
 */
public class ShadeImageView extends ImageView {

    private PorterDuffColorFilter mPressedColorFilter = new PorterDuffColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);

    public ShadeImageView(Context context) {
        super(context);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(mPressedColorFilter);
        } else {
            clearColorFilter();
        }
    }
}
