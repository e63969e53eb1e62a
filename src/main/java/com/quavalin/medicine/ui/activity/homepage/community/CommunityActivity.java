/*
 * Shows a community web page in a WebView with JavaScript on, UTF-8 as the default text encoding
 * and caching off. WebHelper's HTML object is exposed to the page under the name "jsObj". When
 * WebHelper reports a shareFriends call with a URL, the listener opens EventDetailActivity with
 * that URL and a fixed title. The back icon closes the screen.
 */
package com.quavalin.medicine.ui.activity.homepage.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.activity.homepage.community.event.EventDetailActivity;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.web.WebHelper;

public class CommunityActivity extends BaseActivity {

    private WebView web_sq;
        private WebHelper mWebHelper;

    //返回
    private ImageView back;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        // Clicks on the back icon go to onClick, where the back_iv case finishes the activity.
        back.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_community;
    }
    @Override
    protected void fillDataFromNet() {
    }
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        web_sq = (WebView) findViewById(R.id.web_sq);
        back = (ImageView) findViewById(R.id.back_iv);


        WebSettings webSettings = web_sq.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes each load come from the network rather than from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebHelper = new WebHelper(new WebHelper.WebHelperShareListener() {
            @Override
            public void shareFriends(String url) {
                Intent intent = new Intent(CommunityActivity.this, EventDetailActivity.class);
                intent.putExtra("url", url);
                // EventDetailActivity reads "url" as the page to load and "title" as its header
                // text, here "Event details".
                intent.putExtra("title", "活动详情");
                startActivity(intent);
            }
        });
        web_sq.loadUrl("http://cms.medapp.example/cms/resource/community/community.html");
        web_sq.addJavascriptInterface(mWebHelper.getHtmlObject(), "jsObj");
    }

}
