/*
 * Holds a message plus a list of address records. Each record is a flat set of public String
 * fields covering the recipient, region codes and names, street address, postcode, status and
 * freight. Nothing is validated, and keylist is null until assigned.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class UserGoodAddressResponse {
    public String msg;
    public List<AddressInfo> keylist;

    @Override
    public String toString() {
        // keylist is printed through List's toString, which calls each record's toString, giving
        // output like [AddressInfo{...}, AddressInfo{...}], or null when unset.
        return "UserGoodAddressResponse{" +
                "msg='" + msg + '\'' +
                ", keylist=" + keylist +
                '}';
    }

    /**
     * AddressInfo is static, so records can be created without an enclosing response object.
     */
    public static class AddressInfo{
        public String id;
        public String consigneeName;
        public String consigneeMobile;
        public String provinceCode;
        public String provinceName;
        public String cityCode;
        public String cityName;
        public String countyCode;
        public String countyName;
        public String address;
        public String postcode;
        public String status;
        /**
         * freight is a String like the rest, but toString prints it without the surrounding quotes
         * the other fields get.
         */
        public String freight;

        @Override
        public String toString() {
            return "AddressInfo{" +
                    "id='" + id + '\'' +
                    ", consigneeName='" + consigneeName + '\'' +
                    ", consigneeMobile='" + consigneeMobile + '\'' +
                    ", provinceCode='" + provinceCode + '\'' +
                    ", provinceName='" + provinceName + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", countyCode='" + countyCode + '\'' +
                    ", countyName='" + countyName + '\'' +
                    ", address='" + address + '\'' +
                    ", postcode='" + postcode + '\'' +
                    ", status='" + status + '\'' +
                    ", freight=" + freight +
                    '}';
        }
    }
}
