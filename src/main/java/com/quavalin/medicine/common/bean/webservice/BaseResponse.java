/*
 * A message and status holder with an empty constructor and a constructor that takes both values.
 */
package com.quavalin.medicine.common.bean.webservice;

/**
 * 旧接口的公共返回: status 1 为成功, msg 为提示.
 */
public class BaseResponse {
    private String msg;
    /**
     * An Integer, not an int, so the status can be null. Unboxing a null status into an int throws
     * NullPointerException.
     */
    private Integer status;

    public BaseResponse() {
    }

    public BaseResponse(String msg, Integer status) {
        this.msg = msg;
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
