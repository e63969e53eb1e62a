/*
 * Holds a consultation record in public fields and passes it between Android components through
 * Parcel. The fields cover ids, a timestamp, integer statuses, message urls, a room id and nested
 * Patient, Doctor, Diagnosis, Symptom and OrderInfo objects. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR is how Android rebuilds
 * an instance.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultationInfo
        implements Parcelable {
    /**
     * The fields are public and have no accessors, so any code can change them directly, including
     * between parceling and use.
     */
    public int id;
    public long createAt;
    public int payStatus;
    public int diagnosisStatus;
    public int refundStatus;
    public int buyDrugStatus;
    public int msgCloseStatus;
    public int closeStatus;
    public int hasDrugStatus;
    public String historyMsgUrl;
    public String roomId;
    public Patient patient;
    public Doctor doctor;
    public Diagnosis diagnosis;
    public Symptom symptom;
    public OrderInfo orderInfo;
    public String statusMsg;
    public String hxHistoryMsgUrl;
    public int createSubType;


    public ConsultationInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.createAt);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.diagnosisStatus);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.buyDrugStatus);
        dest.writeInt(this.msgCloseStatus);
        dest.writeInt(this.closeStatus);
        dest.writeInt(this.hasDrugStatus);
        dest.writeString(this.historyMsgUrl);
        dest.writeString(this.roomId);
        // writeParcelable records the object's class name before its data, which lets the reader
        // pick the right CREATOR and also lets it accept null.
        dest.writeParcelable(this.patient, flags);
        dest.writeParcelable(this.doctor, flags);
        dest.writeParcelable(this.diagnosis, flags);
        dest.writeParcelable(this.symptom, flags);
        dest.writeParcelable(this.orderInfo, flags);
        dest.writeString(this.statusMsg);
        dest.writeString(this.hxHistoryMsgUrl);
        dest.writeInt(this.createSubType);
    }

    protected ConsultationInfo(Parcel in) {
        this.id = in.readInt();
        this.createAt = in.readLong();
        this.payStatus = in.readInt();
        this.diagnosisStatus = in.readInt();
        this.refundStatus = in.readInt();
        this.buyDrugStatus = in.readInt();
        this.msgCloseStatus = in.readInt();
        this.closeStatus = in.readInt();
        this.hasDrugStatus = in.readInt();
        this.historyMsgUrl = in.readString();
        this.roomId = in.readString();
        // The class loader resolves the class name that writeParcelable recorded; a null written
        // there reads back as null.
        this.patient = in.readParcelable(Patient.class.getClassLoader());
        this.doctor = in.readParcelable(Doctor.class.getClassLoader());
        this.diagnosis = in.readParcelable(Diagnosis.class.getClassLoader());
        this.symptom = in.readParcelable(Symptom.class.getClassLoader());
        this.orderInfo = in.readParcelable(OrderInfo.class.getClassLoader());
        this.statusMsg = in.readString();
        this.hxHistoryMsgUrl = in.readString();
        this.createSubType = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate typed arrays.
     */
    public static final Creator<ConsultationInfo> CREATOR = new Creator<ConsultationInfo>() {
        @Override
        public ConsultationInfo createFromParcel(Parcel source) {
            return new ConsultationInfo(source);
        }

        @Override
        public ConsultationInfo[] newArray(int size) {
            return new ConsultationInfo[size];
        }
    };
}
