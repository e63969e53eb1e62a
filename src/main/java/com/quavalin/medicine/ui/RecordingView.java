/*
 * Three-dot recording indicator that drives its own animation: each draw colours the dots from a
 * moving index, advances the index and schedules the next draw 150 ms later. The dots fill with
 * the selected colour one by one, then clear one by one, and the cycle repeats.
 */
package com.quavalin.medicine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RecordingView extends View {
    private static final int DEFAULT_CIRCULAR_NORMAL_COLOR = 0xffffffff;
    private static final int DEFAULT_CIRCULAR_SELECTED_COLOR = 0xff10A0F8;
    private static final float DEFAULT_CIRCULAR_SPAC = 6;
    private static final float DEFAULT_CIRCULAR_RADIUS = 1.6f;
    private static final int DEFAULT_CIRCULAR_COUNT = 3;
    private int circularNormalColor = DEFAULT_CIRCULAR_NORMAL_COLOR;
    private int circularSelectedColor = DEFAULT_CIRCULAR_SELECTED_COLOR;
    /**
     * Field initializers run after View's constructor, so getResources is already usable for dp2px
     * here.
     */
    private float circularSpac = dp2px(DEFAULT_CIRCULAR_SPAC);
    private float circularRadius = dp2px(DEFAULT_CIRCULAR_RADIUS);
    private int circularCount = DEFAULT_CIRCULAR_COUNT;
    private boolean flag;
    private int selectedIndex;

    private Paint mPaint;

    public RecordingView(Context context) {
        this(context, null);
    }

    public RecordingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(circularNormalColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and sizes the view to fit the dots exactly: at density 2 the
        // radius is round(3.2) = 3 px and the spacing 12 px, giving width 3*2*3 + 12*2 = 42 and
        // height 6.
        int width = (int) ((circularRadius * 2 * circularCount) + (circularSpac * (circularCount -1)));
        int height = (int) (circularRadius * 2);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < circularCount; i++) {
            // Dots up to selectedIndex take one colour and the rest take the other; flag swaps
            // which colour is which.
            if (i<= selectedIndex) {
                if (flag) {
                    mPaint.setColor(circularNormalColor);
                } else {
                    mPaint.setColor(circularSelectedColor);
                }
            } else {
                if (!flag) {
                    mPaint.setColor(circularNormalColor);
                } else {
                    mPaint.setColor(circularSelectedColor);
                }
            }
            // The centre x of dot i is i*(diameter + spacing) + radius, so the dots sit
            // left-aligned with the given gap between them.
            canvas.drawCircle((circularRadius *2 + circularSpac) * i + circularRadius, circularRadius, circularRadius, mPaint);
        }

        // The index runs from 0 to circularCount inclusive: at 2 and 3 all three dots share one
        // colour, so the full state holds for two frames before the reset flips flag and the
        // pattern reverses.
        selectedIndex ++;
        if (selectedIndex > circularCount) {
            selectedIndex = 0;
            flag = !flag;
        }

        // Each draw schedules the next one, so the animation keeps going for as long as the view
        // keeps being drawn.
        postInvalidateDelayed(150);
    }

    private float dp2px(float dps) {
        // Rounds to whole pixels, so 1.6 dp at density 2 gives 3 px.
        return Math.round(getResources().getDisplayMetrics().density * dps);
    }
}
