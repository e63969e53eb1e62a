/*
 * Holds a type and an order id fixed at construction; type is not checked against 0 or 1.
 */
package com.quavalin.medicine.eventbus;

/**
 * 订单确认收货（type 0）或评论成功（type 1）
 */
public class ReceiveCommentEvent {

    private int type;
    private long orderId;

    public ReceiveCommentEvent(int type, long orderId) {
        this.type = type;
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public long getOrderId() {
        return orderId;
    }
}
