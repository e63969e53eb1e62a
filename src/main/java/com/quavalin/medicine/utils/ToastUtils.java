/*
 * Static helpers show a short toast, using either a given context or the application instance.
 * Both are synchronized. Each call shows a new toast from Toast.makeText, so rapid calls queue one
 * after another instead of replacing the one on screen.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.widget.Toast;

import com.quavalin.medicine.common.application.TelemedicineApplication;

public class ToastUtils {
    private ToastUtils() {
    }

    private static Toast mToast;

    public static synchronized void show(String text ,Context context) {
        if (mToast == null) {
            mToast = new Toast(context);
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the application instance, so it can be called without an activity.
     */
    public static synchronized void show(String text) {
        if (mToast == null) {
            mToast = new Toast(TelemedicineApplication.instance);
        }
        Toast.makeText(TelemedicineApplication.instance, text, Toast.LENGTH_SHORT).show();
    }
}
