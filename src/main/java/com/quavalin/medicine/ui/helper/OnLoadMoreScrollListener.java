package com.quavalin.medicine.ui.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll down ends with the list at its bottom.
 */
public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore(RecyclerView recyclerView);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore(recyclerView);
        }
    }
}
