/*
 * One ordered item as a stock id and count, both set once in the constructor, with no accessors to
 * read or change them.
 */
package com.quavalin.medicine.data.model;

/**
 * 下单的一种商品和数量.
 */
public class MallOrderGood {
    private long drugStockId;
    private int count;

    public MallOrderGood(long drugStockId, int count) {
        this.drugStockId = drugStockId;
        this.count = count;
    }
}
