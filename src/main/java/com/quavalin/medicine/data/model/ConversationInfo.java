package com.quavalin.medicine.data.model;

/**
 * Conversation entry with avatar URL, hxId, display name and an isTop value held as an int, so its
 * accepted values are not limited here. Plain getters and setters.
 */
public class ConversationInfo {
    private String figureUrl;
    private String hxId;
    private int isTop;
    private String name;

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
