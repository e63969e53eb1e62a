/*
 * Pairs the doctor detail screen's view, which shows load states, the doctor and the follow state,
 * with a presenter that loads data and toggles following.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.mvp.MvpPresenter;

public class DoctorOverviewContract {
    interface View extends BaseLcedView<Doctor> {
        void showFollow(boolean follow);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();

        void follow();

        void unFollow();
    }
}
