/*
 * Hosts one web page in a com.tencent.smtt WebView, opened through newIntent with a URL and a
 * title, and sends the login token as an Authorization header on the first load when a token
 * exists. The webViewClient passes every navigation through AppRouter.interceptWebUrlX5. Ordinary
 * links load in place, while intercepted types open a share popup, call back into the page with
 * the token after a login check, or start a chat screen. The popup built by shareMessage reports
 * taps to onClick, which shares shareUrl, or the current url when shareUrl is empty. The back key
 * walks the page history before it finishes the activity.
 */
package com.quavalin.medicine.presentation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.utils.StringUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.WebInterceptBean;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.chat.ChatActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class TbsWebviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Prefix that makes loadUrl run the rest of the string as script in the current page, as in
     * getState(true) and zanAccpt(...).
     */
    private static final String JS_TAG = "javascript:";
    /**
     * Starts from the title extra, is replaced by the page title after each load that has one, and
     * is the title used when sharing.
     */
    String strTitle;
    /**
     * Starts from the intent extra and is overwritten on each navigation in
     * shouldOverrideUrlLoading, so sharing falls back to the most recent address.
     */
    String url;
    ToolbarHelper.ToolbarHolder toolbarHolder;
    private TbsWebviewActivity mActivity;
    /**
     * Created anew on each shareMessage call; onClick dismisses it, so onClick must only run after
     * a popup has been shown.
     */
    private PopupWindow mPopupWindow;
    WebView webView;
    /**
     * Share link from an intercepted type-2 link; stays null until one arrives.
     */
    String shareUrl;

    /**
     * Script is enabled and the jsObj bridge is added before the first loadUrl, so the page can
     * reach the bridge from its first script. With a token, the first request carries a header
     * made of tokenType, a space and accessToken, e.g. "Bearer abc"; without one the URL loads
     * bare. Later loads in this class pass no header.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_webview);
        mActivity = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView = (WebView) findViewById(R.id.taswebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Replaces the whole default user-agent string, so pages see only this fixed value.
        webView.getSettings().setUserAgentString("pifubao_android");
        webView.setWebViewClient(this.webViewClient);
        webView.addJavascriptInterface(new JSInterface(webView), "jsObj");
        this.url = getIntent().getStringExtra("url");
        strTitle = getIntent().getStringExtra("title");
        this.toolbarHolder = new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("").canBack(true).build();
        toolbarHolder.titleView.setText(strTitle);
        Token token = LoginAction.getToken();
        if (token != null) {
            Map<String, String> xTokenMap = new HashMap<>();
            xTokenMap.put("Authorization", token.tokenType + " " + token.accessToken);
            this.webView.loadUrl(url, xTokenMap);
            Logger.e(url);
        } else {
            this.webView.loadUrl(url);
            Logger.e("webViewUrl+" + url);
        }
    }

    /**
     * The extra keys url and title must match the ones onCreate reads.
     */
    public static Intent newIntent(Context context, String strTitle, String url) {
        Intent intent = new Intent(context, TbsWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", strTitle);
        return intent;
    }

    /**
     * Exposed to page script as jsObj. setUserAgent posts its work to the view's thread before
     * calling loadUrl, because bridge calls do not arrive on that thread.
     */
    final private static class JSInterface {
        private WebView webView;

        public JSInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void setUserAgent(final String agent) {
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's own setUserAgent function with the same value, as script
                    // text.
                    webView.loadUrl("javascript:setUserAgent('"+ agent + "')");
                }
            });
        }
    }

    /**
     * 显示popWindow
     */
    private void shareMessage() {
        // Skips the popup once the activity is finishing, since a window cannot be attached to an
        // activity that is going away.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String titleStrings = "";
        // MyPopTools builds the window from share_popwindow at full width; the empty title is
        // passed on as given.
        mPopupWindow = new MyPopTools(titleStrings).getPopWindow(R.layout.share_popwindow, mActivity, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        View view = mPopupWindow.getContentView();
        RelativeLayout btnCamera = (RelativeLayout) view
                .findViewById(R.id.layout_one);
        RelativeLayout btnLocal = (RelativeLayout) view
                .findViewById(R.id.layout_two);
        TextView cancelTxt = (TextView) view.findViewById(R.id.tv_cancel);
        // All four views, including the popup's background content view, report to onClick; the
        // content view falls to the default case and only dismisses.
        cancelTxt.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnLocal.setOnClickListener(this);
        view.setOnClickListener(this);
        // The WebView serves only as the anchor for a window token; gravity TOP with offsets 0, 0
        // puts the popup at the top of the screen.
        mPopupWindow.showAtLocation(webView, Gravity.TOP, 0, 0);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }

        // Keeps the previous title when the page has none, then calls the page's getState(true)
        // after every finished load.
        public void onPageFinished(WebView webView, String url) {
            strTitle = webView.getTitle();
            if (!StringUtils.isNullOrEmpty(strTitle)) {
                toolbarHolder.titleView.setText(strTitle);
            }
            TbsWebviewActivity.this.webView.loadUrl(JS_TAG + "getState(true)");
            super.onPageFinished(webView, url);
            Logger.e("webViewPageFinished:" + url);
        }

        // Records each URL as the current url, then asks AppRouter what kind of link it is. Null
        // or type 0 means an ordinary link, loaded in the same view. Types 2, 3 and 5 are handled
        // here and return true so the view does not load the link. Any other type also returns
        // true, with no action.
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Logger.e("webViewOverride" + url);
            TbsWebviewActivity.this.url = url;
            final WebInterceptBean interceptBean = AppRouter.interceptWebUrlX5(TbsWebviewActivity.this, view, url);
            if (interceptBean == null || interceptBean.getType() == 0) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            switch (interceptBean.getType()) {
                case 2:
                    // Keeps the share link so both share buttons in onClick use it instead of url.
                    shareUrl = interceptBean.getUrl();
                    shareMessage();
                    break;
                case 3:
                    // Once checkLogin reports a login through onLogged, the page receives the same
                    // "tokenType accessToken" string through zanAccpt.
                    UserManager.getInstance().checkLogin(TbsWebviewActivity.this, new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            Token xToken = LoginAction.getToken();
                            if (xToken != null) {
                                String token = xToken.tokenType + " " + xToken.accessToken;
                                webView.loadUrl(JS_TAG + "zanAccpt('" + token + "')");
                            }
                        }
                    });
                    break;
                case 5:
                    UserManager.getInstance().checkLogin(TbsWebviewActivity.this, new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            // interceptBean is final so this later callback can read its param.
                            startActivity(ChatActivity.newIntent(TbsWebviewActivity.this, interceptBean.getParam(), 1, "在线客服"));
                        }
                    });
                    break;
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    /**
     * Handles taps in the share popup. Both share rows first dismiss it, then stop with a toast
     * when the sharing client app is missing. Otherwise they share strTitle with an empty
     * description, shareUrl or else url, and an icon as bytes. layout_one uses the share logo and
     * passes true as the last shareFriends argument; layout_two uses the app icon and passes
     * false.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_one:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(mActivity).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                Bitmap bmp = ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_logo_share));
                byte[] imgbyte = StringUtil.bmpToByteArray(bmp, true);
                ShareManager.getInstance(mActivity).shareFriends(strTitle, "", TextUtils.isEmpty(shareUrl) ? url : shareUrl, imgbyte, true);
                break;
            case R.id.layout_two:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(mActivity).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                Bitmap bmp2 = ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.app_icon));
                byte[] imgbyte2 = StringUtil.bmpToByteArray(bmp2, true);
                ShareManager.getInstance(mActivity).shareFriends(strTitle, "", TextUtils.isEmpty(shareUrl) ? url : shareUrl, imgbyte2, false);
                break;
            case R.id.tv_cancel:
                mPopupWindow.dismiss();
                break;
            default:
                mPopupWindow.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                WebBackForwardList we = webView.copyBackForwardList();
                if (we != null && we.getSize() != 0) {
                    // Reads the entry before the current one; canGoBack above means the current
                    // index is at least 1, so this index is not negative.
                    WebHistoryItem item = we.getItemAtIndex(we.getCurrentIndex() - 1);
                    if (item != null) {
                        item.getUrl();
                        webView.goBack();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return false;
    }

}
