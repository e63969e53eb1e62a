/*
 * User id, content and order id strings with int status and user_type.
 */
package com.quavalin.medicine.common.bean;

public class MessageSendRequest {
    public String user_id;
    public String content;
    public String order_id;
    public int status;
    public int user_type;

}
