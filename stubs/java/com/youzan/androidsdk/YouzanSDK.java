// Stand-in for the Youzan shop SDK (shop service, can't be had here): keeps the app-wide shop sign-in;
// logging out drops it and the web pages' cookies. It signs nobody in by itself.
package com.youzan.androidsdk;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;

public class YouzanSDK {
    private static YouzanToken sToken;

    public static void sync(Context context, YouzanToken token) {
        sToken = token;
    }

    public static YouzanToken getToken() {
        return sToken;
    }

    public static void userLogout(Context context) {
        sToken = null;
        CookieManager.getInstance().removeAllCookie();
    }
}
