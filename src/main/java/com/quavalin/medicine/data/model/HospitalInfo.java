/*
 * Holds a hospital's numeric id and name and carries them through an Android Parcel. writeToParcel
 * writes the id as a long and then the name. The protected constructor reads a long and then a
 * string in that same order. Reading the id with readInt instead would misread every value after
 * it.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HospitalInfo implements Parcelable {

    private long hospitalId;
    private String hospitalName;

    public long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.hospitalId);
        dest.writeString(this.hospitalName);
    }

    /**
     * Public no-argument constructor, so an instance can be built first and then filled through
     * the setters.
     */
    public HospitalInfo() {
    }

    protected HospitalInfo(Parcel in) {
        this.hospitalId = in.readLong();
        this.hospitalName = in.readString();
    }

    public static final Creator<HospitalInfo> CREATOR = new Creator<HospitalInfo>() {
        @Override
        public HospitalInfo createFromParcel(Parcel source) {
            return new HospitalInfo(source);
        }

        @Override
        public HospitalInfo[] newArray(int size) {
            return new HospitalInfo[size];
        }
    };
}
