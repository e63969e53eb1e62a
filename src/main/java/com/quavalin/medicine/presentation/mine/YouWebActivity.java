/*
 * Hosts store pages in a YouzanBrowser, keeps the page login in step with the app user, and offers
 * a share popup fed by the page's share events. onCreate reads the intent extras and builds the
 * toolbar. It then starts the presenter, whose bus listeners later call loginSuccess and loginOut.
 * After that, initYou subscribes to browser events before initWebView loads the url. The share
 * event, the toolbar menu and onPageStarted all work through the shared share fields and the
 * resource drawable, which shareMessage and onClick read to build the share payload. When isTest
 * is set, cart, buy-now and payment events are also sent to analytics with the intent title.
 */
package com.quavalin.medicine.presentation.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAddToCartEvent;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsBuyNowEvent;
import com.youzan.androidsdk.event.AbsPaymentFinishedEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsOfCartModel;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdk.model.trade.TradePayFinishedModel;
import com.youzan.androidsdkx5.YouzanBrowser;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * View side of YouWebViewContract; it also receives clicks from the rows of the share popup.
 */
public class YouWebActivity extends MvpBaseActivity<YouWebViewContract.Presenter>  implements YouWebViewContract.View, View.OnClickListener {
    @BindView(R.id.web_view)
    YouzanBrowser webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Read from the intent, defaulting to false when the extra is absent; it only decides whether
     * onCreateOptionsMenu inflates the share menu.
     */
    boolean isShare;
    ToolbarHelper.ToolbarHolder toolbarHolder;
    private PopupWindow mPopupWindow;
    /**
     * Share title, text, link and image address are filled by the page share event and read by
     * onClick and the menu handler; they keep the last event's values until the next one.
     */
    String shareTitle;
    String shareContent;
    String shareUrl;
    String imageUrl;
    /**
     * Drawable kept by shareMessage when it creates a popup; onPageStarted clears it, and the menu
     * only reopens the popup directly while this and shareUrl are both set.
     */
    Drawable resource;
    String url;
    /**
     * When true, initYou adds analytics subscriptions for add-to-cart, buy-now and
     * payment-finished events.
     */
    boolean isTest;
    /**
     * Title from the intent, shown on the toolbar until onPageFinished replaces it with the page
     * title, and still sent as goodName with every test analytics event.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_web);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isShare = getIntent().getBooleanExtra("isShare", false);
        isTest = getIntent().getBooleanExtra("isTest", false);
        toolbarHolder = new ToolbarHelper(this)
                .title(title)
                .canBack(true)
                .build();
        toolbarHolder.toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // Starting the presenter registers the login and logout listeners; initYou runs before
        // initWebView so the token sync and event subscriptions are in place before loadUrl starts
        // the first page.
        getPresenter().start();
        initYou();
        initWebView();
    }

    /**
     * Shorthand that turns sharing on; isTest is not put in the intent, so onCreate reads it as
     * false.
     */
    public static Intent newIntent(Context context, String title, String url) {
        return newIntent(context,title,url,true);
    }

