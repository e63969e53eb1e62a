/*
 * Contract for adding a consultation person: the presenter saves name, age and sex, and the view
 * receives the saved patient through saveOk.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface AddPatientContract {
  public interface View extends MvpBaseView {
    void saveOk(PatientBean bean);
  }

  public interface Presenter extends MvpPresenter<View> {
    void addPatient(String name, int age, int sex);
  }
}
