/*
 * Holds one delivery address and can travel between Android components as a Parcelable. Most
 * fields are public and also have getters and setters, while addressDetail and fullAddress are
 * private and reachable only through their accessors. writeToParcel emits eight values, and the
 * Parcel constructor reads them back in the same order.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址, 本地用 greenDAO 保存一份(UserAddressDao).
 */
public class UserAddress implements Parcelable {
    public long id;
    public String name;
    public String phone;
    /**
     * Province and city are int codes, and nothing here checks that the city belongs to the
     * province.
     */
    public int provinceCode;
    public int cityCode;
    private String addressDetail;
    private String fullAddress;// 省市加详细地址, 服务器拼好
    public int isDefault;// 1: 默认地址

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, two strings, two ints, two strings, int. The constructor mirrors it,
        // and any mismatch misreads every field after the first difference.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.provinceCode);
        dest.writeInt(this.cityCode);
        dest.writeString(this.addressDetail);
        dest.writeString(this.fullAddress);
        dest.writeInt(this.isDefault);
    }

    /**
     * Leaves the id and codes at 0, isDefault at 0 and every string null until the setters or
     * public fields are filled.
     */
    public UserAddress() {
    }

    protected UserAddress(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.phone = in.readString();
        this.provinceCode = in.readInt();
        this.cityCode = in.readInt();
        this.addressDetail = in.readString();
        this.fullAddress = in.readString();
        this.isDefault = in.readInt();
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel source) {
            return new UserAddress(source);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
