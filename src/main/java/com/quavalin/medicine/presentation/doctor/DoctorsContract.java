/*
 * Defines the doctor-list contract: the presenter loads doctors, and the view receives the list,
 * an error message, or a request to go to login.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public class DoctorsContract {
    public interface View extends MvpBaseView {

        void setData(List<Doctor> data);

        void showError(String msg);

        void toLogin();
    }

    public interface Presenter extends MvpPresenter<View> {
        void loadData();
    }


}
