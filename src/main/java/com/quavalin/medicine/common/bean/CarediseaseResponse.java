/*
 * Single public String field diseases, null until assigned, with no methods.
 */
package com.quavalin.medicine.common.bean;

public class CarediseaseResponse {
    public String diseases;
}
