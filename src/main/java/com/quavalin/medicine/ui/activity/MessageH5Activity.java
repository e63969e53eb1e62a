/*
 * Shows a WebView from the activity_message_h5 layout: initView binds it, init reads the intent's
 * "URL" extra, and fillDataFromNet calls loadUrl on it; no listeners or click handling are set up.
 */
package com.quavalin.medicine.ui.activity;

import android.view.View;
import android.webkit.WebView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.base.BaseActivity;

public class MessageH5Activity extends BaseActivity{
    private WebView web_content;

    @Override
    protected int setRootLayout() {
        return R.layout.activity_message_h5;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void fillDataFromNet() {
        web_content.loadUrl("");
    }

    @Override
    protected void init() {
        super.init();
        getIntent().getStringExtra("URL");
    }

    @Override
    protected void initView() {
        web_content = (WebView)findViewById(R.id.web_content);
    }


    @Override
    public void onClick(View view) {

    }
}
