/*
 * Detects the soft keyboard from layout changes. On every global layout it compares the root
 * view's height with the visible window frame. It notifies the registered listeners only when the
 * open or closed state flips. Registration with the view tree happens in the constructor, so it
 * works from the first layout on.
 */
package com.quavalin.medicine.utils.commonUtils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根布局可见区域的变化判断软键盘的打开与关闭
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final View mActivityRootView;
    /**
     * Last reported state; it starts as closed.
     */
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        mActivityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mActivityRootView.getWindowVisibleDisplayFrame(r);
        // Height hidden below the visible frame, e.g. root 1920 and frame 0 to 1100 gives 820,
        // which is reported as the keyboard height.
        int heightDiff = mActivityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // 高度差超过 100px 视为键盘打开
        if (!mIsSoftKeyboardOpened && heightDiff > 100) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mIsSoftKeyboardOpened && heightDiff < 100) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }
}
