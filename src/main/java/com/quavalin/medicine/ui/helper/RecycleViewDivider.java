/*
 * ItemDecoration that reserves divider space after each item and paints it in onDraw with one
 * Paint. The orientation value picks between a line under each child and a line to the right of
 * each child. The two-argument constructor uses 1 px and #e5e5e5.
 */
package com.quavalin.medicine.ui.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider after every item. HORIZONTAL draws horizontal lines under the rows of a vertical list,
 * VERTICAL draws vertical lines right of the items of a horizontal list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mDividerHeight;

    public RecycleViewDivider(Context context, int orientation) {
        // Default line: 1 px thick, light gray #e5e5e5.
        this(context, orientation, 1, Color.parseColor("#e5e5e5"));
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.mOrientation = orientation;
        this.mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayoutManager.HORIZONTAL, including VERTICAL, takes the
        // vertical-line branch.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Space below every item, the last one included, so a divider also follows the final
            // row.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Spans the parent's width inside its padding, filling the gap reserved under the
                // child.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mDividerHeight, mPaint);
            } else {
                // Spans the parent's height inside its padding, filling the gap reserved right of
                // the child.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
