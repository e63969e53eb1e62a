/*
 * Defines the view and presenter sides of the questionnaire screen. The presenter loads patient,
 * banner, count and question data and pushes each result into the matching view setter. Submission
 * runs in two steps: submitAnswer reports an answer id through submitQuestionOk, and createConsult
 * reports a consultation id through createConsultOk.
 */
package com.quavalin.medicine.presentation.whelk;

import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.WhelkPersonnumBean;
import com.quavalin.medicine.data.model.WhelkQuestionBody;
import com.quavalin.medicine.data.model.WhelkQuestionContentBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface WhelkQuestionsContract {
    interface View extends MvpBaseView {
        void setBanner(List<JumpBean> banners);
        void setWhelkPeopleNum(WhelkPersonnumBean whelkPersonnumBean);
        void setPatient(PatientBean patientBean);
        /**
         * Receives null when no default patient exists; the view then shows the entrance panel.
         */
        void setDefaultPatient(PatientBean patientBean);
        void setQuestions(WhelkQuestionContentBean whelkQuestionContentBean);
        void submitQuestionOk(long diseaseAnswerId);
        void createConsultOk(long consultationId);
    }
    interface Presenter extends MvpPresenter<View> {
        /**
         * Gender is passed so the questions can differ by patient.
         */
        void getQuestion(long diseaseId,int gender);
        void loadPatient();
        void getBanners(int type);
        void whelkPeopleNum();
        void submitAnswer(WhelkQuestionBody whelkQuestionBody);
        /**
         * picUrls are the local image paths chosen on screen.
         */
        void createConsult(Consultation consult,
                           List<String> picUrls,
                           boolean pay,
                           long couponId);
    }
}
