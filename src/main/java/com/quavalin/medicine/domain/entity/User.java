/*
 * Mutable holder of one signed-in user's mobile number, tokens and chat account, plus a push alias
 * and three further token and cookie strings.
 */
package com.quavalin.medicine.domain.entity;

/**
 * 登录用户: 手机号, 登录令牌和聊天账号, 以 JSON 存在 UserManager 里.
 */
public class User {
    /**
     * The access and refresh tokens are plain strings kept as given; no method here checks or
     * renews them.
     */
    private String accessToken;
    private String chatId;
    private String chatPassword;
    /**
     * Stored as given; nothing here converts it or tracks when it was issued.
     */
    private int expiresIn;
    private String mobile;
    private String pushAlias;
    private String refreshToken;
    private String tokenType;
    private String youzanAccessToken;
    private String youzanCookieKey;
    private String youzanCookieValue;

    /**
     * Sets seven of the eleven fields; pushAlias and the last three fields in declaration order
     * stay null until their setters run.
     */
    public User(String mobile, String chatId, String chatPassword, String accessToken, String tokenType,
                int expiresIn, String refreshToken) {
        this.mobile = mobile;
        this.chatId = chatId;
        this.chatPassword = chatPassword;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPushAlias() {
        return pushAlias;
    }

    public void setPushAlias(String pushAlias) {
        this.pushAlias = pushAlias;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getYouzanAccessToken() {
        return youzanAccessToken;
    }

    public void setYouzanAccessToken(String youzanAccessToken) {
        this.youzanAccessToken = youzanAccessToken;
    }

    public String getYouzanCookieKey() {
        return youzanCookieKey;
    }

    public void setYouzanCookieKey(String youzanCookieKey) {
        this.youzanCookieKey = youzanCookieKey;
    }

    public String getYouzanCookieValue() {
        return youzanCookieValue;
    }

    public void setYouzanCookieValue(String youzanCookieValue) {
        this.youzanCookieValue = youzanCookieValue;
    }
}
