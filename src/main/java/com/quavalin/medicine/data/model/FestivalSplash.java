/*
 * Describes a splash entry: an image link, a file name, an int object type, and start and end
 * times. The times are kept as Strings, so any comparison with the current time needs parsing
 * outside this class. Nothing here parses or validates them.
 */
package com.quavalin.medicine.data.model;

public class FestivalSplash {
    private String endTime;
    private String fileName;
    /**
     * An int with no range check. It defaults to 0 when the value was never set.
     */
    private int objectType;
    private String splashURL;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getSplashURL() {
        return splashURL;
    }

    public void setSplashURL(String splashURL) {
        this.splashURL = splashURL;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
