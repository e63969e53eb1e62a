/*
 * Describes one item in the shopping cart. Because it implements Serializable, the whole object
 * can be put into a Bundle or Intent. All fields are private with plain accessors, and checked is
 * a boolean kept next to the item data.
 */
package com.quavalin.medicine.data.model;

import java.io.Serializable;

/**
 * 购物车里的一种商品.
 */
public class ShoppingCartItem implements Serializable {
    /**
     * No serialVersionUID is declared, so adding, removing or renaming fields changes the id the
     * JVM computes for this class.
     */
    private int count;
    private long drugStockId;
    private String imageURL;
    private String name;
    /**
     * price and primePrice are two separate ints with no rule linking them, and neither setter
     * checks the other.
     */
    private int price;
    private int primePrice;
    private String specification;
    private String url;
    /**
     * Defaults to false and is changed only by setChecked.
     */
    private boolean checked;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDrugStockId() {
        return drugStockId;
    }

    public void setDrugStockId(long drugStockId) {
        this.drugStockId = drugStockId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrimePrice() {
        return primePrice;
    }

    public void setPrimePrice(int primePrice) {
        this.primePrice = primePrice;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
