package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.QANotification;

import java.util.List;

/**
 * Define a common interface for display qa notification info
 */
public interface QAMessageView extends LoadDataView {

    /**
     * Called only with a non-empty list, sorted newest update first.
     */
    void showNotifications(List<QANotification> list);

    void showContent();

    void showEmpty(String message);

    void showLoadError();
}
