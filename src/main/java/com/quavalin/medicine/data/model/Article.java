/*
 * Data holder for one article in a multi-type list: plain getters and setters for its text, image
 * and count fields, plus an item type that BaseRecyclerViewAdapterHelper adapters read through
 * MultiItemEntity to choose a row layout.
 */
package com.quavalin.medicine.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Article implements MultiItemEntity {
    /**
     * Stays 0 until setItemType is called; the adapter looks only at this value, not the other
     * fields, to pick the view type.
     */
    private int itemType;
    private String abstractStr;
    private int clicks;
    private String cover;
    /**
     * Stored exactly as given; no unit or conversion is applied here.
     */
    private long createTime;
    private String description;
    private String doctorName;
    private String figureUrl;
    private String name;
    private String title;
    private String url;

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored value unchanged, so two articles with equal content still render
     * differently when their item types differ.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
