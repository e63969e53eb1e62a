/*
 * Public strings for a doctor's name, figure URI and hxUserId, plus pfb-prefixed counterparts.
 */
package com.quavalin.medicine.data.model;

public class HXGroupUserInfo {
    public String doctorName;
    public String figureUri;
    public String hxUserId;
    public String pfbFigureUri;
    public String pfbHxUserId;
    public String pfbName;
}
