/*
 * Three string fields, client type, type and version, each with a getter and a setter. Each starts
 * null, and nothing checks its value.
 */
package com.quavalin.medicine.common.bean;

public class RequestQueryconfig {
    private String clienttype;
    private String type;
    private String version;

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
