/*
 * Holds one order_id string and prints it through toString.
 */
package com.quavalin.medicine.common.bean;

public class ProblemDetailRequest {

    public String order_id;

    @Override
    public String toString() {
        return "ProblemDetailRequest [order_id=" + order_id + "]";
    }
}
