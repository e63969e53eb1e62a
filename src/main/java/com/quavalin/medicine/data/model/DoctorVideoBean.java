/*
 * Holds one video's cover, title, tag, video link and three counters, with only getters and
 * setters.
 */
package com.quavalin.medicine.data.model;

public class DoctorVideoBean {
    private String cover;
    /**
     * The play, praise and share counts are ints that default to 0 when never set. Nothing here
     * bounds, sums or formats them.
     */
    private int playTimes;
    private int praiseTimes;
    private int shareTimes;
    private String tag;
    private String title;
    private String videoUri;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(int praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }
}
