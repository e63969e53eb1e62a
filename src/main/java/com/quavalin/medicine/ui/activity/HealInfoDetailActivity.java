/*
 * Loads a web page whose address arrives in the "INFO_ID" intent extra into a WebView with
 * JavaScript enabled, and exposes a bridge object named jsObj so page scripts can ask for comment
 * credentials. onCreate fixes the order: read the extra, inflate the layout, find the views and
 * build the bridge, wire the back button, then load the page. The activity adds itself to the
 * application's activity list on create and removes itself on destroy.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.web.WebHelper;

/**
 * 描述：信息详情页
 */
@SuppressLint("SetJavaScriptEnabled")
public class HealInfoDetailActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView back_iv;

    private String mUrl;//网址
    protected TelemedicineApplication mApplication;


    protected void init(){
        mUrl = getIntent().getStringExtra("INFO_ID");
        LogUtils.print(mUrl+"================================1111111111111111");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    protected void initListener() {
        back_iv.setOnClickListener(this);
    }
    protected int setRootLayout() {
        return R.layout.activity_health_info;
    }

    /**加载网页*/
    protected void fillDataFromNet() {
        detail.loadUrl(mUrl);
        detail.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // ahead of the layout steps below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mApplication = ((TelemedicineApplication) getApplication());
        TelemedicineApplication.listActivity.add(this);

        // init runs first so mUrl is set before fillDataFromNet loads it, and initView must come
        // before fillDataFromNet because detail is assigned there.
        init();
        setContentView(setRootLayout());
        initView();
        initListener();
        fillDataFromNet();
    }

    private WebView detail;
    protected void initView() {
        detail = ((WebView) findViewById(R.id.detail));
        WebSettings settins = detail.getSettings();
        settins.setJavaScriptEnabled(true);
        settins.setDefaultTextEncodingName("utf-8");

        // The listener's result is what the page receives through jsObj when it asks to save a
        // comment.
        WebHelper webHelper = new WebHelper(new WebHelper.WebHelperCommentListener() {
            @Override
            public String saveComment() {
                // When logged in, returns the uuid followed by ",1", for example "abc,1" for uuid
                // "abc"; otherwise opens the login screen and returns null.
                String str = null;
                if(mApplication.isLoginSuccess()){
                    LogUtils.print(mApplication.getUuid());
                    LogUtils.print("评论========" + mApplication.getUuid() + "," +1);
                    str =mApplication.getUuid() + "," + 1;
                }else{
                    Intent intent = new Intent(HealInfoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                return str;
            }

        });
        detail.addJavascriptInterface(webHelper.getHtmlObject(),"jsObj");

        back_iv = (ImageView) findViewById(R.id.back_iv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelemedicineApplication.listActivity.remove(this);
    }
}
