// Stand-in for the QQ open SDK (QQ sign-in and share, can't be had here). There is no QQ client on
// this machine: a sign-in is never started or completed by itself and no user is made up; a share
// reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** Code reported when no QQ client can take the request. */
    public static final int ERROR_NO_CLIENT = -6;

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The QQ client would answer through onActivityResult; there is none, so nothing comes back. */
    public int login(Activity activity, String scope, IUiListener listener) {
        return ERROR_NO_CLIENT;
    }

    /** No sign-in request was started, so there is no result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.accessToken = accessToken;
        mToken.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        mToken.openId = openId;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_CLIENT, "QQ client not available", null));
        }
    }
}
