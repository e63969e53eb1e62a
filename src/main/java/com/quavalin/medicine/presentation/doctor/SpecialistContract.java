/*
 * Pairs the doctor-list screen with its presenter: the presenter loads pages of doctors and the
 * category list and returns them through the two View callbacks.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class SpecialistContract {
    public interface View extends MvpBaseView {
        void setDoctorList(List<Doctor> doctorList, boolean isPullToRefresh);

        void setSpecialDiseaseList(List<SpecialDiseaseBean> specialDiseaseList);
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * offset is how many doctors to skip. isPullToRefresh comes back unchanged in
         * setDoctorList to choose between replacing and appending.
         */
        void loadDate(int offset, ArrayList<Long> categoryIds, int sortId, boolean isPullToRefresh);

        void getSpecialDiseaseList();
    }
}
