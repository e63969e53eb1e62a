// Stand-in for the QQ open SDK (QQ sign-in and share, can't be had here): the app id with the
// access token and open id that a sign-in result sets.
package com.tencent.tauth;

public class QQToken {
    String appId;
    String accessToken;
    String expiresIn;
    String openId;

    QQToken(String appId) {
        this.appId = appId;
    }
}
