/*
 * Holder of mobile, msg and value strings.
 */
package com.quavalin.medicine.common.bean.webservice;

public class MobileValidationResponse {
    private String mobile;
    private String msg;
    /**
     * value is public and has a getter but no setter, so code outside the class assigns it through
     * the field itself.
     */
    public String value;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getValue() {
        return value;
    }
}
