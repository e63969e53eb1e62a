/*
 * Carries longitude and latitude as strings, not numbers, so callers must format the coordinates
 * themselves.
 */
package com.quavalin.medicine.common.bean;

public class GetUserCityRequest {

    public String longitude;
    public String latitude;

    @Override
    public String toString() {
        return "GetUserCityRequest{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
