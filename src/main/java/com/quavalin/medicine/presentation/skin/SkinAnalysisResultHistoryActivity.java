/*
 * Shows a saved skin-analysis report in a web view and lets the user share it. onCreate reads the
 * record passed in by newIntent and takes the detail page, share text and share link from it. It
 * then sets up the WebView and loads the page with login and client headers. The WebViewClient
 * moves the load-error view between loading, content and error and sets the toolbar title after
 * each load, while scrolling fades the white toolbar in. The share menu opens a bottom sheet whose
 * three buttons reach onClick, which shares or copies the link and then reports the share with the
 * record's test id.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qiniu.android.utils.StringUtils;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.base.BaseRxSuperActivity;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.WebInterceptBean;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.NewWebView;
import com.quavalin.medicine.utils.ChannelUtil;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinAnalysisResultHistoryActivity extends BaseRxSuperActivity implements View.OnClickListener {

    private static final String K_BEAN = "bean";
    private static final String K_URL = "url";
    private String describe = "";
    private String shareUrl = "";

    private SkinAnalysisHistory bean;

    /**
     * Puts the history record in as a parcelable extra under K_BEAN, the key onCreate reads it
     * back with; starting this screen without that extra leaves bean and url null and the share
     * text and link empty.
     */
    public static Intent newIntent(Context ctx, SkinAnalysisHistory bean) {
        Intent intent = new Intent(ctx, SkinAnalysisResultHistoryActivity.class);
        intent.putExtra(K_BEAN, bean);
        return intent;
    }

    ToolbarHelper.ToolbarHolder toolbarHolder;

    /**
     * Set after every finished page load and passed to both WeChat shares.
     */
    String strTitle;

    private String url;
    private Toolbar toolbar;
    private View toolbarDivider;
    private View stateBar;
    private NewWebView webView;
    private View titleView;
    private LoadErrorView loadErrorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_analysis_result_history);
        // The arrow is mutated before tinting so the dark tint stays on this copy and does not
        // change other users of the same drawable resource.
        Drawable navigationIcon = AppCompatResources.getDrawable(this, R.drawable.ic_vector_back_arrow);
        if (navigationIcon != null) {
            navigationIcon = navigationIcon.mutate();
            navigationIcon.setColorFilter(Color.parseColor("#212121"), PorterDuff.Mode.SRC_ATOP);
        }

        toolbarHolder = new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("肤质报告")
                .navigationIcon(navigationIcon)
                .canBack(true)
                .build();

        bean = getIntent().getParcelableExtra(K_BEAN);
        if (bean != null) {
            url = bean.getDetailUrl();
            describe = bean.getShareContent();
            shareUrl = bean.getShareUrl();
        }

        toolbar = toolbarHolder.toolbar;
        titleView = toolbarHolder.titleView;
        stateBar = findViewById(R.id.state_bar);
        webView = (NewWebView) findViewById(R.id.web_view);
        toolbarDivider = findViewById(R.id.toolbar_divider);
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        // setGradient reads toolbar, titleView, stateBar and toolbarDivider, so this call has to
        // come after the lookups above or it would hit null fields.
        setGradient(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JSInterface.setUserAgent hands this same string back to the page's own setUserAgent
        // function.
        settings.setUserAgentString("pifubao_android");
        // Page scripts reach the bridge under the name jsObj.
        webView.addJavascriptInterface(new JSInterface(webView), "jsObj");
        initLoadErrorDisplay(webView);
        webView.setWebChromeClient(new WebChromeClient());

        // The map is built once and the retry listener captures it, so a retry sends the same
        // token and client data that were read here.
        final Map<String, String> header = new HashMap<>();
        Token token = LoginAction.getToken();
        if (token != null) {
            // Authorization and Token carry the same "tokenType accessToken" value, and with no
            // login token neither header is sent.
            String value = token.tokenType + " " + token.accessToken;
            header.put("Authorization", value);
            header.put("Token", value);
        }
        try {
            // Common holds a JSON object with app id 1, a fixed version string, the channel and
            // the device id; if building it throws, the page still loads, just without this
            // header.
            JSONObject common = new JSONObject();
            common.put("appId", 1);
            common.put("appVersion", "4.2.0");
            common.put("channel", ChannelUtil.getChannel());
            common.put("deviceId", DeviceAction.getDeviceId());
            header.put("Common", common.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadUrl(url, header);
        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                webView.loadUrl(url, header);
            }
        });
    }

    private void initLoadErrorDisplay(NewWebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Unless the error view is in state 2, a finished load shows the page and clears
                // the overlay background; the title below is updated in every case.
                if (loadErrorView.getState() != 2) {
                    loadErrorView.showContent();
                    loadErrorView.setBackgroundColor(Color.TRANSPARENT);
                }
                // The record's share title wins over the page's own title, and an empty result
                // leaves the toolbar title as it was.
                if (bean != null) {
                    strTitle = bean.getShareTitle();
                } else {
                    strTitle = view.getTitle();
                }
                //根据网页生成标题
                if (!StringUtils.isNullOrEmpty(strTitle)) {
                    toolbarHolder.titleView.setText(strTitle);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every load start shows the loading state, and the background is cleared only
                // when the view is not in state 2.
                if (loadErrorView.getState() != 2) {
                    loadErrorView.setBackgroundColor(Color.TRANSPARENT);
                }
                loadErrorView.showLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed image or script leaves the page shown; only the page itself fails it.
                if (!request.isForMainFrame()) {
                    return;
                }
                // A white background covers the page behind the error display, and the retry
                // listener from onCreate reloads it.
                loadErrorView.setBackgroundColor(Color.WHITE);
                loadErrorView.showError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Logs the activity's own starting url field, not the link being followed.
                Logger.e("webViewOverride" + SkinAnalysisResultHistoryActivity.this.url);
                WebInterceptBean interceptBean = AppRouter.interceptWebUrl(SkinAnalysisResultHistoryActivity.this, view, url);
                // Returning true keeps the WebView from ever navigating by itself: links the
                // router returns null or type 0 for open in a separate web screen, and other types
                // are left to the router.
                if (interceptBean == null || interceptBean.getType() == 0) {
                    AppRouter.showWebviewActivity(view.getContext(), null, url, true);
                }
                return true;
            }
        });
    }

    /**
     * The status bar, toolbar background, divider and title all start at zero alpha, and the
     * scroll listener raises them together as the page scrolls down.
     */
    private void setGradient(NewWebView webView) {
        stateBar.setBackgroundColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.WHITE);
        stateBar.setAlpha(0);
        toolbar.getBackground().setAlpha(0);
        toolbarDivider.getBackground().setAlpha(0);
        // the bars and title start fully transparent
        titleView.setAlpha(0);
        webView.setOnScrollListener(new NewWebView.OnScrollChangeListener() {
            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                toolbar.getBackground().setAlpha(0);
                toolbarDivider.getBackground().setAlpha(0);
                titleView.setAlpha(0f);
                stateBar.setAlpha(0);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Worked example: if 160 dp comes to 480 px, a scroll of t = 240 gives alpha 0.5,
                // so the backgrounds get (int) 127.5 = 127 out of 255 and the title and status bar
                // get 0.5; past 480 everything is opaque.
                int flippingDistance = DensityUtil.dp2px(SkinAnalysisResultHistoryActivity.this, 160);

                // tweak the value of t
                if (t <= flippingDistance) {
                    // Scrolls under 8 dp count as 0, so a slight drag keeps the bar fully
                    // transparent.
                    if (t < DensityUtil.dp2px(SkinAnalysisResultHistoryActivity.this, 8))
                        t = 0;
                    float alpha = 1.0f * t / flippingDistance;
                    float alphaMax = 255 * alpha;
                    // Drawable alpha runs from 0 to 255 while View alpha runs from 0 to 1, which
                    // is why the same ratio is applied in two scales.
                    toolbar.getBackground().setAlpha((int) alphaMax);
                    toolbarDivider.getBackground().setAlpha((int) alphaMax);
                    titleView.setAlpha(alpha);
                    stateBar.setAlpha(alpha);
                } else {
                    toolbar.getBackground().setAlpha(255);
                    toolbarDivider.getBackground().setAlpha(255);
                    titleView.setAlpha(1f);
                    stateBar.setAlpha(1f);
                }
            }

            // Reaching the page end changes nothing.
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the first menu item is tinted, the same dark colour as the back arrow, and it is
        // mutated first so the tint stays on this copy.
        getMenuInflater().inflate(R.menu.share, menu);
        Drawable icon = menu.getItem(0).getIcon().mutate();
        icon.setColorFilter(Color.parseColor("#212121"), PorterDuff.Mode.SRC_ATOP);
        menu.getItem(0).setIcon(icon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            //分享
            StatisticsAction.statistics(16);
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_action_wechat_friends:
                // WeChat sharing needs the client installed and supported; otherwise a toast is
                // shown and the sheet stays open without a share count.
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // Sends the title, description and link with the red-envelope drawable, converted
                // to a bitmap and then to a byte array, and then counts the share and closes the
                // sheet.
                ShareManager.getInstance(this).shareFriends(strTitle, describe, shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources()
                                .getDrawable(R.drawable.ic_red_envelope)), true), false);
                countShare(bean.getSkinTestId());
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.ll_action_wechat_circle_friends:
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // Same as the friends share except that the description and title swap places and
                // the last argument is true.
                ShareManager.getInstance(this).shareFriends(describe, strTitle, shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources()
                                .getDrawable(R.drawable.ic_red_envelope)), true), true);
                countShare(bean.getSkinTestId());
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            // Copies shareUrl to the clipboard as plain text, then closes the sheet and counts the
            // share like the other two buttons.
            case R.id.ll_action_copy_link:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", shareUrl);
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast("复制成功");
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                countShare(bean.getSkinTestId());
                break;
        }
    }

    /**
     * Posts the id under skinTestId to the share counter on the io schedulers; the response is
     * only logged and the screen is not changed.
     */
    private void countShare(long id){
        Map<String,Object> map = new HashMap<>();
        map.put("skinTestId",id);
        RequestClient.getServerAPI().countTestResultDetailShare(map)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<HttpResp>() {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        Logger.e(httpResp);
                    }
                });
    }

    private AppCompatDialog bottomSheetDialog;

    /**
     * Each call inflates the sheet layout, wires the three share buttons to onClick and the cancel
     * button to dismiss, then shows the dialog. The dialog is built with that view and a
     * transparent sheet container only on the first call and is reused afterwards.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet_invite_friends, null);
        bindOnClickLister(view, this,
                R.id.ll_action_wechat_friends,
                R.id.ll_action_wechat_circle_friends,
                R.id.ll_action_copy_link);
        view.findViewById(R.id.tv_action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {}
            });
            //fix bottomFrameLayout background
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        bottomSheetDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the page history only when the WebView can go back and
        // the entry before the current one exists; every other case gets the normal key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (mWebBackForwardList == null
                    || mWebBackForwardList.getSize() == 0
                    || mWebBackForwardList.getItemAtIndex(
                    mWebBackForwardList.getCurrentIndex() - 1) == null)
                return super.onKeyDown(keyCode, event);

            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The same rule as onKeyDown: go back inside the page when a previous entry exists,
        // otherwise let the activity handle back as usual.
        if (webView != null && webView.canGoBack()) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (mWebBackForwardList != null
                    && mWebBackForwardList.getSize() != 0) {
                if (mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1) != null) {
                    webView.goBack();
                    return;
                }
            } else {
                super.onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * The object scripts call through jsObj; it keeps the web view so it can run script back in
     * the page.
     */
    private static final class JSInterface {

        private WebView webView;

        public JSInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void setUserAgent() {
            // Methods on a JavaScript interface are called off the UI thread, so the call back
            // into the page is posted to the WebView's own thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:setUserAgent('pifubao_android')");
                }
            });
        }
    }

}
