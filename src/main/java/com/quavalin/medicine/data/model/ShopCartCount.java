/*
 * Holds a single int total, which is 0 until set.
 */
package com.quavalin.medicine.data.model;

public class ShopCartCount {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
