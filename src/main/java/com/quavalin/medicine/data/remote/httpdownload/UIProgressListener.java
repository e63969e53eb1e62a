/*
 * Moves download progress callbacks onto the main thread.
 */
package com.quavalin.medicine.data.remote.httpdownload;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程回调的下载进度: 第一次回调前先调 onUIStart, 下载完成后再调 onUIFinish.
 */
public abstract class UIProgressListener implements ProgressListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Never reset, so one instance calls onUIStart once in its life.
     */
    private boolean mStarted;

    @Override
    public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
        // Each call is posted to the main looper, so the callbacks and mStarted are touched only
        // on that thread. Example: events (4096, 10000, false) then (10000, 10000, true) yield
        // onUIStart, onUIProgress, onUIProgress, onUIFinish.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    mStarted = true;
                    onUIStart(bytesRead, contentLength, done);
                }
                onUIProgress(bytesRead, contentLength, done);
                if (done) {
                    onUIFinish(bytesRead, contentLength, done);
                }
            }
        });
    }

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    public void onUIStart(long bytesRead, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
    }
}
