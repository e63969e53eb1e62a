package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the unserved library ImmersionBar (com.gyf.barlibrary): lays the activity's content
 * under a transparent status bar. A status bar view given to it is sized to the status bar's
 * height (and coloured with statusBarColor); a title bar gets that height added on top. Dark font
 * turns the status bar icons dark where the platform allows it (API 23), and otherwise darkens the
 * bar by the given alpha. keyboardEnable applies the soft input mode to the window.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private View mStatusBarView;
    private View mTitleBar;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont;
    private float mDarkAlpha;
    private int mKeyboardMode = -1;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarView(@IdRes int viewId) {
        return statusBarView(mActivity.findViewById(viewId));
    }

    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        mKeyboardMode = enable ? keyboardMode : -1;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int barColor = Color.TRANSPARENT;
        if (mDarkFont) {
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                barColor = Color.argb(Math.round(255 * mDarkAlpha), 0, 0, 0);
            }
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        decor.setSystemUiVisibility(flags);
        if (mKeyboardMode != -1) {
            window.setSoftInputMode(mKeyboardMode);
        }
        int statusBarHeight = getStatusBarHeight();
        if (mStatusBarView != null) {
            ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
            params.height = statusBarHeight;
            mStatusBarView.setLayoutParams(params);
            if (mStatusBarColor != Color.TRANSPARENT) {
                mStatusBarView.setBackgroundColor(mStatusBarColor);
            }
        }
        if (mTitleBar != null) {
            ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
            if (params.height > 0) {
                params.height += statusBarHeight;
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + statusBarHeight,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            mTitleBar.setLayoutParams(params);
        }
    }

    /** Nothing is held beyond this object, so there is nothing to release. */
    public void destroy() {
    }

    private int getStatusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }
}
