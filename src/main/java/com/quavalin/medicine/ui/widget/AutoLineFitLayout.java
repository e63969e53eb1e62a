/*
 * A flow layout that places children left to right and wraps to a new row when the running width
 * passes the available width. onMeasure finds the tallest child and stores it in mLineHeight,
 * which every row then uses as its height. onLayout repeats the same walk to place the children.
 * Spacing can be set in pixels or in a given unit. A positive line limit stops the walk at the
 * first child that would start a row past that limit.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class AutoLineFitLayout extends ViewGroup {
    private int mMaxVisiableLine = -1;//可以显示的最大行数(小于等于0表示无限可多行)
    private int mLineHeight = 0;//每行的高度
    private int mHorizontalSpacing = 0;// 横向的item间隔
    private int mVerticalSpacing = 0;// 纵向的行间隔

    public AutoLineFitLayout(Context context) {
        super(context);
    }

    public AutoLineFitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineFitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public void setHorizontalSpacing(int mHorizontalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
    }

    /**
     * 设置横向的item间隔(带单位)
     *
     * @param unit
     * @param mHorizontalSpacing
     */
    public void setHorizontalSpacing(int unit, float mHorizontalSpacing) {
        // The value is converted to pixels and truncated: 8dp at density 2 becomes 16px.
        this.mHorizontalSpacing = (int) TypedValue.applyDimension(unit,
                mHorizontalSpacing, getResources().getDisplayMetrics());
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }

    /**
     * 设置纵向的行间隔(带单位)
     *
     * @param unit
     * @param mVerticalSpacing
     */
    public void setVerticalSpacing(int unit, int mVerticalSpacing) {
        this.mVerticalSpacing = (int) TypedValue.applyDimension(unit,
                mVerticalSpacing, getResources().getDisplayMetrics());
    }

    /**
     * 设置为单行模式
     *
     * @param isSingleLine
     */
    public void setSingleLine(boolean isSingleLine) {
        // Passing false sets -1, which also drops any limit set earlier through
        // setMaxVisiableLine.
        mMaxVisiableLine = isSingleLine ? 1 : -1;
    }

    /**
     * 设置可见的最大行数
     *
     * @param maxLines
     */
    public void setMaxVisiableLine(int maxLines) {
        this.mMaxVisiableLine = maxLines;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // The full width is used, so padding is not subtracted.
        int autualWidth = r - l;
        int x = 0;
        int y;
        int rows = 1;

        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // x is the right edge of the current child, and the first child gets no leading
            // spacing.
            if (i == 0) {
                x += width;
            } else {
                x += (mHorizontalSpacing + width);
            }

            // With a width of 300, spacing of 10 and three children 120 wide, x becomes 120, 250,
            // then 380. The third child wraps to a new row with x 120.
            if (x > autualWidth) {
                x = width;
                rows++;
            }

            // mLineHeight is a field reset at the start of each measure pass, and grows to the
            // tallest child.
            if (mLineHeight < height) {
                mLineHeight = height;
            }

            // Children past the limit are not laid out in this pass.
            if (mMaxVisiableLine > 0 && rows > mMaxVisiableLine) {
                break;
            } else {
                if (rows == 1) {
                    y = (rows) * mLineHeight;
                } else {
                    // Row bottoms are n*lineHeight + (n-1)*spacing. For a lineHeight of 40 and
                    // spacing of 8, row 3 ends at 136 and starts at 96.
                    y = (mLineHeight) * rows + (rows - 1) * mVerticalSpacing;
                }
                // Each child gets the full row height, so a child shorter than the tallest is
                // given a taller rectangle than it measured.
                view.layout(x - width, y - mLineHeight, x, y);
                if (mMaxVisiableLine > 0 && rows > mMaxVisiableLine) {
                    view.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Resetting here lets the row height shrink when children get smaller.
        mLineHeight = 0;
        int x = 0;
        int y = 0;
        int rows = 1;
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);

        int actualWidth = specWidth;
        int childCount = getChildCount();

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // A spec of 0 is UNSPECIFIED with size 0, so each child measures at its natural size
            // whatever this layout's constraints are.
            child.measure(0, 0);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if (mLineHeight < height) {
                mLineHeight = height;
            }

            x = x + width + (index == 0 ? 0 : mHorizontalSpacing);

            if (x > actualWidth) {
                x = width;
                rows++;
            }

            if (mMaxVisiableLine > 0 && rows > mMaxVisiableLine) {
                break;
            } else {
                if (rows == 1)
                    y = (rows) * mLineHeight;
                else {
                    y = (mLineHeight) * rows + (rows - 1) * mVerticalSpacing;
                }
            }
        }

        // The width reported is always the spec size, whatever the mode. The height is the bottom
        // of the last counted row, or 0 with no children.
        setMeasuredDimension(actualWidth, y);

    }

}
