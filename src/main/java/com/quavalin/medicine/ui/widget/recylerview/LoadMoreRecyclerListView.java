/*
 * Wraps whatever adapter is set in an extra adapter that appends one footer row while more pages
 * may exist, and uses that footer to drive paging. A scroll listener registered at construction
 * calls onLoadMoreBegin once the list comes to rest with the footer in view. The caller then ends
 * that cycle with setLoadMoreComplete or setLoadMoreError. The flags isLoadingMore, hasMore and
 * isLoadMoreError are shared by the scroll listener, those two methods and the footer's retry tap,
 * and they block a new start while one is running. The footer holder is captured when it is bound,
 * so the other code can change its text and visibility.
 */
package com.quavalin.medicine.ui.widget.recylerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;

/**
 * LoadMoreRecyclerListView
 * 基于LinearLayoutManager
 * 支持加载更多，点击事件
 */

public class LoadMoreRecyclerListView extends RecyclerListView {


    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set when a load starts and cleared by setLoadMoreComplete or setLoadMoreError; while it is
     * true, neither scrolling nor the retry tap starts another load.
     */
    private boolean isLoadingMore = false;
    /**
     * Decides whether the wrapper adds the footer row; it starts true, so a freshly set adapter
     * shows one extra row.
     */
    private boolean hasMore = true;
    /**
     * Set by setLoadMoreError; while it is true, scrolling to the end does nothing and only a tap
     * on the footer retries.
     */
    private boolean isLoadMoreError = false;

    public LoadMoreRecyclerListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The given adapter is not installed directly: the wrapper below is, and an observer on the
     * given adapter replays its change notices on the wrapper. Because the footer sits after every
     * inner row, inner positions equal wrapper positions, so ranges are forwarded unchanged.
     */
    @Override
    public void setAdapter(Adapter adapter) {

        final RecyclerView.Adapter finalAdapter = adapter;
        final RecyclerView.Adapter footerAdapter = new Adapter() {

            // Must differ from every view type the wrapped adapter returns, or inner rows with
            // that type would be built as footers.
            private final int FOOTER_TYPE = 28364751;

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                if (viewType == FOOTER_TYPE) {
                    // The footer is a full-width, 55 dp tall row of centred text, created hidden;
                    // the scroll listener or setLoadMoreError makes it visible.
                    TextView textView = new TextView(getContext());
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));
                    textView.setLayoutParams(layoutParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    textView.setTextColor(Color.rgb(102, 102, 102));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("正在加载...");
                    textView.setVisibility(GONE);
                    return new FooterViewHolder(textView);

                } else {
                    ViewHolder viewHolder = finalAdapter.onCreateViewHolder(parent,viewType);
                    // Every inner row gets the list itself as its click listener, and each bind
                    // stores the row's position under R.id.tag_layout_position on the same view.
                    viewHolder.itemView.setOnClickListener(LoadMoreRecyclerListView.this);
                    return viewHolder;
                }


            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                // Binding the footer only records its holder, which the paging code then changes
                // directly; until the footer has been bound once, footerViewHolder is null and
                // scrolling cannot begin a load.
                if (holder instanceof FooterViewHolder) {
                    footerViewHolder = (FooterViewHolder) holder;
                } else {
                    holder.itemView.setTag(R.id.tag_layout_position, position);
                    finalAdapter.onBindViewHolder(holder, position);
                }


            }

            @Override
            public int getItemCount() {
                // Example: 20 inner rows give 21 while hasMore is true, and 20 once it is false.
                return finalAdapter.getItemCount() + (hasMore ? 1 : 0);
            }

            @Override
            public int getItemViewType(int position) {
                // Only the last position is the footer, and only while hasMore; with 20 inner
                // rows, position 20 is the footer and positions 0 to 19 keep the inner types.
                if (hasMore && (position == getItemCount() - 1))
                    return FOOTER_TYPE;
                else
                    return finalAdapter.getItemViewType(position);
            }


        };


        // Keeps the wrapper in step with the inner adapter; without this, changes announced on the
        // caller's adapter would never reach the list, which observes only the wrapper.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {


            @Override
            public void onChanged() {
                super.onChanged();
                footerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                footerAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                footerAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                footerAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                footerAdapter.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                footerAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        super.setAdapter(footerAdapter);
    }


    private FooterViewHolder footerViewHolder = null;


    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The check runs only when scrolling stops, so a fling leads to at most one check,
                // at its end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMore && !isLoadingMore && !isLoadMoreError) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                        // findLastVisibleItemPosition counts wrapper rows, so reaching
                        // getItemCount() - 1 means the footer is on screen; with 21 rows, a last
                        // visible position of 20 starts a load.
                        if (footerViewHolder != null && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                            footerViewHolder.footerView.setText("正在加载...");
                            footerViewHolder.footerView.setVisibility(VISIBLE);
                            isLoadingMore = true;
                            if (mOnLoadMoreListener != null)
                                mOnLoadMoreListener.onLoadMoreBegin();
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }


    /**
     * Ends a load and records whether more pages remain. When hasMore goes from true to false, the
     * footer position is read before the flag changes, because getItemCount depends on it: with 20
     * inner rows the footer is at 20, and after the flip the count is already 20. The error state
     * is cleared too, so scrolling can trigger loads again.
     */
    public void setLoadMoreComplete(boolean hasMore) {
        isLoadingMore = false;
        boolean removeFooter = this.hasMore && !hasMore && getAdapter() != null;
        int footerPosition = removeFooter ? getAdapter().getItemCount() - 1 : -1;
        this.hasMore = hasMore;
        if (removeFooter)
            getAdapter().notifyItemRemoved(footerPosition);
        isLoadMoreError = false;
        if (footerViewHolder != null)
            footerViewHolder.footerView.setVisibility(GONE);
    }

    /**
     * Marks the running load as failed and shows a retry prompt on the footer. Its click listener
     * restarts loading by setting the same flags and calling onLoadMoreBegin, as the scroll path
     * does. If the footer was never bound, only the flags change.
     */
    public void setLoadMoreError() {
        isLoadingMore = false;
        isLoadMoreError = true;
        if (footerViewHolder != null) {
            footerViewHolder.footerView.setText("加载失败，点击重试");
            footerViewHolder.footerView.setVisibility(VISIBLE);

            footerViewHolder.footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while a retry is already loading.
                    if (isLoadingMore)
                        return;
                    isLoadingMore = true;
                    isLoadMoreError = false;
                    footerViewHolder.footerView.setText("正在加载...");
                    footerViewHolder.footerView.setVisibility(VISIBLE);
                    if (mOnLoadMoreListener != null)
                        mOnLoadMoreListener.onLoadMoreBegin();

                }
            });
        }
    }


    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }


    /**
     * Holds the footer row, whose itemView must be a TextView because the constructor casts it.
     */
    public static class FooterViewHolder extends ViewHolder {
        public TextView footerView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerView = (TextView) itemView;
        }
    }


    /**
     * Called from scroll and tap callbacks when a page should be fetched; the receiver must later
     * call setLoadMoreComplete or setLoadMoreError, or isLoadingMore stays set and no further load
     * begins.
     */
    public interface OnLoadMoreListener {
        void onLoadMoreBegin();
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }


}
