/*
 * Switches a FrameLayout between loading, error and content child views, making the one for the
 * current state visible, if it exists, and every other tracked view GONE. Each view is created on
 * its first show call and reused afterwards, and the layout resource ids are read from styled
 * attributes in the constructor. The private show method is the one place that updates mState and
 * visibility, and it fades the content in when asked. The content-created listener fires once per
 * content view, tracked by mContentCreated, which setContentView clears so that a replacement view
 * triggers it again.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalin.medicine.R;

/**
 * Shows one of three views: loading, error (tap to retry) or content. Each is made the first time
 * it is shown: from the layout given by app:loadingLayout, app:errorLayout or app:contentLayout,
 * from setContentView or the view's own child in the layout, or (loading and error) a plain
 * default. The created listeners run then.
 */
public class LoadErrorView extends FrameLayout {

    /**
     * Values returned by getState; mState stays 0 until the first show call.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_CONTENT = 3;

    private int mState;
    private int mLoadingLayout;
    private int mErrorLayout;
    private int mContentLayout;
    private View mLoadingView;
    private View mErrorView;
    private View mContentView;
    /**
     * Records whether the content-created listener has already run for the current mContentView.
     */
    private boolean mContentCreated;
    private OnRetryListener mOnRetryListener;
    private OnViewCreatedListener mContentViewCreatedListener;
    private OnViewCreatedListener mLoadingViewCreatedListener;

    public interface OnRetryListener {
        void onRetry(View view);
    }

    public interface OnViewCreatedListener {
        void onViewCreated(@NonNull View view);
    }

    public LoadErrorView(Context context) {
        this(context, null);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadErrorView);
        // A value of zero means the attribute was absent, which selects the built-in default view
        // or an existing child instead.
        mLoadingLayout = a.getResourceId(R.styleable.LoadErrorView_loadingLayout, 0);
        mErrorLayout = a.getResourceId(R.styleable.LoadErrorView_errorLayout, 0);
        mContentLayout = a.getResourceId(R.styleable.LoadErrorView_contentLayout, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no contentLayout attribute, the first child declared in XML becomes the content and
        // stays hidden until showContent.
        if (mContentLayout == 0 && getChildCount() > 0) {
            mContentView = getChildAt(0);
            mContentView.setVisibility(GONE);
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.mOnRetryListener = listener;
    }

    public void setContentViewCreatedListener(OnViewCreatedListener listener) {
        this.mContentViewCreatedListener = listener;
    }

    public void setLoadingViewCreatedListener(OnViewCreatedListener listener) {
        this.mLoadingViewCreatedListener = listener;
    }

    /**
     * Uses the given view as content; it stays hidden until showContent.
     */
    public void setContentView(View view) {
        // The previous content view is removed from the frame so that only one content view is
        // ever tracked.
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Clearing the flag makes the next showContent report this new view to the content
        // listener.
        mContentCreated = false;
    }

    /**
     * Null until the content view is created by the first showContent.
     */
    public View getContentView() {
        return mContentCreated ? mContentView : null;
    }

    public int getState() {
        return mState;
    }

    public void showLoading() {
        // The view is built once; later calls only switch visibility.
        if (mLoadingView == null) {
            if (mLoadingLayout != 0) {
                mLoadingView = inflate(mLoadingLayout);
            } else {
                // The default loading view is a wrap-content progress bar centred in the frame.
                ProgressBar progressBar = new ProgressBar(getContext());
                addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mLoadingView = progressBar;
            }
            // Runs once per loading view, before the first time it is shown.
            if (mLoadingViewCreatedListener != null) {
                mLoadingViewCreatedListener.onViewCreated(mLoadingView);
            }
        }
        show(STATE_LOADING, mLoadingView, false);
    }

    public void showError() {
        if (mErrorView == null) {
            if (mErrorLayout != 0) {
                mErrorView = inflate(mErrorLayout);
            } else {
                TextView textView = new TextView(getContext());
                textView.setText("加载失败，点击重试");
                textView.setGravity(Gravity.CENTER);
                addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mErrorView = textView;
            }
            // Attached to whichever error view was made, inflated or default. It reads
            // mOnRetryListener at click time, so a listener set later still receives clicks.
            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryListener != null) {
                        mOnRetryListener.onRetry(v);
                    }
                }
            });
        }
        show(STATE_ERROR, mErrorView, false);
    }

    public void showContent() {
        showContent(true);
    }

    /**
     * @param anim fade the content in
     */
    public void showContent(boolean anim) {
        // The layout is inflated only when no content view exists yet from XML or setContentView.
        if (mContentView == null && mContentLayout != 0) {
            mContentView = inflate(mContentLayout);
        }
        // With neither a layout nor a view, mContentView stays null and show hides every view.
        if (mContentView != null && !mContentCreated) {
            mContentCreated = true;
            if (mContentViewCreatedListener != null) {
                mContentViewCreatedListener.onViewCreated(mContentView);
            }
        }
        show(STATE_CONTENT, mContentView, anim);
    }

    private View inflate(int layout) {
        // The view is inflated with this frame as parent to get its layout params but is not
        // attached there, then hidden before addView so it stays invisible until show selects it.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private void show(int state, View shown, boolean anim) {
        mState = state;
        // Views not yet created appear as null in this array and are skipped.
        View[] views = {mLoadingView, mErrorView, mContentView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
        // Only showContent can pass true, which fades the view in with a 300ms alpha animation
        // from 0 to 1.
        if (anim && shown != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            shown.startAnimation(fadeIn);
        }
    }
}
