/*
 * One line of an order: count, goods type, image URI, price, specification text and title. Each
 * accessor stores or returns its value unchanged.
 */
package com.quavalin.medicine.data.model;

public class MineGoodsOrder {
    private int count;
    /**
     * goodsType is a bare int; this class does not interpret its values or check them against any
     * set.
     */
    private int goodsType;
    private String imageUri;
    /**
     * price is an int with no unit conversion in this class; if it is never set it reads 0, as
     * count does.
     */
    private int price;
    private String specifications;
    private String title;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
