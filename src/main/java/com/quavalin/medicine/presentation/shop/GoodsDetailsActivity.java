/*
 * Shows a product page in a WebView and surrounds it with native controls for favoriting, adding
 * to the cart, buying and sharing. The goods id and page URL come from intent extras or from a
 * deep-link URI, resolved in setGoodsId while the presenter is built, and onCreate then loads that
 * URL with auth and client headers. A WebViewClient drives LoadErrorView and a one-shot ten-second
 * Timer whose task posts to mHandler, which shows the error view if progress is still below 30.
 * The page hands share title, text, image URL and event id back through the jsObj bridge, and the
 * bottom bar and share popup clicks all go through onClick, which calls the presenter, AppRouter
 * or ShareManager.
 */
package com.quavalin.medicine.presentation.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.shop.event.ShareIconEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.NewWebView;
import com.quavalin.medicine.ui.widget.ProgressWebView;
import com.quavalin.medicine.utils.ChannelUtil;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.quavalin.medicine.utils.UrlUtil;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions", "deprecation"})
public class GoodsDetailsActivity extends MvpBaseActivity<GoodsDetailsContract.Presenter> implements GoodsDetailsContract.View, View.OnClickListener, LoginActivity.OnLoginListener {

    // Extra keys written by newIntent and read back in setGoodsId.
    private static final String K_EXTRA_GOODS_ID = "goods_id";
    private static final String K_EXTRA_GOODS_URl = "goods_url";
    private Toolbar toolbar;
    private TextView titleView;
    private View toolbarDivider;
    private NewWebView webView;
    // Filled by ButterKnife.bind in onCreate through GoodsDetailsActivity_ViewBinding.
    @BindView(R.id.ll_goods_details_bottom)
    LinearLayout llGoodsDetailsBottom;
    private PopupWindow mPopupWindow;
    private LoadErrorView loadErrorView;
    private String url;
    private long mGoodsId;
    private float mDistanceY;
    // 1 means favorited and any other value not; set by isCollent, flipped by collentSuccess, and
    // sent to the presenter on each favorite tap.
    private int isCollent = 0;
    private ImageView iv_collent;
    private ImageView iv_share;
    // Static, so it holds the last page title reported by any instance's chrome client, not just
    // this one's.
    static String strTitle = "";
    // Written by the page through JSInterface.getInfo and read when sharing; they stay null until
    // the page calls getInfo.
    public String msg_desc, msg_title, msg_cdn_url,msg_mid;
    private RelativeLayout rl_shopping_cart;
    // Timeout for the current page load; replaced at each page start and cancelled on page finish
    // or destroy.
    private Timer timer;

