/*
 * Static helpers that write to android.util.Log under one tag. String.valueOf turns a null message
 * into "null". The throwable variants use an empty string instead. fJson pretty-prints JSON with
 * an indent of 2.
 */
package com.talriren.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具，输出到 android.util.Log。c 为流程跟踪 (verbose)，a 为断言级 (assert)。
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void c(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    /** 对象、集合或异常 (异常带堆栈) */
    public static void e(Object obj) {
        // A Throwable goes as the third argument, so its stack trace is logged.
        if (obj instanceof Throwable) {
            Log.e(TAG, "", (Throwable) obj);
        } else {
            Log.e(TAG, String.valueOf(obj));
        }
    }

    public static void e(Throwable tr, String msg) {
        Log.e(TAG, msg == null ? "" : msg, tr);
    }

    public static void a(Throwable tr, String msg) {
        // The assert level has no overload that takes a throwable, so the message, a newline and
        // the stack trace are joined by hand.
        Log.println(Log.ASSERT, TAG, (msg == null ? "" : msg) + '\n' + Log.getStackTraceString(tr));
    }

    /** 格式化 JSON，不是 JSON 时原样返回 */
    public static String fJson(String json) {
        if (json == null) return null;
        try {
            String s = json.trim();
            // The choice follows the first non-space character. Text that fails to parse falls
            // through, and the original untrimmed string is returned.
            if (s.startsWith("{")) return new JSONObject(s).toString(2);
            if (s.startsWith("[")) return new JSONArray(s).toString(2);
        } catch (JSONException e) {
            // 原样返回
        }
        return json;
    }
}
