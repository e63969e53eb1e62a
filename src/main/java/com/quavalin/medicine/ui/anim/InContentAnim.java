/*
 * Cross-fades from a loading or error view to the content view over 200 ms, then hides the loading
 * view and restores its opacity.
 */
package com.quavalin.medicine.ui.anim;

import android.view.View;

/**
 * 内容加载完成：内容淡入，加载/出错页淡出后隐藏
 */
public class InContentAnim {

    private static final long DURATION = 200;

    private final View mContentView;
    private final View mLoadView;

    public InContentAnim(View contentView, View loadView) {
        this.mContentView = contentView;
        this.mLoadView = loadView;
    }

    public void start() {
        // Cancels fades still running from an earlier start so the new ones begin from the values
        // set below.
        mContentView.animate().cancel();
        mLoadView.animate().cancel();
        // Starting at alpha 0 makes the content fade in even if it was already visible.
        mContentView.setAlpha(0f);
        mContentView.setVisibility(View.VISIBLE);
        mContentView.animate().alpha(1f).setDuration(DURATION);
        mLoadView.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                mLoadView.setVisibility(View.GONE);
                // Resets opacity after hiding, so the load view is fully opaque the next time it
                // is made visible.
                mLoadView.setAlpha(1f);
            }
        });
    }
}
