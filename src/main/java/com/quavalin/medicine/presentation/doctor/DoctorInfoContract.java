/*
 * Declares the doctor-detail screen's two sides: the presenter loads a doctor by ID and favorites
 * or unfavorites one, and the view receives the Doctor, each favorite response, or an error
 * message.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public class DoctorInfoContract {

    interface View extends MvpBaseView {
        void showError(String error);

        void setData(Doctor data);

        void favorDoctor(HttpResp resp);

        void unFavorDoctor(HttpResp resp);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData(long doctorId);

        void favoritrDocotr(long id);

        void unFavoritrDocotr(long id);
    }

}
