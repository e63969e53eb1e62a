/*
 * Holds one product entry as private fields behind plain getters and setters: name, image,
 * recommendation text, collection count, price and reduced price, a show flag, two link fields and
 * two numeric ids. It has no logic of its own, and DiscoveryArchive.DetailsBean keeps a list of
 * these for each detail entry.
 */
package com.quavalin.medicine.data.model;

public class CosmeceuticalInfoBean {

    private String youzanUrl;
    private String drugName;
    private String imageURL;
    private String recommend;
    /**
     * The int counts and prices, like the long ids below, read as 0 when never set, so a stored 0
     * cannot be told apart from a missing value.
     */
    private int collectCount;
    private int price;
    private int reductionPrice;
    private boolean isShow;
    private String url;
    private long drugStockId;
    private long drugCode;

    public String getYouzanUrl() {
        return youzanUrl;
    }

    public void setYouzanUrl(String youzanUrl) {
        this.youzanUrl = youzanUrl;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getReductionPrice() {
        return reductionPrice;
    }

    public void setReductionPrice(int reductionPrice) {
        this.reductionPrice = reductionPrice;
    }

    /**
     * The boolean uses an is-prefixed getter and a setter named setShow, while the field itself
     * keeps the name isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDrugStockId() {
        return drugStockId;
    }

    public void setDrugStockId(long drugStockId) {
        this.drugStockId = drugStockId;
    }

    public long getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(long drugCode) {
        this.drugCode = drugCode;
    }
}
