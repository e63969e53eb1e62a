package com.quavalin.medicine.presentation.view;

import android.view.View;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 * In this case is used as a view representing a loading data.
 */
public interface LoadDataView extends BaseView {

    /**
     * 显示提示信息
     */
    void showError(String... msg);

    /**
     * Same as showError(String...), plus a click listener attached to the error display.
     */
    void showError(View.OnClickListener listener, String... msg);

    void toastMessage(String... msg);

    void hideError();

    /**
     * All message methods take varargs, so they may be called with no message at all.
     */
    void showLoading(String... msg);

    void hideLoading();
}
