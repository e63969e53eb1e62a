/*
 * Holds an int userType, a mid string and an int msgtype; both ints default to 0.
 */
package com.quavalin.medicine.common.bean;

public class MessageDetailRequest {
    public int userType;
    public String mid;
    public int msgtype;

    @Override
    public String toString() {
        return "MessageDetailRequest [userType=" + userType + ", mid=" + mid
                + ", msgtype=" + msgtype + "]";
    }
}
