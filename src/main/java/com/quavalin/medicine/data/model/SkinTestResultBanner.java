/*
 * Holds a banner image URL together with a command string and a JumpParam object, each returned
 * exactly as set.
 */
package com.quavalin.medicine.data.model;

public class SkinTestResultBanner {
    private String cmd;
    private String imageURL;
    private JumpParam param;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public JumpParam getParam() {
        return param;
    }

    public void setParam(JumpParam param) {
        this.param = param;
    }
}
