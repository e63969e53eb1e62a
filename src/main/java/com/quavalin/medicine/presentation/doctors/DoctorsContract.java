/*
 * Declares the doctors screen contract: the presenter fetches banners for a type and the doctor
 * filter conditions, and the view receives them through setBanner and setCondition.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.data.model.DoctorChooseConditionBean;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface DoctorsContract {

    interface View extends MvpBaseView {
        void setBanner(List<JumpBean> bannerBeen);
        void setCondition(DoctorChooseConditionBean data);
    }

    interface Presenter extends MvpPresenter<View> {
        void getBanners(int type);
        void getDoctorChooseCondition();
    }

}
