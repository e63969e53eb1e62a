/*
 * Doctor's diagnosis for an order: result text, instruction, disease entries, prescriptions,
 * payment and coupon status, drug store and logistics ids, and purchase logistics, all as public
 * fields. The outer class and the nested DieaseInfo and BuyDrugInfo each implement Parcelable, so
 * a whole Diagnosis with its lists and nested object can be written to one Parcel and rebuilt.
 * Each writer and its matching constructor must keep the same field order and types.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 医生的诊断: 诊断结果, 医嘱, 处方和购药信息.
 */
public class Diagnosis implements Parcelable {
    public long id;
    public long orderId;
    public String result;
    public String instruction;
    /**
     * Parceled as a typed list with DieaseInfo.CREATOR; a null list is written as -1 and read back
     * as null.
     */
    public List<DieaseInfo> diseaseInfos;
    /**
     * Rebuilt through Prescription.CREATOR, so Prescription must itself be Parcelable.
     */
    public List<Prescription> prescriptionList;
    public int payStatus;// 1: 已购药
    public int useTicketStatus;
    public int drugStoreId;
    public String drugStore;
    public int logisticsId;
    public BuyDrugInfo buyDrugInfo;

    /**
     * One disease entry with a name, a URL and detail text; url is parceled but has no getter, so
     * callers read the public field directly.
     */
    public static class DieaseInfo implements Parcelable {
        public String name;
        public String url;
        public String detail;

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeString(this.detail);
        }

        public DieaseInfo() {
        }

        protected DieaseInfo(Parcel in) {
            this.name = in.readString();
            this.url = in.readString();
            this.detail = in.readString();
        }

        public static final Creator<DieaseInfo> CREATOR = new Creator<DieaseInfo>() {
            @Override
            public DieaseInfo createFromParcel(Parcel source) {
                return new DieaseInfo(source);
            }

            @Override
            public DieaseInfo[] newArray(int size) {
                return new DieaseInfo[size];
            }
        };
    }

    /**
     * 购药后的物流信息, status 0: 待发货, 1: 已发货, 2: 已收货.
     */
    public static class BuyDrugInfo implements Parcelable {
        public int status;
        /**
         * Raw long timestamp; no unit conversion happens here.
         */
        public long timeStamp;
        public String logisticsDynamicInfo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeLong(this.timeStamp);
            dest.writeString(this.logisticsDynamicInfo);
        }

        public BuyDrugInfo() {
        }

        /**
         * Reads status, timeStamp, logisticsDynamicInfo in the order writeToParcel wrote them.
         */
        protected BuyDrugInfo(Parcel in) {
            this.status = in.readInt();
            this.timeStamp = in.readLong();
            this.logisticsDynamicInfo = in.readString();
        }

        public static final Creator<BuyDrugInfo> CREATOR = new Creator<BuyDrugInfo>() {
            @Override
            public BuyDrugInfo createFromParcel(Parcel source) {
                return new BuyDrugInfo(source);
            }

            @Override
            public BuyDrugInfo[] newArray(int size) {
                return new BuyDrugInfo[size];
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
        dest.writeLong(this.orderId);
        dest.writeString(this.result);
        dest.writeString(this.instruction);
        dest.writeTypedList(this.diseaseInfos);
        dest.writeTypedList(this.prescriptionList);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.useTicketStatus);
        dest.writeInt(this.drugStoreId);
        dest.writeString(this.drugStore);
        dest.writeInt(this.logisticsId);
        // writeParcelable records the nested object's class name before its fields, and writes a
        // null marker when buyDrugInfo is null.
        dest.writeParcelable(this.buyDrugInfo, flags);
    }

    public Diagnosis() {
    }

    protected Diagnosis(Parcel in) {
        this.id = in.readLong();
        this.orderId = in.readLong();
        this.result = in.readString();
        this.instruction = in.readString();
        this.diseaseInfos = in.createTypedArrayList(DieaseInfo.CREATOR);
        this.prescriptionList = in.createTypedArrayList(Prescription.CREATOR);
        this.payStatus = in.readInt();
        this.useTicketStatus = in.readInt();
        this.drugStoreId = in.readInt();
        this.drugStore = in.readString();
        this.logisticsId = in.readInt();
        // readParcelable resolves the recorded class name, so it needs a class loader that can see
        // BuyDrugInfo; a null marker yields null.
        this.buyDrugInfo = in.readParcelable(BuyDrugInfo.class.getClassLoader());
    }

    /**
     * createFromParcel delegates to the Parcel constructor, which in turn rebuilds the nested
     * lists and BuyDrugInfo; newArray returns null slots.
     */
    public static final Creator<Diagnosis> CREATOR = new Creator<Diagnosis>() {
        @Override
        public Diagnosis createFromParcel(Parcel source) {
            return new Diagnosis(source);
        }

        @Override
        public Diagnosis[] newArray(int size) {
            return new Diagnosis[size];
        }
    };
}
