/*
 * Connects the skin-report screen to its presenter: the presenter loads the report and counts
 * shares, and the view receives loading, content and error states for a SkinAnalysisResult.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinAnalysisResult2Contract {
    interface Presenter extends MvpPresenter<View> {
        void loadData();

        void countShare();
    }

    interface View extends BaseLcedView<SkinAnalysisResult> {
    }

}
