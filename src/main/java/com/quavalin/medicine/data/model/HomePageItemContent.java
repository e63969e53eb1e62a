package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * A flat holder for one item whose fields cover several kinds of entry at once: drug data (name,
 * stock id, prices, stock), media data (cover, play-count text, seconds) and card data (title, two
 * subtitles, tags, jump target). Each getter returns exactly what its setter stored. Nothing is
 * derived, checked or copied, so any field that is never set stays null for objects and 0 for
 * numbers.
 */
public class HomePageItemContent {
    private String cover;
    private String desc;
    private String detailUrl;
    private String drugName;
    /**
     * drugStockId and id are separate fields with no link between them in this class, so setting
     * one leaves the other untouched.
     */
    private long drugStockId;
    private long id;
    private String imageURL;
    private JumpBean jump;
    private String name;
    /**
     * Numeric fields are primitives, so an unset price, stock or seconds reads as 0 and cannot be
     * told apart from an explicit 0. For example, an item given only a name returns 0 from both
     * getStock() and getPresentPrice().
     */
    private int originPrice;
    private String playTimesStr;
    private int presentPrice;
    private String recommend;
    private long seconds;
    private int stock;
    private String subtitle1;
    private String subtitle2;
    /**
     * tag holds one string and tags holds a list; neither setter touches the other, so both can be
     * set and disagree.
     */
    private String tag;
    /**
     * setTags keeps the caller's list by reference, so changes the caller later makes to it show
     * through getTags().
     */
    private List<String> tags;
    private String title;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public long getDrugStockId() {
        return drugStockId;
    }

    public void setDrugStockId(long drugStockId) {
        this.drugStockId = drugStockId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public String getPlayTimesStr() {
        return playTimesStr;
    }

    public void setPlayTimesStr(String playTimesStr) {
        this.playTimesStr = playTimesStr;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
