/*
 * Mutable holder for a mobile number, a code, a password and an int type, each with a plain getter
 * and setter.
 */
package com.quavalin.medicine.common.bean.webservice;

public class MobileRegisterRequest {
    private String code;
    private String mobile;
    private String password;
    /**
     * type defaults to 0 if unset, and the password String is stored exactly as given.
     */
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
