/*
 * Public fields for a keyword, an int type and int paging values, each starting at 0.
 */
package com.quavalin.medicine.common.bean;

public class ArticleInfoRequest {
    public String keyword;
    public int type;
    public int page;
    public int pageSize;
}
