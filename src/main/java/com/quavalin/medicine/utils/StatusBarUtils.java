/*
 * Status bar helpers: the height comes from ScreenUtil and the colour comes from a colour
 * resource.
 */
package com.quavalin.medicine.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    public static int getSbarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }

    public static void setStatusBarColor(int colorId, Activity activity) {
        // Window.setStatusBarColor exists only from API 21, so older devices skip the call and
        // keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }
}
