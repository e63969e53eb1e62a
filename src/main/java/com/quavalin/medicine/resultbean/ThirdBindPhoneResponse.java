/*
 * Carries a reply made of a status code and message, an auth flag with an auditing reason, a
 * nested record holding a completion flag, and a sub-account credential object. Every value is set
 * and read through accessors with no checks, so any field never set stays null.
 */
package com.quavalin.medicine.resultbean;

public class ThirdBindPhoneResponse {



    /**
     * ThirdBind is a private non-static inner class, so each instance is tied to an enclosing
     * ThirdBindPhoneResponse. Code outside this class cannot refer to the type by name, even
     * though getUserInfo returns it.
     */
    private class ThirdBind {
        /**
         * This is an Integer, so it is null when never set, and unboxing it to int would then
         * throw NullPointerException.
         */
        private Integer is_complete;

        public Integer getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(Integer is_complete) {
            this.is_complete = is_complete;
        }
    }
    private String auditingReason;

    private String isAuth;
    /**
     * Held per response object, so each response carries its own value.
     */
    public  ThirdBind userInfo;

    public ThirdBind getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ThirdBind userInfo) {
        this.userInfo = userInfo;
    }

    public YTXAccontInfo getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(YTXAccontInfo subAccount) {
        this.subAccount = subAccount;
    }

    /**
     * Both subAccount and userInfo are public and also have accessors, so they can be changed
     * either way.
     */
    public YTXAccontInfo subAccount;

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getAuditingReason() {
        return auditingReason;
    }

    public void setAuditingReason(String auditingReason) {
        this.auditingReason = auditingReason;
    }


    /**
     * The status is an Integer rather than an int, so a missing status stays null instead of
     * reading as 0.
     */
    private Integer status;
    private String msg;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ThirdBindPhoneResponse [subAccount=" + subAccount + ", isAuth=" + isAuth + ", auditingReason=" + auditingReason + ", status=" + status + ", msg=" + msg + "]";
    }

}
