/*
 * Wraps android.util.Log behind the static switch isDebug, which is on by default and changed with
 * setDebugMode. When the switch is off, each print method does nothing. print(Object) and printI
 * tag the message with the calling class's simple name, while print(String, Object) takes the tag
 * from the caller.
 */
package com.quavalin.medicine.utils.loggie;

import android.util.Log;

/**打印工具类*/

public class LogUtils {
	//是否打印
	private static boolean isDebug = true;
	
	public static void print(Object text){
		if(isDebug){
			// The frame at index 3 is taken as the caller; its name after the last dot becomes the
			// tag, so x.y.HomeActivity gives HomeActivity. A null text throws NullPointerException
			// from toString.
			String fullClassName = Thread.currentThread().getStackTrace()[3].getClassName();
			String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1, fullClassName.length());
			Log.e(className, text.toString());
		}
	}
	
	public static void print(String tag, Object msg){
		if(isDebug){
			Log.i(tag, msg.toString());
		}
	}
	
	//自定义打印开关
	public static void setDebugMode(boolean debug){
		isDebug = debug;
	}
	
	public static void printI(Object text){
		if(isDebug){
			String fullClassName = Thread.currentThread().getStackTrace()[3].getClassName();
			String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1, fullClassName.length());
			Log.i(className, text.toString());
		}
	}
}