    public static Intent newIntent(Context context, String title, String url, boolean isShare) {
        Intent intent = new Intent(context, YouWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        intent.putExtra("isShare", isShare);
        return intent;
    }

    /**
     * Same extras as the four-argument form plus isTest, which enables the purchase analytics in
     * initYou.
     */
    public static Intent newIntent(Context context, String title, String url, boolean isShare,boolean isTest) {
        Intent intent = new Intent(context, YouWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        intent.putExtra("isShare", isShare);
        intent.putExtra("isTest", isTest);
        return intent;
    }

    /**
     * Enables JavaScript, automatic window opening and DOM storage, fits wide pages to the screen,
     * and appends a fixed app tag to the existing user agent string.
     */
    @SuppressWarnings("deprecation")
    public void initWebView() {
        WebSettings settings = webview.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        settings.setUserAgentString(StringUtil.joinString(settings.getUserAgentString(), " ", "pifubao_android"));
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(webViewClient);

        // A plain chrome client; progress display is driven only by the page start and finish
        // callbacks of webViewClient.
        webview.setWebChromeClient(new WebChromeClient());

        webview.loadUrl(url);
    }

    /**
     * Shows the progress bar from page start to page finish and copies each loaded page's title
     * into the toolbar.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @SuppressWarnings("deprecation")
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Drops the previous page's share image so that the share menu falls back to sharePage
            // until a new share event supplies one.
            resource = null;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Logger.i("webview---------------------------" + url);
            progressBar.setVisibility(View.GONE);
            toolbarHolder.titleView.setText(webView.getTitle());
            // Each script hides only the first element with that class name; if the page has no
            // such element, the script throws inside the page and nothing is hidden.
            webview.loadUrl("javascript:(function() { document.getElementsByClassName('copyright__logo')[0].style.display='none';})()");
            webview.loadUrl("javascript:(function() { document.getElementsByClassName('footer')[0].style.display='none'; })()");
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * If a share event has already supplied a loaded image and a link, the popup opens with that
     * image; otherwise the browser's own sharePage handles the request.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.menu_share) {
                if (resource != null && !TextUtils.isEmpty(shareUrl)) {
                    shareMessage(resource);
                } else {
                    webview.sharePage();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Syncs a logged-in user's store token at once, then subscribes to browser events. Auth events
     * either open the login screen or resync the stored user's token. Share events load the shared
     * image before opening the popup.
     */
    private void initYou() {

        if (UserManager.getInstance().isLogin()) {
            User user = UserManager.getInstance().getUser();
            if (null != user) {
                syncYou(user.getYouzanAccessToken(), user.getYouzanCookieKey(), user.getYouzanCookieValue());
            }
        }

        //监听用户身份事件
        webview.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needAutoLogin) {
                // When the page needs a login, the login screen is opened, and the resulting token
                // arrives later through loginSuccess from the presenter's bus listener.
                if (needAutoLogin) {
                    //用户登出或者未登录，需要跳转到登录界面
                    AppRouter.showLoginActivity(provideContext());
                } else {
                    User user = UserManager.getInstance().getUser();
                    if (null != user) {
                        syncYou(user.getYouzanAccessToken(), user.getYouzanCookieKey(), user.getYouzanCookieValue());
                    }
                }
            }
        });

