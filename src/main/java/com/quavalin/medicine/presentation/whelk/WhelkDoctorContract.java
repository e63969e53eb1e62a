/*
 * Pairs the doctor screen with its presenter. The presenter loads patients or banners for a
 * numeric place, and the view receives doctor lists and banner lists.
 */
package com.quavalin.medicine.presentation.whelk;

import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface WhelkDoctorContract {
    interface View extends MvpBaseView {
        void setContent(List<DoctorBean> doctorBeans);

        void setBanner(List<JumpBean> banners);
    }

    interface Presenter  extends MvpPresenter<View> {
        void loadData();

        void getBanners(int place);
    }
}
