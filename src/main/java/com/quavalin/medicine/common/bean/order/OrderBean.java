/*
 * Wraps a single order Data, which stays null until setData runs.
 */
package com.quavalin.medicine.common.bean.order;

public class OrderBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
