/*
 * Parcelable order option carrying an order id, its drug goods, a payment mode, two titles, a
 * store id and two int flags, one for selection and one for ticket use. writeToParcel and the
 * Parcel constructor must handle fields in the same order. That order differs from the declaration
 * order, because useTicketStatus is written right after payment. orderGoods goes through
 * DrugGoods.CREATOR, so each DrugGoods must itself write and read its fields in matching order.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SeparateOrderoption implements Parcelable {
    private long orderId;//id
    private ArrayList<DrugGoods> orderGoods;//中药商品
    private int payment;//支付方式(现付/在线)
    private String title;//标题
    private String titleAll;//合并标题
    /**
     * An int, unlike the long orderId, so it is parcelled with writeInt/readInt and must stay
     * within int range.
     */
    private int drugStoreId;//商家id
    private int status; // 0:未选择     1:选择
    private int useTicketStatus; //0:私人定制      1:用券

    public int getUseTicketStatus() {
        return useTicketStatus;
    }

    public void setUseTicketStatus(int useTicketStatus) {
        this.useTicketStatus = useTicketStatus;
    }

    public String getTitleAll() {
        return titleAll;
    }

    public void setTitleAll(String titleAll) {
        this.titleAll = titleAll;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public ArrayList<DrugGoods> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(ArrayList<DrugGoods> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrugStoreId() {
        return drugStoreId;
    }

    public void setDrugStoreId(int drugStoreId) {
        this.drugStoreId = drugStoreId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves every int at 0, which the field comments give as unselected and custom for status and
     * useTicketStatus; the strings and orderGoods stay null.
     */
    public SeparateOrderoption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderId);
        // A null orderGoods is written as a -1 count and read back as null, not an empty list.
        dest.writeTypedList(orderGoods);
        dest.writeInt(this.payment);
        // Written before the titles, and the constructor reads it at the same point; moving only
        // one of the two lines would shift every later field.
        dest.writeInt(this.useTicketStatus);
        dest.writeString(this.title);
        dest.writeString(this.titleAll);
        dest.writeInt(this.drugStoreId);
        dest.writeInt(this.status);
    }

    protected SeparateOrderoption(Parcel in) {
        this.orderId = in.readLong();
        orderGoods = in.createTypedArrayList(DrugGoods.CREATOR);
        this.payment = in.readInt();
        this.useTicketStatus = in.readInt();
        this.title = in.readString();
        this.titleAll = in.readString();
        this.drugStoreId = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<SeparateOrderoption> CREATOR = new Creator<SeparateOrderoption>() {
        @Override
        public SeparateOrderoption createFromParcel(Parcel source) {
            return new SeparateOrderoption(source);
        }

        @Override
        public SeparateOrderoption[] newArray(int size) {
            return new SeparateOrderoption[size];
        }
    };
}
