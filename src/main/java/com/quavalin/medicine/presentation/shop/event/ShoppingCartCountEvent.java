/*
 * Carries an absolute cart count that the shop presenter shows as the badge.
 */
package com.quavalin.medicine.presentation.shop.event;

public class ShoppingCartCountEvent {

    public int count;

    public ShoppingCartCountEvent(int count) {
        this.count = count;
    }
}
