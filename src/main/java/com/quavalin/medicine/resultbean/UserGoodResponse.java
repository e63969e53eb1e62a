/*
 * Carries an order number and a message as public, unchecked String fields.
 */
package com.quavalin.medicine.resultbean;

public class UserGoodResponse {
    public String order_no;
    public String msg;

}
