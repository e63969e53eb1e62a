/*
 * Pairs an Info in keylist with an int status, zero by default.
 */
package com.quavalin.medicine.common.bean;

public class VersionResponse {

    public Info keylist;

    public int status;
}
