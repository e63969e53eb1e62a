/*
 * Carries one public orderId string and has no methods or defaults.
 */
package com.quavalin.medicine.common.bean;

public class AppointMentResponse {
    public String orderId;

}
