/*
 * Defines the case detail view and presenter pair. The presenter takes a case id through
 * queryCaseDetail, and the view receives the result through setContent.
 */
package com.quavalin.medicine.presentation.cases;

import com.quavalin.medicine.data.model.CaseDetailBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface CaseDetailContract {

    interface View extends MvpBaseView {

        void setContent(CaseDetailBean caseDetailBean);

    }

    interface Presenter extends MvpPresenter<View> {

        void queryCaseDetail(long caseId);

    }
}
