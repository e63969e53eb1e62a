// Stand-in for the skin-analysis SDK's NDebug (vendor SDK that can't be had here): debug logging.
package com.renvozo.core.types;

import android.util.Log;

public class NDebug {
    public static final String TAG = "MteSkin";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
