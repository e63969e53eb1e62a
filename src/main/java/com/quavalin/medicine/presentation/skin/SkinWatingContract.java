/*
 * Pairs the waiting screen with its presenter: the outcome of loadData reaches the view as no face
 * found, an error message or an analysis result.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinWatingContract {
    interface View extends MvpBaseView {
        void showNoFace();

        void showError(String error);

        void setData(SkinAnalysisResult skinAnalysisResult);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }
}
