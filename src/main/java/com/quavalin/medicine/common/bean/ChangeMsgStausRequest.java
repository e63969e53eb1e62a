/*
 * Public fields for a message status change; userType starts at 1 while the string fields start
 * null.
 */
package com.quavalin.medicine.common.bean;

public class ChangeMsgStausRequest {
    /**
     * The default of 1 applies to every new instance unless a caller overwrites it.
     */
    public int userType = 1;
    public String mid;
    public String user_id;
    public String msgtype;
    public String dostatus;

    @Override
    public String toString() {
        return "ChangeMsgStausRequest [userType=" + userType + ", mid=" + mid
                + ", user_id=" + user_id + ", msgtype=" + msgtype
                + ", dostatus=" + dostatus + "]";
    }
}
