/*
 * Declares the contract for the sub-category screen: the presenter loads the sub-categories for a
 * category id and passes the list to the view through setSubDeaseCollect.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public class DoctorsByCategoryContract {
    interface View extends MvpBaseView {

        void setSubDeaseCollect(List<SpecialDiseaseBean> beans);
    }

    interface Presenter extends MvpPresenter<View> {

        void getSubDeaseCollect(long id);
    }
}