        webview.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel shareModel) {
                if (shareModel != null) {
                    shareContent = shareModel.getDesc();
                    shareTitle = shareModel.getTitle();
                    shareUrl = shareModel.getLink();
                    imageUrl = shareModel.getImgUrl();

                    SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            shareMessage(resource);
                        }
                    };
                    // Glide calls the target asynchronously, so a failed image load opens no
                    // popup. thumbnail(0.5f) can deliver a half-size image before the full one, so
                    // onResourceReady may fire twice; the mPopupWindow null check in shareMessage
                    // stops a second popup, and the first drawable stays as resource.
                    GlideApp.with(provideContext())
                            .load(imageUrl)
                            .thumbnail(0.5f)
                            .into(target);
                }
            }
        });

        // Each test event sends the intent title as goodName rather than data from the event
        // model.
        if (isTest){
            //添加购物车埋点
            webview.subscribe(new AbsAddToCartEvent() {
                @Override
                public void call(Context context, GoodsOfCartModel goodsOfCartModel) {
                    Map<String,String> map = new HashMap<>();
                    map.put("goodName",title);
                    MobclickAgent.onEvent(provideContext(),"test_skin_goods_addcart",map);
                }
            });

            //立即购买
            webview.subscribe(new AbsBuyNowEvent() {
                @Override
                public void call(Context context, GoodsOfCartModel goodsOfCartModel) {
                    Map<String,String> map = new HashMap<>();
                    map.put("goodName",title);
                    MobclickAgent.onEvent(provideContext(),"test_skin_goodsdetail_buy",map);
                }
            });

            //支付完成
            webview.subscribe(new AbsPaymentFinishedEvent() {
                @Override
                public void call(Context context, TradePayFinishedModel tradePayFinishedModel) {
                    Map<String,String> map = new HashMap<>();
                    map.put("goodName",title);
                    MobclickAgent.onEvent(provideContext(),"test_skin_goodsdetail_buygone",map);
                }
            });
        }

    }


    /**
     * Back steps through browser history while the list holds an entry before the current one;
     * with no history to go back to, back finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview != null && webview.canGoBack()) {
                WebBackForwardList copyBackForwardList = webview.copyBackForwardList();
                if ((copyBackForwardList != null) && copyBackForwardList.getSize() != 0) {
                    if (copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex() - 1) != null) {
                        webview.goBack();
                    }
                } else finish();
            } else finish();
        }
        return false;
    }

    @NonNull
    @Override
    public YouWebViewContract.Presenter createPresenter() {
        return new YouWebViewPresenter();
    }

    /**
     * Called by the presenter after a login bus event; a non-null token resyncs the browser, and a
     * null token clears its synced login.
     */
    @Override
    public void loginSuccess(Token token) {
        if (token != null) {
            syncYou(token.getYouzanAccessToken(),token.getYouzanCookieKey(),token.getYouzanCookieValue());
        }else{
            webview.syncNot();
        }
    }

    /**
     * The same token goes to the SDK with the application context and to this browser instance.
     */
    private void syncYou(String accessToken, String cookieKey, String cookieValue) {
        YouzanToken youzanToken = new YouzanToken();
        youzanToken.setAccessToken(accessToken);
        youzanToken.setCookieKey(cookieKey);
        youzanToken.setCookieValue(cookieValue);

        YouzanSDK.sync(getApplicationContext(), youzanToken);
        webview.sync(youzanToken);
    }

    /**
     * Logout bus event: clears the browser's synced login.
     */
    @Override
    public void loginOut() {
        webview.syncNot();
    }

    /**
     * With isShare false the menu stays empty, so no share action appears in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (isShare) {
            getMenuInflater().inflate(R.menu.share, menu);
        }
        return true;
    }

    /**
     * Only one popup can be open at a time: the call does nothing while one exists or while the
     * activity is finishing, and the drawable is stored only when a popup is created. The dismiss
     * listener clears mPopupWindow so that the next share can open a new popup.
     */
    private void shareMessage(Drawable resource) {
        if (null == mPopupWindow && !this.isFinishing()) {
            //初始化PopupWindow
            this.resource = resource;
            mPopupWindow = new MyPopTools("").getPopWindow(R.layout.share_popwindow, this, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow = null;
                }
            });
            View view = mPopupWindow.getContentView();
            RelativeLayout one = (RelativeLayout) view.findViewById(R.id.layout_one);
            RelativeLayout two = (RelativeLayout) view.findViewById(R.id.layout_two);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(this);

            one.setOnClickListener(this);
            two.setOnClickListener(this);
            //设置PopupWindow的显示位置
            mPopupWindow.showAtLocation(progressBar, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Both share rows dismiss the popup and check the share client. They scale the stored image to
     * 100 by 100, or use the app logo when no image was loaded, turn it into bytes and share the
     * stored title, text and link. They differ only in the last flag sent to shareFriends: true
     * for layout_one, false for layout_two.
     */
    @Override
    public void onClick(View v) {
        Bitmap logoBitmap;
        switch (v.getId()) {
            case R.id.layout_one:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(provideContext()).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                logoBitmap = null;
                if (null != resource) {
                    logoBitmap = ImageUtil.zoomBitmap(ImageUtil.drawableToBitmap(resource), 100, 100);
                }
                byte[] result2 = StringUtil.bmpToByteArray(logoBitmap == null ? ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_logo_share)) : logoBitmap, true);
                ShareManager.getInstance(provideContext()).shareFriends(shareTitle, shareContent, shareUrl, result2, true);
                break;
            case R.id.layout_two:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(provideContext()).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                logoBitmap = null;
                if (null != resource) {
                    logoBitmap = ImageUtil.zoomBitmap(ImageUtil.drawableToBitmap(resource), 100, 100);
                }
                byte[] result = StringUtil.bmpToByteArray(logoBitmap == null ? ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_logo_share)) : logoBitmap, true);
                ShareManager.getInstance(provideContext()).shareFriends(shareTitle, shareContent, shareUrl, result, false);
                break;
            case R.id.tv_cancel:
                mPopupWindow.dismiss();
                break;
        }
    }

}
