/*
 * Mutable holder for one patient's profile: thirteen fields, each with a plain getter and setter
 * and no validation, conversion or defaults beyond Java's own. Eleven fields are Strings and stay
 * null until set, while marriage and sex are ints.
 */
package com.quavalin.medicine.common.bean.webservice;

public class JsonPatientInfoRequest {
    private String address;
    private String alias;
    /**
     * Kept as free text: no date format is parsed or checked here, so whatever string the caller
     * sets is returned unchanged.
     */
    private String birthday;
    private String city;
    private String mail;
    /**
     * As an int, an unset marriage reads as 0 and cannot be told apart from an explicit 0; the
     * same holds for sex.
     */
    private int marriage;
    private String mobile;
    private String name;
    private String nativePlaceCd;
    private String qqCd;
    private int sex;
    /**
     * uid is an opaque String, and nothing here checks that it is non-empty.
     */
    private String uid;
    private String wechat;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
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

    public String getNativePlaceCd() {
        return nativePlaceCd;
    }

    public void setNativePlaceCd(String nativePlaceCd) {
        this.nativePlaceCd = nativePlaceCd;
    }

    public String getQqCd() {
        return qqCd;
    }

    public void setQqCd(String qqCd) {
        this.qqCd = qqCd;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
