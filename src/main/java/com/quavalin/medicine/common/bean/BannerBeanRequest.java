/*
 * Holds one public int type, which is 0 until a caller sets it.
 */
package com.quavalin.medicine.common.bean;

public class BannerBeanRequest {

    public int type;
}
