/*
 * Pairs a view and presenter for answering one skin questionnaire paper: the presenter loads it,
 * submits each answer and a final score, and reports outcomes through the view callbacks.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.data.model.SkinIssuePaper;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinIssueTestContract {

    interface View extends MvpBaseView {
        void setData(SkinIssuePaper issuePaper);

        void submitData(float score);

        void resetdate();

        void getDataSuccess();
    }

    interface Presenter extends MvpPresenter<View> {
        void getData(long id);

        void submitQuestionData(long paperId, long testQuestionId, long testOptionId, float score);

        void getQuestionTestData(long paperId, float score, int logLevel);

    }
}
