/*
 * Overrides measuring so that, once both ratio values are positive, the view takes the offered
 * width and derives its height from it; until then it measures like a plain ImageView.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose height follows its width in the ratio set by setOriginalSize (e.g. 1, 1 for a
 * square).
 */
public class RatioImageView extends AppCompatImageView {

    private int mOriginalWidth;
    private int mOriginalHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalSize(int originalWidth, int originalHeight) {
        this.mOriginalWidth = originalWidth;
        this.mOriginalHeight = originalHeight;
        // A remeasure is requested so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOriginalWidth > 0 && mOriginalHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplies before dividing in integer math, and the height spec is ignored: width
            // 1080 with 4:3 gives 1080 * 3 / 4 = 810.
            int height = width * mOriginalHeight / mOriginalWidth;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
