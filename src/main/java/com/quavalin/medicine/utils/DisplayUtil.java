/*
 * Reads system bar heights in pixels: the status bar through ScreenUtil, the navigation bar from a
 * platform dimension.
 */
package com.quavalin.medicine.utils;

import android.content.Context;

public class DisplayUtil {

    public static int getStateBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // falls back to 0.
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
