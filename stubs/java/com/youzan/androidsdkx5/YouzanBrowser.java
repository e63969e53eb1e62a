// Stand-in for the Youzan shop SDK (shop service, can't be had here): a Tencent X5 WebView that
// shows the shop page, puts the shop sign-in cookie on the pages it loads, and hands events to
// their subscribers. Only sharePage() raises one here (the page's title and address); the shop's
// own scripts that raise the others are not part of this stand-in.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<Event> mEvents = new ArrayList<>();
    private YouzanToken mToken;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(Event event) {
        mEvents.add(event);
    }

    /** Signs the shop pages in: the token's cookie goes on the current page and every later one. */
    public void sync(YouzanToken token) {
        mToken = token;
        putCookie(getUrl(), false);
    }

    /** Signs the shop pages out: the cookie is expired and no longer put on pages. */
    public void syncNot() {
        putCookie(getUrl(), true);
        mToken = null;
    }

    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel(getTitle(), getTitle(), getUrl(), null);
        for (Event event : mEvents) {
            if (event instanceof AbsShareEvent) {
                ((AbsShareEvent) event).call(getContext(), model);
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        putCookie(url, false);
        super.loadUrl(url);
    }

    private void putCookie(String url, boolean expire) {
        YouzanToken token = mToken != null ? mToken : YouzanSDK.getToken();
        if (token == null || token.getCookieKey() == null || url == null) return;
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) return;
        String value = expire ? "=; Max-Age=0" : "=" + token.getCookieValue();
        CookieManager.getInstance().setCookie(url, token.getCookieKey() + value);
    }
}
