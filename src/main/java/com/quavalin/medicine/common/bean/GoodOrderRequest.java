/*
 * Groups an order for goods: con, doctor, patient and service ids, receiver name, phone and
 * address, a freight string, and a list of nested Medicine lines. toString prints every field, and
 * the drugs list prints each line through Medicine.toString.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class GoodOrderRequest {
   public String conId;
   public String doctorId;
   public String patientId;
   public String receiveName;
   public String receivePhone;
   public String receiveAddress;
   /**
    * freight and each line's price are strings; nothing in this class parses or sums them.
    */
   public String freight;
   public List<Medicine> drugs;

    public String serviceId;

    @Override
    public String toString() {
        return "GoodOrderRequest{" +
                "conId='" + conId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", patientId='" + patientId + '\'' +
                ", receiveName='" + receiveName + '\'' +
                ", receivePhone='" + receivePhone + '\'' +
                ", receiveAddress='" + receiveAddress + '\'' +
                ", freight='" + freight + '\'' +
                ", drugs=" + drugs +
                ", serviceId='" + serviceId + '\'' +
                '}';
    }

    /**
     * Static nested type, separate from the top-level Medicine class in this package; num is an
     * int count starting at 0.
     */
    public static class Medicine {
       public String drugName;
        public String price;
        public int num;
        public String drugId;
        public String specifications;
        public String unit;

        @Override
        public String toString() {
            // price is printed without quotes, unlike the other string fields.
            return "Medicine{" +
                    "drugName='" + drugName + '\'' +
                    ", price=" + price +
                    ", num=" + num +
                    ", drugId='" + drugId + '\'' +
                    ", specifications='" + specifications + '\'' +
                    ", unit='" + unit + '\'' +
                    '}';
        }
    }

}
