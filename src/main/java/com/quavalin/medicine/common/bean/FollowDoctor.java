/*
 * Holds follow and byFollow user and type strings in four public fields, with no methods.
 */
package com.quavalin.medicine.common.bean;

public class FollowDoctor {

    public String followUserId;


    public String followType;

    public String byFollowUser;
    public String byFollowType;

}
