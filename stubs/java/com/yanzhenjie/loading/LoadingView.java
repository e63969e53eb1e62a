// Stand-in for com.yanzhenjie:loading (not served): the loading view that recyclerview-swipe's default
// load-more footer shows, three dots in the colours it is given.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {Color.GRAY, Color.GRAY, Color.GRAY};

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        mColors = new int[]{color1, color2, color3};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 4, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Draws three still circles; the library's loading view animates its dots, and this one never
     * does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 8f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(getWidth() * (i + 1) / 4f, getHeight() / 2f, r, mPaint);
        }
    }
}
