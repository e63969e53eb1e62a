/*
 * Shows one string at a time from a list. When the list holds at least two strings, it moves to
 * the next every three seconds with a short slide-up animation. setTextContent replaces the list
 * and restarts the cycle, and the single runnable reposts itself until the content is replaced or
 * the view is detached.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐条向上滚动显示的消息
 */
public class VerticalSwitchTextView extends AppCompatTextView {

    private static final long SWITCH_INTERVAL = 3000;

    /**
     * Holds its own copy of the caller's list, so later changes to that list do not affect the
     * display.
     */
    private final List<String> mContents = new ArrayList<>();
    /**
     * Index of the string on screen; it wraps to 0 after the last, e.g. with three strings 0, 1,
     * 2, 0.
     */
    private int mIndex;

    private final Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            mIndex = (mIndex + 1) % mContents.size();
            setText(mContents.get(mIndex));
            // The new text starts one view height below its place and slides up into it over 300
            // ms.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            startAnimation(animation);
            // Reschedules itself, which keeps the cycle going.
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public VerticalSwitchTextView(Context context) {
        super(context);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContent(List<String> contents) {
        // Cancels any pending switch first, so replacing the content never leaves two cycles
        // running.
        removeCallbacks(mSwitchRunnable);
        mContents.clear();
        mContents.addAll(contents);
        mIndex = 0;
        setText(mContents.isEmpty() ? "" : mContents.get(0));
        // The cycle starts only for two or more strings, which also keeps the modulo in the
        // runnable from dividing by zero.
        if (mContents.size() > 1) {
            postDelayed(mSwitchRunnable, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle; it does not restart on reattach until setTextContent is called again.
        removeCallbacks(mSwitchRunnable);
        super.onDetachedFromWindow();
    }
}
