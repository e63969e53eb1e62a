package com.lzy.imagepicker.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for the unserved library ImagePicker (com.lzy.imagepicker): makes the status bar
 * translucent and lays a tint view of the status bar's height over the top of the window, whose
 * colour and alpha the caller sets.
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        mStatusBarTintView = new View(activity);
        mStatusBarTintView.setVisibility(View.GONE);
        ((ViewGroup) window.getDecorView()).addView(mStatusBarTintView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }

    public void setStatusBarAlpha(float alpha) {
        mStatusBarTintView.setAlpha(alpha);
    }
}
