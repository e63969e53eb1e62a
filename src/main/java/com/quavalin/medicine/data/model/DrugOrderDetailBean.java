/*
 * Holds the details of one drug order: amounts, order id, timestamps, a store message, status, the
 * delivery address and the ordered goods, all behind plain getters and setters. Nothing here
 * computes one value from another, so totals, reductions, payments and refunds come back exactly
 * as set.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class DrugOrderDetailBean {
    /**
     * Money-like values here are ints, while createAt, orderId and payTime are longs; mixing them
     * in arithmetic elsewhere needs a widening to long.
     */
    private int reducePrice;
    private int totalPrice;
    private long createAt;
    private long orderId;
    private long payTime;
    private String drugStoreMsg;
    /**
     * Stored as a raw int; no constant or check in this class limits its range.
     */
    private int status;
    private int totalFee;

    private int payment;
    private int refund;

    /**
     * The address and goods list are held and returned by reference, so changing the returned list
     * changes this bean's list.
     */
    private UserAddress userAddress;
    private List<DrugGoods> orderGoodsList;

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    public List<DrugGoods> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<DrugGoods> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(int reducePrice) {
        this.reducePrice = reducePrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDrugStoreMsg() {
        return drugStoreMsg;
    }

    public void setDrugStoreMsg(String drugStoreMsg) {
        this.drugStoreMsg = drugStoreMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
