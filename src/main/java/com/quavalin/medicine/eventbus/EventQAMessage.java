/*
 * Holds a count and a flag for showing a dot, both set at construction and changeable through
 * setters; nothing keeps count non-negative or ties the flag to the count.
 */
package com.quavalin.medicine.eventbus;

public class EventQAMessage {

    private int count;
    private boolean showDot;

    public EventQAMessage(int count, boolean showDot) {
        this.count = count;
        this.showDot = showDot;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
