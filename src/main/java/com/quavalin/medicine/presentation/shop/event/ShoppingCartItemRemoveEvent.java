/*
 * Carries the removed cart item; the shop presenter subtracts that item's count from the badge
 * total.
 */
package com.quavalin.medicine.presentation.shop.event;

import com.quavalin.medicine.data.model.ShoppingCartItem;

public class ShoppingCartItemRemoveEvent {

    public ShoppingCartItem shoppingCartItem;

    public ShoppingCartItemRemoveEvent(ShoppingCartItem shoppingCartItem) {
        this.shoppingCartItem = shoppingCartItem;
    }
}
