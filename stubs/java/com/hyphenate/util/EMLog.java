package com.hyphenate.util;

import android.util.Log;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): its log goes to android.util.Log.
 */
public class EMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
