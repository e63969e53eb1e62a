/*
 * A ListView that asks for the next page when scrolling stops at the bottom. It adds a fixed,
 * non-selectable text footer. Reaching the last row while idle shows that footer, sets
 * isLoadingMore and calls the listener. The caller must then call setLoadMoreComplete or
 * setLoadMoreError to clear the flag. On error the footer becomes a tap-to-retry button.
 */
package com.quavalin.medicine.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class LoadMoreListView extends ListView {

    /**
     * Guards against firing onLoadMoreBegin again while a request is still pending.
     */
    private boolean isLoadingMore = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private TextView mFooterView = null;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 20 items the count is 21 and the trigger
                // needs position 20 visible. A footer that is still visible, after an error or
                // after being removed, blocks further scroll triggers.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && isLoadingMore == false
                        && mFooterView.getVisibility() != VISIBLE) {
                    mFooterView.setVisibility(VISIBLE);
                    isLoadingMore = true;
                    if (null != mOnLoadMoreListener) {
                        mOnLoadMoreListener.onLoadMoreBegin();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mFooterView = new TextView(getContext());
        // The footer height is 55dp converted to pixels with the display metrics.
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics())));
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mFooterView.setTextColor(0xFF666666);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText("加载更多");
        mFooterView.setVisibility(GONE);
        // The footer is added with null data and isSelectable false, so list item clicks ignore
        // it.
        addFooterView(mFooterView, null, false);
    }

    /**
     * 加载完毕，传入是否还有更多数据供加载
     *
     * @param hasMoreData
     */
    public void setLoadMoreComplete(boolean hasMoreData) {
        // Hiding the footer re-arms the scroll trigger. Removing it when there is no more data
        // leaves its visibility VISIBLE, so the scroll condition never passes again.
        isLoadingMore = false;
        if (hasMoreData) {
            mFooterView.setVisibility(GONE);
        } else {
            removeFooterView(mFooterView);
        }
    }

    /**
     * The footer stays visible with retry text and the click listener stays attached. A tap
     * restarts loading only when no load is pending.
     */
    public void setLoadMoreError() {
        isLoadingMore = false;
        mFooterView.setText("加载失败，点击重试");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadingMore) {
                    return;
                }
                isLoadingMore = true;
                mFooterView.setText("加载更多");
                if (null != mOnLoadMoreListener) {
                    mOnLoadMoreListener.onLoadMoreBegin();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreBegin();
    }

}
