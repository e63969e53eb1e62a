package com.lzy.imagepicker.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the unserved library ImagePicker (com.lzy.imagepicker): watches the activity's
 * layout and reports when the system navigation bar appears (with its height) or goes away. The bar
 * is taken as shown when the window's visible frame stops short of the screen's bottom.
 */
public class NavigationBarChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnSoftInputStateChangeListener {
        void onNavigationBarShow(int orientation, int height);

        void onNavigationBarHide(int orientation);
    }

    private final Activity mActivity;
    private final View mRootView;
    private OnSoftInputStateChangeListener mListener;
    private Boolean mShowing;

    private NavigationBarChangeListener(Activity activity) {
        mActivity = activity;
        mRootView = activity.getWindow().getDecorView();
    }

    public static NavigationBarChangeListener with(Activity activity) {
        return new NavigationBarChangeListener(activity);
    }

    public void setListener(OnSoftInputStateChangeListener listener) {
        mListener = listener;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        mRootView.getWindowVisibleDisplayFrame(frame);
        Point screen = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        int height = screen.y - frame.bottom;
        boolean showing = height > 0;
        if (mShowing != null && mShowing == showing) {
            return;
        }
        mShowing = showing;
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (showing) {
            mListener.onNavigationBarShow(orientation, height);
        } else {
            mListener.onNavigationBarHide(orientation);
        }
    }
}
