/*
 * Mutable holder of four Strings, oldPwd, newPwd, userId and userType, with plain getters and
 * setters. Nothing here compares the two passwords or checks that any field is set.
 */
package com.quavalin.medicine.common.bean.webservice;

public class ModifyPwdRequest {
    private String oldPwd;
    private String newPwd;
    private String userId;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
