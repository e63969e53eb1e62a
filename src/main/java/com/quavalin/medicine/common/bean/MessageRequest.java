/*
 * An orderId string plus int page and pageSize, both defaulting to 0.
 */
package com.quavalin.medicine.common.bean;

public class MessageRequest {
   public String orderId;
   public int page;
   public int pageSize;
}
