/*
 * Divider decoration configured only through its Builder. getItemOffsets reserves thickness pixels
 * after each row except the last and before the first only when enabled. It also reserves space
 * after the last row when enabled. onDraw asks getItemOffsets again for each visible child and
 * paints a rectangle in every gap found. Layout direction comes from the LinearLayoutManager's
 * orientation, with other managers treated as vertical.
 */
package com.quavalin.medicine.ui.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of a given color and thickness (px) between the rows of a linear list. The line
 * before the first row and after the last row are drawn only when asked for; paddingStart indents
 * the lines.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Paint's default color is black until Builder.color sets another.
     */
    private final Paint mPaint = new Paint();
    /**
     * 0 by default, which reserves no space and makes onDraw draw nothing.
     */
    private int mThickness;
    private int mPaddingStart;
    private boolean mFirstLineVisible;
    private boolean mLastLineVisible;

    /**
     * Private so instances come only from Builder.
     */
    private RecyclerViewItemDecoration() {
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A non-linear or missing layout manager falls back to vertical; GridLayoutManager extends
        // LinearLayoutManager, so its own orientation is used.
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view no longer in the adapter gives -1 here, which counts as neither first nor last,
        // so it gets an after gap only.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int before = position == 0 && mFirstLineVisible ? mThickness : 0;
        // E.g. 3 items, thickness 2, both flags off: item 0 gets 0 before and 2 after, item 1 gets
        // 2 after, item 2 gets 0 after.
        int after = position < count - 1 || mLastLineVisible ? mThickness : 0;
        if (isVertical(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mThickness <= 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Recomputes each child's gaps with the same rules, so lines are drawn exactly where
            // space was reserved.
            getItemOffsets(offsets, child, parent, state);
            if (vertical) {
                // The indent applies only at the start edge; the line still runs to the right
                // padding.
                int left = parent.getPaddingLeft() + mPaddingStart;
                int right = parent.getWidth() - parent.getPaddingRight();
                if (offsets.top > 0) {
                    // Fills the gap above the child, present only for the first row with
                    // firstLineVisible.
                    c.drawRect(left, child.getTop() - offsets.top, right, child.getTop(), mPaint);
                }
                if (offsets.bottom > 0) {
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + offsets.bottom, mPaint);
                }
            } else {
                // In horizontal lists the indent moves the top of each vertical line down.
                int top = parent.getPaddingTop() + mPaddingStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (offsets.left > 0) {
                    c.drawRect(child.getLeft() - offsets.left, top, child.getLeft(), bottom, mPaint);
                }
                if (offsets.right > 0) {
                    c.drawRect(child.getRight(), top, child.getRight() + offsets.right, bottom, mPaint);
                }
            }
        }
    }

    public static class Builder {
        /**
         * The builder mutates a single instance, so create returns that same object and later
         * builder calls still change it.
         */
        private final RecyclerViewItemDecoration mDecoration = new RecyclerViewItemDecoration();

        public Builder(Context context) {
        }

        public Builder color(int color) {
            mDecoration.mPaint.setColor(color);
            return this;
        }

        public Builder thickness(int thickness) {
            mDecoration.mThickness = thickness;
            return this;
        }

        public Builder paddingStart(int paddingStart) {
            mDecoration.mPaddingStart = paddingStart;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            mDecoration.mFirstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            mDecoration.mLastLineVisible = visible;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return mDecoration;
        }
    }
}
