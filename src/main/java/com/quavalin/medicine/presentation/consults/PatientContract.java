/*
 * Defines the two roles of the patient list screen. The presenter loads the list and deletes
 * patients by id. The view shows the list, removes a deleted row by position with a message, and
 * reacts when a patient is added.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface PatientContract {

  interface View extends MvpBaseView {

    void setContent(List<PatientBean> patientBeanList);

    void removeGone(int position,String mgs);

    void addPatient();

  }

  interface Presenter extends MvpPresenter<View> {

    void loadData();

    void deletePatient(long id,int position);


  }
}
