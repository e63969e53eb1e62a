/*
 * Result holder with an int code, an int data value and a msg string; the meaning of each code is
 * not defined here, and the fields stay 0 or null until set.
 */
package com.quavalin.medicine.data.model;

public class CanclePayBean {
    private int code;
    private int data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
