/*
 * Thin static helpers: dp-to-pixel conversion and version lookup are passed on to other utility
 * classes, and numbers are formatted with exactly two decimals.
 */
package com.quavalin.medicine.utils;

import android.content.Context;

import com.quavalin.medicine.utils.commonUtils.ComonUtils;

import java.text.DecimalFormat;

public class Utils {

    public static int dipTopx(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    public static String getAppVersionName(Context context) {
        return ComonUtils.getVersion(context);
    }

    /**
     * 保留两位小数，12.5 -> "12.50"
     */
    public static String formatDoubleToTwo(double value) {
        // The pattern rounds half-even with no grouping, so 0.125 gives "0.12" and 1234.5 gives
        // "1234.50". The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(value);
    }
}
