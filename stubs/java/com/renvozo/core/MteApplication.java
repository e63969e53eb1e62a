// Stand-in for the skin-analysis SDK's MteApplication (vendor SDK that can't be had here): holds the
// application context the SDK's classes load their native libraries with.
package com.renvozo.core;

import android.content.Context;

public class MteApplication {
    private static final MteApplication sInstance = new MteApplication();
    private Context mContext;

    public static MteApplication getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
