/*
 * Plain data holder for one chat message: text, time and two image URLs, with isImage, isSend and
 * voip kept as strings.
 */
package com.quavalin.medicine.common.bean;

public class ChitchatBean {
    /**
     * A full-size URL and a thumbnail URL are stored separately; nothing here derives one from the
     * other.
     */
    private String bigImageUrl;
    /**
     * isImage and isSend are strings, not booleans; this class gives no meaning to their values,
     * so the code that fills or reads the object decides what counts as true.
     */
    private String isImage;
    private String isSend;
    private String msg;
    private String thumbnailImageUrl;
    private String time;
    private String voip;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getIsImage() {
        return isImage;
    }

    public void setIsImage(String isImage) {
        this.isImage = isImage;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }
}
