/*
 * Carries one delivery address record: the consignee's name and mobile, a free-text address, and
 * province, city and county, each as a code plus a display name, along with an owner id, an owner
 * type and a default flag. It is Serializable, and every field is a String or an int, so a whole
 * record can be serialized and passed between components that pass serialized objects.
 */
package com.quavalin.medicine.common.bean;

import java.io.Serializable;

public class ReceiptInfoBean implements Serializable {
    private String address;
    /**
     * Each region is stored twice, as a code and as a name. Nothing here keeps the two matched, so
     * a setter that changes one leaves the other as it was.
     */
    private String cityCode;
    private String cityName;
    private String consigneeMobile;
    private String consigneeName;
    private String countyCode;
    private String countyName;
    private String id;
    private String provinceCode;
    private String provinceName;
    /**
     * An int, so an unset flag reads 0. The setter accepts any int, not only 0 or 1.
     */
    private int isDefault;
    private String userId;
    /**
     * Also an int that reads 0 until set, with no range enforced. FindPasswordRequest keeps its
     * userType as a String instead.
     */
    private int userType;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
