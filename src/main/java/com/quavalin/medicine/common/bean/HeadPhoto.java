/*
 * Holds an int userType, a uid, a photoStream string and an oldName.
 */
package com.quavalin.medicine.common.bean;

public class HeadPhoto {
    public int userType;
    public String uid;
    public String photoStream;
    public String oldName;

    @Override
    public String toString() {
        // photoStream is printed in full, so this log line grows with its length.
        return "HeadPhoto [userType=" + userType + ", uid=" + uid
                + ", photoStream=" + photoStream + ", oldName=" + oldName + "]";
    }
}
