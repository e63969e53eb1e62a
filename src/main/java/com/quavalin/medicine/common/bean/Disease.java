/*
 * Holds a single public categoryId string and has no methods.
 */
package com.quavalin.medicine.common.bean;

public class Disease {

    public String categoryId;

}
