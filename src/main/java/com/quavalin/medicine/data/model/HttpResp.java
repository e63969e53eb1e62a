/*
 * Wraps a typed payload with status fields; only code 1 counts as success.
 */
package com.quavalin.medicine.data.model;

/**
 * 网络访问返回数据
 * @param <T> 网络访问数据
 */
public class HttpResp<T> {
    public int code;
    public String msg;
    public T data;
    public String hint;

    public boolean isSuccessful() {
        return code == 1;
    }
}
