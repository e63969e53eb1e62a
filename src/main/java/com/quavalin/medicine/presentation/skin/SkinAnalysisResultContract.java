/*
 * Pairs the skin analysis result screen with its presenter: the view adds a no-face state to the
 * standard loading, content and error states, and the presenter a reload call.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinAnalysisResultContract {
    interface View extends BaseLcedView<SkinAnalysisResult> {
        void showNoFace();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }
}
