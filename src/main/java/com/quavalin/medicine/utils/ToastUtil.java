/*
 * Shows toasts with the application context and keeps one static reference, so each new message
 * cancels the previous toast before it appears.
 */
package com.quavalin.medicine.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.quavalin.medicine.AppContext;

/**
 * 全局 Toast，同一时间只显示一个
 */
public class ToastUtil {

    private static Toast mToast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showToastLongCenter(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static void show(String msg, int duration, boolean center) {
        // Null or empty messages are dropped and leave any visible toast in place.
        if (msg == null || msg.length() == 0) {
            return;
        }
        cancelToast();
        // The application context lets callers without an Activity show toasts and keeps the
        // static field from holding a screen.
        mToast = Toast.makeText(AppContext.context(), msg, duration);
        if (center) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }
}
