/*
 * Mutable public-field record for a goods item with price, count, unit, min and max numbers and
 * flags, printed by toString.
 */
package com.quavalin.medicine.common.bean;

public class MedicineGood {
   public String name;
    public String id;
    public String picUrl;
    /**
     * price is a String, while count, maxNum and minNum are ints starting at 0.
     */
    public String price;
    public String specifications;
    public int count;
    public boolean isWant;
    public long time;
    public String unit;
    public int maxNum;
    /**
     * Explicit false matches Java's default; nothing in this class updates it when count reaches
     * maxNum.
     */
    public boolean isAlreadyMax = false;
    public int minNum;
    public int isSale;

    @Override
    public String toString() {
        // specifications is printed after minNum, not in declaration order.
        return "MedicineGood{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", price='" + price + '\'' +
                ", count=" + count +
                ", isWant=" + isWant +
                ", time=" + time +
                ", unit='" + unit + '\'' +
                ", maxNum=" + maxNum +
                ", isAlreadyMax=" + isAlreadyMax +
                ", minNum=" + minNum +
                ", specifications='" + specifications + '\'' +
                ", isSale=" + isSale +
                '}';
    }
}
