/*
 * Holds one reply order's ids, service fields, fee and three timestamps as public fields, with no
 * methods or checks.
 */
package com.quavalin.medicine.data.model;

public class PostReplyOrder {
    public long id;
    public int userId;
    public String service;
    public int serviceTradeNo;
    public int totalFee;
    public long createAt;
    public long updateAt;
    public long expireDate;
}
