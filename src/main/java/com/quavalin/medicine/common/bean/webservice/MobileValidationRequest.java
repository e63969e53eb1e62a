/*
 * Mutable holder of three String fields, mobile, type and userType, with plain getters and
 * setters. Unlike MobileRegisterRequest, type here is a String, so an unset value is null rather
 * than 0.
 */
package com.quavalin.medicine.common.bean.webservice;

public class MobileValidationRequest {
    private String mobile;
    private String type;
    private String userType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
