package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the unserved library SuperTextView (com.allen): a button whose background can be a
 * rounded shape built from the fill, stroke colour and stroke width set in code; setUseShape
 * applies it.
 */
public class SuperButton extends Button {

    private int mSolidColor;
    private int mStrokeColor;
    private int mStrokeWidthDp;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    /** In dp. */
    public SuperButton setShapeStrokeWidth(int strokeWidth) {
        mStrokeWidthDp = strokeWidth;
        return this;
    }

    public void setUseShape() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(mSolidColor);
        shape.setStroke(Math.round(mStrokeWidthDp * density), mStrokeColor);
        shape.setCornerRadius(4 * density);
        setBackground(shape);
    }
}