    // A goods id of 0 makes setGoodsId fall back to the intent's data URI.
    public static Intent newIntent(Context context, long id, String url) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra(K_EXTRA_GOODS_ID, id);
        intent.putExtra(K_EXTRA_GOODS_URl, url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_vector_arrow_back_gray);
        ToolbarHelper.ToolbarHolder holder = new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("商品详情").navigationIcon(drawable).canBack(true).build();
        toolbar = holder.toolbar;
        titleView = holder.titleView;
        webView = (NewWebView) findViewById(R.id.web_view);
        toolbarDivider = findViewById(R.id.toolbar_divider);
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        iv_collent = (ImageView) findViewById(R.id.iv_collent);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        loadErrorView.showLoading();
        rl_shopping_cart = (RelativeLayout) findViewById(R.id.rl_shopping_cart);
        // Only these three bottom-bar views are wired here; the popup's views are wired in
        // shareMessage each time it opens.
        bindOnClickLister(this, R.id.rl_shopping_cart, R.id.tv_add_to_cart, R.id.tv_buy);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends " pifubao_android" to the default agent so the page can tell it runs inside this
        // app.
        webView.getSettings().setUserAgentString(StringUtil.joinString(userAgent," ", "pifubao_android"));
        // Page scripts reach this object as jsObj, and only its @JavascriptInterface methods are
        // callable from them.
        webView.addJavascriptInterface(new JSInterface(webView),"jsObj");
       webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadErrorView.getState() != 2) {
                    loadErrorView.showContent();
                    loadErrorView.setBackgroundColor(Color.TRANSPARENT);
                }
                // A page that finishes within ten seconds cancels its pending timeout, so mHandler
                // never gets the message.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }

                //添加js方法，获取web把需要数据给APP
                webView.loadUrl("javascript:androidGetInfo()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadErrorView.getState() != 2) {
                    loadErrorView.setBackgroundColor(Color.TRANSPARENT);
                }
                // Each navigation, including links followed inside the page, shows the loading
                // state again and restarts the timeout.
                loadErrorView.showLoading();


                //上一页未加载完就开始新的一页时，先停掉它的超时计时
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("testTimeout", "timeout...........");
                        // The task runs on the Timer's own thread, so it only posts a message and
                        // leaves view changes to mHandler on the main thread.
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                        timer.cancel();
                        timer.purge();
                    }
                };

                // First run is after ten seconds; the task cancels its own timer then, so despite
                // the 1 ms period it runs once.
                timer.schedule(timerTask, 10 * 1000, 1);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //页面里的图片、脚本没取到不算页面失败
                if (!request.isForMainFrame()) {
                    return;
                }
                // White backing hides the partly drawn page behind the error view.
                loadErrorView.setBackgroundColor(Color.WHITE);
                loadErrorView.showError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default implementation forwards to the String overload below, so AppRouter
                // interception still applies where this overload is used.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a URL that AppRouter has taken
                // over.
                if (AppRouter.interceptCommentWebUrl(GoodsDetailsActivity.this, view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        Map<String, String> header = new HashMap<>();
        Token token = LoginAction.getToken();
        if (token != null) {
            // Both headers carry the same value: a token with tokenType "T" and accessToken "abc"
            // sends "T abc"; with no token neither header is sent.
            header.put("Authorization", token.tokenType + " " + token.accessToken);
            header.put("Token", token.tokenType + " " + token.accessToken);
        }
        try {
            // Yields a JSON header such as
            // {"appId":1,"appVersion":"4.2.0","channel":…,"deviceId":…}; on JSONException the
            // Common header is dropped and the page still loads.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", 1);
            jsonObject.put("appVersion", "4.2.0");
            jsonObject.put("channel", ChannelUtil.getChannel());
            String deviceId = String.valueOf(DeviceAction.getDeviceId());
            jsonObject.put("deviceId", deviceId);
            header.put("Common", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // url was set by setGoodsId from createPresenter, so that must have run first; these
        // headers go only with this load and with retries, not with links followed inside the
        // page.
        webView.loadUrl(url, header);
        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                // Retry resends the same header map built above, so it carries the token read at
                // creation.
                webView.loadUrl(url, header);
            }
        });

        // Fresh ColorDrawables give these views their own backgrounds for the alpha changes below;
        // all start fully transparent and the title hidden.
        toolbar.setBackground(new ColorDrawable(Color.WHITE));
        toolbarDivider.setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.colorDivider)));
        toolbar.getBackground().setAlpha(0);
        toolbarDivider.getBackground().setAlpha(0);
        titleView.setAlpha(0);
        //滚动时渐显标题栏
        webView.setOnScrollListener(new NewWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Example: if dp2px gives 320 for 160 dp and 16 for 8 dp, t = 160 yields 0.5,
                // background alpha 127 and title alpha 0.5; t = 10 is below 16 and snaps to 0; t
                // above 320 is fully opaque.
                int disH = DensityUtil.dp2px(GoodsDetailsActivity.this, 160);
                if (t <= disH) {
                    int isT = t;
                    if (isT < DensityUtil.dp2px(GoodsDetailsActivity.this, 8)) {
                        isT = 0;
                    }
                    float precent = ((float) isT) / disH;
                    float trueA = 255 * precent;
                    toolbar.getBackground().setAlpha((int) trueA);
                    toolbarDivider.getBackground().setAlpha((int) trueA);
                    titleView.setAlpha(precent);
                } else {
                    toolbar.getBackground().setAlpha(255);
                    toolbarDivider.getBackground().setAlpha(255);
                    titleView.setAlpha(1f);
                }
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                // Only the toolbar background is reset here; the divider and title keep their
                // alpha until the next scroll change.
                toolbar.getBackground().setAlpha(0);
            }
        });
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // The favorite query runs only for a logged-in user; otherwise the icon keeps its initial
        // drawable until onLoginSuccess.
        getPresenter().start();
        //商品是否收藏
        if (UserManager.getInstance().isLogin()) {
            getPresenter().isCollectDrug(mGoodsId);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops a pending timeout from posting to mHandler after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer.purge();

        }
        super.onDestroy();
    }

    // Static, so it keeps no reference to the activity; the title it receives goes to the static
    // strTitle.
    private static class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is forwarded only when the WebView is a ProgressWebView.
            if (view instanceof ProgressWebView) {
                ((ProgressWebView) view).onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            strTitle = title;
        }
    }


    // Its methods are called by page scripts on a WebView background thread, not on the main
    // thread.
    public class JSInterface {
        private WebView webView;

        public JSInterface(WebView webView){
            this.webView = webView;
        }

        /**
         * 由JS触发
         */
        @JavascriptInterface
        public void setUserAgent() {
            //执行setuseragent
            webView.post(new Runnable() {
                // post moves the call onto the UI thread, where WebView methods must run, and
                // invokes the page's own setUserAgent function.
                @Override
                public void run() {
                    webView.loadUrl("javascript:setUserAgent('pifubao_android')");
                }
            });
        }
        /**
         * These fields are written on the bridge thread and read in onClick on the main thread;
         * the posted event carries the image URL for whoever subscribes to ShareIconEvent.
         */
        @JavascriptInterface
        public void getInfo(String msg_title, String msg_desc, String msg_cdn_url, String msg_mid) {
            //由JS回调，保存分享信息
            GoodsDetailsActivity.this.msg_title = msg_title;
            GoodsDetailsActivity.this.msg_desc = msg_desc;
            GoodsDetailsActivity.this.msg_cdn_url = msg_cdn_url;
            GoodsDetailsActivity.this.msg_mid = msg_mid;


            RxBus.getDefault().post(new ShareIconEvent(msg_cdn_url));
        }


    }




    @Override
    public void onLoginSuccess(Token token) {
        // After logging in from the favorite button, only the current state is fetched; the user
        // has to tap again to toggle.
        getPresenter().isCollectDrug(mGoodsId);
    }

    @Override
    public void onLoginCanceled() {

    }

    // Left empty; onCreate sets up ImmersionBar itself with the toolbar as title bar.
    @Override
    protected void initImmersionBar(ImmersionBar bar) {

    }

    // Cart counts are not shown on this screen.
    @Override
    public void showShopCartCount(int count) {

    }

    //加载超时后仍未加载出内容则显示错误页
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A page below 30 percent after ten seconds counts as failed; one at 30 or more is
            // left showing even if unfinished.
            if (webView.getProgress() < 30) {
                loadErrorView.setBackgroundColor(Color.WHITE);
                loadErrorView.showError();
            }
        }
    };

    @Override
    public void setShareIcon(String url) {
        // iv_share shows the placeholder until the image arrives, at most 50x50 with a 0.3
        // thumbnail first; its current drawable is what onClick sends as the share thumbnail.
        GlideApp.with(this).load(url)
                .placeholder(R.mipmap.ic_logo_share)
                .override(50, 50).thumbnail(0.3f)
                .into(iv_share);
    }

    private void setGoodsId() {
        // Extras are read first, with 0 when no id was passed.
        mGoodsId = getIntent().getLongExtra(K_EXTRA_GOODS_ID, 0);
        url = getIntent().getStringExtra(K_EXTRA_GOODS_URl);
        if (mGoodsId == 0) {
            // Deep-link case: a data URI whose url parameter is a page link with id=42 sets url to
            // that link and mGoodsId to 42; a missing or non-numeric id is logged and leaves 0.
            Uri data = getIntent().getData();
            if (data != null) {
                try {
                    url = data.getQueryParameter("url");
                    mGoodsId = Long.parseLong(UrlUtil.getValueByName(url, "id"));
                } catch (Exception e) {
                    Logger.e(e);
                }
                if (mGoodsId == 0) {
                    // With no usable id from the link, the user is routed to the main screen.
                    AppRouter.showMainActivity(this);
                }
            }
        }
    }

    @Override

    public void collentSuccess() {
        // Flips the local state after the presenter reports success: 1 becomes 0, anything else
        // becomes 1.
        if (1 == isCollent) {
            isCollent(0);
        } else {
            isCollent(1);
        }
    }

    @Override
    public void isCollent(int collent) {
        this.isCollent = collent;
        // Only 1 shows the selected icon; every other value shows the unselected one.
        if (collent == 1) {
            iv_collent.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.collent_selected_icon));
        } else {
            iv_collent.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.collent_unselected_icon));
        }
    }

    @NonNull
    @Override
    public GoodsDetailsContract.Presenter createPresenter() {
        //链接打开时商品id来自链接，先取好再交给presenter
        setGoodsId();
        // The presenter receives the id as resolved at this point.
        return new GoodsDetailsPresenter(mGoodsId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shopping_cart:
                //商品收藏
                if (0 != mGoodsId) {
                    if (UserManager.getInstance().isLogin()) {
                        // Sends the current state so the presenter knows which way to toggle;
                        // collentSuccess then flips it locally.
                        getPresenter().addGoodsCollent(mGoodsId, isCollent);
                    } else {
                        // This activity is the login listener, so a successful login comes back
                        // through onLoginSuccess.
                        AppRouter.showLoginActivity(this, GoodsDetailsActivity.this);
                    }
                }
                break;
            case R.id.tv_add_to_cart:
                getPresenter().add2ShoppingCart();
                break;
            case R.id.tv_buy:
                AppRouter.showCosmeceuticalPayActivity(this, mGoodsId, 2, "");
                break;
            case R.id.layout_one:
                // The popup is dismissed first, so it closes even when the WeChat check below
                // fails.
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                byte[] bytess;
                // Shares whatever iv_share currently shows, loaded image or placeholder, and falls
                // back to the app logo when it has no drawable.
                Drawable drawable = iv_share.getDrawable();
                if (null != drawable) {
                    //drawable转换成bitmap
                    Bitmap oldBitmap = Bitmap.createBitmap(ImageUtil.drawableToBitmap(drawable));
                    //将bitmap转换为数组
                    bytess = StringUtil.bmpToByteArray(oldBitmap, true);
                } else {
                    bytess = StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(this.getResources().getDrawable(R.mipmap.ic_logo_share)), true);
                }
                // The shared link is the product page url, with the title and text the page sent
                // through getInfo.
                ShareManager.getInstance(this).shareFriends(msg_title,msg_desc,url, bytess, true); //分享网页
                // The analytics event is sent only when the page supplied an event id.
                if (!TextUtils.isEmpty(msg_mid)){
                    UmengAction.onEvent(msg_mid);
                }
                break;
            // Cancel only closes the popup.
            case R.id.tv_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.layout_two:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                byte[] bytess1;
                // Same thumbnail selection as the first share option.
                Drawable drawable2 = iv_share.getDrawable();
                if (null != drawable2) {
                    //drawable转换成bitmap
                    Bitmap oldBitmap = Bitmap.createBitmap(ImageUtil.drawableToBitmap(drawable2));
                    //将bitmap转换为数组
                    bytess1 = StringUtil.bmpToByteArray(oldBitmap, true);
                } else {
                    bytess1 = StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(this.getResources().getDrawable(R.mipmap.ic_logo_share)), true);
                }
                ShareManager.getInstance(this).shareFriends(msg_title,msg_desc,url, bytess1, false);//分享好友
                if (!TextUtils.isEmpty(msg_mid)){
                    UmengAction.onEvent(msg_mid);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share menu item opens the popup; other items go to the base class, including the
        // toolbar back arrow.
        if (item.getItemId() == R.id.menu_share) {
            shareMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareMessage() {
        // Avoids showing a popup window for an activity that is already finishing.
        if (isFinishing()) return;
        // A new popup is built on every call, and mPopupWindow then points at the newest one for
        // onClick to dismiss.
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.share_popwindow, this, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        View contentView = mPopupWindow.getContentView();
        RelativeLayout layoutOne = (RelativeLayout) contentView.findViewById(R.id.layout_one);
        RelativeLayout layoutTwo = (RelativeLayout) contentView.findViewById(R.id.layout_two);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        // Popup clicks come back to onClick, which matches them by view id.
        tvCancel.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        contentView.setOnClickListener(this);
        // Shown at the top of the window, anchored through rl_shopping_cart.
        mPopupWindow.showAtLocation(rl_shopping_cart, Gravity.TOP, 0, 0);
    }



    @Override
    public int getShopCartCount() {
        return 0;
    }
}
