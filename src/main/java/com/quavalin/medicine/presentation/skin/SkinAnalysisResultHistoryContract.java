/*
 * Declares empty presenter and view roles for the history screen, each only extending the base MVP
 * interfaces.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinAnalysisResultHistoryContract {

    interface Presenter extends MvpPresenter<View> {
    }

    interface View extends MvpBaseView {
    }
}
