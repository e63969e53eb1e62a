package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the unserved library BaseRecyclerViewAdapterHelper 2.x: a touch listener added to a
 * RecyclerView that reports a long press on an item of its BaseQuickAdapter, with the item's data
 * position (the header row is not counted; header, footer and empty rows are not reported).
 */
public abstract class OnItemLongClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    onLongPressAt(e.getX(), e.getY());
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    private void onLongPressAt(float x, float y) {
        View child = mRecyclerView.findChildViewUnder(x, y);
        if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW) {
            return;
        }
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position >= 0 && position < adapter.getData().size()) {
            onSimpleItemLongClick(adapter, child, position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
