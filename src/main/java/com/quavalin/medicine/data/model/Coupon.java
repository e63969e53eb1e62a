package com.quavalin.medicine.data.model;

/**
 * Coupon record: id, name, description, expiry, type, status, use method, and two amount fields,
 * discount and reducePrice. All are plain values with getters and setters and no cross-checks, so
 * nothing here ties the type to which amount applies.
 */
public class Coupon {
    private String description;
    /**
     * Both amounts are ints; their unit and scale are not fixed in this class.
     */
    private int discount;
    /**
     * Expiry is a String, so no date parsing or comparison happens here.
     */
    private String expirationTime;
    private long id;
    private String name;
    private int reducePrice;
    private int status;
    private int type;
    /**
     * Like type and status, an int whose values are interpreted only by callers.
     */
    private int useMethod;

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

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseMethod() {
        return useMethod;
    }

    public void setUseMethod(int useMethod) {
        this.useMethod = useMethod;
    }
}
