/*
 * Callbacks with the resulting count after an add or delete, plus a limit reason on failure.
 */
package com.quavalin.medicine.ui.widget.shop;

public interface IOnAddDelListener {
    void onAddSuccess(int count);

    void onAddFailed(int count, FailType type);

    void onDelSuccess(int count);

    void onDelFaild(int count, FailType type);


    enum FailType {
        COUNT_MAX,
        COUNT_MIN;
    }
}
