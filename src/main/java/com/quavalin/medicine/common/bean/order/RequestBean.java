/*
 * Carries only a service_id string, which is null until set, with a getter and a setter.
 */
package com.quavalin.medicine.common.bean.order;

public class RequestBean {
    private String service_id;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
