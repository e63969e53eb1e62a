/*
 * One call switches debug mode in the push SDK and in LogUtils, and records the flag for
 * getIsDebug, which stays false until setDebug runs.
 */
package com.quavalin.medicine.utils.commonUtils;

import cn.jpush.android.api.JPushInterface;

import com.quavalin.medicine.utils.loggie.LogUtils;

public class DebugUtils {

    private static boolean mIsDebug = false;

    public static void setDebug(boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        LogUtils.setDebugMode(isDebug);
        mIsDebug = isDebug;
    }

    public static boolean getIsDebug() {
        return mIsDebug;
    }
}
