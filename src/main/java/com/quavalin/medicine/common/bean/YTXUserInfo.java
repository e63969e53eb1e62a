/*
 * Groups an app id and app token with a voip id and voip password, all strings with getters and
 * setters. The values sit in plain fields, and nothing here masks or checks them.
 */
package com.quavalin.medicine.common.bean;

public class YTXUserInfo {
    private String appId;
    private String appToken;
    private String voipId;
    private String voipPwd;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getVoipId() {
        return voipId;
    }

    public void setVoipId(String voipId) {
        this.voipId = voipId;
    }

    public String getVoipPwd() {
        return voipPwd;
    }

    public void setVoipPwd(String voipPwd) {
        this.voipPwd = voipPwd;
    }
}
