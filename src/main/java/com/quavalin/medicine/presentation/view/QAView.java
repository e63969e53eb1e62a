/*
 * QA category screen contract that extends BaseView directly. It declares its own listener-taking
 * showError and hideError, with LoadDataView's signatures, and receives QACategory lists.
 */
package com.quavalin.medicine.presentation.view;

import android.view.View;

import com.quavalin.medicine.data.model.QACategory;

import java.util.List;

public interface QAView extends BaseView {
    void showError(View.OnClickListener listener, String... msg);

    void hideError();

    void loadCategorySuccess(List<QACategory> categories);
}
