/*
 * Pairs the résumé screen's view, which receives a fetched DoctorResumeBean through setContent,
 * with a presenter that fetches it by doctor id.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.data.model.DoctorResumeBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

/**
 * 医生履历页面
 */
public interface DoctorResumeContract {
    interface View extends MvpBaseView {
        void setContent(DoctorResumeBean doctorResumeBean);
    }

    interface Presenter extends MvpPresenter<View> {
        void getDoctorResumeDetail(long doctorId);
    }
}
