/*
 * Shows the web page named by the "url" extra, with the "title" extra as header text, and offers a
 * share popup. initView finds the views and sets up the WebView. initData reads the extras, wires
 * the back and share buttons and builds the ShareBean. initWeb, run after super.onCreate returns,
 * loads the page. When the page finishes loading, its title is written into the same ShareBean the
 * popup is given, so the share title follows the loaded page.
 */
package com.quavalin.medicine.ui.activity.homepage.community.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ShareBean;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.utils.uiUtils.PopShareDiaolog;

public class EventDetailActivity extends BaseActivity {
    private WebView web_sq;
    private PopShareDiaolog dialog;
    private TitleView title;

    private String url;
    private String webtitle;
    private String texttitle;
    private ImageView back;
    private ImageView im_share;
    private TextView tv_title;
    private ShareBean bean;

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

    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_eventdetail;
    }

    @Override
    protected void fillDataFromNet() {

    }

    private void initWeb() {
        web_sq.loadUrl(url);
        web_sq.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // webtitle is assigned only here, after a page finishes, so this setTitle call is
                // what carries the page title into the share data built earlier.
                webtitle = view.getTitle();
                bean.setTitle(webtitle);
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWeb needs web_sq from initView and url from initData, so it has to run after both.
        initWeb();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        texttitle = intent.getStringExtra("title");
        back = (ImageView) findViewById(R.id.back_iv);
        // Back handling is wired here rather than in initListener, which is left empty.
        back.setOnClickListener(this);

        bean = new ShareBean("http://www.medapp.example/YCYL/uploadFiles/logo.png", webtitle, " ",
                R.drawable.icon, url);

        /*******************************************************************************
         * 弹出分享对话框
         *******************************************************************************/
        im_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused on later taps.
                if (dialog == null) {
                    dialog = new PopShareDiaolog(EventDetailActivity.this, title, bean);
                }
                // A tap while the popup is already showing does nothing.
                if (!dialog.isshow()) {
                    dialog.show();
                }
            }
        });
        tv_title.setText(texttitle);
    }

    /*******************************************************************************
     * 初始化并获取控件
     *******************************************************************************/
    @Override
    protected void initView() {
        web_sq = (WebView) findViewById(R.id.web_sq);
        WebSettings webSettings = web_sq.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        im_share = (ImageView) findViewById(R.id.im_share);
        title = (TitleView) findViewById(R.id.title);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }
}
