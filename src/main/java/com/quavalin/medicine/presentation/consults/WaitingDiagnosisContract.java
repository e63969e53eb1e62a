/*
 * Defines the waiting-diagnosis MVP contract: the presenter loads banners by type and checks a
 * consultation, and the view receives banners and consultation state.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface WaitingDiagnosisContract {

    public interface Presenter extends MvpPresenter<View> {
        void getBanners(int type);

        void checkConsultation(long consultationId);
    }

    public interface View extends MvpBaseView {
        void setBanner(List<JumpBean> jumpBean);

        void setContent(CheckConsultation checkConsultation);

        /**
         * Receives consultation state pushed through RxBus, separate from setContent, which
         * receives the result of checkConsultation.
         */
        void setWaiting(CheckConsultation checkConsultation);
    }
}
