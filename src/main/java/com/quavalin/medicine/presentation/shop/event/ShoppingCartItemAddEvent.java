/*
 * Signals one cart addition; the shop presenter increments its badge by one.
 */
package com.quavalin.medicine.presentation.shop.event;

public class ShoppingCartItemAddEvent {

    public long GoodsId;

    public ShoppingCartItemAddEvent(long goodsId) {
        GoodsId = goodsId;
    }
}
