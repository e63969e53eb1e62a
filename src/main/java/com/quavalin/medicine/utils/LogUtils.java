/*
 * Sends Android Log output only while a static flag, switched by setDebugMode, is on. print and
 * printI tag each message with the simple name of the calling class.
 */
package com.quavalin.medicine.utils;

import android.util.Log;

/**
 *
 * VERBOSE,DEBUG,INFO,WARN,ERROR 级别逐渐增加
 *
 * 当isDebug = true，打印全部log
 * 默认为false
 *
 */

public class LogUtils {

	private static boolean isDebug = false;

	/**
	 * 使用log.e打印 tag为调用方法的类名
	 * @param msg
	 */
	public static void print(Object msg) {
		if (isDebug) {
		    // Frame 3 is taken to be the direct caller, so a call made through another wrapper
		    // gets the wrong tag. A caller "com.x.MainActivity" gets the tag "MainActivity".
		    String className = Thread.currentThread().getStackTrace()[3].getClassName();
		    String tag = className.substring(className.lastIndexOf(".") + 1, className.length());
			Log.e(tag, msg.toString());
		}
	}
	public static void print(String tag,Object msg) {
		if (isDebug) {
			Log.i(tag, msg.toString());
		}
		
	}
	public static void setDebugMode(boolean mode) {
		isDebug = mode;
	}
	public static void printI(Object msg) {
		if (isDebug) {
			String className = Thread.currentThread().getStackTrace()[3].getClassName();
			String tag = className.substring(className.lastIndexOf(".") + 1, className.length());
			Log.i(tag, msg.toString());
		}
	}


}
