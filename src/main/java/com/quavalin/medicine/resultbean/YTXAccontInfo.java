/*
 * Bundles six credential strings in private fields behind plain getters and setters: an
 * application id and token, a VoIP account and password, and a sub-account with its token.
 * ThirdBindPhoneResponse exposes an instance as its subAccount. Every setter uses this. because
 * each parameter shares its field's name, and stores the value as given, null included.
 */
package com.quavalin.medicine.resultbean;

public class YTXAccontInfo {
    private String app_id;
    private String app_token;
    private String voip_account;
    private String voip_password;
    private String sub_token;
    private String sub_account;

    @Override
    public String toString() {
        // Lists all six fields in declaration order; any field never set prints as null.
        return "YTXAccontInfo [app_id=" + app_id + ", app_token=" + app_token
                + ", voip_account=" + voip_account + ", voip_password="
                + voip_password + ", sub_token=" + sub_token
                + ", sub_account=" + sub_account + "]";
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    public String getVoip_account() {
        return voip_account;
    }

    public void setVoip_account(String voip_account) {
        this.voip_account = voip_account;
    }

    public String getVoip_password() {
        return voip_password;
    }

    public void setVoip_password(String voip_password) {
        this.voip_password = voip_password;
    }

    public String getSub_token() {
        return sub_token;
    }

    public void setSub_token(String sub_token) {
        this.sub_token = sub_token;
    }

    public String getSub_account() {
        return sub_account;
    }

    public void setSub_account(String sub_account) {
        this.sub_account = sub_account;
    }


}
