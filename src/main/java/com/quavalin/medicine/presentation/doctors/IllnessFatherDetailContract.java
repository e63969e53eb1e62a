/*
 * Declares the view and presenter pair for the disease page: the presenter loads page content and
 * filter options, and the view receives them through setContent and setCondition.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.data.model.DoctorChooseConditionBean;
import com.quavalin.medicine.data.model.IllnessFatherBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface IllnessFatherDetailContract {

    interface View extends MvpBaseView {

        void setContent(IllnessFatherBean illnessFatherBean);

        void setCondition(DoctorChooseConditionBean condition);
    }

    interface Presenter extends MvpPresenter<View> {

        void load(long diseaseId);
      void getDoctorChooseCondition();

    }
}
