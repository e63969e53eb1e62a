/*
 * Calls onTop each time a scroll comes to rest while the list cannot scroll any further up.
 */
package com.talriren.chat.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 列表停在顶部时回调，用于加载更早的消息
 */
public abstract class OnTopScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
            onTop(recyclerView);
        }
    }

    public abstract void onTop(RecyclerView recyclerView);
}
