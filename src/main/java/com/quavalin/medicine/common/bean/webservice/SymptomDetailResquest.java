/*
 * Mutable holder of a categoryId String and int page and pageSize fields, each with a plain getter
 * and setter.
 */
package com.quavalin.medicine.common.bean.webservice;

public class SymptomDetailResquest {
    private String categoryId;
    /**
     * page and pageSize read as 0 until set, and no range is enforced.
     */
    private int page;
    private int pageSize;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
