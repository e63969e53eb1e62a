/*
 * Holds a userId string and an int type that starts at 1.
 */
package com.quavalin.medicine.common.bean;

public class Type {
    public String userId;
    public int type = 1;
}
