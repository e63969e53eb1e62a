/*
 * Pairs the report screen with its presenter: getTestReport starts loading, and setContent
 * delivers the loaded SkinTestReport to the view.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.data.model.SkinTestReport;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinTestReportContract {

    interface View extends MvpBaseView {
        void setContent(SkinTestReport report);
    }

    interface Presenter extends MvpPresenter<View> {
        void getTestReport();
    }
}
