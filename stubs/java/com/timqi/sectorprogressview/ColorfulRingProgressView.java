/*
 * Unlike the library's view, which reads its colours, stroke width, start angle and percent from
 * XML attributes, this one ignores them: the colours are fixed and the stroke is 8% of the view's
 * smaller side.
 */
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the unserved library SectorProgressView (com.timqi): a ring drawn as a grey track
 * with a colour-graded arc over percent/100 of it, starting at the top and running clockwise.
 */
public class ColorfulRingProgressView extends View {

    private static final int COLOR_TRACK = 0xFFE6E6E6;
    private static final int COLOR_START = 0xFF7FDBD1;
    private static final int COLOR_END = 0xFF2EB5C8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mPercent;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 0 to 100; values outside are clamped. */
    public void setPercent(float percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) * 0.08f;
        float half = stroke / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mPaint.setStrokeWidth(stroke);
        mPaint.setShader(null);
        mPaint.setColor(COLOR_TRACK);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mPercent > 0) {
            canvas.save();
            canvas.rotate(-90, mOval.centerX(), mOval.centerY());
            mPaint.setColor(Color.BLACK);
            mPaint.setShader(new SweepGradient(mOval.centerX(), mOval.centerY(), COLOR_START, COLOR_END));
            canvas.drawArc(mOval, 0, 360 * mPercent / 100, false, mPaint);
            canvas.restore();
        }
    }
}
