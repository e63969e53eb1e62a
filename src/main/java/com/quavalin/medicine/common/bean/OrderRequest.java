/*
 * Holds a single order_no string and prints it in toString.
 */
package com.quavalin.medicine.common.bean;

public class OrderRequest {
    public String order_no;

    @Override
    public String toString() {
        return "OrderRequest [order_no=" + order_no + "]";
    }
}
