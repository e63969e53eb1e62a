package com.ueueo.log;

import android.util.Log;

/**
 * Stand-in for the unserved library com.ueueo:log: formats the message with String.format and
 * writes it to logcat.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
