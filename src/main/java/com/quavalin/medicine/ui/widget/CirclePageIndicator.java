/*
 * Draws one dot per adapter page of an attached ViewPager, with the current page's dot green and
 * the rest grey. setViewPager stores the pager and registers a page listener that only triggers a
 * redraw, so the page count is read from the adapter again on each measure and draw. onMeasure
 * sizes the row at four radii per dot plus padding, and onDraw centres that row horizontally and
 * vertically.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the ViewPager, the current one filled.
 */
public class CirclePageIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius is 3dp converted to pixels, for example 9px at density 3.
     */
    private final float mRadius;
    private ViewPager mViewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Layout is requested because the measured width depends on the adapter's page count.
        requestLayout();
        invalidate();
    }

    /**
     * Returns zero with no pager or no adapter, so measuring and drawing work before setViewPager
     * is called.
     */
    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a cell of four radii, its diameter plus one diameter of gap; for example,
        // 5 pages at radius 9 give 180px plus padding.
        int width = (int) (getCount() * mRadius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // Offsets the start so the row of cells is centred, then moves to the middle of the first
        // cell: with width 300, 5 dots and radius 9, left = (300 - 180) / 2 + 18 = 78.
        float left = (getWidth() - count * mRadius * 4) / 2 + mRadius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The count is above zero only when a pager is set, so mViewPager is non-null inside
            // this loop.
            mPaint.setColor(i == mViewPager.getCurrentItem() ? 0xFF4CAF50 : 0xFFCCCCCC);
            canvas.drawCircle(left + i * mRadius * 4, cy, mRadius, mPaint);
        }
    }
}
