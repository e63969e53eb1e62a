/*
 * Carries one consultation id in a public mutable field set at construction.
 */
package com.quavalin.medicine.eventbus;

public class ConsultCancelEvent {
    public long consultationId;

    public ConsultCancelEvent(long consultationId) {
        this.consultationId = consultationId;
    }
}
