/*
 * Holds one categoryNames string; the class has no methods.
 */
package com.quavalin.medicine.common.bean;

public class HelthTitleRequest {
    public String categoryNames;

}
