/*
 * Three strings, identifyingCode, mobile and userType, each with a getter and a setter, all null
 * until set.
 */
package com.quavalin.medicine.common.bean.webservice;

public class FindPasswordRequest {
    private String identifyingCode;
    private String mobile;
    /**
     * A String here, while ReceiptInfoBean keeps userType as an int, so values need converting
     * when they move between the two.
     */
    private String userType;

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
