/*
 * Holds one patient record for a list and carries it through an Android Parcel. As a
 * MultiItemEntity of the adapter library it reports isAdd as its item type, so a multi-type
 * adapter picks each row's layout from that one field. writeToParcel and the Parcel constructor
 * write and read the same eleven values in the same order, and CREATOR links the framework to that
 * constructor.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PatientBean implements MultiItemEntity ,Parcelable {

    private long id;
    private String name;
    private String residence;
    private int gender;
    private String phone;
    private int relation;
    private int cityCode;
    private long createAt;
    /**
     * isDefault is an int flag rather than a boolean; the class puts no range on it.
     */
    private int isDefault;
    private int age;
    /**
     * isAdd doubles as the adapter item type, so each value it takes needs a matching layout
     * registered with the adapter.
     */
    private int isAdd;

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    /**
     * Leaves numbers at 0 and strings at null for code that fills the patient through setters.
     */
    public PatientBean() {
    }

    /**
     * Returns isAdd directly; for example a patient with isAdd 0 and one with isAdd 1 report item
     * types 0 and 1, which an adapter can map to two different row layouts.
     */
    @Override
    public int getItemType() {
        return getIsAdd();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (long, string, string, int, string, int, int, long, int, int, int) must match
     * the reads in PatientBean(Parcel) exactly, since values are matched only by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.residence);
        dest.writeInt(this.gender);
        dest.writeString(this.phone);
        dest.writeInt(this.relation);
        dest.writeInt(this.cityCode);
        dest.writeLong(this.createAt);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.age);
        dest.writeInt(this.isAdd);
    }

    protected PatientBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.residence = in.readString();
        this.gender = in.readInt();
        this.phone = in.readString();
        this.relation = in.readInt();
        this.cityCode = in.readInt();
        this.createAt = in.readLong();
        this.isDefault = in.readInt();
        this.age = in.readInt();
        this.isAdd = in.readInt();
    }

    /**
     * The framework finds this static CREATOR by name to rebuild patients from a Parcel.
     */
    public static final Creator<PatientBean> CREATOR = new Creator<PatientBean>() {
        @Override
        public PatientBean createFromParcel(Parcel source) {
            return new PatientBean(source);
        }

        @Override
        public PatientBean[] newArray(int size) {
            return new PatientBean[size];
        }
    };
}
