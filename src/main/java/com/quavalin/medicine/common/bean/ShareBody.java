/*
 * Pairs an int image id with a name. The id reads 0 and the name is null until their setters run.
 */
package com.quavalin.medicine.common.bean;

public class ShareBody {
    private int imageid;
    private String name;

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
