/*
 * LayoutManager that stacks up to three items as cards, centered horizontally. Each lower card
 * sits 8 dp further down than the one above it. Views are added from the last shown position to 0,
 * so item 0 is drawn last and lies on top. Each layout pass scraps and re-adds all views.
 */
package com.quavalin.medicine.ui.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out as a stack of cards, item 0 on top, each card below it set a little lower.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Items beyond the third are not laid out or shown.
     */
    private static final int MAX_SHOW_COUNT = 3;
    private final int mOffset;

    public OverLayCardLayoutManager(Context context) {
        // 8 dp in pixels, e.g. density 3.0 gives 24 px.
        mOffset = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps every view so each pass rebuilds the whole stack from the adapter.
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), MAX_SHOW_COUNT);
        // 先加入下层的卡片, 第 0 项最后加入, 显示在最上面
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            // Centers each card across the full width, ignoring horizontal padding.
            int left = (getWidth() - width) / 2;
            // With paddingTop 0 and a 24 px offset, items 0, 1 and 2 start at 0, 24 and 48 px.
            int top = getPaddingTop() + position * mOffset;
            layoutDecoratedWithMargins(view, left, top, left + width, top + getDecoratedMeasuredHeight(view));
        }
    }
}
