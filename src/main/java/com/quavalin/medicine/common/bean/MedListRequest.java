/*
 * Holds one serviceId string and prints it quoted in toString.
 */
package com.quavalin.medicine.common.bean;

public class MedListRequest {
   public String serviceId;

    @Override
    public String toString() {
        return "MedListRequest{" +
                "serviceId='" + serviceId + '\'' +
                '}';
    }
}
