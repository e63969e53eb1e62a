/*
 * Holds currentVersion as a string plus int userType and appType.
 */
package com.quavalin.medicine.common.bean;

public class Version {
    public String currentVersion;
    public int userType;
    public int appType;
}
