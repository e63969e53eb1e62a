/*
 * Describes one coupon: its name, description, expiry time, id, a discount value, a reduce price,
 * a use method code and a clear flag.
 */
package com.quavalin.medicine.data.model;

public class UseCoupon {
    private String description;
    /**
     * discount and reducePrice are separate ints. This class does not decide which one applies or
     * in what unit.
     */
    private int discount;
    private long expireTime;
    private long id;
    private String name;
    private int reducePrice;
    /**
     * An int code with no named values in this class.
     */
    private int useMethod;
    /**
     * A boolean that defaults to false, and no other field here depends on it.
     */
    private boolean clear;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(int reducePrice) {
        this.reducePrice = reducePrice;
    }

    public int getUseMethod() {
        return useMethod;
    }

    public void setUseMethod(int useMethod) {
        this.useMethod = useMethod;
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }
}
