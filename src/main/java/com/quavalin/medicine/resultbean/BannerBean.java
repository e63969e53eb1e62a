/*
 * Wraps a list of banner entries, each holding only an image address.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class BannerBean {
    public List<BannerInfo> data;

    public static class BannerInfo {
        /** 轮播图地址 */
        public String imageURL;
    }
}
