package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top while a page loads. The page's WebChromeClient
 * passes the progress on through onProgressChanged.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
    }
}
