/*
 * Result of a third-party login: a sub-account object behind accessors and a public userInfo with
 * the uid, bind flag, device token and completion flag.
 */
package com.quavalin.medicine.resultbean;

public class ThirdLoginResponse {
    private YTXAccontInfo subaccount;
    public UserInfo userInfo;

    public YTXAccontInfo getSubaccount() {
        return subaccount;
    }

    public void setSubaccount(YTXAccontInfo subaccount) {
        this.subaccount = subaccount;
    }

    /**
     * 第三方登录的用户: isbind "0" 为未绑定手机号, is_complete 1 为资料已完善.
     */
    public static class UserInfo {
        /**
         * UserInfo has getters but no setters, so its fields stay null unless filled by whatever
         * builds this object.
         */
        private String uid;
        private String isbind;
        private String devicetoken;
        /**
         * is_complete is a boxed Integer, so it can be null when absent, and unboxing it without a
         * check throws.
         */
        private Integer is_complete;

        public String getUid() {
            return uid;
        }

        public String getIsbind() {
            return isbind;
        }

        public String getDevicetoken() {
            return devicetoken;
        }

        public Integer getIs_complete() {
            return is_complete;
        }
    }
}
