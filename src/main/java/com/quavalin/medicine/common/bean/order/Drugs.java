/*
 * One order line holding the drug name, quantity and price, all as strings. A line total needs
 * both num and price parsed first, for example "2" and "9.50" give 19.00.
 */
package com.quavalin.medicine.common.bean.order;

public class Drugs {
    private String drugName;
    private String num;
    private String price;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
