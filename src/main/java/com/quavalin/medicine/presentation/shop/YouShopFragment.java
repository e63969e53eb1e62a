package com.quavalin.medicine.presentation.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.mvp.MvpBaseFragment;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.mine.YouWebViewContract;
import com.quavalin.medicine.presentation.mine.YouWebViewPresenter;
import com.quavalin.medicine.utils.StringUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdkx5.YouzanBrowser;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 商城 tab：有赞店铺首页，登录状态与 app 用户同步（同 YouWebActivity）
 */
public class YouShopFragment extends MvpBaseFragment<YouWebViewContract.Presenter> implements YouWebViewContract.View {
    @BindView(R.id.web_view)
    YouzanBrowser webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private Unbinder unbinder;

    public static YouShopFragment newInstance() {
        return new YouShopFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_you_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        getPresenter().start();
        initYou();
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(StringUtil.joinString(settings.getUserAgentString(), " ", "pifubao_android"));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(C.YOU_FEATURE_HOME);
    }

    private void initYou() {
        User user = UserManager.getInstance().isLogin() ? UserManager.getInstance().getUser() : null;
        if (user != null) {
            syncYou(user.getYouzanAccessToken(), user.getYouzanCookieKey(), user.getYouzanCookieValue());
        }
        //监听用户身份事件
        webview.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needAutoLogin) {
                if (needAutoLogin) {
                    AppRouter.showLoginActivity(provideContext());
                } else {
                    User user = UserManager.getInstance().getUser();
                    if (null != user) {
                        syncYou(user.getYouzanAccessToken(), user.getYouzanCookieKey(), user.getYouzanCookieValue());
                    }
                }
            }
        });
    }

    private void syncYou(String accessToken, String cookieKey, String cookieValue) {
        YouzanToken youzanToken = new YouzanToken();
        youzanToken.setAccessToken(accessToken);
        youzanToken.setCookieKey(cookieKey);
        youzanToken.setCookieValue(cookieValue);
        YouzanSDK.sync(getContext().getApplicationContext(), youzanToken);
        webview.sync(youzanToken);
    }

    @NonNull
    @Override
    public YouWebViewContract.Presenter createPresenter() {
        return new YouWebViewPresenter();
    }

    @Override
    public void loginSuccess(Token token) {
        if (token != null) {
            syncYou(token.getYouzanAccessToken(), token.getYouzanCookieKey(), token.getYouzanCookieValue());
        } else {
            webview.syncNot();
        }
    }

    @Override
    public void loginOut() {
        webview.syncNot();
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            webview.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
