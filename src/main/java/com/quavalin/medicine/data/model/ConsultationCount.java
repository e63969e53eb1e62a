/*
 * Holds four counters, unPayCount, unDealCount, dealCount and unPayForDrugCount, through plain
 * getters and setters. Each is a primitive int, so an unset count reads as 0, and the class never
 * sums or checks them.
 */
package com.quavalin.medicine.data.model;

public class ConsultationCount {

    private int unPayCount;
    private int unDealCount;
    private int dealCount;
    private int unPayForDrugCount;

    public int getUnPayCount() {
        return unPayCount;
    }

    public void setUnPayCount(int unPayCount) {
        this.unPayCount = unPayCount;
    }

    public int getUnDealCount() {
        return unDealCount;
    }

    public void setUnDealCount(int unDealCount) {
        this.unDealCount = unDealCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public int getUnPayForDrugCount() {
        return unPayForDrugCount;
    }

    public void setUnPayForDrugCount(int unPayForDrugCount) {
        this.unPayForDrugCount = unPayForDrugCount;
    }
}
