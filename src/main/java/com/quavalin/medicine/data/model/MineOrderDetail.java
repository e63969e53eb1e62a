/*
 * Details of one order: its id, creation time, the list of MineGoodsOrder lines, several money and
 * status ints, and the UserAddress it ships to. Every getter returns what its setter stored, so
 * the class does no arithmetic and no checks.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class MineOrderDetail {
    private long createAt;
    /**
     * The list is kept by reference and is null until set.
     */
    private List<MineGoodsOrder> orderGoodsList;
    private long orderId;
    private int payment;
    /**
     * The amounts are independent fields and are not computed from each other. For example, with
     * totalPrice 100 and reducePrice 20, getTotalFee() still returns whatever was set, or 0 if
     * nothing was.
     */
    private int reducePrice;
    private int refund;
    /**
     * sendStatus, like payment and refund, is a plain int whose values this class does not
     * interpret.
     */
    private int sendStatus;
    private int totalFee;
    private int totalPrice;
    private UserAddress userAddress;

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public List<MineGoodsOrder> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<MineGoodsOrder> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(int reducePrice) {
        this.reducePrice = reducePrice;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }
}
