package com.quavalin.medicine.presentation.shop.event;

/**
 * 网页取到的分享图标地址
 */
public class ShareIconEvent {

    private String iconUrl;

    public ShareIconEvent(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
