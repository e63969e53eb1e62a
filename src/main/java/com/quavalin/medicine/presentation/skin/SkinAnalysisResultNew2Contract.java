/*
 * Pairs a presenter that loads a skin-test result and counts a share of it with a BaseLcedView
 * that shows a SkinAnalysisResultNewHistory.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.SkinAnalysisResultNewHistory;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinAnalysisResultNew2Contract {
    interface Presenter extends MvpPresenter<View> {
        void loadData();

        void countShare();
    }

    interface View extends BaseLcedView<SkinAnalysisResultNewHistory> {
    }
}
