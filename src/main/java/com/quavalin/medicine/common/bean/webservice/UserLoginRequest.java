/*
 * Mutable holder of login inputs: account, passWord and registration_id as Strings, and type and
 * userType as ints, each with a plain getter and setter.
 */
package com.quavalin.medicine.common.bean.webservice;

public class UserLoginRequest {
    private String account;
    private String passWord;
    private String registration_id;
    private int type;
    /**
     * userType is an int here, while MessageListRequest, MobileValidationRequest and
     * ModifyPwdRequest hold it as a String; both int fields default to 0 when unset.
     */
    private int userType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
