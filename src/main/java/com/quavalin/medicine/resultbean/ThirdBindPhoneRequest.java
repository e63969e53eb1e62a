/*
 * Carries the values sent when binding a phone number to a third-party login: birthday, code,
 * device token, mobile number, name, sex and uid. All are plain strings, so formats such as the
 * birthday or the sex encoding are not checked here and are left to whoever fills the request and
 * whoever reads it.
 */
package com.quavalin.medicine.resultbean;

public class ThirdBindPhoneRequest {
    private String birthday;
    private String code;
    private String devicetoken;
    private String mobile;
    private String name;
    private String sex;
    private String uid;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
