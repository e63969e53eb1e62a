/*
 * As an uncaught-exception handler, it reports the throwable to the analytics agent using the
 * stored context, then kills the current process.
 */
package com.quavalin.medicine.utils.commonUtils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MyUncaughtException implements Thread.UncaughtExceptionHandler {

    private Context mContext;

    public MyUncaughtException(Context context) {
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MobclickAgent.reportError(mContext, ex);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
