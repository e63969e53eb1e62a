/*
 * Shows the soft keyboard for a view and hides it for an activity's window, using
 * InputMethodManager. A delayed variant posts the show call to the view's message queue.
 */
package com.quavalin.medicine.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏
 */
public class SoftInputUtil {

    public static void showSoftInput(Context context, View view) {
        // The view takes focus first, because the input method attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 延时弹出，等界面布局完成
     */
    public static void showSoftInput(final Context context, final View view, long delay) {
        // postDelayed runs the show call on the UI thread after delay milliseconds, once layout
        // has had a chance to finish.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(context, view);
            }
        }, delay);
    }

    public static void hideSoftInput(Activity activity) {
        // A null activity returns without doing anything.
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token still identifies the window
            // whose keyboard should close.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
