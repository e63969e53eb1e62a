/*
 * Defines the two sides of the doctor home screen. The presenter loads a doctor's details and
 * favours or unfavours that doctor by id, and the view gets each result back through a matching
 * callback, with loadError and showError for failures.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface DoctorHomeContract {
  public interface View extends MvpBaseView{

    void setContent(DoctorHomeBean bean);

    void loadError();

    void favorDoctor(HttpResp httpResp);

    void unFavorDoctor(HttpResp httpResp);

    void showError(String msg);
  }
  public interface Presenter extends MvpPresenter<View>{
    void favoritrDocotr(long doctorId);

    void unFavoritrDocotr(long doctorId);

    void getDocotorHomeDetail(long doctorId);
  }
}
