/*
 * Holds a patient profile as public fields on top of the shared BaseResponse status, so one object
 * carries both the reply outcome and the profile data. It implements Serializable, so it can go
 * through Java object serialization, for example when passed between components.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.io.Serializable;

public class JsonPatientInfo extends BaseResponse implements Serializable {

    /**
     * A fixed version id keeps previously serialized instances readable after compatible field
     * changes, and changing it makes old serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 5629304141141180265L;

    public String address;
    public String name;
    public String photoPath;
    public String birthday;
    public String alias;
    /**
     * The sex, marriage and certType fields are Integer rather than int, so they stay null when
     * the source omits them instead of defaulting to 0.
     */
    public Integer sex;
    public String mobile;
    public Integer marriage;
    public String nativePlaceCd;
    public String city;
    public String mail;
    public String qqCd;
    public String company;
    public String wechat;
    public String certCd;
    public String walletId;
    public String weibo;
    public String cityName;
    public String telephone;
    public Integer certType;
    public String nativePlaceName;
    public String companyAddress;
    public String nation;
    public String registerId;
    public String uid;

    @Override
    public String toString() {
        // The registerId and uid fields are not part of this text, so log output cannot be used to
        // check them.
        return "JsonPatientInfo [address=" + address + ", name=" + name
                + ", photoPath=" + photoPath + ", birthday=" + birthday
                + ", alias=" + alias + ", sex=" + sex + ", mobile=" + mobile
                + ", marriage=" + marriage + ", nativePlaceCd=" + nativePlaceCd
                + ", city=" + city + ", mail=" + mail + ", qqCd=" + qqCd
                + ", company=" + company + ", wechat=" + wechat + ", certCd="
                + certCd + ", walletId=" + walletId + ", weibo=" + weibo
                + ", cityName=" + cityName + ", telephone=" + telephone
                + ", certType=" + certType + ", nativePlaceName="
                + nativePlaceName + ", companyAddress=" + companyAddress
                + ", nation=" + nation + "]";
    }
}
