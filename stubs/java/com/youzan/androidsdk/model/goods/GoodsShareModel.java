// Stand-in for the Youzan shop SDK (shop service, can't be had here): what a shared page shows.
package com.youzan.androidsdk.model.goods;

public class GoodsShareModel {
    private final String mTitle;
    private final String mDesc;
    private final String mLink;
    private final String mImgUrl;

    public GoodsShareModel(String title, String desc, String link, String imgUrl) {
        mTitle = title;
        mDesc = desc;
        mLink = link;
        mImgUrl = imgUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getLink() {
        return mLink;
    }

    public String getImgUrl() {
        return mImgUrl;
    }
}
