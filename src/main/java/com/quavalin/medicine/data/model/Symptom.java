/*
 * Holds the condition details entered for a consultation and carries them between components as a
 * Parcelable. This includes a nested typed list of used medicines.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询时填写的病情.
 */
public class Symptom implements Parcelable {
    public String message;
    public long createAt;
    public int sickTime;// SickTime 的 id
    public List<Integer> pointList;// SickPart 的 id
    public List<String> symptomPicList;
    public List<UsedMedicineInfo> usedMedicineList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeLong(this.createAt);
        dest.writeInt(this.sickTime);
        // Written with the generic writeList, which tags each element with its type, unlike the
        // string list and typed list below.
        dest.writeList(this.pointList);
        dest.writeStringList(this.symptomPicList);
        dest.writeTypedList(this.usedMedicineList);
    }

    public Symptom() {
    }

    protected Symptom(Parcel in) {
        this.message = in.readString();
        this.createAt = in.readLong();
        this.sickTime = in.readInt();
        // readList appends into an existing list, so an empty ArrayList is created first. As a
        // result, a null pointList comes back as an empty list, not null.
        this.pointList = new ArrayList<Integer>();
        in.readList(this.pointList, Integer.class.getClassLoader());
        this.symptomPicList = in.createStringArrayList();
        // Uses UsedMedicineInfo.CREATOR to rebuild each element, matching the writeTypedList call
        // in writeToParcel.
        this.usedMedicineList = in.createTypedArrayList(UsedMedicineInfo.CREATOR);
    }

    public static final Creator<Symptom> CREATOR = new Creator<Symptom>() {
        @Override
        public Symptom createFromParcel(Parcel source) {
            return new Symptom(source);
        }

        @Override
        public Symptom[] newArray(int size) {
            return new Symptom[size];
        }
    };
}
