package com.quavalin.medicine.presentation.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分抽奖：在网页里打开抽奖地址，请求头带上登录 token
 */
public class PointsLotteryActivity extends MvpBaseActivity<PointsLotteryContract.Presenter> implements PointsLotteryContract.View {

    private WebView webView;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, PointsLotteryActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_lottery);
        new ToolbarHelper(this).title("积分抽奖").canBack(true).build();
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(StringUtil.joinString(webView.getSettings().getUserAgentString(), " ", "pifubao_android"));
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        String url = getIntent().getStringExtra("url");
        // 从今日任务进来时没有地址
        if (TextUtils.isEmpty(url)) {
            getPresenter().loadLuckUrl();
        } else {
            loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        Map<String, String> header = new HashMap<>();
        Token token = LoginAction.getToken();
        if (token != null) {
            header.put("Authorization", token.tokenType + " " + token.accessToken);
        }
        webView.loadUrl(url, header);
    }

    @NonNull
    @Override
    public PointsLotteryContract.Presenter createPresenter() {
        return new PointsLotteryPresenter();
    }
}
