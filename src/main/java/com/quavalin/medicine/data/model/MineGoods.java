/*
 * Bundles consultation, patient, doctor, drug store and drug details into one object that can
 * cross Android components as a Parcel. The getters and setters only store and return values.
 * writeToParcel and the protected Parcel constructor work as a pair. Because a Parcel holds values
 * without names, the constructor must read the same types in the same order the writer used. That
 * order differs from the field declaration order.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MineGoods implements Parcelable {

    private String coverPic;
    private long consultationId;
    private String patientName;
    private int gender;
    private int age;
    private String sickTimeStr;
    private String pointStr;
    private String message;
    private long drugStoreId;
    private String drugName;
    private int price;
    private int number;
    private int createSubType;
    private long drugCode;
    private int diagnosisStatus;
    /**
     * isCanBuyDrug is an int flag rather than a boolean, and it crosses the Parcel as an int.
     */
    private int isCanBuyDrug;
    private long doctorId;
    private String consultationImId;
    private String specifications;
    private String doctorName;

    public int getCreateSubType() {
        return createSubType;
    }

    public void setCreateSubType(int createSubType) {
        this.createSubType = createSubType;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public long getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(long drugCode) {
        this.drugCode = drugCode;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getConsultationImId() {
        return consultationImId;
    }

    public void setConsultationImId(String consultationImId) {
        this.consultationImId = consultationImId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public int getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public void setDiagnosisStatus(int diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }

    public int getIsCanBuyDrug() {
        return isCanBuyDrug;
    }

    public void setIsCanBuyDrug(int isCanBuyDrug) {
        this.isCanBuyDrug = isCanBuyDrug;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public long getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSickTimeStr() {
        return sickTimeStr;
    }

    public void setSickTimeStr(String sickTimeStr) {
        this.sickTimeStr = sickTimeStr;
    }

    public String getPointStr() {
        return pointStr;
    }

    public void setPointStr(String pointStr) {
        this.pointStr = pointStr;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDrugStoreId() {
        return drugStoreId;
    }

    public void setDrugStoreId(long drugStoreId) {
        this.drugStoreId = drugStoreId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Public empty constructor, so an instance can be built and filled through setters; until then
     * every field is zero or null.
     */
    public MineGoods() {
    }


    /**
     * Zero tells the framework that no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 20 fields: 9 strings, 4 longs and 7 ints. A new field must be added here and in
     * the Parcel constructor at the same position and with the same Parcel type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverPic);
        dest.writeLong(this.consultationId);
        dest.writeString(this.patientName);
        // doctorName goes fourth, right after patientName, even though it is declared last; the
        // constructor reads it in this same slot.
        dest.writeString(this.doctorName);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.sickTimeStr);
        dest.writeString(this.pointStr);
        dest.writeString(this.message);
        dest.writeLong(this.drugStoreId);
        dest.writeString(this.drugName);
        // price and number are written as ints, so they cross the Parcel as whole numbers with no
        // fractional part.
        dest.writeInt(this.price);
        dest.writeInt(this.number);
        dest.writeInt(this.createSubType);
        // drugCode, like the other ids, is a long; switching this to writeInt without changing the
        // matching read would shift every value read after it.
        dest.writeLong(this.drugCode);
        dest.writeInt(this.diagnosisStatus);
        dest.writeInt(this.isCanBuyDrug);
        dest.writeLong(this.doctorId);
        dest.writeString(this.consultationImId);
        dest.writeString(this.specifications);
    }

    /**
     * Reads values back in the exact order and types that writeToParcel used. For example, reading
     * doctorName after age instead of after patientName would misalign every later read.
     */
    protected MineGoods(Parcel in) {
        this.coverPic = in.readString();
        this.consultationId = in.readLong();
        this.patientName = in.readString();
        this.doctorName = in.readString();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.sickTimeStr = in.readString();
        this.pointStr = in.readString();
        this.message = in.readString();
        this.drugStoreId = in.readLong();
        this.drugName = in.readString();
        this.price = in.readInt();
        this.number = in.readInt();
        this.createSubType = in.readInt();
        this.drugCode = in.readLong();
        this.diagnosisStatus = in.readInt();
        this.isCanBuyDrug = in.readInt();
        this.doctorId = in.readLong();
        this.consultationImId = in.readString();
        this.specifications = in.readString();
    }

    /**
     * Hands the Parcel constructor to the framework, which calls createFromParcel to rebuild one
     * item and newArray to size arrays of items.
     */
    public static final Creator<MineGoods> CREATOR = new Creator<MineGoods>() {
        @Override
        public MineGoods createFromParcel(Parcel source) {
            return new MineGoods(source);
        }

        @Override
        public MineGoods[] newArray(int size) {
            return new MineGoods[size];
        }
    };
}
