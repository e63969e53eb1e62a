/*
 * Carries the data shown for a user's profile area: avatar and phone strings, a leval string, a
 * sign-in link, coupon and points counts each with its own click link, and a myfavorite count. The
 * comment block below lists each field with a sample value, string for text and 0 for numbers. The
 * getters and setters only store and return values.
 */
package com.quavalin.medicine.data.model;

public class UserInfoBean {

    /**
     * avatar : string
     * phone : string
     * leval : string
     * signInUrl : string
     * couponNum : 0
     * couponClickUrl : string
     * points : 0
     * pointsClickUrl : string
     * myfavorite : 0
     */

    private String avatar;
    private String phone;
    private String leval;
    /**
     * The link fields are plain strings that nothing here checks for format, and they stay null
     * until set.
     */
    private String signInUrl;
    /**
     * couponNum, points and myfavorite are ints that read 0 until set, which matches the sample
     * values above, so a missing count shows as zero.
     */
    private int couponNum;
    private String couponClickUrl;
    private int points;
    private String pointsClickUrl;
    private int myfavorite;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLeval() {
        return leval;
    }

    public void setLeval(String leval) {
        this.leval = leval;
    }

    public String getSignInUrl() {
        return signInUrl;
    }

    public void setSignInUrl(String signInUrl) {
        this.signInUrl = signInUrl;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public void setCouponClickUrl(String couponClickUrl) {
        this.couponClickUrl = couponClickUrl;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getPointsClickUrl() {
        return pointsClickUrl;
    }

    public void setPointsClickUrl(String pointsClickUrl) {
        this.pointsClickUrl = pointsClickUrl;
    }

    public int getMyfavorite() {
        return myfavorite;
    }

    public void setMyfavorite(int myfavorite) {
        this.myfavorite = myfavorite;
    }
}
