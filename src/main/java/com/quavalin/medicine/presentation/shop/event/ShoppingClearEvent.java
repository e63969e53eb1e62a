/*
 * Signal with no data; the shop presenter resets the cart badge to zero.
 */
package com.quavalin.medicine.presentation.shop.event;

public class ShoppingClearEvent {

    public ShoppingClearEvent() {
    }
}
