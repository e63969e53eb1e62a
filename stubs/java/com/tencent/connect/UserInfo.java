// Stand-in for the QQ open SDK (QQ sign-in and share, can't be had here): reading the signed-in
// user's profile. The QQ server can't be reached, so it reports an error and makes up no user.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ server not available", null));
        }
    }
}
