/*
 * Shows a consultation's details by loading a server HTML page into a WebView, keyed by a service
 * id read from the intent. fillDataFromNet uses web_content and mServiceID, so initView and init
 * must have set them before it runs.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * 查看问诊详情
 */
public class EprescribingActivity extends BaseActivity {
    //返回
    private View back_iv;
    private WebView web_content;
    private TextView tv_title;
    //问诊ID
    private String mServiceID;
    //判断身份
    private int mDoctor_role;

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        mServiceID = intent.getStringExtra("");
        mDoctor_role = intent.getIntExtra("doctor_role", 0);

    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_eprescribing;
    }

    @Override
    protected void fillDataFromNet() {
        //调用WebView展示问诊

        String url = "http://api.medicine.example/YCYL/html/electronicPre.html" + "?serviceId=" + mServiceID;
        LogUtils.print("访问地址============" + url);
        WebSettings webSettings = web_content.getSettings();
        // JavaScript is turned on for the loaded page, and text defaults to UTF-8.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes each visit fetch the page again from the network instead of the
        // WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_content.loadUrl(url);
    }

    @Override
    protected void initView() {
        back_iv = findViewById(R.id.back_iv);
        web_content = (WebView) findViewById(R.id.web_content);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("查看问诊详情");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // The back icon behaves the same as the system back button.
                onBackPressed();
                break;

            default:
                break;
        }
    }


}
