/*
 * Holds a single version string and prints it quoted in toString.
 */
package com.quavalin.medicine.common.bean;

public class GoodReceiveCityRequest {

    public String version;

    @Override
    public String toString() {
        return "GoodReceiveCityRequest{" +
                "version='" + version + '\'' +
                '}';
    }
}
