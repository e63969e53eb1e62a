/*
 * Converts dp to pixels by delegating to ScreenUtil.dip2px, which rounds to the nearest pixel.
 */
package com.quavalin.medicine.utils;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }
}
