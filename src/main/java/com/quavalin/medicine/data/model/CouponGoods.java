/*
 * Pairs a drug stock id with a count and lets the pair travel between Android components as a
 * Parcelable.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 卡券商品
 */
public class CouponGoods implements Parcelable {

    private long drugStockId;
    private int count;

    public CouponGoods(long drugStockId, int count) {
        this.drugStockId = drugStockId;
        this.count = count;
    }

    public long getDrugStockId() {
        return drugStockId;
    }

    public void setDrugStockId(long drugStockId) {
        this.drugStockId = drugStockId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.drugStockId);
        dest.writeInt(this.count);
    }

    protected CouponGoods(Parcel in) {
        this.drugStockId = in.readLong();
        this.count = in.readInt();
    }

    /**
     * Parcel unmarshalling looks up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<CouponGoods> CREATOR = new Parcelable.Creator<CouponGoods>() {
        @Override
        public CouponGoods createFromParcel(Parcel source) {
            return new CouponGoods(source);
        }

        @Override
        public CouponGoods[] newArray(int size) {
            return new CouponGoods[size];
        }
    };
}
