/*
 * Converts dp to pixels through ScreenUtil.dip2px and adds shortcuts for 5 and 10 dp; at density
 * 3.0, dp10 returns 30.
 */
package com.quavalin.medicine.utils;

import android.content.Context;

public class DimenUtil {

    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static int dp5(Context context) {
        return dpToPx(context, 5);
    }

    public static int dp10(Context context) {
        return dpToPx(context, 10);
    }
}
