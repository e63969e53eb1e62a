/*
 * Gathers data for one screen: an int login flag, a recommend string, a UserInfoBean and four
 * MineItemBean lists for banner, orders, health records and member services. The fields have
 * package access, so code outside this package must use the getters and setters. These pass values
 * through unchecked, and a list left unset is returned as null.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class MineDateBean {
    /**
     * isLogin is an int rather than a boolean, so callers compare it against a number.
     */
    int isLogin;
    String recommend;
    List<MineItemBean> banner;
    UserInfoBean userInfo;
    List<MineItemBean> myOrders;
    List<MineItemBean> healthRecords;
    List<MineItemBean> memberServices;

    public List<MineItemBean> getBanner() {
        return banner;
    }

    public void setBanner(List<MineItemBean> banner) {
        this.banner = banner;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<MineItemBean> getMyOrders() {
        return myOrders;
    }

    public void setMyOrders(List<MineItemBean> myOrders) {
        this.myOrders = myOrders;
    }

    public List<MineItemBean> getHealthRecords() {
        return healthRecords;
    }

    public void setHealthRecords(List<MineItemBean> healthRecords) {
        this.healthRecords = healthRecords;
    }

    public List<MineItemBean> getMemberServices() {
        return memberServices;
    }

    public void setMemberServices(List<MineItemBean> memberServices) {
        this.memberServices = memberServices;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
