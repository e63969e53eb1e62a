/*
 * Holds one order record as plain fields with getters and setters, plus a list of goods, and moves
 * it into and out of an Android Parcel. writeToParcel and the Parcel constructor form a pair that
 * writes and reads the same nineteen values in the same order, and the framework reaches that
 * constructor through CREATOR. The goods list travels through MineGoods.CREATOR, so the two
 * classes must stay Parcel-compatible. Nothing here checks or derives a value, so every field
 * holds whatever a setter or the Parcel gave it.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MineOrders implements Parcelable {

    /**
     * Identifiers are longs and are written with writeLong; changing one to int means changing
     * both the write and the read call, or every later field is read from the wrong offset.
     */
    private long orderId;
    private long userId;
    /**
     * totalFee, payment and refund are ints; this class applies no conversion or unit to them, so
     * they hold exactly the values set.
     */
    private int totalFee;
    private int payment;
    private long payTime;
    private int refund;
    private String service;
    private int serviceTradeNo;
    private long createAt;
    //物流单号
    private String logisticsNum;
    //配送状态
    private int sendStatus;
    //是否已确认收货
    private Integer confirmReceipt;
    //评价状态
    private int commentStatus;
    //优惠金额
    private int reducePrice;
    //订单原价
    private int totalPrice;
    //订单状态
    private int status;
    private String drugStoreMsg;
    private long logisticsOrderId;
    /**
     * Null and empty stay distinct here: writeTypedList marks a null list and createTypedArrayList
     * returns null for it, while an empty list comes back as an empty ArrayList.
     */
    private List<MineGoods> goods;

    public long getLogisticsOrderId() {
        return logisticsOrderId;
    }

    public void setLogisticsOrderId(long logisticsOrderId) {
        this.logisticsOrderId = logisticsOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDrugStoreMsg() {
        return drugStoreMsg;
    }

    public void setDrugStoreMsg(String drugStoreMsg) {
        this.drugStoreMsg = drugStoreMsg;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(int reducePrice) {
        this.reducePrice = reducePrice;
    }

    public Integer getConfirmReceipt() {
        return confirmReceipt;
    }

    public void setConfirmReceipt(Integer confirmReceipt) {
        this.confirmReceipt = confirmReceipt;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public List<MineGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<MineGoods> goods) {
        this.goods = goods;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getServiceTradeNo() {
        return serviceTradeNo;
    }

    public void setServiceTradeNo(int serviceTradeNo) {
        this.serviceTradeNo = serviceTradeNo;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    /**
     * Leaves every number at 0 and the strings, goods and confirmReceipt at null, for code that
     * fills the order through setters.
     */
    public MineOrders() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must line up with a read in MineOrders(Parcel) by position and type; a Parcel
        // stores no field names, so adding a field to only one of the two methods shifts every
        // value after it.
        dest.writeLong(this.orderId);
        dest.writeLong(this.userId);
        dest.writeInt(this.totalFee);
        dest.writeInt(this.payment);
        dest.writeLong(this.payTime);
        dest.writeInt(this.refund);
        dest.writeString(this.service);
        dest.writeInt(this.serviceTradeNo);
        dest.writeLong(this.createAt);
        dest.writeString(this.logisticsNum);
        dest.writeInt(this.sendStatus);
        // confirmReceipt is an Integer that may be null, so it goes through writeValue, which
        // records a type tag before the value; writeInt would throw on a null when unboxing.
        dest.writeValue(this.confirmReceipt);
        dest.writeInt(this.commentStatus);
        dest.writeInt(this.reducePrice);
        dest.writeInt(this.totalPrice);
        dest.writeInt(this.status);
        dest.writeString(this.drugStoreMsg);
        dest.writeLong(this.logisticsOrderId);
        // The MineGoods elements are written without their class name, so the reader must supply
        // MineGoods.CREATOR to rebuild them.
        dest.writeTypedList(this.goods);
    }

    protected MineOrders(Parcel in) {
        this.orderId = in.readLong();
        this.userId = in.readLong();
        this.totalFee = in.readInt();
        this.payment = in.readInt();
        this.payTime = in.readLong();
        this.refund = in.readInt();
        this.service = in.readString();
        this.serviceTradeNo = in.readInt();
        this.createAt = in.readLong();
        this.logisticsNum = in.readString();
        this.sendStatus = in.readInt();
        // readValue reads the tag written by writeValue and returns either null or a boxed
        // Integer, matching the nullable field.
        this.confirmReceipt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.commentStatus = in.readInt();
        this.reducePrice = in.readInt();
        this.totalPrice = in.readInt();
        this.status = in.readInt();
        this.drugStoreMsg = in.readString();
        this.logisticsOrderId = in.readLong();
        this.goods = in.createTypedArrayList(MineGoods.CREATOR);
    }

    /**
     * The Android framework looks up this static CREATOR field by name to rebuild orders, and
     * calls newArray when it needs an array of them.
     */
    public static final Creator<MineOrders> CREATOR = new Creator<MineOrders>() {
        @Override
        public MineOrders createFromParcel(Parcel source) {
            return new MineOrders(source);
        }

        @Override
        public MineOrders[] newArray(int size) {
            return new MineOrders[size];
        }
    };
}
