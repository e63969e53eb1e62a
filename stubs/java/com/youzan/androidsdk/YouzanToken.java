// Stand-in for the Youzan shop SDK (shop service, can't be had here): the shop sign-in the app hands on
// (the shop's access token and its session cookie).
package com.youzan.androidsdk;

public class YouzanToken {
    private String mAccessToken;
    private String mCookieKey;
    private String mCookieValue;

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        mCookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        mCookieValue = cookieValue;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getCookieKey() {
        return mCookieKey;
    }

    public String getCookieValue() {
        return mCookieValue;
    }
}
