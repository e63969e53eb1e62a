/*
 * Generic response envelope: a numeric code, two text fields and a typed payload.
 */
package com.quavalin.medicine.data.remote.http;

public class HttpResp<T> {
    public int    code;
    public String msg;
    public String hint;
    public T      data;

}
