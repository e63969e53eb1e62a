/*
 * Describes one drug line of a prescription and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is the entry point the platform uses to rebuild single
 * instances or arrays.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 处方中的一种药.
 */
public class Prescription implements Parcelable {
    public long id;
    public long drugStockId;
    public String drug;
    public int price;// 单价, 分
    public int dosage;
    public int count;
    public int maximum;// 限购数量
    public String url;
    public List<String> explanations;
    /**
     * Private, unlike the other fields, so it is reached only through isEnable and setEnable.
     */
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Adding or moving a field
        // on one side only shifts every later read.
        dest.writeLong(this.id);
        dest.writeLong(this.drugStockId);
        dest.writeString(this.drug);
        dest.writeInt(this.price);
        dest.writeInt(this.dosage);
        dest.writeInt(this.count);
        dest.writeInt(this.maximum);
        dest.writeString(this.url);
        dest.writeStringList(this.explanations);
        // Written as one byte, 1 for true and 0 for false. The constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
    }

    public Prescription() {
    }

    protected Prescription(Parcel in) {
        this.id = in.readLong();
        this.drugStockId = in.readLong();
        this.drug = in.readString();
        this.price = in.readInt();
        this.dosage = in.readInt();
        this.count = in.readInt();
        this.maximum = in.readInt();
        this.url = in.readString();
        // Rebuilds the list written by writeStringList as a new ArrayList.
        this.explanations = in.createStringArrayList();
        this.enable = in.readByte() != 0;
    }

    public static final Creator<Prescription> CREATOR = new Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel source) {
            return new Prescription(source);
        }

        @Override
        public Prescription[] newArray(int size) {
            return new Prescription[size];
        }
    };
}
