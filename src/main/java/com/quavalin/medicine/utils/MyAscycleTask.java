/*
 * Wraps AsyncTask around a listener: execute runs doBackground on a worker thread, then
 * doFontground on the main thread after it returns. The task returns null and passes no values
 * between the two steps.
 */
package com.quavalin.medicine.utils;

import android.os.AsyncTask;

/**
 * 封装asycleTask
 */

public class MyAscycleTask extends AsyncTask {
    private AscyListener mListener;
    public MyAscycleTask(AscyListener asycListener) {
        this.mListener = asycListener;
    }
    public interface AscyListener {
        void doFontground();
        void doBackground();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object o) {
        mListener.doFontground();
    }
    @Override
    protected Object doInBackground(Object[] params) {
        mListener.doBackground();
        return null;
    }

}
