/*
 * Holds a uid and a userType, both as strings, while HeadPhoto keeps userType as an int.
 */
package com.quavalin.medicine.common.bean;

public class Patient {
    public String uid;
    public String userType;

}
