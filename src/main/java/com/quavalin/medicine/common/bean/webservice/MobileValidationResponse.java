package com.quavalin.medicine.common.bean.webservice;

public class MobileValidationResponse {
    private boolean mobile;
    private String msg;
    public String value;

    public boolean getMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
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
