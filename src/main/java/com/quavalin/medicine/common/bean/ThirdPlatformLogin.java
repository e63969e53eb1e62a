/*
 * Private string fields with getter and setter pairs for a third-party login: third_usid, alias,
 * third_type, sex, registration_id and photo_path. Unlike the public-field classes in this
 * package, values go through accessors and cannot be set directly.
 */
package com.quavalin.medicine.common.bean;

public class ThirdPlatformLogin {
    private String third_usid;
    private String alias;
    private String third_type;
    /**
     * sex is a String here, while UserInfo keeps sex as an int.
     */
    private String sex;
    private String registration_id;

    private String photo_path;
    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getThird_usid() {
        return third_usid;
    }

    public void setThird_usid(String third_usid) {
        this.third_usid = third_usid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    /**
     * toString prints five fields; photo_path is left out, so it never appears in this log line.
     */
    @Override
    public String toString() {
        return "ThirdPlatformLogin [third_usid=" + third_usid + ", alias="
                + alias + ", third_type=" + third_type + ", sex=" + sex
                + ", registration_id=" + registration_id + "]";
    }
}
