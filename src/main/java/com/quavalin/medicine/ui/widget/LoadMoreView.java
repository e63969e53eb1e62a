/*
 * Footer TextView whose label and private state change together through setState. Each public show
 * method selects one of four states and its text. A click reaches the retry listener only in the
 * error state, so taps in other states do nothing. canLoadMore allows a new load in the none and
 * error states but not while loading or after the end.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Footer of a paged list: empty, loading, load failed (tap to retry) or the end. More may be
 * loaded unless a load is running or the end was reached.
 */
public class LoadMoreView extends TextView {

    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_THE_END = 3;

    /**
     * Starts in the none state, so canLoadMore is true before any load.
     */
    private int mState = STATE_NONE;
    private OnLoadMoreRetryListener mOnLoadMoreRetryListener;

    public interface OnLoadMoreRetryListener {
        void onLoadMoreRetry(View view);
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.rgb(102, 102, 102));
        // The one-argument setTextSize takes scaled pixels, so this is 14sp.
        setTextSize(14);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state stays at error here; it changes only when a caller uses one of the
                // show methods.
                if (mState == STATE_ERROR && mOnLoadMoreRetryListener != null) {
                    mOnLoadMoreRetryListener.onLoadMoreRetry(v);
                }
            }
        });
    }

    public void setOnLoadMoreRetryListener(OnLoadMoreRetryListener listener) {
        this.mOnLoadMoreRetryListener = listener;
    }

    public boolean canLoadMore() {
        return mState != STATE_LOADING && mState != STATE_THE_END;
    }

    public void showNone() {
        setState(STATE_NONE, "");
    }

    public void showLoading() {
        setState(STATE_LOADING, "正在加载...");
    }

    public void showError() {
        setState(STATE_ERROR, "加载失败，点击重试");
    }

    public void showTheEnd() {
        setState(STATE_THE_END, "没有更多了");
    }

    private void setState(int state, String text) {
        mState = state;
        setText(text);
    }
}
