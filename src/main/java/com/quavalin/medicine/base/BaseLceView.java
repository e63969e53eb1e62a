/*
 * Contract for views with loading, content and error states, where an error carries a single
 * message string.
 */
package com.quavalin.medicine.base;

import com.quavalin.medicine.mvp.MvpBaseView;

public interface BaseLceView extends MvpBaseView {
    void showLoading();

    void showContent();

    void showError(String message);
}
