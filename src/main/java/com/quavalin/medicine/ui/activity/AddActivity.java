/*
 * Shows a web page whose title and address come from the launching Intent's TITLE and URL extras.
 * init reads the extras into fields, initView finds the views, initData sets the title and
 * fillDataFromNet loads the address. initData and fillDataFromNet see the values only if init and
 * initView have run before them.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.view.TitleView;

public class AddActivity extends BaseActivity {


    @Override
    protected void init() {
        // A missing extra makes getStringExtra return null, so mTitle or mUrl then stays null.
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("TITLE");
        mUrl = intent.getStringExtra("URL");
    }

    @Override
    public void onClick(View view) {
        // Only back_iv finishes the activity; any other id falls through the switch with no
        // effect.
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_add;
    }

    @Override
    protected void fillDataFromNet() {
        web.loadUrl(mUrl);
    }

    @Override
    protected void initData() {
        title.setTitle(mTitle);
    }

    @Override
    protected void initView() {
        web= (WebView) findViewById(R.id.web);
        title= (TitleView) findViewById(R.id.title);
        back_iv= (ImageView) findViewById(R.id.back_iv);
    }
    private WebView web;
    private TitleView title;
    private ImageView back_iv;


    private  String mTitle;
    private  String mUrl;
}
