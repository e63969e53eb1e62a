/*
 * A user's basic profile: uid, name, alias, mobile, birthday and sex, each with a getter and a
 * setter.
 */
package com.quavalin.medicine.common.bean.webservice;

public class BaseInfoResquest {
    private String alias;
    /**
     * birthday is a string; no date format is parsed or checked here.
     */
    private String birthday;
    private String mobile;
    private String name;
    /**
     * An int that reads 0 until set, so an unset value looks the same as a set 0.
     */
    private int sex;
    private String uid;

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
}
