/*
 * Two public strings, followUserId and followType, with no methods or defaults.
 */
package com.quavalin.medicine.common.bean;

public class CaredieaseRequest {
    public String followUserId;
    public String followType;

}
