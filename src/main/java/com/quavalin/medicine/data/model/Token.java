/*
 * Holds the values returned for a signed-in session: access and refresh strings, their type and
 * lifetime, the huanxinid and huanxinpwd pair, an alias and three youzan values. Seven fields are
 * public and read directly, while the three youzan fields are private and go through getters and
 * setters.
 */
package com.quavalin.medicine.data.model;

public class Token {

    /**
     * Stays 0 until assigned; nothing in this class gives a unit for it.
     */
    public int expiresIn;
    public String accessToken;
    public String tokenType;
    public String refreshToken;
    public String huanxinpwd;
    public String huanxinid;
    public String alias;
    private String youzanAccessToken;
    private String youzanCookieValue;
    private String youzanCookieKey;

    public String getYouzanAccessToken() {
        return youzanAccessToken;
    }

    public void setYouzanAccessToken(String youzanAccessToken) {
        this.youzanAccessToken = youzanAccessToken;
    }

    public String getYouzanCookieValue() {
        return youzanCookieValue;
    }

    public void setYouzanCookieValue(String youzanCookieValue) {
        this.youzanCookieValue = youzanCookieValue;
    }

    public String getYouzanCookieKey() {
        return youzanCookieKey;
    }

    public void setYouzanCookieKey(String youzanCookieKey) {
        this.youzanCookieKey = youzanCookieKey;
    }

    @Override
    public String toString() {
        // Every field is concatenated in, including the private youzan ones. Null fields print as
        // the text null, and strings are wrapped in single quotes, e.g. accessToken:'abc'.
        return "Token{" +
                "expiresIn:" + expiresIn +
                ", accessToken:'" + accessToken + '\'' +
                ", tokenType:'" + tokenType + '\'' +
                ", refreshToken:'" + refreshToken + '\'' +
                ", huanxinpwd:'" + huanxinpwd + '\'' +
                ", huanxinid:'" + huanxinid + '\'' +
                ", alias:'" + alias + '\'' +
                ", youzanAccessToken:'" + youzanAccessToken + '\'' +
                ", youzanCookieValue:'" + youzanCookieValue + '\'' +
                ", youzanCookieKey:'" + youzanCookieKey + '\'' +
                '}';
    }
}
