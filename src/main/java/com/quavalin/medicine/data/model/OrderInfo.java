/*
 * Holds an order whose public fields are set directly, plus one PaymentInfo per payment channel,
 * and passes between Android components as a Parcelable. getOrderIdLong parses the string order id
 * on each call. writeToParcel and the Parcel constructor copy the same seven fields in the same
 * order, with the channel list written as a typed list and rebuilt through PaymentInfo.CREATOR.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 待支付订单: 金额(分)和各支付渠道的签名信息.
 */
public class OrderInfo implements Parcelable {
    public long id;
    public String orderId;
    public String consultationId;
    public int totalFee;
    public String consultInfoText;
    public String reasonMsg;
    public List<PaymentInfo> paymentInfos;

    /**
     * orderId 转成数字, 为空或不是数字时为 0.
     */
    public long getOrderIdLong() {
        try {
            // For example, "12345" gives 12345 and "12a" gives 0. A value one past Long.MAX_VALUE
            // also throws and returns 0, so a return of 0 cannot be told apart from an overflowing
            // or invalid id.
            return Long.parseLong(orderId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 一种支付渠道, type 1: 支付宝, 2: 微信.
     */
    public static class PaymentInfo implements Parcelable {
        public int type;
        public String signedContent;
        public String outTradeNo;
        public int totalFee;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (type, signedContent, outTradeNo, totalFee) must match the
            // PaymentInfo Parcel constructor read for read.
            dest.writeInt(this.type);
            dest.writeString(this.signedContent);
            dest.writeString(this.outTradeNo);
            dest.writeInt(this.totalFee);
        }

        public PaymentInfo() {
        }

        protected PaymentInfo(Parcel in) {
            this.type = in.readInt();
            this.signedContent = in.readString();
            this.outTradeNo = in.readString();
            this.totalFee = in.readInt();
        }

        public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
            @Override
            public PaymentInfo createFromParcel(Parcel source) {
                return new PaymentInfo(source);
            }

            @Override
            public PaymentInfo[] newArray(int size) {
                return new PaymentInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.orderId);
        dest.writeString(this.consultationId);
        dest.writeInt(this.totalFee);
        dest.writeString(this.consultInfoText);
        dest.writeString(this.reasonMsg);
        // writeTypedList writes the element count and then each PaymentInfo. createTypedArrayList
        // in the constructor reads that back via PaymentInfo.CREATOR. A null list is written as a
        // marker and comes back as null, not as an empty list.
        dest.writeTypedList(this.paymentInfos);
    }

    public OrderInfo() {
    }

    protected OrderInfo(Parcel in) {
        this.id = in.readLong();
        this.orderId = in.readString();
        this.consultationId = in.readString();
        this.totalFee = in.readInt();
        this.consultInfoText = in.readString();
        this.reasonMsg = in.readString();
        this.paymentInfos = in.createTypedArrayList(PaymentInfo.CREATOR);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
