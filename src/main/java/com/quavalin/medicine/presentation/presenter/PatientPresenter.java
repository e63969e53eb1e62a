/*
 * Loads the patient list through PatientAction for a PatientView and keeps a copy that the view
 * reads back through getPatients. Both paths replace that copy with each result and pass the full
 * result to the view, even when it is empty. A load shows and hides the loading indicator and
 * shows an error panel on failure when nothing is cached. A refresh shows no indicator and reports
 * failure only through a toast and the callback.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.PatientAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.presentation.view.PatientView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * description: 获取病历
 */
public class PatientPresenter extends AbsLoadDataPresenter<PatientView> {

  private PatientAction patientAction = new PatientAction();

  private List<Patient> mPatients = new ArrayList<>();//缓存数据

  public PatientPresenter(PatientView view) {
    super(view);
  }

  public List<Patient> getPatients() {
    return mPatients;
  }

  /**
   * 加载患者信息
   */
  public void loadPatients() {
    addSubscription(patientAction.getPatients().subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            view.showLoading();
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Patient>>() {
          @Override public void call(List<Patient> patients) {
            view.hideLoading();
            mPatients.clear();
            // The cache is cleared first, so an empty result also removes previously cached
            // patients, and the view still receives the empty list as a success.
            if (patients.size() == 0) {
              view.showError(getResources().getString(R.string.empty_no_patient_error));
            } else {
              view.hideError();
              mPatients.addAll(patients);
            }
            view.onLoadPatientsSuccess(patients);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // The error panel appears only when no patients are cached; the toast is shown on
            // every failure.
            if (mPatients.size() == 0) {
              view.showError(getResources().getString(R.string.empty_request_error_and_retry));
            }
            view.toastMessage(AppException.getExceptionMessage(throwable));
            view.hideLoading();
            view.onLoadPatientFailed();//加载失败
          }
        })
    );
  }

  /**
   * 刷新患者信息
   */
  public void refreshPatients() {
    addSubscription(patientAction.refreshPatients().subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            // An earlier error is hidden on the main thread at subscription; unlike loadPatients,
            // no loading indicator is shown.
            view.hideError();
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Patient>>() {
          @Override public void call(List<Patient> patients) {
            mPatients.clear();
            if (patients.size() == 0) {
              view.showError(getResources().getString(R.string.empty_no_patient_error));
            } else {
              view.hideError();
              mPatients.addAll(patients);
            }

            view.onLoadPatientsSuccess(patients);
          }
        }, new Action1<Throwable>() {
          // A failed refresh leaves the cached list and any current panel as they are.
          @Override public void call(Throwable throwable) {
            view.toastMessage(AppException.getExceptionMessage(throwable));
            view.onLoadPatientFailed();//加载失败
          }
        }));
  }
}
