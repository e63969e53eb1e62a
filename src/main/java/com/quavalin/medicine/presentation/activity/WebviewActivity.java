/*
 * Hosts a web page in an in-app browser and links it to native features: sharing, a comment bar
 * for article pages, analytics events and native navigation commands. onCreate reads the launch
 * extras, configures the WebView and loads the first URL, adding an Authorization header when a
 * login token exists. The WebViewClient tracks later navigations; each one can be handled
 * natively, switch the comment bar or go through as a normal load. The page calls back through the
 * jsObj interface and through prompt messages. Share text and the share icon arrive from the page
 * and are stored in fields that the share popup reads later.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qiniu.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.UserInfo;
import com.quavalin.medicine.data.model.WebInterceptBean;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.presentation.chat.ChatActivity;
import com.quavalin.medicine.presentation.shop.event.ShareIconEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.ProgressWebView;
import com.quavalin.medicine.utils.DeviceUtils;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.TimeUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Prefix that turns a loadUrl call into running a script in the current page.
     */
    private static final String JS_TAG = "javascript:";
    @BindView(R.id.webview)
    ProgressWebView webview;
    @BindView(R.id.iv_notification_icon)
    ImageView ivNotificationIcon;
    @BindView(R.id.tv_notification_new_dot)
    TextView tvNotificationNewDot;
    @BindView(R.id.notification_layout)
    RelativeLayout notificationLayout;
    @BindView(R.id.tv_notification_new)
    TextView tvNotificationNew;
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.layoutroot)
    RelativeLayout layoutroot;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Set to this activity in onCreate so that anonymous listeners and the share helpers can reach
     * it.
     */
    private WebviewActivity mActivity;
    /**
     * Read once in onCreate and compared with the root layout height on every layout pass of the
     * comment bar.
     */
    private int screenHeight = 0;

    /**
     * Starts as the launch URL and is replaced by each http or https link seen in
     * shouldOverrideUrlLoading; used for retry after an error, as the fallback share link and in
     * analytics.
     */
    public String url = null;
    String strTitle;
    /**
     * Link to share; set by the type 2 intercept or to the WebView's current URL before an
     * ordinary navigation. When it is empty, url is shared instead.
     */
    public String shareUrl;
    public String msg_title;
    public String msg_desc;
    public String msg_mid;
    public String msg_cdn_url;
    public String type;

    /**
     * Id of the article shown in the page, or empty when the page is not an article;
     * showHideComment sets it, and it decides whether the comment bar is visible.
     */
    private String articleId = "";
    /**
     * Cached on the first successful lookup so later comments skip the user info request.
     */
    UserInfo userInfos;
    private String phone = "";
    /**
     * Launch extra; when true the share icon layout is shown.
     */
    private boolean shareStatus = false;
    /**
     * Replaced each time shareMessage runs; onClick dismisses whichever popup is current.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holds the user info and comment request subscriptions made in this class.
     */
    private CompositeSubscription mSubParent = new CompositeSubscription();
    /**
     * Short form with an empty analytics type and share icon hidden.
     */
    public static Intent newIntent(Context context, String title, String url) {
        return webIntent(context, title, url, "", false);
    }

    public static Intent newIntent(Context context, String title, String url, String type, boolean shareStatus) {
        return webIntent(context, title, url, type, shareStatus);
    }

    /**
     * Throws if url is null. Title and type may be null; a null title leaves the default title,
     * and a null type sends no analytics event.
     */
    public static Intent webIntent(Context context, String title, String url, String type, boolean shareStatus) {
        Intent intent = new Intent(context, WebviewActivity.class);
        if (url == null){
            throw new NullPointerException("url can not is null");
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("shareStatus", shareStatus);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mActivity = this;
        // Cached because the layout listener below compares against it on every pass.
        screenHeight = ScreenUtil.getScreenHeight(mActivity);
        url = intent.getStringExtra("url");
        strTitle = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        shareStatus = intent.getBooleanExtra("shareStatus", false);
        if (!TextUtils.isEmpty(strTitle)) {
            setTitle(strTitle);
        }

        // The phone number is recorded only for analytics and stays empty when no user is stored.
        User entity = UserManager.getInstance().getUser();
        if (entity != null) {
            phone = entity.getMobile();
        }
        setBackBtnDrawAble(R.drawable.ic_vector_back_arrow);

        // The JS interface posts ShareIconEvent from a non-UI thread, so this subscriber moves
        // delivery to the main thread before the icon view is touched.
        addSubscription(RxBus.getDefault().toObservable(ShareIconEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<ShareIconEvent>(){
                @Override
                public void onNext(ShareIconEvent shareIconEvent) {
                    setShareIcon(shareIconEvent.getIconUrl());
                }
            }));
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Replaces the whole user agent string, so pages see only this fixed value and not the
        // default WebView agent.
        webview.getSettings().setUserAgentString("pifubao_android");

        // Exposes JSInterface to page scripts under the global name jsObj.
        webview.addJavascriptInterface(new JSInterface(webview), "jsObj");
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new WebChromeClient());
        // Must run before the first load so the comment bar matches the launch URL.
        showHideComment(url);
        layoutComment.getViewTreeObserver().addOnGlobalLayoutListener
            (new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Root height minus screen height gives the amount of screen the root has
                    // lost; a gap of at least 300 picks the longer hint that states the 200
                    // character limit.
                    int drHeight = layoutroot.getHeight();
                    int keyHeight = screenHeight - drHeight;
                    if (keyHeight < 300) {
                        commentContent.setHint("写评论");
                    } else {
                        commentContent.setHint("写评论(200字)");
                    }
                }
            });
        // Send action from the keyboard: needs a token and non-empty text, rejects more than 200
        // characters after trimming, then submits, fetching user info first if none is cached. The
        // event is always consumed.
        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (LoginAction.getToken() == null) {
                    ToastUtil.showToast("你还没有进行登录，请登录后再进行评论");
                } else if (commentContent.getText() != null && !TextUtils.isEmpty(commentContent.getText().toString())) {

                    if(commentContent.getText().toString().trim().length() > 200){
                        ToastUtil.showToast("评论内容字数不超过200字");
                        hideLoading();
                    }else if (userInfos == null) {
                        // The loading indicator stays up until submitComment finishes or the
                        // lookup fails; a null user leaves nothing submitted.
                        showLoading();
                        Subscription subscription = DataManager.getInstance()
                            .getUserInfoByToken()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UserInfo>() {
                                @Override
                                public void call(UserInfo userInfo) {
                                    if (userInfo != null) {
                                        userInfos = userInfo;
                                        // Reads the text again when the lookup returns, so text
                                        // typed during the request is what gets sent.
                                        submitComment(articleId, userInfos, commentContent.getText().toString());
                                    } else {
                                        hideLoading();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    hideLoading();
                                    ToastUtil.showToast("获取用户信息失败");
                                }
                            });
                        mSubParent.add(subscription);
                    } else {
                        showLoading();
                        submitComment(articleId, userInfos, commentContent.getText().toString());
                    }
                } else {
                    ToastUtil.showToast("评论内容不能为空");
                    hideLoading();
                }
                return true;
            }
        });
        // Only this first load carries the Authorization header, built as token type, a space and
        // the access token; later loads through the WebViewClient send no extra headers.
        Token token = LoginAction.getToken();
        if (token != null) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Authorization", token.tokenType + " " + token.accessToken);
            webview.loadUrl(url, extraHeaders);
            Logger.e(url + extraHeaders.toString());
        } else {
            webview.loadUrl(url);
            Logger.e("webViewUrl+" + url);
        }
        // Visibility is set only here; the share icon can also be opened through the type 2 URL
        // intercept.
        if (shareStatus) {
            notificationLayout.setVisibility(View.VISIBLE);
        } else {
            notificationLayout.setVisibility(View.GONE);
        }
        ivNotificationIcon.setImageDrawable(getResources().getDrawable(R.drawable.share));
        ivNotificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMessage();
            }
        });
    }

    /**
     * Only URLs starting with the https cms prefix and containing id= yield an id; for example a
     * query of id=42 returns 42, and the same page over http returns an empty string. When the
     * text id= appears only inside another parameter name, getQueryParameter returns null, which
     * showHideComment also treats as empty.
     */
    private String getArticleId(String url) {
        if (url.startsWith("https://cms") && url.contains("id=")) {
            Uri uri = Uri.parse(url);
            String articleId = uri.getQueryParameter("id");
            return articleId;
        }
        return "";
    }

    /**
     * Sends the comment with the user's uid and formatted phone; on success clears the input,
     * shows a notice that the comment awaits moderation and hides the keyboard.
     */
    public void submitComment(String articleId, UserInfo userInfo, String commitString) {
        Subscription subscription = DataManager.getInstance()
            .submitComment(articleId, String.valueOf(userInfo.getUid()), StringUtil.formatPhone(userInfo.getPhoneStr()), commitString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<HttpResp>() {
                @Override
                public void call(HttpResp httpResp) {
                    hideLoading();
                    commentContent.setText("");
                    ToastUtil.showToast("评论内容需要审核通过后才可以显示");
                    SoftInputUtil.hideSoftInput(mActivity);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideLoading();
                    ToastUtil.showToast("评论失败");
                }
            });
        mSubParent.add(subscription);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through web history when possible and closes the activity otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview != null && webview.canGoBack()) {
                WebBackForwardList webBackForwardList = webview.copyBackForwardList();
                if (webBackForwardList != null && webBackForwardList.getSize() != 0){
                    // Looks up the entry before the current one, which is where goBack will land;
                    // canGoBack means the current index is at least 1. With three entries and
                    // index 2, entry 1 gives backUrl.
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                    if (item != null){
                        String backUrl = item.getUrl();
                        webview.goBack();
                        // The comment bar is set from the page being returned to, since
                        // shouldOverrideUrlLoading does not see history moves.
                        showHideComment(backUrl);
                    }
                }else {
                    finish();
                }
            }else {
                finish();
            }
        }
        return false;
    }
    @Override
    public void onBackButtonClick() {
        finish();
    }
    /**
     * Passes load progress to the ProgressWebView bar and turns prompt calls from the page into
     * native commands.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (view instanceof ProgressWebView) {
                ((ProgressWebView) view).onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger.e("webViewJsPro" + url + message + defaultValue);
            // A prompt whose message is PFBNativeApiInterface carries a JSON command in
            // defaultValue under the data key; other prompts go to the default handler.
            if (!StringUtils.isNullOrEmpty(message) && "PFBNativeApiInterface".equals(message)) {
                try {
                    // getJSONObject throws when data is missing or not an object, so that case
                    // reaches the catch and the prompt is cancelled.
                    JSONObject jsonObject = new JSONObject(defaultValue).getJSONObject("data");
                    if (jsonObject != null) {
                        // The prompt is confirmed only when UISkipAction reports it handled the
                        // command.
                        if (UISkipAction.goTo(WebviewActivity.this, jsonObject)) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    } else {
                        result.cancel();
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    result.cancel();
                }
            } else {
                super.onJsPrompt(view, url, message, defaultValue, result);
            }
            return true;
        }
    };
    /**
     * Handles page completion, link navigation, load errors and certificate errors for the
     * WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // After each load, runs androidGetInfo() and getState(true) in the page, takes the
        // document title as the screen title when it is non-empty, and passes device details to
        // the page.
        public void onPageFinished(WebView view, String url) { // 页面加载完毕回调
            webview.loadUrl("javascript:androidGetInfo()");
            strTitle = view.getTitle();
            if (!StringUtils.isNullOrEmpty(strTitle)) {
                setTitle(strTitle);
            }
            webview.loadUrl("javascript:getState(true)");
            super.onPageFinished(view, url);
            Logger.e("webViewPageFinished:" + url);
            // JSONObject.toString gives a JSON object literal, so the page function receives it as
            // an object argument.
            view.loadUrl("javascript:PFBNativeApiInterface.initPFBPlatformInfo(" + createPlatformInfo() + ") ");
            Logger.e("webViewPageFinishedjavascript:PFBNativeApiInterface.initPFBPlatformInfo(" + createPlatformInfo() + ") ");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon); // 页面加载开始回调
        }

        // Newer platform callback; it passes the request URL to the string form so both paths
        // behave the same.
        @RequiresApi(api = 21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urls) {
            Logger.e("webViewOverride" + urls);
            // Non-http schemes are left out so url keeps pointing at a page that can be reloaded
            // or shared.
            if (urls.startsWith("http")){
                url = urls;
            }
            // A non-null result with a nonzero type means the link is handled natively and the
            // WebView does not navigate.
            WebInterceptBean interceptBean = AppRouter.interceptWebUrl(WebviewActivity.this, view, urls);
            //有拦截的直接处理
            if (interceptBean != null && interceptBean.getType() != 0) {
                switch (interceptBean.getType()){
                    // Type 2 takes the share link from the intercept result and opens the share
                    // popup.
                    case 2:
                        shareUrl = interceptBean.getUrl();
                        shareMessage();
                        break;
                    // Type 3 requires login, then passes the Authorization value to the page's
                    // zanAccpt function.
                    case 3:
                        UserManager.getInstance().checkLogin(WebviewActivity.this, new UserManager.CallBack() {
                            @Override
                            public void onLogged() {
                                Token token = LoginAction.getToken();
                                if (token == null) return;
                                String authorization = token.tokenType + " " + token.accessToken;
                                webview.loadUrl("javascript:zanAccpt('" + authorization + "')");
                            }
                        });
                        break;
                    // Type 5 requires login, then opens the chat screen with the intercept
                    // parameter.
                    case 5:
                        UserManager.getInstance().checkLogin(WebviewActivity.this, new UserManager.CallBack() {
                            @Override
                            public void onLogged() {
                                startActivity(ChatActivity.newIntent(
                                    WebviewActivity.this,
                                    interceptBean.getParam(),
                                    1,
                                    "在线客服"));
                            }
                        });
                        break;
                }
                // Returns true for every nonzero type, including types with no case here.
                return true;
            }else {
                // Records the page being left as the share link before the new one loads.
                shareUrl = webview.getUrl();
                showHideComment(urls);
                // Loads the link in this same WebView and sets the comment bar from the new URL
                // first.
                view.loadUrl(urls);
            }
            return super.shouldOverrideUrlLoading(view, urls);
        }

        /**
         * 网页加载失败回调
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Error text for the analytics report, laid out as errorCode, description and
            // failingUrl, one per line.
            StringBuilder sb = new StringBuilder();
            sb.append("errorCode :").append(errorCode).append("\r\n");
            sb.append(" description:").append(description).append("\r\n");
            sb.append(" failingUrl:").append(failingUrl);

            MobclickAgent.reportError(WebviewActivity.this, sb.toString());
            // Retry reloads the last recorded url, not failingUrl, and sends no Authorization
            // header.
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideError();
                    webview.loadUrl(url);
                }
            }, "网页加载失败", "请点击重试");
            toastMessage("网页加载失败!");
        }

        /**
         * 证书校验失败时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load; the page is never shown over a failing
            // connection.
            handler.cancel();
        }
    };

    /**
     * Builds the object passed to initPFBPlatformInfo: fields copied from
     * DeviceUtils.getDeviceInfo plus supportCommandList, which holds the name of each
     * UISkipAction.SkipCMD constant. A JSONException is printed, and the fields put so far are
     * still returned.
     */
    private JSONObject createPlatformInfo() {
        Map<String, Object> platformInfo = DeviceUtils.getDeviceInfo(this);
        JSONObject mapData = new JSONObject();
        try {
            mapData.put("apiVersion", platformInfo.get("apiVersion"));
            mapData.put("os", platformInfo.get("os"));
            mapData.put("osPlatform", platformInfo.get("osPlatform"));
            mapData.put("manufacturer", platformInfo.get("manufacturer"));
            mapData.put("osVersion", platformInfo.get("osVersion"));
            mapData.put("screenWidth", platformInfo.get("screenWidth"));
            mapData.put("screenHeight", platformInfo.get("screenHeight"));
            mapData.put("screenScale", platformInfo.get("screenScale"));
            mapData.put("deviceModel", platformInfo.get("deviceModel"));
            JSONArray jsData = new JSONArray();
            UISkipAction.SkipCMD[] cmdValues = UISkipAction.SkipCMD.values();
            for (UISkipAction.SkipCMD skipCMD: cmdValues){
                jsData.put(skipCMD.toString());
            }
            mapData.put("supportCommandList", jsData);
            mapData.put("appId", platformInfo.get("appId"));
            mapData.put("channel", platformInfo.get("channel"));
            mapData.put("appVersion", platformInfo.get("appVersion"));
            mapData.put("deviceID", platformInfo.get("deviceID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mapData;
    }

    /**
     * Methods the page calls through jsObj. The WebView runs these on its own background thread,
     * not the UI thread.
     */
    public class JSInterface {

        private WebView webView;

        public JSInterface(WebView w) {
            webView = w;
        }
        /**
         * loadUrl must run on the UI thread, so the call goes back to the WebView through post and
         * then calls the page's setUserAgent with the given value.
         */
        @JavascriptInterface
        public void setUserAgent(final String userAgent){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(JS_TAG + "setUserAgent('" +  userAgent + "')");
                }
            });
        }
        /**
         * Stores the share title, description, icon URL and mid, then posts the icon URL so the
         * subscriber in onCreate can load it into iv_share on the main thread.
         */
        @JavascriptInterface
        public void getInfo(String title, String desc, String cdn_url, String mid) {
            msg_title = title;
            msg_desc = desc;
            msg_cdn_url = cdn_url;
            msg_mid = mid;
            Logger.i("share-------------------" + msg_cdn_url);
            RxBus.getDefault().post(new ShareIconEvent(msg_cdn_url));
        }
    }

    /**
     * Click handler for the share popup. Both share targets check app support, build a thumbnail
     * and share, and differ only in the final boolean passed to shareFriends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_one:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(mActivity).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }

                // The thumbnail comes from the icon in iv_share, set by setShareIcon; when the
                // view has no drawable, the bundled share logo is used.
                Drawable drawable = iv_share.getDrawable();
                Bitmap bmp = drawable != null
                    ? Bitmap.createBitmap(ImageUtil.drawableToBitmap(drawable))
                    : ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_logo_share)) ;
                byte[] thumd = StringUtil.bmpToByteArray(bmp, true);
                // Title and description fall back to the page title, and the link falls back to
                // url when shareUrl is empty.
                ShareManager.getInstance(mActivity).shareFriends(TextUtils.isEmpty(msg_title) ? strTitle : msg_title,
                    TextUtils.isEmpty(msg_desc) ? strTitle : msg_desc, TextUtils.isEmpty(shareUrl) ? url : shareUrl, thumd,
                    true);

                ymeng();
                break;
            case R.id.layout_two:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(mActivity).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }

                Drawable drawable1 = iv_share.getDrawable();
                Bitmap bmp1 = drawable1 != null
                    ? Bitmap.createBitmap(ImageUtil.drawableToBitmap(drawable1))
                    : ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_logo_share)) ;
                byte[] thumd1 = StringUtil.bmpToByteArray(bmp1, true);
                ShareManager.getInstance(mActivity).shareFriends(TextUtils.isEmpty(msg_title) ? strTitle : msg_title,
                    TextUtils.isEmpty(msg_desc) ? strTitle : msg_desc, TextUtils.isEmpty(shareUrl) ? url : shareUrl, thumd1,
                    false);

                ymeng();
                break;
            // Cancel and any other view using this listener, such as the popup content view
            // itself, only dismiss the popup.
            case R.id.tv_cancel:
                mPopupWindow.dismiss();
                break;
            default:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * 友盟
     */
    private void ymeng() {
        // Event data: stored phone, current url, a millisecond timestamp and, when set, mid.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("url", url);
        map.put("date", TimeUtil.getYMDHMWithMillisecond(new Date().getTime()));
        if (!TextUtils.isEmpty(msg_mid)) {
            map.put("mid", msg_mid);
        }
        // The event id is the launch type, so pages opened without a type report nothing.
        if (!TextUtils.isEmpty(type)) {
            MobclickAgent.onEvent(mActivity, type, map);
        }
    }

    /**
     * 分享该活动页面
     */
    private void shareMessage() {
        // Showing a popup on a finishing activity is skipped, since an intercepted link can arrive
        // while the activity is closing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String string = "";
        MyPopTools popTools = new MyPopTools(string);
        // A new popup is inflated each time, and this activity is the click listener for its
        // cancel button, both share targets and its background.
        mPopupWindow = popTools.getPopWindow(R.layout.share_popwindow, mActivity, -1);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        View inflate = mPopupWindow.getContentView();
        RelativeLayout layoutOne = (RelativeLayout) inflate.findViewById(R.id.layout_one);
        RelativeLayout layoutTwo = (RelativeLayout) inflate.findViewById(R.id.layout_two);
        TextView cancelTv = (TextView) inflate.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        inflate.setOnClickListener(this);
        // Anchored at the top of the screen through tvTitle.
        mPopupWindow.showAtLocation(tvTitle, Gravity.TOP, 0, 0);
    }

    /**
     * Stores the article id of the given URL and shows the comment bar only when that id is
     * non-empty.
     */
    private void showHideComment(String url) {
        articleId = getArticleId(url);
        if (TextUtils.isEmpty(articleId)) {
            layoutComment.setVisibility(View.GONE);
        } else {
            layoutComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The WebView is detached from its parent before destroy, then loading and JavaScript
            // are stopped and views cleared; any throw from destroy is ignored.
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearView();
            webview.removeAllViews();
            try {
                webview.destroy();
                webview = null;
            } catch (Throwable ex) {
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the page's clearToken() on every resume, including the first one right after
        // onCreate.
        webview.loadUrl(JS_TAG + "clearToken()");
        // Undoes pauseTimers from onPause; the timers are shared by all WebViews in the process,
        // so the two calls must stay paired.
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
        webview.pauseTimers();
    }

    /**
     * Loads the icon at 50 by 50 into iv_share, with a 0.3 size thumbnail first and the share logo
     * as placeholder; the share buttons later read this drawable as the thumbnail.
     */
    public void setShareIcon(String cdnUrl){
        GlideApp.with(this)
            .load(cdnUrl)
            .placeholder(R.mipmap.ic_logo_share)
            .override(50, 50)
            .thumbnail(0.3f)
            .into(iv_share);
    }
}
