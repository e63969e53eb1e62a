/*
 * Converts dp to pixels by scaling with screen density and rounding half up; for example, 10dp at
 * density 1.5 gives (int) 15.5, which is 15.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DimenUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
