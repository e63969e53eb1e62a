/*
 * Defines a single no-argument callback with no result, for implementers to fill in.
 */
package com.quavalin.medicine.ui.lister;

public interface DataExchange {
    public abstract void exchange();
}
