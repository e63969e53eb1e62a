/*
 * Screen contract that is told whether sending a comment succeeded or failed.
 */
package com.quavalin.medicine.presentation.view;

public interface AddCommentView extends LoadDataView {
    void onSendSuccess();
    void onSendFailed();
}
