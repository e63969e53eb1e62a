/*
 * Carries one boolean in a public mutable field set at construction.
 */
package com.quavalin.medicine.eventbus;

public class SkincareFollewedEvent {
    public boolean follewed;

    public SkincareFollewedEvent(boolean follewed) {
        this.follewed = follewed;
    }
}
