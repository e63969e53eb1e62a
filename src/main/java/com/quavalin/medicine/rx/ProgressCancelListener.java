/*
 * Single callback to run when a progress indicator is cancelled.
 */
package com.quavalin.medicine.rx;

public interface ProgressCancelListener {
    void onCancelProgress();
}
