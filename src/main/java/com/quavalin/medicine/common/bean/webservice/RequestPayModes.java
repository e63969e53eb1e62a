/*
 * Request body naming the owner whose payment modes are wanted; the owner is set by the
 * constructor and stays publicly writable.
 */
package com.quavalin.medicine.common.bean.webservice;

public class RequestPayModes {
    public String owner;

    public RequestPayModes(String owner) {
        this.owner = owner;
    }
}
