/*
 * Wraps one consultation id as a long, set in the constructor and readable or replaceable through
 * its accessors.
 */
package com.quavalin.medicine.eventbus;

public class LeaveWatingEvent {
    private long consultId;

    public LeaveWatingEvent(long consultId) {
        this.consultId = consultId;
    }

    public long getConsultId() {
        return consultId;
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }
}
