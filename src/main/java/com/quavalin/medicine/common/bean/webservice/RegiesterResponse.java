/*
 * Mutable holder of two Strings, msg and uid, each with a plain getter and setter and no checks.
 */
package com.quavalin.medicine.common.bean.webservice;

public class RegiesterResponse {
    private String msg;
    private String uid;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
