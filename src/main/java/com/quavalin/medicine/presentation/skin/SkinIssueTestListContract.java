/*
 * Pairs the questionnaire list view, which receives the full item list, with a presenter that
 * fetches it by member id.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.data.model.SkinIssueBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface SkinIssueTestListContract {

    interface View extends MvpBaseView {
        void setData(List<SkinIssueBean> data);
    }

    interface Presenter extends MvpPresenter<View> {
        void getData(int memberId);
    }
}
