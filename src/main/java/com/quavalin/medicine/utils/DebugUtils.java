/*
 * Keeps a global debug flag and passes it on to the loggie LogUtils. JPush debug mode is set to
 * false whatever the argument.
 */
package com.quavalin.medicine.utils;

import cn.jpush.android.api.JPushInterface;

public class DebugUtils {
	private static boolean mIsDebug = false;
	public static void setDebug(boolean isDebug) {
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
		com.quavalin.medicine.utils.loggie.LogUtils.setDebugMode(isDebug);             // 本地 log 控制
		mIsDebug = isDebug;
	}
	public static boolean getIsDebug() {
		return mIsDebug;
	}
}
