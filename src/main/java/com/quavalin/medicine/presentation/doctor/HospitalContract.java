/*
 * Declares the hospital-list contract: the presenter loads hospitals grouped by area, and the view
 * receives those groups through setData.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.data.model.HospitalInfoGroup;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public class HospitalContract {
    interface View extends MvpBaseView {
        void setData(List<HospitalInfoGroup> beans);

    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }
}
