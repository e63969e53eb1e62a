/*
 * Defines the two sides of the expert detail screen: the presenter loads a doctor by id, and the
 * view receives either the DoctorBean or an error notice.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

//战疝专家详情
public interface WhelkDoctorDetailContract {
    interface View extends MvpBaseView {
        void setContent(DoctorBean bean);

        void loadError();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData(long doctorId);
    }
}
