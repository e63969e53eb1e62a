/*
 * Shows a fixed web page in a WebView, with a back button that closes the screen. It supplies its
 * layout and hooks to BaseActivity. initListener and fillDataFromNet use the fields that initView
 * sets, so initView must run before either of them.
 */
package com.quavalin.medicine.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @Override
    public void onClick(View v) {
        // Only the back_iv id is handled; clicks from any other view are ignored.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void fillDataFromNet() {
        web.loadUrl("http://api.skincare.example/YCYL/html/aboutme.html");
    }

    @Override
    protected void initView() {
        back= (ImageView) findViewById(R.id.back_iv);
        web= (WebView) findViewById(R.id.aboutus);
    }
    private ImageView back;
    private WebView web;
}
