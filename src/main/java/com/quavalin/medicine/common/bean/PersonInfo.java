/*
 * Holds a uid, a name and a headPhotoPath as public strings.
 */
package com.quavalin.medicine.common.bean;

public class PersonInfo {

    public String uid;
    public String name;
    public String headPhotoPath;
}
